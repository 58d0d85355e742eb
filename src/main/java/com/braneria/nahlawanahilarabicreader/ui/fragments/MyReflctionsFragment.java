/*
 * Shows a paged grid of the titles that have reflections and opens a reflection editor when a
 * usable title is tapped. onCreateView builds the views and adapter through initView, then
 * requests page 1 with getHasReflection. The adapter's load-more callback adds a placeholder row
 * with ID -1, raises pageNo and requests the next page. Each successful response sorts the rows
 * into a blocked and an unblocked list, then rebuilds the shown list with unblocked titles first.
 * On failure, setError either shows a message with a retry button when nothing is listed, or
 * undoes the last page request.
 */
package com.braneria.nahlawanahilarabicreader.ui.fragments;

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
 * Handles the retry button's clicks and the adapter's item clicks.
 */
public class MyReflctionsFragment extends BaseFragment implements View.OnClickListener, OnRecyclerItemClick {
    private RecyclerView recyclerView = null;
    TextView textViewResult = null, subjectNameTextView;
    Button buttonRetry = null;
    ProgressBar progressBar = null;
    Context context;
    public Subject subject;
    View readingLevelView, subjectBackgroundView;

    ImageView subjectImageView;
    /**
     * The buckets are static, so every instance shares them. initView assigns new ones, which means each
     * new view resets the adapter and both buckets.
     */
    LibraryTitlesAdapter adapter;
    ImageView avatarImageView, newFeatuer;
    TextView welcomeMessageTextView;
    List<Title> titles;
    static ArrayList<Title> unBlockedListTitles, blockedListTitles;

    /**
     * Set by isNew and never cleared in this class, so once true it stays true for this instance.
     */
    boolean isFound = false;
    /**
     * One-based number of the page requested last; load-more raises it before requesting, and
     * setError lowers it again when a later page fails.
     */
    int pageNo = 1;
    ProgressBar loadMore;
    MyTextView showMoreTextView;
    /**
     * Position of the last tapped title that was neither blocked nor locked.
     */
    int cPosition = 0;

    @Override
    public boolean getUserVisibleHint() {
        Util.hideKeyboard(getActivity());
        return super.getUserVisibleHint();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_games, container, false);
        context = getActivity();
        // The adapter is built over this list in initView, so it has to exist first; it is an
        // ArrayList, which the cast before notifList relies on.
        titles = new ArrayList<>();
        initView(view);
        // Runs after initView because the response callbacks use the progress bar, the load-more
        // spinner and the adapter that initView sets up.
        getHasReflection();

