/*
 * Loads and shows at most one app-open ad per instance, trying up to three ad unit IDs in order.
 * fetchAd loads with the ID picked by load_order. A failed load or a too-short ID raises
 * load_order and re-enters fetchAd through the Handler. A loaded ad is kept and shown at once only
 * when more than one stage has been cleared in total, and dismissing it raises showCnt, which
 * blocks all later fetches.
 */
package com.galrolix.game.picillucas.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.galrolix.game.picillucas.Applet;
import com.galrolix.game.picillucas.R;


/** Manages app open ads. */
public class AppOpenManager {

    private static final String LOG_TAG = "AppOpenManager";

    private AppOpenAd appOpenAd = null;
    private AppOpenAd.AppOpenAdLoadCallback loadCallback;
    private boolean isShowingAd = false;

    /**
     * Number of dismissed ads; any value above 0 makes fetchAd return at once, so this instance
     * never loads again.
     */
    private int showCnt = 0;

    /**
     * Selects among the three ad unit IDs as 0, 1 or 2; any larger value makes fetchAd stop for
     * good.
     */
    private int load_order = 0;
    private Handler mUiHandler = new Handler(){
        @Override
        public void handleMessage(Message inputMessage) {
            if ( inputMessage.what == 500 ) { fetchAd(); }
        }
    };

    public AppOpenManager(Activity act) {
        if( act != null )
            this.fetchAd();
    }


    public void fetchAd() {
        // Returns early when ads are skipped globally, when an ad was already shown and dismissed,
        // or when an unshown ad is still held.
        if( AdControl.bSkip ) return;
        if( showCnt > 0 ) return;
        // Have unused ad, no need to fetch another.
        if (isAdAvailable()) {
            return;
        }
        loadCallback =
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        // When the two clear counts add up to 1 or less, for example 1 and 0, the
                        // ad is dropped and load_order stays the same, so a later fetchAd retries
                        // the same ID.
                        if( Applet.themaManager.GetStageClearCntAll(0) + Applet.themaManager.GetStageClearCntAll(1) > 1 ) {       //스테이지 클리어 수가 1보다 크면
                            appOpenAd = ad;
                            showAdIfAvailable();
                        }
                    }
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) { Next_Load_(); }
                };

        String loadID;
        if ( load_order == 0 )
        {
            loadID = Applet.mainApp.getString(R.string.admob_id_appopen_high);
        }
        else if ( load_order == 1 )
        {
            loadID = Applet.mainApp.getString(R.string.admob_id_appopen_second_high);
        }
        else if ( load_order == 2 )
        {
            loadID = Applet.mainApp.getString(R.string.admob_id_appopen_all);
        }
        else
            return;

        // An ID under five characters counts as unset and is skipped. If all three are short,
        // load_order goes from 0 to 3 and the fourth fetchAd returns in the else branch.
        if( loadID == null || loadID.length() < 5 ) {
            Next_Load_();
            return;
        }
        AdRequest request = getAdRequest();
        AppOpenAd.load(Applet.mainApp,
                loadID,
                request,
                AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT,
                loadCallback);
    }



    private void Next_Load_(){
        load_order++;
        // Posting code 500 instead of calling fetchAd directly lets the current call or load
        // callback return first.
        mUiHandler.obtainMessage(500, "").sendToTarget();
    }



    /** Creates and returns ad request. */
    private AdRequest getAdRequest() {
        return new AdRequest.Builder().build();
    }

    /** Check if ad exists and can be shown. */
    public boolean isAdAvailable() {
        return appOpenAd != null;
    }



    /** Shows the ad if one isn't already showing. */
    public void showAdIfAvailable() {
        // Only show ad if there is not already an app open ad currently showing
        // and an ad is available.
        if (!isShowingAd && isAdAvailable()) {
            Log.d(LOG_TAG, "Will show ad.");

            FullScreenContentCallback fullScreenContentCallback =
                    new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Set the reference to null so isAdAvailable() returns false.
                            appOpenAd = null;
                            isShowingAd = false;
                            showCnt++;
                            // ApplyFullAd and the save through Applet.SaveFile happen only while
                            // the counter in Applet.gameData[27] is below 3, so at most three
                            // dismissals are credited.
                            if( Applet.gameData[27] < 3 ) {
                                Applet.gameData[27]++;
                                Applet.SaveFile(1, 0, 0);
                                Applet.netManager.adControl.ApplyFullAd();
                            }
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            // Drops the stale ad so that fetchAd loads a new one.
                            appOpenAd = null;
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            isShowingAd = true;
                        }
                    };

            appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
            appOpenAd.show(Applet.mainApp);

        } else {
            Log.d(LOG_TAG, "Can not show ad.");
            // With no ad held, this starts a load, and its onAdLoaded calls back into this method.
            fetchAd();
        }
    }




}
