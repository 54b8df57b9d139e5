/*
 * A dialog fragment showing title, message and two button labels. newInstance stores these four
 * strings in the arguments bundle. onViewCreated inflates the layout from getLayoutResId, finds
 * four text views by id, fills them from the bundle and wires both buttons. Listeners and message
 * gravity are plain fields set through chained setters. Gravity is read once in onViewCreated, so
 * it must be set before the view exists. The listeners are read at click time.
 */
package com.weldemex.kuozhi.clean.widget;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.weldemex.kuozhi.R;

/**
 * A dialog with a title, a message and up to two buttons.
 */
public class ESAlertDialog extends DialogFragment {
    protected TextView mTitle;
    protected TextView mMessage;
    protected TextView mConfirm;
    protected TextView mCancel;

    private DialogButtonClickListener mConfirmListener;
    private DialogButtonClickListener mCancelListener;
    private int mMessageGravity = Gravity.CENTER;

    public static ESAlertDialog newInstance(String title, String message, String positive, String negative) {
        Bundle args = new Bundle();
        ESAlertDialog fragment = new ESAlertDialog();
        args.putString("title", title);
        args.putString("message", message);
        // The keys end in _id, but they hold the button text itself, not resource ids.
        args.putString("positive_message_id", positive);
        args.putString("negative_message_id", negative);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.dialog_custom);
        dialog.setCancelable(false);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout comes from getLayoutResId, so a subclass can return another layout, as long
        // as it has the same four view ids.
        return inflater.inflate(getLayoutResId(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        mTitle = view.findViewById(R.id.tv_dialog_title);
        mMessage = view.findViewById(R.id.tv_dialog_message);
        mConfirm = view.findViewById(R.id.tv_dialog_confirm);
        mCancel = view.findViewById(R.id.tv_dialog_cancel);
        Bundle args = getArguments();
        setText(mTitle, args.getString("title"));
        setText(mMessage, args.getString("message"));
        setText(mConfirm, args.getString("positive_message_id"));
        setText(mCancel, args.getString("negative_message_id"));
        // Gravity is centred unless setMessageGravity was called before this point.
        mMessage.setGravity(mMessageGravity);
        mConfirm.setOnClickListener(v -> onButtonClick(mConfirmListener));
        mCancel.setOnClickListener(v -> onButtonClick(mCancelListener));
    }

    private void setText(TextView view, String text) {
        view.setText(text);
        // Null or empty text hides the title or a button, but the message view always stays
        // visible. For example, newInstance("", "Saved", "OK", null) shows the message and only
        // the confirm button.
        view.setVisibility(TextUtils.isEmpty(text) && view != mMessage ? View.GONE : View.VISIBLE);
    }

    /**
     * A button without a listener just dismisses the dialog. A listener receives the dialog
     * instead and must dismiss it itself if the dialog should close.
     */
    private void onButtonClick(DialogButtonClickListener listener) {
        if (listener != null) {
            listener.onClick(this);
        } else {
            dismiss();
        }
    }

    public int getLayoutResId() {
        return R.layout.dialog_es_alert;
    }

    public ESAlertDialog setConfirmListener(DialogButtonClickListener listener) {
        mConfirmListener = listener;
        return this;
    }

    public ESAlertDialog setCancelListener(DialogButtonClickListener listener) {
        mCancelListener = listener;
        return this;
    }

    public ESAlertDialog setMessageGravity(int gravity) {
        mMessageGravity = gravity;
        return this;
    }

    public interface DialogButtonClickListener {
        void onClick(DialogFragment dialog);
    }
}
