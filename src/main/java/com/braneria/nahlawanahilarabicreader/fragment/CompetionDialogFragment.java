/*
 * Shows a non-cancelable popup with join and close buttons. Each button dismisses the popup first,
 * then calls the matching CompetitionInterface method when one was supplied.
 */
package com.braneria.nahlawanahilarabicreader.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.braneria.nahlawanahilarabicreader.R;

public class CompetionDialogFragment extends DialogFragment {
    Dialog alert;
    AlertDialog.Builder builder;
    public interface CompetitionInterface{
        void onCloseClick();

        void onJoinClick();
    }
    Button join,close;
    TextView message;
    CompetitionInterface competitionInterface;

    /**
     * A popup remade by the system (no-argument constructor) has no interface; its buttons only
     * dismiss it.
     */
    public CompetionDialogFragment(CompetitionInterface competitionInterface) {
        this.competitionInterface = competitionInterface;
    }

    public CompetionDialogFragment() {
    }

    @Override
    public Dialog onCreateDialog( Bundle savedInstanceState) {
        View view = getActivity().getLayoutInflater().inflate(R.layout.leader_board_pop_up, null);
        initView(view);
        builder = new AlertDialog.Builder(getActivity());
        builder.setView(view);
        builder.setCancelable(false);
        // The fragment's own flag is what governs its dialog, so back presses and outside taps are
        // ignored along with the builder's setting.
        setCancelable(false);
        alert = builder.create();
        // A transparent window background lets the layout's own shape show without the default
        // dialog frame.
        alert.getWindow().setBackgroundDrawable(new ColorDrawable(getActivity().getResources().getColor(R.color.transparent)));
        alert.show();
        alert.setCancelable(false);

        return alert;
    }

    private void initView(View view) {
        join = view.findViewById(R.id.join);
        close = view.findViewById(R.id.close);
        message = view.findViewById(R.id.message);
        // Dismissing before the callback means the receiver runs with the popup already closing.
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (competitionInterface != null)
                    competitionInterface.onCloseClick();
            }
        });
        join.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (competitionInterface != null)
                    competitionInterface.onJoinClick();

            }
        });
    }
}
