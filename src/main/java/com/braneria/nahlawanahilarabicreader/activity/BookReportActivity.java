/*
 * Shows a pager of printable worksheet pages that a student can draw on, erase, recolor, clear and
 * print. Pages come from the launching intent, the saved instance state or a server fetch, and
 * updateUI turns the image list into one BookReportFragment per page in reportFragments, which the
 * inner pager adapter reads together with noOfPages. Every tool button acts on
 * reportFragments[cPosition], and the page-change listener keeps cPosition up to date. Printing
 * writes the current page's bitmap and a copy of an HTML template asset into a private "NwN"
 * directory, loads that HTML in an off-screen WebView and submits a print job once loading
 * finishes. A separate request reports titleId to the server, and isLog records a confirmed report
 * so it is not sent again after a restore.
 */
package com.braneria.nahlawanahilarabicreader.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintJob;
import android.print.PrintManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.braneria.nahlawanahilarabicreader.MyApp;
import com.braneria.nahlawanahilarabicreader.R;
import com.braneria.nahlawanahilarabicreader.classes.MyTextView;
import com.braneria.nahlawanahilarabicreader.fragment.BookReportFragment;
import com.braneria.nahlawanahilarabicreader.fragment.ColorsDialogFragment;
import com.braneria.nahlawanahilarabicreader.fragment.MessageDialogFragment;
import com.braneria.nahlawanahilarabicreader.listener.ServerResponse;
import com.braneria.nahlawanahilarabicreader.model.Image;
import com.braneria.nahlawanahilarabicreader.model.LogPrintableSheetRequest;
import com.braneria.nahlawanahilarabicreader.model.WorkSheets;
import com.braneria.nahlawanahilarabicreader.model.WorkSheetsResponse;
import com.braneria.nahlawanahilarabicreader.utilities.Apis;
import com.braneria.nahlawanahilarabicreader.utilities.Constants;
import com.braneria.nahlawanahilarabicreader.utilities.LanguageUtils;
import com.braneria.nahlawanahilarabicreader.utilities.Registry;
import com.braneria.nahlawanahilarabicreader.utilities.Util;
import com.braneria.nahlawanahilarabicreader.views.CustomViewPager;
import com.braneria.nahlawanahilarabicreader.views.ZoomView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import okhttp3.ResponseBody;

import org.json.JSONObject;

public class BookReportActivity extends BaseActivity implements View.OnClickListener, ZoomView.ZoomViewListener, MessageDialogFragment.OnClickOKListener, ColorsDialogFragment.OnColorSelectedListener {

    TextView resultTextView, noOfPagesTextView;
    Button retryButton;
    ProgressBar progressBar;
    WorkSheets sheets;
    /**
     * Pager whose swiping is switched off while the pencil or eraser is active and switched back
     * on when zoom mode returns.
     */
    CustomViewPager mViewPager = null;
    BookReportPagerAdapter bookReportPagerAdapter = null;
    ImageView eraseImageView, pencilImageView, deleteImageView, printerImageView, changeColorImageView, paletteImageView;
    /**
     * Set on back press and saved in the instance state; when a restore finds it false, the intro
     * popup is shown again.
     */
    boolean isShowDialog = false;
    /**
     * True from the moment the intro popup is built until it is tapped away or cancelled;
     * onConfigurationChanged rebuilds the popup while it is set.
     */
    static boolean isPopUpShow;
    Dialog dialog;
    /**
     * Current pen color as a color string; it preselects the color in the colors dialog and is
     * applied to the current page when a new color is picked.
     */
    String drawingColor = "#000000";
    public static boolean isZoomMode = true;
    RelativeLayout pagerView;
    /**
     * True once the server has confirmed the log request with row ID 0; it is saved and restored
     * so a restored activity skips the request, and back press clears it.
     */
    boolean isLog = false;
    /**
     * Number of loaded pages, zero until updateUI runs; the adapter reports it as its count, and a
     * restore uses zero to decide that the worksheets must be fetched.
     */
    int noOfPages = 0;
    /**
     * Index of the page on screen; every drawing, erasing, coloring, clearing and printing action
     * targets reportFragments[cPosition].
     */
    int cPosition = 0;
    public static String mPDFName = "";
    /**
     * Read from the "PDF_TYPE" intent extra, defaulting to 1 when the extra is absent.
     */
    public int mPDFType = 1;
    /**
     * Title sent with the log request; taken from the "titleId" extra or the saved "id", and -1
     * when neither is present.
     */
    int titleId = -1;
    /**
     * One fragment per worksheet image, rebuilt by each updateUI call; the adapter hands out these
     * exact instances.
     */
    BookReportFragment[] reportFragments;
    ConstraintLayout bubleLayout;
    /**
     * Set from the "isPrint" extra; when true, the intro popup is built but not shown.
     */
    static boolean isPrint;
    /**
     * Job returned by PrintManager.print for the most recent print request.
     */
    public PrintJob printJob = null;
    /**
     * The page being loaded for printing, held until onPageFinished hands it to the print service.
     */
    WebView printWebView;


