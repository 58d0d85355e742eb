/*
 * Plays one tutorial video full screen with ExoPlayer. The video comes either as a VideosList
 * passed in the intent or, when the screen is launched with an id, from a link fetched from the
 * server. onCreate reads the intent or the saved state, and iniView binds the views.
 * initializePlayer creates a new static player, prepares it from the link, seeks to
 * currentPosition and adds a listener that shows and hides the loading spinner. releasePlayer
 * copies the position into currentPosition before freeing the player, so the pause, save,
 * configuration and restore paths can rebuild playback where it stopped. A floating button toggles
 * two extra buttons, and the fullscreen icon switches the requested orientation.
 */
package com.braneria.nahlawanahilarabicreader.activity;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.braneria.nahlawanahilarabicreader.R;
import com.braneria.nahlawanahilarabicreader.listener.ServerResponse;
import com.braneria.nahlawanahilarabicreader.model.GetTitleInfoRequest;
import com.braneria.nahlawanahilarabicreader.model.LogVideoRequest;
import com.braneria.nahlawanahilarabicreader.model.VideosList;
import com.braneria.nahlawanahilarabicreader.ui.activites.login.BaseActivity;
import com.braneria.nahlawanahilarabicreader.utilities.Constants;
import com.braneria.nahlawanahilarabicreader.utilities.LanguageUtils;
import com.braneria.nahlawanahilarabicreader.utilities.Registry;
import com.braneria.nahlawanahilarabicreader.utilities.Util;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;

import java.util.Locale;

import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * Clicks on the buttons bound in iniView come back to onClick, since this activity registers
 * itself as their listener.
 */
public class VideoViewr extends BaseActivity implements View.OnClickListener {

    ImageView add_f, edit_f, setting_f;
    Animation rotateOpen;
    Animation rotateClose;
    Animation fromBottom;
    Animation toBottom;
    /**
     * Playback position in milliseconds that initializePlayer seeks to. It is filled by
     * releasePlayer, by onPause and from the saved state, and zero starts the video from its
     * beginning.
     */
    long currentPosition = 0;
    ProgressBar loading;
    /**
     * Set by pausePlayer and carried through the saved state. While it is true, initializePlayer
     * prepares and seeks the player without starting playback.
     */
    boolean isPaused = false;
    /**
     * Starts false. Each add_f click passes its current value to setVisibility and setAnimation
     * and then flips it, so false shows the two buttons and true hides them.
     */
    private boolean closed = false;
    ImageView fullscreenButton;
    /**
     * True while in landscape. handellFullScreen sets it from the real orientation, and
     * fullScreenMethod reads it to pick a direction, then flips it.
     */
    boolean fullscreen = false;
    /**
     * Static, so an activity made after a restart still sees the previous instance's player until
     * releasePlayer nulls it.
     */
    static SimpleExoPlayer player;
    ExtractorMediaSource audioSource;
    private static int orientaion;
    PlayerView playerView;
    ImageView exo_fullscreen_icon;
    /**
     * Holds the tutorial link and the activities flag. The restore and resume paths treat an empty
     * link as not yet fetched.
     */
    VideosList videosList;
    int titleId = 195;
    boolean isVideoPopUpShown = false;
    boolean isFromVideos = false;
    /**
     * Stays -1 when the video came in the intent; otherwise it is the title id sent in both server
     * requests.
     */
    int videoId = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The stored language, defaulting to the device language, is applied before the layout is
        // inflated, so its strings resolve in that language.
        LanguageUtils.updateLanguage(context, Registry.getValue(context, Constants.LANGUAGE, Locale.getDefault().getLanguage()));
        setContentView(R.layout.activity_video_viewr);

