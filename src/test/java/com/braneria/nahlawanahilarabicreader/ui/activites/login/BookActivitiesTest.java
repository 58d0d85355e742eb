/*
 * Runs a title's activities end to end against TestMyApp's server: the hub that lists them, the
 * quiz with its three kinds of question, the story-ordering game, the reflection dialog and the
 * worksheet screens. Each test logs in with login, opens screens with open and follows launches
 * through next, because Robolectric records started activities instead of starting them. The
 * helpers find, row and reflection poll until a view is shown and laid out, and drop and stroke
 * create the drag and touch events the system would deliver. Results are read from dialogs on
 * screen and from the server store's activitiesDone, failureCounts, reflections and printLogs
 * maps.
 */
package com.braneria.nahlawanahilarabicreader.ui.activites.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Parcel;
import android.os.SystemClock;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.braneria.nahlawanahilarabicreader.MyApp;
import com.braneria.nahlawanahilarabicreader.R;
import com.braneria.nahlawanahilarabicreader.TestMyApp;
import com.braneria.nahlawanahilarabicreader.ui.fragments.MultipleChoiceFragment;
import com.braneria.nahlawanahilarabicreader.ui.fragments.ProgressDialogFragment;
import com.braneria.nahlawanahilarabicreader.utilities.Constants;
import com.braneria.nahlawanahilarabicreader.utilities.Registry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.DragEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** The book's activities hub, quiz, story game, reflection and worksheet. */
@RunWith(RobolectricTestRunner.class)
public class BookActivitiesTest {

    @Before
    public void reset() {
        // MyApp keeps these flags in static fields, so a value set by an earlier test would carry
        // over into this one.
        MyApp.isIncorrectAnswer = false;
        MyApp.isAssigmentMode = false;
    }

