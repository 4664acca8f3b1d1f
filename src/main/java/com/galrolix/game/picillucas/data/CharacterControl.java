/*
 * Drives one on-screen game character frame by frame. It holds the character's position, home
 * point, movement pattern, shake, timed state, face and sub-animation counters, and pushes motion,
 * cloth, face and tick changes to one CharacterManager entry. charType picks that entry: 0 is the
 * hero, 1 is the photo enemy at charThema, and any other value is the illust enemy at charThema
 * and charIdx. An Init overload must run first to set those indices, the home point and the
 * starting state. After that, CharControl runs once per frame, and the Set and Change methods
 * start new movements, shakes, states and faces.
 */
package com.galrolix.game.picillucas.data;

import com.galrolix.game.picillucas.cons;
import com.galrolix.game.picillucas.game.GameMain;
import com.galrolix.game.picillucas.lib.ClbMath;
import com.galrolix.game.picillucas.lib.ClbUtil;
import com.galrolix.game.picillucas.lib.Graph;
import com.galrolix.game.picillucas.lib.PixelOp;
import com.galrolix.game.picillucas.lib.stVector2;

public class CharacterControl {
	
	public static final byte CHAR_STATE_NORMAL     = (byte)0x00;	//動かなくなる。
	public static final byte CHAR_STATE_SHAKE_VIRT = (byte)0x01;	//縦に揺れる。	目が回っている。
	public static final byte CHAR_STATE_SHAKE_HORZ = (byte)0x02;	//横に揺れる。
	public static final byte CHAR_STATE_BREAST_ANI = (byte)0x03;	//おっぱいが震える。


	/**
	 * ChangeCharState ignores any state below 0 or at or above this count, so a new state constant
	 * needs this raised too.
	 */
	public static final byte CHAR_STATE_MAXNUM = (byte)0x04;
	
	public static final byte MOVE_PATTERN_NONE = (byte)0x00; //動きなし
	public static final byte MOVE_PATTERN_RETURN_BASE = (byte)0x01;	//基準点へ戻る。
	public static final byte MOVE_PATTERN_TARGET = (byte)0x02;	//指定点へ移動
	public static final byte MOVE_PATTERN_BETWEEN = (byte)0x03;	//指定点を経由して戻る。
	
	public static final byte MOVE_PATTERN_MAXNUM = (byte)(MOVE_PATTERN_BETWEEN + 1);

	/**
	 * Init sets this to 0, and it changes only through SetActionValue and AddActionValue.
	 */
	public int actionValue;
	
	//キャラ数値
	public int charX;	//座標
	public int charY; 
	/**
	 * Home point: the theme and index offset table plus the centre given to Init. RETURN_BASE and
	 * the last BETWEEN leg walk back here, and SetCharXY snaps to it.
	 */
	public int charBaseX; //基準値
	public int charBaseY;
	/**
	 * CharControl writes these only while a horizontal or vertical shake state is active. Init is
	 * the only place that sets them back to 0.
	 */
	public int offsetX=0;
	public int offsetY=0;
	/**
	 * Only ChangeCharFace reads this. Face 0 is kept only when this is not 100.
	 */
	public int magnify; //拡大率 等倍が100。
	
	public int cloth;
	public int motion; 
	public int face;
	/**
	 * Moves one step toward zero each frame from either sign, and reaching 0 restores face 6. A
	 * value of 0 keeps the face until it is changed again.
	 */
	public int faceTick;
	public boolean bAni;
	/**
	 * Counts down in CharControl, and reaching 0 calls ChangeCharAni(false, 0). A value of 0 never
	 * expires.
	 */
	public int aniTick; //うごき出しから。	
	//--
	public int state; //オプション設定関係
	/**
	 * Counts down each frame, and reaching 0 switches back to CHAR_STATE_NORMAL. A value of 0
	 * keeps the state until it is changed.
	 */
	public int stateTick;
	public int stateParam; //オプションの定数設定などに
	public int stateParam2;
	public int stateParam3; //オプションの定数設定などに
	public int stateParam4; //オプションの定数設定などに
	
