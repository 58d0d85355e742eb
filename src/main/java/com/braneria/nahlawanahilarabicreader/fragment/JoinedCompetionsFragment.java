/*
 * Shows the competitions the user has joined and, once one is picked, the students ranked in it.
 * getJoinedCompetitions fetches one page of competitions into the static allCompetions list, and
 * setAdapter binds that list to competitionsRv. A pick in JoinedCompAdapter stores competitionObj
 * and calls setStudentAdapter, which swaps to studentRv. Its scroll listener then calls
 * getStudentCompetitionsById for ten students after lastStudentId or before firstStudentId. The
 * makeRequest, isLastStudentIdDiff, isFirstStudentIdDiff and isBackwardLoading flags decide when
 * another request may start, and LeaderBoardFrafment.isResetData makes setMenuVisibility return
 * the view to the competition list.
 */
package com.braneria.nahlawanahilarabicreader.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.braneria.nahlawanahilarabicreader.R;
import com.braneria.nahlawanahilarabicreader.classes.StudentAdapter;
import com.braneria.nahlawanahilarabicreader.classes.adapters.JoinedCompAdapter;
import com.braneria.nahlawanahilarabicreader.listener.ServerResponse;
import com.braneria.nahlawanahilarabicreader.model.CompetiotionResult;
import com.braneria.nahlawanahilarabicreader.model.CompetitionObj;
import com.braneria.nahlawanahilarabicreader.model.CompetitionRequest;
import com.braneria.nahlawanahilarabicreader.model.Student;
import com.braneria.nahlawanahilarabicreader.model.StudentCompetitionsResult;
import com.braneria.nahlawanahilarabicreader.ui.activites.login.BaseActivity;
import com.braneria.nahlawanahilarabicreader.utilities.Apis;
import com.braneria.nahlawanahilarabicreader.utilities.Util;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class JoinedCompetionsFragment extends BaseFragment {

    /**
     * Static, so it outlives the fragment instance for as long as the process lives; onCreateView
     * reuses it on recreation instead of fetching again.
     */
    static ArrayList<CompetitionObj> allCompetions;
    CompetitionObj competitionObj;

    JoinedCompAdapter joinedCompAdapter;
    CompetiotionResult competiotionResult;
    ProgressBar loadMore;
    ProgressBar pullToRefresh;
    /**
     * Becomes true after any student page arrives with rows, and false when a page comes back
     * empty; scrolling up at the top fetches an earlier page only while it is true.
     */
    boolean makeRequest = false;
    StudentAdapter studentAdapter;
    /**
     * Page number sent to the joined-competitions request; it only grows, by one each time a
     * response reports 50 or more total rows.
     */
    int page = 1;
    RecyclerView competitionsRv, studentRv;
    LinearLayoutManager linearLayoutManager , linearLayoutManager2;
    static ArrayList<Student> students ;
    static ArrayList<Student> rankStudents ;
    CompetitionRequest competitionRequest;
    /**
     * Boundary ids sent as the paging cursor: lastStudentId for the page after the shown rows,
     * firstStudentId for the page before them.
     */
    int lastStudentId = 0, firstStudentId = 0;
    StudentCompetitionsResult studentCompetitionsResult;
    /**
     * Holds the dy of the last upward scroll that started a backward request; it stays 0 until
     * then, which lets onScrollStateChanged start the first backward request.
     */
    int positionDy = 0;
    boolean isFirst = false;
    /**
     * Set to true when a response repeats the boundary id that was sent or returns no students,
     * which stops further requests in that direction.
     */
    boolean isLastStudentIdDiff = false, isFirstStudentIdDiff = false;
    /**
     * True from sending a backward request until any of its callbacks except onConcurentUser runs,
     * so repeated upward scroll events do not send duplicates.
     */
    boolean isBackwardLoading = false;
    TextView gradeTv;
    boolean isStudentRvOpen;
    TextView comp_name, coinsTv;
    int numOfCompetitions = 0;
    LinearLayout title_layout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.competition_layout, container, false);
        // Must run before title_layout and the RecyclerViews are used below, because it is what
        // looks them up.
        initView(view);
        gradeTv = view.findViewById(R.id.gradeTv);
        gradeTv.setText(getActivity().getResources().getString(R.string.clase));
        title_layout.setVisibility(View.GONE);
        // A fresh start, or a restore after the process was killed and the static lists are gone,
        // resets the static lists and fetches competitions. On recreation the
        // static fields still hold their earlier contents for as long as the process lives, so the
        // view is rebuilt from them.
        if (savedInstanceState == null || allCompetions == null) {
            isStudentRvOpen = false;
            rankStudents = new ArrayList<>();
            students = new ArrayList<>();
            competiotionResult = new CompetiotionResult();
            allCompetions = new ArrayList<>();
            getJoinedCompetitions(true);
        } else {
            // These two keys are written by onSaveInstanceState; if the student list was open, the
            // saved competitionObj is shown again, otherwise the competition list is rebound from
            // the static list.
            isStudentRvOpen = savedInstanceState.getBoolean("isStudentRvOpen",false);
            competitionObj = (CompetitionObj) savedInstanceState.getSerializable("competitionObj");
            if (isStudentRvOpen){
                setStudentAdapter();
            }else {
                setAdapter(true);
            }
        }
        coinsTv = view.findViewById(R.id.coinsTv);
        coinsTv.setText(getActivity().getResources().getString(R.string.complited_story));

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration lets onResultReceived get String events on the main thread; onPause undoes
        // it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onLogin(boolean isLogin) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResultReceived(String event) {

    }

    @Override
    public void setMenuVisibility(boolean isVisibleToUser) {
        // LeaderBoardFrafment sets this static flag to ask for a reset; the views are null before
        // onCreateView runs, so the reset happens only once they exist.
        if (LeaderBoardFrafment.isResetData) {
            if (studentRv != null && competitionsRv != null){
                resetUi();
            }

        }else {
            LeaderBoardFrafment.isResetData = false;
        }
        Log.d("isResetData", ""+LeaderBoardFrafment.isResetData);
        super.setMenuVisibility(isVisibleToUser);
    }


    /**
     * Clears the paging cursors and stop flags so that a later competition starts paging from
     * scratch.
     */
    public void resetData(){
        makeRequest = false;
        isLastStudentIdDiff = false;
        isFirstStudentIdDiff = false;
        lastStudentId = 0;
        firstStudentId = 0;
        isStudentRvOpen = false;
    }

    /**
     * Hides the student list, drops its adapter so the scroll listener stops paging, clears the
     * reset flag and rebuilds the competition adapter from allCompetions.
     */
    public void resetUi(){
        studentRv.setVisibility(View.GONE);
        studentAdapter = null;
        isStudentRvOpen = false;
        comp_name.setVisibility(View.GONE);
        title_layout.setVisibility(View.GONE);
        LeaderBoardFrafment.isResetData = false;
        competitionsRv.setVisibility(View.VISIBLE);
        setAdapter(true);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Only the open/closed state and the selected competition are saved; the lists themselves
        // survive in static fields.
        outState.putBoolean("isStudentRvOpen",isStudentRvOpen);
        outState.putSerializable("competitionObj",competitionObj);
        super.onSaveInstanceState(outState);
    }

    /**
     * Each list gets its own LinearLayoutManager; linearLayoutManager2 belongs to studentRv and is
     * the one the paging logic queries.
     */
    public void initView(View view) {
        competitionsRv = view.findViewById(R.id.competitionsRv);
        linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager2 = new LinearLayoutManager(context);
        competitionsRv.setHasFixedSize(true);
        comp_name = view.findViewById(R.id.comp_name);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        linearLayoutManager2.setOrientation(LinearLayoutManager.VERTICAL);
        loadMore = view.findViewById(R.id.loadmore);
        pullToRefresh = view.findViewById(R.id.pullto_refresh);
        studentRv = view.findViewById(R.id.studentRv);
        studentRv.setHasFixedSize(true);
        studentRv.setLayoutManager(linearLayoutManager2);
        competitionsRv.setLayoutManager(linearLayoutManager);
        title_layout = view.findViewById(R.id.title_layout);
        comp_name.setTextSize(16);
        comp_name.setTextColor(context.getResources().getColor(R.color.yellow_color));
    }


    /**
     * Requests the current page of joined competitions, 50 per page, and appends the rows to
     * allCompetions.
     */
    public void getJoinedCompetitions(boolean isFirst) {
        CompetitionRequest competitionRequest = new CompetitionRequest();
        competitionRequest.setPageNo(page);
        competitionRequest.setPageSize(50);
        serverManger.getStudentCompetitions(Apis.GET_JOIN_COMPETITIONS, competitionRequest, new ServerResponse() {
            @Override
            public void onSucess(JSONObject jsonObject) {
                // Status ID 0 marks success; other statuses and every other callback leave the
                // list untouched.
                if (parserManger.competitionWithPageSize(jsonObject).getStatus().getID() == 0) {
                    // Fewer than 50 total rows means everything fits in one page, e.g. 30 rows are
                    // appended and makeRequest is set to true; with 120 rows the first page is
                    // appended and page moves from 1 to 2.
                    if (parserManger.competitionWithPageSize(jsonObject).getData().getTotalRows() < 50) {
                        if (parserManger.competitionWithPageSize(jsonObject).getData().getTotalRows() > 50) {
                            page = page + 1;
                        }
                        makeRequest = true;
                        numOfCompetitions = parserManger.competitionWithPageSize(jsonObject).getData().getTotalRows();
                        allCompetions.addAll(parserManger.competitionWithPageSize(jsonObject).getData().getData());
                    } else {
                        numOfCompetitions = parserManger.competitionWithPageSize(jsonObject).getData().getTotalRows();
                        allCompetions.addAll(parserManger.competitionWithPageSize(jsonObject).getData().getData());
                        page = page + 1;
                        makeRequest = false;
                    }

                    // isFirst is the caller's argument: true builds a new adapter, false only
                    // refreshes the existing one.
                    setAdapter(isFirst);
                }

            }

            @Override
            public void onNoInternetConnection(String noInternetConnection) {

            }

            @Override
            public void onAuth() {

            }

            @Override
            public void onConcurentUser() {
                ((BaseActivity) context).concurrentUser();
            }

            @Override
            public void onDownLoadFile(ResponseBody data) {

            }

            @Override
            public void onFailed(JSONObject data) {

            }
        });
    }

    /**
     * With isFirst true a new JoinedCompAdapter is built on the static list; otherwise the
     * existing adapter is pointed at allCompetions and refreshed. Exceptions are only logged.
     */
    public void setAdapter(boolean isFirst) {

        try{
            if (isFirst) {
                joinedCompAdapter= new JoinedCompAdapter(context, allCompetions, new JoinedCompAdapter.JoinInterface() {
                    @Override
                    public void onJoinClick(CompetitionObj competitionObj) {

                    }

                    @Override
                    public void onCompetitionSelected(CompetitionObj competitionObj) {

                        // The selection is kept in a field because onSaveInstanceState writes it
                        // and the paging code reads its student list and competition id.
                        JoinedCompetionsFragment.this.competitionObj = competitionObj;
                        isStudentRvOpen = true;
                        comp_name.setVisibility(View.VISIBLE);
                        comp_name.setText(JoinedCompetionsFragment.this.competitionObj.getName());
                        setStudentAdapter();
                    }
                });
                competitionsRv.setAdapter(joinedCompAdapter);
                joinedCompAdapter.notifyDataSetChanged();

            } else {
                if (joinedCompAdapter != null) {
                    // The adapter field is assigned the same static list object, so added rows
                    // become visible after the notify.
                    joinedCompAdapter.competiotionResult = allCompetions;
                    joinedCompAdapter.notifyDataSetChanged();
                }
            }
        }catch (Exception ex){
            Log.d("ex",ex.getMessage());
        }

    }

    /**
     * Returns true whenever the adapter has any item, whichever item is at the top; it also sets
     * isFirst to true when item 0 is fully visible and never sets it back.
     */
    private boolean isFirstItemDisplaying(RecyclerView recyclerView) {
        if (recyclerView.getAdapter().getItemCount() != 0) {
            int firstVisibleItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
            if (firstVisibleItemPosition == 0) {
                isFirst = true;
            }
            return true;
        }
        return false;
    }

    /**
     * The student adapter is placed on studentRv, which is shown in place of competitionsRv, and
     * the scroll paging below listens on studentRv through linearLayoutManager2.
     */
    public void setStudentAdapter() {
        title_layout.setVisibility(View.VISIBLE);
        studentAdapter = new StudentAdapter(getActivity(), competitionObj);
        studentRv.setAdapter(studentAdapter);
        competitionsRv.setVisibility(View.GONE);
        studentRv.setVisibility(View.VISIBLE);
        studentAdapter.notifyDataSetChanged();

        studentRv.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Scrolling down with the last row fully visible asks for the next page, unless a
                // previous forward response showed there is nothing new.
                if (dy > 0 && studentAdapter != null) {
                    if (!isLastStudentIdDiff) {
                        if (linearLayoutManager2.findLastCompletelyVisibleItemPosition() >= studentAdapter.getItemCount() - 1 && !isLastStudentIdDiff) {
                            // Indexes competitionObj's student list with the adapter position, so
                            // the adapter must show that list in the same order.
                            lastStudentId = competitionObj.getStudents().get(linearLayoutManager2.findLastCompletelyVisibleItemPosition()).getStudentID();
                            getStudentCompetitionsById(true, false);
                        }
                    }
                } else if (studentAdapter != null) {

                    if (dy < 0 && !isFirstStudentIdDiff) {
                        if (linearLayoutManager2.findFirstCompletelyVisibleItemPosition() == 0) {
                            // Scrolling up at the top only requests an earlier page after
                            // makeRequest has been set by an earlier request, and while no
                            // earlier page is still loading.
                            if (makeRequest && !isBackwardLoading) {
                                positionDy = dy;
                                firstStudentId = competitionObj.getStudents().get(JoinedCompetionsFragment.this.linearLayoutManager2.findFirstCompletelyVisibleItemPosition()).getStudentID();
                                getStudentCompetitionsById(false, false);
                            }
                        }
                    }
                }
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

                // Runs on every scroll-state change; while makeRequest is false and positionDy is
                // still 0 or negative, reaching the top starts a backward request and sets
                // makeRequest.
                if (isFirstItemDisplaying(studentRv)) {
                    if (positionDy <= 0) {

                        if (!makeRequest && studentAdapter != null) {
                            if (studentAdapter != null) {
                                if (!isFirstStudentIdDiff) {
                                    if (linearLayoutManager2.findFirstCompletelyVisibleItemPosition() == 0) {

                                        makeRequest = true;
                                        firstStudentId = competitionObj.getStudents().get(linearLayoutManager2.findFirstCompletelyVisibleItemPosition()).getStudentID();
                                        getStudentCompetitionsById(false, false);
                                    }
                                }
                            }
                        }
                    }
                }
                super.onScrollStateChanged(recyclerView, newState);
            }

        });


    }

    /**
     * isFirstSate true pages forward from lastStudentId, false pages backward from firstStudentId;
     * with bool true neither cursor is sent. Each request asks for 10 students.
     */
    public void getStudentCompetitionsById(boolean isFirstSate, boolean bool) {
        competitionRequest = new CompetitionRequest();
        competitionRequest.setCompetitionID(competitionObj.getCompetitionID());
        if (!bool) {
            if (isFirstSate) {
                competitionRequest.setLastStudentID("" + lastStudentId);
            } else {
                competitionRequest.setFirstStudentID("" + firstStudentId);
                // Set before the request goes out so the scroll listener blocks another backward
                // request until a response clears it.
                isBackwardLoading = true;
            }
        }
        competitionRequest.setPageSize(10);
        serverManger.getStudentsByCompetitionID(Apis.GET_COMPETITIONS, competitionRequest, new ServerResponse() {


            @Override
            public void onSucess(JSONObject jsonObject) {
                // Cleared first, whatever the status turns out to be, so a failed or empty
                // backward response still allows another attempt.
                if (!isFirstSate) isBackwardLoading = false;
                studentCompetitionsResult = parserManger.studentCompetitionsResult(jsonObject);
                if (studentCompetitionsResult.getStatus().getID() == 0) {

                    if (studentCompetitionsResult.getData().getStudents().size() > 0) {
                        makeRequest = true;
                        if (isFirstSate) {
                            // A forward page replaces the shown rows instead of adding to them:
                            // showing s0..s9 and getting s10..s19 leaves competitionObj holding
                            // only s10..s19.
                            students = new ArrayList<>();
                            loadMore.setVisibility(View.VISIBLE);
                            students.addAll(studentCompetitionsResult.getData().getStudents());
                            competitionObj.setStudents(students);
                            // If the server's lastStudentID equals the one sent, the rows did not
                            // move, so forward paging stops and no refresh is posted.
                            if (!(lastStudentId == studentCompetitionsResult.getData().getLastStudentID())) {
                                isLastStudentIdDiff = false;
                                studentAdapter.notifyDataSetChanged();
                            } else {
                                isLastStudentIdDiff = true;
                            }
                        } else {


                            if (!(firstStudentId == studentCompetitionsResult.getData().getFirstStudentID())) {
                                if (!bool) {
                                    // The top spinner appears only for cursor-based backward
                                    // loads; hideProgressBar hides it again.
                                    pullToRefresh.setVisibility(View.VISIBLE);
                                }
                                isFirstStudentIdDiff = false;
                                // Keep a copy of the rows this competition currently shows, then
                                // build a fresh list so no other list is changed. A backward page is
                                // prepended: for example, existing [s5..s14] plus new [s0..s4]
                                // gives [s0..s14].
                                ArrayList<Student> students2 = new ArrayList<>();
                                students2.addAll(competitionObj.getStudents());
                                students = new ArrayList<>();
                                students.addAll(studentCompetitionsResult.getData().getStudents());
                                students.addAll(students2);
                                competitionObj.setStudents(students);
                                studentAdapter.notifyDataSetChanged();
                            } else {
                                isFirstStudentIdDiff = true;
                            }
                        }
                        // Runs for every non-empty page, including ones that end paging, so a
                        // spinner shown earlier is still hidden.
                        hideProgressBar(isFirstSate);
                    } else {

                        // An empty page ends paging in that direction, and clearing makeRequest
                        // lets onScrollStateChanged try the top once more.
                        if (isFirstSate) {
                            isLastStudentIdDiff = true;
                        } else {
                            isFirstStudentIdDiff = true;
                        }
                        makeRequest = false;
                    }

                } else {
                    // A non-zero status shows the server's error message, and the paging flags are
                    // left as they were.
                    Util.ShowProggresDialog(context, studentCompetitionsResult.getStatus().getErrorMessage());
                }
            }

            @Override
            public void onNoInternetConnection(String noInternetConnection) {
                // Clears the backward guard before showing the message, so the user can scroll up
                // again to retry.
                if (!isFirstSate) isBackwardLoading = false;
                Util.ShowProggresDialog(context, context.getResources().getString(R.string.no_internet));
            }

            @Override
            public void onAuth() {
                if (!isFirstSate) isBackwardLoading = false;
                Util.ShowProggresDialog(context, context.getResources().getString(R.string.general_Failed_error));

            }

            @Override
            public void onConcurentUser() {
                ((BaseActivity) context).concurrentUser();
            }

            @Override
            public void onDownLoadFile(ResponseBody data) {

            }

            @Override
            public void onFailed(JSONObject data) {
                // A failed backward request only releases the guard; no message is shown.
                if (!isFirstSate) isBackwardLoading = false;
            }

        });
    }


    /**
     * Hides the spinner for the direction just loaded after 300 ms, through a Handler tied to the
     * calling thread's looper, which must exist on that thread.
     */
    private void hideProgressBar(final boolean isFirst) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isFirst) {
                    loadMore.setVisibility(View.GONE);
                } else {
                    pullToRefresh.setVisibility(View.GONE);
                }
            }
        }, 300);
    }

}
