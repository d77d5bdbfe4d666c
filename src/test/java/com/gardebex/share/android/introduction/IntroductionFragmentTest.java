package com.gardebex.share.android.introduction;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.gardebex.share.android.R;
import com.gardebex.share.android.home.HomeServer;
import com.handmark.pulltorefresh.library.PullToRefreshWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The handout tab of the player: the video's handout from the server, as a web page. */
@RunWith(RobolectricTestRunner.class)
public class IntroductionFragmentTest {

	@Test
	public void theHandoutOfTheVideoIsShown() {
		HomeServer.start();
		FragmentActivity player = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		FrameLayout container = new FrameLayout(player);
		container.setId(R.id.home_above_layout);
		player.setContentView(container);
		IntroductionFragment handout = new IntroductionFragment("101", "10101", title -> { });
		handout.setUserVisibleHint(true);
		player.getSupportFragmentManager().beginTransaction().add(R.id.home_above_layout, handout).commitNow();
		WebView web = ((PullToRefreshWebView) handout.getView().findViewById(R.id.introduction_webview_id)).getRefreshableView();
		HomeServer.waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
		assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("第一课 讲义"));
	}
}
