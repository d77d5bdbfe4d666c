/*
 * Reads and writes user_table through PersonalInfoProvider.DBHelper. Personal fields are encrypted
 * with a DesUtils built from a fixed key on the way in and decrypted through ConvertCursor2Bean on
 * the way out. Each public method opens its own database, catches errors from its database work,
 * returns a default (false, null, empty string or 0) on failure, and closes the database in
 * finally. Lookups by phone encrypt the argument and compare it with the stored ciphertext, so
 * they rely on encryption giving the same output for the same input.
 */
package com.gardebex.personalinfo.sdk.databases;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.gardebex.personalinfo.sdk.columns.UserColumns;
import com.gardebex.personalinfo.sdk.pojo.UserBean;
import com.gardebex.personalinfo.sdk.provides.PersonalInfoProvider;
import com.gardebex.personalinfo.sdk.utils.DesUtils;
import com.gardebex.personalinfo.sdk.utils.LogUtils;

public class DbUtils {
	/**
	 * Every encrypt and decrypt in this class uses this one key. If the key changes, rows already
	 * written come back as ciphertext, because doDecrypt returns its input when decryption fails.
	 */
	private static final String PRIVATE_KEY="YOUR_DES_KEY";
	private ConvertCursor2Bean convertUtil = null;
	private DesUtils desUtils = null;
	/**
	 * This constructor leaves convertUtil and desUtils null. Being private, it cannot be called
	 * from outside, and nothing in this class calls it.
	 */
	private DbUtils(){
		Log.e("PersonalInfoSdk","执行new DbUtils()");
	}
	public DbUtils(ConvertCursor2Bean convertCursor2Bean){
		convertUtil = convertCursor2Bean;
		desUtils = new DesUtils(PRIVATE_KEY);
	}
	
