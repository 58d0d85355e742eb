/*
 * Shows a title's pages in a page-curl reader and downloads each page image on demand. On creation
 * it fetches the title's info, then loads the first page; later page turns reported by the curl
 * view trigger further downloads. Downloaded bitmaps go into a static map keyed by page id (number
 * of pages minus pager index), which the provider reads when the curl view asks for a page image.
 * The first download also fixes the page aspect ratio used to size the reader, and the cache is
 * trimmed to pages near the current one once it grows past its limit. Touch helpers below
 * implement drag and pinch zoom on a view.
 */
package com.braneria.nahlawanahilarabicreader.curl;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.braneria.nahlawanahilarabicreader.R;
import com.braneria.nahlawanahilarabicreader.listener.ServerResponse;
import com.braneria.nahlawanahilarabicreader.mangers.ParserManger;
import com.braneria.nahlawanahilarabicreader.mangers.ServerManger;
import com.braneria.nahlawanahilarabicreader.model.GetTitleInfoRequest;
import com.braneria.nahlawanahilarabicreader.model.Title;
import com.braneria.nahlawanahilarabicreader.utilities.Apis;
import com.braneria.nahlawanahilarabicreader.utilities.Constants;
import com.braneria.nahlawanahilarabicreader.utilities.Util;
import com.braneria.nahlawanahilarabicreader.views.ZoomView;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONObject;

public class CurlActivity extends Activity {
    Title cTitle;

    Context context;
    ServerManger serverManger;
    ParserManger parserManger;
    ArrayList<Bitmap> lis = new ArrayList<>();
    Button[] button = new Button[5];

    /**
     * Static, so it is replaced rather than cleared whenever this activity is recreated in
     * onCreate, and cachePage may swap it for a new trimmed map.
     */
    static Map<Integer, Bitmap> _bitmapCache;
    /**
     * Zero means no page has been downloaded yet; the first download sets these to one eighth of
     * that image's dimensions, and later downloads take the resize path instead.
     */
    float pagerWidth = 0;
    float pagerHeight = 0;
    float ratio = 0;
    float mPageHeight = 0;
    float mPageWidth = 0;
    /**
     * Once the cache holds more than this many bitmaps, only the pages near the current index are
     * kept; half of it, 4, sets how far the kept range reaches on each side.
     */
    int maxCachSize = 8;
    RelativeLayout.LayoutParams mReaderlayoutParams = null;
    private CurlView mCurlView;
    private int mBitmapIds1[];
    BitmapProvider bitmapProvider;
    int index = 0;
    float[] lastEvent = null;
    float d = 0f;
    float newRot = 0f;

    /**
     * Touch mode for viewTransformation: NONE, DRAG with one finger, or ZOOM after a second finger
     * lands more than 10 px from the first.
     */
    private int mode = NONE;
    private PointF start = new PointF();
    private PointF mid = new PointF();
    float oldDist = 1f;

    private float xCoOrdinate, yCoOrdinate;
    private boolean isOutSide, isZoomAndRotate;
    ZoomView zoomView;

    private static final int NONE = 0;
    private static final int DRAG = 1;
    private static final int ZOOM = 2;

    /**
     * Called when activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mcurl_reader);
        cTitle = new Title();
        _bitmapCache = new HashMap<>();
        // Restores the pager index returned by onRetainNonConfigurationInstance, so a rotation
        // resumes on the same page instead of index 0.
        if (getLastNonConfigurationInstance() != null) {
            index = (int) getLastNonConfigurationInstance();
        }
        context = this;
        serverManger = new ServerManger(this);
        parserManger = new ParserManger();
        bitmapProvider = new BitmapProvider();
        mCurlView = (CurlView) findViewById(R.id.curl);
        // The provider is registered with the restored index before the title info arrives; pages
        // become visible as downloads fill the cache and the provider is set again.
        mCurlView.setBitmapProvider(bitmapProvider, index);
        mCurlView.setSizeChangedObserver(new SizeChangedObserver());
        mCurlView.setCurrentIndex(index);
        mCurlView.setBackgroundColor(Color.WHITE);
        mCurlView.setAllowLastPageCurl(false);

        // Starts the network request whose success callback loads the first page.
        getTitleInfo();
        mCurlView.set2PagesLandscape(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        mCurlView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mCurlView.onResume();
    }

    @Override
    public Object onRetainNonConfigurationInstance() {
        return mCurlView.getCurrentIndex();
    }


    /**
     * Bitmap provider.
     */
    public class BitmapProvider implements CurlView.BitmapProvider {
        /**
         * Page images come from _bitmapCache, not from this array.
         */
        private int[] mBitmapIds = {R.drawable.obama, R.drawable.road_rage, R.drawable.taipei_101, R.drawable.world};

