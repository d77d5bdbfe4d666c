/*
 * Stand-in for the phone's own parts that AppHost uses: its sound (the media player opens the app's raw resources, as
 * a ringtone names them), its back camera (a preview as large as the screen, turned 90 degrees, NV21) and the
 * surfaces it shows on (a SurfaceView on screen gets its holder's created/changed/destroyed callbacks), its web views
 * (sized by their layout; a page given as data loads, tells the app's clients so and shows its text, but draws and
 * runs nothing), the QR code
 * held in front of the camera (the `scan <text>` command), and its media store over the card (stubs/java
 * com.android.providers.media.MediaProvider, filled by the media-scan broadcast and a scan of the card at start).
 */
package apphost;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.net.Uri;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.android.providers.media.MediaProvider;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

class Device {
	/** How long a code held up by `scan` stays in front of the camera, and how often the camera hands on a frame of it. */
	private static final long HOLD_MILLIS = 1500;
	private static final long FRAME_MILLIS = 500;

	/** The camera's shadow on this phone: it knows which camera is previewing. */
	@Implements(android.hardware.Camera.class)
	public static class DeviceCamera extends ShadowCamera {
		static android.hardware.Camera previewing;
		@RealObject
		private android.hardware.Camera camera;

		@Override
		@Implementation
		protected void startPreview() {
			super.startPreview();
			previewing = camera;
		}

		@Override
		@Implementation
		protected void stopPreview() {
			super.stopPreview();
			if (previewing == camera) {
				previewing = null;
			}
		}

		@Override
		@Implementation
		protected void release() {
			super.release();
			if (previewing == camera) {
				previewing = null;
			}
		}
	}

	/**
	 * The WebView's shadow on this phone, a plain stand-in of its web engine: it gives the view the frame that its layout
	 * sets; a page given as data "loads" (no renderer, no script: the `js` command calls what a page's script would) and
	 * the app's clients hear so after the load, as on a phone (progress 100, then page finished); the screen print shows
	 * the page's text (its HTML without scripts, styles and tags, blanks collapsed; hidden parts show too).
	 */
	@Implements(android.webkit.WebView.class)
	public static class DeviceWebView extends org.robolectric.shadows.ShadowWebView {
		@RealObject
		private android.webkit.WebView view;
		/** The HTML of the page loaded last as data (null: none). */
		private String page;

		@Override
		@Implementation
		protected void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
			super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
			loaded(data, baseUrl == null || baseUrl.isEmpty() ? "about:blank" : baseUrl);
		}

		@Override
		@Implementation
		protected void loadData(String data, String mimeType, String encoding) {
			super.loadData(data, mimeType, encoding);
			loaded(data, "data:" + mimeType + "," + data);
		}

