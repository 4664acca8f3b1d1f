/*
 * Runs a bonus round in which the player taps closed boxes on a four-by-three grid, each tap
 * costing one remaining pick, and each opened box adds its preset chip prize to a round total.
 * Update advances a step machine (START slide-in, RUN picking, RESULT popup, EXIT slide-out) and
 * ticks every box. InputKey opens boxes during RUN and INPUT and leaves on any key in RESULT,
 * which credits the total to GameMain. Prizes are drawn per box at init from the current game
 * kind's bet and icon tables or from the theme stage. The pick count and total are held only in
 * packed form, read and written through their accessors.
 */
package com.galrolix.game.picillucas.game.common;

import com.galrolix.game.picillucas.Applet;
import com.galrolix.game.picillucas.TouchButton;
import com.galrolix.game.picillucas.TouchScreen;
import com.galrolix.game.picillucas.cdata.Sound;
import com.galrolix.game.picillucas.cons;
import com.galrolix.game.picillucas.data.CharacterManager;
import com.galrolix.game.picillucas.data.ThemaManager;
import com.galrolix.game.picillucas.game.GameMain;
import com.galrolix.game.picillucas.game.LanguageGlobal;
import com.galrolix.game.picillucas.game.rill15.Game_Rill15;
import com.galrolix.game.picillucas.game.rill9.Game_Rill9;
import com.galrolix.game.picillucas.lib.ClbLoader;
import com.galrolix.game.picillucas.lib.ClbUtil;
import com.galrolix.game.picillucas.lib.Graph;
import com.galrolix.game.picillucas.lib.PixelOp;
import com.galrolix.game.picillucas.lib.myImage;

public class BonusGame {
	public static final int BONUS_MAXNUM = 12;
	public static final int BOX_WIDTH = 150;
	public static final int BOX_HEIGHT = 150;

	/**
	 * Pairs of x,y offsets per box, added to the screen centre x and the bottom banner y; columns
	 * sit 160 apart and rows 180 apart, so 150-pixel boxes leave small gaps.
	 */
	public int[] box_pos = {
		-240, -480,
		-80, -480,
		 80,-480,
		 240, -480,
		-240, -300,
		-80, -300,
		 80,-300,
		 240, -300,
		-240, -120,
		-80, -120,
		 80,-120,
		 240, -120,
	};

	public static final int BOX_STATE_CLOSE = 0;
	public static final int BOX_STATE_OPENNING = 1;
	public static final int BOX_STATE_POPOUT = 2;
	public static final int BOX_STATE_SIGN = 3;

	public BonusBox[] bonusBox = new BonusBox[BONUS_MAXNUM];
	/**
	 * Per-box animation and prize; its tick is separate from the round's tick and is reset on
	 * every state change.
	 */
	public class BonusBox
	{
		BonusGame bonusGame;
		public int state;
		public int tick;

		public int slot_kind;
		public int slot_cnt;
		public int slot_chip;

		public BonusBox(BonusGame bonusGame)
		{
			this.bonusGame = bonusGame;
		}

		public void init()
		{
			state = BOX_STATE_CLOSE;
			tick = 0;
		}

		public void ChangeState(int s)
		{
			state = s;
			tick = 0;
		}
		/**
		 * OPENNING lasts 11 updates (tick>10) before POPOUT; in POPOUT the prize is added exactly
		 * once, when tick reaches 10, because the tick restarts at 0 on entering the state.
		 */
		public void Update()
		{
			tick++;
			switch(state)
			{
			case BOX_STATE_CLOSE:
				break;
			case BOX_STATE_OPENNING:
				if(tick>10) {
					ChangeState(BOX_STATE_POPOUT);
				}
				break;
			case BOX_STATE_POPOUT:
				if(tick==10) {
					if(slot_chip>0) {
						bonusGame.AddBonusMoney_Game(slot_chip);
					}
				}
				break;
			}
		}
	}

	public static final int SLOT_MAC_STEP_START = 0;
	public static final int SLOT_MAC_STEP_RUN = 1;
	public static final int SLOT_MAC_STEP_INPUT = 2;
	public static final int SLOT_MAC_STEP_RESULT = 3;
	public static final int SLOT_MAC_STEP_EXIT = 4;

	public int step;
	public int runState;
	public int tick;

	public myImage img_back;
	public myImage img_bonusBox;

