package com.gardebex.videoteam.scrawl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.gardebex.videoteam.scrawl.slate.Slate;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;

/** Doodling over a screenshot: each way out of the screen and the result code and extras it gives. */
@RunWith(RobolectricTestRunner.class)
public class ScrawlActivityTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private File screenshot() throws Exception {
		File file = folder.newFile("note.v2.png");
		Bitmap bitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file;
	}

	private static ScrawlActivity open(String filePath) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScrawlActivity.class);
		intent.putExtra("filePath", filePath);
		ActivityController<ScrawlActivity> controller = Robolectric.buildActivity(ScrawlActivity.class, intent);
		return controller.setup().get();
	}

	private static Slate slate(Activity activity) {
		return (Slate) ((ViewGroup) activity.findViewById(R.id.picture_scrawl_draw_view)).getChildAt(0);
	}

	private static void stroke(View view) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 20, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 60, 40, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 90, 50, 0));
	}

	private static void assertResult(Activity activity, int code, String filePath) {
		assertTrue(activity.isFinishing());
		assertEquals(code, shadowOf(activity).getResultCode());
		Intent data = shadowOf(activity).getResultIntent();
		assertEquals(filePath, data.getStringExtra("filePath"));
		assertEquals("note", data.getStringExtra("imgName"));
	}

	@Test
	public void drawingThenDoneSavesThePictureAsDrawn() throws Exception {
		File file = screenshot();
		ScrawlActivity activity = open(file.getPath());
		View clean = activity.findViewById(R.id.picture_scrawl_draw_clean_btn);
		assertFalse(clean.isEnabled());
		assertTrue(slate(activity).getWidth() > 0);

		activity.findViewById(R.id.picture_scrawl_pen3_layout).performClick();
		assertTrue(activity.findViewById(R.id.picture_scrawl_pen3).isSelected());
		assertFalse(activity.findViewById(R.id.picture_scrawl_pen1).isSelected());
		activity.findViewById(R.id.picture_scrawl_pen_color_red).performClick();
		stroke(slate(activity));
		assertTrue(clean.isEnabled());

		file.setLastModified(0);
		activity.findViewById(R.id.picture_scrawl_complete_btn).performClick();
		assertResult(activity, 3, file.getPath());
		assertTrue(file.lastModified() > 0);
	}

	@Test
	public void clearingTheStrokesSavesThePictureAsUnchanged() throws Exception {
		File file = screenshot();
		ScrawlActivity activity = open(file.getPath());
		stroke(slate(activity));
		View clean = activity.findViewById(R.id.picture_scrawl_draw_clean_btn);
		clean.performClick();
		assertFalse(clean.isEnabled());

		activity.findViewById(R.id.picture_scrawl_complete_btn).performClick();
		assertResult(activity, 2, file.getPath());
	}

	@Test
	public void deleteRemovesThePictureAndBackCancels() throws Exception {
		File file = screenshot();
		ScrawlActivity activity = open(file.getPath());
		activity.findViewById(R.id.picture_scrawl_delete_btn).performClick();
		assertResult(activity, 6, file.getPath());
		assertFalse(file.exists());

		File other = folder.newFolder("b");
		File second = new File(other, "note.png");
		assertTrue(screenshot().renameTo(second));
		ScrawlActivity back = open(second.getPath());
		back.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertResult(back, 5, second.getPath());
		assertTrue(second.exists());
	}

	@Test
	public void aMissingPictureClosesAtOnce() throws Exception {
		ScrawlActivity activity = open(new File(folder.getRoot(), "note.png").getPath());
		assertTrue(activity.isFinishing());
		assertEquals(1, shadowOf(activity).getResultCode());
	}
}
