package com.gardebex.share.android.course.catalogue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.gardebex.share.android.R;
import com.gardebex.share.android.bean.app.ClientAndroidCatalogue;
import com.gardebex.share.android.course.CourseServer;
import com.gardebex.share.android.home.HomeServer;
import com.gardebex.videoteam.utils.AccessInternetUtil;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/** The catalogue as the play screen's tab (status 2): chapters from the server, and no plan to wait for. */
@RunWith(RobolectricTestRunner.class)
public class CourseCatalogueFragmentTest {

	private FragmentActivity host;
	private final AtomicInteger failures = new AtomicInteger();

	@Before
	public void setUp() {
		CourseServer.start();
		host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
	}

	private CourseCatalogueFragment show() {
		CourseCatalogueFragment fragment = new CourseCatalogueFragment("101", "1700000000000", "1900000000000", 2, 10101,
				new ImplementCourseCatalogueFragmentListener() {
					@Override
					public void onRequestFailed() {
						failures.incrementAndGet();
					}
				}, null);
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
		return fragment;
	}

	@Test
	public void withoutAPlanThePlayTabShowsTheChaptersOfTheCourse() {
		show();
		RecyclerView list = ((PullToRefreshRecyclerView) host.findViewById(R.id.course_catalogue_recycler_view_id)).getRefreshableView();
		HomeServer.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
		assertEquals(View.VISIBLE, host.findViewById(R.id.course_catalogue_recycler_view_id).getVisibility());
		assertEquals(0, failures.get());
	}

	@Test
	public void aColumnAtTheRootKeepsItsLessonsWhenAVideoFollowsIt() {
		ClientAndroidCatalogue lesson = new ClientAndroidCatalogue();
		lesson.id = 11;
		lesson.type = ClientAndroidCatalogue.VIDEO_TYPE;
		ClientAndroidCatalogue column = new ClientAndroidCatalogue();
		column.name = "Column";
		column.layout = ClientAndroidCatalogue.TOP;
		column.clientAndroidCatalogue = new ArrayList<>(Collections.singletonList(lesson));
		ClientAndroidCatalogue intro = new ClientAndroidCatalogue();
		intro.id = 12;
		intro.type = ClientAndroidCatalogue.VIDEO_TYPE;
		Map<String, List<ClientAndroidCatalogue>> lists = new HashMap<>();
		CatalogueUtil.calcMenuList(new ArrayList<>(Arrays.asList(column, intro)), Collections.singletonList("Column"), lists);
		List<Integer> ids = new ArrayList<>();
		for (ClientAndroidCatalogue node : lists.get("Column")) {
			ids.add(node.id);
		}
		assertTrue(ids.toString(), ids.contains(11));
	}

	@Test
	public void offlineThePlanIsAskedForOnceAndTheErrorTipShows() throws Exception {
		Field key = AccessInternetUtil.class.getDeclaredField("ACCESS_INTERNET_KEY");
		key.setAccessible(true);
		Settings.System.putString(RuntimeEnvironment.getApplication().getContentResolver(), (String) key.get(null), "");
		show();
		HomeServer.waitFor(() -> failures.get() > 0);
		assertTrue(host.findViewById(R.id.tips_net_error_layout).getVisibility() == View.VISIBLE);
	}
}
