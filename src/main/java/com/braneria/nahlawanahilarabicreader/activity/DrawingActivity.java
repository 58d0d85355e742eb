/*
 * Shows a picture loaded from a URL under a drawing layer, so the user can colour it with pencil
 * and eraser, pick colours, clear the strokes and print the picture. onCreate reads the URL and
 * item id from the intent, loads the picture with Picasso into paletteImageView and sends a log
 * request for the item. The tool buttons stay disabled and half transparent until the picture
 * arrives. Pencil, eraser, colour choice and clearing all switch DrawingView and ZoomView between
 * drawing and zoom mode together through setZoomMode. Printing runs in a fixed order: empty the
 * private "NwN" directory, wait 500 ms, write the bitmap there, copy the HTML template from assets
 * beside it, load that file in a WebView that is never attached, and start a print job once the
 * page has loaded.
 */
package com.braneria.nahlawanahilarabicreader.activity;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ActivityInfo;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintJob;
import android.print.PrintManager;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.braneria.nahlawanahilarabicreader.R;
import com.braneria.nahlawanahilarabicreader.fragment.ColorsDialogFragment;
import com.braneria.nahlawanahilarabicreader.fragment.MessageDialogFragment;
import com.braneria.nahlawanahilarabicreader.listener.ServerResponse;
import com.braneria.nahlawanahilarabicreader.mangers.ParserManger;
import com.braneria.nahlawanahilarabicreader.mangers.ServerManger;
import com.braneria.nahlawanahilarabicreader.model.LogPrintAndDoRequest;
import com.braneria.nahlawanahilarabicreader.utilities.Apis;
import com.braneria.nahlawanahilarabicreader.utilities.Util;
import com.braneria.nahlawanahilarabicreader.views.DrawingView;
import com.braneria.nahlawanahilarabicreader.views.ZoomView;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Calendar;

import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * Serves as click listener for the tool buttons, as receiver of the colour dialog's choice and as
 * receiver of the confirm dialog's OK.
 */
