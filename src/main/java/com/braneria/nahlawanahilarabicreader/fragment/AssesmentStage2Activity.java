/*
 * Screen that loads the current student's assessment description from the server and shows it as
 * scrolling HTML. A button sends the student to the do-assessment endpoint and then opens the
 * passage screen. onCreate builds the views, then either requests the details or restores them
 * from saved state. One result field is shared by the request callback, the click handler and the
 * save/restore hooks. PassageActivity is started, and this screen finished, only after the server
 * answers with a status ID of 0.
 */
package com.braneria.nahlawanahilarabicreader.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.braneria.nahlawanahilarabicreader.MyApp;
import com.braneria.nahlawanahilarabicreader.R;
import com.braneria.nahlawanahilarabicreader.activity.BaseActivity;
import com.braneria.nahlawanahilarabicreader.activity.PassageActivity;
import com.braneria.nahlawanahilarabicreader.classes.MyButton;
import com.braneria.nahlawanahilarabicreader.classes.MyTextView;
import com.braneria.nahlawanahilarabicreader.listener.ServerResponse;
import com.braneria.nahlawanahilarabicreader.model.AssementDetailsResult;
import com.braneria.nahlawanahilarabicreader.model.AssessmentDetails;
import com.braneria.nahlawanahilarabicreader.model.AssessmentObj;
import com.braneria.nahlawanahilarabicreader.model.Status;
import com.braneria.nahlawanahilarabicreader.utilities.Apis;
import com.braneria.nahlawanahilarabicreader.utilities.Constants;
import com.braneria.nahlawanahilarabicreader.utilities.Util;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;

public class AssesmentStage2Activity extends BaseActivity {


    MyTextView details ;
    MyButton doassesment;
    TextView title ;
    /**
     * Last accepted details response. onCreate sets it to an empty instance first, so saving state
     * or clicking before any reply still finds an object. It is replaced only by a reply whose
     * status ID is 0, or by the saved copy.
     */
    AssementDetailsResult assementDetailsResult;
    Call<AssementDetailsResult> assementDetailsResultCall;
    Call<Status> setDoAssesmentCall;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assesment_stage2);
        intializeView();
        assementDetailsResult = new AssementDetailsResult();
        // The details are fetched on a fresh start. After re-creation, the result saved in
        // onSaveInstanceState is reused when it holds data; otherwise the request is made again.
        if(savedInstanceState == null)
            getAssesmentDetails();
        else {
            // The key must match the one written in onSaveInstanceState. A saved copy without
            // data, for example one saved before the first reply arrived, triggers a new request
            // instead of being shown.
            assementDetailsResult = (AssementDetailsResult) savedInstanceState.getSerializable("assementDetailsResult");
            if (assementDetailsResult.getData() == null)
                getAssesmentDetails();
            else
                details.setText(Html.fromHtml(assementDetailsResult.getData().getAssessmentDescription()));
        }

    }


    public void intializeView(){
        doassesment = findViewById(R.id.doassesment);
        title = findViewById(R.id.title);
        title.setText(context.getResources().getString(R.string.assessment));
        title.setTextSize(context.getResources().getDimension(R.dimen.text_size));

        details = findViewById(R.id.details);
        // Lets the TextView scroll long descriptions by itself, without an enclosing ScrollView.
        details.setMovementMethod(new ScrollingMovementMethod());

        doassesment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the field at click time, so it forwards whatever data the latest accepted
                // reply or restore left in it.
                setDoassesment(assementDetailsResult.getData());

            }
        });

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes the loading dialog opened by getAssesmentDetails whenever the screen pauses,
        // whether or not the reply has come back.
        Util.DismissProggresDialog();
    }

    /**
     * Shows a loading dialog and sends the student's assessment ID. The success, failure and
     * no-connection callbacks each close the dialog before doing anything else. A non-zero status
     * ID is treated as an error and its message is shown, leaving the stored result unchanged.
     */
    public void getAssesmentDetails() {
        Util.ShowProggresDialog(context, context.getResources().getString(R.string.loading));
        AssessmentObj assessmentObj = new AssessmentObj();
        assessmentObj.setStudentAssessmentID(MyApp.getStudent().getStudentAssessmentID());

        serverManger.getAssessmentDetailse(Apis.GET_ASSESMENT_DETAILS,assessmentObj, new ServerResponse() {
            @Override
            public void onSucess(JSONObject response) {
                Util.DismissProggresDialog();
                // The response is parsed separately for the check, for the error message and for
                // the stored result.
                if (parserManger.assementDetailsResult(response).getStatus().getID() != 0)
                    showMessage(parserManger.assementDetailsResult(response).getStatus().getErrorMessage());
                else {

                    assementDetailsResult = parserManger.assementDetailsResult(response);
                        details.setText(Html.fromHtml(assementDetailsResult.getData().getAssessmentDescription()));
                }

            }

            @Override
            public void onFailed(JSONObject errorObject) {
                Util.DismissProggresDialog();
                showMessage(context.getResources().getString(R.string.general_Failed_error));
            }

        @Override
        public void onNoInternetConnection(String errorMsg) {
            Util.DismissProggresDialog();
            showMessage(errorMsg);
        }

            // The concurrent-user, download and auth callbacks are left empty, so those outcomes
            // produce no visible reaction here.
            @Override
            public void onConcurentUser() {

            }

            @Override
            public void onDownLoadFile(ResponseBody response) {

            }

            @Override
            public void onAuth() {

            }
        });
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Stored under the key that onCreate reads back, so a re-created screen can skip the
        // network call when data is present.
        outState.putSerializable("assementDetailsResult", assementDetailsResult);
        super.onSaveInstanceState(outState);
    }

    /**
     * Posts MyApp.student, not the argument. The argument is only forwarded as an intent extra to
     * PassageActivity. Unlike the details request, no progress dialog is shown.
     */
    public void setDoassesment(AssessmentDetails assessmentObj) {

        serverManger.SetStudentDoAssessment(Apis.SET_DO_ASSESMENT, MyApp.student, new ServerResponse() {
            @Override
            public void onSucess(JSONObject response) {
                if (parserManger.status(response).getID() != 0)
                    showMessage(parserManger.status(response).getErrorMessage());
                else {
                    startActivity(new Intent(context, PassageActivity.class).putExtra(Constants.ASSESMENTDETAILS_OBJECT, assessmentObj));
                    // Finishing removes this screen from the back stack, so going back from the
                    // passage does not return here.
                    finish();
                }

            }

            @Override
            public void onFailed(JSONObject errorObject) {
                showMessage(context.getResources().getString(R.string.general_Failed_error));
            }

            @Override
            public void onNoInternetConnection(String errorMsg) {
                showMessage(errorMsg);
            }

            @Override
            public void onConcurentUser() {

            }

            @Override
            public void onDownLoadFile(ResponseBody response) {

            }

            @Override
            public void onAuth() {

            }
        });
    }

    @Override
    public void onLogin(boolean truth) {

    }

}
