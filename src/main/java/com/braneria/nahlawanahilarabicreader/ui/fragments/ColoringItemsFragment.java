/*
 * Shows a paged grid of coloring items for the group in the static groupID, loads them from the
 * server page by page and opens an unlocked item in DrawingActivity when tapped. onCreateView
 * builds or restores the group header object and wires the adapter, whose load-more callback
 * appends a loading row with ID -1, advances pageNo and requests the next page. onViewCreated, the
 * retry button and a successful re-login all start loading through loadDataFromServer. The server
 * callback drops the loading row, replaces header and list on page 1, appends the new items, and
 * tells the adapter whether more rows remain by comparing the list size with the reported total.
 * setError shows the error view when the list is empty, otherwise removes the last row and steps
 * pageNo back so that page is asked for again.
 */
package com.braneria.nahlawanahilarabicreader.ui.fragments;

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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.braneria.nahlawanahilarabicreader.R;
import com.braneria.nahlawanahilarabicreader.ui.activites.login.DrawingActivity;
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

public class ColoringItemsFragment extends BaseFragment implements View.OnClickListener, OnRecyclerItemClick {


    TextView welcomeMessageTextView;
    TextView subjectNameTextView;
    DropdownMenuOldVersion mDropdownMenu;
    ImageView avatarImageView;
    View subjectBackgroundView;
    /**
     * Static, so it is shared by all instances of the fragment; each request sends whatever value
     * it holds at the time the request is built.
     */
    public static int groupID;
    ColoringAdapter adapter;
    View readingLevelView;
    /**
     * Group header (name, colour code, total row count); it is the only state written in
     * onSaveInstanceState and is replaced whenever page 1 arrives.
     */
    public ColorAndLearn colorAndLearn;
    private RecyclerView recyclerView = null;
    TextView textViewResult = null;
    Button buttonRetry = null;
    ProgressBar progressBar = null;
    ImageView subjectImageView;
    /**
     * The adapter keeps this same list reference, so after initView it must be changed in place
     * (add, remove, clear, addAll) rather than reassigned, or the grid would stop reflecting it.
     */
    public List<ColorAndLearnItem> colorAndLearnItems = new ArrayList<>();

    /**
     * 1-based number of the last page requested; load-more raises it before the request and
     * setError lowers it again when that page fails.
     */
    int pageNo = 1;


