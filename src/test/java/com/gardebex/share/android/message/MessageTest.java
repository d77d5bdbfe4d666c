package com.gardebex.share.android.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.gardebex.share.android.bean.app.Message;
import com.gardebex.share.android.course.detail.CourseDetailActivity;
import com.gardebex.share.android.home.HomeServer;
import com.gardebex.share.android.homework.rank.SubmitRankActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.yunba.android.manager.YunBaManager;

/** Push messages: kept, notified (in the background) or handed to the screen (in the foreground), listed, opened. */
@RunWith(RobolectricTestRunner.class)
public class MessageTest {

	private Context app;

	@Before
	public void setUp() {
		HomeServer.start();
		app = RuntimeEnvironment.getApplication();
		app.deleteDatabase("MessageDB");
	}

	/** The push as the YunBa SDK broadcasts it: the message JSON inside the content of the outer JSON. */
	static Intent push(String time, String title) {
		return push(time, title, "MSG_SYSTEM");
	}

	public static Intent push(String time, String title, String messageType) {
		JSONObject message = new JSONObject();
		message.put("askReplyTime", time);
		message.put("messageType", messageType);
		message.put("msgType", 1);
		message.put("title", title);
		message.put("content", "《七年级数学同步精讲》上新课了");
		message.put("coursePackageId", "101");
		JSONObject outer = new JSONObject();
		outer.put("content", message.toJSONString());
		Intent intent = new Intent("io.yunba.android.MESSAGE_RECEIVED_ACTION");
		intent.putExtra(YunBaManager.MQTT_MSG, outer.toJSONString());
		return intent;
	}

	public static void inBackground(boolean background) {
		Context app = RuntimeEnvironment.getApplication();
		ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
		process.processName = app.getPackageName();
		process.importance = background ? ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED
				: ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(process));
	}

	@SuppressWarnings("unchecked")
	static List<Message> listed(MessageActivity screen) throws Exception {
		Field controller = MessageActivity.class.getDeclaredField("mMessageController");
		controller.setAccessible(true);
		return ((MessageController) controller.get(screen)).getDatas();
	}

	@Test
	public void aPushInTheBackgroundIsNotifiedAndListed() throws Exception {
		inBackground(true);
		new MessageReceiver().onReceive(app, push("1765500000000", "新课程上线"));
		NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		assertNotNull(shadowOf(notifications).getNotification("1765500000000".hashCode()));
		assertEquals(1, MessageReceiver.getUnreadAllMessageCount(app));

		MessageActivity screen = Robolectric.buildActivity(MessageActivity.class).setup().get();
		List<Message> messages = listed(screen);
		assertEquals(1, messages.size());
		assertEquals("新课程上线", messages.get(0).title);

		// a course message opens the course
		MessageController controller = (MessageController) field(screen, "mMessageController");
		controller.onItemClick(0);
		Intent course = HomeServer.started(screen);
		assertEquals(CourseDetailActivity.class.getName(), course.getComponent().getClassName());
		assertEquals("101", course.getStringExtra("intent_course_package_id"));
	}

	private static Object field(Object target, String name) throws Exception {
		Field field = target.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(target);
	}

	/** A homework push: a tap on its row (the row's own listener) opens the homework by id, which shows its title. */
	@Test
	public void aHomeworkPushRowOpensTheHomework() throws Exception {
		inBackground(true);
		Intent push = push("1765500120000", "新作业");
		JSONObject outer = JSONObject.parseObject(push.getStringExtra(YunBaManager.MQTT_MSG));
		JSONObject message = JSONObject.parseObject(outer.getString("content"));
		message.put("msgType", 5);
		message.put("homeworkId", "501");
		outer.put("content", message.toJSONString());
		new MessageReceiver().onReceive(app, push.putExtra(YunBaManager.MQTT_MSG, outer.toJSONString()));
		MessageActivity screen = Robolectric.buildActivity(MessageActivity.class).setup().get();
		android.widget.ListView list = ((com.handmark.pulltorefresh.library.PullToRefreshListView)
				screen.findViewById(com.gardebex.share.android.R.id.message_list_view)).getRefreshableView();
		list.findViewById(com.gardebex.share.android.R.id.message_list_item_root).performClick();
		Intent homework = HomeServer.started(screen);
		assertEquals(SubmitRankActivity.class.getName(), homework.getComponent().getClassName());
		assertEquals(501, homework.getIntExtra("intent_homework_id", 0));

		SubmitRankActivity detail = Robolectric.buildActivity(SubmitRankActivity.class, homework).setup().get();
		android.widget.TextView title = detail.findViewById(com.gardebex.share.android.R.id.submit_rank_chapter_name_id);
		HomeServer.waitFor(() -> "第一章 有理数 课后作业".equals(title.getText().toString()));
	}

	@Test
	public void aPushInTheForegroundGoesToTheScreensWatching() {
		inBackground(false);
		List<String> seen = new ArrayList<String>();
		MessageObserver observer = seen::add;
		MessageReceiver.registObserver(observer);
		try {
			new MessageReceiver().onReceive(app, push("1765500000001", "新课程上线"));
		} finally {
			MessageReceiver.removeObserver(observer);
		}
		assertEquals(Collections.singletonList("《七年级数学同步精讲》上新课了"), seen);
		NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals(0, shadowOf(notifications).size());
	}

	/** The push's sound, on by default, where the phone cannot open the ringtone: the push still ends quietly. */
	@Test
	public void aPushWhoseRingtoneCannotBeOpenedStopsNothing() throws Exception {
		inBackground(false);
		List<Throwable> crashes = Collections.synchronizedList(new ArrayList<Throwable>());
		Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
		try {
			java.util.Set<Thread> running = new java.util.HashSet<Thread>(Thread.getAllStackTraces().keySet());
			new MessageReceiver().onReceive(app, push("1765500000004", "新课程上线"));
			for (Thread thread : Thread.getAllStackTraces().keySet()) {
				if (!running.contains(thread)) {
					thread.join(5000);
				}
			}
		} finally {
			Thread.setDefaultUncaughtExceptionHandler(before);
		}
		assertEquals(Collections.emptyList(), crashes);
		assertEquals(1, MessageReceiver.getUnreadAllMessageCount(app));
	}

	@Test
	public void theMessagesOpenedWhileTheStorageIsSharedWithAComputerJustClose() {
		org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_SHARED);
		assertTrue(Robolectric.buildActivity(MessageActivity.class).setup().get().isFinishing());
	}

	@Test
	public void selectedMessagesAreDeleted() throws Exception {
		inBackground(true);
		new MessageReceiver().onReceive(app, push("1765500000002", "新课程上线"));
		new MessageReceiver().onReceive(app, push("1765500000003", "寒假学习计划"));
		MessageActivity screen = Robolectric.buildActivity(MessageActivity.class).setup().get();
		assertEquals(2, listed(screen).size());
		screen.findViewById(com.gardebex.share.android.R.id.activity_message_edit_btn).performClick();
		screen.findViewById(com.gardebex.share.android.R.id.message_all_select_btn).performClick();
		screen.findViewById(com.gardebex.share.android.R.id.message_del_btn).performClick();
		assertEquals(0, listed(screen).size());
		MessageDBHelper db = new MessageDBHelper(app, "MessageDB");
		db.buildDataBase();
		assertEquals(0, db.getMessages(Integer.MAX_VALUE, null).size());
	}
}
