/*
 * Shows a yes/no message dialog with an avatar and a speech bubble, set up through public fields
 * that the caller fills in before showing it. When completeMessage is set, the text is message
 * followed by completeMessage, with a coin image drawn over message's last character. Otherwise
 * message is shown alone, and isFailuer hides the container layout. The first button click is
 * reported once to onClickListener and then dismisses the dialog. The fragment is retained across
 * recreation, and whenever its view is created it also shows a separate RateDialogFragment.
 */
package com.braneria.nahlawanahilarabicreader.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.braneria.nahlawanahilarabicreader.MyApp;
import com.braneria.nahlawanahilarabicreader.R;
import com.braneria.nahlawanahilarabicreader.classes.MyTextView;
import com.braneria.nahlawanahilarabicreader.classes.TextViewWithImages;
import com.braneria.nahlawanahilarabicreader.utilities.Constants;
import com.braneria.nahlawanahilarabicreader.utilities.Util;

public class MessageActivitiesFragment extends BaseDialogFragment implements View.OnClickListener {

    LinearLayout bubble,container;
    /**
     * -1 keeps the layout's own background. Any other value is applied as a drawable resource id
     * to the popup background view.
     */
    public int popupBackgroundDrawable = -1;
    MyTextView messageTv;
    public String message = "";
    public String completeMessage = "";
    public String tenCoinsMessage = "";
    public boolean isFailuer = false;
    String finalMessage = "";
    TextView tenCoins;
    public static MessageActivitiesFragment newInstance() {
        MessageActivitiesFragment messageActivitiesFragment = new MessageActivitiesFragment();
        return messageActivitiesFragment;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Only these three fields are saved; onViewCreated reads them back. The retained instance
        // keeps the other public fields.
        outState.putBoolean("isFailuer", isFailuer);
        outState.putString("completeMessage", completeMessage);
        outState.putString("tenCoinsMessage", tenCoinsMessage);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // A retained instance survives configuration changes, so message, popupBackgroundDrawable
        // and onClickListener are kept without going through the bundle.
        setRetainInstance(true);
        super.onCreate(savedInstanceState);
    }
    @Override
    public void onDestroyView() {
        // Clearing the dismiss message stops the retained dialog from being dismissed when its
        // view is destroyed during recreation.
        if (getDialog() != null && getRetainInstance()){
            getDialog().setDismissMessage(null);
        }
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RateDialogFragment rateDialogFragment = new RateDialogFragment();
        FragmentManager supportFragmentManager = getActivity().getSupportFragmentManager();
        if (savedInstanceState != null) {
            isFailuer = savedInstanceState.getBoolean("isFailuer", isFailuer);
            completeMessage = savedInstanceState.getString("completeMessage", "");
            tenCoinsMessage = savedInstanceState.getString("tenCoinsMessage", "");
        }
        // A new RateDialogFragment is shown under the tag "ratingDialog" every time this method
        // runs, separately from the message dialog.
        rateDialogFragment.show(supportFragmentManager, "ratingDialog");
    }

    public interface OnClickMessageListener
    {
        void onClickYes();
        void onClickNo();
    }
    public OnClickMessageListener onClickListener;
    /**
     * Once set, later clicks on either button are ignored until onCreateDialog resets it for a new
     * dialog.
     */
    private boolean clickHandled = false;

    @Override
    @NonNull
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        clickHandled = false;
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Get the layout inflater
        LayoutInflater inflater = getActivity().getLayoutInflater();

        // Inflate and set the layout for the dialog
        // Pass null as the parent view because its going in the dialog layout
        View view = inflater.inflate(R.layout.fragment_activities_message, null);

        ImageView mAvatarIV = (ImageView) view.findViewById(R.id.avatarImageView);
        bubble = (LinearLayout) view.findViewById(R.id.bubble);
        View popoBackGround = view.findViewById(R.id.popup_background);
        Button yesBtn = (Button) view.findViewById(R.id.yesButton);
        container = (LinearLayout) view.findViewById(R.id.container);
        Button noBtn = (Button) view.findViewById(R.id.noButton);
        yesBtn.setOnClickListener(this);
        noBtn.setOnClickListener(this);

        TextViewWithImages message = (TextViewWithImages) view.findViewById(R.id.messageTextView);
        int coinIndex;
        if(!completeMessage.isEmpty())
        {
            finalMessage = this.message + completeMessage;
            coinIndex = this.message.indexOf(this.message.length());
            // The Nahil image is used only when a student is loaded and its avatar id matches; in
            // every other case the Nahla image is used.
            if(MyApp.student != null && MyApp.getStudent().getAvatarID() == Constants.NAHIL)
                mAvatarIV.setImageResource(R.drawable.activities_success_nahil);
            else
                mAvatarIV.setImageResource(R.drawable.activities_success_nahla);

            SpannableString spannable = new SpannableString(finalMessage);
            // The coin span covers only the last character of message: for a message 12 characters
            // long it spans indexes 11 to 12.
            spannable.setSpan(new ImageSpan(getActivity(), R.drawable.coinss), this.message.length()-1, this.message.length(), 0);
            message.setText(spannable);
        }else if(!this.message.isEmpty())
            message.setText(this.message);

        // A drawable set by the caller replaces the popup background; -1 leaves it unchanged.
        if(popupBackgroundDrawable != -1)
        {
            popoBackGround.setBackgroundResource(popupBackgroundDrawable);
        }

        builder.setView(view);
        builder.setCancelable(false);
        builder.setInverseBackgroundForced(true);
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);

        view.setOnKeyListener(new View.OnKeyListener()
        {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Returning false passes every key, including back, on to the dialog's normal
                // handling.
                return false;
            }
        });
        // For a failure message the container layout is hidden.
        if(isFailuer) {
            container.setVisibility(View.GONE);
        }
        return builder.create();
    }
    @Override
    public void onClick(final View v) {
        // The first click wins, so a fast double tap or a tap on the other button cannot fire a
        // second callback or a second dismiss.
        if (clickHandled)
            return;
        clickHandled = true;
        Util.addClickEffect(v);
        // The listener call and the dismiss run 100 ms later on the main thread, after
        // Util.addClickEffect has been applied to the tapped view.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                switch (v.getId())
                {
                    case R.id.yesButton:
                        if(onClickListener != null)
                            onClickListener.onClickYes();

                        dismiss();
                        break;
                    case R.id.noButton:
                        if(onClickListener != null)
                            onClickListener.onClickNo();
                        dismiss();
                        break;
                }
            }
        }, 100);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The bubble is chosen again on every resume: NAHLA gets bubble_2 and every other avatar
        // gets bubble_1.
        if(MyApp.getStudent().getAvatarID() == Constants.NAHLA)
            bubble.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.bubble_2));
        else
            bubble.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.bubble_1));
    }

    @Override
    protected void onLogin(boolean successLogin) {

    }
}