        if (savedInstanceState == null) {
            videosList = new VideosList();
            // The intent must carry extras. When isFromVideos is false, a serialized VideosList
            // holds the link; when it is true, only an id is given and the link is fetched into
            // the fresh VideosList.
            isFromVideos = getIntent().getExtras().getBoolean("isFromVideos");
            if (!isFromVideos) {
                videosList = (VideosList) getIntent().getExtras().getSerializable("video");
            } else {
                videoId = getIntent().getExtras().getInt("id");
                getVideoInfo();
            }
        } else {
            // Reads the keys written by onSaveInstanceState. When no player existed at save time,
            // currentPosition was not written and comes back as 0.
            currentPosition = savedInstanceState.getLong("currentPosition");
            isFromVideos = savedInstanceState.getBoolean("isFromVideos");
            fullscreen = savedInstanceState.getBoolean("fullscreen", false);
            videosList = (VideosList) savedInstanceState.getSerializable("video");
            isPaused = savedInstanceState.getBoolean("isPaused", false);
            videoId = savedInstanceState.getInt("id", -1);
        }
        // iniView builds the player at once only for a video passed in the intent; on the id path
        // the player waits for the getVideoInfo reply.
        iniView();
        if (savedInstanceState == null) {
            // On first launch fullscreen is false, so fullScreenMethod hides the action bar,
            // requests landscape and sets the flag to true. Because this runs after iniView, the
            // landscape request overrides the unspecified orientation that initializePlayer set.
            fullScreenMethod();
        } else {
            // On restore, iniView has already created a player when the video came in the intent.
            // Releasing it first keeps a single static player and copies its position into
            // currentPosition before the new one seeks there. A link that had not come before the
            // restart is asked for again, since the earlier reply goes to the old screen.
            releasePlayer();
            if (isFromVideos && videosList.getTutorialLink().isEmpty())
                getVideoInfo();
            else
                initializePlayer();
        }

