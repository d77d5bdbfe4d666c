package com.android.camera.gallery;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Bitmap;

import com.gardebex.bbksn.BBKSn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;

/** Gallery thumbnails, and the device serial read from its file (absent on this host). */
@RunWith(RobolectricTestRunner.class)
public class ImageFetcherTest {

	@Test
	public void galleryImageBecomesThumbnail() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		final File photo = new File(context.getCacheDir(), "photo.png");
		try (FileOutputStream out = new FileOutputStream(photo)) {
			Bitmap.createBitmap(880, 680, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		ImageFetcher fetcher = ImageFetcher.getInstance();
		fetcher.Init(context, 0, "gallery");
		Bitmap thumbnail = fetcher.processBitmap(new IImage() {
			@Override
			public String getDataPath() {
				return photo.getPath();
			}
		});
		assertEquals(220, thumbnail.getWidth());
		assertEquals(170, thumbnail.getHeight());
	}

	@Test
	public void serialFileLinesAreJoinedAndAMissingFileGivesEmpty() throws Exception {
		File file = File.createTempFile("bbksn", ".txt");
		try (FileWriter out = new FileWriter(file)) {
			out.write("AB12\nCD34\n");
		}
		assertEquals("AB12CD34", BBKSn.readFile(file.getPath()));
		assertEquals("", BBKSn.readFile(file.getPath() + ".missing"));
	}
}
