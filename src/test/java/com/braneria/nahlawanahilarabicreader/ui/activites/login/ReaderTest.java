package com.braneria.nahlawanahilarabicreader.ui.activites.login;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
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
import com.braneria.nahlawanahilarabicreader.ui.fragments.RateDialogFragment;
import com.braneria.nahlawanahilarabicreader.ui.fragments.RateTitlePopUp;
import com.braneria.nahlawanahilarabicreader.ui.fragments.TitleInfoFragment;
import com.braneria.nahlawanahilarabicreader.utilities.Util;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.time.LocalDate;

import stubserver.Store;

/**
 * Jobs 26-29: reading the seeded four-page book "The Red Hen" (title 1) as sara, listening to it, recording her
 * reading and rating it. The reader's GL thread never draws under Robolectric, so the test draws the frames itself.
 */
@RunWith(RobolectricTestRunner.class)
public class ReaderTest {
    static final String SARA_RED_HEN = "1:1";

    @Before
    public void signIn() {
        TestMyApp.signIn("sara", 3);
    }

    static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** From the dashboard: the title's details dialog, then Read or Listen, as the library opens it. */
    static ReaderActivity openReader(int button) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.openTitleInfo(1, null);
        TitleInfoFragment[] info = new TitleInfoFragment[1];
        TestMyApp.await(() -> (info[0] = find(main, TitleInfoFragment.class)) != null && info[0].getDialog() != null
                && info[0].getDialog().findViewById(button).isEnabled());
        idle(1); // the dialog drops clicks within a second of the last one
        info[0].getDialog().findViewById(button).performClick();
        Intent[] next = new Intent[1];
        TestMyApp.await(() -> (next[0] = shadowOf(main).getNextStartedActivity()) != null);
        ReaderActivity reader = Robolectric.buildActivity(ReaderActivity.class, next[0]).setup().get();
        // the word highlight asks for the overlay permission as the reader starts
        assertEquals(android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(reader).getNextStartedActivity().getAction());
        TestMyApp.await(() -> reader.mPageFlipView != null);
        surface(reader);
        return reader;
    }

    /** What the GL thread does for a new surface. */
    static void surface(ReaderActivity reader) {
        reader.mPageFlipView.onSurfaceCreated(null, null);
        reader.mPageFlipView.onSurfaceChanged(null, 400, 300);
        frame(reader.mPageFlipView);
    }

    static void frame(PageFlipView view) {
        view.onDrawFrame(null);
        TestMyApp.await(() -> true);
    }

    static void touch(PageFlipView view, int action, float x) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, 100, 0));
        frame(view);
    }

    /** The finger drags the page to the right, the way this book turns forward, and lets it go. */
    static void turnPage(ReaderActivity reader) throws InterruptedException {
        PageFlipView view = reader.mPageFlipView;
        touch(view, MotionEvent.ACTION_DOWN, 20);
        touch(view, MotionEvent.ACTION_MOVE, 80);
        touch(view, MotionEvent.ACTION_MOVE, 160);
        touch(view, MotionEvent.ACTION_UP, 160);
        frame(view);
        Thread.sleep(1100); // the renderer takes one turn a second
    }

    static void click(FragmentActivity activity, int id) {
        idle(1); // the reader drops clicks within a second of the last one
        activity.findViewById(id).performClick();
        TestMyApp.await(() -> true);
    }

    static <T extends Fragment> T find(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return type.cast(f);
        return null;
    }

    static String pages(ReaderActivity reader) {
        return reader.num_pages.getText().toString();
    }

    @Test
    public void readingToTheLastPageLogsThePagesMarksTheBookReadAndReopensAtTheBookmark() throws Exception {
        ReaderActivity reader = openReader(R.id.readButton);
        assertEquals("page 1/4", pages(reader));
        turnPage(reader);
        assertEquals("page 2/4", pages(reader));
        click(reader, R.id.addBookmarkImageView);
        TestMyApp.await(() -> Integer.valueOf(2).equals(TestMyApp.server.store().bookmarks.get(SARA_RED_HEN)));
        turnPage(reader);
        turnPage(reader);
        assertEquals("page 4/4", pages(reader));
        assertTrue(TestMyApp.server.store().readingDone.isEmpty());

        idle(40); // the book counts as read after 40 s in it
        TestMyApp.await(() -> TestMyApp.server.store().readingDone.containsKey(SARA_RED_HEN));
        click(reader, R.id.finishButton);
        assertEquals(TaskMessageActivity.class.getName(), shadowOf(reader).getNextStartedActivity().getComponent().getClassName());
        TestMyApp.await(() -> TestMyApp.server.store().pageViews.size() == 1);
        Store.PageView views = TestMyApp.server.store().pageViews.get(0);
        assertEquals(3, views.pages);
        assertTrue(views.millis >= 40000);

        ReaderActivity again = openReader(R.id.readButton);
        click(again, R.id.goToBookmarkImageView);
        surface(again);
        turnPage(again);
        assertEquals("page 3/4", pages(again));
    }

    @Test
    public void listenModePlaysEveryPageWithItsWordsAndLogsListeningDone() throws Exception {
        ReaderActivity reader = openReader(R.id.listenButton);
        idle(1); // the reader's jingle, then page 1 is read aloud
        TestMyApp.await(() -> ReaderActivity.mediaplayer.isPlaying());
        assertEquals(6, reader.highlightView.getChildCount()); // "The red hen found some wheat."
        for (int page = 2; page <= 4; page++) {
            turnPage(reader);
            TestMyApp.await(() -> ReaderActivity.mediaplayer.isPlaying());
        }
        assertEquals(6, reader.highlightView.getChildCount()); // "So the hen ate the bread."
        TestMyApp.await(() -> TestMyApp.server.store().listeningDone.containsKey(SARA_RED_HEN));
    }

    @Test
    public void aRecordingIsUploadedPlayedBackAndStartedOver() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        ReaderActivity reader = openReader(R.id.readButton);
        click(reader, R.id.slid_down_layout);
        click(reader, R.id.record);
        assertTrue(reader.save.isEnabled());
        click(reader, R.id.pause_resume);
        click(reader, R.id.pause_resume);
        // the host's recorder writes no sound: the voice is put in the file it records to
        byte[] voice = {1, 2, 3, 4};
        try (FileOutputStream out = new FileOutputStream(new File(Environment.getExternalStorageDirectory(), "1.mp3"))) {
            out.write(voice);
        }
        click(reader, R.id.save);
        TestMyApp.await(() -> TestMyApp.server.store().recordings.containsKey(SARA_RED_HEN));
        assertArrayEquals(voice, TestMyApp.server.store().uploads.get(TestMyApp.server.store().recordings.get(SARA_RED_HEN)));
        TestMyApp.await(() -> reader.startover.getVisibility() == View.VISIBLE);

        click(reader, R.id.play);
        ListenRecordFragment player = find(reader, ListenRecordFragment.class);
        View play = player.getDialog().findViewById(R.id.play);
        TestMyApp.await(play::isEnabled); // downloaded and ready: its length is shown
        assertEquals("00:01", ((TextView) player.getDialog().findViewById(R.id.duration)).getText().toString());
        play.performClick();
        assertEquals(R.drawable.ic_pause, shadowOf(play.getBackground()).getCreatedFromResId());
        player.getDialog().findViewById(R.id.close_popup).performClick();

        click(reader, R.id.startover);
        DeleteRecordDialog startOver = find(reader, DeleteRecordDialog.class);
        startOver.getDialog().findViewById(R.id.yesButton).performClick();
        TestMyApp.await(() -> TestMyApp.server.store().recordings.isEmpty());
        TestMyApp.await(() -> reader.startover.getVisibility() == View.GONE);
    }
}
