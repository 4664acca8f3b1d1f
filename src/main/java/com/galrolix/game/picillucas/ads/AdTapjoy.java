/*
 * Adapter that connects the Tapjoy SDK, presents an offerwall and turns the user's Tapjoy currency
 * balance into a game reward, while its banner, full-screen, rewarded, open and native ad methods
 * do nothing. Initialize connects, and OnStart and OnStop forward activity start and stop to the
 * SDK. OfferwallInit creates the placement and preloads content, and callShowOffers shows it or
 * requests it for display once ready. QueryPoint reads the balance, the balance callback spends
 * the whole amount, and the spend callback hands that amount to ApplyOfferwallReward.
 */
package com.galrolix.game.picillucas.ads;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;

import com.galrolix.game.picillucas.Applet;
import com.galrolix.game.picillucas.R;
import com.galrolix.game.picillucas.cons;
import com.tapjoy.TJActionRequest;
import com.tapjoy.TJAwardCurrencyListener;
import com.tapjoy.TJConnectListener;
import com.tapjoy.TJEarnedCurrencyListener;
import com.tapjoy.TJError;
import com.tapjoy.TJGetCurrencyBalanceListener;
import com.tapjoy.TJPlacement;
import com.tapjoy.TJPlacementListener;
import com.tapjoy.TJSpendCurrencyListener;
import com.tapjoy.Tapjoy;

public class AdTapjoy extends AdsInterface implements TJGetCurrencyBalanceListener, TJPlacementListener {
	private static final String TAG = "AdTapjoyListener";

	/**
	 * Amount being spent by callSpendCurrency and later passed to the reward; QueryPoint clears
	 * it.
	 */
	public int ow_point = 0;
	/**
	 * 1 while offerwall content is on screen, 0 after dismissal or QueryPoint.
	 */
	public int ow_show = 0;
	/**
	 * Set when callShowOffers had to request content, so the next onContentReady shows it once and
	 * clears the flag.
	 */
	public boolean ow_showLoad = false;

	private TJPlacement offerwallPlacement;

