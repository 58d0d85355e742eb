/*
 * Lists the printable worksheets of one title and opens the chosen one for printing. onCreate
 * binds the views, reads the title id from the intent and calls getWorkSheets, which asks the
 * server for that title's worksheets. On success the parsed result is stored and updateUi shows it
 * in a three-column grid; on failure or with no connection a message and a retry button appear
 * instead. Selecting a worksheet starts BookReportActivity with the print flag, the title id and
 * that worksheet.
 */
package com.braneria.nahlawanahilarabicreader.ui.activites.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.braneria.nahlawanahilarabicreader.MyApp;
import com.braneria.nahlawanahilarabicreader.R;
import com.braneria.nahlawanahilarabicreader.classes.adapters.PrintableNewQuizAdapter;
import com.braneria.nahlawanahilarabicreader.listener.ServerResponse;
import com.braneria.nahlawanahilarabicreader.model.GetPrintableQuizRequest;
import com.braneria.nahlawanahilarabicreader.model.PrintableWorkSheetsBase;
import com.braneria.nahlawanahilarabicreader.utilities.Apis;
import com.braneria.nahlawanahilarabicreader.utilities.Constants;
import com.braneria.nahlawanahilarabicreader.utilities.Registry;

import java.io.Serializable;

import okhttp3.ResponseBody;

import org.json.JSONObject;

public class PrintableNewQuizActivity extends BaseActivity {

    ImageView avatarImageView;
    RecyclerView rv;
    GridLayoutManager linearLayoutManager;
    PrintableWorkSheetsBase printableWorkSheetsBase;
    PrintableNewQuizAdapter printableNewQuizAdapter;
    /**
     * Held per instance and set from the launching intent on every onCreate. The intent must carry
     * extras holding "id".
     */
    int titleId;
    Button retryBtn;
    RelativeLayout ballon_view;
    LinearLayout avatarcontainer;
    TextView welcomeMessageTextView;
    ProgressBar loading;
    TextView textViewResult;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // putSerializable keeps the fetched result across recreation, so PrintableWorkSheetsBase
        // has to be Serializable.
        outState.putSerializable("printableWorkSheetsBase", printableWorkSheetsBase);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_printable_new_quiz);
        avatarImageView = findViewById(R.id.avatarImageView);
        rv = findViewById(R.id.rv);
        linearLayoutManager = new GridLayoutManager(this, 3);
        retryBtn = findViewById(R.id.retryBtn);
        ballon_view = findViewById(R.id.ballon_view);
        avatarcontainer = findViewById(R.id.avatarcontainer);
        welcomeMessageTextView = findViewById(R.id.welcomeMessageTextView);
        // A fresh start gets an empty result and a recreation takes back the saved one;
        // getWorkSheets below still fetches again either way.
        if(savedInstanceState==null) {
            printableWorkSheetsBase = new PrintableWorkSheetsBase();
        }else{
            printableWorkSheetsBase = (PrintableWorkSheetsBase) savedInstanceState.getSerializable("printableWorkSheetsBase");
        }
        titleId = getIntent().getExtras().getInt("id");

        retryBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getWorkSheets();
            }
        });
        loading = findViewById(R.id.progressBar);
        textViewResult = findViewById(R.id.textViewResult);
        // The spinner is made visible here only on a fresh start.
        if(savedInstanceState==null) {
            loading.setVisibility(View.VISIBLE);
        }
        rv.setHasFixedSize(true);
        rv.setLayoutManager(linearLayoutManager);

        getWorkSheets();

    }
    /**
     * Called from onCreate and from the retry button. Each call sends titleId, and on success it
     * replaces printableWorkSheetsBase before rebuilding the list.
     */
    public void getWorkSheets(){
        GetPrintableQuizRequest getPrintableQuizRequest = new GetPrintableQuizRequest();
        getPrintableQuizRequest.setTitleID(titleId);
        serverManger.getWorkSheets(Apis.GET_WORKSHEETS, getPrintableQuizRequest, new ServerResponse() {
            @Override
            public void onSucess(JSONObject resonse) {
                printableWorkSheetsBase = parserManger.getWorksheets(resonse);
                updateUi();

            }

            @Override
            public void onFailed(JSONObject  errorMessage) {
                // Failure hides the spinner and shows the general error text together with the
                // retry button.
                textViewResult.setVisibility(View.VISIBLE);
                textViewResult.setText(getResources().getString(R.string.general_Failed_error));
                loading.setVisibility(View.GONE);
                retryBtn.setVisibility(View.VISIBLE);
            }

            @Override
            public void onNoInternetConnection(String errorMessage) {
                textViewResult.setText(errorMessage);
                loading.setVisibility(View.GONE);
                retryBtn.setVisibility(View.VISIBLE);
                textViewResult.setVisibility(View.VISIBLE);
            }

            // Both the auth case and the concurrent-user case are handed to the host's
            // concurrentUser.
            @Override
            public void onAuth() {
                ((BaseActivity) context).concurrentUser();
            }
            @Override
            public void onConcurentUser() {
                ((BaseActivity) context).concurrentUser();

            }

            @Override
            public void onDownLoadFile(ResponseBody responseBody) {
            }
        });
    }
    /**
     * The avatar follows the student field: NAHIL gives the Nahil picture, and any other id or a
     * null student gives the Nahla one. The bubble follows MyApp.getStudent instead: NAHLA gives
     * bubble_2, otherwise bubble_1.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (student != null && student.getAvatarID() == Constants.NAHIL) {
            avatarImageView.setImageResource(R.drawable.nahil_dashboard);
        } else {
            avatarImageView.setImageResource(R.drawable.nahla_great);
        }

        if (MyApp.getStudent().getAvatarID() == Constants.NAHLA) {
            ballon_view.setBackground(context.getResources().getDrawable(R.drawable.bubble_2));
        } else {
            ballon_view.setBackground(context.getResources().getDrawable(R.drawable.bubble_1));
        }

        // When the stored language is Arabic (the default is ar when nothing is stored), scaleX -1
        // mirrors both the bubble and the welcome text. Nothing here sets them back to 1.
        if (Registry.getValue(context, Constants.LANGUAGE, "ar").equalsIgnoreCase("ar")) {
            ballon_view.setScaleX(-1);
            welcomeMessageTextView.setScaleX(-1);
        }

    }

    @Override
    public void onLogin(boolean isConcurentUser) {

    }

    /**
     * Hides the spinner, retry button and error text, then installs a new adapter over the current
     * result on every call.
     */
    public void updateUi(){
        loading.setVisibility(View.GONE);
        retryBtn.setVisibility(View.GONE);
        textViewResult.setVisibility(View.GONE);
        rv.setVisibility(View.VISIBLE);
        printableNewQuizAdapter = new PrintableNewQuizAdapter(PrintableNewQuizActivity.this, printableWorkSheetsBase, new PrintableNewQuizAdapter.WorkSheetListener() {
            @Override
            public void onWorkSheetSelect(int pos) {
                // pos indexes printableWorkSheetsBase.getData(), and the chosen worksheet is
                // passed as a Serializable under the "workshet" key.
                startActivity(new Intent(context, BookReportActivity.class)
                        .putExtra("isPrint",true)
                        .putExtra("titleId",titleId)
                        .putExtra("workshet",(Serializable) printableWorkSheetsBase.getData().get(pos)));
            }
        });
        rv.setAdapter(printableNewQuizAdapter);
    }
}
