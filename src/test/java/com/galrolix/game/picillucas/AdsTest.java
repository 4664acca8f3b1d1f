package com.galrolix.game.picillucas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galrolix.game.picillucas.ads.AdControl;
import com.galrolix.game.picillucas.ads.AdGame;
import com.galrolix.game.picillucas.data.CharacterManager;
import com.galrolix.game.picillucas.game.GameMain;
import com.tapjoy.Tapjoy;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** Ads and rewards: reward box, touch-coin refill, banner, full-screen ads, offerwall, daily video cycle. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest extends MenuDriver {
	AdControl ad;

	long Money() {
		return CharacterManager.defaultHeroData.GetMoney();
	}

	// first run: accept the terms, reach the company screen (ads start there) and let the ads load
	@Before
	public void Company() {
		Start();
		Frames(15);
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
		// another screen's button check before the reward lands: still the box's video
		Frames(40);
		ad.ShowRewardVideo();
		ad.CheckAvailRvBtn(AdGame.RV_SCREEN_CHIPS, 0, 0);
		Frames(1);
		assertEquals(3, ad.adGame.GetVideoDayRewardCnt());
		Tap(360 + 310, 640 + 500);	// close
		Frames(20);
		assertEquals(2, Applet.getActiveCanvasId());
	}

	// photo, first theme, past the daily bonus, a blackjack table in play
	void Table() {
		Frames(200);
		Tap(360, 390);
		Frames(40);
		Tap(360, 290);
		Frames(10);
		Tap(360, 290);
		Frames(60);
		Tap(360, 920);
		Frames(40);
		Tap(665, 495);
		Frames(10);
		Tap(665, 495);
		Frames(200);
		assertEquals(GameMain.GAME_STATE_NORMAL, GameMain.gameState);
	}

	@Test
	public void inPlayBannerAndTouchCoinRefill() {
		Table();
		assertTrue(ad.CheckBannerVisible());	// banner type 0
		CharacterManager.defaultHeroData.SetTouchmeCoinCnt(0);
		Tap(360, 400);	// no coins: the reward button appears
		Tap(160, 180);
		Frames(10);
		assertTrue(CharacterManager.defaultHeroData.GetTouchmeCoinCnt() > 1000);
	}

	@Test
	public void playResultShowsAdAndOfferwallPays() {
		Table();
		long m = Money();
		ShadowLog.clear();
		GameMain.ChangeGameState(GameMain.GAME_STATE_PLAYRESULT);
		Frames(20);
		assertEquals("The ad was dismissed.", ShadowLog.getLogsForTag("TAG").get(1).msg);
		assertEquals(m, Money());	// no reward asked for
		Tapjoy.balance = 700;
		Tap(360 - 160, GameMain.GetBottomBannerY() - 550);	// offerwall (gift)
		Frames(3);
		assertEquals(m + 700, Money());
		assertEquals(0, Tapjoy.balance);
	}

	@Test
	public void photoStageClearAdPays() {
		Table();
		CharacterManager.defaultHeroData.SetTouchmeCoinCnt(10);
		CharacterManager.enemyData.SetMoney(1);
		long m = Money();
		Tap(360, 400);	// takes the opponent's last chip: stage clear
		Frames(200);
		assertEquals(GameMain.GAME_STATE_CLEAR, GameMain.gameState);
		assertTrue(Money() - m >= AdGame.compCnt[AdGame.COMP_TYPE_CHIPS]);
	}

	@Test
	public void rules() {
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
		// a player whose purchases turn full ads off sees none
		Applet.purchaseData.ApplyPurchase(1000);
		ad.ShowFullAd(1, 1, 1);
		Frames(3);
		assertEquals(m + 300000, Money());
	}
}
