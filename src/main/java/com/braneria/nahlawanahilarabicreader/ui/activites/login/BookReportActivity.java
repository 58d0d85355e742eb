/*
 * Shows a set of worksheet page images in a swipeable pager, with one drawing fragment per page,
 * and lets the user draw, erase, recolour, clear or print the current page. The pages come either
 * from an intent extra or from a server request, and updateUI turns them into fragments before the
 * adapter is attached. Every tool button and dialog callback acts on reportFragments[cPosition],
 * which the page-change listener keeps in step with the visible page. Printing clears the private
 * NwN directory, writes the current page bitmap and a copy of an HTML asset into it, then loads
 * that HTML in a WebView and passes it to the print service. Some flags are static, so they are
 * shared by all instances of the activity.
 */
package com.braneria.nahlawanahilarabicreader.ui.activites.login;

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
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.braneria.nahlawanahilarabicreader.MyApp;
import com.braneria.nahlawanahilarabicreader.R;
import com.braneria.nahlawanahilarabicreader.classes.MyTextView;
import com.braneria.nahlawanahilarabicreader.listener.ServerResponse;
import com.braneria.nahlawanahilarabicreader.model.Image;
import com.braneria.nahlawanahilarabicreader.model.LogPrintableSheetRequest;
import com.braneria.nahlawanahilarabicreader.model.WorkSheets;
import com.braneria.nahlawanahilarabicreader.model.WorkSheetsResponse;
import com.braneria.nahlawanahilarabicreader.ui.fragments.BookReportFragment;
import com.braneria.nahlawanahilarabicreader.ui.fragments.ColorsDialogFragment;
import com.braneria.nahlawanahilarabicreader.ui.fragments.MessageDialogFragment;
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

/**
 * Receives zoom callbacks from ZoomView, the confirm tap from MessageDialogFragment and the chosen
 * colour from ColorsDialogFragment, and routes each one to the fragment of the currently selected
 * page.
 */
public class BookReportActivity extends BaseActivity implements View.OnClickListener, ZoomView.ZoomViewListener, MessageDialogFragment.OnClickOKListener, ColorsDialogFragment.OnColorSelectedListener {

    CustomViewPager mViewPager = null;
    BookReportPagerAdapter bookReportPagerAdapter = null;
    /**
     * Holds one fragment per worksheet image, indexed by pager position. It stays null until
     * updateUI runs, so any tool action before the pages load has no fragment to work on.
     */
    BookReportFragment[] reportFragments;
    boolean isShowDialog = false;
    /**
     * Remembered so that the next colour dialog opens with the last choice preselected. It is
     * applied only to the page that was current when the colour was chosen.
     */
    String drawingColor = "#000000";
    TextView resultTextView, noOfPagesTextView;
    ImageView pencilImageView, eraseImageView, printerImageView, deleteImageView, changeColorImageView, paletteImageView;
    boolean isLog = false;
    /**
     * Serves as both the adapter's page count and the total in the "n of total" label. onCreate
     * also uses zero here to mean the pages have not loaded yet.
     */
    int noOfPages = 0;
    /**
     * Zero-based index of the visible page, used for the label and as the index into
     * reportFragments.
     */
    int cPosition = 0;
    WorkSheets sheets;
    Button retryButton;
    ProgressBar progressBar;
    RelativeLayout pagerView;
    Dialog dialog;
    ConstraintLayout bubleLayout;
    /**
     * Static, so the popup state carries over to a later instance. It is set when the popup is
     * built and cleared only when the user taps it away or cancels it.
     */
    static boolean isPopUpShow;
    public static boolean isZoomMode = true;
    public int mPDFType = 1;
    int titleId = -1;
    /**
     * Read from the intent on a fresh start. When true, the popup is built but never shown.
     */
    static boolean isPrint;
    public PrintJob printJob = null;
    /**
     * The page being loaded for printing, held until onPageFinished hands it to the print service.
     */
    WebView printWebView;

