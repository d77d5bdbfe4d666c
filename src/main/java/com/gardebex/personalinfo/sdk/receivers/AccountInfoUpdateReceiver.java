/*
 * Applies account-field changes that another app broadcasts to the local account record held
 * through DbFacade. onReceive checks the action, ignores broadcasts whose pkgName equals this
 * app's own package, and rejects any update_type that is not an index into UpdateType.UPD_COLUMNS.
 * It then acts only when the broadcast telephone equals the locally stored telephone after
 * doDecrypt. Type 0 edits the comma-separated pkgNameList, type 8 saves login details to XmlDB and
 * clears user info, type 9 parses an address JSON, and every other type writes update_content into
 * the column UPD_COLUMNS names.
 */
package com.gardebex.personalinfo.sdk.receivers;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.gardebex.personalinfo.sdk.Facades.DbFacade;
import com.gardebex.personalinfo.sdk.pojo.AddrBean;
import com.gardebex.personalinfo.sdk.pojo.UserBean;
import com.gardebex.personalinfo.sdk.updates.UpdateType;
import com.gardebex.personalinfo.sdk.utils.DesUtils;
import com.gardebex.personalinfo.sdk.utils.LogUtils;
import com.gardebex.personalinfo.sdk.utils.XmlDB;
import com.google.gson.Gson;

public class AccountInfoUpdateReceiver extends BroadcastReceiver{
	/**
	 * Key given to DesUtils to decrypt the stored telephone before it is compared with the
	 * broadcast one.
	 */
	private static final String PRIVATE_KEY = "YOUR_DES_KEY";
	
	@Override
	public void onReceive(Context context, Intent intent) {
		if(intent != null &&  "com.gardebex.personalinfo.sdk.update_account_info".equals(intent.getAction())){
			String pkgName = intent.getStringExtra("pkgName");
			LogUtils.i("AccountSdk", "收广播的包名="+context.getPackageName()+" 发广播的包名="+pkgName);
			// A broadcast carrying this app's own package name is ignored, so an app never
			// reapplies an update it sent itself.
			if(!context.getPackageName().equals(pkgName)){
				int UPD_TYPE = intent.getIntExtra("update_type", -1);
				LogUtils.i("AccountSdk", "UPD_TYPE="+UPD_TYPE);
				// Keeps UPD_TYPE a valid index for UPD_COLUMNS in the final branch; -1, the
				// default when the extra is absent, is rejected here.
				if(UPD_TYPE <0 ||UPD_TYPE > UpdateType.UPD_COLUMNS.length-1){
					return;
				}
				String telPhone = intent.getStringExtra("telephone");

				LogUtils.i("AccountSdk", "收到广播的手机号码="+telPhone);
				if(telPhone == null){
					LogUtils.e("AccountSdk", "信息更新广播接收到的telPhone为null");
				}else{
					String update_content = intent.getStringExtra("update_content");
					DbFacade dbFacade = new DbFacade(context);
					DesUtils desUtils = new DesUtils(PRIVATE_KEY);
					// doDecrypt returns the raw value when decryption fails, so a stored value
					// that does not decrypt is compared as it is; a null stored value never equals
					// telPhone, so nothing is applied.
					String selfTel = doDecrypt(desUtils, (String)dbFacade.getColumnInfoByName("String", "telephone"));
					if (telPhone.equals(selfTel)) {

						if(UPD_TYPE == 0){//更新包名
							String updateName = "";
							StringBuilder sBuilder = new StringBuilder(updateName);
							String pkgNameList = (String)dbFacade.getColumnInfoByName("String", "pkgNameList");
							if(pkgNameList == null){
								pkgNameList = "";
							}
							// "0" appends the package unless indexOf finds it already, so "a.b,"
							// with pkgName "a.c" becomes "a.b,a.c,"; "1" removes the "pkgName,"
							// entry; any other value writes the list back unchanged.
							if(update_content.equals("0")){
								sBuilder.append(pkgNameList);
								if(pkgNameList.indexOf(pkgName) == -1){
									sBuilder.append(pkgName);
									sBuilder.append(",");
								}
							}else if(update_content.equals("1")){
								sBuilder.append(pkgNameList.replace(pkgName+",", ""));
							}else{
								sBuilder.append(pkgNameList);
							}
							ContentValues values = new ContentValues();
							values.put("pkgNameList", sBuilder.toString());
							values.put("telephone", telPhone);
							dbFacade.updateAccountInfo(values);
						}else if(UPD_TYPE == 8){
							// Only when the logged-in user's telephone matches, the telephone and
							// head portrait are saved to XmlDB first, because clearUserInfo runs
							// afterwards and the values are read from userBean before it.
							UserBean userBean = dbFacade.getLoginUser();
							if(userBean != null &&userBean.getTelephone().equals(telPhone)){
								XmlDB.getInstance(context).saveKeyStringValue("logined_tel",
										telPhone);
								XmlDB.getInstance(context).saveKeyStringValue("user_photo",
										userBean.getHeadPortrait());
								dbFacade.clearUserInfo();
							}
						}else if(UPD_TYPE == 9){//更新地址
							Gson gson = new Gson();
							// update_content must be AddrBean JSON; its province, city and county
							// names go to the province, city and district columns.
							AddrBean addrBean = gson.fromJson(update_content, AddrBean.class);
							ContentValues values = new ContentValues();
							values.put("telephone", telPhone);
							values.put("province",addrBean.getProvinceName());
							values.put("city", addrBean.getCityName());
							values.put("district", addrBean.getCountyName());
							dbFacade.updateAccountInfo(values);
						}else{
							// The telephone is put beside the changed column, as in each branch
							// that calls updateAccountInfo.
							ContentValues values = new ContentValues();
							values.put(UpdateType.UPD_COLUMNS[UPD_TYPE],update_content);
							values.put("telephone", telPhone);
							dbFacade.updateAccountInfo(values);
						}
					}
				}
			}
		}
	}

	// 解密失败或值为空时返回原值
	private String doDecrypt(DesUtils desUtils, String value){
		try{
			if(!TextUtils.isEmpty(value)){
				value = desUtils.decrypt(value);
			}
		}catch(Exception e){
			LogUtils.w("AccountSdk", e);
		}
		return value;
	}
}