    /**
     * Requests the worksheets again whenever a login result arrives, whether or not the login
     * succeeded.
     */
    @Override
    public void onLogin(boolean result) {
        getworkSheets();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_report);

        // A fresh holder is needed only on a first start; on a restore, the holder comes from the
        // saved bundle further down.
        if (savedInstanceState == null)
            sheets = new WorkSheets();
        // ZoomView.listener is static, so zoom callbacks from any ZoomView now reach this
        // activity; onDestroy removes the registration only if it still points here.
        ZoomView.listener = this;
        resultTextView = (TextView) findViewById(R.id.textViewResult);
        noOfPagesTextView = (TextView) findViewById(R.id.noOfPagesTextView);
        retryButton = (Button) findViewById(R.id.retryBtn);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        mViewPager = (CustomViewPager) findViewById(R.id.pager);
        pagerView = (RelativeLayout) findViewById(R.id.pagerView);

        retryButton.setOnClickListener(this);

        eraseImageView = (ImageView) findViewById(R.id.eraserImageView);
        deleteImageView = (ImageView) findViewById(R.id.deleteImageView);
        pencilImageView = (ImageView) findViewById(R.id.pencilImageView);
        printerImageView = (ImageView) findViewById(R.id.printerImageView);
        changeColorImageView = (ImageView) findViewById(R.id.changeColorImageView);
        paletteImageView = (ImageView) findViewById(R.id.paletteImageView);
        eraseImageView.setOnClickListener(this);
        pencilImageView.setOnClickListener(this);
        deleteImageView.setOnClickListener(this);
        eraseImageView.setOnClickListener(this);
        changeColorImageView.setOnClickListener(this);
        printerImageView.setOnClickListener(this);

