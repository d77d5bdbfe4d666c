package com.gardebex.share.android.scanqrcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.gardebex.share.android.R;
import com.gardebex.share.android.bean.app.QRCodeData;
import com.gardebex.share.android.play.MediaServer;
import com.gardebex.share.android.scanqrcode.scancodevideo.ScanCodePlayActivity;
import com.gardebex.videoteam.utils.UserPreferences;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCamera;

import java.lang.reflect.Field;
import java.util.Arrays;

/** Scanning a lesson's QR code with the back camera opens the scanned video's player. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp")
public class ScanQRCodeActivityTest {

	private static final int WIDTH = 640, HEIGHT = 480;

	@Before
	public void setUp() {
		MediaServer.start();
		Camera.CameraInfo back = new Camera.CameraInfo();
		back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
		ShadowCamera.addCameraInfo(0, back);
		// the scan guide was seen before
		UserPreferences.saveBoolean(RuntimeEnvironment.getApplication(), "PREFERENCE_IS_FIRST_SHOW_SCAN_QRCODE", false);
	}

	@org.junit.After
	public void signOut() {
		MediaServer.stop();
	}

	/** A camera frame (NV21) showing the code in the middle of the scan box. */
	static byte[] frame(String text) throws Exception {
		byte[] nv21 = new byte[WIDTH * HEIGHT * 3 / 2];
		Arrays.fill(nv21, (byte) 0xFF);
		Arrays.fill(nv21, WIDTH * HEIGHT, nv21.length, (byte) 128);
		BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
		for (int y = 0; y < 300; y++) {
			for (int x = 0; x < 300; x++) {
				if (code.get(x, y)) {
					nv21[(90 + y) * WIDTH + 120 + x] = 0;
				}
			}
		}
		return nv21;
	}

	static Object field(Object owner, String name) throws Exception {
		Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(owner);
	}

	@Test
	public void aScannedLessonCodeOpensItsVideoSegment() throws Exception {
		ScanQRCodeActivity activity = Robolectric.buildActivity(ScanQRCodeActivity.class).setup().get();
		SurfaceView surface = (SurfaceView) activity.findViewById(R.id.scan_qr_code_surface_view_id);
		for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
			callback.surfaceCreated(surface.getHolder());
		}
		Object controller = field(activity, "scanQRCodeController");
		Camera camera = (Camera) field(field(controller, "cameraManager"), "camera");
		Camera.Parameters parameters = camera.getParameters();
		parameters.setPreviewSize(WIDTH, HEIGHT);
		camera.setParameters(parameters);
		// the scan line has run: decoding starts (as after the start animation)
		((ScanQRCodeController) controller).startDecodeQRCode();

		shadowOf(camera).invokePreviewCallback(frame("{\"qId\":\"Q1001\",\"name\":\"1.1 概念讲解\",\"st\":\"60\",\"et\":\"120\"}"));
		MediaServer.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
		Intent play = shadowOf(activity).getNextStartedActivity();
		assertEquals(ScanCodePlayActivity.class.getName(), play.getComponent().getClassName());
		assertEquals("", play.getStringExtra("playPath"));
		assertEquals("60", play.getStringExtra("startTime"));
		assertEquals("Q1001", ((QRCodeData) play.getSerializableExtra("qrcodeData")).getqId());
	}

	@Test
	public void theScannedVideoWithoutALocalCopyPlaysFromTheServer() {
		QRCodeData code = new QRCodeData();
		code.setqId("Q1001");
		code.setName("1.1 概念讲解");
		code.setSt("60");
		code.setEt("120");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScanCodePlayActivity.class);
		intent.putExtra("playPath", "");
		intent.putExtra("startTime", code.getSt());
		intent.putExtra("endTime", code.getEt());
		intent.putExtra("qrcodeData", code);
		ScanCodePlayActivity activity = Robolectric.buildActivity(ScanCodePlayActivity.class, intent).setup().get();
		MediaServer.waitFor(() -> {
			com.gardebex.ijkvideoplayer.media.IjkVideoView view =
					com.gardebex.share.android.play.PlayActivityTest.player(activity.findViewById(R.id.video_play_area_id));
			return view != null && view.isPlaying();
		});
	}

	@Test
	@Config(qualifiers = "w800dp-h1280dp")
	public void theFirstScansGuideHoldsItsButtonAndRemembersItWasSeen() {
		UserPreferences.saveBoolean(RuntimeEnvironment.getApplication(), "PREFERENCE_IS_FIRST_SHOW_SCAN_QRCODE", true);
		ScanQRCodeActivity activity = Robolectric.buildActivity(ScanQRCodeActivity.class).setup().get();
		SurfaceView surface = (SurfaceView) activity.findViewById(R.id.scan_qr_code_surface_view_id);
		for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
			callback.surfaceCreated(surface.getHolder());
		}
		// the scan box's opening animation runs to its end (no frames are drawn here)
		View line = activity.findViewById(R.id.scan_qr_code_scan_line_view_id);
		MediaServer.waitFor(() -> line.getAnimation() != null);
		line.getAnimation().getTransformation(line.getAnimation().getStartTime() + line.getAnimation().getDuration(),
				new android.view.animation.Transformation());
		MediaServer.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
		View guide = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		View tip = guide.findViewById(R.id.popup_guide_tip_id);
		View sure = guide.findViewById(R.id.popup_guide_sure_id);
		MediaServer.waitFor(() -> sure.getWidth() > 0);
		// 知道了 stands on the guide's picture
		assertTrue(sure.getRight() <= tip.getWidth() && sure.getBottom() <= tip.getHeight());
		sure.performClick();
		assertFalse(UserPreferences.loadBoolean(activity, "PREFERENCE_IS_FIRST_SHOW_SCAN_QRCODE", true));
	}
}
