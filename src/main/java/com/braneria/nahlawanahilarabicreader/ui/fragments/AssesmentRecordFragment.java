/*
 * Records the student reading an assessment passage aloud and uploads the file. Two flags carry
 * the state: isRecording while mRecorder runs, and isHaveRecord once a stop yielded audio;
 * mRecorder is non-null exactly while recording, and updateUiRecording repaints the microphone,
 * status text and listen button from the flags after each change. Next stops any running
 * recording, then either uploads the file or opens an AssesmentPopUp saying there is none, which
 * closes itself through onCloseClick.
 */
package com.braneria.nahlawanahilarabicreader.ui.fragments;

import android.Manifest;
import android.content.pm.PackageManager;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import com.braneria.nahlawanahilarabicreader.MyApp;
import com.braneria.nahlawanahilarabicreader.R;
import com.braneria.nahlawanahilarabicreader.fragment.AssesmentPopUp;
import com.braneria.nahlawanahilarabicreader.classes.MyButton;
import com.braneria.nahlawanahilarabicreader.listener.ServerResponse;
import com.braneria.nahlawanahilarabicreader.model.AssessmentDetails;
import com.braneria.nahlawanahilarabicreader.utilities.Apis;
import com.braneria.nahlawanahilarabicreader.utilities.Constants;
import com.braneria.nahlawanahilarabicreader.utilities.Util;

import java.io.File;
import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * First page of an assessment: the passage, which the student reads aloud and records. The
 * microphone starts and stops the recording (at most RECORDING_DURATION), listen plays it back,
 * and Next uploads it like the reader's recordings and then moves the assessment on. The timer of
 * the assessment is held during the upload through onUpload and onFinishUpload.
 */
public class AssesmentRecordFragment extends BaseFragment implements AssesmentPopUp.CloseClick {

    /**
     * Static, so it is set only by the three-argument constructor and survives a recreation
     * through the no-argument one, like QuestionsFragment's callback.
     */
    public static NextClick nextClick;
    /**
     * True while the listen dialog is up; ListenRecordFragment clears it when closed.
     */
    public static boolean isListenRecordDialogShow = false;
    /**
     * Ties onRequestPermissionsResult to the request made in checkPermission; results with other
     * codes are ignored.
     */
    static final int permsRequestCode = 200;

    AssessmentDetails assessmentDetails;
    /**
     * Handed unchanged to nextClick.onNextClick after a successful upload.
     */
    int currentPosition = 0;
    TextView details, duration;
    ImageView record, listenRecord;
    MyButton next;
    AssesmentPopUp assesmentPopUp;
    MediaRecorder mRecorder;
    boolean isRecording = false;
    /**
     * Saved and restored with the instance state, so the listen button and Next still find the
     * file after recreation.
     */
    boolean isHaveRecord = false;

    /**
     * After the system recreates the page through the empty constructor, details and position come
     * from the saved bundle instead.
     */
    public AssesmentRecordFragment(int currentPosition, AssessmentDetails assessmentDetails, NextClick nextClick) {
        this.currentPosition = currentPosition;
        this.assessmentDetails = assessmentDetails;
        AssesmentRecordFragment.nextClick = nextClick;
    }

    /**
     * Leaves assessmentDetails null, so onCreateView depends on savedInstanceState to restore it.
     */
    public AssesmentRecordFragment() {

    }

