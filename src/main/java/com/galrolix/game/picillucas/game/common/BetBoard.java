package com.galrolix.game.picillucas.game.common;

import static com.galrolix.game.picillucas.game.common.PokerTable.*;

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
 * Table shared by roulette and sic bo: a layout of bet areas, the chosen chip put on a tapped area
 * within the host's limits, the spin (or roll), and each area paid by the game's Pay rule against
 * the opponent. chips[] counts the chips of each kind on each area (area*6 + chip), chkBetData the
 * last round's, put back on the table after each round for rebet.
 */
public abstract class BetBoard extends CasinoGameBase {
	// play steps
	public static final int STEP_BET = 0;
	public static final int STEP_PLAY = 1;
	/** frames the wheel or the dice run */
	public static final int PLAY_TICKS = 60;
	// keys (10, 11, 17, 20, 21 are the host's)
	public static final int KEY_AREA = 3, KEY_CLEAR = 4, KEY_GO = 5;
	// frames of the button image 2102 after the poker and blackjack ones
	public static final int BTN_SPIN = 9, BTN_ROLL = 10;
	public static final int COLOR_RED = 0xffb03a2e, COLOR_BLACK = 0xff202020, COLOR_GREEN = 0xff1e8449, COLOR_TABLE = 0xff145a32;
	public static final int TOTAL_Y = 765;

	public int areaCnt;
	/** board-relative rectangle, colour and words of each area */
	public int[] ax, ay, aw, ah, aColor;
	public String[] aName, aSub;

	public byte[] chips = new byte[50 * GameMain.BET_CHIP_MAXNUM];
	/** last round's chips, for rebet (sic bo keeps it in prefs) */
	public byte[] chkBetData = new byte[50 * GameMain.BET_CHIP_MAXNUM];
	public long[] bet;
	/** all the money on the table */
	public long total;
	public boolean bRebet;

	public int goFrame, playFrame, resultY;
	public myImage imgPlay;

	/** goFrame: the SPIN or ROLL button; playFrame: the wheel or dice frame of 2105; resultY: the result text's place */
	public BetBoard(int areaCnt, int goFrame, int playFrame, int resultY) {
		this.areaCnt = areaCnt;
		ax = new int[areaCnt];
		ay = new int[areaCnt];
		aw = new int[areaCnt];
		ah = new int[areaCnt];
		aColor = new int[areaCnt];
		aName = new String[areaCnt];
		aSub = new String[areaCnt];
		bet = new long[areaCnt];
		this.goFrame = goFrame;
		this.playFrame = playFrame;
		this.resultY = resultY;
	}

	/** draws the round's outcome */
	public abstract void Spin();
	/** what area a pays to 1 on this outcome, -1 when it loses */
	public abstract int Pay(int a);
	/** the outcome in words */
	public abstract String ResultText();
	/** the wheel or the dice, running in STEP_PLAY */
	public abstract void PaintPlay(int y);

	public String Hint() {
		return null;
	}

	public void Area(int a, int x, int y, int w, int h, int color, String name, String sub) {
		ax[a] = x;
		ay[a] = y;
		aw[a] = w;
		ah[a] = h;
		aColor[a] = color;
		aName[a] = name;
		aSub[a] = sub;
	}

	/** the area under a board-relative point, or -1 */
	public int Hit(int x, int y) {
		for( int a = 0; a < areaCnt; a++ )
			if( x >= ax[a] && x < ax[a] + aw[a] && y >= ay[a] && y < ay[a] + ah[a] ) return a;
		return -1;
	}

	public boolean InitSetting(int stage) {
		ClearBets();
		// the remembered bets come with prefs.Load(1) after LoadResource
		bRebet = true;
		return super.InitSetting(stage);
	}

	public boolean LoadResource(int stage) {
		if( imgChip == null ) {
			imgTable = ClbLoader.CreateImage(2101, 1 << GameMain.gameKind, 0);
			imgChip = ClbLoader.CreateImage(2103, 63, 0);
			imgBtn = ClbLoader.CreateImage(2102, 1 << BTN_CLEAR | 1 << goFrame, 0);
			imgPlay = ClbLoader.CreateImage(2105, 1 << playFrame, 0);
		}
		return true;
	}

