package com.galrolix.game.picillucas.game.common;

import com.galrolix.game.picillucas.Applet;
import com.galrolix.game.picillucas.TouchScreen;
import com.galrolix.game.picillucas.cons;
import com.galrolix.game.picillucas.data.CharacterManager;
import com.galrolix.game.picillucas.fbrconfig;
import com.galrolix.game.picillucas.game.GameMain;
import com.galrolix.game.picillucas.lib.ClbRms;
import com.galrolix.game.picillucas.lib.ClbUtil;
import com.galrolix.game.picillucas.lib.Graph;
import com.galrolix.game.picillucas.lib.PixelOp;
import com.galrolix.game.picillucas.lib.myImage;

/**
 * What every casino game shares: the host steps 20 (payout table), 21 (bonus game), 22 and -1
 * (stage cleared), the packed chip and gauge counters, the file-14 record, taking a round's stake,
 * paying it, the state checks after it and the board's buttons and words. A game keeps its own
 * play steps below 20 (0 between rounds, above 0 while one runs) and fills the Controls, PlayInput
 * and PlayUpdate hooks.
 */
public abstract class CasinoGameBase extends CasinoCasualGameInterface {
	public static final int POWER_GAGE_MAX = 100;
	public static final int BONUS_TAP_CNT = 3;
	/** the chips of a table game (10, 11, 17, 20, 21 are the host's keys) */
	public static final int KEY_CHIP = 2;

	public int step;
	public int procState;
	/** step the bonus game returns to */
	public int bonusStore;
	/** bet level or chip index, kept in the file-14 record */
	public int betIndex;
	/** what the hero staked on the round */
	public long stake;
	/** the last round's gain, negative for a loss */
	public long resultMoney;
	/** the last round's result shows (until the next bet) */
	public boolean bResult;
	public myImage imgTable, imgChip, imgBtn;

	// Applet.testValue 로 암호화되어 보관됨
	private long chipCount;
	private long curChip;
	private int powerGage;
	private int powerGagePre;

	public CasinoGameBase() {
		SetChipCount_Game(0);
		SetCurChip_Game(0);
		SetPowerGageCnt(0);
		SetPowerGagePreCnt(0);
	}

	public int GetStepState() {
		return step;
	}

	public void SetStepState(int step, int run_state, int value) {
		if( step == 21 ) {
			// A second full gauge during the bonus, or one after the stage is cleared, is ignored.
			if( this.step >= 21 || this.step < 0 ) return;
			bonusStore = (this.step == 20 ? GameMain.stepStore : this.step);
			GameMain.bonusGame.SetStepState(BonusGame.SLOT_MAC_STEP_START, 1, BONUS_TAP_CNT);
		}
		else if( step == 20 )
			GameMain.SetPayoutTable(run_state);
		// the opponent emptied by touch-me taps while a round runs: its stake comes back unpaid
		else if( step == 22 && this.step > 0 && this.step < 20 )
			GameMain.AddCoinHero(stake, true);
		this.step = step;
		runState = run_state;
		tick = 0;
		GameMain.SetTouch(0, 0);
	}

	public void TouchSetting(int step, int sub) {
		TouchScreen.initTouch();
		if( this.step == 20 )
			GameMain.SetTouchPayout();
		else if( this.step == 21 )
			GameMain.bonusGame.SetTouch(GameMain.bonusGame.step);
		else if( this.step >= 0 && this.step < 20 ) {
			Controls(true);
			GameMain.SetBaseTouch();
		}
	}

	public boolean InputProcess(int key) {
		if( step == 20 ) {
			// 17 closes the payout table; it slides out in Update
			if( runState != 2 && Applet.KeyPressCheck(17) ) {
				Applet.ChangeMoveTick(-5, 17);
				SetStepState(20, 2, 0);
			}
		}
		else if( step == 21 )
			GameMain.bonusGame.InputKey(key);
		else if( step >= 0 && step < 20 && PlayInput(key) )
			return true;
		Applet.KeyPressReset();
		return true;
	}

