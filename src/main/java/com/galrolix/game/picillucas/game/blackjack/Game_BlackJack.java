package com.galrolix.game.picillucas.game.blackjack;

import com.galrolix.game.picillucas.game.common.CasinoGameBase;

/**
 * BlackJack (kind 3). Skeleton with the members the host and prefs read.
 */
public class Game_BlackJack extends CasinoGameBase {
	/** last round's main bet, for rebet */
	public long beforeBetMoney;
	public int straightWin;

	public int GetStraightWin_Game() { return straightWin; }

	public boolean InitSetting(int stage) { step = 0; return true; }
	public boolean LoadResource(int stage) { return true; }
	public boolean FreeResource(int stage) { return true; }
	public boolean CheckResultState() { return false; }
	public void Paint() {}
}
