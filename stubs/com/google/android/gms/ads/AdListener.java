/* Stand-in for the Google Mobile Ads SDK (not available here): see FullScreenAd. */
package com.google.android.gms.ads;

public class AdListener {
	public void onAdLoaded() {}
	public void onAdFailedToLoad(LoadAdError adError) {}
	public void onAdOpened() {}
	public void onAdClosed() {}
}
