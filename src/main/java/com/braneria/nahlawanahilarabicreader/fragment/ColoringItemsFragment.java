/*
 * Shows a grid of coloring items for one group, fetched from the server fifty at a time as the
 * user scrolls. onCreateView builds or restores the group header. initView wires a grid adapter
 * whose load-more callback appends a loading row and asks for the next page, and onViewCreated
 * starts the first fetch through loadDataFromServer. The response handler drops that loading row,
 * replaces the header on page 1, appends the new items and tells the adapter whether more rows
 * remain. Failures go through setError, which either shows a message with a retry button or undoes
 * the page step.
 */
package com.braneria.nahlawanahilarabicreader.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.braneria.nahlawanahilarabicreader.R;
import com.braneria.nahlawanahilarabicreader.activity.DrawingActivity;
import com.braneria.nahlawanahilarabicreader.classes.adapters.ColoringAdapter;
import com.braneria.nahlawanahilarabicreader.listener.OnRecyclerItemClick;
import com.braneria.nahlawanahilarabicreader.listener.ServerResponse;
import com.braneria.nahlawanahilarabicreader.model.ColorAndLearn;
import com.braneria.nahlawanahilarabicreader.model.ColorAndLearnItem;
import com.braneria.nahlawanahilarabicreader.model.GetAllPrintAndDoItemsByGroupRequest;
import com.braneria.nahlawanahilarabicreader.ui.activites.login.BaseActivity;
import com.braneria.nahlawanahilarabicreader.utilities.Apis;
import com.braneria.nahlawanahilarabicreader.utilities.Constants;
import com.braneria.nahlawanahilarabicreader.utilities.Registry;
import com.braneria.nahlawanahilarabicreader.utilities.Util;
import com.braneria.nahlawanahilarabicreader.views.dropdownmenu.DropdownMenuOldVersion;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONObject;

