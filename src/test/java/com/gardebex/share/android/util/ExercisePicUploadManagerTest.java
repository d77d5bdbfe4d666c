package com.gardebex.share.android.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.gardebex.bfc.BfcDevice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;

/** A photo of a homework answer goes up through the BFC upload service; the question gets its picture's URL. */
@RunWith(RobolectricTestRunner.class)
public class ExercisePicUploadManagerTest {

	@Test
	public void anUploadedPhotoComesBackAsAUrlForItsQuestion() throws Exception {
		BfcDevice.setUp();
		Application app = RuntimeEnvironment.getApplication();
		File photo = new File(app.getCacheDir(), "HomeWork_1.jpg");
		byte[] content = "JPEG-bytes of the answer".getBytes("UTF-8");
		Files.write(photo.toPath(), content);

		AtomicReference<String[]> done = new AtomicReference<String[]>();
		ExercisePicUploadManager manager = new ExercisePicUploadManager(app, new ExercisePicUploadManager.OnImageUploadDone() {
			@Override
			public void onSuccess(String titleNum, String imageUrl) {
				done.set(new String[] {titleNum, imageUrl});
			}

			@Override
			public void onFailed(String titleNum) {
				done.set(new String[] {titleNum, null});
			}
		});
		manager.uploadFile(photo.getPath(), photo.getName(), "3");

		String[] result = BfcDevice.await(done::get);
		assertEquals("3", result[0]);
		try (InputStream in = new URL(result[1]).openStream()) {
			assertArrayEquals(content, in.readAllBytes());
		}
		manager.unRegistUploadObserver();
	}
}