	/**
	 * Both values are stored packed with Applet.testValue, so read and write them only through the
	 * accessors below, never directly.
	 */
	private byte bonusCnt;
	private long bonusMoney;
	
	public void SetBonusCnt_Game(byte value) {
		bonusCnt = ClbUtil.PackValueCipher(Applet.testValue, value);
	}
	
	public int GetBonusCnt_Game() {
		return ClbUtil.GetUnpackValueCipher(Applet.testValue, bonusCnt);
	}
	
	public void AddBonusCnt_Game(int value) {
		// The sum is cast to byte, so a count outside -128..127 wraps around.
		SetBonusCnt_Game((byte)((byte)GetBonusCnt_Game()+(byte)value));
	}
	
	public void SetBonusMoney_Game(long value) {
		bonusMoney = ClbUtil.PackValueCipher(Applet.testValue, value);
	}
	
	public long GetBonusMoney_Game() {
		return ClbUtil.GetUnpackValueCipher(Applet.testValue, bonusMoney);
	}
	
	public void AddBonusMoney_Game(long value) {
		SetBonusMoney_Game(GetBonusMoney_Game()+value);
	}

	public int open_tick;

	public void FaceChange(int step, int end_postfix)
	{
	}

	public boolean Load()
	{
		if(img_back==null)
		{
			img_back = ClbLoader.CreateImage(18, 0, 0);
			img_bonusBox = ClbLoader.CreateImage(37, 0xff, 0);
		}
		return true;
	}
	public boolean Free()
	{
		cons.SAFE_DELETE_IMAGE(img_back);
		img_back = null;
		cons.SAFE_DELETE_IMAGE(img_bonusBox);
		img_bonusBox = null;
		return true;
	}

	public BonusGame()
	{
		for(int i=0;i<BONUS_MAXNUM;i++)
		{
			bonusBox[i] = new BonusBox(this);
		}
	}
	/**
	 * Rebuilds the touch buttons from scratch: one per box during RUN and INPUT, whose last
	 * argument is the box index that InputKey later reads from TouchScreen.paramStore, and one
	 * full-screen button during RESULT.
	 */
	public void SetTouch(int step)
	{
		TouchScreen.initTouch();
		switch(step)
		{
		case SLOT_MAC_STEP_INPUT:
		case SLOT_MAC_STEP_RUN:
			for(int i=0;i<BONUS_MAXNUM;i++)
			{
				TouchButton tb = TouchScreen.mButton[TouchScreen.button_count++];
				tb.SetButton(1,
						Graph.lcd_cw+box_pos[i*2], GameMain.GetBottomBannerY()+box_pos[i*2+1],
						BOX_WIDTH, BOX_HEIGHT,
						1, 2, 0, i);
			}
			break;
		case SLOT_MAC_STEP_RESULT:
			TouchButton tb = TouchScreen.mButton[TouchScreen.button_count++];
			tb.SetButton(16,
					Graph.lcd_cw, Graph.lcd_h,
					Graph.lcd_w, Graph.lcd_h,
					1, 2, 0, 0);
			break;
		}
	}

	public void init(int cnt)
	{
		GameMain.scoreBoardY = 1;
		GameMain.countBoardY = 1;
		SetBonusCnt_Game((byte)cnt);
		SetBonusMoney_Game(0);

		FaceChange(0,0);

		initBonusBox();
	}

