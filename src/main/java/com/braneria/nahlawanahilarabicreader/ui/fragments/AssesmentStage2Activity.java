/*
 * Shows the description of the logged-in student's assessment and lets the student start it.
 * onCreate either fetches the details from the server by the student's assessment ID or restores
 * them from saved state, and the HTML description fills a scrollable text view. The start button
 * acts only once details are loaded: it tells the server the student is doing the assessment, and
 * on success it opens PassageActivity with those details and finishes this screen. The fetch
 * callback, the button handler and state saving all share the assementDetailsResult field.
 */
package com.braneria.nahlawanahilarabicreader.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.braneria.nahlawanahilarabicreader.MyApp;
import com.braneria.nahlawanahilarabicreader.R;
import com.braneria.nahlawanahilarabicreader.classes.MyButton;
import com.braneria.nahlawanahilarabicreader.classes.MyTextView;
import com.braneria.nahlawanahilarabicreader.listener.ServerResponse;
import com.braneria.nahlawanahilarabicreader.model.AssementDetailsResult;
import com.braneria.nahlawanahilarabicreader.model.AssessmentDetails;
import com.braneria.nahlawanahilarabicreader.model.AssessmentObj;
import com.braneria.nahlawanahilarabicreader.model.Status;
import com.braneria.nahlawanahilarabicreader.ui.activites.login.BaseActivity;
import com.braneria.nahlawanahilarabicreader.ui.activites.login.PassageActivity;
import com.braneria.nahlawanahilarabicreader.utilities.Apis;
import com.braneria.nahlawanahilarabicreader.utilities.Constants;
import com.braneria.nahlawanahilarabicreader.utilities.Util;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;

public class AssesmentStage2Activity extends BaseActivity {

    MyTextView details;
    MyButton doassesment;
    Call<AssementDetailsResult> assementDetailsResultCall;
    /**
     * Replaced only by a successful fetch or by restored state; the start button and
     * onSaveInstanceState both read it.
     */
    AssementDetailsResult assementDetailsResult;
    Call<Status > setDoAssesmentCall;
    TextView title;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assesment_stage2);
        intializeView();
        // Created before the fetch or restore so that the click handler and onSaveInstanceState
        // have an object to read even if no response ever succeeds.
        assementDetailsResult = new AssementDetailsResult();
        // Fetches on first creation. On recreation the saved result is restored instead when it
        // holds data, so rotation does not resend the request; otherwise the request is made again.
        if (savedInstanceState==null)
            getAssesmentDetails();
        else {
            // The key must match the one written in onSaveInstanceState.
            assementDetailsResult= (AssementDetailsResult) savedInstanceState.getSerializable("assementDetailsResult");
            if (assementDetailsResult.getData() == null)
                getAssesmentDetails();
            else
                details.setText(Html.fromHtml(assementDetailsResult.getData().getAssessmentDescription()));
        }
    }


    public void intializeView() {
        doassesment= findViewById(R.id.doassesment);
        title = findViewById(R.id.title);
        title.setText(context.getResources().getString(R.string.assessment));
        // getDimension already returns pixels, so passing COMPLEX_UNIT_PX stops the size from
        // being scaled a second time.
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.text_size));
        details = findViewById(R.id.details);
        // The movement method lets a long description scroll inside the TextView itself.
        details.setMovementMethod(new ScrollingMovementMethod());
        doassesment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            // Clicks before a successful fetch do nothing, because there are no details yet to
            // hand to the next screen.
            if (assementDetailsResult.getData() != null)
                setDoassesment(assementDetailsResult.getData());
            }
        });
    }

    @Override
    public void onLogin(boolean login) {
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes the progress dialog if the activity is paused while a request is still running.
        Util.DismissProggresDialog();
    }

   public void getAssesmentDetails(){
       Util.ShowProggresDialog(context, context.getResources().getString(R.string.loading));
       AssessmentObj assessmentObj=new AssessmentObj();
       // The request carries only the assessment ID of the student held by MyApp.
       assessmentObj.setStudentAssessmentID(MyApp.getStudent().getStudentAssessmentID());
       serverManger.getAssessmentDetailse(Apis.GET_ASSESMENT_DETAILS, assessmentObj, new ServerResponse() {
           @Override
           public void onSucess(JSONObject response) {
               Util.DismissProggresDialog();
               // On a non-success status the server's error message is shown and the earlier
               // result is kept, so if nothing was loaded before, the start button stays inactive.
               if(parserManger.assementDetailsResult(response).getStatus().getID()!=Constants.SUCCESS){
                   showMessage(parserManger.assementDetailsResult(response).getStatus().getErrorMessage());
               }else {
                   // Only a success status replaces the shared result.
                   assementDetailsResult=parserManger.assementDetailsResult(response);
                   // The description is rendered as HTML markup, not as plain text.
                   details.setText(Html.fromHtml(assementDetailsResult.getData().getAssessmentDescription()));
               }
           }

           @Override
           public void onFailed(JSONObject response) {
               Util.DismissProggresDialog();
               // Failures with a response body show a generic error; a missing connection shows
               // the message passed by the server manager.
               showMessage(context.getResources().getString(R.string.general_Failed_error));

           }

           @Override
           public void onNoInternetConnection(String message) {
               Util.DismissProggresDialog();
               showMessage(message);

           }

           @Override
           public void onAuth() {

           }

           @Override
           public void onConcurentUser() {

           }

           @Override
           public void onDownLoadFile(ResponseBody file) {

           }
       });

   }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The result is saved whether it is empty or loaded, so onCreate can decide whether to
        // fetch again; AssementDetailsResult must be Serializable for putSerializable.
        outState.putSerializable("assementDetailsResult", assementDetailsResult);
        super.onSaveInstanceState(outState);
    }

    /**
     * Sends the student object from MyApp to the do-assessment endpoint; it opens PassageActivity
     * and finishes only when the parsed status equals Constants.SUCCESS, so back navigation does
     * not return here.
     */
    public  void setDoassesment(final AssessmentDetails assessmentDetails){
        serverManger.SetStudentDoAssessment(Apis.SET_DO_ASSESMENT, MyApp.student, new ServerResponse() {
            @Override
            public void onSucess(JSONObject response) {
                if (parserManger.status(response).getID()!=Constants.SUCCESS){
                    // Shows the server's own error text and keeps the student on this screen.
                    showMessage(parserManger.status(response).getErrorMessage());

                }else {
                    startActivity(new Intent(context, PassageActivity.class).putExtra(Constants.ASSESMENTDETAILS_OBJECT,assessmentDetails));
                    finish();
                }

            }

            @Override
            public void onFailed(JSONObject response) {
                showMessage(context.getResources().getString(R.string.general_Failed_error));
            }

            @Override
            public void onNoInternetConnection(String message) {
                showMessage(message);
            }

            @Override
            public void onAuth() {

            }

            @Override
            public void onConcurentUser() {

            }

            @Override
            public void onDownLoadFile(ResponseBody file) {

            }
        });

    }
}
