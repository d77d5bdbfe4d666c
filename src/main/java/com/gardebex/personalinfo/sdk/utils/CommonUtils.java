/*
 * Collects static helpers used across the personal-info SDK. They read device, package and network
 * facts from Android system services, parse birthday strings into date parts and a zodiac sign,
 * attach top bar, clear-button and input-filter listeners to views, and launch gallery, camera and
 * crop activities for a result. They also map account and address beans into ContentValues and
 * display strings. Most helpers catch their own exceptions and fall back to an empty string, null,
 * zero, -1 or a no-op, so callers get a default value instead of a crash. The only shared mutable
 * state is lastClickTime, read and written by isFastDoubleClick, and the password helpers route
 * through the nested DESCoder.
 */
package com.gardebex.personalinfo.sdk.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.gardebex.personalinfo.sdk.R;
import com.gardebex.personalinfo.sdk.netpojos.AccountInfoResponseBean;
import com.gardebex.personalinfo.sdk.netpojos.EditInfoParamBean;
import com.gardebex.personalinfo.sdk.pojo.AddrBean;
import com.gardebex.personalinfo.sdk.pojo.ConstData;
import com.gardebex.personalinfo.sdk.pojo.UserBean;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * 一些通用的工具类函数
 */
public class CommonUtils {
    /**
     * android 6.0 修改状态栏字为黑色
     */
    public final static int SYSTEM_UI_FLAG_LIGHT_STATUS_BAR = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;


    /**
     * 获取设备唯一标识
     *
     * @param context
     * @return
     */
    public static String getDeviceId(Context context) {
        // Starts empty so that each fallback below runs only while no earlier source has produced
        // a non-empty value.
        String machineId = "";
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // A null TelephonyManager or a SecurityException when the phone-state permission is
        // missing is caught here, leaving machineId empty so the Wi-Fi MAC fallback is tried next.
        try {
            machineId = tm.getDeviceId();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(machineId)) {
            //如果没有获取到IMEI信息，进一步采用wifi的mac地址
            WifiManager wifiMeg = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = null == wifiMeg ? null : wifiMeg.getConnectionInfo();
            if (info != null && null != info.getMacAddress() && !TextUtils.isEmpty(info.getMacAddress())) {
                // Each colon separator in the MAC becomes a dash before the value is used as the
                // identifier.
                machineId = info.getMacAddress().replace(":", "-");
            }
        }
        if (TextUtils.isEmpty(machineId)) {
            // Third fallback is the hardware serial from Build.SERIAL.
            machineId = Build.SERIAL;
        }
        //都获取不到时，使用随机UUID
        if (TextUtils.isEmpty(machineId)) {
            // Last resort is a random UUID with its dashes removed, giving 32 hex characters;
            // nothing here stores it, so each call that reaches this step returns a different
            // value.
            machineId = UUID.randomUUID().toString().replace("-", "");
        }
        return machineId;
    }

    /**
     * 获取MAC地址
     *
     * @return
     */
    public static String getMacAddr(Context context) {
        // Stays null when the WifiManager is missing, which sends the method to the SIM serial
        // fallback below.
        String macaddr = null;
        try {
            WifiManager wifiMG = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            if (wifiMG != null) {
                WifiInfo info = wifiMG.getConnectionInfo();
                // A null WifiInfo throws here, and the catch also turns that into the SIM serial
                // fallback.
                macaddr = info.getMacAddress();
            }
        } catch (Exception e) {
            LogUtils.e("hecp", "获取mac地址失败");
            return getSimSerial(context);
        }
        // An empty or null MAC also falls back, so the result is the MAC, the SIM serial or, when
        // both fail, an empty string.
        if (!TextUtils.isEmpty(macaddr)) {
            return macaddr;
        } else {
            return getSimSerial(context);
        }
    }

