package com.gardebex.draftpaper.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.gardebex.draftpaper.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSurfaceView;

/** The draft paper as the exercise screens open it: strokes are kept, undone, cleared; two fingers pan. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)   // the widgets alone, without the app's start-up
public class DraftPaperDialogTest {

	private DraftPaperDialog dialog;
	private StrokeSurfaceView paper;
	private long time;

	@Before
	public void open() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		dialog = new DraftPaperDialog(activity);
		dialog.setDialogId(7);
		dialog.show();
		paper = (StrokeSurfaceView) dialog.findViewById(R.id.stroke);
		// the host creates the surface once the window shows
		ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(paper).getFakeSurfaceHolder();
		for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
			callback.surfaceCreated(holder);
		}
		time = SystemClock.uptimeMillis();
	}

	private void event(int action, float... xy) {
		int n = xy.length / 2;
		MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
		for (int i = 0; i < n; i++) {
			props[i] = new MotionEvent.PointerProperties();
			props[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1];
		}
		time += 20;
		MotionEvent e = MotionEvent.obtain(time, time, action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
		paper.dispatchTouchEvent(e);
		e.recycle();
	}

	private void stroke(float x, float y) {
		event(MotionEvent.ACTION_DOWN, x, y);
		event(MotionEvent.ACTION_MOVE, x + 20, y + 10);
		event(MotionEvent.ACTION_MOVE, x + 40, y + 30);
		event(MotionEvent.ACTION_UP, x + 40, y + 30);
	}

	@Test
	public void strokesAreKeptUndoneAndClearedForAnotherQuestion() {
		stroke(10, 10);
		stroke(50, 80);
		assertEquals(2, paper.mPathWrappers.size());

		dialog.findViewById(R.id.draftpaper_revokeBtn).performClick();
		assertEquals(1, paper.mPathWrappers.size());

		dialog.findViewById(R.id.draftpaper_eraserBtn).performClick();
		assertTrue(dialog.findViewById(R.id.draftpaper_eraserBtn).isSelected());
		assertFalse(dialog.findViewById(R.id.draftpaper_penBtn).isSelected());

		dialog.findViewById(R.id.draftpaper_closeBtn).performClick();
		assertFalse(dialog.isShowing());

		dialog.setDialogId(7);          // the same question: its sheet stays
		dialog.show();
		assertEquals(1, paper.mPathWrappers.size());
		dialog.setDialogId(8);          // another question: a clean sheet
		assertEquals(0, paper.mPathWrappers.size());
	}

	@Test
	public void clearAsksFirst() {
		stroke(10, 10);
		dialog.findViewById(R.id.draftpaper_clearBtn).performClick();
		AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(1, paper.mPathWrappers.size());
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, paper.mPathWrappers.size());
	}

	@Test
	public void twoFingersPanWithinBounds() {
		event(MotionEvent.ACTION_DOWN, 100, 100);
		event(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 100, 200, 100);
		event(MotionEvent.ACTION_MOVE, 60, 70, 160, 70);
		assertEquals(-40, paper.mOffsetX);
		assertEquals(-30, paper.mOffsetY);
		event(MotionEvent.ACTION_MOVE, 260, 70, 360, 70);     // past the left edge: pinned at 0
		assertEquals(0, paper.mOffsetX);
		event(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 260, 70, 360, 70);
		event(MotionEvent.ACTION_UP, 260, 70);
		assertEquals(0, paper.mOffsetX);
	}

	@Test
	public void aSlowPanAddsUpItsFractions() {
		event(MotionEvent.ACTION_DOWN, 100, 100);
		event(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 100, 200, 100);
		for (int i = 1; i <= 4; i++) {
			event(MotionEvent.ACTION_MOVE, 100 - 0.5f * i, 100, 200 - 0.5f * i, 100);
		}
		assertEquals(-2, paper.mOffsetX);
	}
}
