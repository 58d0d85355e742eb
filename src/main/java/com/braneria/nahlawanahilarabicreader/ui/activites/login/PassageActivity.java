/*
 * Runs a timed assessment: a pager whose first page is a recording fragment and whose later pages
 * each hold one question, with a 15-minute countdown shown in text under it. Answers from question
 * callbacks collect in optionObj, and once every question is answered, or the timer expires with
 * at least one answer, they are posted through saveAssesmentAnswer, whose success shows a
 * non-cancelable popup. Across recreation the remaining time, running flag, end time, page,
 * details, answers and popup flags pass through the saved-state bundle, and onRestoreInstanceState
 * recomputes the time left from the saved end time. Closing the popup opens MainActivity and
 * finishes this screen.
 */
package com.braneria.nahlawanahilarabicreader.ui.activites.login;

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
import com.braneria.nahlawanahilarabicreader.listener.ServerResponse;
import com.braneria.nahlawanahilarabicreader.model.AnswerObj;
import com.braneria.nahlawanahilarabicreader.model.AnswerResult;
import com.braneria.nahlawanahilarabicreader.model.AssessmentDetails;
import com.braneria.nahlawanahilarabicreader.model.ResultCallBack;
import com.braneria.nahlawanahilarabicreader.fragment.AssesmentPopUp;
import com.braneria.nahlawanahilarabicreader.ui.fragments.AssesmentRecordFragment;
import com.braneria.nahlawanahilarabicreader.ui.fragments.QuestionsFragment;
import com.braneria.nahlawanahilarabicreader.utilities.Apis;
import com.braneria.nahlawanahilarabicreader.utilities.Constants;
import com.braneria.nahlawanahilarabicreader.utilities.Util;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;

public class PassageActivity extends BaseActivity implements AssesmentPopUp.CloseClick {

    CustomSwiper viewpager;
    ViewPagerAdapter viewPagerAdapter;
    LinearLayout timer_layout;
    /**
     * Overwritten by each question page built in intializeView, so after the loop it refers to the
     * last question fragment.
     */
    QuestionsFragment questionsFragment;
    List<Fragment> fragments;
    AssesmentRecordFragment assesmentRecordFragment;
    AssessmentDetails assementDetailsResult;
    /**
     * True while a popup from finishAsesmentPopup is showing; onSaveInstanceState uses it to
     * dismiss that popup before saving.
     */
    boolean isDialogShow = false;
    int curentPosition = 0;
    AssesmentPopUp assesmentPopUp;
    Call<ResultCallBack> saveAssesmentAnswerCall;
    /**
     * Answer payload sent to the server; after the first answer its answer list is the same object
     * as answerList, so later adds to answerList show up in it directly.
     */
    AnswerResult optionObj;
    ArrayList<AnswerObj> answerList;
    boolean isTimerFinish = false;
    AnswerResult answerObj;
    /**
     * Popup message and title, set by whoever triggers a save so the server success handler shows
     * the matching text.
     */
    String mess = "";
    String title = "";
    boolean isRecording = false;
    boolean isPaused = false;

    /**
     * 900000 ms is 15 minutes, the starting countdown value on a fresh start.
     */
    private static final long START_TIME_IN_MILLIS = 900000;

    private CountDownTimer mCountDownTimer;

    private boolean mTimerRunning;

