/*
 * Stand-in for the BFC account app's provider (content://com.gardebex.bfc.app.accountprovider, another app on the
 * device the SDK was made for; not in any registry). Written from the calls of com.gardebex.bfc.sdk.account: it keeps
 * the signed-in account (/user), its users (/userInfo) and the requests other apps enqueue (/request), as the device
 * holds them; rows come from what is inserted. The host registers it.
 */
package com.gardebex.bfc.app.accountprovider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BfcAccountProvider extends ContentProvider {
	public static final String AUTHORITY = "com.gardebex.bfc.app.accountprovider";
	static final String[] USER = {"mUserName", "mPassword", "mSerialNumber", "mAccountId", "mCurrenChildUserID",
			"mCurrenChildUserName", "mCurrentMode", "isSwitchTask"};
	static final String[] USER_INFO = {"accountId", "userName", "email", "mobilePhone", "state", "parentId",
			"currentId", "accountInfoId", "machineId", "qq", "telephone", "sex", "role", "temporary", "serialNumber",
			"personCenterId", "school", "birthday", "grade", "province", "city", "district", "score", "headPortrait",
			"userAlias", "personalSign", "coursePublishAgency", "areaId", "userIndex", "createTime", "updateTime",
			"isUserInfoTask"};

	private final Map<String, List<ContentValues>> tables = new LinkedHashMap<String, List<ContentValues>>();

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	private synchronized List<ContentValues> table(Uri uri) {
		String name = uri.getPathSegments().get(0);
		List<ContentValues> rows = tables.get(name);
		if (rows == null) {
			rows = new ArrayList<ContentValues>();
			tables.put(name, rows);
		}
		return rows;
	}

	@Override
	public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
		String name = uri.getPathSegments().get(0);
		List<ContentValues> rows = table(uri);
		String[] columns = "user".equals(name) ? USER : "userInfo".equals(name) ? USER_INFO
				: rows.isEmpty() ? new String[0] : rows.get(0).keySet().toArray(new String[0]);
		MatrixCursor cursor = new MatrixCursor(columns);
		for (ContentValues row : rows) {
			Object[] values = new Object[columns.length];
			for (int i = 0; i < columns.length; i++) {
				values[i] = row.get(columns[i]);
			}
			cursor.addRow(values);
		}
		return cursor;
	}

	@Override
	public synchronized Uri insert(Uri uri, ContentValues values) {
		List<ContentValues> rows = table(uri);
		rows.add(new ContentValues(values));
		return ContentUris.withAppendedId(uri, rows.size());
	}

	@Override
	public synchronized int update(Uri uri, ContentValues values, String selection, String[] args) {
		for (ContentValues row : table(uri)) {
			row.putAll(values);
		}
		return table(uri).size();
	}

	@Override
	public synchronized int delete(Uri uri, String selection, String[] args) {
		int count = table(uri).size();
		table(uri).clear();
		return count;
	}
}
