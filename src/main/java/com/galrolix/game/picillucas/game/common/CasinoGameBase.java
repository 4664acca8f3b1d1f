package com.galrolix.game.picillucas.game.common;

import com.galrolix.game.picillucas.Applet;
import com.galrolix.game.picillucas.TouchScreen;
import com.galrolix.game.picillucas.cons;
import com.galrolix.game.picillucas.data.CharacterManager;
import com.galrolix.game.picillucas.fbrconfig;
import com.galrolix.game.picillucas.game.GameMain;
import com.galrolix.game.picillucas.lib.ClbRms;
import com.galrolix.game.picillucas.lib.ClbUtil;

/**
 * What every casino game shares: the host steps 20 (payout table), 21 (bonus game), 22 and -1
 * (stage cleared), the packed chip and gauge counters, the file-14 record and the state checks
 * after a round. A game keeps its own play steps below 20 and fills the Play* hooks.
 */
public abstract class CasinoGameBase extends CasinoCasualGameInterface {
	public static final int POWER_GAGE_MAX = 100;
	public static final int BONUS_TAP_CNT = 3;

	public int step;
	public int procState;
	/** step the bonus game returns to */
	public int bonusStore;
	/** bet level or chip index, kept in the file-14 record */
	public int betIndex;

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
			PlayTouch();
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

	/** the game's own buttons in a play step (after initTouch, before the base buttons) */
	public void PlayTouch() {}
	/** the game's keys in a play step (the base buttons go to GameMain.InputBaseBtn first); true when one was used */
	public boolean PlayInput(int key) { return false; }
	/** play logic, run only in a play step while the table is NORMAL */
	public void PlayUpdate() {}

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
