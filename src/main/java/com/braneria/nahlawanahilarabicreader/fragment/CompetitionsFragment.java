/*
 * Shows competitions and, per tab, either one competition's students or an all-time student
 * ranking, loading students from the server ten at a time with a student-ID cursor. One
 * RecyclerView switches between CompetitionsAdapter and StudentAdapter. Scroll listeners watch for
 * the bottom or top row and call getStudentCompetitionsById or getAllTimeLeaders with the ID of
 * that edge row. The response callbacks append or prepend the page, set the end flags when a page
 * is empty or repeats the cursor, and hide the spinner. The listeners and callbacks share
 * makeRequest, the two cursor IDs and the two end flags.
 */
package com.braneria.nahlawanahilarabicreader.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.braneria.nahlawanahilarabicreader.R;
import com.braneria.nahlawanahilarabicreader.classes.StudentAdapter;
import com.braneria.nahlawanahilarabicreader.classes.adapters.CompetitionsAdapter;
import com.braneria.nahlawanahilarabicreader.listener.ServerResponse;
import com.braneria.nahlawanahilarabicreader.model.CompetiotionResult;
import com.braneria.nahlawanahilarabicreader.model.CompetitionObj;
import com.braneria.nahlawanahilarabicreader.model.CompetitionRequest;
import com.braneria.nahlawanahilarabicreader.model.JoinRequest;
import com.braneria.nahlawanahilarabicreader.model.Student;
import com.braneria.nahlawanahilarabicreader.model.StudentCompetitionsResult;
import com.braneria.nahlawanahilarabicreader.ui.activites.login.BaseActivity;
import com.braneria.nahlawanahilarabicreader.utilities.Apis;
import com.braneria.nahlawanahilarabicreader.utilities.Constants;
import com.braneria.nahlawanahilarabicreader.utilities.Util;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;

/**
 * Acts as the JoinInterface passed to CompetitionsAdapter, so row taps come back through
 * onJoinClick and onCompetitionSelected.
 */
public class CompetitionsFragment extends BaseFragment implements CompetitionsAdapter.JoinInterface {
    RecyclerView competitionsRv;
    LinearLayoutManager linearLayoutManager;
    ProgressBar loadMore, pullToRefresh;
    TextView comp_name;
    LinearLayout title_layout;
    /**
     * Tab index that setAdapters tests against 0 and 1 to choose title visibility. It stays -1
     * when the no-argument constructor is used and no saved state is restored.
     */
    int position = -1;
    /**
     * Together with isRankingStudent, makes initView fetch the first leaders page before building
     * the adapter, instead of building it at once.
     */
    boolean isAvilableAdded = false;
    CompetitionsAdapter competitionsAdapter;
    StudentAdapter studentAdapter;
    boolean isRankingStudent = false;
    /**
     * Holds the dy of the last upward scroll that started a student request. onScrollStateChanged
     * only starts a top request while this is zero or negative, and it starts at 0.
     */
    int lastVisibleItem, firstVisibleItem, positionDy = 0;
    /**
     * Cursor sent as LastStudentID for the next page below. The scroll listeners fill it from the
     * last completely visible row.
     */
    int lastStudentId = 0;
    Call<StudentCompetitionsResult> studentCompetitionsResultCall;
    Call<StudentCompetitionsResult> alTimerLeasdersCall;

    /**
     * In ranking mode this is an in-flight guard: the listeners set it before calling
     * getAllTimeLeaders and the callback clears it. getStudentCompetitionsById sets it true on a
     * page with rows and false on an empty one.
     */
    boolean makeRequest = false;
    CompetitionRequest competitionRequest;
    /**
     * Cursor sent as FirstStudentID when asking for rows above the current top row.
     */
    int firstStudentId = 0;
    /**
     * Saved in onSaveInstanceState so that a recreated fragment reopens the student list of
     * competitionObj.
     */
    boolean isStudentRvOpen = false;
    /**
     * End flags, one per direction. Each is set true when a page comes back empty or returns the
     * same edge ID as the cursor, and this blocks further requests in that direction. Only a later
     * response with a different edge ID sets it back to false.
     */
    boolean isLastStudentIdDiff = false, isFirstStudentIdDiff = false;

