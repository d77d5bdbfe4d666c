package com.gardebex.bfc.sdk.downloadmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.gardebex.bfc.BfcDevice;
import com.gardebex.bfc.sdk.downloadmanager.compatible.BaseReserverUtils;
import com.gardebex.bfc.sdk.downloadmanager.compatible.DownloadCommond;
import com.gardebex.bfc.sdk.downloadmanager.compatible.DownloadInfo;
import com.gardebex.bfc.sdk.downloadmanager.util.FileExtractorUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import stubserver.StubServer;

/**
 * Downloads queued through the BFC download client land in their file, and resource archives are unpacked (by the
 * app's DownloadCompleteReceiver, a DownExtractorReceiver).
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadControllerTest {
	private StubServer server;
	private Application app;

	@Before
	public void setUp() {
		server = BfcDevice.setUp();
		app = RuntimeEnvironment.getApplication();
	}

	@Test
	public void videoTaskCompletesIntoItsFile() throws Exception {
		Files.write(new File(server.files, "lesson1.mp4").toPath(), "video-bytes".getBytes("UTF-8"));
		File dir = new File(app.getExternalFilesDir(null), "video");
		// as DManager.addVideoTask does
		final DownloadController controller = new DownloadController(app);
		DownloadTask task = new DownloadTask(server.fileUrl("lesson1.mp4"), "一元一次方程.mp4", dir.getPath());
		task.putExtra("videoId", "11");
		assertEquals(1, controller.addTask(task));

		Query query = new Query();
		query.addFilterByExtras("videoId", "11");
		ITask done = BfcDevice.await(() -> {
			ITask t = controller.getTask(query).get(0);
			return t.getState() == 8 ? t : null;
		});
		assertEquals("video-bytes", new String(Files.readAllBytes(new File(done.getSavePath()).toPath()), "UTF-8"));
		assertEquals(11, done.getFileSize());
		assertEquals("耐心等待", done.getNeedtime());
		Query other = new Query();
		other.addFilterByExtras("videoId", "1");
		assertTrue(controller.getTask(other).isEmpty());

		controller.deleteTask(done);
		assertFalse(new File(done.getSavePath()).exists());
	}

	@Test
	public void completedResourceZipIsUnpackedAndItsStatusKept() throws Exception {
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(server.files, "book.zip")))) {
			zip.putNextEntry(new ZipEntry("book/page1.txt"));
			zip.write("第一页".getBytes("UTF-8"));
			zip.closeEntry();
		}
		final DownloadCommond commond = new DownloadCommond(app);
		DownloadInfo info = new DownloadInfo("数学", DownloadCommond.JUNIOR_GRADE, 7, server.fileUrl("book.zip"), "book",
				0, "zip", "一年级", "数学", "人教版", null);
		assertTrue(commond.addTask(info));

		DownloadInfo done = BfcDevice.await(() -> {
			DownloadInfo d = commond.getDownloadInfoByResid(7);
			return d.getState() == 8 && BaseReserverUtils.getReserverValue(d).isCompressOver() ? d : null;
		});
		assertEquals(FileExtractorUtils.COMPRESS_STATUS_SUCCESS, BaseReserverUtils.getReserverValue(done).getCompressStatus());
		File page = new File(done.getSavePath().replace(".zip", ""), "book/page1.txt");
		assertEquals("第一页", new String(Files.readAllBytes(page.toPath()), "UTF-8"));
		assertFalse(new File(done.getSavePath()).exists());
		assertTrue(done.getSavePath().contains("/小学/数学/"));
	}
}
