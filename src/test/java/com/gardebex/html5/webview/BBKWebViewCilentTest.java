package com.gardebex.html5.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;

/** The page cache: a c_<name>_<7>.<ext> file is served locally only when its name carries its MD5's prefix. */
@RunWith(RobolectricTestRunner.class)
public class BBKWebViewCilentTest {

	@Test
	public void demoOpensItsPage() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		WebView page = (WebView) ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals("http://203.0.113.10:8080/c_index_3e73321.html", shadowOf(page).getLastLoadedUrl());
	}

	@Test
	public void cachedFileIsServedWhenItsNameCarriesItsMd5ElseItIsDownloaded() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		WebView view = new WebView(context);
		byte[] content = "body{}".getBytes("UTF-8");
		String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(content)));
		String good = "c_main_" + md5.substring(0, 6) + "0.css";
		File dir = context.getExternalFilesDir("webview_cache");
		try (FileOutputStream out = new FileOutputStream(new File(dir, good))) {
			out.write(content);
		}
		BBKWebViewCilent client = new BBKWebViewCilent();
		assertNotNull(client.shouldInterceptRequest(view, "http://h/a/" + good));

		DownloadManager downloads = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
		String stale = "c_main_ffffff0.css";
		try (FileOutputStream out = new FileOutputStream(new File(dir, stale))) {
			out.write(content);
		}
		assertNull(client.shouldInterceptRequest(view, "http://h/a/" + stale));
		assertEquals(1, shadowOf(downloads).getRequestCount());
		// a name outside the rule is neither served nor downloaded
		assertNull(client.shouldInterceptRequest(view, "http://h/a/index.html"));
		assertEquals(1, shadowOf(downloads).getRequestCount());
	}
}
