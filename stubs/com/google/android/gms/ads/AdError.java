/* Stand-in for the Google Mobile Ads SDK (not available here): see FullScreenAd. Nothing fails here, so none is made. */
package com.google.android.gms.ads;

public class AdError {
	private String message;
	public String getMessage() { return message; }
}
