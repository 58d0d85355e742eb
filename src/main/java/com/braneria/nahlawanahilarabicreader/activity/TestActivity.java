/*
 * Shows the main layout, then inflates a second layout and adds it as a full-screen application
 * window above the activity through the WindowManager. The inflated view is kept in a field so
 * that onDestroy can remove the window again. A failure to add the window is logged and does not
 * stop the activity.
 */
package com.braneria.nahlawanahilarabicreader.activity;

import android.content.Context;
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
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        // A null parent means the inflated view gets no layout params from the layout; the
        // WindowManager params built below set its size and position.
        view = (RelativeLayout) inflater.inflate(R.layout.test, null);
        addHighlightViewOnWM();
    }
    public void addHighlightViewOnWM(){
        try{
            WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.TYPE_APPLICATION,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, 1);

            // Top-left gravity with x and y at 0 puts the window's corner at the screen's corner,
            // and the width and height make it cover the screen.
            params.gravity = Gravity.TOP | Gravity.LEFT;
            params.x = 0;
            params.y = 0;

            params.width = Util.getScreenWidth();
            params.height = Util.getScreenHeight();
            windowManager.addView(view, params);
        }
        catch (Exception e){
            Log.e("TestActivity", "Unable to add highlight view", e);
        }
    }

    @Override
    protected void onDestroy() {
        // getParent() is non-null only after addView succeeded, so nothing is removed if adding
        // failed. Removal runs before super.onDestroy so the window is not left attached after the
        // activity goes.
        if (view != null && view.getParent() != null) {
            WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            windowManager.removeViewImmediate(view);
        }
        super.onDestroy();
    }
}
