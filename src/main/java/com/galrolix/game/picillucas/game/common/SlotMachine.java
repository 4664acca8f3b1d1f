package com.galrolix.game.picillucas.game.common;

import com.galrolix.game.picillucas.Applet;
import com.galrolix.game.picillucas.TouchScreen;
import com.galrolix.game.picillucas.cons;
import com.galrolix.game.picillucas.game.GameMain;
import com.galrolix.game.picillucas.game.LanguageGlobal;
import com.galrolix.game.picillucas.lib.ClbLoader;
import com.galrolix.game.picillucas.lib.ClbRms;
import com.galrolix.game.picillucas.lib.ClbUtil;
import com.galrolix.game.picillucas.lib.Graph;
import com.galrolix.game.picillucas.lib.PixelOp;
import com.galrolix.game.picillucas.lib.myImage;

/**
 * What the two slot machines share (video slots, pachi slot): a bet per line from the host's slot
 * table, the lines in play, the spin with the reels stopping one by one, line wins from the left
 * paid by the game's table (LinePay), auto spin and the slot upgrade mission. A game gives its
 * reels, rows, lines, icon weights and names.
 */
public abstract class SlotMachine extends CasinoGameBase {
	// play steps
	public static final int STEP_IDLE = 0;
	public static final int STEP_SPIN = 1;
	// keys (10, 11, 17, 20, 21 are the host's); KEY_BET and KEY_LINE take param 0 down, 1 up
	public static final int KEY_SPIN = 2;
	public static final int KEY_AUTO = 3;
	public static final int KEY_BET = 4;
	public static final int KEY_LINE = 5;
	public static final int KEY_MAX = 6;
	// frames of the button image 2201
	public static final int BTN_SPIN = 0, BTN_AUTO = 1, BTN_STOP = 2, BTN_MINUS = 3, BTN_PLUS = 4, BTN_MAX = 5;
	/** frames until the first reel stops, frames between the reels, frames before an auto spin */
	public static final int SPIN_TICK = 15, STOP_GAP = 6, AUTO_WAIT = 25;
	/** spins to one slot upgrade, upgrades at most, percent added to wins per upgrade */
	public static final int MISSION_SPIN = 50, UPGRADE_MAX = 5, UPGRADE_PER = 5;
	// board-relative places
	public static final int REEL_Y = 140, RESULT_Y = 600, INFO_Y = 685, BET_Y = 765, BTN_Y = 855;

	public boolean bAutoMode;
	public int lineCnt;
	/** the player chooses how many lines play (else all of them) */
	public boolean bLineChoice;
	/** spins counted toward the slot upgrades (file 14) */
	public int missionCnt;
	public myImage[] img_icon_sm;
	public myImage imgIcon;

	public final int reelCnt, rowCnt, cellW, cellH;
	/** [line][reel]: the row a line crosses on each reel */
	public final int[][] lines;
	/** how often each icon kind comes up on a reel */
	public final int[] weight;
	public final String[] iconName;

	/** [reel][row]: the icons the reels stop on */
	public int[][] cell;
	/** matching icons from the left on each line that pays, else 0 */
	public int[] winCnt;
	public long winMoney;
	public int bestLine;

	public SlotMachine(int reelCnt, int rowCnt, int[][] lines, int[] weight, String[] iconName, int cellW, int cellH) {
		this.reelCnt = reelCnt;
		this.rowCnt = rowCnt;
		this.lines = lines;
		this.weight = weight;
		this.iconName = iconName;
		this.cellW = cellW;
		this.cellH = cellH;
		cell = new int[reelCnt][rowCnt];
		winCnt = new int[lines.length];
		img_icon_sm = new myImage[weight.length];
		lineCnt = lines.length;
	}

	/** multiplier of cnt icons of a kind in a row from the left (the game's payout table) */
	public abstract int LinePay(int kind, int cnt);

	public long GetBatCnt() {
		return GameMain.SlotBetMoneyByIndex(betIndex);
	}

	public int GetLineCnt() {
		return lineCnt;
	}

	public int GetUpgrade() {
		return Math.min(missionCnt / MISSION_SPIN, UPGRADE_MAX);
	}

	/** file 14: byte line count, int bet index, long chip count, int power gauge, int mission */
	public void ReadRecord() {
		lineCnt = ClbRms.readByte();
		super.ReadRecord();
		missionCnt = ClbRms.readInt();
	}

