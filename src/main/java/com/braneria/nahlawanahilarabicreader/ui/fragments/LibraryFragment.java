/*
 * Shows the library's subjects as a grid and opens a subject's titles when one is tapped. When the
 * view is created with no subjects loaded, it fetches them from the server, or shows a retry
 * prompt when offline; an already-filled list is redrawn directly. A successful response replaces
 * the subjects and rebuilds the grid through updateUI, while failures go through setError, which
 * shows a message and the retry button. The retry button and a successful onLogin repeat the
 * fetch, and onResume picks the avatar image from the student's avatar ID.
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

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.braneria.nahlawanahilarabicreader.R;
import com.braneria.nahlawanahilarabicreader.fragment.LibraryTitlesFragment;
import com.braneria.nahlawanahilarabicreader.classes.adapters.SubjectAdapter;
import com.braneria.nahlawanahilarabicreader.listener.OnRecyclerItemClick;
import com.braneria.nahlawanahilarabicreader.listener.ServerResponse;
import com.braneria.nahlawanahilarabicreader.model.GetSubjectsForLibraryRequest;
import com.braneria.nahlawanahilarabicreader.model.GetSubjectsForLibraryResponse;
import com.braneria.nahlawanahilarabicreader.model.Subject;
import com.braneria.nahlawanahilarabicreader.ui.activites.login.BaseActivity;
import com.braneria.nahlawanahilarabicreader.ui.activites.login.MainActivity;
import com.braneria.nahlawanahilarabicreader.utilities.Apis;
import com.braneria.nahlawanahilarabicreader.utilities.Constants;
import com.braneria.nahlawanahilarabicreader.utilities.Util;
import com.braneria.nahlawanahilarabicreader.views.MyBounceInterpolator;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;

public class LibraryFragment extends BaseFragment implements View.OnClickListener, OnRecyclerItemClick {

    private RecyclerView recyclerViewLibrary = null;
    TextView textViewResult = null;
    TextView messageTextView = null;
    Button buttonRetry = null;
    ProgressBar progressBar = null;
    /**
     * Lives on the fragment instance rather than the view, so when the view is recreated a filled
     * list skips the fetch in onViewCreated.
     */
    public ArrayList<Subject> subjects = new ArrayList<>();
    ImageView avatarImageView;
    /**
     * Static, so it is shared by every instance; it is reset to -1 only when the view is created
     * without saved state.
     */
    static int position = -1;

    public LibraryFragment() {
    }

    /**
     * Attaches an empty arguments Bundle.
     */
    public static LibraryFragment newInstance() {
        Bundle args = new Bundle();
        LibraryFragment fragment = new LibraryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onLogin(boolean isLoggedIn) {
        if (isLoggedIn) {
            getSubjectsForLibrary();

        } else {
            setError(R.string.general_Failed_error, View.VISIBLE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    SubjectAdapter subjectAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_library, container, false);
        // Each new view replaces ConnectFragment's static options list with an empty one.
        ConnectFragment.optionsClick = new ArrayList<>();

        if (savedInstanceState == null) {
            position = -1;
        }
        initView(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A null or empty list triggers a fetch; offline, the retry button and the no-internet
        // text are shown instead.
        if (subjects == null || subjects.size() == 0) {
            if (Util.isNetworkAvailable(getActivity())) {
                progressBar.setVisibility(View.VISIBLE);
                getSubjectsForLibrary();
            } else {
                buttonRetry.setVisibility(View.VISIBLE);
                textViewResult.setVisibility(View.VISIBLE);
                textViewResult.setText(getResources().getString(R.string.no_internet));
                progressBar.setVisibility(View.GONE);
            }
        } else {
            updateUI();

        }

        animateView();
    }

    private Call<GetSubjectsForLibraryResponse> getSubjectsForLibraryResponseCall;

    public void getSubjectsForLibrary() {
        try {

            // Any earlier call stored in this field is cancelled before a new request starts.
            if (getSubjectsForLibraryResponseCall != null) {
                getSubjectsForLibraryResponseCall.cancel();
            }
            serverManger.getSubjectsForLibrary(Apis.GET_SUBJECT_LIBRARY, new GetSubjectsForLibraryRequest(), new ServerResponse() {
                @Override
                public void onSucess(JSONObject object) {

                    // The response is parsed first and then dropped if the fragment is no longer
                    // attached to an activity, so no views are touched after detaching.
                    GetSubjectsForLibraryResponse response = parserManger.getSubjectsForLibraryResponse(object);
                    if (getActivity() == null) {
                        return;
                    }
                    if (response.getStatus().getID() == Constants.SUCCESS) {


                        // Each successful response replaces whatever the list already holds.
                        subjects.clear();
                        // The server list is copied into this same list object, which updateUI
                        // then hands to a new SubjectAdapter.
                        subjects.addAll(response.getData().getSubjects());
                        updateUI();
                    } else {
                        setError(R.string.general_Failed_error, View.VISIBLE);
                    }

                }

                @Override
                public void onFailed(JSONObject object) {
                    setError(R.string.general_Failed_error, View.VISIBLE);
                }

                @Override
                public void onNoInternetConnection(String message){
                    setError(R.string.no_internet, View.VISIBLE);
                }

                @Override
                public void onDownLoadFile(ResponseBody body) {

                    // A file-download callback on this request is treated as a failure.
                    setError(R.string.general_Failed_error, View.VISIBLE);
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

    private void updateUI() {
        // Three columns by default; five only on a tablet in landscape. For example, a phone in
        // landscape still gets 3, while a landscape tablet gets 5.
        int SPAN_COUNT = 3;
        if (Util.isTablet(context)) {
            if (!Util.isOrientationPortrait(context)) {
                SPAN_COUNT = 5;
            }
        }
        recyclerViewLibrary.setHasFixedSize(true);
        // A new adapter and layout manager are created on every call, so the whole grid is rebuilt
        // each time.
        subjectAdapter = new SubjectAdapter(context, subjects, this);
        recyclerViewLibrary.setLayoutManager(new GridLayoutManager(context, SPAN_COUNT));
        recyclerViewLibrary.setAdapter(subjectAdapter);
        progressBar.setVisibility(View.GONE);

    }

    /**
     * message is a string resource ID and buttonVisibility a View visibility constant; every
     * caller shown passes View.VISIBLE. Returns early when detached so getResources is not called
     * without an activity.
     */
    private void setError(int message, int buttonVisibility) {
        if (getActivity() == null) {
            return;
        }
        progressBar.setVisibility(View.GONE);
        textViewResult.setText(getResources().getString(message));
        textViewResult.setVisibility(View.VISIBLE);
        buttonRetry.setVisibility(buttonVisibility);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Constants.NAHIL selects the Nahil artwork; any other avatar ID, or no student, gets the
        // Nahla artwork.
        if (student != null) {
            if (student.getAvatarID() == Constants.NAHIL) {
                avatarImageView.setImageResource(R.drawable.nahil_dashboard);
            } else {
                avatarImageView.setImageResource(R.drawable.nahla_browse);
            }
        } else {
            avatarImageView.setImageResource(R.drawable.nahla_browse);
        }
    }

    private void initView(View v) {
        recyclerViewLibrary = (RecyclerView) v.findViewById(R.id.recycler_view);
        textViewResult = (TextView) v.findViewById(R.id.textViewResult);
        messageTextView = (TextView) v.findViewById(R.id.messageTextView);
        buttonRetry = (Button) v.findViewById(R.id.retryBtn);
        progressBar = (ProgressBar) v.findViewById(R.id.progressBar);
        avatarImageView = (ImageView) v.findViewById(R.id.avatarImageView);
        buttonRetry.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Only the retry button is handled. When still offline the prompt stays up, and
        // textViewResult keeps its previous message.
        switch (view.getId()) {
            case R.id.retryBtn:
                if (Util.isNetworkAvailable(getActivity())) {
                    buttonRetry.setVisibility(View.GONE);
                    textViewResult.setVisibility(View.GONE);
                    progressBar.setVisibility(View.VISIBLE);
                    getSubjectsForLibrary();
                } else {
                    buttonRetry.setVisibility(View.VISIBLE);
                    textViewResult.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    public void onItemClick(View v, final int pos) {
        // Navigation runs 100 ms after the tap. pos is read when the runnable runs, so subjects
        // must still hold that index at that moment.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                LibraryTitlesFragment libraryTitlesFragment = new LibraryTitlesFragment();
                // The titles screen is set up through static fields: the chosen subject and its ID
                // are stored, the reading level is cleared to an empty name and ID 0, and the
                // screen is pushed through MainActivity.addNextFragment.
                LibraryTitlesFragment.subjectID = subjects.get(pos).getSubjectID();
                LibraryTitlesFragment.subject = subjects.get(pos);
                LibraryTitlesFragment.readingLevelName = "";
                LibraryTitlesFragment.readingLevelID = 0;
                ((MainActivity) context).addNextFragment(libraryTitlesFragment, true);
            }
        }, 100L);
    }

    void animateView() {
        // Bounces the message text once the view is shown, starting 200 ms after the call, with
        // the interpolator applied to the bounce_center animation.
        MyBounceInterpolator interpolator = new MyBounceInterpolator(0.2, 50);
        Animation myAnim = AnimationUtils.loadAnimation(context, R.anim.bounce_center);
        myAnim.setInterpolator(interpolator);
        myAnim.setStartOffset(200);
        messageTextView.startAnimation(myAnim);
    }
}
