/*
 * Offers a choice between cancelling and watching, which the listener receives as onNo and onYes.
 * Unlike the other popups, the click handling is declared with @OnClick, so the ButterKnife.bind
 * call in onCreateView is what attaches the handlers; without that call the buttons do nothing.
 * Both handlers close the popup first and then call the listener if one is set.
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

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorvinor.app2048.android.DialogListener;
import com.dorvinor.app2048.android.R;

public class ReplyGameDialogFragment extends DialogFragment {
    private DialogListener listener;
    private Dialog dialog;


    /**
     * Creates the fragment with an empty argument bundle.
     */
    public static ReplyGameDialogFragment newInstance() {
        ReplyGameDialogFragment fragment = new ReplyGameDialogFragment();
        Bundle bundle = new Bundle();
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

        View v = inflater.inflate(R.layout.dialog_replay_game, container, false);
        ButterKnife.bind(this, v);

        return v;
    }
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCanceledOnTouchOutside(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    /**
     * Uses the dialog stored in onCreateDialog. If the listener is null, for example after the
     * system recreated the fragment, the popup simply closes.
     */
    @OnClick(R.id.btn_cancel) public void onCancelClick() {
        dialog.dismiss();
        if (listener != null)
            listener.onNo();
    }

    @OnClick(R.id.btn_watch) public void onWatchClick() {
        dialog.dismiss();
        if (listener != null)
            listener.onYes();
    }
}
