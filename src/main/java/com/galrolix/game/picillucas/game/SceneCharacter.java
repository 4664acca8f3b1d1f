/*
 * Runs a character illustration's short reaction effects and idle bobbing, then draws it. Effects
 * are bits in state: ChangeState sets a bit with a timer from GetStateLimitTick, and
 * ChangeStateByParam picks effects at random from an attack value. Update counts the timers down
 * once per call, clears expired bits, and runs a small idle bob only while the hero's board is
 * viewed and no effect is active. Draw, Draw2 and DrawIllust each add up the offsets, scale,
 * rotation and shine of all active effects from the same shared fields, then hand them to a
 * different drawing routine.
 */
package com.galrolix.game.picillucas.game;

import com.galrolix.game.picillucas.Applet;
import com.galrolix.game.picillucas.cons;
import com.galrolix.game.picillucas.data.CharacterManager;
import com.galrolix.game.picillucas.lib.ClbUtil;
import com.galrolix.game.picillucas.lib.Graph;
import com.galrolix.game.picillucas.lib.PixelOp;
import com.galrolix.game.picillucas.lib.myImage;

/********************************/
/* キャラのイラスト番外 */
/********************************/
public class SceneCharacter {

	/********************************/
	/* 定数－状態 */
	/********************************/
	public static final int STATE_NORMAL = 0;
	/**
	 * Values 1 to 9 are bit positions in state, so several effects can run at once; STATE_NORMAL
	 * is not a bit but the request to clear all, and STATE_MAXNUM is both the array size and the
	 * time unit for durations and draw curves.
	 */
	public static final int STATE_SHINE = 1;
	public static final int STATE_EXPAND = 2;
	public static final int STATE_SHRINK = 3;
	public static final int STATE_ROT_SHAKE = 4;
	public static final int STATE_DOWN_MOVE = 5;
	public static final int STATE_SHAKE_X = 6;
	public static final int STATE_SHAKE_Y = 7;
	public static final int STATE_BOUND_UP = 8;
	public static final int STATE_BOUND_DOWN = 9;
	public static final int STATE_MAXNUM = 10;
	
	/********************************/
	/* フィールド */
	/********************************/
	public int 	state;						// 状態
	/**
	 * Frames left for each active effect, set from GetStateLimitTick and counted down in Update.
	 */
	public int[]	state_tick = new int[STATE_MAXNUM];
	/**
	 * BOUND effects use this as pixels per tick; SHINE passes it straight to PixelOp.set.
	 */
	public long[]	state_param = new long[STATE_MAXNUM];	// 状態値
	/** とんだとき */
	public int		fastMoveY = 0;
	/**
	 * idleSub is the bob phase: 1 and -1 go up to 10 and back, 2 and -2 go down to -10 and back;
	 * idleMoveY is the current offset.
	 */
	public int		idleState = 0;
	public int		idleSub = 0;
	public int		idleMoveY = 0;
	
	/** 連続アクションスタック */
	public int actionStackCnt;
	
	/********************************/
	/* 初期化 */
	/********************************/
	public void Initialize(){
		// 状態を初期化
		ChangeState(STATE_NORMAL,0);
		// ChangeStateByParam increments this, and only Initialize sets it back to 0.
		actionStackCnt = 0;			// スタックもクリア
	}
	
	/********************************/
	/* 状態変更 */
	/********************************/
	public void ChangeState(int st,long param){
		// 全状態クリアのとき
		if(st <= STATE_NORMAL) {
			// Any st of zero or below wipes every flag, timer and parameter at once.
			state = STATE_NORMAL;
			ClbUtil.memset(state_tick,0,0,STATE_MAXNUM);
			ClbUtil.memset(state_param,0L,0,STATE_MAXNUM);
		}
		else if(st < STATE_MAXNUM){
			// Setting an active effect again restarts its timer and replaces its parameter, e.g. a
			// second SHAKE_X puts state_tick[6] back to 15; st of STATE_MAXNUM or more is ignored.
			state |= 0x1<<st;
			state_tick[st] = GetStateLimitTick(st);
			state_param[st] = param;
		}
	}
		