public class ColoringItemsFragment extends BaseFragment implements View.OnClickListener,OnRecyclerItemClick {
    private RecyclerView recyclerView = null;
    TextView subjectNameTextView,welcomeMessageTextView,textViewResult;
    Button buttonRetry;
    ProgressBar progressBar;
    public ColorAndLearn colorAndLearn ;
    /**
     * Rows handed to the adapter in initView; after that the code only clears, adds to or removes
     * from this list, and a trailing entry with ID -1 is the loading row.
     */
    public List<ColorAndLearnItem> colorAndLearnItems = new ArrayList<>();
    ColoringAdapter adapter;
    /**
     * Page to request next, starting at 1; the load-more callback raises it before fetching and
     * setError lowers it again when that page fails.
     */
    int pageNo=1;
    View subjectBackgroundView,readingLevelView;
    ImageView avatarImageView, subjectImageView;
    /**
     * Group filter sent with every page request; being static, one value is shared by every
     * instance of this fragment.
     */
    static int groupID;
    DropdownMenuOldVersion mDropdownMenu;
    /**
     * Image address that updateUI loads into the subject image.
     */
    static String url = "";
    /**
     * Builds a new fragment with an empty arguments bundle; the instance it is called on is not
     * used.
     */
    public ColoringItemsFragment newInstance() {
        Bundle args = new Bundle();
        ColoringItemsFragment fragment = new ColoringItemsFragment();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Result of a login round: success retries through loadDataFromServer, failure shows the
     * general error with the retry button visible.
     */
    @Override
    public void onLogin(boolean success) {
        if (success)
            loadDataFromServer();
        else
            setError(R.string.general_Failed_error,View.VISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Picks the avatar from the student's avatar ID; with no student the nahla_browse image is
        // used.
        if(student!=null) {
            if (student.getAvatarID() == Constants.NAHIL) {
                avatarImageView.setImageResource(R.drawable.nahil_dashboard);
            } else {
                avatarImageView.setImageResource(R.drawable.nahla_browse);
            }
        }else {
            avatarImageView.setImageResource(R.drawable.nahla_browse);

        }

        Log.d("lang", Registry.getValue(context,Constants.LANGUAGE,""));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_library_titles, container, false);
        // The item list always starts empty here, so the fetch started in onViewCreated reloads
        // items even when the header comes back from saved state.
        colorAndLearnItems = new ArrayList<>();
        if(savedInstanceState==null){
            // A fresh start gets an empty header object so colorAndLearn is not null before the
            // first response replaces it.
            colorAndLearn = new ColorAndLearn();
            colorAndLearn.setPrintAndDoItems(new ArrayList<ColorAndLearnItem>());

        }else {
            colorAndLearn = (ColorAndLearn) savedInstanceState.getSerializable("colorAndLearn");

        }
        initView(view);

        // Only a restored header is drawn right away; a fresh one is drawn when page 1 arrives.
        if(savedInstanceState!=null){
            updateUI();
        }


        return view;
    }
    private void initView(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        subjectNameTextView = view.findViewById(R.id.subjectNameTextView);
        welcomeMessageTextView = view.findViewById(R.id.welcomeMessageTextView);
        textViewResult = view.findViewById(R.id.textViewResult);
        buttonRetry = view.findViewById(R.id.retryBtn);
        progressBar = view.findViewById(R.id.progressBar);
        subjectBackgroundView = view.findViewById(R.id.subjectBackgroundView);
        readingLevelView = view.findViewById(R.id.readingLevelView);
        avatarImageView = (ImageView) view.findViewById(R.id.avatarImageView);
        subjectImageView = (ImageView) view.findViewById(R.id.subjectImageView);
        mDropdownMenu = (DropdownMenuOldVersion) view.findViewById(R.id.dropdown_menu);
        readingLevelView.setVisibility(View.GONE);
        buttonRetry.setOnClickListener(this);

        adapter = new ColoringAdapter(context,colorAndLearnItems,-1,this);
        // Fires when the adapter wants the next page; offline it does nothing, so pageNo stays put
        // and no loading row is added.
        adapter.setLoadMoreListener(new ColoringAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Posting defers the list change to a later main-thread message, since
                // RecyclerView does not allow adapter changes during a scroll or layout pass.
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (Util.isNetworkAvailable(context)) {

                            // placeholder item shown as the loading row until the next page arrives
                            pageNo++;
                            // ID -1 is the marker that loadDataFromServer, the response handler
                            // and setError check for.
                            ColorAndLearnItem groupItem = new ColorAndLearnItem();
                            groupItem.setPrintAndDoItemID(-1);
                            colorAndLearnItems.add(groupItem);
                            adapter.notifyItemInserted(colorAndLearnItems.size() - 1);

                            getAllPrintAndDoItemsByGroupID();
                        }
                    }
                });

            }
        });

        int spanCount;
        spanCount = Util.returnNumOfCloumnsInList();

        if (Util.isOrientationPortrait(context)&&Util.isTablet(context)||
                !Util.isOrientationPortrait(context)) {
        } else if (Util.isOrientationPortrait(context)&&!Util.isTablet(context)) {
        }

        // A fixed size lets the RecyclerView skip re-measuring itself when items are inserted or
        // removed.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(context, spanCount));
        recyclerView.setAdapter(adapter);

    }
    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Only the header is saved; items and pageNo are not, so a restored fragment fetches again
        // from page 1.
        outState.putSerializable("colorAndLearn",colorAndLearn);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after initView, so every view that loadDataFromServer touches is already bound.
        loadDataFromServer();

    }

    /**
     * Hides the error views and fetches when no items are shown, or when the loading row is still
     * waiting for its page. Offline, it shows the retry button and message and hides the spinner.
     */
    private void loadDataFromServer(){
        if (Util.isNetworkAvailable(getActivity())) {
            buttonRetry.setVisibility(View.GONE);
            textViewResult.setVisibility(View.GONE);
            if (colorAndLearnItems.size() == 0) {
                progressBar.setVisibility(View.VISIBLE);
                getAllPrintAndDoItemsByGroupID();
            } else if (colorAndLearnItems.get(colorAndLearnItems.size() - 1).getPrintAndDoItemID() == -1) {
                getAllPrintAndDoItemsByGroupID();
            }
        } else {
            buttonRetry.setVisibility(View.VISIBLE);
            textViewResult.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
        }
    }

    private void updateUI() {
        try {
            welcomeMessageTextView.setText(getResources().getString(R.string.all_activity)
                    +" "+ colorAndLearn.getName() + " "+getResources().getString(R.string.activities));
            subjectNameTextView.setText(colorAndLearn.getName());
                // Downloads the url image into the subject view, shrinking it to 100 by 100 pixels
                // but never enlarging a smaller image.
                Picasso.with(context).load(url).resize(100, 100)
                        .onlyScaleDown().into(subjectImageView);
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse; the
            // catch below prints it, and the texts and image request above stay applied.
            subjectBackgroundView.setBackgroundColor(Color.parseColor(colorAndLearn.getColorCode()));


        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Requests page pageNo of the group with up to 50 items; results are merged into the list by
     * the callbacks below.
     */
    public void getAllPrintAndDoItemsByGroupID() {

        try {
            GetAllPrintAndDoItemsByGroupRequest request = new GetAllPrintAndDoItemsByGroupRequest();
            request.setPageNo(pageNo);
            request.setPageSize(50);
            request.setGroupID(groupID);

            serverManger.getAllPrintAndDoItemsByGroupID(Apis.GET_PRINT_AND_DO_ITEMS_BY_GROUP_ID, request, new ServerResponse() {

                @Override
                public void onDownLoadFile(ResponseBody responseBody) {
                }

                @Override
                public void onSucess(JSONObject jsonObject) {
                    // Any status ID other than 0 counts as a failure.
                    boolean eroor = parserManger.getAllPrintAndDoItemsByGroupIDParser(jsonObject).getStatus().getID() != 0;
                    if (eroor) {
                        setError(R.string.general_Failed_error,View.VISIBLE);
                    } else {
                        // On later pages the trailing loading row is removed before new items are
                        // appended, so it never ends up in the middle of the list.
                        if (pageNo > 1 && colorAndLearnItems.get(colorAndLearnItems.size() - 1).getPrintAndDoItemID()==-1) {
                            colorAndLearnItems.remove(colorAndLearnItems.size()-1);
                        }
                       // Page 1 replaces the header and clears the list, so fetching page 1 again
                       // after an error or a restore does not duplicate rows.
                       if(pageNo==1|| colorAndLearn==null){
                           colorAndLearn = parserManger.getAllPrintAndDoItemsByGroupIDParser(jsonObject).getColorAndLearn();
                           updateUI();
                           colorAndLearnItems.clear();
                       }
                // A null item list adds nothing, leaving the count as it was.
                if (parserManger.getAllPrintAndDoItemsByGroupIDParser(jsonObject).getColorAndLearn().getPrintAndDoItems() != null)
                        colorAndLearnItems.addAll(parserManger.getAllPrintAndDoItemsByGroupIDParser(jsonObject).getColorAndLearn().getPrintAndDoItems());
                // Example with 120 total rows: 50 rows after page 1 and 100 after page 2 keep
                // loading on, while 120 after page 3 turns it off.
                if (colorAndLearnItems.size() >= colorAndLearn.getPrintAndDoItemsTotalRows())
                            adapter.setMoreDataAvailable(false);
                        else
                            adapter.setMoreDataAvailable(true);
                        // An empty result on page 1 shows the no-data message with the retry
                        // button hidden.
                        if (colorAndLearnItems.size() > 0) {
                            adapter.notifyDataChanged();
                            progressBar.setVisibility(View.GONE);
                            buttonRetry.setVisibility(View.GONE);
                            textViewResult.setVisibility(View.GONE);
                        }
                        else {
                            setError(R.string.no_data_found,View.GONE);
                        }
                    }
                }

                @Override
                public void onFailed(JSONObject jsonObject) {
                    // A failed response goes through setError, which on later pages removes the
                    // last row and steps pageNo back.
                    setError(R.string.general_Failed_error,View.VISIBLE);
                }

                @Override
                public void onNoInternetConnection(String error) {
                    setError(R.string.no_internet,View.VISIBLE);
                }

                @Override
                public void onAuth() {
                    authenticateAccount();
                }

                // Requires the hosting context to be a BaseActivity; any other host makes this
                // cast throw ClassCastException.
                @Override
                public void onConcurentUser() {
                    ((BaseActivity) context).concurrentUser();

                }
            });
        } catch (Exception e) {
            // An exception while building or sending the request is only printed, leaving the
            // spinner and error views as they were.
            e.printStackTrace();
        }
    }
/**
 * Shows a failure according to what is on screen: with no rows, the message plus a retry button
 * set by visibility; with rows on a later page, it undoes that page; with rows from page 1 only,
 * it changes nothing.
 */
private void setError(int resourceID,int visibility){
        // A detached fragment has no activity and getResources would throw, so the call is
        // ignored.
        if(getActivity()==null)return;
        if (colorAndLearnItems.size() == 0) {
            progressBar.setVisibility(View.GONE);
            textViewResult.setText(getResources().getString(resourceID));
            textViewResult.setVisibility(View.VISIBLE);
            buttonRetry.setVisibility(visibility);
        }
        else if (pageNo > 1) {
            // drop the loading row and roll back the page counter
            colorAndLearnItems.remove(colorAndLearnItems.size()-1);
            pageNo--;
            // Example: rows [a, b, loading] with pageNo 2 become [a, b] with pageNo 1, so the next
            // load-more asks for page 2 again.
            adapter.notifyDataChanged();
        }
    }


    @Override
    public void onClick(View view) {
        // Retry reruns loadDataFromServer, which checks the network before fetching.
        if(view.getId()==R.id.retryBtn)loadDataFromServer();
    }

    @Override
    public void onItemClick(View v, int position) {
        // Locked items call showDialog instead; unlocked ones start DrawingActivity with the
        // item's cover path under URL and its ID under id.
        if (!colorAndLearnItems.get(position).isLocked()) {
            Intent intent = new Intent(context, DrawingActivity.class);
            intent.putExtra("URL", colorAndLearnItems.get(position).getCoverPath());
            intent.putExtra("id", colorAndLearnItems.get(position).getPrintAndDoItemID());
            startActivity(intent);
        }else {
            showDialog();
        }

    }
}
