/*
 * Tests the main screen of a remembered login: its dashboard, buttons and drawer, the avatar
 * chooser, and the notification pop-up and list. The public static helpers are shared with other
 * tests. openMain signs in and waits for the server's student, open clicks a view and waits for a
 * fragment in the container, and column reads one view's text from every list row. Each test
 * depends on the fresh static MyApp state from the @Before method and on data seeded in
 * TestMyApp.server's store.
 */
package com.braneria.nahlawanahilarabicreader.ui.activites.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.braneria.nahlawanahilarabicreader.MyApp;
import com.braneria.nahlawanahilarabicreader.R;
import com.braneria.nahlawanahilarabicreader.TestMyApp;
import com.braneria.nahlawanahilarabicreader.activity.ProfileActivity;
import com.braneria.nahlawanahilarabicreader.activity.SearchActivity;
import com.braneria.nahlawanahilarabicreader.fragment.LibraryFragmentNewDesign;
import com.braneria.nahlawanahilarabicreader.model.Student;
import com.braneria.nahlawanahilarabicreader.ui.activites.login.login_view.LoginActivityContainer;
import com.braneria.nahlawanahilarabicreader.ui.fragments.ChangeAvatarFragment;
import com.braneria.nahlawanahilarabicreader.ui.fragments.DashboardFragment;
import com.braneria.nahlawanahilarabicreader.ui.fragments.GameCategoriesFragment;
import com.braneria.nahlawanahilarabicreader.ui.fragments.LeaderBoardFrafment;
import com.braneria.nahlawanahilarabicreader.ui.fragments.MyFoldersFragment;
import com.braneria.nahlawanahilarabicreader.ui.fragments.NotificationFragment;
import com.braneria.nahlawanahilarabicreader.ui.fragments.NotificationPopUp;
import com.braneria.nahlawanahilarabicreader.ui.fragments.PrintAndLearnFragment;
import com.braneria.nahlawanahilarabicreader.utilities.Constants;
import com.braneria.nahlawanahilarabicreader.utilities.Registry;

