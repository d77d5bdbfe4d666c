package com.gardebex.share.android.course;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.gardebex.share.android.R;
import com.gardebex.share.android.bean.app.TopTeacher;
import com.gardebex.share.android.course.people.CoursePeopleActivity;
import com.gardebex.share.android.home.HomeServer;
import com.gardebex.share.android.homepage.HomePageActivity;
import com.gardebex.share.android.teacher.TopTeacherFragment;
import com.gardebex.share.android.teacher.details.TeacherDetailsActivity;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.Map;
import java.util.Set;

import stubserver.StubServer;

/** A course's learners wall, the top-teachers tab and a teacher's page with its praise. */
@RunWith(RobolectricTestRunner.class)
public class CoursePeopleAndTeachersTest {

	private StubServer server;

	@Before
	public void setUp() {
		server = CourseServer.start();
	}

	@Test
	public void theWallShowsTheCoursesLearnersAndAnAvatarOpensTheirPage() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CoursePeopleActivity.class);
		intent.putExtra("intent_course_package_id", "101");
		intent.putExtra("intent_course_package_putawaytime", "1700000000000");
		CoursePeopleActivity activity = Robolectric.buildActivity(CoursePeopleActivity.class, intent).setup().get();
		GridView grid = ((PullToRefreshGridView) activity.findViewById(R.id.praise_wall_grid_view)).getRefreshableView();
		HomeServer.waitFor(() -> grid.getAdapter() != null && grid.getChildCount() == 3);
		grid.getChildAt(0).performClick();
		ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(HomePageActivity.class.getName(), started.intent.getComponent().getClassName());
		assertEquals(2004, started.requestCode);
		assertEquals("10001", started.intent.getStringExtra("intent_user_id"));
	}

	@Test
	public void theTopTeachersOfTheDefaultGradeAreListedAndARowOpensTheTeacher() {
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new TopTeacherFragment(null)).commitNow();
		HomeServer.waitFor(() -> teacherList(host) != null && teacherList(host).getChildCount() > 0);
		assertEquals("七年级", ((TextView) host.findViewById(R.id.grade_text_view)).getText().toString());
		ListView list = teacherList(host);
		int first = list.getHeaderViewsCount();
		assertEquals("王老师", ((TopTeacher) list.getAdapter().getItem(first)).getClientTeacher().name);

		list.getChildAt(first - list.getFirstVisiblePosition()).performClick();
		ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
		assertEquals(TeacherDetailsActivity.class.getName(), started.intent.getComponent().getClassName());
		assertEquals("T001", started.intent.getStringExtra("intent_teacher_number"));
		assertEquals("七年级", started.intent.getStringExtra("intent_grade"));
		assertEquals("数学", started.intent.getStringExtra("intent_subject"));
	}

	private static ListView teacherList(FragmentActivity host) {
		View view = host.findViewById(R.id.top_teacher_list);
		return view == null ? null : ((PullToRefreshListView) view).getRefreshableView();
	}

	@Test
	public void praisingATeacherIsKeptOnTheServerAndCounted() throws Exception {
		// praise asks for signing in first
		HomeServer.signIn(server);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TeacherDetailsActivity.class);
		intent.putExtra("intent_teacher_number", "T001");
		intent.putExtra("intent_grade", "七年级");
		intent.putExtra("intent_subject", "数学");
		TeacherDetailsActivity activity = Robolectric.buildActivity(TeacherDetailsActivity.class, intent).setup().get();
		TextView name = (TextView) activity.findViewById(R.id.teacher_name_id);
		TextView praise = (TextView) activity.findViewById(R.id.praise_num_id);
		HomeServer.waitFor(() -> "王老师".equals(name.getText().toString().trim()) && praise.getText().length() > 0);
		assertEquals("45", praise.getText().toString());

		activity.findViewById(R.id.teacher_praise_id).performClick();
		Map<String, Set<String>> praised = CourseServer.stored(server, "teacherPraise");
		HomeServer.waitFor(() -> praised.containsKey("T001") && praised.get("T001").contains(HomeServer.userId()));
		HomeServer.waitFor(() -> "46".equals(praise.getText().toString()));
	}
}
