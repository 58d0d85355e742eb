/*
 * Shows print-and-color groups fetched from the server in a vertical list, along with a bouncing
 * message bubble, an avatar picture and an error area with a retry button. Fetched groups are
 * appended to colorAndLearns, a field that outlives the view, so onViewCreated only rebuilds the
 * adapter when the list already holds data. The fragment is its own listener for the retry button
 * and for both adapter click interfaces. Tapping a group's show-more view opens
 * ColoringItemsFragment for that group, and tapping an item either opens DrawingActivity or, when
 * the item is locked, shows a dialog. A failed authentication is passed to authenticateAccount.
 */
package com.braneria.nahlawanahilarabicreader.ui.fragments;

import android.content.Intent;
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
import com.braneria.nahlawanahilarabicreader.classes.MyTextView;
import com.braneria.nahlawanahilarabicreader.classes.adapters.ColorAndLearnAdapter;
import com.braneria.nahlawanahilarabicreader.listener.OnNetflixItemClick;
import com.braneria.nahlawanahilarabicreader.listener.OnRecyclerItemClick;
import com.braneria.nahlawanahilarabicreader.listener.ServerResponse;
import com.braneria.nahlawanahilarabicreader.model.ColorAndLearn;
import com.braneria.nahlawanahilarabicreader.model.ColorAndLearnItem;
import com.braneria.nahlawanahilarabicreader.model.GetAllPrintAndDoItemsByGroupRequest;
import com.braneria.nahlawanahilarabicreader.ui.activites.login.BaseActivity;
import com.braneria.nahlawanahilarabicreader.ui.activites.login.DrawingActivity;
import com.braneria.nahlawanahilarabicreader.ui.activites.login.MainActivity;
import com.braneria.nahlawanahilarabicreader.utilities.Apis;
import com.braneria.nahlawanahilarabicreader.utilities.Constants;
import com.braneria.nahlawanahilarabicreader.utilities.Registry;
import com.braneria.nahlawanahilarabicreader.utilities.Util;
import com.braneria.nahlawanahilarabicreader.views.MyBounceInterpolator;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONObject;

public class PrintAndLearnFragment extends BaseFragment implements View.OnClickListener, OnRecyclerItemClick, OnNetflixItemClick {

    private RecyclerView recyclerViewLibrary = null;
    TextView textViewResult = null;
    Button buttonRetry = null;
    ProgressBar progressBar = null;
    View messageView;
    ImageView avatarImageView;
    /**
     * Kept across view recreations while the instance lives; it is only appended to and never
     * cleared here.
     */
    public ArrayList<ColorAndLearn> colorAndLearns = new ArrayList<>();
    ColorAndLearnAdapter colorAndLearnAdapter;
    MyTextView colorMessageTextView;

