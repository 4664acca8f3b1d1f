/*
 * Stand-in for the Tapjoy SDK (not available here): a placement (the offerwall). A content
 * request makes it ready; showing it reports shown, then dismissed, and uses the content up.
 */
package com.tapjoy;

public class TJPlacement {
	private final TJPlacementListener listener;
	private boolean ready = false;

	TJPlacement(TJPlacementListener l) { listener = l; }

	public void requestContent() {
		Tapjoy.post(() -> {
			ready = Tapjoy.isConnected();
			if(!ready) { listener.onRequestFailure(this, new TJError("not connected")); return; }
			listener.onRequestSuccess(this);
			listener.onContentReady(this);
		});
	}
	public boolean isContentAvailable() { return ready; }
	public boolean isContentReady() { return ready; }

	public void showContent() {
		if(!ready) return;
		ready = false;
		Tapjoy.post(() -> listener.onContentShow(this));
		Tapjoy.post(() -> listener.onContentDismiss(this));
	}
}
