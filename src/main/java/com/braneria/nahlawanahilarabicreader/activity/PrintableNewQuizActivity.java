/*
 * Lists the printable worksheets for one title, given as the int extra "id", in a three-column
 * grid, and opens BookReportActivity in print mode for the tapped worksheet. onCreate binds the
 * views and calls getWorkSheets. A successful reply replaces printableWorkSheetsBase and updateUi
 * swaps the spinner for the list, while a failure shows a message and a retry button that sends
 * the request again. onResume picks the avatar and speech-bubble art and mirrors the bubble for
 * Arabic. The parsed worksheets are saved in the Bundle, but the request still goes out on every
 * onCreate.
 */
package com.braneria.nahlawanahilarabicreader.activity;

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
    RecyclerView rv;
    ImageView avatarImageView;
    GridLayoutManager linearLayoutManager;
    PrintableNewQuizAdapter printableNewQuizAdapter;
    ProgressBar loading;
    TextView textViewResult;
    Button retryBtn;

    LinearLayout avatarcontainer;
    RelativeLayout ballon_view;

    TextView welcomeMessageTextView;

    PrintableWorkSheetsBase printableWorkSheetsBase;
    /**
     * Held per instance. It is set on every onCreate and read when a worksheet is tapped.
     */
    int titleId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_printable_new_quiz);
        avatarImageView = (ImageView) findViewById(R.id.avatarImageView);
        rv = (RecyclerView) findViewById(R.id.rv);
        linearLayoutManager = new GridLayoutManager(this, 3);

        retryBtn = (Button) findViewById(R.id.retryBtn);

        ballon_view = (RelativeLayout) findViewById(R.id.ballon_view);
        avatarcontainer = (LinearLayout) findViewById(R.id.avatarcontainer);


        welcomeMessageTextView = (TextView) findViewById(R.id.welcomeMessageTextView);

        // On recreation the saved result is restored. getWorkSheets below still sends a new
        // request, and the list is drawn only when that reply arrives.
        if (savedInstanceState == null) {
            printableWorkSheetsBase = new PrintableWorkSheetsBase();
        } else {
            printableWorkSheetsBase = (PrintableWorkSheetsBase) savedInstanceState.getSerializable("printableWorkSheetsBase");

        }

        // getExtras must not be null. getInt returns 0 when "id" is missing, and that 0 would then
        // be sent as the title.
        titleId = getIntent().getExtras().getInt("id");


        retryBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getWorkSheets();
            }
        });


        loading = (ProgressBar) findViewById(R.id.progressBar);
        textViewResult = (TextView) findViewById(R.id.textViewResult);

        if (savedInstanceState == null) {
            // The spinner is forced visible only on a first start.
            loading.setVisibility(View.VISIBLE);
        }
        rv.setHasFixedSize(true);
        rv.setLayoutManager(linearLayoutManager);
        getWorkSheets();



    }

    /**
     * Sends titleId. Success, failure and offline results reach the screen only through these
     * callbacks, and the retry button calls this method again.
     */
    public void getWorkSheets() {
        GetPrintableQuizRequest getPrintableQuizRequest = new GetPrintableQuizRequest();
        getPrintableQuizRequest.setTitleID(titleId);

        serverManger.getWorkSheets(Apis.GET_WORKSHEETS, getPrintableQuizRequest, new ServerResponse() {
            @Override
            public void onSucess(JSONObject response) {

                // The parsed result replaces the saved one before the list is rebuilt from it.
                printableWorkSheetsBase = parserManger.getWorksheets(response);
                updateUi();


            }

            @Override
            public void onFailed(JSONObject error) {
                textViewResult.setVisibility(View.VISIBLE);
                textViewResult.setText(getResources().getString(R.string.general_Failed_error));
                loading.setVisibility(View.GONE);
                retryBtn.setVisibility(View.VISIBLE);

            }

            @Override
            public void onDownLoadFile(ResponseBody response) {

            }

            @Override
            public void onNoInternetConnection(String message) {
                // Shows the text supplied by the server layer, not a string resource.
                textViewResult.setText(message);
                loading.setVisibility(View.GONE);
                retryBtn.setVisibility(View.VISIBLE);
                textViewResult.setVisibility(View.VISIBLE);


            }

            @Override
            public void onAuth() {
                ((BaseActivity) context).concurrentUser();

            }


            @Override
            public void onConcurentUser() {
                ((BaseActivity) context).concurrentUser();


            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The parsed result must be Serializable to go into the Bundle and to be read back in
        // onCreate.
        outState.putSerializable("printableWorkSheetsBase", printableWorkSheetsBase);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The Nahil art is used only for a non-null student whose avatar is NAHIL. Every other
        // case, including a null student, gets the Nahla art.
        if (student != null) {
            if (student.getAvatarID() == Constants.NAHIL) {
                avatarImageView.setImageResource(R.drawable.nahil_dashboard);
            } else {
                avatarImageView.setImageResource(R.drawable.nahla_great);
            }
        } else {
            avatarImageView.setImageResource(R.drawable.nahla_great);
        }

        // The bubble art follows MyApp's student, not the student field tested above.
        if (MyApp.getStudent().getAvatarID() == Constants.NAHLA) {
            ballon_view.setBackground(context.getResources().getDrawable(R.drawable.bubble_2));
        } else {
            ballon_view.setBackground(context.getResources().getDrawable(R.drawable.bubble_1));

        }

        // Arabic is the default when no language is stored. In that case the bubble and the
        // welcome text are flipped horizontally with a scale of -1.
        if (Registry.getValue(context, Constants.LANGUAGE, "ar").equalsIgnoreCase("ar")) {

            ballon_view.setScaleX(-1f);
            welcomeMessageTextView.setScaleX(-1f);

        }

    }

    @Override
    public void onLogin(boolean isLogin) {

    }

    /**
     * Hides the spinner, retry button and message, then builds a new adapter on each call, so a
     * successful retry replaces the old list.
     */
    public void updateUi() {
        loading.setVisibility(View.GONE);
        retryBtn.setVisibility(View.GONE);
        textViewResult.setVisibility(View.GONE);

        rv.setVisibility(View.VISIBLE);
        printableNewQuizAdapter = new PrintableNewQuizAdapter(PrintableNewQuizActivity.this, printableWorkSheetsBase, new PrintableNewQuizAdapter.WorkSheetListener() {
            @Override
            public void onWorkSheetSelect(int position) {


                // The position indexes getData directly. The worksheet is cast to Serializable for
                // the extra, so its type must implement it or the cast throws ClassCastException.
                startActivity(new Intent(context, BookReportActivity.class).
                        putExtra("isPrint",true).
                        putExtra("titleId", titleId).
                        putExtra("workshet", (Serializable) printableWorkSheetsBase.getData().get(position)));


            }
        });
        rv.setAdapter(printableNewQuizAdapter);

    }


}