    CompetitionObj competitionObj;
    /**
     * Each instance of this fragment keeps its own lists. Each load or
     * visibility change resets them.
     */
    ArrayList<Student> students;
    ArrayList<Student> rankStudents;
    StudentCompetitionsResult studentCompetitionsResult, rankStudentCompetitionsResult;
    CompetiotionResult competiotionResult, avilableCompetiotions;
    /**
     * Static, so it is shared by every instance. Each call to the constructor with arguments
     * overwrites it, so joinCompetition in any instance calls the callback from the most recent
     * such call.
     */
    static RefreshCompetitionsInterface refreshCompetitions;


    public CompetitionsFragment() {
    }

    /**
     * Recreation by the framework goes through the no-argument constructor. These values then come
     * back only through the bundle read in onCreateView, except refreshCompetitions, which lives
     * in the static field.
     */
    public CompetitionsFragment(CompetiotionResult competiotionResult, CompetiotionResult avilableCompetiotions, boolean isAvilableAdded
            , boolean isRankingStudent, RefreshCompetitionsInterface refreshCompetitions, int position) {
        this.isRankingStudent = isRankingStudent;
        this.position = position;
        this.isAvilableAdded = isAvilableAdded;
        this.competiotionResult = competiotionResult;
        this.avilableCompetiotions = avilableCompetiotions;
        CompetitionsFragment.refreshCompetitions = refreshCompetitions;
        this.isAvilableAdded = isAvilableAdded;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        // Writes the keys that onCreateView reads back. rankStudents, the cursors and the end
        // flags are not saved, so a recreated fragment pages again from its first request.
        bundle.putInt(Constants.POSITION, position);
        bundle.putBoolean(Constants.IS_STUDENT_RV_OPEN, isStudentRvOpen);
        bundle.putBoolean(Constants.IS_RANKING_STUDENT, isRankingStudent);
        bundle.putSerializable(Constants.AVILABLE_COMPETITIONS1, avilableCompetiotions);
        bundle.putSerializable(Constants.COMP_RESULT, competiotionResult);
        bundle.putBoolean(Constants.IS_AVILABLE_ADDED, isAvilableAdded);
        bundle.putSerializable(Constants.COMP_OBJ, competitionObj);
        super.onSaveInstanceState(bundle);
    }

    @Override
    public void setMenuVisibility(boolean visible) {
        // Reloads data whenever the page becomes visible. The competitionsRv check skips calls
        // made before onCreateView. An open competition is tested first, so it takes priority over
        // the ranking reload.
        super.setMenuVisibility(visible);
        if (visible && competitionsRv != null && competitionObj != null) {
            rankStudents = new ArrayList<>();
            students = new ArrayList<>();
            getStudentCompetitionsById(false, true);
        } else if (visible && isRankingStudent && competitionsRv != null) {
            avilableCompetiotions = new CompetiotionResult();
            rankStudents = new ArrayList<>();
            getAllTimeLeaders(false, true);
        }
    }

