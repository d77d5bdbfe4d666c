package com.gardebex.share.android.homework;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.concurrent.Callable;

import stubserver.StubServer;

/** The stub server as the homework tests use it: what the homework part keeps is cleared before each test. */
public final class HomeworkServer {

	private HomeworkServer() {
	}

	public static StubServer start() {
		StubServer server = StubServer.start();
		server.store.keySet().removeIf(key -> key.startsWith("hw.") || key.startsWith("ex.") || key.startsWith("pretest."));
		return server;
	}

	/** Runs the main looper until the condition holds (the app's requests answer on other threads). */
	public static void waitFor(Callable<Boolean> condition) {
		long end = System.currentTimeMillis() + 15000;
		try {
			while (true) {
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
				Boolean done = condition.call();
				if (done != null && done) {
					return;
				}
				if (System.currentTimeMillis() > end) {
					fail("timed out waiting");
				}
				Thread.sleep(10);
			}
		} catch (RuntimeException e) {
			throw e;
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}
}
