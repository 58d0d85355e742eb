/*
 * Callbacks for a server call outcome: JSON success or failure, auth, a downloaded body, no
 * connection, or a concurrent user.
 */
package com.braneria.nahlawanahilarabicreader.listener;

import okhttp3.ResponseBody;

import org.json.JSONObject;

public interface ServerResponse {
    void onSucess(JSONObject jsonObject);

    void onFailed(JSONObject jsonObjec);

    void onAuth();

    void onDownLoadFile(ResponseBody responseBody);

    void onNoInternetConnection(String message);

    void onConcurentUser();
}
