package aidl;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import thirdapp.SendSuggestService;

/** A suggestion goes to the feedback app's service, and its answer comes back to the caller. */
@RunWith(RobolectricTestRunner.class)
public class SendSuggestTest {

	@Test
	public void suggestionIsSentAndOnlySuccessCountsAsSent() {
		Context context = RuntimeEnvironment.getApplication();
		SendSuggestService service = Robolectric.setupService(SendSuggestService.class);
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
				new ComponentName(context, SendSuggestService.class), service.onBind(null));
		final Boolean[] answer = new Boolean[1];
		SendCallback callback = new SendCallback() {
			@Override
			public void sendBack(Boolean success) {
				answer[0] = success;
			}
		};
		sendSuggestByAidl.sendSuggest(context, "app1", "看不了视频", "http://p/1.png", "13800000000", callback);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Boolean.TRUE, answer[0]);
		assertEquals("看不了视频", SendSuggestService.received.get(SendSuggestService.received.size() - 1)[1]);

		sendSuggestByAidl.sendSuggest(context, "app1", "", null, null, callback);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Boolean.FALSE, answer[0]);
	}
}
