/*
 * Asks the player to confirm starting over, with yes and no buttons. onCreateDialog keeps the
 * Dialog, and onCreateView inflates the layout, binds both buttons and attaches their click
 * handlers. Each handler logs its event with TrackingManager, closes the popup, and then calls
 * onYes or onNo on the listener set through setListener, if there is one.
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorvinor.app2048.android.DialogListener;
import com.dorvinor.app2048.android.R;
import com.dorvinor.app2048.android.utils.SingleClickListener;
import com.dorvinor.app2048.android.utils.TrackingManager;

public class NewGameDialogFragment extends DialogFragment {

    /**
     * Set after construction and lost when the system recreates the fragment, which is why each
     * callback is guarded by a null check.
     */
    private DialogListener listener;

    @BindView(R.id.btn_yes) View btnYes;
    @BindView(R.id.btn_no) View btnNo;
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

        View v = inflater.inflate(R.layout.dialog_new_game, container, false);
        ButterKnife.bind(this, v);

        btnYes.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick() {
                TrackingManager.inst().trackReloadReloadPopup();
                // Closing first means the listener acts after the popup is already dismissed,
                // whereas the game-over popup calls its listener first.
                dialog.dismiss();
                if (listener != null)
                    listener.onYes();
            }
        });


        btnNo.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick() {
                TrackingManager.inst().trackDoNotReloadReloadPopup();
                dialog.dismiss();
                if (listener != null)
                    listener.onNo();
            }
        });

        return v;
    }
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = super.onCreateDialog(savedInstanceState);
        // Only the two buttons end the popup with a callback. A tap outside is ignored, while
        // back, which is left enabled, closes it without notifying the listener.
        dialog.setCanceledOnTouchOutside(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }
}
