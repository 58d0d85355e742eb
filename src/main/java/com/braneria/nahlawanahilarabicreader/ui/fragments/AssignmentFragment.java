/*
 * Shows a paged list of the student's assignments in a RecyclerView, fetched from the server a
 * page at a time and kept in a static list that outlives any one fragment instance. onCreate
 * restores the response model and assessment result from saved state, onCreateView builds the
 * views and the adapter through initView and updateUI, and onViewCreated starts the first fetch
 * unless a restore finds rows already in the list. Each successful page is appended to the shared
 * list, and the adapter is told whether more rows remain. Scrolling to the end raises pageNo and
 * requests the next page, while failures step pageNo back. The setError overloads show a message
 * and an optional retry button only while the list is empty.
 */
package com.braneria.nahlawanahilarabicreader.ui.fragments;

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

public class AssignmentFragment extends BaseFragment implements View.OnClickListener, OnRecyclerItemClick, TitleInfoFragment.OnManageTitleListener {


    /**
     * Static, so once any instance is restored from saved state this stays true for every later
     * instance; the shown code never sets it back to false. It is passed to the adapter in
     * setAdapt.
     */
    static boolean isFlip;
    public Subject subject;
    /**
     * Shared by all instances and kept across recreation while the process lives. The adapter is
     * built on this same list object (cast to ArrayList in setAdapt), so rows added here appear
     * after notifyDataChanged; any other List type would fail that cast.
     */
    public static List<Assigments> Assignments;
    private RecyclerView recyclerView = null;
    TextView welcomeMessageTextView, textViewResult = null;
    Button buttonRetry = null;
    ProgressBar progressBar = null;
    AssigmentMessageDialogFragment assigmentMessageDialogFragment;
    AssigmentsModel assigmentsModel;
    AssigmentAssesmentAdapter assigmentAssesmentAdapter;
    AssigmentAdapter assigmentAdapter;
    AssesmentResult assesmentResult;
    private Call<GetTitlesBySubjectIDResponse> titlesBySubjectIDResponseCall;
    /**
     * pageNo is the 1-based page last requested: it is raised before a load-more request and
     * stepped back on failure, never below 1. cPosition only records the last clicked position.
     */
    int pageNo = 1, cPosition = 0;
    ImageView avatarImageView, subjectImageView;
    RelativeLayout subjectBackgroundView;

    /**
     * Mandatory constructor for instantiating the fragment.
     */
    public AssignmentFragment() {

    }

