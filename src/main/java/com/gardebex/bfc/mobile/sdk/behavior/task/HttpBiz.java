package com.gardebex.bfc.mobile.sdk.behavior.task;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;

import com.gardebex.bfc.mobile.sdk.behavior.BehaviorCollector;
import com.gardebex.bfc.mobile.sdk.behavior.data.DBUtil;
import com.gardebex.bfc.mobile.sdk.behavior.data.DatacacheCenter;
import com.gardebex.bfc.mobile.sdk.behavior.data.GlobalData;
import com.gardebex.bfc.mobile.sdk.behavior.entity.MonitorConfig;
import com.gardebex.bfc.mobile.sdk.behavior.entity.MonitorURLEvent;
import com.gardebex.bfc.mobile.sdk.behavior.entity.RealReportConfig;
import com.gardebex.bfc.mobile.sdk.behavior.util.LogUtil;
import com.gardebex.personalinfo.sdk.utils.XmlDB;
import com.gardebex.bfc.mobile.sdk.upload.share.Request;
import com.gardebex.bfc.mobile.sdk.upload.uploadmanager.HttpTask;
import com.gardebex.bfc.mobile.sdk.upload.uploadmanager.ITask;
import com.gardebex.bfc.mobile.sdk.upload.uploadmanager.UploadController;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.ProxySelector;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.SystemDefaultRoutePlanner;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class HttpBiz {

	public final static String TAG = "HttpBiz";

	private static HttpBiz instance = null;

	/** httpclient */
	private HttpClient httpClient = null;

	/** 连接参数的获取 */
	private final static String URL_ROOT = "http://collector.example:80/";
	private final static String URL_GETREALTIMEREPORTLIST = "http://collector.example:80/v3/getRealtimeReportList";
	private final static String URL_UPLOADSTR = URL_ROOT + "v3/realtime";
	private final static String URL_UPLOADFILE = URL_ROOT + "v3/receiveFile";
	public final static String URL_GETMONITORCONFIG = "http://collector.example:80/v3/getUrlMonitorConfig";
	private final static String URL_SWITCH = URL_ROOT + "v3/getSwitch";

	/** 链接的设置 */
	private static final int CONNECTTIMEOUT = 10000; // 链接超时
	private static final int READTIMEOUT = 10000; // 读取超时

	private HttpBiz() {
		/** 设置httpclient的相关设置 */
		httpClient = createHttpClient();

	}

	/** 获取HttpBiz的实例 */
	public static HttpBiz getInstance() {
		if (instance == null) {
			instance = new HttpBiz();
		}
		return instance;
	}

	/*******************************************************
	 ** *********************** http 请求设置 ******************
	 ******************************************************/
	/**
	 * @Description: 获取实时上报的配置,同时将其入库
	 */
	public void HttpGetRealtimereportlist(Context context) {
		String uri = null;
		String packname = context.getPackageName();
		uri = URL_GETREALTIMEREPORTLIST + "?packageName=" + packname
				+ "&platform=android";
		HttpGet httpRequest = new HttpGet(uri);
		try {
			HttpResponse httpResponse = httpClient.execute(httpRequest);
			Gson gson = new Gson();
			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				String strResult = EntityUtils.toString(httpResponse
						.getEntity());
				LogUtil.i(TAG, "http返回实时上报的配置=" + strResult);
				RealReportConfig returnmodel=null;
				try {
					 returnmodel = gson.fromJson(strResult,
							RealReportConfig.class);
				} catch (Exception e) {
					e.printStackTrace();
				}

				if (returnmodel != null) {
					if (returnmodel.eventList != null) {
						// 将http返回的数据入库。并赋值到全局参数中
						GlobalData.relreportConfig = returnmodel;
						// 将配置保存到xml文件中。
						XmlDB.getInstance(context).saveKeyStringValue(
								"realreportconfig", strResult);
					}
				}else{
					//返回的数据解析失败。 再次读取本地的配置。
					// 读取本地保存的配置数据
					String jsonstr = XmlDB.getInstance(context).getKeyStringValue("realreportconfig","");
					if(!TextUtils.isEmpty(jsonstr)){
						try {
							GlobalData.relreportConfig = gson.fromJson(jsonstr,
									RealReportConfig.class);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			} else {
				// 读取本地保存的配置数据
				String jsonstr = XmlDB.getInstance(context).getKeyStringValue("realreportconfig","");
				if(!TextUtils.isEmpty(jsonstr)){
					try {
						GlobalData.relreportConfig = gson.fromJson(jsonstr,
								RealReportConfig.class);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				LogUtil.i(TAG, "fail request");
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * @Description: 获取监控的配置；并保存在全局参数里面; 同时需要将返回的数据保存在xml文件中
	 */
	public void HttpGetMonitorconfig(Context context) {
		String uri = null;
		String packname = context.getPackageName();
		uri = URL_GETMONITORCONFIG + "?packageName=" + packname
				+ "&platform=android";
		HttpGet httpRequest = new HttpGet(uri);
		try {
			HttpResponse httpResponse = httpClient.execute(httpRequest);
			Gson gson = new Gson();
			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				String strResult = EntityUtils.toString(httpResponse
						.getEntity());
				LogUtil.i(TAG, "返回监控服务器的的配置=" + strResult);

				MonitorConfig returnmodel=null; 
				try {
					returnmodel = gson.fromJson(strResult,
							MonitorConfig.class);
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (returnmodel != null&&returnmodel.urlList!=null) {
					GlobalData.monitorconfig = returnmodel;
					try {
						strResult = DatacacheCenter.getInstance().desUtils
								.encrypt(strResult); // 加密
					} catch (Exception e) {
						e.printStackTrace();
					}
					XmlDB.getInstance(context).saveKeyStringValue(
							"monitorconfig", strResult);
				} else {
					XmlDB.getInstance(context).saveKeyStringValue(
							"monitorconfig", "");  //只存一个空串
					GlobalData.monitorconfig = null;
				}
			} else {
				// 读取本地保存的配置数据
				String jsonstr = XmlDB.getInstance(context)
						.getKeyStringValue("monitorconfig", "");
				if (!TextUtils.isEmpty(jsonstr)) {
					try {
						jsonstr = DatacacheCenter.getInstance().desUtils
								.decrypt(jsonstr);
					} catch (Exception e) {
						e.printStackTrace();
					}
					try {
						GlobalData.monitorconfig = gson.fromJson(jsonstr,
								MonitorConfig.class);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				LogUtil.i(TAG, "fail request");
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * @Description: 测试服务器的响应时间；并将数据装入缓存
	 */
	public void TestServiceResponse() {
		// 测试各个网址的返回时间
		if(GlobalData.monitorconfig!=null&&GlobalData.monitorconfig.urlList!=null){
			MonitorURLEvent monitorurlevent ;
			ArrayList<MonitorURLEvent> mUrlEvents = new ArrayList<MonitorURLEvent>();
			long starttime = 0;
			int size = GlobalData.monitorconfig.urlList.size();
			for (int i = 0; i < size; i++) {
				String testurl = GlobalData.monitorconfig.urlList.get(i);
				monitorurlevent = new MonitorURLEvent();
				starttime = System.currentTimeMillis();
				LogUtil.i(TAG, "测试服务器地址=" + testurl);
				HttpGet httpRequest = new HttpGet(testurl);
				try {
					HttpResponse httpResponse = httpClient.execute(httpRequest);
					int responsestatus = 0;
					responsestatus = httpResponse.getStatusLine()
							.getStatusCode();
					if (responsestatus == HttpStatus.SC_OK) {
						String strResult = EntityUtils.toString(httpResponse
								.getEntity());
						LogUtil.i(TAG, "测试服务器返回result="
								+ strResult.substring(0, Math.min(100, strResult.length())));
						long requesttime = System.currentTimeMillis()
								- starttime;
						monitorurlevent.trigValue = ""+requesttime;
					} else {
						LogUtil.i(TAG, "测试服务器返回result=" + "responsestatus:"
								+ responsestatus + "=======TestServiceResponse fail request");
						monitorurlevent.trigValue = "-1";

					}
				} catch (Exception e) {
					monitorurlevent.trigValue = "-1";
					e.printStackTrace();
				} finally {
					// 将次网址 和请求结果，请求时间返回。
					try {
						monitorurlevent.moduleDetail = DatacacheCenter
								.getInstance().desUtils.encrypt(testurl); // 此请求的url
					} catch (Exception e) {
						e.printStackTrace();
					}
					mUrlEvents.add(monitorurlevent);
				}

			}
			// 将返回数据装入缓存.
			int count = mUrlEvents.size();
			for (int i = 0; i < count; i++) {
				// 上报到缓存
				BehaviorCollector.getInstance().MonitorURLEvent(
						mUrlEvents.get(i));
			}
		}
		
	}

	/**
	 * @Description: 上传传入加密的字符串
	 */

	public void uploadStr(String data, ContentValues values) {
		// 上传data到httpclient 并根据发送结果处理。
		HttpPost httpPost = new HttpPost(URL_UPLOADSTR);

		// 设置POST的属性
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("data", data));
		try {
			httpPost.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
			return;
		}

		// 获得HttpResponse对象来处理请求过程
		HttpResponse httpResponse = null;
		try {
			httpResponse = httpClient.execute(httpPost);
		} catch (IOException e1) {
			e1.printStackTrace();
			DBUtil.getInstance().insertRecord(values);
			return;
		}
		// 查看请求是否成功
		int returncode = 0;
		try {
			returncode = httpResponse.getStatusLine().getStatusCode();
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		if (returncode == HttpStatus.SC_OK) {
			try {
				String result = EntityUtils.toString(httpResponse.getEntity());
				LogUtil.i(TAG, "上传加密的字符串=" + result);
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else { // 请求失败。 需要把数据库中的记录插入回去。
			LogUtil.i(TAG, "实时上报失败，插入行为数据库");
			DBUtil.getInstance().insertRecord(values);
		}

	}

	/**
	 * @Description: 上传文件路径
	 * @param context
	 * @param zipFile
	 */
	public static void upload(Context context, File zipFile) {
		if (context == null || zipFile == null || !zipFile.exists()) {
			if (context == null) {
				LogUtil.e(TAG, "上传参数有问题!! context = null");
			} else if (zipFile == null) {
				LogUtil.e(TAG, "上传参数有问题!! zipFile = null.");
			} else {
				LogUtil.e(TAG, "上传参数有问题!! zipFile文件不存在:"
						+ zipFile.getAbsolutePath());
			}
			return;
		}

		UploadController mUploadController = null;

		try {
			mUploadController = new UploadController(context);
		} catch (Exception e) {
			LogUtil.e(TAG, "mUploadController 创建异常!!!!");
			e.printStackTrace();
			return;
		}

		// 创建一个ITask用于存储上传内容及地址
		ITask task = new HttpTask(URL_UPLOADFILE);
		task.addFileBody("file", zipFile.getAbsolutePath());

		task.setFileName("同步用户信息..");
		// 设置上传状态通知可见性
		task.setNotificationVisibility(Request.VISIBILITY_HIDDEN);
		task.putExtra("moduleName", "BFC");
		task.putExtra("functionName", "UserBehavior");

		// 向上传管理器中添加上传请求
		mUploadController.addTask(task);
	}

	private void shutdownHttpClient() {
		if (httpClient != null && httpClient.getConnectionManager() != null) {
			httpClient.getConnectionManager().shutdown();
		}
	}

	private HttpClient createHttpClient() {
		HttpParams params = new BasicHttpParams();
		HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
		HttpProtocolParams.setContentCharset(params, HTTP.UTF_8);
		HttpProtocolParams.setUseExpectContinue(params, true);
		ConnManagerParams.setTimeout(params, 1000);
		HttpConnectionParams.setConnectionTimeout(params, CONNECTTIMEOUT);
		HttpConnectionParams.setSoTimeout(params, READTIMEOUT);
		SchemeRegistry schReg = new SchemeRegistry();
		schReg.register(new Scheme("http", PlainSocketFactory
				.getSocketFactory(), 80));
		schReg.register(new Scheme("https", SSLSocketFactory
				.getSocketFactory(), 443));
		ClientConnectionManager conMgr = new ThreadSafeClientConnManager(
				params, schReg);
		DefaultHttpClient client = new DefaultHttpClient(conMgr, params);
		client.setRoutePlanner(new SystemDefaultRoutePlanner(ProxySelector.getDefault()));
		return client;
	}

	public void getSwitch(Context context) {
		String uri = null;
		String packageName = context.getPackageName();

		uri = URL_SWITCH + "?packageName=" + packageName + "&ver=V0.2&platform=android";
		HttpGet httpRequest = new HttpGet(uri);
		HttpResponse httpResponse = null;
		try {
			httpResponse = httpClient.execute(httpRequest);
		} catch (IOException e1) {
			e1.printStackTrace();
			return;
		}

		int code = 0;
		try {
			code = httpResponse.getStatusLine().getStatusCode();
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		if (code == HttpStatus.SC_OK) {
			try {
				String result = EntityUtils.toString(httpResponse.getEntity());
				LogUtil.i(TAG, "result=" + result);

				JSONObject obj;
				obj = new JSONObject(result);

				String Switch = obj.getString("global");
				XmlDB.getInstance(context).saveKeyStringValue("switch",
						Switch);
				if (Switch.equals("off")) {
					BehaviorCollector.EnableUpload = false;
				} else {
					BehaviorCollector.EnableUpload = true;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			LogUtil.i(TAG, "getSwitch code=" + code);
		}

	}

}
