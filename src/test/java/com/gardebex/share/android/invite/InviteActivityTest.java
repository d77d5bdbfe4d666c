package com.gardebex.share.android.invite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.widget.EditText;
import android.widget.TextView;

import com.gardebex.share.android.R;
import com.gardebex.share.android.home.HomeActivity;
import com.gardebex.share.android.home.HomeServer;
import com.gardebex.videoteam.utils.UserPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import stubserver.StubServer;

/** The invite-code screen: a valid code is kept for the device and opens the home shell. */
@RunWith(RobolectricTestRunner.class)
public class InviteActivityTest {

	private StubServer server;

	@Before
	public void setUp() {
		server = HomeServer.start();
		shadowOf((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE))
				.setDeviceId("860000000000001");
	}

	@Test
	public void aValidCodeIsKeptAndOpensHome() {
		InviteActivity screen = Robolectric.buildActivity(InviteActivity.class).setup().get();
		((EditText) screen.findViewById(R.id.invite_edittext)).setText("AB123");
		assertEquals("3", ((TextView) screen.findViewById(R.id.invite_edittext5)).getText().toString());
		screen.findViewById(R.id.invite_confirm).performClick();
		HomeServer.waitFor(() -> HomeServer.stored(server, "invites") != null
				&& !((Map<?, ?>) HomeServer.stored(server, "invites")).isEmpty());
		Map<String, String> invites = HomeServer.stored(server, "invites");
		assertEquals("AB123", invites.get("860000000000001"));
		HomeServer.waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
		assertEquals(HomeActivity.class.getName(), HomeServer.started(screen).getComponent().getClassName());
		assertEquals("AB123", UserPreferences.loadString(screen, "PREFENCE_INVITE_CODE", ""));
	}

	@Test
	public void anUnknownCodeStaysHere() {
		InviteActivity screen = Robolectric.buildActivity(InviteActivity.class).setup().get();
		((EditText) screen.findViewById(R.id.invite_edittext)).setText("ZZ999");
		screen.findViewById(R.id.invite_confirm).performClick();
		HomeServer.waitFor(() -> org.robolectric.shadows.ShadowToast.getTextOfLatestToast() != null);
		assertNull(HomeServer.started(screen));
	}
}
