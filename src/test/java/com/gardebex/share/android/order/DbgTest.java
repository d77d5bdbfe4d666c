package com.gardebex.share.android.order;

import com.gardebex.videoteam.NetWorkService.NetRequestListener;
import com.gardebex.videoteam.NetWorkService.NetWorkRequest;
import com.gardebex.share.android.bean.net.MyOrderJson;
import com.gardebex.share.android.home.HomeServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class DbgTest {
	@Test
	public void dbg() {
		HomeServer.start();
		final String[] out = new String[1];
		HashMap<String, String> p = new HashMap<String, String>();
		p.put("userId", "x");
		NetWorkRequest.getInstance(RuntimeEnvironment.getApplication()).getJson("https://api.example/onlinelessonS/order/getMyOrders", false, p, MyOrderJson.class, "t", new NetRequestListener<MyOrderJson>() {
			public void onSuccess(MyOrderJson r) { out[0] = "ok " + r.resultCode; }
			public void onFailed(String m) { out[0] = "failed " + m; }
		});
		HomeServer.waitFor(() -> out[0] != null);
		System.out.println("DBG " + out[0]);
	}
}
