/*
 * Uploads files through an HTTP file service in two steps. onPreExecute posts device and file
 * details to a token endpoint and parses the JSON reply into mTokenPojo. onExecuteUpload then
 * posts one multipart request per client token to the returned put URL. After each upload, the
 * server's reply is parsed for the stored file's URL, which replaces that file's entry in
 * mInfo.mExtraFiles and is written back through the content resolver. The calls depend on this
 * order: the upload reads mTokenPojo, and onPostExecute aborts the post that the upload created.
 */
package com.gardebex.bfc.mobile.sdk.upload.worker;

import android.content.ContentValues;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.gardebex.bfc.mobile.sdk.behavior.util.LogUtil;
import com.gardebex.bfc.mobile.sdk.upload.UploadInfo;
import com.gardebex.bfc.mobile.sdk.upload.exception.RetryException;
import com.gardebex.bfc.mobile.sdk.upload.exception.StopRequestException;
import com.gardebex.bfc.mobile.sdk.upload.service.UploadThread;
import com.gardebex.bfc.mobile.sdk.upload.share.Constants;
import com.gardebex.bfc.util.converter.ExtrasConverter;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.ProxySelector;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.ParseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.SystemDefaultRoutePlanner;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HTTP;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public abstract class CloudWorker extends Worker {

	private static final String TOKEN_URL = "http://upload.example/fileServer/token/geToken";

	/**
	 * Parsed token reply; it stays null until onPreExecute has read a response, and
	 * onExecuteUpload and the state checks read it.
	 */
	private TokenPojo mTokenPojo = null;

	/**
	 * This client, context and post are reused for every file upload in onExecuteUpload, while the
	 * token request builds its own client.
	 */
	private DefaultHttpClient mHttpClient;
	private HttpContext mHttpContext;
	/**
	 * Created by onExecuteUpload and aborted by onPostExecute, which treats null as an error.
	 */
	private HttpPost mHttpPost;

	/**
	 * Package-private, so code in the same package can point the token request elsewhere; it
	 * defaults to TOKEN_URL.
	 */
	String mTokenUrl = TOKEN_URL;

	public CloudWorker(UploadInfo info) {
		mTokenPojo = null;

		mHttpClient = new DefaultHttpClient();
		// Routes requests through the system's default proxy selector, so device proxy settings
		// apply.
		mHttpClient.setRoutePlanner(new SystemDefaultRoutePlanner(ProxySelector.getDefault()));
		mHttpContext = new BasicHttpContext();
		mHttpPost = null;

		mInfo = info;
	}

	/**
	 * 获取上传Token
	 * @param context
	 * @throws StopRequestException
	 */
	@Override
	public void onPreExecute(Context context) throws StopRequestException {
		//==========开始获取token================//

		HttpPost httpRequest = null;

		// A separate client with connect and read timeouts from Constants serves only the token
		// request.
		DefaultHttpClient httpClient = new DefaultHttpClient();
		httpClient.setRoutePlanner(new SystemDefaultRoutePlanner(ProxySelector.getDefault()));
		httpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, Constants.CONNECTION_TIMEOUT); // 设置链接的超时时间
		httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, Constants.SOCKET_TIMEOUT); // 设置读取数据的超时时间

		try {
			httpRequest = new HttpPost(mTokenUrl);
			System.out.println("TokenUrl  :" + mTokenUrl);
			System.out.println("mInfo.mOverWrite :" + mInfo.mOverWrite);
			List<NameValuePair> params = new ArrayList<NameValuePair>();

			try {
				// mExtraFiles maps file names to local paths; if it cannot be converted, the error
				// is printed and the fileNames field is left out of the form rather than stopping
				// the request.
				params.add(new BasicNameValuePair("fileNames", Util.toString(mInfo.mExtraFiles)));
			} catch (Exception e) {
				e.printStackTrace();
			}
			params.add(new BasicNameValuePair("overwrite", String
					.valueOf(mInfo.mOverWrite)));
			params.add(new BasicNameValuePair("devicemodel", Build.MODEL));
			params.add(new BasicNameValuePair("deviceosversion", Build.VERSION.INCREMENTAL));
			params.add(new BasicNameValuePair("machineId", Build.SERIAL));
			params.add(new BasicNameValuePair("versionName", Util.getAppVersionName(context, mInfo.mPackage)));
			// packageName is a fixed string, whereas versionName comes from mInfo.mPackage and
			// sdkVersion from the version code of the running app's own package.
			params.add(new BasicNameValuePair("packageName", "com.gardebex.bfc.module.mobileupload"));
			params.add(new BasicNameValuePair("sdkVersion", Util.getAppVersionCode(context, context.getPackageName()) + ""));

			System.out.println("params :" + params);
			try {
				httpRequest.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
			} catch (UnsupportedEncodingException e) {
				throw new StopRequestException(496, "Unsupported Encoding Exception!!");
			}
			HttpResponse httpResponse = null;
			try {
				httpResponse = httpClient.execute(httpRequest);
			} catch (ClientProtocolException e) {
				throw new StopRequestException(496, "Client Protocol Exception!!");
			} catch (IOException e) {
				e.printStackTrace();

				throw new StopRequestException(482, "IOException!!");
			}

			// Any status other than 200 stops the upload with 481 before the body is read.
			if(httpResponse.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
				throw new StopRequestException(481, "http token is null exception!!");
			}
			try {
				String strResult = EntityUtils.toString(httpResponse.getEntity(), "UTF-8");
				System.out.println("mock reslt1111 : " + strResult);

				// The adapter is registered so that Date fields in the token reply are parsed by
				// DateTypeAdapter instead of Gson's default handling.
				Gson gson = new GsonBuilder()
						.registerTypeAdapter(Date.class, new DateTypeAdapter())
						.create();
				mTokenPojo = gson.fromJson(strResult,  TokenPojo.class);

			} catch (ParseException e) {
				throw new StopRequestException(497, "parse http response exception!!" + e);
			} catch (IOException e) {
				throw new StopRequestException(482, "http response IO exception!!" + e);
			}

			// 解析后台返回回来的Token
			System.out.println("mTokenPojo : " + mTokenPojo);

			// 检测TokenPojo状态是否正常，不正常就抛出异常，停止上传
			onHandleTokenResponseState(mTokenPojo);
		} finally {
			// Runs whether parsing succeeded or threw, releasing the token request's connection.
			if (httpRequest != null) {
				httpRequest.abort();
			}
		}
	}

	/**
	 * 执行文件文件上传
	 * @param context
	 * @param state
	 * @throws StopRequestException
	 */
	@Override
	public void onExecuteUpload(final Context context, final UploadThread.State state) throws StopRequestException, RetryException {
		// put_url was checked to be non-empty by the token checks, and this one post object
		// carries every token's upload.
		mHttpPost = new HttpPost(mTokenPojo.getData().getPut_url());

		// Tokens are uploaded one after another; the first failure throws, and later tokens are
		// not sent.
		for (TokenPojo.DataPojo.ClientToken clientToken : mTokenPojo.getData().getClientToken()) {

			if(clientToken == null) {
				throw new StopRequestException(496, "The clientToken item is null!!");
			}
			// Missing bodies are only logged here; translateFile skips whichever map is null.
			if (clientToken.getFileBody() == null ) {
				System.out.println("clientToken.getFileBody() == null)");
			} else if (clientToken.getStringBody() == null) {
				System.out.println("clientToken.getStringBody() == null");
			}

			// 上传该token对应的文件
			translateFile(context, mHttpPost, state, clientToken);
		}
	}




	/**
	 * Builds one multipart request from a token, sends it on the shared client, checks the status,
	 * then records the returned URL for the single uploaded file. The fileBody map pairs a form
	 * part name with a file name, which is looked up in mInfo.mExtraFiles to find the local path.
	 * The stringBody map adds text parts, and the headMap adds request headers. The decoded reply
	 * is returned only in the non-JSON case; otherwise the result is null.
	 */
	private String translateFile(final Context context, HttpPost httpPost, final UploadThread.State state , TokenPojo.DataPojo.ClientToken clientToken) throws StopRequestException {
		ArrayList<String> fileNameList = new ArrayList<String>();
		String serverResponse = null;

		// The listener adds each transferred chunk to state.mCurrentBytes, so progress keeps
		// growing across all tokens of one upload.
		CustomMultipartEntity multipartContent = new CustomMultipartEntity(new CustomMultipartEntity.ProgressListener() {

			@Override
			public void transferred(long num) {

				// 累加上传进度
				state.mCurrentBytes += num;
				reportProgress(context, state);
			}
		});

		if (clientToken.getFileBody() != null) {
			Iterator<Map.Entry<String, String>> iter = clientToken.getFileBody().entrySet().iterator();
			while (iter.hasNext()) {
				Map.Entry<String, String> entry = iter.next();
				String key = entry.getKey();
				String fileName = entry.getValue();
				String filePath = mInfo.mExtraFiles.get(fileName);
				// A name with no recorded path, or a path whose file is gone, stops the upload
				// with 496 before anything is sent.
				if(TextUtils.isEmpty(filePath) || !new File(filePath).exists()) {
					System.out.println("filePath :" + filePath);

					throw new StopRequestException(496, "The filePath is not exist!!");
				}
				// Names are collected so that the reply URL can later be stored against the
				// uploaded file.
				fileNameList.add(fileName);
				multipartContent.addPart(key, new FileBody(new File(filePath)));
			}
		}
		if (clientToken.getStringBody() != null) {
			Iterator<Map.Entry<String, String>> iter = clientToken.getStringBody().entrySet().iterator();
			while (iter.hasNext()) {
				Map.Entry<String, String> entry = iter.next();
				String key = entry.getKey();
				String val = entry.getValue();
				try {
					// Text parts are encoded as UTF-8; an encoding failure drops only that part.
					multipartContent.addPart(key, new StringBody(val, Charset.forName(HTTP.UTF_8)));
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
		}

		if (clientToken.getHeadMap() != null) {
			Iterator<Map.Entry<String, String>> iter = clientToken.getHeadMap().entrySet().iterator();
			while (iter.hasNext()) {
				Map.Entry<String, String> entry = iter.next();
				String key = entry.getKey();
				String val = entry.getValue();
				httpPost.addHeader(key, val);
			}
		}

		System.out.println("HTTP LEN: " + multipartContent.getContentLength());
		System.out.println("FILE LEN: " + mInfo.mTotalBytes);

		// httpPost and mHttpPost are the same object here, because onExecuteUpload passes the
		// field in.
		mHttpPost.setEntity(multipartContent);

		HttpResponse response = null;
		try {
			// Sending through mHttpContext keeps one HTTP context across every token's request.
			response = mHttpClient.execute(mHttpPost, mHttpContext);//执行
		} catch (ClientProtocolException e1) {

			throw new StopRequestException(496, "http execute exception!!" + e1);
		} catch (IOException e1) {
			throw new StopRequestException(482, "http response IO exception!!" + e1);
		}

		int status = response.getStatusLine().getStatusCode();
		String msg = null;
		try {
			// The body is read before the status check so that a failure message can include it.
			msg = EntityUtils.toString(response.getEntity(), "UTF-8");
		} catch (ParseException e) {
			throw new StopRequestException(497, "parse http response exception!!" + e);
		} catch (IOException e) {
			throw new StopRequestException(482, "http response IO exception!!" + " " + e);
		}
		System.out.println("status:" + status + " msg:" + msg);

		// 处理返回的状态 并且抛出异常
		onHandleResponseState(status, msg);

		try {

			// 目前只支持单个文件
			if (fileNameList.size() != 1) {
				LogUtil.e("errror", "这里是多文件操作!!!!");
				throw new StopRequestException(479, "unsupport multiFile exception , fileNameList.size(): " + fileNameList.size());
			}

			// 这里是单文件进行的操作可以解析到url
			String url;
			// Three reply shapes are accepted. For a body starting with {"response", the value
			// under response is itself parsed as JSON and its url field is taken.
			if (msg.startsWith("{\"response\"")) {
				JSONObject jobj = new JSONObject(msg);
				String retString2 = jobj.getString("response");
				JSONObject jobj2 = new JSONObject(retString2);
				url = jobj2.getString("url");
			} else if (msg.startsWith("{")) {
				// Any other JSON object is cut by position: for {"url":"abc"} the first eight
				// characters and the last two are dropped, leaving abc.
				url = msg.substring(8, msg.length() - 2);
			} else {
				// Otherwise the body is decoded by Util.urlsafeDecodeString and must read url=...;
				// for url=abc, the text after the four-character prefix, abc, is used.
				serverResponse = Util.urlsafeDecodeString(msg);
				if(!serverResponse.startsWith("url=")) {
					throw new StopRequestException(480, "The server return the URL is illegal !!" + " url : " + serverResponse);
				}
				url = serverResponse.substring("url=".length(), serverResponse.length());
			}

			System.out.println("url = " + url);
			// The file name now maps to the remote URL instead of the local path, and the whole
			// map is saved.
			mInfo.mExtraFiles.put(fileNameList.get(0), url);

			updateFileUrl(context);
		} catch (StopRequestException e) {
			throw e;
		} catch (Exception e) {
			throw new StopRequestException(482, "这里解析返回数据异常:" +e);
		}

		System.out.println("serverResponse:" + serverResponse);
		return serverResponse;
	}

	/** 更新file数据库 save file url */
	private void updateFileUrl(Context context) {
		// Writes the whole encoded mExtraFiles map to the extrafiles column of the rows at
		// mInfo.getAllUploadsUri(); if encoding fails, the error is printed and the update still
		// runs without that value.
		ContentValues values = new ContentValues();
		try {
			values.put("extrafiles", ExtrasConverter.encode(mInfo.mExtraFiles));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		context.getContentResolver().update(mInfo.getAllUploadsUri(), values, null, null);
	}

	/**
	 * 上传完成后处理的工作
	 * @throws StopRequestException
	 */
	@Override
	public void onPostExecute() throws StopRequestException {
		// If called before onExecuteUpload there is no post to release, and this is reported as
		// 483.
		if(mHttpPost == null) {
			throw new StopRequestException(483, "http post is null!");
		}
		mHttpPost.abort();
	}

	/**
	 * 处理获取Token时的状态
	 * @param tokenPojo
	 */
	public void onHandleTokenResponseState(TokenPojo tokenPojo) throws StopRequestException {
		// The checks run in order, and the first failure throws 496: a reply, state code "0", a
		// data block, a non-empty token list and a put URL must all be present.
		if (mTokenPojo == null) {
			throw new StopRequestException(496, "The http upload task tokenpojo is null!!");
		}

		if (!mTokenPojo.getStateCode().equals("0")) {
			throw new StopRequestException(496, "The http upload task stateCode: " + mTokenPojo.getStateCode() + " stateMsg: " + mTokenPojo.getStateInfo());
		}
		//DataPojo == null
		if (mTokenPojo.getData() == null) {
			throw new StopRequestException(496, "The http upload task tokenpojo data is null!!");
		}

		//token == null
		if (mTokenPojo.getData().getClientToken() == null || mTokenPojo.getData().getClientToken().isEmpty()) {
			throw new StopRequestException(496, "The http upload task tokenpojo data token list is null!!");
		}

		//putUrl == null
		if (TextUtils.isEmpty(mTokenPojo.getData().getPut_url())) {
			throw new StopRequestException(496, "The http upload task tokenpojo put url is null!!");
		}
	}

	/**
	 * 返回之前的状态处理
	 * @param state
	 * @param errorMsg
	 * @throws StopRequestException
	 */
	@Override
	public void onHandleResponseState(int state, String errorMsg) throws StopRequestException {
		//如果返回的状态码是成功，那么就不用抛出异常,如果不是就抛出异常
		switch (state) {
			// Only 200 passes; every other status throws 496 with the response body in the
			// message.
			case HttpStatus.SC_OK: {
				return;
			}
			default: {
				throw new StopRequestException(496, "state : " + state + " errorMsg :" +errorMsg);
			}
		}
	}

}
