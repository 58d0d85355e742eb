/*
 * Robolectric tests that build CompetitionsFragment directly with the two competition lists it
 * takes, doing the host's part themselves. They check its rows and its join action against the
 * test server. competitions fetches one page through ServerManger, waits for the success callback
 * and parses the reply with ParserManger into a CompetiotionResult. Each test calls it for the
 * joined competitions, then for the available ones, before constructing the fragment. In the first
 * test, the refresh callback passed to the constructor signals that a join has gone through; the
 * test then reads the membership from the server store.
 */
package com.braneria.nahlawanahilarabicreader.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.braneria.nahlawanahilarabicreader.R;
import com.braneria.nahlawanahilarabicreader.TestMyApp;
import com.braneria.nahlawanahilarabicreader.listener.ServerResponse;
import com.braneria.nahlawanahilarabicreader.mangers.ParserManger;
import com.braneria.nahlawanahilarabicreader.mangers.ServerManger;
import com.braneria.nahlawanahilarabicreader.model.CompetiotionResult;
import com.braneria.nahlawanahilarabicreader.model.CompetitionRequest;
import com.braneria.nahlawanahilarabicreader.ui.activites.login.MainActivity;
import com.braneria.nahlawanahilarabicreader.utilities.Apis;

import okhttp3.ResponseBody;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * CompetitionsFragment in MainActivity's container, given the competitions by its host (the test does the
 * host's part: it loads them through ServerManger and hears the refresh), lists the available ones and joins one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp-normal-port")
public class CompetitionsFragmentTest {

    /**
     * Only onSucess stores the reply; any other callback leaves reply empty, and the await below
     * is never satisfied.
     */
    private static CompetiotionResult competitions(MainActivity host, String api) {
        CompetitionRequest request = new CompetitionRequest();
        request.setPageNo(1);
        // Requests page 1 with a page size of 50, so lists of up to 50 entries arrive in this
        // single call.
        request.setPageSize(50);
        // A one-element array lets the anonymous callback hand the reply to this method.
        JSONObject[] reply = new JSONObject[1];
        new ServerManger(host).getAvilableComp(api, request, new ServerResponse() {
            @Override public void onSucess(JSONObject jsonObject) { reply[0] = jsonObject; }
            @Override public void onFailed(JSONObject jsonObject) { }
            @Override public void onNoInternetConnection(String message) { }
            @Override public void onAuth() { }
            @Override public void onConcurentUser() { }
            @Override public void onDownLoadFile(ResponseBody body) { }
        });
        TestMyApp.await(() -> reply[0] != null);
        CompetiotionResult result = new CompetiotionResult();
        // getData is called twice because the parsed page wraps a data object whose own data is
        // the competition list added to the result.
        result.addCompetitions(new ParserManger().competitionWithPageSize(reply[0]).getData().getData());
        return result;
    }

    @Test
    public void listsTheAvailableCompetitionsAndJoinsOne() {
        TestMyApp.signIn("sara", 3);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        boolean[] refreshed = new boolean[1];
        // Arguments in order: the joined list, the available list, two flags, the refresh callback
        // and 1. Both lists are fetched, joined first, before the fragment exists.
        CompetitionsFragment fragment = new CompetitionsFragment(competitions(main, Apis.GET_JOIN_COMPETITIONS),
                competitions(main, Apis.GET_AVILABLE_COMP), true, false, () -> refreshed[0] = true, 1);
        main.addNextFragment(fragment, true);
        // getView is checked first so the list is read only after the fragment has a view; one row
        // is expected for this student.
        TestMyApp.await(() -> fragment.getView() != null && fragment.competitionsRv.getChildCount() == 1);
        View row = fragment.competitionsRv.getChildAt(0);
        assertEquals("Spring reading challenge", ((TextView) row.findViewById(R.id.competitionsName)).getText().toString());

        row.findViewById(R.id.join).performClick();
        // Waits on the refresh callback rather than on the click, because the join request answers
        // later.
        TestMyApp.await(() -> refreshed[0]);
        // Reads the server store directly, so the check does not depend on the fragment redrawing.
        assertTrue(TestMyApp.server.store().competitionMembers.get(1).contains(1));
    }

    @Test
    public void availablePageOfAStudentInEveryCompetitionListsHisOwnOnesAndTheEndedOne() {
        TestMyApp.signIn("omar", 5);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        CompetitionsFragment fragment = new CompetitionsFragment(competitions(main, Apis.GET_JOIN_COMPETITIONS),
                competitions(main, Apis.GET_AVILABLE_COMP), true, false, () -> { }, 1);
        main.addNextFragment(fragment, true);
        // Expects two rows, in the order asserted below: the student's own competition first, then
        // the ended one.
        TestMyApp.await(() -> fragment.getView() != null && fragment.competitionsRv.getChildCount() == 2);
        assertEquals("Spring reading challenge", ((TextView) fragment.competitionsRv.getChildAt(0).findViewById(R.id.competitionsName)).getText().toString());
        assertEquals("Autumn challenge", ((TextView) fragment.competitionsRv.getChildAt(1).findViewById(R.id.competitionsName)).getText().toString());
    }
}
