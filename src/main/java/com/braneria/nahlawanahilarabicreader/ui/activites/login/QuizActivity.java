/*
 * Runs a quiz for one title: it fetches the title's questions from the server, then shows them one
 * at a time by swapping a fragment chosen by question type into the container. Each question's
 * audio is downloaded as bytes, written to a temporary cache file and played through a static
 * MediaPlayer. Wrong answers go through logFailure, which raises a failure count first read from
 * the server and, at three, logs the activity as failed. Passing the last question logs success
 * and opens a finishing dialog. Static fields keep the loaded questions, the question index and
 * the audio across recreation, and lastRequest records the latest request so onLogin can repeat it
 * after re-authentication.
 */
package com.braneria.nahlawanahilarabicreader.ui.activites.login;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.PowerManager;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.braneria.nahlawanahilarabicreader.MyApp;
import com.braneria.nahlawanahilarabicreader.R;
import com.braneria.nahlawanahilarabicreader.listener.ServerResponse;
import com.braneria.nahlawanahilarabicreader.listener.ServerResponseWithoutJsonObject;
import com.braneria.nahlawanahilarabicreader.model.CheckActivites;
import com.braneria.nahlawanahilarabicreader.model.GetQuestionsActivityResponse;
import com.braneria.nahlawanahilarabicreader.model.GetTitleInfoRequest;
import com.braneria.nahlawanahilarabicreader.model.IncrementActivityFailureCountRequest;
import com.braneria.nahlawanahilarabicreader.model.LogActivitySuccessRequest;
import com.braneria.nahlawanahilarabicreader.model.Option;
import com.braneria.nahlawanahilarabicreader.model.Question;
import com.braneria.nahlawanahilarabicreader.ui.fragments.ConnectFragment;
import com.braneria.nahlawanahilarabicreader.ui.fragments.FillTheGapsFragment;
import com.braneria.nahlawanahilarabicreader.ui.fragments.MessageActivitiesFragment;
import com.braneria.nahlawanahilarabicreader.ui.fragments.MessageFinishLastActivityFragment;
import com.braneria.nahlawanahilarabicreader.ui.fragments.MultipleChoiceFragment;
import com.braneria.nahlawanahilarabicreader.utilities.Apis;
import com.braneria.nahlawanahilarabicreader.utilities.Constants;
import com.braneria.nahlawanahilarabicreader.utilities.Registry;
import com.braneria.nahlawanahilarabicreader.utilities.Util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;

public class QuizActivity extends BaseActivity implements View.OnClickListener, MessageActivitiesFragment.OnClickMessageListener, MessageFinishLastActivityFragment.OnClickMessageListener {

    /**
     * Static so it survives recreation; onCreate restores from it only when it is non-null and a
     * saved state exists, and a fresh launch sets it back to null before fetching.
     */
    public static GetQuestionsActivityResponse activityResponse;
    /**
     * Index of the question on screen, -1 before the first one; goToNextQuestion increments before
     * showing, so -1 becomes 0 for the first question.
     */
    public static int cQuestionIndex = -1;
    private Call<GetQuestionsActivityResponse> questionsActivityResponseCall;
    /**
     * Replaced with an empty list only on a fresh launch, so a recreated activity keeps the
     * options already gathered.
     */
    public static List<Option> optionList;
    /**
     * Set to true once the server accepts a failure log; nothing in this class sets it back.
     */
    public static boolean answerFailed = false;
    /**
     * Shared player, released when playback ends or the screen turns off;
     * handellPlayAudioImageView(true) and stopAudio put a new instance in its place.
     */
    static MediaPlayer mediaPlayer;
    /**
     * Read from the server as plain text and raised by logFailure; reaching 3 switches from
     * incrementing on the server to logging the activity failure.
     */
    static int failureCount;
    ImageView avatarImageView;
    TextView welcomeMessageTextView;
    TextView resultTextView;
    Button retryButton;
    ProgressBar progressBar;
    ArrayList<Question> questions;
    /**
     * Fallback title, the same default onCreate passes to getInt when the extra is missing.
     */
    int titleID = 279;
    /**
     * Taken from the questions response in updateUI and sent with the success log.
     */
    int titleActivityID = 0;
    /**
     * Chooses the result in onClickYes: true returns RESULT_OK, false returns 1 and flags
     * MyApp.isIncorrectAnswer.
     */
    boolean isGreatMessage = false;

