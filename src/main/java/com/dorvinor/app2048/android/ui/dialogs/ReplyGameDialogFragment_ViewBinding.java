/*
 * Binds ReplyGameDialogFragment's two click methods to the cancel and watch buttons and removes
 * them again. The constructor finds each required view, keeps it in a field and sets a ButterKnife
 * DebouncingOnClickListener that calls the fragment's method. unbind clears the target, detaches
 * both listeners and drops the view references.
 */
package com.dorvinor.app2048.android.ui.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvinor.app2048.android.R;

public class ReplyGameDialogFragment_ViewBinding implements Unbinder {
  private ReplyGameDialogFragment target;

  /**
   * Kept only so that unbind can remove the click listener; the fragment itself holds no reference
   * to these buttons.
   */
  private View btnCancel;

  private View btnWatch;

  @UiThread
  public ReplyGameDialogFragment_ViewBinding(final ReplyGameDialogFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onCancelClick'");
    btnCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_watch, "method 'onWatchClick'");
    btnWatch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWatchClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second call throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    btnCancel.setOnClickListener(null);
    btnCancel = null;
    btnWatch.setOnClickListener(null);
    btnWatch = null;
  }
}
