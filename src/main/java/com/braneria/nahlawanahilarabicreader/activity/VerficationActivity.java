/*
 * Runs the step of a password reset that follows the code request: the user types a verification
 * code sent to a masked phone or email, then picks a picture from a grid, and the picture id
 * becomes the new password. checkVerificationCode fills the shared ResetPasswordModel and opens
 * imagesDialog. That dialog shows pictures fetched by getImages, and validateuserPassword sends
 * the chosen id as the new password. authenticateAccount then signs in with that same id, and
 * getStudentInfo loads the student and opens MainActivity for consumer accounts. Much of the flow
 * state sits in static fields so the dialog, its images and the selection outlive a recreated
 * activity; onPause closes the dialog and onCreate reopens it while isOpenDialog is set.
 */
package com.braneria.nahlawanahilarabicreader.activity;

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

import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * context, serverManger, parserManger, showMessage and dismissProgressDialog are inherited rather
 * than declared here.
 */
public class VerficationActivity extends BaseActivity {
    /**
     * Taken from the launching intent's "username" extra and used in the code check, the password
     * reset and the sign-in request.
     */
    private String userNameValue;
    MyTextView userName, mesage_verfication;
    MyEditText verficationCode;
    Button submit, signIn;
    TextView message;
    RecyclerView imagesrv;
    ImagesAdapterForResetPassword imagesAdapter;
    /**
     * Static so that onPause and the reset callback can dismiss whichever picture dialog was shown
     * last.
     */
    public static AlertDialog alert;

    LinearLayout verfication_layout;
    /**
     * Id of the chosen picture; an empty string means nothing is chosen yet. The same value is
     * sent as the new password and then as the sign-in password, and it is cleared on back, on a
     * successful student load, and by the close listener.
     */
    public static String pictuerId = "";
    /**
     * Filled in two stages: account id, username and code after the code check, then the new
     * password when the user signs in from the dialog.
     */
    public static ResetPasswordModel resetPasswordModel;
    public static PasswordListResult passwordListResult;
    public static ArrayList<PassImagesResponse> images;
    String phoneNumberOrEmail;
    /**
     * -1 means no picture is selected; positionSelected is handed to the adapter so a restored
     * selection can be shown again.
     */
    public static int positionSelected = -1, position = -1;
    /**
     * isOpenDialog turns true once the picture list loads and false again on back, successful
     * sign-in, status -111 or a loaded active student; it decides whether the dialog is rebuilt
     * and whether cached images are reused.
     */
    public static boolean isBlocked, IsIndividual, isOpenDialog, isFirstLogin;
    /**
     * Stays -1 unless sign-in returns status -111, and is written to the saved-state bundle.
     */
    int isIndivdiualSubscrebtionEnd = -1;
    public boolean isInActive = false;

    boolean isFoundnotation;
    int pos = -1;
    boolean isShowDialog = false;
  LinearLayoutManager linearLayoutManager;

    AccountsAdapter accountsAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Util.setLocale(context);
        setContentView(R.layout.verfication_activity);
        // Both keys are cleared before intializeView reads them, so the code field is always
        // refilled with an empty string on a fresh create.
        Registry.setValue(context, "codechange", "");
        Registry.setValue(context, "submited", false);
        intializeView();
        // Only on recreation, and only when the static isOpenDialog shows the picture step was
        // reached, is the dialog rebuilt; it then uses the static image cache instead of a new
        // request.
        if (savedInstanceState != null) {
            if (isOpenDialog) {
                imagesDialog();
            }
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Resetting the statics means a later launch starts at the code step instead of reopening
        // the picture dialog with an old selection.
        isBlocked = false;
        isFirstLogin = false;
        isOpenDialog = false;
        pictuerId = "";
        finish();
    }