    /**
     * With isFirst true, no cursor is sent. Otherwise scrollDown true sends lastStudentId as
     * LastStudentID, and false sends firstStudentId as FirstStudentID. The request object is
     * stored in the competitionRequest field.
     */
    public void getStudentCompetitionsById(final boolean scrollDown, boolean isFirst) {
        competitionRequest = new CompetitionRequest();
        competitionRequest.setCompetitionID(competitionObj.getCompetitionID());
        if (!isFirst) {
            if (scrollDown)
                competitionRequest.setLastStudentID(lastStudentId + "");
            else
                competitionRequest.setFirstStudentID(firstStudentId + "");
        }
        competitionRequest.setPageSize(10);
        serverManger.getStudentsByCompetitionID(Apis.GET_COMPETITIONS, competitionRequest, new ServerResponse() {
            @Override
            public void onSucess(JSONObject response) {
                studentCompetitionsResult = parserManger.studentCompetitionsResult(response);
                // Status ID 0 means success. Any other ID shows the server's message and leaves
                // the list unchanged.
                if (studentCompetitionsResult.getStatus().getID() != 0)
                    Util.ShowProggresDialog(context, studentCompetitionsResult.getStatus().getErrorMessage());
                else {
                    if (studentCompetitionsResult.getData().getStudents().size() > 0) {
                        makeRequest = true;
                        if (scrollDown) {
                            // Appends the new page to the rows already loaded.
                            students = new ArrayList<>(competitionObj.getStudents());
                            loadMore.setVisibility(View.VISIBLE);
                            students.addAll(studentCompetitionsResult.getData().getStudents());
                            competitionObj.setStudents(students);
                            // Compares the response's LastStudentID with the cursor that was sent.
                            // For example, a cursor of 57 with LastStudentID 67 refreshes the
                            // adapter, while 57 with 57 sets isLastStudentIdDiff, and downward
                            // paging then stops.
                            if (lastStudentId != studentCompetitionsResult.getData().getLastStudentID()) {
                                isLastStudentIdDiff = false;
                                studentAdapter.notifyDataSetChanged();
                            } else
                                isLastStudentIdDiff = true;
                        } else {
                            // Prepends the page above the rows already held. With students [C, D]
                            // and a page [A, B], the list becomes [A, B, C, D]. This branch also
                            // handles the first load, where the cursor is still 0.
                            if (firstStudentId != studentCompetitionsResult.getData().getFirstStudentID()) {
                                // The top spinner is shown only for a pull by the user, not for
                                // the first load from onCompetitionSelected or setMenuVisibility.
                                if (!isFirst)
                                    pullToRefresh.setVisibility(View.VISIBLE);
                                isFirstStudentIdDiff = false;
                                ArrayList<Student> s = new ArrayList<>();
                                s.addAll(students);
                                students.clear();
                                students.addAll(studentCompetitionsResult.getData().getStudents());
                                students.addAll(s);
                                competitionObj.setStudents(students);
                                studentAdapter.notifyDataSetChanged();
                            } else
                                isFirstStudentIdDiff = true;
                        }
                        // Runs only for a status-0 page that has rows. An empty page leaves the
                        // spinner to whatever state it had.
                        hideProgressBar(scrollDown);
                    } else {
                        // An empty page marks the end in the direction that was asked for.
                        if (scrollDown)
                            isLastStudentIdDiff = true;
                        else
                            isFirstStudentIdDiff = true;
                        makeRequest = false;
                    }
                }
            }

            @Override
            public void onFailed(JSONObject response) {
                // These failure callbacks show a dialog and leave the lists, the flags and
                // makeRequest as they were.
                Util.ShowProggresDialog(context, context.getResources().getString(R.string.general_Failed_error));
            }

            @Override
            public void onDownLoadFile(ResponseBody response) {
            }

            @Override
            public void onNoInternetConnection(String error) {
                Util.ShowProggresDialog(context, context.getResources().getString(R.string.no_internet));
            }

            @Override
            public void onAuth() {
                Util.ShowProggresDialog(context, context.getResources().getString(R.string.general_Failed_error));
            }

            // The cast requires the hosting context to be a BaseActivity. Any other host throws
            // ClassCastException here.
            @Override
            public void onConcurentUser() {
                ((BaseActivity) context).concurrentUser();
            }
        });
    }


