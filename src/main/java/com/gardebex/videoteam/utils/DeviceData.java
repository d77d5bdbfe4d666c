/*
 * Answers device questions from Build fields, the telephony and Wi-Fi services, and package info:
 * a machine id, a MAC address, app version data, and whether the model has a back camera, is a
 * MIPS machine or belongs to a set of models. Some checks match the model lists exactly against
 * Build.MODEL, and others match them as substrings of the machine id. Each package lookup falls
 * back to a fixed value when the package is not found.
 */
package com.gardebex.videoteam.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;

/**
 * 用于获取设备数据的类
 * 
 */
public class DeviceData {


	private static final String [] BBK_MACHINE = {
			"S2","S1","H9","H8S","H10","H8","H5","K3","M1000","Kids","GET","Get"
	};//天宝设备;
	private static final String [] ARM_MACHINE = {
			"S2","S1","H9","H8S","H10","K3","M1000","Kids","GET","Get"
	};//arm设备;
	private static final String [] MIPS_MACHINE = {
			"H8","H5"
	};//MIPS设备;
	/**
	 * Matched exactly against Build.MODEL; any model not listed is assumed to have a back camera.
	 */
	private static final String [] NONE_BACK_CAMERA = {
			"H8S","H8","H5"
	}; //无后置摄像头设备
	/**
	 * Matched as substrings of the machine id, not of the model name.
	 */
	private static final String [] EXIST_NEW_BFC_MACHINE = {
			"S2","K3","M1000","Kids","GET","Get"
	};//内置new BFC的设备;

	private DeviceData() {
	}

	/**
	 * 判断是否包含内置的天宝框架设备
	 * @return true：包含；false：不包含
	 */
	public static boolean isExistBuiltInBfcMachine(Context ctx){

		String curModel = DeviceData.getDeviceMachineID( ctx );
		L.e("jdoe", "machineID:" + curModel);
		if( !TextUtils.isEmpty( curModel ) ){
			for( String model :EXIST_NEW_BFC_MACHINE ){
				// Substring test: an id containing "K3" anywhere counts as a match, for example.
				if( curModel.contains( model ) ){
					return true;
				}
			}
		}
		return false;
	}

	/** 是否有后置摄像头 */
	public static boolean hasBackFacingCamera() {
		boolean hasBackCammer = true;
		String curModel = getDeviceModel();
		for (String model : NONE_BACK_CAMERA) {
			if (model.equals(curModel)) {
				hasBackCammer = false;
				break;
			}
		}
		return hasBackCammer;
	}


	public final static String DEVICE_S2 = "S2";

	public static String getAppNamePinYin(){
		return "MINGSHIFUDAOBAN";
	}

	public static String getDeviceModel() {
		String model = Build.MODEL;
		return model;
	}

	public static String getDeviceOsVersion(){
		// Returns the incremental build string, not the release number.
		String os = Build.VERSION.INCREMENTAL;
		return os;
	}

	public static String getDeviceMachineID(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String imei = null;
		try {
			// A SecurityException leaves imei null, which moves on to the MAC fallback.
			imei = tm.getDeviceId();//IMEI号
		} catch (SecurityException e) {
			// Without the permission, or on a recent Android, the MAC below is used instead.
		}
		L.d("imei:"+ imei);
		String machineId =  imei;
		// Fallback order is IMEI, then Wi-Fi MAC (which itself falls back to reading a file), then
		// a fixed constant, so the returned id is never empty.
		if(TextUtils.isEmpty(machineId)) {
			machineId = getMacByWifiManager(context);
			if(TextUtils.isEmpty(machineId)){
				machineId = "9876543210";
			}
		}
		L.d("deviceId:"+ machineId);

		return machineId;

	}

