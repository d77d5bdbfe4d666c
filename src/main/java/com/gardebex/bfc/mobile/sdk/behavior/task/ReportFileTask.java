package com.gardebex.bfc.mobile.sdk.behavior.task;

import android.content.Context;
import android.os.AsyncTask;

import com.gardebex.bfc.mobile.sdk.behavior.data.DBUtil;
import com.gardebex.bfc.mobile.sdk.behavior.data.Record;
import com.gardebex.bfc.mobile.sdk.behavior.strategy.ReportStrategy;
import com.gardebex.bfc.mobile.sdk.behavior.util.LogUtil;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * 取出数据库中的行为记录, 打成zip交给上传管理器上报
 */
public class ReportFileTask extends AsyncTask<Context, Void, Void> {
    private static final String DIR_FILE = "UserBahavior";
    private static final String TAG = ReportFileTask.class.getSimpleName();

    @Override
    protected Void doInBackground(Context... params) {
        Context context = params[0];
        List<Record> records = DBUtil.getInstance().GetRecordList();
        if (records.isEmpty()) {
            LogUtil.i(TAG, "没有需要上报的记录");
            return null;
        }
        File dir = new File(context.getFilesDir(), DIR_FILE);
        dir.mkdirs();
        String name = System.currentTimeMillis() + "";
        File zipFile = new File(dir, name + ".zip");
        try {
            ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipFile));
            try {
                out.putNextEntry(new ZipEntry(name + ".json"));
                out.write(new Gson().toJson(records).getBytes("UTF-8"));
                out.closeEntry();
            } finally {
                out.close();
            }
        } catch (IOException e) {
            LogUtil.e(TAG, e, "压缩行为数据失败");
            return null;
        }
        HttpBiz.upload(context, zipFile);
        ReportStrategy.getInstance(context).updateReportTime();
        return null;
    }
}