	//移動方法と強度設定関係。
	public int movePattern; //移動パターン
	public int moveStep;
	/**
	 * On arrival, a moveParam above 0 becomes the new state with moveParam2 as its tick count.
	 * moveParam3 and moveParam4 hold the target point. For BETWEEN, moveParam5 is how many frames
	 * to wait at the target.
	 */
	public int moveParam; //到着後に設定する状態
	public int moveParam2;
	public int moveParam3;
	public int moveParam4;
	public int moveParam5;		
	/**
	 * Incremented at the top of every moving frame. ChangeMovePattern resets it so that the wait
	 * at the target is counted from arrival.
	 */
	public int moveTick;
	
	//振動関係
	public int shake_x;
	public int shake_y;
	public int shake_inc_x;
	public int shake_inc_y;
	public int shake_time;
	/**
	 * Half-amplitude of the triangle wave. Its period is four times this value.
	 */
	public int shake_gap;
	public int shake_cur_gap;
	public int charType;
	
	public int charThema; //テーマ番号
	
	public int charIdx; //各キャラ識別用
	
	public PixelOp char_pixel	= new PixelOp();

	public void Initialize() {
		motion = -1;
		cloth = -1;
		bAni = false;
		aniTick = 0;		
	}


	/**
	 * Uses magnify 100, which is normal size.
	 */
	public void Init(int charType, int charThema, int charIdx)
	{
		Init(charType, charThema, charIdx, 100);
	}


	public void Init(int charType, int charThema, int charIdx,int magnify)
	{
		byte strip_step = 0;
		
		// Reads the strip step from the character that charType selects, then clamps it to
		// 0..STRIP_MAXNUM_NORMAL[charThema]. An out-of-range theme or index returns early and
		// leaves every field as it was.
		if (charType == 0)
			strip_step = CharacterManager.pChar_hero.charInfo.GetStripStep();			
		else if (charType == 1) {
			if (charThema < 0 || charThema >= ThemaManager.PHOTO_THEMA_MAXNUM)
				return;
			strip_step = CharacterManager.enemyPhoto[charThema].charInfo.GetStripStep();			
		} else {
			if (charIdx < 0 || charIdx >= 8 || charThema < 0 || charThema >= ThemaManager.ILLUST_THEMA_MAXNUM)
				return;
			strip_step = CharacterManager.enemyIllust[charThema][charIdx].charInfo.GetStripStep();
		}
		
		if (strip_step < 0) strip_step = 0;
		else if (strip_step >= CharacterManager.STRIP_MAXNUM_NORMAL[charThema]) strip_step = (byte)CharacterManager.STRIP_MAXNUM_NORMAL[charThema];
			
		int motion = 0, cloth = 0;
		// Theme 4 splits the steps into two halves. Steps below the half value use motion 1, and
		// the rest use motion 0, with cloth wrapping inside each half. With a half value of 3,
		// step 4 gives motion 0 and cloth 1.
		if (charThema == 4)
		{		
			motion = strip_step >= CharacterManager.STRIP_HALF_NORMAL[charThema] ? 0 : 1;
			cloth = strip_step % CharacterManager.STRIP_HALF_NORMAL[charThema];
		
		} else {
			
			motion = 0;
			cloth = strip_step;
		}
		
		Init(charType, charThema, charIdx, motion, cloth, magnify, false);
	}

	
	public void Init(int charType, int charThema, int charIdx,int default_motion, int default_cloth, int magnify, boolean isnot_allCloths) {

		// Uses Graph.lcd_cw and Graph.lcd_h as the centre that the offset table is added to.
		Init(charType,charThema,charIdx, Graph.lcd_cw, Graph.lcd_h, default_motion, default_cloth, magnify, isnot_allCloths);
		
	}
	
