package com.galrolix.game.picillucas.game.vpoker;

import com.galrolix.game.picillucas.Applet;
import com.galrolix.game.picillucas.TouchScreen;
import com.galrolix.game.picillucas.game.LanguageGlobal;
import com.galrolix.game.picillucas.game.common.PokerHand;
import com.galrolix.game.picillucas.game.common.PokerTable;
import com.galrolix.game.picillucas.lib.Graph;

/**
 * Video Poker (kind 2), jacks or better: bet, deal five cards, tap the cards to hold, draw once,
 * and the hand pays from a pair of jacks up.
 */
public class Game_VPocker extends PokerTable {
	/** return per unit staked by hand category: 1 jacks or better ... 9 royal flush */
	public static final int[] PAY = { 0, 1, 2, 3, 4, 6, 9, 25, 50, 250 };
	public static final int CARD_Y = 560;

	public boolean[] hold = new boolean[5];

	public Game_VPocker() {
		super(new int[] { SPOT_BET, -1, -1 }, 0, BTN_DRAW, new int[] { -1, -1, CARD_Y });
		cardGap = 130;
	}

	/** the stake in money */
	public long GetBatCnt() {
		return stake;
	}

	/** return multiple of a hand: pairs below jacks pay nothing */
	public static int Pay(int score) {
		int cat = PokerHand.Category(score, false);
		if( cat == PokerHand.ONE_PAIR && PokerHand.TopRank(score, false) < 9 ) return 0;
		return PAY[cat];
	}

	public void Deal() {
		for( int i = 0; i < 5; i++ ) {
			Give(ROW_PLAYER, true);
			hold[i] = false;
		}
	}

	public void Dealt() {
		handText[ROW_PLAYER] = PokerHand.Name(PokerHand.Rank(card[ROW_PLAYER], 5), false);
		super.Dealt();
	}

	/** Draw: every card not held is replaced. */
	public void Act() {
		for( int i = 0; i < 5; i++ ) {
			if( hold[i] ) continue;
			card[ROW_PLAYER][i] = deck.Draw();
			seq[ROW_PLAYER][i] = dealtCnt++;
		}
		handText[ROW_PLAYER] = null;
		dealTick = 0;
		SetStepState(STEP_SHOW, 0, 0);
	}

	public long Showdown() {
		int score = PokerHand.Rank(card[ROW_PLAYER], 5);
		resultText = handText[ROW_PLAYER] = PokerHand.Name(score, false);
		return stake * Pay(score);
	}

	public boolean PlayInput(int key) {
		if( step == STEP_DECIDE && Applet.KeyPressCheck(KEY_CARD) ) {
			int i = TouchScreen.paramStore;
			if( i >= 0 && i < 5 ) hold[i] = !hold[i];
			return Pressed(key, i);
		}
		return super.PlayInput(key);
	}

	public void DecideControls(boolean touch, int y) {
		for( int i = 0; i < 5; i++ ) {
			int x = CardX(i, 5, cardGap);
			if( touch ) Btn(true, null, 0, 0, KEY_CARD, i, x, y + CARD_Y, 120, 170, null);
			else if( hold[i] ) Text("HELD", x, y + CARD_Y - 45, 0xffffdd00, 2);
		}
		Btn(touch, imgBtn, 0, BTN_DRAW, KEY_ACT, 0, Graph.lcd_cw + 170, y + BTN_Y, 200, 50, null);
	}

	public String Hint() {
		return step == STEP_DECIDE ? LanguageGlobal.STR_SRC_ETC_3[LanguageGlobal.STR_SELECT_CARD_HOLD_TAP_DEAL] : super.Hint();
	}
}
