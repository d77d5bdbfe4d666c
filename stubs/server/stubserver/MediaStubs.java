/*
 * The play, discussion, cloud-note and download services of the app (paths under /onlinelessonS/): video play info
 * built from the course catalogue (course-catalogues.json, course-packages.json) and media-videos.json, with video
 * files served under /video/; the topics and replies of each video (media-topics.json) and the cloud notes
 * (media-notes.json). What the app posts is kept in the server's store and read back: topics, replies and their
 * praise, notes (publish, update, delete, reprint, report), video praise, watchers and play time.
 */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

public class MediaStubs implements StubServer.Part {

	static final int OK = 101002;
	static final String BASE = "/onlinelessonS/";
	static final String VIDEO_HOST = "http://video.example/video/";
	static final int TOPICS_A_DAY = 10;

	StubServer server;
	/** videoId -> catalogue video with its course package fields. */
	Map<String, JSONObject> videos;
	/** coursePackageId -> course package. */
	Map<String, JSONObject> packages;
	Map<String, JSONObject> users;
	JSONObject videoSeed;
	List<String> blockedWords;
	/** Topics newest first, replies in posting order, notes newest first. */
	List<JSONObject> topics, replies, notes, reports;
	/** "videoId" -> userIds who praised it; "topic:id" and "note:id" the same for topics, replies and notes. */
	Map<String, Set<String>> praise;
	/** "userId|videoId" -> play time (ms); coursePackageId -> watching accounts. */
	Map<String, String> playTimes;
	Map<String, Set<String>> watchers;
	AtomicLong ids;

