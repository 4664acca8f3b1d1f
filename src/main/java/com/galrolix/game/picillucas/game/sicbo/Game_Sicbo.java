package com.galrolix.game.picillucas.game.sicbo;

import com.galrolix.game.picillucas.game.common.CasinoGameBase;

/**
 * Sic bo (kind 9). Skeleton with the members the host and prefs read.
 */
public class Game_Sicbo extends CasinoGameBase {
	/** last round's chips, [area*6 + chip] for 50 areas and 6 chip kinds */
	public byte[] chkBetData = new byte[300];
	public long betTotal;

	public long GetBetTotalMoney() { return betTotal; }

	public boolean InitSetting(int stage) { step = 0; return true; }
	public boolean LoadResource(int stage) { return true; }
	public boolean FreeResource(int stage) { return true; }
	public boolean CheckResultState() { return false; }
	public void Paint() {}
}
