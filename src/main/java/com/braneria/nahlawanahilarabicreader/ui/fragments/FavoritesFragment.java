/*
 * Shows the student's favorite titles in a paged grid, fetching one page at a time from the server
 * and listing unblocked titles before blocked ones. onCreateView prepares the lists and views,
 * fills the fixed header and starts the first fetch. When the adapter asks for more, a placeholder
 * item with title id -1 is appended, pageNo is raised and the next page is requested. getFavorites
 * rebuilds the shared titles list from two lists, one for blocked titles and one for unblocked,
 * that build up across pages. setError either shows a message when nothing is loaded or undoes a
 * failed page. Tapping a title opens its info, and a removal callback takes it out of every list.
 */
package com.braneria.nahlawanahilarabicreader.ui.fragments;

import android.content.Context;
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
import com.braneria.nahlawanahilarabicreader.model.GetFavoritesRequest;
import com.braneria.nahlawanahilarabicreader.model.Subject;
import com.braneria.nahlawanahilarabicreader.model.Title;
import com.braneria.nahlawanahilarabicreader.ui.activites.login.BaseActivity;
import com.braneria.nahlawanahilarabicreader.utilities.Apis;
import com.braneria.nahlawanahilarabicreader.utilities.Constants;
import com.braneria.nahlawanahilarabicreader.utilities.Util;
import com.braneria.nahlawanahilarabicreader.views.MyBounceInterpolator;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONObject;

