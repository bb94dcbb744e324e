/*
 * Shows the end-of-game popup with the final and best scores and two buttons, share and new game.
 * A caller builds it through newInstance, which stores both scores in the argument bundle,
 * attaches a DialogListener with setListener, and shows it. onCreateDialog keeps the Dialog, then
 * onCreateView inflates the layout, binds the views with ButterKnife, fills both score texts from
 * the arguments and wires the buttons. Each button logs an event with TrackingManager, calls the
 * listener if one is set, and then dismisses the popup.
 */
package com.dorvinor.app2048.android.ui.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorvinor.app2048.android.DialogListener;
import com.dorvinor.app2048.android.R;
import com.dorvinor.app2048.android.utils.SingleClickListener;
import com.dorvinor.app2048.android.utils.TrackingManager;

public class GameOverDialogFragment extends DialogFragment {

    /**
     * Not stored in the arguments, so a fragment that the system recreates has no listener until
     * setListener is called again; the click handlers check for null.
     */
    private DialogListener listener;

    @BindView(R.id.score) TextView txtScore;
    @BindView(R.id.best_score) TextView txtBestScore;
    @BindView(R.id.btn_share) View btnShare;
    @BindView(R.id.btn_new_game) View btnNewGame;
    /**
     * Assigned in onCreateDialog and used by both click handlers to close the popup.
     */
    private Dialog dialog;
    private String score;
    private String bestScore;

    public static GameOverDialogFragment newInstance(String score, String bestScore) {
        GameOverDialogFragment fragment = new GameOverDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("score",score);
        bundle.putString("best_score",bestScore);
        fragment.setArguments(bundle);
        return fragment;
    }


    public void setListener(DialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.MyDialog);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.dialog_game_over, container, false);
        ButterKnife.bind(this, v);
        // getArguments() is non-null only when the fragment was built through newInstance or given
        // arguments some other way; a plain constructor leaves it null and this line throws.
        score = getArguments().getString("score");
        bestScore = getArguments().getString("best_score");
        txtScore.setText(score);
        txtBestScore.setText(bestScore);

        btnShare.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick() {
                TrackingManager.inst().trackShareResultsLostPopup();
                if (listener != null)
                    listener.onShare();
                // Here the dismiss comes after the listener call, so the listener runs while the
                // popup is still on screen.
                dialog.dismiss();
            }
        });

        btnNewGame.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick() {
                TrackingManager.inst().trackNextGameLostPopup();
                if (listener != null)
                listener.onNewGame();
                dialog.dismiss();
            }
        });

        return v;
    }
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = super.onCreateDialog(savedInstanceState);
        // A tap outside does not close the popup. Back can still cancel it, since setCancelable is
        // not changed, and then no listener method runs.
        dialog.setCanceledOnTouchOutside(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }
}
