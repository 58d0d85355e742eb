/*
 * Shows a non-cancelable dialog with a message, a confirm button and an optional cancel button.
 * Callers fill the public fields before showing it. Empty button labels fall back to string
 * resources. The instance is retained across configuration changes, so those fields survive
 * recreation. Each tap runs its action after a 100 ms delay, and only the first tap in a dialog's
 * lifetime acts.
 */
package com.braneria.nahlawanahilarabicreader.ui.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.braneria.nahlawanahilarabicreader.R;
import com.braneria.nahlawanahilarabicreader.utilities.Util;

public class MessageDialogFragment extends DialogFragment implements View.OnClickListener {

    public String message = "";
    public String message2 = "";
    public String Message3 = "";
    public String confirmButtonText = "";
    public String cancelButtonText = "";
    public boolean showCancelButton = false;
    public OnClickOKListener onClickListener;
    /**
     * Set on the first button tap and cleared only in onCreateDialog, so one shown dialog performs
     * at most one action.
     */
    private boolean clickHandled = false;


    public MessageDialogFragment() {


    }

    public static MessageDialogFragment newInstance() {
        return new MessageDialogFragment();
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        setRetainInstance(true);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // Clearing the dismiss message stops the retained fragment from being dismissed when the
        // dialog's view is torn down during a configuration change.
        if (getDialog() != null && getRetainInstance()) getDialog().setDismissMessage(null);
        super.onDestroyView();
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Reset here so that a dialog rebuilt for the retained instance accepts a new tap.
        clickHandled = false;
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        final View view = inflater.inflate(R.layout.message_fragment, null);
        final Button confirmButton = view.findViewById(R.id.confirmButton);
        final Button cancelButton = view.findViewById(R.id.cancelButton);
        TextView messageTextView = view.findViewById(R.id.messageTextView);

        // When showCancelButton is false the cancel button keeps whatever visibility the layout
        // gives it.
        if (showCancelButton) cancelButton.setVisibility(View.VISIBLE);

        // The fallback label is written back into the field, so a recreated dialog reuses it.
        // These fields must not be null, because equalsIgnoreCase is called on them.
        if (confirmButtonText.equalsIgnoreCase("")) confirmButtonText = getResources().getString(R.string.ok);
        if (cancelButtonText.equalsIgnoreCase("")) cancelButtonText = getResources().getString(R.string.cancel);

        cancelButton.setText(cancelButtonText);
        confirmButton.setText(confirmButtonText);

        messageTextView.setText(message);

        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        builder.setView(view);
        builder.setCancelable(false);
        builder.setInverseBackgroundForced(true);

        view.setFocusable(true);
        view.setFocusableInTouchMode(true);

        // Returns false for every key, so no key event is consumed and default handling applies.
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                return false;
            }
        });

        return builder.create();
    }


    @Override
    public void onClick(final View v) {
        // A second tap during the 100 ms delay, on either button, is ignored.
        if (clickHandled)
            return;
        clickHandled = true;
        Util.addClickEffect(v);
        new Handler().postDelayed(new Runnable() {
            public void run() {

                switch (v.getId()) {
                    case R.id.cancelButton:
                        dismiss();
                        break;


                    case R.id.confirmButton:


                        // The listener runs before dismiss. With no listener, confirm only closes
                        // the dialog.
                        if (onClickListener != null) {
                            onClickListener.onClickOk();
                        }
                        dismiss();

                        break;


                }
            }
        }, 100);
    }


    public interface OnClickOKListener {
        void onClickOk();
    }
}
