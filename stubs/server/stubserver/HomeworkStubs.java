/*
 * The servers of the homework part (com.gardebex.share.android.homework, pretest, exercise, studyreport, collect):
 * - the teacher server (/teacher/...; replies {errorCode, errorInfo, data}): classes to join, the homework list,
 *   detail, teacher message and ranking, video homework (video info, list, play records), the H5 homework page
 *   with its answers, error reports, class statistics and their H5 report pages;
 * - the lesson server (/onlinelessonS/...; replies {resultCode, resultMessage, resultData}): the exercise after a
 *   video, the pretest (tree, chapters, questions, results, records), the weekly study report, last week's wrong
 *   questions and the collected questions.
 * The class pictures the seed names (/homework-images/) are plain squares; video homework plays the lesson files (/video/).
 * Seed: seed/homework-classes.json (classes, homework, homework questions; its dates are as of datesAsOf and move
 * with the server's start), homework-exercises.json (questions per video), homework-pretest.json; recommended courses
 * are seed/course-packages.json's, as the course part answers them (with their teachers); the study report reads the
 * course part's joined courses and play records (store course.plans, course.playRecords).
 * One student: the app sends accountId as studentId to some calls and userId to others; both mean the same user.
 * Kept in server.store: classes joined, homework answers, play records, error reports, exercise results (they feed
 * the report and the wrong questions), collected questions and pretest records.
 */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class HomeworkStubs implements StubServer.Part {
	static final int OK = 101002, FAILED = 101003;
	static final String PAGE_HOST = "http://teacher.stub";

	private StubServer server;
	private JSONObject classesSeed, exercisesSeed, pretestSeed;

	@Override
	public void register(StubServer server) {
		this.server = server;
		classesSeed = JSON.parseObject(StubServer.seed("homework-classes.json"));
		exercisesSeed = JSON.parseObject(StubServer.seed("homework-exercises.json"));
		pretestSeed = JSON.parseObject(StubServer.seed("homework-pretest.json"));
		// the seed's dates are as of its datesAsOf; they move by whole days to the server's start
		long shift = (System.currentTimeMillis() - classesSeed.getLongValue("datesAsOf")) / 86400000L * 86400000L;
		for (Object h : classesSeed.getJSONArray("homework")) {
			JSONObject homework = (JSONObject) h;
			homework.put("startDate", String.valueOf(homework.getLongValue("startDate") + shift));
			homework.put("stopDate", String.valueOf(homework.getLongValue("stopDate") + shift));
			for (Object f : homework.getJSONArray("finishes")) {
				((JSONObject) f).put("finishDate", String.valueOf(((JSONObject) f).getLongValue("finishDate") + shift));
			}
		}
		// the class pictures the seed names (teachers, classmates): a plain square, as the preset avatars are
		server.route("/homework-images/*", req -> req.path.endsWith(".png") ? AccountStubs.png(0x90a4ae) : null);

		// teacher server
		server.route("/teacher/user/class/getClassByStudentId", this::myClasses);
		server.route("/teacher/user/class/joinClass", this::joinClass);
		server.route("/teacher/work/homework/getListByStudent", this::homeworkList);
		server.route("/teacher/work/homework/getStuHomeworkByHomeworkId", req -> {
			JSONObject homework = homework(req.intParam("homeworkId", -1));
			return homework == null ? teacher(FAILED, "no such homework", null) : teacher(OK, "success", vo(homework));
		});
		server.route("/teacher/work/message/getTeacherMessage", this::teacherMessage);
		server.route("/teacher/work/homework/getHomeworkRanking", this::ranking);
		server.route("/teacher/work/video/getVideoInfo", this::videoInfo);
		server.route("/teacher/work/video/getVideoList", this::videoList);
		server.route("/teacher/work/video/saveStuPlayRecord", this::savePlayRecord);
		server.route("/teacher/work/exercise/getWebView", this::exerciseWebView);
		server.route("/teacher/work/exercise/submitAnswer", this::submitAnswer);
		server.route("/teacher/work/correct/addCorrection", req -> {
			corrections("hw.corrections").add(new JSONObject(new LinkedHashMap<String, Object>(req.params)));
			return teacher(OK, "success", null);
		});
		server.route("/teacher/work/homework/getHomeworkSubject", this::subjects);
		server.route("/teacher/work/report/getStudentExerciseReport", req -> report(req, 0));
		server.route("/teacher/work/report/getStudentVideoReport", req -> report(req, 1));
		server.route("/teacher/page/homework", this::homeworkPage);
		server.route("/teacher/page/report", req -> REPORT_PAGE);

		// lesson server
		server.route("/onlinelessonS/appExercises/getExercisesData", this::exercises);
		server.route("/onlinelessonS/appExercises/submitExercisesResult", this::submitExercises);
		server.route("/onlinelessonS/correct/addCorrect", req -> {
			corrections("ex.corrections").add(new JSONObject(new LinkedHashMap<String, Object>(req.params)));
			return lesson(OK, null);
		});
		server.route("/onlinelessonS/userCollect/saveExercise", this::saveCollect);
		server.route("/onlinelessonS/userCollect/deleteCollectExercise", this::deleteCollect);
		server.route("/onlinelessonS/userCollect/getCoursePackageBySubject", this::collectCourses);
		server.route("/onlinelessonS/userCollect/deleteByCoursePackageIds", this::deleteCollectCourses);
		server.route("/onlinelessonS/userCollect/getCoursePackageCollectExerciseVideo", this::collectVideos);
		server.route("/onlinelessonS/userCollect/questionData", this::collectQuestions);
		server.route("/onlinelessonS/userReport/getUserReport", this::studyReport);
		server.route("/onlinelessonS/userWrong/getLastWeekWrongExercises", this::wrongQuestions);
		server.route("/onlinelessonS/stutyTest/getStutyTestTree", req -> lesson(OK, pretestSeed.getJSONArray("tree")));
		server.route("/onlinelessonS/stutyTest/getCatalogue", req -> {
			JSONArray chapters = pretestSeed.getJSONObject("chapters").getJSONArray(req.param("coursePackageId", ""));
			return lesson(OK, chapters == null ? new JSONArray() : chapters);
		});
		server.route("/onlinelessonS/stutyTest/getExercisesData", this::pretestExercises);
		server.route("/onlinelessonS/stutyTest/submitExercisesResult", this::pretestSubmit);
		server.route("/onlinelessonS/stutyTest/getStudyTestResults", req -> lesson(OK, pretestRecords()));
		server.routeIfAbsent("/onlinelessonS/userVideo/saveUserWatchVideoData", req -> lesson(OK, null));
	}

	// ---- replies

	static JSONObject teacher(int code, String info, Object data) {
		JSONObject reply = new JSONObject(true);
		reply.put("errorCode", code);
		reply.put("errorInfo", info);
		reply.put("data", data);
		return reply;
	}

	static JSONObject lesson(int code, Object data) {
		JSONObject reply = new JSONObject(true);
		reply.put("resultCode", code);
		reply.put("resultMessage", code == OK ? "success" : "failed");
		reply.put("resultData", data);
		return reply;
	}

	// ---- store

	Set<String> joined() {
		return server.stored("hw.joined", () -> Collections.synchronizedSet(new LinkedHashSet<String>()));
	}

	/** homeworkId to {answers: [{questionId, answer}], correct, finishDate}. */
	Map<Integer, JSONObject> submissions() {
		return server.stored("hw.submissions", () -> new ConcurrentHashMap<Integer, JSONObject>());
	}

	/** homeworkId to videoId to the last HomeWorkVideoRecord posted. */
	Map<Integer, Map<Integer, JSONObject>> playRecords() {
		return server.stored("hw.playRecords", () -> new ConcurrentHashMap<Integer, Map<Integer, JSONObject>>());
	}

	List<JSONObject> corrections(String key) {
		return server.stored(key, () -> Collections.synchronizedList(new ArrayList<JSONObject>()));
	}

	/** Each exercise submitted after a video: {videoId, coursePackageId, time, results: [{questionId, answer, userAnswer}]}. */
	List<JSONObject> exerciseResults() {
		return server.stored("ex.results", () -> Collections.synchronizedList(new ArrayList<JSONObject>()));
	}

	/** Collected questions, as the app posts them (AddCollect) plus createTime. */
	List<JSONObject> collected() {
		return server.stored("ex.collected", () -> Collections.synchronizedList(new ArrayList<JSONObject>()));
	}

	List<JSONObject> pretestRecords() {
		return server.stored("pretest.records", () -> Collections.synchronizedList(new ArrayList<JSONObject>()));
	}

	// ---- seed look-ups

	JSONObject classOf(String classId) {
		for (Object c : classesSeed.getJSONArray("classes")) {
			if (((JSONObject) c).getString("classId").equals(classId)) {
				return (JSONObject) c;
			}
		}
		return null;
	}

	JSONObject homework(int id) {
		for (Object h : classesSeed.getJSONArray("homework")) {
			if (((JSONObject) h).getIntValue("id") == id) {
				return (JSONObject) h;
			}
		}
		return null;
	}

	JSONObject homeworkQuestion(int id) {
		for (Object q : classesSeed.getJSONArray("questions")) {
			if (((JSONObject) q).getIntValue("id") == id) {
				return (JSONObject) q;
			}
		}
		return null;
	}

	/** The video exercise question with this id (with videoId and coursePackageId), or null. */
	JSONObject exerciseQuestion(int questionId) {
		JSONObject videos = exercisesSeed.getJSONObject("videos");
		for (String videoId : videos.keySet()) {
			for (Object q : videos.getJSONObject(videoId).getJSONArray("questions")) {
				if (((JSONObject) q).getIntValue("questionId") == questionId) {
					JSONObject found = ((JSONObject) q).clone();
					found.put("videoId", Integer.parseInt(videoId));
					found.put("coursePackageId", videos.getJSONObject(videoId).getIntValue("coursePackageId"));
					found.put("videoName", videos.getJSONObject(videoId).getString("videoName"));
					found.put("videoRealName", videos.getJSONObject(videoId).getString("videoRealName"));
					return found;
				}
			}
		}
		return null;
	}

	JSONObject course(String coursePackageId) {
		for (Object c : JSON.parseObject(StubServer.seed("course-packages.json")).getJSONArray("courses")) {
			if (((JSONObject) c).getString("id").equals(coursePackageId)) {
				return (JSONObject) c;
			}
		}
		return null;
	}

	/** The course's video ({id, name, shortName, time, imageUrl}) from the course part's catalogue seed, or null. */
	JSONObject catalogueVideo(String coursePackageId, int videoId) {
		JSONArray tree = JSON.parseObject(StubServer.seed("course-catalogues.json")).getJSONObject("catalogues")
				.getJSONArray(coursePackageId);
		return tree == null ? null : findVideo(tree, videoId);
	}

	private static JSONObject findVideo(JSONArray nodes, int videoId) {
		for (Object n : nodes) {
			JSONObject node = (JSONObject) n;
			JSONObject video = node.getJSONObject("clientCatalogueVideo");
			if (video != null && video.getIntValue("id") == videoId) {
				return video;
			}
			if (node.getJSONArray("clientAndroidCatalogue") != null) {
				JSONObject found = findVideo(node.getJSONArray("clientAndroidCatalogue"), videoId);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	// ---- classes and homework

	Object myClasses(StubServer.Request req) {
		JSONArray classes = new JSONArray();
		for (String classId : joined()) {
			JSONObject c = classOf(classId);
			JSONObject vo = new JSONObject(true);
			vo.put("accountId", req.param("studentId", req.param("accountId")));
			vo.put("classId", classId);
			vo.put("className", c.getString("className"));
			classes.add(vo);
		}
		return teacher(OK, "success", classes);
	}

	Object joinClass(StubServer.Request req) {
		String classId = req.param("classId", "").trim();
		if (classOf(classId) == null) {
			return teacher(OK, "success", "2");
		}
		return teacher(OK, "success", joined().add(classId) ? "3" : "1");
	}

	/** The homework as the app's HomeWorkVo, with this student's state. */
	JSONObject vo(JSONObject homework) {
		int id = homework.getIntValue("id");
		boolean video = homework.getIntValue("type") == 1;
		JSONObject vo = new JSONObject(true);
		for (String key : new String[] {"id", "classId", "type", "homeWorkTitle", "subjectName", "startDate", "stopDate"}) {
			vo.put(key, homework.get(key));
		}
		if (video) {
			JSONArray videoIds = homework.getJSONArray("videoIds");
			Map<Integer, JSONObject> records = playRecords().getOrDefault(id, Collections.<Integer, JSONObject>emptyMap());
			int watched = 0;
			for (JSONObject record : records.values()) {
				watched += record.getIntValue("videoState") == 1 ? 1 : 0;
			}
			vo.put("totalNum", videoIds.size());
			vo.put("correctOrWatchNum", watched);
			vo.put("studyState", watched >= videoIds.size() ? 1 : 0);
			vo.put("checkState", 0);
			vo.put("coursePackageId", homework.getIntValue("coursePackageId"));
			vo.put("videoId", videoIds.getIntValue(0));
			JSONObject course = course(homework.getString("coursePackageId"));
			if (course != null) {
				vo.put("courseAddedTime", course.getString("courseAddedTime"));
				vo.put("courseRemovedTime", course.getString("courseRemovedTime"));
			}
		} else {
			JSONObject submission = submissions().get(id);
			vo.put("totalNum", homework.getJSONArray("questionIds").size());
			vo.put("correctOrWatchNum", submission == null ? 0 : submission.getIntValue("correct"));
			vo.put("studyState", submission == null ? 0 : 1);
			vo.put("checkState", submission == null ? 0 : 1);
		}
		return vo;
	}

	Object homeworkList(StubServer.Request req) {
		List<JSONObject> all = new ArrayList<JSONObject>();
		for (Object h : classesSeed.getJSONArray("homework")) {
			JSONObject homework = (JSONObject) h;
			if (joined().contains(homework.getString("classId"))) {
				JSONObject vo = vo(homework);
				if (req.param("studyState") == null || req.param("studyState").equals(vo.getString("studyState"))) {
					all.add(vo);
				}
			}
		}
		all.sort((a, b) -> Long.compare(b.getLongValue("startDate"), a.getLongValue("startDate")));
		return teacher(OK, "success", page(all, "id", req.param("locationId"), req.intParam("count", 10)));
	}

	/** The count items after the one whose key is locationId (from the start when there is none). */
	static List<JSONObject> page(List<JSONObject> all, String key, String locationId, int count) {
		int from = 0;
		if (locationId != null) {
			for (int i = 0; i < all.size(); i++) {
				if (locationId.equals(all.get(i).getString(key))) {
					from = i + 1;
				}
			}
		}
		return new ArrayList<JSONObject>(all.subList(Math.min(from, all.size()), Math.min(from + count, all.size())));
	}

	Object teacherMessage(StubServer.Request req) {
		JSONObject homework = homework(req.intParam("homeworkId", -1));
		if (homework == null || homework.getString("message").isEmpty()) {
			return teacher(OK, "success", null);
		}
		JSONObject teacher = classOf(homework.getString("classId")).getJSONObject("teacher");
		JSONObject msg = new JSONObject(true);
		msg.put("name", teacher.getString("name"));
		msg.put("headPortrait", teacher.getString("headPortrait"));
		msg.put("content", homework.getString("message"));
		return teacher(OK, "success", msg);
	}

	/** Classmates who finished (seed) and this student once finished; orderParam 1 ranks by correct answers. */
	Object ranking(StubServer.Request req) {
		JSONObject homework = homework(req.intParam("homeworkId", -1));
		if (homework == null) {
			return teacher(FAILED, "no such homework", null);
		}
		JSONObject clazz = classOf(homework.getString("classId"));
		List<JSONObject> finished = new ArrayList<JSONObject>();
		for (Object f : homework.getJSONArray("finishes")) {
			JSONObject finish = (JSONObject) f;
			for (Object m : clazz.getJSONArray("classmates")) {
				if (((JSONObject) m).getString("id").equals(finish.getString("id"))) {
					JSONObject row = ((JSONObject) m).clone();
					row.put("finishDate", finish.getString("finishDate"));
					row.put("correct", finish.getIntValue("correct"));
					finished.add(row);
				}
			}
		}
		JSONObject mine = vo(homework);
		if (mine.getIntValue("studyState") == 1) {
			JSONObject row = new JSONObject(true);
			row.put("id", req.param("studentId", req.param("accountId", "me")));
			row.put("nickName", "我");
			row.put("headPortrait", "");
			JSONObject submission = submissions().get(homework.getIntValue("id"));
			row.put("finishDate", submission != null ? submission.getString("finishDate") : String.valueOf(latestPlay(homework)));
			row.put("correct", mine.getIntValue("correctOrWatchNum"));
			finished.add(row);
		}
		boolean byPrecision = "1".equals(req.param("orderParam"));
		finished.sort((a, b) -> byPrecision && a.getIntValue("correct") != b.getIntValue("correct")
				? b.getIntValue("correct") - a.getIntValue("correct")
				: Long.compare(a.getLongValue("finishDate"), b.getLongValue("finishDate")));
		for (int i = 0; i < finished.size(); i++) {
			finished.get(i).put("rank", i + 1);
			finished.get(i).put("type", 1);
		}
		JSONObject data = new JSONObject(true);
		data.put("finishNum", finished.size());
		data.put("rankingVos", page(finished, "id", req.param("locationId"), req.intParam("count", 10)));
		JSONObject reply = teacher(OK, "success", data);
		reply.put("totalNum", clazz.getJSONArray("classmates").size() + 1);
		return reply;
	}

	long latestPlay(JSONObject homework) {
		long latest = 0;
		for (JSONObject record : playRecords().getOrDefault(homework.getIntValue("id"),
				Collections.<Integer, JSONObject>emptyMap()).values()) {
			latest = Math.max(latest, record.getLongValue("uploadTime"));
		}
		return latest;
	}

	// ---- video homework

	Object videoInfo(StubServer.Request req) {
		String coursePackageId = req.param("coursePackageId", "");
		int videoId = req.intParam("videoId", -1);
		JSONObject video = catalogueVideo(coursePackageId, videoId);
		if (video == null) {
			return lesson(FAILED, null);
		}
		JSONObject course = course(coursePackageId);
		JSONObject info = new JSONObject(true);
		info.put("id", videoId);
		info.put("name", video.getString("name"));
		info.put("shortName", video.getString("shortName"));
		info.put("imageUrl", video.getString("imageUrl"));
		info.put("time", video.getIntValue("time"));
		info.put("expectTime", video.getIntValue("expectTime"));
		info.put("hasTestQuestion", exercisesSeed.getJSONObject("videos").containsKey(String.valueOf(videoId)));
		info.put("videoSubject", course == null ? "" : course.getString("coursePackageSubject"));
		info.put("coursePackageName", course == null ? "" : course.getString("coursePackageName"));
		info.put("coursePackageImgUrl", course == null ? "" : course.getString("coursePackageCoverUrl"));
		JSONObject record = playRecords().getOrDefault(req.intParam("homeworkId", -1),
				Collections.<Integer, JSONObject>emptyMap()).get(videoId);
		info.put("playTime", record == null ? 0 : record.getLongValue("videoPlayPoint"));
		JSONObject file = new JSONObject(true);
		file.put("id", 1);
		file.put("resolution", "720P");
		file.put("speed", "1000");
		file.put("size", "50");
		file.put("type", "mp4");
		file.put("url", MediaStubs.VIDEO_HOST + videoId + "_480.mp4");
		info.put("videoFile", new JSONArray(Collections.<Object>singletonList(file)));
		return lesson(OK, info);
	}

	Object videoList(StubServer.Request req) {
		JSONObject homework = homework(req.intParam("homeworkId", -1));
		if (homework == null || homework.getIntValue("type") != 1) {
			return teacher(FAILED, "no such homework", null);
		}
		String coursePackageId = homework.getString("coursePackageId");
		JSONObject course = course(coursePackageId);
		Map<Integer, JSONObject> records = playRecords().getOrDefault(homework.getIntValue("id"),
				Collections.<Integer, JSONObject>emptyMap());
		List<JSONObject> videos = new ArrayList<JSONObject>();
		for (Object v : homework.getJSONArray("videoIds")) {
			int videoId = (Integer) v;
			JSONObject video = catalogueVideo(coursePackageId, videoId);
			JSONObject info = new JSONObject(true);
			info.put("id", videoId);
			info.put("videoId", videoId);
			info.put("videoName", video.getString("name"));
			info.put("videoShortName", video.getString("shortName"));
			// the catalogue's time is in seconds; the list works in milliseconds
			info.put("videoTime", video.getIntValue("time") * 1000);
			info.put("videoCoverUrl", video.getString("imageUrl"));
			JSONObject record = records.get(videoId);
			info.put("videoPlayPoint", record == null ? 0 : record.getIntValue("videoPlayPoint"));
			info.put("videoPlayTime", record == null ? 0 : record.getLongValue("playTime"));
			info.put("coursePackageId", coursePackageId);
			if (course != null) {
				info.put("coursePackageName", course.getString("coursePackageName"));
				info.put("coursePackageSubject", course.getString("coursePackageSubject"));
				info.put("coursePackageTypeName", course.getString("coursePackageTypeName"));
				info.put("coursePackageCoverUrl", course.getString("coursePackageCoverUrl"));
				info.put("courseAddedTime", course.getString("courseAddedTime"));
				info.put("courseRemovedTime", course.getString("courseRemovedTime"));
			}
			videos.add(info);
		}
		return teacher(OK, "success", page(videos, "id", req.param("locationId"), req.intParam("count", 10)));
	}

	Object savePlayRecord(StubServer.Request req) {
		int homeworkId = req.intParam("homeworkId", -1);
		JSONArray records = JSON.parseArray(req.param("playRecord", "[]"));
		Map<Integer, JSONObject> byVideo = playRecords().computeIfAbsent(homeworkId, k -> new ConcurrentHashMap<Integer, JSONObject>());
		for (Object r : records) {
			JSONObject record = (JSONObject) r;
			JSONObject before = byVideo.get(record.getIntValue("videoId"));
			if (before != null && before.getIntValue("videoState") == 1) {
				record.put("videoState", 1);
			}
			if (record.getLongValue("uploadTime") == 0) {
				record.put("uploadTime", System.currentTimeMillis());
			}
			byVideo.put(record.getIntValue("videoId"), record);
		}
		return lesson(OK, String.valueOf(records.size()));
	}

	// ---- question homework (H5 page)

	Object exerciseWebView(StubServer.Request req) {
		JSONObject homework = homework(req.intParam("homeworkId", -1));
		if (homework == null || homework.getIntValue("type") != 0) {
			return teacher(FAILED, "no such homework", null);
		}
		int id = homework.getIntValue("id");
		boolean withAnswers = "1".equals(req.param("hasUserAnswer"));
		JSONObject submission = submissions().get(id);
		JSONArray questions = new JSONArray();
		int index = 0;
		for (Object qid : homework.getJSONArray("questionIds")) {
			JSONObject q = homeworkQuestion((Integer) qid);
			JSONObject lite = new JSONObject(true);
			lite.put("questionId", q.getIntValue("id"));
			lite.put("questionType", q.getIntValue("type"));
			lite.put("index", ++index);
			lite.put("content", q.getString("stem"));
			lite.put("options", q.getJSONArray("options"));
			if ("1".equals(req.param("hasAnalysis"))) {
				lite.put("answer", q.getString("answer"));
				lite.put("analysis", q.getString("analysis"));
			}
			if (withAnswers && submission != null) {
				lite.put("userAnswer", submission.getJSONObject("byQuestion").getString(String.valueOf(q.getIntValue("id"))));
			}
			questions.add(lite);
		}
		JSONObject vo = new JSONObject(true);
		vo.put("url", PAGE_HOST + "/teacher/page/homework?homeworkId=" + id);
		vo.put("homeworkId", id);
		vo.put("homeworkTitle", homework.getString("homeWorkTitle"));
		vo.put("studentId", req.param("studentId"));
		vo.put("hasAnalysis", req.intParam("hasAnalysis", 0));
		vo.put("hasUserAnswer", req.intParam("hasUserAnswer", 0));
		vo.put("questions", questions);
		return teacher(OK, "success", vo);
	}

	/** answerJson: [{questionId, answer[, picUrl]}] as the page sends it. Answers are kept and marked. */
	Object submitAnswer(StubServer.Request req) {
		JSONObject homework = homework(req.intParam("homeworkId", -1));
		JSONArray answers;
		try {
			answers = JSON.parseArray(req.param("answerJson", ""));
		} catch (RuntimeException e) {
			answers = null;
		}
		if (homework == null || answers == null) {
			return teacher(FAILED, "bad answers", null);
		}
		JSONObject byQuestion = new JSONObject(true);
		JSONArray marked = new JSONArray();
		int correct = 0;
		for (Object a : answers) {
			JSONObject answer = (JSONObject) a;
			JSONObject q = homeworkQuestion(answer.getIntValue("questionId"));
			boolean right = q != null && q.getString("answer").equalsIgnoreCase(String.valueOf(answer.getString("answer")).trim());
			correct += right ? 1 : 0;
			byQuestion.put(answer.getString("questionId"), answer.getString("answer"));
			JSONObject row = answer.clone();
			row.put("isRight", right ? 1 : 0);
			row.put("rightAnswer", q == null ? null : q.getString("answer"));
			marked.add(row);
		}
		JSONObject submission = new JSONObject(true);
		submission.put("byQuestion", byQuestion);
		submission.put("correct", correct);
		submission.put("finishDate", String.valueOf(System.currentTimeMillis()));
		submissions().put(homework.getIntValue("id"), submission);
		JSONObject data = new JSONObject(true);
		data.put("homeworkId", homework.getIntValue("id"));
		data.put("correctNum", correct);
		data.put("totalNum", homework.getJSONArray("questionIds").size());
		data.put("answers", marked);
		return teacher(OK, "success", data);
	}

	Object homeworkPage(StubServer.Request req) {
		return HOMEWORK_PAGE.replace("$HOMEWORK_ID", req.param("homeworkId", ""));
	}

	// ---- class statistics

	Object subjects(StubServer.Request req) {
		int type = req.intParam("type", 0);
		Set<String> names = new LinkedHashSet<String>();
		for (Object h : classesSeed.getJSONArray("homework")) {
			JSONObject homework = (JSONObject) h;
			if (homework.getString("classId").equals(req.param("classId")) && homework.getIntValue("type") == type) {
				names.add(homework.getString("subjectName"));
			}
		}
		return teacher(OK, "success", new ArrayList<String>(names));
	}

	/** The report of one subject: counts from this student's homework, and the page that shows them. */
	Object report(StubServer.Request req, int type) {
		String subject = req.param("subjectName", "");
		int homeworkCount = 0, finished = 0, done = 0, total = 0;
		for (Object h : classesSeed.getJSONArray("homework")) {
			JSONObject homework = (JSONObject) h;
			if (homework.getString("classId").equals(req.param("classId")) && homework.getIntValue("type") == type
					&& homework.getString("subjectName").equals(subject)) {
				JSONObject vo = vo(homework);
				homeworkCount++;
				finished += vo.getIntValue("studyState");
				done += vo.getIntValue("correctOrWatchNum");
				total += vo.getIntValue("totalNum");
			}
		}
		JSONObject desc = new JSONObject(true);
		desc.put("homeworkTotalNum", homeworkCount);
		desc.put("homeworkFinishNum", finished);
		desc.put("correctOrWatchNum", done);
		desc.put("totalNum", total);
		JSONObject vo = new JSONObject(true);
		vo.put("url", PAGE_HOST + "/teacher/page/report?type=" + type + "&classId=" + req.param("classId"));
		vo.put("type", String.valueOf(type));
		vo.put("subjectName", subject);
		vo.put("desc", desc);
		return teacher(OK, "success", vo);
	}

	// ---- exercise after a video

	/** One batch of up to 5 questions not served yet (unusedIds holds the ids already served). */
	Object exercises(StubServer.Request req) {
		JSONObject video = exercisesSeed.getJSONObject("videos").getJSONObject(req.param("videoId", ""));
		Set<Integer> served = ids(req.param("unusedIds"));
		List<JSONObject> batch = new ArrayList<JSONObject>();
		int left = 0;
		if (video != null) {
			for (Object q : video.getJSONArray("questions")) {
				JSONObject question = (JSONObject) q;
				if (!served.contains(question.getIntValue("questionId"))) {
					if (batch.size() < 5) {
						batch.add(exerciseVo(question));
					} else {
						left++;
					}
				}
			}
		}
		JSONObject data = new JSONObject(true);
		data.put("exerciseDataVos", batch);
		// The app reads isEnd == 1 as "more questions remain" (ExerciseActivity: isEnd = isEnd==1 ? false : true).
		data.put("isEnd", left > 0 ? 1 : 0);
		return lesson(OK, data.toJSONString());
	}

	JSONObject exerciseVo(JSONObject question) {
		JSONObject vo = new JSONObject(true);
		vo.put("questionId", question.getIntValue("questionId"));
		vo.put("questionType", question.getIntValue("questionType"));
		vo.put("difficulty", question.getIntValue("difficulty"));
		vo.put("answer", question.getString("answer"));
		vo.put("content", questionHtml(question));
		vo.put("hasCollect", isCollected(question.getIntValue("questionId")));
		return vo;
	}

	static Set<Integer> ids(String json) {
		Set<Integer> ids = new LinkedHashSet<Integer>();
		if (json != null && !json.trim().isEmpty()) {
			for (Object id : JSON.parseArray(json.startsWith("[") ? json : "[" + json + "]")) {
				ids.add(Integer.valueOf(String.valueOf(id)));
			}
		}
		return ids;
	}

	/** parameter = ExercisesPatchResultVo; answers rightPercent of the previous try on this video. */
	Object submitExercises(StubServer.Request req) {
		JSONObject patch = JSON.parseObject(req.param("parameter", "{}"));
		int videoId = patch.getIntValue("videoId");
		JSONObject last = null;
		for (JSONObject result : exerciseResults()) {
			if (result.getIntValue("videoId") == videoId) {
				last = result;
			}
		}
		JSONArray results = patch.getJSONArray("exercisesResultVos");
		int right = 0;
		for (Object r : results == null ? new JSONArray() : results) {
			JSONObject result = (JSONObject) r;
			right += isRight(result) ? 1 : 0;
		}
		JSONObject kept = new JSONObject(true);
		kept.put("videoId", videoId);
		kept.put("coursePackageId", patch.getIntValue("coursepackageId"));
		kept.put("time", System.currentTimeMillis());
		kept.put("results", results == null ? new JSONArray() : results);
		kept.put("rightPercent", results == null || results.isEmpty() ? 0 : right * 100 / results.size());
		exerciseResults().add(kept);
		JSONObject data = new JSONObject(true);
		data.put("hasRightPercent", last != null);
		data.put("rightPercent", last == null ? 0 : last.getIntValue("rightPercent"));
		return lesson(OK, data);
	}

	static boolean isRight(JSONObject result) {
		String answer = result.getString("answer");
		return "RIGHT".equals(answer) || (answer != null && answer.equalsIgnoreCase(result.getString("userAnswer")));
	}

	// ---- collections

	boolean isCollected(int questionId) {
		for (JSONObject c : collected()) {
			if (c.getIntValue("questionId") == questionId) {
				return true;
			}
		}
		return false;
	}

	Object saveCollect(StubServer.Request req) {
		JSONArray adds = JSON.parseArray(req.param("exerciseJson", "[]"));
		for (Object a : adds) {
			JSONObject add = (JSONObject) a;
			collected().removeIf(c -> c.getIntValue("questionId") == add.getIntValue("questionId"));
			add.put("createTime", String.valueOf(System.currentTimeMillis()));
			collected().add(add);
		}
		return lesson(OK, String.valueOf(adds.size()));
	}

	Object deleteCollect(StubServer.Request req) {
		int questionId = req.intParam("questionId", -1);
		boolean removed = collected().removeIf(c -> c.getIntValue("questionId") == questionId);
		return lesson(removed ? OK : FAILED, null);
	}

	Object collectCourses(StubServer.Request req) {
		Map<Integer, JSONObject> courses = new LinkedHashMap<Integer, JSONObject>();
		for (JSONObject c : collected()) {
			JSONObject course = courses.computeIfAbsent(c.getIntValue("coursePackageId"), id -> {
				JSONObject vo = new JSONObject(true);
				vo.put("coursePackageId", id);
				vo.put("coursePackageName", c.getString("coursePackageName"));
				vo.put("coursePackageSubject", c.getString("coursePackageSubject"));
				vo.put("coursePackageCoverUrl", c.getString("coursePackageCoverUrl"));
				vo.put("putAwayTime", c.getString("putAwayTime"));
				vo.put("hasDiscuss", c.getIntValue("hasDiscuss"));
				vo.put("exerciseCount", 0);
				return vo;
			});
			course.put("exerciseCount", course.getIntValue("exerciseCount") + 1);
		}
		return lesson(OK, page(new ArrayList<JSONObject>(courses.values()), "coursePackageId", req.param("locationId"),
				req.intParam("count", 100)));
	}

	Object deleteCollectCourses(StubServer.Request req) {
		Set<Integer> ids = new LinkedHashSet<Integer>();
		for (Object d : JSON.parseArray(req.param("collectJson", "[]"))) {
			ids.add(((JSONObject) d).getIntValue("coursePackageId"));
		}
		collected().removeIf(c -> ids.contains(c.getIntValue("coursePackageId")));
		return lesson(OK, null);
	}

	Object collectVideos(StubServer.Request req) {
		int coursePackageId = req.intParam("coursePackageId", -1);
		Map<Integer, JSONObject> videos = new LinkedHashMap<Integer, JSONObject>();
		for (JSONObject c : collected()) {
			if (c.getIntValue("coursePackageId") == coursePackageId) {
				JSONObject video = videos.computeIfAbsent(c.getIntValue("videoId"), id -> {
					JSONObject vo = new JSONObject(true);
					vo.put("videoId", id);
					vo.put("coursePackageId", coursePackageId);
					vo.put("videoName", c.getString("videoName"));
					vo.put("videoRealName", c.getString("videoRealName"));
					vo.put("count", 0);
					return vo;
				});
				video.put("count", video.getIntValue("count") + 1);
			}
		}
		return lesson(OK, page(new ArrayList<JSONObject>(videos.values()), "videoId", req.param("locationId"),
				req.intParam("count", 100)));
	}

	Object collectQuestions(StubServer.Request req) {
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject c : collected()) {
			if (c.getIntValue("coursePackageId") == req.intParam("coursePackageId", -1)
					&& c.getIntValue("videoId") == req.intParam("videoId", -1)) {
				JSONObject question = exerciseQuestion(c.getIntValue("questionId"));
				JSONObject row = new JSONObject(true);
				row.put("questionId", c.getIntValue("questionId"));
				row.put("questionType", c.getIntValue("questionType"));
				row.put("isRight", c.getIntValue("isRight"));
				row.put("answer", c.getString("rightAnswer"));
				row.put("result", c.getString("result"));
				row.put("difficulty", question == null ? 0 : question.getIntValue("difficulty"));
				row.put("content", question == null ? "" : questionHtml(question));
				row.put("createTime", c.getString("createTime"));
				for (String key : new String[] {"videoId", "videoName", "videoRealName", "hasDiscuss", "coursePackageId",
						"putAwayTime", "soldOutTime", "collectType", "coursePackageName"}) {
					row.put(key, c.get(key));
				}
				row.put("subject", c.getString("coursePackageSubject"));
				row.put("coursePackageCoverURL", c.getString("coursePackageCoverUrl"));
				row.put("hasCollect", true);
				rows.add(row);
			}
		}
		int size = req.intParam("pageSize", 10), index = req.intParam("pageIndex", 0);
		return lesson(OK, rows.subList(Math.min(index * size, rows.size()), Math.min((index + 1) * size, rows.size())));
	}

	// ---- study report and wrong questions

	/**
	 * The week's report: a row for each course the user has joined (the course part's store course.plans), each day's
	 * play time (ms) from the play records kept for it (course.playRecords), today's exercises submitted here; wrongNum
	 * from those answers.
	 */
	Object studyReport(StubServer.Request req) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		long now = System.currentTimeMillis();
		String userId = req.param("userId", req.param("accountId"));
		List<JSONObject> plans = server.<Map<String, List<JSONObject>>>stored("course.plans",
				() -> Collections.synchronizedMap(new LinkedHashMap<String, List<JSONObject>>())).get(userId);
		JSONArray report = new JSONArray();
		for (Object p : plans == null ? new Object[0] : plans.toArray()) {
			String coursePackageId = ((JSONObject) p).getString("coursePackageId");
			JSONObject course = course(coursePackageId);
			JSONObject vo = new JSONObject(true);
			vo.put("coursePackageId", coursePackageId);
			for (String key : new String[] {"coursePackageName", "coursePackageSubject", "coursePackageCoverUrl"}) {
				vo.put(key, course.get(key));
			}
			vo.put("putAwayTime", course.getString("courseAddedTime"));
			vo.put("soldOutTime", course.getString("courseRemovedTime"));
			vo.put("hasDiscuss", course.getBooleanValue("hasDiscuss") ? 1 : 0);
			Map<String, Long> played = new LinkedHashMap<String, Long>();
			for (Object r : server.stored("course.playRecords", () -> Collections.synchronizedList(new ArrayList<Object>())).toArray()) {
				JSONObject record = (JSONObject) r;
				if (userId != null && userId.equals(record.getString("userId")) && coursePackageId.equals(record.getString("coursePackageId"))) {
					for (Object v : record.getJSONArray("userVideoVo") == null ? new JSONArray() : record.getJSONArray("userVideoVo")) {
						played.merge(format.format(new java.util.Date(record.getLongValue("uploadTime"))),
								((JSONObject) v).getLongValue("playTime"), Long::sum);
					}
				}
			}
			JSONArray days = new JSONArray();
			long num = 0, right = 0, time = 0;
			for (int i = 0; i < 7; i++) {
				JSONObject day = new JSONObject(true);
				day.put("day", format.format(new java.util.Date(now - (6 - i) * 86400000L)));
				day.put("playTime", played.getOrDefault(day.getString("day"), 0L));
				day.put("exerciseNum", 0L);
				day.put("exerciseRightNum", 0L);
				time += day.getLongValue("playTime");
				days.add(day);
			}
			JSONObject today = days.getJSONObject(6);
			List<JSONObject> wrong = wrongOf(Integer.parseInt(coursePackageId));
			for (JSONObject result : exerciseResults()) {
				if (coursePackageId.equals(result.getString("coursePackageId"))) {
					for (Object r : result.getJSONArray("results")) {
						today.put("exerciseNum", today.getLongValue("exerciseNum") + 1);
						today.put("exerciseRightNum", today.getLongValue("exerciseRightNum") + (isRight((JSONObject) r) ? 1 : 0));
					}
				}
			}
			for (Object d : days) {
				num += ((JSONObject) d).getLongValue("exerciseNum");
				right += ((JSONObject) d).getLongValue("exerciseRightNum");
			}
			// the week's play time as the app shows it (VideoUtil.formatTimeEx: hours, minutes, seconds)
			vo.put("learnCourseTime", (time >= 3600000 ? time / 3600000 + "小时" : "") + (time >= 60000 ? time / 60000 % 60 + "分" : "")
					+ (time / 1000 % 60 > 0 ? time / 1000 % 60 + "秒" : ""));
			vo.put("finishExampleCount", String.valueOf(num));
			vo.put("exerciseAccuracy", num == 0 ? "0%" : (right * 100 / num) + "%");
			vo.put("exerciseRate", num == 0 ? 0 : right * 100.0 / num);
			vo.put("wrongNum", wrong.size());
			vo.put("clientUserExerciseDayVos", days);
			report.add(vo);
		}
		return lesson(OK, report);
	}

	/** The last answer to each question of this course that was answered wrong (newest first). */
	List<JSONObject> wrongOf(int coursePackageId) {
		Map<Integer, JSONObject> last = new LinkedHashMap<Integer, JSONObject>();
		for (JSONObject result : exerciseResults()) {
			if (result.getIntValue("coursePackageId") == coursePackageId) {
				for (Object r : result.getJSONArray("results")) {
					last.remove(((JSONObject) r).getIntValue("questionId"));
					last.put(((JSONObject) r).getIntValue("questionId"), (JSONObject) r);
				}
			}
		}
		List<JSONObject> wrong = new ArrayList<JSONObject>();
		for (JSONObject r : last.values()) {
			if (!isRight(r)) {
				wrong.add(0, r);
			}
		}
		return wrong;
	}

	Object wrongQuestions(StubServer.Request req) {
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject r : wrongOf(req.intParam("coursePackageId", -1))) {
			JSONObject question = exerciseQuestion(r.getIntValue("questionId"));
			if (question == null) {
				continue;
			}
			JSONObject row = new JSONObject(true);
			row.put("questionId", r.getIntValue("questionId"));
			row.put("questionType", question.getIntValue("questionType"));
			row.put("difficulty", question.getIntValue("difficulty"));
			row.put("isRight", 0);
			row.put("answer", question.getString("answer"));
			row.put("result", r.getString("userAnswer"));
			row.put("title", questionHtml(question));
			row.put("hasCollect", isCollected(r.getIntValue("questionId")) ? 1 : 0);
			row.put("videoId", String.valueOf(question.getIntValue("videoId")));
			row.put("videoName", question.getString("videoName"));
			row.put("videoRealName", question.getString("videoRealName"));
			rows.add(row);
		}
		int size = req.intParam("pageSize", 10), page = req.intParam("page", 0);
		return lesson(OK, rows.subList(Math.min(page * size, rows.size()), Math.min((page + 1) * size, rows.size())));
	}

	// ---- pretest

	/** Up to 10 questions of the package not served yet (unusedIds); isEnd once none are left after them. */
	Object pretestExercises(StubServer.Request req) {
		JSONArray bank = pretestSeed.getJSONObject("questions").getJSONArray(req.param("coursePackageId", ""));
		Set<Integer> served = ids(req.param("unusedIds"));
		List<JSONObject> batch = new ArrayList<JSONObject>();
		int left = 0;
		for (Object q : bank == null ? new JSONArray() : bank) {
			JSONObject question = (JSONObject) q;
			if (!served.contains(question.getIntValue("questionId"))) {
				if (batch.size() < 10) {
					JSONObject vo = exerciseVo(question);
					vo.remove("hasCollect");
					batch.add(vo);
				} else {
					left++;
				}
			}
		}
		JSONObject data = new JSONObject(true);
		data.put("limitTime", pretestSeed.getIntValue("limitTime"));
		data.put("isEnd", left == 0);
		data.put("exerciseDataVos", batch);
		return lesson(OK, data);
	}

	/** Keeps the record (unless isGetRecord=1, a re-read) and recommends the courses of that subject. */
	Object pretestSubmit(StubServer.Request req) {
		if (!"1".equals(req.param("isGetRecord"))) {
			JSONObject record = new JSONObject(true);
			record.put("score", req.intParam("score", 0));
			record.put("pretestResult", req.param("pretestResult", "[]"));
			record.put("catalogueId", req.intParam("catalogueId", 0));
			record.put("coursePackageId", req.intParam("coursePackageId", 0));
			record.put("publisher", req.param("publisher"));
			record.put("grade", req.param("grade"));
			record.put("subject", req.param("subject"));
			record.put("useTime", req.intParam("useTime", 0));
			pretestRecords().add(0, record);
		}
		JSONArray recommend = new JSONArray();
		for (Object c : JSON.parseObject(StubServer.seed("course-packages.json")).getJSONArray("courses")) {
			JSONObject course = (JSONObject) c;
			if (course.getString("coursePackageSubject").equals(req.param("subject")) && recommend.size() < 3) {
				recommend.add(CourseStubs.current.clientPackage(course, req.param("userId")));
			}
		}
		int score = req.intParam("score", 0);
		JSONObject data = new JSONObject(true);
		data.put("sendWord", score >= 80 ? "基础很扎实，推荐你学习这些提高课程：" : "建议从这些课程开始巩固基础：");
		data.put("clientCoursePackages", recommend);
		return lesson(OK, data);
	}

	// ---- pages

	/**
	 * A question as the server makes it: the stem, the options, and the script the app's question pages call
	 * (jsObj: haveNewAnswerSelect, receiveUserAnswer, openDraftPaper, showToast, onClickAnalysisBtn) and that the
	 * app calls (submitResult, requestUserAnswer, setUserAnswer, changedToCollectMode).
	 */
	static String questionHtml(JSONObject question) {
		StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"></head><body>");
		html.append("<p class=\"stem\">").append(question.getString("stem")).append("</p>");
		JSONArray options = question.getJSONArray("options");
		boolean multiple = question.getIntValue("questionType") == 3;
		if (options == null || options.isEmpty()) {
			html.append("<textarea id=\"text\" oninput=\"choose(this.value)\"></textarea>");
		} else {
			for (Object o : options) {
				String option = String.valueOf(o);
				String key = option.substring(0, 1);
				html.append("<label><input type=\"").append(multiple ? "checkbox" : "radio").append("\" name=\"q\" value=\"")
						.append(key).append("\" onclick=\"choose(null)\">").append(option).append("</label><br>");
			}
		}
		html.append("<div id=\"analysis\" style=\"display:none\">答案：").append(question.getString("answer"))
				.append("<br>解析：").append(question.getString("analysis")).append("</div>")
				.append("<button onclick=\"window.jsObj.openDraftPaper()\">草稿纸</button>")
				.append("<script>var userAnswer='';")
				.append("function choose(text){if(text!==null){userAnswer=text;}else{var a='';var boxes=document.getElementsByName('q');")
				.append("for(var i=0;i<boxes.length;i++){if(boxes[i].checked){a+=boxes[i].value;}}userAnswer=a;}")
				.append("window.jsObj.haveNewAnswerSelect(userAnswer);}")
				.append("function requestUserAnswer(){window.jsObj.receiveUserAnswer(userAnswer);}")
				.append("function setUserAnswer(a){userAnswer=a;var boxes=document.getElementsByName('q');")
				.append("for(var i=0;i<boxes.length;i++){boxes[i].checked=a.indexOf(boxes[i].value)>=0;}}")
				.append("function submitResult(){document.getElementById('analysis').style.display='block';}")
				.append("function changedToCollectMode(t){document.getElementById('analysis').style.display='block';}")
				.append("</script></body></html>");
		return html.toString();
	}

	/** The homework page: it asks the app for its data and hands answers, photos and reports to window.androidJs. */
	static final String HOMEWORK_PAGE = "<html><head><meta charset=\"utf-8\"><title>作业</title></head><body>"
			+ "<div id=\"questions\">加载中…</div>"
			+ "<button onclick=\"submitAll()\">提交</button> <button onclick=\"androidJs.gotoStatics('$HOMEWORK_ID')\">统计</button>"
			+ " <button onclick=\"androidJs.back()\">返回</button>"
			+ "<script>var data=null;"
			+ "function onLoadData(d){data=d;var html='';for(var i=0;i<d.questions.length;i++){var q=d.questions[i];"
			+ "html+='<div><p>'+q.index+'. '+q.content+'</p><input id=\"a'+q.questionId+'\" value=\"'+(q.userAnswer||'')+'\">'"
			+ "+'<button onclick=\"androidJs.openDraftPaper(\\''+q.questionId+'\\')\">草稿纸</button>'"
			+ "+'<button onclick=\"androidJs.errorCorrection(\\''+q.questionId+'\\')\">纠错</button>'"
			+ "+'<button onclick=\"androidJs.addPhotos(\\''+q.questionId+'\\')\">拍照作答</button>'"
			+ "+(q.analysis?'<p>答案：'+q.answer+' '+q.analysis+'</p>':'')+'</div>';}"
			+ "document.getElementById('questions').innerHTML=html;androidJs.setIsLoading('0');}"
			+ "function submitAll(){var a=[];for(var i=0;i<data.questions.length;i++){var q=data.questions[i];"
			+ "a.push({questionId:q.questionId,answer:document.getElementById('a'+q.questionId).value});}"
			+ "androidJs.submitAnswers(JSON.stringify(a));}"
			+ "function submit(r){androidJs.disPlaySubmitAnswers(JSON.stringify(r));"
			+ "androidJs.getHomeWorkRankByPrecision(JSON.stringify({homeworkId:'$HOMEWORK_ID',orderParam:'1',count:'10'}));}"
			+ "function getHomeWorkRankData(r){}function questionPath(p){}function uploadPicResult(r){}"
			+ "function exerciseBack(){androidJs.back();}"
			+ "androidJs.onLoadFinish();androidJs.getData();</script></body></html>";

	/** The report page of one subject: it asks for the report (getDetailData) and shows what onLoadData gives. */
	static final String REPORT_PAGE = "<html><head><meta charset=\"utf-8\"><title>报告</title></head><body>"
			+ "<div id=\"report\">加载中…</div><script>"
			+ "function onLoadData(d){if(!d||!d.desc){androidJs.notifyDataEmpty();return;}"
			+ "document.getElementById('report').innerHTML='完成 '+d.desc.homeworkFinishNum+'/'"
			+ "+d.desc.homeworkTotalNum+' 次作业，'+d.desc.correctOrWatchNum+'/'+d.desc.totalNum;androidJs.setIsLoading('0');}"
			+ "androidJs.onLoadFinish();androidJs.getDetailData();</script></body></html>";
}
