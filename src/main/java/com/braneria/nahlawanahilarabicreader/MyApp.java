/*
 * Starts the process-wide services and holds static state that every activity reads and writes.
 * onCreate first builds the shared server and parser managers and an empty update-status response,
 * and only then fires the asynchronous update check whose callback needs them. A successful reply
 * replaces the stored response and fills in default URLs, which BaseActivity later reads to decide
 * on an update dialog. getStudent hands out the shared Student and starts a user-info request when
 * that field has been set to null. Image loading and the analytics and crash-reporting SDKs are
 * also configured here.
 */
package com.braneria.nahlawanahilarabicreader;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.braneria.nahlawanahilarabicreader.listener.ServerResponse;
import com.braneria.nahlawanahilarabicreader.mangers.ParserManger;
import com.braneria.nahlawanahilarabicreader.mangers.ServerManger;
import com.braneria.nahlawanahilarabicreader.model.CheckActivites;
import com.braneria.nahlawanahilarabicreader.model.CheckMobileAppUpdateStatusRequest;
import com.braneria.nahlawanahilarabicreader.model.CheckMobileAppUpdateStatusResponse;
import com.braneria.nahlawanahilarabicreader.model.CreateTrialObj;
import com.braneria.nahlawanahilarabicreader.model.DataObject;
import com.braneria.nahlawanahilarabicreader.model.GetTitleActivitiesResponse;
import com.braneria.nahlawanahilarabicreader.model.GetUserInfoResponce;
import com.braneria.nahlawanahilarabicreader.model.ParentInfoObj;
import com.braneria.nahlawanahilarabicreader.model.Plan;
import com.braneria.nahlawanahilarabicreader.model.Student;
import com.braneria.nahlawanahilarabicreader.model.Title;
import com.braneria.nahlawanahilarabicreader.utilities.Apis;
import com.braneria.nahlawanahilarabicreader.utilities.Constants;
import com.facebook.FacebookSdk;
import com.facebook.LoggingBehavior;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.ResponseBody;

import org.json.JSONObject;

public class MyApp extends MultiDexApplication {
    /**
     * Set in onCreate and returned by getInstance; it stays null until the application object has
     * been created.
     */
    private static MyApp mInstance;
    public static   CheckActivites checkActivites;
    static ParserManger parserManger;
    static ServerManger serverManger;
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Starts as an empty Student, so getStudent only fetches again after something sets this field
     * to null.
     */
    public static   Student student = new Student();
    /**
     * Filled in onCreate with a TreeMap, so iteration visits the integer keys in ascending order.
     */
    public static Map<Integer, List<Plan>> plans ;
    /**
     * Holds an empty response until the server answers, so readers can call getData() before any
     * reply arrives.
     */
    public static   CheckMobileAppUpdateStatusResponse checkMobileAppUpdateStatusResponse;
    public static  CreateTrialObj trialObj = new CreateTrialObj();
    public static   Bitmap userImageBitmap = null;
    public static  boolean isFinishTaks = false;
    public static  boolean isAssigmentMode = false;
    public static  boolean isDrawerShow = false;
    /**
     * Read and written by BaseActivity: it stays false while a mandatory update is pending, so
     * every new activity shows the dialog again.
     */
    public static   boolean isCheckedForUpdate = false;
    public static  boolean isAvilableCompetition = false;
    public static  boolean  shouldGoToReader = false;
   public static ParentInfoObj parentInfoObj = new ParentInfoObj();
    public static int numOfJoinComp =0;
    public static final String TAG = MyApp.class.getSimpleName();
    public static boolean isIncorrectAnswer = false;
    public static String STATIC_URL = "https://nahlawanahil.com/";
    public static   Title title = new Title();
    public static  String appCurrency = "";
    public static      boolean IsTitleInStudentReadingLevel = false;
    public static boolean isHuwawiBuild = false;
    public static DataObject dataObject = new DataObject();


