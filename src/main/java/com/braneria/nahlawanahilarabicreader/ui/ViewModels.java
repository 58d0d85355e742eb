/*
 * Holds request and loading state in a plain ViewModel. It creates its own RequestManger from the
 * application instance, keeps the FirebaseAuth singleton, and exposes a loading flag as LiveData
 * for observers.
 */
package com.braneria.nahlawanahilarabicreader.ui;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.braneria.nahlawanahilarabicreader.MyApp;
import com.braneria.nahlawanahilarabicreader.mangers.ParserManger;
import com.braneria.nahlawanahilarabicreader.mangers.RequestManger;
import com.google.firebase.auth.FirebaseAuth;

import io.reactivex.Observable;
import io.reactivex.Observer;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class ViewModels extends ViewModel {

    public MutableLiveData<Boolean> isInterNetConnection ;
    public MutableLiveData<Integer> errorMsgId;
    public ParserManger parserManger;

    public Observable<Response<ResponseBody>> observable;
    public Observer<Response<ResponseBody>> observer;
    public MutableLiveData<Boolean> showHideLoading ;
    public RequestManger requestManger ;
    public FirebaseAuth mAuth;

    public ViewModels() {
        parserManger = new ParserManger();
        // Starts at 0. isInterNetConnection below has no initial value, so its observers get
        // nothing until it is set.
        errorMsgId = new MutableLiveData<>(0) ;
        isInterNetConnection = new MutableLiveData<>();
        // A plain ViewModel is not given an Application, so the app instance comes from MyApp.
        requestManger = new RequestManger(MyApp.getInstance());
        showHideLoading = new MutableLiveData<>();
        showHideLoading.setValue(false);
        mAuth = FirebaseAuth.getInstance();
    }

    public LiveData<Boolean> showHideLoadingProgress(){return showHideLoading ;}

    /**
     * setValue must run on the main thread.
     */
    public void setShowHideLoading(boolean showHideLoadingPoroview) {
        showHideLoading.setValue(showHideLoadingPoroview);
    }

}
