package com.gardebex.share.android.note;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSONObject;
import com.gardebex.share.android.R;
import com.gardebex.share.android.play.MediaServer;
import com.gardebex.share.android.play.PlayActivity;
import com.handmark.pulltorefresh.library.extras.PullToRefreshPinnedHeaderListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import stubserver.StubServer;

/** Cloud notes: the note tab of the player, writing a note, and the note screens of "my notes". */
@RunWith(RobolectricTestRunner.class)
public class NoteTest {

	private StubServer server;

	@Before
	public void startServer() {
		server = MediaServer.start();
	}

	@org.junit.After
	public void signOut() {
		MediaServer.stop();
	}

	static JSONObject myNote(String noteId, String videoId) {
		JSONObject note = new JSONObject();
		note.put("noteId", noteId);
		note.put("content", "我的笔记" + noteId);
		note.put("userId", MediaServer.userId());
		note.put("coursePackageId", "101");
		note.put("videoId", videoId);
		note.put("videoName", "概念");
		note.put("videoRealName", "1.1 概念讲解");
		note.put("videoPlayPoint", "30");
		note.put("createTime", "1700000600000");
		note.put("localtionTime", "1700000600000");
		note.put("putAwayTime", "1700000000000");
		note.put("soldOutTime", "1900000000000");
		note.put("isShare", "1");
		return note;
	}

	@Test
	public void theNoteTabShowsHotAndNewestAndUploadsANewNote() {
		PlayActivity activity = Robolectric.buildActivity(PlayActivity.class, MediaServer.lesson(PlayActivity.class, 3)).setup().get();
		PullToRefreshPinnedHeaderListView list = (PullToRefreshPinnedHeaderListView) activity.findViewById(R.id.all_note_list_view_id);
		// two sections: hot (note 7001) and newest (7002, 7001)
		MediaServer.waitFor(() -> list.getRefreshableView().getAdapter() != null
				&& list.getRefreshableView().getAdapter().getCount() >= 5);

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
		activity.findViewById(R.id.all_note_image_id).performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		// the screenshot is off in this app: no 截图 button
		assertFalse(popup.getContentView().findViewById(R.id.pop_screen_shot_btn).isShown());
		((EditText) popup.getContentView().findViewById(R.id.pop_edit_text)).setText("先化简再计算");
		popup.getContentView().findViewById(R.id.pop_edit_submit_btn).performClick();

		MediaServer.waitFor(() -> MediaServer.stored(server, "notes").size() == 3);
		JSONObject note = MediaServer.stored(server, "notes").get(0);
		assertEquals("先化简再计算", note.getString("content"));
		assertEquals("10101", note.getString("videoId"));
		assertEquals(MediaServer.userId(), note.getString("userId"));
	}

	@Test
	public void anotherUsersNoteIsReportedFromItsDetail() {
		// the hot note as the hot list hands it to the detail screen
		com.gardebex.share.android.note.play.info.NoteListGetInfo note = MediaServer.stored(server, "notes").get(1)
				.toJavaObject(com.gardebex.share.android.note.play.info.NoteListGetInfo.class);
		assertEquals("7001", note.getNoteId());
		com.gardebex.share.android.note.course.CourseNoteListInfo list = new com.gardebex.share.android.note.course.CourseNoteListInfo();
		list.setCoursePackageId("101");
		list.setVideoId("10101");
		list.getNotePojos().add(note);
		android.content.Intent intent = new android.content.Intent(RuntimeEnvironment.getApplication(),
				com.gardebex.share.android.note.detail.NoteDetailActivity.class);
		intent.putExtra("intent_note_detail_key", 1);
		intent.putExtra("position", 0);
		intent.putExtra("noteCount", 1);
		intent.putExtra("intent_note_detail_list", list);
		com.gardebex.share.android.note.detail.NoteDetailActivity activity =
				Robolectric.buildActivity(com.gardebex.share.android.note.detail.NoteDetailActivity.class, intent).setup().get();

		activity.findViewById(R.id.note_detail_report_btn).performClick();
		android.app.Dialog reasons = org.robolectric.shadows.ShadowDialog.getLatestDialog();
		reasons.findViewById(R.id.pop_note_report2).performClick();
		MediaServer.waitFor(() -> MediaServer.stored(server, "reports").size() == 1);
		JSONObject report = MediaServer.stored(server, "reports").get(0);
		assertEquals("7001", report.getString("noteId"));
		assertEquals(2, report.getIntValue("reportType"));
		assertEquals(MediaServer.userId(), report.getString("userId"));
	}

