package com.galrolix.game.picillucas.game.baccarat;

import com.galrolix.game.picillucas.game.common.CasinoGameBase;
import com.galrolix.game.picillucas.game.common.MoneyManager;

/**
 * Baccarat (kind 4). Skeleton with the members the host and prefs read.
 */
public class Game_Baccarat extends CasinoGameBase {
	public MoneyManager moneyManager = new MoneyManager();
	/** last results, historyCnt of them valid */
	public int historyCnt;
	public int[] historyData = new int[10];
	public int straightWin;

	public int GetStraightWin() { return straightWin; }

	public boolean InitSetting(int stage) { step = 0; return true; }
	public boolean LoadResource(int stage) { return true; }
	public boolean FreeResource(int stage) { return true; }
	public boolean CheckResultState() { return false; }
	public void Paint() {}
}
