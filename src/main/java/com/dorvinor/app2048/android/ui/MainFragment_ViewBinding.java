/*
 * Wires MainFragment's annotated fields and clicks to views in its inflated layout. The
 * constructor looks up each view by id, assigns it to the fragment and attaches click handlers for
 * the reply and new-game buttons. unbind reverses this so the fragment no longer holds views after
 * its layout is gone.
 */
package com.dorvinor.app2048.android.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvinor.app2048.android.R;

public class MainFragment_ViewBinding implements Unbinder {
  private MainFragment target;

  /**
   * Kept so unbind can detach its click listener.
   */
  private View btnReplyGame;

  private View btnNewGame;

  @UiThread
  public MainFragment_ViewBinding(final MainFragment target, View source) {
    this.target = target;

    View view;
    // A missing view or one of the wrong type throws here, with the quoted field name in the
    // message.
    target.gameArea = Utils.findRequiredViewAsType(source, R.id.game_area, "field 'gameArea'", ViewGroup.class);
    target.score = Utils.findRequiredViewAsType(source, R.id.score, "field 'score'", TextView.class);
    target.bestScore = Utils.findRequiredViewAsType(source, R.id.best_score, "field 'bestScore'", TextView.class);
    target.nativeBox = Utils.findRequiredViewAsType(source, R.id.native_ad, "field 'nativeBox'", ViewGroup.class);
    view = Utils.findRequiredView(source, R.id.btn_reply_game, "field 'replyGameButton' and method 'onReplyClick'");
    target.replyGameButton = Utils.castView(view, R.id.btn_reply_game, "field 'replyGameButton'", ImageButton.class);
    btnReplyGame = view;
    // The debouncing listener drops rapid repeat clicks, so one tap runs onReplyClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReplyClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_new_game, "method 'onNewGameClick'");
    btnNewGame = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNewGameClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainFragment target = this.target;
    // A second unbind throws rather than silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gameArea = null;
    target.score = null;
    target.bestScore = null;
    target.nativeBox = null;
    target.replyGameButton = null;

    // Listeners are cleared so the views no longer reference the fragment.
    btnReplyGame.setOnClickListener(null);
    btnReplyGame = null;
    btnNewGame.setOnClickListener(null);
    btnNewGame = null;
  }
}
