package com.gardebex.share.android.collect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.gardebex.share.android.R;
import com.gardebex.share.android.collect.bean.CollectCourse;
import com.gardebex.share.android.collect.bean.CollectQuestion;
import com.gardebex.share.android.collect.course.CollectCourseActivity;
import com.gardebex.share.android.collect.db.CollectDao;
import com.gardebex.share.android.collect.question.CollectQuestionActivity;
import com.gardebex.share.android.collect.video.CollectVideoActivity;
import com.gardebex.share.android.homework.HomeworkServer;
import com.gardebex.share.android.view.CustomViewPager;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import stubserver.StubServer;

/** "我的收藏": collected questions kept on the server and in the local database on shared storage. */
@RunWith(RobolectricTestRunner.class)
public class CollectTest {

	private StubServer server;

	@Before
	public void setUp() {
		server = HomeworkServer.start();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
		// a question collected earlier, as userCollect/saveExercise keeps it
		JSONObject collected = new JSONObject();
		collected.put("coursePackageId", 101);
		collected.put("coursePackageName", "七年级数学同步精讲");
		collected.put("coursePackageSubject", "数学");
		collected.put("videoId", 10101);
		collected.put("videoName", "概念");
		collected.put("videoRealName", "1.1 概念讲解");
		collected.put("questionId", 80102);
		collected.put("questionType", 1);
		collected.put("rightAnswer", "C");
		collected.put("result", "A");
		collected.put("isRight", 0);
		collected.put("createTime", "1765500000000");
		List<JSONObject> all = server.stored("ex.collected", () -> Collections.synchronizedList(new ArrayList<JSONObject>()));
		all.add(collected);
	}

	@SuppressWarnings("unchecked")
	private static List<CollectCourse> shownCourses(CollectCourseActivity activity) throws Exception {
		Field field = CollectCourseActivity.class.getDeclaredField("courseList");
		field.setAccessible(true);
		return (List<CollectCourse>) field.get(activity);
	}

	@Test
	public void withNothingKeptLocallyTheCoursesComeFromTheServer() throws Exception {
		CollectCourseActivity activity = Robolectric.buildActivity(CollectCourseActivity.class).setup().get();
		HomeworkServer.waitFor(() -> !shownCourses(activity).isEmpty());
		CollectCourse course = shownCourses(activity).get(0);
		assertEquals(101, course.coursePackageId);
		assertEquals(1, course.exerciseCount);
	}