    boolean isLastActivity = false;
    /**
     * When true the quiz is being repeated: success and failure are not logged, and reaching the
     * end only finishes.
     */
    boolean finishQuiz;

    /**
     * Gates onBackPressed; it becomes true once the first audio download ends in any way, or at
     * once when no audio is needed.
     */
    boolean onBackClick = false;

    /**
     * Last downloaded clip; playAudio returns without playing while this is null, and back
     * navigation and stopAudio clear it.
     */
    static byte[] mp3AudioByteArray;
    /**
     * Playback position written by onSaveInstanceState and read back in onCreate.
     */
    int cuerrntLength = 0;
    ImageView playAudioImageView;
    boolean isAudaioPlay = false;
    boolean isFinishListen = false;
    /**
     * addNextFragment downloads audio only while this is true; playAudio sets it false, stopAudio
     * and the end of the quiz set it true.
     */
    boolean isFirstPlay = false;
    /**
     * Cancelled before a new download starts whenever it is non-null.
     */
    Call<ResponseBody> loadAudioCall = null;

    /**
     * Each request method stores its own value here on entry; the initial value means a login
     * before any request refetches the questions.
     */
    REQUESTS_ENUM lastRequest = REQUESTS_ENUM.GetQuestionsActivityDetails;

    @Override
    public void onLogin(boolean routeFromActivity) {
        // repeat the request that was interrupted by the login
        switch (lastRequest) {
            // Failure and success logs are not replayed for a repeated quiz, the same rule
            // logFailure and goToNextQuestion apply.
            case LogActivityFailure:
                if (finishQuiz) {
                    return;
                }
                logActivityFailure();
                break;
            case LogActivitySuccess:
                if (finishQuiz) {
                    return;
                }
                logActivitySuccess();
                break;
            // onCreate starts the questions request and then the failure-count request, so
            // lastRequest ends on this value; if the questions request was the one stopped by the
            // login, activityResponse is still null and it is replayed here as well.
            case GetActivityFailureCount:
                getActivityFailureCount();
                if (activityResponse == null) {
                    getQuestionsActivityDetails();
                }
                break;
            case GetQuestionsActivityDetails:
                getQuestionsActivityDetails();
                break;
            case IncrementActivityFailureCount:
                incrementActivityFailureCount();
                break;
        }
    }

    /**
     * One value per server request method, used by onLogin to choose what to replay.
     */
    enum REQUESTS_ENUM {
        GetQuestionsActivityDetails,
        GetActivityFailureCount,
        IncrementActivityFailureCount,
        LogActivitySuccess,
        LogActivityFailure
    }