	@Override
	public void register(StubServer server) {
		this.server = server;
		load();
		// play
		route("appExercises/getExerciseVideoInfo", r -> {
			JSONObject p = JSON.parseObject(r.param("parameter", "{}"));
			JSONObject info = playInfo(p.getString("videoId"), p.getString("userId"));
			return info == null ? code(101001, "no such video", null) : ok(info);
		});
		route("appExercises/getQuestionVideoByQuestionId", r -> {
			String videoId = videoSeed.getJSONObject("questionVideos").getString(r.param("questionId", ""));
			JSONObject info = videoId == null ? null : playInfo(videoId, r.param("userId"));
			return info == null ? code(101001, "no such question", null) : ok(info);
		});
		route("bannerImage/getAccessImgurl", r -> ok(videoSeed.getJSONArray("banners")));
		route("userVideo/addWatchedVideoUser", r -> {
			watchers.computeIfAbsent(r.param("coursePackageId", ""), k -> Collections.synchronizedSet(new LinkedHashSet<String>()))
					.add(r.param("accountId", ""));
			return ok(null);
		});
		route("videoPraise/summitVideoPraise", r -> {
			JSONObject p = JSON.parseObject(r.param("videoPraiseJson", "{}"));
			if (videos.get(p.getString("videoId")) == null || p.getString("userId") == null) {
				return text("101001", "fail", null);
			}
			praisers(p.getString("videoId")).add(p.getString("userId"));
			return text(String.valueOf(OK), "success", null);
		});
		route("offlineVideo/saveVideoInfo", r -> {
			playTimes.put(r.param("userId") + "|" + r.param("videoId"), r.param("playTime", "0"));
			return ok(null);
		});
		server.route("/video/*", r -> videoBytes(r.path));
		// the banner and screenshot pictures the seeds name: one small plain picture
		byte[] picture = java.util.Base64.getDecoder().decode(CourseStubs.PICTURE);
		server.route("/banner/*", r -> picture);
		server.route("/screenshot/*", r -> picture);
		// discussions
		route("appTopicInfo/getTopicList", r -> ok(page(topicsOf(r.param("videoId")), r, "id", r.param("userId"))));
		route("appTopicInfo/getSomeOneTopic", r -> {
			List<JSONObject> mine = new ArrayList<JSONObject>();
			for (JSONObject topic : snapshot(topics)) {
				if (topic.getString("userId").equals(r.param("userId"))) {
					mine.add(topic);
				}
			}
			return ok(page(mine, r, "id", r.param("userId")));
		});
		route("appTopicInfo/getSingleTopic", r -> {
			JSONObject topic = find(topics, "id", r.param("askId"));
			return topic == null ? code(101009, "topic deleted", null) : ok(view(topic, r.param("userId")));
		});
		route("appTopicInfo/publishTopic", this::publishTopic);
		route("appTopicInfo/getChildReplayList", this::childReplies);
		route("appTopicInfo/publishReply", this::publishReply);
		route("appTopicInfo/summitTopicPraise", r -> topicPraise(r, true));
		route("appTopicInfo/deleteTopicPraise", r -> topicPraise(r, false));
		route("appTopicInfo/deleteAskInfoByUserId", r -> {
			synchronized (topics) {
				topics.removeIf(t -> t.getString("userId").equals(r.param("userId")));
			}
			return text(String.valueOf(OK), "success", null);
		});
		route("appTopicInfo/deleteTopics", r -> {
			List<String> askIds = JSON.parseArray(r.param("askIds", "[]"), String.class);
			synchronized (topics) {
				topics.removeIf(t -> askIds.contains(t.getString("id")));
			}
			return text(String.valueOf(OK), "success", null);
		});
		// cloud notes
		route("appCloudNote/publishCloudNote", this::publishNote);
		route("appCloudNote/updateCloudNote", r -> {
			JSONObject note = find(notes, "noteId", r.param("noteId"));
			if (note == null) {
				return text("101001", "no such note", null);
			}
			if (r.params.containsKey("content")) {
				note.put("content", r.param("content"));
			}
			if (r.params.containsKey("imgUrl")) {
				note.put("imgUrl", r.param("imgUrl"));
			}
			return text(String.valueOf(OK), "success", note.getString("isShare"));
		});
		route("appCloudNote/deleteCloudNote", r -> {
			List<String> noteIds = java.util.Arrays.asList(r.param("noteIds", "").split(","));
			synchronized (notes) {
				notes.removeIf(n -> noteIds.contains(n.getString("noteId")));
			}
			return text(String.valueOf(OK), "success", null);
		});
		route("appCloudNote/cloneCloudNoteReprint", this::reprintNote);
		route("appCloudNote/noteReport", r -> {
			reports.add(JSON.parseObject(r.param("noteReportJson", "{}")));
			return text(String.valueOf(OK), "success", null);
		});
		route("appCloudNote/notePraise", r -> {
			JSONObject p = JSON.parseObject(r.param("notePraiseJson", "{}"));
			praisers("note:" + p.getString("noteId")).add(p.getString("userId"));
			return text(String.valueOf(OK), "success", null);
		});
		route("appCloudNote/deletePraise", r -> {
			praisers("note:" + r.param("noteId")).remove(r.param("userId"));
			return text(String.valueOf(OK), "success", null);
		});
		route("appCloudNote/getHotCloudNoteList", r -> {
			List<JSONObject> hot = new ArrayList<JSONObject>();
			for (JSONObject note : notesOf(r.param("videoId"), r.param("coursePackageId"), null)) {
				if ("0".equals(note.getString("isShare")) && popularity(note) > 0) {
					hot.add(note);
				}
			}
			hot.sort(Comparator.comparingInt(MediaStubs::popularity).reversed());
			return ok(noteVo(hot, r, 0));
		});
		route("appCloudNote/getLatestCloudNoteList", r -> {
			List<JSONObject> latest = new ArrayList<JSONObject>();
			for (JSONObject note : notesOf(r.param("videoId"), r.param("coursePackageId"), null)) {
				if ("0".equals(note.getString("isShare")) || note.getString("userId").equals(r.param("userId"))) {
					latest.add(note);
				}
			}
			return ok(noteVo(latest, r, 1));
		});
		route("appCloudNote/getSingleMineCloudNoteList", r -> {
			List<JSONObject> list = new ArrayList<JSONObject>();
			for (JSONObject note : page(notesOf(r.param("videoId"), r.param("coursePackageId"), r.param("userId")), r, "noteId", null)) {
				list.add(noteView(note, r.param("userId")));
			}
			return ok(list);
		});
		route("appCloudNote/getMyNoteCoursePackageBySubject", this::notesBySubject);
		route("appCloudNote/deleteCoursePackageCloudNote", r -> {
			for (Object item : JSON.parseArray(r.param("noteJson", "[]"))) {
				JSONObject del = (JSONObject) item;
				synchronized (notes) {
					notes.removeIf(n -> n.getString("userId").equals(del.getString("userId"))
							&& n.getString("coursePackageId").equals(del.getString("coursePackageId")));
				}
			}
			return text(String.valueOf(OK), "success", null);
		});
		route("appCloudNote/getMyVideoNotes", this::videoNotes);
		// downloads
		route("appCoursePackage/getVideoLiteByCoursePackageId", r -> {
			List<JSONObject> lites = new ArrayList<JSONObject>();
			for (JSONObject video : videos.values()) {
				if (video.getString("coursePackageId").equals(r.param("coursePackageId"))) {
					JSONObject lite = new JSONObject();
					lite.put("id", video.getString("id"));
					lite.put("name", video.getString("name"));
					lite.put("shortName", video.getString("shortName"));
					lite.put("videoFile", files(video.getString("id")));
					lites.add(lite);
				}
			}
			return ok(lites);
		});
	}

