/*
 * Displays an illustrated book as flippable pages with read-aloud audio, per-word highlight
 * buttons, bookmarks, favourites, voice recording and upload, and reading-progress logging.
 * getTitleInfo loads the title. Its response starts image downloads through loadPage and
 * scheduleLoadPages into a bounded bitmap cache. The first image sizes the pager in resizePager,
 * and prepareReader then builds the PageFlipView and plays or downloads the visible page's audio.
 * Page turns arrive in onChangePage, which recomputes cPageNumber and drives audio, highlights and
 * further loads. Caches, the media player, the recorder and the page number are static fields, so
 * they outlive a recreation after rotation.
 */
package com.braneria.nahlawanahilarabicreader.ui.activites.login;

import android.Manifest;
import android.app.AlertDialog;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.os.SystemClock;
import android.provider.Settings;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import com.braneria.nahlawanahilarabicreader.MyApp;
import com.braneria.nahlawanahilarabicreader.R;
import com.braneria.nahlawanahilarabicreader.classes.MyTextView;
import com.braneria.nahlawanahilarabicreader.listener.ServerResponse;
import com.braneria.nahlawanahilarabicreader.model.CheckActivites;
import com.braneria.nahlawanahilarabicreader.model.GetTitleInfoRequest;
import com.braneria.nahlawanahilarabicreader.model.GetTitleInfoResponse;
import com.braneria.nahlawanahilarabicreader.model.ListenInfo;
import com.braneria.nahlawanahilarabicreader.model.LogPageViewRequest;
import com.braneria.nahlawanahilarabicreader.model.ReadPageModel;
import com.braneria.nahlawanahilarabicreader.model.RemoveRecordResponse;
import com.braneria.nahlawanahilarabicreader.model.SetBookmarkRequest;
import com.braneria.nahlawanahilarabicreader.model.StatusResponse;
import com.braneria.nahlawanahilarabicreader.model.Title;
import com.braneria.nahlawanahilarabicreader.model.TitleRequest;
import com.braneria.nahlawanahilarabicreader.model.Word;
import com.braneria.nahlawanahilarabicreader.reader.PageFlipView;
import com.braneria.nahlawanahilarabicreader.reader.PageRender;
import com.braneria.nahlawanahilarabicreader.reader.ReaderZoomView;
import com.braneria.nahlawanahilarabicreader.fragment.AssesmentPopUp;
import com.braneria.nahlawanahilarabicreader.fragment.DeleteRecordDialog;
import com.braneria.nahlawanahilarabicreader.ui.fragments.ListenRecordFragment;
import com.braneria.nahlawanahilarabicreader.ui.fragments.MessageActivitiesFragment;
import com.braneria.nahlawanahilarabicreader.ui.fragments.MessagePopUp;
import com.braneria.nahlawanahilarabicreader.ui.fragments.MyReflectionPopUp;
import com.braneria.nahlawanahilarabicreader.utilities.Apis;
import com.braneria.nahlawanahilarabicreader.utilities.Constants;
import com.braneria.nahlawanahilarabicreader.utilities.Registry;
import com.braneria.nahlawanahilarabicreader.utilities.Util;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;

