/*
 * Crops a user avatar. An image path from the intent extra is scaled to about the screen width,
 * shown in a ClipImageView, and the cropped result is saved as a PNG with a fixed name in the
 * avatar directory. Saving runs on a worker thread, which reports through handler messages to the
 * main thread. On success the activity finishes with RESULT_OK and the saved path as the result's
 * data Uri. On failure it stays open and re-enables the clip button. Every cancel path finishes
 * with RESULT_CANCELED.
 */
package com.gardebex.share.android.util.avatarupload;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.gardebex.share.android.R;
import com.gardebex.share.android.app.AppConstant;
import com.gardebex.share.android.base.BaseActivity;
import com.gardebex.share.android.view.ClipImageView;
import com.gardebex.videoteam.utils.DensityUtils;
import com.gardebex.videoteam.utils.ImageUtils;
import com.gardebex.videoteam.utils.L;
import com.gardebex.videoteam.utils.T;

import java.io.File;
import java.io.IOException;

/**
 * 头像裁剪界面
 */
public class AvatarClipActivity extends BaseActivity implements View.OnClickListener {

    public static final String EXTRA_AVATAR_SRC = "EXTRA_AVATAR_SRC";

    /**
     * Creating this file in the avatar directory keeps media scanners from indexing the saved
     * avatars.
     */
    private static final String NO_MEDIA_NAME = ".nomedia";// 源头像不会被系统扫描到的名字
    private static final String AVATAR_CLIP_NAME = "Avatar_Vtraining.png";

    /**
     * Message ids the worker thread sends to handler.
     */
    private static final int MSG_DONE_CLIP = 9;
    private static final int MSG_FAIL_CLIP = 17;

    private Context context;

    /**
     * The scaled source image loaded in loadOriginBitmap.
     */
    private Bitmap bitmap;

    private ClipImageView clipImageView;
    private ProgressBar progressBar;
    private View progressMask;
    private TextView backBtn;
    private TextView clipBtn;

    private String srcImageUrl;
    private String clipImageUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When isConnectUsb() is true the method stops here, so no layout is set, no extra is read
        // and no view is bound.
        if (isConnectUsb()) {
            return;
        }

        setContentView(R.layout.activity_avatar_clip);
        context = this;
        // getData must run first, because initView loads the bitmap from srcImageUrl.
        getData();
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onclickHomeKey() {
        super.onclickHomeKey();
    }

    private void getData() {
        srcImageUrl = getIntent().getStringExtra(EXTRA_AVATAR_SRC);
        if (TextUtils.isEmpty(srcImageUrl)) {
            T.getInstance(this).s("路径为空");
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    private void initView() {
        backBtn = (TextView) findViewById(R.id.note_title_bar_back_text);
        clipBtn = (TextView) findViewById(R.id.note_title_bar_done_btn);
        clipImageView = (ClipImageView) findViewById(R.id.avatar_clip_src_pic);
        progressBar = (ProgressBar) findViewById(R.id.avatar_clip_progress_bar);
        progressMask = findViewById(R.id.avatar_clip_mask);

        backBtn.setText("裁剪头像");
        clipBtn.setText("裁剪");
        clipBtn.setVisibility(View.VISIBLE);

        loadOriginBitmap();

        backBtn.setOnClickListener(this);
        clipBtn.setOnClickListener(this);
    }

    private void showLoadingView(boolean show) {
        if (show) {
            progressBar.setVisibility(View.VISIBLE);
            progressMask.setVisibility(View.VISIBLE);
        } else {
            progressBar.setVisibility(View.GONE);
            progressMask.setVisibility(View.GONE);
        }
    }

    private void loadOriginBitmap() {
        DensityUtils mDensityUtils = new DensityUtils(this);
        int screenWidth = mDensityUtils.getScreenWidth();
        // Requested width and height, e.g. a 1080 px wide screen asks for 980 x 980.
        int reqWidth = screenWidth - 100;

        bitmap = ImageUtils.getScaleBitmap(srcImageUrl, reqWidth, reqWidth);

        // A null bitmap means loading failed; the activity closes with a toast and sets no result.
        if (bitmap != null) {
            clipImageView.setImageBitmap(bitmap);
        } else {
            T.getInstance(getApplicationContext()).s("图片加载失败, 请稍候重试");
            finish();
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_DONE_CLIP) {
                clipBtn.setEnabled(true);
                showLoadingView(false);
                Intent intent = new Intent();
                // clipImageUrl is a plain file path, so the Uri has no scheme and the caller reads
                // the path from the result's data.
                intent.setData(Uri.parse(clipImageUrl));
                setResult(RESULT_OK, intent);
                finish();
            } else if (msg.what == MSG_FAIL_CLIP) {
                clipBtn.setEnabled(true);
                showLoadingView(false);
                T.getInstance(context).s("啊哦，裁剪失败了，重新试试吧");
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.note_title_bar_back_text:
                onReturnClick();
                break;
            case R.id.note_title_bar_done_btn:
                onClipClick();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Both cancel paths, the back key and the title bar, return RESULT_CANCELED. They only
        // drop the reference, as the view or a running clip may still read the bitmap.
        bitmap = null;
        setResult(RESULT_CANCELED);
        finish();
    }

    private void onClipClick() {
        // Disabled until the worker reports back, so a second tap cannot start a second clip.
        clipBtn.setEnabled(false);
        showLoadingView(true);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs off the main thread; a null crop goes straight to the failure message.
                Bitmap bitmap = clipImageView.clip();
                if (bitmap != null) {
                    // 保存名字为.nomedia的文件，以免被系统扫描 start
                    String picName = AVATAR_CLIP_NAME;
                    File rootDir = new File(AppConstant.AVATAR_PATH_SDCARD);
                    if (!rootDir.exists()) {
                        rootDir.mkdirs();
                    }

                    String noMediaFile = AppConstant.AVATAR_PATH_SDCARD + File.separator + NO_MEDIA_NAME;
                    File file = new File(noMediaFile);
                    if (file == null || !file.exists()) {
                        try {
                            // A failure here is only logged; saving the avatar still goes ahead.
                            file.createNewFile();
                        } catch (IOException e) {
                            L.e(e.toString());
                        }
                    }

                    // 保存名字为.nomedia的文件，以免被系统扫描 end

                    String pic_path = AppConstant.AVATAR_PATH_SDCARD+File.separator+picName;
                    L.w("sdca", "pic_path " + pic_path);
                    if (ImageUtils.saveBitmap(pic_path, bitmap, Bitmap.CompressFormat.PNG)) {
                        if (bitmap != null) {
                            bitmap.recycle();
                        }
                        // Set before the message is posted so the handler reads the new path when
                        // it builds the result.
                        clipImageUrl = pic_path;
                        handler.sendEmptyMessage(MSG_DONE_CLIP);
                    } else {
                        handler.sendEmptyMessage(MSG_FAIL_CLIP);
                        if (bitmap != null) {
                            bitmap.recycle();
                        }
                    }
                } else {
                    handler.sendEmptyMessage(MSG_FAIL_CLIP);
                }
            }
        }).start();
    }

    private void onReturnClick() {
        // Same result as the back key.
        bitmap = null;
        setResult(RESULT_CANCELED);
        finish();
    }

}
