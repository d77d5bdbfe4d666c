package com.gardebex.share.android.studyreport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.gardebex.share.android.R;
import com.gardebex.share.android.app.AppManager;
import com.gardebex.share.android.bean.app.WrongQuestion;
import com.gardebex.share.android.collect.CollectTest;
import com.gardebex.share.android.homework.HomeworkServer;
import com.gardebex.share.android.studyreport.wrong.WrongQuestionActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import stubserver.StubServer;

/** The weekly study report and last week's wrong questions, answered from the exercises the student handed in. */
@RunWith(RobolectricTestRunner.class)
public class StudyReportTest {

	private StubServer server;

	@Before
	public void startServer() {
		server = HomeworkServer.start();
	}

	/** An exercise handed in on course 101 (as appExercises/submitExercisesResult keeps it), every answer "A". */
	private void handedIn(int... questionIds) {
		JSONArray results = new JSONArray();
		for (int id : questionIds) {
			JSONObject result = new JSONObject();
			result.put("questionId", id);
			result.put("answer", "Z");
			result.put("userAnswer", "A");
			results.add(result);
		}
		JSONObject kept = new JSONObject();
		kept.put("videoId", 10101);
		kept.put("coursePackageId", 101);
		kept.put("results", results);
		List<JSONObject> all = server.stored("ex.results", () -> Collections.synchronizedList(new ArrayList<JSONObject>()));
		all.add(kept);
	}

	/** The user has joined course 101 and played 90 s of it today, as the course part keeps them (saveUserWatchVideoData). */
	@SuppressWarnings("unchecked")
	private void joinedAndPlayed() {
		String userId = AppManager.getUserId(RuntimeEnvironment.getApplication());
		JSONObject plan = new JSONObject();
		plan.put("userPlanId", 7);
		plan.put("userId", userId);
		plan.put("coursePackageId", 101);
		server.<Map<String, List<JSONObject>>>stored("course.plans", () -> Collections.synchronizedMap(new HashMap<String, List<JSONObject>>()))
				.put(userId, Collections.synchronizedList(new ArrayList<JSONObject>(Collections.singletonList(plan))));
		JSONObject record = JSON.parseObject("{\"coursePackageId\":101,\"userVideoVo\":[{\"videoId\":10101,\"playTime\":\"90000\"}]}");
		record.put("userId", userId);
		record.put("uploadTime", System.currentTimeMillis());
		server.store.put("course.playRecords", Collections.synchronizedList(new ArrayList<Object>(Collections.singletonList(record))));
	}

	@Test
	public void theJoinedCourseShowsItsPlayTimeAndItsWrongAnswersOpen() {
		joinedAndPlayed();
		handedIn(80102);
		StudyReportActivity activity = Robolectric.buildActivity(StudyReportActivity.class).setup().get();
		ListView list = ((PullToRefreshListView) activity.findViewById(R.id.study_report_course_listview_id)).getRefreshableView();
		HomeworkServer.waitFor(() -> list.getAdapter() != null && courses(list).getCount() == 1);
		assertEquals("视频学习：1分30秒", ((TextView) courses(list).getView(0, null, list).findViewById(R.id.study_report_time_text_id))
				.getText().toString());

		courses(list).getView(0, null, list).findViewById(R.id.all_course_press_area).performClick();
		Intent wrong = shadowOf(activity).getNextStartedActivity();
		assertEquals(WrongQuestionActivity.class.getName(), wrong.getComponent().getClassName());
		assertEquals("101", wrong.getStringExtra("intent_course_package_id"));
		assertEquals(1, wrong.getIntExtra("wrong_question_count", 0));
	}

	private static ListAdapter courses(ListView list) {
		ListAdapter adapter = list.getAdapter();
		return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
	}

	@SuppressWarnings("unchecked")
	private static List<WrongQuestion> loaded(WrongQuestionActivity activity) throws Exception {
		Field field = WrongQuestionActivity.class.getDeclaredField("mWrongQuestionList");
		field.setAccessible(true);
		return (List<WrongQuestion>) field.get(activity);
	}

