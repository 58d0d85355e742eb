/*
 * Shows one page image, loaded by Picasso from mPageID and scaled to the display size, under a
 * DrawingView inside a ZoomView, so the user can draw, erase and zoom on it. Callers switch modes
 * through the setters here, and each setter does nothing until onCreateView has found the views.
 * The loaded bitmap is cached for getImageBitmap. mPageID is kept across recreation in the
 * saved-state bundle under Constants.POSITION.
 */
package com.braneria.nahlawanahilarabicreader.fragment;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.braneria.nahlawanahilarabicreader.R;

import com.braneria.nahlawanahilarabicreader.utilities.Constants;
import com.braneria.nahlawanahilarabicreader.utilities.Util;
import com.braneria.nahlawanahilarabicreader.views.DrawingView;
import com.braneria.nahlawanahilarabicreader.views.ZoomView;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

public class BookReportFragment extends BaseFragment {
    ZoomView zoomView;
    DrawingView drawingView;
    ImageView paletteImageView;

    public String mPageID = "";
    Bitmap cBitmap;
    /**
     * Kept in a field because Picasso holds Target objects only weakly, so a local instance could
     * be collected before the image arrives. A failed load leaves cBitmap null.
     */
    private Target target = new Target() {
        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
            paletteImageView.setImageBitmap(bitmap);
            cBitmap = bitmap;
        }

        @Override
        public void onBitmapFailed(Drawable errorDrawable) {

        }

        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) {
        }
    };

    /**
     * Called on an existing instance; the page ID goes into the new fragment's field rather than
     * its arguments bundle, so it survives recreation only through onSaveInstanceState.
     */
    public BookReportFragment newInstance(String param1) {
        BookReportFragment fragmentThird = new BookReportFragment();
        Bundle args = new Bundle();
        fragmentThird.mPageID = param1;
        fragmentThird.setArguments(args);
        return fragmentThird;
    }

    @Override
    public void onLogin(boolean isLoginSuccess) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_book_report, container, false);
        drawingView = view.findViewById(R.id.drawing);
        paletteImageView = view.findViewById(R.id.paletteImageView);
        zoomView = view.findViewById(R.id.zoomView);
        // Sizes the drawing surface to the screen width and height reported by Util.
        drawingView.setDrawingSize(Util.getScreenWidth(), Util.getScreenHeight());
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // After recreation the page ID comes from the saved bundle, because the field set by
        // newInstance is not restored.
        if (savedInstanceState != null) {
            mPageID = savedInstanceState.getString(Constants.POSITION);
        }
        try {
            Display display = getActivity().getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            int width = size.x;
            int height = size.y;
            Picasso mPicasso = Util.getImageLoader(getActivity());
            // The image is resized to the display's size in pixels, for example 1080 by 1920; any
            // exception, such as from a detached activity, is only logged.
            mPicasso.load(mPageID).resize(width, height).into(target);
        } catch (Exception ex) {
            Log.d("ex", ex.getMessage());
        }
    }

    /**
     * Returns false while no view exists; otherwise it returns the DrawingView's own state, as
     * isDrawingMode does.
     */
    public boolean isEraseMode() {
        if (drawingView != null) {
            return drawingView.isEraseMode();
        }
        return false;
    }

    public boolean isDrawingMode() {
        if (drawingView != null) {
            return drawingView.isDrawingMode();
        }
        return false;
    }

    public void setEraseMode(boolean enable) {
        if (drawingView != null) {
            drawingView.setEraseMode(enable);
        }
    }

    public void setDrawingMode(boolean enable) {
        if (drawingView == null)
            return;
        // Dividing by the zoom keeps the stroke the same width on screen: zoom 1 gives a brush of
        // 10, zoom 2 gives 5.
        drawingView.setBrushSize(10f / zoomView.getZoom());
        drawingView.setDrawingMode(enable);
    }

    public void setZoomMode(boolean enable) {
        if (drawingView == null)
            return;
        // Only drawingView is null-checked; zoomView is found in the same onCreateView, so both
        // exist together.
        drawingView.setZoomMode(enable);
        zoomView.setZoomMode(enable);
    }

    public void clearDrawing() {
        if (drawingView == null)
            return;
        // Turning off erase and drawing, clearing, then returning to zoom mode leaves the page in
        // its plain viewing state.
        drawingView.setEraseMode(false);
        drawingView.setDrawingMode(false);
        drawingView.clear();
        setZoomMode(true);
    }

    public void setDrawingColor(String color) {
        if (drawingView != null) {
            drawingView.setColor(color);
        }
    }

    /**
     * Null until Picasso has delivered the page bitmap.
     */
    public Bitmap getImageBitmap() {
        return cBitmap;
    }
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Pairs with the restore in onViewCreated.
        outState.putString(Constants.POSITION, mPageID);
        super.onSaveInstanceState(outState);
    }

}
