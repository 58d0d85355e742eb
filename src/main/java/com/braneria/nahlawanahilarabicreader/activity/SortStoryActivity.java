/*
 * Runs a story-ordering exercise. It fetches the story's sentences from the server and shows them
 * shuffled in one list, and the learner drags each one into a column of empty answer slots. Both
 * lists use SortStoryAdapter, whose drop callback reaches onFinishDrop, and that enables the
 * finish button once every slot is filled. Pressing finish compares each slot's order with its
 * position. A wrong order is flagged in the answer adapter for four seconds; a correct one is
 * logged to the server and the activity closes with RESULT_OK. The option, answer and response
 * lists live in static fields so they outlast recreation, and lastRequest lets onLogin repeat the
 * call that needed re-authentication.
 */
package com.braneria.nahlawanahilarabicreader.activity;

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
import com.braneria.nahlawanahilarabicreader.fragment.MessageActivitiesFragment;
import com.braneria.nahlawanahilarabicreader.fragment.MessageFinishLastActivityFragment;
import com.braneria.nahlawanahilarabicreader.listener.OnRecyclerItemClick;
import com.braneria.nahlawanahilarabicreader.listener.ServerResponse;
import com.braneria.nahlawanahilarabicreader.model.CheckActivites;
import com.braneria.nahlawanahilarabicreader.model.GetStoryOrderActivityDetailsRequest;
import com.braneria.nahlawanahilarabicreader.model.GetStoryOrderActivityDetailsResponse;
import com.braneria.nahlawanahilarabicreader.model.LogActivitySuccessRequest;
import com.braneria.nahlawanahilarabicreader.model.Option;
import com.braneria.nahlawanahilarabicreader.model.StatusResponse;
import com.braneria.nahlawanahilarabicreader.utilities.Apis;
import com.braneria.nahlawanahilarabicreader.utilities.Constants;
import com.braneria.nahlawanahilarabicreader.utilities.Registry;
import com.braneria.nahlawanahilarabicreader.utilities.Util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;

/**
 * Serves as the listener for both adapters' drag events and for both message dialogs, so their
 * callbacks arrive in the methods of this class.
 */