	public void Update() {
		tick++;
		if( step == 20 ) {
			if( runState == 2 && tick > 5 ) {
				GameMain.TempImageDelete(1);
				SetStepState(GameMain.stepStore, 0, 0);
			}
		}
		else if( step == 21 ) {
			// The bonus frees its images on its last frame, so the step is left at once.
			if( GameMain.bonusGame.Update() == 1 ) {
				SetStepState(bonusStore, 0, 0);
				CheckStageClear();
			}
		}
		else if( step >= 0 && step < 20 && GameMain.gameState == GameMain.GAME_STATE_NORMAL )
			PlayUpdate();
	}

	/** the buttons of the play step, registered for touch (before the base buttons) or drawn */
	public void Controls(boolean touch) {}
	/** the game's keys in a play step (the base buttons go to GameMain.InputBaseBtn first); true when one was used */
	public boolean PlayInput(int key) { return false; }
	/** play logic, run only in a play step while the table is NORMAL */
	public void PlayUpdate() {}

	public boolean InitSetting(int stage) {
		step = runState = tick = 0;
		bResult = false;
		return true;
	}

	public boolean FreeResource(int stage) {
		cons.SAFE_DELETE_IMAGE(imgTable);
		imgTable = null;
		cons.SAFE_DELETE_IMAGE(imgChip);
		imgChip = null;
		cons.SAFE_DELETE_IMAGE(imgBtn);
		imgBtn = null;
		return true;
	}

	public boolean CheckResultState() {
		return bResult;
	}

	/** top of the board: at rest for touches, sliding with board_draw_y for drawing */
	public static int BoardY(boolean touch) {
		return GameMain.GetBottomBannerY() - GameMain.ui_draw_y + (touch ? 0 : GameMain.board_draw_y);
	}

	public static int CardX(int i, int cnt, int gap) {
		return Graph.lcd_cw + (2 * i - cnt + 1) * gap / 2;
	}

	/** One button: registered for touch, or drawn pressed while its press animation runs. */
	public static void Btn(boolean touch, myImage img, int cell, int frame, int key, int param, int x, int y, int w, int h, PixelOp op) {
		if( touch ) TouchScreen.mButton[TouchScreen.button_count++].SetButton(key, x, y, w, h, 1, 1, 0, param);
		else Applet.DrawImageScaleByMoveTick(img, x, y, cell, frame, 0, 1, 1, 0, op, key, Applet.moveParam, param, 50, 0);
	}

	public static String Short(long v) {
		return v >= 1000000000 ? v / 1000000000 + "B" : v >= 1000000 ? v / 1000000 + "M" : v >= 1000 ? v / 1000 + "K" : "" + v;
	}

	public static void Text(String s, int x, int y, long color, int font) {
		Applet.DrawOutlineString(x, y, 1, 1, color, 0xff000000L, s, font, 3);
	}

	/** The last round's gain in words after pre, coloured by win, loss or push. */
	public void DrawResultMoney(String pre, int x, int y, int font) {
		Text(pre + (resultMoney > 0 ? "WIN " + Applet.ConvertNumberDotString(resultMoney) : resultMoney < 0 ? "LOSE " + Applet.ConvertNumberDotString(-resultMoney) : "PUSH"),
				x, y, resultMoney > 0 ? 0xffffdd00 : resultMoney < 0 ? 0xffff6060 : 0xffffffff, font);
	}

	/** The table's chips (KEY_CHIP, param the chip), dimmed when the hero cannot hold one; mark underlines betIndex. */
	public void ChipRow(boolean touch, int y, boolean mark) {
		for( int i = 0; i < GameMain.BET_CHIP_MAXNUM; i++ ) {
			PixelOp op = null;
			if( !touch && !GameMain.CheckTableBatIndexEnable(i) ) {
				op = Applet.gPixelOp_2;
				PixelOp.set(op, 6, Graph.ALPHA_MAX, 0xff000000L);
			}
			int x = CardX(i, GameMain.BET_CHIP_MAXNUM, 100);
			Btn(touch, imgChip, 0, i, KEY_CHIP, i, x, y, 86, 70, op);
			if( touch ) continue;
			Text(Short(GameMain.TableBetMoneyByIndex(i)), x, y, i == betIndex ? 0xffffff00 : 0xffffffff, 1);
			if( mark && i == betIndex ) {
				Graph.SetColor(0xffffff00);
				Graph.FillRect(x, y + 40, 70, 6, 1, 1);
			}
		}
	}

