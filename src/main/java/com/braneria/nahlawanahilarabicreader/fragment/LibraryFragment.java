/*
 * Shows the library's subjects as a grid and opens a subject's titles when one is tapped. When the
 * view is created it fetches subjects from the server if the list is empty; otherwise it redraws
 * from the list it already holds. A successful response refills that list and rebuilds the grid
 * through updateUI. Failures go through setError, which shows a message and the retry button, and
 * retry repeats the fetch when a network is available. A tap waits 100 ms, passes the subject ID
 * to LibraryTitlesFragment through its static fields and asks MainActivity to show it.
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

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.braneria.nahlawanahilarabicreader.R;
import com.braneria.nahlawanahilarabicreader.activity.MainActivity;
import com.braneria.nahlawanahilarabicreader.classes.adapters.SubjectAdapter;
import com.braneria.nahlawanahilarabicreader.listener.OnRecyclerItemClick;
import com.braneria.nahlawanahilarabicreader.listener.ServerResponse;
import com.braneria.nahlawanahilarabicreader.model.GetSubjectsForLibraryRequest;
import com.braneria.nahlawanahilarabicreader.model.GetSubjectsForLibraryResponse;
import com.braneria.nahlawanahilarabicreader.model.Subject;
import com.braneria.nahlawanahilarabicreader.ui.activites.login.BaseActivity;
import com.braneria.nahlawanahilarabicreader.utilities.Apis;
import com.braneria.nahlawanahilarabicreader.utilities.Constants;
import com.braneria.nahlawanahilarabicreader.utilities.Util;
import com.braneria.nahlawanahilarabicreader.views.MyBounceInterpolator;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;

public class LibraryFragment extends BaseFragment implements View.OnClickListener, OnRecyclerItemClick {
    ImageView avatarImageView;
    SubjectAdapter subjectAdapter;
    private RecyclerView recyclerViewLibrary = null;
    /**
     * Static, so it is shared by all instances; it is reset to -1 only when the view is created
     * without saved state.
     */
    static int position = -1;
    TextView textViewResult = null;
    TextView messageTextView = null;
    Button buttonRetry = null;
    ProgressBar progressBar = null;
    /**
     * Held by the fragment instance rather than the view, so a view recreated on the same instance
     * reuses the list and skips the request in onViewCreated.
     */
    public ArrayList<Subject> subjects = new ArrayList<>();
    private Call<GetSubjectsForLibraryResponse> getSubjectsForLibraryResponseCall;


    public static LibraryFragment newInstance() {
        Bundle args = new Bundle();
        LibraryFragment fragment = new LibraryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * A successful login requests the subjects again; a failed login shows the general error
     * together with the retry button.
     */
    @Override
    public void onLogin(boolean isLogedIn) {
        if (isLogedIn) {
            getSubjectsForLibrary();
        } else {
            setError(R.string.general_Failed_error, View.VISIBLE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_library, container, false);
        // ConnectFragment.optionsClick is replaced by an empty list every time this view is
        // created, with or without saved state.
        ConnectFragment.optionsClick = new ArrayList<>();
        if (savedInstanceState == null) {
            position = -1;
        }
        initView(rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A null or empty list means nothing has been loaded yet. Without a network, the
        // no-internet text and the retry button are shown instead of sending a request.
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

    /**
     * An exception thrown while starting the request is printed and swallowed, and the progress
     * bar is left as it was.
     */
    public void getSubjectsForLibrary() {
        try {
            if (getSubjectsForLibraryResponseCall != null) {
                getSubjectsForLibraryResponseCall.cancel();
            }
            serverManger.getSubjectsForLibrary(Apis.GET_SUBJECT_LIBRARY, new GetSubjectsForLibraryRequest(), new ServerResponse() {
                @Override
                public void onSucess(JSONObject jsonObject) {
                    GetSubjectsForLibraryResponse toolsListObj = parserManger.getSubjectsForLibraryResponse(jsonObject);
                    // The response is parsed first, but no view is touched once the fragment is
                    // detached from its activity.
                    if (getActivity() == null) {
                        return;
                    }
                    if (toolsListObj.getStatus().getID() == 0) {
                        // Each successful response replaces whatever the list already holds.
                        subjects.clear();
                        subjects.addAll(toolsListObj.getData().getSubjects());
                        updateUI();
                    } else {
                        setError(R.string.general_Failed_error, View.VISIBLE);
                    }
                }

                @Override
                public void onDownLoadFile(ResponseBody responseBody) {
                    setError(R.string.general_Failed_error, View.VISIBLE);
                }

                @Override
                public void onFailed(JSONObject jsonObject) {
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

                @Override
                public void onNoInternetConnection(String message) {
                    setError(R.string.no_internet, View.VISIBLE);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The grid has three columns by default and five only on a tablet in landscape, so a tablet in
     * portrait still gets 3. Each call sets a new adapter and layout manager, which redraws the
     * grid from the current subjects.
     */
    private void updateUI() {
        int numOfColumns = 3;
        if (Util.isTablet(context)) {
            if (!Util.isOrientationPortrait(context)) {
                numOfColumns = 5;
            }
        }
        recyclerViewLibrary.setHasFixedSize(true);
        subjectAdapter = new SubjectAdapter(context, subjects, this);
        recyclerViewLibrary.setLayoutManager(new GridLayoutManager(context, numOfColumns));
        recyclerViewLibrary.setAdapter(subjectAdapter);
        progressBar.setVisibility(View.GONE);
    }


    /**
     * Does nothing once the fragment is detached, since getResources needs an activity. The text
     * is always made visible, while visiability controls only the retry button.
     */
    private void setError(int resource, int visiability) {
        if (getActivity() == null) {
            return;
        }
        progressBar.setVisibility(View.GONE);
        textViewResult.setText(getResources().getString(resource));
        textViewResult.setVisibility(View.VISIBLE);
        buttonRetry.setVisibility(visiability);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Any avatar other than NAHIL, and a null student, get the nahla image. This check runs on
        // every resume, so a changed avatar shows when the user returns.
        if (student != null && student.getAvatarID() == Constants.NAHIL) {
            avatarImageView.setImageResource(R.drawable.nahil_dashboard);
        } else {
            avatarImageView.setImageResource(R.drawable.nahla_browse);
        }
    }

    private void initView(View rootView) {
        recyclerViewLibrary = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        textViewResult = (TextView) rootView.findViewById(R.id.textViewResult);
        messageTextView = (TextView) rootView.findViewById(R.id.messageTextView);
        buttonRetry = (Button) rootView.findViewById(R.id.retryBtn);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
        avatarImageView = (ImageView) rootView.findViewById(R.id.avatarImageView);
        buttonRetry.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {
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
            default:
                break;
        }
    }

    @Override
    public void onItemClick(View view, int pos) {

        final int clickedPos = pos;

        // The delay posts the navigation to the calling thread's looper, which is the main thread
        // for a click. subjects.get(clickedPos) is read when the runnable runs, not at the moment
        // of the tap.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                LibraryTitlesFragment libraryTitlesFragment = new LibraryTitlesFragment();
                // The target reads its subject and reading level from static fields, so they are
                // set before the fragment is added. The reading level name is reset to empty and
                // its ID to 0.
                LibraryTitlesFragment.subjectID = subjects.get(clickedPos).getSubjectID();
                LibraryTitlesFragment.readingLevelName = "";
                LibraryTitlesFragment.readingLevelID=0;
                ((MainActivity) context).addNextFragment(libraryTitlesFragment, true);
            }
        }, 100);

    }

    void animateView() {
        MyBounceInterpolator interpolator = new MyBounceInterpolator(0.2, 50);

        Animation myAnim = AnimationUtils.loadAnimation(context, R.anim.bounce_center);
        myAnim.setInterpolator(interpolator);
        // The bounce starts 200 ms after it is scheduled and plays on messageTextView each time
        // the view is created.
        myAnim.setStartOffset(200);
        messageTextView.startAnimation(myAnim);
    }
}
