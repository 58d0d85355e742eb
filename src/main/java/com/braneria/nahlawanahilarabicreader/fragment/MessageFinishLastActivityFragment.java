/*
 * Shows the non-cancelable dialog that congratulates the student on finishing a book. The layout
 * depends on two MyApp flags, the bubble and avatar picture depend on the student's avatar ID, and
 * the text includes the student's first name. Yes clears ConnectFragment.optionsClick and hands
 * control to the caller's listener. No clears the same list, may set MyApp.isFinishTaks, and goes
 * to MainActivity. Both actions run 100 ms after the tap.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.braneria.nahlawanahilarabicreader.MyApp;
import com.braneria.nahlawanahilarabicreader.R;
import com.braneria.nahlawanahilarabicreader.activity.MainActivity;
import com.braneria.nahlawanahilarabicreader.utilities.Constants;
import com.braneria.nahlawanahilarabicreader.utilities.Util;

import java.util.ArrayList;

public class MessageFinishLastActivityFragment extends DialogFragment implements View.OnClickListener {

    public OnClickMessageListener onClickListener;

    public boolean isTasks=false;

    public static MessageFinishLastActivityFragment newInstance() {
        MessageFinishLastActivityFragment fragment = new MessageFinishLastActivityFragment();
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Retained across configuration changes, so onClickListener stays set on the same object.
        setRetainInstance(true);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // Clearing the dismiss message keeps a retained dialog from being dismissed when its view
        // is torn down on a configuration change.
        if (getDialog() != null && getRetainInstance())
            getDialog().setDismissMessage(null);
        super.onDestroyView();
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());


        LayoutInflater inflater = getActivity().getLayoutInflater();

        View view;

        // message_finish_activity is used only in assignment mode when the title is not in the
        // student's reading level; every other case gets fragment_finish_last_activity_message.
        if (MyApp.isAssigmentMode && !MyApp.IsTitleInStudentReadingLevel) {

            view = inflater.inflate(R.layout.message_finish_activity, null);

        } else {

            view = inflater.inflate(R.layout.fragment_finish_last_activity_message, null);

        }

        // Cleared only on a fresh build; a dialog rebuilt from saved state keeps whatever value a
        // No tap set.
        if (savedInstanceState == null)
            MyApp.isFinishTaks = false;

        buble = view.findViewById(R.id.buble);
        final ImageView avatarImageView = view.findViewById(R.id.avatarImageView);
        final Button yesButton, noButton;

        yesButton = view.findViewById(R.id.yesButton);
        noButton = view.findViewById(R.id.noButton);
        yesButton.setOnClickListener(this);
        noButton.setOnClickListener(this);
        TextView messageTextView = (TextView) view.findViewById(R.id.messageTextView);

        // Only the Nahla avatar changes the bubble background, to bubble_2; other avatars keep the
        // layout's own background.
        if (MyApp.getStudent().getAvatarID() == Constants.NAHLA){
            buble.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.bubble_2));
        }


        // Joins the cool string, a space, the first name and the finish_book string, with no space
        // added before finish_book, so any spacing there must come from the string resource.
        messageTextView.setText(getResources().getString(R.string.cool) + " " + MyApp.getStudent().getFirstName() +
                getResources().getString(R.string.finish_book));

        // Nahil gets its own success picture; a null MyApp.student or any other avatar ID gets the
        // Nahla picture.
        if (MyApp.student == null)
            avatarImageView.setImageResource(R.drawable.activities_success_nahla);
        else if (MyApp.getStudent().getAvatarID() == Constants.NAHIL)
            avatarImageView.setImageResource(R.drawable.activities_success_nahil);
        else
            avatarImageView.setImageResource(R.drawable.activities_success_nahla);

        builder.setView(view);
        builder.setCancelable(false);
        builder.setInverseBackgroundForced(true);


        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return false;
                }
                return false;
            }
        });
        return builder.create();
    }

    /**
     * Bubble container, looked up again each time onCreateDialog builds a view.
     */
    LinearLayout buble;

    @Override
    public void onClick(View v) {
        Util.addClickEffect(v);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                switch (v.getId()) {

                    case R.id.yesButton:
                        // Without a listener, Yes does nothing at all, not even dismiss, so
                        // onClickListener has to be set before the dialog is shown.
                        if (onClickListener != null) {
                            ConnectFragment.optionsClick=new ArrayList<>();
                            onClickListener.onClickOkButton();
                            MessageFinishLastActivityFragment.this.dismiss();
                        }
                        break;
                    case R.id.noButton:
                        ConnectFragment.optionsClick=new ArrayList<>();
                        // isFinishTaks is set only for a non-consumer student whose current title
                        // is outside the reading level. The dialog is dismissed before
                        // Util.goToActivity starts MainActivity from the host activity.
                        if(!MyApp.getStudent().isConsumer() && !MyApp.getTitleActivitiesResponse.getData().getTitleInStudentReadingLevel()) {
                            MyApp.isFinishTaks = true;
                        }
                        MessageFinishLastActivityFragment.this.dismiss();
                        Util.goToActivity(getActivity(), MainActivity.class);
                        break;
                    default:
                        break;

                }
            }
        }, 100);
    }

    public interface OnClickMessageListener {
        void onClickOkButton();
    }

}