    /**
     * mac地址获取不到时，获取sim卡序列号
     *
     * @param context
     * @return
     */
    private static String getSimSerial(Context context) {
        String simId = "";
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // A null TelephonyManager or a refused permission throws and is mapped to an empty
            // string, and a null serial is mapped to empty below, so this method never returns
            // null.
            simId = telephonyManager.getSimSerialNumber();
        }catch (Exception e){
            LogUtils.e("hecp","获取Sim serial失败");
            return "";
        }
        if(!TextUtils.isEmpty(simId)){
            return simId;
        }else{
            return "";
        }
    }

    /**
     * 获取设备型号信息
     *
     * @return
     */
    public static String getDeviceModel() {
        // 型号
        String model = android.os.Build.MODEL;
        return model;
    }

    /**
     * 获取设备固件版本
     *
     * @return
     */
    public static String getDeviceOsVersion() {
        // 固件版本
        String osVersion = android.os.Build.VERSION.INCREMENTAL;
        return osVersion;
    }

    /**
     * 获取该应用的版本名称
     *
     * @param context
     * @return
     */
    public static String getVersionName(Context context) {
        String verName = "";
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            // Any failure, including a missing package, yields an empty string rather than null.
            verName = info.versionName;
        } catch (Exception e) {
            verName = "";
        }
        return verName;
    }

    /**
     * 获取该安卓的应用的版本号
     *
     * @param context
     * @return
     */
    public static String getVersionCode(Context context) {

        String versionCode = null;
        try {

            // ---get the package info---
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            int version = pi.versionCode;
            // Converts the integer code to text; only NameNotFoundException is caught, and it
            // produces "-1".
            versionCode = String.valueOf(version);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            versionCode = "-1";
        }
        return versionCode;
    }

    /**
     * 获取系统固件版本
     *
     * @return
     */
    public static String getOsVersion() {
        // Returns the user-visible release string, unlike getDeviceOsVersion, which returns the
        // build's incremental value.
        return Build.VERSION.RELEASE;
    }

    /**
     * 获取设备平台
     *
     * @return
     */
    public static String getDevicePlatform() {
        return "Android";
    }

    /**
     * 根据birthday字段获取星座
     *
     * @param birthday
     * @return
     */
    public static String getConstellation(String birthday) {
        String constellation = "";
        if (!TextUtils.isEmpty(birthday)) {
            try {
                // Expects a "year-month-day" string; split puts the month at index 1 and the day
                // at index 2, and a string with fewer than three parts throws and leaves the
                // result empty.
                String[] bir = birthday.split("-");
                constellation = getConstellation(bir[1], bir[2]);
            } catch (Exception e) {
                //不处理
            }
        }
        return constellation;
    }


    /**
     * 根据月和日获取星座，失败时返回空字符串
     *
     * @param mouth 月份
     * @param day   日
     * @return
     */
    private static String getConstellation(String mouth, String day) {
        String constellation = "";
        try {
            // getAstro throws for unparseable or out-of-range months, and this catch logs the
            // error and returns an empty string.
            constellation = getAstro(mouth, day);
        } catch (Exception e) {
            LogUtils.w("hecp", e);
        }
        return constellation;
    }

    /**
     * 根据birthday 生成int 年月日数组
     *
     * @param birthday
     * @return
     */
    public static int[] getIntDateArray(String birthday) {
        int[] ret = null;
        if (!TextUtils.isEmpty(birthday)) {
            try {
                String[] bir = birthday.split("-");
                // All three parts must parse as integers; any failure, or fewer than three parts,
                // returns null, so callers must check for null.
                ret = new int[]{Integer.parseInt(bir[0]),
                        Integer.parseInt(bir[1]), Integer.parseInt(bir[2])};
            } catch (Exception e) {
                //不处理
            }
        }
        return ret;
    }

    /**
     * 获取星座
     *
     * @param monthStr 月份
     * @param dayStr   日
     */
    private static String getAstro(String monthStr, String dayStr) {
        // Parse failures are only printed and leave the value at 0; a month of 0 then makes
        // arr[month - 1] throw, which getConstellation turns into an empty string.
        int month = 0;
        int day = 0;
        try {
            month = Integer.parseInt(monthStr);
            day = Integer.parseInt(dayStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Thirteen two-character sign names that start and end with the same sign, so
        // late-December dates wrap to it; the name at offset p is s.substring(p, p + 2).
        String s = "摩羯水瓶双鱼白羊金牛双子巨蟹狮子处女天秤天蝎射手摩羯";
        // Cutoff day for each month: a day before arr[month - 1] still belongs to the sign that
        // starts in the previous month.
        Integer[] arr = new Integer[]{20, 19, 21, 21, 21, 22, 23, 23, 23, 23, 22, 22};
        // Offset is month * 2, minus 2 when the day is before the cutoff. March 10: arr[2] = 21,
        // 10 < 21, num = 6 - 2 = 4, the third name. December 25: arr[11] = 22, not before, num =
        // 24, the thirteenth name. January 10: num = 0, the first name. Month 13 indexes past arr
        // and throws.
        Integer num = month * 2 - (day < arr[month - 1] ? 2 : 0);
        return s.substring(num, num + 2) + "座";
    }

    /**
     * 获取当前app版本号
     *
     * @return
     */
    public static int getAppVersionCode(Context context) {
        // Returns -1 when the package info cannot be read; this matches getVersionCode's "-1", but
        // as an int.
        int versionCode = -1;
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo info = pm.getPackageInfo(context.getPackageName(), 0);
            versionCode = info.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * 设置顶部的信息
     *
     * @param activity
     * @param strId       标题资源id
     * @param showSubmit    是否显示提交按钮
     * @param btnListener
     */
    public static void setTopBarInfo(final Activity activity, int strId, boolean showSubmit, View.OnClickListener btnListener) {
        try {
            // A missing view or failed cast throws, is logged as a warning and skips the remaining
            // steps, including the back-button listener.
            TextView topbar_title = (TextView) activity
                    .findViewById(R.id.sdk_topbar_title_id);
            topbar_title.setText(strId);
            // The submit button is only ever made visible here, never hidden, so a layout that
            // already shows it keeps it when showSubmit is false.
            if (showSubmit) {
                TextView submitBtn = (TextView) activity
                        .findViewById(R.id.sdk_topbar_submit_id);
                submitBtn.setVisibility(View.VISIBLE);
                submitBtn.setOnClickListener(btnListener);
            }
            // The back button finishes the activity that was passed in.
            activity.findViewById(R.id.sdk_topbar_back_id).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.finish();
                }
            });
        } catch (Exception e) {
            LogUtils.w("hecp", e);
        }
    }


    /**
     * 设置清除文本内容监听
     *
     * @param btn
     * @param editText
     */
    public static void setClearListener(final ImageButton btn, final EditText editText) {
        // Null arguments make this a no-op.
        if (btn != null && editText != null) {
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // setText(null) leaves the field empty.
                    editText.setText(null);
                }
            });
        }
    }

    /**
     * 获取包名
     *
     * @param context
     * @return
     */
    public static String getPackageName(Context context) {
        String packageName = "";
        try {
            // Falls back to an empty string if the context throws.
            packageName = context.getPackageName();
        } catch (Exception e) {
        }
        return packageName;
    }

    /**
     * 根据加密的密码获取原来密码
     *
     * @param pwdCoder
     * @return
     */
    public static String decodePwd(String pwdCoder) {
        String pwd = "";
        DESCoder des = new DESCoder();
        // Null or empty input skips decoding, and decode failures are swallowed, so an empty
        // result can mean either empty input or a failed decode.
        if (pwdCoder != null && !TextUtils.isEmpty(pwdCoder)) {
            try {
                // The same fixed key string is passed in encodePwd, so values encoded there are
                // decoded here.
                pwd = des.decode("PASSWORD_DESCODER", pwdCoder);
            } catch (Exception e) {
            }
        }
        return pwd;
    }

    /**
     * 根据密码加密
     *
     * @param pwdCoder
     * @return
     */
    public static String encodePwd(String pwdCoder) {
        String pwd = "";
        DESCoder des = new DESCoder();
        // Null or empty input, or any encode failure, returns an empty string.
        if (pwdCoder != null && !TextUtils.isEmpty(pwdCoder)) {
            try {
                pwd = des.encode("PASSWORD_DESCODER", pwdCoder);
            } catch (Exception e) {
            }
        }
        return pwd;
    }

    /**
     * 载入本地图片
     *
     * @param url
     * @return
     */
    public static Bitmap getLoacalBitmap(String url) {
        Bitmap bitmap;
        try {
            // A missing file is caught below and returns null.
            FileInputStream fis = new FileInputStream(url);
            try {
                // decodeStream returns null for data that is not a decodable image, so callers get
                // null in that case too.
                bitmap = BitmapFactory.decodeStream(fis);
            } finally {
                // The stream is closed in finally even if decoding throws, and close errors are
                // ignored.
                try {
                    fis.close();
                } catch (IOException ignored) {
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            bitmap = null;
        }
        return bitmap;
    }

    /**
     * 读取sdcard的可用容量 /1024/1024
     *
     * @return
     */
    public static long readSdcardSizeInMB() {
        long sdcardSize = 0;
        try {
            String status = Environment.getExternalStorageState();
            // Only mounted external storage is measured; otherwise, or on any failure, the result
            // is 0.
            if (status.equals(Environment.MEDIA_MOUNTED)) {
                File sdcardDir = Environment.getExternalStorageDirectory();
                String sdcard = sdcardDir.getPath();
                StatFs statFs = new StatFs(sdcard);
                long mBlockSize = statFs.getBlockSize();
                long mAvailableBlocks = statFs.getAvailableBlocks();
                // Both factors are long, so the product is computed in long arithmetic. For
                // example, 4096-byte blocks × 262144 available blocks = 1 GiB, and dividing by
                // 1024 twice gives 1024 MB; the division truncates.
                sdcardSize = mBlockSize * mAvailableBlocks / 1024 / 1024;
            }
        } catch (Exception e) {
            // 不处理
        }
        return sdcardSize;
    }

    /**
     * 获取屏幕宽度和高度
     *
     * @param context
     * @return int[0]:屏幕宽度 int[1]:屏幕高度
     */
    public static int[] getScreenWidthHeight(Context context) {
        // On failure both entries stay 0, and openSysCropImage passes that on as a 0 output size.
        int[] sizes = new int[2];
        try {
            WindowManager wm = (WindowManager) context
                    .getSystemService(Context.WINDOW_SERVICE);
            int width = wm.getDefaultDisplay().getWidth();
            int height = wm.getDefaultDisplay().getHeight();
            sizes[0] = width;
            sizes[1] = height;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sizes;
    }


    /**
     * 判断应用是否已经安装
     *
     * @param context
     * @param packageName
     * @return
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        final PackageManager packageManager = context.getPackageManager();
        try {
            // Any successful lookup counts as installed; only NameNotFoundException maps to false,
            // and other exceptions propagate.
            packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 播放控件背景的帧动画
     *
     * @param edittext
     */
    public static void PublicAnimation(View edittext) {
        try {
            // Stops any view animation first; the background must be an AnimationDrawable,
            // otherwise the cast throws and the error is only printed.
            edittext.clearAnimation();
            AnimationDrawable animationDrawable = (AnimationDrawable) edittext
                    .getBackground();
            animationDrawable.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开系统相册
     *
     * @param context
     */
    public static void openSysAlbums(Context context, int requestCode) {
        // context must be an Activity, or the cast below throws ClassCastException; the picked
        // image comes back in onActivityResult under requestCode.
        Intent intent1 = new Intent(Intent.ACTION_PICK);
        intent1.setType("image/*");
        ((Activity) context).startActivityForResult(intent1,
                requestCode);
    }

    /**
     * 打开系统照相机拍照
     *
     * @param filePath
     * @param fileName
     * @param context
     */
    public static void openSysCamara(String filePath, String fileName, Context context,
                                     int requestCode) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Asks the camera to write the full image to filePath/fileName instead of returning it in
        // the result, so the caller reads that file when requestCode comes back.
        intent.putExtra(MediaStore.EXTRA_OUTPUT,
                Uri.fromFile(new File(filePath, fileName)));
        ((Activity) context).startActivityForResult(intent,
                requestCode);
    }

    /**
     * 打开系统图片裁剪
     *
     * @param uri
     * @param context
     */
    public static void openSysCropImage(Uri uri, Context context, int requestCode) {
        try {
            // Used to cap the output size at 300 per side, or the screen size when that is
            // smaller: a 1080x1920 screen gives 300x300, and a 240x320 screen gives 240x300.
            int[] widthHeight = getScreenWidthHeight(context);

            // Implicit crop action; if no activity handles it, ActivityNotFoundException is caught
            // and nothing starts.
            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.setDataAndType(uri, "image/*");
            intent.putExtra("crop", "true");
            intent.putExtra("scale", true);
            intent.putExtra("scaleUpIfNeeded", true);
            // aspectX aspectY 是宽高的比例
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            // outputX outputY 是裁剪图片宽高
            intent.putExtra("outputX", widthHeight[0] < 300 ? widthHeight[0] : 300);
            intent.putExtra("outputY", widthHeight[1] < 300 ? widthHeight[1] : 300);

            // Asks the crop activity not to put the bitmap inline in the result Intent.
            intent.putExtra("return-data", false);
            ((Activity) context).startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }


    /**
     * 从meta-data中读取personalInfoKeyId
     *
     * @return
     */
    public static String getPersonalInfoKeyId(Context context) {
        String appKey = null;
        try {
            LogUtils.i("hecp", "getPackageName=" + context.getPackageName());
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);
            // If the manifest has no meta-data bundle, metaData is null, this call throws, and
            // null is returned; getAppKeyFromMetaData checks for that case explicitly instead.
            appKey = appInfo.metaData.getString("personalInfoKeyId");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return appKey;
    }

    /**
     * Time of the last click that isFastDoubleClick accepted; it is static, so every caller in the
     * process shares one debounce window.
     */
    private static long lastClickTime;

    /**
     * Returns true when a call comes within extensionTime ms of the last accepted call. Rejected
     * calls do not move lastClickTime, so the window counts from the last accepted click. With
     * extensionTime 500, calls at 1000, 1300 and 1600 ms return false, true, false. A zero or
     * negative difference counts as not fast.
     */
    public static boolean isFastDoubleClick(long extensionTime) {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (0 < timeD && timeD < extensionTime) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * 去除name的后缀
     *
     * @param contentString
     * @return
     */
    public static String filterSuffix(String contentString) {
        // Removes every occurrence of each ConstData.PROV_SUFFIX entry anywhere in the string, in
        // the array's order, not only at the end; null and empty input are returned unchanged.
        if (!TextUtils.isEmpty(contentString)) {
            for (String suffixStr : ConstData.PROV_SUFFIX) {
                contentString = contentString.replace(suffixStr, "");
            }
        }
        return contentString;
    }

    /**
     * 从numType获取中文名称
     *
     * @param context
     * @param numType
     * @return
     */
    public static String getSchoolChinese(Context context, String numType) {
        // Maps codes to strings: null and "0" give sdk_string_xuexiao_string, "1" gives
        // sdk_string_xiaoxue_string, "2" gives sdk_string_chuzhong_string, "4" gives
        // sdk_string_gaozhong_string and "6" gives sdk_string_zhongxue_string. Any other code
        // falls back to sdk_string_xuexiao_string.
        return (numType == null) ? context.getResources().getString(R.string.sdk_string_xuexiao_string) : ((numType != null && numType.equals("0")) ? context.getResources().getString(R.string.sdk_string_xuexiao_string) : ((numType != null && numType.equals("1")) ? context.getResources().getString(R.string.sdk_string_xiaoxue_string) :
                (numType != null && numType.equals("2")) ? context.getResources().getString(R.string.sdk_string_chuzhong_string) :
                        (numType != null && numType.equals("4")) ? context.getResources().getString(R.string.sdk_string_gaozhong_string) :
                                (numType != null && numType.equals("6")) ? context.getResources().getString(R.string.sdk_string_zhongxue_string) :
                                        context.getResources().getString(R.string.sdk_string_xuexiao_string)));
    }


    /**
     * 根据年级判断类型
     *
     * @param gradeName 年级名称
     * @return 0未找到 1小学 2初中 4高中
     */

    public static String getGradeType(String gradeName) {
        // j stays -1 when gradeName, including null, is not in ConstData.GRADE_LIST.
        int j = -1;
        for (int i = 0, len = ConstData.GRADE_LIST.length; i < len; i++) {
            if (ConstData.GRADE_LIST[i].equals(gradeName)) {
                j = i;
                break;
            }
        }
        // Index 0–5 gives "1", 6–9 gives "2", 10 and above gives "4", and not found gives "0";
        // these codes line up with the "1", "2" and "4" cases in getSchoolChinese.
        return (j == -1) ? "0" : (j < 6 && j > -1) ? "1" :
                (j > 5 && j < 10) ? "2" : "4";
    }

    /**
     * 根据包名获取URI
     *
     * @param pkgName
     * @return
     */
    public static Uri getUriByPkg(String pkgName) {
        // The authority is the package name followed by ".PersonalAccount", so pkgName must be the
        // package of the app that exposes that provider.
        return Uri.parse("content://" + pkgName + ".PersonalAccount");
    }


    /**
     * 从meta-data 中获取 appkey
     *
     * @param context
     * @param mData
     * @return
     */
    public static String getAppKeyFromMetaData(Context context, String mData) {
        String appKey = null;
        try {
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);
            // The null check makes an app without any meta-data return null instead of throwing.
            appKey = appInfo.metaData == null ? null : appInfo.metaData.getString(mData);
            // Logs only whether a key was found, not its value.
            LogUtils.i("meta-data appkay found:" + !TextUtils.isEmpty(appKey));
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.e(e);
        }
        return appKey;
    }


    /**
     * 使用picasso加载网络图片
     *
     * @param context
     * @param path
     * @param resId      默认资源图片
     * @param imageView
     */
    public static void loadImage(Context context, String path, int resId, ImageView imageView) {
        // resId is both the placeholder shown while loading and the image shown on error.
        Picasso.with(context).load(path).placeholder(resId).error(resId).into(imageView);
    }

    /**
     * Same chain for a drawable resource source; errorResId also serves as the placeholder.
     */
    public static void loadImage(Context context, int resId, int errorResId, ImageView imageView) {
        Picasso.with(context).load(resId).placeholder(errorResId).error(errorResId).into(imageView);
    }

    /**
     * Same chain for a local file.
     */
    public static void loadImage(Context context, File file, int errorResId, ImageView imageView) {
        Picasso.with(context).load(file).placeholder(errorResId).error(errorResId).into(imageView);
    }

    /**
     * Same chain for a Uri.
     */
    public static void loadImage(Context context, Uri uri, int errorResId, ImageView imageView) {
        Picasso.with(context).load(uri).placeholder(errorResId).error(errorResId).into(imageView);
    }

    /**
     * 判断网络是否连接
     *
     * @param context
     * @return
     */
    public static boolean isNetConnected(Context context) {
        boolean bFlg = false;
        try {
            ConnectivityManager cmgr = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cmgr != null) {
                NetworkInfo net = cmgr.getActiveNetworkInfo();
                // Requires an active network that is connected and also in the CONNECTED state;
                // any exception counts as disconnected.
                if (net != null && net.isConnected() && net.getState() == NetworkInfo.State.CONNECTED) {
                    bFlg = true;
                }
            }
        } catch (Exception e) {

        }
        return bFlg;
    }


    /**
     * 5.0 全屏
     *
     * @param activity
     */
    public static void setFullScreenWithTranslate(Activity activity) {
        try {
            Window window = activity.getWindow();
            View decorView = window.getDecorView();
            //让应用的主体内容占用系统状态栏的空间
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            // Lets content draw under the status bar; it is applied before the reflective steps,
            // so it stays in effect even if they fail.
            decorView.setSystemUiVisibility(option);
            // Looked up by reflection, so where this method or the flag field below does not
            // exist, the exception is printed and the bar color is left as it was.
            Method setStatusBarColor = Window.class.getDeclaredMethod("setStatusBarColor", int.class);
            // Window must draw system bar backgrounds for the status bar color to take effect, so
            // this flag is added before the color is set.
            window.addFlags(WindowManager.LayoutParams.class.getField("FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS").getInt(null));
            setStatusBarColor.invoke(activity.getWindow(), Color.TRANSPARENT);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static boolean isMobileNumber(String mobiles) {
        Pattern p = null;
        Matcher m = null;
        boolean b = false;
        // Null or empty input returns false without compiling the pattern.
        if (mobiles != null && !mobiles.equals("")) {
            // Requires exactly eleven digits: a three-digit prefix from the listed classes (13x,
            // 18x, 176–178, 145 or 147, or 15 followed by any digit but 4) and then eight digits.
            // "13912345678" matches, "12012345678" does not.
            p = Pattern.compile("^((17[6-8])|(14[5,7])|(13[0-9])|(15[^4,\\D])|(18[0-9]))\\d{8}$");
            m = p.matcher(mobiles);
            b = m.matches();
        }
        return b;


    }

    public static String stringFilter(String str, String reg) throws PatternSyntaxException {
        // Compiled on every call; an invalid reg throws PatternSyntaxException to the caller.
        Pattern p = Pattern.compile(reg);
        Matcher m = p.matcher(str);
        // Removes every match and then trims surrounding whitespace; with reg "[a-z]", " a1b2 "
        // becomes " 12 " and then "12".
        return m.replaceAll("").trim();
    }

    /**
     * 根据服务器返回的数据，转换成ContentValues数据（用于保存到数据库）
     *
     * @param accInfo
     * @return
     */
    public static ContentValues convert2Values(AccountInfoResponseBean accInfo) {
        if (accInfo == null) {
            // Null input gives null, so callers must check before inserting.
            return null;
        }
        ContentValues values = new ContentValues();
        values.put("accountId", accInfo.getAccountId());
        // The account's userName is stored under the telephone column.
        values.put("telephone", accInfo.getUserName());
        values.put("school", accInfo.getSchool());
        values.put("userAlias", accInfo.getUserAlias());
        values.put("grade", accInfo.getGrade());
        values.put("city", accInfo.getCity());
        values.put("district", accInfo.getDistrict());
        values.put("province", accInfo.getProvince());
        values.put("areaId", accInfo.getAreaId());
        values.put("birthday", accInfo.getBirthday());
        values.put("coursePublishAgency", accInfo.getCoursePublishAgency());
        values.put("createTime", accInfo.getCreateTime());
        values.put("email", accInfo.getEmail());
        values.put("headPortrait", accInfo.getHeadPortrait());
        values.put("personalSign", accInfo.getPersonalSign());
        values.put("machineId", accInfo.getMachineId());
        values.put("qq", accInfo.getQq());
        values.put("role", accInfo.getRole());
        values.put("updateTime", accInfo.getUpdateTime());
        values.put("score", accInfo.getScore());
        // Sex "0" maps to the first SDK_USER_SEX_LIST entry; any other value, including null, maps
        // to the second.
        values.put("sex", ((accInfo.getSex() != null && accInfo.getSex().equals("0"))
                ? ConstData.SDK_USER_SEX_LIST[0] : ConstData.SDK_USER_SEX_LIST[1]));
        // State 0 stores "0", and any other state stores "1".
        values.put("loginState", accInfo.getState() == 0 ? "0"
                : "1");

        return values;
    }


    /**
     * 跳转到主app配置的登录成功页面，并关闭当前页面
     *
     * @param activityContext
     * @param resurSucess
     */
    public static void gotoAppPage(Context activityContext, String resurSucess) {
        try {
            // The target class name comes from SdkPropertyConfig.getAppLoginSucc(). The current
            // activity is finished in the success branch and in every catch, so this page always
            // closes; resurSucess appears only in the log messages.
            Class<?> intentclass = Class.forName(SdkPropertyConfig.getAppLoginSucc());
            Intent intent = new Intent(activityContext,
                    intentclass);
            activityContext.startActivity(intent);
            ((Activity) activityContext).finish();
        } catch (ClassNotFoundException e) {
            LogUtils.e("hecp", "没有反射到主app的" + resurSucess);
            ((Activity) activityContext).finish();
        } catch (ActivityNotFoundException e) {
            LogUtils.e("hecp", "没有成功跳转至主app的" + resurSucess);
            ((Activity) activityContext).finish();
        } catch (Exception e) {
            LogUtils.w("hecp", e);
            ((Activity) activityContext).finish();
        }

    }

    /**
     * 获取省市区字符串
     *
     * @param ai
     * @param provinceString
     * @param cityString
     * @param districtString
     * @param townshipsString
     * @param symbol
     * @return
     */
    public static String getAreaString(AddrBean ai, String provinceString, String cityString, String districtString, String townshipsString, String symbol) {
        LogUtils.i("hecp", "provinceString=" + provinceString + " , cityString=" + cityString + " , districtString=" + districtString + " , townshipsString=" + townshipsString);
        StringBuilder stringBuilder = new StringBuilder("");
        // Each part is appended only when non-empty, and city and district get symbol in front, so
        // an empty province leaves the result starting with symbol; ai, when not null, receives
        // each name that is used.
        if (!TextUtils.isEmpty(provinceString)) {
            if (ai != null)
                ai.setProvinceName(provinceString);
            stringBuilder.append(provinceString);
        }
        if (!TextUtils.isEmpty(cityString)) {
            if (ai != null)
                ai.setCityName(cityString);
            stringBuilder.append(symbol + cityString);
        }
        if (!TextUtils.isEmpty(districtString)) {
            if (ai != null)
                ai.setCountyName(districtString);
            stringBuilder.append(symbol + districtString);
        } else if (!TextUtils.isEmpty(townshipsString)) {
            if (ai != null)
                ai.setCountyName(townshipsString);
            stringBuilder.append(symbol + townshipsString);
        }
        return stringBuilder.toString();
    }

    /**
     * 获取省市区字符串
     *
     * @param provinceString
     * @param cityString
     * @param districtString
     * @param symbol
     * @return
     */
    public static String getAreaInfo(String provinceString, String cityString, String districtString, String symbol) {
        // Joins the parts the same way as getAreaString, without the township fallback or bean
        // updates.
        StringBuilder stringBuilder = new StringBuilder("");
        if (!TextUtils.isEmpty(provinceString)) {
            stringBuilder.append(provinceString);
        }
        if (!TextUtils.isEmpty(cityString)) {
            stringBuilder.append(symbol + cityString);
        }
        if (!TextUtils.isEmpty(districtString)) {
            stringBuilder.append(symbol + districtString);
        }
        return stringBuilder.toString();
    }

    /**
     * 如果为null，则替换为空字符串
     *
     * @param object
     */
    public static void convertNull(Object object) {
        // Only these three bean types are handled, and null or any other object is left unchanged;
        // each province, city and district (county for AddrBean) field is set to "" only when it
        // is null.
        if (object instanceof EditInfoParamBean) {
            if (((EditInfoParamBean) object).getProvince() == null) {
                ((EditInfoParamBean) object).setProvince("");
            }
            if (((EditInfoParamBean) object).getCity() == null) {
                ((EditInfoParamBean) object).setCity("");
            }
            if (((EditInfoParamBean) object).getDistrict() == null) {
                ((EditInfoParamBean) object).setDistrict("");
            }
        } else if (object instanceof UserBean) {
            if (((UserBean) object).getProvince() == null) {
                ((UserBean) object).setProvince("");
            }
            if (((UserBean) object).getCity() == null) {
                ((UserBean) object).setCity("");
            }
            if (((UserBean) object).getDistrict() == null) {
                ((UserBean) object).setDistrict("");
            }
        } else if (object instanceof AddrBean) {
            if (((AddrBean) object).getProvinceName() == null) {
                ((AddrBean) object).setProvinceName("");
            }
            if (((AddrBean) object).getCityName() == null) {
                ((AddrBean) object).setCityName("");
            }
            if (((AddrBean) object).getCountyName() == null) {
                ((AddrBean) object).setCountyName("");
            }
        }

    }

    /**
     * 通过正则表达式过滤输入内容
     *
     * @param et
     * @param reg
     */
    public static void setTextChangedListener(final EditText et, final String reg) {
        if (et != null) {
            et.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Reads the whole field rather than s, filters it with reg, and writes it back
                    // only if something was removed.
                    String content = et.getText().toString();
                    String toStr = stringFilter(content, reg);
                    if (!content.equals(toStr)) {
                        // setText re-enters afterTextChanged, but the filtered text passes through
                        // unchanged, so the equality check ends the recursion.
                        et.setText(toStr);
                        if (et.getText().toString().length() > 0) {
                            // setText resets the cursor, so it is moved back to the end of the
                            // remaining text.
                            et.setSelection(et.getText().toString().length());
                        }
                    }
                }
            });
        }
    }


    /**
     * 判断字段是否发生变化
     *
     * @param newStr 新的字符串
     * @param oldStr 旧的字符串
     * @return true：不相同，即数据已发生改变
     * false:两次数据相同
     */
    public static boolean isDataChange(String newStr, String oldStr) {
        // Both null gives false, null against "" gives true, and otherwise the result is the
        // negation of equals.
        return newStr == null ? oldStr != null : !newStr.equals(oldStr);
    }

    /**
     * 获取当前月份的天数
     *
     * @param year  年份
     * @param month 月份
     * @return
     */
    public static int getDayInMonth(int year, int month) {
        // The default of 30 also covers months 4, 6, 9 and 11 and any out-of-range month such as 0
        // or 13.
        int day = 30;
        switch (month) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                day = 31;
                break;
            case 2:
                // February gets 29 days only in a leap year.
                day = isLeapYear(year) ? 29 : 28;
                break;
            default:
                break;
        }
        return day;
    }

    /**
     * 是否为闰年
     *
     * @param year
     * @return
     */
    public static boolean isLeapYear(int year) {
        // Gregorian rule: divisible by 4 but not by 100, unless also divisible by 400.
        return (year % 4 == 0 && year % 100 != 0) || year % 400 == 0;
    }

    /**
     * 获取一个小于10时带0前缀的数字
     *
     * @param i
     * @return
     */
    public static String getZeroSuffix(int i) {
        // Adds a leading zero despite the method name: 7 gives "07" and 10 gives "10".
        return i < 10 ? "0" + i : "" + i;
    }


    /**
     * 判断字符串是否包含数字
     *
     * @param inputText
     * @return
     */
    public static boolean containsNum(String inputText) {
        if (TextUtils.isEmpty(inputText)) {
            return false;
        }
        // find succeeds on the first single digit anywhere, so "ab3" returns true.
        String regex = "[0-9]+?";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(inputText);
        return m.find();
    }

    /**
     * 判断字符串是否包含字母
     *
     * @param inputText
     * @return
     */
    public static boolean containsLetter(String inputText) {
        if (TextUtils.isEmpty(inputText)) {
            return false;
        }
        // With find, any ASCII letter anywhere in the text counts; letters outside a–z and A–Z,
        // such as Chinese characters, do not.
        String regex = ".*[a-zA-Z]+.*";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(inputText);
        return m.find();
    }

    /**
     * 密码加解密
     */
    public static class DESCoder {
        /**
         * Builds a new DesUtils with key on every call; its exceptions propagate here, and
         * encodePwd and decodePwd catch them.
         */
        public String encode(String key, String data) throws Exception {
            return new DesUtils(key).encrypt(data);
        }

        /**
         * Must receive the same key that was used for encode to get the original text back.
         */
        public String decode(String key, String data) throws Exception {
            return new DesUtils(key).decrypt(data);
        }
    }
}