	/** A key the game used: its button's press animation, then the key is spent. */
	public boolean Pressed(int key, int param) {
		Applet.ChangeMoveTick(-5, key, param);
		Applet.KeyPressReset();
		return true;
	}

	/** Takes the round's stake from the hero; the last result goes. */
	public void TakeStake(long money) {
		stake = money;
		GameMain.AddCoinHero(-money, false);
		GameMain.SetCurGameBatIndex(betIndex);
		SetCurChip_Game(0);
		bResult = false;
	}

	/**
	 * Pays the round: ret (the stake included) comes back to the hero, the gain is taken from the
	 * opponent and a loss goes to her. Then play step 0 and the host's state checks (true when the
	 * table state changed), and power (half of it on a loss) flies from x, y to the gauge.
	 */
	public boolean PayRound(long ret, int x, int y, int power) {
		long net = ret - stake;
		resultMoney = net;
		bResult = true;
		if( net != 0 ) {
			GameMain.GameResultProc(net > 0 ? 1 : 2, 0);
			GameMain.SetBoardEffectMoney(GameMain.GetAttackValueByMoney(net), net, GameMain.GetCurGameBatIndex());
		}
		if( net >= 0 ) {
			GameMain.AddCoinHero(stake, net == 0);
			if( net > 0 ) {
				GameMain.ApplyAddChipCountDirect(net, net);
				GameMain.AddChip(net);
			}
		} else {
			if( ret > 0 ) GameMain.AddCoinHero(ret, false);
			GameMain.AddCoinEnemy(-net, true);
		}
		GameMain.ResultPlusMinusChip(net > 0 ? net : 0, net > 0 ? net : 0);
		SetStepState(0, 0, 0);
		boolean end = RoundEnd();
		// none once play is over: a gauge filled in CLEAR or ALLIN would lose its bonus
		if( GameMain.gameState != GameMain.GAME_STATE_CLEAR && GameMain.gameState != GameMain.GAME_STATE_ALLIN )
			Applet.moveApplyEffect.Add(x, y, net > 0 ? power : power / 2);
		return end;
	}

	/** The opponent is empty: stage success, CLEAR and step 22. */
	public boolean CheckStageClear() {
		if( CharacterManager.enemyData.GetMoney() > 0 ) return false;
		GameMain.StageSuccess();
		GameMain.ChangeGameState(GameMain.GAME_STATE_CLEAR);
		SetStepState(22, 1, 0);
		return true;
	}

	/** The hero cannot cover the minimum bet: ALLIN. */
	public boolean CheckAllIn() {
		if( GameMain.gameKind <= GameMain.GAME_KIND_RILL9 ? GameMain.CheckSlotBetMinimumHasMoney() : GameMain.CheckTableBetMinimumHasMoney() )
			return false;
		GameMain.ChangeGameState(GameMain.GAME_STATE_ALLIN);
		return true;
	}

	/**
	 * After a round is paid: CLEAR, ALLIN, or the play result every RESULT_RILL_CNT rounds (banner
	 * type 1 counts them). True when the table state changed.
	 */
	public boolean RoundEnd() {
		if( CheckStageClear() || CheckAllIn() ) return true;
		if( fbrconfig.getBANNER_TYPE() == 1 && GameMain.GetResRillRotCnt() >= fbrconfig.getRESULT_RILL_CNT() ) {
			GameMain.SetResRillRotCnt(0);
			GameMain.ChangeGameState(GameMain.GAME_STATE_PLAYRESULT);
			return true;
		}
		return false;
	}

