package com.gardebex.share.android.shares;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.gardebex.share.android.R;
import com.gardebex.share.android.home.HomeServer;
import com.gardebex.share.android.wxapi.WXEntryActivity;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import stubserver.StubServer;

/** Sharing a course to QQ, Qzone and WeChat, and the share type reported after a share. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

	private StubServer server;
	private Activity course;

	@Before
	public void setUp() {
		server = HomeServer.start();
		course = Robolectric.buildActivity(Activity.class).setup().get();
	}

	static ShareMessage message() {
		ShareMessage msg = new ShareMessage();
		msg.setTitle("课程推荐");
		msg.setDescription("推荐一门好课程《七年级数学同步精讲》");
		msg.setWebPageUrl("http://share.example/course?id=101&code=");
		msg.setWebImageUrl("http://image.example/course/101.png");
		msg.setCoursePackageId("101");
		msg.setCoursePackageName("七年级数学同步精讲");
		return msg;
	}

	private void install(String packageName) {
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
	}

	@Test
	public void aTargetWhoseAppIsMissingOnlySaysSo() {
		SharePopup popup = new SharePopup(course);
		popup.setShareMessage(message());
		popup.show();
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.share_qqtext).performClick();
		assertTrue(ShadowToast.getTextOfLatestToast().contains("QQ"));
		assertEquals(null, HomeServer.stored(server, "shares"));
	}

	@Test
	public void aQqShareWithoutAClientFailsAndAFinishedOneIsReported() {
		install("com.tencent.mobileqq");
		ShareController controller = new ShareController(course);
		controller.onShareToQQ(message());
		HomeServer.waitFor(() -> "QQ分享失败".equals(ShadowToast.getTextOfLatestToast()));

		controller.onActivityResult(10103, Activity.RESULT_OK, new Intent());
		assertEquals("QQ分享成功", ShadowToast.getTextOfLatestToast());
		HomeServer.waitFor(() -> HomeServer.stored(server, "shares") != null);
		List<Map<String, String>> shares = HomeServer.stored(server, "shares");
		assertEquals("0", shares.get(0).get("shareType"));
	}

	@Test
	public void aWeChatShareAnswerIsReportedAndTheEntryCloses() {
		new ShareController(course).onShareToWechat(message());
		Intent answer = new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class);
		answer.putExtra(WXAPIFactory.EXTRA_ERR_CODE, 0);
		WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, answer).setup().get();
		assertTrue(entry.isFinishing());
		assertEquals("微信好友分享成功", ShadowToast.getTextOfLatestToast());
		HomeServer.waitFor(() -> HomeServer.stored(server, "shares") != null);
		List<Map<String, String>> shares = HomeServer.stored(server, "shares");
		assertEquals("2", shares.get(0).get("shareType"));
	}
}
