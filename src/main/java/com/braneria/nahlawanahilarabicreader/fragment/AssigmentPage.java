/*
 * Fragment for an assignment view. It builds a green subject banner titled with the assignment
 * string, a greeting with the student's first name, an avatar picked on each resume, and a
 * vertical RecyclerView. iniView wires all views once per onCreateView and starts the greeting
 * animation. The progress bar, result text and retry button are toggled as a group by hideViews
 * and showTextMessage, and pressing retry only hides them.
 */
package com.braneria.nahlawanahilarabicreader.fragment;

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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.braneria.nahlawanahilarabicreader.MyApp;
import com.braneria.nahlawanahilarabicreader.R;
import com.braneria.nahlawanahilarabicreader.classes.adapters.AssesmentsAdapter;
import com.braneria.nahlawanahilarabicreader.classes.adapters.AssigmentAdapter;
import com.braneria.nahlawanahilarabicreader.utilities.Constants;
import com.braneria.nahlawanahilarabicreader.views.MyBounceInterpolator;

public class AssigmentPage extends BaseFragment {
    private RecyclerView recyclerView;
    private AssesmentsAdapter assesmentsAdapter;

    private ProgressBar progressBar;
    private TextView textViewResult;
    LinearLayoutManager gridLayoutManager;
    Button retryBtn;


    private ImageView avatarImageView ;


    TextView subjectNameTextView;
    TextView welcomeMessageTextView ;
    RelativeLayout subjectBackgroundView;


    @Override
    public void onLogin(boolean truth) {

    }

    private int pageNo = 0;
    AssigmentAdapter assigmentAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_assignment, container, false);

        iniView(view);

        if (savedInstanceState != null) {
            updateUi();
        }

        return view;
    }







    /**
     * Hides all three status views. showTextMessage is the counterpart: it hides the progress bar
     * and shows the text and the retry button.
     */
    private void hideViews() {
        progressBar.setVisibility(View.GONE);
        textViewResult.setVisibility(View.GONE);
        retryBtn.setVisibility(View.GONE);
    }





    @Override
    public void onResume() {
        super.onResume();
        // Evaluated in onResume, so an avatar change made elsewhere shows when the fragment
        // returns. Only Constants.NAHIL picks the nahil image; any other ID, or a null student,
        // gets the nahla image.
        if(student != null && student.getAvatarID()== Constants.NAHIL){
            avatarImageView.setImageResource(R.drawable.nahil_dashboard);
        }
        else{
            avatarImageView.setImageResource(R.drawable.nahla_browse);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    void animateView() {
        // The amplitude and frequency go to MyBounceInterpolator to shape the bounce_center
        // animation. The start offset of 200 delays the animation by 200 ms after startAnimation
        // is called.
        final double amplitude = 0.2;
        final double frequency = 50.0;

        MyBounceInterpolator interpolator = new MyBounceInterpolator(amplitude, frequency);
        Animation myAnim = AnimationUtils.loadAnimation(context, R.anim.bounce_center);
        myAnim.setInterpolator(interpolator);
        myAnim.setStartOffset(200);
        welcomeMessageTextView.startAnimation(myAnim);


    }

    private void showTextMessage(String text) {
        progressBar.setVisibility(View.GONE);
        textViewResult.setVisibility(View.VISIBLE);
        textViewResult.setText(text);
        retryBtn.setVisibility(View.VISIBLE);
    }

    private void iniView(View view) {
        recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setAdapter(assesmentsAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Tells RecyclerView that adapter changes do not alter its own size, so it can skip a full
        // relayout when items change.
        recyclerView.setHasFixedSize(true);
        progressBar = view.findViewById(R.id.progressBar);
        textViewResult = view.findViewById(R.id.textViewResult);
        subjectNameTextView = view.findViewById(R.id.subjectNameTextView);
        subjectNameTextView.setText(getActivity().getResources().getString(R.string.assignment));
        subjectBackgroundView = view.findViewById(R.id.subjectBackgroundView);
        subjectBackgroundView.setBackgroundColor(Color.GREEN);
        subjectBackgroundView.setVisibility(View.VISIBLE);

        avatarImageView = view.findViewById(R.id.avatarImageView);


        welcomeMessageTextView = view.findViewById(R.id.welcomeMessageTextView);
        // The name follows the hey string after a space, but have_assignment is appended with no
        // separator, so any spacing must come from that string resource.
        welcomeMessageTextView.setText(getActivity().getResources().getString(R.string.hey) + " " + MyApp.getStudent().getFirstName() + getString(R.string.have_assignment));

       animateView();

       retryBtn = view.findViewById(R.id.retryBtn);
       // The retry click only calls hideViews; it sends no request and does not touch the list.
       retryBtn.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               hideViews();
           }
       });
    }







    /**
     * Rebinds the list to assesmentsAdapter. Turning off nested scrolling stops the RecyclerView
     * from taking part in nested scrolling with a scrolling parent.
     */
    private void setAdapter() {

        recyclerView.setAdapter(assesmentsAdapter);
        recyclerView.setNestedScrollingEnabled(false);

    }


    private void updateUi() {

    }
}
