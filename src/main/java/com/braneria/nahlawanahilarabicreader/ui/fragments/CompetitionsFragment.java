/*
 * A fragment page that lists competitions or an all-time leaderboard and, once a competition is
 * picked, that competition's students, fetched in pages of 10 through serverManger using first and
 * last student IDs as cursors. The constructor or the saved Bundle supplies the data and flags,
 * and onCreateView hands off to initView, which either loads the first leaderboard page or builds
 * a CompetitionsAdapter at once through setAdapters. Picking a competition through the adapter
 * callback swaps in a StudentAdapter, and scroll listeners ask for the next page at the bottom or
 * the earlier page at the top. Both flows share the makeRequest guard, the lastStudentId and
 * firstStudentId cursors and the two end-of-list flags, which the network callbacks update.
 */
package com.braneria.nahlawanahilarabicreader.ui.fragments;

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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
 * Implements the adapter's JoinInterface, so taps on a competition row or its join button come
 * back here through onCompetitionSelected and onJoinClick.
 */
public class CompetitionsFragment extends BaseFragment implements CompetitionsAdapter.JoinInterface {
    RecyclerView competitionsRv;
    LinearLayoutManager linearLayoutManager;
    int lastVisibleItem, firstVisibleItem;
    ProgressBar loadMore, pullToRefresh;
    boolean isAvilableAdded = false;
    LinearLayout title_layout;
    /**
     * Page index passed to the adapter. setAdapters treats 1 as the page showing
     * avilableCompetiotions and 0 as the page that shows title_layout while no competition is
     * open; it stays -1 when the no-argument constructor runs and no state is restored.
     */
    int position = -1;
    boolean isRankingStudent = false;
    /**
     * Holds 0 or the negative dy of the last upward scroll that started a request; the
     * onScrollStateChanged checks fire only while it is zero or negative.
     */
    int positionDy = 0;
    /**
     * Each instance keeps its own lists. onCreateView and setMenuVisibility reset them before a
     * fresh load.
     */
    ArrayList<Student> rankStudents;
    /**
     * competiotionResult and avilableCompetiotions both go to CompetitionsAdapter; on a
     * leaderboard page avilableCompetiotions also carries the ranked students that the scroll
     * listeners index into.
     */
    CompetiotionResult competiotionResult, avilableCompetiotions;
    ArrayList<Student> students;
    StudentAdapter studentAdapter;
    CompetitionObj competitionObj;
    Call<StudentCompetitionsResult> alTimerLeasdersCall;
    Call<StudentCompetitionsResult> studentCompetitionsResultCall;
    CompetitionsAdapter competitionsAdapter;
    CompetitionRequest competitionRequest;
    /**
     * Static, so every instance shares it, and each constructor call replaces it for all pages; it
     * is not written to the Bundle.
     */
    static RefreshCompetitionsInterface refreshCompetitions;
    TextView comp_name;
    /**
     * studentCompetitionsResult keeps the last competition-students response;
     * rankStudentCompetitionsResult keeps the last successful leaderboard response, and its
     * student list is rewritten when an earlier page is prepended.
     */
    StudentCompetitionsResult studentCompetitionsResult, rankStudentCompetitionsResult;

   /**
    * Used when the system recreates the fragment; the fields then come only from the Bundle that
    * onCreateView reads.
    */
   public CompetitionsFragment(){}

