/*
 * Shows a paged grid of book titles or videos for one subject or PYP entry, filtered by a reading
 * level or grade picked from a dropdown. The selection and list state (subject, titles, pageNo,
 * readingLevelID, readingLevels, position) sit in static fields, so they outlive the view and are
 * kept when the fragment is rebuilt from saved state. onCreate clears the list and page unless it
 * is restoring, and onViewCreated calls loadDataFromServer, which fetches the dropdown entries and
 * the first page only when they are missing. Each success handler removes the loading placeholder,
 * replaces the list on page 1 or appends on later pages, and turns paging on or off against the
 * server's total. A new dropdown choice resets to page 1 and reloads, and setError either shows a
 * message or steps back one page.
 */
package com.braneria.nahlawanahilarabicreader.ui.fragments;

import android.content.Intent;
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
import com.braneria.nahlawanahilarabicreader.classes.adapters.PypTtilesAdapter;
import com.braneria.nahlawanahilarabicreader.listener.OnRecyclerItemClick;
import com.braneria.nahlawanahilarabicreader.listener.ServerResponse;
import com.braneria.nahlawanahilarabicreader.model.GetReadingLevelsResponce;
import com.braneria.nahlawanahilarabicreader.model.GetTitleBaseObject;
import com.braneria.nahlawanahilarabicreader.model.GetTitlesBySubjectIDRequest;
import com.braneria.nahlawanahilarabicreader.model.GetTitlesBySubjectIDResponse;
import com.braneria.nahlawanahilarabicreader.model.GetTitlesRequest;
import com.braneria.nahlawanahilarabicreader.model.GradeModel;
import com.braneria.nahlawanahilarabicreader.model.GradeResult;
import com.braneria.nahlawanahilarabicreader.model.PypTitlesData;
import com.braneria.nahlawanahilarabicreader.model.PypTitlesResponse;
import com.braneria.nahlawanahilarabicreader.model.ReadingLevel;
import com.braneria.nahlawanahilarabicreader.model.Subject;
import com.braneria.nahlawanahilarabicreader.model.Title;
import com.braneria.nahlawanahilarabicreader.model.VideosRequest;
import com.braneria.nahlawanahilarabicreader.ui.activites.login.BaseActivity;
import com.braneria.nahlawanahilarabicreader.ui.activites.login.MainActivity;
import com.braneria.nahlawanahilarabicreader.ui.activites.login.ReaderActivity;
import com.braneria.nahlawanahilarabicreader.ui.activites.login.SearchActivity;
import com.braneria.nahlawanahilarabicreader.utilities.Apis;
import com.braneria.nahlawanahilarabicreader.utilities.Constants;
import com.braneria.nahlawanahilarabicreader.utilities.Registry;
import com.braneria.nahlawanahilarabicreader.utilities.Util;
import com.braneria.nahlawanahilarabicreader.views.MyBounceInterpolator;
import com.braneria.nahlawanahilarabicreader.views.dropdownmenu.DropdownListItem;
import com.braneria.nahlawanahilarabicreader.views.dropdownmenu.DropdownMenuOldVersion;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * Takes its own retry, search and menu clicks, grid item clicks and dropdown callbacks, so every
 * listener passed in below is this fragment.
 */