    /**
     * Builds and shows the picture-selection dialog, reached after a correct code or on recreation
     * while isOpenDialog is set.
     */
    public void imagesDialog() {

        View view = LayoutInflater.from(context).inflate(R.layout.pictuers_dialog, null);
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
        alertDialog.setView(view);
        message = view.findViewById(R.id.message);
        // A selection can already exist when the dialog is rebuilt after recreation, so the prompt
        // switches to the after-choosing text.
        if (pictuerId.isEmpty())
            message.setText(getString(R.string.select_about_images));
        else
            message.setText(getString(R.string.after_choosing));
        // The overlay frame and close button are hidden; with setCancelable(false) below, back and
        // outside taps do not dismiss the dialog either.
        FrameLayout frameLayout = view.findViewById(R.id.desaible_dialog);
        frameLayout.setVisibility(View.GONE);
        ImageButton close = view.findViewById(R.id.close);
        close.setVisibility(View.GONE);
        imagesrv = view.findViewById(R.id.images);
        signIn = view.findViewById(R.id.sign_in);
        signIn.setText(context.getResources().getString(R.string.sign_in));
        // Sign-in stays half transparent and disabled until the adapter callback in
        // setImagesAdapter reports a chosen picture.
        if (pictuerId.isEmpty()) {
            signIn.setAlpha(.5f);
            signIn.setEnabled(false);
        }
        // Pictures are laid out three per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);
        imagesrv.setHasFixedSize(true);
        imagesrv.setLayoutManager(gridLayoutManager);
        // The dialog is stored in the static alert before it is shown so onPause and a successful
        // reset can dismiss this instance.
        alert = alertDialog.create();
        alert.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alert.setCancelable(false);
        alert.show();
        // Attached even though the button is hidden; it would clear the selection and flags before
        // dismissing.
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pictuerId = "";
                isOpenDialog = false;
                isBlocked = false;
                isFirstLogin = false;
                IsIndividual = false;
                alert.dismiss();
            }
        });
        signIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // pictuerId is static and may be changed elsewhere, so emptiness is checked again
                // at click time.
                if (!pictuerId.isEmpty()) {
                    validateuserPassword(pictuerId);
                }
            }
        });

        // Once images have loaded, isOpenDialog is true and the cached list is reused; otherwise
        // the list is fetched from the server.
        if (isOpenDialog) {
            setImagesAdapter(images);
        } else {
            getImages();
        }
    }



    /**
     * The adapter receives the current positionSelected and pictuerId so a selection made before
     * recreation is still highlighted.
     */
    public void  setImagesAdapter(ArrayList<PassImagesResponse> passImagesResponseArrayList ) {
        imagesAdapter = new ImagesAdapterForResetPassword(context, positionSelected, pictuerId, passwordListResult, passImagesResponseArrayList,
                new ImagesAdapter.PasswordClick() {
                    @Override
                   public void onPasswordClick(String pictuerId, int imagesize) {
                        // The callback writes the selection into the statics, so it survives the
                        // dialog being dismissed and rebuilt.
                        VerficationActivity.pictuerId = pictuerId;
                        VerficationActivity.positionSelected = imagesize;
                        signIn.setAlpha(1.0f);
                        message.setText(getString(R.string.after_choosing));
                        signIn.setEnabled(true);
                    }
                });
        imagesrv.setAdapter(imagesAdapter);
    }
    @Override
    protected void onPause() {
        // Closing the dialog here keeps its window from outliving the activity; onCreate builds a
        // fresh one on recreation if isOpenDialog is set.
        if (alert != null)
            alert.dismiss();
        super.onPause();
    }

    private void getImages() {
        Util.ShowProggresDialog(context, getString(R.string.loading));
        // The password-list request sends an empty object as its body.
        Object object = new Object();
        serverManger.getPasswordList(Apis.GET_PASSWORD_LIST, object, new ServerResponse() {
            @Override
            public void onSucess(JSONObject response) {
                Util.DismissProggresDialog();
                PasswordModel passwordModel = new PasswordModel();
                // Only status 0 and -101 are handled; any other id just closes the progress dialog
                // and shows nothing.
                int id = parserManger.getPasswordParser(response).getStatus().getID();
                switch (id) {
                    case 0:
                        // Set before the adapter is built, so a recreation from here on reuses the
                        // cached images rather than refetching.
                        isOpenDialog = true;
                        images = new ArrayList<>();
                        // One false flag per image, kept parallel to the data list; nine pictures
                        // give nine false entries.
                        ArrayList<Boolean> currentImageSelected = new ArrayList<>();
                        for (int i = 0; i < parserManger.getPasswordParser(response).getData().size(); i++) {
                            currentImageSelected.add(false);
                            images.add(parserManger.getPasswordParser(response).getData().get(i));
                        }
                        Util.hideKeyboard(VerficationActivity.this);
                        // The adapter reads both the data and the flag list from
                        // passwordListResult.
                        passwordListResult.setData(parserManger.getPasswordParser(response).getData());
                        passwordListResult.setCurrentImageSelect(currentImageSelected);
                        setImagesAdapter(images);

                        break;
                    case -101:
                        showMessage(getResources().getString(R.string.general_Failed_error));
                       break;

                }

            }

            @Override
            public void onFailed(JSONObject response) {
                Util.DismissProggresDialog();
                showMessage(getResources().getString(R.string.general_Failed_error));

            }

            @Override
            public void onAuth() {
                Util.DismissProggresDialog();
                // An authorization response triggers a fresh sign-in through authenticateAccount.
                authenticateAccount();
            }

            @Override
            public void onConcurentUser() {

            }

            @Override
            public void onDownLoadFile(ResponseBody responseBody) {

            }

            @Override
            public void onNoInternetConnection(String errmsg) {
                Util.DismissProggresDialog();
                showMessage(errmsg);

            }
        });

    }

    /**
     * Reads the stored contact value, masks it for display, and wires the code field and submit
     * button.
     */
    public void intializeView() {
        // Read from Registry rather than the intent; checkVerificationCode clears it once the code
        // is accepted.
        phoneNumberOrEmail = Registry.getValue(context, "phone_or_email", "");
        mesage_verfication = findViewById(R.id.mesage_verfication);
        Intent intent = getIntent();
        verfication_layout = findViewById(R.id.verfication_layout);
        verfication_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Util.hideKeyboard(VerficationActivity.this,view);
            }
        });

        Bundle b = intent.getExtras();
        // The launching intent must carry extras with a "username" entry.
        userNameValue = b.getString("username");
        /*
         * reset password
         * */
        if (!isOpenDialog) {
            passwordListResult = new PasswordListResult();
            resetPasswordModel = new ResetPasswordModel();
        }
        String displayMsg = "";
        String subString = "";
        for (int i = 0; i < phoneNumberOrEmail.length(); i++) {
            if (i < 3) {
                if (phoneNumberOrEmail.charAt(i) != '@') {
                    displayMsg += phoneNumberOrEmail.charAt(i);
                } else {
                    subString = phoneNumberOrEmail.substring(i, phoneNumberOrEmail.length());
                }
            } else {
                // Each later '@' overwrites subString, so the text after the last '@' is shown.
                if (phoneNumberOrEmail.charAt(i) == '@') {
                    subString = phoneNumberOrEmail.substring(i, phoneNumberOrEmail.length());
                }
            }
        }
        String message = displayMsg + "*****" + subString;
        mesage_verfication.setText(getString(R.string.recive_verfication_code) + " " + message + "\n" + getString(R.string.enter_code_below));

        verficationCode = findViewById(R.id.enter_code);
        submit = findViewById(R.id.submit);
        // The submit label switches to "next" only when the "submited" flag is already true at
        // this point.
        if (Registry.getValue(context, "submited", false)) {
            submit.setText(getText(R.string.next));
        }
        userName = findViewById(R.id.username);
        verficationCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                // Every edit is mirrored to Registry and marks the code as entered.
                Registry.setValue(context, "codechange", verficationCode.getText().toString());
                Registry.setValue(context, "submited", true);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        userName.setText(context.getString(R.string.hi) + userNameValue);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                validate();
            }
        });
        // Restores the mirrored text; setText also fires the watcher above, which writes the value
        // straight back.
        verficationCode.setText(Registry.getValue(context, "codechange", ""));

    }

    /**
     * Sends the code only when the field is not empty; otherwise a message dialog asks for it.
     */
    public void validate() {
        if (!verficationCode.getText().toString().isEmpty()) {
            checkVerificationCode(userNameValue, verficationCode.getText().toString());
        } else {
            validateDialog(getString(R.string.enter_verfication_code));
        }
    }

    public void checkVerificationCode(String userName, String verficationCode) {
        Util.ShowProggresDialog(context, getString(R.string.loading));
        VerficationCodeObjs verficationCodeObjs = new VerficationCodeObjs();
        verficationCodeObjs.setUsername(userName);
        verficationCodeObjs.setVerificationCode(verficationCode);
        serverManger.checkVerifcationCode(Apis.CHECK_VERFICATION_CODE, verficationCodeObjs, new ServerResponse() {
            @Override
            public void onSucess(JSONObject response) {
                Util.DismissProggresDialog();
                // Status 0 accepts the code and -104 rejects it; other ids only close the progress
                // dialog.
                int id = parserManger.verficationDataObj(response).getStatus().getID();
                switch (id) {
                    case 0:
                        // The account id from the response and the username and code just sent are
                        // kept for the later reset request.
                        resetPasswordModel.setAccountID(parserManger.verficationDataObj(response).getData().getAccountID());
                        resetPasswordModel.setUsername(userName);
                        resetPasswordModel.setVerificationCode(verficationCode);
                        // Clearing the stored contact value means the masked text is empty on a
                        // later visit.
                        Registry.setValue(context, "phone_or_email", "");
                        // The picture step opens only after the code is accepted.
                        imagesDialog();
                        break;
                    case -104:
                        Util.ShowAlertDialogWithIntent(context, getString(R.string.incorrect_verfication), false, null);
                }
            }

            @Override
            public void onFailed(JSONObject response) {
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
            public void onDownLoadFile(ResponseBody responseBody) {

            }

            @Override
            public void onNoInternetConnection(String errmsg) {
                Util.DismissProggresDialog();
                showMessage(errmsg);
            }
        });
    }

    /**
     * Shows a non-cancelable message dialog that closes only through its confirm button.
     */
    public void validateDialog(String msg) {
        final Dialog dialog = new Dialog(context);
        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.message_fragment, null);

        // Set up the dialog's buttons and message
        Button confirmButton = view.findViewById(R.id.confirmButton);
        Button cancelButton = view.findViewById(R.id.cancelButton);
        TextView messageTextView = view.findViewById(R.id.messageTextView);
        messageTextView.setText(msg);

        // The confirm button closes the dialog
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });


        dialog.setContentView(view);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Sends the chosen picture id as the new password using the account id, username and code
     * stored by checkVerificationCode.
     */
    public void validateuserPassword(String password) {
        if (!password.isEmpty()) {
            Util.ShowProggresDialog(context, getString(R.string.loading));
            resetPasswordModel.setNewPassword("" + password);
            serverManger.resetPassword(Apis.RESET_PASS, resetPasswordModel, new ServerResponse() {
                @Override
                public void onSucess(JSONObject response) {
                    Util.DismissProggresDialog();
                    int id = parserManger.status(response).getID();
                    // Any status other than 0, including unknown ones, is shown as a general
                    // failure.
                    switch (id) {
                        case 0:
                            // On success the picture dialog closes and the same pictuerId is used
                            // at once to sign in.
                            alert.dismiss();
                            authenticateAccount();
                            break;
                        default:
                            showMessage(getResources().getString(R.string.general_Failed_error));
                            break;
                    }
                }

                @Override
                public void onFailed(JSONObject response) {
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
                public void onDownLoadFile(ResponseBody responseBody) {

                }

                @Override
                public void onNoInternetConnection(String errmsg) {
                    Util.DismissProggresDialog();

                }
            });
        }

    }

    /**
     * Signs in with the username and the selected picture id, then acts on the returned status.
     */
    @Override
    public void authenticateAccount() {
        try {
            AuthenticateAccountRequest authenticateAccountRequest = new AuthenticateAccountRequest();
            // The password sent is the picture id chosen in the dialog, the same value just set as
            // the new password.
            authenticateAccountRequest.setPassword("" + pictuerId);
            authenticateAccountRequest.setUsername(userNameValue);
            Util.ShowProggresDialog(context, getString(R.string.loading));
            serverManger.authAccount("api/MobileAppApi/AuthenticateAccount", authenticateAccountRequest, new ServerResponse() {
                @Override
                public void onSucess(JSONObject response) {
                    Util.DismissProggresDialog();
                    AuthenticateAccountResponse authenticateAccountResponse = parserManger.authenticateAccount(response);
                    int id = authenticateAccountResponse.getStatus().getID();
                    switch (id) {
                        // -108 marks the account blocked and writes the notice into the dialog's
                        // message view; for individual accounts the notice carries a link that
                        // opens EnterEmailOrPhoneNumberActivity.
                        case -108:
                            isBlocked = true;
                            if (!IsIndividual) {
                                message.setText(getResources().getString(R.string.blockedmessage));
                            } else {
                                Util.spannableMessage(context, context.getResources().getString(R.string.individual_message),
                                        context.getResources().getString(R.string.click_here_individual), message, true, new Intent(context, EnterEmailOrPhoneNumberActivity.class));
                            }
                            return;

                        // Codes 500, -105 and -103 all map to the invalid-password message;
                        // returning here has the same effect as breaking out of the switch.
                        case 500:
                            showMessage(getResources().getString(R.string.invalid_password));

                            return;

                        case -105:
                            showMessage(getResources().getString(R.string.invalid_password));

                            return;

                        case -103:
                            showMessage(getResources().getString(R.string.invalid_password));

                            return;

                        case -101:
                            showMessage(getResources().getString(R.string.general_Failed_error));

                            return;
                        case -106:
                            showMessage(getResources().getString(R.string.account_not_active));

                            return;
                        // Status 0 stores the returned token before getStudentInfo is called, and
                        // ends the pending-dialog state.
                        case 0:
                            Registry.setValue(context, Constants.TOKEN, authenticateAccountResponse.getToken());
                            isOpenDialog = false;
                            getStudentInfo();
                            break;
                        // -110 shows the same not-active message as -106.
                        case -110:
                            showMessage(getResources().getString(R.string.account_not_active));
                            break;
                        // -111 clears the selection state, marks the account inactive and leaves
                        // this screen.
                        case -111:
                            isIndivdiualSubscrebtionEnd = -111;
                            isOpenDialog = false;
                            positionSelected = -1;
                            position = -1;
                            isBlocked = false;
                            isFirstLogin = false;
                            isInActive = true;
                            // When MyApp.isHuwawiBuild is set the user is sent to the login
                            // screen; otherwise AccountDetailsActivity receives the username and
                            // picture id as credentials.
                            if (MyApp.isHuwawiBuild){
                                Intent intent = new Intent(context, com.braneria.nahlawanahilarabicreader.ui.activites.login.login_view.LoginActivity.class);
                                startActivity(intent);
                                finish();

                            }

                            else {
                                Intent intent = new Intent(context, AccountDetailsActivity.class);
                                intent.putExtra(Constants.IS_COME_FROMLOGIN, true);
                                intent.putExtra(Constants.FROMLOGIN, true);
                                intent.putExtra("username", userNameValue);
                                intent.putExtra("password", pictuerId);
                                startActivity(intent);
                                finish();
                            }
                            break;
                        // Unlisted status codes show the server's own error message.
                        default:
                            showMessage(authenticateAccountResponse.getStatus().getErrorMessage());
                            break;
                    }
                }

                @Override
                public void onFailed(JSONObject response) {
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
                public void onDownLoadFile(ResponseBody responseBody) {

                }

                @Override
                public void onNoInternetConnection(String errmsg) {
                    Util.DismissProggresDialog();
                    showMessage(errmsg);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Writes the flow flags, selection and username to the bundle; onCreate here restores the
     * dialog from the static fields, not from these keys.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt(Constants.IS_INDIVIDUAL_SUB_END, isIndivdiualSubscrebtionEnd);
        outState.putBoolean(Constants.IS_OPEN_DIALOG, isOpenDialog);
        outState.putInt(Constants.POSTION_SELECTED, positionSelected);
        outState.putInt(Constants.POSITION, position);
        outState.putBoolean(Constants.IS_ACTIVE, isInActive);
        outState.putBoolean(Constants.IS_FIRST_LOGIN, isFirstLogin);
        outState.putBoolean(Constants.IS_BLOCKED, isBlocked);
        outState.putBoolean(Constants.IS_INDIVIDUAL, IsIndividual);
        outState.putString(Constants.PICTUER_ID, pictuerId);
        // A null username is stored as an empty string so the key is always present.
        if (userNameValue != null)
            outState.putString("username", userNameValue);
        else
            outState.putString("username", "");

        super.onSaveInstanceState(outState);
    }

    /**
     * Loads the signed-in student and, when the account is active, saves credentials and moves on.
     */
    public void getStudentInfo() {
        try {
            serverManger.getUserInfo(Apis.GET_USER_INFO, new ServerResponse() {
                @Override
                public void onSucess(JSONObject response) {
                    // The progress dialog opened by authenticateAccount is already closed by then,
                    // so this dismiss covers the case where one is still showing.
                    dismissProgressDialog();
                    GetUserInfoResponce getUserInfoResponce = parserManger.getUserInfo(response);
                    int id = getUserInfoResponce.getStatus().getID();
                    switch (id) {
                        case 0:
                            // An inactive student leaves the selection statics untouched and shows
                            // the not-active message.
                            if (getUserInfoResponce.getStudent().isActive()) {
                                MyApp.userImageBitmap = null;
                                positionSelected = -1;
                                position = -1;
                                isBlocked = false;
                                isFirstLogin = false;
                                isOpenDialog = false;

                                MyApp.student = getUserInfoResponce.getStudent();
                                // Username and picture id are saved as the stored credentials
                                // before pictuerId is cleared.
                                Registry.setValue(context, Constants.USER_NAME, userNameValue);
                                Registry.setValue(context, Constants.USER_PASSWORD, pictuerId + "");
                                pictuerId = "";
                                // Only consumer accounts are flagged as logged in and sent to
                                // MainActivity; other accounts stay on this screen.
                                if (MyApp.getStudent().isConsumer()) {
                                    Registry.setValue(context, Constants.IS_LOGIN, true);
                                    Util.goToActivity(context, MainActivity.class);
                                }
                            } else {
                                showMessage(getResources().getString(R.string.account_not_active));
                            }

                            break;
                        case -101:
                            showMessage(getResources().getString(R.string.general_Failed_error));
                            break;

                    }

                }

                @Override
                public void onFailed(JSONObject response) {
                    dismissProgressDialog();
                    showMessage(getResources().getString(R.string.general_Failed_error));
                }

                // An authorization response here shows a general error rather than signing in
                // again.
                @Override
                public void onAuth() {
                    dismissProgressDialog();
                    showMessage(getResources().getString(R.string.general_Failed_error));
                }

                @Override
                public void onConcurentUser() {
                }

                @Override
                public void onDownLoadFile(ResponseBody responseBody) {

                }

                @Override
                public void onNoInternetConnection(String errmsg) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Required by the base class; this screen takes no action on login callbacks.
     */
    @Override
    public void onLogin(boolean isLogin) {
    }


}
