/*
 * Runs one fill-the-gaps quiz question: the student drags word options from a grid into an answer
 * row, then taps finish to have them checked. newInstance passes the question through a static
 * field; onCreateView copies it into tempQuestion, which is saved in the instance state for
 * recreation. The chosen answers live in QuizActivity.optionList, shared with the activity. Finish
 * needs at least as many answers as there are correct options, shows each answer's status, then
 * after a delay either moves to the next question or logs a failure and unlocks.
 */
package com.braneria.nahlawanahilarabicreader.ui.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.braneria.nahlawanahilarabicreader.R;
import com.braneria.nahlawanahilarabicreader.dragdroprecyclerviews.FillTheGapsListAdapter;
import com.braneria.nahlawanahilarabicreader.dragdroprecyclerviews.Listener;
import com.braneria.nahlawanahilarabicreader.listener.OnRecyclerItemClick;
import com.braneria.nahlawanahilarabicreader.model.Option;
import com.braneria.nahlawanahilarabicreader.model.Question;
import com.braneria.nahlawanahilarabicreader.ui.activites.login.QuizActivity;
import com.braneria.nahlawanahilarabicreader.utilities.Constants;
import com.braneria.nahlawanahilarabicreader.utilities.Registry;
import com.braneria.nahlawanahilarabicreader.utilities.Util;

public class FillTheGapsFragment extends BaseFragment implements View.OnClickListener, Listener, OnRecyclerItemClick {

    RecyclerView optionsRecyclerView;
    RecyclerView answersRecyclerView;
    FillTheGapsListAdapter optionsListAdapter;
    FillTheGapsListAdapter answersListAdapter;
    TextView tvEmptyListTop;
    TextView tvEmptyListBottom;
    Question tempQuestion;
    int countNumberOfCorrectAnswer = 0;
    /**
     * Set by newInstance and read only when there is no saved state, so the most recent
     * newInstance call decides which question a new fragment shows.
     */
    static Question question;
    Button finishButton;
    boolean isLocked = false;

