/* Stand-in for the Google Mobile Ads SDK (not available here): see FullScreenAd. */
package com.google.android.gms.ads.nativead;

public class NativeAd {
	public interface OnNativeAdLoadedListener {
		void onNativeAdLoaded(NativeAd ad);
	}
}