	/**
	 * Same strip-step mapping as the four-argument Init, but with an explicit centre instead of
	 * the screen values.
	 */
	public void Init(int charType, int charThema, int charIdx, int default_cx, int default_cy,int magnify) {
		
		byte strip_step = 0;
		
		if (charType == 0)
			strip_step = CharacterManager.pChar_hero.charInfo.GetStripStep();			
		else if (charType == 1) {
			if (charThema < 0 || charThema >= ThemaManager.PHOTO_THEMA_MAXNUM)
				return;
			strip_step = CharacterManager.enemyPhoto[charThema].charInfo.GetStripStep();			
		} else {
			if (charIdx < 0 || charIdx >= 8 || charThema < 0 || charThema >= ThemaManager.ILLUST_THEMA_MAXNUM)
				return;
			strip_step = CharacterManager.enemyIllust[charThema][charIdx].charInfo.GetStripStep();
		}
		
		if (strip_step < 0) strip_step = 0;
		else if (strip_step >= CharacterManager.STRIP_MAXNUM_NORMAL[charThema]) strip_step = (byte)CharacterManager.STRIP_MAXNUM_NORMAL[charThema];
			
		int motion = 0, cloth = 0;
		if (charThema == 4)
		{		
			motion = strip_step >= CharacterManager.STRIP_HALF_NORMAL[charThema] ? 0 : 1;
			cloth = strip_step % CharacterManager.STRIP_HALF_NORMAL[charThema];
		
		} else {
			
			motion = 0;
			cloth = strip_step;
		}
		
		Init(charType, charThema, charIdx, default_cx, default_cy, motion, cloth, magnify, false);
	}
	
	
	/**
	 * This overload checks no indices itself. ChangeCharState(NORMAL) runs before
	 * ChangeCharMotionCloth, so its ChangeCharAni re-applies the previous cloth field first. Face
	 * 6 is requested with sound, but the sound switch has no case for 6, so nothing plays.
	 */
	public void Init(int charType, int charThema, int charIdx, int default_cx, int default_cy, int default_motion, int default_cloth, int magnify, boolean isnot_allCloths) {
		
		this.charType = charType;
		this.charThema = charThema;
		this.charIdx = charIdx;
		
		this.magnify = magnify;
		
		offsetX = offsetY = 0;
		shake_x = shake_y = 0;
		shake_time = 0;
			
		charBaseX = CharacterManager.CHARACTER_OFFSET_X[charThema][charIdx] + default_cx;
		charBaseY = CharacterManager.CHARACTER_OFFSET_Y[charThema][charIdx] + default_cy;
		
		ChangeCharXY(charBaseX, charBaseY);
	
		ChangeCharState(CHAR_STATE_NORMAL,0,0,0, 0, 0);
		
		ChangeCharMotionCloth(default_motion, default_cloth, isnot_allCloths, 0);
		
		ChangeCharFace(6, 0, true);
		
		SetActionValue(0);

		
		SetMovePattern(MOVE_PATTERN_NONE, 0, 0, 0, 0, 0);		
	}

	
	public void CharControl() {
		CharControl(charIdx);
	}
	
