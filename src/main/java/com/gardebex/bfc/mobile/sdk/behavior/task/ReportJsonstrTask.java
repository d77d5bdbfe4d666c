/*
 * Builds a behavior Record from the ContentValues passed to execute and serializes it to JSON with
 * Gson on the background thread. It then Base64-encodes that JSON and hands the encoded string,
 * with the original ContentValues, to the shared HttpBiz uploader.
 */
package com.gardebex.bfc.mobile.sdk.behavior.task;

import android.content.ContentValues;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.gardebex.bfc.mobile.sdk.behavior.data.Record;
import com.gardebex.bfc.mobile.sdk.behavior.util.LogUtil;
import com.gardebex.bfc.util.coder.BASE64Coder;
import com.google.gson.Gson;

public class ReportJsonstrTask extends AsyncTask<Object, Void, Void> {
    private static final String DIR_FILE = "UserBahavior";
    private static final String TAG = ReportJsonstrTask.class.getName();
    private static final String PASSWORD = "PASSWORD_PLACEHOLDER";

    @Override
    protected Void doInBackground(Object... params) {
        // The first argument is cast without a check, so calling execute with no argument or a
        // non-ContentValues argument throws here.
        ContentValues contentValues = (ContentValues)params[0];
        Record record = new Record(contentValues);

        if (record != null) {
            Gson gson = new Gson();
            String jsonStr = gson.toJson(record);
            LogUtil.i(TAG, "未加密的实时上报字符串=" + jsonStr);

            String encodedJsonStr = null;
            try {
                encodedJsonStr = dataEncode(jsonStr);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Upload still runs when encoding throws; encodedJsonStr is then null.
            HttpBiz.getInstance().uploadStr(encodedJsonStr, contentValues);
        }
        return null;
    }

    private String dataEncode(String str) throws Exception{
        // An empty or null JSON string yields null, so uploadStr receives null here too.
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        // getBytes uses the platform default charset, which is UTF-8 on Android.
        String newStr = BASE64Coder.encode(str.getBytes());
        return newStr;
    }

    /**
     * No result is produced, so this adds nothing beyond the base behavior.
     */
    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
    }
}
