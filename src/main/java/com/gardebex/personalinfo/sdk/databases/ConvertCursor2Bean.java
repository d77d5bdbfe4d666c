/*
 * Builds a UserBean from the row a cursor is currently on, reading each UserColumns column by
 * name. It decrypts the thirteen encrypted columns with the DesUtils the caller passes in. The
 * class holds no fields of its own.
 */
package com.gardebex.personalinfo.sdk.databases;

import android.database.Cursor;
import android.text.TextUtils;

import com.gardebex.personalinfo.sdk.columns.UserColumns;
import com.gardebex.personalinfo.sdk.pojo.UserBean;
import com.gardebex.personalinfo.sdk.utils.DesUtils;
import com.gardebex.personalinfo.sdk.utils.LogUtils;

public class ConvertCursor2Bean {

	/**
	 * getColumnIndexOrThrow raises IllegalArgumentException when the column is absent. A cursor
	 * projected to fewer columns therefore makes convert2Bean fail rather than skip the field.
	 */
	private String getString(Cursor mCursor, String name) {
		return mCursor.getString(mCursor.getColumnIndexOrThrow(name));
	}

	private Integer getInt(Cursor mCursor, String name) {
		return mCursor.getInt(mCursor.getColumnIndexOrThrow(name));
	}

	private Long getLong(Cursor mCursor, String name) {
		return mCursor.getLong(mCursor.getColumnIndexOrThrow(name));
	}

	/**
	 * 
	 * <p>
	 * 描述：把Cursor转换成UserBean实体类后返回<p>
	 *
	 * @param cursor
	 * @param desUtils
	 * @return
	 */
	public UserBean convert2Bean(Cursor cursor,DesUtils desUtils){
		// Only the cursor's current row is read, so the caller must move the cursor onto a row
		// first, as selectAccountInfo does with moveToNext.
		UserBean info = new UserBean();

		info.setAccountId(getLong(cursor, UserColumns.ACCOUNT_ID));
		info.setAreaId(getString(cursor, UserColumns.AREA_ID));
		info.setBirthday(doDecrypt(desUtils,getString(cursor, UserColumns.BIRTHDAY)));
		// DbUtils never encrypts coursePublishAgency, so it is read back without decryption.
		info.setCoursePublishAgency(getString(cursor, UserColumns.COURSEPUBLISH_AGENCY));
		info.setCreateTime(getString(cursor, UserColumns.CREATE_TIME));
		info.setCity(doDecrypt(desUtils,getString(cursor, UserColumns.CITY)));
		info.setDistrict(doDecrypt(desUtils,getString(cursor, UserColumns.DISTRICT)));
		info.setEmail(doDecrypt(desUtils,getString(cursor, UserColumns.EMAIL)));
		info.setGrade(doDecrypt(desUtils,getString(cursor, UserColumns.GRADE)));
		info.setHeadPortrait(doDecrypt(desUtils,getString(cursor, UserColumns.HEADPORTRAIT)));
		info.setLoginPwd(doDecrypt(desUtils,getString(cursor, UserColumns.LOGIN_PWD)));
		info.setLoginState(getString(cursor, UserColumns.LOGIN_STATE));
		info.setMachineId(getString(cursor, UserColumns.MACHINE_ID));
		info.setParentId(getLong(cursor, UserColumns.PARENT_ID));
		info.setPersonalSign(getString(cursor, UserColumns.PERSONAL_SIGN));
		info.setPkgNameList(getString(cursor, UserColumns.PKG_NAME_LIST));
		info.setProvince(doDecrypt(desUtils,getString(cursor, UserColumns.PROVINCE)));
		info.setQq(doDecrypt(desUtils,getString(cursor, UserColumns.QQ)));
		info.setRole(getInt(cursor, UserColumns.ROLE));
		info.setSchool(doDecrypt(desUtils,getString(cursor, UserColumns.SCHOOL)));
		info.setScore(getLong(cursor, UserColumns.SCORE));
		info.setSerialNumber(getString(cursor, UserColumns.SERIAL_NUMBER));
		info.setSex(doDecrypt(desUtils,getString(cursor, UserColumns.SEX)));
		info.setState(getString(cursor, UserColumns.STATE));
		info.setTelephone(doDecrypt(desUtils,getString(cursor, UserColumns.TELEPHONE)));
		info.setUpdateTime(getString(cursor, UserColumns.UPDATE_TIME));
		info.setUserAlias(doDecrypt(desUtils,getString(cursor, UserColumns.USER_ALIAS)));
		info.setUserName(getString(cursor, UserColumns.USER_NAME));
		return info;
	}
	/**
	 * Null and empty values pass through untouched. If decryption throws, the warning is logged
	 * and the still-encrypted text is returned, so a wrong key puts ciphertext in the bean instead
	 * of raising an exception.
	 */
	private String doDecrypt(DesUtils desUtils,String value){
		try {
			if(!TextUtils.isEmpty(value)) {
				value = desUtils.decrypt(value);
			}
		} catch (Exception e) {
			LogUtils.w("PersonalInfoSdk", e);
		}
		return value;
	}
}
