/*
 * Robolectric tests that sign a student in and drive MainActivity from the dashboard, through the
 * folders list, to the assignments entry. They then check what the assignments screen shows and
 * what the test server records. clickText finds a view anywhere under a root by its visible text
 * and clicks it. openMyAssignments chains the navigation steps, waiting on a condition before each
 * next click, and both tests start from it. The first test reads the server store through
 * TestMyApp.server after the dialog shows; the second seeds that store with an empty assignments
 * list before the screen opens.
 */
package com.braneria.nahlawanahilarabicreader.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.braneria.nahlawanahilarabicreader.MyApp;
import com.braneria.nahlawanahilarabicreader.R;
import com.braneria.nahlawanahilarabicreader.TestMyApp;
import com.braneria.nahlawanahilarabicreader.ui.activites.login.MainActivity;

import com.google.gson.JsonArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The assignments of a school student, from the dashboard's assignment bell. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp-normal-port")
public class AssignmentFragmentTest {

    /** Clicks the nearest clickable view around the text shown; false while it is not there. */
    public static boolean clickText(View view, String text) {
        // Matches on the exact characters of the text; contentEquals lets a CharSequence such as a
        // styled text compare equal to the plain String.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            // Walks up from the matched label through each View parent, so a label inside a row
            // clicks the row whose listener sits above it; the loop ends at the first parent that
            // is not a View.
            for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
                // Returns the result of performClick, which is true when a listener ran.
                if (v.hasOnClickListeners()) return v.performClick();
            }
        }
        // Searches the children depth-first in index order; the first match anywhere wins and
        // stops the search.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (clickText(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        // Also reached when a matching text has no clickable ancestor, so an await built on this
        // call keeps retrying.
        return false;
    }

    /** Sara's dashboard → My folders → My assignments. */
    private static MainActivity openMyAssignments() {
        TestMyApp.signIn("sara", 3);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView name = main.findViewById(R.id.studentNameTextView);
        // The favorites click waits until the dashboard shows the student's name.
        TestMyApp.await(() -> "Sara".contentEquals(name.getText()));
        main.findViewById(R.id.favoritesTextView).performClick();
        TestMyApp.await(() -> main.findViewById(R.id.foldersRv) != null);
        ((RecyclerView) main.findViewById(R.id.foldersRv)).scrollToPosition(1);
        // clickText is itself the await condition: it returns false until a row with that string
        // is bound, and clicks that row once it is. The list is scrolled to position 1 first so
        // the row gets laid out.
        TestMyApp.await(() -> clickText(main.findViewById(R.id.foldersRv), main.getString(R.string.my_assigment)));
        return main;
    }

    @Test
    public void openingTheAssignmentMarksItSeenAndListsItsTitles() {
        MainActivity main = openMyAssignments();
        TestMyApp.await(() -> main.findViewById(R.id.assigmentName) != null);
        // Opening the screen is expected to leave the app-wide static assignment flag on.
        assertTrue(MyApp.isAssigmentMode);
        assertEquals("Week 1 reading", ((TextView) main.findViewById(R.id.assigmentName)).getText().toString());
        RecyclerView titles = main.findViewById(R.id.recyclerView);
        // Waits for both seeded titles to be bound before the first row is read.
        TestMyApp.await(() -> titles.getChildCount() == 2);
        assertEquals("The Red Hen", ((TextView) titles.getChildAt(0).findViewById(R.id.tvTitle)).getText().toString());

        main.findViewById(R.id.newAssigment).performClick();
        TestMyApp.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        TextView msg = ShadowDialog.getLatestDialog().findViewById(R.id.msg);
        assertEquals("Please read The Red Hen and do its quiz.", msg.getText().toString());
        // The seen mark is checked in the server store under the key 1:1, awaited after the dialog
        // shows because the request may finish later.
        TestMyApp.await(() -> TestMyApp.server.store().seenAssignments.contains("1:1"));
    }

    @Test
    public void leavingBeforeAnEmptyListHasComeIsSafe() {
        TestMyApp.server.store().seed.add("assignments", new JsonArray());
        MainActivity main = openMyAssignments();
        main.getSupportFragmentManager().executePendingTransactions(); // the list is open and has asked for its rows
        main.onBackPressed(); // left before the reply
        long answered = System.currentTimeMillis() + 1500; // the empty reply arrives
        // Waits past the 1.5 second mark, so the empty reply arrives while the list is no longer
        // shown.
        TestMyApp.await(() -> System.currentTimeMillis() > answered);
        // Going back is expected to leave the folders list in the container.
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof MyFoldersFragment);
    }
}
