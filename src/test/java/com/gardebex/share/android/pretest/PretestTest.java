package com.gardebex.share.android.pretest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.gardebex.share.android.R;
import com.gardebex.share.android.bean.app.PretestRecommendCourse;
import com.gardebex.share.android.homework.HomeworkServer;
import com.gardebex.share.android.pretest.config.PretestConfigActivity;
import com.gardebex.share.android.pretest.exercise.PretestExerciseActivity;
import com.gardebex.share.android.pretest.record.PretestRecordActivity;
import com.gardebex.share.android.pretest.result.PretestResultActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;

/** The pretest: pick grade, subject, publisher and chapter, take the timed test, see the result. */
@RunWith(RobolectricTestRunner.class)
public class PretestTest {

	private StubServer server;

	@Before
	public void startServer() {
		server = HomeworkServer.start();
	}

	@Test
	public void theConfigPicksFromTheServersTreeAndStartsTheTest() {
		PretestConfigActivity activity = Robolectric.buildActivity(PretestConfigActivity.class).setup().get();
		View start = activity.findViewById(R.id.pretest_config_text_bottom);
		HomeworkServer.waitFor(() -> start.getVisibility() == View.VISIBLE);
		assertEquals("七年级", ((TextView) activity.findViewById(R.id.pretest_config_text_grade)).getText().toString());
		assertEquals(View.GONE, activity.findViewById(R.id.pretest_config_layout_net_error).getVisibility());

		start.performClick();
		Intent test = shadowOf(activity).getNextStartedActivity();
		assertEquals(PretestExerciseActivity.class.getName(), test.getComponent().getClassName());
		assertEquals("数学", test.getStringExtra("intent_subject"));
		assertEquals(101, test.getIntExtra("intent_course_package_id", -1));
		// the first chapter picked sends the id of the second, as the code has it
		assertEquals(101003, test.getIntExtra("intent_catalogue_id", -1));
	}

	@Test
	public void whenTimeRunsOutTheTestIsHandedInAndTheResultKnowsTheBankIsDone() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PretestExerciseActivity.class);
		intent.putExtra("intent_grade", "八年级");
		intent.putExtra("intent_subject", "物理");
		intent.putExtra("intent_publish", "人教版");
		intent.putExtra("intent_chapter", "第一章 机械运动");
		intent.putExtra("intent_course_package_id", 104);
		intent.putExtra("intent_catalogue_id", 104003);
		PretestExerciseActivity activity = Robolectric.buildActivity(PretestExerciseActivity.class, intent).setup().get();
		TextView clock = (TextView) activity.findViewById(R.id.pretest_exercise_text_time);
		HomeworkServer.waitFor(() -> clock.getText().length() > 0);

		// the limit is 600 s (seed); nothing was answered
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(601));
		HomeworkServer.waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
		Intent result = shadowOf(activity).getNextStartedActivity();
		assertEquals(PretestResultActivity.class.getName(), result.getComponent().getClassName());
		// package 104 has 10 questions, all served in this one test
		assertTrue(result.getBooleanExtra("intent_is_end", false));

		List<?> records = (List<?>) server.store.get("pretest.records");
		Map<?, ?> record = (Map<?, ?>) records.get(0);
		assertEquals("物理", record.get("subject"));
		assertEquals(0, record.get("score"));
	}

	@Test
	public void aMultipleChoiceAnsweredWithOnlyOneOfItsTwoRightOptionsScoresNothing() throws Exception {
		server.route("/onlinelessonS/stutyTest/getExercisesData", req -> JSONObject.parseObject("{\"resultCode\":101002,"
				+ "\"resultData\":{\"limitTime\":600,\"isEnd\":true,\"exerciseDataVos\":[{\"questionId\":79001,"
				+ "\"questionType\":3,\"difficulty\":1,\"answer\":\"AB\",\"content\":\"<p>2 and 4 are even</p>\"}]}}"));
		try {
			Intent intent = new Intent(RuntimeEnvironment.getApplication(), PretestExerciseActivity.class);
			intent.putExtra("intent_course_package_id", 101);
			PretestExerciseActivity activity = Robolectric.buildActivity(PretestExerciseActivity.class, intent).setup().get();
			HomeworkServer.waitFor(() -> activity.findViewById(R.id.pretest_exercise_item_webview) != null);
			// what the page's script does when the student ticks A alone
			Object jsObj = shadowOf((WebView) activity.findViewById(R.id.pretest_exercise_item_webview)).getJavascriptInterface("jsObj");
			Method select = jsObj.getClass().getDeclaredMethod("haveNewAnswerSelect", String.class);
			select.setAccessible(true);
			select.invoke(jsObj, "A");
			shadowOf(Looper.getMainLooper()).idle();
			activity.findViewById(R.id.pretest_exercise_answer_card_card).findViewById(R.id.answer_card_bottom_frame).performClick();
			HomeworkServer.waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);

			Map<?, ?> record = (Map<?, ?>) ((List<?>) server.store.get("pretest.records")).get(0);
			assertEquals(0, record.get("score"));
		} finally {
			new stubserver.HomeworkStubs().register(server);
		}
	}

	@Test
	public void aRecordIsReadBackWithItsRecommendations() {
		JSONObject record = new JSONObject();
		record.put("score", 70);
		record.put("pretestResult", "[{\"questionId\":72000,\"questionType\":1,\"answer\":\"C\",\"userAnswer\":\"C\",\"isRight\":true,\"difficulty\":0}]");
		record.put("coursePackageId", 104);
		record.put("catalogueId", 104003);
		record.put("grade", "八年级");
		record.put("subject", "物理");
		record.put("publisher", "人教版");
		record.put("useTime", 300);
		List<JSONObject> records = server.stored("pretest.records", () -> Collections.synchronizedList(new ArrayList<JSONObject>()));
		records.add(record);

		PretestRecordActivity activity = Robolectric.buildActivity(PretestRecordActivity.class).setup().get();
		ListView list = ((PullToRefreshListView) activity.findViewById(R.id.pretest_record_list_record)).getRefreshableView();
		HomeworkServer.waitFor(() -> list.getAdapter() != null && wrapped(list).getCount() == 1);
		wrapped(list).getView(0, null, list).performClick();
		HomeworkServer.waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);

		Intent result = shadowOf(activity).getNextStartedActivity();
		assertEquals(PretestResultActivity.class.getName(), result.getComponent().getClassName());
		assertTrue(result.getBooleanExtra("intent_pretest_result_is_show_record", false));
		assertEquals("物理", ((PretestRecommendCourse) result.getSerializableExtra("intent_pretest_recommend_course"))
				.clientCoursePackages.get(0).coursePackageSubject);
		// reading a record back does not add one
		assertEquals(1, records.size());
		// the result's score stands below the top bar laid over the page
		PretestResultActivity shown = Robolectric.buildActivity(PretestResultActivity.class, result).setup().get();
		View bar = shown.findViewById(R.id.pretest_result_top_bar);
		int[] score = new int[2], barAt = new int[2];
		shown.findViewById(R.id.pretest_result_score_text_score).getLocationInWindow(score);
		bar.getLocationInWindow(barAt);
		assertTrue(score[1] >= barAt[1] + bar.getHeight());
	}

	private static ListAdapter wrapped(ListView list) {
		ListAdapter adapter = list.getAdapter();
		return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
	}
}