    /**
     * Uses the same cursor rules as getStudentCompetitionsById, but builds a local request, so the
     * competitionRequest field is left untouched. rankStudentCompetitionsResult is replaced only
     * when the status is 0.
     */
    public void getAllTimeLeaders(final boolean scrollDown, boolean isFrirst) {
        CompetitionRequest competitionRequest = new CompetitionRequest();
        if (!isFrirst) {
            if (scrollDown)
                competitionRequest.setLastStudentID(lastStudentId + "");
            else
                competitionRequest.setFirstStudentID(firstStudentId + "");
        }
        competitionRequest.setPageSize(10);

        serverManger.getAllTimeLeaders(Apis.ALL_TIME_LEADERS, competitionRequest, new ServerResponse() {
            @Override
            public void onSucess(JSONObject response) {
                StudentCompetitionsResult s = parserManger.studentCompetitionsResult(response);
                if (s.getStatus().getID() != 0)
                    Util.ShowProggresDialog(context, s.getStatus().getErrorMessage());
                else {
                    rankStudentCompetitionsResult = s;
                    if (rankStudentCompetitionsResult.getData().getStudents().size() > 0) {
                        // A bottom page is wrapped in a new rankStudents list and passed to
                        // avilableCompetiotions.addRankStudent, with the bottom spinner shown.
                        if (scrollDown) {
                            loadMore.setVisibility(View.VISIBLE);
                            rankStudents = new ArrayList<>();
                            rankStudents.addAll(rankStudentCompetitionsResult.getData().getStudents());
                            avilableCompetiotions.addRankStudent(rankStudents);
                            loadMore.setVisibility(View.VISIBLE);
                        }

                        // On the first load, setAdapters builds a new CompetitionsAdapter over
                        // avilableCompetiotions, which also attaches fresh scroll listeners.
                        if (isFrirst) {
                            avilableCompetiotions.addRankStudent(new ArrayList<Student>());
                            makeRequest = false;

                            avilableCompetiotions.addRankStudent(rankStudentCompetitionsResult.getData().getStudents());
                            setAdapters();
                        } else if (scrollDown) {
                            // Same end test as in the student path: a LastStudentID equal to the
                            // cursor sets isLastStudentIdDiff.
                            if (lastStudentId != rankStudentCompetitionsResult.getData().getLastStudentID()) {
                                isLastStudentIdDiff = false;
                                competitionsAdapter.notifyDataSetChanged();
                            } else
                                isLastStudentIdDiff = true;
                        } else {
                            // Unlike the student path, the top spinner is shown before the ID
                            // comparison, so it also appears when nothing new came back.
                            pullToRefresh.setVisibility(View.VISIBLE);
                            if (firstStudentId != rankStudentCompetitionsResult.getData().getFirstStudentID()) {
                                isFirstStudentIdDiff = false;
                                // Snapshots the current ranking, then rebuilds it as the new page
                                // followed by the old rows. For example, [C, D] plus a page [A, B]
                                // gives [A, B, C, D], which is also written back into the response
                                // data.
                                ArrayList<Student> s1 = new ArrayList<>();
                                s1.addAll(avilableCompetiotions.getRankStudent());
                                avilableCompetiotions.getRankStudent().clear();
                                avilableCompetiotions.addRankStudent(new ArrayList<Student>());
                                rankStudents.clear();
                                rankStudents.addAll(rankStudentCompetitionsResult.getData().getStudents());
                                rankStudents.addAll(s1);
                                avilableCompetiotions.addRankStudent(rankStudents);
                                rankStudentCompetitionsResult.getData().setStudents(rankStudents);
                                competitionsAdapter.notifyDataSetChanged();

                            } else
                                isFirstStudentIdDiff = true;
                        }
                        // Clears the in-flight guard so the next scroll can start another request.
                        makeRequest = false;
                    } else {
                        if (scrollDown)
                            isLastStudentIdDiff = true;
                        else
                            isFirstStudentIdDiff = true;
                        makeRequest = false;
                    }

                    // Runs for every status-0 response, including the first load and empty pages.
                    hideProgressBar(scrollDown);


                }
            }

            @Override
            public void onFailed(JSONObject response) {
                // Only this failure callback clears makeRequest. The others leave it as the scroll
                // listener set it.
                makeRequest = false;
                Util.ShowProggresDialog(context, context.getResources().getString(R.string.general_Failed_error));
            }

            @Override
            public void onDownLoadFile(ResponseBody response) {
            }

            @Override
            public void onNoInternetConnection(String error) {
                Util.ShowProggresDialog(context, context.getResources().getString(R.string.no_internet));
            }

            @Override
            public void onAuth() {
                Util.ShowProggresDialog(context, context.getResources().getString(R.string.general_Failed_error));
            }

            @Override
            public void onConcurentUser() {
                ((BaseActivity) context).concurrentUser();
            }
        });
    }