public class SortStoryActivity extends BaseActivity
        implements View.OnClickListener, Listener, OnRecyclerItemClick, MessageActivitiesFragment.OnClickMessageListener, MessageFinishLastActivityFragment.OnClickMessageListener {

    ImageView avatarImageView,downArrow,upArrow;
    TextView resultTextView;
    RecyclerView sRecyclerView;
    LinearLayout line;
    Button retryButton;
    TextView welcomeMessageTextView;
    Button finishButton;
    ImageView arrowUp,arrowDown;
    ProgressBar progressBar;
    RecyclerView optionsRecyclerView;
    /**
     * Replaced in onCreate by the intent's story id, which becomes 0 when the extra is missing.
     */
    int storyID = 24;
    /**
     * True after a checked answer was wrong. While set, onFinishDrop compares the slots with the
     * tempOptions snapshot instead of only checking that they are filled. It is saved in the
     * bundle.
     */
    boolean isWrongOrder = false;
    /**
     * Static so the shuffled arrangement outlasts a rotation: onCreate rebuilds the screen from
     * these lists when they and the saved state are present. Setting options to null makes
     * updateUI shuffle again.
     */
    public static List<Option> options;
    public static List<Option> pOptions;
    /**
     * Holds one slot per option. A slot whose order is 0 counts as empty, and the answer is
     * correct when the slot at index i holds order i + 1.
     */
    public static List<Option> answers;
    boolean isLastOption = false;
    int index = 1;
    SortStoryAdapter optionsListAdapter;
    SortStoryAdapter storyAnswers;
    /**
     * Mirrors the finish button's enabled state and is saved under "enabled", so a rotation keeps
     * the button as it was.
     */
    boolean isEnabled = false;
    LinearLayoutManager landScapeManger ;
    ArrayList<Option> listOfAnswer;
    int titleActivityID = 0;
    boolean isGreatMessage = false;
    Context context = null;
    boolean isLastActivity = false;
    boolean finishSortStory = false;
    private Call<StatusResponse> logActivitySuccessResponseCall;
    private Call<StatusResponse> logActivityFailureResponseCall;
    private Call<Integer> qetActivityFailureCountCall;
    View devider;
    private Call<GetStoryOrderActivityDetailsResponse> storyOrderActivityDetailsResponseCall;
    static GetStoryOrderActivityDetailsResponse activityResponse;
    /**
     * Each server call records itself here before it starts, so onLogin knows which request to
     * repeat after re-authentication.
     */
    REQUESTS_ENUM lastRequest = REQUESTS_ENUM.GetQuestionsActivityDetails;
    /**
     * Static and reset to 0 on every fresh load. The wrong-order message is shown only while it is
     * below 3.
     */
    static int failureCount=0;
    private Call<StatusResponse> statusResponseCall;
    /**
     * Snapshot of the answer slots taken at the last finish check. It holds the same Option
     * objects that were in each slot at that moment.
     */
    static List<Option> tempOptions;

    /**
     * Names the server calls that onLogin can replay.
     */
    enum REQUESTS_ENUM {
        GetQuestionsActivityDetails, GetActivityFailureCount, IncrementActivityFailureCount, LogActivitySuccess, LogActivityFailure

    }


    /**
     * The dialog's OK closes the exercise with RESULT_OK.
     */
    @Override
    public void onClickOkButton() {
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Repeats whichever request was last started. The login argument is not read. The two logging
     * calls are skipped when finishSortStory is set, matching onClick, which never logs in that
     * mode.
     */
    @Override
    public void onLogin(boolean login) {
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
                if (!finishSortStory) {
                    logActivitySuccess();
                }
                break;
            case LogActivityFailure:
                if (!finishSortStory) {
                    logActivityFailure();
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A missing student or any avatar other than NAHIL falls back to the Nahla picture.
        if (student != null && student.getAvatarID() == Constants.NAHIL)
            avatarImageView.setImageResource(R.drawable.nahil_dashboard);
        else
            avatarImageView.setImageResource(R.drawable.nahla_browse);
    }




    /**
     * Builds the answer column with the same adapter class as the options, passing true to mark it
     * as the answer list. The RecyclerView also gets the adapter's drag listener so drops are
     * handled by the list as a whole.
     */
    public void setAnswersAdapter() {
        storyAnswers =new SortStoryAdapter(context,storyID, answers ,true,this,this);
        sRecyclerView.setAdapter(storyAnswers);
        if(storyAnswers.getDragInstance()!=null)
        {
            sRecyclerView.setOnDragListener(storyAnswers.getDragInstance());//instance from android.view.View.OnDragListener
        }

    }




    /**
     * Returns a new manager on each call, because a LayoutManager can be attached to only one
     * RecyclerView and both lists call this. Landscape gives a horizontal list and portrait a
     * vertical one; the field keeps only the latest manager.
     */
    public LinearLayoutManager changeLayoutManger(){
        if (!Util.isOrientationPortrait(context)) {
            landScapeManger = new LinearLayoutManager(context);
            landScapeManger.setOrientation(LinearLayoutManager.HORIZONTAL);
        }
        else
        {
            landScapeManger = new LinearLayoutManager(context);
            landScapeManger.setOrientation(LinearLayoutManager.VERTICAL);
        }
        return landScapeManger;
    }

    /**
     * Dims a disabled button to half opacity so its state is visible as well as enforced.
     */
    public void enableDisableFinishButton(boolean q) {
        finishButton.setEnabled(q);
        if (q) {
            finishButton.setAlpha(1f);
        } else {
            finishButton.setAlpha(0.5f);
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sort_story);
        context = this;
        // Restored early, but the fresh-load branch below clears it again when the lists have to
        // be fetched anew.
        if (savedInstanceState != null) {
            isWrongOrder = savedInstanceState.getBoolean("isWrongOrder", false);
        }
        optionsRecyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
        finishButton = (Button) findViewById(R.id.finishButton);
        avatarImageView = (ImageView) findViewById(R.id.avatarImageView);
        welcomeMessageTextView = (TextView) findViewById(R.id.welcomeMessageTextView);
        resultTextView = (TextView) findViewById(R.id.textViewResult);
        retryButton = (Button) findViewById(R.id.retryBtn);
        // The divider is looked up only in landscape. The scroll listener touches it only in its
        // landscape branch, so it stays null and unused in portrait.
        if (!Util.isOrientationPortrait(context)) {
            devider = findViewById(R.id.devider);

        }

        sRecyclerView = findViewById(R.id.sRecyclerView);
        // The answer list gets its manager now; its adapter is attached later, in updateUI.
        sRecyclerView.setLayoutManager(changeLayoutManger());
        arrowUp=findViewById(R.id.arrow_up);
        arrowDown=findViewById(R.id.arrow_down);
        upArrow=findViewById(R.id.up_arrow);
        downArrow=findViewById(R.id.down_arrow);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        listOfAnswer = new ArrayList<>();

        // Both lists start at their first item, so only the "more below" arrows are shown at
        // first.
        arrowDown.setVisibility(View.VISIBLE);
        arrowUp.setVisibility(View.INVISIBLE);
        downArrow.setVisibility(View.VISIBLE);
        upArrow.setVisibility(View.INVISIBLE);

        retryButton.setOnClickListener(this);
        finishButton.setOnClickListener(this);
        // The language setting defaults to "ar". The text is cleared so that only the
        // language-specific finish image shows.
        if(Registry.getValue(context,Constants.LANGUAGE,"ar").equals("ar")) {
            finishButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.finishar));
            finishButton.setText("");
        }
        else {
            finishButton.setText("");
            finishButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.finishen));

        }


        // Stays hidden until updateUI has data to show.
        finishButton.setVisibility(View.INVISIBLE);

        try {
            storyID = getIntent().getIntExtra(Constants.STORY_ID, 0);
            isLastActivity = getIntent().getBooleanExtra(Constants.IS_LAST_ACTIVITY, false);
        } catch (Exception e) {

        }
        // After recreation the bundle is the source for this flag; on first start the intent is.
        if (savedInstanceState != null) {
            finishSortStory = savedInstanceState.getBoolean("finishSortStory");
        } else {
            finishSortStory = getIntent().getBooleanExtra("finishSortStory", false);
        }
        // Loads from the server on first start, and also when a bundle exists but the static lists
        // were lost, since static fields start over in a new process. Every piece of exercise
        // state is cleared before the request so no stale arrangement is reused.
        if(savedInstanceState == null || activityResponse== null||options==null){
            activityResponse = null;
            isWrongOrder = false;
            enableDisableFinishButton(false);
            failureCount=0;
            options=null;
            answers=null;
            getStoryOrderActivityDetails();
            getActivityFailureCount();
        }
        else
        {
            // Recreation with the static lists intact rebuilds both lists without a network call
            // and restores the finish button.
            isEnabled = savedInstanceState.getBoolean("enabled", false);
            enableDisableFinishButton(isEnabled);
            updateUI();
        }
        // Drives arrowUp and arrowDown from the options list's scroll position.
        optionsRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {


                // On the first landscape scroll the divider is shown and stretched to the answer
                // list's width. The visibility check makes this run only once.
                if (!Util.isOrientationPortrait(context)) {
                    if (devider.getVisibility() != View.VISIBLE) {
                        ViewGroup.LayoutParams layoutParams = devider.getLayoutParams();
                        layoutParams.width = sRecyclerView.getLayoutManager().getWidth();
                        devider.setLayoutParams(layoutParams);
                        devider.setVisibility(View.VISIBLE);
                    }
                }
                super.onScrolled(recyclerView, dx, dy);

                // findFirstCompletelyVisibleItemPosition returns -1 when no item is fully shown,
                // so the value is kept at 0 unless it is positive.
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int totalItemCount = linearLayoutManager.getItemCount();
                int lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                int firstCompletelyVisibleItemPosition = 0;
                if (linearLayoutManager.findFirstCompletelyVisibleItemPosition() > 0) {
                    firstCompletelyVisibleItemPosition = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
                }
                // Example: six items scrolled down with items 2 to 5 showing. The last item is
                // visible, so the first block shows up and hides down. After the decrement,
                // lastVisibleItem equals 5 and the first fully visible item is 2, so the later
                // checks leave that state as it is.
                if (Util.isOrientationPortrait(context)) {
                    if (findLasItem() && dy >= 0) {
                        if (lastVisibleItem == totalItemCount - 1) {
                            arrowUp.setVisibility(View.VISIBLE);
                            arrowDown.setVisibility(View.INVISIBLE);
                        }
                    } else if (dy < 0) {
                        if (findFirstItem()) {
                            if (firstCompletelyVisibleItemPosition < totalItemCount - 1) {
                                arrowUp.setVisibility(View.INVISIBLE);
                                arrowDown.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                    // From here totalItemCount holds the index of the last item rather than the
                    // count.
                    --totalItemCount;
                    if (lastVisibleItem != totalItemCount) {
                        if (firstCompletelyVisibleItemPosition > 0) {
                            arrowUp.setVisibility(View.VISIBLE);
                            arrowDown.setVisibility(View.VISIBLE);
                        }
                    }

                    // When the last item is visible and the first is fully visible, the whole list
                    // fits on screen, so both arrows are hidden.
                    if (lastVisibleItem == totalItemCount) {
                        if (firstCompletelyVisibleItemPosition == 0) {
                            arrowUp.setVisibility(View.INVISIBLE);
                            arrowDown.setVisibility(View.INVISIBLE);
                        }
                    }
                } else {
                    // Landscape runs the same checks with the horizontal delta dx.
                    if (findLasItem() && dx >= 0) {
                        if (lastVisibleItem == totalItemCount - 1) {
                            arrowUp.setVisibility(View.VISIBLE);
                            arrowDown.setVisibility(View.INVISIBLE);
                        }
                    } else if (dx < 0) {
                        if (findFirstItem()) {
                            if (firstCompletelyVisibleItemPosition < totalItemCount - 1) {
                                arrowUp.setVisibility(View.INVISIBLE);
                                arrowDown.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                    --totalItemCount;
                    if (lastVisibleItem != totalItemCount) {
                        if (firstCompletelyVisibleItemPosition > 0) {
                            arrowUp.setVisibility(View.VISIBLE);
                            arrowDown.setVisibility(View.VISIBLE);
                        }
                    }

                    if (lastVisibleItem == totalItemCount)
                        if (firstCompletelyVisibleItemPosition == 0) {
                            arrowUp.setVisibility(View.INVISIBLE);
                            arrowDown.setVisibility(View.INVISIBLE);
                        }
                }
            }
        });


        // Drives upArrow and downArrow from the answer list. The ForOptions helpers it calls
        // inspect sRecyclerView, this same list.
        sRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int totalItemCount = linearLayoutManager.getItemCount();
                int lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                int firstCompletelyVisibleItemPosition = 0;
                if (linearLayoutManager.findFirstCompletelyVisibleItemPosition() > 0) {
                    firstCompletelyVisibleItemPosition = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
                }
                if (Util.isOrientationPortrait(context)) {
                    if (findLasItemForOptions() && dy >= 0) {
                        if (lastVisibleItem == totalItemCount - 1) {
                            upArrow.setVisibility(View.VISIBLE);
                            downArrow.setVisibility(View.INVISIBLE);
                        }
                    } else if (dy < 0) {
                        if (findFirstItemForOptions()) {
                            if (firstCompletelyVisibleItemPosition < totalItemCount - 1) {
                                upArrow.setVisibility(View.INVISIBLE);
                                downArrow.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                    --totalItemCount;
                    if (lastVisibleItem != totalItemCount) {
                        if (firstCompletelyVisibleItemPosition > 0) {
                            upArrow.setVisibility(View.VISIBLE);
                            downArrow.setVisibility(View.VISIBLE);
                        }
                    }

                    if (lastVisibleItem == totalItemCount) {
                        if (firstCompletelyVisibleItemPosition == 0) {
                            upArrow.setVisibility(View.INVISIBLE);
                            downArrow.setVisibility(View.INVISIBLE);
                        }
                    }
                } else {
                    // This landscape branch needs dx > 0 here, unlike the options listener, which
                    // accepts dx >= 0.
                    if (findLasItemForOptions() && dx > 0) {
                        if (lastVisibleItem == totalItemCount - 1) {
                            upArrow.setVisibility(View.VISIBLE);
                            downArrow.setVisibility(View.INVISIBLE);
                        }
                    } else if (dx < 0) {
                        if (findFirstItemForOptions()) {
                            if (firstCompletelyVisibleItemPosition < totalItemCount - 1) {
                                upArrow.setVisibility(View.INVISIBLE);
                                downArrow.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                    --totalItemCount;
                    if (lastVisibleItem != totalItemCount) {
                        if (firstCompletelyVisibleItemPosition > 0) {
                            upArrow.setVisibility(View.VISIBLE);
                            downArrow.setVisibility(View.VISIBLE);
                        }
                    }

                    if (lastVisibleItem == totalItemCount)
                        if (firstCompletelyVisibleItemPosition == 0) {
                            upArrow.setVisibility(View.INVISIBLE);
                            downArrow.setVisibility(View.INVISIBLE);
                        }
                }

            }

        });


            // Applies the restored state, or false on a fresh load, before any drop has happened.
            enableDisableFinishButton(isEnabled);
            // arrowUp and arrowDown page the options list; upArrow and downArrow page the answer
            // list.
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
     * Scrolls to one past the last fully visible item. If no item is fully visible the position is
     * -1, so the target becomes 0.
     */
    public void scrollDown(RecyclerView rv) {
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) rv.getLayoutManager();
        int totalItemCount = rv.getAdapter().getItemCount();
        if (totalItemCount > 0) {
            int lastVisibleItem = linearLayoutManager.findLastCompletelyVisibleItemPosition();
            rv.smoothScrollToPosition(lastVisibleItem + 1);
        }
    }
    /**
     * Looks at the options list. The position test holds for any position inside the adapter's
     * range; for example, with 5 items and item 4 last visible, 3 <= 4. So the result mostly
     * reflects whether a manager and an adapter are attached.
     */
    public boolean findLasItem() {
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) optionsRecyclerView.getLayoutManager();
        RecyclerView.Adapter adapter = optionsRecyclerView.getAdapter();
        LinearLayoutManager lastVisibleItem;
        lastVisibleItem = linearLayoutManager;
        boolean result = lastVisibleItem != null && adapter != null && lastVisibleItem.findLastVisibleItemPosition() - 1 <= adapter.getItemCount() - 1;

        return result;
    }


    /**
     * Same test as findLasItem, using the first visible position of the options list.
     */
    public boolean findFirstItem() {
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) optionsRecyclerView.getLayoutManager();
        RecyclerView.Adapter adapter = optionsRecyclerView.getAdapter();
        LinearLayoutManager firstVisibleItem;
        firstVisibleItem = linearLayoutManager;
        boolean result = firstVisibleItem != null && adapter != null && firstVisibleItem.findFirstVisibleItemPosition() - 1 <= adapter.getItemCount() - 1;

        return result;
    }
    /**
     * Steps back one item from the first visible one. When the first item is already showing, -1
     * is clamped to 0.
     */
    public void scrollUp(RecyclerView rv) {
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) rv.getLayoutManager();
        int firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition() - 1;
        if (firstVisibleItem >= 0) {
            rv.smoothScrollToPosition(firstVisibleItem);
        } else {
            rv.smoothScrollToPosition(0);
        }
    }
    /**
     * Checks the answer list, sRecyclerView, with the same position test as findLasItem.
     */
    public boolean findLasItemForOptions() {
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) sRecyclerView.getLayoutManager();
        RecyclerView.Adapter adapter = sRecyclerView.getAdapter();
        LinearLayoutManager lastVisibleItem;
        lastVisibleItem = linearLayoutManager;
        boolean result = lastVisibleItem != null && adapter != null && lastVisibleItem.findLastVisibleItemPosition() - 1 <= adapter.getItemCount() - 1;

        return result;
    }
    public boolean findFirstItemForOptions() {
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) sRecyclerView.getLayoutManager();
        RecyclerView.Adapter adapter = sRecyclerView.getAdapter();
        LinearLayoutManager firstVisibleItem;
        firstVisibleItem = linearLayoutManager;
        boolean result = firstVisibleItem != null && adapter != null && firstVisibleItem.findFirstVisibleItemPosition() - 1 <= adapter.getItemCount() - 1;

        return result;
    }


    /**
     * Requires activityResponse to be set. It is reached from the fetch callback or from onCreate
     * when the static response survived.
     */
    private void updateUI() {


        progressBar.setVisibility(View.GONE);
        finishButton.setVisibility(View.VISIBLE);


        titleActivityID = activityResponse.getData().getTitleActivityID();
        int NoOfPages = activityResponse.getData().getNoOfPages();
        titleActivityID = activityResponse.getData().getTitleActivityID();
        List<Option> tOption = new ArrayList<>();
        tOption.addAll(activityResponse.getData().getOptions());
        // Shuffles only when no arrangement exists, so a rotation keeps the order the learner
        // already sees. A copy is shuffled so the response's own list stays in server order.
        if(options==null){
            options = new ArrayList<>();
            pOptions=new ArrayList<>();
            answers=new ArrayList<>();
            Collections.shuffle(tOption);
            options.addAll(tOption);
            // one empty answer slot per option
            for (int i =0;i<tOption.size();i++) {

                Option option=new Option();
                answers.add(option);
            }
        }

        // Both adapters are rebuilt on each call and bound to the current static lists.
        setAnswersAdapter();
        initOptionsRecyclerView();



    }

    /**
     * Only flags go in the bundle; the option and answer lists stay in static fields, which
     * onCreate checks.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putBoolean("finishSortStory", finishSortStory);
        outState.putBoolean("enabled", isEnabled);
        outState.putBoolean("isWrongOrder", isWrongOrder);
        super.onSaveInstanceState(outState);
    }

    /**
     * Marks itself as the last request, shows the spinner and hides any earlier error before
     * calling. Any call object held in the field is cancelled first.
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


                    // A status id of 0 means success. Anything else shows the general error with
                    // the retry button.
                    if (parserManger.sortStoryParser(response).getStatus().getID() != 0) {
                        setError(R.string.general_Failed_error, View.VISIBLE);
                    } else {
                        // finish() does not end this method, so the response is still stored and
                        // the UI still built before the activity closes.
                        if (parserManger.sortStoryParser(response).getData().getNoOfPages() == 0) {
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
                public void onNoInternetConnection(String connectionErrorMessage) {
                    setError(R.string.general_Failed_error, View.VISIBLE);
                }

                // lastRequest was set above, so after the account is authenticated onLogin runs
                // this fetch again.
                @Override
                public void onAuth() {
                    authenticateAccount();
                }

                @Override
                public void onConcurentUser() {
                    concurrentUser();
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
     * Replaces the spinner with the message. The caller decides whether retry is offered through
     * buttonVisibility.
     */
    private void setError(int errorMessageResourceId, int buttonVisibility) {
        progressBar.setVisibility(View.GONE);
        resultTextView.setText(getResources().getString(errorMessageResourceId));
        resultTextView.setVisibility(View.VISIBLE);
        retryButton.setVisibility(buttonVisibility);
    }

    public void getActivityFailureCount() {

    }

    /**
     * Options use the same adapter class with false as the answer-list flag. A fresh layout
     * manager is needed because the answer list already holds one.
     */
    private void initOptionsRecyclerView() {
        optionsRecyclerView.setLayoutManager(changeLayoutManger());
        optionsListAdapter = new SortStoryAdapter(context,storyID, options,false,this,this);
        optionsRecyclerView.setAdapter(optionsListAdapter);
        if(optionsListAdapter.getDragInstance()!=null)
        {
            optionsRecyclerView.setOnDragListener(optionsListAdapter.getDragInstance());//instance from android.view.View.OnDragListener
        }



    }

    public void incrementActivityFailureCount() {

    }


    @Override
    public void onFinishDrop(Option answerOption) {


    }

    @Override
    public void onItemClick(View view, int index) {


    }

    /**
     * Re-evaluates the finish button after each drop. With an empty answers list neither loop runs
     * and isEnabled keeps its previous value.
     */
    @Override
    public void onFinishDrop() {
        if(!isWrongOrder)
        {
            // The button is enabled only when no slot has order 0. Example: orders 2, 0, 1 stop at
            // index 1 with the button disabled.
            for (int i=0;i<answers.size();i++)
            {
                if(answers.get(i).getOrder()==0)
                {
                    isEnabled=false;
                    break;
                }
                else
                {
                    isEnabled=true;
                }
            }
        }
        else if(isWrongOrder)
        {
            // After a wrong attempt the button comes back only when the learner has changed
            // something. Example: the snapshot holds 1, 3, 2 and the slots now hold 1, 2, 2; index
            // 1 differs with both orders non-zero, so the button is enabled.
            for (int i=0;i<answers.size();i++)
            {
                if((answers.get(i).getOrder()!=tempOptions.get(i).getOrder())&&(tempOptions.get(i).getOrder()!=0)&&answers.get(i).getOrder()!=0)
                {
                    isEnabled=true;
                    break;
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
     * The click effect runs first and the action 100 ms later; v is read inside the delayed task.
     */
    @Override
    public void onClick(View v) {
        Util.addClickEffect(v);
        (new Handler()).postDelayed(new Runnable() {
            @Override
            public void run()
            {
                switch(v.getId())
                {
                    case R.id.retryBtn:
                        getStoryOrderActivityDetails();
                        break;
                    case R.id.finishButton:
                        // A press while the wrong-order flag is still set only clears the flag and
                        // checks nothing.
                        if(isWrongOrder) {
                            isWrongOrder=false;
                            return;
                        }
                        int i;
                        if (!isWrongOrder) {
                            // An empty answer list has nothing to check. The loop below also
                            // relies on answers having at least as many slots as options, which
                            // updateUI provides.
                            if(answers.size()==0)
                                return;
                        tempOptions=new ArrayList<>();

                        // Slot i - 1 must hold order i. Example: with 3 options and orders 1, 3,
                        // 2, the check fails at i = 2, marking the answer wrong and disabling the
                        // button.
                        for ( i = 1; i <=options.size() ; i++) {
                            if(!(answers.get(i-1).getOrder()==i))
                            {
                                isWrongOrder=true;
                                isEnabled=false;
                                enableDisableFinishButton(isEnabled);
                                break;
                            }

                        }
                        // Copies the slots after the check, whatever the result, for onFinishDrop
                        // to compare against.
                        tempOptions.addAll(answers);




                        if(isWrongOrder)
                        {
                            // The adapter draws the wrong state from these flags, so
                            // notifyDataSetChanged is needed to redraw the rows.
                            storyAnswers.isCorrectOrder=false;
                            storyAnswers.isWrongOrder=true;
                            storyAnswers.notifyDataSetChanged();
                            // Below three failures the wrong-order message appears, and after 4000
                            // ms the highlight is removed and the button is enabled again. The
                            // method returns in either case.
                            if(failureCount<3)
                            {
                                isLastOption=true;
                                showMessage(getResources().getString(R.string.wrong_order),new boolean[]{false});
                                (new Handler()).postDelayed(new Runnable() {
                                    @Override
                                    public void run()
                                    {
                                        storyAnswers.isWrongOrder=false;
                                        isWrongOrder=false;
                                        storyAnswers.notifyDataSetChanged();
                                        finishButton.setEnabled(true);
                                        finishButton.setAlpha(1f);
                                    }
                                },4000);

                            }
                            return;
                        }
                        else
                        {
                            storyAnswers.isWrongOrder=false;
                            storyAnswers.isCorrectOrder=true;
                            storyAnswers.notifyDataSetChanged();
                            // Recorded before the call so re-authentication can replay the success
                            // log.
                            lastRequest = REQUESTS_ENUM.LogActivitySuccess;
                            // In finishSortStory mode nothing is sent and setResult is not called,
                            // so the activity closes with the default canceled result.
                            if (!finishSortStory) {
                                logActivitySuccess();
                            } else
                                finish();
                        }
                        }
                        else
                            isWrongOrder =false;
                        break;
                }
            }
        },100);
    }

    /**
     * Sends the activity's titleActivityID under a progress dialog. On status 0 it marks the
     * story-ordering task done in MyApp.checkActivites and closes with RESULT_OK; any other status
     * shows the general error.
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

                    // isGreatMessage is set just before the check, so this path always takes the
                    // RESULT_OK branch.
                    if (parserManger.statusResponse(response).getStatus().getID() == 0) {
                        MyApp.checkActivites.setSortStoryFinish(true);
                        Log.d("quiz",""+MyApp.checkActivites.isFinishQuiz());
                        isGreatMessage = true;

                        dismissProgressDialog();
                        if (isGreatMessage)
                            setResult(RESULT_OK);
                        else {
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
                public void onNoInternetConnection(String connectionErrorMessage) {
                    showMessage(connectionErrorMessage, new boolean[]{false});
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
                public void onDownLoadFile(ResponseBody response) {

                }

            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Counts failures only outside finishSortStory mode. From the third failure on it takes the
     * failure-log branch; before that it takes the increment branch.
     */
    public void logFailure() {
        if (!finishSortStory) {
            failureCount++;
            if (failureCount >= 3) {
                logActivityFailure();
            } else {
                incrementActivityFailureCount();

            }
        }
    }

    public void logActivityFailure() {

    }

    /**
     * Closes with RESULT_OK after a success message. Otherwise it uses result code 1 and sets the
     * app-wide incorrect-answer flag.
     */
    @Override
    public void onClickYes() {
        if (isGreatMessage)
            setResult(RESULT_OK);
        else {
            setResult(1);
            MyApp.isIncorrectAnswer = true;
        }
        finish();
    }

    /**
     * Moves to MainActivity without calling finish here.
     */
    @Override
    public void onClickNo() {
        Util.goToActivity(context, MainActivity.class);
    }

    /**
     * Shows a non-cancelable dialog whose yes and no buttons call back into onClickYes and
     * onClickNo. studentName is not passed to the dialog.
     */
    public void showActivitiesMessage(String message, String studentName, String lastMessage) {
        dismissProgressDialog();
        try {
            MessageActivitiesFragment messageFragment = new MessageActivitiesFragment();
            messageFragment.onClickListener = this;
            messageFragment.message = message;
            messageFragment.completeMessage = lastMessage;
            messageFragment.setCancelable(false);

            messageFragment.show(getSupportFragmentManager(), "dialog");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void showFinshLastActivityMessage() {
        dismissProgressDialog();
        try {

            // Clears the app-wide activity progress before showing the last-activity dialog, whose
            // OK returns through onClickOkButton.
            MyApp.checkActivites = new CheckActivites();
            MessageFinishLastActivityFragment messageFracment = new MessageFinishLastActivityFragment();
            messageFracment.setCancelable(false);
            messageFracment.onClickListener = this;
            messageFracment.show(getSupportFragmentManager(), "dialog");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
