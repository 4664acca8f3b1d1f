/*
 * Adapts the IronSource mediation SDK to the game's AdsInterface for banner, interstitial and
 * rewarded-video ads. Every public entry point posts a message code to a Handler on the main
 * looper, so SDK and view work runs on the UI thread. init posts 1, which initializes the SDK, and
 * its completion callback posts 900, which sets up rewarded video, then interstitial, then banner.
 * Load flags inherited from AdsInterface (bLoad_adView, bShowFullAd, bRewardFullAd, showLoad_full)
 * are shared between callbacks and the game's query methods, and two tick counters, decremented by
 * Update, throttle repeated load requests.
 */
package com.galrolix.game.picillucas.ads;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;

import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.impressionData.ImpressionData;
import com.ironsource.mediationsdk.impressionData.ImpressionDataListener;
import com.ironsource.mediationsdk.integration.IntegrationHelper;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.InitializationListener;
import com.ironsource.mediationsdk.sdk.LevelPlayBannerListener;
import com.ironsource.mediationsdk.sdk.LevelPlayInterstitialListener;
import com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoListener;
import com.galrolix.game.picillucas.Applet;
import com.galrolix.game.picillucas.R;
import com.galrolix.game.picillucas.mainActivity;

public class AdIronSource extends AdsInterface
{
	
	private static final String LOG_TAG = "AdIronSource";
	
	// 배너 광고 관련
	private IronSourceBannerLayout mIronSourceBannerLayout; // 배너 광고
	private RelativeLayout.LayoutParams bannerParams;
	private RelativeLayout bannerLayout;

	/**
	 * Ticks left before RV_CheckShow may request another rewarded load; set to 1000 by RV_Load.
	 */
	private int rvLoadDelayTick = 0;
	/**
	 * Ticks left before CheckShowFullAd may request another interstitial load; set to 500 by
	 * LoadFullAd.
	 */
	private int intertitialLoadDelayTick = 0;
	
	private Handler mUiHandler;
	public AdIronSource()
	{
		// Message codes: 1 init, 2 banner redraw, 100 to 102 banner load/show/hide, 200 to 202
		// interstitial load/show/delete, 300 and 301 rewarded load/show, 900 post-init setup.
		mUiHandler = new Handler(Looper.getMainLooper())
		{
			@Override
			public void handleMessage(Message msg)
			{
				switch(msg.what)
				{
				case 1:
					init_();
					break;
					
				case 2:
					if(mIronSourceBannerLayout != null)
					{
						// Redraws the banner only when it is already visible, so a hidden banner
						// stays hidden.
						if(mIronSourceBannerLayout.getVisibility() == View.VISIBLE)
						{
							mIronSourceBannerLayout.invalidate();
							mIronSourceBannerLayout.setVisibility(View.VISIBLE);
						}
					}
					break;

				case 100:
					LoadBannerAd_();
					break;

				case 101:
					ShowBannerAd_();
					break;

				case 102:
					HideBannerAd_();
					break;

				case 200:
					LoadFullAd_();
					break;

				case 201:
					ShowFullAd_();
					break;

				case 202:
					DeleteFullAd_();
					break;

				case 300:
					RV_Load_();
					break;

				case 301:
					RV_Show_();
					break;
					
				case 900:
					InitLoadAfter_();
					break;
				}
			}
		};
	}
	
	private void init_()
	{
		try
		{
			// Integration validation and adapter debug logging run only when
			// AdControl.IRON_DEBUGMODE is set.
			if(AdControl.IRON_DEBUGMODE)
			{
				// setting test mode
				IntegrationHelper.validateIntegration(Applet.mainApp);
				IronSource.setAdaptersDebug(true);
			}

			IronSource.addImpressionDataListener(new ImpressionDataListener()
			{
				@Override
				public void onImpressionSuccess(ImpressionData impressionData)
				{
				}
			});

			// The user id is set before IronSource.init is called.
			IronSource.setUserId(Applet.mainApp.GetUniquePhoneId());

			// initialize ironsource with UserId
			IronSource.init(Applet.mainApp, Applet.mainApp.getString(R.string.ironsource_id_app), new InitializationListener()
			{
				@Override
				public void onInitializationComplete()
				{
					InitLoadAfter();
				}
			});

			IronSource.shouldTrackNetworkState(Applet.mainApp, true);			
		}
		catch (Exception e)
		{
			// Any exception during setup is swallowed, leaving the ad features uninitialized
			// without notice.
			e.toString();
		}
	}
	
