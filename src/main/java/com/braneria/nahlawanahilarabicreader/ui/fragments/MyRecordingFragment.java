/*
 * Lists the titles the student has recordings for in a grid, fetched page by page from the server.
 * onCreateView sets up the views, and loadDataFromServer requests page 1. When the adapter reports
 * the end of the list, pageNo is raised, a placeholder title with ID -1 is appended and the next
 * page is requested. A response with success status is split into unblocked and blocked titles,
 * which are collected in two static lists, and titles is rebuilt with unblocked titles first and
 * blocked ones after. setError either shows a message when nothing is listed or rolls back a
 * pending page. Tapping a title shows a blocked message, opens its info, or calls showDialog when
 * it is locked.
 */
package com.braneria.nahlawanahilarabicreader.ui.fragments;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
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
import com.braneria.nahlawanahilarabicreader.classes.adapters.LibraryTitlesAdapter;
import com.braneria.nahlawanahilarabicreader.listener.OnRecyclerItemClick;
import com.braneria.nahlawanahilarabicreader.listener.ServerResponse;
import com.braneria.nahlawanahilarabicreader.model.MyRecordingRequest;
import com.braneria.nahlawanahilarabicreader.model.Subject;
import com.braneria.nahlawanahilarabicreader.model.Title;
import com.braneria.nahlawanahilarabicreader.model.TitleRecordingResult;
import com.braneria.nahlawanahilarabicreader.ui.activites.login.BaseActivity;
import com.braneria.nahlawanahilarabicreader.utilities.Apis;
import com.braneria.nahlawanahilarabicreader.utilities.Constants;
import com.braneria.nahlawanahilarabicreader.utilities.Util;
import com.braneria.nahlawanahilarabicreader.views.MyBounceInterpolator;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;

public class MyRecordingFragment extends BaseFragment implements View.OnClickListener{

    Context context;
    public Subject subject;
    private RecyclerView recyclerView = null;
    TextView textViewResult = null;
    Button buttonRetry = null;
    ProgressBar progressBar = null;
    LibraryTitlesAdapter adapter;
    /**
     * Page number sent with each request, starting at 1. It is raised before a load-more request
     * and lowered again by setError when that page fails.
     */
    int pageNo = 1;
    /**
     * Position of the last tapped title, used to read its ID and its lock state.
     */
    int cPosition = 0;
    /**
     * Passed to LibraryTitlesAdapter and afterwards only cleared and refilled, never reassigned.
     */
    List<Title> titles;
    TextView subjectNameTextView, welcomeMessageTextView;
    ImageView avatarImageView,subjectImageView;
    ProgressBar loadMore;
    View readingLevelView,subjectBackgroundView;
    Call<TitleRecordingResult> resultCall;

