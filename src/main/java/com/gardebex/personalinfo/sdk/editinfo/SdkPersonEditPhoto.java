/*
 * Lets the user pick a new profile photo from four built-in pictures, the photo album or the
 * camera crop flow, previews it in the round image, and returns the choice to the caller. The
 * selection state lives in choosenPhoto, photoType and defaultChoose. A built-in pick stores its
 * URL with type 1 and highlights its thumbnail. An album or crop result arrives in
 * onActivityResult, stores the returned path with type 0 and clears the highlight. The submit tap
 * hands choosenPhoto and photoType back as extras and finishes.
 */
package com.gardebex.personalinfo.sdk.editinfo;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardebex.disabuse.util.ImageCropUtil;
import com.gardebex.disabuse.util.MyPhotoalbumActivity;
import com.gardebex.personalinfo.sdk.BaseActivity;
import com.gardebex.personalinfo.sdk.R;
import com.gardebex.personalinfo.sdk.pojo.ConstData;
import com.gardebex.personalinfo.sdk.utils.CommonUtils;
import com.gardebex.personalinfo.sdk.utils.LogUtils;
import com.gardebex.personalinfo.sdk.views.CircleImageView;

import java.io.File;

/**
 * 修改头像
 *
 */

public class SdkPersonEditPhoto extends BaseActivity implements View.OnClickListener
{
    /**
     * One request code is shared by the album screen and the crop utility, so a result from either
     * ends in solveChoose.
     */
    private static final int CROP_PHOTO_SUCC = 100;
    private CircleImageView userPhoto = null;
    /**
     * Four thumbnails and their frames, filled in initDefaultPhoto; index i in both arrays matches
     * index i of ConstData.DEFAULT_PHOTO_URL.
     */
    private CircleImageView[] defaultPhoto = null;
    private LinearLayout[] defaultPhotoBg = null;
    private TextView fromAlbum = null;
    private TextView takePhoto = null;

    private ImageCropUtil cropUtil = null;
    /**
     * Current photo path from the intent; it is used only to preview and to detect a built-in
     * picture.
     */
    private String userImage = null;
    /**
     * Null until the user picks something; submitting then returns a null headPortrait with type
     * 0.
     */
    private String choosenPhoto = null;
    /**
     * 1 for a built-in picture; 0 for an album or crop result, or when nothing new was picked.
     */
    private int photoType = 0;
    /**
     * -1 means no thumbnail is highlighted; otherwise it holds the index of the highlighted one.
     */
    private int defaultChoose = -1;

    @Override
    public void initViews() {
        setContentView(R.layout.sdk_edit_photo_layout);

        CommonUtils.setTopBarInfo(this, R.string.sdk_string_place_photo, true, this);
        userPhoto = (CircleImageView) findViewById(R.id.sdk_userphoto_id);

        // Fills the thumbnail arrays that isDefaultPhoto and the click handlers index into.
        initDefaultPhoto();

        this.fromAlbum = (TextView) findViewById(R.id.sdk_go_album_id);
        this.takePhoto = (TextView) findViewById(R.id.sdk_take_photo_id);
    }

    @Override
    public void initDatas() {
        this.photoType = 0;
        this.cropUtil = new ImageCropUtil(this);
        initUserPhoto();
    }

    private void initUserPhoto() {
        if (getIntent() != null) {
            userImage = getIntent().getStringExtra("headPortrait");
        }

        // A missing or empty path loads the default drawable and leaves no thumbnail highlighted.
        if (!TextUtils.isEmpty(userImage)) {
            CommonUtils.loadImage(getApplicationContext(), userImage, R.drawable.default_photo, userPhoto);
            isDefaultPhoto(userImage);
        } else {
            CommonUtils.loadImage(getApplicationContext(), R.drawable.default_photo, R.drawable.default_photo, userPhoto);
        }
    }

    private void isDefaultPhoto(String imagePath) {
        // Compares the current path with each built-in URL. On a match with the third URL, for
        // example, defaultChoose becomes 2 and that frame is highlighted. choosenPhoto stays null,
        // so submitting without a new pick still returns nothing.
        int urlLength = ConstData.DEFAULT_PHOTO_URL.length;

        for (int i = 0; i<urlLength; i++) {
            if (ConstData.DEFAULT_PHOTO_URL[i].equals(imagePath)) {
                defaultChoose = i;
                defaultPhotoBg[i].setBackgroundResource(R.drawable.sdk_defaultphoto_choose);
                break;
            }
        }
    }

