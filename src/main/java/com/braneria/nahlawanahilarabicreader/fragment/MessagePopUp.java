/*
 * Shows a non-cancelable pop-up from the message_layout layout, on a transparent window, with a
 * title and a single yes button. The title text and the onCLick callback come through the
 * four-argument constructor and are bound to the views in initView. A tap on the yes button
 * forwards to onYesClick.
 */
package com.braneria.nahlawanahilarabicreader.fragment;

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


    String titleValue = "";
    String messageValue = "";
    boolean isShow = false;
    Dialog alert;
    AlertDialog.Builder builder;
    TextView title, message;
    Button ok;
    FragmentTransaction ft;
    onCLick onCLick;

    /**
     * Public no-argument constructor that Android uses to recreate the fragment; titleValue stays
     * empty and onCLick stays null.
     */
    public MessagePopUp() {//this constructer empty
    }

    public MessagePopUp(String title, String message, boolean isshow, onCLick onCLick) {
        this.messageValue = message;
        this.titleValue = title;
        this.isShow = false;
        this.onCLick = onCLick;
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        View view = getActivity().getLayoutInflater().inflate(R.layout.message_layout, null);
        builder = new AlertDialog.Builder(getActivity());
        builder.setView(view);
        builder.setCancelable(false);
        alert = builder.create();
        // A transparent window background means only the layout's own drawing shows around the
        // content.
        alert.getWindow().setBackgroundDrawable(new ColorDrawable(getActivity().getResources().getColor(R.color.transparent)));
        // Views are bound after the dialog exists and before it is returned, so the title is set
        // by the time it appears.
        initView(view);
        alert.show();
        alert.setCancelable(false);
        return alert;
    }


    public void initView(View view) {
        title = view.findViewById(R.id.title);
        ok = view.findViewById(R.id.yesButton);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // onCLick is null after the framework recreates the fragment; the pop-up then
                // dismisses itself. Otherwise closing it is left to onYesClick.
                if (onCLick != null) {
                    onCLick.onYesClick();
                } else {
                    dismiss();
                }
            }
        });
        title.setText(titleValue);

    }

    /**
     * Only onYesClick is connected to a button in this class.
     */
    public interface onCLick {
        void onNoClick();

        void onYesClick();
    }

    @Override
    protected void onLogin(boolean countinueCall) {

    }
}