    public com.braneria.nahlawanahilarabicreader.ui.fragments.ColoringItemsFragment newInstance() {
        Bundle args = new Bundle();
        com.braneria.nahlawanahilarabicreader.ui.fragments.ColoringItemsFragment fragment = new com.braneria.nahlawanahilarabicreader.ui.fragments.ColoringItemsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onLogin(boolean sucess) {
        if (sucess)
            loadDataFromServer();
        else
            setError(R.string.general_Failed_error, View.VISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // With no student loaded, the default avatar image is used.
        if (student != null) {
            if (student.getAvatarID() == Constants.NAHIL)
                avatarImageView.setImageResource(R.drawable.nahil_dashboard);
            else
                avatarImageView.setImageResource(R.drawable.nahla_browse);
        } else {
            avatarImageView.setImageResource(R.drawable.nahla_browse);
        }

        Log.d("lang", Registry.getValue(context, Constants.LANGUAGE, ""));
    }

    /*
     * Life Cycle implementation methods
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_library_titles,
                container, false);

        // Both are reset before initView so the new adapter is bound to a fresh, empty list
        // starting at page 1; after a restore the header comes back but the items are fetched
        // again.
        colorAndLearnItems = new ArrayList<>();
        pageNo = 1;

        if (savedInstanceState == null) {
            colorAndLearn = new ColorAndLearn();
            colorAndLearn.setPrintAndDoItems(new ArrayList<ColorAndLearnItem>());
        } else {
            colorAndLearn = (ColorAndLearn) savedInstanceState.getSerializable("colorAndLearn");

        }

        initView(view);
        // A restored header is shown at once, before the first page returns from the server.
        if (savedInstanceState != null) {
            updateUI();
        }
        return view;
    }


    private void initView(View view) {

        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        subjectNameTextView = (TextView) view.findViewById(R.id.subjectNameTextView);
        welcomeMessageTextView = (TextView) view.findViewById(R.id.welcomeMessageTextView);
        textViewResult = (TextView) view.findViewById(R.id.textViewResult);
        buttonRetry = (Button) view.findViewById(R.id.retryBtn);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);

        subjectBackgroundView = view.findViewById(R.id.subjectBackgroundView);
        readingLevelView = view.findViewById(R.id.readingLevelView);
        avatarImageView = (ImageView) view.findViewById(R.id.avatarImageView);
        subjectImageView = (ImageView) view.findViewById(R.id.subjectImageView);
        mDropdownMenu = (DropdownMenuOldVersion) view.findViewById(R.id.dropdown_menu);


        readingLevelView.setVisibility(View.GONE);

        buttonRetry.setOnClickListener(this);


        // Passing colorAndLearnItems here ties the adapter to this exact list instance.
        adapter = new ColoringAdapter(context, colorAndLearnItems, -1, this);
        adapter.setLoadMoreListener(new ColoringAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The change is posted to run after the current RecyclerView pass, since inserting
                // adapter items from inside a scroll or layout callback is not allowed.
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        // Offline, nothing is added and pageNo is left unchanged, so a later
                        // scroll can trigger the load again.
                        if (Util.isNetworkAvailable(context)) {

                            pageNo += 1;

                            // Placeholder item shown as loading row until the next page arrives
                            ColorAndLearnItem emptyColorAndLearnItem = new ColorAndLearnItem();

                            // -1 marks the loading row; loadDataFromServer and the success handler
                            // test the last item for this ID.
                            emptyColorAndLearnItem.setPrintAndDoItemID(-1);

                            colorAndLearnItems.add(emptyColorAndLearnItem);
                            // The row is always the last one, e.g. with 20 items listed it is
                            // inserted at index 20.
                            adapter.notifyItemInserted(colorAndLearnItems.size() - 1);

                            getAllPrintAndDoItemsByGroupID();


                        }
                    }
                });
            }
        });


        if ((!Util.isOrientationPortrait(context) || !Util.isTablet(context)) && !Util.isOrientationPortrait(context)) {
            Util.isTablet(context);
        }


        recyclerView.setHasFixedSize(true);
        // The column count comes from Util rather than from the layout.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, Util.returnNumOfCloumnsInList());
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(adapter);
    }


    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Only the header is saved; the item list is not, which is why onCreateView refetches it.
        outState.putSerializable("colorAndLearn", colorAndLearn);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs each time the view is created, including after a restore, so the first page is
        // requested again.
        loadDataFromServer();


    }

    private void loadDataFromServer() {
        if (Util.isNetworkAvailable(getActivity())) {
            buttonRetry.setVisibility(View.GONE);
            textViewResult.setVisibility(View.GONE);
            // The first page is fetched with the spinner; a page whose loading row is still
            // listed (a re-login interrupted it) is fetched again.
            if (colorAndLearnItems.size() == 0) {
                progressBar.setVisibility(View.VISIBLE);
                getAllPrintAndDoItemsByGroupID();
            } else if (colorAndLearnItems.get(colorAndLearnItems.size() - 1).getPrintAndDoItemID() == -1) {
                getAllPrintAndDoItemsByGroupID();
            }
        } else {
            // Offline with nothing in flight: the retry button and message are shown and the
            // spinner hidden, and retry calls this method again.
            buttonRetry.setVisibility(View.VISIBLE);
            textViewResult.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Color.parseColor throws on a null or malformed colour code; the catch keeps that from
     * crashing, though any setter after the failing call is skipped for that update.
     */
    private void updateUI() {
        try {

            welcomeMessageTextView.setText(getResources().getString(R.string.all_activity) + " " + colorAndLearn.getName() + " " + getResources().getString(R.string.activities));
            subjectNameTextView.setText(colorAndLearn.getName());

            Picasso.with(context).load(url).resize(100, 100).onlyScaleDown().into(subjectImageView);

            subjectBackgroundView.setBackgroundColor(Color.parseColor(colorAndLearn.getColorCode()));

        } catch (Exception ex) {
            ex.printStackTrace();

        }
    }


    public static String url = "";

    /**
     * pageNo and groupID are read when the request is built, so load-more must raise pageNo before
     * calling this.
     */
    public void getAllPrintAndDoItemsByGroupID() {
        try {

            GetAllPrintAndDoItemsByGroupRequest request = new GetAllPrintAndDoItemsByGroupRequest();
            request.setPageNo(pageNo);
            request.setPageSize(Constants.PAGE_SIZE);
            request.setGroupID(groupID);

            serverManger.getAllPrintAndDoItemsByGroupID(Apis.GET_PRINT_AND_DO_ITEMS_BY_GROUP_ID, request, new ServerResponse() {

                        @Override
                        public void onSucess(JSONObject jsonObject) {

                            // Anything but the success status is handled like a failed call: the
                            // error view on an empty list, otherwise removing the last row and
                            // stepping back one page.
                            if (parserManger.getAllPrintAndDoItemsByGroupIDParser(jsonObject).getStatus().getID() != Constants.SUCCESS) {
                                setError(R.string.general_Failed_error, View.VISIBLE);

                            } else {

                                // The loading row is removed only if it is still last; a restart
                                // or re-login may already have dropped it.
                                if (pageNo > 1) {
                                    if (colorAndLearnItems.get(colorAndLearnItems.size() - 1).getPrintAndDoItemID() == -1)
                                        colorAndLearnItems.remove(colorAndLearnItems.size() - 1);

                                }
                                // Page 1 replaces the header and clears the list, so a retried
                                // first page does not duplicate items.
                                if (pageNo == 1 || colorAndLearn == null) {
                                    colorAndLearn = parserManger.getAllPrintAndDoItemsByGroupIDParser(jsonObject).getColorAndLearn();
                                    updateUI();
                                    colorAndLearnItems.clear();
                                }

                                if (parserManger.getAllPrintAndDoItemsByGroupIDParser(jsonObject).getColorAndLearn().getPrintAndDoItems() != null)
                                    colorAndLearnItems.addAll(parserManger.getAllPrintAndDoItemsByGroupIDParser(jsonObject).getColorAndLearn().getPrintAndDoItems());

                                // With pages of 20 and a total of 45, the list reaches 20, 40 and
                                // then 45 rows, and only after the third page does load-more
                                // switch off.
                                if (colorAndLearnItems.size() >= colorAndLearn.getPrintAndDoItemsTotalRows())
                                    adapter.setMoreDataAvailable(false);
                                else
                                    adapter.setMoreDataAvailable(true);


                                // An empty successful result shows "no data" with the retry button
                                // hidden.
                                if (colorAndLearnItems.size() > 0) {
                                    adapter.notifyDataChanged();
                                    progressBar.setVisibility(View.GONE);
                                    buttonRetry.setVisibility(View.GONE);
                                    textViewResult.setVisibility(View.GONE);
                                } else
                                    setError(R.string.no_data_found, View.GONE);

                            }
                        }


                        @Override
                        public void onFailed(JSONObject jsonObject) {

                            setError(R.string.general_Failed_error, View.VISIBLE);

                        }

                        @Override
                        public void onNoInternetConnection(String title) {
                            setError(R.string.no_internet, View.VISIBLE);
                        }

                        @Override
                        public void onAuth() {
                            // Starts re-authentication; its result comes back through onLogin.
                            authenticateAccount();
                        }

                        @Override
                        public void onConcurentUser() {
                            ((BaseActivity) context).concurrentUser();
                        }

                        @Override
                        public void onDownLoadFile(ResponseBody responseBody) {

                        }

                    }

            );
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * Returns early once the fragment is detached, because getResources needs an attached
     * activity.
     */
    private void setError(int error, int visibility) {
        if (getActivity() == null)
            return;
        if (colorAndLearnItems.size() == 0) {
            progressBar.setVisibility(View.GONE);
            textViewResult.setText(getResources().getString(error));
            textViewResult.setVisibility(View.VISIBLE);
            buttonRetry.setVisibility(visibility);
        } else {
            // When page 3 fails, for example, the last row (the loading row) is removed and pageNo
            // goes back to 2, so the next load-more asks for page 3 again.
            if (pageNo > 1) {
                colorAndLearnItems.remove(colorAndLearnItems.size() - 1);
                pageNo -= 1;
                adapter.notifyDataChanged();
            }
        }
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.retryBtn:
                loadDataFromServer();
                break;


        }

    }


    @Override
    public void onItemClick(View view, int position) {

        // Locked items open the dialog from the base fragment; unlocked ones pass their cover path
        // and ID to DrawingActivity under the extras "URL" and "id".
        if (!colorAndLearnItems.get(position).isLocked()) {

            Intent intent = new Intent(context, DrawingActivity.class);
            intent.putExtra("URL", colorAndLearnItems.get(position).getCoverPath());
            intent.putExtra("id", colorAndLearnItems.get(position).getPrintAndDoItemID());
            startActivity(intent);
        } else
            showDialog();
    }
}
