/* Stand-in for the Google Mobile Ads SDK (not available here): see FullScreenAd. */
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
}
