package com.galrolix.game.picillucas.game.holdem;

import com.galrolix.game.picillucas.game.common.PokerHand;
import com.galrolix.game.picillucas.game.common.PokerTable;

/**
 * Texas Hold'em (kind 5) against the dealer: ante, two cards each and the flop, then fold or call
 * twice the ante; turn and river; the best five of seven decide. The dealer needs a pair of fours.
 */
public class Game_Holdem extends PokerTable {
	/** a pair of fours */
	public static final int QUALIFY = PokerHand.ONE_PAIR << 20 | 2 << 16;

	public Game_Holdem() {
		super(new int[] { SPOT_ANTE, SPOT_CALL, -1 }, 2, BTN_CALL, new int[] { 195, 365, 600 });
		// the result band between the board and the player's cards
		resultY = 480;
	}

	public void Deal() {
		Give(ROW_PLAYER, true);
		Give(ROW_DEALER, false);
		Give(ROW_PLAYER, true);
		Give(ROW_DEALER, false);
		for( int i = 0; i < 3; i++ )
			Give(ROW_BOARD, true);
	}

	public void Dealt() {
		handText[ROW_PLAYER] = PokerHand.Name(RankRow(ROW_PLAYER), false);
		super.Dealt();
	}

	/** turn and river */
	public void MoreCards() {
		Give(ROW_BOARD, true);
		Give(ROW_BOARD, true);
	}

	public long Showdown() {
		int p = RankRow(ROW_PLAYER), d = RankRow(ROW_DEALER);
		handText[ROW_PLAYER] = PokerHand.Name(p, false);
		handText[ROW_DEALER] = PokerHand.Name(d, false);
		return Versus(p, d, QUALIFY, 1);
	}
}