    public static String mPDFName = "";

    /**
     * After a login completes, the worksheet request is sent again.
     */
    @Override
    public void onLogin(boolean isValid) {
        getworkSheets();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_report);

        // A fresh start gets an empty holder, so the fetch callback has somewhere to store images.
        // On a restore the field is filled from the saved bundle further down.
        if (savedInstanceState == null) {
            sheets = new WorkSheets();
        }

        // The listener is a static field, so zoom events from any ZoomView are delivered to the
        // most recently created instance.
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

        // Created on a fresh start and on a restore, since updateUI and onPageSelected use it.
        bookReportPagerAdapter = new BookReportPagerAdapter(getSupportFragmentManager());
        if (savedInstanceState == null) {
            // Reading the extras this way assumes the launching intent always carries an extras
            // bundle.
            isPrint = getIntent().getExtras().getBoolean("isPrint", false);
            titleId = getIntent().getIntExtra("titleId", -1);

            if (getIntent().getExtras().getSerializable("workshet") == null) {
                if (savedInstanceState != null) {
                    isShowDialog = savedInstanceState.getBoolean("showdialog");
                    isLog = savedInstanceState.getBoolean("isLog", false);
                    if (!isShowDialog) {
                        bookReportPopUp();
                    }
                }
                try {
                    mPDFType = getIntent().getIntExtra("PDF_TYPE", 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // With no worksheet supplied, the pages are fetched from the server, and updateUI
                // runs when the response arrives.
                getworkSheets();
            } else {
                // A worksheet passed in is shown at once with the tools enabled, and no fetch is
                // made.
                sheets = (WorkSheets) getIntent().getExtras().getSerializable("workshet");
                updateUI(sheets.getImages());
                setButtonsVisibility(true, 1);
            }
        } else {
            // On recreation the saved sheets are shown at once. getworkSheets below fetches them
            // only when none were saved yet.
            if (savedInstanceState.getSerializable("workshet") != null) {

                sheets = (WorkSheets) savedInstanceState.getSerializable("workshet");
                titleId = savedInstanceState.getInt("id");
                isLog = savedInstanceState.getBoolean("isLog", false);
                if (sheets.getImages() != null) {
                    updateUI(sheets.getImages());
                    setButtonsVisibility(true, 1);
                }

            } else {

                isShowDialog = savedInstanceState.getBoolean("showdialog");
                if (!isShowDialog) {
                    bookReportPopUp();
                }
            }
            try {
                mPDFType = getIntent().getIntExtra("PDF_TYPE", 1);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // noOfPages is still zero if the saved sheets had no images, so a fresh fetch is
            // needed.
            if (noOfPages == 0)
                getworkSheets();
        }
        // On a fresh start isLog is false, so every launch logs the sheet. On a restore, a true
        // value saved from a successful log prevents a second entry.
        if (!isLog) {
            logPrinatableSheets();
        }

        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Example: selecting position 2 of 5 pages shows "3", the "of" string, then "5".
                cPosition = position;
                noOfPagesTextView.setText(position + 1 + " " + getResources().getString(R.string.of) + " " + noOfPages);
                // Because the adapter returns POSITION_NONE, this makes the pager re-attach its
                // pages.
                bookReportPagerAdapter.notifyDataSetChanged();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

                Toast.makeText(context, "", Toast.LENGTH_LONG);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }
        });

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saved before super, so the values are in the bundle that onCreate reads back on
        // recreation.
        outState.putBoolean("showdialog", isShowDialog);
        outState.putSerializable("workshet", sheets);
        outState.putInt("id", titleId);
        outState.putBoolean("isLog", isLog);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onBackPressed() {
        // Resetting isLog means a later launch logs the sheet again.
        isShowDialog = true;
        isLog = false;
        super.onBackPressed();

    }