    /**
     * Attaches an empty argument Bundle; nothing here reads it.
     */
    public static PrintAndLearnFragment newInstance() {
        Bundle args = new Bundle();
        PrintAndLearnFragment fragment = new PrintAndLearnFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The cast requires MainActivity as the host. The Nahil picture needs a known student with the
     * NAHIL ID; a null student or any other ID gets the Nahla picture.
     */
    @Override
    public void onResume() {
        super.onResume();
        ((MainActivity) context).hideInfoPanel();

        if (student != null && student.getAvatarID() == Constants.NAHIL) {
            avatarImageView.setImageResource(R.drawable.nahil_dashboard);
        } else {
            avatarImageView.setImageResource(R.drawable.nahla_browse);
        }
    }

    /**
     * true repeats the whole fetch; false shows the general failure with the retry button visible.
     */
    @Override
    public void onLogin(boolean retry) {
        if (retry) {
            getDataFromServer();
        } else {
            setError(R.string.general_Failed_error, View.VISIBLE);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_print_and_learn, container, false);

        initView(view);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A non-empty list, kept from an earlier view, is shown again without a request; only an
        // empty list fetches.
        if (colorAndLearns == null || colorAndLearns.size() == 0)
            getDataFromServer();
        else
            updateUI();
        animateView();


    }

    /**
     * Offline, no request is sent: the no-internet text and the retry button appear and the
     * progress bar hides. Online, progress is shown and retry and the message are hidden before
     * the call.
     */
    private void getDataFromServer() {
        if (Util.isNetworkAvailable(getActivity())) {
            progressBar.setVisibility(View.VISIBLE);
            buttonRetry.setVisibility(View.GONE);
            textViewResult.setVisibility(View.GONE);
            getAllPrintAndDoItems();


        } else {
            buttonRetry.setVisibility(View.VISIBLE);
            textViewResult.setVisibility(View.VISIBLE);

            textViewResult.setText(getResources().getString(R.string.no_internet));
            progressBar.setVisibility(View.GONE);

        }


    }

    /**
     * Creates a new adapter over the shared list on each call, passing this fragment as both of
     * its item-click listeners.
     */
    public void setDataInAdapter() {
        recyclerViewLibrary.setHasFixedSize(true);
        colorAndLearnAdapter = new ColorAndLearnAdapter(context, colorAndLearns, this, this);
        recyclerViewLibrary.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));

