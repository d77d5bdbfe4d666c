package com.gardebex.share.android.discuss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSONObject;
import com.gardebex.share.android.R;
import com.gardebex.share.android.play.MediaServer;
import com.gardebex.share.android.play.PlayActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubserver.StubServer;

/** The ask tab of the player: the video's topics, and a new topic sent to the server. */
@RunWith(RobolectricTestRunner.class)
public class DiscussTest {

	private StubServer server;

	@Before
	public void startServer() {
		server = MediaServer.start();
	}

	@org.junit.After
	public void signOut() {
		MediaServer.stop();
	}

	@Test
	@org.robolectric.annotation.Config(qualifiers = "h2000dp")
	public void theAskTabListsPublishesAndPraisesTopics() {
		Intent intent = MediaServer.lesson(PlayActivity.class, 2);
		PlayActivity activity = Robolectric.buildActivity(PlayActivity.class, intent).setup().get();
		PullToRefreshListView list = (PullToRefreshListView) activity.findViewById(R.id.play_discuss_list_view);
		MediaServer.waitFor(() -> MediaServer.rows(list) == 2);

		// the player is ready once the banner countdown has run
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
		activity.findViewById(R.id.play_discuss_publish_btn).performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		((EditText) popup.getContentView().findViewById(R.id.pop_edit_text)).setText("第三步怎么来的？");
		popup.getContentView().findViewById(R.id.pop_edit_submit_btn).performClick();

		MediaServer.waitFor(() -> MediaServer.stored(server, "topics").size() == 3);
		JSONObject topic = MediaServer.stored(server, "topics").get(0);
		assertEquals("第三步怎么来的？", topic.getString("content"));
		assertEquals("10101", topic.getString("videoId"));
		assertEquals(MediaServer.userId(), topic.getString("userId"));
		MediaServer.waitFor(() -> MediaServer.rows(list) == 3);

		// praising another user's topic, then taking the praise back
		android.view.View row = null;
		for (int i = 0; i < list.getRefreshableView().getChildCount() && row == null; i++) {
			android.view.View child = list.getRefreshableView().getChildAt(i);
			android.widget.TextView text = child.findViewById(R.id.discuss_detail_text);
			if (text != null && "第二个例子为什么要先化简？".equals(text.getText().toString())) {
				row = child;
			}
		}
		android.view.View praise = row.findViewById(R.id.discuss_praise_layout);
		praise.performClick();
		MediaServer.waitFor(() -> MediaServer.praisers(server, "topic:5002").contains(MediaServer.userId()));
		shadowOf(Looper.getMainLooper()).idle();
		praise.performClick();
		MediaServer.waitFor(() -> !MediaServer.praisers(server, "topic:5002").contains(MediaServer.userId()));
	}

	@Test
	public void aReplyAfterThePlayerIsClosedIsNotAnnouncedByIt() {
		org.robolectric.android.controller.ActivityController<PlayActivity> screen =
				Robolectric.buildActivity(PlayActivity.class, MediaServer.lesson(PlayActivity.class, 2)).setup();
		PullToRefreshListView list = (PullToRefreshListView) screen.get().findViewById(R.id.play_discuss_list_view);
		MediaServer.waitFor(() -> MediaServer.rows(list) == 2);
		screen.pause().stop().destroy();

		// a reply to the user's topic arrives while another screen is open
		com.gardebex.share.android.play.PlayActivityTest.push("1765500000020", "MSG_DISCUSS");
		assertEquals(1, com.gardebex.share.android.message.MessageReceiver.getUnreadDISCUSSMessageCount(RuntimeEnvironment.getApplication()));
		assertNotEquals("你有新的回复哦！", ShadowToast.getTextOfLatestToast());
	}

	static com.gardebex.share.android.bean.app.Topic topic5002() {
		com.gardebex.share.android.bean.app.Topic topic = new com.gardebex.share.android.bean.app.Topic();
		topic.id = "5002";
		topic.askId = "5002";
		topic.userId = "10003";
		topic.videoId = "10101";
		topic.coursePackageId = "101";
		topic.content = "第二个例子为什么要先化简？";
		topic.replyCount = 2;
		topic.userInfo = new com.gardebex.share.android.bean.app.UserInfo();
		topic.userInfo.userId = "10003";
		topic.userInfo.userAlias = "小刚";
		return topic;
	}

