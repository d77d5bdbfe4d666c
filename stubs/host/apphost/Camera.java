/*
 * Stand-in for the phone's camera app (com.android.camera), which AppHost runs as the system would: it answers
 * MediaStore.ACTION_IMAGE_CAPTURE with the preview of the scene in front of it (one plain colour) and a shutter button
 * (快门). The shot is a plain picture of that scene, written to EXTRA_OUTPUT when the app gives one; else the camera
 * keeps it with its photos (DCIM/Camera, told to the media scanner) and returns its file: address and a small bitmap
 * in the extra "data". Either way RESULT_OK; back takes none.
 */
package apphost;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Camera extends Activity {
	/** The scene in front of the camera: one colour. */
	private static final int SCENE = 0xFF90A4AE;

	/** The camera app on the phone, the one that takes pictures for other apps. */
	static void install(Application app) {
		IntentFilter capture = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
		capture.addCategory(Intent.CATEGORY_DEFAULT);
		Device.install(app, "com.android.camera", Camera.class.getName(), capture);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("相机");
		LinearLayout screen = new LinearLayout(this);
		screen.setOrientation(LinearLayout.VERTICAL);
		View preview = new View(this);
		preview.setBackgroundColor(SCENE);
		screen.addView(preview, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
		Button shutter = new Button(this);
		shutter.setText("快门");
		shutter.setOnClickListener(view -> shoot());
		screen.addView(shutter, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		setContentView(screen);
	}

	private void shoot() {
		Bitmap picture = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
		picture.eraseColor(SCENE);
		Uri output = getIntent().getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		File file = output != null ? new File(output.getPath()) : new File(Environment.getExternalStoragePublicDirectory(
				Environment.DIRECTORY_DCIM), "Camera/IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ROOT).format(new Date()) + ".jpg");
		file.getParentFile().mkdirs();
		try (OutputStream out = new FileOutputStream(file)) {
			picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		Intent result = new Intent();
		if (output == null) {
			sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
			result.setData(Uri.fromFile(file)).putExtra("data", Bitmap.createScaledBitmap(picture, 160, 120, true));
		}
		setResult(RESULT_OK, result);
		finish();
	}
}
