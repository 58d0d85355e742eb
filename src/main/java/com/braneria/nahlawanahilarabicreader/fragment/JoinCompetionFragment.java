/*
 * Lists the competitions that are available to join in a vertical list and sends join requests to
 * the server. Pages of 50 are loaded when the view is created and again when downward scrolling
 * reaches the last item. The makeRequest flag gates those scroll requests and is cleared when
 * another page may be requested. A successful join marks the student as having a competition and
 * posts "done" on the EventBus, and this fragment is registered on that bus while it is started.
 */
package com.braneria.nahlawanahilarabicreader.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.braneria.nahlawanahilarabicreader.MyApp;
import com.braneria.nahlawanahilarabicreader.R;
import com.braneria.nahlawanahilarabicreader.classes.adapters.JoinedCompAdapter;
import com.braneria.nahlawanahilarabicreader.listener.ServerResponse;
import com.braneria.nahlawanahilarabicreader.model.CompetitionObj;
import com.braneria.nahlawanahilarabicreader.model.CompetitionRequest;
import com.braneria.nahlawanahilarabicreader.model.JoinRequest;
import com.braneria.nahlawanahilarabicreader.ui.activites.login.BaseActivity;
import com.braneria.nahlawanahilarabicreader.utilities.Apis;
import com.braneria.nahlawanahilarabicreader.utilities.Util;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class JoinCompetionFragment extends BaseFragment {
    ProgressBar pullToRefresh;
    RecyclerView competitionsRv;
    JoinedCompAdapter joinedCompAdapter;
    LinearLayoutManager linearLayoutManager;
    /**
     * Total row count from the most recent successful response.
     */
    int numOfAvilableCompetitions = 0;
    ArrayList<CompetitionObj> allCompetions;
    /**
     * True while a request is running or when no more pages should be fetched; the scroll listener
     * requests a page only when it is false.
     */
    boolean makeRequest = false;
    /**
     * Next page to request, starting at 1; it only goes up after a response with at least 50 total
     * rows.
     */
    int page = 1;
    ProgressBar loadMore;

    LinearLayout title_layout;
    TextView comp_name;
    RefreshCompetitionsInterface refreshCompetitions;


    @Override
    public void onLogin(boolean isLogin) {

    }

    @Override
    public void onStart() {
        super.onStart();
        // EventBus only accepts registration from a class that has a @Subscribe method, and
        // onResultReceived meets that requirement.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    interface RefreshCompetitionsInterface {
        void refreshCompetitions();
    }


    /**
     * Stores the listener; the no-argument constructor leaves it null until setListener is called.
     */
    public JoinCompetionFragment(RefreshCompetitionsInterface refreshCompetitions) {
        this.refreshCompetitions = refreshCompetitions;
    }

    public JoinCompetionFragment() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResultReceived(String result) {

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView must run first, because the request callback later uses the RecyclerView and
        // layout manager it sets up.
        View view = inflater.inflate(R.layout.competition_layout, container, false);
        initView(view);
        allCompetions = new ArrayList<>();
        getAvilableCompetitions(true);
        return view;
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putString("change", "change");
        super.onSaveInstanceState(outState);
    }

    public void setListener(RefreshCompetitionsInterface refreshCompetitions) {
        this.refreshCompetitions = refreshCompetitions;
    }

    public void initView(View view) {
        competitionsRv = view.findViewById(R.id.competitionsRv);
        linearLayoutManager = new LinearLayoutManager(context);
        competitionsRv.setHasFixedSize(true);
        comp_name=view.findViewById(R.id.comp_name);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        loadMore = view.findViewById(R.id.loadmore);
        allCompetions = new ArrayList<>();
        pullToRefresh = view.findViewById(R.id.pullto_refresh);
        competitionsRv.setLayoutManager(linearLayoutManager);
        title_layout=view.findViewById(R.id.title_layout);
        title_layout.setVisibility(View.GONE);
        comp_name.setTextSize(16);
        comp_name.setTextColor(context.getResources().getColor(R.color.yellow_color));
    }

    /**
     * On the first call it creates the adapter around allCompetions; on later calls it gives the
     * adapter the list again and refreshes it. Each call also adds another scroll listener.
     */
    public void setAdapter(boolean isFirst) {
        if (isFirst) {
            joinedCompAdapter = new JoinedCompAdapter(context, allCompetions, true, new JoinedCompAdapter.JoinInterface() {
                @Override
                public void onJoinClick(CompetitionObj competitionObj) {
                    joinCompetition(competitionObj);
                }

                @Override
                public void onCompetitionSelected(CompetitionObj competitionObj) {

                }
            });

            competitionsRv.setAdapter(joinedCompAdapter);
        }else {
            joinedCompAdapter.competiotionResult=allCompetions;
            joinedCompAdapter.notifyDataSetChanged();
        }

        competitionsRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(final RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // request the next page once the last item is fully visible
                if (dy > 0 ) {
                    // The check runs only on downward scrolls, and triggers once the last item is
                    // completely visible.
                    if (joinedCompAdapter != null && linearLayoutManager.findLastCompletelyVisibleItemPosition() >= joinedCompAdapter.getItemCount()-1) {
                        if(!makeRequest) {
                            makeRequest =true;
                            getAvilableCompetitions(false);
                        }
                    }
                }
            }
        });

    }



    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);


    }


    /**
     * An error status shows the server's error message in a dialog. On success it sets
     * hasCompetition on the student and posts "done" for subscribers.
     */
    public void joinCompetition(CompetitionObj competitionObj) {
        JoinRequest joinRequest = new JoinRequest();
        joinRequest.setCompetitionID(competitionObj.getCompetitionID());
        serverManger.joinCompetition(Apis.JOIN_COMPETITIONS, joinRequest, new ServerResponse() {
            @Override
            public void onSucess(JSONObject jsonObject) {
                if (parserManger.joinCompetitionResutl(jsonObject).getStatus().getID() != 0) {
                    Util.ShowAlertDialog(context, parserManger.joinCompetitionResutl(jsonObject).getStatus().getErrorMessage());
                } else {
                    MyApp.getStudent().setHasCompetition(true);
                    EventBus.getDefault().post("done");
                }
            }

            @Override
            public void onFailed(JSONObject jsonObject) {
                Util.ShowAlertDialog(context, context.getResources().getString(R.string.general_Failed_error));
            }

            @Override
            public void onNoInternetConnection(String language) {
                Util.ShowAlertDialog(context, language);
            }

            @Override
            public void onAuth() {

            }

            @Override
            public void onConcurentUser() {
                ((BaseActivity)context).concurrentUser();
            }

            @Override
            public void onDownLoadFile(ResponseBody body) {

            }

        });
    }


   /**
    * The first request uses page 1. Any error status or failure clears makeRequest so the next
    * scroll can try again.
    */
   public void getAvilableCompetitions(final boolean isFirst) {
        CompetitionRequest competitionRequest = new CompetitionRequest();
        competitionRequest.setPageNo(page);
        competitionRequest.setPageSize(50);
        serverManger.getAvilableComp(Apis.GET_AVILABLE_COMP, competitionRequest, new ServerResponse() {
            @Override
            public void onSucess(JSONObject jsonObject) {

                // The response is dropped if the fragment has lost its context by the time it
                // arrives.
                if(context == null)
                    return;
               if (parserManger.competitionWithPageSize(jsonObject).getStatus().getID() != 0) {
                    makeRequest = false;
                    Util.ShowAlertDialog(context, parserManger.competitionWithPageSize(jsonObject).getStatus().getErrorMessage());
                } else {
                    // Fewer than 50 total rows fit on one page, so the list is replaced and
                    // makeRequest stays true, which stops further scroll requests. For example, 12
                    // rows give 12 items and no more loading.
                    if( parserManger.competitionWithPageSize(jsonObject).getData().getTotalRows() < 50){
                        allCompetions.clear();
                        numOfAvilableCompetitions =   parserManger.competitionWithPageSize(jsonObject).getData().getTotalRows();
                        allCompetions.addAll(parserManger.competitionWithPageSize(jsonObject).getData().getData());
                        makeRequest =true;
                        setAdapter(isFirst);

                    }else {
                       // With 50 or more total rows, the page is appended and page advances. For
                       // example, with 120 rows the first response adds 50 and sets page to 2, and
                       // the next scroll to the end requests page 2.
                       page++;
                       makeRequest = false;
                       numOfAvilableCompetitions =   parserManger.competitionWithPageSize(jsonObject).getData().getTotalRows();
                       allCompetions.addAll(parserManger.competitionWithPageSize(jsonObject).getData().getData());
                       setAdapter(isFirst);
                   }
                }
            }

            @Override
            public void onFailed(JSONObject jsonObject) {
                // The flag is cleared before the context check, so scrolling can request again
                // even if the dialog is skipped.
                makeRequest = false;
                if(context == null)
                    return;
                Util.ShowAlertDialog(context, context.getResources().getString(R.string.general_Failed_error));
            }

            @Override
            public void onNoInternetConnection(String language) {
                // The callback's string argument is shown directly as the dialog message.
                Util.ShowAlertDialog(context, language);
            }

            @Override
            public void onAuth() {
                authenticateAccount();
            }

            @Override
            public void onConcurentUser() {

            }

            @Override
            public void onDownLoadFile(ResponseBody body) {

            }

        });
    }
}
