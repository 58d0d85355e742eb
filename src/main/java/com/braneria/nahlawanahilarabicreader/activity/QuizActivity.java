/*
 * Runs a quiz for one title. On a fresh start it requests the activity's questions and the stored
 * failure count. It then shows each question in turn by swapping in a fragment chosen by the
 * question's type ID, and can download and play that question's audio. The question position,
 * parsed response, failure count, media player and audio bytes are kept in static fields, so an
 * activity recreated from saved state reopens the current question without fetching again. Each
 * server call records itself in lastRequest so that onLogin can replay it after re-authentication.
 * After the last question a success is logged and a finish dialog appears; on the third logFailure
 * call a failure is logged and a dialog whose buttons set the result or open the main screen is
 * shown.
 */
package com.braneria.nahlawanahilarabicreader.activity;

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
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.braneria.nahlawanahilarabicreader.MyApp;
import com.braneria.nahlawanahilarabicreader.R;
import com.braneria.nahlawanahilarabicreader.fragment.ConnectFragment;
import com.braneria.nahlawanahilarabicreader.fragment.FillTheGapsFragment;
import com.braneria.nahlawanahilarabicreader.fragment.MessageActivitiesFragment;
import com.braneria.nahlawanahilarabicreader.fragment.MessageFinishLastActivityFragment;
import com.braneria.nahlawanahilarabicreader.fragment.MultipleChoiceFragment;
import com.braneria.nahlawanahilarabicreader.listener.ServerResponse;
import com.braneria.nahlawanahilarabicreader.listener.ServerResponseWithoutJsonObject;
import com.braneria.nahlawanahilarabicreader.model.CheckActivites;
import com.braneria.nahlawanahilarabicreader.model.GetQuestionsActivityResponse;
import com.braneria.nahlawanahilarabicreader.model.GetTitleInfoRequest;
import com.braneria.nahlawanahilarabicreader.model.IncrementActivityFailureCountRequest;
import com.braneria.nahlawanahilarabicreader.model.LogActivitySuccessRequest;
import com.braneria.nahlawanahilarabicreader.model.Option;
import com.braneria.nahlawanahilarabicreader.model.Question;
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

/**
 * Acts as its own click handler for the retry and play buttons and as the listener for both
 * message dialogs it shows.
 */
public class QuizActivity extends BaseActivity implements View.OnClickListener, MessageActivitiesFragment.OnClickMessageListener, MessageFinishLastActivityFragment.OnClickMessageListener {

    /**
     * Index of the question on screen, or -1 before the first one. goToNextQuestion increments it
     * before use, so from -1 the next question shown is index 0.
     */
    public static int cQuestionIndex = -1;
    /**
     * Parsed questions response. Null means it is not loaded yet. A non-null value in onCreate
     * with saved state selects the restore path, and it stops the success callback from replacing
     * already loaded data.
     */
    public static GetQuestionsActivityResponse activityResponse;
    /**
     * Recreated only on a fresh start; after recreation from saved state the existing static list
     * is kept.
     */
    public static List<Option> optionList;
    /**
     * Set to true when a failure log succeeds; this class never sets it back to false.
     */
    public static boolean answerFailed = false;
    /**
     * Used when the intent has no title extra. It is sent with every request except the success
     * log.
     */
    int titleID = 279;
    /**
     * Filled by updateUI from the response and sent by logActivitySuccess; it stays 0 until the
     * questions load.
     */
    int titleActivityID = 0;
    /**
     * Names the request that onLogin replays after re-authentication; each request method sets it
     * when it starts.
     */
    REQUESTS_ENUM lastRequest = REQUESTS_ENUM.GetQuestionsActivityDetails;
    ImageView avatarImageView;
    TextView welcomeMessageTextView;
    TextView resultTextView;
    /**
     * Loaded from the server and raised by logFailure; when it reaches 3 a failure is logged
     * instead of another increment.
     */
    static int failureCount;
    /**
     * Chooses the result in onClickYes: true after the success dialog, false after the failure
     * dialog.
     */
    boolean isGreatMessage = false;
    /**
     * The back key does nothing until this is true. It is set when an audio download ends or
     * fails, or when the first question needs no audio.
     */
    boolean onBackClick = false;
    Button retryButton;
    ProgressBar progressBar;
    private Call<GetQuestionsActivityResponse> questionsActivityResponseCall;
    ArrayList<Question> questions;
    /**
     * Playback position in milliseconds, captured in onSaveInstanceState while audio plays and
     * read back in onCreate.
     */
    int cuerrntLength = 0;
    /**
     * isAudaioPlay is true while the player runs, isFinishListen is set when playback completes or
     * the screen turns off, and isFirstPlay lets addNextFragment load a question's audio by
     * itself.
     */
    boolean isAudaioPlay = false, isFinishListen = false, isFirstPlay = false;
    ImageView playAudioImageView;
    /**
     * A single player shared across instances; after each release it is replaced with a new
     * instance.
     */
    static MediaPlayer mediaPlayer;
    /**
     * Last downloaded audio. playAudio does nothing while it is null, and leaving the screen
     * clears it.
     */
    static byte[] mp3AudioByteArray;
    Call<ResponseBody> loadAudioCall = null;
    /**
     * True when it comes from the intent or saved state; then no success or failure is logged and
     * finishing the last question just closes the screen.
     */
    boolean finishQuiz, isLastActivity = false;