		private void loaded(String data, String url) {
			page = data;
			new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> {
				if (getWebChromeClient() != null) {
					getWebChromeClient().onProgressChanged(view, 100);
				}
				if (getWebViewClient() != null) {
					getWebViewClient().onPageFinished(view, url);
				}
			});
		}

		/** The page's text on one line (at most 300 characters), or null when it has none. */
		static String text(android.webkit.WebView view) {
			String html = ((DeviceWebView) Shadow.extract(view)).page;
			if (html == null) {
				return null;
			}
			// a tag starts with a letter ("a < 0" is text); a block's tag parts words, an inline one does not
			String text = html.replaceAll("(?is)<!--.*?-->|<(script|style|head)\\b.*?</\\1\\s*>", " ")
					.replaceAll("(?i)</?(br|p|div|li|tr|td|h\\d)\\b[^>]*>", " ")
					.replaceAll("</?[A-Za-z][^>]*>|<![^>]*>", "")
					.replace("&nbsp;", " ").replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"")
					.replace("&#39;", "'").replace("&amp;", "&").replaceAll("\\s+", " ").trim();
			return text.isEmpty() ? null : text.length() > 300 ? text.substring(0, 300) + "…" : text;
		}

		@Implementation
		protected boolean setFrame(int left, int top, int right, int bottom) {
			return org.robolectric.util.reflector.Reflector.reflector(ViewFrame.class, view).setFrame(left, top, right, bottom);
		}
	}

	@org.robolectric.util.reflector.ForType(View.class)
	interface ViewFrame {
		@org.robolectric.util.reflector.Direct
		boolean setFrame(int left, int top, int right, int bottom);
	}

	private final Application app;
	/** The SurfaceViews whose surface exists: those on screen. */
	private final List<SurfaceView> surfaces = new ArrayList<SurfaceView>();
	private int previewWidth;
	private int previewHeight;
	/** The preview frame while a code is held in front of the camera, and until when. */
	private byte[] held;
	private long heldUntil;
	private long nextFrame;

	Device(Application app) {
		this.app = app;
	}

	/** Installs an app on the phone: its package and, when named, its one activity, which answers the filter. */
	static void install(Application app, String packageName, String activity, IntentFilter filter) {
		android.content.pm.PackageInfo info = new android.content.pm.PackageInfo();
		info.packageName = packageName;
		info.applicationInfo = new android.content.pm.ApplicationInfo();
		info.applicationInfo.packageName = packageName;
		shadowOf(app.getPackageManager()).installPackage(info);
		if (activity != null) {
			android.content.ComponentName component = new android.content.ComponentName(packageName, activity);
			shadowOf(app.getPackageManager()).addActivityIfNotPresent(component);
			shadowOf(app.getPackageManager()).addIntentFilterForActivity(component, filter);
		}
	}

	/** The back camera and its preview size; the media store, its scanner and a first scan of the card; the gallery and camera apps. */
	void setUp() {
		android.hardware.Camera.CameraInfo back = new android.hardware.Camera.CameraInfo();
		back.facing = android.hardware.Camera.CameraInfo.CAMERA_FACING_BACK;
		back.orientation = 90;
		ShadowCamera.addCameraInfo(0, back);
		android.util.DisplayMetrics screen = app.getResources().getDisplayMetrics();
		previewWidth = Math.max(screen.widthPixels, screen.heightPixels);
		previewHeight = Math.min(screen.widthPixels, screen.heightPixels);
		// the parameters are the camera's own: they stay for each later open
		android.hardware.Camera camera = android.hardware.Camera.open(0);
		camera.getParameters().setPreviewSize(previewWidth, previewHeight);
		camera.release();

		MediaProvider media = Robolectric.setupContentProvider(MediaProvider.class, MediaProvider.AUTHORITY);
		IntentFilter scanFile = new IntentFilter(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		scanFile.addDataScheme("file");
		app.registerReceiver(media.scanner(), scanFile, Context.RECEIVER_EXPORTED);
		media.scan(android.os.Environment.getExternalStorageDirectory());
		Gallery.install(app);
		Camera.install(app);
	}

	/** What the player knows of an android.resource: source: the app's own raw sound, its length read off the file. */
	ShadowMediaPlayer.MediaInfo sound(String source) {
		Uri uri = Uri.parse(source);
		List<String> path = uri.getPathSegments();
		Resources resources = app.getResources();
		try {
			int id = path.size() == 1 ? Integer.parseInt(path.get(0)) : resources.getIdentifier(path.get(1), path.get(0), app.getPackageName());
			if (!app.getPackageName().equals(uri.getAuthority()) || !"raw".equals(resources.getResourceTypeName(id))) {
				return null;
			}
			try (InputStream in = resources.openRawResource(id)) {
				AudioInputStream audio = AudioSystem.getAudioInputStream(new BufferedInputStream(in));
				return new ShadowMediaPlayer.MediaInfo((int) (audio.getFrameLength() * 1000 / audio.getFormat().getFrameRate()), 0);
			}
		} catch (Exception e) {
			return null;
		}
	}

	/** Each frame: surfaces come and go with their views on screen; a held code reaches the previewing camera. */
	void frame(List<View> windows) {
		List<SurfaceView> shown = new ArrayList<SurfaceView>();
		for (View window : windows) {
			collect(window, shown);
		}
		for (SurfaceView gone : new ArrayList<SurfaceView>(surfaces)) {
			if (!shown.contains(gone)) {
				surfaces.remove(gone);
				for (SurfaceHolder.Callback callback : callbacks(gone)) {
					callback.surfaceDestroyed(gone.getHolder());
				}
			}
		}
		for (SurfaceView view : shown) {
			if (!surfaces.contains(view)) {
				surfaces.add(view);
				for (SurfaceHolder.Callback callback : callbacks(view)) {
					callback.surfaceCreated(view.getHolder());
				}
				for (SurfaceHolder.Callback callback : callbacks(view)) {
					callback.surfaceChanged(view.getHolder(), PixelFormat.RGB_565, view.getWidth(), view.getHeight());
				}
			}
		}
		if (held != null && System.currentTimeMillis() > heldUntil) {
			held = null;
		}
		if (held != null && DeviceCamera.previewing != null && System.currentTimeMillis() >= nextFrame) {
			nextFrame = System.currentTimeMillis() + FRAME_MILLIS;
			((ShadowCamera) Shadow.extract(DeviceCamera.previewing)).invokePreviewCallback(held);
		}
	}

	private static List<SurfaceHolder.Callback> callbacks(SurfaceView view) {
		return new ArrayList<SurfaceHolder.Callback>(shadowOf(view).getFakeSurfaceHolder().getCallbacks());
	}

	private static void collect(View view, List<SurfaceView> found) {
		if (!view.isShown() || view.getWidth() == 0 || view.getHeight() == 0) {
			return;
		}
		if (view instanceof SurfaceView) {
			found.add((SurfaceView) view);
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), found);
			}
		}
	}

	/**
	 * Holds a QR code of the text in front of the camera for a while, inside the scan box: the largest view without a
	 * background that lies over the camera's surface (the clear frame between the dimmed parts of a scan screen).
	 */
	void scan(String text) throws Exception {
		SurfaceView surface = surfaces.isEmpty() ? null : surfaces.get(surfaces.size() - 1);
		if (surface == null || DeviceCamera.previewing == null) {
			System.out.println("(no camera preview on screen)");
			return;
		}
		Rect box = new Rect();
		surface.getGlobalVisibleRect(box);
		View boxView = box(surface);
		if (boxView != null) {
			boxView.getGlobalVisibleRect(box);
		}
		int side = Math.min(box.width(), box.height());
		Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
		hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
		BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side, hints);
		// NV21: the luminance plane (a grey scene), then the chroma at its middle value
		byte[] frame = new byte[previewWidth * previewHeight * 3 / 2];
		java.util.Arrays.fill(frame, (byte) 128);
		int left = box.centerX() - side / 2;
		int top = box.centerY() - side / 2;
		for (int y = 0; y < side; y++) {
			for (int x = 0; x < side; x++) {
				// the screen shows the preview turned 90 degrees clockwise: screen (x, y) is preview (y, height - 1 - x)
				int px = top + y;
				int py = previewHeight - 1 - (left + x);
				if (px >= 0 && px < previewWidth && py >= 0 && py < previewHeight) {
					frame[py * previewWidth + px] = (byte) (code.get(x, y) ? 0 : 255);
				}
			}
		}
		held = frame;
		heldUntil = System.currentTimeMillis() + HOLD_MILLIS;
		nextFrame = 0;
		System.out.println("(a QR code in front of the camera: " + text + ")");
	}

	private static View box(SurfaceView surface) {
		if (!(surface.getParent() instanceof ViewGroup)) {
			return null;
		}
		ViewGroup parent = (ViewGroup) surface.getParent();
		View best = null;
		for (int i = parent.indexOfChild(surface) + 1; i < parent.getChildCount(); i++) {
			View child = parent.getChildAt(i);
			boolean inside = child.getVisibility() != View.GONE && child.getBackground() == null
					&& child.getWidth() < surface.getWidth() && child.getHeight() < surface.getHeight();
			if (inside && (best == null || child.getWidth() * child.getHeight() > best.getWidth() * best.getHeight())) {
				best = child;
			}
		}
		return best;
	}
}