        return view;
    }

    /**
     * Plays a bounce on the header, shaped by an interpolator with amplitude 0.2 and frequency 50,
     * starting 200 ms after the call.
     */
    void animateView() {
        final double amplitude = .2;
        final double frequency = 50;
        MyBounceInterpolator interpolator = new MyBounceInterpolator(amplitude, frequency);
        Animation myAnim = AnimationUtils.loadAnimation(context, R.anim.bounce_center);
        myAnim.setInterpolator(interpolator);
        myAnim.setStartOffset(200);
        welcomeMessageTextView.startAnimation(myAnim);
    }

    /**
     * Looks for a new-features entry that is flagged to show and whose version matches
     * THREE_TOW_VERSION; if one is found, the badge appears and animates 500 ms later, otherwise
     * it is hidden at once.
     */
    public void isNew() {
        for (int i = 0; i < MyApp.getStudent().getNewFeaturesRealeseVersionInfo().size(); i++) {
            // The constant is turned into text with + "" and compared with the entry's version,
            // ignoring case.
            if (MyApp.getStudent().getNewFeaturesRealeseVersionInfo().get(i).isShowNewFeatures() && MyApp.getStudent().getNewFeaturesRealeseVersionInfo().get(i).getVersion().equalsIgnoreCase(Constants.THREE_TOW_VERSION + "")) {
                isFound = true;
                break;
            }
        }

        if (isFound) {
            // The Handler is made on the calling thread, so the badge runs on the main thread when
            // called from initView during onCreateView.
            new Handler().postDelayed(new Runnable() {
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
     * Finds and sets up every view, the adapter and its load-more listener. It needs context to be
     * set and titles to exist before it runs.
     */
    private void initView(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        subjectNameTextView = (TextView) view.findViewById(R.id.subjectNameTextView);

        welcomeMessageTextView = view.findViewById(R.id.header);
        welcomeMessageTextView.setText(context.getResources().getString(R.string.my_reflection_title));
        animateView();
        textViewResult = (TextView) view.findViewById(R.id.textViewResult);
        buttonRetry = (Button) view.findViewById(R.id.retryBtn);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        subjectBackgroundView = view.findViewById(R.id.subjectBackgroundView);
        subjectBackgroundView.setBackgroundColor(context.getResources().getColor(R.color.reflection_color));
        blockedListTitles = new ArrayList<Title>();
        showMoreTextView = view.findViewById(R.id.showMoreTextView);
        showMoreTextView.setVisibility(View.GONE);
        unBlockedListTitles = new ArrayList<Title>();
        newFeatuer = view.findViewById(R.id.newFeatuer);
        // Tags the badge with the version constant that isNew compares against.
        newFeatuer.setTag(Constants.THREE_TOW_VERSION);

        subjectImageView = (ImageView) view.findViewById(R.id.subjectImageView);
        subjectImageView.setImageResource(R.drawable.reflections);
        loadMore = view.findViewById(R.id.load_more);
        buttonRetry.setOnClickListener(this);
        subjectNameTextView.setText(context.getResources().getString(R.string.my_reflection));
        adapter = new LibraryTitlesAdapter(context, titles, true, this);
        adapter.setLoadMoreListener(new LibraryTitlesAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Posting defers the change to a later message, so the adapter is not modified
                // while RecyclerView is still inside the callback that asked for more.
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        // With no network nothing happens: pageNo is not raised and no placeholder
                        // is added.
                        if (Util.isNetworkAvailable(context)) {
                            //add load more data
                            pageNo++;
                            // A Title with ID -1 marks the loading row; the success path removes
                            // it by that ID, and setError drops the last row.
                            Title title = new Title();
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


        if ((Util.isOrientationPortrait(context) && Util.isTablet(context)) || !Util.isOrientationPortrait(context) && (Util.isTablet(context))) {

        } else if (!Util.isOrientationPortrait(context)) {

        }

        recyclerView.setHasFixedSize(true);
        // The grid's column count comes from Util.returnNumOfCloumnsInListSpan.
        recyclerView.setLayoutManager(new GridLayoutManager(context, Util.returnNumOfCloumnsInListSpan()));
        recyclerView.setAdapter(adapter);
        // Runs last because it shows or hides newFeatuer, which is only found above.
        isNew();
    }

    @Override
    public void onClick(View view) {
        // Retry requests the current pageNo again rather than starting over.
        if (view.getId() == R.id.retryBtn) {
            getHasReflection();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * Requests page pageNo with Constants.PAGE_SIZE rows. On success the buckets are updated, and
     * both load-more and the shown list are recomputed from them.
     */
    public void getHasReflection() {
        final HasReflectionRequest request = new HasReflectionRequest();
        request.setPageNo(pageNo);
        request.setPageSize(Constants.PAGE_SIZE);
        serverManger.getHasReflection(Apis.GET_TITLES_HAS_REFLECTION, request, new ServerResponse() {
            @Override
            public void onSucess(JSONObject response) {
                MyReflectionsResult hasReflectionResult = parserManger.myReflectionsResult(response);

                // A reply whose status is not SUCCESS is treated like a failure, with the retry
                // button shown.
                if (hasReflectionResult.getStatus().getID() != Constants.SUCCESS) {
                    setError(R.string.general_Failed_error, View.VISIBLE);
                } else {

                    // The buckets add up across pages, so a fresh first page empties them first; a
                    // retry of page 1 then does not duplicate rows.
                    if (pageNo == 1) {
                        blockedListTitles.clear();
                        unBlockedListTitles.clear();
                    }

                    // Splits the page's rows by isBlocked into the two static buckets.
                    for (int i = 0; i < hasReflectionResult.getData().getData().size(); i++) {
                        Title title = new Title();
                        title = hasReflectionResult.getData().getData().get(i);
                        if (title.isBlocked()) {
                            blockedListTitles.add(title);
                        } else {
                            unBlockedListTitles.add(title);

                        }
                    }

                    // The placeholder is removed only on later pages, and only when the last row
                    // really has ID -1.
                    if (titles.size() > 0 && pageNo > 1) {
                        if (titles.get(titles.size() - 1).getTitleID() == -1)
                            titles.remove(titles.size() - 1);
                    }


                    if (unBlockedListTitles.size() > 0)
                        titles.addAll(unBlockedListTitles);

                    // Once both buckets together hold the server's total row count, load-more is
                    // turned off.
                    if (unBlockedListTitles.size() + blockedListTitles.size() >= hasReflectionResult.getTotalRows()) {
                        // For example, with 25 total rows, page 1 bringing 20 gives 20 < 25 and
                        // keeps load-more on; page 2 bringing 5 gives 25 >= 25 and turns it off.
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


                    // Whichever branch ran above, the footer spinner is hidden once a page has
                    // been handled.
                    loadMore.setVisibility(View.GONE);
                    // The list is rebuilt from all pages so far. If page 1 gave 3 unblocked and 2
                    // blocked rows and page 2 gave 1 unblocked, it shows 4 unblocked rows then 2
                    // blocked. An empty result shows the no-reflections text without a retry
                    // button.
                    if (unBlockedListTitles.size() + blockedListTitles.size() > 0) {
                        titles.clear();
                        titles.addAll(unBlockedListTitles);
                        titles.addAll(blockedListTitles);
                        adapter.notifList((ArrayList<Title>) titles);
                        progressBar.setVisibility(View.GONE);
                        buttonRetry.setVisibility(View.GONE);
                        textViewResult.setVisibility(View.GONE);
                    } else
                        setError(R.string.refl, View.GONE);
                }

            }

            @Override
            public void onFailed(JSONObject response) {
                // setError also rolls back a failed later page, so the next load-more asks for the
                // same page again.
                loadMore.setVisibility(View.GONE);
                setError(R.string.general_Failed_error, View.VISIBLE);
            }

            @Override
            public void onConcurentUser() {

            }

            @Override
            public void onAuth() {

            }

            @Override
            public void onNoInternetConnection(String NoInternetConnectionMessage) {
                loadMore.setVisibility(View.GONE);
                setError(R.string.general_Failed_error, View.VISIBLE);
            }

            @Override
            public void onDownLoadFile(ResponseBody responseBody) {

            }
        });
    }


    /**
     * With nothing listed, it shows the message and sets the retry button to the given visibility.
     * With rows listed and pageNo above 1, it drops the last row (the placeholder) and lowers
     * pageNo. With rows listed on page 1, it does nothing.
     */
    private void setError(int text, int visability) {
        // context is only set in onCreateView; a callback that arrives before then does nothing.
        if (context == null)
            return;
        if (titles.size() == 0) {
            progressBar.setVisibility(View.GONE);
            // getResources on a Fragment throws when the fragment is not attached, so the text is
            // set only while it is added.
            if (isAdded()) {
                textViewResult.setText(getResources().getString(text));
                textViewResult.setVisibility(View.VISIBLE);
                buttonRetry.setVisibility(visability);
            }
        } else if (pageNo > 1) {
            titles.remove(titles.size() - 1);
            pageNo--;
            adapter.notifyDataChanged();
        }

    }


    /**
     * A blocked title gets an alert. A locked title gets showDialog. Any other title opens the
     * reflection popup, built without a Close callback, so its buttons dismiss it themselves.
     */
    @Override
    public void onItemClick(View view, int position) {
        Title title = titles.get(position);
        if (title.isBlocked()) {
            Util.ShowAlertDialogWithIntent(context, context.getResources().getString(R.string.blocked_teacher_message), false, null);
        } else {
            cPosition = position;
            if (!titles.get(cPosition).isLocked()) {
                MyReflectionPopUp myReflectionPopUp = new MyReflectionPopUp(titles.get(cPosition));
                myReflectionPopUp.show(getFragmentManager(), "Reflection");
            } else {
                showDialog();
            }

        }
    }

    @Override
    public void onLogin(boolean success) {

    }

}
