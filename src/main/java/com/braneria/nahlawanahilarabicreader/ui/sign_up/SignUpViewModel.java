/*
 * Holds the state of a sign-up form in LiveData fields that the view reads and writes through
 * small getters and change handlers. When the user submits, checkFiled checks each field in a
 * fixed order and reports the first problem through an EventViewListener. If every field passes,
 * verifyEmail asks the server about the address, and fillObject turns the fields into a
 * ParentInfoObj that is also stored globally in MyApp. Besides the form, it signs in to Firebase
 * with a Google account, loads the country list over RxJava, ends any Facebook session when
 * created, and drives a teacher toggle switch.
 */
package com.braneria.nahlawanahilarabicreader.ui.sign_up;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.braneria.nahlawanahilarabicreader.MyApp;
import com.braneria.nahlawanahilarabicreader.R;
import com.braneria.nahlawanahilarabicreader.data.remote.Client;
import com.braneria.nahlawanahilarabicreader.listener.EventViewListener;
import com.braneria.nahlawanahilarabicreader.listener.ResponseListener;
import com.braneria.nahlawanahilarabicreader.listener.ServerResponse;
import com.braneria.nahlawanahilarabicreader.model.CountryList;
import com.braneria.nahlawanahilarabicreader.model.ParentInfoObj;
import com.braneria.nahlawanahilarabicreader.ui.ViewModels;
import com.braneria.nahlawanahilarabicreader.utilities.Apis;
import com.braneria.nahlawanahilarabicreader.utilities.Constants;
import com.braneria.nahlawanahilarabicreader.utilities.Util;
import com.facebook.AccessToken;
import com.facebook.login.LoginManager;
import com.github.angads25.toggle.interfaces.OnToggledListener;
import com.github.angads25.toggle.model.ToggleableView;
import com.github.angads25.toggle.widget.LabeledSwitch;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.GoogleAuthProvider;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

public class SignUpViewModel extends ViewModels {

    /**
     * Starts as an empty list and is replaced only when the country response reports a status row
     * ID of 0.
     */
    MutableLiveData<ArrayList<CountryList>> countries;
    MutableLiveData<Boolean> faceBook;
    MutableLiveData<Boolean> google;
    /**
     * colorOn and colorOff hold color resource IDs, not ARGB values.
     */
    MutableLiveData<Integer> colorOn;
    MutableLiveData<String> countryName;
    MutableLiveData<Integer> colorOff;
    /**
     * The value -1 means no country is chosen, and checkFiled treats -1 as a missing field.
     */
    MutableLiveData<Integer> selectedCountry;
    MutableLiveData<Boolean> agree;
    MutableLiveData<Boolean> isPopUpShow;
    MutableLiveData<Boolean> isBirthDateShow;
    MutableLiveData<Boolean> isSwitch;
    /**
     * Starts true; while it is false, isTeacher clears instructionName each time it is read.
     */
    MutableLiveData<Boolean> imTeacher;

    MutableLiveData<String> instructionName;
    MutableLiveData<String> birthDate;
    MutableLiveData<String> parentMail;
    MutableLiveData<String> userName;


    /**
     * Every string field starts as an empty string, so the isEmpty checks in checkFiled never read
     * null from them; isSwitch starts with no value. Any current Facebook session is ended each
     * time the model is created.
     */
    public SignUpViewModel() {
        faceBook = new MutableLiveData();
        faceBook.setValue(false);
        google = new MutableLiveData();
        colorOn = new MutableLiveData<>(R.color.color_ons);
        countryName = new MutableLiveData<>(MyApp.getInstance().getResources().getString(R.string.select_country));
        colorOff = new MutableLiveData<>(R.color.color_off);
        selectedCountry = new MutableLiveData<>(-1);
        agree = new MutableLiveData<>(false);
        isPopUpShow = new MutableLiveData<>(false);
        isBirthDateShow = new MutableLiveData<>(false);
        isSwitch = new MutableLiveData<>();
        imTeacher = new MutableLiveData<>(true);
        countries = new MutableLiveData<>(new ArrayList<>());
        instructionName = new MutableLiveData<>("");
        birthDate = new MutableLiveData<>("");
        parentMail = new MutableLiveData<>("");
        userName = new MutableLiveData<>("");
        google.setValue(false);
        faceBookLogout();
    }

    public LiveData<Boolean> isPopUpCreate() {
        return isPopUpShow;
    }


    public void setName(String name) {
        countryName.setValue(name);
    }

    public LiveData<String> getName() {
        return countryName;
    }

