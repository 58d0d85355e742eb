/*
 * Shows a paged grid of books, or of videos when isFromVideos is set, for one subject or pyp
 * entry, with a dropdown that filters by reading level or grade. Lifecycle callbacks build the
 * header and adapter, then loadDataFromServer fetches the filter list (getReadingLevels or
 * getGrades, each feeding setDataInMenu) and the first page (getTitles or getVideos). Scrolling to
 * the end appends a placeholder row and asks for the next page. Each response drops the
 * placeholder, appends rows and compares the count with the server's total to decide whether
 * paging goes on. The list, page number and filter live in static fields, so they outlive a
 * recreated fragment.
 */
package com.braneria.nahlawanahilarabicreader.fragment;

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
import com.braneria.nahlawanahilarabicreader.ui.activites.login.MainActivity;
import com.braneria.nahlawanahilarabicreader.ui.activites.login.ReaderActivity;
import com.braneria.nahlawanahilarabicreader.activity.SearchActivity;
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
import com.braneria.nahlawanahilarabicreader.model.PypTitlesResponse;
import com.braneria.nahlawanahilarabicreader.model.ReadingLevel;
import com.braneria.nahlawanahilarabicreader.model.Subject;
import com.braneria.nahlawanahilarabicreader.model.Title;
import com.braneria.nahlawanahilarabicreader.model.VideosRequest;
import com.braneria.nahlawanahilarabicreader.ui.activites.login.BaseActivity;
import com.braneria.nahlawanahilarabicreader.ui.fragments.BaseFragment;
import com.braneria.nahlawanahilarabicreader.ui.fragments.ConnectFragment;
import com.braneria.nahlawanahilarabicreader.ui.fragments.RateDialogFragment;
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
 * Acts as its own click, list-item, dropdown-select and dropdown-open listener, so the adapter,
 * the retry button and the menu all call back into this instance.
 */