    /**
     * Stores the page's data and flags in fields only, not in the fragment arguments, so a
     * recreated instance depends on onSaveInstanceState to get them back.
     */
    public CompetitionsFragment(CompetiotionResult competiotionResult,
                                CompetiotionResult avilableCompetiotions,
                                boolean isAvilableAdded, boolean isRankingStudent,
                                RefreshCompetitionsInterface refreshCompetitions,
                                int position
    )
    {
        this.isRankingStudent = isRankingStudent;
        this.position = position;
        this.isAvilableAdded = isAvilableAdded;
        this.competiotionResult = competiotionResult;
        this.avilableCompetiotions = avilableCompetiotions;
        this.refreshCompetitions=refreshCompetitions;
        this.isAvilableAdded = isAvilableAdded;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }



    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // onCreateView reads these keys back.
        outState.putInt(Constants.POSITION, position);
        // Read back after initView, so a page that showed a competition's students reopens that
        // list instead of the competition list.
        outState.putBoolean(Constants.IS_STUDENT_RV_OPEN,isStudentRvOpen);
        outState.putBoolean(Constants.IS_RANKING_STUDENT, isRankingStudent);
        // putSerializable accepts these fields because CompetiotionResult and CompetitionObj are
        // Serializable; competitionObj is still null when no competition has been picked.
        outState.putSerializable(Constants.AVILABLE_COMPETITIONS1, avilableCompetiotions);
        outState.putSerializable(Constants.COMP_RESULT, competiotionResult);
        outState.putBoolean(Constants.IS_AVILABLE_ADDED, isAvilableAdded);
        outState.putSerializable(Constants.COMP_OBJ, competitionObj);
        super.onSaveInstanceState(outState);

    }

    @Override
    public void setMenuVisibility(boolean visible) {
        super.setMenuVisibility(visible);
        // competitionsRv is null until onCreateView runs, so calls before that only change
        // visibility. An open competition reloads its first page; otherwise a visible ranking
        // page reloads the leaders.
        if (visible && competitionsRv != null && competitionObj != null) {
            rankStudents = new ArrayList<>();
            students = new ArrayList<>();
            // students was just emptied, so when the response's first ID differs from
            // firstStudentId the prepend branch leaves only the fresh page in competitionObj.
            getStudentCompetitionsById(false, true);

        } else {
            if (visible && isRankingStudent && competitionsRv != null) {
                // A fresh CompetiotionResult drops the old ranked rows; the first-load branch of
                // getAllTimeLeaders then rebuilds the adapter through setAdapters.
                avilableCompetiotions = new CompetiotionResult();
                rankStudents = new ArrayList<>();
                getAllTimeLeaders(false,true);
            }

        }
    }


    /**
     * Requests one page of students for competitionObj, which must be non-null. A first load sends
     * no cursor; otherwise scrollDown sends lastStudentId to get the rows after the list and the
     * opposite direction sends firstStudentId to get the rows before it. The response is merged
     * into competitionObj's student list and shown through studentAdapter, which setStudentAdapter
     * must have created.
     */
    public void getStudentCompetitionsById(boolean scrollDown, boolean isFirst) {
        competitionRequest = new CompetitionRequest();
        competitionRequest.setCompetitionID(competitionObj.getCompetitionID());
        if(!isFirst)
        {
            if (scrollDown) {
                // IDs go to the request as strings, built by concatenating with an empty string.
                competitionRequest.setLastStudentID(lastStudentId+"");
            } else {
                competitionRequest.setFirstStudentID(firstStudentId+"");

            }
        }
        // students are requested in pages of 10
        competitionRequest.setPageSize(Constants.TEN_PAGE_SIZE);
        serverManger.getStudentsByCompetitionID(Apis.GET_COMPETITIONS, competitionRequest, new ServerResponse() {
            @Override
            public void onSucess(JSONObject jsonObject) {
                studentCompetitionsResult = parserManger.studentCompetitionsResult(jsonObject);
                // Cleared as soon as any success response arrives, before the status check, so an
                // error status also lets the scroll listeners ask again.
                makeRequest = false;
                // Any status other than Constants.SUCCESS shows the server's own error message and
                // leaves the list unchanged.
                if (studentCompetitionsResult.getStatus().getID() != Constants.SUCCESS) {
                    Util.ShowProggresDialog(context, studentCompetitionsResult.getStatus().getErrorMessage());
                } else {
                    if(studentCompetitionsResult.getData().getStudents().size() >0) {
                        if (scrollDown) {
                            // A downward page is appended to the rows already loaded.
                            students = new ArrayList<>(competitionObj.getStudents());
                            loadMore.setVisibility(View.VISIBLE);
                            students.addAll(studentCompetitionsResult.getData().getStudents());
                            competitionObj.setStudents(students);
                            // A last ID different from the cursor that was sent means the list
                            // moved on; an equal one marks the bottom. For example, sending 40 and
                            // receiving 50 keeps paging, while receiving 40 sets the flag that
                            // stops the downward listener.
                            if (lastStudentId != studentCompetitionsResult.getData().getLastStudentID()) {
                                isLastStudentIdDiff =false;
                                studentAdapter.notifyDataSetChanged();

                            } else {
                                isLastStudentIdDiff = true;
                                studentAdapter.notifyDataSetChanged();
                            }
                        }
                        else {
                            // Prepends the earlier page: with students holding IDs 11 to 20 and a
                            // response of 1 to 10, the list becomes 1 to 20. cacheData is needed
                            // because students is cleared before the rows are added back.
                            if (firstStudentId != studentCompetitionsResult.getData().getFirstStudentID()) {
                                if(!isFirst)
                                    pullToRefresh.setVisibility(View.VISIBLE);
                                isFirstStudentIdDiff =false;
                                ArrayList<Student> cacheData = new ArrayList<>();
                                cacheData.addAll(students);
                                students.clear();
                                students.addAll(studentCompetitionsResult.getData().getStudents());
                                students.addAll(cacheData);
                                competitionObj.setStudents(students);
                                studentAdapter.notifyDataSetChanged();
                            } else {
                                // An unchanged first ID marks the top as reached, which blocks
                                // further upward requests until a later response differs.
                                isFirstStudentIdDiff = true;
                            }
                        }
                        // Only a non-empty page schedules the spinner to hide; an empty page
                        // leaves it as it is.
                        hideProgressBar(scrollDown);
                    }else {
                        // no more students in this direction
                      if(scrollDown){
                          isLastStudentIdDiff =true;
                      }
                      else {
                          isFirstStudentIdDiff = true;
                      }
                      makeRequest = false;
                    }
                }
            }

            @Override
            public void onFailed(JSONObject jsonObject) {
                // Clearing the guard lets the next scroll retry after a failure.
                makeRequest = false;
                Util.ShowProggresDialog(context, context.getResources().getString(R.string.general_Failed_error));
            }

            @Override
            public void onNoInternetConnection(String messgae) {
                makeRequest = false;
                Util.ShowProggresDialog(
                        context,
                        context.getResources().getString(R.string.no_internet));

            }

            @Override
            public void onDownLoadFile(ResponseBody file) {

            }

            @Override
            public void onAuth() {
                Util.ShowProggresDialog(
                        context,
                        context.getResources().getString(R.string.general_Failed_error));

            }

            // Casts the context to BaseActivity, so the host must be one or the cast throws
            // ClassCastException.
            @Override
            public void onConcurentUser() {
                ((BaseActivity)context).concurrentUser();

            }
        });

    }

    /**
     * Pages through the all-time leaders with the same cursor scheme but no competition ID. Rows
     * are kept in avilableCompetiotions's rank-student list, which CompetitionsAdapter reads; the
     * first load builds the adapter through setAdapters, and later pages only notify it.
     * avilableCompetiotions must be non-null, which initView and setMenuVisibility ensure before
     * calling.
     */
    public void getAllTimeLeaders(boolean scrollDown,boolean isFrirst) {
        CompetitionRequest allTimeRequest = new CompetitionRequest();
        if(!isFrirst)
        {
            if (scrollDown) {
                allTimeRequest.setLastStudentID(lastStudentId+"");
            } else {
                allTimeRequest.setFirstStudentID(firstStudentId+"");

            }
        }
        // students are requested in pages of 10
        allTimeRequest.setPageSize(Constants.TEN_PAGE_SIZE);
        serverManger.getAllTimeLeaders(Apis.ALL_TIME_LEADERS, allTimeRequest, new ServerResponse() {
            @Override
            public void onSucess(JSONObject jsonObject) {
                // A local result means a failed status leaves rankStudentCompetitionsResult as it
                // was.
                StudentCompetitionsResult result = parserManger.studentCompetitionsResult(jsonObject);
                if (result.getStatus().getID() != Constants.SUCCESS) {
                    Util.ShowProggresDialog(context, result.getStatus().getErrorMessage());
                } else {
                    rankStudentCompetitionsResult = result;
                    if(result.getData().getStudents().size() >0) {
                        // A downward page is handed to avilableCompetiotions.addRankStudent, and
                        // the bottom spinner shows until hideProgressBar runs.
                        if (scrollDown) {
                            loadMore.setVisibility(View.VISIBLE);
                            rankStudents = new ArrayList<>();
                            rankStudents.addAll(result.getData().getStudents());
                            avilableCompetiotions.addRankStudent(rankStudents);
                         loadMore.setVisibility(View.VISIBLE);
                        }
                       // On the first load an empty list and then the page are passed to
                       // addRankStudent before setAdapters builds the adapter and its scroll
                       // listener over them; makeRequest is cleared first so that listener can ask
                       // for more.
                       if(isFrirst){
                               avilableCompetiotions.addRankStudent(new ArrayList<>());
                               makeRequest = false;
                               avilableCompetiotions.addRankStudent(result.getData().getStudents());
                           setAdapters();

                       }else if (scrollDown) {
                            // Same end test as in the competition flow: an equal last ID marks the
                            // bottom of the leaderboard.
                            if (lastStudentId != result.getData().getLastStudentID()) {
                                isLastStudentIdDiff =false;
                                competitionsAdapter.notifyDataSetChanged();
                            } else {
                                isLastStudentIdDiff = true;
                                competitionsAdapter.notifyDataSetChanged();
                            }
                       }
                       else {
                            // The top spinner shows whether or not new rows arrive;
                            // hideProgressBar at the end of this branch hides it again.
                            pullToRefresh.setVisibility(View.VISIBLE);
                              if (firstStudentId != result.getData().getFirstStudentID()) {

                                  isFirstStudentIdDiff =false;
                                  // Copies the current rank list before it is cleared, then
                                  // rebuilds rankStudents as the new page followed by the old
                                  // rows; with rows 11 to 20 showing and 1 to 10 received, the
                                  // result is 1 to 20.
                                  ArrayList<Student> cacheData = new ArrayList<>();
                                  cacheData.addAll(avilableCompetiotions.getRankStudent());
                                  avilableCompetiotions.getRankStudent().clear();
                                  avilableCompetiotions.addRankStudent(new ArrayList<>());
                                  rankStudents.clear();
                                  rankStudents.addAll(result.getData().getStudents());
                                  rankStudents.addAll(cacheData);
                                  avilableCompetiotions.addRankStudent(rankStudents);
                                  // Keeps the stored response's list the same as the rows on
                                  // screen.
                                  rankStudentCompetitionsResult.getData().setStudents(rankStudents);
                                  competitionsAdapter.notifyDataSetChanged();
                            } else {
                                isFirstStudentIdDiff = true;
                            }

                        }
                        makeRequest = false;


                    }else {
                        // no more students in this direction
                        if(scrollDown){
                            isLastStudentIdDiff =true;
                        }
                        else {
                            isFirstStudentIdDiff = true;
                        }
                        makeRequest = false;
                    }

                    // Unlike the competition flow, the spinner is also hidden after an empty page.
                    hideProgressBar(scrollDown);

                }
            }

            @Override
            public void onFailed(JSONObject jsonObject) {
                makeRequest = false;
                Util.ShowProggresDialog(context, context.getResources().getString(R.string.general_Failed_error));
            }

            @Override
            public void onNoInternetConnection(String messgae) {
                Util.ShowProggresDialog(
                        context,
                        context.getResources().getString(R.string.no_internet));

            }

            @Override
            public void onDownLoadFile(ResponseBody file) {

            }

            @Override
            public void onAuth() {
                Util.ShowProggresDialog(
                        context,
                        context.getResources().getString(R.string.general_Failed_error));

            }

            @Override
            public void onConcurentUser() {
                ((BaseActivity)context).concurrentUser();

            }
        });

    }

    /**
     * Posts to the Looper of the calling thread and, 300 ms later, hides loadMore after a downward
     * page or pullToRefresh after an upward one.
     */
    private void hideProgressBar(boolean scrollDown) {
        // hide the loading indicator after a short delay
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (scrollDown) {
                    loadMore.setVisibility(View.GONE);

                } else {
                    pullToRefresh.setVisibility(View.GONE);
                }
            }
        }, 300);
    }

    /**
     * Resets the working lists, restores fields from the Bundle when the fragment is being
     * recreated, and runs initView. Only after initView does it reopen the student list, so the
     * student adapter replaces the one initView installed.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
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
        if (savedInstanceState != null)
        {
            // This flag is restored only here, after initView, so setStudentAdapter runs on views
            // that initView has already looked up.
            isStudentRvOpen= savedInstanceState.getBoolean(Constants.IS_STUDENT_RV_OPEN);
            if(isStudentRvOpen)
            setStudentAdapter();
            }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    /**
     * Finds the views and attaches a vertical layout manager. A ranking page that has
     * avilableCompetiotions starts with an empty result and waits for the first leaderboard page,
     * whose response builds the adapter; every other page builds the adapter at once from the
     * constructor or Bundle data.
     */
    public void initView(View view) {
        competitionsRv = view.findViewById(R.id.competitionsRv);
        linearLayoutManager = new LinearLayoutManager(context);
        competitionsRv.setHasFixedSize(true);
        comp_name =view.findViewById(R.id.comp_name);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        loadMore = view.findViewById(R.id.loadmore);
        pullToRefresh = view.findViewById(R.id.pullto_refresh);

        competitionsRv.setLayoutManager(linearLayoutManager);
        title_layout=view.findViewById(R.id.title_layout);

        // TextView.setTextSize with one argument takes scaled pixels, so this is 16 sp.
        comp_name.setTextSize(16);
        comp_name.setTextColor(context.getResources().getColor(R.color.yellow_color));
        rankStudents = new ArrayList<>();
        if (isRankingStudent && isAvilableAdded) {
            avilableCompetiotions = new CompetiotionResult();
            rankStudents = new ArrayList<>();

            getAllTimeLeaders(false,true);

        } else {
            setAdapters();
        }
    }

    /**
     * Hides title_layout when this page has rows to show: avilableCompetiotions has competitions
     * on page 1, or competiotionResult has any. It shows title_layout on page 0 when no
     * competition is open and otherwise leaves it alone. Both results must be non-null. Then it
     * installs a new CompetitionsAdapter with a paging scroll listener.
     */
    public void setAdapters() {
        if ((avilableCompetiotions.getCompetiotins().size() > 0 && position == 1)
                ||competiotionResult.getCompetiotins().size() > 0)
        title_layout.setVisibility(View.GONE);
        else if(position == 0&& competitionObj==null)
        {
            title_layout.setVisibility(View.VISIBLE);
        }
        competitionsAdapter = new CompetitionsAdapter(getActivity(), competiotionResult, avilableCompetiotions , position, isAvilableAdded, isRankingStudent, this);
        competitionsAdapter.pos = position;
        competitionsRv.setAdapter(competitionsAdapter);
        // Removes listeners added by an earlier call so repeated setAdapters calls do not stack
        // scroll handlers.
        competitionsRv.clearOnScrollListeners();
        competitionsRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Downward paging runs only on ranking pages, while the bottom has not been
                // reached and no request is in flight.
                if (dy > 0 && isRankingStudent && competitionsAdapter != null && !isLastStudentIdDiff
                && !makeRequest)
                {

                    // Fires when the last fully visible row is the final adapter row; with 10
                    // items, position 9 is at least 9.
                    if (linearLayoutManager.findLastCompletelyVisibleItemPosition() >= competitionsAdapter.getItemCount() - 1&&!isLastStudentIdDiff) {
                        // The adapter position is used directly as an index into getRankStudent,
                        // so the adapter rows must line up with that list.
                        lastStudentId = avilableCompetiotions.getRankStudent().get(linearLayoutManager.findLastCompletelyVisibleItemPosition()).getStudentID();
                        makeRequest = true;
                        getAllTimeLeaders(true,false);


                    }
                }
                else {
                    // Upward paging needs row 0 fully visible and a negative dy, so it runs only
                    // when the user drags toward the top of the list.
                    if (isRankingStudent && competitionsAdapter != null &&
                            dy < 0 && !isFirstStudentIdDiff &&
                            linearLayoutManager.findFirstCompletelyVisibleItemPosition() == 0 
                            && !makeRequest)
                    {

                        positionDy = dy;
                        makeRequest =true;
                        firstStudentId= avilableCompetiotions.getRankStudent().get(linearLayoutManager.findFirstCompletelyVisibleItemPosition()).getStudentID();
                        getAllTimeLeaders(false,false);
                    }
                }
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Also catches reaching the top when scrolling stops without a fresh negative dy,
                // but only while the list cannot scroll further in at least one direction.
                if (isFirstItemDisplaying(competitionsRv) && positionDy <= 0&&!makeRequest &&isRankingStudent && competitionsAdapter != null &&  !isFirstStudentIdDiff &&
                        linearLayoutManager.findFirstCompletelyVisibleItemPosition() == 0
                        && ((!competitionsRv.canScrollVertically(1))||(!competitionsRv.canScrollVertically(-1))) )
                {
                    makeRequest =true;
                    firstStudentId= avilableCompetiotions.getRankStudent().get(linearLayoutManager.findFirstCompletelyVisibleItemPosition()).getStudentID();
                    getAllTimeLeaders(false,false);
                }
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
    }

    @Override
    public void onLogin(boolean isLogin) {
    }

    /**
     * Called by the adapter when its join button is tapped.
     */
    @Override
    public void onJoinClick(CompetitionObj competitionObj) {
        joinCompetition(competitionObj);
    }

    /**
     * isStudentRvOpen turns true once a competition is picked and is saved and restored across
     * recreation.
     */
    boolean isStudentRvOpen =false;
    /**
     * Each flag turns true when a page in that direction comes back empty or with an unchanged
     * cursor, and stays true until a later response differs; while true, that direction's listener
     * sends nothing.
     */
    boolean isLastStudentIdDiff=false,isFirstStudentIdDiff=false;
    boolean isFirst = false;
    /**
     * Stores the picked competition, shows its name, requests its first page and swaps in the
     * student adapter. The adapter is built before the response arrives, so it first shows
     * competitionObj's existing students and updates when the request calls notifyDataSetChanged.
     */
    @Override
    public void onCompetitionSelected(CompetitionObj competitionObj) {
        this.competitionObj = competitionObj;
         isStudentRvOpen= true;
       comp_name.setText(competitionObj.getName());
        getStudentCompetitionsById(false,true);
        setStudentAdapter();

    }
    /**
     * This guards against a second request while one is in flight: it is set
     * before each scroll request and cleared when the response arrives.
     */
    boolean makeRequest =false;

    /**
     * Cursors sent with the next request, taken from the row at the bottom or top of the list when
     * a scroll listener fires.
     */
    int lastStudentId =0;
    int firstStudentId=0;

    /**
     * Shows the header, binds a StudentAdapter to competitionObj and sets a scroll listener that
     * pages through the competition's students the same way the leaderboard listener does.
     * setOnScrollListener sets a single listener slot, separate from the listener list that
     * addOnScrollListener in setAdapters fills.
     */
    public void setStudentAdapter(){
   
            title_layout.setVisibility(View.VISIBLE);

        studentAdapter = new StudentAdapter(getActivity(), competitionObj);
        competitionsRv.setAdapter(studentAdapter);
        studentAdapter.notifyDataSetChanged();
        competitionsRv.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0 && studentAdapter != null &&  !isLastStudentIdDiff && !makeRequest) {
                    if (linearLayoutManager.findLastCompletelyVisibleItemPosition() >= studentAdapter.getItemCount() - 1&& !isLastStudentIdDiff) {
                      // The cursor comes from competitionObj's student list at the adapter
                      // position, so those rows and that list must stay in the same order.
                      lastStudentId = competitionObj.getStudents().get(linearLayoutManager.findLastCompletelyVisibleItemPosition()).getStudentID();

                        makeRequest = true;
                        getStudentCompetitionsById(true,false);
                    }
                }
                else {
                    if ( studentAdapter != null &&
                            dy < 0 && !isFirstStudentIdDiff &&linearLayoutManager.findFirstCompletelyVisibleItemPosition() == 0 && !makeRequest)
                    {
                        // Records the upward dy and locks further requests before asking for the
                        // rows before the first student.
                        positionDy = dy;
                        makeRequest = true;
                        firstStudentId=competitionObj.getStudents().get(linearLayoutManager.findFirstCompletelyVisibleItemPosition()).getStudentID();
                        getStudentCompetitionsById(false,false);

                    }}
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Asks for the earlier page when scrolling stops with row 0 fully visible and no
                // request in flight.
                if ( isFirstItemDisplaying(competitionsRv)
                        && positionDy <= 0&&!makeRequest && competitionsAdapter != null &&  !isFirstStudentIdDiff &&
                        linearLayoutManager.findFirstCompletelyVisibleItemPosition() == 0
                )
                {

                    makeRequest =true;
                    firstStudentId=competitionObj.getStudents().get(linearLayoutManager.findFirstCompletelyVisibleItemPosition()).getStudentID();
                    getStudentCompetitionsById(false,false);

                }
                super.onScrollStateChanged(recyclerView, newState);
            }
        });



    }


    /**
     * Returns true whenever the adapter has any items, whatever is on screen; the callers check
     * that row 0 is fully visible themselves. An empty list returns false, which keeps the
     * state-change handlers from indexing into an empty student list.
     */
    private boolean isFirstItemDisplaying(RecyclerView recyclerView)
    {
        if (recyclerView.getAdapter().getItemCount() != 0)
        {
            int firstVisiblePosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
            if (firstVisiblePosition == 0&&firstVisiblePosition==0) {
                isFirst=true;
            }

            return true;
        }
        return false;
    }



    /**
     * Builds a layout animation for the list: each row fades in over 500 ms and slides down from
     * one row height above over 100 ms, and each row starts half a row's duration after the one
     * before it.
     */
    public void animateItem() {
        AnimationSet set = new AnimationSet(true);
        Animation animation = new AlphaAnimation(0.0f, 1.0f);
        animation.setDuration(500);
        set.addAnimation(animation);
        animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f
        );
        animation.setDuration(100);
        set.addAnimation(animation);
        LayoutAnimationController controller =
                new LayoutAnimationController(set, 0.5f);
        competitionsRv.setLayoutAnimation(controller);
    }

    /**
     * Sends a join request for the given competition; errors and failures are shown in an alert
     * dialog, and a successful join hands off to the shared refresh listener.
     */
    public void joinCompetition(CompetitionObj competitionObj) {
        JoinRequest request = new JoinRequest();
        request.setCompetitionID(competitionObj.getCompetitionID());
        serverManger.joinCompetition(Apis.JOIN_COMPETITIONS, request, new ServerResponse() {
            @Override
            public void onSucess(JSONObject jsonObject) {
                // Status ID 0 means the join succeeded, and the host then reloads the
                // competitions, when there is one (none after the app was closed and restored).
                if (parserManger.joinCompetitionResutl(jsonObject).getStatus().getID() != Constants.SUCCESS) {
                    Util.ShowAlertDialog(context, parserManger.joinCompetitionResutl(jsonObject).getStatus().getErrorMessage());
                } else if (refreshCompetitions != null) {
                    refreshCompetitions.refreshCompetitions();
                }
            }

            @Override
            public void onFailed(JSONObject jsonObject) {
                Util.ShowAlertDialog(context, context.getResources().getString(R.string.general_Failed_error));
            }

            @Override
            public void onNoInternetConnection(String messgae) {
                // The message from the network layer is shown as it is, not replaced with a string
                // resource.
                Util.ShowAlertDialog(context, messgae);
            }

            @Override
            public void onDownLoadFile(ResponseBody file) {

            }

            @Override
            public void onAuth() {

            }
            @Override
            public void onConcurentUser() {
                ((BaseActivity)context).concurrentUser();

            }
        });
    }

    /**
     * Implemented by the host that creates these pages, so a successful join can make it reload
     * the competitions.
     */
    interface RefreshCompetitionsInterface {
        public void refreshCompetitions();
    }

}
