package com.galrolix.game.picillucas.game.sicbo;

import com.galrolix.game.picillucas.game.common.BetBoard;
import com.galrolix.game.picillucas.lib.ClbUtil;
import com.galrolix.game.picillucas.lib.Graph;

/**
 * Sic bo (kind 9): three dice and the 50 areas of the table. Small (4-10) and big (11-17) pay 1
 * to 1 and lose on any triple; a total, a triple, a double and a two-dice combination pay by the
 * table below; a single number pays 1, 2 or 3 to 1 by how many dice show it.
 */
public class Game_Sicbo extends BetBoard {
	// areas (chkBetData holds area*6 + chip)
	public static final int SMALL = 0, BIG = 1, ANY_TRIPLE = 2, TRIPLE = 3, DOUBLE = 9, TOTAL = 15, COMBO = 29, SINGLE = 44;
	public static final int AREA_MAXNUM = 50;
	public static final int PAY_ANY_TRIPLE = 30, PAY_TRIPLE = 180, PAY_DOUBLE = 10, PAY_COMBO = 5;
	/** totals 4 ... 17 */
	public static final int[] TOTAL_PAY = { 60, 30, 17, 12, 8, 6, 6, 6, 6, 8, 12, 17, 30, 60 };
	static final int COLOR_BLUE = 0xff1f4e79, COLOR_PURPLE = 0xff6c3483, COLOR_GOLD = 0xff9a7d0a;

	public int[] dice = { 1, 2, 3 };
	/** the two numbers of each combination */
	public int[] comboA = new int[15], comboB = new int[15];

	public Game_Sicbo() {
		super(AREA_MAXNUM, BTN_ROLL, 1, 178);
		Area(SMALL, 10, 245, 240, 58, COLOR_PURPLE, "SMALL 4-10", "1:1");
		Area(ANY_TRIPLE, 250, 245, 220, 58, COLOR_GOLD, "ANY TRIPLE", PAY_ANY_TRIPLE + ":1");
		Area(BIG, 470, 245, 240, 58, COLOR_PURPLE, "BIG 11-17", "1:1");
		for( int f = 1; f <= 6; f++ ) {
			Cell(DOUBLE + f - 1, f - 1, 6, 1, COLOR_BLUE, "" + f + f, PAY_DOUBLE + ":1");
			Cell(TRIPLE + f - 1, f - 1, 6, 2, COLOR_GOLD, "" + f + f + f, PAY_TRIPLE + ":1");
			Cell(SINGLE + f - 1, f - 1, 6, 7, COLOR_PURPLE, "" + f, "1-3:1");
		}
		for( int t = 0; t < 14; t++ )
			Cell(TOTAL + t, t % 7, 7, 3 + t / 7, COLOR_GREEN, "" + (t + 4), TOTAL_PAY[t] + ":1");
		for( int i = 1, k = 0; i <= 6; i++ )
			for( int j = i + 1; j <= 6; j++, k++ ) {
				comboA[k] = i;
				comboB[k] = j;
				Cell(COMBO + k, k < 8 ? k : k - 8, k < 8 ? 8 : 7, 5 + k / 8, COLOR_BLUE, i + "-" + j, PAY_COMBO + ":1");
			}
	}

	/** area a as cell k of n in a row of the table */
	void Cell(int a, int k, int n, int row, int color, String name, String sub) {
		Area(a, 10 + k * 700 / n, 245 + row * 62, 700 / n, 58, color, name, sub);
	}

	public void Spin() {
		for( int i = 0; i < 3; i++ )
			dice[i] = ClbUtil.Rand(6) + 1;
	}

	public int Pay(int a) {
		int[] cnt = new int[7];
		for( int d : dice ) cnt[d]++;
		int sum = dice[0] + dice[1] + dice[2];
		boolean triple = cnt[dice[0]] == 3;
		if( a == SMALL || a == BIG ) return !triple && (sum > 10) == (a == BIG) ? 1 : -1;
		if( a == ANY_TRIPLE ) return triple ? PAY_ANY_TRIPLE : -1;
		if( a < DOUBLE ) return cnt[a - TRIPLE + 1] == 3 ? PAY_TRIPLE : -1;
		if( a < TOTAL ) return cnt[a - DOUBLE + 1] >= 2 ? PAY_DOUBLE : -1;
		if( a < COMBO ) return sum == a - TOTAL + 4 ? TOTAL_PAY[a - TOTAL] : -1;
		if( a < SINGLE ) return cnt[comboA[a - COMBO]] > 0 && cnt[comboB[a - COMBO]] > 0 ? PAY_COMBO : -1;
		int c = cnt[a - SINGLE + 1];
		return c > 0 ? c : -1;
	}

	public String ResultText() {
		int sum = dice[0] + dice[1] + dice[2];
		return dice[0] + " " + dice[1] + " " + dice[2] + " = " + sum + (dice[0] == dice[1] && dice[1] == dice[2] ? " TRIPLE" : sum > 10 ? " BIG" : " SMALL");
	}

	public void PaintPlay(int y) {
		for( int i = 0; i < 3; i++ ) {
			// shaken: the faces turn and the dice jump until they settle
			boolean roll = step == STEP_PLAY;
			int f = roll ? (tick / 3 + i * 2) % 6 + 1 : dice[i];
			Graph.DrawImage(imgPlay, 80 + i * 100, y + resultY + (roll ? (tick + i) % 3 * 8 - 8 : 0), f - 1, 1, 0, 1, 1, 0, null);
		}
	}
}
