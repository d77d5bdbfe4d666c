/*
 * Stand-in for the phone: the host that runs the app here. It starts the stub server, lets Robolectric create the
 * Application (AppManager) and the launcher activity, and then acts as the screen and the finger: after each step it
 * prints the current activity and its visible views (id name, class, text), and it reads commands from standard input:
 *   tap <id-name|text> [#n: the n-th such view on screen], tap <id-name|text> row <n> (the list's or grid's n-th row
 *   or cell), touch <id-name|text> [x-fraction] (a press and lift at a
 *   point across the view), drag <id-name|text> <dx> <dy> (press, move, lift), type <id-name> <text> ({sms}: the SMS
 *   code sent to a number typed before), swipe <left|right> (turns a pager's page), js <interface.method> [arg] (what
 *   the web page's own script would call), scan <text> (a QR code of the text held in front of the camera: Device),
 *   back (the back key), home (the home key: the launcher's home screen with the app's desk widget), open (the app's
 *   launcher icon), shot <file.png>, wait, quit
 * It launches what the app starts (activities, with their results, and services) as the system would.
 * Run by ./run (JUnitCore, not by the test suite).
 */
package apphost;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

@RunWith(AppHost.Runner.class)
@Config(qualifiers = "w800dp-h1280dp-port-mdpi", shadows = {Device.DeviceCamera.class, Device.DeviceWebView.class})
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost {

	/** One activity on the back stack, with the request code it was started for (-1: none). */
	private static class Screen {
		ActivityController<? extends Activity> controller;
		int requestCode = -1;

		Activity activity() {
			return controller.get();
		}
	}

	private final List<Screen> stack = new ArrayList<Screen>();
	/** The windows of every activity launched: only the top one's is on screen. */
	private final List<View> activityWindows = new ArrayList<View>();
	private Application app;
	private Device device;
	private int toastsSeen;
	private Bitmap frameBuffer;
	/** What was typed, the newest first. */
	private final List<String> typed = new ArrayList<String>();
	/** The tokens that each activity's window gave its dialogs and pop-ups, kept from while it was on screen. */
	private final java.util.Map<View, List<android.os.IBinder>> windowTokens =
			new java.util.HashMap<View, List<android.os.IBinder>>();
	/** The app is in the background (the home key): none of its activities is on screen. */
	private boolean atHome;
	private final List<android.app.Notification> notificationsSeen = new ArrayList<android.app.Notification>();
	/** The phone's launcher (made at the first home key) and the app's desk widget that it hosts on its home screen. */
	private ActivityController<Activity> launcher;
	private com.gardebex.share.android.widget.DeskWidgetView deskWidget;

	/** Robolectric's runner, which here starts the stub server before it creates the application (AppManager). */
	public static class Runner extends RobolectricTestRunner {
		public Runner(Class<?> testClass) throws org.junit.runners.model.InitializationError {
			super(testClass);
		}

		@Override
		protected void beforeTest(org.robolectric.internal.bytecode.Sandbox sandbox, org.junit.runners.model.FrameworkMethod method,
				java.lang.reflect.Method bootstrappedMethod) throws Throwable {
			// the server the app's classes see is the sandbox's: what the application sends while it starts reaches it
			sandbox.bootstrappedClass(StubServer.class).getMethod("start").invoke(null);
			super.beforeTest(sandbox, method, bootstrappedMethod);
		}
	}

	@Test
	public void run() throws Exception {
		StubServer.start();
		// the device's storage is mounted (not shared with a computer over USB)
		org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
		for (java.io.File disk : new java.io.File[] {android.os.Environment.getExternalStorageDirectory(),
				new java.io.File("/data/data")}) {
			org.robolectric.shadows.ShadowStatFs.registerStats(disk, 4 << 20, 2 << 20, 2 << 20);
		}
		app = RuntimeEnvironment.getApplication();
		installBfcApp();
		installBrowser();
		onWifi();
		pictures();
		// the device's player opens what the server (or the storage) holds; it decodes nothing, so a lesson lasts ten minutes
		org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(source -> {
			try {
				java.lang.reflect.Field field = source.getClass().getDeclaredField("dataSource");
				field.setAccessible(true);
				String where = String.valueOf(field.get(source));
				if (where.startsWith(android.content.ContentResolver.SCHEME_ANDROID_RESOURCE)) {
					return device.sound(where);
				}
				if (where.startsWith("http")) {
					java.net.HttpURLConnection connection = (java.net.HttpURLConnection) new java.net.URL(where).openConnection();
					return connection.getResponseCode() == 200 ? new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(600000, 0) : null;
				}
				return new java.io.File(where.replace("file://", "")).isFile() ? new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(600000, 0) : null;
			} catch (java.io.IOException | ReflectiveOperationException e) {
				return null;
			}
		});
		PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
		if (info.requestedPermissions != null) {
			shadowOf(app).grantPermissions(info.requestedPermissions);
		}
		device = new Device(app);
		device.setUp();
		if (Boolean.getBoolean("host.otherApp")) {
			OtherApp.install(app);
		}
		if (Boolean.getBoolean("host.phoneAccount")) {
			PhoneAccount.signIn(app);
		}
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
		launch(launcher, -1);
		settle(2000);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
		for (String line; (line = in.readLine()) != null; ) {
			line = line.trim();
			if (line.isEmpty() || line.startsWith("#")) {
				continue;
			}
			System.out.println("> " + line);
			String[] words = line.split("\\s+", 3);
			long settle = 1000;
			try {
				switch (words[0]) {
					case "quit":
						return;
					case "tap":
						tap(line.substring(4).trim());
						break;
					case "touch":
						touch(words[1], words.length > 2 ? Float.parseFloat(words[2]) : 0.5f);
						break;
					case "drag":
						drag(line.substring(5).trim());
						break;
					case "type":
						View field = find(words[1], true);
						if (field instanceof TextView) {
							String text = words.length > 2 ? words[2] : "";
							if ("{sms}".equals(text)) {
								text = sms();
							}
							typed.add(0, text);
							field.requestFocus();
							((TextView) field).setText(text);
						} else {
							System.out.println("no field " + words[1]);
						}
						break;
					case "js":
						js(words[1], words.length > 2 ? words[2] : null);
						break;
					case "swipe":
						swipe(words[1]);
						break;
					case "back":
						back();
						break;
					case "home":
						home();
						break;
					case "open":
						open();
						break;
					case "scan":
						device.scan(line.substring(4).trim());
						break;
					case "shot":
						shot(words[1]);
						break;
					case "wait":
						settle = 4000;
						break;
					default:
						System.out.println("commands: tap <id|text> [#n | row <n>], touch <id|text> [x-fraction], drag <id|text> <dx> <dy>, type <id> <text>, swipe <left|right>, js <interface.method> [arg], scan <text>, back, home, open, shot <file.png>, wait, quit");
				}
			} catch (Throwable e) {
				crashed(e);
			}
			settle(settle);
		}
	}

	/** The device is on Wi-Fi, as the app's lessons expect (on mobile data it asks before playing). */
	private void onWifi() {
		android.net.ConnectivityManager connectivity = (android.net.ConnectivityManager) app.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
		android.net.NetworkInfo wifi = org.robolectric.shadows.ShadowNetworkInfo.newInstance(android.net.NetworkInfo.DetailedState.CONNECTED,
				android.net.ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.CONNECTED);
		shadowOf(connectivity).setActiveNetworkInfo(wifi);
		shadowOf(connectivity).setNetworkInfo(android.net.ConnectivityManager.TYPE_WIFI, wifi);
		shadowOf(connectivity).setNetworkInfo(android.net.ConnectivityManager.TYPE_MOBILE, org.robolectric.shadows.ShadowNetworkInfo.newInstance(
				android.net.NetworkInfo.DetailedState.DISCONNECTED, android.net.ConnectivityManager.TYPE_MOBILE, 0, true,
				android.net.NetworkInfo.State.DISCONNECTED));
	}

	/** The device's BFC app, whose download, upload and account modules the SDKs use (stand-ins in stubs/java). */
	private void installBfcApp() {
		PackageInfo bfc = new PackageInfo();
		bfc.packageName = "com.gardebex.bfc.app.bfcpackage";
		bfc.versionCode = 17;
		bfc.applicationInfo = new android.content.pm.ApplicationInfo();
		bfc.applicationInfo.packageName = bfc.packageName;
		bfc.applicationInfo.metaData = new android.os.Bundle();
		for (String module : new String[] {"download_system", "upload_system", "account_system"}) {
			bfc.applicationInfo.metaData.putString(module, "SUPPORT");
		}
		shadowOf(app.getPackageManager()).installPackage(bfc);
		Robolectric.setupContentProvider(com.gardebex.bfc.app.bfcdownload.BfcDownloadProvider.class,
				com.gardebex.bfc.app.bfcdownload.BfcDownloadProvider.AUTHORITY);
		Robolectric.setupContentProvider(com.gardebex.bfc.app.accountprovider.BfcAccountProvider.class,
				com.gardebex.bfc.app.accountprovider.BfcAccountProvider.AUTHORITY);
	}

	/** The SMS code that the stub server last sent to a phone number typed here (what the user reads on the phone). */
	private String sms() {
		java.util.Map<?, ?> codes = (java.util.Map<?, ?>) StubServer.start().store.get("account.codes");
		for (String text : typed) {
			if (codes != null && codes.get(text) != null) {
				return String.valueOf(codes.get(text));
			}
		}
		return "";
	}

	/**
	 * What a page's own script does (the host's WebView runs none): calls interface.method(arg) of the JavaScript
	 * interface that the app gave the web page on screen, e.g. "js jsObj.haveNewAnswerSelect A"; several arguments are
	 * comma-separated: "js jsAccess.seekAllTeacher 七年级,数学".
	 */
	private void js(String call, String arg) throws Exception {
		android.webkit.WebView page = null;
		List<View> windows = windows();
		for (int i = windows.size() - 1; i >= 0 && page == null; i--) {
			page = webView(windows.get(i));
		}
		int dot = call.lastIndexOf('.');
		Object bridge = page == null || dot < 0 ? null : shadowOf(page).getJavascriptInterface(call.substring(0, dot));
		if (bridge == null) {
			System.out.println("no page script interface for " + call);
			return;
		}
		// several arguments come comma-separated ("七年级,数学"); failing a method of that many, one of one takes the whole text
		Object[][] tries = arg == null ? new Object[][] {{}} : new Object[][] {arg.split(",", -1), {arg}};
		for (Object[] args : tries) {
			for (java.lang.reflect.Method method : bridge.getClass().getDeclaredMethods()) {
				if (method.getName().equals(call.substring(dot + 1)) && method.getParameterCount() == args.length) {
					method.setAccessible(true);
					method.invoke(bridge, args);
					return;
				}
			}
		}
		System.out.println("no method " + call);
	}

	private static android.webkit.WebView webView(View view) {
		if (view instanceof android.webkit.WebView) {
			// a page that has drawn nothing yet has no height: its place on screen is its parent's
			boolean shown = onScreen(view) || view.getVisibility() == View.VISIBLE && view.getParent() instanceof View
					&& onScreen((View) view.getParent());
			return shown ? (android.webkit.WebView) view : null;
		}
		if (!onScreen(view)) {
			return null;
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = group.getChildCount() - 1; i >= 0; i--) {
				android.webkit.WebView found = webView(group.getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Turns the page of the topmost pager on screen. */
	private void swipe(String direction) throws Exception {
		List<View> windows = windows();
		for (int i = windows.size() - 1; i >= 0; i--) {
			android.support.v4.view.ViewPager pager = pager(windows.get(i));
			if (pager != null) {
				pager.setCurrentItem(pager.getCurrentItem() + ("left".equals(direction) ? 1 : -1), false);
				return;
			}
		}
		System.out.println("nothing to swipe");
	}

	private static android.support.v4.view.ViewPager pager(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (view instanceof android.support.v4.view.ViewPager) {
			return (android.support.v4.view.ViewPager) view;
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = group.getChildCount() - 1; i >= 0; i--) {
				android.support.v4.view.ViewPager found = pager(group.getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private Screen top() {
		return stack.get(stack.size() - 1);
	}

	/** Runs the main looper and what the app started, for about millis, then prints the screen. */
	private void settle(long millis) throws Exception {
		long end = System.currentTimeMillis() + millis;
		do {
			try {
				// the app's clock runs with the wall clock, so its delayed messages and animations come due
				shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
				followTheApp();
				turn();
				List<View> windows = windows();
				frame(windows);
				device.frame(windows);
			} catch (Throwable e) {
				crashed(e);
			}
			Thread.sleep(50);
		} while (System.currentTimeMillis() < end);
		print();
	}

	/** Draws the windows as the screen would each frame, which also moves scrolls and flings along. */
	private void frame(List<View> windows) throws Exception {
		if (windows.isEmpty() || windows.get(0).getWidth() == 0 || windows.get(0).getHeight() == 0) {
			return;
		}
		View root = windows.get(0);
		if (frameBuffer == null || frameBuffer.getWidth() != root.getWidth() || frameBuffer.getHeight() != root.getHeight()) {
			frameBuffer = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		}
		Canvas canvas = new Canvas(frameBuffer);
		for (View window : windows) {
			drawingTime(window);
			window.draw(canvas);
		}
	}

	/** What a phone shows as "the app stopped": the exception and where it was thrown. */
	private static void crashed(Throwable e) {
		System.out.println("the app threw: " + e);
		StackTraceElement[] trace = e.getStackTrace();
		for (int i = 0; i < Math.min(6, trace.length); i++) {
			System.out.println("\tat " + trace[i]);
		}
	}

	private void followTheApp() throws Exception {
		org.robolectric.shadows.ShadowApplication system = shadowOf(app);
		Intent intent;
		while ((intent = system.getNextStartedActivity()) != null) {
			int requestCode = -1;
			if (!stack.isEmpty()) {
				ShadowActivity starter = shadowOf(top().activity());
				ShadowActivity.IntentForResult forResult = starter.peekNextStartedActivityForResult();
				if (forResult != null && forResult.intent.filterEquals(intent)) {
					requestCode = starter.getNextStartedActivityForResult().requestCode;
				}
			}
			launch(intent, requestCode);
		}
		while ((intent = system.getNextStartedService()) != null) {
			startService(intent);
		}
		for (int i = stack.size() - 1; i >= 0; i--) {
			Screen screen = stack.get(i);
			if (screen.activity().isFinishing() || screen.activity().isDestroyed()) {
				stack.remove(i);
				ShadowActivity shadow = shadowOf(screen.activity());
				if (i == stack.size()) {
					if (!atHome) {
						screen.controller.pause().stop();
					}
					if (i > 0) {
						Screen under = stack.get(i - 1);
						if (screen.requestCode >= 0) {
							shadowOf(under.activity()).callOnActivityResult(screen.requestCode, shadow.getResultCode(),
									shadow.getResultIntent());
						}
						if (!atHome) {
							under.controller.restart().start().resume();
						}
					}
				}
				if (!screen.activity().isDestroyed()) {
					screen.controller.destroy();
				}
				shadowOf(Looper.getMainLooper()).idle();
			}
		}
	}

	private void launch(Intent intent, int requestCode) throws Exception {
		ComponentName component = intent.getComponent();
		if (component == null) {
			ResolveInfo resolved = app.getPackageManager().resolveActivity(intent, 0);
			if (resolved == null) {
				System.out.println("(no activity here for " + intent + ")");
				return;
			}
			component = new ComponentName(resolved.activityInfo.packageName, resolved.activityInfo.name);
			intent.setComponent(component);
		}
		// the phone's own apps that run here (the gallery, the camera) are the host's classes
		if (!app.getPackageName().equals(component.getPackageName()) && !component.getClassName().startsWith("apphost.")) {
			otherApp(intent);
			return;
		}
		Class<? extends Activity> type = Class.forName(component.getClassName()).asSubclass(Activity.class);
		// the activity manager: by the manifest's launch mode and the intent's flags it finishes the app's activities
		// (all of them, or those above an instance of the class), and that instance, kept, gets the intent
		int mode = app.getPackageManager().getActivityInfo(component, 0).launchMode;
		int flags = intent.getFlags();
		int at = stack.size() - 1;
		while (at >= 0 && (stack.get(at).activity().getClass() != type || stack.get(at).activity().isFinishing())) {
			at--;
		}
		boolean reuse = mode != android.content.pm.ActivityInfo.LAUNCH_MULTIPLE || (flags & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0;
		int keep = stack.size();
		if ((flags & Intent.FLAG_ACTIVITY_NEW_TASK) != 0 && (flags & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
			keep = 0;
		} else if (at >= 0 && (mode >= android.content.pm.ActivityInfo.LAUNCH_SINGLE_TASK || (flags & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0)) {
			keep = reuse ? at + 1 : at;
		}
		boolean stopped = atHome;
		while (stack.size() > keep) {
			Screen gone = stack.remove(stack.size() - 1);
			if (!gone.activity().isFinishing()) {
				gone.activity().finish();
			}
			if (!stopped) {
				gone.controller.pause().stop();
				stopped = true;
			}
			if (stack.size() == keep && keep > 0 && gone.requestCode >= 0) {
				shadowOf(top().activity()).callOnActivityResult(gone.requestCode, shadowOf(gone.activity()).getResultCode(),
						shadowOf(gone.activity()).getResultIntent());
			}
			if (!gone.activity().isDestroyed()) {
				gone.controller.destroy();
			}
		}
		if (atHome) {
			leaveHome();
		}
		if (reuse && at >= 0 && at == keep - 1) {
			(stopped ? top().controller.restart().start() : top().controller.pause()).newIntent(intent).resume();
			return;
		}
		if (!stack.isEmpty() && !stopped) {
			top().controller.pause().stop();
		}
		Screen screen = new Screen();
		screen.requestCode = requestCode;
		screen.controller = Robolectric.buildActivity(type, intent);
		stack.add(screen);
		screen.controller.setup();
		activityWindows.add(screen.activity().getWindow().getDecorView());
	}

	/**
	 * The phone turns as the top activity asks (setRequestedOrientation: a landscape or portrait one; any other, the
	 * user holds it as it is): the screen's size and orientation change, and the activity gets onConfigurationChanged
	 * where its manifest's configChanges list the change, else it is created again.
	 */
	private void turn() throws Exception {
		if (stack.isEmpty() || atHome) {
			return;
		}
		int asked = top().activity().getRequestedOrientation();
		if (landscape() ? android.content.pm.ActivityInfo.isFixedOrientationPortrait(asked)
				: android.content.pm.ActivityInfo.isFixedOrientationLandscape(asked)) {
			RuntimeEnvironment.setQualifiers(landscape() ? "+port" : "+land");
		}
		// the configuration the activity last had (its resources already have the new one)
		Activity shown = top().activity();
		java.lang.reflect.Field had = Activity.class.getDeclaredField("mCurrentConfig");
		had.setAccessible(true);
		if (((android.content.res.Configuration) had.get(shown)).orientation != app.getResources().getConfiguration().orientation) {
			top().controller.configurationChange().visible();
			if (top().activity() != shown) {
				activityWindows.add(top().activity().getWindow().getDecorView());
			}
		}
	}

	private boolean landscape() {
		return app.getResources().getConfiguration().orientation == android.content.res.Configuration.ORIENTATION_LANDSCAPE;
	}

	private void startService(Intent intent) throws Exception {
		ComponentName component = intent.getComponent();
		if (component == null) {
			ResolveInfo resolved = app.getPackageManager().resolveService(intent, 0);
			if (resolved == null) {
				System.out.println("(no service here for " + intent + ")");
				return;
			}
			component = new ComponentName(resolved.serviceInfo.packageName, resolved.serviceInfo.name);
		}
		Class<? extends Service> type = Class.forName(component.getClassName()).asSubclass(Service.class);
		Robolectric.buildService(type, intent).create().startCommand(0, 1);
	}

	/** The windows on screen, the topmost last: the activities', dialogs' and pop-ups' root views. */
	@SuppressWarnings("unchecked")
	private List<View> windows() throws Exception {
		Object global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null);
		java.lang.reflect.Field views = global.getClass().getDeclaredField("mViews");
		views.setAccessible(true);
		List<View> hidden = new ArrayList<View>(activityWindows);
		if (!stack.isEmpty() && !atHome) {
			tokensOf(top().activity().getWindow().getDecorView());
			hidden.remove(top().activity().getWindow().getDecorView());
		}
		if (launcher != null && !atHome) {
			hidden.add(launcher.get().getWindow().getDecorView());
		}
		List<android.os.IBinder> hiddenTokens = new ArrayList<android.os.IBinder>();
		for (View view : hidden) {
			// a pop-up names its parent's window; a dialog, like the activity's own window, the activity
			hiddenTokens.addAll(tokensOf(view));
		}
		List<View> shown = new ArrayList<View>();
		for (View view : (List<View>) views.get(global)) {
			// a dialog's or pop-up's window belongs to its activity's
			boolean ofHidden = view.getLayoutParams() instanceof android.view.WindowManager.LayoutParams
					&& hiddenTokens.contains(((android.view.WindowManager.LayoutParams) view.getLayoutParams()).token);
			if (view.isShown() && !hidden.contains(view) && !ofHidden) {
				shown.add(view);
			}
		}
		if (!stack.isEmpty() && shown.remove(top().activity().getWindow().getDecorView())) {
			shown.add(0, top().activity().getWindow().getDecorView());
		}
		if (launcher != null && shown.remove(launcher.get().getWindow().getDecorView())) {
			shown.add(0, launcher.get().getWindow().getDecorView());
		}
		return shown;
	}

	private void print() throws Exception {
		System.out.println("== " + (atHome ? "(home screen)" : stack.isEmpty() ? "(no activity)" : top().activity().getClass().getName())
				+ (landscape() ? " (landscape)" : ""));
		for (View window : windows()) {
			print(window, 0);
		}
		// the app may show one Toast object again and again: count the showings
		int toasts = org.robolectric.shadows.ShadowToast.shownToastCount();
		if (toasts > toastsSeen) {
			System.out.println("(toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast() + ")");
		}
		toastsSeen = toasts;
		notifications();
		System.out.flush();
	}

	/** Whether some of the view is on the screen (not hidden, clipped away or scrolled off). */
	private static boolean onScreen(View view) {
		return view.getVisibility() == View.VISIBLE && view.getGlobalVisibleRect(new android.graphics.Rect());
	}

	private void print(View view, int depth) {
		if (!onScreen(view)) {
			return;
		}
		String id = idName(view);
		String text = view instanceof android.webkit.WebView ? Device.DeviceWebView.text((android.webkit.WebView) view) : text(view);
		boolean named = id != null || text != null;
		if (named) {
			StringBuilder line = new StringBuilder();
			for (int i = 0; i < depth; i++) {
				line.append("  ");
			}
			line.append(id == null ? "-" : id).append(' ').append(view.getClass().getSimpleName());
			if (text != null) {
				line.append(" \"").append(text.replace('\n', ' ')).append('"');
			}
			if (view instanceof CompoundButton) {
				line.append(((CompoundButton) view).isChecked() ? " [on]" : " [off]");
			}
			if (view instanceof android.widget.RatingBar) {
				line.append(" [" + ((android.widget.RatingBar) view).getRating() + " stars]");
			} else if (view instanceof android.widget.SeekBar) {
				line.append(" [" + ((android.widget.SeekBar) view).getProgress() + "/" + ((android.widget.SeekBar) view).getMax() + "]");
			}
			if (view.isClickable() && !view.isEnabled()) {
				line.append(" [disabled]");
			}
			System.out.println(line);
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				print(group.getChildAt(i), named ? depth + 1 : depth);
			}
		}
	}

	private static String idName(View view) {
		if (view.getId() == View.NO_ID || view.getId() >>> 24 != 0x7f) {
			return null;
		}
		try {
			return view.getResources().getResourceEntryName(view.getId());
		} catch (Exception e) {
			return null;
		}
	}

	private static String text(View view) {
		if (!(view instanceof TextView)) {
			return null;
		}
		CharSequence text = ((TextView) view).getText();
		if ((text == null || text.length() == 0) && view instanceof EditText) {
			CharSequence hint = ((TextView) view).getHint();
			return hint == null ? "" : "(" + hint + ")";
		}
		return text == null || text.length() == 0 ? null : text.toString();
	}

	/** The view named by an id, or else whose text is (or, failing that, contains) the words; the topmost first. */
	private View find(String what, boolean idOnly) throws Exception {
		List<View> windows = windows();
		for (int pass = 0; pass < (idOnly ? 1 : 3); pass++) {
			for (int i = windows.size() - 1; i >= 0; i--) {
				View found = find(windows.get(i), what, pass);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private View find(View view, String what, int pass) {
		if (!onScreen(view)) {
			return null;
		}
		String text = text(view);
		if (pass == 0 && what.equals(idName(view)) || pass == 1 && what.equals(text)
				|| pass == 2 && text != null && text.contains(what)) {
			return view;
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = group.getChildCount() - 1; i >= 0; i--) {
				View found = find(group.getChildAt(i), what, pass);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** The n-th view (from 1, in screen order, the topmost window first) named by the id or showing the text. */
	private View nth(String what, int n) throws Exception {
		List<View> found = new ArrayList<View>();
		List<View> windows = windows();
		for (int i = windows.size() - 1; i >= 0; i--) {
			collect(windows.get(i), what, found);
		}
		return n >= 1 && n <= found.size() ? found.get(n - 1) : null;
	}

	private static void collect(View view, String what, List<View> found) {
		if (!onScreen(view)) {
			return;
		}
		if (what.equals(idName(view)) || what.equals(text(view))) {
			found.add(view);
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), what, found);
			}
		}
	}

	/** The n-th row or cell as laid out on screen (from 1: a list's or grid's in its items' order, else the n-th child). */
	private View row(String what, int n) throws Exception {
		View list = find(what, false);
		if (!(list instanceof ViewGroup)) {
			return null;
		}
		int first = list instanceof android.widget.AdapterView ? ((android.widget.AdapterView<?>) list).getFirstVisiblePosition() : 0;
		View row = ((ViewGroup) list).getChildAt(n - 1 - first);
		return row != null && onScreen(row) ? row : null;
	}

	/** Taps the view with a finger (a press and lift where it shows). */
	private void tap(String what) throws Exception {
		java.util.regex.Matcher nth = java.util.regex.Pattern.compile("(.*\\S)\\s+#(\\d+)").matcher(what);
		java.util.regex.Matcher row = java.util.regex.Pattern.compile("(.*\\S)\\s+row\\s+(\\d+)").matcher(what);
		View view = nth.matches() ? nth(nth.group(1), Integer.parseInt(nth.group(2)))
				: row.matches() ? row(row.group(1), Integer.parseInt(row.group(2))) : find(what, false);
		if (view == null) {
			System.out.println("nothing to tap: " + what);
			return;
		}
		// a finger on the middle of what shows of it: the view there that takes touches clicks (a disabled one takes
		// the touch and does nothing); a list row whose views take none is the list's item click
		finger(view, -1, 0, 0);
	}

	/** touch <id-name|text> [x-fraction]: a press and lift on the view, at that fraction of its width (its middle height). */
	private void touch(String what, float xFraction) throws Exception {
		View view = find(what, false);
		if (view == null) {
			System.out.println("nothing to touch: " + what);
			return;
		}
		finger(view, xFraction, 0, 0);
	}

	/** drag <id-name|text> <dx> <dy>: a finger pressed on the middle of the view, moved by dx, dy pixels, lifted. */
	private void drag(String args) throws Exception {
		java.util.regex.Matcher drag = java.util.regex.Pattern.compile("(.*\\S)\\s+(-?\\d+)\\s+(-?\\d+)").matcher(args);
		View view = drag.matches() ? find(drag.group(1), false) : null;
		if (view == null) {
			System.out.println("nothing to drag: " + args);
			return;
		}
		finger(view, -1, Integer.parseInt(drag.group(2)), Integer.parseInt(drag.group(3)));
	}

	/**
	 * A finger on the view's window, as the screen sends it: pressed at x (a fraction of the view's width; below 0 the
	 * middle of what shows of it) and the middle of what shows of its height, moved by dx, dy in steps of 10 pixels a
	 * frame apart, lifted. The window's views get the touch events as on the phone (intercepting parents, lists, pull to refresh).
	 */
	private void finger(View view, float xFraction, float dx, float dy) throws Exception {
		android.graphics.Rect shown = new android.graphics.Rect();
		view.getGlobalVisibleRect(shown);
		int[] at = new int[2];
		view.getLocationInWindow(at);
		float x = xFraction < 0 ? shown.exactCenterX() : at[0] + xFraction * view.getWidth();
		float y = shown.exactCenterY();
		View window = view.getRootView();
		long down = android.os.SystemClock.uptimeMillis();
		// a finger's touch events come a frame apart, some pixels on each
		int steps = (int) Math.ceil(Math.max(Math.abs(dx), Math.abs(dy)) / 10);
		touchEvent(window, down, android.view.MotionEvent.ACTION_DOWN, x, y);
		for (int i = 1; i <= steps; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16));
			touchEvent(window, down, android.view.MotionEvent.ACTION_MOVE, x + dx * i / steps, y + dy * i / steps);
		}
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16));
		touchEvent(window, down, android.view.MotionEvent.ACTION_UP, x + dx, y + dy);
	}

	private static void touchEvent(View window, long downTime, int action, float x, float y) {
		android.view.MotionEvent event = android.view.MotionEvent.obtain(downTime, android.os.SystemClock.uptimeMillis(),
				action, x, y, 0);
		event.setSource(android.view.InputDevice.SOURCE_TOUCHSCREEN);
		window.dispatchTouchEvent(event);
		event.recycle();
	}

	/** The back key: it goes to the window with the focus, the topmost that takes keys (dialog, focusable pop-up, activity). */
	private void back() throws Exception {
		List<View> windows = windows();
		for (int i = windows.size() - 1; i >= 0; i--) {
			View window = windows.get(i);
			if (window.getLayoutParams() instanceof android.view.WindowManager.LayoutParams
					&& (((android.view.WindowManager.LayoutParams) window.getLayoutParams()).flags
					& android.view.WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) != 0) {
				continue;
			}
			long now = android.os.SystemClock.uptimeMillis();
			for (int action : new int[] {android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.ACTION_UP}) {
				window.dispatchKeyEvent(new android.view.KeyEvent(now, now, action, android.view.KeyEvent.KEYCODE_BACK, 0));
			}
			return;
		}
	}

	/** The home key: the app goes to the background, its activity stops; what it posts then shows as notifications. */
	private void home() throws Exception {
		boolean inFront = !atHome && !stack.isEmpty();
		if (inFront) {
			top().controller.pause();
		}
		// the launcher comes to the front before the app's activity stops
		atHome = true;
		inForeground(false);
		if (inFront) {
			top().controller.stop();
		}
		// the launcher's home screen, with the app's desk widget: made once, given the launcher's context, entered each time
		if (launcher == null) {
			launcher = Robolectric.buildActivity(Activity.class);
			launcher.get().setTheme(android.R.style.Theme_DeviceDefault_Wallpaper_NoTitleBar);
			launcher.setup();
			deskWidget = new com.gardebex.share.android.widget.DeskWidgetView(app);
			deskWidget.setLauncherContext(launcher.get());
			launcher.get().setContentView(deskWidget);
		} else {
			launcher.restart().start().resume();
		}
		deskWidget.enterWidgetArea();
	}

	/** The app comes to the front: the launcher leaves its widget page and stops. */
	private void leaveHome() {
		if (atHome && launcher != null) {
			deskWidget.leaveWidgetArea();
			launcher.pause().stop();
		}
		atHome = false;
		inForeground(true);
	}

	/** The app's launcher icon: its task comes back to the front, or its launcher activity starts when it has none. */
	private void open() throws Exception {
		boolean wasHome = atHome;
		leaveHome();
		if (stack.isEmpty()) {
			launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName()), -1);
		} else if (wasHome) {
			top().controller.restart().start().resume();
		}
	}

	/** The app's process as the system ranks it: foreground while an activity of it is on screen. */
	private void inForeground(boolean foreground) {
		android.app.ActivityManager.RunningAppProcessInfo process = new android.app.ActivityManager.RunningAppProcessInfo(
				app.getPackageName(), android.os.Process.myPid(), new String[] {app.getPackageName()});
		process.importance = foreground ? android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
				: android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
		shadowOf((android.app.ActivityManager) app.getSystemService(android.content.Context.ACTIVITY_SERVICE))
				.setProcesses(java.util.Collections.singletonList(process));
	}

	/** The notifications the app posted since the last look, as the status bar shows them. */
	private void notifications() {
		android.app.NotificationManager manager = (android.app.NotificationManager) app.getSystemService(
				android.content.Context.NOTIFICATION_SERVICE);
		for (android.app.Notification notification : shadowOf(manager).getAllNotifications()) {
			if (!notificationsSeen.contains(notification)) {
				notificationsSeen.add(notification);
				CharSequence title = notification.extras.getCharSequence(android.app.Notification.EXTRA_TITLE);
				CharSequence text = notification.extras.getCharSequence(android.app.Notification.EXTRA_TEXT);
				System.out.println("(notification: " + (title != null ? title : notification.tickerText)
						+ (text != null ? ": " + text : "") + ")");
			}
		}
	}

	/** The device's browser (a plain stand-in: it shows the address it is asked to open), the app for web addresses. */
	private void installBrowser() throws Exception {
		android.content.IntentFilter web = new android.content.IntentFilter(Intent.ACTION_VIEW);
		web.addCategory(Intent.CATEGORY_DEFAULT);
		web.addCategory(Intent.CATEGORY_BROWSABLE);
		web.addDataScheme("http");
		web.addDataScheme("https");
		Device.install(app, "com.android.browser", "com.android.browser.BrowserActivity", web);
	}

	/** Another app's activity: the browser stand-in shows the address; an app the device does not have opens nothing. */
	private void otherApp(Intent intent) {
		ComponentName component = intent.getComponent();
		boolean installed = app.getPackageManager().resolveActivity(new Intent().setComponent(component), 0) != null;
		if (installed && "com.android.browser".equals(component.getPackageName())) {
			System.out.println("(the browser opens " + intent.getData() + ")");
		} else {
			System.out.println("(no app here for " + component.flattenToShortString() + ": " + intent + ")");
		}
	}

	/** The card's pictures, as a phone's camera and screenshots leave them (plain photos of one colour each). */
	private void pictures() throws Exception {
		java.io.File card = android.os.Environment.getExternalStorageDirectory();
		String[] names = {"DCIM/Camera/IMG_20260101_090000.jpg", "DCIM/Camera/IMG_20260102_100000.jpg",
				"Pictures/IMG_20260103_110000.png"};
		int[] colours = {0xFFE57373, 0xFF64B5F6, 0xFF81C784};
		for (int i = 0; i < names.length; i++) {
			java.io.File file = new java.io.File(card, names[i]);
			file.getParentFile().mkdirs();
			Bitmap picture = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
			picture.eraseColor(colours[i]);
			try (OutputStream out = new FileOutputStream(file)) {
				picture.compress(names[i].endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
			}
			// what the phone's media scanner is told of a new picture
			app.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, android.net.Uri.fromFile(file)));
		}
	}

	/** The tokens that an activity's window gave its dialogs and pop-ups (kept: a window that is gone has none). */
	private List<android.os.IBinder> tokensOf(View decor) {
		List<android.os.IBinder> tokens = windowTokens.computeIfAbsent(decor, view -> new ArrayList<android.os.IBinder>());
		android.os.IBinder[] now = {decor.getWindowToken(), decor.getLayoutParams() instanceof android.view.WindowManager.LayoutParams
				? ((android.view.WindowManager.LayoutParams) decor.getLayoutParams()).token : null};
		for (android.os.IBinder token : now) {
			if (token != null && !tokens.contains(token)) {
				tokens.add(token);
			}
		}
		return tokens;
	}

	/** The window's drawing time, which the view root sets before each frame: view animations run by it. */
	private static void drawingTime(View window) throws Exception {
		java.lang.reflect.Field field = View.class.getDeclaredField("mAttachInfo");
		field.setAccessible(true);
		Object attachInfo = field.get(window);
		if (attachInfo != null) {
			java.lang.reflect.Field time = attachInfo.getClass().getDeclaredField("mDrawingTime");
			time.setAccessible(true);
			time.setLong(attachInfo, android.os.SystemClock.uptimeMillis());
		}
	}

	private void shot(String file) throws Exception {
		List<View> windows = windows();
		if (windows.isEmpty()) {
			System.out.println("(nothing on screen)");
			return;
		}
		View root = windows.get(0);
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		for (View window : windows) {
			// dialogs and pop-ups stand where their window's gravity and offsets put them
			int x = 0;
			int y = 0;
			if (window != root && window.getLayoutParams() instanceof android.view.WindowManager.LayoutParams) {
				android.view.WindowManager.LayoutParams params = (android.view.WindowManager.LayoutParams) window.getLayoutParams();
				int gravity = android.view.Gravity.getAbsoluteGravity(params.gravity, View.LAYOUT_DIRECTION_LTR);
				int spareX = root.getWidth() - window.getWidth();
				int spareY = root.getHeight() - window.getHeight();
				switch (gravity & android.view.Gravity.HORIZONTAL_GRAVITY_MASK) {
					case android.view.Gravity.LEFT: x = params.x; break;
					case android.view.Gravity.RIGHT: x = spareX - params.x; break;
					default: x = spareX / 2 + params.x;
				}
				switch (gravity & android.view.Gravity.VERTICAL_GRAVITY_MASK) {
					case android.view.Gravity.TOP: y = params.y; break;
					case android.view.Gravity.BOTTOM: y = spareY - params.y; break;
					default: y = spareY / 2 + params.y;
				}
			}
			canvas.save();
			canvas.translate(x, y);
			window.draw(canvas);
			canvas.restore();
		}
		try (OutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("(saved " + file + ")");
	}
}