    @Override
    public View onCreateView(
            final LayoutInflater inflater,
            final ViewGroup container,
            final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_library_titles, container, false);
        // Captured here; setError returns early while it is null or the screen has been left.
        context=getActivity();
        subject=new Subject();
        subject.setTitles(new ArrayList<Title>());
        titles = new ArrayList<>();
        // initView must run first, because updateUI and animateView use views it looks up; the
        // request is started last, once the adapter is attached.
        initView(view);
        updateUI();
        animateView();
        loadDataFromServer();
        return view;
    }

    private void updateUI() {
        // Any exception while setting the header is printed and ignored, so the rest of the setup
        // still runs.
        try {
            welcomeMessageTextView.setText(getResources().getString(R.string.all_recording_books));
            subjectImageView.setVisibility(View.GONE);

        }catch (Exception ex){ex.printStackTrace();}
    }
    @Override
    public void onLogin(boolean go) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Same avatar rule as the folders screen: Nahil only when a student exists with avatar ID
        // Constants.NAHIL, otherwise Nahla.
        if(MyApp.student!=null&&MyApp.getStudent().getAvatarID()== Constants.NAHIL)
            avatarImageView.setImageResource(R.drawable.nahil_dashboard);
        else
            avatarImageView.setImageResource(R.drawable.nahla_browse);
    }
    void animateView(){

        MyBounceInterpolator interpolator = new MyBounceInterpolator(0.2, 50);
        Animation myAnim = AnimationUtils.loadAnimation(context, R.anim.bounce_center);
        myAnim.setInterpolator(interpolator);
        myAnim.setStartOffset(200);
        welcomeMessageTextView.startAnimation(myAnim);
    }
    /**
     * Static, so every instance of this fragment uses the same two lists. initView replaces both
     * with new lists, and a page-1 response clears them. Between those points they hold the titles
     * of every page fetched.
     */
    static ArrayList<Title> unBlockedListTitles;
    static ArrayList<Title> blockedListTitles;
    private void initView(View view) {
        recyclerView = view.findViewById(R.id.recycler_view);
        subjectNameTextView = view.findViewById(R.id.subjectNameTextView);
        welcomeMessageTextView = view.findViewById(R.id.welcomeMessageTextView);
        textViewResult = view.findViewById(R.id.textViewResult);
        buttonRetry = view.findViewById(R.id.retryBtn);
        progressBar = view.findViewById(R.id.progressBar);
        unBlockedListTitles = new ArrayList<>();
        loadMore = view.findViewById(R.id.load_more);
        loadMore.setVisibility(View.GONE);
        blockedListTitles=new ArrayList<>();
        subjectBackgroundView = view.findViewById(R.id.subjectBackgroundView);
        readingLevelView =view.findViewById(R.id.readingLevelView);
        readingLevelView.setVisibility(View.GONE);
        avatarImageView=view.findViewById(R.id.avatarImageView);
        subjectImageView=view.findViewById(R.id.subjectImageView);
        buttonRetry.setOnClickListener(this);
        adapter = new LibraryTitlesAdapter(context, titles, new OnRecyclerItemClick() {
            @Override
            public void onItemClick(View itemView, int position) {
                // Blocked titles only show the blocked message and never open. For other titles
                // the lock state decides between opening the title info and showDialog.
                if(titles.get(position).isBlocked())
                    Util.ShowAlertDialogWithIntent(context,context.getResources().getString(R.string.blocked_teacher_message),false,null);
                else {
                    cPosition = position;
                    if (!titles.get(cPosition).isLocked()) {
                        ((BaseActivity) context).openTitleInfo (titles.get(cPosition).getTitleID(), new TitleInfoFragment.OnManageTitleListener() {
                            @Override
                            public void onLogActivitesCompleted(boolean isCompleted) {

                            }

                            @Override
                            public void onRemoveFromFavorite(boolean isRemoved) {

                            }
                        });
                    } else {
                        showDialog();
                    }
                }
            }
        });
        adapter.setLoadMoreListener(new LibraryTitlesAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Deferred with post, so titles and the adapter change on a later pass of the main
                // thread rather than inside the adapter callback that reported the end of the
                // list.
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {

                        // Without a network the request is skipped and pageNo stays the same, so a
                        // later load-more asks for the same page.
                        if(Util.isNetworkAvailable(context)) {
                            pageNo = pageNo + 1;
                            // placeholder item shown while the next page loads
                            Title title = new Title();
                            // Example: after a first page of 20 titles, load-more sets pageNo to 2
                            // and titles holds 21 items, the last one this placeholder. A
                            // successful reply rebuilds titles from the two lists without it, and
                            // a failure removes it in setError.
                            title.setTitleID(-1);
                            titles.add(title);
                            adapter.notifyItemInserted(titles.size() - 1);
                            loadMore.setVisibility(View.VISIBLE);
                            getTitlesHasRecording();
                        }
                    }
                });
            }
        });
        recyclerView.setHasFixedSize(true);
        // The number of grid columns comes from Util.returnNumOfCloumnsInList.
        recyclerView.setLayoutManager(new GridLayoutManager(context, Util.returnNumOfCloumnsInList()));
        recyclerView.setAdapter(adapter);
    }

    /**
     * With a network it hides the retry state, shows the progress bar and requests only if nothing
     * is listed yet. Without one it shows the retry button and the result text instead.
     */
    private void loadDataFromServer() {

        if (Util.isNetworkAvailable(context)) {
            buttonRetry.setVisibility(View.GONE);
            textViewResult.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            if(titles.size()==0) {
                getTitlesHasRecording();
            }
        } else {
            buttonRetry.setVisibility(View.VISIBLE);
            textViewResult.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {

    }

    public void getTitlesHasRecording(){

        // The request carries the fixed Constants.PAGE_SIZE and the current pageNo, so the page
        // must be set before this call.
        MyRecordingRequest request=new MyRecordingRequest();
        request.setPageSize(Constants.PAGE_SIZE);
        request.setPageNo(pageNo);
        if ( resultCall!= null){
            resultCall.cancel();
        }
        new Gson();


        // The request goes through serverManger and the reply is read through parserManger, both
        // inherited from BaseFragment; the status, data, titles and total rows are all read
        // through parserManger.recordingParser.
        serverManger.getTitlesHasRecording(Apis.GET_TITLES_HAS_RECORDING,request, new ServerResponse() {
            @Override
            public void onSucess(JSONObject jsonObject) {

                // A status ID other than 0 means the server reported an error. Its message is
                // shown and setError rolls back the pending page.
                if (parserManger.recordingParser(jsonObject).getStatus().getID() != Constants.SUCCESS) {
                    Util.ShowAlertDialogWithIntent(context, parserManger.recordingParser(jsonObject).getStatus().getErrorMessage(), false, null);
                    setError(R.string.general_Failed_error, View.VISIBLE);

                } else {
                    // A page-1 reply starts the collection over, so a fresh load does not keep
                    // titles from an earlier one.
                    if (pageNo==1) {
                        blockedListTitles.clear();
                        unBlockedListTitles.clear();
                    }
                    if(parserManger.recordingParser(jsonObject).getData().getTitles()!=null) {
                        // Every title of this page is sorted by isBlocked into one of the two
                        // collected lists, which keep growing across pages.
                        for (int index = 0; index < parserManger.recordingParser(jsonObject).getData().getTitles().size(); index++) {
                            Title title = new Title();
                            title = parserManger.recordingParser(jsonObject).getData().getTitles().get(index);
                            if (title.isBlocked())
                                blockedListTitles.add(title);
                            else
                                unBlockedListTitles.add(title);
                        }


                    }
                    if(parserManger.recordingParser(jsonObject).getData().getTitles()!=null) {
                        titles.addAll(unBlockedListTitles);
                    }
                    if(parserManger.recordingParser(jsonObject).getData().getTitles()!=null){
                        // Loading stops once the collected count reaches the server's total row
                        // count. Example: with a total of 25, pages bringing 20 and then 5 titles
                        // give 25, so no further load-more is offered and the full list is shown.
                        if (unBlockedListTitles.size()+blockedListTitles.size() >= parserManger.recordingParser(jsonObject).getData().getTotalRows()) {
                            adapter.setMoreDataAvailable(false);
                            loadMore.setVisibility(View.GONE);
                            titles.clear();
                            titles.addAll(unBlockedListTitles);
                            titles.addAll(blockedListTitles);
                            adapter.notifyList(titles);
                        } else {
                            adapter.setMoreDataAvailable(true);
                            loadMore.setVisibility(View.VISIBLE);
                        }
                    }

                    // The load-more indicator is hidden after every successful page, whichever
                    // branch ran above.
                    loadMore.setVisibility(View.GONE);
                    // The list is rebuilt from only the two collected lists, unblocked first and
                    // then blocked, which also drops the placeholder item.
                    if (titles.size() > 0) {
                        titles.clear();
                        titles.addAll(unBlockedListTitles);
                        titles.addAll(blockedListTitles);
                        adapter.notifyDataChanged();
                        progressBar.setVisibility(View.GONE);
                        buttonRetry.setVisibility(View.GONE);
                        textViewResult.setVisibility(View.GONE);
                    } else {
                        // An empty result shows the no-recording text with the retry button
                        // hidden, since retrying would not change it.
                        setError(R.string.no_recording, View.GONE);
                    }

                    if(parserManger.recordingParser(jsonObject).getData().getTitles()!=null) {

                        subjectNameTextView.setText(parserManger.recordingParser(jsonObject).getData().getName());
                        // Color.parseColor throws IllegalArgumentException when the color code is
                        // not a valid color string.
                        subjectBackgroundView.setBackgroundColor(Color.parseColor(parserManger.recordingParser(jsonObject).getData().getColorCode()));
                        // Picasso shows the my_record drawable until the server icon has loaded.
                        Picasso.with(context).load(parserManger.recordingParser(jsonObject).getData().getIconPath()).placeholder(R.drawable.my_record).into(subjectImageView);
                        subjectImageView.setVisibility(View.VISIBLE);

                    }
                }
            }

            @Override
            public void onFailed(JSONObject jsonObject) {
                // Request failures and missing connectivity both go to setError with the retry
                // button made visible.
                setError(R.string.general_Failed_error, View.VISIBLE);
            }

            @Override
            public void onNoInternetConnection(String message) {
                setError(R.string.general_Failed_error, View.VISIBLE);
            }

            @Override
            public void onAuth() {

            }

            @Override
            public void onConcurentUser() {

                ((BaseActivity) context).concurrentUser();
            }

            @Override
            public void onDownLoadFile(ResponseBody responseBody) {

            }
        });
    }

    /**
     * With nothing listed, it hides the progress bar, shows the message and sets the retry button
     * to the given visibility. With items listed and pageNo above 1, it undoes the pending page;
     * for example, a failed page 3 leaves pageNo at 2, so the next load-more asks for page 3
     * again. With items listed on page 1 nothing changes.
     */
    private void setError(int resId, int visibility) {
        if (context == null || !isAdded())
            return;
        if (titles.size() == 0) {
            progressBar.setVisibility(View.GONE);
            String error = getResources().getString(resId);
            textViewResult.setText(error);
            textViewResult.setVisibility(View.VISIBLE);
            buttonRetry.setVisibility(visibility);
        } else {
            if (pageNo > 1) {
                // drop the load-more placeholder and step back to the previous page
                loadMore.setVisibility(View.GONE);
                titles.remove(titles.size() - 1);
                pageNo = pageNo - 1;
                adapter.notifyDataChanged();
            }

        }
    }
}
