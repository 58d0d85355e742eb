/*
 * Shows one question of an assessment with its answer options in a vertical list, records which
 * option the user picks, and reports the answer to the host through the static AnswerQuestion
 * callback when Next is pressed. The three-argument constructor supplies the assessment and the
 * question to show. onCreateView first calls intView to build the views and a fresh AnswerObj. It
 * then either copies the current question's options for a first display or restores them from the
 * saved Bundle, and calls setAdapter. Selections made in the adapter update both the AnswerObj and
 * the selected flags stored inside assessmentDetails.
 */
package com.braneria.nahlawanahilarabicreader.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.braneria.nahlawanahilarabicreader.R;
import com.braneria.nahlawanahilarabicreader.classes.MyButton;
import com.braneria.nahlawanahilarabicreader.classes.adapters.QuestionAdapter;
import com.braneria.nahlawanahilarabicreader.model.AnswerObj;
import com.braneria.nahlawanahilarabicreader.model.AssessmentDetails;
import com.braneria.nahlawanahilarabicreader.model.OptionObj;
import com.braneria.nahlawanahilarabicreader.utilities.Constants;

import java.util.ArrayList;

public class QuestionsFragment extends BaseFragment implements AssesmentPopUp.CloseClick {
    /**
     * Zero-based index into assessmentDetails.getQuestions(); the three-argument constructor
     * converts the caller's one-based position.
     */
    int currentPosition=0;
    TextView question;
    RecyclerView answers_rv;
    ArrayList<OptionObj> options;
    QuestionAdapter questionAdapter;
    LinearLayoutManager linearLayoutManager;
    MyButton next;
    /**
     * Adapter position of the most recently tapped option, stays 0 until a selection, and is what
     * Next passes to onAnswerQuestion.
     */
    int questionPosition=0;
    /**
     * Static, so every instance shares one callback and the last constructed fragment's listener
     * wins; it also survives recreation through the no-argument constructor.
     */
    public static AnswerQuestion answerQuestion;
    AnswerObj answerObj;
    AssessmentDetails assessmentDetails;
    AssesmentPopUp assesmentPopUp;
    /**
     * Leaves assessmentDetails null, so onCreateView only works after this constructor when a
     * saved Bundle restores it.
     */
    public QuestionsFragment() {

    }
    /**
     * Example: Position 3 gives currentPosition 2, the third question in the list.
     */
    public QuestionsFragment(int Position,AssessmentDetails assessmentDetails,AnswerQuestion answerQuestion1) {
        this.assessmentDetails=assessmentDetails;
        this.answerQuestion=answerQuestion1;
        this.currentPosition=Position-1;
    }

    @Override
    public void onCloseClick() {
        assesmentPopUp.dismiss();
    }

    public interface AnswerQuestion {
        void onAnswerQuestion(AnswerObj answerObj,int Position);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.question_fragmentlayout,container,false);
        // Must run before the restore below: it finds the question view and creates a new
        // AnswerObj, which the restored branch then replaces; the Next listener reads the field at
        // click time, so it sees the restored answer.
        intView(view,savedInstanceState);
        if(savedInstanceState!=null){
            answerObj=(AnswerObj)savedInstanceState.getSerializable(Constants.OPTIONS);
            assessmentDetails=(AssessmentDetails)savedInstanceState.getSerializable(Constants.ASSESMENT_OBJ);
            currentPosition=savedInstanceState.getInt("currentPosition");
            questionPosition=savedInstanceState.getInt("questionPosition");
            options=new ArrayList<>();
            // assessmentDetails was saved with the selected flags set by the adapter callback, so
            // the rebuilt options keep the earlier choice.
            options.addAll(assessmentDetails.getQuestions().get(currentPosition).getOptions());
            question.setText(assessmentDetails.getQuestions().get(currentPosition).getHtmlBody());
            setAdapter();
        }else{
            options=new ArrayList<>();
            options.addAll(assessmentDetails.getQuestions().get(currentPosition).getOptions());
            // The question ID is set up front so the answer is tied to this question even before
            // any option is tapped.
            answerObj.setQuestionID(assessmentDetails.getQuestions().get(currentPosition).getAssessmentQuestionsID());
            setAdapter();
        }



        return view;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // The answer object is stored under the OPTIONS key and restored from the same key in
        // onCreateView.
        outState.putSerializable(Constants.OPTIONS,answerObj);
        outState.putSerializable(Constants.ASSESMENT_OBJ,assessmentDetails);
        outState.putInt("currentPosition",currentPosition);
        outState.putInt("questionPosition",questionPosition);
        super.onSaveInstanceState(outState);
    }

    public void intView(View view, Bundle bundle){
        answers_rv=view.findViewById(R.id.answers_rv);
        linearLayoutManager=new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        answers_rv.setHasFixedSize(true);
        answers_rv.setLayoutManager(linearLayoutManager);


        question=view.findViewById(R.id.question);
        question.setTextSize(18);
        if(bundle==null){
            question.setText(assessmentDetails.getQuestions().get(currentPosition).getHtmlBody());}
        answerObj =new AnswerObj();
        next=view.findViewById(R.id.next);
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An option ID of 0 is taken as no selection, and the user is shown a prompt
                // instead of the answer being sent.
                if(answerObj.getOptionID()!=0){
                    answerQuestion.onAnswerQuestion(answerObj,questionPosition );
                }else{
                    readTheStoryPopUp(context.getResources().getString(R.string.assessment),context.getResources().getString(R.string.choose_anwer));
                }
            }
        });
    }

    /**
     * The popup is shown on the child fragment manager with this fragment as its CloseClick, so
     * onCloseClick dismisses the most recently shown popup.
     */
    public void readTheStoryPopUp(String title, String msg){
        assesmentPopUp = new AssesmentPopUp(this, title,msg,"");
        FragmentManager fm=getChildFragmentManager();
        assesmentPopUp.show(fm,"dialog");

    }

    public void setAdapter(){
        questionAdapter =new QuestionAdapter(context, options, new QuestionAdapter.Answer() {
            @Override
            public void onAnswerSelected(OptionObj optionObj, int Position) {
                answerObj.setOptionID(optionObj.getAssessmentQuestionOptionID());
                questionPosition=Position;
                // Flags only the tapped index as selected and clears the rest in the assessment's
                // own option objects; with four options and index 2 tapped, the flags become
                // false, false, true, false.
                for (int i=0;i<assessmentDetails.getQuestions().get(currentPosition).getOptions().size();i++){
                    if(i==Position){
                        assessmentDetails.getQuestions().get(currentPosition).getOptions().get(i).setSelected(true);
                    }else {
                        assessmentDetails.getQuestions().get(currentPosition).getOptions().get(i).setSelected(false);
                    }
                }

                options=new ArrayList<>();
                options.addAll(assessmentDetails.getQuestions().get(currentPosition).getOptions());
                answerObj.setQuestionID(assessmentDetails.getQuestions().get(currentPosition).getAssessmentQuestionsID());
            }
        });
        answers_rv.setAdapter(questionAdapter);
    }

    @Override
    public void onLogin(boolean status) {

    }
}
