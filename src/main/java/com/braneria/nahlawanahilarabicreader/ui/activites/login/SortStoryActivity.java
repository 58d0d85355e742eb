/*
 * Runs a story-ordering exercise. Shuffled story options are fetched from the server and shown in
 * one list, and the student drags them into a second list of empty answer slots. The finish button
 * then checks that slot i holds the option whose order is i. Each wrong attempt raises a failure
 * count that is sent to the server, and the third failure logs the activity as failed and shows a
 * dialog; a correct order logs success and closes with RESULT_OK. The exercise data, shuffled
 * options, answer slots and failure count live in static fields, so a recreated activity can
 * redraw them without refetching, while three flags travel through the saved-instance bundle.
 */
package com.braneria.nahlawanahilarabicreader.ui.activites.login;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.braneria.nahlawanahilarabicreader.MyApp;
import com.braneria.nahlawanahilarabicreader.R;
import com.braneria.nahlawanahilarabicreader.dragdroprecyclerviews.Listener;
import com.braneria.nahlawanahilarabicreader.dragdroprecyclerviews.SortStoryAdapter;
import com.braneria.nahlawanahilarabicreader.listener.OnRecyclerItemClick;
import com.braneria.nahlawanahilarabicreader.listener.ServerResponse;
import com.braneria.nahlawanahilarabicreader.listener.ServerResponseWithoutJsonObject;
import com.braneria.nahlawanahilarabicreader.model.CheckActivites;
import com.braneria.nahlawanahilarabicreader.model.GetStoryOrderActivityDetailsRequest;
import com.braneria.nahlawanahilarabicreader.model.GetStoryOrderActivityDetailsResponse;
import com.braneria.nahlawanahilarabicreader.model.GetTitleInfoRequest;
import com.braneria.nahlawanahilarabicreader.model.IncrementActivityFailureCountRequest;
import com.braneria.nahlawanahilarabicreader.model.LogActivitySuccessRequest;
import com.braneria.nahlawanahilarabicreader.model.Option;
import com.braneria.nahlawanahilarabicreader.model.StatusResponse;
import com.braneria.nahlawanahilarabicreader.ui.fragments.MessageActivitiesFragment;
import com.braneria.nahlawanahilarabicreader.ui.fragments.MessageFinishLastActivityFragment;
import com.braneria.nahlawanahilarabicreader.utilities.Apis;
import com.braneria.nahlawanahilarabicreader.utilities.Constants;
import com.braneria.nahlawanahilarabicreader.utilities.Registry;
import com.braneria.nahlawanahilarabicreader.utilities.Util;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;

/**
 * Acts as the listener for its own buttons, for drops reported by both SortStoryAdapter lists and
 * for the two message dialogs, so all of these callbacks land in the methods below.
 */