    /**
     * Shows a progress dialog and downloads the clip; the bytes arrive through onDownLoadFile,
     * while onSucess is empty because this download returns no JSON.
     */
    public void loadAudio(String audioPath) {
        try {
            Util.ShowProggresDialog(context, context.getResources().getString(R.string.loading));
            if (loadAudioCall != null) {
                loadAudioCall.cancel();
            }
            serverManger.downloadAudioFile(audioPath, new ServerResponse() {
                @Override
                public void onSucess(JSONObject jsonObject) {
                }

                // Back stays blocked while the clip loads and is unblocked whether loading fails,
                // has no connection or succeeds.
                @Override
                public void onFailed(JSONObject jsonObject) {
                    Util.DismissProggresDialog();
                    onBackClick = true;
                }

                @Override
                public void onNoInternetConnection(String message) {
                    Util.DismissProggresDialog();
                    onBackClick = true;
                }

                // Stores the bytes before calling playAudio, which plays whatever
                // mp3AudioByteArray holds.
                @Override
                public void onDownLoadFile(ResponseBody responseBody) {
                    try {
                        Util.DismissProggresDialog();
                        onBackClick = true;
                        mp3AudioByteArray = responseBody.bytes();

                        playAudio(cQuestionIndex + 1);
                    } catch (IOException e) {

                    }
                }

                @Override
                public void onAuth() {
                    // Leaves the dialog up and onBackClick unchanged; only the other outcomes
                    // clear them.
                    authenticateAccount();
                }

                @Override
                public void onConcurentUser() {
                    concurrentUser();
                }
            });
        } catch (Exception ex) {
            onBackClick = true;
        }
    }

    /**
     * Dialog callback that closes the quiz with RESULT_OK.
     */
    @Override
    public void onClickOkButton() {
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Picks the avatar each time the screen returns, so a change of student avatar shows without
     * recreating; a null student gets the default image.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (student != null && student.getAvatarID() == Constants.NAHIL) {
            avatarImageView.setImageResource(R.drawable.nahil_dashboard);
        } else {
            avatarImageView.setImageResource(R.drawable.nahla_browse);
        }
    }