	private void InitLoadAfter()
	{
		// Reposts to the handler so the listener and banner setup runs on the main looper whatever
		// thread delivered the completion callback.
		mUiHandler.obtainMessage(900, "").sendToTarget();
	}
	
	private void InitLoadAfter_()
	{
		// 비디오 보상 : 초기화
		InitRewardVideo();
		
		// 전면광고 : 초기화
		InitInterstitial();

		// 배너 광고 : 초기화
		InitBanner();
	}

	private void InitRewardVideo()
	{	
		IronSource.setLevelPlayRewardedVideoListener(new LevelPlayRewardedVideoListener()
		{
			@Override
			public void onAdAvailable(AdInfo adInfo) 
			{
				Log.i(LOG_TAG, "onAdAvailable");
			}

			@Override
			public void onAdUnavailable() 
			{
				Log.i(LOG_TAG, "onAdUnavailable");
			}

			@Override
			public void onAdOpened(AdInfo adInfo) {}

			@Override
			public void onAdRewarded(Placement placement, AdInfo adInfo) 
			{
				// This is the only callback that grants the rewarded-video prize; closing or
				// failing the ad gives nothing.
				Applet.netManager.adControl.ApplyRewardVideo();
			}

			@Override
			public void onAdClosed(AdInfo adInfo) {}

			@Override
			public void onAdShowFailed(IronSourceError ironSourceError, AdInfo adInfo) 
			{
				Log.i(LOG_TAG, "onAdShowFailed");
			}

			@Override
			public void onAdClicked(Placement placement, AdInfo adInfo) {}
		});
		
		// Posts the rewarded load message after 5000 ms instead of at once.
		mUiHandler.sendEmptyMessageDelayed(300, 5000);
	}
	
	private void RV_Load_()
	{
	}
	
	private void RV_Show_()
	{
		// When no video is available nothing is shown and no reward follows.
		if (IronSource.isRewardedVideoAvailable())
		{
			IronSource.showRewardedVideo();
		} 
	}

	private void InitInterstitial()
	{
		IronSource.setLevelPlayInterstitialListener(new LevelPlayInterstitialListener()
		{
			@Override
			public void onAdReady(AdInfo adInfo)
			{
				Log.i(LOG_TAG, "onInterstitialAdReady");
			}

			@Override
			public void onAdLoadFailed(IronSourceError ironSourceError)
			{
				Log.i(LOG_TAG, "onInterstitialAdLoadFailed");
			}

			@Override
			public void onAdOpened(AdInfo adInfo){ }

			@Override
			public void onAdShowSucceeded(AdInfo adInfo) {}

			@Override
			public void onAdShowFailed(IronSourceError ironSourceError, AdInfo adInfo)
			{
				bShowFullAd = false;
				bRewardFullAd = 0;
				LoadFullAd(false);
			}

			@Override
			public void onAdClicked(AdInfo adInfo){ }

			@Override
			public void onAdClosed(AdInfo adInfo)
			{
				Log.i(LOG_TAG, "onInterstitialAdClosed");
				
				// Clears the showing flag and queues the next interstitial load, so one is ready
				// for the next request.
				bShowFullAd = false;
				LoadFullAd(false);
				
				// 전면 다음 리워드 체크
				if(bRewardFullAd > 0)
				{
					bRewardFullAd = 0;					
					Applet.netManager.adControl.ApplyFullAd();
				}
			}
		});
		
		LoadFullAd(false);
	}
	
	private void DeleteFullAd_()
	{
	}
	
	private void LoadFullAd_()
	{
		try
		{
			IronSource.loadInterstitial();
		} 
		catch (Exception e) 
		{
			e.toString();
		}
	}
	
	private void ShowFullAd_()
	{
		if (IronSource.isInterstitialReady())
		{
			IronSource.showInterstitial();
			bShowFullAd = true;
		} 
		else 
		{
			// When nothing is ready, a load is requested instead, with showLoad_full set to true.
			LoadFullAd(true);
		}
	}
	