	/**
	 * Per-frame order: movement, shake, state countdown, state offsets, face, sub-animation, then
	 * the data tick. The charIdx parameter, not the field, picks the illust entry whose tick
	 * advances.
	 */
	public void CharControl(int charIdx) {
				
		/*********************/
		// 移動パターン
		/*********************/
		
		if (movePattern != MOVE_PATTERN_NONE)
		{
			moveTick ++;
			
			int dest_x = 0, dest_y = 0;

			switch(movePattern)
			{
				case MOVE_PATTERN_TARGET:
				{
					dest_x = moveParam3;
					dest_y = moveParam4;
					
				} break;
				
				case MOVE_PATTERN_BETWEEN:
				{
					if (moveStep == 0)
					{
						dest_x = moveParam3;
						dest_y = moveParam4;
						
					} else if (moveStep == 1) {
						
						// Holding point: the destination is the current position, so the character
						// stays put while moveTick counts past moveParam5.
						dest_x = charX;
						dest_y = charY;
						
					} else if (moveStep == 2) {
						
						dest_x = charBaseX;
						dest_y = charBaseY;						
					}
				} break;
				
				case MOVE_PATTERN_RETURN_BASE:
				{
					dest_x = charBaseX;
					dest_y = charBaseY;
					
				} break;		
				
				default: break;
			}
		
			// The arrival radius matches the step of 10 per frame. A character within one step
			// snaps onto the target instead of overshooting.
			if (ClbMath.Distance2D(charX, charY, dest_x, dest_y) < 10)
			{
				charX = dest_x;
				charY = dest_y;
				
				switch(movePattern)
				{
					case MOVE_PATTERN_RETURN_BASE:
					case MOVE_PATTERN_TARGET:
					{
						// ChangeMovePattern leaves moveParam and moveParam2 untouched, so the
						// arrival state is still readable after the pattern stops.
						ChangeMovePattern(MOVE_PATTERN_NONE, 0, 0);
						
						if (moveParam > 0) {
							
							ChangeCharState(moveParam, moveParam2, 0, 0, 0, 0);
						}
						
					} break;
					
					case MOVE_PATTERN_BETWEEN:
					{
						if (moveStep == 0)
						{
							ChangeMovePattern(MOVE_PATTERN_BETWEEN, 1, 0);
							
						} else if (moveStep == 1){
							
							// SetActionByScore passes moveParam5 = 1. The first frame after
							// arrival gives moveTick 1, which does not pass, and the second gives
							// 2, which does, so the character holds for two frames.
							if (moveTick > moveParam5)
								ChangeMovePattern(MOVE_PATTERN_BETWEEN, 2, 0);
						
						} else if (moveStep == 2){
							
							ChangeMovePattern(MOVE_PATTERN_NONE, 0, 0);
							
							if (moveParam > 0) {
								
								ChangeCharState(moveParam, moveParam2, 0, 0, 0, 0);							
							}
							
						}
						
					} break;
						
					default: break;
				}
				
			} else {
				
				stVector2 vector = new stVector2();

				vector.x = dest_x - charX;
				vector.y = dest_y - charY;
				
				// The normalized direction, scaled by 10 and run through cons.UNFIX, gives a step
				// of about 10 units in any direction.
				ClbMath.NormalVector2D_fast(vector);
			
				charX += cons.UNFIX(vector.x * 10); //一定速度10で移動
				charY += cons.UNFIX(vector.y * 10);
			}									
		}

		/*********************/
		// 振動
		/*********************/
		
		if (shake_time > 0){
					
			// Triangle wave from +gap down to -gap and back, over 4*gap frames. With gap 2, time
			// mod 8 = 0, 2, 4, 6 gives 2, 0, -2, 0.
			shake_cur_gap = cons.ABS((shake_gap<<1) - (shake_time % (shake_gap<<2))) - shake_gap; //ABSで計算した後に変な感じで整える
			
			shake_x = shake_inc_x * shake_cur_gap;
			shake_y = shake_inc_y * shake_cur_gap;					

			shake_time --;
			if (shake_time == 0)
			{
				shake_x = shake_y = 0;
				
			} else if (shake_time < 5){
				
				// Damps the last four frames. shake_time 4, 3, 2, 1 divides the displacement by 1,
				// 2, 3, 4.
				shake_x /= (5 - shake_time);
				shake_y /= (5 - shake_time);
			}
		}


		/*********************/
		// 状態変化
		/*********************/	

		if (stateTick > 0) {
			// A state that expires this frame has already switched to NORMAL before the offset
			// code below runs.
			if (--stateTick == 0)
				ChangeCharState(CHAR_STATE_NORMAL, 0, 0, 0, 0, 0);
		}	
			

		//各状態のチェックテスト
		if (state == CHAR_STATE_SHAKE_HORZ) {
			
			// Divides by stateTick, so a shake state needs a nonzero tick when it reaches this
			// line.
			offsetX = cons.ABS((stateParam / 2) - (stateParam2 % stateTick));
			
		} else if (state == CHAR_STATE_SHAKE_VIRT) {
			
			offsetY = cons.ABS((stateParam / 2) - (stateParam2 % stateTick));
			
		}

		/*************************/
		// 表情の変更
		/*************************/			
		if (faceTick != 0)
		{
			if (faceTick > 0)	--faceTick;
			else 				++faceTick;

			if (faceTick == 0){

				ChangeCharFace(6, 0, true);
			}
		}

		
		/*************************/
		// サブアニメーション
		/*************************/			
		if (aniTick > 0) {
			if (--aniTick == 0)	{
				ChangeCharAni(false, 0);
			}
		}

		//キャラデータのアニメーション用ティックを進める
		if (charType == 0)
		{
			// ChangeCharAni and ChangeCharMotionCloth reset this tick to 0, so the data's
			// animation restarts from its first frame.
			if (CharacterManager.pChar_hero.charData != null)
				CharacterManager.pChar_hero.charData.tick ++;
				
		} else if (charType == 1){
			
			if (CharacterManager.enemyPhoto[charThema].charData != null)
				CharacterManager.enemyPhoto[charThema].charData.tick ++;
			
		} else {
			
			if (CharacterManager.enemyIllust[charThema][charIdx].charData != null)
				CharacterManager.enemyIllust[charThema][charIdx].charData.tick ++;
		}
	}
	

