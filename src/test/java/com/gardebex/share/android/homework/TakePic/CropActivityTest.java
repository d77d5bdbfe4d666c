package com.gardebex.share.android.homework.TakePic;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;

import com.gardebex.share.android.R;
import com.gardebex.share.android.homework.HomeworkServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/** The photo answer: a picture picked from the gallery is shown, saved (JPEG) and handed back with its question number. */
@RunWith(RobolectricTestRunner.class)
public class CropActivityTest {

	@Before
	public void mountStorage() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	@Test
	public void aPictureSmallerThanTheScreenIsSavedAndHandedBack() throws Exception {
		File picked = new File(Environment.getExternalStorageDirectory(), "DCIM/answer.jpg");
		picked.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(picked)) {
			Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CropActivity.class);
		intent.putExtra("path_tu", picked.getPath());
		intent.putExtra("title_num", "3");
		CropActivity activity = Robolectric.buildActivity(CropActivity.class, intent).setup().get();

		activity.findViewById(R.id.btn_crop_ok).performClick();
		HomeworkServer.waitFor(activity::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		Intent result = shadowOf(activity).getResultIntent();
		assertEquals(picked.getPath(), result.getStringExtra("picName"));
		assertEquals("3", result.getStringExtra("title_num"));
	}
}
