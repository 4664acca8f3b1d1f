package com.galrolix.game.picillucas.game.common;

import com.galrolix.game.picillucas.Applet;
import com.galrolix.game.picillucas.TouchScreen;
import com.galrolix.game.picillucas.cons;
import com.galrolix.game.picillucas.game.GameMain;
import com.galrolix.game.picillucas.game.LanguageGlobal;
import com.galrolix.game.picillucas.lib.ClbLoader;
import com.galrolix.game.picillucas.lib.Graph;
import com.galrolix.game.picillucas.lib.PixelOp;
import com.galrolix.game.picillucas.lib.myImage;

/**
 * Table shared by the card games (the four poker games, blackjack, baccarat): chips put
 * on bet spots within the host's limits, the deal, the player's decision, the show-down and the
 * payout against the opponent. A game sets its spots and card rows and writes its rules in the
 * Deal, MoreCards and Showdown hooks.
 */
public abstract class PokerTable extends CasinoGameBase {
	// play steps
	public static final int STEP_BET = 0;
	public static final int STEP_DEAL = 1;
	public static final int STEP_DECIDE = 2;
	public static final int STEP_SHOW = 3;
	// keys (10, 11, 17, 20, 21 are the host's)
	public static final int KEY_SPOT = 3;
	public static final int KEY_CLEAR = 4;
	public static final int KEY_DEAL = 5;
	public static final int KEY_FOLD = 6;
	public static final int KEY_ACT = 7;
	public static final int KEY_CARD = 8;
	// frames of the button image 2102
	public static final int BTN_DEAL = 0, BTN_CLEAR = 1, BTN_FOLD = 2, BTN_CALL = 3, BTN_PLAY = 4, BTN_DRAW = 5;
	// frames of the bet spot image 2104
	public static final int SPOT_ANTE = 0, SPOT_CALL = 1, SPOT_PLAY = 2, SPOT_BONUS = 3, SPOT_PAIRPLUS = 4, SPOT_BET = 5;
	// card rows
	public static final int ROW_DEALER = 0, ROW_BOARD = 1, ROW_PLAYER = 2;
	// board-relative places
	public static final int RESULT_Y = 430, SPOT_Y = 730, CHIP_Y = 825, BTN_Y = 890;

	public MoneyManager moneyManager = new MoneyManager();
	public CardDeck deck = new CardDeck(1, 0);
	/** money on each spot: 0 ante (bet), 1 call or play (baccarat: banker), 2 side bet */
	public long[] bet = new long[3];
	public int curSpot;
	/** wins in a row (blackjack, baccarat), the one being paid included */
	public int straightWin;

	public int[][] card = new int[3][7];
	/** deal order of each card: it shows once shownCnt has passed it */
	public int[][] seq = new int[3][7];
	public int[] cardCnt = new int[3];
	/** cards of a row shown face up, from the left */
	public int[] openCnt = new int[3];
	public int dealtCnt, shownCnt, dealTick;

	public String[] handText = new String[3];
	public String resultText;
	public boolean bRebet;

	// set by each game
	public int[] spotFrame;
	public int callMult;
	public int actFrame;
	public int[] rowY;
	public int cardGap = 100;
	/** board-relative middle of the result band */
	public int resultY = RESULT_Y;

	public myImage imgCard, imgSpot;

	public PokerTable(int[] spotFrame, int callMult, int actFrame, int[] rowY) {
		this.spotFrame = spotFrame;
		this.callMult = callMult;
		this.actFrame = actFrame;
		this.rowY = rowY;
	}

	/** the game's first cards (Give) */
	public abstract void Deal();
	/** cards after the call */
	public void MoreCards() {}
	/** sets the hand texts and resultText, returns what comes back to the hero */
	public abstract long Showdown();

