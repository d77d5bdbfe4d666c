/*
 * Queries the PackageManager for installed helper packages: one combined package named by
 * BFC_PACKAGE_NAME and five per-module packages, one for each MODULE constant. Lookups try the
 * combined package first and fall back to the module package that getModulePackage maps from the
 * enum. Results come back as a PackageInfo, a version code, an OLD or NEW tag, or a support flag
 * read from a package's application meta-data. A missing package surfaces as null,
 * Integer.MAX_VALUE or false rather than as an exception, because each NameNotFoundException is
 * swallowed.
 */
package com.gardebex.personalinfo.sdk.uploadmanage.uploadmanager;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

/**
 * 
 * 类功能说明：bfc相关的包信息
 *
 */
public class BFCInformationUtil {
	public final static String BFC_PACKAGE_NAME = "com.gardebex.bfc.app.bfcpackage";
	public final static String BFC_UPLOAD = "com.gardebex.bfc.app.bfcupload";
	public final static String BFC_DOWNLOAD = "com.gardebex.bfc.app.bfcdownload";
	public final static String BFC_ACCOUNT = "com.gardebex.bfc.app.bfcaccount";
	public final static String BFC_BEHAVIOR = "com.gardebex.bfc.app.bfcbehavior";
	public final static String BFC_PUSH = "com.gardebex.bfc.app.bfcpush";
	public final static String OLD_NEW = "old_new";
	public final static String OLD = "old_bfc";
	public final static String NEW = "new_bfc";
	private final static String VALUE_SUPPORT = "SUPPORT";
	
	/**
	 * Each constant's key is the meta-data name that applicationMetaData looks up in a package's
	 * manifest to decide support.
	 */
	public enum MODULE{
		DOWNLOAD_SYSTEM("download_system"),
		UPLOAD_SYSTEM("upload_system"),
		ACCOUNT_SYSTEM("account_system"),
		BEHAIVOR_COLLECTOR_SYSTEM("behaivor_collector_system"),
		PUSH_SYSTEM("push_system");
		
		private String key = "";
        
		private MODULE(String key) {
			this.key = key;
		}
		
		public String getKey(){
			return key;
		}
	}
	
	/**
	 * 获取老版本bfc的包信息
	 * @param ctx
	 * @return 老BFC的PackageInfo，未安装时返回null
	 */
	public static PackageInfo getBFCInfo(Context ctx) {
		PackageManager pm=ctx.getPackageManager();
		PackageInfo pakinfo = null;
    	try {
    		//看是否有老的bfc
    		pakinfo = pm.getPackageInfo(BFC_PACKAGE_NAME,
    				PackageManager.GET_ACTIVITIES);
		} catch (PackageManager.NameNotFoundException e) {
		}
		return pakinfo;
	}
	
	public static PackageInfo getBFCInfo(Context ctx, MODULE module) {
		PackageManager pm=ctx.getPackageManager();
		PackageInfo pakinfo = null;
    	try {
    		//看是否有老的bfc
    		pakinfo = pm.getPackageInfo(BFC_PACKAGE_NAME,
    				PackageManager.GET_ACTIVITIES);
		} catch (PackageManager.NameNotFoundException e) {
		}
    	//没有老的，再看新模块
        if (pakinfo == null) {
        	try {
        		System.out.println("old BFC not found look for new module apk");
        		String sdkPackage = getModulePackage(module);
    			pakinfo = pm.getPackageInfo(sdkPackage,
    					PackageManager.GET_ACTIVITIES);
    		} catch (PackageManager.NameNotFoundException e) {
    		}
        }
		return pakinfo;
	}
	
