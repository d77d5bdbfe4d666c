/*
 * Loads the image file named by the "filePath" intent extra into a Slate drawing view, lets the
 * user pick pen size and colour, and finishes with a result code telling the caller whether the
 * picture was saved with or without strokes, deleted, cancelled or could not be handled. onCreate
 * inflates the layout, sizes the window, then initView builds the Slate, applies the default pen
 * and loads the picture, finishing at once if loading fails. isDrawListener keeps isDrawing and
 * the clear button in step with whether the slate holds strokes, and completePicture reads
 * isDrawing to choose between two save codes. Every exit goes through exitActivity, usually via
 * setResultActivity, which attaches the path and base name.
 */
package com.gardebex.videoteam.scrawl;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.gardebex.videoteam.scrawl.slate.OnIsDrawListener;
import com.gardebex.videoteam.scrawl.slate.Slate;
import com.gardebex.videoteam.utils.L;

import java.io.File;
import java.io.IOException;

/**
 * <br/><strong>功能描述 : </strong> 画图界面
 */
@SuppressWarnings("unused")
public class ScrawlActivity extends Activity {

    /* ------- Filed ------- */

    private static final String TAG = "ScrawlActivity";
    /**
     * Value of the "exitAnimation" intent extra that makes exitActivity play the slide-to-bottom
     * animation; any other value, including the default 0, finishes with no override.
     */
    public static final int EXIT_ANIMATION_BOTTOM_OUT = 1;

    /**
     * Disabled and deselected until the slate reports strokes through isDrawListener.
     */
    private ImageButton mDrawClean;

    // 画笔颜色
    private ImageButton mPenYellow;
    /**
     * Each swatch shows its own drawable until chosen; changePenColor restores all of them, then
     * gives only the tapped one the shared "choice" drawable.
     */
    private ImageButton mPenOrange;
    private ImageButton mPenRed;
    private ImageButton mPenPurple;
    private ImageButton mPenGreen;
    private ImageButton mPenBlue0;
    private ImageButton mPenBlue1;
    private ImageButton mPenBlue2;
    private ImageButton mPenPink;
    private ImageButton mPenBlack;
    // 画笔大小
    private int mPenSize;

    // 画板区域
    private RelativeLayout mDrawViewLayout;
    /**
     * Created in initView and added to mDrawViewLayout; null before that, which is why clearView
     * and onDestroy check it.
     */
    private Slate mDrawView;

    // 画板是否有笔迹
    private Boolean isDrawing = false;

    // 编辑的图片的文件路径
    private String filePath;
    /**
     * Result codes for setResult, all RESULT_FIRST_USER or above, so none collide with RESULT_OK
     * or RESULT_CANCELED; DELETE_FAIL is also sent when the picture cannot be loaded or the path
     * is missing, and, unlike the others, is set without a data Intent.
     */
    private static final int RESULT_CODE_PICTURE_SCRAWL_DELETE_FAIL = 1;
    private static final int RESULT_CODE_PICTURE_SCRAWL_SAVE_OK_1 = 2;
    private static final int RESULT_CODE_PICTURE_SCRAWL_SAVE_OK_2 = 3;
    private static final int RESULT_CODE_PICTURE_SCRAWL_SAVE_FAIL = 4;
    private static final int RESULT_CODE_PICTURE_SCRAWL_CANCEL = 5;
    private static final int RESULT_CODE_PICTURE_SCRAWL_DELETE_OK = 6;

    /* ------- Function ------- */

    /*
     * Method Overrides from: LifeCycle
     */
    @Override
    public void onAttachedToWindow() {
        // Both status bar calls return early when the status bar height dimension is 0.
        super.onAttachedToWindow();
        //透明的状态栏
        StatusBarUtil.switchTransSystemUI(this, this.getWindow().getDecorView(), true);
        //灰色的状态栏
        StatusBarUtil.setStatusBarGray(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scrawl_activity);
        // initView must follow setContentView because it looks views up by id.
        initWindow();
        initView();
    }

    /**
     * 初始化窗口参数
     */
    private void initWindow() {

        WindowManager m = getWindowManager();
        Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
        android.view.WindowManager.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值
        // A factor of 1.0 keeps the full display width; a 1080-pixel-wide display gives a width of
        // 1080.
        p.width = (int) (d.getWidth() * 1.0); //宽度为屏幕的宽度
        // Callers choose window placement through the "gravity" extra; without it the window is
        // centred.
        p.gravity = getIntent().getIntExtra("gravity", Gravity.CENTER);
        getWindow().setAttributes(p);  //设置生效
    }

