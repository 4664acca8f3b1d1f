package com.galrolix.game.picillucas.game.common;

/**
 * Bet money of a table game's spots. beforeBetMoney keeps the last round's bets for rebet
 * (saved through prefs).
 */
public class MoneyManager {
	public long[] beforeBetMoney = new long[3];
}
