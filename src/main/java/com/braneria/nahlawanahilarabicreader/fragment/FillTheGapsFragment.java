/*
 * Runs a fill-the-gaps quiz question: the question's options sit in a grid at the top, and the
 * student drags them into a horizontal answer strip at the bottom. The question arrives through
 * the static field set by newInstance and is kept in tempQuestion, which survives recreation
 * through the saved state. The answer strip is backed by QuizActivity.optionList, so the chosen
 * answers live in the activity rather than in this fragment. The finish button shows each placed
 * option's status for two seconds and then either advances the quiz or logs a failure and unlocks
 * for another try.
 */
package com.braneria.nahlawanahilarabicreader.fragment;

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
import com.braneria.nahlawanahilarabicreader.activity.QuizActivity;
import com.braneria.nahlawanahilarabicreader.dragdroprecyclerviews.FillTheGapsListAdapter;
import com.braneria.nahlawanahilarabicreader.dragdroprecyclerviews.Listener;
import com.braneria.nahlawanahilarabicreader.listener.OnRecyclerItemClick;
import com.braneria.nahlawanahilarabicreader.model.Option;
import com.braneria.nahlawanahilarabicreader.model.Question;
import com.braneria.nahlawanahilarabicreader.utilities.Constants;
import com.braneria.nahlawanahilarabicreader.utilities.Registry;
import com.braneria.nahlawanahilarabicreader.utilities.Util;

public class FillTheGapsFragment extends BaseFragment implements View.OnClickListener, Listener, OnRecyclerItemClick {

    /**
     * Static, so all instances share it and it holds only the question from the latest newInstance
     * call; each fragment takes the reference into tempQuestion when its view is first created.
     */
    static Question question;
    Question tempQuestion;
    // adapter for remaining options
    FillTheGapsListAdapter optionsListAdapter;
    // adapter for answers selected from optionsRecyclerView
    FillTheGapsListAdapter answersListAdapter;
    // list of options recycler view
    RecyclerView optionsRecyclerView;
    // list of answers recycler view
    RecyclerView answersRecyclerView;
    TextView tvEmptyListTop;
    TextView tvEmptyListBottom;
    Button finishButton;
    /**
     * Counted in onCreateView from the options flagged correct; it is how many words the student
     * must place before finishing.
     */
    int countNumberOfCorrectAnswer = 0; // number of correct options in the question
    /**
     * Set while the two-second check is pending, so repeated taps on finish are ignored.
     */
    boolean isLocked = false;

    public FillTheGapsFragment() {

    }

    /**
     * The question travels through the static field, and the arguments bundle stays empty. A
     * fragment shows whichever question was passed most recently when its view is first created.
     */
    public static FillTheGapsFragment newInstance(Question q) {
        question = q;
        Bundle args = new Bundle();
        FillTheGapsFragment fragment = new FillTheGapsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // putSerializable needs Question to be Serializable; this saved copy is what onCreateView
        // restores after the fragment is recreated.
        outState.putSerializable("tempQuestion", tempQuestion);
        super.onSaveInstanceState(outState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fill_the_gaps, container, false);

        // retrieve our instance state
        if (savedInstanceState == null) {
            // On first creation, tempQuestion takes the static question only if it is not already
            // set, so a view rebuilt on the same instance keeps its question. After recreation it
            // comes from the bundle instead.
            if (tempQuestion == null)
                tempQuestion = question;
        } else {
            tempQuestion = (Question) savedInstanceState.getSerializable("tempQuestion");
        }

        // tempQuestion must be non-null by this point, since this line dereferences it.
        Log.d("tempQuestion", "" + tempQuestion.getOptions().size());

        optionsRecyclerView = view.findViewById(R.id.optionsRecyclerView);
        answersRecyclerView = view.findViewById(R.id.answersRecyclerView);
        tvEmptyListTop = view.findViewById(R.id.tvEmptyListTop);
        tvEmptyListBottom = view.findViewById(R.id.tvEmptyListBottom);
        finishButton = view.findViewById(R.id.finishButton);
        // The finish button image follows the stored language, which defaults to Arabic when none
        // is saved.
        if (Registry.getValue(context, Constants.LANGUAGE, "ar").equalsIgnoreCase("ar"))
            finishButton.setBackground(context.getResources().getDrawable(R.drawable.finishar));
        else
            finishButton.setBackground(context.getResources().getDrawable(R.drawable.finishen));
        finishButton.setOnClickListener(this);

        tvEmptyListTop.setMovementMethod(new ScrollingMovementMethod());

        initOptionsRecyclerView();
        initAnswersRecyclerView();

        countNumberOfCorrectAnswer = 0;
        // For example, options flagged correct, wrong, correct give a count of 2, so finish asks
        // for 2 words.
        for (int i = 0; i < tempQuestion.getOptions().size(); i++)
            if (tempQuestion.getOptions().get(i).isCorrectAnswer())
                countNumberOfCorrectAnswer++;
        // The bottom label follows the shared answer list, which may already hold items when the
        // view is created.
        if (QuizActivity.optionList.size() > 0)
            tvEmptyListBottom.setVisibility(View.GONE);
        else
            tvEmptyListBottom.setVisibility(View.VISIBLE);

        return view;
    }

