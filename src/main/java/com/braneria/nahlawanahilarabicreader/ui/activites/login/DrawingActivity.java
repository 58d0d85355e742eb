/*
 * Shows a downloaded picture for colouring: the user draws or erases over it, clears the drawing
 * after a confirm dialog, or prints the picture. The edit buttons stay disabled until Picasso
 * delivers the bitmap into the target, which also keeps that bitmap for printing. Printing saves
 * the bitmap and a copy of a bundled HTML asset into the private "NwN" directory, then loads that
 * page in an off-screen WebView and hands it to the print service once loading finishes. On first
 * display the item id is reported to the server once; the isLog flag, kept across recreation,
 * stops a repeat.
 */
package com.braneria.nahlawanahilarabicreader.ui.activites.login;

import android.annotation.SuppressLint;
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
import com.braneria.nahlawanahilarabicreader.listener.ServerResponse;
import com.braneria.nahlawanahilarabicreader.mangers.ParserManger;
import com.braneria.nahlawanahilarabicreader.mangers.ServerManger;
import com.braneria.nahlawanahilarabicreader.model.LogPrintAndDoRequest;
import com.braneria.nahlawanahilarabicreader.ui.fragments.ColorsDialogFragment;
import com.braneria.nahlawanahilarabicreader.ui.fragments.MessageDialogFragment;
import com.braneria.nahlawanahilarabicreader.utilities.Apis;
import com.braneria.nahlawanahilarabicreader.utilities.Constants;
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

public class DrawingActivity extends AppCompatActivity implements View.OnClickListener, ColorsDialogFragment.OnColorSelectedListener, MessageDialogFragment.OnClickOKListener {

    /**
     * Tool buttons. Their enabled state and alpha are switched together by setButtonsVisibility.
     */
    ImageView eraseImageView, deleteImageView, pencilImageView, printerImageView, changeColorImageView, paletteImageView;
    DrawingView drawingView;
    ZoomView zoomView;
    String url = "";
    int id = -1;
    /**
     * True once the server has accepted the print-and-do log for this id. Saved in
     * onSaveInstanceState so a recreated activity, for example after rotation, does not report
     * again.
     */
    boolean isLog = false;
    ServerManger serverManger;
    ParserManger parserManger;
    /**
     * Last bitmap delivered by Picasso, used as the image that gets printed.
     */
    Bitmap cBitmap;


    /**
     * Held in a field because Picasso keeps only a weak reference to a Target, so a local one
     * could be collected before the image arrives.
     */
    private Target target = new Target() {

        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
            paletteImageView.setImageBitmap(bitmap);
            // Enabling the buttons here is what makes the printer button usable only after a
            // bitmap exists.
            setButtonsVisibility(true, 1.0f);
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
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drawing);
        serverManger = new ServerManger(this);
        parserManger = new ParserManger();
        // Phones are locked to portrait; tablets keep free rotation.
        if (!Util.isTablet(this))
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        eraseImageView = findViewById(R.id.eraserImageView);
        deleteImageView = findViewById(R.id.deleteImageView);
        pencilImageView = findViewById(R.id.pencilImageView);
        printerImageView = findViewById(R.id.printerImageView);
        changeColorImageView = findViewById(R.id.changeColorImageView);
        paletteImageView = findViewById(R.id.paletteImageView);
        drawingView = findViewById(R.id.drawing);
        zoomView = findViewById(R.id.zoomView);
        eraseImageView.setOnClickListener(this);
        pencilImageView.setOnClickListener(this);
        deleteImageView.setOnClickListener(this);
        eraseImageView.setOnClickListener(this);
        changeColorImageView.setOnClickListener(this);
        printerImageView.setOnClickListener(this);
        // Buttons start disabled and half transparent until the image loads.
        setButtonsVisibility(false, 0.5f);
        drawingView.setDrawingSize(Util.getScreenWidth(), Util.getScreenHeight());
        try {
            this.url = getIntent().getExtras().getString("URL");
            // A fresh start takes the id from the intent, while a recreated activity restores both
            // id and isLog from the saved state; the URL always comes from the intent.
            if (savedInstanceState == null) {
                this.id = getIntent().getExtras().getInt("id", -1);
            } else {
                this.id = savedInstanceState.getInt("id", -1);
                this.isLog = savedInstanceState.getBoolean("isLog", false);
            }
            if (url != null && url.length() > 0)
                Picasso.with(DrawingActivity.this).load(url).resize(400, 400).onlyScaleDown().into(target);
            // Reports only when no earlier report succeeded. Any exception, such as missing
            // extras, is printed and leaves url and id at their defaults.
            if (!isLog) logPrintAndDo();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Clears the flag before leaving, so the value saved on the way out is false.
        isLog = false;
        super.onBackPressed();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putInt("id", this.id);
        outState.putBoolean("isLog", this.isLog);
        super.onSaveInstanceState(outState);
    }

