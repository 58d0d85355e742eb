/*
 * Shows the student's favorite titles in a grid, fetched from the server in pages of 50, with
 * unblocked titles listed ahead of blocked ones. onCreateView builds the views and starts the
 * first request. After that, the adapter's load-more callback raises pageNo, appends a placeholder
 * row and asks for the next page. Each response is split into blocked and unblocked lists, which
 * are merged back into titles, the list the adapter shows. setError reports failures. Removals
 * made on an opened title's info screen come back through onRemoveFromFavorite, which uses the
 * cPosition saved by onItemClick.
 */
package com.braneria.nahlawanahilarabicreader.fragment;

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
import com.braneria.nahlawanahilarabicreader.ui.fragments.TitleInfoFragment;
import com.braneria.nahlawanahilarabicreader.utilities.Apis;
import com.braneria.nahlawanahilarabicreader.utilities.Constants;
import com.braneria.nahlawanahilarabicreader.utilities.Util;
import com.braneria.nahlawanahilarabicreader.views.MyBounceInterpolator;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONObject;

public class FavoritesFragment extends BaseFragment implements View.OnClickListener, OnRecyclerItemClick, TitleInfoFragment.OnManageTitleListener {

    private RecyclerView recyclerView = null;

    /**
     * These lists are static, so every instance of the fragment shares them; initObj and initView
     * both replace them with new lists each time a view is created. Parsed titles from all pages
     * accumulate here and are concatenated, unblocked first, into titles.
     */
    static ArrayList<Title> unBlockedListTitles;
    static ArrayList<Title> blockedListTitles;
    TextView welcomeMessageTextView;
    TextView subjectNameTextView = null;
    ImageView subjectImageView;
    ImageView avatarImageView;
    View subjectBackgroundView, readingLevelView;
    LibraryTitlesAdapter adapter;
    ProgressBar progressBar = null;
    Button buttonRetry = null;
    TextView textViewResult = null;
    ProgressBar loadMore;
    /**
     * This is the list handed to the adapter. It is cleared and refilled in place rather than
     * reassigned. While a page is loading it may end with a placeholder Title whose ID is -1.
     */
    List<Title> titles;
    /**
     * pageNo is the page the current or next request asks for, starting at 1. cPosition is the
     * grid position of the last title opened, used when that title is removed from favorites.
     */
    int pageNo = 1, cPosition = 0;
    Context context;
    public Subject subject;


    /**
     * Retries the initial load after a successful login; a failed login shows the general error
     * with the retry button visible.
     */
    @Override
    public void onLogin(boolean isSucess) {

        if (isSucess) {
            loadDataFromServer();
        } else {
            setError(R.string.general_Failed_error,View.VISIBLE);
        }
    }

    @Override
    public void onLogActivitesCompleted(boolean isSucess) {

    }