public class SortStoryActivity extends BaseActivity implements View.OnClickListener, Listener,
        OnRecyclerItemClick, MessageActivitiesFragment.OnClickMessageListener,
        MessageFinishLastActivityFragment.OnClickMessageListener {
    /**
     * Story identifier sent with the detail, failure-count and failure-log requests; onCreate
     * replaces this value with the intent extra, which itself defaults to 0 when missing.
     */
    int storyID = 24;
    /**
     * True after a finish press found a misordered slot; it changes how onFinishDrop decides
     * whether to re-enable the finish button, and the delayed reset after a wrong answer clears it
     * again.
     */
    boolean isWrongOrder = false;
    boolean isLastOption = false;
    int index = 1;
    /**
     * Whether the finish button should be clickable; recomputed on every drop and saved across
     * recreation.
     */
    boolean isEnabled = false;
    /**
     * Holds the answer slots (the static answers list); the upArrow and downArrow pair scrolls it.
     */
    RecyclerView sRecyclerView;
    /**
     * Holds the shuffled option pool; arrowUp and arrowDown scroll it.
     */
    RecyclerView optionsRecyclerView;
    SortStoryAdapter optionsListAdapter;
    SortStoryAdapter storyAnswers;
    ArrayList<Option> listOfAnswer;
    /**
     * Static so it outlives a configuration change; onCreate reuses it only when a saved bundle
     * exists as well.
     */
    static GetStoryOrderActivityDetailsResponse activityResponse;
    Button finishButton, retryButton;
    ImageView avatarImageView;
    /**
     * Failures recorded for this story: loaded from the server at start, incremented by logFailure
     * and compared against 3 on each wrong finish.
     */
    static int failureCount;
    /**
     * Snapshot of the answers list taken at the last finish press; while isWrongOrder is set,
     * onFinishDrop compares it slot by slot.
     */
    static List<Option> tempOptions;
    LinearLayout line;
    TextView welcomeMessageTextView;
    private Call<GetStoryOrderActivityDetailsResponse> storyOrderActivityDetailsResponseCall;
    /**
     * Taken from the fetched details in updateUI and sent when logging success.
     */
    int titleActivityID = 0;
    private Call<StatusResponse> logActivitySuccessResponseCall;
    /**
     * Set by a successful success log and cleared by a successful failure log; onClickYes maps it
     * to RESULT_OK or result code 1.
     */
    boolean isGreatMessage = false;
    Context context = null;
    boolean isLastActivity = false;
    LinearLayoutManager landScapeManger;
    View devider;
    ProgressBar progressBar;
    TextView resultTextView;
    private Call<StatusResponse> statusResponseCall;
    private Call<Integer> qetActivityFailureCountCall;
    /**
     * When true, no failure or success is reported to the server, and a correct order just closes
     * the screen; read from the intent extra or from the saved bundle.
     */
    boolean finishSortStory = false;



    private Call<StatusResponse> logActivityFailureResponseCall;
    ImageView arrowDown;
    ImageView arrowUp;
    ImageView downArrow;
    ImageView upArrow;
    /**
     * Static lists shared with the adapters: options is the shuffled pool, and answers holds one
     * initially blank Option per pool entry; updateUI allocates pOptions alongside them.
     */
    public static List<Option> options, pOptions, answers;

    @Override
    public void onClickOkButton() {
        // Closes the screen and reports RESULT_OK to the caller.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onLogin(boolean isLogin) {
        // Resends the request that lastRequest names, so every network method sets lastRequest
        // before sending. The success and failure logs are skipped when finishSortStory is set,
        // because the finish path makes neither call in that mode.
        switch (lastRequest) {
            case GetQuestionsActivityDetails:
                getStoryOrderActivityDetails();
                break;
            case GetActivityFailureCount:
                getActivityFailureCount();
                break;
            case IncrementActivityFailureCount:
                incrementActivityFailureCount();
                break;
            case LogActivitySuccess:
                if (!finishSortStory)
                    logActivitySuccess();
                break;
            case LogActivityFailure:
                if (!finishSortStory)
                    logActivityFailure();
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Picks the avatar image from the student's avatar ID on every resume, and falls back to
        // the other image when no student is loaded.
        if (student != null && student.getAvatarID() == Constants.NAHIL) {
            avatarImageView.setImageResource(R.drawable.nahil_dashboard);
        } else {
            avatarImageView.setImageResource(R.drawable.nahla_browse);
        }
    }

    public void setAnswersAdapter() {
        // Builds the adapter over the static answers list, passing true where the options adapter
        // passes false. The adapter's drag listener is attached to the RecyclerView itself, so
        // drag events over the whole list reach it.
        storyAnswers = new SortStoryAdapter(context, storyID, answers, true, this, this);
        sRecyclerView.setAdapter(storyAnswers);
        if (storyAnswers.getDragInstance() != null) {
            sRecyclerView.setOnDragListener(storyAnswers.getDragInstance());
        }
    }

    public LinearLayoutManager changeLayoutManger() {
        // Returns a fresh manager on each call because a RecyclerView LayoutManager can be
        // attached to only one RecyclerView, and both lists call this. Landscape lays items out
        // horizontally, portrait vertically.
        if (!Util.isOrientationPortrait(context)) {
            landScapeManger = new LinearLayoutManager(context);
            landScapeManger.setOrientation(LinearLayoutManager.HORIZONTAL);
        } else {
            landScapeManger = new LinearLayoutManager(context);
            landScapeManger.setOrientation(LinearLayoutManager.VERTICAL);
        }
        return landScapeManger;
    }

    public void enableDisableFinishButton(boolean enableFinishBtn) {
        // A disabled button is drawn at half opacity so its state shows on the image background.
        finishButton.setEnabled(enableFinishBtn);
        if (enableFinishBtn == true) {
            finishButton.setAlpha(1);
        } else {
            finishButton.setAlpha((float) 0.5);
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sort_story);
        context = this;
        // isWrongOrder is restored early; the later else branch resets it to false when the static
        // data is missing.
        if (savedInstanceState != null) {
            isWrongOrder = savedInstanceState.getBoolean("isWrongOrder", false);
        }
        optionsRecyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
        finishButton = (Button) findViewById(R.id.finishButton);
        avatarImageView = (ImageView) findViewById(R.id.avatarImageView);

        welcomeMessageTextView = (TextView) findViewById(R.id.welcomeMessageTextView);
        resultTextView = (TextView) findViewById(R.id.textViewResult);
        retryButton = (Button) findViewById(R.id.retryBtn);
        // The divider is looked up only in landscape, and the options scroll listener touches it
        // only in that orientation.
        if (!Util.isOrientationPortrait(context)) {
            devider = findViewById(R.id.devider);
        }

        sRecyclerView = (RecyclerView) findViewById(R.id.sRecyclerView);
        sRecyclerView.setLayoutManager(changeLayoutManger());
        arrowUp = (ImageView) findViewById(R.id.arrow_up);
        arrowDown = (ImageView) findViewById(R.id.arrow_down);
        upArrow = (ImageView) findViewById(R.id.up_arrow);
        downArrow = (ImageView) findViewById(R.id.down_arrow);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        listOfAnswer = new ArrayList<>();
        arrowDown.setVisibility(View.VISIBLE);
        arrowUp.setVisibility(View.INVISIBLE);
        downArrow.setVisibility(View.VISIBLE);
        upArrow.setVisibility(View.INVISIBLE);
        retryButton.setOnClickListener(this);
        finishButton.setOnClickListener(this);
        // The finish button shows a language-specific image with no text, with "ar" passed as the
        // fallback language value.
        if (Registry.getValue(context, Constants.LANGUAGE, "ar").equals("ar")) {
            finishButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.finishar));
            finishButton.setText("");
        } else {
            finishButton.setText("");

            finishButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.finishen));

        }
        // Stays hidden until updateUI has data to show.
        finishButton.setVisibility(View.INVISIBLE);


        // The extras are read inside a try, so an exception leaves the defaults in place.
        try {
            storyID = getIntent().getIntExtra(Constants.STORY_ID, 0);
            isLastActivity = getIntent().getBooleanExtra(Constants.IS_LAST_ACTIVITY, false);
        } catch (Exception e) {
        }
        if (savedInstanceState != null) {
            finishSortStory = savedInstanceState.getBoolean("finishSortStory");

        } else {
            finishSortStory = getIntent().getBooleanExtra("finishSortStory", false);

        }
        // Reuses the static data only when the activity is being recreated and the earlier
        // instance had already loaded details and built the lists. Otherwise it clears all static
        // state and fetches both the details and the failure count anew. Example: a first launch
        // has no bundle, so any static data left by an earlier exercise is discarded.
        if (savedInstanceState != null && activityResponse != null && options != null) {
            isEnabled = savedInstanceState.getBoolean("enabled", false);
            enableDisableFinishButton(isEnabled);
            updateUI();

        } else {
            activityResponse = null;
            isWrongOrder = false;
            enableDisableFinishButton(false);
            failureCount = 0;
            options = null;
            answers = null;
            getStoryOrderActivityDetails();
            getActivityFailureCount();

        }


        // Keeps the options-list arrows in step with its scroll position: in the middle both
        // arrows show, when every item fits neither does, and otherwise the arrow toward the
        // unseen end shows.
        optionsRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(final RecyclerView recyclerView, int dx, int dy) {
                // On the first landscape scroll the divider is sized to the answer list's width
                // and revealed.
                if (!Util.isOrientationPortrait(context)) {
                    if (devider.getVisibility() != View.VISIBLE) {
                        ViewGroup.LayoutParams layoutParams = devider.getLayoutParams();
                        layoutParams.width = sRecyclerView.getLayoutManager().getWidth();
                        devider.setLayoutParams(layoutParams);
                        devider.setVisibility(View.VISIBLE);
                    }
                }

                super.onScrolled(recyclerView, dx, dy);
                final LinearLayoutManager linearLayoutManager = LinearLayoutManager.class
                        .cast(recyclerView.getLayoutManager());
                int totalItemCount = linearLayoutManager.getItemCount();
                int lastVisible = linearLayoutManager.findLastVisibleItemPosition();
                // findFirstCompletelyVisibleItemPosition returns RecyclerView.NO_POSITION (-1)
                // when no item is fully visible, so negative values are clamped to 0.
                int firstVisible = linearLayoutManager.findFirstCompletelyVisibleItemPosition() > 0 ? linearLayoutManager.findFirstCompletelyVisibleItemPosition() : 0;
                // Portrait lists scroll vertically, so dy gives the direction, and the landscape
                // branch uses dx. The two later checks run after the direction checks and override
                // them; for example, with 6 items, first fully visible 2 and last visible 4, both
                // arrows show.
                if (Util.isOrientationPortrait(context)) {

                    //if scroll down
                    if (findLasItem() && (lastVisible) == totalItemCount - 1 && dy >= 0) {
                        arrowUp.setVisibility(View.VISIBLE);
                        arrowDown.setVisibility(View.INVISIBLE);
                    }
                    //if scroll up
                    else if (dy < 0 && findFirstItem() && firstVisible < (totalItemCount - 1)) {

                        arrowUp.setVisibility(View.INVISIBLE);
                        arrowDown.setVisibility(View.VISIBLE);

                    }
                    if (lastVisible != totalItemCount - 1 && firstVisible > 0) {
                        arrowUp.setVisibility(View.VISIBLE);
                        arrowDown.setVisibility(View.VISIBLE);
                    }
                    // Every item fits: with 5 items, first 0 and last 4, both arrows are hidden.
                    if (lastVisible == totalItemCount - 1 && firstVisible == 0) {
                        arrowUp.setVisibility(View.INVISIBLE);
                        arrowDown.setVisibility(View.INVISIBLE);
                    }
                } else {
                    //if scroll down
                    if (findLasItem() && (lastVisible) == totalItemCount - 1 && dx >= 0) {
                        arrowUp.setVisibility(View.VISIBLE);
                        arrowDown.setVisibility(View.INVISIBLE);
                    }
                    //if scroll up
                    else if (dx < 0 && findFirstItem() && firstVisible < (totalItemCount - 1)) {
                        arrowUp.setVisibility(View.INVISIBLE);
                        arrowDown.setVisibility(View.VISIBLE);
                    }
                    if (lastVisible != totalItemCount - 1 && firstVisible > 0) {
                        arrowUp.setVisibility(View.VISIBLE);
                        arrowDown.setVisibility(View.VISIBLE);
                    }
                    if (lastVisible == totalItemCount - 1 && firstVisible == 0) {
                        arrowUp.setVisibility(View.INVISIBLE);
                        arrowDown.setVisibility(View.INVISIBLE);
                    }
                }
            }
        });
        // Applies the same arrow logic to the answer slots, driving upArrow and downArrow and
        // using the helpers that inspect sRecyclerView.
        sRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                final LinearLayoutManager linearLayoutManager = LinearLayoutManager.class
                        .cast(recyclerView.getLayoutManager());
                int totalItemCount = linearLayoutManager.getItemCount();
                int lastVisible = linearLayoutManager.findLastVisibleItemPosition();
                int firstVisible = linearLayoutManager.findFirstCompletelyVisibleItemPosition() > 0 ? linearLayoutManager.findFirstCompletelyVisibleItemPosition() : 0;
                if (Util.isOrientationPortrait(context)) {
                    //if scroll down
                    if (findLasItemForOptions() && (lastVisible) == totalItemCount - 1 && dy >= 0) {
                        upArrow.setVisibility(View.VISIBLE);
                        downArrow.setVisibility(View.INVISIBLE);
                    }
                    //if scroll up
                    else if (dy < 0 && findFirstItemForOptions() && firstVisible < (totalItemCount - 1)) {

                        upArrow.setVisibility(View.INVISIBLE);
                        downArrow.setVisibility(View.VISIBLE);
                    }
                    if (lastVisible != totalItemCount - 1 && firstVisible > 0) {
                        upArrow.setVisibility(View.VISIBLE);
                        downArrow.setVisibility(View.VISIBLE);
                    }
                    if (lastVisible == totalItemCount - 1 && firstVisible == 0) {
                        upArrow.setVisibility(View.INVISIBLE);
                        downArrow.setVisibility(View.INVISIBLE);
                    }
                } else {
                    //if scroll down
                    if ((findLasItemForOptions()) && (lastVisible) == totalItemCount - 1 && dx > 0) {
                        upArrow.setVisibility(View.VISIBLE);
                        downArrow.setVisibility(View.INVISIBLE);
                    }
                    //if scroll up
                    else if (dx < 0 && findFirstItemForOptions() && firstVisible < (totalItemCount - 1)) {
                        upArrow.setVisibility(View.INVISIBLE);
                        downArrow.setVisibility(View.VISIBLE);

                    }
                    if (lastVisible != totalItemCount - 1 && firstVisible > 0) {
                        upArrow.setVisibility(View.VISIBLE);
                        downArrow.setVisibility(View.VISIBLE);
                    }
                    if (lastVisible == totalItemCount - 1 && firstVisible == 0) {
                        upArrow.setVisibility(View.INVISIBLE);
                        downArrow.setVisibility(View.INVISIBLE);
                    }
                }
            }
        });
        // Applies the enabled state again after setup; on recreation isEnabled came from the
        // bundle, and on first launch it is still false.
        enableDisableFinishButton(isEnabled);

        // arrowUp and arrowDown step through the options list, while upArrow and downArrow step
        // through the answer slots.
        arrowUp.setOnClickListener(new View.OnClickListener() {

            @Override

            public void onClick(View v) {

                scrollUp(optionsRecyclerView);

            }
        });
        arrowDown.setOnClickListener(new View.OnClickListener() {

            @Override

            public void onClick(View v) {

                scrollDown(optionsRecyclerView);

            }

        });
        upArrow.setOnClickListener(new View.OnClickListener() {

            @Override

            public void onClick(View v) {

                scrollUp(sRecyclerView);

            }

        });
        downArrow.setOnClickListener(new View.OnClickListener() {

            @Override

            public void onClick(View v) {

                scrollDown(sRecyclerView);

            }

        });
    }

    /**
     * Scrolls so that the item after the last fully visible one comes into view; if no item is
     * fully visible, the manager returns -1, giving target 0. A list with no adapter or no items
     * is left alone.
     */
    public void scrollDown(RecyclerView recyclerView) {
        final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (recyclerView.getAdapter() == null || recyclerView.getAdapter().getItemCount() <= 0) {
            return;
        }
        int lastVisible = linearLayoutManager.findLastCompletelyVisibleItemPosition();
        int currentPosition = lastVisible + 1;
        recyclerView.smoothScrollToPosition(currentPosition);
    }

    /**
     * Returns true when the options list has a manager and an adapter and the last visible
     * position minus one is at most the item count minus one; with 5 items and last visible 4, 3
     * <= 4 gives true. It returns false while there is no adapter, before the details load.
     */
    public boolean findLasItem() {
        final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) optionsRecyclerView.getLayoutManager();
        final RecyclerView.Adapter adapter = optionsRecyclerView.getAdapter();
        if (linearLayoutManager != null && adapter != null) {
            if (linearLayoutManager.findLastVisibleItemPosition() - 1 <= adapter.getItemCount() - 1)
                return true;
        }
        return false;
    }

    /**
     * Same test as findLasItem, applied to the first visible position of the options list.
     */
    public boolean findFirstItem() {
        final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) optionsRecyclerView.getLayoutManager();
        final RecyclerView.Adapter adapter = optionsRecyclerView.getAdapter();
        if (linearLayoutManager != null && adapter != null) {
            if (linearLayoutManager.findFirstVisibleItemPosition() - 1 <= adapter.getItemCount() - 1)
                return true;
        }
        return false;
    }

    /**
     * Scrolls to one item before the first visible one, clamped to position 0; with first visible
     * 3 it targets 2, and with first visible 0 it targets 0.
     */
    public void scrollUp(RecyclerView recyclerView) {
        final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int firstVisible = linearLayoutManager.findFirstVisibleItemPosition();
        int currentPosition = firstVisible - 1;
        if (currentPosition >= 0) {
            recyclerView.smoothScrollToPosition(currentPosition);
        } else {
            recyclerView.smoothScrollToPosition(0);
        }
    }

    /**
     * Same test as findLasItem, but applied to sRecyclerView, which holds the answer slots.
     */
    public boolean findLasItemForOptions() {
        final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) sRecyclerView.getLayoutManager();
        final RecyclerView.Adapter adapter = sRecyclerView.getAdapter();
        if (linearLayoutManager != null && adapter != null) {
            if (linearLayoutManager.findLastVisibleItemPosition() - 1 <= adapter.getItemCount() - 1)
                return true;
        }
        return false;
    }

    /**
     * Same test as findFirstItem, applied to sRecyclerView, the answer-slot list.
     */
    public boolean findFirstItemForOptions() {
        final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) sRecyclerView.getLayoutManager();
        final RecyclerView.Adapter adapter = sRecyclerView.getAdapter();
        if (linearLayoutManager != null && adapter != null) {
            if (linearLayoutManager.findFirstVisibleItemPosition() - 1 <= adapter.getItemCount() - 1)
                return true;
        }
        return false;
    }

    /**
     * Draws the loaded exercise and requires activityResponse to be set; both the fetch callback
     * and the recreation path in onCreate call it.
     */
    private void updateUI() {

        progressBar.setVisibility(View.GONE);
        finishButton.setVisibility(View.VISIBLE);
        titleActivityID = activityResponse.getData().getTitleActivityID();
        activityResponse.getData().getNoOfPages();
        titleActivityID = activityResponse.getData().getTitleActivityID();

        // This local copy shadows the static field, so this.options below refers to the static
        // list.
        List<Option> options = new ArrayList<>();
        options.addAll(activityResponse.getData().getOptions());

        // The lists are built once per exercise: on recreation the static lists already exist and
        // keep the student's current placement instead of being reshuffled.
        if (this.options == null) {
            this.options = new ArrayList<>();
            this.pOptions = new ArrayList<>();
            this.answers = new ArrayList<>();
            // Shuffles the copy so the pool is not shown in server order; correctness is judged by
            // each Option's order value, not by its list position.
            Collections.shuffle(options);
            this.options.addAll(options);
            // one empty answer slot per option
            for (int i = 0; i < options.size(); i++) {
                Option item = new Option();
                this.answers.add(item);
            }
        }
        // The answer adapter is attached before the options adapter, and both work over the static
        // lists.
        setAnswersAdapter();
        initOptionsRecyclerView();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putBoolean("finishSortStory", finishSortStory);
        outState.putBoolean("enabled", isEnabled);
        outState.putBoolean("isWrongOrder", isWrongOrder);
        super.onSaveInstanceState(outState);
    }

    /**
     * Names each network call so that onLogin can resend the one that was last started.
     */
    enum REQUESTS_ENUM {
        GetQuestionsActivityDetails,
        GetActivityFailureCount,
        IncrementActivityFailureCount,
        LogActivitySuccess,
        LogActivityFailure
    }

    REQUESTS_ENUM lastRequest = REQUESTS_ENUM.GetQuestionsActivityDetails;

    /**
     * Fetches the exercise for storyID, showing the progress bar and hiding any earlier error and
     * retry button. A reply with a success status is stored and drawn; any other status, an error
     * or a missing connection shows the generic error with the retry button.
     */
    public void getStoryOrderActivityDetails() {
        try {
            lastRequest = REQUESTS_ENUM.GetQuestionsActivityDetails;
            progressBar.setVisibility(View.VISIBLE);
            retryButton.setVisibility(View.GONE);
            resultTextView.setVisibility(View.GONE);
            if (storyOrderActivityDetailsResponseCall != null) {
                storyOrderActivityDetailsResponseCall.cancel();
            }
            GetStoryOrderActivityDetailsRequest request = new GetStoryOrderActivityDetailsRequest();
            request.setId(storyID);
            serverManger.getStoryOrderActivityDetails(Apis.GET_SORT_STORY_DETAILS, request, new ServerResponse() {
                @Override
                public void onSucess(JSONObject response) {
                    // The response is parsed again on each access, and a status other than
                    // Constants.SUCCESS is handled like a network failure.
                    if (parserManger.sortStoryParser(response).getStatus().getID() != Constants.SUCCESS) {
                        setError(R.string.general_Failed_error, View.VISIBLE);
                    } else {
                        // A response reporting zero pages calls finish().
                        if(parserManger.sortStoryParser(response).getData().getNoOfPages() == 0){
                            finish();
                        }

                        activityResponse = parserManger.sortStoryParser(response);
                        updateUI();
                    }
                }

                @Override
                public void onFailed(JSONObject response) {
                    setError(R.string.general_Failed_error, View.VISIBLE);
                }

                @Override
                public void onNoInternetConnection(String message) {
                    setError(R.string.general_Failed_error, View.VISIBLE);
                }

                @Override
                public void onAuth() {
                    // Authentication is handed to the base class; afterwards onLogin resends this
                    // request because lastRequest names it.
                    authenticateAccount();
                }

                @Override
                public void onConcurentUser() {
                    concurrentUser();
                }

                @Override
                public void onDownLoadFile(ResponseBody responseBody) {

                }
            });
        } catch (Exception e) {
            // Exceptions thrown while building or sending are printed and otherwise ignored.
            e.printStackTrace();
        }
    }


    /**
     * Replaces the progress bar with the message from string resource id; visibility is applied to
     * the retry button, so callers can also hide it.
     */
    private void setError(int id, int visibility) {
        progressBar.setVisibility(View.GONE);
        resultTextView.setText(getResources().getString(id));
        resultTextView.setVisibility(View.VISIBLE);
        retryButton.setVisibility(visibility);
    }

    /**
     * The options list gets its own manager from changeLayoutManger and an adapter over the static
     * options pool, passing false where the answer adapter passes true.
     */
    private void initOptionsRecyclerView() {
        optionsRecyclerView.setLayoutManager(changeLayoutManger());
        optionsListAdapter = new SortStoryAdapter(context, storyID, options, false, this, this);
        optionsRecyclerView.setAdapter(optionsListAdapter);
        if (optionsListAdapter.getDragInstance() != null) {
            optionsRecyclerView.setOnDragListener(optionsListAdapter.getDragInstance());
        }
    }

    /**
     * Loads the stored failure count for storyID: the body is read as text and parsed as a decimal
     * integer, so "2" gives 2. Failed or offline calls leave failureCount at the 0 set in
     * onCreate.
     */
    public void getActivityFailureCount() {
        try {
            lastRequest = REQUESTS_ENUM.GetActivityFailureCount;
            GetTitleInfoRequest getTitleInfoRequest = new GetTitleInfoRequest();
            getTitleInfoRequest.setTitleID(storyID);

            serverManger.getActivityFailureCount(Apis.GET_ACTIVITY_FAILUER_COUNT, getTitleInfoRequest, new ServerResponseWithoutJsonObject() {
                @Override
                public void onFailed() {

                }

                @Override
                public void onNoInternetConnection(String message) {

                }

                @Override
                public void onDownLoadFile(ResponseBody responseBody) {

                }

                @Override
                public void onSucess(ResponseBody body) {
                    try {
                        failureCount = Integer.parseInt(body.string());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onAuth() {
                    authenticateAccount();
                }

                @Override
                public void onConcurentUser() {
                    concurrentUser();
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    @Override
    public void onItemClick(View view, int position) {

    }


    @Override
    public void onFinishDrop(Option option) {

    }

    /**
     * Recomputes isEnabled after each drop. Normally the button is enabled only when every slot is
     * filled: orders [2, 0, 1] stop at the 0 and disable it, while [2, 3, 1] enable it. After a
     * wrong finish it is enabled once any slot holds a nonzero order that differs from the nonzero
     * one in tempOptions; otherwise isEnabled keeps its previous value.
     */
    @Override
    public void onFinishDrop() {
        if (!isWrongOrder) {

            for (int i = 0; i < answers.size(); i++) {
                {
                    if (answers.get(i).getOrder() == 0) {
                        isEnabled = false;
                        break;
                    } else {
                        isEnabled = true;
                    }
                }
            }
        } else if (isWrongOrder) {
            for (int i = 0; i < answers.size(); i++) {
                {
                    // Indexes tempOptions by the same position, so it needs at least as many
                    // entries as answers; the finish press that set isWrongOrder filled it.
                    if (answers.get(i).getOrder() != tempOptions.get(i).getOrder() && tempOptions.get(i).getOrder() != 0 && answers.get(i).getOrder() != 0) {
                        isEnabled = true;
                        break;
                    }
                }
            }
        }
        enableDisableFinishButton(isEnabled);
    }

    @Override
    public void setEmptyListTop(boolean isEmpty) {
    }

    @Override
    public void setEmptyListBottom(boolean isEmpty) {
    }

    /**
     * Plays the click effect and acts 100 ms later; v is final so that the delayed runnable can
     * read it.
     */
    @Override
    public void onClick(final View v) {
        Util.addClickEffect(v);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                switch (v.getId()) {
                    case R.id.retryBtn:
                        getStoryOrderActivityDetails();
                        break;
                    case R.id.finishButton:
                        if (isWrongOrder == false) {
                            if (answers.size() == 0) {
                                return;
                            } else {
                                // Slot i-1 must hold the option whose order is i: orders [1, 2, 3]
                                // pass, while [1, 3, 2] fail at i=2, which marks the attempt wrong
                                // and disables the button. The loop indexes answers up to
                                // options.size(), relying on updateUI having made both lists the
                                // same length.
                                tempOptions = new ArrayList<>();
                                for (int i = 1; i <= options.size(); i++) {
                                    if (answers.get(i - 1).getOrder() == i) {
                                        continue;
                                    } else {
                                        isWrongOrder = true;
                                        isEnabled = false;
                                        enableDisableFinishButton(isEnabled);
                                        break;
                                    }
                                }
                                // The snapshot is taken whether the attempt passed or failed, and
                                // onFinishDrop uses it to detect changes.
                                tempOptions.addAll(answers);
                            }
                            // A wrong attempt marks the answer list through the adapter flags and
                            // records the failure before choosing what to show.
                            if (isWrongOrder) {
                                storyAnswers.isCorrectOrder = false;
                                storyAnswers.isWrongOrder = true;
                                storyAnswers.notifyDataSetChanged();
                                logFailure();
                                // logFailure has already incremented failureCount unless
                                // finishSortStory is set. For example, the second wrong attempt
                                // reaches 2 and shows the wrong-order message, while the third
                                // reaches 3, so the dialog from logActivityFailure is the only
                                // message.
                                if (failureCount < 3) {
                                    isLastOption = true;
                                    showMessage(getResources().getString(R.string.wrong_order), new boolean[]{false});

                                    // After Constants.STORY_ORDER_DELAY_BETWEEN_QUESTIONS, the
                                    // wrong-answer marking is cleared and the button is enabled
                                    // directly, without going through isEnabled, so the student
                                    // can try again.
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            storyAnswers.isWrongOrder = false;
                                            isWrongOrder = false;
                                            storyAnswers.notifyDataSetChanged();
                                            finishButton.setEnabled(true);
                                            finishButton.setAlpha(1);
                                        }
                                    }, Constants.STORY_ORDER_DELAY_BETWEEN_QUESTIONS);

                                }
                            } else {
                                // Correct order: marks the list correct, then either logs success,
                                // which closes the screen on a success reply, or closes at once
                                // when finishSortStory is set.
                                storyAnswers.isWrongOrder = false;
                                storyAnswers.isCorrectOrder = true;
                                storyAnswers.notifyDataSetChanged();

                                lastRequest = REQUESTS_ENUM.LogActivitySuccess;

                                if(!finishSortStory){
                                    logActivitySuccess();
                                }
                                else{
                                    finish();
                                }

                            }
                        } else if (isWrongOrder) {
                            // A press while still marked wrong only clears the flag.
                            isWrongOrder = false;
                        }
                        break;
                }
            }
        }, 100);

    }

    /**
     * Reports the completed exercise by titleActivityID behind a progress dialog. On a success
     * status it marks the sort-story step finished in MyApp.checkActivites and closes with
     * RESULT_OK; any other status dismisses the dialog and shows the generic error.
     */
    public void logActivitySuccess() {
        try {
            lastRequest = REQUESTS_ENUM.LogActivitySuccess;
            showProgressDialog();
            if (logActivitySuccessResponseCall != null) {
                logActivitySuccessResponseCall.cancel();
            }
            LogActivitySuccessRequest request = new LogActivitySuccessRequest();
            request.setTitleActivityID(titleActivityID);
            serverManger.logActivitySuccess(Apis.LOG_ACTIVITY_SUCCESS, request, new ServerResponse() {
                @Override
                public void onSucess(JSONObject response) {

                    if (parserManger.statusResponse(response).getStatus().getID() == Constants.SUCCESS) {
                        MyApp.checkActivites.setSortStoryFinish(true);
                        Log.d("quiz", "" + MyApp.checkActivites.isFinishQuiz());
                        isGreatMessage = true;

                        dismissProgressDialog();

                        if (isGreatMessage == true) {
                            setResult(RESULT_OK);
                        } else {
                            setResult(1);
                            MyApp.isIncorrectAnswer = true;
                        }
                        finish();
                    } else {
                        dismissProgressDialog();
                        showMessage(getResources().getString(R.string.general_Failed_error), new boolean[]{false});
                    }
                }

                @Override
                public void onFailed(JSONObject response) {
                    showMessage(getResources().getString(R.string.general_Failed_error), new boolean[]{false});
                }

                @Override
                public void onNoInternetConnection(String message) {
                    // Shows the message text that the server layer passes in.
                    showMessage(message, new boolean[]{false});
                }

                @Override
                public void onAuth() {
                    authenticateAccount();
                }

                @Override
                public void onConcurentUser() {
                    concurrentUser();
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
     * Sends the current failureCount for storyID, so logFailure increments the count before
     * calling this; the reply changes no state here, and the failure callbacks do nothing.
     */
    public void incrementActivityFailureCount() {
        try {
            lastRequest = REQUESTS_ENUM.IncrementActivityFailureCount;
            IncrementActivityFailureCountRequest increment_failure_count_request = new IncrementActivityFailureCountRequest();
            increment_failure_count_request.setTitleID(storyID);
            increment_failure_count_request.setFailCount(failureCount);
            serverManger.incrementActivityFailureCount(Apis.INCREMENTA_ACTIVITY_FAILUER, increment_failure_count_request, new ServerResponse() {
                @Override
                public void onSucess(JSONObject jsonObject) {
                    parserManger.statusResponse(jsonObject).getStatus().getID();
                }

                @Override
                public void onFailed(JSONObject jsonObject) {

                }

                @Override
                public void onNoInternetConnection(String message) {

                }

                @Override
                public void onDownLoadFile(ResponseBody responseBody) {
                }

                @Override
                public void onAuth() {
                    authenticateAccount();
                }

                @Override
                public void onConcurentUser() {
                    concurrentUser();
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Counts one wrong attempt and reports it, and does nothing when finishSortStory is set.
     * Counts 1 and 2 are sent through incrementActivityFailureCount; reaching 3 or more calls
     * logActivityFailure instead.
     */
    public void logFailure() {
        if(!finishSortStory){
            failureCount ++;
            if (failureCount >= 3) {
                logActivityFailure();
            } else {
                incrementActivityFailureCount();
            }
        }

    }

    /**
     * Logs the exercise as failed for storyID. MyApp.checkActivites is replaced with a new
     * CheckActivites before the call, whatever the outcome. A success status shows the oops dialog
     * with isGreatMessage false, so the student's answer there closes with result code 1; other
     * outcomes dismiss the progress dialog and show an error.
     */
    public void logActivityFailure() {
        try {
            lastRequest = REQUESTS_ENUM.LogActivityFailure;

            showProgressDialog();
            MyApp.checkActivites = new CheckActivites();
            GetTitleInfoRequest getTitleInfoRequest = new GetTitleInfoRequest();
            getTitleInfoRequest.setTitleID(storyID);
            serverManger.logActivityFailure(Apis.LOG_ACTIVITY_FAILUER, getTitleInfoRequest, new ServerResponse() {
                @Override
                public void onSucess(JSONObject jsonObject) {
                    if (parserManger.statusResponse(jsonObject).getStatus().getID() == Constants.SUCCESS) {
                        isGreatMessage = false;
                        showActivitiesMessage(getResources().getString(R.string.oops), "", "");
                    } else {
                        dismissProgressDialog();
                        showMessage(getResources().getString(R.string.general_Failed_error), new boolean[]{false});
                    }
                }

                @Override
                public void onFailed(JSONObject jsonObject) {
                    dismissProgressDialog();
                    showMessage(getResources().getString(R.string.general_Failed_error), new boolean[]{false});
                }

                @Override
                public void onNoInternetConnection(String message) {
                    dismissProgressDialog();
                    showMessage(message, new boolean[]{false});
                }

                @Override
                public void onDownLoadFile(ResponseBody responseBody) {

                }

                @Override
                public void onAuth() {
                    authenticateAccount();
                }

                @Override
                public void onConcurentUser() {
                    concurrentUser();
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onClickYes() {
        // Ends the screen with RESULT_OK after a logged success; otherwise it returns result code
        // 1 and sets MyApp.isIncorrectAnswer for the caller to read.
        if (isGreatMessage == true) {
            setResult(RESULT_OK);
        } else {
            setResult(1);
            MyApp.isIncorrectAnswer = true;
        }
        finish();
    }

    @Override
    public void onClickNo() {
        // Opens MainActivity without finishing this screen.
        Util.goToActivity(context, MainActivity.class);

    }

    /**
     * Dismisses any progress dialog and shows a non-cancelable dialog, so the student must answer
     * through onClickYes or onClickNo. The order text becomes completeMessage, and title is not
     * passed on.
     */
    public void showActivitiesMessage(String message, String title, String order) {
        dismissProgressDialog();
        try {
            MessageActivitiesFragment messageActivitiesFragment = new MessageActivitiesFragment();
            messageActivitiesFragment.onClickListener = this;
            messageActivitiesFragment.message = message;
            messageActivitiesFragment.completeMessage = order;
            messageActivitiesFragment.setCancelable(false);
            messageActivitiesFragment.show(getSupportFragmentManager(), "dialog");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears MyApp.checkActivites and shows the non-cancelable last-activity dialog, with this
     * activity as its listener.
     */
    public void showFinshLastActivityMessage() {
        dismissProgressDialog();

        try {
            MyApp.checkActivites = new CheckActivites();
            MessageFinishLastActivityFragment messageActivitiesFragment = new MessageFinishLastActivityFragment();
            messageActivitiesFragment.setCancelable(false);
            messageActivitiesFragment.onClickListener = this;
            messageActivitiesFragment.show(getSupportFragmentManager(), "dialog");


        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
