package com.braneria.nahlawanahilarabicreader;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.ViewModelProvider;

import com.braneria.nahlawanahilarabicreader.listener.ServerResponse;
import com.braneria.nahlawanahilarabicreader.model.AuthenticateAccountRequest;
import com.braneria.nahlawanahilarabicreader.model.Student;
import com.braneria.nahlawanahilarabicreader.utilities.Constants;
import com.braneria.nahlawanahilarabicreader.utilities.Registry;
import com.google.firebase.provider.FirebaseInitProvider;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * The application under Robolectric (it uses Test + the manifest's application name): starts a fresh stand-in server
 * on loopback, points the app's server setting at it, and creates Firebase's init provider as Android would, then
 * runs MyApp's own onCreate. Sounds play as on a device (Robolectric's media player needs to be told their length).
 */
public class TestMyApp extends MyApp {
    public static StubServer server;

    @Override
    public void onCreate() {
        if (server != null) server.stop();
        server = StubServer.start(0);
        System.setProperty("app.server.url", server.baseUrl());
        // frames (and so endless animations) advance with the clock, as on a device, not at every idle
        ShadowChoreographer.setPaused(true);
        // the host plays every sound it is given (one second long)
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        Robolectric.setupContentProvider(FirebaseInitProvider.class, getPackageName() + ".firebaseinitprovider");
        // a fresh process: no student of an earlier test, and the view models' factory takes this Application
        student = new Student();
        try {
            Field factory = ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sInstance");
            factory.setAccessible(true);
            factory.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }

    /** Runs the main looper a frame at a time (and lets the IO threads answer) until the condition holds, for at most thirty seconds. */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("condition not met in 30 s");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * A stored login, as the login screen leaves it with remember me: logs in on the stand-in server through the app's
     * own ServerManger and stores the token, user name and picture id.
     */
    public static void signIn(String userName, int pictureId) {
        // as behind the splash, the start's update check has answered (the screens read its addresses)
        await(() -> checkMobileAppUpdateStatusResponse.getData() != null);
        AuthenticateAccountRequest request = new AuthenticateAccountRequest();
        request.setUsername(userName);
        request.setPassword(pictureId + "");
        JSONObject[] reply = new JSONObject[1];
        serverManger.authAccount("api/MobileAppApi/AuthenticateAccount", request, new ServerResponse() {
            @Override public void onSucess(JSONObject jsonObject) { reply[0] = jsonObject; }
            @Override public void onFailed(JSONObject jsonObjec) { }
            @Override public void onAuth() { }
            @Override public void onDownLoadFile(ResponseBody responseBody) { }
            @Override public void onNoInternetConnection(String message) { }
            @Override public void onConcurentUser() { }
        });
        await(() -> reply[0] != null);
        MyApp app = getInstance();
        Registry.setValue(app, Constants.TOKEN, parserManger.authenticateAccount(reply[0]).getToken());
        Registry.setValue(app, Constants.USER_NAME, userName);
        Registry.setValue(app, Constants.USER_PASSWORD, pictureId + "");
        Registry.setValue(app, Constants.IS_LOGIN, true);
        Registry.setValue(app, Constants.REMMBERME, true);
    }
}
