package com.handmark.pulltorefresh.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The fork's pull-to-refresh list: a pull past the indicator asks for a refresh, from the end for more. */
@RunWith(RobolectricTestRunner.class)
public class PullToRefreshListViewTest {

	private PullToRefreshListView list;
	private final List<String> calls = new ArrayList<String>();

	@Before
	public void setUp() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		list = new PullToRefreshListView(activity);
		list.setMode(PullToRefreshBase.Mode.BOTH);
		list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1,
				Arrays.asList("a", "b", "c")));
		list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				calls.add("down");
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				calls.add("up");
			}
		});
		FrameLayout root = new FrameLayout(activity);
		root.addView(list, new FrameLayout.LayoutParams(480, 800));
		activity.setContentView(root);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A finger from y0 to y1 in small steps, then lifted. */
	private void drag(float y0, float y1) {
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, y0, 0));
		for (int i = 1; i <= 20; i++) {
			float y = y0 + (y1 - y0) * i / 20;
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, y, 0));
		}
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, 100, y1, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void pullingDownPastTheHeaderRefreshesUntilComplete() {
		assertTrue(list.getHeaderLayout().getHeight() > 0);
		assertEquals(-list.getHeaderLayout().getHeight(), list.getPaddingTop());

		drag(100, 100 + 4 * list.getHeaderLayout().getHeight());
		assertEquals(Arrays.asList("down"), calls);
		assertTrue(list.isRefreshing());

		list.onRefreshComplete();
		assertFalse(list.isRefreshing());
	}

	@Test
	public void aShortPullDoesNotRefresh() {
		drag(100, 100 + list.getHeaderLayout().getHeight());
		assertTrue(calls.isEmpty());
		assertFalse(list.isRefreshing());
	}

	@Test
	public void pullingUpAtTheEndAsksForMore() {
		drag(700, 700 - 4 * list.getHeaderLayout().getHeight());
		assertEquals(Arrays.asList("up"), calls);
	}

	@Test
	public void aDisabledListIgnoresPulls() {
		list.setMode(PullToRefreshBase.Mode.DISABLED);
		drag(100, 500);
		assertTrue(calls.isEmpty());
		assertEquals(View.VISIBLE, list.getRefreshableView().getVisibility());
	}
}
