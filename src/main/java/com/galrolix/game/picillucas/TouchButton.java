package com.galrolix.game.picillucas;

/**
 * A rectangular touch button: a hit sets Applet.keyInput to key and TouchScreen.paramStore to
 * param. Anchors as Graph: 0 left/top, 1 centre, 2 right/bottom.
 */
public class TouchButton {
	public int key, x, y, w, h, param;

	public void SetButton(int key, int x, int y, int w, int h, int anchorH, int anchorV, int zero, int param) {
		this.key = key;
		this.x = x - w * anchorH / 2;
		this.y = y - h * anchorV / 2;
		this.w = w;
		this.h = h;
		this.param = param;
	}

	public boolean Hit(int px, int py) {
		return key != 0 && px >= x && px < x + w && py >= y && py < y + h;
	}
}