        // The adapter is created on a fresh start and on a restore, since updateUI and
        // onPageSelected use it.
        bookReportPagerAdapter = new BookReportPagerAdapter(getSupportFragmentManager());
        // A first start either receives a worksheet from the caller or fetches one; a restore
        // reuses saved worksheets when they exist.
        if (savedInstanceState == null) {

            // This code expects the launching intent to carry extras; getExtras() is dereferenced
            // directly.
            isPrint = getIntent().getExtras().getBoolean("isPrint", false);
            titleId = getIntent().getIntExtra("titleId", -1);
            // work shet is already fetched before?
            if (getIntent().getExtras().getSerializable("workshet") == null) {
                if (savedInstanceState != null) {
                    isShowDialog = savedInstanceState.getBoolean("showdialog");
                    isLog = savedInstanceState.getBoolean("isLog", false);
                    if (!isShowDialog) {
                        // show book report popup
                        bookReportPopUp();
                    }
                }
                // A missing extra yields the default type 1.
                try {
                    mPDFType = getIntent().getIntExtra("PDF_TYPE", 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // get work shets from server
                getworkSheets();
            } else {
                // if item already exists
                sheets = (WorkSheets) getIntent().getExtras().getSerializable("workshet");
                updateUI(sheets.getImages());
                setButtonsVisibility(true, 1);
            }
        } else {

            // if u save work sheet for pause and resume app
            if (savedInstanceState.getSerializable("workshet") != null) {
                sheets = (WorkSheets) savedInstanceState.getSerializable("workshet");
                // The title ID and log flag are read only from a bundle that holds worksheets,
                // which onSaveInstanceState always writes.
                titleId = savedInstanceState.getInt("id");
                isLog = savedInstanceState.getBoolean("isLog", false);
                // Sheets saved before the worksheets arrived have no images; the fetch below loads
                // them.
                if (sheets.getImages() != null) {
                    updateUI(sheets.getImages());
                    setButtonsVisibility(true, 1);
                }
            } else {
                // show book report popup
                isShowDialog = savedInstanceState.getBoolean("showdialog");
                if (!isShowDialog) {
                    bookReportPopUp();
                }
            }

            // noOfPages is still zero here unless restored images have already gone through
            // updateUI, so the fetch that follows runs only when nothing usable was restored.
            try {
                mPDFType = getIntent().getIntExtra("PDF_TYPE", 1);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // get work shets from server
            if (noOfPages == 0)
                getworkSheets();
        }

        // On a first start isLog is false, so the log request is always sent; after a restore it
        // is skipped if an earlier request was confirmed.
        if (!isLog)
            logPrinatableSheets();

        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The label counts pages from one: selecting position 2 of 5 pages shows "3 <of>
                // 5" with the localized word.
                cPosition = position;
                noOfPagesTextView.setText((position + 1) + " " + getResources().getString(R.string.of) + " " + noOfPages);
                // Because getItemPosition returns POSITION_NONE, this notification makes the pager
                // treat each page as changed and set it up again.
                bookReportPagerAdapter.notifyDataSetChanged();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                Toast.makeText(context, "", Toast.LENGTH_LONG);
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // These four values are what onCreate reads back; sheets may hold no images yet if the
        // fetch had not finished.
        outState.putBoolean("showdialog", isShowDialog);
        outState.putSerializable("workshet", sheets);
        outState.putInt("id", titleId);
        outState.putBoolean("isLog", isLog);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onBackPressed() {
        isShowDialog = true;
        isLog = false;
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // The identity check leaves the static listener alone when a newer instance has already
        // registered itself.
        if (ZoomView.listener == this)
            ZoomView.listener = null;
        super.onDestroy();
    }


    /**
     * Builds the intro dialog each time it is called, so the text follows the language stored in
     * Registry (the device language when none is stored). A tap on the container or the details
     * area dismisses it, and a back-key cancel also clears isPopUpShow. updateUI, the restore path
     * of onCreate and onConfigurationChanged call it.
     */
    public void bookReportPopUp() {
        isPopUpShow = true;
        LanguageUtils.updateLanguage(context, Registry.getValue(context, Constants.LANGUAGE, Locale.getDefault().getLanguage()));

        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.book_report_popup, null);
        dialog = new Dialog(context);

        LinearLayout container = (LinearLayout) view.findViewById(R.id.container);
        LinearLayout bookReportLayout = (LinearLayout) view.findViewById(R.id.report_details);

        bubleLayout = (ConstraintLayout) view.findViewById(R.id.bubble_layout);

        // Only the Nahla avatar swaps the speech-bubble background; any other avatar keeps the
        // layout's default.
        if (MyApp.getStudent().getAvatarID() == Constants.NAHLA) {
            bubleLayout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bubble_2));
        }

        bookReportLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isPopUpShow = false;
                dialog.dismiss();
            }
        });

        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isPopUpShow = false;
                dialog.dismiss();
            }
        });

        MyTextView messageTextView = (MyTextView) view.findViewById(R.id.message);

        ImageView avatarImage = (ImageView) view.findViewById(R.id.avatar_image);
        // Any avatar ID other than NAHIL gets the Nahla picture.
        if (MyApp.getStudent().getAvatarID() == Constants.NAHIL)
            avatarImage.setImageResource(R.drawable.nahil_dashboard);
        else
            avatarImage.setImageResource(R.drawable.nahla_dashboard);


        // Bundle.getInt returns 0 for a missing key, so only an explicit type 2 shows the
        // new-words message and every other value shows the book-report message.
        if (getIntent().getExtras().getInt("PDF_TYPE") == 2) {
            messageTextView.setText(context.getResources().getString(R.string.new_words_mess));
        } else {
            messageTextView.setText(context.getResources().getString(R.string.book_report_message));
        }

        dialog.setCancelable(true);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                isPopUpShow = false;
            }
        });
        dialog.setContentView(view);
        // A transparent window background leaves only the inflated bubble layout visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // In print mode the dialog stays hidden, but isPopUpShow is still true, so a configuration
        // change rebuilds it, again without showing it.
        if (!isPrint)
            dialog.show();
    }


    /**
     * Builds fresh fragments from the image paths, sets the page label from cPosition and attaches
     * the adapter. For 4 images with cPosition 0, four fragments are created, the label reads "1
     * <of> 4", and four pages are kept offscreen. A null list or any other exception ends in the
     * general error with a retry button instead.
     */
    private void updateUI(ArrayList<Image> images) {
        try {
            noOfPages = images.size();
            reportFragments = new BookReportFragment[noOfPages];
            for (int i = 0; i < noOfPages; i++) {
                reportFragments[i] = new BookReportFragment();
                reportFragments[i].mPageID = images.get(i).getImagePath();
            }

            noOfPagesTextView.setText((cPosition + 1) + " " + getResources().getString(R.string.of) + " " + noOfPages);
            // Keeping every page alive preserves drawings on pages that are out of view.
            mViewPager.setOffscreenPageLimit(noOfPages);
            mViewPager.setAdapter(bookReportPagerAdapter);
            // The intro popup appears every time a set of pages is loaded.
            bookReportPopUp();


        } catch (Exception e) {
            setError(R.string.general_Failed_error, View.VISIBLE);
        }

    }

    /**
     * The flag only enables or disables the five tool icons, and alpha dims them; the palette icon
     * is not touched. Every call shown passes true and 1 once pages are loaded.
     */
    private void setButtonsVisibility(boolean visible, float alpha) {

        changeColorImageView.setEnabled(visible);
        printerImageView.setEnabled(visible);
        deleteImageView.setEnabled(visible);
        eraseImageView.setEnabled(visible);
        pencilImageView.setEnabled(visible);

        changeColorImageView.setAlpha(alpha);
        printerImageView.setAlpha(alpha);
        deleteImageView.setAlpha(alpha);
        eraseImageView.setAlpha(alpha);
        pencilImageView.setAlpha(alpha);
    }


    /**
     * Shows the given message in place of the spinner; the second argument sets the retry button's
     * visibility.
     */
    private void setError(int messageId, int buttonVisibility) {
        progressBar.setVisibility(View.GONE);
        resultTextView.setText(getResources().getString(messageId));
        resultTextView.setVisibility(View.VISIBLE);
        retryButton.setVisibility(buttonVisibility);

    }

    /**
     * Asks the server for a random worksheet set. A status ID of 0 stores the images in sheets, so
     * they survive onSaveInstanceState, then builds the pages and enables the tools. Any other
     * status, or a failure, shows the error with retry. An auth callback starts account
     * authentication, a concurrent-user callback goes to concurrentUser, and no-connection and
     * file callbacks do nothing.
     */
    public void getworkSheets() {
        serverManger.getRandomWorksheets(Apis.GET_RANDOM_WORK_SHEET, new Object(), new ServerResponse() {
            @Override
            public void onSucess(JSONObject response) {
                WorkSheetsResponse workSheetsResponse = parserManger.workSheetsResponse(response);
                if (workSheetsResponse.getStatus().getID() != 0) {
                    setError(R.string.general_Failed_error, View.VISIBLE);
                } else {
                    sheets.setImages(workSheetsResponse.getData().getImages());
                    updateUI(workSheetsResponse.getData().getImages());
                    setButtonsVisibility(true, 1);
                }
            }

            @Override
            public void onFailed(JSONObject response) {
                setError(R.string.general_Failed_error, View.VISIBLE);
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
    }

    /**
     * Reports titleId to the server. isLog becomes true only when the returned row ID is 0.
     * Failure and no-connection results show a message, and the auth and concurrent-user callbacks
     * are ignored.
     */
    public void logPrinatableSheets() {
        LogPrintableSheetRequest logPrintableSheetRequest = new LogPrintableSheetRequest();
        logPrintableSheetRequest.setTitleID(titleId);
        serverManger.logPrinatbleSheets(Apis.LOGN_PRINTABLE_WORK_SHEET, logPrintableSheetRequest, new ServerResponse() {
            @Override
            public void onSucess(JSONObject response) {
                if (parserManger.statusResponse(response).getStatus().getRowID() == 0) {
                    isLog = true;
                }
            }

            @Override
            public void onFailed(JSONObject response) {
                showMessage(getResources().getString(R.string.general_Failed_error));
            }

            @Override
            public void onNoInternetConnection(String response) {
                showMessage(response);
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

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.retryBtn:
                getworkSheets();
                break;

            case R.id.changeColorImageView:
                openColorDialog();
                break;

            // Toggles the eraser on the current page and turns the pencil off. When the eraser is
            // off, it is highlighted, zoom is disabled and swiping is set from the old erase state
            // (false), which locks the pager; the erase mode is then flipped on. A second tap
            // reverses each step. The swipe call must come before the flip, because it reads the
            // state from before the toggle.
            case R.id.eraserImageView:

                pencilImageView.setBackgroundDrawable(null);
                reportFragments[cPosition].setDrawingMode(false);

                if (reportFragments[cPosition].isEraseMode()) {
                    eraseImageView.setBackgroundDrawable(null);
                    reportFragments[cPosition].setZoomMode(true);
                } else {
                    eraseImageView.setBackgroundDrawable(getResources().getDrawable(R.drawable.oval_icon));
                    reportFragments[cPosition].setZoomMode(false);

                }
                mViewPager.setSwipeable(reportFragments[cPosition].isEraseMode());

                reportFragments[cPosition].setEraseMode(!reportFragments[cPosition].isEraseMode());
                break;
            // Mirrors the eraser toggle for the pencil: erase mode is turned off, then drawing
            // mode is flipped after the pager's swiping has been set from its old value.
            case R.id.pencilImageView:
                reportFragments[cPosition].setEraseMode(false);

                eraseImageView.setBackgroundDrawable(null);

                if (reportFragments[cPosition].isDrawingMode()) {
                    pencilImageView.setBackgroundDrawable(null);
                    reportFragments[cPosition].setZoomMode(true);

                } else {
                    pencilImageView.setBackgroundDrawable(getResources().getDrawable(R.drawable.oval_icon));
                    reportFragments[cPosition].setZoomMode(false);

                }
                mViewPager.setSwipeable(reportFragments[cPosition].isDrawingMode());

                reportFragments[cPosition].setDrawingMode(!reportFragments[cPosition].isDrawingMode());
                break;
            // Shows a progress dialog and empties the NwN directory, then 500 ms later saves the
            // current page image and copies the HTML template. The progress dialog is dismissed in
            // onPageFinished once the print job has been submitted.
            case R.id.printerImageView:

                try {
                    Util.ShowProggresDialog(context, getResources().getString(R.string.loading));
                    // Each print writes a new time-named HTML file, so clearing the directory
                    // first removes files left by earlier prints; getDir creates the directory
                    // again on the next call.
                    deleteRecursive(new ContextWrapper(getApplicationContext()).getDir("NwN", Context.MODE_PRIVATE));
                    final Handler handle = new Handler();
                    handle.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // cPosition is read when the delayed task runs, so a page change
                            // during the delay prints the newly shown page.
                            saveImageToInternalStorage(reportFragments[cPosition].getImageBitmap());
                            copyPrinterTempFromAssetsToInternalStorage();
                        }
                    }, 500);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.deleteImageView:

                showConfirmMessage();
                break;
            default:
                break;
        }
    }

    //clear canvas
    public void showConfirmMessage() {
        // Only the confirm button calls back into onClickOk, which clears the current page;
        // cancelling leaves the drawing as it is.
        try {
            MessageDialogFragment messageDialogFragment = new MessageDialogFragment();
            messageDialogFragment.onClickListener = this;
            messageDialogFragment.message = getResources().getString(R.string.delete_coloring);
            messageDialogFragment.confirmButtonText = getResources().getString(R.string.yes);
            messageDialogFragment.cancelButtonText = getResources().getString(R.string.no);
            messageDialogFragment.showCancelButton = true;
            messageDialogFragment.show(getSupportFragmentManager(), "dialog");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes both tool highlights and erases the drawing on the current page only.
     */
    @Override
    public void onClickOk() {
        pencilImageView.setBackgroundDrawable(null);
        eraseImageView.setBackgroundDrawable(null);
        reportFragments[cPosition].clearDrawing();
    }

    /**
     * The dialog opens with the current pen color preselected and reports the choice through
     * onColorSelected.
     */
    public void openColorDialog() {
        ColorsDialogFragment colorsDialogFragment = new ColorsDialogFragment();
        colorsDialogFragment.onColorSelectedListener = this;
        colorsDialogFragment.cColor = drawingColor;
        colorsDialogFragment.show(getSupportFragmentManager(), "dialog");
    }


    /**
     * The color is kept for the next dialog but applied only to the current page; other pages keep
     * their own color until it is set again on them.
     */
    @Override
    public void onColorSelected(String color) {
        drawingColor = color;
        reportFragments[cPosition].setDrawingColor(color);
    }


    /**
     * True while a zoomed view is being moved, which locks the pager so the gesture is not taken
     * as a page swipe; false unlocks it.
     */
    @Override
    public void onMoveToSeeZoom(boolean isSwipe) {
        if (isSwipe) {
            mViewPager.setSwipeable(false);
        } else {
            mViewPager.setSwipeable(true);
        }
    }

    /**
     * The remaining zoom callbacks need no handling here.
     */
    @Override
    public void onZooming(float x, float y, float distance) {

    }

    @Override
    public void onMoveView(MotionEvent motionEvent) {

    }


    @Override
    public void onZoomStarted(float x, float y, float distance) {

    }

    @Override
    public void isZoomingMode(boolean isZomming) {

    }

    /**
     * Sizes the page area for the current orientation. Portrait keeps a 20 px margin on each side
     * and trims 130 px of height, so a 1080x1920 screen gives 1040x1790. Landscape uses a fixed
     * dimension as the width, 85% of the screen height, and centers the area: with a 1200 px width
     * on a 1920x1080 screen, the height is 918 and the left margin 360.
     */
    private void resizePage() {
        RelativeLayout.LayoutParams params;
        if (Util.isOrientationPortrait(context)) {
            int width = Util.getScreenWidth() - 40;
            int height = Util.getScreenHeight() - 130;
            params = new RelativeLayout.LayoutParams(width, height);
            params.leftMargin = 20;
        }
        else {
            int width = (int) getResources().getDimension(R.dimen.drawing_width);
            int height = (int) (Util.getScreenHeight() - (Util.getScreenHeight()*0.15));
            params = new RelativeLayout.LayoutParams(width, height);
            int space = (Util.getScreenWidth() - width) / 2;
            params.leftMargin = space;
        }
        params.topMargin = 10;
        pagerView.setLayoutParams(params);
        // Pages are refreshed for the new size, and the tools go back to zoom mode with swiping
        // enabled.
        bookReportPagerAdapter.notifyDataSetChanged();
        resetDrawing();
    }

    /**
     * Loads the HTML file with the given name from the NwN directory in an off-screen WebView.
     * Wide viewport and overview mode lay the page out at full width, zoomed to fit. When loading
     * finishes, a Letter-size print job named after the app is submitted with the WebView's print
     * adapter.
     */
    public void createWebPrintJobHTML(Context context, String tempFileName) {

        WebView webView = new WebView(context);
        webView.clearCache(true);
        webView.getSettings().setJavaScriptEnabled(true);

        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setBuiltInZoomControls(true);

        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                PrintManager printManager = (PrintManager) context.getSystemService(Context.PRINT_SERVICE);

                PrintDocumentAdapter printAdapter = view.createPrintDocumentAdapter();
                String jobName = context.getString(R.string.app_name);

                PrintAttributes.Builder builder = new PrintAttributes.Builder();
                builder.setMediaSize(PrintAttributes.MediaSize.NA_LETTER);
                printJob = printManager.print(jobName, printAdapter, builder.build());
                // The WebView reference is no longer needed once its adapter has been handed to
                // the print manager.
                printWebView = null;

                Util.DismissProggresDialog();
            }
        });
        printWebView = webView;

        try {
            String filepath = "/" + tempFileName;
            // The file name is the one copyPrinterTempFromAssetsToInternalStorage wrote into the
            // same directory.
            webView.loadUrl("file:///" + new ContextWrapper(getApplicationContext()).getDir("NwN", Context.MODE_PRIVATE) + filepath);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Deletes depth-first, children before their parent, because File.delete removes a directory
     * only when it is empty; the given directory itself is deleted too.
     */
    public void deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory.isDirectory())
            for (File child : fileOrDirectory.listFiles()) {
                deleteRecursive(child);
            }
        fileOrDirectory.delete();
    }

    /**
     * Copies the printer_temp.html asset from the asset root into NwN under a new name, then
     * starts the print job for that name. The print step runs even if no asset matched or the copy
     * failed.
     */
    private void copyPrinterTempFromAssetsToInternalStorage() {
        AssetManager assetManager = getAssets();
        String[] files = null;
        try {
            files = assetManager.list("");
        } catch (IOException e) {
        }

        InputStream in = null;
        OutputStream out = null;
        // The name is the current Date's text with spaces removed plus ".html", which differs from
        // one print to the next.
        String fileName = Calendar.getInstance().getTime().toString().replace(" ", "") + ".html";
        for (String filename : files) {
            // The asset name is matched without regard to case.
            if (filename.equalsIgnoreCase("printer_temp.html")) {
                try {
                    in = assetManager.open(filename);
                    ContextWrapper cw = new ContextWrapper(getApplicationContext());

                    File strorageFileName = new File(cw.getDir("NwN", Context.MODE_PRIVATE), fileName);
                    out = new FileOutputStream(strorageFileName);
                    copyFile(in, out);
                    // Each stream is set to null after a successful close, so the finally block
                    // only closes streams left open by an exception.
                    in.close();
                    in = null;
                    out.flush();
                    out.close();
                    out = null;
                } catch (IOException e) {
                } finally {
                    try {
                        if (in != null) in.close();
                    } catch (IOException e) {
                    }
                    try {
                        if (out != null) out.close();
                    } catch (IOException e) {
                    }
                }
            }
        }
        createWebPrintJobHTML(context, fileName);
    }

    /**
     * Writes the bitmap to the fixed file "11.jpg" in NwN, replacing any earlier image. The data
     * is PNG despite the .jpg name, and PNG is lossless, so the quality of 100 has no effect.
     * Returns the directory path, which the print flow does not use.
     */
    private String saveImageToInternalStorage(Bitmap bitmapImage) {
        ContextWrapper cw = new ContextWrapper(getApplicationContext());
        File directory = cw.getDir("NwN", Context.MODE_PRIVATE);
        File mypath = new File(directory, "11.jpg");
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(mypath);
            bitmapImage.compress(Bitmap.CompressFormat.PNG, 100, fos);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return directory.getAbsolutePath();
    }

    /**
     * Dialog.dismiss does not call the cancel listener, so isPopUpShow stays true and the popup is
     * rebuilt after the resize with the new configuration's layout.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfiguration) {
        if (isPopUpShow)
            if (dialog != null)
                dialog.dismiss();
        super.onConfigurationChanged(newConfiguration);
        // Only portrait and landscape trigger a resize; any other orientation value leaves the
        // layout unchanged.
        if (newConfiguration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            resizePage();
        } else if (newConfiguration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            resizePage();
        }
        if (isPopUpShow)
            bookReportPopUp();

    }

    /**
     * Scales to a fixed 100x200 with filtering, whatever the source aspect ratio.
     */
    public static Bitmap resizeImage(Bitmap bitmapImage) {
        return Bitmap.createScaledBitmap(bitmapImage, 100, 200, true);
    }


    /**
     * Copies in 1 KB chunks until read returns -1, writing only the bytes actually read, so the
     * last partial chunk is not padded; the caller closes both streams.
     */
    private void copyFile(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[1024];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }

    /**
     * Returns the tools to their default state: no highlights, the current page in zoom mode
     * without drawing or erasing, and the pager swipeable. The bounds check covers the case where
     * pages have not been built yet.
     */
    private void resetDrawing() {
        pencilImageView.setBackgroundDrawable(null);
        eraseImageView.setBackgroundDrawable(null);
        if (reportFragments != null && cPosition < reportFragments.length) {
            reportFragments[cPosition].setDrawingMode(false);
            reportFragments[cPosition].setZoomMode(true);
            reportFragments[cPosition].setEraseMode(false);
        }
        mViewPager.setSwipeable(true);
    }

    /**
     * Serves the activity's prebuilt fragments; the count and items are read from the outer
     * noOfPages and reportFragments, so updateUI must fill both before the adapter is attached or
     * notified.
     */
    public class BookReportPagerAdapter extends FragmentPagerAdapter {


        public BookReportPagerAdapter(FragmentManager fm) {

            super(fm);

        }

        @Override
        public Fragment getItem(int position) {
            // Called only when the fragment manager holds no fragment for this position yet;
            // otherwise the pager reuses the fragment it already has.
            return reportFragments[position];
        }

        @Override
        public int getCount() {
            return noOfPages;
        }


        @Override
        public CharSequence getPageTitle(int position) {
            // Titles are zero-based, for example "OBJECT 0" for the first page.
            return "OBJECT " + (position);
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }
}