	public boolean InitSetting(int stage) {
		bet[0] = bet[1] = bet[2] = 0;
		ClearCards();
		curSpot = 0;
		straightWin = 0;
		// the remembered bets come with prefs.Load(1) after LoadResource
		bRebet = true;
		return super.InitSetting(stage);
	}

	public void ClearCards() {
		for( int r = 0; r < 3; r++ ) {
			cardCnt[r] = openCnt[r] = 0;
			handText[r] = null;
		}
		dealtCnt = shownCnt = dealTick = 0;
	}

	public boolean LoadResource(int stage) {
		if( imgCard == null ) {
			imgTable = ClbLoader.CreateImage(2101, 1 << GameMain.gameKind, 0);
			imgCard = ClbLoader.CreateImage(2100, 31, 0);
			// the poker frames, then blackjack's and baccarat's
			imgBtn = ClbLoader.CreateImage(2102, 511, 0);
			imgChip = ClbLoader.CreateImage(2103, 63, 0);
			imgSpot = ClbLoader.CreateImage(2104, 511, 0);
		}
		return true;
	}

	public boolean FreeResource(int stage) {
		cons.SAFE_DELETE_IMAGE(imgCard);
		imgCard = null;
		cons.SAFE_DELETE_IMAGE(imgSpot);
		imgSpot = null;
		return super.FreeResource(stage);
	}

	/** ante with its later call, plus the side bet: what the round can cost at most */
	public long Exposure() {
		return bet[0] * (1 + callMult) + bet[2];
	}

	/** Last round's bets again, when they still fit the table limit. */
	public void Rebet() {
		bet[0] = moneyManager.beforeBetMoney[0];
		bet[1] = 0;
		bet[2] = spotFrame[2] >= 0 ? moneyManager.beforeBetMoney[2] : 0;
		if( Exposure() > GameMain.TableBettingMaxMoneyAt() )
			bet[0] = bet[2] = 0;
	}

	/** Chip i on the current spot, refused with the limit text beyond the hero's table limit. */
	public void AddChip(int i) {
		long chip = GameMain.TableBetMoneyByIndex(i);
		if( !GameMain.CheckTableBatIndexEnable(i) || Exposure() + chip * (curSpot == 0 ? 1 + callMult : 1) > GameMain.TableBettingMaxMoneyAt() ) {
			GameMain.SetErrorLineString(LanguageGlobal.STR_SRC_ETC[LanguageGlobal.STR_ETC_TABLE_BAT_AT_MAX]);
			return;
		}
		bet[curSpot] += chip;
		betIndex = i;
		bResult = false;
	}

	/** Takes the bets (the call comes later), remembers them for rebet and deals. */
	public void ApplyBettingUp() {
		TakeStake(bet[0] + bet[1] + bet[2]);
		System.arraycopy(bet, 0, moneyManager.beforeBetMoney, 0, 3);
		ClearCards();
		deck.Shuffle();
		Deal();
		SetStepState(STEP_DEAL, 0, 0);
	}

	/** Next card of the deck to a row, face up or down. */
	public int Give(int row, boolean open) {
		int i = cardCnt[row]++;
		card[row][i] = deck.Draw();
		seq[row][i] = dealtCnt++;
		if( open ) openCnt[row] = i + 1;
		return card[row][i];
	}

	/** Best five of a row's cards with the community cards. */
	public int RankRow(int row) {
		int[] h = new int[7];
		int n = 0;
		for( int i = 0; i < cardCnt[row]; i++ ) h[n++] = card[row][i];
		for( int i = 0; i < cardCnt[ROW_BOARD]; i++ ) h[n++] = card[ROW_BOARD][i];
		return PokerHand.Rank(h, n);
	}

