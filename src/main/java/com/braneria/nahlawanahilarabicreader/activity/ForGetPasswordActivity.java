/*
 * Lets a user who forgot a picture-based password pick a new one and send it to the server. The
 * reset request arrives in the intent as a ResetPasswordModel, and Next opens a dialog with a
 * five-column grid of images. The image list is fetched once and kept in static fields, so while
 * isOpenDialog is true, reopening the dialog reuses it instead of calling the server again.
 * Tapping an image stores its id in the static pictuerId and enables OK, which sends that id as
 * the new password. Status 0 shows a confirmation that clears the static state and opens
 * LoginActivity; closing the dialog or pressing back clears it too.
 */
package com.braneria.nahlawanahilarabicreader.activity;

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
import com.braneria.nahlawanahilarabicreader.utilities.Util;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONObject;

public class ForGetPasswordActivity extends BaseActivity {
    MyTextView name;
    MyEditText password;
    MyButton next;
    MyEditText confirmPassword;
    ResetPasswordModel resetPasswordModel;
    /**
     * Image list shared across dialog openings; filled from the server response and reused while
     * isOpenDialog is true.
     */
    public static ArrayList<PassImagesResponse> images;
    /**
     * Holds the fetched images plus one selection flag per image, and is handed to the adapter.
     */
    public static PasswordListResult passwordListResult;
    RecyclerView imagesrv;
    public static int position = -1;
    ImagesAdapter imagesAdapter;
    /**
     * Id of the tapped image, or empty when nothing is chosen; OK does nothing while it is empty.
     */
    public static String pictuerId = "";
    public static int positionSelected = -1;
    /**
     * Read by the image click handler, with isFirstLogin and IsIndividual, to pick the message
     * text and decide whether OK stays enabled; every exit path resets all three to false.
     */
    public static boolean isBlocked = false;
    public static boolean isFirstLogin = false, IsIndividual = false;
    Button signIn;
    TextView message;
    public static AlertDialog alert;
    /**
     * Becomes true once the image list has loaded; decides whether imagesDialog reuses images or
     * fetches again.
     */
    public static boolean isOpenDialog = false;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forget_password);
        intializeView();

    }

    @Override
    public void onLogin(boolean isAddChild) {

    }

    public void intializeView() {
        name = findViewById(R.id.name);
        password = findViewById(R.id.password);
        // Both text password fields are hidden because the new password is an image choice.
        password.setVisibility(View.GONE);
        next = findViewById(R.id.next);
        // A fresh result object is made only when no loaded list is held, so the selection state
        // survives while the list is still in use.
        if (!isOpenDialog) {
            passwordListResult = new PasswordListResult();
        }
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                imagesDialog();
            }
        });
        confirmPassword = findViewById(R.id.confirm_password);
        password.setHint(getString(R.string.password));
        confirmPassword.setVisibility(View.GONE);
        // Requires the launching intent to carry extras with a ResetPasswordModel under
        // "forgetpasswordinfo"; its username fills the greeting and the model is later sent with
        // the new password.
        resetPasswordModel = (ResetPasswordModel) getIntent().getExtras().getSerializable("forgetpasswordinfo");
        name.setText(getString(R.string.hi) + " " + resetPasswordModel.getUsername());
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // Static fields outlive this screen, so they are cleared here to make the next visit start
        // with no selection and a fresh fetch.
        isBlocked = false;
        isFirstLogin = false;
        isOpenDialog = false;
        pictuerId = "";
        finish();
    }

    public void imagesDialog() {
        View view = LayoutInflater.from(context).inflate(R.layout.pictuers_dialog, null);

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        dialogBuilder.setView(view);
        ImageButton close = (ImageButton) view.findViewById(R.id.close);

        imagesrv = (RecyclerView) view.findViewById(R.id.images);
        signIn = (Button) view.findViewById(R.id.sign_in);
        message = view.findViewById(R.id.message);
        // OK starts dimmed and disabled, and the image click handler is the only place that
        // enables it.
        signIn.setAlpha(0.5f);
        signIn.setEnabled(false);
        signIn.setText(context.getResources().getString(R.string.ok));
        // Five images per row.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 5);
        imagesrv.setHasFixedSize(true);
        imagesrv.setLayoutManager(layoutManager);
        // Back and outside touches cannot dismiss the dialog, so the close button is the way out.
        dialogBuilder.setCancelable(false);
        alert = dialogBuilder.create();
        alert.show();
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the selection and isOpenDialog makes the next Next tap fetch the list
                // from the server again.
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
                if (!pictuerId.isEmpty()) validateuserPassword(pictuerId);

            }
        });
        // If the list is already loaded, the adapter is bound at once; otherwise getImages binds
        // it when the response arrives.
        if (isOpenDialog) {
            setImagesAdapter(images);
        } else {
            getImages();

        }
    }

    private void getImages() {
        Util.ShowProggresDialog(context, getString(R.string.loading));
        // The request carries an empty object as its body.
        serverManger.getPasswordList(Apis.GET_PASSWORD_LIST, new Object(), new ServerResponse() {

            @Override
            public void onSucess(JSONObject response) {
                Util.DismissProggresDialog();
                PasswordModel data = new PasswordModel();
                data = parserManger.getPasswordParser(response);

                // Status -101 shows a generic error and 0 fills the grid; any other status only
                // dismisses the progress dialog.
                switch (data.getStatus().getID()) {

                    case -101:
                        showMessage(getResources().getString(R.string.general_Failed_error));
                        break;
                    case 0:
                        // Marked loaded before the grid is built, so later dialog openings skip
                        // the fetch.
                        isOpenDialog = true;
                        images = new ArrayList<>();
                        // One false flag per image, index-aligned with images; for three images
                        // this gives [false, false, false], so nothing starts selected.
                        ArrayList<Boolean> imageSelected = new ArrayList<>();
                        for (int i = 0; i < parserManger.getPasswordParser(response).getData().size(); i++) {
                            imageSelected.add(false);
                            images.add(parserManger.getPasswordParser(response).getData().get(i));
                        }
                        passwordListResult.setData(parserManger.getPasswordParser(response).getData());
                        passwordListResult.setCurrentImageSelect(imageSelected);
                        setImagesAdapter(images);
                        Log.d("response", parserManger.getPasswordParser(response).toString());

                }
            }

            @Override
            public void onFailed(JSONObject response) {
                showMessage(getResources().getString(R.string.general_Failed_error));
                Util.DismissProggresDialog();

            }

            @Override
            public void onNoInternetConnection(String Title) {
                Util.DismissProggresDialog();

                showMessage(Title);
            }

            @Override
            public void onAuth() {
                // An auth response from the server is handed to the base class account check.
                authenticateAccount();

            }

            @Override
            public void onConcurentUser() {

            }

            @Override
            public void onDownLoadFile(ResponseBody body) {

            }
        });
    }

    public void validateuserPassword(String pictuerId) {
        if (!pictuerId.isEmpty()) {
            Util.ShowProggresDialog(context, getString(R.string.loading));
            // The chosen image id itself becomes the new password string.
            resetPasswordModel.setNewPassword(pictuerId + "");
            serverManger.resetPassword(Apis.RESET_PASS, resetPasswordModel, new ServerResponse() {
                @Override
                public void onSucess(JSONObject response) {
                    Util.DismissProggresDialog();
                    // Only status 0 leads to the success dialog; other statuses and failures show an
                    // error, and no connection just closes the progress dialog.
                    switch (parserManger.status(response).getID()) {

                        default:
                            showMessage(getResources().getString(R.string.general_Failed_error));
                            break;
                        case 0:
                            resetPasswordSucessUpdated();
                            break;

                    }
                }

                @Override
                public void onFailed(JSONObject Response) {
                    Util.DismissProggresDialog();
                    showMessage(getResources().getString(R.string.general_Failed_error));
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

                @Override
                public void onDownLoadFile(ResponseBody body) {

                }
            });


        }

    }

    public void setImagesAdapter(ArrayList<PassImagesResponse> data) {
        // The adapter gets the current pictuerId, the selection flags and isBlocked, and calls
        // back with the tapped image's id and position.
        imagesAdapter = new ImagesAdapter(context, pictuerId, passwordListResult, false, data, isBlocked, new ImagesAdapter.PasswordClick() {
            @Override
            public void onPasswordClick(String pictuerId, int position) {
                // Qualified with the class name because the parameter has the same name; this
                // writes the static selection that OK reads.
                ForGetPasswordActivity.pictuerId = pictuerId;
                positionSelected = position;

                // Any tap first enables OK; the branches below may disable it again.
                signIn.setAlpha(1f);
                signIn.setEnabled(true);
                // A first login only changes the message and leaves OK enabled; for example,
                // isFirstLogin false, isBlocked true and IsIndividual false shows the blocked
                // message and disables OK again.
                if (isFirstLogin) {
                    if (IsIndividual) {
                        message.setText(getResources().getString(R.string.freuqeunt));
                    } else {
                        message.setText(getResources().getString(R.string.select_about_images));
                    }

                } else if (isBlocked && !IsIndividual) {

                    message.setText(getResources().getString(R.string.blockedmessage));
                    signIn.setEnabled(false);
                    signIn.setAlpha(0.5f);

                } else if (IsIndividual) {
                    if (isBlocked) {
                        signIn.setEnabled(false);
                        signIn.setAlpha(0.5f);

                    }
                } else {
                    if (isFirstLogin) {

                    } else {
                        if (isBlocked) {

                        }
                    }
                }

            }
        });
        // Replaces any adapter bound earlier, so reopening the dialog shows the stored list with
        // the current selection.
        imagesrv.setAdapter(imagesAdapter);
    }

    public void resetPasswordSucessUpdated() {
        // Confirmation shown after the server accepts the new password.
        final Dialog dialog = new Dialog(context);
        View dialogView = getLayoutInflater().inflate(R.layout.message_fragment, null);

        Button yes = (Button) dialogView.findViewById(R.id.confirmButton);
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // All static state is reset before opening the login screen, so a later reset
                // starts clean.
                pictuerId = "";
                isOpenDialog = false;
                isBlocked = false;
                isFirstLogin = false;
                IsIndividual = false;
                startActivity(new Intent(context, LoginActivity.class));
            }
        });
        Button no = (Button) dialogView.findViewById(R.id.cancelButton);
        TextView warnMsgTextView = (TextView) dialogView.findViewById(R.id.messageTextView);
        warnMsgTextView.setText(getResources().getString(R.string.reset_passowrd));

        dialog.setContentView(dialogView);
        // Only the confirm button closes this dialog.
        dialog.setCancelable(false);
        dialog.show();

    }


}