    /**
     * The arguments bundle is empty; the fragment takes no parameters.
     */
    public static AssignmentFragment newInstance() {
        AssignmentFragment fragment = new AssignmentFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onLogin(boolean isSucess) {
        // A successful re-login retries through loadDataFromServer, which fetches only while the
        // list is empty.
        if (isSucess) {
            loadDataFromServer();
        } else {
            setError(R.string.general_Failed_error, View.VISIBLE);
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        assesmentResult = new AssesmentResult();
        subject = new Subject();

        // Any restore, even one with an empty list, switches the adapter flag on for good.
        if (savedInstanceState != null)
            isFlip = true;

        subject.setTitles(new ArrayList<>());
        // A fresh start discards rows left in the static list by an earlier instance. A restore
        // keeps them and rebuilds the list only when it is null, for example after the process was
        // recreated and static fields were reset.
        if (savedInstanceState == null) {

            Assignments = new ArrayList<>();
            assigmentsModel = new AssigmentsModel();
        } else {
            // getSerializable returns null when a key is absent, so these fields may be null after
            // a restore.
            assesmentResult = (AssesmentResult) savedInstanceState.getSerializable(Constants.ASSESMENT_RESULT);
            assigmentsModel = (AssigmentsModel) savedInstanceState.getSerializable("assigmentsModel");
            if (Assignments == null)
                Assignments = new ArrayList<>();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // avatarImageView is assigned in initView, so this depends on onCreateView having run,
        // which the fragment lifecycle ensures before onResume. A null student falls through to
        // the default avatar.
        if (student != null && student.getAvatarID() == Constants.NAHIL) {
            avatarImageView.setImageResource(R.drawable.nahil_dashboard);
        } else {
            avatarImageView.setImageResource(R.drawable.nahla_browse);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_assignment, container, false);
        MyApp.isAssigmentMode = true;
        initView(view);

        // The empty message shown here is brief: onViewCreated runs next, and loadDataFromServer
        // hides the text again and shows the progress bar while the first page loads.
        if (Assignments.size() == 0) {
            setError(getResources().getString(R.string.empty_assigment), View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            buttonRetry.setVisibility(View.GONE);
        }
        return view;
    }

    private void initView(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        welcomeMessageTextView = (TextView) view.findViewById(R.id.welcomeMessageTextView);
        textViewResult = (TextView) view.findViewById(R.id.textViewResult);
        buttonRetry = (Button) view.findViewById(R.id.retryBtn);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        avatarImageView = (ImageView) view.findViewById(R.id.avatarImageView);
        subjectImageView = (ImageView) view.findViewById(R.id.subjectImageView);
        subjectBackgroundView = (RelativeLayout) view.findViewById(R.id.subjectBackgroundView);
        subjectBackgroundView.setVisibility(View.VISIBLE);
        buttonRetry.setOnClickListener(this);
        // updateUI runs last because it uses every view found above.
        updateUI();
    }


    /**
     * Requests page pageNo with Constants.PAGE_SIZE rows. Errors are only shown while the list is
     * empty; otherwise the list keeps its rows and pageNo is stepped back so the next load-more
     * asks for the same page again.
     */
    public void getAssigments() {
        try {
            GetFavoritesRequest request = new GetFavoritesRequest();
            request.setPageNo(pageNo);
            request.setPageSize(Constants.PAGE_SIZE);
            serverManger.getAssignmentTitles(Apis.GET_ASSIGMENS, request, new ServerResponse() {

                @Override
                public void onSucess(final JSONObject jsonObject) {
                    AssigmentsModel assigmentsModel = parserManger.assigmentsModel(jsonObject);

                    // A reply that arrives but carries a non-success status is handled like a
                    // failure.
                    if (assigmentsModel.getStatus().getID() != Constants.SUCCESS) {
                        setError(R.string.general_Failed_error, View.VISIBLE);
                        if (pageNo > 1)
                            pageNo -= 1;
                    } else {
                        // The response is parsed again so the field, which onSaveInstanceState
                        // saves, holds the latest page.
                        AssignmentFragment.this.assigmentsModel = parserManger.assigmentsModel(jsonObject);
                        AssignmentFragment.Assignments.addAll(AssignmentFragment.this.assigmentsModel.getData().getAssignments());

                        // With 25 total rows and 20 per page, page 1 leaves 20 < 25, so more data
                        // stays available; page 2 adds 5, making 25 >= 25, and loading stops.
                        if (Assignments.size() >= AssignmentFragment.this.assigmentsModel.getData().getTotalRows())
                            assigmentAdapter.setMoreDataAvailable(false);
                        else
                            assigmentAdapter.setMoreDataAvailable(true);

                        // add data to adapter and change UI
                        if (Assignments.size() > 0) {
                            assigmentAdapter.notifyDataChanged();
                            progressBar.setVisibility(View.GONE);
                            buttonRetry.setVisibility(View.GONE);
                            textViewResult.setVisibility(View.GONE);
                        } else {
                            // A successful reply with no rows at all shows the empty message
                            // without a retry button, since retrying would return the same result.
                            setError(R.string.empty_assigment, View.VISIBLE);
                            progressBar.setVisibility(View.GONE);
                            buttonRetry.setVisibility(View.GONE);
                        }
                    }

                }

                @Override
                public void onFailed(JSONObject jsonObject) {
                    // A failure on page 1 keeps pageNo at 1; on later pages it steps back one.
                    setError(R.string.general_Failed_error, View.VISIBLE);
                    if (pageNo > 1)
                        pageNo -= 1;
                }

                @Override
                public void onNoInternetConnection(String error) {
                    setError(R.string.no_internet, View.VISIBLE);
                    if (pageNo > 1)
                        pageNo -= 1;
                }

                @Override
                public void onAuth() {
                    // The result of re-authentication comes back through onLogin, which retries
                    // the load.
                    authenticateAccount();
                }

                @Override
                public void onDownLoadFile(ResponseBody responseBody) {

                }

                // The host activity must be a BaseActivity, or this cast throws.
                @Override
                public void onConcurentUser() {
                    ((BaseActivity) context).concurrentUser();
                }
            });
        } catch (Exception e) {
            // An exception while building or sending the request is only printed, and no error is
            // shown.
            e.printStackTrace();
        }
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // On restore nothing is fetched while the static list still holds the rows.
        if (savedInstanceState == null || Assignments.size() == 0)
            loadDataFromServer();
    }

    /**
     * The dialog cannot be dismissed by back or an outside tap, and it is added under the tag
     * "sh".
     */
    private void showDialog(Assigments title) {
        assigmentMessageDialogFragment = new AssigmentMessageDialogFragment(title);
        assigmentMessageDialogFragment.setCancelable(false);
        assigmentMessageDialogFragment.show(getFragmentManager(), "sh");
    }

    /**
     * Only an empty list triggers a fetch here; later pages come from the load-more listener in
     * updateUI.
     */
    private void loadDataFromServer() {
        if (Util.isNetworkAvailable(getActivity())) {
            buttonRetry.setVisibility(View.GONE);
            textViewResult.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            if (Assignments == null)
                Assignments = new ArrayList<>();

            if (Assignments.size() == 0)
                getAssigments();
        } else {
            // When offline, the retry button is shown together with whatever text textViewResult
            // already holds.
            buttonRetry.setVisibility(View.VISIBLE);
            textViewResult.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The static list is not put in the bundle; it survives in memory, and onCreate only
        // rebuilds it when it is null.
        outState.putSerializable(Constants.ASSESMENT_RESULT, assesmentResult);
        outState.putSerializable("assigmentsModel", assigmentsModel);
        super.onSaveInstanceState(outState);
    }

    /**
     * Builds the adapter over the shared list, so it must run before the load-more listener is
     * attached in updateUI.
     */
    void setAdapt() {
        assigmentAdapter = new AssigmentAdapter(getActivity(), isFlip, (ArrayList<Assigments>) Assignments, new AssigmentAdapter.ItemClick() {
            @Override
            public void onMessageClick(int pos) {
                // The new-message flag is cleared in the shared list before the dialog opens, so
                // the indicator is gone once the list is redrawn.
                Assignments.get(pos).setHasNewMessage(false);
                showDialog(Assignments.get(pos));
            }


            @Override
            public void titleListener(Title title, int position, int pos) {
                ((BaseActivity) context).openTitleInfo(title.getTitleID(), new TitleInfoFragment.OnManageTitleListener() {
                    @Override
                    public void onLogActivitesCompleted(boolean isLogActivitesCompleted) {
                        Assignments.get(position).getTitles().get(pos).setActivitesCompleted(isLogActivitesCompleted);
                    }

                    @Override
                    public void onRemoveFromFavorite(boolean isRemovedFromFavorite) {

                    }
                });
            }
        });

    }

    /**
     * All steps run in order inside one try block, so an exception at any step, such as a null
     * student on the first line, leaves the later steps (adapter, layout manager, scroll listener)
     * undone.
     */
    private void updateUI() {
        try {
            welcomeMessageTextView.setText(getResources().getString(R.string.assesment_hellow) + " " + student.getFirstName() + " " + getResources().getString(R.string.assigment_msg1));
            animateView();
            setAdapt();
            // The listener is attached after setAdapt, because it needs the adapter that setAdapt
            // creates.
            assigmentAdapter.setLoadMoreListener(new AssigmentAdapter.OnLoadMoreListener() {

                @Override
                public void onLoadMore() {

                    // Posted so the adapter change runs after the current scroll or layout pass,
                    // since RecyclerView does not allow adapter updates during one. When offline,
                    // nothing happens and pageNo is left unchanged.
                    recyclerView.post(new Runnable() {
                        @Override
                        public void run() {
                            if (Util.isNetworkAvailable(context)) {
                                // pageNo is raised before the request so that getAssigments asks
                                // for the next page; its failure paths step it back.
                                pageNo += 1;
                                assigmentAdapter.notifyItemInserted(Assignments.size() - 1);
                                getAssigments();
                            }
                        }
                    });

                }

            });
            recyclerView.setHasFixedSize(true);
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(RecyclerView.VERTICAL);
            // Starts the list at its first row.
            layoutManager.scrollToPosition(0);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(assigmentAdapter);

            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);

                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    // Only downward scrolls are passed on to the base listener.
                    if (dy > 0) {
                        super.onScrolled(recyclerView, dx, dy);
                    }
                }

            });
            subjectImageView.setVisibility(View.INVISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Uses the same paging as getAssigments but a different endpoint. On the first page, or when
     * no subject is held, the subject is replaced from the reply and the shared list is cleared;
     * the total row count is then compared with the list size.
     */
    public void getAssignmentTitles() {
        try {
            if (titlesBySubjectIDResponseCall != null) {
                titlesBySubjectIDResponseCall.cancel();
            }
            GetFavoritesRequest request = new GetFavoritesRequest();
            request.setPageNo(pageNo);
            request.setPageSize(Constants.PAGE_SIZE);
            serverManger.getAssignmentTitles(Apis.GET_ASSIGMENT_TITLES, request, new ServerResponse() {

                @Override
                public void onSucess(final JSONObject jsonObject) {

                    if (parserManger.getAssigmentParser(jsonObject).getStatus().getID() != Constants.SUCCESS) {
                        setError(R.string.general_Failed_error, View.VISIBLE);
                    } else {
                        // pageNo == 1 marks a fresh load, so rows from earlier pages must not
                        // remain.
                        if (pageNo == 1 || subject == null) {
                            subject = parserManger.getAssigmentParser(jsonObject).getSubject();
                            Assignments.clear();
                        }

                        if (parserManger.getAssigmentParser(jsonObject).getSubject().getTitles() != null) {
                            if (Assignments.size() >= subject.getTotalRows())
                                assigmentAssesmentAdapter.setMoreDataAvailable(false);
                            else
                                assigmentAssesmentAdapter.setMoreDataAvailable(true);
                        }

                        // add data to adapter and change UI
                        if (Assignments.size() > 0) {
                            assigmentAssesmentAdapter.notifyDataChanged();
                            progressBar.setVisibility(View.GONE);
                            buttonRetry.setVisibility(View.GONE);
                            textViewResult.setVisibility(View.GONE);
                        } else {
                            // With no rows, the message shows without a retry button.
                            setError(R.string.no_data_found, View.GONE);
                        }
                    }

                }

                @Override
                public void onFailed(JSONObject jsonObject) {
                    setError(R.string.general_Failed_error, View.VISIBLE);
                }

                @Override
                public void onNoInternetConnection(String error) {
                    setError(R.string.no_internet, View.VISIBLE);
                }

                @Override
                public void onAuth() {
                    authenticateAccount();
                }

                @Override
                public void onDownLoadFile(ResponseBody responseBody) {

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
     * Does nothing once the fragment is detached. When rows are present no message is shown, and
     * the adapter is refreshed only for pages after the first.
     */
    private void setError(String error, int visibility) {
        if (getActivity() == null) {
            return;
        }
        if (Assignments.size() == 0) {
            progressBar.setVisibility(View.GONE);
            textViewResult.setVisibility(View.VISIBLE);
            textViewResult.setText(error);
            buttonRetry.setVisibility(visibility);
        } else {
            if (pageNo > 1)
                assigmentAdapter.notifyDataChanged();
        }
    }

    /**
     * Same rules as the String overload, but resolves the message from a string resource.
     */
    private void setError(int errorID, int visibilty) {

        if (getActivity() == null) {
            return;
        }

        // Errors cover the screen only while the list is empty; with rows present the list stays
        // visible.
        if (Assignments.size() == 0) {

            progressBar.setVisibility(View.GONE);
            textViewResult.setVisibility(View.VISIBLE);
            textViewResult.setText(getResources().getString(errorID));
            buttonRetry.setVisibility(visibilty);
        } else {
            if (pageNo > 1)
                assigmentAdapter.notifyDataChanged();
        }
    }

    void animateView() {
        // Load the animation like this
        MyBounceInterpolator interpolator = new MyBounceInterpolator(0.2, 50);
        Animation myAnim = AnimationUtils.loadAnimation(context, R.anim.bounce_center);
        // Use bounce interpolator with amplitude 0.2 and frequency 50
        myAnim.setInterpolator(interpolator);
        // The bounce starts 200 ms after startAnimation is called.
        myAnim.setStartOffset(200);
        welcomeMessageTextView.startAnimation(myAnim);
    }

    @Override
    public void onClick(View view) {
        // The retry button is the only view wired to this listener.
        switch (view.getId()) {
            case R.id.retryBtn:
                loadDataFromServer();
                break;
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // Only records the position; opening a title goes through the adapter's titleListener.
        cPosition = position;
    }

    /**
     * Left empty; completion is recorded by the per-title listener created in setAdapt.
     */
    @Override
    public void onLogActivitesCompleted(boolean isLogActivitesCompleted) {

    }

    @Override
    public void onRemoveFromFavorite(boolean isRemovedFromFavorite) {

    }

}
