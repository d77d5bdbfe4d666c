/*
 * Runs a camera screen where the user either takes a photo or opens a gallery picker, and hands
 * the result back to the screen that started it. A captured photo's bytes are written to a file,
 * and that file path goes to CropActivity; an OK result from either the picker or the crop screen
 * is passed back unchanged and this screen closes. While the screen is in the foreground,
 * accelerometer readings ask the preview to refocus whenever the phone moves enough. Each button
 * press disables all three controls, and they are enabled again in onResume or when saving the
 * photo fails.
 */
package com.gardebex.share.android.homework.TakePic;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.gardebex.share.android.R;
import com.gardebex.share.android.base.BaseActivity;
import com.gardebex.share.android.util.BitmapUtils;
import com.gardebex.share.android.view.CameraPreview;
import com.gardebex.share.android.view.FocusView;
import com.gardebex.videoteam.utils.L;

import java.io.File;
import java.io.FileOutputStream;

import org.xutils.x;

public class TakePicActivity extends BaseActivity implements View.OnClickListener, CameraPreview.OnCameraStatusListener, SensorEventListener {
	/**
	 * Request code for the gallery picker; onActivityResult checks it.
	 */
	private static final int TUKU = 0;
	/**
	 * Request code for the crop screen; onActivityResult checks it.
	 */
	private static final int CROP = 1;
	private static final String TAG = " xsh---->  TakePicActivity";
	private CameraPreview mCameraPreview;
	private ImageView imageViewPhotoGallery;
	private Button buttonTakePic;
	private String photoName;
	private Button btn_back;
	/**
	 * Read from the "title_num" intent extra and passed on to both the gallery and crop screens;
	 * getStringExtra gives null when the extra is absent.
	 */
	private String titleNum;

	// 手机震动事件的感应器变量
	private SensorManager mSensorManager;
	/**
	 * Accelerometer plus the last x/y/z reading; each new event is compared with this stored
	 * reading.
	 */
	private Sensor mAccel;
	private float mLastX = 0;
	private float mLastY = 0;
	private float mLastZ = 0;
	/**
	 * False until the first sensor event seeds the last reading.
	 */
	private boolean mInitialized = false;

	private FocusView mFocusView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		titleNum = getIntent().getStringExtra("title_num");
		// Initialises the xUtils library with the application context.
		x.Ext.init(getApplication());