	public boolean FreeResource(int stage) {
		cons.SAFE_DELETE_IMAGE(imgPlay);
		imgPlay = null;
		return super.FreeResource(stage);
	}

	public long GetBetTotalMoney() {
		return total;
	}

	public void ClearBets() {
		java.util.Arrays.fill(chips, (byte)0);
		java.util.Arrays.fill(bet, 0);
		total = 0;
	}

	/** The chosen chip on area a, refused with the limit text beyond the hero's table limit. */
	public void PutChip(int a) {
		long chip = GameMain.TableBetMoneyByIndex(betIndex);
		int i = a * GameMain.BET_CHIP_MAXNUM + betIndex;
		if( !GameMain.CheckTableBatIndexEnable(betIndex) || total + chip > GameMain.TableBettingMaxMoneyAt() || chips[i] >= Byte.MAX_VALUE ) {
			GameMain.SetErrorLineString(LanguageGlobal.STR_SRC_ETC[LanguageGlobal.STR_ETC_TABLE_BAT_AT_MAX]);
			return;
		}
		chips[i]++;
		bet[a] += chip;
		total += chip;
		bResult = false;
	}

	/** Last round's chips again, at today's chip values, when they still fit the table limit. */
	public void Rebet() {
		long t = 0;
		boolean ok = true;
		for( int i = 0; i < areaCnt * GameMain.BET_CHIP_MAXNUM; i++ ) {
			if( chkBetData[i] == 0 ) continue;
			ok &= GameMain.CheckTableBatIndexEnable(i % GameMain.BET_CHIP_MAXNUM);
			t += chkBetData[i] * GameMain.TableBetMoneyByIndex(i % GameMain.BET_CHIP_MAXNUM);
		}
		ClearBets();
		if( !ok || t > GameMain.TableBettingMaxMoneyAt() ) return;
		for( int i = 0; i < areaCnt * GameMain.BET_CHIP_MAXNUM; i++ ) {
			chips[i] = chkBetData[i];
			bet[i / GameMain.BET_CHIP_MAXNUM] += chips[i] * GameMain.TableBetMoneyByIndex(i % GameMain.BET_CHIP_MAXNUM);
		}
		total = t;
	}

	/** Takes the bets, remembers them for rebet and starts the wheel or the dice. */
	public void ApplyBettingUp() {
		TakeStake(total);
		System.arraycopy(chips, 0, chkBetData, 0, chips.length);
		Spin();
		SetStepState(STEP_PLAY, 0, 0);
	}

	/** each winning area's bet with its pay comes back to the hero */
	public long Payout() {
		long ret = 0;
		for( int a = 0; a < areaCnt; a++ ) {
			int p = Pay(a);
			if( bet[a] > 0 && p >= 0 ) ret += bet[a] * (1 + p);
		}
		return ret;
	}

	/** Pays the round, then the same bets again. */
	public void Settle() {
		PayRound(Payout(), Graph.lcd_cw + 170, BoardY(false) + resultY, 10);
		Rebet();
	}

	public void PlayUpdate() {
		if( step == STEP_BET ) {
			if( bRebet ) {
				bRebet = false;
				betIndex = GameMain.TableBatBestIndex(betIndex);
				Rebet();
			}
			CheckAllIn();
		}
		else if( step == STEP_PLAY && tick >= PLAY_TICKS )
			Settle();
	}

	public boolean PlayInput(int key) {
		int p = TouchScreen.paramStore;
		if( step != STEP_BET ) return false;
		if( Applet.KeyPressCheck(KEY_CHIP) ) {
			if( GameMain.CheckTableBatIndexEnable(p) ) betIndex = p;
			else GameMain.SetErrorLineString(LanguageGlobal.STR_SRC_ETC[LanguageGlobal.STR_ETC_TABLE_BAT_AT_MAX]);
		}
		else if( Applet.KeyPressCheck(KEY_AREA) ) {
			int a = Hit(TouchScreen.pointerX, TouchScreen.pointerY - BoardY(true));
			if( a >= 0 ) PutChip(a);
		}
		else if( Applet.KeyPressCheck(KEY_CLEAR) ) {
			ClearBets();
			bResult = false;
		}
		else if( Applet.KeyPressCheck(KEY_GO) ) {
			if( total > 0 ) ApplyBettingUp();
			else GameMain.SetErrorLineString(LanguageGlobal.STR_SRC_ETC[LanguageGlobal.STR_ETC_BAT_ENABLE]);
		}
		else return false;
		return Pressed(key, p);
	}