	public void WriteRecord() {
		ClbRms.writeByte(lineCnt);
		super.WriteRecord();
		ClbRms.writeInt(missionCnt);
	}

	public void ResetRecord() {
		super.ResetRecord();
		lineCnt = lines.length;
		missionCnt = 0;
	}

	public boolean InitSetting(int stage) {
		bAutoMode = false;
		if( lineCnt < 1 || lineCnt > lines.length || !bLineChoice ) lineCnt = lines.length;
		for( int r = 0; r < reelCnt; r++ )
			for( int i = 0; i < rowCnt; i++ )
				cell[r][i] = Pick();
		return super.InitSetting(stage);
	}

	public boolean LoadResource(int stage) {
		if( imgIcon == null ) {
			imgTable = ClbLoader.CreateImage(2200, 1 << GameMain.gameKind, 0);
			imgBtn = ClbLoader.CreateImage(2201, 63, 0);
			// frame k is icon kind k
			imgIcon = ClbLoader.CreateImage(2202 + GameMain.gameKind, 255, 0);
			for( int k = 0; k < img_icon_sm.length; k++ )
				img_icon_sm[k] = ClbLoader.CreateImage(2210 + 10 * GameMain.gameKind + k);
		}
		return true;
	}

	public boolean FreeResource(int stage) {
		cons.SAFE_DELETE_IMAGE(imgIcon);
		imgIcon = null;
		for( int k = 0; k < img_icon_sm.length; k++ ) {
			cons.SAFE_DELETE_IMAGE(img_icon_sm[k]);
			img_icon_sm[k] = null;
		}
		return super.FreeResource(stage);
	}

	public void SetStepState(int step, int run_state, int value) {
		// payout sheet, bonus and the end of the stage stop the auto spin
		if( step >= 20 || step < 0 ) bAutoMode = false;
		super.SetStepState(step, run_state, value);
	}

	/** an icon kind by the weights */
	public int Pick() {
		int n = 0;
		for( int w : weight ) n += w;
		n = ClbUtil.Rand(n);
		int k = 0;
		while( n >= weight[k] ) n -= weight[k++];
		return k;
	}

	/** Takes the stake of the lines in play and spins: the reels stop on new icons one by one. */
	public void ApplyBettingUp() {
		TakeStake(GetBatCnt() * lineCnt);
		for( int r = 0; r < reelCnt; r++ )
			for( int i = 0; i < rowCnt; i++ )
				cell[r][i] = Pick();
		// each spin counts toward the next slot upgrade
		if( GetUpgrade() < UPGRADE_MAX ) {
			missionCnt++;
			GameMain.missionGageChangeTick = 5;
			if( missionCnt % MISSION_SPIN == 0 )
				GameMain.SetErrorLineString(LanguageGlobal.STR_SRC_WORD[LanguageGlobal.STR_WORD_SLOT_UPGRADE] + " Lv" + GetUpgrade() + ": +" + GetUpgrade() * UPGRADE_PER + "%");
		}
		SetStepState(STEP_SPIN, 0, 0);
	}

	/**
	 * Line wins of the lines in play (winCnt, bestLine): the icons matching the first reel's, from
	 * the left, paid by LinePay. Returns the sum of the multipliers.
	 */
	public int Evaluate() {
		int sum = 0, best = 0;
		bestLine = -1;
		for( int l = 0; l < lines.length; l++ ) {
			winCnt[l] = 0;
			if( l >= lineCnt ) continue;
			int kind = cell[0][lines[l][0]], n = 1;
			while( n < reelCnt && cell[n][lines[l][n]] == kind ) n++;
			int pay = LinePay(kind, n);
			if( pay <= 0 ) continue;
			winCnt[l] = n;
			sum += pay;
			if( pay > best ) {
				best = pay;
				bestLine = l;
			}
		}
		return sum;
	}

	/** Pays the spin: the win is bet x the multipliers, plus the upgrade's percent. */
	public void Settle() {
		winMoney = GetBatCnt() * Evaluate() * (100 + GetUpgrade() * UPGRADE_PER) / 100;
		if( PayRound(winMoney, Graph.lcd_cw, BoardY(false) + RESULT_Y, 4) ) bAutoMode = false;
	}

	public int StopTick(int reel) {
		return SPIN_TICK + reel * STOP_GAP;
	}

