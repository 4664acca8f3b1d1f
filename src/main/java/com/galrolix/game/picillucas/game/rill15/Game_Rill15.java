package com.galrolix.game.picillucas.game.rill15;

import com.galrolix.game.picillucas.game.common.SlotMachine;

/**
 * Video Slots (kind 0): five reels showing three rows, up to twenty lines chosen by the player.
 * A line pays 3, 4 or 5 matching icons from the left reel by slot_icon_chip_line.
 */
public class Game_Rill15 extends SlotMachine {
	/** multiplier per icon kind [kind][count-1] */
	public static int[][] slot_icon_chip_line = {
		{0, 0, 8, 20, 50}, {0, 0, 10, 25, 60}, {0, 0, 15, 40, 100},
		{0, 0, 25, 75, 200}, {0, 0, 50, 150, 500}, {0, 0, 100, 300, 1000} };
	/** [line][reel]: row 0 top, 1 middle, 2 bottom */
	public static final int[][] LINES = {
		{1,1,1,1,1}, {0,0,0,0,0}, {2,2,2,2,2}, {0,1,2,1,0}, {2,1,0,1,2},
		{0,0,1,2,2}, {2,2,1,0,0}, {1,0,0,0,1}, {1,2,2,2,1}, {1,0,1,2,1},
		{1,2,1,0,1}, {0,1,1,1,0}, {2,1,1,1,2}, {0,1,0,1,0}, {2,1,2,1,2},
		{1,1,0,1,1}, {1,1,2,1,1}, {0,0,2,0,0}, {2,2,0,2,2}, {0,2,2,2,0} };

	public Game_Rill15() {
		super(5, 3, LINES, new int[] {30, 25, 20, 12, 8, 5}, new String[] {"CHERRY", "LEMON", "GRAPE", "BELL", "BAR", "SEVEN"}, 130, 130);
		bLineChoice = true;
	}

	public int LinePay(int kind, int cnt) {
		return slot_icon_chip_line[kind][cnt - 1];
	}
}
