/*
 * Lists the competitions available to the student in a vertical list, loads them from the server
 * page by page as the user scrolls, and lets the student join one. onCreateView requests page 1.
 * The response callback fills allCompetions and calls setAdapter, which creates the adapter on the
 * first response and refreshes it afterwards; setAdapter also adds the scroll listener that
 * requests more. The makeRequest flag gates scroll-triggered requests, and page advances only when
 * the server reports at least 50 rows. A successful join flags the student and posts "done" on the
 * default EventBus.
 */
package com.braneria.nahlawanahilarabicreader.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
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
import com.braneria.nahlawanahilarabicreader.utilities.Constants;
import com.braneria.nahlawanahilarabicreader.utilities.Util;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Relies on BaseFragment for context, serverManger, parserManger and authenticateAccount.
 */
public class JoinCompetionFragment extends BaseFragment {

    RecyclerView competitionsRv;
    LinearLayoutManager linearLayoutManager;
    TextView comp_name;

    /**
     * Backing list shared with JoinedCompAdapter; it is assigned in initView and then replaced by
     * a new list in onCreateView before the first request.
     */
    ArrayList<CompetitionObj> allCompetions;
    JoinedCompAdapter joinedCompAdapter;
    /**
     * Total row count taken from the most recent successful response.
     */
    int numOfAvilableCompetitions = 0;
    RefreshCompetitionsInterface refreshCompetitions;


    /**
     * When true, scrolling does not start a request. It is set when a scroll request starts and
     * when the whole list arrived in one response; it is cleared after a paged response or a
     * failure.
     */
    boolean makeRequest = false;

    ProgressBar loadMore;
    /**
     * Next page to request; it advances only in the branch for 50 or more total rows.
     */
    int page = 1;
    ProgressBar pullToRefresh;
    LinearLayout title_layout;


    /**
     * The no-argument constructor leaves the listener null until setListener is called.
     */
    public JoinCompetionFragment(RefreshCompetitionsInterface refreshCompetitions) {

        this.refreshCompetitions = refreshCompetitions;
    }