    private void initView() {
        // Null when the caller passed no "filePath" extra; deletePicture and completePicture check
        // for that.
        filePath = getIntent().getStringExtra("filePath");
        // 绑定画板区域
        mDrawViewLayout = (RelativeLayout) findViewById(R.id.picture_scrawl_draw_view);
        mDrawClean = (ImageButton) findViewById(R.id.picture_scrawl_draw_clean_btn);
        mPenYellow = (ImageButton) findViewById(R.id.picture_scrawl_pen_color_yellow);
        mPenOrange = (ImageButton) findViewById(R.id.picture_scrawl_pen_color_orange);
        mPenRed = (ImageButton) findViewById(R.id.picture_scrawl_pen_color_red);
        mPenPurple = (ImageButton) findViewById(R.id.picture_scrawl_pen_color_purple);
        mPenGreen = (ImageButton) findViewById(R.id.picture_scrawl_pen_color_green);
        mPenBlue0 = (ImageButton) findViewById(R.id.picture_scrawl_pen_color_blue_0);
        mPenBlue1 = (ImageButton) findViewById(R.id.picture_scrawl_pen_color_blue_1);
        mPenBlue2 = (ImageButton) findViewById(R.id.picture_scrawl_pen_color_blue_2);
        mPenPink = (ImageButton) findViewById(R.id.picture_scrawl_pen_color_pink);
        mPenBlack = (ImageButton) findViewById(R.id.picture_scrawl_pen_color_black);

        // 清除按钮默认不可用
        mDrawClean.setEnabled(false);
        // 显示画板并设置画笔
        mDrawView = new Slate(this);
        // The Slate is built in code and placed inside the layout's container view.
        mDrawViewLayout.addView(mDrawView);
        mDrawView.enableTouch(true);
        mDrawView.setOnIsDrawListener(isDrawListener);
        // Must run after mDrawView is assigned, since it configures the slate.
        initPenState();
        // A false return means the picture could not be loaded: the caller gets DELETE_FAIL with
        // no data and the activity finishes before the user can draw.
        if (!mDrawView.setPicture(filePath)) {
            setResult(RESULT_CODE_PICTURE_SCRAWL_DELETE_FAIL);
            exitActivity();
        }
    }


    /**
     * 初始化画笔相关参数
     */
    public void initPenState() {
        // Matches the pen1 indicator selected below; mPenSize itself stays 0 until changePenSize
        // runs.
        int defaultPenSize = this.getResources()
                .getInteger(R.integer.picture_scrawl_pen_size1);
        // 设置默认画笔大小
        findViewById(R.id.picture_scrawl_pen1).setSelected(true);
        mDrawView.setPenSize(defaultPenSize, defaultPenSize);
        // 设置默认画笔颜色（黑色）
        mDrawView.setPenColor(this.getResources().getColor(R.color.black));
        // Marks the black swatch, matching the default black colour set just above.
        mPenBlack.setImageDrawable(getResources().getDrawable(R.drawable.picture_scrawl_pen_color_choice));
        // 设置默认墨水量
        mDrawView.setPenInkDensity(255);
        // 设置默认笔形状
        mDrawView.setPenShape(Slate.SHAPE_CIRCLE);
    }

    /**
     * 删除图片
     */
    public void deletePicture(View v) {
        // With no path, the caller gets DELETE_FAIL without data.
        if (filePath == null) {
            setResult(RESULT_CODE_PICTURE_SCRAWL_DELETE_FAIL);
            exitActivity();
        } else {
            File file = new File(filePath);
            if (!file.exists()) {
                setResult(RESULT_CODE_PICTURE_SCRAWL_DELETE_FAIL);
                exitActivity();
            } else {
                file.delete();
                // The DELETE_OK result carries the path and base name through setResultActivity.
                setResultActivity(RESULT_CODE_PICTURE_SCRAWL_DELETE_OK);
                Log.d(TAG, "delete picture " + filePath);
            }
        }
    }

    /**
     * 点击完成按钮，涂鸦最终结束进行更新图片
     */
    public void completePicture(final View v) {
        if (filePath == null) {
            setResult(RESULT_CODE_PICTURE_SCRAWL_DELETE_FAIL);
            exitActivity();
        } else {
            try {
                // Writes the slate back over the same file even when nothing was drawn; an
                // IOException leads to SAVE_FAIL instead.
                mDrawView.savePicture(filePath);
                Log.d(TAG, "save picture " + filePath);
               // Strokes present give SAVE_OK_2 (3), none give SAVE_OK_1 (2).
               if (isDrawing) {
                    setResultActivity(RESULT_CODE_PICTURE_SCRAWL_SAVE_OK_2);
                } else {
                    // 图片未修改
                    setResultActivity(RESULT_CODE_PICTURE_SCRAWL_SAVE_OK_1);
                }
            } catch (IOException e) {
                L.e(e.toString());
                setResultActivity(RESULT_CODE_PICTURE_SCRAWL_SAVE_FAIL);
            }
        }
    }

