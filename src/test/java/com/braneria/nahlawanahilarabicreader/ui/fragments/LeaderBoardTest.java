/*
 * Robolectric tests for the leaderboard opened from the dashboard's alarm icon. They cover its
 * tabs, joining a competition, the ranking inside one, the class and all-time lists, and an
 * all-time list restored after the activity is recreated. openLeaderBoard signs a user in, resets
 * the static student and clicks through to the container's LeaderBoardFrafment. tabs reads the tab
 * labels. rows selects a tab, waits for that page's competitionsRv to fill, and reads each row as
 * a ranked student or a competition name. Where a test needs extra data, it seeds the server store
 * before the screen opens.
 */
package com.braneria.nahlawanahilarabicreader.ui.fragments;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.braneria.nahlawanahilarabicreader.MyApp;
import com.braneria.nahlawanahilarabicreader.R;
import com.braneria.nahlawanahilarabicreader.TestMyApp;
import com.braneria.nahlawanahilarabicreader.model.Student;
import com.braneria.nahlawanahilarabicreader.ui.activites.login.MainActivity;
import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The leaderboard from the dashboard's cup: competitions, joining one, the class and all-time ranks. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp-normal-port")
public class LeaderBoardTest {

    /**
     * Runs before each test and sets the static drawer flag to false, so every test starts from
     * the same value.
     */
    @Before
    public void noDrawer() {
        MyApp.isDrawerShow = false;
    }

    private static LeaderBoardFrafment openLeaderBoard(String user, int picture, String firstName) {
        TestMyApp.signIn(user, picture);
        // An empty Student replaces the static one, so the first-name await below passes only once
        // this user's profile has loaded, not on a previous sign-in's leftover.
        MyApp.student = new Student();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestMyApp.await(() -> firstName.equals(MyApp.getStudent().getFirstName()));
        main.findViewById(R.id.alarmImageView).performClick();
        // The fragment is read from the container only once await sees the leaderboard there.
        TestMyApp.await(() -> main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof LeaderBoardFrafment);
        return (LeaderBoardFrafment) main.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private static List<String> tabs(LeaderBoardFrafment board) {
        List<String> out = new ArrayList<>();
        // String.valueOf turns a null tab text into the string null instead of throwing.
        for (int i = 0; i < board.tabLayout.getTabCount(); i++) out.add(String.valueOf(board.tabLayout.getTabAt(i).getText()));
        return out;
    }

    /** The rows of the selected tab's list, scrolled through: "position name" of a student, the name of a competition. */
    private static List<String> rows(LeaderBoardFrafment board, int tab) {
        // Clicks the tab's own view rather than selecting the tab in code, so the tab's click
        // handling runs.
        board.tabLayout.getTabAt(tab).view.performClick();
        RecyclerView[] list = new RecyclerView[1];
        // The assignment inside the condition keeps the last looked-up list in list[0] for the
        // loop below; at least one child must be bound before counting.
        TestMyApp.await(() -> board.fragments.get(tab).getView() != null
                && (list[0] = board.fragments.get(tab).getView().findViewById(R.id.competitionsRv)).getChildCount() > 0);
        List<String> out = new ArrayList<>();
        // Counts adapter items rather than children, so rows beyond the screen are included once
        // they are scrolled to.
        for (int i = 0; i < list[0].getAdapter().getItemCount(); i++) {
            list[0].scrollToPosition(i);
            int at = i;
            TestMyApp.await(() -> list[0].findViewHolderForAdapterPosition(at) != null);
            View row = list[0].findViewHolderForAdapterPosition(i).itemView;
            TextView name = row.findViewById(R.id.studentName);
            // A row with a studentName view is a ranking row and reads as position, a space, then
            // name: position 1 and name A B give "1 A B". Any other row reads its competitionsName
            // text.
            out.add(name != null ? ((TextView) row.findViewById(R.id.positionTv)).getText() + " " + name.getText()
                    : ((TextView) row.findViewById(R.id.competitionsName)).getText().toString());
        }
        return out;
    }

    @Test
    public void joiningACompetitionMovesItToMyCompetitionsWithTheStudentRanked() {
        // Seeds a reading under key 2:1 dated today before the screen opens, so it falls inside
        // the competition's span for the ranking checked below.
        TestMyApp.server.store().readingDone.put("2:1", LocalDate.now());
        LeaderBoardFrafment board = openLeaderBoard("sara", 3, "Sara");
        // Two tabs at first, with available competitions leading, as the student has joined none
        // yet.
        TestMyApp.await(() -> board.tabLayout.getTabCount() == 2);
        assertEquals(Arrays.asList("Available competitions", "My class"), tabs(board));
        assertEquals(Arrays.asList("Spring reading challenge"), rows(board, 0));

        // Reads the single available row, which the earlier rows call has already bound, and
        // clicks its join button.
        View row = ((RecyclerView) board.fragments.get(0).getView().findViewById(R.id.competitionsRv)).getChildAt(0);
        row.findViewById(R.id.join).performClick();
        // Waits for the first tab's relabelling, which marks the join as done.
        TestMyApp.await(() -> tabs(board).contains("My competitions"));
        assertEquals(Arrays.asList("My competitions", "My class"), tabs(board));
        assertEquals(true, TestMyApp.server.store().competitionMembers.get(1).contains(1));
        List<String> competitions = rows(board, 0);
        // The first tab now lists both competitions, in this order.
        assertEquals(Arrays.asList("Spring reading challenge", "Autumn challenge"), competitions);

        RecyclerView list = board.fragments.get(0).getView().findViewById(R.id.competitionsRv);
        list.scrollToPosition(0);
        TestMyApp.await(() -> list.findViewHolderForAdapterPosition(0) != null);
        // Clicking the first competition replaces tab 0's list with its ranking, which rows then
        // reads through the same competitionsRv id.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Omar read a book in the competition's span; Sara and Lina none (equal: the older account first)
        assertEquals(Arrays.asList("1 Omar Fadi", "2 Sara Hasan", "3 Lina Jaber"), rows(board, 0));
        // each row's figure is the books read, under the header "Completed stories"
        RecyclerView ranking = board.fragments.get(0).getView().findViewById(R.id.competitionsRv);
        ranking.scrollToPosition(0);
        TestMyApp.await(() -> ranking.findViewHolderForAdapterPosition(0) != null);
        assertEquals("1", ((TextView) ranking.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.coinsTv)).getText().toString());
    }

