/*
 * Lists the titles the student has written reflections for, fetched 50 per page from the server
 * and shown in a grid with unblocked titles ahead of blocked ones. Creating the view builds the
 * widgets and the adapter, then requests page 1. The adapter's load-more callback adds a
 * placeholder row and requests the next page. Each response is split into the static blocked and
 * unblocked lists, and the visible list is rebuilt from them. setError rolls back a failed page
 * request so a later scroll can ask for it again, and tapping a title opens the reflection dialog
 * unless the title is blocked or locked.
 */
package com.braneria.nahlawanahilarabicreader.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.braneria.nahlawanahilarabicreader.MyApp;
import com.braneria.nahlawanahilarabicreader.R;
import com.braneria.nahlawanahilarabicreader.classes.MyTextView;
import com.braneria.nahlawanahilarabicreader.classes.adapters.LibraryTitlesAdapter;
import com.braneria.nahlawanahilarabicreader.listener.OnRecyclerItemClick;
import com.braneria.nahlawanahilarabicreader.listener.ServerResponse;
import com.braneria.nahlawanahilarabicreader.model.HasReflectionRequest;
import com.braneria.nahlawanahilarabicreader.model.MyReflectionsResult;
import com.braneria.nahlawanahilarabicreader.model.Subject;
import com.braneria.nahlawanahilarabicreader.model.Title;
import com.braneria.nahlawanahilarabicreader.utilities.Apis;
import com.braneria.nahlawanahilarabicreader.utilities.Constants;
import com.braneria.nahlawanahilarabicreader.utilities.Util;
import com.braneria.nahlawanahilarabicreader.views.MyBounceInterpolator;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * Acts as the click listener for the retry button and as the adapter's item-click listener.
 */
public class MyReflctionsFragment extends BaseFragment   implements View.OnClickListener, OnRecyclerItemClick {

    Context context;
    TextView welcomeMessageTextView ;
    /**
     * Backing list handed to the adapter. After each successful response it holds the unblocked
     * titles followed by the blocked ones, plus, while a page is loading, one placeholder row
     * whose title ID is -1.
     */
    List<Title> titles;
    private RecyclerView recyclerView = null;
    TextView subjectNameTextView;
    TextView textViewResult = null;
    Button buttonRetry = null;
    ProgressBar progressBar = null;
    ImageView avatarImageView;
    /**
     * Static, so shared by every instance of this fragment; initView replaces the adapter and both
     * lists with new objects each time a view is created.
     */
    static LibraryTitlesAdapter adapter;
    /**
     * Blocked and unblocked titles collected across all pages loaded so far. They are cleared only
     * when page 1 arrives, so their combined size can be compared with the server's total row
     * count.
     */
    static ArrayList<Title> blockedListTitles;
    static ArrayList<Title> unBlockedListTitles;
    View readingLevelView;
    /**
     * Set once a matching new-feature entry is found and never reset afterwards.
     */
    boolean isFound = false;
    ImageView newFeatuer;

    ProgressBar loadMore;
    /**
     * Page number sent with the next request; raised before a load-more request and lowered again
     * by setError if that request fails.
     */
    int pageNo = 1;
    public Subject subject;
    View subjectBackgroundView;
    ImageView subjectImageView;
    MyTextView showMoreTextView;
    /**
     * Position of the title whose dialog was last opened.
     */
    int cPosition = 0;
    public MyReflctionsFragment() {
        // Required empty public constructor
    }