    /**
     * Wall-clock time at which the countdown reaches zero, set in startTimer and read back in
     * onRestoreInstanceState.
     */
    private long mEndTime;
    private long mTimeLeftInMillis = START_TIME_IN_MILLIS;
    MyTextView assesment_time;
    MyTextView assesmentEndTime;
    /**
     * Set once the answers were saved successfully, so a recreated activity shows the thank-you
     * popup again.
     */
    boolean isShow = false;
    long millSecound;
    /**
     * Static, so its value is shared by every instance and outlives recreation; set true when the
     * countdown ends and reset to false only in onCloseClick.
     */
    static boolean finishTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pasage_fragment_layout);
        answerList = new ArrayList<>();
        optionObj = new AnswerResult();
        optionObj.setAssessmentAnswer(new ArrayList<AnswerObj>());
        optionObj.setStudentAssessmentID(MyApp.getStudent().getStudentAssessmentID());
        answerObj = new AnswerResult();
        timer_layout = findViewById(R.id.timer_layouts);
        timer_layout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.rounded_emptey_inside));
        assesment_time = findViewById(R.id.assesment_time);
        // Fresh start: the assessment details come from the launching intent's extras.
        if (savedInstanceState == null) {
            assementDetailsResult = new AssessmentDetails();
            assementDetailsResult = (AssessmentDetails) getIntent().getExtras().getSerializable(Constants.ASSESMENTDETAILS_OBJECT);
            intializeView(savedInstanceState);
        }
        // Recreation: answers, page, popup state and details come from the bundle, and answerList
        // is rebound to the saved answer list so new answers are appended to it.
        if (savedInstanceState != null) {
            optionObj = (AnswerResult) savedInstanceState.getSerializable(Constants.OPTIONS);
            answerList = optionObj.getAssessmentAnswer();
            isDialogShow = savedInstanceState.getBoolean("showdialog");
            curentPosition = savedInstanceState.getInt(Constants.CURRENT_POSITION);
            isShow = savedInstanceState.getBoolean(Constants.IS_SHOW);
            if (isShow) {
                title = context.getResources().getString(R.string.thank);
                mess = context.getResources().getString(R.string.finish_questions);
                finishAsesmentPopup(title, mess);
            }
            assementDetailsResult = (AssessmentDetails) savedInstanceState.getSerializable(Constants.ASSESMENTDETAILS_OBJECT);
            assesmentRecordFragment = (AssesmentRecordFragment) getSupportFragmentManager().getFragment(savedInstanceState, "recordfragment");
            intializeView(savedInstanceState);
            // If the timer was not running when saved (for example paused during an upload), it
            // restarts here from the saved remaining time; a running timer is left to
            // onRestoreInstanceState so it can account for the time that passed meanwhile.
            mTimeLeftInMillis = savedInstanceState.getLong(Constants.MIN_LEFT);
            mTimerRunning = savedInstanceState.getBoolean(Constants.TIME_RUNNING);
            if (!mTimerRunning && !finishTimer && mTimeLeftInMillis > 0) {
                startTimer();
            }
        }
        // Needs intializeView to have run, since assesmentEndTime is looked up there; on a fresh
        // start this shows 15 minutes and 0 seconds.
        updateCountDownText();
        // After a start at the line above mTimerRunning is true, so this does not start a second
        // timer.
        if (!mTimerRunning && !finishTimer && mTimeLeftInMillis > 0) {
            startTimer();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // A showing popup is dismissed before saving, so the "showdialog" value written below is
        // always false; the popup is shown again after recreation from isShow or, in onResume,
        // from finishTimer.
        if (isDialogShow) {
            assesmentPopUp.dismiss();
            isDialogShow = false;
        }
        outState.putLong(Constants.MIN_LEFT, mTimeLeftInMillis);
        outState.putBoolean(Constants.TIME_RUNNING, mTimerRunning);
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
     * Stamps the student assessment ID and posts the answers; the caller must set title and mess
     * first, since the success handler shows them in the popup.
     */
    public void saveAssesmentAnswer(AnswerResult answerObj) {
        answerObj.setStudentAssessmentID(MyApp.getStudent().getStudentAssessmentID());
        serverManger.saveAssessmentAnswer(Apis.SAVE_ASSESMENT_ANSWER, answerObj, new ServerResponse() {
            @Override
            public void onSucess(JSONObject result) {
                // The double negative means the branch runs when the returned status ID equals
                // Constants.SUCCESS; then the countdown stops and the popup is shown.
                if (!(parserManger.resultCallBack(result).getStatus().getID() != Constants.SUCCESS)) {
                    isShow = true;
                    mCountDownTimer.cancel();
                    finishAsesmentPopup(title, mess);
                } else {
                    showMessage(parserManger.resultCallBack(result).getStatus().getErrorMessage());
                }
            }

            @Override
            public void onFailed(JSONObject result) {
                // A failed request leaves the answers and timer as they are, so the next answer
                // callback or the timer's end can submit again.
                showMessage(context.getResources().getString(R.string.general_Failed_error));
            }

            @Override
            public void onNoInternetConnection(String message) {
                showMessage(message, false);
            }

            @Override
            public void onAuth() {
                authenticateAccount();
            }

            @Override
            public void onConcurentUser() {
                ((BaseActivity) context).concurrentUser();
            }

            @Override
            public void onDownLoadFile(ResponseBody body) {

            }
        });
    }

    /**
     * Left empty so the back button does nothing; the screen is left through the popup's close
     * action instead.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks from writing to this instance's views after it is
        // destroyed.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Covers a countdown that ended while the state was saved, when onFinish skipped the
        // popup.
        if (finishTimer) {
            mess = context.getResources().getString(R.string.ops_mess);
            title = context.getResources().getString(R.string.ops);
            finishAsesmentPopup(title, mess);
        }

    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        mTimeLeftInMillis = savedInstanceState.getLong(Constants.MIN_LEFT);
        mTimerRunning = savedInstanceState.getBoolean(Constants.TIME_RUNNING);
        assementDetailsResult = (AssessmentDetails) savedInstanceState.getSerializable(Constants.ASSESMENTDETAILS_OBJECT);
        updateCountDownText();
        // Remaining time is recomputed from the saved end time; for example an end time of 600000
        // ms past some instant, restored at 510000 ms past it, leaves 90000 ms, so time keeps
        // running while the activity is recreated.
        if (mTimerRunning && !finishTimer) {
            mEndTime = savedInstanceState.getLong(Constants.END_TIME);
            mTimeLeftInMillis = mEndTime - System.currentTimeMillis();
            startTimer();
        }
    }

    private void startTimer() {
        // The end time is recorded before starting so a later save can rebuild the remaining time
        // from the clock.
        mEndTime = System.currentTimeMillis() + mTimeLeftInMillis;
        // Cancelling any earlier timer keeps two countdowns from ticking against the same fields.
        if (mCountDownTimer != null)
            mCountDownTimer.cancel();
        mCountDownTimer = new CountDownTimer(mTimeLeftInMillis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Keeping mTimeLeftInMillis current lets a pause during upload, or a save, resume
                // from the last tick.
                mTimeLeftInMillis = millisUntilFinished;
                updateCountDownText();
            }

            @Override
            public void onFinish() {
                mTimerRunning = false;
                isTimerFinish = true;
                mTimeLeftInMillis = 0;
                Bundle bundle = new Bundle();
                // Marking the timer finished stops onCreate from restarting it and makes onResume
                // show the time-up popup.
                finishTimer = true;
                bundle.putBoolean(Constants.FINISH_TIMER, true);
                String timeLeftFormatted = String.format(Locale.getDefault(), "%02d:%02d", 0, 0);
                assesmentEndTime.setText(context.getResources().getString(R.string.assesment_end_time));
                assesment_time.setText("0" + context.getResources().getString(R.string.minutes_and) + " 0" + context.getResources().getString(R.string.seconds));
                title = context.getResources().getString(R.string.ops);
                mess = context.getResources().getString(R.string.ops_mess);
                // time is up: submit what was answered so far, otherwise just show the popup
                // (onResume shows it when the state is already saved)
                if (optionObj.getAssessmentAnswer().size() > 0) {
                    saveAssesmentAnswer(optionObj);
                } else if (!getSupportFragmentManager().isStateSaved())
                    finishAsesmentPopup(title, mess);
            }
        }.start();

        mTimerRunning = true;
    }

    /**
     * The popup cannot be dismissed by back or outside taps, so the user leaves it only through
     * its close callback, which ends up in onCloseClick.
     */
    public void finishAsesmentPopup(String title, String message) {
        assesmentPopUp = new AssesmentPopUp(this, title, message, "");
        FragmentManager fragmentManager = getSupportFragmentManager();
        assesmentPopUp.setCancelable(false);
        assesmentPopUp.show(fragmentManager, "dialog");
        isDialogShow = true;
    }

    private void updateCountDownText() {
        // Whole seconds are split into minutes and seconds, dropping leftover milliseconds; for
        // example 125400 ms gives 125 s, shown as 2 minutes and 5 seconds.
        int minutes = (int) (mTimeLeftInMillis / 1000) / 60;
        int seconds = (int) (mTimeLeftInMillis / 1000) % 60;
        String timeLeftFormatted = String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
        assesmentEndTime.setText(context.getResources().getString(R.string.assesment_end_time) + ": ");
        assesment_time.setText(minutes + " " + context.getResources().getString(R.string.minutes_and) + " " + seconds + " " + context.getResources().getString(R.string.seconds));
    }

    public void intializeView(Bundle savedInstanceState) {
        assesmentEndTime = findViewById(R.id.assesment_end_time);
        viewpager = findViewById(R.id.viewpager);
        if (viewpager.getCurrentItem() > 0)
            questionsFragment = (QuestionsFragment) getSupportFragmentManager().getFragment(savedInstanceState, Constants.QUESTION_FRAGMENT);
        // The adapter adds pages to this activity-level list, so it is rebuilt empty on each call.
        fragments = new ArrayList<>();
        viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        assesmentRecordFragment = new AssesmentRecordFragment(0, assementDetailsResult, new AssesmentRecordFragment.NextClick() {
            @Override
            public void onNextClick(int curentPosition) {
                // The passed position is ignored; the activity advances its own counter by one
                // page.
                PassageActivity.this.curentPosition++;
                setCurrentPosition(PassageActivity.this.curentPosition);
            }

            @Override
            public void onUpload() {
                // Pauses the countdown during an upload; mTimeLeftInMillis keeps the value from
                // the last tick.
                mCountDownTimer.cancel();
                mTimerRunning = false;
            }

            @Override
            public void onFinishUpload() {
                // Restarts from the frozen remaining time, so the time spent uploading is not
                // counted.
                mTimerRunning = true;
                startTimer();
            }
        });
        // page 0 is the recording page, followed by one page per question
        if (assementDetailsResult.getQuestions() != null) {
            // Runs one more time than there are questions; with 3 questions it builds 4 pages,
            // index 0 for recording and 1 to 3 for the questions.
            for (int i = 0; i < assementDetailsResult.getQuestions().size() + 1; i++) {
                if (i == 0) {
                    viewPagerAdapter.addFragment(assesmentRecordFragment);
                } else {
                    questionsFragment = new QuestionsFragment(i, assementDetailsResult, new QuestionsFragment.AnswerQuestion() {
                        @Override
                        public void onAnswerQuestion(AnswerObj answerObj, int questionindex) {
                            // With 3 questions: the first answer takes the first branch and moves
                            // to the next page, the second is added in the last branch and moves
                            // on again, and the third brings the count to 3 and triggers the save.
                            if (!isTimerFinish) {
                                if (optionObj.getAssessmentAnswer().size() == 0) {
                                    answerList.add(answerObj);
                                    optionObj.setStudentAssessmentID(MyApp.getStudent().getStudentAssessmentID());
                                    optionObj.setAssessmentAnswer(answerList);
                                    PassageActivity.this.curentPosition++;
                                    setCurrentPosition(PassageActivity.this.curentPosition);
                                } else if (optionObj.getAssessmentAnswer().size() == assementDetailsResult.getQuestions().size()) {
                                    optionObj.setStudentAssessmentID(MyApp.getStudent().getStudentAssessmentID());
                                    title = context.getResources().getString(R.string.thank);
                                    mess = context.getResources().getString(R.string.finish_questions);
                                    saveAssesmentAnswer(optionObj);
                                } else {
                                    answerList.add(answerObj);
                                    optionObj.setAssessmentAnswer(answerList);
                                    if (optionObj.getAssessmentAnswer().size() == assementDetailsResult.getQuestions().size()) {
                                        optionObj.setStudentAssessmentID(MyApp.getStudent().getStudentAssessmentID());
                                        title = context.getResources().getString(R.string.thank);
                                        mess = context.getResources().getString(R.string.finish_questions);
                                        saveAssesmentAnswer(optionObj);
                                    } else {
                                        PassageActivity.this.curentPosition++;
                                        setCurrentPosition(PassageActivity.this.curentPosition);
                                    }

                                }
                            } else {
                                title = context.getResources().getString(R.string.assessment);
                                mess = context.getResources().getString(R.string.ops);
                                // Clearing the flag first keeps it accurate as the popup is shown
                                // again below.
                                isDialogShow = false;
                                finishAsesmentPopup(title, mess);
                            }
                        }
                    });
                    viewPagerAdapter.addFragment(questionsFragment);
                }
            }
        }
        viewpager.setAdapter(viewPagerAdapter);
        // Restores the page reached before recreation; on a fresh start this is page 0, the
        // recording page.
        viewpager.setCurrentItem(curentPosition);
        viewpager.setPagingEnabled(false);
    }

    public void setCurrentPosition(int position) {
        viewpager.setCurrentItem(position);
    }

    @Override
    public void onCloseClick() {
        isDialogShow = false;
        // Resetting the static flag keeps a later assessment screen from starting as if its timer
        // had ended.
        finishTimer = false;
        assesmentPopUp.dismiss();
        // The timer is cancelled and dropped before leaving so it does not fire into this
        // finishing activity.
        mCountDownTimer.cancel();
        mCountDownTimer = null;
        Util.goToActivity(context, MainActivity.class);
        finish();
    }

    @Override
    public void finishActivity(int activity) {

    }

    @Override
    public void onLogin(boolean isLogin) {

    }

    /**
     * Serves the prebuilt fragments from the activity's list instead of creating them in getItem.
     */
    public class ViewPagerAdapter extends FragmentStatePagerAdapter {

        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public void addFragment(Fragment fragment) {
            fragments.add(fragment);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // An IllegalStateException from the base removal is printed and ignored, so a page
            // teardown during a state change does not crash the screen.
            try {
                super.destroyItem(container, position, object);
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager treat every page as changed and recreate it whenever
            // the adapter reports a data change.
            return POSITION_NONE;
        }
    }
}
