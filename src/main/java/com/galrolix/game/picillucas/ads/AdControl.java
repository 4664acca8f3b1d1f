/*
 * Owns the ad adapters and pays what they report. AdAdmob shows the banner, full-screen,
 * rewarded and native ads, AppOpenManager the app-open ad at start and AdTapjoy the offerwall.
 * The game asks only this class for ads (Applet.netManager.adControl); the adapters call back
 * ApplyRewardVideo, ApplyFullAd and ApplyOfferwallReward, which pay through adGame and
 * M_Compensation. mainActivity forwards its lifecycle here and the loop calls Update every frame.
 */
package com.galrolix.game.picillucas.ads;

import android.os.Bundle;

import com.galrolix.game.picillucas.Applet;
import com.galrolix.game.picillucas.data.M_Compensation;
import com.galrolix.game.picillucas.lib.PixelOp;

public class AdControl {
	public final static int BANNER_OFFSET_Y = 0;
	public final static boolean TAPJOY_DEBUGMODE = false;
	/**
	 * Set for a player whose purchases turn full ads off (PurchaseData.CheckEnableFullAds);
	 * AppOpenManager then fetches nothing.
	 */
	public static boolean bSkip = false;

	public AdGame adGame = new AdGame();
	/**
	 * 0: AdMob may show a rewarded interstitial (which always pays ApplyFullAd) as the full ad;
	 * other values: a plain interstitial only. ShowFullAd sets it per request.
	 */
	public int fullAdsType = 1;

	private AdAdmob admob = new AdAdmob();
	private AdTapjoy tapjoy = new AdTapjoy();
	private AdsInterface[] ads = { admob, tapjoy };

	/**
	 * At the company-logo screen. The app-open ad at start is AppOpenManager's, so
	 * AdAdmob.Initialize (which would load a second one) is not called.
	 */
	public void Initialize()
	{
		bSkip = !Applet.purchaseData.CheckEnableFullAds();
		new AppOpenManager(Applet.mainApp);
		tapjoy.Initialize(Applet.mainApp);
	}

	public void init()
	{
		admob.init();
		tapjoy.init();
		tapjoy.OfferwallInit();
	}

	public void Update()
	{
		for(AdsInterface ad : ads) ad.Update();
		adGame.Update();
	}

	//////////////////// rewarded video

	// Cheap enough for paint code: AdGame records the screen, the adapter only checks its ad.
	public boolean CheckAvailRvBtn(int screen, int status, int btnKind)
	{
		return adGame.CheckAvailRvBtn(screen, status, btnKind) && admob.RV_CheckShow() >= 0;
	}

	public void DrawRvBtn(int x, int y, int moveValue, int index, int selValue, int compKind, PixelOp PO)
	{
		adGame.DrawRvBtn(x, y, moveValue, index, selValue, compKind, PO);
	}

	public void ShowRewardVideo()
	{
		// freezes which reward this video pays (the last CheckAvailRvBtn)
		adGame.SetRvCompScreen();
		admob.RV_Show();
	}

	public void ApplyRewardVideo()
	{
		// the daily count goes up first: the reward-box prize is chosen from it
		adGame.IncreaseVideoRewardCnt(1);
		if(adGame.SetVideoCompData())
			adGame.compensation.Apply();
		adGame.ResetRvCompScreen();
	}

	//////////////////// full-screen ads

	/**
	 * kind 1 is the interstitial, the only kind asked for. reward > 0 pays ApplyFullAd once the ad
	 * is dismissed; rewardType 1 lets a rewarded interstitial be shown instead.
	 */
	public void ShowFullAd(int kind, int reward, int rewardType)
	{
		if(!Applet.purchaseData.CheckEnableFullAds()) return;
		fullAdsType = (rewardType == 1 ? 0 : 1);
		admob.ShowFullAd(reward);
	}

	// A full-screen or app-open ad watched for a reward pays the chips of AdGame.COMP_TYPE_CHIPS.
	public void ApplyFullAd()
	{
		adGame.SetVideoCompData(AdGame.COMP_TYPE_CHIPS);
		adGame.compensation.Apply();
	}

	//////////////////// banner

	public void ShowBannerAll()			{ admob.ShowBannerAd(); }
	public void HideBannerAd()			{ admob.HideBannerAd(); }
	public boolean CheckBannerVisible()	{ return admob.CheckBannerVisible(); }

	//////////////////// offerwall

	public void ShowOfferwall()
	{
		// first pays what finished offers earned since the last look
		tapjoy.QueryPoint();
		tapjoy.callShowOffers();
	}

	// points were already spent from the Tapjoy balance: one chip each
	public void ApplyOfferwallReward(int points)
	{
		Applet.tempCompensation.Set(M_Compensation.COMPENSATION_CHIP, 0, points);
		Applet.tempCompensation.Apply();
	}

	public boolean CheckNoticePopup()	{ return tapjoy.CheckShowNoticePopup(); }
	public void ShowNoticePopup()		{ tapjoy.callShowNoticePopup(); }

	// A new day starts the reward box's cycle of video prizes again.
	public void ResetDay()
	{
		adGame.SetVideoDayRewardCnt(0);
		adGame.ResetDay();
		Applet.SaveFile(12, 0, 0);
	}

	//////////////////// activity lifecycle

	public void OnPause()	{ for(AdsInterface ad : ads) ad.OnPause(); }
	public void OnStart()	{ for(AdsInterface ad : ads) ad.OnStart(); }
	public void OnStop()	{ for(AdsInterface ad : ads) ad.OnStop(); }
	public void OnDestroy()	{ for(AdsInterface ad : ads) ad.OnDestroy(); }
	public void OnSaveInstanceState(Bundle outState)			{ for(AdsInterface ad : ads) ad.OnSaveInstanceState(outState); }
	public void OnRestoreInstanceState(Bundle savedInstanceState)	{ for(AdsInterface ad : ads) ad.OnRestoreInstanceState(savedInstanceState); }

	public void OnResume()
	{
		for(AdsInterface ad : ads) ad.OnResume();
		// offers are finished outside the game, so their currency is collected on return
		tapjoy.QueryPoint();
	}
}