    /**
     * Sends the current id to the print-and-do endpoint. Only a success response whose status row
     * id is 0 sets isLog; failures and other callbacks change nothing, so a later start will try
     * again.
     */
    public void logPrintAndDo() {
        LogPrintAndDoRequest request = new LogPrintAndDoRequest();
        request.setItemID(id);
        serverManger.logPrintAndDo(Apis.LOG_PRIN_AND_DO, request, new ServerResponse() {
            @Override
            public void onDownLoadFile(ResponseBody file) {

            }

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
            public void onAuth() {

            }

            @Override
            public void onNoInternetConnection(String message) {

            }

            @Override
            public void onConcurentUser() {

            }
        });
    }


    /**
     * Applies one enabled state and one alpha to all five tool buttons; the palette image is not
     * touched.
     */
    private void setButtonsVisibility(boolean enabled, float alpha) {
        changeColorImageView.setEnabled(enabled);
        printerImageView.setEnabled(enabled);
        deleteImageView.setEnabled(enabled);
        eraseImageView.setEnabled(enabled);
        pencilImageView.setEnabled(enabled);
        changeColorImageView.setAlpha(alpha);
        printerImageView.setAlpha(alpha);
        deleteImageView.setAlpha(alpha);
        eraseImageView.setAlpha(alpha);
        pencilImageView.setAlpha(alpha);
    }

