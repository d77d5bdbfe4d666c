/*
 * The endpoints the core part itself calls: the desk widget's recommended course
 * (/onlinelessonS/appCoursePackage/getNewOrHotCoursePackage). The widget's rank comes from the course part's
 * ranking/getPersonalInfo, and the course as the app reads it (with its learners) from the course part's
 * clientPackage. The course catalogue and the users' study plans are the course part's (store keys
 * course.packages and course.plans, else the seed file course-packages.json), so a course the user has joined is
 * never recommended.
 */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CoreStubs implements StubServer.Part {

	static final int OK = 101002;

	StubServer server;

	@Override
	public void register(StubServer server) {
		this.server = server;
		server.routeIfAbsent("/onlinelessonS/appCoursePackage/getNewOrHotCoursePackage", this::newOrHotCourse);
	}

	/**
	 * The newest course (by courseAddedTime) of the grade asked for, with the publisher the user set for its
	 * subject (publisherJson), that the user has not joined; resultData is empty when none is left.
	 */
	Object newOrHotCourse(StubServer.Request r) {
		String grade = r.param("grade", "");
		String userId = r.param("userId", "");
		Map<String, String> publishers = new LinkedHashMap<String, String>();
		JSONArray settings = JSON.parseArray(r.param("publisherJson", "[]"));
		for (Object setting : settings) {
			JSONObject s = (JSONObject) setting;
			publishers.put(s.getString("subject"), s.getString("publisher"));
		}
		JSONObject newest = null;
		for (JSONObject course : courses().values()) {
			String publisher = publishers.get(course.getString("coursePackageSubject"));
			if (!hasGrade(course, grade) || (publisher != null && !publisher.equals(course.getString("publisher")))
					|| joined(userId, course.getString("id"))) {
				continue;
			}
			if (newest == null || course.getLongValue("courseAddedTime") > newest.getLongValue("courseAddedTime")) {
				newest = course;
			}
		}
		JSONObject data = null;
		if (newest != null) {
			data = new JSONObject();
			data.put("recommendTypeName", "最新课程");
			data.put("clientCoursePackage", CourseStubs.current.clientPackage(newest, userId));
		}
		JSONObject answer = new JSONObject();
		answer.put("resultCode", OK);
		answer.put("resultMessage", "success");
		answer.put("resultData", data);
		return answer;
	}

	static boolean hasGrade(JSONObject course, String grade) {
		JSONArray grades = course.getJSONArray("grade");
		if (grades != null) {
			for (Object g : grades) {
				if (grade.equals(((JSONObject) g).getString("name"))) {
					return true;
				}
			}
		}
		return false;
	}

	@SuppressWarnings("unchecked")
	boolean joined(String userId, String coursePackageId) {
		Map<String, List<JSONObject>> plans = (Map<String, List<JSONObject>>) server.store.get("course.plans");
		List<JSONObject> userPlans = plans == null ? null : plans.get(userId);
		if (userPlans != null) {
			synchronized (userPlans) {
				for (JSONObject plan : userPlans) {
					if (coursePackageId.equals(plan.getString("coursePackageId"))) {
						return true;
					}
				}
			}
		}
		return false;
	}

	@SuppressWarnings("unchecked")
	Map<String, JSONObject> courses() {
		return server.stored("course.packages", () -> {
			Map<String, JSONObject> map = new LinkedHashMap<String, JSONObject>();
			for (Object course : JSON.parseObject(StubServer.seed("course-packages.json")).getJSONArray("courses")) {
				map.put(((JSONObject) course).getString("id"), (JSONObject) course);
			}
			return Collections.synchronizedMap(map);
		});
	}
}
