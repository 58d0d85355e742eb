/*
 * Screen for one title's activities: it fetches the title's activity list from the server, then
 * enables, dims or marks as done the quiz and story-game buttons, and opens the quiz, the story
 * sort game, the reflection pop-up or the book report or printable worksheet. onCreate binds the
 * views, restores flags from a saved bundle, may show the rating dialog, loads the cover and then
 * calls getTitleActivities. A successful response goes through updateUI, which sets quizObj and
 * sortStoryObj and then runs handellEnableDisableButtons. Every result from a child activity calls
 * getTitleActivities again, so the buttons follow server state. Completion is also written to the
 * shared MyApp.checkActivites and MyApp.title objects.
 */
package com.braneria.nahlawanahilarabicreader.ui.activites.login;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.braneria.nahlawanahilarabicreader.MyApp;
import com.braneria.nahlawanahilarabicreader.R;
import com.braneria.nahlawanahilarabicreader.classes.MyTextView;

import com.braneria.nahlawanahilarabicreader.listener.ServerResponse;
import com.braneria.nahlawanahilarabicreader.model.Activity;
import com.braneria.nahlawanahilarabicreader.model.GetTitleActivitiesResponse;
import com.braneria.nahlawanahilarabicreader.model.GetTitleInfoRequest;
import com.braneria.nahlawanahilarabicreader.model.Title;
import com.braneria.nahlawanahilarabicreader.ui.fragments.MyReflectionPopUp;
import com.braneria.nahlawanahilarabicreader.ui.fragments.RateDialogFragment;
import com.braneria.nahlawanahilarabicreader.utilities.Apis;
import com.braneria.nahlawanahilarabicreader.utilities.Constants;
import com.braneria.nahlawanahilarabicreader.utilities.Registry;
import com.braneria.nahlawanahilarabicreader.utilities.Util;
import com.braneria.nahlawanahilarabicreader.views.MyBounceInterpolator;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONObject;

public class TitleActivitesActivity extends BaseActivity implements View.OnClickListener {

    // region variables
    Dialog dialogs;
    /**
     * Replaced in onCreate by the intent extra, or by 92 when there are extras without that key.
     * If there are no extras at all, the exception is swallowed and the id stays 20.
     */
    int titleId = 20;
    /**
     * Last successful response; the book report click reads it to choose between the printable
     * worksheet and the book report. Null until the first success.
     */
    GetTitleActivitiesResponse response;
    /**
     * Quiz entry of the response, or null when the title has none. It is saved and restored with
     * the instance state.
     */
    Activity quizObj = null;
    ProgressBar progressBar;
    Activity sortStoryObj = null;
    /**
     * Badges shown once the game or the quiz counts as completed.
     */
    Button completedGameButton, completedQuizButton;
    // endregion

    // region controles view
    RelativeLayout newWordsButton;
    Button quizButton, storyGameButton, bookReportButton;
    ImageView coverImageView, avatarImageView, newFeatuer;
    MyTextView welcomeMessageTextView;
    ArrayList<Activity> activities;
    // endregion

    // region flags
    int QUIZ_REQUEST_CODE = 100;
    /**
     * Request codes that onActivityResult matches to tell the quiz result from the game result.
     */
    int STORY_GAME_REQUEST_CODE = 110;
    /**
     * Saved with the instance state; when it is restored as true, onCreate shows the rating dialog
     * again.
     */
    boolean isDialogShown = false;
    /**
     * finishSortStory and finishQuiz are passed as extras to the child activities.
     */
    boolean finishSortStory = false;
    boolean finishQuiz = false;
    MyReflectionPopUp myReflectionPopUp;
    boolean isMyReflectionPopUpShow = false;
    /**
     * Passed to both child activities. updateUI sets it when either activity is completed or
     * either button ends disabled, and onActivityResult sets it after a successful quiz or game.
     */
    boolean isLastActivity = false;

    View quizView, storyGameView, messageView, newWordsView, bookReportView;

    // endregion
    @Override
    protected void onUserLeaveHint() {
        // Runs as the user leaves through home or recents and toggles the soft keyboard through
        // the window's context.
        InputMethodManager imm = (InputMethodManager) getWindow().getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY, 0);

