package com.gardebex.share.android.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.gardebex.share.android.R;
import com.gardebex.videoteam.utils.AccessInternetUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/** The network-use consent: agreeing lets the app online and goes on to the asked screen; cancelling leaves. */
@RunWith(RobolectricTestRunner.class)
public class ApplyPermissionActivityTest {

	@Before
	public void setUp() {
		StubServer.start();
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
	}

	private ApplyPermissionActivity open() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ApplyPermissionActivity.class);
		intent.putExtra("ACTIVITY_ACTION", "com.gardebex.share.android.course.detail");
		intent.putExtra("intent_course_package_id", "101");
		return Robolectric.buildActivity(ApplyPermissionActivity.class, intent).setup().get();
	}

	@Test
	public void agreeingAllowsTheNetworkAndOpensTheAskedScreenWithItsExtras() {
		ApplyPermissionActivity activity = open();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertFalse(AccessInternetUtil.isCanAccessInternet(activity));

		dialog.findViewById(R.id.dialog_choice_left_text_id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(AccessInternetUtil.isCanAccessInternet(activity));
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals("com.gardebex.share.android.course.detail", next.getAction());
		assertEquals("101", next.getStringExtra("intent_course_package_id"));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void cancellingLeavesWithoutTheNetwork() {
		ApplyPermissionActivity activity = open();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_choice_right_text_id).performClick();
		assertTrue(activity.isFinishing());
		assertFalse(AccessInternetUtil.isCanAccessInternet(activity));
		assertNull(shadowOf(activity).getNextStartedActivity());
	}
}
