/*
 * Shows a vertical list of title rows for the current student's reading level, with a greeting
 * bubble, an avatar image and an "enter library" button. When the view is created it either reuses
 * the static subjects list or fetches it. The fetch is two chained requests: the first builds
 * "popular" and "recently added" rows plus a trailing placeholder and renders them at once. The
 * second swaps that placeholder for the server's subject rows, or drops it on failure. The static
 * position field remembers the last clicked row so that onResume can refresh just that row through
 * the adapter.
 */
package com.braneria.nahlawanahilarabicreader.ui.fragments;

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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.braneria.nahlawanahilarabicreader.MyApp;
import com.braneria.nahlawanahilarabicreader.fragment.LibraryTitlesFragment;
import com.braneria.nahlawanahilarabicreader.R;
import com.braneria.nahlawanahilarabicreader.classes.MyTextView;
import com.braneria.nahlawanahilarabicreader.classes.adapters.BrowseAdapter;
import com.braneria.nahlawanahilarabicreader.listener.OnNetflixItemClick;
import com.braneria.nahlawanahilarabicreader.listener.OnRecyclerItemClick;
import com.braneria.nahlawanahilarabicreader.listener.ServerResponse;
import com.braneria.nahlawanahilarabicreader.model.GetMostPopularAndRecentTitlesRequest;
import com.braneria.nahlawanahilarabicreader.model.GetMostPopularAndRecentTitlesResponse;
import com.braneria.nahlawanahilarabicreader.model.GetTitlesBySubjectRequest;
import com.braneria.nahlawanahilarabicreader.model.GetTitlesBySubjectResponse;
import com.braneria.nahlawanahilarabicreader.model.Subject;
import com.braneria.nahlawanahilarabicreader.model.Title;
import com.braneria.nahlawanahilarabicreader.ui.activites.login.BaseActivity;
import com.braneria.nahlawanahilarabicreader.ui.activites.login.MainActivity;
import com.braneria.nahlawanahilarabicreader.utilities.Apis;
import com.braneria.nahlawanahilarabicreader.utilities.Constants;
import com.braneria.nahlawanahilarabicreader.utilities.Registry;
import com.braneria.nahlawanahilarabicreader.utilities.Util;
import com.braneria.nahlawanahilarabicreader.views.MyBounceInterpolator;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONObject;

public class BrowseFragment extends BaseFragment implements View.OnClickListener, OnRecyclerItemClick, OnNetflixItemClick {
    private RecyclerView recyclerViewLibrary = null;
    TextView textViewResult = null;
    Button buttonRetry = null;
    ProgressBar progressBar = null;
    BrowseAdapter libraryAdapter;
    /**
     * Shared by every instance and kept across fragment recreation, which is why onViewCreated can
     * render it without a request. Row order is popular, recently added, then the subjects from
     * the second request. The adapter holds this same list, so every add or remove here must be
     * followed by a notify call.
     */
    public static ArrayList<Subject> subjects = new ArrayList<>();
    /**
     * Forces a fresh fetch in onViewCreated even when subjects is cached, and is cleared after
     * that one use. It is set on the instance, not in the arguments Bundle, so a fragment
     * recreated by the system starts with false.
     */
    public boolean isRequestFromDashBoard = false;
    /**
     * Index of the last row the user clicked, with -1 meaning none. Both onItemClick overloads set
     * it, and onResume consumes it and resets it. Being static, it outlives the fragment instance.
     */
    static int position = -1;
    View messageView, enterLibraryView;
    ImageView show_ballons;
    Button enterLibraryButton;
    ImageView avatarImageView;
    MyTextView borwse_subject_bubble;

