/*
 * Wraps the Pollfish survey SDK as a rewarded ad behind AdsInterface, while the banner and
 * full-screen calls stay mostly inert. RV_Load and RV_Show only post message codes to a Handler,
 * so the SDK work in RV_Load_ and RV_Show_ runs on the Handler's thread. RV_Load_ initialises
 * Pollfish with listeners that keep the offered reward in m_point and pass a completed survey's
 * reward to AdControl.ApplySurveyAds. CheckLoad drives a retry loop that re-initialises every five
 * seconds until a survey is present or the attempt count passes three.
 */
package com.galrolix.game.picillucas.ads;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.galrolix.game.picillucas.Applet;
import com.galrolix.game.picillucas.R;
import com.galrolix.game.picillucas.lib.ClbUtil;
import com.pollfish.classes.SurveyInfo;
import com.pollfish.interfaces.PollfishClosedListener;
import com.pollfish.interfaces.PollfishCompletedSurveyListener;
import com.pollfish.interfaces.PollfishReceivedSurveyListener;
import com.pollfish.interfaces.PollfishSurveyNotAvailableListener;
import com.pollfish.interfaces.PollfishUserNotEligibleListener;
import com.pollfish.interfaces.PollfishUserRejectedSurveyListener;
import com.pollfish.main.PollFish;

public class AdPollfish extends AdsInterface {

    private static final String TAG = "PollfishListener";

    /**
     * Reward of the survey now on offer, stored only in the form made by ClbUtil.PackValueCipher
     * with Applet.testValue; read it through GetPoint, not directly.
     */
    private int m_point;
    /**
     * Initialisation attempts in the current retry chain; CheckLoad resets it to 0 once it exceeds
     * 3.
     */
    private int loadCnt = 0;

    /**
     * Built with the no-argument constructor, so it is bound to the looper of the thread that
     * creates this object, and its messages run there in posting order.
     */
    private Handler mUiHandler = new Handler(){
        @Override
        public void handleMessage(Message inputMessage) {
            if ( inputMessage.what == 1 ) { init_(); }
            else if ( inputMessage.what == 2 ) { }
            else if ( inputMessage.what == 100 ) {  }
            else if ( inputMessage.what == 101 ) {  }
            else if ( inputMessage.what == 102 ) {  }
            else if ( inputMessage.what == 200 ) {  }
            else if ( inputMessage.what == 201 ) {  }
            else if ( inputMessage.what == 202 ) {  }
            else if ( inputMessage.what == 300 ) { RV_Load_(); }
            else if ( inputMessage.what == 301 ) { RV_Show_(); }
            else if ( inputMessage.what == 500 ) { CheckLoad_(); }
        }
    };

    @Override
    public void Initialize(Activity act) {

    }
    private void init_() {
    }
    @Override
    public void Update() {

    }

    @Override
    public void LoadBannerAd() {
        mUiHandler.obtainMessage(100, "").sendToTarget();
    }
    @Override
    public void LoadFullAd(boolean loadShow){

    }
    @Override
    public void ShowBannerAd() {
        mUiHandler.obtainMessage(101, "").sendToTarget();
    }
    @Override
    public void HideBannerAd() {
        mUiHandler.obtainMessage(102, "").sendToTarget();
    }
    @Override
    public boolean CheckBannerVisible() {
        return false;
    }
    @Override
    public int GetHeightBannerAd() {
        return 0;
    }

    @Override
    public boolean CheckFullAdVisible() {
        return bShowFullAd;
    }
    @Override
    public void ShowFullAd(int type) {

    }
    @Override
    public int CheckShowFullAd() {
        // 0 only while the Pollfish panel is open, which is what this class reports as a
        // full-screen ad showing; -1 otherwise.
        if( PollFish.isPollfishPanelOpen() )
            return 0;
        return -1;
    }
    @Override
    public void DeleteFullAd() {

    }