	/** 17 wrong answers: two pages of 10. */
	private static final int[] SEVENTEEN_WRONG = {80101, 80102, 80103, 80104, 80105, 80201, 80202, 80203, 80301,
			80302, 80303, 80304, 80305, 80306, 80307, 80308, 80309};

	/** Course 101's wrong answers opened, once their first page has loaded. */
	private WrongQuestionActivity seventeenWrongAnswersOpened() throws Exception {
		handedIn(SEVENTEEN_WRONG);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WrongQuestionActivity.class);
		intent.putExtra("intent_course_package_id", "101");
		intent.putExtra("intent_course_package_name", "七年级数学同步精讲");
		intent.putExtra("intent_subject", "数学");
		intent.putExtra("wrong_question_count", SEVENTEEN_WRONG.length);
		WrongQuestionActivity activity = Robolectric.buildActivity(WrongQuestionActivity.class, intent).setup().get();
		HomeworkServer.waitFor(() -> loaded(activity).get(0) != null);
		return activity;
	}

	@Test
	public void pagesOfWrongQuestionsFillTheirOwnPlaces() throws Exception {
		WrongQuestionActivity activity = seventeenWrongAnswersOpened();

		((ViewPager) activity.findViewById(R.id.collect_question_viewpager)).setCurrentItem(15);
		HomeworkServer.waitFor(() -> loaded(activity).get(15) != null);

		List<WrongQuestion> questions = loaded(activity);
		assertEquals(SEVENTEEN_WRONG.length, questions.size());
		Set<Integer> seen = new HashSet<Integer>();
		for (WrongQuestion question : questions) {
			if (question != null) {
				seen.add(question.getQuestionId());
			}
		}
		for (int i : new int[] {0, 9, 10, 16}) {
			assertNotNull("question " + i, questions.get(i));
		}
		assertEquals(SEVENTEEN_WRONG.length, seen.size());
	}

	@Test
	public void pagingBackAfterAJumpShowsThatPlacesWrongQuestion() throws Exception {
		WrongQuestionActivity activity = seventeenWrongAnswersOpened();
		ViewPager pager = (ViewPager) activity.findViewById(R.id.collect_question_viewpager);

		// the number grid jumps to 16 (its page of questions is read then); the question finishes loading (its
		// spinner goes, and the pager lays out its pages again), then the user pages back to 15
		pager.setCurrentItem(15, false);
		HomeworkServer.waitFor(() -> loaded(activity).get(15) != null && CollectTest.shownQuestion(pager) != null);
		shadowOf(CollectTest.shownPage(pager)).getWebChromeClient().onProgressChanged(CollectTest.shownPage(pager), 100);
		HomeworkServer.waitFor(() -> !pager.isLayoutRequested());
		pager.setCurrentItem(14, false);
		HomeworkServer.waitFor(() -> CollectTest.shownQuestion(pager) != null && !CollectTest.shownQuestion(pager).equals(loaded(activity).get(15).getTitle()));
		assertEquals(loaded(activity).get(14).getTitle(), CollectTest.shownQuestion(pager));
	}

	@Test
	public void anErrorReportOnAWrongQuestionGoesToTheLessonServer() throws Exception {
		handedIn(80101);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WrongQuestionActivity.class);
		intent.putExtra("intent_course_package_id", "101");
		intent.putExtra("wrong_question_count", 1);
		WrongQuestionActivity activity = Robolectric.buildActivity(WrongQuestionActivity.class, intent).setup().get();
		HomeworkServer.waitFor(() -> loaded(activity).get(0) != null);

		activity.findViewById(R.id.collect_question_btn_correct_mistake).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.dialog_correct_mistake_edt_message)).setText("选项B印错了");
		dialog.findViewById(R.id.dialog_correct_mistake_btn_submit).performClick();
		HomeworkServer.waitFor(() -> !dialog.isShowing());

		Map<?, ?> correction = (Map<?, ?>) ((List<?>) server.store.get("ex.corrections")).get(0);
		assertEquals("80101", correction.get("questionId"));
		assertEquals("选项B印错了", correction.get("message"));
	}
}
