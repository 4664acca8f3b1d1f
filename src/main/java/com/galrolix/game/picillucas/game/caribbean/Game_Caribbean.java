package com.galrolix.game.picillucas.game.caribbean;

import com.galrolix.game.picillucas.game.common.PokerHand;
import com.galrolix.game.picillucas.game.common.PokerTable;
import com.galrolix.game.picillucas.lib.ClbRms;

/**
 * Caribbean Poker (kind 6): ante and an optional side bet, five cards each with one dealer card
 * shown, then fold or call twice the ante. The dealer needs ace-king; a winning call pays by the
 * player's hand and the side bet pays from a flush up.
 */
public class Game_Caribbean extends PokerTable {
	/** ace and king */
	public static final int QUALIFY = PokerHand.HIGH_CARD << 20 | 12 << 16 | 11 << 12;
	/** call pays by hand category: high card ... royal flush */
	public static final int[] CALL_PAY = { 1, 1, 2, 3, 4, 5, 7, 20, 50, 100 };
	public static final int[] SIDE_PAY = { 0, 0, 0, 0, 0, 50, 75, 100, 250, 500 };

	public Game_Caribbean() {
		super(new int[] { SPOT_ANTE, SPOT_CALL, SPOT_BONUS }, 2, BTN_CALL, new int[] { 250, -1, 590 });
	}

	public void Deal() {
		for( int i = 0; i < 5; i++ ) {
			Give(ROW_PLAYER, true);
			Give(ROW_DEALER, i == 0);
		}
	}

	public void Dealt() {
		handText[ROW_PLAYER] = PokerHand.Name(RankRow(ROW_PLAYER), false);
		super.Dealt();
	}

	public long Showdown() {
		int p = RankRow(ROW_PLAYER), d = RankRow(ROW_DEALER), cat = PokerHand.Category(p, false);
		handText[ROW_PLAYER] = PokerHand.Name(p, false);
		handText[ROW_DEALER] = PokerHand.Name(d, false);
		long ret = Versus(p, d, QUALIFY, CALL_PAY[cat]);
		if( SIDE_PAY[cat] > 0 ) ret += bet[2] * (1 + SIDE_PAY[cat]);
		return ret;
	}

	// record 20: int chip index, long chip count, long last round's win, int power gauge
	public void ReadRecord() {
		betIndex = ClbRms.readInt();
		SetChipCount_Game(ClbRms.readLong());
		SetCurChip_Game(ClbRms.readLong());
		SetPowerGageCnt(ClbRms.readInt());
	}

	public void WriteRecord() {
		ClbRms.writeInt(betIndex);
		ClbRms.writeLong(GetChipCount_Game());
		ClbRms.writeLong(GetCurChip_Game());
		ClbRms.writeInt(GetPowerGageCnt());
	}
}