	void route(String path, StubServer.Handler handler) {
		server.route(BASE + path, handler);
	}

	@SuppressWarnings("unchecked")
	void load() {
		videoSeed = seed("media-videos.json");
		packages = new LinkedHashMap<String, JSONObject>();
		for (Object course : catalogueSeed("course-packages.json", "courses").getJSONArray("courses")) {
			packages.put(((JSONObject) course).getString("id"), (JSONObject) course);
		}
		videos = new LinkedHashMap<String, JSONObject>();
		JSONObject catalogues = catalogueSeed("course-catalogues.json", "catalogues").getJSONObject("catalogues");
		for (String packageId : catalogues.keySet()) {
			collectVideos(packageId, catalogues.getJSONArray(packageId));
		}
		JSONObject topicSeed = seed("media-topics.json");
		users = new LinkedHashMap<String, JSONObject>();
		for (JSONArray list : new JSONArray[] {catalogueSeed("course-people.json", "users").getJSONArray("users"), topicSeed.getJSONArray("users")}) {
			for (Object user : list) {
				users.put(((JSONObject) user).getString("userId"), (JSONObject) user);
			}
		}
		blockedWords = topicSeed.getJSONArray("blockedWords").toJavaList(String.class);
		praise = server.stored("media.praise", () -> Collections.synchronizedMap(new LinkedHashMap<String, Set<String>>()));
		topics = server.stored("media.topics", () -> withPraise(topicSeed.getJSONArray("topics"), "topic:", "id", true));
		replies = server.stored("media.replies", () -> withPraise(topicSeed.getJSONArray("replies"), "topic:", "id", false));
		notes = server.stored("media.notes", () -> withPraise(seed("media-notes.json").getJSONArray("notes"), "note:", "noteId", true));
		reports = server.stored("media.reports", () -> Collections.synchronizedList(new ArrayList<JSONObject>()));
		playTimes = server.stored("media.playTimes", () -> Collections.synchronizedMap(new LinkedHashMap<String, String>()));
		watchers = server.stored("media.watchers", () -> Collections.synchronizedMap(new LinkedHashMap<String, Set<String>>()));
		ids = server.stored("media.ids", () -> new AtomicLong(9000));
		JSONObject extras = videoSeed.getJSONObject("videoExtras");
		for (String videoId : extras.keySet()) {
			for (Object userId : extras.getJSONObject(videoId).getJSONArray("praisedBy")) {
				praisers(videoId).add((String) userId);
			}
		}
	}

