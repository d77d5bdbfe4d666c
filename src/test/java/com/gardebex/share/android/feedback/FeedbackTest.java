package com.gardebex.share.android.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.gardebex.share.android.R;
import com.gardebex.share.android.home.HomeServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import stubserver.StubServer;

/** The FAQ and the feedback form. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

	private StubServer server;

	@Before
	public void setUp() {
		server = HomeServer.start();
	}

	@Test
	public void theFaqComesFromTheServerAndLeadsToTheForm() {
		HotQuestionActivity faq = Robolectric.buildActivity(HotQuestionActivity.class).setup().get();
		ListView list = (ListView) faq.findViewById(R.id.hot_question_list_view);
		HomeServer.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
		assertEquals("如何购买课程？", ((com.gardebex.share.android.bean.app.HotFeedback) list.getAdapter().getItem(0)).question);
		faq.findViewById(R.id.hot_question_jump_feedback).performClick();
		Intent form = HomeServer.started(faq);
		assertEquals(FeedBackActivity.class.getName(), form.getComponent().getClassName());
	}

	@Test
	public void feedbackIsSentAndKept() {
		FeedBackActivity form = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
		((EditText) form.findViewById(R.id.activity_feedback_question_edittext)).setText("视频有时加载很慢");
		((EditText) form.findViewById(R.id.activity_feedback_contact_edittext)).setText("13800000000");
		form.findViewById(R.id.note_title_bar_submit_btn).performClick();
		HomeServer.waitFor(() -> HomeServer.stored(server, "feedback") != null);
		List<Map<String, Object>> kept = HomeServer.stored(server, "feedback");
		JSONObject sent = (JSONObject) kept.get(0).get("json");
		assertEquals("视频有时加载很慢", sent.getString("infomation"));
		HomeServer.waitFor(() -> form.isFinishing());
		assertEquals("非常感谢您的反馈！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void emptyFeedbackIsNotSent() {
		FeedBackActivity form = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
		form.findViewById(R.id.note_title_bar_submit_btn).performClick();
		assertEquals("要告诉我们内容才可以啦", ShadowToast.getTextOfLatestToast());
		assertTrue(HomeServer.stored(server, "feedback") == null);
	}

	@Test
	public void theAddPictureSlotShowsAndAsksForAPicture() {
		FeedBackActivity form = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
		View slot = form.findViewById(R.id.activity_ask_layout_img1);
		assertTrue(slot.getWidth() > 0 && slot.getHeight() > 0);
		slot.performClick();
		assertEquals(Intent.ACTION_PICK, shadowOf(form).getNextStartedActivity().getAction());
	}
}