	public void PlayUpdate() {
		if( step == STEP_IDLE ) {
			if( CheckAllIn() ) {
				bAutoMode = false;
				return;
			}
			// a bet the hero can no longer hold comes down to one he can
			betIndex = GameMain.SlotBatBestIndex(betIndex);
			if( bAutoMode && tick > AUTO_WAIT ) ApplyBettingUp();
		}
		else if( step == STEP_SPIN && tick > StopTick(reelCnt - 1) + 8 )
			Settle();
	}

	public boolean PlayInput(int key) {
		int p = TouchScreen.paramStore;
		if( Applet.KeyPressCheck(KEY_AUTO) ) bAutoMode = !bAutoMode;
		else if( step != STEP_IDLE ) return false;
		else if( Applet.KeyPressCheck(KEY_SPIN) ) ApplyBettingUp();
		else if( Applet.KeyPressCheck(KEY_BET) ) {
			int i = betIndex + (p == 0 ? -1 : 1);
			if( i >= GameMain.slotBattingCnt.length || !GameMain.CheckSlotBatIndexEnable(i) )
				GameMain.SetErrorLineString(LanguageGlobal.STR_SRC_ETC[LanguageGlobal.STR_ETC_TABLE_BAT_AT_MAX]);
			else if( i >= 0 ) betIndex = i;
		}
		else if( Applet.KeyPressCheck(KEY_LINE) )
			lineCnt = Math.max(1, Math.min(lines.length, lineCnt + (p == 0 ? -1 : 1)));
		else if( Applet.KeyPressCheck(KEY_MAX) ) {
			betIndex = GameMain.SlotBatMaxIndex();
			lineCnt = lines.length;
		}
		else return false;
		return Pressed(key, p);
	}

	/** The buttons of the current step, for touch and for drawing alike. */
	public void Controls(boolean touch) {
		int y = BoardY(touch), cw = Graph.lcd_cw;
		if( step == STEP_IDLE ) {
			// bet per line, and the lines where the player chooses them
			int bx = bLineChoice ? cw - 200 : cw;
			Btn(touch, imgBtn, 0, BTN_MINUS, KEY_BET, 0, bx - 100, y + BET_Y, 80, 60, null);
			Btn(touch, imgBtn, 0, BTN_PLUS, KEY_BET, 1, bx + 100, y + BET_Y, 80, 60, null);
			if( bLineChoice ) {
				Btn(touch, imgBtn, 0, BTN_MINUS, KEY_LINE, 0, cw + 100, y + BET_Y, 80, 60, null);
				Btn(touch, imgBtn, 0, BTN_PLUS, KEY_LINE, 1, cw + 300, y + BET_Y, 80, 60, null);
			}
			Btn(touch, imgBtn, 0, BTN_MAX, KEY_MAX, 0, cw - 230, y + BTN_Y, 170, 70, null);
			Btn(touch, imgBtn, 0, BTN_SPIN, KEY_SPIN, 0, cw + 210, y + BTN_Y, 220, 80, null);
			if( !touch ) {
				Text(LanguageGlobal.STR_SRC_WORD[LanguageGlobal.STR_WORD_BETTING], bx, y + BET_Y - 18, 0xffffffff, 1);
				Text(Short(GetBatCnt()), bx, y + BET_Y + 14, 0xffffff00, 2);
				if( bLineChoice ) {
					Text("Lines", cw + 200, y + BET_Y - 18, 0xffffffff, 1);
					Text("" + lineCnt, cw + 200, y + BET_Y + 14, 0xffffff00, 2);
				}
			}
		}
		if( step == STEP_IDLE || step == STEP_SPIN )
			Btn(touch, imgBtn, 0, bAutoMode ? BTN_STOP : BTN_AUTO, KEY_AUTO, 0, cw, y + BTN_Y, 170, 70, null);
	}

