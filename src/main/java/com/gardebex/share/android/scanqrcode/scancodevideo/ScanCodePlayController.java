package com.gardebex.share.android.scanqrcode.scancodevideo;

import android.content.Context;
import android.text.TextUtils;

import com.gardebex.share.android.R;
import com.gardebex.share.android.app.AppManager;
import com.gardebex.share.android.app.NetConstant;
import com.gardebex.share.android.bean.net.VideoPlayJson;
import com.gardebex.share.android.util.VideoUtil;
import com.gardebex.videoteam.NetWorkService.NetRequestListener;
import com.gardebex.videoteam.NetWorkService.NetWorkRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 描述：扫码视频的数据：本地视频查找，以及没有本地视频时取在线视频地址
 */
public class ScanCodePlayController {

    /**
     * 在本机已下载的视频(媒体库扫描结果)里按清晰度查找视频
     * @return 本地路径，没有时返回""
     */
    public static String getLocalVideoName(Context context, String name) {
        List<String> mediaList = AppManager.localMFDFileFromMediaDatabase;
        if (TextUtils.isEmpty(name) || mediaList == null || mediaList.isEmpty()) {
            return "";
        }
        ArrayList<String> localVideoList = new ArrayList<>(mediaList);
        String sdStyle = context.getString(R.string.video_lab_sd);
        List<String> styles = new ArrayList<>();
        if (VideoUtil.isSupportHD()) {
            styles.add(context.getString(R.string.video_lab_hd));
            styles.add(context.getString(R.string.video_lab_spd));
        }
        styles.add(sdStyle);
        styles.add(context.getString(R.string.video_lab_nd));
        for (String style : styles) {
            String pathName = VideoUtil.checkDownLoadVideo(null, localVideoList, name, style, sdStyle);
            if (!TextUtils.isEmpty(pathName)) {
                return pathName;
            }
        }
        return "";
    }

    /**
     * 根据二维码的题目id取视频的在线文件
     */
    public static void requestVideoFiles(Context context, String questionId, NetRequestListener<VideoPlayJson> listener) {
        HashMap<String, String> params = new HashMap<>();
        params.put("questionId", questionId);
        params.put("accountId", AppManager.getAccountId(context));
        NetWorkRequest.getInstance(context).getJson(NetConstant.NET_GET_QUESTION_VIDEO_DATA, false, params,
                VideoPlayJson.class, context.getClass().getName(), listener);
    }
}
