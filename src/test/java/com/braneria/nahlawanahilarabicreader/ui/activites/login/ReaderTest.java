/*
 * Robolectric tests open seeded books from the dashboard's details dialog as sara and drive
 * ReaderActivity's page-flip view by hand, checking the page counter, the reader's widgets and
 * what the test server's store records for favourites, bookmarks, reading, listening, recordings,
 * page views and ratings. Because the GL thread never draws here, openReader replays surface
 * creation through surface, and every touch and turn ends with frame so the renderer moves on.
 * Time is moved with idle in 16 ms steps, and clicks wait about a second first because the screens
 * ignore taps that come too soon after the last one. Titles are looked up in the store by keys of
 * the form "1:" plus the title number, as title 3 uses "1:3".
 */
package com.braneria.nahlawanahilarabicreader.ui.activites.login;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.braneria.nahlawanahilarabicreader.R;
import com.braneria.nahlawanahilarabicreader.TestMyApp;
import com.braneria.nahlawanahilarabicreader.fragment.DeleteRecordDialog;
import com.braneria.nahlawanahilarabicreader.reader.PageFlipView;
import com.braneria.nahlawanahilarabicreader.ui.fragments.ListenRecordFragment;
import com.braneria.nahlawanahilarabicreader.ui.fragments.MessageDialogFragment;
import com.braneria.nahlawanahilarabicreader.ui.fragments.RateDialogFragment;
import com.braneria.nahlawanahilarabicreader.ui.fragments.RateTitlePopUp;
import com.braneria.nahlawanahilarabicreader.ui.fragments.TitleInfoFragment;
import com.braneria.nahlawanahilarabicreader.utilities.Constants;
import com.braneria.nahlawanahilarabicreader.utilities.Registry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.time.LocalDate;

import stubserver.Store;

/**
 * Reading the seeded four-page book "The Red Hen" (title 1) as sara, listening to it, recording her
 * reading and rating it. The reader's GL thread never draws under Robolectric, so the test draws the frames itself.
 */
@RunWith(RobolectricTestRunner.class)
public class ReaderTest {
    /**
     * Store key for title 1, the four-page book of the class comment.
     */
    static final String SARA_RED_HEN = "1:1";

    @Before
    public void signIn() {
        // Signs sara in before each test, so every reader opened below is hers.
        TestMyApp.signIn("sara", 3);
    }

    /** Time passes a frame at a time (one long step would skip the frames a pending layout waits for). */
    static void idle(int seconds) {
        // Runs seconds * 1000 / 16 steps of 16 ms, with integer division: idle(1) makes 62 steps,
        // 992 ms, and idle(40) makes 2500 steps, exactly 40 s.
        for (int i = 0; i < seconds * 1000 / 16; i++) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
    }

    static ReaderActivity openReader(int button) {
        // Opens title 1 with the given button of its details dialog.
        return openReader(1, button);
    }

    /** From the dashboard: the title's details dialog, then Read or Listen, as the library opens it. */
    static ReaderActivity openReader(int title, int button) {
        // A fresh dashboard is built for each open, and the student's name must have loaded before
        // the details are asked for.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestMyApp.await(() -> "Sara".contentEquals(((TextView) main.findViewById(R.id.studentNameTextView)).getText()));
        main.openTitleInfo(title, null);
        TitleInfoFragment[] info = new TitleInfoFragment[1];
        // Waits for the TitleInfoFragment, its dialog and the chosen button being enabled; the
        // array carries the fragment out of the lambda.
        TestMyApp.await(() -> (info[0] = find(main, TitleInfoFragment.class)) != null && info[0].getDialog() != null
                && info[0].getDialog().findViewById(button).isEnabled());
        idle(1); // the dialog drops clicks within a second of the last one
        info[0].getDialog().findViewById(button).performClick();
        Intent[] next = new Intent[1];
        // The button only records an intent on the dashboard's shadow, and the reader is then
        // built from that intent.
        TestMyApp.await(() -> (next[0] = shadowOf(main).getNextStartedActivity()) != null);
        ReaderActivity reader = Robolectric.buildActivity(ReaderActivity.class, next[0]).setup().get();
        // the word highlight asks for the overlay permission as the reader starts
        assertEquals(android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(reader).getNextStartedActivity().getAction());
        // mPageFlipView is set some time after setup, so the surface is replayed only once it
        // exists.
        TestMyApp.await(() -> reader.mPageFlipView != null);
        surface(reader);
        return reader;
    }

