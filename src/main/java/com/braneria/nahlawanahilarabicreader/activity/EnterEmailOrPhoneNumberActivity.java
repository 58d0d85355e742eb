/*
 * Takes an email or phone number from the user and asks the server, in two steps, how that user
 * may sign in. Tapping next runs validate, which calls checkStudentIndividualAvailability; its
 * handelResponse then either runs the second request, checkUserNameAvilabilty, for individual
 * users or opens QrCodeActivity for the rest. A successful second check stores the returned email
 * in the Registry under "phone_or_email" and opens VerficationActivity. The typed name is kept in
 * the userName field, which survives activity recreation through the saved instance state. Each
 * request shows a progress dialog, and most of its callbacks dismiss it.
 */
package com.braneria.nahlawanahilarabicreader.activity;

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

public class EnterEmailOrPhoneNumberActivity extends BaseActivity {
    MyButton next;
    MyTextView username, enter_new;
    Intent intent;
    /**
     * Static fields, so every instance shares them. The -111 branch of checkUserNameAvilabilty
     * resets both to -1.
     */
    public static int position = -1, positionSelected = -1;
    public boolean isInActive = false;
    boolean isFirstLogin = false, isBlocked = false, IsIndividual = false;
    MyEditText emailOrPhoneNumber;
    LinearLayout forGetPasswordLayout, phoneNumberLayout;
    String userName = "";
    /**
     * Picks which message the -111 branch shows: 0 inactive account, 1 not subscribed, 2 trial
     * ended, 3 subscription ended. With any other value that branch shows no dialog.
     */
    int lastOrderStatus=0;
    /**
     * Holds -1 until the -111 branch sets it to -111.
     */
    int isIndivdiualSubscrebtionEnd=-1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Util.setLocale(context);
        setContentView(R.layout.enter_email_phone_number);
        // Restores the last validated name after the system recreates the activity. It is empty on
        // a fresh start.
        if (savedInstanceState != null) {
            userName = savedInstanceState.getString("username", "");
        }
        // Clears the stored contact value on every creation. Only a successful (status 0) username
        // check writes it again.
        Registry.setValue(context, "phone_or_email", "");
        // Must run after setContentView, because findViewById only searches the layout that is
        // currently set.
        intialzeView();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putString("username", userName);
        super.onSaveInstanceState(outState);
    }

    public void intialzeView() {
        next = (MyButton) findViewById(R.id.next);
        emailOrPhoneNumber = (MyEditText) findViewById(R.id.email_mobile);
        username = (MyTextView) findViewById(R.id.username);
        enter_new = (MyTextView) findViewById(R.id.enter_new);
        forGetPasswordLayout = (LinearLayout) findViewById(R.id.forgetpassword_container);

        // Tapping the forgot-password container only hides the soft keyboard here.
        forGetPasswordLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Util.hideKeyboard(EnterEmailOrPhoneNumberActivity.this,v);
            }
        });
        emailOrPhoneNumber.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {

            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });


        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                validate();
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Keeps the keyboard hidden each time the window comes back to the foreground, not only on
        // first launch.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    /**
     * Posts the username with an empty password and dispatches on the parsed status ID. Statuses 0
     * and -111 both continue to handelResponse. Status -103 shows two messages, and -105 and 500
     * show invalid_user. onFailed shows the generic error, and onNoInternetConnection shows the
     * error text it receives. The other three callbacks have empty bodies.
     */
    private void checkStudentIndividualAvailability() {
        Util.ShowProggresDialog(context, getString(R.string.loading));

        UserNameModel usernameModel = new UserNameModel();
        usernameModel.setUsername(userName);
        usernameModel.setPassword("");

        serverManger.checkStudentIndividualAvailabilityResult("api/MobileAppApi/CheckStudentIndividualAvailability", usernameModel, new ServerResponse() {
            @Override
            public void onSucess(JSONObject jsonObject) {
                Util.DismissProggresDialog();

                // The JSON is parsed again inside each branch, so the switch value and the handled
                // result come from separate parse calls.
                switch (parserManger.checkStudentIndividualAvailability(jsonObject).getStatus().getID()) {
                    case 0:
                        handelResponse(parserManger.checkStudentIndividualAvailability(jsonObject));

                        break;
                    case -111:
                        handelResponse(parserManger.checkStudentIndividualAvailability(jsonObject));

                        break;
                    // Calls showMessage three times in a row: the generic failure, then invalid
                    // user, then the server's own error text.
                    case -101:
                        showMessage(getResources().getString(R.string.general_Failed_error));

                        showMessage(getResources().getString(R.string.invalid_user));

                        showMessage(parserManger.checkStudentIndividualAvailability(jsonObject).getStatus().getErrorMessage());
                        break;
                    case -103:
                        showMessage(getResources().getString(R.string.invalid_user));

                        showMessage(parserManger.checkStudentIndividualAvailability(jsonObject).getStatus().getErrorMessage());
                        break;
                    case -105:
                        showMessage(getResources().getString(R.string.invalid_user));
                        break;

                    case 500:
                        showMessage(getResources().getString(R.string.invalid_user));
                        break;
                    default:
                        // any other status shows the server's own error message
                        showMessage(parserManger.checkStudentIndividualAvailability(jsonObject).getStatus().getErrorMessage());
                        break;
                }


            }

            @Override
            public void onConcurentUser() {

            }

            @Override
            public void onFailed(JSONObject jsonObject) {
                Util.DismissProggresDialog();
                showMessage(getResources().getString(R.string.general_Failed_error));

            }

            @Override
            public void onNoInternetConnection(String error) {
                Util.DismissProggresDialog();
                showMessage(error);
            }

            @Override
            public void onAuth() {

            }

            @Override
            public void onDownLoadFile(ResponseBody response) {

            }
        });
    }

    /**
     * Requires getData() to be non-null. If the result is individual, it re-reads the current
     * field text and runs the username check. Otherwise it hands the whole result to
     * QrCodeActivity as the DATA extra, so its type must be Serializable or Parcelable to pass
     * putExtra. The typed text goes along as USER_NAME.
     */
    public void handelResponse(CheckStudentIndividualAvailabilityResult checkStudentIndividualAvailabilityResult) {
        if (checkStudentIndividualAvailabilityResult.getData().isIndividual()) {
            checkUserNameAvilabilty(emailOrPhoneNumber.getText().toString());
        } else {
            startActivity(new Intent(context, QrCodeActivity.class)
            .putExtra(Constants.DATA,checkStudentIndividualAvailabilityResult)
                    .putExtra(Constants.USER_NAME,emailOrPhoneNumber.getText().toString()));
        }
    }

    public void validate() {
        // The field is copied into userName before the emptiness check, so even an empty value is
        // what gets saved on rotation.
        userName = emailOrPhoneNumber.getText().toString();
        // Only a zero-length string counts as empty, and nothing is trimmed. For example, "   "
        // has length 3, so it is sent to the server rather than showing the prompt dialog.
        if (!emailOrPhoneNumber.getText().toString().isEmpty()) {
           checkStudentIndividualAvailability();
        } else {
            validateDialog(getString(R.string.enter_email_phone));
        }
    }

    /**
     * Handles statuses -103, -104, 0, -111 and -101. Any other status ID only dismisses the
     * progress dialog. onFailed and onNoInternetConnection also only dismiss it and show no
     * message.
     */
    public void checkUserNameAvilabilty(final String username) {
        Util.ShowProggresDialog(context, getString(R.string.loading));
        UserNameModel m = new UserNameModel();
        m.setUsername(username);

        serverManger.checkUserNameAvilabilty(Apis.CHECK_USER_AVILABILITY, m, new ServerResponse() {
            @Override
            public void onSucess(JSONObject jsonObject) {
                Util.DismissProggresDialog();
                switch (parserManger.emailResult(jsonObject).getStatus().getID()) {
                    case -103:
                        // Uses the shared Util dialog, not this class's ShowAlertDialogWithIntent
                        // override.
                        Util.ShowAlertDialogWithIntent(context, getString(R.string.invalid_user), false, null);
                        break;
                    case -104:
                        Util.ShowAlertDialogWithHyperLink(context, context.getResources().getString(R.string.contact_us), false, null);
                        break;
                    case 0:
                        // Saves the email from the response under the key cleared in onCreate. It
                        // then passes the username, as given to this method, on to
                        // VerficationActivity.
                        Registry.setValue(context, "phone_or_email", parserManger.emailResult(jsonObject).getData().getEmail());
                        startActivity(new Intent(context, VerficationActivity.class).putExtra("username", username));
                        break;
                    // Marks the account inactive, clears the blocked and first-login flags, and
                    // resets the shared positions. It then chooses a message by lastOrderStatus.
                    // For example, with lastOrderStatus 2 it shows end_trial.
                    case -111:
                        isIndivdiualSubscrebtionEnd=-111;
                        positionSelected = -1;
                        position = -1;
                        isBlocked=false;
                        isInActive=true;
                        isFirstLogin=false;
                        if (lastOrderStatus == 0) {
                            gotToAccountActivity(getString(R.string.inactive_account));
                        }

                            else if (lastOrderStatus == 1) {
                                gotToAccountActivity(getString(R.string.not_subscribe));
                            }
                            else if (lastOrderStatus == 2) {
                                gotToAccountActivity(getString(R.string.end_trial));
                            }
                            else if (lastOrderStatus == 3) {
                                gotToAccountActivity(getString(R.string.subscription_enddate));
                            }

                        break;
                    case -101:
                        Util.ShowAlertDialogWithHyperLink(context, parserManger.emailResult(jsonObject).getStatus().getErrorMessage(), false, null);
                        break;

                }
            }

            @Override
            public void onConcurentUser() {

            }

            @Override
            public void onFailed(JSONObject jsonObject) {
                Util.DismissProggresDialog();
            }

            @Override
            public void onNoInternetConnection(String error) {
                Util.DismissProggresDialog();
            }

            @Override
            public void onAuth() {

            }

            @Override
            public void onDownLoadFile(ResponseBody response) {

            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Only the confirm button gets a listener. Because the dialog is not cancelable, back presses
     * and outside touches do not close it, so confirm is the way out.
     */
    public void validateDialog(String message) {
        final Dialog dialog = new Dialog(context);
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.message_fragment, null);

        Button confirmButton = (Button) dialogView.findViewById(R.id.confirmButton);
        Button cancelButton = (Button) dialogView.findViewById(R.id.cancelButton);

        TextView messageTextView = (TextView) dialogView.findViewById(R.id.messageTextView);
        messageTextView.setText(message);

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(dialogView);
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Android calls this only for configuration changes that the activity declares it handles
     * itself. It reapplies the locale and re-inflates the layout. The new views replace the old
     * ones, so any typed text is not carried over, though the userName field keeps its value.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Util.setLocale(context);
        setContentView(R.layout.enter_email_phone_number);
        intialzeView();

    }


    /**
     * Always builds a single-button, non-cancelable dialog with no follow-up intent.
     */
    public void gotToAccountActivity(String message) {
        ShowAlertDialogWithIntent(context, message, false, null

        );
    }

    /**
     * When flage is true, it shows the cancel button and relabels the two buttons no and yes.
     * Otherwise the layout's own labels and visibility stay. Both buttons only dismiss the dialog.
     */
    public void ShowAlertDialogWithIntent(final Context context, String strMessage, boolean flage,
                                          final Intent intentingActivity) {
        final Dialog alertDialog = new Dialog(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        View alertDialogView = inflater.inflate(R.layout.message_fragment, null);
        Button buttonSubmit = (Button) alertDialogView.findViewById(R.id.confirmButton);
        Button cancelButton = (Button) alertDialogView.findViewById(R.id.cancelButton);

        if (flage) {
            cancelButton.setVisibility(View.VISIBLE);
            cancelButton.setText(context.getString(R.string.no));
            buttonSubmit.setText(context.getString(R.string.yes));
        }

        TextView message = (TextView) alertDialogView.findViewById(R.id.messageTextView);
        message.setText("");
        message.setText(strMessage);
        buttonSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();

            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();

            }
        });

        alertDialog.setContentView(alertDialogView);
        // Non-cancelable, so the dialog closes only through its buttons.
        alertDialog.setCancelable(false);
        alertDialog.show();


    }

    @Override
    public void onLogin(boolean isLogin) {

    }
}
