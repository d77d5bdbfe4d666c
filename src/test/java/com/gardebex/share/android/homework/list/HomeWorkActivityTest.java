package com.gardebex.share.android.homework.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.gardebex.share.android.R;
import com.gardebex.share.android.homework.HomeworkServer;
import com.gardebex.share.android.homework.rank.SubmitRankActivity;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import stubserver.StubServer;

/** "我的作业": joining a class by its number, then the homework list of the classes joined. */
@RunWith(RobolectricTestRunner.class)
public class HomeWorkActivityTest {

	private StubServer server;

	@Before
	public void startServer() {
		server = HomeworkServer.start();
	}

	private Set<String> joined() {
		return server.stored("hw.joined", () -> Collections.synchronizedSet(new LinkedHashSet<String>()));
	}

	@Test
	public void joiningAClassByItsNumberOpensTheHomework() {
		HomeWorkActivity activity = Robolectric.buildActivity(HomeWorkActivity.class).setup().get();
		View joinForm = activity.findViewById(R.id.join_class_layout_id);
		HomeworkServer.waitFor(() -> joinForm.getVisibility() == View.VISIBLE);

		EditText classNumber = (EditText) activity.findViewById(R.id.join_class_edit_id);
		classNumber.setText("9999");
		activity.findViewById(R.id.join_class_sure_id).performClick();
		HomeworkServer.waitFor(() -> "班级号无效，请确认后重新输入！".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(joined().isEmpty());

		classNumber.setText("1001");
		activity.findViewById(R.id.join_class_sure_id).performClick();
		HomeworkServer.waitFor(activity::isFinishing);
		assertEquals(Collections.singleton("1001"), joined());
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(HomeWorkActivity.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void aJoinedClassShowsItsHomeworkTenAtATime() {
		joined().add("1001");
		HomeWorkActivity activity = Robolectric.buildActivity(HomeWorkActivity.class).setup().get();
		HomeworkServer.waitFor(() -> activity.findViewById(R.id.home_work_layout_id).getVisibility() == View.VISIBLE);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.home_work_statistical_id).getVisibility());

		PullToRefreshRecyclerView list = (PullToRefreshRecyclerView) activity.findViewById(R.id.home_work_recycler_view_id);
		HomeworkServer.waitFor(() -> {
			RecyclerView.Adapter<?> adapter = list.getRefreshableView().getAdapter();
			return adapter != null && adapter.getItemCount() > 0;
		});
		// class 1001 has 15 homework; the first page holds 10, under the tab bar
		assertEquals(10, list.getRefreshableView().getAdapter().getItemCount());
		assertTrue(list.getHeight() > 0);
		// an open homework due in days reads its month and day (not 今天)
		boolean openByDate = false;
		for (int i = 0; i < list.getRefreshableView().getChildCount(); i++) {
			TextView stop = (TextView) list.getRefreshableView().getChildAt(i).findViewById(R.id.home_work_stop_date_id);
			openByDate |= stop != null && stop.getText().toString().matches("截止至\\d+月\\d+日.*") && !stop.getText().toString().contains("已截止");
		}
		assertTrue(openByDate);
	}

	@Test
	public void aHomeworkRowOpensFromItsTitle() {
		joined().add("1001");
		HomeWorkActivity activity = Robolectric.buildActivity(HomeWorkActivity.class).setup().get();
		RecyclerView rows = ((PullToRefreshRecyclerView) activity.findViewById(R.id.home_work_recycler_view_id)).getRefreshableView();
		HomeworkServer.waitFor(() -> rows.findViewById(R.id.home_work_item_selector_id) != null);
		// the row's click area spans its title and the rest of the row, as a finger finds it
		View click = rows.findViewById(R.id.home_work_item_selector_id);
		View content = (View) ((View) click.getParent()).findViewById(R.id.home_work_chapter_name_id).getParent();
		assertTrue(click.getHeight() >= content.getHeight());
		click.performClick();
		assertEquals(SubmitRankActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aClassNumberPastItsLengthIsCutToIt() {
		HomeWorkActivity activity = Robolectric.buildActivity(HomeWorkActivity.class).setup().get();
		View joinForm = activity.findViewById(R.id.join_class_layout_id);
		HomeworkServer.waitFor(() -> joinForm.getVisibility() == View.VISIBLE);

		EditText classNumber = (EditText) activity.findViewById(R.id.join_class_edit_id);
		classNumber.setText("12345678901234567890");
		assertEquals(18, classNumber.length());
		assertEquals("字数太多啦", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void theUnfinishedTabStaysUnfinishedWhenTheScreenTurns() {
		joined().add("1001");
		// six of class 1001's fifteen homework handed in: 9 unfinished
		Map<Integer, JSONObject> handedIn = server.stored("hw.submissions", ConcurrentHashMap::new);
		for (int id : new int[] {501, 510, 511, 512, 513, 514}) {
			handedIn.put(id, new JSONObject());
		}
		ActivityController<HomeWorkActivity> controller = Robolectric.buildActivity(HomeWorkActivity.class).setup();
		HomeworkServer.waitFor(() -> rowCounts(controller.get()).equals(Set.of(10, 9)));

		HomeWorkActivity turned = controller.recreate().get();
		HomeworkServer.waitFor(() -> rowCounts(turned).equals(Set.of(10, 9)));
	}

	/** The rows each homework page lists. */
	private static Set<Integer> rowCounts(HomeWorkActivity activity) {
		Set<Integer> counts = new HashSet<>();
		for (Fragment page : activity.getSupportFragmentManager().getFragments()) {
			RecyclerView.Adapter<?> rows = page.getView() == null ? null : ((PullToRefreshRecyclerView) page.getView()
					.findViewById(R.id.home_work_recycler_view_id)).getRefreshableView().getAdapter();
			counts.add(rows == null ? 0 : rows.getItemCount());
		}
		return counts;
	}
}
