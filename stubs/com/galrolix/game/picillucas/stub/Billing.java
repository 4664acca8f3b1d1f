package com.galrolix.game.picillucas.stub;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the store's in-app billing service (used by the chip shop, game.SkillBox).
 * No store exists here, so every purchase is answered unpaid; only test code may set
 * paidForTest. The answer is posted on the main looper, never given inside the call.
 */
public class Billing {
	public interface Listener {
		void OnPurchaseResult(String productId, boolean paid);
	}

	/** Test code only: true makes the next answers paid. */
	public static boolean paidForTest = false;

	public static void Purchase(final String productId, final Listener listener) {
		final boolean paid = paidForTest;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				listener.OnPurchaseResult(productId, paid);
			}
		});
	}
}
