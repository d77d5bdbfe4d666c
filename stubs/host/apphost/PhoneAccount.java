/*
 * The phone's part for AppHost when HOST_OPTS has -Dhost.phoneAccount=true: the phone's own account app (the BFC
 * account app, whose provider is the stand-in com.gardebex.bfc.app.accountprovider.BfcAccountProvider) is signed in
 * with the seed account of the account server (stubs/server/seed/account-users.json): its provider holds that account
 * (/user) as the current one and its user (/userInfo), in the columns that the BFC account SDK (AccountTool) reads.
 */
package apphost;

import android.app.Application;
import android.content.ContentValues;
import android.net.Uri;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.gardebex.bfc.app.accountprovider.BfcAccountProvider;

import java.util.Map;

import stubserver.StubServer;

final class PhoneAccount {
	private PhoneAccount() {
	}

	static void signIn(Application app) {
		JSONObject seed = JSON.parseObject(StubServer.seed("account-users.json")).getJSONArray("accounts").getJSONObject(0);
		ContentValues user = new ContentValues();
		user.put("mUserName", seed.getString("userName"));
		user.put("mAccountId", seed.getString("accountId"));
		user.put("mCurrenChildUserID", seed.getString("accountId"));
		user.put("mCurrenChildUserName", seed.getString("userAlias"));
		user.put("mCurrentMode", "online");
		user.put("isSwitchTask", 0);
		app.getContentResolver().insert(Uri.parse("content://" + BfcAccountProvider.AUTHORITY + "/user"), user);
		ContentValues info = new ContentValues();
		for (Map.Entry<String, Object> field : seed.entrySet()) {
			if (!"password".equals(field.getKey())) {
				info.put(field.getKey(), String.valueOf(field.getValue()));
			}
		}
		info.put("mobilePhone", seed.getString("telephone"));
		info.put("isUserInfoTask", 0);
		app.getContentResolver().insert(Uri.parse("content://" + BfcAccountProvider.AUTHORITY + "/userInfo"), info);
	}
}
