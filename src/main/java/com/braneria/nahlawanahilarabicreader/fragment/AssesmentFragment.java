/*
 * Fetches the student's assessments and shows them in a grid, or shows a message with a retry
 * button. getAssessment shows the progress bar and sends an empty request body. Its success
 * callback parses the response and, for a zero status, passes it to updateUi, which chooses
 * between the empty message and setAdapter. Failures and non-zero statuses go through
 * showTextMessage, and the retry button clears those views and fetches again. The parsed result is
 * kept in a field so onSaveInstanceState can hand it to the next instance.
 */
package com.braneria.nahlawanahilarabicreader.fragment;

import android.content.Intent;
import android.graphics.Color;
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

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.braneria.nahlawanahilarabicreader.MyApp;
import com.braneria.nahlawanahilarabicreader.R;
import com.braneria.nahlawanahilarabicreader.activity.BaseActivity;
import com.braneria.nahlawanahilarabicreader.classes.adapters.AssesmentsAdapter;
import com.braneria.nahlawanahilarabicreader.listener.OnRecyclerItemClick;
import com.braneria.nahlawanahilarabicreader.listener.ServerResponse;
import com.braneria.nahlawanahilarabicreader.model.AssesmentResult;
import com.braneria.nahlawanahilarabicreader.utilities.Apis;
import com.braneria.nahlawanahilarabicreader.utilities.Constants;
import com.braneria.nahlawanahilarabicreader.views.MyBounceInterpolator;

import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * Shows assessments in a 3-column grid. They are fetched on a fresh start or when none were saved,
 * and restored from saved state otherwise.
 */
