/*
 * Shows one downloaded book title page by page, narrates each page with word-by-word highlighting,
 * records the student reading aloud, and reports reading, listening and page-view progress to the
 * server. onCreate either fetches the title through getTitleInfo or, after recreation, rebuilds
 * from the static caches. The first page image fixes the page size in resizePager, and
 * prepareReader then builds a new PageFlipView for cPageNumber. The renderer pulls bitmaps through
 * getPageBitmap and reports turns through onChangePage, which drives
 * prepareAudioHighlightAndBookmark, loadAudio, prepareMp3File and playAudio on the shared static
 * MediaPlayer. Audio is keyed by page number counted from the front (cPageNumber), bitmaps from
 * the back (key = numOfPages - cPageNumber + 1), and word buttons sit in a separate WindowManager
 * overlay that has to be removed and re-added as focus, dialogs and page position change.
 */
package com.braneria.nahlawanahilarabicreader.activity;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.RECORD_AUDIO;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.annotation.SuppressLint;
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
import android.view.View.OnClickListener;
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
import com.braneria.nahlawanahilarabicreader.fragment.AssesmentPopUp;
import com.braneria.nahlawanahilarabicreader.fragment.DeleteRecordDialog;
import com.braneria.nahlawanahilarabicreader.fragment.ListenRecordFragment;
import com.braneria.nahlawanahilarabicreader.fragment.MessageActivitiesFragment;
import com.braneria.nahlawanahilarabicreader.fragment.MessagePopUp;
import com.braneria.nahlawanahilarabicreader.fragment.MyReflectionPopUp;
import com.braneria.nahlawanahilarabicreader.listener.ServerResponse;
import com.braneria.nahlawanahilarabicreader.model.CheckActivites;
import com.braneria.nahlawanahilarabicreader.model.GetTitleInfoRequest;
import com.braneria.nahlawanahilarabicreader.model.GetTitleInfoResponse;
import com.braneria.nahlawanahilarabicreader.model.ListenInfo;
import com.braneria.nahlawanahilarabicreader.model.LogPageViewRequest;
import com.braneria.nahlawanahilarabicreader.model.NewFeaturesRealeseVersionInfo;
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

/**
 * Acts as the listener for the page renderer (page changes and flips), the zoom view, the
 * assessment, activities-message, listen and delete-recording dialogs. Several of these are wired
 * through static listener fields in onCreate and initView, so the most recently created reader
 * instance receives the callbacks.
 */
