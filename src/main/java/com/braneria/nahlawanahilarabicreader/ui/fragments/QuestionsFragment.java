/*
 * Shows one assessment question, with its HTML body in a TextView and its options in a vertical
 * RecyclerView, and records the chosen option in an AnswerObj. Picking an option updates the
 * AnswerObj, the selected flags on that question's options and questionPosition. Pressing next
 * hands the AnswerObj and questionPosition to the static AnswerQuestion callback, or shows a
 * pop-up if no option has been picked. The AnswerObj, the AssessmentDetails and both positions are
 * written to the saved state and read back when the view is recreated.
 */
package com.braneria.nahlawanahilarabicreader.ui.fragments;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.braneria.nahlawanahilarabicreader.R;
import com.braneria.nahlawanahilarabicreader.fragment.AssesmentPopUp;
import com.braneria.nahlawanahilarabicreader.classes.MyButton;
import com.braneria.nahlawanahilarabicreader.classes.adapters.QuestionAdapter;
import com.braneria.nahlawanahilarabicreader.model.AnswerObj;
import com.braneria.nahlawanahilarabicreader.model.AssessmentDetails;
import com.braneria.nahlawanahilarabicreader.model.OptionObj;
import com.braneria.nahlawanahilarabicreader.model.QuestionObj;
import com.braneria.nahlawanahilarabicreader.utilities.Constants;

import java.util.ArrayList;

public class QuestionsFragment extends BaseFragment implements AssesmentPopUp.CloseClick {

    /**
     * Static, so each constructor call replaces the callback for every instance, and it stays set
     * when the fragment is recreated through the no-argument constructor.
     */
    public static AnswerQuestion answerQuestion;
    TextView question;
    RecyclerView answers_rv;
    LinearLayoutManager linearLayoutManager;
    MyButton next;
    /**
     * currentPosition indexes the question inside assessmentDetails; questionPosition is the
     * adapter position of the last picked option, not a question index.
     */
    int currentPosition = 0, questionPosition = 0;
    AnswerObj answerObj;
    AssesmentPopUp assesmentPopUp;
    ArrayList<OptionObj> options;
    QuestionAdapter questionAdapter;
    AssessmentDetails assessmentDetails;

    public QuestionsFragment(int currentPosition, AssessmentDetails assessmentDetails, AnswerQuestion animAnswerQuestion) {
        this.assessmentDetails = assessmentDetails;
        answerQuestion = animAnswerQuestion;
        // The caller's value is one above the list index used here: passing 3 shows question index
        // 2.
        this.currentPosition = currentPosition - 1;
    }

    public QuestionsFragment() {

    }

    @Override
    public void onCloseClick() {
        assesmentPopUp.dismiss();
    }

    @Override
    public void onLogin(boolean isLogin) {

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.question_fragmentlayout, container, false);
        // intView runs first and makes a fresh AnswerObj. On restore, the block below replaces it
        // with the saved one and reads currentPosition already as an index, with no subtraction.
        intView(view, savedInstanceState);
        if (savedInstanceState != null) {
            answerObj = (AnswerObj) savedInstanceState.getSerializable(Constants.OPTIONS);
            assessmentDetails = (AssessmentDetails) savedInstanceState.getSerializable(Constants.ASSESMENT_OBJ);
            currentPosition = savedInstanceState.getInt("currentPosition");
            questionPosition = savedInstanceState.getInt("questionPosition");
        }
        // On restore the question text is set here, because intView ran before assessmentDetails
        // was read from the bundle. The options copied from the restored model keep their selected
        // flags.
        if(savedInstanceState!=null) {
            options = new ArrayList<>();
            options.addAll(assessmentDetails.getQuestions().get(currentPosition).getOptions());
            question.setText(Html.fromHtml(assessmentDetails.getQuestions().get(currentPosition).getHtmlBody()));
            setAdapter();
        }
        else{
            options = new ArrayList<>();
            options.addAll(assessmentDetails.getQuestions().get(currentPosition).getOptions());
            // The question ID is set up front. The option ID stays as AnswerObj creates it until
            // an option is picked.
            answerObj.setQuestionID(assessmentDetails.getQuestions().get(currentPosition).getAssessmentQuestionsID());
            setAdapter();
        }

        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The model is saved whole, so the selected flags on its options come back with it.
        outState.putSerializable(Constants.OPTIONS, answerObj);
        outState.putSerializable(Constants.ASSESMENT_OBJ, assessmentDetails);
        outState.putInt("currentPosition", currentPosition);
        outState.putInt("questionPosition", questionPosition);
        super.onSaveInstanceState(outState);
    }

    public void intView(View view, Bundle savedInstanceState) {
        answers_rv = view.findViewById(R.id.answers_rv);
        linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        answers_rv.setHasFixedSize(true);
        answers_rv.setLayoutManager(linearLayoutManager);
        question = view.findViewById(R.id.question);
        question.setTextSize(18);
        // Skipped on restore, because assessmentDetails is only read from the bundle after this
        // method returns.
        if (savedInstanceState == null)
            question.setText(Html.fromHtml(assessmentDetails.getQuestions().get(currentPosition).getHtmlBody()));

        answerObj = new AnswerObj();
        next = view.findViewById(R.id.next);
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An option ID of 0 counts as no choice and opens the pop-up instead of calling
                // back.
                if (answerObj.getOptionID() != 0)
                    answerQuestion.onAnswerQuestion(answerObj, questionPosition);
                else
                    readTheStoryPopUp(context.getResources().getString(R.string.assessment), context.getResources().getString(R.string.choose_anwer));
            }
        });
    }

    public void readTheStoryPopUp(String title, String error) {
        // This fragment is passed as the CloseClick, so the pop-up's close action reaches
        // onCloseClick, which dismisses it. The pop-up is shown through the child fragment manager
        // under the tag "dialog".
        assesmentPopUp = new AssesmentPopUp(this, title, error, "");
        FragmentManager manager = getChildFragmentManager();
        assesmentPopUp.show(manager, "dialog");
    }

    public void setAdapter() {
        questionAdapter = new QuestionAdapter(context, options, new QuestionAdapter.Answer() {
            @Override
            public void onAnswerSelected(OptionObj optionObj, int position) {
                answerObj.setOptionID(optionObj.getAssessmentQuestionOptionID());
                questionPosition = position;
                // Only the option at the picked position is flagged: with four options and
                // position 1, the flags become false, true, false, false.
                for (int i = 0; i < assessmentDetails.getQuestions().get(currentPosition).getOptions().size(); i++) {
                    if (i == position)
                        assessmentDetails.getQuestions().get(currentPosition).getOptions().get(i).setSelected(true);
                    else
                        assessmentDetails.getQuestions().get(currentPosition).getOptions().get(i).setSelected(false);
                }
                // options is rebuilt from the model so that it holds the updated flags.
                options = new ArrayList<>();

                options.addAll(assessmentDetails.getQuestions().get(currentPosition).getOptions());
                // Setting the question ID on each pick keeps it paired with the option ID in the
                // same AnswerObj, including one restored from the saved state.
                answerObj.setQuestionID(assessmentDetails.getQuestions().get(currentPosition).getAssessmentQuestionsID());
            }
        });
        answers_rv.setAdapter(questionAdapter);
    }

    /**
     * Receives the filled AnswerObj and the picked option's position when next is pressed with a
     * choice made.
     */
    public interface AnswerQuestion {
        void onAnswerQuestion(AnswerObj answerObj, int position);
    }
}