public class AssesmentFragment extends BaseFragment {
    RecyclerView recyclerView ;
    AssesmentsAdapter assesmentsAdapter ;
    ProgressBar progressBar ;
    TextView textViewResult,welcomeMessageTextView,subjectNameTextView ;
    Button retryBtn ;
    /**
     * Last parsed response; null until the first fetch returns.
     */
    AssesmentResult assesmentResult ;
    ImageView avatarImageView ;
    RelativeLayout subjectBackgroundView ;
    GridLayoutManager gridLayoutManager;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_assignment, container, false);
        iniView(view);
        if (savedInstanceState == null){
            getAssessment();
        }else{
             assesmentResult = (AssesmentResult) savedInstanceState.getSerializable("assesment");
             // The saved value is null when state was saved before any response arrived, so a null
             // here triggers a new fetch.
             if (assesmentResult == null) getAssessment();
             else updateUi();
        }

        return view;
    }
    /**
     * Clears the progress bar, message and retry button together, both before a retry and before
     * the grid is shown.
     */
    private void   hideViews(){
        progressBar.setVisibility(View.GONE);
        textViewResult.setVisibility(View.GONE);
        retryBtn.setVisibility(View.GONE);
    }
    @Override
    public void onResume() {
        super.onResume();
        // Runs on each resume, so the image follows the student's current avatar ID; with no
        // student the nahla image is used.
        if (student != null && student.getAvatarID()==Constants.NAHIL)
            avatarImageView.setImageResource(R.drawable.nahil_dashboard);
        else avatarImageView.setImageResource(R.drawable.nahla_browse);
    }


    @Override
    public void onLogin(boolean isLoggedIn) {

    }
    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Written under the key that onCreateView reads back, so the result type must be
        // Serializable.
        outState.putSerializable("assesment",assesmentResult);
        super.onSaveInstanceState(outState);
    }

    /**
     * Plays bounce_center on the welcome text after a 200 ms offset, with its timing set by
     * MyBounceInterpolator with amplitude 0.2 and frequency 50.
     */
    void animateView(){
        double mAmplitude = 0.2;
        double mFrequency = 50;
         MyBounceInterpolator bool = new MyBounceInterpolator(mAmplitude, mFrequency);
         final Animation animation = AnimationUtils.loadAnimation(context, R.anim.bounce_center);
         animation.setInterpolator(bool);
        animation.setStartOffset(200);
        welcomeMessageTextView.startAnimation(animation);
    }
    private void  updateUi(){
        // showTextMessage makes the retry button visible, so it is hidden again here: an empty
        // list gets the message without a retry.
        if (assesmentResult.getData() == null || assesmentResult.getData().size() ==0){
            showTextMessage(getActivity().getResources().getString(R.string.empty_assesment));
            retryBtn.setVisibility(View.GONE);
        }else{
            hideViews();
            setAdapter();
        }
    }
    /**
     * Shows the message in place of the progress bar, together with the retry button.
     */
    private void showTextMessage(String message){
        progressBar.setVisibility(View.GONE);
        textViewResult.setVisibility(View.VISIBLE);
        textViewResult.setText(message);
        retryBtn.setVisibility(View.VISIBLE);
    }
    private void iniView(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);

        gridLayoutManager = new GridLayoutManager(getActivity() ,3);
        progressBar = view.findViewById(R.id.progressBar);
        textViewResult = view.findViewById(R.id.textViewResult);
        subjectNameTextView = view.findViewById(R.id.subjectNameTextView);
        subjectNameTextView.setText(getActivity().getResources().getString(R.string.assessment));
        recyclerView.setHasFixedSize(true);
        subjectBackgroundView = view.findViewById(R.id.subjectBackgroundView);
        subjectBackgroundView.setBackgroundColor(Color.RED);
        subjectBackgroundView.setVisibility(View.VISIBLE);
        avatarImageView = view.findViewById(R.id.avatarImageView);
        welcomeMessageTextView = view.findViewById(R.id.welcomeMessageTextView);
        // MyApp.getStudent() must return a student here, because its first name is placed between
        // the two greeting strings without a null check.
        welcomeMessageTextView.setText(getActivity().getResources().getString(R.string.assesment_hellow)+" "+ MyApp.getStudent().getFirstName() +" "+getString(R.string.assesment_msg));
        animateView();
        retryBtn = view.findViewById(R.id.retryBtn);
        recyclerView.setLayoutManager(gridLayoutManager);
        // hideViews runs first so the old message and button disappear while getAssessment shows
        // the progress bar.
        retryBtn.setOnClickListener(view12 -> {
            hideViews();
            getAssessment();
        });

    }


    private void  setAdapter(){
        // Every item opens AssesmentStage2Activity; the tapped position is not passed on.
        assesmentsAdapter = new AssesmentsAdapter(getActivity(),0, new OnRecyclerItemClick() {
            @Override
            public void onItemClick(View view, int position) {
                startActivity(new Intent(context ,AssesmentStage2Activity.class));
            }
        } ,assesmentResult);
        recyclerView.setAdapter(assesmentsAdapter);
        recyclerView.setNestedScrollingEnabled(false);


    }
    public void getAssessment() {
        progressBar.setVisibility(View.VISIBLE);
        serverManger.getAssessment(Apis.GET_ASSESMNT,new Object(), new ServerResponse() {
            @Override
            public void onSucess(JSONObject response) {
                assesmentResult = parserManger.assesmentParser(response);

                // A non-zero status is a server error, shown with its own message and a retry
                // button.
                if (assesmentResult.getStatus().getID()!=0)
                          showTextMessage(assesmentResult.getStatus().getErrorMessage());
                else  updateUi();
            }
            @Override
            public void onFailed(JSONObject response) {
                // A failed call is reported with the no-internet text, the same as a missing
                // connection.
                showTextMessage(context.getString(R.string.no_internet));
            }
            @Override
            public void onNoInternetConnection(String message) {
                showTextMessage(message);
            }
            @Override
            public void onAuth() {

            }
            @Override
            public void onDownLoadFile(ResponseBody response) {

            }

            @Override
            public void onConcurentUser() {
                ((BaseActivity)context).concurrentUser();
            }
        });
    }




}