    @Override
    public void RV_Load() {
        mUiHandler.obtainMessage(300, "").sendToTarget();
    }
    @Override
    public void RV_Show() {
        mUiHandler.obtainMessage(301, "").sendToTarget();
    }
    @Override
    public int RV_CheckShow() {
        // 0 when a survey is present, -1 otherwise. RV_Load_ and CheckLoad_ use this same test to
        // decide whether another initialisation is needed.
        if( PollFish.isPollfishPresent() )
            return 0;
        return -1;
    }
    private void RV_Load_(){
        // With a survey already present, nothing is re-initialised, and this return ends a retry
        // chain without touching loadCnt.
        if( RV_CheckShow() >= 0 ) return;
        // Clears the stored reward first, so GetPoint returns 0 until the received listener stores
        // a new one.
        SetPoint(0);

        PollFish.ParamsBuilder paramsBuilder = new PollFish.ParamsBuilder(Applet.mainApp.getString(R.string.pollfish_appid))
                .rewardMode(true)
                .releaseMode(!AdControl.POLLFISH_DEBUGMODE)
                .pollfishReceivedSurveyListener(new PollfishReceivedSurveyListener() {

                    @Override
                    public void onPollfishSurveyReceived(
                            SurveyInfo surveyInfo) {

                        if (surveyInfo != null) {
                            Log.d(TAG, "Pollfish :: " + "CPA: "
                                    + surveyInfo.getSurveyCPA() + " SurveyClass: "
                                    + surveyInfo.getSurveyClass() + " LOI: " + surveyInfo.getSurveyLOI() + " IR: " + surveyInfo.getSurveyIR() + " Reward Name: " + surveyInfo.getRewardName() + " Reward Value: " + surveyInfo.getRewardValue());
                            // Keeps the offered reward so GetPoint can report it before the survey
                            // is taken.
                            SetPoint(surveyInfo.getRewardValue());
                        }
                    }
                }).pollfishCompletedSurveyListener(new PollfishCompletedSurveyListener() {

                    @Override
                    public void onPollfishSurveyCompleted(
                            SurveyInfo surveyInfo) {
                        if (surveyInfo != null) {
                            Log.d(TAG, "Pollfish :: " + "CPA: "
                                    + surveyInfo.getSurveyCPA() + " SurveyClass: "
                                    + surveyInfo.getSurveyClass() + " LOI: " + surveyInfo.getSurveyLOI() + " IR: " + surveyInfo.getSurveyIR() + " Reward Name: " + surveyInfo.getRewardName() + " Reward Value: " + surveyInfo.getRewardValue());
                            // Credits the completed survey's reward, then clears the stored offer
                            // so GetPoint returns 0 afterwards.
                            Applet.netManager.adControl.ApplySurveyAds(surveyInfo.getRewardValue());
                            SetPoint(0);
                        }
                    }
                })
                .pollfishClosedListener(new PollfishClosedListener() {

                    @Override
                    public void onPollfishClosed() {
                        // Closing the panel schedules another five-second check without raising
                        // loadCnt, so a new survey is loaded if none remains.
                        CheckLoad();
                    }

                })
                .pollfishSurveyNotAvailableListener(new PollfishSurveyNotAvailableListener() {

                    @Override
                    public void onPollfishSurveyNotAvailable() {

                        Log.d("Pollfish", "onPollfishSurveyNotAvailable");

                    }
                })
                .pollfishUserRejectedSurveyListener(new PollfishUserRejectedSurveyListener() {

                    @Override
                    public void onUserRejectedSurvey() {
                        Log.d("Pollfish", "onUserRejectedSurvey");
                    }
                })
                .pollfishUserNotEligibleListener(new PollfishUserNotEligibleListener() {

                    @Override
                    public void onUserNotEligible() {
                        Log.d("Pollfish", "onUserNotEligible");

                    }
                })
                ;


        PollFish.initWith(Applet.mainApp, paramsBuilder.build());           //설문조사 광고모듈초기화

        // Counts this attempt before scheduling the check. Example from loadCnt 0: OnResume makes
        // it 1; if no survey appears, the checks at 5, 10 and 15 seconds raise it to 2, 3 and 4,
        // and that fourth CheckLoad resets it to 0 and stops.
        loadCnt++;
        CheckLoad();
    }

    public void CheckLoad(){
        if( loadCnt > 3 ){
            loadCnt = 0;
            return;
        }
        // Posts code 500 so that CheckLoad_ runs 5000 ms later.
        mUiHandler.sendEmptyMessageDelayed(500, 5000);
    }
    private void CheckLoad_(){
        if( RV_CheckShow() < 0 )
            RV_Load();
    }
    private void RV_Show_(){
        // Shows the panel only when a survey is present; otherwise the call is dropped and no load
        // is started.
        if( RV_CheckShow() >= 0 )
        {
            PollFish.show();
        }
    }

    public int GetPoint(){
        if( Applet.testValue == null ) return 0;
        // Unpacks with the same Applet.testValue that SetPoint packs with; without that value,
        // SetPoint does nothing and GetPoint returns 0.
        int pt = ClbUtil.GetUnpackValueCipher(Applet.testValue, m_point);
        // Anything outside 1 to 1,000,000,000 counts as no reward, so a cleared point of 0 and a
        // bad unpack both give 0.
        if( pt < 1 || pt > 1000000000 ) pt = 0;
        return pt;
    }
    public void SetPoint(int point){
        if( Applet.testValue == null ) return;
        m_point = ClbUtil.PackValueCipher(Applet.testValue, point);
    }


    @Override
    public void OnResume() {
        // Every resume starts a fresh load attempt and retry chain, unless a survey is already
        // present.
        RV_Load_();
    }

    @Override
    public void OnStart() {

    }
    @Override
    public void OnStop() {

    }
    @Override
    public void OnPause() {

    }
    @Override
    public void OnDestroy() {

    }
    @Override
    public void OnSaveInstanceState(Bundle outState) {

    }
    @Override
    public void OnRestoreInstanceState(Bundle savedInstanceState) {

    }
}
