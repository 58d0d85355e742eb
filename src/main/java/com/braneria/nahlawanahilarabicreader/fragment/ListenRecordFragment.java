/*
 * Plays one audio recording inside a dialog that has a play/pause button, a seek bar and a time
 * label. Without the assessment flag the audio is downloaded through serverManger, and its bytes
 * are kept in memory and written to a cache temp file before the MediaPlayer is prepared. With the
 * flag, audioURL is opened directly as a local file path. Preparing enables the play button and
 * sets the seek bar range; while playing, a Handler runnable advances the bar and label once a
 * second. Completion or the ten-minute limit prepares the same source again, and closing or
 * destroying the fragment stops and releases the player.
 */
package com.braneria.nahlawanahilarabicreader.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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

public class ListenRecordFragment extends BaseDialogFragment {

    /**
     * Set by the constructors that take arguments. When the framework recreates the fragment
     * through the no-argument constructor it stays null until onCreateDialog falls back to the
     * activity.
     */
    Context context;
    /**
     * Called from the close button after the dialog is dismissed. It may be null, for example
     * after recreation, and the close handler checks for that.
     */
    public interface ListenInterface
    {
        public void onCloseClick();
    }

    Dialog alert;
    Handler handler;
    ImageView play;
    Button closePopUp;
    TextView duration;
    /**
     * A download URL in normal mode or a local file path in assessment mode. It is saved in and
     * restored from the instance state bundle.
     */
    String audioURL = "";
    /**
     * True from a play click until the next pause, completion or ten-minute stop; listenToRecord
     * reads it to choose between starting and pausing.
     */
    boolean isPlay = false;
    AlertDialog.Builder builder;
    FragmentTransaction ft;
    MediaPlayer mediaPlayer;
    Runnable runnable;
    SeekBar seekBar;
    final Handler uiHandler = new Handler();
    Runnable r;
    int fProgress = 0;
    /**
     * Static, so every instance shares it. It holds the track length once prepared, takes the
     * dragged position during user seeks, and is zeroed in stopListening; getDurationRecord
     * formats its text from this value.
     */
    public static  long Duration = 0;
    /**
     * Chooses the source: false downloads and caches the bytes, true reads audioURL as a file
     * path. The three-argument constructor leaves it false.
     */
    boolean isAssesmentRecord = false;
   ListenInterface listenInterface;
    /**
     * Set on completion so that the next playCycle tick syncs the bar to the player and stops
     * rescheduling, instead of advancing.
     */
    public boolean isComplete = false;
    String titleDialog = "";

    public ListenRecordFragment() {
        super();
    }
    public ListenRecordFragment(Context mContext, String audio, boolean isListenRecord, ListenInterface listenInterface) {
        super();
        this.audioURL = audio;
        context = mContext;
        this.audioURL = audio;
        isAssesmentRecord = isListenRecord;
        this.listenInterface = listenInterface;

    }
    public ListenRecordFragment(Context mContext, String audio, ListenInterface listenInterface) {
        super();
        this.audioURL = audio;
        this.listenInterface = listenInterface;
        context = mContext;


    }