    /**
     * The Google ID token is exchanged for a Firebase credential. On success the listener gets the
     * AuthResult, and on failure it gets the exception message. A cancellation is only logged and
     * the listener is never called.
     */
    public void firebaseAuthWithGoogle(GoogleSignInAccount acct, ResponseListener responseListener) {
        AuthCredential credential = GoogleAuthProvider.getCredential(acct.getIdToken(), null);
        mAuth.signInWithCredential(credential)
                .addOnCompleteListener(new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(Task<AuthResult> task) {
                        if (task.isSuccessful()) {
                            responseListener.onSucess(task.getResult());
                        } else {
                            responseListener.onFailed(task.getException().getMessage());
                        }
                    }
                }).addOnCanceledListener(new OnCanceledListener() {
            @Override
            public void onCanceled() {
                Log.d("cancel", "cancel");
            }
        });
    }

    public LiveData<String> getInstruction() {
        return instructionName;
    }

    /**
     * A null email is stored as an empty string so parentMail never holds null; the name is stored
     * as given.
     */
    public void fillFileds(String name, String email) {

        if (email == null)
            email = "";

        parentMail.setValue(email);
        userName.setValue(name);
    }


    public void checkFiled(EventViewListener listener) {

        // The first branch fires only when all five fields are missing together. Otherwise the
        // checks run in order: name, email, country, birth date, agreement, then email format, and
        // only the first failure is reported. For example, a filled name with an empty email gives
        // enter_email. Each error ID is stored in errorMsgId before it goes to the listener.
        if (userName.getValue().isEmpty() && birthDate.getValue().isEmpty() && parentMail.getValue().isEmpty() && selectedCountry.getValue() == -1 && !isAgree().getValue()) {
            errorMsgId.setValue(R.string.all_field_required);
            listener.onErrorMessageListener(errorMsgId.getValue());
        } else if (userName.getValue().isEmpty()) {
            errorMsgId.setValue(R.string.fill_name);
            listener.onErrorMessageListener(errorMsgId.getValue());
        } else if (parentMail.getValue().isEmpty()) {
            errorMsgId.setValue(R.string.enter_email);
            listener.onErrorMessageListener(errorMsgId.getValue());
        }
        else if (selectedCountry.getValue() == -1) {
            errorMsgId.setValue(R.string.select_countryes);
            listener.onErrorMessageListener(errorMsgId.getValue());
        }
        else if (birthDate.getValue().isEmpty()) {
            errorMsgId.setValue(R.string.select_date);
            listener.onErrorMessageListener(errorMsgId.getValue());
        } else if (!isAgree().getValue()) {
            errorMsgId.setValue(R.string.accept);
            listener.onErrorMessageListener(errorMsgId.getValue());
        } else if (Util.checkEmail(parentMail.getValue().trim()))
            verifyEmail(listener);
        else {
            // Reached only when every field is present but the trimmed email fails
            // Util.checkEmail, so server verification runs only for well-formed addresses.
            errorMsgId.setValue(R.string.invalid_email);
            listener.onErrorMessageListener(errorMsgId.getValue());

        }
    }

    /**
     * Sends the trimmed email. A result equal to Constants.VALID, ignoring case, passes the filled
     * object to onSucessListener; any other result gives the verification message. onAuth,
     * onConcurentUser and onDownLoadFile are empty, so the listener gets no callback in those
     * cases.
     */
    public void verifyEmail(EventViewListener eventViewListener) {
        requestManger.verifyEmail(parentMail.getValue().trim(), new ServerResponse() {
            @Override
            public void onSucess(JSONObject response) {
                if (parserManger.parseEmail(response).getResult().equalsIgnoreCase(Constants.VALID))
                    eventViewListener.onSucessListener(fillObject());
                else {
                    errorMsgId.setValue(R.string.verfication_email_msg);
                    eventViewListener.onErrorMessageListener(errorMsgId.getValue());
                }
            }

            @Override
            public void onNoInternetConnection(String msg) {
                // The msg argument is ignored, and the fixed no_internet resource is reported
                // instead.
                errorMsgId.setValue(R.string.no_internet);
                eventViewListener.onErrorMessageListener(errorMsgId.getValue());
            }

            @Override
            public void onAuth() {

            }

            @Override
            public void onConcurentUser() {

            }

            // Verification service failure does not block sign up
            @Override
            public void onFailed(JSONObject response) {
                eventViewListener.onSucessListener(fillObject());
            }

            @Override
            public void onDownLoadFile(ResponseBody body) {

            }
        });
    }


    /**
     * Logs out only when a current access token exists.
     */
    public void faceBookLogout() {
        if (AccessToken.getCurrentAccessToken() != null)
            LoginManager.getInstance().logOut();
    }

    /**
     * Snapshots the current field values. The email is trimmed, but the name and birth date are
     * copied as they are. The result is also saved to MyApp.parentInfoObj and the name is copied
     * into MyApp.dataObject, so each call changes global state.
     */
    private ParentInfoObj fillObject() {

        ParentInfoObj infoObj=new ParentInfoObj();
        infoObj.setCountryID(selectedCountry.getValue());
        infoObj.setEmail(getParentMail().getValue().trim());
        infoObj.setDateOfBirth(birthDate.getValue());
        infoObj.setDeviceID(Util.getDeviceId_2());
        infoObj.setName(getUserName().getValue());
        infoObj.setInstitutionName(instructionName.getValue());
        MyApp.parentInfoObj=infoObj;
        MyApp.dataObject.setName(userName.getValue());

        return infoObj;
    }


    // 1 = Facebook, 2 = Google
    public void socialMediaClick(int socialType) {
        // The two flags exclude each other: choosing one clears the other, and any other value
        // changes neither.
        if (socialType == 1) {
            faceBook.setValue(true);
            google.setValue(false);
        } else if (socialType == 2) {
            faceBook.setValue(false);
            google.setValue(true);
        }
    }

    public LiveData<Boolean> isTeacher() {
        // Reading this getter has a side effect: while the toggle is off, it clears the
        // institution name on every call.
        if (!imTeacher.getValue())
            onInstructionChange("");
        return imTeacher;

    }

    public void setAgree(boolean isAgree) {
        agree.setValue(isAgree);
    }

    public LiveData<ArrayList<CountryList>> getCountriesLiveData() {
        return countries;
    }


    /**
     * The loading indicator turns on before subscribing and turns off in onNext or onError. The
     * request runs on the io scheduler, and the callbacks run on the main thread, which
     * LiveData.setValue requires. Each call replaces the observable and observer fields inherited
     * from ViewModels.
     */
    public void getCountries() {
        observable = Client.getINSTANCE().postRequest(Apis.GET_COUNTRIES, new Object());
        setShowHideLoading(true);
        observer = new Observer<Response<ResponseBody>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Response<ResponseBody> response) {
                setShowHideLoading(false);
                if (response.isSuccessful()) {
                    try {
                        // The body is read once as a string into a single JSONObject, which is
                        // used for both the status check and the data. Parse or read errors are
                        // only printed and leave the list unchanged, as does an unsuccessful
                        // response apart from hiding the loader.
                        JSONObject object1 = new JSONObject(response.body().string());
                        if (parserManger.countryParser(object1).getStatus().getRowID() == 0) {
                            countries.setValue(parserManger.countryParser(object1).getData());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                setShowHideLoading(false);
            }

            @Override
            public void onComplete() {

            }
        };
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    /**
     * Writes the same field as onParentMailChange.
     */
    public void setParentMail(CharSequence s) {
        parentMail.setValue(s.toString());
    }

    public LiveData<String> getParentMail() {
        return parentMail;
    }

    public void onInstructionName(CharSequence s) {
        instructionName.setValue(s.toString());
    }

    public void onUserNameTetChange(CharSequence s) {
        userName.setValue(s.toString());
    }

    public void onBirthDateTetChange(CharSequence s) {
        birthDate.setValue(s.toString());

    }

    public void onParentMailChange(CharSequence s) {
        parentMail.setValue(s.toString());
    }

    /**
     * Writes the same field as onInstructionName; isTeacher calls it with an empty string to clear
     * the institution name.
     */
    public void onInstructionChange(CharSequence s) {
        instructionName.setValue(s.toString());

    }

    public LiveData<Boolean> isAgree() {
        return agree;
    }

    /**
     * Each toggle writes its state to both imTeacher and isSwitch. The switch's on color is set
     * when the toggle is on and its off color when it is off, while the opposite color is set to
     * -1.
     */
    public void checkInstructionListener(LabeledSwitch labeledSwitch) {

        labeledSwitch.setOnToggledListener(new OnToggledListener() {
            @Override
            public void onSwitched(ToggleableView toggleableView, boolean isOn) {
                imTeacher.setValue(isOn);
                isSwitch.setValue(isOn);
                if (imTeacher.getValue()) {
                    labeledSwitch.setColorOn(Color.parseColor("#E56161"));
                    labeledSwitch.setColorOff(-1);

                } else {
                    labeledSwitch.setColorOff(Color.parseColor("#44A677"));
                    labeledSwitch.setColorOn(-1);


                }
            }
        });
    }

    /**
     * Returns imTeacher whatever switch is passed in.
     */
    public LiveData<Boolean> changeColor(LabeledSwitch labeledSwitch) {
        return imTeacher;
    }


    /**
     * Returns the colorOn resource ID whatever switch is passed in.
     */
    public LiveData<Integer> setLableColorOn(LabeledSwitch labeledSwitch) {
        return colorOn;
    }

    public LiveData<Boolean> getBirthDateShow() {
        return isBirthDateShow;
    }

    public LiveData<String> getBirthDate() {
        return birthDate;
    }

    /**
     * Only sets the flag to true; the picker itself is not shown here, and the change reaches
     * observers of getBirthDateShow.
     */
    public void datePickerDialog(Context context) {
        isBirthDateShow.setValue(true);
    }

    /**
     * fillObject reads the name through this getter.
     */
    public LiveData<String> getUserName() {
        return userName;
    }
}
