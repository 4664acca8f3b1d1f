/* Stand-in for the Tapjoy SDK (not available here): see Tapjoy. */
package com.tapjoy;

public interface TJActionRequest {
}