    /**
     * Re-reads the path from the intent and expects that extra to be set. The name is cut after
     * the last "/" and before the first ".", so "/pics/photo.2.jpg" gives "photo.2.jpg" and then
     * "photo". A name with no "." stays whole, and a path with no "/" gives lastIndexOf -1, so the
     * whole string is used.
     */
    public void setResultActivity(int resultCode) {
        filePath = getIntent().getStringExtra("filePath");
        Intent data = new Intent();
        String picName = filePath.substring(filePath.lastIndexOf("/") + 1);
        int endIndex = picName.indexOf(".");
        if (endIndex >= 0) {
            picName = picName.substring(0, endIndex);
        }
        data.putExtra("filePath", filePath);
        data.putExtra("imgName", picName);
        setResult(resultCode, data);
        exitActivity();
    }


    // 选择画笔粗细, 颜色, 黑色为默认

    private void resetPenChoice() {
        // Clears all five size indicators so that only the one changePenSize selects stays marked.
        findViewById(R.id.picture_scrawl_pen1).setSelected(false);
        findViewById(R.id.picture_scrawl_pen2).setSelected(false);
        findViewById(R.id.picture_scrawl_pen3).setSelected(false);
        findViewById(R.id.picture_scrawl_pen4).setSelected(false);
        findViewById(R.id.picture_scrawl_pen5).setSelected(false);
    }

    /**
     * Maps the tapped *_layout container id to its indicator and size resource. An unmatched id
     * leaves every indicator deselected and reapplies the previous mPenSize, which is 0 if no size
     * was ever chosen.
     */
    public void changePenSize(View v) {
        int resId = v.getId();
        resetPenChoice();
        if (resId == R.id.picture_scrawl_pen1_layout) {
            findViewById(R.id.picture_scrawl_pen1).setSelected(true);
            mPenSize = this.getResources().getInteger(R.integer.picture_scrawl_pen_size1);
        } else if (resId == R.id.picture_scrawl_pen2_layout) {
            findViewById(R.id.picture_scrawl_pen2).setSelected(true);
            mPenSize = this.getResources().getInteger(R.integer.picture_scrawl_pen_size2);
        } else if (resId == R.id.picture_scrawl_pen3_layout) {
            findViewById(R.id.picture_scrawl_pen3).setSelected(true);
            mPenSize = this.getResources().getInteger(R.integer.picture_scrawl_pen_size3);
        } else if (resId == R.id.picture_scrawl_pen4_layout) {
            findViewById(R.id.picture_scrawl_pen4).setSelected(true);
            mPenSize = this.getResources().getInteger(R.integer.picture_scrawl_pen_size4);
        } else if (resId == R.id.picture_scrawl_pen5_layout) {
            findViewById(R.id.picture_scrawl_pen5).setSelected(true);
            mPenSize = this.getResources().getInteger(R.integer.picture_scrawl_pen_size5);
        }
        // The same value is passed for both size arguments, as in initPenState.
        mDrawView.setPenSize(mPenSize, mPenSize);
    }

    public void changePenColor(View v) {

        // Holds a resolved colour value, not a resource id.
        int colorId;
        int resId = v.getId();
        // Restoring every swatch first leaves at most one highlighted; an unmatched id leaves none
        // highlighted and the pen colour unchanged.
        resetColorChoice();
        if (resId == R.id.picture_scrawl_pen_color_yellow) {
            colorId = this.getResources().getColor(R.color.yellow);
            mDrawView.setPenColor(colorId);
            mPenYellow.setImageDrawable(getResources().getDrawable(R.drawable.picture_scrawl_pen_color_choice));
        } else if (resId == R.id.picture_scrawl_pen_color_orange) {
            colorId = this.getResources().getColor(R.color.orange);
            mDrawView.setPenColor(colorId);
            mPenOrange.setImageDrawable(getResources().getDrawable(R.drawable.picture_scrawl_pen_color_choice));
        } else if (resId == R.id.picture_scrawl_pen_color_red) {
            colorId = this.getResources().getColor(R.color.red);
            mDrawView.setPenColor(colorId);
            mPenRed.setImageDrawable(getResources().getDrawable(R.drawable.picture_scrawl_pen_color_choice));
        } else if (resId == R.id.picture_scrawl_pen_color_purple) {
            colorId = this.getResources().getColor(R.color.purple);
            mDrawView.setPenColor(colorId);
            mPenPurple.setImageDrawable(getResources().getDrawable(R.drawable.picture_scrawl_pen_color_choice));
        } else if (resId == R.id.picture_scrawl_pen_color_green) {
            colorId = this.getResources().getColor(R.color.green);
            mDrawView.setPenColor(colorId);
            mPenGreen.setImageDrawable(getResources().getDrawable(R.drawable.picture_scrawl_pen_color_choice));
        } else if (resId == R.id.picture_scrawl_pen_color_pink) {
            colorId = this.getResources().getColor(R.color.pink);
            mDrawView.setPenColor(colorId);
            mPenPink.setImageDrawable(getResources().getDrawable(R.drawable.picture_scrawl_pen_color_choice));
        } else if (resId == R.id.picture_scrawl_pen_color_blue_0) {
            colorId = this.getResources().getColor(R.color.blue0);
            mDrawView.setPenColor(colorId);
            mPenBlue0.setImageDrawable(getResources().getDrawable(R.drawable.picture_scrawl_pen_color_choice));
        } else if (resId == R.id.picture_scrawl_pen_color_blue_1) {
            colorId = this.getResources().getColor(R.color.blue1);
            mDrawView.setPenColor(colorId);
            mPenBlue1.setImageDrawable(getResources().getDrawable(R.drawable.picture_scrawl_pen_color_choice));
        } else if (resId == R.id.picture_scrawl_pen_color_blue_2) {
            colorId = this.getResources().getColor(R.color.blue2);
            mDrawView.setPenColor(colorId);
            mPenBlue2.setImageDrawable(getResources().getDrawable(R.drawable.picture_scrawl_pen_color_choice));
        } else if (resId == R.id.picture_scrawl_pen_color_black) {
            colorId = this.getResources().getColor(R.color.black);
            mDrawView.setPenColor(colorId);
            mPenBlack.setImageDrawable(getResources().getDrawable(R.drawable.picture_scrawl_pen_color_choice));
        }
    }

