/* Stand-in for the Tapjoy SDK (not available here): see Tapjoy. */
package com.tapjoy;

public interface TJSpendCurrencyListener {
	void onSpendCurrencyResponse(String currencyName, int balance);
	void onSpendCurrencyResponseFailure(String error);
}
