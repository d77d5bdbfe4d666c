/*
 * Keeps the signed-in account's record and a province/city/county address table behind one object.
 * Each account edit builds a ContentValues that names the account by "telephone", adds the columns
 * to change, and passes it to DbUtils with the Context given at construction. Account data held by
 * other packages is read and written through a ContentResolver at a URI that CommonUtils derives
 * from the package name. Each address lookup opens the address database with initDatabase and
 * getDatabase, runs one SQL query, then closes the cursor and the database, so no connection stays
 * open between calls.
 */
package com.gardebex.personalinfo.sdk.Facades;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.gardebex.personalinfo.sdk.databases.AddressDb;
import com.gardebex.personalinfo.sdk.databases.ConvertCursor2Bean;
import com.gardebex.personalinfo.sdk.databases.DbUtils;
import com.gardebex.personalinfo.sdk.pojo.AddrBean;
import com.gardebex.personalinfo.sdk.pojo.UserBean;
import com.gardebex.personalinfo.sdk.utils.CommonUtils;
import com.gardebex.personalinfo.sdk.utils.DesUtils;
import com.gardebex.personalinfo.sdk.utils.LogUtils;
import com.gardebex.personalinfo.sdk.utils.XmlDB;

import java.util.ArrayList;

/**
 * 数据库操作提供服务的类，【该类封装了所有数据库操作】
 */
public class DbFacade extends BaseFacade
{
	/**
	 * The same converter is used directly by getAccountByPKGName and, through the constructor, by
	 * dbUtils.
	 */
	private ConvertCursor2Bean convertUtil = null;
	private DbUtils dbUtils = null;
	private AddressDb addressDb = null;
	/**
	 * Context from the public constructor, used by every method here that takes no Context
	 * argument.
	 */
	private Context mContext = null;
	
	/**
	 * Leaves every helper null, so an object built this way cannot serve any of the methods below.
	 */
	private DbFacade(){
		Log.e("hecp", "执行new DbFacade()");
	};
	
	public DbFacade(Context context)
	{
		// The converter is created first because DbUtils is built with it.
		convertUtil = new ConvertCursor2Bean();
		dbUtils = new DbUtils(convertUtil);
		addressDb = new AddressDb(context);
		this.mContext = context;
	}
	
	/**
	 * Queries the provider URI for pkgName and converts the first row with desUtils. Returns null
	 * when the query gives no cursor, no rows, or throws.
	 */
	public UserBean getAccountByPKGName(Context context, String pkgName, DesUtils desUtils)
	{
		UserBean accountBean = null;
		Cursor cursor = null;
		try
		{
			ContentResolver resolver = context.getContentResolver();
			cursor = resolver.query(CommonUtils.getUriByPkg(pkgName),
                    null, null, null, null);
            if(cursor == null)
            {
                return  accountBean;
            }
            // Only the first row is read, and any further rows are ignored.
            if(cursor.moveToNext()){
				accountBean = convertUtil.convert2Bean(cursor, desUtils);
			}
			
		} catch (Exception e)
		{
			e.printStackTrace();
		}finally{
			// Runs on every exit path, including the early return when the cursor is null and the
			// case where the query or conversion throws.
			if(cursor != null)
			{
				cursor.close();
			}
		}
		return accountBean;
	}