	//UI 스레드에서 광고 작업 처리
	private Handler mUiHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			// Codes 1, 100-102, 200-202, 300-301 and 400-401 route to the underscore methods
			// below, which are all empty; code 2 and unknown codes do nothing.
			if(msg.what == 1) {
				init_();
			}else if(msg.what == 2) {

			}else if(msg.what == 100) {
				LoadBannerAd_();
			}else if(msg.what == 101) {
				ShowBannerAd_();
			}else if(msg.what == 102) {
				HideBannerAd_();
			}else if(msg.what == 200) {
				LoadFullAd_();
			}else if(msg.what == 201) {
				ShowFullAd_();
			}else if(msg.what == 202) {
				DeleteFullAd_();
			}else if(msg.what == 300) {
				RV_Load_();
			}else if(msg.what == 301) {
				RV_Show_();
			}else if(msg.what == 400) {
				callShowNoticePopup_();
			}else if(msg.what == 401) {
				callShowExitNoticePopup_();
			}
		}
	};

	@Override
	public void init() {
		mUiHandler.obtainMessage(1, "").sendToTarget();
	}

	private void init_() {
	}

	private void LoadBannerAd_() {
	}

	private void ShowBannerAd_() {
	}

	private void HideBannerAd_() {
	}

	@Override
	public boolean CheckBannerVisible() {
		return false;
	}

	@Override
	public int GetHeightBannerAd() {
		return 0;
	}

	private void LoadFullAd_() {
	}

	private void ShowFullAd_() {
	}

	private void DeleteFullAd_() {
	}

	private void RV_Load_() {
	}

	private void RV_Show_() {
	}

	@Override
	public boolean CheckFullAdVisible() {
		return bShowFullAd;
	}

	@Override
	public int CheckShowFullAd() {
		return -1;
	}

	@Override
	public void LoadFullAd(boolean showLoad) {
		mUiHandler.obtainMessage(200, "").sendToTarget();

		// Only records the flag in the inherited AdsInterface field; the posted handler work is
		// empty.
		showLoad_full = showLoad;
	}

	@Override
	public void ShowFullAd(int cntCoin) {
		// cntCoin is kept in the inherited int field bRewardFullAd before the show request is
		// posted.
		bRewardFullAd = cntCoin;

		mUiHandler.obtainMessage(201, "").sendToTarget();
	}

	@Override
	public void DeleteFullAd() {
	}

	@Override
	public void LoadBannerAd() {
	}

	@Override
	public void ShowBannerAd() {
	}

	@Override
	public void HideBannerAd() {
	}

	@Override
	public View GetBannerView() {
		return null;
	}

	@Override
	public RelativeLayout GetBannerLayout() {
		return null;
	}

	@Override
	public RelativeLayout.LayoutParams GetBannerParam() {
		return null;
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
		return -1;
	}

	@Override
	public void Update() {
	}

	@Override
	public void LoadOpenAds(boolean showLoad) {
	}

	@Override
	public boolean CheckOpenAds() {
		return false;
	}

	@Override
	public boolean CheckNativeAd() {
		return false;
	}

	@Override
	public void LoadNativeAd() {
	}

	@Override
	public void ShowOpenAds(boolean fromSplashActivity) {
	}

	@Override
	public void OnDestroy() {
	}

	@Override
	public void OnStart() {
		Tapjoy.onActivityStart(Applet.mainApp);
	}

	@Override
	public void OnResume() {

    }

	@Override
	public void OnPause() {

	}

	@Override
	public void OnStop() {
		Tapjoy.onActivityStop(Applet.mainApp);
	}

	@Override
	public void OnSaveInstanceState(Bundle outState) {

	}

	@Override
	public void OnRestoreInstanceState(Bundle savedInstanceState) {

	}

	@Override
	public void Initialize(Activity mainActivity) {
		// Connects asynchronously with the id from a string resource; only success is handled, and
		// it runs onConnectSuccess.
		Tapjoy.connect(mainActivity, Applet.mainApp.getString(R.string.tapjoy_ad_id_full), null, new TJConnectListener() {
			@Override
			public void onConnectSuccess() {
				AdTapjoy.this.onConnectSuccess();
			}
		});
		// Debug logging is configured right after the connect call returns, not in the callback.
		Tapjoy.setDebugEnabled(AdControl.TAPJOY_DEBUGMODE);
	}

	public void onConnectSuccess() {
		cons.DebugLog("Tapjoy SDK connected");

		// Registers an earned-currency listener that ignores the notification; balances are picked
		// up through QueryPoint.
		Tapjoy.setEarnedCurrencyListener(new TJEarnedCurrencyListener() {
			@Override
			public void onEarnedCurrency(String currencyName, int amount) {
			}
		});
	}
	public void onConnectFail() {
		cons.DebugLog("Tapjoy connect call failed");
	}

	/**
	 * Push notification and notice popup hooks are inert: setters do nothing and checks return
	 * false.
	 */
	public void ApplyPushNotificationOnOff(boolean status) {
	}

	public boolean CheckPushNotificationOnOff() {
		return false;
	}

	public void callShowNoticePopup() {
	}
	public void callShowNoticePopup_() {
	}

	public boolean CheckShowNoticePopup() {
		return false;
	}

	public void callShowExitNoticePopup() {
	}
	public void callShowExitNoticePopup_() {
	}

	public boolean CheckShowExitNoticePopup() {
		return false;
	}

	//Tapjoy------------------------------------------

	public void OfferwallInit() {
		// The placement gets its own listener, so the class-level TJPlacementListener methods
		// below play no part in the offerwall.
		offerwallPlacement = Tapjoy.getPlacement("OfferWall", new TJPlacementListener() {
			@Override
			public void onRequestSuccess(TJPlacement tjPlacement) {
				cons.DebugLog("onRequestSuccess");
			}

			@Override
			public void onRequestFailure(TJPlacement tjPlacement, TJError tjError) {
				cons.DebugLog("onRequestFailure: " + tjError.message);
			}

			@Override
			public void onContentReady(TJPlacement tjPlacement) {
				// Shows content only when callShowOffers asked for it; a preload from
				// OfferwallInit or onContentDismiss just stays ready.
				if(ow_showLoad) {
					if(offerwallPlacement!=null && offerwallPlacement.isContentReady())
						offerwallPlacement.showContent();

					ow_showLoad = false;
				}
			}

			@Override
			public void onContentShow(TJPlacement tjPlacement) {
				ow_show = 1;
			}

			@Override
			public void onContentDismiss(TJPlacement tjPlacement) {
				// Requests the next offerwall as soon as the current one closes, so a later
				// callShowOffers can show it immediately.
				if(offerwallPlacement!=null && Tapjoy.isConnected()) {
					offerwallPlacement.requestContent();
				}
				ow_show = 0;
			}

			@Override
			public void onPurchaseRequest(TJPlacement tjPlacement, TJActionRequest tjActionRequest, String s) {

			}

			@Override
			public void onRewardRequest(TJPlacement tjPlacement, TJActionRequest tjActionRequest, String s, int i) {

			}

			@Override
			public void onClick(TJPlacement tjPlacement) {

			}
		});

		// Content is requested only if already connected; otherwise the placement stays empty
		// until callShowOffers requests it.
		if(offerwallPlacement!=null && Tapjoy.isConnected())
			offerwallPlacement.requestContent();
	}

	/**
	 * Does nothing before OfferwallInit. If content is available but not ready, nothing is shown
	 * or requested; if none is available and the SDK is connected, a request is made and
	 * ow_showLoad makes it appear when ready.
	 */
	public void callShowOffers() {
		if(offerwallPlacement==null)
			return;

		if (offerwallPlacement.isContentAvailable()) {
			if (offerwallPlacement.isContentReady()) {
				offerwallPlacement.showContent();
			} else {
				cons.DebugLog("Direct play video not ready to show");
			}
		} else {
			cons.DebugLog("No direct play video to show");
			if (Tapjoy.isConnected()) {
				offerwallPlacement.requestContent();
				ow_showLoad = true;
			}
		}
	}

	/**
	 * Clears ow_point and ow_show, then asks for the balance; the answer arrives in
	 * onGetCurrencyBalanceResponse on this object.
	 */
	public void QueryPoint() {
		ow_point = 0;
		ow_show = 0;

		Tapjoy.getCurrencyBalance(this);
	}

	private void callSpendCurrency(int amount) {
		// Set before the request so the success callback can read the amount; the reward is
		// applied only if it is still positive then.
		ow_point = amount;

		Tapjoy.spendCurrency(amount, new TJSpendCurrencyListener() {
			@Override
			public void onSpendCurrencyResponse(String s, int i) {
				// For example, a balance of 50 is spent in full and ApplyOfferwallReward(50) is
				// called; the values passed to this callback are not read.
				if(ow_point>0)
					Applet.netManager.adControl.ApplyOfferwallReward(ow_point);
			}

			@Override
			public void onSpendCurrencyResponseFailure(String s) {
				cons.DebugLog("spendCurrency error: " + s);
			}
		});
	}

	/**
	 * Adds amount to the user's Tapjoy balance; only failure is logged, and the returned balance
	 * is not read.
	 */
	private void callAwardCurrency(int amount) {
		//发放Tapjoy游戏货币奖励.
		Tapjoy.awardCurrency(amount, new TJAwardCurrencyListener() {
			@Override
			public void onAwardCurrencyResponseFailure(String error) {
				cons.DebugLog("awardCurrency error: " + error);
			}

			@Override
			public void onAwardCurrencyResponse(String currencyName, int balance) {
			}
		});
	}

	@Override
	public void onGetCurrencyBalanceResponse(String currencyName, int balance) {
		cons.DebugLog("currencyName: " + currencyName);
		cons.DebugLog("balance: " + balance);

		// Only balances from 1 up to 999,999,999 are spent; zero, negative or larger values leave
		// the balance untouched.
		if(balance>0 && balance<1000000000)
			callSpendCurrency(balance);
	}

	@Override
	public void onGetCurrencyBalanceResponseFailure(String s) {
		cons.DebugLog("getCurrencyBalance error: " + s);
	}

	/**
	 * The placement callbacks on this object only log or do nothing.
	 */
	@Override
	public void onRequestFailure(TJPlacement tjPlacement, TJError tjError) {
		cons.DebugLog("onRequestFailure: " + tjError.message);
	}

	@Override
	public void onRequestSuccess(TJPlacement tjPlacement) {
		cons.DebugLog("onRequestSuccess");
	}

	@Override
	public void onContentReady(TJPlacement tjPlacement) {
		cons.DebugLog("onContentReady");
	}

	@Override
	public void onClick(TJPlacement tjPlacement) {
	}

	@Override
	public void onContentDismiss(TJPlacement tjPlacement) {
	}

	@Override
	public void onContentShow(TJPlacement tjPlacement) {
	}

	@Override
	public void onPurchaseRequest(TJPlacement tjPlacement, TJActionRequest tjActionRequest, String s) {
	}

	@Override
	public void onRewardRequest(TJPlacement tjPlacement, TJActionRequest tjActionRequest, String s, int i) {
	}
}
