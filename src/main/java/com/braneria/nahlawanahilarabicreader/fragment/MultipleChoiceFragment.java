/*
 * Shows one multiple-choice quiz question, with its HTML body in a text view and its options in a
 * vertical RecyclerView backed by MultipleChoiceAdapter. The question arrives through newInstance,
 * both as a serializable argument and in a static field that onCreate refreshes from that
 * argument. Tapping an option plays the click effect and, after 100 ms plus 2 s, either advances
 * the host QuizActivity or logs a failure and redraws the list. The host must be a QuizActivity,
 * because the context is cast to it.
 */
package com.braneria.nahlawanahilarabicreader.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.braneria.nahlawanahilarabicreader.R;
import com.braneria.nahlawanahilarabicreader.activity.QuizActivity;
import com.braneria.nahlawanahilarabicreader.classes.adapters.MultipleChoiceAdapter;
import com.braneria.nahlawanahilarabicreader.listener.OnRecyclerItemClick;
import com.braneria.nahlawanahilarabicreader.model.Question;
import com.braneria.nahlawanahilarabicreader.utilities.Util;

public class MultipleChoiceFragment extends BaseFragment implements OnRecyclerItemClick {


    private RecyclerView recyclerViewLibrary = null;
    TextView questionTextView = null;
    MultipleChoiceAdapter multipleChoiceAdapter;

    /**
     * Static, so every instance shares the last question passed to newInstance; each instance sets
     * it from its own arguments when it is created, so one recreated later has it too.
     */
    static Question question;

    public static MultipleChoiceFragment newInstance(Question question) {
        MultipleChoiceFragment.question = question;
        Bundle args = new Bundle();
        // The Bundle copy is what onCreate reads back, so the question is there even when the
        // framework rebuilds this fragment without calling newInstance.
        args.putSerializable("question", question);
        MultipleChoiceFragment fragment = new MultipleChoiceFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before onCreateView, so updateUI works on this instance's question.
        question = (Question) getArguments().getSerializable("question");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_multiple_choice, container, false);
        initView(view);
        updateUI();
        return view;
    }


    /**
     * Update all UI views
     */
    private void updateUI() {
        // The body is set only when present and non-empty; otherwise the text view keeps its
        // layout text. The options below are read without a null check, so question has to be set
        // by this point.
        if (question != null && question.getHtmlBody()!= null && !question.getHtmlBody().isEmpty()) {
            questionTextView.setText(question.getHtmlBody());
        }

        //if the item recycler is static.
        recyclerViewLibrary.setHasFixedSize(true);
        // context comes from BaseFragment, and this fragment is the OnRecyclerItemClick that
        // receives option taps.
        multipleChoiceAdapter = new MultipleChoiceAdapter(context, question.getOptions(), this);
        //set data and list adapter
        RecyclerView.LayoutManager mLayoutManagerLibraryList = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerViewLibrary.setLayoutManager(mLayoutManagerLibraryList);
        recyclerViewLibrary.setAdapter(multipleChoiceAdapter);
    }

    /**
     * initialize all xml views
     *
     * @param view to access and initialize the view with it.
     */
    private void initView(View view) {
        recyclerViewLibrary = view.findViewById(R.id.recycler_view);
        questionTextView = view.findViewById(R.id.questionTextView);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }


    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onItemClick(View v, final int pos) {
        Util.addClickEffect(v);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Worked timing: the tap effect starts at 0 ms, the inner delay is
                        // scheduled at 100 ms, and the chosen option is checked at about 2100 ms.
                        // A correct option stops audio and moves on; a wrong one logs the failure
                        // and notifies the adapter so every row is redrawn.
                        if (question.getOptions().get(pos).isCorrectAnswer()) {

                            ((QuizActivity) context).stopAudio();
                            ((QuizActivity) context).goToNextQuestion();
                        } else {
                            ((QuizActivity) context).logFailure();
                            multipleChoiceAdapter.notifyDataSetChanged();
                        }
                        // The adapter's isLocked flag is cleared after either outcome, once the
                        // 2.1 s wait is over.
                        multipleChoiceAdapter.isLocked = false;
                    }
                }, 2000);
            }
        }, 100);
    }

    @Override
    public void onLogin(boolean countinueCall) {

    }

}
