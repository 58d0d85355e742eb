/*
 * Robolectric tests drive the dashboard's Print & Learn and Play sections through their fragments,
 * dialogs and follow-on activities, checking both what the screens show and what the test server's
 * store records. Each test signs a seeded user in, clicks views found by id, and waits with
 * TestMyApp.await for each fragment, dialog or loaded value, because the screens fill in only
 * after their requests return. Under Robolectric a started activity is only recorded, so the test
 * takes the intent with next and builds the target screen itself with open. Shared helpers such as
 * row, stroke, picture and dialogShows come from BookActivitiesTest.
 */
package com.braneria.nahlawanahilarabicreader.ui.activites.login;

import static com.braneria.nahlawanahilarabicreader.ui.activites.login.BookActivitiesTest.dialogShows;
import static com.braneria.nahlawanahilarabicreader.ui.activites.login.BookActivitiesTest.find;
import static com.braneria.nahlawanahilarabicreader.ui.activites.login.BookActivitiesTest.login;
import static com.braneria.nahlawanahilarabicreader.ui.activites.login.BookActivitiesTest.next;
import static com.braneria.nahlawanahilarabicreader.ui.activites.login.BookActivitiesTest.open;
import static com.braneria.nahlawanahilarabicreader.ui.activites.login.BookActivitiesTest.picture;
import static com.braneria.nahlawanahilarabicreader.ui.activites.login.BookActivitiesTest.row;
import static com.braneria.nahlawanahilarabicreader.ui.activites.login.BookActivitiesTest.stroke;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.braneria.nahlawanahilarabicreader.R;
import com.braneria.nahlawanahilarabicreader.TestMyApp;
import com.braneria.nahlawanahilarabicreader.model.Game;
import com.braneria.nahlawanahilarabicreader.ui.fragments.ColoringItemsFragment;
import com.braneria.nahlawanahilarabicreader.ui.fragments.GameCategoriesFragment;
import com.braneria.nahlawanahilarabicreader.ui.fragments.GamesFragment;
import com.braneria.nahlawanahilarabicreader.ui.fragments.MyFoldersFragment;
import com.braneria.nahlawanahilarabicreader.ui.fragments.PrintAndLearnFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/** Print & Learn colouring and the games. */
@RunWith(RobolectricTestRunner.class)
public class PrintAndPlayTest {

    /**
     * Signs the user in through login with the given number, then builds MainActivity from an
     * empty intent, so each test starts on the dashboard as that user.
     */
    static MainActivity dashboard(String user, int picture) {
        login(user, picture);
        return open(MainActivity.class, new Intent());
    }