	/********************************/
	/* 攻撃対応アクション変更 */
	/********************************/
	public void ChangeStateByParam(long att,long def){
		// 相手にダメージを与えるとき
		if(att > 0){
			// ランダムで振り分け
			if(ClbUtil.Rand(100) < 50) ChangeState(STATE_EXPAND,0);
			else ChangeState(STATE_DOWN_MOVE,0);
			// Only the damaging branch adds the bottom effect on the shared geoRect.
			Applet.geoRect.AddEff_Bottom();
		}
		else {
			// Below 40 gives SHAKE_Y, below 80 SHAKE_X, otherwise ROT_SHAKE, and each is paired
			// with a 20-tick SHINE.
			int rand = ClbUtil.Rand(100);
			// ランダムで振り分け
			if(rand < 40) ChangeState(STATE_SHAKE_Y,0);
			else if(rand < 80) ChangeState(STATE_SHAKE_X,0);
			else ChangeState(STATE_ROT_SHAKE,0);
			ChangeState(STATE_SHINE,-65536L);		// 光り
		}
		// Counts every call, whichever branch ran.
		actionStackCnt++;	// アクションカウント
	}
		
	/********************************/
	/* ある状態かチェック */
	/********************************/
	public int CheckState(int st){
		// Returns the masked bit, not 0 or 1: an active SHINE gives 2 and EXPAND gives 4, so test
		// with != 0.
		return (0x1<<st) & state;
	}

	/********************************/
	/* 更新 */
	/********************************/
	public void Update(){
		// タイマ動作
		int cnt = 0;
		for(int ii=STATE_NORMAL+1;ii<STATE_MAXNUM;ii++){
			if((state&(0x1<<ii)) != 0){
				// cnt includes an effect that expires in this very call, so the idle bob stays off
				// for that frame too.
				cnt++;
				state_tick[ii]--;
				// XOR is enough because the bit is known to be set here.
				if(state_tick[ii] <= 0) state ^= (0x1<<ii);	// 時間切れ
			}
		}
		
		// 閲覧していないとき
		if(CharacterManager.defaultHeroData.viewBoard == 0){
			// 補正０
			IdleZero();
		}
		else {
			// 行動をしていないとき
			if(cnt == 0){
				// 確率確認
				if(Applet.tick % 20 == 0x13){
					// Reached only on frames where Applet.tick % 20 is 19, then half the time; if
					// a bob is already running, a second 50% roll applies, so a restart there has
					// a 25% chance.
					if(ClbUtil.Rand(100) < 50){	
						// 既に”待機状態”の場合は50%
						if(idleState == 0 || ClbUtil.Rand(100) < 50){
							// アクション始動
							idleState = 1;
							if(ClbUtil.Rand(100) < 50) idleSub = 1;
							else idleSub = 2;
						}
					}
				}
			}
			else {
				// Any running effect cancels the bob and snaps idleMoveY to 0.
				IdleZero();
			}
			
			// 動作処理
			if(idleState == 1){
				// Phase 1 adds one per frame up to 10, then -1 counts back to 0, where 70% switch
				// to the downward phases and the rest stop, so one half-swing takes about 21
				// frames.
				switch(idleSub){
				case 1:		// 上
					if(idleMoveY < 10) idleMoveY++;
					else idleSub = -1; 
					break;
				case -1:
					if(idleMoveY > 0) idleMoveY--;
					if(idleMoveY <= 0){
						if(ClbUtil.Rand(100) < 70) idleSub = 2;
						else IdleZero();
					}
					break;
				case 2:		// 下
					if(idleMoveY > -10) idleMoveY--;
					else idleSub = -2; 
					break;
				case -2:
					if(idleMoveY < 0) idleMoveY++;
					if(idleMoveY >= 0){
						if(ClbUtil.Rand(100) < 70) idleSub = 1;
						else IdleZero();
					}
					break;
				default:
					// Any other phase value ends the bob.
					IdleZero();
					break;
				}
			}
		}
		
		if(fastMoveY != 0){
			// Multiplying before dividing keeps the 8/9 decay in integers; truncation toward zero
			// drives both signs to 0, e.g. 90, 80, 71, 63 and -9 to -8.
			fastMoveY *= 8;
			fastMoveY /= 9;
		}
	}
	
