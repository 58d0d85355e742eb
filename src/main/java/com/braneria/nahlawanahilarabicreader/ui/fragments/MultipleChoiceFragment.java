/*
 * Shows one quiz question's body and its answer options as a vertical list backed by
 * MultipleChoiceAdapter. The question comes in through newInstance, which places it in a static
 * field and in the arguments bundle, and onCreate reloads it from the bundle. A tapped option is
 * judged after two chained delays. A correct answer makes the hosting QuizActivity stop audio and
 * advance, while a wrong one logs a failure and redraws the list. The adapter's isLocked flag is
 * cleared after either outcome.
 */
package com.braneria.nahlawanahilarabicreader.ui.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.braneria.nahlawanahilarabicreader.R;
import com.braneria.nahlawanahilarabicreader.classes.adapters.MultipleChoiceAdapter;
import com.braneria.nahlawanahilarabicreader.listener.OnRecyclerItemClick;
import com.braneria.nahlawanahilarabicreader.model.Question;
import com.braneria.nahlawanahilarabicreader.ui.activites.login.QuizActivity;
import com.braneria.nahlawanahilarabicreader.utilities.Constants;
import com.braneria.nahlawanahilarabicreader.utilities.Util;

public class MultipleChoiceFragment extends BaseFragment implements OnRecyclerItemClick {

    MultipleChoiceAdapter multipleChoiceAdapter;
    /**
     * The question is static and shared by every instance; each instance sets it from its own
     * arguments when it is created, so one recreated after the process was closed has it too.
     */
    static Question question;

    public static MultipleChoiceFragment newInstance(Question question) {
        // Assigned at once as well as through the arguments, so the static field holds the latest
        // question even before onCreate runs.
        MultipleChoiceFragment.question = question;

        Bundle args = new Bundle();
        args.putSerializable("question", question);

        MultipleChoiceFragment fragment = new MultipleChoiceFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments must exist, so the fragment has to be created through newInstance; otherwise
        // getArguments() returns null and this line throws.
        question = (Question) getArguments().getSerializable("question");
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_multiple_choice, container, false);
        initView(view);
        // initView must run first, because updateUI uses the views it finds.
        updateUI();
        return view;
    }


    private RecyclerView recyclerViewLibrary = null;
    TextView questionTextView = null;

    private void updateUI() {

        // Text is set only for a non-empty body; otherwise the TextView keeps its layout text.
        if (question != null && question.getHtmlBody() != null && !question.getHtmlBody().isEmpty())
            questionTextView.setText(question.getHtmlBody());


        recyclerViewLibrary.setHasFixedSize(true);
        // The null check above covers only the text, so this line needs a non-null question with
        // options.
        multipleChoiceAdapter = new MultipleChoiceAdapter(context, question.getOptions(), this);
        recyclerViewLibrary.setLayoutManager(new LinearLayoutManager(getActivity(),
                LinearLayoutManager.VERTICAL, false));
        recyclerViewLibrary.setAdapter(multipleChoiceAdapter);


    }


    private void initView(View view) {
        recyclerViewLibrary = view.findViewById(R.id.recycler_view);
        questionTextView = view.findViewById(R.id.questionTextView);

    }


    @Override
    public void onLogin(boolean isSuccess) {

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

    }


    @Override
    public void onResume() {

        super.onResume();

    }

    @Override
    public void onItemClick(final View v, final int pos) {
        // pos indexes question.getOptions(), the same list the adapter was built from.
        Util.addClickEffect(v);
        // The outer 100 ms delay plus QUIZ_DELAY_BETWEEN_QUESTiONS sets the total wait before the
        // answer is judged.
        new Handler().postDelayed(new Runnable() {
            public void run() {

                // Give the adapter time to show the chosen answer before moving on
                new Handler().postDelayed(new Runnable() {
                    public void run() {


                        // The context must be a QuizActivity, or these casts fail. A correct
                        // answer stops audio before moving to the next question.
                        if (question.getOptions().get(pos).isCorrectAnswer()) {
                            ((QuizActivity) context).stopAudio();
                            ((QuizActivity) context).goToNextQuestion();
                        } else {
                            ((QuizActivity) context).logFailure();
                            // Rebinds every row after a wrong answer.
                            multipleChoiceAdapter.notifyDataSetChanged();


                        }

                        // Cleared in both branches, so the list accepts taps again after either
                        // outcome.
                        multipleChoiceAdapter.isLocked = false;


                    }
                }, Constants.QUIZ_DELAY_BETWEEN_QUESTiONS);

            }
        }, 100);
    }
}