    /** What the GL thread does for a new surface. */
    static void surface(ReaderActivity reader) {
        // The GL objects are passed as null; the 400 by 300 size makes the touch points of x 20 to
        // 160 at y 100 fall inside the surface.
        reader.mPageFlipView.onSurfaceCreated(null, null);
        reader.mPageFlipView.onSurfaceChanged(null, 400, 300);
        frame(reader.mPageFlipView);
    }

    static void frame(PageFlipView view) {
        view.onDrawFrame(null);
        TestMyApp.await(() -> true);
    }

    static void touch(PageFlipView view, int action, float x) {
        // Down time and event time are both now and metaState is 0; only the action and x change
        // between calls.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, 100, 0));
        frame(view);
    }

    /** The finger drags the page to the right, the way this book turns forward, and lets it go. */
    static void turnPage(ReaderActivity reader) throws InterruptedException {
        PageFlipView view = reader.mPageFlipView;
        // A drag from x 20 through 80 to a release at 160, 140 pixels to the right, with a frame
        // after each event and one more after release.
        touch(view, MotionEvent.ACTION_DOWN, 20);
        touch(view, MotionEvent.ACTION_MOVE, 80);
        touch(view, MotionEvent.ACTION_MOVE, 160);
        touch(view, MotionEvent.ACTION_UP, 160);
        frame(view);
        Thread.sleep(1100); // the renderer takes one turn a second
    }

    static void click(FragmentActivity activity, int id) {
        idle(1); // the reader drops clicks within a second of the last one
        // Asserting the button is enabled makes a still-locked button fail the test rather than
        // take a click that is ignored.
        assertTrue(activity.findViewById(id).isEnabled());
        activity.findViewById(id).performClick();
        TestMyApp.await(() -> true);
    }

    static <T extends Fragment> T find(FragmentActivity activity, Class<T> type) {
        // Returns the first fragment of the type among the activity's fragments, or null when
        // there is none; it does not wait.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return type.cast(f);
        return null;
    }

    /** The dialog of that type, once it shows. */
    static <T extends DialogFragment> T shown(FragmentActivity activity, Class<T> type) {
        // The fragment must exist and have its dialog, since a DialogFragment is added before its
        // dialog is created.
        TestMyApp.await(() -> find(activity, type) != null && find(activity, type).getDialog() != null);
        return find(activity, type);
    }

