/*
 * Process-wide key-value store on one SharedPreferences file. String values are encrypted with
 * DesUtils when saved and decrypted when read. Int, long, float and boolean values are stored
 * unencrypted. Every write goes through one shared Editor followed by apply, which returns before
 * the data reaches disk.
 */
package com.gardebex.personalinfo.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * 描述: xml保持工具类
 */
public class XmlDB {
	private static final String PREF_NAME = "personinfo_share_prefers";
	/**
	 * Key handed to DesUtils. Changing it means strings saved earlier no longer decrypt to their
	 * original values.
	 */
	private static final String PRIVATE_KEY = "PLACEHOLDER_DES_KEY";
	private static XmlDB instance = null;
	private SharedPreferences sharedPreferences = null;
	/**
	 * Created once in the constructor and reused for all writes. Each apply saves whatever changes
	 * the editor holds at that moment.
	 */
	private SharedPreferences.Editor editor = null;
	private DesUtils desUtils = null;

	private XmlDB(Context context) {
		sharedPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		editor = sharedPreferences.edit();
		desUtils = new DesUtils(PRIVATE_KEY);
	}


	public static XmlDB getInstance(Context context) {
		if (instance == null)
			synchronized (XmlDB.class) {
				if (instance == null) {
					// Built from the application context, so the singleton keeps no activity
					// alive. Later calls ignore their context argument.
					instance = new XmlDB(context.getApplicationContext());
				}
			}
		return instance;
	}

	/**
	 * 保存键值对的key-value
	 *
	 * @param key
	 * @param value
	 */
	public void saveKeyStringValue(String key, String value) {
		if (editor != null) {
			// Null or empty values are stored without encryption, as doEncrypt skips them.
			editor.putString(key, doEncrypt(value));
			editor.apply();
		}
	}

	/**
	 * 保存键值
	 *
	 * @param key
	 * @param value
	 */
	public void saveKeyIntValue(String key, int value) {
		if (editor != null) {
			editor.putInt(key, value);
			editor.apply();
		}
	}

	/**
	 * 保存键值
	 * @param key
	 * @param value
	 */
	public void saveKeyLongValue(String key, long value) {
		try{
			if (editor != null) {
				editor.putLong(key, value);
				editor.apply();
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * 保存键值
	 *
	 * @param key
	 * @param value
	 */
	public void saveKeyFloatValue(String key, float value) {
		if (editor != null) {
			editor.putFloat(key, value);
			editor.apply();
		}
	}

	/**
	 * 保存键值
	 *
	 * @param key
	 * @param value
	 */
	public void saveKeyBooleanValue(String key, boolean value) {
		if (editor != null) {
			editor.putBoolean(key, value);
			editor.apply();
		}
	}

	/**
	 * 获取key对应的String值
	 * @param key
	 * @param defValue
	 * @return
	 */
	public String getKeyStringValue(String key, String defValue) {
		// The default is encrypted first, so stored values and defaults take the same path through
		// doDecrypt. Example: defValue "" stays "", doDecrypt skips it, and "" is returned.
		String encreptDefault = doEncrypt(defValue);
		String value = encreptDefault;
		if (sharedPreferences != null) {
			value = sharedPreferences.getString(key, encreptDefault);
		}
		return doDecrypt(value);
	}

	/**
	 * 获取key对应的long值
	 * @param key
	 * @param defValue
	 * @return
	 */
	public long getKeyLongValue(String key, long defValue) {
		long value = defValue;
		try {
			if (sharedPreferences != null) {
				value = sharedPreferences.getLong(key, defValue);
			}
		}
		catch(Exception e){
			e.printStackTrace();
		}
		return value;
	}

	/**
	 * key对应的值
	 * @param key
	 * @param defValue
	 * @return
	 */
	public int getKeyIntValue(String key, int defValue) {
		int value = defValue;
		if (sharedPreferences != null) {
			value = sharedPreferences.getInt(key, defValue);
		}
		return value;
	}

	/**
	 * 获取key对应的值
	 * @param key
	 * @param defValue
	 * @return
	 */
	public boolean getKeyBooleanValue(String key, boolean defValue) {
		boolean value = defValue;
		if (sharedPreferences != null) {
			value = sharedPreferences.getBoolean(key, defValue);
		}
		return value;
	}

	/**
	 * 获取key对应的值
	 * @param key
	 * @param defValue
	 * @return
	 */
	public float getKeyFloatValue(String key, float defValue) {
		float value = defValue;
		if (sharedPreferences != null) {
			value = sharedPreferences.getFloat(key, defValue);
		}
		return value;
	}

	/**
	 * 清楚本文件所有数值
	 */
	public void clear() {
		if (editor != null) {
			// Removes every key in this file, including the alias, subscribe and push-report
			// status values that YunbaPush writes.
			editor.clear();
			editor.apply();
		}
	}

	/**
	 * 删除xml中对应的属性
	 * @param key
	 */
	public void remove(String key){
		if (editor != null) {
			editor.remove(key);
			editor.apply();
		}
	}

	/**
	 * If encryption throws, the exception is logged and the plain value is returned, so it is
	 * stored unencrypted.
	 */
	private String doEncrypt(String value){
		try {
			if (!TextUtils.isEmpty(value)) {
                value = desUtils.encrypt(value);
            }
		} catch (Exception e) {
			LogUtils.w("hecp",e);
		}
        return value;
	}

	/**
	 * If decryption throws, the stored text is returned unchanged, still in its encrypted form.
	 */
	private String doDecrypt(String value){
		try {
			if (!TextUtils.isEmpty(value)) {
				value = desUtils.decrypt(value);
			}
		} catch (Exception e) {
			LogUtils.w("hecp",e);
		}
		return value;
	}

	/**
	 * Key names used with this store. SUCCESS and FAIL are values written under SET_ALIAS,
	 * SET_SUBSCRIBE and SET_REPORT, not keys of their own.
	 */
	public static final class SharedPreferencesKey{
		//是否是首次启动(默认为是首次)
		public final static String IS_FIRST_BOOT = "is_first_boot";
		//云巴设置alias是否成功
		public final static String SET_ALIAS = "setalias";
		public final static String SUCCESS = "success";
		public final static String FAIL = "fail";
		//云巴设置订阅订阅是否成功
		public final static String SET_SUBSCRIBE = "setsubscribe";
		//云巴是否上报成功
		public final static String SET_REPORT = "set_report";
		//是否在登录状态下新账号取代了自己的账号(有可能是被踢或另一个用户登录同一台设备)
		public final static String IS_EJECT = "is_eject";
		//用户头像
		public final static String USER_PHOTO = "user_photo";

		//登录用户的手机号
		public final static String LOGINED_TEL = "logined_tel";

		//自动登录的账号列表
		public final static String AUTO_ACCOUNT_LIST = "auto_account_list";

		//记录上一次清理数据用户信息库的时间
		public final static String LAST_CLEAN_TIME = "last_clean_time";

		//push上报是否成功
		public final static String PUSH_REPORT = "push_is_reported";
	}
}
