/*
 * The course and teacher service of the app (paths under /onlinelessonS/): the course catalogue (screening tree,
 * course packages, chapters and videos, audition videos) and the teachers from the seed files course-*.json, and what
 * the app posts kept in the server's store: joined courses (signed orders and study plans), play records and study
 * time, comments, sign-ins, praise between users and teacher praise. Free courses are complete orders when joined;
 * a paid order stays unpaid (status 0) until the pay service says otherwise.
 */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

public class CourseStubs implements StubServer.Part {

	static final int OK = 101002;
	static final int FAILED = 101001;
	static final String SIGN_KEY = "SIGN_KEY_PLACEHOLDER";
	static final String BASE = "/onlinelessonS/";
	/** How long (ms) an unpaid order may still be paid: two days, as My orders counts it. */
	static final long PAY_WINDOW = 48 * 60 * 60 * 1000L;
	static final String PICTURE = "iVBORw0KGgoAAAANSUhEUgAAABAAAAAMCAIAAADkharWAAAAFUlEQVR42mOYc+IFSYhhVMOoBuwIAFzyuRA7/7VdAAAAAElFTkSuQmCC";

	static volatile CourseStubs current;
	StubServer server;
	Map<String, JSONObject> courses;
	JSONObject catalogues, auditions;
	List<JSONObject> teachers;
	JSONArray screeningTree, teacherTree;
	/** userId -> the user's study plans (UserPlanPojo), newest first. */
	Map<String, List<JSONObject>> plans;
	/** order number -> order. */
	Map<String, JSONObject> orders;
	/** userId -> ranking entry (RankingPojo with the user's info). */
	Map<String, JSONObject> users;
	List<JSONObject> comments;
	List<String> blockedWords;
	/** teacher number -> userIds who praised the teacher. */
	Map<String, Set<String>> teacherPraise;
	AtomicLong ids;

