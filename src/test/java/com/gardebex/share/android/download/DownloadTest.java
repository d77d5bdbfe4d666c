package com.gardebex.share.android.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.gardebex.share.android.R;
import com.gardebex.share.android.download.activity.DownLoadActivity;
import com.gardebex.share.android.download.activity.DownLoadVideoSelectActivity;
import com.gardebex.share.android.download.broadcastreceiver.SkipDownloadManagerReceiver;
import com.gardebex.share.android.download.manager.DManager;
import com.gardebex.share.android.download.manager.DownloadCompleteReceiver;
import com.gardebex.share.android.play.MediaServer;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/** Choosing videos of a course to download, and the download manager's two broadcasts. */
@RunWith(RobolectricTestRunner.class)
public class DownloadTest {

	@Before
	public void startServer() {
		MediaServer.start();
	}

	@org.junit.After
	public void signOut() {
		MediaServer.stop();
	}

	@Test
	public void allVideosOfACourseGoToTheDownloadManager() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), DownLoadVideoSelectActivity.class);
		intent.putExtra("intent_course_package_id", "101");
		intent.putExtra("intent_course_package_putawaytime", "1700000000000");
		intent.putExtra("intent_course_package_soldouttime", "1900000000000");
		intent.putExtra("intent_course_package_name", "七年级数学同步精讲");
		intent.putExtra("intent_course_cover_url", "http://image.example/course/101.png");
		intent.putExtra("intent_course_package_subject", "数学");
		DownLoadVideoSelectActivity activity = Robolectric.buildActivity(DownLoadVideoSelectActivity.class, intent).setup().get();
		PullToRefreshListView list = (PullToRefreshListView) activity.findViewById(R.id.client_video_listview_id);
		MediaServer.waitFor(() -> MediaServer.rows(list) == 8);
		DManager downloads = new DManager(activity);
		assertFalse(downloads.isVideoDownloaded("10101"));

		MediaServer.waitFor(() -> activity.findViewById(R.id.video_select_all_btn).isEnabled());
		activity.findViewById(R.id.video_select_all_btn).performClick();
		activity.findViewById(R.id.video_download_btn).performClick();
		MediaServer.waitFor(() -> downloads.isVideoDownloaded("10101") && downloads.isVideoDownloaded("10108"));
		// the click reaches the behaviour collector with the course and the chosen videos (VideoDownDA)
		MediaServer.waitFor(() -> behaviour("点击下载按钮") != null);
		java.util.Map<String, String> click = behaviour("点击下载按钮");
		assertEquals("101", click.get("dataId"));
		assertTrue(click.get("extend"), click.get("extend").contains("10101") && click.get("extend").contains("10108"));

		// "my downloads" lists the course under its subject
		DownLoadActivity mine = Robolectric.buildActivity(DownLoadActivity.class).setup().get();
		com.handmark.pulltorefresh.library.extras.PullToRefreshPinnedHeaderListView courses =
				(com.handmark.pulltorefresh.library.extras.PullToRefreshPinnedHeaderListView) mine.findViewById(R.id.course_video_listview_id);
		MediaServer.waitFor(() -> shows(courses.getRefreshableView(), "七年级数学同步精讲"));
	}

	/** The UserBehavior row the collector stored for an event, or null. */
	static java.util.Map<String, String> behaviour(String functionName) {
		java.io.File file = RuntimeEnvironment.getApplication().getDatabasePath("UserBehavior.db");
		if (!file.exists()) {
			return null;
		}
		android.database.sqlite.SQLiteDatabase db = android.database.sqlite.SQLiteDatabase.openDatabase(file.getPath(), null,
				android.database.sqlite.SQLiteDatabase.OPEN_READONLY);
		try (android.database.Cursor cursor = db.rawQuery("select dataId, extend from UserBehavior where functionName = ?",
				new String[] {functionName})) {
			if (!cursor.moveToLast()) {
				return null;
			}
			java.util.Map<String, String> row = new java.util.HashMap<String, String>();
			row.put("dataId", cursor.getString(0));
			row.put("extend", cursor.getString(1));
			return row;
		} finally {
			db.close();
		}
	}

	static boolean shows(android.view.View view, String text) {
		if (view instanceof android.widget.TextView && text.equals(((android.widget.TextView) view).getText().toString())) {
			return true;
		}
		if (view instanceof android.view.ViewGroup) {
			android.view.ViewGroup group = (android.view.ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				if (shows(group.getChildAt(i), text)) {
					return true;
				}
			}
		}
		return false;
	}

	@Test
	public void aLocalCopyOfAVideoNeedsNoDownload() {
		com.gardebex.share.android.app.AppManager.localMFDFileFromMediaDatabase = new java.util.ArrayList<String>(
				java.util.Collections.singletonList("/sdcard/名师辅导班/我的下载/七年级数学同步精讲/1.1 概念讲解_高清.mfd"));
		try {
			com.gardebex.share.android.play.videomanager.VideoFileCheck check =
					new com.gardebex.share.android.play.videomanager.VideoFileCheck(RuntimeEnvironment.getApplication(),
							new DManager(RuntimeEnvironment.getApplication()));
			assertTrue(check.isNeedDownload("10101", "1.1 概念讲解"));
			assertFalse(check.isNeedDownload("10102", "1.2 例题精讲"));
		} finally {
			com.gardebex.share.android.app.AppManager.localMFDFileFromMediaDatabase = null;
		}
	}

	@Test
	public void aClickOnTheDownloadNotificationOpensMyDownloads() {
		new SkipDownloadManagerReceiver().onReceive(RuntimeEnvironment.getApplication(),
				new Intent("android.intent.action.DOWNLOAD_NOTIFICATION_CLICKED"));
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(DownLoadActivity.class.getName(), next.getComponent().getClassName());
		assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
	}

	@Test
	public void aCompletedDownloadIsHandedToTheMediaScanner() {
		Intent done = new Intent("android.intent.action.DOWNLOAD_COMPLETE");
		done.putExtra("download_complete_path", "/sdcard/名师辅导班/我的下载/七年级数学同步精讲/1.1 概念讲解_高清");
		done.putExtra("fill_extension", ".mfd");
		new DownloadCompleteReceiver().onReceive(RuntimeEnvironment.getApplication(), done);
		Intent scan = null;
		for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
			if (Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(sent.getAction())) {
				scan = sent;
			}
		}
		assertEquals(Uri.parse("file:///sdcard/名师辅导班/我的下载/七年级数学同步精讲/1.1 概念讲解_高清.mfd"), scan.getData());
	}

	@Test
	public void withUsbConnectedBackClosesMyDownloads() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_SHARED);
		try {
			DownLoadActivity screen = Robolectric.buildActivity(DownLoadActivity.class).setup().get();
			screen.onBackPressed();
			assertTrue(screen.isFinishing());
		} finally {
			ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		}
	}
}
