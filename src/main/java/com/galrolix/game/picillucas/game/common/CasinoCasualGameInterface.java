/*
 * Declares the contract each casino casual game implements, grouped into step and process-state
 * control, staged resource loading and freeing, file saving, loading and deleting keyed by stage,
 * kind and number, chip and power-gauge counters with set, get and add forms, touch and key input,
 * and per-frame Update, Paint and effect drawing. The tick and runState fields are shared state
 * that implementations advance and read.
 */
package com.galrolix.game.picillucas.game.common;

public abstract class CasinoCasualGameInterface {
	public int tick;
	public int runState;

	public abstract int GetStepState();
	public abstract void SetStepState(int step, int run_state, int value);
	
	public abstract void GameStart();
	public abstract void TouchSetting(int step, int sub);

	public abstract void ChangeProcState(int proc_state);

	//리소스 로드
	public abstract boolean Initialize(int mode);
	public abstract boolean LoadResource(int stage);
	public abstract boolean FreeResource(int stage);
	public abstract boolean InitSetting(int stage);

	public abstract boolean LoadFile(int fileStage, int file_kind, int fileNum);
	public abstract boolean SaveFile(int fileStage, int file_kind, int fileNum);
	public abstract boolean DeleteFile(int fileStage, int file_kind, int fileNum);

	public abstract boolean CheckResultState();

	public abstract int CheckButton(int procState, int procMode);
	
	public abstract void SetChipCount_Game(long chip);
	public abstract long GetChipCount_Game();
	public abstract void AddChipCount_Game(long chip);

	public abstract void SetCurChip_Game(long chip);
	public abstract long GetCurChip_Game();
	public abstract void AddCurChip_Game(long chip);

	public abstract void SetPowerGageCnt(int value);
	public abstract int GetPowerGageCnt();
	public abstract int GetPowerGageMaxCnt();
	public abstract void AddPowerGageCnt(int value);

	/**
	 * The gauge keeps a second "pre" counter beside the main one, each with its own set, get and
	 * add.
	 */
	public abstract void SetPowerGagePreCnt(int value);
	public abstract int GetPowerGagePreCnt();
	public abstract void AddPowerGagePreCnt(int value);
	
	// Control
	public abstract boolean TouchClick(int x, int y);
	public abstract boolean TouchDrag(int x, int y);
	public abstract boolean TouchRelease(int x, int y);
	
	public abstract boolean InputProcess(int key);
	// 1판 입력값 반영
	public abstract void ApplyBettingUp();

	public abstract void ApplyAddChipCount();
	public abstract void UpdateProcState();
	public abstract void Update();

	public abstract int GetProcState();
	public abstract void Paint();
	public abstract void DrawEffect();
	public abstract void DrawTutorial(int page, int subPage, int tip);
}
