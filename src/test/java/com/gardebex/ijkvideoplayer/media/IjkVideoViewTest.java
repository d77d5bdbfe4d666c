package com.gardebex.ijkvideoplayer.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.gardebex.ijkvideoplayer.R;
import com.gardebex.ijkvideoplayer.timeLable.TipContent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.StubServer;

/**
 * The player view as the app's controllers drive it, on files the stub server serves. Robolectric's media player
 * plays no bytes: its media info comes from the served file itself (fetched through the proxy, as a player would,
 * and its WAV header read for the length).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)   // the widgets alone, without the app's start-up
public class IjkVideoViewTest {

	private static final String[] FILES = {"widgets-part1.wav", "widgets-part2.wav"};
	private StubServer server;
	private Activity activity;
	private IjkVideoView view;
	private final List<String> events = new ArrayList<>();

	@Before
	public void setUp() throws Exception {
		server = StubServer.start();
		for (String name : FILES) {
			Files.write(new File(server.files, name).toPath(), wav(2000));
		}
		ShadowMediaPlayer.setMediaInfoProvider(source -> {
			for (String name : FILES) {
				String url = server.fileUrl(name);
				if (source.equals(DataSource.toDataSource(url))) {
					return readInfo(url);
				}
			}
			return readInfo(server.fileUrl("widgets-missing.wav"));
		});
	}

	/** A silent 8 kHz 8-bit mono WAV of the given length. */
	private static byte[] wav(int ms) {
		int data = 8 * ms;
		ByteBuffer b = ByteBuffer.allocate(44 + data).order(ByteOrder.LITTLE_ENDIAN);
		b.put("RIFF".getBytes()).putInt(36 + data).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1)
				.putShort((short) 1).putInt(8000).putInt(8000).putShort((short) 1).putShort((short) 8)
				.put("data".getBytes()).putInt(data);
		return b.array();
	}

	/** The served file's length from its header; null (the player can't open it) when it isn't served. */
	private static ShadowMediaPlayer.MediaInfo readInfo(String url) {
		try {
			HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
			if (c.getResponseCode() != 200) {
				return null;
			}
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			try (InputStream in = c.getInputStream()) {
				in.transferTo(out);
			}
			ByteBuffer b = ByteBuffer.wrap(out.toByteArray()).order(ByteOrder.LITTLE_ENDIAN);
			return new ShadowMediaPlayer.MediaInfo((int) (b.getInt(40) * 1000L / b.getInt(28)), 0);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private void open() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		RelativeLayout parent = new RelativeLayout(activity);
		activity.setContentView(parent);
		view = new IjkVideoView(activity);
		view.setPlayParentLayout(parent);
		view.addView();
		view.setOnVideoComponentControlListener(new IComponent.OnVideoComponentControlListener() {
			@Override
			public int playCompletion() {
				events.add("completion");
				return 0;
			}

			@Override
			public void startPlay() {
				events.add("start");
			}

			@Override
			public boolean playError(int error) {
				events.add("error " + error);
				return false;
			}
		});
		view.setChangeScreenOrientationListener(() -> events.add("orientation"));
		view.setOnPlayCtrlListener(new IComponent.OnPlayCtrlListener() {
			@Override
			public void onPlay(boolean state) {
			}

			@Override
			public void onVolumn(int progressValue) {
				events.add("volume " + progressValue);
			}

			@Override
			public void onSkipPlay(int currentTime, int duration) {
			}

			@Override
			public void onFullScreen(boolean isFullScreen) {
			}

			@Override
			public void onFastPlay(boolean isFast) {
				events.add(isFast ? "forward" : "backward");
			}
		});
	}

	private void play(String... names) {
		ArrayList<String> urls = new ArrayList<>();
		for (String name : names) {
			urls.add(server.fileUrl(name));
		}
		view.play(urls, 0, 0);
		idle(0);
	}

	private void idle(int ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	private void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
		view.dispatchTouchEvent(e);
		e.recycle();
	}

	/** A tap in the middle of the picture. */
	private void tap() {
		float x = view.getWidth() / 2f;
		float y = view.getHeight() / 2f;
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	/** The overlay tells single taps from double taps by the wall clock (300 ms). */
	private static void pause() {
		try {
			Thread.sleep(350);
		} catch (InterruptedException e) {
			throw new IllegalStateException(e);
		}
	}

	private View find(int id) {
		return view.findViewById(id);
	}

	@Test
	public void playsTheServedFileThenReportsCompletionWithoutPlayingTheNextQuality() {
		open();
		view.play(new ArrayList<>(Arrays.asList(server.fileUrl(FILES[0]), server.fileUrl(FILES[1]))), 0, 0);
		assertTrue(view.getBufferProgressStatus());  // preparing: the buffering ring shows
		idle(0);
		assertFalse(view.getBufferProgressStatus());
		assertEquals(Arrays.asList("start"), events);
		assertTrue(view.isPlaying());
		assertTrue(view.getWidth() + "x" + view.getHeight(), view.getHeight() > 100);
		assertEquals(2000, view.getDuration());
		assertTrue(find(R.id.videoplayerseekbar).isEnabled());

		// the list is one lesson in two qualities, and the listener asks for the default end (0)
		idle(2100);
		assertEquals(Arrays.asList("start", "completion"), events);
		assertEquals(View.GONE, view.getVisibility());
		idle(2100);
		assertEquals(Arrays.asList("start", "completion"), events);
	}

	@Test
	public void aFileThatIsNotServedReportsAnOpenError() {
		open();
		play("widgets-missing.wav");
		assertEquals(Arrays.asList("error " + IComponent.ERROROPENFAIL), events);
		assertFalse(view.isPlaying());
		assertFalse(view.getBufferProgressStatus());
	}

	@Test
	public void tapsToggleTheBarsAndADoubleTapPausesAndResumes() {
		open();
		play(FILES[0]);
		View bottom = find(R.id.halfscreenbottomctrl);
		assertEquals(View.VISIBLE, bottom.getVisibility());

		tap();
		assertEquals(View.GONE, bottom.getVisibility());
		pause();
		tap();
		assertEquals(View.VISIBLE, bottom.getVisibility());

		pause();
		tap();
		tap();                                 // within 300 ms: pause
		assertFalse(view.isPlaying());
		assertEquals(View.VISIBLE, find(R.id.bigplay).getVisibility());

		find(R.id.bigplay).performClick();
		assertTrue(view.isPlaying());
	}

	@Test
	public void barsHiddenByATapStayHiddenWhenTheFadeOutIsDue() {
		open();
		play(FILES[0]);
		View bottom = find(R.id.halfscreenbottomctrl);
		tap();
		assertEquals(View.GONE, bottom.getVisibility());
		idle(5100);
		assertEquals(View.GONE, bottom.getVisibility());
	}

	@Test
	public void aHorizontalDragSeeksFromTheCurrentPositionAndAVerticalOneOnTheRightSetsTheVolume() {
		open();
		play(FILES[0]);
		idle(500);
		int width = activity.getResources().getDisplayMetrics().widthPixels;
		// a third of three screen widths: a third of the length on from where it plays
		float y = view.getHeight() / 2f;
		int from = view.getCurrentPosition();
		touch(MotionEvent.ACTION_DOWN, 10, y);
		for (int i = 1; i <= 8; i++) {
			touch(MotionEvent.ACTION_MOVE, 10 + width * i / 8f, y);
		}
		touch(MotionEvent.ACTION_UP, 10 + width, y);
		int position = ((SeekBar) find(R.id.videoplayerseekbar)).getProgress();
		assertTrue("position " + position + " from " + from, position >= from + 600 && position <= from + 700);
		assertEquals(Arrays.asList("forward"), events.subList(1, events.size()));

		AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
		float x = view.getWidth() - 10;
		pause();
		touch(MotionEvent.ACTION_DOWN, x, view.getHeight() * 0.75f);
		touch(MotionEvent.ACTION_MOVE, x, view.getHeight() * 0.25f);
		touch(MotionEvent.ACTION_UP, x, view.getHeight() * 0.25f);
		int volume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
		assertTrue(volume > 0);
		assertEquals("volume " + volume, events.get(events.size() - 1));
	}

	@Test
	public void theFullScreenButtonTurnsTheScreenAndHandsTheSensorBackAfterFiveSeconds() {
		open();
		find(R.id.videoplayerchangefullscreen).performClick();
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
		assertEquals(Arrays.asList("orientation"), events);
		idle(5100);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR, activity.getRequestedOrientation());
	}

	@Test
	public void inFullScreenTheLockPinsLandscapeAndSwallowsGestures() {
		RuntimeEnvironment.setQualifiers("+land");
		open();
		play(FILES[0]);
		assertTrue(view.isFullScreen());
		tap();                                       // shows the lock button
		View lock = find(R.id.full_screen_lock_id);
		assertEquals(View.VISIBLE, lock.getVisibility());
		lock.performClick();
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, activity.getRequestedOrientation());

		View bottom = find(R.id.halfscreenbottomctrl);
		int bars = bottom.getVisibility();
		pause();
		tap();
		tap();                                 // no double-tap pause, no bar toggle while locked
		assertTrue(view.isPlaying());
		assertEquals(bars, bottom.getVisibility());

		lock.setVisibility(View.VISIBLE);
		lock.performClick();
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, activity.getRequestedOrientation());
	}

	@Test
	public void tipMarksSitOnTheBarAndASecondTapSeeksToTheirTime() {
		open();
		TipContent note = new TipContent();
		note.tipContent = "定理";
		note.timePoint = 1500;
		TipContent practice = new TipContent();
		practice.tipContent = "练习";
		practice.timePoint = 800;
		practice.isPractice = true;
		ArrayList<TipContent> tips = new ArrayList<>(Arrays.asList(note, practice));
		view.setVideoExtraInfo(tips);
		play(FILES[0]);

		FrameLayout marks = (FrameLayout) find(R.id.half_seekradiogroup);
		assertEquals(2, marks.getChildCount());
		assertEquals(View.VISIBLE, marks.getChildAt(0).getVisibility());
		assertEquals(View.GONE, marks.getChildAt(1).getVisibility());

		marks.getChildAt(0).performClick();          // shows the bubble
		assertTrue(view.getCurrentPosition() < 1500);
		marks.getChildAt(0).performClick();          // seeks
		idle(0);
		assertTrue(view.getCurrentPosition() >= 1500);
	}
}
