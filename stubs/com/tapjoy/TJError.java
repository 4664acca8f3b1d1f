/* Stand-in for the Tapjoy SDK (not available here): see Tapjoy. */
package com.tapjoy;

public class TJError {
	public String message;
	public TJError(String message) { this.message = message; }
}
