package com.galrolix.game.picillucas.game.blackjack;

import com.galrolix.game.picillucas.Applet;
import com.galrolix.game.picillucas.data.CharacterManager;
import com.galrolix.game.picillucas.game.GameMain;
import com.galrolix.game.picillucas.game.LanguageGlobal;
import com.galrolix.game.picillucas.game.common.CardDeck;
import com.galrolix.game.picillucas.game.common.PokerTable;
import com.galrolix.game.picillucas.lib.Graph;

/**
 * BlackJack (kind 3): one deck, shuffled again when it runs low. Bet, two cards each with the
 * dealer's second face down, then hit, stand or double down. A natural pays 3 to 2, a win 1 to 1
 * and a push returns the bet; the dealer draws to 16 and stands on all 17s.
 */
public class Game_BlackJack extends PokerTable {
	public static final int KEY_HIT = 9, KEY_DOUBLE = 12;
	// frames of the button image 2102 after the poker ones
	public static final int BTN_HIT = 6, BTN_STAND = 7, BTN_DOUBLE = 8;
	/** cards left in the deck below which it is shuffled before a round */
	public static final int DECK_LOW = 20;

	/** last round's bet, for rebet (kept by prefs) */
	public long beforeBetMoney;
	public boolean bDouble;

	public Game_BlackJack() {
		super(new int[] { SPOT_BET, -1, -1 }, 0, BTN_STAND, new int[] { 250, -1, 590 });
		cardGap = 80;
		card = new int[3][12];
		seq = new int[3][12];
		deck = new CardDeck(1, DECK_LOW);
	}

	public int GetStraightWin_Game() {
		return straightWin;
	}

	/** Points of the first n cards: an ace counts 11 while that does not bust. */
	public static int Total(int[] c, int n) {
		int t = 0, ace = 0;
		for( int i = 0; i < n; i++ ) {
			int r = c[i] % 13;
			if( r == 12 ) ace++;
			t += r == 12 ? 11 : r >= 8 ? 10 : r + 2;
		}
		for( ; t > 21 && ace > 0; ace-- )
			t -= 10;
		return t;
	}

	public int Total(int row) {
		return Total(card[row], cardCnt[row]);
	}

	/** 21 with the first two cards */
	public boolean Natural(int row) {
		return cardCnt[row] == 2 && Total(row) == 21;
	}

	public String Points(int row, int n) {
		int t = Total(card[row], n);
		return (n == 2 && t == 21) ? "BLACKJACK" : t > 21 ? "BUST " + t : "" + t;
	}

	public void Deal() {
		bDouble = false;
		Give(ROW_PLAYER, true);
		Give(ROW_DEALER, true);
		Give(ROW_PLAYER, true);
		Give(ROW_DEALER, false);
	}

	/** The cards dealt are showing: play on, or stand at 21, on a bust, a double or a dealer natural. */
	public void Dealt() {
		handText[ROW_PLAYER] = Points(ROW_PLAYER, cardCnt[ROW_PLAYER]);
		handText[ROW_DEALER] = Points(ROW_DEALER, openCnt[ROW_DEALER]);
		if( Total(ROW_PLAYER) >= 21 || bDouble || Natural(ROW_DEALER) ) Act();
		else super.Dealt();
	}

	public void Hit() {
		Give(ROW_PLAYER, true);
		dealTick = 0;
		SetStepState(STEP_DEAL, 0, 0);
	}

	/** Twice the bet on the first two cards, then one card more and the hand stands. */
	public void Double() {
		if( CharacterManager.defaultHeroData.GetMoney() < bet[0] ) {
			GameMain.SetErrorLineString(LanguageGlobal.STR_SRC_ETC[LanguageGlobal.STR_ETC_TABLE_BAT_AT_MAX]);
			return;
		}
		GameMain.AddCoinHero(-bet[0], false);
		stake += bet[0];
		bet[0] *= 2;
		bDouble = true;
		Hit();
	}

	/** Stand: the hole card turns and the dealer draws to 17, unless the hand is already decided. */
	public void Act() {
		openCnt[ROW_DEALER] = cardCnt[ROW_DEALER];
		if( Total(ROW_PLAYER) <= 21 && !Natural(ROW_PLAYER) )
			while( Total(ROW_DEALER) < 17 )
				Give(ROW_DEALER, true);
		dealTick = 0;
		SetStepState(STEP_SHOW, 0, 0);
	}

	public long Showdown() {
		int p = Total(ROW_PLAYER), d = Total(ROW_DEALER);
		boolean pn = Natural(ROW_PLAYER), dn = Natural(ROW_DEALER);
		handText[ROW_PLAYER] = Points(ROW_PLAYER, cardCnt[ROW_PLAYER]);
		handText[ROW_DEALER] = Points(ROW_DEALER, cardCnt[ROW_DEALER]);
		long ret = 0;
		if( p > 21 ) resultText = "BUST";
		else if( pn && dn ) {
			resultText = "PUSH";
			ret = stake;
		}
		else if( pn ) {
			resultText = "BLACKJACK";
			ret = stake + stake * 3 / 2;
		}
		else if( dn ) resultText = "DEALER BLACKJACK";
		else if( d > 21 ) {
			resultText = "DEALER BUSTS";
			ret = 2 * stake;
		}
		else {
			resultText = p > d ? "YOU WIN" : p < d ? "DEALER WINS" : "PUSH";
			ret = p > d ? 2 * stake : p == d ? stake : 0;
		}
		return Streak(ret);
	}

	public boolean PlayInput(int key) {
		if( step == STEP_DECIDE && (Applet.KeyPressCheck(KEY_HIT) || Applet.KeyPressCheck(KEY_DOUBLE)) ) {
			if( Applet.KeyPressCheck(KEY_HIT) ) Hit();
			else Double();
			return Pressed(key, 0);
		}
		return super.PlayInput(key);
	}

	public void DecideControls(boolean touch, int y) {
		Btn(touch, imgBtn, 0, BTN_HIT, KEY_HIT, 0, Graph.lcd_cw - 220, y + BTN_Y, 200, 50, null);
		Btn(touch, imgBtn, 0, BTN_STAND, KEY_ACT, 0, Graph.lcd_cw, y + BTN_Y, 200, 50, null);
		if( cardCnt[ROW_PLAYER] == 2 )
			Btn(touch, imgBtn, 0, BTN_DOUBLE, KEY_DOUBLE, 0, Graph.lcd_cw + 220, y + BTN_Y, 200, 50, null);
	}

	/** The table remembers one bet (prefs keeps it in beforeBetMoney). */
	public void Rebet() {
		moneyManager.beforeBetMoney[0] = beforeBetMoney;
		super.Rebet();
	}

	public void ApplyBettingUp() {
		beforeBetMoney = bet[0];
		super.ApplyBettingUp();
	}
}
