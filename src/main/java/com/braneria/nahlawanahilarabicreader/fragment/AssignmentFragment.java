/*
 * Shows the student's assignments as a paged list fetched from the server at 50 rows per request,
 * under an animated greeting and an avatar. The rows live in the static Assignments field, so they
 * outlast a fragment instance; the bundle holds only the page number, the model and the assessment
 * result. onCreateView runs initView, which calls updateUI to build the adapter and its load-more
 * hook. onViewCreated then calls loadDataFromServer, which requests the first page only while the
 * list is empty; later pages come from the load-more hook, which bumps pageNo and calls
 * getAssigments. Failures go through setError, which shows text only while the list is empty.
 */
package com.braneria.nahlawanahilarabicreader.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.braneria.nahlawanahilarabicreader.MyApp;
import com.braneria.nahlawanahilarabicreader.R;
import com.braneria.nahlawanahilarabicreader.classes.adapters.AssigmentAdapter;
import com.braneria.nahlawanahilarabicreader.classes.adapters.AssigmentAssesmentAdapter;
import com.braneria.nahlawanahilarabicreader.listener.OnRecyclerItemClick;
import com.braneria.nahlawanahilarabicreader.listener.ServerResponse;
import com.braneria.nahlawanahilarabicreader.model.AssesmentResult;
import com.braneria.nahlawanahilarabicreader.model.Assigments;
import com.braneria.nahlawanahilarabicreader.model.AssigmentsModel;
import com.braneria.nahlawanahilarabicreader.model.GetFavoritesRequest;
import com.braneria.nahlawanahilarabicreader.model.GetTitlesBySubjectIDResponse;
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

import retrofit2.Call;