    private void initOptionsRecyclerView() {
        // Three columns, or four on a tablet in landscape.
        int columns = 3;

        if (Util.isTablet(context) && !Util.isOrientationPortrait(context)) // tablet landscape
        {
            columns = 4;
        }
        optionsRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), columns));

        // Each list takes its drag listener from its own adapter. The empty-list label gets the
        // same listener, so drops still land when the grid is hidden.
        optionsListAdapter = new FillTheGapsListAdapter(context, tempQuestion.getOptions(), this, this);
        optionsRecyclerView.setAdapter(optionsListAdapter);
        // give the top list drag listener
        tvEmptyListTop.setOnDragListener(optionsListAdapter.getDragInstance());
        optionsRecyclerView.setOnDragListener(optionsListAdapter.getDragInstance());
    }

    private void initAnswersRecyclerView() {
        // It always being used as horizontal view
        answersRecyclerView.setHasFixedSize(true);
        answersRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        answersRecyclerView.setNestedScrollingEnabled(false);

        answersListAdapter = new FillTheGapsListAdapter(context, QuizActivity.optionList, this, this); // shared array among all questions
        // Only the answer strip shows a remove icon; taps on it come back through onItemClick.
        answersListAdapter.displayRemoveIcon = true;
        answersRecyclerView.setAdapter(answersListAdapter);
        // add drag listener to bottom list as well
        tvEmptyListBottom.setOnDragListener(answersListAdapter.getDragInstance());
        answersRecyclerView.setOnDragListener(answersListAdapter.getDragInstance());
    }

    // set empty list to top list when all dragged to bottom view
    @Override
    public void setEmptyListTop(boolean isEmpty) {
        tvEmptyListTop.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        optionsRecyclerView.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
    }

    // show empty list to bottom list when all moved to the top list
    @Override
    public void setEmptyListBottom(boolean isEmpty) {
        // This assignment is overridden right after. Visibility ends up following whether
        // QuizActivity.optionList has items, whatever isEmpty says, and the answer strip itself
        // stays visible either way.
        tvEmptyListBottom.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        if (QuizActivity.optionList.size() > 0)
            tvEmptyListBottom.setVisibility(View.GONE);
        else
            tvEmptyListBottom.setVisibility(View.VISIBLE);
        answersRecyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.finishButton:


        /*
            fast clicking over finish button, prevent it from queuing
        */
                if (isLocked) {
                    break;
                } else {
                    // The host must be a QuizActivity for these casts. For example, with 3 correct
                    // options and 2 words placed, the message asks for 3 words and nothing is
                    // locked.
                    if (answersListAdapter.getItemCount() < countNumberOfCorrectAnswer) // check number of words rather than correct answers
                    {
                        ((QuizActivity) context).showMessage(getResources().getString(R.string.please_select) + " " + countNumberOfCorrectAnswer + " " + getResources().getString(R.string.words));
                    } else {
                        // Locks before the delayed check. Only a wrong answer releases the lock,
                        // so after a correct one further taps stay ignored.
                        isLocked = true;
                        answersListAdapter.displayOptionStatus = true;
                        answersListAdapter.notifyDataSetChanged(); // show each option's status

                        // The Handler is created on the main thread here, so the check runs there
                        // after 2000 ms while the status marks stay visible.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                boolean isCorrect = true;

                                // Passes only if every placed option is correct. For example, 3
                                // required and 3 placed with one wrong is a failure.
                                for (Option o : answersListAdapter.getOptions()) {
                                    if (o.isCorrectAnswer() == false) {
                                        isCorrect = false;
                                        break;
                                    }
                                }

                                if (isCorrect) {
                                    ((QuizActivity) context).stopAudio();
                                    ((QuizActivity) context).goToNextQuestion();
                                } else {
                                    ((QuizActivity) context).logFailure();
                                    // On failure the lock and status display are undone, so the
                                    // student can rearrange the words and finish again.
                                    isLocked = false;
                                    answersListAdapter.displayOptionStatus = false;
                                    answersListAdapter.notifyDataSetChanged(); // hide option status again
                                }

                            }
                        }, 2000); // post delayed

                    }


                }
                break;
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // Only taps on the remove icon are handled. The option moves from the answer strip back to
        // the options grid, and the grid is made visible first because it may have been emptied.
        if (view.getId() == R.id.removeImageView) {
            setEmptyListTop(false); // will be called to stop display empty list at top
            optionsListAdapter.addItem(answersListAdapter.removeItem(position));

            // notify both adapters
            optionsListAdapter.notifyDataSetChanged();
            answersListAdapter.notifyDataSetChanged();

            // display empty list at bottom when bottom list emptied
            if (answersListAdapter.getItemCount() == 0)
                setEmptyListBottom(true);
        }
    }

    @Override
    public void onFinishDrop() {

    }

    @Override
    public void onFinishDrop(Option option) {

    }

    @Override
    public void onLogin(boolean isSucess) {

    }
}