    /**
     * Looks up the comma-separated package list stored for this telephone and pushes the same
     * values to each package that is installed. For example, "a.b,,c.d" splits into "a.b", "" and
     * "c.d": the empty entry is skipped, and "c.d" is also skipped if it is not installed. The
     * update counts are discarded.
     */
    public void updateAccountInfo(Context context, ContentValues values)
    {
        String telephone = values.getAsString("telephone");
        String pkgList = dbUtils.getAccountPkgList(telephone, context);
        if(TextUtils.isEmpty(pkgList))
        {
            return;
        }
        String packageArray[] = pkgList.split(",");
        for(String pkgNameStr : packageArray)
        {
            if("".equals(pkgNameStr) || !CommonUtils.isAppInstalled(context, pkgNameStr))
            {
                continue;
            }
            updateAccountByPkg(context, pkgNameStr, values);
        }
    }
    public UserBean getLoginUser()
    {
        return dbUtils.selectAccountInfo(mContext);
    }
    /**
     * Returns the number of rows the provider reports as updated, or 0 when the update throws.
     */
    private int updateAccountByPkg(Context context, String pkgName, ContentValues values)
	{
		int result = 0;
		try
		{
			ContentResolver resolver = context.getContentResolver();
			result = resolver.update(CommonUtils.getUriByPkg(pkgName),
                    values,
                    null, null);
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Each edit method follows the same pattern: "telephone" selects the account and the other
	 * keys are the columns to change. The return value is whatever DbUtils.editAccountInfo
	 * reports.
	 */
	public int editPhoto(String photoUrl, String currentMobile)
	{
		ContentValues values = new ContentValues();
		values.put("telephone", currentMobile);
		values.put("headPortrait", photoUrl);
		return dbUtils.editAccountInfo(values, mContext);
	}
	
	public int editSex(String sex, String currentMobile)
	{
		ContentValues values = new ContentValues();
		values.put("telephone", currentMobile);
		values.put("sex", sex);
		return dbUtils.editAccountInfo(values, mContext);
	}
	
	public int editAddress(String province, String city, String district,String currentMobile)
	{
		ContentValues values = new ContentValues();
		values.put("telephone", currentMobile);
		values.put("province", province);
		values.put("city", city);
		values.put("district", district);
		return dbUtils.editAccountInfo(values, mContext);
	}
	
	public int editAlias(String alias, String currentMobile)
	{
		ContentValues values = new ContentValues();
		values.put("telephone", currentMobile);
		values.put("userAlias", alias);
		return dbUtils.editAccountInfo(values, mContext);
	}
	
	public int editSchool(String school, String currentMobile)
	{
		ContentValues values = new ContentValues();
		values.put("telephone", currentMobile);
		values.put("school", school);
		return dbUtils.editAccountInfo(values, mContext);
	}
	
	public int editGrade(String classString, String currentMobile)
	{
		ContentValues values = new ContentValues();
		values.put("telephone", currentMobile);
		values.put("grade", classString);
		return dbUtils.editAccountInfo(values, mContext);
	}
	/**
	 * Sets loginState to 1 for the account, while findPwd below sets the same column to 0.
	 */
	public int editPwd(String currentMobile)
	{
		ContentValues values = new ContentValues();
		values.put("telephone", currentMobile);
		values.put("loginState", 1);
		return dbUtils.editAccountInfo(values, mContext);
	}
	public int editQq(String qq, String currentMobile)
	{
		ContentValues values = new ContentValues();
		values.put("telephone", currentMobile);
		values.put("qq", qq);
		return dbUtils.editAccountInfo(values, mContext);
	}
	public int editBirth(String birth, String currentMobile)
	{
		ContentValues values = new ContentValues();
		values.put("telephone", currentMobile);
		values.put("birthday", birth);
		return dbUtils.editAccountInfo(values, mContext);
	}

	public int findPwd(String currentMobile)
	{
		ContentValues values = new ContentValues();
		values.put("telephone", currentMobile);
		values.put("loginState", 0);
		return dbUtils.editAccountInfo(values, mContext);
	}
	
	/**
	 * Adds no "telephone" key, so the caller's values are passed on exactly as given.
	 */
	public int updateAccountInfo(ContentValues values)
	{
		return dbUtils.editAccountInfo(values, mContext);
	}
	public boolean isAccountExist(String telephone)
	{
		return dbUtils.isAccountExist(telephone, mContext);
	}
	
	/**
	 * Picks the DbUtils reader by accountType, ignoring case. "int", "String" and "long" return
	 * one column's value, while "json" returns the whole account bean and ignores columnName. For
	 * example, ("INT", "age") goes to getIntColumnInfo. An empty argument or any other type
	 * returns null.
	 */
	public Object getColumnInfoByName(String accountType, String columnName)
	{
		Object object = null;
		if(!TextUtils.isEmpty(accountType)
				&& !TextUtils.isEmpty(columnName))
		{
            if(accountType.equalsIgnoreCase("int"))
            {
            	object = dbUtils.getIntColumnInfo(columnName, mContext);
            }else if(accountType.equalsIgnoreCase("String"))
            {
            	Log.i("hecp", "mContext="+mContext);
            	object = dbUtils.getStringColumnInfo(columnName, mContext);
            }else if(accountType.equalsIgnoreCase("long"))
            {
            	object = dbUtils.getLongColumnInfo(columnName, mContext);
            }else if(accountType.equalsIgnoreCase("json"))
            {
            	Log.i("hecp", "mContext="+mContext);
            	object = dbUtils.selectAccountInfo(mContext);
            }
		}
		
		return object;
	}

	/**
	 * Saves the telephone as "logined_tel" before writing the row. The preference uses the context
	 * passed in, but the database write uses mContext.
	 */
	public void insertOrUpdateAccount(Context context,ContentValues contentValues)
	{
		// 记录最近一次登录成功的用户名
		XmlDB.getInstance(context).saveKeyStringValue("logined_tel", contentValues.getAsString("telephone"));
		dbUtils.insertOrUpdate(contentValues, mContext);
	}
	public void clearUserInfo()
	{
		dbUtils.clearAccountInfo(mContext);
	}
	
	/***********************以下是获取全国省市区的数据库操作 start**********************/
	/**
	 * 全国省份集合
	 * @return
	 */
	public ArrayList<AddrBean> getProvinceList() {
		ArrayList<AddrBean> provinceList = null;
        if(addressDb == null)
        {
            LogUtils.e("hecp", "addressDb 未实例化！");
        }
		// Every address method repeats this open, query and close cycle, so the calls are
		// independent of one another.
		addressDb.initDatabase();
		SQLiteDatabase db = addressDb.getDatabase();
		provinceList = new ArrayList<AddrBean>();
		String sql = "select  distinct provinceName from addr_table";
		Cursor cursor = db.rawQuery(sql, null);
		// Rows whose provinceName is null or empty are skipped. The others are kept in the order
		// the query returns them.
		while (cursor.moveToNext()) {
			String province = cursor.getString(cursor
					.getColumnIndex("provinceName"));
			if(!TextUtils.isEmpty(province)) {
				AddrBean addrBean = new AddrBean();
				addrBean.setProvinceName(province);
				provinceList.add(addrBean);
			}
		}
		// The cursor is closed before either the helper or the handle closes the database.
		closeCursor(cursor);
		addressDb.closeDatabase();
		closeDb(db);
		return provinceList;
	}
	
	/**
	 * 获取全国省份数量
	 * @return
	 */
	public int getProvinceSize()
	{
		int size = 0;
        if(addressDb == null)
        {
            LogUtils.e("hecp", "addressDb 未实例化！");
        }
		addressDb.initDatabase();
		SQLiteDatabase db = addressDb.getDatabase();
		// count(distinct) ignores NULL, and the filter drops '', so this count matches the size of
		// the list getProvinceList builds, which skips both.
		String sql = "select count(distinct provinceName) from addr_table where provinceName!=''";
		Cursor cursor = db.rawQuery(sql, null);
		if (cursor.moveToNext()) {
			size = cursor.getInt(0);
		}
		closeCursor(cursor);
		addressDb.closeDatabase();
		closeDb(db);
		return size;
	}
	/**
	 * 某个省下的市区集合
	 * @param provinceName 省名
	 * @return
	 */
	public ArrayList<AddrBean> getCityList(String provinceName) {
		if(addressDb == null)
		{
			LogUtils.e("hecp", "addressDb 未实例化！");
		}
		ArrayList<AddrBean> cityList = new ArrayList<AddrBean>();
		addressDb.initDatabase();
		SQLiteDatabase db = addressDb.getDatabase();
		String sql = "select distinct cityName from addr_table where provinceName=?";
		// The province name is passed as a bound argument rather than placed inside the SQL text.
		Cursor cursor = db.rawQuery(sql,new String[]{provinceName});
		while (cursor.moveToNext()) {
			String city = cursor.getString(cursor
					.getColumnIndex("cityName"));
			if(!TextUtils.isEmpty(city)) {
				AddrBean addrBean = new AddrBean();
				addrBean.setCityName(city);
				cityList.add(addrBean);
			}
		}
		closeCursor(cursor);
		addressDb.closeDatabase();
		closeDb(db);
		return cityList;
	}
	/**
	 * 某个省下的市区的数量
	 * @param provinceName
	 * @return
	 */
	public int getCitySize(String provinceName) {
		if (addressDb == null) {
			LogUtils.e("hecp", "addressDb 未实例化！");
		}
		int size = 0;
		addressDb.initDatabase();
		SQLiteDatabase db = addressDb.getDatabase();
		// The count leaves out NULL and empty city names, so it matches the size of the list
		// getCityList returns for the same province.
		String sql = "select count(distinct cityName) from addr_table where provinceName=? and cityName!=''";
		Cursor cursor = db.rawQuery(sql, new String[]{provinceName});
		if (cursor.moveToNext()) {
			size = cursor.getInt(0);
		}
		closeCursor(cursor);
		addressDb.closeDatabase();
		closeDb(db);
		return size;
	}
	/**
	 * 某市区下的县区集合
	 * @param cityName 市区名
	 * @return
	 */
	public ArrayList<AddrBean> getCountyList(String provinceName, String cityName) {
		if(addressDb == null)
		{
			LogUtils.e("hecp", "addressDb 未实例化！");
		}
		ArrayList<AddrBean> countyList = new ArrayList<AddrBean>();
		addressDb.initDatabase();
		SQLiteDatabase db = addressDb.getDatabase();
		String sql = "select distinct countyName from addr_table where provinceName=? and cityName=?";
		Cursor cursor = db.rawQuery(sql,new String[]{provinceName,cityName});
		while (cursor.moveToNext()) {
			String country = cursor.getString(cursor
					.getColumnIndex("countyName"));
			if(!TextUtils.isEmpty(country))
			{
				AddrBean addrBean = new AddrBean();
				addrBean.setCountyName(country);
				countyList.add(addrBean);
			}
		}
		closeCursor(cursor);
		addressDb.closeDatabase();
		closeDb(db);
		return countyList;
	}
	public int getCountySize(String provinceName, String cityName) {
		if(addressDb == null)
		{
			LogUtils.e("hecp", "addressDb 未实例化！");
		}
		addressDb.initDatabase();
		SQLiteDatabase db = addressDb.getDatabase();
		int size = 0;
		// As with the other counts, NULL and empty county names are left out so the result matches
		// getCountyList.
		String sql = "select count(distinct countyName) from addr_table where provinceName=? and cityName=? and countyName!=''";
		Cursor cursor = db.rawQuery(sql,new String[]{provinceName,cityName});
		if (cursor.moveToNext()) {
			size = cursor.getInt(0);
		}
		closeCursor(cursor);
		addressDb.closeDatabase();
		closeDb(db);
		return size;
	}

	/**
	 * 根据市区名/县区名得到areaCode
	 * @param provinceName 省名
	 * @param cityName 市区名
	 * @param countyName 县区名
	 * @return
	 */
	public String getAreaId(String provinceName, String cityName,
							String countyName) {
		// Null names become "" so the exact-match query can find rows where a level is empty. For
		// example, ("P", "C", null) matches a row with countyName ''. Returns the first areaId
		// found, or null if there is none.
		String areaId = null;
		if(provinceName == null)
		{
			provinceName = "";
		}
		if(cityName == null)
		{
			cityName = "";
		}
		if(countyName == null)
		{
			countyName = "";
		}
		if(addressDb == null)
		{
			LogUtils.e("hecp", "addressDb 未实例化！");
		}
		addressDb.initDatabase();
		SQLiteDatabase db = addressDb.getDatabase();
		String sql = "select areaId from addr_table where provinceName=? and cityName=? and countyName=?";
		Cursor cursor = db.rawQuery(sql,new String[]{provinceName,cityName,countyName});
		if (cursor.moveToNext()) {
			areaId = cursor.getString(cursor
					.getColumnIndex("areaId"));
		}
		closeCursor(cursor);
		addressDb.closeDatabase();
		closeDb(db);
		return areaId;
	}

	/**
	 * A failed close is only logged, so the caller still returns its result.
	 */
	private void closeCursor(Cursor cursor)
	{
		try {
			if(cursor != null)
			{
				cursor.close();
			}
		} catch (Exception e) {
			LogUtils.e("hecp", "Cursor关闭失败！");
		}
	}
	
	/**
	 * A failure to close the database is only logged, for the same reason as closeCursor.
	 */
	private void closeDb(SQLiteDatabase db)
	{
		try {
			if(db != null)
			{
				db.close();
			}
		} catch (Exception e) {
			LogUtils.e("hecp", "数据库关闭失败！");
		}
	}
	
	/***********以下是获取全国省市区的数据库操作**end****************/
	
}
