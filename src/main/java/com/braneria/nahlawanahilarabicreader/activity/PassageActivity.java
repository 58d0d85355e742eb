/*
 * Runs a timed reading assessment: a pager shows a recording page followed by one page per
 * question, and each answer goes into a shared AnswerResult that is sent to the server once every
 * question is answered or the 15-minute countdown runs out. A CountDownTimer keeps the on-screen
 * remaining time current, and recording uploads pause it and then restart it from the time left.
 * Timer state, the current page, the collected answers and the popup flags are written to the
 * saved-instance Bundle and read back in onCreate and onRestoreInstanceState. On restore, the
 * remaining time is recomputed from a wall-clock deadline. A non-cancelable popup reports the
 * outcome, and its close action returns to MainActivity.
 */
package com.braneria.nahlawanahilarabicreader.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.braneria.nahlawanahilarabicreader.MyApp;
import com.braneria.nahlawanahilarabicreader.R;
import com.braneria.nahlawanahilarabicreader.classes.CustomSwiper;
import com.braneria.nahlawanahilarabicreader.classes.MyTextView;
import com.braneria.nahlawanahilarabicreader.fragment.AssesmentPopUp;
import com.braneria.nahlawanahilarabicreader.fragment.AssesmentRecordFragment;
import com.braneria.nahlawanahilarabicreader.fragment.QuestionsFragment;
import com.braneria.nahlawanahilarabicreader.listener.ServerResponse;
import com.braneria.nahlawanahilarabicreader.model.AnswerObj;
import com.braneria.nahlawanahilarabicreader.model.AnswerResult;
import com.braneria.nahlawanahilarabicreader.model.AssessmentDetails;
import com.braneria.nahlawanahilarabicreader.model.ResultCallBack;
import com.braneria.nahlawanahilarabicreader.utilities.Apis;
import com.braneria.nahlawanahilarabicreader.utilities.Constants;
import com.braneria.nahlawanahilarabicreader.utilities.Util;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;

/**
 * Acts as the popup's close listener, so closing the end-of-assessment dialog leads back to the
 * main screen.
 */
