/*
 * Shows a student's profile, lets them edit it, and saves the changes back to the server. On
 * create, the activity binds its views and, for consumer accounts, loads the age and grade lists.
 * It then fetches the profile details, and updateUI writes them into the views. Saving checks the
 * form, optionally checks the email with the server, and posts an AccountDetails request. The
 * profile picture comes from the gallery or the camera and is uploaded as a multipart file. Each
 * request records itself in lastRequest so that onLogin can replay it, and the picture password id
 * chosen in PasswordDialogFragment is held in the static newPictuerId until the next save.
 */
package com.braneria.nahlawanahilarabicreader.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.braneria.nahlawanahilarabicreader.MyApp;
import com.braneria.nahlawanahilarabicreader.R;
import com.braneria.nahlawanahilarabicreader.classes.adapters.AgesGradesAdapter;
import com.braneria.nahlawanahilarabicreader.ui.fragments.ChangeAvatarFragment;
import com.braneria.nahlawanahilarabicreader.listener.ServerResponse;
import com.braneria.nahlawanahilarabicreader.model.AccountDetails;
import com.braneria.nahlawanahilarabicreader.model.AgeObj;
import com.braneria.nahlawanahilarabicreader.model.GetPasswordListRequest;
import com.braneria.nahlawanahilarabicreader.model.GradeModel;
import com.braneria.nahlawanahilarabicreader.model.GradeResult;
import com.braneria.nahlawanahilarabicreader.model.ProfileInfo;
import com.braneria.nahlawanahilarabicreader.model.SaveStudentAccountDetailsRequest;
import com.braneria.nahlawanahilarabicreader.ui.activites.login.BaseActivity;
import com.braneria.nahlawanahilarabicreader.ui.fragments.pass_images.PasswordDialogFragment;
import com.braneria.nahlawanahilarabicreader.utilities.Apis;
import com.braneria.nahlawanahilarabicreader.utilities.Constants;
import com.braneria.nahlawanahilarabicreader.utilities.Registry;
import com.braneria.nahlawanahilarabicreader.utilities.Util;
import com.braneria.nahlawanahilarabicreader.views.dropdownmenu.DropdownListItem;
import com.braneria.nahlawanahilarabicreader.views.dropdownmenu.DropdownMenu;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;

public class ProfileActivity extends BaseActivity implements View.OnClickListener, PasswordDialogFragment.selectPassword, ChangeAvatarFragment.OnSelectAvatarListener, DropdownMenu.OnItemSelectListener {
    /**
     * Password picture id chosen in the dialog. The value "-1" means no change; an empty string
     * (set on close) is turned into "-1" before parsing in saveStudentAccountDetails. Because it
     * is static, it outlives the activity instance, and it is also written to the saved instance
     * state.
     */
    public static String newPictuerId = "-1";
    static final int permsRequestCode = 2000;
    EditText addressEditText;
    TextView addressTextView;
    AgesGradesAdapter ageAdapter;
    Spinner agesDropdown;
    TextView avatarTextView;
    TextView changeAvatarTextView;
    TextView changePassword;
    TextView coinsTextView;
    String currentPhotoPath;
    AccountDetails details;
    EditText emailEditText;
    TextView emailTextView;
    EditText fNameEditText;
    TextView fNameTv;
    private Call<GradeResult> getGradesResponseCall;
    AgesGradesAdapter gradeAdapter;
    TextView gradeTextView;
    Spinner gradesDropdown;
    /**
     * Age values from the server, kept in the same order as positions and ages. Index i of all
     * three lists describes the same age, and getAges sorts them together to keep this true.
     */
    ArrayList<Integer> ids;
    TextView kPowerTextView;
    EditText lNameEditText;
    TextView lNameTv;
    TextView nameTv;
    Bitmap newImageBitmap;
    PasswordDialogFragment passwordDialogFragment;
    EditText phoneNumberEditText;
    TextView phoneNumberTextView;
    /**
     * Age ids from the server, kept in the same order as ids. updateUI searches this list for the
     * student's age id and reads the matching age value from ids.
     */
    ArrayList<Integer> positions;
    ImageView profileImageView;
    RelativeLayout profile_layout;
    TextView readingLevelTextView;
    SaveStudentAccountDetailsRequest request;
    Button saveChangesButton;
    LinearLayout scroll_profile;
    EditText userNameEditText;
    TextView usernameTv;
    /**
     * Index of the student's current age in the sorted age list. getAges sets it and passes it to
     * the spinner's setSelection.
     */
    int cItem = 0;
    String[] PERMISSIONS = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA"};
    int cItemGrade = 0;
    /**
     * True while the password dialog should be on screen. onPause dismisses the dialog without
     * clearing this flag, so onSaveInstanceState records it and onCreate shows the dialog again
     * after recreation.
     */
    boolean isPasswordDialogShow = false;
    /**
     * Request codes for startActivityForResult. onActivityResult uses them to tell a gallery pick
     * from a camera capture.
     */
    int CHOOSE_GALLERY_REQUEST = 110, TAKE_PHOTO_REQUEST = 120;
    ProfileInfo profileInfo = null;
    /**
     * Last server request sent. onLogin replays it after a successful login, so every network
     * method sets it before calling serverManger.
     */
    REQUESTS_ENUM lastRequest = REQUESTS_ENUM.GetProfileDetails;
    /**
     * Path of the last image passed to uploadFile, kept so that onLogin can resend the same file.
     */
    String profileImagePath = "";
    ArrayList<AgeObj> ages = new ArrayList<>();
    ArrayList<GradeModel> grades = new ArrayList<>();
    int gradeID = 0;
    int ageID = 0;
    /**
     * Index of the current age in the age spinner. getAges sets it and onSaveInstanceState stores
     * it.
     */
    int ageCurrentItem = 0;
    int gradeCurrentItem = 0;
    boolean isChangeOreintation = false;
    /**
     * Picasso target for the remote profile picture. Picasso keeps only a weak reference to a
     * Target, so this field holds the strong one. A loaded bitmap is shown and cached in
     * MyApp.userImageBitmap, and refreshProfilePic reuses that cache instead of downloading again.
     */
    private Target target = new Target() {
        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
            profileImageView.setImageBitmap(bitmap);
            MyApp.userImageBitmap = bitmap;
        }