	@Override
	public void register(StubServer server) {
		this.server = server;
		current = this;
		load();
		route("appCoursePackage/getScreeningTree", r -> ok(screeningTree));
		route("appCoursePackage/getCoursePackageList", this::coursePackageList);
		route("appCoursePackage/getCoursePackageById", r -> {
			JSONObject course = courses.get(r.param("coursePackageId"));
			return course == null ? fail("no such course") : ok(clientPackage(course, r.param("userId")));
		});
		route("appCoursePackage/getSingleCourseCatalog", r -> {
			Object tree = catalogues.get(r.param("coursePackageId"));
			return tree == null ? fail("no such course") : ok(tree);
		});
		route("appCoursePackage/getAuditionCatalogue", r -> ok(auditions.get(r.param("coursePackageId"))));
		route("appStudyPlan/getSingleCourseStudyPlan", r -> ok(plan(r.param("userId"), r.param("coursePackageId"))));
		route("order/saveOrder", this::saveOrder);
		route("order/getOrderPayParam", this::orderPayParam);
		// the homework screens post here too (kept as they come); the stores are the latest registration's
		server.route(BASE + "userVideo/saveUserWatchVideoData", r -> current.saveWatchData(r));
		route("appStudyPlan/getMyCourse", r -> {
			List<JSONObject> list = new ArrayList<JSONObject>();
			for (JSONObject plan : page(userPlans(r.param("userId"), false), r, "userPlanId")) {
				JSONObject now = plan.clone();
				now.put("applyNumber", learnerIds(plan.getString("coursePackageId")).size());
				list.add(now);
			}
			return ok(list);
		});
		route("appStudyPlan/getUserPlanInfo", r -> {
			List<JSONObject> packages = new ArrayList<JSONObject>();
			for (JSONObject plan : page(userPlans(r.param("userId"), true), r, "userPlanId")) {
				JSONObject pkg = clientPackage(courses.get(plan.getString("coursePackageId")), r.param("userId"));
				pkg.put("status", plan.getIntValue("status"));
				packages.add(pkg);
			}
			return ok(packages);
		});
		route("appStudyPlan/deleteUserPlan", this::deletePlans);
		route("appStudyPlan/updateStatus", r -> {
			for (List<JSONObject> list : plans.values()) {
				for (JSONObject plan : list) {
					if (plan.getString("userPlanId").equals(r.param("userPlanId"))) {
						plan.put("status", r.intParam("status", 0));
						return ok("");
					}
				}
			}
			return fail("no such plan");
		});
		route("appStudyPlan/queryUserInfo", this::learners);
		route("coursePackageDiscuss/queryCoursePackageDiss", this::queryComments);
		route("coursePackageDiscuss/insertCoursePackageDiss", this::insertComment);
		route("coursePackageDiscuss/updateCoursePackageDiscuss", this::updateComment);
		route("ranking/getPersonalInfo", r -> ok(ranking(r.param("userId"))));
		route("ranking/sign", r -> {
			JSONObject me = user(r.param("userId"));
			if (me.getIntValue("isSign") == 1) {
				return fail("signed already");
			}
			me.put("isSign", 1);
			me.put("signNum", me.getIntValue("signNum") + 1);
			return ok(String.valueOf(me.getIntValue("signNum")));
		});
		route("ranking/getAllRanking", r -> {
			JSONObject all = new JSONObject();
			all.put("personalRank", ranking(r.param("userId")));
			all.put("allRank", rankList());
			return ok(all);
		});
		route("ranking/support", r -> {
			JSONObject praised = users.get(r.param("supportPeople"));
			if (praised == null) {
				return fail("no such user");
			}
			Set<String> by = supporters(praised);
			if (by.add(r.param("userId"))) {
				praised.put("supportPeople", String.join(";", by));
				praised.put("supportNum", by.size());
			}
			return ok(String.valueOf(by.size()));
		});
		route("ranking/getSupportPeople", r -> {
			List<JSONObject> list = new ArrayList<JSONObject>();
			for (String id : supporters(user(r.param("userId")))) {
				list.add(ranking(id));
			}
			Collections.reverse(list);
			return ok(page(list, r, "userId"));
		});
		server.routeIfAbsent(BASE + "ranking/reportCover", r -> {
			server.stored("course.coverReports", () -> Collections.synchronizedList(new ArrayList<Object>()))
					.add(new JSONObject(new LinkedHashMap<String, Object>(r.params)));
			return ok("");
		});
		server.routeIfAbsent("/operation/page/*", r -> "<html><head><meta charset=\"utf-8\"></head><body><h3>"
				+ r.path.substring(r.path.lastIndexOf('/') + 1) + "</h3></body></html>");
		// the covers, photos and avatars the seed names: one small plain picture
		byte[] picture = java.util.Base64.getDecoder().decode(PICTURE);
		server.route("/course-images/*", r -> picture);
		// the teachers' intro videos (videoUrl .../teacher/<number>.mp4), served as the lesson files are
		server.route("/teacher/*", r -> r.path.endsWith(".mp4")
				&& teacher(r.path.substring(r.path.lastIndexOf('/') + 1, r.path.length() - 4)) != null ? MediaStubs.mp4() : null);
		route("teacher/getGradeSubject", r -> ok(teacherTree));
		route("teacher/getTeacherList", this::teacherList);
		route("teacher/getTeacherInfo", this::teacherInfo);
		route("teacherPraise/summitTeacherPraise", r -> {
			if (teacher(r.param("number")) == null) {
				return fail("no such teacher");
			}
			praisers(r.param("number")).add(r.param("userId"));
			JSONObject answer = new JSONObject();
			answer.put("resultCode", String.valueOf(OK));
			answer.put("resultMessage", "success");
			return answer;
		});
		route("teacherPraise/getTeacherPraise", r -> {
			JSONObject teacher = teacher(r.param("number"));
			if (teacher == null) {
				return fail("no such teacher");
			}
			JSONObject vo = new JSONObject();
			vo.put("praise", praiseCount(teacher));
			vo.put("praiseFlag", praisers(r.param("number")).contains(r.param("userId")) ? 1 : 0);
			return ok(vo);
		});
	}

	void route(String path, StubServer.Handler handler) {
		server.route(BASE + path, handler);
	}