	//移動パターンの変更
	public void SetMovePattern(int movePattern, int moveParam, int moveParam2, int moveParam3, int moveParam4, int moveParam5) {
		
		// Ignores its charIdx argument and writes this object's fields.
		SetMovePattern(charIdx, movePattern, moveParam, moveParam2, moveParam3, moveParam4, moveParam5);
	}
	
	//移動パターンの変更
	public void SetMovePattern(int charIdx, int movePattern, int moveParam, int moveParam2, int moveParam3, int moveParam4, int moveParam5) {
		
		// Starts a new movement from step 0 with a cleared tick.
		this.movePattern = movePattern;
		this.moveParam = moveParam;
		this.moveParam2 = moveParam2;
		this.moveParam3 = moveParam3;
		this.moveParam4 = moveParam4;
		this.moveParam5 = moveParam5;
		
		moveTick = 0;
		moveStep = 0;
	}
	

	/**
	 * Changes only the pattern, step and tick, and keeps all five params.
	 */
	public void ChangeMovePattern(int movePattern, int moveStep, int moveTick) {
		
		this.movePattern = movePattern;
		this.moveStep = moveStep;
		this.moveTick = moveTick;
	}
	
	//振動の設定
	public void SetShake(int shake_inc_x, int shake_inc_y, int gap, int shake_time) {
				
		// gap should be nonzero while shake_time is positive, because CharControl takes a modulus
		// by 4*gap. The shake starts from zero displacement and runs for shake_time frames.
		this.shake_inc_x = shake_inc_x;
		this.shake_inc_y = shake_inc_y;
		this.shake_time = shake_time;
		this.shake_gap = cons.ABS(gap);
		shake_cur_gap = 0;
		shake_x = shake_y = 0;
	}

	
	public void SetActionValue(int actionValue) {

		SetActionValue(charIdx, actionValue);
	}
	
	public void SetActionValue(int charIdx, int actionValue) {
		
		this.actionValue = actionValue;
	}


	public void AddActionValue(int value) {

		AddActionValue(charIdx, value);
	}

	
	public void AddActionValue(int charIdx, int value) {
		
		actionValue += value;
	}
	
	public void SetActionByScore(int point) {
		
		SetActionByScore(charIdx, point);
	}
	