    /**
     * After the host has saved its state, commit() throws IllegalStateException. A new
     * transaction is then committed with commitAllowingStateLoss so the dialog still appears, but
     * it may not be restored after recreation.
     */
    @Override
    public void show(FragmentManager manager, String tag) {

        try {
            ft = manager.beginTransaction();
            ft.add(this, tag);
            ft.commit();
        } catch (IllegalStateException e) {
            Log.d("ABSDIALOGFRAG", "Exception", e);
            ft = manager.beginTransaction();
            ft.add(this, tag);
            ft.commitAllowingStateLoss();
        }
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {

        LayoutInflater inflater = getActivity().getLayoutInflater();
        if (context == null)
            context = getActivity();
        View view = inflater.inflate(R.layout.listen_recording_popup, null);
        handler = new Handler();
        initView(view);
        // Play stays disabled and half transparent until onPrepared runs, so a click cannot start
        // a player that has no prepared source.
        play.setEnabled(false);
        play.setAlpha(0.5f);
        builder = new AlertDialog.Builder(getActivity());
        builder.setView(view);
        // After recreation the no-argument constructor left the fields at their defaults, so the
        // source, play flag and mode come back from the bundle here.
        if (savedInstanceState != null) {
            audioURL = savedInstanceState.getString(Constants.AUDIO_URL, "");
            isPlay = savedInstanceState.getBoolean(Constants.IS_PLAY);
            isAssesmentRecord = savedInstanceState.getBoolean("isAssesmentRecord", false);
            // Any player this instance still holds is reset and released, and its tick is stopped,
            // before a new one is created below.
            if (isPlay && mediaPlayer != null) {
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
        mediaPlayer = new MediaPlayer();
        // The listeners are attached before either source path runs, so the prepare step can
        // enable playback through onPrepared.
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                if (mediaPlayer != null) {
                    isPlay = false;
                    play.setEnabled(true);
                    // The bar range is the track length in milliseconds; a 125000 ms track gives a
                    // bar from 0 to 125000.
                    seekBar.setMax(mp.getDuration());
                    Duration = mp.getDuration();
                    play.setAlpha(1.0f);
                    isComplete = false;
                    // getDurationRecord reads the Duration set just above, so the label shows the
                    // track length, for example "02:05" for 125000 ms.
                    duration.setText(Util.convertToEnglishNumber(getDurationRecord(mediaPlayer.getCurrentPosition())));
                    seekBar.setProgress(mediaPlayer.getCurrentPosition());
                }
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (mediaPlayer != null) {
                    isPlay = false;
                    isComplete = true;
                    seekBar.setProgress(0);
                    // In download mode the cached bytes are prepared again so play can restart
                    // from the beginning. In file mode the file is opened and prepared again.
                    if (!isAssesmentRecord)
                        prepareAudio();
                    else
                        playAudio(audioURL);
                    // The pending tick is dropped and the icon goes back to play, so the next
                    // click starts the freshly prepared source.
                    handler.removeCallbacks(runnable);
                    play.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.ic_play_button));
                }
            }
        });
        // Starts loading the source. Normal mode is asynchronous and prepares only when the
        // download arrives; assessment mode prepares the file at once.
        if (!isAssesmentRecord) {
            loadAudio();
        } else {
            playAudio(audioURL);
        }
        alert = builder.create();
        // A transparent window background leaves only the layout's own shapes visible around the
        // popup.
        alert.getWindow().setBackgroundDrawable(new ColorDrawable(getActivity().getResources().getColor(R.color.transparent)));

        // The dialog is shown here as well as returned, so the fragment manages an instance that
        // is already showing.
        this.alert.show();
        return this.alert;
    }

    /**
     * Binds the popup views and wires their listeners. It must run before any player callback,
     * because those callbacks write to play, seekBar and duration.
     */
    public void initView(View view)
    {
        play = (ImageView) view.findViewById(R.id.play);
        closePopUp = (Button)view.findViewById(R.id.close_popup);
        duration = (TextView) view.findViewById(R.id.duration);
        seekBar = (SeekBar) view.findViewById(R.id.seekbar);
        duration.setText("00:00");

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only drags by the user reach this branch. The setProgress calls from playCycle
                // pass fromUser false, so they leave Duration alone.
                if (fromUser) {
                    fProgress = progress;
                    Duration = progress;
                    // For example, a drag to 65000 sets Duration to 65000 and shows "01:05".
                    duration.setText( Util.convertToEnglishNumber(getTimeString(Duration)));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The player seeks only when the finger lifts, so dragging moves the bar and label
                // but not the playback.
                if (mediaPlayer != null)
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
                // The player is stopped and released before the dialog goes away. The static flag
                // on AssesmentRecordFragment is then cleared and the callback fires.
                stopListening();
                dismiss();
                    AssesmentRecordFragment.isListenRecordDialogShow = false;
                    if(listenInterface != null)
                        listenInterface.onCloseClick();
            }
        });
    }


    private void prepareAudio() {

        try {
            // Until the download has delivered bytes there is nothing to prepare, so a call from
            // completion or the limit does nothing.
            if(mp3AudioByteArray == null) return;
            // Every call writes the bytes to a new temp file in the cache directory, which is
            // marked for deletion when the VM exits.
            File mp3File = File.createTempFile("NwaN", "mp3", context.getCacheDir());
            mp3File.deleteOnExit();
            FileOutputStream fos = new FileOutputStream(mp3File);
            fos.write(mp3AudioByteArray);
            fos.close();
            if (mediaPlayer != null) {
                // reset returns the player to the idle state, the only state in which
                // setDataSource is accepted. Without it, preparing again after completion would
                // fail.
                mediaPlayer.reset();
                FileInputStream fis = new FileInputStream(mp3File);
                try {
                    mediaPlayer.setDataSource(fis.getFD());
                    mediaPlayer.prepare();
                } finally {
                    // The descriptor is closed in finally even if prepare throws; MediaPlayer lets
                    // the caller close it once setDataSource has returned.
                    fis.close();
                }
            }

        } catch (IOException ex) {
            ex.toString();
        }
    }
    private void playAudio(String uri) {
        try {
            if (mediaPlayer != null) {
                mediaPlayer.reset();
                // FileInputStream treats uri as a file system path. A missing file throws
                // FileNotFoundException, an IOException, which the catch below absorbs.
                FileInputStream fis = new FileInputStream(uri);
                try {
                    mediaPlayer.setDataSource(fis.getFD());
                    mediaPlayer.prepare();
                } finally {
                    fis.close();
                }
            }
        } catch (IOException ex) {
            ex.toString();
        }
    }
    /**
     * Holds the whole downloaded file, so each replay can rewrite it to disk without downloading
     * it again.
     */
    byte[] mp3AudioByteArray = null;
    private void loadAudio() {
        try {
            // The progress dialog shown here is dismissed by the failure, no-connection and
            // download callbacks.
            Util.ShowProggresDialog(context, context.getResources().getString(R.string.loading));
            serverManger.downloadAudioFile(audioURL, new ServerResponse() {
                @Override
                public void onSucess(JSONObject response) {

                }

                @Override
                public void onFailed(JSONObject response) {
                    Util.DismissProggresDialog();

                }

                @Override
                public void onNoInternetConnection(String message) {
                    Util.DismissProggresDialog();
                }

                @Override
                public void onAuth() {
                    // Authentication and concurrent-user responses are passed to the inherited
                    // handlers, and the progress dialog is left as it is.
                    authenticateAccount();
                }

                @Override
                public void onConcurentUser() {
                    concurrentUser();
                }

                @Override
                public void onDownLoadFile(ResponseBody response) {
                    Util.DismissProggresDialog();
                    try {
                        // bytes() reads the full response body into memory before it is prepared.
                        mp3AudioByteArray = response.bytes();
                        prepareAudio();

                    } catch (IOException e) {
                    }

                }
            });
        } catch (Exception ex) {
        }
    }

    public void listenToRecord() {
        /*
         * Play the recording.
         */
        try {

            // Each click flips isPlay: false starts playback and the tick, true pauses. The tick
            // itself stops only on completion, on the limit or through handler removal.
            if (!isPlay) {
                isPlay = true;
                play.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.ic_pause));
                // The tick is scheduled before start, so the first bar update comes one second
                // after the click.
                playCycle();
                if (!mediaPlayer.isPlaying())
                    mediaPlayer.start();

            } else {
                isPlay = false;

                play.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.ic_play_button));
                if (mediaPlayer.isPlaying())
                    mediaPlayer.pause();

            }
        } catch (Exception ex) {
            // After stopListening has nulled the player, the exception raised here is caught and
            // printed, and nothing else happens.
            ex.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        // Releases the player when the fragment is destroyed. If the close button already did
        // this, the null check in stopListening makes the call do nothing.
        stopListening();
        super.onDestroy();
    }

    /**
     * Each call removes the pending runnable and posts a new one 1000 ms later. run() calls
     * playCycle again, which gives one tick per second until completion, the limit or removal ends
     * the chain.
     */
    public void playCycle() {
        handler.removeCallbacks(runnable);
        runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    if (mediaPlayer != null) {
                        if (!isComplete) {
                            // Bar and label run one second ahead of the player: at 4000 ms the bar
                            // shows 5000 and the label "00:05".
                            seekBar.setProgress(mediaPlayer.getCurrentPosition() + 1000);
                            duration.setText(Util.convertToEnglishNumber(getTimeString(mediaPlayer.getCurrentPosition() + 1000)));
                            playCycle();
                        } else {
                            // After completion the bar is synced to the player, the player seeks
                            // there and isComplete is cleared. No new tick is posted, so the loop
                            // ends.
                            seekBar.setProgress(mediaPlayer.getCurrentPosition());
                            duration.setText(Util.convertToEnglishNumber(getTimeString(mediaPlayer.getCurrentPosition() + 1000)));
                            if (mediaPlayer != null)
                                mediaPlayer.seekTo(seekBar.getProgress() - 1);
                            isComplete = false;
                        }
                        // refreshes the static minutes field
                        getTimeString(mediaPlayer.getCurrentPosition());
                        Log.d("currentMin", "" + minutes);
                        // playback is cut off once it reaches ten minutes
                        if (mediaPlayer != null && minutes == 10) {
                            if (mediaPlayer != null) {
                                isPlay = false;
                                isComplete = true;
                                seekBar.setProgress(0);
                                if (!isAssesmentRecord)
                                    prepareAudio();
                                else
                                    playAudio(audioURL);
                                handler.removeCallbacks(runnable);
                                play.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.ic_play_button));
                            }
                        }
                    }
                } catch (Exception ex) {

                }
            }
        };

        handler.postDelayed(runnable, 1000);
    }
    /**
     * Static. getTimeString writes it and the tick reads it for the ten-minute check.
     */
    static int minutes = 0;
    @Override
    protected void onLogin(boolean successLogin) {

    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Written before the pause below, so a track that was playing is saved with isPlay true.
        outState.putBoolean(Constants.IS_PLAY, isPlay);
        outState.putString(Constants.AUDIO_URL, audioURL);
        outState.putBoolean("isAssesmentRecord", isAssesmentRecord);
        // A playing player is paused here. Only the source, the mode and the play flag are
        // carried across recreation.
        if (isPlay) {
            listenToRecord();
        }
        super.onSaveInstanceState(outState);
    }
    /**
     * Afterwards both mediaPlayer and handler are null. A later onCreateDialog creates new ones,
     * and the null check makes repeated calls do nothing.
     */
    public void stopListening() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            Duration = 0;
            mediaPlayer = null;
            handler.removeCallbacks(runnable);
            handler = null;
        }
    }
    /**
     * The text is built from the static Duration in milliseconds, and always uses the
     * minutes:seconds form.
     */
    public String getDurationRecord(int mediaPosition)
    {
        int hours = mediaPosition / (1000 * 60 * 60);
        int minutes = (mediaPosition % (1000 * 60 * 60)) / (1000 * 60);
        int seconds = (int) (((Duration % (1000 * 60 * 60)) % (1000 * 60)) / 1000);
        String time = "";
        String pattern = "";
        if(seconds != 0)
            time = "00" + seconds;
        else
            time = "" + seconds;
        int lenth = (int) Duration;
        Log.d("time=", lenth + " lenth");

        // Example: Duration 125000 gives seconds 5 and a first pattern of "2:0". Its first two
        // characters are "2:", not "10", so the zero-padded format gives "02:05".
        if(seconds <= 9)
        {
            pattern = String.format("%d:%d",
                    TimeUnit.MILLISECONDS.toMinutes(lenth),
                    TimeUnit.MILLISECONDS.toSeconds(0L) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(0L))
            );
            Log.d("time=", pattern +" lenth"+pattern.length());
            String test = "" + pattern.charAt(0);
            test = test + pattern.charAt(1);
            // Exactly ten minutes gives "10:0" plus "0", so Duration 600000 is shown as "10:00".
            if(test.equalsIgnoreCase("10"))
            {
                pattern =String.format("%d:%d",
                        TimeUnit.MILLISECONDS.toMinutes(lenth),
                        TimeUnit.MILLISECONDS.toSeconds(0L) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(0L))
                );
                pattern = pattern + "0";
            }
            else
            {
                pattern = String.format("0%d:0%d",
                        TimeUnit.MILLISECONDS.toMinutes(lenth),
                        TimeUnit.MILLISECONDS.toSeconds((int) Duration) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes((int) Duration))
                );
            }

        }
        else
        {
            // Example with seconds of ten or more: Duration 135000 gives "2:0" first, then "02:15"
            // from the format below.
            pattern =String.format("%d:%d",
                    TimeUnit.MILLISECONDS.toMinutes(lenth),
                    TimeUnit.MILLISECONDS.toSeconds(0L) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(0L))
            );
            String test = "" + pattern.charAt(0);
            test = test + pattern.charAt(1);
            if(test.equalsIgnoreCase("10"))
            {
                pattern = String.format("%d:%d",
                        TimeUnit.MILLISECONDS.toMinutes(lenth),
                        TimeUnit.MILLISECONDS.toSeconds(0L) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(0L))
                );
                pattern = pattern + "0";
            }
            else
            {
                pattern = String.format("0%d:%d",
                        TimeUnit.MILLISECONDS.toMinutes(lenth),
                        TimeUnit.MILLISECONDS.toSeconds((int) Duration) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes((int) Duration))
                );
            }
            Log.d("pattern=", pattern+"time=" + "    "+lenth);

        }
        return pattern;
    }
    /**
     * Formats as mm:ss and drops hours, so 125000 and 3725000 both give "02:05". As a side effect
     * it stores the minute count in the static minutes.
     */
    private String getTimeString(long millis) {
        StringBuffer buf = new StringBuffer();

        int hours = (int) (millis / (1000 * 60 * 60));
        minutes = (int) ((millis % (1000 * 60 * 60)) / (1000 * 60));
        int seconds = (int) (((millis % (1000 * 60 * 60)) % (1000 * 60)) / 1000);

        buf.append(String.format("%02d", minutes))
                .append(":")
                .append(String.format("%02d", seconds));


        return buf.toString();
    }

}
