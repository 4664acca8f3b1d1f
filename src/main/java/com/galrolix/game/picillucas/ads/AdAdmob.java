/*
 * Wraps the Google Mobile Ads SDK behind AdsInterface for six formats: banner, interstitial,
 * rewarded, rewarded interstitial, app-open and native. Public methods mostly post a message code
 * to a main-looper Handler, and the matching underscore methods do the SDK work on the main
 * thread. Most full-screen and native loads walk a tier list of ad unit id string resources
 * indexed by a load_order counter: a failed load or an id shorter than five characters advances
 * the counter, and a counter past the last tier stops loading until the public Load method resets
 * it to 0. Update() counts down per-format delay ticks, and the Check methods only request a new
 * load once the matching tick reaches 0. Dismissal and reward callbacks call
 * Applet.netManager.adControl to grant rewards, and superclass flags such as bLoad_adView,
 * bShowFullAd and the cpm_ values report state to callers.
 */
package com.galrolix.game.picillucas.ads;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowMetrics;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;
import com.galrolix.game.picillucas.Applet;
import com.galrolix.game.picillucas.R;
import com.galrolix.game.picillucas.mainActivity;

public class AdAdmob extends AdsInterface {

	/**
	 * Tag for the Log calls about SDK load results and show events.
	 */
	private static final String LOG_TAG = "AdAdmobListener";
	/**
	 * Created only in init_ (message 1), so it stays null until init() has been handled; banner
	 * methods check for null before using it.
	 */
	private AdView adView;
	/**
	 * Bottom-aligned container that init_ adds to mainActivity.gameView, handed out through
	 * GetBannerLayout and GetBannerParam.
	 */
	private RelativeLayout bannerLayout;
    private RelativeLayout.LayoutParams bannerParams;
    /**
     * Built lazily on the first banner load and then reused for every later banner request.
     */
    private AdRequest adRequest_banner;

    /**
     * Loaded full-screen ads: null means nothing is ready. Each is cleared when its content is
     * dismissed or fails to show, and the show and check methods test these references to decide
     * what is available.
     */
    private InterstitialAd interstitialAd = null;
    private RewardedAd rewardAd;
    private RewardedInterstitialAd rewardedInterstitialAd = null;
    private AppOpenAd appOpenAd = null;
    public NativeAd nativeAd;


    /**
     * Throttle counters, in Update() calls. A Load method sets one (500 for most formats, 5000 for
     * rewarded), Update() lowers it by one, and a Check method only starts a new load when it is
     * 0. For example, after LoadFullAd, CheckShowFullAd retries only after 500 Update calls.
     */
    private int rvLoadDelayTick = 0;
    private int intertitialLoadDelayTick = 0;
    private int rewardIntertitialLoadDelayTick = 0;
    private int appopenLoadDelayTick = 0;
    private int nativeLoadDelayTick = 0;

    /**
     * Chooses the grant when a rewarded interstitial is earned: 0 when it stood in for an
     * interstitial (ApplyFullAd), 1 when it stood in for a rewarded video (ApplyRewardVideo).
     */
    private int rewardFullType = 0;


    /**
     * Tier index for each format's waterfall. The public Load method resets it to 0, and the Next_
     * helpers increment it after a failure.
     */
    public int load_order_banner = 0;
    public int load_order_reward = 0;
    public int load_order_intertitial = 0;
    public int load_order_rewardintertitial = 0;
    public int load_order_appopen = 0;
    public int load_order_native = 0;

	// Every ad operation is dispatched to the main thread by message code.
	private Handler mUiHandler = new Handler(Looper.getMainLooper()) {
		// Codes group by format: 1xx banner, 2xx interstitial, 3xx rewarded, 4xx rewarded
		// interstitial, 5xx app-open, 600 native. Codes 5 and 1 start app-open loading and full
		// initialisation.
		public void handleMessage(Message msg) {
		switch (msg.what) {
		case 5:
			inititalize_();
			break;
		case 1:
			init_();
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
		case 500:
			LoadOpenAds_();
			break;
		case 501:
			ShowOpenAds_();
			break;
        case 600:
            LoadNativeAds_();
            break;
        case 400:
            LoadRewardFullAd_();
            break;
        case 401:
            ShowRewardFullAd_();
            break;

        // Posted from the banner's onAdLoaded, so a visible banner is invalidated again on a later
        // pass of the main looper.
        case 2:
            if(adView != null && adView.getVisibility() == View.VISIBLE){
                adView.invalidate();
                adView.setVisibility(View.VISIBLE);
            }
            break;
        }
	}
	};