    @Override
    public void bindEvents() {
        this.fromAlbum.setOnClickListener(this);
        this.takePhoto.setOnClickListener(this);

        // The fixed count of four matches the arrays built in initDefaultPhoto.
        for (int i = 0; i<4; i++) {
            this.defaultPhoto[i].setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v)
    {
        // Ignores a quick repeated tap on any of the buttons below.
        if(CommonUtils.isFastDoubleClick(500)){
            return;
        }

        if (v.getId() == R.id.sdk_go_album_id) {
            clickGoAlbum();
        } else if (v.getId() == R.id.sdk_take_photo_id) {
            clickTakePhoto();
        } else if (v.getId() == R.id.sdk_topbar_submit_id) {
            goBack(this.choosenPhoto, this.photoType);
        } else if (v.getId() == R.id.sdk_defaultphoto_a_id) {
            clickDefaultPhoto(0);
        } else if (v.getId() == R.id.sdk_defaultphoto_b_id) {
            clickDefaultPhoto(1);
        } else if (v.getId() == R.id.sdk_defaultphoto_c_id) {
            clickDefaultPhoto(2);
        } else if (v.getId() == R.id.sdk_defaultphoto_d_id) {
            clickDefaultPhoto(3);
        }
    }

    private void clickDefaultPhoto(int position) {
        this.defaultChoose = position;
        // The value returned to the caller is the URL, while the preview loads
        // ConstData.DEFAULT_PHOTO at the same index.
        this.choosenPhoto = ConstData.DEFAULT_PHOTO_URL[position];
        this.photoType = 1;
        CommonUtils.loadImage(getApplicationContext(), ConstData.DEFAULT_PHOTO[position], R.drawable.default_photo, this.userPhoto);
        this.defaultPhotoBg[position].setBackgroundResource(R.drawable.sdk_defaultphoto_choose);

        // Highlights the picked frame and resets the rest, e.g. position 2 leaves frames 0, 1 and
        // 3 unchosen.
        int photoLength = this.defaultPhotoBg.length;
        for (int i = 0; i < photoLength; i++) {
            if (position != i) {
                this.defaultPhotoBg[i].setBackgroundResource(R.drawable.sdk_defaultphoto_unchoose);
            }
        }
    }

    private void clickTakePhoto() {
        // Builds the cache folder path under external storage and creates it, parents included,
        // before the crop utility runs.
        File dir = new File(Uri.fromFile(new File(Environment.getExternalStorageDirectory().getPath() + "/personalinfo/cache/")).getPath());

        if (!dir.exists()) {
            dir.mkdirs();
        }
        this.cropUtil.doCropImage(CROP_PHOTO_SUCC);
    }

    private void clickGoAlbum() {
        Intent intent = new Intent(this, MyPhotoalbumActivity.class);
        // Starts the album screen for a result with CROP_PHOTO_SUCC, which onActivityResult routes
        // to solveChoose.
        startActivityForResult(intent, CROP_PHOTO_SUCC);
    }

    private void goBack(String photoPath, int photoType) {
        Intent intent = new Intent();
        intent.putExtra("headPortrait", photoPath);
        intent.putExtra("isDefaultPhoto", photoType);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Only CROP_PHOTO_SUCC is handled, and whether a choice is taken depends on data being
        // non-null, not on resultCode.
        switch (requestCode) {
            case CROP_PHOTO_SUCC:
                solveChoose(data);
                break;

            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void solveChoose(Intent data) {
        if (data != null) {
            Uri uri = data.getData();
            // Stores the URI's path, not the URI itself, as the value goBack returns.
            this.choosenPhoto = uri.getPath();
            this.photoType = 0;
            LogUtils.i("hecp", "Custom choosenPhoto=" + choosenPhoto);
            CommonUtils.loadImage(getApplicationContext(), uri, R.drawable.default_photo, this.userPhoto);

            // A custom photo replaces any built-in pick, so that thumbnail's highlight is cleared
            // and defaultChoose is reset.
            if (this.defaultChoose != -1) {
                this.defaultPhotoBg[this.defaultChoose].setBackgroundResource(R.drawable.sdk_defaultphoto_unchoose);
                this.defaultChoose = -1;
            }
        }
    }

    private void initDefaultPhoto() {
        this.defaultPhoto = new CircleImageView[4];

        this.defaultPhoto[0] = (CircleImageView) findViewById(R.id.sdk_defaultphoto_a_id);
        this.defaultPhoto[1] = (CircleImageView) findViewById(R.id.sdk_defaultphoto_b_id);
        this.defaultPhoto[2] = (CircleImageView) findViewById(R.id.sdk_defaultphoto_c_id);
        this.defaultPhoto[3] = (CircleImageView) findViewById(R.id.sdk_defaultphoto_d_id);

        this.defaultPhotoBg = new LinearLayout[4];

        this.defaultPhotoBg[0] = (LinearLayout) findViewById(R.id.sdk_defaultphoto_alayout_id);
        this.defaultPhotoBg[1] = (LinearLayout) findViewById(R.id.sdk_defaultphoto_blayout_id);
        this.defaultPhotoBg[2] = (LinearLayout) findViewById(R.id.sdk_defaultphoto_clayout_id);
        this.defaultPhotoBg[3] = (LinearLayout) findViewById(R.id.sdk_defaultphoto_dlayout_id);
    }
}
