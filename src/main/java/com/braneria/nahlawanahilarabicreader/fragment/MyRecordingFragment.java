/*
 * Shows a paged grid of the titles that have recordings, fetched from the server 50 at a time.
 * onCreateView binds the views and builds the adapter over the shared titles list, then starts the
 * first request. Scrolling to the end triggers the adapter's load-more callback, which raises
 * pageNo, appends a placeholder row and requests the next page. Each successful response sorts
 * titles into static blocked and unblocked lists, then rebuilds titles with the unblocked ones
 * first. setError shows a failure message, or rolls back a pending page when items are already
 * shown.
 */
package com.braneria.nahlawanahilarabicreader.fragment;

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
import com.braneria.nahlawanahilarabicreader.ui.fragments.TitleInfoFragment;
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

public class MyRecordingFragment extends BaseFragment implements View.OnClickListener {
    TextView textViewResult = null;
    Button buttonRetry = null;
    /**
     * loadMore is the footer spinner shown while a further page is being fetched.
     */
    ProgressBar progressBar = null, loadMore;
    /**
     * pageNo is the page of the latest request: load-more raises it before requesting and setError
     * lowers it again on failure. cPosition records the last tapped title that was not blocked.
     */
    int pageNo = 1, cPosition = 0;
    private RecyclerView recyclerView = null;
    List<Title> titles;
    LibraryTitlesAdapter adapter;
    public Subject subject;
    Context context;
    /**
     * These accumulators are static, so every instance shares them. initView recreates them, and a
     * page 1 response clears them.
     */
    static ArrayList<Title> blockedListTitles;
    static ArrayList<Title> unBlockedListTitles;
    Call<TitleRecordingResult> resultCall;
    TextView subjectNameTextView, welcomeMessageTextView;
    View subjectBackgroundView, readingLevelView;
    ImageView avatarImageView, subjectImageView;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_library_titles, container, false);
        context = getActivity();
        subject = new Subject();
        subject.setTitles(new ArrayList<Title>());
        titles = new ArrayList<>();
        initView(rootView);
        updateUI();
        animateView();
        loadDataFromServer();
        return rootView;
    }

    private void updateUI() {
        // Any exception is printed and swallowed, so header setup never stops view creation.
        try {
            welcomeMessageTextView.setText(getResources().getString(R.string.all_recording_books));
            subjectImageView.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The Nahil avatar is shown only when a student is set and its avatar ID matches that
        // constant. Otherwise, including when no student is set, the other image is used.
        if (MyApp.student != null && MyApp.getStudent().getAvatarID() == Constants.NAHIL) {
            avatarImageView.setImageResource(R.drawable.nahil_dashboard);
        } else {
            avatarImageView.setImageResource(R.drawable.nahla_browse);
        }
    }

    void animateView() {
        // Load the animation from XML
        double amplitude = 0.2;
        double frequency = 50;
        // The bounce uses an amplitude of 0.2 and a frequency of 50, and starts 200 ms after the
        // view is shown.
        MyBounceInterpolator interpolator = new MyBounceInterpolator(amplitude, frequency);
        Animation myAnim = AnimationUtils.loadAnimation(context, R.anim.bounce_center);
        myAnim.setInterpolator(interpolator);
        myAnim.setStartOffset(200);
        welcomeMessageTextView.startAnimation(myAnim);
    }

    private void initView(View rootView) {
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        subjectNameTextView = (TextView) rootView.findViewById(R.id.subjectNameTextView);
        welcomeMessageTextView = (TextView) rootView.findViewById(R.id.welcomeMessageTextView);
        textViewResult = (TextView) rootView.findViewById(R.id.textViewResult);
        buttonRetry = (Button) rootView.findViewById(R.id.retryBtn);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
        unBlockedListTitles = new ArrayList<>();
        loadMore = (ProgressBar) rootView.findViewById(R.id.load_more);
        loadMore.setVisibility(View.GONE);
        blockedListTitles = new ArrayList<>();
        subjectBackgroundView = rootView.findViewById(R.id.subjectBackgroundView);
        readingLevelView = rootView.findViewById(R.id.readingLevelView);
        readingLevelView.setVisibility(View.GONE);
        avatarImageView = (ImageView) rootView.findViewById(R.id.avatarImageView);
        subjectImageView = (ImageView) rootView.findViewById(R.id.subjectImageView);
        buttonRetry.setOnClickListener(this);
        // The adapter holds the same titles list the fragment edits, so every change below is
        // followed by a notify call.
        adapter = new LibraryTitlesAdapter(context, titles, new OnRecyclerItemClick() {
            @Override
            public void onItemClick(View itemView, int commentsListPosition) {

                // The blocked check comes first, so a blocked title shows the teacher message even
                // if it is also locked. Locked titles get a dialog, and only titles that are
                // neither open their info screen.
                if (titles.get(commentsListPosition).isBlocked()) {
                    Util.ShowAlertDialogWithIntent(context, context.getResources().getString(R.string.blocked_teacher_message), false, null);
                } else {
                    cPosition = commentsListPosition;
                    if (!titles.get(commentsListPosition).isLocked()) {

                        ((BaseActivity) context).openTitleInfo(titles.get(commentsListPosition).getTitleID(), new TitleInfoFragment.OnManageTitleListener() {
                            @Override
                            public void onRemoveFromFavorite(boolean isFavorite){
                            }

                            @Override
                            public void onLogActivitesCompleted(boolean isCompleted) {}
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
                // Posting defers the list change out of the callback the adapter raised it from.
                // With no network nothing happens, and pageNo is left unchanged.
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (Util.isNetworkAvailable(context)) {
                            pageNo++;
                            // A title with ID -1 marks the loading row at the end. setError
                            // removes it on failure, and on success titles is rebuilt from the
                            // accumulators, which drops it.
                            Title dummy = new Title();
                            dummy.setTitleID(-1);
                            titles.add(dummy);
                            adapter.notifyItemInserted(titles.size() - 1);
                            loadMore.setVisibility(View.VISIBLE);
                            getTitlesHasRecording();
                        }
                    }
                });
            }
        });
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(context, Util.returnNumOfCloumnsInList()));
        recyclerView.setAdapter(adapter);
    }

    private void loadDataFromServer() {
        if (Util.isNetworkAvailable(context)) {
            buttonRetry.setVisibility(View.GONE);
            textViewResult.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            // Only an empty list is fetched, so calling this again after pages have loaded does
            // not restart from page 1.
            if (titles.size() == 0) {
                getTitlesHasRecording();
            }
        } else {
            buttonRetry.setVisibility(View.VISIBLE);
            textViewResult.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLogin(boolean click) {

    }

    @Override
    public void onClick(View v) {
    }

    public void getTitlesHasRecording() {
        // Each request asks for 50 rows of the current pageNo.
        MyRecordingRequest s = new MyRecordingRequest();
        s.setPageSize(50);
        s.setPageNo(pageNo);
        if (resultCall != null) {
            resultCall.cancel();
        }
        new Gson();
        serverManger.getTitlesHasRecording(Apis.GET_TITLES_HAS_RECORDING, s, new ServerResponse() {
            @Override
            public void onNoInternetConnection(String message) {
                setError(R.string.general_Failed_error, View.VISIBLE);
            }

            @Override
            public void onSucess(JSONObject response) {
                // A nonzero status ID is a server-side error; its message is shown and setError
                // rolls back the pending page.
                if (parserManger.recordingParser(response).getStatus().getID() != 0) {
                    Util.ShowAlertDialogWithIntent(context, parserManger.recordingParser(response).getStatus().getErrorMessage(), false, null);
                    setError(R.string.general_Failed_error, View.VISIBLE);
                    return;

                } else {
                    // A first-page response starts the accumulators afresh, so reloading page 1
                    // does not duplicate titles.
                    if (pageNo == 1) {
                        blockedListTitles.clear();
                        unBlockedListTitles.clear();
                    }
                    if (parserManger.recordingParser(response).getData().getTitles() != null)
                        for (int i = 0; i < parserManger.recordingParser(response).getData().getTitles().size(); i++) {
                            Title item = new Title();
                            item = parserManger.recordingParser(response).getData().getTitles().get(i);
                            if (item.isBlocked()) {
                                blockedListTitles.add(item);
                            } else {
                                unBlockedListTitles.add(item);
                            }
                        }
                    if (parserManger.recordingParser(response).getData().getTitles() != null) {
                        titles.addAll(unBlockedListTitles);
                    }
                    if (parserManger.recordingParser(response).getData().getTitles() != null) {
                        // Paging stops once the accumulators hold at least totalRows. For example,
                        // with 120 rows, after page 2 they hold 100 < 120, so more data is
                        // flagged. After page 3 they hold 120, so paging stops.
                        if ((unBlockedListTitles.size() + blockedListTitles.size()) >= parserManger.recordingParser(response).getData().getTotalRows()) {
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
                    // Whatever was set above, the footer spinner always ends hidden after a
                    // successful response.
                    loadMore.setVisibility(View.GONE);
                    // The list is rebuilt from the accumulators with unblocked titles first. For
                    // example, 3 unblocked and 2 blocked give [u1,u2,u3,b1,b2].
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
                        // hidden.
                        setError(R.string.no_recording, View.GONE);
                    }
                    if (parserManger.recordingParser(response).getData().getTitles() != null) {
                        subjectNameTextView.setText(parserManger.recordingParser(response).getData().getName());
                        // Color.parseColor throws IllegalArgumentException if the color code from
                        // the server cannot be parsed.
                        subjectBackgroundView.setBackgroundColor(Color.parseColor(parserManger.recordingParser(response).getData().getColorCode()));
                        Picasso.with(context)
                                .load(parserManger.recordingParser(response).getData().getIconPath())
                                .placeholder(R.drawable.my_record)
                                .into(subjectImageView);
                        subjectImageView.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onDownLoadFile(ResponseBody response) {

            }

            @Override
            public void onAuth() {

            }

            @Override
            public void onFailed(JSONObject response) {
                setError(R.string.general_Failed_error, View.VISIBLE);
            }

            @Override
            public void onConcurentUser() {
                ((com.braneria.nahlawanahilarabicreader.activity.BaseActivity) context).concurrentUser();
            }
        });
    }

    /**
     * setError does nothing once the fragment is detached. With an empty list it shows the
     * message, and the retry button takes the given visibility. With items shown and pageNo above
     * 1, it removes the trailing placeholder and lowers pageNo, so the next load-more asks for the
     * same page again. For example, if page 3 fails, pageNo returns to 2 and the next scroll
     * requests 3. With items shown on page 1, nothing changes.
     */
    private void setError(int message, int visibility) {
        if (context == null || !isAdded())
            return;
        if (titles.size() == 0) {
            progressBar.setVisibility(View.GONE);
            textViewResult.setText(getResources().getString(message));
            textViewResult.setVisibility(View.VISIBLE);
            buttonRetry.setVisibility(visibility);
        } else {
            if (pageNo > 1) {
                loadMore.setVisibility(View.GONE);
                titles.remove(titles.size() - 1);
                pageNo--;
                adapter.notifyDataChanged();
            }

        }
    }
}