	public void Paint() {
		int y = BoardY(false), cw = Graph.lcd_cw;
		Graph.DrawImage(imgTable, cw, y, 0, GameMain.gameKind, 0, 1, 0, 0, null);
		int x0 = cw - reelCnt * cellW / 2, y0 = y + REEL_Y;
		Graph.SetColor(0xff101010);
		Graph.FillRect(x0 - 6, y0 - 6, reelCnt * cellW + 12, rowCnt * cellH + 12, 0, 0);
		Graph.SetClip(x0, y0, reelCnt * cellW, rowCnt * cellH, 0, 0);
		for( int r = 0; r < reelCnt; r++ ) {
			int x = x0 + r * cellW;
			boolean spin = step == STEP_SPIN && tick < StopTick(r);
			for( int i = 0; i < rowCnt; i++ ) {
				Graph.SetColor(bResult && InWin(r, i) ? 0xffffe060 : 0xfff4f0e6);
				Graph.FillRect(x + 2, y0 + i * cellH + 2, cellW - 4, cellH - 4, 0, 0);
			}
			if( spin ) {
				// the strip runs down through the window until the reel stops
				int s = tick * 45 + r * 37;
				for( int i = -1; i < rowCnt; i++ )
					Graph.DrawImage(imgIcon, x + cellW / 2, y0 + i * cellH + s % cellH + cellH / 2, 0, ((s / cellH - i) * 7 + r * 5 & 0xffff) % weight.length, 0, 1, 1, 0, null);
			}
			else for( int i = 0; i < rowCnt; i++ )
				Graph.DrawImage(imgIcon, x + cellW / 2, y0 + i * cellH + cellH / 2, 0, cell[r][i], 0, 1, 1, 0, null);
		}
		Graph.ResetClip();

		// the outcome in words and numbers, or what to do next
		PixelOp.set(Applet.gPixelOp, 1, 160, 0xff000000L);
		Graph.FillRect_Ex(cw, y + RESULT_Y, 700, 100, 1, 1, 0, Applet.gPixelOp);
		Applet.gPixelOp.kind = 0;
		if( bResult ) {
			String money = (resultMoney >= 0 ? "  +" : "  -") + Applet.ConvertNumberDotString(Math.abs(resultMoney));
			Text(winMoney > 0 ? "WIN " + Applet.ConvertNumberDotString(winMoney) + money : "NO WIN" + money, cw, y + RESULT_Y - 22, winMoney > 0 ? 0xffffdd00 : 0xffff6060, 3);
		}
		int wins = 0;
		for( int n : winCnt ) if( n > 0 ) wins++;
		String line = bResult && bestLine >= 0 ? "LINE " + (bestLine + 1) + ": " + winCnt[bestLine] + " x " + iconName[cell[0][lines[bestLine][0]]] + " x" + LinePay(cell[0][lines[bestLine][0]], winCnt[bestLine]) + (wins > 1 ? "  (" + wins + " LINES)" : "")
				: step != STEP_IDLE || bAutoMode ? null
				: LanguageGlobal.STR_SRC_ETC_3[bResult ? LanguageGlobal.STR_PRESS_SPIN_NEW_HAND : LanguageGlobal.STR_SLOT_UPGRADE_EXPLAIN];
		if( line != null ) Text(line, cw, y + RESULT_Y + (bResult ? 25 : 0), 0xffffffff, 2);
		Text(LanguageGlobal.STR_SRC_WORD[LanguageGlobal.STR_WORD_BETTING] + " " + Applet.ConvertNumberDotString(GetBatCnt()) + " x " + lineCnt + " = " + Applet.ConvertNumberDotString(GetBatCnt() * lineCnt), cw, y + INFO_Y, 0xffffffff, 2);
		Controls(false);
	}

	/** a cell of a winning run */
	public boolean InWin(int reel, int row) {
		for( int l = 0; l < lines.length; l++ )
			if( reel < winCnt[l] && lines[l][reel] == row ) return true;
		return false;
	}

	/** The slot upgrade: its level and the spins toward the next one, beside the power gauge. */
	public void DrawSlotMission(int x, int y) {
		int lv = GetUpgrade();
		Text(LanguageGlobal.STR_SRC_WORD[LanguageGlobal.STR_WORD_SLOT_UPGRADE] + " Lv" + lv, x + 105, y, 0xffffffff, 1);
		Graph.SetColor(0xff303030);
		Graph.FillRect(x + 200, y - 9, 140, 18, 0, 0);
		Graph.SetColor(GameMain.missionGageChangeTick > 0 ? 0xffffffff : 0xff40c0ff);
		Graph.FillRect(x + 200, y - 9, lv >= UPGRADE_MAX ? 140 : 140 * (missionCnt % MISSION_SPIN) / MISSION_SPIN, 18, 0, 0);
		Text(lv >= UPGRADE_MAX ? "MAX" : missionCnt % MISSION_SPIN + "/" + MISSION_SPIN, x + 270, y, 0xffffffff, 0);
	}
}
