/*
 * Shows a non-cancelable popup from the leader_board_pop_up layout with join and close buttons.
 * Each button dismisses the dialog and then calls the matching method of CompetitionInterface when
 * one was passed to the constructor.
 */
package com.braneria.nahlawanahilarabicreader.ui.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.braneria.nahlawanahilarabicreader.R;

public class CompetionDialogFragment extends DialogFragment{
    AlertDialog.Builder builder;
    Dialog alert;
    Button join;
    Button close;
    TextView message;
    CompetitionInterface competitionInterface;


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View rootView = getActivity()
                .getLayoutInflater().inflate(R.layout.leader_board_pop_up,
                        null);

        initView(rootView);
        builder = new AlertDialog.Builder(getActivity());

        builder.setView(rootView);
        builder.setCancelable(false);
        // Both the builder and the fragment are made non-cancelable, so back and outside taps do
        // not close the popup and only the two buttons do.
        setCancelable(false);



        alert = builder.create();

        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        alert.getWindow().setBackgroundDrawable(new ColorDrawable(getActivity().getResources().getColor(R.color.transparent)));
        alert.show();
        alert.setCancelable(false);
        return alert ;
    }

    /**
     * The framework recreates fragments through this no-argument constructor; a recreated instance
     * has no CompetitionInterface, so its buttons only dismiss.
     */
    public CompetionDialogFragment() {
    }

    public CompetionDialogFragment(CompetitionInterface competitionInterface) {
        this.competitionInterface = competitionInterface;
    }

    private void initView(View view){
        join = view.findViewById(R.id.join);
        close = view.findViewById(R.id.close);
        message = view.findViewById(R.id.message);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the callback runs, so the callback may safely
                // show another dialog or navigate away.
                dismiss();
                if (competitionInterface != null) {
                    competitionInterface.onCloseClick();
                }

            }
        });
        join.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (competitionInterface != null) {
                    competitionInterface.onJoinClick();
                }

            }
        });
    }



    public interface CompetitionInterface{
        void onJoinClick();
        void onCloseClick();
    }
}