    /** The view of the fragment the dashboard's container shows next, once it is of the given class. */
    static View opened(MainActivity main, Class<?> fragment) {
        // A click swaps the container's fragment only when the transaction runs, so this waits for
        // the requested class; reading the container at once could return the previous fragment's
        // view.
        TestMyApp.await(() -> fragment.isInstance(main.getSupportFragmentManager().findFragmentById(R.id.container)));
        return main.getSupportFragmentManager().findFragmentById(R.id.container).getView();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // pixels are drawn
    public void colouringItemOpensOnTheCanvasAndAStrokeTakesTheChosenColour() {
        MainActivity main = dashboard("sara", 3);
        find(main, R.id.printLearnButton).performClick();
        // The first row of the subject list must be the seeded Animals subject; its show-more link
        // then opens the colouring items of that subject.
        View animals = row((RecyclerView) opened(main, PrintAndLearnFragment.class).findViewById(R.id.recycler_view), 0);
        assertEquals("Animals", ((TextView) animals.findViewById(R.id.subjectNameTextView)).getText().toString());
        animals.findViewById(R.id.showMoreTextView).performClick();
        View items = opened(main, ColoringItemsFragment.class);
        // The subject name appears only after the items load, so the test waits for it before
        // checking the subject's background colour.
        TestMyApp.await(() -> "Animals".equals(((TextView) items.findViewById(R.id.subjectNameTextView)).getText().toString()));
        assertEquals(Color.parseColor("#4DB6AC"), ((ColorDrawable) items.findViewById(R.id.subjectBackgroundView).getBackground()).getColor());
        row((RecyclerView) items.findViewById(R.id.recycler_view), 0).findViewById(R.id.itemImage).performClick();
        // The item click only records an intent for DrawingActivity; its id extra must be 1, and
        // the default of 0 makes a missing extra fail the check.
        Intent item = next(main);
        assertEquals(1, item.getIntExtra("id", 0));

        DrawingActivity canvas = open(DrawingActivity.class, item);
        TestMyApp.await(() -> canvas.findViewById(R.id.changeColorImageView).isEnabled()); // the picture has loaded
        // Loading the picture is logged on the server: printLogs must hold a count of 1 under
        // "1:item:1" once the canvas has loaded.
        assertEquals(Integer.valueOf(1), TestMyApp.server.store().printLogs.get("1:item:1"));
        canvas.findViewById(R.id.changeColorImageView).performClick();
        // The palette dialog fills its grid after it shows, so the one-element array carries the
        // grid found inside the lambda out of it, and the wait also asks for at least one colour
        // cell.
        GridView[] colours = new GridView[1];
        TestMyApp.await(() -> (colours[0] = ShadowDialog.getLatestDialog().findViewById(R.id.colorsGridView)) != null
                && colours[0].getChildCount() > 0);
        colours[0].getChildAt(0).performClick(); // the first colour of the palette, #E53935
        View drawing = canvas.findViewById(R.id.drawing);
        stroke(canvas, drawing);
        // After the stroke, the pixel at (60, 40) must carry the colour picked from the palette.
        assertEquals(Color.parseColor("#E53935"), picture(drawing).getPixel(60, 40));
    }

    @Test
    public void printAndLearnOffersARetryWhenTheConnectionIsLost() {
        MainActivity main = dashboard("sara", 3);
        View button = find(main, R.id.printLearnButton);
        // The server stops after the dashboard has loaded but before the click, so only the Print
        // & Learn request fails.
        TestMyApp.server.stop(); // the connection is lost
        button.performClick();
        View groups = opened(main, PrintAndLearnFragment.class);
        // The failed load must end with the retry button visible, the no_internet text shown and
        // the progress bar gone.
        TestMyApp.await(() -> groups.findViewById(R.id.retryBtn).getVisibility() == View.VISIBLE);
        assertEquals(main.getString(R.string.no_internet), ((TextView) groups.findViewById(R.id.textViewResult)).getText().toString());
        assertEquals(View.GONE, groups.findViewById(R.id.progressBar).getVisibility());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void canvasDrawsOnlyWithPencilErasesClearsAndPrints() {
        login("sara", 3);
        // The canvas is opened directly, without the item list, with a picture URL on the test
        // server and id 4.
        DrawingActivity canvas = open(DrawingActivity.class, new Intent()
                .putExtra("URL", TestMyApp.server.baseUrl() + "Files/10/4").putExtra("id", 4));
        // The pencil button becomes enabled once the picture has loaded, so no stroke is drawn
        // before then.
        TestMyApp.await(() -> canvas.findViewById(R.id.pencilImageView).isEnabled());
        View drawing = canvas.findViewById(R.id.drawing);
        Bitmap blank = picture(drawing);
        stroke(canvas, drawing); // no tool chosen: the finger zooms, it does not draw
        assertTrue(picture(drawing).sameAs(blank));
        // With the pencil the same stroke leaves black at (60, 40); with the eraser it leaves that
        // pixel transparent.
        canvas.findViewById(R.id.pencilImageView).performClick();
        stroke(canvas, drawing);
        assertEquals(Color.BLACK, picture(drawing).getPixel(60, 40));
        canvas.findViewById(R.id.eraserImageView).performClick();
        stroke(canvas, drawing);
        assertEquals(Color.TRANSPARENT, picture(drawing).getPixel(60, 40));
        canvas.findViewById(R.id.pencilImageView).performClick();
        stroke(canvas, drawing);
        // Delete asks through the delete_coloring dialog first; only its confirm button clears the
        // canvas back to the blank picture taken before any stroke.
        canvas.findViewById(R.id.deleteImageView).performClick();
        TestMyApp.await(() -> dialogShows(canvas.getString(R.string.delete_coloring)));
        ShadowDialog.getLatestDialog().findViewById(R.id.confirmButton).performClick();
        TestMyApp.await(() -> picture(drawing).sameAs(blank));
        // printing writes the picture and the page that shows it, then hands the page to the print service
        canvas.findViewById(R.id.printerImageView).performClick();
        // The private NwN directory must end with exactly two files, and the picture file 11.jpg
        // must not be empty.
        File printed = canvas.getDir("NwN", Context.MODE_PRIVATE);
        TestMyApp.await(() -> printed.list().length == 2);
        assertTrue(new File(printed, "11.jpg").length() > 0);
    }

    @Test
    public void gameBoughtWithEnoughCoinsIsPaidOnTheServerAndOpens() {
        MainActivity main = dashboard("sara", 3);
        find(main, R.id.playButton).performClick();
        View letters = row((RecyclerView) opened(main, GameCategoriesFragment.class).findViewById(R.id.recycler_view), 0);
        // The first category row holds a nested list; its second game is clicked.
        row((RecyclerView) letters.findViewById(R.id.recyclerView), 1).performClick(); // "Word builder", 50 coins
        TestMyApp.await(() -> dialogShows("Word builder"));
        // Buying takes two dialogs: the game's own dialog with its buy button, then a confirmation
        // question.
        ShadowDialog.getLatestDialog().findViewById(R.id.buyButton).performClick();
        TestMyApp.await(() -> dialogShows("Do you want to buy this game?"));
        ShadowDialog.getLatestDialog().findViewById(R.id.confirmButton).performClick();
        Intent play = next(main);
        // The purchase is paid on the server: the account under key 1 must be left with 70 coins
        // after the 50-coin game.
        assertEquals(70, TestMyApp.server.store().accounts.get(1).get("Coins").getAsInt());
        // The Game travels as a serializable extra under "GameID", and GameActivity must load that
        // game's path into its WebView.
        Game game = (Game) play.getSerializableExtra("GameID");
        assertEquals("Word builder", game.getGameName());
        GameActivity activity = open(GameActivity.class, play);
        assertEquals(game.getGamePath(), shadowOf((WebView) activity.findViewById(R.id.gameWebView)).getLastLoadedUrl());
    }

    @Test
    public void gamesTheServerFailsToSendShowTheErrorAndRetry() {
        MainActivity main = dashboard("sara", 3);
        // Without the seeded "gameCategories" entry the games request fails instead of timing out.
        TestMyApp.server.store().seed.remove("gameCategories"); // the server fails on the games
        find(main, R.id.playButton).performClick();
        View games = opened(main, GameCategoriesFragment.class);
        // isShown holds only when the button and all its ancestors are visible, so the retry area
        // must really be on screen.
        TestMyApp.await(() -> games.findViewById(R.id.retryBtn).isShown());
        // A server failure shows general_Failed_error, unlike the lost connection, which shows
        // no_internet.
        assertEquals(main.getString(R.string.general_Failed_error), ((TextView) games.findViewById(R.id.textViewResult)).getText().toString());
        assertEquals(View.GONE, games.findViewById(R.id.progressBar).getVisibility());
    }

    @Test
    public void gameCostingMoreThanTheCoinsIsRefused() {
        // Lina's 10 coins fall short of the 20-coin game picked below.
        MainActivity main = dashboard("lina", 1); // 10 coins
        find(main, R.id.playButton).performClick();
        row((RecyclerView) opened(main, GameCategoriesFragment.class).findViewById(R.id.recycler_view), 1)
                .findViewById(R.id.showMoreTextView).performClick(); // all "Numbers" games
        View games = opened(main, GamesFragment.class);
        // The games page fills its subject name after loading, so the row is clicked only once
        // "Numbers" shows.
        TestMyApp.await(() -> "Numbers".equals(((TextView) games.findViewById(R.id.subjectNameTextView)).getText().toString()));
        row((RecyclerView) games.findViewById(R.id.recycler_view), 0).performClick(); // "Count the apples", 20 coins
        TestMyApp.await(() -> dialogShows("Count the apples"));
        ShadowDialog.getLatestDialog().findViewById(R.id.buyButton).performClick();
        TestMyApp.await(() -> dialogShows("Your coin balance is not enough"));
        // The refusal changes nothing on the server: the account under key 3 keeps its 10 coins,
        // no purchase is stored and no game activity is started.
        assertEquals(10, TestMyApp.server.store().accounts.get(3).get("Coins").getAsInt());
        assertTrue(TestMyApp.server.store().purchasedGames.isEmpty());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void gamesPageComingBackFromAnotherScreenShowsItsCategoryWithoutTheSpinner() {
        MainActivity main = dashboard("lina", 1);
        find(main, R.id.playButton).performClick();
        row((RecyclerView) opened(main, GameCategoriesFragment.class).findViewById(R.id.recycler_view), 1)
                .findViewById(R.id.showMoreTextView).performClick(); // all "Numbers" games
        View games = opened(main, GamesFragment.class);
        TestMyApp.await(() -> "Numbers".equals(((TextView) games.findViewById(R.id.subjectNameTextView)).getText().toString()));
        // Opening the favourites page and pressing back rebuilds the games page from the back
        // stack.
        main.findViewById(R.id.favoritesTextView).performClick();
        opened(main, MyFoldersFragment.class);
        main.onBackPressed();
        View[] again = new View[1];
        // The rebuilt fragment has a new view, so the wait holds out for a view other than the
        // first one; the array carries it out of the lambda.
        TestMyApp.await(() -> (again[0] = opened(main, GamesFragment.class)) != null && again[0] != games);
        row((RecyclerView) again[0].findViewById(R.id.recycler_view), 0);
        // Coming back, the page must show its category again with the progress bar hidden.
        assertEquals(View.GONE, again[0].findViewById(R.id.progressBar).getVisibility());
        assertEquals("Numbers", ((TextView) again[0].findViewById(R.id.subjectNameTextView)).getText().toString());
    }
}
