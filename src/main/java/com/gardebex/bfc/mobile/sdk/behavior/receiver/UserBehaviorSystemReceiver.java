/*
 * Handles three broadcast actions: an upload-complete notice, boot completion (only logged) and
 * connectivity changes. When the network is reported available, tasks in status 16 whose
 * "moduleName" extra is "BFC" are queued again through an UploadController. When an upload
 * finishes in state 8 with task type 2, and its extras name module "BFC" and function
 * "UserBehavior", the task record and its "F:" files are deleted. The server reply in "output"
 * then updates the singleton ReportStrategy and may start a GetConfigTask. Each handler builds its
 * own UploadController, so no state is kept between broadcasts.
 */
package com.gardebex.bfc.mobile.sdk.behavior.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.gardebex.bfc.mobile.sdk.behavior.data.GlobalData;
import com.gardebex.bfc.mobile.sdk.behavior.strategy.ReportStrategy;
import com.gardebex.bfc.mobile.sdk.behavior.strategy.StrategyBean;
import com.gardebex.bfc.mobile.sdk.behavior.task.GetConfigTask;
import com.gardebex.bfc.mobile.sdk.behavior.util.LogUtil;
import com.gardebex.bfc.mobile.sdk.upload.share.Query;
import com.gardebex.bfc.mobile.sdk.upload.uploadmanager.ITask;
import com.gardebex.bfc.mobile.sdk.upload.uploadmanager.UploadController;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class UserBehaviorSystemReceiver extends BroadcastReceiver {
    private static final String TAG = "BehaivorCollectorSystem";

    private static final String ACTION_BOOT_COMPLETED = "android.intent.action.BOOT_COMPLETED";
    private static final String ACTION_NET_STATE_CHANGE = "android.net.conn.CONNECTIVITY_CHANGE";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        // The upload-complete action is matched by its literal string; any action not matched here
        // is only logged as unknown.
        if ("android.intent.action.UPLOAD_COMPLETE".equals(action)) {
            LogUtil.d(TAG, "ACTION_UPLOAD_COMPLETE ... ");
            uploadCompleted(context, intent);

        } else if (ACTION_BOOT_COMPLETED.equals(action)) {
            LogUtil.d(TAG, "ACTION_BOOT_COMPLETED ... ");

        } else if (ACTION_NET_STATE_CHANGE.equals(action)) {
            LogUtil.d(TAG, "ACTION_NET_STATE_CHANGE ... ");
            // Failed tasks are re-queued only when an active network reports itself available; a
            // drop in connectivity is just logged.
            if (isNetworkConnected(context)) {
                restartFailedTask(context);
            } else {
                LogUtil.d(TAG, "network down ... ");
            }
        } else {
            LogUtil.e(TAG, "unknow action:" + action);
        }
    }

    /**
     * 将失败的KEYITEM转为SENDING
     *
     * @param context 上下文
     */
    private void restartFailedTask(Context context) {
        UploadController uploadController = null;
        try {
            // If the controller cannot be built, the method returns before any task is touched.
            uploadController = new UploadController(context);
        } catch (Exception e) {
            LogUtil.e(TAG, "初始化　UploadController　异常!!!");
            e.printStackTrace();
            return;
        }

        Query query = new Query();
        // 16: 上报失败的任务
        query.setFilterByStatus(16);
        // Only tasks whose "moduleName" extra equals "BFC" are selected, so failed uploads from
        // other modules are left as they are.
        ArrayList<ITask> list = uploadController.getTaskByExtras(query,
                new String[] {"moduleName"},
                new String[] {"BFC"});
        // The selected tasks are removed and then passed back to addTask, so they are submitted
        // again.
        uploadController.deleteTask(list);
        uploadController.addTask(list);
    }

    /**
     * 上报完成
     *
     * @param context 上下文
     * @param intent
     */
    private void uploadCompleted(Context context, Intent intent) {
        // Both values default to -1 when the extra is absent; a task type of -1 reaches the
        // default branch and is only logged.
        long id = intent.getLongExtra("extra_upload_id", -1);
        int taskType = intent.getIntExtra("task_type", -1);
        // A missing "extras" gives null, which isReportTaskExtraOK treats as not matching, so
        // nothing is deleted.
        Map<String, String> extras = (HashMap<String, String>) intent.getSerializableExtra("extras");
        UploadController mUploadController = null;
        try {
            mUploadController = new UploadController(context);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A failed construction leaves the controller null, and the broadcast is dropped with no
        // cleanup.
        if (mUploadController == null) {
            return;
        }

        ITask task = mUploadController.getTaskById(id);
        // 8: 上报成功
        if (task == null || task.getState() != 8) {
            LogUtil.e(TAG, "上报BC数据失败，id:" + id);
            return;
        }

        switch (taskType) {

            // Type 2 is the only handled type: the record is deleted first, then its files, and
            // then the strategy is updated from the reply.
            case 2:
                if (isReportTaskExtraOK(extras)) {
                    String output = intent.getStringExtra("output");
                    mUploadController.deleteTask(new long[] {id});
                    LogUtil.v(TAG, "删除记录id:" + id);
                    deleteReportFile(task);
                    updateReportStrategy(context, output);
                }
                break;
            default:
                LogUtil.e(TAG, "上报BC数据不支持类型,　taskType:" + taskType);
                break;
        }
    }

    /**
     * 判断调用方模块是否为用户行为的上报
     *
     * @param extras　TASK TAG
     * @return true 是，false 不是
     */
    private boolean isReportTaskExtraOK(Map<String, String> extras) {
        boolean result = false;
        // A null map returns false without logging; in the last branch the map is present but the
        // module or function does not match.
        if (null == extras) {

        } else if (extras.containsKey("moduleName") &&
                extras.containsKey("functionName") &&
                extras.get("moduleName").equals("BFC") &&
                extras.get("functionName").equals("UserBehavior")) {
            result = true;
        } else {
            LogUtil.e(TAG, " 上报BC数据 module:" + extras.get("moduleName") + " function:" + extras.get("functionName"));
        }
        return result;
    }

    /**
     * 删除上报成功的文件
     *
     * @param reportTask
     */
    private void deleteReportFile(ITask reportTask) {
        // Only entries whose key starts with "F:" are treated as file paths, taken from the
        // entry's value; other entries are ignored.
        Iterator<Map.Entry<String, String>> iter = reportTask.getFilesMap().entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<String, String> entry = iter.next();
            String key = entry.getKey();
            String val = entry.getValue();
            if (!TextUtils.isEmpty(key) && key.startsWith("F:")) {
                File file = new File(val);
                if (file.exists()) {
                    LogUtil.v(TAG, "删除文件:" + val);
                    // The return value of delete is not checked, so a file that cannot be removed
                    // goes unreported.
                    file.delete();
                } else {
                    LogUtil.e("HttpWorker", "the file:" + val + "don't exists!!");
                }
            }
        }
    }

    /**
     * 更新上报策略
     *
     * @param context
     * @param output
     */
    private void updateReportStrategy(Context context, String output) {
        Gson gson = new Gson();
        LogUtil.i(TAG, "output=" + output);

        // A parse exception is caught and leaves bean null, and Gson also returns null for a null
        // output; both cases end in the "no update" log.
        StrategyBean bean = null;
        try {
            bean = gson.fromJson(output, new TypeToken<StrategyBean>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (bean != null) {
            if (ReportStrategy.getInstance(context).needUpdate(bean.getTimestamp())) {
                // The mode defaults to NEXT, so a null or unrecognised mode string such as "daily"
                // is stored as NEXT.
                ReportStrategy.Mode mode = ReportStrategy.Mode.NEXT;
                LogUtil.i(TAG, "mode=" + bean.getMode());
                if ("quantity".equals(bean.getMode())) {
                    mode = ReportStrategy.Mode.QUANTITY;
                } else if ("next".equals(bean.getMode())) {
                    mode = ReportStrategy.Mode.NEXT;
                } else if ("period".equals(bean.getMode())) {
                    mode = ReportStrategy.Mode.PERIOD;
                }
                // The new strategy is applied only when ReportStrategy.needUpdate accepts the
                // reply's timestamp.
                ReportStrategy.getInstance(context).setStrategyFromNetwork(mode, bean.getTimestamp(), bean.getQuantity(), bean.getPeriod_ms());
            }

            //有实时回传数据, 如果时间戳与上一次的不同, 更新配置
            if (null != GlobalData.relreportConfig
                    && !TextUtils.isEmpty(GlobalData.relreportConfig.realtimeTimestamp)
                    && !TextUtils.isEmpty(bean.getRealtimeTimestamp())
                    && !bean.getRealtimeTimestamp().equals(GlobalData.relreportConfig.realtimeTimestamp)) {
                GetConfigTask configTask = new GetConfigTask();
                configTask.execute(context, false, true);
            }
        } else {
            LogUtil.v(TAG, "不需要更新:" + bean);
        }

    }


    /**
     * 网络连接情况
     *
     * @param context
     * @return
     */
    public boolean isNetworkConnected(Context context) {
        boolean result = false;
        // A null context, or no active network, gives false; otherwise the result is
        // NetworkInfo.isAvailable().
        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();

            if (mNetworkInfo != null) {
                result = mNetworkInfo.isAvailable();
            }
        }

        return result;
    }

}
