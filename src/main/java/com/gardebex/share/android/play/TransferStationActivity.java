/*
 * Handles the MFD request to open a video file. For the matching action, it reads a path from the
 * intent's data URI. If that file exists, it sends the path to an external player chosen by a VIEW
 * intent, falling back to BannerVideoActivity when no activity matches or the start fails. Any
 * other action, or a missing file, just finishes.
 */
package com.gardebex.share.android.play;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.gardebex.share.android.app.AppConstant;
import com.gardebex.share.android.banner.BannerVideoActivity;
import com.gardebex.share.android.base.BaseActivity;
import com.gardebex.share.android.home.HomeActivity;
import com.gardebex.videoteam.utils.FileUtils;
import com.gardebex.videoteam.utils.T;

import java.io.File;
import java.util.List;

/**
 * 处理 MFD 打开视频文件的请求
 */

public class TransferStationActivity extends BaseActivity{
    /**
     * Shared by both the external player and BannerVideoActivity, so a result from either one
     * leads to the same handling in onActivityResult.
     */
    private final static int REQUEST_CODE = 2015 ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mfdIntent();
    }

    private void mfdIntent(){
        Intent intent = getIntent();
        if (intent.getAction() != null && intent.getAction().equals("gardebex.intent.action.MFD")) {
            String filePath = intent.getData().getPath();
            Log.e("xiaoyh" , "filePath:" + filePath) ;
            if (FileUtils.isFileExist(filePath)){
                startVideo(filePath);
            } else {
                T.getInstance(this).s("文件不存在!") ;
                finish();
            }
        }else{
            finish();
        }
    }

    private void startVideo(String pathName) {
        Intent intent = getVideoFileIntent(new File(pathName));
        // Checks that some activity resolves the intent before starting it. The exceptions caught
        // below still fall back to the built-in player if the start fails anyway.
        if (isInstalled(this, intent )) {
            try {
                startActivityForResult(intent, REQUEST_CODE);
            }catch (ClassCastException | ActivityNotFoundException e){
                playVideo(pathName) ;
            }
        } else {
            playVideo(pathName) ;
        }
    }


    private void playVideo(String pathName){
        Intent intent = new Intent() ;
        Bundle bundle = new Bundle() ;
        // The built-in fallback gets the file path as a plain string extra.
        intent.setClass(this , BannerVideoActivity.class) ;
        bundle.putString(AppConstant.INTENT_BANNER_DATA_INFO , pathName) ;
        intent.putExtras(bundle) ;
        startActivityForResult(intent , REQUEST_CODE);
    }

    private Intent getVideoFileIntent(File file) {
        Intent intent = new Intent("android.intent.action.VIEW");
        Uri uri = Uri.fromFile(file);
        // A file URI paired with this type string, so only activities registered for that exact
        // type can match.
        intent.setDataAndType(uri, "video/seniorplayer");
        return intent;
    }

    private boolean isInstalled(Context context, Intent intent) {
        boolean result = false;
        if (null != intent) {
            PackageManager mPackageManager = context.getPackageManager();
            List<ResolveInfo> list = mPackageManager.queryIntentActivities(
                    intent, PackageManager.MATCH_DEFAULT_ONLY);

            // An empty list means no match, and the caller falls back to the built-in player.
            if (list.size() > 0) {
                result = true;
            }
        }
        return result;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (REQUEST_CODE == requestCode){
            finish();
            // This activity is finished and HomeActivity opened, so returning from either player
            // lands on home rather than back here.
            startActivity(new Intent(this , HomeActivity.class));
        }else{
            super.onActivityResult(requestCode, resultCode, data);;
        }
    }
}