	public void initBonusBox()
	{
		// For Rand results of 0..999, kinds 0 and 1 get 20% each, 2 gets 35% (20% plus 15%), 3
		// gets 20%, 4 gets 3% and 5 gets 2%; e.g. 910 becomes 10/50+3 = kind 3.
		if(GameMain.gameKind==GameMain.GAME_KIND_RILL15) {
			// 15슬롯 보너스게임
			int cnt = (int)(GameMain.gameRill15.GetBatCnt()/10);
			// Multiplier is a tenth of the bet with a floor of 10: a bet of 50 still gives 10, a
			// bet of 300 gives 30.
			if(cnt<=10) cnt=10;
			int slot_kind, slot_cnt, tmp;
			for(int i=0;i<BONUS_MAXNUM;i++) {
				bonusBox[i].init();
				// 7확률
				tmp = ClbUtil.Rand(1000);
				if(tmp<600) {
					slot_kind = tmp/200;	// 균등
				} else if(tmp<900) {
					tmp-=600;
					slot_kind = tmp/150+2;	// 느림
				} else if(tmp<980) {
					tmp-=900;
					slot_kind = tmp/50+3;	// 급격
				} else {
					slot_kind = 5;
				}
				// 개수
				if(ClbUtil.Rand(1000)<500) {
					slot_cnt = 3;
				} else {
					// 0..449 gives 4... actually 0..449 gives 3, 450..899 gives 4 and 900..999
					// gives 5, so row index slot_cnt-1 of the chip table is 2 to 4.
					slot_cnt = ClbUtil.Rand(1000)/450+3;
				}
				bonusBox[i].slot_kind = slot_kind;
				bonusBox[i].slot_cnt = slot_cnt;
				bonusBox[i].slot_chip = cnt*Game_Rill15.slot_icon_chip_line[slot_kind][slot_cnt-1];
			}
		} else if(GameMain.gameKind==GameMain.GAME_KIND_RILL9) {
			// 9슬롯 보너스게임
			int cnt = (int)(GameMain.gameRill9.GetBatCnt()/10);
			if(cnt<=10) cnt=10;
			int slot_kind, tmp;
			for(int i=0;i<BONUS_MAXNUM;i++) {
				bonusBox[i].init();
				// 9확률
				tmp = ClbUtil.Rand(1000);
				if(tmp<600) {
					slot_kind = tmp/200;	// 균등
				} else if(tmp<900) {
					tmp-=600;
					// Same cut points as above but shifted to a wider table: 0..2 at 20% each, 3
					// and 4 at 15% each, 5 and 6 from the 900..979 band, 7 at 2%; the count is
					// fixed at 3.
					slot_kind = tmp/150+3;	// 느림
				} else if(tmp<980) {
					tmp-=900;
					slot_kind = tmp/50+5;	// 급격
				} else {
					slot_kind = 7;
				}
				bonusBox[i].slot_kind = slot_kind;
				bonusBox[i].slot_cnt = 3;
				bonusBox[i].slot_chip = cnt*Game_Rill9.slot_icon_chip_line[slot_kind];
			}
		} else {
			// 포토-오로라배팅 보너스게임
			int stage = Applet.themaManager.GetData(0); // 스테이지
			// The stage is clamped to the current theme's range and then made one-based, so a
			// photo stage of 2 multiplies by 3 while an illustration stage of 2 becomes 2*5+1 =
			// 11.
			if(stage < 0) stage = 0;
			if(Applet.themaManager.GetPhotoIllust()==0) {
				// 포토
				if(stage>=ThemaManager.PhotoThemaStageMax[Applet.themaManager.GetCurThema(0)]) stage = ThemaManager.PhotoThemaStageMax[Applet.themaManager.GetCurThema(0)]-1;
			} else {
				// 오로라-5
				if(stage>=CharacterManager.themaStageMax[Applet.themaManager.GetCurThema(1)]) stage = CharacterManager.themaStageMax[Applet.themaManager.GetCurThema(1)]-1;
				stage *= 5;
			}
			stage += 1;
			int i;
			for(i=0;i<BONUS_MAXNUM;i++) {
				bonusBox[i].init();	
				int tmp = ClbUtil.Rand(1000);
				int chip;
				if(tmp<500) chip = ClbUtil.Rand_2(10, 30);	// 균등
				else if(tmp<800) chip = ClbUtil.Rand_2(30, 100);	// 느림
				else if(tmp<950) chip = ClbUtil.Rand_2(100, 200);	// 급격 
				else  chip = ClbUtil.Rand_2(200, 500);	// 폭발
				bonusBox[i].slot_kind = 0;
				// E.g. a roll of 20 at multiplier 3 gives 20*10*3 = 600 chips.
				bonusBox[i].slot_chip = chip*10*stage;
			}
		}
	}

	public void SetStepState(int step, int run_state, int value)
	{
		// Only entering START loads images and resets the round, with value taken as the number of
		// picks.
		if(step==SLOT_MAC_STEP_START&&run_state==1) {
			Load();
			init(value);
			Sound.SetEf(0, 0);
		}
		if(step==SLOT_MAC_STEP_RESULT&&run_state==1) {
			Sound.SetEf(19, 1);
		} else if (step==SLOT_MAC_STEP_EXIT&&run_state==1) {
			// Negative board positions are set to -10 when leaving.
			if(GameMain.scoreBoardY<0) GameMain.scoreBoardY=-10;
			if(GameMain.countBoardY<0) GameMain.countBoardY=-10;
		}
		this.step = (byte)step;
		runState = (byte)run_state;
		tick = 0;
		// Touch buttons must be rebuilt on every step change, since each step uses a different
		// button layout.
		SetTouch(step);
	}

