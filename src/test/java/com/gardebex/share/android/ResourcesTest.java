package com.gardebex.share.android;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The hand-written R classes and the generated one name the same resources by the same ids. */
@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

	@Test
	public void handWrittenIdResolvesToTheSameResourceAsTheGeneratedR() {
		Context context = RuntimeEnvironment.getApplication();
		assertEquals(com.gardebex.draftpaper.R.color.activity_draftpaper_main_bg_color,
				R.color.activity_draftpaper_main_bg_color);
		assertEquals(0xFFF4F1E8, context.getResources().getColor(
				com.gardebex.draftpaper.R.color.activity_draftpaper_main_bg_color));
	}
}