public class AssignmentFragment extends BaseFragment
        implements View.OnClickListener, OnRecyclerItemClick, TitleInfoFragment.OnManageTitleListener {

    /**
     * Static, so every instance shares it. onCreate sets it to true whenever a fragment is
     * restored, and nothing here sets it back, so later fresh instances in the same process also
     * see true. setAdapt passes it to the adapter.
     */
    static boolean isFlip;


    private RecyclerView recyclerView = null;
    TextView textViewResult = null;
    Button buttonRetry = null;
    ProgressBar progressBar = null;


    /**
     * The adapter is built on this exact list. getAssigments appends each page to it, and
     * loadDataFromServer fetches only while it is empty, so a recreated fragment that finds rows
     * here shows them without a request.
     */
    public static List<Assigments> Assignments;
    TextView welcomeMessageTextView;
    ImageView avatarImageView;
    public Subject subject;
    /**
     * One-based page index sent with each request. The load-more hook raises it before fetching.
     * In getAssigments, a non-zero status and onFailed both step it back, never below 1, so the
     * next load-more asks for the same page.
     */
    int pageNo = 1;
    int cPosition = 0;
    RelativeLayout subjectBackgroundView;
    ImageView subjectImageView;
    private Call<GetTitlesBySubjectIDResponse> titlesBySubjectIDResponseCall;
    AssigmentMessageDialogFragment assigmentMessageDialogFragment;

    AssigmentsModel assigmentsModel;


    /**
     * Receives the outcome of a login attempt. On success it retries through the same entry point
     * as a fresh start; otherwise it shows the generic failure text with the retry button visible.
     */
    @Override
    public void onLogin(boolean isLoggedIn) {
        if (isLoggedIn)
            loadDataFromServer();
        else
            setError(R.string.general_Failed_error, View.VISIBLE);
    }


    public static AssignmentFragment newInstance() {

        Bundle args = new Bundle();

        AssignmentFragment fragment = new AssignmentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    AssesmentResult assesmentResult;
    AssigmentAdapter assigmentAdapter;
    AssigmentAssesmentAdapter assigmentAssesmentAdapter;

    /**
     * A null bundle means a fresh start: the static list and the model are replaced, which drops
     * rows left by an earlier instance. On restore the static list is kept, and pageNo comes back
     * only if that list still exists. If the list is gone, a new empty list starts again at page 1
     * and onViewCreated refetches.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        assesmentResult = new AssesmentResult();
        subject = new Subject();
        if (savedInstanceState != null) {
            isFlip = true;
        }

        subject.setTitles(new ArrayList<Title>());

        if (savedInstanceState == null) {
            Assignments = new ArrayList<>();
            assigmentsModel = new AssigmentsModel();

        } else {
            // These overwrite the fresh objects made above. getSerializable returns null for a
            // missing key, so either field can be null after a restore.
            assesmentResult = (AssesmentResult) savedInstanceState.getSerializable(Constants.ASSESMENT_RESULT);
            assigmentsModel = (AssigmentsModel) savedInstanceState.getSerializable("assigmentsModel");
            if (Assignments == null) {
                Assignments = new ArrayList<>();
            } else {
                pageNo = savedInstanceState.getInt("pageNo", 1);
            }

        }
    }

    /**
     * Runs on every resume, so the avatar follows the current student's avatar ID. A null student
     * falls back to the nahla_browse drawable.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (student != null && student.getAvatarID() == Constants.NAHIL) {
            avatarImageView.setImageResource(R.drawable.nahil_dashboard);
        } else {
            avatarImageView.setImageResource(R.drawable.nahla_browse);

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_assignment, container, false);
        // Set every time the view is built; nothing in this class clears it.
        MyApp.isAssigmentMode = true;
        initView(view);
        // An empty list first shows the empty-assignment text with the spinner and retry button
        // hidden. onViewCreated then calls loadDataFromServer, which hides the text and shows the
        // spinner again when a network is available.
        if (Assignments.size() == 0) {


            setError(getResources().getString(R.string.empty_assigment), View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            buttonRetry.setVisibility(View.GONE);

        }

        return view;
    }

    /**
     * Every view must be bound before updateUI runs, because updateUI also creates the adapter
     * that setError and the load-more hook use.
     */
    private void initView(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        welcomeMessageTextView = (TextView) view.findViewById(R.id.welcomeMessageTextView);
        textViewResult = view.findViewById(R.id.textViewResult);
        buttonRetry = view.findViewById(R.id.retryBtn);
        progressBar = view.findViewById(R.id.progressBar);
        avatarImageView = (ImageView) view.findViewById(R.id.avatarImageView);
        subjectImageView = view.findViewById(R.id.subjectImageView);

        subjectBackgroundView = (RelativeLayout) view.findViewById(R.id.subjectBackgroundView);
        subjectBackgroundView.setVisibility(View.VISIBLE);


        buttonRetry.setOnClickListener(this);
        updateUI();
    }


    /**
     * Requests page pageNo of 50 rows and appends the result to the static list, so sending the
     * same page twice would add its rows twice. Example with totalRows 120: after pages 1 and 2
     * the list holds 100 rows, so more data stays on; page 3 brings it to 120, which turns more
     * data off.
     */
    public void getAssigments() {
        try {

            GetFavoritesRequest getFavoritesRequest = new GetFavoritesRequest();
            getFavoritesRequest.setPageNo(pageNo);

            getFavoritesRequest.setPageSize(50);


            serverManger.getAssignmentTitles(Apis.GET_ASSIGMENS, getFavoritesRequest, new ServerResponse() {
                @Override
                public void onSucess(JSONObject response) {
                    // A non-zero status ID counts as a failure. Stepping pageNo back lets the next
                    // load-more request the same page again.
                    if (parserManger.assigmentsModel(response).getStatus().getID() != 0) {
                        setError(R.string.general_Failed_error, View.VISIBLE);
                        if (pageNo > 1) pageNo--;
                    } else {
                        assigmentsModel = parserManger.assigmentsModel(response);

                        Assignments.addAll(assigmentsModel.getData().getAssignments());
                        if (Assignments.size() >= assigmentsModel.getData().getTotalRows()) {
                            assigmentAdapter.setMoreDataAvailable(false);
                        } else
                            assigmentAdapter.setMoreDataAvailable(true);

                        // An empty result shows the empty-assignment text with no retry button.
                        // The failure paths show one.
                        if (Assignments.size() > 0) {
                            assigmentAdapter.notifyDataChanged();


                            progressBar.setVisibility(View.GONE);
                            buttonRetry.setVisibility(View.GONE);
                            textViewResult.setVisibility(View.GONE);
                        } else {
                            setError(getResources().getString(R.string.empty_assigment), View.VISIBLE);
                            progressBar.setVisibility(View.GONE);
                            buttonRetry.setVisibility(View.GONE);
                        }


                    }
                }


                @Override
                public void onFailed(JSONObject jsonObject) {
                    setError(R.string.general_Failed_error, View.VISIBLE);
                    if (pageNo > 1) pageNo--;
                }

                @Override
                public void onAuth() {
                    // Re-authentication is left to the base class; this request is not resent from
                    // here.
                    authenticateAccount();
                }

                @Override
                public void onDownLoadFile(ResponseBody s) {

                }

                @Override
                public void onNoInternetConnection(String message) {
                    setError(R.string.no_internet, View.VISIBLE);
                }

                // The host activity must be this BaseActivity type, or the cast throws.
                @Override
                public void onConcurentUser() {
                    ((BaseActivity) context).concurrentUser();

                }
            });
        } catch (Exception ex) {
            // An exception while building or sending the request is printed and dropped, and the
            // views stay as they were.
            ex.printStackTrace();
        }
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        // A fresh start fetches, as does a restore that finds the static list empty.
        if (savedInstanceState == null || Assignments.size() == 0)
            loadDataFromServer();


    }


    /**
     * The dialog cannot be cancelled, so it closes only through its own controls.
     */
    private void showDialog(Assigments assigments) {
        assigmentMessageDialogFragment = new AssigmentMessageDialogFragment(assigments);
        assigmentMessageDialogFragment.setCancelable(false);
        assigmentMessageDialogFragment.show(getFragmentManager(), "sh");


    }

    /**
     * Entry point for the first page. With a network it hides the message and retry button, shows
     * the spinner, and sends a request only if the static list is empty. Without a network it
     * shows the retry button next to whatever text textViewResult already holds.
     */
    private void loadDataFromServer() {
        if (Util.isNetworkAvailable(getActivity())) {
            buttonRetry.setVisibility(View.GONE);
            textViewResult.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);


            if (Assignments == null) {
                Assignments = new ArrayList<>();
            }

            if (Assignments.size() == 0)
                getAssigments();

        } else {
            buttonRetry.setVisibility(View.VISIBLE);
            textViewResult.setVisibility(View.VISIBLE);

            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Only the model, the assessment result and the page number go into the bundle; the
     * assignment list lives in the static field.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putSerializable(Constants.ASSESMENT_RESULT, assesmentResult);
        outState.putInt("pageNo", pageNo);
        outState.putSerializable("assigmentsModel", assigmentsModel);
        super.onSaveInstanceState(outState);

    }

    /**
     * The adapter receives the static list itself, cast to ArrayList, so rows appended later
     * appear after notifyDataChanged without a new list. Every assignment of Assignments in this
     * class creates an ArrayList, which the cast needs.
     */
    void setAdapt() {
        assigmentAdapter = new AssigmentAdapter(getActivity(), isFlip, (ArrayList<Assigments>) Assignments, new AssigmentAdapter.ItemClick() {
            @Override
            public void onMessageClick(int pos) {
                Assignments.get(pos).setHasNewMessage(false);
                showDialog(Assignments.get(pos));
            }

            @Override
            public void titleListener(Title title, int assigmentPosition, int pos) {
                ((BaseActivity) context).openTitleInfo(title.getTitleID(), new com.braneria.nahlawanahilarabicreader.ui.fragments.TitleInfoFragment.OnManageTitleListener() {

                    @Override
                    public void onLogActivitesCompleted(boolean completed) {
                        Assignments.get(assigmentPosition).getTitles().get(pos).setActivitesCompleted(completed);

                    }

                    @Override
                    public void onRemoveFromFavorite(boolean removeFromFavorite) {

                    }
                });
            }
        });

    }


    /**
     * Builds the greeting, starts its animation, then creates the adapter and sets up the list.
     * All steps share one try block, so an exception in an early step, such as a null student
     * while building the greeting, skips the adapter setup.
     */
    private void updateUI() {
        try {

            welcomeMessageTextView.setText(getResources().getString(R.string.assesment_hellow) +
                    " " + student.getFirstName() + " " + getResources().getString(R.string.assigment_msg1));


            animateView();


            setAdapt();


            assigmentAdapter.setLoadMoreListener(new AssigmentAdapter.OnLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    // Posting defers the change to after the current scroll or layout pass instead
                    // of changing the adapter inside that callback. With a network it moves to the
                    // next page, signals an insert at the last row and fetches. Without one
                    // nothing happens and pageNo stays the same.
                    recyclerView.post(new Runnable() {
                        @Override
                        public void run() {

                            if (Util.isNetworkAvailable(context)) {
                                pageNo++;
                                assigmentAdapter.notifyItemInserted(Assignments.size() - 1);

                                getAssigments();
                            }
                        }
                    });

                }
            });
            recyclerView.setHasFixedSize(true);
            // use a linear layout manager
            LinearLayoutManager mLayoutManager1 = new LinearLayoutManager(context);
            mLayoutManager1.setOrientation(RecyclerView.VERTICAL);
            mLayoutManager1.scrollToPosition(0);
            recyclerView.setLayoutManager(mLayoutManager1);
            recyclerView.setAdapter(assigmentAdapter);

            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);

                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    if (dy > 0) {//check for scroll down
                        super.onScrolled(recyclerView, dx, dy);

                    }
                }
            });

            subjectImageView.setVisibility(View.INVISIBLE);


        } catch (Exception ex) {
            ex.printStackTrace();
        }


    }


    /**
     * Alternative fetch from the assignment-titles endpoint, reported through
     * assigmentAssesmentAdapter. On page 1, or when no subject is held, the parsed subject
     * replaces the current one and the static list is cleared. The subject's total row count then
     * decides whether more data is offered.
     */
    public void getAssignmentTitles() {

        try {
            if (titlesBySubjectIDResponseCall != null) {
                titlesBySubjectIDResponseCall.cancel();
            }

            GetFavoritesRequest getFavoritesRequest = new GetFavoritesRequest();
            getFavoritesRequest.setPageNo(pageNo);

            getFavoritesRequest.setPageSize(50);


            serverManger.getAssignmentTitles(Apis.GET_ASSIGMENT_TITLES, getFavoritesRequest, new ServerResponse() {


                @Override
                public void onSucess(JSONObject response) {
                    if (parserManger.getAssigmentParser(response).getStatus().getID() != 0) {
                        setError(R.string.general_Failed_error, View.VISIBLE);
                    } else {
                        if (pageNo == 1 || subject == null) {
                            subject = parserManger.getAssigmentParser(response).getSubject();
                            Assignments.clear();
                        }


                        if (parserManger.getAssigmentParser(response).getSubject().getTitles() != null) {
                            if (Assignments.size() >= subject.getTotalRows()) {
                                assigmentAssesmentAdapter.setMoreDataAvailable(false);

                            } else {
                                assigmentAssesmentAdapter.setMoreDataAvailable(true);

                            }
                        }

                        if (Assignments.size() > 0) {
                            assigmentAssesmentAdapter.notifyDataChanged();
                            progressBar.setVisibility(View.GONE);
                            buttonRetry.setVisibility(View.GONE);
                            textViewResult.setVisibility(View.GONE);
                        } else {
                            // Here the no-data text shows with the retry button hidden.
                            setError(R.string.no_data_found, View.GONE);

                        }


                    }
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
                public void onDownLoadFile(ResponseBody s) {

                }

                @Override
                public void onNoInternetConnection(String message) {
                    setError(R.string.no_internet, View.VISIBLE);
                }

                @Override
                public void onConcurentUser() {
                    ((BaseActivity) context).concurrentUser();

                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }


    }

    /**
     * Takes the message text, and the visibility argument sets only the retry button. Text shows
     * only while the static list is empty. With rows present and pageNo above 1, it refreshes the
     * adapter instead, so a failed later page keeps the loaded rows on screen. The early return
     * keeps a detached fragment from touching views.
     */
    private void setError(String resId, int visibility) {

        if (getActivity() == null)
            return;

        if (Assignments.size() == 0) {
            progressBar.setVisibility(View.GONE);
            textViewResult.setVisibility(View.VISIBLE);
            textViewResult.setText(resId);
            buttonRetry.setVisibility(visibility);
        } else if (pageNo > 1)
            assigmentAdapter.notifyDataChanged();
    }

    /**
     * Same rules as the text overload; the resource ID is resolved with getResources before it is
     * shown.
     */
    private void setError(int resId, int visibility) {

        if (getActivity() == null)
            return;

        if (Assignments.size() == 0) {
            progressBar.setVisibility(View.GONE);
            textViewResult.setVisibility(View.VISIBLE);
            textViewResult.setText(getResources().getString(resId));
            buttonRetry.setVisibility(visibility);
        } else if (pageNo > 1)
            assigmentAdapter.notifyDataChanged();
    }


    /**
     * Runs from updateUI, so the greeting bounces in each time the view is built, 200 ms after the
     * animation starts.
     */
    void animateView() {
        MyBounceInterpolator interpolator = new MyBounceInterpolator(0.2, 50);

        final Animation animFadeIn = AnimationUtils.loadAnimation(context, R.anim.bounce_center);
        animFadeIn.setInterpolator(interpolator);

        animFadeIn.setStartOffset(200);


        welcomeMessageTextView.startAnimation(animFadeIn);
    }


    /**
     * Retry goes through loadDataFromServer, so it fetches only while the static list is still
     * empty.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.retryBtn:

                loadDataFromServer();

                break;
        }
    }

    @Override
    public void onItemClick(View item, int pos) {
        cPosition = pos;


    }


    @Override
    public void onLogActivitesCompleted(boolean isActivitesCompleted) {

    }

    @Override
    public void onRemoveFromFavorite(boolean removeFromFavorite) {

    }


}