	public void InputKey(int key)
	{
		switch(step)
		{
		case SLOT_MAC_STEP_INPUT:
		case SLOT_MAC_STEP_RUN:
			if(Applet.KeyPressCheck(1)) {
				// 탭
				if(GetBonusCnt_Game()>0) {
					int idx = TouchScreen.paramStore;
					if(idx>=0&&idx<BONUS_MAXNUM) {
						if(bonusBox[idx].state==BonusGame.BOX_STATE_CLOSE) {
							bonusBox[idx].ChangeState(BonusGame.BOX_STATE_OPENNING);
							Applet.ChangeMoveTick(-5, 1, idx);
							open_tick = 0;
							AddBonusCnt_Game(-1);
						}
					}
				}
			}
			break;
		case SLOT_MAC_STEP_RESULT:
			Exit();
			break;
		}
	}
	// 0,진행중 1,종료
	public int Update()
	{
		tick++;
		open_tick++;
		switch(step)
		{
		case SLOT_MAC_STEP_INPUT:
		case SLOT_MAC_STEP_RUN:
			// 터치버튼이 없는 경우 버튼갱신
			if(TouchScreen.button_count<2) {
				SetTouch(step);
			}
			break;
		}
		for(int i=0;i<BONUS_MAXNUM;i++)
			bonusBox[i].Update();
		switch(step)
		{
		case SLOT_MAC_STEP_START:
			if(tick>20) {
				SetStepState(SLOT_MAC_STEP_RUN, 1, 0);
			}
			break;
		case SLOT_MAC_STEP_RUN:
			// With no picks left, RESULT waits until open_tick passes 50, which outlasts the 21
			// updates a box needs to open and credit its prize.
			if(GetBonusCnt_Game()==0) {
				if(open_tick>50) {
					SetStepState(SLOT_MAC_STEP_RESULT, 1, 0);
				}
			}
			if(open_tick==5) Sound.SetEf(39);
			break;
		case SLOT_MAC_STEP_EXIT:
			if(tick>20) {
				Free();
				return 1;
			}
			break;
		}
		return 0;
	}

