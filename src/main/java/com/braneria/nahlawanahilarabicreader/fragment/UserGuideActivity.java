/*
 * Shows a user guide document inside a WebView, loaded through an online document viewer, with the
 * guide's address chosen by the saved language setting. onCreate binds the views through iniView,
 * which also starts the welcome bounce. On a first creation it sizes the layout and calls
 * loadFile; on recreation it restores the WebView and fileName from the bundle written in
 * onSaveInstanceState. The nested MyBrowser client reloads the document once after a main-frame
 * error. When loading finishes it removes the viewer's toolbar and hides the progress bar.
 */
package com.braneria.nahlawanahilarabicreader.fragment;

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
import com.braneria.nahlawanahilarabicreader.activity.BaseActivity;

import com.braneria.nahlawanahilarabicreader.utilities.Constants;
import com.braneria.nahlawanahilarabicreader.utilities.LanguageUtils;
import com.braneria.nahlawanahilarabicreader.utilities.Registry;
import com.braneria.nahlawanahilarabicreader.utilities.Util;
import com.braneria.nahlawanahilarabicreader.views.MyBounceInterpolator;

import java.util.Locale;

public class UserGuideActivity extends BaseActivity {
    ImageView avatarImageView;
    RelativeLayout readingLevelView;
    WebView pdfView;
    TextView welcomeMessageTextView;
    ProgressBar loading;
    String fileName;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // saveState writes the WebView's history into the same bundle so restoreState in onCreate
        // can rebuild the page; fileName is stored too because MyBrowser rebuilds the viewer
        // address from it on retries.
        pdfView.saveState(outState);
        outState.putString("fileName", fileName);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_guide_view);
        iniView();
        // On recreation the WebView settings are applied again and its state is restored;
        // resizeView and loadFile run only on a first creation.
        if (savedInstanceState != null) {
            fileName = savedInstanceState.getString("fileName");
            pdfView.getSettings().setJavaScriptEnabled(true);
            pdfView.getSettings().setSupportZoom(true);
            pdfView.getSettings().setBuiltInZoomControls(true);
            pdfView.getSettings().setDisplayZoomControls(false);
            pdfView.getSettings().setUseWideViewPort(true);
            pdfView.setWebViewClient(new UserGuideActivity.MyBrowser());
            pdfView.restoreState(savedInstanceState);
        } else {
            resizeView();
            loadFile(true);

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The null check on MyApp.student comes first, so getStudent() is reached only when a
        // student is set; no student, or any avatar other than NAHIL, gets the Nahla image.
        if (MyApp.student == null || MyApp.getStudent().getAvatarID() != Constants.NAHIL) {
            avatarImageView.setImageResource(R.drawable.nahla_browse);
        } else {
            avatarImageView.setImageResource(R.drawable.nahil_dashboard);
        }
    }

    /**
     * Also called from onConfigurationChanged, so the views are looked up again and the welcome
     * bounce replays on every configuration change.
     */
    public void iniView() {
        pdfView = findViewById(R.id.pdfView);
        welcomeMessageTextView = findViewById(R.id.welcomeMessageTextView);
        avatarImageView = findViewById(R.id.avatarImageView);
        loading = findViewById(R.id.loading);
        readingLevelView = findViewById(R.id.readingLevelView);
        animateView();
    }


    @Override
    public void onLogin(boolean login) {

    }


    void animateView() {
        MyBounceInterpolator interpolator = new MyBounceInterpolator(0.2, 50);
        Animation bounce = AnimationUtils.loadAnimation(context, R.anim.bounce_center);
        bounce.setInterpolator(interpolator);
        // The bounce begins 200 ms after startAnimation.
        bounce.setStartOffset(200);
        welcomeMessageTextView.startAnimation(bounce);
    }

    /**
     * With true, it assumes the update-status response and its data are already filled in. A
     * language setting of "en" picks the English path; any other value, including the default
     * "ar", picks the Arabic path. The WebView is configured and the trimmed path is appended to
     * the viewer address. With false, it only calls onResume on the existing WebView and loads
     * nothing.
     */
    public void loadFile(boolean fileType) {

        if (fileType == true) {

            if (Registry.getValue(context, Constants.LANGUAGE, "ar").equalsIgnoreCase("en")) {
                fileName = MyApp.checkMobileAppUpdateStatusResponse.getData().getUserGuidePath().trim();
            } else {
                fileName = MyApp.checkMobileAppUpdateStatusResponse.getData().getUserGuidePathAr().trim();
            }
            pdfView.getSettings().setJavaScriptEnabled(true);
            pdfView.getSettings().setSupportZoom(true);
            pdfView.getSettings().setBuiltInZoomControls(true);
            pdfView.getSettings().setDisplayZoomControls(false);
            pdfView.getSettings().setUseWideViewPort(true);
            // The value is a percentage, so the page first renders at half scale.
            pdfView.setInitialScale(50);
            pdfView.setWebViewClient(new UserGuideActivity.MyBrowser());
            pdfView.loadUrl("https://docs.google.com/gview?embedded=true&url=" + fileName);
        } else {
            pdfView.onResume();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The language fallback here is the device locale's language, unlike the "ar" default that
        // loadFile uses when no language is saved.
        super.onConfigurationChanged(newConfig);
        iniView();
        resizeView();
        String language = Registry.getValue(context, Constants.LANGUAGE, Locale.getDefault().getLanguage());
        LanguageUtils.updateLanguage(context, language);
    }

    /**
     * Its flags belong to each instance, and a new instance is set on every load or restore, so
     * each load gets a fresh allowance of one error retry.
     */
    private class MyBrowser extends WebViewClient {
        boolean pageStarted = false;
        boolean errorRetried = false;

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            pageStarted = true;
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // The client loads the link itself and returns true, so tapped links open in this
            // WebView and not in another app.
            view.loadUrl(url);
            return true;
        }


        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // Only failures of the main page count; errors on sub-resources are ignored.
            // errorRetried caps this client at one reload.
            if (request.isForMainFrame() && !errorRetried) {
                errorRetried = true;
                view.loadUrl("https://docs.google.com/gview?embedded=true&url=" + fileName);
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            super.onReceivedSslError(view, handler, error);

        }

        @Override
        public void onPageFinished(WebView view, String url) {

            super.onPageFinished(view, url);
            // pageStarted is never reset. Once any page has started, every later finish takes the
            // else branch.
            if (!pageStarted) {
                // The viewer did not start loading; try the document again
                pdfView.loadUrl("https://docs.google.com/gview?embedded=true&url=" + fileName);
            } else {
                // Hide the document viewer's toolbar
                pdfView.loadUrl("javascript:(function() { " +
                        "document.querySelector('[role=\"toolbar\"]').remove();})()");
                loading.setVisibility(View.GONE);
            }


        }
    }

    /**
     * The header takes its height from subject_header_height. The WebView gets 80% of the screen
     * width and height (1 / 1.25); for example, a screen 1080 px wide gives 864 px.
     */
    public void resizeView() {
        ViewGroup.LayoutParams params = readingLevelView.getLayoutParams();
        params.height = (int) context.getResources().getDimension(R.dimen.subject_header_height);
        readingLevelView.setLayoutParams(params);
        ViewGroup.LayoutParams params2 = pdfView.getLayoutParams();
        params2.width = (int) (Util.getScreenWidth() / 1.25f);
        params2.height = (int) (Util.getScreenHeight() / 1.25f);
        pdfView.setLayoutParams(params2);

    }
}
