package com.galrolix.game.picillucas.game;

import com.galrolix.game.picillucas.Applet;
import com.galrolix.game.picillucas.cdata.Sound;
import com.galrolix.game.picillucas.lib.ClbLoader;
import com.galrolix.game.picillucas.lib.Graph;
import com.galrolix.game.picillucas.lib.PixelOp;
import com.galrolix.game.picillucas.lib.myImage;

/**
 * Event windows over the table, one after another: kind 2 bonus game, 3 big win and 4 huge win
 * (p2 = money), 5 level up (p2 = level). Each slides in, stays until EVENT_TICK and slides out; a
 * tap while it stands sends it out early. Titles are frames kind-2 of image 441.
 */
public class GameEvent {
	public static final int EVENT_MAXNUM = 4;
	public static final int EVENT_TICK = 70;
	public static final int SLIDE_TICK = 10;

	public int eventCnt;
	int tick;
	int[] eventKind = new int[EVENT_MAXNUM];
	long[] eventValue = new long[EVENT_MAXNUM];
	myImage imgTitle;

	public void init() {
		eventCnt = 0;
		tick = 0;
	}

	public void Set(int zero, int kind, int p1, int p2, int p3, int p4, int p5, int p6, int p7) {
		// A full queue replaces its last waiting event.
		if( eventCnt >= EVENT_MAXNUM ) eventCnt--;
		eventKind[eventCnt] = kind;
		eventValue[eventCnt] = p2;
		if( eventCnt++ == 0 ) {
			tick = 0;
			Sound.SetEf(26);
		}
	}

	/** true when an event ended this frame */
	public boolean Run() {
		if( eventCnt <= 0 || ++tick < EVENT_TICK ) return false;
		eventCnt--;
		System.arraycopy(eventKind, 1, eventKind, 0, EVENT_MAXNUM-1);
		System.arraycopy(eventValue, 1, eventValue, 0, EVENT_MAXNUM-1);
		tick = 0;
		return true;
	}

	public void InputKey(int key) {
		if( eventCnt > 0 && tick > SLIDE_TICK && tick < EVENT_TICK-SLIDE_TICK )
			tick = EVENT_TICK-SLIDE_TICK;
	}

	public void ForceExit() {
		eventCnt = 0;
		tick = 0;
	}

	public void Draw() {
		if( imgTitle == null ) imgTitle = ClbLoader.CreateImage(441, 15, 0);
		int kind = eventKind[0];
		int x = Graph.lcd_cw;
		if( tick < SLIDE_TICK ) x += (SLIDE_TICK-tick)*Graph.lcd_w/SLIDE_TICK;
		else if( tick > EVENT_TICK-SLIDE_TICK ) x -= (tick-EVENT_TICK+SLIDE_TICK)*Graph.lcd_w/SLIDE_TICK;
		int y = Graph.lcd_ch - 160;
		PixelOp.set(Applet.gPixelOp, 1, 160, 0xff000000L);
		Graph.FillRect_Ex(x, y, Graph.lcd_w, 200, 1, 1, 0, Applet.gPixelOp);
		Applet.gPixelOp.kind = 0;
		Graph.DrawImage(imgTitle, x, y-40, 0, kind-2, 0, 1, 1, 0, null);
		if( kind == 5 )
			Graph.DrawNum(Applet.imgNumber_lv, x, y+50, 0, (int)eventValue[0], 1, 1, -2, false);
		else if( eventValue[0] > 0 )
			Applet.DrawMoneyAndUnit(eventValue[0], x, y+50, 1, 1, 0xffffff, -7, Applet.imgNumber_Aura, 14, 15, null);
	}
}