        super.onUserLeaveHint();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Chosen on each resume, so a changed avatar shows on return; with no student the Nahla
        // image is used.
        if (student != null && student.getAvatarID() == Constants.NAHIL) {
            avatarImageView.setImageResource(R.drawable.nahil_dashboard);

        } else {
            avatarImageView.setImageResource(R.drawable.nahla_great);

        }
        // Replays the staggered bounce of the buttons and the message bubble each time the screen
        // comes back.
        if (messageView != null) {
            animateView();

        }

        // A flag set elsewhere on MyApp closes this screen as soon as it resumes.
        if (MyApp.isIncorrectAnswer) {

            finish();
        }
    }

    // region onCreate Method
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activites);

        storyGameButton = (Button) findViewById(R.id.storyGameButton);

        progressBar = (ProgressBar) findViewById(R.id.progressBar);

        quizButton = (Button) findViewById(R.id.quizButton);
        newWordsButton = (RelativeLayout) findViewById(R.id.newWordsButton);
        bookReportButton = (Button) findViewById(R.id.bookReportButton);

        completedQuizButton = (Button) findViewById(R.id.completedQuizButton);
        completedGameButton = (Button) findViewById(R.id.completedGameButton);
        avatarImageView = (ImageView) findViewById(R.id.avatarImageView);
        coverImageView = (ImageView) findViewById(R.id.coverImageView);
        welcomeMessageTextView = (MyTextView) findViewById(R.id.welcomeMessageTextView);

        if (savedInstanceState != null) {
            isMyReflectionPopUpShow = savedInstanceState.getBoolean("isMyReflectionPopUpShow", false);
        }

        // Nahla's avatar uses a different bubble. Unlike onResume, this reads MyApp.getStudent()
        // directly.
        if (MyApp.getStudent().getAvatarID() == Constants.NAHLA) {

            welcomeMessageTextView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bubble_2));
        }

        // region load previouse values
        if (savedInstanceState != null) {
            // Restored values hold only until the server response arrives; updateUI then
            // overwrites both objects.
            quizObj = (Activity) savedInstanceState.getSerializable(Constants.QUIZ_OBJ);
            sortStoryObj = (Activity) savedInstanceState.getSerializable(Constants.SORT_STORY_OBJ);
            finishSortStory = savedInstanceState.getBoolean(Constants.FINISH_SORT_STORY, false);
            finishQuiz = savedInstanceState.getBoolean("finishQuiz", false);
        }
        // endregion

        quizView = findViewById(R.id.quizView);
        storyGameView = findViewById(R.id.storyGameView);
        messageView = findViewById(R.id.messageView);

        newWordsView = findViewById(R.id.newWordsView);
        bookReportView = findViewById(R.id.bookReportView);
        newFeatuer = (ImageView) findViewById(R.id.newFeatuer);
        // isNew compares this tag, as a string, against the student's new-feature version entries.
        newFeatuer.setTag(Constants.THREE_TOW_VERSION);
        newFeatuer.setVisibility(View.GONE);
        isNew();

        storyGameButton.setOnClickListener(this);
        quizButton.setOnClickListener(this);
        newWordsButton.setOnClickListener(this);
        bookReportButton.setOnClickListener(this);

        if (savedInstanceState != null) {
            isDialogShown = savedInstanceState.getBoolean(Constants.IS_DIALOG_SHOWN);
            if (isDialogShown) {
                DialogFragment dialogFragment = new RateDialogFragment();
                dialogFragment.show(getSupportFragmentManager(), "ratingDialog");
            }
        }
        // The registry key is the version code as a string; for example, version code 35 reads key
        // "35". While that flag is false, which is also its default, the rating dialog opens on
        // every create, unless one is already present.
        if (!Registry.getValue(context, Util.getVersionCode(context) + "", false) && getSupportFragmentManager().findFragmentByTag("ratingDialog") == null) {
            DialogFragment dialogFragment = new RateDialogFragment();
            dialogFragment.show(getSupportFragmentManager(), "ratingDialog");
        }

        try {
            // getInt returns 92 when the key is missing; getExtras() returning null raises an
            // exception that the empty catch swallows.
            titleId = getIntent().getExtras().getInt(Constants.TITLE_ID, 92);
        } catch (Exception e) {

        }
        // The cover URL is the static base URL, the title-page path, the id and "/1"; default_book
        // shows while it loads and when it fails.
        Picasso.with(context).load(MyApp.checkMobileAppUpdateStatusResponse.getData().getStaticUrl() + Constants.BASE_URL_TITLE_PAGE + titleId + "/1")
                .placeholder(R.drawable.default_book).error(R.drawable.default_book)
                .into(coverImageView);
        // Runs last, because its callbacks touch the progress bar and buttons bound above.
        getTitleActivities();
    }


    // endregion

    // region super methods override and parser result method
    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        // Open dialogs are dismissed before saving; the saved flags let onCreate decide whether to
        // show them again.
        if (isDialogShown) {
            dialogs.dismiss();
        }

        if (isMyReflectionPopUpShow) {
            myReflectionPopUp.dismiss();
        }
        savedInstanceState.putBoolean("isMyReflectionPopUpShow", isMyReflectionPopUpShow);
        savedInstanceState.putBoolean(Constants.IS_DIALOG_SHOWN, isDialogShown);
        savedInstanceState.putSerializable(Constants.QUIZ_OBJ, quizObj);
        savedInstanceState.putSerializable(Constants.SORT_STORY_OBJ, sortStoryObj);
        savedInstanceState.putBoolean("finishQuiz", finishQuiz);
        savedInstanceState.putBoolean(Constants.FINISH_SORT_STORY, finishSortStory);
        super.onSaveInstanceState(savedInstanceState);
    }


    /**
     * Reapplies button state and the shared MyApp flags from quizObj and sortStoryObj. Each block
     * is checked independently in order, so later blocks override earlier ones. Example: quiz done
     * and story not done enables the quiz button, sets finishQuiz and sets the shared flags to
     * quiz true and story false; the block at 369 then enables the story button and the last block
     * shows the quiz badge again.
     */
    public void handellEnableDisableButtons() {

        if (quizObj != null && sortStoryObj != null && quizObj.isActivityCompleted() && sortStoryObj.isActivityCompleted()) {
            /*
             * Quiz and story completed
             */
            quizButton.setEnabled(true);
            quizButton.setAlpha(1f);
            finishQuiz = true;
            finishSortStory = true;
            MyApp.title = new Title();
            MyApp.title.setActivitesCompleted(true);
            MyApp.title.setTitleID(titleId);

            MyApp.checkActivites.setFinishQuiz(true);
            MyApp.checkActivites.setSortStoryFinish(true);

            storyGameButton.setEnabled(true);
            storyGameButton.setAlpha(1f);
            completedGameButton.setVisibility(View.VISIBLE);
            completedQuizButton.setVisibility(View.VISIBLE);
        }

        if ((quizObj != null && quizObj.isActivityCompleted()) && (sortStoryObj != null && !sortStoryObj.isActivityCompleted())) {
            /**
             * Quiz completed, story not completed
             */
            quizButton.setEnabled(true);
            quizButton.setAlpha(1f);
            finishQuiz = true;
            MyApp.checkActivites.setFinishQuiz(true);
            MyApp.checkActivites.setSortStoryFinish(false);
            completedQuizButton.setVisibility(View.VISIBLE);


        }
        // A title with no story game counts the story as finished, so both shared flags become
        // true and MyApp.title is marked complete.
        if ((quizObj != null && quizObj.isActivityCompleted()) && sortStoryObj == null) {
            /**
             * Quiz completed, title has no sort story
             */
            quizButton.setEnabled(true);
            quizButton.setAlpha(1f);
            MyApp.checkActivites.setFinishQuiz(true);
            MyApp.checkActivites.setSortStoryFinish(true);
            MyApp.title.setActivitesCompleted(true);
            MyApp.title.setTitleID(titleId);
            finishQuiz = true;
            completedQuizButton.setVisibility(View.VISIBLE);

        }

        if ((quizObj != null && !quizObj.isActivityCompleted()) && (sortStoryObj != null && sortStoryObj.isActivityCompleted())) {
            /**
             * Sort story completed, quiz not completed
             */
            completedGameButton.setVisibility(View.VISIBLE);
            storyGameButton.setEnabled(true);
            finishSortStory = true;
            storyGameButton.setAlpha(1f);
            MyApp.checkActivites.setSortStoryFinish(true);
            MyApp.checkActivites.setFinishQuiz(false);
        }
        if (sortStoryObj != null && sortStoryObj.isActivityCompleted() && quizObj == null) {
            /**
             * Sort story completed, title has no quiz
             */
            completedGameButton.setVisibility(View.VISIBLE);
            storyGameButton.setEnabled(true);
            finishSortStory = true;
            storyGameButton.setAlpha(1f);
            MyApp.checkActivites.setFinishQuiz(true);
            MyApp.title.setActivitesCompleted(true);
            MyApp.title.setTitleID(titleId);

            MyApp.checkActivites.setSortStoryFinish(true);

        }

        // With no story game there is nothing to play: the button is disabled and dimmed while
        // finishSortStory is set to true.
        if (quizObj != null && !quizObj.isActivityCompleted() && sortStoryObj == null) {
            /**
             * Quiz not completed, title has no sort story
             */

            completedGameButton.setVisibility(View.GONE);
            storyGameButton.setEnabled(false);
            finishSortStory = true;

            MyApp.checkActivites.setFinishQuiz(false);
            MyApp.checkActivites.setSortStoryFinish(true);
            storyGameButton.setAlpha(.5f);

        }
        // Whenever the title has a story game, its button ends enabled at full alpha, whatever the
        // blocks above or updateUI set.
        if (sortStoryObj != null) {
            storyGameButton.setAlpha(1f);
            storyGameButton.setEnabled(true);
        }
        // A completed quiz always leaves the quiz button enabled with its badge showing, even
        // though updateUI dimmed it.
        if (quizObj != null && quizObj.isActivityCompleted()) {

            /**
             * Quiz checked
             */
            quizButton.setEnabled(true);
            quizButton.setAlpha(1f);
            completedQuizButton.setVisibility(View.VISIBLE);
        }


    }

    /**
     * Picks the story and quiz entries out of the list by activity id and ignores any other id. A
     * completed entry disables and dims its button, shows its badge and sets isLastActivity; if an
     * id appears twice, the later entry wins. It then runs the button rules, enables the clouds
     * and sets isLastActivity whenever either button ends disabled.
     */
    private void updateUI() {
        for (Activity activity : activities) {
            if (activity.getActivityID() == Constants.SORT_STORY_ACTIVITY_ID) {
                if (activity.isActivityCompleted()) {
                    isLastActivity = true;
                    storyGameButton.setEnabled(false);
                    sortStoryObj = activity;
                    storyGameButton.setAlpha(0.5f);
                    completedGameButton.setVisibility(View.VISIBLE);
                } else {
                    storyGameButton.setEnabled(true);
                    storyGameButton.setAlpha(1f);
                    completedGameButton.setVisibility(View.GONE);
                    sortStoryObj = activity;
                }
            } else if (activity.getActivityID() == Constants.QUIZ_ACTIVITY_ID) {
                if (activity.isActivityCompleted()) {
                    isLastActivity = true;

                    quizObj = activity;
                    quizButton.setEnabled(false);
                    quizButton.setAlpha(0.5f);

                    completedQuizButton.setVisibility(View.VISIBLE);

                } else {
                    quizButton.setEnabled(true);
                    quizButton.setAlpha(1f);
                    quizObj = activity;

                    completedQuizButton.setVisibility(View.GONE);
                }
            }
        }

        handellEnableDisableButtons();
        enabledClouds();
        if (!isLastActivity) {
            if (!quizButton.isEnabled() || !storyGameButton.isEnabled()) {
                isLastActivity = true;
            }
        }
    }

    /**
     * For each of the student's version entries whose version equals the badge's tag and which has
     * showNewFeatures set, shows the badge 2000 ms later with an up-down animation. With no list
     * the badge stays hidden.
     */
    public void isNew() {
        if (MyApp.getStudent().getNewFeaturesRealeseVersionInfo() != null) {
            for (int i = 0; i < MyApp.getStudent().getNewFeaturesRealeseVersionInfo().size(); i++) {
                if (MyApp.getStudent().getNewFeaturesRealeseVersionInfo().get(i) != null) {
                    if ((newFeatuer.getTag() + "").equals(MyApp.getStudent().getNewFeaturesRealeseVersionInfo().get(i).getVersion())) {
                        if (MyApp.getStudent().getNewFeaturesRealeseVersionInfo().get(i).isShowNewFeatures()) {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    newFeatuer.setVisibility(View.VISIBLE);
                                    Util.upDownAnimationImage(context, newFeatuer);
                                }
                            }, 2000);

                        }
                    }
                }
            }
        }
    }

    public void getTitleActivities() {
        try {
            GetTitleInfoRequest getTitleInfoRequest = new GetTitleInfoRequest();

            getTitleInfoRequest.setTitleID(titleId);
            // Every callback that hides the progress bar runs after the request ends; auth and
            // concurrent-user events go to the BaseActivity handlers instead.
            serverManger.getTitleActivities(Apis.GET_TITLE_ACTIVITES, getTitleInfoRequest, new ServerResponse() {
                @Override
                public void onSucess(JSONObject result) {
                    progressBar.setVisibility(View.GONE);
                    int id = parserManger.getTitleActivitiesResponse(result).getStatus().getID();
                    switch (id) {
                        case Constants.SUCCESS://success call

                            // Stored before the branch on the status id, so it is set for all
                            // three title statuses.
                            MyApp.IsTitleInStudentReadingLevel = parserManger.getTitleActivitiesResponse(result).getData().getTitleInStudentReadingLevel();

                            // Status 1 loads the activities and updates the buttons, 2 shows a
                            // message that the story is not in the student's reading level, and 3
                            // shows an alert carrying an intent to MainActivity.
                            if (parserManger.getTitleActivitiesResponse(result).getData().getTitleActivityStatusID() == 1) {

                                activities = parserManger.getTitleActivitiesResponse(result).getData().getActivities();
                                response = parserManger.getTitleActivitiesResponse(result);
                                // The parsed response is also shared through MyApp for other
                                // screens.
                                MyApp.getTitleActivitiesResponse = parserManger.getTitleActivitiesResponse(result);
                                updateUI();
                            } else if (parserManger.getTitleActivitiesResponse(result).getData().getTitleActivityStatusID() == 2) {
                                /**
                                 * Story not in student reading level
                                 */
                                showMessage(getResources().getString(R.string.story_not_in_student_reading_level),
                                        true);
                            } else if (parserManger.getTitleActivitiesResponse(result).getData().getTitleActivityStatusID() == 3) {
                                /**
                                 * Assignment without quizzes
                                 */
                                Intent intent = new Intent(context, MainActivity.class);
                                Util.ShowAlertDialogWithIntentKillActivity(context, getResources().getString(R.string.assigment_assigened_without_quizez), false, intent);
                            }
                            break;
                        case Constants.INTERNAL_ERROR:
                            showMessage(getResources().getString(R.string.general_Failed_error));
                            break;
                        // For any other status only the reflection and book report buttons are
                        // enabled; the quiz and game buttons keep their layout state.
                        default:
                            enabledClouds();
                            break;
                    }
                }

                @Override
                public void onFailed(JSONObject error) {
                    progressBar.setVisibility(View.GONE);
                    showMessage(getResources().getString(R.string.general_Failed_error));
                }

                @Override
                public void onNoInternetConnection(String error) {
                    progressBar.setVisibility(View.GONE);
                    showMessage(error);
                }

                @Override
                public void onDownLoadFile(ResponseBody result) {

                }

                @Override
                public void onAuth() {
                    authenticateAccount();
                }

                @Override
                public void onConcurentUser() {

                    concurrentUser();
                }
            });
        } catch (Exception e) {
            // A failure while building or sending the request still leaves the two buttons that do
            // not depend on completion usable.
            enabledClouds();

            e.printStackTrace();
        }
    }

    /**
     * The new-words and book report buttons do not depend on completion state, so any path that
     * ends the loading enables them.
     */
    public void enabledClouds() {

        newWordsButton.setEnabled(true);
        newWordsButton.setAlpha(1f);
        bookReportButton.setEnabled(true);
        bookReportButton.setAlpha(1f);
    }
    // endregion

    // region onClick method
    @Override
    public void onClick(final View v) {


        // The click effect plays first, and navigation is posted 100 ms later so the effect is
        // visible; v is final so the Runnable can read its id.
        Util.addClickEffect(v);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent;
                switch (v.getId()) {

                    case R.id.quizButton:
                        intent = new Intent(TitleActivitesActivity.this, QuizActivity.class);
                        // Each child activity reads its own extra keys: the quiz takes "titleID",
                        // the game takes "storyID".
                        intent.putExtra("titleID", titleId);
                        intent.putExtra("finishQuiz", finishQuiz);
                        intent.putExtra("isLastActivity", isLastActivity);
                        startActivityForResult(intent, QUIZ_REQUEST_CODE);

                        break;
                    case R.id.storyGameButton:
                        intent = new Intent(TitleActivitesActivity.this, SortStoryActivity.class);
                        intent.putExtra("storyID", titleId);
                        intent.putExtra("isLastActivity", isLastActivity);
                        intent.putExtra("finishSortStory", finishSortStory);

                        startActivityForResult(intent, STORY_GAME_REQUEST_CODE);
                        break;
                    case R.id.newWordsButton:
                        showMyReflectionPopUp();
                        break;
                    case R.id.bookReportButton:
                        // Before the first successful response, response is null and the book
                        // report opens.
                        if (response != null && response.getData().isHasPrintableWokssheet()) {
                            intent = new Intent(TitleActivitesActivity.this, PrintableNewQuizActivity.class);
                            intent.putExtra("id", titleId);
                        } else {
                            intent = new Intent(TitleActivitesActivity.this, BookReportActivity.class);
                            // The book report opens as PDF type 1 in view mode rather than print
                            // mode.
                            intent.putExtra("PDF_TYPE", 1);
                            intent.putExtra("titleId", titleId);
                            intent.putExtra("isPrint", false);
                        }

                        startActivity(intent);

                        break;

                }
            }
        }, 100);

    }

    /**
     * Opens a reflection pop-up for this title; its close callback dismisses it through the field,
     * which the save step also uses.
     */
    public void showMyReflectionPopUp() {
        Title title = new Title();
        title.setTitleID(titleId);
        myReflectionPopUp = new MyReflectionPopUp(title, new MyReflectionPopUp.Close() {
            @Override
            public void onClose() {
                myReflectionPopUp.dismiss();

            }
        });
        FragmentManager fm = getSupportFragmentManager();

        myReflectionPopUp.show(fm, "popUp");
    }
    // endregion

    // region etc
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A successful quiz disables and dims the quiz button, while a successful game keeps the
        // game button enabled; both show their badge.
        if (resultCode == RESULT_OK && requestCode == QUIZ_REQUEST_CODE) {
            quizButton.setEnabled(false);
            quizButton.setAlpha(.5f);

            completedQuizButton.setVisibility(View.VISIBLE);
            isLastActivity = true;
        } else if (resultCode == RESULT_OK && requestCode == STORY_GAME_REQUEST_CODE) {

            storyGameButton.setEnabled(true);
            storyGameButton.setAlpha(1f);

            completedGameButton.setVisibility(View.VISIBLE);
            isLastActivity = true;
        } else if (resultCode == 1 && (requestCode == QUIZ_REQUEST_CODE || requestCode == STORY_GAME_REQUEST_CODE)) {
            // result code 1: the child activity asks to open the reader
            setResult(1);
            // Result code 1 is passed up to the caller and a shared flag is set for the reader
            // before this screen closes.
            MyApp.shouldGoToReader = true;
            finish();

        }

        // Runs after every result, including after finish() on result code 1; its updateUI then
        // overrides the button state set above.
        getTitleActivities();


    }
    // endregion

    void animateView() {

        try {

            // The message bubble gets its own interpolator values; all other views share the first
            // one.
            MyBounceInterpolator interpolator = new MyBounceInterpolator(0.10, 20);
            MyBounceInterpolator interpolator2 = new MyBounceInterpolator(0.20, 50);
            Animation a, a2, a3, a4, a5;

            a = AnimationUtils.loadAnimation(context, R.anim.bounce_left);
            a2 = AnimationUtils.loadAnimation(context, R.anim.bounce_custom);
            a3 = AnimationUtils.loadAnimation(context, R.anim.bounce_left);
            a4 = AnimationUtils.loadAnimation(context, R.anim.bounce_right);
            a5 = AnimationUtils.loadAnimation(context, R.anim.bounce_center);

            // On tablets the story game button bounces in from the right instead of using the
            // custom bounce.
            if (Util.isTablet(context)) {
                a2 = AnimationUtils.loadAnimation(context, R.anim.bounce_right);

            }
            a.setInterpolator(interpolator);
            a2.setInterpolator(interpolator);
            a3.setInterpolator(interpolator);
            a4.setInterpolator(interpolator);
            a5.setInterpolator(interpolator2);

            // Start offsets stagger the entrances: story game at 100 ms, quiz at 500, book report
            // at 1000, new words at 1500 and the message bubble last at 2000.
            a2.setStartOffset(100);
            a.setStartOffset(500);
            a4.setStartOffset(1000);
            a3.setStartOffset(1500);
            a5.setStartOffset(2000);

            quizView.startAnimation(a);
            bookReportView.startAnimation(a4);

            storyGameView.startAnimation(a2);

            newWordsView.startAnimation(a3);

            messageView.startAnimation(a5);


        } catch (Exception e) {

            e.printStackTrace();
        }
    }


    @Override
    public void onLogin(boolean valu) {

    }
}
