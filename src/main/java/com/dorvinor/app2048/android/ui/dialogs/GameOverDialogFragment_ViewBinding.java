/*
 * Connects a GameOverDialogFragment's view fields to the views of its inflated layout and clears
 * them again. The constructor looks up each id in the source view and writes the result into the
 * fragment's package-visible field. unbind nulls those fields and can run only once.
 */
package com.dorvinor.app2048.android.ui.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvinor.app2048.android.R;

public class GameOverDialogFragment_ViewBinding implements Unbinder {
  private GameOverDialogFragment target;

  @UiThread
  public GameOverDialogFragment_ViewBinding(GameOverDialogFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view is not a TextView, so the
    // layout must contain both text views.
    target.txtScore = Utils.findRequiredViewAsType(source, R.id.score, "field 'txtScore'", TextView.class);
    target.txtBestScore = Utils.findRequiredViewAsType(source, R.id.best_score, "field 'txtBestScore'", TextView.class);
    target.btnShare = Utils.findRequiredView(source, R.id.btn_share, "field 'btnShare'");
    target.btnNewGame = Utils.findRequiredView(source, R.id.btn_new_game, "field 'btnNewGame'");
  }

  @Override
  @CallSuper
  public void unbind() {
    GameOverDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtScore = null;
    target.txtBestScore = null;
    target.btnShare = null;
    target.btnNewGame = null;
  }
}
