/*
 * Shows the main layout and lays a separately inflated test layout over the whole screen as its
 * own window, added through the WindowManager. onCreate inflates the overlay into the view field
 * and then calls addHighlightViewOnWM; onDestroy removes the same view, so the field is the state
 * shared by the add and remove steps.
 */
package com.braneria.nahlawanahilarabicreader.ui.activites.login;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.braneria.nahlawanahilarabicreader.R;
import com.braneria.nahlawanahilarabicreader.utilities.Util;

public class TestActivity extends AppCompatActivity {

    RelativeLayout view;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With a null parent the root's layout attributes from the XML are not applied; the
        // WindowManager params set below decide the size and position instead.
        view= (RelativeLayout) inflater.inflate(R.layout.test, null);
        addHighlightViewOnWM();
    }


    public void addHighlightViewOnWM() {
        try {
            WindowManager manager = ((WindowManager) getSystemService(Context.WINDOW_SERVICE));

            // FLAG_NOT_TOUCH_MODAL lets touches outside the view's bounds reach the window behind
            // it, FLAG_NOT_FOCUSABLE keeps key input with the activity, and RGBA_8888 allows
            // translucent pixels.
            WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.TYPE_APPLICATION,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                            | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    PixelFormat.RGBA_8888);
            params.gravity = Gravity.TOP | Gravity.LEFT;
            params.x = 0;
            params.y = 0;
            // The origin is 0,0 at the top-left, so these sizes make the overlay cover the full
            // screen.
            params.width = Util.getScreenWidth();
            params.height = Util.getScreenHeight();
            // Any exception from building the params or adding the view is caught and logged. The
            // activity then runs without the overlay.
            manager.addView(view, params);


        } catch (Exception e) {
            Log.e("TestActivity", "Unable to add highlight view", e);
        }
    }

    @Override
    protected void onDestroy() {
        // A parent exists only while the view is attached, so nothing is removed when adding
        // failed. removeViewImmediate detaches it at once, before the activity's window is torn
        // down.
        if (view != null && view.getParent() != null) {
            WindowManager manager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            manager.removeViewImmediate(view);
        }
        super.onDestroy();
    }

}
