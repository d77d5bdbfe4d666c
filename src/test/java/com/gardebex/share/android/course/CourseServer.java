package com.gardebex.share.android.course;

import com.alibaba.fastjson.JSONObject;
import com.gardebex.share.android.home.HomeServer;

import java.util.List;
import java.util.Map;

import stubserver.StubServer;

/** The stub server as the course part's tests use it: the device of the home tests, and the course data fresh. */
public final class CourseServer {

	private CourseServer() {
	}

	public static StubServer start() {
		StubServer server = HomeServer.start();
		server.store.keySet().removeIf(key -> key.startsWith("course."));
		new stubserver.CourseStubs().register(server);
		return server;
	}

	/** The study plans the server keeps for the user. */
	@SuppressWarnings("unchecked")
	public static List<JSONObject> plans(StubServer server, String userId) {
		return ((Map<String, List<JSONObject>>) server.store.get("course.plans")).get(userId);
	}

	/** What the course stub keeps under "course." + key. */
	@SuppressWarnings("unchecked")
	public static <T> T stored(StubServer server, String key) {
		return (T) server.store.get("course." + key);
	}
}
