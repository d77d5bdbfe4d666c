package com.gardebex.share.android.scanqrcode.scancodevideo;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.gardebex.ijkvideoplayer.media.IjkVideoView;
import com.gardebex.share.android.R;
import com.gardebex.share.android.bean.app.QRCodeData;
import com.gardebex.share.android.play.MediaServer;
import com.gardebex.share.android.play.PlayActivityTest;
import com.gardebex.videoteam.utils.UserPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;

/** The scanned code's segment of a lesson (st..et, in seconds), as ScanQRCodeActivity opens it. */
@RunWith(RobolectricTestRunner.class)
public class ScanCodePlayActivityTest {

	@Before
	public void setUp() {
		MediaServer.start();
	}

	@After
	public void signOut() {
		MediaServer.stop();
	}

	@Test
	public void theSegmentPlaysFromItsStartToItsEndAndTurnsWithTheScreen() {
		QRCodeData code = new QRCodeData();
		code.setqId("Q1001");
		code.setName("1.1 概念讲解");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScanCodePlayActivity.class);
		intent.putExtra("playPath", "");
		intent.putExtra("startTime", "60");
		intent.putExtra("endTime", "120");
		intent.putExtra("qrcodeData", code);
		ActivityController<ScanCodePlayActivity> controller = Robolectric.buildActivity(ScanCodePlayActivity.class, intent).setup();
		ScanCodePlayActivity activity = controller.get();
		IjkVideoView view = PlayActivityTest.player(activity.findViewById(R.id.video_play_area_id));
		MediaServer.waitFor(view::isPlaying);
		assertTrue(view.getCurrentPosition() >= 60000);

		// the phone turns: the player takes the landscape screen
		RuntimeEnvironment.setQualifiers("+land");
		controller.configurationChange();
		assertTrue(view.isFullScreen());

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(50));
		assertFalse(activity.isFinishing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void continuingOverMobileDataResumesTheSegmentWhereItWas() {
		// playing over mobile data is allowed in the settings, so a switch to it asks 继续观看
		UserPreferences.saveBoolean(RuntimeEnvironment.getApplication(), "PREFERENCE_NEED_WIFI", true);
		QRCodeData code = new QRCodeData();
		code.setqId("Q1001");
		code.setName("1.1 概念讲解");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScanCodePlayActivity.class);
		intent.putExtra("playPath", "");
		intent.putExtra("startTime", "60");
		intent.putExtra("endTime", "120");
		intent.putExtra("qrcodeData", code);
		ScanCodePlayActivity activity = Robolectric.buildActivity(ScanCodePlayActivity.class, intent).setup().get();
		IjkVideoView view = PlayActivityTest.player(activity.findViewById(R.id.video_play_area_id));
		MediaServer.waitFor(view::isPlaying);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
		assertTrue(view.getCurrentPosition() >= 80000);

		// the wifi goes, mobile data is up: the player pauses and asks
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		for (int type : new int[] {ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE}) {
			boolean up = type == ConnectivityManager.TYPE_MOBILE;
			shadowOf(connectivity).setNetworkInfo(type, ShadowNetworkInfo.newInstance(up ? NetworkInfo.DetailedState.CONNECTED
					: NetworkInfo.DetailedState.DISCONNECTED, type, 0, true, up ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
		}
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		shadowOf(Looper.getMainLooper()).idle();
		assertNotNull(ShadowDialog.getLatestDialog());
		assertFalse(view.isPlaying());

		// 继续观看 goes on from where it paused, not from the segment's start
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_choice_yes).performClick();
		MediaServer.waitFor(view::isPlaying);
		assertTrue(view.getCurrentPosition() >= 80000);
	}
}