	private void InitBanner()
	{
		mIronSourceBannerLayout = IronSource.createBanner(Applet.mainApp, ISBannerSize.SMART);
		ISBannerSize.SMART.setAdaptive(true);
		if(mIronSourceBannerLayout != null)
		{
			mIronSourceBannerLayout.setLevelPlayBannerListener(new LevelPlayBannerListener()
			{
				@Override
				public void onAdLoaded(AdInfo adInfo)
				{
					// Marks the banner as loaded; CheckBannerVisible, GetHeightBannerAd and
					// ShowBannerAd_ all test this flag.
					bLoad_adView = true;
					
					if(mIronSourceBannerLayout.getVisibility() == View.VISIBLE)
					{
						mIronSourceBannerLayout.invalidate();
						mIronSourceBannerLayout.setVisibility(View.VISIBLE);
						mUiHandler.obtainMessage(2, "").sendToTarget();
					}					
				}

				@Override
				public void onAdLoadFailed(IronSourceError ironSourceError)
				{
					Log.i(LOG_TAG, "onBannerAdLoadFailed");
				}

				@Override
				public void onAdClicked(AdInfo adInfo){ }

				@Override
				public void onAdLeftApplication(AdInfo adInfo) { }

				@Override
				public void onAdScreenDismissed(AdInfo adInfo) { }

				@Override
				public void onAdScreenPresented(AdInfo adInfo) { }
			});
		}		

		// The SDK banner is wrapped in a full-size container aligned to the bottom and centered,
		// then added over gameView.
		bannerLayout = new RelativeLayout(Applet.mainApp);
		bannerLayout.setGravity(Gravity.BOTTOM);
		bannerParams = new RelativeLayout.LayoutParams
				(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		bannerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		bannerParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

		bannerLayout.addView(mIronSourceBannerLayout);
		
		try {
			mainActivity.gameView.addView(bannerLayout, bannerParams);
		} catch (Exception e) {
			e.toString();
		}		

		// Loads right away but queues a hide, so the banner starts hidden until ShowBannerAd is
		// called.
		LoadBannerAd_();
		HideBannerAd();
	}
	
	private void LoadBannerAd_()
	{
		IronSource.loadBanner(mIronSourceBannerLayout);		
	}
	
	private void ShowBannerAd_()
	{
		try
		{
			// Requests a load if none has succeeded yet; the container and the SDK banner view are
			// made visible either way.
			if(bLoad_adView == false) LoadBannerAd();
			if (bannerLayout != null) bannerLayout.setVisibility(View.VISIBLE);
			if (mIronSourceBannerLayout != null) mIronSourceBannerLayout.setVisibility(View.VISIBLE);
		}
		catch (Exception e)
		{
			e.toString();
		}
	}
	
	private void HideBannerAd_()
	{
		try
		{
			// Hides the container and the SDK banner view whose visibility the query methods check.
			if (bannerLayout != null) bannerLayout.setVisibility(View.GONE);
			if (mIronSourceBannerLayout != null) mIronSourceBannerLayout.setVisibility(View.GONE);
		}
		catch (Exception e) 
		{
			e.toString();
		}
	}
	
	@Override
	public void OnStart()
	{
	}

	@Override
	public void OnResume()
	{
		IronSource.onResume(Applet.mainApp);
	}

	@Override
	public void OnPause()
	{
		IronSource.onPause(Applet.mainApp);
	}

	@Override
	public void OnStop()
	{
	}

	@Override
	public void OnDestroy()
	{
	}

	@Override
	public void OnSaveInstanceState(Bundle outState) {

	}

	@Override
	public void OnRestoreInstanceState(Bundle savedInstanceState) {

	}
	
	@Override
	public void Initialize(Activity activity)
	{
	}

	@Override
	public void init()
	{
		mUiHandler.obtainMessage(1, "").sendToTarget();
	}
	
	@Override
	public void Update()
	{
		if(rvLoadDelayTick > 0)
			rvLoadDelayTick --;

		if(intertitialLoadDelayTick > 0)
			intertitialLoadDelayTick --;
	}
	
	@Override
	public boolean CheckBannerVisible()
	{
		// Returns false until a banner has loaded; once loaded, with no banner view it returns
		// true, otherwise it returns the visibility of the SDK banner view.
		if(bLoad_adView == false) return false;
		
		if(mIronSourceBannerLayout != null)
		{
			if(mIronSourceBannerLayout.getVisibility() == View.VISIBLE)
				return true;
			return false;
		}
		
		return true;
	}
	
	@Override
	public boolean CheckFullAdVisible()
	{
		return bShowFullAd;
	}
	
	@Override
	public int GetHeightBannerAd()
	{
		if(mIronSourceBannerLayout != null)
		{
			if(bLoad_adView == false) return 0;
			
			if(mIronSourceBannerLayout.getVisibility() != View.VISIBLE) return 0;

			// Computes (banner height - BANNER_OFFSET_Y) scaled by screen_ratio_y; if the result
			// is 1 or less, for example before layout, it falls back to 120 scaled, which is 60 at
			// a ratio of 0.5.
			int h = (int)((mIronSourceBannerLayout.getHeight() - AdControl.BANNER_OFFSET_Y) * Applet.screen_ratio_y);
			
			if(h <= 1) h = (int)(120 * Applet.screen_ratio_y);
			
			return h;
		}
		return 0;	
	}
	
	// 배너 광고 관련
	@Override
	public void LoadBannerAd()
	{
		mUiHandler.obtainMessage(100, "").sendToTarget();
	}
	
	@Override
	public void ShowBannerAd()
	{
		mUiHandler.obtainMessage(101, "").sendToTarget();
	}
	
	@Override
	public void HideBannerAd()
	{
		mUiHandler.obtainMessage(102, "").sendToTarget();
	}
	
	//전면 광고 관련
	@Override
	public int CheckShowFullAd()
	{
		try
		{
			// Returns 0 when ready and -1 otherwise; a new load is requested only when the
			// 500-tick throttle has run out.
			if(IronSource.isInterstitialReady()) return 0;
			if (intertitialLoadDelayTick <= 0) LoadFullAd(false);		
		} 
		catch (Exception e) 
		{
			e.toString();
		}
		
		return -1;
	}
	
	@Override
	public void LoadFullAd(boolean bShow)
	{
		mUiHandler.obtainMessage(200, "").sendToTarget();

		// The flags are set in the caller's thread, while the load itself runs when the handler
		// processes message 200.
		showLoad_full = bShow;
		intertitialLoadDelayTick = 500;
	}

	@Override
	public void DeleteFullAd()
	{
		 mUiHandler.obtainMessage(202, "").sendToTarget();
	}
	
	@Override
	public void ShowFullAd(int r)
	{
		// Stored before posting so that onAdClosed sees it when the interstitial closes.
		bRewardFullAd = r;
		mUiHandler.obtainMessage(201, "").sendToTarget();
	}
	

	//--------------------------오픈 광고-----------------------------//

	@Override
	public boolean CheckOpenAds()
	{
		return false;
	}

	@Override
	public void LoadOpenAds(boolean bShow)
	{

	}

	@Override
	public void ShowOpenAds(boolean bShow)
	{

	}
	
	//--------------------------네티브 광고-----------------------------//
	@Override
	public boolean CheckNativeAd()
	{
		return false;
	}

	@Override
	public void LoadNativeAd()
	{

	}

	//보상 비디오 광고
	

	@Override
	public void RV_Load()
	{
		mUiHandler.obtainMessage(300, "").sendToTarget();
		
		// Starts the 1000-tick throttle used by RV_CheckShow.
		rvLoadDelayTick = 1000;
	}
	
	@Override
	public void RV_Show()
	{
		mUiHandler.obtainMessage(301, "").sendToTarget();
	}
	
	@Override
	public int RV_CheckShow()
	{
		if (IronSource.isRewardedVideoAvailable())
		{
			return 0;
		}

		// Returns 0 when a video is available and -1 otherwise, and retries loading only after the
		// throttle has expired.
		if(rvLoadDelayTick <= 0) RV_Load();

		return -1;
	}
	

	@Override
	public View GetBannerView()
	{
		return mIronSourceBannerLayout;
	}
	
	@Override
	public RelativeLayout GetBannerLayout()
	{
		return bannerLayout;
	}
	
	@Override
	public RelativeLayout.LayoutParams GetBannerParam()
	{
		return bannerParams;
	}
	
}