	// File 14: the record cons.saveFileName[14 + gameKind], in the layout SavedGameData reads
	public boolean LoadFile(int fileStage, int file_kind, int fileNum) {
		boolean res = ClbRms.open(cons.saveFileName[14 + GameMain.gameKind], false, 30);
		if( res ) ReadRecord();
		else ResetRecord();
		ClbRms.close();
		return res;
	}

	public boolean SaveFile(int fileStage, int file_kind, int fileNum) {
		boolean res = ClbRms.open(cons.saveFileName[14 + GameMain.gameKind], true, 30);
		if( res ) WriteRecord();
		ClbRms.close();
		return res;
	}

	public boolean DeleteFile(int fileStage, int file_kind, int fileNum) {
		ResetRecord();
		return SaveFile(fileStage, file_kind, fileNum);
	}

	public void ResetRecord() {
		betIndex = 0;
		SetChipCount_Game(0);
		SetPowerGageCnt(0);
	}

	/** int bet index, long chip count, int power gauge */
	public void ReadRecord() {
		betIndex = ClbRms.readInt();
		SetChipCount_Game(ClbRms.readLong());
		SetPowerGageCnt(ClbRms.readInt());
	}

	public void WriteRecord() {
		ClbRms.writeInt(betIndex);
		ClbRms.writeLong(GetChipCount_Game());
		ClbRms.writeInt(GetPowerGageCnt());
	}

	public void GameStart() {
		SetStepState(0, 0, 0);
	}

	public void ChangeProcState(int proc_state) {
		procState = proc_state;
	}

	public void UpdateProcState() {}

	public int GetProcState() {
		return procState;
	}

	public boolean Initialize(int mode) {
		return true;
	}

	public int CheckButton(int procState, int procMode) {
		return procMode;
	}

	public void SetChipCount_Game(long chip) {
		chipCount = ClbUtil.PackValueCipher(Applet.testValue, chip);
	}

	public long GetChipCount_Game() {
		return ClbUtil.GetUnpackValueCipher(Applet.testValue, chipCount);
	}

	public void AddChipCount_Game(long chip) {
		SetChipCount_Game(GetChipCount_Game() + chip);
	}

	public void SetCurChip_Game(long chip) {
		curChip = ClbUtil.PackValueCipher(Applet.testValue, chip);
	}

	public long GetCurChip_Game() {
		return ClbUtil.GetUnpackValueCipher(Applet.testValue, curChip);
	}

	public void AddCurChip_Game(long chip) {
		SetCurChip_Game(GetCurChip_Game() + chip);
	}

	public void SetPowerGageCnt(int value) {
		powerGage = ClbUtil.PackValueCipher(Applet.testValue, value);
	}

	public int GetPowerGageCnt() {
		return ClbUtil.GetUnpackValueCipher(Applet.testValue, powerGage);
	}

	public int GetPowerGageMaxCnt() {
		return POWER_GAGE_MAX;
	}

	public void AddPowerGageCnt(int value) {
		SetPowerGageCnt(GetPowerGageCnt() + value);
	}

	public void SetPowerGagePreCnt(int value) {
		powerGagePre = ClbUtil.PackValueCipher(Applet.testValue, value);
	}

	public int GetPowerGagePreCnt() {
		return ClbUtil.GetUnpackValueCipher(Applet.testValue, powerGagePre);
	}

	public void AddPowerGagePreCnt(int value) {
		SetPowerGagePreCnt(GetPowerGagePreCnt() + value);
	}

	public boolean TouchClick(int x, int y) {
		return true;
	}

	public boolean TouchDrag(int x, int y) {
		return true;
	}

	public boolean TouchRelease(int x, int y) {
		return true;
	}

	public void ApplyBettingUp() {}

	public void ApplyAddChipCount() {}

	public void DrawEffect() {}

	public void DrawTutorial(int page, int subPage, int tip) {}
}
