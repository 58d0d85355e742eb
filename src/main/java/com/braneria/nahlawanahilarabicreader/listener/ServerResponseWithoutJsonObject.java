/*
 * Server outcome callbacks where success delivers a raw okhttp ResponseBody and failure carries no
 * payload.
 */
package com.braneria.nahlawanahilarabicreader.listener;

import okhttp3.ResponseBody;

public interface ServerResponseWithoutJsonObject {
    void onSucess(ResponseBody message);

    void onFailed();

    void onAuth();

    void onDownLoadFile(ResponseBody responseBody);

    void onNoInternetConnection(String message);

    void onConcurentUser();
}
