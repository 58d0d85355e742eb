/*
 * Shows a popup that plays one audio clip, either downloaded from audioURL and buffered in memory
 * or, in assessment mode, read from a local file at audioURL. onCreateDialog builds the view,
 * creates the MediaPlayer and starts loading. The player's onPrepared listener enables the play
 * button and sets the seek bar range, and the play button toggles playback through listenToRecord.
 * While playing, playCycle chains a one-second tick that moves the seek bar and the time label.
 * Playback ends at completion or when the static minutes value reaches
 * Constants.RECORDING_DURATIONIN_MIN, and both paths prepare the same source again for replay.
 * stopListening releases the player and drops the handler, and the listeners and the tick check
 * for a null player before acting.
 */
package com.braneria.nahlawanahilarabicreader.ui.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.braneria.nahlawanahilarabicreader.R;
import com.braneria.nahlawanahilarabicreader.listener.ServerResponse;
import com.braneria.nahlawanahilarabicreader.utilities.Constants;
import com.braneria.nahlawanahilarabicreader.utilities.Util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.ResponseBody;

import org.json.JSONObject;

public class ListenRecordFragment extends BaseDialogFragment{

    /**
     * Created anew in each onCreateDialog and set to null by stopListening; the prepared,
     * completion and seek listeners and the tick check it for null before use.
     */
    MediaPlayer mediaPlayer;
    Button closePopUp;
    AlertDialog.Builder builder;
    String audioURL="";
    boolean isPlay=false;
    /**
     * Clip length in milliseconds from onPrepared, reset to 0 by stopListening and overwritten
     * with the dragged position while the user moves the seek bar. It is static, so every instance
     * of this fragment shares it, and getDurationRecord reads it.
     */
    public static long Duration ;
    /**
     * Minute part of the last time formatted by getTimeString; playCycle compares it with
     * Constants.RECORDING_DURATIONIN_MIN to end playback.
     */
    static int minutes ;
    TextView duration;
    SeekBar seekBar ;
    ImageView play;
    /**
     * Runs the playCycle ticks; created in onCreateDialog and set to null by stopListening.
     */
    Handler handler ;
    final Handler handler1 = new Handler();
    int fProgress = 0;
    /**
     * Always the most recently posted tick, so removeCallbacks(runnable) cancels whichever tick is
     * pending.
     */
    Runnable runnable ;
    Context context;
    Runnable cycleRunnable ;
    Dialog alert;

    /**
     * false: audioURL is downloaded and buffered; true: audioURL is a local file path opened
     * directly by playAudio.
     */
    boolean isAssesmentRecord = false;
    /**
     * Set when playback completes or hits the minute limit; cleared by onPrepared or by the next
     * tick, which then seeks instead of advancing.
     */
    public boolean isComplete = false;
    ListenInterface listenInterface;
    FragmentTransaction ft;
    String titleDialog = "";
    /**
     * Downloaded audio kept in memory so prepareAudio can rebuild the player after completion
     * without downloading again; null until onDownLoadFile runs.
     */
    byte[] mp3AudioByteArray = null;


    /**
     * Used when the system recreates the fragment; context and listenInterface stay unset, so
     * onCreateDialog falls back to the activity and closing notifies no one.
     */
    public ListenRecordFragment(){}

    /**
     * Download mode: isAssesmentRecord stays false, so audioURL is fetched through the server
     * manager.
     */
    public ListenRecordFragment(Context context, String audioURL, ListenInterface listenInterface) {
        this.audioURL = audioURL;
        this.listenInterface = listenInterface;
        this.context = context;
    }

