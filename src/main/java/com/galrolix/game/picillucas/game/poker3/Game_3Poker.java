package com.galrolix.game.picillucas.game.poker3;

import com.galrolix.game.picillucas.game.common.PokerHand;
import com.galrolix.game.picillucas.game.common.PokerTable;

/**
 * Three Card Poker (kind 7): ante and an optional pair plus, three cards each, then fold or play
 * the ante's amount. The dealer needs a queen high; a straight or better earns an ante bonus and
 * pair plus pays on the player's hand.
 */
public class Game_3Poker extends PokerTable {
	/** a queen high */
	public static final int QUALIFY = 10 << 8;
	/** by three-card category: high card, pair, flush, straight, three of a kind, straight flush */
	public static final int[] ANTE_BONUS = { 0, 0, 0, 1, 4, 5 };
	public static final int[] PAIR_PLUS = { 0, 1, 4, 6, 30, 40 };

	public Game_3Poker() {
		super(new int[] { SPOT_ANTE, SPOT_PLAY, SPOT_PAIRPLUS }, 1, BTN_PLAY, new int[] { 250, -1, 590 });
	}

	public void Deal() {
		for( int i = 0; i < 3; i++ ) {
			Give(ROW_PLAYER, true);
			Give(ROW_DEALER, false);
		}
	}

	public void Dealt() {
		handText[ROW_PLAYER] = PokerHand.Name(PokerHand.Rank3(card[ROW_PLAYER]), true);
		super.Dealt();
	}

	public long Showdown() {
		int p = PokerHand.Rank3(card[ROW_PLAYER]), d = PokerHand.Rank3(card[ROW_DEALER]), cat = p >> 20;
		handText[ROW_PLAYER] = PokerHand.Name(p, true);
		handText[ROW_DEALER] = PokerHand.Name(d, true);
		long ret = Versus(p, d, QUALIFY, 1) + bet[0] * ANTE_BONUS[cat];
		if( PAIR_PLUS[cat] > 0 ) ret += bet[2] * (1 + PAIR_PLUS[cat]);
		return ret;
	}
}
