/*
 * Robolectric tests of the achievements screen after a signed-in student's reading is logged on
 * the test server. They cover the summary tiles, the date-range list and its custom calendar, the
 * charts, and the per-title report with a playable recording. They also cover an empty range, an
 * open calendar restored after the activity is recreated, and landscape orientation. The @Before
 * step logs page views and a finished reading through ServerManger, each through call, which waits
 * for the success callback. open adds the fragment to MainActivity's container and waits for the
 * parent list. charts, tile, range, calendar and reload then read and drive the header item at
 * position 0 and the report rows after it.
 */
package com.braneria.nahlawanahilarabicreader.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.braneria.nahlawanahilarabicreader.R;
import com.braneria.nahlawanahilarabicreader.TestMyApp;
import com.braneria.nahlawanahilarabicreader.listener.ServerResponse;
import com.braneria.nahlawanahilarabicreader.mangers.ServerManger;
import com.braneria.nahlawanahilarabicreader.model.GetTitleInfoRequest;
import com.braneria.nahlawanahilarabicreader.model.LogPageViewRequest;
import com.braneria.nahlawanahilarabicreader.ui.activites.login.MainActivity;
import com.braneria.nahlawanahilarabicreader.utilities.Apis;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;

import okhttp3.ResponseBody;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import lecho.lib.hellocharts.view.PieChartView;

