/*
 * Shows the all-time leaders as a vertical list that grows in both directions as the user scrolls.
 * getAllTimeLeaders fetches one page of students with no cursor for the first load, after
 * lastStudentId when scrolling down, or before firstStudentId when scrolling up. The scroll
 * listener added in setAdapters takes the cursor from the edge row and sets makeRequest, so no
 * second scroll-triggered request starts while one is pending. The response handler merges each
 * page into the static rank lists, points the adapter at the result and refreshes it. The
 * first-page response object is kept, updated with the merged rows, and saved under "all".
 */
package com.braneria.nahlawanahilarabicreader.ui.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.braneria.nahlawanahilarabicreader.R;
import com.braneria.nahlawanahilarabicreader.classes.adapters.AllTimeLeadersAdapter;
import com.braneria.nahlawanahilarabicreader.listener.ServerResponse;
import com.braneria.nahlawanahilarabicreader.model.CompetiotionResult;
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

public class AllTimeLeadersFragment extends BaseFragment {
    RecyclerView competitionsRv;
    /**
     * These three are static, so they outlive one fragment instance. On restore from saved state
     * they are re-created from the saved result only when they were lost with the process.
     */
    static CompetiotionResult avilableCompetiotions;

    /**
     * The first page's response, used as the adapter's data and written by onSaveInstanceState.
     * Later pages replace its student list with the merged one, so the saved copy holds every row
     * loaded so far.
     */
    StudentCompetitionsResult rankStudentCompetitionsResult;
    static ArrayList<Student> students;
    /**
     * After a downward load this holds only that page. After an upward load it holds the new page
     * followed by all earlier rows.
     */
    static ArrayList<Student> rankStudents;
    LinearLayoutManager linearLayoutManager;
    AllTimeLeadersAdapter alAllTimeLeadersAdapter;
    ProgressBar pullToRefresh;
    ProgressBar loadMore;
    LinearLayout title_layout;
    /**
     * Set true when a downward load returns no students or reports the same last ID that was sent;
     * while true, scrolling down sends no request.
     */
    boolean isLastStudentIdDiff = false;
    /**
     * The upward counterpart: true after an empty upward page or an unchanged first ID, and it
     * then blocks requests when scrolling up.
     */
    boolean isFirstStudentIdDiff = false;
    /**
     * Guards against overlapping requests. It is set just before each scroll-triggered call and
     * cleared when the response arrives or the request fails.
     */
    boolean makeRequest = false;
    TextView coinsTv;
    TextView gradeTv;
    TextView comp_name;
    /**
     * Sent as FirstStudentID on upward loads; set from the top row's student ID just before the
     * request.
     */
    int firstStudentId = 0;
    boolean isFirst = false;
    /**
     * Sent as LastStudentID on downward loads; set from the bottom row's student ID just before
     * the request.
     */
    int lastStudentId = 0;
    /**
     * Starts at 0 and is only assigned the negative dy of an upward scroll that sent a request.
     */
    int positionDy = 0;

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // onStart has already registered before the first onResume, and EventBus throws if one
        // subscriber registers twice. The check lets a resume that follows onPause without onStart
        // restore the registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.competition_layout, container, false);
        coinsTv = view.findViewById(R.id.coinsTv);
        coinsTv.setText(getActivity().getResources().getString(R.string.complited_story));
        initView(view, savedInstanceState);
        return view;
    }


    @Override
    public void onLogin(boolean isLogin) {

    }

    public void initView(View view, Bundle savedInstanceState) {
        competitionsRv = view.findViewById(R.id.competitionsRv);
        linearLayoutManager = new LinearLayoutManager(context);
        competitionsRv.setHasFixedSize(true);
        comp_name = view.findViewById(R.id.comp_name);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        loadMore = view.findViewById(R.id.loadmore);
        pullToRefresh = view.findViewById(R.id.pullto_refresh);
        gradeTv = view.findViewById(R.id.gradeTv);
        gradeTv.setText(getActivity().getResources().getString(R.string.clase));
        competitionsRv.setLayoutManager(linearLayoutManager);
        title_layout = view.findViewById(R.id.title_layout);
        comp_name.setTextSize(16);
        comp_name.setTextColor(context.getResources().getColor(R.color.yellow_color));
        // A fresh start, or a restore with no saved first response, loads the first page with no
        // cursor. A restore rebuilds the adapter from the saved first response without any
        // network call.
        if (savedInstanceState == null || savedInstanceState.getSerializable("all") == null) {
            // The lists are static, so fresh ones replace any left by an earlier instance before
            // the first page loads.
            avilableCompetiotions = new CompetiotionResult();
            rankStudents = new ArrayList<>();
            getAllTimeLeaders(false, true);
        } else {
            rankStudentCompetitionsResult = (StudentCompetitionsResult) savedInstanceState.getSerializable("all");
            if (avilableCompetiotions == null) {
                avilableCompetiotions = new CompetiotionResult();
                rankStudents = new ArrayList<>();
                if (rankStudentCompetitionsResult != null)
                    avilableCompetiotions.addRankStudent(rankStudentCompetitionsResult.getData().getStudents());
            }
            // On restore the adapter is built from the saved response and no request is sent until
            // the user scrolls.
            setAdapters();
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Null until the first load succeeds; initView then treats the restore as a fresh start
        // and reloads.
        outState.putSerializable("all", rankStudentCompetitionsResult);
        super.onSaveInstanceState(outState);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResultReceived(String language) {
    }


    /**
     * Returns true for any non-empty adapter, wherever the list is scrolled. Only the isFirst side
     * effect depends on row 0 being fully visible, and isFirst is never reset here.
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

    public void getAllTimeLeaders(boolean IsLast, boolean IsFirst) {
        CompetitionRequest competitionRequest = new CompetitionRequest();
        // IsFirst sends no cursor and ignores IsLast. Otherwise exactly one cursor is sent as a
        // string: for example, a downward load with lastStudentId 57 sends LastStudentID "57".
        if (!IsFirst) {
            if (IsLast) {
                competitionRequest.setLastStudentID(lastStudentId + "");
            } else {
                competitionRequest.setFirstStudentID(firstStudentId + "");
            }
        }
        competitionRequest.setPageSize(Constants.TEN_PAGE_SIZE);
        serverManger.getAllTimeLeaders(Apis.ALL_TIME_LEADERS, competitionRequest, new ServerResponse() {
            @Override
            public void onSucess(JSONObject response) {
                StudentCompetitionsResult studentCompetitionsResult = parserManger.studentCompetitionsResult(response);
                // A non-zero status ID is a server error. The message is shown and makeRequest is
                // cleared, so later pages can still be requested.
                if (studentCompetitionsResult.getStatus().getID() != Constants.SUCCESS) {
                    makeRequest = false;
                    Util.ShowProggresDialog(context, studentCompetitionsResult.getStatus().getErrorMessage());
                } else {
                    // Only the first page's response is kept; later responses supply only their
                    // students and their first or last ID.
                    if (IsFirst) {
                        rankStudentCompetitionsResult = studentCompetitionsResult;
                    }
                    if (studentCompetitionsResult.getData().getStudents().size() > 0) {
                        if (IsLast) {
                            loadMore.setVisibility(View.VISIBLE);
                            // Replaced by this page alone, so the downward merge below passes on
                            // only the new rows.
                            rankStudents = new ArrayList<>();
                            rankStudents.addAll(studentCompetitionsResult.getData().getStudents());
                        }
                        if (IsFirst) {
                            // The first load passes an empty list before the page's students, as
                            // the upward merge does further down.
                            avilableCompetiotions.addRankStudent(new ArrayList<Student>());
                            makeRequest = false;
                            avilableCompetiotions.addRankStudent(studentCompetitionsResult.getData().getStudents());

                            // The first successful non-empty page builds the adapter and adds the
                            // scroll listener.
                            setAdapters();

                        } else {
                            if (IsLast) {
                                // Compares the ID that was sent with the last ID the server
                                // reports. Equal values mean nothing new came back, so
                                // isLastStudentIdDiff turns true and downward loading stops.
                                if (lastStudentId != studentCompetitionsResult.getData().getLastStudentID()) {
                                    isLastStudentIdDiff = false;
                                    avilableCompetiotions.addRankStudent(rankStudents);
                                    rankStudentCompetitionsResult.getData().setStudents(avilableCompetiotions.getRankStudent());
                                    // The adapter's result is pointed at the shared response
                                    // object before the refresh.
                                    alAllTimeLeadersAdapter.studentCompetitionsResult = rankStudentCompetitionsResult;
                                    alAllTimeLeadersAdapter.notifyDataSetChanged();

                                } else {
                                    isLastStudentIdDiff = true;
                                }
                            } else {
                                pullToRefresh.setVisibility(View.VISIBLE);
                                if (firstStudentId != studentCompetitionsResult.getData().getFirstStudentID()) {
                                    isFirstStudentIdDiff = false;
                                    // This local list shadows the static field; the
                                    // class-qualified names below refer to the field.
                                    ArrayList<Student> rankStudents = new ArrayList<>();
                                    rankStudents.addAll(avilableCompetiotions.getRankStudent());
                                    // Example: with rows A to J on screen and X, Y returned, the
                                    // static list becomes X, Y, A…J. It is then passed to
                                    // avilableCompetiotions and set on the saved response.
                                    avilableCompetiotions.getRankStudent().clear();
                                    avilableCompetiotions.addRankStudent(new ArrayList<Student>());
                                    AllTimeLeadersFragment.rankStudents.clear();
                                    AllTimeLeadersFragment.rankStudents.addAll(studentCompetitionsResult.getData().getStudents());
                                    AllTimeLeadersFragment.rankStudents.addAll(rankStudents);
                                    avilableCompetiotions.addRankStudent(AllTimeLeadersFragment.rankStudents);
                                    rankStudentCompetitionsResult.getData().setStudents(AllTimeLeadersFragment.rankStudents);
                                    alAllTimeLeadersAdapter.notifyDataSetChanged();
                                } else {
                                    isFirstStudentIdDiff = true;
                                }

                            }
                        }
                    } else {
                        // An empty page stops further loads in that direction. On the first load
                        // IsLast is false, so isFirstStudentIdDiff is set and no adapter is
                        // created.
                        if (IsLast) {
                            isLastStudentIdDiff = true;
                        } else {
                            isFirstStudentIdDiff = true;
                        }
                    }
                    // Cleared on every success path, including pages that changed nothing.
                    makeRequest = false;
                    hideProgressBar(IsLast);

                }
            }

            // Hides the spinner for the direction that finished, 300 ms after the response. After
            // the first load IsLast is false, so pullToRefresh is the one hidden.
            private void hideProgressBar(boolean isLast) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isLast)
                            loadMore.setVisibility(View.GONE);
                        else
                            pullToRefresh.setVisibility(View.GONE);
                    }
                }, 300);

            }

            @Override
            public void onFailed(JSONObject error) {
                // Each failure callback clears makeRequest so that the next scroll can try again.
                makeRequest = false;
                Util.ShowProggresDialog(context, context.getResources().getString(R.string.general_Failed_error));
            }

            @Override
            public void onNoInternetConnection(String error) {
                makeRequest = false;
                Util.ShowProggresDialog(context, context.getResources().getString(R.string.no_internet));
            }

            @Override
            public void onAuth() {
                makeRequest = false;
                Util.ShowProggresDialog(context, context.getResources().getString(R.string.general_Failed_error));
            }

            // The context is cast to BaseActivity, so the host must be one; makeRequest is left as
            // it is here.
            @Override
            public void onConcurentUser() {
                ((BaseActivity) context).concurrentUser();

            }

            @Override
            public void onDownLoadFile(ResponseBody response) {

            }
        });
    }


    /**
     * Each call creates a new adapter over rankStudentCompetitionsResult and adds another scroll
     * listener to the same RecyclerView.
     */
    public void setAdapters() {
        alAllTimeLeadersAdapter = new AllTimeLeadersAdapter(context, rankStudentCompetitionsResult);
        competitionsRv.setAdapter(alAllTimeLeadersAdapter);
        competitionsRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Downward trigger: the bottom row is fully visible and loading is not blocked.
                // With 10 rows, a last fully visible position of 9 is at least 10 − 1, so a
                // request is sent.
                if (dy > 0) {
                    if (alAllTimeLeadersAdapter != null)
                        if (!isLastStudentIdDiff && !makeRequest)
                            if (linearLayoutManager.findLastCompletelyVisibleItemPosition() >= (alAllTimeLeadersAdapter.getItemCount() - 1) && !isLastStudentIdDiff) {
                                // Reads the student at that adapter position from the static rank
                                // list, so adapter positions must match that list's indices.
                                lastStudentId = avilableCompetiotions.getRankStudent().get(linearLayoutManager.findLastCompletelyVisibleItemPosition()).getStudentID();
                                makeRequest = true;
                                getAllTimeLeaders(true, false);

                            }
                } else {
                    // A dy of 0 falls into this branch but fails the dy < 0 test, so it does
                    // nothing.
                    int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                    int itemCount = alAllTimeLeadersAdapter.getItemCount();
                    if (alAllTimeLeadersAdapter != null)
                        if (dy < 0) {
                            // Upward trigger: row 0 is fully visible, upward loading is not
                            // blocked and no request is pending. The ID of row 0 becomes the
                            // cursor.
                            if (!isFirstStudentIdDiff && linearLayoutManager.findFirstCompletelyVisibleItemPosition() == 0) {
                                if (!makeRequest) {
                                    AllTimeLeadersFragment.this.positionDy = dy;
                                    makeRequest = true;
                                    firstStudentId = avilableCompetiotions.getRankStudent().get(linearLayoutManager.findFirstCompletelyVisibleItemPosition()).getStudentID();
                                    getAllTimeLeaders(false, false);

                                }
                            }
                        }
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Sends no request here; it only refreshes firstStudentId from row 0. That happens
                // when row 0 is fully visible and the list cannot scroll one way, for example when
                // every row fits on screen.
                if (isFirstItemDisplaying(competitionsRv)) {
                    if (positionDy <= 0)
                        if (!makeRequest) {
                            if (alAllTimeLeadersAdapter != null)
                                if (!isFirstStudentIdDiff) {
                                    if (linearLayoutManager.findFirstCompletelyVisibleItemPosition() == 0) {
                                        if (!competitionsRv.canScrollVertically(1) || !competitionsRv.canScrollVertically(-1)) {
                                            firstStudentId = avilableCompetiotions.getRankStudent().get(linearLayoutManager.findFirstCompletelyVisibleItemPosition()).getStudentID();
                                        }
                                    }
                                }

                        }
                }
                super.onScrollStateChanged(recyclerView, newState);
            }
        });

    }
}
