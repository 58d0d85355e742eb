/*
 * Shows a non-cancelable message popup with the student's avatar, a speech bubble and yes and no
 * buttons, reading its text and options from public fields set before it is shown. onCreateDialog
 * builds the view from those fields, onResume picks the bubble drawable by avatar, and either
 * button reports to onClickListener and dismisses after a short delay. The instance is retained
 * across configuration changes, and isFailuer, completeMessage and tenCoinsMessage are also saved
 * to the bundle. onViewCreated also shows a RateDialogFragment.
 */
package com.braneria.nahlawanahilarabicreader.ui.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.braneria.nahlawanahilarabicreader.MyApp;
import com.braneria.nahlawanahilarabicreader.R;
import com.braneria.nahlawanahilarabicreader.classes.MyTextView;
import com.braneria.nahlawanahilarabicreader.classes.TextViewWithImages;
import com.braneria.nahlawanahilarabicreader.utilities.Constants;
import com.braneria.nahlawanahilarabicreader.utilities.Util;

public class MessageActivitiesFragment extends BaseDialogFragment implements View.OnClickListener {


    LinearLayout bubble ,container;
    public OnClickMessageListener onClickListener;
    /**
     * Set by the first button click and reset only in onCreateDialog, so one dialog reports at
     * most one click.
     */
    private boolean clickHandled = false;
    MyTextView messageTv;
    TextView tenCoins;
    String finalMessage = "";
    /**
     * message is shown alone when completeMessage is empty; when completeMessage is set, the two
     * are joined and the last character of message is drawn as a coin.
     */
    public String message = "", completeMessage = "",tenCoinsMessage = "" ;
    /**
     * -1 keeps the layout's own popup background; any other value is used as a drawable resource
     * id.
     */
    public int popupBackgroundDrawable = -1;
    /**
     * true hides the container view in onCreateDialog.
     */
    public boolean isFailuer = false;

    public static MessageActivitiesFragment newInstance() {
        return new MessageActivitiesFragment();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        savedInstanceState.putBoolean("isFailuer",isFailuer);
        savedInstanceState.putString("completeMessage",completeMessage);
        savedInstanceState.putString("tenCoinsMessage",tenCoinsMessage);

        super.onSaveInstanceState(savedInstanceState);
    }

    public MessageActivitiesFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Retaining the instance keeps message, popupBackgroundDrawable and onClickListener, which
        // are not in the bundle, across configuration changes.
        setRetainInstance(true);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // Clearing the dismiss message keeps the retained dialog from being dismissed when its
        // view is torn down during a configuration change.
        if (getDialog() != null && getRetainInstance())
            getDialog().setDismissMessage(null);
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        // A new RateDialogFragment is shown each time this runs, including after recreation.
        RateDialogFragment rateDialogFragment = new RateDialogFragment();
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        if(savedInstanceState !=null){

            isFailuer = savedInstanceState.getBoolean("isFailuer",isFailuer);
            completeMessage = savedInstanceState.getString("completeMessage","");
            tenCoinsMessage = savedInstanceState.getString("tenCoinsMessage","");

        }

        rateDialogFragment.show(fragmentManager, "ratingDialog");

    }

    /**
     * build to show message Dialog for child after finished activity
     * builder variable to use functions of Alert Dialog
     * view to customize design of the Dialog as the design required
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        clickHandled = false;
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        View view = getActivity().getLayoutInflater().inflate(R.layout.fragment_activities_message, null);
        ImageView userImage     = (ImageView) view.findViewById(R.id.avatarImageView);
        bubble                  = (LinearLayout) view.findViewById(R.id.bubble);
        View popupBackground  = view.findViewById(R.id.popup_background);
        Button yesButton        = (Button) view.findViewById(R.id.yesButton);
        container               = (LinearLayout) view.findViewById(R.id.container);
        Button noButton         = (Button) view.findViewById(R.id.noButton);
        yesButton.setOnClickListener(this);
        noButton.setOnClickListener(this);

        TextViewWithImages messageTv         = (TextViewWithImages) view.findViewById(R.id.messageTextView);

        // completeMessage takes priority; if both strings are empty the layout's own text stays.
        if (!completeMessage.isEmpty()) {

            finalMessage = message+completeMessage;
            int checkPostion = message.indexOf(message.length());
            // A null student falls back to the Nahla success image.
            if (MyApp.student != null && MyApp.getStudent().getAvatarID() == Constants.NAHIL) {
                userImage.setImageResource(R.drawable.activities_success_nahil);
            } else {
                userImage.setImageResource(R.drawable.activities_success_nahla);
            }

            SpannableString ss =new SpannableString(finalMessage);
            ImageSpan imageSpan = new ImageSpan(getActivity(), R.drawable.coinss);
            // The span covers only the last character of message, e.g. a 12-character message has
            // index 11 replaced by the coin image; message must be non-empty here, or the start
            // index is -1.
            ss.setSpan(imageSpan, message.length()-1 , message.length(), 0);

            messageTv.setText(ss);


        } else if (!message.isEmpty()) {
            messageTv.setText(message);
        }


        if (popupBackgroundDrawable != -1) {
            popupBackground.setBackgroundResource(popupBackgroundDrawable);
        }

        // set view to the Dialog
        builder.setView(view);
        // Back presses and outside taps do not close the dialog; only the two buttons dismiss it.
        builder.setCancelable(false);
        builder.setInverseBackgroundForced(true);


        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Returning false leaves every key event to default handling.
                return false;
            }
        });
        if (isFailuer)
            container.setVisibility(View.GONE);
        return builder.create();
    }

    /**
     * implementation of OnClickListener to perform Yes and No button
     */
    @Override
    public void onClick(final View v) {
        // Ignores taps after the first so a quick double tap cannot call the listener or dismiss
        // twice.
        if (clickHandled)
            return;
        clickHandled = true;
        Util.addClickEffect(v);
        // The 100 ms delay lets the click effect show before the listener runs and the dialog goes
        // away; without a listener the dialog is still dismissed.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {


                switch (v.getId()) {

                    case R.id.yesButton:

                        if (onClickListener != null)
                            onClickListener.onClickYes();

                        dismiss();

                        break;

                    case R.id.noButton:

                        if (onClickListener != null)
                            onClickListener.onClickNo();

                        dismiss();

                        break;
                }
            }
        },100);

    }

    @Override
    public void onResume() {
        super.onResume();

        // Chosen in onResume, so the bubble follows the current student's avatar each time the
        // dialog returns to the foreground; getStudent() must not return null here.
        if (MyApp.getStudent().getAvatarID() == Constants.NAHLA) {
            bubble.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.bubble_2));
        } else {
            bubble.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.bubble_1));

        }
    }

    @Override
    protected void onLogin(boolean noError) {

    }

    /**
     * implementation of interface to get values after click Yes or No button
     */
    public interface OnClickMessageListener {
        void onClickYes();

        void onClickNo();
    }
}