	//wifi获取MAC  需要权限 <uses-permission android:name="android.permission.ACCESS_WIFI_STATE"></uses-permission>
	public static String getMacByWifiManager(Context context) {
		WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wifi.getConnectionInfo();
		String macAddress = info.getMacAddress();
		// An empty MAC from the Wi-Fi service is replaced by reading wlan0's address file.
		if( TextUtils.isEmpty( macAddress ) ){
			macAddress = getMacByFile();
		}
		L.d("macAddress:"+ macAddress);
		return macAddress;
	}
	
	// 通过读取文件获取MAC
	public static String getMacByFile() {
		String mac = null;
		String macSerial = "";

		Process p = null;
		try {
			p = Runtime.getRuntime().exec("cat /sys/class/net/wlan0/address");
			InputStreamReader ir = new InputStreamReader(p.getInputStream());
			LineNumberReader input = new LineNumberReader(ir);

			// macSerial starts as "", so the first pass reads a line. A line ends the loop with
			// its trimmed text. End of stream sets macSerial to null, the next pass breaks, and
			// mac stays null.
			while (true) {
				if (macSerial == null) {
					break;
				}
				if ((macSerial = input.readLine()) != null) {
					mac = macSerial.trim();// 去空格
					break;
				}
			}
			input.close();
		} catch (IOException ex) {
			ex.printStackTrace();
			L.e(ex);

		} finally {
			// The process is destroyed even when reading fails.
			if (p != null) {
				p.destroy();
			}
		}

		L.d("mac:"+ mac);
		return mac;
	}

	public static String getVersionName(Context context) {
		// 获取packagemanager的实例
		PackageManager packageManager = context.getPackageManager();
		// getPackageName()是你当前类的包名，0代表是获取版本信息
		String versionName;
		try {
			PackageInfo packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
			versionName = packInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			L.e(e.toString());
			versionName = "unknown_version";
		}
		return versionName;
	}

	/**
	 * 获取包名
	 * @param context
	 * @return
	 */
	public static String getPackageName(Context context) {
		// 获取packagemanager的实例
		PackageManager packageManager = context.getPackageManager();
		// getPackageName()是你当前类的包名，0代表是获取版本信息
		String packageName;
		try {
			PackageInfo packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
			packageName = packInfo.packageName;
		} catch (PackageManager.NameNotFoundException e) {
			L.e(e.toString());
			packageName = "com.gardebex.share.android";
		}
		return packageName;
	}


	public static String getVersionCode(Context context) {
		// 获取packagemanager的实例
		PackageManager packageManager = context.getPackageManager();
		// getPackageName()是你当前类的包名，0代表是获取版本信息
		String versionCode;
		try {
			PackageInfo packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
			// versionCode is an int, turned into a string by concatenation.
			versionCode =  packInfo.versionCode+"";
		} catch (PackageManager.NameNotFoundException e) {
			L.e(e.toString());
			versionCode = "1";
		}
		return versionCode;
	}

	//是否是MIPS设备
	public static boolean isMipsMachine(Context ctx ) {
		String devide = getDeviceModel();
		if( !TextUtils.isEmpty( devide ) ){
			// Exact model match first: a listed ARM model gives false, then a listed MIPS model
			// gives true.
			for( String model : ARM_MACHINE ){
				if( model.equals( devide ) ){
					L.e("jdoe", "arm devide:" + devide);
					return false;
				}
			}
			for( String model : MIPS_MACHINE ){
				if( model.equals( devide ) ){
					L.e("jdoe", "mips devide:" + devide);
					return true;
				}
			}
		}
		// Otherwise the machine id decides: it must contain H8 or H5 but not H8S. For example,
		// "AH8S9" contains H8 but also H8S, so it gives false, while "XH5Y" gives true.
		boolean isMipsMachine = false;
		String machineID = DeviceData.getDeviceMachineID( ctx );
		L.e("jdoe", "machineID:" + machineID);
		for( String model : MIPS_MACHINE ){
			if( machineID.contains( model ) && !machineID.contains( "H8S" ) ){
				isMipsMachine = true;
				L.e("jdoe", "mips machineID:" + machineID);
				break;
			}
		}
		return isMipsMachine;
	}
}