import com.google.gson.JsonArray;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The main screen, the avatar choice and the notifications. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Before
    public void fresh() {
        // MyApp's fields are static and outlive each activity and test. A student left over from
        // an earlier test could pass a later wait on the user name at once.
        MyApp.student = new Student();
        MyApp.userImageBitmap = null;
        MyApp.isDrawerShow = false;
        MyApp.isFinishTaks = false;
    }

    /**
     * The main screen of a remembered login (also used by ui.fragments.MyFoldersTest): opened once the update data is in,
     * as after the splash, and left until the dashboard has the student from the server.
     */
    public static MainActivity openMain(String user, int pictureId) {
        // Waiting for the update data first matches the order the splash gives. The second wait
        // holds until MyApp's student carries the given user name, that is, until the server's
        // reply has been applied.
        TestMyApp.signIn(user, pictureId);
        TestMyApp.await(() -> MyApp.checkMobileAppUpdateStatusResponse.getData() != null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestMyApp.await(() -> user.equals(MyApp.getStudent().getUserName()));
        return main;
    }

    /** The fragment in the main screen's container. */
    public static Fragment shown(MainActivity main) {
        // Null when the container holds no fragment.
        return main.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** Clicks a view and waits until the container holds a fragment of the given class. */
    public static <T extends Fragment> T open(MainActivity main, View view, Class<T> screen) {
        view.performClick();
        // Both checks are needed because a fragment can be in the container before its view has
        // been created.
        TestMyApp.await(() -> screen.isInstance(shown(main)) && shown(main).getView() != null);
        return screen.cast(shown(main));
    }

    /**
     * Searches the whole activity; the overload below searches within a given row or page. A
     * non-TextView id fails the cast.
     */
    static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String startedBy(MainActivity main, int id) {
        main.findViewById(id).performClick();
        // peek leaves the intent in place, and get then takes it, so a later call sees only newer
        // starts.
        TestMyApp.await(() -> shadowOf(main).peekNextStartedActivity() != null);
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }

    static void back(MainActivity main) {
        // Every screen opened from the dashboard is expected to return to DashboardFragment on
        // back.
        main.onBackPressed();
        TestMyApp.await(() -> shown(main) instanceof DashboardFragment);
    }

    @Test
    public void dashboardShowsTheStudentAndEachButtonOpensItsScreen() {
        MainActivity main = openMain("sara", 3);
        // The welcome text is set from the server's reply, so it is awaited before the other
        // fields are read directly.
        TestMyApp.await(() -> text(main, R.id.welcomeMessageTextView).contains("Sara"));
        assertEquals("Sara", text(main, R.id.studentNameTextView));
        assertEquals("coins: 120 ", text(main, R.id.coinsTextView));
        assertEquals("knowledge power: 340 ", text(main, R.id.kPowerTextView));
        assertEquals("reading level Level B", text(main, R.id.readingLevelTextView));
        assertEquals("completed books: 0", text(main, R.id.completedBooksTextView));
        // Sara is not offered the avatar chooser, unlike child5 below.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) assertFalse(f instanceof ChangeAvatarFragment);
        // The newest dialog here is the notification pop-up, which opens by itself while there are
        // new notifications. It is closed first so it does not cover the buttons.
        ShadowDialog.getLatestDialog().findViewById(R.id.closebtn).performClick();

        open(main, main.findViewById(R.id.readButton), LibraryFragmentNewDesign.class);
        back(main);
        // Videos opens the same fragment class as Read.
        open(main, main.findViewById(R.id.videosButton), LibraryFragmentNewDesign.class);
        back(main);
        open(main, main.findViewById(R.id.playButton), GameCategoriesFragment.class);
        back(main);
        open(main, main.findViewById(R.id.printLearnButton), PrintAndLearnFragment.class);
        back(main);
        open(main, main.findViewById(R.id.assignmentButton), MyFoldersFragment.class);
        back(main);
        // the top bar
        assertEquals(SearchActivity.class.getName(), startedBy(main, R.id.searchImageView));
        assertEquals(ProfileActivity.class.getName(), startedBy(main, R.id.studentImageView));
        // The alarm icon opens the leaderboard, not notifications; each start at 253–254 was
        // taken, so later peeks start empty.
        open(main, main.findViewById(R.id.alarmImageView), LeaderBoardFrafment.class);
        back(main);
        main.findViewById(R.id.lollipop).performClick();
        // The lollipop opens the pop-up under the tag "dialog". Opened this way, it is closed by
        // the view with id close.
        TestMyApp.await(() -> main.getSupportFragmentManager().findFragmentByTag("dialog") instanceof NotificationPopUp);
        ShadowDialog.getLatestDialog().findViewById(R.id.close).performClick();
        // the drawer
        main.findViewById(R.id.mainMenuImageView).performClick();
        // The drawer counts as open once its home entry is shown.
        TestMyApp.await(() -> main.findViewById(R.id.homeTextView).isShown());
        open(main, main.findViewById(R.id.favoritesTextView), MyFoldersFragment.class);
        // Home returns to the dashboard from inside the drawer, with no back press.
        open(main, main.findViewById(R.id.homeTextView), DashboardFragment.class);
        main.findViewById(R.id.languageTextView).performClick();
        TestMyApp.await(() -> main.findViewById(R.id.changeLanguageView).getVisibility() == View.VISIBLE);
        assertEquals(LoginActivityContainer.class.getName(), startedBy(main, R.id.logoutTextView));
        // The default passed is true, so the check passes only if logout stored false for
        // IS_LOGIN.
        assertFalse(Registry.getValue(main, Constants.IS_LOGIN, true));
    }

    @Test
    public void aFamilyStudentSeesTheGradeAndNeitherBellNorCup() {
        MainActivity main = openMain("yousef", 2);
        // For this student the reading-level field shows the grade, and neither the lollipop nor
        // the alarm icon is shown.
        TestMyApp.await(() -> text(main, R.id.readingLevelTextView).equals("grade Grade 2"));
        assertFalse(main.findViewById(R.id.lollipop).isShown());
        assertFalse(main.findViewById(R.id.alarmImageView).isShown());
        // No dialog was created at all, so the pop-up did not open by itself either.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void choosingAnAvatarIsSavedAndShown() {
        MainActivity main = openMain("child5", 4);
        // For child5 the avatar chooser opens by itself under the tag "dialog".
        TestMyApp.await(() -> main.getSupportFragmentManager().findFragmentByTag("dialog") instanceof ChangeAvatarFragment);
        ShadowDialog.getLatestDialog().findViewById(R.id.nahilButton).performClick();
        // The chosen avatar must reach the server's record before the dialog is removed and the
        // dashboard picture is checked.
        TestMyApp.await(() -> TestMyApp.server.store().account("child5").get("AvatarID").getAsInt() == Constants.NAHIL);
        TestMyApp.await(() -> main.getSupportFragmentManager().findFragmentByTag("dialog") == null);
        ImageView avatar = main.findViewById(R.id.avatarImageView);
        // Robolectric's drawable shadow reports which resource the image was made from.
        assertEquals(R.drawable.nahil_dashboard, shadowOf(avatar.getDrawable()).getCreatedFromResId());
    }

    /** The texts of one view of each row of a list (scrolled to each row in turn), each followed by ';'. */
    public static String column(RecyclerView list, int id) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            // A copy of i that the lambda can capture, since i changes.
            int row = i;
            // RecyclerView binds only rows near the screen, so each row is scrolled to and its
            // holder awaited before being read. Example: with 3 rows the result reads like
            // "a;b;c;".
            TestMyApp.await(() -> list.findViewHolderForAdapterPosition(row) != null);
            s.append(text(list.findViewHolderForAdapterPosition(i).itemView, id)).append(';');
        }
        return s.toString();
    }

    /** The rows of the bell's pop-up, as "title count" (count left out where none shows). */
    static String rows(RecyclerView list) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            // Unlike column, this method does not wait for the holder to be bound.
            TestMyApp.await(() -> true);
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            TextView count = row.findViewById(R.id.num_of_meesages);
            // The count is added only when VISIBLE, so INVISIBLE and GONE both leave it out.
            // Example: "Tutorials;" has no count, while "Messages 3;" has one.
            s.append(text(row, R.id.title)).append(count.getVisibility() == View.VISIBLE ? " " + count.getText() : "").append(';');
        }
        return s.toString();
    }

    @Test
    public void theBellListsTheNotificationsAndOneOpensItsScreen() {
        MainActivity main = openMain("sara", 3);
        // the first time there are new ones, the pop-up opens by itself
        TestMyApp.await(() -> main.getSupportFragmentManager().findFragmentByTag("dialog") instanceof NotificationPopUp);
        RecyclerView popUp = ShadowDialog.getLatestDialog().findViewById(R.id.rv);
        // Row 1 is Messages, the row clicked below.
        assertEquals("Tutorials;Messages 3;Assignment 1;Assessment 1;Competitions 1;", rows(popUp));
        popUp.scrollToPosition(1);
        TestMyApp.await(() -> popUp.findViewHolderForAdapterPosition(1) != null);
        // Clicking the Messages row opens NotificationFragment in the container, whose list gets
        // its adapter once the reply is in.
        NotificationFragment list = open(main, popUp.findViewHolderForAdapterPosition(1).itemView, NotificationFragment.class);
        RecyclerView notes = list.getView().findViewById(R.id.notification_rv);
        TestMyApp.await(() -> notes.getAdapter() != null);
        assertEquals("Welcome;New assignment;New competition;", column(notes, R.id.title));
    }

    @Test
    public void withoutNotificationsTheListSaysSo() {
        // An empty seed makes the server return no notifications. The pop-up still opens by
        // itself.
        TestMyApp.server.store().seed.add("notifications", new JsonArray());
        MainActivity main = openMain("sara", 3);
        TestMyApp.await(() -> main.getSupportFragmentManager().findFragmentByTag("dialog") instanceof NotificationPopUp);
        RecyclerView popUp = ShadowDialog.getLatestDialog().findViewById(R.id.rv);
        popUp.scrollToPosition(1);
        TestMyApp.await(() -> popUp.findViewHolderForAdapterPosition(1) != null);
        NotificationFragment list = open(main, popUp.findViewHolderForAdapterPosition(1).itemView, NotificationFragment.class);
        View page = list.getView();
        // The empty message is checked only after the progress bar is gone, that is, once loading
        // has finished.
        TestMyApp.await(() -> page.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        assertEquals(main.getString(R.string.there_Are_no_notification), text(page, R.id.textViewResult));
        assertEquals(View.GONE, page.findViewById(R.id.notification_rv).getVisibility());
    }

    @Test
    public void theNotificationsTurnedWhileTheyLoadStillCome() {
        TestMyApp.signIn("sara", 3);
        TestMyApp.await(() -> MyApp.checkMobileAppUpdateStatusResponse.getData() != null);
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        TestMyApp.await(() -> screen.get().getSupportFragmentManager().findFragmentByTag("dialog") instanceof NotificationPopUp);
        RecyclerView popUp = ShadowDialog.getLatestDialog().findViewById(R.id.rv);
        popUp.scrollToPosition(1);
        TestMyApp.await(() -> popUp.findViewHolderForAdapterPosition(1) != null);
        popUp.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Running the pending transactions puts the fragment in the container, so it is part of
        // the state saved below.
        screen.get().getSupportFragmentManager().executePendingTransactions(); // the list is open and has asked for its rows
        // the screen is turned before the reply: its state is saved and a new one is made from it
        Bundle state = new Bundle();
        // pause, save, stop and destroy follow the lifecycle order of a turned screen. The bundle
        // then holds the open NotificationFragment.
        screen.pause().saveInstanceState(state).stop().destroy();
        // The new activity restores the fragment from the bundle. Its list must still be filled
        // although the first one sent the request.
        MainActivity turned = Robolectric.buildActivity(MainActivity.class).setup(state).get();
        TestMyApp.await(() -> shown(turned) instanceof NotificationFragment && shown(turned).getView() != null);
        RecyclerView notes = shown(turned).getView().findViewById(R.id.notification_rv);
        TestMyApp.await(() -> notes.getAdapter() != null);
        assertEquals("Welcome;New assignment;New competition;", column(notes, R.id.title));
    }

    @Test
    public void aTypeWithNothingNewIsDimmedAndThePopUpOpensByItselfOnlyOnce() {
        // Marking this entry as seen leaves the Assignment row with no count; compare the expected
        // string with the one in the bell test.
        TestMyApp.server.store().seenAssignments.add("1:1");
        MainActivity main = openMain("sara", 3);
        TestMyApp.await(() -> main.getSupportFragmentManager().findFragmentByTag("dialog") instanceof NotificationPopUp);
        Dialog popUp = ShadowDialog.getLatestDialog();
        RecyclerView rows = popUp.findViewById(R.id.rv);
        assertEquals("Tutorials;Messages 3;Assignment;Assessment 1;Competitions 1;", rows(rows));
        // Row 2 is the dimmed Assignment row. After a second of main-looper time, the pop-up is
        // still showing and no screen has opened.
        rows.findViewHolderForAdapterPosition(2).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(popUp.isShowing());
        assertTrue(shown(main) instanceof DashboardFragment);
        popUp.findViewById(R.id.closebtn).performClick();

        // Clearing the student makes the next wait hold until the second screen's own server reply
        // is in.
        MyApp.student = new Student();
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestMyApp.await(() -> text(again, R.id.studentNameTextView).equals("Sara"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // After a second, the second screen still has no "dialog" fragment, so the pop-up opened
        // by itself only the first time.
        assertNull(again.getSupportFragmentManager().findFragmentByTag("dialog"));
    }
}