    /**
     * Hides the bottom spinner when scrollDown is true and the top one otherwise, 300 ms after the
     * call.
     */
    private void hideProgressBar(final boolean scrollDown) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (scrollDown)
                    loadMore.setVisibility(View.GONE);
                else
                    pullToRefresh.setVisibility(View.GONE);
            }
        }, 300);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Recreates the lists and the request on every view creation, and restores saved state
        // before initView. initView and setAdapters read isRankingStudent, isAvilableAdded,
        // position and both results.
        View view = inflater.inflate(R.layout.competition_layout, container, false);
        students = new ArrayList<>();
        rankStudents = new ArrayList<>();
        competitionRequest = new CompetitionRequest();
        if (savedInstanceState != null) {
            avilableCompetiotions = new CompetiotionResult();
            competiotionResult = (CompetiotionResult) savedInstanceState.getSerializable(Constants.COMP_RESULT);
            position = savedInstanceState.getInt(Constants.POSITION);
            avilableCompetiotions = (CompetiotionResult) savedInstanceState.getSerializable(Constants.AVILABLE_COMPETITIONS1);
            isAvilableAdded = savedInstanceState.getBoolean(Constants.IS_AVILABLE_ADDED);
            isRankingStudent = savedInstanceState.getBoolean(Constants.IS_RANKING_STUDENT);
            competitionObj = new CompetitionObj();
            competitionObj = (CompetitionObj) savedInstanceState.getSerializable(Constants.COMP_OBJ);

        }
        initView(view);
        // Runs after initView because setStudentAdapter replaces the adapter that initView set,
        // and it needs the competitionObj restored above.
        if (savedInstanceState != null) {
            isStudentRvOpen = savedInstanceState.getBoolean(Constants.IS_STUDENT_RV_OPEN);
            if (isStudentRvOpen)
                setStudentAdapter();
        }

        return view;
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
    }

    /**
     * Binds the views and sets up a vertical LinearLayoutManager, then either builds the adapter
     * or fetches the leaders first. setAdapters dereferences competiotionResult and
     * avilableCompetiotions, so without saved state the constructor must have supplied both.
     */
    public void initView(View v) {
        competitionsRv = (RecyclerView) v.findViewById(R.id.competitionsRv);
        linearLayoutManager = new LinearLayoutManager(context);
        competitionsRv.setHasFixedSize(true);
        comp_name = v.findViewById(R.id.comp_name);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        loadMore = v.findViewById(R.id.loadmore);
        pullToRefresh = v.findViewById(R.id.pullto_refresh);
        competitionsRv.setLayoutManager(linearLayoutManager);
        title_layout = v.findViewById(R.id.title_layout);
        comp_name.setTextSize(16);
        comp_name.setTextColor(context.getResources().getColor(R.color.yellow_color));
        rankStudents = new ArrayList<>();
        // In ranking mode with available competitions added, setAdapters waits until the first
        // leaders page arrives.
        if (isRankingStudent && isAvilableAdded) {
            avilableCompetiotions = new CompetiotionResult();
            rankStudents = new ArrayList<>();
            getAllTimeLeaders(false, true);
        } else
            setAdapters();

    }

    /**
     * Hides the title when position 1 has available competitions, or when competiotionResult has
     * any competitions. It shows the title on position 0 when no competition is selected. In all
     * other cases the visibility is left as it was.
     */
    public void setAdapters() {
        if ((avilableCompetiotions.getCompetiotins().size() > 0 && position == 1) || competiotionResult.getCompetiotins().size() > 0)
            title_layout.setVisibility(View.GONE);
        else if (position == 0 && competitionObj == null)
            title_layout.setVisibility(View.VISIBLE);

        // The adapter gets this fragment as its JoinInterface, so row actions come back through
        // onJoinClick and onCompetitionSelected.
        competitionsAdapter = new CompetitionsAdapter(getActivity(), competiotionResult, avilableCompetiotions, position, isAvilableAdded, isRankingStudent, this);
        competitionsAdapter.pos = position;

        competitionsRv.setAdapter(competitionsAdapter);
        // setAdapters runs again on each first-page leaders load, and clearing first keeps
        // listeners from stacking up.
        competitionsRv.clearOnScrollListeners();
        competitionsRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Bottom paging applies only in ranking mode, while scrolling down, before the end
                // and with no request in flight. With 10 rows, a last completely visible position
                // of 9 satisfies 9 >= 10 - 1 and triggers a request.
                if (dy > 0 && isRankingStudent && competitionsAdapter != null && !isLastStudentIdDiff && !makeRequest) {
                    if (linearLayoutManager.findLastCompletelyVisibleItemPosition() >= competitionsAdapter.getItemCount() - 1 && !isLastStudentIdDiff) {
                        // Uses the adapter position as an index into getRankStudent(), which
                        // assumes that rows and ranked students line up one to one.
                        lastStudentId = avilableCompetiotions.getRankStudent().get(linearLayoutManager.findLastCompletelyVisibleItemPosition()).getStudentID();
                        makeRequest = true;
                        getAllTimeLeaders(true, false);
                    }
                } else if (isRankingStudent && competitionsAdapter != null && dy < 0 && !isFirstStudentIdDiff && linearLayoutManager.findFirstCompletelyVisibleItemPosition() == 0 && !makeRequest) {
                    // Top paging: an upward scroll with row 0 fully visible takes that row's
                    // student ID as the cursor for rows above it.
                    positionDy = dy;
                    makeRequest = true;
                    firstStudentId = avilableCompetiotions.getRankStudent().get(linearLayoutManager.findFirstCompletelyVisibleItemPosition()).getStudentID();
                    getAllTimeLeaders(false, false);
                }


            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

                // Catches a top request when no scroll delta arrives. For example, a list that
                // fits on the screen cannot scroll in either direction, so onScrolled never sees
                // dy < 0.
                if (isFirstItemDisplaying(competitionsRv) && positionDy <= 0 && !makeRequest
                        && isRankingStudent && competitionsAdapter != null && !isFirstStudentIdDiff && linearLayoutManager.findFirstCompletelyVisibleItemPosition() == 0) {
                    if (!competitionsRv.canScrollVertically(1) || !competitionsRv.canScrollVertically(-1)) {

                        makeRequest = true;
                        firstStudentId = avilableCompetiotions.getRankStudent().get(linearLayoutManager.findFirstCompletelyVisibleItemPosition()).getStudentID();
                        getAllTimeLeaders(false, false);
                    }
                }
                super.onScrollStateChanged(recyclerView, newState);

            }


        });
    }

    @Override
    public void onLogin(boolean login) {

    }

    @Override
    public void onJoinClick(CompetitionObj model) {
        joinCompetition(model);
    }

    @Override
    public void onCompetitionSelected(CompetitionObj competitionObj) {
        this.competitionObj = competitionObj;
        isStudentRvOpen = true;
        comp_name.setText(competitionObj.getName());
        getStudentCompetitionsById(false, true);
        setStudentAdapter();

    }

    /**
     * Shows the title and replaces the competitions adapter with one competition's students. The
     * requests it starts update competitionObj, which this adapter was built from.
     */
    public void setStudentAdapter() {
        title_layout.setVisibility(View.VISIBLE);
        studentAdapter = new StudentAdapter(getActivity(), competitionObj);
        competitionsRv.setAdapter(studentAdapter);
        studentAdapter.notifyDataSetChanged();
        // setOnScrollListener sets RecyclerView's single legacy listener and does not remove those
        // added in setAdapters. The ranking listener stays attached and stays gated by
        // isRankingStudent.
        competitionsRv.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Downward paging here has no makeRequest guard. The cursor is the student at the
                // last completely visible position in competitionObj's list.
                if (dy > 0 && studentAdapter != null && !isLastStudentIdDiff) {
                    if (linearLayoutManager.findLastCompletelyVisibleItemPosition() >= studentAdapter.getItemCount() - 1 && !isLastStudentIdDiff) {
                        lastStudentId = competitionObj.getStudents().get(linearLayoutManager.findLastCompletelyVisibleItemPosition()).getStudentID();
                        getStudentCompetitionsById(true, false);
                    }
                } else if (studentAdapter != null && dy < 0 && !isFirstStudentIdDiff && linearLayoutManager.findFirstCompletelyVisibleItemPosition() == 0 && makeRequest) {
                    // This upward branch fires only while makeRequest is true, that is, after a
                    // getStudentCompetitionsById response that returned rows.
                    positionDy = dy;
                    firstStudentId = competitionObj.getStudents().get(linearLayoutManager.findFirstCompletelyVisibleItemPosition()).getStudentID();
                    getStudentCompetitionsById(false, false);
                }

                super.onScrolled(recyclerView, dx, dy);
            }


            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

                // Requires competitionsAdapter, which setAdapters creates, and makeRequest false,
                // the opposite of the onScrolled branch above.
                if (isFirstItemDisplaying(competitionsRv) && positionDy <= 0 && !makeRequest
                        && competitionsAdapter != null && !isFirstStudentIdDiff && linearLayoutManager.findFirstCompletelyVisibleItemPosition() == 0) {

                    makeRequest = true;
                    firstStudentId = competitionObj.getStudents().get(linearLayoutManager.findFirstCompletelyVisibleItemPosition()).getStudentID();
                    getStudentCompetitionsById(false, false);
                }
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
    }

    /**
     * Written only by isFirstItemDisplaying.
     */
    boolean isFirst = false;


    /**
     * Returns true for any non-empty adapter. The position check only sets isFirst, so callers add
     * their own findFirstCompletelyVisibleItemPosition() == 0 test.
     */
    private boolean isFirstItemDisplaying(RecyclerView recyclerView) {
        if (recyclerView.getAdapter().getItemCount() != 0) {
            int firstVisibleItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
            if (firstVisibleItemPosition == 0 && firstVisibleItemPosition == 0)
                isFirst = true;
            return true;
        }
        return false;
    }

    /**
     * Builds a layout animation in which each row fades in over 500 ms while sliding down from one
     * of its own heights above over 100 ms.
     */
    public void animateItem() {
        AnimationSet set = new AnimationSet(true);
        Animation animation = new AlphaAnimation(0.0f, 1.0f);
        animation.setDuration(500);
        set.addAnimation(animation);
        animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF, -1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        animation.setDuration(100);
        set.addAnimation(animation);
        // The 0.5f delay starts each child half an animation duration after the one before it.
        LayoutAnimationController controller = new LayoutAnimationController(set, 0.5f);
        competitionsRv.setLayoutAnimation(controller);
    }

    /**
     * Sends a join request for the tapped competition. On status 0 it calls the static
     * refreshCompetitions callback, which must have been set by a constructor call with arguments.
     */
    public void joinCompetition(CompetitionObj competition) {
        JoinRequest request = new JoinRequest();
        request.setCompetitionID(competition.getCompetitionID());

        serverManger.joinCompetition(Apis.JOIN_COMPETITIONS, request, new ServerResponse() {
            @Override
            public void onSucess(JSONObject response) {
                // Any non-zero status shows the server's message in an alert, and the callback is
                // not called.
                if (parserManger.joinCompetitionResutl(response).getStatus().getID() != 0) {
                    Util.ShowAlertDialog(context, parserManger.joinCompetitionResutl(response).getStatus().getErrorMessage());
                } else
                    refreshCompetitions.refreshCompetitions();
            }

            @Override
            public void onFailed(JSONObject response) {
                Util.ShowAlertDialog(context, context.getResources().getString(R.string.general_Failed_error));
            }

            @Override
            public void onDownLoadFile(ResponseBody response) {
            }

            @Override
            public void onNoInternetConnection(String error) {
                // Shows the error string passed in, whereas the other requests show the
                // no_internet resource.
                Util.ShowAlertDialog(context, error);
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
     * Implemented by whoever constructs these fragments. It is called after a successful join so
     * that the competition lists can be reloaded.
     */
    interface RefreshCompetitionsInterface {
        void refreshCompetitions();
    }
}
