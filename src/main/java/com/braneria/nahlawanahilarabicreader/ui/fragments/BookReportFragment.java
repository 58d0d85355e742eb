/*
 * Shows a page image with a drawing layer inside a zoom view. The image named by mPageID is loaded
 * through the app's Picasso loader, scaled to the display size, and delivered to a Target. The
 * Target shows the bitmap and keeps it for getImageBitmap. mPageID is saved to and restored from
 * instance state under Constants.POSITION. The public mode setters forward to DrawingView and
 * ZoomView and do nothing until onCreateView has set drawingView.
 */
package com.braneria.nahlawanahilarabicreader.ui.fragments;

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
    /**
     * Passed as is to the image loader's load call.
     */
    public String mPageID ="";

    DrawingView drawingView;
    ImageView paletteImageView;
    /**
     * Null until the image has loaded, and it stays null if loading fails.
     */
    Bitmap cBitmap;
    ZoomView zoomView;

    /**
     * Kept in a field because Picasso holds targets only weakly. A target with no other reference
     * could be collected before the load finishes.
     */
    private Target target = new Target() {
        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) {
        }

        @Override
        public void onBitmapFailed(Drawable e) {
        }

        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {

            paletteImageView.setImageBitmap(bitmap);
            cBitmap =  bitmap;

        }
    };

    public BookReportFragment() {
    }


    /**
     * The arguments bundle stays empty and the page ID goes straight into the field. After the
     * fragment is recreated, the ID survives only through onSaveInstanceState.
     */
    public BookReportFragment newInstance(String pageID) {
        Bundle args = new Bundle();
        BookReportFragment bookReportFragment = new BookReportFragment();
        bookReportFragment.mPageID=pageID;
        bookReportFragment.setArguments(args);
        return bookReportFragment;

    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_book_report, container, false);
        drawingView = view.findViewById(R.id.drawing);
        paletteImageView = view.findViewById(R.id.paletteImageView);
        zoomView = view.findViewById(R.id.zoomView);

        drawingView.setDrawingSize(Util.getScreenWidth(), Util.getScreenHeight());

        return view;
    }

    @Override
    public void onLogin(boolean isSuccessful) {

    }
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A recreated fragment starts with mPageID as "", so the saved ID must be read back before
        // the image is loaded.
        if (savedInstanceState != null) {
            mPageID = savedInstanceState.getString(Constants.POSITION);
        }

        try {
            Display display = getActivity().getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            int screenWidth = size.x;
            int screenHeight = size.y;

            // resize uses exactly the display width and height, for example 1080 by 1920, as the
            // target size.
            Util.getImageLoader(getActivity()).load(mPageID).resize(screenWidth, screenHeight).into(target);
        } catch (Exception e) {
            Log.d("ex", e.getMessage());
        }

    }
    /**
     * Returns false until the view exists; isDrawingMode below does the same.
     */
    public boolean isEraseMode(){
        if(drawingView!=null)
            return drawingView.isEraseMode();
        return false;
    }
    public boolean isDrawingMode(){
        if(drawingView!=null)
            return drawingView.isDrawingMode();
        return false;
    }
    public void setEraseMode(boolean isErasable) {
        if(drawingView!=null)
            drawingView.setEraseMode(isErasable);

    }

    public void setDrawingMode(boolean isDrawing) {
        if(drawingView == null)
            return;
        // keep the brush the same visual size regardless of zoom
        drawingView.setBrushSize(Constants.DRAWING_BRUSH_SIZE / zoomView.getZoom());
        drawingView.setDrawingMode(isDrawing);
    }
    /**
     * The drawing view and the zoom view switch together, so they agree on whether a touch means
     * zoom.
     */
    public void setZoomMode(boolean isZooming) {
        if(drawingView == null)
            return;

        drawingView.setZoomMode(isZooming);
        zoomView.setZoomMode(isZooming);
    }

    /**
     * Turns off erasing and drawing, clears the strokes, then goes back to zoom mode.
     */
    public void clearDrawing(){

        if(drawingView == null)
            return;
        drawingView.setEraseMode(false);
        drawingView.setDrawingMode(false);
        drawingView.clear();
        setZoomMode(true);
    }
    public void setDrawingColor(String color){
        if(drawingView!=null)
            drawingView.setColor(color);
    }

    public Bitmap getImageBitmap(){
        return cBitmap;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The page ID is written before super, which stores the bundle.
        outState.putString(Constants.POSITION, mPageID);
        super.onSaveInstanceState(outState);
    }


}
