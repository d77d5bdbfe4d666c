package com.gardebex.share.android.note;

import static org.junit.Assert.assertEquals;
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
		((EditText) popup.getContentView().findViewById(R.id.pop_edit_text)).setText("先化简再计算");
		popup.getContentView().findViewById(R.id.pop_edit_submit_btn).performClick();

		MediaServer.waitFor(() -> MediaServer.stored(server, "notes").size() == 3);
		JSONObject note = MediaServer.stored(server, "notes").get(0);
		assertEquals("先化简再计算", note.getString("content"));
		assertEquals("10101", note.getString("videoId"));
		assertEquals(MediaServer.userId(), note.getString("userId"));
	}
}