public class LibraryTitlesFragment extends BaseFragment implements View.OnClickListener, OnRecyclerItemClick,
        DropdownMenuOldVersion.OnItemSelectListener, DropdownMenuOldVersion.OnMenuOpenListener {

    /**
     * Static rows shared by the adapter and every fetch. A row with title ID -1 is the load-more
     * placeholder, which each successful page response removes again.
     */
    static List<Title> titles;
    /**
     * One-based page sent with each request. onLoadMore raises it before fetching, and setError
     * lowers it again when a later page fails.
     */
    static int pageNo = 1;
    /**
     * Dropdown entries, starting with an 'All' entry of ID 0. For consumers and for videos they
     * are grades, whose grade ID is kept in the reading-level ID.
     */
    static List<ReadingLevel> readingLevels;
    /**
     * Current filter ID, where 0 means the 'All' entry. getTitles sends it as reading level for
     * non-consumers and as grade for consumers, and getVideos always sends it as grade.
     */
    public static int readingLevelID;
    /**
     * Source of the pyp header; the entry at pypPosition supplies the color and name that initView
     * draws.
     */
    static PypTitlesResponse pypTitlesResponse;
    public static int subjectID;
    /**
     * When true, the header comes from pypTitlesResponse and getTitles asks for content type 3
     * instead of 0.
     */
    static boolean isPyp = false;
    /**
     * Index of the last clicked row, or -1 if none; onItemClick sets it.
     */
    static int position = -1;
    static int pypPosition;
    /**
     * Switches every fetch, the empty-list message and item clicks from books to videos. It is
     * restored from the saved state in onCreateView.
     */
    public static boolean isFromVideos = false;
    public static Subject subject;
    /**
     * Name of the chosen filter. updateDropDown finds the menu entry by this text, not by ID, to
     * preselect it.
     */
    public static String readingLevelName = "";
    LibraryTitlesAdapter adapter;

    PypTtilesAdapter pypTtilesAdapter;
    View subjectBackgroundView;

    ImageView avatarImageView;
    ImageView subjectImageView;
    TextView subjectNameTextView;
    TextView welcomeMessageTextView;
    TextView readingLevelTextView;
    TextView textViewResult;
    ProgressBar loadMore;

    private RecyclerView recyclerView = null;
    Button buttonRetry = null;
    ProgressBar progressBar = null;
    /**
     * Menu index preselected by updateDropDown; 0 selects the 'All' entry.
     */
    int cItem = 0;
    DropdownMenuOldVersion mDropdownMenu;
    boolean isEnabled = false;
    /**
     * Set only after a successful page response, cleared in onCreate and written to the saved
     * state.
     */
    boolean isResponseReturn = false;

    /**
     * Starts each new instance with an empty row list and the 'All' filter (ID 0). The other
     * static fields keep whatever values they already hold.
     */
    public static LibraryTitlesFragment newInstance() {
        Bundle args = new Bundle();
        titles = new ArrayList<>();
        LibraryTitlesFragment fragment = new LibraryTitlesFragment();
        fragment.setArguments(args);
        readingLevelID = 0;
        return fragment;
    }

    /**
     * On a successful login the missing data is fetched again; otherwise the general error is
     * shown with the retry button visible.
     */
    @Override
    public void onLogin(boolean success) {
        if (success) {
            loadDataFromServer();
        } else {
            setError(context.getResources().getString(R.string.general_Failed_error), View.VISIBLE);
        }
    }

    /**
     * Only isFromVideos is read back, in onCreateView; the row list and paging survive through the
     * static fields instead.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putBoolean("isResponseReturn", isResponseReturn);
        outState.putBoolean("isFromVideos", isFromVideos);
        super.onSaveInstanceState(outState);
    }

    public void notifiySubject() {
        adapter.notifySubject(position);
    }

    @Override
    public void onResume() {
        // The layout manager is set again on each resume, so the column count from
        // Util.returnNumOfCloumnsInList is reapplied every time.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(context, Util.returnNumOfCloumnsInList()));

        super.onResume();
        if (student != null && student.getAvatarID() == Constants.NAHIL) {
            avatarImageView.setImageResource(R.drawable.nahil_dashboard);

        } else {
            avatarImageView.setImageResource(R.drawable.nahla_browse);

        }
        // The rating dialog opens when the Registry flag keyed by the current version code is
        // false and ReaderActivity.clickBack is set. In that case clickBack is left set; otherwise
        // it is cleared.
        if (!Registry.getValue(context, "" + Util.getVersionCode(context), false) && ReaderActivity.clickBack) {
            RateDialogFragment dialog = new RateDialogFragment();
            dialog.show(getFragmentManager(), "ratingDialog");
        } else {
            ReaderActivity.clickBack = false;
        }
        // Lets the adapter refresh the row that was opened, using the index saved in onItemClick.
        if (position != -1)
            notifiySubject();

        // For videos, the welcome text is replaced by the 'all videos' text with the subject name,
        // so subject must be non-null here.
        if (isFromVideos)
            welcomeMessageTextView.setText(getResources().getString(R.string.all_videos) + " '" + subject.getName() + " '");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ConnectFragment.optionsClick = new ArrayList<>();

        // Consumers always start on the 'All' filter. An exception from the student check is
        // ignored and leaves readingLevelID unchanged.
        if (student != null)
            try {
                if (student.isConsumer())
                    readingLevelID = 0;
            } catch (Exception e) {
            }


        // On recreation, with rows and subject still held in static fields, the list and page
        // number are kept so paging continues. Otherwise the page, filter list and rows start
        // over, which makes loadDataFromServer fetch both.
        if (savedInstanceState != null && titles != null && subject != null) {
            isResponseReturn = false;
        } else {
            pageNo = 1;
            readingLevels = new ArrayList<>();
            isResponseReturn = false;
            titles = new ArrayList<>();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_library_titles, container, false);
        ConnectFragment.optionsClick = new ArrayList<>();
        // The saved flag overrides the static one, so a restored fragment shows the same kind of
        // content as before.
        if (savedInstanceState != null)
            isFromVideos = savedInstanceState.getBoolean("isFromVideos", false);
        initView(view);

        // Only a fresh videos screen requests its first page here; a restored one keeps its static
        // rows.
        if (isFromVideos) {
            if (savedInstanceState == null)
                getVideos(readingLevelID, subjectID);
        }

        return view;
    }

    /**
     * Finds the views, draws the header and builds the adapter over the shared titles list with
     * the load-more hook. When isPyp is false, subject must be non-null, because its color, name
     * and icon path are read directly.
     */
    private void initView(View view) {
        recyclerView = view.findViewById(R.id.recycler_view);
        subjectNameTextView = view.findViewById(R.id.subjectNameTextView);
        welcomeMessageTextView = view.findViewById(R.id.welcomeMessageTextView);
        readingLevelTextView = view.findViewById(R.id.readingLevelTextView);
        textViewResult = view.findViewById(R.id.textViewResult);
        buttonRetry = view.findViewById(R.id.retryBtn);
        progressBar = view.findViewById(R.id.progressBar);

        subjectBackgroundView = view.findViewById(R.id.subjectBackgroundView);
        // The pyp header indexes pypTitlesResponse data with the static pypPosition, so pypPosition
        // must point to a valid entry whenever isPyp is true.
        if (pypTitlesResponse != null && isPyp) {
            subjectBackgroundView.setBackgroundColor(Color.parseColor(pypTitlesResponse.getData().get(pypPosition).getColorCode()));
            subjectNameTextView.setText(pypTitlesResponse.getData().get(pypPosition).getName());
            welcomeMessageTextView.setText(getResources().getString(R.string.all_books) + " '" +
                    pypTitlesResponse.getData().get(pypPosition).getName() + "' " + getResources().getString(R.string.books));
        }

        subjectImageView = view.findViewById(R.id.subjectImageView);

        if (!isPyp) {
            subjectBackgroundView.setBackgroundColor(Color.parseColor(subject.getColorCode()));
            subjectNameTextView.setText(subject.getName());
            welcomeMessageTextView.setText(getResources().getString(R.string.all_books) + " '" +
                    subject.getName() + "' " + getResources().getString(R.string.books));

            Picasso.with(context).load(subject.getSubjectIconPath()).resize(50, 50)
                    .onlyScaleDown().into(subjectImageView);
        }
        avatarImageView = view.findViewById(R.id.avatarImageView);

        mDropdownMenu = view.findViewById(R.id.dropdown_menu);
        animateView();

        loadMore = (ProgressBar) view.findViewById(R.id.load_more);
        buttonRetry.setOnClickListener(LibraryTitlesFragment.this);
        // Consumers and video lists are filtered by grade, so the label reads 'grade'; getGrades
        // fills the menu for them.
        if (student.isConsumer() || isFromVideos)
            readingLevelTextView.setText(getResources().getString(R.string.grade));
        adapter = new LibraryTitlesAdapter(context, titles, false, isFromVideos, LibraryTitlesFragment.this);


        // Invoked by the adapter to request the next page. The response handlers call
        // setMoreDataAvailable with whether rows remain.
        adapter.setLoadMoreListener(new LibraryTitlesAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {

                // The change is posted to the list, so the placeholder insert runs after the
                // current layout or scroll pass rather than inside it. Without a network, nothing
                // is added and pageNo stays the same.
                recyclerView.post(new Runnable() {
                    public void run() {
                        if (Util.isNetworkAvailable(context)) {
                            // Example: with 2 pages loaded, pageNo becomes 3 and a placeholder row
                            // is appended. Success removes the placeholder and appends page 3;
                            // failure goes through setError, which removes the placeholder and
                            // sets pageNo back to 2.
                            pageNo++;
                            Title title = new Title();
                            loadMore.setVisibility(View.VISIBLE);
                            // placeholder item shown while the next page loads
                            title.setTitleID(-1);
                            titles.add(title);
                            adapter.notifyItemInserted(titles.size() - 1);
                            // Pyp and subject lists both page through getTitles, which picks the
                            // content type from isPyp.
                            if (!isFromVideos) {
                                if (!isPyp)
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
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(context, Util.returnNumOfCloumnsInList()));
        recyclerView.setAdapter(adapter);
    }

    /**
     * Asks for one page of videos, sending the dropdown ID as grade and subjectID as video
     * category. The response is read with the same title parser, and its videos go into the shared
     * titles list.
     */
    private void getVideos(int gardeId, int videoCategoryID) {
        VideosRequest videosRequest = new VideosRequest();
        videosRequest.setGradeID(gardeId);
        videosRequest.setVideoCategoryID(videoCategoryID);
        videosRequest.setPageNo(pageNo);
        videosRequest.setPageSize(Constants.PAGE_SIZE);

        serverManger.getVideos("api/MobileAppApi/GetVideos", videosRequest, new ServerResponse() {
            @Override
            public void onSucess(JSONObject response) {


                // parserManger.getTitles is called on the same response for each field read below.
                if (parserManger.getTitles(response).getStatus().getID() == Constants.SUCCESS) {
                    // Drops the placeholder that onLoadMore appended, but only if it is still the
                    // last row.
                    if (pageNo > 1)
                        if (titles.get(titles.size() - 1).getTitleID() == -1)
                            titles.remove(titles.size() - 1);
                    // On page 1, or when no subject is set, the rows are replaced instead of
                    // appended, so a filter change or a retry does not keep old rows.
                    if (pageNo == 1 || subject == null) {
                        if (parserManger.getTitles(response).getData().getVideos() != null)
                            parserManger.getTitles(response).getData().getVideos().size();
                        titles.clear();
                    }


                    if (parserManger.getTitles(response).getData().getVideos() != null)
                        titles.addAll(parserManger.getTitles(response).getData().getVideos());

                    // Paging stops once the loaded count reaches the server's total. Example: a
                    // total of 25 with pages of 20 gives 20 rows after page 1, so more is
                    // available, and 25 after page 2, so paging stops.
                    if (titles.size() >= parserManger.getTitles(response).getData().getTotalRows()) {
                        adapter.setMoreDataAvailable(false);
                        loadMore.setVisibility(View.GONE);
                    } else {
                        loadMore.setVisibility(View.VISIBLE);
                        adapter.setMoreDataAvailable(true);
                    }
                    loadMore.setVisibility(View.GONE);
                    // An empty first page shows the no-videos text; for non-consumers, setError
                    // also hides the retry button.
                    if (titles.size() > 0) {
                        adapter.notifyDataChanged();
                        progressBar.setVisibility(View.GONE);
                        buttonRetry.setVisibility(View.GONE);
                        textViewResult.setVisibility(View.GONE);
                    } else {
                        if (!student.isConsumer()) {
                            String errorMessage = context.getResources().getString(R.string.no_videos_avilable);
                            setError(errorMessage, View.GONE);
                            textViewResult.setText(R.string.no_videos_avilable);
                            textViewResult.setVisibility(View.VISIBLE);

                        } else {
                            textViewResult.setText(R.string.no_videos_avilable);
                            textViewResult.setVisibility(View.VISIBLE);

                        }
                    }
                    isEnabled = true;
                    isResponseReturn = true;
                    mDropdownMenu.isFirstOpen = false;
                } else {
                    // A non-success status reads subject.getTotalRows, so subject must be set.
                    // setError then shows the general error or, on a later page, undoes the
                    // placeholder and the page step.
                    if (titles.size() >= subject.getTotalRows()) {
                        adapter.setMoreDataAvailable(false);
                    }
                    mDropdownMenu.isFirstOpen = false;
                    setError(context.getResources().getString(R.string.general_Failed_error), View.VISIBLE);
                }
                progressBar.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            }

            // On a transport failure, the load-more spinner is hidden and setError reports it,
            // which also undoes a pending page step.
            @Override
            public void onFailed(JSONObject response) {
                mDropdownMenu.isFirstOpen = false;
                loadMore.setVisibility(View.GONE);
                setError(context.getResources().getString(R.string.general_Failed_error), View.VISIBLE);
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onNoInternetConnection(String message) {
                setError(message, View.VISIBLE);
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onDownLoadFile(ResponseBody response) {

            }

            // The authentication and concurrent-login callbacks cast context to MainActivity, so
            // this path needs the fragment hosted there.
            @Override
            public void onAuth() {
                ((MainActivity) context).authenticateAccount();
            }

            @Override
            public void onConcurentUser() {
                ((MainActivity) context).concurrentUser();
            }
        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Runs after onCreateView has built the views, so loadDataFromServer can use the retry
        // button, the result text and the adapter.
        super.onViewCreated(view, savedInstanceState);
        loadDataFromServer();

        // After recreation, a subject's header is redrawn from the saved subject (a pyp list keeps
        // the header initView drew). Paging is turned off if all of the subject's rows are already
        // loaded.
        if (!isPyp && subject != null && subject.getName().trim().length() > 0 && savedInstanceState != null) {
            updateUI();

            if (titles.size() >= subject.getTotalRows()) {
                adapter.setMoreDataAvailable(false);
            }
        }
        // A restored filter list is put back into the menu at once, because loadDataFromServer
        // only fetches it when the list is empty.
        if (readingLevels != null && readingLevels.size() > 0) {
            setDataInMenu();
        }
        if (savedInstanceState != null)
            mDropdownMenu.isFirstOpen = false;
    }

    /**
     * Fetches only what is missing: the filter list when it is empty and the first page when no
     * rows are held. This lets retry, login and filter changes share one method. Without a
     * network, it shows the retry button instead.
     */
    private void loadDataFromServer() {
        if (Util.isNetworkAvailable(getActivity())) {
            buttonRetry.setVisibility(View.GONE);
            textViewResult.setVisibility(View.GONE);
            // Books for consumers and every video list use grades; books for other students use
            // reading levels.
            if (readingLevels.size() == 0) {
                if (!isFromVideos) {//الكتب
                    if (student.isConsumer())
                        getGrades();
                    else
                        getReadingLevels();
                } else {//ال videos
                    getGrades();
                }

            }
            if (titles.size() == 0) {
                if (!isFromVideos) {//الكتب
                    if (!isPyp)
                        getTitles(subjectID);
                    else
                        getTitles(subjectID);
                } else {//الفيديو
                    getVideos(readingLevelID, subjectID);
                }
            }
            adapter.notifyDataChanged();
        } else {
            buttonRetry.setVisibility(View.VISIBLE);
            textViewResult.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);

        }
    }

    /**
     * Requests one page of titles for the given ID. The request and its callbacks are set up
     * inside a try block, so an exception while building or sending it is only printed.
     */
    public void getTitles(int id) {
        try {
            GetTitlesRequest getTitlesRequest = new GetTitlesRequest();
            if (isPyp)
                getTitlesRequest.setContentTypeID(3);
            else
                getTitlesRequest.setContentTypeID(0);
            // The same dropdown ID is sent as reading level for non-consumers and as grade for
            // consumers, with the other field set to 0. This matches how loadDataFromServer filled
            // the menu.
            if (!MyApp.getStudent().isConsumer()) {
                getTitlesRequest.setReadingLevelID(readingLevelID);
                getTitlesRequest.setGradeID(0);
            } else {
                getTitlesRequest.setReadingLevelID(0);
                getTitlesRequest.setGradeID(readingLevelID);
            }


            getTitlesRequest.setID(id);
            getTitlesRequest.setPageSize(Constants.PAGE_SIZE);
            getTitlesRequest.setPageNo(pageNo);
            serverManger.getTitles(Apis.GET_TITLES, getTitlesRequest, new ServerResponse() {
                @Override
                public void onSucess(JSONObject response) {
                    GetTitleBaseObject getTitleBaseObject = parserManger.getTitles(response);
                    // Follows the same paging steps as getVideos: drop the placeholder on later
                    // pages, replace the rows on page 1, append, then compare with totalRows to
                    // set whether more pages remain.
                    if (getTitleBaseObject.getStatus().getID() == Constants.SUCCESS) {
                        if (pageNo > 1)
                            if (titles.get(titles.size() - 1).getTitleID() == -1)
                                titles.remove(titles.size() - 1);
                        if (pageNo == 1 || subject == null) {
                            if (getTitleBaseObject.getData().getTitles() != null)
                                getTitleBaseObject.getData().getTitles().size();
                            titles.clear();
                        }


                        if (getTitleBaseObject.getData().getTitles() != null)
                            titles.addAll(getTitleBaseObject.getData().getTitles());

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
                            // Empty results show a message without retry: a no-titles text for
                            // non-consumers and a no-books-for-grades text for consumers.
                            if (!student.isConsumer()) {
                                String errorMessage = context.getResources().getString(R.string.no_title_avilable);
                                setError(errorMessage, View.GONE);
                            } else {
                                setError(context.getResources().getString(R.string.no_books_available) + " " + context.getResources().getString(R.string.grades), View.GONE);

                            }
                        }
                        isEnabled = true;
                        isResponseReturn = true;
                        mDropdownMenu.isFirstOpen = false;
                    } else {
                        // A non-success status needs subject for its total row count.
                        if (titles.size() >= subject.getTotalRows()) {
                            adapter.setMoreDataAvailable(false);
                        }
                        mDropdownMenu.isFirstOpen = false;
                        setError(context.getResources().getString(R.string.general_Failed_error), View.VISIBLE);
                    }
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
                public void onNoInternetConnection(String message) {
                    loadMore.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);
                    setError(message, View.VISIBLE);
                }

                @Override
                public void onDownLoadFile(ResponseBody response) {

                }

                @Override
                public void onAuth() {

                }


                @Override
                public void onConcurentUser() {
                    ((BaseActivity) context).concurrentUser();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Redraws the header from the static subject: welcome text, name, icon and background color,
     * then replays the bounce. The icon URL is the static base from MyApp's update response, plus
     * SUBJECT_ICON_BASE_URL, the icon name and '.png'. Any exception, such as one from a malformed
     * color code, is printed and the remaining steps are skipped.
     */
    private void updateUI() {
        try {
            progressBar.setVisibility(View.GONE);

            welcomeMessageTextView.setText(getResources().getString(R.string.all_books) + " '" +
                    subject.getName() + "' " + getResources().getString(R.string.books));

            subjectNameTextView.setText(subject.getName());
            Picasso.with(context).load(MyApp.checkMobileAppUpdateStatusResponse.getData().getStaticUrl() + Constants.SUBJECT_ICON_BASE_URL +
                    subject.getIconName() + ".png").resize(50, 50)
                    .onlyScaleDown().into(subjectImageView);
            subjectBackgroundView.setBackgroundColor(Color.parseColor(subject.getColorCode()));

            animateView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Pages titles by subject, sending the filter ID as reading level or grade in the same way as
     * getTitles. Unlike the other fetches, the first page can replace the static subject and
     * redraw the header. Paging stops by the subject's own total rows.
     */
    public void getTitlesBySubjectID() {
        try {
            GetTitlesBySubjectIDRequest getTitlesBySubjectIDRequest = new GetTitlesBySubjectIDRequest();
            getTitlesBySubjectIDRequest.setPageNo(pageNo);
            getTitlesBySubjectIDRequest.setPageSize(Constants.PAGE_SIZE);
            getTitlesBySubjectIDRequest.setSubjectID(subjectID);
            getTitlesBySubjectIDRequest.setReadingLevelID(student.isConsumer() ? 0 : readingLevelID);
            getTitlesBySubjectIDRequest.setGradeID(student.isConsumer() ? readingLevelID : 0);
            serverManger.getTitlesBySubjectID(Apis.GET_TITLE_BY_SUBJECT_ID,
                    getTitlesBySubjectIDRequest,
                    new ServerResponse() {
                        @Override
                        public void onSucess(JSONObject response) {
                            // A response that arrives after the fragment has left its activity is
                            // dropped before any view is touched.
                            if (getActivity() == null)
                                return;
                            GetTitlesBySubjectIDResponse getTitlesBySubjectIDResponse = parserManger.getTitlesBySubjectIDResponse(response);
                            if (getTitlesBySubjectIDResponse.getStatus().getID() == Constants.SUCCESS) {
                                if (pageNo > 1)
                                    if (titles.get(titles.size() - 1).getTitleID() == -1)
                                        titles.remove(titles.size() - 1);
                                if (pageNo == 1 || subject == null) {


                                    // The subject from the response is adopted only if it has
                                    // titles, so an empty first page keeps the current header.
                                    if (getTitlesBySubjectIDResponse.getSubject().getTitles() != null && getTitlesBySubjectIDResponse.getSubject().getTitles().size() > 0) {
                                        subject = getTitlesBySubjectIDResponse.getSubject();
                                        updateUI();
                                    }

                                    titles.clear();
                                }


                                if (getTitlesBySubjectIDResponse.getSubject().getTitles() != null)
                                    titles.addAll(getTitlesBySubjectIDResponse.getSubject().getTitles());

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
                                    // For empty results, consumers get the no-books text with the
                                    // 'read' string and others get it with the 'grades' string;
                                    // retry stays hidden.
                                    if (student.isConsumer()) {
                                        String errorMessage = context.getResources().getString(R.string.no_books_available) + " " + context.getResources().getString(R.string.read);

                                        setError(errorMessage, View.GONE);

                                    } else {
                                        String errorMessage = context.getResources().getString(R.string.no_books_available) + " " + context.getResources().getString(R.string.grades);
                                        setError(errorMessage, View.GONE);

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
                            loadMore.setVisibility(View.GONE);
                            progressBar.setVisibility(View.GONE);
                            setError(context.getResources().getString(R.string.general_Failed_error), View.VISIBLE);
                        }

                        @Override
                        public void onNoInternetConnection(String message) {
                            loadMore.setVisibility(View.GONE);
                            progressBar.setVisibility(View.GONE);
                            setError(message, View.VISIBLE);
                        }

                        @Override
                        public void onDownLoadFile(ResponseBody response) {

                        }

                        @Override
                        public void onAuth() {
                            authenticateAccount();
                        }

                        @Override
                        public void onConcurentUser() {
                            ((BaseActivity) context).concurrentUser();
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the reading-level menu: an 'All' entry with ID 0 first, then the server's levels.
     * Failures are silent, and the list stays empty, so the next loadDataFromServer call fetches
     * it again.
     */
    public void getReadingLevels() {
        try {
            serverManger.getReadingLevels(Apis.GET_READING_LEVEL, new Object(), new ServerResponse() {
                @Override
                public void onSucess(JSONObject jsonObject) {
                    if (getActivity() == null)
                        return;
                    GetReadingLevelsResponce getReadingLevelsResponce = parserManger.getReadingLevelsResponce(jsonObject);
                    if (getReadingLevelsResponce.getStatus().getID() == Constants.SUCCESS) {
                        ReadingLevel readingLevel = new ReadingLevel();
                        readingLevel.setLevelName(getResources().getString(R.string.all));
                        readingLevel.setReadingLevelID(0);
                        readingLevels.add(readingLevel);
                        readingLevels.addAll(getReadingLevelsResponce.getReadingLevels());
                        setDataInMenu();
                    }
                }

                @Override
                public void onFailed(JSONObject jsonObject) {

                }

                @Override
                public void onNoInternetConnection(String message) {

                }

                @Override
                public void onDownLoadFile(ResponseBody response) {

                }

                @Override
                public void onAuth() {
                    authenticateAccount();
                }

                @Override
                public void onConcurentUser() {
                    ((BaseActivity) context).concurrentUser();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Works like getReadingLevels but with grades. Each grade becomes a ReadingLevel whose
     * reading-level ID holds the grade ID, so setDataInMenu and onDropDownItemSelect treat both
     * kinds alike.
     */
    public void getGrades() {
        try {
            serverManger.getGrades(Apis.GET_GRADES, new Object(), new ServerResponse() {
                @Override
                public void onSucess(JSONObject jsonObject) {
                    if (getActivity() == null)
                        return;
                    GradeResult gradeResult = parserManger.gradeParser(jsonObject);
                    if (gradeResult.getStatus().getID() == Constants.SUCCESS) {
                        ReadingLevel readingLevel = new ReadingLevel();
                        readingLevel.setLevelName(getResources().getString(R.string.all));
                        readingLevel.setReadingLevelID(0);
                        readingLevels.add(readingLevel);

                        for (GradeModel model : gradeResult.getData()) {
                            ReadingLevel newReadingLevel = new ReadingLevel();
                            newReadingLevel.setLevelName(model.getGradeName());
                            newReadingLevel.setReadingLevelID(model.getGradeID());

                            readingLevels.add(newReadingLevel);

                        }
                        setDataInMenu();
                    }
                }

                @Override
                public void onFailed(JSONObject jsonObject) {

                }

                @Override
                public void onNoInternetConnection(String message) {

                }

                @Override
                public void onDownLoadFile(ResponseBody response) {

                }

                @Override
                public void onAuth() {
                    authenticateAccount();
                }

                @Override
                public void onConcurentUser() {
                    ((BaseActivity) context).concurrentUser();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Fills the dropdown menu with the loaded reading levels.
     */
    private void setDataInMenu() {
        // Menu entries follow the readingLevels order, so a menu index is also an index into
        // readingLevels in onDropDownItemSelect.
        ArrayList<DropdownListItem> items = new ArrayList<>();
        for (int i = 0; i < readingLevels.size(); i++) {
            items.add(new DropdownListItem(0, readingLevels.get(i).getLevelName()));
        }
        updateDropDown(items);
    }

    /**
     * Selects the menu entry for the current filter and hands the list to the dropdown. Example:
     * with readingLevelID 7 and readingLevelName 'B', the entries ['All', 'A', 'B'] give cItem 2.
     * With ID 0, or when no text matches, index 0 stays selected.
     */
    private void updateDropDown(ArrayList<DropdownListItem> items) {

        cItem = 0;
        if (readingLevelID != 0)
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).getText().equals(readingLevelName)) {
                    cItem = i;
                    break;
                }
            }
        mDropdownMenu.isFirstOpen = false;
        mDropdownMenu.add("", items, mDropdownMenu, cItem, LibraryTitlesFragment.this);
    }


    /**
     * Reports a failed or empty load, and does nothing once the fragment has no activity. With no
     * rows, it shows the message and gives the retry button the passed visibility. With rows and
     * pageNo above 1, it removes the last row and lowers pageNo, which undoes the placeholder and
     * page step of onLoadMore so the next load asks for the same page again.
     */
    private void setError(String errorMessage, int visibility) {
        if (getActivity() == null)
            return;
        if (titles.size() == 0) {
            progressBar.setVisibility(View.GONE);
            textViewResult.setText(errorMessage);
            textViewResult.setVisibility(View.VISIBLE);
            buttonRetry.setVisibility(visibility);
        } else {
            if (pageNo > 1) {
                titles.remove(titles.size() - 1);
                pageNo = pageNo - 1;
                adapter.notifyDataChanged();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.searchImageView:
                startActivity(new Intent(context, SearchActivity.class));
                break;
            case R.id.menuImageView:
                ((MainActivity) context).openSliding();
                break;
            // Retry for books goes through loadDataFromServer, which only fetches what is still
            // empty; for videos it requests the current page directly.
            case R.id.retryBtn:
                if (!isFromVideos)
                    loadDataFromServer();
                else getVideos(readingLevelID, subjectID);
                break;

        }
    }

    @Override
    public void onItemClick(View view, int pos) {
        // The clicked index is kept in a static field. onResume then passes it to
        // adapter.notifySubject.
        position = pos;
        // Books open by title ID, and videos open by video ID with the extra true flag. A locked
        // row opens showDialog instead.
        if (!isFromVideos) {
            if (!titles.get(pos).isLocked())
                ((BaseActivity) context).openTitleInfo(titles.get(pos).getTitleID(), null);
            else
                showDialog();
        } else {
            if (!titles.get(pos).isLocked())
                ((BaseActivity) context).openTitleInfo(titles.get(pos).getVideoID(), true, null);
            else
                showDialog();
        }
    }

    @Override
    public void onDropDownItemSelect(int i) {
        // Index i points into readingLevels, which matches the menu order. Picking the current
        // filter again does nothing; otherwise the new ID and name are stored, paging restarts at
        // page 1 and the rows are cleared before refetching.
        if (!(readingLevelID == readingLevels.get(i).getReadingLevelID())) {
            readingLevelID = readingLevels.get(i).getReadingLevelID();
            readingLevelName = readingLevels.get(i).getLevelName();
            pageNo = 1;
            titles.clear();
            adapter.notifyDataChanged();
            // Subject book lists go through loadDataFromServer, which now sees no rows and asks
            // for the first page; pyp lists and videos call their fetch directly.
            if (!isFromVideos) {
                if (!isPyp)
                    loadDataFromServer();
                else getTitles(subjectID);
            } else getVideos(readingLevelID, subjectID);
        }
    }


    @Override
    public void onOpen(View v, int position) {

    }

    //ANIMATION
    void animateView() {
        MyBounceInterpolator interpolator = new MyBounceInterpolator(0.2, 50);
        Animation animationBounce = AnimationUtils.loadAnimation(context,
                R.anim.bounce_center);
        animationBounce.setInterpolator(interpolator);
        animationBounce.setStartOffset(200);
        welcomeMessageTextView.startAnimation(animationBounce);
    }


}
