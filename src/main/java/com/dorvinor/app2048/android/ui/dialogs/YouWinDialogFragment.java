/*
 * Shows the win popup with share and continue buttons. It takes no arguments: a caller attaches a
 * listener with setListener and shows the popup. onCreateDialog keeps the Dialog, and onCreateView
 * inflates the layout, binds the two buttons and wires their handlers. Each handler logs a
 * TrackingManager event, closes the popup, and then calls onShare or onContinue on the listener
 * when one is present.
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
import android.widget.Button;
import android.widget.ImageButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorvinor.app2048.android.DialogListener;
import com.dorvinor.app2048.android.R;
import com.dorvinor.app2048.android.utils.SingleClickListener;
import com.dorvinor.app2048.android.utils.TrackingManager;

public class YouWinDialogFragment extends DialogFragment {

    /**
     * Not kept across fragment recreation, so the handlers below check it for null before calling
     * it.
     */
    private DialogListener listener;

    @BindView(R.id.btn_share)
    ImageButton btnShare;
    @BindView(R.id.btn_continue)
    Button btnContinue;

    private Dialog dialog;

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

        View v = inflater.inflate(R.layout.dialog_you_win, container, false);
        ButterKnife.bind(this, v);

        btnShare.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick() {
                TrackingManager.inst().trackShareResultsWinPopup();
                dialog.dismiss();
                if (listener != null)
                    listener.onShare();

            }
        });

        btnContinue.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick() {
                // The tracked event is named for starting a new game, while the listener is told
                // onContinue; what continuing means is left to the listener.
                TrackingManager.inst().trackStartNextNewGameWinPopup();
                dialog.dismiss();
                if (listener != null)
                    listener.onContinue();
            }
        });

        return v;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = super.onCreateDialog(savedInstanceState);
        // Outside taps are ignored, so the popup ends through a button. Back can still cancel it,
        // and no listener method is called then.
        dialog.setCanceledOnTouchOutside(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }
}
