package com.galrolix.game.picillucas.game.casino;

import com.galrolix.game.picillucas.game.GameMain;
import com.galrolix.game.picillucas.lib.Graph;

/**
 * Power that flies from the board to the power gauge and is added to the gauge's pre count when
 * it arrives (MOVE_TICK frames later). listCnt is the number still flying.
 */
public class MoveApplyEffect {
	public static final int LIST_MAXNUM = 16;
	public static final int MOVE_TICK = 20;

	public int listCnt;
	int[] move_x = new int[LIST_MAXNUM];
	int[] move_y = new int[LIST_MAXNUM];
	int[] move_value = new int[LIST_MAXNUM];
	int[] move_tick = new int[LIST_MAXNUM];

	public void init() {
		listCnt = 0;
	}

	/** power points leaving (x, y); a full list applies them at once */
	public void Add(int x, int y, int value) {
		if( listCnt >= LIST_MAXNUM ) {
			GameMain.curGame.AddPowerGagePreCnt(value);
			return;
		}
		move_x[listCnt] = x;
		move_y[listCnt] = y;
		move_value[listCnt] = value;
		move_tick[listCnt++] = 0;
	}

	public void UpdateMoveApplyEffect() {
		for(int i=listCnt-1; i>=0; i--)
			if( ++move_tick[i] >= MOVE_TICK ) {
				GameMain.curGame.AddPowerGagePreCnt(move_value[i]);
				listCnt--;
				move_x[i] = move_x[listCnt];
				move_y[i] = move_y[listCnt];
				move_value[i] = move_value[listCnt];
				move_tick[i] = move_tick[listCnt];
			}
	}

	public void DrawMoveApplyEffect() {
		int tx = GameMain.GetPowerGagePosX(), ty = GameMain.GetPowerGagePosY();
		for(int i=0; i<listCnt; i++) {
			int t = move_tick[i];
			Graph.DrawImage(GameMain.img_iconPowerSm, move_x[i]+(tx-move_x[i])*t/MOVE_TICK, move_y[i]+(ty-move_y[i])*t/MOVE_TICK, 0,0,0, 1,1,0, null);
		}
	}
}
