/*
 * Runs a camera QR-code login for a student whose user name arrives in the launching intent. A
 * decoded code goes to handleResult, then to authenticateAccount(String) to be checked on the
 * server. An accepted code yields a password image ID, which RemmberPassDialog shows. Signing in
 * sends the user name and that ID to the authenticate endpoint, saves the token, then
 * getStudentInfo picks the next screen. qrCodeData, passImageId and isPassDialogShow are shared
 * across these steps and are kept through recreation in the instance state. The camera runs
 * between onResume and onPause.
 */
package com.braneria.nahlawanahilarabicreader.ui.activites.login;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.braneria.nahlawanahilarabicreader.MyApp;
import com.braneria.nahlawanahilarabicreader.R;
import com.braneria.nahlawanahilarabicreader.listener.ServerResponse;
import com.braneria.nahlawanahilarabicreader.model.AuthenticateAccountRequest;
import com.braneria.nahlawanahilarabicreader.model.AuthenticateAccountResponse;
import com.braneria.nahlawanahilarabicreader.model.CheckStudentIndividualAvailabilityResult;
import com.braneria.nahlawanahilarabicreader.model.GetUserInfoResponce;
import com.braneria.nahlawanahilarabicreader.model.QrCodeRequest;
import com.braneria.nahlawanahilarabicreader.ui.fragments.RemmberPassDialog;
import com.braneria.nahlawanahilarabicreader.utilities.Apis;
import com.braneria.nahlawanahilarabicreader.utilities.Constants;
import com.braneria.nahlawanahilarabicreader.utilities.Registry;
import com.braneria.nahlawanahilarabicreader.utilities.Util;
import com.google.zxing.Result;

import me.dm7.barcodescanner.core.ViewFinderView;
import me.dm7.barcodescanner.zxing.ZXingScannerView;

import okhttp3.ResponseBody;

import org.json.JSONObject;

