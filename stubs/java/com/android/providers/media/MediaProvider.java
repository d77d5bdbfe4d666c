/*
 * Stand-in for the phone's media store (the system's media provider, authority "media", with its scanner): one table
 * of the card's files (_id, _data, _size, media_type, date_added). content://media/external/file lists every file,
 * .../images/media the pictures and .../video/media the videos, each with an optional /<id>; a row's address opens its
 * file. Filled by the media-scan broadcast (ACTION_MEDIA_SCANNER_SCAN_FILE with a file: address, see scanner()) and by
 * scan(folder) when the card is mounted. Queries only; the host registers it and its scanner.
 */
package com.android.providers.media;

import android.content.BroadcastReceiver;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class MediaProvider extends ContentProvider {
	public static final String AUTHORITY = MediaStore.AUTHORITY;
	private static final List<String> IMAGES = Arrays.asList("jpg", "jpeg", "png", "gif", "bmp", "webp");
	private static final List<String> VIDEOS = Arrays.asList("mp4", "3gp", "avi", "mkv", "mov", "wmv", "flv", "rmvb", "mpg");

	private SQLiteDatabase db;

	@Override
	public boolean onCreate() {
		db = SQLiteDatabase.create(null);
		db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT UNIQUE, _size INTEGER, "
				+ "media_type INTEGER, date_added INTEGER)");
		return true;
	}

	/** What the system's scanner receiver does with ACTION_MEDIA_SCANNER_SCAN_FILE (file: addresses). */
	public BroadcastReceiver scanner() {
		return new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				if (intent.getData() != null && intent.getData().getPath() != null) {
					scan(new File(intent.getData().getPath()));
				}
			}
		};
	}

	/** Keeps the file's row up to date (a folder: each file in it); a file that is gone loses its row. */
	public void scan(File file) {
		if (file.isDirectory()) {
			File[] files = file.listFiles();
			for (File f : files == null ? new File[0] : files) {
				scan(f);
			}
		} else if (file.isFile()) {
			String name = file.getName().toLowerCase(Locale.ROOT);
			String extension = name.substring(name.lastIndexOf('.') + 1);
			ContentValues values = new ContentValues();
			values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
			values.put(MediaStore.MediaColumns.SIZE, file.length());
			values.put(MediaStore.Files.FileColumns.MEDIA_TYPE, IMAGES.contains(extension) ? MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE
					: VIDEOS.contains(extension) ? MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO : MediaStore.Files.FileColumns.MEDIA_TYPE_NONE);
			values.put(MediaStore.MediaColumns.DATE_ADDED, file.lastModified() / 1000);
			if (db.update("files", values, "_data = ?", new String[] {file.getAbsolutePath()}) == 0) {
				db.insert("files", null, values);
			}
		} else {
			db.delete("files", "_data = ?", new String[] {file.getAbsolutePath()});
		}
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		List<String> segments = uri.getPathSegments();
		List<String> args = new ArrayList<String>();
		StringBuilder where = new StringBuilder("1");
		if (segments.size() > 1 && !"file".equals(segments.get(1))) {
			where.append(" AND media_type = ?");
			args.add(String.valueOf("images".equals(segments.get(1)) ? MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE
					: "video".equals(segments.get(1)) ? MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO : -1));
		}
		String id = segments.size() > 2 && "file".equals(segments.get(1)) ? segments.get(2)
				: segments.size() > 3 ? segments.get(3) : null;
		if (id != null) {
			where.append(" AND _id = ?");
			args.add(id);
		}
		if (selection != null && !selection.isEmpty()) {
			where.append(" AND (").append(selection).append(')');
			args.addAll(Arrays.asList(selectionArgs == null ? new String[0] : selectionArgs));
		}
		return db.query("files", projection, where.toString(), args.toArray(new String[0]), null, null, sortOrder);
	}

	@Override
	public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
		try (Cursor row = query(uri, new String[] {MediaStore.MediaColumns.DATA}, null, null, null)) {
			if (!row.moveToFirst()) {
				throw new FileNotFoundException(uri.toString());
			}
			return ParcelFileDescriptor.open(new File(row.getString(0)), ParcelFileDescriptor.MODE_READ_ONLY);
		}
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}
}
