package com.galrolix.game.picillucas.game.roulette;

import com.galrolix.game.picillucas.game.common.CasinoGameBase;

/**
 * Roulette (kind 8). Skeleton with the members the host reads.
 */
public class Game_Roulette extends CasinoGameBase {
	public long betTotal;

	public long GetBetTotalMoney() { return betTotal; }

	public boolean InitSetting(int stage) { step = 0; return true; }
	public boolean LoadResource(int stage) { return true; }
	public boolean FreeResource(int stage) { return true; }
	public boolean CheckResultState() { return false; }
	public void Paint() {}
}
