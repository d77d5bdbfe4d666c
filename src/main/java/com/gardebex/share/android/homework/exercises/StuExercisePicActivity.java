/*
 * Shows one or two pictures whose addresses come as a JSON string in the "pathJson" intent extra,
 * each on a zoomable page of a swipeable pager. onCreate parses the JSON into the two-slot urls
 * array and a start index, then hands that same array to the adapter. Each page the adapter builds
 * submits a DownloadPhoto task to a two-thread pool; the task checks the shared memory cache,
 * downloads on a miss, and posts a BitmapDisplayer back to the UI thread. onDestroy shuts the pool
 * down, so queued downloads are dropped with the activity.
 */
package com.gardebex.share.android.homework.exercises;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.gardebex.share.android.R;
import com.gardebex.share.android.util.StatusBarUtil;
import com.gardebex.share.android.view.LoadingAnim;
import com.gardebex.videoteam.utils.L;

import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import uk.co.senab.photoview.PhotoView;

public class StuExercisePicActivity extends Activity {
    private static final String TAG = "xsh-----> StuExercisePicActivity";

    /**
     * Bitmaps keyed by URL; cached images skip the network when a page is rebuilt.
     */
    private LruMemoryCache mMemoryCache;
    private ExecutorService mExecutorService;

    /**
     * Slot 0 holds the value of a key containing "_1", slot 1 a key containing "_2"; a slot with
     * no non-empty value stays null.
     */
    private String[] urls = new String[2];// 保存传过来的两张图片地址
    private HackyViewPager mViewPager;
    private SamplePagerAdapter samplePagerAdapter;