public class DrawingActivity extends AppCompatActivity implements View.OnClickListener, ColorsDialogFragment.OnColorSelectedListener, MessageDialogFragment.OnClickOKListener {
    ImageView eraseImageView, deleteImageView, pencilImageView;
    DrawingView drawingView;
    ZoomView zoomView;
    ImageView paletteImageView, changeColorImageView, printerImageView;
    String url = "";
    /**
     * The loaded picture, set only in onBitmapLoaded. The print path writes it to disk, and the
     * print button becomes enabled in the same callback that sets it.
     */
    Bitmap cBitmap;
    ServerManger serverManger;
    ParserManger parserManger;
    /**
     * Item id sent with the log request; -1 when neither the intent nor the saved state holds one.
     */
    int id = -1;
    /**
     * Becomes true only when the server answers the log request with a status row id of 0. It is
     * saved across recreation, so an item already logged is not logged again.
     */
    boolean isLog = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drawing);
        serverManger = new ServerManger(DrawingActivity.this);
        parserManger = new ParserManger();
        // Phones are locked to portrait; tablets keep any orientation.
        if (!Util.isTablet(DrawingActivity.this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        eraseImageView = (ImageView) findViewById(R.id.eraserImageView);
        deleteImageView = (ImageView) findViewById(R.id.deleteImageView);
        pencilImageView = (ImageView) findViewById(R.id.pencilImageView);
        printerImageView = (ImageView) findViewById(R.id.printerImageView);
        changeColorImageView = (ImageView) findViewById(R.id.changeColorImageView);
        paletteImageView = (ImageView) findViewById(R.id.paletteImageView);
        drawingView = (DrawingView) findViewById(R.id.drawing);
        zoomView = (ZoomView) findViewById(R.id.zoomView);

        eraseImageView.setOnClickListener(this);
        pencilImageView.setOnClickListener(this);
        deleteImageView.setOnClickListener(this);
        eraseImageView.setOnClickListener(this);
        changeColorImageView.setOnClickListener(this);
        printerImageView.setOnClickListener(this);

        // Tools start disabled at half opacity and only onBitmapLoaded enables them, so no tool,
        // printing included, can run before cBitmap exists.
        setButtonsVisibility(false, .5f);

        drawingView.setDrawingSize(Util.getScreenWidth(), Util.getScreenHeight());

        try {
            // A missing extras bundle throws here and is caught below, which leaves url empty and
            // id at -1 and skips the load and the log request.
            url = getIntent().getExtras().getString("URL");
            // On first launch id comes from the intent; after recreation both id and isLog come
            // from the bundle written by onSaveInstanceState.
            if (savedInstanceState == null) {
                id = getIntent().getExtras().getInt("id", -1);
            } else {
                id = savedInstanceState.getInt("id", -1);
                isLog = savedInstanceState.getBoolean("isLog", false);
            }
            if (url != null && url.length() > 0) {
                // The picture is shrunk to 400 by 400 only when it is bigger than that. It is
                // delivered to the target field, which keeps a strong reference because Picasso
                // holds targets weakly.
                Picasso.with(this).load(url).resize(400, 400).onlyScaleDown().into(target);
            }

            // Skips the request when an earlier instance already logged successfully.
            if (isLog == false) {
                logPrintAndDo();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        isLog = false;
        super.onBackPressed();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putInt("id", id);
        outState.putBoolean("isLog", isLog);
        super.onSaveInstanceState(outState);
    }

    /**
     * Sends the item id to the LOG_PRIN_AND_DO endpoint. Only a success reply whose status row id
     * is 0 sets isLog; every other outcome leaves it false, so a recreated activity sends the
     * request again.
     */
    public void logPrintAndDo() {
        LogPrintAndDoRequest request = new LogPrintAndDoRequest();
        request.setItemID(id);
        serverManger.logPrintAndDo(Apis.LOG_PRIN_AND_DO, request, new ServerResponse() {
            @Override
            public void onSucess(JSONObject response) {
                if (parserManger.statusResponse(response).getStatus().getRowID() == 0) {
                    isLog = true;
                }

            }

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
            public void onConcurentUser() {

            }

            @Override
            public void onDownLoadFile(ResponseBody body) {

            }
        });
    }

    /**
     * Enables or disables the five tool buttons together and sets their opacity; paletteImageView
     * is not touched.
     */
    private void setButtonsVisibility(boolean visable, float alpha) {
        changeColorImageView.setEnabled(visable);
        printerImageView.setEnabled(visable);
        deleteImageView.setEnabled(visable);
        eraseImageView.setEnabled(visable);
        pencilImageView.setEnabled(visable);
        changeColorImageView.setAlpha(alpha);
        printerImageView.setAlpha(alpha);
        deleteImageView.setAlpha(alpha);
        eraseImageView.setAlpha(alpha);
        pencilImageView.setAlpha(alpha);
    }

    private Target target = new Target() {
        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
            // The picture is shown, the tools are enabled and cBitmap is stored in one main-thread
            // callback, so no click can reach the print button before the bitmap is set.
            paletteImageView.setImageBitmap(bitmap);
            setButtonsVisibility(true, 1);
            cBitmap = bitmap;
        }

        @Override
        public void onBitmapFailed(Drawable errorDrawable) {

        }

        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) {

        }
    };


    @Override
    public void onClick(View v) {
        // Pencil and eraser are toggles. Pressing the active tool turns it off and returns to zoom
        // mode. Pressing the inactive one turns the other tool off, highlights itself, sets the
        // brush size and leaves zoom mode.
        switch (v.getId()) {
            case R.id.eraserImageView:
                pencilImageView.setBackgroundDrawable(null);
                drawingView.setDrawingMode(false);
                // isEraseMode is read before the flip at the end of this case, so this branch
                // means the eraser was on and is being turned off.
                if (drawingView.isEraseMode()) {
                    eraseImageView.setBackgroundDrawable(null);
                    setZoomMode(true);
                } else {
                    // Brush width shrinks as the zoom grows: at zoom 1 it is 10, at zoom 2 it is
                    // 5.
                    drawingView.setBrushSize(10 / zoomView.getZoom());
                    eraseImageView.setBackgroundDrawable(getResources().getDrawable(R.drawable.oval_icon));
                    setZoomMode(false);
                }
                drawingView.setEraseMode(!drawingView.isEraseMode());
                break;
            case R.id.pencilImageView:
                drawingView.setEraseMode(false);
                eraseImageView.setBackgroundDrawable(null);
                if (drawingView.isDrawingMode()) {
                    pencilImageView.setBackgroundDrawable(null);
                    setZoomMode(true);
                } else {
                    drawingView.setBrushSize(10 / zoomView.getZoom());
                    pencilImageView.setBackgroundDrawable(getResources().getDrawable(R.drawable.oval_icon));
                    setZoomMode(false);
                }

                // Flipped only after the branch above, which tested the old value.
                drawingView.setDrawingMode(!drawingView.isDrawingMode());
                break;
            case R.id.changeColorImageView:
                openColorDialog();
                break;
            case R.id.deleteImageView:
                showConfirmMessage();
                break;
            case R.id.printerImageView:
                try {
                    // The progress dialog opened here is dismissed in onPageFinished once the
                    // print job has been started.
                    Util.ShowProggresDialog(DrawingActivity.this, getResources().getString(R.string.loading));

                    ContextWrapper cw = new ContextWrapper(getApplicationContext());
                    // Removes the private directory together with every file earlier prints left
                    // in it; the later getDir calls create it again.
                    File directory = cw.getDir("NwN", Context.MODE_PRIVATE);
                    deleteRecursive(directory);

                    Handler handler = new Handler();
                    // Runs on the main thread 500 ms later. The image is written first, and the
                    // template copy then starts the WebView load, so both files are in the
                    // directory before the page loads.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            saveImageToInternalStorage(cBitmap);
                            copyPrinterTempFromAssetsToInternalStorage();

                        }
                    }, 500);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

        }

    }


    /**
     * Job returned by PrintManager for the most recent print; each print replaces it.
     */
    public PrintJob printJob = null;
    /**
     * The page being loaded for printing, held until onPageFinished hands it to the print service.
     */
    WebView printWebView;

    /**
     * Loads the named file from the "NwN" directory into a new WebView with JavaScript and wide
     * viewport enabled, and starts printing from onPageFinished. The caller must have written the
     * file there first.
     */
    public void createWebPrintJobHTML(final Context context, String fileName) {

        final WebView webView = new WebView(context);
        // The print job is started only once the page has finished loading.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                PrintManager printManager = (PrintManager) context
                        .getSystemService(Context.PRINT_SERVICE);
                PrintDocumentAdapter printAdapter = webView
                        .createPrintDocumentAdapter();
                String jobName = context.getString(R.string.app_name);

                // The job uses US Letter paper and the app name as its title, and the WebView's
                // own adapter turns the rendered page into print pages.
                printJob = printManager.print(jobName, printAdapter,
                        new PrintAttributes.Builder()
                                .setMediaSize(PrintAttributes.MediaSize.NA_LETTER)
                                .build());
                // Releases the WebView held while the page loaded.
                printWebView = null;

                Util.DismissProggresDialog();
            }
        });
        printWebView = webView;

        webView.clearCache(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);

        try {
            ContextWrapper cw = new ContextWrapper(getApplicationContext());
            File directory = cw.getDir("NwN", Context.MODE_PRIVATE);
            String newFileName = "/" + fileName;
            webView.loadUrl("file:///" + directory + newFileName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes children before their directory, since File.delete removes only empty directories.
     * Failed deletes are ignored.
     */
    public void deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory.isDirectory()) {
            for (File child : fileOrDirectory.listFiles()) {
                deleteRecursive(child);
            }
        }

        fileOrDirectory.delete();
    }

    /**
     * Copies the asset named printer_temp.html, matched without regard to case, into the "NwN"
     * directory under a new name. It then starts printing that file, and it does so even when no
     * asset matched.
     */
    private void copyPrinterTempFromAssetsToInternalStorage() {
        AssetManager assetManager = getAssets();
        InputStream in = null;
        OutputStream out = null;

        String[] files = null;
        try {
            files = assetManager.list("");
        } catch (IOException e1) {
        }
        // The name is the current time as text with its spaces removed, plus ".html". Prints
        // started a second or more apart therefore get different file names.
        String fileName = Calendar.getInstance().getTime().toString().replace(" ", "") + ".html";
        for (String fileName1 : files) {
            if (fileName1.equalsIgnoreCase("printer_temp.html")) {
                try {
                    in = assetManager.open(fileName1);
                    ContextWrapper cw = new ContextWrapper(getApplicationContext());
                    File directory = cw.getDir("NwN", Context.MODE_PRIVATE);

                    File outFile = new File(directory, fileName);

                    out = new FileOutputStream(outFile);
                    copyFile(in, out);
                    in.close();
                    out.flush();
                    out.close();
                } catch (IOException e) {
                }
            }
        }
        createWebPrintJobHTML(DrawingActivity.this, fileName);
    }

    /**
     * Copies in 1024-byte chunks until read returns -1, writing only the bytes each read filled.
     * Neither stream is closed here.
     */
    private void copyFile(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[1024];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }

    /**
     * Writes the bitmap as "11.jpg" in the "NwN" directory, replacing any earlier file of that
     * name. It returns the directory path, not the file path.
     */
    private String saveImageToInternalStorage(Bitmap bitmapImage) {
        ContextWrapper cw = new ContextWrapper(getApplicationContext());
        File directory = cw.getDir("NwN", Context.MODE_PRIVATE);
        File myPath = new File(directory, "11" + ".jpg");

        FileOutputStream fos = null;
        try {

            fos = new FileOutputStream(myPath);

            // Use the compress method on the BitMap object to write image to
            // the OutputStream
            bitmapImage.compress(Bitmap.CompressFormat.PNG, 100, fos);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return directory.getAbsolutePath();
    }


    /**
     * Passes the dialog the current colour and this activity as listener; the choice comes back in
     * onColorSelected.
     */
    private void openColorDialog() {
        ColorsDialogFragment colorsDialogFragment = new ColorsDialogFragment();
        colorsDialogFragment.onColorSelectedListener = this;
        colorsDialogFragment.cColor = drawingView.getColor();
        colorsDialogFragment.show(getSupportFragmentManager(), "dialog");
    }

    @Override
    public void onColorSelected(String color) {
        // Picking a colour always ends in pencil mode: eraser off, pencil highlighted and zoom
        // off, whatever tool was active before. The brush size is left as it was.
        drawingView.setEraseMode(false);
        drawingView.setDrawingMode(true);
        eraseImageView.setBackgroundDrawable(null);
        pencilImageView.setBackgroundDrawable(getResources().getDrawable(R.drawable.oval_icon));
        setZoomMode(false);
        drawingView.setColor(color);
    }

    /**
     * Returns to the neutral state: no tool active, no highlight, the strokes cleared and zoom
     * mode back on.
     */
    private void clearDrawing() {
        drawingView.setEraseMode(false);
        drawingView.setDrawingMode(false);
        pencilImageView.setBackgroundDrawable(null);
        eraseImageView.setBackgroundDrawable(null);
        drawingView.clear();
        setZoomMode(true);
    }

    /**
     * Switching both views in one call keeps the drawing view and the zoom view in the same mode.
     */
    private void setZoomMode(boolean mode) {
        drawingView.setZoomMode(mode);
        zoomView.setZoomMode(mode);
    }

    /**
     * The dialog gets this activity as listener, so its confirm button leads to onClickOk and
     * clears the drawing.
     */
    public void showConfirmMessage() {
        try {
            MessageDialogFragment messageDialogFragment = new MessageDialogFragment();
            messageDialogFragment.onClickListener = this;
            messageDialogFragment.message = getResources().getString(R.string.delete_coloring);
            messageDialogFragment.confirmButtonText = getResources().getString(R.string.yes);
            messageDialogFragment.cancelButtonText = getResources().getString(R.string.no);
            messageDialogFragment.showCancelButton = true;
            messageDialogFragment.show(getSupportFragmentManager(), "dialog");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called back by the confirm dialog that the delete button opens.
     */
    @Override
    public void onClickOk() {
        clearDrawing();
    }
}