	/** The buttons of the betting step, for touch and for drawing alike. */
	public void Controls(boolean touch) {
		if( step != STEP_BET ) return;
		int y = BoardY(touch);
		if( touch ) {
			// one button over the whole layout: the tap's place tells the area
			int top = ay[0], bottom = 0;
			for( int a = 0; a < areaCnt; a++ ) {
				top = Math.min(top, ay[a]);
				bottom = Math.max(bottom, ay[a] + ah[a]);
			}
			Btn(true, null, 0, 0, KEY_AREA, 0, Graph.lcd_cw, y + (top + bottom) / 2, Graph.lcd_w, bottom - top, null);
		}
		ChipRow(touch, y + CHIP_Y, true);
		Btn(touch, imgBtn, 0, BTN_CLEAR, KEY_CLEAR, 0, Graph.lcd_cw - 170, y + BTN_Y, 200, 50, null);
		Btn(touch, imgBtn, 0, goFrame, KEY_GO, 0, Graph.lcd_cw + 170, y + BTN_Y, 200, 50, null);
	}

	public void Paint() {
		int y = BoardY(false);
		Graph.DrawImage(imgTable, Graph.lcd_cw, y, 0, GameMain.gameKind, 0, 1, 0, 0, null);
		PaintPlay(y);
		for( int a = 0; a < areaCnt; a++ ) {
			int x = ax[a], ty = y + ay[a], cx = x + aw[a] / 2, cy = ty + ah[a] / 2;
			Graph.SetColor(0xffe0d8c0);
			Graph.FillRect(x, ty, aw[a], ah[a], 0, 0);
			Graph.SetColor(aColor[a]);
			Graph.FillRect(x + 2, ty + 2, aw[a] - 4, ah[a] - 4, 0, 0);
			// the winning areas light up
			if( bResult && Pay(a) >= 0 ) {
				PixelOp.set(Applet.gPixelOp, 1, 110, 0xffffffffL);
				Graph.FillRect_Ex(x, ty, aw[a], ah[a], 0, 0, 0, Applet.gPixelOp);
				Applet.gPixelOp.kind = 0;
			}
			Text(aName[a], cx, aSub[a] == null ? cy : cy - 10, 0xffffffff, aName[a].length() > 3 ? 1 : 3);
			if( aSub[a] != null ) Text(aSub[a], cx, cy + 15, 0xffffd080, 0);
			if( bet[a] > 0 ) {
				int c = GameMain.BET_CHIP_MAXNUM - 1;
				while( chips[a * GameMain.BET_CHIP_MAXNUM + c] == 0 && c > 0 ) c--;
				// a small chip in the lower right corner, below and beside the area's words
				int bx = x + aw[a] - 16, by = ty + ah[a] - 13;
				Graph.DrawImageScale(imgChip, bx, by, 0, c, 0, 35, 35, 1, 1, 0, 0, null);
				Text(Short(bet[a]), bx, by, 0xffffff00, 0);
			}
		}
		Controls(false);
		if( total > 0 )
			Text("BET " + Applet.ConvertNumberDotString(total), Graph.lcd_cw, y + TOTAL_Y, 0xffffffff, 2);
		if( bResult ) {
			int x = Graph.lcd_cw + 170;
			Text(ResultText(), x, y + resultY - 35, 0xffffffff, 4);
			DrawResultMoney("", x, y + resultY + 5, 4);
			if( Hint() != null ) Text(Hint(), x, y + resultY + 42, 0xffffffff, 1);
		}
	}
}