        @SuppressLint("LongLogTag")
        @Override
        public Bitmap getBitmap(int width, int height, int index) {
            // Each request renders a fresh image layout at the requested size; when the page is
            // not cached yet the result is that layout drawn empty.
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.image, null);
            ImageView imageView = (ImageView) view.findViewById(R.id.img);

            // _bitmapCache is keyed by page id, which is numOfPages minus the pager index.
            Bitmap page = _bitmapCache.get(cTitle.getNumOfPages() - index);
            if (page != null) {
                imageView.setImageBitmap(page);
            }
            Log.d("page=left", "" + index);

            // Measuring with EXACTLY and laying out before createBitmap gives the view the
            // requested width and height; without it getWidth and getHeight would still be 0 and
            // createBitmap would throw.
            view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));

            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
            view.requestLayout();
            Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            view.draw(canvas);
            return bitmap;


        }

        @Override
        public void onChangePage(int pagerIndex) {
            Log.d("page=", "" + pagerIndex);
            // The index only moves to an in-range pager index whose page is not cached yet, so
            // reloads triggered from the download callback use the page that was just requested.
            if (pagerIndex >= 0 && pagerIndex < cTitle.getNumOfPages()&&_bitmapCache.get(cTitle.getNumOfPages() - pagerIndex)==null) {
                index = pagerIndex;

            }
            // Any uncached page id is requested, using the same numOfPages minus pagerIndex
            // mapping as getBitmap.
            if (_bitmapCache.get(cTitle.getNumOfPages() - pagerIndex) == null) {
                loadPage(cTitle.getNumOfPages() - pagerIndex);
            }


        }

        @Override
        public int getBitmapCount() {
                return cTitle.getNumOfPages();
        }
    }

    public void getTitleInfo() {
        try {
            GetTitleInfoRequest getTitleInfoRequest = new GetTitleInfoRequest();
            // The request names title ID 180.
            getTitleInfoRequest.setTitleID(180);
            serverManger.getTitleInfo(Apis.GET_TITLE_INFO, getTitleInfoRequest, new ServerResponse() {
                @Override
                public void onSucess(JSONObject object) {
                    // The response is parsed once for the status check and again for the title
                    // itself.
                    if (parserManger.getTitleInfoParser(object).getStatus().getID() == Constants.SUCCESS) {

                        cTitle = parserManger.getTitleInfoParser(object).getTitle();
                        // Sizes mBitmapIds1 to the number of pages.
                        mBitmapIds1 = new int[cTitle.getNumOfPages()];
                        // The first page requested is the one at index: id numOfPages - index,
                        // so pager index 0 unless a rotation handed over another one.
                        loadPage(cTitle.getNumOfPages() - index);

                    }

                }

                @Override
                public void onFailed(JSONObject object) {

                }

                @Override
                public void onNoInternetConnection(String Message) {

                }

                @Override
                public void onAuth() {

                }

                @Override
                public void onConcurentUser() {

                }

                @Override
                public void onDownLoadFile(ResponseBody responseBody) {

                }
            });

        } catch (Exception e) {

        }
    }

    /**
     * Synchronized because page turns and download callbacks can both request pages; finalPageID
     * is a page id, so numOfPages minus it gives back the pager index used to pick the listen
     * info.
     */
    private synchronized void loadPage(final int finalPageID) {

        // Runs only when the listen-info list has an entry at that pager index; e.g. with 10 pages
        // and page id 7 it reads entry 3, and a list of 3 or fewer entries skips the download.
        if (cTitle.getListenInfos().size() > 0 && cTitle.getListenInfos().size() > cTitle.getNumOfPages() - finalPageID) {
            String pagePah = cTitle.getListenInfos().get(cTitle.getNumOfPages() - finalPageID).getPagePath();

            serverManger.downloadImage(pagePah, new ServerResponse() {

                @Override
                public void onSucess(JSONObject object) {

                }

                @Override
                public void onFailed(JSONObject object) {

                }

                @Override
                public void onNoInternetConnection(String Message) {

                }

                @Override
                public void onAuth() {

                }

                @Override
                public void onConcurentUser() {

                }

                @Override
                public void onDownLoadFile(ResponseBody responseBody) {
                    try {
                        // Once the page size is known, each new page is decoded downsampled to the
                        // reader size, and an id that is already cached is ignored.
                        if (pagerWidth != 0 && pagerHeight != 0) {
                            if (_bitmapCache.get(finalPageID) == null) {

                                cachePage(finalPageID, new ByteArrayInputStream(responseBody.bytes()));
                                resizePager();

                                // Setting the provider again with the current index makes the curl
                                // view request the pages anew after the cache changes.
                                mCurlView.setBitmapProvider(bitmapProvider, index);
                            }
                        } else {

                            // The first page is decoded at full size to learn its dimensions; e.g.
                            // a 1600×2400 image gives pagerWidth 200 and pagerHeight 300, so ratio
                            // 1.5.
                            Bitmap imgImport = BitmapFactory.decodeStream(responseBody.byteStream());
                            pagerWidth = imgImport.getWidth() / 8;
                            pagerHeight = imgImport.getHeight() / 8;
                            _bitmapCache.put(finalPageID, imgImport);
                            resizePager();

                            mCurlView.setBitmapProvider(bitmapProvider, index);
                        }


                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });
        }
    }

    private void resizePager() {
        // Sizes a two-page spread from the page aspect ratio (height over width) and the screen,
        // storing the result in mPageWidth, mPageHeight and mReaderlayoutParams.
        ratio = pagerHeight / pagerWidth;
        if (Util.isOrientationPortrait(context)) {
            if (Util.isTablet(context)) {
                // In portrait the page width is the screen width minus 200 on tablets or 100 on
                // phones; e.g. a 1080 px phone with ratio 1.5 gives width 980 and height 1470.
                mPageHeight = ratio * (Util.getScreenWidth() - 200);
            } else {
                mPageHeight = ratio * (Util.getScreenWidth() - 100);
            }

            mPageWidth = mPageHeight / ratio;
            // A page wider than it is tall gets its height raised to its width.
            if (mPageWidth > mPageHeight) {
                mPageHeight = mPageWidth;
            }
            mReaderlayoutParams = new RelativeLayout.LayoutParams((int) (mPageWidth) * 2, (int) mPageHeight);
            // The left margin centres the two-page block, twice the page width, on the display.
            mReaderlayoutParams.leftMargin = (int) ((getWindowManager().getDefaultDisplay().getWidth() - mPageWidth * 2) / 2);
            if (Util.isTablet(context)) {
                mReaderlayoutParams.topMargin = (int) ((Util.getScreenHeight() - mPageHeight - (int) (0.09 * Util.getScreenHeight())) / 2) + 10;
            } else {

                mReaderlayoutParams.topMargin = (int) ((Util.getScreenHeight() - mPageHeight - (int) (0.1 * Util.getScreenHeight())) / 2) + 10;
            }


        } else {
            if (Util.isTablet(context)) {
                // In landscape the width is first derived from the screen height; e.g. a phone
                // with a 1080 px height and ratio 1.5 gets width 1060 / 1.5 ≈ 706.7 and height
                // 1060.
                mPageWidth = ((Util.getScreenHeight() - 310) / ratio) + 15;
            } else {
                mPageWidth = (Util.getScreenHeight() - 20) / ratio;
            }
            mPageHeight = ratio * mPageWidth;

            // When two pages would be wider than the screen, the height is recomputed from half
            // the screen width and the width follows from the ratio.
            if (mPageWidth * 2 > Util.getScreenWidth()) {
                if (Util.isTablet(context)) {
                    mPageHeight = ratio * ((Util.getScreenWidth() / 2) - 310) + 15;
                } else {
                    mPageHeight = ratio * ((Util.getScreenWidth() / 2) - 20);
                }

                mPageWidth = mPageHeight / ratio;
            }
            mReaderlayoutParams = new RelativeLayout.LayoutParams((int) (mPageWidth) * 2, (int) mPageHeight);
            mReaderlayoutParams.leftMargin = (int) ((getWindowManager().getDefaultDisplay().getWidth() - mPageWidth * 2) / 2);
            mReaderlayoutParams.topMargin = (int) (((Util.getScreenHeight() - mPageHeight) - (0.05 * Util.getScreenHeight())) / 2);

        }
    }

    private void cachePage(int pagerIndex, InputStream ins) {
        // In two-page mode each bitmap is decoded at half the page width, since two pages share
        // the spread.
        if (mCurlView.getViewMode() == mCurlView.SHOW_TWO_PAGES) {
            _bitmapCache.put(pagerIndex, decodeBitmapFromStream(ins, (int) mPageWidth / 2, (int) mPageHeight));
        } else {
            _bitmapCache.put(pagerIndex, decodeBitmapFromStream(ins, (int) mPageWidth, (int) mPageHeight));
        }

        Map<Integer, Bitmap> tmpList = new HashMap<Integer, Bitmap>();
        // Trimming keeps only the cached ids listed by getCurrentPageRelatedKeys; everything else
        // is dropped at once and the field points to the new map.
        if (_bitmapCache.size() > maxCachSize) {
            ArrayList<Integer> currentPageRelatedKeys = getCurrentPageRelatedKeys();

            int numPages = cTitle.getNumOfPages();
            int currentPage = mCurlView.getCurrentIndex();
            ArrayList<Integer> pageToRemove = new ArrayList<Integer>(_bitmapCache.keySet());
            for (int i = 0; i < pageToRemove.size(); i++) {
                if (isKeyExistIntoRelatedKey(pageToRemove.get(i), currentPageRelatedKeys)) {
                    tmpList.put(pageToRemove.get(i), _bitmapCache.get(pageToRemove.get(i)));
                }
            }
            _bitmapCache.clear();
            _bitmapCache = tmpList;

        }
    }


    public static Bitmap decodeBitmapFromStream(InputStream ins, int reqWidth, int reqHeight) {
        BufferedInputStream in = new BufferedInputStream(ins);
        try {
            // Marking at available() lets the bounds-only pass be rewound; with a
            // ByteArrayInputStream underneath, available() counts every remaining byte, so the
            // whole image stays inside the mark.
            in.mark(in.available());
        } catch (IOException e) {
            Log.e("bitexciption", e.getMessage());
        }
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(in, null, options);
        try {
            in.reset();
        } catch (IOException e) {
            Log.e("exception11", e.getMessage());
        }
        // The bounds pass fills outWidth and outHeight without allocating pixels;
        // Util.calculateInSampleSize then picks the downsampling factor for the second, real
        // decode.
        options.inSampleSize = Util.calculateInSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeStream(in, null, options);
    }


    /**
     * Builds the page ids kept during trimming around base = numOfPages − currentIndex + 1.
     */
    private ArrayList<Integer> getCurrentPageRelatedKeys() {
        ArrayList<Integer> ret = new ArrayList<>();

        for (int i = 0; i < maxCachSize / 2; i++) {
            // The upward run adds base to base+3 while the id does not exceed numOfPages; e.g. 20
            // pages at index 5 gives base 16 and ids 16, 17, 18, 19.
            int key = ((cTitle.getNumOfPages() - mCurlView.getCurrentIndex()) + 1) + i;
            if (key <= cTitle.getNumOfPages()) ret.add(key);
        }
        for (int i = 0; i < maxCachSize / 2; i++) {
            int key = ((cTitle.getNumOfPages() - mCurlView.getCurrentIndex()) + 1) - i;
            // The downward run adds base to base−3 while the id is below numOfPages, checking only
            // that base is positive; the same example adds 16, 15, 14, 13, so 16 appears twice,
            // which the membership test tolerates.
            if (key < cTitle.getNumOfPages() && ((cTitle.getNumOfPages() - mCurlView.getCurrentIndex()) + 1) > 0) ret.add(key);
        }
        return ret;
    }

    /**
     * Linear membership test over the related keys; returns true on the first equal id.
     */
    private boolean isKeyExistIntoRelatedKey(int key, ArrayList<Integer> RelatedKeys) {
        boolean flag = false;
        for (int i = 0; i < RelatedKeys.size(); i++) {
            if (key == RelatedKeys.get(i)) {
                flag = true;
                break;
            }
        }
        return flag;
    }


    /**
     * CurlView size changed observer.
     */
    private class SizeChangedObserver implements CurlView.SizeChangedObserver {
        @Override
        public void onSizeChanged(int w, int h) {
            // A wider-than-tall view switches to two-page mode with smaller margins of 0.05; a
            // tall view shows one page with 0.1.
            if (w > h) {
                mCurlView.setViewMode(CurlView.SHOW_TWO_PAGES);
                mCurlView.setMargins(.0f, .05f, .0f, .05f);
            } else {
                mCurlView.setViewMode(CurlView.SHOW_ONE_PAGE);
                mCurlView.setMargins(.0f, .1f, .0f, .1f);
            }
        }
    }

    private void viewTransformation(View view, MotionEvent event) {

        // Masking the action drops the pointer index bits, so secondary-finger events match
        // ACTION_POINTER_DOWN and ACTION_POINTER_UP.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // Keeps the offset between the view's position and the raw touch point, so
                // dragging moves the view without jumping to put its corner under the finger.
                xCoOrdinate = view.getX() - event.getRawX();
                yCoOrdinate = view.getY() - event.getRawY();
                start.set(event.getX(), event.getY());
                isOutSide = false;
                mode = DRAG;
                lastEvent = null;

                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // A second finger enters zoom only when the two fingers are more than 10 px apart;
                // oldDist is the baseline for later scaling.
                oldDist = spacing(event);
                if (oldDist > 10f) {
                    midPoint(mid, event);
                    mode = ZOOM;

                }

                // Saves both pointers' coordinates as x0, x1, y0, y1.
                lastEvent = new float[4];
                lastEvent[0] = event.getX(0);
                lastEvent[1] = event.getX(1);
                lastEvent[2] = event.getY(0);
                lastEvent[3] = event.getY(1);

                break;
            case MotionEvent.ACTION_MOVE:

                if (!isOutSide) {
                    if (mode == DRAG) {
                        isZoomAndRotate = false;
                        view.animate().x(event.getRawX() + xCoOrdinate).y(event.getRawY() + yCoOrdinate).setDuration(0).start();
                    }
                    if (mode == ZOOM && event.getPointerCount() == 2) {

                        float newDist = spacing(event);
                        if (newDist > 10f) {
                            // The scale is the distance ratio times the current scale; e.g.
                            // oldDist 100, newDist 150 and scale 1 give 1.5 on both axes.
                            float scale = (newDist / oldDist) * view.getScaleX();
                            view.setScaleX(scale);
                            view.setScaleY(scale);
                        }

                    }
                }

                break;
            // ACTION_UP and ACTION_OUTSIDE have no break and run on into the cases below, so every
            // ending gesture leaves mode NONE and lastEvent null.
            case MotionEvent.ACTION_UP:
                isZoomAndRotate = false;
                if (mode == DRAG) {
                    event.getX();
                    event.getY();
                }
                isOutSide = true;
                mode = NONE;
                lastEvent = null;

            case MotionEvent.ACTION_OUTSIDE:
                isOutSide = true;
                mode = NONE;
                lastEvent = null;
            case MotionEvent.ACTION_POINTER_UP:
                mode = NONE;
                lastEvent = null;
                break;

        }
    }

    /**
     * Rotation event angle
     */
    private float rotation(MotionEvent event) {
        // Returns the angle in degrees of the line from the second pointer to the first, in the
        // range −180 to 180 given by atan2.
        double delta_x = (event.getX(0) - event.getX(1));
        double delta_y = (event.getY(0) - event.getY(1));
        double radians = Math.atan2(delta_y, delta_x);
        return (float) Math.toDegrees(radians);
    }

    /**
     * Determine the space between the first two fingers
     */
    @SuppressLint("FloatMath")
    private float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        // The distance is truncated to a whole number before being returned as a float; e.g.
        // offsets of 3 and 4 px give 5.
        return (int) Math.sqrt(x * x + y * y);
    }

    /**
     * Calculate the mid point of the first two fingers
     */
    private void midPoint(PointF point, MotionEvent event) {
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        // Sets point to the average of the first two pointers' coordinates.
        point.set(x / 2, y / 2);
    }
}