	/**
	 * Loads an app-open ad with bOpenAd_LoadShow set to true, so LoadOpenAds_ may show it as soon
	 * as it arrives.
	 */
	private void inititalize_(){
		LoadOpenAds(true);
	}
	/**
	 * Order matters here: the SDK is initialised, then adView is created, then the first banner
	 * load starts and the view is attached, and then the other formats start loading. Any
	 * exception aborts the remaining steps without a retry.
	 */
	private void init_() {
		try {
			MobileAds.initialize(Applet.mainApp, new OnInitializationCompleteListener() {
				@Override
				public void onInitializationComplete(InitializationStatus initializationStatus) {

				}
			});
			adView = new AdView(Applet.mainApp);
			// adView has not been laid out yet, so GetAdSize sees a width of 0 here and on API 30+
			// falls back to the window width.
			LoadBannerAd_();

			bannerLayout = new RelativeLayout(Applet.mainApp);
			bannerLayout.setGravity(Gravity.BOTTOM);
	        bannerParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
	        bannerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
	        bannerParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
	        bannerLayout.addView(adView);
	        try {
	        	// A failure to attach to gameView is only logged, and setup continues with a
	        	// detached banner.
	        	mainActivity.gameView.addView(bannerLayout, bannerParams);
			}catch (Exception e){
				Log.d(LOG_TAG, e.toString());
			}
			// This posts message 102, so the banner is hidden on a later looper pass, after init_
			// returns.
			HideBannerAd();
			adView.setAdListener(new AdListener() {
				@Override
				public void onAdLoaded() {  // 광고가 정상적으로 수신되면 실행된다.
					// GetHeightBannerAd and CheckBannerVisible report nothing until this flag is
					// true.
					bLoad_adView = true;
					if(adView.getVisibility() == View.VISIBLE) {
						adView.invalidate();
						adView.setVisibility(View.VISIBLE);

                        mUiHandler.obtainMessage(2, "").sendToTarget();

					}
				}
				@Override
				public void onAdFailedToLoad(LoadAdError adError) {
					bLoad_adView = false;
					// A failed banner load is retried at most once; see Next_LoadBannerAd_.
					Next_LoadBannerAd_();
				}
				@Override
				public void onAdOpened() {
				}
				@Override
				public void onAdClosed() {
				}
			});

			// false means the interstitial is not meant to be shown as soon as it loads.
			LoadFullAd(false);

            LoadRewardFullAd();

            RV_Load();

            LoadNativeAd();
		} catch (Exception e) {
			e.toString();
		}
	}

	/**
	 * Converts the available pixel width to dp for an anchored adaptive banner. For example, 1080
	 * px at density 2.75 gives 392 dp. On API 30+ the laid-out width of adView is used when
	 * non-zero, otherwise the window bounds; older versions read the default display metrics.
	 */
	private AdSize GetAdSize() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
			WindowMetrics windowMetrics = Applet.mainApp.getWindowManager().getCurrentWindowMetrics();
			Rect bounds = windowMetrics.getBounds();

