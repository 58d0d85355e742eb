/*
 * Runs the first login step, where the user types an email, phone number or username and taps
 * next. A non-empty entry is sent to a student availability endpoint, and its status code decides
 * the next step. A non-individual account opens QrCodeActivity. An individual account triggers a
 * second username-availability request. That second request either opens VerficationActivity after
 * storing the returned email in Registry, or shows an alert that depends on the status. Each
 * request shows a progress dialog and dismisses it in every callback except onDownLoadFile, onAuth
 * and onConcurentUser, which are left empty.
 */
package com.braneria.nahlawanahilarabicreader.ui.activites.login;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braneria.nahlawanahilarabicreader.R;
import com.braneria.nahlawanahilarabicreader.classes.MyButton;
import com.braneria.nahlawanahilarabicreader.classes.MyEditText;
import com.braneria.nahlawanahilarabicreader.classes.MyTextView;
import com.braneria.nahlawanahilarabicreader.listener.ServerResponse;
import com.braneria.nahlawanahilarabicreader.model.CheckStudentIndividualAvailabilityResult;
import com.braneria.nahlawanahilarabicreader.model.UserNameModel;
import com.braneria.nahlawanahilarabicreader.utilities.Apis;
import com.braneria.nahlawanahilarabicreader.utilities.Constants;
import com.braneria.nahlawanahilarabicreader.utilities.Registry;
import com.braneria.nahlawanahilarabicreader.utilities.Util;

import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * The entry screen. The fields below hold the typed username and the account flags set by the
 * server replies.
 */
public class EnterEmailOrPhoneNumberActivity extends BaseActivity {
    MyEditText emailOrPhoneNumber;
    MyTextView username;
    MyTextView enter_new;
    MyButton next;

    /**
     * Copied from the input box on each press of next. It is saved across instance-state restores,
     * and it is the username sent with the first availability request.
     */
    String userName = "";
    /**
     * Set to true only when the second request reports that the individual subscription has ended.
     */
    public boolean isInActive = false;
    boolean isFirstLogin = false;
    boolean isBlocked = false;