	/** Seed items with their praisers moved into the praise table. */
	List<JSONObject> withPraise(JSONArray seed, String prefix, String key, boolean newestFirst) {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (Object o : seed) {
			JSONObject item = (JSONObject) o;
			JSONArray by = (JSONArray) item.remove("praisedBy");
			if (by != null) {
				for (Object userId : by) {
					praisers(prefix + item.getString(key)).add((String) userId);
				}
			}
			list.add(item);
		}
		if (newestFirst) {
			list.sort(Comparator.comparing((JSONObject o) -> o.getString(key)).reversed());
		}
		return Collections.synchronizedList(list);
	}

	void collectVideos(String packageId, JSONArray nodes) {
		for (Object o : nodes) {
			JSONObject node = (JSONObject) o;
			JSONObject video = node.getJSONObject("clientCatalogueVideo");
			if (video != null) {
				JSONObject copy = new JSONObject(new LinkedHashMap<String, Object>(video));
				copy.put("id", video.getString("id"));
				copy.put("coursePackageId", packageId);
				videos.put(copy.getString("id"), copy);
			}
			if (node.getJSONArray("clientAndroidCatalogue") != null) {
				collectVideos(packageId, node.getJSONArray("clientAndroidCatalogue"));
			}
		}
	}

	static JSONObject seed(String name) {
		return JSON.parseObject(StubServer.seed(name));
	}

	/** The course part's catalogue seed, or nothing when it is not there. */
	static JSONObject catalogueSeed(String name, String key) {
		try {
			return seed(name);
		} catch (IllegalStateException e) {
			JSONObject empty = new JSONObject();
			empty.put(key, key.equals("catalogues") ? new JSONObject() : new JSONArray());
			return empty;
		}
	}

	static JSONObject ok(Object data) {
		return code(OK, "success", data);
	}

	static JSONObject code(int code, String message, Object data) {
		JSONObject answer = new JSONObject();
		answer.put("resultCode", code);
		answer.put("resultMessage", message);
		answer.put("resultData", data);
		return answer;
	}

	/** The envelope of the beans that read resultCode as a String. */
	static JSONObject text(String code, String message, Object data) {
		JSONObject answer = new JSONObject();
		answer.put("resultCode", code);
		answer.put("resultMessage", message);
		answer.put("resultData", data);
		return answer;
	}

	static List<JSONObject> snapshot(List<JSONObject> list) {
		synchronized (list) {
			return new ArrayList<JSONObject>(list);
		}
	}

	static JSONObject find(List<JSONObject> list, String key, String value) {
		for (JSONObject item : snapshot(list)) {
			if (item.getString(key).equals(value)) {
				return item;
			}
		}
		return null;
	}

	Set<String> praisers(String key) {
		return praise.computeIfAbsent(key, k -> Collections.synchronizedSet(new LinkedHashSet<String>()));
	}

	/**
	 * A page down a list: count items after the one whose key is locationId ("start": from it on). userId, when
	 * given, turns each topic into its view for that user.
	 */
	List<JSONObject> page(List<JSONObject> list, StubServer.Request r, String key, String userId) {
		String location = r.param("locationId");
		int from = 0;
		if (location != null && !"0".equals(location)) {
			for (int i = 0; i < list.size(); i++) {
				if (location.equals(list.get(i).getString(key))) {
					from = "start".equals(r.param("direction")) ? i : i + 1;
				}
			}
		}
		int count = r.intParam("count", 10);
		List<JSONObject> page = new ArrayList<JSONObject>();
		for (JSONObject item : list.subList(Math.min(from, list.size()), Math.min(from + count, list.size()))) {
			page.add(userId == null ? item : view(item, userId));
		}
		return page;
	}

