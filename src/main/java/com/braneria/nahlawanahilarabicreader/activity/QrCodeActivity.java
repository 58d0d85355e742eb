/*
 * Signs a user in by scanning a QR code with the camera. The scanned text and the user name from
 * the launching intent go to the QR check endpoint; if the response carries data, its password
 * image id is kept and a dialog shows the picture built from that id. Pressing sign in sends the
 * id as the password to the authenticate endpoint, and a returned token is stored before the user
 * info is fetched to pick the next screen. The fields qrCodeData, passImageId and isPassDialogShow
 * carry this flow between callbacks and through the saved-state bundle. The camera preview is
 * stopped while a dialog is open and resumed when the user closes it.
 */
package com.braneria.nahlawanahilarabicreader.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.braneria.nahlawanahilarabicreader.MyApp;
import com.braneria.nahlawanahilarabicreader.R;
import com.braneria.nahlawanahilarabicreader.fragment.RemmberPassDialog;
import com.braneria.nahlawanahilarabicreader.listener.ServerResponse;
import com.braneria.nahlawanahilarabicreader.model.AuthenticateAccountRequest;
import com.braneria.nahlawanahilarabicreader.model.AuthenticateAccountResponse;
import com.braneria.nahlawanahilarabicreader.model.CheckStudentIndividualAvailabilityResult;
import com.braneria.nahlawanahilarabicreader.model.GetUserInfoResponce;
import com.braneria.nahlawanahilarabicreader.model.QrCodeRequest;
import com.braneria.nahlawanahilarabicreader.utilities.Apis;
import com.braneria.nahlawanahilarabicreader.utilities.Constants;
import com.braneria.nahlawanahilarabicreader.utilities.Registry;
import com.braneria.nahlawanahilarabicreader.utilities.Util;
import com.google.gson.Gson;
import com.google.zxing.Result;

import me.dm7.barcodescanner.core.ViewFinderView;
import me.dm7.barcodescanner.zxing.ZXingScannerView;

import okhttp3.ResponseBody;

import org.json.JSONObject;

public class QrCodeActivity extends BaseActivity implements ZXingScannerView.ResultHandler {
    private ZXingScannerView mScannerView;
    /**
     * Request code passed with the camera permission request.
     */
    private static final int REQUEST_CAMERA = 1;
    /**
     * Camera id passed to startCamera each time the scanner is started.
     */
    private static int camId = 0;
    /**
     * Set to true while the error dialog from setError is open and written to the saved state, but
     * onCreate does not read it back.
     */
    boolean isErrorDialogShow = false;
    /**
     * True from showPassDialog until either dialog button is pressed. While it is true, onResume
     * reopens the dialog and the back button is ignored.
     */
    boolean isPassDialogShow = false;

