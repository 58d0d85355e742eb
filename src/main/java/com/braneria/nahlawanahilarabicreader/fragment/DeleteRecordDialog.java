/*
 * Shows a non-cancelable confirmation dialog, built from a custom layout, with a title, a message
 * and yes/no buttons whose clicks go to a DeleteRecordingInterface. The constructors store the
 * texts and the callback. onCreateDialog inflates the layout, lets initView bind the texts and
 * listeners, and then applies optional button labels. Yes dismisses the dialog before calling
 * back, while no leaves dismissal to the callback whenever one is set.
 */
package com.braneria.nahlawanahilarabicreader.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.braneria.nahlawanahilarabicreader.R;
import com.braneria.nahlawanahilarabicreader.ui.fragments.BaseDialogFragment;

public class DeleteRecordDialog extends BaseDialogFragment {
    Dialog alert;
    AlertDialog.Builder builder;
    Button yes, no;
    TextView messageTv;
    /**
     * Per instance, so each dialog calls only its own callback. It is not set when the system
     * recreates the fragment through the no-argument constructor.
     */
    DeleteRecordingInterface deleteRecordingInterface;
    TextView titleTv;
    String title,message;
    FragmentTransaction ft;
    /**
     * An empty yesText keeps the layout's own button labels, and noText is only applied when
     * yesText is non-empty.
     */
    String yesText = "";
    String noText="";


    public DeleteRecordDialog() {

    }

    public DeleteRecordDialog(String title,String message, DeleteRecordingInterface deleteRecordingInterface) {
        this.title = title;
        this.deleteRecordingInterface = deleteRecordingInterface;
        this.message=message;
    }

    /**
     * Both labels are applied together, so a non-empty yes with an empty no leaves the no button
     * blank.
     */
    public DeleteRecordDialog(String title,String message, String yes, String no, DeleteRecordingInterface
            deleteRecordingInterface) {
        this.title = title;
        this.deleteRecordingInterface = deleteRecordingInterface;
        this.message=message;
        this.yesText = yes;
        this.noText = no;

    }

    /**
     * initView must run before the label step below, because it is what assigns the yes and no
     * fields. Cancelable is false on both the builder and the dialog, so back presses and outside
     * touches do not close it and only the buttons can.
     */
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View v = inflater.inflate(R.layout.delete_record_popup, null);
        initView(v);
        builder = new AlertDialog.Builder(getActivity());
        builder.setView(v);
        builder.setCancelable(false);
        alert = builder.create();
        // The window background is made transparent so that only the layout's own drawn background
        // shows.
        alert.getWindow().setBackgroundDrawable(new ColorDrawable(getActivity().getResources().getColor(R.color
                .transparent)));
        alert.show();
        alert.setCancelable(false);
        if (!yesText.isEmpty()) {
            yes.setText(yesText);
            no.setText(noText);
        }
        // Only the "no" button is shown, stretched to the full width
        if(getString(R.string.renew_exist_account).equals(yesText)){
            yes.setVisibility(View.GONE);
            LinearLayout.LayoutParams param =
                    new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            1.0f );
            // The width fills the row with weight 1, and the margins set next are in pixels, 10 on
            // each side.
            no.setLayoutParams(param);
            ((ViewGroup.MarginLayoutParams) no.getLayoutParams()).setMargins(10,10,10,10);


        }
        return alert;
    }

    public void initView(View v) {
        titleTv = (TextView) v.findViewById(R.id.title);
        messageTv = (TextView) v.findViewById(R.id.message);
        titleTv.setText(title);
        messageTv.setText(message);
        yes = (Button) v.findViewById(R.id.yesButton);
        no = (Button) v.findViewById(R.id.noButton);
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissal comes first and happens even when no callback is set, so onYesClick
                // runs while the dialog is already closing.
                dismiss();
                if (deleteRecordingInterface != null) {
                    deleteRecordingInterface.onYesClick();
                }
            }
        });
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When a callback is set the dialog stays open after onNoClick, so the callback
                // must dismiss it if that is needed.
                if (deleteRecordingInterface == null) {
                    dismiss();
                    return;
                }
                deleteRecordingInterface.onNoClick();
            }
        });
    }

    @Override
    protected void onLogin(boolean status) {

    }

    public interface DeleteRecordingInterface {
        void onYesClick();

        void onNoClick();
    }
}
