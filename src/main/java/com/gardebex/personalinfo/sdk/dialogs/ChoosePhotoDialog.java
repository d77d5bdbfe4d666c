/*
 * Offers three actions for a new photo: pick from an album, take a photo, or cancel. The album
 * choice starts MyPhotoalbumActivity for a result on the host Activity with request code 100. The
 * camera choice makes sure a cache folder exists on external storage and hands off to
 * ImageCropUtil.doCropImage(100). Only cancel closes the dialog. The other two leave it open while
 * the host Activity handles the result.
 */
package com.gardebex.personalinfo.sdk.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.gardebex.disabuse.util.ImageCropUtil;
import com.gardebex.disabuse.util.MyPhotoalbumActivity;
import com.gardebex.personalinfo.sdk.R;

import java.io.File;

/**
 * 选择照片对话框
 */
public class ChoosePhotoDialog extends Dialog implements View.OnClickListener {
    private TextView fromAlbum = null;
    private TextView takePhoto = null;
    private TextView cancelText = null;
    private Context mContext = null;
    /**
     * Created in initDatas from the dialog's Context, so it exists only after onCreate.
     */
    private ImageCropUtil cropUtil = null;

    public ChoosePhotoDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    public ChoosePhotoDialog(Context context, int theme) {
        super(context, theme);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.sdk_gochoose_layout);
        initViews();
        initDatas();
        bindEvents();
    }

    private void initViews() {
        fromAlbum = (TextView) findViewById(R.id.sdk_go_album_id);
        takePhoto = (TextView) findViewById(R.id.sdk_take_photo_id);
        cancelText = (TextView) findViewById(R.id.sdk_cancel_id);
    }

    private void bindEvents() {
        fromAlbum.setOnClickListener(this);
        takePhoto.setOnClickListener(this);
        cancelText.setOnClickListener(this);
    }

    private void initDatas() {
        // The Context passed to the constructor must be an Activity. Otherwise this cast throws
        // ClassCastException when the dialog is first created.
        cropUtil = new ImageCropUtil((Activity) mContext);
    }

    @Override
    public void onClick(View v) {
        // bindEvents registers only the three rows of this dialog. This branch shows the dialog
        // when it is set as the click listener of a view with that id.
        if (v.getId() == R.id.sdk_personal_info_photo) {// 点击了修改头像
            this.show();
        } else if (v.getId() == R.id.sdk_go_album_id) {// 从相册选择图片
            Intent intent = new Intent(mContext, MyPhotoalbumActivity.class);
            ((Activity) mContext).startActivityForResult(intent, 100);
        } else if (v.getId() == R.id.sdk_take_photo_id) {// 拍照获取图片
            // Builds the path of the "personalinfo/cache" folder under external storage and
            // creates the folder and any missing parents when it is absent.
            File dirMyphotoDir = new File(Uri.fromFile(new File(Environment
                    .getExternalStorageDirectory().getPath()
                    + "/personalinfo/cache/")).getPath());
            if (!dirMyphotoDir.exists()) {
                dirMyphotoDir.mkdirs();
            }
            cropUtil.doCropImage(100);
        } else if (v.getId() == R.id.sdk_cancel_id) {// 取消设置
            this.dismiss();
        }
    }
}
