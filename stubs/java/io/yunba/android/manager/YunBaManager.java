/*
 * Stand-in for the YunBa push SDK (io.yunba.android.manager; a vendor jar, not served by any registry). It keeps
 * the alias and topics it is given and, once started, asks the push stand-in server (through the JVM proxy) every
 * two seconds for the messages held for them, delivering each as the broadcast the SDK's receivers listen for:
 * io.yunba.android.MESSAGE_RECEIVED_ACTION with MQTT_TOPIC and MQTT_MSG. Written from the calls in
 * com.gardebex.personalinfo.sdk and com.gardebex.share.android.message.
 */
package io.yunba.android.manager;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class YunBaManager {
	public static final String MESSAGE_RECEIVED_ACTION = "io.yunba.android.MESSAGE_RECEIVED_ACTION";
	public static final String MQTT_TOPIC = "topic";
	public static final String MQTT_MSG = "message";
	private static final String MESSAGES_URL = "http://yunba.example/yunba/messages";

	private static volatile Context appContext;
	private static volatile String alias = "";
	private static final Set<String> topics = new CopyOnWriteArraySet<String>();
	private static Thread poller;

	public static synchronized void start(Context context) {
		appContext = context.getApplicationContext();
		if (poller == null) {
			poller = new Thread(new Runnable() {
				@Override
				public void run() {
					while (true) {
						try {
							Thread.sleep(2000);
							poll();
						} catch (InterruptedException e) {
							return;
						} catch (Exception e) {
							// no connection: try again later
						}
					}
				}
			}, "yunba-standin");
			poller.setDaemon(true);
			poller.start();
		}
	}

	public static void setAlias(Context context, String newAlias, IMqttActionListener listener) {
		alias = newAlias == null ? "" : newAlias;
		if (listener != null) {
			listener.onSuccess(null);
		}
	}

	public static void subscribe(Context context, String[] newTopics, IMqttActionListener listener) {
		for (String topic : newTopics) {
			if (topic != null) {
				topics.add(topic);
			}
		}
		if (listener != null) {
			listener.onSuccess(null);
		}
	}

	private static void poll() throws Exception {
		final Context context = appContext;
		// only through the stub server (the JVM proxy): no push service is reached otherwise
		if (context == null || System.getProperty("http.proxyHost") == null) {
			return;
		}
		StringBuilder topicList = new StringBuilder();
		for (String topic : topics) {
			topicList.append(topicList.length() == 0 ? "" : ",").append(topic);
		}
		URL url = new URL(MESSAGES_URL + "?alias=" + URLEncoder.encode(alias, "UTF-8") + "&topics="
				+ URLEncoder.encode(topicList.toString(), "UTF-8"));
		HttpURLConnection connection = (HttpURLConnection) url.openConnection();
		connection.setConnectTimeout(5000);
		connection.setReadTimeout(5000);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try (InputStream in = connection.getInputStream()) {
			byte[] buffer = new byte[4096];
			int count;
			while ((count = in.read(buffer)) > 0) {
				out.write(buffer, 0, count);
			}
		}
		JSONArray messages = JSON.parseArray(out.toString("UTF-8"));
		if (messages == null) {
			return;
		}
		for (int i = 0; i < messages.size(); i++) {
			JSONObject message = messages.getJSONObject(i);
			final Intent intent = new Intent(MESSAGE_RECEIVED_ACTION);
			intent.setPackage(context.getPackageName());
			intent.putExtra(MQTT_TOPIC, message.getString("topic"));
			intent.putExtra(MQTT_MSG, message.getString("msg"));
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					context.sendBroadcast(intent);
				}
			});
		}
	}
}