        recyclerViewLibrary.setAdapter(colorAndLearnAdapter);
    }

    public void getAllPrintAndDoItems() {

        try {

            GetAllPrintAndDoItemsByGroupRequest getAllPrintAndDoItemsByGroupRequest = new GetAllPrintAndDoItemsByGroupRequest();
            // Only the first page, of Constants.PAGE_SIZE groups, is requested.
            getAllPrintAndDoItemsByGroupRequest.setPageNo(1);
            getAllPrintAndDoItemsByGroupRequest.setPageSize(Constants.PAGE_SIZE);
            serverManger.getAllPrintAndDoItemsByGroup(Apis.GET_ALL_PRINT_AND_DOITEMS_BY_GROUP, getAllPrintAndDoItemsByGroupRequest, new ServerResponse() {
                @Override
                public void onSucess(JSONObject object) {
                    // A non-success status shows the generic failure text rather than the server's
                    // message.
                    if (parserManger.getAllPrintAndDoItemsByGroupResponse(object).getStatus().getID() != Constants.SUCCESS) {

                        setError(R.string.general_Failed_error, View.VISIBLE);
                    } else {

                        // Appended to the retained list rather than replacing it; for example, two
                        // groups returned on an empty list give two rows.
                        colorAndLearns.addAll(parserManger.getAllPrintAndDoItemsByGroupResponse(object).getColorAndLearns());
                        progressBar.setVisibility(View.GONE);
                        updateUI();
                    }
                }

                @Override
                public void onAuth() {
                    // Hands the failed authentication to authenticateAccount instead of showing an
                    // error.
                    authenticateAccount();
                }

                @Override
                public void onFailed(JSONObject object) {
                    setError(R.string.general_Failed_error, View.VISIBLE);
                }

                @Override
                public void onNoInternetConnection(String error) {
                    setError(R.string.no_internet, View.VISIBLE);
                }

                @Override
                public void onDownLoadFile(ResponseBody object) {

                }
                @Override
                public void onConcurentUser() {
                    ((BaseActivity)context).concurrentUser();
                }

            });

        } catch (Exception e) {
            // An exception while building or sending the request is only printed, leaving the
            // progress bar as getDataFromServer set it.
            e.printStackTrace();
        }


    }

    private void updateUI() {
        setDataInAdapter();
    }


    /**
     * Returns early when the fragment has no activity, since getResources throws once it is
     * detached. Every caller here passes View.VISIBLE, so retry always appears with the message.
     */
    private void setError(int message, int visibility) {
        if (getActivity() == null) {
            return;
        }
        progressBar.setVisibility(View.GONE);

        textViewResult.setText(getResources().getString(message));
        textViewResult.setVisibility(View.VISIBLE);
        buttonRetry.setVisibility(visibility);
    }

    private void initView(View v) {

        recyclerViewLibrary = v.findViewById(R.id.recycler_view);
        textViewResult = v.findViewById(R.id.textViewResult);
        buttonRetry = v.findViewById(R.id.retryBtn);
        progressBar = v.findViewById(R.id.progressBar);

        colorMessageTextView = v.findViewById(R.id.colormewssageTv);
        // The bubble depends on the avatar and the stored language, which defaults to ar when
        // unset: Nahla with en uses bubble_2 and Nahla otherwise uses bubble_en_2; any other
        // avatar with en uses bubble_1 and otherwise bubble_3.
        if (MyApp.getStudent().getAvatarID() == Constants.NAHLA) {
            if (Registry.getValue(context, Constants.LANGUAGE, "ar").equals("en")) {

                colorMessageTextView.setBackgroundResource(R.drawable.bubble_2);
            } else {
                colorMessageTextView.setBackgroundResource(R.drawable.bubble_en_2);
            }


        } else {
            if (Registry.getValue(context, Constants.LANGUAGE, "ar").equals("en")) {
                colorMessageTextView.setBackgroundResource(R.drawable.bubble_1);
            } else {
                colorMessageTextView.setBackgroundResource(R.drawable.bubble_3);
            }
        }
        avatarImageView = v.findViewById(R.id.avatarImageView);
        messageView = v.findViewById(R.id.messageView);
        buttonRetry.setOnClickListener(this);


    }

    @Override
    public void onClick(View v) {
        // Only the retry button is handled; any other id is ignored.
        switch (v.getId()) {
            case R.id.retryBtn:
                getDataFromServer();
                break;
        }
    }

    /**
     * The click effect runs first and the action follows 100 ms later, so pos must still be a
     * valid index into colorAndLearns when the delayed task runs.
     */
    @Override
    public void onItemClick(View v, final int pos) {
        Util.addClickEffect(v);
        Handler handel = new Handler();
        handel.postDelayed(new Runnable() {
            @Override
            public void run() {

                if (v.getId() == R.id.showMoreTextView) {
                    ColoringItemsFragment coloringItemsFragment = new ColoringItemsFragment();

                    // The group ID and cover path go into static fields on ColoringItemsFragment
                    // before it is added, which is how it receives them.
                    ColoringItemsFragment.groupID = colorAndLearns.get(pos).getGroupID();
                    ColoringItemsFragment.url = colorAndLearns.get(pos).getCoverPath();
                    ((MainActivity) context).addNextFragment(coloringItemsFragment, true);
                }

            }
        }, 100);
    }

    @Override
    public void onItemClick(Object coloringItem, int position, int groupID) {

    }

    @Override
    public void onItemClick(Object coloringItem) {
        // The object must be a ColorAndLearnItem, otherwise the cast throws ClassCastException.
        ColorAndLearnItem colorAndLearnItem = (ColorAndLearnItem) coloringItem;
        if (!colorAndLearnItem.isLocked()) {
            Intent intent = new Intent(context, DrawingActivity.class);
            // DrawingActivity receives the content path under URL and the item ID under id.
            intent.putExtra("URL", colorAndLearnItem.getContentPath());

            intent.putExtra("id", colorAndLearnItem.getPrintAndDoItemID());
            startActivity(intent);
        } else {
            // Locked items open the dialog from showDialog instead of the drawing screen.
            showDialog();
        }
    }

    void animateView() {
        MyBounceInterpolator interpolator = new MyBounceInterpolator(0.2, 50);
        Animation bounceanim = AnimationUtils.loadAnimation(context, R.anim.bounce_center);
        bounceanim.setInterpolator(interpolator);
        // The bounce starts 200 ms after startAnimation is called.
        bounceanim.setStartOffset(200);


        messageView.startAnimation(bounceanim);

    }

}
