/*
 * Stand-in for the servers that the home part calls: user home pages and praise, week study time, cover,
 * orders and pay parameters (the pay gateway answers unpaid), feedback and the FAQ, sharing, invite codes, handouts,
 * the version check and download count, credit rules, claiming and sign info, the advertisement portal, and the
 * system messages the push stand-in delivers.
 * What the app posts is kept in server.store and answers later reads. Seed: seed/home-users.json, seed/home-app.json.
 *
 * Orders are made, priced and kept by the course service (CourseStubs: order/saveOrder, order/getOrderPayParam,
 * appCoursePackage/getCoursePackageById; store "course.orders"); this part lists them and reads them back.
 */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class HomeStubs implements StubServer.Part {

	static final int OK = 101002;

	private StubServer server;
	private JSONObject users;
	private JSONObject app;

	@Override
	public void register(StubServer server) {
		this.server = server;
		users = JSON.parseObject(StubServer.seed("home-users.json"));
		app = JSON.parseObject(StubServer.seed("home-app.json"));

		// home page, praise, cover
		server.route("/onlinelessonS/ranking/getRecentWeekStudyTime", this::weekStudyTime);
		server.route("/onlinelessonS/appStudyPlan/queryOtherUserPlan", this::userPlans);
		server.route("/onlinelessonS/appStudyPlan/getUserPlanIsHasNewVideo", this::hasNewVideo);
		server.route("/onlinelessonS/userPraise/summitUserPraise", this::praise);
		server.route("/onlinelessonS/userPraise/getPraisedUserCount", this::praisedUser);
		server.route("/onlinelessonS/userPraise/getPraisedUserList", this::praisedUserList);
		server.route("/onlinelessonS/ranking/editCover", this::editCover);
		server.routeIfAbsent("/onlinelessonS/ranking/reportCover", this::reportCover);
		server.route("/onlinelessonS/appCoursePackage/getCoursePackageNewUploadTime", req -> reply(
				Collections.singletonMap("uploadTime", users.getJSONObject("courseUploadTime").getString(req.param("name", "")))));
		// orders and pay
		server.route("/onlinelessonS/order/getMyOrders", this::myOrders);
		server.route("/onlinelessonS/order/getOrderByOrderNo", this::orderByOrderNo);
		server.route("/onlinelessonS/order/getPayContract", req -> "<html><body><h3>购买协议</h3>"
				+ "<p>订单在48小时内未支付将自动失效。</p></body></html>");
		// feedback, sharing, invite, handout
		server.route("/downinfo/getinfo", this::feedback);
		server.route("/onlinelessonS/hotFeedback/getHotFeedbackList", req -> reply(app.getJSONArray("hotQuestions")));
		server.route("/onlinelessonS/share/shareByType", this::share);
		server.route("/onlinelessonS/salePointAdmin/sale/saleScan", this::saleScan);
		server.route("/onlinelessonS/salePointAdmin/sale/isExistInvite", this::isExistInvite);
		server.route("/onlinelessonS/appExercises/getIntroductionOrHandout", this::handout);
		// upgrade
		server.route("/onlinelessonS/apkInfo/getNewApkInfo", this::newApkInfo);
		server.route("/onlinelessonS/apkInfo/updateApkDownCountById", this::apkDownCount);
		// credit
		server.route("/onlinelessonS/integration/getRules", this::creditRules);
		server.route("/onlinelessonS/integration/getScore", this::claimScore);
		server.route("/onlinelessonS/ranking/getSignInfo", req -> reply(
				Collections.singletonMap("totalScore", totalScore(req.param("userId")))));
		// advertisements (and banners, when no other part answers them)
		server.routeIfAbsent("/operation/portal", this::portal);
		queuePushes();
	}

	/**
	 * The seed's system messages, queued once per server for the app's push topic, where the YunBa stand-in
	 * (AccountStubs: /yunba/messages, store "account.pushes") delivers them: {"content": message JSON}.
	 */
	void queuePushes() {
		if (server.store.putIfAbsent("home-pushes-queued", Boolean.TRUE) != null) {
			return;
		}
		List<JSONObject> queue = server.stored("account.pushes", ArrayList::new);
		synchronized (queue) {
			for (Object message : app.getJSONArray("pushes")) {
				JSONObject push = new JSONObject();
				push.put("alias", "");
				push.put("topic", app.getString("pushTopic"));
				push.put("msg", JSON.toJSONString(Collections.singletonMap("content", JSON.toJSONString(message))));
				queue.add(push);
			}
		}
	}

	static Map<String, Object> reply(Object data) {
		Map<String, Object> reply = new LinkedHashMap<String, Object>();
		reply.put("resultCode", OK);
		reply.put("resultMessage", "success");
		reply.put("resultData", data);
		return reply;
	}

	static Map<String, Object> failure(int code, String message) {
		Map<String, Object> reply = new LinkedHashMap<String, Object>();
		reply.put("resultCode", code);
		reply.put("resultMessage", message);
		return reply;
	}

	/** The seed user, or a blank one for an id the seed doesn't hold (a device's own "M..." id). */
	JSONObject user(String userId) {
		for (Object user : users.getJSONArray("users")) {
			if (((JSONObject) user).getString("userId").equals(userId)) {
				return (JSONObject) user;
			}
		}
		JSONObject blank = new JSONObject();
		blank.put("userId", userId);
		for (String field : new String[] {"userAlias", "sex", "grade", "province", "school"}) {
			blank.put(field, "");
		}
		return blank;
	}

	/** Who praised whom: praised user id to the praising users' ids, in order. */
	Map<String, Set<String>> praises() {
		return server.stored("home.praises", () -> {
			Map<String, Set<String>> praises = new ConcurrentHashMap<String, Set<String>>();
			for (Object praise : users.getJSONArray("praises")) {
				JSONObject p = (JSONObject) praise;
				praises.computeIfAbsent(p.getString("praisedUserId"), k -> new LinkedHashSet<String>()).add(p.getString("userId"));
			}
			return praises;
		});
	}

	Map<String, String> covers() {
		return server.stored("home.covers", () -> new ConcurrentHashMap<String, String>());
	}

	/** Integration ids that a user has claimed. */
	Set<String> claimed(String userId) {
		Map<String, Set<String>> claimed = server.stored("home.credit.claimed", () -> new ConcurrentHashMap<String, Set<String>>());
		return claimed.computeIfAbsent(String.valueOf(userId), k -> Collections.synchronizedSet(new LinkedHashSet<String>()));
	}

	int totalScore(String userId) {
		Map<String, Integer> earned = server.stored("home.credit.earned", () -> new ConcurrentHashMap<String, Integer>());
		Integer base = user(userId).getInteger("totalScore");
		return (base == null ? 0 : base) + earned.getOrDefault(String.valueOf(userId), 0);
	}

	@SuppressWarnings("unchecked")
	static List<Map<String, Object>> list(StubServer server, String key) {
		return server.stored(key, () -> Collections.synchronizedList(new ArrayList<Map<String, Object>>()));
	}

	JSONObject userInfo(String userId, String viewerId) {
		JSONObject info = user(userId).clone();
		info.remove("weekStudyTimes");
		info.remove("plans");
		Set<String> praisers = praises().getOrDefault(userId, Collections.<String>emptySet());
		info.put("id", userId);
		info.put("count", praisers.size());
		info.put("isPraised", praisers.contains(viewerId) ? 1 : 0);
		info.put("totalScore", totalScore(userId));
		info.put("courseNum", plans(userId).size());
		// the total study time the ranking counts, kept by the course service (played videos add to it)
		info.put("totalStudyTime", CourseStubs.current.users.getOrDefault(userId, info).get("totalStudyTime"));
		if (covers().containsKey(userId)) {
			info.put("coverUrl", covers().get(userId));
		}
		return info;
	}

	Object weekStudyTime(StubServer.Request req) {
		JSONArray times = user(req.param("userId")).getJSONArray("weekStudyTimes");
		List<Map<String, Object>> weeks = new ArrayList<Map<String, Object>>();
		// this week's, the last, is the week time the course service keeps (play records add to it, the ranking reads it)
		Object thisWeek = CourseStubs.current.users.getOrDefault(req.param("userId"), new JSONObject()).getOrDefault("weekStudyTime", "0");
		java.time.LocalDate end = java.time.LocalDate.now();
		for (int i = 4; i >= 0; i--) {
			Map<String, Object> week = new LinkedHashMap<String, Object>();
			week.put("weekEndDate", end.minusWeeks(i).toString());
			week.put("weekStudyTime", i == 0 ? thisWeek : times != null && times.size() > 4 - i ? times.getString(4 - i) : "0");
			weeks.add(week);
		}
		return reply(weeks);
	}

	/** A user's joined courses, newest first, as the course service keeps them (it starts from the seed's). */
	@SuppressWarnings("unchecked")
	List<Object> plans(String userId) {
		Map<String, List<JSONObject>> kept = (Map<String, List<JSONObject>>) server.store.get("course.plans");
		List<JSONObject> joined = kept == null ? null : kept.get(userId);
		if (joined == null) {
			return new ArrayList<Object>();
		}
		synchronized (joined) {
			return new ArrayList<Object>(joined);
		}
	}

	/** count plans a page, after locationId (a userPlanId) when given. */
	Object userPlans(StubServer.Request req) {
		List<Object> page = new ArrayList<Object>();
		long location = Long.parseLong(req.param("locationId", String.valueOf(Long.MAX_VALUE)).trim());
		for (Object plan : plans(req.param("userId"))) {
			if (page.size() < req.intParam("count", 6) && ((JSONObject) plan).getLongValue("userPlanId") < location) {
				// its learners now, as my courses count them
				JSONObject row = ((JSONObject) plan).clone();
				row.put("applyNumber", CourseStubs.current.learnerIds(row.getString("coursePackageId")).size());
				page.add(row);
			}
		}
		return reply(page);
	}

	Object hasNewVideo(StubServer.Request req) {
		boolean hasNew = false;
		for (Object plan : plans(req.param("userId"))) {
			hasNew |= ((JSONObject) plan).getBooleanValue("hasNewVideoOnline");
		}
		return reply(Collections.singletonMap("hasNewVideoOnline", hasNew));
	}

	Object praise(StubServer.Request req) {
		Set<String> praisers = praises().computeIfAbsent(req.param("praisedUserId"), k -> Collections.synchronizedSet(new LinkedHashSet<String>()));
		if (!praisers.add(req.param("userId"))) {
			return failure(100016, "已经赞过了");
		}
		return reply(null);
	}

	Object praisedUser(StubServer.Request req) {
		return reply(userInfo(req.param("praisedUserId"), req.param("userId")));
	}

	/** The users who praised praisedUserId, newest first; their id (a praise number) is the paging cursor. */
	Object praisedUserList(StubServer.Request req) {
		List<String> praisers = new ArrayList<String>(praises().getOrDefault(req.param("praisedUserId"), Collections.<String>emptySet()));
		List<Object> page = new ArrayList<Object>();
		int location = Integer.parseInt(req.param("locationId", String.valueOf(praisers.size() + 1)).trim());
		for (int i = praisers.size(); i >= 1 && page.size() < req.intParam("count", 36); i--) {
			if (i < location) {
				JSONObject info = userInfo(praisers.get(i - 1), req.param("praisedUserId"));
				info.put("id", String.valueOf(i));
				page.add(info);
			}
		}
		return reply(page);
	}

	Object editCover(StubServer.Request req) {
		covers().put(req.param("userId"), req.param("coverUrl"));
		return reply("success");
	}

	Object reportCover(StubServer.Request req) {
		Map<String, Object> report = new LinkedHashMap<String, Object>(req.params);
		list(server, "home.reports").add(report);
		return reply("success");
	}

	/** The orders that the course service keeps (order number to order), oldest first. */
	@SuppressWarnings("unchecked")
	List<JSONObject> orders() {
		Map<String, JSONObject> orders = (Map<String, JSONObject>) server.store.get("course.orders");
		if (orders == null) {
			return new ArrayList<JSONObject>();
		}
		synchronized (orders) {
			return new ArrayList<JSONObject>(orders.values());
		}
	}

	/** An order as the app's MyOrderVo: the order, its place in the list as id, and its course's facts. */
	@SuppressWarnings("unchecked")
	JSONObject myOrder(JSONObject order, int id) {
		JSONObject vo = new JSONObject();
		Map<String, JSONObject> courses = (Map<String, JSONObject>) server.store.get("course.packages");
		JSONObject course = courses == null ? null : courses.get(order.getString("coursePackageId"));
		if (course != null) {
			vo.put("coursePackageCoverUrl", course.get("coursePackageCoverUrl"));
			vo.put("totalClassHour", course.get("totalClassHour"));
			vo.put("recommendTotalWeek", course.get("recommendTotalWeek"));
			vo.put("teacherList", teachers(course.getJSONArray("teachers")));
			vo.put("putAwayTime", course.get("courseAddedTime"));
		}
		vo.put("id", id);
		vo.put("orderNo", order.get("orderNumbers"));
		if (order.getString("userId").matches("\\d+")) {
			// the app reads it as a number; a device's own "M..." id is left out
			vo.put("userId", order.get("userId"));
		}
		vo.put("coursePackageId", order.get("coursePackageId"));
		vo.put("coursePackageName", order.get("title"));
		vo.put("realPrice", Double.parseDouble(order.getString("totalFee")));
		vo.put("createTime", order.get("createTime"));
		vo.put("orderPayStatus", order.get("orderPayStatus"));
		return vo;
	}

	/** The teachers (numbers in the course seed) as the app's MyOrderTeacherVo: their names. */
	List<Object> teachers(JSONArray numbers) {
		List<Object> names = new ArrayList<Object>();
		for (Object teacher : JSON.parseObject(StubServer.seed("course-teachers.json")).getJSONArray("teachers")) {
			if (numbers != null && numbers.contains(((JSONObject) teacher).getString("number"))) {
				names.add(Collections.singletonMap("name", ((JSONObject) teacher).getString("name")));
			}
		}
		return names;
	}

	/** A user's orders, newest first, count a page; "up" pages on from locationId (an order's id). */
	Object myOrders(StubServer.Request req) {
		List<JSONObject> orders = orders();
		String location = req.param("locationId", " ").trim();
		int before = location.isEmpty() || "down".equals(req.param("direction")) ? Integer.MAX_VALUE : Integer.parseInt(location);
		List<Object> page = new ArrayList<Object>();
		for (int i = orders.size() - 1; i >= 0 && page.size() < req.intParam("count", 10); i--) {
			if (orders.get(i).getString("userId").equals(req.param("userId")) && i + 1 < before) {
				page.add(myOrder(orders.get(i), i + 1));
			}
		}
		return reply(page);
	}

	/** The order as the course service keeps it: nothing here pays it, so an unpaid one stays unpaid. */
	Object orderByOrderNo(StubServer.Request req) {
		List<JSONObject> orders = orders();
		for (int i = 0; i < orders.size(); i++) {
			if (orders.get(i).getString("orderNumbers").equals(req.param("orderNo", "").trim())) {
				return reply(myOrder(orders.get(i), i + 1));
			}
		}
		return failure(101001, "order not found");
	}

	Object feedback(StubServer.Request req) {
		Map<String, Object> feedback = new LinkedHashMap<String, Object>();
		feedback.put("accountId", req.param("accountId"));
		feedback.put("json", JSON.parse(req.param("json", "{}")));
		list(server, "home.feedback").add(feedback);
		return Collections.singletonMap("message", "success");
	}

	Object share(StubServer.Request req) {
		list(server, "home.shares").add(new LinkedHashMap<String, Object>(req.params));
		return reply("success");
	}

	Map<String, String> invites() {
		return server.stored("home.invites", () -> new ConcurrentHashMap<String, String>());
	}

	Object saleScan(StubServer.Request req) {
		String code = req.param("inviteCode", "").trim().toUpperCase();
		if (!app.getJSONArray("inviteCodes").contains(code)) {
			return failure(101001, "邀请码无效");
		}
		invites().put(req.param("imei", ""), code);
		return reply(null);
	}

	Object isExistInvite(StubServer.Request req) {
		String code = invites().get(req.param("imei", ""));
		if (code == null) {
			return reply(null);
		}
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		data.put("inviteCode", code);
		data.put("isExist", true);
		Map<String, Object> reply = failure(104001, "已有邀请码");
		reply.put("resultData", data);
		return reply;
	}

	Object handout(StubServer.Request req) {
		for (Object handout : app.getJSONArray("handouts")) {
			if (((JSONObject) handout).getString("videoId").equals(req.param("videoId"))) {
				return reply(handout);
			}
		}
		return reply(null);
	}

	/**
	 * The app's own version facts (versionjson) with the newest version's added; the newest comes from the seed.
	 * No data when the app is the newest (the app then says it is the latest and shows no upgrade dialog).
	 */
	Object newApkInfo(StubServer.Request req) {
		JSONObject version = JSON.parseObject(req.param("versionjson", "{}"));
		version.putAll(server.stored("home.version", () -> app.getJSONObject("version")));
		if (version.getIntValue("newAppVersionCode") <= version.getIntValue("versionCode")) {
			return reply(null);
		}
		return reply(version);
	}

	Object apkDownCount(StubServer.Request req) {
		String apkId = JSON.parseObject(req.param("versionjson", "{}")).getString("apkId");
		Map<String, Integer> counts = server.stored("home.apkDownloads", () -> new ConcurrentHashMap<String, Integer>());
		counts.merge(String.valueOf(apkId), 1, Integer::sum);
		return reply("success");
	}

	/** The credit rules, each marked isReceived 0 once this user has claimed it, 1 while it can be claimed. */
	Object creditRules(StubServer.Request req) {
		Set<String> claimed = claimed(req.param("userId"));
		List<Object> rules = new ArrayList<Object>();
		for (Object rule : app.getJSONArray("creditRules")) {
			JSONObject r = ((JSONObject) rule).clone();
			r.put("isReceived", claimed.contains(r.getString("integrationId")) ? 0 : 1);
			rules.add(r);
		}
		return reply(rules);
	}

	Object claimScore(StubServer.Request req) {
		String userId = req.param("userId");
		if (!claimed(userId).add(req.param("integrationId"))) {
			return failure(101001, "已领取");
		}
		Map<String, Integer> earned = server.stored("home.credit.earned", () -> new ConcurrentHashMap<String, Integer>());
		earned.merge(String.valueOf(userId), req.intParam("score", 0), Integer::sum);
		return reply(String.valueOf(totalScore(userId)));
	}

	Object portal(StubServer.Request req) {
		Map<String, Object> page = new LinkedHashMap<String, Object>();
		page.put("url", "http://portal.example/operation/page/" + req.param("type", "banner") + ".html");
		page.put("portalPojos", "advertisement".equals(req.param("type")) ? app.getJSONArray("advertisements") : new JSONArray());
		Map<String, Object> reply = new LinkedHashMap<String, Object>();
		reply.put("errorCode", OK);
		reply.put("errorInfo", "success");
		reply.put("data", page);
		return reply;
	}
}
