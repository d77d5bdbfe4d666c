/*
 * Shows or hides a CustomProgressDialog either directly or by posting the call to a Handler, so it
 * runs on that handler's thread. show and dismiss log any exception and do not rethrow it. The
 * class also sends the account SDK's broadcasts. Account updates go out with a receiver
 * permission. Login, register and exit notices are addressed to the host package named in
 * SdkPropertyConfig.
 */
package com.gardebex.personalinfo.sdk.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.gardebex.personalinfo.sdk.services.AccountSdkLoader;
import com.gardebex.personalinfo.sdk.querys.QueryType;
import com.gardebex.personalinfo.sdk.views.CustomProgressDialog;

public class ProgressDialogUtils {

	/**
	 * Passed to sendBroadcast as the receiver permission, so only receivers holding it get the
	 * account-update broadcasts.
	 */
	private final static String PERMISSION_RECEIVE_BROAD = "com.gardebex.sdk.accountsdk.permission.receive_update_account_info";

	public static void hideDialogByUi(Handler handler, final CustomProgressDialog progressdialog){
		// With a null handler nothing is posted and the dialog stays as it is. A null dialog is
		// ignored later by dismiss.
		if(handler != null)
		handler.post(new Runnable() {
			@Override
			public void run() {
				dismiss(progressdialog);
			}
		});
	}
	
	public static void showDialogByUi(Handler handler, final CustomProgressDialog progressdialog){
		if(handler !=null){
			handler.post(new Runnable() {
				@Override
				public void run() {
					show(progressdialog);
				}
			});
		}
	}

	/**
	 * Exceptions from dismiss are logged and not rethrown, so callers need no try block of their
	 * own.
	 */
	public static void dismiss(CustomProgressDialog progressdialog) {
		if (progressdialog != null) {
			try {
				LogUtils.i("hecp","关闭进度框");
				progressdialog.dismiss();
			} catch (Exception e) {
				LogUtils.w("hecp",e);
			}
		}
	}

	public static void show(CustomProgressDialog progressdialog) {
		if (progressdialog != null) {
			try {
				LogUtils.i("hecp","显示进度框");
				progressdialog.show();
			} catch (Exception e) {
				LogUtils.w("hecp",e);
			}
		}
	}

	/**
	 * 更新其他apk信息
	 * @param context
	 * @param type
	 * @param content
	 */
	public static void updateOtherApkAccount(Context context,int type,String content){
		// The telephone extra is looked up through AccountSdkLoader on every call. The
		// four-argument overload skips that query when the caller already has the number.
		Intent intent = new Intent("com.gardebex.personalinfo.sdk.update_account_info");
		intent.putExtra("pkgName", context.getPackageName());
		intent.putExtra("update_type", type);
		intent.putExtra("update_content", content);
		intent.putExtra("telephone",
				(String) AccountSdkLoader.getInstance(context).doQuery(QueryType.QUERY_GET_TELEPHONE, null));
		context.sendBroadcast(intent, PERMISSION_RECEIVE_BROAD);
	}

	/**
	 * 更新其他apk信息
	 * @param context
	 * @param type
	 * @param content
	 */
	public static void updateOtherApkAccount(Context context,int type,String content,String telePhone){
		Intent intent = new Intent("com.gardebex.personalinfo.sdk.update_account_info");
		intent.putExtra("pkgName", context.getPackageName());
		intent.putExtra("update_type", type);
		intent.putExtra("update_content", content);
		intent.putExtra("telephone",telePhone);
		context.sendBroadcast(intent, PERMISSION_RECEIVE_BROAD);
	}

	/**
	 * 发送广播通知
	 * @param context
	 */
	public static void notifyLoginSucc(Context context){
		Intent intent = new Intent("com.gardebex.sdk.account.login.success");
		// setPackage limits delivery to the package configured under app.packageName in
		// accountsdk.properties.
		intent.setPackage(SdkPropertyConfig.getAppPackageName());
		context.sendBroadcast(intent);
	}

	/**
	 * 发送广播通知注册成功
	 * @param context
	 */
	public static void notifyRegisterSucc(Context context){
		Intent intent = new Intent("com.gardebex.sdk.account.register.success");
		intent.setPackage(SdkPropertyConfig.getAppPackageName());
		context.sendBroadcast(intent);
	}

	/**
	 * 通知退出账号信息
	 * @param context
	 */
	public static void notifyConfirmExit(Context context){
		Intent intent = new Intent("com.gardebex.sdk.account.forceexit.success");
		intent.setPackage(SdkPropertyConfig.getAppPackageName());
		context.sendBroadcast(intent);
	}
}