public class QrCodeActivity extends BaseActivity implements ZXingScannerView.ResultHandler {
    private ZXingScannerView mScannerView;
    private static final int REQUEST_CAMERA = 1;
    /**
     * Static, so all instances share it; no code in this class assigns it, so the back-facing
     * camera is always used.
     */
    private static int camId = Camera.CameraInfo.CAMERA_FACING_BACK;
    TextView title;
    /**
     * isPassDialogShow is true while the password dialog is up. It is saved across recreation,
     * blocks back navigation and makes onResume show the dialog again.
     */
    boolean isErrorDialogShow = false, isPassDialogShow = false;
    /**
     * qrCodeData stays empty until the server accepts a scanned code; while it holds a code,
     * handleResult does not check new scans.
     */
    String qrCodeData = "", userName = "";
    /**
     * Password image ID from the QR check, kept as text. It completes the dialog image URL and is
     * also sent as the account password.
     */
    String passImageId = "";
    CheckStudentIndividualAvailabilityResult checkStudentIndividualAvailabilityResult;
    RemmberPassDialog remmberPassDialog;
    /**
     * Evaluated when the activity object is constructed, so
     * MyApp.checkMobileAppUpdateStatusResponse and its data must already be non-null;
     * showPassDialog rebuilds it with the image ID appended.
     */
    String path = MyApp.checkMobileAppUpdateStatusResponse.getData().getStaticUrl()+ Constants.BASE_URL_PRINT_AND_DO_PASSWORD_PICTUERS;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qr_code);
        checkStudentIndividualAvailabilityResult = new CheckStudentIndividualAvailabilityResult();
        // After recreation the saved bundle is used instead of the intent, so an accepted code,
        // its image ID and the dialog flag survive a rotation. On first launch the intent must
        // carry extras, since getExtras() is dereferenced directly.
        if (savedInstanceState != null) {
            qrCodeData = savedInstanceState.getString("Qr", "");
            userName = savedInstanceState.getString(Constants.USER_NAME);
            passImageId=savedInstanceState.getString("passImageId","");
            checkStudentIndividualAvailabilityResult = (CheckStudentIndividualAvailabilityResult) savedInstanceState.getSerializable(Constants.DATA);
            isErrorDialogShow = savedInstanceState.getBoolean("isErrorDialogShow", false);
            isPassDialogShow =savedInstanceState.getBoolean("isPassDialogShow", false);
        } else {
            checkStudentIndividualAvailabilityResult = (CheckStudentIndividualAvailabilityResult) getIntent().getSerializableExtra(Constants.DATA);
            userName = getIntent().getExtras().getString(Constants.USER_NAME);
        }
        intView();
    }

    public void intView() {
        title=findViewById(R.id.title);
        int currentapiVersion = android.os.Build.VERSION.SDK_INT;
        mScannerView = findViewById(R.id.scanner);
        ViewFinderView viewFinderView = new ViewFinderView(context);
        viewFinderView.setLaserColor(Color.TRANSPARENT);
        mScannerView.setLaserColor(Color.TRANSPARENT);
        // Runtime camera permission exists only from API 23; below that it is granted at install,
        // so no request is made.
        if (currentapiVersion >= android.os.Build.VERSION_CODES.M) {
            if (!checkPermission()) {
                requestPermission();
            }
        }
    }

    /**
     * True only when the camera permission is granted at the moment of the call.
     */
    private boolean checkPermission() {
        return (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED);
    }

    private void requestPermission() {
        // REQUEST_CAMERA tags this request so a permission-result callback can tell it apart.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
    }

    @Override
    protected void onPause() {
        // The dialog is dismissed and the camera stopped; isPassDialogShow stays true, so onResume
        // shows the dialog again and starts the camera again.
        if (remmberPassDialog != null && remmberPassDialog.isAdded())
            remmberPassDialog.dismiss();
        mScannerView.stopCamera();
        super.onPause();
    }


    @Override
    protected void onResume() {
        // Rebuilds the password dialog that onPause or onSaveInstanceState dismissed while the
        // flag stayed true.
        if (isPassDialogShow)
            showPassDialog();
        iniScannerView();
               mScannerView.stopCameraPreview();
        super.onResume();
    }

    /**
     * Starts the back camera and routes decoded results to handleResult. On API 23 and above this
     * happens only when the permission is already granted.
     */
    public void iniScannerView() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkPermission()) {
                mScannerView.setResultHandler(this);
                mScannerView.startCamera(camId);
            } else {
                checkPermission();
            }
        } else {
            mScannerView.setResultHandler(this);
            mScannerView.startCamera(camId);
        }
    }

    @Override
    public void handleResult(Result rawResult) {
        // Empty means no code has been accepted yet, so the text is sent for checking. Otherwise
        // preview is resumed without a server call until closing the dialog or a rejected sign-in
        // clears qrCodeData.
        if (qrCodeData.isEmpty()) {
            authenticateAccount(rawResult.getText());
        }else
           mScannerView.resumeCameraPreview(QrCodeActivity.this);
    }

    /**
     * Sends the scanned text with the user name to the QR-check endpoint. A success status with
     * data accepts the code and opens the password dialog; any other outcome shows an error
     * dialog.
     */
    public void authenticateAccount(final String qrCode) {
        try {
            Util.ShowProggresDialog(context, getString(R.string.loading));
            QrCodeRequest qrCodeRequest=new QrCodeRequest();
            qrCodeRequest.setQRCode(qrCode);
            qrCodeRequest.setUsername(userName);
            serverManger.checkQrCode(Apis.CHECK_QR_CODE, qrCodeRequest, new ServerResponse() {
                @Override
                public void onSucess(JSONObject object) {
                    Util.DismissProggresDialog();
                    // Both a success status and a non-null data payload are needed; success with
                    // null data is still reported as a wrong code.
                    if (parserManger.qrCodeResult(object).getID() == Constants.SUCCESS) {
                       if(parserManger.qrCodeResult(object).getData()!=null){
                           // Recording the code before the dialog opens makes handleResult skip
                           // further checks while the dialog is shown.
                           qrCodeData=qrCode;
                           mScannerView.stopCameraPreview();
                           // Appending an empty string turns the returned ID into the text form
                           // that passImageId holds.
                           passImageId=parserManger.qrCodeResult(object).getData().getPasswordImageID()+"";
                           showPassDialog();
                       }else {
                           mScannerView.resumeCameraPreview(QrCodeActivity.this);
                           Util.DismissProggresDialog();
                           setError(context.getResources().getString(R.string.wrong_qr_code));
                       }
                    } else {
                        // Preview is not resumed here directly; setError pauses it and its confirm
                        // button resumes it.
                        setError(context.getResources().getString(R.string.wrong_qr_code));
                    }
                }

                @Override
                public void onFailed(JSONObject object) {
                    // On a failed request qrCodeData stays empty, so once the error is confirmed
                    // the next scan is checked again.
                    Util.DismissProggresDialog();
                    setError(getResources().getString(R.string.general_Failed_error));
                }

                @Override
                public void onNoInternetConnection(String message) {
                    Util.DismissProggresDialog();
                    setError(message);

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
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public void onBackPressed() {
        // Back is ignored while the password dialog is shown, and that dialog is not cancelable,
        // so only its sign-in or close buttons leave it.
        if (!isPassDialogShow) {
            super.onBackPressed();
        }
    }
    /**
     * Marks the dialog as shown and pauses preview. It then opens RemmberPassDialog with a URL
     * made of the static URL, the password-picture path and the image ID.
     */
    public void showPassDialog() {
        isPassDialogShow=true;
        path = MyApp.checkMobileAppUpdateStatusResponse.getData().getStaticUrl()+ Constants.BASE_URL_PRINT_AND_DO_PASSWORD_PICTUERS+passImageId;
        mScannerView.stopCameraPreview();
        remmberPassDialog = new RemmberPassDialog(path, new RemmberPassDialog.Click() {

            @Override
            public void onSignInClick() {
                // The flag is cleared before signing in so a later recreation does not reopen the
                // dialog.
                isPassDialogShow=false;
                authenticateAccount();
            }

            @Override
            public void onCloseClick() {
                isPassDialogShow=false;
                // Closing discards the accepted code so the next scan is checked from the start.
                qrCodeData="";
                mScannerView.resumeCameraPreview(QrCodeActivity.this);
            }
        });
        remmberPassDialog.setCancelable(false);
        remmberPassDialog.show(getSupportFragmentManager(), "remm");
    }
    @Override
    public void authenticateAccount() {
        try {
            AuthenticateAccountRequest authenticateAccountRequest=new AuthenticateAccountRequest();
            authenticateAccountRequest.setPassword(""+passImageId);
            authenticateAccountRequest.setUsername(userName);
            Util.ShowProggresDialog(context,getString(R.string.loading));
            serverManger.authAccount("api/MobileAppApi/AuthenticateAccount", authenticateAccountRequest, new ServerResponse() {
                @Override
                public void onSucess(JSONObject object) {
                    AuthenticateAccountResponse authenticateAccountResponse = parserManger.authenticateAccount(object);

                    Util.DismissProggresDialog();
                    if (authenticateAccountResponse.getStatus().getID() == Constants.SUCCESS) {
                        // The token is written before getStudentInfo is called, so the user-info
                        // request is made only after it is stored.
                        Registry.setValue(context, Constants.TOKEN, authenticateAccountResponse.getToken());
                        getStudentInfo();
                    } else {
                        showMessage(authenticateAccountResponse.getStatus().getErrorMessage());
                        // A rejected sign-in clears the code and resumes preview so that a new
                        // code can be scanned.
                        qrCodeData = "";
                        mScannerView.resumeCameraPreview(QrCodeActivity.this);
                    }

                }

                @Override
                public void onFailed(JSONObject object) {
                    Util.DismissProggresDialog();
                    showMessage(getResources().getString(R.string.general_Failed_error));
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
                public void onDownLoadFile(ResponseBody responseBody) {

                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    /**
     * Fetches the user's profile after login and picks the next screen from the status and the
     * student's flags.
     */
    public void getStudentInfo() {
        try {
            serverManger.getUserInfo(Apis.GET_USER_INFO, new ServerResponse() {
                @Override
                public void onSucess(JSONObject object) {
                    GetUserInfoResponce resultAddActiveStudent = parserManger.getUserInfo(object);
                    dismissProgressDialog();
                    switch (resultAddActiveStudent.getStatus().getID()) {
                        case Constants.SUCCESS:
                            // An inactive account only gets a message; nothing is stored in MyApp
                            // or Registry in that branch.
                            if (resultAddActiveStudent.getStudent().isActive()) {
                                // Clears the cached user bitmap and keeps the new student in
                                // MyApp. The user name and image-ID password are then written to
                                // Registry.
                                MyApp.userImageBitmap=null;
                                MyApp.student=resultAddActiveStudent.getStudent();
                                Registry.setValue(context, Constants.USER_NAME, userName);
                                Registry.setValue(context, Constants.USER_PASSWORD, passImageId+"");
                                // Consumers without parent info go to BoxesActivity with IS_LOGIN
                                // left unset. Consumers with parent info, and all non-consumers,
                                // are marked logged in and sent to MainActivity; only
                                // non-consumers also get FIRST_TIME set to false.
                                if (MyApp.getStudent().isConsumer()) {
                                    if (resultAddActiveStudent.getStudent().isParentInfoFilled()) {
                                        Registry.setValue(context, Constants.IS_LOGIN, true);
                                        Util.goToActivity(context, MainActivity.class);
                                    } else {
                                        startActivity(new Intent(context, BoxesActivity.class).putExtra("username", userName));
                                    }
                                } else {
                                    Registry.setValue(context, Constants.IS_LOGIN, true);
                                    Registry.setValue(context, Constants.FIRST_TIME, false);
                                    Util.goToActivity(context, MainActivity.class);
                                }
                            } else {
                                showMessage(getResources().getString(R.string.account_not_active));
                            }

                            break;
                        case Constants.INTERNAL_ERROR:
                            showMessage(getResources().getString(R.string.general_Failed_error));
                            break;
                        // Other status IDs get no handling beyond the progress dialog already
                        // dismissed above.
                        default:

                            break;
                    }
                }

                @Override
                public void onFailed(JSONObject object) {
                    dismissProgressDialog();
                    showMessage(getResources().getString(R.string.general_Failed_error));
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
                public void onDownLoadFile(ResponseBody responseBody) {

                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onLogin(boolean isLogin) {

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves the scan state for onCreate to restore. The pass dialog is dismissed below and
        // rebuilt by onResume from the saved flag; it is non-null whenever the flag is true, since
        // only showPassDialog sets the flag.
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
        if(mScannerView!=null)
            mScannerView.stopCamera();
        mScannerView=null;
    }

    /**
     * Shows a non-cancelable message dialog and pauses preview. Only its confirm button clears
     * isErrorDialogShow and resumes scanning, so scanning stays paused until the user confirms.
     */
    public void setError(String message) {
        Dialog dialog = new Dialog(context);
        isErrorDialogShow = true;
        mScannerView.stopCameraPreview();
        View layout = LayoutInflater.from(context)
                .inflate(R.layout.message_fragment, null);
        TextView messageTextView = layout.findViewById(R.id.messageTextView);
        Button button = layout.findViewById(R.id.confirmButton);
        messageTextView.setText(message);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isErrorDialogShow = false;
                mScannerView.resumeCameraPreview(QrCodeActivity.this);
                dialog.dismiss();
            }
        });
        dialog.setContentView(layout);
        dialog.setCancelable(false);
        dialog.show();
    }

}