/** Sara's achievements after she read "The Red Hen" (title 1) today and recorded her reading. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h3000dp-normal-port") // tall enough for the tiles and the charts to be laid out
public class MyAchivmentsTest {
    ServerManger serverManger;

    /** The calls the reader makes when sara reads the book to its end in two minutes. */
    @Before
    public void readTheRedHen() {
        TestMyApp.signIn("sara", 3);
        serverManger = new ServerManger(RuntimeEnvironment.getApplication());
        // Logs three pages over 120000 ms; at 60000 ms a minute, the reading-time tile shows this
        // as "2 minutes and 0 seconds".
        LogPageViewRequest pages = new LogPageViewRequest();
        pages.setTitleID(1);
        pages.setLogPageCount(3);
        pages.setDurationMilliseconds(120000);
        GetTitleInfoRequest title = new GetTitleInfoRequest();
        title.setTitleID(1);
        // Page views are logged before the reading is marked done; each call waits for its success
        // before the next one is sent.
        call(r -> serverManger.logPageView(Apis.LOG_PAGE_VIEW, pages, r));
        call(r -> serverManger.logReadingDone(Apis.LOG_READING_DONE, title, r));
    }

    /**
     * Lets a test pass any ServerManger method as a lambda that receives the reply callback.
     */
    interface Call {
        void send(ServerResponse reply);
    }

    static void call(Call call) {
        // Only onSucess sets the flag; any other callback leaves the await below unsatisfied.
        boolean[] answered = new boolean[1];
        call.send(new ServerResponse() {
            @Override public void onSucess(JSONObject json) { answered[0] = true; }
            @Override public void onFailed(JSONObject json) { }
            @Override public void onAuth() { }
            @Override public void onDownLoadFile(ResponseBody body) { }
            @Override public void onNoInternetConnection(String message) { }
            @Override public void onConcurentUser() { }
        });
        TestMyApp.await(() -> answered[0]);
    }

    /** My folders opens the achievements in the main screen's container. */
    static MyAchivmentsFragment open() {
        // Starts a new MainActivity each time; tests that drive the lifecycle pass their own
        // activity to the overload instead.
        return open(Robolectric.buildActivity(MainActivity.class).setup().get());
    }

    static MyAchivmentsFragment open(MainActivity main) {
        // Waits for the dashboard to show the student's name before adding the fragment.
        TestMyApp.await(() -> "Sara".contentEquals(((TextView) main.findViewById(R.id.studentNameTextView)).getText()));
        MyAchivmentsFragment achievements = new MyAchivmentsFragment();
        main.addNextFragment(achievements, true);
        // Returns once parentAdapter is set and the parent list has at least one child laid out.
        TestMyApp.await(() -> achievements.parentAdapter != null && achievements.parentRv.getChildCount() > 0);
        return achievements;
    }

    static View charts(MyAchivmentsFragment f) {
        // Position 0 of the parent list is the header with the tiles, date, range list and charts;
        // findViewByPosition gives null when that item is not laid out, which the tall screen
        // qualifier is there to prevent.
        return f.parentRv.getLayoutManager().findViewByPosition(0);
    }

    static String tile(MyAchivmentsFragment f, String name) {
        RecyclerView tiles = charts(f).findViewById(R.id.total_rv);
        // Searches only the tiles laid out and returns the value text of the first tile whose
        // title matches.
        for (int i = 0; i < tiles.getChildCount(); i++) {
            View tile = tiles.getChildAt(i);
            if (name.contentEquals(((TextView) tile.findViewById(R.id.title)).getText())) {
                return ((TextView) tile.findViewById(R.id.value)).getText().toString();
            }
        }
        // Fails the test with the tile's name instead of returning null.
        throw new AssertionError("no tile " + name);
    }

    /** Picks an entry of the date range list: 0 today, 1 yesterday, 2 last week, 3 all time, 4 custom. */
    static void range(MyAchivmentsFragment f, int entry) {
        RecyclerView list = charts(f).findViewById(R.id.componentRv);
        // findViewByPosition needs the entry to be laid out; for an entry off screen it returns
        // null and the click throws.
        list.getLayoutManager().findViewByPosition(entry).performClick();
    }

    /** The calendar of the custom range, once it shows. */
    static CalenderDialogFragment calendar(FragmentManager screens) {
        CalenderDialogFragment[] shown = new CalenderDialogFragment[1];
        // Finds the dialog fragment by the tag custom and also requires getDialog, since the
        // fragment can be found before its dialog exists.
        TestMyApp.await(() -> (shown[0] = (CalenderDialogFragment) screens.findFragmentByTag("custom")) != null && shown[0].getDialog() != null);
        return shown[0];
    }

    /** Runs the action and waits for the report of the new range to be listed. */
    static void reload(MyAchivmentsFragment f, Runnable action) {
        // Compared by identity: a reload is expected to install a new adapter, so the same
        // instance means the new range has not arrived yet.
        Object before = f.parentAdapter;
        action.run();
        TestMyApp.await(() -> f.parentAdapter != before && f.parentRv.getChildCount() > 0);
    }

    @Test
    public void todaysReadingShowsInTheTilesTheChartsAndTheReportWithItsRecording() throws Exception {
        // Writes a three-byte file to the cache directory and uploads it as a recording before the
        // screen opens, so the report row can show it.
        File voice = new File(RuntimeEnvironment.getApplication().getCacheDir(), "1.mp3");
        Files.write(voice.toPath(), new byte[]{1, 2, 3});
        call(r -> serverManger.uploadFile(Apis.UPLOAD_RECORD, voice, r));
        MyAchivmentsFragment f = open();
        assertEquals("1", tile(f, "Books read"));
        assertEquals("2 minutes and 0 seconds", tile(f, "Reading time"));
        // MM-dd-yyyy is the date pattern the header text is expected to use.
        String today = LocalDate.now().format(DateTimeFormatter.ofPattern("MM-dd-yyyy"));
        // at first the range runs from the day sara's account was made to today
        assertEquals("from 09-01-2026  to " + today, ((TextView) charts(f).findViewById(R.id.date)).getText().toString());

        // Entry 4 is the custom range, which opens the calendar dialog.
        range(f, 4);
        CalenderDialogFragment calendar = calendar(f.getParentFragmentManager());
        LocalDate now = LocalDate.now();
        // Sets both pickers to today; DatePicker months start at 0, hence getMonthValue minus 1.
        for (int picker : new int[]{R.id.from, R.id.to}) {
            ((DatePicker) calendar.getDialog().findViewById(picker)).updateDate(now.getYear(), now.getMonthValue() - 1, now.getDayOfMonth());
        }
        // reload waits for a new adapter after Apply, because the range change reloads the report.
        reload(f, () -> calendar.getDialog().findViewById(R.id.apply).performClick());
        // The header puts two spaces before "to", so the expected string keeps them.
        assertEquals("from " + today + "  to " + today, ((TextView) charts(f).findViewById(R.id.date)).getText().toString());

        LineChart minutes = charts(f).findViewById(R.id.line_chart);
        assertEquals(1, minutes.getData().getEntryCount()); // one point a day read in the range
        Entry day = minutes.getData().getDataSets().get(0).getEntries().get(0);
        // The y value 2 is the 120000 ms of reading in minutes, and the x value maps back to
        // today's date through the axis label formatter.
        assertEquals(2f, day.getY(), 0);
        assertEquals(today, minutes.getXAxis().getFormattedLabel(day.getX()));
        PieChartView subjects = charts(f).findViewById(R.id.chart);
        assertEquals(1, subjects.getPieChartData().getValues().size());
        // A single subject holds all the reading, so its slice is labelled 100.00%.
        assertEquals("Stories 100.00%", new String(subjects.getPieChartData().getValues().get(0).getLabelAsChars()));

        // Position 1 is the first report row after the header.
        f.parentRv.scrollToPosition(1);
        TestMyApp.await(() -> f.parentRv.getLayoutManager().findViewByPosition(1) != null);
        View row = f.parentRv.getLayoutManager().findViewByPosition(1);
        assertEquals("The Red Hen", ((TextView) row.findViewById(R.id.title_name)).getText().toString());
        // The recording marker shows because of the upload at the start of this test.
        assertEquals(View.VISIBLE, row.findViewById(R.id.has_record).getVisibility());
        row.performClick(); // its details open under it
        RecyclerView[] details = new RecyclerView[1];
        // The details list sits inside the clicked row; the array carries the latest lookup out of
        // the condition.
        TestMyApp.await(() -> (details[0] = f.parentRv.getLayoutManager().findViewByPosition(1).findViewById(R.id.child_Rv)).getChildCount() == 1);
        details[0].getChildAt(0).findViewById(R.id.listen_record).performClick();
        // Play is clicked only once the fragment's player exists and its play button is enabled.
        TestMyApp.await(() -> f.listenRecordFragment.mediaPlayer != null && f.listenRecordFragment.play.isEnabled());
        f.listenRecordFragment.play.performClick();
        // shadowOf reads Robolectric's player state to confirm that playback started.
        assertTrue(shadowOf(f.listenRecordFragment.mediaPlayer).isReallyPlaying());
    }

    @Test
    public void aCalendarLeftOpenWhenTheAppWasClosedOnlyClosesOnApply() {
        // The controller is kept so the lifecycle can be driven below.
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        range(open(screen.get()), 4);
        calendar(screen.get().getSupportFragmentManager());
        Bundle state = new Bundle(); // the app is closed with the calendar open: its listener is gone
        // Here the state is saved after pause and before stop, then the activity is destroyed.
        screen.pause().saveInstanceState(state).stop().destroy();
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup(state).get();
        // The restored calendar is found by its tag in the new activity's fragment manager.
        Dialog restored = calendar(again.getSupportFragmentManager()).getDialog();
        restored.findViewById(R.id.apply).performClick();
        // Apply on the restored dialog must still dismiss it.
        TestMyApp.await(() -> !restored.isShowing());
    }

    @Test
    @Config(qualifiers = "w3000dp-h360dp-normal-land")
    public void openedInLandscapeTheScreenStaysInLandscapeWhileItLoads() {
        // Runs under the landscape qualifier on this method, which replaces the class-level one.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestMyApp.await(() -> "Sara".contentEquals(((TextView) main.findViewById(R.id.studentNameTextView)).getText()));
        MyAchivmentsFragment f = new MyAchivmentsFragment();
        main.addNextFragment(f, true);
        // Runs the pending add now, so the fragment's startup has set the orientation before it is
        // checked.
        main.getSupportFragmentManager().executePendingTransactions();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, main.getRequestedOrientation());
        // Waits for the report adapter as well, so the load completes within the test.
        TestMyApp.await(() -> f.parentAdapter != null);
    }

    @Test
    public void aRangeWithoutReadingShowsNoReportAndNoCharts() {
        GetTitleInfoRequest video = new GetTitleInfoRequest();
        video.setTitleID(101);
        // Logs a video watch for id 101 today through a literal path, in addition to the reading
        // logged in @Before.
        call(r -> serverManger.logVideo("api/MobileAppApi/LogVideoWatch", video, r)); // a video watched today too
        MyAchivmentsFragment f = open();
        assertEquals(View.VISIBLE, charts(f).findViewById(R.id.headerView).getVisibility());

        // Nothing was logged that day, neither the reading nor the video.
        reload(f, () -> range(f, 1)); // yesterday
        View charts = charts(f);
        // Only the header item remains, with no report rows after it.
        assertEquals(1, f.parentAdapter.getItemCount());
        assertEquals(View.GONE, charts.findViewById(R.id.headerView).getVisibility());
        // The same message string is expected under both the line chart and the pie chart.
        String none = f.getString(R.string.charts_message);
        assertEquals(View.GONE, charts.findViewById(R.id.line_chart).getVisibility());
        assertEquals(none, ((TextView) charts.findViewById(R.id.message)).getText().toString());
        assertEquals(View.GONE, charts.findViewById(R.id.chart).getVisibility());
        assertEquals(none, ((TextView) charts.findViewById(R.id.piemessage)).getText().toString());
    }
}