public class LibraryTitlesFragment extends BaseFragment implements View.OnClickListener, OnRecyclerItemClick, DropdownMenuOldVersion.OnItemSelectListener, DropdownMenuOldVersion.OnMenuOpenListener {
    /**
     * Source of the header for non-PYP lists; the failure branches also read its total row count,
     * so it must be non-null whenever a request can fail.
     */
    public static Subject subject;
    /**
     * Chooses videos over titles in every fetch, retry and item click; saved in
     * onSaveInstanceState and read back in onCreateView.
     */
    public static boolean isFromVideos;
    /**
     * Label of the chosen dropdown entry; updateDropDown matches it by text to preselect that
     * entry again when the menu is rebuilt.
     */
    public static String readingLevelName = "";
    LibraryTitlesAdapter adapter;
    DropdownMenuOldVersion mDropdownMenu;
    PypTtilesAdapter pypTtilesAdapter;
    TextView textViewResult;
    TextView subjectNameTextView, welcomeMessageTextView, readingLevelTextView;
    ImageView subjectImageView;
    ProgressBar loadMore;
    View subjectBackgroundView;
    ImageView avatarImageView;
    /**
     * When isPyp is set and this is non-null, initView draws the header from the entry at
     * pypPosition instead of from subject.
     */
    static PypTitlesResponse pypTitlesResponse;
    static boolean isPyp;
    /**
     * Index of the grid item last opened, or -1 when none; onResume uses it to redraw that row.
     */
    static int position = -1;
    static int pypPosition;
    private RecyclerView recyclerView = null;
    Button buttonRetry = null;
    ProgressBar progressBar = null;
    /**
     * Backing list shared with the adapter; while a further page loads, its last element is a
     * placeholder Title whose ID is -1.
     */
    static List<Title> titles;
    /**
     * readingLevelID holds a reading-level ID for non-consumers and a grade ID for consumers and
     * videos; 0 means the "All" entry.
     */
    static int readingLevelID, subjectID;
    /**
     * Index of the dropdown entry to preselect, worked out in updateDropDown.
     */
    int cItem = 0;
    /**
     * One-based page number sent with each request; every page asks for 50 rows.
     */
    static int pageNo = 1;
    /**
     * Dropdown entries in menu order; entry 0 is always the "All" entry with ID 0, and an empty
     * list makes loadDataFromServer fetch them.
     */
    static List<ReadingLevel> readingLevels;
    boolean isEnabled = false;
    /**
     * Both flags turn true after a successful page; isResponseReturn is also written to the saved
     * state.
     */
    boolean isResponseReturn = false;

    /**
     * Gives the new fragment a fresh empty title list and the "All" filter; pageNo and
     * readingLevels are reset later in onCreate.
     */
    public static LibraryTitlesFragment newInstance() {
        Bundle args = new Bundle();
        titles = new ArrayList<Title>();
        LibraryTitlesFragment fragment = new LibraryTitlesFragment();
        fragment.setArguments(args);
        readingLevelID = 0;
        return fragment;
    }

