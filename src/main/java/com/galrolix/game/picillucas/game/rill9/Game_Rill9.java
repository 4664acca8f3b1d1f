package com.galrolix.game.picillucas.game.rill9;

import com.galrolix.game.picillucas.game.GameMain;
import com.galrolix.game.picillucas.game.common.CasinoGameBase;
import com.galrolix.game.picillucas.lib.myImage;

/**
 * Pachi Slot (kind 1): three reels, nine lines. Skeleton with the members the host and the bonus
 * game read.
 */
public class Game_Rill9 extends CasinoGameBase {
	/** multiplier for three of a kind, per icon kind */
	public static int[] slot_icon_chip_line = {5, 10, 15, 20, 30, 50, 100, 300};
	public myImage[] img_icon_sm = new myImage[8];
	public boolean bAutoMode;
	public int lineCnt = 9;

	public long GetBatCnt() { return GameMain.SlotBetMoneyByIndex(betIndex); }
	public int GetLineCnt() { return lineCnt; }
	public void DrawSlotMission(int x, int y) {}

	public boolean InitSetting(int stage) { step = 0; bAutoMode = false; return true; }
	public boolean LoadResource(int stage) { return true; }
	public boolean FreeResource(int stage) { return true; }
	public boolean CheckResultState() { return false; }
	public void Paint() {}
}