    public static FillTheGapsFragment newInstance(Question mQuestion) {
        question = mQuestion;
        // The bundle stays empty; the question does not travel in the arguments.
        Bundle bundle = new Bundle();
        FillTheGapsFragment fragment = new FillTheGapsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onLogin(boolean isSuccess) {

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saving tempQuestion lets a recreated fragment restore its own question instead of
        // whatever the static field then holds.
        outState.putSerializable("tempQuestion", tempQuestion);
        super.onSaveInstanceState(outState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        View view = inflater.inflate(R.layout.fragment_fill_the_gaps, container, false);
        // On first creation a question already held by this instance is kept; otherwise the static
        // one is taken.
        if (bundle == null) {
            if (tempQuestion == null)
                tempQuestion = question;
        } else {
            tempQuestion = (Question) bundle.getSerializable("tempQuestion");
        }
        // tempQuestion must be non-null from here on, since its options are read immediately.
        Log.d("tempQuestion", "" + tempQuestion.getOptions().size());

        optionsRecyclerView = (RecyclerView) view.findViewById(R.id.optionsRecyclerView);
        answersRecyclerView = (RecyclerView) view.findViewById(R.id.answersRecyclerView);
        tvEmptyListTop = (TextView) view.findViewById(R.id.tvEmptyListTop);
        tvEmptyListBottom = (TextView) view.findViewById(R.id.tvEmptyListBottom);
        finishButton = (Button) view.findViewById(R.id.finishButton);

        // The stored language defaults to "ar"; Arabic gets the Arabic finish image and any other
        // value gets the English one.
        if (Registry.getValue(context, Constants.LANGUAGE, "ar").equalsIgnoreCase("ar")) {
            finishButton.setBackground(context.getResources().getDrawable(R.drawable.finishar));
        } else {
            finishButton.setBackground(context.getResources().getDrawable(R.drawable.finishen));

        }

        finishButton.setOnClickListener(this);
        tvEmptyListTop.setMovementMethod(new ScrollingMovementMethod());
        initOptionsRecyclerView();
        initAnswersRecyclerView();

        // Example: five options, two of them marked correct, gives 2, so finish asks for at least
        // two chosen words.
        countNumberOfCorrectAnswer = 0;
        for (int i = 0; i < tempQuestion.getOptions().size(); i++) {
            if (tempQuestion.getOptions().get(i).isCorrectAnswer()) {
                countNumberOfCorrectAnswer = countNumberOfCorrectAnswer + 1;
            }
        }
        // Answers may already be in the shared list, so the bottom empty label follows its size
        // rather than starting visible.
        if (QuizActivity.optionList.size() > 0) {
            tvEmptyListBottom.setVisibility(View.GONE);
        } else {
            tvEmptyListBottom.setVisibility(View.VISIBLE);
        }
        return view;
    }

    private void initOptionsRecyclerView() {
        // Three columns, or four on a tablet in landscape.
        int coulmn = 3;
        if (Util.isTablet(context) && !Util.isOrientationPortrait(context)) {
            coulmn = 4;
        }
        optionsRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), coulmn));
        optionsListAdapter = new FillTheGapsListAdapter(context, tempQuestion.getOptions(), this, this);
        optionsRecyclerView.setAdapter(optionsListAdapter);
        // The empty label also accepts drops, since setEmptyListTop hides the grid when it has no
        // items.
        tvEmptyListTop.setOnDragListener(optionsListAdapter.getDragInstance());
        optionsRecyclerView.setOnDragListener(optionsListAdapter.getDragInstance());
    }

    private void initAnswersRecyclerView() {
        answersRecyclerView.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        answersRecyclerView.setLayoutManager(mLayoutManager);
        answersRecyclerView.setNestedScrollingEnabled(false);
        // Backed by the activity's shared list, so answers placed here are the ones the activity
        // holds.
        answersListAdapter = new FillTheGapsListAdapter(context, QuizActivity.optionList, this, this);
        // Only answers show a remove icon, which onItemClick uses to send an option back.
        answersListAdapter.displayRemoveIcon = true;
        answersRecyclerView.setAdapter(answersListAdapter);
        tvEmptyListBottom.setOnDragListener(answersListAdapter.getDragInstance());
        answersRecyclerView.setOnDragListener(answersListAdapter.getDragInstance());
    }

    @Override
    public void onFinishDrop(Option option) {

    }

    @Override
    public void onFinishDrop() {

    }

    @Override
    public void setEmptyListTop(boolean value) {
        // Swaps the empty label and the grid so only one of them is visible.
        tvEmptyListTop.setVisibility(value ? View.VISIBLE : View.GONE);
        optionsRecyclerView.setVisibility(value ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setEmptyListBottom(boolean value) {
        // The visibility set from value is replaced straight away by one based on optionList's
        // size, and the answer row always stays visible.
        tvEmptyListBottom.setVisibility(value ? View.VISIBLE : View.GONE);
        if (QuizActivity.optionList.size() > 0) {
            tvEmptyListBottom.setVisibility(View.GONE);
        } else {
            tvEmptyListBottom.setVisibility(View.VISIBLE);
        }
        answersRecyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.finishButton) {

            // isLocked is set while a result is on screen. A tap in that state is ignored.
            if (isLocked) {
                return;
            } else {
                // Too few answers only shows a "please select N words" message without locking.
                if (answersListAdapter.getItemCount() < countNumberOfCorrectAnswer) {
                    ((QuizActivity) context).showMessage(getResources().getString(R.string.please_select) + " " + countNumberOfCorrectAnswer
                            + " " + getResources().getString(R.string.words));
                } else {
                    isLocked = true;
                    // Locks further taps and shows each answer's correct or wrong status.
                    answersListAdapter.displayOptionStatus = true;
                    answersListAdapter.notifyDataSetChanged();
                    // show the answer status briefly before checking the result
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Passing requires every chosen answer to be correct; with two correct
                            // options, choosing three always includes a wrong one and fails.
                            boolean mIsFinish = true;
                            for (Option option : answersListAdapter.getOptions()) {
                                if (!option.isCorrectAnswer()) {
                                    mIsFinish = false;
                                    break;
                                }
                            }
                            if (mIsFinish) {
                                ((QuizActivity) context).stopAudio();
                                ((QuizActivity) context).goToNextQuestion();
                            } else {
                                ((QuizActivity) context).logFailure();
                                // After a failure the lock and status marks are cleared so the
                                // answers can be rearranged.
                                isLocked = false;
                                answersListAdapter.displayOptionStatus = false;
                                answersListAdapter.notifyDataSetChanged();
                            }
                        }
                    }, Constants.QUIZ_DELAY_BETWEEN_QUESTiONS);
                }
            }
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // The remove icon moves that answer back into the options grid, shows the grid again, and
        // shows the bottom label once no answers remain.
        if (view.getId() == R.id.removeImageView) {
            setEmptyListTop(false);
            optionsListAdapter.addItem(answersListAdapter.removeItem(position));
            optionsListAdapter.notifyDataSetChanged();
            answersListAdapter.notifyDataSetChanged();
            if (answersListAdapter.getItemCount() == 0) {
                setEmptyListBottom(true);
            }

        }

    }
}
