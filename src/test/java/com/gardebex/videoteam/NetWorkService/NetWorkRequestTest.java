package com.gardebex.videoteam.NetWorkService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;
import android.provider.Settings;

import com.alibaba.fastjson.JSONObject;
import com.gardebex.encrypt.base.algorithm.DESCoder;
import com.gardebex.videoteam.utils.AccessInternetUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

import stubserver.StubServer;

/** The app's network layer against the stub server: GET and POST, the local cache, failures and the consent gate. */
@RunWith(RobolectricTestRunner.class)
public class NetWorkRequestTest {

	/** A lesson-server reply as the app's beans read it. */
	public static class Reply {
		public int resultCode;
		public String resultMessage;
		public JSONObject resultData;
	}

	private static final String HOST = "http://test.api.example";

	private StubServer server;
	private Application app;
	/** Each test answers under its own path, so the cache and the in-flight map of one test never meet another's. */
	private String path;
	private final List<StubServer.Request> seen = new CopyOnWriteArrayList<StubServer.Request>();
	private volatile int status = 200;

	@Before
	public void setUp() {
		server = StubServer.start();
		app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		AccessInternetUtil.createAccessInternetPath(app);
		path = "/core-test/" + UUID.randomUUID();
		server.route(path, req -> {
			seen.add(req);
			req.status = status;
			JSONObject data = new JSONObject();
			data.put("method", req.method);
			data.put("hits", seen.size());
			JSONObject answer = new JSONObject();
			answer.put("resultCode", 101002);
			answer.put("resultMessage", "success");
			answer.put("resultData", data);
			return answer;
		});
	}

	private static <T> T await(AtomicReference<T> result) {
		long end = System.currentTimeMillis() + 15000;
		while (result.get() == null) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			if (System.currentTimeMillis() > end) {
				fail("no answer");
			}
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		return result.get();
	}

	/** Calls back into result: the reply, or "failed: " + the error. */
	private static <T> NetRequestListener<T> into(AtomicReference<Object> result) {
		return new NetRequestListener<T>() {
			@Override
			public void onSuccess(T reply) {
				result.set(reply);
			}

			@Override
			public void onFailed(String error) {
				result.set("failed: " + error);
			}
		};
	}

	@Test
	public void getSendsTheDeviceHeadersAndBasicParamsAndParsesTheReply() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", "u1");
		AtomicReference<Object> result = new AtomicReference<Object>();
		NetWorkRequest.getInstance(app).getJson(HOST + path, false, params, Reply.class, "core-test", into(result));

