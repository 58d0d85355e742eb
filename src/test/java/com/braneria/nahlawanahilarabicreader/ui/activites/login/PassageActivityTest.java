/*
 * Drives a student's assessment end to end under Robolectric against TestMyApp's in-process
 * server: the home screen's assessment list, the description screen, then PassageActivity's pager.
 * openThePassage and record are chained helpers that every full-flow test starts from. answer()
 * then clicks an option by its text on whichever pager page page() returns as current. Assertions
 * read back the server store's record for student assessment 501, whose State is 1 once Start is
 * tapped and 2 once the answers are submitted. PassageActivity.finishTimer is static, so it is
 * reset before each test and one test's ended timer cannot carry into the next.
 */
package com.braneria.nahlawanahilarabicreader.ui.activites.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.braneria.nahlawanahilarabicreader.MyApp;
import com.braneria.nahlawanahilarabicreader.R;
import com.braneria.nahlawanahilarabicreader.TestMyApp;
import com.braneria.nahlawanahilarabicreader.ui.fragments.AssesmentFragment;
import com.braneria.nahlawanahilarabicreader.ui.fragments.AssesmentStage2Activity;
import com.braneria.nahlawanahilarabicreader.utilities.Constants;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import static com.braneria.nahlawanahilarabicreader.ui.fragments.AssignmentFragmentTest.clickText;