    /**
     * Adds this dialog through its own transaction. If commit throws IllegalStateException, a new
     * transaction is committed with commitAllowingStateLoss.
     */
    public void show(FragmentManager fragmentManager, String tag) {

        try {
            ft = fragmentManager.beginTransaction();
            ft.add(this, tag);
            ft.commit();
        } catch (IllegalStateException e) {
            Log.d("ABSDIALOGFRAG", "Exception", e);
            ft = fragmentManager.beginTransaction();
            ft.add(this, tag);
            ft.commitAllowingStateLoss();

        }
    }
    /**
     * With isAssesmentRecord true, audioURL must be a readable file path, since playAudio opens it
     * with FileInputStream.
     */
    public ListenRecordFragment(Context context, String audioURL,boolean isAssesmentRecord, ListenInterface listenInterface) {
        this.audioURL = audioURL;
        this.context = context;
        this.audioURL = audioURL;
        this.isAssesmentRecord = isAssesmentRecord;
        this.listenInterface = listenInterface;

    }
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // A fragment recreated by the system through the empty constructor has no context yet.
        if (context == null)
            context = getActivity();
        // handler is created before the restore branch below, which calls removeCallbacks on it,
        // and before any loading can start a tick.
        View view =getActivity().getLayoutInflater().inflate(R.layout.listen_recording_popup, null );        handler = new Handler();
        initView(view);
        // Play stays disabled and half transparent until onPrepared confirms the player has a
        // source.
        play.setEnabled(false);
        play.setAlpha(0.5f);

        builder = new AlertDialog.Builder(getActivity());
        builder.setView(view);

        // On recreation, mode and source come from the bundle instead of the constructor; the
        // teardown only runs when a player still exists.
        if(savedInstanceState!=null){
            audioURL  = savedInstanceState.getString(Constants.AUDIO_URL,"");
            isPlay    = savedInstanceState.getBoolean(Constants.IS_PLAY);
            isAssesmentRecord = savedInstanceState.getBoolean("isAssesmentRecord",false);

            if (isPlay && mediaPlayer!=null) {

                mediaPlayer.seekTo(0);
                seekBar.setProgress(0);
                mediaPlayer.reset();
                mediaPlayer.release();
                mediaPlayer = null;
                stopListening();
                runnable = null;
                handler.removeCallbacks(null);

            }
        }


