package com.gardebex.share.android.homework.statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;

import com.gardebex.share.android.R;
import com.gardebex.share.android.homework.HomeworkServer;
import com.gardebex.share.android.homework.statistics.views.ExerciseViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/** Class statistics: the 练习 / 视频 buttons each show their own page, one report page per subject. */
@RunWith(RobolectricTestRunner.class)
public class ExerciseStatisticsActivityTest {

	@Before
	public void startServer() {
		HomeworkServer.start();
	}

	private static Fragment shown(ExerciseViewPager pager) {
		return (Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
	}

	private static int subjectPages(Fragment fragment) {
		ViewPager subjects = (ViewPager) fragment.getView().findViewById(R.id.fragment_practise_view_pager);
		return subjects.getAdapter() == null ? 0 : subjects.getAdapter().getCount();
	}

	private static ViewPager subjects(Fragment statistics) {
		return (ViewPager) statistics.getView().findViewById(R.id.fragment_practise_view_pager);
	}

	private static Fragment subjectPage(Fragment statistics, int position) {
		return (Fragment) subjects(statistics).getAdapter().instantiateItem(subjects(statistics), position);
	}

	/** What a subject page keeps of its report's reply (null until the reply comes). */
	private static Object reply(Fragment subject) throws Exception {
		Field field = subject.getClass().getDeclaredField("videoReportVo");
		field.setAccessible(true);
		return field.get(subject);
	}

	/** The first subject's report page asks for its data through window.androidJs: what the app hands it. */
	private static String reportData(Fragment statistics) throws Exception {
		ViewPager subjects = (ViewPager) statistics.getView().findViewById(R.id.fragment_practise_view_pager);
		Fragment subject = (Fragment) subjects.getAdapter().instantiateItem(subjects, 0);
		WebView page = (WebView) subject.getView().findViewById(R.id.fragment_sujbect_webview);
		HomeworkServer.waitFor(() -> String.valueOf(shadowOf(page).getLastLoadedUrl()).contains("/teacher/page/report"));
		Object androidJs = shadowOf(page).getJavascriptInterface("androidJs");
		Method getDetailData = androidJs.getClass().getDeclaredMethod("getDetailData");
		getDetailData.setAccessible(true);
		// as the page's own script does each time it loads (a late reply loads it again)
		HomeworkServer.waitFor(() -> {
			if (String.valueOf(shadowOf(page).getLastLoadedUrl()).contains("/teacher/page/report")) {
				getDetailData.invoke(androidJs);
			}
			return String.valueOf(shadowOf(page).getLastLoadedUrl()).startsWith("javascript:onLoadData(");
		});
		return shadowOf(page).getLastLoadedUrl();
	}

	/** The statistics screen of class 1001. */
	private static ActivityController<ExerciseStatisticsActivity> class1001() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExerciseStatisticsActivity.class);
		intent.putExtra("classId", "1001");
		return Robolectric.buildActivity(ExerciseStatisticsActivity.class, intent).setup();
	}

	@Test
	public void eachTabShowsItsOwnSubjects() throws Exception {
		ExerciseStatisticsActivity activity = class1001().get();
		ExerciseViewPager pager = (ExerciseViewPager) activity.findViewById(R.id.viewPager);

		// 练习 is checked first: class 1001 has practice homework in 数学 and 英语
		Fragment practice = shown(pager);
		assertTrue(practice instanceof PractiseStatisticsFragment);
		HomeworkServer.waitFor(() -> subjectPages(practice) > 0);
		assertEquals(2, subjectPages(practice));

		// 13 practice homework in 数学 for class 1001 (seed)
		assertTrue(reportData(practice).contains("\"homeworkTotalNum\":13"));

		// 视频: video homework only in 数学
		activity.findViewById(R.id.exercise_statistic_video_btn).performClick();
		Fragment video = shown(pager);
		assertTrue(video instanceof VideoStatisticsFragment);
		HomeworkServer.waitFor(() -> video.getView() != null && subjectPages(video) > 0);
		assertEquals(1, subjectPages(video));
		// its page gets the counts beside the address too: 1 video homework in 数学
		assertTrue(reportData(video).contains("\"homeworkTotalNum\":1"));
	}

	@Test
	public void aTurnedScreenKeepsTheClassOnBothTabs() throws Exception {
		ActivityController<ExerciseStatisticsActivity> controller = class1001();
		Fragment before = shown((ExerciseViewPager) controller.get().findViewById(R.id.viewPager));
		HomeworkServer.waitFor(() -> subjectPages(before) > 0);
		// NetWorkRequest drops a request while the same one is in flight, so the turn waits for the first report
		reportData(before);

		ExerciseStatisticsActivity activity = controller.recreate().get();
		ExerciseViewPager pager = (ExerciseViewPager) activity.findViewById(R.id.viewPager);
		Fragment practice = shown(pager);
		HomeworkServer.waitFor(() -> subjectPages(practice) > 0);
		assertTrue(reportData(practice).contains("\"homeworkTotalNum\":13"));

		activity.findViewById(R.id.exercise_statistic_video_btn).performClick();
		Fragment video = shown(pager);
		HomeworkServer.waitFor(() -> video.getView() != null && subjectPages(video) > 0);
		assertTrue(reportData(video).contains("\"homeworkTotalNum\":1"));
	}

	@Test
	public void aTurnedScreenKeepsTheVideoTabsSubjectPage() throws Exception {
		ActivityController<ExerciseStatisticsActivity> controller = class1001();
		controller.get().findViewById(R.id.exercise_statistic_video_btn).performClick();
		Fragment before = shown((ExerciseViewPager) controller.get().findViewById(R.id.viewPager));
		HomeworkServer.waitFor(() -> before.getView() != null && subjectPages(before) > 0);
		// the video tab's subject page is open when the screen turns, so the system recreates it
		reportData(before);

		ExerciseStatisticsActivity activity = controller.recreate().get();
		activity.findViewById(R.id.exercise_statistic_video_btn).performClick();
		Fragment video = shown((ExerciseViewPager) activity.findViewById(R.id.viewPager));
		HomeworkServer.waitFor(() -> video.getView() != null && subjectPages(video) > 0);
		assertTrue(reportData(video).contains("\"homeworkTotalNum\":1"));
	}

	@Test
	public void aReplyThatComesAfterTheScreenIsLeftIsDropped() throws Exception {
		ActivityController<ExerciseStatisticsActivity> controller = class1001();
		Fragment practice = shown((ExerciseViewPager) controller.get().findViewById(R.id.viewPager));
		HomeworkServer.waitFor(() -> subjectPages(practice) > 0 && subjects(practice).getChildCount() == 2);

		// the user swipes to 英语, whose page asks for its report then, and leaves at once
		subjects(practice).setCurrentItem(1);
		Fragment english = subjectPage(practice, 1);
		controller.pause().stop().destroy();

		// the reply reaches the page after it is gone
		HomeworkServer.waitFor(() -> reply(english) != null);
	}
}
