/*
 * Shows a non-cancelable popup with a transparent window background, a title and one button. The
 * button defers to a caller-supplied onCLick callback. Only the title is written to saved state,
 * so a recreated popup shows its title again but has no message value or callback.
 */
package com.braneria.nahlawanahilarabicreader.ui.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.braneria.nahlawanahilarabicreader.R;

public class MessagePopUp extends BaseDialogFragment {
    FragmentTransaction ft;
    Dialog alert;
    AlertDialog.Builder builder;
    TextView title,
            message;
    Button ok;
    String titleValue = "", messageValue = "";

    boolean isShow = false;
    onCLick onCLick;

    public MessagePopUp() {

    }

    /**
     * The callback and the message are held only in this instance's fields. The title is the only
     * value that onSaveInstanceState carries forward.
     */
    public MessagePopUp(String title, String message, boolean isShow, onCLick onCLick){
        messageValue = message;
        titleValue = title;
        this.isShow = false;
        this.onCLick = onCLick;
    }



    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        if (savedInstanceState != null) {
            // Falls back to the current field when the key is absent.
            titleValue = savedInstanceState.getString("titleValue", titleValue);
        }
        View dialogView = getActivity().getLayoutInflater().inflate(R.layout.message_layout, null);
        builder = new AlertDialog.Builder(getActivity());
        builder.setView(dialogView);
        builder.setCancelable(false);
        alert = builder.create();
        // The window's default background is replaced with a transparent colour, so only the
        // layout's own drawing shows around the content.
        alert.getWindow().setBackgroundDrawable(new ColorDrawable((getActivity().getResources().getColor(R.color.transparent))));
        initView(dialogView);
        alert.show();
        alert.setCancelable(false);
        return alert;


    }

    public void initView(View v) {
        title = v.findViewById(R.id.title);
        // The yesButton view in message_layout serves as the single OK button.
        ok = v.findViewById(R.id.yesButton);

        // Pressing the button doesn't dismiss the popup, so closing it is left to the onYesClick
        // handler. onCLick is null after the framework recreates the fragment; the popup then
        // dismisses itself.
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onCLick != null) {
                    onCLick.onYesClick();
                } else {
                    dismiss();
                }
            }
        });

        title.setText(titleValue);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // This key must match the one read in onCreateDialog.
        outState.putString("titleValue", titleValue);
    }

    @Override
    protected void onLogin(boolean isSuccess) {

    }

    /**
     * Button callbacks for the popup; initView calls only onYesClick.
     */
    public interface onCLick{
        void onYesClick();
        void onNoClick();
    }
}
