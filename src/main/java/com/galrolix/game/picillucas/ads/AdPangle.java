/*
 * Adapter that shows a bottom-anchored banner through the PAG SDK and implements every other ad
 * type of AdsInterface as a no-op. Public calls such as init, LoadBannerAd, ShowBannerAd and
 * HideBannerAd only post a numbered message to mUiHandler, which later runs the matching
 * underscore method on the main looper, so SDK and view work always happens there. The flow is
 * init, then the SDK init callback, then LoadBannerAd, then the load listener. That listener
 * builds the view hierarchy, adds it hidden to the game view and sets bLoad_adView, while failed
 * loads retry once through Next_LoadBannerAd_.
 */
package com.galrolix.game.picillucas.ads;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.RelativeLayout;

import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAd;
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAdInteractionListener;
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAdLoadListener;
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerRequest;
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerSize;
import com.bytedance.sdk.openadsdk.api.init.PAGConfig;
import com.bytedance.sdk.openadsdk.api.init.PAGSdk;
import com.google.android.gms.ads.AdSize;
import com.galrolix.game.picillucas.Applet;
import com.galrolix.game.picillucas.R;
import com.galrolix.game.picillucas.mainActivity;

public class AdPangle extends AdsInterface {
    private static final String LOG_TAG = "AdPangle";

    private View adView;
    private PAGBannerAd bannerAd;
    private RelativeLayout bannerLayout;
    private RelativeLayout.LayoutParams bannerParams;
    /**
     * Failure count for the current load cycle; LoadBannerAd resets it to 0 and Next_LoadBannerAd_
     * increments it to decide whether another attempt is scheduled.
     */
    public int load_order_banner = 0;