    static int icon(View view) {
        // The resource id the background drawable was created from, so icons are told apart by
        // resource rather than by pixels.
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    static String pages(ReaderActivity reader) {
        // num_pages reads like "page 2/4", or "pages  2-3/3" for a tablet spread.
        return reader.num_pages.getText().toString();
    }

    @Test
    public void readingToTheLastPageLogsThePagesMarksTheBookReadAndReopensAtTheBookmark() throws Exception {
        ReaderActivity reader = openReader(R.id.readButton);
        assertEquals("page 1/4", pages(reader));
        // Each click on the favourite button flips its icon and the server's favourites: the first
        // adds the book, the second removes it.
        click(reader, R.id.favoriteImageView);
        TestMyApp.await(() -> icon(reader.favoriteImageView) == R.drawable.remove_from_favorite_icon);
        assertTrue(TestMyApp.server.store().favourites.contains(SARA_RED_HEN));
        click(reader, R.id.favoriteImageView);
        TestMyApp.await(() -> icon(reader.favoriteImageView) == R.drawable.add_favorite_icon);
        assertTrue(TestMyApp.server.store().favourites.isEmpty());
        turnPage(reader);
        assertEquals("page 2/4", pages(reader));
        Registry.setValue(reader, Constants.TOKEN, "expired"); // sent again after signing in again, as the page log below
        click(reader, R.id.addBookmarkImageView);
        // The bookmark is stored as page 2, the page shown when it was added.
        TestMyApp.await(() -> Integer.valueOf(2).equals(TestMyApp.server.store().bookmarks.get(SARA_RED_HEN)));
        assertTrue(TestMyApp.server.store().favourites.isEmpty());
        idle(40); // 40 s in the book, but not at its end yet
        turnPage(reader);
        assertEquals("page 3/4", pages(reader));
        TestMyApp.await(() -> true);
        // On page 3 the book is not yet marked read; only reaching page 4 of 4 adds the
        // readingDone entry.
        assertTrue(TestMyApp.server.store().readingDone.isEmpty());
        turnPage(reader);
        assertEquals("page 4/4", pages(reader));
        TestMyApp.await(() -> TestMyApp.server.store().readingDone.containsKey(SARA_RED_HEN));

        Registry.setValue(reader, Constants.TOKEN, "expired");
        // Finishing a read book starts TaskMessageActivity, and the page views are still sent once
        // despite the expired token: one entry with 3 pages and at least the 40 s idled.
        click(reader, R.id.finishButton);
        assertEquals(TaskMessageActivity.class.getName(), shadowOf(reader).getNextStartedActivity().getComponent().getClassName());
        TestMyApp.await(() -> TestMyApp.server.store().pageViews.size() == 1);
        Store.PageView views = TestMyApp.server.store().pageViews.get(0);
        assertEquals(3, views.pages);
        assertTrue(views.millis >= 40000);

        // Going to the bookmark rebuilds the flip view's pages, so the surface is replayed before
        // the turn that goes from page 2 to page 3.
        ReaderActivity again = openReader(R.id.readButton);
        click(again, R.id.goToBookmarkImageView);
        surface(again);
        turnPage(again);
        assertEquals("page 3/4", pages(again));
    }

    @Test
    public void finishingBeforeTheBookIsReadIsRefusedAndWithARecordingOpenAsksToUploadItFirst() throws Exception {
        ReaderActivity reader = openReader(R.id.readButton);
        idle(2); // the finish button opens after the reader's jingle
        click(reader, R.id.finishButton);
        // Finishing too early shows read_book_quickly and starts no activity.
        assertEquals(reader.getString(R.string.read_book_quickly), shown(reader, MessageDialogFragment.class).message);
        assertNull(shadowOf(reader).getNextStartedActivity());

        // With the book already marked read in the store, finish may go ahead this time.
        TestMyApp.server.store().readingDone.put(SARA_RED_HEN, LocalDate.now());
        // Recording needs these permissions granted on the application before the reader opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        ReaderActivity again = openReader(R.id.readButton);
        click(again, R.id.record);
        // Two bytes in 1.mp3 in external storage stand as the recording's content.
        Files.write(new File(Environment.getExternalStorageDirectory(), "1.mp3").toPath(), new byte[]{5, 6});
        idle(2);
        click(again, R.id.finishButton);
        // With a recording present, finish asks through DeleteRecordDialog; its yes button uploads
        // the recording under the book's key, and TitleActivitesActivity starts afterwards.
        DeleteRecordDialog upload = shown(again, DeleteRecordDialog.class);
        assertEquals(again.getString(R.string.confirm_essage), ((TextView) upload.getDialog().findViewById(R.id.message)).getText().toString());
        upload.getDialog().findViewById(R.id.yesButton).performClick();
        TestMyApp.await(() -> TestMyApp.server.store().recordings.containsKey(SARA_RED_HEN));
        Intent[] next = new Intent[1];
        TestMyApp.await(() -> (next[0] = shadowOf(again).getNextStartedActivity()) != null);
        assertEquals(TitleActivitesActivity.class.getName(), next[0].getComponent().getClassName());
    }

    @Test
    public void listenModePlaysEveryPageWithItsWordsAndLogsListeningDone() throws Exception {
        ReaderActivity reader = openReader(R.id.listenButton);
        idle(1); // the reader's jingle, then page 1 is read aloud
        int[] words = {6, 6, 5, 6}; // a button a word of the page read: "Not I, said the cat." on page 3
        for (int page = 1; page <= 4; page++) {
            if (page > 1) turnPage(reader);
            // Each page waits until the shared static media player plays, then needs one highlight
            // child per word of that page.
            TestMyApp.await(() -> ReaderActivity.mediaplayer.isPlaying());
            assertEquals(words[page - 1], reader.highlightView.getChildCount());
        }
        // Playing all four pages logs the book as listened to.
        TestMyApp.await(() -> TestMyApp.server.store().listeningDone.containsKey(SARA_RED_HEN));
    }

    @Test
    public void aBookWithoutNarrationAsksForNoSoundAndTheNextBookOpens() throws Exception {
        // Title 4 opens with 3 pages; opening title 1 right after must show its own "page 1/4".
        ReaderActivity reader = openReader(4, R.id.readButton); // "Numbers at the Market"
        idle(2);
        assertEquals("page 1/3", pages(reader));
        assertEquals("page 1/4", pages(openReader(R.id.readButton)));
    }

    @Test
    public void aPageMode3BookShowsItsCoverThenBothPagesAndIsLoggedReadAndListenedTo() throws Exception {
        ReaderActivity reader = openReader(3, R.id.readButton); // "The Moon"
        assertEquals("page 1/3", pages(reader)); // the cover
        for (int page = 2; page <= 3; page++) {
            turnPage(reader);
            assertEquals("page " + page + "/3", pages(reader));
        }
        // After 40 s on the last page, title 3 is recorded as read.
        idle(40);
        TestMyApp.await(() -> TestMyApp.server.store().readingDone.containsKey("1:3"));

        ReaderActivity listen = openReader(3, R.id.listenButton);
        idle(1);
        for (int page = 1; page <= 3; page++) {
            if (page > 1) turnPage(listen);
            TestMyApp.await(() -> ReaderActivity.mediaplayer.isPlaying());
            // The cover plays with no word highlights and each later page with 5.
            assertEquals(page == 1 ? 0 : 5, listen.highlightView.getChildCount()); // no words on the cover
        }
        TestMyApp.await(() -> TestMyApp.server.store().listeningDone.containsKey("1:3"));

        RuntimeEnvironment.setQualifiers("w1280dp-h800dp-land"); // a tablet: the cover, then the spread of pages 2 and 3
        // The read entry is removed so the tablet reading must log it again for the check below.
        TestMyApp.server.store().readingDone.remove("1:3");
        ReaderActivity tablet = openReader(3, R.id.readButton);
        turnPage(tablet);
        // On the tablet one turn goes from the cover to the spread, written "pages  2-3/3" with
        // two spaces.
        assertEquals("pages  2-3/3", pages(tablet));
        idle(40);
        TestMyApp.await(() -> TestMyApp.server.store().readingDone.containsKey("1:3"));
    }

    @Test
    public void aPageMode5BookShowsItsCoverThenEachPageInReadAndListenModeAndIsLoggedRead() throws Exception {
        int[] words = {4, 5, 4}; // "Plants need sun and water." on the second page
        ReaderActivity reader = openReader(2, R.id.readButton); // "My Garden"
        assertEquals("page 1/5", pages(reader)); // the cover; on a phone its blank back, page 2, is skipped
        // On a phone the turns go from the cover to pages 3, 4 and 5.
        for (int page = 3; page <= 5; page++) {
            turnPage(reader);
            assertEquals("page " + page + "/5", pages(reader));
        }
        idle(40);
        TestMyApp.await(() -> TestMyApp.server.store().readingDone.containsKey("1:2"));

        ReaderActivity listen = openReader(2, R.id.listenButton);
        idle(1);
        // In listen mode the first turn from the cover also lands on page 3, so words[page - 3]
        // gives 4, 5 and 4 words for pages 3 to 5.
        for (int page = 3; page <= 5; page++) {
            turnPage(listen);
            TestMyApp.await(() -> ReaderActivity.mediaplayer.isPlaying());
            assertEquals(words[page - 3], listen.highlightView.getChildCount());
        }
    }

    @Test
    public void aRecordingIsUploadedPlayedBackAndStartedOver() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        ReaderActivity reader = openReader(R.id.readButton);
        click(reader, R.id.slid_down_layout);
        click(reader, R.id.record);
        // Save becomes enabled once recording has started.
        assertTrue(reader.save.isEnabled());
        // The pause_resume icon alternates: play_icon while paused, pause while recording again.
        click(reader, R.id.pause_resume);
        assertEquals(R.drawable.play_icon, icon(reader.pause_resume));
        click(reader, R.id.pause_resume);
        assertEquals(R.drawable.pause, icon(reader.pause_resume));
        // the host's recorder writes no sound: the voice is put in the file it records to
        byte[] voice = {1, 2, 3, 4};
        try (FileOutputStream out = new FileOutputStream(new File(Environment.getExternalStorageDirectory(), "1.mp3"))) {
            out.write(voice);
        }
        // Save uploads the file: recordings maps the book's key to an upload id, whose bytes in
        // uploads must equal voice exactly.
        click(reader, R.id.save);
        TestMyApp.await(() -> TestMyApp.server.store().recordings.containsKey(SARA_RED_HEN));
        assertArrayEquals(voice, TestMyApp.server.store().uploads.get(TestMyApp.server.store().recordings.get(SARA_RED_HEN)));
        // After the upload the start-over button appears.
        TestMyApp.await(() -> reader.startover.getVisibility() == View.VISIBLE);

        click(reader, R.id.play);
        ListenRecordFragment player = shown(reader, ListenRecordFragment.class);
        View play = player.getDialog().findViewById(R.id.play);
        TestMyApp.await(play::isEnabled); // downloaded and ready: its length is shown
        // The player shows the downloaded recording's length as "00:01", and its play button
        // switches to the ic_pause icon once pressed.
        assertEquals("00:01", ((TextView) player.getDialog().findViewById(R.id.duration)).getText().toString());
        play.performClick();
        assertEquals(R.drawable.ic_pause, icon(play));
        player.getDialog().findViewById(R.id.close_popup).performClick();

        // Starting over asks through DeleteRecordDialog; yes removes the recording from the server
        // and hides the start-over button.
        click(reader, R.id.startover);
        DeleteRecordDialog startOver = shown(reader, DeleteRecordDialog.class);
        startOver.getDialog().findViewById(R.id.yesButton).performClick();
        TestMyApp.await(() -> TestMyApp.server.store().recordings.isEmpty());
        TestMyApp.await(() -> reader.startover.getVisibility() == View.GONE);
    }