    @Test
    public void myClassAndAllTimeLeadersListTheStudentsInRankOrder() {
        LeaderBoardFrafment board = openLeaderBoard("sara", 3, "Sara");
        TestMyApp.await(() -> board.tabLayout.getTabCount() == 2);
        // Tab 1 holds the class, three students in rank order.
        assertEquals(Arrays.asList("1 Omar Fadi", "2 Sara Hasan", "3 Lina Jaber"), rows(board, 1));

        // A second sign-in as another user opens a new activity; this user's board also gains an
        // all-time tab.
        LeaderBoardFrafment school = openLeaderBoard("nour", 4, "Nour");
        TestMyApp.await(() -> tabs(school).contains("All-time leaders"));
        // The tab is found by its label, and the school-wide list adds a fourth student in rank
        // order.
        assertEquals(Arrays.asList("1 Omar Fadi", "2 Sara Hasan", "3 Nour Saad", "4 Lina Jaber"), rows(school, tabs(school).indexOf("All-time leaders")));
    }

    @Test
    public void allTimeLeadersTurnedBeforeTheirFirstPageCameStillListThem() {
        TestMyApp.signIn("nour", 4);
        // Keeps the controller rather than only the activity, so the lifecycle can be driven
        // through saving state and destroying.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        TestMyApp.await(() -> "Nour".equals(MyApp.getStudent().getFirstName()));
        // The fragment is added directly to the container, and the state is saved right after,
        // before its first page of leaders is awaited.
        main.get().addNextFragment(new AllTimeLeadersFragment(), true);
        Bundle state = new Bundle(); // the screen turns before the first page of leaders has come back
        // Order used here: pause, stop, save the state into the bundle, then destroy.
        main.pause().stop().saveInstanceState(state).destroy();
        // A new activity set up from the saved bundle restores the fragment into its container.
        MainActivity turned = Robolectric.buildActivity(MainActivity.class).setup(state).get();
        AllTimeLeadersFragment leaders = (AllTimeLeadersFragment) turned.getSupportFragmentManager().findFragmentById(R.id.container);
        // The restored fragment, not the destroyed one, must end with an adapter holding four
        // leaders.
        TestMyApp.await(() -> leaders.competitionsRv.getAdapter() != null && leaders.competitionsRv.getAdapter().getItemCount() == 4);
    }
}
