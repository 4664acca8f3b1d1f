package com.galrolix.game.picillucas.lib;

/** What Applet hands to ClbCanvas.paint: id is the screen to draw. */
public class CanvasData {
	public int id;
}