	private static void closeDB(SQLiteDatabase db) {
		if (db != null && db.isOpen()) {
			db.close();
		}
	}
	/**
	 * 查找指定的帐号是否存在
	 * @param telePhone
	 * @param mContext
	 * @return true为存在， false为不存在
	 */
	public boolean isAccountExist(String telePhone,Context mContext){
		SQLiteDatabase db = null;
		Cursor cursor = null;
		boolean result = false;
		try {
			PersonalInfoProvider.DBHelper helper = new PersonalInfoProvider.DBHelper(mContext);
			db = helper.getReadableDatabase();
			
			// The stored phone is ciphertext, so the argument is encrypted before the comparison.
			// Any error, including one from encrypt, leaves result false.
			cursor = db.query("user_table",
					null, UserColumns.TELEPHONE + "=?" ,
					new String[] {desUtils.encrypt(telePhone)}, null, null, null);
			
			if(cursor!=null&&cursor.moveToFirst()){
				result = true;
			}else{
				
				result = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			closeDB(db);
		}
		return result;
	}
	
	
	/**
	 * 判断是否存在此帐号，有则更新，无则插入
	 * 
	 * @param values
	 * @param mContext
	 */
	public void insertOrUpdate(ContentValues values,Context mContext) {
		SQLiteDatabase db = null;
		try {
			PersonalInfoProvider.DBHelper helper = new PersonalInfoProvider.DBHelper(mContext);
			db = helper.getWritableDatabase();
			
			// isAccountExist opens and closes its own connection while db is open here. A new
			// number empties the whole table first, so after inserting 138 and then 139, only the
			// 139 row remains.
			if(!isAccountExist(values.getAsString(UserColumns.TELEPHONE),mContext)){//如果账号不存在
				clearAccountInfo(mContext);//清空用户表
				LogUtils.i("PersonalInfoSdk","插入账户数据");
				// The caller's ContentValues are encrypted in place, so the caller sees ciphertext
				// afterwards.
				doEncrypt(values);
				db.insert("user_table",
						null, values);
			}else{
				String telePhone = values.getAsString(UserColumns.TELEPHONE);
				// The phone is removed so the update leaves that column unchanged and uses it only
				// in the WHERE clause. The caller's values lose this key.
				values.remove(UserColumns.TELEPHONE);
				LogUtils.i("PersonalInfoSdk","更新账户数据");
				doEncrypt(values);
				db.update("user_table",
						values, UserColumns.TELEPHONE + "=?" ,
						new String[] {desUtils.encrypt(telePhone)});
			}
			
		} catch (Exception e) {
			LogUtils.i("PersonalInfoSdk","插入或更新方法执行失败");
			e.printStackTrace();
		}finally {
			closeDB(db);
		}
	}
	
	/**
	 * 查询loginState为0的帐号信息
	 * @param mContext
	 * @return
	 */
	public UserBean selectAccountInfo(Context mContext){
		SQLiteDatabase db = null;
		Cursor cursor = null;
		UserBean userBean = null;
		try {
			PersonalInfoProvider.DBHelper helper = new PersonalInfoProvider.DBHelper(mContext);
			db = helper.getReadableDatabase();
			
			// loginState is matched as the string 0. Only the first matching row is converted, and
			// null is returned when no row matches or the query fails.
			cursor = db.query("user_table",
					null, UserColumns.LOGIN_STATE + "=?" , new String[]{"0"}, null, null, null);
			if (cursor.moveToNext()) {
				userBean = convertUtil.convert2Bean(cursor, desUtils);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally {
			if(cursor!=null){
				cursor.close();
			}
			closeDB(db);
		}
		
		return userBean;
	}
	
	public String getAccountPkgList(String telePhone,Context mContext){
		SQLiteDatabase db = null;
		Cursor cursor = null;
		String info = "";
		try {
			PersonalInfoProvider.DBHelper helper = new PersonalInfoProvider.DBHelper(mContext);
			db = helper.getReadableDatabase();
			
			cursor = db.query("user_table",
					new String[]{UserColumns.PKG_NAME_LIST}, UserColumns.TELEPHONE + "=?" ,
					new String[] {desUtils.encrypt(telePhone)}, null, null, null);
			// Returns the empty string when no row has this phone or the query fails. The list is
			// returned as stored, without decryption.
			if (cursor.moveToNext()) {
				info = cursor.getString(cursor.getColumnIndex(UserColumns.PKG_NAME_LIST));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally {
			if(cursor!=null){
				cursor.close();
			}
			closeDB(db);
		}
		return info;
	}
	
	/**
	 * 编辑指定帐号
	 * @param values
	 * @param mContext
	 * @return
	 */
	public int editAccountInfo(ContentValues values,Context mContext){
		LogUtils.i("PersonalInfoSdk","编辑信息values="+values.keySet());
		int count = 0;
		SQLiteDatabase db = null;
		
		// The phone is removed before the try, so the caller's values lose it even if the update
		// fails. The method returns the number of rows updated, or 0 on failure, including when
		// encryption throws.
		String telePhone = values.getAsString(UserColumns.TELEPHONE);
		values.remove(UserColumns.TELEPHONE);
		try {
			doEncrypt(values);
			PersonalInfoProvider.DBHelper helper = new PersonalInfoProvider.DBHelper(mContext);
			db = helper.getWritableDatabase();
			
			count = db.update("user_table", values,
					UserColumns.TELEPHONE + "=?" ,
					new String[] {desUtils.encrypt(telePhone)});
			
		} catch (Exception e) {
			e.printStackTrace();
		}finally {
			closeDB(db);
		}
		return count;
	}
	/**
	 * Covers the same thirteen columns that ConvertCursor2Bean decrypts. A column encrypted here
	 * but not decrypted there is read back as ciphertext.
	 */
	private void doEncrypt(ContentValues values){
		if(values!=null){
			doEncrypt(values, UserColumns.BIRTHDAY);
			
			doEncrypt(values, UserColumns.CITY);
			doEncrypt(values,UserColumns.PROVINCE);
			doEncrypt(values,UserColumns.DISTRICT);
			doEncrypt(values,UserColumns.GRADE);
			doEncrypt(values, UserColumns.EMAIL);
			doEncrypt(values, UserColumns.HEADPORTRAIT);
			doEncrypt(values, UserColumns.QQ);
			doEncrypt(values,UserColumns.SCHOOL);
			doEncrypt(values, UserColumns.SEX);
			doEncrypt(values, UserColumns.TELEPHONE);
			doEncrypt(values, UserColumns.USER_ALIAS);
			doEncrypt(values, UserColumns.LOGIN_PWD);
			
		}
	}
	/**
	 * getAsString turns a non-string value, such as an Integer, into its text, so the column is
	 * rewritten as an encrypted string. Null and empty values are left unchanged.
	 */
	private void doEncrypt(ContentValues values,String key){
		String value = values.getAsString(key);
		if(!TextUtils.isEmpty(value)){
			value = getEncryptValue(value);
			values.put(key, value);
		}
	}
	private String getEncryptValue(String value){
		try {
			value = desUtils.encrypt(value);
		} catch (Exception e1) {
			throw new IllegalStateException(e1);
		}
		return value;
	}
	
	/**
	 * 清除所有帐号信息
	 * @param mContext
	 * @return
	 */
	public  int clearAccountInfo(Context mContext){
		LogUtils.i("PersonalInfoSdk","清空用户表");
		int count = 0;
		SQLiteDatabase db = null;
		try {
			PersonalInfoProvider.DBHelper helper = new PersonalInfoProvider.DBHelper(mContext);
			db = helper.getWritableDatabase();
			
			// A null where clause deletes every row, and the call returns the number of rows
			// removed.
			count = db.delete("user_table", null, null);
		} catch (Exception e) {
			e.printStackTrace();
		}finally {
			closeDB(db);
		}
		return count;
	}
	  
	/**
	 * 查询是否有登录的数据库信息
	 * @param columnName
	 * @param mContext
	 * @return
	 */
	 public synchronized String getStringColumnInfo(String columnName,Context mContext){
		 SQLiteDatabase db = null;
		 Cursor cursor = null;
		 String userColumnName = "";
		try {
			PersonalInfoProvider.DBHelper helper = new PersonalInfoProvider.DBHelper(mContext);
			db = helper.getReadableDatabase();
			
			cursor = db.query("user_table",
					new String[]{columnName}, null , null, null, null, null);
			if (cursor.moveToNext()) {
				userColumnName = cursor.getString(cursor.getColumnIndex(columnName));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally {
			if(cursor!=null){
				cursor.close();
			}
			closeDB(db);
		}
		 if(userColumnName==null){
			 userColumnName = "";
		 }
		 return  userColumnName;
	 }
	 /**
	  * Does the same lookup as getStringColumnInfo but returns a long, with 0 for no row or an
	  * error. synchronized locks only this instance, so separate DbUtils objects can still run at
	  * the same time.
	  */
	 public synchronized long getLongColumnInfo(String columnName,Context mContext){
		 SQLiteDatabase db = null;
		 Cursor cursor = null;
		 long userColumnName = 0;
		try {
			PersonalInfoProvider.DBHelper helper = new PersonalInfoProvider.DBHelper(mContext);
			db = helper.getReadableDatabase();
			
			cursor = db.query("user_table",
					new String[]{columnName}, null , null, null, null, null);
			if (cursor.moveToNext()) {
				userColumnName = cursor.getLong(cursor.getColumnIndex(columnName));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally {
			if(cursor!=null){
				cursor.close();
			}
			closeDB(db);
		}
		 return  userColumnName;
	 }
	 
	 public synchronized int getIntColumnInfo(String columnName,Context mContext){
		 SQLiteDatabase db = null;
		 Cursor cursor = null;
		 int userColumnName = 0;
		try {
			PersonalInfoProvider.DBHelper helper = new PersonalInfoProvider.DBHelper(mContext);
			db = helper.getReadableDatabase();
			
			cursor = db.query("user_table",
					new String[]{columnName}, null , null, null, null, null);
			if (cursor.moveToNext()) {
				userColumnName = cursor.getInt(cursor.getColumnIndex(columnName));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally {
			if(cursor!=null){
				cursor.close();
			}
			closeDB(db);
		}
		 return  userColumnName;
	 }
 
}