    /** A remembered login (English chosen) whose student the app has fetched (MyApp.getStudentInfo), with the update check answered. */
    static void login(String user, int picture) {
        TestMyApp.signIn(user, picture);
        Registry.setValue(MyApp.getInstance(), Constants.LANGUAGE, "en");
        // Clearing the student means the wait below cannot be satisfied by a student left from an
        // earlier test, and getStudent fetches one again.
        MyApp.student = null;
        MyApp.getStudent();
        TestMyApp.await(() -> MyApp.student.getFirstName() != null
                && MyApp.checkMobileAppUpdateStatusResponse.getData() != null);
    }

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setup takes the activity through create, start and resume before the test touches it.
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        TestMyApp.await(() -> true);
        return activity;
    }

    /** The activity the screen starts next, once its delayed click has run. */
    static Intent next(Activity from) {
        Intent[] started = new Intent[1];
        // The intent is taken inside the poll, because getNextStartedActivity removes it and it
        // must be kept once it appears.
        TestMyApp.await(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        return started[0];
    }

    /** True when a showing dialog holds a text view with the given text. */
    static boolean dialogShows(String text) {
        // The list includes dialogs that were shown earlier, so isShowing leaves out the ones
        // already closed.
        for (Dialog d : ShadowDialog.getShownDialogs())
            if (d.isShowing() && holds(d.getWindow().getDecorView(), text)) return true;
        return false;
    }

    static boolean holds(View v, String text) {
        // The match uses contains, so part of a message is enough; the search goes depth first
        // through every child of a view group.
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return true;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                if (holds(((ViewGroup) v).getChildAt(i), text)) return true;
        return false;
    }

    /** The view of the screen, once it is shown. */
    static View find(Activity a, int id) {
        View[] v = new View[1];
        // isShown also needs every parent to be visible, so a view that is inflated but hidden
        // does not count.
        TestMyApp.await(() -> (v[0] = a.findViewById(id)) != null && v[0].isShown());
        return v[0];
    }

    /** The list's row of the given item, scrolled into view and laid out. */
    static View row(RecyclerView list, int position) {
        // Scrolling can leave the layout pending, so the wait also requires no pending adapter
        // updates and no layout request before it takes the holder's view.
        list.scrollToPosition(position);
        View[] v = new View[1];
        TestMyApp.await(() -> {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
            return !list.hasPendingAdapterUpdates() && !list.isLayoutRequested() && holder != null && (v[0] = holder.itemView) != null;
        });
        return v[0];
    }

    /** A drag of the row (its long click starts one) that the system ends with a drop on the target view. */
    static void drop(View dragged, View on) {
        // The start and end events go to the root view and the drop goes only to the target; the
        // local state carries the dragged row.
        for (int action : new int[]{DragEvent.ACTION_DRAG_STARTED, DragEvent.ACTION_DROP, DragEvent.ACTION_DRAG_ENDED})
            (action == DragEvent.ACTION_DROP ? on : on.getRootView())
                    .dispatchDragEvent(DragEventBuilder.newBuilder().setAction(action).setLocalState(dragged).build());
    }

    /** Drags each picture of the story from the pool onto the answer slot of the given place (its order by default). */
    static void placeStory(SortStoryActivity story, int... places) {
        RecyclerView pool = (RecyclerView) find(story, R.id.mRecyclerView);
        RecyclerView slots = story.findViewById(R.id.sRecyclerView);
        // The story is ready when the static options list holds exactly one picture for each place
        // given.
        TestMyApp.await(() -> SortStoryActivity.options != null && SortStoryActivity.options.size() == places.length);
        // For each order number, find the pool position of the picture with that order and drop it
        // on slot places[order - 1] - 1, because places count from 1. For example, 2, 1, 3, 4 puts
        // picture 1 in the second slot and picture 2 in the first.
        for (int order = 1; order <= places.length; order++) {
            int from = 0;
            while (SortStoryActivity.options.get(from).getOrder() != order) from++;
            drop(row(pool, from), row(slots, places[order - 1] - 1));
        }
    }

    /** The book's reflection, opened from its activities hub, once the lined editor of an empty one is filled with its lines. */
    static EditText reflection(TitleActivitesActivity hub) {
        hub.findViewById(R.id.newWordsButton).performClick();
        EditText[] editor = new EditText[1];
        // The wait needs the editor to have text, not just to exist, because the doc expects an
        // empty reflection to be filled with its lines before it is used.
        TestMyApp.await(() -> (editor[0] = ShadowDialog.getLatestDialog().findViewById(R.id.myRelectionTv)) != null
                && editor[0].getText().length() > 0);
        return editor[0];
    }

    /** A finger drawn across the view from (20, 20) through (60, 40) to (100, 60), as the window delivers it. */
    static void stroke(Activity activity, View view) {
        // The points are offsets from the view's place in the window, so the events land on the
        // view wherever it sits. The event times are 10 ms apart.
        int[] at = new int[2];
        view.getLocationInWindow(at);
        long t = SystemClock.uptimeMillis();
        int[][] points = {{20, 20}, {60, 40}, {100, 60}};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < 3; i++)
            activity.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, actions[i], at[0] + points[i][0], at[1] + points[i][1], 0));
    }

    static Bitmap picture(View view) {
        // The bitmap matches the view's size; a view with zero width or height would make
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Test
    public void hubShowsTheTitlesActivitiesAndOpensEach() {
        login("sara", 3);
        TitleActivitesActivity hub = open(TitleActivitesActivity.class, new Intent().putExtra("titleID", 1));
        TestMyApp.await(() -> hub.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        // Title 1 starts with the quiz and the story game available and no done badge.
        assertTrue(hub.findViewById(R.id.quizButton).isEnabled());
        assertTrue(hub.findViewById(R.id.storyGameButton).isEnabled());
        assertEquals(View.GONE, hub.findViewById(R.id.completedQuizButton).getVisibility());

        hub.findViewById(R.id.quizButton).performClick();
        // Each launch is taken with next before the following click, so the intents are checked in
        // the order of the taps.
        Intent quiz = next(hub);
        assertEquals(QuizActivity.class.getName(), quiz.getComponent().getClassName());
        assertEquals(1, quiz.getIntExtra("titleID", 0));
        hub.findViewById(R.id.storyGameButton).performClick();
        Intent story = next(hub);
        assertEquals(SortStoryActivity.class.getName(), story.getComponent().getClassName());
        assertEquals(1, story.getIntExtra("storyID", 0));
        hub.findViewById(R.id.bookReportButton).performClick();
        Intent report = next(hub);
        assertEquals(PrintableNewQuizActivity.class.getName(), report.getComponent().getClassName());
        // The report button leads to the worksheet list, which gets the title under the extra
        // "id".
        assertEquals(1, report.getIntExtra("id", 0));
        hub.findViewById(R.id.newWordsButton).performClick();
        // New words opens a fragment tagged "popUp" in this screen instead of starting an
        // activity.
        TestMyApp.await(() -> hub.getSupportFragmentManager().findFragmentByTag("popUp") != null);
    }

    @Test
    public void hubTellsOfATitleAboveTheLevelOrWithoutActivities() {
        login("sara", 3);
        // Title 4 and title 3 are expected to be refused with different dialogs.
        open(TitleActivitesActivity.class, new Intent().putExtra("titleID", 4));
        TestMyApp.await(() -> dialogShows("not in your reading level"));
        open(TitleActivitesActivity.class, new Intent().putExtra("titleID", 3));
        TestMyApp.await(() -> dialogShows("without quizzes"));
    }

    @Test
    public void quizAnsweredRightToTheEndLogsSuccess() {
        login("sara", 3);
        QuizActivity quiz = open(QuizActivity.class, new Intent().putExtra("titleID", 1));
        // 1 of 3: multiple choice, "Red" is right
        RecyclerView choices = (RecyclerView) find(quiz, R.id.recycler_view);
        assertTrue(((TextView) quiz.findViewById(R.id.welcomeMessageTextView)).getText().toString().endsWith("1 of 3"));
        row(choices, 0).performClick();
        // 2 of 3: connect each word (left) to its picture (right)
        ViewGroup pairs = (ViewGroup) find(quiz, R.id.optionsView);
        // Tag 5 is the last of the six options, so waiting for it means all of them are there.
        TestMyApp.await(() -> pairs.findViewWithTag(5) != null);
        // Tags 0 to 2 are the words and tags 3 to 5 the pictures, so tapping word i and then
        // picture i + 3 links each pair.
        for (int i = 0; i < 3; i++) {
            pairs.findViewWithTag(i).performClick();
            pairs.findViewWithTag(i + 3).performClick();
        }
        View finishConnect = null;
        // The finish button is the one child Button without a tag, which sets it apart from the
        // tagged options.
        for (int i = 0; i < pairs.getChildCount(); i++)
            if (pairs.getChildAt(i) instanceof Button && pairs.getChildAt(i).getTag() == null) finishConnect = pairs.getChildAt(i);
        assertTrue(finishConnect.isEnabled());
        finishConnect.performClick();
        // 3 of 3: fill the gaps with "hen" and "wheat"
        RecyclerView words = (RecyclerView) find(quiz, R.id.optionsRecyclerView);
        View answers = quiz.findViewById(R.id.answersRecyclerView);
        // Row 0 is dropped twice: the first word leaves the options once it is used, so the second
        // word moves up to row 0.
        drop(row(words, 0), answers);
        drop(row(words, 0), answers);
        quiz.findViewById(R.id.finishButton).performClick();
        TestMyApp.await(() -> dialogShows("Cool Sara, you finished the book!"));
        // The success is logged to the server before the hub is opened again to show it.
        assertTrue(TestMyApp.server.store().activitiesDone.containsKey("1:11"));
        TitleActivitesActivity hub = open(TitleActivitesActivity.class, new Intent().putExtra("titleID", 1));
        TestMyApp.await(() -> hub.findViewById(R.id.completedQuizButton).getVisibility() == View.VISIBLE); // the done badge
    }

    @Test
    public void threeWrongAnswersLogTheQuizFailed() {
        login("sara", 3);
        QuizActivity quiz = open(QuizActivity.class, new Intent().putExtra("titleID", 2));
        RecyclerView choices = (RecyclerView) find(quiz, R.id.recycler_view);
        for (int n = 1; n <= 2; n++) {
            // Each wrong pick must reach the server's failure count before the next tap, so the
            // test waits on the count each time.
            row(choices, 1).performClick();
            int count = n;
            TestMyApp.await(() -> Integer.valueOf(count).equals(TestMyApp.server.store().failureCounts.get("1:2")));
        }
        row(choices, 1).performClick();
        TestMyApp.await(() -> dialogShows("Oops!"));
        // After the third wrong pick the count is back at 0, and no done entry was written.
        assertEquals(Integer.valueOf(0), TestMyApp.server.store().failureCounts.get("1:2"));
        assertFalse(TestMyApp.server.store().activitiesDone.containsKey("1:21"));
    }

    @Test
    public void theWaitingSpinnerClosesWhenTheQuizFailureIsShown() {
        login("sara", 3);
        TestMyApp.server.store().failureCounts.put("1:2", 2); // two tries already failed
        QuizActivity quiz = open(QuizActivity.class, new Intent().putExtra("titleID", 2));
        row((RecyclerView) find(quiz, R.id.recycler_view), 1).performClick();
        TestMyApp.await(() -> dialogShows("Oops!"));
        // After the dialog, the remaining work is allowed to run, so that the spinner's dismissal
        // has landed before the check below.
        TestMyApp.await(() -> true);
        for (Fragment f : quiz.getSupportFragmentManager().getFragments())
            assertFalse(f instanceof ProgressDialogFragment);
    }

    @Test
    public void aQuizRestoredAfterTheAppWasClosedShowsItsQuestion() {
        login("sara", 3);
        ActivityController<QuizActivity> screen = Robolectric.buildActivity(QuizActivity.class, new Intent().putExtra("titleID", 1)).setup();
        find(screen.get(), R.id.recycler_view); // 1 of 3: multiple choice
        Bundle state = new Bundle();
        screen.pause().saveInstanceState(state).stop().destroy();
        // the app is closed: its state is kept as a parcel, and the quiz's static fields are gone
        Parcel parcel = Parcel.obtain();
        parcel.writeBundle(state);
        // The position is rewound to 0 so that reading gives back the written bundle, as a
        // restored process would.
        parcel.setDataPosition(0);
        Bundle kept = parcel.readBundle(getClass().getClassLoader());
        // These static fields would hold the fetched quiz and question, so clearing them leaves
        // the restore with only the saved state.
        ReflectionHelpers.setStaticField(QuizActivity.class, "activityResponse", null);
        ReflectionHelpers.setStaticField(MultipleChoiceFragment.class, "question", null);
        QuizActivity again = Robolectric.buildActivity(QuizActivity.class, new Intent().putExtra("titleID", 1)).setup(kept).get();
        TestMyApp.await(() -> ((TextView) again.findViewById(R.id.welcomeMessageTextView)).getText().toString().endsWith("1 of 3"));
        // Three choice rows show that the first question came back in full.
        assertEquals(3, ((RecyclerView) find(again, R.id.recycler_view)).getAdapter().getItemCount());
    }

    @Test
    public void aRelinkedConnectionIsKeptAndTheFinishIsCountedOnce() {
        login("sara", 3);
        QuizActivity quiz = open(QuizActivity.class, new Intent().putExtra("titleID", 1));
        row((RecyclerView) find(quiz, R.id.recycler_view), 0).performClick(); // "Red"
        ViewGroup pairs = (ViewGroup) find(quiz, R.id.optionsView);
        TestMyApp.await(() -> pairs.findViewWithTag(5) != null);
        // "hen" goes to the last picture, then to its own; "cat" to its own; "wheat" then takes the last picture
        for (int tag : new int[]{1, 5, 1, 4, 0, 3, 2, 5})
            pairs.findViewWithTag(tag).performClick();
        // The finish button is found the same way as in the full quiz: it is the only untagged
        // Button.
        View finishConnect = null;
        for (int i = 0; i < pairs.getChildCount(); i++)
            if (pairs.getChildAt(i) instanceof Button && pairs.getChildAt(i).getTag() == null) finishConnect = pairs.getChildAt(i);
        assertTrue(finishConnect.isEnabled()); // every word has its line
        finishConnect.performClick();
        if (finishConnect.isEnabled()) finishConnect.performClick(); // tapped again while the result shows
        find(quiz, R.id.optionsRecyclerView); // 3 of 3
        // A second counted finish would jump to the end and log the quiz, so the test waits 1.5
        // seconds and then checks that neither has happened.
        long answered = System.currentTimeMillis() + 1500;
        TestMyApp.await(() -> System.currentTimeMillis() > answered);
        assertTrue(quiz.findViewById(R.id.optionsRecyclerView).isShown()); // and not skipped to the end
        assertFalse(TestMyApp.server.store().activitiesDone.containsKey("1:11"));
    }

    @Test
    @Config(qualifiers = "h1200dp") // a tall phone: two answer slots in sight at once
    public void storyInTheRightOrderSucceedsAfterAWrongOrderCountedAFailure() {
        login("sara", 3);
        SortStoryActivity.options = null; // the story of an earlier test
        SortStoryActivity story = open(SortStoryActivity.class, new Intent().putExtra("storyID", 1));
        // Places 2, 1, 3, 4 swap the first two pictures, so the order is wrong.
        placeStory(story, 2, 1, 3, 4);
        View finish = story.findViewById(R.id.finishButton);
        assertTrue(finish.isEnabled());
        finish.performClick();
        TestMyApp.await(() -> dialogShows("The order is wrong"));
        TestMyApp.await(() -> Integer.valueOf(1).equals(TestMyApp.server.store().failureCounts.get("1:1")));
        // The finish button turns on again once the failure has been handled.
        TestMyApp.await(finish::isEnabled);
        RecyclerView slots = story.findViewById(R.id.sRecyclerView);
        // Dragging slot 0 onto slot 1 swaps them, which puts the order-1 picture first.
        drop(row(slots, 0), row(slots, 1));
        TestMyApp.await(() -> SortStoryActivity.answers.get(0).getOrder() == 1);
        finish.performClick();
        TestMyApp.await(story::isFinishing);
        // Success finishes the story screen with RESULT_OK for its caller.
        assertEquals(Activity.RESULT_OK, shadowOf(story).getResultCode());
        assertTrue(TestMyApp.server.store().activitiesDone.containsKey("1:12"));
    }

    @Test
    public void thirdWrongStoryOrderLogsTheGameFailed() {
        login("sara", 3);
        SortStoryActivity.options = null; // the story of an earlier test
        SortStoryActivity story = open(SortStoryActivity.class, new Intent().putExtra("storyID", 1));
        // The reverse order is wrong on every try.
        placeStory(story, 4, 3, 2, 1);
        View finish = story.findViewById(R.id.finishButton);
        for (int n = 1; n <= 3; n++) {
            TestMyApp.await(finish::isEnabled);
            finish.performClick();
            int count = n;
            // count % 3 gives 1 and then 2 for the first two tries; the third try brings the count
            // back to 0.
            TestMyApp.await(() -> Integer.valueOf(count % 3).equals(TestMyApp.server.store().failureCounts.get("1:1")));
        }
        TestMyApp.await(() -> dialogShows("Oops!"));
        assertFalse(TestMyApp.server.store().activitiesDone.containsKey("1:12"));
    }

    @Test
    public void storyDownArrowTappedBeforeTheStoryArrivesDoesNothing() {
        login("sara", 3);
        SortStoryActivity.options = null; // the story of an earlier test
        TestMyApp.server.stop(); // the connection is lost: the story never arrives
        SortStoryActivity story = open(SortStoryActivity.class, new Intent().putExtra("storyID", 1));
        // The tap has to do nothing while there is no story; the retry button appearing afterwards
        // shows the screen carried on.
        story.findViewById(R.id.down_arrow).performClick();
        TestMyApp.await(() -> story.findViewById(R.id.retryBtn).getVisibility() == View.VISIBLE);
    }

    @Test
    public void savedReflectionReadsBack() {
        login("sara", 3);
        TitleActivitesActivity hub = open(TitleActivitesActivity.class, new Intent().putExtra("titleID", 1));
        EditText editor = reflection(hub);
        editor.setText("The hen worked hard.");
        ShadowDialog.getLatestDialog().findViewById(R.id.save).performClick();
        // The saved text has to reach the server store under the reflection's key before the
        // dialog is checked.
        TestMyApp.await(() -> "The hen worked hard.".equals(TestMyApp.server.store().reflections.get("1:1")));
        TestMyApp.await(() -> !ShadowDialog.getLatestDialog().isShowing());
        hub.findViewById(R.id.newWordsButton).performClick();
        TestMyApp.await(() -> {
            EditText reopened = ShadowDialog.getLatestDialog().findViewById(R.id.myRelectionTv);
            // The reopened dialog must have a new editor, whose text starts with the saved
            // reflection followed by a newline.
            return reopened != editor && reopened.getText().toString().startsWith("The hen worked hard.\n");
        });
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // pixels are drawn
    public void worksheetOpensItsPagesAndAStrokeChangesTheDrawing() {
        login("sara", 3);
        PrintableNewQuizActivity sheets = open(PrintableNewQuizActivity.class, new Intent().putExtra("id", 1));
        row((RecyclerView) find(sheets, R.id.rv), 0).performClick();
        Intent opened = next(sheets);
        assertEquals(BookReportActivity.class.getName(), opened.getComponent().getClassName());
        BookReportActivity report = open(BookReportActivity.class, opened);
        TextView pages = (TextView) find(report, R.id.noOfPagesTextView);
        assertEquals("1 of 2", pages.getText().toString());
        // Opening the first sheet logs a print entry for it on the server.
        assertTrue(TestMyApp.server.store().printLogs.containsKey("1:sheet:1"));
        View drawing = find(report, R.id.drawing);
        Bitmap before = picture(drawing);
        // The pencil is chosen before the stroke, so the stroke draws.
        report.findViewById(R.id.pencilImageView).performClick();
        stroke(report, drawing);
        // The stroke has to change at least one pixel of what the view draws.
        assertFalse(picture(drawing).sameAs(before));
        ((ViewPager) report.findViewById(R.id.pager)).setCurrentItem(1);
        TestMyApp.await(() -> pages.getText().toString().equals("2 of 2"));
    }

    @Test
    public void aReflectionThatCannotBeSavedSaysSo() {
        login("sara", 3);
        TitleActivitesActivity hub = open(TitleActivitesActivity.class, new Intent().putExtra("titleID", 1));
        EditText editor = reflection(hub);
        TestMyApp.server.stop(); // the connection is lost
        editor.setText("The hen worked hard.");
        ShadowDialog.getLatestDialog().findViewById(R.id.save).performClick();
        // When the save cannot reach the server, the no-internet text is shown in a dialog.
        TestMyApp.await(() -> dialogShows(hub.getString(R.string.no_internet)));
    }

    @Test
    public void worksheetPagesStayAfterARotation() {
        login("sara", 3);
        PrintableNewQuizActivity sheets = open(PrintableNewQuizActivity.class, new Intent().putExtra("id", 1));
        row((RecyclerView) find(sheets, R.id.rv), 0).performClick();
        Intent opened = next(sheets);
        ActivityController<BookReportActivity> report = Robolectric.buildActivity(BookReportActivity.class, opened).setup();
        TestMyApp.await(() -> true);
        // the screen is turned: its state is saved and a new one is made from it
        Bundle state = new Bundle();
        // Pause, save, stop and destroy stand in for a rotation; the new screen is built from the
        // same intent and the saved bundle.
        report.pause().saveInstanceState(state).stop().destroy();
        BookReportActivity turned = Robolectric.buildActivity(BookReportActivity.class, opened).setup(state).get();
        TestMyApp.await(() -> true);
        TextView pages = (TextView) find(turned, R.id.noOfPagesTextView);
        // The restored screen still shows the first of two pages, and paging to the second one
        // below still works.
        assertEquals("1 of 2", pages.getText().toString());
        ((ViewPager) turned.findViewById(R.id.pager)).setCurrentItem(1);
        TestMyApp.await(() -> pages.getText().toString().equals("2 of 2"));
    }

    @Test
    public void bookReportSheetOffersARetryWhenTheConnectionIsLost() {
        login("sara", 3);
        TestMyApp.server.stop(); // the connection is lost
        BookReportActivity report = open(BookReportActivity.class, new Intent()
                .putExtra("PDF_TYPE", 1).putExtra("titleId", 2).putExtra("isPrint", false));
        TestMyApp.await(() -> report.findViewById(R.id.retryBtn).getVisibility() == View.VISIBLE);
        // When the sheet cannot load, the progress bar is hidden and the retry button is shown.
        assertEquals(View.GONE, report.findViewById(R.id.progressBar).getVisibility());
    }

    @Test
    public void titleWithoutWorksheetsOpensABookReportSheet() {
        login("sara", 3);
        TitleActivitesActivity hub = open(TitleActivitesActivity.class, new Intent().putExtra("titleID", 2));
        TestMyApp.await(() -> hub.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        // For this title the report button leads straight to BookReportActivity instead of a
        // worksheet list.
        hub.findViewById(R.id.bookReportButton).performClick();
        Intent opened = next(hub);
        assertEquals(BookReportActivity.class.getName(), opened.getComponent().getClassName());
        BookReportActivity report = open(BookReportActivity.class, opened);
        TestMyApp.await(() -> dialogShows("Write a report about the book"));
        assertEquals("1 of 2", ((TextView) find(report, R.id.noOfPagesTextView)).getText().toString());
        // Opening the report sheet logs a print entry under the title's sheet key.
        assertTrue(TestMyApp.server.store().printLogs.containsKey("1:sheet:2"));
    }
}
