/*
 * Helpers for the cache client: take the file name from a URL, test it against the cache naming
 * pattern, and accept a stored file only if its name contains the first six hex digits of its MD5.
 */
package com.gardebex.html5.webview;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

public class Utils {

	public static final String VERSION = "[1.0.2]";

	public static final String LOG_TAG = "jdoe-webview-" + VERSION;


	/**
	 * With no slash, lastIndexOf gives -1 and the whole URL is returned; a query string is kept,
	 * e.g. ".../c_a_1234567.js?v=2" gives "c_a_1234567.js?v=2".
	 */
	public static String getFileName(String url) {
		int startIndex = url.lastIndexOf('/');
		return url.substring(startIndex + 1);
	}

	public static boolean isCache(String fileName) {
		// matches() needs the whole name to fit, so "c_1_1234567.html" passes while
		// "c_1_123456.js" and "c_1_1234567.js?v=2" fail.
		String regex = "^c_[^_]+_\\w{7}\\.\\w{2,}"; // c_1_1234567.html
		Log.d(LOG_TAG, "isCache = " + fileName.matches(regex));
		return fileName.matches(regex);
	}

	public static boolean checkFileMD5(File localFile) {
		boolean tag = false;
		if (!localFile.exists()) {
			return tag;
		}
		String fileName = localFile.getName().toLowerCase();
		String fileNameMd5 = md5Sum(localFile);

		Log.d(LOG_TAG, "fileName-md5 = " + fileNameMd5);

		if (fileNameMd5 != null) {//文件名包含md5前6位即校验通过
			fileNameMd5 = fileNameMd5.toLowerCase();
			// Both sides are lowercased, so the test ignores case; a digest starting "ab12cd"
			// needs a name containing "ab12cd".
			tag = fileName.contains(fileNameMd5.substring(0, 6));
		}
		if (!tag) { //校验失败，删除本地文件
			// Also runs when md5Sum returned null, so an unreadable file is removed.
			localFile.delete();
		}
		return tag;
	}

	private static String md5Sum(File f) {
		byte[] buffer = new byte[1024];
		try {
			InputStream is = new FileInputStream(f);
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			int numRead = 0;
			while ((numRead = is.read(buffer)) > 0) {
				md5.update(buffer, 0, numRead);
			}
			is.close();
			return byteArrayToHexString(md5.digest());
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Reached only after an exception while reading or hashing.
		return null;
	}

	private static final String[] hexDigits = {"0", "1", "2", "3", "4",
			"5", "6", "7", "8", "9", "a", "b", "c", "d", "e", "f"};

	private static String byteArrayToHexString(byte[] b) {
		StringBuffer resultSb = new StringBuffer();
		for (int i = 0; i < b.length; i++) {
			int n = b[i];
			if (n < 0) {
				// Turns a signed byte into 0..255, e.g. -1 becomes 255 and is written "ff".
				n = 256 + n;
			}
			int d1 = n / 16;
			int d2 = n % 16;
			resultSb.append(hexDigits[d1] + hexDigits[d2]);
		}
		return resultSb.toString();

	}
}