    @Test
    public void aRecordingSavedAfterTheSessionExpiredIsUploadedOnTheNextSave() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        ReaderActivity reader = openReader(R.id.readButton);
        click(reader, R.id.slid_down_layout);
        click(reader, R.id.record);
        Files.write(new File(Environment.getExternalStorageDirectory(), "1.mp3").toPath(), new byte[]{1, 2});
        // With the token expired, the first save does not upload the recording.
        Registry.setValue(reader, Constants.TOKEN, "expired");
        click(reader, R.id.save);
        TestMyApp.await(() -> !ShadowDialog.getLatestDialog().isShowing() // the loading dialog goes, and it signs in again
                && !"expired".equals(Registry.getValue(reader, Constants.TOKEN, "")));
        // Only the second save, after signing in again, puts the recording in the store.
        click(reader, R.id.save);
        TestMyApp.await(() -> TestMyApp.server.store().recordings.containsKey(SARA_RED_HEN));
    }

    @Test
    public void afterReadingTheRatingIsStoredAndTheAppRatingIsAskedOncePerVersion() throws Exception {
        // The book counts as read already, so finish opens the tasks page at once.
        TestMyApp.server.store().readingDone.put(SARA_RED_HEN, LocalDate.now());
        ReaderActivity reader = openReader(R.id.readButton);
        idle(2);
        click(reader, R.id.finishButton);
        Intent finished = shadowOf(reader).getNextStartedActivity();
        // TaskMessageActivity is built from the finish intent, as the reader only recorded it.
        TaskMessageActivity tasks = Robolectric.buildActivity(TaskMessageActivity.class, finished).setup().get();
        RateTitlePopUp stars = shown(tasks, RateTitlePopUp.class);
        RatingBar bar = stars.getView().findViewById(R.id.rate);
        bar.setRating(4);
        // setRating alone does not call the listener, so it is called by hand with fromUser true,
        // as a touch would.
        bar.getOnRatingBarChangeListener().onRatingChanged(bar, 4, true); // as the bar reports a touch
        stars.getView().findViewById(R.id.rateTv).performClick();
        // Sending stores the rating of 4 for the book, and the rating popup then goes.
        TestMyApp.await(() -> Float.valueOf(4).equals(TestMyApp.server.store().ratings.get(SARA_RED_HEN)));
        TestMyApp.await(() -> find(tasks, RateTitlePopUp.class) == null);

        // After the title rating the app rating dialog shows; its positive button opens the market
        // page named by the app's package.
        AlertDialog rateApp = (AlertDialog) shown(tasks, RateDialogFragment.class).getDialog();
        rateApp.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent[] store = new Intent[1];
        TestMyApp.await(() -> (store[0] = shadowOf(tasks).getNextStartedActivity()) != null);
        assertEquals("market://details?id=" + tasks.getPackageName(), store[0].getDataString());
        // A second tasks page built from the same intent asks neither for the book's rating nor
        // for the app's.
        TaskMessageActivity later = Robolectric.buildActivity(TaskMessageActivity.class, finished).setup().get();
        assertNull(find(later, RateTitlePopUp.class));
        assertNull(find(later, RateDialogFragment.class));
    }

    @Test
    public void turningTheTasksPageKeepsASingleAppRatingDialog() throws Exception {
        TestMyApp.server.store().readingDone.put(SARA_RED_HEN, LocalDate.now());
        ReaderActivity reader = openReader(R.id.readButton);
        idle(2);
        click(reader, R.id.finishButton);
        Intent finished = shadowOf(reader).getNextStartedActivity();
        ActivityController<TaskMessageActivity> tasks = Robolectric.buildActivity(TaskMessageActivity.class, finished).setup();
        shown(tasks.get(), RateDialogFragment.class);
        // Pausing, saving, stopping and destroying the page, then building a new one with
        // setup(state), replays a screen turn.
        Bundle state = new Bundle(); // the screen turns: the page is saved and built again from it
        tasks.pause().saveInstanceState(state).stop().destroy();
        TaskMessageActivity turned = Robolectric.buildActivity(TaskMessageActivity.class, finished).setup(state).get();
        shown(turned, RateDialogFragment.class);
        // The restored page holds exactly one RateDialogFragment, not the restored one plus a new
        // one.
        assertEquals(1, turned.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof RateDialogFragment).count());
    }
}
