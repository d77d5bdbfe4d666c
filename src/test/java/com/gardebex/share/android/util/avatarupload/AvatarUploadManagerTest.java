package com.gardebex.share.android.util.avatarupload;

import static org.junit.Assert.assertArrayEquals;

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

/** A clipped avatar goes up through the account SDK's upload client and comes back as the URL that serves it. */
@RunWith(RobolectricTestRunner.class)
public class AvatarUploadManagerTest {

	@Test
	public void anUploadedAvatarComesBackAsItsUrl() throws Exception {
		BfcDevice.setUp();
		Application app = RuntimeEnvironment.getApplication();
		File avatar = new File(app.getCacheDir(), "Avatar_Vtraining.png");
		byte[] content = "PNG-bytes of the avatar".getBytes("UTF-8");
		Files.write(avatar.toPath(), content);

		AtomicReference<String> url = new AtomicReference<String>();
		AvatarUploadManager manager = new AvatarUploadManager(app, new AvatarUploadManager.OnImageUploadDone() {
			@Override
			public void onSuccess(String imageUrl) {
				url.set(imageUrl);
			}

			@Override
			public void onFailed() {
				url.set("failed");
			}
		});
		manager.uploadFile(avatar.getPath(), avatar.getName());

		try (InputStream in = new URL(BfcDevice.await(url::get)).openStream()) {
			assertArrayEquals(content, in.readAllBytes());
		}
		manager.unRegistUploadObserver();
	}
}
