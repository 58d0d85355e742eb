/*
 * Builds the assignment screen. It has a green subject bar, a greeting with the student's first
 * name that bounces in, an avatar picked on resume, and a RecyclerView, plus a progress bar,
 * result text and retry button used for status messages. iniView creates all views when the view
 * is inflated. showTextMessage swaps the progress bar for a message and the retry button, and
 * retry hides all three again.
 */
package com.braneria.nahlawanahilarabicreader.ui.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.braneria.nahlawanahilarabicreader.MyApp;
import com.braneria.nahlawanahilarabicreader.R;
import com.braneria.nahlawanahilarabicreader.classes.adapters.AssesmentsAdapter;
import com.braneria.nahlawanahilarabicreader.classes.adapters.AssigmentAdapter;
import com.braneria.nahlawanahilarabicreader.utilities.Constants;
import com.braneria.nahlawanahilarabicreader.views.MyBounceInterpolator;

public class AssigmentPage extends BaseFragment {
    AssigmentAdapter assigmentAdapter;
    AssesmentsAdapter assesmentsAdapter;
    ProgressBar progressBar;
    TextView welcomeMessageTextView;
    TextView subjectNameTextView;
    RelativeLayout subjectBackgroundView;
    Button retryBtn;
    TextView textViewResult;
    LinearLayoutManager gridLayoutManager;
    RecyclerView recyclerView;
    int pageNo = 0;
    ImageView avatarImageView;


    public AssigmentPage() {
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_assignment, container, false);
        iniView(v);
        if (savedInstanceState != null) {

            // Runs only on recreation, after iniView has created the views.
            updateUi();
        }

        return v;
    }

    private void hideViews() {
        progressBar.setVisibility(View.GONE);
        textViewResult.setVisibility(View.GONE);
        retryBtn.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();


        // The Nahil image is used only when the student's avatar ID equals Constants.NAHIL; any
        // other ID, or no student, shows the Nahla image. It is re-evaluated on every resume.
        if (student != null) {
            if (student.getAvatarID() == Constants.NAHIL) {
                avatarImageView.setImageResource(R.drawable.nahil_dashboard);
            } else avatarImageView.setImageResource(R.drawable.nahla_browse);

        } else avatarImageView.setImageResource(R.drawable.nahla_browse);

    }


    @Override
    public void onSaveInstanceState(Bundle outState) {

        super.onSaveInstanceState(outState);
    }


    void animateView() {

        // These height and frequency values are passed to MyBounceInterpolator, which shapes the
        // bounce_center animation.
        double animationHeight = 0.2;
        double animationFrequency = 50;
        MyBounceInterpolator interpolator = new MyBounceInterpolator(animationHeight, animationFrequency);
        Animation myAnim = android.view.animation.AnimationUtils.loadAnimation(context, R.anim.bounce_center);
        myAnim.setInterpolator(interpolator);
        // The animation starts 200 ms after it is launched, so the greeting bounces just after the
        // screen appears.
        myAnim.setStartOffset(200);
        welcomeMessageTextView.startAnimation(myAnim);
    }


    /**
     * Switches to the message state: the progress bar is hidden, the text is shown, and retry is
     * offered.
     */
    private void showTextMessage(String msg) {
        progressBar.setVisibility(View.GONE);
        textViewResult.setVisibility(View.VISIBLE);
        textViewResult.setText(msg);
        retryBtn.setVisibility(View.VISIBLE);
    }


    private void iniView(View v) {

        recyclerView = (RecyclerView) v.findViewById(R.id.recycler_view);
        recyclerView.setAdapter(assesmentsAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Tells RecyclerView that adapter changes do not alter its own size, so it can skip a full
        // relayout when items change.
        recyclerView.setHasFixedSize(true);
        progressBar = v.findViewById(R.id.progressBar);
        textViewResult = v.findViewById(R.id.textViewResult);
        subjectNameTextView = v.findViewById(R.id.subjectNameTextView);
        // The subject bar always shows the assignment title on a green background.
        subjectNameTextView.setText(getActivity().getResources().getString(R.string.assignment));
        subjectBackgroundView = v.findViewById(R.id.subjectBackgroundView);
        subjectBackgroundView.setBackgroundColor(Color.GREEN);
        subjectBackgroundView.setVisibility(View.VISIBLE);
        avatarImageView=v.findViewById(R.id.avatarImageView);
        welcomeMessageTextView=v.findViewById(R.id.welcomeMessageTextView);
        // Built from the hey string, a space and the first name from MyApp, with the
        // have_assignment string appended directly after the name.
        welcomeMessageTextView.setText(getActivity().getResources().getString(R.string.hey) + " " + MyApp.getStudent().getFirstName() + getString(R.string.have_assignment));
        animateView();
        retryBtn = v.findViewById(R.id.retryBtn);
        retryBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retry only hides the progress bar, message and button; it starts no request.
                hideViews();
            }
        });
    }

    private void setAdapter() {
        recyclerView.setAdapter(assesmentsAdapter);
        // With nested scrolling off, the list moves with its scrolling parent instead of scrolling
        // on its own.
        recyclerView.setNestedScrollingEnabled(false);
    }

    @Override
    public void onLogin(boolean login) {

    }

    private void updateUi() {
    }
}