	@SuppressWarnings("unchecked")
	void load() {
		courses = server.stored("course.packages", () -> {
			Map<String, JSONObject> map = new LinkedHashMap<String, JSONObject>();
			for (Object course : seed("course-packages.json").getJSONArray("courses")) {
				map.put(((JSONObject) course).getString("id"), (JSONObject) course);
			}
			return Collections.synchronizedMap(map);
		});
		JSONObject catalogue = seed("course-catalogues.json");
		catalogues = catalogue.getJSONObject("catalogues");
		auditions = catalogue.getJSONObject("auditions");
		screeningTree = seed("course-screening.json").getJSONArray("screeningTree");
		JSONObject teacherSeed = seed("course-teachers.json");
		teacherTree = teacherSeed.getJSONArray("gradeSubjectTree");
		teachers = (List<JSONObject>) (List<?>) teacherSeed.getJSONArray("teachers");
		JSONObject people = seed("course-people.json");
		plans = server.stored("course.plans", () -> {
			// the seed users' joined courses, as their home pages list them (seed home-users.json)
			Map<String, List<JSONObject>> map = new LinkedHashMap<String, List<JSONObject>>();
			for (Object user : seed("home-users.json").getJSONArray("users")) {
				List<JSONObject> list = new ArrayList<JSONObject>((List<JSONObject>) (List<?>) ((JSONObject) user).getJSONArray("plans"));
				Collections.reverse(list);
				map.put(((JSONObject) user).getString("userId"), Collections.synchronizedList(list));
			}
			return Collections.synchronizedMap(map);
		});
		orders = server.stored("course.orders", () -> Collections.synchronizedMap(new LinkedHashMap<String, JSONObject>()));
		users = server.stored("course.users", () -> {
			Map<String, JSONObject> map = new LinkedHashMap<String, JSONObject>();
			for (Object user : people.getJSONArray("users")) {
				map.put(((JSONObject) user).getString("userId"), (JSONObject) user);
			}
			return Collections.synchronizedMap(map);
		});
		comments = server.stored("course.comments", () -> Collections.synchronizedList(
				new ArrayList<JSONObject>((List<JSONObject>) (List<?>) people.getJSONArray("comments"))));
		blockedWords = people.getJSONArray("blockedWords").toJavaList(String.class);
		teacherPraise = server.stored("course.teacherPraise", () -> Collections.synchronizedMap(new LinkedHashMap<String, Set<String>>()));
		ids = server.stored("course.ids", () -> new AtomicLong(1000));
	}

	static JSONObject seed(String name) {
		return JSON.parseObject(StubServer.seed(name));
	}

	static JSONObject ok(Object data) {
		JSONObject answer = new JSONObject();
		answer.put("resultCode", OK);
		answer.put("resultMessage", "success");
		answer.put("resultData", data);
		return answer;
	}

	static JSONObject fail(String message) {
		JSONObject answer = new JSONObject();
		answer.put("resultCode", FAILED);
		answer.put("resultMessage", message);
		return answer;
	}

	/** A page of a list newest-first: count items after the one whose key is locationId (or id). */
	static List<JSONObject> page(List<JSONObject> list, StubServer.Request r, String key) {
		String location = r.param("locationId", r.param("id"));
		int from = 0;
		if (location != null && "down".equals(r.param("direction", "down"))) {
			for (int i = 0; i < list.size(); i++) {
				if (location.equals(list.get(i).getString(key))) {
					from = i + 1;
				}
			}
		}
		int count = r.intParam("count", 10);
		return new ArrayList<JSONObject>(list.subList(Math.min(from, list.size()), Math.min(from + count, list.size())));
	}

	// ---- courses

	Object coursePackageList(StubServer.Request r) {
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (JSONObject course : courses.values()) {
			if (matches(course, "gradeId", r.param("gradeId")) && matches(course, "subjectId", r.param("subjectId"))
					&& matches(course, "coursePackageTypeId", r.param("coursePackageTypeId"))) {
				found.add(clientPackage(course, r.param("userId")));
			}
		}
		int size = r.intParam("pageSize", 10);
		int from = r.intParam("pageIndex", 0) * size;
		return ok(found.subList(Math.min(from, found.size()), Math.min(from + size, found.size())));
	}

	static boolean matches(JSONObject course, String key, String wanted) {
		return wanted == null || wanted.isEmpty() || wanted.equals(course.getString(key));
	}