    @Override
    public void onResume() {
        super.onResume();

        // Checked on each resume. When no student is set, or the avatar ID is not the NAHIL
        // constant, the other image is used.
        if (MyApp.student != null && MyApp.getStudent().getAvatarID() == Constants.NAHIL) {
            avatarImageView.setImageResource(R.drawable.nahil_dashboard);
        } else {
            avatarImageView.setImageResource(R.drawable.nahla_browse
            );
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The order matters. initObj must create titles before initView hands it to the adapter,
        // and initView must find the views before updateUI, animateView and loadDataFromServer
        // touch them.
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
        // Starts as an empty subject; the first page replaces it with the server's subject, whose
        // total row count drives paging.
        subject = new Subject();
        subject.setTitles(new ArrayList<>());
        titles = new ArrayList<>();
        blockedListTitles = new ArrayList<>();
        unBlockedListTitles = new ArrayList<>();
    }


    private void initView(View view) {
        recyclerView = view.findViewById(R.id.recycler_view);
        subjectNameTextView = view.findViewById(R.id.subjectNameTextView);
        welcomeMessageTextView = view.findViewById(R.id.welcomeMessageTextView);
        textViewResult = view.findViewById(R.id.textViewResult);
        buttonRetry = view.findViewById(R.id.retryBtn);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        subjectBackgroundView = view.findViewById(R.id.subjectBackgroundView);
        readingLevelView = view.findViewById(R.id.readingLevelView);
        // The split lists are recreated here as well as in initObj.
        blockedListTitles = new ArrayList<>();
        unBlockedListTitles = new ArrayList<>();
        readingLevelView.setVisibility(View.GONE);
        avatarImageView = view.findViewById(R.id.avatarImageView);
        subjectImageView = view.findViewById(R.id.subjectImageView);
        loadMore = view.findViewById(R.id.load_more);

        buttonRetry.setOnClickListener(this);

        // The fragment is the adapter's click listener, so taps arrive in onItemClick.
        adapter = new LibraryTitlesAdapter(context, titles, this);
        adapter.setLoadMoreListener(new LibraryTitlesAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Posting defers the insert to a later turn of the main message loop, so it does
                // not run while RecyclerView may be computing layout or scrolling, when adapter
                // changes are rejected.
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        // With no network nothing happens and pageNo is unchanged, so a later
                        // load-more event asks for the same page.
                        if (Util.isNetworkAvailable(context)) {
                            pageNo = pageNo + 1;
                            // placeholder item shown while the next page loads
                            Title title = new Title();
                            // The ID -1 marks the placeholder. onSucess removes the last item only
                            // when it carries this ID, while setError removes the last item
                            // whenever pageNo is above 1.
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

    private void loadDataFromServer() {
        // A request is sent only while titles is empty. A retry or relogin after content has
        // loaded therefore only toggles the progress and error views; for example, once page 1 has
        // delivered 20 titles, tapping retry shows the progress bar but sends nothing.
        if (Util.isNetworkAvailable(context)) {
            buttonRetry.setVisibility(View.GONE);
            textViewResult.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            if (titles.size() == 0) {
                getFavorites();
            }
        } else {
            // Offline, the retry button and message view appear; textViewResult keeps whatever
            // text it last had.
            buttonRetry.setVisibility(View.VISIBLE);
            textViewResult.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
        }

    }

    private void updateUI() {

        // Resource lookups throw when the fragment is not attached. The exception is printed and
        // the header is left as inflated.
        try {

            subjectNameTextView.setText(getResources().getString(R.string.favorites));
            welcomeMessageTextView.setText(getResources().getString(R.string.all_favorite_books));
            subjectBackgroundView.setBackgroundColor(getResources().getColor(R.color.red_color));
            subjectImageView.setImageResource(R.drawable.favorite_icon);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends one page request for the current pageNo, so callers must set pageNo first. The
     * callbacks below both merge a successful page and undo a failed one through setError.
     */
    public void getFavorites() {

        try {
            GetFavoritesRequest getFavouritesRequest = new GetFavoritesRequest();
            getFavouritesRequest.setPageNo(pageNo);
            // The page size is fixed at 50, so 120 total rows take pages 1, 2 and 3.
            getFavouritesRequest.setPageSize(50);
            serverManger.getFavorites(Apis.GET_FAVOURITES, getFavouritesRequest, new ServerResponse() {
                @Override
                public void onSucess(JSONObject data) {
                    // A non-zero status ID is treated as a failure and reported like a failed
                    // request.
                    if (parserManger.favouriteParser(data).getStatus().getID() != 0) {
                        setError(R.string.general_Failed_error,View.VISIBLE);
                    } else {
                        // A first page restarts the accumulation, so a reload does not duplicate
                        // titles from an earlier pass.
                        if (pageNo == 1) {
                            blockedListTitles.clear();
                            unBlockedListTitles.clear();
                        }

                        // parental control: split blocked and unblocked titles
                        for (int i = 0; i < parserManger.favouriteParser(data).getSubject().getTitles().size(); i++) {
                            Title title = new Title();
                            title = parserManger.favouriteParser(data).getSubject().getTitles().get(i);
                            if (title.isBlocked()) {
                                blockedListTitles.add(title);
                            } else {
                                unBlockedListTitles.add(title);
                            }
                        }

                        if (titles.size() > 0) {
                            if (pageNo > 1) {
                                // Drops the load-more placeholder appended by the adapter
                                // callback; the -1 ID check means a real title is never removed
                                // here.
                                if (titles.get(titles.size() - 1).getTitleID() == -1) {
                                    titles.remove(titles.size() - 1);
                                }
                            }
                        }

                        // Page 1 takes the server's subject, which supplies getTotalRows for the
                        // end-of-data check below.
                        if (pageNo == 1 || subject == null) {

                            subject = parserManger.favouriteParser(data).getSubject();
                            titles.clear();
                        }

                        // Rebuilds titles from all accumulated pages rather than appending, so
                        // blocked titles from earlier pages move behind the unblocked titles of
                        // later ones. For example, page 1 with unblocked A and blocked B, then
                        // page 2 with unblocked C, gives A, C, B. When nothing unblocked has
                        // arrived yet, titles keeps its current contents.
                        if (unBlockedListTitles.size() > 0) {
                            titles.clear();
                            titles.addAll(unBlockedListTitles);
                            titles.addAll(blockedListTitles);
                        }

                        // Paging ends once the merged list reaches the server's total row count;
                        // with 120 rows it stops when page 3 brings titles to 120. Otherwise the
                        // adapter keeps firing load-more.
                        if (titles.size() >= subject.getTotalRows()) {
                            adapter.setMoreDataAvailable(false); // stops load more event
                            loadMore.setVisibility(View.GONE);

                            // move blocked content to end of list
                            titles.clear();
                            titles.addAll(unBlockedListTitles);
                            titles.addAll(blockedListTitles);
                            adapter.notifyList(titles);
                        } else {
                            adapter.setMoreDataAvailable(true); // starts load more event
                            loadMore.setVisibility(View.VISIBLE);
                        }

                        // The load-more spinner is hidden here whichever branch above ran.
                        loadMore.setVisibility(View.GONE);

                        // An empty merged list shows the no-favorites message with the retry
                        // button hidden.
                        if (titles.size() > 0) {
                            titles.clear();
                            titles.addAll(unBlockedListTitles);
                            titles.addAll(blockedListTitles);

                            adapter.notifyDataChanged();
                            progressBar.setVisibility(View.GONE);
                            buttonRetry.setVisibility(View.GONE);
                            textViewResult.setVisibility(View.GONE);
                        } else {
                            setError(R.string.no_favorites, View.GONE);
                        }
                    }
                }

                @Override
                public void onFailed(JSONObject error) {
                    setError(R.string.general_Failed_error,View.VISIBLE);
                }

                @Override
                public void onNoInternetConnection(String error) {
                    setError(R.string.no_internet,View.VISIBLE);
                }

                @Override
                public void onAuth() {
                    authenticateAccount();
                }

                // The host activity must be a BaseActivity, or this cast throws
                // ClassCastException.
                @Override
                public void onConcurentUser() {
                    ((BaseActivity) context).concurrentUser();
                }

                @Override
                public void onDownLoadFile(ResponseBody response) {

                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Has two modes. With nothing shown, it replaces the grid with the error message and sets the
     * retry button to visibilty. With titles shown and pageNo above 1, it undoes the failed page:
     * it removes the last item (the placeholder) and steps pageNo back, for example from 3 to 2,
     * so the next load-more requests page 3 again. With titles shown on page 1, nothing is
     * displayed.
     */
    private void setError(int error, int visibilty) {
        // Network callbacks may arrive after the fragment is detached, so a null context or a
        // fragment that is not added skips all view work.
        if (context == null) return;
        if (isAdded()) {
            if (titles.size() == 0) {
                progressBar.setVisibility(View.GONE);
                textViewResult.setText(getResources().getString(error));
                textViewResult.setVisibility(View.VISIBLE);
                buttonRetry.setVisibility(visibilty);

            } else {

                if (pageNo > 1) {
                    titles.remove(titles.size() - 1);
                    pageNo = pageNo - 1;
                    adapter.notifyDataChanged();
                    loadMore.setVisibility(View.GONE);
                }


            }
        }

    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.retryBtn) {
            loadDataFromServer();

        }
    }

    @Override
    public void onItemClick(View v, int position) {

        // A blocked title only shows the teacher-block alert and leaves cPosition unchanged.
        if (titles.get(position).isBlocked()) {
            Util.ShowAlertDialogWithIntent(context, context.getResources().getString(R.string.blocked_teacher_message), false, null);
            return;
        }

        cPosition = position;
        // A locked title goes to the dialog from the base class. Any other title opens the title
        // info screen with this fragment as the listener for removals.
        if (titles.get(position).isLocked()) {
            showDialog();
        } else {
            ((BaseActivity) context).openTitleInfo(titles.get(position).getTitleID(), this);
        }

    }

    void animateView() {


        MyBounceInterpolator interpolator = new MyBounceInterpolator(0.2, 50);
        Animation myAnim = AnimationUtils.loadAnimation(context, R.anim.bounce_center);
        myAnim.setInterpolator(interpolator);
        // The bounce starts 200 ms after the animation begins.
        myAnim.setStartOffset(200);
        welcomeMessageTextView.startAnimation(myAnim);

    }


    @Override
    public void onRemoveFromFavorite(boolean isSucess) {
        if (isSucess) {
            try {
                ((BaseActivity) context).dismissTitleInfo();
                // Removes the title at cPosition from the displayed list, then from whichever
                // split list holds it (matched by equals), so a later rebuild from those lists
                // does not bring it back. An out-of-range cPosition throws, and the exception is
                // caught and printed below.
                Title removed = titles.remove(cPosition);
                unBlockedListTitles.remove(removed);
                blockedListTitles.remove(removed);
                adapter.notifyDataChanged();
                if (titles.size() == 0) {
                    setError(R.string.no_favorites,View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
