/*
 * Lets a user reset a password by picking one picture from a server-supplied grid instead of
 * typing text. The screen greets the user named in the ResetPasswordModel it is launched with. Its
 * next button opens a dialog that fetches the picture list, or reuses the cached list. Tapping a
 * picture stores its id and enables the OK button, which sends that id as the new password.
 * Selection and dialog state live in static fields shared across instances, and the close button,
 * back press and the success dialog each reset them. A success status shows a confirmation dialog
 * that leads to the login screen.
 */
package com.braneria.nahlawanahilarabicreader.ui.activites.login;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.braneria.nahlawanahilarabicreader.R;
import com.braneria.nahlawanahilarabicreader.classes.MyButton;
import com.braneria.nahlawanahilarabicreader.classes.MyEditText;
import com.braneria.nahlawanahilarabicreader.classes.MyTextView;
import com.braneria.nahlawanahilarabicreader.classes.adapters.ImagesAdapter;
import com.braneria.nahlawanahilarabicreader.listener.ServerResponse;
import com.braneria.nahlawanahilarabicreader.model.PassImagesResponse;
import com.braneria.nahlawanahilarabicreader.model.PasswordListResult;
import com.braneria.nahlawanahilarabicreader.model.PasswordModel;
import com.braneria.nahlawanahilarabicreader.model.ResetPasswordModel;
import com.braneria.nahlawanahilarabicreader.ui.activites.login.login_view.LoginActivity;
import com.braneria.nahlawanahilarabicreader.utilities.Apis;
import com.braneria.nahlawanahilarabicreader.utilities.Constants;
import com.braneria.nahlawanahilarabicreader.utilities.Util;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONObject;

public class ForGetPasswordActivity extends BaseActivity {