    /**
     * Must cover all ten swatches, or a previously chosen one keeps its highlight.
     */
    private void resetColorChoice() {
        mPenYellow.setImageDrawable(getResources().getDrawable(R.drawable.picture_scrawl_pen_color_yellow));
        mPenOrange.setImageDrawable(getResources().getDrawable(R.drawable.picture_scrawl_pen_color_orange));
        mPenRed.setImageDrawable(getResources().getDrawable(R.drawable.picture_scrawl_pen_color_red));
        mPenPurple.setImageDrawable(getResources().getDrawable(R.drawable.picture_scrawl_pen_color_purple));
        mPenGreen.setImageDrawable(getResources().getDrawable(R.drawable.picture_scrawl_pen_color_green));
        mPenPink.setImageDrawable(getResources().getDrawable(R.drawable.picture_scrawl_pen_color_pink));
        mPenBlue0.setImageDrawable(getResources().getDrawable(R.drawable.picture_scrawl_pen_color_bule0));
        mPenBlue1.setImageDrawable(getResources().getDrawable(R.drawable.picture_scrawl_pen_color_bule1));
        mPenBlue2.setImageDrawable(getResources().getDrawable(R.drawable.picture_scrawl_pen_color_bule2));
        mPenBlack.setImageDrawable(getResources().getDrawable(R.drawable.picture_scrawl_pen_color_back));
    }

    /**
     * 清除涂鸦板
     */
    public void clearView(View v) {
        // Any exception from clearing is only logged, and the activity stays open.
        try {
            if (mDrawView != null) {
                mDrawView.clear();
            }
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
    }


    /*
     * Method Overrides from: 按键事件回调
     */

    /**
     * 重新定义back键操作
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean result = false;
        switch (keyCode) {
            // Back on key-up finishes with CANCEL plus the path data, and returning true keeps the
            // default back handling from also running.
            case KeyEvent.KEYCODE_BACK: {
                /* 按下back键的操作 */
                setResultActivity(RESULT_CODE_PICTURE_SCRAWL_CANCEL);
                result = true;
                break;
            }
            default: {
                result = super.onKeyUp(keyCode, event);
                break;
            }
        }
        return result;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mDrawView != null) {
            // Lets the slate release its resources; guarded because mDrawView is only set in
            // initView.
            mDrawView.onDestory();
        }
    }

    /*
     * Method from: 自定义方法
     */

    private void exitActivity() {
        int exitAnimation = getIntent().getIntExtra("exitAnimation", 0);
        finish();
        // overridePendingTransition exists from API 5 and must come right after finish to take
        // effect; 0 means no enter animation.
        if (exitAnimation == EXIT_ANIMATION_BOTTOM_OUT && Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR) {
            overridePendingTransition(0, R.anim.slide_bottom_out);        //退出动画效果
        }
    }

    /**
     * Enables and highlights the clear button only while the slate reports strokes, and records
     * the state that completePicture reads.
     */
    OnIsDrawListener isDrawListener = new OnIsDrawListener() {

        @Override
        public void onIsDraw(boolean isDraw) {
            isDrawing = isDraw;
            if (isDrawing) {
                mDrawClean.setEnabled(true);
                mDrawClean.setSelected(true);
            } else {
                mDrawClean.setSelected(false);
                mDrawClean.setEnabled(false);
            }
        }
    };
}