	@Test
	public void aReplyToATopicIsKeptAndCountedInTheResult() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), com.gardebex.share.android.discuss.detail.DiscussDetailActivity.class);
		intent.putExtra("intent_topic_item", topic5002());
		intent.putExtra("intent_list_position", 1);
		com.gardebex.share.android.discuss.detail.DiscussDetailActivity activity =
				Robolectric.buildActivity(com.gardebex.share.android.discuss.detail.DiscussDetailActivity.class, intent).setup().get();
		PullToRefreshListView replies = (PullToRefreshListView) activity.findViewById(R.id.detail_reply_list_view);
		MediaServer.waitFor(() -> MediaServer.rows(replies) == 1);
		assertEquals("第二个例子为什么要先化简？", ((android.widget.TextView) activity.findViewById(R.id.discuss_detail_text)).getText().toString());

		((EditText) activity.findViewById(R.id.ask_detail_edit_text)).setText("先化简再代入");
		activity.findViewById(R.id.ask_detail_send_btn).performClick();
		MediaServer.waitFor(() -> MediaServer.stored(server, "replies").size() == 3);
		JSONObject reply = MediaServer.stored(server, "replies").get(2);
		assertEquals("5002", reply.getString("askId"));
		assertEquals("0", reply.getString("parentId"));
		assertEquals(2, reply.getIntValue("level"));
		MediaServer.waitFor(() -> MediaServer.rows(replies) == 2);

		activity.onBackPressed();
		assertEquals(android.app.Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertEquals(3, shadowOf(activity).getResultIntent().getIntExtra("intent_reply_count", -1));
		assertEquals(1, shadowOf(activity).getResultIntent().getIntExtra("intent_list_position", -1));
	}

	@Test
	public void myDiscussionsOpenAndDeleteTheSelectedTopics() {
		// one topic of the signed-in user besides the seeded ones
		JSONObject mine = new JSONObject();
		mine.put("id", "5003");
		mine.put("content", "我的问题");
		mine.put("askTime", "1700000900000");
		mine.put("userId", MediaServer.userId());
		mine.put("videoId", "10101");
		MediaServer.stored(server, "topics").add(0, mine);

		com.gardebex.share.android.discuss.mine.MineDiscussActivity activity =
				Robolectric.buildActivity(com.gardebex.share.android.discuss.mine.MineDiscussActivity.class).setup().get();
		PullToRefreshListView list = (PullToRefreshListView) activity.findViewById(R.id.discuss_list_view);
		MediaServer.waitFor(() -> MediaServer.rows(list) == 1);

		activity.findViewById(R.id.activity_message_edit_btn).performClick();
		activity.findViewById(R.id.message_all_select_btn).performClick();
		activity.findViewById(R.id.message_del_btn).performClick();
		MediaServer.waitFor(() -> MediaServer.stored(server, "topics").size() == 2);
		assertEquals(0, MediaServer.rows(list));
	}

	@Test
	public void theImageViewerClosesOnATap() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SimpleImageActivity.class);
		intent.putExtra("imgUrl", "http://image.example/screenshot/5002.png");
		SimpleImageActivity activity = Robolectric.buildActivity(SimpleImageActivity.class, intent).setup().get();
		activity.findViewById(R.id.simple_image_root).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void aReplyPastItsLengthIsCutToIt() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), com.gardebex.share.android.discuss.detail.DiscussDetailActivity.class);
		intent.putExtra("intent_topic_item", topic5002());
		intent.putExtra("intent_list_position", 1);
		com.gardebex.share.android.discuss.detail.DiscussDetailActivity activity =
				Robolectric.buildActivity(com.gardebex.share.android.discuss.detail.DiscussDetailActivity.class, intent).setup().get();
		EditText reply = (EditText) activity.findViewById(R.id.ask_detail_edit_text);
		// 180 characters, where a reply holds 140
		reply.setText("先化简再代入，然后求值。".repeat(15));
		assertEquals(140, reply.length());
		assertEquals("啊哦，我已经装不下啦", ShadowToast.getTextOfLatestToast());
	}
}