	public void IdleZero(){
		idleState = 0;
		idleSub = 0;
		idleMoveY = 0;
	}
	
	/********************************/
	/* 描画 */
	/********************************/
	public void Draw(myImage img,int x,int y){
		// gPixelOp is shared, so its kind is reset here, and a shine from an earlier draw only
		// shows again if SHINE sets it below.
		Applet.gPixelOp.kind = 0;
		
		// 初期値
		int move_x = 0;
		int move_y = 0;
		int rot = 0;
		int scale_x = 100;
		int scale_y = 100;
		
		// Effects are applied in ascending bit order, so offsets add up and SHRINK works on the
		// scale EXPAND has already raised.
		for(int ii=STATE_NORMAL+1;ii<STATE_MAXNUM;ii++){
			// 各フラグ処理を集計
			if((state&(0x1<<ii)) != 0){
				switch(ii){
				case STATE_EXPAND:
					// Over its 10 ticks the scale rises, then falls: tick 9 gives 102, tick 5
					// gives 110, tick 4 gives 108, tick 1 gives 102; at tick 10 no branch applies.
					if(state_tick[ii] < STATE_MAXNUM/2){
						scale_x += state_tick[ii]*2;
						scale_y = scale_x;
					}
					else if(state_tick[ii] < STATE_MAXNUM){
						scale_x += (STATE_MAXNUM-state_tick[ii])*2;
						scale_y = scale_x;
					}
					break;
				case STATE_SHRINK:
					// Tick 4 gives scale 96 and a 28-pixel lift; tick 9 gives 99 with a fixed 40.
					if(state_tick[ii] < STATE_MAXNUM/2){
						scale_x -= state_tick[ii];
						scale_y = scale_x;
						move_y -= state_tick[ii]*7;
					}
					else if(state_tick[ii] < STATE_MAXNUM){
						scale_x -= STATE_MAXNUM-state_tick[ii];
						scale_y = scale_x;
						move_y -= 40;
					}
					break;
				case STATE_ROT_SHAKE:
					// A triangle wave with a 12-tick period between -6 and 6: tick 30 gives -6,
					// tick 24 gives 6; the % 360 never changes the result.
					rot = (cons.ABS(6-(state_tick[ii]%12))-3)*2%360;
				
					move_y -= (STATE_MAXNUM)*3;
					break;
				case STATE_DOWN_MOVE:
					// Rises and falls over 160 ticks: tick 120 gives 320, tick 80 gives 640, tick
					// 10 gives 80.
					move_y -= (state_tick[ii]<STATE_MAXNUM*8?state_tick[ii]:(STATE_MAXNUM*16)-state_tick[ii])*8;
					break;
				case STATE_SHAKE_X:
					// The sign flips with the tick's parity while the size fades: 15 gives +30, 14
					// gives -28, 1 gives +2.
					if(state_tick[ii]%2==1) move_x += state_tick[ii]*2;
					else move_x -= state_tick[ii]*2;
					break;
				case STATE_SHAKE_Y:
					if(state_tick[ii]%2==1) move_y += state_tick[ii]*2;
					else move_y -= state_tick[ii]*2;
					
					move_y -= STATE_MAXNUM*2;
					break;
				case STATE_BOUND_UP:
					if(state_tick[ii] > 0){
						// With param 3 the offset goes from 15 at tick 5 to 3 at tick 1; the long
						// product is narrowed to int by the compound assignment.
						move_y -= state_tick[ii]*state_param[ii];
					}
					break;
				case STATE_BOUND_DOWN:
					if(state_tick[ii] > 0){
						move_y += state_tick[ii]*state_param[ii];
					}
					break;
				case STATE_SHINE:
					// Strength ramps up, then down over 20 ticks: tick 20 gives 0, 15 gives 125,
					// 10 gives 250, 9 gives 225.
					if(state_tick[ii] < STATE_MAXNUM)
						PixelOp.set(Applet.gPixelOp,4,state_tick[ii]*25,state_param[ii]);
					else PixelOp.set(Applet.gPixelOp,4,(STATE_MAXNUM*2-state_tick[ii])*25,state_param[ii]);
					break;
				default:
					break;
				}
			}
		}
		
		// 状態による行動変化などから、イラストを描画（上方向の移動は-100まで）
		int offset_y = move_y+fastMoveY+idleMoveY;
		// Only the upward side is clamped: a DOWN_MOVE at tick 80 sums to -640 but draws at y-100.
		Applet.DrawPictureFull(img,x+move_x,y+(offset_y < -100 ? -100 : offset_y),1,1,0,scale_x,scale_y,rot,0,Applet.gPixelOp);
	}

