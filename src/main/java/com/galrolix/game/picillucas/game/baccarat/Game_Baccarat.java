package com.galrolix.game.picillucas.game.baccarat;

import com.galrolix.game.picillucas.Applet;
import com.galrolix.game.picillucas.game.GameMain;
import com.galrolix.game.picillucas.game.common.CardDeck;
import com.galrolix.game.picillucas.game.common.PokerTable;
import com.galrolix.game.picillucas.lib.Graph;
import com.galrolix.game.picillucas.lib.PixelOp;

/**
 * Baccarat (kind 4), punto banco from an eight-deck shoe: bets on player, banker and tie, two
 * cards each and the third cards by the drawing rules. Player pays 1 to 1, banker 1 to 1 less 5%
 * commission, tie 8 to 1, and the player and banker bets push on a tie. The last ten results
 * show as a road.
 */
public class Game_Baccarat extends PokerTable {
	// frames of the bet spot image 2104 after the poker ones
	public static final int SPOT_PLAYER = 6, SPOT_BANKER = 7, SPOT_TIE = 8;
	/** results kept in historyData (bet spots 0, 1, 2 win on 1, 2, 3) */
	public static final int RES_PLAYER = 1, RES_BANKER = 2, RES_TIE = 3;
	public static final String[] RES_NAME = { "", "PLAYER WINS", "BANKER WINS", "TIE" };
	public static final long[] RES_COLOR = { 0, 0xff2050d0L, 0xffd02020L, 0xff20a040L };
	public static final int HISTORY_MAXNUM = 10;
	public static final int ROAD_Y = 160;
	/** cards left in the shoe below which it is shuffled before a round */
	public static final int SHOE_LOW = 20;

	/** valid entries of historyData, the newest last */
	public int historyCnt;
	public int[] historyData = new int[HISTORY_MAXNUM];

	public Game_Baccarat() {
		// bet 0 player, 1 banker, 2 tie; the banker's cards are the dealer row
		super(new int[] { SPOT_PLAYER, SPOT_BANKER, SPOT_TIE }, 0, BTN_DEAL, new int[] { 250, -1, 590 });
		deck = new CardDeck(8, SHOE_LOW);
	}

	public int GetStraightWin() {
		return straightWin;
	}

	/** card points: ace 1, two to nine their face, tens and pictures 0 */
	public static int Point(int c) {
		int r = c % 13;
		return r == 12 ? 1 : r >= 8 ? 0 : r + 2;
	}

	public int Score(int row) {
		int s = 0;
		for( int i = 0; i < cardCnt[row]; i++ )
			s += Point(card[row][i]);
		return s % 10;
	}

	/** Whether the banker draws on b when the player's third card is worth t. */
	public static boolean BankerDraws(int b, int t) {
		return b <= 2 || b == 3 && t != 8 || b == 4 && t >= 2 && t <= 7 || b == 5 && t >= 4 && t <= 7 || b == 6 && t >= 6 && t <= 7;
	}

	/** Two cards each, then the third cards: none on a natural 8 or 9, the player on 0-5, the banker by the table. */
	public void Deal() {
		for( int i = 0; i < 2; i++ ) {
			Give(ROW_PLAYER, true);
			Give(ROW_DEALER, true);
		}
		int p = Score(ROW_PLAYER), b = Score(ROW_DEALER);
		if( p >= 8 || b >= 8 ) return;
		if( p <= 5 ) {
			if( BankerDraws(b, Point(Give(ROW_PLAYER, true))) ) Give(ROW_DEALER, true);
		}
		else if( b <= 5 ) Give(ROW_DEALER, true);
	}

	/** no decision in baccarat: the coup is settled once its cards show */
	public void Dealt() {
		Settle(Showdown());
	}

	/** What bets {player, banker, tie} bring back when res wins. */
	public static long Pay(int res, long[] bet) {
		if( res == RES_TIE ) return bet[0] + bet[1] + bet[2] * 9;
		return res == RES_PLAYER ? bet[0] * 2 : bet[1] * 2 - bet[1] * 5 / 100;
	}

	public long Showdown() {
		int p = Score(ROW_PLAYER), b = Score(ROW_DEALER), res = p > b ? RES_PLAYER : p < b ? RES_BANKER : RES_TIE;
		handText[ROW_PLAYER] = "PLAYER " + p;
		handText[ROW_DEALER] = "BANKER " + b;
		resultText = RES_NAME[res];
		if( historyCnt >= HISTORY_MAXNUM ) {
			System.arraycopy(historyData, 1, historyData, 0, HISTORY_MAXNUM - 1);
			historyCnt = HISTORY_MAXNUM - 1;
		}
		historyData[historyCnt++] = res;
		return Streak(Pay(res, bet));
	}

	public long Exposure() {
		return bet[0] + bet[1] + bet[2];
	}

	public void Rebet() {
		System.arraycopy(moneyManager.beforeBetMoney, 0, bet, 0, 3);
		if( Exposure() > GameMain.TableBettingMaxMoneyAt() )
			bet[0] = bet[1] = bet[2] = 0;
	}

	/** Any spot may carry the bet. */
	public boolean PlayInput(int key) {
		if( step == STEP_BET && Applet.KeyPressCheck(KEY_DEAL) && bet[0] == 0 && Exposure() > 0 ) {
			ApplyBettingUp();
			return Pressed(key, 0);
		}
		return super.PlayInput(key);
	}

	public void Controls(boolean touch) {
		super.Controls(touch);
		if( touch && step == STEP_BET )
			Btn(true, null, 0, 0, KEY_SPOT, 1, SpotX(1), BoardY(true) + SPOT_Y, 150, 70, null);
	}

	/** the table and the road of the last results, oldest left */
	public void Paint() {
		super.Paint();
		int y = BoardY(false) + ROAD_Y;
		for( int i = 0; i < HISTORY_MAXNUM; i++ ) {
			int x = CardX(i, HISTORY_MAXNUM, 50);
			PixelOp.set(Applet.gPixelOp, 1, 200, i < historyCnt ? RES_COLOR[historyData[i]] : 0xff000000L);
			Graph.FillRect_Ex(x, y, 44, 44, 1, 1, 0, Applet.gPixelOp);
			if( i < historyCnt ) Text("PBT".substring(historyData[i] - 1, historyData[i]), x, y, 0xffffffff, 2);
		}
		Applet.gPixelOp.kind = 0;
	}
}
