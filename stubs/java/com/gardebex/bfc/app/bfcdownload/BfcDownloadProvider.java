/*
 * Stand-in for the BFC download app's provider (authority bbk_downloads, another app on the device the SDK was made
 * for; not in any registry). Written from the calls of com.gardebex.bfc.sdk.downloadmanager: it keeps the download
 * rows (status 190 pending, 192 running, 193/197 paused, 200 done, 4xx failed; colume_origin_status mirrors status),
 * downloads each pending row over HTTP (through the JVM proxy) into its hint path (plus fill_extension), keeps
 * bytes_so_far, total_size and current_speed, and sends android.intent.action.DOWNLOAD_COMPLETE (extra_download_id,
 * status 8/16, download_complete_path: the hint path, fill_extension) to the requesting package. The host registers it.
 */
package com.gardebex.bfc.app.bfcdownload;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashSet;
import java.util.Set;

public class BfcDownloadProvider extends ContentProvider {
	public static final String AUTHORITY = "bbk_downloads";
	private static final Uri ALL = Uri.parse("content://" + AUTHORITY + "/all_downloads");
	private static final String TABLE = "downloads";

	private SQLiteOpenHelper helper;
	private final Set<Long> running = new HashSet<Long>();

	@Override
	public boolean onCreate() {
		helper = new SQLiteOpenHelper(getContext(), "bbk_downloads.db", null, 1) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, uri TEXT, title TEXT, "
						+ "hint TEXT, _data TEXT, mimetype TEXT, visibility INTEGER DEFAULT 0, "
						+ "is_visible_in_downloads_ui INTEGER, priority INTEGER DEFAULT 1, fill_extension TEXT, "
						+ "file_size INTEGER DEFAULT 0, total_size INTEGER DEFAULT -1, bytes_so_far INTEGER DEFAULT 0, "
						+ "current_speed TEXT DEFAULT '0', allow_adjust_save_path INTEGER DEFAULT 0, "
						+ "allowed_network_types INTEGER DEFAULT -1, need_queue INTEGER DEFAULT 1, md5 TEXT, "
						+ "reserve TEXT, no_integrity INTEGER, extras TEXT, notificationpackage TEXT, "
						+ "notificationclass TEXT, status INTEGER DEFAULT 190, colume_origin_status INTEGER DEFAULT 190, "
						+ "reason INTEGER DEFAULT 0)");
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		};
		return true;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
		Cursor cursor = helper.getReadableDatabase().query(TABLE, projection, where(uri, selection), args, null, null,
				sortOrder);
		cursor.setNotificationUri(getContext().getContentResolver(), ALL);
		return cursor;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		ContentValues row = new ContentValues(values);
		row.put("status", 190);
		row.put("colume_origin_status", 190);
		long id = helper.getWritableDatabase().insert(TABLE, null, row);
		notifyChange();
		start(id);
		return ContentUris.withAppendedId(ALL, id);
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] args) {
		if (values.containsKey("status")) {
			values = new ContentValues(values);
			values.put("colume_origin_status", values.getAsInteger("status"));
		}
		int count = helper.getWritableDatabase().update(TABLE, values, where(uri, selection), args);
		notifyChange();
		if (values.containsKey("status") && values.getAsInteger("status") == 190 && uri.getPathSegments().size() > 1) {
			start(ContentUris.parseId(uri));
		}
		return count;
	}

	@Override
	public int delete(Uri uri, String selection, String[] args) {
		int count = helper.getWritableDatabase().delete(TABLE, where(uri, selection), args);
		notifyChange();
		return count;
	}

	private static String where(Uri uri, String selection) {
		if (uri.getPathSegments().size() < 2) {
			return selection;
		}
		String id = "_id=" + ContentUris.parseId(uri);
		return selection == null ? id : "(" + selection + ") AND " + id;
	}

	private void notifyChange() {
		getContext().getContentResolver().notifyChange(ALL, null);
	}

	private void start(final long id) {
		synchronized (running) {
			if (!running.add(id)) {
				return;
			}
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					download(id);
				} finally {
					synchronized (running) {
						running.remove(id);
					}
				}
			}
		}, "bbk_downloads-" + id).start();
	}

	private void download(long id) {
		Uri rowUri = ContentUris.withAppendedId(ALL, id);
		String url, path, target, extension, pkg;
		long done;
		Cursor cursor = query(rowUri, null, null, null, null);
		try {
			if (!cursor.moveToFirst() || cursor.getInt(cursor.getColumnIndex("status")) != 190) {
				return;
			}
			url = cursor.getString(cursor.getColumnIndex("uri"));
			extension = cursor.getString(cursor.getColumnIndex("fill_extension"));
			path = target = Uri.parse(cursor.getString(cursor.getColumnIndex("hint"))).getPath();
			if (extension != null && extension.length() > 0 && !target.endsWith(extension)) {
				target += (extension.startsWith(".") ? "" : ".") + extension;
			}
			done = cursor.getLong(cursor.getColumnIndex("bytes_so_far"));
			pkg = cursor.getString(cursor.getColumnIndex("notificationpackage"));
		} finally {
			cursor.close();
		}
		File file = new File(target);
		if (done > file.length()) {
			done = 0;
		}
		ContentValues values = new ContentValues();
		values.put("status", 192);
		values.put("_data", target);
		update(rowUri, values, null, null);
		int status;
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			if (done > 0) {
				connection.setRequestProperty("Range", "bytes=" + done + "-");
			}
			int code = connection.getResponseCode();
			boolean append = code == 206;
			if (code != 200 && !append) {
				throw new IllegalStateException("HTTP " + code);
			}
			long total = connection.getContentLengthLong() + (append ? done : 0);
			done = append ? done : 0;
			file.getParentFile().mkdirs();
			long start = System.currentTimeMillis();
			try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file, append)) {
				byte[] buffer = new byte[8192];
				for (int n; (n = in.read(buffer)) > 0; ) {
					out.write(buffer, 0, n);
					done += n;
					if (currentStatus(rowUri) != 192) {
						values = new ContentValues();
						values.put("bytes_so_far", done);
						values.put("current_speed", "0");
						update(rowUri, values, null, null);
						return;
					}
					values = new ContentValues();
					values.put("bytes_so_far", done);
					values.put("total_size", total);
					long millis = Math.max(1, System.currentTimeMillis() - start);
					values.put("current_speed", String.valueOf(done * 1000 / millis));
					update(rowUri, values, null, null);
				}
			}
			status = 200;
		} catch (Exception e) {
			status = 495;
		}
		values = new ContentValues();
		values.put("status", status);
		values.put("current_speed", "0");
		update(rowUri, values, null, null);
		Intent intent = new Intent("android.intent.action.DOWNLOAD_COMPLETE");
		intent.setPackage(pkg);
		intent.putExtra("extra_download_id", id);
		intent.putExtra("status", status == 200 ? 8 : 16);
		intent.putExtra("download_complete_path", path);
		intent.putExtra("fill_extension", extension);
		getContext().sendBroadcast(intent);
	}

	private int currentStatus(Uri rowUri) {
		Cursor cursor = query(rowUri, new String[] {"status"}, null, null, null);
		try {
			return cursor.moveToFirst() ? cursor.getInt(0) : -1;
		} finally {
			cursor.close();
		}
	}
}