	/********************************/
	/* 描画 */
	/********************************/
	public void Draw2(myImage img,int x,int y,int frame){
		// Same effect sums as Draw, but drawn through Graph with the given frame.
		Applet.gPixelOp.kind = 0;
		int move_x = 0;
		int move_y = 0;
		int rot = 0;
		int scale_x = 100;
		int scale_y = 100;
		
		for(int ii=STATE_NORMAL+1;ii<STATE_MAXNUM;ii++){
			// 各フラグ処理を集計
			if((state&(0x1<<ii)) != 0){
				switch(ii){
				case STATE_EXPAND:
					if(state_tick[ii] < STATE_MAXNUM/2)	scale_x += state_tick[ii]*2;
					else if(state_tick[ii] < STATE_MAXNUM) scale_x += (STATE_MAXNUM-state_tick[ii])*2;
					
					scale_y = scale_x;
					break;
				case STATE_SHRINK:
					if(state_tick[ii] < STATE_MAXNUM/2){
						scale_x -= state_tick[ii];
						scale_y = scale_x;
						move_y -= state_tick[ii]*7;
					}
					else if(state_tick[ii] < STATE_MAXNUM){
						scale_x -= STATE_MAXNUM-state_tick[ii];
						scale_y = scale_x;
						move_y -= 40;
					}
					break;
				case STATE_ROT_SHAKE:
					rot = (cons.ABS(6-(state_tick[ii]%12))-3)*2%360;
					move_y -= (STATE_MAXNUM)*3;
					break;
				case STATE_DOWN_MOVE:
					move_y -= (state_tick[ii]<STATE_MAXNUM*8?state_tick[ii]:(STATE_MAXNUM*16)-state_tick[ii])*8;
					break;
				case STATE_SHAKE_X:
					if(state_tick[ii]%2==1) move_x += state_tick[ii]*2;
					else move_x -= state_tick[ii]*2;
					break;
				case STATE_SHAKE_Y:
					if(state_tick[ii]%2==1) move_y += state_tick[ii]*2;
					else move_y -= state_tick[ii]*2;
					
					move_y -= STATE_MAXNUM*2;
					break;
				case STATE_BOUND_UP:
					if(state_tick[ii] > 0){
						move_y -= state_tick[ii]*state_param[ii];
					}
					break;
				case STATE_BOUND_DOWN:
					if(state_tick[ii] > 0){
						move_y += state_tick[ii]*state_param[ii];
					}
					break;
				case STATE_SHINE:
					if(state_tick[ii] < STATE_MAXNUM)
						PixelOp.set(Applet.gPixelOp,4,state_tick[ii]*25,state_param[ii]);
					else PixelOp.set(Applet.gPixelOp,4,(STATE_MAXNUM*2-state_tick[ii])*25,state_param[ii]);
					break;
				default:
					break;
				}
			}
		}
		
		// 上方向の移動は-100まで
		int offset_y = move_y+fastMoveY+idleMoveY;
		Graph.DrawImageRotateZoom(img,x+move_x,y+(offset_y < -100 ? -100 : offset_y),0,frame,0,scale_x,scale_y,1,1,rot,0,0,Applet.gPixelOp);
	}
	/********************************/
	/* 描画 */
	/********************************/
	public void DrawIllust(int x,int y){
		// Keeps a single scale and adds the summed offsets, without the -100 limit, to the enemy's
		// position and shake in CharacterManager.
		Applet.gPixelOp.kind = 0;
		int move_x = 0;
		int move_y = 0;
		int rot = 0;
		int scale_x = 100;
		
		for(int ii=STATE_NORMAL+1;ii<STATE_MAXNUM;ii++){
			// 各フラグ処理を集計
			if((state&(0x1<<ii)) != 0){
				switch(ii){
				case STATE_EXPAND:
					if(state_tick[ii] < STATE_MAXNUM/2)	scale_x += state_tick[ii]*2;
					else if(state_tick[ii] < STATE_MAXNUM) scale_x += (STATE_MAXNUM-state_tick[ii])*2;
					break;
				case STATE_SHRINK:
					if(state_tick[ii] < STATE_MAXNUM/2){
						scale_x -= state_tick[ii];
						move_y -= state_tick[ii]*7;
					}
					else if(state_tick[ii] < STATE_MAXNUM){
						scale_x -= STATE_MAXNUM-state_tick[ii];
						move_y -= 40;
					}
					break;
				case STATE_ROT_SHAKE:
					rot = (cons.ABS(6-(state_tick[ii]%12))-3)*2%360;
					move_y -= (STATE_MAXNUM)*3;
					break;
				case STATE_DOWN_MOVE:
					move_y -= (state_tick[ii]<STATE_MAXNUM*8?state_tick[ii]:(STATE_MAXNUM*16)-state_tick[ii])*8;
					break;
				case STATE_SHAKE_X:
					if(state_tick[ii]%2==1) move_x += state_tick[ii]*2;
					else move_x -= state_tick[ii]*2;
					break;
				case STATE_SHAKE_Y:
					if(state_tick[ii]%2==1) move_y += state_tick[ii]*2;
					else move_y -= state_tick[ii]*2;
					move_y -= STATE_MAXNUM*2;
					break;
				case STATE_BOUND_UP:
					if(state_tick[ii] > 0){
						move_y -= state_tick[ii]*state_param[ii];
					}
					break;
				case STATE_BOUND_DOWN:
					if(state_tick[ii] > 0){
						move_y += state_tick[ii]*state_param[ii];
					}
					break;
				case STATE_SHINE:
					if(state_tick[ii] < STATE_MAXNUM)
						PixelOp.set(Applet.gPixelOp,4,state_tick[ii]*25,state_param[ii]);
					else PixelOp.set(Applet.gPixelOp,4,(STATE_MAXNUM*2-state_tick[ii])*25,state_param[ii]);
					break;
				default:
					break;
				}
			}
		}
		CharacterManager.DrawStrip(2,Applet.themaManager.GetCurThema(),CharacterManager.curEnemyIndex, CharacterManager.charControlEne.charX+CharacterManager.charControlEne.shake_x+x+move_x,CharacterManager.charControlEne.charY+CharacterManager.charControlEne.shake_y+ y+move_y+fastMoveY+idleMoveY ,scale_x,-1, CharacterManager.charControlEne.bAni, CharacterManager.STRIP_MAXNUM_NORMAL[Applet.themaManager.GetCurThema()], true, Applet.gPixelOp);
	}
	
	/********************************/
	/* 状態保持時間 */
	/********************************/
	public int GetStateLimitTick(int st){
		// EXPAND and SHRINK keep this default of 10; SHINE gets 20, ROT_SHAKE 30, DOWN_MOVE 160,
		// the shakes 15 and the BOUND effects 5.
		int ans = STATE_MAXNUM;
		switch(st){
		case STATE_SHINE:
			ans = STATE_MAXNUM*2;
			break;
		case STATE_EXPAND:
		case STATE_SHRINK:
			break;
		case STATE_ROT_SHAKE:
			ans = STATE_MAXNUM*3;
			break;
		case STATE_DOWN_MOVE:
			ans = STATE_MAXNUM*16;
			break;
		case STATE_SHAKE_X:
		case STATE_SHAKE_Y:
			ans = STATE_MAXNUM*3/2;
			break;
		case STATE_BOUND_UP:
		case STATE_BOUND_DOWN:
			ans = STATE_MAXNUM/2;
			break;
		default:
			// STATE_NORMAL and unlisted values get 0, which Update would clear on its next call.
			ans = 0;
			break;
		}
		return ans;
	}
}