    @Override
    public void onLogin(boolean isLogin) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.assesment_record_fragment, container, false);
        // Restoring comes before setText below, since after recreation the details exist only in
        // the bundle.
        if (savedInstanceState != null) {
            assessmentDetails = (AssessmentDetails) savedInstanceState.getSerializable(Constants.ASSESMENT_OBJ);
            currentPosition = savedInstanceState.getInt("currentPosition");
            isHaveRecord = savedInstanceState.getBoolean(Constants.IS_HAVE_AUDIO);
        }
        details = view.findViewById(R.id.details);
        duration = view.findViewById(R.id.duration);
        record = view.findViewById(R.id.record);
        listenRecord = view.findViewById(R.id.listen_record);
        next = view.findViewById(R.id.next);
        // The passage is parsed as HTML; ScrollingMovementMethod lets a long passage scroll inside
        // the TextView.
        details.setText(Html.fromHtml(assessmentDetails.getPassage()));
        details.setMovementMethod(new ScrollingMovementMethod());
        record.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap while recording stops; otherwise it records only when the microphone
                // permission is already held.
                if (isRecording)
                    stopRecording();
                else if (checkPermission())
                    startRecording();
            }
        });
        listenRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listenToRecord();
            }
        });
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stopping first completes the file and settles isHaveRecord before the choice
                // below.
                if (isRecording)
                    stopRecording();
                if (isHaveRecord)
                    uploadRecord();
                else
                    readTheStoryPopUp(context.getResources().getString(R.string.assessment), context.getResources().getString(R.string.no_recording));
            }
        });
        // Sets the first button state, such as listen enabled when isHaveRecord was restored.
        updateUiRecording();
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putSerializable(Constants.ASSESMENT_OBJ, assessmentDetails);
        outState.putInt("currentPosition", currentPosition);
        // An active recording is saved as present, so the restored page enables listen and upload
        // for the file onDestroy then finishes.
        outState.putBoolean(Constants.IS_HAVE_AUDIO, isHaveRecord || isRecording);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        // A recording still running is stopped, so the recorder is released with the page.
        if (isRecording)
            stopRecording();
        super.onDestroy();
    }

    public boolean checkPermission() {
        // Runtime permission checks exist only from API 23; older versions grant at install, so
        // true is returned directly.
        if (Build.VERSION.SDK_INT >= 23) {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                // Returning false means this tap does not record; onRequestPermissionsResult
                // starts recording if the user grants.
                requestPermissions(Constants.RECORDING_PERMISSIONS, permsRequestCode);
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == permsRequestCode) {
            // Only grantResults[0] decides; an empty array, as from a cancelled request, counts as
            // denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                startRecording();
            else
                Toast.makeText(context, getString(R.string.permission), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The recording goes to <external storage>/Assessment_<StudentAssessmentID>.mp3: the upload
     * carries no other field, so its file name tells the server which assessment it belongs to.
     */
    private File getRecordFile() {
        String path = Environment.getExternalStorageDirectory().getPath();
        // The path is the same on every call, so recording, listening and upload use one file and
        // a new recording replaces the last.
        File file = new File(path + "/Assessment_" + MyApp.getStudent().getStudentAssessmentID() + ".mp3");
        try {
            // createNewFile does nothing when the file exists, and a failure is only logged; the
            // path is returned either way.
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }

    private void startRecording() {
        // Keeps a second recorder from starting while one is live.
        if (mRecorder != null)
            return;
        mRecorder = new MediaRecorder();
        // MediaRecorder needs this order: source, output format, then output file and encoder,
        // then prepare and start; out of order it throws IllegalStateException.
        mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        mRecorder.setOutputFile(getRecordFile().getAbsolutePath());
        mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        // The cast value is taken as milliseconds; reaching it makes onInfo stop the recording
        // exactly as a tap would.
        mRecorder.setMaxDuration((int) Constants.RECORDING_DURATION);
        mRecorder.setOnInfoListener(new MediaRecorder.OnInfoListener() {
            @Override
            public void onInfo(MediaRecorder mr, int what, int extra) {
                if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED)
                    stopRecording();
            }
        });
        // On failure the recorder is released and cleared, so the next tap builds a fresh one, and
        // isRecording stays false.
        try {
            mRecorder.prepare();
            mRecorder.start();
            isRecording = true;
        } catch (IOException e) {
            e.printStackTrace();
            mRecorder.release();
            mRecorder = null;
            showMessage(context.getResources().getString(R.string.general_Failed_error));
        }
        // Runs after success and failure alike, so the icon matches isRecording.
        updateUiRecording();
    }

    private void stopRecording() {
        if (mRecorder == null)
            return;
        try {
            mRecorder.stop();
            isHaveRecord = true;
        } catch (RuntimeException e) {
            // Stopped before any sound was taken: there is no recording.
            isHaveRecord = false;
        }
        // Released whether stop worked or not, then cleared so startRecording can create a new
        // one.
        mRecorder.release();
        mRecorder = null;
        isRecording = false;
        updateUiRecording();
    }

    private void updateUiRecording() {
        // record is null until onCreateView binds the views; calls before that only change the
        // flags.
        if (record == null)
            return;
        record.setImageResource(isRecording ? R.drawable.redmicropghone : R.drawable.microphone);
        duration.setText(isRecording ? context.getResources().getString(R.string.recording) : "");
        // Listening needs a finished recording, so the button is disabled and at half opacity
        // while recording or with none.
        listenRecord.setEnabled(isHaveRecord && !isRecording);
        listenRecord.setAlpha(isHaveRecord && !isRecording ? 1f : 0.5f);
    }

    private void listenToRecord() {
        // The static flag blocks a second dialog on a double tap.
        if (!isHaveRecord || isListenRecordDialogShow)
            return;
        isListenRecordDialogShow = true;
        // Plays the same file getRecordFile returns.
        ListenRecordFragment listenRecordFragment = new ListenRecordFragment(context, getRecordFile().getAbsolutePath(), true, null);
        listenRecordFragment.show(getChildFragmentManager(), "listen");
    }

    /**
     * The assessment timer is held while the recording goes up and runs again when the answer
     * comes; only a stored recording moves the assessment to the next page.
     */
    private void uploadRecord() {
        // Checked before onUpload, so with no connection the timer is never held.
        if (!isInternetConnected()) {
            showMessage(context.getResources().getString(R.string.no_internet));
            return;
        }
        // The success, failure and no-internet callbacks each dismiss the progress dialog and
        // release the timer through onFinishUpload.
        if (nextClick != null)
            nextClick.onUpload();
        Util.ShowProggresDialog(context, getString(R.string.loading));
        serverManger.uploadFile(Apis.UPLOAD_RECORD, getRecordFile(), new ServerResponse() {
            @Override
            public void onSucess(JSONObject response) {
                Util.DismissProggresDialog();
                if (nextClick != null)
                    nextClick.onFinishUpload();
                // A status ID other than Constants.SUCCESS shows the server's error text and keeps
                // this page, so Next can be tried again.
                if (parserManger.uploadRecordReaderParser(response).getStatus().getID() != Constants.SUCCESS) {
                    showMessage(parserManger.uploadRecordReaderParser(response).getStatus().getErrorMessage());
                } else if (nextClick != null) {
                    // Only here does the assessment move on, reporting which page finished.
                    nextClick.onNextClick(currentPosition);
                }
            }

            @Override
            public void onFailed(JSONObject response) {
                Util.DismissProggresDialog();
                if (nextClick != null)
                    nextClick.onFinishUpload();
                // A failed request shows a generic error and does not advance.
                showMessage(context.getResources().getString(R.string.general_Failed_error));
            }

            @Override
            public void onNoInternetConnection(String message) {
                Util.DismissProggresDialog();
                if (nextClick != null)
                    nextClick.onFinishUpload();
                showMessage(message);
            }

            @Override
            public void onAuth() {

            }

            @Override
            public void onConcurentUser() {

            }

            @Override
            public void onDownLoadFile(ResponseBody body) {

            }
        });
    }

    /**
     * Called when Next finds no recording; the pop-up reports its close back through onCloseClick.
     */
    public void readTheStoryPopUp(String title, String error) {
        assesmentPopUp = new AssesmentPopUp(this, title, error, "");
        FragmentManager manager = getChildFragmentManager();
        assesmentPopUp.show(manager, "dialog");
    }

    @Override
    public void onCloseClick() {
        // Dismisses the pop-up that readTheStoryPopUp opened last.
        assesmentPopUp.dismiss();
    }

    /**
     * Host callbacks: onUpload and onFinishUpload bracket the upload, and onNextClick follows only
     * a successful one.
     */
    public interface NextClick {
        void onNextClick(int curentPosition);

        void onUpload();

        void onFinishUpload();
    }
}
