/*
 * Submits a suggestion to another app's bound service and reports the outcome through a
 * SendCallback. sendSuggest stores the request in static fields and binds asynchronously.
 * onServiceConnected then forwards those fields to the remote sendSuggest along with mCallback.
 * The remote answer arrives in SuggestGetCallBack, which unbinds and reports true or false.
 * Because the fields are static, each call replaces the values that a pending request will send.
 */
package aidl;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

/**
 * 通过AIDL将问题图片上传
 * 
 * 
 */
public class sendSuggestByAidl
{
	private static Context activityContext;
	private static SendCallback CallBack;
	private static String AppId;// 第三方App编号
	private static String Content;// 问题描述
	private static String PicUrl;// 问题配图Url
	private static String Contact;// 联系方式

	/**
	 * 外部调用  
	 * 
	 * @param AppId
	 *            第三方App编号
	 * @param Content
	 *            问题描述
	 * @param PicUrl
	 *            问题配图Url
	 * @param Contact
	 *            联系方式
	 */
	public static void sendSuggest(Context context, String AppId,
			String Content, String PicUrl, String Contact,SendCallback CallBack)
	{
		activityContext = context;
		sendSuggestByAidl.AppId = AppId;
		sendSuggestByAidl.Content = Content;
		sendSuggestByAidl.PicUrl = PicUrl;
		sendSuggestByAidl.Contact = Contact;
		sendSuggestByAidl.CallBack = CallBack;

		Bundle bundle = new Bundle();
		String ACTION = "com.gardebex.thirdapp.sendsuggest";
		Intent intent = new Intent(ACTION);
		intent.putExtras(bundle);
		// A service intent must be explicit (API 21+): bind the feedback app's service that answers the action.
		ResolveInfo service = context.getPackageManager().resolveService(intent, 0);
		if (service != null)
		{
			intent.setClassName(service.serviceInfo.packageName, service.serviceInfo.name);
		} else
		{
			// When no installed service answers the action, the caller gets false at once and
			// nothing is bound.
			CallBack.sendBack(false);
			return;
		}

		// BIND_AUTO_CREATE starts the service if needed; the request itself is sent only later,
		// from onServiceConnected.
		context.bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
	}

	private static ServiceConnection mConnection = new ServiceConnection()
	{
		private SendSuggestInterface remoteService;

		@Override
		public void onServiceConnected(ComponentName className, IBinder service)
		{
			Log.i("ServiceConnection", "connect service");
			remoteService = SendSuggestInterface.Stub.asInterface(service);
			try
			{
				remoteService
						.sendSuggest(mCallback, AppId, Content, PicUrl,
								Contact);
			} catch (RemoteException e)
			{
				e.printStackTrace();
				// A failed remote call releases the binding and reports false, since no result
				// callback will arrive.
				activityContext.unbindService(mConnection);
				CallBack.sendBack(false);
			}
		}

		@Override
		public void onServiceDisconnected(ComponentName className)
		{
			Log.i("ServiceConnection", "disconnect service");
			try
			{
				// Sends mCallback through unsendSuggest on disconnect; a RemoteException here is
				// only logged.
				remoteService.unsendSuggest(mCallback);
			} catch (RemoteException e)
			{
				e.printStackTrace();
			}
			remoteService = null;
		}
	};

	private static SuggestCallBack mCallback = new SuggestCallBack.Stub()
	{

		@Override
		public void SuggestGetCallBack(String result) throws RemoteException
		{

			System.out.println("上传结果为：" + result);
			activityContext.unbindService(mConnection);
			boolean flag;
			// Only the exact string "success" maps to true; any other result, e.g. "error", maps
			// to false.
			if (result.equals("success"))
			{
				flag = true;
			} else
			{
				flag = false;
			}
			CallBack.sendBack(flag);
		}
	};

	/**
	 * Lets the caller release the binding itself; an exception, as unbindService throws for a
	 * connection that is not bound, is only logged.
	 */
	public static void unBindService(Context activity)
	{
		try
		{
			activity.unbindService(mConnection);
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
