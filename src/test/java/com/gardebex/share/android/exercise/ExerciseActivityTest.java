package com.gardebex.share.android.exercise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.webkit.WebView;

import com.gardebex.share.android.R;
import com.gardebex.share.android.homework.HomeworkServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import stubserver.StubServer;

/** The exercise after a video: questions from the server in web pages that answer through window.jsObj. */
@RunWith(RobolectricTestRunner.class)
public class ExerciseActivityTest {

	/** Video 10101's five questions (seed answers D, C, A, B, AC): the second is answered wrong. */
	private static final String[] ANSWERS = {"D", "A", "A", "B", "AC"};

	private StubServer server;

	@Before
	public void startServer() {
		server = HomeworkServer.start();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	@SuppressWarnings("unchecked")
	private static List<WebView> questionPages(ExerciseActivity activity) throws Exception {
		Field field = ExerciseActivity.class.getDeclaredField("webViews");
		field.setAccessible(true);
		List<WebView> pages = (List<WebView>) field.get(activity);
		return pages == null ? new ArrayList<WebView>() : new ArrayList<WebView>(pages);
	}

	/** What the question page does when the student picks an answer: window.jsObj.haveNewAnswerSelect(answer). */
	private static int answer(WebView page, Set<Integer> answered) throws Exception {
		Object jsObj = shadowOf(page).getJavascriptInterface("jsObj");
		Field index = jsObj.getClass().getDeclaredField("mIndex");
		index.setAccessible(true);
		int i = index.getInt(jsObj);
		if (answered.add(i)) {
			Method select = jsObj.getClass().getDeclaredMethod("haveNewAnswerSelect", String.class);
			select.setAccessible(true);
			select.invoke(jsObj, ANSWERS[i]);
		}
		return i;
	}

	@Test
	public void answeredQuestionsAreSubmittedAndTheResultOpens() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExerciseActivity.class);
		intent.putExtra("videoId", 10101);
		intent.putExtra("videoName", "概念");
		intent.putExtra("videoRealName", "1.1 概念讲解");
		intent.putExtra("coursepackageId", 101);
		intent.putExtra("coursepackageName", "七年级数学同步精讲");
		intent.putExtra("subject", "数学");
		ExerciseActivity activity = Robolectric.buildActivity(ExerciseActivity.class, intent).setup().get();

		Set<Integer> answered = new HashSet<Integer>();
		HomeworkServer.waitFor(() -> {
			for (WebView page : questionPages(activity)) {
				answer(page, answered);
			}
			return answered.size() == ANSWERS.length;
		});
		// the last answer is handled, and the pager moves on to the last page
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

		activity.findViewById(R.id.exercise_btn_answer_card).performClick();
		activity.findViewById(R.id.exercise_answer_card_card).findViewById(R.id.answer_card_bottom_frame).performClick();
		HomeworkServer.waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);

		Intent result = shadowOf(activity).getNextStartedActivity();
		assertEquals(ExerciseResultActivity.class.getName(), result.getComponent().getClassName());
		assertEquals(5, result.getIntExtra("totalQuestionCount", 0));
		assertEquals(4, result.getIntExtra("answerRightCount", 0));
		// all five questions of the video were served: no other round
		assertTrue(result.getBooleanExtra("isEnd", false));

		List<?> results = (List<?>) server.store.get("ex.results");
		assertEquals(1, results.size());
		Map<?, ?> kept = (Map<?, ?>) results.get(0);
		assertEquals(101, kept.get("coursePackageId"));
		assertEquals(80, kept.get("rightPercent"));
	}

	@Test
	public void theQuestionsAreAskedOverHttps() {
		List<StubServer.Request> asked = new CopyOnWriteArrayList<StubServer.Request>();
		server.route("/onlinelessonS/appExercises/getExercisesData", req -> {
			asked.add(req);
			return null;
		});
		try {
			Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExerciseActivity.class);
			intent.putExtra("videoId", 10101);
			intent.putExtra("coursepackageId", 101);
			Robolectric.buildActivity(ExerciseActivity.class, intent).setup();
			HomeworkServer.waitFor(() -> !asked.isEmpty());
		} finally {
			new stubserver.HomeworkStubs().register(server);
		}
		// a plain request handed to the proxy says Proxy-Connection; one through the https tunnel does not
		assertNull(asked.get(0).headers.get("proxy-connection"));
	}
}
