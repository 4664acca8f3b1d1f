package com.galrolix.game.picillucas.game.casino;

import com.galrolix.game.picillucas.Applet;
import com.galrolix.game.picillucas.cons;
import com.galrolix.game.picillucas.game.GameMain;
import com.galrolix.game.picillucas.lib.ClbLoader;
import com.galrolix.game.picillucas.lib.Graph;
import com.galrolix.game.picillucas.lib.myImage;

/**
 * Light bulbs around the board: two pillars beside the picture and a bar under the board's top
 * row.
 * boardState: 0 lights coming on, 1 lit, 2 stage success, 3 off. A win sets a pattern (1 small
 * .. 10 biggest) that flashes faster and shows the won money on the bar until it ends.
 */
public class BoardEffectControl {
	public static final int PATTERN_TICK = 60;
	public static final int BULB_GAP = 40;

	public int pattern;
	public int boardState = 3;
	public int type;
	int tick;
	int stateTick;
	int money;
	/** x, y, w, h of the left pillar, the right pillar and the bar (centre x, top y) */
	int[] rect = new int[12];
	myImage imgLight;

	public void SetPosition(int... pos) {
		System.arraycopy(pos, 0, rect, 0, 12);
	}

	public void init(int type) {
		this.type = type;
		pattern = 0;
		boardState = 3;
	}

	public void LoadResource() {
		if( imgLight == null ) imgLight = ClbLoader.CreateImage(440, 7, 0);
	}

	public void FreeResource() {
		cons.SAFE_DELETE_IMAGE(imgLight);
		imgLight = null;
	}

	public void SetPattern(int pattern, int a, int money, int b, int c) {
		this.pattern = pattern;
		this.money = money;
		tick = 0;
	}

	public void ChangeBoardState(int state) {
		boardState = state;
		stateTick = 0;
	}

	public void Update() {
		tick++;
		stateTick++;
		if( boardState == 0 && stateTick > 10 ) boardState = 1;
		if( pattern != 0 && tick > PATTERN_TICK + pattern*6 ) pattern = 0;
	}

	/** bulb n lit now, and in which frame (1 gold, 2 pink; 0 off) */
	int BulbFrame(int n) {
		if( boardState == 0 ) return n < stateTick*2 ? 1 : 0;
		if( boardState == 2 ) return (stateTick/4) % 2 == 0 ? 2 : 0;
		if( pattern == 0 ) return (n + tick/8) % 4 == 0 ? 1+type : 0;
		if( pattern < 6 ) return (n + tick/3) % 2 == 0 ? 1 : 0;
		return (n + tick) % 3 != 0 ? 2 : 0;
	}

	public void Paint(int offX, int offY) {
		if( boardState == 3 ) return;
		for(int r=0; r<3; r++) {
			int x = rect[r*4]+offX, y = rect[r*4+1]+offY, w = rect[r*4+2], h = rect[r*4+3];
			// the bar rides on the board
			if( r == 2 ) y += GameMain.board_draw_y;
			int cnt = (r < 2 ? h : w)/BULB_GAP;
			for(int n=0; n<cnt; n++) {
				int bx = (r < 2 ? x : x - w/2 + BULB_GAP/2 + n*BULB_GAP);
				int by = (r < 2 ? y + BULB_GAP/2 + n*BULB_GAP : y + h);
				Graph.DrawImage(imgLight, bx, by, 0, BulbFrame(n), 0, 1,1,0, null);
			}
		}
		if( pattern != 0 && money > 0 )
			Applet.DrawMoneyAndUnit(money, rect[8]+offX, rect[9]+offY+GameMain.board_draw_y+rect[11]/2, 1, 1, 0xffffff, -7, Applet.imgNumber_Aura, 14, 15, null);
	}
}
