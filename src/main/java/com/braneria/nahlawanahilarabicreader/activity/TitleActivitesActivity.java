/*
 * Screen for one book title's follow-up tasks: a quiz, a sort-story game, a new-words reflection
 * popup and a book report. onCreate binds views, restores saved flags, may show a rating dialog,
 * loads the cover with Picasso and then asks the server for the title's activities. The success
 * callback stores the quiz and game Activity objects; updateUI and handellEnableDisableButtons
 * then set button enablement, alpha and completed badges, and write the shared
 * MyApp.checkActivites and MyApp.title state. Clicks start the quiz or game for a result after a
 * short delay, and each result triggers a fresh fetch. quizObj, sortStoryObj, finishQuiz,
 * finishSortStory and isLastActivity carry state between fetch, clicks and results.
 */
package com.braneria.nahlawanahilarabicreader.activity;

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

import androidx.fragment.app.FragmentManager;

import com.braneria.nahlawanahilarabicreader.MyApp;
import com.braneria.nahlawanahilarabicreader.R;
import com.braneria.nahlawanahilarabicreader.classes.MyTextView;
import com.braneria.nahlawanahilarabicreader.fragment.MyReflectionPopUp;
import com.braneria.nahlawanahilarabicreader.fragment.RateDialogFragment;
import com.braneria.nahlawanahilarabicreader.listener.ServerResponse;
import com.braneria.nahlawanahilarabicreader.model.Activity;
import com.braneria.nahlawanahilarabicreader.model.GetTitleActivitiesResponse;
import com.braneria.nahlawanahilarabicreader.model.GetTitleInfoRequest;
import com.braneria.nahlawanahilarabicreader.model.Title;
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


    Button storyGameButton;
    Button quizButton;
    RelativeLayout newWordsButton;
    Button bookReportButton;

    View quizView;
    View storyGameView;
    View messageView;
    View newWordsView;
    View bookReportView;
    Dialog dialogs;
    ProgressBar progressBar ;
    Button completedQuizButton ;
    Button completedGameButton ;
    ImageView newFeatuer ;

    ImageView coverImageView,avatarImageView ;

    /**
     * Replaced in onCreate from the intent. If extras exist without the key it becomes 92; if
     * getExtras() is null the exception is caught and 20 stays.
     */
    int titleId = 20 ;
    ArrayList<Activity> activities ;
    MyTextView welcomeMessageTextView ;
    Activity quizObj=null ;
    Activity sortStoryObj =null ;
    /**
     * The two request codes tell onActivityResult which child screen returned.
     */
    int QUIZ_REQUEST_CODE = 100 ;
    int STORY_GAME_REQUEST_CODE = 110 ;
    GetTitleActivitiesResponse response;
    boolean isDialogShown = false;
    boolean finishSortStory = false;
    boolean finishQuiz = false;
    boolean isMyReflectionPopUpShow = false;
    /**
     * Sent to both child screens. Set true once either activity is reported completed, or after a
     * fetch leaves either button disabled.
     */
    boolean isLastActivity = false;

    MyReflectionPopUp myReflectionPopUp;

    @Override
    protected void onUserLeaveHint() {
        // Toggles the soft keyboard when the user leaves the screen, for example with Home, before
        // the default handling.
        InputMethodManager inputManager = (InputMethodManager)getWindow().getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT,0);
        super.onUserLeaveHint();
    }

    @Override
    public void onResume() {
        super.onResume();

        // A null student or any avatar other than Nahil gets the Nahla image.
        if(student!=null && student.getAvatarID()== Constants.NAHIL)
        {
            avatarImageView.setImageResource(R.drawable.nahil_dashboard);
        }
        else
        {
            avatarImageView.setImageResource(R.drawable.nahla_great);
        }


        // messageView is bound in onCreate, so the entrance animation replays on every resume
        // after creation.
        if(messageView!=null)
            animateView();

        // Shared flag set elsewhere; while it is true this screen closes as soon as it resumes.
        if (MyApp.isIncorrectAnswer) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activites) ;
        storyGameButton = (Button) findViewById(R.id.storyGameButton);
        progressBar = (ProgressBar)findViewById(R.id.progressBar);
        quizButton = (Button) findViewById(R.id.quizButton);
        newWordsButton = (RelativeLayout) findViewById(R.id.newWordsButton);
        bookReportButton = (Button) findViewById(R.id.bookReportButton);
        completedQuizButton = (Button)findViewById(R.id.completedQuizButton) ;
        completedGameButton = (Button)findViewById(R.id.completedGameButton) ;
        avatarImageView = (ImageView)findViewById(R.id.avatarImageView) ;
        coverImageView = (ImageView)findViewById(R.id.coverImageView) ;
        welcomeMessageTextView = (MyTextView)findViewById(R.id.welcomeMessageTextView) ;
        if (savedInstanceState!=null) {
            isMyReflectionPopUpShow  = savedInstanceState.getBoolean("isMyReflectionPopUpShow", false) ;
        }
        // Unlike onResume, this reads the student without a null check.
        if (MyApp.getStudent().getAvatarID() == Constants.NAHLA) {
            welcomeMessageTextView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bubble_2));
        }

        if(savedInstanceState!=null) {
            // Restores the last known quiz and game state. A successful fetch replaces quizObj and
            // sortStoryObj again.
            quizObj = ((Activity)savedInstanceState.getSerializable(Constants.QUIZ_OBJ)) ;
            sortStoryObj = ((Activity)savedInstanceState.getSerializable(Constants.SORT_STORY_OBJ)) ;

            finishSortStory = savedInstanceState.getBoolean(Constants.FINISH_SORT_STORY, false);
            finishQuiz = savedInstanceState.getBoolean("finishQuiz", false);
        }


        quizView = findViewById(R.id.quizView) ;
        storyGameView = findViewById(R.id.storyGameView) ;
        messageView = findViewById(R.id.messageView) ;
        newWordsView = findViewById(R.id.newWordsView) ;
        bookReportView = findViewById(R.id.bookReportView) ;
        newFeatuer = (ImageView)findViewById(R.id.newFeatuer);
        // The tag holds a version constant that isNew compares as text with each release entry;
        // the badge stays hidden unless a match asks for it.
        newFeatuer.setTag(Constants.THREE_TOW_VERSION);
        newFeatuer.setVisibility(View.GONE);
        isNew();
        storyGameButton.setOnClickListener(this);
        quizButton.setOnClickListener(this);
        newWordsButton.setOnClickListener(this);
        bookReportButton.setOnClickListener(this);


        if (savedInstanceState!=null) {
            isDialogShown = savedInstanceState.getBoolean(Constants.IS_DIALOG_SHOWN) ;
            if (isDialogShown) {
                FragmentManager fm = getSupportFragmentManager();
                RateDialogFragment editNameDialogFragment = new RateDialogFragment();
                editNameDialogFragment.show(fm, "ratingDialog");
            }
        }

        // The registry key is the current version code as text, so the rating dialog keeps showing
        // on each creation, unless one is already present, until that key is stored as true.
        if (!Registry.getValue(context, Util.getVersionCode(context) + "", false) && getSupportFragmentManager().findFragmentByTag("ratingDialog") == null) {
            FragmentManager fm = getSupportFragmentManager();
            RateDialogFragment editNameDialogFragment = new RateDialogFragment();
            editNameDialogFragment.show(fm, "ratingDialog");
        }
        try {
            // Any exception, such as null extras, is swallowed so the default id is used.
            titleId = getIntent().getExtras().getInt(Constants.TITLE_ID,92) ;
        }
        catch (Exception e)
        {

        }
        // The cover URL is the static base URL, the title page path, the id and "/1", so title 92
        // ends in "92/1". The default book image is shown while loading and on error.
        Picasso.with(context).load(MyApp.checkMobileAppUpdateStatusResponse.getData().getStaticUrl() + Constants.BASE_URL_TITLE_PAGE + titleId + "/1").placeholder(R.drawable.default_book).error(R.drawable.default_book).into(coverImageView);

        // Runs last so that titleId and all views are ready for the callback.
        getTitleActivities() ;




    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Open dialogs are dismissed before saving; onCreate shows them again from the saved
        // flags.
        if (isDialogShown) {
            dialogs.dismiss();
        }
        if (isMyReflectionPopUpShow)
            myReflectionPopUp.dismiss();
        outState.putBoolean("isMyReflectionPopUpShow", isMyReflectionPopUpShow);
        outState.putBoolean(Constants.IS_DIALOG_SHOWN, isDialogShown);
        outState.putSerializable(Constants.QUIZ_OBJ,quizObj);
        outState.putSerializable(Constants.SORT_STORY_OBJ,sortStoryObj);
        outState.putBoolean("finishQuiz", finishQuiz);
        outState.putBoolean(Constants.FINISH_SORT_STORY, finishSortStory);
        super.onSaveInstanceState(outState);

    }



    /**
     * Reconciles the buttons and the shared MyApp flags with the completion of quizObj and
     * sortStoryObj. A missing activity (null) counts as finished in the shared flags. The blocks
     * run in order and later ones override earlier ones. The last two blocks re-enable the game
     * button whenever a game exists, and the quiz button whenever the quiz is completed, undoing
     * the disabling done in updateUI. Example: both completed leaves both buttons enabled at full
     * alpha with completed badges.
     */
    public void handellEnableDisableButtons() {



        // Both done: MyApp.title is replaced by a new Title marked complete for this id.
        if ( quizObj!=null &&   sortStoryObj!=null && quizObj.isActivityCompleted() && sortStoryObj.isActivityCompleted()) {
            quizButton.setEnabled(true);
            quizButton.setAlpha(1);
            finishQuiz = true;
            finishSortStory = true;
            MyApp.title = new Title();
            MyApp.title.setActivitesCompleted(true);
            MyApp.title.setTitleID(titleId);
            MyApp.checkActivites.setFinishQuiz(true);
            MyApp.checkActivites.setSortStoryFinish(true);
            storyGameButton.setEnabled(true);
            storyGameButton.setAlpha(1);
            completedGameButton.setVisibility(View.VISIBLE);
            completedQuizButton.setVisibility(View.VISIBLE);

        }

        // Quiz done, game pending: only the quiz side is marked finished.
        if ( quizObj!=null &&  quizObj.isActivityCompleted() &&   sortStoryObj!=null && !sortStoryObj.isActivityCompleted()) {
            quizButton.setEnabled(true);
            quizButton.setAlpha(1);
            finishQuiz = true;
            MyApp.checkActivites.setFinishQuiz(true);
            MyApp.checkActivites.setSortStoryFinish(false);
            completedQuizButton.setVisibility(View.VISIBLE);

        }


        // Only a quiz exists and it is done, so the game counts as finished. This edits whatever
        // Title MyApp.title already holds rather than creating one.
        if ( quizObj!=null &&  quizObj.isActivityCompleted() &&   sortStoryObj==null ) {
            quizButton.setEnabled(true);
            quizButton.setAlpha(1);
            MyApp.checkActivites.setFinishQuiz(true);
            MyApp.checkActivites.setSortStoryFinish(true);
            MyApp.title.setActivitesCompleted(true);
            MyApp.title.setTitleID(titleId);
            finishQuiz = true;
            completedQuizButton.setVisibility(View.VISIBLE);

        }


        // Game done, quiz pending.
        if ( quizObj!=null &&  !quizObj.isActivityCompleted() &&   sortStoryObj!=null && sortStoryObj.isActivityCompleted()) {
            completedGameButton.setVisibility(View.VISIBLE);
            storyGameButton.setEnabled(true);
            finishSortStory = true;
            storyGameButton.setAlpha(1);
            MyApp.checkActivites.setSortStoryFinish(true);
            MyApp.checkActivites.setFinishQuiz(false);

        }

        // Only a game exists and it is done, so the quiz counts as finished and the title is
        // marked complete.
        if ( sortStoryObj!=null &&  sortStoryObj.isActivityCompleted() &&   quizObj==null ) {
            completedGameButton.setVisibility(View.VISIBLE);
            storyGameButton.setEnabled(true);
            finishSortStory = true;
            storyGameButton.setAlpha(1);
            MyApp.checkActivites.setFinishQuiz(true);
            MyApp.title.setActivitesCompleted(true);
            MyApp.title.setTitleID(titleId);

            MyApp.checkActivites.setSortStoryFinish(true);

        }

        // Only an unfinished quiz exists. With no game to play, its button is disabled and faded,
        // yet finishSortStory is set true.
        if ( quizObj!=null &&  !quizObj.isActivityCompleted() &&   sortStoryObj==null ) {
            completedGameButton.setVisibility(View.GONE);
            storyGameButton.setEnabled(false);
            finishSortStory = true;
            MyApp.checkActivites.setFinishQuiz(false);
            MyApp.checkActivites.setSortStoryFinish(true);
            storyGameButton.setAlpha(.5f);
        }


        // Any existing game is enabled at this point, whatever its completion.
        if ( sortStoryObj!=null    ) {
            storyGameButton.setAlpha(1);
            storyGameButton.setEnabled(true);
        }

        if ( quizObj!=null &&  quizObj.isActivityCompleted() ) {
            quizButton.setEnabled(true);
            quizButton.setAlpha(1);
            completedQuizButton.setVisibility(View.VISIBLE);

        }




    }



    /**
     * Walks the fetched activities, recording the game (id 2) and the quiz (id 1) and setting
     * their buttons. Other ids are ignored. handellEnableDisableButtons then overrides these
     * states.
     */
    private void updateUI()
    {
        for (Activity activity:activities)
        {
            // activity id 2: sort story game
            if (activity.getActivityID()==2)
            {
                if (activity.isActivityCompleted()) {
                    // Finishing either activity marks the next one as the last.
                    isLastActivity = true ;
                    storyGameButton.setEnabled(false);
                    sortStoryObj = activity;
                    storyGameButton.setAlpha(.5f);
                    completedGameButton.setVisibility(View.VISIBLE);
                } else {
                    storyGameButton.setEnabled(true);
                    storyGameButton.setAlpha(1);
                    completedGameButton.setVisibility(View.GONE);
                    sortStoryObj = activity;
                }
            }
            // activity id 1: quiz
            else if(activity.getActivityID()==1)
            {
                if (activity.isActivityCompleted()) {
                    isLastActivity = true ;
                    quizObj = activity;
                    quizButton.setEnabled(false);
                    quizButton.setAlpha(.5f);
                    completedQuizButton.setVisibility(View.VISIBLE);

                } else {
                    quizButton.setEnabled(true);
                    quizButton.setAlpha(1);
                    quizObj = activity;
                    completedQuizButton.setVisibility(View.GONE);
                }
            }
        }

        handellEnableDisableButtons();
        enabledClouds();
        // Example: only an unfinished quiz exists, so the game button ends disabled and
        // isLastActivity becomes true.
        if (!isLastActivity ) {
            if (!quizButton.isEnabled() || !storyGameButton.isEnabled())
                isLastActivity = true ;

        }
    }



    /**
     * Scans the student's release-version list, skipping null entries. For an entry whose version
     * equals the badge tag and that asks to show new features, it shows the badge with an up-down
     * animation after 2000 ms. Each matching entry posts its own delayed runnable.
     */
    public void isNew()
    {

        if(MyApp.getStudent().getNewFeaturesRealeseVersionInfo()!=null) {
            for (int i = 0; i < MyApp.getStudent().getNewFeaturesRealeseVersionInfo().size(); i++) {
                if (MyApp.getStudent().getNewFeaturesRealeseVersionInfo().get(i) != null)
                    if ((newFeatuer.getTag() + "").equals(MyApp.getStudent().getNewFeaturesRealeseVersionInfo().get(i).getVersion()))
                        if (MyApp.getStudent().getNewFeaturesRealeseVersionInfo().get(i).isShowNewFeatures()) {
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    newFeatuer.setVisibility(View.VISIBLE);
                                    Util.upDownAnimationImage(context, newFeatuer);
                                }
                            }, 2000);

                        }
            }
        }
    }

    /**
     * Sends the title id to the server. Each parserManger call in the callback re-parses the same
     * json. Status 0 branches on the title activity status: 1 stores the data and updates the UI,
     * 2 reports the title as outside the student's reading level, and 3 hands a MainActivity
     * intent to the Util alert helper. Status -101 shows the general error; any other status only
     * enables the cloud buttons.
     */
    public void getTitleActivities() {
        try {
            GetTitleInfoRequest getTitleInfoRequest = new GetTitleInfoRequest();
            getTitleInfoRequest.setTitleID(titleId);
            serverManger.getTitleActivities(Apis.GET_TITLE_ACTIVITES, getTitleInfoRequest, new ServerResponse() {
                @Override
                public void onSucess(JSONObject json) {
                    progressBar.setVisibility(View.GONE);
                    int status = parserManger.getTitleActivitiesResponse(json).getStatus().getID();
                    switch (status) {

                        case 0: {

                            // Stored globally for every status-0 reply, before the activity status
                            // is checked.
                            MyApp.IsTitleInStudentReadingLevel  = parserManger.getTitleActivitiesResponse(json).getData().getTitleInStudentReadingLevel() ;
                            if  (parserManger.getTitleActivitiesResponse(json).getData().getTitleActivityStatusID() == 1) {

                                activities = parserManger.getTitleActivitiesResponse(json).getData().getActivities();
                                response = parserManger.getTitleActivitiesResponse(json) ;
                                MyApp.getTitleActivitiesResponse = parserManger.getTitleActivitiesResponse(json);
                                updateUI() ;


                            }
                            else if (parserManger.getTitleActivitiesResponse(json).getData().getTitleActivityStatusID() == 2)
                            {
                                showMessage(getResources().getString(R.string.story_not_in_student_reading_level),new boolean[]{true});
                            }
                            else if (parserManger.getTitleActivitiesResponse(json).getData().getTitleActivityStatusID() == 3)
                            {
                                Intent i = new Intent(context, MainActivity.class);
                                Util.ShowAlertDialogWithIntentKillActivity(context, getResources().getString(R.string.assigment_assigened_without_quizez),false,i);
                            }
                        }
                            break;
                        case -101:
                            showMessage(getResources().getString(R.string.general_Failed_error));
                            break;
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
                public void onNoInternetConnection(String responseCode) {
                    progressBar.setVisibility(View.GONE);
                    showMessage(responseCode);
                }

                @Override
                public void onAuth() {
                    // Authentication and concurrent-user replies go to BaseActivity handlers, and
                    // the progress bar stays visible.
                    authenticateAccount();
                }

                @Override
                public void onConcurentUser() {
                    concurrentUser();
                }

                @Override
                public void onDownLoadFile(ResponseBody body) {

                }
            });
        }catch (Exception e )
        {    enabledClouds();
            e.printStackTrace();
        }


    }


    /**
     * The new-words and book-report buttons have no completion rule; they are enabled once a fetch
     * ends without activity data, or when building the request fails.
     */
    public void enabledClouds()
    {
        newWordsButton.setEnabled(true);
        newWordsButton.setAlpha(1);
        bookReportButton.setEnabled(true);
        bookReportButton.setAlpha(1);
    }


    @Override
    public void onClick(final View v) {


        Util.addClickEffect(v);
        // The 100 ms delay lets the click effect show before navigating. An unknown view id leaves
        // intent null and starts nothing.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = null ;

                switch (v.getId()) {
                    case R.id.storyGameButton:

                        intent= new Intent(TitleActivitesActivity.this,SortStoryActivity.class);
                        intent.putExtra("storyID", titleId) ;
                        intent.putExtra("isLastActivity", isLastActivity) ;
                        intent.putExtra("finishSortStory", finishSortStory) ;

                        startActivityForResult(intent,STORY_GAME_REQUEST_CODE);

                        break;
                    case R.id.quizButton:
                        intent = new Intent(TitleActivitesActivity.this, QuizActivity.class);
                        intent.putExtra("titleID", titleId);

                        intent.putExtra("finishQuiz", finishQuiz);
                        intent.putExtra("isLastActivity", isLastActivity) ;



                        startActivityForResult(intent,QUIZ_REQUEST_CODE);
                        break;

                    case R.id.newWordsButton:
                        showMyReflectionPopUp();
                        break;
                    case R.id.bookReportButton:
                        // Opens the printable worksheet screen when the fetched data offers one.
                        // Before any fetch, or otherwise, it opens BookReportActivity with
                        // PDF_TYPE 1 and printing off.
                        if(response != null && response.getData().isHasPrintableWokssheet()) {
                            intent = new Intent(TitleActivitesActivity.this, PrintableNewQuizActivity.class);
                            intent.putExtra("id", titleId);
                        }else {
                            intent = new Intent(TitleActivitesActivity.this, BookReportActivity.class);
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

    public void showMyReflectionPopUp() {
        Title title  = new Title() ;
        title.setTitleID(titleId);

        // The close callback dismisses the popup through the field, which always holds the latest
        // popup.
        myReflectionPopUp = new MyReflectionPopUp(title, new MyReflectionPopUp.Close() {
            @Override
            public void onClose() {
                myReflectionPopUp.dismiss();
            }
        });
        FragmentManager fragmentManager = getSupportFragmentManager();
        myReflectionPopUp.show(fragmentManager, "popUp");

    }




    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK from the quiz disables its button; RESULT_OK from the game keeps its button
        // enabled. Result 1 from either passes 1 on to this screen's caller, sets shouldGoToReader
        // and finishes. Any other result only refetches.
        if (resultCode == RESULT_OK && requestCode == QUIZ_REQUEST_CODE) {
            quizButton.setEnabled(false);
            quizButton.setAlpha(.5f);
            completedQuizButton.setVisibility(View.VISIBLE);

            isLastActivity = true ;

        }
        else if (resultCode == RESULT_OK && requestCode == STORY_GAME_REQUEST_CODE) {
            storyGameButton.setEnabled(true);
            storyGameButton.setAlpha(1);
            completedGameButton.setVisibility(View.VISIBLE);
            isLastActivity = true ;

        }else if (resultCode == 1  && (requestCode == QUIZ_REQUEST_CODE || requestCode == STORY_GAME_REQUEST_CODE)  ){
            setResult(1);
            MyApp.shouldGoToReader = true;
            finish();
        }
        // Runs for every result, even after finish() above. Its updateUI then overrides the button
        // states just set.
        getTitleActivities();

    }

    void animateView() {
        try {
            // Both interpolators and the tablet check only change how each bounce moves, not the
            // order of the views.
            MyBounceInterpolator interpolator = new MyBounceInterpolator(.1, 20);
            MyBounceInterpolator newWordslPointInterpolator = new MyBounceInterpolator(.2, 50);
            Animation leftAnim = AnimationUtils.loadAnimation(context, R.anim.bounce_left);
            Animation rightAnim = AnimationUtils.loadAnimation(context, R.anim.bounce_custom);
            Animation quizAnim = AnimationUtils.loadAnimation(context, R.anim.bounce_left);
            Animation leftButtomAnim = AnimationUtils.loadAnimation(context, R.anim.bounce_right);
            Animation messgaeAndNewWordsOffAnim = AnimationUtils.loadAnimation(context, R.anim.bounce_center);
            if(Util.isTablet(context))
            {
                rightAnim = AnimationUtils.loadAnimation(context, R.anim.bounce_right);
            }
            leftAnim.setInterpolator(interpolator);
            rightAnim.setInterpolator(interpolator);
            quizAnim.setInterpolator(interpolator);
            leftButtomAnim.setInterpolator(interpolator);
            messgaeAndNewWordsOffAnim.setInterpolator(newWordslPointInterpolator);
            // Staggered entrances: the story game starts at 100 ms, the quiz view at 500, the book
            // report at 1000, new words at 1500 and the message bubble at 2000. Tablets use
            // bounce_right for the story game view.
            rightAnim.setStartOffset(100);
            leftAnim.setStartOffset(500);
            leftButtomAnim.setStartOffset(1000);
            quizAnim.setStartOffset(1500);
            messgaeAndNewWordsOffAnim.setStartOffset(2000);

            quizView.startAnimation(leftAnim);
            bookReportView.startAnimation(leftButtomAnim);
            storyGameView.startAnimation(rightAnim);
            newWordsView.startAnimation(quizAnim);
            messageView.startAnimation(messgaeAndNewWordsOffAnim);
        } catch (Exception e) {
            // An animation failure is only printed, so resuming still continues.
            e.printStackTrace();
        }
    }

    /**
     * Login results need no handling on this screen.
     */
    @Override
    public void onLogin(boolean success) {

    }

}
