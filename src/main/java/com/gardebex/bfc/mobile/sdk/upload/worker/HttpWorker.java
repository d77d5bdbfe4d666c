package com.gardebex.bfc.mobile.sdk.upload.worker;

import android.content.Context;
import android.text.TextUtils;

import com.gardebex.bfc.mobile.sdk.behavior.util.LogUtil;
import com.gardebex.bfc.mobile.sdk.upload.UploadInfo;
import com.gardebex.bfc.mobile.sdk.upload.exception.StopRequestException;
import com.gardebex.bfc.mobile.sdk.upload.service.UploadThread;
import com.gardebex.bfc.mobile.sdk.upload.share.Constants;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.ProxySelector;
import java.nio.charset.Charset;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.SystemDefaultRoutePlanner;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.util.EntityUtils;

/**
 * HTTP 表单上传(任务类型 2): "F:" 开头的键为文件, "S:" 开头的键为字符串, 服务器的回复存入 output
 */
public class HttpWorker extends Worker {
	private static final String TAG = HttpWorker.class.getSimpleName();

	private DefaultHttpClient mHttpClient;
	private HttpPost mHttpPost;

	public HttpWorker(UploadInfo info) {
		mInfo = info;
		mHttpClient = new DefaultHttpClient();
		mHttpClient.setRoutePlanner(new SystemDefaultRoutePlanner(ProxySelector.getDefault()));
		mHttpPost = new HttpPost(info.mUrl);
	}

	@Override
	public void onPreExecute(Context context) throws StopRequestException {
		mHttpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, Constants.CONNECTION_TIMEOUT);
		mHttpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, Constants.SOCKET_TIMEOUT);
	}

	@Override
	public void onExecuteUpload(final Context context, final UploadThread.State state) throws StopRequestException {
		CustomMultipartEntity multipartContent = new CustomMultipartEntity(new CustomMultipartEntity.ProgressListener() {
			@Override
			public void transferred(long num) {
				state.mCurrentBytes += num;
				reportProgress(context, state);
			}
		});
		if (mInfo.mExtraFiles != null) {
			for (Map.Entry<String, String> entry : mInfo.mExtraFiles.entrySet()) {
				String key = entry.getKey();
				if (TextUtils.isEmpty(key)) {
					continue;
				}
				if (key.startsWith("S:")) {
					try {
						multipartContent.addPart(key.substring(2), new StringBody(entry.getValue(), Charset.forName("UTF-8")));
					} catch (UnsupportedEncodingException e) {
						throw new StopRequestException(496, "unsupported encoding " + e);
					}
				} else if (key.startsWith("F:")) {
					File file = new File(entry.getValue());
					if (!file.exists()) {
						throw new StopRequestException(496, "the file:" + entry.getValue() + " don't exists!!");
					}
					multipartContent.addPart(key.substring(2), new FileBody(file));
				} else {
					throw new StopRequestException(496, "the key don't startswith F or S!!");
				}
			}
		}
		mHttpPost.setEntity(multipartContent);

		String response;
		int status;
		try {
			HttpResponse httpResponse = mHttpClient.execute(mHttpPost);
			status = httpResponse.getStatusLine().getStatusCode();
			response = EntityUtils.toString(httpResponse.getEntity(), "UTF-8");
		} catch (IOException e) {
			throw new StopRequestException(482, "http response IO exception!!" + e);
		}
		onHandleResponseState(status, response);
		LogUtil.v(TAG, "serverResponse:" + response);
		mInfo.mOutput = response;
	}

	@Override
	public void onPostExecute() throws StopRequestException {
		mHttpClient.getConnectionManager().shutdown();
	}

	@Override
	public void onHandleResponseState(int status, String errorMsg) throws StopRequestException {
		if (status != HttpStatus.SC_OK) {
			throw new StopRequestException(496, "state : " + status + " errorMsg :" + errorMsg);
		}
	}
}
