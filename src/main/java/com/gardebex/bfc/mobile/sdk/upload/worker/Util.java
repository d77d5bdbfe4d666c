package com.gardebex.bfc.mobile.sdk.upload.worker;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Base64;

import com.google.gson.Gson;

import java.util.HashMap;

/**
 * 云上传用到的工具
 */
public class Util {

	/** 要上传的文件名列表(JSON 数组) */
	public static String toString(HashMap<String, String> files) {
		return new Gson().toJson(files.keySet());
	}

	public static String getAppVersionName(Context context, String packageName) {
		PackageInfo info = getPackageInfo(context, packageName);
		return info == null ? "" : info.versionName;
	}

	public static int getAppVersionCode(Context context, String packageName) {
		PackageInfo info = getPackageInfo(context, packageName);
		return info == null ? 0 : info.versionCode;
	}

	/** URL 安全的 Base64 解码 */
	public static String urlsafeDecodeString(String data) throws Exception {
		return new String(Base64.decode(data, Base64.URL_SAFE | Base64.NO_WRAP), "UTF-8");
	}

	private static PackageInfo getPackageInfo(Context context, String packageName) {
		try {
			return context.getPackageManager().getPackageInfo(packageName, 0);
		} catch (Exception e) {
			return null;
		}
	}
}