	public void SetActionByScore(int charIdx, int point) {		
		

		// Score bands: below 100, a short face change; 100–499, face 1 plus BREAST_ANI for point/4
		// frames (300 gives 75); 500–999, a dip below the home point and back, then BREAST_ANI for
		// 40 frames; 1000–4999 and 5000+, rises of 50 or 80 plus random, then SHAKE_VIRT for 60 or
		// 100 frames.
		if (point < 100) {			
			
			ChangeCharFace(1, 20, true);
			
		} else if (point < 500) {
			
			ChangeCharFace(1, 30, true);
			
			ChangeCharState(CharacterControl.CHAR_STATE_BREAST_ANI, point / 4, 0,0, 0,0);
			
		} else if (point < 1000) {
			
			ChangeCharFace(3, 30, true);
			
			// The state and its duration go into moveParam and moveParam2, so they take effect
			// only when the return leg reaches the home point.
			SetMovePattern(MOVE_PATTERN_BETWEEN, CHAR_STATE_BREAST_ANI, 40, charBaseX, charBaseY + 30 + ClbUtil.Rand(20), 1);
			
		} else if (point < 5000) {
			
			ChangeCharFace(4, 50, true);
			
			SetMovePattern(CharacterControl.MOVE_PATTERN_BETWEEN, CHAR_STATE_SHAKE_VIRT, 60, charBaseX, charBaseY - 50 - ClbUtil.Rand(30), 1);
			
		} else {
			
			ChangeCharFace(5, 80, true);
			
			SetMovePattern(CharacterControl.MOVE_PATTERN_BETWEEN, CHAR_STATE_SHAKE_VIRT, 100, charBaseX, charBaseY - 80 - ClbUtil.Rand(30), 1);		
		}
	}
	
	
	public void ChangeCharState(int state, int stateTick, int stateParam, int stateParam2, int stateParam3, int stateParam4) {
		
		ChangeCharState(charIdx, state, stateTick, stateParam, stateParam2, stateParam3, stateParam4);
	}
	
	public void ChangeCharState(int charIdx, int state, int stateTick, int stateParam, int stateParam2, int stateParam3, int stateParam4) {
		
		// Rejects any out-of-range state without touching the fields.
		if (state < 0 || state >= CHAR_STATE_MAXNUM) {
			return;
		}
		
		this.state = state;
		this.stateTick = stateTick;
		this.stateParam = stateParam;
		this.stateParam2 = stateParam2;
		this.stateParam3 = stateParam3;
		this.stateParam4 = stateParam4;
		
		// NORMAL stops the sub-animation. Every other state starts it for stateTick frames, so
		// aniTick and stateTick expire together.
		switch(state){
			case CHAR_STATE_NORMAL:
				ChangeCharAni(false, 0);
				break;

			case CHAR_STATE_SHAKE_VIRT: //目が回っている感じ
			case CHAR_STATE_SHAKE_HORZ:
				ChangeCharAni(true, stateTick);
				break;

			case CHAR_STATE_BREAST_ANI: //揺れる
				ChangeCharAni(true, stateTick);
				break;
			
			default: break;
		}
	}
	
	
	public void ChangeCharFace(int face, int faceTick, boolean playSound) {
		
		ChangeCharFace(charIdx, face, faceTick, playSound);
	}
	
	//表情を変え、サウンドを出す。
	public void ChangeCharFace(int charIdx, int face, int faceTick, boolean playSound) {
		
		GameChar pChar = null;
								
		if (charType == 0)
		{
			pChar = CharacterManager.pChar_hero;
			
		} else if (charType == 1){
			
			pChar = CharacterManager.enemyPhoto[charThema];
			
		} else {
			
			pChar = CharacterManager.enemyIllust[charThema][charIdx];
		}
		
		if (pChar == null)
			return;
					
		//範囲外は通常の表情(6)にする。0は等倍以外のときのみ有効。
		int charFace = 6;
		if (face == 0) {
			if (magnify != 100)
				charFace = face;
		} else if (face < 7)
			charFace = face;
		
		this.face = charFace;
		this.faceTick = faceTick;
		
		pChar.ChangeFace(charFace);

		if (playSound) {
		
			// Voice plays only when defaultHeroData.sceneSnd is 1. Faces 1–5 each map to fixed
			// SetVoiceSound arguments, and faces 0 and 6 stay silent.
			if (CharacterManager.defaultHeroData.sceneSnd == 1) {
				
				//サウンド鳴らす。
				switch(charFace) {
					case 1:
						GameMain.SetVoiceSound(pChar.m_style, 0, 0, 0, 0);
						break;

					case 2:
						GameMain.SetVoiceSound(pChar.m_style, 3, 0, 0, 0);
						break;
	
					case 3:
						GameMain.SetVoiceSound(pChar.m_style, 1, 0, 0, 0);
						break;
					
					case 4:
						GameMain.SetVoiceSound(pChar.m_style, 1, 1, 0, 0);
						break;

					case 5:
						GameMain.SetVoiceSound(pChar.m_style, 1, 2, 0, 0);
						break;
	
					default:
						break;
				}
			}
		}
	}

