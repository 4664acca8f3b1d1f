/* Stand-in for the Google Mobile Ads SDK (not available here): native ad loader; a load reports the ad (posted). */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

public class AdLoader {
	private final NativeAd.OnNativeAdLoadedListener listener;

	private AdLoader(NativeAd.OnNativeAdLoadedListener l) { listener = l; }

	public void loadAd(AdRequest request) {
		FullScreenAd.post(() -> listener.onNativeAdLoaded(new NativeAd()));
	}

	public static class Builder {
		private NativeAd.OnNativeAdLoadedListener listener;
		public Builder(Context context, String adUnitId) {}
		public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener l) { listener = l; return this; }
		public Builder withAdListener(AdListener l) { return this; }
		public Builder withNativeAdOptions(NativeAdOptions options) { return this; }
		public AdLoader build() { return new AdLoader(listener); }
	}
}
