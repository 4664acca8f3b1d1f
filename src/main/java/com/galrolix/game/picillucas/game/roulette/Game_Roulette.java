package com.galrolix.game.picillucas.game.roulette;

import com.galrolix.game.picillucas.game.LanguageGlobal;
import com.galrolix.game.picillucas.game.common.BetBoard;
import com.galrolix.game.picillucas.lib.ClbUtil;
import com.galrolix.game.picillucas.lib.Graph;

/**
 * Roulette (kind 8): a single-zero wheel. Chips go on the numbers (35 to 1), the columns and the
 * dozens (2 to 1) and the even-money bets 1-18, even, red, black, odd, 19-36 (1 to 1); the zero
 * loses every bet but its own.
 */
public class Game_Roulette extends BetBoard {
	// areas: 0-36 the numbers, then these
	public static final int COLUMN = 37, DOZEN = 40, LOW = 43, EVEN = 44, RED = 45, BLACK = 46, ODD = 47, HIGH = 48;
	public static final int AREA_MAXNUM = 49;
	/** pays to 1: a number, a dozen or a column, an even-money bet */
	public static final int PAY_NUMBER = 35, PAY_DOZEN = 2, PAY_EVEN_MONEY = 1;
	static final String[] OUTSIDE = { "1-18", "EVEN", "RED", "BLACK", "ODD", "19-36" };
	static final String[] DOZENS = { "1st 12", "2nd 12", "3rd 12" };
	// the layout: twelve columns of three numbers, 0 on the left, a column bet on the right of each row
	static final int GRID_Y = 370, CELL_W = 50, CELL_H = 70;

	/** the number the ball stopped on, -1 before the first spin */
	public int number = -1;

	public Game_Roulette() {
		super(AREA_MAXNUM, BTN_SPIN, 0, 235);
		Area(0, 10, GRID_Y, CELL_W, CELL_H * 3, COLOR_GREEN, "0", null);
		for( int n = 1; n <= 36; n++ )
			Area(n, 60 + (n - 1) / 3 * CELL_W, GRID_Y + (2 - (n - 1) % 3) * CELL_H, CELL_W, CELL_H, IsRed(n) ? COLOR_RED : COLOR_BLACK, "" + n, null);
		for( int k = 0; k < 3; k++ ) {
			Area(COLUMN + k, 660, GRID_Y + (2 - k) * CELL_H, CELL_W, CELL_H, COLOR_TABLE, "2:1", null);
			Area(DOZEN + k, 60 + k * 200, GRID_Y + CELL_H * 3 + 5, 200, 55, COLOR_TABLE, DOZENS[k], null);
		}
		for( int k = 0; k < 6; k++ )
			Area(LOW + k, 60 + k * 100, GRID_Y + CELL_H * 3 + 65, 100, 55, LOW + k == RED ? COLOR_RED : LOW + k == BLACK ? COLOR_BLACK : COLOR_TABLE, OUTSIDE[k], null);
	}

	/** red: the odd numbers of 1-10 and 19-28, the even ones of 11-18 and 29-36 */
	public static boolean IsRed(int n) {
		return n > 0 && (n <= 10 || (n >= 19 && n <= 28)) == (n % 2 == 1);
	}

	public void Spin() {
		number = ClbUtil.Rand(37);
	}

	public int Pay(int a) {
		int n = number;
		if( a <= 36 ) return a == n ? PAY_NUMBER : -1;
		if( n <= 0 ) return -1;
		if( a < DOZEN ) return n % 3 == (a - COLUMN + 1) % 3 ? PAY_DOZEN : -1;
		if( a < LOW ) return (n - 1) / 12 == a - DOZEN ? PAY_DOZEN : -1;
		boolean win = a == LOW ? n <= 18 : a == HIGH ? n > 18 : a == EVEN ? n % 2 == 0 : a == ODD ? n % 2 == 1 : (a == RED) == IsRed(n);
		return win ? PAY_EVEN_MONEY : -1;
	}

	public String ResultText() {
		return number + (number == 0 ? " GREEN" : IsRed(number) ? " RED" : " BLACK");
	}

	public String Hint() {
		return LanguageGlobal.STR_SRC_ETC_3[LanguageGlobal.STR_PRESS_SPIN_NEW_HAND];
	}

	public void PaintPlay(int y) {
		int x = 180, cy = y + resultY, n = number, left = PLAY_TICKS - tick;
		if( step == STEP_PLAY ) {
			// the wheel slows down; the numbers run past until it stops
			Graph.DrawImageRotateZoom(imgPlay, x, cy, 0, 0, 0, 100, 100, 1, 1, left * left / 3 % 360, 0, 0, null);
			n = tick * 7 % 37;
		}
		else Graph.DrawImage(imgPlay, x, cy, 0, 0, 0, 1, 1, 0, null);
		if( n < 0 ) return;
		Graph.SetColor(n == 0 ? COLOR_GREEN : IsRed(n) ? COLOR_RED : COLOR_BLACK);
		Graph.FillRect(x, cy, 90, 90, 1, 1);
		Text("" + n, x, cy, 0xffffffff, 8);
	}
}
