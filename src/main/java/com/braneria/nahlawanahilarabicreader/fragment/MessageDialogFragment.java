/*
 * Shows a non-cancelable alert dialog built from the message_fragment layout, with a confirm
 * button and an optional cancel button. Callers set the public fields before the dialog is built,
 * and onCreateDialog reads them. The first button tap plays the click effect and, 100 ms later,
 * runs the OK listener for confirm and dismisses. Because the instance is retained, the fields and
 * listener stay on the same object across configuration changes.
 */
package com.braneria.nahlawanahilarabicreader.fragment;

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
    public OnClickOKListener onClickListener;
    public String confirmButtonText = "";
    public String cancelButtonText = "";
    public boolean showCancelButton = false;
    /**
     * Set by the first button tap and cleared only when the dialog is built again, so a second tap
     * during the 100 ms delay is ignored.
     */
    private boolean clickHandled = false;

    public interface OnClickOKListener {
        void onClickOk();
    }
    public static MessageDialogFragment newInstance() {
        MessageDialogFragment fragment = new MessageDialogFragment();
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Keeps this object, with its public fields and listener, alive across configuration
        // changes.
        setRetainInstance(true);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // With a retained instance, the dialog's dismiss message is cleared first, so tearing down
        // the view on a configuration change does not dismiss the dialog.
        if (getDialog() != null && getRetainInstance())
            getDialog().setDismissMessage(null);
        super.onDestroyView();
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        clickHandled = false;
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        Button confirmButton, cancelButton;
        TextView messageTextView;

        LayoutInflater inflater = getActivity().getLayoutInflater();

        View view = inflater.inflate(R.layout.message_fragment, null);

        confirmButton = (Button) view.findViewById(R.id.confirmButton);
        cancelButton = (Button) view.findViewById(R.id.cancelButton);
        messageTextView = (TextView) view.findViewById(R.id.messageTextView);
        // The cancel button is only ever made visible here; when showCancelButton is false, its
        // visibility is whatever the layout sets.
        if(showCancelButton){
            cancelButton.setVisibility(View.VISIBLE);
        }
        // Empty texts are replaced with the ok and cancel strings and written back into the
        // fields, so a rebuilt dialog finds them already set.
        if (confirmButtonText.equalsIgnoreCase("")) {
            confirmButtonText = getResources().getString(R.string.ok);
        }
        if (cancelButtonText.equalsIgnoreCase("")) {
            cancelButtonText = getResources().getString(R.string.cancel);
        }
        cancelButton.setText( cancelButtonText);
        confirmButton.setText( confirmButtonText);
        messageTextView.setText(message);
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        builder.setView(view);
        // Not cancelable, so Back and outside touches do not close it; only the button handlers
        // dismiss it.
        builder.setCancelable(false);
        builder.setInverseBackgroundForced(true);



        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Returns false for every key, Back included, so this listener consumes no event.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return false;
                }
                return false;
            }
        });
        return builder.create();
    }


    @Override
    public void onClick(View v) {
        if (clickHandled)
            return;
        clickHandled = true;
        Util.addClickEffect(v);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                switch (v.getId()) {
                    case R.id.cancelButton:
                        MessageDialogFragment.this.dismiss();
                        break;
                    case R.id.confirmButton:
                        // The listener runs before dismiss; with no listener set, confirm just
                        // closes the dialog.
                        if (onClickListener != null)
                            onClickListener.onClickOk();
                        MessageDialogFragment.this.dismiss();
                        break;
                    default:
                        break;

                }
            }
        }, 100);
    }
}
