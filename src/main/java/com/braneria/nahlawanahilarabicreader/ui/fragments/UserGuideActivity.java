/*
 * Shows a user guide document inside a WebView by opening it through an embedded web document
 * viewer. The document path comes from the app-update response held in MyApp and depends on the
 * stored app language. On a first start, onCreate sizes the WebView and builds the viewer URL
 * through loadFile. After recreation, it brings back the saved fileName and the WebView state
 * instead. The inner MyBrowser client reloads the viewer URL when a load fails, removes the
 * viewer's toolbar with injected JavaScript, and hides the progress bar. onConfigurationChanged
 * finds the views again, resizes them and reapplies the language.
 */
package com.braneria.nahlawanahilarabicreader.ui.fragments;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braneria.nahlawanahilarabicreader.MyApp;
import com.braneria.nahlawanahilarabicreader.R;

import com.braneria.nahlawanahilarabicreader.ui.activites.login.BaseActivity;
import com.braneria.nahlawanahilarabicreader.utilities.Constants;
import com.braneria.nahlawanahilarabicreader.utilities.LanguageUtils;
import com.braneria.nahlawanahilarabicreader.utilities.Registry;
import com.braneria.nahlawanahilarabicreader.utilities.Util;
import com.braneria.nahlawanahilarabicreader.views.MyBounceInterpolator;

import java.util.Locale;

public class UserGuideActivity extends BaseActivity {
    TextView   welcomeMessageTextView;
    ImageView avatarImageView;
    ProgressBar loading;
    WebView pdfView;
    RelativeLayout readingLevelView;
    String fileName;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // saveState keeps the WebView back/forward history so onCreate can call restoreState.
        // fileName is saved separately because MyBrowser builds its reload URLs from it.
        pdfView.saveState(outState);
        outState.putString("fileName", fileName);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_guide_view);
        iniView();
        // A restored bundle brings back the WebView history and settings instead of rebuilding the
        // guide URL, and resizeView is skipped on this path.
        if (savedInstanceState != null) {
            fileName = savedInstanceState.getString("fileName");
            pdfView.getSettings().setJavaScriptEnabled(true);
            pdfView.getSettings().setSupportZoom(true);
            pdfView.getSettings().setBuiltInZoomControls(true);
            pdfView.getSettings().setDisplayZoomControls(false);
            pdfView.getSettings().setUseWideViewPort(true);
            // MyBrowser must be attached on this path too. The progress bar is hidden only in its
            // onPageFinished, and the toolbar is removed there as well.
            pdfView.setWebViewClient(new MyBrowser());
            pdfView.restoreState(savedInstanceState);
        } else {
            resizeView();
            loadFile(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The Nahil image is used only when a student is set and its avatar ID equals
        // Constants.NAHIL. A null student falls back to the other image.
        if (MyApp.student != null && MyApp.getStudent().getAvatarID() == Constants.NAHIL)
            avatarImageView.setImageResource(R.drawable.nahil_dashboard);
        else {
            avatarImageView.setImageResource(R.drawable.nahla_browse);
        }
    }

    public void iniView() {
        pdfView = findViewById(R.id.pdfView);
        welcomeMessageTextView = findViewById(R.id.welcomeMessageTextView);
        avatarImageView = findViewById(R.id.avatarImageView);
        loading = findViewById(R.id.loading);
        readingLevelView = findViewById(R.id.readingLevelView);
        // iniView also starts the welcome bounce, so each call from onConfigurationChanged replays
        // it.
        animateView();
    }

    void animateView() {
        MyBounceInterpolator interpolator = new MyBounceInterpolator(0.2, 50);
        Animation anim = AnimationUtils.loadAnimation(context, R.anim.bounce_center);
        anim.setInterpolator(interpolator);
        // Waits 200 ms before the welcome text starts bouncing.
        anim.setStartOffset(200);
        welcomeMessageTextView.startAnimation(anim);
    }


    @Override
    public void onLogin(boolean isLogin) {

    }

    /**
     * With true, it builds and loads the viewer page. With false, it only calls pdfView.onResume
     * and loads nothing. onCreate always passes true.
     */
    public void loadFile(boolean Create) {
        if (Create) {
            // The language defaults to "ar" when nothing is stored. Only "en", in any case, picks
            // the English guide path, so a stored "EN" gives English and any other value gives the
            // Arabic path.
            if (Registry.getValue(context, Constants.LANGUAGE, "ar").equalsIgnoreCase("en"))
                fileName = MyApp.checkMobileAppUpdateStatusResponse.getData().getUserGuidePath().trim();
            else fileName = MyApp.checkMobileAppUpdateStatusResponse.getData().getUserGuidePathAr().trim();
            pdfView.getSettings().setJavaScriptEnabled(true);
            pdfView.getSettings().setSupportZoom(true);
            pdfView.getSettings().setBuiltInZoomControls(true);
            pdfView.getSettings().setDisplayZoomControls(false);
            pdfView.getSettings().setUseWideViewPort(true);
            pdfView.setInitialScale(50);// This will zoom OUT by 50%
            pdfView.setWebViewClient(new MyBrowser());
            // The trimmed document path is appended as is, as the url parameter of the viewer
            // page.
            pdfView.loadUrl("https://docs.google.com/gview?embedded=true&url="+fileName);
        } else {
            pdfView.onResume();
        }
    }

    /**
     * A new instance is created on each setup, so pageStarted and errorRetried start false again
     * after every loadFile or restore.
     */
    private class MyBrowser extends WebViewClient {
        boolean  pageStarted =false;
        boolean errorRetried = false;
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            pageStarted =true;
            super.onPageStarted(view, url, favicon);
        }
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // Reloads the viewer page once, and only for an error of the page itself.
            if (request.isForMainFrame() && !errorRetried) {
                errorRetried = true;
                view.loadUrl("https://docs.google.com/gview?embedded=true&url="+fileName);
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            super.onReceivedSslError(view, handler, error);

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // A finish with no start seen yet counts as a load that never began, so the viewer URL
            // is requested again. Once any page has started, each finish runs the script that
            // removes the element with role toolbar, then hides the spinner.
            if(pageStarted==false){
                pdfView.loadUrl("https://docs.google.com/gview?embedded=true&url="+fileName);
            }else {
                pdfView.loadUrl("javascript:(function() { " +
                        "document.querySelector('[role=\"toolbar\"]').remove();})()");
                loading.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        iniView();
        resizeView();
        // Reapplies the stored language, falling back to the device locale's language when none is
        // stored.
        LanguageUtils.updateLanguage(context, Registry.getValue(context, Constants.LANGUAGE, Locale.getDefault().getLanguage()));

    }

    /**
     * Sets the header to its dimension height and sizes the WebView to the screen size divided by
     * 1.25. For example, a 1080×1920 screen gives 864×1536.
     */
    public void resizeView() {

        ViewGroup.LayoutParams params = readingLevelView.getLayoutParams();
        params.height = (int) context.getResources().getDimension(R.dimen.subject_header_height);
        readingLevelView.setLayoutParams(params);

        ViewGroup.LayoutParams layout = pdfView.getLayoutParams();
        layout.width = (int) (Util.getScreenWidth() / 1.25f);
        layout.height = (int) (Util.getScreenHeight() / 1.25f);
        pdfView.setLayoutParams(layout);
    }

}
