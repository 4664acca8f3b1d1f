/* Stand-in for the Google Mobile Ads SDK (not available here): see FullScreenAd. */
package com.google.android.gms.ads.rewardedinterstitial;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAd;

public class RewardedInterstitialAd extends FullScreenAd {
	public static void load(Context context, String adUnitId, AdRequest request, RewardedInterstitialAdLoadCallback cb) {
		post(() -> cb.onAdLoaded(new RewardedInterstitialAd()));
	}
}
