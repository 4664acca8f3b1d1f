package com.galrolix.game.picillucas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.galrolix.game.picillucas.ads.AdControl;
import com.galrolix.game.picillucas.ads.AdGame;
import com.galrolix.game.picillucas.data.CharacterManager;
import com.tapjoy.Tapjoy;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** Ads and rewards: reward box, full-screen ads, banner, offerwall, the daily video cycle. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
	ActivityController<mainActivity> ctl;
	AdControl ad;

	void Frames(int n) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long)mainActivity.FRAME_MS * n));
	}

	void Tap(int x, int y) {
		mainActivity.GameSurface v = ctl.get().surface;
		float vx = v.dst.left + x * v.dst.width() / 720f, vy = v.dst.top + y * v.dst.height() / 1280f;
		for (int a : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP }) {
			long t = SystemClock.uptimeMillis();
			v.dispatchTouchEvent(MotionEvent.obtain(t, t, a, vx, vy, 0));
		}
		Frames(2);
	}

	long Money() {
		return CharacterManager.defaultHeroData.GetMoney();
	}

	// first run: accept the terms, reach the company screen (ads start there) and let the ads load
	@Before
	public void Start() {
		ctl = Robolectric.buildActivity(mainActivity.class).setup();
		Frames(20);
		Tap(520, 1210);
		Frames(20);
		Tap(520, 1210);
		Frames(60);
		ad = Applet.netManager.adControl;
	}

	@Test
	public void rewardBoxPaysTodaysPrizeAndMovesOn() {
		Applet.changeNextScreenDirect(14, 1, 0, 0);
		Frames(30);
		assertEquals(14, Applet.getActiveCanvasId());
		long m = Money();
		Tap(360, 1100);	// video button
		assertEquals(m + 10000, Money());
		assertEquals(1, ad.adGame.GetVideoDayRewardCnt());
		Frames(40);	// the next video loads
		Tap(360, 1100);
		assertEquals(m + 10000 + 15000, Money());
		assertEquals(2, ad.adGame.GetVideoDayRewardCnt());
		assertEquals(2, ad.adGame.GetVideoRewardTotalCnt());
		Tap(360 + 310, 640 + 500);	// close
		Frames(20);
		assertEquals(2, Applet.getActiveCanvasId());
	}

	@Test
	public void fullAdsPayOnlyWhenAsked() {
		long m = Money();
		ad.ShowFullAd(1, 1, 1);	// stage clear: a rewarded full ad
		Frames(3);
		assertEquals(m + AdGame.compCnt[AdGame.COMP_TYPE_CHIPS], Money());
		ShadowLog.clear();
		ad.ShowFullAd(1, 0, 0);	// play result: an interstitial, no reward
		Frames(3);
		assertEquals(m + AdGame.compCnt[AdGame.COMP_TYPE_CHIPS], Money());
		assertEquals("The ad was dismissed.", ShadowLog.getLogsForTag("TAG").get(1).msg);
		// a player whose purchases turn full ads off sees none
		Applet.purchaseData.ApplyPurchase(1000);
		ad.ShowFullAd(1, 1, 1);
		Frames(3);
		assertEquals(m + AdGame.compCnt[AdGame.COMP_TYPE_CHIPS], Money());
	}

	@Test
	public void bannerShowsAndHides() {
		ad.ShowBannerAll();
		Frames(1);
		assertTrue(ad.CheckBannerVisible());
		ad.HideBannerAd();
		Frames(1);
		assertFalse(ad.CheckBannerVisible());
	}

	@Test
	public void offerwallBalanceIsPaidAsChips() {
		Tapjoy.balance = 700;
		long m = Money();
		ad.ShowOfferwall();
		Frames(3);
		assertEquals(m + 700, Money());
		assertEquals(0, Tapjoy.balance);
	}

	@Test
	public void dailyVideoCycle() {
		// the 20th video of the day pays the last prize and starts the cycle again
		ad.adGame.SetVideoDayRewardCnt(19);
		long m = Money();
		assertTrue(ad.CheckAvailRvBtn(AdGame.RV_SCREEN_REWARD_BOX, 0, 0));
		ad.ShowRewardVideo();
		Frames(3);
		assertEquals(m + 300000, Money());
		assertEquals(0, ad.adGame.GetVideoDayRewardCnt());
		// a new day starts it over
		ad.adGame.SetVideoDayRewardCnt(7);
		ad.ResetDay();
		assertEquals(0, ad.adGame.GetVideoDayRewardCnt());
	}
}
