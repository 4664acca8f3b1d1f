/*
 * Stand-in for the Google Mobile Ads SDK (not available here): the part its full-screen formats
 * share. Every answer is posted on the main looper, never given inside the call: a load reports
 * loaded, and show reports shown, then the reward when a listener is given, then dismissed.
 */
package com.google.android.gms.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public abstract class FullScreenAd {
	private FullScreenContentCallback callback;

	public static void post(Runnable r) { new Handler(Looper.getMainLooper()).post(r); }

	public void setFullScreenContentCallback(FullScreenContentCallback c) { callback = c; }

	public void show(Activity activity) { show(activity, null); }

	public void show(Activity activity, OnUserEarnedRewardListener l) {
		post(() -> { if(callback != null) callback.onAdShowedFullScreenContent(); });
		if(l != null) post(() -> l.onUserEarnedReward(() -> 1));
		post(() -> { if(callback != null) callback.onAdDismissedFullScreenContent(); });
	}
}
