/*
 * Keeps view state as LiveData in a ViewModel that survives configuration changes: a connectivity
 * flag refreshed on demand from the system ConnectivityManager and a loading flag. It also holds
 * public slots for a parser and an Rx request pipeline that callers fill in.
 */
package com.braneria.nahlawanahilarabicreader.ui;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.braneria.nahlawanahilarabicreader.mangers.ParserManger;

import io.reactivex.Observable;
import io.reactivex.Observer;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class BaseViewModel extends AndroidViewModel {

    public MutableLiveData<Boolean> isInterNetConnection ;
    public ParserManger parserManger;

    public Observable<Response<ResponseBody>> observable;
    public Observer<Response<ResponseBody>> observer;
    public MutableLiveData<Boolean> showHideLoading ;

    public Application application ;
    public BaseViewModel(@NonNull Application application) {
        super(application);
        this.application = application ;
        parserManger = new ParserManger();
        // Starts as true, so observers see a connected state until isInternetConnected first runs.
        isInterNetConnection = new MutableLiveData<>(true);
        showHideLoading = new MutableLiveData<>();
        showHideLoading.setValue(false);
    }

    /**
     * Rechecks the active network on each call and returns the same LiveData. It tests only
     * whether an active network exists, not whether that network is connected.
     */
    public LiveData<Boolean> isInternetConnected(){
        ConnectivityManager connectivityManager = (ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetworkInfo == null) {
            isInterNetConnection.setValue(false);
        } else {
            isInterNetConnection.setValue(true);
        }

        return isInterNetConnection ;
    }
    public LiveData<Boolean> showHideLoadingProgress(){return showHideLoading ;}

    /**
     * setValue must run on the main thread, so call this from there.
     */
    public void setShowHideLoading(boolean showHideLoadingPoroview) {
        showHideLoading.setValue(showHideLoadingPoroview);
    }

}