/** A school student's assessment, from its cover in the assessment list to the answers on the server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp-normal-port")
public class PassageActivityTest {

    @Before
    public void noTimeUpLeft() {
        // Set to false before any PassageActivity is built, so each passage starts with its timer
        // not marked as finished.
        PassageActivity.finishTimer = false;
    }

    /** The assessment list (as My folders opens it) → the description and Start → the passage. */
    private PassageActivity openThePassage() {
        // Signs the seeded student in through the test application before MainActivity is built,
        // so that the home screen loads her data.
        TestMyApp.signIn("sara", 3);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView name = main.findViewById(R.id.studentNameTextView);
        // The name appearing shows the student's data has come from the server, which the
        // assessment list needs before it is opened.
        TestMyApp.await(() -> "Sara".contentEquals(name.getText()));
        main.addNextFragment(new AssesmentFragment(), true);
        // The list fills asynchronously, so the wait lasts until its first cover image has been
        // inflated.
        TestMyApp.await(() -> main.findViewById(R.id.itemImage) != null);
        main.findViewById(R.id.itemImage).performClick();
        // Robolectric records the intent instead of launching it, so the test builds each next
        // screen itself from the recorded intent and keeps its extras.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(AssesmentStage2Activity.class.getName(), next.getComponent().getClassName());

        AssesmentStage2Activity stage2 = Robolectric.buildActivity(AssesmentStage2Activity.class, next).setup().get();
        TextView details = stage2.findViewById(R.id.details);
        TestMyApp.await(() -> details.getText().toString().contains("Read the passage, then answer."));
        stage2.findViewById(R.id.doassesment).performClick();
        Intent[] passage = new Intent[1];
        // The one-element array lets the lambda keep the intent it found; polling is needed
        // because Start may only act once the description has loaded.
        TestMyApp.await(() -> (passage[0] = shadowOf(stage2).getNextStartedActivity()) != null);
        assertEquals(PassageActivity.class.getName(), passage[0].getComponent().getClassName());
        // Tapping Start alone moves the server's record to State 1, before any answer is given.
        assertEquals(1, TestMyApp.server.store().studentAssessments.get(501).get("State").getAsInt());

        PassageActivity activity = Robolectric.buildActivity(PassageActivity.class, passage[0]).setup().get();
        // Recording audio is allowed before the record button is pressed in record().
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // Pages are fragments in a ViewPager, and the current page's view is null until that
        // fragment has built it.
        TestMyApp.await(() -> page(activity) != null);
        assertTrue(((TextView) page(activity).findViewById(R.id.details)).getText().toString().contains("Sami has a red ball."));
        return activity;
    }

    /** The passage recorded and uploaded. */
    private static PassageActivity record(PassageActivity activity) throws Exception {
        View page = page(activity);
        // The first press starts recording and the second stops it; the file is written between
        // the two presses.
        page.findViewById(R.id.record).performClick();
        // the host's recorder writes nothing: the student's voice
        Files.write(new File(Environment.getExternalStorageDirectory(), "Assessment_501.mp3").toPath(), new byte[]{1, 2, 3});
        page.findViewById(R.id.record).performClick();
        // Next leaves the passage only with a recording present; the wait below shows the pager
        // reached item 1, the first question.
        page.findViewById(R.id.next).performClick();
        TestMyApp.await(() -> activity.viewpager.getCurrentItem() == 1);
        // The three bytes written above arrive under the recordings path, which proves the file
        // itself was uploaded.
        assertEquals(3, TestMyApp.server.store().uploads.get("Files/Recordings/1/Assessment_501.mp3").length);
        return activity;
    }

    private static View page(PassageActivity activity) {
        // Returns the view of the fragment at the pager's current position, or null while that
        // fragment has no view yet, so callers wait on it.
        return activity.fragments.get(activity.viewpager.getCurrentItem()).getView();
    }

    private static void answer(PassageActivity activity, String option) {
        // Retried until the current page exists and clickText reports that it clicked the option,
        // then Next is pressed on that same page.
        TestMyApp.await(() -> page(activity) != null && clickText(page(activity), option));
        page(activity).findViewById(R.id.next).performClick();
    }

    @Test
    public void theAnswersOfThePassageQuestionsAreStored() throws Exception {
        PassageActivity activity = record(openThePassage());
        // the question's HTML body reads as text
        TestMyApp.await(() -> page(activity) != null);
        assertEquals("What colour is the ball?", ((TextView) page(activity).findViewById(R.id.question)).getText().toString().trim());
        answer(activity, "Red");
        // The first answer moves the pager to item 2, the second question.
        TestMyApp.await(() -> activity.viewpager.getCurrentItem() == 2);
        answer(activity, "At school");
        JsonObject stored = TestMyApp.server.store().studentAssessments.get(501);
        // State 2 marks the submission, which the last Next triggers.
        TestMyApp.await(() -> stored.get("State").getAsInt() == 2);
        // Answers are stored as question and option id pairs in the order they were given; here
        // that is option 1 for question 1 and option 3 for question 2.
        assertEquals("[{\"QuestionID\":1,\"OptionID\":1},{\"QuestionID\":2,\"OptionID\":3}]", stored.get("Answers").toString());
        assertEquals(1, stored.get("Score").getAsInt());
        // The dialog shown after submitting carries the thank-you title.
        TestMyApp.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        TextView title = ShadowDialog.getLatestDialog().findViewById(R.id.title);
        assertEquals(activity.getString(R.string.thank), title.getText().toString());
    }

    @Test
    public void whenTheTimeRunsOutWhatWasAnsweredIsSubmitted() throws Exception {
        PassageActivity activity = record(openThePassage());
        answer(activity, "Red");
        TestMyApp.await(() -> activity.viewpager.getCurrentItem() == 2);
        // Advancing the main looper's clock by fifteen minutes runs any delayed task the timer
        // posted, while the second question is still unanswered.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMinutes(15));
        JsonObject stored = TestMyApp.server.store().studentAssessments.get(501);
        TestMyApp.await(() -> stored.get("State").getAsInt() == 2);
        // Only the one question answered before time ran out is submitted.
        assertEquals("[{\"QuestionID\":1,\"OptionID\":1}]", stored.get("Answers").toString());
        assertEquals(activity.getString(R.string.ops), activity.title);
    }

    @Test
    public void theDescriptionScreenSurvivesARotationAfterItsLoadFailed() {
        TestMyApp.signIn("sara", 3);
        // With the server down, the description load fails and the no-internet dialog is shown.
        TestMyApp.server.stop(); // the connection is lost
        Intent intent = new Intent(TestMyApp.getInstance(), AssesmentStage2Activity.class);
        ActivityController<AssesmentStage2Activity> stage2 = Robolectric.buildActivity(AssesmentStage2Activity.class, intent).setup();
        TestMyApp.await(() -> BookActivitiesTest.dialogShows(stage2.get().getString(R.string.no_internet)));
        // the screen is turned: its state is saved and a new one is made from it
        Bundle state = new Bundle();
        // Pause, saveInstanceState, stop and destroy, in that order, then setup(state) hands the
        // bundle to the new activity's onCreate, as a rotation would.
        stage2.pause().saveInstanceState(state).stop().destroy();
        AssesmentStage2Activity turned = Robolectric.buildActivity(AssesmentStage2Activity.class, intent).setup(state).get();
        TestMyApp.await(() -> true);
        assertTrue(turned.findViewById(R.id.details).isShown()); // the screen is up, nothing has crashed
    }

    @Test
    public void onlyAStartTappedAfterTheDescriptionCameOpensThePassage() {
        TestMyApp.signIn("sara", 3);
        // Set by hand because this screen is built directly rather than opened from the assessment
        // list.
        MyApp.getStudent().setStudentAssessmentID(501); // as a tap on it in the assessment list leaves it
        Intent intent = new Intent(TestMyApp.getInstance(), AssesmentStage2Activity.class);
        // Only create() runs, so the first Start tap happens before the description has arrived.
        AssesmentStage2Activity stage2 = Robolectric.buildActivity(AssesmentStage2Activity.class, intent).create().get();
        stage2.findViewById(R.id.doassesment).performClick(); // the description has not come yet
        TextView details = stage2.findViewById(R.id.details);
        TestMyApp.await(() -> details.getText().toString().contains("Read the passage, then answer."));
        stage2.findViewById(R.id.doassesment).performClick();
        Intent[] passage = new Intent[1];
        TestMyApp.await(() -> (passage[0] = shadowOf(stage2).getNextStartedActivity()) != null);
        // The passage intent carries the loaded description as a serializable extra.
        assertNotNull(passage[0].getSerializableExtra(Constants.ASSESMENTDETAILS_OBJECT));
        // The early tap started nothing, so the single Start after the load is the only intent
        // recorded.
        assertNull(shadowOf(stage2).getNextStartedActivity());
    }

    private static String popUpMessage() {
        // Reads the latest dialog's message and closes it, so that the next popUpMessage call does
        // not see this dialog again.
        TestMyApp.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        String message = ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText().toString();
        ShadowDialog.getLatestDialog().findViewById(R.id.close).performClick();
        return message;
    }

    @Test
    public void nothingMovesOnWithoutARecordingOrAnAnswer() throws Exception {
        PassageActivity activity = openThePassage();
        // Next before any recording shows the no-recording message, keeps the pager on the passage
        // and uploads nothing.
        page(activity).findViewById(R.id.next).performClick();
        assertEquals(activity.getString(R.string.no_recording), popUpMessage());
        assertEquals(0, activity.viewpager.getCurrentItem());
        assertTrue(TestMyApp.server.store().uploads.isEmpty());

        record(activity);
        // On the first question with no option chosen, Next shows the choose-answer message, stays
        // on item 1 and leaves the server's State at 1.
        page(activity).findViewById(R.id.next).performClick();
        assertEquals(activity.getString(R.string.choose_anwer), popUpMessage());
        assertEquals(1, activity.viewpager.getCurrentItem());
        assertEquals(1, TestMyApp.server.store().studentAssessments.get(501).get("State").getAsInt());
    }
}
