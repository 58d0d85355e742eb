/*
 * Shows a non-cancelable completion dialog addressed to the current student by first name. The
 * dialog offers yes and no buttons, and the layout, bubble background and avatar image depend on
 * global MyApp state. Both buttons clear ConnectFragment.optionsClick after a 100 ms delay. No may
 * set MyApp.isFinishTaks, then dismisses and opens MainActivity. Yes hands control to the
 * registered OnClickMessageListener.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.braneria.nahlawanahilarabicreader.MyApp;
import com.braneria.nahlawanahilarabicreader.R;
import com.braneria.nahlawanahilarabicreader.ui.activites.login.MainActivity;
import com.braneria.nahlawanahilarabicreader.utilities.Constants;
import com.braneria.nahlawanahilarabicreader.utilities.Util;

import java.util.ArrayList;

public class MessageFinishLastActivityFragment extends DialogFragment implements View.OnClickListener {

    public OnClickMessageListener onClickListener;
    LinearLayout buble;
    public boolean isTasks = false;

    public MessageFinishLastActivityFragment() {


    }


    public static MessageFinishLastActivityFragment newInstance() {
        return new MessageFinishLastActivityFragment();
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        setRetainInstance(true);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // Clearing the dismiss message keeps the retained fragment from being dismissed when its
        // dialog view is destroyed on a configuration change.
        if (getDialog() != null && getRetainInstance()) getDialog().setDismissMessage(null);
        super.onDestroyView();
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view;
        // Assignment mode for a title outside the student's reading level gets its own layout;
        // every other case uses the other one. Both layouts must contain the view IDs looked up
        // below.
        if (MyApp.isAssigmentMode && !MyApp.IsTitleInStudentReadingLevel) {
            view = inflater.inflate(R.layout.message_finish_activity, null);

        } else
            view = inflater.inflate(R.layout.fragment_finish_last_activity_message, null);

        // Reset only on a fresh creation, so a value set earlier survives when the dialog is
        // rebuilt from saved state.
        if (savedInstanceState == null)
            MyApp.isFinishTaks = false;

        buble = view.findViewById(R.id.buble);
        ImageView avatarImageView = view.findViewById(R.id.avatarImageView);
        Button yesButton = view.findViewById(R.id.yesButton);
        Button noButton = view.findViewById(R.id.noButton);
        yesButton.setOnClickListener(this);
        noButton.setOnClickListener(this);

        TextView messageTextView = view.findViewById(R.id.messageTextView);
        // MyApp.getStudent() is dereferenced without a check here, so a student must be set before
        // the dialog is created. Only the NAHLA avatar swaps the bubble background; others keep
        // the layout's.
        if (MyApp.getStudent().getAvatarID() == Constants.NAHLA)
            buble.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.bubble_2));
        // The pieces are joined as cool + " " + first name + finish_book, with no space before
        // finish_book.
        messageTextView.setText(getResources().getString(R.string.cool) + " " + MyApp.getStudent().getFirstName() + getResources().getString(R.string.finish_book));


        // Only NAHIL gets the Nahil image. Any other avatar, or a null MyApp.student, falls to the
        // Nahla image.
        if (MyApp.student != null && MyApp.getStudent().getAvatarID() == Constants.NAHIL)
            avatarImageView.setImageResource(R.drawable.activities_success_nahil);
        else
            avatarImageView.setImageResource(R.drawable.activities_success_nahla);

        builder.setView(view);
        builder.setCancelable(false);
        builder.setInverseBackgroundForced(true);


        view.setFocusable(true);
        view.setFocusableInTouchMode(true);

        // Returns false for every key, so key events pass through to default handling.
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
        Util.addClickEffect(v);
        new Handler().postDelayed(new Runnable() {
            public void run() {

                switch (v.getId()) {
                    case R.id.noButton:
                        // The consumer check short-circuits, so getTitleActivitiesResponse is read
                        // only for non-consumer students and must already be loaded for them.
                        // Dismiss runs before navigating to MainActivity.
                        ConnectFragment.optionsClick = new ArrayList<>();
                        if (!MyApp.getStudent().isConsumer() &&
                                !MyApp.getTitleActivitiesResponse.getData().getTitleInStudentReadingLevel())
                            MyApp.isFinishTaks = true;

                        dismiss();
                        Util.goToActivity(getActivity(), MainActivity.class);


                        break;


                    case R.id.yesButton:

                        // With no listener set, a yes tap does nothing and the dialog stays open.
                        if (onClickListener != null) {
                            ConnectFragment.optionsClick = new ArrayList<>();
                            onClickListener.onClickOkButton();
                            dismiss();
                        }

                        break;


                }
            }
        }, 100);
    }


    public interface OnClickMessageListener {
        void onClickOkButton();
    }
}