    @Override
    public void onLogin(boolean isLogin) {
        if (isLogin) {
            loadDataFromServer();
        } else {
            setError(context.getResources().getString(R.string.general_Failed_error), View.VISIBLE);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle state) {
        state.putBoolean("isResponseReturn", isResponseReturn);
        state.putBoolean("isFromVideos", isFromVideos);
        super.onSaveInstanceState(state);
    }

    /**
     * Asks the adapter to refresh the row at the stored position, so a title that was just opened
     * is drawn again.
     */
    public void notifiySubject() {
        adapter.notifySubject(position);
    }

    @Override
    public void onResume() {
        // The layout manager is rebuilt on every resume so the column count from
        // Util.returnNumOfCloumnsInList is read again.
        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(context, Util.returnNumOfCloumnsInList());
        recyclerView.setLayoutManager(mLayoutManager);
        super.onResume();
        if (student != null && student.getAvatarID() == Constants.NAHIL)
            avatarImageView.setImageResource(R.drawable.nahil_dashboard);
        else
            avatarImageView.setImageResource(R.drawable.nahla_browse);

        // The flag is stored under the app's version code, so the rating prompt is tracked per
        // version; it opens only when that flag is false and ReaderActivity.clickBack is set, and
        // otherwise clickBack is cleared.
        if (!Registry.getValue(context, Util.getVersionCode(context) + "", false) && ReaderActivity.clickBack) {
            RateDialogFragment rtFragment = new RateDialogFragment();
            rtFragment.show(getFragmentManager(), "ratingDialog");

        } else {
            ReaderActivity.clickBack = false;
        }

        // -1 means no item was opened yet, so there is no row to refresh.
        if (position != -1)
            notifiySubject();
        // For videos the heading is replaced with the "all videos" text and the subject name,
        // overriding the book heading set in initView.
        if (isFromVideos)
            welcomeMessageTextView.setText(getResources().getString(R.string.all_videos) + " '" + subject.getName() + " '");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ConnectFragment.optionsClick = new ArrayList<Integer>();
        if (student != null) {
            try {
                if (student.isConsumer()) {
                    readingLevelID = 0;
                }
            } catch (Exception ex) {
            }
        }
        // On a rebuild that still has its static list and subject, the loaded pages and page
        // number are kept; otherwise the page goes back to 1 and both lists are emptied, so
        // loadDataFromServer fetches the dropdown entries and the first page again.
        if (savedInstanceState != null && titles != null && subject != null) {
            isResponseReturn = false;
        } else {
            pageNo = 1;
            readingLevels = new ArrayList<ReadingLevel>();
            isResponseReturn = false;
            titles = new ArrayList<Title>();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_library_titles,
                container, false);
        ConnectFragment.optionsClick = new ArrayList<Integer>();
        if (savedInstanceState != null)
            isFromVideos = savedInstanceState.getBoolean("isFromVideos", false);
        initView(rootView);

        // For videos on a first creation the first page of videos is requested right away; on a
        // rebuild the kept list is shown instead.
        if (isFromVideos) {
            if (savedInstanceState == null) {
                getVideos(readingLevelID, subjectID);
            }
        }

        return rootView;
    }

    /**
     * Binds the views, draws the header from the PYP entry or the subject, and builds the adapter
     * over the shared titles list with a load-more callback.
     */
    private void initView(View rootView) {
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        subjectNameTextView = (TextView) rootView.findViewById(R.id.subjectNameTextView);
        welcomeMessageTextView = (TextView) rootView.findViewById(R.id.welcomeMessageTextView);
        readingLevelTextView = (TextView) rootView.findViewById(R.id.readingLevelTextView);
        textViewResult = (TextView) rootView.findViewById(R.id.textViewResult);
        buttonRetry = (Button) rootView.findViewById(R.id.retryBtn);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
        subjectBackgroundView = rootView.findViewById(R.id.subjectBackgroundView);
        // Color.parseColor throws IllegalArgumentException on a color string it cannot read, so
        // the PYP entry's color code has to be a valid color value.
        if (pypTitlesResponse != null && isPyp) {
            subjectBackgroundView.setBackgroundColor(Color.parseColor(((PypTitlesData) pypTitlesResponse.getData().get(pypPosition)).getColorCode()));
            subjectNameTextView.setText(((PypTitlesData) pypTitlesResponse.getData().get(pypPosition)).getName());
            welcomeMessageTextView.setText(getResources().getString(R.string.all_books) + " '" + ((PypTitlesData) pypTitlesResponse.getData().get(pypPosition)).getName() + "' " + getResources().getString(R.string.books));
        }
        subjectImageView = (ImageView) rootView.findViewById(R.id.subjectImageView);
        // Non-PYP lists read subject here, so subject must already be set before the view is
        // created.
        if (isPyp == false) {
            subjectBackgroundView.setBackgroundColor(Color.parseColor(subject.getColorCode()));
            subjectNameTextView.setText(subject.getName());
            welcomeMessageTextView.setText(getResources().getString(R.string.all_books) + " '" + subject.getName() + "' " + getResources().getString(R.string.books));

            // The icon is scaled down to fit 50 by 50; onlyScaleDown leaves smaller images at
            // their own size.
            Picasso.with(context).load(subject.getSubjectIconPath()).resize(50, 50).onlyScaleDown().into(subjectImageView);
        }
        avatarImageView = (ImageView) rootView.findViewById(R.id.avatarImageView);
        mDropdownMenu = (DropdownMenuOldVersion) rootView.findViewById(R.id.dropdown_menu);
        animateView();
        loadMore = (ProgressBar) rootView.findViewById(R.id.load_more);
        buttonRetry.setOnClickListener(this);

        // Consumers and video lists fill the dropdown from getGrades, so the label reads "grade"
        // for them.
        if (student.isConsumer() || isFromVideos)
            readingLevelTextView.setText(getResources().getString(R.string.grade));

        // The adapter holds the same titles list, so every change to titles below is followed by a
        // notify call.
        adapter = new LibraryTitlesAdapter(context, titles, false, isFromVideos, this);
        adapter.setLoadMoreListener(new LibraryTitlesAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Posting runs the change after the current pass, as RecyclerView rejects adapter
                // change notifications made while it is computing a layout or scrolling.
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        // With no network nothing happens, so pageNo and the list stay as they
                        // are.
                        if (Util.isNetworkAvailable(context)) {
                            // For example, after page 1 has 50 rows, pageNo becomes 2, the
                            // placeholder goes in at index 50, and page 2 is requested.
                            pageNo++;
                            // placeholder item with ID -1 shows the loading row until the next page arrives
                            Title vTitle = new Title();
                            loadMore.setVisibility(View.VISIBLE);
                            vTitle.setTitleID(-1);
                            titles.add(vTitle);
                            adapter.notifyItemInserted(titles.size() - 1);
                            if (isFromVideos == false) {
                                if (isPyp)
                                    getTitles(subjectID);
                                else
                                    getTitles(subjectID);
                            } else {
                                getVideos(readingLevelID, subjectID);
                            }
                        }
                    }
                });
            }
        });

        // Same grid setup as onResume, so the list is laid out before the first resume.
        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(context, Util.returnNumOfCloumnsInList());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Requests one page of 50 videos for the given grade and video category, using the current
     * pageNo; the response updates the shared list the same way getTitles does.
     */
    private void getVideos(int GradeID, int videoCateogryID) {
        VideosRequest videosRequest = new VideosRequest();
        videosRequest.setGradeID(GradeID);
        videosRequest.setVideoCategoryID(videoCateogryID);
        videosRequest.setPageNo(pageNo);
        videosRequest.setPageSize(50);
        serverManger.getVideos("api/MobileAppApi/GetVideos", videosRequest, new ServerResponse() {
            @Override
            public void onSucess(JSONObject response) {
                GetTitleBaseObject GetTitlesResult = parserManger.getTitles(response);
                // A status ID of 0 means success; any other value takes the error branch below.
                if (GetTitlesResult.getStatus().getID() == 0) {
                    // On later pages the placeholder added by load-more is dropped first; checking
                    // for ID -1 keeps a real last row from being removed.
                    if (pageNo > 1 && titles.get(titles.size() - 1).getTitleID() == -1)
                        titles.remove(titles.size() - 1);
                    // Page 1, or a missing subject, replaces the whole list; later pages append to
                    // it.
                    if (pageNo == 1 || subject == null) {
                        int size = parserManger.getTitles(response).getData().getVideos() != null ? parserManger.getTitles(response).getData().getVideos().size() : 0;
                        titles.clear();
                    }
                    if (parserManger.getTitles(response).getData().getVideos() != null) {
                        titles.addAll(parserManger.getTitles(response).getData().getVideos());
                    }
                    // Paging stops once the list reaches the server's total; for example, with 120
                    // rows, pages give 50, 100, then 120, and the third page turns load-more off.
                    if (titles.size() >= parserManger.getTitles(response).getData().getTotalRows()) {
                        adapter.setMoreDataAvailable(false);
                        loadMore.setVisibility(View.GONE);
                    } else {
                        loadMore.setVisibility(View.VISIBLE);
                        adapter.setMoreDataAvailable(true);

                    }

                    loadMore.setVisibility(View.GONE);
                    // A non-empty list hides the spinner, retry button and message; an empty one
                    // shows the "no videos" text, and for non-consumers setError hides the retry
                    // button.
                    if (titles.size() > 0) {
                        adapter.notifyDataChanged();
                        progressBar.setVisibility(View.GONE);
                        buttonRetry.setVisibility(View.GONE);
                        textViewResult.setVisibility(View.GONE);

                    } else {
                        if (student.isConsumer() == false) {
                            String s1 = context.getResources().getString(R.string.no_videos_avilable);
                            setError(s1, View.GONE);
                            textViewResult.setText(R.string.no_videos_avilable);
                            textViewResult.setVisibility(View.VISIBLE);
                        } else {
                            textViewResult.setText(R.string.no_videos_avilable);
                            textViewResult.setVisibility(View.VISIBLE);
                        }

                    }
                    // The dropdown's first-open flag is cleared once a page has arrived.
                    isEnabled = true;
                    isResponseReturn = true;
                    mDropdownMenu.isFirstOpen = false;


                } else {
                    // On a failure status, paging stops if the list already holds the subject's
                    // total, and setError either shows the error with retry or steps back one
                    // page.
                    if (titles.size() >= subject.getTotalRows()) {
                        adapter.setMoreDataAvailable(false);
                    }
                    mDropdownMenu.isFirstOpen = false;
                    setError(context.getResources().getString(R.string.general_Failed_error), View.VISIBLE);
                }
                progressBar.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);

            }

            @Override
            public void onFailed(JSONObject response) {
                loadMore.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                setError(context.getResources().getString(R.string.general_Failed_error), View.VISIBLE);
            }

            @Override
            public void onNoInternetConnection(String message) {
                setError(message, View.VISIBLE);
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onAuth() {
                ((MainActivity) context).authenticateAccount();

            }

            @Override
            public void onConcurentUser() {
                ((MainActivity) context).concurrentUser();

            }

            @Override
            public void onDownLoadFile(ResponseBody response) {

            }
        });


    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadDataFromServer();

        // On restore, a subject's header is redrawn from the kept subject (a pyp list keeps the
        // header initView drew). Load-more stays off if every row is already loaded.
        if (!isPyp && subject != null && subject.getName().trim().length() > 0) {
            if (savedInstanceState != null) {
                updateUI();
                if (titles.size() >= subject.getTotalRows()) {
                    adapter.setMoreDataAvailable(false);
                }
            }
        }
        // A kept or already fetched list of levels rebuilds the dropdown without another request.
        if (readingLevels != null && readingLevels.size() > 0) {
            setDataInMenu();
        }
        // A restored dropdown should not act as if opened for the first time.
        if (savedInstanceState != null) {
            mDropdownMenu.isFirstOpen = false;
        }
    }

    /**
     * Fetches only what is missing: the dropdown entries when readingLevels is empty and the first
     * page when titles is empty; offline it shows the retry button and message instead.
     * readingLevels must be non-null, which onCreate ensures.
     */
    private void loadDataFromServer() {
        if (Util.isNetworkAvailable(getActivity())) {
            buttonRetry.setVisibility(View.GONE);
            textViewResult.setVisibility(View.GONE);
            if (readingLevels.size() == 0) {
                // Books for consumers and every video list filter by grade, while books for
                // non-consumers filter by reading level.
                if (isFromVideos == false) {
                    if (student.isConsumer())
                        getGrades();
                    else
                        getReadingLevels();
                } else {
                    getGrades();
                }

            }

            if (titles.size() == 0) {
                if (isFromVideos == false) {
                    if (isPyp == false)
                        getTitles(subjectID);
                    else
                        getTitles(subjectID);
                } else {
                    getVideos(readingLevelID, subjectID);
                }
            }

            // Also redraws rows that were kept from a restore, since no request is made for them.
            adapter.notifyDataChanged();
        } else {
            buttonRetry.setVisibility(View.VISIBLE);
            textViewResult.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Requests a page of 50 titles for the given ID: content type 3 for PYP and 0 otherwise, with
     * the filter sent as a reading level for non-consumers or as a grade for consumers. For
     * example, a consumer on grade 4 sends reading level 0 and grade 4. Any exception raised while
     * building or sending the request is printed and the screen is left unchanged.
     */
    public void getTitles(int subjectId) {
        try {
            GetTitlesRequest getTitlesRequest = new GetTitlesRequest();
            if (isPyp) {
                getTitlesRequest.setContentTypeID(3);
            } else {
                getTitlesRequest.setContentTypeID(0);
            }
            if (MyApp.getStudent().isConsumer() == false) {
                getTitlesRequest.setReadingLevelID(readingLevelID);
                getTitlesRequest.setGradeID(0);
            } else {
                getTitlesRequest.setReadingLevelID(0);
                getTitlesRequest.setGradeID(readingLevelID);
            }
            getTitlesRequest.setID(subjectId);
            getTitlesRequest.setPageSize(50);
            getTitlesRequest.setPageNo(pageNo);
            serverManger.getTitles(Apis.GET_TITLES, getTitlesRequest, new ServerResponse() {
                @Override
                public void onSucess(JSONObject response) {
                    GetTitleBaseObject GetTitlesResult = parserManger.getTitles(response);
                    if (GetTitlesResult.getStatus().getID() == 0) {
                        // The placeholder is removed before appending so it never ends up among
                        // real rows.
                        if (pageNo > 1 && titles.get(titles.size() - 1).getTitleID() == -1)
                            titles.remove(titles.size() - 1);
                        // Only the first page clears the list, so a new filter never mixes with
                        // rows from the old one.
                        if (pageNo == 1 || subject == null) {
                            int size = GetTitlesResult.getData().getTitles() != null ? GetTitlesResult.getData().getTitles().size() : 0;
                            titles.clear();
                        }
                        if (GetTitlesResult.getData().getTitles() != null) {
                            titles.addAll(GetTitlesResult.getData().getTitles());
                        }
                        // The total row count is read from the response, e.g. 75 rows give 50 on
                        // page 1 and turn paging off after page 2.
                        if (titles.size() >= parserManger.getTitles(response).getData().getTotalRows()) {
                            adapter.setMoreDataAvailable(false);
                            loadMore.setVisibility(View.GONE);
                        } else {
                            loadMore.setVisibility(View.VISIBLE);
                            adapter.setMoreDataAvailable(true);

                        }

                        loadMore.setVisibility(View.GONE);
                        if (titles.size() > 0) {
                            adapter.notifyDataChanged();
                            progressBar.setVisibility(View.GONE);
                            buttonRetry.setVisibility(View.GONE);
                            textViewResult.setVisibility(View.GONE);

                        } else {
                            // The empty-list message differs by user type, and the retry button
                            // stays hidden because the request itself worked.
                            if (student.isConsumer() == false) {
                                String s1 = context.getResources().getString(R.string.no_title_avilable);
                                setError(s1, View.GONE);
                            } else {
                                String s1 = context.getResources().getString(R.string.no_books_available) + " " + context.getResources().getString(R.string.grades);
                                setError(s1, View.GONE);
                            }

                        }
                        isEnabled = true;
                        isResponseReturn = true;
                        mDropdownMenu.isFirstOpen = false;

                    } else {

                        // Reads subject's total, so this branch expects a subject even for PYP
                        // lists.
                        if (titles.size() >= subject.getTotalRows()) {
                            adapter.setMoreDataAvailable(false);
                        }
                        mDropdownMenu.isFirstOpen = false;
                        setError(context.getResources().getString(R.string.general_Failed_error), View.VISIBLE);

                    }

                    // The main spinner is hidden after any parsed response, whether it succeeded
                    // or not.
                    progressBar.setVisibility(View.GONE);

                }

                @Override
                public void onFailed(JSONObject response) {
                    mDropdownMenu.isFirstOpen = false;
                    loadMore.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);
                    setError(context.getResources().getString(R.string.general_Failed_error), View.VISIBLE);
                }

                @Override
                public void onAuth() {

                }

                @Override
                public void onConcurentUser() {
                    ((BaseActivity) context).concurrentUser();
                }

                @Override
                public void onDownLoadFile(ResponseBody response) {

                }

                @Override
                public void onNoInternetConnection(String message) {
                    loadMore.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);
                    setError(message, View.VISIBLE);
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Redraws the header from subject; the icon URL is joined as the static URL, then
     * SUBJECT_ICON_BASE_URL, then the icon name and ".png". Any exception, such as a missing
     * update-status response or an unreadable color, is printed and the later header steps are
     * skipped.
     */
    private void updateUI() {
        try {
            progressBar.setVisibility(View.GONE);
            welcomeMessageTextView.setText(getResources().getString(R.string.all_books) + " '" + subject.getName() + "' " + getResources().getString(R.string.books));
            subjectNameTextView.setText(subject.getName());
            Picasso.with(context).load(MyApp.checkMobileAppUpdateStatusResponse.getData().getStaticUrl() + Constants.SUBJECT_ICON_BASE_URL + subject.getIconName() + ".png").resize(50, 50).onlyScaleDown().into(subjectImageView);
            subjectBackgroundView.setBackgroundColor(Color.parseColor(subject.getColorCode()));
            animateView();


        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Requests a page of 50 titles by subjectID using the same consumer split as getTitles; on the
     * first page it also takes the subject from the response and redraws the header. Paging here
     * is measured against that subject's total row count.
     */
    public void getTitlesBySubjectID() {
        try {
            GetTitlesBySubjectIDRequest getTitlesRequest = new GetTitlesBySubjectIDRequest();
            getTitlesRequest.setPageNo(pageNo);
            getTitlesRequest.setPageSize(50);
            getTitlesRequest.setSubjectID(subjectID);
            getTitlesRequest.setReadingLevelID((student.isConsumer() == true ? 0 : readingLevelID));
            getTitlesRequest.setGradeID((student.isConsumer() != true ? 0 : readingLevelID));
            serverManger.getTitlesBySubjectID(Apis.GET_TITLE_BY_SUBJECT_ID, getTitlesRequest, new ServerResponse() {
                @Override
                public void onSucess(JSONObject response) {
                    // Responses that arrive after the fragment has left its activity are ignored.
                    if (getActivity() == null)
                        return;
                    GetTitlesBySubjectIDResponse getTitlesResult = parserManger.getTitlesBySubjectIDResponse(response);
                    if (getTitlesResult.getStatus().getID() == 0) {
                        if (pageNo > 1 && titles.get(titles.size() - 1).getTitleID() == -1)
                            titles.remove(titles.size() - 1);
                        if (pageNo == 1 || subject == null) {
                            int size = getTitlesResult.getSubject().getTitles() != null ? getTitlesResult.getSubject().getTitles().size() : 0;
                            // Only a non-empty page replaces subject, so an empty result keeps the
                            // current header.
                            if (size > 0) {
                                subject = getTitlesResult.getSubject();
                                updateUI();
                            }
                            titles.clear();
                        }
                        if (getTitlesResult.getSubject().getTitles() != null) {
                            titles.addAll(getTitlesResult.getSubject().getTitles());
                        }
                        if (titles.size() >= subject.getTotalRows()) {
                            adapter.setMoreDataAvailable(false);
                            loadMore.setVisibility(View.GONE);
                        } else {
                            loadMore.setVisibility(View.VISIBLE);
                            adapter.setMoreDataAvailable(true);

                        }

                        loadMore.setVisibility(View.GONE);
                        if (titles.size() > 0) {
                            adapter.notifyDataChanged();
                            progressBar.setVisibility(View.GONE);
                            buttonRetry.setVisibility(View.GONE);
                            textViewResult.setVisibility(View.GONE);

                        } else {
                            // Consumers get the "read" suffix and others the "grades" suffix on
                            // the no-books message.
                            if (student.isConsumer()) {
                                String s1 = context.getResources().getString(R.string.no_books_available) + " " + context.getResources().getString(R.string.read);
                                setError(s1, View.GONE);
                            } else {
                                String s1 = context.getResources().getString(R.string.no_books_available) + " " + context.getResources().getString(R.string.grades);
                                setError(s1, View.GONE);
                            }

                        }
                        isEnabled = true;
                        isResponseReturn = true;
                        mDropdownMenu.isFirstOpen = false;

                    } else {

                        if (titles.size() >= subject.getTotalRows()) {
                            adapter.setMoreDataAvailable(false);
                        }
                        mDropdownMenu.isFirstOpen = false;
                        setError(context.getResources().getString(R.string.general_Failed_error), View.VISIBLE);

                    }

                }

                @Override
                public void onFailed(JSONObject response) {
                    mDropdownMenu.isFirstOpen = false;
                }

                @Override
                public void onNoInternetConnection(String message) {

                }


                @Override
                public void onAuth() {
                    authenticateAccount();
                }

                @Override
                public void onConcurentUser() {
                    ((BaseActivity) context).concurrentUser();
                }

                @Override
                public void onDownLoadFile(ResponseBody response) {

                }


            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Fills readingLevels with the "All" entry followed by the server's levels, then builds the
     * menu. It appends, so it relies on the list being empty, which loadDataFromServer checks;
     * after a failure the list stays empty, so the next load tries again.
     */
    public void getReadingLevels() {
        try {
            serverManger.getReadingLevels(Apis.GET_READING_LEVEL, new Object(), new ServerResponse() {
                @Override
                public void onSucess(JSONObject response) {
                    if (getActivity() == null)
                        return;
                    GetReadingLevelsResponce getReadingLevelsResponce = parserManger.getReadingLevelsResponce(response);
                    if (getReadingLevelsResponce.getStatus().getID() == 0) {
                        ReadingLevel readingLevel = new ReadingLevel();
                        readingLevel.setLevelName(getResources().getString(R.string.all));
                        readingLevel.setReadingLevelID(0);
                        readingLevels.add(readingLevel);
                        readingLevels.addAll(getReadingLevelsResponce.getReadingLevels());
                        setDataInMenu();
                    }

                }

                @Override
                public void onFailed(JSONObject response) {

                }

                @Override
                public void onAuth() {
                    authenticateAccount();
                }

                @Override
                public void onConcurentUser() {
                    ((BaseActivity) context).concurrentUser();
                }

                @Override
                public void onDownLoadFile(ResponseBody response) {

                }

                @Override
                public void onNoInternetConnection(String message) {

                }

            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Builds the same menu from grades: each grade's name and ID are stored as a ReadingLevel, so
     * from then on readingLevelID carries a grade ID.
     */
    public void getGrades() {
        try {
            serverManger.getGrades(Apis.GET_GRADES, new Object(), new ServerResponse() {
                @Override
                public void onSucess(JSONObject response) {
                    if (getActivity() == null)
                        return;
                    GradeResult getGradesResult = parserManger.gradeParser(response);
                    if (getGradesResult.getStatus().getID() == 0) {
                        ReadingLevel readingLevel = new ReadingLevel();
                        readingLevel.setLevelName(getResources().getString(R.string.all));
                        readingLevel.setReadingLevelID(0);
                        readingLevels.add(readingLevel);
                        // grades are shown in the same menu as reading levels
                        for (GradeModel grade : getGradesResult.getData()) {
                            ReadingLevel readingLevel1 = new ReadingLevel();
                            readingLevel1.setLevelName(grade.getGradeName());
                            readingLevel1.setReadingLevelID(grade.getGradeID());
                            readingLevels.add(readingLevel1);
                        }
                        setDataInMenu();
                    }

                }

                @Override
                public void onFailed(JSONObject response) {

                }

                @Override
                public void onAuth() {
                    authenticateAccount();
                }

                @Override
                public void onConcurentUser() {
                    ((BaseActivity) context).concurrentUser();
                }

                @Override
                public void onDownLoadFile(ResponseBody response) {

                }

                @Override
                public void onNoInternetConnection(String message) {

                }

            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Labels are added in list order, so a menu index is also an index into readingLevels, which
     * onDropDownItemSelect relies on.
     */
    private void setDataInMenu() {
        ArrayList<DropdownListItem> items = new ArrayList<>();
        for (int i = 0; i < readingLevels.size(); i++) {
            items.add(new DropdownListItem(0, readingLevels.get(i).getLevelName()));
        }
        updateDropDown(items);
    }

    /**
     * Picks which entry starts selected: index 0 for "All", otherwise the first label equal to
     * readingLevelName. For example, a stored name at index 3 gives cItem 3, and a name that is
     * not found falls back to 0.
     */
    private void updateDropDown(ArrayList<DropdownListItem> items) {
        cItem = 0;
        if (readingLevelID != 0) {
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).getText().equals(readingLevelName)) {
                    cItem = i;
                    break;
                }
            }
        }
        mDropdownMenu.isFirstOpen = false;
        mDropdownMenu.add("", items, mDropdownMenu, cItem, this);
    }

    /**
     * Does nothing after the fragment has left its activity. With an empty list it shows the
     * message, with the retry button set to the given visibility; with rows on a later page it
     * undoes the pending load instead.
     */
    private void setError(String message, int visiblity) {
        if (getActivity() == null)
            return;

        if (titles.size() == 0) {
            progressBar.setVisibility(View.GONE);
            textViewResult.setText(message);
            textViewResult.setVisibility(View.VISIBLE);
            buttonRetry.setVisibility(visiblity);
        } else {
            if (pageNo > 1) {
                // drop the loading placeholder and step back to the last loaded page
                titles.remove(titles.size() - 1);
                // For example, a failed page 3 brings pageNo back to 2, so the next load-more asks
                // for page 3 again.
                pageNo--;
                adapter.notifyDataChanged();
            }

        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.searchImageView:
                Intent intent = new Intent(context, SearchActivity.class);
                startActivity(intent);
                break;
            case R.id.menuImageView:
                ((MainActivity) context).openSliding();
                break;
            case R.id.retryBtn:
                if (isFromVideos == false) {
                    loadDataFromServer();
                } else {
                    getVideos(readingLevelID, subjectID);
                }
                break;
        }
    }

    @Override
    public void onItemClick(View v, int position) {
        this.position = position;
        if (isFromVideos == false) {
            ((BaseActivity) context).openTitleInfo(titles.get(position).getTitleID(), null);

        } else {
            ((BaseActivity) context).openTitleInfo(titles.get(position).getVideoID(), true, null);
        }
    }

    @Override
    public void onOpen(View downView, int listIdx) {

    }

    @Override
    public void onDropDownItemSelect(int selectedIdx) {
        if (readingLevelID == readingLevels.get(selectedIdx).getReadingLevelID())
            return;
        readingLevelID = readingLevels.get(selectedIdx).getReadingLevelID();
        readingLevelName = readingLevels.get(selectedIdx).getLevelName();
        pageNo = 1;
        titles.clear();
        adapter.notifyDataChanged();
        if (isFromVideos == false) {
            if (isPyp == false)
                loadDataFromServer();
            else
                getTitles(subjectID);
        } else {
            getVideos(readingLevelID, subjectID);
        }
    }

    /**
     * Bounces the heading using a MyBounceInterpolator built with 0.2 and 50, starting 200 ms
     * after the call.
     */
    void animateView() {
        MyBounceInterpolator interpolator = new MyBounceInterpolator(0.2, 50);
        Animation bounce = AnimationUtils.loadAnimation(context, R.anim.bounce_center);
        bounce.setInterpolator(interpolator);
        bounce.setStartOffset(200);
        welcomeMessageTextView.startAnimation(bounce);
    }

}
