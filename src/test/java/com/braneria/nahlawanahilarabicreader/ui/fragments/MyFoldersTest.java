/*
 * Drives the My folders hub of the main screen under Robolectric against the test server that
 * TestMyApp exposes. folders() logs a user in and opens the hub from the drawer. section() and
 * entry() find a hub cell by section and entry index, and checkHub() walks every cell, opening its
 * screen and coming back. The data tests first write a favourite, recording or reflection through
 * the activity's serverManger with send(), then open the matching list with titles() and tap its
 * first row with tapFirst().
 */
package com.braneria.nahlawanahilarabicreader.ui.fragments;

import static com.braneria.nahlawanahilarabicreader.ui.activites.login.MainActivityTest.column;
import static com.braneria.nahlawanahilarabicreader.ui.activites.login.MainActivityTest.open;
import static com.braneria.nahlawanahilarabicreader.ui.activites.login.MainActivityTest.openMain;
import static com.braneria.nahlawanahilarabicreader.ui.activites.login.MainActivityTest.shown;
import static com.braneria.nahlawanahilarabicreader.ui.activites.login.MainActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.braneria.nahlawanahilarabicreader.MyApp;
import com.braneria.nahlawanahilarabicreader.R;
import com.braneria.nahlawanahilarabicreader.TestMyApp;
import com.braneria.nahlawanahilarabicreader.fragment.VideoToutorialFragment;
import com.braneria.nahlawanahilarabicreader.listener.ServerResponse;
import com.braneria.nahlawanahilarabicreader.model.GetTitleInfoRequest;
import com.braneria.nahlawanahilarabicreader.model.SaveReflectionRequest;
import com.braneria.nahlawanahilarabicreader.model.Student;
import com.braneria.nahlawanahilarabicreader.model.Title;
import com.braneria.nahlawanahilarabicreader.ui.activites.login.MainActivity;
import com.braneria.nahlawanahilarabicreader.utilities.Apis;
import com.braneria.nahlawanahilarabicreader.utilities.Constants;
import com.braneria.nahlawanahilarabicreader.utilities.Registry;

import okhttp3.ResponseBody;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.function.Consumer;

/** My folders and its favourites, recordings, reflections, user guide and FAQ. */
@RunWith(RobolectricTestRunner.class)
public class MyFoldersTest {
    /**
     * Runs before each test, so every test starts from an empty Student, no user picture and both
     * flags false, whatever an earlier test left in these static fields.
     */
    @Before
    public void fresh() {
        MyApp.student = new Student();
        MyApp.userImageBitmap = null;
        MyApp.isDrawerShow = false;
        MyApp.isFinishTaks = false;
    }

    /** The main screen of the user with My folders opened from the drawer (the bell's pop-up closed first). */
    static MainActivity folders(String user, int pictureId) {
        MainActivity main = openMain(user, pictureId);
        TestMyApp.await(() -> true);
        // A dialog still up after start-up is closed with its close button before the drawer's
        // menu button is clicked.
        if (ShadowDialog.getLatestDialog() != null) ShadowDialog.getLatestDialog().findViewById(R.id.closebtn).performClick();
        main.findViewById(R.id.mainMenuImageView).performClick();
        // The favourites item of the drawer is clicked only once it is shown, and open expects
        // MyFoldersFragment to become the shown screen.
        TestMyApp.await(() -> main.findViewById(R.id.favoritesTextView).isShown());
        open(main, main.findViewById(R.id.favoritesTextView), MyFoldersFragment.class);
        return main;
    }

    /** Section r of the hub, scrolled into view. */
    static View section(MainActivity main, int r) {
        // A hub row that is off screen has no view holder, so the list scrolls to r and waits
        // until layout has bound that position.
        RecyclerView sections = shown(main).getView().findViewById(R.id.foldersRv);
        sections.scrollToPosition(r);
        TestMyApp.await(() -> sections.findViewHolderForAdapterPosition(r) != null);
        return sections.findViewHolderForAdapterPosition(r).itemView;
    }

    /** Entry c of section r of the hub. */
    static View entry(MainActivity main, int r, int c) {
        // Each section row holds its own RecyclerView of entries, and c counts laid-out child
        // views, so getChildAt(c) is the c-th cell on screen rather than adapter position c.
        RecyclerView entries = section(main, r).findViewById(R.id.typesRv);
        TestMyApp.await(() -> entries.getChildCount() > c);
        return entries.getChildAt(c);
    }