			float widthPixels = adView.getWidth();
			if (widthPixels == 0) {
				widthPixels = bounds.width();
			}
			float density = Applet.mainApp.getResources().getDisplayMetrics().density;
			int adWidth = (int) (widthPixels / density);
			return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(Applet.mainApp, adWidth);
		} else {
			Display display = Applet.mainApp.getWindowManager().getDefaultDisplay();
			DisplayMetrics outMetrics = new DisplayMetrics();
			display.getMetrics(outMetrics);
			int adWidth = (int) (outMetrics.widthPixels / outMetrics.density);
			return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(Applet.mainApp, adWidth);
		}
	}

	@Override
	public void Initialize(Activity activity) {
		// The activity argument is ignored; only message 5 is posted.
		mUiHandler.obtainMessage(5, "").sendToTarget();
	}

	@Override
	public void init() {
		mUiHandler.obtainMessage(1, "").sendToTarget();
	}

	@Override
	public void Update() {
		// Expected to be called once per game tick. Each counter stops at 0 rather than going
		// negative.
		if (rvLoadDelayTick > 0) {
			rvLoadDelayTick--;
		}
		if (intertitialLoadDelayTick > 0) {
			intertitialLoadDelayTick--;
		}
		if (rewardIntertitialLoadDelayTick > 0) {
			rewardIntertitialLoadDelayTick--;
		}
		if (appopenLoadDelayTick > 0) {
			appopenLoadDelayTick--;
		}
		if (nativeLoadDelayTick > 0) {
			nativeLoadDelayTick--;
		}
	}

	/**
	 * Returns 0 unless a banner has loaded and is visible. Otherwise the view height minus
	 * AdControl.BANNER_OFFSET_Y is scaled by Applet.screen_ratio_y. For example, 150 after the
	 * offset at a ratio of 0.5 gives 75. A result of 1 or less, such as before layout, falls back
	 * to 120 scaled by the same ratio.
	 */
	@Override
	public int GetHeightBannerAd() {
		if (adView != null) {
        	if(bLoad_adView == false){
        		return 0;
        	}
        	if (adView.getVisibility() == View.VISIBLE) {
        		int height = adView.getHeight();
				height = height - AdControl.BANNER_OFFSET_Y;
        		height = (int) (height * Applet.screen_ratio_y);
        		if (height <= 1) {
        			height = (int) (120.0f * Applet.screen_ratio_y);
        		}
        		return  height;
        	}
        }
        return 0;
	}
	@Override
	public void OnResume() {
        if (adView != null) {
            adView.resume();
        }
	}
	@Override
	public void OnPause() {
        if (adView != null) {
            adView.pause();
        }
	}
	@Override
	public void OnSaveInstanceState(Bundle outState) {

	}
	@Override
	public void OnRestoreInstanceState(Bundle savedInstanceState) {

	}
	@Override
	public void OnStart() {

	}
	@Override
	public void OnStop() {

	}
	@Override
	public void OnDestroy() {
        if (adView != null) {
            adView.destroy();
        }
	}
	@Override
	public void LoadBannerAd() {
		// Resetting load_order_banner re-arms the single automatic retry in Next_LoadBannerAd_.
		mUiHandler.obtainMessage(100, "").sendToTarget();
		load_order_banner = 0;
	}
	private void LoadBannerAd_() {
		try {
			cpm_banner = 0;
			if(adView != null) {
				// The unit id is assigned only while unset, so later reloads reuse the id already
				// on the view. A missing or too-short resource id counts as a failed load.
				if(adView.getAdUnitId() == null || adView.getAdUnitId().length() < 5) {
                    String id = Applet.mainApp.getString(R.string.admob_id_banner_all);
                    if (id == null || id.length() < 5) {
                        Next_LoadBannerAd_();
                        return;
                    }
                    adView.setAdUnitId(id);
                }

				if(adRequest_banner == null){
					adRequest_banner = new AdRequest.Builder().build();
				}

				AdSize adSize = GetAdSize();
				// An exception from setAdSize is ignored, so the load still goes ahead with
				// whatever size the view already has.
				try {
					adView.setAdSize(adSize);
				} catch (Exception e){

				}

				adView.loadAd(adRequest_banner);
			}
		} catch (Exception e) {
			e.toString();
		}
	}

	/**
	 * The first failure sets the counter to 1 and schedules a retry after 2000*1*1+1000 = 3000 ms.
	 * A second failure makes it 2, which is over the limit, so no more retries happen until
	 * LoadBannerAd resets it.
	 */
	private void Next_LoadBannerAd_(){
        load_order_banner++;
        if(load_order_banner > 1){
            return;
        }
        int loadTime = (1000 * 2 * load_order_banner * load_order_banner) + 1000;
        mUiHandler.sendEmptyMessageDelayed(100, loadTime);
    }

	@Override
	public void ShowBannerAd() {
		mUiHandler.obtainMessage(101, "").sendToTarget();
	}
	/**
	 * If no banner has loaded, this starts a load instead of showing anything. onAdLoaded only
	 * redraws a banner that is already visible, so callers must call ShowBannerAd again after
	 * loading.
	 */
	private void ShowBannerAd_() {
        try {
            if(adView != null){
                if(bLoad_adView == false){
                    LoadBannerAd();
                } else {
                    adView.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            e.toString();
        }
	}
	@Override
	public void HideBannerAd() {
		mUiHandler.obtainMessage(102, "").sendToTarget();
	}

	private void HideBannerAd_() {
        try {
            if(adView != null) {
                adView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.toString();
        }		
	}
	@Override
	public boolean CheckBannerVisible() {
		// adView is only dereferenced after a successful load has set the flag.
		if(bLoad_adView) {
			return adView.getVisibility() == View.VISIBLE;
		}
		return false;
	}
	@Override
	public boolean CheckFullAdVisible() {
		return bShowFullAd;
	}
	/**
	 * Returns the tier value of the ready ad (2 for the top three tiers, otherwise 0) or -1 when
	 * none is ready, so 0 still means an ad is available. With fullAdsType 0 a rewarded
	 * interstitial is preferred. As a side effect, loads are requested for formats whose delay
	 * tick has run out.
	 */
	@Override
	public int CheckShowFullAd() {
        try {
            if(Applet.netManager.adControl.fullAdsType == 0){
                if(rewardedInterstitialAd != null){
                    return cpm_rewardIntertitial;
                }
                if(rewardIntertitialLoadDelayTick <= 0){
                    LoadRewardFullAd();
                }
                if (interstitialAd != null) {
                    return cpm_intertitial;
                }
                if(intertitialLoadDelayTick <= 0){
                    LoadFullAd(false);
                }
            } else {
                if (interstitialAd != null) {
                    return cpm_intertitial;
                }
                if(intertitialLoadDelayTick <= 0){
                    LoadFullAd(false);
                }
            }
		} catch (Exception e) {
            e.toString();
		}
		return -1;
	}
	
	@Override
	public void LoadFullAd(boolean showLoad_full) {
        // The waterfall restarts at tier 0 and the 500-tick throttle begins for CheckShowFullAd.
        mUiHandler.obtainMessage(200, "").sendToTarget();
        this.showLoad_full = showLoad_full;
        intertitialLoadDelayTick = 500;
        load_order_intertitial = 0;
    }

	/**
	 * Five tiers, 0 to 4. Past tier 4 it returns with nothing loaded until LoadFullAd restarts the
	 * list. cpm_intertitial is reset first, so it reads 0 while a load is in progress.
	 */
	private void LoadFullAd_() {
        try {
            cpm_intertitial = 0;
            String id = "";
            if(load_order_intertitial == 0){
                id = Applet.mainApp.getString(R.string.admob_id_insert_high);
            } else if(load_order_intertitial == 1){
                id = Applet.mainApp.getString(R.string.admob_id_insert_second_high);
            } else if(load_order_intertitial == 2){
                id = Applet.mainApp.getString(R.string.admob_id_insert_3_high);
            } else if(load_order_intertitial == 3){
                id = Applet.mainApp.getString(R.string.admob_id_insert_all);
            } else if(load_order_intertitial == 4){
                id = Applet.mainApp.getString(R.string.admob_id_insert_second_all);
            } else {
                return;
            }

            // Ids shorter than five characters are treated as not configured and skipped straight
            // to the next tier.
            if(id != null && id.length() >= 5) {

                AdRequest adRequest = new AdRequest.Builder().build();
                InterstitialAd.load(Applet.mainApp, id, adRequest, new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd ad) {
                        Log.i(LOG_TAG, "onAdLoaded InterstitialAd");
                        interstitialAd = ad;
                        if (interstitialAd != null) {
                            // Tiers 0 to 2 get value 2, while tiers 3 and 4 keep 0.
                            if (load_order_intertitial <= 2) {
                                cpm_intertitial = 2;
                            }
                            interstitialAd.setFullScreenContentCallback(
                                    new FullScreenContentCallback() {
                                        @Override
                                        public void onAdDismissedFullScreenContent() {
                                            // Called when fullscreen content is dismissed.
                                            Log.d("TAG", "The ad was dismissed.");

                                            // Clearing the ad before calling LoadFullAd lets the
                                            // check methods report nothing ready until the new
                                            // load finishes.
                                            interstitialAd = null;
                                            bShowFullAd = false;
                                            LoadFullAd(false);

                                            // The reward requested through ShowFullAd is granted
                                            // once, on dismissal, and the flag is cleared so it
                                            // cannot be granted again.
                                            if(bRewardFullAd > 0){
                                                bRewardFullAd = 0;
                                                Applet.netManager.adControl.ApplyFullAd();
                                            }

                                        }

                                        @Override
                                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                                            // Called when fullscreen content failed to show.
                                            Log.d("TAG", "The ad failed to show.");
                                            // A failed show only drops the ad. The next load comes
                                            // from CheckShowFullAd once the tick reaches 0, or
                                            // from ShowFullAd_.
                                            interstitialAd = null;
                                            bShowFullAd = false;
                                        }

                                        @Override
                                        public void onAdShowedFullScreenContent() {
                                            // Called when fullscreen content is shown.
                                            Log.d("TAG", "The ad was shown.");
                                        }
                                    });
                        } else {
                            Next_LoadFullAd_();
                        }
                    }
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        if (loadAdError != null) {
                            Log.i(LOG_TAG, loadAdError.getMessage());
                        }
                        interstitialAd = null;
                        Next_LoadFullAd_();
                    }
                });
            } else {
                Next_LoadFullAd_();
            }
        } catch (Exception e) {
            e.toString();
        }
    }

    /**
     * The next tier is tried 200 ms later, through the handler.
     */
    private void Next_LoadFullAd_(){
        load_order_intertitial++;
        mUiHandler.sendEmptyMessageDelayed(200, 200);
    }

	@Override
	public void ShowFullAd(int rewardFullAd) {
        // The flag is stored before posting, so the dismissal callback can read it.
        bRewardFullAd = rewardFullAd;
        mUiHandler.obtainMessage(201, "").sendToTarget();
	}
	/**
	 * With fullAdsType 0 a ready rewarded interstitial takes priority, and rewardFullType 0 makes
	 * its reward call ApplyFullAd. When nothing is ready, a load is started with showLoad_full set
	 * to true instead.
	 */
	private void ShowFullAd_() {
        if(Applet.netManager.adControl.fullAdsType == 0) {
            if(rewardedInterstitialAd != null){
                rewardFullType = 0;
                ShowRewardFullAd_();
                return;
            }

            if (interstitialAd != null) {
                interstitialAd.show(Applet.mainApp);
                bShowFullAd = true;
            } else {
                LoadFullAd(true);
            }
        } else {
            if (interstitialAd != null) {
                interstitialAd.show(Applet.mainApp);
                bShowFullAd = true;
            } else {
                LoadFullAd(true);
            }
        }
	}
	@Override
	public void DeleteFullAd() {
        mUiHandler.obtainMessage(202, "").sendToTarget();
	}

    /**
     * Only drops the reference and the visible flag; nothing is reloaded here.
     */
    private void DeleteFullAd_() {
        if(interstitialAd != null){
            interstitialAd = null;
            bShowFullAd = false;
        }
    }

	@Override
	public void RV_Load() {
        // The first tier is requested one second later, and the 5000-tick throttle starts for
        // RV_CheckShow.
        mUiHandler.sendEmptyMessageDelayed(300, 1000);
        rvLoadDelayTick = 5000;
        load_order_reward = 0;
    }

    /**
     * Same five-tier waterfall as interstitials, using the reward unit ids. cpm_reward reads 0
     * until a top-three tier loads.
     */
    private void RV_Load_() {
        cpm_reward = 0;
        try {
            String id = "";
            if (load_order_reward == 0) {
                id = Applet.mainApp.getString(R.string.admob_id_reward_high);
            } else if (load_order_reward == 1) {
                id = Applet.mainApp.getString(R.string.admob_id_reward_second_high);
            } else if (load_order_reward == 2) {
                id = Applet.mainApp.getString(R.string.admob_id_reward_3_high);
            } else if (load_order_reward == 3) {
                id = Applet.mainApp.getString(R.string.admob_id_reward_all);
            } else if (load_order_reward == 4) {
                id = Applet.mainApp.getString(R.string.admob_id_reward_second_all);
            } else {
                return;
            }

            if (id != null && id.length() >= 5) {
                AdRequest adRequest = new AdRequest.Builder().build();
                RewardedAd.load(Applet.mainApp, id,
                        adRequest, new RewardedAdLoadCallback() {
                            @Override
                            public void onAdLoaded(@NonNull RewardedAd ad) {
                                super.onAdLoaded(ad);
                                Log.i(LOG_TAG, "onAdLoaded RewardedAd");

                                rewardAd = ad;

                                if (rewardAd != null) {
                                    if (load_order_reward <= 2) {
                                        cpm_reward = 2;
                                    }

                                    rewardAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                        @Override
                                        public void onAdDismissedFullScreenContent() {
                                            // Called when fullscreen content is dismissed.
                                            Log.d("TAG", "The ad was dismissed.");
                                            // The reward itself is granted in RV_Show_'s listener;
                                            // dismissal only clears the ad and starts a fresh
                                            // load.
                                            rewardAd = null;
                                            RV_Load();
                                        }

                                        @Override
                                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                                            // Called when fullscreen content failed to show.
                                            Log.d("TAG", "The ad failed to show.");
                                            rewardAd = null;
                                        }

                                        @Override
                                        public void onAdShowedFullScreenContent() {
                                            // Called when fullscreen content is shown.
                                            Log.d("TAG", "The ad was shown.");
                                        }
                                    });
                                } else {
                                    Next_RV_Load_();
                                }
                            }

                            @Override
                            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                                super.onAdFailedToLoad(loadAdError);

                                if (loadAdError != null) {
                                    Log.i(LOG_TAG, loadAdError.getMessage());
                                }
                                rewardAd = null;
                                Next_RV_Load_();
                            }
                        });
            } else {
                Next_RV_Load_();
            }
        } catch (Exception e) {
            e.toString();
        }
    }

    /**
     * Like the interstitial list, the next tier is tried 200 ms later.
     */
    private void Next_RV_Load_(){
        load_order_reward++;
        mUiHandler.sendEmptyMessageDelayed(300, 200);
    }

	@Override
	public void RV_Show() {
        mUiHandler.obtainMessage(301, "").sendToTarget();
	}
	/**
	 * Falls back to a rewarded interstitial, with rewardFullType 1, so its reward calls
	 * ApplyRewardVideo. If neither ad is ready, nothing happens.
	 */
	private void RV_Show_() {
        if(rewardAd != null) {
            rewardAd.show(Applet.mainApp, new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(@NonNull RewardItem item) {
                    // Only a positive reward amount triggers the grant.
                    if (item.getAmount() > 0) {
                        Applet.netManager.adControl.ApplyRewardVideo();
                    }
                }
            });
        } else if(rewardedInterstitialAd != null){
            rewardFullType = 1;
            ShowRewardFullAd_();
        }
	}

	/**
	 * Returns the rewarded ad's value if one is ready. Otherwise it may trigger a reload and
	 * reports a ready rewarded interstitial as the substitute, or -1 when there is neither.
	 */
	@Override
	public int RV_CheckShow() {
        if(rewardAd != null){
            return cpm_reward;
        }
        if(rvLoadDelayTick <= 0){
            RV_Load();
        }

        if(rewardedInterstitialAd != null){
            return cpm_rewardIntertitial;
        }
        return -1;
	}
	@Override
	public void LoadOpenAds(boolean bOpenAd_LoadShow) {
        this.bOpenAd_LoadShow = bOpenAd_LoadShow;
        load_order_appopen = 0;
        appopenLoadDelayTick = 500;
        mUiHandler.obtainMessage(500, "").sendToTarget();
    }

	/**
	 * Does nothing while an app-open ad is already held. Four tiers, 0 to 3.
	 */
	private void LoadOpenAds_() {
        if(appOpenAd != null){
            return;
        }

        cpm_appopen = 0;
        String id = "";
        if(load_order_appopen == 0){
            id = Applet.mainApp.getString(R.string.admob_id_appopen_high);
        } else if(load_order_appopen == 1){
            id = Applet.mainApp.getString(R.string.admob_id_appopen_second_high);
        } else if(load_order_appopen == 2){
            id = Applet.mainApp.getString(R.string.admob_id_appopen_3_high);
        } else if(load_order_appopen == 3){
            id = Applet.mainApp.getString(R.string.admob_id_appopen_all);
        } else {
            return;
        }

        if(id != null && id.length() >= 5){
            AdRequest adRequest = new AdRequest.Builder().build();
            AppOpenAd.load(Applet.mainApp, id, adRequest, new AppOpenAd.AppOpenAdLoadCallback() {
                @Override
                public void onAdLoaded(AppOpenAd ad) {
                    appOpenAd = ad;

                    if(appOpenAd != null) {
                        if(load_order_appopen <= 2){
                            cpm_appopen = 2;

                            // Auto-show needs a top-three tier, the load-show flag and more than
                            // 15 combined clears. For example, 10 + 6 = 16 shows the ad, while 8 +
                            // 7 = 15 does not.
                            if(bOpenAd_LoadShow && (Applet.themaManager.GetStageClearCntAll(0) + Applet.themaManager.GetStageClearCntAll(1)) > 15) {
                                ShowOpenAds_();
                            }
                        }
                    }
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    appOpenAd = null;
                    Next_LoadOpenAds_();
                }
            });
        } else {
            Next_LoadOpenAds_();
        }
    }

	/**
	 * Unlike the other waterfalls, the next tier is posted with no delay.
	 */
	private void Next_LoadOpenAds_() {
        load_order_appopen++;
        mUiHandler.obtainMessage(500, "").sendToTarget();
    }

	@Override
	public void ShowOpenAds(boolean bRewardOpenAds) {
        this.bRewardOpenAds = bRewardOpenAds;
        mUiHandler.obtainMessage(501, "").sendToTarget();
	}

    /**
     * The callback is attached just before show. When nothing is loaded, a load starts without
     * auto-show.
     */
    private void ShowOpenAds_() {
        if(appOpenAd != null){
            Log.d(LOG_TAG, "Will show ad.");
            FullScreenContentCallback fullScreenContentCallback = new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    appOpenAd = null;
                    ++showCnt_appopen;
                    // At most one ApplyFullAd per dismissal, and bOpenAd_LoadShow is checked
                    // before bRewardOpenAds. Each flag is cleared when it is used.
                    if(bOpenAd_LoadShow) {
                        bOpenAd_LoadShow = false;
                        Applet.netManager.adControl.ApplyFullAd();
                    } else if(bRewardOpenAds) {
                        bRewardOpenAds = false;
                        Applet.netManager.adControl.ApplyFullAd();
                    }
                    // Passing false means the replacement ad is only cached, not shown on arrival.
                    LoadOpenAds(false);
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    appOpenAd = null;
                }

                @Override
                public void onAdShowedFullScreenContent() {

                }
            };

            appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
            appOpenAd.show(Applet.mainApp);

        } else {
            Log.d(LOG_TAG, "Can not show ad.");
            LoadOpenAds(false);
        }
    }

	@Override
	public boolean CheckOpenAds() {
		// A held ad returns true. Otherwise a throttled reload may start and false is returned.
		if(appOpenAd != null){
			return true;
		}
		if(appopenLoadDelayTick <= 0) {
			LoadOpenAds(false);
		}
		return false;
	}

    @Override
    public void LoadNativeAd() {
        load_order_native = 0;
        nativeLoadDelayTick = 500;
        mUiHandler.obtainMessage(600, "").sendToTarget();
    }

    /**
     * Four tiers, 0 to 3. The loaded ad is kept in the public nativeAd field for callers to
     * render.
     */
    private void LoadNativeAds_(){
        cpm_native = 0;
        String id = "";
        if(load_order_native == 0){
            id = Applet.mainApp.getString(R.string.admob_id_native_high);
        } else if(load_order_native == 1){
            id = Applet.mainApp.getString(R.string.admob_id_native_second_high);
        } else if(load_order_native == 2){
            id = Applet.mainApp.getString(R.string.admob_id_native_3_high);
        } else if(load_order_native == 3){
            id = Applet.mainApp.getString(R.string.admob_id_native_all);
        } else {
            return;
        }

        if(id != null && id.length() >= 5){
            AdLoader adLoader = new AdLoader.Builder(Applet.mainApp, id)
                    .forNativeAd(new NativeAd.OnNativeAdLoadedListener(){
                        @Override
                        public void onNativeAdLoaded(NativeAd ad) {
                            nativeAd = ad;
                            if(nativeAd != null){
                                // Only tiers 0 to 2 set cpm_native to 2.
                                if(load_order_native <= 2){
                                    cpm_native = 2;
                                }
                            }
                        }
                    })
                    .withAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();

                            // Closing a native ad counts it, drops it and restarts the list from
                            // tier 0.
                            nativeAd = null;
                            ++showCnt_native;
                            LoadNativeAd();
                        }
                        @Override
                        public void onAdFailedToLoad(LoadAdError adError) {
                            super.onAdFailedToLoad(adError);
                            nativeAd = null;
                            Next_LoadNativeAds_();
                        }
                    })
                    .withNativeAdOptions(new NativeAdOptions.Builder().build())
                    .build();

            adLoader.loadAd(new AdRequest.Builder().build());

        } else {
            Next_LoadNativeAds_();
        }
    }

    /**
     * As with app-open ads, the next tier is posted immediately.
     */
    private void Next_LoadNativeAds_() {
        load_order_native++;
        mUiHandler.obtainMessage(600, "").sendToTarget();
    }

    @Override
    public boolean CheckNativeAd() {
        // Same pattern as CheckOpenAds: report the ad if held, otherwise request a throttled
        // reload.
        if(nativeAd != null) {
            return true;
        }
        if(nativeLoadDelayTick <= 0){
            LoadNativeAd();
        }
        return false;
    }

    /**
     * Maps codes 0 to 3 to short reasons; any other value gives an empty string.
     */
    private String getErrorReason(int i) {
        switch (i) {
            case 0:
                return "Internal error";

            case 1:
                return "Invalid request";

            case 2:
                return "Network Error";

            case 3:
                return "No fill";

            default:
                return "";
        }
    }

    /**
     * The 500-tick throttle is read by CheckShowFullAd before it reloads this format.
     */
    public void LoadRewardFullAd() {
        mUiHandler.obtainMessage(400, "").sendToTarget();
        rewardIntertitialLoadDelayTick = 500;
        load_order_rewardintertitial = 0;
    }

    /**
     * Only three tiers, 0 to 2, so every rewarded interstitial that loads gets value 2.
     */
    private void LoadRewardFullAd_() {
        cpm_rewardIntertitial = 0;
        String id = "";
        if(load_order_rewardintertitial == 0){
            id = Applet.mainApp.getString(R.string.admob_id_reward_insert_high);
        } else if(load_order_rewardintertitial == 1){
            id = Applet.mainApp.getString(R.string.admob_id_reward_insert_second_high);
        } else if(load_order_rewardintertitial == 2){
            id = Applet.mainApp.getString(R.string.admob_id_reward_insert_3_high);
        } else {
            return;
        }

        if(id != null && id.length() >= 5) {

            AdRequest adRequest = new AdRequest.Builder().build();

            RewardedInterstitialAd.load(Applet.mainApp, id,
                    adRequest, new RewardedInterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(@NonNull RewardedInterstitialAd ad) {
                            rewardedInterstitialAd = ad;

                            if (rewardedInterstitialAd != null) {
                                if (load_order_rewardintertitial <= 2) {
                                    cpm_rewardIntertitial = 2;
                                }

                                rewardedInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                    @Override
                                    public void onAdDismissedFullScreenContent() {
                                        Log.i(LOG_TAG, "onAdDismissedFullScreenContent");
                                        // Called when fullscreen content is dismissed.
                                        rewardedInterstitialAd = null;
                                        // Dismissal reloads from tier 0; the reward was already
                                        // granted in ShowRewardFullAd_.
                                        LoadRewardFullAd();
                                    }

                                    @Override
                                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                                        Log.i(LOG_TAG, "onAdFailedToShowFullScreenContent");
                                        // Called when fullscreen content failed to show.
                                        rewardedInterstitialAd = null;
                                    }

                                    @Override
                                    public void onAdShowedFullScreenContent() {
                                        Log.i(LOG_TAG, "onAdShowedFullScreenContent");
                                        // Called when fullscreen content is shown.
                                    }
                                });
                            } else {
                                Next_LoadRewardFullAd_();
                            }
                        }

                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                            if (loadAdError != null) {
                                Log.i(LOG_TAG, loadAdError.getMessage());
                            }
                            rewardedInterstitialAd = null;
                            Next_LoadRewardFullAd_();
                        }
                    });
        } else {
            Next_LoadRewardFullAd_();
        }
    }

    /**
     * The next tier is tried 200 ms later.
     */
    private void Next_LoadRewardFullAd_() {
        load_order_rewardintertitial++;
        mUiHandler.sendEmptyMessageDelayed(400, 200);
    }

    /**
     * Does not set rewardFullType, so the grant follows whichever value was set last.
     */
    public void ShowRewardFullAd() {
        mUiHandler.obtainMessage(401, "").sendToTarget();
    }
    /**
     * Does nothing when no rewarded interstitial is loaded.
     */
    private void ShowRewardFullAd_() {
        if(rewardedInterstitialAd != null) {
            rewardedInterstitialAd.show(Applet.mainApp, new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                    // A positive amount grants a rewarded-video reward when type 1 and a full-ad
                    // reward otherwise.
                    if(rewardItem.getAmount() > 0){
                        if(rewardFullType == 1){
                            Applet.netManager.adControl.ApplyRewardVideo();
                        } else {
                            Applet.netManager.adControl.ApplyFullAd();
                        }
                    }
                }
            });
        }
    }
	
	/**
	 * Null until init_ has run.
	 */
	@Override
	public View GetBannerView() {
		return adView;
	}
	
	@Override
	public RelativeLayout GetBannerLayout() {
		return bannerLayout;
	}
	
	@Override
	public RelativeLayout.LayoutParams GetBannerParam() {
		return bannerParams;
	}
}