        @Override
        public void onBitmapFailed(Drawable errorDrawable) {
        }

        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) {
        }
    };

    protected void onResume() {
        super.onResume();
    }

    /**
     * Creates an empty temporary file in the app's own external Pictures folder, named "JPEG_"
     * plus a yyyyMMdd_HHmmss timestamp and a random suffix from createTempFile, ending in ".jpg".
     * Its absolute path is stored in currentPhotoPath.
     */
    private File createImageFile() throws IOException {
        File image = File.createTempFile("JPEG_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + "_", ".jpg", getExternalFilesDir(Environment.DIRECTORY_PICTURES));
        this.currentPhotoPath = image.getAbsolutePath();
        return image;
    }

    /**
     * Callback from ChangeAvatarFragment. Stores the chosen avatar id on the shared student and
     * relabels avatarTextView: Constants.NAHIL shows the nahil string, and any other id shows
     * nahla.
     */
    public void onSelectAvatar(int avatarID) {
        MyApp.getStudent().setAvatarID(avatarID);
        if (avatarID == Constants.NAHIL) {
            Util.spannableText(getResources().getString(R.string.nahil), getResources().getString(R.string.avatar), this.avatarTextView);
        } else {
            Util.spannableText(getResources().getString(R.string.nahla), getResources().getString(R.string.avatar), this.avatarTextView);
        }
    }

    /**
     * DropdownMenu callback. It tells the two lists apart by the view reference and maps the
     * position to an id through the ages or grades list. A grade pick is also written to the
     * shared student right away, while an age pick only changes ageID until the next save.
     */
    public void onDropDownItemSelect(View view, int position) {
        if (view == this.agesDropdown) {
            this.ageID = this.ages.get(position).getAgeID();
        } else if (view == this.gradesDropdown) {
            MyApp.getStudent().setGradeID(this.grades.get(position).getGradeID());
            this.gradeID = this.grades.get(position).getGradeID();
        }
    }

    /**
     * Called when the user picks a password picture. The id is kept in newPictuerId and sent only
     * on the next save. The dialog's view models get the id, the trimmed user name and profile
     * mode before the dialog is dismissed.
     */
    public void onSelectPassword(TextView passwordName, String position, FrameLayout alertLayout) {
        newPictuerId = position;
        this.isPasswordDialogShow = false;
        this.passwordDialogFragment.loginViewModel.pictuerId.setValue(newPictuerId);
        this.passwordDialogFragment.loginViewModel.userNameValue.setValue(this.profileInfo.getUserName().trim());
        this.passwordDialogFragment.passImgViewModel.isProfile.setValue(true);
        this.passwordDialogFragment.dismiss();
    }

    /**
     * Closing the dialog sets the picture id to an empty string, which saveStudentAccountDetails
     * treats as "-1", meaning the password is left unchanged.
     */
    public void onCloseClick() {
        this.isPasswordDialogShow = false;
        newPictuerId = "";
    }

    /**
     * Server requests that onLogin can replay, one for each method that sets lastRequest.
     */
    enum REQUESTS_ENUM {
        GetProfileDetails,
        SaveStudentAccountDetails,
        UploadProfilePic
    }

    /**
     * On success, replays the request stored in lastRequest. A save runs the same email branch as
     * the save button: an empty email saves directly, a well-formed email is verified first, and
     * anything else shows an invalid email message. On failure, shows a general error.
     */
    public void onLogin(boolean isSuccess) {
        if (isSuccess) {
            switch (this.lastRequest) {
                case GetProfileDetails:
                    getProfileInfo(false);
                    return;
                case SaveStudentAccountDetails:
                    if (this.emailEditText.getText().toString().isEmpty()) {
                        saveStudentAccountDetails();
                        Util.hideKeyboard(this, this.saveChangesButton);
                        return;
                    } else if (Util.checkEmail(this.emailEditText.getText().toString())) {
                        verifyEmail();
                        Util.hideKeyboard(this, this.saveChangesButton);
                        return;
                    } else {
                        showMessage(getString(R.string.invalid_email));
                        return;
                    }
                case UploadProfilePic:
                    uploadFile(this.profileImagePath);
                    return;
                default:
                    return;
            }
        } else {
            showMessage(getResources().getString(R.string.general_Failed_error));
        }
    }

    /**
     * Stores age, grade, the dialog flag and the picture id; onCreate reads all four back.
     * isChangeOreintation is set to true before it is stored.
     */
    protected void onSaveInstanceState(Bundle outState) {
        this.isChangeOreintation = true;
        outState.putBoolean(Constants.CHANGEORIENTATION, this.isChangeOreintation);
        outState.putInt(Constants.AGEID, this.ageID);
        outState.putInt(Constants.GRADE_ID, this.gradeID);
        outState.putInt("ageCurrentItem", this.ageCurrentItem);
        outState.putBoolean("isPasswordDialogShow", this.isPasswordDialogShow);
        outState.putString("newPictuerId", newPictuerId);
        super.onSaveInstanceState(outState);
    }

    /**
     * Order matters here. initView runs first and, for consumer accounts, copies the age and grade
     * ids from the student. Any saved state then overwrites those copies, so a rotation keeps
     * unsaved selections. The profile is loaded with a progress dialog, and the password dialog is
     * reopened if it was on screen.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        this.request = new SaveStudentAccountDetailsRequest();
        this.details = new AccountDetails();
        this.ids = new ArrayList<>();
        this.positions = new ArrayList<>();
        initView();
        if (savedInstanceState != null) {
            this.isPasswordDialogShow = savedInstanceState.getBoolean("isPasswordDialogShow", false);
            this.gradeID = savedInstanceState.getInt(Constants.GRADE_ID);
            this.ageID = savedInstanceState.getInt(Constants.AGEID);
            newPictuerId = savedInstanceState.getString("newPictuerId", "");
        }
        getProfileInfo(false);
        if (this.isPasswordDialogShow) {
            showPasswordImages();
        }
    }

    /**
     * Binds the views and wires the click listeners. Tapping the background layouts clears focus
     * from the name fields and hides the keyboard. Address fields and the grade label start
     * hidden.
     */
    private void initView() {
        this.emailEditText = (EditText) findViewById(R.id.emailEditText);
        this.changePassword = (TextView) findViewById(R.id.changePassword);
        this.userNameEditText = (EditText) findViewById(R.id.userNameEditText);
        this.fNameEditText = (EditText) findViewById(R.id.fNameEditText);
        this.lNameEditText = (EditText) findViewById(R.id.lNameEditText);
        this.fNameTv = (TextView) findViewById(R.id.fNameTv);
        this.lNameTv = (TextView) findViewById(R.id.lNameTv);
        this.phoneNumberEditText = (EditText) findViewById(R.id.pNumberEditText);
        this.addressEditText = (EditText) findViewById(R.id.addressEditText);
        this.addressEditText.setVisibility(View.GONE);
        this.usernameTv = (TextView) findViewById(R.id.usernameTv);
        this.nameTv = (TextView) findViewById(R.id.nameTv);
        this.changePassword.setText(this.context.getResources().getString(R.string.change_pass));
        this.changePassword.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ProfileActivity.this.showPasswordImages();
            }
        });
        this.profile_layout = (RelativeLayout) findViewById(R.id.profile_layout);
        this.profile_layout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ProfileActivity.this.fNameEditText.clearFocus();
                ProfileActivity.this.lNameEditText.clearFocus();
                Util.hideKeyboard(ProfileActivity.this, v);
            }
        });
        this.scroll_profile = (LinearLayout) findViewById(R.id.scroll_profile);
        this.scroll_profile.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ProfileActivity.this.fNameEditText.clearFocus();
                ProfileActivity.this.lNameEditText.clearFocus();
                Util.hideKeyboard(ProfileActivity.this, v);
            }
        });
        this.saveChangesButton = (Button) findViewById(R.id.saveButton);
        this.profileImageView = (ImageView) findViewById(R.id.studentImageView);
        this.changeAvatarTextView = (TextView) findViewById(R.id.changeAvatarTextView);
        this.avatarTextView = (TextView) findViewById(R.id.avatarTextView);
        this.coinsTextView = (TextView) findViewById(R.id.coinsTextView);
        this.readingLevelTextView = (TextView) findViewById(R.id.readingLevelTextView);
        this.kPowerTextView = (TextView) findViewById(R.id.kPowerTextView);
        this.gradeTextView = (TextView) findViewById(R.id.gradeTextView);
        this.gradeTextView.setVisibility(View.GONE);
        this.addressTextView = (TextView) findViewById(R.id.addressTextView);
        this.phoneNumberTextView = (TextView) findViewById(R.id.phoneNumberTextView);
        this.emailTextView = (TextView) findViewById(R.id.emailTextView);
        this.agesDropdown = (Spinner) findViewById(R.id.ageDropdown);
        this.gradesDropdown = (Spinner) findViewById(R.id.gradeDropdown);
        this.addressTextView.setVisibility(View.GONE);
        this.saveChangesButton.setOnClickListener(this);
        this.profileImageView.setOnClickListener(this);
        this.changeAvatarTextView.setOnClickListener(this);
        // Consumer accounts can edit their names and see the age and grade spinners instead of
        // email and phone; the labels of those two rows are reused for age and grade. The early
        // return skips the code below, which hides the name labels and both spinners for every
        // other account.
        if (this.student.isConsumer()) {
            this.fNameEditText.setEnabled(true);
            this.fNameEditText.setBackgroundResource(R.drawable.field_bg);
            this.lNameEditText.setEnabled(true);
            this.lNameEditText.setBackgroundResource(R.drawable.field_bg);
            this.fNameEditText.setVisibility(View.VISIBLE);
            this.lNameEditText.setVisibility(View.VISIBLE);
            this.addressTextView.setVisibility(View.GONE);
            this.addressEditText.setVisibility(View.GONE);
            this.emailEditText.setVisibility(View.GONE);
            this.phoneNumberEditText.setVisibility(View.GONE);
            this.fNameTv.setVisibility(View.VISIBLE);
            this.lNameTv.setVisibility(View.VISIBLE);
            this.phoneNumberTextView.setText(getResources().getString(R.string.age));
            this.emailTextView.setText(getResources().getString(R.string.grade_));
            this.ageID = this.student.getAgeID();
            this.gradeID = this.student.getGradeID();
            getGrades();
            getAges();
            return;
        }
        this.fNameTv.setVisibility(View.GONE);
        this.lNameTv.setVisibility(View.GONE);
        this.agesDropdown.setVisibility(View.GONE);
        this.gradesDropdown.setVisibility(View.GONE);
    }

    /**
     * Builds a new non-cancelable PasswordDialogFragment seeded with the current newPictuerId and
     * registers this activity as the static singInClick callback. It also blanks the shared
     * student's user name before showing the dialog under the tag "pass".
     */
    private void showPasswordImages() {
        new GetPasswordListRequest().setUsername("");
        MyApp.getStudent().setUserName("");
        this.passwordDialogFragment = new PasswordDialogFragment(newPictuerId, true);
        PasswordDialogFragment.singInClick = this;
        this.isPasswordDialogShow = true;
        this.passwordDialogFragment.setCancelable(false);
        this.passwordDialogFragment.show(getSupportFragmentManager(), "pass");
    }

    /**
     * Fills every view from the shared student and profileInfo. Any exception, for example a null
     * field in profileInfo, is caught and printed, and the views filled before it keep their new
     * values.
     */
    private void updateUI() {
        try {
            refreshProfilePic();
            // isEn is true when the stored language is "ar", which is also the default. In that
            // branch numbers go through Util.convertToArabicNumber; the else branch shows them as
            // plain digits.
            boolean isEn = Registry.getValue(this.context, Constants.LANGUAGE, "ar").equals("ar");
            int gID = 0;
            if (isEn) {
                Util.spannableText(Util.convertToArabicNumber(this.student.getReadingLevel()), getResources().getString(R.string.reading_level), this.readingLevelTextView);
                Util.spannableText(Util.convertToArabicNumber("" + this.student.getCoins()), getResources().getString(R.string.coins), this.coinsTextView);
                Util.spannableText(Util.convertToArabicNumber("" + this.student.getKnowledgePower()), getResources().getString(R.string.k_power), this.kPowerTextView);
                if (MyApp.getStudent().isConsumer()) {
                    this.gradeTextView.setVisibility(View.VISIBLE);
                    // Finds the age value for the student's age id by searching positions and
                    // reading ids at the same index. gID stays 0 when the id is not found or
                    // getAges has not yet filled the lists. For example, positions [1,2,3], ids
                    // [7,8,9] and age id 2 give 8.
                    for (int ii = 0; ii < this.positions.size(); ii++) {
                        if (this.student.getAgeID() == this.positions.get(ii).intValue()) {
                            gID = this.ids.get(ii).intValue();
                            break;
                        }
                    }
                    Util.spannableText(Util.convertToArabicNumber("" + gID), getResources().getString(R.string.age) + ": ", this.gradeTextView);
                } else if (!this.student.getClas().isEmpty()) {
                    Util.spannableText(Util.convertToArabicNumber("" + this.student.getClas()), getResources().getString(R.string.classs), this.gradeTextView);
                    this.gradeTextView.setVisibility(View.VISIBLE);
                } else {
                    this.gradeTextView.setVisibility(View.GONE);
                }
                if (this.student.getAvatarID() == Constants.NAHIL) {
                    Util.spannableText(getResources().getString(R.string.nahil), getResources().getString(R.string.avatar), this.avatarTextView);
                } else {
                    Util.spannableText(getResources().getString(R.string.nahla), getResources().getString(R.string.avatar), this.avatarTextView);
                }
            } else {
                Util.spannableText(this.student.getReadingLevel(), getResources().getString(R.string.reading_level), this.readingLevelTextView);
                Util.spannableText("" + this.student.getCoins(), getResources().getString(R.string.coins), this.coinsTextView);
                Util.spannableText("" + this.student.getKnowledgePower(), getResources().getString(R.string.k_power), this.kPowerTextView);
                if (MyApp.getStudent().isConsumer()) {
                    this.gradeTextView.setVisibility(View.VISIBLE);
                    for (int ii = 0; ii < this.positions.size(); ii++) {
                        if (MyApp.getStudent().getAgeID() == this.positions.get(ii).intValue()) {
                            gID = this.ids.get(ii).intValue();
                            break;
                        }
                    }
                    Util.spannableText("" + gID, getResources().getString(R.string.age) + ": ", this.gradeTextView);
                } else if (!this.student.getClas().isEmpty()) {
                    this.gradeTextView.setVisibility(View.VISIBLE);
                    Util.spannableText("" + this.student.getClas(), getResources().getString(R.string.classs), this.gradeTextView);
                } else {
                    // This branch hides the label with INVISIBLE, so it keeps its space, while the
                    // Arabic branch above uses GONE.
                    this.gradeTextView.setVisibility(View.INVISIBLE);
                }
                if (this.student.getAvatarID() == Constants.NAHIL) {
                    Util.spannableText(getResources().getString(R.string.nahil), getResources().getString(R.string.avatar), this.avatarTextView);
                } else {
                    Util.spannableText(getResources().getString(R.string.nahla), getResources().getString(R.string.avatar), this.avatarTextView);
                }
            }
            this.fNameEditText.setText(this.profileInfo.getFirstName().trim());
            this.lNameEditText.setText(this.profileInfo.getLastName().trim());
            this.userNameEditText.setText(this.profileInfo.getUserName().trim());
            // Address and email may be null in the response, so trimOrEmpty maps null to "". The
            // names and user name are trimmed directly.
            this.addressEditText.setText(trimOrEmpty(this.profileInfo.getAddress()));
            this.phoneNumberEditText.setText(this.profileInfo.getPhoneNumber());
            this.usernameTv.setText(this.context.getResources().getString(R.string.username) + ": " + this.profileInfo.getUserName().trim());
            Util.spannableText(this.profileInfo.getUserName().trim(), this.context.getResources().getString(R.string.username) + ": ", this.usernameTv);
            Util.spannableText(this.profileInfo.getFirstName().trim() + " " + this.profileInfo.getLastName().trim(), this.context.getResources().getString(R.string.name) + " ", this.nameTv);
            this.emailEditText.setText(trimOrEmpty(this.profileInfo.getEmail()));
            // For consumer accounts, the reading level label is replaced by the name of the grade
            // whose id matches the shared student's grade id. It is shown as is for "en" and
            // through convertToArabicNumber otherwise. The loop stops at the first match or at the
            // end of grades.
            if (this.student.isConsumer()) {
                this.gradeTextView.setVisibility(View.VISIBLE);
                int i = 0;
                while (true) {
                    if (i >= this.grades.size()) {
                        break;
                    } else if (MyApp.getStudent().getGradeID() == this.grades.get(i).getGradeID()) {
                        if (Registry.getValue(this.context, Constants.LANGUAGE, "ar").equalsIgnoreCase("en")) {
                            Util.spannableText("" + this.grades.get(i).getGradeName(), getResources().getString(R.string.grade), this.readingLevelTextView);
                        } else {
                            Util.spannableText(Util.convertToArabicNumber(this.grades.get(i).getGradeName()), getResources().getString(R.string.grade), this.readingLevelTextView);
                        }
                        break;
                    } else {
                        i++;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns "" for null and the trimmed string otherwise.
     */
    private String trimOrEmpty(String value) {
        return value == null ? "" : value.trim();
    }

    /**
     * Loads the profile details. Pass false to show a progress dialog, or true (as after a save)
     * to refresh silently. Every callback dismisses the dialog. A success status stores
     * profileInfo and runs updateUI, and any other status shows a general error.
     */
    public void getProfileInfo(boolean check) {
        try {
            if (!check) {
                Util.ShowProggresDialog(this.context, this.context.getResources().getString(R.string.loading));
            }
            // Recorded before sending so that an auth failure followed by a login replays this
            // load through onLogin.
            this.lastRequest = REQUESTS_ENUM.GetProfileDetails;
            this.serverManger.getStudentProfileDetails(Apis.GET_STUDENT_PROFILE_DETAILS, new Object(), new ServerResponse() {
                public void onSucess(JSONObject response) {
                    if (ProfileActivity.this.parserManger.getStudentProfileDetailsParser(response).getStatus().getID() != Constants.SUCCESS) {
                        ProfileActivity.this.setError(R.string.general_Failed_error, 0);
                    } else {
                        ProfileActivity.this.profileInfo = ProfileActivity.this.parserManger.getStudentProfileDetailsParser(response).getProfileInfo();
                        ProfileActivity.this.updateUI();
                    }
                    Util.DismissProggresDialog();
                }

                public void onFailed(JSONObject error) {
                    Util.DismissProggresDialog();
                    ProfileActivity.this.setError(R.string.general_Failed_error, 0);
                }

                public void onNoInternetConnection(String error) {
                    Util.DismissProggresDialog();
                    ProfileActivity.this.setError(R.string.no_internet, 0);
                }

                public void onAuth() {
                    Util.DismissProggresDialog();
                    ProfileActivity.this.authenticateAccount();
                }

                public void onConcurentUser() {
                    Util.DismissProggresDialog();
                    ProfileActivity.this.concurrentUser();
                }

                public void onDownLoadFile(ResponseBody responseBody) {
                }
            });
        } catch (Exception e) {
            Util.DismissProggresDialog();
            e.printStackTrace();
        }
    }

    /**
     * Uses the cached MyApp.userImageBitmap when present. Otherwise it loads "<static
     * url><GET_PROFILE_PICTURE><account id>/lg.jpg" resized to 150x150 into target, showing
     * def_profile_pic while loading and on error.
     */
    private void refreshProfilePic() {
        this.profileImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        if (MyApp.userImageBitmap == null) {
            Picasso.with(this.context).load(MyApp.checkMobileAppUpdateStatusResponse.getData().getStaticUrl() + Constants.GET_PROFILE_PICTURE + this.student.getAccountID() + "/lg.jpg").placeholder(R.drawable.def_profile_pic).error(R.drawable.def_profile_pic).resize(150, 150).into(this.target);
            return;
        }
        this.profileImageView.setImageBitmap(MyApp.userImageBitmap);
    }

    /**
     * Dismisses a visible password dialog but leaves isPasswordDialogShow true, so a recreated
     * activity shows it again.
     */
    protected void onPause() {
        if (this.passwordDialogFragment != null && this.isPasswordDialogShow) {
            this.passwordDialogFragment.dismiss();
        }
        super.onPause();
    }

    /**
     * Copies the form into details and sends it. The address is always sent as "". The age and
     * grade come from ageID and gradeID, not from the spinner widgets. On success for a consumer
     * account, it updates the shared student's grade and age, then reloads the student info,
     * grades, ages and profile.
     */
    public void saveStudentAccountDetails() {
        try {
            this.lastRequest = REQUESTS_ENUM.SaveStudentAccountDetails;
            this.details.setEmail(this.emailEditText.getText().toString().trim());
            this.details.setAccountID(this.profileInfo.getAccountID());
            this.details.setPhoneNumber(this.phoneNumberEditText.getText().toString().trim());
            this.details.setAddress("");
            this.details.setFirstName(this.fNameEditText.getText().toString().trim());
            this.details.setLastName(this.lNameEditText.getText().toString().trim());
            this.details.setAgeID(this.ageID);
            this.details.setGradeID(this.gradeID);
            // An empty id comes from onCloseClick; "-1" keeps Integer.parseInt from failing and
            // marks that no new picture password was chosen.
            if (newPictuerId.isEmpty()) {
                newPictuerId = "-1";
            }
            this.details.setPasswordImageID(Integer.parseInt(newPictuerId));
            this.request.setAccountDetails(this.details);
            this.serverManger.saveStudentAccountDetails(Apis.SAVE_STUDENT_ACCOUNT_DETAILS, this.request, new ServerResponse() {
                public void onSucess(JSONObject response) {
                    // Only a successful save with a real picture id ("-1" is excluded) updates the
                    // password stored in Registry under USER_PASSWORD.
                    if (ProfileActivity.this.parserManger.statusResponse(response).getStatus().getID() == Constants.SUCCESS && !newPictuerId.equals("-1")) Registry.setValue(ProfileActivity.this.context, Constants.USER_PASSWORD, newPictuerId);
                    if (ProfileActivity.this.parserManger.statusResponse(response).getStatus().getID() != Constants.SUCCESS) {
                        ProfileActivity.this.setError(ProfileActivity.this.parserManger.statusResponse(response).getStatus().getErrorMessage(), 0);
                    } else if (MyApp.getStudent().isConsumer()) {
                        MyApp.getStudent().setGradeID(ProfileActivity.this.gradeID);
                        MyApp.getStudent().setAgeID(ProfileActivity.this.ageID);
                        ProfileActivity.this.getStudentInfo();
                        ProfileActivity.this.setError(R.string.saved_successfully, 0);
                        ProfileActivity.this.getGrades();
                        ProfileActivity.this.getAges();
                        // true skips the progress dialog for this silent refresh.
                        ProfileActivity.this.getProfileInfo(true);
                    } else {
                        ProfileActivity.this.getStudentInfo();
                        ProfileActivity.this.setError(R.string.saved_successfully, 0);
                    }
                }

                public void onFailed(JSONObject error) {
                    ProfileActivity.this.setError(R.string.general_Failed_error, 0);
                }

                public void onNoInternetConnection(String error) {
                    ProfileActivity.this.setError(R.string.no_internet, 0);
                }

                public void onAuth() {
                    ProfileActivity.this.authenticateAccount();
                }

                public void onConcurentUser() {
                    ProfileActivity.this.concurrentUser();
                }

                public void onDownLoadFile(ResponseBody responseBody) {
                }
            });
        } catch (Exception ee) {
            ee.printStackTrace();
        }
    }

    /**
     * Both overloads dismiss any progress dialog before showing the message, so each error path
     * can call them directly. This one looks up a string resource, and the next takes the text
     * itself.
     */
    private void setError(int text, int erroCode) {
        Util.DismissProggresDialog();
        showMessage(getResources().getString(text));
    }

    private void setError(String text, int erroCode) {
        Util.DismissProggresDialog();
        showMessage(text);
    }

    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Opens ChangeAvatarFragment with this activity as its listener and the student's first name.
     * Any exception while showing it is printed, and the progress dialog is dismissed both before
     * and after.
     */
    public void openSelectAvatarPopup() {
        dismissProgressDialog();
        try {
            ChangeAvatarFragment selectGenderDialog = new ChangeAvatarFragment();
            selectGenderDialog.onClickListener = this;
            selectGenderDialog.studentName = this.student.getFirstName();
            selectGenderDialog.show(getSupportFragmentManager(), "dialog");
        } catch (Exception ee) {
            ee.printStackTrace();
        }
        dismissProgressDialog();
    }

    /**
     * Records the path and lastRequest first so that onLogin can resend the same file. The file is
     * decoded locally before upload so that, on success, the bitmap becomes MyApp.userImageBitmap
     * and refreshProfilePic shows it without downloading. If the file is missing, newImageBitmap
     * keeps whatever it held before.
     */
    private void uploadFile(String filePath) {
        this.profileImagePath = filePath;
        this.lastRequest = REQUESTS_ENUM.UploadProfilePic;
        try {
            File file = new File(filePath);
            try {
                if (file.exists()) {
                    this.newImageBitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Sends the file as the multipart part "fileset" with the file name "lg.jpg".
            this.serverManger.uploadImg(Apis.UPLOAD_PROFILE_PIC, MultipartBody.Part.createFormData("fileset", "lg.jpg", RequestBody.create(MediaType.parse("app_logo/jpg"), file)), new ServerResponse() {
                public void onSucess(JSONObject response) {
                    MyApp.userImageBitmap = ProfileActivity.this.newImageBitmap;
                    ProfileActivity.this.refreshProfilePic();
                }

                public void onFailed(JSONObject error) {
                    ProfileActivity.this.setError(R.string.general_Failed_error, 0);
                }

                public void onNoInternetConnection(String error) {
                    ProfileActivity.this.setError(R.string.no_internet, 0);
                }

                public void onAuth() {
                    ProfileActivity.this.authenticateAccount();
                }

                public void onConcurentUser() {
                    ProfileActivity.this.concurrentUser();
                }

                public void onDownLoadFile(ResponseBody responseBody) {
                }
            });
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == permsRequestCode && grantResults[0] != 0) {
        }
    }

    private void selectImage() {
        final String[] options = {getResources().getString(R.string.take_photo), getResources().getString(R.string.choose_gallery), getResources().getString(R.string.cancel)};
        AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
        builder.setTitle(getResources().getString(R.string.add_photo));
        builder.setItems(options, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {
                if (options[item].equals(ProfileActivity.this.getResources().getString(R.string.take_photo))) {
                    Intent takePictureIntent = new Intent("android.media.action.IMAGE_CAPTURE");
                    if (takePictureIntent.resolveActivity(ProfileActivity.this.getPackageManager()) != null) {
                        ProfileActivity.this.startActivityForResult(takePictureIntent, ProfileActivity.this.TAKE_PHOTO_REQUEST);
                    }
                } else if (options[item].equals(ProfileActivity.this.getResources().getString(R.string.choose_gallery))) {
                    ProfileActivity.this.startActivityForResult(new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI), ProfileActivity.this.CHOOSE_GALLERY_REQUEST);
                } else if (options[item].equals(ProfileActivity.this.getResources().getString(R.string.cancel))) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    /**
     * Resizes a photo to fit within 612x816 (a 3:4 box), applies the EXIF rotation, and writes it
     * as a JPEG at quality 80 to a new file from getFilename. Returns that path, or null if
     * writing fails. The argument is first resolved to a file path through getRealPathFromURI.
     */
    public String compressImage(String imageUri) {
        String filePath = getRealPathFromURI(imageUri);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, the first decode reads only the width and height into
        // options, without allocating pixels.
        options.inJustDecodeBounds = true;
        Bitmap bmp = BitmapFactory.decodeFile(filePath, options);
        int actualHeight = options.outHeight;
        int actualWidth = options.outWidth;
        float maxRatio = ((float) actualWidth) / ((float) actualHeight);
        // Only images larger than the box are scaled, keeping their aspect ratio. A ratio below
        // 0.75 (taller than 3:4) fixes the height at 816; for example, 1080x2400 has ratio 0.45
        // and becomes 367x816. A wider image fixes the width at 612, so 4000x3000 becomes 612x459.
        // Exactly 0.75 gives 612x816.
        if (((float) actualHeight) > 816.0f || ((float) actualWidth) > 612.0f) {
            if (maxRatio < 0.75f) {
                actualWidth = (int) (((float) actualWidth) * (816.0f / ((float) actualHeight)));
                actualHeight = (int) 816.0f;
            } else if (maxRatio > 0.75f) {
                actualHeight = (int) (((float) actualHeight) * (612.0f / ((float) actualWidth)));
                actualWidth = (int) 612.0f;
            } else {
                actualHeight = (int) 816.0f;
                actualWidth = (int) 612.0f;
            }
        }
        // The sample size makes the full decode load a reduced copy (1080x2400 with target 367x816
        // gives 3). The temporary buffer is 16 KB.
        options.inSampleSize = calculateInSampleSize(options, actualWidth, actualHeight);
        options.inJustDecodeBounds = false;
        options.inPurgeable = true;
        options.inInputShareable = true;
        options.inTempStorage = new byte[16384];
        try {
            bmp = BitmapFactory.decodeFile(filePath, options);
        } catch (OutOfMemoryError exception) {
            exception.printStackTrace();
        }
        Bitmap scaledBitmap;
        try {
            scaledBitmap = Bitmap.createBitmap(actualWidth, actualHeight, Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError exception2) {
            exception2.printStackTrace();
            scaledBitmap = null;
        }
        // After the full decode, options.outWidth and outHeight hold the sampled bitmap's size.
        // These ratios therefore stretch the sampled image to the target size exactly, with the
        // scale centred on the middle of the canvas.
        float ratioX = ((float) actualWidth) / ((float) options.outWidth);
        float ratioY = ((float) actualHeight) / ((float) options.outHeight);
        float middleX = ((float) actualWidth) / 2.0f;
        float middleY = ((float) actualHeight) / 2.0f;
        Matrix scaleMatrix = new Matrix();
        scaleMatrix.setScale(ratioX, ratioY, middleX, middleY);
        Canvas canvas = new Canvas(scaledBitmap);
        canvas.setMatrix(scaleMatrix);
        // The bitmap is drawn centred on the canvas, and Paint flag 2 (FILTER_BITMAP_FLAG) smooths
        // the scaling.
        canvas.drawBitmap(bmp, middleX - ((float) (bmp.getWidth() / 2)), middleY - ((float) (bmp.getHeight() / 2)), new Paint(2));
        try {
            ExifInterface exif = new ExifInterface(filePath);
            int orientation = exif.getAttributeInt("Orientation", 0);
            Log.d("EXIF", "Exif: " + orientation);
            Matrix matrix = new Matrix();
            // EXIF orientation 6 turns 90 degrees, 3 turns 180 and 8 turns 270. Any other value,
            // including the default 0, leaves the matrix as identity, so createBitmap returns an
            // unrotated copy.
            if (orientation == 6) {
                matrix.postRotate(90.0f);
                Log.d("EXIF", "Exif: " + orientation);
            } else if (orientation == 3) {
                matrix.postRotate(180.0f);
                Log.d("EXIF", "Exif: " + orientation);
            } else if (orientation == 8) {
                matrix.postRotate(270.0f);
                Log.d("EXIF", "Exif: " + orientation);
            }
            scaledBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0, scaledBitmap.getWidth(), scaledBitmap.getHeight(), matrix, true);
        } catch (IOException e) {
            e.printStackTrace();
        }
        String strMyImagePath = getFilename();
        try (FileOutputStream out = new FileOutputStream(strMyImagePath)) {
            scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } catch (IOException e2) {
            e2.printStackTrace();
            return null;
        }
        return strMyImagePath;
    }

    /**
     * Builds a path in MyFolder/Images under external storage, creating the folders when missing.
     * The name is the current time in milliseconds plus ".jpg", so two calls in the same
     * millisecond return the same path.
     */
    public String getFilename() {
        File file = new File(Environment.getExternalStorageDirectory().getPath(), "MyFolder/Images");
        if (!file.exists()) {
            file.mkdirs();
        }
        return file.getAbsolutePath() + "/" + System.currentTimeMillis() + ".jpg";
    }

    /**
     * Resolves a content URI to a file path from the "_data" column of the first row. When the
     * resolver returns no cursor, as for a plain file path, the URI's own path is returned.
     */
    private String getRealPathFromURI(String contentURI) {
        Uri contentUri = Uri.parse(contentURI);
        Cursor cursor = getContentResolver().query(contentUri, null, null, null, null);
        if (cursor == null) {
            return contentUri.getPath();
        }
        cursor.moveToFirst();
        String path = cursor.getString(cursor.getColumnIndex("_data"));
        cursor.close();
        return path;
    }

    /**
     * Picks a decode sample size for a reqWidth x reqHeight target. When the image is larger, it
     * starts from the rounded size ratio, then grows until the sampled pixel count is at most
     * twice the target's. Example: 4000x3000 with target 612x459 gives ratios round(6.54)=7 on
     * both sides. 12,000,000/49 is about 244,898, below the cap of 561,816, so it returns 7.
     */
    public int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int sampleSize;
        int height = options.outHeight;
        int width = options.outWidth;
        if (height > reqHeight || width > reqWidth) {
            int heightRatio = Math.round(((float) height) / ((float) reqHeight));
            int widthRatio = Math.round(((float) width) / ((float) reqWidth));
            // the smaller of the two ratios
            if (heightRatio >= widthRatio) {
                sampleSize = widthRatio;
            } else {
                sampleSize = heightRatio;
            }
        } else {
            sampleSize = 1;
        }
        // Smaller images start at 1, and the loop raises the value only while
        // width*height/(size*size) is still above 2*reqWidth*reqHeight.
        float totalPixels = (float) (width * height);
        float totalReqPixelsCap = (float) (reqWidth * reqHeight * 2);
        while (totalPixels / ((float) (sampleSize * sampleSize)) > totalReqPixelsCap) {
            sampleSize++;
        }
        return sampleSize;
    }

    /**
     * Runs only with a network connection, since each branch ends in an upload. resultCode -1 is
     * Activity.RESULT_OK. A gallery pick is uploaded as the original file. A camera capture
     * arrives as the "data" bitmap extra, which is saved to MediaStore, resolved to a path,
     * compressed and then uploaded.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (!Util.isNetworkAvailable(this.context)) {
            showMessage(getResources().getString(R.string.no_internet));
        } else if (resultCode == -1) {
            if (requestCode == this.CHOOSE_GALLERY_REQUEST) {
                String path = getPath(data.getData());
                if (path != null) {
                    uploadFile(path);
                }
            } else if (requestCode == this.TAKE_PHOTO_REQUEST) {
                Log.d("ex", "ex");
                // The capture bitmap is inserted into MediaStore through getImageUri, and
                // getRealPathFromURI turns the returned content URI into a file path for
                // compressImage.
                File file = new File(getRealPathFromURI(String.valueOf(getImageUri(getApplicationContext(), (Bitmap) data.getExtras().get("data")))));
                if (file.getName() != null) {
                    String fname = Environment.getExternalStorageDirectory() + "/" + file.getName();
                    String compressedPath = compressImage(file.getAbsolutePath());
                    // compressImage returns null when it cannot write the JPEG, and that case
                    // shows a general error instead of uploading.
                    if (compressedPath != null) {
                        uploadFile(compressedPath);
                    } else {
                        showMessage(getResources().getString(R.string.general_Failed_error));
                    }
                }
            }
        }
    }

    /**
     * Inserts the bitmap into MediaStore with the title "Title" and returns the content URI string
     * from insertImage as a Uri.
     */
    public Uri getImageUri(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        return Uri.parse(MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null));
    }

    /**
     * Reads the "_data" path of the first row for a gallery URI, and returns null when the query
     * gives no cursor so the caller skips the upload.
     */
    public String getPath(Uri uri) {
        Cursor cursor = managedQuery(uri, new String[]{"_data"}, null, null, null);
        if (cursor == null) {
            return null;
        }
        int column_index = cursor.getColumnIndexOrThrow("_data");
        cursor.moveToFirst();
        return cursor.getString(column_index);
    }

    /**
     * Plays the click effect, then runs the action 100 ms later through a Handler on the calling
     * thread's looper. The view id chooses between the avatar popup, save and picture selection.
     */
    public void onClick(final View v) {
        Util.addClickEffect(v);
        new Handler().postDelayed(new Runnable() {
            public void run() {
                switch (v.getId()) {
                    case R.id.changeAvatarTextView:
                        ProfileActivity.this.openSelectAvatarPopup();
                        return;
                    case R.id.saveButton:
                        if (!Util.isNetworkAvailable(ProfileActivity.this.context)) {
                            ProfileActivity.this.setError(R.string.no_internet, -1);
                            return;
                        } else if (ProfileActivity.this.fNameEditText.getText().toString().isEmpty() || ProfileActivity.this.lNameEditText.getText().toString().isEmpty()) {
                            if (ProfileActivity.this.fNameEditText.getText().toString().isEmpty() && ProfileActivity.this.lNameEditText.getText().toString().isEmpty()) {
                                Util.ShowAlertDialogWithIntent(ProfileActivity.this.context, ProfileActivity.this.context.getResources().getString(R.string.please) + " " + ProfileActivity.this.context.getResources().getString(R.string.enter_first_name) + " " + ProfileActivity.this.context.getResources().getString(R.string.and) + " " + ProfileActivity.this.context.getResources().getString(R.string.please) + " " + ProfileActivity.this.context.getResources().getString(R.string.enter_family_name), false, null);
                            } else if (ProfileActivity.this.fNameEditText.getText().toString().isEmpty()) {
                                Util.ShowAlertDialogWithIntent(ProfileActivity.this.context, ProfileActivity.this.context.getResources().getString(R.string.please) + " " + ProfileActivity.this.context.getResources().getString(R.string.enter_first_name), false, null);
                            } else if (ProfileActivity.this.lNameEditText.getText().toString().isEmpty()) {
                                Util.ShowAlertDialogWithIntent(ProfileActivity.this.context, ProfileActivity.this.context.getResources().getString(R.string.please) + " " + ProfileActivity.this.context.getResources().getString(R.string.enter_family_name), false, null);
                            }
                        } else if (ProfileActivity.this.fNameEditText.getText().toString().length() < 2 || ProfileActivity.this.lNameEditText.getText().toString().length() < 2) {
                            if (ProfileActivity.this.fNameEditText.getText().toString().length() < 2) {
                                Util.ShowAlertDialogWithIntent(ProfileActivity.this.context, ProfileActivity.this.context.getResources().getString(R.string.first_name_message), false, null);
                            }
                            if (ProfileActivity.this.lNameEditText.getText().toString().length() < 2) {
                                Util.ShowAlertDialogWithIntent(ProfileActivity.this.context, ProfileActivity.this.context.getResources().getString(R.string.family_name_message), false, null);
                            }
                        } else if (ProfileActivity.this.emailEditText.getText().toString().isEmpty()) {
                            ProfileActivity.this.saveStudentAccountDetails();
                            Util.hideKeyboard(ProfileActivity.this, v);
                        } else if (Util.checkEmail(ProfileActivity.this.emailEditText.getText().toString())) {
                            ProfileActivity.this.verifyEmail();
                            Util.hideKeyboard(ProfileActivity.this, v);
                        } else {
                            ProfileActivity.this.showMessage(ProfileActivity.this.getString(R.string.invalid_email));
                        }
                        break;
                    case R.id.studentImageView:
                        // Storage and camera permissions are needed before the picker opens.
                        // Without them the tap only requests them, so the user must tap again
                        // after granting.
                        if (!Util.hasPermissions(ProfileActivity.this.context, ProfileActivity.this.PERMISSIONS)) {
                            ActivityCompat.requestPermissions(ProfileActivity.this, ProfileActivity.this.PERMISSIONS, 200);
                            break;
                        } else {
                            ProfileActivity.this.selectImage();
                            break;
                        }
                }
            }
        }, 100);
    }

    /**
     * Loads the age list into the age spinner. It keeps ids (age values), positions (age ids) and
     * ages parallel, sorts all three by age value, and selects the entry whose id equals ageID.
     * Nothing happens unless the status is a success and context is set. Failures are ignored,
     * while auth and concurrent-user replies go to BaseActivity.
     */
    public void getAges() {
        try {
            this.serverManger.getAges(Apis.GET_AGES, new Object(), new ServerResponse() {
                public void onSucess(JSONObject response) {
                    int i;
                    if (!(ProfileActivity.this.context == null || ProfileActivity.this.parserManger.ageParser(response).getStatus().getID() != Constants.SUCCESS)) {
                        ProfileActivity.this.ids = new ArrayList<>();
                        ProfileActivity.this.positions = new ArrayList<>();
                        ProfileActivity.this.ages = ProfileActivity.this.parserManger.ageParser(response).getData();
                        List<DropdownListItem> items = new ArrayList<>();
                        new ArrayList();
                        // First pass: records each age's value and id in server order and notes
                        // the index of the current ageID. That index is replaced after sorting.
                        for (int i2 = 0; i2 < ProfileActivity.this.parserManger.ageParser(response).getData().size(); i2++) {
                            AgeObj age = ProfileActivity.this.parserManger.ageParser(response).getData().get(i2);
                            items.add(new DropdownListItem(0, "" + age.getValue()));
                            if (age.getAgeID() == ProfileActivity.this.ageID) {
                                ProfileActivity.this.cItem = i2;
                                ProfileActivity.this.ageCurrentItem = ProfileActivity.this.cItem;
                            }
                            ProfileActivity.this.ids.add(Integer.valueOf(ProfileActivity.this.parserManger.ageParser(response).getData().get(i2).getValue()));
                            ProfileActivity.this.positions.add(Integer.valueOf(ProfileActivity.this.parserManger.ageParser(response).getData().get(i2).getAgeID()));
                        }
                        // Insertion sort by age value, swapping ids, positions and ages at the
                        // same indices so they stay aligned. For example, values [9,7,8] with ids
                        // [3,1,2] become values [7,8,9] with ids [1,2,3].
                        for (int a = 1; a < ProfileActivity.this.ids.size(); a++) {
                            for (int b = a; b > 0 && ProfileActivity.this.ids.get(b) < ProfileActivity.this.ids.get(b - 1); b--) {
                                Collections.swap(ProfileActivity.this.ids, b, b - 1);
                                Collections.swap(ProfileActivity.this.positions, b, b - 1);
                                Collections.swap(ProfileActivity.this.ages, b, b - 1);
                            }
                        }
                        // Finds the current age in the sorted order. indexOf boxes ageID to
                        // Integer and compares by equals. A missing id returns -1 and leaves the
                        // earlier index in place.
                        int selectedAge = ProfileActivity.this.positions.indexOf(ProfileActivity.this.ageID);
                        if (selectedAge >= 0) {
                            ProfileActivity.this.cItem = selectedAge;
                            ProfileActivity.this.ageCurrentItem = selectedAge;
                        }
                        // The first-pass items are in server order, so they are rebuilt from the
                        // sorted values to match the positions the listener reads from ages.
                        items.clear();
                        for (i = 0; i < ProfileActivity.this.ids.size(); i++) {
                            items.add(new DropdownListItem(i, "" + String.valueOf(ProfileActivity.this.ids.get(i))));
                        }
                        // A spinner pick maps the position back to an age id through the sorted
                        // ages list, then marks that row selected in ageAdapter.
                        ProfileActivity.this.agesDropdown.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                                ProfileActivity.this.ageID = ProfileActivity.this.ages.get(position).getAgeID();
                                ProfileActivity.this.agesDropdown.setSelection(position);
                                ProfileActivity.this.ageAdapter.setCurrentItemSelected(position);
                                ProfileActivity.this.ageAdapter.notifyDataSetChanged();
                            }

                            public void onNothingSelected(AdapterView<?> adapterView) {
                            }
                        });
                        ProfileActivity.this.ageAdapter = new AgesGradesAdapter(ProfileActivity.this, items, ProfileActivity.this.ageCurrentItem);
                        ProfileActivity.this.agesDropdown.setAdapter(ProfileActivity.this.ageAdapter);
                        if (Util.isTablet(ProfileActivity.this.context)) {
                            Util.resizeSpinner(ProfileActivity.this.agesDropdown);
                        }
                        ProfileActivity.this.agesDropdown.setSelection(ProfileActivity.this.cItem);
                        ProfileActivity.this.ageID = ProfileActivity.this.cItem;
                        ProfileActivity.this.ageAdapter.setCurrentItemSelected(ProfileActivity.this.cItem);
                        ProfileActivity.this.ageAdapter.notifyDataSetChanged();
                    }
                }

                public void onNoInternetConnection(String error) {
                    ProfileActivity.this.showMessage(error);
                }

                public void onAuth() {
                    ProfileActivity.this.authenticateAccount();
                }

                public void onConcurentUser() {
                    ((BaseActivity) ProfileActivity.this.context).concurrentUser();
                }

                public void onFailed(JSONObject error) {
                }

                public void onDownLoadFile(ResponseBody responseBody) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the grade list into the grade spinner and selects the entry whose id equals gradeID. A
     * call already held in getGradesResponseCall is cancelled first. Failures are ignored, while
     * auth and concurrent-user replies go to BaseActivity.
     */
    public void getGrades() {
        try {
            if (this.getGradesResponseCall != null) {
                this.getGradesResponseCall.cancel();
            }
            this.serverManger.getGrades(Apis.GET_GRADES, new Object(), new ServerResponse() {
                public void onSucess(JSONObject response) {
                    // Grades keep their server order, so a spinner position is also an index into
                    // grades. cItemGrade ends on the last index whose id equals gradeID and keeps
                    // its old value when none matches.
                    if (ProfileActivity.this.parserManger.gradeParser(response).getStatus().getID() == Constants.SUCCESS) {
                        ProfileActivity.this.grades = ProfileActivity.this.parserManger.gradeParser(response).getData();
                        List<DropdownListItem> items = new ArrayList<>();
                        new DropdownListItem().setText(ProfileActivity.this.context.getResources().getString(R.string.select_grade));
                        for (int i = 0; i < ProfileActivity.this.parserManger.gradeParser(response).getData().size(); i++) {
                            GradeModel gradeModel = ProfileActivity.this.parserManger.gradeParser(response).getData().get(i);
                            items.add(new DropdownListItem(0, gradeModel.getGradeName()));
                            if (gradeModel.getGradeID() == ProfileActivity.this.gradeID) {
                                ProfileActivity.this.cItemGrade = i;
                            }
                        }
                        // A spinner pick stores the grade id and index, then marks that row
                        // selected in gradeAdapter. The shared student's grade changes only after
                        // a successful save.
                        ProfileActivity.this.gradesDropdown.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                                ProfileActivity.this.gradeID = ProfileActivity.this.grades.get(position).getGradeID();
                                ProfileActivity.this.cItemGrade = position;
                                ProfileActivity.this.gradesDropdown.setSelection(position);
                                ProfileActivity.this.gradeAdapter.setCurrentItemSelected(position);
                                ProfileActivity.this.gradeAdapter.notifyDataSetChanged();
                            }

                            public void onNothingSelected(AdapterView<?> adapterView) {
                            }
                        });
                        ProfileActivity.this.gradeAdapter = new AgesGradesAdapter(ProfileActivity.this.context, items, ProfileActivity.this.gradeCurrentItem);
                        ProfileActivity.this.gradesDropdown.setAdapter(ProfileActivity.this.gradeAdapter);
                        if (Util.isTablet(ProfileActivity.this.context)) {
                            Util.resizeSpinner(ProfileActivity.this.gradesDropdown);
                        }
                        ProfileActivity.this.gradesDropdown.setSelection(ProfileActivity.this.cItemGrade);
                    }
                }

                public void onNoInternetConnection(String error) {
                    ProfileActivity.this.showMessage(error);
                }

                public void onAuth() {
                    ProfileActivity.this.authenticateAccount();
                }

                public void onConcurentUser() {
                    ((BaseActivity) ProfileActivity.this.context).concurrentUser();
                }

                public void onFailed(JSONObject error) {
                }

                public void onDownLoadFile(ResponseBody responseBody) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the server to check the typed email before saving. A VALID result (compared ignoring
     * case) saves. Any other result shows verfication_email_msg and saves nothing. A failed
     * request still saves, and auth or concurrent-user replies do nothing.
     */
    public void verifyEmail() {
        this.serverManger.verifyEmail(this.emailEditText.getText().toString(), new ServerResponse() {
            public void onSucess(JSONObject response) {
                if (ProfileActivity.this.parserManger.parseEmail(response).getResult().equalsIgnoreCase(Constants.VALID)) {
                    ProfileActivity.this.saveStudentAccountDetails();
                } else {
                    ProfileActivity.this.setError(ProfileActivity.this.getResources().getString(R.string.verfication_email_msg), 0);
                }
            }

            public void onNoInternetConnection(String error) {
                ProfileActivity.this.setError(error, 0);
            }

            public void onAuth() {
            }

            public void onConcurentUser() {
            }

            public void onFailed(JSONObject error) {
                ProfileActivity.this.saveStudentAccountDetails();
            }

            public void onDownLoadFile(ResponseBody responseBody) {
            }
        });
    }

    /**
     * Refreshes the shared student after a save. MyApp.student is replaced only when the status is
     * a success and the parsed student is non-null and active; otherwise the current student is
     * kept.
     */
    public void getStudentInfo() {
        try {
            this.serverManger.getUserInfo(Apis.GET_USER_INFO, new ServerResponse() {
                public void onSucess(JSONObject response) {
                    if (ProfileActivity.this.parserManger.getUserInfo(response).getStatus().getID() == Constants.SUCCESS && ProfileActivity.this.parserManger.getUserInfo(response).getStudent() != null && ProfileActivity.this.parserManger.getUserInfo(response).getStudent().isActive()) {
                        MyApp.student = ProfileActivity.this.parserManger.getUserInfo(response).getStudent();
                        MyApp.getStudent().setGrade(ProfileActivity.this.parserManger.getUserInfo(response).getStudent().getGrade());
                    }
                }

                public void onNoInternetConnection(String error) {
                    ProfileActivity.this.showMessage(error);
                }

                public void onAuth() {
                    ProfileActivity.this.authenticateAccount();
                }

                public void onConcurentUser() {
                    ProfileActivity.this.concurrentUser();
                }

                public void onFailed(JSONObject error) {
                }

                public void onDownLoadFile(ResponseBody responseBody) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
