package com.gardebex.share.android.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.gardebex.share.android.R;
import com.gardebex.share.android.home.HomeServer;
import com.gardebex.share.android.mine.praise.PraiseWallActivity;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;
import java.util.Set;

import stubserver.StubServer;

/** A user's home page (header, joined courses, praise) and the wall of those who praised me. */
@RunWith(RobolectricTestRunner.class)
public class HomePageTest {

	private StubServer server;

	@Before
	public void setUp() {
		server = HomeServer.start();
	}

	static HomePageActivity open(String userId) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomePageActivity.class);
		intent.putExtra("intent_user_id", userId);
		intent.putExtra("intent_user_grade", "七年级");
		HomePageActivity page = Robolectric.buildActivity(HomePageActivity.class, intent).setup().get();
		HomeServer.waitFor(() -> page.findViewById(R.id.home_page_loading_view_id).getVisibility() != View.VISIBLE);
		return page;
	}

	/** The page's header row, as the list shows it. */
	static View header(HomePageActivity page) {
		ListView list = ((PullToRefreshListView) page.findViewById(R.id.home_page_list_view_id)).getRefreshableView();
		return list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
	}

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	@Test
	public void anotherUsersPageShowsThemAndTakesMyPraise() {
		HomePageActivity page = open("10001");
		View header = header(page);
		assertTrue(text(header, R.id.home_page_user_info_user_alias_id).contains("小明"));
		assertEquals("2", text(header, R.id.home_page_user_info_total_praise_id));
		ListView list = ((PullToRefreshListView) page.findViewById(R.id.home_page_list_view_id)).getRefreshableView();
		assertEquals(3, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());

		header.findViewById(R.id.home_page_user_info_total_layout_id).performClick();
		HomeServer.waitFor(() -> {
			Map<String, Set<String>> praises = HomeServer.stored(server, "praises");
			return praises.get("10001").contains(HomeServer.userId());
		});
		assertEquals("3", text(header(page), R.id.home_page_user_info_total_praise_id));
	}

	@Test
	public void myOwnPraiseOpensTheWallOfThoseWhoPraisedMe() {
		// 10002 praised me
		Map<String, Set<String>> praises = server.stored("home.praises", () -> new java.util.concurrent.ConcurrentHashMap<String, Set<String>>());
		praises.computeIfAbsent(HomeServer.userId(), k -> new java.util.LinkedHashSet<String>()).add("10002");

		HomePageActivity mine = open(HomeServer.userId());
		header(mine).findViewById(R.id.home_page_user_info_total_layout_id).performClick();
		Intent wallIntent = HomeServer.started(mine);
		assertEquals(PraiseWallActivity.class.getName(), wallIntent.getComponent().getClassName());

		PraiseWallActivity wall = Robolectric.buildActivity(PraiseWallActivity.class, wallIntent).setup().get();
		GridView grid = ((PullToRefreshGridView) wall.findViewById(R.id.praise_wall_grid_view)).getRefreshableView();
		HomeServer.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);
		View first = grid.getAdapter().getView(0, null, grid);
		assertEquals("小红", text(first, R.id.praise_user_name));
	}
}