    MyButton next;
    MyEditText confirmPassword, password;
    /**
     * The picture dialog; static so the success dialog's confirm handler can dismiss it and clear
     * the reference.
     */
    public static AlertDialog alert;
    MyTextView name;
    /**
     * Picture list cached by a successful fetch and passed straight to the adapter when
     * isOpenDialog is already true.
     */
    public static ArrayList<PassImagesResponse> images;
    public static PasswordListResult passwordListResult;
    ImagesAdapter imagesAdapter;
    Button signIn;
    TextView message;
    /**
     * Read by the adapter callback to pick the hint text and decide whether OK stays enabled;
     * close, back press and success all reset them to false.
     */
    public static boolean isBlocked = false, isFirstLogin = false, IsIndividual = false;
    /**
     * Id of the tapped picture; an empty value means nothing is picked, and both the OK handler
     * and validateuserPassword do nothing then.
     */
    public static String pictuerId = "";
    public static int position = -1, positionSelected = -1;
    /**
     * Set true only after a successful fetch; it decides whether intializeView recreates
     * passwordListResult and whether imagesDialog fetches again.
     */
    public static boolean isOpenDialog = false;
    RecyclerView imagesrv ;
    ResetPasswordModel resetPasswordModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forget_password);
        intializeView();
    }


    public void intializeView() {

        name = findViewById(R.id.name);
        password = findViewById(R.id.password);
        // Both text fields are hidden because the password is chosen as a picture, not typed.
        password.setVisibility(View.GONE);
        next = findViewById(R.id.next);
        // Keeps the existing passwordListResult, with its per-picture selection flags, when a list
        // is already loaded, so a recreated screen does not lose it.
        if (!isOpenDialog)
            passwordListResult = new PasswordListResult();

        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imagesDialog();
            }
        });

        confirmPassword = findViewById(R.id.confirm_password);
        password.setHint(getString(R.string.password));
        confirmPassword.setVisibility(View.GONE);

        // Requires the launching intent to carry a ResetPasswordModel under this key; with no
        // extras or no value, this line or the next throws a NullPointerException.
        resetPasswordModel = (ResetPasswordModel) getIntent().getExtras().getSerializable("forgetpasswordinfo");
        name.setText(getString(R.string.hi)+" "+resetPasswordModel.getUsername());
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        isBlocked = false;
        isFirstLogin = false;
        IsIndividual = false;
        isOpenDialog = false;
        pictuerId = "";
        finish();
    }


    public void imagesDialog() {
        View view = LayoutInflater.from(context).inflate(R.layout.pictuers_dialog, null);
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        dialogBuilder.setView(view);
        ImageButton close = view.findViewById(R.id.close);
        imagesrv = view.findViewById(R.id.images);
        signIn = view.findViewById(R.id.sign_in);
        message = view.findViewById(R.id.message);
        // OK starts dimmed and disabled; only the adapter's click callback enables it.
        signIn.setAlpha(0.5f);
        signIn.setEnabled(false);
        signIn.setText(context.getResources().getString(R.string.ok));
        // Pictures are laid out five per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 5);
        imagesrv.setHasFixedSize(true);
        imagesrv.setLayoutManager(gridLayoutManager);
        // The dialog cannot be dismissed by back or outside taps, so it closes only through the
        // close button or after a successful reset.
        dialogBuilder.setCancelable(false);
        alert = dialogBuilder.create();
        alert.show();
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the shared state here makes the next opening fetch the pictures again
                // with no selection carried over.
                pictuerId="";isOpenDialog=false;isBlocked=false;isFirstLogin=false;IsIndividual=false;alert.dismiss();
            }
        });

        signIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!pictuerId.isEmpty())
                  validateuserPassword(pictuerId);
            }
        });
        // Reuse the already loaded images while the dialog state is kept
        if (isOpenDialog) {
            setImagesAdapter(images);
        } else {
            getImages();
        }
    }

    private void getImages() {
        Util.ShowProggresDialog(context, getString(R.string.loading));
        serverManger.getPasswordList(Apis.GET_PASSWORD_LIST, new Object(), new ServerResponse() {
            @Override
            public void onSucess(JSONObject jsonObject) {
                Util.DismissProggresDialog();
                PasswordModel passwordModel = new PasswordModel();
                // The status id picks the branch; any status other than the two cases below only
                // closes the progress dialog.
                int statusCode = parserManger.getPasswordParser(jsonObject).getStatus().getID();
                // 0 is success, -101 a failed request
                switch (statusCode) {
                    case Constants.SUCCESS:
                        isOpenDialog = true;
                        images = new ArrayList<>();
                        // One false flag per picture, kept parallel to the list; for 10 pictures
                        // the adapter gets 10 false entries and no preselected picture.
                        ArrayList<Boolean> currentImageSelect = new ArrayList<>();
                        for (int i = 0; i < parserManger.getPasswordParser(jsonObject).getData().size(); i++) {
                            currentImageSelect.add(false);
                            images.add(parserManger.getPasswordParser(jsonObject).getData().get(i));
                        }
                        // The adapter later reads the same data and flags through
                        // passwordListResult.
                        passwordListResult.setData(parserManger.getPasswordParser(jsonObject).getData());
                        passwordListResult.setCurrentImageSelect(currentImageSelect);

                        setImagesAdapter(images);
                        Log.d("response", parserManger.getPasswordParser(jsonObject).toString());
                        break;
                    case Constants.INTERNAL_ERROR:
                        showMessage(getResources().getString(R.string.general_Failed_error));
                        break;
                }
            }


            @Override
            public void onFailed(JSONObject jsonObject) {
                showMessage(getResources().getString(R.string.general_Failed_error));
                Util.DismissProggresDialog();

            }

            @Override
            public void onNoInternetConnection(String er) {
                Util.DismissProggresDialog();
                showMessage(er);
            }

            @Override
            public void onAuth() {
                authenticateAccount();
            }

            @Override
            public void onDownLoadFile(ResponseBody body) {

            }

            @Override
            public void onConcurentUser() {
            }
        });
    }


    public void validateuserPassword(String passwordSelect) {

        if (!passwordSelect.isEmpty()) {
            Util.ShowProggresDialog(context, getString(R.string.loading));
            // The picked picture id itself becomes the new password sent with the reset request.
            resetPasswordModel.setNewPassword(""+passwordSelect);
            serverManger.resetPassword(Apis.RESET_PASS, resetPasswordModel, new ServerResponse() {
                @Override
                public void onSucess(JSONObject jsonObject) {
                    Util.DismissProggresDialog();
                    // Only status 0 shows the success dialog. Other statuses and failures show an
                    // error, and connection errors show their message.
                    switch (parserManger.status(jsonObject).getID()) {
                        case Constants.SUCCESS:
                            resetPasswordSucessUpdated();
                            break;
                        default:
                            showMessage(getResources().getString(R.string.general_Failed_error));
                            break;
                    }
                }

                @Override
                public void onFailed(JSONObject jsonObject) {
                    Util.DismissProggresDialog();
                    showMessage(getResources().getString(R.string.general_Failed_error));
                }

                @Override
                public void onNoInternetConnection(String er) {
                    Util.DismissProggresDialog();
                    showMessage(er);
                }

                @Override
                public void onAuth() {
                }

                @Override
                public void onDownLoadFile(ResponseBody body) {

                }

                @Override
                public void onConcurentUser() {
                }
            });
        }
    }


    @Override
    public void onLogin(boolean logInOrNot) {

    }

    public void setImagesAdapter(ArrayList<PassImagesResponse> images) {
        // The current pictuerId and passwordListResult are handed over so the adapter can show the
        // earlier selection when the cached list is reused.
        imagesAdapter = new ImagesAdapter(context, pictuerId, passwordListResult, false, images, isBlocked, new ImagesAdapter.PasswordClick() {
            @Override
            public void onPasswordClick(String pictuerID, int positionSelecte) {
                // Stores the tap in the shared fields and enables OK before the flags below may
                // disable it again.
                pictuerId = pictuerID;
                positionSelected = positionSelecte;
                signIn.setAlpha(1f);
                signIn.setEnabled(true);
                // On a first login the message depends only on IsIndividual and OK stays enabled.
                if (isFirstLogin) {
                    if (IsIndividual)
                        message.setText(getResources().getString(R.string.freuqeunt));

                    else
                        message.setText(getResources().getString(R.string.pickup));
                } else {
                    // A blocked non-individual user sees the blocked message and cannot confirm; a
                    // blocked individual is also disabled but the message is left unchanged; an
                    // unblocked user keeps OK enabled.
                    if (isBlocked && !IsIndividual) {
                        message.setText(getResources().getString(R.string.blockedmessage));
                        signIn.setEnabled(false);
                        signIn.setAlpha(0.5f);
                    } else if (IsIndividual) {
                        if (isBlocked) {
                            signIn.setEnabled(false);
                            signIn.setAlpha(0.5f);
                        }
                    }
                }
            }
        });
        // Setting a new adapter on each call replaces any earlier one on the same grid.
        imagesrv.setAdapter(imagesAdapter);
    }


    public void resetPasswordSucessUpdated() {
        // Plain non-cancelable dialog whose only wired button is confirm; cancelButton is looked
        // up but gets no listener.
        final Dialog dialog = new Dialog(context);
        final View view = getLayoutInflater().inflate(R.layout.message_fragment, null);
        final Button btnConfirm = (Button) view.findViewById(R.id.confirmButton);
        final Button btnCancel=view.findViewById(R.id.cancelButton);
        final TextView message = view.findViewById(R.id.messageTextView);
        message.setText(getResources().getString(R.string.reset_passowrd));

        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Dismisses the picture dialog too and clears the static reference so no later
                // code reaches a closed dialog.
                if (alert != null) { alert.dismiss(); alert = null; }
                pictuerId="";isOpenDialog=false;isBlocked=false;isFirstLogin=false;IsIndividual=false;
                // State is reset before the login screen opens, so returning to this flow starts
                // with a fresh fetch.
                startActivity(new Intent(context, LoginActivity.class));
            }
        });

        dialog.setContentView(view);
        dialog.setCancelable(false);
        dialog.show();
    }


}