	//サブアニメーションの設定
	public void ChangeCharAni(boolean ani, int time) {
		
		ChangeCharAni(charIdx, ani, time);
	}
	
	//サブアニメーションの設定
	public void ChangeCharAni(int charIdx, boolean ani, int time) {

		this.bAni = ani;
		aniTick = time;	
		
		// Re-applies the current cloth field, so the cloth shown matches the latest
		// ChangeCharMotionCloth.
		CharacterManager.ChangeCloth(charType, charThema, charIdx, cloth);
		
		if (charType == 0)
		{
			if (CharacterManager.pChar_hero.charData != null)
				CharacterManager.pChar_hero.charData.tick = 0;
				
		} else if (charType == 1){
			
			if (CharacterManager.enemyPhoto[charThema].charData != null)
				CharacterManager.enemyPhoto[charThema].charData.tick = 0;
			
		} else {
			
			if (CharacterManager.enemyIllust[charThema][charIdx].charData != null)
				CharacterManager.enemyIllust[charThema][charIdx].charData.tick = 0;
		}
	}

	//着せ替え変更
	public void ChangeCharMotionCloth(int motion, int cloth, boolean isnot_allCloths, int time) {
		
		ChangeCharMotionCloth(charIdx, motion, cloth, isnot_allCloths, time);
	}
	
	//モーションと服を変更する
	public void ChangeCharMotionCloth(int charIdx, int motion, int cloth, boolean allCloth, int time) {
		
		// Motion is changed before cloth, and the stored fields are updated only after both
		// CharacterManager calls.
		CharacterManager.ChangeMotion(charType, charThema, charIdx, motion, 0);
		CharacterManager.ChangeCloth(charType, charThema, charIdx, cloth);
		
		this.motion = motion;
		this.cloth = cloth;
		
		bAni = false;
		// With bAni false, a positive time still counts down and then calls ChangeCharAni(false,
		// 0) when it ends.
		aniTick = time;	

		if (charType == 0)
		{
			if (CharacterManager.pChar_hero.charData != null)
				CharacterManager.pChar_hero.charData.tick = 0;
				
		} else if (charType == 1){
			
			if (CharacterManager.enemyPhoto[charThema].charData != null)
				CharacterManager.enemyPhoto[charThema].charData.tick = 0;
			
		} else {
			
			if (CharacterManager.enemyIllust[charThema][charIdx].charData != null)
				CharacterManager.enemyIllust[charThema][charIdx].charData.tick = 0;
		}
	}

	
	public void ChangeCharXY(int x, int y) {
		
		ChangeCharXY(charIdx, x, y);
	}
	
	/**
	 * Does not touch the movement pattern, so an active movement continues from the new point.
	 */
	public void ChangeCharXY(int charIdx, int x, int y) {
		
		charX = x;
		charY = y;		
	}
	
	public void SetCharXY() {
		
		SetCharXY(charIdx);
	}
	
	public void SetCharXY(int charIdx) {
		
		// Snaps to the home point at once, without walking there.
		charX = charBaseX;
		charY = charBaseY;
	}
	
	/**
	 * A relative move. Any active pattern recomputes its direction from the new position on the
	 * next frame.
	 */
	public void AddCharXY(int x, int y) {

		charX += x;
		charY += y;
	}
}
