/*
 * Shown after a title is finished: it greets the student by first name next to an avatar and
 * speech bubble that match the student's avatar choice, and asks whether to go on to the title's
 * activities. Yes checks MyApp.title's activity status and either shows an alert (statuses 3 and
 * 2) or opens TitleActivitesActivity with titleID; No returns to MainActivity. On a fresh start
 * the title ID and listen mode come from the intent, and a non-cancelable rating popup appears if
 * ReaderActivity.cTitle is not rated; both values are saved across recreation. An app rating
 * dialog is also shown unless it is already on screen or a registry flag is set.
 */
package com.braneria.nahlawanahilarabicreader.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.braneria.nahlawanahilarabicreader.MyApp;
import com.braneria.nahlawanahilarabicreader.R;
import com.braneria.nahlawanahilarabicreader.classes.MyButton;
import com.braneria.nahlawanahilarabicreader.classes.MyTextView;
import com.braneria.nahlawanahilarabicreader.fragment.MessageFinishLastActivityFragment;
import com.braneria.nahlawanahilarabicreader.fragment.RateDialogFragment;
import com.braneria.nahlawanahilarabicreader.fragment.RateTitlePopUp;
import com.braneria.nahlawanahilarabicreader.model.CheckActivites;
import com.braneria.nahlawanahilarabicreader.model.Title;
import com.braneria.nahlawanahilarabicreader.utilities.Constants;
import com.braneria.nahlawanahilarabicreader.utilities.Registry;
import com.braneria.nahlawanahilarabicreader.utilities.Util;

public class TaskMessageActivity extends BaseActivity
        implements MessageFinishLastActivityFragment.OnClickMessageListener {

    int titleID;

    /**
     * Static and set to true on every creation, so other code can read it without holding this
     * activity.
     */
    public static boolean isOpenActivity = false;
    boolean islistenMode = false;
    MyTextView messageTextView;
    MyButton yesButton, noButton;
    LinearLayout bubbleLayout;

    ImageView avatarImageView;

    static Title title;

    boolean isRateShow = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rate);
        isOpenActivity = true;

        if (savedInstanceState == null) {
            title = new Title();
            // A fresh start expects intent extras to be present; the title ID defaults to 0 when
            // the key is absent.
            titleID = getIntent().getExtras().getInt(Constants.TITLE_ID, 0);
            islistenMode = getIntent().getExtras().getBoolean("islistenMode", false);
            // The title rating popup is offered only on a fresh start, never on recreation.
            if (!ReaderActivity.cTitle.isRated())
                ratePopUp();
        } else {
            titleID = savedInstanceState.getInt(Constants.TITLE_ID, 0);
            islistenMode = savedInstanceState.getBoolean("islistenMode", false);
        }
        // Runs on every creation, including recreation, unless the dialog was restored.
        if (getSupportFragmentManager().findFragmentByTag("ratingDialog") == null)
            showRateDialog();
        intiView();

    }

    private void ratePopUp() {
        RateTitlePopUp dialogFragment = new RateTitlePopUp(ReaderActivity.cTitle, new RateTitlePopUp.RateListener() {
            @Override
            public void onRateClick() {
            }
        });
        // The popup cannot be dismissed with back or an outside tap, and its listener does
        // nothing.
        dialogFragment.setCancelable(false);
        dialogFragment.show(getSupportFragmentManager(), "sh");
    }


    private void goToTitleActivity() {
        checkTitleStatusId();
    }

    public void checkTitleStatusId() {
        // Statuses 3 and 2 show an alert and keep this screen open; any other status opens the
        // activities screen and finishes this one.
        if (MyApp.title.getTitleActivityStatusID() == 3) {
            Util.ShowAlertDialog(context, getResources().getString(R.string.assigment_assigened_without_quizez));

        } else if (MyApp.title.getTitleActivityStatusID() == 2) {
            // Status 2 also resets the shared activity check in MyApp before alerting.
            MyApp.checkActivites = new CheckActivites();
            Util.ShowAlertDialog(context, getResources().getString(R.string.story_not_in_student_reading_level));

        } else {
            Intent intent = new Intent(context, TitleActivitesActivity.class);
            intent.putExtra("titleID", titleID);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onClickOkButton() {
    }

    @Override
    public void onLogin(boolean isLogin) {

    }


    @Override
    public void onBackPressed() {
        // Back closes this screen without opening MainActivity, unlike the No button.
        finish();
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saved so recreation can restore both values without reading the intent again.
        outState.putInt(Constants.TITLE_ID, titleID);
        outState.putBoolean("islistenMode", islistenMode);
        super.onSaveInstanceState(outState);
    }

    public void intiView() {

        // Strings are joined directly, with a space only between the first string and the first
        // name.
        String msgString2 = getResources().getString(R.string.cool) + " " + MyApp.getStudent().getFirstName() + getResources().getString(R.string.finish_reading) + getResources().getString(R.string.another_tasks);
        messageTextView = findViewById(R.id.messageTextView);
        messageTextView.setText(msgString2);
        yesButton = findViewById(R.id.yesButton);

        bubbleLayout = findViewById(R.id.bubble_layout);

        noButton = findViewById(R.id.noButton);
        avatarImageView = findViewById(R.id.avatarImageView);

        // An avatar ID equal to Constants.NAHLA picks the first image and bubble; any other ID
        // picks the second set.
        if (MyApp.getStudent().getAvatarID() == Constants.NAHLA) {
            avatarImageView.setImageResource(R.drawable.activities_success_nahla);
            bubbleLayout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bubble_2));


        } else {
            avatarImageView.setImageResource(R.drawable.activities_success_nahil);
            bubbleLayout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bubble_1));
        }

        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToTitleActivity();

            }
        });

        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Util.goToActivity(context, MainActivity.class);
                finish();
            }
        });

    }


    public void showRateDialog() {
        // Shown only while the registry boolean stored under the key from Util.getVersionCode is
        // false or absent. The "ratingDialog" tag matches the lookup in onCreate that prevents a
        // duplicate dialog.
        if (!Registry.getValue(context, Util.getVersionCode(context) + "", false)){
            RateDialogFragment dialogFragment = new RateDialogFragment();
            dialogFragment.show(getSupportFragmentManager(), "ratingDialog");
        }
    }
}
