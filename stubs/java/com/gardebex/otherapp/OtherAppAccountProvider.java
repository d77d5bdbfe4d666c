/*
 * Stand-in for the account provider of another of the maker's apps on the phone (package com.gardebex.otherapp,
 * content://com.gardebex.otherapp.PersonalAccount, as CommonUtils.getUriByPkg names it): that app's copy of the account
 * SDK (com.gardebex.personalinfo.sdk) shares the account signed in there with the maker's other apps. It holds one row
 * of the SDK's user_table columns, the personal ones DES-encrypted with the SDK's local key as DbUtils stores them;
 * the row is what is inserted (the host's sign-in of that app). Written from DbFacade.getAccountByPKGName's query.
 * The host registers it with HOST_OPTS=-Dhost.otherApp=true.
 */
package com.gardebex.otherapp;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import com.gardebex.personalinfo.sdk.utils.DesUtils;

import java.util.Arrays;
import java.util.List;

public class OtherAppAccountProvider extends ContentProvider {
	public static final String PACKAGE = "com.gardebex.otherapp";
	public static final String AUTHORITY = PACKAGE + ".PersonalAccount";
	private static final String[] COLUMNS = {"accountId", "areaId", "birthday", "city", "coursePublishAgency",
			"createTime", "district", "email", "grade", "headPortrait", "loginPwd", "loginState", "machineId", "parentId",
			"personalSign", "pkgNameList", "province", "qq", "role", "school", "score", "serialNumber", "sex", "state",
			"telephone", "updateTime", "userAlias", "userName", "autoLogin"};
	private static final List<String> ENCRYPTED = Arrays.asList("birthday", "city", "province", "district", "grade",
			"email", "headPortrait", "qq", "school", "sex", "telephone", "userAlias", "loginPwd");
	private Object[] account;

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
		MatrixCursor cursor = new MatrixCursor(COLUMNS);
		if (account != null) {
			cursor.addRow(account);
		}
		return cursor;
	}

	/** The account signed in there (the SDK keeps one): it replaces the one before. */
	@Override
	public synchronized Uri insert(Uri uri, ContentValues values) {
		DesUtils des = new DesUtils("YOUR_DES_KEY");
		account = new Object[COLUMNS.length];
		for (int i = 0; i < COLUMNS.length; i++) {
			String value = values.getAsString(COLUMNS[i]);
			try {
				account[i] = value != null && !value.isEmpty() && ENCRYPTED.contains(COLUMNS[i]) ? des.encrypt(value) : value;
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		}
		return uri;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] args) {
		return 0;
	}

	@Override
	public int delete(Uri uri, String selection, String[] args) {
		return 0;
	}
}