    public static BrowseFragment newInstance(boolean isRequestFromDashBoard) {
        Bundle args = new Bundle();
        BrowseFragment fragment = new BrowseFragment();
        fragment.isRequestFromDashBoard = isRequestFromDashBoard;
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * With a successful login the whole two-step load is retried; otherwise the general error is
     * shown with the retry button visible.
     */
    @Override
    public void onLogin(boolean loggedIn) {
        if (loggedIn) {
            getDataFromServer();
        } else {
            setError(R.string.general_Failed_error, View.VISIBLE);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // A null student or any avatar other than Constants.NAHIL falls back to the nahla_browse
        // image.
        if (student != null && student.getAvatarID() == Constants.NAHIL) {
            avatarImageView.setImageResource(R.drawable.nahil_dashboard);
        } else {
            avatarImageView.setImageResource(R.drawable.nahla_browse);
        }
        // Runs once per click: after returning from a screen opened by a row click, only that row
        // is refreshed, and then the marker goes back to -1.
        if (position != -1) {
            recyclerViewLibrary.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
            notifiySubject();
            position = -1;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_browse, container, false);
        ConnectFragment.optionsClick = new ArrayList<>();
        // A fresh creation forgets any remembered row. A restored one keeps it, so the following
        // onResume still refreshes that row.
        if (savedInstanceState == null) {
            position = -1;
        }
        initView(view);

        return view;

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Fetches when nothing is cached or a refresh was forced. The cached rows are cleared
        // right after the request starts, and the success callback appends its new rows to this
        // same list.
        if (subjects == null || subjects.size() == 0 || isRequestFromDashBoard) {
            getDataFromServer();
            if (subjects != null) {
                subjects.clear();
            }
            isRequestFromDashBoard = false;
        } else {
            updateUI();
        }
        // The bubble and library-button animation plays on every view creation, whether or not
        // data is being fetched.
        animateView();

    }

    /**
     * Connectivity is checked before any request. When offline, the no_internet message and the
     * retry button are shown and nothing is sent, so the retry button is the only way to load
     * again.
     */
    private void getDataFromServer() {
        if (Util.isNetworkAvailable(getActivity())) {
            progressBar.setVisibility(View.VISIBLE);
            buttonRetry.setVisibility(View.GONE);
            textViewResult.setVisibility(View.GONE);
            getMostPopularAndRecentTitles();
        } else {
            buttonRetry.setVisibility(View.VISIBLE);
            textViewResult.setVisibility(View.VISIBLE);
            textViewResult.setText(getResources().getString(R.string.no_internet));
            progressBar.setVisibility(View.GONE);
        }
    }


    /**
     * A new adapter is built on each call around the static subjects list itself, not a copy of
     * it. This fragment is passed for both listener parameters, which is why it implements both
     * click interfaces.
     */
    public void setDataInAdapter() {
        recyclerViewLibrary.setHasFixedSize(true);
        libraryAdapter = new BrowseAdapter(context, subjects, this, this);
        recyclerViewLibrary.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

        recyclerViewLibrary.setAdapter(libraryAdapter);
    }

    /**
     * Needs libraryAdapter to have been set by setDataInAdapter and position to hold a valid row
     * index.
     */
    public void notifiySubject() {
        libraryAdapter.notifySubject(position);
    }

    /**
     * The reading level comes from the student of the hosting BaseActivity, so context must be a
     * BaseActivity. Any exception thrown while building or sending the request is only printed,
     * which leaves the progress bar as it was.
     */
    public void getMostPopularAndRecentTitles() {
        try {

            GetMostPopularAndRecentTitlesRequest getMostPopularAndRecentTitlesRequest = new GetMostPopularAndRecentTitlesRequest();
            getMostPopularAndRecentTitlesRequest.setReadingLevelID(((BaseActivity) context).student.getReadingLevelID());
            serverManger.getMostPopularAndRecentTitles(Apis.GET_MOST_POPULAR, getMostPopularAndRecentTitlesRequest, new ServerResponse() {
                @Override
                public void onNoInternetConnection(String message) {
                    setError(R.string.no_internet, View.VISIBLE);
                }

                @Override
                public void onSucess(JSONObject result) {

                    GetMostPopularAndRecentTitlesResponse getMostPopularAndRecentTitlesResponse = parserManger.getMostPopularAndRecentTitles(result);

                    // Any status other than Constants.SUCCESS shows the general error with the
                    // retry button, and no rows are added.
                    if (getMostPopularAndRecentTitlesResponse.getStatus().getID() != Constants.SUCCESS) {
                        setError(R.string.general_Failed_error, View.VISIBLE);

                    } else {

                        Subject popular = new Subject();
                        popular.setTitles(getMostPopularAndRecentTitlesResponse.getData().getMostPopularTitles().getTitles());
                        // The name is set only while the fragment is attached, since getResources
                        // needs an attached fragment. A callback that arrives after detaching
                        // still adds the row, just without a name.
                        if (isAdded()) {
                            popular.setName(getResources().getString(R.string.popular));
                        }
                        subjects.add(popular);

                        Subject recently = new Subject();
                        recently.setTitles(getMostPopularAndRecentTitlesResponse.getData().getMostRecentTitles().getTitles());
                        if (isAdded()) {
                            recently.setName(getResources().getString(R.string.recently_added));
                        }
                        subjects.add(recently);

                        // placeholder row, replaced by the subject list once it arrives
                        Subject others = new Subject();
                        // Whatever entry is last in the list is removed by every callback of
                        // getTitlesBySubject, so this must be added last.
                        others.setSubjectID(-1);
                        subjects.add(others);

                        // The popular and recent rows are shown before the subject request starts.
                        // For example, after this the list is [popular, recent, placeholder], size
                        // 3, and a later success with 5 subjects leaves it at size 2 + 5 = 7.
                        updateUI();

                        getTitlesBySubject();
                    }
                }

                @Override
                public void onFailed(JSONObject result) {
                    setError(R.string.general_Failed_error, View.VISIBLE);
                }

                @Override
                public void onAuth() {
                    // Delegates re-authentication to the base class. onLogin above then reloads on
                    // success or shows the error.
                    authenticateAccount();
                }

                // Concurrent-session handling is left to the hosting BaseActivity.
                @Override
                public void onConcurentUser() {
                    ((BaseActivity) context).concurrentUser();

                }

                @Override
                public void onDownLoadFile(ResponseBody responseBody) {

                }
            });

        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    /**
     * Each outcome except an auth response removes the trailing placeholder first. The error paths
     * pass View.GONE, so the message appears without a retry button while the popular and recent
     * rows stay on screen.
     */
    public void getTitlesBySubject() {
        try {

            GetTitlesBySubjectRequest getTitlesBySubjectRequest = new GetTitlesBySubjectRequest();
            getTitlesBySubjectRequest.setReadingLevelID(((BaseActivity) context).student.getReadingLevelID());

            serverManger.getTitlesBySubject(Apis.GET_SUBJECT_BY_TITLE, getTitlesBySubjectRequest, new ServerResponse() {
                @Override
                public void onNoInternetConnection(String message) {
                    if (subjects.size() > 0) {
                        subjects.remove(subjects.size() - 1);
                        libraryAdapter.notifyDataSetChanged();
                    }
                    setError(R.string.no_internet, View.GONE);
                }

                @Override
                public void onSucess(JSONObject result) {

                    GetTitlesBySubjectResponse getTitlesBySubjectResponse = parserManger.getTitlesBySubjectResponse(result);

                    // A non-success status only drops the placeholder, and no message is shown.
                    if (getTitlesBySubjectResponse.getStatus().getID() != Constants.SUCCESS) {
                        if (subjects.size() > 0) {
                            subjects.remove(subjects.size() - 1);
                        }
                        libraryAdapter.notifyDataSetChanged();

                    } else {
                        // On an empty list the callback returns without adding the received
                        // subjects or notifying the adapter.
                        if (subjects.size() - 1 < 0) {
                            return;
                        }
                        // Removes the last entry, which is expected to be the placeholder, and
                        // appends the subject rows in the order the response gives them.
                        subjects.remove(subjects.size() - 1);
                        subjects.addAll(getTitlesBySubjectResponse.getSubjects());
                        libraryAdapter.notifyDataSetChanged();
                    }

                }

                @Override
                public void onFailed(JSONObject result) {
                    if (subjects.size() > 0) {
                        subjects.remove(subjects.size() - 1);
                        libraryAdapter.notifyDataSetChanged();
                    }
                    setError(R.string.general_Failed_error, View.GONE);
                }

                // An auth response to this second request is ignored, so the placeholder stays in
                // the list.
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
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Hides the progress bar and rebuilds the adapter. It is called both for cached data and after
     * the first request succeeds.
     */
    private void updateUI() {
        progressBar.setVisibility(View.GONE);
        setDataInAdapter();
    }

    /**
     * Returns early when detached, because getResources throws on a detached fragment. The message
     * is always made visible, and visibility affects only the retry button.
     */
    private void setError(int resId, int visibility) {
        if (getActivity() == null) {
            return;
        }
        progressBar.setVisibility(View.GONE);

        textViewResult.setText(getResources().getString(resId));
        textViewResult.setVisibility(View.VISIBLE);
        buttonRetry.setVisibility(visibility);
    }

    private void initView(View view) {
        recyclerViewLibrary = (RecyclerView) view.findViewById(R.id.recycler_view);
        textViewResult = (TextView) view.findViewById(R.id.textViewResult);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        buttonRetry = (Button) view.findViewById(R.id.retryBtn);
        messageView = view.findViewById(R.id.messageView);
        enterLibraryView = view.findViewById(R.id.enterLibraryView);
        avatarImageView = (ImageView) view.findViewById(R.id.avatarImageView);
        show_ballons = (ImageView) view.findViewById(R.id.show_ballons);
        // The balloon icon starts hidden and disabled. Its click listener, set below, would reveal
        // messageView.
        show_ballons.setVisibility(View.GONE);
        show_ballons.setEnabled(false);
        enterLibraryButton = (Button) view.findViewById(R.id.enterLibraryButton);
        borwse_subject_bubble = (MyTextView) view.findViewById(R.id.borwse_subject_bubble);
        // The bubble background depends on the avatar of MyApp's student and on the stored
        // language, which defaults to "ar". For Constants.NAHLA, "en" gives bubble_en_2 and
        // anything else gives bubble_2. For any other avatar, "ar" gives bubble_1 and anything
        // else gives bubble_3.
        if (MyApp.getStudent().getAvatarID() == Constants.NAHLA) {
            if ((Registry.getValue(context, Constants.LANGUAGE, "ar")).equals("en"))
                borwse_subject_bubble.setBackgroundResource(R.drawable.bubble_en_2);
            else
                borwse_subject_bubble.setBackgroundResource(R.drawable.bubble_2);
        } else {

            if ((Registry.getValue(context, Constants.LANGUAGE, "ar")).equals("ar"))
                borwse_subject_bubble.setBackgroundResource(R.drawable.bubble_1);
            else
                borwse_subject_bubble.setBackgroundResource(R.drawable.bubble_3);
        }
        show_ballons.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                messageView.setVisibility(View.VISIBLE);
            }
        });
        buttonRetry.setOnClickListener(this);
        enterLibraryButton.setOnClickListener(this);
    }

    /**
     * The click effect is applied at once, and the action itself runs 100 ms later through a
     * Handler on the current thread's looper. Retry repeats the full two-step load, and the
     * library button pushes LibraryFragment onto MainActivity's back stack.
     */
    @Override
    public void onClick(final View v) {

        Util.addClickEffect(v);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                switch (v.getId()) {
                    case R.id.retryBtn:
                        getDataFromServer();
                        break;
                    case R.id.enterLibraryButton:
                        ((MainActivity) context).addNextFragment(LibraryFragment.newInstance(), true);
                        break;
                }
            }
        }, 100);


    }

    /**
     * position is stored right away for any view in the row, even when the click does not open a
     * screen. Only showMoreTextView opens LibraryTitlesFragment, whose public fields are filled
     * from the clicked row and from MyApp's student before it is pushed.
     */
    @Override
    public void onItemClick(final View v, final int pos) {
        position = pos;
        Util.addClickEffect(v);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                if (v.getId() == R.id.showMoreTextView) {

                    LibraryTitlesFragment libraryTitlesFragment = new LibraryTitlesFragment();
                    libraryTitlesFragment.subjectID = subjects.get(pos).getSubjectID();
                    libraryTitlesFragment.subject = subjects.get(pos);
                    libraryTitlesFragment.readingLevelID = MyApp.getStudent().getReadingLevelID();
                    libraryTitlesFragment.readingLevelName = MyApp.getStudent().getReadingLevel();
                    ((MainActivity) context).addNextFragment(libraryTitlesFragment, true);

                }
            }
        }, 100);
    }

    /**
     * Despite the this prefix, this.position writes the static field, so onResume will refresh the
     * row that held the title. The index argument is not used, and the title is opened by its ID
     * through BaseActivity.
     */
    @Override
    public void onItemClick(Object item, int position, int index) {
        Title titlesList = (Title) item;
        this.position = position;
        ((BaseActivity) context).openTitleInfo(titlesList.getTitleID(), null);
    }

    /**
     * This overload has no action in this fragment.
     */
    @Override
    public void onItemClick(Object item) {
    }

    /**
     * Both animations load the same bounce_center resource and share one interpolator instance.
     * messageView starts after 200 ms and enterLibraryView after 1000 ms, so the two bounce one
     * after the other.
     */
    void animateView() {
        MyBounceInterpolator interpolator = new MyBounceInterpolator(0.2, 50);
        final Animation myAnim = AnimationUtils.loadAnimation(context, R.anim.bounce_center);
        final Animation myAnim1 = AnimationUtils.loadAnimation(context, R.anim.bounce_center);
        // Use bounce interpolator with amplitude 0.2 and frequency 50
        myAnim.setInterpolator(interpolator);
        myAnim1.setInterpolator(interpolator);
        myAnim.setStartOffset(200);
        myAnim1.setStartOffset(1000);
        messageView.startAnimation(myAnim);
        enterLibraryView.startAnimation(myAnim1);
    }
}
