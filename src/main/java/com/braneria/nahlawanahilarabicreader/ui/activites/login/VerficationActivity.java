/*
 * Verifies a code sent to the user's phone or e-mail, then has the user pick a new picture
 * password from a grid, resets the password on the server, logs in with it and loads the student
 * profile. Control runs submit, validate, checkVerificationCode, imagesDialog, getImages or
 * setImagesAdapter, then a picture click, validateuserPassword, authenticateAccount and
 * getStudentInfo, each step starting the next from its server callback. Most shared state is
 * static (isOpenDialog, images, pictuerId, passwordListResult, resetPasswordModel, the selection
 * positions), so it outlives an activity instance while the process lives. Registry keeps the
 * typed code and a submitted flag between edits. onBackPressed and a successful login clear the
 * static flags so a later visit starts fresh.
 */
package com.braneria.nahlawanahilarabicreader.ui.activites.login;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.braneria.nahlawanahilarabicreader.MyApp;
import com.braneria.nahlawanahilarabicreader.R;
import com.braneria.nahlawanahilarabicreader.classes.MyEditText;
import com.braneria.nahlawanahilarabicreader.classes.MyTextView;
import com.braneria.nahlawanahilarabicreader.classes.adapters.AccountsAdapter;
import com.braneria.nahlawanahilarabicreader.classes.adapters.ImagesAdapter;
import com.braneria.nahlawanahilarabicreader.classes.adapters.ImagesAdapterForResetPassword;

import com.braneria.nahlawanahilarabicreader.listener.ServerResponse;
import com.braneria.nahlawanahilarabicreader.model.AuthenticateAccountRequest;
import com.braneria.nahlawanahilarabicreader.model.AuthenticateAccountResponse;
import com.braneria.nahlawanahilarabicreader.model.GetUserInfoResponce;
import com.braneria.nahlawanahilarabicreader.model.PassImagesResponse;
import com.braneria.nahlawanahilarabicreader.model.PasswordListResult;
import com.braneria.nahlawanahilarabicreader.model.PasswordModel;
import com.braneria.nahlawanahilarabicreader.model.ResetPasswordModel;
import com.braneria.nahlawanahilarabicreader.model.VerficationCodeObjs;
import com.braneria.nahlawanahilarabicreader.utilities.Apis;
import com.braneria.nahlawanahilarabicreader.utilities.Constants;
import com.braneria.nahlawanahilarabicreader.utilities.Registry;
import com.braneria.nahlawanahilarabicreader.utilities.Util;
import com.braneria.nahlawanahilarabicreader.ui.activites.login.login_view.LoginActivity;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * Relies on context, serverManger, parserManger, showMessage and dismissProgressDialog, which are
 * not declared here and so come from BaseActivity.
 */
