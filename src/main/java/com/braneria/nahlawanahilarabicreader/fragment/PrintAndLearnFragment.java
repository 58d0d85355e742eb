/*
 * Lists print-and-do groups fetched from the server in a vertical list built by
 * ColorAndLearnAdapter, and routes taps from that list. Loading goes from onViewCreated to
 * getDataFromServer, which checks connectivity, then to getAllPrintAndDoItems. That request either
 * appends groups and rebuilds the adapter or reports through setError. An authorization failure
 * calls authenticateAccount, whose outcome comes back through onLogin. colorAndLearns lives on the
 * fragment instance and outlives its view, so a recreated view reuses loaded groups instead of
 * refetching. A tap on a group's "show more" opens ColoringItemsFragment for that group; a tap on
 * an item opens DrawingActivity, or showDialog when the item is locked.
 */
package com.braneria.nahlawanahilarabicreader.fragment;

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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.braneria.nahlawanahilarabicreader.MyApp;
import com.braneria.nahlawanahilarabicreader.R;
import com.braneria.nahlawanahilarabicreader.activity.DrawingActivity;
import com.braneria.nahlawanahilarabicreader.classes.MyTextView;
import com.braneria.nahlawanahilarabicreader.classes.adapters.ColorAndLearnAdapter;
import com.braneria.nahlawanahilarabicreader.listener.OnNetflixItemClick;
import com.braneria.nahlawanahilarabicreader.listener.OnRecyclerItemClick;
import com.braneria.nahlawanahilarabicreader.listener.ServerResponse;
import com.braneria.nahlawanahilarabicreader.model.ColorAndLearn;
import com.braneria.nahlawanahilarabicreader.model.ColorAndLearnItem;
import com.braneria.nahlawanahilarabicreader.model.GetAllPrintAndDoItemsByGroupRequest;
import com.braneria.nahlawanahilarabicreader.ui.activites.login.BaseActivity;
import com.braneria.nahlawanahilarabicreader.ui.activites.login.MainActivity;
import com.braneria.nahlawanahilarabicreader.ui.fragments.ColoringItemsFragment;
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
    /**
     * Filled only by successful responses through addAll; a non-empty list makes onViewCreated
     * rebuild the adapter from it rather than request again.
     */
    public ArrayList<ColorAndLearn> colorAndLearns = new ArrayList<>();
    ColorAndLearnAdapter colorAndLearnAdapter;
    ImageView avatarImageView;
    MyTextView colorMessageTextView;
    View messageView;


   /**
    * The arguments bundle is empty; the fragment takes no parameters.
    */
   public static PrintAndLearnFragment newInstance(){

        Bundle args=new Bundle();
        PrintAndLearnFragment printAndLearnFragment = new PrintAndLearnFragment();

        printAndLearnFragment.setArguments(args);

        return printAndLearnFragment;
    }

    /**
     * Requires the host to be MainActivity. A NAHIL student gets the Nahil dashboard image; a null
     * student or any other avatar gets the Nahla browse image.
     */
    @Override
    public void onResume() {
        super.onResume();
       ((MainActivity)context).hideInfoPanel();
        if(student != null && student.getAvatarID() == Constants.NAHIL)
            avatarImageView.setImageResource(R.drawable.nahil_dashboard);
        else
            avatarImageView.setImageResource(R.drawable.nahla_browse);
    }

    /**
     * Receives the result of the re-authentication started in onAuth: success repeats the whole
     * load, and failure shows the general error with the retry button.
     */
    @Override
    public void onLogin(boolean isOkay) {

        if(isOkay)
            getDataFromServer();
        else {
            setError( R.string.general_Failed_error, View.VISIBLE);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_print_and_learn, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Loads only when nothing is held yet. The bounce animation runs on every view creation,
        // whether or not a request is made.
        if(colorAndLearns == null || colorAndLearns.size() == 0) {
            getDataFromServer();
        }
        else {
            updateUI();
        }

        animateView();


    }

    /**
     * With no network, the no-internet message and retry button are shown and no request is sent;
     * otherwise only the progress bar stays visible while the request runs.
     */
    private void getDataFromServer(){

        if(Util.isNetworkAvailable(getActivity())) {
            progressBar.setVisibility(View.VISIBLE);
            buttonRetry.setVisibility(View.GONE);
            textViewResult.setVisibility(View.GONE);
            getAllPrintAndDoItems();
        }else{
            buttonRetry.setVisibility(View.VISIBLE);
            textViewResult.setVisibility(View.VISIBLE);
            textViewResult.setText(getResources().getString(R.string.no_internet));
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * A new adapter and layout manager are created on each call, and the adapter reads the shared
     * colorAndLearns list; this fragment handles both of the adapter's click interfaces.
     */
    public void setDataInAdapter(){
        recyclerViewLibrary.setHasFixedSize(true);
        colorAndLearnAdapter = new ColorAndLearnAdapter(context, colorAndLearns, this,this);
        recyclerViewLibrary.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        recyclerViewLibrary.setAdapter(colorAndLearnAdapter);
    }

    /**
     * Requests only page 1 with a page size of 50, so groups beyond the first 50 are never loaded
     * here.
     */
    public   void  getAllPrintAndDoItems(){
        try {
            GetAllPrintAndDoItemsByGroupRequest getAllPrintAndDoItemsByGroupRequest = new GetAllPrintAndDoItemsByGroupRequest();
            getAllPrintAndDoItemsByGroupRequest.setPageNo(1);
            getAllPrintAndDoItemsByGroupRequest.setPageSize(50);

            serverManger.getAllPrintAndDoItemsByGroup(Apis.GET_ALL_PRINT_AND_DOITEMS_BY_GROUP, getAllPrintAndDoItemsByGroupRequest, new ServerResponse() {
                @Override
                public void onSucess(JSONObject response) {

                    // A non-zero status ID is treated as failure; the list is left untouched and
                    // retry is offered.
                    if(parserManger.getAllPrintAndDoItemsByGroupResponse(response).getStatus().getID() != 0){
                        setError( R.string.general_Failed_error, View.VISIBLE);
                    }else{
                        // Appends to what is already held, then rebuilds the adapter from the
                        // whole list.
                        colorAndLearns.addAll(parserManger.getAllPrintAndDoItemsByGroupResponse(response).getColorAndLearns());
                        updateUI();
                    }

                }

                @Override
                public void onNoInternetConnection(String error) {
                    setError( R.string.no_internet, View.VISIBLE);
                }

                @Override
                public void onFailed(JSONObject obj) {
                    setError( R.string.general_Failed_error, View.VISIBLE);
                }

                @Override
                public void onAuth() {
                    // The load is not retried here; it resumes through onLogin once authentication
                    // reports back.
                    authenticateAccount();
                }

                @Override
                public void onConcurentUser() {
                    ((BaseActivity) context).concurrentUser();
                }

                @Override
                public void onDownLoadFile(ResponseBody obj) {

                }
            });
        }

        catch (Exception e){


            e.printStackTrace();
        }
    }

    private  void updateUI(){

        setDataInAdapter();


    }

    /**
     * Returns early when the fragment is detached, because getResources() throws an
     * IllegalStateException on a fragment that is not attached.
     */
    private void setError(int errorrResource, int visibility ){
        if(getActivity() == null)
            return;
        progressBar.setVisibility(View.GONE); textViewResult.setText(getResources().getString(errorrResource));
        textViewResult.setVisibility(View.VISIBLE);
        buttonRetry.setVisibility(visibility);
    }

    private  void initView(@NonNull View root) {
        recyclerViewLibrary = (RecyclerView) root.findViewById(R.id.recycler_view);
        textViewResult = (TextView) root.findViewById(R.id.textViewResult);
        buttonRetry = (Button) root.findViewById(R.id.retryBtn);
        progressBar = (ProgressBar) root.findViewById(R.id.progressBar);
        colorMessageTextView = root.findViewById(R.id.colormewssageTv);

        // The speech-bubble background depends on avatar and language, with the language
        // defaulting to "ar": NAHLA with "en" gets bubble_2, and NAHLA otherwise gets bubble_en_2;
        // other avatars get bubble_1 for "en" and bubble_3 otherwise.
        if(MyApp.getStudent().getAvatarID() == Constants.NAHLA){
            if (Registry.getValue(context, Constants.LANGUAGE, "ar").equals("en")) {
                colorMessageTextView.setBackgroundResource(R.drawable.bubble_2);
            }else {
                colorMessageTextView.setBackgroundResource(R.drawable.bubble_en_2);
            }
        }
        else {
            if (Registry.getValue(context, Constants.LANGUAGE, "ar").equals("en")) {
                colorMessageTextView.setBackgroundResource(R.drawable.bubble_1);
            }else {
                colorMessageTextView.setBackgroundResource(R.drawable.bubble_3);
            }
        }

        avatarImageView=root.findViewById(R.id.avatarImageView);

        messageView = root.findViewById(R.id.messageView);

        buttonRetry.setOnClickListener(this);
    }



    @Override
    public void onClick(View v) {

        int id = v.getId();

        // Only the retry button is handled here, and it reruns the connectivity check and the
        // load.
        if(id == R.id.retryBtn) {
            getDataFromServer();
        }

    }

    @Override
    public void onItemClick(final View v, final int pos) {
        // The click effect is applied at once; the action runs 100 ms later on the main thread,
        // reading v and pos in the posted Runnable.
        Util.addClickEffect(v);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                int id = v.getId();

                if (id == R.id.showMoreTextView) {
                    ColoringItemsFragment printAndLearnItemsFragment = new ColoringItemsFragment();
                    // The tapped group's ID and cover path are set in ColoringItemsFragment's
                    // static fields before the fragment is added to MainActivity.
                    ColoringItemsFragment.groupID = colorAndLearns.get(pos).getGroupID();
                    ColoringItemsFragment.url = colorAndLearns.get(pos).getCoverPath();
                    ((MainActivity) context).addNextFragment(printAndLearnItemsFragment, true);
                }
            }
        },100);
    }

    @Override
    public void onItemClick(Object colorAndLearnItem) {


        // Items from the adapter are assumed to be ColorAndLearnItem. An unlocked item passes its
        // content path as "URL" and its print-and-do ID as "id" to DrawingActivity.
        ColorAndLearnItem obj=(ColorAndLearnItem) colorAndLearnItem;
        if(!obj.isLocked()){
            Intent intent = new Intent(context, DrawingActivity.class);
            intent.putExtra("URL", ((ColorAndLearnItem) colorAndLearnItem).getContentPath());
            intent.putExtra("id", ((ColorAndLearnItem) colorAndLearnItem).getPrintAndDoItemID());
            startActivity(intent);
        }else {
            showDialog();
        }


    }

    @Override
    public void onItemClick(Object item, int position, int category) {

    }

    /**
     * The bounce starts 200 ms after loading and uses MyBounceInterpolator with the values given
     * here.
     */
    void animateView(){
        MyBounceInterpolator interpolator  = new MyBounceInterpolator(0.2, 50);
        Animation myAnim = AnimationUtils.loadAnimation(context, R.anim.bounce_center);
        myAnim.setInterpolator(interpolator);
        myAnim.setStartOffset(200);
        messageView.startAnimation(myAnim);

    }
}
