/* Stand-in for the Tapjoy SDK (not available here): see Tapjoy. */
package com.tapjoy;

public interface TJAwardCurrencyListener {
	void onAwardCurrencyResponse(String currencyName, int balance);
	void onAwardCurrencyResponseFailure(String error);
}