public class VerficationActivity extends BaseActivity {
    Button submit,signIn;
    MyTextView userName ;
    MyEditText verficationCode;
    private String userNameValue;
    MyTextView mesage_verfication;
    String phoneNumberOrEmail;
    LinearLayout verfication_layout;
    /**
     * Stays -1 until authenticateAccount gets INDIVIDUAL_SUBSCRIPTION_END; it is then only written
     * to the saved-state bundle.
     */
    int isIndivdiualSubscrebtionEnd = -1;
    /**
     * Set to true only on the individual-subscription-end path; saved with the instance state.
     */
    public boolean  isInActive =false;
     TextView message;
    /**
     * Decides how a blocked status is shown: false gives a plain blocked message, true gives a
     * clickable link to EnterEmailOrPhoneNumberActivity.
     */
    public static boolean IsIndividual;
    /**
     * isBlocked is set by a blocked login status and cleared on back press, on the
     * individual-subscription-end path and on successful login.
     */
    public static boolean isBlocked , isFirstLogin;
    /**
     * Recreated in intializeView only when no picture dialog is open, so a recreation while
     * picking keeps the loaded list and its selection flags.
     */
    public static PasswordListResult passwordListResult;
    /**
     * Static so the reset callback and onDestroy can dismiss whichever picture dialog was shown
     * last.
     */
    public static AlertDialog alert;
    ImagesAdapterForResetPassword imagesAdapter;
    LinearLayoutManager linearLayoutManager;
    /**
     * -1 means no picture chosen; positionSelected is handed to the adapter so the highlight can
     * be restored after recreation.
     */
    public static int position = -1,positionSelected = -1;
    /**
     * Becomes true once the picture list has loaded; onCreate and imagesDialog use it to reopen
     * the dialog from the cached images instead of fetching again.
     */
    public static boolean isOpenDialog;
    boolean isFoundnotation = false;
    /**
     * Cached picture list filled by getImages and reused when the dialog is rebuilt.
     */
    public static ArrayList<PassImagesResponse> images;
    /**
     * Id of the chosen picture, sent both as the new password and as the login password; an empty
     * value keeps sign-in disabled.
     */
    public static String pictuerId = "";
    RecyclerView  imagesrv;
    int pos = -1;
    /**
     * Filled in stages: account id, username and code after the code check, then the new password
     * just before the reset call.
     */
    public static ResetPasswordModel resetPasswordModel;
    boolean isShowDialog= false;
    AccountsAdapter accountsAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Util.setLocale(context);
        setContentView(R.layout.verfication_activity);
        // Clears the typed code and submitted flag that the text watcher in intializeView writes
        // to Registry.
        Registry.setValue(context, "codechange", "");
        Registry.setValue(context, "submited", false);
        intializeView();
        // Only on recreation: if the list had already loaded, rebuild the picture dialog from the
        // static cache.
        if (savedInstanceState != null){
            if (isOpenDialog) {
                imagesDialog();
            }
        }
    }

    /**
     * The flags are static, so without this reset they would carry into the next time this screen
     * opens.
     */
    public  void onBackPressed() {
        super.onBackPressed();
        isBlocked=false;
        isFirstLogin=false;
        isOpenDialog=false;
        pictuerId="";
        finish();
    }



    /**
     * Builds a dialog the user cannot dismiss. It wires the picture grid and the sign-in button,
     * then either reuses cached images or fetches them.
     */
    public void imagesDialog() {
        View alertLayout = LayoutInflater.from(context).inflate(R.layout.pictuers_dialog, null);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        alertDialogBuilder.setView(alertLayout);
        message =alertLayout.findViewById(R.id.message);
        if (pictuerId.isEmpty()) {
            message.setText(getString(R.string.pickup));
        } else {
            message.setText(getString(R.string.pickup));
        }


        // The overlay frame and the close button are hidden; combined with setCancelable(false),
        // picking and signing in is the only way forward.
        FrameLayout frameLayout = alertLayout.findViewById(R.id.desaible_dialog);
        frameLayout.setVisibility(View.GONE);
        ImageButton closeDialog = alertLayout.findViewById(R.id.close);
        closeDialog.setVisibility(View.GONE);
        imagesrv = alertLayout.findViewById(R.id.images);
        signIn = alertLayout.findViewById(R.id.sign_in);
        signIn.setText(context.getResources().getString(R.string.sign_in));
        // Sign-in starts dimmed and disabled until a picture is chosen; onPasswordClick in
        // setImagesAdapter turns it back on.
        if (pictuerId.isEmpty()) {
            signIn.setAlpha(0.5f);
            signIn.setEnabled(false);
        }
        // Pictures are laid out three per row.
        GridLayoutManager linearLayoutManager = new GridLayoutManager(context, 3);
        imagesrv.setHasFixedSize(true);
        imagesrv.setLayoutManager(linearLayoutManager);
        alert = alertDialogBuilder.create();
        alert.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alert.setCancelable(false);
        alert.show();
        closeDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pictuerId = "";
                isOpenDialog = false;
                isBlocked=false;
                isFirstLogin=false;
                IsIndividual =false;
                alert.dismiss();

            }
        });
        signIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {



                // Guards against a click before any picture has been chosen.
                if (!pictuerId.isEmpty
                        ()) {
                    validateuserPassword(pictuerId);
                }
            }
        });

        // isOpenDialog is true here only when the images were already loaded, as after a
        // recreation, so the cached list is shown without a network call.
        if (isOpenDialog) {
            setImagesAdapter(images);
        } else {
            getImages();
        }
    }


    /**
     * Binds the grid. The current selection and pictuerId are passed in so a rebuilt dialog shows
     * the earlier choice; a click stores the picture id and position and enables sign-in.
     */
    public void setImagesAdapter(ArrayList<PassImagesResponse> images) {



        imagesAdapter = new ImagesAdapterForResetPassword(context,positionSelected,pictuerId,passwordListResult, images,new ImagesAdapter.PasswordClick() {
            @Override
            public void onPasswordClick(String password, int position) {
                // This id becomes the new password in validateuserPassword and the login password
                // in authenticateAccount.
                pictuerId = password;
                positionSelected = position;
                signIn.setAlpha(1f);
                message.setText(getString(R.string.pickup));
                signIn.setEnabled(true);




            }
        });
        imagesrv.setAdapter(imagesAdapter);

    }

    @Override
    protected void onDestroy() {
        // Dismisses the picture dialog before the window goes away, since Android reports a leaked
        // window for a dialog still showing when its activity is destroyed.
        if (alert != null) {
            alert.dismiss();
        }
        super.onDestroy();
    }


    /**
     * Loads the selectable pictures behind a progress dialog. On success it marks the dialog as
     * open, caches the images, and stores in passwordListResult both the data and a same-length
     * list of false selection flags (five images give five falses), then binds the adapter.
     */
    private void getImages() {
        Util.ShowProggresDialog(context, getString(R.string.loading));
        serverManger.getPasswordList(Apis.GET_PASSWORD_LIST, new Object(), new ServerResponse() {
            @Override
            public void onSucess(JSONObject object) {
                Util.DismissProggresDialog();
                PasswordListResult passwordModel = new PasswordListResult();
                passwordModel = parserManger.getPasswordParser(object);
                // Only INTERNAL_ERROR and SUCCESS are handled; any other status just closes the
                // progress dialog and leaves the grid empty.
                switch (passwordModel.getStatus().getID()  ) {
                    case Constants.INTERNAL_ERROR:
                        showMessage(getResources().getString(R.string.general_Failed_error));
                        break;
                    case Constants.SUCCESS:
                        isOpenDialog = true;
                        images = new ArrayList<>();

                        ArrayList<Boolean> currentImageSelect = new ArrayList<>();
                        for (int i = 0;i<parserManger.getPasswordParser(object).getData().size();i++){
                            currentImageSelect.add(false);
                            images.add(parserManger.getPasswordParser(object).getData().get(i));

                        }

                        Util.hideKeyboard(VerficationActivity.this);
                        passwordListResult.setData(parserManger.getPasswordParser(object).getData());
                        passwordListResult.setCurrentImageSelect(currentImageSelect);
                        setImagesAdapter(images);
                        break;
                }
            }

            @Override
            public void onFailed(JSONObject object) {
                Util.DismissProggresDialog();
                showMessage(getResources().getString(R.string.general_Failed_error));
            }

            @Override
            public void onAuth() {
                Util.DismissProggresDialog();
                authenticateAccount();
            }

            @Override
            public void onConcurentUser() {

            }

            @Override
            public void onDownLoadFile(okhttp3.ResponseBody body) {

            }

            @Override
            public void onNoInternetConnection(String errorMsg) {
                Util.DismissProggresDialog();
                showMessage(errorMsg);
            }
        });
    }




    /**
     * Reads the stored contact and the intent's "username" extra, masks the contact for display,
     * and wires the code field and submit button. The activity must be started with extras, or
     * getExtras() returns null and the call fails.
     */
    public void intializeView(){
        phoneNumberOrEmail = Registry.getValue(context,"phone_or_email","");
        mesage_verfication = findViewById(R.id.mesage_verfication);
        Intent intent = getIntent();
        verfication_layout = findViewById(R.id.verfication_layout);
        verfication_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Util.hideKeyboard(VerficationActivity.this,v);
            }
        });
        userNameValue =intent.getExtras().getString("username");

        // Keeps the static models when a picture dialog is being restored, so the account id and
        // username from the code check survive recreation.
        if (!isOpenDialog) {
            passwordListResult = new PasswordListResult();
            resetPasswordModel = new ResetPasswordModel();

        }


        // Mask the contact: keep the first three characters and the e-mail domain
        String netMaskString = "",email = "";
        for (int i =0;i<phoneNumberOrEmail.length();++i){
            if (i<3){
                if (phoneNumberOrEmail.charAt(i)!='@') {
                    netMaskString += phoneNumberOrEmail.charAt(i);
                }else {
                    email = phoneNumberOrEmail.substring(i,phoneNumberOrEmail.length());
                }
            }else  {
                // Each later '@' overwrites email, so the last '@' decides the domain part.
                if (phoneNumberOrEmail.charAt(i)=='@') {
                    email = phoneNumberOrEmail.substring(i, phoneNumberOrEmail.length());
                }
            }
        }
        // Examples: "joh*****@x.com", "ab*****@x.com", "012*****"; an empty contact shows just
        // "*****".
        netMaskString=netMaskString+"*****"+email;

        mesage_verfication.setText(getString(R.string.recive_verfication_code)+"\n"+netMaskString+"\n"+getString(R.string.enter_code_below));
        verficationCode = findViewById(R.id.enter_code);
        mesage_verfication.setTextColor(Color.parseColor("#363636"));
        submit = findViewById(R.id.submit);
        // Once the code has been edited, the button reads "next" instead of its default label.
        if (Registry.getValue(context,"submited",false)) {
            submit.setText(getText(R.string.next));
        }
        userName = findViewById(R.id.username);
        userName.setTextColor(Color.parseColor("#717171"));
        verficationCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every edit saves the current code and marks the form as submitted, so the stored
                // values always match the field.
                Registry.setValue(context,"codechange",verficationCode.getText().toString());
                Registry.setValue(context,"submited",true);

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        userName.setText(context.getString(R.string.hi)+userNameValue);

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
           validate();

            }
        });
        // Restores any saved code into the field; this also fires the watcher above.
        verficationCode.setText(Registry.getValue(context,"codechange",""));
    }


    /**
     * Only an empty code is rejected; whitespace is not trimmed, so a code made only of spaces is
     * sent to the server.
     */
    public void validate(){
        if (!verficationCode.getText().toString().isEmpty()){
            checkVerificationCode(userNameValue,verficationCode.getText().toString());
        }else {
            validateDialog(getString(R.string.enter_verfication_code));
        }
    }


    /**
     * Sends the username and code to the server. On SUCCESS it records the account id, username
     * and code for the later password reset, clears the stored contact and opens the picture
     * dialog.
     */
    public void checkVerificationCode(String user,String verificationCode){

        Util.ShowProggresDialog(context,getString(R.string.loading));
        VerficationCodeObjs verficationCodeObjs = new VerficationCodeObjs();
        verficationCodeObjs.setUsername(user);
        verficationCodeObjs.setVerificationCode(verificationCode);
        serverManger.checkVerifcationCode(Apis.CHECK_VERFICATION_CODE, verficationCodeObjs, new ServerResponse() {
            @Override
            public void onSucess(JSONObject object) {
                Util.DismissProggresDialog();
                // An incorrect code shows an alert. Statuses other than INCORRECT_VERFICATION and
                // SUCCESS only close the progress dialog.
                switch (parserManger.verficationDataObj(object).getStatus().getID()) {
                    case Constants.INCORRECT_VERFICATION:
                        Util.ShowAlertDialogWithIntent(context,getString(R.string.incorrect_verfication),false,null);
                        break;
                    case Constants.SUCCESS:
                        // These fields must be set before imagesDialog, because
                        // validateuserPassword sends this same model to the reset endpoint.
                        resetPasswordModel.setAccountID(parserManger.verficationDataObj(object).getData().getAccountID());
                        resetPasswordModel.setUsername(user);
                        resetPasswordModel.setVerificationCode(verificationCode);
                        Registry.setValue(context,"phone_or_email","");
                        imagesDialog();
                        break;

                }


            }

            @Override
            public void onFailed(JSONObject object) {
                Util.DismissProggresDialog();
                showMessage(getResources().getString(R.string.general_Failed_error));
            }

            @Override
            public void onAuth() {

            }

            @Override
            public void onConcurentUser() {

            }

            @Override
            public void onDownLoadFile(okhttp3.ResponseBody body) {

            }

            @Override
            public void onNoInternetConnection(String errorMsg) {
                Util.DismissProggresDialog();
                showMessage(errorMsg);
            }
        });

    }



    /**
     * Shows a message the user must acknowledge: the dialog cannot be cancelled by back or an
     * outside touch, and confirm is the only button that closes it.
     */
    public void validateDialog(String message){
        Dialog progressDialog =new Dialog(context);
        View rootView = getLayoutInflater().inflate(R.layout.message_fragment, null);
        Button confirmButton = rootView.findViewById(R.id.confirmButton);
        Button cancel = rootView.findViewById(R.id.cancelButton);
        TextView messageTextView = rootView.findViewById(R.id.messageTextView);
        messageTextView.setText(message);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progressDialog.dismiss();
            }
        });
        progressDialog.setContentView(rootView);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);

        progressDialog.show();
    }

    /**
     * Sends resetPasswordModel with the chosen picture id as the new password. On SUCCESS it
     * closes the picture dialog and logs in with that same id. An empty id does nothing.
     */
    public void validateuserPassword(String userPassword){
        if (!userPassword.isEmpty()){
            Util.ShowProggresDialog(context,getString(R.string.loading));

            resetPasswordModel.setNewPassword(""+userPassword);
            serverManger.resetPassword(Apis.RESET_PASS, resetPasswordModel, new ServerResponse() {
                @Override
                public void onSucess(JSONObject object) {
                    Util.DismissProggresDialog();
                     // Any status other than SUCCESS shows the generic failure message and leaves
                     // the picture dialog open so another try is possible.
                     if (parserManger.status(object).getID() == Constants.SUCCESS) {
                      alert.dismiss();
                         authenticateAccount();

                     } else
                         showMessage(getResources().getString(R.string.general_Failed_error));
                }

                @Override
                public void onFailed(JSONObject object) {
              Util.DismissProggresDialog();
              showMessage(getResources().getString(R.string.general_Failed_error));
                }

                @Override
                public void onAuth() {

                }

                @Override
                public void onConcurentUser() {

                }

                @Override
                public void onDownLoadFile(ResponseBody body) {

                }

                @Override
                public void onNoInternetConnection(String errorMsg) {

                    Util.DismissProggresDialog();
                    showMessage(errorMsg);
                }
            });
        }
    }

    /**
     * Logs in with userNameValue and pictuerId and branches on the returned status. SUCCESS stores
     * the token and goes on to getStudentInfo; the other known statuses show a message or reroute;
     * unknown statuses show the server's own error text. Exceptions thrown while building the
     * request are caught and printed.
     */
    @Override
    public void authenticateAccount() {
        try {
            AuthenticateAccountRequest authenticateAccountRequest = new AuthenticateAccountRequest();
            authenticateAccountRequest.setPassword("" + pictuerId);
            authenticateAccountRequest.setUsername(userNameValue);
            Util.ShowProggresDialog(context, getString(R.string.loading));
            serverManger.authAccount("api/MobileAppApi/AuthenticateAccount", authenticateAccountRequest, new ServerResponse() {

                @Override
                public void onSucess(JSONObject object) {
                    Util.DismissProggresDialog();

                    AuthenticateAccountResponse authenticateAccountResponse = parserManger.authenticateAccount(object);

                    switch (authenticateAccountResponse.getStatus().getID()) {
                        case Constants.INDIVIDUAL_SUBSCRIPTION_END:
                            // Clears the picture-dialog state first, because this path leaves the
                            // screen.
                            isIndivdiualSubscrebtionEnd = Constants.INDIVIDUAL_SUBSCRIPTION_END;

                            isOpenDialog = false;
                            positionSelected = -1;
                            position = -1;
                            isBlocked = false;
                            isFirstLogin = false;
                            isInActive =true;

                            // On that build flag the user goes back to LoginActivity. Otherwise
                            // AccountDetailsActivity gets the username and picture id as the
                            // password, plus the from-login flags.
                            if (MyApp.isHuwawiBuild){
                              Intent intent = new Intent(context, LoginActivity.class);
                                startActivity(intent);
                                finish();
                            }else {
                                Intent intent = new Intent(context, AccountDetailsActivity.class);
                                intent.putExtra(Constants.IS_COME_FROMLOGIN, true);
                                intent.putExtra(Constants.FROMLOGIN, true);
                                intent.putExtra("username", userNameValue);
                                intent.putExtra("password", pictuerId);

                                startActivity(intent);
                                finish();
                            }

                            break;
                        case Constants.STUDENT_SUBSCRIPTION_END:
                            showMessage(getResources().getString(R.string.account_not_active));

                            break;
                        case Constants.isBlocked:

                            // Writes into the picture dialog's message view, so this branch
                            // expects imagesDialog to have run; that holds on the normal path,
                            // which logs in only after a reset from that dialog.
                            isBlocked = true;
                            if (!IsIndividual) {
                                message.setText(getResources().getString(R.string.blockedmessage));
                            } else {
                                Util.spannableMessage(context, context.getResources().getString(R.string.individual_message), context.getResources().getString(R.string.click_here_individual), message, true, new Intent(context, EnterEmailOrPhoneNumberActivity.class));
                            }
                            break;

                        case Constants.ACCOUNT_INACTIVE:
                            showMessage(getResources().getString(R.string.account_not_active));
                            break;
                        case Constants.INVALID_USERNAME:
                            showMessage(getResources().getString(R.string.invalid_password));
                            break;
                        case Constants.INCORRECT_USERNAME:
                        // Both incorrect-username statuses share the invalid-password message.
                        case Constants.INCORRECT_USER_NAME:
                            showMessage(getResources().getString(R.string.invalid_password));


                            break;
                        case Constants.INTERNAL_ERROR:
                            showMessage(getResources().getString(R.string.general_Failed_error));

                            break;
                        case Constants.SUCCESS:
                            // The token is stored before getStudentInfo, which needs an
                            // authenticated session.
                            Registry.setValue(context, Constants.TOKEN, authenticateAccountResponse.getToken());
                            isOpenDialog = false;

                            getStudentInfo();
                            break;
                        default:
                            showMessage(authenticateAccountResponse.getStatus().getErrorMessage());

                            break;

                    }

                }

                @Override
                public void onFailed(JSONObject object) {
                    Util.DismissProggresDialog();
                    showMessage(getResources().getString(R.string.general_Failed_error));
                }

                @Override
                public void onAuth() {

                }

                @Override
                public void onConcurentUser() {

                }

                @Override
                public void onDownLoadFile(okhttp3.ResponseBody body) {

                }

                @Override
                public void onNoInternetConnection(String errorMsg) {
                    Util.DismissProggresDialog();
                    showMessage(errorMsg);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Saves the flags, the selection positions, the picture id and the username; a null username
     * is written as an empty string.
     */
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {

        savedInstanceState.putInt(Constants.IS_INDIVIDUAL_SUB_END, isIndivdiualSubscrebtionEnd);
        savedInstanceState.putBoolean(Constants.IS_OPEN_DIALOG, isOpenDialog);
        savedInstanceState.putInt(Constants.POSTION_SELECTED, positionSelected);
        savedInstanceState.putInt(Constants.POSITION, position);
        savedInstanceState.putBoolean(Constants.IS_ACTIVE, isInActive);
        savedInstanceState.putBoolean(Constants.IS_FIRST_LOGIN, isFirstLogin);
        savedInstanceState.putBoolean(Constants.IS_BLOCKED, isBlocked);
        savedInstanceState.putBoolean(Constants.IS_INDIVIDUAL, IsIndividual);
        savedInstanceState.putString(Constants.PICTUER_ID, pictuerId);

        if ( userNameValue != null) {

            savedInstanceState.putString("username", userNameValue);
        }else {
            savedInstanceState.putString("username","");

        }


        super.onSaveInstanceState(savedInstanceState);
    }
    /**
     * Overrides the base callback with no action.
     */
    @Override
    public  void onLogin(boolean isLogin){}
    /**
     * Fetches the logged-in student's profile. For an active student it resets the selection
     * state, stores the student in MyApp, and saves the username and picture password to Registry.
     * Only a consumer account is then marked logged in and sent to MainActivity.
     */
    public void getStudentInfo(){
        try{
            serverManger.getUserInfo(Apis.GET_USER_INFO,new ServerResponse() {
                @Override
                public void onSucess(JSONObject object) {
                    // Unlike the other callbacks here, the progress dialog is closed through the
                    // inherited dismissProgressDialog.
                    dismissProgressDialog();
                    GetUserInfoResponce getUserInfoResponce = parserManger.getUserInfo(object);
                    switch (getUserInfoResponce.getStatus().getID()){
                        case Constants.INTERNAL_ERROR:
                            showMessage(getResources().getString(R.string.general_Failed_error));
                            break;
                        case Constants.SUCCESS:
                            if (getUserInfoResponce.getStudent().isActive()) {
                                MyApp.userImageBitmap = null;
                                positionSelected = -1;
                                position = -1;
                                isBlocked = false;
                                isFirstLogin = false;
                                isOpenDialog = false;
                                MyApp.student = getUserInfoResponce.getStudent();
                                Registry.setValue(context, Constants.USER_NAME, userNameValue);
                                // The picture id is saved as the stored password before pictuerId
                                // is cleared on the next line; swapping the two lines would store
                                // an empty password.
                                Registry.setValue(context, Constants.USER_PASSWORD, "" + pictuerId);
                                pictuerId = "";
                                    // A non-consumer student stays on this screen with the dialog
                                    // state already cleared.
                                    if (MyApp.getStudent().isConsumer()) {
                                        Registry.setValue(context, Constants.IS_LOGIN, true);
                                        Util.goToActivity(context, MainActivity.class);
                                }


                            } else {
                                // An inactive account shows a message and keeps the stored
                                // credentials unchanged.
                                showMessage(getResources().getString(R.string.account_not_active));
                            }
                            break;
                    }
                }

                @Override
                public void onFailed(JSONObject object) {
                    dismissProgressDialog();
                    showMessage(getResources().getString(R.string.general_Failed_error));
                }

                @Override
                public void onAuth() {
                    dismissProgressDialog();
                    showMessage(getResources().getString(R.string.general_Failed_error));
                }

                @Override
                public void onConcurentUser() {

                }

                @Override
                public void onDownLoadFile(okhttp3.ResponseBody body) {

                }

                @Override
                public void onNoInternetConnection(String errorMsg) {
                    // No progress dialog is closed here, unlike the other failure callbacks.
                    showMessage(errorMsg);
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

}