		Reply reply = (Reply) await(result);
		assertEquals(101002, reply.resultCode);
		assertEquals("GET", reply.resultData.getString("method"));
		StubServer.Request request = seen.get(0);
		assertEquals("u1", request.param("userId"));
		assertEquals(app.getPackageName(), request.param("packageName"));
		assertNotNull(request.param("machineId"));
		assertNotNull(request.param("versionCode"));
		assertEquals("u1", request.headers.get("userid"));
		assertEquals(app.getPackageName(), request.headers.get("apkpackagename"));
		assertNotNull(request.headers.get("timestamp"));
		assertNull(request.headers.get("accountid"));
	}

	@Test
	public void postSendsTheParamsAsAForm() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("content", "笔记 1+1=2");
		AtomicReference<Object> result = new AtomicReference<Object>();
		NetWorkRequest.getInstance(app).postNormal(HOST + path, false, params, "core-test", into(result));

		String reply = (String) await(result);
		assertTrue(reply, reply.contains("\"method\":\"POST\""));
		assertEquals("POST", seen.get(0).method);
		assertEquals("笔记 1+1=2", seen.get(0).param("content"));
		assertEquals(app.getPackageName(), seen.get(0).param("packageName"));
	}

	@Test
	public void aFreshCachedReplyIsServedWithoutARequestAndAnExpiredOneOnlyWhenTheNetworkFails() {
		AtomicReference<Object> first = new AtomicReference<Object>();
		NetWorkRequest.getInstance(app).getJson(HOST + path, true, new HashMap<String, String>(), Reply.class, "core-test", into(first));
		assertEquals(1, ((Reply) await(first)).resultData.getIntValue("hits"));

		AtomicReference<Object> second = new AtomicReference<Object>();
		NetWorkRequest.getInstance(app).getJson(HOST + path, true, new HashMap<String, String>(), Reply.class, "core-test", into(second));
		assertEquals(1, ((Reply) await(second)).resultData.getIntValue("hits"));
		assertEquals(1, seen.size());

		// kept for 0 s: due at once, so the next call asks the server, which fails; the old reply stands in
		String expiring = HOST + path + "/0";
		server.route(path + "/0", req -> {
			seen.add(req);
			req.status = status;
			return "{\"resultCode\":101002,\"resultData\":{\"hits\":" + seen.size() + "}}";
		});
		AtomicReference<Object> third = new AtomicReference<Object>();
		NetWorkRequest.getInstance(app).getJson(expiring, true, 0, new HashMap<String, String>(), Reply.class, "core-test", into(third));
		assertEquals(2, ((Reply) await(third)).resultData.getIntValue("hits"));
		status = 500;
		AtomicReference<Object> fourth = new AtomicReference<Object>();
		NetWorkRequest.getInstance(app).getJson(expiring, true, 0, new HashMap<String, String>(), Reply.class, "core-test", into(fourth));
		assertEquals(2, ((Reply) await(fourth)).resultData.getIntValue("hits"));
		assertEquals(3, seen.size());
	}

	@Test
	public void aServerErrorOrAnUnparsableReplyIsReportedAsAFailure() {
		status = 500;
		AtomicReference<Object> result = new AtomicReference<Object>();
		NetWorkRequest.getInstance(app).getJson(HOST + path, false, new HashMap<String, String>(), Reply.class, "core-test", into(result));
		assertTrue(String.valueOf(await(result)).startsWith("failed: "));

		server.route(path + "/bad", req -> "<html>not json</html>");
		AtomicReference<Object> bad = new AtomicReference<Object>();
		NetWorkRequest.getInstance(app).getJson(HOST + path + "/bad", false, new HashMap<String, String>(), Reply.class, "core-test", into(bad));
		assertTrue(String.valueOf(await(bad)).startsWith("failed: "));
	}

	@Test
	public void aReplyMarkedEncryptedIsDesDecryptedBeforeParsing() throws Exception {
		// the key EncryptUtils decrypts with
		String body = DESCoder.encrypt("{\"resultCode\":101002,\"resultData\":{\"lesson\":\"函数\"}}", "DES_KEY_PLACEHOLDER");
		server.route(path + "/des", req -> {
			req.responseHeaders.put("Content-Encrypt", "encrypt");
			return body;
		});
		AtomicReference<Object> result = new AtomicReference<Object>();
		NetWorkRequest.getInstance(app).getJson(HOST + path + "/des", false, new HashMap<String, String>(), Reply.class, "core-test", into(result));
		Reply reply = (Reply) await(result);
		assertEquals(101002, reply.resultCode);
		assertEquals("函数", reply.resultData.getString("lesson"));
	}

	@Test
	public void withoutTheNetworkConsentNothingIsSent() {
		Settings.System.putString(app.getContentResolver(), "COM_GARDEBEX_VTRAINING_ACCESS_INTERNET", null);
		assertFalse(AccessInternetUtil.isCanAccessInternet(app));
		AtomicReference<Object> result = new AtomicReference<Object>();
		NetWorkRequest.getInstance(app).getJson(HOST + path, false, new HashMap<String, String>(), Reply.class, "core-test", into(result));
		assertEquals("failed: LOG_TAG_IS_CANNOT_ACCESS_INTERNET", result.get());
		assertTrue(seen.isEmpty());
	}
}
