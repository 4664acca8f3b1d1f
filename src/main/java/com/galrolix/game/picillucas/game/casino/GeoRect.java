/*
 * Keeps up to RECT_MAXNUM light bars in parallel arrays. AddEff_Bottom adds a batch, Update counts
 * each bar down and drops it at zero, and Paint draws each bar from the bottom-banner edge, fading
 * and growing as its tick runs out.
 */
package com.galrolix.game.picillucas.game.casino;

import com.galrolix.game.picillucas.Applet;
import com.galrolix.game.picillucas.game.GameMain;
import com.galrolix.game.picillucas.lib.ClbUtil;
import com.galrolix.game.picillucas.lib.Graph;
import com.galrolix.game.picillucas.lib.PixelOp;

/**
 * Light bars rising from the board's top edge when the opponent takes a hit; each fades over
 * RECT_TICK frames.
 */
public class GeoRect {
	public static final int RECT_MAXNUM = 16;
	public static final int RECT_TICK = 20;

	int rectCnt;
	int[] rect_x = new int[RECT_MAXNUM];
	int[] rect_w = new int[RECT_MAXNUM];
	int[] rect_tick = new int[RECT_MAXNUM];

	public void AddEff_Bottom() {
		// At most eight bars are added per call; a full list takes fewer or none.
		for(int i=0; i<8 && rectCnt<RECT_MAXNUM; i++, rectCnt++) {
			rect_x[rectCnt] = 40 + ClbUtil.Rand(Graph.lcd_w-80);
			rect_w[rectCnt] = 20 + ClbUtil.Rand(60);
			// Lifetimes are staggered just under RECT_TICK, so the bars of one batch fade out at
			// different times.
			rect_tick[rectCnt] = RECT_TICK - ClbUtil.Rand(8);
		}
	}

	public void Update() {
		// Walking backwards lets a removed slot take the last bar, which this loop has already
		// counted down.
		for(int i=rectCnt-1; i>=0; i--)
			if( --rect_tick[i] <= 0 ) {
				rectCnt--;
				rect_x[i] = rect_x[rectCnt];
				rect_w[i] = rect_w[rectCnt];
				rect_tick[i] = rect_tick[rectCnt];
			}
	}

	public void Paint() {
		int by = GameMain.GetBottomBannerY() - GameMain.ui_draw_y + GameMain.board_draw_y;
		for(int i=0; i<rectCnt; i++) {
			// Alpha falls with the remaining ticks while height grows 20 pixels per elapsed frame;
			// for example, tick 10 of 20 gives half alpha and 200 pixels.
			PixelOp.set(Applet.gPixelOp, 1, Graph.ALPHA_MAX*rect_tick[i]/RECT_TICK, 0xffffffffL);
			Graph.FillRect_Ex(rect_x[i], by, rect_w[i], (RECT_TICK-rect_tick[i])*20, 1, 2, 0, Applet.gPixelOp);
		}
		// Resets the shared op's kind so later draws don't reuse this setting.
		Applet.gPixelOp.kind = 0;
	}
}
