/*
 * Robolectric tests of the library on the dashboard and the search screen, all against the server
 * store that TestMyApp starts. greeted signs in, builds MainActivity and waits for its greeting;
 * turned recreates it from saved state; shows, item, details, clickText and dialogShows run the
 * main looper through TestMyApp.await until the expected views appear. Tests that need a guest
 * account or a read book change the store before the dashboard is built, because the dashboard
 * reads them as it loads. The tall screen qualifier lets the stacked placeholder layouts leave
 * room for list items.
 */
package com.braneria.nahlawanahilarabicreader.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.braneria.nahlawanahilarabicreader.MyApp;
import com.braneria.nahlawanahilarabicreader.R;
import com.braneria.nahlawanahilarabicreader.TestMyApp;
import com.braneria.nahlawanahilarabicreader.activity.SearchActivity;
import com.braneria.nahlawanahilarabicreader.model.Student;
import com.braneria.nahlawanahilarabicreader.ui.activites.login.MainActivity;
import com.braneria.nahlawanahilarabicreader.views.dropdownmenu.DropdownMenuOldVersion;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;

/**
 * Browsing the library, a category's title list, search, and a book's details with its favourite toggle.
 * The placeholder layouts stack every view, so the screen is tall enough for the lists to show items.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp-normal-port")
public class LibraryTest {

    /** The dashboard of a remembered login, once its greeting shows. */
    static MainActivity dashboard(String user, int picture) {
        // dashboard drops the controller; tests that must recreate the screen use greeted and keep
        // it.
        return greeted(user, picture).get();
    }

    /** The dashboard's screen of a remembered login, once its greeting shows. */
    static ActivityController<MainActivity> greeted(String user, int picture) {
        TestMyApp.signIn(user, picture);
        MyApp.student = new Student(); // not the last test's
        TestMyApp.await(() -> MyApp.checkMobileAppUpdateStatusResponse.getData() != null); // as the splash leaves it
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        // A non-empty greeting means the student's data has arrived, so the library buttons act on
        // a loaded student.
        TestMyApp.await(() -> ((TextView) screen.get().findViewById(R.id.studentNameTextView)).getText().length() > 0);
        return screen;
    }

    /** The screen turned: saved, destroyed and made again from the saved state. */
    static MainActivity turned(ActivityController<MainActivity> screen) {
        Bundle state = new Bundle();
        // Pause, stop, save and destroy run in the order Android uses when the screen turns, and
        // the state is saved before the activity is gone.
        screen.pause().stop().saveInstanceState(state).destroy();
        // A new controller gets the saved bundle through setup, so the new activity restores from
        // it as after a rotation.
        return Robolectric.buildActivity(MainActivity.class).setup(state).get();
    }

    /** The user's dashboard, turned after the button was tapped and before the server answered. */
    static MainActivity turnedWhileLoading(String user, int picture, int button) {
        ActivityController<MainActivity> screen = greeted(user, picture);
        // The click and the turn happen while the store's monitor is held, so any server handler
        // that locks the same store cannot answer until the screen has been turned.
        synchronized (TestMyApp.server.store()) {
            screen.get().findViewById(button).performClick();
            // Two hundred milliseconds of looper time let the click's request go out before the
            // screen is turned.
            idle(200);
            return turned(screen);
        }
    }

    /** True when the library shows the subject (or skill) of the given name above its books. */
    static boolean headed(MainActivity main, String name) {
        TextView header = main.findViewById(R.id.subjectNameTextView);
        // isShown is true only when the header and every ancestor are visible, so a hidden header
        // counts as not headed.
        return header != null && header.isShown() && name.contentEquals(header.getText());
    }

    /** The list, once it holds n items and shows them. */
    static RecyclerView shows(View root, int id, int n) {
        RecyclerView[] list = new RecyclerView[1];
        // The list is looked up again on each round because a fragment swap can replace it, and a
        // child count above zero means items are laid out, which an empty list never has.
        TestMyApp.await(() -> (list[0] = root.findViewById(id)) != null && list[0].isShown() && list[0].getAdapter() != null
                && list[0].getAdapter().getItemCount() == n && (n == 0 || list[0].getChildCount() > 0));
        return list[0];
    }

    /** The item at a position, scrolled into view. */
    static View item(RecyclerView list, int position) {
        // A view holder exists only for a laid-out position, so the list scrolls there first and
        // then waits for a frame.
        list.scrollToPosition(position);
        TestMyApp.await(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static View root(FragmentActivity activity) {
        // Starting at the decor view lets findViewById reach every view in the activity's window,
        // fragment content included.
        return activity.getWindow().getDecorView();
    }

    static String text(View root, int id) {
        // The id must name a TextView in the tree; otherwise the cast or the lookup fails.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The book details dialog, once it shows its title. */
    static View details(FragmentActivity activity) {
        View[] view = new View[1];
        TestMyApp.await(() -> {
            // Details are looked for under the fragment tag dialog, and a missing fragment or
            // dialog counts as not yet shown.
            DialogFragment f = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("dialog");
            Dialog d = f == null ? null : f.getDialog();
            view[0] = d == null ? null : d.findViewById(R.id.dialog_fragment);
            // An empty title means the book's data has not arrived yet, so the wait goes on.
            return view[0] != null && text(view[0].getRootView(), R.id.titleTextView).length() > 0;
        });
        // The root view is the dialog window's top, so text() searches the whole dialog from
        // there.
        return view[0].getRootView();
    }

    /** Clicks the view showing this text, or its nearest clickable parent. */
    static void clickText(View root, String text) {
        View[] found = new View[1];
        TestMyApp.await(() -> (found[0] = find(root, text)) != null);
        View v = found[0];
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
    }

    static View find(View v, String text) {
        // The search is depth first in child order and returns the first match; only shown views
        // match, so hidden copies of the text are passed over.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText()) && v.isShown()) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        return null;
    }

    /** Whether the latest dialog shows this text. */
    static boolean dialogShows(String text) {
        Dialog d = ShadowDialog.getLatestDialog();
        // Only a dialog that is still showing counts, and its whole window is searched for the
        // text.
        return d != null && d.isShowing() && find(d.getWindow().getDecorView(), text) != null;
    }

    static void idle(long millis) {
        // The paused main looper's clock moves on by this much, running what falls due, including
        // frames that TestMyApp ties to the clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void browsingShowsTheSubjectsAndASubjectsTitles() {
        MainActivity main = dashboard("sara", 3);
        // The read button opens the library on the reading-level rows.
        main.findViewById(R.id.readButton).performClick();
        // My level: the popular and recent rows, then the subjects of her reading level
        RecyclerView rows = shows(root(main), R.id.recyclerView, 3);
        // Row 0 is the popular row, before the recent row and the subjects.
        assertEquals("Popular", text(item(rows, 0), R.id.subjectNameTextView));

        main.findViewById(R.id.subjectsContainer).performClick();
        RecyclerView sheet = shows(root(main), R.id.rv, 3);
        // The subject sheet lists its three subjects in the server's order: Stories, Science,
        // Maths.
        assertEquals("Stories", text(item(sheet, 0), R.id.publisherName));
        assertEquals("Science", text(item(sheet, 1), R.id.publisherName));
        assertEquals("Maths", text(item(sheet, 2), R.id.publisherName));

        // Choosing Science replaces the rows with its two titles and closes the sheet.
        item(sheet, 1).performClick();
        RecyclerView titles = shows(root(main), R.id.recyclerView, 2);
        assertFalse(main.findViewById(R.id.rv).isShown());
        assertEquals("Science", text(root(main), R.id.subjectNameTextView));
        item(titles, 0).performClick();
        // The first Science title opens as My Garden.
        assertEquals("My Garden", text(details(main), R.id.titleTextView));
    }

    @Test
    public void aReadingLevelNarrowsASubjectsList() {
        MainActivity main = dashboard("sara", 3);
        main.findViewById(R.id.readButton).performClick();
        RecyclerView rows = shows(root(main), R.id.recyclerView, 3);
        // Position 2 is the subject row after popular and recent; its show more opens the titles
        // fragment in the container.
        item(rows, 2).findViewById(R.id.showMoreTextView).performClick();
        TestMyApp.await(() -> main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof LibraryTitlesFragment);
        View screen = main.getSupportFragmentManager().findFragmentById(R.id.container).getView();
        shows(screen, R.id.recycler_view, 2);

        DropdownMenuOldVersion levels = screen.findViewById(R.id.dropdown_menu);
        TestMyApp.await(() -> levels.getChildCount() > 0);
        // The dropdown's first child opens its popup, which is read from a private field.
        levels.getChildAt(0).performClick();
        ListPopupWindow popup = ReflectionHelpers.getField(levels, "listPopupWindow");
        assertEquals(4, popup.getListView().getCount()); // All, Level A, Level B, Level C
        // Item 1 is Level A, the first level after All.
        popup.getListView().performItemClick(null, 1, 1);
        TextView result = screen.findViewById(R.id.textViewResult);
        TestMyApp.await(() -> result.isShown());
        // No title is left at that level, so the result text shows and the adapter holds nothing.
        assertEquals("No title available", result.getText().toString());
        assertEquals(0, ((RecyclerView) screen.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
    }

    @Test
    public void aPypSubjectsBooksTurnedAfterOneWasOpenedKeepTheirSubject() {
        ActivityController<MainActivity> screen = greeted("sara", 3);
        MainActivity main = screen.get();
        main.findViewById(R.id.readButton).performClick();
        shows(root(main), R.id.recyclerView, 3);
        // The PYP cloud swaps the rows for the PYP subjects.
        main.findViewById(R.id.pypContainer).performClick();
        RecyclerView rows = shows(root(main), R.id.recyclerView, 2); // Who we are: Stories, Maths
        item(rows, 0).findViewById(R.id.showMoreTextView).performClick();
        TestMyApp.await(() -> main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof LibraryTitlesFragment);
        View list = main.getSupportFragmentManager().findFragmentById(R.id.container).getView();
        // The second book of the first row's list is opened, so the details dialog is up when the
        // screen turns.
        item(shows(list, R.id.recycler_view, 2), 1).performClick();
        details(main);

        MainActivity again = turned(screen);
        TestMyApp.await(() -> again.getSupportFragmentManager().findFragmentById(R.id.container) instanceof LibraryTitlesFragment);
        // After the turn the recreated titles fragment still shows the row's subject, Stories.
        assertEquals("Stories", text(again.getSupportFragmentManager().findFragmentById(R.id.container).getView(), R.id.subjectNameTextView));
    }

    @Test
    public void tappingThePublisherCloudAgainKeepsTheChosenPublishersBooks() {
        MainActivity main = dashboard("sara", 3);
        main.findViewById(R.id.readButton).performClick();
        shows(root(main), R.id.recyclerView, 3);
        main.findViewById(R.id.publisherContainer).performClick();
        RecyclerView sheet = shows(root(main), R.id.rv, 2);
        item(sheet, 1).performClick(); // Blue Sky Publishing: My Garden, Numbers at the Market
        shows(root(main), R.id.recyclerView, 2);

        // Tapping the publisher cloud a second time must keep the chosen publisher instead of
        // resetting the list.
        main.findViewById(R.id.publisherContainer).performClick();
        RecyclerView titles = shows(root(main), R.id.recyclerView, 2);
        // The header still names the chosen publisher, and its first book opens as My Garden.
        assertEquals("Blue Sky Publishing", text(root(main), R.id.subjectNameTextView));
        item(titles, 0).performClick();
        assertEquals("My Garden", text(details(main), R.id.titleTextView));
    }

    @Test
    public void aSchoolGuestPickingASubjectGetsThatSubjectsBooks() {
        // Marking the account as a guest in the store before the dashboard loads makes the sheet
        // start with Free books, which moves Science to position 2.
        TestMyApp.server.store().account("sara").addProperty("IsGuest", true);
        MainActivity main = dashboard("sara", 3);
        main.findViewById(R.id.readButton).performClick();
        shows(root(main), R.id.recyclerView, 3);
        main.findViewById(R.id.subjectsContainer).performClick();
        RecyclerView sheet = shows(root(main), R.id.rv, 4);
        assertEquals("Free books", text(item(sheet, 0), R.id.publisherName));
        item(sheet, 2).performClick(); // Science: The Moon, My Garden
        RecyclerView titles = shows(root(main), R.id.recyclerView, 2);
        item(titles, 0).performClick();
        assertEquals("The Moon", text(details(main), R.id.titleTextView));
    }

    /** The search screen, opened from the dashboard's top bar. */
    static SearchActivity search(MainActivity main) {
        // The search icon starts SearchActivity, and the idle lets that start reach the shadow's
        // queue.
        main.findViewById(R.id.searchImageView).performClick();
        idle(200);
        Intent next = shadowOf(main).getNextStartedActivity();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, next).setup().get();
        // the query box is watched once the main looper runs the subscription: type once it listens, as a user would
        TestMyApp.await(() -> {
            // The text view's private watcher list is read by reflection; a watcher whose class
            // name starts with SearchActivity's name shows that the activity's own subscription is
            // attached.
            List<Object> watchers = ReflectionHelpers.getField(search.findViewById(R.id.searchEditText), "mListeners");
            return watchers != null && watchers.stream().anyMatch(w -> w.getClass().getName().startsWith(SearchActivity.class.getName()));
        });
        return search;
    }

    @Test
    public void searchFindsATitleByAWordOfItsName() {
        MainActivity main = dashboard("sara", 3);
        SearchActivity search = search(main);
        ((EditText) search.findViewById(R.id.searchEditText)).setText("garden");
        RecyclerView found = shows(root(search), R.id.recycler_view, 1);
        item(found, 0).performClick();
        assertEquals("My Garden", text(details(search), R.id.titleTextView));
    }

    @Test
    public void detailsShowTheBookAndToggleItsFavourite() {
        MainActivity main = dashboard("sara", 3);
        // The details are opened directly for book 3, without browsing to it.
        main.openTitleInfo(3, null);
        View info = details(main);
        assertEquals("The Moon", text(info, R.id.titleTextView));
        assertEquals("Hala Nasser", text(info, R.id.authorTextView));
        assertEquals("Green Tree Books", text(info, R.id.publisherTextView));
        assertEquals("Science", text(info, R.id.subjectTextView));
        assertEquals("Level B", text(info, R.id.readingLevelTextView));
        assertEquals("Facts about the moon.", text(info, R.id.descriptionTextView));
        assertEquals("Add to favorites", text(info, R.id.favoriteTextView));

        idle(1000); // the details take one tap a second
        info.findViewById(R.id.favoriteButton).performClick();
        TestMyApp.await(() -> "Remove from favorites".equals(text(info, R.id.favoriteTextView)));
        // The store holds the favourite after the first tap and none after the second, so both
        // taps reached the server.
        assertTrue(TestMyApp.server.store().favourites.contains("1:3"));
        idle(1000);
        info.findViewById(R.id.favoriteButton).performClick();
        TestMyApp.await(() -> "Add to favorites".equals(text(info, R.id.favoriteTextView)));
        assertTrue(TestMyApp.server.store().favourites.isEmpty());
    }

    @Test
    public void aConsumersLibraryTurnedBeforeTheSubjectsComeShowsTheFirstSubject() {
        // The screen is turned after the read tap but before the subjects arrive.
        MainActivity again = turnedWhileLoading("yousef", 2, R.id.readButton);
        // Once the subjects arrive, the recreated library still heads its books with the first
        // subject.
        TestMyApp.await(() -> headed(again, "Stories"));
    }

    @Test
    public void aGuestBrowsesTheFreeBooksAndALockedBookAsksToSubscribe() {
        // As a guest the library opens on the free books.
        TestMyApp.server.store().account("yousef").addProperty("IsGuest", true);
        MainActivity main = dashboard("yousef", 2);
        main.findViewById(R.id.readButton).performClick();
        shows(root(main), R.id.recyclerView, 2); // the free books: The Red Hen, The Moon
        assertEquals("Free books", text(root(main), R.id.subjectNameTextView));

        main.findViewById(R.id.subjectsContainer).performClick();
        RecyclerView sheet = shows(root(main), R.id.rv, 4);
        assertEquals("Free books", text(item(sheet, 0), R.id.publisherName));
        item(sheet, 2).performClick(); // Science: The Moon, then My Garden (not free)
        RecyclerView titles = shows(root(main), R.id.recyclerView, 2);
        // My Garden is not free, so tapping it asks the guest to subscribe instead of showing
        // details.
        item(titles, 1).performClick();
        TestMyApp.await(() -> dialogShows("Subscribe to get all the books"));
        // The free book next to it still opens its details.
        item(titles, 0).performClick();
        assertEquals("The Moon", text(details(main), R.id.titleTextView));
    }

    @Test
    public void searchWantsThreeLettersAndCanKeepToTheReadingLevel() {
        SearchActivity search = search(dashboard("sara", 3));
        EditText query = search.findViewById(R.id.searchEditText);
        query.setText("ga");
        // Two letters and the search action are expected to bring up the three-letter warning.
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestMyApp.await(() -> dialogShows("Please insert at least 3 characters"));

        query.setText("the"); // The Red Hen (level A), The Moon (B), Numbers at the Market (C)
        shows(root(search), R.id.recycler_view, 3);
        // The checkbox keeps results to the student's own level, leaving one title.
        search.findViewById(R.id.withinReadingLevelCheckBox).performClick(); // Sara reads at level B
        RecyclerView found = shows(root(search), R.id.recycler_view, 1);
        item(found, 0).performClick();
        assertEquals("The Moon", text(details(search), R.id.titleTextView));

        // A word with no match shows the no-books view.
        query.setText("zebra");
        TestMyApp.await(() -> search.findViewById(R.id.no_books).isShown());
    }

    @Test
    public void detailsOfferListenAndTasksAsTheBookAllows() {
        // Book 1 is marked as read today in the store before the dashboard loads, so its details
        // see it as read.
        TestMyApp.server.store().readingDone.put("1:1", java.time.LocalDate.now());
        MainActivity main = dashboard("sara", 3);
        main.openTitleInfo(1, null); // read, with audio and activities
        View read = details(main);
        assertTrue(read.findViewById(R.id.listenButton).isEnabled());
        assertTrue(read.findViewById(R.id.tasksButton).isEnabled());
        idle(1000); // the details take one tap a second
        // The idle above lets the one-tap-a-second rule allow the close button.
        read.findViewById(R.id.closeImageView).performClick();
        // The idle lets the closing dialog go before the next book's details open.
        idle(200);

        main.openTitleInfo(4, null); // not read, no audio
        // details() returns as soon as any title shows, so this wait makes sure the new book's
        // title has replaced the old one.
        TestMyApp.await(() -> "Numbers at the Market".equals(text(details(main), R.id.titleTextView)));
        View unread = details(main);
        assertFalse(unread.findViewById(R.id.listenButton).isEnabled());
        assertFalse(unread.findViewById(R.id.tasksButton).isEnabled());
        // A book not yet read can still be read, while listen and tasks stay disabled.
        assertTrue(unread.findViewById(R.id.readButton).isEnabled());
    }
}