        // The player and its listeners are set up before loading starts, because loadAudio or
        // playAudio prepares this instance and onPrepared must already be attached to enable play.
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {

               if(mediaPlayer!=null){

                   isPlay = false;
                   play.setEnabled(true);
                   // The seek bar works in milliseconds, so a 65000 ms clip gives a range of
                   // 0..65000.
                   seekBar.setMax(mp.getDuration());
                   Duration = mp.getDuration();
                   play.setAlpha(1f);
                   isComplete = false;
                   // getDurationRecord formats the static Duration just stored, not the position
                   // passed in, so the label shows the total length (01:05 for 65000 ms) until
                   // playback moves it.
                   duration.setText(Util.convertToEnglishNumber(getDurationRecord(mediaPlayer.getCurrentPosition())));
                   seekBar.setProgress(mediaPlayer.getCurrentPosition());
               }


            }
        });


        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if(mediaPlayer!=null) {
                    isPlay = false;
                    // isComplete stays true until onPrepared, fired by the preparation below,
                    // clears it.
                    isComplete = true;
                    seekBar.setProgress(0);
                    // Downloaded audio is prepared again from the buffered bytes so it can be
                    // replayed without downloading again. A local recording is opened and
                    // prepared again.
                    if(!isAssesmentRecord)
                    prepareAudio();
                    else
                        playAudio(audioURL);
                    // Cancels the pending tick so the label and seek bar do not advance after the
                    // clip has ended.
                    handler.removeCallbacks(runnable);
                    play.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.ic_play_button));
                }
            }
        });

        // In download mode the player stays unprepared, and play disabled, until the download
        // arrives.
        if(!isAssesmentRecord)
        loadAudio();
        else
            playAudio(audioURL);

        alert = builder.create();
        // Transparent window so only the popup layout's own background shows.
        alert.getWindow().setBackgroundDrawable(new ColorDrawable(getActivity().getResources().getColor(R.color.transparent)));

        alert.show();


        return alert;
    }

    public void initView(View view){
        play        = (ImageView)view.findViewById(R.id.play);
        closePopUp  = (Button)view.findViewById(R.id.close_popup);
        duration    = (TextView)view.findViewById(R.id.duration);
        seekBar     = (SeekBar)view.findViewById(R.id.seekbar);
        duration.setText("00:00");
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                // Only user drags update the label here; the tick's setProgress calls are ignored.
                // Duration now holds the dragged position, so a later getDurationRecord call
                // formats that value instead of the clip length.
                if(fromUser){
                    fProgress = progress;
                    Duration = progress;
                    duration.setText(Util.convertToEnglishNumber(getTimeString(Duration)));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Seeks once on release rather than on every change, to one millisecond before the
                // chosen position, e.g. progress 30000 seeks to 29999.
                if(mediaPlayer!=null)
                    mediaPlayer.seekTo(seekBar.getProgress() - 1);
            }
        });

        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                listenToRecord();


            }
        });



        closePopUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The player is released before dismissing so no tick or callback touches it
                // afterwards; listenInterface is null after recreation through the empty
                // constructor.
                stopListening();
                dismiss();

                AssesmentRecordFragment.isListenRecordDialogShow = false;
                if(listenInterface !=null)
                listenInterface.onCloseClick();


            }
        });

    }

    /**
     * Writes the downloaded bytes to a new temp file in the cache dir and prepares the player from
     * it synchronously. It returns early while no bytes have arrived. Each call creates another
     * file, deleted once the player holds it. An IOException leaves the player unprepared, so
     * onPrepared does not fire, and a message is shown.
     */
    private void prepareAudio() {
        try {
            if (mp3AudioByteArray == null){
                return;
            }

            File temp = File.createTempFile("NwaN", "mp3", context.getCacheDir());
            temp.deleteOnExit();
            FileOutputStream outputStream = new FileOutputStream(temp);
            outputStream.write(mp3AudioByteArray);
            outputStream.close();
            // If the player was released while the file was written, the method returns and the
            // temp file is left to deleteOnExit.
            if (mediaPlayer == null) return;
            // reset returns the player to the idle state so a new data source can be set after an
            // earlier prepare or completion.
            mediaPlayer.reset();
            FileInputStream fis = new FileInputStream(temp);
            try {
                mediaPlayer.setDataSource(fis.getFD());
                // prepare is synchronous, so the descriptor is closed and the file deleted right
                // after; the player works from its own open descriptor.
                mediaPlayer.prepare();
            } finally {
                fis.close();
                temp.delete();
            }

        } catch (IOException ex) {
            String s = ex.toString();
            showMessage(context.getResources().getString(R.string.general_Failed_error));
        }
    }

    /**
     * Prepares the player synchronously from the local file at audioFilePath. The file is kept, so
     * it can be prepared again after each completion. An IOException, such as a missing file,
     * leaves the player unprepared and shows the general error message.
     */
    private void playAudio(String audioFilePath) {
        try {
            if (mediaPlayer == null) return;
            mediaPlayer.reset();
            FileInputStream fis = new FileInputStream(audioFilePath);
            try {
                mediaPlayer.setDataSource(fis.getFD());
                mediaPlayer.prepare();
            } finally {
                fis.close();
            }

        } catch (IOException ex) {
            String s = ex.toString();
            showMessage(context.getResources().getString(R.string.general_Failed_error));
        }
    }

    /**
     * Shows a progress dialog and downloads audioURL. onFailed, onNoInternetConnection and
     * onDownLoadFile dismiss it.
     */
    private void loadAudio() {
        try {

            Util.ShowProggresDialog(context, context.getResources().getString(R.string.loading));
            serverManger.downloadAudioFile(audioURL, new ServerResponse() {
                @Override
                public void onSucess(JSONObject response) {

                }

                @Override
                public void onFailed(JSONObject error) {
                    Util.DismissProggresDialog();
                }

                @Override
                public void onDownLoadFile(ResponseBody body) {

                    Util.DismissProggresDialog();

                    try {
                        // bytes() reads the whole response into memory before prepareAudio writes
                        // it to the cache file.
                        ListenRecordFragment.this.mp3AudioByteArray = body.bytes();
                        prepareAudio();
                    } catch (IOException ex) {
                        showMessage(context.getResources().getString(R.string.general_Failed_error));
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

                @Override
                public void onNoInternetConnection(String msg) {
                    Util.DismissProggresDialog();
                }
            });



        }catch (Exception e){

        }

    }





    /**
     * toggles the recording between playing and paused
     */
    public void listenToRecord(){

        try {
            // If stopListening has already run, the null handler or player throws inside this try
            // and the exception is only printed, after isPlay and the icon have already changed.
            if(!isPlay){
                isPlay = true;
                play.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.ic_pause));
                // The tick is scheduled before start so the seek bar begins moving one second into
                // playback.
                playCycle();
                if (!mediaPlayer.isPlaying()){
                    mediaPlayer.start();
                }
            }
            else{
                isPlay =false;
                play.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.ic_play_button));

                if(mediaPlayer.isPlaying()){
                    mediaPlayer.pause();

                }
                // Cancels the pending tick so the seek bar stops with the paused player.
                handler.removeCallbacks(runnable);
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }



    @Override
    protected void onLogin(boolean noError) {

    }

    @Override
    public void onDestroy() {
        stopListening();
        super.onDestroy();
    }

    /**
     * Schedules one tick 1000 ms ahead, first cancelling the previous one so only one is pending.
     * While not complete, each tick shows the position plus 1000 ms, e.g. position 4200 sets
     * progress 5200 and the label 00:05, then calls playCycle to chain the next tick. A tick after
     * completion shows the real position, seeks just before it and ends the chain.
     */
    public void playCycle(){
        handler.removeCallbacks(runnable);
        runnable = new Runnable() {
            public void run() {

                try {
                    if (mediaPlayer != null) {

                        if (!isComplete) {

                            seekBar.setProgress(mediaPlayer.getCurrentPosition() + 1000);
                            duration.setText(Util.convertToEnglishNumber(getTimeString((long) (mediaPlayer.getCurrentPosition() + 1000))));
                            playCycle();

                        } else {
                            seekBar.setProgress(mediaPlayer.getCurrentPosition());
                            duration.setText(Util.convertToEnglishNumber(getTimeString((long) (mediaPlayer.getCurrentPosition() + 1000))));

                            if (mediaPlayer != null) {
                                mediaPlayer.seekTo(seekBar.getProgress() - 1);

                            }
                            isComplete = false;

                        }
                        // Updates the static minutes from the current position for the limit check
                        // below.
                        String time  = getTimeString((long)mediaPlayer.getCurrentPosition());
                        Log.d("currentMin", "" + minutes);
                        // Reaching the configured minute count ends playback as onCompletion does,
                        // without waiting for the clip to end; e.g. position 125000 sets minutes
                        // to 2.
                        if (mediaPlayer != null && minutes == Constants.RECORDING_DURATIONIN_MIN) {

                            if(mediaPlayer!=null) {

                                isPlay = false;
                                isComplete = true;
                                seekBar.setProgress(0);
                                if(!isAssesmentRecord)
                                    prepareAudio();
                                else
                                    playAudio(audioURL);
                                // In the not-complete branch playCycle has already posted a new
                                // tick and stored it in runnable, so this cancels that freshly
                                // posted tick.
                                handler.removeCallbacks(runnable);
                                play.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.ic_play_button));

                            }
                        }


                    }


                } catch (Exception e) {
                }


            }
        };

        handler.postDelayed(runnable, 1000);
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {

        savedInstanceState.putBoolean(Constants.IS_PLAY,isPlay);
        savedInstanceState.putString(Constants.AUDIO_URL,audioURL);
        savedInstanceState.putBoolean("isAssesmentRecord",isAssesmentRecord);

        // Playback is paused when state is saved mid-play. The saved isPlay is still true, which
        // the restore branch in onCreateDialog checks.
        if (isPlay)
            listenToRecord();
        super.onSaveInstanceState(savedInstanceState);
    }

    /**
     * Releases the player and drops the handler. The null check makes a second call, such as close
     * followed by onDestroy, do nothing, and only a new onCreateDialog makes playback possible
     * again.
     */
    public void stopListening(){
        if(mediaPlayer!=null){
            mediaPlayer.stop();
            mediaPlayer.release();
            Duration = 0;
            mediaPlayer = null;
            // Callbacks are removed before handler is set to null, since the handler is needed to
            // cancel the pending tick.
            handler.removeCallbacks(runnable);
            handler = null;

        }
    }

    /**
     * Formats the static Duration, not currentDuration, as mm:ss with a zero before single-digit
     * minutes and seconds. E.g. Duration 65000 gives seconds 5 and minutes 1, takes the 0%d:0%d
     * format and returns 01:05; 75000 gives 01:15 and 665000 gives 11:05. Hours are not split out,
     * so 3725000 gives 62:05.
     */
    public String getDurationRecord(int currentDuration){

        String pattern = "";
        int hours = (currentDuration / (1000 * 60 * 60));
        int minutes = (currentDuration % (1000 * 60 * 60)) / (1000 * 60);
        int seconds = (int) (((Duration % (1000 * 60 * 60)) % (1000 * 60)) / 1000);

        if (seconds != 0)
            pattern = "00"+seconds;
        else
            pattern = ""+seconds;

        int time = (int)Duration;
        Log.d("time=",time+" lenth");

        if (seconds<=9)
        {
            String st = String.format("%d:%d", TimeUnit.MILLISECONDS.toMinutes(time),
                    TimeUnit.MILLISECONDS.toSeconds( 0) -
                            TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes( 0)));
            Log.d("time=",st+" lenth"+st.length());
            String s = st.charAt(0)+""+st.charAt(1);
            if (TimeUnit.MILLISECONDS.toMinutes(time) >= 10){
                st = String.format("%d:0%d", TimeUnit.MILLISECONDS.toMinutes(time),
                        TimeUnit.MILLISECONDS.toSeconds((int)Duration) -
                                TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes((int)Duration)));
            }
            else
                st = String.format("0%d:0%d", TimeUnit.MILLISECONDS.toMinutes(time),
                        TimeUnit.MILLISECONDS.toSeconds((int)Duration) -
                                TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes((int)Duration)));

            pattern = st;
        }
        else
        {
            String st = String.format("%d:%d", TimeUnit.MILLISECONDS.toMinutes(time),
                    TimeUnit.MILLISECONDS.toSeconds( 0) -
                            TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes( 0)));

            String s = st.charAt(0) + "" + st.charAt(1);
            if (TimeUnit.MILLISECONDS.toMinutes(time) >= 10) {
                st = String.format("%d:%d", TimeUnit.MILLISECONDS.toMinutes(time),
                        TimeUnit.MILLISECONDS.toSeconds((int) Duration) -
                                TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes((int) Duration)));

            } else
                st = String.format("0%d:%d", TimeUnit.MILLISECONDS.toMinutes(time),
                        TimeUnit.MILLISECONDS.toSeconds((int) Duration) -
                                TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes((int) Duration)));


            pattern = st;
            Log.d("pattern=",pattern+"time=    "+time );
        }


        return pattern;
    }

    /**
     * Formats millis as zero-padded mm:ss, e.g. 125000 gives 02:05; hours are dropped, so 3725000
     * also gives 02:05. The minute part is also stored in the static minutes that playCycle
     * checks.
     */
    private String getTimeString(long millis) {
        StringBuffer buf = new StringBuffer();

        long hours = millis / (1000 * 60 * 60);
        long minutes = ((millis  % (1000 * 60 * 60)) / (1000 * 60));
        ListenRecordFragment.minutes = (int)minutes;
        millis %= 1000 * 60 * 60;

        long seconds = (millis % (1000 * 60)) / 1000;

        buf
                .append(String.format("%02d", minutes))
                .append(":")
                .append(String.format("%02d", seconds));

        return buf.toString();
    }

    /**
     * onCloseClick is called only from the close button handler, after the player is released and
     * the dialog dismissed.
     */
    public interface ListenInterface{
        void onCloseClick();
    }

}