    /** Checks the hub's section names and entry names and that each entry opens the given screen, coming back each time. */
    static void checkHub(MainActivity main, String[] sections, String[][] entries, Class<?>[][] screens) {
        // sections, entries and screens are parallel arrays indexed by section r, then entry c;
        // the names of every section are compared before any of its entries is opened.
        for (int r = 0; r < sections.length; r++) {
            assertEquals(sections[r], text(section(main, r), R.id.typeTv));
            // column joins the folderName of every entry with a trailing ';', so {"Tutorials"}
            // must read "Tutorials;" and an extra or missing entry fails the comparison.
            assertEquals(String.join(";", entries[r]) + ";", column(section(main, r).findViewById(R.id.typesRv), R.id.folderName));
            for (int c = 0; c < entries[r].length; c++) {
                View cell = entry(main, r, c);
                if (Fragment.class.isAssignableFrom(screens[r][c])) {
                    open(main, cell, screens[r][c].asSubclass(Fragment.class));
                    long answered = System.currentTimeMillis() + 1500; // the screen's server replies arrive before going back
                    TestMyApp.await(() -> System.currentTimeMillis() > answered);
                    // Back must bring MyFoldersFragment back with its view rebuilt before the next
                    // entry is looked up, because entry() reads that view.
                    main.onBackPressed();
                    TestMyApp.await(() -> shown(main) instanceof MyFoldersFragment && shown(main).getView() != null);
                } else {
                    // A class that is not a Fragment is taken as an activity: only the component
                    // of the next started intent is compared and the activity itself is never
                    // built.
                    cell.performClick();
                    // getNextStartedActivity takes the intent off Robolectric's queue, so each
                    // click is matched against exactly one started activity.
                    assertEquals(screens[r][c].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
                }
            }
        }
    }

    @Test
    public void theHubOfASchoolStudentOpensEachEntry() {
        // Nine entries in three sections; User guide is the only entry that starts an activity
        // instead of opening a fragment.
        checkHub(folders("sara", 3), new String[]{"My works", "To do", "Help"},
                new String[][]{{"Achievements", "Recordings", "My reflection", "Favorites"}, {"My assignments", "My assessments"},
                        {"Tutorials", "User guide", "Frequently asked questions"}},
                new Class<?>[][]{{MyAchivmentsFragment.class, MyRecordingFragment.class, MyReflctionsFragment.class, FavoritesFragment.class},
                        {AssignmentFragment.class, AssesmentFragment.class}, {VideoToutorialFragment.class, UserGuideActivity.class, FaqFragment.class}});
    }

    @Test
    public void theHubOfAFamilyStudentHasTheReducedSet() {
        // The reduced set is proven by checkHub's exact joined-name comparisons: any entry beyond
        // these three would break them.
        checkHub(folders("yousef", 2), new String[]{"My works", "Help"}, new String[][]{{"My reflection", "Favorites"}, {"Tutorials"}},
                new Class<?>[][]{{MyReflctionsFragment.class, FavoritesFragment.class}, {VideoToutorialFragment.class}});
    }

    /** Sends one request through the app's ServerManger, as its screens do, and waits for the reply. */
    static JSONObject send(Consumer<ServerResponse> request) {
        // A one-element array lets the anonymous listener hand the reply to the waiting code; only
        // onSucess fills it, so a failure, auth or connection callback never meets the await's
        // condition.
        JSONObject[] reply = new JSONObject[1];
        request.accept(new ServerResponse() {
            @Override public void onSucess(JSONObject jsonObject) { reply[0] = jsonObject; }
            @Override public void onFailed(JSONObject jsonObject) { }
            @Override public void onAuth() { }
            @Override public void onDownLoadFile(ResponseBody responseBody) { }
            @Override public void onNoInternetConnection(String message) { }
            @Override public void onConcurentUser() { }
        });
        TestMyApp.await(() -> reply[0] != null);
        return reply[0];
    }

    /** Opens the list of the hub's first section's entry c and waits for its titles. */
    static RecyclerView titles(MainActivity main, int c, Class<? extends Fragment> screen) {
        // c indexes the first section (My works); the wait ends as soon as the list's adapter
        // reports at least one title.
        Fragment list = open(main, entry(main, 0, c), screen);
        RecyclerView titles = list.getView().findViewById(R.id.recycler_view);
        TestMyApp.await(() -> titles.getAdapter().getItemCount() > 0);
        return titles;
    }

    /**
     * Scrolls to the top and clicks the first row, whose holder exists only after layout has bound
     * it.
     */
    static void tapFirst(RecyclerView titles) {
        titles.scrollToPosition(0);
        TestMyApp.await(() -> titles.findViewHolderForAdapterPosition(0) != null);
        titles.findViewHolderForAdapterPosition(0).itemView.performClick();
    }

    /**
     * Returns the title id the TitleInfoFragment under tag "dialog" was opened with, so a caller
     * can check which title a tap opened.
     */
    static int titleInfoOpened(MainActivity main) {
        TestMyApp.await(() -> main.getSupportFragmentManager().findFragmentByTag("dialog") instanceof TitleInfoFragment);
        return ((TitleInfoFragment) main.getSupportFragmentManager().findFragmentByTag("dialog")).titleID;
    }

    @Test
    public void aFavouriteAddedThroughTheServerShowsInFavourites() {
        MainActivity main = folders("sara", 3);
        // The favourite is added with the same serverManger call the app's screens use; entry 3 of
        // My works is Favorites, which must then list exactly one title.
        GetTitleInfoRequest request = new GetTitleInfoRequest();
        request.setTitleID(2);
        send(reply -> main.serverManger.addTitleToFavourite(Apis.ADD_TITLE_TO_FAVOURITE, request, reply));
        RecyclerView favourites = titles(main, 3, FavoritesFragment.class);
        assertEquals("My Garden;", column(favourites, R.id.tvTitle));
        tapFirst(favourites);
        assertEquals(2, titleInfoOpened(main));
    }

    @Test
    public void anUploadedRecordingShowsInMyRecordings() throws Exception {
        MainActivity main = folders("sara", 3);
        // Only the file's bytes and name are sent, so three bytes suffice; entry 1 of My works is
        // Recordings, whose single row must open the info for title 1.
        File recording = new File(main.getCacheDir(), "1.mp3");
        Files.write(recording.toPath(), new byte[]{1, 2, 3});
        send(reply -> main.serverManger.uploadFile(Apis.UPLOAD_RECORD, recording, reply));
        RecyclerView recordings = titles(main, 1, MyRecordingFragment.class);
        assertEquals("The Red Hen;", column(recordings, R.id.tvTitle));
        tapFirst(recordings);
        assertEquals(1, titleInfoOpened(main));
    }

    @Test
    public void aSavedReflectionShowsAndOpensWithItsText() {
        MainActivity main = folders("sara", 3);
        // The reflection is saved for title 3 before entry 2 of My works (My reflection) is
        // opened.
        SaveReflectionRequest request = new SaveReflectionRequest();
        request.setTitleID(3);
        request.setReflectionText("The moon is far away.");
        send(reply -> main.serverManger.saveReflection(Apis.SAVE_REFLECTION, request, reply));
        RecyclerView reflections = titles(main, 2, MyReflctionsFragment.class);
        assertEquals("The Moon;", column(reflections, R.id.tvTitle));
        tapFirst(reflections);
        // The pop-up's text comes with a later server reply, hence the wait; startsWith allows for
        // the newline and whatever follows the saved text.
        TestMyApp.await(() -> main.getSupportFragmentManager().findFragmentByTag("Reflection") instanceof MyReflectionPopUp);
        EditText text = ShadowDialog.getLatestDialog().findViewById(R.id.myRelectionTv);
        TestMyApp.await(() -> text.getText().toString().startsWith("The moon is far away.\n"));
    }

    @Test
    public void aReflectionClosedBeforeItsTextHasComeIsKept() {
        MainActivity main = folders("sara", 3);
        SaveReflectionRequest request = new SaveReflectionRequest();
        request.setTitleID(3);
        request.setReflectionText("The moon is far away.");
        send(reply -> main.serverManger.saveReflection(Apis.SAVE_REFLECTION, request, reply));
        Title moon = new Title();
        moon.setTitleID(3);
        // The pop-up is built directly for title 3 and removed right after showNow, so the test
        // checks that the stored reflection is still on the server once the pending replies have
        // come.
        MyReflectionPopUp popUp = new MyReflectionPopUp(moon);
        popUp.showNow(main.getSupportFragmentManager(), "Reflection");
        main.getSupportFragmentManager().beginTransaction().remove(popUp).commitNow(); // closed at once, before its text has come
        long answered = System.currentTimeMillis() + 1500; // the server's replies arrive
        TestMyApp.await(() -> System.currentTimeMillis() > answered);
        assertTrue(TestMyApp.server.store().reflections.containsValue("The moon is far away."));
    }

    @Test
    public void emptyFoldersSaySo() {
        MainActivity main = folders("sara", 3);
        // entries, screens and messages are parallel: positions 3, 1 and 2 of My works are
        // Favorites, Recordings and My reflection, each opened without anything saved first in
        // this test.
        int[] entries = {3, 1, 2};
        Class<?>[] screens = {FavoritesFragment.class, MyRecordingFragment.class, MyReflctionsFragment.class};
        String[] messages = {"No favorites yet", "No recordings yet", "No reflections yet"};
        for (int i = 0; i < entries.length; i++) {
            View list = open(main, entry(main, 0, entries[i]), screens[i].asSubclass(Fragment.class)).getView();
            String message = messages[i];
            // Each list must show its own empty message with the exact text, and its retry button
            // must be gone.
            TestMyApp.await(() -> list.findViewById(R.id.textViewResult).isShown() && message.equals(text(list, R.id.textViewResult)));
            assertEquals(View.GONE, list.findViewById(R.id.retryBtn).getVisibility());
            // Going back to the hub after each list lets the next entry() find its cell.
            main.onBackPressed();
            TestMyApp.await(() -> shown(main) instanceof MyFoldersFragment && shown(main).getView() != null);
        }
    }

    @Test
    public void recordingsLeftBeforeTheirReplyHasCome() {
        MainActivity main = folders("sara", 3);
        View recordings = entry(main, 0, 1);
        synchronized (TestMyApp.server.store()) { // the server answers (no recordings) only once the screen is left
            open(main, recordings, MyRecordingFragment.class);
            main.onBackPressed();
            TestMyApp.await(() -> shown(main) instanceof MyFoldersFragment && shown(main).getView() != null);
        }
        // After the monitor is released the reply lands while the hub is shown, and after the wait
        // the hub must still be the shown screen.
        long answered = System.currentTimeMillis() + 1500;
        TestMyApp.await(() -> System.currentTimeMillis() > answered);
        assertTrue(shown(main) instanceof MyFoldersFragment);
    }

    @Test
    public void theUserGuideLoadsTheGuideOfTheLanguage() {
        MainActivity main = folders("sara", 3);
        // The guide PDF is loaded through Google Docs' viewer with the test server's base URL in
        // front of the file path.
        String viewer = "https://docs.google.com/gview?embedded=true&url=" + TestMyApp.server.baseUrl();
        for (String language : new String[]{"en", "ar"}) {
            // The language is set before each click and each activity build, and the expected path
            // is UserGuide.pdf for en and UserGuideAr.pdf for ar.
            Registry.setValue(main, Constants.LANGUAGE, language);
            entry(main, 2, 1).performClick();
            Intent next = shadowOf(main).getNextStartedActivity();
            // Robolectric only records the started intent, so it is built into a real
            // UserGuideActivity here to read the URL its WebView loaded.
            UserGuideActivity guide = Robolectric.buildActivity(UserGuideActivity.class, next).setup().get();
            WebView page = guide.findViewById(R.id.pdfView);
            assertEquals(viewer + (language.equals("en") ? "Files/Guide/UserGuide.pdf" : "Files/Guide/UserGuideAr.pdf"), shadowOf(page).getLastLoadedUrl());
        }
    }

    @Test
    public void theFaqListsTheSeededQuestionsWithTheirAnswers() {
        MainActivity main = folders("sara", 3);
        // FAQ is entry 2 of the Help section; its adapter is set once the server's questions
        // arrive, and the answers are checked only by prefix.
        FaqFragment faq = open(main, entry(main, 2, 2), FaqFragment.class);
        RecyclerView list = faq.getView().findViewById(R.id.faqList);
        TestMyApp.await(() -> list.getAdapter() != null);
        assertEquals("How do I read a book?;How do I record my reading?;I forgot my picture password.;", column(list, R.id.question));
        assertTrue(column(list, R.id.answerTv).startsWith("Open the library, choose a book and swipe the pages.;Tap the microphone"));
    }
}
