package com.gardebex.share.android.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.gardebex.share.android.R;
import com.gardebex.share.android.bean.app.RankingPojo;
import com.gardebex.share.android.bean.app.UserInfo;
import com.gardebex.share.android.home.HomeServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The level-up overlay after a sign-in: it names the user and the new level, and closes by itself. */
@RunWith(RobolectricTestRunner.class)
public class SignInUpgradeActivityTest {

	@Test
	public void showsTheNewLevelAndClosesAfterAWhile() {
		HomeServer.start();
		RankingPojo ranking = new RankingPojo();
		UserInfo user = new UserInfo();
		user.userAlias = "小明";
		ranking.setUserInfoPojo(user);
		ranking.setSignNum(7);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SignInUpgradeActivity.class);
		intent.putExtra("intent_rankingpojo", ranking);
		SignInUpgradeActivity overlay = Robolectric.buildActivity(SignInUpgradeActivity.class, intent).setup().get();
		assertTrue(((TextView) overlay.findViewById(R.id.view_level_upgrade_name_id)).getText().toString().contains("小明"));
		assertFalse(((TextView) overlay.findViewById(R.id.view_level_upgrade_tips_id)).getText().toString().isEmpty());
		assertFalse(overlay.isFinishing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertTrue(overlay.isFinishing());
	}
}
