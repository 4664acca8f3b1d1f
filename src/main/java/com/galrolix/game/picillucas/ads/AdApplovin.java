/*
 * Wraps the AppLovin MAX SDK behind the AdsInterface contract so game code can drive banner,
 * interstitial, rewarded, app-open and native ads from any thread. Public methods only set flags
 * or tick counters and post a UI_MSG code to mUiHandler, whose main-looper switch runs the
 * matching underscore method that calls the SDK. Start-up creates each ad object once, either from
 * the SDK init callback or from the 800th Update call as a fallback, and each listener reloads its
 * ad after it is hidden or fails. Update decrements per-format delay ticks that stop the Check
 * methods from requesting a new load on every call, and reward results are routed back through
 * Applet.netManager.adControl.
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
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxAppOpenAd;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.applovin.sdk.AppLovinSdkUtils;
import com.galrolix.game.picillucas.Applet;
import com.galrolix.game.picillucas.R;
import com.galrolix.game.picillucas.mainActivity;

import java.util.concurrent.TimeUnit;

public class AdApplovin extends AdsInterface
{
    private static final String LOG_TAG = "AdApplovinSource";

    private MaxRewardedAd rewardedAd = null;
    private MaxInterstitialAd interstitialAd = null;
    private MaxAdView adView = null;
    private MaxAppOpenAd appOpenAd = null;
    /**
     * Set only by the native loader callback, and nothing in this class clears it, so after one
     * successful load CheckNativeAd keeps reporting true.
     */
    public MaxAd nativeAd ;
    private MaxNativeAdLoader nativeAdLoader;
    public MaxNativeAdView nativeView ;

    /**
     * Consecutive load failures, reset to 0 on a successful load; they set the backoff delay in
     * the failure listeners.
     */
    private int retry_reward;
    private int retry_intertitial;
    /**
     * Countdowns in Update calls: a positive value means a load of that format was requested
     * recently, so the Check methods must not request another.
     */
    private int rvLoadDelayTick=0,intertitialLoadDelayTick=0,appopenLoadDelayTick=0,nativeLoadDelayTick=0;
    /**
     * Counts Update calls so the fallback start-up runs once, on exactly the 800th call.
     */
    private int initcheck=0;
    /**
     * Failed app-open attempts since the last LoadOpenAds call, which resets it to 0.
     */
    public int load_order_appopen=0;

    @Override
    public void init()
    {
        // SDK set-up must happen on the main looper, so it is posted rather than run on the
        // caller's thread.
        mUiHandler.obtainMessage(UI_MSG.msgInit,"").sendToTarget();
    }

    @Override
    public void Update()
    {
        if (rvLoadDelayTick>0)rvLoadDelayTick--;
        if (intertitialLoadDelayTick>0)intertitialLoadDelayTick--;
        if (appopenLoadDelayTick>0)appopenLoadDelayTick--;
        if (nativeLoadDelayTick>0)nativeLoadDelayTick--;

        // initcheck keeps growing after 800, so the equality is met only once and the fallback
        // never repeats.
        initcheck++;
        if (initcheck==800)
        {
            // InitLoadAfter_ skips formats whose object already exists, so this is harmless when
            // onSdkInitialized has already run.
            InitLoadAfter();
        }
    }

    @Override
    public boolean CheckBannerVisible()
    {
        if (!bLoad_adView)return false;
        // A load has been reported but the view reference is gone; this case counts as visible.
        if (adView==null) return true;

        return (adView.getVisibility()==View.VISIBLE);
    }

    @Override
    public boolean CheckFullAdVisible()
    {
        return bShowFullAd;
    }

    @Override
    public int GetHeightBannerAd()
    {
        if (adView!=null)
        {
            if (!bLoad_adView) return 0;

            if (adView.getVisibility() != View.VISIBLE) return 0;

            // The offset is subtracted in view pixels before scaling; for example a height of 150,
            // an offset of 30 and a ratio of 0.5 give 60.
            int height=(int) ((adView.getHeight() - AdControl.BANNER_OFFSET_Y) * Applet.screen_ratio_y);
            // A banner not yet laid out reports a tiny or negative height, so a scaled default of
            // 120 is used instead.
            if (height<=1)
            {
                height= (int) (120.f * Applet.screen_ratio_y) ;
            }

            return height;
        }
        else
        {
            return 0;
        }
    }

    @Override
    public void Initialize(Activity activity)
    {

    }

    @Override
    public void LoadBannerAd()
    {
        mUiHandler.obtainMessage(UI_MSG.LoadBannerAd,"").sendToTarget();
    }

    @Override
    public void ShowBannerAd()
    {
        mUiHandler.obtainMessage(UI_MSG.ShowBannerAd,"").sendToTarget();
    }

    @Override
    public void HideBannerAd()
    {
        mUiHandler.obtainMessage(UI_MSG.HideBannerAd,"").sendToTarget();
    }

    @Override
    public int CheckShowFullAd()
    {
        try
        {
            // Returns 0 when an interstitial can be shown now and -1 otherwise; the -1 path also
            // starts a load unless one was requested within the last 500 Update calls.
            if (interstitialAd!=null && interstitialAd.isReady())
            {
                return 0;
            }
            else
            {
                if (intertitialLoadDelayTick<=0)
                {
                    LoadFullAd(false);
                }

                return -1;
            }
        }
        catch (Exception e)
        {
            e.toString();
            return -1;
        }
    }

    @Override
    public void ShowFullAd(int delay)
    {
        {
            // The int is stored as the reward flag; onAdHidden grants ApplyFullAd only when it is
            // greater than 0.
            bRewardFullAd=(delay);
            mUiHandler.obtainMessage(UI_MSG.ShowFullAd,"").sendToTarget();
        }
    }

    @Override
    public void DeleteFullAd()
    {
        mUiHandler.obtainMessage(UI_MSG.DeleteFullAd,"").sendToTarget();
    }

    @Override
    public void LoadFullAd(boolean showLoad)
    {
        mUiHandler.obtainMessage(UI_MSG.LoadFullAd,"").sendToTarget();
        // The flag and tick are set on the calling thread after posting, so the load itself may
        // start before or after these writes.
        showLoad_full = showLoad;
        intertitialLoadDelayTick = 500;
    }

    @Override
    public void RV_Load()
    {
        mUiHandler.obtainMessage(UI_MSG.RV_Load,"").sendToTarget();
        // Rewarded loads are throttled longer than the other formats: 1000 Update calls instead of
        // 500.
        rvLoadDelayTick = 1000;
    }

    @Override
    public void RV_Show()
    {
        mUiHandler.obtainMessage(UI_MSG.RV_Show,"").sendToTarget();
    }

    @Override
    public int RV_CheckShow()
    {

        // Same contract as CheckShowFullAd: 0 when ready, -1 after requesting a throttled load.
        if (rewardedAd !=null && rewardedAd.isReady())
        {
            return 0;
        }
        else
        {
            if (rvLoadDelayTick <=0)
            {
                RV_Load();
            }

            return -1;
        }
    }

    @Override
    public void LoadOpenAds(boolean _bOpenAd_LoadShow)
    {
        bOpenAd_LoadShow = _bOpenAd_LoadShow;
        // Resetting the counter gives each explicit load request a fresh set of retries in
        // Next_LoadOpenAds_.
        load_order_appopen = 0;
        appopenLoadDelayTick = 500;
        mUiHandler.obtainMessage(UI_MSG.LoadOpenAds,"").sendToTarget();
    }

    @Override
    public void ShowOpenAds(boolean bReward)
    {
        bRewardOpenAds = bReward;
        mUiHandler.obtainMessage(UI_MSG.ShowOpenAds,"").sendToTarget();
    }

    @Override
    public boolean CheckOpenAds()
    {
        // A not-ready app-open ad triggers LoadOpenAds(false), which also resets the retry
        // counter.
        if (appOpenAd!=null && appOpenAd.isReady())
        {
            return true;
        }
        else
        {
            if (appopenLoadDelayTick <= 0)
            {
                LoadOpenAds(false);
            }

            return false;
        }
    }

    @Override
    public void LoadNativeAd()
    {
        nativeLoadDelayTick = 500;
        mUiHandler.obtainMessage(UI_MSG.LoadNativeAd,"").sendToTarget();
    }

    @Override
    public boolean CheckNativeAd()
    {
        // Only reports whether a native ad was ever received; it does not check whether nativeView
        // has been shown.
        if (nativeAd!=null)return true;
        else
        {
            if (nativeLoadDelayTick<=0)LoadNativeAd();
            return false;
        }
    }

    @Override
    public View GetBannerView()
    {
        return adView;
    }

    @Override
    public RelativeLayout GetBannerLayout()
    {
        return null;
    }

    @Override
    public RelativeLayout.LayoutParams GetBannerParam()
    {
        return null;
    }

    @Override
    public void OnStart()
    {

    }

    @Override
    public void OnStop()
    {

    }

    @Override
    public void OnPause()
    {
    }

    @Override
    public void OnResume()
    {

    }

    @Override
    public void OnDestroy()
    {
        // Only the banner is released here; the other ad objects stay alive.
        if (adView!=null)adView.destroy();
    }

    @Override
    public void OnSaveInstanceState(Bundle Instate)
    {
    }

    @Override
    public void OnRestoreInstanceState(Bundle bundle)
    {
    }

    public static class UI_MSG
    {
        /**
         * Codes are grouped by hundreds per ad format and are only used as Message.what values for
         * mUiHandler.
         */
        public static final int msgInit=1,msgUpdate=2,LoadBannerAd=100,ShowBannerAd=101,HideBannerAd=102,LoadFullAd=200,ShowFullAd=201,DeleteFullAd=202
                ,RV_Load=300,RV_Show=301,LoadOpenAds=500,ShowOpenAds=501
                ,LoadNativeAd=600
                ,InitLoadAfter=900;
    }

    /**
     * Bound to the main looper, so every underscore method below runs on the UI thread no matter
     * which thread posted the message.
     */
    private Handler mUiHandler = new Handler(Looper.getMainLooper())
    {
        @Override
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
                case UI_MSG.msgInit: init_();break;
                case UI_MSG.msgUpdate:
                    // Re-asserting visibility and invalidating forces a redraw of a banner that is
                    // already showing, after a new creative arrives.
                    if (adView!=null)
                    {
                        if (adView.getVisibility()==View.VISIBLE)
                        {
                            adView.invalidate();
                            adView.setVisibility(View.VISIBLE);
                        }
                    }
                    break;
                case UI_MSG.LoadBannerAd: LoadBannerAd_(); break;
                case UI_MSG.ShowBannerAd: ShowBannerAd_(); break;
                case UI_MSG.HideBannerAd: HideBannerAd_(); break;
                case UI_MSG.LoadFullAd: LoadFullAd_(); break;
                case UI_MSG.ShowFullAd: ShowFullAd_(); break;
                case UI_MSG.DeleteFullAd: DeleteFullAd_(); break;
                case UI_MSG.RV_Load: RV_Load_(); break;
                case UI_MSG.RV_Show: RV_Show_(); break;
                case UI_MSG.LoadOpenAds: LoadOpenAds_(); break;
                case UI_MSG.ShowOpenAds: ShowOpenAds_(); break;
                case UI_MSG.LoadNativeAd: LoadNativeAds_(); break;
                case UI_MSG.InitLoadAfter: InitLoadAfter_();break;
            }
        }
    };

    private void init_()
    {
        try {
            if (AdControl.APPLOVIN_DEBUGMODE)
            {
                AppLovinSdk.getInstance(Applet.mainApp).getSettings().setVerboseLogging(true);
            }
            // The mediation provider is set before initializeSdk so the SDK starts in MAX mode.
            AppLovinSdk.getInstance(Applet.mainApp).setMediationProvider("max");

            /**
             * init에서 InitLoadAfter를 직접 호출하지 않고
             * onSdkInitialized가 된 이후 명시적으로 호출한다.
             * 단, onSdkInitialized가 호출되지 않는 경우를 대비해 갱신함수 Update()에서도 일정 시간 후 InitLoadAfter를 호출한다.
             */
            AppLovinSdk.initializeSdk(Applet.mainApp, new AppLovinSdk.SdkInitializationListener() {
                @Override public void onSdkInitialized(final AppLovinSdkConfiguration configuration)
                {
                    // AppLovin SDK is initialized, start loading ads
                    Log.d(LOG_TAG, "onSdkInitialized");
                    // Called directly instead of through mUiHandler, so it runs on whichever
                    // thread the SDK delivers this callback on.
                    InitLoadAfter_();
                }
            });
        }
        catch (Exception e){e.toString();}
    }
    private void InitLoadAfter()
    {
        mUiHandler.obtainMessage(UI_MSG.InitLoadAfter,"").sendToTarget();
    }
    private void InitLoadAfter_()
    {
        // Each format is created only when its object is missing.
        if (rewardedAd==null)InitRewardVideo();
        if (interstitialAd==null)InitInterstitial();
        if (adView==null)InitBanner();
        if (appOpenAd==null)InitAppOpen();
        if (nativeAdLoader==null)InitNative();
    }

    private void InitAppOpen()
    {
        appOpenAd=new MaxAppOpenAd(Applet.mainApp.getString(R.string.applovin_id_appopen),Applet.mainApp);
        appOpenAd.setListener(new MaxAdListener() {
            @Override public void onAdLoaded(MaxAd maxAd) {}
            @Override public void onAdLoadFailed(String s, MaxError maxError)
            {
                // Load and display failures both go through the capped retry path instead of
                // reloading without limit.
                Next_LoadOpenAds_();
            }
            @Override public void onAdDisplayed(MaxAd maxAd) {}
            @Override public void onAdHidden(MaxAd maxAd) {
                // Queues the next app-open ad at once so one is ready for the next show request.
                LoadOpenAds(false);
                // The reward flag set by ShowOpenAds is consumed once, so dismissing an ad gives
                // at most one ApplyFullAd.
                if (bRewardOpenAds)
                {
                    bRewardOpenAds=false;
                    Applet.netManager.adControl.ApplyFullAd();
                }
            }
            @Override
            public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
                Next_LoadOpenAds_();
            }
            @Override public void onAdClicked(MaxAd maxAd) {}
        });
        LoadOpenAds(false);
    }
    // Retries loading the app open ad, at most three attempts per LoadOpenAds call
    private void Next_LoadOpenAds_()
    {
        load_order_appopen++;
        // Trace: first failure sets 1 and reloads, second sets 2 and reloads, third sets 3 and
        // stops until LoadOpenAds resets the counter.
        if (load_order_appopen<3)
        {
            mUiHandler.obtainMessage(UI_MSG.LoadOpenAds,"").sendToTarget();
        }
    }
    private void InitNative()
    {
        nativeAdLoader=new MaxNativeAdLoader(Applet.mainApp.getString(R.string.applovin_id_native),Applet.mainApp);
        nativeAdLoader.setNativeAdListener(new MaxNativeAdListener()
        {
            @Override public void onNativeAdLoaded(final MaxNativeAdView nativeAdView, final MaxAd ad)
            {
                // The listener holds both the ad and its rendered view; a failed load leaves the
                // previous values untouched.
                nativeAd=ad;
                nativeView=nativeAdView;
            }
            @Override public void onNativeAdLoadFailed(final String adUnitId, final MaxError error) {
            }
        });

        LoadNativeAd();
    }
    private void InitRewardVideo()
    {
        // getInstance is used here, unlike the other formats, which build new objects with new.
        rewardedAd=MaxRewardedAd.getInstance(Applet.mainApp.getString(R.string.applovin_id_reward),Applet.mainApp);

        rewardedAd.setListener(new MaxRewardedAdListener() {
            @Override public void onAdLoaded(final MaxAd ad)
            {
                retry_reward=0;
            }

            @Override
            public void onAdLoadFailed(final String adUnitId, final MaxError error)
            {
                retry_reward++;

                // Delay is 2 to the power of the failure count, capped at 6: one failure waits 2
                // s, three wait 8 s, six or more wait 64 s.
                long delayMillis = TimeUnit.SECONDS.toMillis(((long) Math.pow( 2, Math.min( 6, retry_reward ) ) ) );

                // new Handler() binds to the looper of the thread delivering this callback, which
                // must have one.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Rewarded ad failed to load
                        // Retry with exponentially higher delays, up to a maximum delay of 64 seconds

                        rewardedAd.loadAd();
                    }
                }, delayMillis );
            }

            @Override
            public void onAdDisplayed(final MaxAd ad) {}

            @Override
            public void onAdClicked(final MaxAd ad) {}

            @Override
            public void onAdHidden(final MaxAd ad)
            {
                // rewarded ad is hidden. Pre-load the next ad
                rewardedAd.loadAd();
            }

            @Override public void onAdDisplayFailed(final MaxAd ad, final MaxError error) {
                // rewarded ad failed to display. Load the next ad
                rewardedAd.loadAd();
            }

            @Override
            public void onUserRewarded(final MaxAd ad, final MaxReward reward) {
                // The reward is granted here, independently of whether the ad is later closed
                // normally.
                Applet.netManager.adControl.ApplyRewardVideo();
            }

            @Override
            public void onRewardedVideoStarted(final MaxAd ad) {}

            @Override
            public void onRewardedVideoCompleted(final MaxAd ad) {}
        });

        // The first rewarded load is delayed 5000 ms and goes through the handler to RV_Load_, not
        // through RV_Load, so no throttle tick is set.
        mUiHandler.sendEmptyMessageDelayed(UI_MSG.RV_Load,5000);
    }
    private void InitInterstitial()
    {
        interstitialAd=new MaxInterstitialAd(Applet.mainApp.getString(R.string.applovin_id_insert),Applet.mainApp);
        interstitialAd.setListener(new MaxAdListener() {
            @Override public void onAdLoaded(final MaxAd maxAd)
            {
                retry_intertitial=0;
            }
            @Override public void onAdLoadFailed(final String s, final MaxError maxError)
            {
                retry_intertitial++;

                // Same backoff as the rewarded ad: 2, 4, 8 up to 64 seconds by failure count.
                long delayMillis = TimeUnit.SECONDS.toMillis( ( long ) Math.pow( 2, Math.min( 6, retry_intertitial ) ) );

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Interstitial ad failed to load
                        // Retry with exponentially higher delays, up to a maximum delay of 64 seconds

                        interstitialAd.loadAd();
                    }
                }, delayMillis );
            }
            @Override
            public void onAdDisplayed(final MaxAd maxAd) {}
            @Override
            public void onAdHidden(final MaxAd maxAd)
            {
                // Cleared here because the ad is only considered on screen between showAd in
                // ShowFullAd_ and this dismissal.
                bShowFullAd=false;
                // Goes through LoadFullAd so the 500-tick throttle is reset along with the reload.
                LoadFullAd(false);

                if (bRewardFullAd>0)
                {
                    bRewardFullAd=0;
                    Applet.netManager.adControl.ApplyFullAd();
                }
            }
            @Override
            public void onAdDisplayFailed(final MaxAd maxAd, final MaxError maxError)
            {
                // interstitial ad failed to display. Load the next ad
                bShowFullAd=false;
                bRewardFullAd=0;
                interstitialAd.loadAd();
            }
            @Override public void onAdClicked(MaxAd maxAd) {}
        });

        LoadFullAd(false);
    }

    private void InitBanner()
    {
        adView=new MaxAdView(Applet.mainApp.getString(R.string.applovin_id_banner),Applet.mainApp);
        adView.setListener(new MaxAdViewAdListener() {
            @Override
            public void onAdLoaded(MaxAd maxAd) {
                // Marks that at least one creative has arrived; nothing in this class sets it back
                // to false.
                bLoad_adView=true;
                // A banner hidden by HideBannerAd_ is left alone; only a visible one is refreshed
                // and redrawn.
                if (adView.getVisibility()==View.VISIBLE)
                {
                    adView.invalidate();
                    adView.setVisibility(View.VISIBLE);
                    mUiHandler.obtainMessage(UI_MSG.msgUpdate,"").sendToTarget();
                }
            }

            @Override
            public void onAdDisplayed(MaxAd maxAd) {

            }

            @Override
            public void onAdHidden(MaxAd maxAd) {

            }

            @Override
            public void onAdClicked(MaxAd maxAd) {

            }

            @Override
            public void onAdLoadFailed(String s, MaxError maxError) {
                Log.d(LOG_TAG,"onAdLoadFailed");
                
            }

            @Override
            public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {

            }

            @Override
            public void onAdExpanded(MaxAd maxAd) {

            }

            @Override
            public void onAdCollapsed(MaxAd maxAd) {

            }
        });

        final boolean isTablet = AppLovinSdkUtils.isTablet(Applet.mainApp);
        // Standard MAX banner heights: 90 dp for tablets, 50 dp for phones, converted to pixels
        // below.
        final int heightDp = isTablet ? 90 : 50;
        final int heightPx = AppLovinSdkUtils.dpToPx(Applet.mainApp, heightDp);

        // Full width and pinned to the bottom of the FrameLayout parent.
        adView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, heightPx, Gravity.BOTTOM));

        try {
            // A failure to attach is only logged, and the load below still runs on the detached
            // view.
            mainActivity.gameView.addView(adView);

        }
        catch (Exception e)
        {
            Log.d(LOG_TAG,e.toString());
        }

        // Both requests go through the handler in this order, so the banner loads but stays GONE
        // with auto-refresh stopped until ShowBannerAd.
        LoadBannerAd();
        HideBannerAd();
    }

    private void LoadBannerAd_()
    {
        if (adView!=null)
        {
            adView.loadAd();
        }
    }
    private void ShowBannerAd_()
    {
        try
        {
            // Showing before any creative has arrived also queues a load; the view is made visible
            // right away, still empty.
            if (bLoad_adView==false)
            {
                LoadBannerAd();
            }

            if (adView!=null)
            {
                adView.setVisibility(View.VISIBLE);
                // Auto-refresh is paused whenever the banner is hidden, so it has to be restarted
                // on every show.
                adView.startAutoRefresh();
            }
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
            if (adView!=null)
            {
                adView.setVisibility(View.GONE);
                adView.stopAutoRefresh();
            }
        }
        catch (Exception e)
        {
            e.toString();
        }
    }

    private void LoadFullAd_()
    {
        try
        {
            if (interstitialAd!=null)
            {
                interstitialAd.loadAd();
            }
        }
        catch (Exception e)
        {
            e.toString();
        }
    }
    private void ShowFullAd_()
    {
        // Showing is attempted only when ready; otherwise a load is requested with showLoad_full
        // set to true.
        if (interstitialAd!=null && interstitialAd.isReady())
        {
            interstitialAd.showAd();
            // Set after showAd returns so CheckFullAdVisible reports true until onAdHidden clears
            // it.
            bShowFullAd=true;
        }
        else LoadFullAd(true);
    }
    private void DeleteFullAd_()
    {
    }

    private void RV_Load_()
    {
        if (rewardedAd !=null)
        {
            rewardedAd.loadAd();
        }
    }
    private void RV_Show_()
    {
        // A show request when nothing is ready is dropped without starting a load; RV_CheckShow
        // handles loading.
        if (rewardedAd !=null && rewardedAd.isReady())
        {
            rewardedAd.showAd();
        }
    }

    private void LoadOpenAds_()
    {
        if (appOpenAd !=null)appOpenAd.loadAd();
    }
    private void ShowOpenAds_()
    {
        if (appOpenAd ==null) return;
        // Nothing is shown or loaded before the SDK finishes initializing, even when the ad object
        // already exists.
        if (!AppLovinSdk.getInstance(Applet.mainApp).isInitialized()) return;

        if (appOpenAd.isReady())
        {
            appOpenAd.showAd();
        }
        else
        {
            // A not-ready ad is loaded directly here, without resetting the retry counter or the
            // throttle tick.
            appOpenAd.loadAd();
        }
    }

    private void LoadNativeAds_()
    {
        // A loaded native ad arrives only through the listener set in InitNative; this call
        // returns nothing.
        if (nativeAdLoader !=null)
        {
            nativeAdLoader.loadAd();
        }
    }
}