    //Get Student Info:
    public static  Student getStudent() {
        // The new Student is returned at once, while getStudentInfo fills the field
        // asynchronously, so this call never waits for the server.
        if (student == null ) {
            student = new Student();
            getStudentInfo();
        }

        return student;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        MultiDex.install(this);
        mInstance = this;
        // Obtain the FirebaseAnalytics instance.

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        serverManger = new ServerManger(this);


        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);
        // Created before checkIfThereUpdate so BaseActivity finds a non-null object even if no
        // reply has arrived yet.
        checkMobileAppUpdateStatusResponse = new CheckMobileAppUpdateStatusResponse();
        checkActivites = new CheckActivites();
        parserManger = new ParserManger(this);
        plans = new TreeMap<>();
        // Runs after serverManger and parserManger are assigned, because the request and its
        // callback use both.
        checkIfThereUpdate();
        initImageLoader(mInstance);
        FacebookSdk.sdkInitialize(getApplicationContext());
        FacebookSdk.setAutoInitEnabled(true);
        AppEventsLogger.activateApp (this);
        FacebookSdk.setIsDebugEnabled(true);
        FacebookSdk.addLoggingBehavior(LoggingBehavior.APP_EVENTS);
    }







    /**
     * Depends on serverManger from onCreate; any exception thrown while sending the request is
     * caught and printed, so nothing is fetched.
     */
    public static void getStudentInfo() {
        try {
            serverManger.getUserInfo(Apis.GET_USER_INFO, new ServerResponse() {
                @Override
                public void onNoInternetConnection(String url) {

                }

                @Override
                public void onSucess(JSONObject json) {
                    GetUserInfoResponce info = parserManger.getUserInfo(json);
                    // The shared student is replaced only when the status matches
                    // Constants.SUCCESS and the returned student is non-null and active; otherwise
                    // the current object stays.
                    if (info.getStatus().getID() == Constants.SUCCESS) {
                        if (info.getStudent() != null && info.getStudent().isActive()) {
                            student = info.getStudent();

                            student = info.getStudent();

                            student = info.getStudent();




                        }
                    }
                }

                @Override
                public void onAuth() {

                }

                @Override
                public void onFailed(JSONObject json) {

                }

                @Override
                public void onDownLoadFile(ResponseBody fileBody) {

                }

                @Override
                public void onConcurentUser() {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Must run before ImageLoader is used to display images, since the library needs init first.
     */
    public static void initImageLoader(Context context) {
        ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(
                context);
        config.threadPriority(3);
        // Keeps one decoded size per image in the memory cache, so a new size replaces the older
        // one rather than adding to it.
        config.denyCacheImageMultipleSizesInMemory();
        config.diskCacheFileNameGenerator(new Md5FileNameGenerator());
        // 50 × 1024 × 1024 = 52,428,800 bytes of disk cache, with file names taken from the MD5
        // hash of each image URI.
        config.diskCacheSize(50 * 1024 * 1024); // 50 MiB
        // LIFO makes the most recently queued images load first, for example those on the screen
        // now shown.
        config.tasksProcessingOrder(QueueProcessingType.LIFO);
        config.writeDebugLogs();
        ImageLoader.getInstance().init(config.build());
    }

    public static synchronized MyApp getInstance() {
        return mInstance;

    }


    /**
     * Sends the device type and the installed versionName; if the package lookup throws, the catch
     * prints it and no request is made.
     */
    public void checkIfThereUpdate() {
        try {
            CheckMobileAppUpdateStatusRequest request = new CheckMobileAppUpdateStatusRequest();
            request.setDeviceType(Constants.ANDROID_DEVICE);
            request.setCurrentVersion(getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
            serverManger.checkIfThereUpdate(Apis.CHECK_MOBILE_STATUS, request, new ServerResponse() {
                @Override
                public void onNoInternetConnection(String url) {

                }

                @Override
                public void onSucess(JSONObject json) {

                    int status = parserManger.checkMobileAppUpdateStatusResponse(json).getStatus().getRowID();
                    // A RowID of 0 is the only case that stores the parsed response and applies
                    // URL defaults; any other status keeps the previous response.
                    if (status == 0) {
                        checkMobileAppUpdateStatusResponse =  parserManger.checkMobileAppUpdateStatusResponse(json);
                        MyApp.changeUrls();
                    }
                }

                @Override
                public void onAuth() {

                }

                @Override
                public void onFailed(JSONObject json) {

                }

                @Override
                public void onDownLoadFile(ResponseBody fileBody) {

                }

                @Override
                public void onConcurentUser() {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * Assumes getData() is non-null; it replaces a missing base or static URL with the site root,
     * so later readers get a usable value.
     */
    public static void changeUrls() {
        if (checkMobileAppUpdateStatusResponse.getData().getBaseUrl() == null)
            checkMobileAppUpdateStatusResponse.getData().setBaseUrl("https://nahlawanahil.com/");

        if (checkMobileAppUpdateStatusResponse.getData().getStaticUrl() == null)
            checkMobileAppUpdateStatusResponse.getData().setStaticUrl("https://nahlawanahil.com/");


    }

   /**
    * Shared, starts empty and is reachable from any screen.
    */
   public static   GetTitleActivitiesResponse getTitleActivitiesResponse = new GetTitleActivitiesResponse();

}
