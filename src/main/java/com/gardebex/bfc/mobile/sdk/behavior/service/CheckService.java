/*
 * A service that, when created, reads a stored "monitorconfig" string, decrypts it with
 * DatacacheCenter's desUtils and parses it into GlobalData.monitorconfig. If that config has a
 * positive period, a Timer calls HttpBiz.TestServiceResponse every period milliseconds, starting
 * 30 seconds after creation. onUnbind and onDestroy both stop the timer through stopTimer. onBind
 * returns null, so clients that bind receive no interface.
 */
package com.gardebex.bfc.mobile.sdk.behavior.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.text.TextUtils;

import com.gardebex.bfc.mobile.sdk.behavior.data.DatacacheCenter;
import com.gardebex.bfc.mobile.sdk.behavior.data.GlobalData;
import com.gardebex.bfc.mobile.sdk.behavior.entity.MonitorConfig;
import com.gardebex.bfc.mobile.sdk.behavior.task.HttpBiz;
import com.gardebex.bfc.mobile.sdk.behavior.util.LogUtil;
import com.gardebex.personalinfo.sdk.utils.XmlDB;
import com.google.gson.Gson;

import java.util.Timer;
import java.util.TimerTask;

public class CheckService extends Service {

    private static final String TAG = CheckService.class.getSimpleName();
    /**
     * 6*60*60*1000 = 21,600,000 ms. It stays the value of period unless a timer is scheduled,
     * which replaces it with the configured period.
     */
    private static final long DEFAULT_PERIOD = 6 * 60 * 60 * 1000;

    private Timer timer;
    private MyTimerTask timerTask;
    private long period = DEFAULT_PERIOD;


    private IBinder mBinder = new Binder() {
        @Override
        public String getInterfaceDescriptor() {
            return TAG;
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        LogUtil.i(TAG, "onBind");
        return null;
    }

    @Override
    public void onRebind(Intent intent) {
        super.onRebind(intent);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        LogUtil.i(TAG, "onUnbind");
        stopTimer();
        return super.onUnbind(intent);
    }

    @Override
    public void onCreate() {
        LogUtil.i(TAG, "CheckService onCreate");
        String jsonstr = XmlDB.getInstance(this).getKeyStringValue(
                "monitorconfig", "");
        if (!TextUtils.isEmpty(jsonstr)) {
            try {
                // If decryption throws, jsonstr keeps the stored text; a parse failure is then
                // caught and GlobalData.monitorconfig keeps its previous value.
                jsonstr = DatacacheCenter.getInstance().desUtils.decrypt(jsonstr);
            } catch (Exception e) {
                e.printStackTrace();
            }
            Gson gson = new Gson();
            try {
                GlobalData.monitorconfig = gson.fromJson(jsonstr, MonitorConfig.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // A config already in GlobalData is used even when nothing is stored. A null config, or a
        // period of zero or less, means no timer is started.
        if (GlobalData.monitorconfig != null
                && GlobalData.monitorconfig.period > 0) {
            timer = new Timer();
            timerTask = new MyTimerTask(CheckService.this);
            period = GlobalData.monitorconfig.period;
            // The first run is 30,000 ms after creation, then every period ms; for example, a
            // period of 3,600,000 runs hourly.
            timer.schedule(timerTask, 30 * 1000, period);
        }

        super.onCreate();
    }

    @Override
    public void onStart(Intent intent, int startId) {
        LogUtil.i(TAG, "onStart");
        super.onStart(intent, startId);
    }

    @Override
    public void onDestroy() {
        LogUtil.i(TAG, "onDestroy");
        stopTimer();
        super.onDestroy();
    }

    private void stopTimer() {
        // Both fields are nulled after cancelling, so a second call (for example onUnbind, then
        // onDestroy) does nothing.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }

    /**
     * 定时发送器
     */
    private class MyTimerTask extends TimerTask {

        private Context context;

        public MyTimerTask(Context context) {
            this.context = context;
        }

        @Override
        public void run() {
            // Runs on the Timer's own background thread, not the main thread.
            HttpBiz.getInstance().TestServiceResponse();

        }
    }

}
