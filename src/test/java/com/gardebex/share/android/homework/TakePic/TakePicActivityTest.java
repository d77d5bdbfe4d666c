package com.gardebex.share.android.homework.TakePic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Environment;
import android.view.SurfaceHolder;

import com.gardebex.share.android.R;
import com.gardebex.share.android.homework.HomeworkServer;
import com.gardebex.share.android.view.CameraPreview;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowSurfaceView;

import java.io.File;

/** The photo answer's camera: a capture is written under the homework folder and opened in the crop screen. */
@RunWith(RobolectricTestRunner.class)
public class TakePicActivityTest {

	@Before
	public void setUp() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Camera.CameraInfo back = new Camera.CameraInfo();
		back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
		ShadowCamera.addCameraInfo(0, back);
	}

	@Test
	public void aCaptureOpensTheCropScreenForThatQuestion() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TakePicActivity.class);
		intent.putExtra("title_num", "9003");
		TakePicActivity activity = Robolectric.buildActivity(TakePicActivity.class, intent).setup().get();
		// the window shows the preview surface
		CameraPreview preview = (CameraPreview) activity.findViewById(R.id.sv_takepic);
		ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(preview).getFakeSurfaceHolder();
		for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
			callback.surfaceCreated(holder);
		}

		activity.findViewById(R.id.btn_takepic).performClick();
		HomeworkServer.waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
		Intent crop = shadowOf(activity).getNextStartedActivity();
		assertEquals(CropActivity.class.getName(), crop.getComponent().getClassName());
		assertEquals("9003", crop.getStringExtra("title_num"));
		assertTrue(new File(crop.getStringExtra("path")).exists());
	}
}