    @SuppressLint("NewApi")
    @SuppressWarnings("deprecation")
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The pencil toggles drawing mode and always turns erase mode off. When drawing was
            // on, its highlight is removed and zoom returns; otherwise the brush is sized, the
            // pencil highlighted and zoom disabled so touches draw. The flip happens last, after
            // the old state has been read.
            case R.id.pencilImageView:
                drawingView.setEraseMode(false);
                eraseImageView.setBackgroundDrawable(null);
                if (drawingView.isDrawingMode()) {
                    pencilImageView.setBackgroundDrawable(null);
                    setZoomMode(true);
                } else {
                    // Dividing by the current zoom keeps the stroke the same size on screen: at
                    // zoom 2 the brush is half of DRAWING_BRUSH_SIZE in drawing coordinates.
                    drawingView.setBrushSize(Constants.DRAWING_BRUSH_SIZE / zoomView.getZoom());
                    pencilImageView.setBackgroundDrawable(getResources().getDrawable(R.drawable.oval_icon));
                    setZoomMode(false);
                }
                drawingView.setDrawingMode(!drawingView.isDrawingMode());
                break;
            // Same toggle as the pencil, but for erase mode, and it always turns drawing mode off.
            case R.id.eraserImageView:
                pencilImageView.setBackgroundDrawable(null);
                drawingView.setDrawingMode(false);
                if (drawingView.isEraseMode()) {
                    eraseImageView.setBackgroundDrawable(null);
                    setZoomMode(true);
                } else {
                    drawingView.setBrushSize(Constants.DRAWING_BRUSH_SIZE / zoomView.getZoom());
                    eraseImageView.setBackgroundDrawable(getResources().getDrawable(R.drawable.oval_icon));
                    setZoomMode(false);
                }
                drawingView.setEraseMode(!drawingView.isEraseMode());
                break;
            case R.id.changeColorImageView:
                openColorDialog();
                break;
            case R.id.deleteImageView:
                showConfirmMessage();
                break;
            // Shows a progress dialog and empties the private directory, then after 500 ms writes
            // the bitmap, copies the HTML template and starts the print job. The dialog is
            // dismissed in onPageFinished.
            case R.id.printerImageView:
                try {
                    Util.ShowProggresDialog(DrawingActivity.this, getResources().getString(R.string.loading));
                    ContextWrapper cWrapper = new ContextWrapper(getApplicationContext());
                    File directory = cWrapper.getDir("NwN", Context.MODE_PRIVATE);
                    deleteRecursive(directory);
                    // The no-argument Handler posts to the looper of the current thread, the main
                    // thread here, so the file work runs on the UI thread.
                    new Handler().postDelayed(new Runnable() {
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
     * Last job returned by PrintManager.print.
     */
    public PrintJob printJob = null;
    /**
     * The page being loaded for printing, held until onPageFinished hands it to the print service.
     */
    WebView printWebView;

    /**
     * Builds a WebView that is never attached to the layout and loads the named file from the
     * "NwN" directory. The page must finish loading before createPrintDocumentAdapter can give it
     * to the print service.
     */
    public void createWebPrintJobHTML(final Context context, String name) {

        WebView webView;

        webView = new WebView(context);
        webView.clearCache(true);
        webView.getSettings().setJavaScriptEnabled(true);

        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setBuiltInZoomControls(true); // allow pinch to
        // zoom
        webView.getSettings().setLoadWithOverviewMode(true); // view the full
        // page
        webView.getSettings().setUseWideViewPort(true); // enables viewport html
        // meta tag
        // The page is handed to the print service once it has loaded.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                PrintManager printManager = (PrintManager) context
                        .getSystemService(Context.PRINT_SERVICE);

                PrintDocumentAdapter printAdapter = view.createPrintDocumentAdapter();

                String jobName = context.getString(R.string.app_name);

                PrintAttributes.Builder builder = new PrintAttributes.Builder();
                // Pages are sized to US Letter.
                builder.setMediaSize(PrintAttributes.MediaSize.NA_LETTER);
                printJob = printManager.print(jobName, printAdapter,
                        builder.build());
                // The reference can be dropped once the adapter has been passed to print.
                printWebView = null;
                Util.DismissProggresDialog();
            }
        });
        // Keep a reference to WebView object until you pass the PrintDocumentAdapter
        // to the PrintManager
        printWebView = webView;
        String s = "/";
        try {
            String myUrl = "file:///" + new ContextWrapper(getApplicationContext()).getDir("NwN", Context.MODE_PRIVATE) + s + name;

            webView.loadUrl(myUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Deletes depth first, children before their parent, because a directory has to be empty
     * before it can be deleted. The starting directory itself is removed as well.
     */
    public void deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory.isDirectory())
            for (File child : fileOrDirectory.listFiles())
                deleteRecursive(child);
        fileOrDirectory.delete();
    }

    private void copyPrinterTempFromAssetsToInternalStorage() {
        AssetManager assetManager = getAssets();
        String[] files = null;
        String name;
        try {
            // Lists the files at the root of the APK assets.
            files = assetManager.list("");
        } catch (IOException e) {
        }
        String CurrentTime = Calendar.getInstance().getTime().toString();
        // Stripping spaces from the current date string gives a new name for each print, unique
        // down to the second, since Date.toString shows no finer unit.
        name = CurrentTime.replace(" ", "") + ".html";
        // Only the asset named printer_temp.html, in any letter case, is copied. The WebView is
        // asked to load the new name even when no copy was made.
        for (String filename : files) {
            if (filename.equalsIgnoreCase("printer_temp.html")) {
                InputStream inputStream = null;
                OutputStream outputStream = null;
                try {
                    inputStream = assetManager.open(filename);
                    ContextWrapper cWrapper = new ContextWrapper(getApplicationContext());
                    File directory = cWrapper.getDir("NwN", Context.MODE_PRIVATE);
                    File outFile = new File(directory, name);
                    outputStream = new FileOutputStream(outFile);
                    copyFile(inputStream, outputStream);
                    inputStream.close();
                    // The finally block closes both streams again; closing an already closed
                    // stream has no effect.
                    outputStream.flush();
                    outputStream.close();
                } catch (IOException e) {
                } finally {
                    try {
                        if (inputStream != null) inputStream.close();
                    } catch (IOException e) {
                    }
                    try {
                        if (outputStream != null) outputStream.close();
                    } catch (IOException e) {
                    }
                }
            }
        }
        createWebPrintJobHTML(this, name);
    }

    /**
     * Copy data from a source stream to an output stream.
     */
    private void copyFile(InputStream inputStream, OutputStream outputStream)
            throws IOException {
        // Copies in 1024-byte chunks and writes only the count actually read, so the final partial
        // chunk adds no trailing bytes.
        byte[] buffer = new byte[1024];
        int read;
        while ((read = inputStream.read(buffer)) != -1) {
            outputStream.write(buffer, 0, read);
        }
    }

    /**
     * Writes the bitmap as PNG into "11.jpg" in the private directory, replacing any earlier file,
     * and returns the directory path, not the file path. getDir also recreates the directory that
     * the print click deleted.
     */
    private String saveImageToInternalStorage(Bitmap bitmap) {
        ContextWrapper cWrapper = new ContextWrapper(getApplicationContext());
        File directory = cWrapper.getDir("NwN", Context.MODE_PRIVATE);
        File mypath = new File(directory, "11.jpg");
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(mypath);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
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

    private void openColorDialog() {
        ColorsDialogFragment colorsDialogFragment = new ColorsDialogFragment();
        colorsDialogFragment.onColorSelectedListener = this;
        // Passes the current brush colour so the dialog can begin from it.
        colorsDialogFragment.cColor = drawingView.getColor();
        colorsDialogFragment.show(getSupportFragmentManager(), "dialog");
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onColorSelected(String color) {
        drawingView.setEraseMode(false);
        drawingView.setDrawingMode(true);
        eraseImageView.setBackgroundDrawable(null);
        pencilImageView.setBackgroundDrawable(getResources().getDrawable(R.drawable.oval_icon));
        setZoomMode(false);
        drawingView.setColor(color);
    }

    /**
     * Resets both modes and their highlights, erases the strokes and hands touches back to
     * zooming.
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
     * The drawing view and the zoom view must agree on zoom mode, so both are always set together.
     */
    private void setZoomMode(boolean enabled) {
        drawingView.setZoomMode(enabled);
        zoomView.setZoomMode(enabled);
    }

    /**
     * Asks before clearing; confirming calls onClickOk through the listener set here.
     */
    public void showConfirmMessage() {
        try {
            MessageDialogFragment dialogFragment = new MessageDialogFragment();
            dialogFragment.onClickListener = this;
            dialogFragment.message = getResources().getString(R.string.delete_coloring);
            dialogFragment.confirmButtonText = getResources().getString(R.string.yes);
            dialogFragment.cancelButtonText = getResources().getString(R.string.no);
            dialogFragment.showCancelButton = true;
            dialogFragment.show(getSupportFragmentManager(), "dialog");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onClickOk() {
        clearDrawing();
    }
}
