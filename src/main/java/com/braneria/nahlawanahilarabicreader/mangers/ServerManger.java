/*
 * Wraps a RequestManger so that each server call becomes one public method: the caller passes a
 * URL, usually a request body, and a listener, and the result comes back later through
 * ServerResponse or ServerResponseWithoutJsonObject callbacks. Every method is void and returns at
 * once; nothing comes back directly. Almost every method builds an anonymous listener that passes
 * each outcome (success, failure, no connection, authorization, concurrent user) on to the
 * caller's listener, and skips it when the caller passed null. Methods differ in three ways: which
 * RequestManger entry point they call, whether a failure keeps the server's JSON or becomes null,
 * and which outcomes they pass on at all. The only shared state is the RequestManger built in the
 * constructor, used by every call on the same instance.
 */
package com.braneria.nahlawanahilarabicreader.mangers;

import android.content.Context;

import com.braneria.nahlawanahilarabicreader.listener.ServerResponse;
import com.braneria.nahlawanahilarabicreader.listener.ServerResponseWithoutJsonObject;
import com.braneria.nahlawanahilarabicreader.model.GetPrintableQuizRequest;
import com.braneria.nahlawanahilarabicreader.model.GuestRequest;
import com.braneria.nahlawanahilarabicreader.model.LogPrintAndDoRequest;
import com.braneria.nahlawanahilarabicreader.model.LogPrintableSheetRequest;
import com.braneria.nahlawanahilarabicreader.model.PrinAndDoLogRequest;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * Every public method is an adapter with no logic of its own beyond choosing the RequestManger
 * entry point and deciding which callbacks reach the caller's listener. Its result arrives through
 * that listener.
 */
public class ServerManger {
    /**
     * Kept from construction; in this class its only use is being handed to the RequestManger.
     */
    Context context ;

    /**
     * Builds the one RequestManger that all calls on this instance go through. Each new
     * ServerManger gets its own RequestManger, so code that needs a single shared one must reuse
     * the same ServerManger.
     */
    public ServerManger(Context context) {
        this.context = context;
        requestManger = new RequestManger(context);
    }

    /**
     * Declared below the constructor, but Java runs field initializers before the constructor body
     * wherever they appear in the class. Since this field has no initializer, the value set in the
     * constructor is the one it keeps.
     */
    RequestManger requestManger;


    /**
     * Posts object to url and passes on all five JSON-style outcomes unchanged, including the
     * server's JSON on failure. A null serverResponse is allowed. The request is still sent and
     * every outcome is then ignored, so a call such as logVideo(url, body, null) records without
     * waiting for an answer.
     */
    public void logVideo(String url , Object object , ServerResponse serverResponse){
        requestManger.postRequest(url, object, new ServerResponse() {
            @Override
            public void onSucess(JSONObject response) {
                // Each handler checks for a null listener on its own. With a null listener the
                // request still goes out, and this outcome is simply not reported to anyone.
                if(serverResponse !=null)
                    serverResponse.onSucess(response);
            }

            @Override
            public void onFailed(JSONObject response) {
                if(serverResponse !=null)
                    serverResponse.onFailed(response);
            }

            @Override
            public void onNoInternetConnection(String message) {
                if(serverResponse !=null)
                    serverResponse.onNoInternetConnection(message);
            }

            @Override
            public void onAuth() {
                if(serverResponse !=null)
                    serverResponse.onAuth();
            }

            // Left empty: if RequestManger ever calls this hook for a posted request, the
            // ResponseBody stops here and the caller never sees it.
            @Override
            public void onDownLoadFile(ResponseBody response) {

            }

            @Override
            public void onConcurentUser() {
                if(serverResponse !=null)
                    serverResponse.onConcurentUser();
            }
        });
    }

    /**
     * Same forwarding as logVideo except on failure. The caller's onFailed always receives null,
     * so it learns that the call failed but cannot read any error JSON the server returned.
     */
    public void mostPopularVideos(String url , Object object , ServerResponse serverResponse){
        requestManger.postRequest(url, object, new ServerResponse() {
            @Override
            public void onSucess(JSONObject response) {
                if(serverResponse !=null)
                    serverResponse.onSucess(response);
            }

            @Override
            public void onFailed(JSONObject response) {
                // The received failure JSON is replaced by null. Code in the caller's onFailed
                // must not dereference its argument for this method.
                if(serverResponse !=null)
                    serverResponse.onFailed(null);
            }

            @Override
            public void onNoInternetConnection(String message) {
                if(serverResponse !=null)
                    serverResponse.onNoInternetConnection(message);
            }

            @Override
            public void onAuth() {
                if(serverResponse !=null)
                    serverResponse.onAuth();
            }

            @Override
            public void onDownLoadFile(ResponseBody response) {

            }

            @Override
            public void onConcurentUser() {
                if(serverResponse !=null)
                    serverResponse.onConcurentUser();
            }
        });
    }

    /**
     * Passes on success, failure with the server's JSON, and no-connection. Authorization and
     * concurrent-user outcomes end in the empty handlers below, so in those cases the caller gets
     * no callback at all and should not wait for one.
     */
    public void getSkills(String url , Object object , ServerResponse serverResponse){
        requestManger.postRequest(url, object, new ServerResponse() {
            @Override
            public void onSucess(JSONObject response) {
                if(serverResponse !=null)
                    serverResponse.onSucess(response);
            }

            @Override
            public void onFailed(JSONObject response) {
                if(serverResponse !=null)
                    serverResponse.onFailed(response);
            }

            @Override
            public void onNoInternetConnection(String message) {
                if(serverResponse !=null)
                    serverResponse.onNoInternetConnection(message);
            }

            // Empty: an authorization outcome for this request produces no callback to the caller.
            @Override
            public void onAuth() {

            }
            @Override
            public void onDownLoadFile(ResponseBody response) {

            }

            // Empty as well: a concurrent-user outcome is not passed on.
            @Override
            public void onConcurentUser() {

            }
        });
    }

    /**
     * Passes on every outcome, but reports failure as onFailed(null) like mostPopularVideos, so
     * the server's error JSON is not available to the caller.
     */
    public void getMyVideos(String url , Object object , ServerResponse serverResponse){
        requestManger.postRequest(url, object, new ServerResponse() {
            @Override
            public void onSucess(JSONObject response) {
                if(serverResponse !=null)
                    serverResponse.onSucess(response);
            }

            @Override
            public void onFailed(JSONObject response) {
                if(serverResponse !=null)
                    serverResponse.onFailed(null);
            }

            @Override
            public void onNoInternetConnection(String message) {
                if(serverResponse !=null)
                    serverResponse.onNoInternetConnection(message);
            }

            @Override
            public void onAuth() {
                if(serverResponse !=null)
                    serverResponse.onAuth();
            }

            @Override
            public void onDownLoadFile(ResponseBody response) {

            }

            @Override
            public void onConcurentUser() {
                if(serverResponse !=null)
                    serverResponse.onConcurentUser();
            }
        });
    }

    /**
     * Overload taking a PrinAndDoLogRequest. Java picks between this and the LogPrintAndDoRequest
     * overload by the declared type of the second argument at the call site. A variable typed
     * PrinAndDoLogRequest comes here, one typed LogPrintAndDoRequest goes to the next method, and
     * one typed only as Object matches neither and does not compile. A bare null literal is
     * ambiguous between the two and also does not compile.
     */
    public void logPrintAndDo(String url , PrinAndDoLogRequest object , ServerResponse serverResponse){
        requestManger.postRequest(url, object, new ServerResponse() {
            @Override
            public void onSucess(JSONObject response) {
                if(serverResponse !=null)
                    serverResponse.onSucess(response);
            }

            @Override
            public void onFailed(JSONObject response) {
                // Failure JSON is dropped here, so the caller always receives null on failure.
                if(serverResponse !=null)
                    serverResponse.onFailed(null);
            }
            @Override
            public void onNoInternetConnection(String message) {
                if(serverResponse !=null)
                    serverResponse.onNoInternetConnection(message);
            }

            // Authorization and concurrent-user outcomes are both passed on for this request.
            @Override
            public void onAuth() {
                serverResponse.onAuth();
            }

            @Override
            public void onConcurentUser() {
                serverResponse.onConcurentUser();
            }

            // Empty: a raw body delivered to this hook is not passed on.
            @Override
            public void onDownLoadFile(ResponseBody response) {

            }

        });
    }

    /**
     * Chosen when the argument's declared type is LogPrintAndDoRequest. It posts that object to
     * url and forwards outcomes the same way as the overload above, with failure reduced to
     * onFailed(null).
     */
    public void logPrintAndDo(String url , LogPrintAndDoRequest object , ServerResponse serverResponse){
        requestManger.postRequest(url, object, new ServerResponse() {
            @Override
            public void onSucess(JSONObject response) {
                if(serverResponse !=null)
                    serverResponse.onSucess(response);
            }

            @Override
            public void onFailed(JSONObject response) {
                if(serverResponse !=null)
                    serverResponse.onFailed(null);
            }
            @Override
            public void onNoInternetConnection(String message) {
                if(serverResponse !=null)
                    serverResponse.onNoInternetConnection(message);
            }

            @Override
            public void onAuth() {
                serverResponse.onAuth();
            }

            @Override
            public void onConcurentUser() {
                serverResponse.onConcurentUser();
            }

            @Override
            public void onDownLoadFile(ResponseBody response) {
            }

        });
    }

    /**
     * The parameter is typed LogPrintableSheetRequest, so only that model can be sent through this
     * method. Success and no-connection are passed on with their data, failure arrives as null,
     * and authorization and concurrent-user outcomes are passed on.
     */
    public void logPrinatbleSheets(String url , LogPrintableSheetRequest object , ServerResponse serverResponse){
        requestManger.postRequest(url, object, new ServerResponse() {
            @Override
            public void onSucess(JSONObject response) {
                if(serverResponse !=null)
                    serverResponse.onSucess(response);
            }

            @Override
            public void onFailed(JSONObject response) {
                if(serverResponse !=null)
                    serverResponse.onFailed(null);
            }
            @Override
            public void onNoInternetConnection(String message) {
                if(serverResponse !=null)
                    serverResponse.onNoInternetConnection(message);
            }

            @Override
            public void onAuth() {
                serverResponse.onAuth();
            }

            @Override
            public void onConcurentUser() {
                serverResponse.onConcurentUser();
            }

            @Override
            public void onDownLoadFile(ResponseBody response) {

            }

        });
    }

