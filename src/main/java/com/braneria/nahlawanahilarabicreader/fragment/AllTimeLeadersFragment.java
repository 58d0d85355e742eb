/*
 * Shows an all-time leaderboard of students in a vertical RecyclerView and pages it from the
 * server in both directions. initView either requests the first page or rebuilds from the saved
 * StudentCompetitionsResult, and setAdapters binds the adapter and a scroll listener. Scrolling
 * past the last row sends that row's student ID as a cursor for the next page. Pulling at the top
 * sends the first row's ID to fetch newer rows, which are put in front. The makeRequest guard and
 * the two end-of-data flags decide when the listener may start a request, and the loaded rows live
 * in static fields shared by every instance of the class.
 */
package com.braneria.nahlawanahilarabicreader.fragment;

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
import com.braneria.nahlawanahilarabicreader.activity.BaseActivity;
import com.braneria.nahlawanahilarabicreader.classes.adapters.AllTimeLeadersAdapter;
import com.braneria.nahlawanahilarabicreader.listener.ServerResponse;
import com.braneria.nahlawanahilarabicreader.model.CompetiotionResult;
import com.braneria.nahlawanahilarabicreader.model.CompetitionRequest;
import com.braneria.nahlawanahilarabicreader.model.Student;
import com.braneria.nahlawanahilarabicreader.model.StudentCompetitionsResult;
import com.braneria.nahlawanahilarabicreader.utilities.Apis;
import com.braneria.nahlawanahilarabicreader.utilities.Util;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class AllTimeLeadersFragment extends BaseFragment {
    RecyclerView competitionsRv;
    TextView comp_name ,gradeTv,coinsTv;
    LinearLayoutManager linearLayoutManager;
    AllTimeLeadersAdapter alAllTimeLeadersAdapter ;
    LinearLayout title_layout;
    ProgressBar loadMore,pullToRefresh ;
    /**
     * Static, so the merged row list outlives this fragment object; initView replaces it on a
     * fresh start and, after recreation, rebuilds it only when it is null.
     */
    static CompetiotionResult avilableCompetiotions ;
    /**
     * Holds the rows being merged: a fresh copy of each load-more page, or during a refresh the
     * new rows followed by the old ones.
     */
    static ArrayList<Student>  rankStudents ;
    static ArrayList<Student>  students ;
    StudentCompetitionsResult rankStudentCompetitionsResult ;
    /**
     * While true, the scroll listener starts no load-more request; it is set when a load-more page
     * is empty or reports the same last student ID that was sent.
     */
    boolean isLastStudentIdDiff = false ;
    /**
     * Counterpart of isLastStudentIdDiff for the top edge: set when a refresh page is empty or
     * reports the first student ID that was sent, which stops refresh requests.
     */
    boolean isFirstStudentIdDiff = false ;
    /**
     * In-flight guard: set before a scroll-triggered request and cleared when the request
     * completes or fails, so only one page is requested at a time.
     */
    boolean makeRequest = false;
    /**
     * Cursors sent to the server: firstStudentId comes from the top visible row for refreshes,
     * lastStudentId from the bottom visible row for load-more.
     */
    int firstStudentId = 0 ;
    boolean isFirst = false ;
    int lastStudentId  = 0 ;
    /**
     * Holds the last negative dy that started a refresh; onScrollStateChanged reads firstStudentId
     * only while this is zero or negative.
     */
    int positionDy = 0 ;




    @Override
    public void onStart() {
        super.onStart();
        // Registration lets EventBus deliver String events to onResultReceived on the main thread;
        // it is undone in onPause.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View currentView = inflater.inflate(R.layout.competition_layout, container, false);
        coinsTv = currentView.findViewById(R.id.coinsTv);
        coinsTv.setText(getActivity().getResources().getString(R.string.complited_story));
        initView(currentView, savedInstanceState);
        return currentView;
    }

    public void initView(View view, Bundle savedInstanceState){
        competitionsRv = view.findViewById(R.id.competitionsRv);
        linearLayoutManager = new LinearLayoutManager(context);
        competitionsRv.setHasFixedSize(true);
        comp_name = view.findViewById(R.id.comp_name);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        loadMore = view.findViewById(R.id.loadmore);
        pullToRefresh = view.findViewById(R.id.pullto_refresh);
        gradeTv=(TextView)view.findViewById(R.id.gradeTv);
        gradeTv.setText(getActivity().getResources().getString(R.string.clase));
        competitionsRv.setLayoutManager(linearLayoutManager);
        title_layout = view.findViewById(R.id.title_layout);
        comp_name.setTextSize(16);
        comp_name.setTextColor(context.getResources().getColor(R.color.yellow_color));
        // On a fresh start the static state is reset and the first page is requested with no
        // cursor. After recreation the result comes back from the "all" key written in
        // onSaveInstanceState, and the static list is rebuilt from it only when it is null, so
        // rows from earlier pages are otherwise kept.
        if (savedInstanceState == null){
            avilableCompetiotions = new CompetiotionResult() ;
            rankStudents = new ArrayList();
            getAllTimeLeaders(false ,true);
        }else{
            rankStudentCompetitionsResult = (StudentCompetitionsResult) savedInstanceState.getSerializable("all");
            if (avilableCompetiotions == null){
                avilableCompetiotions = new CompetiotionResult() ;
                rankStudents = new ArrayList();
                if (rankStudentCompetitionsResult != null){
                    avilableCompetiotions.addRankStudent(rankStudentCompetitionsResult.getData().getStudents());
                }
            }
            setAdapters();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResultReceived(String result){}
    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Stored as Serializable under "all", which initView reads back; it stays null if the
        // first page never arrived.
        outState.putSerializable("all" ,rankStudentCompetitionsResult);
        super.onSaveInstanceState(outState);


    }

    @Override
    public void onLogin(boolean isLogin) {

    }

    /**
     * Returns true whenever the adapter has any rows, whatever is on screen; the first completely
     * visible position only decides whether isFirst is set. getAdapter() must already be set,
     * which holds for the scroll listener that calls this.
     */
    private boolean isFirstItemDisplaying(RecyclerView collectionView) {
        if (collectionView.getAdapter().getItemCount() != 0) {
            int firstVisibleItemPosition = ((LinearLayoutManager) collectionView.getLayoutManager()).findFirstCompletelyVisibleItemPosition();

            if (firstVisibleItemPosition == 0  && firstVisibleItemPosition== 0) {
                isFirst = true ;
            }
            return true;
        }

        return false;
    }
    /**
     * With isFrirst the first page is requested with no cursor; otherwise isLoadMore picks between
     * the page after lastStudentId and the page before firstStudentId. Example: with lastStudentId
     * 57 and isLoadMore true, the request carries LastStudentID "57" and a page size of 10. Every
     * callback clears makeRequest except onDownLoadFile and onConcurentUser.
     */
    public void getAllTimeLeaders(boolean isLoadMore  ,boolean isFrirst) {
        CompetitionRequest competitionRequest = new CompetitionRequest();
        if (!isFrirst){
            if (isLoadMore){
                competitionRequest.setLastStudentID(lastStudentId+"");
            }else{
                competitionRequest.setFirstStudentID(firstStudentId+"");

            }
        }
        competitionRequest.setPageSize(10);
        serverManger.getAllTimeLeaders(Apis.ALL_TIME_LEADERS ,competitionRequest , new ServerResponse() {
            @Override
            public void onSucess(JSONObject response) {
                StudentCompetitionsResult studentCompetitionsResult  = parserManger.studentCompetitionsResult(response);
                // A non-zero status ID is a server error. Its message goes to a dialog, and
                // makeRequest is cleared so later pages can still be requested.
                if (studentCompetitionsResult.getStatus().getID() !=0){
                    makeRequest = false;
                    Util.ShowProggresDialog(context,studentCompetitionsResult.getStatus().getErrorMessage());
                }else{
                    // Only the first page's result object is kept; later pages write their merged
                    // rows into it, and the adapter reads from it.
                    if (isFrirst){
                        rankStudentCompetitionsResult = studentCompetitionsResult ;
                    }
                    if (studentCompetitionsResult.getData().getStudents().size() > 0){
                        if (isLoadMore){
                            loadMore.setVisibility(View.VISIBLE);
                            rankStudents = new ArrayList<>() ;
                            rankStudents.addAll(studentCompetitionsResult.getData().getStudents()) ;
                        }
                        if (isFrirst){
                            avilableCompetiotions.addRankStudent(new ArrayList<Student>());
                            makeRequest = false ;
                            avilableCompetiotions.addRankStudent(studentCompetitionsResult.getData().getStudents());
                            setAdapters();
                        }else if (isLoadMore){
                            // A returned LastStudentID that differs from the one sent counts as
                            // new data: the page is appended and pushed to the adapter through the
                            // shared result. Example: sent 57 and got 57 back, so
                            // isLastStudentIdDiff becomes true and scrolling down stops
                            // requesting.
                            if (lastStudentId != studentCompetitionsResult.getData().getLastStudentID()){
                                isLastStudentIdDiff = false ;
                                avilableCompetiotions.addRankStudent(rankStudents);
                                rankStudentCompetitionsResult.getData().setStudents(avilableCompetiotions.getRankStudent());
                                alAllTimeLeadersAdapter.studentCompetitionsResult = rankStudentCompetitionsResult;
                                alAllTimeLeadersAdapter.notifyDataSetChanged();
                            }else{
                                isLastStudentIdDiff = true ;

                            }
                        }else{
                            pullToRefresh.setVisibility(View.VISIBLE);
                            // The same test runs for refreshes against FirstStudentID. New rows go
                            // in front: the current rows are copied first because the shared list
                            // is cleared next, then rankStudents is rebuilt as the new page
                            // followed by the copy.
                            if (firstStudentId !=studentCompetitionsResult.getData().getFirstStudentID() ){
                                isFirstStudentIdDiff = false ;
                                ArrayList  students = new ArrayList<>();
                                students.addAll(avilableCompetiotions.getRankStudent()) ;
                                avilableCompetiotions.getRankStudent().clear();
                                avilableCompetiotions.addRankStudent(new ArrayList<Student>());
                                rankStudents.clear();
                                rankStudents.addAll(studentCompetitionsResult.getData().getStudents());
                                rankStudents.addAll(students) ;
                                avilableCompetiotions.addRankStudent(rankStudents);
                                rankStudentCompetitionsResult.getData().setStudents(rankStudents);
                                alAllTimeLeadersAdapter.notifyDataSetChanged();

                            }else{
                                isFirstStudentIdDiff = true ;


                            }

                        }
                    }else{
                        // An empty page ends paging in the direction that was requested.
                        if (isLoadMore){
                            isLastStudentIdDiff = true ;
                        }else{
                            isFirstStudentIdDiff = true ;


                        }

                    }
                    // Reached for every zero status, so the guard is released and the bar for this
                    // direction is hidden; after the first load that is the pull-to-refresh bar.
                    makeRequest = false;
                    hideProgressBar(isLoadMore);
                }
            }

            @Override
            public void onFailed(JSONObject response) {
                // Clearing the guard lets the next scroll retry the request.
                makeRequest = false;
                Util.ShowProggresDialog(context,context.getResources().getString(R.string.general_Failed_error));

            }

            // Hides the load-more or pull-to-refresh bar 300 ms after the response rather than at
            // once.
            private void hideProgressBar(boolean isLoad) {

                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isLoad){
                            loadMore.setVisibility(View.GONE);
                        }else{
                            pullToRefresh.setVisibility(View.GONE);

                        }
                    }
                }, 300);
            }

            @Override
            public void onNoInternetConnection(String message) {
                makeRequest = false;
                Util.ShowProggresDialog(context,context.getResources().getString(R.string.no_internet));

            }

            @Override
            public void onAuth() {
                makeRequest = false;
                Util.ShowProggresDialog(context,context.getResources().getString(R.string.general_Failed_error));

            }

            @Override
            public void onDownLoadFile(ResponseBody response) {

            }

            // Hands the concurrent-user case to the hosting activity, so context must be a
            // BaseActivity.
            @Override
            public void onConcurentUser() {
                ((BaseActivity)context).concurrentUser();
            }
        });

    }

    public void setAdapters(){
        // The adapter reads rows from rankStudentCompetitionsResult, so merges write into that
        // object and call notifyDataSetChanged instead of building a new adapter.
        alAllTimeLeadersAdapter = new AllTimeLeadersAdapter(context,rankStudentCompetitionsResult);
        competitionsRv.setAdapter(alAllTimeLeadersAdapter);
        competitionsRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if(dy > 0){
                    if (alAllTimeLeadersAdapter != null && !isLastStudentIdDiff && !makeRequest){

                        // Fires when the last row is fully visible: with 10 rows, position 9 >= 10
                        // - 1, so the student ID at row 9 becomes lastStudentId. The adapter
                        // position indexes avilableCompetiotions.getRankStudent(), so that list
                        // must hold the rows in adapter order.
                        if (linearLayoutManager.findLastCompletelyVisibleItemPosition() >=  alAllTimeLeadersAdapter.getItemCount()-1 && !isLastStudentIdDiff){
                            lastStudentId = avilableCompetiotions.getRankStudent().get(linearLayoutManager.findLastCompletelyVisibleItemPosition()).getStudentID() ;

                            // Set before the call so that later scroll events skip until a
                            // callback clears it.
                            makeRequest = true ;
                            getAllTimeLeaders(true ,false);
                        }
                    }

                }else{
                    int totalItemCount = linearLayoutManager.findFirstVisibleItemPosition();
                    int lastVisibleItem = alAllTimeLeadersAdapter.getItemCount();
                    // A refresh starts only when scrolling up with the first row fully visible, no
                    // request in flight and the top not yet marked as exhausted; the first row's
                    // student ID becomes the cursor.
                    if(alAllTimeLeadersAdapter!= null && dy < 0   && !isFirstStudentIdDiff && linearLayoutManager.findFirstCompletelyVisibleItemPosition() == 0 && !makeRequest){
                        positionDy = dy ;
                        makeRequest = true ;
                        firstStudentId = avilableCompetiotions.getRankStudent().get(linearLayoutManager.findFirstCompletelyVisibleItemPosition()).getStudentID();
                        getAllTimeLeaders(false  ,false);
                    }
                }
            }
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

                // Sends no request: with the top row fully visible and the list unable to scroll
                // in at least one direction, it only updates firstStudentId from row 0 for the
                // next refresh.
                if ( isFirstItemDisplaying(competitionsRv)){
                    if (positionDy <= 0 && !makeRequest) {
                        if ( alAllTimeLeadersAdapter!= null &&  !isFirstStudentIdDiff && linearLayoutManager.findFirstCompletelyVisibleItemPosition() == 0 ){
                            if (!competitionsRv.canScrollVertically(1) || !competitionsRv.canScrollVertically(-1))
                            {
                                firstStudentId = avilableCompetiotions.getRankStudent().get(linearLayoutManager.findFirstCompletelyVisibleItemPosition()).getStudentID();
                            }
                        }
                    }
                }
                super.onScrollStateChanged(recyclerView, newState);
            }
        });

    }
}