	JSONObject userInfo(String userId) {
		JSONObject known = users.get(userId);
		JSONObject info = new JSONObject();
		info.put("userId", userId);
		info.put("userAlias", known == null ? "同学" + userId : known.getString("userAlias"));
		info.put("school", known == null ? "" : known.getString("school"));
		info.put("grade", known == null ? "" : known.getString("grade"));
		info.put("headPortrait", known == null ? null : known.getString("headPortrait"));
		info.put("headType", 0);
		return info;
	}

	// ---- play

	JSONObject playInfo(String videoId, String userId) {
		JSONObject video = videoId == null ? null : videos.get(videoId);
		if (video == null) {
			return null;
		}
		JSONObject pkg = packages.get(video.getString("coursePackageId"));
		JSONObject extra = videoSeed.getJSONObject("videoExtras").getJSONObject(videoId);
		JSONObject info = new JSONObject();
		info.put("id", video.getIntValue("id"));
		info.put("name", video.getString("name"));
		info.put("shortName", video.getString("shortName"));
		info.put("imageUrl", video.getString("imageUrl"));
		info.put("time", video.getIntValue("time"));
		info.put("expectTime", video.getIntValue("expectTime"));
		info.put("hasTestQuestion", video.getBooleanValue("hasTestQuestion"));
		info.put("hasInteractQuestion", false);
		info.put("coursePackageName", pkg == null ? "" : pkg.getString("coursePackageName"));
		info.put("coursePackageImgUrl", pkg == null ? "" : pkg.getString("coursePackageCoverUrl"));
		info.put("videoSubject", pkg == null ? "" : pkg.getString("coursePackageSubject"));
		String played = playTimes.get(userId + "|" + videoId);
		info.put("playTime", played == null ? 0 : Long.parseLong(played));
		info.put("isFinish", 0);
		info.put("praised", praisers(videoId).contains(userId));
		info.put("praisedTimes", String.valueOf(praisers(videoId).size()));
		info.put("playVideoNumber", extra == null ? 0 : extra.getIntValue("playVideoNumber"));
		info.put("timeAxisList", extra == null ? new JSONArray() : extra.getJSONArray("timeAxisList"));
		info.put("videoFile", files(videoId));
		return info;
	}

	JSONArray files(String videoId) {
		JSONArray list = new JSONArray();
		for (Object o : videoSeed.getJSONArray("files")) {
			JSONObject file = ((JSONObject) o).clone();
			file.put("url", VIDEO_HOST + videoId + "_" + file.remove("suffix") + ".mp4");
			list.add(file);
		}
		return list;
	}

	/** The stand-in file of a lesson's video. */
	Object videoBytes(String path) {
		String name = path.substring(path.lastIndexOf('/') + 1);
		if (!name.endsWith(".mp4") || videos.get(name.substring(0, Math.max(0, name.indexOf('_')))) == null) {
			return null;
		}
		return mp4();
	}

	/** A small stand-in video file (lessons, teachers' intro videos); its first bytes are an MP4 file-type box. */
	static byte[] mp4() {
		byte[] head = "\0\0\0\u0018ftypmp42\0\0\0\0mp42isom".getBytes(StandardCharsets.ISO_8859_1);
		byte[] body = new byte[64 * 1024];
		System.arraycopy(head, 0, body, 0, head.length);
		return body;
	}

	// ---- discussions

