package com.gardebex.timepickview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.gardebex.timepickview.flip.SingleAdapterView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The flip-card date picker: a tap on a column's next/previous button flips it one step and reports the value. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)   // the widgets alone, without the app's start-up
public class FlipPickViewTest {

	private static void tap(View v) {
		long t = SystemClock.uptimeMillis();
		MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0);
		MotionEvent up = MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0);
		v.dispatchTouchEvent(down);
		v.dispatchTouchEvent(up);
		down.recycle();
		up.recycle();
	}

	@Test
	public void nextAndPreviousFlipTheColumnAndReportTheValue() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		DatePickView picker = (DatePickView) LayoutInflater.from(activity).inflate(R.layout.tpv_date_pick_view, null);
		activity.setContentView(picker);
		shadowOf(Looper.getMainLooper()).idle();
		picker.setRange(1, 12, TimePickBaseView.DATA_TYPE_MID);
		picker.setTime(12, false, TimePickBaseView.DATA_TYPE_MID);
		final List<Integer> reported = new ArrayList<>();
		picker.setTimeChangeListener(new TimePickBaseView.TimeChangeListener() {
			@Override
			public void onTimeChanged(int time, TimePickBaseView view, int type) {
				if (type == TimePickBaseView.DATA_TYPE_MID) {
					reported.add(time);
				}
			}
		});

		// the item views flip anti-direct by default: "next" turns back a card
		tap(activity.findViewById(R.id.tpv_btn_mid_flip_next));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		tap(activity.findViewById(R.id.tpv_btn_mid_flip_prev));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(Arrays.asList(11, 12), reported);
		assertEquals(12, picker.getTime(TimePickBaseView.DATA_TYPE_MID));
	}

	private static ArrayAdapter<String> items(Activity activity, String... items) {
		return new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, new ArrayList<String>(Arrays.asList(items)));
	}

	private static void emptyAndRefill(SingleAdapterView view, Activity activity) {
		ArrayAdapter<String> items = items(activity, "1", "2");
		view.setAdapter(items);
		items.clear();
		items.add("3");
		assertEquals("3", ((TextView) view.getSelectedView()).getText().toString());
	}

	@Test
	public void aListEmptiedAndRefilledShowsItsNewItem() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		emptyAndRefill(new SingleAdapterView(activity), activity);
	}

	@Test
	public void aListWithoutLoopingEmptiedAndRefilledShowsItsNewItem() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		SingleAdapterView view = new SingleAdapterView(activity);
		view.setLoopShow(false);
		emptyAndRefill(view, activity);
	}

	@Test
	public void aNewAdapterShowsItsOwnFirstItem() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		SingleAdapterView view = new SingleAdapterView(activity);
		view.setAdapter(items(activity, "旧"));
		view.setAdapter(items(activity, "新"));
		assertEquals("新", ((TextView) view.getSelectedView()).getText().toString());
		assertEquals(1, view.getChildCount());
	}
}