	/** A course package as the app reads it (ClientCoursePackage), with what the user has joined. */
	JSONObject clientPackage(JSONObject course, String userId) {
		JSONObject pkg = course.clone();
		pkg.remove("teachers");
		JSONArray teacherList = new JSONArray();
		for (Object number : course.getJSONArray("teachers")) {
			teacherList.add(clientTeacher(teacher((String) number)));
		}
		pkg.put("teacherList", teacherList);
		pkg.put("appluNumber", learnerIds(course.getString("id")).size());
		pkg.put("watchedCount", watcherIds(course.getString("id")).size());
		JSONObject plan = plan(userId, course.getString("id"));
		pkg.put("isJoinPlan", plan != null);
		if (plan != null) {
			pkg.put("userPlanId", plan.getLongValue("userPlanId"));
			pkg.put("isUserPlan", 1);
			pkg.put("orderNumbers", plan.getString("orderNumbers"));
			pkg.put("orderPayStatus", plan.getIntValue("orderPayStatus"));
			pkg.put("status", plan.getIntValue("status"));
		}
		return pkg;
	}

	List<JSONObject> userPlans(String userId, boolean learnOver) {
		List<JSONObject> result = new ArrayList<JSONObject>();
		List<JSONObject> list = plans.get(userId);
		if (list != null) {
			synchronized (list) {
				for (JSONObject plan : list) {
					int status = plan.getIntValue("status");
					if (learnOver == (status == 1 || status == 3)) {
						result.add(plan);
					}
				}
			}
		}
		return result;
	}

	JSONObject plan(String userId, String coursePackageId) {
		List<JSONObject> list = plans.get(userId);
		if (list != null && coursePackageId != null) {
			synchronized (list) {
				for (JSONObject plan : list) {
					if (coursePackageId.equals(plan.getString("coursePackageId"))) {
						return plan;
					}
				}
			}
		}
		return null;
	}

	Object saveOrder(StubServer.Request r) throws Exception {
		JSONObject plan = JSON.parseObject(r.param("coursePackagePlan"));
		String userId = r.param("userId", plan == null ? null : plan.getString("userId"));
		JSONObject course = plan == null ? null : courses.get(plan.getString("coursePackageId"));
		if (course == null || userId == null) {
			return fail("no such course");
		}
		if (!sign(r, plan, userId).equals(r.param("sign"))) {
			return fail("sign mismatch");
		}
		JSONObject old = plan(userId, course.getString("id"));
		if (old != null) {
			return ok(planVo(old, "101012"));
		}
		long now = System.currentTimeMillis();
		plan.put("userId", userId);
		plan.put("userPlanId", ids.incrementAndGet());
		plan.put("isUserPlan", 1);
		plan.put("status", 0);
		plan.put("createTime", String.valueOf(now));
		plan.put("updateTime", String.valueOf(now));
		// The price is the catalogue's, not the one the app sends.
		double price = course.getDoubleValue("coursePackageTruePrice");
		plan.put("coursePackageTruePrice", price);
		plan.put("orderNumbers", "C" + now + plan.getLongValue("userPlanId"));
		plan.put("orderPayStatus", price == 0d ? 2 : 0);
		JSONObject order = new JSONObject();
		order.put("orderNumbers", plan.getString("orderNumbers"));
		order.put("userId", userId);
		order.put("coursePackageId", course.getString("id"));
		order.put("title", course.getString("coursePackageName"));
		order.put("totalFee", String.format("%.2f", price));
		order.put("createTime", now);
		order.put("orderPayStatus", plan.getIntValue("orderPayStatus"));
		orders.put(plan.getString("orderNumbers"), order);
		plans.computeIfAbsent(userId, k -> Collections.synchronizedList(new ArrayList<JSONObject>())).add(0, plan);
		return ok(planVo(plan, String.valueOf(OK)));
	}