		setContentView(R.layout.activity_haomework_takepic);
		// Must run before registerListener, because the listeners are attached to the views found
		// here.
		initView();
		registerListener();
	}

	/**
	 * 注册监听事件
	 */
	private void registerListener() {
		imageViewPhotoGallery.setOnClickListener(this);
		buttonTakePic.setOnClickListener(this);
		btn_back.setOnClickListener(this);
		mCameraPreview.setOnCameraStatusListener(this);
	}

	/**
	 * 初始化视图
	 */
	private void initView() {
		mFocusView = (FocusView) findViewById(R.id.view_focus);
		mCameraPreview = (CameraPreview) findViewById(R.id.sv_takepic);
		// Gives the preview the focus indicator view it draws into.
		mCameraPreview.setFocusView(mFocusView);
		imageViewPhotoGallery = (ImageView) findViewById(R.id.iv_takepic_tuku);
		buttonTakePic = (Button) findViewById(R.id.btn_takepic);
		btn_back = (Button) findViewById(R.id.btn_back);
		mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		mAccel = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Pairs with the registration in onResume, so no sensor events arrive while the screen is
		// paused.
		mSensorManager.unregisterListener(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_back:
				// Disabling every control blocks a second tap while the screen closes or
				// navigates.
				setButonEnable(false);
				finish();
				break;
			case R.id.iv_takepic_tuku:
				// 跳转到本地图库界面
				setButonEnable(false);
				Intent intent = new Intent(this, PhotoGalleryActivity.class);
				intent.putExtra("title_num", titleNum);
				// The picker's answer comes back in onActivityResult with TUKU.
				startActivityForResult(intent, TUKU);
				break;
			case R.id.btn_takepic:
				// The buttons stay disabled until the photo write fails or the screen resumes.
				setButonEnable(false);
				if (mCameraPreview != null)
					mCameraPreview.takePicture();
				break;
		}
	}

	/**
	 * 设置按钮是否可点击
	 *
	 * @param isShow true可点击 false不可点击
	 */
	private void setButonEnable(boolean isShow) {
		// Always switches the shutter, back and gallery controls together.
		buttonTakePic.setEnabled(isShow);
		btn_back.setEnabled(isShow);
		imageViewPhotoGallery.setEnabled(isShow);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-enables the controls on every resume, for example after the user cancels the picker
		// or crop screen.
		setButonEnable(true);
		// 手机震动自动对焦功能
		mSensorManager.registerListener(this, mAccel, SensorManager.SENSOR_DELAY_UI);
	}

	/**
	 * 回调
	 *
	 * @param requestCode
	 * @param resultCode
	 * @param data
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
									Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// An OK result from either screen is forwarded with its data intact and this screen
		// finishes; a cancelled result leaves it open.
		if (requestCode == TUKU && resultCode == RESULT_OK) {// 调用图库返回的界面
			setResult(RESULT_OK, data);
			finish();
		}
		if (requestCode == CROP && resultCode == RESULT_OK) {// 裁剪编辑界面返回
			setResult(RESULT_OK, data);
			finish();
		}
	}

	@Override
	public void onCameraStopped(byte[] bytes) {
		// Uses a fixed file name, so each capture overwrites the previous one.
		String path = BitmapUtils.getPhotopath("hhhh.jpg");
		File photoFile = new File(path);
		try {
			FileOutputStream fos = new FileOutputStream(photoFile);
			try {
				fos.write(bytes);
				fos.flush();
			} finally {
				// Runs even when write throws, so the stream is always closed.
				fos.close();
			}
		} catch (Exception e) {
			// If the write fails, the controls are re-enabled and the crop screen is not opened.
			e.printStackTrace();
			setButonEnable(true);
			return;
		}
		// 编辑图
		Intent i = new Intent(this, CropActivity.class);
		i.putExtra("path", path);
		// Timestamp name, e.g. currentTimeMillis 12345 gives "HomeWork_12345.jpg".
		photoName = "HomeWork_" + String.valueOf(System.currentTimeMillis()) + ".jpg";
		i.putExtra("picName", photoName);
		i.putExtra("title_num", titleNum);
		L.d(TAG, " titleNum-->  " + titleNum);
		// The crop result comes back in onActivityResult with CROP.
		startActivityForResult(i, CROP);
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		// Get Values from sensor
		float x = event.values[0];
		// Indices 0 to 2 are the acceleration along the device's x, y and z axes.
		float y = event.values[1];
		float z = event.values[2];

		// Check if this is the first sensor reading
		if (!mInitialized) {
			// Seeding with the first reading makes every delta zero, so the first event never
			// triggers a focus.
			mLastX = x;
			mLastY = y;
			mLastZ = z;
			mInitialized = true;
		}

		// Compute the difference between the current location and the last sensor location
		float deltaX = Math.abs(mLastX - x);
		float deltaY = Math.abs(mLastY - y);
		float deltaZ = Math.abs(mLastZ - z);

		// If the difference is larger than the threshold then focus the camera
		final double THRESHOLD = 0.8;
		// Any single axis is enough, e.g. last x 0.1 and new x 1.0 gives a delta of 0.9 > 0.8, so
		// focus runs.
		if (deltaX > THRESHOLD || deltaY > THRESHOLD || deltaZ > THRESHOLD) {
			mCameraPreview.setFocus();
		}
		// Each event is compared with the one just before it, not with the first reading.
		mLastX = x;
		mLastY = y;
		mLastZ = z;
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {

	}
}
