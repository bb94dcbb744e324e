/*
 * Fills NewGameDialogFragment's two button fields from its layout and nulls them on unbind. Each
 * lookup throws if the layout lacks the id. A second unbind call throws, because the first call
 * has already cleared target.
 */
package com.dorvinor.app2048.android.ui.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvinor.app2048.android.R;

public class NewGameDialogFragment_ViewBinding implements Unbinder {
  private NewGameDialogFragment target;

  @UiThread
  public NewGameDialogFragment_ViewBinding(NewGameDialogFragment target, View source) {
    this.target = target;

    target.btnYes = Utils.findRequiredView(source, R.id.btn_yes, "field 'btnYes'");
    target.btnNo = Utils.findRequiredView(source, R.id.btn_no, "field 'btnNo'");
  }

  @Override
  @CallSuper
  public void unbind() {
    NewGameDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnYes = null;
    target.btnNo = null;
  }
}
