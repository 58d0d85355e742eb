/*
 * Loads the list of password images for the current student from the server and exposes it as
 * LiveData, along with state for the sign-in screen. The constructor gives the sign-in fields
 * their starting values and then calls getImages at once, so the request begins as soon as the
 * model is built. The response is handled on the main thread. It fills the parsed result, the
 * image list and a matching list of selection flags. The subscription is kept in a composite that
 * onCleared clears.
 */
package com.braneria.nahlawanahilarabicreader.ui.fragments.pass_img_view_model;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.braneria.nahlawanahilarabicreader.MyApp;
import com.braneria.nahlawanahilarabicreader.R;
import com.braneria.nahlawanahilarabicreader.data.remote.Client;
import com.braneria.nahlawanahilarabicreader.model.GetPasswordListRequest;
import com.braneria.nahlawanahilarabicreader.model.PassImagesResponse;
import com.braneria.nahlawanahilarabicreader.model.PasswordListResult;
import com.braneria.nahlawanahilarabicreader.ui.BaseViewModel;
import com.braneria.nahlawanahilarabicreader.utilities.Apis;
import com.braneria.nahlawanahilarabicreader.utilities.Constants;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

public class PassImgViewModel extends BaseViewModel {
    public MutableLiveData<PasswordListResult> PasswordListResult = new MutableLiveData<>();
    public MutableLiveData<ArrayList<PassImagesResponse>> images = new MutableLiveData<>();
    /**
     * Holds one flag per loaded image, in the same order as images. It is package-private and read
     * through getSelctedFlag.
     */
    MutableLiveData<ArrayList<Boolean>> imageSelectedobservable = new MutableLiveData<>();
    /**
     * Working list that is rebuilt from scratch on each response and then published through
     * images.
     */
    ArrayList<PassImagesResponse> img = new ArrayList<>();
    public MutableLiveData<Boolean> isShowPopUp = new MutableLiveData<>();
    public MutableLiveData<String> message = new MutableLiveData<>();
    public MutableLiveData<Boolean> isProfile = new MutableLiveData<>();
    public MutableLiveData<Boolean> enabledButton = new MutableLiveData<>();
    public MutableLiveData<Float> signInAlpha = new MutableLiveData<>();
    public MutableLiveData<Boolean> closeClick = new MutableLiveData<>();
    public MutableLiveData<String> signInText = new MutableLiveData<>();
    /**
     * Holds the request subscription so onCleared can drop it when the model is discarded.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    public PassImgViewModel(Application application) {
        super(application);
        isShowPopUp.setValue(false);
        signInText.setValue(application.getResources().getString(R.string.sign_in));
        setEnabled(true);
        isProfile.setValue(false);
        setAlpha(1f);
        message.setValue("");
        closeClick.setValue(false);
        getImages();
    }

    public void setSignInText(String isSignIn) {
        this.signInText.setValue(isSignIn);
    }

    public LiveData<String> getSignInText() {
        return signInText;
    }

    public LiveData<Boolean> isProfile() {
        return isProfile;
    }

    public LiveData<PasswordListResult> getPassResponse() {
        return PasswordListResult;
    }

    public void setMessage(String m) {
        message.setValue(m);
    }

    public LiveData<String> getMessage() {
        return message;
    }

    public void setAlpha(float alpha) {
        this.signInAlpha.setValue(alpha);
    }

    public void setEnabled(boolean enabled) {
        enabledButton.setValue(enabled);
    }

    public LiveData<Boolean> getEnabled() {
        return enabledButton;
    }

    public LiveData<Float> getAlpha() {
        return signInAlpha;
    }

    public void getImages() {
        GetPasswordListRequest getPasswordListRequest=new GetPasswordListRequest();
        // The username comes from MyApp.getStudent(), so a student needs to be set there before
        // this model is created.
        getPasswordListRequest.setUsername(MyApp.getStudent().getUserName());
        // observable and observer are inherited fields. A second call replaces both and adds
        // another subscription to disposables.
        observable = Client.getINSTANCE().postRequest(Apis.GET_PASSWORD_LIST, getPasswordListRequest);
        observer = new Observer<Response<ResponseBody>>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposables.add(d);
            }

            @Override
            public void onNext(Response<ResponseBody> responseBodyResponse) {
                // Unsuccessful HTTP responses are ignored, so no LiveData changes and the screen
                // keeps its previous values.
                if (responseBodyResponse.isSuccessful()) {
                    try {
                        JSONObject response = new JSONObject(responseBodyResponse.body().string());
                        // The status ID is read before publishing. The full parse result is
                        // published whatever the status, so observers of getPassResponse also see
                        // failure statuses.
                        int code = parserManger.getPasswordParser(response).getStatus().getID();
                        PasswordListResult.setValue(parserManger.getPasswordParser(response));
                        // img is reset even when the status is not SUCCESS, but images is updated
                        // only on SUCCESS, so in that case it keeps the list published before.
                        img = new ArrayList<>();
                        if (code == Constants.SUCCESS) {
                            // For example, a response with three images gives flags [false, false,
                            // false] and an img of three entries, so index i in both lists refers
                            // to the same image.
                            ArrayList<Boolean> selectedImages = new ArrayList<>();
                            for (int i = 0; i < parserManger.getPasswordParser(response).getData().size(); i++) {
                                selectedImages.add(false);
                                img.add(parserManger.getPasswordParser(response).getData().get(i));
                            }
                            imageSelectedobservable.setValue(selectedImages);
                            images.setValue(img);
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

            }

            @Override
            public void onComplete() {

            }
        };
        // The request runs on the IO scheduler and results arrive on the main thread, which
        // setValue requires.
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    public void setImages() {
        // Publishes an empty list without touching img or the selection flags.
        images.setValue(new ArrayList<>());
    }

    public LiveData<ArrayList<PassImagesResponse>> getImage() {
        return images;
    }

    public LiveData<ArrayList<Boolean>> getSelctedFlag() {
        return imageSelectedobservable;
    }

    @Override
    protected void onCleared() {
        // clear disposes the held subscription, so a response that arrives after the model is gone
        // is not delivered.
        disposables.clear();
        super.onCleared();
    }
}
