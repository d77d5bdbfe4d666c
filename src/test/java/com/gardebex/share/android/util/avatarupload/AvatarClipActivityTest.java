package com.gardebex.share.android.util.avatarupload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;

import com.gardebex.share.android.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/** Cropping a picture to the square avatar: the clipped picture's path comes back as the result. */
@RunWith(RobolectricTestRunner.class)
public class AvatarClipActivityTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private AvatarClipActivity open() throws Exception {
		// the card is mounted (not lent to a computer over USB) and has room
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
		File picture = folder.newFile("photo.png");
		try (FileOutputStream out = new FileOutputStream(picture)) {
			Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), AvatarClipActivity.class);
		intent.putExtra(AvatarClipActivity.EXTRA_AVATAR_SRC, picture.getPath());
		return Robolectric.buildActivity(AvatarClipActivity.class, intent).setup().get();
	}

	@Test
	public void clippingReturnsTheSavedAvatarsPath() throws Exception {
		AvatarClipActivity activity = open();
		activity.findViewById(R.id.note_title_bar_done_btn).performClick();
		long end = System.currentTimeMillis() + 15000;
		while (!activity.isFinishing()) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			if (System.currentTimeMillis() > end) {
				fail("the clip never ended");
			}
			Thread.sleep(10);
		}
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		File avatar = new File(shadowOf(activity).getResultIntent().getData().toString());
		assertEquals("Avatar_Vtraining.png", avatar.getName());
		assertTrue(avatar.isFile());
	}

	@Test
	public void leavingReturnsNothing() throws Exception {
		AvatarClipActivity activity = open();
		activity.findViewById(R.id.note_title_bar_back_text).performClick();
		assertTrue(activity.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
	}
}
