package com.galrolix.game.picillucas.game.rill15;

import com.galrolix.game.picillucas.game.GameMain;
import com.galrolix.game.picillucas.game.common.CasinoGameBase;
import com.galrolix.game.picillucas.lib.myImage;

/**
 * Video Slots (kind 0): five reels. Skeleton with the members the host and the bonus game read.
 */
public class Game_Rill15 extends CasinoGameBase {
	/** multiplier per icon kind [kind][count-1] */
	public static int[][] slot_icon_chip_line = {
		{0, 0, 5, 10, 20}, {0, 0, 8, 15, 30}, {0, 0, 10, 25, 50},
		{0, 0, 20, 50, 100}, {0, 0, 30, 80, 200}, {0, 0, 50, 150, 500} };
	public myImage[] img_icon_sm = new myImage[6];
	public boolean bAutoMode;
	public int lineCnt = 1;

	public long GetBatCnt() { return GameMain.SlotBetMoneyByIndex(betIndex); }
	public int GetLineCnt() { return lineCnt; }
	public void DrawSlotMission(int x, int y) {}

	public boolean InitSetting(int stage) { step = 0; bAutoMode = false; return true; }
	public boolean LoadResource(int stage) { return true; }
	public boolean FreeResource(int stage) { return true; }
	public boolean CheckResultState() { return false; }
	public void Paint() {}
}
