package com.gardebex.share.android.course.all;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.PopupWindow;

import com.gardebex.share.android.R;
import com.gardebex.share.android.account.AccountPreference;
import com.gardebex.video.account.bean.Account;
import com.gardebex.video.account.config.AccountConfig;
import com.gardebex.share.android.bean.app.ClientCoursePackage;
import com.gardebex.share.android.course.CourseServer;
import com.gardebex.share.android.course.detail.CourseDetailActivity;
import com.gardebex.share.android.course.people.CoursePeopleActivity;
import com.gardebex.share.android.home.HomeServer;
import com.gardebex.videoteam.utils.UserPreferences;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.RuntimeEnvironment;

/** The all-courses tab: the filtered course list from the server, ten a page, and where a row leads. */
@RunWith(RobolectricTestRunner.class)
public class AllCourseFragmentTest {

	private FragmentActivity host;
	private ListView list;

	@Before
	public void setUp() {
		// two users have played course 101 (the play records that saveUserWatchVideoData keeps)
		java.util.List<Object> records = CourseServer.start().stored("course.playRecords",
				() -> java.util.Collections.synchronizedList(new java.util.ArrayList<Object>()));
		for (String userId : new String[] {"10001", "10002"}) {
			records.add(com.alibaba.fastjson.JSON.parseObject("{\"userId\":\"" + userId + "\",\"coursePackageId\":101}"));
		}
		host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		AllCourseFragment fragment = new AllCourseFragment(null, "七年级", "数学", "提高班");
		// as the home screen tells it while the tab shows
		fragment.setFragmentVisibleListener(() -> true);
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
		list = ((PullToRefreshListView) host.findViewById(R.id.all_course_grid_view)).getRefreshableView();
		HomeServer.waitFor(() -> courses(list) > 0);
	}

	private static int courses(ListView list) {
		ListAdapter adapter = list.getAdapter();
		return adapter == null ? 0 : adapter.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	private static ClientCoursePackage course(ListView list, int index) {
		return (ClientCoursePackage) list.getAdapter().getItem(index + list.getHeaderViewsCount());
	}

	@Test
	public void theFilterPicksGradeSubjectAndClassTypeAndTheFirstPageHoldsTen() {
		assertEquals(10, courses(list));
		for (int i = 0; i < 10; i++) {
			assertEquals("数学", course(list, i).coursePackageSubject);
			assertEquals("提高班", course(list, i).coursePackageTypeName);
		}
	}

	@Test
	public void aCourseTwoUsersPlayedShowsTwoWatchers() {
		assertEquals("101", course(list, 0).id);
		assertEquals("2人看过", ((TextView) list.getAdapter().getView(list.getHeaderViewsCount(), null, list)
				.findViewById(R.id.all_course_item_learned_count)).getText().toString());
	}

	@Test
	@SuppressWarnings("unchecked")
	public void pullingUpAppendsTheNextPage() throws Exception {
		PullToRefreshListView view = (PullToRefreshListView) host.findViewById(R.id.all_course_grid_view);
		java.lang.reflect.Field field = AllCourseFragment.class.getDeclaredField("refreshListener");
		field.setAccessible(true);
		((PullToRefreshBase.OnRefreshListener2<ListView>) field.get(host.getSupportFragmentManager().getFragments().get(0)))
				.onPullUpToRefresh(view);
		// twelve courses of the grade, subject and class type: ten and two
		HomeServer.waitFor(() -> courses(list) == 12);
		assertEquals("121", course(list, 11).id);
	}

	@Test
	public void pickingAnotherGradeInThePopupListsThatGradesCourses() {
		host.findViewById(R.id.grade_layout).performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		GridView grades = (GridView) popup.getContentView().findViewById(R.id.wstudy_personal_pop_grade_list);
		HomeServer.waitFor(() -> grades.getChildCount() > 0);
		for (int i = 0; i < grades.getChildCount(); i++) {
			TextView grade = (TextView) grades.getChildAt(i).findViewById(R.id.all_course_popup_item_grade_text);
			if ("八年级".equals(grade.getText().toString())) {
				grades.getChildAt(i).performClick();
			}
		}
		HomeServer.waitFor(() -> courses(list) == 1 && "107".equals(course(list, 0).id));
		assertEquals("八年级", ((TextView) host.findViewById(R.id.grade_text_view)).getText().toString());
	}

	@Test
	public void anAccountGradeChangeReloadsTheListForTheNewGrade() throws Exception {
		Account account = new Account();
		account.setAccountId("61000");
		account.setGrade("八年级");
		AccountConfig.getInstance().setAccount(account);
		AccountPreference.setAllRefreshValue(host);
		host.getSupportFragmentManager().getFragments().get(0).onResume();
		HomeServer.waitFor(() -> courses(list) == 1 && "107".equals(course(list, 0).id));
		assertEquals("八年级", ((TextView) host.findViewById(R.id.grade_text_view)).getText().toString());
	}

	@Test
	public void aSubjectWithoutCoursesLeavesTheFilterOpenToAnotherChoice() {
		pick(R.id.subject_list_view, "英语");
		pick(R.id.class_type_list_view, "基础班");
		View tips = host.findViewById(R.id.no_data_tips);
		HomeServer.waitFor(() -> tips.getVisibility() == View.VISIBLE);
		// the empty tip stands below the filter, so a finger still reaches the class types
		assertTrue(tips.getTop() >= host.findViewById(R.id.all_course_filter_view).getBottom());
		pick(R.id.class_type_list_view, "提高班");
		HomeServer.waitFor(() -> courses(list) > 0 && "英语".equals(course(list, 0).coursePackageSubject));
	}

	/** Clicks the filter row's item that shows the text. */
	private void pick(int row, String text) {
		ViewGroup items = (ViewGroup) ((ViewGroup) host.findViewById(row)).getChildAt(0);
		for (int i = 0; i < items.getChildCount(); i++) {
			if (text.equals(((TextView) items.getChildAt(i).findViewById(R.id.course_filter_item_text)).getText().toString())) {
				items.getChildAt(i).performClick();
				shadowOf(android.os.Looper.getMainLooper()).idle();
			}
		}
	}

	@Test
	public void theLearnersGuideShowsOnceUntilItsButtonIsTapped() {
		HomeServer.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
		PopupWindow guide = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		guide.getContentView().findViewById(R.id.popup_guide_all_sure_id).performClick();
		assertFalse(guide.isShowing());
		assertFalse(UserPreferences.loadBoolean(host, "PREFERENCE_FIRST_SHOW_PEOPLE_GUIDE", true));
	}

	@Test
	public void aRowOpensTheCourseDetailForResultAndItsLearnersOpenTheWall() {
		list.getChildAt(list.getHeaderViewsCount()).findViewById(R.id.all_course_press_area).performClick();
		ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
		assertEquals(CourseDetailActivity.class.getName(), started.intent.getComponent().getClassName());
		assertEquals(1002, started.requestCode);
		assertEquals(course(list, 0).id, started.intent.getStringExtra("intent_course_package_id"));
		assertTrue(started.intent.hasExtra("intent_course_package_item"));

		list.getChildAt(list.getHeaderViewsCount()).findViewById(R.id.all_course_item_learned_count).performClick();
		Intent wall = shadowOf(host).getNextStartedActivity();
		assertEquals(CoursePeopleActivity.class.getName(), wall.getComponent().getClassName());
	}
}
