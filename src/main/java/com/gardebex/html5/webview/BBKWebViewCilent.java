/*
 * Serves cacheable page resources from app-private external storage instead of the network. For
 * each WebView request it takes the last segment of the URL. If that name fits the cache pattern
 * and a stored copy passes the hash check, the copy is streamed back. Otherwise a hidden
 * DownloadManager job is queued to fetch the file into the same folder, and the request goes to
 * the network. A later request for the same name can then hit the stored copy.
 */
package com.gardebex.html5.webview;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class BBKWebViewCilent extends WebViewClient {


	/**
	 * Subfolder under getExternalFilesDir; the lookup and the download destination both use it, so
	 * they must stay equal.
	 */
	private static final String SAVE_PATH = "webview_cache";

	@Override
	public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
		Log.d(Utils.LOG_TAG, "url=" + url);
		String fileName = Utils.getFileName(url);//url的最后一个文件名
		if (Utils.isCache(fileName)) {//缓存匹配规则
			File localFile = new File(view.getContext().getExternalFilesDir(SAVE_PATH), fileName);
			// checkFileMD5 returns false for a missing file and deletes a copy whose hash does not
			// match, so a bad copy is removed before the fresh download is queued.
			if (Utils.checkFileMD5(localFile) && (localFile.exists())) {//md5校验
				return getLocalResource(localFile);
			} else {
				// The download runs in the background; this request still falls through to null
				// and loads from the network.
				downloadResource(view.getContext(), url, fileName);
			}
		}
		return null;
	}

	private WebResourceResponse getLocalResource(File localFile) {
		Log.d(Utils.LOG_TAG, ">>>>>>>>缓存命中：" + localFile.getName());
		WebResourceResponse response = null;
		try {
			InputStream localCopy = new FileInputStream(localFile);
			// The MIME type is left null and the stream is handed to WebView, not closed here; if
			// opening fails, null is returned and WebView loads normally.
			response = new WebResourceResponse(null, "UTF-8", localCopy);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return response;
	}

	private WebResourceResponse downloadResource(Context context, String url, String fileName) {
		DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
		DownloadManager.Request down = new DownloadManager.Request(
				Uri.parse(url));
		down.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE
				| DownloadManager.Request.NETWORK_WIFI);
		if (fileName.matches(".+\\.(html|js|css)$")) {
			Log.d(Utils.LOG_TAG, "以文本方式下载文件");
			down.setMimeType("text/plain");//指定下载的文件类型为text
		}
		down.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN);
		down.setVisibleInDownloadsUi(false);//屏蔽系统自带的下载管理UI
		down.addRequestHeader("bbkwebview", "download-cache");
		// Same folder and file name as the lookup in shouldInterceptRequest, so a finished
		// download is found on the next request.
		down.setDestinationInExternalFilesDir(context, SAVE_PATH, fileName);//指定下载后文件的保存路径
		Log.d(Utils.LOG_TAG, ">>>>>>>>下载缓存文件：" + fileName);
		dm.enqueue(down);
		// Always null; the caller ignores the result.
		return null;
	}

}