	/**
	 * Ante and call against the dealer: a dealer below qualify pays the ante 1 to 1 and returns the
	 * call; otherwise the better hand wins the ante 1 to 1 and the call callPay to 1, a tie pushes.
	 */
	public long Versus(int p, int d, int qualify, int callPay) {
		long a = bet[0], c = bet[1];
		if( d < qualify ) {
			resultText = "DEALER NOT QUALIFIED";
			return 2 * a + c;
		}
		if( p == d ) {
			resultText = "TIE";
			return a + c;
		}
		resultText = p > d ? "YOU WIN" : "DEALER WINS";
		return p > d ? 2 * a + c * (1 + callPay) : 0;
	}

	/** The call (or play) bet: callMult times the ante, then the dealer's cards turn over. */
	public void Act() {
		bet[1] = bet[0] * callMult;
		GameMain.AddCoinHero(-bet[1], false);
		stake += bet[1];
		moneyManager.beforeBetMoney[1] = bet[1];
		openCnt[ROW_DEALER] = cardCnt[ROW_DEALER];
		MoreCards();
		dealTick = 0;
		SetStepState(STEP_SHOW, 0, 0);
	}

	public void Fold() {
		openCnt[ROW_DEALER] = cardCnt[ROW_DEALER];
		resultText = LanguageGlobal.STR_SRC_ETC[LanguageGlobal.STR_ETC_FOLD];
		Settle(0);
	}

	/** Pays the round (ret, the stake included, comes back to the hero), then the next bets. */
	public void Settle(long ret) {
		PayRound(ret, Graph.lcd_cw, BoardY(false) + resultY, 10);
		Rebet();
		curSpot = 0;
	}

	/** The run of wins after a round that brings ret back; a push keeps it. */
	public long Streak(long ret) {
		straightWin = ret > stake ? straightWin + 1 : ret < stake ? 0 : straightWin;
		return ret;
	}

	public void PlayUpdate() {
		if( step == STEP_BET ) {
			if( bRebet ) {
				bRebet = false;
				Rebet();
			}
			CheckAllIn();
		}
		else if( step == STEP_DEAL || step == STEP_SHOW ) {
			// one card every 4 frames, then a short look before going on
			dealTick++;
			if( shownCnt < dealtCnt ) {
				if( dealTick >= 4 ) {
					shownCnt++;
					dealTick = 0;
				}
			}
			else if( dealTick > 15 ) {
				dealTick = 0;
				if( step == STEP_DEAL ) Dealt();
				else Settle(Showdown());
			}
		}
	}

	/** the first cards are on the table: the player decides */
	public void Dealt() {
		SetStepState(STEP_DECIDE, 0, 0);
	}

	public boolean PlayInput(int key) {
		int p = TouchScreen.paramStore;
		if( step == STEP_BET ) {
			if( Applet.KeyPressCheck(KEY_CHIP) ) AddChip(p);
			else if( Applet.KeyPressCheck(KEY_SPOT) ) curSpot = p;
			else if( Applet.KeyPressCheck(KEY_CLEAR) ) {
				bet[0] = bet[1] = bet[2] = 0;
				bResult = false;
			}
			else if( Applet.KeyPressCheck(KEY_DEAL) ) {
				if( bet[0] > 0 ) ApplyBettingUp();
				else GameMain.SetErrorLineString(LanguageGlobal.STR_SRC_ETC[LanguageGlobal.STR_ETC_BAT_ENABLE]);
			}
			else return false;
		}
		else if( step == STEP_DECIDE ) {
			if( Applet.KeyPressCheck(KEY_FOLD) ) Fold();
			else if( Applet.KeyPressCheck(KEY_ACT) ) Act();
			else return false;
		}
		else return false;
		return Pressed(key, p);
	}

