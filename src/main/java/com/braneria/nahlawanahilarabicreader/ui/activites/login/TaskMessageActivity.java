/*
 * Shown after a title has been read: it greets the student by first name with avatar-specific art
 * and asks whether to go on to the title's activities. Yes checks MyApp.title's status. Status 3
 * and 2 only show an alert, and 2 also resets MyApp.checkActivites; any other value opens
 * TitleActivitesActivity with titleID and closes this screen. No returns to MainActivity. On fresh
 * creation it may show a non-cancelable rating popup for ReaderActivity.cTitle, plus an app rating
 * dialog gated per version code.
 */
package com.braneria.nahlawanahilarabicreader.ui.activites.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.braneria.nahlawanahilarabicreader.MyApp;
import com.braneria.nahlawanahilarabicreader.R;
import com.braneria.nahlawanahilarabicreader.classes.MyButton;
import com.braneria.nahlawanahilarabicreader.classes.MyTextView;
import com.braneria.nahlawanahilarabicreader.model.CheckActivites;
import com.braneria.nahlawanahilarabicreader.model.Title;
import com.braneria.nahlawanahilarabicreader.ui.fragments.MessageFinishLastActivityFragment;
import com.braneria.nahlawanahilarabicreader.ui.fragments.RateDialogFragment;
import com.braneria.nahlawanahilarabicreader.ui.fragments.RateTitlePopUp;
import com.braneria.nahlawanahilarabicreader.utilities.Constants;
import com.braneria.nahlawanahilarabicreader.utilities.Registry;
import com.braneria.nahlawanahilarabicreader.utilities.Util;

public class TaskMessageActivity extends BaseActivity implements MessageFinishLastActivityFragment.OnClickMessageListener {
    MyTextView messageTextView;
    MyButton noButton;
    MyButton yesButton;
    LinearLayout bubbleLayout;
    ImageView avatarImageView;
    /**
     * Read from the intent on fresh creation and from the saved bundle on recreation, then passed
     * on as the "titleID" extra.
     */
    int titleID;
    /**
     * Public static flag, set true whenever this screen is created.
     */
    public static boolean isOpenActivity;
    static Title title;
    boolean islistenMode = false;
    boolean isRateShow = false;


    @Override
    public void onLogin(boolean isLogin) {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rate);
        isOpenActivity = true;
        // On fresh creation the launching intent must carry extras, because getExtras() is
        // dereferenced directly.
        if (savedInstanceState == null) {
            title = new Title();
            titleID = getIntent().getExtras().getInt(Constants.TITLE_ID, 0);
            islistenMode = getIntent().getExtras().getBoolean("islistenMode", false);
            // The title rating popup is only created on fresh creation; after recreation the
            // fragment manager restores an open one.
            if (!ReaderActivity.cTitle.isRated()){
                ratePopUp();
            }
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
        RateTitlePopUp rateTitlePopUp = new RateTitlePopUp(ReaderActivity.cTitle, new RateTitlePopUp.RateListener() {
            @Override
            public void onRateClick() {

            }
        });
        // Non-cancelable, so back presses and outside taps do not dismiss it.
        rateTitlePopUp.setCancelable(false);
        rateTitlePopUp.show(getSupportFragmentManager(),"sh");
    }

    private void goToTitleActivity() {
        checkTitleStatusId();
    }

    public void checkTitleStatusId() {
        if (MyApp.title.getTitleActivityStatusID() == 3) {
            Util.ShowAlertDialog(context, getResources().getString(R.string.assigment_assigened_without_quizez));

        } else if (MyApp.title.getTitleActivityStatusID() == 2) {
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
    public void onBackPressed() {
        // Back only closes this screen and opens nothing else.
        finish();
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        outState.putInt(Constants.TITLE_ID, titleID);
        outState.putBoolean("islistenMode", islistenMode);
        super.onSaveInstanceState(outState);
    }

    public void intiView() {
        // Joins the strings directly, with a space only after the first string, so any other
        // spacing must be in the string resources.
        String message = getResources().getString(R.string.cool) + " " + MyApp.getStudent().getFirstName() + getResources().getString(R.string.finish_reading) + getResources().getString(R.string.another_tasks);
        messageTextView = (MyTextView) findViewById(R.id.messageTextView);
        messageTextView.setText(message);
        yesButton = (MyButton) findViewById(R.id.yesButton);
        bubbleLayout = (LinearLayout) findViewById(R.id.bubble_layout);
        noButton = (MyButton) findViewById(R.id.noButton);
        avatarImageView = (ImageView) findViewById(R.id.avatarImageView);
        // The NAHLA avatar uses the Nahla image with bubble_2; every other avatar ID uses the
        // Nahil image with bubble_1.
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




    @Override
    public void onClickOkButton() {

    }
    public void showRateDialog(){
        // The key is the current version code as a string, defaulting to false. A true value
        // stored for one version does not suppress the dialog in the next version.
        if (!Registry.getValue(context, "" + Util.getVersionCode(context), false)){
           RateDialogFragment rateDialogFragment =new RateDialogFragment();
            rateDialogFragment.show(getSupportFragmentManager(),"ratingDialog");
        }

    }

}