public class PassageActivity extends BaseActivity implements AssesmentPopUp.CloseClick {
    /**
     * Pages in pager order: index 0 is the recording page and index i holds question i; the
     * adapter reads this list directly.
     */
    List<Fragment> fragments;
    ViewPagerAdapter viewPagerAdapter;
    QuestionsFragment questionsFragment;
    CustomSwiper viewpager;
    AssesmentRecordFragment assesmentRecordFragment;
    boolean isDialogShow = false;
    AssessmentDetails assementDetailsResult;
    /**
     * Index of the page shown; only the answer and next callbacks advance it, and it is saved
     * across recreation.
     */
    int curentPosition = 0;
    boolean isTimerFinish = false;
    /**
     * Answers in the order given; after the first answer or a restore, this is the same list
     * object optionObj holds, so adding here also grows optionObj's answers.
     */
    ArrayList<AnswerObj> answerList;
    AnswerResult optionObj, answerObj;
    MyTextView assesmentEndTime, assesment_time;
    /**
     * Title and message for the next popup; callers set them before saveAssesmentAnswer, whose
     * success handler shows them.
     */
    String mess = "", title = "";
    LinearLayout timer_layout;
    AssesmentPopUp assesmentPopUp;
    boolean isRecording = false, isPaused = false;
    private CountDownTimer mCountDownTimer;
    Call<ResultCallBack> saveAssesmentAnswerCall;
    /**
     * mEndTime is the wall-clock time in milliseconds at which the countdown reaches zero, used on
     * restore to subtract the time spent away.
     */
    private long mEndTime, millSecound;
    private boolean mTimerRunning;
    /**
     * Remaining time, kept current by each tick, so a restarted timer resumes where it stopped
     * rather than from 15 minutes.
     */
    private long mTimeLeftInMillis = START_TIME_IN_MILLIS;
    private static final long START_TIME_IN_MILLIS = 900000; // 15min
    /**
     * Static, so it outlives a recreated activity in the same process; once true, onCreate skips
     * starting a timer and onResume shows the time-up popup again until onCloseClick clears it.
     */
    static boolean finishTimer;
    /**
     * Set after a successful submission and saved, so the thank-you popup is shown again after
     * recreation.
     */
    boolean isShow = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pasage_fragment_layout);
        answerList = new ArrayList<>();
        optionObj = new AnswerResult();
        // Starts with an empty answer list of its own; the first answer replaces it with
        // answerList.
        optionObj.setAssessmentAnswer(new ArrayList<AnswerObj>());
        optionObj.setStudentAssessmentID(MyApp.getStudent().getStudentAssessmentID());
        answerObj = new AnswerResult();
        // init view
        timer_layout = findViewById(R.id.timer_layouts);
        timer_layout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.rounded_emptey_inside));
        assesment_time = findViewById(R.id.assesment_time);
        // First launch: the assessment comes from the launching intent's extras.
        if (savedInstanceState == null) {
            assementDetailsResult = new AssessmentDetails();
            assementDetailsResult = (AssessmentDetails) getIntent().getExtras().
                    getSerializable(Constants.ASSESMENTDETAILS_OBJECT);
            intializeView(savedInstanceState);

        }

        if (savedInstanceState != null) {
            // Restore path: answerList is pointed at the restored list, so later answers extend
            // the saved ones rather than starting over.
            optionObj = (AnswerResult) savedInstanceState.getSerializable(Constants.OPTIONS);
            answerList = optionObj.getAssessmentAnswer();
            isDialogShow = savedInstanceState.getBoolean("showdialog");
            curentPosition = savedInstanceState.getInt(Constants.CURRENT_POSITION);
            isShow = savedInstanceState.getBoolean(Constants.IS_SHOW);
            if (isShow == true) {
                title = context.getResources().getString(R.string.thank);
                mess = context.getResources().getString(R.string.finish_questions);
                finishAsesmentPopup(title, mess);

            }
            assementDetailsResult = (AssessmentDetails) savedInstanceState.getSerializable(Constants.ASSESMENTDETAILS_OBJECT);
            assesmentRecordFragment = (AssesmentRecordFragment) getSupportFragmentManager().getFragment(savedInstanceState, "recordfragment");
            intializeView(savedInstanceState);
            mTimeLeftInMillis = savedInstanceState.getLong(Constants.MIN_LEFT);
            mTimerRunning = savedInstanceState.getBoolean(Constants.TIME_RUNNING);
            // Starts a fresh countdown only when the saved timer was not running and time has not
            // run out; a running timer is resumed in onRestoreInstanceState from its saved
            // deadline instead.
            if (mTimerRunning == false && !finishTimer) {
                startTimer();
            }


        }

        // Must come after intializeView, which looks up the assesmentEndTime view used here.
        updateCountDownText();
        // On first launch this starts the 15-minute countdown; where a timer was already started
        // above, mTimerRunning is true and no second timer is made.
        if (mTimerRunning == false && !finishTimer) {
            startTimer();
        }


    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The popup is closed before saving and isDialogShow is stored as false; after recreation
        // it is raised again from isShow in onCreate or from finishTimer in onResume.
        if (isDialogShow) {
            assesmentPopUp.dismiss();
            isDialogShow = false;
        }

        outState.putLong(Constants.MIN_LEFT, mTimeLeftInMillis);
        outState.putBoolean(Constants.TIME_RUNNING, mTimerRunning);
        // The deadline is stored so onRestoreInstanceState can subtract the time that passed while
        // the activity was gone.
        outState.putLong(Constants.END_TIME, mEndTime);
        outState.putBoolean(Constants.FINISH_TIMER, finishTimer);
        outState.putInt(Constants.CURRENT_POSITION, curentPosition);
        outState.putSerializable(Constants.ASSESMENTDETAILS_OBJECT, assementDetailsResult);
        outState.putBoolean("showdialog", isDialogShow);
        outState.putSerializable(Constants.OPTIONS, optionObj);
        outState.putBoolean(Constants.IS_SHOW, isShow);
        super.onSaveInstanceState(outState);

    }

    /**
     * Submits the collected answers; callers set title and mess first, and only a success reply
     * stops the timer and shows that popup.
     */
    public void saveAssesmentAnswer(AnswerResult answerObj) {
        answerObj.setStudentAssessmentID(MyApp.getStudent().getStudentAssessmentID());

        serverManger.saveAssessmentAnswer(Apis.SAVE_ASSESMENT_ANSWER, answerObj, new ServerResponse() {
            @Override
            public void onSucess(JSONObject result) {
                // Status ID 0 counts as success; any other ID shows the server's error text and
                // leaves the timer running.
                if (parserManger.resultCallBack(result).getStatus().getID() == 0) {
                    isShow = true;
                    mCountDownTimer.cancel();
                    finishAsesmentPopup(title, mess);
                } else {
                    showMessage(parserManger.resultCallBack(result).getStatus().getErrorMessage());

                }
            }

            @Override
            public void onDownLoadFile(ResponseBody response) {

            }

            @Override
            public void onFailed(JSONObject result) {
                showMessage(context.getResources().getString(R.string.general_Failed_error));
            }

            @Override
            public void onNoInternetConnection(String errorMessage) {
                showMessage(errorMessage, false);

            }

            @Override
            public void onAuth() {
                authenticateAccount();
            }

            @Override
            public void onConcurentUser() {
                ((BaseActivity) context).concurrentUser();
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops later ticks and onFinish from updating the views of a destroyed
        // activity.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Once the countdown has ended, each return to the foreground shows the time-up popup
        // again, including after recreation, since finishTimer is static.
        if (finishTimer) {
            title = context.getResources().getString(R.string.ops);
            mess = context.getResources().getString(R.string.ops_mess);
            finishAsesmentPopup(title, mess);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Runs after onCreate and overrides its timer values with the saved ones.
        mTimeLeftInMillis = savedInstanceState.getLong(Constants.MIN_LEFT);
        mTimerRunning = savedInstanceState.getBoolean(Constants.TIME_RUNNING);
        assementDetailsResult = (AssessmentDetails) savedInstanceState.getSerializable(Constants.ASSESMENTDETAILS_OBJECT);
        updateCountDownText();
        // A running timer resumes from the saved deadline, so time keeps counting while the
        // activity was gone: if 300000 ms were left at save and the restore comes 20000 ms later,
        // 280000 ms remain.
        if (mTimerRunning) {
            mEndTime = savedInstanceState.getLong(Constants.END_TIME);
            mTimeLeftInMillis = mEndTime - System.currentTimeMillis();
            startTimer();
        }




    }
    /**
     * Starts a countdown with one-second ticks from mTimeLeftInMillis and records the matching
     * wall-clock deadline first.
     */
    private void startTimer() {

        mEndTime = System.currentTimeMillis() + mTimeLeftInMillis;

        mCountDownTimer = new CountDownTimer(mTimeLeftInMillis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Storing each tick's remaining time is what lets onFinishUpload and a restore
                // continue from the current value.
                mTimeLeftInMillis = millisUntilFinished;
                updateCountDownText();
            }

            @Override
            public void onFinish() {
                mTimerRunning = false;
                Bundle args = new Bundle();
                // Set before the rest of onFinish so a later onResume or a recreated onCreate sees
                // that time is up.
                finishTimer = true;
                args.putBoolean(Constants.FINISH_TIMER, finishTimer);
                String.format(Locale.getDefault(), "%02d:%02d",
                        0, 0);

                assesmentEndTime.setText(context.getResources().getString(R.string.assesment_end_time));
                assesment_time.setText(0 +
                        context.getResources().getString(R.string.minutes_and) + " " + 0
                        + context.getResources().getString(R.string.seconds));
                // With at least one answer, the partial answers are submitted and the time-up
                // popup appears once the server confirms; with none, the popup is shown at once.
                if (optionObj.getAssessmentAnswer().size() > 0) {
                    title = context.getResources().getString(R.string.ops);
                    mess = context.getResources().getString(R.string.ops_mess);
                    saveAssesmentAnswer(optionObj);
                } else {
                    title = context.getResources().getString(R.string.ops);
                    mess = context.getResources().getString(R.string.ops_mess);
                    // Showing a DialogFragment after the state has been saved throws
                    // IllegalStateException, so the popup is skipped here and onResume shows it
                    // through finishTimer instead.
                    if (!getSupportFragmentManager().isStateSaved()) {
                        finishAsesmentPopup(title, mess);
                    }

                }
            }
        }.start();

        mTimerRunning = true;
    }

    /**
     * Builds a new non-cancelable popup on each call, with this activity as its close listener,
     * and shows it under the tag "dialog".
     */
    public void finishAsesmentPopup(String title, String mess) {

        assesmentPopUp = new AssesmentPopUp
                (this, title, mess, "");
        FragmentManager fragmentTransaction =
                getSupportFragmentManager();
        assesmentPopUp.setCancelable(false);
        assesmentPopUp.show(fragmentTransaction, "dialog");
        isDialogShow = true;
    }


    /**
     * Splits the remaining milliseconds into whole minutes and seconds, truncating: 754999 ms
     * gives 754 s, shown as 12 minutes and 34 seconds.
     */
    private void updateCountDownText() {
        int minutes = (int) (mTimeLeftInMillis / 1000) / 60;
        int seconds = (int) (mTimeLeftInMillis / 1000) % 60;

        String timeLeftFormatted = String.format(Locale.getDefault(), "%02d:%02d",
                minutes, seconds);
        assesmentEndTime.setText(context.getResources().getString(R.string.assesment_end_time) + ": ");
        assesment_time.setText(minutes +
                " " + context.getResources().getString(R.string.minutes_and) + " " + seconds
                + " " + context.getResources().getString(R.string.seconds));


    }


    /**
     * Builds the pager from assementDetailsResult, which must be set first: the recording page at
     * index 0 and question pages at 1 to n. It then moves to curentPosition so a restored activity
     * returns to its page.
     */
    public void intializeView(Bundle savedInstanceState) {
        assesmentEndTime = findViewById(R.id.assesment_end_time);
        viewpager = (CustomSwiper) findViewById(R.id.viewpager);
        if (viewpager.getCurrentItem() > 0) {

            questionsFragment = (QuestionsFragment) getSupportFragmentManager().getFragment(savedInstanceState, Constants.QUESTION_FRAGMENT);
        }
        fragments = new ArrayList<>();
        viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        assesmentRecordFragment = new AssesmentRecordFragment(0, assementDetailsResult, new AssesmentRecordFragment.NextClick() {
            @Override
            public void onNextClick(int position) {
                curentPosition++;
                setCurrentPosition(curentPosition);

            }

            // An upload pauses the countdown; mTimeLeftInMillis keeps its last tick value, and
            // onFinishUpload starts a new timer from it.
            @Override
            public void onUpload() {
                mCountDownTimer.cancel();
                mTimerRunning = false;
            }

            @Override
            public void onFinishUpload() {
                mTimerRunning = true;
                startTimer();
            }
        });


        if (assementDetailsResult.getQuestions() != null) {
            // Runs questions.size() + 1 times: with 3 questions, pages 0 to 3 are built and each
            // question page gets its own index i.
            for (int i = 0; i < assementDetailsResult.getQuestions().size() + 1; i++) {
                if (i == 0) {
                    viewPagerAdapter.addFragment(assesmentRecordFragment);
                } else {

                    questionsFragment = new QuestionsFragment(i, assementDetailsResult, new QuestionsFragment.AnswerQuestion() {
                        @Override
                        public void onAnswerQuestion(AnswerObj optionOBJResult, int selectedPosition) {
                            // When isTimerFinish is true, the answer is not recorded and a popup
                            // is shown instead.
                            if (isTimerFinish == false) {
                                if (optionObj.getAssessmentAnswer().size() == 0) {
                                    answerList.add(optionOBJResult);
                                    optionObj.setStudentAssessmentID(MyApp.getStudent().getStudentAssessmentID());
                                    optionObj.setAssessmentAnswer(answerList);
                                    curentPosition++;
                                    setCurrentPosition(curentPosition);
                                } else {
                                    if (optionObj.getAssessmentAnswer().size() == assementDetailsResult.getQuestions().size()) {
                                        optionObj.setStudentAssessmentID(MyApp.getStudent().getStudentAssessmentID());
                                        title = context.getResources().getString(R.string.thank);
                                        mess = context.getResources().getString(R.string.finish_questions);
                                        saveAssesmentAnswer(optionObj);
                                    } else {
                                        answerList.add(optionOBJResult);
                                        optionObj.setAssessmentAnswer(answerList);
                                        if (optionObj.getAssessmentAnswer().size() == assementDetailsResult.getQuestions().size()) {
                                            optionObj.setStudentAssessmentID(MyApp.getStudent().getStudentAssessmentID());

                                            title = context.getResources().getString(R.string.thank);
                                            mess = context.getResources().getString(R.string.finish_questions);
                                            saveAssesmentAnswer(optionObj);
                                        } else {
                                            curentPosition++;
                                            setCurrentPosition(curentPosition);

                                        }

                                    }

                                }
                            } else {
                                title = context.getResources().getString(R.string.assessment);
                                mess = context.getResources().getString(R.string.ops);
                                isDialogShow = false;
                                finishAsesmentPopup(title, mess);
                            }

                        }
                    });

                    viewPagerAdapter.addFragment(questionsFragment);
                }
            }
        }
        // Page changes in this class go through setCurrentPosition, and paging is switched off on
        // the pager itself.
        viewpager.setAdapter(viewPagerAdapter);
        viewpager.setCurrentItem(curentPosition);
        viewpager.setPagingEnabled(false);
    }

    @Override
    public void onLogin(boolean login) {

    }

    @Override
    public void finishActivity(int requestCode) {

    }

    @Override
    public void onBackPressed() {

    }

    /**
     * Moves the pager to the given page; callers increment curentPosition first so the saved index
     * matches the page shown.
     */
    public void setCurrentPosition(int position) {
        viewpager.setCurrentItem(position);


    }


    /**
     * Serves the prebuilt fragments from the outer fragments list, so pages must be added before
     * setAdapter is called.
     */
    public class ViewPagerAdapter extends FragmentStatePagerAdapter {
        public void addFragment(Fragment fragment) {
            fragments.add(fragment);
        }

        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }


        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            try {
                // An IllegalStateException while removing a page is printed and ignored, so paging
                // carries on.
                super.destroyItem(container, position, object);
            } catch (IllegalStateException ex) {
                ex.printStackTrace();
            }
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the same prebuilt instance the listeners above were attached to, not a new
            // fragment.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager treat every page as changed when the data set changes,
            // so each page is rebuilt.
            return POSITION_NONE;
        }


    }

    @Override
    public void onCloseClick() {
        isDialogShow = false;
        finishTimer = false;
        assesmentPopUp.dismiss();
        mCountDownTimer.cancel();
        mCountDownTimer = null;
        Util.goToActivity(context, MainActivity.class);
        finish();

    }
}
