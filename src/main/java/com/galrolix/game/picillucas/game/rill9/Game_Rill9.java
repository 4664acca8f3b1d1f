package com.galrolix.game.picillucas.game.rill9;

import com.galrolix.game.picillucas.game.common.SlotMachine;

/**
 * Pachi Slot (kind 1): three reels in a 3 x 3 window and nine lines, all in play. Three matching
 * icons on a line pay slot_icon_chip_line of their kind.
 */
public class Game_Rill9 extends SlotMachine {
	/** multiplier for three of a kind, per icon kind */
	public static int[] slot_icon_chip_line = {15, 25, 40, 60, 80, 120, 250, 800};
	/** [line][reel]: three rows, two diagonals, four zigzags */
	public static final int[][] LINES = {
		{1,1,1}, {0,0,0}, {2,2,2}, {0,1,2}, {2,1,0}, {0,1,0}, {2,1,2}, {1,0,1}, {1,2,1} };

	public Game_Rill9() {
		super(3, 3, LINES, new int[] {25, 20, 16, 13, 10, 7, 5, 4}, new String[] {"CHERRY", "LEMON", "ORANGE", "GRAPE", "MELON", "BELL", "BAR", "SEVEN"}, 170, 130);
	}

	public int LinePay(int kind, int cnt) {
		return cnt == 3 ? slot_icon_chip_line[kind] : 0;
	}
}
