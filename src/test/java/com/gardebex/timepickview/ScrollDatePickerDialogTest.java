package com.gardebex.timepickview;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.gardebex.timepickview.dialog.ScrollDatePickerDialog;
import com.gardebex.timepickview.scroll.NumberPicker;
import com.gardebex.timepickview.scroll.ScrollDatePicker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The date dialog: wheel taps and drags pick the date, month length follows year and month, save reports it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)   // the widgets alone, without the app's start-up
public class ScrollDatePickerDialogTest {

	private ScrollDatePickerDialog dialog;
	private int[] result;

	@Before
	public void showDialog() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		dialog = new ScrollDatePickerDialog(activity);
		dialog.setOnDateSetListener(new ScrollDatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(ScrollDatePicker view, int year, int month, int day) {
				result = new int[]{year, month, day};
			}
		});
		dialog.show();
		dialog.setDate(2000, 2, 28);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private NumberPicker wheel(int type) {
		return dialog.getDatePicker().getNumberPicker(type);
	}

	private static void touch(View v, int action, float y, long time) {
		MotionEvent e = MotionEvent.obtain(0, time, action, v.getWidth() / 2f, y, 0);
		v.dispatchTouchEvent(e);
		e.recycle();
	}

	/** A tap below the selected row moves the wheel one step on. */
	private static void tapBelow(NumberPicker p) {
		long t = SystemClock.uptimeMillis();
		touch(p, MotionEvent.ACTION_DOWN, p.getHeight() - 2, t);
		touch(p, MotionEvent.ACTION_UP, p.getHeight() - 2, t + 50);
	}

	@Test
	public void pickedDateIsReportedOnSaveAndDayRangeFollowsLeapYears() {
		tapBelow(wheel(ScrollDatePicker.DATA_TYPE_DAY));     // 2000-02-29: a leap year
		tapBelow(wheel(ScrollDatePicker.DATA_TYPE_YEAR));    // 2001 has no 29 February: the day drops to 28

		// drag the month wheel up by one row, slowly (no fling): March
		NumberPicker month = wheel(ScrollDatePicker.DATA_TYPE_MONTH);
		float row = month.getSelectorRect().height();
		float y = month.getSelectorRect().exactCenterY();
		long t = SystemClock.uptimeMillis();
		touch(month, MotionEvent.ACTION_DOWN, y, t);
		for (int i = 1; i <= 10; i++) {
			touch(month, MotionEvent.ACTION_MOVE, y - row * i / 10, t + 200 * i);
		}
		touch(month, MotionEvent.ACTION_UP, y - row, t + 2200);
		shadowOf(Looper.getMainLooper()).idle();

		dialog.findViewById(R.id.tpv_dlg_btn_save).performClick();
		assertArrayEquals(new int[]{2001, 3, 28}, result);
		assertFalse(dialog.isShowing());
	}

	@Test
	public void aDateSetBeforeShowingIsTheOneShown() {
		dialog.dismiss();
		dialog.setDate(2010, 5, 17);
		dialog.show();
		dialog.findViewById(R.id.tpv_dlg_btn_save).performClick();
		assertArrayEquals(new int[]{2010, 5, 17}, result);
	}

	@Test
	public void cancelClosesWithoutReporting() {
		tapBelow(wheel(ScrollDatePicker.DATA_TYPE_DAY));
		dialog.findViewById(R.id.tpv_dlg_btn_cancel).performClick();
		assertNull(result);
		assertFalse(dialog.isShowing());
	}
}