    public JoinCompetionFragment() {

    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered in onStart and again in onResume, and unregistered in onPause, so String
        // events are delivered while the fragment is resumed.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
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
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onLogin(boolean result) {

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // initView runs before the request because the callback reaches competitionsRv through
        // setAdapter.
        View v = inflater.inflate(R.layout.competition_layout, container, false);
        initView(v);
        allCompetions = new ArrayList<>();
        // true makes the first successful response create the adapter rather than refresh it.
        getAvilableCompetitions(true);


        return v;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        outState.putString("change", "change");
        super.onSaveInstanceState(outState);
    }

    public void setListener(RefreshCompetitionsInterface refreshCompetitions) {

        this.refreshCompetitions = refreshCompetitions;
    }

    public void initView(View v) {
        competitionsRv = v.findViewById(R.id.competitionsRv);

        linearLayoutManager = new LinearLayoutManager(context);
        competitionsRv.setHasFixedSize(true);
        comp_name = v.findViewById(R.id.comp_name);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        loadMore = v.findViewById(R.id.loadmore);
        allCompetions = new ArrayList<>();
        pullToRefresh = v.findViewById(R.id.pullto_refresh);
        competitionsRv.setLayoutManager(linearLayoutManager);
        title_layout = v.findViewById(R.id.title_layout);
        title_layout.setVisibility(View.GONE);
        comp_name.setTextSize(16);
        comp_name.setTextColor(context.getResources().getColor(R.color.yellow_color));

    }


    /**
     * With isFirst, creates an adapter bound to allCompetions whose join button calls
     * joinCompetition; otherwise repoints the existing adapter at allCompetions and redraws. Every
     * call adds the paging scroll listener.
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

        } else {

            joinedCompAdapter.competiotionResult = allCompetions;
            joinedCompAdapter.notifyDataSetChanged();
        }


        competitionsRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {

                super.onScrolled(recyclerView, dx, dy);
                // request the next page once scrolled down to the last item
                if (dy > 0) {


                    // Example: with 10 items, reaching index 9 while scrolling down starts a
                    // request. The flag is set first so that further scroll events do not start
                    // duplicates while it is pending.
                    if (joinedCompAdapter != null && (linearLayoutManager.findLastCompletelyVisibleItemPosition() >= joinedCompAdapter.getItemCount() - 1) && !makeRequest) {
                        makeRequest = true;
                        getAvilableCompetitions(false);


                    }


                }
            }


        });

    }


    @Override
    public void setMenuVisibility(boolean menuVisibility) {
        super.setMenuVisibility(menuVisibility);

    }


    /**
     * Sends the competition ID. On success, it marks the student as having a competition and posts
     * the String "done" on the default EventBus; on error, it shows the server message or a
     * generic failure in a dialog.
     */
    public void joinCompetition(CompetitionObj comp) {
        JoinRequest req = new JoinRequest();

        req.setCompetitionID(comp.getCompetitionID());

        serverManger.joinCompetition(Apis.JOIN_COMPETITIONS, req, new ServerResponse() {
            @Override
            public void onSucess(JSONObject jsonObject) {

                if (parserManger.joinCompetitionResutl(jsonObject).getStatus().getID() != Constants.SUCCESS) {
                    Util.ShowAlertDialog(context, parserManger.joinCompetitionResutl(jsonObject).getStatus().getErrorMessage());
                } else {
                    MyApp.getStudent().setHasCompetition(true);
                    EventBus.getDefault().post("done");


                }
            }

            @Override
            public void onDownLoadFile(ResponseBody responseBody) {

            }

            @Override
            public void onFailed(JSONObject jsonObject) {
                Util.ShowAlertDialog(context, context.getResources().getString(R.string.general_Failed_error));
            }

            @Override
            public void onNoInternetConnection(String Error) {
                Util.ShowAlertDialog(context, Error);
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
     * Receives String events on the main thread, including the "done" posted after a join, but
     * only while registered, which is between onResume and onPause.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResultReceived(String message) {


    }

    /**
     * Requests the current page with Constants.PAGE_SIZE rows. isFirst is passed through to
     * setAdapter and decides between creating and refreshing the adapter.
     */
    public void getAvilableCompetitions(boolean isFirst) {
        CompetitionRequest req = new CompetitionRequest();

        req.setPageNo(page);
        req.setPageSize(Constants.PAGE_SIZE);

        serverManger.getAvilableComp(Apis.GET_AVILABLE_COMP, req, new ServerResponse() {
            @Override
            public void onSucess(JSONObject jsonObject) {


                // A null context means the fragment is detached, so the response is dropped
                // without touching makeRequest.
                if (context == null) {
                    return;
                }
                if (parserManger.competitionWithPageSize(jsonObject).getStatus().getID() != Constants.SUCCESS) {
                    makeRequest = false;
                    Util.ShowAlertDialog(context, parserManger.competitionWithPageSize(jsonObject).getStatus().getErrorMessage());


                } else {

                    // Under 50 total rows, the response replaces the whole list and makeRequest
                    // stays true, so scrolling asks for nothing more; for example, 30 rows are all
                    // shown at once. With 120 rows, the page is appended, page becomes 2 and
                    // scrolling may request again.
                    if (parserManger.competitionWithPageSize(jsonObject).getData().getTotalRows() < 50) {
                        allCompetions.clear();
                        numOfAvilableCompetitions = parserManger.competitionWithPageSize(jsonObject).getData().getTotalRows();
                        allCompetions.addAll(parserManger.competitionWithPageSize(jsonObject).getData().getData());
                        makeRequest = true;
                        setAdapter(isFirst);
                    } else {

                        page = page + 1;
                        makeRequest = false;
                        numOfAvilableCompetitions = parserManger.competitionWithPageSize(jsonObject).getData().getTotalRows();
                        allCompetions.addAll(parserManger.competitionWithPageSize(jsonObject).getData().getData());
                        setAdapter(isFirst);
                    }

                }
            }

            @Override
            public void onDownLoadFile(ResponseBody responseBody) {

            }

            @Override
            public void onFailed(JSONObject jsonObject) {
                // Cleared before the context check, so the next scroll to the end retries the same
                // page even if the fragment is detached.
                makeRequest = false;
                if (context == null) {
                    return;
                }
                Util.ShowAlertDialog(context, context.getResources().getString(R.string.general_Failed_error));


            }

            @Override
            public void onNoInternetConnection(String Error) {
                // Shows the error text supplied by the callback.
                Util.ShowAlertDialog(context, Error);

            }

            @Override
            public void onAuth() {
                // Delegates re-authentication to the base fragment's authenticateAccount.
                authenticateAccount();
            }

            @Override
            public void onConcurentUser() {

            }
        });


    }

    /**
     * Callback type accepted by the constructor and by setListener.
     */
    interface RefreshCompetitionsInterface {
        void refreshCompetitions();
    }


}
