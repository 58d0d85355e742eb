/*
 * Robolectric test that walks a signed-in student from the browse screen to a subject's titles and
 * back. It then goes into the full library and into one of its subjects, checking the list rows at
 * each stop. rows reads a given TextView id from every adapter position of the container
 * fragment's recycler_view, scrolling each position into place. It leaves the last row it bound in
 * a one-slot array so the test can click it. shown returns whichever fragment currently fills the
 * container. The test calls rows inside await conditions, so a list that is still loading is read
 * again until the expected entry appears.
 */
package com.braneria.nahlawanahilarabicreader.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.braneria.nahlawanahilarabicreader.MyApp;
import com.braneria.nahlawanahilarabicreader.R;
import com.braneria.nahlawanahilarabicreader.TestMyApp;
import com.braneria.nahlawanahilarabicreader.fragment.LibraryTitlesFragment;
import com.braneria.nahlawanahilarabicreader.ui.activites.login.MainActivity;
import com.braneria.nahlawanahilarabicreader.views.dropdownmenu.DropdownMenuOldVersion;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The browse screen in MainActivity's container lists the library's subjects and opens a subject's titles. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp-normal-port")
public class BrowseFragmentTest {

    /** The text of view id in each row of the shown fragment's list, scrolled through (a loading row shows none); the last row in row. */
    static List<String> rows(MainActivity main, int id, View[] row) {
        // Looked up afresh on each call, so it reads whichever fragment is in the container at
        // that moment.
        RecyclerView list = shown(main).getView().findViewById(R.id.recycler_view);
        List<String> out = new ArrayList<>();
        // The adapter is checked again on each pass; with no adapter the result is an empty list.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            // Scrolling binds the position. The holder is fetched only after await sees it
            // attached, because a position off screen has no holder.
            list.scrollToPosition(i);
            int at = i;
            TestMyApp.await(() -> list.findViewHolderForAdapterPosition(at) != null);
            // Overwritten on each pass, so after the loop it holds the view of the last position,
            // for example the third subject row when there are three.
            row[0] = list.findViewHolderForAdapterPosition(i).itemView;
            TextView text = row[0].findViewById(id);
            // A row without that id, such as a loading row, adds a placeholder instead of failing
            // the lookup.
            out.add(text == null ? "(loading)" : text.getText().toString());
        }
        return out;
    }

    private static Fragment shown(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    @Test
    public void listsTheSubjectsAndOpensTheTitlesOfOne() {
        TestMyApp.signIn("sara", 3);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestMyApp.await(() -> "Sara".equals(MyApp.getStudent().getFirstName()));
        // Empties the static subjects list, so the rows come from this run's server reply rather
        // than from values already held in the static field.
        BrowseFragment.subjects.clear();
        main.addNextFragment(BrowseFragment.newInstance(false), true);
        View[] row = new View[1];
        // rows runs inside the condition, so a partial list is read again until the last expected
        // subject is bound.
        TestMyApp.await(() -> shown(main) instanceof BrowseFragment && rows(main, R.id.subjectNameTextView, row).contains("Science"));
        assertFalse(shown(main).getView().findViewById(R.id.progressBar).isShown()); // the spinner has gone
        // the subjects with titles at Sara's reading level
        assertEquals(Arrays.asList("Popular", "Recently added", "Science"), rows(main, R.id.subjectNameTextView, row));
        // row still holds the last subject row from the previous rows call, so this click opens
        // that subject's titles.
        row[0].findViewById(R.id.showMoreTextView).performClick();
        TestMyApp.await(() -> shown(main) instanceof LibraryTitlesFragment && rows(main, R.id.tvTitle, row).contains("The Moon"));
        assertEquals(Arrays.asList("My Garden", "The Moon"), rows(main, R.id.tvTitle, row));
        DropdownMenuOldVersion levels = shown(main).getView().findViewById(R.id.dropdown_menu);
        TestMyApp.await(() -> levels.getChildCount() > 0); // the levels have loaded too (a reply after leaving would fail)
        main.onBackPressed();
        // Also waits for the view, since right after going back the restored fragment may not have
        // one yet.
        TestMyApp.await(() -> shown(main) instanceof BrowseFragment && shown(main).getView() != null);

        shown(main).getView().findViewById(R.id.enterLibraryButton).performClick();
        TestMyApp.await(() -> shown(main) instanceof LibraryFragment && rows(main, R.id.subjectNameTextView, row).contains("Maths"));
        assertEquals(Arrays.asList("Stories", "Science", "Maths"), rows(main, R.id.subjectNameTextView, row));

        // Called again only to point row at the last row of the library list, which the next click
        // opens.
        rows(main, R.id.subjectNameTextView, row);
        row[0].performClick();
        TestMyApp.await(() -> shown(main) instanceof LibraryTitlesFragment && rows(main, R.id.tvTitle, row).contains("Numbers at the Market"));
        // Opening that last row leaves the static subject id at 3.
        assertEquals(3, LibraryTitlesFragment.subjectID);
        assertEquals(Arrays.asList("Numbers at the Market"), rows(main, R.id.tvTitle, row));
    }
}