	/** The order's answer (CoursePlanVo); its own resultCode 101012 says the order exists already. */
	JSONObject planVo(JSONObject plan, String resultCode) {
		JSONObject vo = new JSONObject();
		vo.put("resultCode", resultCode);
		JSONObject pay = orders.containsKey(plan.getString("orderNumbers")) ? payParam(orders.get(plan.getString("orderNumbers"))) : null;
		if (pay != null) {
			vo.put("leftPayTime", pay.getLongValue("leftPayTime"));
			vo.put("prePayParam", pay.getJSONObject("prePayParam"));
		}
		vo.put("userPlanId", plan.getLongValue("userPlanId"));
		vo.put("createTime", plan.getString("createTime"));
		vo.put("updateTime", plan.getString("updateTime"));
		vo.put("orderPayStatus", plan.getIntValue("orderPayStatus"));
		vo.put("orderNumbers", plan.getString("orderNumbers"));
		return vo;
	}

	/** The order sign as the app makes it (ClientSignUtil): MD5 of the sorted non-empty "k=v" list, ":" and the key. */
	String sign(StubServer.Request r, JSONObject plan, String userId) throws Exception {
		Map<String, String> params = new LinkedHashMap<String, String>();
		params.put("userId", userId);
		params.put("machineId", r.param("machineId", plan.getString("machineId")));
		params.put("coursePackageId", plan.getString("coursePackageId"));
		params.put("putAwayTime", plan.getString("putAwayTime"));
		params.put("coursePackageMarkPrice", Double.toString(plan.getDoubleValue("coursePackageMarkPrice")));
		params.put("coursePackageTruePrice", Double.toString(plan.getDoubleValue("coursePackageTruePrice")));
		params.put("validPeriod", plan.getString("validPeriod"));
		params.put("expireStartDate", plan.getString("expireStartDate"));
		params.put("expireEndDate", plan.getString("expireEndDate"));
		params.put("timeStamp", r.param("timeStamp"));
		List<String> keys = new ArrayList<String>(params.keySet());
		Collections.sort(keys);
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < keys.size(); i++) {
			String value = params.get(keys.get(i));
			if (value != null && !value.isEmpty()) {
				sb.append(keys.get(i)).append('=').append(value);
				if (i < keys.size() - 1) {
					sb.append(',');
				}
			}
		}
		byte[] md5 = MessageDigest.getInstance("MD5").digest((sb + ":" + SIGN_KEY).getBytes(StandardCharsets.UTF_8));
		return String.format("%032x", new BigInteger(1, md5));
	}

	Object orderPayParam(StubServer.Request r) {
		JSONObject order = orders.get(r.param("orderNo"));
		return order == null ? fail("no such order") : ok(payParam(order));
	}

	static JSONObject payParam(JSONObject order) {
		JSONObject pay = new JSONObject();
		pay.put("leftPayTime", Math.max(0, order.getLongValue("createTime") + PAY_WINDOW - System.currentTimeMillis()));
		JSONObject prePay = new JSONObject();
		prePay.put("appId", "stub-app");
		prePay.put("billNo", order.getString("orderNumbers"));
		prePay.put("title", order.getString("title"));
		prePay.put("totalFee", order.getString("totalFee"));
		prePay.put("userId", order.getString("userId"));
		prePay.put("appSign", Integer.toHexString(order.toJSONString().hashCode()));
		pay.put("prePayParam", prePay);
		return pay;
	}

	Object deletePlans(StubServer.Request r) {
		JSONArray params = JSON.parseArray(r.param("planParam"));
		int removed = 0;
		for (List<JSONObject> list : plans.values()) {
			for (Object param : params) {
				String id = ((JSONObject) param).getString("userPlanId");
				removed += list.removeIf(plan -> plan.getString("userPlanId").equals(id)) ? 1 : 0;
			}
		}
		return removed == 0 ? fail("no such plan") : ok(String.valueOf(removed));
	}

	/** Keeps the play records and adds the play time to the user's study time; a plan whose videos are all finished is learnt over. */
	Object saveWatchData(StubServer.Request r) {
		if (r.param("userPlayRecord") == null) {
			// The homework screens post their records under another name (playRecord); kept as they come.
			server.stored("course.otherPlayRecords", () -> Collections.synchronizedList(new ArrayList<Object>()))
					.add(new JSONObject(new LinkedHashMap<String, Object>(r.params)));
			return ok("");
		}
		JSONArray records = JSON.parseArray(r.param("userPlayRecord"));
		server.stored("course.playRecords", () -> Collections.synchronizedList(new ArrayList<Object>())).addAll(records);
		for (Object item : records) {
			JSONObject record = (JSONObject) item;
			// when it came: the study report sums each day's play time
			record.put("uploadTime", System.currentTimeMillis());
			String userId = record.getString("userId");
			JSONObject me = user(userId);
			JSONObject plan = plan(userId, record.getString("coursePackageId"));
			JSONArray videos = record.getJSONArray("userVideoVo");
			for (Object v : videos == null ? new JSONArray() : videos) {
				JSONObject video = (JSONObject) v;
				long played = Long.parseLong(video.getString("playTime") == null ? "0" : video.getString("playTime"));
				me.put("weekStudyTime", String.valueOf(Long.parseLong(me.getString("weekStudyTime")) + played));
				me.put("totalStudyTime", String.valueOf(Long.parseLong(me.getString("totalStudyTime")) + played));
				if (plan != null && video.getIntValue("isFinish") == 2) {
					finished(plan).add(video.getIntValue("videoId"));
				}
			}
			if (plan != null) {
				if (record.getIntValue("realStudyVideoId") != 0) {
					plan.put("realStudyVideoId", record.getIntValue("realStudyVideoId"));
				}
				if (record.getJSONObject("userPlayLocationPojo") != null) {
					plan.put("userPlayLocationPojo", record.getJSONObject("userPlayLocationPojo"));
				}
				if (plan.getIntValue("status") == 0 && finished(plan).containsAll(onlineVideos(plan.getString("coursePackageId")))) {
					plan.put("status", 1);
				}
			}
		}
		return ok("");
	}

	@SuppressWarnings("unchecked")
	static Set<Integer> finished(JSONObject plan) {
		Object set = plan.get("finishedVideos");
		if (!(set instanceof Set)) {
			set = new LinkedHashSet<Integer>();
			plan.put("finishedVideos", set);
		}
		return (Set<Integer>) set;
	}

	Set<Integer> onlineVideos(String coursePackageId) {
		Set<Integer> videos = new LinkedHashSet<Integer>();
		collectVideos(catalogues.getJSONArray(coursePackageId), videos);
		return videos;
	}

	static void collectVideos(JSONArray nodes, Set<Integer> videos) {
		for (Object n : nodes == null ? new JSONArray() : nodes) {
			JSONObject node = (JSONObject) n;
			JSONObject video = node.getJSONObject("clientCatalogueVideo");
			if (node.getIntValue("type") == 6 && video != null && video.getIntValue("time") > 0) {
				videos.add(video.getIntValue("id"));
			}
			collectVideos(node.getJSONArray("clientAndroidCatalogue"), videos);
		}
	}

	// ---- people, comments, ranking

	Set<String> learnerIds(String coursePackageId) {
		Set<String> ids = new LinkedHashSet<String>();
		for (JSONObject user : users.values()) {
			JSONArray joined = user.getJSONArray("courses");
			if (joined != null && joined.contains(coursePackageId)) {
				ids.add(user.getString("userId"));
			}
		}
		for (Map.Entry<String, List<JSONObject>> entry : plans.entrySet()) {
			if (plan(entry.getKey(), coursePackageId) != null) {
				ids.add(entry.getKey());
			}
		}
		return ids;
	}

	/** The users who played the package's videos: its play records and the watchers the play screen reports. */
	Set<String> watcherIds(String coursePackageId) {
		Set<String> ids = new LinkedHashSet<String>();
		for (Object item : server.stored("course.playRecords", () -> Collections.synchronizedList(new ArrayList<Object>())).toArray()) {
			if (coursePackageId.equals(((JSONObject) item).getString("coursePackageId"))) {
				ids.add(((JSONObject) item).getString("userId"));
			}
		}
		Set<String> watchers = server.<Map<String, Set<String>>>stored("media.watchers",
				() -> Collections.synchronizedMap(new LinkedHashMap<String, Set<String>>())).get(coursePackageId);
		if (watchers != null) {
			Collections.addAll(ids, watchers.toArray(new String[0]));
		}
		return ids;
	}

	Object learners(StubServer.Request r) {
		List<JSONObject> list = new ArrayList<JSONObject>();
		int n = 0;
		for (String userId : learnerIds(r.param("coursePackageId"))) {
			JSONObject info = userInfo(userId);
			info.put("id", String.valueOf(++n));
			info.put("signNum", user(userId).getIntValue("signNum"));
			info.put("totalStudyTime", user(userId).getString("totalStudyTime"));
			list.add(info);
		}
		return ok(page(list, r, "id"));
	}

	JSONObject user(String userId) {
		return users.computeIfAbsent(userId == null ? "" : userId, id -> {
			JSONObject user = new JSONObject();
			user.put("userId", id);
			user.put("userAlias", "学员" + id.substring(Math.max(0, id.length() - 4)));
			user.put("weekStudyTime", "0");
			user.put("totalStudyTime", "0");
			user.put("signNum", 0);
			return user;
		});
	}

	@SuppressWarnings("unchecked")
	JSONObject userInfo(String userId) {
		JSONObject user = user(userId);
		JSONObject info = new JSONObject();
		for (String key : new String[] {"userId", "userAlias", "grade", "school", "headPortrait", "headType"}) {
			info.put(key, user.get(key));
		}
		// a grade this service keeps none of is the one the user's account has (set at 编辑资料)
		Map<String, JSONObject> accounts = (Map<String, JSONObject>) server.store.get("account.users");
		JSONObject account = info.get("grade") == null && accounts != null ? AccountStubs.byId(accounts, userId) : null;
		if (account != null) {
			info.put("grade", account.getString("grade"));
		}
		return info;
	}

	Set<String> supporters(JSONObject user) {
		Set<String> by = new LinkedHashSet<String>();
		String people = user.getString("supportPeople");
		if (people != null && !people.isEmpty()) {
			Collections.addAll(by, people.split(";"));
		}
		return by;
	}

	List<JSONObject> rankList() {
		List<JSONObject> all = new ArrayList<JSONObject>();
		for (String userId : new ArrayList<String>(users.keySet())) {
			all.add(ranking(userId));
		}
		all.sort(Comparator.comparingLong((JSONObject o) -> Long.parseLong(o.getString("weekStudyTime"))).reversed());
		return all;
	}

	/** The user's RankingPojo: study times, sign-ins, praise and rank. */
	JSONObject ranking(String userId) {
		JSONObject user = user(userId);
		JSONObject rank = new JSONObject();
		rank.put("userId", userId);
		rank.put("weekStudyTime", user.getString("weekStudyTime"));
		rank.put("totalStudyTime", user.getString("totalStudyTime"));
		rank.put("signNum", user.getIntValue("signNum"));
		rank.put("isSign", user.getIntValue("isSign"));
		rank.put("supportPeople", user.getString("supportPeople"));
		rank.put("supportNum", supporters(user).size());
		rank.put("coverType", user.getIntValue("coverType"));
		rank.put("coverUrl", user.getString("coverUrl"));
		rank.put("userInfoPojo", userInfo(userId));
		long mine = Long.parseLong(user.getString("weekStudyTime"));
		int position = 1;
		for (JSONObject other : new ArrayList<JSONObject>(users.values())) {
			position += Long.parseLong(other.getString("weekStudyTime")) > mine ? 1 : 0;
		}
		rank.put("totalRank", String.valueOf(position));
		return rank;
	}

	Object queryComments(StubServer.Request r) {
		String course = r.param("coursePackageId");
		String userId = r.param("userId");
		List<JSONObject> others = new ArrayList<JSONObject>();
		JSONObject mine = null;
		double sum = 0;
		int count = 0;
		synchronized (comments) {
			for (JSONObject comment : comments) {
				if (course != null && course.equals(comment.getString("coursePackageId"))) {
					sum += comment.getDoubleValue("score");
					count++;
					if (comment.getString("userId").equals(userId)) {
						mine = comment;
					} else {
						others.add(0, comment);
					}
				}
			}
		}
		// The user's own comment leads every page; the others come newest first after the given id.
		List<JSONObject> list = new ArrayList<JSONObject>();
		if (mine != null) {
			list.add(withUser(mine));
		}
		for (JSONObject comment : page(others, r, "id")) {
			list.add(withUser(comment));
		}
		JSONObject data = new JSONObject();
		data.put("score", count == 0 ? 0 : sum / count);
		data.put("list", list);
		JSONObject answer = ok(data);
		answer.put("resultCode", String.valueOf(OK));
		return answer;
	}

	JSONObject withUser(JSONObject comment) {
		JSONObject copy = comment.clone();
		copy.put("user", userInfo(comment.getString("userId")));
		return copy;
	}

	boolean blocked(String content) {
		for (String word : blockedWords) {
			if (content != null && content.contains(word)) {
				return true;
			}
		}
		return false;
	}

	Object insertComment(StubServer.Request r) {
		JSONObject text = JSON.parseObject(r.param("text"));
		if (blocked(text.getString("content"))) {
			return ok("1");
		}
		JSONObject comment = new JSONObject();
		comment.put("id", String.valueOf(ids.incrementAndGet()));
		comment.put("coursePackageId", text.getString("coursePackageId"));
		comment.put("userId", text.getString("userId"));
		comment.put("score", text.getDoubleValue("score"));
		comment.put("content", text.getString("content"));
		comment.put("createTime", String.valueOf(System.currentTimeMillis()));
		comments.add(comment);
		return ok(comment.getString("id"));
	}

	Object updateComment(StubServer.Request r) {
		if (blocked(r.param("content"))) {
			return ok("1");
		}
		synchronized (comments) {
			for (JSONObject comment : comments) {
				if (comment.getString("id").equals(r.param("id"))) {
					comment.put("content", r.param("content"));
					comment.put("score", Double.parseDouble(r.param("score", "0")));
					return ok(comment.getString("id"));
				}
			}
		}
		return fail("no such comment");
	}

	// ---- teachers

	JSONObject teacher(String number) {
		for (JSONObject teacher : teachers) {
			if (teacher.getString("number").equals(number)) {
				return teacher;
			}
		}
		return null;
	}

	static JSONObject clientTeacher(JSONObject teacher) {
		JSONObject client = new JSONObject();
		for (String key : new String[] {"id", "number", "name", "imageUrl", "imageUrlHD", "videoUrl", "tag", "record"}) {
			client.put(key, teacher.get(key));
		}
		return client;
	}

	Set<String> praisers(String number) {
		return teacherPraise.computeIfAbsent(number, k -> Collections.synchronizedSet(new LinkedHashSet<String>()));
	}

	int praiseCount(JSONObject teacher) {
		return teacher.getIntValue("teacherPraise") + praisers(teacher.getString("number")).size();
	}

	Object teacherList(StubServer.Request r) {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject teacher : teachers) {
			if (teacher.getJSONArray("grades").contains(r.param("grade"))
					&& teacher.getString("subject").equals(r.param("subject"))) {
				JSONObject top = new JSONObject();
				top.put("number", teacher.getString("number"));
				top.put("click_nums", teacher.getIntValue("click_nums"));
				top.put("teacherPraise", praiseCount(teacher));
				top.put("subject", teacher.getString("subject"));
				top.put("clientTeacher", clientTeacher(teacher));
				list.add(top);
			}
		}
		List<JSONObject> result = page(list, r, "number");
		for (JSONObject top : result) {
			top.remove("number");
		}
		return ok(result);
	}

	Object teacherInfo(StubServer.Request r) {
		JSONObject teacher = teacher(r.param("number"));
		if (teacher == null) {
			return fail("no such teacher");
		}
		teacher.put("click_nums", teacher.getIntValue("click_nums") + 1);
		JSONObject client = clientTeacher(teacher);
		JSONObject details = new JSONObject();
		details.put("clientTeacher", client);
		details.put("subject", teacher.getString("subject"));
		details.put("click_nums", teacher.getIntValue("click_nums"));
		details.put("teacherPraise", praiseCount(teacher));
		details.put("praiseFlag", praisers(teacher.getString("number")).contains(r.param("userId")) ? 1 : 0);
		JSONArray packages = new JSONArray();
		for (JSONObject course : courses.values()) {
			if (course.getJSONArray("teachers").contains(teacher.getString("number"))) {
				packages.add(clientPackage(course, r.param("userId")));
			}
		}
		details.put("clientCoursePackages", packages);
		return ok(details);
	}
}