	/** The buttons of the current step, for touch and for drawing alike. */
	public void Controls(boolean touch) {
		int y = BoardY(touch);
		if( step == STEP_BET ) {
			ChipRow(touch, y + CHIP_Y, false);
			// with a side bet, a tap on a spot makes it the one chips go to (the loop in Paint draws them)
			if( touch && spotFrame[2] >= 0 ) {
				Btn(true, null, 0, 0, KEY_SPOT, 0, SpotX(0), y + SPOT_Y, 150, 70, null);
				Btn(true, null, 0, 0, KEY_SPOT, 2, SpotX(2), y + SPOT_Y, 150, 70, null);
			}
			Btn(touch, imgBtn, 0, BTN_CLEAR, KEY_CLEAR, 0, Graph.lcd_cw - 170, y + BTN_Y, 200, 50, null);
			Btn(touch, imgBtn, 0, BTN_DEAL, KEY_DEAL, 0, Graph.lcd_cw + 170, y + BTN_Y, 200, 50, null);
		}
		else if( step == STEP_DECIDE )
			DecideControls(touch, y);
	}

	public void DecideControls(boolean touch, int y) {
		Btn(touch, imgBtn, 0, BTN_FOLD, KEY_FOLD, 0, Graph.lcd_cw - 170, y + BTN_Y, 200, 50, null);
		Btn(touch, imgBtn, 0, actFrame, KEY_ACT, 0, Graph.lcd_cw + 170, y + BTN_Y, 200, 50, null);
	}

	/** x of spot s among the spots the game uses */
	public int SpotX(int s) {
		int n = 0, k = 0;
		for( int i = 0; i < 3; i++ ) {
			if( spotFrame[i] < 0 ) continue;
			if( i < s ) k++;
			n++;
		}
		return CardX(k, n, 200);
	}

	public void Paint() {
		int y = BoardY(false);
		Graph.DrawImage(imgTable, Graph.lcd_cw, y, 0, GameMain.gameKind, 0, 1, 0, 0, null);
		for( int r = 0; r < 3; r++ ) {
			if( rowY[r] < 0 ) continue;
			for( int i = 0; i < cardCnt[r]; i++ )
				if( seq[r][i] < shownCnt )
					Graph.DrawImage(imgCard, CardX(i, cardCnt[r], cardGap), y + rowY[r], i < openCnt[r] ? card[r][i] % 13 : 0, i < openCnt[r] ? card[r][i] / 13 : 4, 0, 1, 1, 0, null);
			if( handText[r] != null )
				Text(handText[r], Graph.lcd_cw, y + rowY[r] + 85, 0xffffffff, 2);
		}
		for( int s = 0; s < 3; s++ ) {
			if( spotFrame[s] < 0 ) continue;
			Applet.gPixelOp.kind = 0;
			if( step == STEP_BET && s == curSpot && spotFrame[2] >= 0 )
				PixelOp.set(Applet.gPixelOp, 4, 120, 0xffffffffL);
			Graph.DrawImage(imgSpot, SpotX(s), y + SPOT_Y, 0, spotFrame[s], 0, 1, 1, 0, Applet.gPixelOp);
			if( bet[s] > 0 )
				Text(Applet.ConvertNumberDotString(bet[s]), SpotX(s), y + SPOT_Y + 38, 0xffffff00, 2);
		}
		Applet.gPixelOp.kind = 0;
		Controls(false);
		String hint = Hint();
		if( bResult || hint != null ) {
			PixelOp.set(Applet.gPixelOp, 1, 230, 0xff000000L);
			Graph.FillRect_Ex(Graph.lcd_cw, y + resultY, 700, 100, 1, 1, 0, Applet.gPixelOp);
			Applet.gPixelOp.kind = 0;
			if( bResult ) {
				DrawResultMoney(resultText.equals("PUSH") ? "" : resultText + "  ", Graph.lcd_cw, y + resultY - 22, 3);
			}
			if( hint != null ) Text(hint, Graph.lcd_cw, y + resultY + 25, 0xffffffff, 2);
		}
	}

	/** the instruction line of the step */
	public String Hint() {
		return (step == STEP_BET && bResult) ? LanguageGlobal.STR_SRC_ETC_3[LanguageGlobal.STR_PRESS_DEAL_NEW_HAND] : null;
	}
}
