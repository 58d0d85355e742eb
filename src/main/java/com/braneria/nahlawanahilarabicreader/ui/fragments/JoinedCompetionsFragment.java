/*
 * Shows the competitions the student has joined and, once one is picked, that competition's
 * student list, both in the same competitionsRv RecyclerView. The joined list is fetched from the
 * server into the static allCompetions list, which survives recreation while the process lives.
 * Picking a row swaps in a StudentAdapter with a scroll listener that asks the server for more
 * students. Scrolling down at the bottom loads the next rows, and scrolling up at the top loads
 * earlier ones. The flags makeRequest, isLastStudentIdDiff, isFirstStudentIdDiff and
 * isBackwardLoading decide when another request may go out. LeaderBoardFrafment.isResetData,
 * checked in setMenuVisibility, sends the screen back to the competition list.
 */
package com.braneria.nahlawanahilarabicreader.ui.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.braneria.nahlawanahilarabicreader.utilities.Constants;
import com.braneria.nahlawanahilarabicreader.utilities.Util;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class JoinedCompetionsFragment extends BaseFragment {
    CompetitionRequest competitionRequest;
    ProgressBar loadMore, pullToRefresh;
    LinearLayout title_layout;
    /**
     * Holds the dy of the last upward scroll that started a backward load; onScrollStateChanged
     * only starts its own backward load while this is zero or negative.
     */
    int positionDy = 0;

    RecyclerView competitionsRv, studentRv;
    JoinedCompAdapter joinedCompAdapter;
    LinearLayoutManager linearLayoutManager, linearLayoutManager2;
    /**
     * These lists are static, so they are shared by every instance and outlive the view;
     * onCreateView treats a null allCompetions as a sign that the lists must be rebuilt and
     * fetched again.
     */
    static ArrayList<CompetitionObj> allCompetions;
    static ArrayList<Student> rankStudents;
    static ArrayList<Student> students;
    CompetitionObj competitionObj;
    CompetiotionResult competiotionResult;
    StudentCompetitionsResult studentCompetitionsResult;
    /**
     * makeRequest gates backward loads: onScrolled needs it true, while onScrollStateChanged needs
     * it false and then sets it true.
     */
    boolean isStudentRvOpen, makeRequest = false;
    StudentAdapter studentAdapter;
    /**
     * Cursor IDs sent to the server: the last student shown for forward loads and the first shown
     * for backward loads.
     */
    private int lastStudentId = 0,firstStudentId = 0;
    int page = 1;
    TextView gradeTv, comp_name, coinsTv;
    boolean isFirst = false;
    /**
     * Set to true when the server sends back the same boundary ID as the cursor, or an empty page,
     * which stops further requests in that direction.
     */
    private boolean isLastStudentIdDiff = false,isFirstStudentIdDiff = false;
    /**
     * True while a backward request is in flight so that repeated upward scroll events do not send
     * duplicates; the success, no-internet, failed and auth callbacks clear it.
     */
    boolean isBackwardLoading = false;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.competition_layout, container, false);
        initView(view);
        gradeTv = view.findViewById(R.id.gradeTv);
        gradeTv.setText(getActivity().getResources().getString(R.string.clase));
        // The title row belongs to the student view and is shown again by setStudentAdapter.
        title_layout.setVisibility(View.GONE);
        // A fresh create, or a restore after the process was killed and the static lists are gone,
        // resets the lists and fetches the first page. A restore reuses the static lists and
        // rebuilds only from the saved open flag and the selected competition.
        if (savedInstanceState == null || allCompetions == null) {
            isStudentRvOpen = false;
            rankStudents = new ArrayList<>();
            students = new ArrayList<>();
            competiotionResult = new CompetiotionResult();
            allCompetions = new ArrayList<>();
            getJoinedCompetitions(true);
        } else {
            // On restore, the saved flag and competition decide whether the student list or the
            // competition list is rebuilt, and no network call is made.
            isStudentRvOpen = savedInstanceState.getBoolean("isStudentRvOpen", false);
            competitionObj = (CompetitionObj) savedInstanceState.getSerializable("competitionObj");
            if (isStudentRvOpen) {
                setStudentAdapter();
            } else {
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
        // Register as a subscriber
        EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // onStart has normally registered already, and EventBus rejects a second registration of
        // the same subscriber, so the check guards the return after onPause unregistered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // While paused, posted String events are not delivered to onResultReceived.
        EventBus.getDefault().unregister(this);
    }

    int numOfCompetitions = 0;

    @Override
    public void setMenuVisibility(final boolean visible) {
        // The views are null until onCreateView has run, so resetUi only runs once both
        // RecyclerViews exist.
        if (LeaderBoardFrafment.isResetData) {
            if (studentRv != null && competitionsRv != null) {
                resetUi();
            }
        } else {
            LeaderBoardFrafment.isResetData = false;
        }
        Log.d("isResetData", "" + LeaderBoardFrafment.isResetData);
        super.setMenuVisibility(visible);
    }

    /**
     * Clears the paging cursors and end-of-list flags so that the next competition opened starts
     * paging from scratch.
     */
    public void resetData() {
        makeRequest = false;
        isLastStudentIdDiff = false;
        isFirstStudentIdDiff = false;
        lastStudentId = 0;
        firstStudentId = 0;
        isStudentRvOpen = false;
    }

    /**
     * The student list is drawn in competitionsRv, so going back means building a new competition
     * adapter with setAdapter(true) and hiding the student header and name.
     */
    public void resetUi() {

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
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Saved so that a recreated fragment can reopen the same competition's students without a
        // new request.
        outState.putBoolean("isStudentRvOpen", isStudentRvOpen);
        outState.putSerializable("competitionObj", competitionObj);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onLogin(boolean success) {

    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResultReceived(String result) {
    }

    public void initView(View view) {
        competitionsRv = view.findViewById(R.id.competitionsRv);
        // Two managers are needed because a LinearLayoutManager can serve only one RecyclerView;
        // linearLayoutManager drives competitionsRv, and the scroll checks in setStudentAdapter
        // read it.
        linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager2 = new LinearLayoutManager(context);
        competitionsRv.setHasFixedSize(true);
        comp_name = view.findViewById(R.id.comp_name);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        linearLayoutManager2.setOrientation(RecyclerView.VERTICAL);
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
     * Asks for page number page with Constants.PAGE_SIZE rows and appends the returned rows to
     * allCompetions. A non-success status, a failure or no connection leaves the list and adapter
     * as they were.
     */
    public void getJoinedCompetitions(boolean isFirst) {
        CompetitionRequest competitionRequest = new CompetitionRequest();
        competitionRequest.setPageNo(page);
        competitionRequest.setPageSize(Constants.PAGE_SIZE);
        serverManger.getStudentCompetitions(Apis.GET_JOIN_COMPETITIONS, competitionRequest, new ServerResponse() {
            @Override
            public void onSucess(JSONObject jsonObject) {
                if (parserManger.competitionWithPageSize(jsonObject).getStatus().getID() == Constants.SUCCESS) {
                    // With a total under 50, for example 30, page stays the same and makeRequest
                    // becomes true. With a total of 50 or more, page goes up by one and
                    // makeRequest becomes false.
                    if (parserManger.competitionWithPageSize(jsonObject).getData().getTotalRows() < 50) {
                        if (parserManger.competitionWithPageSize(jsonObject).getData().getTotalRows() > 50)
                            page++;
                        makeRequest = true;
                        numOfCompetitions = parserManger.competitionWithPageSize(jsonObject).getData().getTotalRows();
                        allCompetions.addAll(parserManger.competitionWithPageSize(jsonObject).getData().getData());

                    } else {
                        numOfCompetitions = parserManger.competitionWithPageSize(jsonObject).getData().getTotalRows();
                        allCompetions.addAll(parserManger.competitionWithPageSize(jsonObject).getData().getData());

                        page++;
                        makeRequest = false;
                    }
                    // The isFirst given by the caller decides whether a new adapter is built or
                    // the current one is just refreshed.
                    setAdapter(isFirst);
                }
            }

            @Override
            public void onNoInternetConnection(String massage) {

            }

            @Override
            public void onFailed(JSONObject jsonObject) {

            }

            @Override
            public void onDownLoadFile(ResponseBody responseBody) {

            }

            @Override
            public void onAuth() {

            }

            @Override
            public void onConcurentUser() {
                ((BaseActivity) context).concurrentUser();
            }
        });
    }

    /**
     * When isFirst is true, builds a new JoinedCompAdapter over allCompetions and attaches it.
     * Otherwise it points the existing adapter at the list and notifies it, and does nothing if
     * there is no adapter yet. Exceptions are only logged.
     */
    public void setAdapter(boolean isFirst) {
        try {
            if (isFirst) {
                joinedCompAdapter = new JoinedCompAdapter(context, allCompetions, new JoinedCompAdapter.JoinInterface() {
                    @Override
                    public void onCompetitionSelected(CompetitionObj competitionObj) {
                        // Stores the chosen competition for onSaveInstanceState and the paging
                        // requests, shows its name, then swaps the RecyclerView over to its
                        // students.
                        JoinedCompetionsFragment.this.competitionObj = competitionObj;
                        isStudentRvOpen = true;
                        comp_name.setVisibility(View.VISIBLE);
                        comp_name.setText(JoinedCompetionsFragment.this.competitionObj.getName());
                        setStudentAdapter();
                    }

                    @Override
                    public void onJoinClick(CompetitionObj competitionObj) {

                    }
                });
                competitionsRv.setAdapter(joinedCompAdapter);
                joinedCompAdapter.notifyDataSetChanged();
            } else if (joinedCompAdapter != null) {
                joinedCompAdapter.competiotionResult = allCompetions;
                joinedCompAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            Log.d("ex", e.getMessage());
        }
    }

    /**
     * Returns true whenever the adapter has any items; separately, it sets the isFirst field when
     * position 0 is completely visible.
     */
    private boolean isFirstItemDisplaying(@NonNull RecyclerView recyclerView) {
        if (recyclerView.getAdapter().getItemCount() != 0) {
            int firstVisibleItemposition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
            if (firstVisibleItemposition == 0 && firstVisibleItemposition == 0) {
                isFirst = true;
            }
            return true;
        }
        return false;
    }

    /**
     * Shows the selected competition's students in competitionsRv. The scroll listener set here
     * replaces any listener attached to it before.
     */
    public void setStudentAdapter() {
        title_layout.setVisibility(View.VISIBLE);
        studentAdapter = new StudentAdapter(getActivity(), competitionObj);
        competitionsRv.setAdapter(studentAdapter);
        studentAdapter.notifyDataSetChanged();
        competitionsRv.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {

                if (dy > 0 && studentAdapter != null) {
                    // A downward scroll that brings the last row fully into view, for example
                    // index 9 of 10 rows, takes that row's student ID as the cursor and loads the
                    // next rows.
                    if (linearLayoutManager.findLastCompletelyVisibleItemPosition() >= (studentAdapter.getItemCount() - 1) && !isLastStudentIdDiff) {
                        lastStudentId = competitionObj.getStudents().get(linearLayoutManager.findLastCompletelyVisibleItemPosition()).getStudentID();
                        getStudentCompetitionsById(true, false);
                    }

                } else if (dy < 0 && studentAdapter != null) {
                    // An upward scroll with row 0 fully visible loads earlier students, using row
                    // 0's ID as the cursor.
                    if (!isFirstStudentIdDiff && linearLayoutManager.findFirstCompletelyVisibleItemPosition() == 0 && makeRequest && !isBackwardLoading) {
                        positionDy = dy;
                        firstStudentId = competitionObj.getStudents().get(linearLayoutManager.findFirstCompletelyVisibleItemPosition()).getStudentID();
                        getStudentCompetitionsById(false, false);
                    }
                }
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {

                // When scrolling stops at the top with makeRequest false, a backward load starts
                // here; makeRequest is set to true first so that the next state change does not
                // repeat it.
                if (isFirstItemDisplaying(competitionsRv) && positionDy <= 0) {
                    if (!makeRequest && studentAdapter != null && studentAdapter != null && !isFirstStudentIdDiff && linearLayoutManager.findFirstCompletelyVisibleItemPosition() == 0) {
                        makeRequest = true;
                        firstStudentId = competitionObj.getStudents().get(linearLayoutManager.findFirstCompletelyVisibleItemPosition()).getStudentID();
                        getStudentCompetitionsById(false, false);
                    }
                }

                super.onScrollStateChanged(recyclerView, newState);
            }
        });
    }

    /**
     * isFirst true sends no cursor; otherwise isLoadMore picks lastStudentId for the next rows or
     * firstStudentId for earlier ones, and Constants.TEN_PAGE_SIZE sets the page length.
     */
    public void getStudentCompetitionsById(boolean isLoadMore, boolean isFirst) {
        competitionRequest = new CompetitionRequest();
        competitionRequest.setCompetitionID(competitionObj.getCompetitionID());
        if (!isFirst) {
            if (isLoadMore){
                competitionRequest.setLastStudentID("" + lastStudentId);
            }else  {
                competitionRequest.setFirstStudentID("" + firstStudentId);
                isBackwardLoading = true;
            }
        }
        competitionRequest.setPageSize(Constants.TEN_PAGE_SIZE);
        serverManger.getStudentsByCompetitionID(Apis.GET_COMPETITIONS, competitionRequest, new ServerResponse() {
            @Override
            public void onSucess(JSONObject jsonObject) {
                // Cleared before the result is checked, so any success reply allows the next
                // backward load.
                if (!isLoadMore) isBackwardLoading = false;
                studentCompetitionsResult = parserManger.studentCompetitionsResult(jsonObject);
                if (studentCompetitionsResult.getStatus().getID() == Constants.SUCCESS) {
                    if (studentCompetitionsResult.getData().getStudents().size() > 0) {
                        makeRequest = true;
                        if (isLoadMore) {
                            // Load-more appends the new page to the rows already loaded.
                            students = new ArrayList<>(competitionObj.getStudents());
                            loadMore.setVisibility(View.VISIBLE);
                            students.addAll(studentCompetitionsResult.getData().getStudents());
                            competitionObj.setStudents(students);
                            // If the server's last ID equals the cursor, the list is treated as
                            // ended and no further forward loads are sent.
                            if (lastStudentId != studentCompetitionsResult.getData().getLastStudentID()) {
                                isLastStudentIdDiff = false;
                                studentAdapter.notifyDataSetChanged();
                            } else {
                                isLastStudentIdDiff = true;
                            }
                        } else {
                            if (firstStudentId != studentCompetitionsResult.getData().getFirstStudentID()) {
                                // The top spinner is only shown for cursor-based loads.
                                if (!isFirst)
                                    pullToRefresh.setVisibility(View.VISIBLE);
                                isFirstStudentIdDiff = false;
                                // Prepends the fetched page ahead of the rows this competition
                                // shows, in a fresh list. For example, a current list of IDs 7, 8,
                                // 9 and a response of 4, 5, 6 become 4, 5, 6, 7, 8, 9.
                                ArrayList<Student> tempStudents = new ArrayList<>();
                                tempStudents.addAll(competitionObj.getStudents());
                                students = new ArrayList<>();
                                students.addAll(studentCompetitionsResult.getData().getStudents());
                                students.addAll(tempStudents);
                                competitionObj.setStudents(students);
                                studentAdapter.notifyDataSetChanged();
                            } else {
                                isFirstStudentIdDiff = true;
                            }
                        }
                        hideProgressBar(isLoadMore);
                    } else {
                        // An empty page ends paging in that direction and clears makeRequest.
                        if (isLoadMore)
                            isLastStudentIdDiff = true;
                        else
                            isFirstStudentIdDiff = true;
                        makeRequest = false;
                    }
                } else {
                    // A non-success status shows the server's own error message to the user.
                    Util.ShowProggresDialog(context, studentCompetitionsResult.getStatus().getErrorMessage());
                }

            }

            @Override
            public void onNoInternetConnection(String massage) {
                if (!isLoadMore) isBackwardLoading = false;
                Util.ShowProggresDialog(context, context.getResources().getString(R.string.no_internet));

            }

            @Override
            public void onFailed(JSONObject jsonObject) {
                if (!isLoadMore) isBackwardLoading = false;
            }

            @Override
            public void onDownLoadFile(ResponseBody responseBody) {

            }

            @Override
            public void onAuth() {
                if (!isLoadMore) isBackwardLoading = false;
                Util.ShowProggresDialog(context, context.getResources().getString(R.string.general_Failed_error));
            }

            @Override
            public void onConcurentUser() {
                ((BaseActivity) context).concurrentUser();
            }
        });
    }

    /**
     * Hides the spinner 300 ms later through a Handler on the calling thread's looper: the bottom
     * one for forward loads and the top one for backward loads.
     */
    private void hideProgressBar(boolean isLoadMore) {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isLoadMore)
                    loadMore.setVisibility(View.GONE);
                else
                    pullToRefresh.setVisibility(View.GONE);
            }
        }, 300);

    }
}
