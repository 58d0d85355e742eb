/*
 * Loads the assessment list from the server and shows it as a grid, or shows a message with a
 * retry button. onCreateView sets up the views first, then either fetches or reuses the result
 * saved under "assesment". updateUi chooses between the server's error text, an empty-list message
 * and the grid. The single assesmentResult field feeds the adapter, the saved state and the
 * restore path, so whatever getAssessment stores is what a restore shows.
 */
package com.braneria.nahlawanahilarabicreader.ui.fragments;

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
import com.braneria.nahlawanahilarabicreader.classes.adapters.AssesmentsAdapter;
import com.braneria.nahlawanahilarabicreader.listener.OnRecyclerItemClick;
import com.braneria.nahlawanahilarabicreader.listener.ServerResponse;
import com.braneria.nahlawanahilarabicreader.model.AssesmentResult;
import com.braneria.nahlawanahilarabicreader.ui.activites.login.BaseActivity;
import com.braneria.nahlawanahilarabicreader.utilities.Apis;
import com.braneria.nahlawanahilarabicreader.utilities.Constants;
import com.braneria.nahlawanahilarabicreader.views.MyBounceInterpolator;

import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * Shows the assessment list in a three-column grid. It loads from the server on a fresh start or
 * when no result was saved, and is restored from saved state under "assesment" otherwise.
 */
public class AssesmentFragment extends BaseFragment {

    AssesmentResult assesmentResult;
    GridLayoutManager gridLayoutManager;
    AssesmentsAdapter assesmentsAdapter;
    RecyclerView recyclerView;
    ProgressBar progressBar;
    TextView subjectNameTextView;
    TextView textViewResult;
    RelativeLayout subjectBackgroundView;
    Button retryBtn;

    public AssesmentFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_assignment, container, false);
        // getAssessment and updateUi touch progressBar, textViewResult and retryBtn, so the views
        // must be looked up first.
        iniView(view);
        // On restore, a saved result is shown; none is saved while the fetch runs or after it failed.
        if (savedInstanceState == null) {
            getAssessment();
        } else {
            assesmentResult = (AssesmentResult) savedInstanceState.getSerializable("assesment");
            if (assesmentResult == null) getAssessment();
            else updateUi();
        }


        return view;
    }

    /**
     * Returns the screen to a blank state. Retry calls it so the old message disappears while
     * getAssessment shows the spinner.
     */
    private void hideViews() {
        progressBar.setVisibility(View.GONE);
        textViewResult.setVisibility(View.GONE);
        retryBtn.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // An avatar ID equal to NAHIL shows the Nahil image; any other ID, or no inherited
        // student, shows the Nahla image. Running on each resume picks up a change made while the
        // screen was away.
        if (student != null && student.getAvatarID() == Constants.NAHIL) {
            avatarImageView.setImageResource(R.drawable.nahil_dashboard);
        } else {
            avatarImageView.setImageResource(R.drawable.nahla_browse);

        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putSerializable("assesment", assesmentResult);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onLogin(boolean isLogin) {

    }

    ImageView avatarImageView;
    TextView welcomeMessageTextView;

    void animateView() {
        // Bounce the welcome message in
        MyBounceInterpolator interpolator = new MyBounceInterpolator(0.2, 50);
        Animation myAnim = AnimationUtils.loadAnimation(context, R.anim.bounce_center);
        myAnim.setInterpolator(interpolator);
        // The bounce begins 200 ms after the animation starts.
        myAnim.setStartOffset(200);
        welcomeMessageTextView.startAnimation(myAnim);
    }

    private void updateUi() {
        // A non-zero status ID shows the server's error text with the retry button.
        if (assesmentResult.getStatus().getID() != Constants.SUCCESS) {
            showTextMessage(assesmentResult.getStatus().getErrorMessage());
        } else if (assesmentResult.getData() == null || assesmentResult.getData().size() == 0) {
            showTextMessage(getActivity().getResources().getString(R.string.empty_assesment));
            retryBtn.setVisibility(View.GONE);
        } else {
            hideViews();
            setAdapter();
        }
    }

    /**
     * Always shows the retry button; callers that do not want it hide it afterwards.
     */
    private void showTextMessage(String text) {
        progressBar.setVisibility(View.GONE);
        textViewResult.setVisibility(View.VISIBLE);
        textViewResult.setText(text);
        retryBtn.setVisibility(View.VISIBLE);

    }

    private void iniView(View view) {
        recyclerView = view.findViewById(R.id.recycler_view);
        // Three items per row.
        gridLayoutManager = new GridLayoutManager(getActivity(), 3);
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
        // The greeting puts the student's first name between two strings, so MyApp.getStudent()
        // must return a student here.
        String message = getActivity().getResources().getString(R.string.assesment_hellow) + " " + MyApp.getStudent().getFirstName() + " " + getString(R.string.assesment_msg);
        welcomeMessageTextView.setText(message);
        animateView();
        retryBtn = view.findViewById(R.id.retryBtn);
        recyclerView.setLayoutManager(gridLayoutManager);
        retryBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideViews();
                getAssessment();
            }
        });

    }


    private void setAdapter() {
        // Every item opens AssesmentStage2Activity; pos is not used, so the new screen is not told
        // which item was tapped.
        assesmentsAdapter = new AssesmentsAdapter(getActivity(), 0, new OnRecyclerItemClick() {
            @Override
            public void onItemClick(View view, int pos) {
                startActivity(new Intent(context, AssesmentStage2Activity.class));
            }
        }, assesmentResult);
        recyclerView.setAdapter(assesmentsAdapter);
        recyclerView.setNestedScrollingEnabled(false);
    }

    public void getAssessment() {
        // The spinner stays until showTextMessage or hideViews, through updateUi, hides it.
        progressBar.setVisibility(View.VISIBLE);
        // The request body is a plain empty Object.
        serverManger.getAssessment(Apis.GET_ASSESMNT, new Object(), new ServerResponse() {
            @Override
            public void onSucess(JSONObject response) {

                // Stored before the status check, so an error result is also saved. A later
                // restore shows its error through updateUi's first branch.
                assesmentResult = parserManger.assesmentParser(response);
                if (assesmentResult.getStatus().getID() != Constants.SUCCESS) {
                    showTextMessage(assesmentResult.getStatus().getErrorMessage());
                } else {
                    updateUi();

                }
            }

            @Override
            public void onFailed(JSONObject error) {
                // A server failure shows the no-internet text. A missing connection shows the text
                // that the callback supplies instead.
                showTextMessage(context.getString(R.string.no_internet));


            }

            @Override
            public void onNoInternetConnection(String error) {
                showTextMessage(error);

            }

            @Override
            public void onAuth() {

            }

            @Override
            public void onDownLoadFile(ResponseBody response) {

            }

            @Override
            public void onConcurentUser() {
                ((BaseActivity) context).concurrentUser();
            }
        });
    }


}
