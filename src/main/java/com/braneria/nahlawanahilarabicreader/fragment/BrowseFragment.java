/*
 * Shows a vertical list of subject rows built from two chained server requests. The first request
 * adds a popular row, a recently added row and an empty placeholder row, then starts the second
 * request, which swaps the placeholder for the subject rows it returns. Because the subjects list
 * is static, a newly built view shows the rows it already holds unless that list is empty or the
 * dashboard flag asks for fresh data. A tap on a row's more link or on a title stores the row
 * index in the static position, and onResume hands that index to the adapter when the user
 * returns. Retry runs the fetch again, and the enter button opens LibraryFragment.
 */
package com.braneria.nahlawanahilarabicreader.fragment;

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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.braneria.nahlawanahilarabicreader.MyApp;
import com.braneria.nahlawanahilarabicreader.R;
import com.braneria.nahlawanahilarabicreader.activity.MainActivity;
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
    BrowseAdapter libraryAdapter;
    /**
     * Static, so every instance shares it and it outlives the fragment. The first request's
     * callback appends to it, and the second request's callback edits its last element, so the
     * order of those calls matters.
     */
    public static ArrayList<Subject> subjects = new ArrayList<>();
    TextView textViewResult = null;
    Button buttonRetry = null;
    ProgressBar progressBar = null;
    /**
     * When true, onViewCreated fetches again even if rows are cached, then sets this back to
     * false. A later view of the same instance then reuses the list.
     */
    public boolean isRequestFromDashBoard = false;
    View messageView, enterLibraryView;
    Button enterLibraryButton;
    MyTextView borwse_subject_bubble;
    /**
     * Index of the row last tapped, or -1 for none. It is static so it survives while another
     * screen is on top. onResume uses it once and then resets it.
     */
    static int position = -1;
    ImageView avatarImageView;
    ImageView show_ballons;

    /**
     * The flag is set on the field and not in the empty arguments bundle. A fragment rebuilt by
     * the system from saved state therefore starts with it false.
     */
    public static BrowseFragment newInstance(boolean isRequestFromDashBoard) {
        Bundle args = new Bundle();
        BrowseFragment instance = new BrowseFragment();
        instance.isRequestFromDashBoard = isRequestFromDashBoard;
        instance.setArguments(args);
        return instance;
    }

    @Override
    public void onLogin(boolean status) {
        // After a successful login the whole two-stage fetch runs again. A failed login shows the
        // general error with retry.
        if (status) {
            getDataFromServer();
        } else {
            setError(R.string.general_Failed_error, View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only Constants.NAHIL selects the dashboard image. Any other avatar ID, or a null
        // student, gets the browse image.
        if(student != null && student.getAvatarID() == Constants.NAHIL){
            avatarImageView.setImageResource(R.drawable.nahil_dashboard);
        }else{
            avatarImageView.setImageResource(R.drawable.nahla_browse);

        }
        // A row was tapped before leaving. The layout manager is set again and the row index goes
        // to the adapter's notifySubject. The index is then cleared so the next resume does not
        // repeat this.
        if (position != -1) {
            recyclerViewLibrary.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
            notifiySubject();
            position = -1;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_browse, container, false);
        ConnectFragment.optionsClick = new ArrayList<>();
        // A fresh start drops any row index left in the static position by an earlier instance.
        // After a recreation the index is kept for onResume.
        if (savedInstanceState == null) {
            position = -1;
        }
        initView(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fetch when the shared list is missing, empty, or the caller asked for new data;
        // otherwise build the adapter over the cached rows. The clear removes old rows so the new
        // rows are not added after them.
        if (subjects == null || subjects.size() == 0 || isRequestFromDashBoard) {
            getDataFromServer();
            if (subjects != null) {
                subjects.clear();
            }
            isRequestFromDashBoard = false;
        } else {
            updateUI();
        }
        animateView();
    }

    /**
     * With no network the request is never sent. Only the no-internet text and the retry button
     * show. Otherwise the spinner shows and any earlier error views are hidden.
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
     * Builds a new adapter each time over the shared subjects list. This fragment is both its row
     * listener and its title listener. getTitlesBySubject later edits subjects and calls
     * notifyDataSetChanged on this adapter.
     */
    public void setDataInAdapter() {
        recyclerViewLibrary.setHasFixedSize(true);
        libraryAdapter = new BrowseAdapter(context, subjects, this, this);
        recyclerViewLibrary.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recyclerViewLibrary.setAdapter(libraryAdapter);
    }


    public void notifiySubject() {
        libraryAdapter.notifySubject(position);

    }

    /**
     * Sends the student's reading level. Status ID 0 appends three rows in order: popular,
     * recently added, and a placeholder with subject ID -1. The list is then shown and the second
     * request starts. For example, an empty list becomes [popular, recent, placeholder], with size
     * 3. A non-zero status or a failure shows the general error with retry.
     */
    public void getMostPopularAndRecentTitles() {
        try {
            GetMostPopularAndRecentTitlesRequest server = new GetMostPopularAndRecentTitlesRequest();
            server.setReadingLevelID(((BaseActivity) context).student.getReadingLevelID());
            serverManger.getMostPopularAndRecentTitles(Apis.GET_MOST_POPULAR, server, new ServerResponse() {
                @Override
                public void onSucess(JSONObject response) {
                    GetMostPopularAndRecentTitlesResponse gRecentTitlesResponse = parserManger.getMostPopularAndRecentTitles(response);
                    if (gRecentTitlesResponse.getStatus().getID() != 0) {
                        setError(R.string.general_Failed_error, View.VISIBLE);
                    } else {
                        Subject subject = new Subject();
                        subject.setTitles(gRecentTitlesResponse.getData().getMostPopularTitles().getTitles());
                        // Reading resources needs an attached fragment. A response that arrives
                        // after detachment still adds the rows, but without names.
                        if (isAdded()) {
                            subject.setName(getResources().getString(R.string.popular));
                        }
                        subjects.add(subject);
                        subject = new Subject();
                        subject.setTitles(gRecentTitlesResponse.getData().getMostRecentTitles().getTitles());
                        if (isAdded()) {
                            subject.setName(getResources().getString(R.string.recently_added));

                        }

                        subjects.add(subject);
                        subject = new Subject();
                        // Placeholder row. Both outcomes of getTitlesBySubject remove the last
                        // element, which is this row.
                        subject.setSubjectID(-1);
                        subjects.add(subject);
                        updateUI();
                        getTitlesBySubject();
                    }
                }

                @Override
                public void onFailed(JSONObject object) {
                    setError(R.string.general_Failed_error, View.VISIBLE);
                }

                @Override
                public void onConcurentUser() {
                    ((BaseActivity) context).concurrentUser();
                }

                @Override
                public void onAuth() {
                    authenticateAccount();
                }

                @Override
                public void onNoInternetConnection(String message) {

                }

                @Override
                public void onDownLoadFile(ResponseBody responseBody) {

                }
            });
        } catch (Exception e) {
            // An exception while building or sending the request is only printed. The spinner
            // stays and no error text is shown.
            e.printStackTrace();
        }
    }


    /**
     * Second stage, run only after the first stage succeeds. On status 0 the last row is removed
     * and the server's subjects are appended. For example, [popular, recent, placeholder] plus
     * four subjects becomes [popular, recent, s1, s2, s3, s4], size 6. A non-zero status only
     * removes the placeholder. A failure also shows the error text, but hides retry because the
     * first two rows are still shown.
     */
    public void getTitlesBySubject() {
        try {
            GetTitlesBySubjectRequest server = new GetTitlesBySubjectRequest();
            server.setReadingLevelID(((BaseActivity) context).student.getReadingLevelID());
            serverManger.getTitlesBySubject(Apis.GET_SUBJECT_BY_TITLE, server, new ServerResponse() {
                @Override
                public void onSucess(JSONObject response) {
                    GetTitlesBySubjectResponse gTitlesBySubjectResponse = parserManger.getTitlesBySubjectResponse(response);
                    if (gTitlesBySubjectResponse.getStatus().getID() != 0) {
                        subjects.remove(subjects.size() - 1);
                        libraryAdapter.notifyDataSetChanged();
                    } else {
                        // The list may be empty by the time the response arrives. Then remove(size
                        // - 1) would be remove(-1) and throw IndexOutOfBoundsException, so the
                        // response is skipped.
                        if (subjects.size() - 1 < 0) {
                            return;
                        }
                        subjects.remove(subjects.size() - 1);
                        subjects.addAll(gTitlesBySubjectResponse.getSubjects());
                        libraryAdapter.notifyDataSetChanged();
                    }

                }

                @Override
                public void onFailed(JSONObject object) {
                    if (subjects.size() > 0) {
                        subjects.remove(subjects.size() - 1);
                        libraryAdapter.notifyDataSetChanged();
                    }
                    // View.GONE keeps retry hidden while the message shows.
                    setError(R.string.general_Failed_error, View.GONE);
                }

                @Override
                public void onConcurentUser() {
                    ((BaseActivity) context).concurrentUser();
                }

                @Override
                public void onAuth() {

                }

                @Override
                public void onNoInternetConnection(String message) {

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
     * Hides the spinner and builds the adapter again, so the RecyclerView shows the current
     * subjects.
     */
    private void updateUI() {
        progressBar.setVisibility(View.GONE);
        setDataInAdapter();
    }

    private void setError(int error, int visibility) {
        // Callbacks can run after the fragment has left its activity, when getResources would
        // throw IllegalStateException. Returning early skips the error views.
        if (getActivity() == null) {
            return;
        }
        progressBar.setVisibility(View.GONE);
        textViewResult.setText(getResources().getString(error));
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
        show_ballons = (ImageView) view.findViewById(R.id.show_ballons);
        // The balloons image starts hidden and disabled, so its listener below only matters once
        // something shows it.
        show_ballons.setVisibility(View.GONE);
        show_ballons.setEnabled(false);
        avatarImageView = (ImageView) view.findViewById(R.id.avatarImageView);
        enterLibraryButton = (Button) view.findViewById(R.id.enterLibraryButton);
        borwse_subject_bubble = (MyTextView) view.findViewById(R.id.borwse_subject_bubble);
        // The bubble background depends on the avatar and the stored language, which defaults to
        // "ar". NAHLA with "en" gives bubble_en_2, and NAHLA otherwise gives bubble_2. Any other
        // avatar with "ar" gives bubble_1, and otherwise bubble_3.
        if (MyApp.getStudent().getAvatarID() == Constants.NAHLA) {
            if (Registry.getValue(context, Constants.LANGUAGE, "ar").equals("en")) {
                borwse_subject_bubble.setBackgroundResource(R.drawable.bubble_en_2);
            } else {
                borwse_subject_bubble.setBackgroundResource(R.drawable.bubble_2);
            }
        } else {
            if (Registry.getValue(context, Constants.LANGUAGE, "ar").equals("ar")) {
                borwse_subject_bubble.setBackgroundResource(R.drawable.bubble_1);
            } else {
                borwse_subject_bubble.setBackgroundResource(R.drawable.bubble_3);
            }
        }
        show_ballons.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                messageView.setVisibility(View.VISIBLE);
            }
        });
        buttonRetry.setOnClickListener(this);
        enterLibraryButton.setOnClickListener(this);
    }

    @Override
    public void onClick(final View v) {
        Util.addClickEffect(v);
        // The click effect starts at once, and the action runs 100 ms later on the main thread.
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
     * pos is stored before the delay so onResume can pass it to the adapter later. Only taps on
     * showMoreTextView act: they copy the row's subject ID and the student's reading level ID and
     * name into LibraryTitlesFragment's static fields, then push that fragment.
     */
    @Override
    public void onItemClick(View v, final int pos) {
        position = pos;
        Util.addClickEffect(v);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                switch (v.getId()) {
                    case R.id.showMoreTextView:
                        LibraryTitlesFragment fragment = new LibraryTitlesFragment();
                        LibraryTitlesFragment.subjectID = subjects.get(pos).getSubjectID();
                        LibraryTitlesFragment.readingLevelID = MyApp.getStudent().getReadingLevelID();
                        LibraryTitlesFragment.readingLevelName = MyApp.getStudent().getReadingLevel();
                        ((MainActivity) context).addNextFragment(fragment, true);
                        break;
                    default:
                }
            }
        }, 100);
    }

    @Override
    public void onItemClick(Object obj) {

    }

    /**
     * Title taps store the row index for onResume, then open the title's info by ID. viewType is
     * not used.
     */
    @Override
    public void onItemClick(Object obj, int pos, int viewType) {
        Title title = (Title) obj;
        position = pos;
        ((BaseActivity) context).openTitleInfo(title.getTitleID(), null);
    }

    /**
     * Both panels use one bounce interpolator. The message panel starts after 200 ms and the
     * enter-library panel after 1000 ms, so they appear one after the other.
     */
    void animateView() {
        MyBounceInterpolator interpolator = new MyBounceInterpolator(0.2, 50);
        Animation myAnim1 = AnimationUtils.loadAnimation(context, R.anim.bounce_center);
        Animation myAnim2 = AnimationUtils.loadAnimation(context, R.anim.bounce_center);

        myAnim1.setInterpolator(interpolator);
        myAnim2.setInterpolator(interpolator);
        myAnim1.setStartOffset(200);
        myAnim2.setStartOffset(1000);
        messageView.startAnimation(myAnim1);
        enterLibraryView.startAnimation(myAnim2);
    }
}