public class ReaderActivity extends BaseActivity implements View.OnClickListener,
        AssesmentPopUp.CloseClick,
        PageRender.OnChangePageListener,
        MessageActivitiesFragment.OnClickMessageListener,
        ReaderZoomView.ZoomViewListener,
        ListenRecordFragment.ListenInterface,
        DeleteRecordDialog.DeleteRecordingInterface {


    /**
     * Popup shown after a successful recording upload. Its close button arrives in onCloseClick,
     * and onSaveInstanceState dismisses it while readStoryShow is set.
     */
    AssesmentPopUp assesmentPopUp;
    AlertDialog alertDialog;
    /**
     * Placeholder that getPageBitmap returns for an in-range page whose real bitmap has not been
     * downloaded yet.
     */
    Bitmap loadingViewBitmap;
    RelativeLayout loadingViewLayout;
    ImageView favoriteImageView, addBookmarkImageView, goToBookmarkImageView,
            stopAudioImageView, playAudioImageView, tasksImageView, save;
    ImageView pause_resume;

    MyTextView num_pages;
    Button finishButton, retryButton;
    ProgressBar progressBar;
    TextView resultTextView;
    /**
     * Size and margins of the page flipper, computed in resizePager. The width always covers two
     * pages (2 × mPageWidth), so one-page geometry elsewhere uses width / 2. The highlight overlay
     * window and the loading view copy these margins.
     */
    RelativeLayout.LayoutParams mReaderlayoutParams = null;
    ListenRecordFragment listenRecordFragment;
    AlertDialog.Builder builder;
    /**
     * Static, so one reading-duration timer spans a recreation. computeReadingDuration only
     * creates it while it is null. It is cancelled and nulled when state is saved, when leaving
     * for tasks and on back.
     */
    static CountDownTimer logPageViewTimer;
    public static Call<RemoveRecordResponse> removeRecordCall;
    private Call<GetTitleInfoResponse> getTitleInfoResponseCall;
    private Call<StatusResponse> statusResponseCall;
    /**
     * Upload-confirmation dialog. It is static so onSaveInstanceState can dismiss the instance
     * that was shown before rotation.
     */
    static DeleteRecordDialog deleteRecordDialog1;

    @Override
    protected void onResume() {
        // Set before the superclass call. onEndPageFlipping is the only place that clears it.
        isActivityResumed = true;

        super.onResume();

        try {

            isPaused = false;
            // After a home press or a lock, the current page's audio is requested again. loadAudio
            // starts playback when the download arrives and the page is still the current one.
            if (isPressOnHome || isLocked) {
                isPressOnHome = false;
                if (isLocked) {
                    isLocked = false;
                }
                loadAudio(cPageNumber);
            }
            // A home press also drops a pending reflection popup, matching onUserLeaveHint, which
            // clears isReflectionShow.
            if (isHomePresed) {
                isHomePresed = false;
                isReflectionShow = false;
            }
            MyApp.shouldGoToReader = false;
            // A wrong answer elsewhere sends the student back to re-read. The reading-done state
            // is reset, the minimum-reading-time timer restarts, the reader jumps to page 1 and
            // title info is fetched again.
            if (MyApp.isIncorrectAnswer) {
                MyApp.isIncorrectAnswer = false;
                isReadingTitleDone = false;
                if (logReadingTitleTimer != null) {
                    logReadingTitleTimer.cancel();
                }
                logCompleteReadingTitleTimer();
                cTitle.setReadingDone(false);
                cPageNumber = 1;
                prepareReader();
                // Refreshes the page-counter label for the freshly built flipper.
                if (mPageFlipView.isDoubleSided()) {
                    handelNumOfPages(true);
                } else {
                    handelNumOfPages(false);
                }
                getTitleInfo();

            }

            if (mPageFlipView != null) {
                mPageFlipView.onResume();
            }
            // Leftover message dialogs are dismissed before the overlay is re-added, because
            // addHighlightViewOnWM adds nothing while the activities message is showing.
            if (mHighlightWM != null) {
                dismissActivitiesMessage();
                dismissMessageDialog();
                if (!isListenPopUpShow) {
                    addHighlightViewOnWM();
                }
            }
            // Restores the recording buttons when a recorder survived the pause.
            if (mRecorder != null) {
                updateUiRecording();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * The overlay is a separate window above the activity. It is removed whenever focus is lost
     * and re-added when focus returns, unless the listen-recording popup is open. Exceptions are
     * swallowed.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        try {
            if (hasFocus) {

                if (cTitle != null && cTitle!=null) {
                    if(!isListenPopUpShow){

                   addHighlightViewOnWM();}
                }
            } else {

                if (cTitle != null) {
                    dismissHighlightView();
                }
            }
        } catch (Exception e) {


        }
    }

    MyReflectionPopUp myReflectionPopUp;

    /**
     * Opens the reflection popup for the current title. The flag lets onSaveInstanceState dismiss
     * it and onCreate reopen it after rotation.
     */
    public void setMyReflectionPopUp() {
        this.isReflectionShow = true;
        myReflectionPopUp = new MyReflectionPopUp(
                cTitle,
                new MyReflectionPopUp.Close() {
                    @Override
                    public void onClose() {
                        isReflectionShow = false;
                        if (myReflectionPopUp != null) {
                            myReflectionPopUp.dismiss();
                        }

                    }
                });

        FragmentManager fm = getSupportFragmentManager();
        myReflectionPopUp.show(fm, "show");
    }
    ImageView slid_down;
    RelativeLayout highlightView, zoomImagesLayout, slid_down_layout;
    FrameLayout highlightZoomLayout;
    RelativeLayout slid_up_layout;
    ImageView slid_up;
    LinearLayout record_container;
    LinearLayout record_layout;
    ImageView newFeatuer;
    ImageView record, play, startover, myRelection;
    public boolean isReflectionShow = false;
    boolean readStoryShow = false;
    boolean isPaused = false;
    boolean isChangeOrientationScreen = false;
    PageFlipView mPageFlipView = null;
    /**
     * isNoQuizPopUpShow is true while the ShowAlertDialog message is open and is written to saved
     * state.
     */
    boolean isLocked = false, isNoQuizPopUpShow = false;

    boolean isPressOnHome = false;
    boolean isFirstOpen = false;
    RelativeLayout readerView = null;
    /**
     * Title shown by this reader. The constant is only the fallback when the launching intent has
     * no TITLE_ID extra.
     */
    int titleID = 1471;
    boolean isActivityResumed = false;
    boolean isChangeOrientation = false;
    boolean isPause = false;
    /**
     * Listen mode requested by the intent or restored from saved state. A fresh launch copies it
     * into the static isListenMode. onPause and the home key clear it.
     */
    boolean isListenMode_ = false;
    /**
     * SystemClock.elapsedRealtime of the last accepted click. onClick drops any click less than
     * 1000 ms after it.
     */
    long mLastClickTime = 0;
    boolean isReturnResponse = false, makeRequest = false;
    public boolean isListenPopUpShow = false;
    boolean isHomePresed = false;
    /**
     * Words of the visible page or pages in button order. setHighlightInView rebuilds it, and
     * showHighlight and the word-click handlers index it by button id.
     */
    ListenInfo cPageListenInfo = null;
    /**
     * Set two seconds after the slogan starts and written to saved state.
     */
    public boolean enableFinishButton = false;
    /**
     * True once the minimum reading time from logCompleteReadingTitleTimer has elapsed.
     * checkIsFinishReadingTitle needs it together with isReadingLastPage.
     */
    boolean isReadingTitleDone = false;
    /**
     * Set when playback started from a tapped word. The audio watcher then stops playback after
     * that word's span instead of continuing the page.
     */
    boolean isClickOnHighlight = false;
    Call<ResponseBody> loadAudioCall = null;
    /**
     * Activities intent kept static so the restored upload confirmation can still launch it after
     * rotation.
     */
    static Intent intent;

    /**
     * Collapses the recording panel. Visibility changes at once while the 200 ms slide runs on the
     * given view, and the toggle handles swap so only the expand handle shows.
     */
    public void slideUp(View v) {


        Animation animation = AnimationUtils.loadAnimation(v.getContext(), R.anim.slide_up);
        animation.setDuration(200);
        v.startAnimation(animation);
        record_container.setVisibility(View.GONE);
        slid_up_layout.setVisibility(View.GONE);
        slid_down_layout.setVisibility(View.VISIBLE);
    }

    /**
     * Runs the up_down bounce on the new-feature badge with a linear interpolator.
     */
    public void animateImageView() {
        // Animation the Image View

        Animation an = AnimationUtils.loadAnimation(context, R.anim.up_down);

        // doing the animation at LinearInterpolator
        an.setInterpolator(new LinearInterpolator());
        newFeatuer.startAnimation(an);
    }

    /**
     * Expands the recording panel. The container is made visible before the animation starts, so
     * the slide is drawn on a visible view.
     */
    public void slideDown(View v) {

        Animation animation = AnimationUtils.loadAnimation(v.getContext(), R.anim.slide_down);
        animation.setDuration(200);
        record_container.setVisibility(View.VISIBLE);
        v.startAnimation(animation);
        slid_down_layout.setVisibility(View.GONE);
        slid_up_layout.setVisibility(View.VISIBLE);
    }

    /**
     * Either starts a fresh session or, after recreation, rebuilds the reader from the static
     * fields (cTitle, caches, player, page number), with bundle flags reopening popups. Both paths
     * then install the page-check and audio-watcher runnables.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A fresh launch locks the orientation to the current sensor orientation. loadAudio's
        // callbacks set SCREEN_ORIENTATION_UNSPECIFIED again.
        if (savedInstanceState == null) {
            // This placeholder title is replaced by null further down on a fresh launch, until
            // getTitleInfo returns.
            cTitle = new Title();
            logPageViewTimer = null;
            if (Util.isOrientationPortrait(context)) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            }
        }
        setContentView(R.layout.reader_activity);

        // From Android O the overlay uses TYPE_APPLICATION_OVERLAY, which needs the
        // draw-over-other-apps permission. The settings screen is opened when that permission is
        // missing.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            if (!Settings.canDrawOverlays(this)) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + getPackageName()));
                startActivity(intent);
            }
        }
        audioHandler = new Handler();
        isListenMode_ = false;

        try {
            titleID = getIntent().getIntExtra(Constants.TITLE_ID, 1471);
            isListenMode_ = getIntent().getBooleanExtra(Constants.IS_LISTEN_MODES, false);

            // A saved bundle overrides the intent's listen-mode flag.
            if (savedInstanceState != null)
                isListenMode_ = savedInstanceState.getBoolean(Constants.IS_LISTEN_MODES, false);
        } catch (Exception e) {

        }

        if (savedInstanceState != null) {
            isPause = savedInstanceState.getBoolean("isPause", false);
            isReflectionShow = savedInstanceState.getBoolean("isReflectionShow", false);

        }

        initView();
        initLoadingView();
        PageRender.onChangePageListener = this;
        // Restore path. cTitle is static and still holds the title loaded before recreation.
        if (savedInstanceState != null && cTitle != null) {
            readStoryShow = savedInstanceState.getBoolean(Constants.READ_STORY_SHOW, false);
            isNoQuizPopUpShow = savedInstanceState.getBoolean("isNoQuizPopUpShow", false);
            isReadingLastPage = savedInstanceState.getBoolean("islastPage");
            isFitstLaunch = false;

            if (savedInstanceState != null) {
                isConfirmPopUp = savedInstanceState.getBoolean("isConfirmPopUp");
                // onSaveInstanceState paused a running recording but put RECORDING back into the
                // static state, so that recording is resumed here.
                if (recordingState == Constants.RecordingState.RECORDING) {
                    resumeRecording();

                } else if (recordingState == Constants.RecordingState.RECORDING_PAUSE) {
                    // A paused recording only re-enables the pause/resume button; record stays
                    // disabled.
                    record.setAlpha(0.5f);
                    record.setEnabled(false);
                    pause_resume.setEnabled(true);
                    pause_resume.setAlpha(1.0f);
                }
                updateUiRecording();
            }
            isReadingTitleDone = savedInstanceState.getBoolean("isReadingTitleDone");
            isListenPopUpShow = savedInstanceState.getBoolean("isListenPopUpShow");
            if (isListenPopUpShow) {
                listenToMyRecordingPopUp();
            }
            if (readStoryShow) {
                readTheStoryPopUp("", context.getResources().getString(R.string.clicknext));
            }
            // isRotate makes the slogan's completion handler call recreate(). isHilightAdded is
            // reset because the overlay was removed before state was saved.
            isRotate = true;
            updateUI();
            isHilightAdded = false;
            enableFinishButton = savedInstanceState.getBoolean("enableFinishButton");
            finishButton.setEnabled(true);
            finishButton.setAlpha(1.0f);
            // The static slogan player is started again while the slogan has not finished.
            if (isSloganMedia)
                mediaplayer.start();
            // A cached first-page image (reversed key numOfPages) means the page size is known, so
            // the pager can be sized and rebuilt without a download. Otherwise that image is
            // requested again.
            if (_bitmapCache.get(cTitle.getNumOfPages()) != null) {
                pagerWidth = _bitmapCache.get(cTitle.getNumOfPages()).getWidth();
                pagerHeight = _bitmapCache.get(cTitle.getNumOfPages()).getHeight();
                resizePager();
                // Aligns the restored page with the new layout. On a portrait tablet on the second
                // half (currentPage 2), the number steps back one. On a landscape tablet in
                // two-page display, an even number becomes the next odd spread number, e.g. 4
                // becomes 5, so pages 4 and 5 show together.
                if (Util.isTablet(context) && Util.isOrientationPortrait(context) && currentPage == 2) {
                    cPageNumber = cPageNumber - 1;
                } else {
                    if (cTitle.getDisplayPageMode() != Constants.SINGLE_PAGE_MODE && Util.isTablet(context) && !(Util.isOrientationPortrait(context)))
                        if (cPageNumber % 2 == 0) {
                            cPageNumber = cPageNumber + 1;
                        }
                }
                // Prepares the earlier page's audio. The check after it keeps the page number at
                // least 1 for prepareReader.
                prepareMp3File(cPageNumber - 1);
                if (cPageNumber <= 0) {
                    cPageNumber = 1;
                }
                prepareReader();
            } else {
                loadPage(cTitle.getNumOfPages());
            }

            // Reopens the upload confirmation with the static intent.
            if (isConfirmPopUp) {
                confirmDialog("", getString(R.string.confirm_essage),intent);
            }
            // The minimum-reading-time timer is an instance field, so it starts again from zero
            // after recreation.
            if (!cTitle.isReadingDone()) {
                logCompleteReadingTitleTimer();
            }
            computeReadingDuration();
            updateUiRecording();
            getTitleInfo();
            if (isReflectionShow) {
                dismissHighlightView();
                setMyReflectionPopUp();
            }
            myRelection.setAlpha(1.0f);
            myRelection.setEnabled(true);
        } else {
            // Fresh launch: the static player left by a previous reader is released and replaced,
            // and the per-session static state is reset.
            if (mediaplayer != null) {
                mediaplayer.release();
            }
            papersList = new ArrayList<>();
            recordingCounter = 0;
            isSloganMedia = true;
            currentPosition = 0;
            isRotate = false;
            mediaplayer = new MediaPlayer();
            isSloganFinish = false;
            isListenMode = isListenMode_;

            // cPageNumber 0 means no page shown yet. resizePager maps it to the first page.
            cPageNumber = 0;
            isFitstLaunch = true;
            cTitle = null;
            save.setAlpha(0.5f);


            // On a fresh landscape launch, prepareReader skips its own overlay add until
            // changePagerPositionInView has centred the cover.
            if (!(Util.isOrientationPortrait(context)) && savedInstanceState == null) {
                isFirstOpen = true;

            }
            save.setEnabled(false);
            // The slogan plays only when the student is not in mute mode.
            if (!MyApp.getStudent().isMuteMode() && savedInstanceState == null) {
                playSlogan();
            }
            getTitleInfo();
            initAudiosImagesCache();
        }

        // Polls every 500 ms until the visible page's bitmap is cached (single-sided) or both
        // spread bitmaps are (double-sided), then rebuilds the reader once. Keys are reversed
        // indices: with 10 pages and cPageNumber 3, the page key is 10 − 3 + 1 = 8.
        checkPagesRunnable = new Runnable() {
            @Override
            public void run() {
                boolean prepareMp3File = false;
                // Single-sided mode also needs the page to be unmarked in loadStatus, meaning the
                // flipper has not yet received it. The page is then marked, so the rebuild happens
                // only once.
                if (mPageFlipView != null && !(mPageFlipView.isDoubleSided())) {
                    int cPageIndex = cTitle.getNumOfPages() - cPageNumber + 1;
                    if (_bitmapCache.get(cPageIndex) != null && loadStatus.get(cPageIndex) == null) {
                        prepareMp3File = true;
                        loadStatus.put(cPageIndex, true);
                    }
                } else {
                    int cPageIndex = cTitle.getNumOfPages() - cPageNumber + 1;
                    int a = cPageNumber;
                    String b = String.valueOf(loadStatus.get(cPageIndex));
                    String c = String.valueOf(loadStatus.get(cPageIndex + 1));

                    Log.e("nnnnnnnnnnnnReader", "checkPagesRunnable cPageNumber: " + a + "loadStatus.get(cPageIndex) : " + b + "loadStatus.get(cPageIndex + 1): " + c);

                    // Double-sided mode rebuilds as soon as both spread bitmaps are cached,
                    // whatever loadStatus says.
                    if (_bitmapCache.get(cPageIndex) != null && _bitmapCache.get(cPageIndex + 1) != null) {
                        prepareMp3File = true;
                    }
                }


                if (prepareMp3File) {
                    prepareReader();
                    handler.removeCallbacks(this);
                } else {
                    handler.postDelayed(this, 500);
                }
            }
        };

        // Audio watcher. While the player runs, it refreshes the word highlight every
        // AUDIO_LISTENER_DELAY_TIME ms. When playback stops, it picks the next step: if the later
        // page of a spread (currentPage 1) ends with under 600 ms left, stopAudio rewinds to the
        // earlier page; any other stop just pauses.
        runnable = new Runnable() {
            @Override
            public void run() {

                try {
                    // A tapped-word playback is stopped when its delayed run arrives, even if the
                    // player is still going.
                    if (!mediaplayer.isPlaying() || isClickOnHighlight) {
                        handler.removeCallbacks(runnable);
                        if (isClickOnHighlight) {
                            stopAudio();
                        } else {
                            // In a spread the earlier page (currentPage 2) plays first. If it
                            // stopped with under 600 ms left, it counts as finished and the later
                            // page's audio follows. The exceptions are past the last page after
                            // the slogan, and display mode 3, where the later page plays only if
                            // its audio is cached.
                            if (mPageFlipView != null && mPageFlipView.isDoubleSided() && currentPage == 2 && (mediaplayer.getDuration() - mediaplayer.getCurrentPosition()) < 600) {
                                // pause double page.
                                if (cPageNumber > cTitle.getNumOfPages() && isSloganFinish)
                                    pauseAudio();
                                else {
                                    if (cTitle.getDisplayPageMode() == 3) {
                                        if (mPageFlipView != null && mPageFlipView.isDoubleSided() && _audioCache.get(cPageNumber) != null) {
                                            prepareMp3File(cPageNumber);
                                            playAudio();
                                        } else {
                                            stopAudio();
                                        }
                                    } else {
                                        prepareMp3File(cPageNumber);
                                        playAudio();
                                    }
                                }
                            } else if (mPageFlipView != null && mPageFlipView.isDoubleSided() && _audioCache.get(cPageNumber - 1) != null && currentPage == 1 && (mediaplayer.getDuration() - mediaplayer.getCurrentPosition()) < 600) {
                                // if already reading page then stop them.
                                stopAudio();
                            } else
                                pauseAudio();

                        }
                    } else {
                        // Still playing: highlight the word under the playhead and poll again.
                        showHighlight();
                        handler.postDelayed(this, Constants.AUDIO_LISTENER_DELAY_TIME);
                    }
                } catch (Exception e) {

                }


            }
        };
        if (savedInstanceState != null){
            if (recordingState == Constants.RecordingState.RECORDING) {
                updateUiRecording();

            }}

        // Popups that were open when state was saved are reopened from their saved flags.
        if (savedInstanceState != null) {
            isDeleteRecordPopUpShow = savedInstanceState.getBoolean("isDeleteRecordPopUpShow");
            if (isDeleteRecordPopUpShow) {
                showDeleteRecordPopup();
            }
        }
        if (savedInstanceState != null) {
            isMessagePopUpShow = savedInstanceState.getBoolean("isMessagePopUpShow", false);
            if (isMessagePopUpShow) {
                messageDialog();
            }

        }
    }

    /**
     * Audio is keyed by forward page number. Bitmaps and loadStatus use the reversed index
     * numOfPages − page + 1.
     */
    private void initAudiosImagesCache() {
        _audioCache = new HashMap<>();
        _bitmapCache = new HashMap<>();
        loadStatus = new HashMap<>();
    }

    /**
     * Decoded once; getPageBitmap hands it out for pages that are still downloading.
     */
    private void initLoadingView() {
        loadingViewBitmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.loading_);
    }

    public void enableDiableButtons() {

        // With an uploaded recording, start-over and play are usable; without one they are hidden.
        if (cTitle.isHasRecording()) {
            startover.setEnabled(true);
            startover.setAlpha(1.0f);
            if (recordingState != Constants.RecordingState.RECORDING) {

                record.setEnabled(true);
                record.setAlpha(1.0f);
                record.setBackgroundDrawable(getResources().getDrawable(R.drawable.microphone));

                pause_resume.setAlpha(0.5f);
                pause_resume.setEnabled(false);

                pause_resume.setBackgroundDrawable(getResources().getDrawable(R.drawable.play_icon));

            } else {

                record.setEnabled(false);
                record.setAlpha(0.5f);
                record.setBackgroundDrawable(getResources().getDrawable(R.drawable.redmicropghone));
            }

            save.setAlpha(0.5f);
            save.setEnabled(false);

            // Paused recording: save is enabled and pause/resume shows the play icon to resume. In
            // the pause/resume click this method runs before the state changes, and
            // updateUiRecording runs after it.
            if (recordingState == Constants.RecordingState.RECORDING_PAUSE) {
                record.setAlpha(0.5f);
                record.setEnabled(false);

                pause_resume.setEnabled(true);
                pause_resume.setAlpha(1.0f);

                save.setAlpha(1.0f);
                save.setEnabled(true);
                pause_resume.setBackgroundDrawable(getResources().getDrawable(R.drawable.play_icon));
            } else if (recordingState == Constants.RecordingState.RECORDING) {
                record.setAlpha(0.5f);
                record.setEnabled(false);

                pause_resume.setEnabled(true);
                pause_resume.setAlpha(1.0f);
                save.setEnabled(true);
                save.setAlpha(1.0f);
                record.setBackgroundDrawable(getResources().getDrawable(R.drawable.redmicropghone));

                pause_resume.setBackgroundDrawable(getResources().getDrawable(R.drawable.pause));

            } else {
                // Any other state re-enables record. Pause/resume stays enabled because, with an
                // uploaded recording, it plays that recording.
                record.setEnabled(true);
                record.setAlpha(1.0f);

                pause_resume.setEnabled(true);
                pause_resume.setAlpha(1.0f);

                save.setAlpha(0.5f);
                save.setEnabled(false);
                record.setBackgroundDrawable(getResources().getDrawable(R.drawable.microphone));

            }
            play.setEnabled(true);
            play.setAlpha(1.0f);
        } else {
            startover.setVisibility(View.GONE);
            play.setVisibility(View.GONE);
            save.setAlpha(0.5f);
            save.setEnabled(false);

            // Without an uploaded recording, pause/resume is usable only while a recorder is
            // active.
            if (recordingState != Constants.RecordingState.RECORDING) {
                pause_resume.setEnabled(false);
                pause_resume.setAlpha(0.5f);

                record.setEnabled(true);
                record.setAlpha(1.0f);
            } else {
                record.setEnabled(false);
                record.setAlpha(0.5f);
            }
            if (recordingState == Constants.RecordingState.RECORDING_PAUSE) {
                record.setAlpha(0.5f);
                record.setEnabled(false);
                pause_resume.setEnabled(true);
                pause_resume.setAlpha(1.0f);
                save.setAlpha(1.0f);

                record.setBackgroundDrawable(getResources().getDrawable(R.drawable.microphone));
                save.setEnabled(true);
                pause_resume.setBackgroundDrawable(getResources().getDrawable(R.drawable.play_icon));

            } else if (recordingState == Constants.RecordingState.RECORDING) {
                record.setAlpha(0.5f);
                record.setEnabled(false);
                pause_resume.setEnabled(true);
                pause_resume.setAlpha(1.0f);
                save.setEnabled(true);
                save.setAlpha(1.0f);
                record.setBackgroundDrawable(getResources().getDrawable(R.drawable.redmicropghone));
                pause_resume.setBackgroundDrawable(getResources().getDrawable(R.drawable.pause));
            } else {
                record.setEnabled(true);
                record.setAlpha(1.0f);
                pause_resume.setEnabled(false);
                record.setBackgroundDrawable(getResources().getDrawable(R.drawable.microphone));

                pause_resume.setAlpha(0.5f);

                save.setAlpha(0.5f);
                save.setEnabled(false);

            }
        }
    }

    /**
     * Shows the animated new-feature badge after a 2 s delay. This happens when the student's
     * release list has an entry whose version equals the badge tag (set in initView) and that
     * entry asks to show new features. Null entries are skipped.
     */
    public void isNews() {
        if (MyApp.getStudent().getNewFeaturesRealeseVersionInfo() != null) {
            for (int i = 0; i < MyApp.getStudent().getNewFeaturesRealeseVersionInfo().size(); i++) {
                if (MyApp.getStudent().getNewFeaturesRealeseVersionInfo().get(i) != null && MyApp.getStudent().getNewFeaturesRealeseVersionInfo().get(i).getVersion().equalsIgnoreCase("" + newFeatuer.getTag())) {
                    if (MyApp.getStudent().getNewFeaturesRealeseVersionInfo().get(i).isShowNewFeatures()) {
                        Handler handler = new Handler();
                        Runnable runnable = new Runnable() {
                            public void run() {
                                newFeatuer.setVisibility(View.VISIBLE);
                                Util.upDownAnimationImage(ReaderActivity.this, newFeatuer);

                            }
                        };
                        handler.postDelayed(runnable, 2000);
                    }
                }
            }
        }
    }

    /**
     * Inflates the highlight and zoom layout on its own, because it is later added to the
     * WindowManager rather than to the content view. It then binds and wires the toolbar and
     * recording controls. Buttons start disabled or dimmed until title info arrives.
     */
    private void initView() {
        LayoutInflater linf = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        highlightZoomLayout = (FrameLayout) linf.inflate(R.layout.highlight_layout, null);
        highlightView = (RelativeLayout) highlightZoomLayout.findViewById(R.id.highlightView);
        zoomImagesLayout = (RelativeLayout) highlightZoomLayout.findViewById(R.id.zoomImagesLayout);

        readerView = (RelativeLayout) findViewById(R.id.readerView);
        myRelection = (ImageView) findViewById(R.id.myRelection);
        myRelection.setAlpha(0.5f);
        newFeatuer = (ImageView) findViewById(R.id.newFeatuer);
        newFeatuer.setVisibility(View.INVISIBLE);
        // This tag is the version string that isNews compares against.
        newFeatuer.setTag(Constants.THREE_TOW_VERSION);

        myRelection.setEnabled(false);
        myRelection.setOnClickListener(this);
        loadingViewLayout = (RelativeLayout) findViewById(R.id.loadingView);
        favoriteImageView = (ImageView) findViewById(R.id.favoriteImageView);
        addBookmarkImageView = (ImageView) findViewById(R.id.addBookmarkImageView);
        goToBookmarkImageView = (ImageView) findViewById(R.id.goToBookmarkImageView);
        stopAudioImageView = (ImageView) findViewById(R.id.stopImageView);
        pause_resume = (ImageView) findViewById(R.id.pause_resume);


        playAudioImageView = (ImageView) findViewById(R.id.playImageView);
        tasksImageView = (ImageView) findViewById(R.id.tasksImageView);
        finishButton = (Button) findViewById(R.id.finishButton);
        retryButton = (Button) findViewById(R.id.retryBtn);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        resultTextView = (TextView) findViewById(R.id.textViewResult);
        num_pages = (MyTextView) findViewById(R.id.num_pages);

        record = (ImageView) findViewById(R.id.record);
        slid_up = (ImageView) findViewById(R.id.slid_up);
        slid_down_layout = (RelativeLayout) findViewById(R.id.slid_down_layout);
        slid_up_layout = (RelativeLayout) findViewById(R.id.slid_up_layout);
        slid_up_layout.setVisibility(View.GONE);
        record.setOnClickListener(this);
        pause_resume.setOnClickListener(this);
        slid_down_layout.setOnClickListener(this);
        slid_up_layout.setOnClickListener(this);
        slid_down = (ImageView) findViewById(R.id.slid_down);
        record_container = (LinearLayout) findViewById(R.id.record_container);
        record_container.setVisibility(View.GONE);
        favoriteImageView.setOnClickListener(this);
        // record_layout refers to the same view as record_container.
        record_layout = (LinearLayout) findViewById(R.id.record_container);

        isNews();
        // Consumer accounts get neither the recording panel nor its toggle.
        if (MyApp.getStudent().isConsumer()) {
            record_layout.setVisibility(View.GONE);
            slid_down_layout.setVisibility(View.GONE);
            slid_down_layout.setVisibility(View.GONE);
        }

        save = (ImageView) findViewById(R.id.save);
        save.setOnClickListener(this);
        addBookmarkImageView.setOnClickListener(this);
        goToBookmarkImageView.setOnClickListener(this);
        stopAudioImageView.setOnClickListener(this);

        playAudioImageView.setOnClickListener(this);
        tasksImageView.setOnClickListener(this);
        finishButton.setOnClickListener(this);
        startover = (ImageView) findViewById(R.id.startover);
        startover.setEnabled(false);
        startover.setAlpha(0.5f);
        startover.setOnClickListener(this);
        play = (ImageView) findViewById(R.id.play);
        loadingViewLayout.setVisibility(View.INVISIBLE);
        finishButton.setEnabled(false);
        finishButton.setAlpha(0.5f);
        resetPlayerButtons(false);
        // Static listener slot: the zoom view reports to whichever reader set it last.
        ReaderZoomView.listener = this;
        // Refreshes the recording buttons when a recorder exists, then opens the popup that plays
        // the uploaded recording.
        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) throws IllegalArgumentException,

                    SecurityException,

                    IllegalStateException {

                if (mRecorder != null) {
                    updateUiRecording();
                }

                listenToMyRecordingPopUp();
            }
        });
    }

    DeleteRecordDialog deleteRecordDialog;

    /**
     * Asks whether to delete the uploaded recording. The answers come back to this activity's
     * onYesClick and onNoClick, and the flag reopens the dialog after rotation.
     */
    public void showDeleteRecordPopup() {
        deleteRecordDialog = new DeleteRecordDialog(getResources().getString(R.string.delete_recording_title),
                getResources().getString(R.string.delete_recording_message),
                this);

        isDeleteRecordPopUpShow = true;
        FragmentManager fm = getSupportFragmentManager();
        deleteRecordDialog.show(fm, "deleterecord");
    }

    /**
     * Non-cancelable dialog about uploading the active recording. Yes uploads and, on success,
     * starts intent_ if it is not null. No only closes the dialog.
     */
    public void confirmDialog(String title,String messageText,Intent intent_) {

        deleteRecordDialog1 = new DeleteRecordDialog("",
                messageText,
                new DeleteRecordDialog.DeleteRecordingInterface() {
                    @Override
                    public void onYesClick() {
                        isConfirmPopUp = false;
                        uploadRecordToServer(intent_,false);

                    }

                    @Override
                    public void onNoClick() {
                        isConfirmPopUp = false;
                        deleteRecordDialog1.dismiss();

                    }
                });
        deleteRecordDialog1.setCancelable(false);

        FragmentManager fm = getSupportFragmentManager();
        deleteRecordDialog1.show(fm, "upload");
    }


    /**
     * Deletes the title's recording on the server. On success the UI returns to the no-recording
     * layout. recordingState falls back to NONE only when nothing is recording or paused,
     * pause/resume is disabled only without a live recorder, and title info is reloaded. Failures
     * close any progress dialog and show a message; auth and concurrent-user answers go to the
     * base activity.
     */
    public void removeRecordFromServer() {
        GetTitleInfoRequest getTitleInfoRequest = new GetTitleInfoRequest();
        getTitleInfoRequest.setTitleID(cTitle.getTitleID());


        serverManger.removeRcord(Apis.REMOVE_RECORDING, getTitleInfoRequest, new ServerResponse() {
            @Override
            public void onSucess(JSONObject response) {
                Util.DismissProggresDialog();
                if (parserManger.removeRecordResponse(response).getStatus().getID() != Constants.SUCCESS) {
                    showMessage(parserManger.removeRecordResponse(response).getStatus().getErrorMessage());
                } else {
                    record.setEnabled(true);
                    record.setAlpha(1.0f);
                    startover.setEnabled(false);
                    if (recordingState != Constants.RecordingState.RECORDING && recordingState != Constants.RecordingState.RECORDING_PAUSE)
                        recordingState = Constants.RecordingState.NONE;
                    cTitle.setHasRecording(false);
                    play.setVisibility(View.GONE);
                    startover.setAlpha(0.5f);
                    if (mRecorder == null) {
                        pause_resume.setAlpha(0.5f);
                        pause_resume.setEnabled(false);
                    }

                    getTitleInfo();

                }
            }

            @Override
            public void onFailed(JSONObject response) {
                Util.DismissProggresDialog();
                showMessage(getResources().getString(R.string.general_Failed_error));

            }

            @Override
            public void onNoInternetConnection(String response) {
                Util.DismissProggresDialog();
                showMessage(getResources().getString(R.string.no_internet));
            }

            @Override
            public void onAuth() {
                authenticateAccount();
            }

            @Override
            public void onConcurentUser() {
                dismissHighlightView();
                concurrentUser();
            }

            @Override
            public void onDownLoadFile(ResponseBody body) {

            }


        });
    }

    /**
     * Opens the non-cancelable popup that plays the recording at the title's recording path. While
     * isListenPopUpShow is set, the callers that add the overlay skip it.
     */
    public void listenToMyRecordingPopUp() {
        isListenPopUpShow = true;
        listenRecordFragment = new ListenRecordFragment(context, cTitle.getRecordingPath(), this);

        FragmentManager fm = getSupportFragmentManager();
        listenRecordFragment.setCancelable(false);
        listenRecordFragment.show(fm, "listenDialog");
    }

    /**
     * Stores popup and mode flags for onCreate and dismisses open dialogs, which onCreate reopens
     * from those flags. It pauses a running recording while keeping RECORDING as the saved state,
     * removes the overlay window and stops the reading timer.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {

        if (isConfirmPopUp) {

            deleteRecordDialog1.dismiss();
        }
        isChangeOrientationScreen = true;
        outState.putBoolean("isMessagePopUpShow", isMessagePopUpShow);
        outState.putBoolean("isNoQuizPopUpShow", isNoQuizPopUpShow);
        if (isMessagePopUpShow) {

            messagePopUp.dismiss();
        }
        outState.putBoolean("isReflectionShow", isReflectionShow);
        outState.putBoolean("enableFinishButton", enableFinishButton);
        outState.putBoolean("isReadingTitleDone", isReadingTitleDone);
        outState.putBoolean("islastPage", isReadingLastPage);
        outState.putBoolean("isListenPopUpShow", isListenPopUpShow);
        outState.putBoolean(Constants.IS_LISTEN_MODES, isListenMode_);
        outState.putBoolean("isTurnOff", isTurnOff);
        outState.putBoolean("isDeleteRecordPopUpShow", isDeleteRecordPopUpShow);
        outState.putBoolean("makeRequest", makeRequest);
        outState.putBoolean("isReturnResponse", isReturnResponse);
        outState.putBoolean("isConfirmPopUp", isConfirmPopUp);
        isChangeOrientation = true;
        outState.putBoolean(Constants.READ_STORY_SHOW, readStoryShow);
        if (readStoryShow) {
            assesmentPopUp.dismiss();

        }
        if (isListenPopUpShow) {
            isListenPopUpShow = false;
            if (listenRecordFragment != null) {

                listenRecordFragment.dismiss();
            }
        }
        if (readStoryShow) {

            assesmentPopUp.dismiss();
        }
        if (myReflectionPopUp != null) {
            if (myReflectionPopUp.isAdded()) {
                myReflectionPopUp.dismiss();
            }
        }
        if (isDeleteRecordPopUpShow) {
            deleteRecordDialog.dismiss();
        }
        if (mRecorder != null) {
            if (recordingState == Constants.RecordingState.RECORDING) {
                pauseRecording();

                // pauseRecording sets RECORDING_PAUSE, so RECORDING is put back for the recreated
                // activity to resume.
                recordingState = Constants.RecordingState.RECORDING;
            }
        }
        if (isReflectionShow) {

            myReflectionPopUp.dismiss();
        }

        // The overlay was added to the WindowManager, not to the view tree, so it is removed
        // explicitly here.
        dismissHighlightView();

        // Nulled so computeReadingDuration creates a new timer after recreation. readingDuration
        // is an instance field and restarts at 0.
        if (logPageViewTimer != null) {
            logPageViewTimer.cancel();
            logPageViewTimer = null;
        }
    }

    /**
     * Stops the recorder, pausing it first if it is running. It uploads the file at getFilename
     * and stops the auto-upload timer. On success the counter resets and the title takes the
     * returned recording path. The recorder is released, the state returns to NONE, and a non-null
     * intent is started for a result.
     */
    public void uploadRecordToServer(Intent intent, boolean isAutoUpload) {


        if (isInternetConnected()) {
            if (mRecorder != null) {

                if (recordingState == Constants.RecordingState.RECORDING) {
                    pauseRecording();
                }
            }

            // stopRecording skips stop() when the state is already RECORDING_STOP, so a repeated
            // upload does not stop the recorder twice.
            stopRecording();
            // getFilename creates the file if needed and returns the same path the recorder writes
            // to.
            File f = new File(String.valueOf(getFilename()));
            if (!isFinishing()) {

                Util.ShowProggresDialog(this, getString(R.string.loading));
            }

            // Removes the per-second recording timer so it cannot trigger another auto-upload.
            handler1.removeCallbacks(r);

            serverManger.uploadFile(Apis.UPLOAD_RECORD, f, new ServerResponse() {
                @Override
                public void onSucess(JSONObject response) {
                    Util.DismissProggresDialog();
                    if (parserManger.uploadRecordReaderParser(response).getStatus().getID() != Constants.SUCCESS) {
                        showMessage(parserManger.uploadRecordReaderParser(response).getStatus().getErrorMessage());

                    } else {

                        recordingCounter = 0;
                        cTitle.setRecordingPath(parserManger.uploadRecordReaderParser(response).getRecordingPath());
                        cTitle.setHasRecording(true);

                        // After a successful upload, the story popup asks the student to continue.
                        readTheStoryPopUp("", context.getResources().getString(R.string.clicknext));

                        mRecorder.release();
                        mRecorder = null;
                        recordingState = Constants.RecordingState.NONE;
                        updateUiRecording();
                        if (intent != null) {
                            startActivityForResult(intent, ACTIVITIES_REQUEST_CODE);
                        }
                    }
                }

                @Override
                public void onFailed(JSONObject response) {
                    Util.DismissProggresDialog();
                    showMessage(getResources().getString(R.string.general_Failed_error));
                }

                @Override
                public void onNoInternetConnection(String response) {
                    Util.DismissProggresDialog();
                    showMessage(response);
                }

                @Override
                public void onAuth() {
                    Util.DismissProggresDialog();
                    authenticateAccount();
                }

                @Override
                public void onConcurentUser() {
                    Util.DismissProggresDialog();
                    dismissHighlightView();
                    concurrentUser();
                }

                @Override
                public void onDownLoadFile(ResponseBody body) {

                }


            });
        } else {
            showMessage(context.getResources().getString(R.string.no_internet));
        }
    }

    /**
     * Fits two pages of the downloaded aspect ratio on screen and stores the result in
     * mReaderlayoutParams. In portrait, page height = ratio × (screen width − 100, or − 200 on
     * tablets). Example: a 100×150 image (ratio 1.5) on a 1080×1920 phone gives height 1.5 × 980 =
     * 1470, width 980 and params 1960 wide. The top margin is (1920 − 1470 − 192) / 2 + 10 = 139,
     * where 192 is 10% of the height.
     */
    private void resizePager() {
        // Page aspect ratio (height / width).
        ratio = pagerHeight / pagerWidth;

        if (Util.isOrientationPortrait(context)) {
            if (Util.isTablet(context)) {
                mPageHeight = (ratio * (Util.getScreenWidth() - 200));
            } else {
                mPageHeight = (ratio * (Util.getScreenWidth() - 100));
            }
            mPageWidth = mPageHeight / ratio;
            // Keeps the page at least as tall as it is wide.
            if (mPageWidth > mPageHeight) {
                mPageHeight = mPageWidth;

            }

            mReaderlayoutParams = new RelativeLayout.LayoutParams((int) mPageWidth * 2, (int) mPageHeight);

            // Centres the double width. In portrait this is wider than the screen, and
            // prepareReader replaces the left margin for one-page display.
            mReaderlayoutParams.leftMargin = (int) ((getWindowManager().getDefaultDisplay().getWidth() - (mPageWidth * 2)) / 2.0f);
            int allMargin_ = (int) (Util.getScreenHeight() * 0.1);
            if (Util.isTablet(context)) {
                allMargin_ = (int) (Util.getScreenHeight() * 0.09);
            }
            mReaderlayoutParams.topMargin = (int) ((Util.getScreenHeight() - mPageHeight - allMargin_) / 2) + 10;
        } else {
            // Landscape: the width comes from the screen height, and is reduced below if two pages
            // would not fit side by side.
            if (Util.isTablet(context)) {
                mPageWidth = ((Util.getScreenHeight() - 310) / ratio + 15);
            } else {
                mPageWidth = (Util.getScreenHeight() - 20) / ratio;

            }
            // Example: ratio 1.5 on a 1920×1080 phone gives width (1080 − 20) / 1.5 ≈ 706.7 and
            // height 1060, and two pages (≈ 1413) fit in 1920.
            mPageHeight = ratio * mPageWidth;
            // When two pages overflow the width, the height is recomputed from half the screen
            // width and the width is derived back from it.
            if (mPageWidth * 2 > Util.getScreenWidth()) {
                if (Util.isTablet(context)) {
                    mPageHeight = ratio * (Util.getScreenWidth() / 2 - 310) + 15;
                } else {
                    mPageHeight = ratio * (Util.getScreenWidth() / 2 - 20);
                }
                mPageWidth = mPageHeight / ratio;
            }

            mReaderlayoutParams = new RelativeLayout.LayoutParams((int) mPageWidth * 2, (int) mPageHeight);
            mReaderlayoutParams.leftMargin = (int) ((getWindowManager().getDefaultDisplay().getWidth() - (mPageWidth * 2)) / 2.0f);
            // The landscape top margin reserves 5% of the screen height.
            mReaderlayoutParams.topMargin = (int) ((Util.getScreenHeight() - mPageHeight - (Util.getScreenHeight() * 0.05)) / 2.0);
        }
        progressBar.setVisibility(View.GONE);

        // Converts the current page to the reversed index that prepareAudioHighlightAndBookmark
        // expects. cPageNumber 0 becomes numOfPages, the first page. Passing true keeps already
        // playing audio running.
        prepareAudioHighlightAndBookmark(cPageNumber < 1 ? cTitle.getNumOfPages() : cTitle.getNumOfPages() - cPageNumber + 1,true);
    }

    /**
     * In double-sided mode, slides the flipper sideways over 500 ms at the edges of the book. Page
     * 1 (the cover) is centred as a single page and page 3 re-centres the full spread. For an even
     * page count, the lone last page (numOfPages + 1) is shifted and numOfPages − 1 re-centres the
     * spread. Each move re-adds the overlay with the new geometry unless the listen popup is open.
     */
    private void changePagerPositionInView() {

        if (mPageFlipView != null && mPageFlipView.isDoubleSided()) {
            if (cPageNumber == 1 || cPageNumber == 3) {
                int old = mReaderlayoutParams.leftMargin;
                if (cPageNumber == 1) {
                    mReaderlayoutParams.leftMargin =
                            (int) ((getWindowManager().getDefaultDisplay().getWidth() - (mPageWidth)) / 2.0f);
                    mReaderlayoutParams.rightMargin = -500;

                } else {
                    mReaderlayoutParams.leftMargin =
                            (int) ((getWindowManager().getDefaultDisplay().getWidth() - (mPageWidth * 2)) / 2.0f);
                }
                // mReaderlayoutParams already holds the target. The animation moves the view's own
                // params from the old margin by this difference.
                int newMargin = mReaderlayoutParams.leftMargin - old;


                Animation a = new Animation() {
                    @Override
                    protected void applyTransformation(float interpolatedTime, Transformation t) {
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mPageFlipView.getLayoutParams();
                        params.leftMargin = (int) (newMargin * interpolatedTime) + old;
                        mPageFlipView.setLayoutParams(params);
                    }
                };
                a.setDuration(500);
                mPageFlipView.startAnimation(a);
                // Clears isFirstOpen, which made prepareReader skip its overlay add until this
                // first repositioning.
                if (isFirstOpen) {

                    dismissHighlightView();
                    mHighlightWM = null;
                    if(!isListenPopUpShow)
                        addHighlightViewOnWM();
                    isFirstOpen = false;

                } else {
                    dismissHighlightView();
                    mHighlightWM = null;
                    if(!isListenPopUpShow)
                          addHighlightViewOnWM();

                }
            } else if (cTitle.getNumOfPages() % 2 == 0 && (cPageNumber == cTitle.getNumOfPages() + 1 || cPageNumber == cTitle.getNumOfPages() - 1)) {
                int old = mReaderlayoutParams.leftMargin;
                if (cPageNumber == cTitle.getNumOfPages() + 1) {
                    // Example: a spread 1960 wide on a screen 2560 wide gives −980 + (1280 − 490)
                    // = −190.
                    mReaderlayoutParams.leftMargin = -mReaderlayoutParams.width / 2 + ((Util.getScreenWidth() / 2) - ((mReaderlayoutParams.width / 4)));

                } else {
                    mReaderlayoutParams.leftMargin =
                            (int) ((getWindowManager().getDefaultDisplay().getWidth() - (mPageWidth * 2)) / 2.0f);
                }
                int newMargin = mReaderlayoutParams.leftMargin - old;
                Animation a = new Animation() {
                    @Override
                    protected void applyTransformation(float interpolatedTime, Transformation t) {
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mPageFlipView.getLayoutParams();
                        params.leftMargin = (int) (newMargin * interpolatedTime) + old;
                        mPageFlipView.setLayoutParams(params);
                    }
                };
                a.setDuration(500);
                mPageFlipView.startAnimation(a);
                dismissHighlightView();
                mHighlightWM = null;
                if(!isListenPopUpShow)
                       addHighlightViewOnWM();
            }
        }


    }

    /**
     * One button per word of cPageListenInfo, in the same order; each button's id is its index.
     */
    Button[] highlightButtons = null;

    /**
     * One entry per page, marked read when that page's audio starts playing. checkListeningDone
     * reads it.
     */
    static ArrayList<ReadPageModel> papersList;

    /**
     * While a page flips, audio is paused and shouldCompleteAudio asks onEndPageFlipping to resume
     * it. Otherwise the word whose seconds range holds the playhead turns yellow. Earlier buttons
     * are reset and the loop stops at the match, so later buttons keep their state. In
     * double-sided mode only words on the playing half (pageNo equal to currentPage) match.
     * Example: 1500 ms matches a word from 1.2 s to 1.8 s.
     */
    private void showHighlight() {
        if (isPageFlipping) {
            pauseAudio();
            resetAllHighlightButtons();
            shouldCompleteAudio = true;
        } else {
            int time = mediaplayer.getCurrentPosition();
            int i = -1;
            for (Word w : cPageListenInfo.getWords()) {
                i++;
                if (((w.getStart() * 1000) <= time && (w.getEnd() * 1000) >= time && mPageFlipView != null && !(mPageFlipView.isDoubleSided())) || (((w.getStart() * 1000) <= time && (w.getEnd() * 1000) >= time && mPageFlipView != null && mPageFlipView.isDoubleSided() && w.getPageNo()==currentPage))) {
                    highlightButtons[i].setBackgroundColor(getResources().getColor(R.color.yellow_color));
                    break;
                } else {
                    highlightButtons[i].setBackgroundResource(R.drawable.highlight_selector);
                }
            }
        }
    }

    /**
     * Rebuilds one translucent button per word over the visible page or pages. Word geometry is
     * given in percent of one page: with a page 980 px wide, left 10 gives a margin of 98 px.
     * Exceptions are printed and swallowed.
     */
    private void setHighlightInView() {
        try {
            highlightView.removeAllViews();

            if (mPageFlipView == null || !mPageFlipView.isDoubleSided()) {
                int width = mReaderlayoutParams.width / 2;
                int height = mReaderlayoutParams.height;
                for (ListenInfo listenInfo : cTitle.getListenInfos()) {
                    cPageListenInfo = listenInfo;

                    // In twin-first-page-single mode on a one-page view, page numbers after the
                    // cover step back one to find the matching listen info.
                    int pageNumber = cPageNumber;
                    if (cPageNumber > 1 && mPageFlipView != null & !(mPageFlipView.isDoubleSided()) && cTitle.getDisplayPageMode() == Constants.TWIN_FIRST_PAGE_SINGLE_MODE) {
                        pageNumber = cPageNumber - 1;

                    }

                    // Only the first listen info with the matching page id is used.
                    if (listenInfo.getPageID() == (pageNumber)) {
                        highlightButtons = new Button[cPageListenInfo.getWords().size()];
                        int buttonIndex = -1;
                        for (Word word : listenInfo.getWords()) {
                            buttonIndex++;

                            highlightButtons[buttonIndex] = new Button(context);

                            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                                    (int) (width * (word.getWidth() / 100)), (int) (height * (word.getHeight() / 100)));

                            params.leftMargin = (int) (width * (word.getLeft() / 100));
                            params.topMargin = (int) (height * (word.getTop() / 100));
                            highlightButtons[buttonIndex].setBackgroundResource(R.drawable.highlight_selector);
                            highlightButtons[buttonIndex].setAlpha(0.5f);
                            highlightButtons[buttonIndex].setId(buttonIndex);
                            final int finalButtonIndex = buttonIndex;
                            highlightButtons[buttonIndex].setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    // A tap is ignored while audio plays or before this page's
                                    // audio has been downloaded.
                                    if (mediaplayer.isPlaying() || (_audioCache.get(cPageNumber) == null)) {
                                        return;
                                    }

                                    // Plays only the tapped word. The watcher is delayed by the
                                    // word's length, e.g. start 1.2 s and end 1.8 s give a seek to
                                    // 1200 and a run after 600 ms, and it then stops playback
                                    // because isClickOnHighlight is set.
                                    isClickOnHighlight = true;
                                    stopAudio();
                                    mediaplayer.seekTo((int) (cPageListenInfo.getWords().get(finalButtonIndex).getStart() * 1000));
                                    mediaplayer.start();
                                    handler.postDelayed(runnable, (int) (cPageListenInfo.getWords().get(finalButtonIndex).getEnd() * 1000) - (int) (cPageListenInfo.getWords().get(finalButtonIndex).getStart() * 1000));


                                }
                            });
                            highlightView.addView(highlightButtons[buttonIndex], params);
                        }
                        break;
                    }
                }
            } else { //double page
                // Double-sided layout. The current page's words (pageNo 1) go on the left half and
                // the previous page's words (pageNo 2) on the right half, offset by one page
                // width. Both lists are merged into cPageListenInfo, so button ids index the
                // combined list.
                int width = mReaderlayoutParams.width / 2;
                int height = mReaderlayoutParams.height;

                cPageListenInfo = new ListenInfo();
                cPageListenInfo.setWords(new ArrayList<Word>());
                ListenInfo listenInfo = null;
                ListenInfo listenInfoPageAfter = null;
                int pageNumber = cPageNumber;
                if (cTitle.getDisplayPageMode() == Constants.TWIN_FIRST_PAGE_SINGLE_MODE && cPageNumber > 1) {
                    pageNumber = cPageNumber - 1;
                }
                for (ListenInfo listenInfo_ : cTitle.getListenInfos()) {

                        if (listenInfo_.getPageID() == pageNumber) {
                            listenInfo = listenInfo_;
                        } else if (listenInfo_.getPageID() == (pageNumber - 1)) {
                            listenInfoPageAfter = listenInfo_;
                        }

                    // In twin-first-page-single mode on spread 3, the previous page is not paired.
                    // The reset runs on every iteration, so listenInfoPageAfter ends null.
                    if(cTitle.getDisplayPageMode() == Constants.TWIN_FIRST_PAGE_SINGLE_MODE && cPageNumber==3){
                        listenInfoPageAfter=null;
                    }


                }

                int cNumberOfWords = listenInfo != null ? listenInfo.getWords().size() : 0;
                if (listenInfoPageAfter != null) {
                    cNumberOfWords = cNumberOfWords + listenInfoPageAfter.getWords().size();
                }
                highlightButtons = new Button[cNumberOfWords];


                int buttonIndex = -1;
                if (listenInfo != null && listenInfo.getWords().size() > 0) {
                    int prevPageIndex = -1;
                    for (Word word : listenInfo.getWords()) {
                        buttonIndex++;
                        prevPageIndex++;
                        // setPageNo writes into the title's shared Word objects, which
                        // showHighlight and the click handler read.
                        listenInfo.getWords().get(prevPageIndex).setPageNo(1);

                        highlightButtons[buttonIndex] = new Button(context);
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                                (int) (width * (word.getWidth() / 100)), (int) (height * (word.getHeight() / 100)));
                        params.leftMargin = (int) (width * (word.getLeft() / 100));
                        params.topMargin = (int) (height * (word.getTop() / 100));
                        highlightButtons[buttonIndex].setId(buttonIndex);
                        highlightView.addView(highlightButtons[buttonIndex], params);
                        cPageListenInfo.addWord(word);
                    }
                }


                if (listenInfoPageAfter != null && listenInfoPageAfter.getWords().size() > 0) {
                    int nextPageIndex = -1;
                    for (Word word : listenInfoPageAfter.getWords()) {
                        buttonIndex++;
                        nextPageIndex++;

                        listenInfoPageAfter.getWords().get(nextPageIndex).setPageNo(2);
                        highlightButtons[buttonIndex] = new Button(context);
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                                (int) (width * (word.getWidth() / 100)), (int) (height * (word.getHeight() / 100)));

                        if ((cTitle.getNumOfPages() % 2 == 0 && cPageNumber == cTitle.getNumOfPages() + 1)) {
                            params.leftMargin = (int) (width * (word.getLeft() / 100)) + width;

                        } else
                            params.leftMargin = (int) (width * (word.getLeft() / 100)) + width;
                        params.topMargin = (int) (height * (word.getTop() / 100));
                        highlightButtons[buttonIndex].setId(buttonIndex);
                        highlightView.addView(highlightButtons[buttonIndex], params);
                        cPageListenInfo.addWord(word);
                    }
                }

                if (highlightButtons != null && highlightButtons.length > 0) {
                    for (Button cButton : highlightButtons) {
                        cButton.setBackgroundResource(R.drawable.highlight_selector);
                        cButton.setAlpha(0.5f);
                        cButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // A tap chooses the audio of its half: pageNo 1 uses page
                                // cPageNumber and pageNo 2 uses cPageNumber − 1. The tap is
                                // ignored while that audio is not cached or while the player is
                                // running.
                                if (!mediaplayer.isPlaying()) {
                                    if (((_audioCache.get(cPageNumber) == null) && (cPageListenInfo.getWords().get(v.getId()).getPageNo() == 1)) ||
                                            ((_audioCache.get(cPageNumber - 1) == null) && (cPageListenInfo.getWords().get(v.getId()).getPageNo() == 2)))
                                        return;
                                    stopAudio();
                                    if ((cPageListenInfo.getWords().get(v.getId()).getPageNo() == 1)) {
                                        prepareMp3File(cPageNumber);
                                    } else {
                                        prepareMp3File(cPageNumber - 1);
                                    }
                                    isClickOnHighlight = true;
                                    mediaplayer.seekTo((int) (cPageListenInfo.getWords().get(v.getId()).getStart() * 1000));
                                    mediaplayer.start();
                                    handler.postDelayed(runnable, (int) (cPageListenInfo.getWords().get(v.getId()).getEnd() * 1000) - (int) (cPageListenInfo.getWords().get(v.getId()).getStart() * 1000));

                                }
                            }
                        });
                    }
                }


            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Names the last server request so onLogin can send it again after re-authentication.
     */
    enum REQUESTS_ENUM {GetTitleInfo, AddTitleToFavorite, DeleteTitleFromFavorite, LoadAudioFile, LoadPage, LogReadingDone, LogPageView, SetBookmarkPage}

    REQUESTS_ENUM lastRequest = REQUESTS_ENUM.GetTitleInfo;

    /**
     * Refreshes the toolbar icons from cTitle. The tasks button becomes usable two seconds later,
     * and only when the title has activities and reading is done.
     */
    private void updateUI() {
        favoriteImageView.setAlpha(1f);
        goToBookmarkImageView.setAlpha(1f);
        addBookmarkImageView.setAlpha(1f);

        if (cTitle.isHasActivities() && cTitle.isReadingDone()) {
            Handler handler = new Handler();
            Runnable runnable = new Runnable() {
                public void run() {
                    tasksImageView.setAlpha(1f);
                    tasksImageView.setEnabled(true);
                }
            };
            handler.postDelayed(runnable, 2000);

        } else {
            tasksImageView.setAlpha(0.5f);
            tasksImageView.setEnabled(false);
        }

        if (cTitle.isAddedToFavourite()) {
            favoriteImageView.setBackgroundDrawable(getResources().getDrawable(R.drawable.remove_from_favorite_icon));
        } else {
            favoriteImageView.setBackgroundDrawable(getResources().getDrawable(R.drawable.add_favorite_icon));
        }

        checkBookmark();
    }

    /**
     * Shows the remove-bookmark icon when the bookmark is the current page or, in a spread, the
     * page before it, e.g. bookmark 4 matches spread 5.
     */
    private void checkBookmark() {

        if (cTitle.getBookmarkPageNumber() != 0) {
            if (cTitle.getBookmarkPageNumber() == cPageNumber) {
                addBookmarkImageView.setBackgroundDrawable(getResources().getDrawable(R.drawable.remove_bookmark));
                return;
            } else if (mPageFlipView != null && mPageFlipView.isDoubleSided()) {
                if ((cPageNumber - 1) == cTitle.getBookmarkPageNumber()) {
                    addBookmarkImageView.setBackgroundDrawable(getResources().getDrawable(R.drawable.remove_bookmark));
                    return;
                }
            }
        }
        addBookmarkImageView.setBackgroundDrawable(getResources().getDrawable(R.drawable.add_bookmark_icon));
    }


    /**
     * Replaces the flipper with a new PageFlipView, placed from mReaderlayoutParams and opened at
     * the current page. It then plays cached audio or downloads it, sizes the loading view, and
     * refreshes the bookmark and overlay. Two-page display (isTable) is used in landscape unless
     * the title is in single page mode. Exceptions are printed.
     */
    private void prepareReader() {

        try {


        // In a spread, audio starts with the earlier page cPageNumber − 1 when that page is inside
        // the book.
        int cPage = cPageNumber;
        if (mPageFlipView != null && mPageFlipView.isDoubleSided() && cPageNumber - 1 > 0 && cPageNumber - 1 <= cTitle.getNumOfPages()) {
            cPage = cPageNumber - 1;
        }

        boolean isTable = false;
        if (!(Util.isOrientationPortrait(context)) && cTitle.getDisplayPageMode() != Constants.SINGLE_PAGE_MODE) {
            isTable = true;
        }
        mPageFlipView = new PageFlipView(context, isTable);
        // Requests 8 bits per RGBA channel, a 16-bit depth buffer and no stencil, with a matching
        // RGBA_8888 surface drawn on top.
        mPageFlipView.setEGLConfigChooser(8, 8, 8, 8, 16, 0);
        mPageFlipView.getHolder().setFormat(PixelFormat.RGBA_8888);
        mPageFlipView.setZOrderOnTop(true);
        highlightZoomLayout.setOnTouchListener(handleTouch);
        mPageFlipView.setOnTouchListener(handleTouch);

        // A spread is centred at double width. The cover and one-page display are centred at one
        // page width, with the right margin pushed far negative.
        if (cPageNumber != 1 && mPageFlipView.isDoubleSided()) {
            mReaderlayoutParams.leftMargin = (int) ((getWindowManager().getDefaultDisplay().getWidth() - (mPageWidth * 2)) / 2.0f);
        } else {

            mReaderlayoutParams.leftMargin = (int) ((Util.getScreenWidth() - (mPageWidth)) / 2.0f);
            mReaderlayoutParams.rightMargin = -5000;

        }

        // The params are applied only once the page size is known from the first image.
        if(pagerWidth !=0)
         mPageFlipView.setLayoutParams(mReaderlayoutParams);

        // The flipper opens at a reversed index, numOfPages − (cPageNumber − 1): page 4 of 10
        // opens at 7. In twin-first-page-single mode in portrait, the cover offset makes it 8.
        // cPageNumber 0 opens at numOfPages.
        if (cTitle.getDisplayPageMode() == Constants.TWIN_FIRST_PAGE_SINGLE_MODE) {

            dismissHighlightView();
               addHighlightViewOnWM();
            if (cPageNumber > 1 && Util.isOrientationPortrait(context)) {
                mPageFlipView.prepareReader(context, cTitle.getNumOfPages(), cTitle.getNumOfPages() - ((cPageNumber != 0) ? cPageNumber - 2 : cPageNumber));

            } else {
                mPageFlipView.prepareReader(context, cTitle.getNumOfPages(), cTitle.getNumOfPages() - ((cPageNumber != 0) ? cPageNumber - 1 : cPageNumber));
            }

        } else {
            mPageFlipView.prepareReader(context, cTitle.getNumOfPages(), cTitle.getNumOfPages() - ((cPageNumber != 0) ? cPageNumber - 1 : cPageNumber));
        }
        readerView.removeAllViews();
        readerView.addView(mPageFlipView);
        // Cached audio, or a page past the last one, plays after 100 ms unless the device is
        // locked. Otherwise the audio is downloaded and the player buttons stay disabled until it
        // arrives.
        if (_audioCache.get(cPage) != null || cPage > cTitle.getNumOfPages()) {

            audioHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!isDeviceLocked(context))

                        playAudio();
                }
            }, 100);

        } else {
            loadAudio(cPage);
            resetPlayerButtons(false);
        }


        // The loading view covers one page in one-page display and the whole spread otherwise.
        if (!isTable) {
            RelativeLayout.LayoutParams logLayoutParams = new RelativeLayout.LayoutParams(
                    mReaderlayoutParams.width / 2, mReaderlayoutParams.height);

            logLayoutParams.leftMargin = mReaderlayoutParams.leftMargin;
            logLayoutParams.topMargin = mReaderlayoutParams.topMargin;

            loadingViewLayout.setLayoutParams(logLayoutParams);
        } else {
            loadingViewLayout.setLayoutParams(mReaderlayoutParams);
        }

        // On a landscape tablet in two-page display, the loading view is hidden for the first
        // spreads (page ≤ 3) and, with an even page count, for the last ones.
        if (Util.isTablet(context) && !(Util.isOrientationPortrait(context))
                && cTitle.getDisplayPageMode() != Constants.SINGLE_PAGE_MODE && (cPageNumber <= 3
                || (cTitle.getNumOfPages() % 2 == 0
                && cPageNumber >= cTitle.getNumOfPages() - 1))) {
            loadingViewLayout.setVisibility(View.INVISIBLE);
        } else {
            loadingViewLayout.setVisibility(View.VISIBLE);
        }

        checkBookmark();
        // On the first landscape launch, changePagerPositionInView adds the overlay instead.
        if (!isListenPopUpShow) {
            if (!isFirstOpen){
                addHighlightViewOnWM();

            }
        }
        // The edge pages of a spread layout also need the sliding repositioning.
        if (mPageFlipView != null && mPageFlipView.isDoubleSided() &&
                (cPageNumber == 1 || cPageNumber == 3 ||
                        cTitle.getNumOfPages() % 2 == 0
                                && (cPageNumber == cTitle.getNumOfPages() + 1 ||
                                cPageNumber == cTitle.getNumOfPages() - 1))) {
            changePagerPositionInView();
        }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests the title. On success it becomes cTitle (also MyApp.title), reading-duration
     * counting starts, and if the title is not yet read the minimum-reading-time timer starts. The
     * first page image is downloaded, which then sizes and builds the reader. Every outcome except
     * a concurrent-user answer re-enables the reflection button, and failures show an error in
     * place of the progress bar.
     */
    public void getTitleInfo() {
        try {
            lastRequest = REQUESTS_ENUM.GetTitleInfo;
            progressBar.setVisibility(View.VISIBLE);
            retryButton.setVisibility(View.GONE);
            resultTextView.setVisibility(View.GONE);

            if (getTitleInfoResponseCall != null)
                getTitleInfoResponseCall.cancel();


            GetTitleInfoRequest getTitleInfoRequest = new GetTitleInfoRequest();
            getTitleInfoRequest.setTitleID(titleID);
            serverManger.getTitleInfo(Apis.GET_TITLE_INFO, getTitleInfoRequest, new ServerResponse() {
                @Override
                public void onSucess(JSONObject response) {
                    if (parserManger.getTitleInfoParser(response).getStatus().getID() != Constants.SUCCESS) {
                        setError(R.string.general_Failed_error, 0);
                        myRelection.setAlpha(1.0f);
                        myRelection.setEnabled(true);
                        return;
                    }
                    cTitle = parserManger.getTitleInfoParser(response).getTitle();
                    MyApp.title = cTitle;

                    computeReadingDuration();
                    // In mute mode the title is treated as having no audio, so playback paths skip
                    // it.
                    if (MyApp.getStudent().isMuteMode()) {
                        cTitle.setHasAudioFile(false);
                    }

                    // papersList is static and filled only when empty, so read marks survive a
                    // repeated fetch in the same session. onCreate resets it on a fresh launch.
                    if (papersList.size() == 0) {
                        for (int i = 0; i < cTitle.getNumOfPages(); i++) {
                            ReadPageModel readPageModel = new ReadPageModel();
                            readPageModel.setReadPage(false);
                            papersList.add(readPageModel);
                        }
                    }
                    updateUI();
                    // Reversed index numOfPages is the first page.
                    loadPage(cTitle.getNumOfPages());
                    if (!cTitle.isReadingDone()) {
                        logCompleteReadingTitleTimer();
                    }
                    updateUiRecording();
                    myRelection.setAlpha(1.0f);
                    myRelection.setEnabled(true);
                }

                @Override
                public void onFailed(JSONObject response) {
                    setError(R.string.general_Failed_error, 0);
                    myRelection.setAlpha(1.0f);
                    myRelection.setEnabled(true);
                }

                @Override
                public void onNoInternetConnection(String response) {
                    setError(R.string.no_internet, 0);
                    myRelection.setAlpha(1.0f);
                    myRelection.setEnabled(true);
                }

                @Override
                public void onAuth() {
                    myRelection.setAlpha(1.0f);
                    myRelection.setEnabled(true);
                    authenticateAccount();
                }

                @Override
                public void onConcurentUser() {
                    dismissHighlightView();
                    concurrentUser();
                }

                @Override
                public void onDownLoadFile(ResponseBody body) {

                }


            });
        } catch (Exception e) {

        }


    }

    /**
     * Counts reading time with a 40,000,000 ms countdown (about 11 hours) that adds 1000 to
     * readingDuration on each one-second tick. It is created only when none exists, so repeated
     * calls do not double the count.
     */
    private void computeReadingDuration() {
        try {
            if (logPageViewTimer == null) {
                logPageViewTimer = new CountDownTimer(40000000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        readingDuration = readingDuration + 1000;
                        Log.d("readingDuration", "" + readingDuration);
                    }

                    @Override
                    public void onFinish() {

                    }
                };
                logPageViewTimer.start();
            }

        } catch (Exception e) {

        }

    }


    /**
     * Recording-timer tick, kept so it can be removed from handler1.
     */
    Runnable r;

    /**
     * Adds 1000 ms to recordingCounter each second while recordingState is RECORDING, and
     * auto-uploads once the counter reaches Constants.RECORDING_DURATION. The chain reposts itself
     * only while recording, so a pause ends it and resumeRecording starts a new one.
     */
    public void timer() {
        r = new Runnable() {
            @Override
            public void run() {
                if (mRecorder != null) {
                    if (recordingState == Constants.RecordingState.RECORDING) {
                        recordingCounter = recordingCounter + 1000;
                        if (recordingCounter >= Constants.RECORDING_DURATION) {
                            uploadRecordToServer(null, true);
                        }
                        handler1.postDelayed(this, 1000);

                    }
                }
            }
        };
        handler1.postDelayed(r, 1000);
    }

    /**
     * Downloads page pageID's audio (listen info index pageID − 1) into _audioCache and plays it
     * if that page is still showing. Nothing happens when the title has no listen infos or the
     * page has no audio path.
     */
    private void loadAudio(final int pageID) {

        if (cTitle.getListenInfos().size() > 0) {
            if (cTitle.getListenInfos().get(pageID - 1).getAudioPath() != null) {
                try {
                    lastRequest = REQUESTS_ENUM.LoadAudioFile;
                    Log.d("AudioId", "" + pageID);

                    String audioId = cTitle.getListenInfos().get(pageID - 1).getAudioPath();
                    serverManger.downloadAudioFile(audioId, new ServerResponse() {
                        @Override
                        public void onSucess(JSONObject response) {

                        }

                        @Override
                        public void onFailed(JSONObject response) {
                            myRelection.setAlpha(1.0f);
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);

                            // On failure in double-sided mode, the other half of the spread is
                            // used if its audio is already cached. Otherwise a failed download of
                            // another page falls back to fetching the current page.
                            myRelection.setEnabled(true);
                            // check if double page and have previuos page file
                            if (mPageFlipView != null && mPageFlipView.isDoubleSided() && _audioCache.get(cPageNumber - 1) != null) {
                                prepareMp3File(cPageNumber - 1);
                                resetPlayerButtons(true);
                            } else if (mPageFlipView != null && mPageFlipView.isDoubleSided() && _audioCache.get(cPageNumber) != null && _audioCache.get(cPageNumber - 1) != null) {
                                prepareMp3File(cPageNumber);
                                resetPlayerButtons(true);
                            } else if (pageID != cPageNumber) {
                                loadAudio(cPageNumber);
                            }
                            isActionMove = false;
                        }

                        @Override
                        public void onNoInternetConnection(String response) {
                            myRelection.setAlpha(1.0f);
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);

                            myRelection.setEnabled(true);
                        }

                        @Override
                        public void onDownLoadFile(ResponseBody body) {
                            try {
                                byte[] audio = body.bytes();

                                // The bytes are cached even when the reader has moved on, so
                                // returning to the page needs no new download.
                                _audioCache.put(pageID, audio);
                                // In a spread the earlier page's audio plays first when it is
                                // already cached. Any page after the first ends the slogan state,
                                // which otherwise blocks playback.
                                if (cPageNumber == pageID) {
                                    int currentPage = pageID;
                                    if (mPageFlipView != null && mPageFlipView.isDoubleSided() && _audioCache.get(pageID - 1) != null) {
                                        currentPage = pageID - 1;
                                    }
                                    if (cPageNumber > 1)
                                        isSloganMedia = false;
                                    if (!isSloganMedia) {
                                        prepareMp3File(currentPage);
                                        playAudio();
                                    }

                                    // Mute mode keeps the play button enabled but dimmed, so a tap
                                    // can show the mute message.
                                    if (MyApp.getStudent().isMuteMode()) {
                                        playAudioImageView.setEnabled(true);
                                        playAudioImageView.setAlpha(0.5f);
                                    }
                                } else if (cTitle != null && mPageFlipView.isDoubleSided() && cTitle.getNumOfPages() % 2 == 0 && cPageNumber == cTitle.getNumOfPages() + 1 && pageID == cTitle.getNumOfPages()) {
                                    // With an even page count the lone last page shows as
                                    // cPageNumber numOfPages + 1, so audio keyed numOfPages is
                                    // played as soon as it arrives.
                                    prepareMp3File(pageID);
                                    playAudio();
                                }

                                // A spread needs both pages' audio. If the later page's audio is
                                // still missing, it is requested next, chaining the downloads.
                                if (cTitle != null && mPageFlipView != null && mPageFlipView.isDoubleSided() && _audioCache.get(cPageNumber) == null && cPageNumber <= cTitle.getNumOfPages()) {
                                    loadAudio(cPageNumber);
                                    myRelection.setAlpha(1.0f);
                                    myRelection.setEnabled(true);
                                }
                            } catch (IOException e) {
                                myRelection.setAlpha(1.0f);
                                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);

                                myRelection.setEnabled(true);
                            }
                           // Unlocks the orientation fixed in onCreate, whether or not the bytes
                           // could be read.
                           setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);

                        }

                        @Override
                        public void onAuth() {
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                            authenticateAccount();
                        }

                        @Override
                        public void onConcurentUser() {
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                            dismissHighlightView();
                            concurrentUser();
                        }

                    });
                } catch (Exception e) {

                    myRelection.setAlpha(1.0f);
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                    myRelection.setEnabled(true);
                }
            }

        }
    }


    /**
     * Starts a fresh countdown of Constants.TIME_NEEDED_TO_READING_TITLE ms. When it finishes, it
     * marks the minimum reading time as met, brightens the finish button and checks whether the
     * title can be logged as read. That work is posted to the main looper.
     */
    private void logCompleteReadingTitleTimer() {
        try {

            logReadingTitleTimer = new CountDownTimer(Constants.TIME_NEEDED_TO_READING_TITLE, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {

                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            isReadingTitleDone = true;
                            finishButton.setAlpha(1f);
                            checkIsFinishReadingTitle();
                        }
                    });
                }


            };
            logReadingTitleTimer.start();
        } catch (Exception e) {

        }
    }

    boolean isReadingLastPage = false;
    boolean isDeleteRecordPopUpShow = false;
    boolean isConfirmPopUp = false;

    /**
     * Logs the title as read only once the last page has been reached, the minimum time has
     * passed, and the title is not already marked read.
     */
    private void checkIsFinishReadingTitle() {
        try {

            if (cTitle == null) {
                return;
            }
            if (isReadingLastPage && isReadingTitleDone && !(cTitle.isReadingDone())) {
                logReadingDone();
            }
        } catch (Exception e) {

        }
    }

    /**
     * True only when papersList has entries and every one is marked read; an empty list gives
     * false.
     */
    public boolean checkListeningDone() {
        boolean isListenDone = false;

        if (papersList.size() != 0) {
            for (int i = 0; i < papersList.size(); i++) {
                if (!papersList.get(i).isReadPage()) {
                    isListenDone = false;
                    break;
                } else {
                    isListenDone = true;
                }
            }
        }
        return isListenDone;
    }

    /**
     * Reports the title as read. On success cTitle is updated and updateUI then enables the tasks
     * button. Failures and lost connections are silent.
     */
    public void logReadingDone() {
        try {
            lastRequest = REQUESTS_ENUM.LogReadingDone;

            if (statusResponseCall != null)
                statusResponseCall.cancel();
            GetTitleInfoRequest getTitleInfoRequest = new GetTitleInfoRequest();
            getTitleInfoRequest.setTitleID(titleID);
            serverManger.logReadingDone(Apis.LOG_READING_DONE, getTitleInfoRequest, new ServerResponse() {
                @Override
                public void onSucess(JSONObject response) {
                    if (parserManger.statusResponse(response).getStatus().getID() != Constants.SUCCESS) {
                        setError(R.string.general_Failed_error, 0);

                        return;
                    } else {
                        cTitle.setReadingDone(true);
                        updateUI();
                    }
                }

                @Override
                public void onFailed(JSONObject response) {

                }

                @Override
                public void onNoInternetConnection(String response) {

                }

                @Override
                public void onAuth() {
                    authenticateAccount();
                }

                @Override
                public void onConcurentUser() {
                    dismissHighlightView();
                    concurrentUser();
                }

                @Override
                public void onDownLoadFile(ResponseBody body) {

                }


            });
        } catch (Exception e) {

        }
    }

    /**
     * Sends the page-turn count and reading time since the last successful log. Both counters
     * reset only on success, so after a failed log they keep counting into the next one.
     */
    public void logPageView() {
        try {
            lastRequest = REQUESTS_ENUM.LogPageView;

            LogPageViewRequest logPageViewRequest = new LogPageViewRequest();
            logPageViewRequest.setTitleID(titleID);
            logPageViewRequest.setLogPageCount(logPageCount);
            logPageViewRequest.setDurationMilliseconds(readingDuration);
            serverManger.logPageView(Apis.LOG_PAGE_VIEW, logPageViewRequest, new ServerResponse() {
                @Override
                public void onSucess(JSONObject response) {
                    if (parserManger.statusResponse(response).getStatus().getID() != Constants.SUCCESS) {
                        setError(R.string.general_Failed_error, 0);

                        return;
                    } else {

                        readingDuration = 0;
                        logPageCount = 0;
                    }
                }

                @Override
                public void onFailed(JSONObject response) {
                }

                @Override
                public void onNoInternetConnection(String response) {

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
                public void onDownLoadFile(ResponseBody body) {

                }


            });
        } catch (Exception e) {

        }
    }

    /**
     * Shows the play icon and pauses the player; the icon changes even when the player is null.
     */
    private void pauseAudio() {
        try {
            playAudioImageView.setBackgroundDrawable(getResources().getDrawable(R.drawable.play_icon));
            if (mediaplayer != null) {
                mediaplayer.pause();
            }
        } catch (Exception e) {

        }

    }

    /**
     * Cancels the watcher and pauses. It then re-prepares the audio to read next, which also
     * rewinds it, and clears highlights. In a spread with currentPage 1 and the earlier page
     * cached, the earlier page's audio is prepared. prepareMp3File does nothing while the slogan
     * plays.
     */
    private void stopAudio() {
        handler.removeCallbacks(runnable);
        pauseAudio();
        try {

            if (mediaplayer != null) {
                if (mPageFlipView != null && mPageFlipView.isDoubleSided() && _audioCache.get(cPageNumber - 1) != null && currentPage == 1) {
                    prepareMp3File(cPageNumber - 1);
                } else {
                    prepareMp3File(cPageNumber);
                }
            }

            resetAllHighlightButtons();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void resetAllHighlightButtons() {
        try {
            if (highlightButtons != null) {
                for (Button cButton : highlightButtons) {
                    cButton.setBackgroundResource(R.drawable.highlight_selector);
                }
            }
        } catch (Exception e) {

        }


    }

    /**
     * When not muted and the title has audio, rebuilds the word buttons and makes sure the player
     * holds the right page. It then starts playback, marks the page read and schedules the
     * watcher. Outside listen mode, and once the slogan is over, it only calls start and then
     * pause on the player.
     */
    private void playAudio() {
        if (!MyApp.getStudent().isMuteMode()) {
            if (cTitle.isHasAudioFile() && (context != null)) {
                setHighlightInView();
                if (isListenMode) {
                    isClickOnHighlight = false;
                    // currentPage 2 plays the earlier page cPageNumber − 1. currentPage 1, or
                    // one-page display, plays cPageNumber when it is cached. cAudio is compared
                    // with the cached array by reference.
                    if (mPageFlipView != null && mPageFlipView.isDoubleSided() && currentPage == 2 && (cAudio != _audioCache.get(cPageNumber - 1))) {
                        prepareMp3File(cPageNumber - 1);
                    } else if (cAudio != _audioCache.get(cPageNumber) && ((mPageFlipView.isDoubleSided() && currentPage == 1) || !mPageFlipView.isDoubleSided()) && _audioCache.get(cPageNumber) != null) {
                        prepareMp3File(cPageNumber);
                    }

                    mediaplayer.start();
                    handellPaperList();
                    handler.postDelayed(runnable, Constants.AUDIO_LISTENER_DELAY_TIME);
                    playAudioImageView.setBackgroundDrawable(getResources().getDrawable(R.drawable.pause));
                } else {
                    if (!(isSloganMedia) && mediaplayer != null) {
                        mediaplayer.start();
                        mediaplayer.pause();
                    }
                }
            }

            if (context != null && cTitle.isHasAudioFile()) {
                resetPlayerButtons(true);
            } else {
                playAudioImageView.setEnabled(false);
            }
        } else {
            playAudioImageView.setEnabled(true);
            playAudioImageView.setAlpha(0.5f);
        }
    }

    /**
     * Shows the non-cancelable post-upload popup. Its button is handled in onCloseClick, and
     * readStoryShow reopens it after rotation.
     */
    public void readTheStoryPopUp(String title, String messageText) {
        readStoryShow = true;
        assesmentPopUp = new AssesmentPopUp(ReaderActivity.this,
                title,
                messageText, getResources().getString(R.string.ok));

        FragmentManager fm = getSupportFragmentManager();
        assesmentPopUp.setCancelable(false);
        assesmentPopUp.show(fm, "dialog");
    }

    /**
     * Enables and fully shows play and stop, or disables them and dims them to 0.5.
     */
    private void resetPlayerButtons(boolean play) {
        if (play) {
            playAudioImageView.setAlpha(1f);
            stopAudioImageView.setAlpha(1f);
        } else {
            playAudioImageView.setAlpha(0.5f);
            stopAudioImageView.setAlpha(0.5f);
        }

        playAudioImageView.setEnabled(play);
        stopAudioImageView.setEnabled(play);
    }

    /**
     * Replaces the progress bar with an error text. The second argument goes straight to
     * setVisibility, so 0 (View.VISIBLE) shows the retry button.
     */
    private void setError(int errorMessageId, int retryBtnVisibility) {
        progressBar.setVisibility(View.GONE);
        resultTextView.setText(getResources().getString(errorMessageId));
        resultTextView.setVisibility(View.VISIBLE);
        retryButton.setVisibility(retryBtnVisibility);
    }

    boolean isAudioPrepared = false;
    /**
     * Loads page pageId's cached audio into the shared player. The bytes go to a temporary file in
     * the cache directory, the player is reset and given that file's descriptor and prepared
     * synchronously, and the file is deleted. It returns early while the slogan plays; with no
     * cached audio it also returns, after currentPage and currentPageId have been updated.
     */
    private void prepareMp3File(final int pageId) {
        try {

            isAudioPrepared = false;

            if (isSloganMedia) {
                return;
            }

            currentPageId = pageId;

            // currentPage 1 marks the later page of a spread (pageId equals cPageNumber), and any
            // other page gets 2. Spread 3 in twin-first-page-single mode and page 1 in a spread
            // always count as 1.
            if ((mPageFlipView != null && mPageFlipView.isDoubleSided() && cPageNumber == pageId) ||//right audio before he changing page.
                    (cPageNumber == 3 && cTitle.getDisplayPageMode() == Constants.TWIN_FIRST_PAGE_SINGLE_MODE)) {
                currentPage = 1;
            } else {
                currentPage = 2;
            }

            if (cPageNumber == 1 && mPageFlipView != null && mPageFlipView.isDoubleSided()) { //first time for 2 pages.
                currentPage = 1;
            }

            byte[] audio = _audioCache.get(pageId);
            if (audio == null) {
                return;
            }
            cAudio = audio;
            File tempMp3 = File.createTempFile("NwaN", "mp3", getCacheDir());

            tempMp3.deleteOnExit();
            FileOutputStream fos = new FileOutputStream(tempMp3);
            try {
                fos.write(audio);
            } finally {
                fos.close();
            }
            if (mediaplayer != null) {
                mediaplayer.reset();
                FileInputStream fis = new FileInputStream(tempMp3);
                try {
                    mediaplayer.setDataSource(fis.getFD());
                } finally {
                    fis.close();
                }
                mediaplayer.prepare();
            }
            // Deleted after prepare. deleteOnExit above covers the paths where an exception skips
            // this line.
            tempMp3.delete();
        } catch (IOException ex) {
            String s = ex.toString();
            Log.e("exception3", ex.getMessage());
        }
    }


    /**
     * Shows an untitled dialog. The builder gets an empty message, and after show() the real text
     * is written to the android.R.id.message view, which is centred and sized from
     * R.dimen.text_size.
     */
    public void ShowAlertDialog(Context mContext, String message) {
        isNoQuizPopUpShow = true;
        builder = new AlertDialog.Builder(mContext).setMessage("")
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        isNoQuizPopUpShow = false;
                        dialog.dismiss();
                    }

                });

        alertDialog = builder.create();
        alertDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        alertDialog.show();
        TextView textView = (TextView) alertDialog.findViewById(android.R.id.message);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(R.dimen.text_size));
        textView.setText(message);

    }

    /**
     * Central click handler. Until cTitle is loaded only retry works, and clicks within one second
     * of the last accepted one are dropped.
     */
    @Override
    public void onClick(View v) {
        if (cTitle == null && v.getId() != R.id.retryBtn) {
            return;
        }
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
            return;
        }
        mLastClickTime = SystemClock.elapsedRealtime();

        Util.addClickEffect(v);

        switch (v.getId()) {
            case R.id.retryBtn:
                getTitleInfo();
                break;
            case R.id.favoriteImageView:
                if (cTitle.isAddedToFavourite()) {
                    deleteTitleFromFavorite();
                } else {
                    addTitleToFavorite();
                }
                break;
            case R.id.addBookmarkImageView:
                // Bookmarking the page that is already bookmarked is skipped.
                if (cTitle.getBookmarkPageNumber() != cPageNumber) {

                    setBookmarkPage();
                }
                break;

            case R.id.goToBookmarkImageView:
                // Jumps to the bookmark. In a spread an even bookmark becomes the next odd spread
                // (4 → 5); otherwise audio stops and the bookmark page's audio is prepared. In
                // twin-first-page-single one-page view the number steps back one, and the change
                // is reported as reversed index numOfPages − cPageNumber + 1.
                if (cPageNumber != cTitle.getBookmarkPageNumber() && cTitle.getBookmarkPageNumber() > 0) {
                    cPageNumber = cTitle.getBookmarkPageNumber();
                    if (mPageFlipView != null && mPageFlipView.isDoubleSided() && cTitle.getBookmarkPageNumber() % 2 == 0) {
                        cPageNumber++;
                    } else {
                        stopAudio();
                        if (_audioCache.get(cPageNumber) != null) {

                            prepareMp3File(cPageNumber);
                        }
                    }
                    if (mPageFlipView != null && !(mPageFlipView.isDoubleSided()) && cTitle.getDisplayPageMode() == Constants.TWIN_FIRST_PAGE_SINGLE_MODE) {
                        if (cPageNumber < cTitle.getNumOfPages() && cPageNumber > 1) {
                            cPageNumber--;

                        }
                    }
                    prepareReader();
                    if (mPageFlipView != null && !(mPageFlipView.isDoubleSided()) && cTitle.getDisplayPageMode() == Constants.TWIN_FIRST_PAGE_SINGLE_MODE) {
                        if (cPageNumber < cTitle.getNumOfPages() && cPageNumber > 1)
                            onChangePage(cTitle.getNumOfPages() - cPageNumber + 1);

                    }
                }
                break;
            // Finish stops audio. If reading is done, it offers to upload an active recording
            // before opening activities, or else opens the task message. If reading is not done,
            // it removes the overlay and asks the student to read the book.
            case R.id.finishButton:
                MyApp.checkActivites = new CheckActivites();
                    if (!isSloganMedia)
                        stopAudio();
                mediaplayer.stop();
                if (cTitle.isReadingDone()) {

                    if (mRecorder != null) {
                        intent = new Intent(context, TitleActivitesActivity.class);
                        intent.putExtra(Constants.TITLE_ID, titleID);
                        isConfirmPopUp = true;
                        confirmDialog("", getString(R.string.confirm_essage), intent);
                    } else {
                        handler1.removeCallbacks(r);
                        goToTasksMessage();
                    }

                    stopAudio();
                } else {
                    dismissHighlightView();
                    isHilightAdded = false;
                    showMessage(getResources().getString(R.string.read_book_quickly));
                }
                break;

            case R.id.stopImageView:
                // Stopping ends listen mode. In a spread, currentPage is set to 1 so stopAudio
                // prepares the earlier page's audio when cached.
                isListenMode = false;
                if (mPageFlipView != null && mPageFlipView.isDoubleSided()) {
                    currentPage = 1;
                }
                stopAudio();


                break;
            case R.id.playImageView:
                // Play toggles listen mode while no recorder exists. In mute mode it shows the
                // mute message instead.
                if (!MyApp.getStudent().isMuteMode()) {
                    if (mRecorder == null) {
                        if (mediaplayer.isPlaying()) {
                            isListenMode = false;
                            pauseAudio();
                        } else {
                            isListenMode = true;
                            playAudio();
                        }

                    }
                } else {

                    messageDialog();
                }

                break;
            case R.id.tasksImageView:
                // Activity statuses 3 and 2 each show their own message. Otherwise tasks open only
                // when the title has activities and reading is done, with an upload confirmation
                // first if a recorder is active.
                if (cTitle.getTitleActivityStatusID() == 3) {
                    message = getResources().getString(R.string.assigment_assigened_without_quizez);
                    ShowAlertDialog(context, getResources().getString(R.string.assigment_assigened_without_quizez));

                } else if (cTitle.getTitleActivityStatusID() == 2) {
                    message = getResources().getString(R.string.story_not_in_student_reading_level);

                    ShowAlertDialog(context, getResources().getString(R.string.story_not_in_student_reading_level));
                } else if (cTitle.isHasActivities() && cTitle.isReadingDone()) {
                    MyApp.checkActivites = new CheckActivites();
                    if (mRecorder != null) {
                        intent = new Intent(context, TitleActivitesActivity.class);
                        intent.putExtra(Constants.TITLE_ID, titleID);
                        isConfirmPopUp = true;
                        confirmDialog("", getString(R.string.confirm_essage), intent);

                    } else {


                        goToTasksActivity();
                    }
                }
                break;

            case R.id.record:
                captuerVoice();
                break;
            case R.id.save:
                uploadRecordToServer(null, false);

                break;

            case R.id.startover:
                showDeleteRecordPopup();

                break;

            case R.id.slid_up_layout:
                slideUp(slid_up_layout);
                break;

            case R.id.slid_down_layout:
                slideDown(record_container);

                break;
            case R.id.pause_resume:
                // With a live recorder this toggles between recording and paused. Without one but
                // with an uploaded recording, it plays that recording through the play button.
                if (mRecorder != null) {
                    if (recordingState == Constants.RecordingState.RECORDING) {
                        isDeleteRecordPopUpShow = false;
                        enableDiableButtons();
                        pauseRecording();
                        recordingState = Constants.RecordingState.RECORDING_PAUSE;

                    } else if (recordingState == Constants.RecordingState.RECORDING_PAUSE) {
                        enableDiableButtons();
                        recordingState = Constants.RecordingState.RECORDING;
                        resumeRecording();
                    }
                    updateUiRecording();
                } else if (cTitle.isHasRecording()) {

                    pause_resume.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.plays));
                    play.performClick();
                }
                break;
            case R.id.myRelection:
                setMyReflectionPopUp();
                break;

        }


    }


    MessageActivitiesFragment messageActivitiesFragment;

    /**
     * Marks the page whose audio was last loaded (currentPageId) as read and reports listening
     * done once every page is read. currentPageId 0 marks page 1. In a spread, an id past the
     * list, e.g. 11 for 10 pages, marks index currentPageId − 2 instead.
     */
    public void handellPaperList() {
        if (mPageFlipView != null && mPageFlipView.isDoubleSided()) {
            if (currentPageId != 0) {
                if ((currentPageId - 1) < papersList.size()) {
                    if (!papersList.get(currentPageId - 1).isReadPage()) {
                        papersList.get(currentPageId - 1).setReadPage(true);
                    }
                } else {
                    if (!papersList.get(currentPageId - 2).isReadPage()) {
                        papersList.get(currentPageId - 2).setReadPage(true);
                    }
                }
                if (checkListeningDone() && !(cTitle.isListeningDone())) {
                    LogListeningDone();
                }
            } else {

                if (!papersList.get(0).isReadPage()) {
                    papersList.get(0).setReadPage(true);
                }
                if (checkListeningDone() && !(cTitle.isListeningDone())) {
                    LogListeningDone();
                }
            }
        } else {
            if (currentPageId != 0) {
                if (!papersList.get(currentPageId - 1).isReadPage()) {
                    papersList.get(currentPageId - 1).setReadPage(true);
                }
                if (checkListeningDone() && !(cTitle.isListeningDone())) {
                    LogListeningDone();
                }
            } else {

                if (!papersList.get(0).isReadPage()) {
                    papersList.get(0).setReadPage(true);
                }
                if (checkListeningDone() && !(cTitle.isListeningDone())) {
                    LogListeningDone();
                }
            }
        }
    }

    MessagePopUp messagePopUp;

    /**
     * Removes the overlay window if one was added. The exception raised for a view that is not
     * attached is printed and ignored.
     */
    private void dismissHighlightView() {
        try {
            if (mHighlightWM != null) {
                mHighlightWM.removeView(highlightZoomLayout);
            }
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    boolean isMessagePopUpShow = false;

    /**
     * Shows the non-cancelable mute-mode message; the flag reopens it after rotation.
     */
    public void messageDialog() {
        isMessagePopUpShow = true;
        messagePopUp = new MessagePopUp(
                context.getResources().getString(R.string.mute_message), "",
                false,
                new MessagePopUp.onCLick() {
                    @Override
                    public void onYesClick() {
                        messagePopUp.dismiss();
                        isMessagePopUpShow = false;
                    }

                    @Override
                    public void onNoClick() {

                    }
                });
        messagePopUp.setCancelable(false);

        FragmentManager fm = getSupportFragmentManager();
        messagePopUp.show(fm, "show");
    }

    int ACTIVITIES_REQUEST_CODE = 105;

    /**
     * Flushes pending page-view statistics and stops the reading timer, then pauses audio, removes
     * the overlay and opens the task message screen with the title and listen mode.
     */
    private void goToTasksMessage() {
        try {
            if (cTitle != null && logPageCount > 0 && readingDuration > 0 && logPageViewTimer != null) {
                logPageView();
                logPageViewTimer.cancel();
                logPageViewTimer = null;

            } else {
                Log.d("log page", "false");
            }

            isHilightAdded = false;
            pauseAudio();
            dismissHighlightView();
            Intent intent = new Intent(context, TaskMessageActivity.class);
            intent.putExtra(Constants.TITLE_ID, titleID);
            intent.putExtra("islistenMode", isListenMode);
            startActivity(intent);
        } catch (Exception e) {
            Log.e("exception2", e.getMessage());
        }
    }

    /**
     * Does the same flush as goToTasksMessage and also stops the recording timer, then opens the
     * title activities for a result handled in onActivityResult.
     */
    private void goToTasksActivity() {
        try {
            handler1.removeCallbacks(r);
            if (cTitle != null && logPageCount > 0 && readingDuration > 0 && logPageViewTimer != null) {
                logPageView();
                logPageViewTimer.cancel();
                logPageViewTimer = null;

            } else {
                Log.d("log page", "false");
            }
            dismissHighlightView();
            isHilightAdded = false;
            pauseAudio();
            Intent intent = new Intent(context, TitleActivitesActivity.class);
            intent.putExtra(Constants.TITLE_ID, titleID);
            startActivityForResult(intent, ACTIVITIES_REQUEST_CODE);
        } catch (Exception e) {
            Log.e("exception1", e.getMessage());
        }
    }

    /*
     * Call Updating for Audio, Highlights, Bookmark.
     */
    private void prepareAudioHighlightAndBookmark(int pageId, boolean isFinish) {
        // pageId is a reversed index: with 10 pages, pageId 8 gives cPageNumber 10 − 8 + 1 = 3. An
        // unchanged page returns at once. Otherwise the loading view, flipper position and
        // bookmark icon are updated and, if the title has audio, the needed audio is downloaded or
        // prepared and played. isFinish true keeps a playing player running.
        if (cPageNumber == (cTitle.getNumOfPages() - pageId + 1)) {
            return;
        }
        cPageNumber = (cTitle.getNumOfPages() - pageId + 1);
        if (Util.isTablet(context) && !(Util.isOrientationPortrait(context)) && cTitle.getDisplayPageMode() != Constants.SINGLE_PAGE_MODE && (cPageNumber <= 3 || (cTitle.getNumOfPages() % 2 == 0 && cPageNumber >= cTitle.getNumOfPages() - 1))) {
            loadingViewLayout.setVisibility(View.INVISIBLE);
        } else {
            loadingViewLayout.setVisibility(View.VISIBLE);
        }
        changePagerPositionInView();
        changeNextPrevButtonsPosition();
        // Moving past the first page ends the slogan state, so page audio may play.
        if (cPageNumber > 1)
            isSloganMedia = false;
        checkBookmark();

        if (!cTitle.isHasAudioFile()) {
            return;
        }

        highlightView.removeAllViews();

        if (mediaplayer != null && mediaplayer.isPlaying() && !isFinish) {
            pauseAudio();
        }
        // A spread first needs the earlier page's audio, then the current page's. When neither has
        // to be downloaded, the available audio, the earlier page's if cached, is prepared and
        // played at once.
        if (mPageFlipView != null && mPageFlipView.isDoubleSided() && _audioCache.get(cPageNumber - 1) == null && cPageNumber - 1 > 0 && cPageNumber - 1 <= cTitle.getNumOfPages()) {
            loadAudio(cPageNumber - 1);
            resetPlayerButtons(false);
            if (!isSloganMedia) {
                pauseAudio();
            }
        } else if (_audioCache.get(cPageNumber) == null && cPageNumber <= cTitle.getNumOfPages() && cPageNumber > 0) {

            loadAudio(cPageNumber);
            resetPlayerButtons(false);
            if (!isSloganMedia) {
                if (isSloganFinish) {
                    pauseAudio();
                }
            }
        } else {
            int pageNumberFoAudioPrepare = cPageNumber;
            if (mPageFlipView != null && mPageFlipView.isDoubleSided() && _audioCache.get(cPageNumber - 1) != null) {
                pageNumberFoAudioPrepare = cPageNumber - 1;
            }

            prepareMp3File(pageNumberFoAudioPrepare);
            playAudio();
            resetPlayerButtons(true);
        }
    }

    /**
     * Set by the flip view callbacks. showHighlight pauses audio while it is true.
     */
    boolean isPageFlipping = false;
    /**
     * Asks onEndPageFlipping to restart audio that showHighlight paused during a flip.
     */
    boolean shouldCompleteAudio = false;

    /**
     * Page-turn callback with a reversed index. In twin-first-page-single one-page view the index
     * shifts by one except at the cover, and any index above 0 marks the slogan finished. The page
     * number, audio and bookmark are updated, the turn is counted and more images are scheduled.
     * checkPagesRunnable starts when the new page's bitmaps have not yet reached the flipper
     * (loadStatus unset).
     */
    @Override
    public void onChangePage(int pageId) {
        handler.removeCallbacks(checkPagesRunnable);
        shouldCompleteAudio = false;
        checkIsFinishReadingTitle();
        boolean loadPage = false;
        if (mPageFlipView != null && !(mPageFlipView.isDoubleSided()) && cTitle.getDisplayPageMode() == Constants.TWIN_FIRST_PAGE_SINGLE_MODE && pageId < cTitle.getNumOfPages()) {
            pageId = pageId - 1;
        }
        if (pageId > 0) {
            isSloganFinish = true;
        }
        // Passes isFinishing(), so unless the activity is finishing, playing audio is paused
        // before the new page's audio is chosen.
        prepareAudioHighlightAndBookmark(pageId, isFinishing());
        logPageCount++;
        scheduleLoadPages(pageId);
        if (mPageFlipView != null) {
            if (!mPageFlipView.isDoubleSided() && loadStatus.get(pageId) == null && _bitmapCache.get(pageId) != null) {
                loadPage = true;
            } else {
                int cPageIndex = cTitle.getNumOfPages() - cPageNumber + 1;
                if (loadStatus.get(cPageIndex) == null || loadStatus.get(cPageIndex + 1) == null) {
                    String a = String.valueOf(loadStatus.get(cPageIndex));
                    String b = String.valueOf(loadStatus.get(cPageIndex + 1));
                    Log.e("nnnnnnnnnnnnReader", "cPageNumber: " + cPageNumber + "loadStatus.get(index) : " + a + "loadStatus.get(index+1): " + b);
                    loadPage = true;
                }
            }
        }
        if (loadPage) {
            handler.postDelayed(checkPagesRunnable, 500);
        }

    }

    @Override
    public void onPageFlipping() {
        isPageFlipping = true;
    }

    static boolean isFitstLaunch = true;

    /**
     * Resumes audio paused during the flip and refreshes the page label. Reaching the last or
     * second-to-last page sets isReadingLastPage while the title is not yet marked read.
     */
    @Override
    public void onEndPageFlipping() {
        isPageFlipping = false;
        isActivityResumed = false;
        if (shouldCompleteAudio) {
            shouldCompleteAudio = false;
            playAudio();
        }
        if (mPageFlipView.isDoubleSided()) {
            handelNumOfPages(true);
        } else {
            handelNumOfPages(false);
        }
        if ((cPageNumber == cTitle.getNumOfPages() || cPageNumber == cTitle.getNumOfPages() - 1) && !(cTitle.isReadingDone())) {
            isReadingLastPage = true;
        }
    }

    /**
     * Writes the page indicator. A spread shows two numbers: page 5 of 10 in English gives the
     * pages text followed by 4-5/10. With an even count the lone last page shows N/N, and the
     * cover or one-page view shows one number. The Arabic branch converts digits and orders the
     * parts differently.
     */
    public void handelNumOfPages(boolean isDoublePage) {
        if (isDoublePage) {
            String pageText = context.getResources().getString(R.string.pages);

            if (cPageNumber > 1) {
                if ((Registry.getValue(context, Constants.LANGUAGE, "ar").equals("ar"))) {
                    String oddPage_ = "" + (cPageNumber - 1);
                    if (cPageNumber < cTitle.getNumOfPages()) {

                        num_pages.setText(pageText + Util.convertToArabicNumber(oddPage_)
                                + "-" + Util.convertToArabicNumber("" + cTitle.getNumOfPages()) + "/" + Util.convertToArabicNumber("" + cPageNumber));

                    } else {

                        if (cTitle.getNumOfPages() % 2 == 0) {
                            num_pages.setText(pageText + Util.convertToArabicNumber("" + cTitle.getNumOfPages()) + "/" + Util.convertToArabicNumber("" + cTitle.getNumOfPages()));
                        } else {
                            num_pages.setText(pageText + " " + Util.convertToArabicNumber(((cPageNumber - 1) + "-" + cPageNumber + "/")) + Util.convertToArabicNumber("" + cTitle.getNumOfPages()));

                        }
                    }

                } else {

                    if (cPageNumber < cTitle.getNumOfPages()) {
                        num_pages.setText(pageText + " " + (cPageNumber - 1) + "-" + cPageNumber + "/" + cTitle.getNumOfPages());
                    } else {

                        if (cTitle.getNumOfPages() % 2 == 0) {
                            num_pages.setText(pageText + " " + cTitle.getNumOfPages() + "/" + cTitle.getNumOfPages());
                        } else {
                            num_pages.setText(pageText + " " + (cPageNumber - 1) + "-" + cPageNumber + "/" + cTitle.getNumOfPages());
                        }
                    }
                }

            } else {
                pageText = context.getResources().getString(R.string.page);
                if ((Registry.getValue(context, Constants.LANGUAGE, "ar").equals("ar"))) {
                    num_pages.setText(pageText + " " + Util.convertToArabicNumber("" + cTitle.getNumOfPages())
                            + "/" + Util.convertToArabicNumber("" + cPageNumber));
                } else {
                    num_pages.setText(pageText + " " + cPageNumber + "/" + cTitle.getNumOfPages());
                }
            }

        } else {
            String pageText = getResources().getString(R.string.page);
            if ((Registry.getValue(this, Constants.LANGUAGE, "ar").equals("ar"))) {
                num_pages.setText(pageText + " " + Util.convertToArabicNumber("" + cTitle.getNumOfPages())
                        + "/" + Util.convertToArabicNumber("" + cPageNumber));
            } else {
                num_pages.setText(pageText + " " + Util.convertToEnglishNumber("" + cPageNumber) + "/" + Util.convertToEnglishNumber("" + cTitle.getNumOfPages()));
            }
        }
    }

    /**
     * Adds the title to favourites behind a progress dialog and switches the icon on success.
     */
    public void addTitleToFavorite() {
        try {
            lastRequest = REQUESTS_ENUM.AddTitleToFavorite;

            Util.ShowProggresDialog(context, getResources().getString(R.string.loading));
            final GetTitleInfoRequest getTitleInfoRequest = new GetTitleInfoRequest();
            getTitleInfoRequest.setTitleID(titleID);
            serverManger.addTitleToFavourite(Apis.ADD_TITLE_TO_FAVOURITE, getTitleInfoRequest, new ServerResponse() {
                @Override
                public void onSucess(JSONObject response) {
                    Util.DismissProggresDialog();
                    if (parserManger.statusResponse(response).getStatus().getID() != Constants.SUCCESS) {
                        showMessage(getResources().getString(R.string.general_Failed_error));
                        return;
                    } else {
                        cTitle.setAddedToFavourite(true);
                        updateUI();

                    }

                }

                @Override
                public void onFailed(JSONObject response) {
                    Util.DismissProggresDialog();
                    showMessage(getResources().getString(R.string.general_Failed_error));

                }

                @Override
                public void onNoInternetConnection(String response) {
                    Util.DismissProggresDialog();
                    showMessage(getResources().getString(R.string.no_internet));

                }

                @Override
                public void onAuth() {
                    authenticateAccount();
                }

                @Override
                public void onConcurentUser() {
                    dismissHighlightView();
                    concurrentUser();
                }

                @Override
                public void onDownLoadFile(ResponseBody body) {

                }


            });
        } catch (Exception e) {
            Log.e("exception4", e.getMessage());
        }
    }

    /**
     * Removes the title from favourites, with the same flow as addTitleToFavorite.
     */
    public void deleteTitleFromFavorite() {
        try {
            lastRequest = REQUESTS_ENUM.DeleteTitleFromFavorite;

            Util.ShowProggresDialog(context, getResources().getString(R.string.loading));
            final GetTitleInfoRequest getTitleInfoRequest = new GetTitleInfoRequest();
            getTitleInfoRequest.setTitleID(titleID);
            serverManger.deleteTitleFromFavorite(Apis.DELET_FROM_FAVOURITE, getTitleInfoRequest, new ServerResponse() {
                @Override
                public void onSucess(JSONObject response) {
                    Util.DismissProggresDialog();
                    if (parserManger.statusResponse(response).getStatus().getID() != Constants.SUCCESS) {
                        showMessage(getResources().getString(R.string.general_Failed_error));

                        return;
                    } else {
                        cTitle.setAddedToFavourite(false);
                        updateUI();

                    }

                }

                @Override
                public void onFailed(JSONObject response) {
                    Util.DismissProggresDialog();
                    showMessage(getResources().getString(R.string.general_Failed_error));

                }

                @Override
                public void onNoInternetConnection(String response) {
                    Util.DismissProggresDialog();
                    showMessage(response);

                }

                @Override
                public void onAuth() {
                    authenticateAccount();
                }

                @Override
                public void onConcurentUser() {
                    dismissHighlightView();
                    concurrentUser();
                }

                @Override
                public void onDownLoadFile(ResponseBody body) {

                }


            });
        } catch (Exception e) {
            Log.e("exception6", e.getMessage());
        }
    }

    /**
     * Saves the current page as the bookmark. The request clamps a page past the end (numOfPages +
     * 1 with an even count) to numOfPages, while cTitle stores the unclamped cPageNumber.
     */
    public void setBookmarkPage() {
        try {
            lastRequest = REQUESTS_ENUM.SetBookmarkPage;

            Util.ShowProggresDialog(context, getResources().getString(R.string.loading));
            final SetBookmarkRequest setBookmarkRequest = new SetBookmarkRequest();
            setBookmarkRequest.setTitleID(titleID);
            setBookmarkRequest.setBookmarkPageNumber(cPageNumber > cTitle.getNumOfPages() ? cTitle.getNumOfPages() : cPageNumber);
            serverManger.setBookmarkPage(Apis.SET_BOOKMARK_PAGE, setBookmarkRequest, new ServerResponse() {
                @Override
                public void onSucess(JSONObject response) {
                    Util.DismissProggresDialog();
                    if (parserManger.statusResponse(response).getStatus().getID() != Constants.SUCCESS) {
                        showMessage(getResources().getString(R.string.general_Failed_error));
                        return;
                    } else {
                        cTitle.setBookmarkPageNumber(cPageNumber);
                        updateUI();

                    }

                }

                @Override
                public void onFailed(JSONObject response) {
                    Util.DismissProggresDialog();
                    showMessage(getResources().getString(R.string.general_Failed_error));

                }

                @Override
                public void onNoInternetConnection(String response) {
                    Util.DismissProggresDialog();
                    showMessage(response);

                }

                @Override
                public void onAuth() {
                    Util.DismissProggresDialog();
                    authenticateAccount();
                }

                @Override
                public void onConcurentUser() {
                    Util.DismissProggresDialog();
                    dismissHighlightView();
                    concurrentUser();
                }

                @Override
                public void onDownLoadFile(ResponseBody body) {

                }


            });
        } catch (Exception e) {
            Log.e("exception5", e.getMessage());
        }
    }

    /**
     * Shared player for the slogan and the page audio; it is static so rotation does not interrupt
     * it.
     */
    static MediaPlayer mediaplayer;
    /**
     * Becomes true when the slogan completes or a page after the first is reached. Several audio
     * paths pause only once it is set.
     */
    public static boolean isSloganFinish = false;

    /**
     * Plays the bundled reader_slogan.mp3 asset once and enables the finish button after two
     * seconds. When the slogan completes, the player switches to the current page's audio if it is
     * cached. Exceptions are swallowed.
     */
    public void playSlogan() {
        try {
            AssetFileDescriptor descriptor = context.getAssets().openFd("reader_slogan.mp3");

            mediaplayer.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());

            descriptor.close();

            mediaplayer.prepare();

            mediaplayer.setVolume(1f, 1f);
            mediaplayer.setLooping(false);
            if (mediaplayer != null && !mediaplayer.isPlaying()) {
                mediaplayer.start();
            }
            Handler handler = new Handler();
            Runnable runnable = new Runnable() {
                public void run() {
                    finishButton.setEnabled(true);
                    finishButton.setAlpha(1f);
                    enableFinishButton = true;

                }
            };
            handler.postDelayed(runnable, 2000);
            mediaplayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    isAudioPrepared = true;
                }
            });
            mediaplayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // A completion with a non-positive duration re-prepares the audio of the
                    // current half.
                    if (isAudioPrepared && mp != null && mp.getDuration() <= 0 && cTitle.isHasAudioFile()) {
                        if (mPageFlipView != null && mPageFlipView.isDoubleSided() && _audioCache.get(cPageNumber - 1) != null && currentPage == 1) {
                            prepareMp3File(cPageNumber - 1);
                        } else {
                            prepareMp3File(cPageNumber);
                        }
                    }
                    // After the slogan hands over to page audio, recreate() runs when the activity
                    // had been restored after rotation (isRotate).
                    if (isSloganMedia) {
                        isSloganFinish = true;
                        isSloganMedia = false;
                        if (cTitle != null && cTitle.isHasAudioFile() && _audioCache.get(cPageNumber) != null) {
                            resetPlayerButtons(true);
                            prepareMp3File(cPageNumber);
                            playAudio();
                            if (isRotate)
                                recreate();
                        }
                    }
                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * Downloads the image for reversed index finalPageID, which is listen info index numOfPages −
     * finalPageID, so numOfPages means the first page. Indices above numOfPages are ignored, and
     * so are indices of 0 or less in plain single-sided display.
     */
    private void loadPage(final int finalPageID) {
        if ((mPageFlipView != null && !mPageFlipView.isDoubleSided() && cTitle.getDisplayPageMode() != Constants.TWIN_FIRST_PAGE_SINGLE_MODE && finalPageID <= 0) || finalPageID > cTitle.getNumOfPages() || context == null) {
            return;
        }


        lastRequest = REQUESTS_ENUM.LoadPage;
        Log.d("page=", "" + (cTitle.getNumOfPages() - finalPageID));
        if (cTitle.getListenInfos().size() > 0 && cTitle.getListenInfos().size() > (cTitle.getNumOfPages() - finalPageID)) {
            String imageUrl = cTitle.getListenInfos().get(cTitle.getNumOfPages() - finalPageID).getPagePath();

            Log.d("imageUrl", imageUrl);
            serverManger.downloadImage(imageUrl, new ServerResponse() {
                @Override
                public void onSucess(JSONObject response) {


                }

                @Override
                public void onFailed(JSONObject response) {
                    // A failure is shown as an error only before any page size is known.
                    if (pagerWidth == 0 || pagerHeight == 0) {
                        setError(R.string.general_Failed_error, 0);
                    }
                }

                @Override
                public void onNoInternetConnection(String response) {

                }

                @Override
                public void onDownLoadFile(ResponseBody body) {
                    try {
                        boolean isReday = false;

                        // The first image fixes the page size. Its dimensions are divided by 8,
                        // which leaves the ratio used by resizePager nearly unchanged, and the
                        // full bitmap is cached as is. Later images go through cachePage with
                        // sampling.
                        if (!(pagerWidth != 0 && pagerHeight != 0)) {
                            Bitmap bitmapImage = BitmapFactory.decodeStream(body.byteStream());

                            pagerWidth = (bitmapImage.getWidth() / 8);
                            pagerHeight = (bitmapImage.getHeight() / 8);
                            _bitmapCache.put(finalPageID, bitmapImage);


                            resizePager();
                            isReday = true;
                        } else {
                            if (_bitmapCache.get(finalPageID) == null) {
                                cachePage(finalPageID, body.byteStream());
                            }
                        }
                        if (isReday) {
                            Log.e("mmmmmmmReader", "loadPage cPageNumber:  " + cPageNumber + " pageID: " + finalPageID);
                            prepareReader();
                        }

                        if (mPageFlipView != null && mPageFlipView.isDoubleSided()) {
                            handelNumOfPages(true);
                        } else {
                            handelNumOfPages(false);
                        }


                        // Each finished download schedules the next missing page, so loads chain
                        // until the window around the current page is filled.
                        scheduleLoadPages(finalPageID);




                    } catch (Exception e) {


                        e.printStackTrace();
                    }
                }

                @Override
                public void onAuth() {
                    authenticateAccount();
                }

                @Override
                public void onConcurentUser() {
                    dismissHighlightView();
                    concurrentUser();
                }
            });
        }
    }

    private boolean isKeyExistIntoRelatedKey(int key, ArrayList<Integer> relatedPageKeys) {
        return relatedPageKeys.contains(key) ? true : false;
    }

    /**
     * Caches a decoded page, sized to half the page width in a spread or to the full page
     * otherwise. Once more than maxCachSize bitmaps are held, only keys around the current page
     * are kept and loadStatus is cleared, so every page counts as not yet handed to the flipper.
     */
    private void cachePage(int pageID, InputStream byteStream) {
        if (mPageFlipView != null && mPageFlipView.isDoubleSided()) {
            _bitmapCache.put(pageID, decodeBitmapFromStream(byteStream, (int) mPageWidth / 2, (int) mPageHeight));
        } else {
            _bitmapCache.put(pageID, decodeBitmapFromStream(byteStream, (int) mPageWidth, (int) mPageHeight));
        }

        HashMap<Integer, Bitmap> tempBitmapCache = new HashMap<>();
        // Keeps only keys from getCurrentPageRelatedKeys, e.g. on page 3 of 10 the keys 5 to 10
        // survive.
        if (_bitmapCache.size() > maxCachSize) {
            boolean isRelatedKey = false;
            ArrayList<Integer> relatedKeys = getCurrentPageRelatedKeys();
            int startIndex = cTitle.getNumOfPages() - cPageNumber + 1;
            ArrayList<Integer> bitmapCacheKeys = new ArrayList<Integer>(_bitmapCache.keySet());
            loadStatus.clear();

            for (int i = 0; i < bitmapCacheKeys.size(); i++) {
                isRelatedKey = isKeyExistIntoRelatedKey(bitmapCacheKeys.get(i), relatedKeys);
                if (isRelatedKey){
                    tempBitmapCache.put(bitmapCacheKeys.get(i), _bitmapCache.get(bitmapCacheKeys.get(i)));
                }
            }
            _bitmapCache.clear();
            // Keep only the pages around the current one.
            _bitmapCache = tempBitmapCache;
        }
    }

    /**
     * Picks at most one missing page to download. In a spread, the current pages' bitmaps come
     * first, keys numOfPages − cPageNumber + 1 and + 2, each only if below numOfPages. Otherwise,
     * once cPageIndex is cached, the first missing key around the current page is chosen. A load
     * starts only for keys from 1 to numOfPages that are not cached.
     */
    private void scheduleLoadPages(int cPageIndex) {
        boolean cPageShouldLoad = true;
        isHilightAdded =false;
        // Check if current pages available in cache for double page mode.
        if (mPageFlipView != null && mPageFlipView.isDoubleSided() && _bitmapCache.get(cTitle.getNumOfPages() - cPageNumber + 1) == null && (cTitle.getNumOfPages() - cPageNumber + 1 < cTitle.getNumOfPages())) {
            cPageIndex = cTitle.getNumOfPages() - cPageNumber + 1;
            cPageShouldLoad = true;
        } else if (mPageFlipView != null && mPageFlipView.isDoubleSided() && _bitmapCache.get(cTitle.getNumOfPages() - cPageNumber + 2) == null && (cTitle.getNumOfPages() - cPageNumber + 2 < cTitle.getNumOfPages())) {
            cPageIndex = cTitle.getNumOfPages() - cPageNumber + 2;
            cPageShouldLoad = true;
        } else if (_bitmapCache.get(cPageIndex) != null) {
            ArrayList<Integer> relatedKeys = getCurrentPageRelatedKeys();
            cPageShouldLoad = false;
            for (int i = 0; i < relatedKeys.size(); i++) {
                cPageShouldLoad = false;
                if (_bitmapCache.get(relatedKeys.get(i)) == null) {
                    cPageIndex = relatedKeys.get(i);
                    cPageShouldLoad = true;
                }
                if (cPageShouldLoad) {
                    break;
                }
            }
        }

        if (cPageShouldLoad && _bitmapCache.get(cPageIndex) == null && (cPageIndex > 0 && (cPageIndex <= cTitle.getNumOfPages()))) {
            loadPage(cPageIndex);
        }
    }

    /**
     * Returns up to maxCachSize / 2 keys forward and backward from the current page's reversed
     * index. With 10 pages, cPageNumber 3 and size 8, the start is 8: forward gives 8, 9, 10 and
     * backward gives 8, 7, 6, 5. The backward side excludes numOfPages, and 8 appears twice.
     */
    private ArrayList<Integer> getCurrentPageRelatedKeys() {
        ArrayList<Integer> relatedKeys = new ArrayList<>();
        int numberOfLoadedPages = maxCachSize / 2;
        int startIndex = cTitle.getNumOfPages() - cPageNumber + 1;
        int index = 0;
        for (int i = 0; i < numberOfLoadedPages; i++) {
            index = startIndex + i;
            if (index <= cTitle.getNumOfPages()) {
                relatedKeys.add(index);
            }
        }

        for (int i = 0; i < numberOfLoadedPages; i++) {
            index = startIndex - i;
            if (index < cTitle.getNumOfPages() && startIndex > 0) {
                relatedKeys.add(index);
            }
        }
        return relatedKeys;
    }

    /**
     * Returns the bitmap for reversed index i and marks it in loadStatus as handed out. If it is
     * missing, it starts the download and returns the loading image when i is a valid page; other
     * indices give null. Twin-first-page-single one-page view looks up the previous key except for
     * the cover, and a spread never looks up index 0.
     */
    public Bitmap getPageBitmap(int i) {
        if (mPageFlipView != null && !(mPageFlipView.isDoubleSided()) && cTitle.getDisplayPageMode() == Constants.TWIN_FIRST_PAGE_SINGLE_MODE && cTitle.getNumOfPages() + 1 - i > 1) {
            i = i - 1;

            if (_bitmapCache.get(i) != null) {
                loadStatus.put(i, true);
                return _bitmapCache.get(i);
            } else {
                loadPage(i);
            }
        } else if (mPageFlipView == null || !(mPageFlipView.isDoubleSided()) || i != 0) {
            if (_bitmapCache.get(i) != null) {
                scheduleLoadPages(i);
                loadStatus.put(i, true);
                return _bitmapCache.get(i);
            } else {
                loadPage(i);
            }
        }
        if (i > 0 && i <= cTitle.getNumOfPages()) {
            return loadingViewBitmap;
        }
        return null;
    }

    /**
     * Replaces any visible activities message with a new non-cancelable one. Its Yes and No come
     * back as onClickYes and onClickNo.
     */
    public void showActivitiesMessage(String message) {
        dismissProgressDialog();
        try {
            if ((messageActivitiesFragment != null && messageActivitiesFragment.getDialog() != null && messageActivitiesFragment.getDialog().isShowing())) {
                messageActivitiesFragment.dismiss();
            }
            messageActivitiesFragment = new MessageActivitiesFragment();

            messageActivitiesFragment.onClickListener = this;
            messageActivitiesFragment.message = message;
            messageActivitiesFragment.popupBackgroundDrawable = R.drawable.nahla_nahil_room;
            messageActivitiesFragment.setCancelable(false);

            FragmentManager fm = getSupportFragmentManager();
            messageActivitiesFragment.show(fm, "dialog");
        } catch (Exception e) {
            Log.e("exception9", e.getMessage());

        }
    }

    private void dismissActivitiesMessage() {
        try {
            if (messageActivitiesFragment != null) {
                messageActivitiesFragment.dismiss();
            }
        } catch (Exception e) {
            Log.e("exception10", e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Yes opens the title activities; No returns to MainActivity.
     */
    @Override
    public void onClickYes() {

        goToTasksActivity();
    }

    @Override
    public void onClickNo() {
        Util.goToActivity(context, MainActivity.class);
    }

    @Override
    public void onMoveToSeeZoom(boolean isMoveZoom) {

    }

    @Override
    public void onZooming(float factor, float offsetXPixel, float offsetYPixel) {
    }

    @Override
    public void onMoveView(MotionEvent event) {

    }

    @Override
    public void onZoomStarted(float factor, float offsetXPixel, float offsetYPixel) {

    }

    boolean isZoomingMode = false;

    /**
     * Zoom toggle from the zoom view, ignored during a flip. Entering zoom shows still images of
     * the visible page or pages in zoomImagesLayout, one at x 0 and the second at one page width.
     * For an even count's lone last page, only the second image is shown. The returned state also
     * makes handleTouch stop passing touches to the flipper.
     */
    @Override
    public boolean isZoomingMode(boolean isZoomMode) {
        if (isZoomMode && !isPageFlipping) {
            isZoomingMode = true;
            int newPage = 0;

            if (mPageFlipView != null && mPageFlipView.isDoubleSided() && cTitle.getNumOfPages() % 2 == 0 && cPageNumber == (cTitle.getNumOfPages() + 1)) {
                newPage = 1;
            } else {
                RelativeLayout.LayoutParams leftZoomLayoutParams =
                        new RelativeLayout.LayoutParams((int) mPageWidth, (int) mPageHeight);
                leftZoomLayoutParams.leftMargin = 0;
                leftZoomLayoutParams.topMargin = 0;

                zoomImagesLayout.removeAllViews();
                zoomImagesLayout.setVisibility(View.VISIBLE);
                ImageView zoomImageView = new ImageView(this);
                zoomImageView.setImageBitmap(_bitmapCache.get(cTitle.getNumOfPages() - cPageNumber + 1));
                zoomImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                zoomImagesLayout.addView(zoomImageView, leftZoomLayoutParams);
            }
            if (cPageNumber > 1 && mPageFlipView != null && mPageFlipView.isDoubleSided()) {
                if (cTitle.getDisplayPageMode() != Constants.SINGLE_PAGE_MODE) {
                    RelativeLayout.LayoutParams leftZoomLayoutParams =
                            new RelativeLayout.LayoutParams((int) mPageWidth, (int) mPageHeight);
                    leftZoomLayoutParams.leftMargin = (int) (mPageWidth);
                    leftZoomLayoutParams.topMargin = 0;
                    ImageView zoomImageView_ = new ImageView(context);
                    zoomImageView_.setImageBitmap(_bitmapCache.get(cTitle.getNumOfPages() - cPageNumber + 2));
                    zoomImageView_.setScaleType(ImageView.ScaleType.FIT_XY);
                    if (newPage != 0) {
                        zoomImagesLayout.removeAllViews();
                        zoomImagesLayout.setVisibility(View.VISIBLE);
                    }
                    zoomImagesLayout.addView(zoomImageView_, leftZoomLayoutParams);

                }
            }

        } else {
            isZoomingMode = false;
            zoomImagesLayout.setVisibility(View.INVISIBLE);
        }
        return isZoomingMode;
    }

    /**
     * Movement of no more than CLICK_ACTION_THRESHOLD (50 px) on both axes counts as a tap, e.g.
     * 30 px right and 10 px down.
     */
    private boolean isAClick(float startX, float endX, float startY, float endY) {
        float differenceX = Math.abs(startX - endX);
        float differenceY = Math.abs(startY - endY);
        if (differenceX > CLICK_ACTION_THRESHOLD || differenceY > CLICK_ACTION_THRESHOLD) {
            return false;
        }
        return true;
    }

    // True when x lies within the outer 10% at either side of the reader.
    private boolean isClickPositionWithinGreenArea(int x) {
        // Example: with width 1000 the result is true for x ≤ 100 or x ≥ 900.
        if (x > mReaderlayoutParams.width * 0.1) {
            if (x < mReaderlayoutParams.width - mReaderlayoutParams.width * 0.1) {
                return false;
            }
        }
        return true;
    }

    /**
     * Feeds single-finger touches to the flipper. Down and move are forwarded, and up only after a
     * drag beyond the tap threshold. Every event is consumed, except in zoom mode, where returning
     * false lets it pass on.
     */
    private View.OnTouchListener handleTouch = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (isZoomingMode) {
                return false;
            }
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    isActionMove = false;
                    startX = event.getX();
                    startY = event.getY();

                    if (mPageFlipView != null && event.getPointerCount() == 1)
                        mPageFlipView.onFingerDown(event.getX(), event.getY());

                    break;
                case MotionEvent.ACTION_MOVE:
                    isActionMove = true;
                    if (mPageFlipView != null && event.getPointerCount() == 1)
                        mPageFlipView.onFingerMove(event.getX(), event.getY());
                    break;
                case MotionEvent.ACTION_UP:
                    if (event.getAction() == MotionEvent.ACTION_UP) {

                        if (mPageFlipView != null && event.getPointerCount() == 1) {

                            float endX = event.getX();
                            float endY = event.getY();
                            if (isAClick(startX, endX, startY, endY) || !isActionMove) {
                            } else {
                                mPageFlipView.onFingerUp(event.getX(), event.getY());
                            }
                        }
                        return true;
                    }

            }
            return true;
        }
    };


    /**
     * This decodes in two passes: first only the bounds, then with inSampleSize. The buffer is
     * marked without a limit, so reset() rewinds it however far the bounds pass reads.
     */
    public static Bitmap decodeBitmapFromStream(InputStream stream, int reqWidth, int reqHeight) {
        InputStream dataStream = stream;
        BufferedInputStream bufferedInputStream = new BufferedInputStream(dataStream);
        bufferedInputStream.mark(Integer.MAX_VALUE);
        // First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(bufferedInputStream, null, options);

        try {
            bufferedInputStream.reset();
        } catch (IOException e) {
            Log.e("exception11", e.getMessage());
        }

        // Calculate inSampleSize
        options.inSampleSize = Util.calculateInSampleSize(options, reqWidth, reqHeight);

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeStream(bufferedInputStream, null, options);
    }

    /**
     * Window manager holding the overlay. It is null until addHighlightViewOnWM runs, and some
     * paths reset it to null so the next add fetches it again.
     */
    private WindowManager mHighlightWM;
    /**
     * Request code shared by checkPermission and onRequestPermissionsResult.
     */
    static final int permsRequestCode = 200;


    /**
     * Tells the server that every page's audio was played. cTitle.isListeningDone becomes true
     * only on success, so callers keep calling it until then. Every other outcome is ignored.
     */
    public void LogListeningDone() {
        TitleRequest titleRequest = new TitleRequest();
        titleRequest.setTitleID(titleID);
        serverManger.LogListeningDone(Apis.LOG_LISTEN_DONE, titleRequest, new ServerResponse() {
            @Override
            public void onSucess(JSONObject response) {
                if (parserManger.logListenDoneParser(response).getStatus().getID() == Constants.SUCCESS) {
                    cTitle.setListeningDone(true);
                }

            }

            @Override
            public void onFailed(JSONObject response) {

            }

            @Override
            public void onNoInternetConnection(String response) {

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
     * Set on ACTION_MOVE and cleared on ACTION_DOWN and after a failed audio download.
     */
    boolean isActionMove = false;
    private float startX;
    private float startY;
    private int CLICK_ACTION_THRESHOLD = 50;

    /**
     * Returns true below API 23 or when the microphone and both storage permissions are granted.
     * Otherwise it requests Constants.RECORDING_PERMISSIONS and returns false, and the answer
     * arrives in onRequestPermissionsResult.
     */
    public boolean checkPermission() {
        if (Build.VERSION.SDK_INT >= 23) {
            if ((ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) !=
                    PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                            PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) !=
                            PackageManager.PERMISSION_GRANTED)) {
                requestPermissions(Constants.RECORDING_PERMISSIONS, permsRequestCode);
                return false;
            }
        }
        return true;
    }

    /**
     * Adds the highlight and zoom layout as its own non-focusable, non-touch-modal window at the
     * flipper's margins. Nothing is added if it is already added or the activities message is
     * showing. From Android O the window type is TYPE_APPLICATION_OVERLAY with a TRANSPARENT
     * format; before that it is TYPE_TOAST with TRANSLUCENT.
     */
    public void addHighlightViewOnWM() {
        try {
            if (!isHilightAdded) {
                Log.e("addHighlightViewOnWM", "addHighlightViewOnWM");

                int RET = PixelFormat.TRANSPARENT;
                int PRT = PixelFormat.TRANSLUCENT;

                int F = PRT;

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    F = RET;
                }
                if ((messageActivitiesFragment != null && messageActivitiesFragment.getDialog() != null && messageActivitiesFragment.getDialog().isShowing())
                        || (messageDialogFragment != null && messageDialogFragment.getDialog() != null && messageDialogFragment.getDialog().isShowing())) {
                    // Don't add the highlight while a message pop up is showing.
                    return;
                }

                mHighlightWM = ((WindowManager) getSystemService(Context.WINDOW_SERVICE));

                WindowManager.LayoutParams localLayoutParams_ = new WindowManager.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        WindowManager.LayoutParams.TYPE_TOAST,
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                        F);


                localLayoutParams_.gravity = Gravity.TOP | Gravity.LEFT;

                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                    localLayoutParams_.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
                }

                localLayoutParams_.x = mReaderlayoutParams.leftMargin;
                localLayoutParams_.y = mReaderlayoutParams.topMargin;

                localLayoutParams_.width = mReaderlayoutParams.width;

                localLayoutParams_.height = mReaderlayoutParams.height;
                // The width is one page for the cover in a spread and for one-page display, and
                // the full spread otherwise. For an even count's lone last page it runs from the
                // left edge to the centred page: screen 2560 and spread 1960 give (2560 − 980) / 2
                // + 980 = 1770.
                if (mPageFlipView != null && mPageFlipView.isDoubleSided() && cPageNumber == 1) {
                    localLayoutParams_.width = (mReaderlayoutParams.width / 2);

                } else if (mPageFlipView == null || mPageFlipView.isDoubleSided()) {

                    if (mPageFlipView != null && mPageFlipView.isDoubleSided() && cTitle.getNumOfPages() % 2 == 0 && cPageNumber == cTitle.getNumOfPages() + 1) {
                        int centeringOffset = (Util.getScreenWidth() - (mReaderlayoutParams.width / 2)) / 2;
                        localLayoutParams_.width = centeringOffset + (mReaderlayoutParams.width / 2);
                    }
                } else {

                    localLayoutParams_.width = (mReaderlayoutParams.width / 2);

                }

                mHighlightWM.addView(highlightZoomLayout, localLayoutParams_);
                isHilightAdded = true;
            }
        } catch (Exception e) {
            Log.e("exciption", e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Restarts the one-second recording timer and continues the recorder. MediaRecorder.resume
     * exists from API 24; older versions call start instead.
     */
    private void resumeRecording() {
        if (mRecorder != null) {
            try {
                timer();
                if (android.os.Build.VERSION.SDK_INT >= 24) {
                    mRecorder.resume();
                } else {
                    mRecorder.start();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        record.setBackgroundDrawable(getResources().getDrawable(R.drawable.redmicropghone));

    }

    /**
     * Marks the state paused and pauses the recorder. On versions without MediaRecorder.pause, the
     * NoSuchMethodError is ignored.
     */
    private void pauseRecording() {
        recordingState = Constants.RecordingState.RECORDING_PAUSE;
        if (mRecorder != null) {
            try {
                mRecorder.pause();
            } catch (NoSuchMethodError e) {

            }

        }
    }

    /**
     * Creates a recorder only when none exists. It records from the microphone as AAC in an MPEG-4
     * container to external storage under <titleID>.mp3, the path getFilename returns. On success
     * the state becomes RECORDING and the timer starts; if prepare throws IOException, the
     * recorder is released and nulled.
     */
    private void startRecording() {

        if (mRecorder == null) {
            recordingCounter = 0;
            mRecorder = new MediaRecorder();
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);

            String path = Environment.getExternalStorageDirectory().getPath();

            mRecorder.setOutputFile(path + "/" + titleID + ".mp3");

            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            try {
                mRecorder.prepare();
                mRecorder.start();
                recordingState = Constants.RecordingState.RECORDING;
                timer();
                updateUiRecording();
                record.setBackgroundDrawable(getResources().getDrawable(R.drawable.redmicropghone));
                record.setEnabled(false);
                record.setAlpha(0.5f);
            } catch (IOException e) {
                mRecorder.release();
                mRecorder = null;
                showMessage(getResources().getString(R.string.general_Failed_error));
            }

        }
    }

    /**
     * stop() is called only when a recorder exists that is not already stopped, and the state
     * becomes RECORDING_STOP before the recorder is released.
     */
    private void stopRecording() {
        if (mRecorder != null && recordingState != Constants.RecordingState.RECORDING_STOP) {
            recordingState = Constants.RecordingState.RECORDING_STOP;
            mRecorder.stop();
        }
    }

    /**
     * Creates the recording file if it does not exist and returns its absolute path.
     */
    private String getFilename() {
        String path = Environment.getExternalStorageDirectory().getPath();
        File file = new File(path + "/" + titleID + ".mp3");
        try {
            boolean result = file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return (file.getAbsolutePath());
    }

    /**
     * Same file as getFilename, returned as a File.
     */
    private File getFilenamePath() {
        String path = Environment.getExternalStorageDirectory().getPath();
        File file = new File(path + "/" + titleID + ".mp3");
        try {
            boolean result = file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return (file);
    }

    /**
     * Tries a plain delete, then the canonical path, then the app's private file of the same name.
     */
    public void deleteFile(File f) {

        File file = new File(f.getPath());
        file.delete();
        if (file.exists()) {
            try {
                file.getCanonicalFile().delete();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (file.exists()) {
                getApplicationContext().deleteFile(file.getName());
            }
        }
    }


    /**
     * Recording state and recorder are static, so a recording continues across rotation.
     */
    static Constants.RecordingState recordingState = Constants.RecordingState.NONE;
    static MediaRecorder mRecorder;

    /**
     * Starts recording once permissions are granted. A running slogan is stopped first, with word
     * buttons built if any page audio is cached, and the slogan state ends.
     */
    public void captuerVoice() {
        if (checkPermission()) {
            if (isSloganMedia) {
                if (_audioCache.size() > 0) {
                    resetPlayerButtons(true);
                    setHighlightInView();
                }
                stopAudio();
            }
            startRecording();
            isSloganMedia = false;
        } else {
            Toast.makeText(context, getString(R.string.permission), Toast.LENGTH_LONG).show();
        }

    }

    static boolean isRotate = false;

    /**
     * Only the first result is checked; a grant calls captuerVoice again.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case permsRequestCode:
                boolean recordAccepted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
                if (recordAccepted) {
                    captuerVoice();
                }
                break;
            default:
        }
    }


    /**
     * Closing the story popup clears its flags and lets the overlay be added again.
     */
    @Override
    public void onCloseClick() {
        isListenPopUpShow = false;
        isHilightAdded =false;

        readStoryShow = false;
        if (assesmentPopUp != null) {
            assesmentPopUp.dismiss();
        }
    }


    /**
     * Delete-dialog Yes removes the recording from the server; No only closes the dialog.
     */
    @Override
    public void onYesClick() {
        isDeleteRecordPopUpShow = false;
        removeRecordFromServer();

    }

    @Override
    public void onNoClick() {
        isDeleteRecordPopUpShow = false;

        deleteRecordDialog.dismiss();

    }

    /**
     * After re-authentication, the request named by lastRequest is sent again. A failed login
     * shows an in-layout error for title info and a message otherwise.
     */
    @Override
    public void onLogin(boolean isLoggedIn) {
        if (isLoggedIn) {
            if (lastRequest == REQUESTS_ENUM.GetTitleInfo) {
                getTitleInfo();
            } else if (lastRequest == REQUESTS_ENUM.LoadAudioFile) {
                loadAudio(cPageNumber);
            } else if (lastRequest == REQUESTS_ENUM.AddTitleToFavorite) {
                addTitleToFavorite();
            } else if (lastRequest == REQUESTS_ENUM.DeleteTitleFromFavorite) {
                deleteTitleFromFavorite();
            } else if (lastRequest == REQUESTS_ENUM.LogReadingDone) {
                logReadingDone();
                if (checkListeningDone() && !(cTitle.isListeningDone())) {
                    LogListeningDone();
                }
            } else if (lastRequest == REQUESTS_ENUM.LogPageView) {
                logPageView();
            } else if (lastRequest == REQUESTS_ENUM.SetBookmarkPage) {
                setBookmarkPage();
            }
        } else if (lastRequest == REQUESTS_ENUM.GetTitleInfo) {
            setError(R.string.general_Failed_error, 0);
        } else {
            showMessage(getResources().getString(R.string.general_Failed_error));
        }
    }


    /**
     * While the slogan plays, leaving with home closes dialogs and the overlay and stops audio. In
     * every case the slogan and listen flags are cleared, and isPressOnHome makes onResume reload
     * the page audio.
     */
    @Override
    protected void onUserLeaveHint() {

        isHomePresed = true;
        isReflectionShow = false;
        InputMethodManager imm = (InputMethodManager) getWindow().getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
        isPressOnHome = true;
        if (mediaplayer != null && isSloganMedia) {
            dismissMessageDialog();
            dismissActivitiesMessage();
            dismissHighlightView();
            stopAudio();
        }

        if (loadAudioCall != null) {
            loadAudioCall.cancel();
        }

        isSloganMedia = false;
        isListenMode = false;
        super.onUserLeaveHint();
    }

    /**
     * Removes all posted runnables and the reading timer so none fire on a destroyed activity. The
     * static page listener is cleared only when it still points to this instance.
     */
    @Override
    protected void onDestroy() {
        try {
            dismissHighlightView();
            handler.removeCallbacks(checkPagesRunnable);
            handler.removeCallbacks(runnable);
            handler1.removeCallbacks(r);
            if (logReadingTitleTimer != null) {
                logReadingTitleTimer.cancel();
            }
        } catch (Exception e) {

        }
        if (PageRender.onChangePageListener == this) {
            PageRender.onChangePageListener = null;
        }
        super.onDestroy();


    }

    /**
     * Pauses page audio (not the slogan) and closes the alert dialog and overlay. When the device
     * is locked, it also pauses an active recording and stops audio.
     */
    @Override
    protected void onPause() {
        try {
            isPaused = true;
            isListenMode_ = false;
            if (mediaplayer != null && !isSloganMedia) {
                mediaplayer.pause();
            }
            if (alertDialog != null) {
                alertDialog.dismiss();
            }
            if (mPageFlipView != null) {
                dismissHighlightView();
            }
            if (mRecorder != null && isDeviceLocked(context)) {
                recordingState = Constants.RecordingState.RECORDING_PAUSE;
                handler1.removeCallbacks(r);
                pauseRecording();
                updateUiRecording();
            }
            if (isDeviceLocked(context)) {
                stopAudio();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onPause();
    }

    /**
     * Reports the keyguard as locked, or the screen as not interactive (isScreenOn before API 20).
     * As side effects it sets isLocked, which onResume uses to reload audio, and clears listen
     * mode when locked.
     */
    public boolean isDeviceLocked(Context context) {
        KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        if (keyguardManager.inKeyguardRestrictedInputMode()) {
            isListenMode = false;
            isLocked = true;
        } else {
            PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            if (Build.VERSION.SDK_INT >= 20) {
                isLocked = !powerManager.isInteractive();
                if (!powerManager.isInteractive()) {
                    isListenMode = false;
                }
            } else {
                isLocked = !powerManager.isScreenOn();
                if (!powerManager.isScreenOn()) {
                    isListenMode = false;
                }
            }
        }
        return isLocked;
    }

    /**
     * Static caches shared across recreation. Bitmaps and loadStatus use reversed keys (numOfPages
     * − page + 1) and audio uses forward page numbers. loadStatus marks bitmaps already handed to
     * the flipper.
     */
    static Map<Integer, Bitmap> _bitmapCache;
    static Map<Integer, byte[]> _audioCache;
    static Map<Integer, Boolean> loadStatus;

    /**
     * Bitmap cache limit. cachePage trims above it, and getCurrentPageRelatedKeys keeps half of it
     * on each side of the current page.
     */
    int maxCachSize = 8;
    Handler audioHandler = null;
    Runnable runnable;
    Runnable checkPagesRunnable;
    /**
     * handler runs the audio watcher and the page checks; handler1 runs only the recording timer.
     */
    final Handler handler = new Handler();
    final Handler handler1 = new Handler();


    /**
     * Audio bytes last loaded into the player. playAudio compares them by reference to see whether
     * the right page is loaded.
     */
    static byte[] cAudio = null;

    public static Title cTitle = null;

    static boolean isSloganMedia = true;
    /**
     * Current page in reading order, starting at 1, and 0 before the first page is shown. In a
     * spread it is the later page, so the spread shows cPageNumber − 1 and cPageNumber. numOfPages
     * + 1 stands for the lone last page of an even count.
     */
    static int cPageNumber = 0;
    static int currentPosition = 0;
    static int recordingCounter = 0;


    float pagerWidth = 0;
    float pagerHeight = 0;
    float mPageHeight = 0;
    float mPageWidth = 0;

    float ratio = 0;

    static boolean isListenMode = false;
    static boolean isTurnOff = false;
    public boolean isHilightAdded = false;
    /**
     * Which half of a spread plays: 1 for page cPageNumber, 2 for page cPageNumber − 1.
     */
    static int currentPage = 2;
    CountDownTimer logReadingTitleTimer;

    public static boolean clickBack = false;
    static String message = "";

    /**
     * Page whose audio prepareMp3File last loaded; handellPaperList marks it read.
     */
    static int currentPageId = 0;

    /**
     * Milliseconds counted by the reading timer and page turns since the last successful
     * logPageView.
     */
    int readingDuration = 0;
    int logPageCount = 0;


    /**
     * RESULT_FIRST_USER from the activities screen sets MyApp.shouldGoToReader and closes the
     * reader. Any other return restarts reading-time counting if goToTasksActivity had stopped its
     * timer.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {


        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == ACTIVITIES_REQUEST_CODE && resultCode == RESULT_FIRST_USER) {
            MyApp.shouldGoToReader = true;
            finish();
        } else {
            computeReadingDuration();
        }
    }

    /**
     * Sets the recording buttons from recordingState. Without an uploaded recording, start-over
     * and play are hidden. With one they show, and when idle pause/resume shows the play icon for
     * playing it.
     */
    public void updateUiRecording() {
        if (!cTitle.isHasRecording()) {
            if (recordingState == Constants.RecordingState.RECORDING) {
                record.setBackgroundDrawable(getResources().getDrawable(R.drawable.redmicropghone));
                record.setEnabled(false);
                record.setAlpha(0.5f);
                pause_resume.setBackgroundDrawable(getResources().getDrawable(R.drawable.pause));
                pause_resume.setEnabled(true);
                pause_resume.setAlpha(1.0f);
                save.setEnabled(true);
                save.setAlpha(1.0f);
            } else if (recordingState == Constants.RecordingState.RECORDING_PAUSE) {
                save.setEnabled(true);
                record.setBackgroundDrawable(getResources().getDrawable(R.drawable.redmicropghone));
                record.setEnabled(false);
                record.setAlpha(0.5f);

                save.setAlpha(1.0f);
                pause_resume.setBackgroundDrawable(getResources().getDrawable(R.drawable.play_icon));
                pause_resume.setEnabled(true);
                pause_resume.setAlpha(1.0f);

            } else if (recordingState == Constants.RecordingState.NONE) {
                record.setEnabled(true);
                record.setAlpha(1.0f);
                record.setBackgroundDrawable(getResources().getDrawable(R.drawable.microphone));

                save.setAlpha(0.5f);
                save.setEnabled(false);

                pause_resume.setAlpha(0.5f);
                pause_resume.setEnabled(true);
            }

            startover.setVisibility(View.GONE);
            play.setVisibility(View.GONE);

        } else {
            startover.setVisibility(View.VISIBLE);
            startover.setEnabled(true);
            startover.setAlpha(1.0f);
            if (recordingState == Constants.RecordingState.NONE) {
                save.setEnabled(false);
                save.setAlpha(0.5f);

                pause_resume.setEnabled(true);
                pause_resume.setAlpha(1.0f);

                record.setEnabled(true);
                record.setAlpha(1.0f);
                record.setBackgroundDrawable(getResources().getDrawable(R.drawable.microphone));
                pause_resume.setBackgroundDrawable(getResources().getDrawable(R.drawable.play_icon));

            } else if (recordingState == Constants.RecordingState.RECORDING) {
                record.setBackgroundDrawable(getResources().getDrawable(R.drawable.redmicropghone));
                record.setEnabled(false);
                record.setAlpha(0.5f);
                pause_resume.setBackgroundDrawable(getResources().getDrawable(R.drawable.pause));
                pause_resume.setEnabled(true);
                pause_resume.setAlpha(1.0f);
                save.setEnabled(true);
                save.setAlpha(1.0f);
            } else if (recordingState == Constants.RecordingState.RECORDING_PAUSE) {
                save.setEnabled(true);

                record.setBackgroundDrawable(getResources().getDrawable(R.drawable.redmicropghone));
                record.setEnabled(true);
                record.setAlpha(1.0f);
                save.setAlpha(1.0f);
                pause_resume.setBackgroundDrawable(getResources().getDrawable(R.drawable.play_icon));

                pause_resume.setEnabled(true);
                pause_resume.setAlpha(1.0f);

            }
        }

    }

    /**
     * With a live recorder, back only asks whether to upload. Otherwise it releases the player,
     * logs pending statistics, clears the caches and removes the overlay before finishing. context
     * is set to null, so later callbacks that check it, such as loadPage, return early.
     */
    @Override
    public void onBackPressed() {
        clickBack = true;
        isSloganMedia = true;
        isDeleteRecordPopUpShow = false;
        if (mRecorder != null) {
            isConfirmPopUp = true;
            confirmDialog("", getString(R.string.confirm_essage), null);
        } else {
            try {
                if (mRecorder != null) {
                    mRecorder.release();
                    mRecorder = null;
                    recordingState = Constants.RecordingState.NONE;
                }
                if (mediaplayer != null) {
                    mediaplayer.stop();
                    mediaplayer.reset();
                    mediaplayer.release();
                    mediaplayer = null;
                }
                mRecorder = null;
                if (cTitle != null && logPageCount > 0 && readingDuration > 0) {
                    logPageView();
                }
                if (logPageViewTimer != null) {
                    logPageViewTimer.cancel();
                }
                logPageViewTimer = null;
                _bitmapCache.clear();
                _audioCache.clear();
                context = null;
                handler1.removeCallbacks(r);
                dismissHighlightView();
                mHighlightWM = null;
                super.onBackPressed();
                finish();
            } catch (Exception e) {
                Log.e("backexciption", e.getMessage());
            }
        }

    }


    /**
     * The home key stops and resets the shared player and drops its reference.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_HOME) {
            isListenMode_ = false;
            if (mediaplayer != null) {
                mediaplayer.stop();
                mediaplayer.reset();
                mediaplayer = null;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Closing the message dialog logs out after a concurrent-user notice. Otherwise it re-adds the
     * overlay unless the listen popup is open.
     */
    @Override
    public void onClickOk() {

        messageDialogFragment.dismiss();
        if (isConcurrentUser) {
            logOut();
            isConcurrentUser = false;
        } else {
            if (!isListenPopUpShow) {
                addHighlightViewOnWM();
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (newConfig.orientation != Configuration.ORIENTATION_LANDSCAPE) {
            int currentOrientation = newConfig.orientation;
        }


    }

    private void changeNextPrevButtonsPosition() {


    }
}
