/* Stand-in for the Google Mobile Ads SDK (not available here): a banner size in dp. */
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {
	final int width, height;
	public AdSize(int width, int height) { this.width = width; this.height = height; }

	/** Anchored adaptive banner: the given width, 50 dp high on a phone and 90 dp from 728 dp up. */
	public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
		return new AdSize(width, width >= 728 ? 90 : 50);
	}
}