	List<JSONObject> topicsOf(String videoId) {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject topic : snapshot(topics)) {
			if (topic.getString("videoId").equals(videoId)) {
				list.add(topic);
			}
		}
		return list;
	}

	/** A topic or reply as the user sees it: counts, own praise flag, poster info, first level-3 replies. */
	JSONObject view(JSONObject item, String userId) {
		JSONObject view = item.clone();
		String id = item.getString("id");
		view.put("askId", item.getString("askId") == null ? id : item.getString("askId"));
		view.put("praiseCount", praisers("topic:" + id).size());
		view.put("hasPraised", praisers("topic:" + id).contains(userId) ? "Y" : "N");
		view.put("userInfo", userInfo(item.getString("userId")));
		view.put("parentId", item.getString("parentId") == null ? "0" : item.getString("parentId"));
		List<JSONObject> children = new ArrayList<JSONObject>();
		for (JSONObject reply : snapshot(replies)) {
			if (item.containsKey("level") ? id.equals(reply.getString("parentId"))
					: id.equals(reply.getString("askId")) && "0".equals(reply.getString("parentId"))) {
				children.add(reply);
			}
		}
		view.put("replyCount", item.containsKey("level") ? children.size() : countReplies(id));
		if (item.containsKey("level") && item.getIntValue("level") == 2) {
			List<JSONObject> first = new ArrayList<JSONObject>();
			for (JSONObject child : children.subList(0, Math.min(3, children.size()))) {
				first.add(view(child, userId));
			}
			view.put("childAskInfoList", first);
		}
		return view;
	}

	int countReplies(String askId) {
		int count = 0;
		for (JSONObject reply : snapshot(replies)) {
			if (askId.equals(reply.getString("askId"))) {
				count++;
			}
		}
		return count;
	}

	Object publishTopic(StubServer.Request r) {
		JSONObject ask = JSON.parseObject(r.param("askJson", "{}"));
		String content = ask.getString("content");
		for (String word : blockedWords) {
			if (content != null && content.contains(word)) {
				return code(101004, "blocked words", null);
			}
		}
		long dayStart = System.currentTimeMillis() / 86400000L * 86400000L;
		int today = 0;
		for (JSONObject topic : snapshot(topics)) {
			if (topic.getString("userId").equals(ask.getString("userId")) && Long.parseLong(topic.getString("askTime")) >= dayStart) {
				today++;
			}
		}
		if (today >= TOPICS_A_DAY) {
			return code(101001, "ten a day", null);
		}
		JSONObject topic = new JSONObject(new LinkedHashMap<String, Object>());
		topic.put("id", String.valueOf(ids.incrementAndGet()));
		for (String key : new String[] {"content", "userId", "imgUrl", "videoId", "videoName", "videoPlayPoint", "videoSubject",
				"videoCoverUrl", "coursePackageId", "putAwayTime", "soldOutTime", "machineId"}) {
			topic.put(key, ask.getString(key));
		}
		topic.put("askTime", String.valueOf(System.currentTimeMillis()));
		topics.add(0, topic);
		return code(OK, "success", topic.getString("id"));
	}

	Object childReplies(StubServer.Request r) {
		if (find(topics, "id", r.param("askId")) == null) {
			return code(101009, "topic deleted", new JSONArray());
		}
		boolean second = r.intParam("level", 2) == 2;
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject reply : snapshot(replies)) {
			if (reply.getString("askId").equals(r.param("askId")) && reply.getString("parentId").equals(r.param("parentId", "0"))) {
				list.add(reply);
			}
		}
		if (second) {
			// level-2 replies newest first, level-3 replies in the order they were posted
			Collections.reverse(list);
		}
		String location = r.param("locationId");
		if (location != null && !"0".equals(location) && find(replies, "id", location) == null) {
			return code(101010, "reply deleted", page(list, r, "id", r.param("userId")));
		}
		return ok(page(list, r, "id", r.param("userId")));
	}

	Object publishReply(StubServer.Request r) {
		JSONObject in = JSON.parseObject(r.param("askReplyJson", "{}"));
		if (find(topics, "id", in.getString("askId")) == null) {
			return code(101009, "topic deleted", null);
		}
		for (String word : blockedWords) {
			if (in.getString("content") != null && in.getString("content").contains(word)) {
				return code(101004, "blocked words", null);
			}
		}
		JSONObject reply = new JSONObject(new LinkedHashMap<String, Object>());
		reply.put("id", String.valueOf(ids.incrementAndGet()));
		for (String key : new String[] {"askId", "parentId", "content", "userId", "replyedUserId", "replyedUserName", "imgUrl"}) {
			reply.put(key, in.getString(key));
		}
		reply.put("level", in.getIntValue("level"));
		reply.put("replayTime", String.valueOf(System.currentTimeMillis()));
		replies.add(reply);
		return code(OK, "success", reply.getString("id"));
	}

	Object topicPraise(StubServer.Request r, boolean add) {
		String topicId = r.param("topicId");
		if (find("1".equals(r.param("isReply")) ? replies : topics, "id", topicId) == null) {
			return text("101009", "deleted", null);
		}
		if (add) {
			praisers("topic:" + topicId).add(r.param("userId"));
		} else {
			praisers("topic:" + topicId).remove(r.param("userId"));
		}
		return text(String.valueOf(OK), "success", String.valueOf(praisers("topic:" + topicId).size()));
	}

	// ---- cloud notes

	static int popularity(JSONObject note) {
		return note.getIntValue("reprintNumber") + note.getIntValue("praiseNumber");
	}

	List<JSONObject> notesOf(String videoId, String coursePackageId, String userId) {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject note : snapshot(notes)) {
			if ((videoId == null || videoId.equals(note.getString("videoId")))
					&& (coursePackageId == null || coursePackageId.equals(note.getString("coursePackageId")))
					&& (userId == null || userId.equals(note.getString("userId")))) {
				list.add(note);
			}
		}
		return list;
	}

	JSONObject noteView(JSONObject note, String userId) {
		JSONObject view = note.clone();
		view.put("userInfoVo", userInfo(note.getString("userId")));
		view.put("praiseNumber", String.valueOf(note.getIntValue("praiseNumber") + praisers("note:" + note.getString("noteId")).size()));
		view.put("isPraise", praisers("note:" + note.getString("noteId")).contains(userId) ? "1" : "0");
		return view;
	}

	JSONObject noteVo(List<JSONObject> list, StubServer.Request r, int type) {
		List<JSONObject> page = new ArrayList<JSONObject>();
		for (JSONObject note : page(list, r, "noteId", null)) {
			page.add(noteView(note, r.param("userId")));
		}
		JSONObject vo = new JSONObject();
		vo.put("list", page);
		vo.put("totalCount", list.size());
		vo.put("noteType", type);
		return vo;
	}

	Object publishNote(StubServer.Request r) {
		JSONObject note = JSON.parseObject(r.param("noteJson", "{}"));
		if (note.getString("userId") == null || note.getString("videoId") == null) {
			return code(101001, "missing user or video", null);
		}
		note.put("noteId", String.valueOf(ids.incrementAndGet()));
		note.put("createTime", String.valueOf(System.currentTimeMillis()));
		if (note.getString("isShare") == null) {
			note.put("isShare", "0");
		}
		note.put("reprintNumber", "0");
		note.put("praiseNumber", "0");
		notes.add(0, note);
		return ok(note);
	}

	Object reprintNote(StubServer.Request r) {
		JSONObject original = find(notes, "noteId", r.param("noteId"));
		if (original == null) {
			return text("101001", "no such note", null);
		}
		original.put("reprintNumber", String.valueOf(original.getIntValue("reprintNumber") + 1));
		JSONObject copy = original.clone();
		copy.put("noteId", String.valueOf(ids.incrementAndGet()));
		copy.put("oldNoteId", original.getString("noteId"));
		copy.put("userId", r.param("userId"));
		copy.put("userName", userInfo(r.param("userId")).getString("userAlias"));
		copy.put("isReprint", "1");
		copy.put("reprintNumber", "0");
		copy.put("praiseNumber", "0");
		copy.put("localtionTime", r.param("localtionTime"));
		copy.put("localImgName", r.param("localImgName"));
		copy.put("createTime", String.valueOf(System.currentTimeMillis()));
		notes.add(0, copy);
		return text(String.valueOf(OK), "success", copy.getString("noteId"));
	}

	/** The user's course packages with notes, grouped by subject; the page runs over packages by courseId. */
	Object notesBySubject(StubServer.Request r) {
		Map<String, JSONObject> byPackage = new LinkedHashMap<String, JSONObject>();
		for (JSONObject note : notesOf(null, null, r.param("userId"))) {
			String packageId = note.getString("coursePackageId");
			JSONObject item = byPackage.get(packageId);
			if (item == null) {
				JSONObject pkg = packages.get(packageId);
				item = new JSONObject(new LinkedHashMap<String, Object>());
				item.put("courseId", packageId);
				item.put("coursePackageId", packageId);
				item.put("coursePackageName", pkg == null ? note.getString("coursePackageName") : pkg.getString("coursePackageName"));
				item.put("coursePackageCoverUrl", pkg == null ? "" : pkg.getString("coursePackageCoverUrl"));
				item.put("coursePackageSubject", pkg == null ? note.getString("coursePackageSubject") : pkg.getString("coursePackageSubject"));
				item.put("putAwayTime", note.getString("putAwayTime"));
				item.put("soldOutTime", note.getString("soldOutTime"));
				item.put("hasDiscuss", String.valueOf(pkg != null && pkg.getBooleanValue("hasDiscuss")));
				item.put("isDelete", "0");
				item.put("noteCount", "0");
				byPackage.put(packageId, item);
			}
			item.put("noteCount", String.valueOf(item.getIntValue("noteCount") + 1));
		}
		Map<String, JSONArray> bySubject = new LinkedHashMap<String, JSONArray>();
		for (JSONObject item : page(new ArrayList<JSONObject>(byPackage.values()), r, "courseId", null)) {
			bySubject.computeIfAbsent(String.valueOf(item.getString("coursePackageSubject")), k -> new JSONArray()).add(item);
		}
		JSONArray answer = new JSONArray();
		for (Map.Entry<String, JSONArray> subject : bySubject.entrySet()) {
			JSONObject group = new JSONObject();
			group.put("coursePackageSubject", subject.getKey());
			group.put("coursePackageNotes", subject.getValue());
			answer.add(group);
		}
		return ok(answer);
	}

	/** The videos of one course package that hold the user's notes; the page runs over videos by videoId. */
	Object videoNotes(StubServer.Request r) {
		Map<String, JSONObject> byVideo = new LinkedHashMap<String, JSONObject>();
		JSONObject pkg = packages.get(r.param("coursePackageId"));
		for (JSONObject note : notesOf(null, r.param("coursePackageId"), r.param("userId"))) {
			JSONObject item = byVideo.get(note.getString("videoId"));
			if (item == null) {
				item = new JSONObject(new LinkedHashMap<String, Object>());
				item.put("videoId", note.getString("videoId"));
				item.put("videoName", note.getString("videoName"));
				item.put("videoRealName", note.getString("videoRealName"));
				item.put("coursePackageId", r.param("coursePackageId"));
				item.put("coursePackageName", pkg == null ? "" : pkg.getString("coursePackageName"));
				item.put("coursePackageCoverUrl", pkg == null ? "" : pkg.getString("coursePackageCoverUrl"));
				item.put("coursePackageSubject", pkg == null ? "" : pkg.getString("coursePackageSubject"));
				item.put("hasDiscuss", String.valueOf(pkg != null && pkg.getBooleanValue("hasDiscuss")));
				item.put("putAwayTime", note.getString("putAwayTime"));
				item.put("soldOutTime", note.getString("soldOutTime"));
				item.put("noteCount", 0);
				byVideo.put(note.getString("videoId"), item);
			}
			item.put("noteCount", item.getIntValue("noteCount") + 1);
		}
		return ok(page(new ArrayList<JSONObject>(byVideo.values()), r, "videoId", null));
	}
}