    @Override
    public void onClickOkButton() {
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Shows a loading dialog and downloads the audio at audioPath. The bytes arrive in
     * onDownLoadFile, where they are stored in the static array and played at once. Every outcome
     * except the auth and concurrent-user cases sets onBackClick, so back works again once loading
     * ends.
     */
    public void loadAudio(String audioPath) {

        try {
            Util.ShowProggresDialog(context, context.getResources().getString(R.string.loading));

            // Cancels a download still in flight before a new one starts.
            if (loadAudioCall != null) {
                loadAudioCall.cancel();
            }

            serverManger.downloadAudioFile(audioPath, new ServerResponse() {
                @Override
                public void onSucess(JSONObject jsonObject) {

                }

                @Override
                public void onFailed(JSONObject jsonObject) {
                    Util.DismissProggresDialog();
                    onBackClick = true;
                }

                @Override
                public void onAuth() {
                    authenticateAccount();
                }

                @Override
                public void onConcurentUser() {
                    concurrentUser();
                }

                @Override
                public void onNoInternetConnection(String message) {
                    Util.DismissProggresDialog();
                    onBackClick = true;
                }

                @Override
                public void onDownLoadFile(ResponseBody response) {

                    try {
                        Util.DismissProggresDialog();
                        onBackClick = true;
                        // Reads the whole body into memory. If this throws, the previous bytes
                        // stay and nothing plays.
                        mp3AudioByteArray = response.bytes();
                        // playAudio does not use its argument; it plays whatever bytes are stored.
                        playAudio(cQuestionIndex + 1);

                    } catch (IOException e) {

                    }
                }
            });
        } catch (Exception e) {
            onBackClick = true;
        }

    }

    @Override
    public void onLogin(boolean isSucess) {
        switch (lastRequest) {
            case LogActivityFailure:
                if (!finishQuiz) {
                    logActivityFailure();
                }
                break;
            case LogActivitySuccess:
                if (!finishQuiz) {
                    logActivitySuccess();
                }
                break;

            // On a fresh start onCreate starts the details request and then the count request, so
            // lastRequest ends as GetActivityFailureCount; this case also fetches the questions
            // again if they never loaded.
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

    @Override
    public void onResume() {
        super.onResume();
        // A null student falls through to the second avatar.
        if (student != null && student.getAvatarID() == Constants.NAHIL) {
            avatarImageView.setImageResource(R.drawable.nahil_dashboard);

        } else {
            avatarImageView.setImageResource(R.drawable.nahla_browse);

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_quiz);
        // A recreated activity keeps the static option list; only a fresh start empties it.
        if (savedInstanceState == null) {
            optionList = new ArrayList<>();
        }

        Log.d("optionsASize-", optionList.size() + "");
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

        try {
            // If there are no extras, getExtras() throws here and the catch leaves titleID at 279
            // and both flags false, because the two reads after it never run.
            titleID = getIntent().getExtras().getInt(Constants.TITLE_ID, 279);
            isLastActivity = getIntent().getBooleanExtra(Constants.IS_LAST_ACTIVITY, false);
            finishQuiz = getIntent().getBooleanExtra("finishQuiz", false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The restore path needs both saved state and a still-loaded static response; if the
        // static data is gone, saved state alone leads to a fresh start.
        if (savedInstanceState != null && activityResponse != null) {
            onBackClick = savedInstanceState.getBoolean("onBackClick", false);
            // Step back so goToNextQuestion() reopens the current question.
            cQuestionIndex -= 1;
            isFinishListen = savedInstanceState.getBoolean(Constants.IS_FINISH_LISTEN, false);
            isFirstPlay = savedInstanceState.getBoolean(Constants.IS_FIRST_PLAY);
            finishQuiz = savedInstanceState.getBoolean("finishQuiz");

            isAudaioPlay = savedInstanceState.getBoolean(Constants.IS_AUDIO_PLAY, false);
            cuerrntLength = savedInstanceState.getInt(Constants.CURRENT_LENGTH);
            // Restarts stored audio only when it was playing at save time, a player exists and the
            // student is not muted.
            if (isAudaioPlay && mediaPlayer != null && !MyApp.getStudent().isMuteMode()) {
                playAudio(cQuestionIndex + 1);
            }
            updateUI();
            goToNextQuestion();
        } else {
            // A fresh start clears static state left by any earlier quiz before both requests go
            // out.
            activityResponse = null;
            failureCount = 0;
            mediaPlayer = new MediaPlayer();
            cQuestionIndex = -1;
            // Call Questions Activity details API.
            getQuestionsActivityDetails();
            // Call get failure count API.
            getActivityFailureCount();
        }
    }

    @Override
    protected void onPause() {
        PowerManager pm = (PowerManager) QuizActivity.this.getSystemService(Context.POWER_SERVICE);
        boolean isScreenOn = pm.isScreenOn();

        // Playback stops only when the screen is off. handellPlayAudioImageView(true) then enables
        // replay and creates a new player, because the released one cannot be reused.
        if (!isScreenOn) {
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.release();
            }
            isFinishListen = true;
            isAudaioPlay = false;
            handellPlayAudioImageView(true);
        }

        super.onPause();
    }

    private void updateUI() {
        // Copies the question list, title and title activity ID from the response. If the data is
        // missing, the catch leaves questions unset and the catch in goToNextQuestion absorbs the
        // next exception.
        try {
            progressBar.setVisibility(View.GONE);
            questions = activityResponse.getData().getQuestions();
            welcomeMessageTextView.setText(activityResponse.getData().getActivityTitle());
            titleActivityID = activityResponse.getData().getTitleActivityID();
        } catch (Exception e) {

        }
    }

    public void playAudio(int ID) {
        // Writes the stored bytes to a temp file in the cache dir, hands its descriptor to the
        // player, then prepares synchronously and starts. While audio plays the replay button is
        // disabled; the completion listener releases the player and re-enables the button with a
        // new player.
        try {
            if (mp3AudioByteArray == null) {
                return;
            }
            File tempMp3 = File.createTempFile("NwaN", "mp3", context.getCacheDir());

            tempMp3.deleteOnExit();
            FileOutputStream fos = new FileOutputStream(tempMp3);
            fos.write(mp3AudioByteArray);
            fos.close();
            // The player may already hold a source from earlier playback, and setDataSource needs
            // it back in the idle state that reset gives.
            mediaPlayer.reset();

            FileInputStream fileInputStream = new FileInputStream(tempMp3);
            try {
                mediaPlayer.setDataSource(fileInputStream.getFD());
            } finally {
                fileInputStream.close();
                // The player has taken the descriptor by now, so the stream is closed and the temp
                // file deleted at once instead of waiting for exit.
                tempMp3.delete();
            }

            mediaPlayer.prepare();
            mediaPlayer.start();
            isAudaioPlay = true;
            isFirstPlay = false;
            handellPlayAudioImageView(false);

            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    QuizActivity.mediaPlayer.stop();
                    QuizActivity.mediaPlayer.release();
                    isFinishListen = true;
                    isAudaioPlay = false;
                    handellPlayAudioImageView(true);

                }
            });

        } catch (IOException ex) {
            ex.toString();
        }
    }

    public void handellPlayAudioImageView(boolean isEnable) {
        // false disables the replay button while audio plays; true enables it and puts a new
        // player in place of the one callers just released.
        if (!isEnable) {
            playAudioImageView.setEnabled(false);
        } else {
            playAudioImageView.setEnabled(true);
            mediaPlayer = new MediaPlayer();
        }

        playAudioImageView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.replay));
    }

    public void getQuestionsActivityDetails() {
        // Shows the spinner and hides any earlier error and retry button, then asks for this
        // title's questions. On status ID 0 the data is stored once, the first question's audio is
        // loaded if needed, and the first question is shown. A non-zero status, a failure or no
        // connection shows an error with the retry button.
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
                    GetQuestionsActivityResponse response;

                    // Parsed once here only to read the status; the stored copy is parsed again
                    // below.
                    response = (GetQuestionsActivityResponse) parserManger.getQuestionsActivityParser(jsonObject);
                    if (response.getStatus().getID() != 0) {
                        setError(R.string.general_Failed_error, View.VISIBLE);

                    } else if (activityResponse == null) { // a second replay after a re-login finds them loaded
                        activityResponse = parserManger.getQuestionsActivityParser(jsonObject);

                        // On a fresh start cQuestionIndex is -1, so this checks question 0.
                        // Without audio, or when muted, back is enabled at once, because no
                        // loadAudio will set it.
                        if (activityResponse.getData().getQuestions().get(cQuestionIndex + 1).isHasAudio() && !MyApp.getStudent().isMuteMode()) {
                            loadAudio(activityResponse.getData().getQuestions().get(cQuestionIndex + 1).getAudioPath());
                        } else {
                            onBackClick = true;
                        }
                        // Must run before goToNextQuestion, which reads the questions list that
                        // updateUI fills.
                        updateUI();
                        goToNextQuestion();
                    }
                }

                @Override
                public void onFailed(JSONObject jsonObject) {
                    progressBar.setVisibility(View.GONE);
                    setError(R.string.general_Failed_error, View.VISIBLE);
                }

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

                @Override
                public void onNoInternetConnection(String message) {
                    progressBar.setVisibility(View.GONE);
                    setError(R.string.no_internet, View.VISIBLE);
                }

                @Override
                public void onDownLoadFile(ResponseBody response) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    public void getActivityFailureCount() {
        // The response body is the count as plain text, for example "2". Failures and no
        // connection are ignored, so failureCount stays at the 0 set in onCreate.
        try {
            lastRequest = REQUESTS_ENUM.GetActivityFailureCount;

            GetTitleInfoRequest getTitleInfoRequest = new GetTitleInfoRequest();
            getTitleInfoRequest.setTitleID(titleID);

            serverManger.getActivityFailureCount(Apis.GET_ACTIVITY_FAILUER_COUNT, getTitleInfoRequest, new ServerResponseWithoutJsonObject() {
                @Override
                public void onSucess(ResponseBody s) {
                    try {
                        failureCount = Integer.parseInt(s.string());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailed() {

                }

                @Override
                public void onAuth() {
                    authenticateAccount();
                }

                @Override
                public void onConcurentUser() {
                    concurrentUser();
                }

                @Override
                public void onNoInternetConnection(String message) {

                }

                @Override
                public void onDownLoadFile(ResponseBody responseBody) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void incrementActivityFailureCount() {
        // Sends the count logFailure has already raised, so the server gets the new total. The
        // status in the response is read and then not used.
        try {
            lastRequest = REQUESTS_ENUM.IncrementActivityFailureCount;
            IncrementActivityFailureCountRequest request = new IncrementActivityFailureCountRequest();
            request.setTitleID(titleID);
            request.setFailCount(failureCount);

            serverManger.incrementActivityFailureCount(Apis.INCREMENTA_ACTIVITY_FAILUER, request, new ServerResponse() {
                @Override
                public void onSucess(JSONObject jsonObject) {
                    parserManger.statusResponse(jsonObject).getStatus().getID();
                }

                @Override
                public void onFailed(JSONObject jsonObject) {
                }

                @Override
                public void onAuth() {
                    authenticateAccount();
                }

                @Override
                public void onConcurentUser() {
                    concurrentUser();
                }

                @Override
                public void onNoInternetConnection(String message) {

                }

                @Override
                public void onDownLoadFile(ResponseBody responseBody) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void logActivityFailure() {

        try {
            lastRequest = REQUESTS_ENUM.LogActivityFailure;
            showProgressDialog();
            MyApp.checkActivites = new CheckActivites();
            GetTitleInfoRequest request = new GetTitleInfoRequest();
            request.setTitleID(titleID);
            serverManger.logActivityFailure(Apis.LOG_ACTIVITY_FAILUER, request, new ServerResponse() {
                @Override
                public void onSucess(JSONObject jsonObject) {
                    if (parserManger.statusResponse(jsonObject).getStatus().getID() == 0) {
                        isGreatMessage = false;
                        answerFailed = true;
                        showActivitiesMessage(getResources().getString(R.string.oops), "");
                    }
                }

                @Override
                public void onFailed(JSONObject jsonObject) {
                    dismissProgressDialog();
                    showMessage(getResources().getString(R.string.general_Failed_error));
                }

                @Override
                public void onAuth() {
                    authenticateAccount();
                }

                @Override
                public void onConcurentUser() {
                    concurrentUser();
                }

                @Override
                public void onNoInternetConnection(String message) {

                }

                @Override
                public void onDownLoadFile(ResponseBody responseBody) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void logActivitySuccess() {

        try {
            lastRequest = REQUESTS_ENUM.LogActivitySuccess;
            showProgressDialog();
            LogActivitySuccessRequest request = new LogActivitySuccessRequest();
            request.setTitleActivityID(titleActivityID);

            serverManger.logActivitySuccess(Apis.LOG_ACTIVITY_SUCCESS, request, new ServerResponse() {
                @Override
                public void onSucess(JSONObject jsonObject) {
                    if (parserManger.statusResponse(jsonObject).getStatus().getID() == 0) {
                        isGreatMessage = true;
                        MyApp.checkActivites.setFinishQuiz(true);
                        showFinshLastActivityMessage();
                    }
                }

                @Override
                public void onFailed(JSONObject jsonObject) {
                    showMessage(getResources().getString(R.string.general_Failed_error));
                }

                @Override
                public void onAuth() {
                    authenticateAccount();
                }

                @Override
                public void onConcurentUser() {
                    concurrentUser();
                }

                @Override
                public void onNoInternetConnection(String message) {
                    showMessage(message);
                }

                @Override
                public void onDownLoadFile(ResponseBody responseBody) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void logFailure() {
        // Example: with failureCount at 1 it becomes 2 and an increment is sent; at 2 it becomes 3
        // and the failure is logged. Nothing happens when finishQuiz is true.
        if (!finishQuiz) {
            if (++failureCount >= 3) {
                logActivityFailure();
            } else {
                incrementActivityFailureCount();
            }
        }
    }

    private void setError(int message, int retryBtnVisibility) {
        // Shows the message in place of the spinner; the caller decides whether retry is visible.
        progressBar.setVisibility(View.GONE);
        resultTextView.setText(getResources().getString(message));
        resultTextView.setVisibility(View.VISIBLE);
        retryButton.setVisibility(retryBtnVisibility);
    }

    public void goToNextQuestion() {
        // With 4 questions and cQuestionIndex at 3, 3 + 1 == 4 ends the quiz. Otherwise the index
        // advances and a fragment is chosen by type: 1 is multiple choice, 3 is connect, 5 is fill
        // the gaps. Any exception is absorbed and the screen stays as it was.
        try {
            if (cQuestionIndex + 1 == questions.size()) {
                if (!finishQuiz) {
                    logActivitySuccess();
                } else {
                    finish();
                }

                // The player is only torn down here when not muted.
                if (mediaPlayer != null && !MyApp.getStudent().isMuteMode()) {
                    mediaPlayer.stop();
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
                isAudaioPlay = false;
                // Lets the next quiz's first question load its audio by itself.
                isFirstPlay = true;
            } else {
                // Sets the title on the question before its fragment is created from it.
                questions.get(++cQuestionIndex).setTitleID(titleID);
                switch (questions.get(cQuestionIndex).getTypeID()) {
                    case 1:
                        Log.d("ex", activityResponse.getData().getActivityTitle());
                        addNextFragment(MultipleChoiceFragment.newInstance(this.questions.get(cQuestionIndex)));
                        // The language setting defaults to "ar", which gives Arabic-Indic digits
                        // and the "from" wording; other languages use Western digits and "of".
                        if (Registry.getValue(context, Constants.LANGUAGE, "ar").equalsIgnoreCase("ar")) {
                            welcomeMessageTextView.setText(
                                    activityResponse.getData().getActivityTitle()
                                            + "\n"
                                            + context.getResources().getString(R.string.question)
                                            + " "
                                            + Util.convertToArabicNumber("" + (cQuestionIndex + 1))
                                            + " "
                                            + context.getResources().getString(R.string.from)
                                            + " "
                                            + Util.convertToArabicNumber("" + questions.size())
                            );
                        } else {
                            welcomeMessageTextView.setText(
                                    activityResponse.getData().getActivityTitle()
                                            + "\n"
                                            + context.getResources().getString(R.string.question)
                                            + " "
                                            + (cQuestionIndex + 1) +
                                            " "
                                            + context.getResources().getString(R.string.of)
                                            + " "
                                            + questions.size());
                        }
                        break;
                    case 3:
                        // Connect and fill-the-gaps questions show the question's HTML body in the
                        // header instead of a question counter.
                        welcomeMessageTextView.setText(questions.get(cQuestionIndex).getHtmlBody());
                        addNextFragment(ConnectFragment.newInstance(this.questions.get(cQuestionIndex)));
                        break;
                    case 5:
                        welcomeMessageTextView.setText(questions.get(cQuestionIndex).getHtmlBody());
                        addNextFragment(FillTheGapsFragment.newInstance(questions.get(cQuestionIndex)));
                        break;
                    default:
                        // Unsupported question types are skipped.
                        goToNextQuestion();
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onBackPressed() {
        // The connect fragment's shared selections are cleared on every back press, even when back
        // is ignored.
        ConnectFragment.optionsClick = new ArrayList<>();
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
        if (isAudaioPlay && mediaPlayer != null) {
            mediaPlayer.pause();
            cuerrntLength = mediaPlayer.getCurrentPosition();
            outState.putInt(Constants.CURRENT_LENGTH, cuerrntLength);
        }
        outState.putBoolean(Constants.IS_FIRST_PLAY, isFirstPlay);
        super.onSaveInstanceState(outState);
    }

    public void stopAudio() {
        // Releases the player and puts a new one in place, and clears the stored bytes. It also
        // resets the flags, so the next question's audio can load by itself.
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
        // Replaces the container's fragment with commitAllowingStateLoss, so it also works when
        // reached from a network callback after state was saved. When not muted, the play button
        // shows only for a question with audio, and that audio is downloaded only if nothing plays
        // and isFirstPlay is set. Any exception recreates the activity, which then goes through
        // the restore path.
        try {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fm.beginTransaction();
            fragmentTransaction.replace(R.id.container, fragment);
            fragmentTransaction.commitAllowingStateLoss();
            if (activityResponse != null) {
                if (!MyApp.getStudent().isMuteMode()) {
                    playAudioImageView.setVisibility(View.VISIBLE);
                    if (activityResponse.getData().getQuestions().get(cQuestionIndex).isHasAudio()) {
                        if (!isAudaioPlay && isFirstPlay && !MyApp.getStudent().isMuteMode()) {
                            loadAudio(activityResponse.getData().getQuestions().get(cQuestionIndex).getAudioPath());
                        }
                    } else {
                        playAudioImageView.setVisibility(View.GONE);
                    }
                }
            }
        } catch (Exception e) {
            recreate();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.retryBtn:
                getQuestionsActivityDetails();
                break;
            case R.id.playAudio:
                playAudio(cQuestionIndex);
                break;
        }
    }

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

    @Override
    public void onClickNo() {
        ConnectFragment.optionsClick = new ArrayList<>();
        Util.goToActivity(context, MainActivity.class);
    }

    public void showActivitiesMessage(String text, String completeText) {
        // Shows a non-cancellable dialog tagged "dialog" whose Yes and No come back to this
        // activity.
        dismissProgressDialog();
        try {
            MessageActivitiesFragment pw = new MessageActivitiesFragment();
            pw.onClickListener = this;
            pw.message = text;
            pw.completeMessage = completeText;
            pw.setCancelable(false);
            pw.show(getSupportFragmentManager(), "dialog");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showFinshLastActivityMessage() {
        // Replaces the shared CheckActivites with a new instance before showing the
        // non-cancellable finish dialog.
        dismissProgressDialog();
        try {
            MyApp.checkActivites = new CheckActivites();
            MessageFinishLastActivityFragment pw = new MessageFinishLastActivityFragment();
            pw.setCancelable(false);
            pw.onClickListener = this;
            pw.show(getSupportFragmentManager(), "dialog");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * One value for each request that onLogin can replay.
     */
    enum REQUESTS_ENUM {
        GetQuestionsActivityDetails, GetActivityFailureCount, IncrementActivityFailureCount, LogActivitySuccess, LogActivityFailure
    }
}