    @Override
    public boolean getUserVisibleHint() {
        Util.hideKeyboard(getActivity());
        return super.getUserVisibleHint();

    }


    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_games, container, false);
        context = getActivity();
        titles = new ArrayList<>();
        initView(rootView);
        // Requests the first page at once, since pageNo starts at 1.
        getHasReflection();
        return rootView;
    }
    /**
     * Bounces the header text into view after a 200 ms start offset, with the motion shaped by the
     * custom bounce interpolator.
     */
    void animateView (){
        MyBounceInterpolator interpolator = new MyBounceInterpolator(0.2, 50);
        Animation myAnim = AnimationUtils.loadAnimation(context, R.anim.bounce_center);
        myAnim.setInterpolator(interpolator);
        myAnim.setStartOffset(200);
        welcomeMessageTextView.startAnimation(myAnim);
    }
    /**
     * Shows the new-feature badge only if the student's release info holds an entry flagged for
     * display whose version equals Constants.THREE_TOW_VERSION, compared as text and ignoring
     * case. A matching entry makes the badge appear 500 ms later with an up-and-down animation;
     * otherwise the badge is hidden.
     */
    public void isNew(){
        for (int i = 0; i < MyApp.getStudent().getNewFeaturesRealeseVersionInfo().size(); i++) {
            if (MyApp.getStudent().getNewFeaturesRealeseVersionInfo().get(i).isShowNewFeatures() &&
                    MyApp.getStudent().getNewFeaturesRealeseVersionInfo().get(i).getVersion().equalsIgnoreCase("" + Constants.THREE_TOW_VERSION)) {
                isFound = true;
                break;
            }
        }
        if (isFound) {

            // The handler uses the looper of the calling thread, which is the main thread here
            // because initView calls this method while the view is created.
            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    newFeatuer.setVisibility(View.VISIBLE);
                    Util.upDownAnimationImage(context, newFeatuer);
                }
            }, 500);


        } else {
            newFeatuer.setVisibility(View.GONE);

        }
    }

    /**
     * Initialise all views
     */
    private void initView(View rootView){
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        subjectNameTextView = (TextView) rootView.findViewById(R.id.subjectNameTextView);
        welcomeMessageTextView = (TextView) rootView.findViewById(R.id.header);
        welcomeMessageTextView.setText(context.getResources().getString(R.string.my_reflection_title));
        // The header must be looked up first, because animateView animates that view.
        animateView();
        textViewResult = (TextView) rootView.findViewById(R.id.textViewResult);
        buttonRetry = (Button) rootView.findViewById(R.id.retryBtn);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
        subjectBackgroundView = rootView.findViewById(R.id.subjectBackgroundView);
        subjectBackgroundView.setBackgroundColor(context.getResources().getColor(R.color.reflection_color));
        // New lists for each created view, which also drops titles left in the static lists by an
        // earlier instance.
        blockedListTitles = new ArrayList<>();
        showMoreTextView = (MyTextView) rootView.findViewById(R.id.showMoreTextView);
        showMoreTextView.setVisibility(View.GONE);
        unBlockedListTitles = new ArrayList<>();
        newFeatuer = (ImageView) rootView.findViewById(R.id.newFeatuer);
        newFeatuer.setTag(Constants.THREE_TOW_VERSION);

        subjectImageView = (ImageView)rootView.findViewById(R.id.subjectImageView);
        subjectImageView.setImageResource(R.drawable.reflections);

        loadMore = (ProgressBar) rootView.findViewById(R.id.load_more);
        buttonRetry.setOnClickListener(this);
        subjectNameTextView.setText(context.getResources().getString(R.string.my_reflection));
        // The adapter is given this same titles list object, so every change to the list has to be
        // followed by a notify call on the adapter.
        adapter = new LibraryTitlesAdapter(context,titles,true,this);
        adapter.setLoadMoreListener(new LibraryTitlesAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Posting moves the list change out of the current callback and onto the
                // RecyclerView's queue, so the row is not inserted in the middle of a scroll or
                // layout pass.
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        // Without a network nothing is queued, and the page number stays as it is.
                        if (Util.isNetworkAvailable(context) ) {
                            pageNo = pageNo + 1;
                            // placeholder item for the loading row
                            Title title = new Title();
                            // The ID -1 marks this row as the loading placeholder; the success
                            // handler and setError both look for it at the end of the list and
                            // remove it.
                            title.setTitleID(-1);
                            titles.add(title);
                            adapter.notifyItemInserted(titles.size() - 1);
                            loadMore.setVisibility(View.VISIBLE);
                            getHasReflection();
                        }


                    }
                });

            }
        });
        if (Util.isOrientationPortrait(context) && Util.isTablet(context)) {
        } else if (!Util.isOrientationPortrait(context)) {
        } else if (Util.isTablet(context)) {
        }
        recyclerView.setHasFixedSize(true);
        // The number of grid columns comes from Util, and the fixed-size flag tells the
        // RecyclerView that item changes do not resize it.
        recyclerView.setLayoutManager(new GridLayoutManager(context,Util.returnNumOfCloumnsInListSpan()));
        recyclerView.setAdapter(adapter);




        // Must run after newFeatuer has been looked up above.
        isNew();
    }

    @Override
    public void onClick(View v) {
        // Retry reloads the current pageNo, which setError has already stepped back after a failed
        // load-more.
        if (v.getId() == R.id.retryBtn){
            getHasReflection();
        }

    }


    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Requests one page of 50 titles with reflections for the current pageNo; the callbacks either
     * update the list or report the problem through setError.
     */
    public void getHasReflection(){

        HasReflectionRequest hasReflectionRequest = new HasReflectionRequest();
        hasReflectionRequest.setPageNo(pageNo);
        hasReflectionRequest.setPageSize(50);
        serverManger.getHasReflection(Apis.GET_TITLES_HAS_REFLECTION, hasReflectionRequest, new ServerResponse() {
            @Override
            public void onSucess(JSONObject response)  {
                MyReflectionsResult result = parserManger.myReflectionsResult(response);
                // Status ID 0 is treated as success; any other status shows the general error with
                // the retry button visible.
                if (result.getStatus().getID() == 0) {

                    // Loading page 1 starts the collection over, so a reload does not duplicate
                    // titles already collected.
                    if (pageNo == 1 ) {
                        blockedListTitles.clear();
                        unBlockedListTitles.clear();
                    }
                    for (int i = 0; i < result.getData().getData().size(); i++) {

                        Title title = new Title();
                        title = result.getData().getData().get(i);
                        // Each title goes to exactly one of the two lists, chosen by its blocked
                        // flag.
                        if (title.isBlocked()) {
                            blockedListTitles.add(title);
                        } else {
                            unBlockedListTitles.add(title);
                        }
                    }
                    // Removes the loading placeholder added by the load-more callback; it can only
                    // be present while pageNo is above 1.
                    if(titles.size()>0 && pageNo >1 &&  titles.get(titles.size()-1).getTitleID() == -1){
                        titles.remove(titles.size() - 1);
                    }
                    if (unBlockedListTitles.size() > 0) {
                        titles.addAll(unBlockedListTitles);

                    }
                    // Example: with 120 total rows, pages 1 and 2 bring 100 titles, so more data
                    // stays available; page 3 adds 20, the sum reaches 120, and load-more is
                    // switched off.
                    if (unBlockedListTitles.size() + blockedListTitles.size() >= result.getTotalRows()){
                        adapter.setMoreDataAvailable(false);
                        loadMore.setVisibility(View.GONE);
                        titles.clear();
                        titles.addAll(unBlockedListTitles);
                        titles.addAll(blockedListTitles);
                        adapter.notifyList(titles);
                    }else {
                        adapter.setMoreDataAvailable(true);
                        loadMore.setVisibility(View.VISIBLE);
                    }

                    loadMore.setVisibility(View.GONE);

                    // The visible list is rebuilt from the two collections instead of being
                    // appended to, so blocked titles stay after all unblocked ones however many
                    // pages have arrived.
                    if (titles.size() > 0) {
                        titles.clear();
                        titles.addAll(unBlockedListTitles);
                        titles.addAll(blockedListTitles);
                        adapter.notifList((ArrayList<Title>) titles);
                        progressBar.setVisibility(View.GONE);
                        buttonRetry.setVisibility(View.GONE);
                        textViewResult.setVisibility(View.GONE);
                    } else {
                        // With no titles to show, the empty-result text appears and the retry
                        // button stays hidden.
                        setError(R.string.refl, View.GONE);

                    }
                } else {
                    setError(R.string.general_Failed_error, View.VISIBLE);

                }

            }

            @Override
            public void onFailed(JSONObject object) {
                // Failure and lost connection both hide the loading indicator and go through
                // setError, which rolls back a pending page.
                loadMore.setVisibility(View.GONE);
                setError(R.string.general_Failed_error, View.VISIBLE);
            }

            @Override
            public void onNoInternetConnection(String message) {
                loadMore.setVisibility(View.GONE);
                setError(R.string.general_Failed_error, View.VISIBLE);
            }

            @Override
            public void onAuth() {

            }

            @Override
            public void onConcurentUser() {

            }

            @Override
            public void onDownLoadFile(ResponseBody response) {


            }


        });
    }



    /**
     * With an empty list, shows the given message and sets the retry button to the given
     * visibility, but only while the fragment is attached, so that getResources can be used. With
     * titles already shown and a later page pending, it removes the last row, which is the loading
     * placeholder, and steps pageNo back so the next load-more asks for the same page again.
     * Returns at once if onCreateView has not yet set the context.
     */
    private void setError(int error , int viewVisable) {
        if (context == null)
            return;
        if (titles.size() == 0) {
            progressBar.setVisibility(View.GONE);
            if (isAdded()) {
                textViewResult.setText(getResources().getString(error));
                textViewResult.setVisibility(View.VISIBLE);
                buttonRetry.setVisibility(viewVisable);
            }
        } else {
            if (pageNo > 1 ) {
                titles.remove(titles.size() - 1);
                pageNo = pageNo - 1;
                adapter.notifyDataChanged();

            }
        }

    }

    @Override
    public void onItemClick(View view, int position) {

            // Position indexes the same titles list that the adapter displays; a blocked title
            // only shows an alert.
            if ( titles.get(position).isBlocked()) {
                Util.ShowAlertDialogWithIntent(context, context.getResources().getString(R.string.blocked_teacher_message), false,null);

            } else {
                cPosition = position;
                // An unlocked title opens the reflection dialog for that title, and a locked one
                // calls showDialog instead.
                if (!titles.get(position).isLocked()) {
                    MyReflectionPopUp teacherPopup = new MyReflectionPopUp(titles.get(cPosition));
                    teacherPopup.show(getFragmentManager(), "Reflection");
                }else {
                    showDialog();
                }

            }


        }

    @Override
    public void onLogin(boolean status) {

    }

}