    private String pathJson = "";
    private String currentStr = "";
    /**
     * Zero-based page index taken from the "current" value, for example "1_2" gives 1.
     */
    private int currentIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stu_exercise_pic);
        // 接收传过来的值
        pathJson = getIntent().getStringExtra("pathJson");
        L.d(TAG, " pathJson==  " + pathJson);
        // Must run before the adapter is built, because the adapter reads urls through the same
        // array reference.
        parseJson2Map(pathJson);

        // 获取缓存实例
        mMemoryCache = LruMemoryCache.getInstance();

        mViewPager = (HackyViewPager) findViewById(R.id.view_pager);

        // Create a thread pool with two thread
        mExecutorService = Executors.newFixedThreadPool(2);

        samplePagerAdapter = new SamplePagerAdapter(StuExercisePicActivity.this, urls);
        mViewPager.setAdapter(samplePagerAdapter);

        // With exactly one non-empty address getCount returns 1 and only page 0 exists, so the
        // index is forced to 0 whichever slot holds the address.
        if (!TextUtils.isEmpty(urls[0]) && TextUtils.isEmpty(urls[1])) {// 第一个非空，第二个为空，显示第一个
            currentIndex = 0;
        } else if (TextUtils.isEmpty(urls[0]) && !TextUtils.isEmpty(urls[1])) {//第一个为空，第二个非空显示第二个
            currentIndex = 0;
        }
        mViewPager.setCurrentItem(currentIndex);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        StatusBarUtil.setStatusBarIconWhite(this, 0, true);
    }

    @Override
    protected void onDestroy() {
        if (mExecutorService != null) {
            // shutdownNow drops queued DownloadPhoto tasks and interrupts running ones, so pages
            // that were not started post nothing to a destroyed activity.
            mExecutorService.shutdownNow();
        }
        super.onDestroy();
    }

    /**
     * 解析json字段。
     * 解析的传输值字段形如"{\"1_1\":\"<图片地址>\",
     * \"1_2\":\"\",\"current\":\"1_1\"}"，要求:1获取urls，2获取currentIndex
     */
    private void parseJson2Map(String jsonStr) {
        // Resets all parsed state first so a key missing from the JSON leaves a slot null and the
        // index 0 instead of keeping an earlier value.
        urls[0] = null;
        urls[1] = null;
        currentStr = "";
        currentIndex = 0;
        JSONObject jsonObject = JSONObject.parseObject(jsonStr);
        for (Map.Entry<String, Object> entry : jsonObject.entrySet()) {
            // 获取current
            if(entry.getKey().equals("current")){
                if (!TextUtils.isEmpty(entry.getKey())) {
                    // The cast requires the JSON value to be a string.
                    currentStr = (String)entry.getValue();
                }
                // Only the last character is read as a digit, then made zero-based: "1_1" gives 1
                // - 1 = 0, "1_2" gives 2 - 1 = 1.
                currentIndex = Integer.valueOf(currentStr.substring(currentStr.length()-1));
                currentIndex--;

                L.d("xsh", " currentStr==  " + currentStr);
                L.d("xsh", " currentIndex==  " + currentIndex);
            }
            // 获取urls
            if(entry.getKey().contains("_1")){
                L.d(TAG, " entry.getKey()1==  " +  entry.getKey() + " entry.getValue1==  " + entry.getValue());
                // An empty value is skipped, leaving the slot null so getCount treats that picture
                // as absent.
                if (!TextUtils.isEmpty((String)entry.getValue())) {
                    urls[0] = (String)entry.getValue();
                }
            }
            if(entry.getKey().contains("_2")){
                L.d(TAG, " entry.getKey()2==  " +  entry.getKey() + " entry.getValue2==  " + entry.getValue());
                if (!TextUtils.isEmpty((String)entry.getValue())) {
                    urls[1] = (String)entry.getValue();
                }
            }
        }
    }

    class SamplePagerAdapter extends PagerAdapter {
        private LayoutInflater mInflater;
        private Context context;
        private String[] urls;

        public SamplePagerAdapter(Context context ,  String[] urls) {
            this.urls = urls;
            this.context = context;
            mInflater = LayoutInflater.from(context);
        }

        /**
         * Reads the shared urls array on every call, so the count always reflects the parsed
         * addresses.
         */
        @Override
        public int getCount() {
            // 只有一张的时候1,有两张的时候2,都为空的时候0
            if(((!TextUtils.isEmpty(urls[0]) && TextUtils.isEmpty(urls[1])) ||
                    (TextUtils.isEmpty(urls[0])) && !TextUtils.isEmpty(urls[1]))){
                return 1;
            }else if(!TextUtils.isEmpty(urls[0]) && !TextUtils.isEmpty(urls[1])){
                return 2;
            }else{
                return 0;
            }

        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            // 从item构造对象
            View viewLayout = mInflater.inflate(R.layout.item_stu_exercise_pic, null);
            final PhotoView photoView = (PhotoView) viewLayout.findViewById(R.id.stu_exercise_photo);
            final LoadingAnim loadingAnim = (LoadingAnim) viewLayout.findViewById(R.id.load_anim_view);

            // With one page, position is always 0 and does not say which slot is filled, so the
            // non-empty slot is picked explicitly.
            if (getCount() == 1) {//如果是一张，只显示非空的那张
                if(!TextUtils.isEmpty(urls[0]) && TextUtils.isEmpty(urls[1])){
                    DownloadPhoto downloadPhoto = new DownloadPhoto(urls[0], photoView, loadingAnim);
                    mExecutorService.submit(downloadPhoto);
                }else if(TextUtils.isEmpty(urls[0]) && !TextUtils.isEmpty(urls[1])){
                    DownloadPhoto downloadPhoto = new DownloadPhoto(urls[1], photoView, loadingAnim);
                    mExecutorService.submit(downloadPhoto);
                }
            }else if(getCount() == 2){//如果是两张，都显示
                // With two pages, position 0 or 1 indexes urls directly.
                DownloadPhoto downloadPhoto = new DownloadPhoto(urls[position], photoView, loadingAnim);
                mExecutorService.submit(downloadPhoto);
            }
            container.addView(viewLayout);
            // The returned view is the key object, which isViewFromObject matches by identity and
            // destroyItem removes.
            return viewLayout;
        }


        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    // Show photo on UI thread
    class BitmapDisplayer implements Runnable {
        Bitmap bitmap;
        PhotoView photoView;
        LoadingAnim loadingAnim;

        public BitmapDisplayer(Bitmap bitmap, PhotoView photoView, LoadingAnim loadingAnim) {
            this.bitmap = bitmap;
            this.photoView = photoView;
            this.loadingAnim = loadingAnim;
        }

        public void run() {
            // A null bitmap, for example from a failed download, leaves the photo empty and the
            // loading animation visible.
            if (bitmap != null) {
                photoView.setImageBitmap(bitmap);
                loadingAnim.setVisibility(View.GONE);
            }
        }
    }

    // Task for the queue
    class DownloadPhoto implements Runnable {
        String url;
        PhotoView photoView;
        Bitmap bitmap;
        LoadingAnim loadingAnim;

        DownloadPhoto(String url, PhotoView photoView, LoadingAnim loadingAnim) {
            this.url = url;
            this.photoView = photoView;
            this.loadingAnim = loadingAnim;
        }

        /**
         * Runs on a pool thread, so every view change is posted through runOnUiThread; this needs
         * the photo view's context to be an Activity, which holds because the inflater was made
         * from this activity.
         */
        public void run() {
            ((Activity) photoView.getContext()).runOnUiThread(new Runnable() {
                public void run() {
                    loadingAnim.setVisibility(View.VISIBLE);
                }
            });
            InputStreamBitmapUtil inputStreamBitmapUtil = new InputStreamBitmapUtil();
            // 从缓存取得bitmap
            bitmap = mMemoryCache.getBitmapFromMemCache(url);
            // A recycled bitmap can no longer be drawn, so it is treated like a cache miss and
            // downloaded again.
            if (bitmap == null || bitmap.isRecycled()) {// 如果bitmap为空,就请求网络获取bitmap
                bitmap = inputStreamBitmapUtil.downloadInputStreamToBitmap(url);
                // The download result is stored under its URL so a page rebuilt later for the same
                // address can skip the network.
                mMemoryCache.addBitmapToMemoryCache(url, bitmap);
            }
            BitmapDisplayer displayer = new BitmapDisplayer(bitmap, photoView, loadingAnim);
            // 由上下文，获取activity对象,然后在ui线程显示
            Activity a = (Activity) photoView.getContext();
            a.runOnUiThread(displayer);
        }
    }

}
