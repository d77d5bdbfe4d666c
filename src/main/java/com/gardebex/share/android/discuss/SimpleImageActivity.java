/*
 * Shows one image full screen, loaded from the URL passed in the launching Intent under "imgUrl",
 * and closes it with a fade. onCreate binds the views and starts the load. A tap on the image, a
 * tap on the background and the back button all end in finishAnim, so every exit looks the same.
 */
package com.gardebex.share.android.discuss;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.gardebex.share.android.R;
import com.gardebex.share.android.base.BaseActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public class SimpleImageActivity extends BaseActivity implements View.OnClickListener {

    String url;
    private FrameLayout rootLayout;
    private ImageView imageView;
    /**
     * EXACTLY_STRETCHED makes the loader scale the decoded bitmap to the exact size of the target
     * view, stretching it when needed.
     */
    DisplayImageOptions displayImageOptions = new DisplayImageOptions.Builder()
            .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
            .build();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_image);
        rootLayout = (FrameLayout) findViewById(R.id.simple_image_root);
        imageView = (ImageView) findViewById(R.id.simple_image_img);
        rootLayout.setOnClickListener(this);
        imageView.setOnClickListener(this);
        url = getIntent().getStringExtra("imgUrl");
        ImageLoader.getInstance().displayImage(url, imageView, displayImageOptions);
    }

    @Override
    public void onClick(View v) {
        // Both views are handled, so a tap anywhere on the screen closes it.
        switch (v.getId()) {
            case R.id.simple_image_root:
                finishAnim();
                break;
            case R.id.simple_image_img:
                finishAnim();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Does not call super, so the default back handling is replaced by the fading exit.
        finishAnim();
    }

    private void finishAnim() {
        finish();
        // Called right after finish(): 0 means the screen underneath gets no enter animation, and
        // alpha_hide fades this screen out.
        overridePendingTransition(0, R.anim.alpha_hide);
    }

}
