package com.gardebex.share.android.homework.exercises;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.widget.CheckBox;

import com.gardebex.share.android.R;
import com.gardebex.share.android.bean.app.HomeWorkVo;
import com.gardebex.share.android.homework.HomeworkServer;
import com.gardebex.share.android.homework.TakePic.TakePicActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import stubserver.StubServer;

/** Question homework in its web page: the page talks to the app through window.androidJs. */
@RunWith(RobolectricTestRunner.class)
public class StudentsExerciseActivityTest {

	private StubServer server;
	private StudentsExerciseActivity activity;
	private WebView page;
	private AndroidJSObj androidJs;

	@Before
	public void openHomework() {
		server = HomeworkServer.start();
		HomeWorkVo vo = new HomeWorkVo();
		vo.setId(501);
		vo.setClassId(1001);
		vo.setType(0);
		vo.setStudyState(0);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), StudentsExerciseActivity.class);
		intent.putExtra("intent_homework_data", vo);
		activity = Robolectric.buildActivity(StudentsExerciseActivity.class, intent).setup().get();
		page = (WebView) activity.findViewById(R.id.student_exercise_web);
		HomeworkServer.waitFor(() -> String.valueOf(shadowOf(page).getLastLoadedUrl()).contains("/teacher/page/homework?homeworkId=501"));
		androidJs = (AndroidJSObj) shadowOf(page).getJavascriptInterface("androidJs");
	}

	private String lastScript() {
		return String.valueOf(shadowOf(page).getLastLoadedUrl());
	}

	@Test
	public void thePageGetsItsQuestionsAndTheAnswersAreSubmittedAndMarked() {
		androidJs.getData();
		HomeworkServer.waitFor(() -> lastScript().startsWith("javascript:onLoadData("));
		assertTrue(lastScript().contains("\"questionId\":9003"));

		androidJs.submitAnswers("[{\"questionId\":9001,\"answer\":\"B\"},{\"questionId\":9002,\"answer\":\"A\"},{\"questionId\":9003,\"answer\":\"-2\"}]");
		HomeworkServer.waitFor(() -> lastScript().startsWith("javascript:submit("));
		assertTrue(lastScript(), lastScript().contains("correctNum"));
		Map<?, ?> submissions = (Map<?, ?>) server.store.get("hw.submissions");
		assertEquals(2, ((com.alibaba.fastjson.JSONObject) submissions.get(501)).getIntValue("correct"));
	}

	@Test
	public void theAnswersAreSubmittedOverHttps() {
		List<StubServer.Request> sent = new CopyOnWriteArrayList<StubServer.Request>();
		server.route("/teacher/work/exercise/submitAnswer", req -> {
			sent.add(req);
			return null;
		});
		try {
			androidJs.submitAnswers("[{\"questionId\":9001,\"answer\":\"B\"}]");
			HomeworkServer.waitFor(() -> !sent.isEmpty());
		} finally {
			new stubserver.HomeworkStubs().register(server);
		}
		// a plain request handed to the proxy says Proxy-Connection; one through the https tunnel does not
		assertNull(sent.get(0).headers.get("proxy-connection"));
	}

	@Test
	public void aRankingAskedWithoutParametersStillAnswersThePage() {
		androidJs.getHomeWorkRankByPrecision("");
		HomeworkServer.waitFor(() -> lastScript().startsWith("javascript:getHomeWorkRankData("));
	}

	@Test
	public void anErrorReportIsSentFromItsDialog() {
		androidJs.errorCorrection("9002");
		HomeworkServer.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		Dialog dialog = ShadowDialog.getLatestDialog();
		((CheckBox) dialog.findViewById(R.id.dialog_correct_mistake_chkbox_word_error)).setChecked(true);
		dialog.findViewById(R.id.dialog_correct_mistake_btn_submit).performClick();
		HomeworkServer.waitFor(() -> !dialog.isShowing());

		List<?> corrections = (List<?>) server.store.get("hw.corrections");
		Map<?, ?> correction = (Map<?, ?>) corrections.get(0);
		assertEquals("9002", correction.get("questionId"));
		assertEquals("1", correction.get("correctionType"));
		assertFalse(String.valueOf(correction.get("message")).isEmpty());
	}

	@Test
	public void aPhotoAnswerTakenForAQuestionIsPutIntoThePage() throws Exception {
		androidJs.addPhotos("9003");
		HomeworkServer.waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
		Intent camera = shadowOf(activity).getNextStartedActivity();
		assertEquals(TakePicActivity.class.getName(), camera.getComponent().getClassName());
		assertEquals("9003", camera.getStringExtra("title_num"));

		File photo = new File(RuntimeEnvironment.getApplication().getFilesDir(), "9003.jpg");
		try (FileOutputStream out = new FileOutputStream(photo)) {
			Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
		}
		Intent taken = new Intent();
		taken.putExtra("picName", photo.getPath());
		taken.putExtra("title_num", "9003");
		shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, taken);
		HomeworkServer.waitFor(() -> lastScript().startsWith("javascript:questionPath("));
		assertTrue(lastScript().contains("\"questionId\":\"9003\""));
		assertTrue(lastScript().contains("data:image/jpg;base64,"));
	}
}
