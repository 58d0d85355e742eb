/*
 * Drives the dashboard's video screens end to end under Robolectric against TestMyApp's server,
 * using LibraryTest's helpers to log in, open tabs and read rows. Robolectric records the
 * activities a screen starts instead of running them, so each test taps through MainActivity,
 * takes the recorded VideoViewr or QuizActivity intent from the shadow activity and builds that
 * screen itself. Tests that hold the server store's monitor make the server's answers wait, which
 * lets a rotation happen before a reply arrives. Afterwards the store is checked for watched,
 * failure and done entries.
 */
package com.braneria.nahlawanahilarabicreader.fragment;

import static com.braneria.nahlawanahilarabicreader.fragment.LibraryTest.clickText;
import static com.braneria.nahlawanahilarabicreader.fragment.LibraryTest.dashboard;
import static com.braneria.nahlawanahilarabicreader.fragment.LibraryTest.details;
import static com.braneria.nahlawanahilarabicreader.fragment.LibraryTest.greeted;
import static com.braneria.nahlawanahilarabicreader.fragment.LibraryTest.headed;
import static com.braneria.nahlawanahilarabicreader.fragment.LibraryTest.idle;
import static com.braneria.nahlawanahilarabicreader.fragment.LibraryTest.item;
import static com.braneria.nahlawanahilarabicreader.fragment.LibraryTest.root;
import static com.braneria.nahlawanahilarabicreader.fragment.LibraryTest.shows;
import static com.braneria.nahlawanahilarabicreader.fragment.LibraryTest.text;
import static com.braneria.nahlawanahilarabicreader.fragment.LibraryTest.turned;
import static com.braneria.nahlawanahilarabicreader.fragment.LibraryTest.turnedWhileLoading;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.braneria.nahlawanahilarabicreader.R;
import com.braneria.nahlawanahilarabicreader.TestMyApp;
import com.braneria.nahlawanahilarabicreader.activity.VideoViewr;
import com.braneria.nahlawanahilarabicreader.model.Title;
import com.braneria.nahlawanahilarabicreader.ui.activites.login.MainActivity;
import com.braneria.nahlawanahilarabicreader.ui.activites.login.QuizActivity;
import com.braneria.nahlawanahilarabicreader.ui.fragments.MessageFinishLastActivityFragment;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/** The library's videos (watched, logged, then in my videos) and the video tutorials. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp-normal-port")
public class VideosTest {

    /** The player that VideoViewr opens for this intent, once it is prepared with a video. */
    static SimpleExoPlayer player(Intent intent) {
        // The field is static, so a player left by an earlier test would end the wait below at
        // once; clearing it first means the wait can only end on the player built for this intent.
        ReflectionHelpers.setStaticField(VideoViewr.class, "player", null); // not the last test's
        Robolectric.buildActivity(VideoViewr.class, intent).setup();
        // Setup alone may not have assigned the player yet, so the test polls until VideoViewr has
        // set the static field.
        TestMyApp.await(() -> ReflectionHelpers.getStaticField(VideoViewr.class, "player") != null);
        SimpleExoPlayer player = ReflectionHelpers.getStaticField(VideoViewr.class, "player");
        // A player still in STATE_IDLE has no media prepared, so any other state shows it was
        // given a video.
        assertTrue(player.getPlaybackState() != Player.STATE_IDLE);
        return player;
    }

    /** The name of the first video that a row of videos holds. */
    static String firstOf(View row) {
        RecyclerView videos = row.findViewById(R.id.recyclerView);
        // Reads the adapter's private titles list by reflection; get(0) throws if the row holds no
        // videos.
        return ReflectionHelpers.<List<Title>>getField(videos.getAdapter(), "titles").get(0).getName();
    }

    @Test
    public void aWatchedVideoIsLoggedAndThenInMyVideos() {
        MainActivity main = dashboard("sara", 3);
        main.findViewById(R.id.videosButton).performClick();
        RecyclerView rows = shows(root(main), R.id.recyclerView, 2); // popular and recent videos, none watched yet
        assertEquals("Popular videos", text(item(rows, 0), R.id.subjectNameTextView));
        assertEquals("The letters song", firstOf(item(rows, 0))); // none watched yet: in their order
        assertEquals("Writing the letter Ba", firstOf(item(rows, 1))); // the newest first

        // The subjects tab lists the skills, and the second one holds the single video that is
        // opened next.
        main.findViewById(R.id.subjectsContainer).performClick();
        RecyclerView skills = shows(root(main), R.id.rv, 2);
        assertEquals("Writing skills", text(item(skills, 1), R.id.txt));
        item(skills, 1).performClick();
        RecyclerView videos = shows(root(main), R.id.recyclerView, 1);
        item(videos, 0).performClick();
        View info = details(main);
        assertEquals("Writing the letter Ba", text(info, R.id.titleTextView));

        idle(1000); // the details take one tap a second
        // The tap starts VideoViewr through an intent that the shadow records but does not run.
        info.findViewById(R.id.favoriteButton).performClick(); // watch
        idle(200);
        // getNextStartedActivity removes the recorded intent, so it is read only once and then
        // handed to player.
        Intent watch = shadowOf(main).getNextStartedActivity();
        SimpleExoPlayer player = player(watch);
        // The media URI is the server's base URL plus the file path of video 103, so VideoViewr
        // must have got the video's link from the server.
        assertEquals(TestMyApp.server.baseUrl() + "Files/Videos/103.mp4", player.getCurrentMediaItem().playbackProperties.uri.toString());
        // The watch is logged to the server asynchronously, so the test polls the store until the
        // entry appears.
        TestMyApp.await(() -> TestMyApp.server.store().watched.containsKey("1:103"));

        main.findViewById(R.id.mylevelContainer).performClick();
        RecyclerView myLevel = shows(root(main), R.id.recyclerView, 3);
        TestMyApp.await(() -> myLevel.getAdapter().getItemViewType(2) != 2); // my videos have replaced the loading row
        // This skill row can only be there because the watch above was logged.
        assertEquals("Writing skills", text(item(myLevel, 2), R.id.subjectNameTextView));
    }

    @Test
    public void aTutorialFromMyFoldersPlays() {
        MainActivity main = dashboard("sara", 3);
        main.findViewById(R.id.assignmentButton).performClick(); // My folder
        // Help is the third folder row, and clickText taps the entry with that text inside it.
        clickText(item(shows(root(main), R.id.foldersRv, 3), 2), "Tutorials"); // under Help
        RecyclerView tutorials = shows(root(main), R.id.videosRv, 2);
        item(tutorials, 1).performClick();
        // The second tutorial's intent is built into a real VideoViewr so that its PlayerView can
        // be inspected.
        ActivityController<VideoViewr> screen = Robolectric.buildActivity(VideoViewr.class, shadowOf(main).getNextStartedActivity()).setup();
        PlayerView shown = screen.get().findViewById(R.id.video_view);
        String video = TestMyApp.server.baseUrl() + "Files/Videos/tutorial2.mp4";
        assertEquals(video, shown.getPlayer().getCurrentMediaItem().playbackProperties.uri.toString());
        // The stop releases the player, so after the restart the view has to hold a new, prepared
        // player.
        screen.pause().stop().saveInstanceState(new Bundle()).restart().start().resume(); // another app, then back
        assertTrue(shown.getPlayer().getPlaybackState() != Player.STATE_IDLE); // a live player, not the released one
        // The new player must still play the same tutorial, not start over without media.
        assertEquals(video, shown.getPlayer().getCurrentMediaItem().playbackProperties.uri.toString());
    }

    @Test
    public void aConsumersVideosTurnedBeforeTheSkillsComeShowTheFirstSkill() {
        // The returned activity is the rotated one, so its header can only come from the skills
        // reply that arrived after the rotation.
        MainActivity again = turnedWhileLoading("yousef", 2, R.id.videosButton);
        TestMyApp.await(() -> headed(again, "Reading skills"));
    }

    @Test
    public void theTutorialsComeAfterARotationWhileTheyLoad() {
        // greeted returns the controller rather than the activity, because turned needs the
        // controller to rotate the screen.
        ActivityController<MainActivity> screen = greeted("sara", 3);
        MainActivity main = screen.get();
        main.findViewById(R.id.assignmentButton).performClick(); // My folder
        View help = item(shows(root(main), R.id.foldersRv, 3), 2);
        MainActivity again;
        synchronized (TestMyApp.server.store()) { // the server answers only after the rotation
            clickText(help, "Tutorials");
            // Idling lets the tap send its request, whose answer then waits on the held store
            // monitor.
            idle(200);
            again = turned(screen); // rotated
        }
        // Once the monitor is released, the delayed answer has to fill the new activity's list and
        // not the destroyed one's.
        shows(root(again), R.id.videosRv, 2);
    }

    @Test
    public void aVideoRotatedBeforeItsLinkHasComePlays() {
        MainActivity main = dashboard("sara", 3);
        main.openTitleInfo(101, true, null);
        idle(1000);
        details(main).findViewById(R.id.favoriteButton).performClick(); // watch
        idle(200);
        Intent watch = shadowOf(main).getNextStartedActivity();
        PlayerView left, shown;
        synchronized (TestMyApp.server.store()) { // the link comes only after the rotation
            // While the monitor is held, the first screen's link request cannot be answered; that
            // screen is saved and destroyed, and a second screen is built from the same intent and
            // the saved state.
            ActivityController<VideoViewr> screen = Robolectric.buildActivity(VideoViewr.class, watch).setup();
            Bundle state = new Bundle();
            screen.pause().stop().saveInstanceState(state).destroy();
            // The destroyed screen's player view is kept so that the test can later check that
            // nothing was ever attached to it.
            left = screen.get().findViewById(R.id.video_view);
            shown = Robolectric.buildActivity(VideoViewr.class, watch).setup(state).get().findViewById(R.id.video_view);
        }
        String video = TestMyApp.server.baseUrl() + "Files/Videos/101.mp4";
        // After the monitor is released, the new screen's player must receive the link to video
        // 101; the null check covers the time before any player exists.
        TestMyApp.await(() -> shown.getPlayer() != null && video.equals(shown.getPlayer().getCurrentMediaItem().playbackProperties.uri.toString()));
        long answered = System.currentTimeMillis() + 1500; // the left screen's reply has come too
        TestMyApp.await(() -> System.currentTimeMillis() > answered);
        assertTrue(left.getPlayer() == null); // and played nothing behind the shown one
    }

    @Test
    public void aVideosQuizIsOfferedOnceItIsWatched() {
        MainActivity main = dashboard("sara", 3);
        main.openTitleInfo(101, true, null);
        View info = details(main);
        assertEquals("Grade 1", text(info, R.id.authorTextView));
        // The quiz button stays disabled until the video has been watched.
        assertFalse(info.findViewById(R.id.tasksButton).isEnabled());
        idle(1000);
        info.findViewById(R.id.favoriteButton).performClick(); // watch
        idle(200);
        player(shadowOf(main).getNextStartedActivity());
        // The watch is logged before the details are reopened, so that the fresh details see a
        // watched video.
        TestMyApp.await(() -> TestMyApp.server.store().watched.containsKey("1:101"));

        main.openTitleInfo(101, true, null);
        // Reopening the details fetches the title again, and the quiz button turns on once that
        // answer arrives.
        TestMyApp.await(() -> details(main).findViewById(R.id.tasksButton).isEnabled());
        idle(1000);
        details(main).findViewById(R.id.tasksButton).performClick();
        idle(200);
        Intent quiz = shadowOf(main).getNextStartedActivity();
        // The quiz intent carries the video's title ID, so the quiz is for this video.
        assertEquals(QuizActivity.class.getName(), quiz.getComponent().getClassName());
        assertEquals(101, quiz.getIntExtra("titleID", 0));

        // a wrong answer is counted, the right one logs the video's quiz done
        QuizActivity quizActivity = Robolectric.buildActivity(QuizActivity.class, quiz).setup().get();
        // A one-element array lets the lambda store the list it finds, because a local captured by
        // a lambda must be effectively final.
        RecyclerView[] choices = new RecyclerView[1];
        TestMyApp.await(() -> (choices[0] = quizActivity.findViewById(R.id.recycler_view)) != null
                && choices[0].findViewHolderForAdapterPosition(1) != null);
        choices[0].findViewHolderForAdapterPosition(1).itemView.performClick(); // "Ba"
        // The wrong pick has to be counted on the server before the right one is tapped, so each
        // answer is checked on its own.
        TestMyApp.await(() -> Integer.valueOf(1).equals(TestMyApp.server.store().failureCounts.get("1:101")));
        choices[0].findViewHolderForAdapterPosition(0).itemView.performClick(); // "Alif"
        TestMyApp.await(() -> {
            // The finish message fragment is the sign that the quiz screen has ended.
            for (Fragment f : quizActivity.getSupportFragmentManager().getFragments()) if (f instanceof MessageFinishLastActivityFragment) return true;
            return false;
        });
        // The right answer logs the quiz activity under its own key in activitiesDone, apart from
        // the watched entry.
        assertTrue(TestMyApp.server.store().activitiesDone.containsKey("1:51"));
    }
}