	@Test
	public void myNotesListTheCourseBySubjectAndDeleteIt() {
		MediaServer.stored(server, "notes").add(0, myNote("7101", "10101"));
		com.gardebex.share.android.note.subject.SubjectNoteActivity activity =
				Robolectric.buildActivity(com.gardebex.share.android.note.subject.SubjectNoteActivity.class).setup().get();
		PullToRefreshPinnedHeaderListView list = (PullToRefreshPinnedHeaderListView) activity.findViewById(R.id.note_subject_list_view);
		// the subject header and the course 101 row
		MediaServer.waitFor(() -> list.getRefreshableView().getAdapter() != null
				&& list.getRefreshableView().getAdapter().getCount() == 2);

		activity.findViewById(R.id.note_title_bar_edit_btn).performClick();
		activity.findViewById(R.id.note_delete_select_all_btn).performClick();
		activity.findViewById(R.id.note_delete_delete_btn).performClick();
		org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.dialog_choice_yes).performClick();
		MediaServer.waitFor(() -> MediaServer.stored(server, "notes").size() == 2);
		assertEquals("7002", MediaServer.stored(server, "notes").get(0).getString("noteId"));
	}

	@Test
	public void aCourseDeleteTheServerRefusesStaysMarkedForTheNextSync() {
		MediaServer.stored(server, "notes").add(0, myNote("7101", "10101"));
		com.gardebex.share.android.note.db.DBServer db = new com.gardebex.share.android.note.db.DBServer(RuntimeEnvironment.getApplication());
		db.addNewNote(myNote("7101", "10101").toJavaObject(com.gardebex.share.android.note.play.info.NoteListGetInfo.class), "true");
		java.util.concurrent.atomic.AtomicInteger refused = new java.util.concurrent.atomic.AtomicInteger();
		server.route("/onlinelessonS/appCloudNote/deleteCoursePackageCloudNote", r -> {
			refused.incrementAndGet();
			JSONObject answer = new JSONObject();
			answer.put("resultCode", 101001);
			answer.put("resultMessage", "failed");
			return answer;
		});
		com.gardebex.share.android.note.subject.SubjectNoteActivity activity =
				Robolectric.buildActivity(com.gardebex.share.android.note.subject.SubjectNoteActivity.class).setup().get();
		PullToRefreshPinnedHeaderListView list = (PullToRefreshPinnedHeaderListView) activity.findViewById(R.id.note_subject_list_view);
		// the server's course 101 row and the local copy's row, each under its subject header
		MediaServer.waitFor(() -> list.getRefreshableView().getAdapter() != null
				&& list.getRefreshableView().getAdapter().getCount() == 4);

		activity.findViewById(R.id.note_title_bar_edit_btn).performClick();
		activity.findViewById(R.id.note_delete_select_all_btn).performClick();
		activity.findViewById(R.id.note_delete_delete_btn).performClick();
		org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.dialog_choice_yes).performClick();
		MediaServer.waitFor(() -> refused.get() == 1);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(java.util.Arrays.asList("7101"), db.getNoteListByDeleteFlag(MediaServer.userId()));
	}

	@Test
	public void aCourseListsTheVideosThatHoldMyNotes() {
		MediaServer.stored(server, "notes").add(0, myNote("7101", "10101"));
		MediaServer.stored(server, "notes").add(0, myNote("7102", "10102"));
		MediaServer.stored(server, "notes").add(0, myNote("7103", "10102"));
		com.gardebex.share.android.note.subject.SubjectNoteItem course = new com.gardebex.share.android.note.subject.SubjectNoteItem();
		course.setCourseId("101");
		course.setCoursePackageId("101");
		course.setCoursePackageName("七年级数学同步精讲");
		course.setPutAwayTime("1700000000000");
		course.setSoldOutTime("1900000000000");
		android.content.Intent intent = new android.content.Intent(RuntimeEnvironment.getApplication(),
				com.gardebex.share.android.note.course.CourseNoteListActivity.class);
		intent.putExtra("section", 0);
		intent.putExtra("position", 0);
		intent.putExtra("intent_note_course_note_list", course);
		com.gardebex.share.android.note.course.CourseNoteListActivity activity =
				Robolectric.buildActivity(com.gardebex.share.android.note.course.CourseNoteListActivity.class, intent).setup().get();
		com.handmark.pulltorefresh.library.PullToRefreshListView list =
				(com.handmark.pulltorefresh.library.PullToRefreshListView) activity.findViewById(R.id.note_course_list_view);
		MediaServer.waitFor(() -> MediaServer.rows(list) == 2);
	}

	@Test
	public void aNoteWithoutAVideoCountsOnlyInItsOwnCourse() {
		com.gardebex.share.android.note.db.DBServer db = new com.gardebex.share.android.note.db.DBServer(RuntimeEnvironment.getApplication());
		for (String pkg : new String[] {"101", "102"}) {
			com.gardebex.share.android.note.play.info.NoteListGetInfo note = myNote("", "")
					.toJavaObject(com.gardebex.share.android.note.play.info.NoteListGetInfo.class);
			note.setNoteId(null);
			note.setCoursePackageId(pkg);
			note.setLocaltionTime("17000010000" + pkg);
			db.addNewNote(note, "false");
		}
		java.util.List<com.gardebex.share.android.note.course.VideoNoteListInfo> videos = db.getVideoNoteList(MediaServer.userId(), "101");
		assertEquals(1, videos.size());
		assertEquals(1, videos.get(0).getNoteCount());
		assertEquals(1, db.getCourseNoteList(MediaServer.userId(), "101").get(0).getNotePojos().size());
	}

	@Test
	public void notesWrittenOfflineAreSentWhenTheNoteTabLoads() {
		com.gardebex.share.android.note.db.DBServer db = new com.gardebex.share.android.note.db.DBServer(RuntimeEnvironment.getApplication());
		// a note written offline, and a note already on the server whose text was edited offline
		com.gardebex.share.android.note.play.info.NoteListGetInfo written = myNote("", "10101")
				.toJavaObject(com.gardebex.share.android.note.play.info.NoteListGetInfo.class);
		written.setNoteId(null);
		written.setContent("离线写的笔记");
		written.setLocaltionTime("1700001000000");
		db.addNewNote(written, "false");
		JSONObject onServer = myNote("7201", "10101");
		MediaServer.stored(server, "notes").add(0, onServer);
		com.gardebex.share.android.note.play.info.NoteListGetInfo edited = onServer
				.toJavaObject(com.gardebex.share.android.note.play.info.NoteListGetInfo.class);
		edited.setLocaltionTime("1700002000000");
		db.addNewNote(edited, "true");
		edited.setContent("离线改过的笔记");
		edited.setTextFlag("true");
		db.editNote(edited);

		Robolectric.buildActivity(PlayActivity.class, MediaServer.lesson(PlayActivity.class, 3)).setup();
		MediaServer.waitFor(() -> "离线改过的笔记".equals(onServer.getString("content"))
				&& "离线写的笔记".equals(MediaServer.stored(server, "notes").get(0).getString("content")));
		MediaServer.waitFor(() -> db.getNoteListByUploadFlag(MediaServer.userId(), "10101").isEmpty()
				&& db.getNoteListByTextFlag(MediaServer.userId(), "10101").isEmpty());
	}

	@Test
	@org.robolectric.annotation.Config(qualifiers = "h2000dp")
	public void theMoreHotNotesButtonOpensTheHotPanelWithAllOfThem() {
		for (int i = 1; i <= 6; i++) {
			JSONObject hot = myNote("730" + i, "10101");
			hot.put("userId", "10002");
			hot.put("isShare", "0");
			hot.put("reprintNumber", String.valueOf(i));
			MediaServer.stored(server, "notes").add(0, hot);
		}
		PlayActivity activity = Robolectric.buildActivity(PlayActivity.class, MediaServer.lesson(PlayActivity.class, 3)).setup().get();
		PullToRefreshPinnedHeaderListView list = (PullToRefreshPinnedHeaderListView) activity.findViewById(R.id.all_note_list_view_id);
		// the hot section shows five of its seven notes and a button for the rest
		MediaServer.waitFor(() -> {
			for (int i = 0; i < list.getRefreshableView().getChildCount(); i++) {
				android.view.View button = list.getRefreshableView().getChildAt(i).findViewById(R.id.all_note_child_more_hot_btn_id);
				if (button != null && button.getVisibility() == android.view.View.VISIBLE) {
					button.performClick();
					return true;
				}
			}
			return false;
		});
		MediaServer.waitFor(() -> {
			android.view.View panel = activity.findViewById(R.id.hot_note_list_view_id);
			return panel != null && MediaServer.rows((com.handmark.pulltorefresh.library.PullToRefreshListView) panel) == 7;
		});
		assertEquals(android.view.View.VISIBLE, activity.findViewById(R.id.play_note_fragment_container).getVisibility());
	}

	@Test
	public void anOfflineNotesPictureGoesThroughTheUploadManagerFirst() throws Exception {
		java.io.File picture = new java.io.File(com.gardebex.share.android.app.AppConstant.PICTURE_PATH_INTERNAL_SDCARD, "shot1.jpg");
		picture.getParentFile().mkdirs();
		java.nio.file.Files.write(picture.toPath(), new byte[] {(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9});
		com.gardebex.share.android.note.play.info.NoteListGetInfo written = myNote("", "10101")
				.toJavaObject(com.gardebex.share.android.note.play.info.NoteListGetInfo.class);
		written.setNoteId(null);
		written.setContent("带截图的笔记");
		written.setLocalImgName("shot1");
		written.setLocaltionTime("1700003000000");
		new com.gardebex.share.android.note.db.DBServer(RuntimeEnvironment.getApplication()).addNewNote(written, "false");

		Robolectric.buildActivity(PlayActivity.class, MediaServer.lesson(PlayActivity.class, 3)).setup();
		com.gardebex.bfc.BfcDevice.await(() -> "带截图的笔记".equals(MediaServer.stored(server, "notes").get(0).getString("content")));
		String imgUrl = MediaServer.stored(server, "notes").get(0).getString("imgUrl");
		org.junit.Assert.assertTrue(imgUrl, imgUrl != null && imgUrl.startsWith("http"));
	}

	@Test
	@org.robolectric.annotation.Config(qualifiers = "h2000dp")
	public void myOwnNotesPictureIsFetchedOnWifi() {
		JSONObject mine = myNote("7401", "10101");
		mine.put("imgUrl", "http://image.example/screenshot/7401.png");
		MediaServer.stored(server, "notes").add(0, mine);
		// MediaServer.start() has put the phone on Wi-Fi
		PlayActivity activity = Robolectric.buildActivity(PlayActivity.class, MediaServer.lesson(PlayActivity.class, 3)).setup().get();
		PullToRefreshPinnedHeaderListView list = (PullToRefreshPinnedHeaderListView) activity.findViewById(R.id.all_note_list_view_id);
		// the picture of my own note, not yet in the disk cache, is loaded and shown on Wi-Fi
		MediaServer.waitFor(() -> {
			for (int i = 0; i < list.getRefreshableView().getChildCount(); i++) {
				android.view.View row = list.getRefreshableView().getChildAt(i);
				android.widget.TextView text = (android.widget.TextView) row.findViewById(R.id.all_note_child_note_text_id);
				if (text != null && "我的笔记7401".contentEquals(text.getText())) {
					return row.findViewById(R.id.all_note_child_picture_img_id).getVisibility() == android.view.View.VISIBLE;
				}
			}
			return false;
		});
	}
}
