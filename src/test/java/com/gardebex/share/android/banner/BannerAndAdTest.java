package com.gardebex.share.android.banner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.gardebex.share.android.R;
import com.gardebex.share.android.advertising.AdvertisingActivity;
import com.gardebex.share.android.app.AppConstant;
import com.gardebex.share.android.home.HomeServer;
import com.gardebex.share.android.order.payment.OrderPayStatementWebActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The web pages: a banner's, an ad's, and the pay agreement. */
@RunWith(RobolectricTestRunner.class)
public class BannerAndAdTest {

	@Before
	public void setUp() {
		HomeServer.start();
	}

	@Test
	public void aBannerPageLoadsItsAddressWithTheBridge() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), BannerWebActivity.class);
		intent.putExtra(AppConstant.INTENT_BANNER_DATA_INFO, "http://portal.example/banner/1.html");
		BannerWebActivity page = Robolectric.buildActivity(BannerWebActivity.class, intent).setup().get();
		WebView web = (WebView) page.findViewById(R.id.advertising_web_view_id);
		assertEquals("http://portal.example/banner/1.html", shadowOf(web).getLastLoadedUrl());
		assertTrue(shadowOf(web).getJavascriptInterface("jsAccess") instanceof WebViewJsAccess);
	}

	@Test
	public void anAdThatIsNoLongerListedSaysSoAndCloses() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), AdvertisingActivity.class);
		intent.putExtra("intent_advertising_id", "99");
		AdvertisingActivity ad = Robolectric.buildActivity(AdvertisingActivity.class, intent).setup().get();
		assertTrue(ad.isFinishing());
		assertEquals("此广告已下架！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void thePayAgreementIsShown() {
		OrderPayStatementWebActivity page = Robolectric.buildActivity(OrderPayStatementWebActivity.class).setup().get();
		WebView web = (WebView) page.findViewById(R.id.order_pay_statement_webview);
		assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("/onlinelessonS/order/getPayContract"));
	}

	@Test
	public void thePayAgreementIsAskedOverHttps() {
		OrderPayStatementWebActivity page = Robolectric.buildActivity(OrderPayStatementWebActivity.class).setup().get();
		WebView web = (WebView) page.findViewById(R.id.order_pay_statement_webview);
		assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("https://"));
	}

	@Test
	public void aBannerVideoPlaysInItsArea() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), BannerVideoActivity.class);
		intent.putExtra(AppConstant.INTENT_BANNER_DATA_INFO, "http://video.example/banner/1.mp4");
		BannerVideoActivity page = Robolectric.buildActivity(BannerVideoActivity.class, intent).setup().get();
		android.view.ViewGroup area = (android.view.ViewGroup) page.findViewById(R.id.video_play_area_id);
		assertTrue(area.getChildAt(0) instanceof com.gardebex.ijkvideoplayer.media.IjkVideoView);
	}
}