        setAnimationLoad();
    }

    /**
     * Posts videoId to GetVideoInfo. On success it stores the link and the activities flag, logs
     * the watch if needed, then builds the player. Every failure path only reports and builds no
     * player.
     */
    private void getVideoInfo() {
        LogVideoRequest request = new LogVideoRequest();
        request.setTitleID(videoId);
        serverManger.logVideo("api/MobileAppApi/GetVideoInfo", request, new ServerResponse() {
            @Override
            public void onSucess(JSONObject obj) {
                // A screen left before the reply (rotated, for one) builds no player: the screen
                // made after it asks again.
                if (isDestroyed())
                    return;
                // Each field read parses the same reply object again.
                videosList.setTutorialLink(parserManger.videoInfo(obj).getData().getVideoLink());
                videosList.setHasActivities(parserManger.videoInfo(obj).getData().isHasActivities());

                // The watch is logged only when the server reports the video as not yet watched.
                if (!parserManger.videoInfo(obj).getData().isWatchingDone()) {
                    logVideo();
                }

                // The player is built only after the link is stored, since initializePlayer parses
                // that link.
                initializePlayer();
            }

            @Override
            public void onFailed(JSONObject obj) {
                showMessage(getResources().getString(R.string.general_Failed_error));
            }

            @Override
            public void onNoInternetConnection(String message) {
                showMessage(message);
            }

            @Override
            public void onAuth() {
                // Hands the expired session to the base activity's authentication flow.
                authenticateAccount();
            }

            @Override
            public void onConcurentUser() {
                concurrentUser();
            }

            @Override
            public void onDownLoadFile(ResponseBody responseBody) {

            }
        });
    }

    /**
     * Rebuilds the screen in place. The new layout needs fresh view references from iniView,
     * handellFullScreen syncs the flag and icon to the new orientation, and a new player is built
     * at the position saved by releasePlayer.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LanguageUtils.updateLanguage(context, Registry.getValue(context, Constants.LANGUAGE, Locale.getDefault().getLanguage()));
        setContentView(R.layout.activity_video_viewr);
        // The playing player is released before iniView can build another in its place.
        releasePlayer();
        iniView();
        handellFullScreen();
        // Frees any player iniView just built for an intent-supplied video, so only the one
        // created next stays attached.
        releasePlayer();
        initializePlayer();

    }

    @Override
    public void onLogin(boolean isSuccessLogin) {

    }

    /**
     * Reports a watch of videoId to LogVideoWatch. Every reply is ignored, so its outcome never
     * affects playback.
     */
    private void logVideo() {
        GetTitleInfoRequest request = new GetTitleInfoRequest();
        request.setTitleID(videoId);

        serverManger.logVideo("api/MobileAppApi/LogVideoWatch", request, new ServerResponse() {
            @Override
            public void onSucess(JSONObject obj) {

            }

            @Override
            public void onFailed(JSONObject obj) {

            }

            @Override
            public void onNoInternetConnection(String message) {

            }

            @Override
            public void onAuth() {

            }

            @Override
            public void onConcurentUser() {

            }

            @Override
            public void onDownLoadFile(ResponseBody responseBody) {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        LanguageUtils.updateLanguage(context, Registry.getValue(context, Constants.LANGUAGE, Locale.getDefault().getLanguage()));
        // The player leaves the orientation unspecified, so the device may have turned while away;
        // the flag and icon are resynced here.
        handellFullScreen();
        // A player released when the state was saved (the screen left for another app) is built
        // again, at its position, once the link is known.
        if (player == null && !videosList.getTutorialLink().isEmpty())
            initializePlayer();

    }

    private void setAnimationLoad() {
        // load Animation
        rotateOpen = AnimationUtils.loadAnimation(this, R.anim.rotate_open_anim);
        rotateClose = AnimationUtils.loadAnimation(this, R.anim.rotate_close_anim);
        fromBottom = AnimationUtils.loadAnimation(this, R.anim.from_bottom_anim);
        toBottom = AnimationUtils.loadAnimation(this, R.anim.to_bottom_anim);
    }


    /**
     * With false, the two buttons slide up and add_f rotates open; with true, they slide down and
     * add_f rotates closed.
     */
    private void setAnimation(boolean clicked) {
        if (!clicked) {
            edit_f.startAnimation(fromBottom);
            setting_f.startAnimation(fromBottom);
            //animations
            add_f.startAnimation(rotateOpen);
        } else {
            edit_f.startAnimation(toBottom);
            setting_f.startAnimation(toBottom);
            //animations
            add_f.startAnimation(rotateClose);

        }
    }

    /**
     * Takes the same value as setAnimation. INVISIBLE keeps the hidden buttons' space in the
     * layout.
     */
    private void setVisibility(Boolean clicked) {
        if (!clicked) {
            edit_f.setVisibility(View.VISIBLE);
            setting_f.setVisibility(View.VISIBLE);
        } else {
            edit_f.setVisibility(View.INVISIBLE);
            setting_f.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Derives the state from the actual orientation rather than from the last toggle, so any
     * orientation other than portrait counts as fullscreen.
     */
    private void handellFullScreen() {
        if (!Util.isOrientationPortrait(context)) {
            fullscreen = true;
            exo_fullscreen_icon.setImageResource(R.drawable.ic_minimize_arrows);
        } else {
            fullscreen = false;
            exo_fullscreen_icon.setImageResource(R.drawable.ic_full);
        }
    }

    /**
     * Toggles on the current flag. When fullscreen, it shows the action bar, requests portrait,
     * and sets width to -2 (WRAP_CONTENT) and height to -1 (MATCH_PARENT). Otherwise it hides the
     * bar, requests landscape and sets both to MATCH_PARENT. The flag flips last, so the next
     * click goes the other way.
     */
    private void fullScreenMethod() {
        if (fullscreen) {
            exo_fullscreen_icon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_minimize_arrows));

            if (getSupportActionBar() != null) {
                getSupportActionBar().show();
            }
            //Change the portrait or landscape 
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            // Casts the layout params, which requires the player view's parent to be a
            // RelativeLayout.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) playerView.getLayoutParams();
            params.width = -2;
            params.height = -1;
            playerView.setLayoutParams(params);
            fullscreen = false;
        } else {
            exo_fullscreen_icon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_full));
            if (getSupportActionBar() != null) {
                getSupportActionBar().hide();
            }
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) playerView.getLayoutParams();
            params.width = -1;
            params.height = -1;
            playerView.setLayoutParams(params);
            fullscreen = true;
        }
    }

    /**
     * Binds every view used later. It must run after each setContentView, because the old
     * references point into the replaced layout.
     */
    private void iniView() {
        playerView = findViewById(R.id.video_view);
        exo_fullscreen_icon = findViewById(R.id.exo_fullscreen_icon);
        if (!isFromVideos) {
            initializePlayer();
        }

        loading = findViewById(R.id.loading);
        add_f = findViewById(R.id.add_f);
        edit_f = findViewById(R.id.edit_f);
        setting_f = findViewById(R.id.setting_f);

        add_f.setOnClickListener(this);
        edit_f.setOnClickListener(this);
        exo_fullscreen_icon.setOnClickListener(this);
        setting_f.setOnClickListener(this);


    }

    /**
     * The static field is overwritten here, so the restore and configuration paths call
     * releasePlayer first.
     */
    private void initializePlayer() {
        player = ExoPlayerFactory.newSimpleInstance(new DefaultRenderersFactory(this),
                new DefaultTrackSelector(), new DefaultLoadControl());
        // Builds a progressive source from the link with the "MyExoplayer" user agent. The null
        // handler and listener mean the source itself reports no events.
        audioSource = new ExtractorMediaSource(Uri.parse((videosList.getTutorialLink())),
                new DefaultDataSourceFactory(this, "MyExoplayer"),
                new DefaultExtractorsFactory(), null, null);

        player.prepare(audioSource);

        // The rewind and fast-forward controls skip 5000 ms.
        playerView.setRewindIncrementMs(5000);
        playerView.setFastForwardIncrementMs(5000);
        if (null != player) {
            playerView.setPlayer(player);
        }
        if (!isPaused) {
            player.setPlayWhenReady(true);
        }
        // Seeks after prepare. For example, a rotation at 42000 ms resumes playback at 42 seconds,
        // while 0 starts over.
        player.seekTo(currentPosition);

        // Clears any orientation request, such as the landscape lock from fullScreenMethod, and
        // lets the device decide.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);

        // The spinner is shown while the player loads or buffers and is hidden when loading stops
        // or playback is ready.
        player.addListener(new Player.EventListener() {
            @Override
            public void onLoadingChanged(boolean isLoading) {
                if (isLoading) {
                    loading.setVisibility(View.VISIBLE);
                } else {
                    loading.setVisibility(View.GONE);
                }

            }

            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                switch (playbackState) {
                    case Player.STATE_BUFFERING:
                        loading.setVisibility(View.VISIBLE);
                        break;

                    case Player.STATE_ENDED:
                        if (isVideoPopUpShown) {
                        } else {

                        }
                        break;

                    case Player.STATE_READY:
                        loading.setVisibility(View.GONE);
                        break;
                }
            }

            @Override
            public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

            }

            @Override
            public void onPlayerError(ExoPlaybackException error) {

            }

            @Override
            public void onPositionDiscontinuity(int reason) {

            }


            @Override
            public void onRepeatModeChanged(int repeatMode) {

            }

            @Override
            public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

            }

            @Override
            public void onSeekProcessed() {

            }

            @Override
            public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {

            }

            @Override
            public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

            }

        });
    }


    /**
     * Does nothing without a player. Otherwise it marks the screen paused, so any player built
     * later stays paused too.
     */
    public void pausePlayer() {
        if (player != null) {
            isPaused = true;
            player.setPlayWhenReady(false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releasing also nulls the static field, so a later activity does not find this one's
        // player.
        releasePlayer();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        releasePlayer();
    }

    /**
     * The position is read before release because the player cannot report it afterwards. Nulling
     * the field lets onResume and onSaveInstanceState see that no player exists, and a second call
     * does nothing.
     */
    private void releasePlayer() {
        if (player != null) {
            currentPosition = player.getCurrentPosition();
            player.release();
            player = null;
        }
    }

    @Override
    protected void onPause() {
        if (player != null) {
            // The position is captured before pausePlayer stops playback, so a later rebuild seeks
            // back to this point.
            currentPosition = player.getCurrentPosition();
        }
        LanguageUtils.updateLanguage(context, Registry.getValue(context, Constants.LANGUAGE, Locale.getDefault().getLanguage()));
        super.onPause();
        pausePlayer();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Writes the keys that onCreate restores. The player is released here, so onResume
        // rebuilds it from the saved link and position.
        outState.putSerializable("video", videosList);
        outState.putBoolean("isPaused", isPaused);
        outState.putBoolean("fullscreen", fullscreen);
        if (player != null) {
            outState.putLong("currentPosition", player.getCurrentPosition());
            releasePlayer();
        }
        outState.putBoolean("isFromVideos", isFromVideos);
        outState.putInt("id", videoId);
        Log.d("isFromVideos", isFromVideos + "");
        super.onSaveInstanceState(outState);
    }


    /**
     * Shows or hides the two extra buttons with matching animations, then flips closed for the
     * next click.
     */
    private void OnAddButtonClick() {
        setVisibility(closed);
        setAnimation(closed);
        closed = !closed;
    }

    @Override
    public void onClick(View v) {
        // Only add_f and the fullscreen icon act; clicks on edit_f and setting_f match no case.
        switch (v.getId()) {

            case R.id.add_f:
                OnAddButtonClick();
                break;

            case R.id.exo_fullscreen_icon:
                fullScreenMethod();
                break;
        }
    }


}