    boolean IsIndividual = false;
    /**
     * Static, so these values are shared by every instance of this activity and by any other class
     * that reads them. Both are reset to -1 when a subscription-end status arrives.
     */
    public static int position = -1, positionSelected = -1;
    LinearLayout phoneNumberLayout;
    LinearLayout forGetPasswordLayout;
    Intent intent;
    /**
     * Chooses which subscription-end message is shown. The shown code never changes it from 0, so
     * with this code the inactive-account text is used.
     */
    int lastOrderStatus = 0;
    int isIndivdiualSubscrebtionEnd = -1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Util.setLocale(context);
        setContentView(R.layout.enter_email_phone_number);
        // On recreation, restores the username that onSaveInstanceState stored under the same
        // "username" key.
        if (savedInstanceState != null)
            userName = savedInstanceState.getString("username", "");
        // Clears any email kept from an earlier attempt. The key is filled again only when the
        // second request succeeds.
        Registry.setValue(context, "phone_or_email", "");
        intialzeView();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putString("username", userName);
        super.onSaveInstanceState(outState);
    }

    /**
     * Looks up the views and attaches their listeners. It must run after every setContentView,
     * because each inflation makes new view objects without listeners.
     */
    public void intialzeView() {

        next = (MyButton) findViewById(R.id.next);
        emailOrPhoneNumber = (MyEditText) findViewById(R.id.email_mobile);
        username = (MyTextView) findViewById(R.id.username);
        enter_new = (MyTextView) findViewById(R.id.enter_new);
        forGetPasswordLayout = findViewById(R.id.forgetpassword_container);
        // Tapping the blank container area closes the soft keyboard.
        forGetPasswordLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Util.hideKeyboard(EnterEmailOrPhoneNumberActivity.this, v);
            }
        });
        emailOrPhoneNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The next button is the only path into validation and the network requests.
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                validate();
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Keeps the soft keyboard hidden each time the screen comes back to the foreground.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    /**
     * The first request. It sends the saved username with an empty password, so this endpoint only
     * classifies the account and does not authenticate it.
     */
    private void checkStudentIndividualAvailability() {
        Util.ShowProggresDialog(context, getString(R.string.loading));
        UserNameModel studentIndividualRequest = new UserNameModel();
        studentIndividualRequest.setUsername(userName);
        studentIndividualRequest.setPassword("");
        serverManger.checkStudentIndividualAvailabilityResult("api/MobileAppApi/CheckStudentIndividualAvailability", studentIndividualRequest, new ServerResponse() {
            @Override
            public void onSucess(JSONObject response) {
                Util.DismissProggresDialog();
                CheckStudentIndividualAvailabilityResult checkStudentIndividualAvailabilityResult = parserManger.checkStudentIndividualAvailability(response);
                // Each case label must be a distinct compile-time constant. INCORRECT_USER_NAME,
                // INVALID_USERNAME and INCORRECT_USERNAME are therefore three different codes,
                // even though all three show the invalid-user text.
                switch (checkStudentIndividualAvailabilityResult.getStatus().getID()) {

                    case Constants.INDIVIDUAL_SUBSCRIPTION_END:
                        handelResponse(parserManger.checkStudentIndividualAvailability(response));
                        break;
                    // With no break, an internal error shows three messages in a row: the general
                    // failure text, the invalid-user text and the server's error message.
                    case Constants.INTERNAL_ERROR:
                        showMessage(getResources().getString(R.string.general_Failed_error));
                        // falls through
                    case Constants.INCORRECT_USER_NAME:
                        showMessage(getResources().getString(R.string.invalid_user));
                        showMessage(parserManger.checkStudentIndividualAvailability(response).getStatus().getErrorMessage());
                        break;
                    case Constants.INVALID_USERNAME:
                        showMessage(getResources().getString(R.string.invalid_user));
                        break;

                    case Constants.INCORRECT_USERNAME:
                        showMessage(getResources().getString(R.string.invalid_user));
                        break;
                    // Both SUCCESS and INDIVIDUAL_SUBSCRIPTION_END go to handelResponse. Whether
                    // the account is individual decides the next step.
                    case Constants.SUCCESS:
                        handelResponse(parserManger.checkStudentIndividualAvailability(response));
                        break;
                    default:
                        showMessage(parserManger.checkStudentIndividualAvailability(response).getStatus().getErrorMessage());
                        break;

                }
            }


            // Any failed response shows only the general failure text. The response body is not
            // read.
            @Override
            public void onFailed(JSONObject response) {
                Util.DismissProggresDialog();
                showMessage(getResources().getString(R.string.general_Failed_error));

            }

            @Override
            public void onDownLoadFile(ResponseBody response) {

            }


            @Override
            public void onNoInternetConnection(String msg) {
                Util.DismissProggresDialog();
                showMessage(msg);
            }

            @Override
            public void onAuth() {
            }

            @Override
            public void onConcurentUser() {
            }

        });
    }

    /**
     * Reads the input box again instead of using userName. If the text was edited while the
     * request was running, the new text is what goes to the second request or to QrCodeActivity.
     */
    public void handelResponse(CheckStudentIndividualAvailabilityResult checkStudentIndividualAvailabilityResult) {
        if (checkStudentIndividualAvailabilityResult.getData().isIndividual())
            checkUserNameAvilabilty(emailOrPhoneNumber.getText().toString());
        else
            startActivity(new Intent(context, QrCodeActivity.class)
                    .putExtra(Constants.DATA, checkStudentIndividualAvailabilityResult).putExtra(Constants.USER_NAME, emailOrPhoneNumber.getText().toString()));
    }


    /**
     * Stores the text before the emptiness check. An empty entry therefore still overwrites
     * userName, but it only opens the prompt dialog.
     */
    public void validate() {
        userName = emailOrPhoneNumber.getText().toString();

        if (!emailOrPhoneNumber.getText().toString().isEmpty()) {
            checkStudentIndividualAvailability();
        } else validateDialog(getString(R.string.enter_email_phone));
    }

    /**
     * The second request, used only for individual accounts. It sends just the username and sets
     * no password.
     */
    public void checkUserNameAvilabilty(final String username_text) {
        Util.ShowProggresDialog(context, getString(R.string.loading));
        UserNameModel studentIndividualRequest = new UserNameModel();
        studentIndividualRequest.setUsername(username_text);
        serverManger.checkUserNameAvilabilty(Apis.CHECK_USER_AVILABILITY, studentIndividualRequest, new ServerResponse() {
            @Override
            public void onSucess(JSONObject response) {
                Util.DismissProggresDialog();
                // Status codes with no case here, such as INVALID_USERNAME, lead to nothing after
                // the progress dialog closes. The screen stays as it is.
                switch (parserManger.emailResult(response).getStatus().getID()) {
                    case Constants.INDIVIDUAL_SUBSCRIPTION_END:
                        // Marks the account inactive and clears the blocked and first-login flags
                        // before the message is chosen.
                        isIndivdiualSubscrebtionEnd = Constants.INDIVIDUAL_SUBSCRIPTION_END;
                        positionSelected = position = -1;
                        isBlocked = false;
                        isInActive = true;
                        isFirstLogin = false;
                        // If lastOrderStatus matches none of the four checked values, no dialog is
                        // shown for this status.
                        if (lastOrderStatus == 0)
                            gotToAccountActivity(getString(R.string.inactive_account));
                        else if (lastOrderStatus == Constants.NotPaid)
                            gotToAccountActivity(getString(R.string.not_subscribe));
                        else if (lastOrderStatus == Constants.End_Trial) {
                            gotToAccountActivity(getString(R.string.end_trial));
                        } else if (lastOrderStatus == Constants.End_Subscription) {
                            gotToAccountActivity(getString(R.string.subscription_enddate));
                        }
                        break;

                    case Constants.INCORRECT_USER_NAME:
                        Util.ShowAlertDialogWithIntent(context, getString(R.string.invalid_user), false, null);
                        break;
                    // The returned email is saved under "phone_or_email" before
                    // VerficationActivity opens, so the next screen can read it from Registry. The
                    // username travels as an intent extra.
                    case Constants.SUCCESS:
                        Registry.setValue(context, "phone_or_email", parserManger.emailResult(response).getData().getEmail());
                        startActivity(new Intent(context, VerficationActivity.class)
                                .putExtra("username", username_text));
                        break;
                    case Constants.INCORRECT_VERFICATION:
                        // A failed verification shows the contact-us text in the hyperlink-style
                        // alert.
                        Util.ShowAlertDialogWithHyperLink(context, context.getResources().getString(R.string.contact_us), false, null);
                        break;
                    case Constants.INTERNAL_ERROR:
                        // An internal error shows the server's own error message in the
                        // hyperlink-style alert. This differs from the first request, which uses a
                        // local string.
                        Util.ShowAlertDialogWithHyperLink(context, parserManger.emailResult(response).getStatus().getErrorMessage(), false, null);
                        break;
                }
            }


            // Unlike the first request, failures and lost connections here only close the progress
            // dialog, with no message to the user.
            @Override
            public void onFailed(JSONObject response) {
                Util.DismissProggresDialog();
            }

            @Override
            public void onDownLoadFile(ResponseBody response) {

            }


            @Override
            public void onNoInternetConnection(String msg) {
                Util.DismissProggresDialog();
            }

            @Override
            public void onAuth() {
            }

            @Override
            public void onConcurentUser() {
            }

        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();

    }

    /**
     * Shows the prompt to enter an email or phone. Since the dialog is not cancelable, back
     * presses and outside touches do not close it, and only the confirm button dismisses it.
     */
    public void validateDialog(String msg) {
        final Dialog dialog = new Dialog(context);

        LayoutInflater inflater = getLayoutInflater();
        View rootView = inflater.inflate(R.layout.message_fragment, null);
        Button confirmButton = (Button) rootView.findViewById(R.id.confirmButton);
        Button cancelButton = (Button) rootView.findViewById(R.id.cancelButton);
        final TextView messageTV = rootView.findViewById(R.id.messageTextView);
        messageTV.setText(msg);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });


        dialog.setContentView(rootView);
        dialog.setCancelable(false);
        dialog.show();

    }


    @Override
    public void onLogin(boolean success) {

    }

    /**
     * Rebuilds the layout in place instead of recreating the activity. The new views start empty,
     * but userName keeps its value because the activity object survives.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Util.setLocale(context);
        setContentView(R.layout.enter_email_phone_number);
        intialzeView();
    }

    /**
     * Every subscription-end message goes through this method. It shows a non-cancelable,
     * single-button alert and starts no activity.
     */
    public void gotToAccountActivity(String msg) {
        ShowAlertDialogWithIntent(context, msg, false, null);
    }

    /**
     * Both buttons only dismiss the dialog. The intent argument has no effect on what happens
     * after the alert.
     */
    public void ShowAlertDialogWithIntent(Context context, String message, boolean both, Intent intent) {
        final Dialog dialog = new Dialog(context);

        LayoutInflater inflater = LayoutInflater.from(context);
        View rootView = inflater.inflate(R.layout.message_fragment, null);
        Button confirmButton = (Button) rootView.findViewById(R.id.confirmButton);
        Button cancelButton = (Button) rootView.findViewById(R.id.cancelButton);
        // When both is true, the cancel button is shown and the buttons are relabeled no and yes.
        // Otherwise the layout's default labels and visibility stay as they are.
        if (both) {
            cancelButton.setVisibility(View.VISIBLE);
            cancelButton.setText(context.getString(R.string.no));
            confirmButton.setText(context.getString(R.string.yes));
        }


        final TextView messageTV = rootView.findViewById(R.id.messageTextView);
        messageTV.setText("");
        messageTV.setText(message);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.setContentView(rootView);
        dialog.setCancelable(false);
        dialog.show();
    }
}