    /**
     * Calls RequestManger.verifyEmail instead of postRequest and sends no body. The URL is trimmed
     * first, so "  verify/abc  " reaches RequestManger as "verify/abc". A null url throws
     * NullPointerException at trim, before any request is made. Authorization and concurrent-user
     * outcomes are not passed on.
     */
    public void verifyEmail (String url , ServerResponse serverResponse){
        requestManger.verifyEmail(url.trim(), new ServerResponse() {
            @Override
            public void onSucess(JSONObject response) {
                if(serverResponse !=null)
                    serverResponse.onSucess(response);
            }

            @Override
            public void onFailed(JSONObject response) {
                if(serverResponse !=null)
                    serverResponse.onFailed(response);
            }
            @Override
            public void onNoInternetConnection(String message) {
                if(serverResponse !=null)
                    serverResponse.onNoInternetConnection(message);
            }

            // Empty: authorization and concurrent-user outcomes end here, and the caller gets no
            // callback for them.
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
    }

    /**
     * Takes no body from the caller and posts a fresh plain Object with no fields; how that empty
     * body is encoded is left to RequestManger. Failure keeps the server's JSON. Authorization is
     * not passed on, while a concurrent-user outcome is.
     */
    public void getPypCategories (String url , ServerResponse serverResponse){
        requestManger.postRequest(url,new Object(), new ServerResponse() {
            @Override
            public void onSucess(JSONObject response) {
                if(serverResponse !=null)
                    serverResponse.onSucess(response);
            }

            @Override
            public void onFailed(JSONObject response) {
                if(serverResponse !=null)
                    serverResponse.onFailed(response);
            }
            @Override
            public void onNoInternetConnection(String message) {
                if(serverResponse !=null)
                    serverResponse.onNoInternetConnection(message);
            }

            // Empty: an authorization outcome produces no callback here, unlike the
            // concurrent-user case just below.
            @Override
            public void onAuth() {

            }

            @Override
            public void onConcurentUser() {
                serverResponse.onConcurentUser();
            }

            @Override
            public void onDownLoadFile(ResponseBody response) {

            }
        });
    }


    /**
     * Sends the same field-less Object body as getPypCategories, but passes on all five outcomes,
     * failure with its JSON.
     */
    public void getMyClass (String url , ServerResponse serverResponse){
        requestManger.postRequest(url,new Object(), new ServerResponse() {
            @Override
            public void onSucess(JSONObject response) {
                if(serverResponse !=null)
                    serverResponse.onSucess(response);
            }

            @Override
            public void onFailed(JSONObject response) {
                if(serverResponse !=null)
                    serverResponse.onFailed(response);
            }
            @Override
            public void onNoInternetConnection(String message) {
                if(serverResponse !=null)
                    serverResponse.onNoInternetConnection(message);
            }

            @Override
            public void onAuth() {
                serverResponse.onAuth();
            }

            @Override
            public void onConcurentUser() {
                if(serverResponse !=null)
                    serverResponse.onConcurentUser();
            }

            @Override
            public void onDownLoadFile(ResponseBody response) {

            }
        });
    }


    /**
     * The parameter is typed GetPrintableQuizRequest, so the caller must build that model. Apart
     * from that, every outcome is passed on unchanged, including failure JSON.
     */
    public void getWorkSheets (String url ,GetPrintableQuizRequest object, ServerResponse serverResponse){
        requestManger.postRequest(url,object, new ServerResponse() {
            @Override
            public void onSucess(JSONObject response) {
                if(serverResponse !=null)
                    serverResponse.onSucess(response);
            }

            @Override
            public void onFailed(JSONObject response) {
                if(serverResponse !=null)
                    serverResponse.onFailed(response);
            }
            @Override
            public void onNoInternetConnection(String message) {
                if(serverResponse !=null)
                    serverResponse.onNoInternetConnection(message);
            }

            @Override
            public void onAuth() {
                serverResponse.onAuth();
            }

            @Override
            public void onConcurentUser() {
                serverResponse.onConcurentUser();
            }

            @Override
            public void onDownLoadFile(ResponseBody response) {

            }
        });
    }


    /**
     * Passes on every outcome: the body is posted exactly as given, each callback keeps its data,
     * and each is skipped when the caller's listener is null. Many methods below follow this same
     * pattern, and only the url and body supplied by the caller tell them apart.
     */
    public void updateIndividualOrderInfo (String url , Object object, ServerResponse serverResponse){
        requestManger.postRequest(url, object, new ServerResponse() {
            @Override
            public void onSucess(JSONObject response) {
                if(serverResponse !=null)
                    serverResponse.onSucess(response);
            }

            @Override
            public void onFailed(JSONObject response) {
                if(serverResponse !=null)
                    serverResponse.onFailed(response);
            }

            @Override
            public void onNoInternetConnection(String message) {
                if(serverResponse !=null)
                    serverResponse.onNoInternetConnection(message);
            }

            @Override
            public void onAuth() {
                if(serverResponse !=null)
                    serverResponse.onAuth();
            }

            @Override
            public void onConcurentUser() {
                if(serverResponse !=null)
                    serverResponse.onConcurentUser();
            }

            @Override
            public void onDownLoadFile(ResponseBody response) {

            }
        });
    }

    /**
     * Same forwarding as updateIndividualOrderInfo. The server-side effect depends entirely on the
     * url and object the caller supplies.
     */
    public void SetStudentDoAssessment (String url , Object object, ServerResponse serverResponse){
        requestManger.postRequest(url, object, new ServerResponse() {
            @Override
            public void onSucess(JSONObject response) {
                if(serverResponse !=null)
                    serverResponse.onSucess(response);
            }

            @Override
            public void onFailed(JSONObject response) {
                if(serverResponse !=null)
                    serverResponse.onFailed(response);
            }

            @Override
            public void onNoInternetConnection(String message) {
                if(serverResponse !=null)
                    serverResponse.onNoInternetConnection(message);
            }

            @Override
            public void onAuth() {
                if(serverResponse !=null)
                    serverResponse.onAuth();
            }

            @Override
            public void onConcurentUser() {
                if(serverResponse !=null)
                    serverResponse.onConcurentUser();
            }

            @Override
            public void onDownLoadFile(ResponseBody response) {

            }
        });
    }

    /**
     * Passes on all outcomes. On failure the caller receives the server's JSON and can read the
     * error from it.
     */
    public void saveAssessmentAnswer (String url , Object object, ServerResponse serverResponse){
        requestManger.postRequest(url, object, new ServerResponse() {
            @Override
            public void onSucess(JSONObject response) {
                if(serverResponse !=null)
                    serverResponse.onSucess(response);
            }

            @Override
            public void onFailed(JSONObject response) {
                if(serverResponse !=null)
                    serverResponse.onFailed(response);
            }

            @Override
            public void onNoInternetConnection(String message) {
                if(serverResponse !=null)
                    serverResponse.onNoInternetConnection(message);
            }

            @Override
            public void onAuth() {
                if(serverResponse !=null)
                    serverResponse.onAuth();
            }

            @Override
            public void onConcurentUser() {
                if(serverResponse !=null)
                    serverResponse.onConcurentUser();
            }

            @Override
            public void onDownLoadFile(ResponseBody response) {

            }
        });
    }

    /**
     * Posts the caller's object to url and passes on every outcome unchanged. This method applies
     * no checks or defaults of its own to the body.
     */
    public void removeRcord (String url , Object object, ServerResponse serverResponse){
        requestManger.postRequest(url, object, new ServerResponse() {
            @Override
            public void onSucess(JSONObject response) {
                if(serverResponse !=null)
                    serverResponse.onSucess(response);
            }

            @Override
            public void onFailed(JSONObject response) {
                if(serverResponse !=null)
                    serverResponse.onFailed(response);
            }

            @Override
            public void onNoInternetConnection(String message) {
                if(serverResponse !=null)
                    serverResponse.onNoInternetConnection(message);
            }

            @Override
            public void onAuth() {
                if(serverResponse !=null)
                    serverResponse.onAuth();
            }

            @Override
            public void onConcurentUser() {
                if(serverResponse !=null)
                    serverResponse.onConcurentUser();
            }

            @Override
            public void onDownLoadFile(ResponseBody response) {

            }
        });
    }


    /**
     * Same forwarding as updateIndividualOrderInfo, failure JSON included.
     */
    public void getAvilableComp (String url , Object object, ServerResponse serverResponse){
        requestManger.postRequest(url, object, new ServerResponse() {
            @Override
            public void onSucess(JSONObject response) {
                if(serverResponse !=null)
                    serverResponse.onSucess(response);
            }

            @Override
            public void onFailed(JSONObject response) {
                if(serverResponse !=null)
                    serverResponse.onFailed(response);
            }

            @Override
            public void onNoInternetConnection(String message) {
                if(serverResponse !=null)
                    serverResponse.onNoInternetConnection(message);
            }

            @Override
            public void onAuth() {
                if(serverResponse !=null)
                    serverResponse.onAuth();
            }

            @Override
            public void onConcurentUser() {
                if(serverResponse !=null)
                    serverResponse.onConcurentUser();
            }

            @Override
            public void onDownLoadFile(ResponseBody response) {

            }
        });
    }

    /**
     * Passes on every outcome. Passing a null listener turns it into a send-only call whose result
     * is ignored.
     */
    public void LogListeningDone (String url , Object object, ServerResponse serverResponse){
        requestManger.postRequest(url, object, new ServerResponse() {
            @Override
            public void onSucess(JSONObject response) {
                if(serverResponse !=null)
                    serverResponse.onSucess(response);
            }

            @Override
            public void onFailed(JSONObject response) {
                if(serverResponse !=null)
                    serverResponse.onFailed(response);
            }

            @Override
            public void onNoInternetConnection(String message) {
                if(serverResponse !=null)
                    serverResponse.onNoInternetConnection(message);
            }

            @Override
            public void onAuth() {
                if(serverResponse !=null)
                    serverResponse.onAuth();
            }

            @Override
            public void onConcurentUser() {
                if(serverResponse !=null)
                    serverResponse.onConcurentUser();
            }

            @Override
            public void onDownLoadFile(ResponseBody response) {

            }
        });
    }

    /**
     * Same forwarding as updateIndividualOrderInfo. The JSON handed to onSucess is whatever
     * postRequest produced, with no further parsing here.
     */
    public void getStudentCompetitions (String url , Object object, ServerResponse serverResponse){
        requestManger.postRequest(url, object, new ServerResponse() {
            @Override
            public void onSucess(JSONObject response) {
                if(serverResponse !=null)
                    serverResponse.onSucess(response);
            }

            @Override
            public void onFailed(JSONObject response) {
                if(serverResponse !=null)
                    serverResponse.onFailed(response);
            }

            @Override
            public void onNoInternetConnection(String message) {
                if(serverResponse !=null)
                    serverResponse.onNoInternetConnection(message);
            }

            @Override
            public void onAuth() {
                if(serverResponse !=null)
                    serverResponse.onAuth();
            }

            @Override
            public void onConcurentUser() {
                if(serverResponse !=null)
                    serverResponse.onConcurentUser();
            }

            @Override
            public void onDownLoadFile(ResponseBody response) {

            }
        });
    }


    /**
     * Passes on all five outcomes unchanged, each skipped when the listener is null.
     */
    public void getOverallRanking (String url , Object object, ServerResponse serverResponse){
        requestManger.postRequest(url, object, new ServerResponse() {
            @Override
            public void onSucess(JSONObject response) {
                if(serverResponse !=null)
                    serverResponse.onSucess(response);
            }

            @Override
            public void onFailed(JSONObject response) {
                if(serverResponse !=null)
                    serverResponse.onFailed(response);
            }

            @Override
            public void onNoInternetConnection(String message) {
                if(serverResponse !=null)
                    serverResponse.onNoInternetConnection(message);
            }

            @Override
            public void onAuth() {
                if(serverResponse !=null)
                    serverResponse.onAuth();
            }

            @Override
            public void onConcurentUser() {
                if(serverResponse !=null)
                    serverResponse.onConcurentUser();
            }

            @Override
            public void onDownLoadFile(ResponseBody response) {

            }
        });
    }


    /**
     * Same forwarding as verifyRecept further down; the two differ only in name, and the caller's
     * url decides what is called.
     */
    public void verifyReceipt (String url , Object object, ServerResponse serverResponse){
        requestManger.postRequest(url, object, new ServerResponse() {
            @Override
            public void onSucess(JSONObject response) {
                if(serverResponse !=null)
                    serverResponse.onSucess(response);
            }

            @Override
            public void onFailed(JSONObject response) {
                if(serverResponse !=null)
                    serverResponse.onFailed(response);
            }

            @Override
            public void onNoInternetConnection(String message) {
                if(serverResponse !=null)
                    serverResponse.onNoInternetConnection(message);
            }

            @Override
            public void onAuth() {
                if(serverResponse !=null)
                    serverResponse.onAuth();
            }

            @Override
            public void onConcurentUser() {
                if(serverResponse !=null)
                    serverResponse.onConcurentUser();
            }

            @Override
            public void onDownLoadFile(ResponseBody response) {

            }
        });
    }
    /**
     * Posts the caller's object to url and passes on every outcome, failure with its JSON.
     */
    public void deleteTitleFromFavorite (String url , Object object, ServerResponse serverResponse){
        requestManger.postRequest(url, object, new ServerResponse() {
            @Override
            public void onSucess(JSONObject response) {
                if(serverResponse !=null)
                    serverResponse.onSucess(response);
            }

            @Override
            public void onFailed(JSONObject response) {
                if(serverResponse !=null)
                    serverResponse.onFailed(response);
            }

            @Override
            public void onNoInternetConnection(String message) {
                if(serverResponse !=null)
                    serverResponse.onNoInternetConnection(message);
            }

            @Override
            public void onAuth() {
                if(serverResponse !=null)
                    serverResponse.onAuth();
            }

            @Override
            public void onConcurentUser() {
                if(serverResponse !=null)
                    serverResponse.onConcurentUser();
            }

            @Override
            public void onDownLoadFile(ResponseBody response) {

            }
        });
    }

    /**
     * Same forwarding as updateIndividualOrderInfo. The body is sent as given, and nothing in this
     * method inspects or fills it.
     */
    public void setBookmarkPage (String url , Object object, ServerResponse serverResponse){
        requestManger.postRequest(url, object, new ServerResponse() {
            @Override
            public void onSucess(JSONObject response) {
                if(serverResponse !=null)
                    serverResponse.onSucess(response);
            }

            @Override
            public void onFailed(JSONObject response) {
                if(serverResponse !=null)
                    serverResponse.onFailed(response);
            }

            @Override
            public void onNoInternetConnection(String message) {
                if(serverResponse !=null)
                    serverResponse.onNoInternetConnection(message);
            }

            @Override
            public void onAuth() {
                if(serverResponse !=null)
                    serverResponse.onAuth();
            }

            @Override
            public void onConcurentUser() {
                if(serverResponse !=null)
                    serverResponse.onConcurentUser();
            }

            @Override
            public void onDownLoadFile(ResponseBody response) {

            }
        });
    }

    /**
     * Same forwarding as getAllPrintAndDoItemsByGroupID; the two methods differ only in name.
     */
    public void getAllPrintAndDoItemsByGroup (String url , Object object, ServerResponse serverResponse){
        requestManger.postRequest(url, object, new ServerResponse() {
            @Override
            public void onSucess(JSONObject response) {
                if(serverResponse !=null)
                    serverResponse.onSucess(response);
            }

            @Override
            public void onFailed(JSONObject response) {
                if(serverResponse !=null)
                    serverResponse.onFailed(response);
            }

            @Override
            public void onNoInternetConnection(String message) {
                if(serverResponse !=null)
                    serverResponse.onNoInternetConnection(message);
            }

            @Override
            public void onAuth() {
                if(serverResponse !=null)
                    serverResponse.onAuth();
            }

            @Override
            public void onConcurentUser() {
                if(serverResponse !=null)
                    serverResponse.onConcurentUser();
            }

            @Override
            public void onDownLoadFile(ResponseBody response) {

            }
        });
    }

    /**
     * Passes on every outcome unchanged. The success JSON goes to the caller with no filtering or
     * paging applied here.
     */
    public void getTitlesForSearch (String url , Object object, ServerResponse serverResponse){
        requestManger.postRequest(url, object, new ServerResponse() {
            @Override
            public void onSucess(JSONObject response) {
                if(serverResponse !=null)
                    serverResponse.onSucess(response);
            }

            @Override
            public void onFailed(JSONObject response) {
                if(serverResponse !=null)
                    serverResponse.onFailed(response);
            }

            @Override
            public void onNoInternetConnection(String message) {
                if(serverResponse !=null)
                    serverResponse.onNoInternetConnection(message);
            }

            @Override
            public void onAuth() {
                if(serverResponse !=null)
                    serverResponse.onAuth();
            }

            @Override
            public void onConcurentUser() {
                if(serverResponse !=null)
                    serverResponse.onConcurentUser();
            }

            @Override
            public void onDownLoadFile(ResponseBody response) {

            }
        });
    }
    /**
     * Calls postRequestWithoutJsonObject, so success hands the caller the raw ResponseBody instead
     * of a parsed JSONObject, and failure carries no payload. An OkHttp ResponseBody can be read
     * only once and should be closed after use, so the caller that receives it takes on reading
     * and closing it.
     */
    public void getActivityFailureCount (String url , Object object, ServerResponseWithoutJsonObject serverResponse){
        requestManger.postRequestWithoutJsonObject(url, object, new ServerResponseWithoutJsonObject() {
            @Override
            public void onSucess(ResponseBody response) {
                if (serverResponse != null)
                    serverResponse.onSucess(response);
            }

            // The no-argument failure means nothing from the server reaches the caller on this
            // path.
            @Override
            public void onFailed() {
                if (serverResponse != null)
                    serverResponse.onFailed();
            }

            @Override
            public void onNoInternetConnection(String message) {
                if (serverResponse != null)
                    serverResponse.onNoInternetConnection(message);
            }

            @Override
            public void onAuth() {
                if (serverResponse != null)
                    serverResponse.onAuth();
            }

            @Override
            public void onConcurentUser() {
                if (serverResponse != null)
                    serverResponse.onConcurentUser();
            }

            // Empty: the download hook is not passed on for this raw-body request.
            @Override
            public void onDownLoadFile(ResponseBody response) {

            }
        });
    }

    /**
     * Passes on every outcome. With a null listener the call only sends, and the result goes
     * nowhere.
     */
    public void logReadingDone (String url , Object object, ServerResponse serverResponse){
        requestManger.postRequest(url, object, new ServerResponse() {
            @Override
            public void onSucess(JSONObject response) {
                if(serverResponse !=null)
                    serverResponse.onSucess(response);
            }

            @Override
            public void onFailed(JSONObject response) {
                if(serverResponse !=null)
                    serverResponse.onFailed(response);
            }

            @Override
            public void onNoInternetConnection(String message) {
                if(serverResponse !=null)
                    serverResponse.onNoInternetConnection(message);
            }

            @Override
            public void onAuth() {
                if(serverResponse !=null)
                    serverResponse.onAuth();
            }

            @Override
            public void onConcurentUser() {
                if(serverResponse !=null)
                    serverResponse.onConcurentUser();
            }

            @Override
            public void onDownLoadFile(ResponseBody response) {

            }
        });
    }

    /**
     * Same forwarding as logReadingDone, with failure JSON kept.
     */
    public void logPageView (String url , Object object, ServerResponse serverResponse){
        requestManger.postRequest(url, object, new ServerResponse() {
            @Override
            public void onSucess(JSONObject response) {
                if(serverResponse !=null)
                    serverResponse.onSucess(response);
            }

            @Override
            public void onFailed(JSONObject response) {
                if(serverResponse !=null)
                    serverResponse.onFailed(response);
            }

            @Override
            public void onNoInternetConnection(String message) {
                if(serverResponse !=null)
                    serverResponse.onNoInternetConnection(message);
            }

            @Override
            public void onAuth() {
                if(serverResponse !=null)
                    serverResponse.onAuth();
            }

            @Override
            public void onConcurentUser() {
                if(serverResponse !=null)
                    serverResponse.onConcurentUser();
            }

            @Override
            public void onDownLoadFile(ResponseBody response) {

            }
        });
    }

    /**
     * Posts the caller's object and passes on all outcomes unchanged.
     */
    public void getAssignmentTitles (String url , Object object, ServerResponse serverResponse){
        requestManger.postRequest(url, object, new ServerResponse() {
            @Override
            public void onSucess(JSONObject response) {
                if(serverResponse !=null)
                    serverResponse.onSucess(response);
            }

            @Override
            public void onFailed(JSONObject response) {
                if(serverResponse !=null)
                    serverResponse.onFailed(response);
            }

            @Override
            public void onNoInternetConnection(String message) {
                if(serverResponse !=null)
                    serverResponse.onNoInternetConnection(message);
            }

            @Override
            public void onAuth() {
                if(serverResponse !=null)
                    serverResponse.onAuth();
            }

            @Override
            public void onConcurentUser() {
                if(serverResponse !=null)
                    serverResponse.onConcurentUser();
            }

            @Override
            public void onDownLoadFile(ResponseBody response) {

            }
        });
    }

    /**
     * Same forwarding as getAllPrintAndDoItemsByGroup; which one to call makes no difference to
     * the forwarding, only to the url the caller provides.
     */
    public void getAllPrintAndDoItemsByGroupID (String url , Object object, ServerResponse serverResponse){
        requestManger.postRequest(url, object, new ServerResponse() {
            @Override
            public void onSucess(JSONObject response) {
                if(serverResponse !=null)
                    serverResponse.onSucess(response);
            }

            @Override
            public void onFailed(JSONObject response) {
                if(serverResponse !=null)
                    serverResponse.onFailed(response);
            }

            @Override
            public void onNoInternetConnection(String message) {
                if(serverResponse !=null)
                    serverResponse.onNoInternetConnection(message);
            }

            @Override
            public void onAuth() {
                if(serverResponse !=null)
                    serverResponse.onAuth();
            }

            @Override
            public void onConcurentUser() {
                if(serverResponse !=null)
                    serverResponse.onConcurentUser();
            }

            @Override
            public void onDownLoadFile(ResponseBody response) {

            }
        });
    }

    /**
     * Passes on every outcome. Because failure keeps the server's JSON, the caller can inspect it
     * before deciding what to show.
     */
    public void purchaseGame (String url , Object object, ServerResponse serverResponse){
        requestManger.postRequest(url, object, new ServerResponse() {
            @Override
            public void onSucess(JSONObject response) {
                if(serverResponse !=null)
                    serverResponse.onSucess(response);
            }

            @Override
            public void onFailed(JSONObject response) {
                if(serverResponse !=null)
                    serverResponse.onFailed(response);
            }

            @Override
            public void onNoInternetConnection(String message) {
                if(serverResponse !=null)
                    serverResponse.onNoInternetConnection(message);
            }

            @Override
            public void onAuth() {
                if(serverResponse !=null)
                    serverResponse.onAuth();
            }

            @Override
            public void onConcurentUser() {
                if(serverResponse !=null)
                    serverResponse.onConcurentUser();
            }

            @Override
            public void onDownLoadFile(ResponseBody response) {

            }
        });
    }

    /**
     * Same forwarding as getGamesByCategory; only the name differs.
     */
    public void getGamesByCategoryID (String url , Object object, ServerResponse serverResponse){
        requestManger.postRequest(url, object, new ServerResponse() {
            @Override
            public void onSucess(JSONObject response) {
                if(serverResponse !=null)
                    serverResponse.onSucess(response);
            }

            @Override
            public void onFailed(JSONObject response) {
                if(serverResponse !=null)
                    serverResponse.onFailed(response);
            }

            @Override
            public void onNoInternetConnection(String message) {
                if(serverResponse !=null)
                    serverResponse.onNoInternetConnection(message);
            }

            @Override
            public void onAuth() {
                if(serverResponse !=null)
                    serverResponse.onAuth();
            }

            @Override
            public void onConcurentUser() {
                if(serverResponse !=null)
                    serverResponse.onConcurentUser();
            }

            @Override
            public void onDownLoadFile(ResponseBody response) {

            }
        });
    }

    /**
     * Posts the caller's object to url and passes on all five outcomes.
     */
    public void selectAvatar (String url , Object object, ServerResponse serverResponse){
        requestManger.postRequest(url, object, new ServerResponse() {
            @Override
            public void onSucess(JSONObject response) {
                if(serverResponse !=null)
                    serverResponse.onSucess(response);
            }

            @Override
            public void onFailed(JSONObject response) {
                if(serverResponse !=null)
                    serverResponse.onFailed(response);
            }

            @Override
            public void onNoInternetConnection(String message) {
                if(serverResponse !=null)
                    serverResponse.onNoInternetConnection(message);
            }

            @Override
            public void onAuth() {
                if(serverResponse !=null)
                    serverResponse.onAuth();
            }

            @Override
            public void onConcurentUser() {
                if(serverResponse !=null)
                    serverResponse.onConcurentUser();
            }

            @Override
            public void onDownLoadFile(ResponseBody response) {

            }
        });
    }


    /**
     * Same forwarding as updateIndividualOrderInfo. The object is posted as it stands, and nothing
     * is validated here.
     */
    public void saveStudentAccountDetails (String url , Object object, ServerResponse serverResponse){
        requestManger.postRequest(url, object, new ServerResponse() {
            @Override
            public void onSucess(JSONObject response) {
                if(serverResponse !=null)
                    serverResponse.onSucess(response);
            }

            @Override
            public void onFailed(JSONObject response) {
                if(serverResponse !=null)
                    serverResponse.onFailed(response);
            }

            @Override
            public void onNoInternetConnection(String message) {
                if(serverResponse !=null)
                    serverResponse.onNoInternetConnection(message);
            }

            @Override
            public void onAuth() {
                if(serverResponse !=null)
                    serverResponse.onAuth();
            }

            @Override
            public void onConcurentUser() {
                if(serverResponse !=null)
                    serverResponse.onConcurentUser();
            }

            @Override
            public void onDownLoadFile(ResponseBody response) {

            }
        });
    }

    /**
     * Passes on every outcome unchanged, failure with its JSON.
     */
    public void getStudentProfileDetails (String url , Object object, ServerResponse serverResponse){
        requestManger.postRequest(url, object, new ServerResponse() {
            @Override
            public void onSucess(JSONObject response) {
                if(serverResponse !=null)
                    serverResponse.onSucess(response);
            }

            @Override
            public void onFailed(JSONObject response) {
                if(serverResponse !=null)
                    serverResponse.onFailed(response);
            }

            @Override
            public void onNoInternetConnection(String message) {
                if(serverResponse !=null)
                    serverResponse.onNoInternetConnection(message);
            }

            @Override
            public void onAuth() {
                if(serverResponse !=null)
                    serverResponse.onAuth();
            }

            @Override
            public void onConcurentUser() {
                if(serverResponse !=null)
                    serverResponse.onConcurentUser();
            }

            @Override
            public void onDownLoadFile(ResponseBody response) {

            }
        });
    }

    /**
     * Has the same body as logActivityFailure. Whether a success or a failure is recorded depends
     * only on the url and object the caller passes, not on this method.
     */
    public void logActivitySuccess (String url , Object object, ServerResponse serverResponse){
        requestManger.postRequest(url, object, new ServerResponse() {
            @Override
            public void onSucess(JSONObject response) {
                if(serverResponse !=null)
                    serverResponse.onSucess(response);
            }

            @Override
            public void onFailed(JSONObject response) {
                if(serverResponse !=null)
                    serverResponse.onFailed(response);
            }

            @Override
            public void onNoInternetConnection(String message) {
                if(serverResponse !=null)
                    serverResponse.onNoInternetConnection(message);
            }

            @Override
            public void onAuth() {
                if(serverResponse !=null)
                    serverResponse.onAuth();
            }

            @Override
            public void onConcurentUser() {
                if(serverResponse !=null)
                    serverResponse.onConcurentUser();
            }

            @Override
            public void onDownLoadFile(ResponseBody response) {

            }
        });
    }

    /**
     * Same forwarding as logActivitySuccess; the url and body decide what the server records.
     */
    public void logActivityFailure (String url , Object object, ServerResponse serverResponse){
        requestManger.postRequest(url, object, new ServerResponse() {
            @Override
            public void onSucess(JSONObject response) {
                if(serverResponse !=null)
                    serverResponse.onSucess(response);
            }

            @Override
            public void onFailed(JSONObject response) {
                if(serverResponse !=null)
                    serverResponse.onFailed(response);
            }

            @Override
            public void onNoInternetConnection(String message) {
                if(serverResponse !=null)
                    serverResponse.onNoInternetConnection(message);
            }

            @Override
            public void onAuth() {
                if(serverResponse !=null)
                    serverResponse.onAuth();
            }

            @Override
            public void onConcurentUser() {
                if(serverResponse !=null)
                    serverResponse.onConcurentUser();
            }

            @Override
            public void onDownLoadFile(ResponseBody response) {

            }
        });
    }

    /**
     * Passes on all outcomes unchanged. This method does not touch the count itself; any increment
     * is whatever the request at url does.
     */
    public void incrementActivityFailureCount (String url , Object object, ServerResponse serverResponse){
        requestManger.postRequest(url, object, new ServerResponse() {
            @Override
            public void onSucess(JSONObject response) {
                if(serverResponse !=null)
                    serverResponse.onSucess(response);
            }

            @Override
            public void onFailed(JSONObject response) {
                if(serverResponse !=null)
                    serverResponse.onFailed(response);
            }

            @Override
            public void onNoInternetConnection(String message) {
                if(serverResponse !=null)
                    serverResponse.onNoInternetConnection(message);
            }

            @Override
            public void onAuth() {
                if(serverResponse !=null)
                    serverResponse.onAuth();
            }

            @Override
            public void onConcurentUser() {
                if(serverResponse !=null)
                    serverResponse.onConcurentUser();
            }

            @Override
            public void onDownLoadFile(ResponseBody response) {

            }
        });
    }

    /**
     * Posts the caller's object and passes on every outcome, failure with its JSON.
     */
    public void getStoryOrderActivityDetails (String url , Object object, ServerResponse serverResponse){
        requestManger.postRequest(url, object, new ServerResponse() {
            @Override
            public void onSucess(JSONObject response) {
                if(serverResponse !=null)
                    serverResponse.onSucess(response);
            }

            @Override
            public void onFailed(JSONObject response) {
                if(serverResponse !=null)
                    serverResponse.onFailed(response);
            }

            @Override
            public void onNoInternetConnection(String message) {
                if(serverResponse !=null)
                    serverResponse.onNoInternetConnection(message);
            }

            @Override
            public void onAuth() {
                if(serverResponse !=null)
                    serverResponse.onAuth();
            }

            @Override
            public void onConcurentUser() {
                if(serverResponse !=null)
                    serverResponse.onConcurentUser();
            }

            @Override
            public void onDownLoadFile(ResponseBody response) {

            }
        });
    }

    /**
     * Same forwarding as getStoryOrderActivityDetails.
     */
    public void getQuestionsActivityDetails (String url , Object object, ServerResponse serverResponse){
        requestManger.postRequest(url, object, new ServerResponse() {
            @Override
            public void onSucess(JSONObject response) {
                if(serverResponse !=null)
                    serverResponse.onSucess(response);
            }

            @Override
            public void onFailed(JSONObject response) {
                if(serverResponse !=null)
                    serverResponse.onFailed(response);
            }

            @Override
            public void onNoInternetConnection(String message) {
                if(serverResponse !=null)
                    serverResponse.onNoInternetConnection(message);
            }

            @Override
            public void onAuth() {
                if(serverResponse !=null)
                    serverResponse.onAuth();
            }

            @Override
            public void onConcurentUser() {
                if(serverResponse !=null)
                    serverResponse.onConcurentUser();
            }

            @Override
            public void onDownLoadFile(ResponseBody response) {

            }
        });
    }

    /**
     * Passes on all five outcomes, each skipped when the listener is null.
     */
    public void getTitleActivities (String url , Object object, ServerResponse serverResponse){
        requestManger.postRequest(url, object, new ServerResponse() {
            @Override
            public void onSucess(JSONObject response) {
                if(serverResponse !=null)
                    serverResponse.onSucess(response);
            }

            @Override
            public void onFailed(JSONObject response) {
                if(serverResponse !=null)
                    serverResponse.onFailed(response);
            }

            @Override
            public void onNoInternetConnection(String message) {
                if(serverResponse !=null)
                    serverResponse.onNoInternetConnection(message);
            }

            @Override
            public void onAuth() {
                if(serverResponse !=null)
                    serverResponse.onAuth();
            }

            @Override
            public void onConcurentUser() {
                if(serverResponse !=null)
                    serverResponse.onConcurentUser();
            }

            @Override
            public void onDownLoadFile(ResponseBody response) {

            }
        });
    }



    /**
     * Sends a field-less Object body like getPypCategories. It passes on success, failure JSON and
     * no-connection, and drops authorization and concurrent-user outcomes.
     */
    public void getAllFaq (String url , ServerResponse serverResponse){
        requestManger.postRequest(url,new Object(), new ServerResponse() {
            @Override
            public void onSucess(JSONObject response) {
                if(serverResponse !=null)
                    serverResponse.onSucess(response);
            }

            @Override
            public void onFailed(JSONObject response) {
                if(serverResponse !=null)
                    serverResponse.onFailed(response);
            }
            @Override
            public void onNoInternetConnection(String message) {
                if(serverResponse !=null)
                    serverResponse.onNoInternetConnection(message);
            }

            // Empty: authorization and concurrent-user outcomes produce no callback for this
            // request.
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
    }

    /**
     * Same forwarding as updateIndividualOrderInfo, failure JSON included.
     */
    public void getTitleInfo (String url , Object object, ServerResponse serverResponse){
        requestManger.postRequest(url, object, new ServerResponse() {
            @Override
            public void onSucess(JSONObject response) {
                if(serverResponse !=null)
                    serverResponse.onSucess(response);
            }

            @Override
            public void onFailed(JSONObject response) {
                if(serverResponse !=null)
                    serverResponse.onFailed(response);
            }

            @Override
            public void onNoInternetConnection(String message) {
                if(serverResponse !=null)
                    serverResponse.onNoInternetConnection(message);
            }

            @Override
            public void onAuth() {
                if(serverResponse !=null)
                    serverResponse.onAuth();
            }

            @Override
            public void onConcurentUser() {
                if(serverResponse !=null)
                    serverResponse.onConcurentUser();
            }

            @Override
            public void onDownLoadFile(ResponseBody response) {

            }
        });
    }

    /**
     * The only method in this class whose endpoint path is fixed instead of passed in: it always
     * posts the GuestRequest to "api/MobileAppApi/RegisterGuest". Failure is reported as
     * onFailed(null), and authorization and concurrent-user outcomes are not passed on.
     */
    public void registerGuest (GuestRequest object, ServerResponse serverResponse){
        // The relative path goes to postRequest unchanged; how it is joined to a server address is
        // decided inside RequestManger.
        requestManger.postRequest("api/MobileAppApi/RegisterGuest", object, new ServerResponse() {
            @Override
            public void onSucess(JSONObject response) {
                if(serverResponse !=null)
                    serverResponse.onSucess(response);
            }

            @Override
            public void onFailed(JSONObject response) {
                if(serverResponse !=null)
                    serverResponse.onFailed(null);
            }
            @Override
            public void onNoInternetConnection(String message) {
                if(serverResponse !=null)
                    serverResponse.onNoInternetConnection(message);
            }

            // Empty: an authorization outcome for guest registration gives the caller no callback.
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
    }

    /**
     * Passes on every outcome unchanged, failure with its JSON.
     */
    public void addTitleToFavourite (String url , Object object, ServerResponse serverResponse){
        requestManger.postRequest(url, object, new ServerResponse() {
            @Override
            public void onSucess(JSONObject response) {
                if(serverResponse !=null)
                    serverResponse.onSucess(response);
            }

            @Override
            public void onFailed(JSONObject response) {
                if(serverResponse !=null)
                    serverResponse.onFailed(response);
            }

            @Override
            public void onNoInternetConnection(String message) {
                if(serverResponse !=null)
                    serverResponse.onNoInternetConnection(message);
            }

            @Override
            public void onAuth() {
                if(serverResponse !=null)
                    serverResponse.onAuth();
            }

            @Override
            public void onConcurentUser() {
                if(serverResponse !=null)
                    serverResponse.onConcurentUser();
            }

            @Override
            public void onDownLoadFile(ResponseBody response) {

            }
        });
    }

    /**
     * Posts the caller's object and passes on all five outcomes.
     */
    public void getPlans (String url , Object object, ServerResponse serverResponse){
        requestManger.postRequest(url, object, new ServerResponse() {
            @Override
            public void onSucess(JSONObject response) {
                if(serverResponse !=null)
                    serverResponse.onSucess(response);
            }

            @Override
            public void onFailed(JSONObject response) {
                if(serverResponse !=null)
                    serverResponse.onFailed(response);
            }

            @Override
            public void onNoInternetConnection(String message) {
                if(serverResponse !=null)
                    serverResponse.onNoInternetConnection(message);
            }

            @Override
            public void onAuth() {
                if(serverResponse !=null)
                    serverResponse.onAuth();
            }

            @Override
            public void onConcurentUser() {
                if(serverResponse !=null)
                    serverResponse.onConcurentUser();
            }

            @Override
            public void onDownLoadFile(ResponseBody response) {

            }
        });
    }




    /**
     * Same forwarding as getTitleInfo.
     */
    public void getTitlesInfoByTitleID (String url , Object object, ServerResponse serverResponse){
        requestManger.postRequest(url, object, new ServerResponse() {
            @Override
            public void onSucess(JSONObject response) {
                if(serverResponse !=null)
                    serverResponse.onSucess(response);
            }

            @Override
            public void onFailed(JSONObject response) {
                if(serverResponse !=null)
                    serverResponse.onFailed(response);
            }

            @Override
            public void onNoInternetConnection(String message) {
                if(serverResponse !=null)
                    serverResponse.onNoInternetConnection(message);
            }

            @Override
            public void onAuth() {
                if(serverResponse !=null)
                    serverResponse.onAuth();
            }

            @Override
            public void onConcurentUser() {
                if(serverResponse !=null)
                    serverResponse.onConcurentUser();
            }

            @Override
            public void onDownLoadFile(ResponseBody response) {

            }
        });
    }

    /**
     * Passes on every outcome. The success JSON is whatever postRequest produced.
     */
    public void getFavorites (String url , Object object, ServerResponse serverResponse){
        requestManger.postRequest(url, object, new ServerResponse() {
            @Override
            public void onSucess(JSONObject response) {
                if(serverResponse !=null)
                    serverResponse.onSucess(response);
            }

            @Override
            public void onFailed(JSONObject response) {
                if(serverResponse !=null)
                    serverResponse.onFailed(response);
            }

            @Override
            public void onNoInternetConnection(String message) {
                if(serverResponse !=null)
                    serverResponse.onNoInternetConnection(message);
            }

            @Override
            public void onAuth() {
                if(serverResponse !=null)
                    serverResponse.onAuth();
            }

            @Override
            public void onConcurentUser() {
                if(serverResponse !=null)
                    serverResponse.onConcurentUser();
            }

            @Override
            public void onDownLoadFile(ResponseBody response) {

            }
        });
    }

    /**
     * Same forwarding as updateIndividualOrderInfo. Any value range for the body is enforced by
     * the caller or the server, not here.
     */
    public void rate (String url , Object object, ServerResponse serverResponse){
        requestManger.postRequest(url, object, new ServerResponse() {
            @Override
            public void onSucess(JSONObject response) {
                if(serverResponse !=null)
                    serverResponse.onSucess(response);
            }

            @Override
            public void onFailed(JSONObject response) {
                if(serverResponse !=null)
                    serverResponse.onFailed(response);
            }

            @Override
            public void onNoInternetConnection(String message) {
                if(serverResponse !=null)
                    serverResponse.onNoInternetConnection(message);
            }

            @Override
            public void onAuth() {
                if(serverResponse !=null)
                    serverResponse.onAuth();
            }

            @Override
            public void onConcurentUser() {
                if(serverResponse !=null)
                    serverResponse.onConcurentUser();
            }

            @Override
            public void onDownLoadFile(ResponseBody response) {

            }
        });
    }

    /**
     * Passes on all outcomes unchanged. Failure keeps the server's JSON so the caller can read why
     * the request was refused.
     */
    public void createorder (String url , Object object, ServerResponse serverResponse){
        requestManger.postRequest(url, object, new ServerResponse() {
            @Override
            public void onSucess(JSONObject response) {
                if(serverResponse !=null)
                    serverResponse.onSucess(response);
            }

            @Override
            public void onFailed(JSONObject response) {
                if(serverResponse !=null)
                    serverResponse.onFailed(response);
            }

            @Override
            public void onNoInternetConnection(String message) {
                if(serverResponse !=null)
                    serverResponse.onNoInternetConnection(message);
            }

            @Override
            public void onAuth() {
                if(serverResponse !=null)
                    serverResponse.onAuth();
            }

            @Override
            public void onConcurentUser() {
                if(serverResponse !=null)
                    serverResponse.onConcurentUser();
            }

            @Override
            public void onDownLoadFile(ResponseBody response) {

            }
        });
    }

    /**
     * Same forwarding as updateIndividualOrderInfo, failure JSON included.
     */
    public void registerUser (String url , Object object, ServerResponse serverResponse){
        requestManger.postRequest(url, object, new ServerResponse() {
            @Override
            public void onSucess(JSONObject response) {
                if(serverResponse !=null)
                    serverResponse.onSucess(response);
            }

            @Override
            public void onFailed(JSONObject response) {
                if(serverResponse !=null)
                    serverResponse.onFailed(response);
            }

            @Override
            public void onNoInternetConnection(String message) {
                if(serverResponse !=null)
                    serverResponse.onNoInternetConnection(message);
            }

            @Override
            public void onAuth() {
                if(serverResponse !=null)
                    serverResponse.onAuth();
            }

            @Override
            public void onConcurentUser() {
                if(serverResponse !=null)
                    serverResponse.onConcurentUser();
            }

            @Override
            public void onDownLoadFile(ResponseBody response) {

            }
        });
    }

    /**
     * Posts the caller's object and passes on every outcome.
     */
    public void getCountries (String url , Object object, ServerResponse serverResponse){
        requestManger.postRequest(url, object, new ServerResponse() {
            @Override
            public void onSucess(JSONObject response) {
                if(serverResponse !=null)
                    serverResponse.onSucess(response);
            }

            @Override
            public void onFailed(JSONObject response) {
                if(serverResponse !=null)
                    serverResponse.onFailed(response);
            }

            @Override
            public void onNoInternetConnection(String message) {
                if(serverResponse !=null)
                    serverResponse.onNoInternetConnection(message);
            }

            @Override
            public void onAuth() {
                if(serverResponse !=null)
                    serverResponse.onAuth();
            }

            @Override
            public void onConcurentUser() {
                if(serverResponse !=null)
                    serverResponse.onConcurentUser();
            }

            @Override
            public void onDownLoadFile(ResponseBody response) {

            }
        });
    }

    /**
     * Passes on all five outcomes unchanged. The object is sent as given, and nothing is checked
     * or altered here.
     */
    public void resetPassword (String url , Object object, ServerResponse serverResponse){
        requestManger.postRequest(url, object, new ServerResponse() {
            @Override
            public void onSucess(JSONObject response) {
                if(serverResponse !=null)
                    serverResponse.onSucess(response);
            }

            @Override
            public void onFailed(JSONObject response) {
                if(serverResponse !=null)
                    serverResponse.onFailed(response);
            }

            @Override
            public void onNoInternetConnection(String message) {
                if(serverResponse !=null)
                    serverResponse.onNoInternetConnection(message);
            }

            @Override
            public void onAuth() {
                if(serverResponse !=null)
                    serverResponse.onAuth();
            }

            @Override
            public void onConcurentUser() {
                if(serverResponse !=null)
                    serverResponse.onConcurentUser();
            }

            @Override
            public void onDownLoadFile(ResponseBody response) {

            }
        });
    }

    /**
     * Parsed-JSON counterpart of checkUserAvilabilty: same post, but the result arrives as a
     * JSONObject and failure keeps the server's JSON.
     */
    public void checkUserNameAvilabilty (String url , Object object, ServerResponse serverResponse){
        requestManger.postRequest(url, object, new ServerResponse() {
            @Override
            public void onSucess(JSONObject response) {
                if(serverResponse !=null)
                    serverResponse.onSucess(response);
            }

            @Override
            public void onFailed(JSONObject response) {
                if(serverResponse !=null)
                    serverResponse.onFailed(response);
            }

            @Override
            public void onNoInternetConnection(String message) {
                if(serverResponse !=null)
                    serverResponse.onNoInternetConnection(message);
            }

            @Override
            public void onAuth() {
                if(serverResponse !=null)
                    serverResponse.onAuth();
            }

            @Override
            public void onConcurentUser() {
                if(serverResponse !=null)
                    serverResponse.onConcurentUser();
            }

            @Override
            public void onDownLoadFile(ResponseBody response) {

            }
        });
    }

    /**
     * Same forwarding as updateIndividualOrderInfo.
     */
    public void getOrderInfo (String url , Object object, ServerResponse serverResponse){
        requestManger.postRequest(url, object, new ServerResponse() {
            @Override
            public void onSucess(JSONObject response) {
                if(serverResponse !=null)
                    serverResponse.onSucess(response);
            }

            @Override
            public void onFailed(JSONObject response) {
                if(serverResponse !=null)
                    serverResponse.onFailed(response);
            }

            @Override
            public void onNoInternetConnection(String message) {
                if(serverResponse !=null)
                    serverResponse.onNoInternetConnection(message);
            }

            @Override
            public void onAuth() {
                if(serverResponse !=null)
                    serverResponse.onAuth();
            }

            @Override
            public void onConcurentUser() {
                if(serverResponse !=null)
                    serverResponse.onConcurentUser();
            }

            @Override
            public void onDownLoadFile(ResponseBody response) {

            }
        });
    }


    /**
     * Passes on every outcome unchanged, failure with its JSON.
     */
    public void getAssessment (String url , Object object, ServerResponse serverResponse){
        requestManger.postRequest(url, object, new ServerResponse() {
            @Override
            public void onSucess(JSONObject response) {
                if(serverResponse !=null)
                    serverResponse.onSucess(response);
            }

            @Override
            public void onFailed(JSONObject response) {
                if(serverResponse !=null)
                    serverResponse.onFailed(response);
            }

            @Override
            public void onNoInternetConnection(String message) {
                if(serverResponse !=null)
                    serverResponse.onNoInternetConnection(message);
            }

            @Override
            public void onAuth() {
                if(serverResponse !=null)
                    serverResponse.onAuth();
            }

            @Override
            public void onConcurentUser() {
                if(serverResponse !=null)
                    serverResponse.onConcurentUser();
            }

            @Override
            public void onDownLoadFile(ResponseBody response) {

            }
        });
    }

    /**
     * Raw-body request like getActivityFailureCount. Success passes the ResponseBody itself,
     * failure has no argument, and no-connection, authorization and concurrent-user outcomes are
     * passed on.
     */
    public void checkUserAvilabilty (String url , Object object, ServerResponseWithoutJsonObject serverResponseWithoutJsonObject){
        requestManger.postRequestWithoutJsonObject(url, object, new ServerResponseWithoutJsonObject() {
            @Override
            public void onSucess(ResponseBody response) {
                if(serverResponseWithoutJsonObject !=null)
                    serverResponseWithoutJsonObject.onSucess(response);
            }

            @Override
            public void onFailed() {
                if(serverResponseWithoutJsonObject !=null)
                    serverResponseWithoutJsonObject.onFailed();
            }

            @Override
            public void onNoInternetConnection(String message) {
                if(serverResponseWithoutJsonObject !=null)
                    serverResponseWithoutJsonObject.onNoInternetConnection(message);
            }

            @Override
            public void onAuth() {
                if(serverResponseWithoutJsonObject !=null)
                    serverResponseWithoutJsonObject.onAuth();
            }

            @Override
            public void onConcurentUser() {
                if(serverResponseWithoutJsonObject !=null)
                    serverResponseWithoutJsonObject.onConcurentUser();
            }

            @Override
            public void onDownLoadFile(ResponseBody response) {

            }
        });
    }

    /**
     * Passes on success, failure JSON and no-connection. Authorization and concurrent-user
     * outcomes are dropped, so the caller gets no callback in those cases.
     */
    public void checkQrCode (String url , Object object, ServerResponse serverResponse){
        requestManger.postRequest(url, object, new ServerResponse() {
            @Override
            public void onSucess(JSONObject response) {
                if(serverResponse !=null)
                    serverResponse.onSucess(response);
            }

            @Override
            public void onFailed(JSONObject response) {
                if(serverResponse !=null)
                    serverResponse.onFailed(response);
            }

            @Override
            public void onNoInternetConnection(String message) {
                if(serverResponse !=null)
                    serverResponse.onNoInternetConnection(message);
            }

            // Empty: authorization and concurrent-user outcomes end here for this request.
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
    }

    /**
     * Posts the caller's object and passes on all five outcomes unchanged.
     */
    public void getPasswordList (String url , Object object,
                                 ServerResponse serverResponse){
        requestManger.postRequest(url, object, new ServerResponse() {
            @Override
            public void onSucess(JSONObject response) {
                if(serverResponse !=null)
                    serverResponse.onSucess(response);
            }

            @Override
            public void onFailed(JSONObject response) {
                if(serverResponse !=null)
                    serverResponse.onFailed(response);
            }

            @Override
            public void onNoInternetConnection(String message) {
                if(serverResponse !=null)
                    serverResponse.onNoInternetConnection(message);
            }

            @Override
            public void onAuth() {
                if(serverResponse !=null)
                    serverResponse.onAuth();
            }

            @Override
            public void onConcurentUser() {
                if(serverResponse !=null)
                    serverResponse.onConcurentUser();
            }

            @Override
            public void onDownLoadFile(ResponseBody response) {

            }
        });
    }

    /**
     * Same forwarding as updateIndividualOrderInfo. The object is posted unchanged and failure
     * keeps its JSON.
     */
    public void checkVerifcationCode (String url , Object object,
                                      ServerResponse serverResponse){
        requestManger.postRequest(url, object, new ServerResponse() {
            @Override
            public void onSucess(JSONObject response) {
                if(serverResponse !=null)
                    serverResponse.onSucess(response);
            }

            @Override
            public void onFailed(JSONObject response) {
                if(serverResponse !=null)
                    serverResponse.onFailed(response);
            }

            @Override
            public void onNoInternetConnection(String message) {
                if(serverResponse !=null)
                    serverResponse.onNoInternetConnection(message);
            }

            @Override
            public void onAuth() {
                if(serverResponse !=null)
                    serverResponse.onAuth();
            }

            @Override
            public void onConcurentUser() {
                if(serverResponse !=null)
                    serverResponse.onConcurentUser();
            }

            @Override
            public void onDownLoadFile(ResponseBody response) {

            }
        });
    }


    /**
     * Sends one local file as a multipart upload through uploadReqest. The part is named "audio",
     * labelled audio/mp3, and carries only the file's own name. For example, a file at
     * cache/rec/take2.mp3 goes up with filename "take2.mp3", and the directories are not sent.
     * Failures reach the caller as onFailed(null).
     */
    public void uploadFile (String url , File file,  ServerResponse serverResponse){
        // The media type is always audio/mp3, whatever the file's real format. RequestBody.create
        // with a File reads the file only when the request is written, so the file must still
        // exist and be readable at that moment, not just when this method is called.
        RequestBody requestBody = RequestBody.create(MediaType.parse("audio/mp3"),file);
        MultipartBody.Part part = MultipartBody.Part.createFormData("audio",file.getName(),requestBody);
        requestManger.uploadReqest(url, part, new ServerResponse() {
            @Override
            public void onSucess(JSONObject response) {
                if(serverResponse !=null)
                    serverResponse.onSucess(response);
            }

            @Override
            public void onFailed(JSONObject response) {
                if(serverResponse !=null)
                    serverResponse.onFailed(null);
            }

            @Override
            public void onNoInternetConnection(String message) {
                if(serverResponse !=null)
                    serverResponse.onNoInternetConnection(message);
            }

            @Override
            public void onAuth() {
                if(serverResponse !=null)
                    serverResponse.onAuth();
            }

            @Override
            public void onDownLoadFile(ResponseBody response) {

            }

            @Override
            public void onConcurentUser() {
                if(serverResponse !=null)
                    serverResponse.onConcurentUser();
            }
        });
    }


    /**
     * Sends a part built by the caller, so its name, file name and media type are all chosen
     * outside this class. Only success is passed on. Failure, no-connection, authorization and
     * concurrent-user outcomes end in the empty handlers below, so the caller hears nothing unless
     * the upload succeeds.
     */
    public void uploadImg (String url , MultipartBody.Part part, ServerResponse serverResponse){


        requestManger.uploadReqest(url, part, new ServerResponse() {
            @Override
            public void onSucess(JSONObject response) {
                if(serverResponse !=null)
                    serverResponse.onSucess(response);
            }

            // Empty: failure and the handlers after it give the caller no callback for this
            // upload.
            @Override
            public void onFailed(JSONObject response) {

            }

            @Override
            public void onNoInternetConnection(String message) {

            }

            @Override
            public void onAuth() {

            }

            @Override
            public void onDownLoadFile(ResponseBody response) {

            }

            @Override
            public void onConcurentUser() {

            }
        });
    }

    /**
     * Calls downLoadRequest, whose result comes back through onDownLoadFile as a raw ResponseBody,
     * not through onSucess. A JSON success is ignored. Failure is reported as null and
     * no-connection is passed on, while authorization and concurrent-user outcomes are not.
     */
    public void downloadImage (String url , ServerResponse serverResponse){
        requestManger.downLoadRequest(url, new ServerResponse() {
            // Empty: the download result is expected on onDownLoadFile below, so a JSON success
            // here does not reach the caller.
            @Override
            public void onSucess(JSONObject response) {

            }

            @Override
            public void onFailed(JSONObject response) {
                if(serverResponse !=null)
                    serverResponse.onFailed(null);
            }

            @Override
            public void onNoInternetConnection(String message) {
                if(serverResponse !=null)
                    serverResponse.onNoInternetConnection(message);
            }

            @Override
            public void onAuth() {

            }

            // The ResponseBody goes to the caller as is. OkHttp bodies are read once and must be
            // closed, so the caller's onDownLoadFile owns that.
            @Override
            public void onDownLoadFile(ResponseBody response) {
                if(serverResponse !=null)
                    serverResponse.onDownLoadFile(response);
            }

            @Override
            public void onConcurentUser() {

            }
        });
    }
    /**
     * Same as downloadImage except that a no-connection outcome is also dropped. When
     * RequestManger reports no connection, the caller gets no callback at all from this method.
     */
    public void downloadAudioFile (String url , ServerResponse serverResponse){
        requestManger.downLoadRequest(url, new ServerResponse() {
            @Override
            public void onSucess(JSONObject response) {

            }

            @Override
            public void onFailed(JSONObject response) {
                if(serverResponse !=null)
                    serverResponse.onFailed(null);
            }

            // Empty: unlike downloadImage, the no-connection message is not passed on.
            @Override
            public void onNoInternetConnection(String message) {

            }

            @Override
            public void onAuth() {

            }

            // The raw audio body is handed to the caller, who must read it once and close it.
            @Override
            public void onDownLoadFile(ResponseBody response) {
                if(serverResponse !=null)
                    serverResponse.onDownLoadFile(response);
            }

            @Override
            public void onConcurentUser() {

            }
        });
    }

    /**
     * Posts the caller's object and passes on every outcome unchanged.
     */
    public void getAges (String url , Object object,
                         ServerResponse serverResponse){
        requestManger.postRequest(url, object, new ServerResponse() {
            @Override
            public void onSucess(JSONObject response) {
                if(serverResponse !=null)
                    serverResponse.onSucess(response);
            }

            @Override
            public void onFailed(JSONObject response) {
                if(serverResponse !=null)
                    serverResponse.onFailed(response);
            }

            @Override
            public void onNoInternetConnection(String message) {
                if(serverResponse !=null)
                    serverResponse.onNoInternetConnection(message);
            }

            @Override
            public void onAuth() {
                if(serverResponse !=null)
                    serverResponse.onAuth();
            }

            @Override
            public void onConcurentUser() {
                if(serverResponse !=null)
                    serverResponse.onConcurentUser();
            }

            @Override
            public void onDownLoadFile(ResponseBody response) {

            }
        });
    }

    /**
     * Same forwarding as updateIndividualOrderInfo, failure JSON included.
     */
    public void getTitlesHasRecording(String url , Object object, ServerResponse serverResponse){
        requestManger.postRequest(url, object, new ServerResponse() {
            @Override
            public void onSucess(JSONObject response) {
                if(serverResponse !=null)
                    serverResponse.onSucess(response);
            }

            @Override
            public void onFailed(JSONObject response) {
                if(serverResponse !=null)
                    serverResponse.onFailed(response);
            }

            @Override
            public void onNoInternetConnection(String message) {
                if(serverResponse !=null)
                    serverResponse.onNoInternetConnection(message);
            }

            @Override
            public void onAuth() {
                if(serverResponse !=null)
                    serverResponse.onAuth();
            }

            @Override
            public void onConcurentUser() {
                if(serverResponse !=null)
                    serverResponse.onConcurentUser();
            }

            @Override
            public void onDownLoadFile(ResponseBody response) {

            }
        });
    }

    /**
     * Same forwarding as getHasReflection; the two differ only in name.
     */
    public void getHasReflectionText(String url , Object object, ServerResponse serverResponse){
        requestManger.postRequest(url, object, new ServerResponse() {
            @Override
            public void onSucess(JSONObject response) {
                if(serverResponse !=null)
                    serverResponse.onSucess(response);
            }

            @Override
            public void onFailed(JSONObject response) {
                if(serverResponse !=null)
                    serverResponse.onFailed(response);
            }

            @Override
            public void onNoInternetConnection(String message) {
                if(serverResponse !=null)
                    serverResponse.onNoInternetConnection(message);
            }

            @Override
            public void onAuth() {
                if(serverResponse !=null)
                    serverResponse.onAuth();
            }

            @Override
            public void onConcurentUser() {
                if(serverResponse !=null)
                    serverResponse.onConcurentUser();
            }

            @Override
            public void onDownLoadFile(ResponseBody response) {

            }
        });
    }

    /**
     * Passes on all five outcomes unchanged.
     */
    public void getAssessmentDetailse(String url , Object object, ServerResponse serverResponse){
        requestManger.postRequest(url, object, new ServerResponse() {
            @Override
            public void onSucess(JSONObject response) {
                if(serverResponse !=null)
                    serverResponse.onSucess(response);
            }

            @Override
            public void onFailed(JSONObject response) {
                if(serverResponse !=null)
                    serverResponse.onFailed(response);
            }

            @Override
            public void onNoInternetConnection(String message) {
                if(serverResponse !=null)
                    serverResponse.onNoInternetConnection(message);
            }

            @Override
            public void onAuth() {
                if(serverResponse !=null)
                    serverResponse.onAuth();
            }

            @Override
            public void onConcurentUser() {
                if(serverResponse !=null)
                    serverResponse.onConcurentUser();
            }

            @Override
            public void onDownLoadFile(ResponseBody response) {

            }
        });
    }

    /**
     * Posts the caller's object and passes on every outcome. Any decision about an update is made
     * by the caller from the success JSON, not in this method.
     */
    public void checkIfThereUpdate(String url , Object object, ServerResponse serverResponse){
        requestManger.postRequest(url, object, new ServerResponse() {
            @Override
            public void onSucess(JSONObject response) {
                if(serverResponse !=null)
                    serverResponse.onSucess(response);
            }

            @Override
            public void onFailed(JSONObject response) {
                if(serverResponse !=null)
                    serverResponse.onFailed(response);
            }

            @Override
            public void onNoInternetConnection(String message) {
                if(serverResponse !=null)
                    serverResponse.onNoInternetConnection(message);
            }

            @Override
            public void onAuth() {
                if(serverResponse !=null)
                    serverResponse.onAuth();
            }

            @Override
            public void onConcurentUser() {
                if(serverResponse !=null)
                    serverResponse.onConcurentUser();
            }

            @Override
            public void onDownLoadFile(ResponseBody response) {

            }
        });
    }


    /**
     * Same forwarding as updateIndividualOrderInfo.
     */
    public void getNotifications (String url , Object object, ServerResponse serverResponse){
        requestManger.postRequest(url, object, new ServerResponse() {
            @Override
            public void onSucess(JSONObject response) {
                if(serverResponse !=null)
                    serverResponse.onSucess(response);
            }

            @Override
            public void onFailed(JSONObject response) {
                if(serverResponse !=null)
                    serverResponse.onFailed(response);
            }

            @Override
            public void onNoInternetConnection(String message) {
                if(serverResponse !=null)
                    serverResponse.onNoInternetConnection(message);
            }

            @Override
            public void onAuth() {
                if(serverResponse !=null)
                    serverResponse.onAuth();
            }

            @Override
            public void onConcurentUser() {
                if(serverResponse !=null)
                    serverResponse.onConcurentUser();
            }

            @Override
            public void onDownLoadFile(ResponseBody response) {

            }
        });
    }

    /**
     * Passes on every outcome unchanged, failure with its JSON.
     */
    public void joinCompetition(String url , Object object, ServerResponse serverResponse){
        requestManger.postRequest(url, object, new ServerResponse() {
            @Override
            public void onSucess(JSONObject response) {
                if(serverResponse !=null)
                    serverResponse.onSucess(response);
            }

            @Override
            public void onFailed(JSONObject response) {
                if(serverResponse !=null)
                    serverResponse.onFailed(response);
            }

            @Override
            public void onNoInternetConnection(String message) {
                if(serverResponse !=null)
                    serverResponse.onNoInternetConnection(message);
            }

            @Override
            public void onAuth() {
                if(serverResponse !=null)
                    serverResponse.onAuth();
            }

            @Override
            public void onConcurentUser() {
                if(serverResponse !=null)
                    serverResponse.onConcurentUser();
            }

            @Override
            public void onDownLoadFile(ResponseBody response) {

            }
        });
    }


    /**
     * Posts the caller's object and passes on all outcomes.
     */
    public void getAllTimeLeaders (String url , Object object, ServerResponse serverResponse){
        requestManger.postRequest(url, object, new ServerResponse() {
            @Override
            public void onSucess(JSONObject response) {
                if(serverResponse !=null)
                    serverResponse.onSucess(response);
            }

            @Override
            public void onFailed(JSONObject response) {
                if(serverResponse !=null)
                    serverResponse.onFailed(response);
            }

            @Override
            public void onNoInternetConnection(String message) {
                if(serverResponse !=null)
                    serverResponse.onNoInternetConnection(message);
            }

            @Override
            public void onAuth() {
                if(serverResponse !=null)
                    serverResponse.onAuth();
            }

            @Override
            public void onConcurentUser() {
                if(serverResponse !=null)
                    serverResponse.onConcurentUser();
            }

            @Override
            public void onDownLoadFile(ResponseBody response) {

            }
        });
    }


    /**
     * Same forwarding as updateIndividualOrderInfo. The id being asked about travels only inside
     * the caller's object.
     */
    public void getStudentsByCompetitionID (String url , Object object, ServerResponse serverResponse){
        requestManger.postRequest(url, object, new ServerResponse() {
            @Override
            public void onSucess(JSONObject response) {
                if(serverResponse !=null)
                    serverResponse.onSucess(response);
            }

            @Override
            public void onFailed(JSONObject response) {
                if(serverResponse !=null)
                    serverResponse.onFailed(response);
            }

            @Override
            public void onNoInternetConnection(String message) {
                if(serverResponse !=null)
                    serverResponse.onNoInternetConnection(message);
            }

            @Override
            public void onAuth() {
                if(serverResponse !=null)
                    serverResponse.onAuth();
            }

            @Override
            public void onConcurentUser() {
                if(serverResponse !=null)
                    serverResponse.onConcurentUser();
            }

            @Override
            public void onDownLoadFile(ResponseBody response) {

            }
        });
    }


    /**
     * Passes on every outcome unchanged. No caching is done here, so each call sends a new
     * request.
     */
    public void getRealTimeStatistics (String url , Object object, ServerResponse serverResponse){
        requestManger.postRequest(url, object, new ServerResponse() {
            @Override
            public void onSucess(JSONObject response) {
                if(serverResponse !=null)
                    serverResponse.onSucess(response);
            }

            @Override
            public void onFailed(JSONObject response) {
                if(serverResponse !=null)
                    serverResponse.onFailed(response);
            }

            @Override
            public void onNoInternetConnection(String message) {
                if(serverResponse !=null)
                    serverResponse.onNoInternetConnection(message);
            }

            @Override
            public void onAuth() {
                if(serverResponse !=null)
                    serverResponse.onAuth();
            }

            @Override
            public void onConcurentUser() {
                if(serverResponse !=null)
                    serverResponse.onConcurentUser();
            }

            @Override
            public void onDownLoadFile(ResponseBody response) {

            }
        });
    }

    /**
     * Same forwarding as updateIndividualOrderInfo, failure JSON included.
     */
    public void getStudentTitlesReport (String url , Object object, ServerResponse serverResponse){
        requestManger.postRequest(url, object, new ServerResponse() {
            @Override
            public void onSucess(JSONObject response) {
                if(serverResponse !=null)
                    serverResponse.onSucess(response);
            }

            @Override
            public void onFailed(JSONObject response) {
                if(serverResponse !=null)
                    serverResponse.onFailed(response);
            }

            @Override
            public void onNoInternetConnection(String message) {
                if(serverResponse !=null)
                    serverResponse.onNoInternetConnection(message);
            }

            @Override
            public void onAuth() {
                if(serverResponse !=null)
                    serverResponse.onAuth();
            }

            @Override
            public void onConcurentUser() {
                if(serverResponse !=null)
                    serverResponse.onConcurentUser();
            }

            @Override
            public void onDownLoadFile(ResponseBody response) {

            }
        });
    }


    /**
     * Posts the caller's object and passes on all five outcomes.
     */
    public void getUsageAnalytics (String url , Object object, ServerResponse serverResponse){
        requestManger.postRequest(url, object, new ServerResponse() {
            @Override
            public void onSucess(JSONObject response) {
                if(serverResponse !=null)
                    serverResponse.onSucess(response);
            }

            @Override
            public void onFailed(JSONObject response) {
                if(serverResponse !=null)
                    serverResponse.onFailed(response);
            }

            @Override
            public void onNoInternetConnection(String message) {
                if(serverResponse !=null)
                    serverResponse.onNoInternetConnection(message);
            }

            @Override
            public void onAuth() {
                if(serverResponse !=null)
                    serverResponse.onAuth();
            }

            @Override
            public void onConcurentUser() {
                if(serverResponse !=null)
                    serverResponse.onConcurentUser();
            }

            @Override
            public void onDownLoadFile(ResponseBody response) {

            }
        });
    }

    /**
     * Passes on every outcome unchanged. The caller can use failure JSON to tell a rejected save
     * from a missing connection, which arrives on onNoInternetConnection instead.
     */
    public void saveReflection(String url , Object object, ServerResponse serverResponse){
        requestManger.postRequest(url, object, new ServerResponse() {
            @Override
            public void onSucess(JSONObject response) {
                if(serverResponse !=null)
                    serverResponse.onSucess(response);
            }

            @Override
            public void onFailed(JSONObject response) {
                if(serverResponse !=null)
                    serverResponse.onFailed(response);
            }

            @Override
            public void onNoInternetConnection(String message) {
                if(serverResponse !=null)
                    serverResponse.onNoInternetConnection(message);
            }

            @Override
            public void onAuth() {
                if(serverResponse !=null)
                    serverResponse.onAuth();
            }

            @Override
            public void onConcurentUser() {
                if(serverResponse !=null)
                    serverResponse.onConcurentUser();
            }

            @Override
            public void onDownLoadFile(ResponseBody response) {

            }
        });
    }


    /**
     * Same forwarding as getHasReflectionText.
     */
    public void getHasReflection(String url , Object object, ServerResponse serverResponse){
        requestManger.postRequest(url, object, new ServerResponse() {
            @Override
            public void onSucess(JSONObject response) {
                if(serverResponse !=null)
                    serverResponse.onSucess(response);
            }

            @Override
            public void onFailed(JSONObject response) {
                if(serverResponse !=null)
                    serverResponse.onFailed(response);
            }

            @Override
            public void onNoInternetConnection(String message) {
                if(serverResponse !=null)
                    serverResponse.onNoInternetConnection(message);
            }

            @Override
            public void onAuth() {
                if(serverResponse !=null)
                    serverResponse.onAuth();
            }

            @Override
            public void onConcurentUser() {
                if(serverResponse !=null)
                    serverResponse.onConcurentUser();
            }

            @Override
            public void onDownLoadFile(ResponseBody response) {

            }
        });
    }

    /**
     * Same forwarding as getGamesByCategoryID; only the name differs.
     */
    public void getGamesByCategory(String url , Object object, ServerResponse serverResponse){
        requestManger.postRequest(url, object, new ServerResponse() {
            @Override
            public void onSucess(JSONObject response) {
                if(serverResponse !=null)
                    serverResponse.onSucess(response);
            }

            @Override
            public void onFailed(JSONObject response) {
                if(serverResponse !=null)
                    serverResponse.onFailed(response);
            }

            @Override
            public void onNoInternetConnection(String message) {
                if(serverResponse !=null)
                    serverResponse.onNoInternetConnection(message);
            }

            @Override
            public void onAuth() {
                if(serverResponse !=null)
                    serverResponse.onAuth();
            }

            @Override
            public void onConcurentUser() {
                if(serverResponse !=null)
                    serverResponse.onConcurentUser();
            }

            @Override
            public void onDownLoadFile(ResponseBody response) {

            }
        });
    }


    /**
     * Passes on every outcome unchanged. Any randomness comes from the server, since this method
     * only posts the caller's object.
     */
    public void getRandomWorksheets (String url , Object object, ServerResponse serverResponse){
        requestManger.postRequest(url, object, new ServerResponse() {
            @Override
            public void onSucess(JSONObject response) {
                if(serverResponse !=null)
                    serverResponse.onSucess(response);
            }

            @Override
            public void onFailed(JSONObject response) {
                if(serverResponse !=null)
                    serverResponse.onFailed(response);
            }

            @Override
            public void onNoInternetConnection(String message) {
                if(serverResponse !=null)
                    serverResponse.onNoInternetConnection(message);
            }

            @Override
            public void onAuth() {
                if(serverResponse !=null)
                    serverResponse.onAuth();
            }

            @Override
            public void onConcurentUser() {
                if(serverResponse !=null)
                    serverResponse.onConcurentUser();
            }

            @Override
            public void onDownLoadFile(ResponseBody response) {

            }
        });
    }


    /**
     * Same forwarding as updateIndividualOrderInfo.
     */
    public void checkStudentIndividualAvailabilityResult (String url , Object object, ServerResponse serverResponse){
        requestManger.postRequest(url, object, new ServerResponse() {
            @Override
            public void onSucess(JSONObject response) {
                if(serverResponse !=null)
                    serverResponse.onSucess(response);
            }

            @Override
            public void onFailed(JSONObject response) {
                if(serverResponse !=null)
                    serverResponse.onFailed(response);
            }

            @Override
            public void onNoInternetConnection(String message) {
                if(serverResponse !=null)
                    serverResponse.onNoInternetConnection(message);
            }

            @Override
            public void onAuth() {
                if(serverResponse !=null)
                    serverResponse.onAuth();
            }

            @Override
            public void onConcurentUser() {
                if(serverResponse !=null)
                    serverResponse.onConcurentUser();
            }

            @Override
            public void onDownLoadFile(ResponseBody response) {

            }
        });
    }


    /**
     * Passes on all outcomes, including authorization, to the caller's listener unchanged.
     */
    public void authAccount (String url , Object object, ServerResponse serverResponse){
        requestManger.postRequest(url, object, new ServerResponse() {
            @Override
            public void onSucess(JSONObject response) {
                if(serverResponse !=null)
                    serverResponse.onSucess(response);
            }

            @Override
            public void onFailed(JSONObject response) {
                if(serverResponse !=null)
                    serverResponse.onFailed(response);
            }

            @Override
            public void onNoInternetConnection(String message) {
                if(serverResponse !=null)
                    serverResponse.onNoInternetConnection(message);
            }

            @Override
            public void onAuth() {
                if(serverResponse !=null)
                    serverResponse.onAuth();
            }

            @Override
            public void onConcurentUser() {
                if(serverResponse !=null)
                    serverResponse.onConcurentUser();
            }

            @Override
            public void onDownLoadFile(ResponseBody response) {

            }
        });
    }




    /**
     * Same forwarding as authAccount. An authorization outcome reported by RequestManger reaches
     * the caller through onAuth like any other call.
     */
    public void auth(String url , Object object, ServerResponse serverResponse){
        requestManger.postRequest(url, object, new ServerResponse() {
            @Override
            public void onSucess(JSONObject response) {
                if(serverResponse !=null)
                    serverResponse.onSucess(response);
            }

            @Override
            public void onFailed(JSONObject response) {
                if(serverResponse !=null)
                    serverResponse.onFailed(response);
            }

            @Override
            public void onNoInternetConnection(String message) {
                if(serverResponse !=null)
                    serverResponse.onNoInternetConnection(message);
            }

            @Override
            public void onAuth() {
                if(serverResponse !=null)
                    serverResponse.onAuth();
            }

            @Override
            public void onConcurentUser() {
                if(serverResponse !=null)
                    serverResponse.onConcurentUser();
            }

            @Override
            public void onDownLoadFile(ResponseBody response) {

            }
        });
    }

    /**
     * Calls RequestManger.getRequest with only the url, so this method sends nothing besides the
     * url itself. All outcomes are passed on, failure with its JSON.
     */
    public void getUserInfo(String url, ServerResponse serverResponse) {
        requestManger.getRequest(url, new ServerResponse() {
            @Override
            public void onSucess(JSONObject response) {
                if(serverResponse !=null)
                    serverResponse.onSucess(response);
            }

            @Override
            public void onFailed(JSONObject response) {
                if(serverResponse !=null)
                    serverResponse.onFailed(response);
            }
            @Override
            public void onNoInternetConnection(String message) {
                if(serverResponse !=null)
                    serverResponse.onNoInternetConnection(message);
            }

            @Override
            public void onAuth() {
                if(serverResponse !=null)
                    serverResponse.onAuth();
            }

            @Override
            public void onConcurentUser() {
                if(serverResponse !=null)
                    serverResponse.onConcurentUser();
            }

            @Override
            public void onDownLoadFile(ResponseBody response) {

            }
        });
    }

    /**
     * Posts the caller's object and passes on every outcome unchanged.
     */
    public void getReadingLevels(String url,Object object ,ServerResponse serverResponse){
        requestManger.postRequest(url, object, new ServerResponse() {
            @Override
            public void onSucess(JSONObject response) {
                if(serverResponse !=null)
                    serverResponse.onSucess(response);
            }

            @Override
            public void onFailed(JSONObject response) {
                if(serverResponse !=null)
                    serverResponse.onFailed(response);
            }

            @Override
            public void onNoInternetConnection(String message) {
                if(serverResponse !=null)
                    serverResponse.onNoInternetConnection(message);
            }

            @Override
            public void onAuth() {
                if(serverResponse !=null)
                    serverResponse.onAuth();
            }

            @Override
            public void onConcurentUser() {
                if(serverResponse !=null)
                    serverResponse.onConcurentUser();
            }

            @Override
            public void onDownLoadFile(ResponseBody response) {

            }
        });


    }

    /**
     * Same forwarding as updateIndividualOrderInfo, failure JSON included.
     */
    public void getGrades(String url , Object object , ServerResponse serverResponse){
        requestManger.postRequest(url, object, new ServerResponse() {
            @Override
            public void onSucess(JSONObject response) {
                if(serverResponse !=null)
                    serverResponse.onSucess(response);
            }

            @Override
            public void onFailed(JSONObject response) {
                if(serverResponse !=null)
                    serverResponse.onFailed(response);
            }

            @Override
            public void onNoInternetConnection(String message) {
                if(serverResponse !=null)
                    serverResponse.onNoInternetConnection(message);
            }

            @Override
            public void onAuth() {
                if(serverResponse !=null)
                    serverResponse.onAuth();
            }

            @Override
            public void onConcurentUser() {
                if(serverResponse !=null)
                    serverResponse.onConcurentUser();
            }

            @Override
            public void onDownLoadFile(ResponseBody response) {

            }
        });


    }

    /**
     * Same forwarding as getTitlesBySubject; the two differ only in name.
     */
    public void getTitlesBySubjectID(String url,Object object,ServerResponse serverResponse){
        requestManger.postRequest(url, object, new ServerResponse() {
            @Override
            public void onSucess(JSONObject response) {
                if(serverResponse !=null)
                    serverResponse.onSucess(response);
            }

            @Override
            public void onFailed(JSONObject response) {
                if(serverResponse !=null)
                    serverResponse.onFailed(response);
            }

            @Override
            public void onNoInternetConnection(String message) {
                if(serverResponse !=null)
                    serverResponse.onNoInternetConnection(message);
            }

            @Override
            public void onAuth() {
                if(serverResponse !=null)
                    serverResponse.onAuth();
            }

            @Override
            public void onConcurentUser() {
                if(serverResponse !=null)
                    serverResponse.onConcurentUser();
            }

            @Override
            public void onDownLoadFile(ResponseBody response) {

            }
        });



    }
    /**
     * Passes on all five outcomes unchanged.
     */
    public void getTitles(String url,Object object,ServerResponse serverResponse){
        requestManger.postRequest(url, object, new ServerResponse() {
            @Override
            public void onSucess(JSONObject response) {
                if(serverResponse !=null)
                    serverResponse.onSucess(response);
            }

            @Override
            public void onFailed(JSONObject response) {
                if(serverResponse !=null)
                    serverResponse.onFailed(response);
            }

            @Override
            public void onNoInternetConnection(String message) {
                if(serverResponse !=null)
                    serverResponse.onNoInternetConnection(message);
            }

            @Override
            public void onAuth() {
                if(serverResponse !=null)
                    serverResponse.onAuth();
            }

            @Override
            public void onConcurentUser() {
                if(serverResponse !=null)
                    serverResponse.onConcurentUser();
            }

            @Override
            public void onDownLoadFile(ResponseBody response) {

            }
        });



    }

    /**
     * Posts the caller's object and passes on every outcome. With a null listener it only sends.
     */
    public void seenAssigment(String url,Object object,ServerResponse serverResponse){
        requestManger.postRequest(url, object, new ServerResponse() {
            @Override
            public void onSucess(JSONObject response) {
                if(serverResponse !=null)
                    serverResponse.onSucess(response);
            }

            @Override
            public void onFailed(JSONObject response) {
                if(serverResponse !=null)
                    serverResponse.onFailed(response);
            }

            @Override
            public void onNoInternetConnection(String message) {
                if(serverResponse !=null)
                    serverResponse.onNoInternetConnection(message);
            }

            @Override
            public void onAuth() {
                if(serverResponse !=null)
                    serverResponse.onAuth();
            }

            @Override
            public void onConcurentUser() {
                if(serverResponse !=null)
                    serverResponse.onConcurentUser();
            }

            @Override
            public void onDownLoadFile(ResponseBody response) {

            }
        });
    }

    /**
     * Same forwarding as updateIndividualOrderInfo.
     */
    public void getVideos(String url,Object object,ServerResponse serverResponse){
        requestManger.postRequest(url, object, new ServerResponse() {
            @Override
            public void onSucess(JSONObject response) {
                if(serverResponse !=null)
                    serverResponse.onSucess(response);
            }

            @Override
            public void onFailed(JSONObject response) {
                if(serverResponse !=null)
                    serverResponse.onFailed(response);
            }

            @Override
            public void onNoInternetConnection(String message) {
                if(serverResponse !=null)
                    serverResponse.onNoInternetConnection(message);
            }

            @Override
            public void onAuth() {
                if(serverResponse !=null)
                    serverResponse.onAuth();
            }

            @Override
            public void onConcurentUser() {
                if(serverResponse !=null)
                    serverResponse.onConcurentUser();
            }

            @Override
            public void onDownLoadFile(ResponseBody response) {

            }
        });
    }




    /**
     * Passes on every outcome unchanged, failure with its JSON.
     */
    public void getPypTitles(String url,Object object,ServerResponse serverResponse){
        requestManger.postRequest(url, object, new ServerResponse() {
            @Override
            public void onSucess(JSONObject response) {
                if(serverResponse !=null)
                    serverResponse.onSucess(response);
            }

            @Override
            public void onFailed(JSONObject response) {
                if(serverResponse !=null)
                    serverResponse.onFailed(response);
            }

            @Override
            public void onNoInternetConnection(String message) {
                if(serverResponse !=null)
                    serverResponse.onNoInternetConnection(message);
            }

            @Override
            public void onAuth() {
                if(serverResponse !=null)
                    serverResponse.onAuth();
            }

            @Override
            public void onConcurentUser() {
                if(serverResponse !=null)
                    serverResponse.onConcurentUser();
            }

            @Override
            public void onDownLoadFile(ResponseBody response) {

            }
        });
    }

    /**
     * Same forwarding as getTitlesBySubjectID.
     */
    public void getTitlesBySubject(String url,Object object,ServerResponse serverResponse){
        requestManger.postRequest(url, object, new ServerResponse() {
            @Override
            public void onSucess(JSONObject response) {
                if(serverResponse !=null)
                    serverResponse.onSucess(response);
            }

            @Override
            public void onFailed(JSONObject response) {
                if(serverResponse !=null)
                    serverResponse.onFailed(response);
            }

            @Override
            public void onNoInternetConnection(String message) {
                if(serverResponse !=null)
                    serverResponse.onNoInternetConnection(message);
            }

            @Override
            public void onAuth() {
                if(serverResponse !=null)
                    serverResponse.onAuth();
            }

            @Override
            public void onConcurentUser() {
                if(serverResponse !=null)
                    serverResponse.onConcurentUser();
            }

            @Override
            public void onDownLoadFile(ResponseBody response) {

            }
        });

    }

    /**
     * Posts the caller's object and passes on all outcomes. Any split of the success JSON into
     * groups is left to the caller.
     */
    public void getMostPopularAndRecentTitles (String url,Object object,ServerResponse serverResponse){
        requestManger.postRequest(url, object, new ServerResponse() {
            @Override
            public void onSucess(JSONObject response) {
                if(serverResponse !=null)
                    serverResponse.onSucess(response);
            }

            @Override
            public void onFailed(JSONObject response) {
                if(serverResponse !=null)
                    serverResponse.onFailed(response);
            }

            @Override
            public void onNoInternetConnection(String message) {
                if(serverResponse !=null)
                    serverResponse.onNoInternetConnection(message);
            }

            @Override
            public void onAuth() {
                if(serverResponse !=null)
                    serverResponse.onAuth();
            }

            @Override
            public void onConcurentUser() {
                if(serverResponse !=null)
                    serverResponse.onConcurentUser();
            }

            @Override
            public void onDownLoadFile(ResponseBody response) {

            }
        });
    }


    /**
     * Same forwarding as updateIndividualOrderInfo.
     */
    public void getSubjectsForLibrary(String url,Object object,ServerResponse serverResponse){
        requestManger.postRequest(url, object, new ServerResponse() {
            @Override
            public void onSucess(JSONObject response) {
                if(serverResponse !=null)
                    serverResponse.onSucess(response);
            }

            @Override
            public void onFailed(JSONObject response) {
                if(serverResponse !=null)
                    serverResponse.onFailed(response);
            }

            @Override
            public void onNoInternetConnection(String message) {
                if(serverResponse !=null)
                    serverResponse.onNoInternetConnection(message);
            }

            @Override
            public void onAuth() {
                if(serverResponse !=null)
                    serverResponse.onAuth();
            }

            @Override
            public void onConcurentUser() {
                if(serverResponse !=null)
                    serverResponse.onConcurentUser();
            }

            @Override
            public void onDownLoadFile(ResponseBody response) {

            }
        });
    }


    /**
     * Passes on every outcome unchanged, so failure JSON is available to the caller.
     */
    public void checkTransactions(String url,Object object,ServerResponse serverResponse){
        requestManger.postRequest(url, object, new ServerResponse() {
            @Override
            public void onSucess(JSONObject response) {
                if(serverResponse !=null)
                    serverResponse.onSucess(response);
            }

            @Override
            public void onFailed(JSONObject response) {
                if(serverResponse !=null)
                    serverResponse.onFailed(response);
            }

            @Override
            public void onNoInternetConnection(String message) {
                if(serverResponse !=null)
                    serverResponse.onNoInternetConnection(message);
            }

            @Override
            public void onAuth() {
                if(serverResponse !=null)
                    serverResponse.onAuth();
            }

            @Override
            public void onConcurentUser() {
                if(serverResponse !=null)
                    serverResponse.onConcurentUser();
            }

            @Override
            public void onDownLoadFile(ResponseBody response) {

            }
        });
    }


    /**
     * Same forwarding as verifyReceipt. Both post the caller's object and pass on every outcome
     * unchanged.
     */
    public void verifyRecept(String url,Object object,ServerResponse serverResponse){
        requestManger.postRequest(url, object, new ServerResponse() {
            @Override
            public void onSucess(JSONObject response) {
                if(serverResponse !=null)
                    serverResponse.onSucess(response);
            }

            @Override
            public void onFailed(JSONObject response) {
                if(serverResponse !=null)
                    serverResponse.onFailed(response);
            }

            @Override
            public void onNoInternetConnection(String message) {
                if(serverResponse !=null)
                    serverResponse.onNoInternetConnection(message);
            }

            @Override
            public void onAuth() {
                if(serverResponse !=null)
                    serverResponse.onAuth();
            }

            @Override
            public void onConcurentUser() {
                if(serverResponse !=null)
                    serverResponse.onConcurentUser();
            }

            @Override
            public void onDownLoadFile(ResponseBody response) {

            }
        });



    }




}