	/**
	 *
	 * 方法功能介绍：check bfc revision info
	 * 
	 * @param ctx
	 * @return old_bfc 老BFC（或新老BFC共存、都未安装）
	 *         new_bfc 只有新BFC
	 *
	 */
	public static String checkBFCRevision(Context ctx) {
		PackageManager pm=ctx.getPackageManager();
		PackageInfo pakinfo2 = null;
    	try {
    		//看是否有老的bfc
    		String sdkPackage = BFC_PACKAGE_NAME;
    		pakinfo2 = pm.getPackageInfo(sdkPackage,
    				PackageManager.GET_ACTIVITIES);
		} catch (PackageManager.NameNotFoundException e) {
		}
    	//再看新模块
    	PackageInfo pakinfo3 = null;
        try {
        	System.out.println("old BFC not found look for new module apk");
        	// The new-module check always uses the push module package, whatever module the caller
        	// later needs.
        	String sdkPackage = getModulePackage(MODULE.PUSH_SYSTEM);
        	pakinfo3 = pm.getPackageInfo(sdkPackage,
    			PackageManager.GET_ACTIVITIES);
    	} catch (PackageManager.NameNotFoundException e) {
    	}
		// The result is NEW only when the combined package is missing and the push module package
		// is installed. Every other case gives OLD: combined absent with push present gives NEW,
		// both present gives OLD, and neither present also gives OLD.
		return pakinfo2 != null ? (pakinfo3 != null ? OLD : OLD) : (pakinfo2 == null ? (pakinfo3== null ? OLD : NEW) : OLD);
	}
	
	/**
	 * Maps each enum constant to its package name with equals checks; null is returned only for a
	 * constant not listed here.
	 */
	private static String getModulePackage(MODULE module) {
		final String packageName;
		if(module.equals(MODULE.ACCOUNT_SYSTEM)) {
    		packageName = BFC_ACCOUNT;
    	} else if(module.equals(MODULE.BEHAIVOR_COLLECTOR_SYSTEM)) {
    		packageName = BFC_BEHAVIOR;
    	} else if(module.equals(MODULE.DOWNLOAD_SYSTEM)) {
    		packageName = BFC_DOWNLOAD;
    	} else if(module.equals(MODULE.UPLOAD_SYSTEM)) {
    		packageName = BFC_UPLOAD;
    	} else if(module.equals(MODULE.PUSH_SYSTEM)) {
    		packageName = BFC_PUSH;
    	} else {
    		packageName = null;
    	}
		return packageName;
	}
	
	/**
	 * 推送返回当前版本号
	 * @param ctx
	 * @return 没有时返回 int最大值 ,其他情况返回当前版本号
	 */
	public static int getBFCVersion(Context ctx) {
		// Integer.MAX_VALUE is the not-installed result; only the combined package's versionCode
		// is read, never a module package's.
		int versionName = Integer.MAX_VALUE;
		PackageManager packageManager = ctx.getPackageManager();
		try {
			//看是否有老的bfc
			String sdkPackage = BFCInformationUtil.BFC_PACKAGE_NAME;
			PackageInfo pakinfo = packageManager.getPackageInfo(sdkPackage, PackageManager.GET_ACTIVITIES);
			if(pakinfo != null) {
				versionName = pakinfo.versionCode;
			}
		} catch (PackageManager.NameNotFoundException e) {
		}
		return versionName;
	}
	
	/**
	 * 取META-DATA中的值,判断是否支持sdk
	 * @param context
	 * @param module
	 * @return 支持时返回true
	 */
	public static boolean hasCurrentBFCSupport(final Context context, MODULE module) {
		String supportInfo = applicationMetaData(context, BFC_PACKAGE_NAME, module);
		// An empty or missing value from the combined package triggers a lookup in the module's
		// own package. The final value counts only if it equals SUPPORT exactly, case-sensitive.
		if(TextUtils.isEmpty(supportInfo)) {
			System.out.println("old BFC not support look for new module apk");
			supportInfo = applicationMetaData(context, getModulePackage(module), module);
		}
		return !TextUtils.isEmpty(supportInfo) && supportInfo.equals(VALUE_SUPPORT);
	}

	private static String applicationMetaData(final Context context, final String desPackageName, MODULE model) {
		String ret = null;
		// A missing package or an absent meta-data bundle throws inside this block and is caught
		// by the broad catch, so the method returns null.
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(desPackageName, PackageManager.GET_META_DATA);
			ret = info.metaData.getString(model.getKey());
		} catch (Exception e) {
		}
		return ret;
	}
	
}
