package com.gardebex.bfc.sdk.uploadmanager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.gardebex.bfc.BfcDevice;
import com.gardebex.bfc.mobile.sdk.behavior.receiver.UserBehaviorSystemReceiver;
import com.gardebex.bfc.mobile.sdk.upload.uploadmanager.HttpTask;
import com.gardebex.bfc.sdk.upload.share.Query;
import com.gardebex.bfc.util.exception.VersionException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;

/** Tasks queued through the upload clients run in the upload service and end with what the server answered. */
@RunWith(RobolectricTestRunner.class)
public class UploadControllerTest {
	private Application app;

	@Before
	public void setUp() {
		BfcDevice.setUp();
		app = RuntimeEnvironment.getApplication();
	}

	@Test
	public void queuedPhotoEndsSuccessfulWithAUrlThatServesThePhoto() throws Exception {
		File photo = new File(app.getCacheDir(), "note.jpg");
		byte[] content = "JPEG-bytes".getBytes("UTF-8");
		Files.write(photo.toPath(), content);
		// as ExercisePicUploadManager.uploadFile does
		final UploadController controller = new UploadController(app);
		ITask task = new MultiCloudTask();
		task.addFile("note.jpg", photo.getPath());
		task.putExtra("moduleName", "exercise");
		task.setOverWrite(false);
		task.setNotificationVisibility(2);
		controller.addTask(task);

		ITask done = BfcDevice.await(() -> {
			ArrayList<ITask> tasks = controller.getTaskByExtras(new Query(), new String[] {"moduleName"},
					new String[] {"exercise"});
			return tasks.size() == 1 && tasks.get(0).getState() == 8 ? tasks.get(0) : null;
		});
		String url = done.getFilesMap().get("note.jpg");
		try (InputStream in = new URL(url).openStream()) {
			assertArrayEquals(content, in.readAllBytes());
		}
		controller.deleteTask(new ITask[] {done});
		assertTrue(controller.getTaskByExtras(new Query(), new String[0], new String[0]).isEmpty());
	}

	@Test
	public void withoutTheBfcUploadModuleTheControllerRefusesWithCode1() {
		org.robolectric.Shadows.shadowOf(app.getPackageManager()).removePackage("com.gardebex.bfc.app.bfcpackage");
		try {
			new UploadController(app);
			throw new AssertionError("no VersionException");
		} catch (VersionException e) {
			assertEquals(1, e.getCode());
		}
	}

	@Test
	public void failedBehaviourReportIsQueuedAgainWhenTheNetworkComesBack() throws Exception {
		final com.gardebex.bfc.mobile.sdk.upload.uploadmanager.UploadController controller =
				new com.gardebex.bfc.mobile.sdk.upload.uploadmanager.UploadController(app);
		File zip = new File(app.getCacheDir(), "report.zip");
		Files.write(zip.toPath(), new byte[] {1, 2, 3});
		com.gardebex.bfc.mobile.sdk.upload.uploadmanager.ITask task = new HttpTask("http://collector.example/v3/nowhere");
		task.addFileBody("file", zip.getPath());
		task.setFileName("同步用户信息..");
		task.putExtra("moduleName", "BFC");
		task.putExtra("functionName", "UserBehavior");
		controller.addTask(task);
		final long failedId = task.getId();
		BfcDevice.await(() -> controller.getTaskById(failedId).getState() == 16);

		new UserBehaviorSystemReceiver().onReceive(app, new Intent("android.net.conn.CONNECTIVITY_CHANGE"));

		ArrayList<com.gardebex.bfc.mobile.sdk.upload.uploadmanager.ITask> tasks = controller.getTaskByExtras(
				new com.gardebex.bfc.mobile.sdk.upload.share.Query(), new String[] {"moduleName"}, new String[] {"BFC"});
		assertEquals(1, tasks.size());
		assertTrue(tasks.get(0).getId() != failedId);
		assertEquals(zip.getPath(), tasks.get(0).getFilesMap().get("F:file"));
	}
}
