package com.braneria.nahlawanahilarabicreader.mangers;

import android.content.Context;
import android.net.Uri;

import com.braneria.nahlawanahilarabicreader.R;
import com.braneria.nahlawanahilarabicreader.listener.ServerResponse;
import com.braneria.nahlawanahilarabicreader.listener.ServerResponseWithoutJsonObject;
import com.braneria.nahlawanahilarabicreader.services.ApiServices;
import com.braneria.nahlawanahilarabicreader.utilities.Constants;
import com.braneria.nahlawanahilarabicreader.utilities.Registry;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import okhttp3.Interceptor;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Sends the requests of ServerManger through the Retrofit interface ApiServices and hands each
 * outcome to one callback: a 2xx JSON reply to onSucess, HTTP 401 to onAuth, HTTP 409 to
 * onConcurentUser, any other HTTP error to onFailed with the reply's JSON (null when it is not
 * JSON), a failed connection to onNoInternetConnection and a downloaded body to onDownLoadFile.
 * The request runs on the IO scheduler and the callback on the main thread. The token stored at
 * login goes out with every request as "Authorization: Bearer <token>".
 */
public class RequestManger {
    /**
     * Relative path of the e-mail check. The address goes in the query.
     */
    static final String VERIFY_EMAIL = "api/MobileAppApi/VerifyEmail?email=";

    Context context;
    ApiServices apiServices;

    public RequestManger(Context context) {
        this.context = context;
        apiServices = new Retrofit.Builder()
                .baseUrl(getBaseUrl())
                .client(getHttpClient(context))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(ApiServices.class);
    }

    /**
     * The server address, the one place it is read: the system property app.server.url when set
     * (runs and tests point it at the local server), else Constants.BASE_URL.
     */
    public static String getBaseUrl() {
        String url = System.getProperty("app.server.url", Constants.BASE_URL);
        return url.endsWith("/") ? url : url + "/";
    }

    /**
     * The HTTP client of the app: adds the stored login token to each request.
     */
    public static OkHttpClient getHttpClient(final Context context) {
        return new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .addInterceptor(new Interceptor() {
                    @Override
                    public okhttp3.Response intercept(Chain chain) throws IOException {
                        Request request = chain.request();
                        String token = context == null ? "" : Registry.getValue(context, Constants.TOKEN, "");
                        if (token != null && !token.isEmpty())
                            request = request.newBuilder().header("Authorization", "Bearer " + token).build();
                        return chain.proceed(request);
                    }
                })
                .build();
    }

    public void postRequest(String url, Object object, ServerResponse serverResponse) {
        sendRequest(apiServices.postRequest(url, object), serverResponse, false);
    }

    public void getRequest(String url, ServerResponse serverResponse) {
        sendRequest(apiServices.getRequest(url), serverResponse, false);
    }

    public void downLoadRequest(String url, ServerResponse serverResponse) {
        sendRequest(apiServices.downLoadFile(url), serverResponse, true);
    }

    public void uploadReqest(String url, MultipartBody.Part part, ServerResponse serverResponse) {
        sendRequest(apiServices.uploadRequest(url, part), serverResponse, false);
    }

    /**
     * Asks the server whether the e-mail address exists. The reply is JSON with a "result".
     */
    public void verifyEmail(String email, ServerResponse serverResponse) {
        sendRequest(apiServices.verifyEmail(VERIFY_EMAIL + Uri.encode(email)), serverResponse, false);
    }

    /**
     * As postRequest, but success gives the raw body (for replies that are plain text).
     */
    public void postRequestWithoutJsonObject(String url, Object object, final ServerResponseWithoutJsonObject serverResponse) {
        apiServices.postRequest(url, object)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<ResponseBody>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Response<ResponseBody> response) {
                        if (response.isSuccessful())
                            serverResponse.onSucess(response.body());
                        else if (response.code() == Constants.UNAUTHORIZED)
                            serverResponse.onAuth();
                        else if (response.code() == Constants.CONFLICT)
                            serverResponse.onConcurentUser();
                        else
                            serverResponse.onFailed();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof IOException)
                            serverResponse.onNoInternetConnection(noInternetMessage());
                        else
                            serverResponse.onFailed();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void sendRequest(Observable<Response<ResponseBody>> observable, final ServerResponse serverResponse, final boolean isDownload) {
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<ResponseBody>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Response<ResponseBody> response) {
                        if (response.isSuccessful()) {
                            if (isDownload) {
                                serverResponse.onDownLoadFile(response.body());
                                return;
                            }
                            JSONObject json = toJson(response.body());
                            if (json != null)
                                serverResponse.onSucess(json);
                            else
                                serverResponse.onFailed(null);
                        } else if (response.code() == Constants.UNAUTHORIZED) {
                            serverResponse.onAuth();
                        } else if (response.code() == Constants.CONFLICT) {
                            serverResponse.onConcurentUser();
                        } else {
                            serverResponse.onFailed(toJson(response.errorBody()));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof IOException)
                            serverResponse.onNoInternetConnection(noInternetMessage());
                        else
                            serverResponse.onFailed(null);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * The body as a JSONObject, or null when there is none or it is not a JSON object.
     */
    private JSONObject toJson(ResponseBody body) {
        if (body == null)
            return null;
        try {
            return new JSONObject(body.string());
        } catch (Exception e) {
            return null;
        }
    }

    private String noInternetMessage() {
        return context == null ? "" : context.getString(R.string.no_internet);
    }
}
