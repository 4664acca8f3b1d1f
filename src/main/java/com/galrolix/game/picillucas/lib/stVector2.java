package com.galrolix.game.picillucas.lib;

/** A 2D int vector (pixels or cons.FIX fixed point). */
public class stVector2 {
	public int x, y;

	public void init() { x = 0; y = 0; }
	public void copy(stVector2 o) { x = o.x; y = o.y; }
}
