/*
 * Binds YouWinDialogFragment's share and continue buttons from the inflated view and clears them
 * again on unbind.
 */
package com.dorvinor.app2048.android.ui.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvinor.app2048.android.R;

/**
 * Sets and clears the share and continue buttons of YouWinDialogFragment.
 */
public class YouWinDialogFragment_ViewBinding implements Unbinder {
  private YouWinDialogFragment target;

  @UiThread
  public YouWinDialogFragment_ViewBinding(YouWinDialogFragment target, View source) {
    this.target = target;

    // Fails if source has no view with this id or the view is not of the given type; the quoted
    // text names the field in that error.
    target.btnShare = Utils.findRequiredViewAsType(source, R.id.btn_share, "field 'btnShare'", ImageButton.class);
    target.btnContinue = Utils.findRequiredViewAsType(source, R.id.btn_continue, "field 'btnContinue'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    YouWinDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a second unbind throws instead of running again.
    this.target = null;

    target.btnShare = null;
    target.btnContinue = null;
  }
}