    //UI 스레드에서 광고 작업 처리
    private Handler mUiHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Codes: 1 is SDK init, 2 redraws the banner if visible, 100 loads, 101 shows and 102
            // hides; any other code is ignored.
            switch (msg.what) {
                case 1:
                    init_();
                    break;
                case 2:
                    if(adView != null && adView.getVisibility() == View.VISIBLE) {
                        // Invalidating and re-setting VISIBLE forces a redraw only when the banner
                        // is already showing, so a hidden banner stays hidden.
                        adView.invalidate();
                        adView.setVisibility(View.VISIBLE);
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
            }
        }
    };

    /**
     * Empty here because SDK setup waits for init(), whereas AdTapjoy connects in Initialize.
     */
    @Override
    public void Initialize(Activity mainActivity) {
    }

    @Override
    public boolean CheckFullAdVisible() {
        return false;
    }

    @Override
    public void init() {
        mUiHandler.obtainMessage(1, "").sendToTarget();
    }

    private void init_() {

        try{
            // SDK init is asynchronous; only its success callback starts the first banner load, so
            // no banner is requested if init fails or throws.
            PAGSdk.init(Applet.mainApp, buildConfig(), new PAGSdk.PAGInitCallback() {
                @Override
                public void success() {
                    InitBanner();
                }

                @Override
                public void fail(int code, String msg) {
                    Log.d(LOG_TAG, "pangle init fail: " + code);
                }
            });

        }catch (Exception e){
            e.toString();
        }

    }

    /**
     * Builds the SDK configuration from the app-id string resource, the launcher icon and the
     * debug flag in AdControl, with multi-process support turned off.
     */
    private static PAGConfig buildConfig() {
        String appId = Applet.mainApp.getString(R.string.pangle_id_app);

        return new PAGConfig.Builder().appId(appId).appIcon(R.mipmap.icon).debugLog(AdControl.PANGLE_DEBUGMODE).supportMultiProcess(false).build();
    }

    private void InitBanner() {
        LoadBannerAd();
    }

    @Override
    public void LoadBannerAd() {
        mUiHandler.obtainMessage(100, "").sendToTarget();

        // Resetting the counter gives each public load call a new retry allowance; retries
        // scheduled by Next_LoadBannerAd_ post code 100 directly and keep the count.
        load_order_banner = 0;
    }

    private void LoadBannerAd_() {
        // The adaptive size is only a gate: a null result aborts the load without a retry, and the
        // request below always asks for the fixed 320x50 size.
        if (GetAdSize() == null)
            return;

        cpm_banner = 0;

        String bannerAdUnitId = Applet.mainApp.getString(R.string.pangle_id_banner_all);
        // An id shorter than five characters counts as a failed attempt, so it takes the same
        // retry path as a load error.
        if(bannerAdUnitId==null || bannerAdUnitId.length()<5) {
            Next_LoadBannerAd_();
            return;
        }

        PAGBannerRequest mRequest = new PAGBannerRequest(PAGBannerSize.BANNER_W_320_H_50);

        PAGBannerAd.loadAd(bannerAdUnitId, mRequest, new PAGBannerAdLoadListener() {

            @Override
            public void onError(int i, String s) {
                Log.i(LOG_TAG, "banner load error : " + i + ", " + s);
                bLoad_adView=false;
                Next_LoadBannerAd_();
            }

            @Override
            public void onAdLoaded(PAGBannerAd pagBannerAd) {
                // A result without a banner view counts as a failure and retries, leaving
                // bLoad_adView unchanged.
                if (pagBannerAd == null || pagBannerAd.getBannerView() == null) {
                    Next_LoadBannerAd_();
                    return;
                }

                Log.i(LOG_TAG, "Load banner Ad Success");

                // A banner loaded before is destroyed and its layout taken off the game view.
                if (bannerAd != null) bannerAd.destroy();
                if (bannerLayout != null) mainActivity.gameView.removeView(bannerLayout);
                bannerAd = pagBannerAd;
                bannerAd.setAdInteractionListener(new PAGBannerAdInteractionListener() {
                    @Override
                    public void onAdShowed() {

                    }

                    @Override
                    public void onAdClicked() {

                    }

                    @Override
                    public void onAdDismissed() {

                    }
                });

                adView = bannerAd.getBannerView();

                // Wraps the banner in a full-size RelativeLayout with bottom gravity and
                // bottom/center rules so the ad sits centered along the bottom edge of
                // mainActivity.gameView.
                bannerLayout = new RelativeLayout(Applet.mainApp);
                bannerLayout.setGravity(Gravity.BOTTOM);
                bannerParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                bannerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                bannerParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                bannerLayout.addView(adView);
                // A failure to attach is only logged; the rest of this callback still runs.
                try {
                    mainActivity.gameView.addView(bannerLayout, bannerParams);

                } catch (Exception e) {
                    Log.d(LOG_TAG, e.toString());
                }

                // New banners start hidden and appear only after ShowBannerAd posts code 101.
                HideBannerAd_();

                bLoad_adView = true;
            }
        });

    }

    /**
     * Schedules at most one retry per cycle: after the first failure the counter is 1 and the
     * delay is 1000 + 2000*1*1 = 3000 ms; after the second it is 2, which exceeds 1, so loading
     * stops until LoadBannerAd is called again.
     */
    private void Next_LoadBannerAd_() {
        load_order_banner++;

        if(load_order_banner>1)
            return;

        mUiHandler.sendEmptyMessageDelayed(100, 1000+2000*(load_order_banner*load_order_banner));
    }

    private AdSize GetAdSize() {
        Display display = Applet.mainApp.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Converts the screen width to density-independent pixels; for example, 1080 px at density
        // 3.0 gives 360.
        int adWidth = (int) (widthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(Applet.mainApp, adWidth);
    }

    @Override
    public void ShowBannerAd() {
        mUiHandler.obtainMessage(101, "").sendToTarget();
    }

    private void ShowBannerAd_() {
        try {
            if (adView == null)
                return;

            // An existing view whose last load failed triggers a fresh load instead of being
            // shown; nothing happens while adView is still null.
            if(bLoad_adView==false) {
                LoadBannerAd();
                return;
            }

            adView.setVisibility(View.VISIBLE);
        }catch (Exception e){
            e.toString();
        }

    }

    @Override
    public void HideBannerAd() {
        mUiHandler.obtainMessage(102, "").sendToTarget();
    }

    private void HideBannerAd_() {
        try {
            if (adView == null)
                return;

            adView.setVisibility(View.GONE);
        }catch (Exception e){
            e.toString();
        }

    }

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

    @Override
    public boolean CheckBannerVisible() {
        // True only when a view exists, the last load succeeded and the view is VISIBLE.
        if (adView == null)
            return false;

        if(bLoad_adView==false)
            return false;

        if (adView.getVisibility() == View.VISIBLE)
            return true;

        return false;
    }

    @Override
    public int GetHeightBannerAd() {
        if (adView == null)
            return 0;

        if(bLoad_adView==false)
            return 0;

        if (adView.getVisibility() != View.VISIBLE)
            return 0;

        // Subtracts AdControl.BANNER_OFFSET_Y and scales by Applet.screen_ratio_y, and the
        // compound assignment truncates back to int. With a 150 px view, an offset of 0 and a
        // ratio of 1.5, the result is 225.
        int banner_height = adView.getHeight() - AdControl.BANNER_OFFSET_Y;
        banner_height *= Applet.screen_ratio_y;

        // A view that has not been laid out yet reports height 0, so any result of 1 or less falls
        // back to 120 scaled by the same ratio.
        if (banner_height <= 1)
            banner_height = (int) (120 * Applet.screen_ratio_y);

        return banner_height;
    }

    /**
     * Full-screen, rewarded, open and native ads are not served by this adapter; the methods below
     * do nothing or return false or -1.
     */
    @Override
    public void LoadFullAd(boolean showLoad) {

    }

    @Override
    public void ShowFullAd(int cntCoin) {

    }

    @Override
    public void DeleteFullAd() {

    }

    @Override
    public int CheckShowFullAd() {
        return -1;
    }

    @Override
    public void Update() {
    }

    @Override
    public void RV_Load() {

    }

    @Override
    public void RV_Show() {

    }

    @Override
    public int RV_CheckShow() {
        return -1;
    }

    @Override
    public void OnPause() {
    }

    @Override
    public void OnStop() {

    }

    @Override
    public void OnStart() {
    }

    @Override
    public void OnResume() {
    }

    @Override
    public void OnSaveInstanceState(Bundle outState) {

    }

    @Override
    public void OnRestoreInstanceState(Bundle savedInstanceState) {

    }

    @Override
    public void OnDestroy() {
        // Releases the SDK banner object only if a load ever succeeded.
        if (bannerAd != null)
            bannerAd.destroy();
    }

    @Override
    public void LoadOpenAds(boolean showLoad) {

    }

    @Override
    public boolean CheckNativeAd() {
        return false;
    }

    @Override
    public void LoadNativeAd() {
    }

    @Override
    public boolean CheckOpenAds() {
        return false;
    }

    @Override
    public void ShowOpenAds(boolean fromSplashActivity) {
    }
}
