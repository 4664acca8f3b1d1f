/* Stand-in for the Tapjoy SDK (not available here): see Tapjoy. */
package com.tapjoy;

public interface TJGetCurrencyBalanceListener {
	void onGetCurrencyBalanceResponse(String currencyName, int balance);
	void onGetCurrencyBalanceResponseFailure(String error);
}