    @Override
    protected void onDestroy() {
        // Clears the static listener only if it still points here, so a registration made by a
        // newer instance is left alone.
        if (ZoomView.listener == this)
            ZoomView.listener = null;
        super.onDestroy();
    }

    /**
     * Serves the prebuilt fragments from reportFragments and does not create any itself.
     */
    public class BookReportPagerAdapter extends FragmentPagerAdapter {
        public BookReportPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Relies on updateUI having filled the array before the adapter was set. Positions run
            // from 0 to noOfPages minus 1.
            Fragment fragment = reportFragments[position];
            return fragment;
        }

        @Override
        public int getCount() {
            return noOfPages;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return "OBJECT " + position;
        }

        @Override
        public int getItemPosition(Object object) {
            // Marks every page as changed on each notifyDataSetChanged call.
            return PagerAdapter.POSITION_NONE;
        }
    }

    public void bookReportPopUp() {
        isPopUpShow = true;
        // Applies the stored language, or the device language if none is stored, before inflating,
        // so the popup text follows the user's choice.
        LanguageUtils.updateLanguage(context, Registry.getValue(context, Constants.LANGUAGE, Locale.getDefault().getLanguage()));
        View messageView = LayoutInflater.from(context).inflate(R.layout.book_report_popup, null);
        // Dismisses any earlier popup first, so that repeated calls from updateUI or a
        // configuration change do not stack dialogs.
        if (dialog != null) {
            dialog.dismiss();
        }
        dialog = new Dialog(context);
        LinearLayout rootLayout = (LinearLayout) messageView.findViewById(R.id.container);
        LinearLayout reportLayout = (LinearLayout) messageView.findViewById(R.id.report_details);
        bubleLayout = (ConstraintLayout) messageView.findViewById(R.id.bubble_layout);

        // Only the NAHLA avatar swaps in the alternate bubble background. Any other avatar keeps
        // the layout's default.
        if (MyApp.getStudent().getAvatarID() == Constants.NAHLA) {
            bubleLayout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bubble_2));
        }

        // A tap on either the details area or the outer container dismisses the popup and clears
        // the flag.
        reportLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                isPopUpShow = false;
                dialog.dismiss();

            }
        });
        rootLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                isPopUpShow = false;
                dialog.dismiss();

            }
        });
        MyTextView message = (MyTextView) messageView.findViewById(R.id.message);
        ImageView image = (ImageView) messageView.findViewById(R.id.avatar_image);

        if (MyApp.getStudent().getAvatarID() == Constants.NAHIL) {
            image.setImageResource(R.drawable.nahil_dashboard);
        } else {
            image.setImageResource(R.drawable.nahla_dashboard);
        }

        // PDF_TYPE 2 selects the new-words message. Any other value, including a missing extra,
        // selects the book-report message.
        if (getIntent().getExtras().getInt("PDF_TYPE") == 2) {
            message.setText(context.getResources().getString(R.string.new_words_mess));
        } else {
            message.setText(context.getResources().getString(R.string.book_report_message));
        }
        dialog.setCancelable(true);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                isPopUpShow = false;
            }
        });
        dialog.setContentView(messageView);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The dialog is fully built even when printing, so isPopUpShow is true but nothing appears
        // on screen.
        if (!isPrint) {
            dialog.show();
        }

    }

    /**
     * Builds one fragment per image and records the image path as its page id, then attaches the
     * adapter and shows the popup.
     */
    private void updateUI(ArrayList<Image> images) {
        try {
            noOfPages = images.size();
            reportFragments = new BookReportFragment[noOfPages];
            for (int i = 0; i < noOfPages; i++) {
                reportFragments[i] = new BookReportFragment();
                reportFragments[i].mPageID = images.get(i).getImagePath();
            }

            noOfPagesTextView.setText(cPosition + 1 + " " + getResources().getString(R.string.of) + " " + noOfPages);
            // Setting the limit to the page count keeps every page's fragment alive, so drawings
            // on pages the user has swiped away from are kept.
            mViewPager.setOffscreenPageLimit(noOfPages);
            // The adapter must be set after reportFragments and noOfPages are ready, because it
            // reads both as soon as it is attached.
            mViewPager.setAdapter(bookReportPagerAdapter);
            bookReportPopUp();
        } catch (Exception e) {
            setError(R.string.general_Failed_error, View.VISIBLE);
        }

    }

    /**
     * Sets the enabled state and the alpha of the five drawing and print buttons together. The
     * callers pass (true, 1), which means enabled and fully opaque.
     */
    private void setButtonsVisibility(boolean isEnabled, float transparentable) {

        changeColorImageView.setEnabled(isEnabled);

        printerImageView.setEnabled(isEnabled);
        deleteImageView.setEnabled(isEnabled);
        eraseImageView.setEnabled(isEnabled);
        pencilImageView.setEnabled(isEnabled);

        changeColorImageView.setAlpha(transparentable);
        printerImageView.setAlpha(transparentable);
        deleteImageView.setAlpha(transparentable);
        eraseImageView.setAlpha(transparentable);
        pencilImageView.setAlpha(transparentable);
    }

    /**
     * Hides the spinner and shows the message. The visibility argument controls whether the retry
     * button appears.
     */
    private void setError(int messageID, int visibility) {
        progressBar.setVisibility(View.GONE);
        resultTextView.setText(getResources().getString(messageID));
        resultTextView.setVisibility(View.VISIBLE);
        retryButton.setVisibility(visibility);
    }

    public void getworkSheets() {
        // The request sends an empty Object as its body. The callbacks update the UI or show an
        // error depending on the outcome.
        serverManger.getRandomWorksheets(Apis.GET_RANDOM_WORK_SHEET, new Object(), new ServerResponse() {
            @Override
            public void onSucess(JSONObject result) {
                WorkSheetsResponse response = parserManger.workSheetsResponse(result);
                // A parsed response whose status is not SUCCESS is treated the same as a network
                // failure.
                if (response.getStatus().getID() != Constants.SUCCESS) {
                    setError(R.string.general_Failed_error, View.VISIBLE);
                } else {
                    // Storing the images in sheets lets onSaveInstanceState keep them, so a
                    // recreation can show the pages without fetching again.
                    sheets.setImages(response.getData().getImages());
                    updateUI(response.getData().getImages());
                    setButtonsVisibility(true, 1);
                }
            }

            @Override
            public void onFailed(JSONObject result) {
                setError(R.string.general_Failed_error, View.VISIBLE);
            }

            @Override
            public void onNoInternetConnection(String message) {
                setError(R.string.general_Failed_error, View.VISIBLE);
                // Replaces the generic error text with the message from the connection callback,
                // while keeping the retry button visible.
                resultTextView.setText(message);
            }

            @Override
            public void onAuth() {
                // authenticateAccount is inherited from BaseActivity. onLogin then fetches the
                // worksheets again.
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
     * Records that the sheet for titleId was opened. titleId stays -1 when the intent did not
     * supply one.
     */
    public void logPrinatableSheets() {
        LogPrintableSheetRequest request = new LogPrintableSheetRequest();
        request.setTitleID(titleId);
        serverManger.logPrinatbleSheets(Apis.LOGN_PRINTABLE_WORK_SHEET, request, new ServerResponse() {
            @Override
            public void onSucess(JSONObject result) {

                // A row id of 0 in the status is what marks the log as written. isLog is then
                // saved so a recreation does not log again.
                if (parserManger.statusResponse(result).getStatus().getRowID() == 0) {
                    isLog = true;
                }

            }

            @Override
            public void onFailed(JSONObject result) {

                // Logging failures only show a message, and the pages still load.
                showMessage(getResources().getString(R.string.general_Failed_error));

            }

            @Override
            public void onNoInternetConnection(String message) {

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

    @Override
    public void onClick(View view) {
        // Every tool branch indexes reportFragments[cPosition], so the pages must have loaded
        // before these buttons are used. setButtonsVisibility enables them only after loading.
        switch (view.getId()) {

            case R.id.retryBtn:

                getworkSheets();
                break;

            case R.id.eraserImageView:
                pencilImageView.setBackgroundDrawable(null);
                // Drawing is switched off first, so the eraser and the pencil are never active at
                // the same time.
                reportFragments[cPosition].setDrawingMode(false);
                if (reportFragments[cPosition].isEraseMode() == true) {
                    eraseImageView.setBackgroundDrawable(null);
                    reportFragments[cPosition].setZoomMode(true);
                } else {
                    eraseImageView.setBackgroundDrawable(getResources().getDrawable(R.drawable.oval_icon));
                    reportFragments[cPosition].setZoomMode(false);
                }
                // The old erase state is read before it is flipped. Turning the eraser on
                // therefore locks swiping, and turning it off unlocks it.
                mViewPager.setSwipeable(reportFragments[cPosition].isEraseMode());
                reportFragments[cPosition].setEraseMode(!reportFragments[cPosition].isEraseMode());

                break;

            case R.id.pencilImageView:
                // Same toggle as the eraser, with the roles swapped: the eraser is switched off,
                // and swiping is locked while the pencil is active.
                reportFragments[cPosition].setEraseMode(false);
                eraseImageView.setBackgroundDrawable(null);
                if (reportFragments[cPosition].isDrawingMode() == true) {
                    pencilImageView.setBackgroundDrawable(null);
                    reportFragments[cPosition].setZoomMode(true);
                } else {
                    pencilImageView.setBackgroundDrawable(getResources().getDrawable(R.drawable.oval_icon));
                    reportFragments[cPosition].setZoomMode(false);
                }
                mViewPager.setSwipeable(reportFragments[cPosition].isDrawingMode());
                reportFragments[cPosition].setDrawingMode(!reportFragments[cPosition].isDrawingMode());
                break;

            case R.id.printerImageView:

                try {

                    // The progress dialog stays up until onPageFinished dismisses it after the
                    // print job is created.
                    Util.ShowProggresDialog(context, getResources().getString(R.string.loading));
                    // Clears out files from earlier prints. getDir creates the directory again
                    // when the save step asks for it.
                    deleteRecursive(new ContextWrapper(this.getApplicationContext()).getDir("NwN", Context.MODE_PRIVATE));
                    // The bitmap save and the file copy run on the main thread 500 ms later, after
                    // the progress dialog has had a chance to appear.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            saveImageToInternalStorage(reportFragments[cPosition].getImageBitmap());
                            copyPrinterTempFromAssetsToInternalStorage();
                        }
                    }, 500);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case R.id.changeColorImageView:
                openColorDialog();
                break;
            case R.id.deleteImageView:
                showConfirmMessage();

                break;

        }
    }

    /**
     * Asks for confirmation before clearing. A Yes tap arrives in onClickOk.
     */
    public void showConfirmMessage() {
        try {
            MessageDialogFragment dialog = new MessageDialogFragment();
            dialog.onClickListener = this;
            dialog.message = getResources().getString(R.string.delete_coloring);
            dialog.confirmButtonText = getResources().getString(R.string.yes);
            dialog.cancelButtonText = getResources().getString(R.string.no);
            dialog.showCancelButton = true;
            dialog.show(getSupportFragmentManager(), "dialog");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClickOk() {
        pencilImageView.setBackgroundDrawable(null);
        eraseImageView.setBackgroundDrawable(null);
        reportFragments[cPosition].clearDrawing();
    }

    @Override
    public void isZoomingMode(boolean isZoomingMode) {

    }


    public void openColorDialog() {
        ColorsDialogFragment dialogFragment = new ColorsDialogFragment();
        dialogFragment.onColorSelectedListener = this;
        dialogFragment.cColor = drawingColor;
        dialogFragment.show(getSupportFragmentManager(), "dialog");
    }

    @Override
    public void onColorSelected(String color) {

        drawingColor = color;
        reportFragments[cPosition].setDrawingColor(color);
    }

    @Override
    public void onMoveView(MotionEvent event) {

    }

    @Override
    public void onZoomStarted(float x, float y, float scale) {

    }

    @Override
    public void onZooming(float x, float y, float scale) {

    }

    /**
     * Swiping is locked while a page is zoomed, so pan gestures are not taken as page changes.
     */
    @Override
    public void onMoveToSeeZoom(boolean isZooming) {

        if (isZooming) {
            mViewPager.setSwipeable(false);
        } else {
            mViewPager.setSwipeable(true);
        }
    }

    /**
     * Pixel sizes. In portrait, for example, a 1080 by 1920 screen gives a 1040 by 1790 pager with
     * 20 px left over on each side.
     */
    private void resizePage() {
        RelativeLayout.LayoutParams pagerParams = null;
        int width;
        int height;
        double mHeight;
        if (Util.isOrientationPortrait(context)) {
            height = Util.getScreenHeight() - 130;
            width = Util.getScreenWidth() - 40;
            pagerParams = new RelativeLayout.LayoutParams(width, height);
            pagerParams.leftMargin = 20;
        } else {
            int hight = Util.getScreenHeight();
            width = (int) getResources().getDimension(R.dimen.drawing_width);
            // The pager takes 85% of the height, truncated. For example, a 1080 px height gives
            // 1080 - 162 = 918, and the left margin centres the fixed drawing_width.
            mHeight = (hight * 0.15);
            height = (int) (hight - mHeight);
            pagerParams = new RelativeLayout.LayoutParams(width, height);
            pagerParams.leftMargin = (Util.getScreenWidth() - width) / 2;

        }
        pagerParams.topMargin = 10;
        pagerView.setLayoutParams(pagerParams);
        // After resizing, the pages are re-attached and all tools are reset, so no drawing or
        // erase mode carries across the orientation change.
        bookReportPagerAdapter.notifyDataSetChanged();
        resetDrawing();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The popup is dismissed before the configuration update and rebuilt after the resize, so
        // it is inflated for the new orientation and language. isPopUpShow stays true until the
        // user taps it away or cancels it.
        if (isPopUpShow) {
            if (dialog != null) {
                dialog.dismiss();
            }
        }
        // Both orientations call resizePage, which picks the layout from the current orientation
        // itself.
        super.onConfigurationChanged(newConfig);
        // checks the orientation of the screen
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {

            resizePage();

        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            resizePage();

        }
        if (isPopUpShow) {
            bookReportPopUp();
        }
    }

    // Print html File

    public void createWebPrintJobHTML(final Context context, String fileName) {

        // A fresh WebView is used for each print job, with its cache cleared so that a newly
        // copied file is loaded rather than a cached one.
        WebView webView = new WebView(context);
        webView.clearCache(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);

        // The page is handed to the print service once it has loaded.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Runs once the HTML has loaded, so the print adapter renders the finished page.
                PrintManager printManager = (PrintManager) context.getSystemService(Context.PRINT_SERVICE);

                PrintDocumentAdapter printAdapter = view.createPrintDocumentAdapter();

                String jobName = context.getString(R.string.app_name);

                PrintAttributes.Builder printBuilder = new PrintAttributes.Builder();
                // The job is created with US Letter paper size and the app name as its title. The
                // printed HTML comes from the loaded page.
                printBuilder.setMediaSize(PrintAttributes.MediaSize.NA_LETTER);
                printJob = printManager.print(jobName, printAdapter, printBuilder.build());
                // Releasing the reference here lets the WebView be collected once the print
                // service holds the adapter.
                printWebView = null;
                Util.DismissProggresDialog();
            }
        });
        // Keeps the WebView referenced while it loads, since otherwise only the client closure
        // refers to it.
        printWebView = webView;

        String mainURL = "file:///";
        String fileFullName = "";

        try {
            File dir = new ContextWrapper(this.getApplicationContext()).getDir("NwN", Context.MODE_PRIVATE);
            fileFullName = "/" + fileName;
            // The URL is built by joining the file scheme, the NwN directory's absolute path and
            // the file name.
            webView.loadUrl(mainURL + dir + fileFullName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes depth first, because File.delete removes a directory only when it is empty. The top
     * directory is removed last.
     */
    public void deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory.isDirectory())
            for (File child : fileOrDirectory.listFiles())
                deleteRecursive(child);

        fileOrDirectory.delete();
    }

    /**
     * Copies the printer_temp.html asset, matched without regard to case, into the NwN directory
     * under a new name, then starts printing that copy.
     */
    private void copyPrinterTempFromAssetsToInternalStorage() {
        AssetManager assetManager = getAssets();
        String[] files = null;
        try {
            files = assetManager.list("");
        } catch (IOException e) {

        }

        // The name is the current date's toString with spaces removed, so it changes every second
        // and each print loads a new URL.
        String fileName = Calendar.getInstance().getTime().toString().replace(" ", "") + ".html";

        for (String filename : files) {

            if (filename.equalsIgnoreCase("printer_temp.html")) {
                InputStream in = null;
                OutputStream out = null;
                try {

                    in = assetManager.open(filename);

                    File dir = new ContextWrapper(this.getApplicationContext()).getDir("NwN", Context.MODE_PRIVATE);
                    File outFile = new File(dir, fileName);
                    out = new FileOutputStream(outFile);
                    // A failure while copying is swallowed, and the print job still starts with
                    // whatever was written.
                    copyFile(in, out);
                    in.close();
                    in = null;
                    out.flush();
                    out.close();
                    out = null;

                } catch (IOException e) {
                } finally {
                    // The finally block closes any stream left open by an exception. Streams
                    // closed on the normal path were set to null, so they are not closed twice.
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
    // Runs even when no matching asset was found, in which case the WebView loads a file that does
    // not exist.
    createWebPrintJobHTML(context, fileName);
}
    /**
     * Writes the current page bitmap into the NwN directory that printing uses.
     */
    private String saveImageToInternalStorage(Bitmap bitmapImage) {

        ContextWrapper cw = new ContextWrapper(getApplicationContext());
        File directory = cw.getDir("NwN", Context.MODE_PRIVATE);
        // The fixed name means each print overwrites the previous image. The directory is also
        // emptied just before this call.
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
// Returns the directory path, not the image file path.
return directory.getAbsolutePath();
    }


    /**
     * Scales to exactly 100 by 200 with filtering, without keeping the aspect ratio.
     */
    public static Bitmap resizeImage(Bitmap bitmap) {
        Bitmap b2 = Bitmap.createScaledBitmap(bitmap, 100, 200, true);
        return b2;

    }
    /**
     * Copies in 1024-byte chunks until read returns -1. For example, 2500 bytes go across in
     * writes of 1024, 1024 and 452. Closing the streams is left to the caller.
     */
    private void copyFile(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[1024];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }

    /**
     * Clears both tool highlights, returns the current page to zoom mode and re-enables swiping.
     */
    private void resetDrawing() {
        pencilImageView.setBackgroundDrawable(null);
        eraseImageView.setBackgroundDrawable(null);
        // The guard skips the fragment reset when the pages have not loaded yet or the index is
        // out of range, but swiping is still re-enabled.
        if (reportFragments != null && cPosition < reportFragments.length) {
            reportFragments[cPosition].setDrawingMode(false);
            reportFragments[cPosition].setZoomMode(true);
            reportFragments[cPosition].setEraseMode(false);
        }
        mViewPager.setSwipeable(true);
    }
}