    /**
     * Either rebuilds the current question from the static state, or resets it all and starts both
     * server requests.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_quiz);
        if (savedInstanceState == null) {
            optionList = new ArrayList<>();
        }

        Log.d("optionsASize-", "" + optionList.size());
        avatarImageView = (ImageView) findViewById(R.id.avatarImageView);

        welcomeMessageTextView = (TextView) findViewById(R.id.welcomeMessageTextView);
        resultTextView = (TextView) findViewById(R.id.textViewResult);
        retryButton = (Button) findViewById(R.id.retryBtn);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        retryButton.setOnClickListener(this);

        playAudioImageView = (ImageView) findViewById(R.id.playAudio);
        playAudioImageView.setOnClickListener(this);
        playAudioImageView.setVisibility(View.GONE);
        if (Util.isTablet(context)) {
            welcomeMessageTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.quiz_title_text));
        }
        // If getExtras() returns null the exception skips the remaining two reads, so titleID
        // stays 279 and both flags stay false.
        try {
            titleID = getIntent().getExtras().getInt(Constants.TITLE_ID, 279);
            isLastActivity = getIntent().getBooleanExtra(Constants.IS_LAST_ACTIVITY, false);
            finishQuiz = getIntent().getBooleanExtra("finishQuiz", false);


        } catch (Exception e) {
            e.printStackTrace();
        }

        // Restores only when the static response is still set; when the statics are null, as on a
        // fresh start, the else branch reloads everything.
        if (savedInstanceState != null && activityResponse != null) {
            onBackClick = savedInstanceState.getBoolean("onBackClick", false);
            // Steps back one so goToNextQuestion re-increments to the same question; for example
            // an index of 2 becomes 1, and question 2 is shown again.
            cQuestionIndex--;
            isFinishListen = savedInstanceState.getBoolean(Constants.IS_FINISH_LISTEN, false);
            isFirstPlay = savedInstanceState.getBoolean(Constants.IS_FIRST_PLAY);
            finishQuiz = savedInstanceState.getBoolean("finishQuiz");
            isAudaioPlay = savedInstanceState.getBoolean(Constants.IS_AUDIO_PLAY, false);
            cuerrntLength = savedInstanceState.getInt(Constants.CURRENT_LENGTH);
            // Replays the clip only if it was playing when the state was saved, a player exists
            // and the student is not in mute mode.
            if (isAudaioPlay && mediaPlayer != null && !MyApp.getStudent().isMuteMode()) {
                playAudio(cQuestionIndex + 1);
            }
            updateUI();
            goToNextQuestion();
        } else {
            // Clears the statics left by any earlier quiz, and releases the old player before
            // creating a new one.
            activityResponse = null;
            failureCount = 0;
            if (mediaPlayer != null) {
                mediaPlayer.release();
            }
            mediaPlayer = new MediaPlayer();
            cQuestionIndex = -1;
            getQuestionsActivityDetails();
            getActivityFailureCount();
        }

    }

    /**
     * Audio is stopped only when the screen goes off, not on every pause, so a playing clip keeps
     * going while the screen stays on.
     */
    @Override
    protected void onPause() {
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        boolean isScreenOn = false;

        // isInteractive exists from API 20; older devices use the deprecated isScreenOn.
        if (android.os.Build.VERSION.SDK_INT >= 20) {
            isScreenOn = pm.isInteractive();
        } else {
            //noinspection deprecation
            isScreenOn = pm.isScreenOn();
        }

        if (!isScreenOn) {
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.release();
            }

            isFinishListen = true;
            isAudaioPlay = false;
            // Called after release so a new player is created for the next playAudio.
            handellPlayAudioImageView(true);
        }
        super.onPause();
    }

    /**
     * Copies the questions, title text and activity ID out of the response; any exception is
     * swallowed, so a null response leaves questions null.
     */
    private void updateUI() {
        try {
            progressBar.setVisibility(View.GONE);
            questions = activityResponse.getData().getQuestions();
            welcomeMessageTextView.setText(activityResponse.getData().getActivityTitle());
            titleActivityID = activityResponse.getData().getTitleActivityID();
        } catch (Exception ex) {

        }
    }

    /**
     * The index argument does not pick a clip; the bytes in mp3AudioByteArray are what plays.
     */
    public void playAudio(int questionIndex) {
        try {
            if (mp3AudioByteArray == null)
                return;
            // the player reads the downloaded bytes from a temporary cache file
            File tempMp3 = File.createTempFile("NwaN", "mp3", context.getCacheDir());
            tempMp3.deleteOnExit();
            FileOutputStream fos = new FileOutputStream(tempMp3);
            fos.write(mp3AudioByteArray);
            fos.close();


            // reset returns the reused player to its idle state so a new data source can be set.
            mediaPlayer.reset();
            FileInputStream fis = new FileInputStream(tempMp3);
            try {
                // The source is taken from the open file descriptor, so the file can be closed and
                // deleted right after without losing the data.
                mediaPlayer.setDataSource(fis.getFD());
            } finally {
                fis.close();
                tempMp3.delete();
            }
            // prepare runs synchronously, so start can follow directly.
            mediaPlayer.prepare();

            mediaPlayer.start();
            isAudaioPlay = true;

            isFirstPlay = false;

            // Disables the replay button while the clip plays.
            handellPlayAudioImageView(false);

            // On completion the player is released, then handellPlayAudioImageView(true) enables
            // replay and installs a new player.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mediaPlayer.stop();
                    mediaPlayer.release();
                    isFinishListen = true;
                    isAudaioPlay = false;
                    handellPlayAudioImageView(true);
                }
            });
        } catch (IOException e) {
            String s = e.toString();
        }
    }

    /**
     * isStop false means playback is starting and the button is disabled; true means the player
     * was just released, so a new one is created.
     */
    public void handellPlayAudioImageView(boolean isStop) {
        if (!isStop) {
            playAudioImageView.setEnabled(false);
        } else {
            playAudioImageView.setEnabled(true);
            mediaPlayer = new MediaPlayer();
        }
        playAudioImageView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.replay));
    }

    /**
     * Shows the spinner, hides the retry button and error text, and cancels any earlier questions
     * call before sending the title ID.
     */
    public void getQuestionsActivityDetails() {
        try {
            lastRequest = REQUESTS_ENUM.GetQuestionsActivityDetails;
            progressBar.setVisibility(View.VISIBLE);
            retryButton.setVisibility(View.GONE);
            resultTextView.setVisibility(View.GONE);
            if (questionsActivityResponseCall != null) {
                questionsActivityResponseCall.cancel();
            }

            GetTitleInfoRequest getTitleInfoRequest = new GetTitleInfoRequest();
            getTitleInfoRequest.setTitleID(titleID);

            serverManger.getQuestionsActivityDetails(Apis.GET_QUESTION_DETAILS, getTitleInfoRequest, new ServerResponse() {
                @Override
                public void onSucess(JSONObject jsonObject) {
                    progressBar.setVisibility(View.GONE);
                    GetQuestionsActivityResponse response = parserManger.getQuestionsActivityParser(jsonObject);
                    // A non-success status shows the retry button with a general error.
                    if (response.getStatus().getID() != Constants.SUCCESS) {
                        setError(R.string.general_Failed_error, View.VISIBLE);
                    } else if (activityResponse == null) { // a second replay after a re-login finds them loaded
                        activityResponse = parserManger.getQuestionsActivityParser(jsonObject);

                        // Only the first question's audio is fetched here. In mute mode, when there
                        // is no question, or when that question has no audio, back is enabled immediately.
                        if (activityResponse.getData().getQuestions().size() <= cQuestionIndex + 1 || !activityResponse.getData().getQuestions().get(cQuestionIndex + 1).isHasAudio() || MyApp.getStudent().isMuteMode()) {
                            // Back is allowed at once because no download will run to unblock it.
                            onBackClick = true;
                        } else {
                            // cQuestionIndex is still -1 here, so index 0 is the first question
                            // about to be shown.
                            loadAudio(activityResponse.getData().getQuestions().get(cQuestionIndex + 1).getAudioPath());
                        }
                        updateUI();
                        // Shows question 0 by moving the index from -1 to 0.
                        goToNextQuestion();
                    }
                }

                @Override
                public void onFailed(JSONObject jsonObject) {
                    progressBar.setVisibility(View.GONE);
                    setError(R.string.general_Failed_error, View.VISIBLE);
                }

                @Override
                public void onNoInternetConnection(String message) {
                    progressBar.setVisibility(View.GONE);
                    setError(R.string.no_internet, View.VISIBLE);
                }

                @Override
                public void onDownLoadFile(ResponseBody responseBody) {

                }

                // Re-authentication is left to the base activity; onLogin then replays this
                // request because lastRequest names it.
                @Override
                public void onAuth() {
                    progressBar.setVisibility(View.GONE);
                    authenticateAccount();
                }

                @Override
                public void onConcurentUser() {
                    progressBar.setVisibility(View.GONE);
                    concurrentUser();
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The server answers with a plain-text number, so the body is parsed directly instead of going
     * through the JSON parser.
     */
    public void getActivityFailureCount() {
        try {
            lastRequest = REQUESTS_ENUM.GetActivityFailureCount;
            GetTitleInfoRequest getTitleInfoRequest = new GetTitleInfoRequest();
            getTitleInfoRequest.setTitleID(titleID);

            serverManger.getActivityFailureCount(Apis.GET_ACTIVITY_FAILUER_COUNT, getTitleInfoRequest, new ServerResponseWithoutJsonObject() {
                // Failures leave failureCount as it was, which is 0 on a fresh start.
                @Override
                public void onFailed() {

                }

                @Override
                public void onNoInternetConnection(String message) {

                }

                @Override
                public void onDownLoadFile(ResponseBody responseBody) {

                }

                @Override
                public void onSucess(ResponseBody body) {
                    try {
                        failureCount = Integer.parseInt(body.string());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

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
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Sends the count logFailure has already raised, so the server holds the new total.
     */
    public void incrementActivityFailureCount() {
        try {
            lastRequest = REQUESTS_ENUM.IncrementActivityFailureCount;
            IncrementActivityFailureCountRequest increment_failure_count_request = new IncrementActivityFailureCountRequest();
            increment_failure_count_request.setTitleID(titleID);
            increment_failure_count_request.setFailCount(failureCount);
            serverManger.incrementActivityFailureCount(Apis.INCREMENTA_ACTIVITY_FAILUER, increment_failure_count_request, new ServerResponse() {
                @Override
                public void onSucess(JSONObject jsonObject) {
                    // The status is read, but no branch depends on it.
                    parserManger.statusResponse(jsonObject).getStatus().getID();
                }

                @Override
                public void onFailed(JSONObject jsonObject) {

                }

                @Override
                public void onNoInternetConnection(String message) {

                }

                @Override
                public void onDownLoadFile(ResponseBody responseBody) {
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
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Resets MyApp.checkActivites, and on success shows the "oops" dialog with isGreatMessage
     * false so onClickYes returns result 1.
     */
    public void logActivityFailure() {
        try {
            lastRequest = REQUESTS_ENUM.LogActivityFailure;

            showProgressDialog();
            MyApp.checkActivites = new CheckActivites();
            GetTitleInfoRequest getTitleInfoRequest = new GetTitleInfoRequest();
            getTitleInfoRequest.setTitleID(titleID);
            serverManger.logActivityFailure(Apis.LOG_ACTIVITY_FAILUER, getTitleInfoRequest, new ServerResponse() {
                @Override
                public void onSucess(JSONObject jsonObject) {
                    if (parserManger.statusResponse(jsonObject).getStatus().getID() == Constants.SUCCESS) {
                        isGreatMessage = false;
                        answerFailed = true;
                        showActivitiesMessage(getResources().getString(R.string.oops), "");
                    } else {
                        dismissProgressDialog();
                        showMessage(getResources().getString(R.string.general_Failed_error));
                    }
                }

                @Override
                public void onFailed(JSONObject jsonObject) {
                    dismissProgressDialog();
                    showMessage(getResources().getString(R.string.general_Failed_error));
                }

                @Override
                public void onNoInternetConnection(String message) {
                    dismissProgressDialog();
                    showMessage(message);
                }

                @Override
                public void onDownLoadFile(ResponseBody responseBody) {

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
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Reports the titleActivityID that updateUI took from the response.
     */
    public void logActivitySuccess() {
        try {
            lastRequest = REQUESTS_ENUM.LogActivitySuccess;

            showProgressDialog();
            LogActivitySuccessRequest activitySuccessRequest = new LogActivitySuccessRequest();
            activitySuccessRequest.setTitleActivityID(titleActivityID);

            serverManger.logActivitySuccess(Apis.LOG_ACTIVITY_SUCCESS, activitySuccessRequest, new ServerResponse() {
                @Override
                public void onSucess(JSONObject jsonObject) {
                    if (parserManger.statusResponse(jsonObject).getStatus().getID() == Constants.SUCCESS) {
                        isGreatMessage = true;
                        // The dialog replaces MyApp.checkActivites with a new object, so
                        // setFinishQuiz(true) must come after it to mark that new object.
                        showFinshLastActivityMessage();
                        MyApp.checkActivites.setFinishQuiz(true);
                    } else {
                        dismissProgressDialog();
                        showMessage(getResources().getString(R.string.general_Failed_error));
                    }
                }

                @Override
                public void onFailed(JSONObject jsonObject) {
                    showMessage(getResources().getString(R.string.general_Failed_error));
                }

                @Override
                public void onNoInternetConnection(String message) {
                    showMessage(message);
                }

                @Override
                public void onDownLoadFile(ResponseBody responseBody) {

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
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Worked example: a server count of 1 becomes 2 and is sent as an increment; the next failure
     * makes it 3 and logs the activity failure with no increment call.
     */
    public void logFailure() {
        if (finishQuiz) {
            return;
        }
        failureCount++;
        if (failureCount >= 3) {
            logActivityFailure();
        } else {
            incrementActivityFailureCount();
        }
    }

    /**
     * Shows the error text and sets the retry button to the given visibility.
     */
    private void setError(int errorID, int visibility) {
        progressBar.setVisibility(View.GONE);
        resultTextView.setText(getResources().getString(errorID));
        resultTextView.setVisibility(View.VISIBLE);
        retryButton.setVisibility(visibility);
    }

    /**
     * When the index is on the last question, for example 4 of 5 questions, the quiz ends;
     * otherwise the next question is shown.
     */
    public void goToNextQuestion() {
        try {
            if (cQuestionIndex + 1 == questions.size()) {
                if (!finishQuiz) {
                    // The success response opens the finishing dialog, which closes the activity.
                    logActivitySuccess();
                } else {
                    finish();
                }
                // In mute mode the player is kept; otherwise it is released and nulled, and the
                // flags go back to their starting state.
                if (mediaPlayer != null && !MyApp.getStudent().isMuteMode()) {
                    mediaPlayer.stop();
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
                isAudaioPlay = false;
                isFirstPlay = true;
                return;
            }

            cQuestionIndex++;
            // The question carries the title ID into its fragment.
            questions.get(cQuestionIndex).setTitleID(titleID);
            switch (questions.get(cQuestionIndex).getTypeID()) {
                case Constants.QUIZ_MULTIPLE_CHOICE:
                    Log.d("ex", activityResponse.getData().getActivityTitle());
                    addNextFragment(MultipleChoiceFragment.newInstance(questions.get(cQuestionIndex)));

                    // The language setting defaults to Arabic, in which case both numbers are
                    // turned into Arabic digits; on question 0 of 5 the header reads the title,
                    // then "question 1 from 5".
                    if (
                            Registry.getValue(context, Constants.LANGUAGE, "ar").equalsIgnoreCase("ar"))
                        welcomeMessageTextView.setText(activityResponse.getData().getActivityTitle() + "\n" + context.getResources().getString(R.string.question) + " " +
                                Util.convertToArabicNumber(((cQuestionIndex + 1) + "")) + " " + context.getResources().getString(R.string.from) + " " + Util.convertToArabicNumber((questions.size() + "")));
                    else
                        welcomeMessageTextView.setText(activityResponse.getData().getActivityTitle() + "\n" + context.getResources().getString(R.string.question) + " " +
                                (cQuestionIndex + 1) + " " + context.getResources().getString(R.string.of) + " " + questions.size());
                    break;
                case Constants.QUIZ_FILL_THE_GAPS:
                    // These types show the question body in the header, not the title and counter.
                    welcomeMessageTextView.setText(questions.get(cQuestionIndex).getHtmlBody());
                    addNextFragment(FillTheGapsFragment.newInstance(questions.get(cQuestionIndex)));
                    break;
                case Constants.QUIZ_CONNECT:
                    welcomeMessageTextView.setText(questions.get(cQuestionIndex).getHtmlBody());
                    addNextFragment(ConnectFragment.newInstance(questions.get(cQuestionIndex)));
                    break;
                default:
                    // Unknown types are skipped by recursing to the next question, and the end
                    // check still applies.
                    goToNextQuestion();
                    break;
            }
        } catch (Exception ex) {
        }
    }

    @Override
    public void onBackPressed() {
        // Selections kept in ConnectFragment are cleared on every back press, even when back is
        // blocked.
        ConnectFragment.optionsClick = new ArrayList<>();
        // Back is ignored until the audio download for the first question has ended; leaving then
        // clears the clip and resets the player.
        if (onBackClick) {
            super.onBackPressed();
            ConnectFragment.optionsClick = new ArrayList<>();
            mp3AudioByteArray = null;
            stopAudio();

        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putBoolean("finishQuiz", finishQuiz);
        outState.putBoolean(Constants.IS_AUDIO_PLAY, isAudaioPlay);
        outState.putBoolean("onBackClick", onBackClick);
        outState.putBoolean(Constants.IS_FINISH_LISTEN, isFinishListen);
        // A playing clip is paused and its position saved; with no clip playing, no position is
        // written and onCreate reads 0.
        if (isAudaioPlay) {
            if (mediaPlayer != null) {
                mediaPlayer.pause();
                cuerrntLength = mediaPlayer.getCurrentPosition();
                outState.putInt(Constants.CURRENT_LENGTH, cuerrntLength);
            }

        }
        outState.putBoolean(Constants.IS_FIRST_PLAY, isFirstPlay);
        super.onSaveInstanceState(outState);
    }

    /**
     * Resets the audio state to how it is before a first download, with a new player, so the next
     * question's audio is fetched again.
     */
    public void stopAudio() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        isAudaioPlay = false;
        isFirstPlay = true;
        isFinishListen = false;
        mp3AudioByteArray = null;
        mediaPlayer = new MediaPlayer();
    }

    public void addNextFragment(Fragment fragment) {
        try {
            // commitAllowingStateLoss lets this run from network callbacks even after the state
            // has been saved, where commit would throw.
            getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commitAllowingStateLoss();
            if (activityResponse != null && !MyApp.getStudent().isMuteMode()) {
                playAudioImageView.setVisibility(View.VISIBLE);
                // The replay button shows only for questions with audio and never in mute mode.
                if (activityResponse.getData().getQuestions().get(cQuestionIndex).isHasAudio()) {
                    if (!isAudaioPlay && isFirstPlay && !MyApp.getStudent().isMuteMode()) {
                        loadAudio(activityResponse.getData().getQuestions().get(cQuestionIndex).getAudioPath());
                    }
                } else {
                    playAudioImageView.setVisibility(View.GONE);
                }

            }
        } catch (Exception ex) {
            // Recreating with the static response set goes through the restore path in onCreate
            // and shows the current question again.
            recreate();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.retryBtn:
                getQuestionsActivityDetails();
                break;
            case R.id.playAudio:
                // Replays the stored clip; the button stays disabled while a clip is playing.
                playAudio(cQuestionIndex);
                break;
        }
    }

    /**
     * Dialog callback that sets the result from isGreatMessage and closes the quiz.
     */
    @Override
    public void onClickYes() {
        ConnectFragment.optionsClick = new ArrayList<>();
        if (isGreatMessage) {
            setResult(RESULT_OK);
        } else {
            setResult(1);
            MyApp.isIncorrectAnswer = true;
        }
        finish();
    }

    /**
     * Clears the ConnectFragment selections and opens MainActivity.
     */
    @Override
    public void onClickNo() {
        ConnectFragment.optionsClick = new ArrayList<>();
        Util.goToActivity(context, MainActivity.class);
    }

    /**
     * Shows a dialog that cannot be cancelled, with this activity as its click listener, after
     * closing any progress dialog.
     */
    public void showActivitiesMessage(String message, String completeMessage) {
        dismissProgressDialog();
        try {
            MessageActivitiesFragment messageFragment = new MessageActivitiesFragment();
            messageFragment.onClickListener = this;
            messageFragment.message = message;
            messageFragment.completeMessage = completeMessage;
            messageFragment.setCancelable(false);
            messageFragment.show(getSupportFragmentManager(), "dialog");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Resets MyApp.checkActivites before the dialog opens; logActivitySuccess marks the new object
     * finished afterwards.
     */
    public void showFinshLastActivityMessage() {
        dismissProgressDialog();
        try {
            MyApp.checkActivites = new CheckActivites();
            MessageFinishLastActivityFragment messageFragment = new MessageFinishLastActivityFragment();
            messageFragment.setCancelable(false);
            messageFragment.onClickListener = this;
            messageFragment.show(getSupportFragmentManager(), "dialog");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


}
