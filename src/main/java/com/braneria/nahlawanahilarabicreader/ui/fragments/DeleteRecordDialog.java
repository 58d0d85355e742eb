/*
 * Shows a non-cancelable confirmation dialog with a title, a message and yes/no buttons, and
 * reports the choice to a DeleteRecordingInterface callback. A constructor stores the texts and
 * the callback in fields. onCreateDialog later inflates the layout, binds those fields through
 * initView, and applies custom button labels when they were given. Yes dismisses before calling
 * back, while no leaves dismissal to the callback when one is set.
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

public class DeleteRecordDialog extends BaseDialogFragment {

    String title;
    TextView titleTv,messageTv;
    Dialog alert;
    String message;
    AlertDialog.Builder builder;
    FragmentTransaction ft;
    Button yes,no;
    /**
     * Empty means the layout's own button labels are kept. onCreateDialog checks only yesText, so
     * noText is applied only together with a non-empty yesText.
     */
    String yesText="";
    String noText="";
    DeleteRecordingInterface deleteRecordingInterface;

    /**
     * Leaves title, message and callback null, so the dialog shows null texts and yes only
     * dismisses.
     */
    public DeleteRecordDialog(){
    }
    public DeleteRecordDialog(String title, String message,DeleteRecordingInterface deleteRecordingInterface){
        this.title=title;
        this.deleteRecordingInterface=deleteRecordingInterface;
        this.message=message;

    }

    /**
     * Passing an empty yesText keeps both layout labels and ignores noText.
     */
    public DeleteRecordDialog(String title, String message, String yesText, String noText,DeleteRecordingInterface deleteRecordingInterface){
        this.title=title;
        this.deleteRecordingInterface=deleteRecordingInterface;
        this.message=message;
        this.yesText=yesText;
        this.noText=noText;

    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = getActivity().getLayoutInflater().inflate(R.layout.delete_record_popup, null);
        initView(view);
        builder = new AlertDialog.Builder(getActivity());
        builder.setView(view);
        // Cancelable is turned off on both the builder and the created dialog, so the back key
        // cannot cancel it and only the two buttons close it.
        builder.setCancelable(false);
        alert=builder.create();
        // The transparent window background lets the inflated layout's own shape show in place of
        // the default dialog frame.
        alert.getWindow().setBackgroundDrawable(new ColorDrawable(getActivity().getResources().getColor(R.color.transparent)));
        alert.show();
        alert.setCancelable(false);
        // The labels are set here, after initView has bound yes and no; they cannot be set before
        // initView runs.
        if(!yesText.isEmpty()){
            yes.setText(yesText);
            no.setText(noText);
        }
        return alert;
    }

    @Override
    protected void onLogin(boolean loggedIn) {

    }

    public void initView(View view){
        titleTv=(TextView) view.findViewById(R.id.title);
        messageTv=(TextView) view.findViewById(R.id.message);
        titleTv.setText(title);
        messageTv.setText(message);
        yes=(Button) view.findViewById(R.id.yesButton);
        no=(Button)view.findViewById(R.id.noButton);
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses first, so the callback runs with the dialog already closing.
                dismiss();
                if(deleteRecordingInterface!=null){
                    deleteRecordingInterface.onYesClick();
                }
            }
        });

        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This button does not dismiss the dialog itself, unless no listener is left to do it.
                if(deleteRecordingInterface!=null){
                    deleteRecordingInterface.onNoClick();
                }else
                    dismiss();
            }
        });
    }



    public interface DeleteRecordingInterface{
        void onYesClick();
        void onNoClick();

    }
}
