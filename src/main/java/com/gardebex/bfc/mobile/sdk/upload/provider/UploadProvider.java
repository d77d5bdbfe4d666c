package com.gardebex.bfc.mobile.sdk.upload.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import com.gardebex.bfc.mobile.sdk.upload.service.UploadService;
import com.gardebex.bfc.mobile.sdk.upload.share.Impl;

/**
 * 上传任务表: content://{@link Impl#AUTHORITY}/my_uploads 与 /all_uploads (可带 /id).
 * 新任务插入后启动 {@link UploadService}.
 */
public class UploadProvider extends ContentProvider {
	private static final String TABLE = "uploads";
	private static final int UPLOADS = 1;
	private static final int UPLOADS_ID = 2;
	private static final UriMatcher sURIMatcher = new UriMatcher(UriMatcher.NO_MATCH);

	static {
		sURIMatcher.addURI(Impl.AUTHORITY, "my_uploads", UPLOADS);
		sURIMatcher.addURI(Impl.AUTHORITY, "my_uploads/#", UPLOADS_ID);
		sURIMatcher.addURI(Impl.AUTHORITY, "all_uploads", UPLOADS);
		sURIMatcher.addURI(Impl.AUTHORITY, "all_uploads/#", UPLOADS_ID);
	}

	private SQLiteOpenHelper mOpenHelper;

	private static class DatabaseHelper extends SQLiteOpenHelper {
		DatabaseHelper(Context context) {
			super(context, "uploads.db", null, 1);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
					+ "remoteFileName TEXT, remoteFilePath TEXT, userName TEXT, password TEXT, "
					+ "serverAddress TEXT, serverPort INTEGER, url TEXT, task_type INTEGER, output TEXT, "
					+ "file_name TEXT, file_path TEXT, status INTEGER DEFAULT 190, extras TEXT, extrafiles TEXT, "
					+ "current_speed INTEGER DEFAULT 0, current_bytes INTEGER DEFAULT 0, file_size INTEGER DEFAULT 0, "
					+ "lastmod INTEGER, priority INTEGER DEFAULT 1, visibility INTEGER DEFAULT 0, "
					+ "overWrite INTEGER DEFAULT 0, notificationpackage TEXT, notificationclass TEXT, "
					+ "notificationextras TEXT, allowed_network_types INTEGER DEFAULT -1, "
					+ "allow_roaming INTEGER DEFAULT 1, allow_metered INTEGER DEFAULT 1, deleted INTEGER DEFAULT 0, "
					+ "numfailed INTEGER DEFAULT 0, control INTEGER DEFAULT 0, "
					+ "bypass_recommended_size_limit INTEGER DEFAULT 0)");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			db.execSQL("DROP TABLE IF EXISTS " + TABLE);
			onCreate(db);
		}
	}

	@Override
	public boolean onCreate() {
		mOpenHelper = new DatabaseHelper(getContext());
		return true;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		Cursor cursor = mOpenHelper.getReadableDatabase().query(TABLE, projection, where(uri, selection),
				args(uri, selectionArgs), null, null, sortOrder);
		cursor.setNotificationUri(getContext().getContentResolver(), Impl.ALL_UPLOADS_CONTENT_URI);
		return cursor;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		if (sURIMatcher.match(uri) != UPLOADS) {
			throw new IllegalArgumentException("Unknown URI: " + uri);
		}
		ContentValues row = new ContentValues(values);
		row.put("status", 190);
		row.put("lastmod", System.currentTimeMillis());
		long id = mOpenHelper.getWritableDatabase().insert(TABLE, null, row);
		if (id < 0) {
			return null;
		}
		notifyChange();
		getContext().startService(new Intent(getContext(), UploadService.class));
		return ContentUris.withAppendedId(Impl.CONTENT_URI, id);
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		int count = mOpenHelper.getWritableDatabase().update(TABLE, values, where(uri, selection),
				args(uri, selectionArgs));
		if (count > 0) {
			notifyChange();
		}
		return count;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		int count = mOpenHelper.getWritableDatabase().delete(TABLE, where(uri, selection), args(uri, selectionArgs));
		if (count > 0) {
			notifyChange();
		}
		return count;
	}

	private void notifyChange() {
		getContext().getContentResolver().notifyChange(Impl.ALL_UPLOADS_CONTENT_URI, null);
		getContext().getContentResolver().notifyChange(Impl.CONTENT_URI, null);
	}

	/** 带 id 的地址加上 _id 条件 */
	private static String where(Uri uri, String selection) {
		int match = sURIMatcher.match(uri);
		if (match == UPLOADS_ID) {
			return selection == null || selection.length() == 0 ? "_id=?" : "(" + selection + ") AND _id=?";
		} else if (match == UPLOADS) {
			return selection;
		}
		throw new IllegalArgumentException("Unknown URI: " + uri);
	}

	private static String[] args(Uri uri, String[] selectionArgs) {
		if (sURIMatcher.match(uri) != UPLOADS_ID) {
			return selectionArgs;
		}
		int length = selectionArgs == null ? 0 : selectionArgs.length;
		String[] args = new String[length + 1];
		if (length > 0) {
			System.arraycopy(selectionArgs, 0, args, 0, length);
		}
		args[length] = String.valueOf(ContentUris.parseId(uri));
		return args;
	}
}
