/*
 * The phone's part for AppHost when HOST_OPTS has -Dhost.otherApp=true: another of the maker's apps installed
 * (com.gardebex.otherapp) and signed in on this phone with the seed account of the account server
 * (stubs/server/seed/account-users.json). Its sign-in goes to the account server as its account SDK sends it (this
 * phone's machine id, its package), so the server lists that package for this machine; the account the server
 * answers goes into its provider (stand-in com.gardebex.otherapp.OtherAppAccountProvider), as its SDK keeps it.
 */
package apphost;

import android.app.Application;
import android.net.Uri;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.gardebex.otherapp.OtherAppAccountProvider;
import com.gardebex.personalinfo.sdk.netpojos.AccountInfoResponseBean;
import com.gardebex.personalinfo.sdk.utils.CommonUtils;

import org.robolectric.Robolectric;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import stubserver.AccountStubs;
import stubserver.StubServer;

final class OtherApp {
	private OtherApp() {
	}

	static void install(Application app) throws Exception {
		Device.install(app, OtherAppAccountProvider.PACKAGE, null, null);
		Robolectric.setupContentProvider(OtherAppAccountProvider.class, OtherAppAccountProvider.AUTHORITY);
		JSONObject seed = JSON.parseObject(StubServer.seed("account-users.json")).getJSONArray("accounts").getJSONObject(0);
		JSONObject login = new JSONObject();
		login.put("userName", seed.getString("userName"));
		login.put("password", seed.getString("password"));
		login.put("machineId", CommonUtils.getDeviceId(app));
		login.put("apkPackageName", OtherAppAccountProvider.PACKAGE);
		HttpURLConnection connection = (HttpURLConnection) new URL("http://account.example/api/common/login").openConnection();
		connection.setDoOutput(true);
		try (OutputStream out = connection.getOutputStream()) {
			out.write(("data=" + URLEncoder.encode(AccountStubs.des(AccountStubs.WIRE_KEY, true, login.toJSONString()), "UTF-8"))
					.getBytes(StandardCharsets.UTF_8));
		}
		String reply = new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		JSONObject account = JSON.parseObject(AccountStubs.des(AccountStubs.WIRE_KEY, false, reply))
				.getJSONObject("data").getJSONObject("data");
		app.getContentResolver().insert(Uri.parse("content://" + OtherAppAccountProvider.AUTHORITY),
				CommonUtils.convert2Values(account.toJavaObject(AccountInfoResponseBean.class)));
	}
}