public class FavoritesFragment extends BaseFragment implements
        View.OnClickListener, OnRecyclerItemClick, TitleInfoFragment.OnManageTitleListener {
    Context context;
    public Subject subject;
    /**
     * Static, so every instance shares them; they hold every page fetched so far and are recreated
     * in initObj and again in initView.
     */
    static ArrayList<Title> blockedListTitles;
    static ArrayList<Title> unBlockedListTitles;
    /**
     * The adapter is given this same list, so changes made here appear once the adapter is
     * notified.
     */
    List<Title> titles;
    LibraryTitlesAdapter adapter;
    private RecyclerView recyclerView = null;
    TextView textViewResult = null, subjectNameTextView, welcomeMessageTextView;
    View readingLevelView, subjectBackgroundView;
    Button buttonRetry = null;
    ProgressBar progressBar = null, loadMore;
    /**
     * One-based page counter; load-more raises it before fetching and setError lowers it again
     * when that fetch fails.
     */
    int pageNo = 1;
    ImageView subjectImageView, avatarImageView;
    /**
     * Index of the last tapped unblocked title, used later by onRemoveFromFavorite to know which
     * item to drop.
     */
    int cPosition = 0;

    @Override
    public void onLogin(boolean isSuccess) {
        // On success the fetch is retried; on failure the general error is shown with the retry
        // button visible.
        if (isSuccess) {
            loadDataFromServer();
        } else {
            setError(R.string.general_Failed_error, View.VISIBLE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The order matters: the lists must exist before initView hands titles to the adapter, and
        // the views must be bound before the header, animation and fetch use them.
        View view = inflater.inflate(R.layout.fragment_library_titles, container, false);
        context = getActivity();
        initObj();
        initView(view);
        updateUI();
        animateView();
        loadDataFromServer();
        return view;
    }

    public void initObj() {
        // An empty subject with an empty title list keeps subject non-null before the first
        // response arrives.
        subject = new Subject();
        subject.setTitles(new ArrayList<Title>());
        titles = new ArrayList<>();
        blockedListTitles = new ArrayList<>();
        unBlockedListTitles = new ArrayList<>();
    }

    private void initView(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        subjectNameTextView = (TextView) view.findViewById(R.id.subjectNameTextView);
        welcomeMessageTextView = (TextView) view.findViewById(R.id.welcomeMessageTextView);
        textViewResult = (TextView) view.findViewById(R.id.textViewResult);
        buttonRetry = (Button) view.findViewById(R.id.retryBtn);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        subjectBackgroundView = view.findViewById(R.id.subjectBackgroundView);
        readingLevelView = view.findViewById(R.id.readingLevelView);
        blockedListTitles = new ArrayList<>();
        unBlockedListTitles = new ArrayList<>();
        readingLevelView.setVisibility(View.GONE);
        avatarImageView = (ImageView) view.findViewById(R.id.avatarImageView);
        subjectImageView = (ImageView) view.findViewById(R.id.subjectImageView);
        loadMore = (ProgressBar) view.findViewById(R.id.load_more);
        buttonRetry.setOnClickListener(this);
        // The adapter wraps the titles list itself rather than a copy of it.
        adapter = new LibraryTitlesAdapter(context, titles, this);
        adapter.setLoadMoreListener(new LibraryTitlesAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Deferred with post so the item insertion runs after the RecyclerView's current
                // pass instead of inside the load-more callback.
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        // Without a network nothing changes, so pageNo stays on the last page that
                        // loaded.
                        if (Util.isNetworkAvailable(context)) {
                            // add a placeholder item (title id -1) so the adapter shows a progress bar at the bottom
                            pageNo++;
                            Title title = new Title();
                            title.setTitleID(-1);
                            titles.add(title);
                            adapter.notifyItemInserted(titles.size() - 1);
                            loadMore.setVisibility(View.VISIBLE);
                            getFavorites();
                        }
                    }
                });
            }
        });
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(context, Util.returnNumOfCloumnsInList()));
        recyclerView.setAdapter(adapter);
    }

    /**
     * Only fetches when nothing is loaded yet or a later page is still pending; otherwise retry only
     * resets the views.
     */
    private void loadDataFromServer() {
        // Offline, the progress bar is hidden and the result text and retry button are shown.
        if (Util.isNetworkAvailable(context)) {
            buttonRetry.setVisibility(View.GONE);
            textViewResult.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            if (titles.size() == 0 || titles.get(titles.size() - 1).getTitleID() == -1) {
                getFavorites();
            }
        } else {
            buttonRetry.setVisibility(View.VISIBLE);
            textViewResult.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
        }
    }

    private void updateUI() {
        // Resource lookups fail once the fragment is no longer attached, so failures here are only
        // logged.
        try {
            subjectNameTextView.setText(getResources().getString(R.string.favorites));
            welcomeMessageTextView.setText(getResources().getString(R.string.all_favorite_books));
            subjectBackgroundView.setBackgroundColor(getResources().getColor(R.color.red_color));
            subjectImageView.setImageResource(R.drawable.favorite_icon);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked on every resume, so a changed avatar shows when returning: the Nahil image when
        // the avatar id equals Constants.NAHIL, otherwise the Nahla image, including when no
        // student is set.
        if ((MyApp.student != null && MyApp.getStudent().getAvatarID() == Constants.NAHIL)) {
            avatarImageView.setImageResource(R.drawable.nahil_dashboard);
        } else {
            avatarImageView.setImageResource(R.drawable.nahla_browse);
        }
    }

    public void getFavorites() {
        try {
            // The request carries the current pageNo and the fixed Constants.PAGE_SIZE.
            GetFavoritesRequest favoritesRequest = new GetFavoritesRequest();
            favoritesRequest.setPageNo(pageNo);
            favoritesRequest.setPageSize(Constants.PAGE_SIZE);
            serverManger.getFavorites(Apis.GET_FAVOURITES, favoritesRequest, new ServerResponse() {
                @Override
                public void onSucess(JSONObject response) {
                    // Anything other than Constants.SUCCESS in the parsed status falls through to
                    // the general error.
                    if (parserManger.favouriteParser(response).getStatus().getID() == Constants.SUCCESS) {
                        // Page 1 starts both lists afresh, so a first load or a retry does not
                        // duplicate titles.
                        if (pageNo == 1) {
                            blockedListTitles.clear();
                            unBlockedListTitles.clear();
                        }
                        // Each title on this page is sorted by isBlocked; later pages add to what
                        // earlier pages collected.
                        for (int i = 0; i < parserManger.favouriteParser(response).getSubject().getTitles().size(); i++) {
                            Title title = new Title();
                            title = parserManger.favouriteParser(response).getSubject().getTitles().get(i);
                            if (title.isBlocked()) {
                                blockedListTitles.add(title);
                            } else {
                                unBlockedListTitles.add(title);
                            }
                        }
                        // Drops the -1 placeholder that load-more appended before this page was
                        // requested.
                        if (titles.size() > 0 && pageNo > 1) {
                            if (titles.get(titles.size() - 1).getTitleID() == -1)
                                titles.remove(titles.size() - 1);
                        }
                        // Page 1 takes the response's subject, whose total row count decides below
                        // whether more pages exist.
                        if (pageNo == 1 || subject == null) {
                            subject = parserManger.favouriteParser(response).getSubject();
                            titles.clear();
                        }
                        // The list is rebuilt as all unblocked titles followed by all blocked
                        // ones; with no unblocked titles it is left as it is.
                        if (unBlockedListTitles.size() > 0) {
                            titles.clear();
                            titles.addAll(unBlockedListTitles);
                            titles.addAll(blockedListTitles);
                        }
                        // Example: with 12 total rows and 12 titles now held, load-more is
                        // switched off and the list is rebuilt; with 12 of 30 it stays on.
                        if (titles.size() >= subject.getTotalRows()) {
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
                        // The bottom spinner is hidden in both branches above, once the page has
                        // been handled.
                        loadMore.setVisibility(View.GONE);
                        if (titles.size() > 0) {
                            titles.clear();
                            titles.addAll(unBlockedListTitles);
                            titles.addAll(blockedListTitles);
                            adapter.notifyDataChanged();
                            progressBar.setVisibility(View.GONE);
                            buttonRetry.setVisibility(View.GONE);
                            textViewResult.setVisibility(View.GONE);
                        } else {
                            // An empty result shows the no-favorites text with the retry button
                            // hidden.
                            setError(R.string.no_favorites, View.GONE);
                        }
                    } else {
                        setError(R.string.general_Failed_error, View.VISIBLE);
                    }
                }

                @Override
                public void onFailed(JSONObject response) {
                    setError(R.string.general_Failed_error, View.VISIBLE);
                }

                @Override
                public void onNoInternetConnection(String status) {
                    setError(R.string.no_internet, View.VISIBLE);
                }

                @Override
                public void onAuth() {
                    // An authentication response hands over to authenticateAccount.
                    authenticateAccount();
                }

                @Override
                public void onConcurentUser() {
                    ((BaseActivity) context).concurrentUser();
                }

                @Override
                public void onDownLoadFile(ResponseBody body) {

                }


            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void setError(int messageId, int visibility) {
        // context stays null until onCreateView runs, and getResources needs the fragment
        // attached, so both states return early.
        if (context == null) {
            return;
        }
        if (isAdded()) {
            // With nothing loaded, the message replaces the progress bar and the caller decides
            // whether retry shows.
            if (titles.size() == 0) {
                progressBar.setVisibility(View.GONE);
                textViewResult.setText(getResources().getString(messageId));
                textViewResult.setVisibility(View.VISIBLE);
                buttonRetry.setVisibility(visibility);
            } else if (pageNo > 1) {
                // Otherwise, on a later page, the last item (the load-more placeholder) is removed
                // and the page is stepped back. Example: page 3 fails, pageNo returns to 2, and
                // the next load-more asks for page 3 again. On page 1 with titles shown, nothing
                // changes.
                titles.remove(titles.size() - 1);
                pageNo = pageNo - 1;
                adapter.notifyDataChanged();
                // load more got no data, so remove the progress item.
                loadMore.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.retryBtn) {
            loadDataFromServer();
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // Blocked titles only show the blocked-teacher alert and never open.
        if (titles.get(position).isBlocked()) {
            Util.ShowAlertDialogWithIntent(context, context.getResources().getString(R.string.blocked_teacher_message), false, null);
        } else {
            cPosition = position;
            // Unlocked titles open their info panel with this fragment as listener; locked ones
            // show the dialog instead.
            if (!titles.get(position).isLocked()) {
                ((BaseActivity) context).openTitleInfo(titles.get(position).getTitleID(), this);
            } else {
                showDialog();
            }
        }
    }

    void animateView() {
        // Bounces the welcome message in after a 200 ms start offset.
        final MyBounceInterpolator interpolator = new MyBounceInterpolator(0.2, 50);
        Animation myAnim = AnimationUtils.loadAnimation(context, R.anim.bounce_center);
        myAnim.setInterpolator(interpolator);
        myAnim.setStartOffset(200);
        welcomeMessageTextView.startAnimation(myAnim);
    }

    @Override
    public void onRemoveFromFavorite(boolean isSuccess) {
        if (isSuccess) {
            // Uses the position saved in onItemClick; the removed title is also taken out of both
            // source lists so a later page rebuild does not restore it.
            try {
                ((BaseActivity) context).dismissTitleInfo();
                Title removed = titles.remove(cPosition);
                unBlockedListTitles.remove(removed);
                blockedListTitles.remove(removed);
                adapter.notifyDataChanged();
                // Removing the last favorite shows the no-favorites text without a retry button.
                if (titles.size() == 0) {
                    setError(R.string.no_favorites, View.GONE);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void onLogActivitesCompleted(boolean isSuccess) {

    }
}
