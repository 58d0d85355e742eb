/*
 * Shows one game inside a WebView, with a header line giving the game's name and its coin price,
 * or a free label when the price is zero. The game comes from the intent extra "GameID" on first
 * start and from saved state after recreation. The page loads with JavaScript and zoom enabled and
 * stays hidden until it finishes loading; then margins are set from the current orientation.
 * Pause, resume and destroy are passed on to the WebView, and a configuration change recomputes
 * the margins and reapplies the stored language.
 */
package com.braneria.nahlawanahilarabicreader.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.braneria.nahlawanahilarabicreader.R;
import com.braneria.nahlawanahilarabicreader.model.Game;
import com.braneria.nahlawanahilarabicreader.utilities.Constants;
import com.braneria.nahlawanahilarabicreader.utilities.LanguageUtils;
import com.braneria.nahlawanahilarabicreader.utilities.Registry;
import com.braneria.nahlawanahilarabicreader.utilities.Util;

import java.util.Locale;

public class GameActivity extends BaseActivity {

    TextView game_price;
    ProgressBar progressBar;
    /**
     * Static, and also written to saved state so a recreated screen can read the same game back.
     */
    static Game game;
    WebView gameWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        gameWebView = (WebView) findViewById(R.id.gameWebView);
        // Any exception thrown during setup is caught with no action.
        try {
            if (savedInstanceState == null) {
                Bundle extras = getIntent().getExtras();
                game = (Game) extras.getSerializable("GameID");
            } else {
                game = (Game) savedInstanceState.getSerializable("game");
            }
            game_price = findViewById(R.id.game_price);
            // A price of zero coins shows the free label instead of a number.
            if (game.getCoins() != 0)
                game_price.setText(game.getGameName() + "\n" + context.getResources().getString(R.string.game_price) + " " + game.getCoins());
            else
                game_price.setText(game.getGameName() + "\n" + context.getResources().getString(R.string.game_price) + " " + context.getResources().getString(R.string.free_game));


            gameWebView.setInitialScale(100);
            gameWebView.loadUrl(game.getGamePath());
            gameWebView.getSettings().setSupportZoom(true);
            gameWebView.getSettings().setBuiltInZoomControls(true);
            gameWebView.getSettings().setDisplayZoomControls(false);
            gameWebView.setWebViewClient(new MyBrowser());
            gameWebView.getSettings().setLoadsImagesAutomatically(true);
            gameWebView.getSettings().setJavaScriptEnabled(true);
            gameWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
            // Hidden until onPageFinished so the margins are applied before the page is first
            // seen.
            gameWebView.setVisibility(View.INVISIBLE);
            gameWebView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    //WebView is shown when layout is loaded.
                    gameWebView.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                    resizeView();
                }
            });
        } catch (Exception e) {

        }
    }


    /**
     * Loads every navigated URL in the same WebView and returns true so the link does not leave
     * the app.
     */
    private class MyBrowser extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }


    @Override
    protected void onPause() {
        gameWebView.onPause();
        super.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putSerializable("game", game);
        super.onSaveInstanceState(outState);
    }


    /**
     * Margins are 15% of the current size on each side of one axis; for example, a height of 1000
     * in portrait gives 150 at top and bottom with 20 at the sides, while a width of 800 in
     * landscape gives (int)(800 × 0.15) × 2 = 240 at left and right with 10 at top and bottom.
     */
    public void resizeView() {
        if (Util.isOrientationPortrait(context)) {
            int padding = (int) (gameWebView.getHeight() * 0.3 / 2);
            ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) gameWebView.getLayoutParams();
            marginParams.setMargins(20, padding, 20, padding);
            gameWebView.setLayoutParams(marginParams);
        } else {
            int padding = (int) (gameWebView.getWidth() * 0.3 / 2) * 2;
            ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) gameWebView.getLayoutParams();
            marginParams.setMargins(padding, 10, padding, 10);
            gameWebView.setLayoutParams(marginParams);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        gameWebView.onResume();
    }

    @Override
    protected void onDestroy() {
        // The page and its scripts are freed with the screen.
        gameWebView.destroy();
        super.onDestroy();
    }

    @Override
    public void onLogin(boolean isAddChild) {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Margins are recomputed because the orientation may have changed.
        resizeView();
        super.onConfigurationChanged(newConfig);
        // Reapplies the language saved under Constants.LANGUAGE, falling back to the device
        // language, since a configuration change can reset it.
        LanguageUtils.updateLanguage(context, Registry.getValue(context, Constants.LANGUAGE, Locale.getDefault().getLanguage()));
    }
}
