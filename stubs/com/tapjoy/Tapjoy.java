/*
 * Stand-in for the Tapjoy SDK (not available here): the connection, the offerwall placement and
 * the player's virtual-currency balance, which the offerwall's offers would raise; a test sets
 * it. Every answer is posted on the main looper, never given inside the call.
 */
package com.tapjoy;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Hashtable;

public class Tapjoy {
	public static int balance = 0;
	private static boolean connected = false;

	static void post(Runnable r) { new Handler(Looper.getMainLooper()).post(r); }

	public static void connect(Context context, String sdkKey, Hashtable<String, ?> flags, TJConnectListener l) {
		post(() -> { connected = true; l.onConnectSuccess(); });
	}
	public static boolean isConnected() { return connected; }
	public static void setDebugEnabled(boolean enable) {}
	public static void onActivityStart(Activity activity) {}
	public static void onActivityStop(Activity activity) {}
	public static void setEarnedCurrencyListener(TJEarnedCurrencyListener l) {}

	public static TJPlacement getPlacement(String placementName, TJPlacementListener l) {
		return new TJPlacement(l);
	}

	public static void getCurrencyBalance(TJGetCurrencyBalanceListener l) {
		post(() -> {
			if(connected) l.onGetCurrencyBalanceResponse("chips", balance);
			else l.onGetCurrencyBalanceResponseFailure("not connected");
		});
	}
	public static void spendCurrency(int amount, TJSpendCurrencyListener l) {
		post(() -> {
			if(!connected || amount > balance) l.onSpendCurrencyResponseFailure("cannot spend " + amount);
			else { balance -= amount; l.onSpendCurrencyResponse("chips", balance); }
		});
	}
	public static void awardCurrency(int amount, TJAwardCurrencyListener l) {
		post(() -> { balance += amount; l.onAwardCurrencyResponse("chips", balance); });
	}
}