	public void Paint()
	{
		int cx = Graph.lcd_cw;
		int by = GameMain.GetBottomBannerY();
		int ay = 0;
		int draw_off;
		switch(step)
		{
		case SLOT_MAC_STEP_START:
			// draw_off runs 20 down to 0 in START and 0 up to 20 in EXIT; at 35 pixels per unit
			// the board slides in from 700 pixels below and back out.
			draw_off=20-(tick>20? 20:tick);
			break;
		case SLOT_MAC_STEP_EXIT:
			draw_off=(tick>20? 20:tick);
			break;
		default:
			draw_off=0;
		}
		ay+=35*draw_off;
		Graph.DrawImage(img_back, cx, by+ay,
				0, 0, 0,
				1, 2, 0, null);
		for(int i=0;i<BONUS_MAXNUM;i++)
		{
			int x = cx+box_pos[i*2];
			int y = by+ay+box_pos[i*2+1];
			if(bonusBox[i].state==BOX_STATE_CLOSE) {
				// 닫힌상태
				Graph.DrawImage(img_bonusBox, x, y,
						0, 0, 0,
						1, 2, 0, null);
			} else if(bonusBox[i].state==BOX_STATE_OPENNING) {
				// 열리는 중
				int fid = bonusBox[i].tick/3;
				if(fid>2) fid = 2;
				Graph.DrawImageScale(img_bonusBox, x, y,
						0, fid, 0,
						100, 100,
						1, 2, 0, 0, null);
				
			} else {
				// 열린상태
				Graph.DrawImage(img_bonusBox, x, y,
						0, 2, 0,
						1, 2, 0, null);
			}
			if(GameMain.gameKind==GameMain.GAME_KIND_RILL15) {
				if(bonusBox[i].state>=BOX_STATE_POPOUT) {
					Applet.gPixelOp.kind = 0;
					int cnt = bonusBox[i].slot_cnt;
					int oy=0;
					if(bonusBox[i].state==BOX_STATE_POPOUT) {
						PixelOp.set(Applet.gPixelOp, 1, bonusBox[i].tick*30, -16777216L);
						// Icons rise from 20 pixels above the box to rest over the first 10 POPOUT
						// updates; they are spaced 15 pixels apart starting 30 left of the box
						// centre.
						oy = 10-(bonusBox[i].tick>10? 10:bonusBox[i].tick);
						oy = -oy*2;
					}
					for(int j=0;j<cnt;j++) {
						Graph.DrawImage(GameMain.gameRill15.img_icon_sm[bonusBox[i].slot_kind], x-30+(j*15), y+oy,
								0, 0, 0,
								1, 1, 0, Applet.gPixelOp);
					}
					int gid = bonusBox[i].slot_chip;
					if(gid>0) {
						// The value passed to DrawMoneyAndUnit goes from 2 at tick 0 down to -8
						// from tick 10 on.
						gid=10-(bonusBox[i].tick<10? bonusBox[i].tick:10);
						Applet.DrawMoneyAndUnit(bonusBox[i].slot_chip, x, y-60, 1, 1, 0xffffff, gid-8, Applet.imgNumber_Aura, 14, 15, null);
					}
				}
			} else if(GameMain.gameKind==GameMain.GAME_KIND_RILL9) {
				if(bonusBox[i].state>=BOX_STATE_POPOUT) {
					Applet.gPixelOp.kind = 0;
					int cnt = 3;
					int oy=0;
					if(bonusBox[i].state==BOX_STATE_POPOUT) {
						PixelOp.set(Applet.gPixelOp, 1, bonusBox[i].tick*30, -16777216L);
						oy = 10-(bonusBox[i].tick>10? 10:bonusBox[i].tick);
						oy = -oy*2;
					}
					for(int j=0;j<cnt;j++) {
						Graph.DrawImage(GameMain.gameRill9.img_icon_sm[bonusBox[i].slot_kind], x-30+(j*15), y+oy,
								0, 0, 0,
								1, 1, 0, Applet.gPixelOp);
					}
					int gid = bonusBox[i].slot_chip;
					if(gid>0) {
						gid=10-(bonusBox[i].tick<10? bonusBox[i].tick:10);
						Applet.DrawMoneyAndUnit(bonusBox[i].slot_chip, x, y-60, 1, 1, 0xffffff, gid-8, Applet.imgNumber_Aura, 14, 15, null);
					}
				}
			} else {
				if(bonusBox[i].state>=BOX_STATE_POPOUT) {
					int gid = bonusBox[i].slot_chip;
					if(gid>0) {
						gid=10-(bonusBox[i].tick<10? bonusBox[i].tick:10);
						Applet.DrawMoneyAndUnit(bonusBox[i].slot_chip, x, y-60, 1, 1, 0xffffff, gid-8, Applet.imgNumber_Aura, 14, 15, null);
					}
				}
			}
		}
		by += ay;
		// 스코어 보드게
		GameMain.DrawScoreBoard(cx-330, by-660, GetBonusMoney_Game());
		// 카운트 보드게
		GameMain.DrawCountBoard(cx+240, by-660, GetBonusCnt_Game());
		if(step>=SLOT_MAC_STEP_RESULT) {
			// RESULT
			int popup_h;
			if(step==SLOT_MAC_STEP_RESULT) {
				// Popup height climbs from 50 to 100 over 5 updates. The total shows only at full
				// height, so never during EXIT.
				popup_h=50+10*(tick>5? 5:tick);
			} else {
				popup_h = 50;
			}
			by -= 180;
			Applet.DrawPopupWarn(cx, by, 600, popup_h, 1, 1, 0, -1, 220, LanguageGlobal.STR_SRC_WORD[LanguageGlobal.STR_WORD_CHIP]+" "+LanguageGlobal.STR_SRC_WORD[LanguageGlobal.STR_WORD_GAIN]);
			if(popup_h>=100) {
				Applet.DrawMoneyAndUnit(GetBonusMoney_Game(), cx, by, 1, 1, 0xffffff, -7, Applet.imgNumber_Aura, 14, 15, null);
			}
		}
	}

	private void Exit()
	{
		// Credits the round total to GameMain, then starts the EXIT slide-out.
		long money = GetBonusMoney_Game();
		GameMain.ApplyAddChipCountDirect(money, money);
		SetStepState(SLOT_MAC_STEP_EXIT, 1, 0);
	}
}
