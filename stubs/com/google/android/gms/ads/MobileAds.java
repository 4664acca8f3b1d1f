/* Stand-in for the Google Mobile Ads SDK (not available here): see FullScreenAd. */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
	public static void initialize(Context context, OnInitializationCompleteListener l) {
		FullScreenAd.post(() -> l.onInitializationComplete(new InitializationStatus()));
	}
}