public class ReaderActivity extends BaseActivity implements View.OnClickListener, AssesmentPopUp.CloseClick,
        PageRender.OnChangePageListener, MessageActivitiesFragment.OnClickMessageListener,
        ReaderZoomView.ZoomViewListener, ListenRecordFragment.ListenInterface, DeleteRecordDialog.DeleteRecordingInterface {

    /**
     * Tags the request most recently sent to the server. Each request method stores its tag in
     * lastRequest before sending, and onLogin reads it after a re-login to repeat that request.
     */
    enum REQUESTS_ENUM {
        GetTitleInfo, AddTitleToFavorite, DeleteTitleFromFavorite, LoadAudioFile, LoadPage, LogReadingDone, LogPageView, SetBookmarkPage
    }
    /**
     * Passed to requestPermissions in checkPermission; onRequestPermissionsResult matches on it
     * before retrying captuerVoice.
     */
    static final int permsRequestCode = 200;
    public static Call<RemoveRecordResponse> removeRecordCall;
    /**
     * Static so it outlives activity recreation; onCreate's restore path reads it to resume a
     * recording or redraw the paused controls. Moves NONE -> RECORDING ->
     * RECORDING_PAUSE/RECORDING -> RECORDING_STOP, and back to NONE after a successful upload.
     */
    static Constants.RecordingState recordingState = Constants.RecordingState.NONE;
    /**
     * One player shared by every instance. It first holds the intro slogan, then page narration.
     * onBackPressed and onKeyDown set it to null, and a fresh onCreate replaces it.
     */
    static MediaPlayer mediaplayer;
    /**
     * One entry per page, created once per title in getTitleInfo; an entry is marked read when
     * narration for that page starts (handellPaperList). checkListeningDone needs every entry
     * marked.
     */
    static ArrayList<ReadPageModel> papersList;
    /**
     * A non-null recorder means a recording session exists; play, tasks, finish and back all
     * branch on it. It is released and nulled only after a successful upload or in onBackPressed.
     */
    static MediaRecorder mRecorder;
    /**
     * Raw narration bytes keyed by page number counted from the front, the same numbering as
     * cPageNumber. Filled by loadAudio's download callback and turned into playable audio by
     * prepareMp3File.
     */
    static Map<Integer, byte[]> _audioCache;
    /**
     * Page images keyed from the back: key = numOfPages - cPageNumber + 1, so with 10 pages page 1
     * is key 10 and page 10 is key 1. cachePage trims it to a window around the current page once
     * it holds more than maxCachSize entries.
     */
    static Map<Integer, Bitmap> _bitmapCache;
    /**
     * Marks bitmap keys already handed to the renderer as real images rather than the loading
     * placeholder. getPageBitmap writes it, checkPagesRunnable and onChangePage read it, and
     * cachePage clears it whenever the bitmap cache is trimmed.
     */
    static Map<Integer, Boolean> loadStatus;
    @SuppressLint("StaticFieldLeak")
    static DeleteRecordDialog deleteRecordDialog1;
    static String message = "";
    /**
     * Front-numbered page whose audio prepareMp3File loaded last; handellPaperList marks this page
     * as listened.
     */
    static int currentPageId = 0;
    static boolean isTurnOff = false;
    @SuppressLint("StaticFieldLeak")
    public static Title cTitle = null;
    public static boolean clickBack = false;
    /**
     * Set when the slogan finishes or when the renderer reports a page index above zero. The
     * highlight runnable and prepareAudioHighlightAndBookmark read it to decide whether to pause.
     */
    public static boolean isSloganFinish = false;
    /**
     * Current page counted from the front, starting at 1. In a two-page spread it is the left-hand
     * page and cPageNumber - 1 is the right-hand page; with an even page count it can reach
     * numOfPages + 1 when only the back page is shown. Spreads after the cover have odd values (3
     * shows pages 2 and 3).
     */
    static int cPageNumber = 0;
    /**
     * Static countdown that adds one second to readingDuration per tick. null means no timer is
     * running: computeReadingDuration only creates one when null, and every place that flushes the
     * page log cancels and nulls it.
     */
    static CountDownTimer logPageViewTimer;
    static boolean isFitstLaunch = true;
    /**
     * Whether narration should actually sound. playAudio starts the player only when this is true;
     * it is cleared by pause and stop, by lock detection and by leaving the app.
     */
    static boolean isListenMode = false;
    /**
     * Which side of a spread the prepared audio belongs to: 2 for the right-hand page (cPageNumber
     * - 1), which is read first, 1 for the left-hand page (cPageNumber). Set by prepareMp3File and
     * read by the highlight runnable, showHighlight, playAudio and stopAudio.
     */
    static int currentPage = 2;
    /**
     * Pending navigation to the activities screen, kept static so onCreate can rebuild the
     * confirmation dialog with the same intent after recreation.
     */
    static Intent intent = null;
    static int currentPosition = 0;
    /**
     * True while the shared player holds the slogan. prepareMp3File returns at once while it is
     * set, so page audio cannot replace the slogan before the slogan's completion listener clears
     * the flag.
     */
    static boolean isSloganMedia = true;
    /**
     * Set on the restore path; when the slogan completes with this set, the activity is recreated.
     */
    static boolean isRotate = false;
    /**
     * Milliseconds recorded in the current session, advanced by timer(); reaching 600000 (ten
     * minutes) triggers an automatic upload.
     */
    static int recordingCounter = 0;
    /**
     * The cached byte array last given to the player. playAudio compares it by reference with the
     * cache entry to avoid re-preparing audio that is already loaded.
     */
    static byte[] cAudio = null;
    ImageView myRelection;
    ImageView favoriteImageView, addBookmarkImageView, goToBookmarkImageView, stopAudioImageView, playAudioImageView, tasksImageView;
    RelativeLayout loadingViewLayout, slid_down_layout, slid_up_layout, zoomImagesLayout;
    ProgressBar progressBar;
    Button finishButton;
    TextView resultTextView;
    Button retryButton;
    ListenRecordFragment listenRecordFragment;
    Bitmap loadingViewBitmap;
    @SuppressLint("StaticFieldLeak")
    FrameLayout highlightZoomLayout;
    AlertDialog.Builder builder;
    AlertDialog alertDialog;
    AssesmentPopUp assesmentPopUp;
    MessagePopUp messagePopUp;
    MyReflectionPopUp myReflectionPopUp;
    DeleteRecordDialog deleteRecordDialog;
    MessageActivitiesFragment messageActivitiesFragment;
    MyTextView num_pages;
    ImageView record, pause_resume, play, save, startover, slid_up, slid_down;
    LinearLayout record_container, record_layout;
    ImageView newFeatuer;
    Runnable checkPagesRunnable;
    Runnable runnable;
    CountDownTimer logReadingTitleTimer;
    public boolean isReflectionShow = false;
    @SuppressLint("StaticFieldLeak")
    RelativeLayout highlightView, readerView;
    boolean readStoryShow = false;
    boolean isPaused = false;
    boolean isChangeOrientationScreen = false;
    /**
     * Rebuilt from scratch by every prepareReader call; many methods test it for null because it
     * does not exist until the first page image has arrived.
     */
    PageFlipView mPageFlipView = null;
    boolean isLocked = false;
    boolean isNoQuizPopUpShow = false;
    boolean isPressOnHome = false;
    boolean isFirstOpen = false;
    /**
     * Replaced in onCreate by the intent extra, which also uses this value as its default when the
     * extra is missing.
     */
    int titleID = 1471;
    boolean isActivityResumed = false;
    boolean isChangeOrientation = false;
    boolean isPause = false;
    boolean isListenMode_ = false;
    /**
     * Time of the last accepted click in elapsedRealtime milliseconds; onClick ignores clicks less
     * than 1000 ms after it.
     */
    long mLastClickTime = 0;
    boolean isReturnResponse = false;
    boolean makeRequest = false;
    public boolean isListenPopUpShow = false;
    public boolean isHilightAdded = false;
    boolean isHomePresed = false;
    boolean isMessagePopUpShow = false;
    ListenInfo cPageListenInfo = null;
    public boolean enableFinishButton = false;
    boolean isReadingTitleDone = false;
    boolean isReadingLastPage = false;
    boolean isDeleteRecordPopUpShow = false;
    boolean isConfirmPopUp = false;
    /**
     * Index i is the word's index in cPageListenInfo's word list, and each button's id is set to i
     * so click handlers can look up the word from the view.
     */
    Button highlightButtons[] = null;
    Runnable r;
    /**
     * Runs the narration highlight poll (runnable) and the page-bitmap poll (checkPagesRunnable);
     * handler1 runs only the recording timer, so each chain can be cancelled without touching the
     * other.
     */
    final Handler handler = new Handler();
    final Handler handler1 = new Handler();
    boolean isClickOnHighlight = false;
    /**
     * Size of the first page image divided by 8 (see loadPage); only the ratio between the two is
     * used. Zero means no page has arrived yet.
     */
    float pagerWidth = 0;
    float pagerHeight = 0;
    /**
     * Page height divided by page width, computed in resizePager; 1.25 means pages are a quarter
     * taller than they are wide.
     */
    float ratio = 0;
    /**
     * Milliseconds of reading since the last successful logPageView, added by the logPageViewTimer
     * ticks. Being an instance field, it starts from zero in each new activity instance.
     */
    int readingDuration = 0;
    /**
     * Page turns since the last successful logPageView; incremented in onChangePage and reset
     * together with readingDuration.
     */
    int logPageCount = 0;
    int ACTIVITIES_REQUEST_CODE = 105;
    /**
     * Size of one page in pixels on screen, from resizePager. mReaderlayoutParams is always two
     * page widths wide, and single-page layouts use half of it.
     */
    float mPageHeight = 0;
    float mPageWidth = 0;
    /**
     * Position and size of the reader area: width 2 * mPageWidth, height mPageHeight. The page
     * view, loading view and overlay window all copy their geometry from it.
     */
    RelativeLayout.LayoutParams mReaderlayoutParams = null;
    Handler audioHandler = null;
    /**
     * Read by onLogin to replay this request after re-authentication.
     */
    REQUESTS_ENUM lastRequest = REQUESTS_ENUM.GetTitleInfo;
    /**
     * True between onPageFlipping and onEndPageFlipping; showHighlight pauses narration during
     * this window and isZoomingMode refuses to zoom.
     */
    boolean isPageFlipping = false;
    /**
     * Set by showHighlight when a flip interrupts narration, so onEndPageFlipping resumes playback
     * exactly once.
     */
    boolean shouldCompleteAudio = false;
    /**
     * While true the touch listener returns false, leaving the gesture to the zoom handling
     * instead of the page flip.
     */
    boolean isZoomingMode = false;
    /**
     * Whether the current gesture has moved; a finger-up only counts as a flip release after a
     * move.
     */
    boolean isActionMove = false;
    private float startX;
    private float startY;
    @SuppressLint("ClickableViewAccessibility")
    private View.OnTouchListener handleTouch = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Returning false leaves the event unconsumed, so the zoom gesture handling gets it.
            if (isZoomingMode)
                return false;
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    isActionMove = false;
                    startX = event.getX();
                    startY = event.getY();
                    // Two-finger gestures are not fed to the flip, so a pinch does not start
                    // turning a page.
                    if (mPageFlipView != null && event.getPointerCount() == 1) {
                        mPageFlipView.onFingerDown(event.getX(), event.getY());
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        float endX = event.getX();
                        float endY = event.getY();
                        if (mPageFlipView != null && event.getPointerCount() == 1) {
                            // Example: down at (100, 200), up at (130, 210): differences 30 and 10
                            // are both within 50, so isAClick is true and onFingerUp is skipped.
                            // Up at (180, 200) is a difference of 80 and, after a move, releases
                            // the flip.
                            if (!isAClick(startX, endX, startY, endY) && isActionMove)
                                mPageFlipView.onFingerUp(event.getX(), event.getY());
                        }
                    }
                    break;
                case MotionEvent.ACTION_MOVE:// if we are moving the finger on the screen
                    isActionMove = true;

                    if (mPageFlipView != null && event.getPointerCount() == 1)
                        mPageFlipView.onFingerMove(event.getX(), event.getY());
                    break;
            }
            // Consuming the down event is what makes the following MOVE and UP events arrive at
            // this listener.
            return true;
        }
    };
    /**
     * Pixel distance in either axis beyond which a gesture stops counting as a click.
     */
    private int CLICK_ACTION_THRESHOLD = 50;
    /**
     * Cleared by prepareMp3File and set by the OnPreparedListener installed in playSlogan; the
     * completion listener only re-prepares page audio when it is set.
     */
    boolean isAudioPrepared = false;
    Call<ResponseBody> loadAudioCall = null;
    /**
     * Number of page bitmaps kept before cachePage trims the cache; half of it (4) is the window
     * reach on each side in getCurrentPageRelatedKeys.
     */
    int maxCachSize = 8;
    /**
     * Non-null once the overlay has been added at least once; dismissHighlightView only removes
     * the view when this is set.
     */
    private WindowManager mHighlightWM;
    private Call<GetTitleInfoResponse> getTitleInfoResponseCall;
    private Call<StatusResponse> statusResponseCall;

    @Override
    protected void onResume() {
        // Set before super.onResume so anything reacting to the resume already sees the activity
        // as resumed.
        isActivityResumed = true;
        super.onResume();
        try {
            isPaused = false;
            // Set by onUserLeaveHint and isDeviceLocked; the player was paused or stopped then, so
            // the audio for cPageNumber is fetched and played again.
            if (isPressOnHome || isLocked) {
                isPressOnHome = false;
                if (isLocked) {
                    isLocked = false;
                }
                loadAudio(cPageNumber);
            }
            if (isHomePresed) {
                isHomePresed = false;
                isReflectionShow = false;
            }
            MyApp.shouldGoToReader = false;
            // Starts the title over: the 40-second reading timer is restarted, the title is marked
            // as not read, and the reader is rebuilt at page 1 before fresh title data is
            // requested.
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
                // Refreshes the page counter for the new page 1, since no flip will happen to do
                // it.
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
            // The overlay was shown earlier; the activities and message dialogs are dismissed
            // first because addHighlightViewOnWM skips adding while either of them is showing.
            if (mHighlightWM != null) {
                dismissActivitiesMessage();
                dismissMessageDialog();
                if (!isListenPopUpShow) {
                    addHighlightViewOnWM();
                }
            }
            // Redraws the record, pause and save controls for a session that survived the pause.
            if (mRecorder != null) {
                updateUiRecording();
                if (recordingState == Constants.RecordingState.RECORDING_PAUSE) {
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        try {
            if (hasFocus) {
                if (cTitle != null && cTitle != null) {
                    if (!isListenPopUpShow) {
                        addHighlightViewOnWM();
                    }
                }
            } else {
                if (cTitle != null) {
                    dismissHighlightView();
                }
            }
        } catch (Exception e) {
        }
    }

    public void setMyReflectionPopUp() {
        // The flag is saved in onSaveInstanceState so the popup is reopened after recreation; the
        // close callback clears it.
        isReflectionShow = true;
        myReflectionPopUp = new MyReflectionPopUp(cTitle, new MyReflectionPopUp.Close() {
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

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean isZoomingMode(boolean visibility) {
        // Zoom is refused while a page is turning, and leaving zoom just hides the image layer.
        if (!visibility || isPageFlipping) {
            isZoomingMode = false;
            zoomImagesLayout.setVisibility(View.INVISIBLE);
        } else {
            isZoomingMode = true;
            boolean isCoverPage = false;
            // Back-page case: with an even page count and cPageNumber = numOfPages + 1, the first
            // key is 0, so that image is skipped. Example: 12 pages, cPageNumber 13 gives first
            // key 0 (skipped) and second key 1.
            if (mPageFlipView != null && mPageFlipView.isDoubleSided() && cTitle.getNumOfPages() %
                    2 == 0 && cPageNumber == cTitle.getNumOfPages() + 1) {
                isCoverPage = true;
            }
            if (!isCoverPage) {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) mPageWidth,
                        (int) mPageHeight);
                params.leftMargin = 0;
                params.topMargin = 0;
                zoomImagesLayout.removeAllViews();
                zoomImagesLayout.setVisibility(View.VISIBLE);
                ImageView imageView = new ImageView(ReaderActivity.this);
                // Example: 12 pages, cPageNumber 5 gives key 8; the spread's second image below is
                // key 9.
                Bitmap b = _bitmapCache.get(cTitle.getNumOfPages() - cPageNumber + 1);
                imageView.setImageBitmap(b);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                zoomImagesLayout.addView(imageView, params);
            }
            // The second image is only needed when a spread shows two pages; display mode 1 and
            // the front page show one.
            if (cPageNumber > 1 && mPageFlipView != null && mPageFlipView.isDoubleSided() && cTitle.getDisplayPageMode() != 1) {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) mPageWidth,
                        (int) mPageHeight);
                params.leftMargin = (int) mPageWidth;
                params.topMargin = 0;
                ImageView imageView = new ImageView(context);
                Bitmap nextBitmap = _bitmapCache.get(cTitle.getNumOfPages() - cPageNumber + 2);
                imageView.setImageBitmap(nextBitmap);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                // For the back page the first branch did not clear or show the layout, so it is
                // done here before adding the only image.
                if (isCoverPage) {
                    zoomImagesLayout.removeAllViews();
                    zoomImagesLayout.setVisibility(View.VISIBLE);
                }
                zoomImagesLayout.addView(imageView, params);
            }
        }
        return isZoomingMode;
    }

    /**
     * Click test used on finger-up: true when the finger moved at most CLICK_ACTION_THRESHOLD
     * pixels in both axes (the bounds are inclusive).
     */
    private boolean isAClick(float startX, float endX, float startY, float endY) {
        float differenceX = Math.abs(startX - endX);
        float differenceY = Math.abs(startY - endY);
        if (differenceX > CLICK_ACTION_THRESHOLD || differenceY > CLICK_ACTION_THRESHOLD) {
            return false;
        }
        return true;
    }

    /**
     * On API 23 and later, returns false and starts the system request if any of the microphone or
     * storage permissions is missing; the outcome arrives in onRequestPermissionsResult. Earlier
     * versions grant these at install time, so true is returned directly.
     */
    public boolean checkPermission() {
        if (Build.VERSION.SDK_INT >= 23) {
            if (ContextCompat.checkSelfPermission(context, RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(context, WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(context, READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(Constants.RECORDING_PERMISSIONS, permsRequestCode);
                return false;
            }
        }
        return true;
    }

    /**
     * True when position lies in the outer tenth of the reader width on either side. Example:
     * width 1000 gives true for 100 or less and for 900 or more.
     */
    private boolean isClickPositionWithinGreenArea(int position) {
        if (position <= mReaderlayoutParams.width * .1 || position >=
                (mReaderlayoutParams.width - (.1 * mReaderlayoutParams.width))) {
            return true;
        }
        return false;
    }

    /**
     * Starts a recording after the permission check. If the slogan still holds the player, it is
     * paused first (stopAudio does not replace it, since prepareMp3File returns early while
     * isSloganMedia is set), and the page controls and word buttons are prepared when some page
     * audio is already cached.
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
            // From here on the player belongs to page audio, so prepareMp3File stops returning
            // early.
            isSloganMedia = false;
        } else {
            Toast.makeText(context, getString(R.string.permission), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case permsRequestCode:
                // An empty results array (request interrupted) counts as denied.
                boolean readAccepted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
                if (readAccepted) {
                    captuerVoice();
                }
                break;
        }
    }

    /**
     * Restarts the one-second timer chain and the recorder. MediaRecorder.resume only exists from
     * API 24 (N), so older versions call start instead.
     */
    private void resumeRecording() {
        if (mRecorder != null) {
            try {
                timer();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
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
     * The state changes before the call, so the UI shows paused even when MediaRecorder.pause is
     * not available (before API 24) and the NoSuchMethodError is swallowed.
     */
    private void pauseRecording() {
        recordingState = Constants.RecordingState.RECORDING_PAUSE;
        if (mRecorder != null) {
            try {
                mRecorder.pause();
            } catch (java.lang.NoSuchMethodError e) {
            }
        }
    }

    /**
     * Tells the server every page's narration has been heard. On status 0 the title is marked, so
     * the callers' isListeningDone checks stop sending it again.
     */
    public void LogListeningDone() {
        TitleRequest re = new TitleRequest();
        re.setTitleID(titleID);
        serverManger.LogListeningDone(Apis.LOG_LISTEN_DONE, re, new ServerResponse() {

            @Override
            public void onSucess(JSONObject jsonObject) {
                if (parserManger.logListenDoneParser(jsonObject).getStatus().getID() == 0)
                    cTitle.setListeningDone(true);
            }

            @Override
            public void onFailed(JSONObject jsonObject) {

            }

            @Override
            public void onDownLoadFile(ResponseBody response) {

            }

            @Override
            public void onAuth() {

            }

            @Override
            public void onNoInternetConnection(String message) {

            }

            @Override
            public void onConcurentUser() {

            }
        });
    }

    /**
     * Does nothing while a recorder exists, so a second tap cannot start a second session. The
     * output is an MPEG-4 container with AAC audio at <external storage root>/<titleID>.mp3, the
     * same path getFilename later uploads.
     */
    private void startRecording() {
        if (mRecorder == null) {
            recordingCounter = 0;
            mRecorder = new MediaRecorder();
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            String pathSave = Environment.getExternalStorageDirectory()
                    .getPath();
            mRecorder.setOutputFile(pathSave + "/" + titleID + ".mp3");
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            try {
                mRecorder.prepare();
                mRecorder.start();
                recordingState = Constants.RecordingState.RECORDING;
                timer();
                updateUiRecording();
                record.setBackgroundDrawable(getResources().getDrawable(R.drawable.redmicropghone));
                record.setEnabled(false);
                record.setAlpha(.5f);
            } catch (IOException e) {
                mRecorder.release();
                mRecorder = null;
            }
        }
    }

    /**
     * The state guard keeps stop from being called twice on one session. The recorder is not
     * released here; a successful upload or onBackPressed does that.
     */
    private void stopRecording() {
        if (mRecorder != null && recordingState != Constants.RecordingState.RECORDING_STOP) {
            recordingState = Constants.RecordingState.RECORDING_STOP;
            mRecorder.stop();
        }
    }

    /**
     * Path of the recording for the upload. createNewFile does nothing when the file already
     * exists, so an existing recording is kept, and only ensures a file is there otherwise.
     */
    private String getFilename() {
        String filepath = Environment.getExternalStorageDirectory().getPath();
        File file = new File(filepath + "/" + titleID + ".mp3");
        try {
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        String file_path = file.getAbsolutePath();
        return file_path;
    }

    /**
     * Same path as getFilename, returned as a File.
     */
    private File getFilenamePath() {
        String filepath = Environment.getExternalStorageDirectory().getPath();
        File file = new File(filepath + "/" + titleID + ".mp3");
        try {
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }

    /**
     * Three attempts in turn: the path as given, the canonical path, then the app's private-file
     * deletion by bare name, which only reaches files in the app's own files directory.
     */
    public void deleteFile(File file) {
        File file1 = new File(file.getPath());
        file1.delete();
        if (file1.exists()) {
            try {
                file1.getCanonicalFile().delete();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (file1.exists()) {
                getApplicationContext().deleteFile(file1.getName());
            }
        }
    }

    @Override
    public void onCloseClick() {
        isListenPopUpShow = false;
        isHilightAdded = false;
        readStoryShow = false;
        if (assesmentPopUp != null)
            assesmentPopUp.dismiss();
    }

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

    @Override
    public void onLogin(boolean isSuccess) {
        if (isSuccess) {
            if (lastRequest == REQUESTS_ENUM.GetTitleInfo)
                getTitleInfo();
            else if (lastRequest == REQUESTS_ENUM.LoadAudioFile)
                loadAudio(cPageNumber);
            else if (lastRequest == REQUESTS_ENUM.AddTitleToFavorite)
                addTitleToFavorite();
            else if (lastRequest == REQUESTS_ENUM.DeleteTitleFromFavorite)
                deleteTitleFromFavorite();
            else if (lastRequest == REQUESTS_ENUM.LogReadingDone) {
                logReadingDone();
                if (checkListeningDone() && !cTitle.isListeningDone())
                    LogListeningDone();
            } else if (lastRequest == REQUESTS_ENUM.LogPageView)
                logPageView();
            else if (lastRequest == REQUESTS_ENUM.SetBookmarkPage)
                setBookmarkPage();
        } else {
            if (lastRequest == REQUESTS_ENUM.GetTitleInfo)
                setError(R.string.general_Failed_error, View.VISIBLE);
            else
                showMessage(getResources().getString(R.string.general_Failed_error));
        }
    }

    /**
     * Collapses the recording controls: container hidden, the slide-up handle swapped for the
     * slide-down handle.
     */
    public void slideUp(View view) {
        Animation slideUp = AnimationUtils.loadAnimation(view.getContext(),
                R.anim.slide_up);
        slideUp.setDuration(200);
        view.startAnimation(slideUp);
        record_container.setVisibility(View.GONE);
        slid_up_layout.setVisibility(View.GONE);
        slid_down_layout.setVisibility(View.VISIBLE);
    }

    /**
     * Starts the up-down animation on the new-feature icon.
     */
    public void animateImageView() {
        Animation animationFadein;
        animationFadein = AnimationUtils.loadAnimation(context,
                R.anim.up_down);
        animationFadein.setInterpolator(new LinearInterpolator());
        newFeatuer.startAnimation(animationFadein);
    }

    /**
     * Expands the recording controls, the reverse of slideUp.
     */
    public void slideDown(View view) {
        Animation startAnimation = AnimationUtils.loadAnimation(view.getContext(),
                R.anim.slide_down);
        startAnimation.setDuration(200);
        record_container.setVisibility(View.VISIBLE);
        view.startAnimation(startAnimation);
        slid_down_layout.setVisibility(View.GONE);
        slid_up_layout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On a fresh open, rotation is limited to the current orientation family. loadAudio's
        // callbacks set it back to unspecified after the first audio request ends.
        if (savedInstanceState == null) {
            cTitle = new Title();
            logPageViewTimer = null;
            if (Util.isOrientationPortrait(context))
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            else
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
        setContentView(R.layout.reader_activity);
        // From Android O the overlay window uses TYPE_APPLICATION_OVERLAY, which needs this
        // permission, so the system settings screen opens when it is missing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (!Settings.canDrawOverlays(this)) {
                Intent interSystem = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
                startActivity(interSystem);
            }
        }
        audioHandler = new Handler();
        isListenMode_ = false;
        try {
            // Intent extras first; a saved listen-mode value then overrides the intent's.
            titleID = getIntent().getIntExtra(Constants.TITLE_ID, 1471);
            isListenMode_ = getIntent().getBooleanExtra(Constants.IS_LISTEN_MODES, false);
            if (savedInstanceState != null) {
                isListenMode_ = savedInstanceState.getBoolean(Constants.IS_LISTEN_MODES, false);
            }
        } catch (Exception e) {
        }
        if (savedInstanceState != null) {
            isPause = savedInstanceState.getBoolean("isPause", false);
            isReflectionShow = savedInstanceState.getBoolean("isReflectionShow", false);
        }
        initView();
        initLoadingView();
        // Static hook: the renderer reports page changes to whichever reader registered last.
        PageRender.onChangePageListener = this;
        // Restore path. cTitle is a static left over from the previous instance, so it is non-null
        // only when that instance loaded a title.
        if (savedInstanceState != null && cTitle != null) {
            readStoryShow = savedInstanceState.getBoolean(Constants.READ_STORY_SHOW, false);
            isNoQuizPopUpShow = savedInstanceState.getBoolean("isNoQuizPopUpShow", false);
            isReadingLastPage = savedInstanceState.getBoolean("islastPage");
            isFitstLaunch = false;
            if (savedInstanceState != null) {
                isConfirmPopUp = savedInstanceState.getBoolean("isConfirmPopUp");
                // A session that was recording continues with a new timer chain; a paused one only
                // has its buttons redrawn.
                if (recordingState == Constants.RecordingState.RECORDING) {
                    resumeRecording();
                } else if (recordingState == Constants.RecordingState.RECORDING_PAUSE) {
                    record.setAlpha(.5f);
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
            isRotate = true;
            updateUI();
            isHilightAdded = false;
            enableFinishButton = savedInstanceState.getBoolean("enableFinishButton");
            finishButton.setEnabled(true);
            finishButton.setAlpha(1.0f);
            // The slogan was still playing before recreation, so the static player simply
            // continues.
            if (isSloganMedia) {
                mediaplayer.start();
            }
            // The front page (key numOfPages) being cached means its size is known, and the reader
            // can be rebuilt without a download; otherwise the front page is requested again.
            if (_bitmapCache.get(cTitle.getNumOfPages()) != null) {
                pagerWidth = _bitmapCache.get(cTitle.getNumOfPages()).getWidth();
                pagerHeight = _bitmapCache.get(cTitle.getNumOfPages()).getHeight();

                resizePager();
                // Keeps the same content visible after rotation. On a tablet going to portrait
                // with the right-hand page playing (currentPage 2), the view steps back one page
                // to that page. Going to landscape, an even cPageNumber steps forward because
                // spreads use odd numbers: 4 becomes 5, showing pages 4 and 5.
                if (Util.isTablet(context) && Util.isOrientationPortrait(context) && currentPage == 2) {
                    cPageNumber--;
                } else if (cTitle.getDisplayPageMode() != 1 && Util.isTablet(context) && !Util.isOrientationPortrait(context)
                        && cPageNumber % 2 == 0) {
                    cPageNumber++;
                }

                // Runs before the clamp below, so cPageNumber 1 asks for page 0, which has no
                // cached audio and is skipped by prepareMp3File.
                prepareMp3File(cPageNumber - 1);
                if (cPageNumber <= 0)
                    cPageNumber = 1;
                prepareReader();
            } else {
                loadPage(cTitle.getNumOfPages());
            }
            if (isConfirmPopUp) {
                // Rebuilds the upload-confirmation dialog dismissed in onSaveInstanceState,
                // reusing the static intent.
                confirmDialog("", getString(R.string.confirm_essage), intent);
            }
            // A title not yet read restarts the 40-second reading timer, since a timer from the
            // old instance cannot update this one's views.
            if (!cTitle.isReadingDone()) {
                logCompleteReadingTitleTimer();
            }
            computeReadingDuration();
            updateUiRecording();
            // Refreshes the title from the server even on restore.
            getTitleInfo();
            if (isReflectionShow) {
                dismissHighlightView();
                setMyReflectionPopUp();
            }
            myRelection.setAlpha(1.0f);
            myRelection.setEnabled(true);
        } else {

            // Fresh open: a player left over from an earlier reader is released before its
            // replacement is created.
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
            cPageNumber = 0;
            isFitstLaunch = true;
            // Stays null until getTitleInfo succeeds; onClick ignores clicks until then.
            cTitle = null;
            save.setAlpha(.5f);
            if (!Util.isOrientationPortrait(context) && savedInstanceState == null) {
                isFirstOpen = true;
            }
            save.setEnabled(false);
            // The slogan is skipped in mute mode.
            if (!MyApp.getStudent().isMuteMode() && savedInstanceState == null) {
                playSlogan();
            }
            getTitleInfo();
            initAudiosImagesCache();

        }
        // Polls every 500 ms until the bitmaps for what is on screen are cached, then rebuilds the
        // reader so the renderer swaps the loading placeholders for real images. Single-page mode
        // needs the current key cached and not yet marked in loadStatus, and marks it; a spread
        // needs both keys cached.
        checkPagesRunnable = new Runnable() {
            @Override
            public void run() {
                boolean isReady = false;
                if (mPageFlipView != null && !mPageFlipView.isDoubleSided()) {
                    // Example: 10 pages, cPageNumber 4 gives key 7; a spread also checks key 8
                    // below.
                    int cPageIndex = cTitle.getNumOfPages() - cPageNumber + 1;
                    if (_bitmapCache.get(cPageIndex) != null && loadStatus.get(cPageIndex) == null) {
                        loadStatus.put(cPageIndex, true);
                        isReady = true;
                    } else {
                        if (_bitmapCache.get(cPageIndex) != null && loadStatus.get(cPageIndex) != null) {

                        }
                    }
                } else {

                    int cPageIndex = cTitle.getNumOfPages() - cPageNumber + 1;
                    Log.e("nnnnnnnnnnnnReader", "checkPagesRunnable cPageNumber: " + cPageNumber + "loadStatus.get(cPageIndex) : " + loadStatus.get(cPageIndex) + "loadStatus.get(cPageIndex + 1): " + loadStatus.get(cPageIndex + 1));
                    if (_bitmapCache.get(cPageIndex) != null && _bitmapCache.get(cPageIndex + 1) != null) {
                        isReady = true;
                    }
                }
                if (isReady) {
                    prepareReader();
                    // Ready: this poll stops. Not ready: it reposts itself.
                    handler.removeCallbacks(this);
                } else {
                    handler.postDelayed(this, 500);
                }
            }
        };
        // Runs every 100 ms while narration plays to move the highlight. Once the player stops, it
        // decides what comes next: a word tap ends with stopAudio; the end of the right-hand page
        // (currentPage 2, under 600 ms left) continues with the left-hand page; the end of the
        // left-hand page stops; anything else is a pause.
        runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    // isClickOnHighlight is set by word taps, so a single word's playback ends
                    // when this runnable fires after the word's duration.
                    if (mediaplayer.isPlaying() && !isClickOnHighlight) {
                        showHighlight();
                        handler.postDelayed(this, 100);
                    } else {
                        handler.removeCallbacks(this);
                        if (isClickOnHighlight) {
                            stopAudio();
                        } else
                        if (mPageFlipView != null && mPageFlipView.isDoubleSided() && currentPage == 2 && (mediaplayer.getDuration() - mediaplayer.getCurrentPosition() < 600)) {
                            // Past the last page (the back-page position) once the slogan is done,
                            // there is no left-hand page to play.
                            if (cPageNumber > cTitle.getNumOfPages() && isSloganFinish) {
                                pauseAudio();
                            } else {
                                // Display mode 3 continues only when the left-hand page's audio is
                                // already cached; other modes prepare and play it directly.
                                if (cTitle.getDisplayPageMode() == 3) {
                                    if (mPageFlipView != null && mPageFlipView.isDoubleSided()) {
                                        if (_audioCache.get(cPageNumber) != null) {
                                            prepareMp3File(cPageNumber);
                                            playAudio();
                                        } else {
                                            stopAudio();
                                        }
                                    }
                                } else {
                                    prepareMp3File(cPageNumber);
                                    playAudio();
                                }
                            }
                        } else if (mPageFlipView != null && mPageFlipView.isDoubleSided() && _audioCache.get(cPageNumber - 1) != null && currentPage == 1 && (mediaplayer.getDuration() - mediaplayer.getCurrentPosition() < 600)) {
                            stopAudio();
                        } else {
                            pauseAudio();
                        }
                    }
                } catch (Exception e) {
                }
            }
        };
        // Reopens dialogs that were showing before recreation; onSaveInstanceState dismissed them
        // and stored these flags.
        if (savedInstanceState != null) {
            if (recordingState == Constants.RecordingState.RECORDING) {
                updateUiRecording();
            }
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
     * New empty caches for a freshly opened title, shared statically with any recreated instance.
     */
    private void initAudiosImagesCache() {
        _audioCache = new HashMap<>();
        _bitmapCache = new HashMap<>();
        loadStatus = new HashMap<>();
    }

    /**
     * Placeholder image that getPageBitmap returns while a page is still downloading.
     */
    private void initLoadingView() {
        loadingViewBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.loading_);
    }

    /**
     * Sets the record, pause/resume, save, start-over and play controls from whether the title
     * already has an uploaded recording and from recordingState. Without an uploaded recording,
     * start-over and play are hidden; with one, play is always enabled.
     */
    public void enableDiableButtons() {
        if (cTitle.isHasRecording()) {
            startover.setEnabled(true);
            startover.setAlpha(1.0f);
            if (recordingState != Constants.RecordingState.RECORDING) {
                record.setEnabled(true);
                record.setAlpha(1.0f);
                record.setBackgroundDrawable(getResources().getDrawable(R.drawable.microphone));
                pause_resume.setAlpha(.5f);
                pause_resume.setEnabled(false);
                pause_resume.setBackgroundDrawable(getResources().getDrawable(R.drawable.play_icon));

            } else {
                record.setEnabled(false);
                record.setAlpha(.5f);
                record.setBackgroundDrawable(getResources().getDrawable(R.drawable.redmicropghone));
            }


            save.setAlpha(.5f);
            save.setEnabled(false);
            // Paused session: pause/resume (showing play) and save are usable, record is not, so
            // only one session exists at a time.
            if (recordingState == Constants.RecordingState.RECORDING_PAUSE) {
                record.setAlpha(.5f);
                record.setEnabled(false);
                pause_resume.setEnabled(true);
                pause_resume.setAlpha(1.0f);
                save.setAlpha(1.0f);
                save.setEnabled(true);
                pause_resume.setBackgroundDrawable(getResources().getDrawable(R.drawable.play_icon));

            } else if (recordingState == Constants.RecordingState.RECORDING) {
                record.setAlpha(.5f);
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
                pause_resume.setEnabled(true);
                pause_resume.setAlpha(1.0f);
                save.setAlpha(.5f);
                save.setEnabled(false);
                record.setBackgroundDrawable(getResources().getDrawable(R.drawable.microphone));

            }

            play.setEnabled(true);
            play.setAlpha(1.0f);
        } else {
            startover.setVisibility(View.GONE);
            play.setVisibility(View.GONE);
            save.setAlpha(.5f);
            save.setEnabled(false);
            if (recordingState != Constants.RecordingState.RECORDING) {
                pause_resume.setEnabled(false);
                pause_resume.setAlpha(.5f);
                record.setEnabled(true);
                record.setAlpha(1.0f);
            } else {
                record.setEnabled(false);
                record.setAlpha(.5f);
            }
            if (recordingState == Constants.RecordingState.RECORDING_PAUSE) {
                record.setAlpha(.5f);
                record.setEnabled(false);
                pause_resume.setEnabled(true);
                pause_resume.setAlpha(1.0f);
                save.setAlpha(1.0f);
                record.setBackgroundDrawable(getResources().getDrawable(R.drawable.microphone));
                save.setEnabled(true);
                pause_resume.setBackgroundDrawable(getResources().getDrawable(R.drawable.play_icon));

            } else if (recordingState == Constants.RecordingState.RECORDING) {
                record.setAlpha(.5f);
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
                pause_resume.setAlpha(.5f);
                save.setAlpha(.5f);
                save.setEnabled(false);
            }

        }

    }

    /**
     * Shows the animated new-feature icon two seconds after start when one of the student's
     * release-info entries matches the icon's tag version (set in initView) and asks for the
     * features to be shown.
     */
    public void isNews() {
        if (MyApp.getStudent().getNewFeaturesRealeseVersionInfo() != null) {
            for (int i = 0; i < MyApp.getStudent().getNewFeaturesRealeseVersionInfo().size(); i++) {
                if (MyApp.getStudent().getNewFeaturesRealeseVersionInfo().get(i) != null && ((NewFeaturesRealeseVersionInfo) MyApp.getStudent().getNewFeaturesRealeseVersionInfo().get(i)).getVersion().equalsIgnoreCase(newFeatuer.getTag() + "") &&
                        ((NewFeaturesRealeseVersionInfo) MyApp.getStudent().getNewFeaturesRealeseVersionInfo().get(i)).isShowNewFeatures()) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            newFeatuer.setVisibility(View.VISIBLE);
                            Util.upDownAnimationImage(ReaderActivity.this, newFeatuer);
                        }
                    }, 2000);
                }

            }
        }
    }

    /**
     * Binds the controls and sets their starting state: most buttons disabled or dimmed until the
     * title loads. The overlay layout is inflated separately because it lives in its own window.
     */
    private void initView() {

        // Inflated with no parent; addHighlightViewOnWM supplies its window layout parameters.
        highlightZoomLayout = (FrameLayout) ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.highlight_layout, null);
        highlightView = (RelativeLayout) highlightZoomLayout.findViewById(R.id.highlightView);
        zoomImagesLayout = (RelativeLayout) highlightZoomLayout.findViewById(R.id.zoomImagesLayout);
        readerView = (RelativeLayout) findViewById(R.id.readerView);
        myRelection = (ImageView) findViewById(R.id.myRelection);
        myRelection.setAlpha(.5f);
        newFeatuer = (ImageView) findViewById(R.id.newFeatuer);
        newFeatuer.setVisibility(View.INVISIBLE);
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
        num_pages = findViewById(R.id.num_pages);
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
        // Uses the same view id as record_container, so both fields point at the recording
        // controls.
        record_layout = (LinearLayout) findViewById(R.id.record_container);
        isNews();
        // Consumer accounts get no recording controls or expand handle.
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
        startover.setAlpha(.5f);
        startover.setOnClickListener(this);
        play = (ImageView) findViewById(R.id.play);
        loadingViewLayout.setVisibility(View.INVISIBLE);
        finishButton.setEnabled(false);
        finishButton.setAlpha(.5f);
        resetPlayerButtons(false);
        // Static hook: the zoom view reports to the reader registered last.
        ReaderZoomView.listener = this;
        // Playing the uploaded recording first refreshes the recording controls when a session
        // exists.
        play.setOnClickListener(new OnClickListener() {
            public void onClick(final View v) throws IllegalArgumentException, SecurityException, IllegalStateException {
                if (mRecorder != null) {
                    updateUiRecording();
                }
                listenToMyRecordingPopUp();
            }
        });
    }

    /**
     * Asks whether to delete the uploaded recording; answers come back through onYesClick and
     * onNoClick.
     */
    public void showDeleteRecordPopup() {
        deleteRecordDialog = new DeleteRecordDialog(getResources().getString(R.string.delete_recording_title),
                getResources().getString(R.string.delete_recording_message), this);
        isDeleteRecordPopUpShow = true;
        FragmentManager fm = getSupportFragmentManager();
        deleteRecordDialog.show(fm, "deleterecord");
    }

    public void confirmDialog(String title, String message, Intent intent) {
        // The title argument is not passed on; the dialog shows an empty title with the message.
        // Yes uploads the current recording and then opens intent when non-null; no just closes.
        // It cannot be cancelled, so one of the two answers must be chosen.
        deleteRecordDialog1 = new DeleteRecordDialog("", message, new DeleteRecordDialog.DeleteRecordingInterface() {
            @Override
            public void onYesClick() {
                isConfirmPopUp = false;
                uploadRecordToServer(intent, false);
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
     * Deletes the uploaded recording on the server. On status 0 the record controls reset, the
     * title is marked as having no recording and is fetched again; another status shows the
     * server's message.
     */
    public void removeRecordFromServer() {
        GetTitleInfoRequest titleInfoRequestModel = new GetTitleInfoRequest();
        titleInfoRequestModel.setTitleID(cTitle.getTitleID());
        serverManger.removeRcord(Apis.REMOVE_RECORDING, titleInfoRequestModel, new ServerResponse() {
            public void onSucess(JSONObject jsonObject) {
                Util.DismissProggresDialog();
                if (parserManger.removeRecordResponse(jsonObject).getStatus().getID() != 0) {
                    showMessage(parserManger.removeRecordResponse(jsonObject).getStatus().getErrorMessage());
                } else {
                    record.setEnabled(true);
                    record.setAlpha(1.0f);
                    startover.setEnabled(false);
                    // A session that is recording or paused keeps its state; only an idle state is
                    // forced back to NONE.
                    if (recordingState != Constants.RecordingState.RECORDING && recordingState != Constants.RecordingState.RECORDING_PAUSE )
                        recordingState = Constants.RecordingState.NONE;
                    cTitle.setHasRecording(false);
                    play.setVisibility(View.GONE);
                    startover.setAlpha(.5f);
                    // Without a live session there is nothing to pause or resume.
                    if (mRecorder == null) {
                        pause_resume.setAlpha(.5f);
                        pause_resume.setEnabled(false);
                    }
                    getTitleInfo();
                }
            }

            @Override
            public void onDownLoadFile(ResponseBody response) {

            }

            public void onFailed(JSONObject result) {
                Util.DismissProggresDialog();
                showMessage(getResources().getString(R.string.general_Failed_error));
            }

            @Override
            public void onNoInternetConnection(String message) {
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
        });
    }

    /**
     * Opens the player for the uploaded recording; isListenPopUpShow keeps the overlay from being
     * added over it.
     */
    public void listenToMyRecordingPopUp() {
        isListenPopUpShow = true;

        listenRecordFragment = new ListenRecordFragment(context, cTitle.getRecordingPath(), this);
        FragmentManager fm = getSupportFragmentManager();
        listenRecordFragment.setCancelable(false);
        listenRecordFragment.show(fm, "listenDialog");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        if (isConfirmPopUp) {
            deleteRecordDialog1.dismiss();
        }
        isChangeOrientationScreen = true;
        outState.putBoolean("isMessagePopUpShow", isMessagePopUpShow);
        outState.putBoolean("isNoQuizPopUpShow", isNoQuizPopUpShow);
        if (isMessagePopUpShow)
            messagePopUp.dismiss();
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
                // pauseRecording sets RECORDING_PAUSE; the state goes back to RECORDING so
                // onCreate calls resumeRecording.
                recordingState = Constants.RecordingState.RECORDING;
            }
        }
        if (isReflectionShow) {
            myReflectionPopUp.dismiss();
        }
        // The overlay window would otherwise stay attached after this activity is destroyed.
        dismissHighlightView();
        // The static timer's ticks would keep updating this instance's readingDuration; cancelling
        // and nulling it lets computeReadingDuration in the next instance create a fresh one.
        if (logPageViewTimer != null) {
            logPageViewTimer.cancel();
            logPageViewTimer = null;
        }
    }

    /**
     * Pauses and stops any session, then uploads the recording file. On status 0 the returned
     * recording path is stored, the story popup appears, the recorder is released, the state
     * returns to NONE and intent (when given) opens the activities screen. isAutoUpload is
     * accepted but not read here.
     */
    public void uploadRecordToServer(final Intent intent, boolean isAutoUpload) {
        if (isInternetConnected()) {
            if (mRecorder != null) {
                if (recordingState == Constants.RecordingState.RECORDING) {
                    pauseRecording();
                }
            }
            stopRecording();
            File file = new File(String.valueOf(getFilename()));
            if (!isFinishing())
                Util.ShowProggresDialog(this, getString(R.string.loading));
            // Stops the ten-minute counter so it cannot trigger a second upload while this one
            // runs.
            handler1.removeCallbacks(r);
            serverManger.uploadFile(Apis.UPLOAD_RECORD, file, new ServerResponse() {
                @Override
                public void onSucess(JSONObject jsonObject) {
                    Util.DismissProggresDialog();
                    if (parserManger.uploadRecordReaderParser(jsonObject).getStatus().getID() != 0) {
                        showMessage(parserManger.uploadRecordReaderParser(jsonObject).getStatus().getErrorMessage());
                    } else {
                        recordingCounter = 0;
                        cTitle.setRecordingPath(parserManger.uploadRecordReaderParser(jsonObject).getRecordingPath());
                        cTitle.setHasRecording(true);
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
                public void onFailed(JSONObject jsonObject) {
                    Util.DismissProggresDialog();
                    showMessage(getResources().getString(R.string.general_Failed_error));
                }

                @Override
                public void onDownLoadFile(ResponseBody response) {

                }

                @Override
                public void onAuth() {
                    Util.DismissProggresDialog();
                    authenticateAccount();
                }

                @Override
                public void onNoInternetConnection(String message) {
                    Util.DismissProggresDialog();
                    showMessage(message);
                }

                @Override
                public void onConcurentUser() {
                    Util.DismissProggresDialog();
                    dismissHighlightView();
                    concurrentUser();
                }
            });
        } else
            showMessage(context.getResources().getString(R.string.no_internet));
    }

    /**
     * Derives on-screen page size from the image aspect ratio. Portrait: page width is the screen
     * width minus 200 px (tablet) or 100 px (phone), height width * ratio. Example: tablet width
     * 1200, ratio 1.25 gives 1000 x 1250. The reader area is two widths (2000), centred with left
     * margin (1200 - 2000) / 2 = -400. Landscape: width comes from the screen height and shrinks
     * to fit half the screen width when two pages would not fit.
     */
    private void resizePager() {
        ratio = pagerHeight / pagerWidth;
        if (Util.isOrientationPortrait(context)) {
            if (Util.isTablet(context))
                mPageHeight = (Util.getScreenWidth() - 200) * ratio;
            else
                mPageHeight = (Util.getScreenWidth() - 100) * ratio;


            mPageWidth = mPageHeight / ratio;
            // Wide images are shown at least square: height is raised to the width.
            if (mPageHeight < mPageWidth) {
                mPageHeight = mPageWidth;
            }
            mReaderlayoutParams = new RelativeLayout.LayoutParams((int) mPageWidth * 2, (int) mPageHeight);
            mReaderlayoutParams.leftMargin = (int) ((getWindowManager().getDefaultDisplay().getWidth() -
                    (mPageWidth * 2)) / 2f);

            // About a tenth (9% on tablets) of the screen height is kept out of vertical centring,
            // with 10 px added to the top margin.
            int deltaH = (int) (Util.getScreenHeight() * .10);
            if (Util.isTablet(context)) {
                deltaH = (int) (Util.getScreenHeight() * .09);
            }
            int topMargin = (int) ((Util.getScreenHeight() - mPageHeight - deltaH) / 2f);
            mReaderlayoutParams.topMargin = topMargin + 10;
        } else {
            if (Util.isTablet(context)) {
                // Example phone: height 1080, ratio 1.25 gives width (1080 - 20) / 1.25 = 848 and
                // height 1060. Two pages (1696) fit a 2340-pixel screen, so no shrinking happens.
                mPageWidth = (Util.getScreenHeight() - 310) / ratio + 15;
            } else
                mPageWidth = (Util.getScreenHeight() - 20) / ratio;

            mPageHeight = ratio * mPageWidth;
            if ((mPageWidth * 2) > Util.getScreenWidth()) {
                if (Util.isTablet(context)) {
                    mPageHeight = ratio * ((Util.getScreenWidth() / 2) - 310) + 15;
                } else
                    mPageHeight = ratio * (Util.getScreenWidth() / 2 - 20);

                mPageWidth = mPageHeight / ratio;
            }
            mReaderlayoutParams = new RelativeLayout.LayoutParams((int) mPageWidth * 2, (int) mPageHeight);
            mReaderlayoutParams.leftMargin = (int) ((getWindowManager().getDefaultDisplay().getWidth() - (mPageWidth * 2)) / 2f);
            mReaderlayoutParams.topMargin = (int) (((Util.getScreenHeight() - mPageHeight) - (Util.getScreenHeight() * .05)) / 2);
        }
        progressBar.setVisibility(View.GONE);

        // Moves to the current page. Before any page is set (cPageNumber 0) the front key
        // numOfPages is passed, which prepareAudioHighlightAndBookmark turns into cPageNumber 1.
        prepareAudioHighlightAndBookmark((cPageNumber < 1) ? cTitle.getNumOfPages() : (cTitle.getNumOfPages() -
                cPageNumber) + 1, true);
    }

    /**
     * In spread mode, slides the reader sideways when moving between a one-page view and a
     * two-page view. The front page (1) and back page (numOfPages + 1, even counts only) centre
     * one page; their neighbours (3 and numOfPages - 1) centre two. The overlay is then re-placed
     * at the new position.
     */
    private void changePagerPositionInView() {
        if (mPageFlipView != null && mPageFlipView.isDoubleSided()) {
            if (cPageNumber == 1 || cPageNumber == 3) {
                // The animation interpolates the margin from oldValue over 500 ms. Example: old
                // -400, new 100: delta 500, so halfway the margin is -150.
                final int oldValue = mReaderlayoutParams.leftMargin;
                if (cPageNumber == 1) {
                    if (Util.isTablet(context)) {
                        // Centres a single page width; the large negative right margin stops the
                        // two-page-wide view from being squeezed to fit.
                        mReaderlayoutParams.leftMargin = (int) ((getWindowManager().getDefaultDisplay().getWidth() - mPageWidth) / 2f);
                        mReaderlayoutParams.rightMargin = -500;
                    } else {
                        mReaderlayoutParams.leftMargin = (int) ((getWindowManager().getDefaultDisplay().getWidth() - mPageWidth) / 2f);
                        mReaderlayoutParams.rightMargin = -500;

                    }
                    final int newValue = mReaderlayoutParams.leftMargin - oldValue;
                    Animation a = new Animation() {
                        @Override
                        protected void applyTransformation(float interpolatedTime, Transformation t) {
                            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mPageFlipView.getLayoutParams();
                            lp.leftMargin = (int) (newValue * interpolatedTime) + oldValue;
                            mPageFlipView.setLayoutParams(lp);
                        }
                    };
                    a.setDuration(500);
                    mPageFlipView.startAnimation(a);
                } else {
                    mReaderlayoutParams.leftMargin = (int) ((getWindowManager().getDefaultDisplay().getWidth() -
                            (mPageWidth * 2)) / 2f);
                    final int newValue = mReaderlayoutParams.leftMargin - oldValue;
                    Animation a = new Animation() {
                        @Override
                        protected void applyTransformation(float interpolatedTime, Transformation t) {
                            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mPageFlipView.getLayoutParams();
                            lp.leftMargin = (int) (newValue * interpolatedTime) + oldValue;
                            mPageFlipView.setLayoutParams(lp);
                        }
                    };
                    a.setDuration(500);
                    mPageFlipView.startAnimation(a);
                }
                dismissHighlightView();
                // Dropped so addHighlightViewOnWM obtains the window manager again and places the
                // overlay from the updated margins.
                mHighlightWM = null;
                if (!isListenPopUpShow) {
                    addHighlightViewOnWM();
                }
                // The first landscape open skips the overlay until this first repositioning.
                isFirstOpen = false;
            } else if (cTitle.getNumOfPages() % 2 == 0 && (cPageNumber == (cTitle.getNumOfPages() + 1) || cPageNumber == cTitle.getNumOfPages() - 1)) {
                final int oldValue = mReaderlayoutParams.leftMargin;
                final int newValue;
                if (cPageNumber == (cTitle.getNumOfPages() + 1)) {
                    // Back page: the right half of the reader is centred. Example: width 2000,
                    // screen 2400: -1000 + 1200 - 500 = -300, so the right half spans 700 to 1700,
                    // centred on 1200.
                    mReaderlayoutParams.leftMargin = -mReaderlayoutParams.width / 2 + (Util.getScreenWidth() / 2) - (mReaderlayoutParams.width / 4);
                    newValue = mReaderlayoutParams.leftMargin - oldValue;
                    Animation a = new Animation() {
                        @Override
                        protected void applyTransformation(float interpolatedTime, Transformation t) {
                            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mPageFlipView.getLayoutParams();
                            lp.leftMargin = (int) (newValue * interpolatedTime) + oldValue;
                            mPageFlipView.setLayoutParams(lp);
                        }
                    };
                    a.setDuration(500);
                    mPageFlipView.startAnimation(a);
                } else {
                    mReaderlayoutParams.leftMargin = (int) ((getWindowManager().getDefaultDisplay().getWidth() -
                            (mPageWidth * 2)) / 2f);
                    newValue = mReaderlayoutParams.leftMargin - oldValue;
                    Animation a = new Animation() {
                        @Override
                        protected void applyTransformation(float interpolatedTime, Transformation t) {
                            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mPageFlipView.getLayoutParams();
                            lp.leftMargin = (int) (newValue * interpolatedTime) + oldValue;
                            mPageFlipView.setLayoutParams(lp);
                        }
                    };
                    a.setDuration(500);
                    mPageFlipView.startAnimation(a);
                }
                dismissHighlightView();

                mHighlightWM = null;
                if (!isListenPopUpShow) {
                    addHighlightViewOnWM();
                }
            }
        }
    }

    private void showHighlight() {
        // Narration is paused while a page turns, and shouldCompleteAudio makes onEndPageFlipping
        // resume it.
        if (isPageFlipping) {
            pauseAudio();
            resetAllHighlightButtons();
            shouldCompleteAudio = true;
        } else {
            // Word times are in seconds and the player position in milliseconds. The first word
            // whose [start, end] contains the position is painted yellow; in a spread the word
            // must also belong to the side currently playing (currentPage).
            long position = mediaplayer.getCurrentPosition();
            int i = -1;
            for (Word w : cPageListenInfo.getWords()) {
                i++;

                // Example: position 2350 ms with a word from 2.1 s to 2.6 s: 2100 <= 2350 <= 2600,
                // so that word is highlighted and the loop stops. Only words before it are reset
                // to the normal background.
                if ((w.getStart() * 1000 <= position && w.getEnd() * 1000 >= position
                        && mPageFlipView != null && !mPageFlipView.isDoubleSided()) || ((w.getStart() * 1000 <= position && w.getEnd() * 1000 >= position && w.getPageNo() == currentPage
                        && mPageFlipView != null && mPageFlipView.isDoubleSided()))) {
                    highlightButtons[i].setBackgroundColor(getResources().getColor(R.color.yellow_color));
                    break;
                } else {
                    highlightButtons[i].setBackgroundResource(R.drawable.highlight_selector);
                }
            }

        }
    }

    /**
     * Rebuilds the transparent word buttons from the title's word boxes, given as percentages of
     * one page. Example: page 1000 x 1250, word left 20, top 40, width 10, height 5 gives a 100 x
     * 62 button at (200, 500). Tapping a word plays just that word.
     */
    private void setHighlightInView() {
        try {
            highlightView.removeAllViews();

            // Single-page layout: one page's words are used; cPageListenInfo points at the
            // ListenInfo entry itself.
            if (mPageFlipView == null || !mPageFlipView.isDoubleSided()) {
                int width = mReaderlayoutParams.width / 2;
                int height = mReaderlayoutParams.height;
                for (ListenInfo info : cTitle.getListenInfos()) {
                    // Assigned on every pass, so when no page matches it is left pointing at the
                    // last entry.
                    cPageListenInfo = info;
                    int p = cPageNumber;
                    // Display mode 5 in single-page view is offset by one after the first page, so
                    // the word boxes come from the previous page number.
                    if (p > 1 && mPageFlipView != null && !mPageFlipView.isDoubleSided() && cTitle.getDisplayPageMode() == 5) {
                        p--;
                    }
                    if (info.getPageID() == p) {
                        highlightButtons = new Button[cPageListenInfo.getWords().size()];
                        int i = -1;
                        for (Word w : info.getWords()) {
                            i++;
                            highlightButtons[i] = new Button(context);
                            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) (width * (w.getWidth() / 100f)),
                                    (int) (height * (w.getHeight() / 100f)));
                            params.leftMargin = (int) (width * (w.getLeft() / 100f));
                            params.topMargin = (int) (height * (w.getTop() / 100f));
                            highlightButtons[i].setBackgroundResource(R.drawable.highlight_selector);
                            highlightButtons[i].setAlpha(.5f);
                            highlightButtons[i].setId(i);
                            final int finalI = i;
                            highlightButtons[i].setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Only while nothing plays and this page's audio is cached:
                                    // seek to the word, play, and let runnable stop it after the
                                    // word's duration, in milliseconds.
                                    if (!mediaplayer.isPlaying() && _audioCache.get(cPageNumber) != null) {
                                        isClickOnHighlight = true;
                                        stopAudio();
                                        mediaplayer.seekTo((int) (cPageListenInfo.getWords().get(finalI).getStart() * 1000));
                                        mediaplayer.start();
                                        handler.postDelayed(runnable, (int) (cPageListenInfo.getWords().get(finalI).getEnd() * 1000) - (int)
                                                (cPageListenInfo.getWords().get(finalI).getStart() * 1000));
                                    }
                                }
                            });
                            highlightView.addView(highlightButtons[i], params);
                        }
                        break;
                    }
                }
            } else {
                // Spread: the words of page p (pageNo 1, left half) and p - 1 (pageNo 2, right
                // half) are merged into a new cPageListenInfo, so a button's id is its index in
                // that merged list.
                int width = mReaderlayoutParams.width / 2;
                int height = mReaderlayoutParams.height;
                cPageListenInfo = new ListenInfo();
                cPageListenInfo.setWords(new ArrayList<Word>());
                int p = cPageNumber;
                if (cTitle.getDisplayPageMode() == 5 && cPageNumber > 1)
                    p--;
                ListenInfo selectedListInfoPage1 = null;
                ListenInfo selectedListInfoPage2 = null;
                for (ListenInfo info : cTitle.getListenInfos()) {
                    if (info.getPageID() == p) {
                        selectedListInfoPage1 = info;
                    } else if (info.getPageID() == (p - 1)) {
                        selectedListInfoPage2 = info;
                    }
                    // Display mode 5 at spread 3 shows only one page with words, so the second
                    // page is dropped.
                    if (cTitle.getDisplayPageMode() == 5 && cPageNumber == 3) {
                        selectedListInfoPage2 = null;
                    }
                }
                int buttonesNum = 0;
                if (selectedListInfoPage1 != null) {
                    buttonesNum = selectedListInfoPage1.getWords().size();
                }
                if (selectedListInfoPage2 != null) {
                    buttonesNum += selectedListInfoPage2.getWords().size();
                }

                highlightButtons = new Button[buttonesNum];

                int i = -1;
                if (selectedListInfoPage1 != null) {
                    if (selectedListInfoPage1.getWords().size() > 0) {
                        int b = -1;
                        for (Word w : selectedListInfoPage1.getWords()) {
                            i++;
                            b++;
                            // Tags each word with its side so showHighlight and the tap handler
                            // know which page's audio it needs.
                            selectedListInfoPage1.getWords().get(b).setPageNo(1);
                            highlightButtons[i] = new Button(context);
                            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) (width * (w.getWidth() / 100f)),
                                    (int) (height * (w.getHeight() / 100f)));
                            params.leftMargin = (int) (width * (w.getLeft() / 100f));
                            params.topMargin = (int) (height * (w.getTop() / 100f));
                            highlightButtons[i].setId(i);
                            highlightView.addView(highlightButtons[i], params);
                            cPageListenInfo.addWord(w);
                        }
                    }
                }

                if (selectedListInfoPage2 != null) {
                    if (selectedListInfoPage2.getWords().size() > 0) {
                        int b = -1;
                        for (Word w : selectedListInfoPage2.getWords()) {
                            i++;
                            b++;
                            selectedListInfoPage2.getWords().get(b).setPageNo(2);
                            highlightButtons[i] = new Button(context);
                            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) (width * (w.getWidth() / 100f)),
                                    (int) (height * (w.getHeight() / 100f)));
                            if (cTitle.getNumOfPages() % 2 == 0 && (cPageNumber == (cTitle.getNumOfPages() + 1))) {
                                // Right-half words are shifted by one page width.
                                params.leftMargin = (int) (width * (w.getLeft() / 100f)) + width;
                            } else {
                                params.leftMargin = (int) (width * (w.getLeft() / 100f)) + width;
                            }
                            params.topMargin = (int) (height * (w.getTop() / 100f));
                            highlightButtons[i].setId(i);
                            highlightView.addView(highlightButtons[i], params);
                            cPageListenInfo.addWord(w);
                        }
                    }
                }
                if (highlightButtons != null)
                    if (highlightButtons.length > 0) {
                        for (Button view : highlightButtons) {
                            view.setBackgroundResource(R.drawable.highlight_selector);
                            view.setAlpha(.5f);
                            view.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(final View v) {

                                    // A tap plays only when the tapped word's page audio is
                                    // cached: pageNo 1 needs cPageNumber, pageNo 2 needs
                                    // cPageNumber - 1.
                                    if (!mediaplayer.isPlaying() && (_audioCache.get(cPageNumber) != null || cPageListenInfo.getWords().get(v.getId()).getPageNo() != 1)
                                            && (_audioCache.get(cPageNumber -1) != null ||cPageListenInfo.getWords().get(v.getId()).getPageNo() != 2)) {
                                        stopAudio();
                                        // Loads the tapped word's page audio before seeking, since
                                        // the player may hold the other side.
                                        if (cPageListenInfo.getWords().get(v.getId()).getPageNo() == 1)
                                            prepareMp3File(cPageNumber);
                                        else
                                            prepareMp3File(cPageNumber-1);
                                        isClickOnHighlight = true;
                                        mediaplayer.seekTo((int) (cPageListenInfo.getWords().get(v.getId()).getStart() * 1000));
                                        mediaplayer.start();
                                        handler.postDelayed(runnable, (int) (cPageListenInfo.getWords().get(v.getId()).getEnd() * 1000) - (int)
                                                (cPageListenInfo.getWords().get(v.getId()).getStart() * 1000));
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
     * Refreshes favourite, bookmark and tasks icons from cTitle. Tasks becomes usable only two
     * seconds later, and only for a title that has activities and is read.
     */
    private void updateUI() {

        favoriteImageView.setAlpha(1.0f);
        goToBookmarkImageView.setAlpha(1.0f);
        addBookmarkImageView.setAlpha(1.0f);
        if (cTitle.isHasActivities() && cTitle.isReadingDone()) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    tasksImageView.setAlpha(1.0f);
                    tasksImageView.setEnabled(true);
                }
            }, 2000);
        } else {
            tasksImageView.setAlpha(.5f);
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
     * A bookmark of 0 means none. In a spread the bookmark counts as on screen when it equals
     * either page (cPageNumber or cPageNumber - 1).
     */
    private void checkBookmark() {
        if (cTitle.getBookmarkPageNumber() != 0) {
            if (cTitle.getBookmarkPageNumber() == cPageNumber) {
                addBookmarkImageView.setBackgroundDrawable(getResources().getDrawable(R.drawable.remove_bookmark));
            } else if (mPageFlipView != null && mPageFlipView.isDoubleSided() && cPageNumber - 1 == cTitle.getBookmarkPageNumber()) {
                addBookmarkImageView.setBackgroundDrawable(getResources().getDrawable(R.drawable.remove_bookmark));
            } else {
                addBookmarkImageView.setBackgroundDrawable(getResources().getDrawable(R.drawable.add_bookmark_icon));
            }
        } else {
            addBookmarkImageView.setBackgroundDrawable(getResources().getDrawable(R.drawable.add_bookmark_icon));
        }
    }

    /**
     * Builds a fresh PageFlipView for cPageNumber, places it and the loading view, and starts or
     * requests the narration for what is on screen. Spreads are used in landscape unless display
     * mode is 1. Any exception is logged and leaves the previous view in place.
     */
    private void prepareReader() {
        try {

            // Audio page to start with. In a spread it is the right-hand page, cPageNumber - 1,
            // when that is a real page: cPageNumber 5 gives 4, and cPageNumber 1 stays 1.
            int pageID = cPageNumber;
            if (mPageFlipView != null && mPageFlipView.isDoubleSided()) {
                if (cPageNumber - 1 > 0 && cPageNumber - 1 <= cTitle.getNumOfPages()) {
                    pageID = cPageNumber - 1;
                }

            }
            boolean isDoubleSided = !Util.isOrientationPortrait(context) && cTitle.getDisplayPageMode() != 1;
            mPageFlipView = new PageFlipView(context, isDoubleSided);
            mPageFlipView.setZOrderOnTop(true);
            // 8 bits per colour channel and alpha, 16-bit depth, no stencil; together with the
            // RGBA_8888 surface and on-top ordering the GL surface is drawn above the activity
            // window with an alpha channel.
            mPageFlipView.setEGLConfigChooser(8, 8, 8, 8, 16, 0);
            mPageFlipView.getHolder().setFormat(PixelFormat.RGBA_8888);
            highlightZoomLayout.setOnTouchListener(handleTouch);
            mPageFlipView.setOnTouchListener(handleTouch);
            // The front page and single-page mode centre one page width; other spreads centre two.
            if (cPageNumber == 1 || !mPageFlipView.isDoubleSided()) {
                mReaderlayoutParams.leftMargin = (int) ((Util.getScreenWidth() -
                        mPageWidth) / 2f);
                mReaderlayoutParams.rightMargin = -5000;
            } else
                mReaderlayoutParams.leftMargin = (int) ((getWindowManager().getDefaultDisplay().getWidth() -
                        (mPageWidth * 2)) / 2f);
            // Without a known page size the layout parameters have not been computed yet.
            if (pagerWidth != 0) {
                mPageFlipView.setLayoutParams(mReaderlayoutParams);
            }
            if (cTitle.getDisplayPageMode() == 5) {
                dismissHighlightView();
                addHighlightViewOnWM();
                // Third argument is the renderer's starting key. Example: 10 pages, cPageNumber 4
                // gives 10 - 3 = 7; display mode 5 in portrait goes one further, 10 - 2 = 8.
                if (cPageNumber > 1 && Util.isOrientationPortrait(context))
                    mPageFlipView.prepareReader(context, cTitle.getNumOfPages(), cTitle.getNumOfPages() - (cPageNumber != 0 ? cPageNumber - 2 : cPageNumber));
                else
                    mPageFlipView.prepareReader(context, cTitle.getNumOfPages(), cTitle.getNumOfPages() - (cPageNumber != 0 ? cPageNumber - 1 : cPageNumber));
            } else
                mPageFlipView.prepareReader(context, cTitle.getNumOfPages(), cTitle.getNumOfPages() - (cPageNumber != 0 ? cPageNumber - 1 : cPageNumber));
            readerView.removeAllViews();
            readerView.addView(mPageFlipView);
            // Missing audio is downloaded and the play buttons disabled until it arrives; cached
            // audio plays after 100 ms unless the device is locked.
            if (_audioCache.get(pageID) == null && pageID <= cTitle.getNumOfPages()) {
                loadAudio(pageID);
                resetPlayerButtons(false);
            } else {
                audioHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!isDeviceLocked(context)) {
                            playAudio();
                        }
                    }
                }, 100);
            }
            // The loading placeholder covers one page or the whole spread.
            if (!isDoubleSided) {
                RelativeLayout.LayoutParams mainParams = new RelativeLayout.LayoutParams(mReaderlayoutParams.width / 2,
                        mReaderlayoutParams.height);
                mainParams.leftMargin = mReaderlayoutParams.leftMargin;
                mainParams.topMargin = mReaderlayoutParams.topMargin;
                loadingViewLayout.setLayoutParams(mainParams);

            } else {
                loadingViewLayout.setLayoutParams(mReaderlayoutParams);
            }

            // On landscape tablets the loading view is hidden for the first spreads (cPageNumber
            // up to 3) and, with even page counts, the last ones, where one-page views are shown.
            if (Util.isTablet(context) && !Util.isOrientationPortrait(context) && cTitle.getDisplayPageMode() != 1 &&
                    (cPageNumber <= 3 || (cTitle.getNumOfPages() % 2 == 0 && cPageNumber >= (cTitle.getNumOfPages() - 1)))) {
                loadingViewLayout.setVisibility(View.INVISIBLE);
            } else {

                loadingViewLayout.setVisibility(View.VISIBLE);
            }
            // change the bookmark color
            checkBookmark();
            // isFirstOpen holds the overlay back on the first landscape open until
            // changePagerPositionInView has placed the reader.
            if (!isListenPopUpShow && !isFirstOpen)
                addHighlightViewOnWM();


            // Cover pages and their neighbours need the sideways slide.
            if (mPageFlipView != null && mPageFlipView.isDoubleSided() && (cPageNumber == 1 || cPageNumber == 3 ||
                    (cTitle.getNumOfPages() % 2 == 0 && (cPageNumber == cTitle.getNumOfPages() + 1 || cPageNumber == cTitle.getNumOfPages() - 1)))) {
                changePagerPositionInView();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests the title and, on status 0, makes it current: sets cTitle and the app-wide copy,
     * starts the page-view timer, disables audio in mute mode, creates the per-page list once,
     * refreshes icons, requests the front page image and starts the reading timer for an unread
     * title. Any failure shows the retry error, and the reflection button is enabled in every
     * outcome except a concurrent-user reply.
     */
    public void getTitleInfo() {
        try {
            lastRequest = REQUESTS_ENUM.GetTitleInfo;
            progressBar.setVisibility(View.VISIBLE);
            retryButton.setVisibility(View.GONE);
            resultTextView.setVisibility(View.GONE);
            if (getTitleInfoResponseCall != null)
                getTitleInfoResponseCall.cancel();
            GetTitleInfoRequest titleInfoRequestModel = new GetTitleInfoRequest();
            titleInfoRequestModel.setTitleID(titleID);
            serverManger.getTitleInfo(Apis.GET_TITLE_INFO, titleInfoRequestModel, new ServerResponse() {

                @Override
                public void onSucess(JSONObject jsonObject) {
                    if (parserManger.getTitleInfoParser(jsonObject).getStatus().getID() != 0) {
                        setError(R.string.general_Failed_error, View.VISIBLE);
                        myRelection.setAlpha(1.0f);
                        myRelection.setEnabled(true);
                    } else {
                        cTitle = parserManger.getTitleInfoParser(jsonObject).getTitle();
                        MyApp.title = cTitle;
                        computeReadingDuration();
                        if (MyApp.getStudent().isMuteMode()) {
                            cTitle.setHasAudioFile(false);
                        }
                        // Filled only when empty, so a later fetch for the same title keeps the
                        // pages already marked as heard.
                        if (papersList.size() == 0) {
                            for (int i = 0; i < cTitle.getNumOfPages(); i++) {
                                ReadPageModel readPageModel = new ReadPageModel();
                                readPageModel.setReadPage(false);
                                papersList.add(readPageModel);
                            }
                        }
                        updateUI();
                        // Key numOfPages is the front page; its arrival sets the page size and
                        // builds the reader.
                        loadPage(cTitle.getNumOfPages());
                        if (!cTitle.isReadingDone()) {
                            logCompleteReadingTitleTimer();
                        }
                        updateUiRecording();
                        myRelection.setAlpha(1.0f);
                        myRelection.setEnabled(true);
                    }
                }

                @Override
                public void onDownLoadFile(ResponseBody response) {

                }

                @Override
                public void onFailed(JSONObject jsonObject) {
                    setError(R.string.general_Failed_error, View.VISIBLE);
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
                public void onNoInternetConnection(String message) {
                    setError(R.string.no_internet, View.VISIBLE);
                    myRelection.setAlpha(1.0f);
                    myRelection.setEnabled(true);

                }

                @Override
                public void onConcurentUser() {
                    dismissHighlightView();
                    concurrentUser();
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Creates the page-view timer only when none runs, so repeated calls do not double-count. It
     * ticks every second for up to 40,000,000 ms (about eleven hours), adding 1000 to
     * readingDuration on each tick.
     */
    private void computeReadingDuration() {
        try {
            if (logPageViewTimer == null) {
                logPageViewTimer = new CountDownTimer(40000000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        readingDuration += 1000;
                        Log.d("readingDuration", "" + readingDuration);
                    }

                    @Override
                    public void onFinish() {
                    }
                }.start();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Starts a chain on handler1 that adds a second to recordingCounter each second while
     * recording; a pause ends the chain because it only reposts in the RECORDING state. Each call
     * replaces r, so only the newest chain can be cancelled through it.
     */
    public void timer() {
        r = new Runnable() {
            @Override
            public void run() {
                if (mRecorder != null) {
                    if (recordingState == Constants.RecordingState.RECORDING) {
                        recordingCounter = recordingCounter + 1000;
                        // 600000 ms is ten minutes of recording, after which the session is
                        // uploaded automatically.
                        if (recordingCounter >= 600000) {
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
     * Downloads narration for pageID (counted from the front; listenInfos is indexed pageID - 1)
     * and, when it belongs to what is on screen, prepares and plays it. Nothing is requested when
     * the title has no listen data or the page has no audio path. Every outcome unlocks the
     * orientation locked in onCreate.
     */
    private void loadAudio(final int pageID) {

        if (cTitle.getListenInfos().size() > 0 && cTitle.getListenInfos().get(pageID - 1).getAudioPath() != null) {
            try {
                lastRequest = REQUESTS_ENUM.LoadAudioFile;
                Log.d("AudioId", "" + pageID);
                String url = cTitle.getListenInfos().get(pageID - 1).getAudioPath();
                serverManger.downloadAudioFile(url, new ServerResponse() {
                    @Override
                    public void onSucess(JSONObject jsonObject) {

                    }

                    @Override
                    public void onFailed(JSONObject jsonObject) {
                        myRelection.setAlpha(1.0f);
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                        myRelection.setEnabled(true);
                        if (mPageFlipView != null && mPageFlipView.isDoubleSided() && _audioCache.get(cPageNumber - 1) != null) {
                            prepareMp3File(cPageNumber - 1);
                            resetPlayerButtons(true);
                        } else if (mPageFlipView != null && mPageFlipView.isDoubleSided() && _audioCache.get(cPageNumber) != null && _audioCache.get(cPageNumber - 1) != null) {
                            prepareMp3File(cPageNumber);
                            resetPlayerButtons(true);
                        } else if (pageID != cPageNumber) {
                            // With nothing cached for the current spread, a failed download of
                            // another page falls back to fetching cPageNumber.
                            loadAudio(cPageNumber);
                        }
                        isActionMove = false;
                    }

                    @Override
                    public void onDownLoadFile(ResponseBody response) {
                        try {
                            // The whole response body is read into memory and cached by front page
                            // number.
                            _audioCache.put(pageID, response.bytes());
                            // The downloaded page is the current one. In a spread the right-hand
                            // page (pageID - 1) is preferred when cached. Example: cPageNumber 5
                            // with page 4 cached: page 5 arrives and page 4 is prepared and played
                            // first.
                            if (cPageNumber == pageID) {
                                int currentPageAudioId = pageID;
                                if (mPageFlipView != null && mPageFlipView.isDoubleSided() && _audioCache.get(pageID - 1) != null) {
                                    currentPageAudioId = pageID - 1;
                                }
                                // Past the first page the slogan can no longer own the player.
                                if (cPageNumber > 1) {
                                    isSloganMedia = false;
                                }
                                if (!isSloganMedia) {
                                    prepareMp3File(currentPageAudioId);
                                    playAudio();
                                }
                                if (MyApp.getStudent().isMuteMode()) {
                                    playAudioImageView.setEnabled(true);
                                    playAudioImageView.setAlpha(.5f);
                                }
                            } else if (cTitle != null && mPageFlipView.isDoubleSided() && cTitle.getNumOfPages() % 2 == 0 && cPageNumber == (cTitle.getNumOfPages() + 1) && pageID == cTitle.getNumOfPages()) {
                                prepareMp3File(pageID);
                                playAudio();
                            }
                            // prepareAudioHighlightAndBookmark requests the right-hand page first;
                            // this chains the left-hand page so both sides of the spread end up
                            // cached.
                            if (cTitle != null && mPageFlipView != null && mPageFlipView.isDoubleSided() && _audioCache.get(cPageNumber) == null
                                    && cPageNumber <= cTitle.getNumOfPages()) {

                                loadAudio(cPageNumber);
                                myRelection.setAlpha(1.0f);
                                myRelection.setEnabled(true);
                            }
                        } catch (IOException e) {
                            myRelection.setAlpha(1.0f);
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                            myRelection.setEnabled(true);
                        }
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                    }

                    @Override
                    public void onAuth() {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                        authenticateAccount();
                    }

                    @Override
                    public void onNoInternetConnection(String message) {
                        myRelection.setAlpha(1.0f);
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                        myRelection.setEnabled(true);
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

    /**
     * After 40 seconds the title counts as read for time; the finish button is made opaque on the
     * main thread and checkIsFinishReadingTitle may log completion. Callers create a new timer
     * each time.
     */
    private void logCompleteReadingTitleTimer() {
        try {
            logReadingTitleTimer = new CountDownTimer(40000, 1000) {
                @Override
                public void onFinish() {
                    // CountDownTimer's onFinish may not run on the main looper, so the view
                    // changes are posted to it.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            isReadingTitleDone = true;
                            finishButton.setAlpha(1.0f);
                            checkIsFinishReadingTitle();
                        }
                    });

                }

                @Override
                public void onTick(long millisUntilFinished) {

                }
            }.start();
        } catch (Exception e) {
        }

    }

    /**
     * Logs reading done once both conditions hold: the last page was reached (onEndPageFlipping)
     * and 40 seconds passed (the timer). It is called from both places, so the order does not
     * matter; an already-read title is skipped.
     */
    private void checkIsFinishReadingTitle() {
        try {
            if (cTitle == null) return;
            if (isReadingLastPage && isReadingTitleDone && !cTitle.isReadingDone()) {
                logReadingDone();
            }
        } catch (Exception e) {
        }
    }

    /**
     * True only when the list is non-empty and every page is marked heard; an empty list gives
     * false, and the first unheard page returns false at once.
     */
    public boolean checkListeningDone() {
        boolean isListeningDone = false;
        for (int i = 0; i < papersList.size(); i++) {
            if (!papersList.get(i).isReadPage()) {
                return false;
            }
            isListeningDone = true;
        }
        return isListeningDone;
    }

    /**
     * Reports the title as read; on status 0 cTitle is marked and the icons refresh, which lets
     * the tasks button enable.
     */
    public void logReadingDone() {
        try {
            lastRequest = REQUESTS_ENUM.LogReadingDone;
            if (statusResponseCall != null)
                statusResponseCall.cancel();
            GetTitleInfoRequest titleInfoRequestModel = new GetTitleInfoRequest();
            titleInfoRequestModel.setTitleID(titleID);
            serverManger.logReadingDone(Apis.LOG_READING_DONE, titleInfoRequestModel, new ServerResponse() {
                @Override
                public void onDownLoadFile(ResponseBody response) {

                }

                @Override
                public void onSucess(JSONObject jsonObject) {
                    StatusResponse statusResponse = parserManger.statusResponse(jsonObject);
                    if (statusResponse.getStatus().getID() != 0) {
                        setError(R.string.general_Failed_error, View.VISIBLE);
                    } else {
                        cTitle.setReadingDone(true);
                        updateUI();
                    }
                }

                @Override
                public void onFailed(JSONObject jsonObject) {

                }

                @Override
                public void onNoInternetConnection(String message) {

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
        } catch (Exception e) {
        }
    }

    /**
     * Sends the page turns and reading milliseconds gathered since the last report. Both counters
     * reset only on status 0, so after a failure the next report includes the earlier amounts.
     */
    public void logPageView() {
        try {
            lastRequest = REQUESTS_ENUM.LogPageView;
            LogPageViewRequest titleInfoRequestModel = new LogPageViewRequest();
            titleInfoRequestModel.setTitleID(titleID);
            titleInfoRequestModel.setLogPageCount(logPageCount);
            titleInfoRequestModel.setDurationMilliseconds(readingDuration);
            serverManger.logPageView(Apis.LOG_PAGE_VIEW, titleInfoRequestModel, new ServerResponse() {
                @Override
                public void onDownLoadFile(ResponseBody response) {

                }

                @Override
                public void onSucess(JSONObject jsonObject) {
                    StatusResponse statusResponse = parserManger.statusResponse(jsonObject);
                    if (statusResponse.getStatus().getID() != 0) {
                        setError(R.string.general_Failed_error, View.VISIBLE);
                    } else {
                        readingDuration = 0;
                        logPageCount = 0;
                    }
                }

                @Override
                public void onFailed(JSONObject jsonObject) {

                }

                @Override
                public void onNoInternetConnection(String message) {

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
        } catch (Exception e) {
        }
    }

    /**
     * Pauses the shared player and switches the play icon back.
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
     * Cancels the highlight poll, pauses, and reloads the audio so the next play starts from the
     * beginning. In a spread where the left-hand side was playing and the right-hand page's audio
     * is cached, it returns to the right-hand page, the start of the spread.
     */
    private void stopAudio() {
        handler.removeCallbacks(runnable);
        pauseAudio();
        try {
            if (mediaplayer != null) {
                if (mPageFlipView != null &&
                        mPageFlipView.isDoubleSided() && _audioCache.get(cPageNumber - 1) != null && currentPage == 1) {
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

    /**
     * Clears every word button back to its normal background.
     */
    private void resetAllHighlightButtons() {
        try {
            if (highlightButtons != null)
                for (Button v : highlightButtons) {
                    v.setBackgroundResource(R.drawable.highlight_selector);
                }
        } catch (Exception e) {
        }
    }

    /**
     * Plays narration for the side of the spread in currentPage, unless mute mode is on. Word
     * buttons are rebuilt first. In listen mode the right audio is loaded when the player holds a
     * different cached array, playback starts, the page is marked heard and the highlight poll
     * starts. Outside listen mode, after the slogan, the player is started and paused at once,
     * leaving the page audio loaded but silent.
     */
    private void playAudio() {

        if (!MyApp.getStudent().isMuteMode()) {
            if (cTitle.isHasAudioFile() && context != null) {
                setHighlightInView();
                if (isListenMode) {
                    isClickOnHighlight = false;
                    if (mPageFlipView != null && mPageFlipView.isDoubleSided() && currentPage == 2) {
                        // Comparing array references is enough: cAudio is assigned the exact array
                        // taken from _audioCache.
                        if (cAudio != _audioCache.get(cPageNumber - 1)) {
                            prepareMp3File(cPageNumber - 1);
                        }
                    } else {
                        if (cAudio != _audioCache.get(cPageNumber)) {
                            if ((mPageFlipView != null && mPageFlipView.isDoubleSided() && currentPage == 1) || (mPageFlipView == null || !mPageFlipView.isDoubleSided())) {
                                if (_audioCache.get(cPageNumber) != null) {
                                    prepareMp3File(cPageNumber);
                                }
                            }
                        }
                    }
                    mediaplayer.start();
                    handellPaperList();
                    handler.postDelayed(runnable, 100);
                    playAudioImageView.setBackgroundDrawable(getResources().getDrawable(R.drawable.pause));
                } else {
                    if (!isSloganMedia) {
                        if (mediaplayer != null) {
                            mediaplayer.start();
                            mediaplayer.pause();
                        }
                    }
                }
            }
            // Play and stop are enabled only for titles with narration; otherwise play is
            // disabled.
            if (context != null && cTitle.isHasAudioFile()) {
                resetPlayerButtons(true);
            } else {
                playAudioImageView.setEnabled(false);
            }
        } else {
            playAudioImageView.setEnabled(true);
            playAudioImageView.setAlpha(.5f);
        }
    }

    public void readTheStoryPopUp(String title, String message) {
        readStoryShow = true;
        assesmentPopUp = new AssesmentPopUp(this, title, message, getResources().getString(R.string.ok));
        FragmentManager fm = getSupportFragmentManager();
        assesmentPopUp.setCancelable(false);
        assesmentPopUp.show(fm, "dialog");
    }

    private void resetPlayerButtons(boolean isEnable) {
        if (isEnable) {
            playAudioImageView.setAlpha(1.0f);
            stopAudioImageView.setAlpha(1.0f);
        } else {
            playAudioImageView.setAlpha(.5f);
            stopAudioImageView.setAlpha(.5f);
        }
        playAudioImageView.setEnabled(isEnable);
        stopAudioImageView.setEnabled(isEnable);
    }

    private void setError(int resourceId, int visibility) {
        progressBar.setVisibility(View.GONE);
        resultTextView.setText(this.getResources().getString(resourceId));
        resultTextView.setVisibility(View.VISIBLE);
        retryButton.setVisibility(visibility);
    }

    /**
     * Loads front-numbered page audio into the shared player. While the slogan owns the player it
     * does nothing. It first decides the spread side: 1 for the left-hand page cPageNumber (or
     * page 3 in display mode 5, or the front page), 2 otherwise. Missing bytes return after that
     * side is updated. The bytes are written to a temporary cache file, loaded from its descriptor
     * and prepared synchronously, so the player is ready (position 0) when this returns.
     */
    private void prepareMp3File(int currentPageAudioId) {
        try {
            isAudioPrepared = false;
            if (isSloganMedia)
                return;
            currentPageId = currentPageAudioId;
            if ((mPageFlipView != null && mPageFlipView.isDoubleSided() && cPageNumber == currentPageAudioId) || (cPageNumber == 3 && cTitle.getDisplayPageMode() == 5)) {
                currentPage = 1;
            } else {
                currentPage = 2;
            }
            if (cPageNumber == 1 && mPageFlipView != null && mPageFlipView.isDoubleSided()) {
                currentPage = 1;
            }
            byte[] audio_bytes = _audioCache.get(currentPageAudioId);
            if (audio_bytes == null)
                return;

            // Recorded for playAudio's reference comparison.
            cAudio = audio_bytes;
            // Copy audio bytes and save it to temp file to play it
            File temp = File.createTempFile("NwaN", "mp3", getCacheDir());
            temp.deleteOnExit();
            FileOutputStream fos = new FileOutputStream(temp);
            try {
                fos.write(audio_bytes);
            } finally {
                fos.close();
            }
            if (mediaplayer != null) {
                // reset is needed before setDataSource can be called again on a player that
                // already held media.
                mediaplayer.reset();

                FileInputStream fis = new FileInputStream(temp);

                try {
                    mediaplayer.setDataSource(fis.getFD());
                } finally {
                    // The player keeps its own copy of the descriptor, so the stream can be closed
                    // and the file deleted afterwards.
                    fis.close();
                }

                mediaplayer.prepare();
            }
            temp.delete();
        } catch (IOException ex) {
            ex.toString();
            Log.e("exception3", ex.getMessage());
        }
    }

    /**
     * Shows a centred message dialog without title. The builder gets an empty message so the
     * dialog has a message view; the real text and size are applied to that view after show(),
     * when it exists.
     */
    public void ShowAlertDialog(Context context, String message) {
        isNoQuizPopUpShow = true;
        builder = new AlertDialog.Builder(context).setMessage("")
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        isNoQuizPopUpShow = false;
                        dialog.dismiss();
                    }
                });
        alertDialog = builder.create();
        // requestFeature must run before the dialog is shown.
        alertDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        alertDialog.show();

        TextView textView = (TextView) alertDialog.findViewById(android.R.id.message);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.text_size));
        textView.setText(message);
    }

    @SuppressLint("NewApi")
    @Override
    public void onClick(View v) {
        if (cTitle == null && !(v.getId() == R.id.retryBtn))
            return;
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
            return;
        }
        mLastClickTime = SystemClock.elapsedRealtime();
        Util.addClickEffect(v);
        switch (v.getId()) {
            case R.id.retryBtn:
                getTitleInfo();
                break;
            case R.id.playImageView:
                if (!MyApp.getStudent().isMuteMode()) {
                    // Narration is ignored while a recording session exists. Otherwise the button
                    // toggles between pause and play, recording the choice in isListenMode.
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
                    // In mute mode the play button only explains why there is no sound.
                    messageDialog();

                }
                break;
            case R.id.stopImageView:
                isListenMode = false;
                // currentPage 1 makes stopAudio return to the right-hand page, the start of the
                // spread.
                if (mPageFlipView != null && mPageFlipView.isDoubleSided()) {
                    currentPage = 1;
                }
                stopAudio();
                break;
            case R.id.myRelection:
                setMyReflectionPopUp();
                break;
            case R.id.favoriteImageView:
                if (cTitle.isAddedToFavourite()) {
                    deleteTitleFromFavorite();
                } else {
                    addTitleToFavorite();
                }
                break;
            case R.id.addBookmarkImageView:
                // Tapping on the bookmarked page does nothing; there is no unset action here.
                if (cTitle.getBookmarkPageNumber() != cPageNumber) {
                    setBookmarkPage();
                }
                break;
            case R.id.goToBookmarkImageView:
                // Jumps to the bookmark. Spreads use odd cPageNumber, so an even bookmark moves to
                // the next number: bookmark 6 shows pages 6 and 7 at cPageNumber 7. Single-page
                // display mode 5 steps back one page and then calls onChangePage itself with the
                // matching key.
                if (cPageNumber != cTitle.getBookmarkPageNumber() && cTitle.getBookmarkPageNumber() > 0) {
                    cPageNumber = cTitle.getBookmarkPageNumber();
                    if (mPageFlipView != null && mPageFlipView.isDoubleSided() && (cTitle.getBookmarkPageNumber() % 2) == 0) {
                        cPageNumber = cPageNumber + 1;
                    } else {
                        stopAudio();
                        if (_audioCache.get(cPageNumber) != null) {
                            prepareMp3File(cPageNumber);
                        }
                    }
                    if (mPageFlipView != null && !mPageFlipView.isDoubleSided() && cTitle.getDisplayPageMode() == 5 && cPageNumber < cTitle.getNumOfPages() && cPageNumber > 1) {
                        cPageNumber = cPageNumber - 1;
                    }
                    prepareReader();
                    if (mPageFlipView != null && !mPageFlipView.isDoubleSided() && cTitle.getDisplayPageMode() == 5 && cPageNumber <
                            cTitle.getNumOfPages() && cPageNumber > 1) {
                        // Example: 10 pages, cPageNumber 4 gives key 7.
                        int pageID = cTitle.getNumOfPages() - cPageNumber + 1;
                        onChangePage(pageID);
                    }

                }
                break;
            case R.id.pause_resume:
                // With a session, toggles recording between paused and running. Without one, plays
                // the uploaded recording if there is one.
                if (mRecorder != null) {
                    if (recordingState == Constants.RecordingState.RECORDING) {
                        isDeleteRecordPopUpShow = false;
                        enableDiableButtons();
                        pauseRecording();
                        recordingState = Constants.RecordingState.RECORDING_PAUSE;
                    } else {
                        if (recordingState == Constants.RecordingState.RECORDING_PAUSE) {
                            enableDiableButtons();
                            recordingState = Constants.RecordingState.RECORDING;
                            resumeRecording();
                        }
                    }
                    updateUiRecording();
                } else {
                    if (cTitle.isHasRecording()) {
                        pause_resume.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.plays));
                        play.performClick();
                    }
                }
                break;
            case R.id.tasksImageView:
                // Status 3 and 2 only show explanations. Otherwise the activities screen opens for
                // a title that has activities and is read; an unsaved recording first asks whether
                // to upload it.
                if (cTitle.getTitleActivityStatusID() == 3) {
                    message = getResources().getString(R.string.assigment_assigened_without_quizez);
                    ShowAlertDialog(context, getResources().getString(R.string.assigment_assigened_without_quizez));
                } else if (cTitle.getTitleActivityStatusID() == 2) {
                    message = getResources().getString(R.string.story_not_in_student_reading_level);
                    ShowAlertDialog(context, getResources().getString(R.string.story_not_in_student_reading_level));
                } else {
                    if (cTitle.isHasActivities() && cTitle.isReadingDone()) {
                        MyApp.checkActivites = new CheckActivites();
                        if (mRecorder == null) {
                            goToTasksActivity();
                        } else {
                            isConfirmPopUp = true;
                            intent = new Intent(context, TitleActivitesActivity.class);
                            intent.putExtra(Constants.TITLE_ID, titleID);
                            confirmDialog("", getString(R.string.confirm_essage), intent);
                        }
                    }
                }
                break;
            case R.id.finishButton:
                // The finish path resets the activity-check state, silences narration and, for a
                // read title, goes to the task message (or asks about an unsaved recording first).
                MyApp.checkActivites = new CheckActivites();
                if (!isSloganMedia)
                    stopAudio();
                // A stopped player must be prepared again before playing; the stopAudio call after
                // this branch does that through prepareMp3File.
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
            case R.id.record:
                captuerVoice();
                break;
            case R.id.slid_down_layout:
                slideDown(record_container);
                break;
            case R.id.save:
                uploadRecordToServer(null, false);
                break;
            case R.id.slid_up_layout:
                slideUp(slid_up_layout);
                break;
            case R.id.startover:
                showDeleteRecordPopup();
                break;
        }
    }

    /**
     * Marks the page in currentPageId as heard and reports listening done once all pages are. In a
     * spread, an id beyond the list is the back-page position and marks the entry before it
     * instead. Example: 10 pages, currentPageId 11 marks index 9. An id of 0 marks the first page.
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
                if (checkListeningDone() && !cTitle.isListeningDone())
                    LogListeningDone();
            } else {
                if (!papersList.get(0).isReadPage()) {
                    papersList.get(0).setReadPage(true);
                }
                if (checkListeningDone() && !cTitle.isListeningDone())
                    LogListeningDone();
            }
        } else {
            if (currentPageId != 0) {
                if (!papersList.get(currentPageId - 1).isReadPage()) {
                    papersList.get(currentPageId - 1).setReadPage(true);
                }
                if (checkListeningDone() && !cTitle.isListeningDone())
                    LogListeningDone();
            } else {
                if (!papersList.get(0).isReadPage()) {
                    papersList.get(0).setReadPage(true);
                }
                if (checkListeningDone() && !cTitle.isListeningDone())
                    LogListeningDone();
            }
        }
    }

    /**
     * Removes the overlay window. removeView throws when the view is not attached, which is caught
     * here, so this can be called repeatedly.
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

    /**
     * Explains that mute mode is on; closing it clears the flag that onSaveInstanceState stores.
     */
    public void messageDialog() {
        isMessagePopUpShow = true;
        messagePopUp = new MessagePopUp(context.getResources().getString(R.string.mute_message), "", false, new MessagePopUp.onCLick() {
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

    /**
     * Sends any pending page-view log, stops the page-view timer, pauses narration and opens the
     * task message screen.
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
     * Like goToTasksMessage, but also stops the recording timer and opens the activities screen
     * for a result handled in onActivityResult.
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

    /**
     * Takes a page key counted from the back and makes it the current page: cPageNumber =
     * numOfPages - key + 1 (10 pages, key 7 gives 4). An unchanged page does nothing. Otherwise
     * layout, bookmark and audio follow: missing audio is requested (right-hand page first) and
     * the method returns, leaving loadAudio's callback to play; cached audio is prepared and
     * played here. isFinishing shadows Activity.isFinishing and carries its value from
     * onChangePage.
     */
    private void prepareAudioHighlightAndBookmark(int pageNumber, boolean isFinishing) {
        if (cPageNumber != ((cTitle.getNumOfPages() - pageNumber) + 1)) {
            cPageNumber = (cTitle.getNumOfPages() - pageNumber) + 1;
            if (Util.isTablet(context) && !Util.isOrientationPortrait(context) && cTitle.getDisplayPageMode() != 1 &&
                    (cPageNumber <= 3 || (cTitle.getNumOfPages() % 2 == 0 && cPageNumber >= (cTitle.getNumOfPages() - 1)))) {
                loadingViewLayout.setVisibility(View.INVISIBLE);
            } else {
                loadingViewLayout.setVisibility(View.VISIBLE);
            }

            changePagerPositionInView();
            changeNextPrevButtonsPosition();
            if (cPageNumber > 1) {
                isSloganMedia = false;
            }
            checkBookmark();
            // Titles without narration stop after the layout and bookmark updates.
            if (!cTitle.isHasAudioFile()) {
                return;
            }
            highlightView.removeAllViews();
            if (mediaplayer != null && mediaplayer.isPlaying() && !isFinishing) {
                pauseAudio();
            }
            // In a spread the right-hand page is fetched first; loadAudio then chains the
            // left-hand page.
            if (mPageFlipView != null && mPageFlipView.isDoubleSided() && _audioCache.get(cPageNumber - 1) == null && (cPageNumber - 1) > 0 && (cPageNumber - 1) <= cTitle.getNumOfPages()) {
                loadAudio(cPageNumber - 1);
                resetPlayerButtons(false);
                if (!isSloganMedia)
                    pauseAudio();
                return;
            } else if (_audioCache.get(cPageNumber) == null && cPageNumber <= cTitle.getNumOfPages() && cPageNumber > 0) {
                loadAudio(cPageNumber);
                resetPlayerButtons(false);
                if (!isSloganMedia && isSloganFinish)
                    pauseAudio();
                return;
            }

            // Both sides cached: the right-hand page plays first.
            if (mPageFlipView != null && mPageFlipView.isDoubleSided() && _audioCache.get(cPageNumber - 1) != null) {
                prepareMp3File(cPageNumber - 1);
            } else {
                prepareMp3File(cPageNumber);
            }
            playAudio();
            resetPlayerButtons(true);
        }
    }

    private void changeNextPrevButtonsPosition() {
    }

    @Override
    public void onChangePage(int pageIndex) {
        handler.removeCallbacks(checkPagesRunnable);
        boolean isReady = false;
        shouldCompleteAudio = false;
        checkIsFinishReadingTitle();

        int page = pageIndex;
        // Single-page display mode 5 is offset by one key except on the front page.
        if (mPageFlipView != null && !mPageFlipView.isDoubleSided() && cTitle.getDisplayPageMode() == 5 && pageIndex < cTitle.getNumOfPages()) {
            page = pageIndex - 1;
        }
        // Any real page means the intro is over.
        if (page > 0) {
            isSloganFinish = true;
        }
        prepareAudioHighlightAndBookmark(page, isFinishing());
        logPageCount++;
        scheduleLoadPages(page);
        if (mPageFlipView != null) {
            // isReady here means the poll should run: always in a spread when either visible key
            // is unmarked, and in single-page mode when the page's image is missing or was already
            // marked.
            if (mPageFlipView.isDoubleSided() || (loadStatus.get(page) != null || _bitmapCache.get(page) == null)) {
                int cPageIndex = cTitle.getNumOfPages() - cPageNumber + 1;
                if (loadStatus.get(cPageIndex) == null || loadStatus.get(cPageIndex + 1) == null) {

                    Log.e("nnnnnnnnnnnnReader", "cPageNumber: " + cPageNumber + "loadStatus.get(index) : " + loadStatus.get(cPageIndex) + "loadStatus.get(index+1): " + loadStatus.get(cPageIndex + 1));
                    isReady = true;
                }
            } else {
                isReady = true;
            }
        }
        if (isReady) {
            // 500 ms gives the downloads queued above time to land before the first check.
            handler.postDelayed(checkPagesRunnable, 500);
        }
    }

    @Override
    public void onPageFlipping() {
        isPageFlipping = true;
    }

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
        // The last spread in spread mode has cPageNumber numOfPages or numOfPages - 1, so both
        // count as the end.
        if (cPageNumber == cTitle.getNumOfPages() || cPageNumber == cTitle.getNumOfPages() - 1) {
            if (!cTitle.isReadingDone())
                isReadingLastPage = true;
        }
    }

    /**
     * Writes the page counter. Spreads after the front page show a range such as "4-5/10", and
     * with an even count the back page shows "10/10". Single pages and the front page show "5/10".
     * When the language setting is Arabic, digits are converted and the numbers appear in a
     * different order.
     */
    public void handelNumOfPages(boolean isDoublePage) {
        String pages;
        if (isDoublePage) {
            pages = context.getResources().getString(R.string.pages);
            if (cPageNumber > 1) {
                if (Registry.getValue(context, Constants.LANGUAGE, "ar").equals("ar")) {
                    String arabictext = "" + (cPageNumber - 1);
                    if (cPageNumber < cTitle.getNumOfPages()) {
                        num_pages.setText(pages + Util.convertToArabicNumber(arabictext) + "-" + Util.convertToArabicNumber("" + cTitle.getNumOfPages()) + "/" + Util.convertToArabicNumber("" + (cPageNumber)));
                    } else {
                        if (cTitle.getNumOfPages() % 2 == 0) {
                            num_pages.setText(pages + Util.convertToArabicNumber("" + cTitle.getNumOfPages()) + "/" + Util.convertToArabicNumber("" + cTitle.getNumOfPages()));
                        } else {
                            num_pages.setText(pages + " " + Util.convertToArabicNumber((cPageNumber - 1) + "-" + cPageNumber + "/") + Util.convertToArabicNumber("" + cTitle.getNumOfPages()));
                        }
                    }
                } else {
                    if (cPageNumber < cTitle.getNumOfPages()) {
                        num_pages.setText(pages + " " + (cPageNumber - 1) + "-" + cPageNumber + "/" + cTitle.getNumOfPages());
                    } else {
                        if (cTitle.getNumOfPages() % 2 == 0) {
                            num_pages.setText(pages + " " + cTitle.getNumOfPages() + "/" + cTitle.getNumOfPages());
                        } else {
                            num_pages.setText(pages + " " + (cPageNumber - 1) + "-" + cPageNumber + "/" + cTitle.getNumOfPages());
                        }
                    }
                }
            } else {
                pages = context.getResources().getString(R.string.page);
                if (Registry.getValue(context, Constants.LANGUAGE, "ar").equals("ar")) {
                    num_pages.setText(pages + " " + Util.convertToArabicNumber("" + cTitle.getNumOfPages()) + "/" + Util.convertToArabicNumber("" + cPageNumber));
                } else {
                    num_pages.setText(pages + " " + cPageNumber + "/" + cTitle.getNumOfPages());
                }
            }
        } else {
            pages = getResources().getString(R.string.page);
            if (Registry.getValue(this, Constants.LANGUAGE, "ar").equals("ar")) {
                num_pages.setText(pages + " " + Util.convertToArabicNumber("" + cTitle.getNumOfPages()) + "/" + Util.convertToArabicNumber("" + cPageNumber));
            } else {
                num_pages.setText(pages + " " + Util.convertToEnglishNumber("" + cPageNumber) + "/" + Util.convertToEnglishNumber("" + cTitle.getNumOfPages()));
            }
        }
    }

    /**
     * Adds the title to favourites; on status 0 the local flag and icon update. The progress
     * dialog is dismissed on every reply except re-authentication and concurrent user.
     */
    public void addTitleToFavorite() {
        try {
            lastRequest = REQUESTS_ENUM.AddTitleToFavorite;
            Util.ShowProggresDialog(context, getResources().getString(R.string.loading));
            GetTitleInfoRequest titleInfoRequestModel = new GetTitleInfoRequest();
            titleInfoRequestModel.setTitleID(titleID);
            serverManger.addTitleToFavourite(Apis.ADD_TITLE_TO_FAVOURITE, titleInfoRequestModel, new ServerResponse() {
                @Override
                public void onSucess(JSONObject jsonObject) {
                    Util.DismissProggresDialog();
                    StatusResponse statusResponse = parserManger.statusResponse(jsonObject);
                    if (statusResponse.getStatus().getID() != 0) {
                        showMessage(getResources().getString(R.string.general_Failed_error));
                    } else {
                        cTitle.setAddedToFavourite(true);
                        updateUI();
                    }
                }

                @Override
                public void onFailed(JSONObject jsonObject) {
                    Util.DismissProggresDialog();
                    showMessage(getResources().getString(R.string.general_Failed_error));
                }

                @Override
                public void onDownLoadFile(ResponseBody response) {

                }

                @Override
                public void onAuth() {
                    authenticateAccount();
                }

                @Override
                public void onNoInternetConnection(String message) {
                    Util.DismissProggresDialog();
                    showMessage(getResources().getString(R.string.no_internet));
                }

                @Override
                public void onConcurentUser() {
                    dismissHighlightView();
                    concurrentUser();
                }
            });
        } catch (Exception e) {
            Log.e("exception4", e.getMessage());
        }
    }

    /**
     * Removes the title from favourites, mirroring addTitleToFavorite.
     */
    public void deleteTitleFromFavorite() {
        try {
            lastRequest = REQUESTS_ENUM.DeleteTitleFromFavorite;
            Util.ShowProggresDialog(context, getResources().getString(R.string.loading));
            GetTitleInfoRequest titleInfoRequestModel = new GetTitleInfoRequest();
            titleInfoRequestModel.setTitleID(titleID);
            serverManger.deleteTitleFromFavorite(Apis.DELET_FROM_FAVOURITE, titleInfoRequestModel, new ServerResponse() {
                @Override
                public void onSucess(JSONObject jsonObject) {
                    Util.DismissProggresDialog();
                    StatusResponse statusResponse = parserManger.statusResponse(jsonObject);
                    if (statusResponse.getStatus().getID() != 0) {
                        showMessage(getResources().getString(R.string.general_Failed_error));
                    } else {
                        cTitle.setAddedToFavourite(false);
                        updateUI();
                    }
                }

                @Override
                public void onDownLoadFile(ResponseBody response) {

                }

                @Override
                public void onFailed(JSONObject jsonObject) {
                    Util.DismissProggresDialog();
                    showMessage(getResources().getString(R.string.general_Failed_error));
                }

                @Override
                public void onAuth() {
                    authenticateAccount();
                }

                @Override
                public void onNoInternetConnection(String message) {
                    Util.DismissProggresDialog();
                    showMessage(message);
                }

                @Override
                public void onConcurentUser() {
                    dismissHighlightView();
                    concurrentUser();
                }
            });
        } catch (Exception e) {
            Log.e("exception6", e.getMessage());
        }
    }

    /**
     * Saves the current page as the bookmark. The page sent is capped at numOfPages (the back-page
     * position would be one past it), while the local copy stores cPageNumber, which is what
     * checkBookmark compares.
     */
    public void setBookmarkPage() {
        try {
            lastRequest = REQUESTS_ENUM.SetBookmarkPage;
            Util.ShowProggresDialog(context, getResources().getString(R.string.loading));
            SetBookmarkRequest titleInfoRequestModel = new SetBookmarkRequest();
            titleInfoRequestModel.setTitleID(titleID);
            int pageID = (cPageNumber > cTitle.getNumOfPages()) ? cTitle.getNumOfPages() : cPageNumber;
            titleInfoRequestModel.setBookmarkPageNumber(pageID);
            serverManger.setBookmarkPage(Apis.SET_BOOKMARK_PAGE, titleInfoRequestModel, new ServerResponse() {
                @Override
                public void onSucess(JSONObject jsonObject) {
                    Util.DismissProggresDialog();
                    StatusResponse statusResponse = parserManger.statusResponse(jsonObject);
                    if (statusResponse.getStatus().getID() != 0) {
                        showMessage(getResources().getString(R.string.general_Failed_error));
                    } else {
                        cTitle.setBookmarkPageNumber(cPageNumber);
                        updateUI();
                    }
                }

                @Override
                public void onDownLoadFile(ResponseBody response) {

                }

                @Override
                public void onFailed(JSONObject jsonObject) {
                    Util.DismissProggresDialog();
                    showMessage(getResources().getString(R.string.general_Failed_error));
                }

                @Override
                public void onAuth() {
                    Util.DismissProggresDialog();
                    authenticateAccount();
                }

                @Override
                public void onNoInternetConnection(String message) {
                    Util.DismissProggresDialog();
                    showMessage(message);

                }

                @Override
                public void onConcurentUser() {
                    Util.DismissProggresDialog();
                    dismissHighlightView();
                    concurrentUser();
                }
            });
        } catch (Exception e) {
            Log.e("exception5", e.getMessage());
        }
    }

    /**
     * Loads the bundled slogan into the shared player and plays it, enabling the finish button
     * after two seconds. The completion listener installed here stays on the player for page
     * narration too: when the slogan ends it hands the player to the current page's audio. These
     * listeners are installed only here, so a player created without this call has none.
     */
    public void playSlogan() {
        try {
            AssetFileDescriptor assetFileDescriptor = context.getAssets().openFd("reader_slogan.mp3");
            mediaplayer.setDataSource(assetFileDescriptor.getFileDescriptor(), assetFileDescriptor.getStartOffset(),
                    assetFileDescriptor.getLength());
            assetFileDescriptor.close();
            mediaplayer.prepare();
            mediaplayer.setVolume(1f, 1f);
            mediaplayer.setLooping(false);

            if (mediaplayer != null && !mediaplayer.isPlaying())
                mediaplayer.start();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    finishButton.setEnabled(true);
                    finishButton.setAlpha(1.0f);
                    enableFinishButton = true;
                }
            }, 2000);
            mediaplayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    isAudioPrepared = true;
                }
            });

            mediaplayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(final MediaPlayer mediaPlayer) {

                    // A completed page clip with no valid duration is reloaded for the side being
                    // played.
                    if (isAudioPrepared && mediaPlayer != null) {
                        if (mediaPlayer.getDuration() <= 0 && cTitle.isHasAudioFile()) {
                            if (mPageFlipView != null && mPageFlipView.isDoubleSided() && _audioCache.get(cPageNumber - 1) != null
                                    && currentPage == 1) {
                                prepareMp3File(cPageNumber - 1);
                            } else {
                                prepareMp3File(cPageNumber);
                            }
                        }
                    }
                    // Slogan finished: page audio owns the player from now on, and the current
                    // page plays if its audio is cached.
                    if (isSloganMedia) {
                        isSloganFinish = true;
                        isSloganMedia = false;
                        if (cTitle != null) {
                            if (cTitle.isHasAudioFile() && _audioCache.get(cPageNumber) != null) {
                                resetPlayerButtons(true);
                                prepareMp3File(cPageNumber);
                                playAudio();
                                if (isRotate) {
                                    recreate();
                                }
                            }
                        }
                    }
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Downloads the page image for a back-counted key. listenInfos is indexed from the front, so
     * the index is numOfPages - key: with 10 pages, key 10 is index 0. The first image to arrive
     * sets the page size and builds the reader; later ones are downsampled into the cache. Each
     * arrival calls scheduleLoadPages, so downloads continue one after another.
     */
    private void loadPage(final int finalPageID) {
        if (((mPageFlipView == null || mPageFlipView.isDoubleSided() || cTitle.getDisplayPageMode() == 5) || finalPageID > 0) && finalPageID <= cTitle.getNumOfPages() && context != null) {
            lastRequest = REQUESTS_ENUM.LoadPage;
            Log.d("page=", "" + (cTitle.getNumOfPages() - finalPageID));
            if (cTitle.getListenInfos().size() > 0 && cTitle.getListenInfos().size() > (cTitle.getNumOfPages() - finalPageID)) {
                String imageUrl = cTitle.getListenInfos().get(cTitle.getNumOfPages() - finalPageID).getPagePath();
                Log.d("imageUrl", imageUrl);
                serverManger.downloadImage(imageUrl, new ServerResponse() {
                    @Override
                    public void onSucess(JSONObject jsonObject) {

                    }

                    @Override
                    public void onFailed(JSONObject jsonObject) {
                        // Only the first image is critical: without it there is no page size and
                        // nothing to show.
                        if (pagerWidth == 0 || pagerHeight == 0) {
                            setError(R.string.general_Failed_error, View.VISIBLE);
                        }

                    }

                    @Override
                    public void onDownLoadFile(ResponseBody response) {
                        try {
                            boolean isDone = false;
                            if (pagerWidth == 0 || pagerHeight == 0) {
                                Bitmap imageDisplayed = BitmapFactory.decodeStream(response.byteStream());
                                // Divided by 8; only the ratio is used later, which the division
                                // keeps.
                                pagerWidth = imageDisplayed.getWidth() / 8;
                                pagerHeight = imageDisplayed.getHeight() / 8;
                                // The first image is cached at full size, unlike the downsampled
                                // later pages.
                                _bitmapCache.put(finalPageID, imageDisplayed);
                                resizePager();
                                isDone = true;
                            } else {
                                if (_bitmapCache.get(finalPageID) == null) {
                                    cachePage(finalPageID, response.byteStream());
                                }
                            }
                            if (isDone) {
                                Log.e("mmmmmmmReader", "loadPage cPageNumber:  " + cPageNumber + " pageID: " + finalPageID);
                                prepareReader();
                            }
                            if (mPageFlipView != null && mPageFlipView.isDoubleSided())
                                handelNumOfPages(true);
                            else
                                handelNumOfPages(false);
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
                    public void onNoInternetConnection(String message) {

                    }

                    @Override
                    public void onConcurentUser() {
                        dismissHighlightView();
                        concurrentUser();
                    }
                });
            }
        }
    }

    /**
     * True when key is one of the window keys.
     */
    private boolean isKeyExistIntoRelatedKey(int key, ArrayList<Integer> relatedKeys) {
        return relatedKeys.contains(key);
    }

    /**
     * Decodes a page downsampled toward the on-screen page size (half of mPageWidth in a spread)
     * and caches it. With more than maxCachSize entries, only keys in the window around the
     * current page are kept, and loadStatus is cleared so kept pages are marked again when the
     * renderer next asks for them.
     */
    private void cachePage(int pageID, InputStream byteStream) {
        if (mPageFlipView != null && mPageFlipView.isDoubleSided())
            _bitmapCache.put(pageID, decodeBitmapFromStream(byteStream, (int) mPageWidth / 2, (int) mPageHeight));
        else
            _bitmapCache.put(pageID, decodeBitmapFromStream(byteStream, (int) mPageWidth, (int) mPageHeight));
        Map<Integer, Bitmap> _bitmapCacheTemp = new HashMap<>();
        if (_bitmapCache.size() > maxCachSize) {
            // Example: 20 pages, cPageNumber 5 gives current key 16 and window 16-19 and 16-13, so
            // keys 13 to 19 survive.
            ArrayList<Integer> relatedKeys = getCurrentPageRelatedKeys();
            cTitle.getNumOfPages();
            ArrayList<Integer> keyset = new ArrayList<>(_bitmapCache.keySet());
            loadStatus.clear();
            for (int i = 0; i < keyset.size(); i++) {
                if (isKeyExistIntoRelatedKey(keyset.get(i), relatedKeys)) {
                    _bitmapCacheTemp.put(keyset.get(i), _bitmapCache.get(keyset.get(i)));
                }
            }
            _bitmapCache.clear();
            // keep only the pages around the current one
            _bitmapCache = _bitmapCacheTemp;
        }
    }

    /**
     * Starts at most one download per call, chosen by priority. In a spread the visible key comes
     * first, then its neighbour (both only below numOfPages). Otherwise, if pageID is already
     * cached, the first missing key of the window is picked. Because loadPage calls back here on
     * arrival, the window fills one page at a time.
     */
    private void scheduleLoadPages(int pageID) {

        isHilightAdded = false;
        boolean isLoad = true;
        if (mPageFlipView != null && mPageFlipView.isDoubleSided() && _bitmapCache.get((cTitle.getNumOfPages() - cPageNumber + 1)) == null &&
                (cTitle.getNumOfPages() - cPageNumber + 1) < cTitle.getNumOfPages()) {
            pageID = (cTitle.getNumOfPages() - cPageNumber + 1);
        } else if (mPageFlipView != null && mPageFlipView.isDoubleSided() && _bitmapCache.get((cTitle.getNumOfPages() - cPageNumber + 2)) == null &&
                (cTitle.getNumOfPages() - cPageNumber + 2) < cTitle.getNumOfPages()) {
            pageID = (cTitle.getNumOfPages() - cPageNumber + 2);
        } else {
            if (_bitmapCache.get(pageID) != null) {
                ArrayList<Integer> relatedKeys = getCurrentPageRelatedKeys();
                isLoad = false;
                // Keys are tried in the window's order: forward keys first, then backward,
                // stopping at the first missing one.
                for (int i = 0; i < relatedKeys.size(); i++) {
                    if (_bitmapCache.get(relatedKeys.get(i)) == null) {
                        isLoad = true;
                        pageID = relatedKeys.get(i);
                    }
                    if (isLoad) {
                        break;
                    }
                }
            }
        }
        if (isLoad) {
            // Out-of-range keys (0 or above numOfPages) are never requested.
            if (_bitmapCache.get(pageID) == null && (pageID > 0 && pageID <= cTitle.getNumOfPages()))
                loadPage(pageID);
        }
    }

    /**
     * Window of bitmap keys around the current page: up to maxCachSize / 2 keys from the current
     * one upward (never above numOfPages) and the same count downward (below numOfPages only),
     * with the current key appearing twice. Example: 20 pages, cPageNumber 1 gives key 20 then 19,
     * 18, 17.
     */
    private ArrayList<Integer> getCurrentPageRelatedKeys() {
        ArrayList<Integer> relatedKeys = new ArrayList<>();
        int relatedKeysNum = maxCachSize / 2;
        int currentPageID = cTitle.getNumOfPages() - cPageNumber + 1;
        for (int i = 0; i < relatedKeysNum; i++) {
            int value = currentPageID + i;
            if (value <= cTitle.getNumOfPages()) {
                relatedKeys.add(value);
            }
        }
        for (int i = 0; i < relatedKeysNum; i++) {
            int value = currentPageID - i;
            if (value < cTitle.getNumOfPages() && currentPageID > 0) {
                relatedKeys.add(value);
            }
        }
        return relatedKeys;
    }

    /**
     * Renderer callback for a back-counted key. A cached bitmap is returned and marked in
     * loadStatus; a missing one starts a download and the loading placeholder is returned for
     * in-range keys. Out-of-range keys, such as key 0 in a spread, return null.
     */
    public Bitmap getPageBitmap(int pageId) {
        Boolean isLoading = false;
        // Single-page display mode 5 reads the previous key for every page but the front one:
        // numOfPages + 1 - pageId > 1 means pageId < numOfPages.
        if (mPageFlipView != null && !mPageFlipView.isDoubleSided() && cTitle.getDisplayPageMode() == 5 &&
                ((cTitle.getNumOfPages() + 1 - pageId) > 1)) {
            pageId = pageId - 1;

            if (_bitmapCache.get(pageId) != null) {
                isLoading = true;
                loadStatus.put(pageId, isLoading);
                return _bitmapCache.get(pageId);
            } else {
                loadPage(pageId);
                isLoading = false;
            }
        } else if (!(mPageFlipView != null && mPageFlipView.isDoubleSided() && pageId == 0)) {
            if (_bitmapCache.get(pageId) != null) {
                isLoading = true;
                // Serving a cached page also queues the next missing neighbour.
                scheduleLoadPages(pageId);
                loadStatus.put(pageId, isLoading);
                return _bitmapCache.get(pageId);
            } else {
                loadPage(pageId);
                isLoading = false;
            }
        }
        if (pageId > 0 && pageId <= cTitle.getNumOfPages())
            return loadingViewBitmap;
        else {
            return null;
        }
    }

    /**
     * Replaces any showing activities message with a new one; its yes and no answers arrive in
     * onClickYes and onClickNo.
     */
    public void showActivitiesMessage(String Message) {
        dismissProgressDialog();
        try {
            if (messageActivitiesFragment != null && messageActivitiesFragment.getDialog() != null &&
                    messageActivitiesFragment.getDialog().isShowing()) {
                messageActivitiesFragment.dismiss();
            }
            messageActivitiesFragment = new MessageActivitiesFragment();
            messageActivitiesFragment.onClickListener = this;
            messageActivitiesFragment.message = Message;
            messageActivitiesFragment.popupBackgroundDrawable = R.drawable.nahla_nahil_room;
            messageActivitiesFragment.setCancelable(false);
            FragmentManager fm = getSupportFragmentManager();
            messageActivitiesFragment.show(fm, "dialog");
        } catch (Exception e) {
            Log.e("exception9", e.getMessage());
        }
    }

    /**
     * Dismisses the activities message if one was created, logging instead of throwing when it is
     * no longer attached.
     */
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

    @Override
    public void onClickYes() {
        goToTasksActivity();
    }

    @Override
    public void onClickNo() {
        Util.goToActivity(context, MainActivity.class);
    }

    /**
     * Two-pass decode. The first pass reads only the bounds, the stream is rewound to the mark,
     * and the second pass decodes with the sample size from Util.calculateInSampleSize. The mark
     * limit is unbounded, so the rewind works however far the bounds pass reads.
     */
    public static Bitmap decodeBitmapFromStream(InputStream res, int reqWidth, int reqHeight) {
        BufferedInputStream bis = new BufferedInputStream(res);
        bis.mark(Integer.MAX_VALUE);
        // Decode with inSampleSize
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(bis, null, options);
        try {
            bis.reset();
        } catch (IOException e) {
            Log.e("exception11", e.getMessage());
        }
        options.inSampleSize = Util.calculateInSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        // BitmapFactory returns null when the stream cannot be decoded, and cachePage stores that
        // null.
        return BitmapFactory.decodeStream(bis, null, options);
    }

    /**
     * Adds the word-button and zoom overlay as its own window over the reader, once:
     * isHilightAdded blocks further adds until something clears it. Nothing is added while an
     * activities message or message dialog shows, so the overlay does not sit above them.
     */
    public void addHighlightViewOnWM() {
        try {
            if (!isHilightAdded) {
                Log.e("addHighlightViewOnWM", "addHighlightViewOnWM");
                int flag;

                // Pixel format of the overlay window: transparent from Android O, translucent
                // before.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    flag = PixelFormat.TRANSPARENT;
                } else {
                    flag = PixelFormat.TRANSLUCENT;
                }
                if ((messageActivitiesFragment == null || messageActivitiesFragment.getDialog() == null ||
                        !messageActivitiesFragment.getDialog().isShowing()) && (messageDialogFragment == null || messageDialogFragment.getDialog() == null
                        || !messageDialogFragment.getDialog().isShowing())) {
                    mHighlightWM = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
                    // Not focusable and not touch-modal: the overlay never takes key focus, and
                    // touches outside its bounds go to the windows behind it.
                    WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                            WindowManager.LayoutParams.WRAP_CONTENT,
                            WindowManager.LayoutParams.WRAP_CONTENT,
                            WindowManager.LayoutParams.TYPE_TOAST
                            , WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                            flag);
                    params.gravity = Gravity.TOP | Gravity.LEFT;

                    // From Android O, TYPE_TOAST is no longer usable for this, and
                    // TYPE_APPLICATION_OVERLAY needs the overlay permission requested in onCreate.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
                    }
                    // The window copies the reader's position and size so each word button sits
                    // over its word.
                    params.x = mReaderlayoutParams.leftMargin;
                    params.y = mReaderlayoutParams.topMargin;
                    params.width = mReaderlayoutParams.width;
                    params.height = mReaderlayoutParams.height;
                    // Front page in a spread: only one page is shown, so the window is one page
                    // wide.
                    if (mPageFlipView != null && mPageFlipView.isDoubleSided() && cPageNumber == 1) {
                        params.width = mReaderlayoutParams.width / 2;
                    } else if (mPageFlipView == null || mPageFlipView.isDoubleSided()) {
                        if (mPageFlipView != null && mPageFlipView.isDoubleSided() && cTitle.getNumOfPages() %
                                2 == 0 && cPageNumber == (cTitle.getNumOfPages() + 1)) {
                            // Back-page position: example screen 2400 and reader width 2000 gives
                            // (2400 - 1000) / 2 + 1000 = 1700.
                            params.width = (Util.getScreenWidth() - (mReaderlayoutParams.width / 2)) / 2 + mReaderlayoutParams.width / 2;
                        }
                    } else {
                        // Single-page layout: one page wide.
                        params.width = mReaderlayoutParams.width / 2;
                    }
                    mHighlightWM.addView(highlightZoomLayout, params);
                    isHilightAdded = true;
                }
            }
        } catch (Exception e) {
            Log.e("exciption", e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        try {
            dismissHighlightView();
            handler.removeCallbacks(checkPagesRunnable);
            handler.removeCallbacks(runnable);
            handler1.removeCallbacks(r);
        } catch (Exception e) {
        }
        super.onDestroy();
    }

    @Override
    protected void onUserLeaveHint() {
        isHomePresed = true;
        isReflectionShow = false;
        ((InputMethodManager) getWindow().getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_IMPLICIT,
                0);
        isPressOnHome = true;
        if (mediaplayer != null && isSloganMedia) {
            dismissMessageDialog();
            dismissActivitiesMessage();
            dismissHighlightView();
            stopAudio();
        }
        if (loadAudioCall != null)
            loadAudioCall.cancel();
        // After leaving, the slogan is treated as over and narration stays off until play is
        // pressed.
        isSloganMedia = false;
        isListenMode = false;
        super.onUserLeaveHint();
    }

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
            if (mRecorder != null) {

                if (isDeviceLocked(context)) {

                    recordingState = Constants.RecordingState.RECORDING_PAUSE;
                    handler1.removeCallbacks(r);
                    pauseRecording();
                    updateUiRecording();
                }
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
     * Reports whether the keyguard is up or the screen is off, and records the result in isLocked,
     * which onResume uses to reload audio. Either case also clears isListenMode so narration does
     * not restart by itself.
     */
    public boolean isDeviceLocked(Context context) {
        KeyguardManager myKM = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        if (myKM.inKeyguardRestrictedInputMode()) {
            isListenMode = false;
            isLocked = true;
        } else {
            PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            // isInteractive exists from API 20 (KITKAT_WATCH); older versions use isScreenOn.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
                boolean isScreenOn = powerManager.isInteractive();
                isLocked = !isScreenOn;
                if (!isScreenOn) {
                    isListenMode = false;
                }
            } else {
                boolean isScreenOn = powerManager.isScreenOn();
                isLocked = !isScreenOn;
                if (!isScreenOn) {
                    isListenMode = false;
                }
            }
        }

        return isLocked;
    }

    @Override
    public void onBackPressed() {
        clickBack = true;
        // Resetting the slogan flag keeps prepareMp3File from touching the player during teardown.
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

    @Override
    public void onClickOk() {
        messageDialogFragment.dismiss();
        if (isConcurrentUser) {
            logOut();
            isConcurrentUser = false;
        } else {
            if (!isListenPopUpShow)
                addHighlightViewOnWM();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                break;

            case Configuration.ORIENTATION_PORTRAIT:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ACTIVITIES_REQUEST_CODE && resultCode == 1) {
            MyApp.shouldGoToReader = true;
            finish();
        } else {
            computeReadingDuration();
        }

    }

    /**
     * Redraws the recording controls from recordingState and from whether the title already has an
     * uploaded recording. Start-over and play are visible only when there is one. While recording,
     * record is disabled and pause and save are enabled.
     */
    public void updateUiRecording() {
        if (!cTitle.isHasRecording()) {
            if (recordingState == Constants.RecordingState.RECORDING) {
                record.setBackgroundDrawable(getResources().getDrawable(R.drawable.redmicropghone));
                record.setEnabled(false);
                record.setAlpha(.5f);
                pause_resume.setBackgroundDrawable(getResources().getDrawable(R.drawable.pause));
                pause_resume.setEnabled(true);
                pause_resume.setAlpha(1.0f);
                save.setEnabled(true);
                save.setAlpha(1.0f);
            } else if (recordingState == Constants.RecordingState.RECORDING_PAUSE) {
                save.setEnabled(true);
                record.setBackgroundDrawable(getResources().getDrawable(R.drawable.redmicropghone));
                record.setEnabled(false);
                record.setAlpha(.5f);
                save.setAlpha(1.0f);
                pause_resume.setBackgroundDrawable(getResources().getDrawable(R.drawable.play_icon));
                pause_resume.setEnabled(true);
                pause_resume.setAlpha(1.0f);
            } else {
                if (recordingState == Constants.RecordingState.NONE) {
                    record.setEnabled(true);
                    record.setAlpha(1.0f);
                    record.setBackgroundDrawable(getResources().getDrawable(R.drawable.microphone));
                    save.setAlpha(.5f);
                    save.setEnabled(false);
                    pause_resume.setAlpha(.5f);
                    pause_resume.setEnabled(true);
                }

            }
            startover.setVisibility(View.GONE);
            play.setVisibility(View.GONE);
        } else {
            startover.setVisibility(View.VISIBLE);
            startover.setEnabled(true);
            startover.setAlpha(1.0f);
            if (recordingState == Constants.RecordingState.NONE) {
                save.setEnabled(false);
                save.setAlpha(.5f);
                pause_resume.setEnabled(true);
                pause_resume.setAlpha(1.0f);
                record.setEnabled(true);
                record.setAlpha(1.0f);
                record.setBackgroundDrawable(getResources().getDrawable(R.drawable.microphone));
                pause_resume.setBackgroundDrawable(getResources().getDrawable(R.drawable.play_icon));
            } else if (recordingState == Constants.RecordingState.RECORDING) {
                record.setBackgroundDrawable(getResources().getDrawable(R.drawable.redmicropghone));
                record.setEnabled(false);
                record.setAlpha(.5f);
                pause_resume.setBackgroundDrawable(getResources().getDrawable(R.drawable.pause));
                pause_resume.setEnabled(true);
                pause_resume.setAlpha(1.0f);
                save.setEnabled(true);
                save.setAlpha(1.0f);
            } else if (recordingState == Constants.RecordingState.RECORDING_PAUSE) {
                save.setEnabled(true);
                record.setBackgroundDrawable(getResources().getDrawable(R.drawable.redmicropghone));
                // With an uploaded recording and a paused session, record stays enabled here.
                record.setEnabled(true);
                record.setAlpha(1.0f);
                save.setAlpha(1.0f);
                pause_resume.setBackgroundDrawable(getResources().getDrawable(R.drawable.play_icon));
                pause_resume.setEnabled(true);
                pause_resume.setAlpha(1.0f);
            }
        }

    }

    @Override
    public void onMoveToSeeZoom(boolean isAnimate) {

    }

    @Override
    public void onMoveView(MotionEvent event) {

    }

    @Override
    public void onZoomStarted(float focusX, float focusY, float scale) {

    }

    @Override
    public void onZooming(float focusX, float focusY, float scale) {

    }

}
