/*
 * Shows one game, described by a Game object, inside a WebView, with its name and price above it.
 * The game comes from the intent extra "GameID" on first creation and from the saved state after
 * recreation, and onSaveInstanceState writes it back under "game". The WebView stays invisible
 * behind a progress bar until the page finishes loading. resizeView then sets margins from the
 * view's measured size, and it runs again on each configuration change. Pause, resume and destroy
 * are forwarded to the WebView.
 */
package com.braneria.nahlawanahilarabicreader.ui.activites.login;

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
    /**
     * Static, so it is shared by every instance; it is also saved in the bundle for recreation.
     */
    static Game game;
    ProgressBar progressBar;
    WebView gameWebView;
    TextView game_price;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game);
        progressBar = findViewById(R.id.progressBar);
        gameWebView = findViewById(R.id.gameWebView);
        // Any exception during setup, such as missing extras, is caught and ignored, leaving the
        // screen as far as it got.
        try {

            if (savedInstanceState == null) {
                game = (Game) getIntent().getExtras().getSerializable("GameID");
            } else {
                game = (Game) savedInstanceState.getSerializable("game");
            }
            game_price = findViewById(R.id.game_price);

            // Zero coins shows the free label instead of a number; 50 coins gives the game name, a
            // line break, the price label and "50".
            if (game.getCoins() != 0)
                game_price.setText(game.getGameName() + "\n" + context.getResources().getString(R.string.game_price)
                        + " " + game.getCoins());
            else
                game_price.setText(game.getGameName() + "\n" + context.getResources().getString(R.string.game_price)
                        + " " + context.getResources().getString(R.string.free_game));


            gameWebView.setInitialScale(100);
            gameWebView.loadUrl(game.getGamePath());
            gameWebView.getSettings().setSupportZoom(true);
            gameWebView.getSettings().setBuiltInZoomControls(true);
            gameWebView.getSettings().setDisplayZoomControls(false);
            gameWebView.setWebViewClient(new MyBrowser());
            gameWebView.getSettings().setLoadsImagesAutomatically(true);
            gameWebView.getSettings().setJavaScriptEnabled(true);
            gameWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
            // Hidden until onPageFinished shows it and removes the progress bar.
            gameWebView.setVisibility(View.INVISIBLE);
            // This client replaces the one set above, so onPageFinished is what runs after a load.
            gameWebView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(final WebView view, String url) {
                    gameWebView.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                    resizeView();

                }
            });

        } catch (Exception ex) {

        }

    }

    /**
     * Loads every requested link in the same WebView instead of handing it to another app.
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

    public void resizeView() {
        // Portrait gives vertical margins of 15 percent of the height each; for a height of 1000
        // px that is 150 px top and bottom, with 20 px at the sides.
        if (Util.isOrientationPortrait(context)) {
            ViewGroup.MarginLayoutParams viewGroupParams = (ViewGroup.MarginLayoutParams) gameWebView.getLayoutParams();
            double wHeight = gameWebView.getHeight();
            int margin = (int) (((wHeight * 0.3)) / 2);
            viewGroupParams.setMargins(20, margin, 20, margin);
            gameWebView.setLayoutParams(viewGroupParams);

        } else {
            // Landscape doubles a 15 percent margin, so each side gets 30 percent of the width; a
            // 2000 px width gives 600 px left and right and 10 px top and bottom.
            double wWidth = gameWebView.getWidth();
            int margin = (int) ((wWidth * 0.3) / 2);

            ViewGroup.MarginLayoutParams viewGroupParams = (ViewGroup.MarginLayoutParams) gameWebView.getLayoutParams();
            viewGroupParams.setMargins(margin * 2, 10, margin * 2, 10);
            gameWebView.setLayoutParams(viewGroupParams);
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
    public void onConfigurationChanged(Configuration newConfig) {
        // Margins are recomputed from the current size before the superclass handles the change.
        resizeView();

        super.onConfigurationChanged(newConfig);
        // Reapplies the stored language, falling back to the device language when none is saved.
        LanguageUtils.updateLanguage(context, Registry.getValue(context, Constants.LANGUAGE, Locale.getDefault().getLanguage()));
    }

    @Override
    public void onLogin(boolean logInOrNot) {
    }
}