    CheckStudentIndividualAvailabilityResult checkStudentIndividualAvailabilityResult;
    RemmberPassDialog remmberPassDialog;
    TextView title;
    /**
     * Empty means no code has been accepted yet. It is set to the scanned text only after the
     * server returns data for it, and it is cleared when the dialog is closed or authentication
     * fails.
     */
    String qrCodeData = "";
    String userName = "";
    /**
     * The password image id from the QR response, kept as text. It is both the suffix of the image
     * URL and the password sent to the authenticate endpoint.
     */
    String passImageId = "";
    /**
     * Evaluated when the activity object is built, so MyApp.checkMobileAppUpdateStatusResponse
     * must already be set by then. showPassDialog rebuilds it with the id appended.
     */
    String path = MyApp.checkMobileAppUpdateStatusResponse.getData().getStaticUrl() + Constants.BASE_URL_PRINT_AND_DO_PASSWORD_PICTUERS;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qr_code);
        // Starts as a new object. In this class it is only written into the saved state.
        checkStudentIndividualAvailabilityResult = new CheckStudentIndividualAvailabilityResult();
        // On recreation, the state comes from the keys written in onSaveInstanceState, with empty
        // or false defaults.
        if (savedInstanceState != null) {
            qrCodeData = savedInstanceState.getString("Qr", "");
            isPassDialogShow = savedInstanceState.getBoolean("isPassDialogShow", false);
            userName = savedInstanceState.getString(Constants.USER_NAME, "");
            passImageId = savedInstanceState.getString("passImageId", "");
        } else {
            // On a fresh launch the user name must come in the intent extras; getExtras()
            // returning null would throw here.
            userName = getIntent().getExtras().getString(Constants.USER_NAME);
        }
        intView();
    }

    @Override
    public void onLogin(boolean statues) {


    }

    /**
     * Finds the title and scanner views, makes the scanner laser transparent, and asks for the
     * camera permission if it has not been granted.
     */
    public void intView() {

        title = (TextView) findViewById(R.id.title);
        int currentapiVersion = Build.VERSION.SDK_INT;
        mScannerView = (ZXingScannerView) findViewById(R.id.scanner);
        ViewFinderView viewFinderView = new ViewFinderView(context);
        viewFinderView.setLaserColor(Color.TRANSPARENT);
        mScannerView.setLaserColor(Color.TRANSPARENT);
        // Runtime permission requests apply only from Android M upward; on older versions the
        // permission is granted at install time.
        if (currentapiVersion >= Build.VERSION_CODES.M) {
            if (!checkPermission()) {
                requestPermission();
            }
        }

    }


    private boolean checkPermission() {
        return (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED);
    }

    private void requestPermission() {

        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);

    }

    @Override
    protected void onPause() {

        // The dialog is dismissed but isPassDialogShow stays true, so onResume shows it again.
        if (remmberPassDialog != null && remmberPassDialog.isAdded())
            remmberPassDialog.dismiss();
        // Releases the camera whenever the activity leaves the foreground; onResume starts it
        // again.
        mScannerView.stopCamera();
        super.onPause();
    }

    @Override
    protected void onResume() {

        // Rebuilds the password dialog after a pause or recreation, using the restored
        // passImageId.
        if (isPassDialogShow)
            showPassDialog();

        iniScannerView();
        mScannerView.stopCameraPreview();
        super.onResume();
    }

    /**
     * Registers this activity as the scan handler and starts the camera. From API 23 up this
     * happens only when the camera permission is granted.
     */
    public void iniScannerView() {
        if (Build.VERSION.SDK_INT >= 23) {

            if (checkPermission()) {
                mScannerView.setResultHandler(this); // Register ourselves as a
                // handler for scan results.
                mScannerView.startCamera(camId); // Start camera on resume
            } else {
                checkPermission();
            }
        }
        else
        {
            mScannerView.setResultHandler(this); // Register ourselves as a
            // handler for scan results.
            mScannerView.startCamera(camId); // Start camera on resume
        }

    }

    @Override
    public void handleResult(Result rawResult) {
        // A scan is sent to the server only while no code is accepted. Otherwise the preview is
        // resumed so scanning goes on.
        if (qrCodeData.isEmpty()) {
            authenticateAccount(rawResult.getText());
        } else
            mScannerView.resumeCameraPreview(QrCodeActivity.this);
    }

    /**
     * Posts the scanned text together with userName. A status ID of 0 with data accepts the code.
     * A status ID of 0 with no data, or any other ID, shows the wrong-code error. A failure or a
     * missing connection shows a message through setError, which also stops the preview until its
     * dialog is confirmed.
     */
    public void authenticateAccount(String qr) {

        try {
            Util.ShowProggresDialog(context, getString(R.string.loading));
            QrCodeRequest qrCodeRequest = new QrCodeRequest();
            qrCodeRequest.setQRCode(qr);

            Gson gson = new Gson();
            qrCodeRequest.setUsername(userName);

            serverManger.checkQrCode(Apis.CHECK_QR_CODE, qrCodeRequest, new ServerResponse() {
                @Override
                public void onSucess(JSONObject jsonObject) {
                    Util.DismissProggresDialog();
                    Log.d("qrResponse", jsonObject.toString());
                    if (parserManger.qrCodeResult(jsonObject).getID() == 0) {
                        if (parserManger.qrCodeResult(jsonObject).getData() != null) {
                            // Setting this makes handleResult ignore later scans until the dialog
                            // is closed or authentication fails.
                            qrCodeData = qr;
                            mScannerView.stopCameraPreview();
                            // Converts the numeric id to text. For example, id 42 becomes "42",
                            // which is then appended to the image URL.
                            passImageId = "" + parserManger.qrCodeResult(jsonObject).getData().getPasswordImageID();

                            showPassDialog();

                        } else {
                            mScannerView.resumeCameraPreview(QrCodeActivity.this);
                            Util.DismissProggresDialog();
                            setError(context.getResources().getString(R.string.wrong_qr_code));

                        }
                    } else {
                        setError(context.getResources().getString(R.string.wrong_qr_code));
                    }

                }

                @Override
                public void onFailed(JSONObject jsonObject) {
                    Util.DismissProggresDialog();
                    setError(getResources().getString(R.string.general_Failed_error));
                }

                @Override
                public void onNoInternetConnection(String backendMessage) {
                    Util.DismissProggresDialog();
                    setError(backendMessage);
                }

                @Override
                public void onAuth() {

                }

                @Override
                public void onConcurentUser() {

                }

                @Override
                public void onDownLoadFile(ResponseBody response) {

                }
            });
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // While the password dialog is open, back does nothing; the user leaves through the
        // dialog's buttons.
        if (!isPassDialogShow)
            super.onBackPressed();
    }

    /**
     * Marks the dialog as shown, builds the image URL, stops the preview, and shows a
     * non-cancelable dialog. Sign in goes on to authenticateAccount(). Close clears qrCodeData and
     * resumes scanning, so a new code can be accepted.
     */
    public void showPassDialog() {
        isPassDialogShow = true;
        // Rebuilt on each call because passImageId changes with every accepted code. For id "42"
        // it is the static URL plus the base path plus "42".
        path = MyApp.checkMobileAppUpdateStatusResponse.getData().getStaticUrl() + Constants.BASE_URL_PRINT_AND_DO_PASSWORD_PICTUERS + passImageId;
        mScannerView.stopCameraPreview();
        remmberPassDialog = new RemmberPassDialog(path, new RemmberPassDialog.Click() {
            @Override
            public void onSignInClick() {
                isPassDialogShow = false;
                authenticateAccount();
            }

            @Override
            public void onCloseClick() {
                isPassDialogShow = false;
                qrCodeData = "";
                mScannerView.resumeCameraPreview(QrCodeActivity.this);
            }
        });

        remmberPassDialog.setCancelable(false);
        remmberPassDialog.show(getSupportFragmentManager(), "remm");
    }

    /**
     * Sends passImageId as the password with userName. A non-zero status shows the server's error
     * message, clears qrCodeData and resumes scanning. A status of 0 stores the token under
     * Constants.TOKEN and then requests the user info.
     */
    @Override
    public void authenticateAccount() {
        try {
            AuthenticateAccountRequest authenticateAccountRequest = new AuthenticateAccountRequest();
            authenticateAccountRequest.setPassword("" + passImageId);
            authenticateAccountRequest.setUsername(userName);

            Util.ShowProggresDialog(context, getString(R.string.loading));

            serverManger.authAccount("api/MobileAppApi/AuthenticateAccount", authenticateAccountRequest, new ServerResponse() {

                @Override
                public void onSucess(JSONObject jsonObject) {
                    AuthenticateAccountResponse authenticateAccountResponse = parserManger.authenticateAccount(jsonObject);

                    Util.DismissProggresDialog();

                    if (authenticateAccountResponse.getStatus().getID() != 0) {
                        showMessage(authenticateAccountResponse.getStatus().getErrorMessage());
                        qrCodeData = "";
                        mScannerView.resumeCameraPreview(QrCodeActivity.this);
                    } else {
                        Registry.setValue(context, Constants.TOKEN, authenticateAccountResponse.getToken());
                        getStudentInfo();
                    }
                }

                @Override
                public void onFailed(JSONObject jsonObject) {
                    Util.DismissProggresDialog();
                    showMessage(getResources().getString(R.string.general_Failed_error));
                }

                @Override
                public void onNoInternetConnection(String backendMessage) {
                    Util.DismissProggresDialog();
                    showMessage(backendMessage);
                }

                @Override
                public void onAuth() {

                }

                @Override
                public void onConcurentUser() {

                }

                @Override
                public void onDownLoadFile(ResponseBody response) {

                }
            });
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Reads the user info after the token is stored and picks where the user goes next.
     * Credentials are saved only for an active account with status 0.
     */
    public void getStudentInfo() {
        try {
            serverManger.getUserInfo(Apis.GET_USER_INFO, new ServerResponse() {
                @Override
                public void onSucess(JSONObject jsonObject) {
                    GetUserInfoResponce getUserInfoResponce = parserManger.getUserInfo(jsonObject);


                    dismissProgressDialog();

                    switch (getUserInfoResponce.getStatus().getID()) {

                        case 0:
                            if (getUserInfoResponce.getStudent().isActive()) {
                                MyApp.userImageBitmap = null;
                                // Caches the student globally; MyApp.getStudent() below reads this
                                // same object.
                                MyApp.student = getUserInfoResponce.getStudent();
                                Registry.setValue(context, Constants.USER_NAME, userName);
                                Registry.setValue(context, Constants.USER_PASSWORD, "" + passImageId);

                                // A consumer whose parent info is not filled is sent to
                                // BoxesActivity with the user name, and IS_LOGIN is not set. Every
                                // other active user is marked as logged in and sent to
                                // MainActivity.
                                if (MyApp.getStudent().isConsumer()) {
                                    if (getUserInfoResponce.getStudent().isParentInfoFilled()) {
                                        Registry.setValue(context, Constants.IS_LOGIN, true);
                                        Util.goToActivity(context, MainActivity.class);
                                    } else
                                        startActivity(new Intent(context, BoxesActivity.class).putExtra("username", userName));
                                } else {
                                    Registry.setValue(context, Constants.IS_LOGIN, true);
                                    // Only the non-consumer branch clears FIRST_TIME.
                                    Registry.setValue(context, Constants.FIRST_TIME, false);
                                    Util.goToActivity(context, MainActivity.class);
                                }
                            } else
                                showMessage(getResources().getString(R.string.account_not_active));
                            break;
                        // Status -101 shows the generic failure message. Any other status not
                        // handled here does nothing.
                        case -101:
                            showMessage(getResources().getString(R.string.general_Failed_error));
                            break;
                    }
                }

                @Override
                public void onFailed(JSONObject jsonObject) {
                    dismissProgressDialog();
                    showMessage(getResources().getString(R.string.general_Failed_error));
                }

                @Override
                public void onNoInternetConnection(String backendMessage) {
                    showMessage(backendMessage);
                }

                @Override
                public void onAuth() {

                }

                @Override
                public void onConcurentUser() {

                }

                @Override
                public void onDownLoadFile(ResponseBody response) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the fields that onCreate reads back under the same keys. The password dialog is
     * dismissed here rather than restored by the fragment manager; onResume reopens it from the
     * saved flag.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putBoolean("isErrorDialogShow", isErrorDialogShow);
        outState.putString("Qr", qrCodeData);
        outState.putBoolean("isPassDialogShow", isPassDialogShow);
        outState.putString(Constants.USER_NAME, userName);
        outState.putString("passImageId", passImageId);
        outState.putSerializable(Constants.DATA, checkStudentIndividualAvailabilityResult);
        if (isPassDialogShow)
            remmberPassDialog.dismiss();
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the camera on teardown and drops the view reference.
        if (mScannerView != null) mScannerView.stopCamera();
        mScannerView = null;
    }

    /**
     * Shows a non-cancelable message dialog and stops the preview. The confirm button is the only
     * way out: it clears the flag, resumes scanning and dismisses the dialog.
     */
    public void setError(String errorMessage) {
         final Dialog dialog = new Dialog(context);

        isErrorDialogShow = true;
        mScannerView.stopCameraPreview();

        View view = LayoutInflater.from(context).inflate(R.layout.message_fragment, null);

        TextView messageTextView = (TextView) view.findViewById(R.id.messageTextView);
        messageTextView.setText(errorMessage);
        Button confirmButton = (Button) view.findViewById(R.id.confirmButton);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isErrorDialogShow = false;
                mScannerView.resumeCameraPreview(QrCodeActivity.this);
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.setCancelable(false);
        dialog.show();
    }
}
