/*
 * Abstract base for ad network adapters such as AdPangle and AdTapjoy. It declares the banner,
 * full-screen, rewarded, open, native and activity-lifecycle hooks each adapter must implement. It
 * also holds public state fields that adapters set and callers read directly, and the CPM and
 * show-count fields are plain counters with no logic here.
 */
package com.galrolix.game.picillucas.ads;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

public abstract class AdsInterface {
	/**
	 * Set by a banner adapter after a successful load and cleared on a load error; banner
	 * visibility and height checks return false or 0 while it is false.
	 */
	public boolean bLoad_adView = false;
	public boolean bShowFullAd = false;
	public boolean showLoad_full;
	public boolean bOpenAd_LoadShow = false;
	/**
	 * An int despite its prefix; ShowFullAd stores its coin count here.
	 */
	public int bRewardFullAd;
	public boolean bRewardOpenAds = false;

	public int cpm_banner = 0;
	public int cpm_reward = 0;
	public int cpm_intertitial = 0;
	public int cpm_rewardIntertitial = 0;
	public int cpm_appopen = 0;
	public int cpm_native = 0;
	public int showCnt_reward = 0;
	public int showCnt_intertitial = 0;
	public int showCnt_rewardIntertitial = 0;
	public int showCnt_appopen = 0;
	public int showCnt_native = 0;

	/**
	 * Initialize ad-networks.
	 * @param mainActivity
	 */
	abstract public void Initialize(Activity mainActivity);

	abstract public void init();
	abstract public boolean CheckFullAdVisible();

	abstract public View GetBannerView();
	abstract public RelativeLayout GetBannerLayout();
	abstract public RelativeLayout.LayoutParams GetBannerParam();
	abstract public void LoadFullAd(boolean showLoad);
	abstract public void ShowFullAd(int cntCoin);
	abstract public void DeleteFullAd();
	/**
	 * The ready ad's CPM (0 or more), or -1 when none can show; RV_CheckShow answers the same way.
	 */
	abstract public int CheckShowFullAd();
	abstract public void Update();

	/**
	 * Loads a rewarded video ad.
	 */
	abstract public  void RV_Load();
	/**
	 * Shows a rewarded video ad.
	 */
	abstract public  void RV_Show();

	abstract public  int RV_CheckShow();

	abstract public void OnPause();

	abstract public void OnStop();

	abstract public void OnStart();

	abstract public void OnResume();

	abstract public void OnSaveInstanceState(Bundle outState);

	abstract public void OnRestoreInstanceState(Bundle savedInstanceState);

	abstract public void OnDestroy();

	abstract public void LoadOpenAds(boolean showLoad);

	abstract public boolean CheckOpenAds();

	abstract public boolean CheckNativeAd();

	abstract public void LoadNativeAd();

	abstract public void ShowOpenAds(boolean fromSplashActivity);

	abstract public void LoadBannerAd();

	abstract public void ShowBannerAd();

	abstract public void HideBannerAd();

	abstract public boolean CheckBannerVisible();

	abstract public int GetHeightBannerAd();
}