	@Test
	public void aCollectedVideoOpensItsQuestions() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CollectVideoActivity.class);
		intent.putExtra("coursePackageId", 101);
		intent.putExtra("coursePackageName", "七年级数学同步精讲");
		intent.putExtra("subject", "数学");
		intent.putExtra("getDataFromNet", true);
		CollectVideoActivity activity = Robolectric.buildActivity(CollectVideoActivity.class, intent).setup().get();
		ListView list = ((PullToRefreshListView) activity.findViewById(R.id.collect_video_listview)).getRefreshableView();
		HomeworkServer.waitFor(() -> list.getAdapter() != null && videos(list).getCount() == 1);

		videos(list).getView(0, null, list).performClick();
		Intent questions = shadowOf(activity).getNextStartedActivity();
		assertEquals(CollectQuestionActivity.class.getName(), questions.getComponent().getClassName());
		assertEquals(10101, questions.getIntExtra("videoId", 0));
		assertEquals(1, questions.getIntExtra("totalCount", 0));
	}

	private static ListAdapter videos(ListView list) {
		ListAdapter adapter = list.getAdapter();
		return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
	}

	private static Intent questionsIntent() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CollectQuestionActivity.class);
		intent.putExtra("totalCount", 1);
		intent.putExtra("coursePackageId", 101);
		intent.putExtra("coursePackageName", "七年级数学同步精讲");
		intent.putExtra("subject", "数学");
		intent.putExtra("videoId", 10101);
		intent.putExtra("videoName", "概念");
		intent.putExtra("videoRealName", "1.1 概念讲解");
		intent.putExtra("getDataFromNet", true);
		return intent;
	}

	@Test
	public void questionsFetchedFromTheServerAreKeptLocally() {
		Robolectric.buildActivity(CollectQuestionActivity.class, questionsIntent()).setup();

		CollectDao dao = CollectDao.getInstance(RuntimeEnvironment.getApplication());
		HomeworkServer.waitFor(() -> !dao.getCollectQuestionsList(101, 10101, 10, 0).isEmpty());
		assertEquals(80102, dao.getCollectQuestionsList(101, 10101, 10, 0).get(0).questionId);
	}

	@Test
	public void aCollectedQuestionShowsWithItsOptionsUnderTheTitleBar() {
		CollectQuestionActivity activity = Robolectric.buildActivity(CollectQuestionActivity.class, questionsIntent()).setup().get();
		HomeworkServer.waitFor(() -> activity.findViewById(R.id.collect_question_item_webview) != null
				&& shadowOf((WebView) activity.findViewById(R.id.collect_question_item_webview)).getLastLoadDataWithBaseURL() != null);

		WebView question = (WebView) activity.findViewById(R.id.collect_question_item_webview);
		assertTrue(shadowOf(question).getLastLoadDataWithBaseURL().data.contains("0 既不是正数也不是负数"));
		assertTrue(activity.findViewById(R.id.collect_question_viewpager).getHeight() > 0);
	}

	/** The web view of the question on screen: the page the pager has scrolled to. */
	public static WebView shownPage(ViewPager pager) {
		for (int i = 0; i < pager.getChildCount(); i++) {
			View page = pager.getChildAt(i);
			if (page.getWidth() > 0 && page.getLeft() == pager.getScrollX()) {
				return (WebView) page.findViewById(R.id.collect_question_item_webview);
			}
		}
		return null;
	}

	/** The question on screen, as its page was given. */
	public static String shownQuestion(ViewPager pager) {
		WebView question = shownPage(pager);
		return question == null || shadowOf(question).getLastLoadDataWithBaseURL() == null ? null : shadowOf(question).getLastLoadDataWithBaseURL().data;
	}

	@Test
	public void pagingBackAfterAJumpShowsThatPlacesQuestion() {
		// 13 questions of one video kept locally (the screen reads them from here once fetched), newest first
		List<CollectQuestion> kept = new ArrayList<CollectQuestion>();
		for (int i = 1; i <= 13; i++) {
			CollectQuestion question = new CollectQuestion();
			question.coursePackageId = 101;
			question.videoId = 10103;
			question.questionId = 90000 + i;
			question.questionType = 1;
			question.content = "<p>第" + i + "题</p>";
			question.createTime = String.valueOf(1765500000000L - i);
			kept.add(question);
		}
		CollectDao dao = CollectDao.getInstance(RuntimeEnvironment.getApplication());
		assertTrue(dao.insertListCollectQuestion(kept));
		try {
			Intent intent = questionsIntent();
			intent.putExtra("totalCount", 13);
			intent.putExtra("videoId", 10103);
			intent.putExtra("getDataFromNet", false);
			CollectQuestionActivity activity = Robolectric.buildActivity(CollectQuestionActivity.class, intent).setup().get();
			CustomViewPager pager = (CustomViewPager) activity.findViewById(R.id.collect_question_viewpager);

			// the number grid jumps to 12 (its page of questions is read then), then the user pages back to 11
			pager.setCurrentItem(11, false);
			HomeworkServer.waitFor(() -> shownQuestion(pager) != null);
			assertTrue(shownQuestion(pager).contains("第12题"));
			pager.setCurrentItem(10, false);
			HomeworkServer.waitFor(() -> shownQuestion(pager) != null && !shownQuestion(pager).contains("第12题"));
			assertTrue(shownQuestion(pager), shownQuestion(pager).contains("第11题"));
		} finally {
			// the local store outlives the test: leave it as it was
			for (CollectQuestion question : kept) {
				dao.deleteCollectQuestion(question);
			}
		}
	}
}
