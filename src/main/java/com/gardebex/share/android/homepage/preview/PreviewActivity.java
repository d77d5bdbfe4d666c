/*
 * Shows the picture at the "intent_cover_path" extra, scaled to fit the screen, and returns one of
 * two results to the caller. One is a redo request, with "intent_redo_select_picture" set to true
 * and the original select type. The other is the path of a JPEG written under
 * AppConstant.COVER_PATH_SDCARD. initView must run before initData, because initData sets the
 * label text and may finish the activity right away. The bitmap that initData loads is the image
 * that usePictureOnClick saves.
 */
package com.gardebex.share.android.homepage.preview;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gardebex.share.android.R;
import com.gardebex.share.android.app.AppConstant;
import com.gardebex.share.android.base.BaseActivity;
import com.gardebex.share.android.homepage.popup.CoverSetPopup;
import com.gardebex.videoteam.utils.DensityUtils;
import com.gardebex.videoteam.utils.FileUtils;
import com.gardebex.videoteam.utils.ImageUtils;
import com.gardebex.videoteam.utils.L;
import com.gardebex.videoteam.utils.T;

import java.io.File;
import java.io.IOException;

public class PreviewActivity extends BaseActivity implements View.OnClickListener{

    
    private ImageView     previewPictureIv;
    private TextView      redoSelectPictureOrTakePictureTv;
    private TextView      usePictureTv;
    private String   usePicturePath;
    private Bitmap   bitmap;
    /**
     * The value defaults to 0 when the extra is missing, and then neither the label nor the
     * failure message is changed.
     */
    private int   selectPictureType = 0;//0代表啥都不是，1代表拍照来的，2代表相册选来的
    
    private static final String COVER_CLIP_NAME = "Cover_Vtraining.jpg";
    private static final String NO_MEDIA_NAME = ".nomedia";
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.activity_preview);

        initView();
        initData();
    }
    
    private void initView(){
        previewPictureIv    = (ImageView) findViewById(R.id.preview_picture_id);
        
        redoSelectPictureOrTakePictureTv   
                            = (TextView) findViewById(R.id.preview_redo_select_picture_or_take_picture_id);
        redoSelectPictureOrTakePictureTv.setOnClickListener(this);
        
        usePictureTv        = (TextView) findViewById(R.id.preview_use_picture_id);
        usePictureTv.setOnClickListener(this);
    }
    
    private void initData(){
        usePicturePath                  = this.getIntent().getStringExtra("intent_cover_path");
        selectPictureType               = this.getIntent().getIntExtra("intent_cover_select_type", 0);
        
        if (CoverSetPopup.COVER_SET_GALLERY == selectPictureType) {
            
            redoSelectPictureOrTakePictureTv.setText("重新选择");
        } else if (CoverSetPopup.COVER_SET_CAMERA == selectPictureType){
            
            redoSelectPictureOrTakePictureTv.setText("重新拍照");
        }
        
        DensityUtils mDensityUtils      = new DensityUtils(this);
        // The image is bounded by the screen's width and height. The result can be null, which is
        // handled below.
        bitmap                          = ImageUtils.getScaleBitmap(
                usePicturePath,
                mDensityUtils.getScreenWidth(),
                mDensityUtils.getScreenHeight());
        
        if (null != bitmap) {
            
            previewPictureIv.setImageBitmap(bitmap);
        } else{
            
            if (CoverSetPopup.COVER_SET_GALLERY == selectPictureType) {
                
                T.getInstance(getApplicationContext()).s("图片加载失败, 请重新选择～");
            } else if (CoverSetPopup.COVER_SET_CAMERA == selectPictureType){
                
                T.getInstance(getApplicationContext()).s("图片加载失败, 请重新拍照～");
            }
            // If loading fails, the activity returns a redo request at once, so the caller can
            // reopen the camera or gallery of the same type.
            this.redoSelectPictureOrTakePicture();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.preview_redo_select_picture_or_take_picture_id:
            redoSelectPictureOrTakePicture();
            break;
        case R.id.preview_use_picture_id:
            usePictureOnClick();
            break;
        default:
            break; 
        }
    }

    /**
     * Both outcomes use RESULT_OK, and the caller tells them apart by the boolean
     * "intent_redo_select_picture".
     */
    private void redoSelectPictureOrTakePicture() {
        Intent intent = new Intent();
        intent.putExtra("intent_redo_select_picture", true);
        intent.putExtra("intent_cover_select_type", selectPictureType);
        
        this.setResult(RESULT_OK, intent);
        
        this.finish();
    }

    /**
     * The saved image is the scaled bitmap shown on screen, not the original file.
     */
    private void usePictureOnClick() {
        /* 选定目录以及文件名 */
        String picturePath  = getUsePicturePath();
        /* 保存图片到文件中 */
        ImageUtils.saveBitmap(picturePath, bitmap, Bitmap.CompressFormat.JPEG);
        
        Intent intent = new Intent();
        intent.putExtra("intent_redo_select_picture", false);
        intent.putExtra("intent_cover_path", picturePath);
        
        this.setResult(RESULT_OK, intent);
        
        this.finish();
    }
    
    /**
     * 选定目录以及文件名
     */
    private  String getUsePicturePath() {
        // The fixed file name means each confirmed cover overwrites the previous one.
        String imageName = COVER_CLIP_NAME;
        String imagePath = AppConstant.COVER_PATH_SDCARD + File.separator;
        
        File file = new File(AppConstant.COVER_PATH_SDCARD);
        // mkdirs also creates any missing parent directories.
        if (!file.exists()) {
            file.mkdirs();
        }
        
        // A .nomedia file tells the Android media scanner to skip this folder, so saved covers
        // stay out of gallery apps.
        String fileName = AppConstant.COVER_PATH_SDCARD + File.separator + NO_MEDIA_NAME;
        file = new File(fileName);
        if (null == file || !file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                L.e(e.toString());
            }
        }
        
        // createNewFile returns false without throwing when the file already exists.
        // setWritable(true, false) grants write access to all users, not only the owner.
        file = FileUtils.createFile(imagePath, imageName);
        try {
            file.createNewFile();
            file.setWritable(true, false);
        } catch (IOException e) {
            L.d("the imagePath is error");
        }
        
        // The result is COVER_PATH_SDCARD + separator + "Cover_Vtraining.jpg", built from the same
        // parts used above.
        return  imagePath + imageName;
    }
}
