/*
 * Manages up to three heart sprites (left, right, bottom) and a pool of small heart particles that
 * drift upward. Initialize sets positions, scales and visibility, and ChangeStateByParam stacks
 * timed reactions such as expand, shrink, shake and shine. Update counts each active reaction
 * down, bobs balloon hearts and moves the particles, while Paint turns the active reactions into
 * zoom, offset and pixel-operation settings and draws the visible hearts and particles. Paint
 * records each heart's screen position in drawPos, and Update later spawns particles from it, so
 * particles start from the position drawn on the previous frame.
 */
package com.galrolix.game.picillucas.data;

import com.galrolix.game.picillucas.Applet;
import com.galrolix.game.picillucas.cons;
import com.galrolix.game.picillucas.lib.ClbUtil;
import com.galrolix.game.picillucas.lib.Graph;
import com.galrolix.game.picillucas.lib.PixelOp;
import com.galrolix.game.picillucas.lib.myImage;
import com.galrolix.game.picillucas.lib.stVector2;

//----------------------------------------------
//ハートの表示とエフェクトを管理するクラス
public class WomanHideHeart {
	//----------------------------------------------
	// 定数
	public static final int POS_LEFT   = 0;
	public static final int POS_RIGHT  = 1;
	public static final int POS_BOTTOM = 2;
	public static final int POS_MAXNUM = 3;
	
	public static final int HEART_TYPE_STICKER = 0;
	public static final int HEART_TYPE_BALLOON = 1;
	
	/**
	 * STATE_NORMAL is the empty bitmask; every other state value is a bit index into state, so
	 * several reactions can run at once.
	 */
	public static final int STATE_NORMAL  = 0x00;
	public static final int STATE_SHINE    = 1;
	public static final int STATE_EXPAND   = 2;
	public static final int STATE_SHRINK   = 3;
	public static final int STATE_SHAKE_X  = 4;
	public static final int STATE_SHAKE_Y  = 5;
	public static final int STATE_MAXNUM   = 6;
	
	private static final int TICK_MAX_SHINE  = 20;
	private static final int TICK_MAX_EXPAND = 10;
	private static final int TICK_MAX_SHAKE  = 15;
	
	public static final int EFF_TYPE_MOVE         = 0x0;	// 上に散らばる
	public static final int EFF_TYPE_STATIC_SCALE = 0x1;   // その場でフェード
	
	public static final int EFF_STATE_READY   = 0;
	public static final int EFF_STATE_MOVE    = 1;
	public static final int EFF_STATE_DISAPPEAR = 2;
	
	public static final int EFF_LIST_MAX = 50;
	
	//----------------------------------------------
	// 変数
	public boolean active;
	
	public int type;               // ハートの種類
	/**
	 * Bitmask in which bit (1 << s) is set while state s is running; zero means no reaction is
	 * active.
	 */
	public int state;
	/**
	 * Ticks left for each running state, counted down by Update; its bit is cleared when the count
	 * reaches zero.
	 */
	public int state_tick[];       // それぞれの状態ごとのティック
	public long state_param[];     // それぞれの状態ごとのパラメータ
	public stVector2 pos[];
	public stVector2 offset[];     // 左端、右端、下端のオフセット
	public stVector2 drawPos[];    // 左端、右端、下端の描画位置
	/**
	 * Per-position phase counter; for balloon hearts it drives the vertical bob and advances only
	 * while no reaction is running.
	 */
	public int posTick[];
	public int lastActionTick[];
	public int heartScaleBottom;
	public int heartScaleUp;
	public int heartRotate;        // 下に行くハートを回転させる場合
	public boolean posAvail[];     // 左端、右端、下端が表示されるかいなか
	
	/**
	 * Counts reactions triggered through ChangeStateByParam since the last Initialize.
	 */
	public int actionStackCnt;
	
	/**
	 * Preallocated particle pool; only the first effCnt entries are live, so adding and removing
	 * never allocates.
	 */
	public HeartEff eff[];
	public int effCnt;    // エフェクトの個数
	
	stVector2 calcVec = new stVector2();
	
	//----------------------------------------------
	// 関数
	//コンストラクタ
	public WomanHideHeart() {
		pos = new stVector2[POS_MAXNUM];
		offset = new stVector2[POS_MAXNUM];
		drawPos = new stVector2[POS_MAXNUM];
		posTick = new int[POS_MAXNUM];
		lastActionTick = new int[POS_MAXNUM];
		posAvail = new boolean[POS_MAXNUM];

		state_tick = new int[STATE_MAXNUM];
		state_param = new long[STATE_MAXNUM];

		for (int i = 0; i < POS_MAXNUM; i++) {
			pos[i] = new stVector2();
			offset[i] = new stVector2();
			drawPos[i] = new stVector2();
		}
		
		eff = new HeartEff[EFF_LIST_MAX];
		
		for (int i = 0; i < EFF_LIST_MAX; i++) {
			eff[i] = new HeartEff();
		}
	}
	
	// 初期化
	
	// active         : 起こすかいなか
	// type           : ハートの種類 
	// availL, R, B   : 左右下のアバイラビリティ
	// px, py, etc.   : 左下右下下の座標
	// upScale        : 上のハートの拡大率
	// botScale       : 下のハートの拡大率
	// botRotate      : 下のハートの回転角度
	//
	public void Initialize(boolean _active, int _type, boolean availL, boolean availR, boolean availB,
			int px, int py, int qx, int qy, int rx, int ry, int botScale, int upScale, int botRotate) {
		active = _active;

		type = _type;
		
		int i;
		
		// Resets the bitmask and all per-state ticks and parameters before the new setup.
		ChangeState(STATE_NORMAL, 0);
		
		actionStackCnt = 0;
		
		for (i = 0; i < POS_MAXNUM; i++) {
			offset[i].init();
			// Random start phase so hearts at different positions bob out of step.
			posTick[i] = ClbUtil.Rand(TICK_MAX_SHINE);
			lastActionTick[i] = 0;
		}
		
		// 座標が(0, 0)の位置は表示しない
		if (availL && px == 0 && py == 0) availL = false;
		if (availR && qx == 0 && qy == 0) availR = false;
		if (availB && rx == 0 && ry == 0) availB = false;

		pos[POS_LEFT].x = px;
		pos[POS_LEFT].y = py;
		pos[POS_RIGHT].x = qx;
		pos[POS_RIGHT].y = qy;
		pos[POS_BOTTOM].x = rx;
		pos[POS_BOTTOM].y = ry;
		
		posAvail[POS_LEFT] = availL;
		posAvail[POS_RIGHT] = availR;
		posAvail[POS_BOTTOM] = availB;
		
		heartScaleBottom = botScale;
		heartScaleUp = upScale;
		heartRotate = botRotate;
		
		effCnt = 0;
	}
	
	//----------------------------------------------
	// 終了
	public void End() {
		// Update and Paint return at once while inactive; live particles stay counted until the
		// next Initialize resets effCnt.
		active = false;

		for (int i = 0; i < POS_MAXNUM; i++) {
			posAvail[i] = false;
			offset[i].init();
		}
		
		ChangeState(STATE_NORMAL, 0);
	}
	
	//----------------------------------------------
	// それぞれの状態の制限ティック数を返す
	public int GetStateLimitTick(int state) {
		// STATE_NORMAL and unknown states fall to the default and get 0 ticks.
		int ret = 10;
		
		switch (state) {
		case STATE_SHINE:
			ret = TICK_MAX_SHINE;
			break;
			
		case STATE_EXPAND:
		case STATE_SHRINK:
			ret = TICK_MAX_EXPAND;
			break;
		
		case STATE_SHAKE_X:
		case STATE_SHAKE_Y:
			ret = TICK_MAX_SHAKE;
			break;
			
		default:
			ret = 0;
			break;
		}
		
		return ret;
	}
	//----------------------------------------------
	// 状態の変更

	public void ChangeState(int _state, long _state_param) {
		// Any value at or below STATE_NORMAL clears every running reaction; otherwise the state's
		// bit is added and its timer restarts at full length, so calling it again during a running
		// reaction extends that reaction.
		if (_state <= STATE_NORMAL) {
			state = STATE_NORMAL;
			ClbUtil.memset(state_tick, 0, 0, STATE_MAXNUM);
			ClbUtil.memset(state_param, 0L, 0, STATE_MAXNUM);
		} else if (_state < STATE_MAXNUM) {
			state |= 1 << _state;
			state_tick[_state] = GetStateLimitTick(_state);
			state_param[_state] = _state_param;
		}
	}
	
	//----------------------------------------------
	// 状態変更補助（ステートパラメータで分ける場合用）
	public void ChangeStateByParam(long index, long scoreParam) {
		// Positive index picks expand or shrink at even odds; otherwise a shake (vertical 60%,
		// horizontal 40%) is combined with a shine whose parameter is passed to PixelOp as the
		// colour.
		if (index > 0) {
			if (ClbUtil.Rand(100) < 50) {
				// 伸びる
				ChangeState(STATE_EXPAND, 0);
			} else {
				// 縮む
				ChangeState(STATE_SHRINK, 0);
			}
		} else {
			if (ClbUtil.Rand(100) < 60) {
				// 縦にシェイク
				ChangeState(STATE_SHAKE_Y, 0);
			} else {
				// 横にシェイク
				ChangeState(STATE_SHAKE_X, 0);
			}
			// 赤く光らせる
			ChangeState(STATE_SHINE, 0xffff0000);
		}
		
		actionStackCnt++;
	}
	
	//----------------------------------------------
	// エフェクトオブジェクトを（空きがあれば）一つ足す
	
	public void AddEffList(int _type, int effType, int x, int y) {
		if (!active) return;
		// When all 50 slots are in use the new particle is dropped silently.
		if (effCnt >= EFF_LIST_MAX) return;
		
		eff[effCnt].init(_type, effType, x, y);
		effCnt++;
	}
	
	//----------------------------------------------
	// 更新
	public void Update() {
		if (!active) return;
		
		int i, j;
		
		if (state != STATE_NORMAL) {
			for (i = STATE_SHINE; i < STATE_MAXNUM; i++) {
				if (!((state & (1 << i)) != 0)) continue;
					
				// The tick is decremented before the check, so a state started with 20 ticks stays
				// active for 19 more frames.
				state_tick[i]--;

				if (state_tick[i] <= 0) {
					state ^= (1 << i);
				} else if (state_tick[i] == 15 &&
						i == STATE_SHINE) {
						if (posAvail[POS_LEFT] || posAvail[POS_RIGHT]) {
						for (j = 0; j < 2; j++) {
							if (posAvail[j]) {
								AddEffList(type, EFF_TYPE_MOVE, drawPos[j].x, drawPos[j].y - 10);
							}
						}
					} else if (posAvail[POS_BOTTOM]) {
						AddEffList(type, EFF_TYPE_MOVE, drawPos[POS_BOTTOM].x, drawPos[POS_BOTTOM].y - 10);								
					}						
				}
			}
		}
		
		for (i = 0; i < POS_MAXNUM; i++) {
			if (!posAvail[i]) continue;
			// Bobbing pauses while any reaction runs, so posTick and the balloon offset stay
			// frozen until the state returns to normal.
			if (state != STATE_NORMAL) continue;
			
			posTick[i]++;
			
			if (type == HEART_TYPE_BALLOON) {
				// Triangle wave from +5 to -5 and back over 20 ticks, for example posTick 0 gives
				// 5, 10 gives -5 and 15 gives 0.
				offset[i].y = cons.ABS(10 - (posTick[i] % 20)) - 5;
			} else if (type == HEART_TYPE_STICKER) {
				if (posTick[i] % 90 != 50) continue;
			}
		}
		
		for (i = 0; i < effCnt; i++) {
			eff[i].state_tick++;
			eff[i].tick++;
			eff[i].beforePos.x = eff[i].curPos.x;
			eff[i].beforePos.y = eff[i].curPos.y;
			
			if (eff[i].state == EFF_STATE_READY) {
				// Upward pull grows each tick: 50000, 100000 and so on in fixed-point units,
				// summed over six ticks before the switch to MOVE.
				eff[i].curPos.y -= 50000 * eff[i].state_tick;
				if (eff[i].state_tick > 5) eff[i].ChangeState(EFF_STATE_MOVE);
			} else if (eff[i].state == EFF_STATE_MOVE) {
				eff[i].curPos.y += eff[i].force;
				// The limit is redrawn every tick, so the MOVE duration varies from particle to
				// particle.
				if (eff[i].state_tick > ClbUtil.Rand(10) + 20) eff[i].ChangeState(EFF_STATE_DISAPPEAR);
			} else if (eff[i].state == EFF_STATE_DISAPPEAR) {
				// Drift continues at two thirds of force for five more ticks before removal.
				eff[i].curPos.y += eff[i].force * 2 / 3;
				if (eff[i].state_tick > 5) {
					// 末尾の要素で上書きして削除
					effCnt--;
					// Removes by moving the last live particle into this slot; the decrement of i
					// makes the loop handle the moved particle in this same pass.
					eff[i].Copy(eff[effCnt]);
					i--;
				}
			}
		}
	}
	
	//----------------------------------------------
	// 描画
	public void Paint(int x, int y, int drawScale, int heart, int funcType, int flag) {
		// Takes divNum from the theme data rather than from the caller.
		Paint(x, y, this.type, drawScale, heart, Applet.themaManager.GetData(24), funcType, flag);
	}

	public void Paint(int x, int y, int drawScale, int heart, int divNum, int funcType, int flag) {
		Paint(x, y, this.type, drawScale, heart, divNum, funcType, flag);
	}

	public void Paint(int x, int y, int type, int drawScale, int heart, int divNum, int funcType, int flag) {
		if (!active) return;

		int i;
		int x2, y2;
		int offsetX, offsetY;
		int zoomRate, zoomRateX, zoomRateY;
		myImage img;
		
		// Resets the shared pixel operation so settings from an earlier draw do not carry over
		// when no shine is active.
		Applet.gPixelOp.kind = 0;
		zoomRate = 100;
		zoomRateX = zoomRateY = 100;
		offsetX = offsetY = 0;
		
		for (i = STATE_SHINE; i < STATE_MAXNUM; i++) {
			if ((state & (1 << i)) == 0) continue;
			
			switch (i) {
			case STATE_SHINE:
				// Triangle ramp peaking at the midpoint, for example tick 20 gives 0, 15 gives 125
				// and 10 gives 250.
				if (state_tick[i] < TICK_MAX_SHINE / 2) {
					PixelOp.set(Applet.gPixelOp, 
							4, 25 * state_tick[i], state_param[i]);
				} else {
					PixelOp.set(Applet.gPixelOp, 
							4, 25 * (TICK_MAX_SHINE - state_tick[i]), state_param[i]);
				}
				break;
				
			case STATE_EXPAND:
				// Zoom rises to 120 at tick 5 and returns toward 100, for example tick 7 gives
				// 112; at the start tick of 10 neither branch applies.
				if (state_tick[i] < TICK_MAX_EXPAND / 2) {
					zoomRate += state_tick[i] * 4;
				} else if (state_tick[i] < TICK_MAX_EXPAND) {
					zoomRate += (TICK_MAX_EXPAND - state_tick[i]) * 4;
				}
				
				zoomRateX = zoomRate;
				zoomRateY = zoomRate;
				break;
				
			case STATE_SHRINK:
				// Tick 4 gives zoom 96 and a 28-pixel lift; ticks 5 to 9 hold the lift at 40 while
				// zoom returns toward 100.
				if (state_tick[i] < TICK_MAX_EXPAND / 2) {
					zoomRate -= state_tick[i];
					offsetY -= state_tick[i] * 7;
				} else if (state_tick[i] < TICK_MAX_EXPAND) {
					zoomRate -= (TICK_MAX_EXPAND - state_tick[i]);
					offsetY -= 40;
				}
				
				zoomRateX = zoomRate;
				zoomRateY = zoomRate;
				break;
				
			case STATE_SHAKE_X:
				// Alternates direction each tick with a shrinking amplitude, for example tick 15
				// gives +30 and tick 14 gives -28.
				if (state_tick[i] % 2 == 1) {
					offsetX += state_tick[i] * 2;
				} else {
					offsetX -= state_tick[i] * 2;
				}
				break;
				
			case STATE_SHAKE_Y:
				if (state_tick[i] % 2 == 1) {
					offsetY += state_tick[i] * 2;
				} else {
					offsetY -= state_tick[i] * 2;
				}
				// 胴体にかぶると見えにくいので少し浮かす
				offsetY -= 20;
				
				break;
			}
		}
		
		if (type == 0) img = Applet.imgWomanHeart1;
		else img = Applet.imgWomanHeart2;
		
		if (funcType == 4) {
			// With flag 0, heart is raised by divNum capped at 3 before the visibility rules
			// below; a negative result shows every available position.
			if (flag == 0) heart += (divNum > 3 ? 3 : divNum);
			
			// Walks from bottom to left, so the upper hearts are drawn after and therefore over
			// the bottom one.
			for (i = POS_MAXNUM - 1; i >= 0; i--) {
				if (!posAvail[i]) continue;
				
				if (heart >= 0) {
					if (flag == 0) {
						if (i == POS_LEFT && !(heart == 2 || heart == 3 || heart == 4)) continue;
						else if (i == POS_RIGHT && !(heart == 2 || heart == 3 || heart == 4 || heart == 5)) continue;
						else if (i == POS_BOTTOM && heart < 4) continue;
					} else {
						if (i == POS_LEFT || i == POS_RIGHT) continue;
						else if (i == POS_BOTTOM && heart < 3) continue;
					}
				}
				
				// 座標変換
				// 頂点の自由度が増えたので座標を別々にとるようにする
				x2 = x + (((pos[i].x + offset[i].x + offsetX) * drawScale) / 100);
				// Offsets are in unscaled units and scaled by drawScale as a percentage, for
				// example pos.y 40, offset 0, offsetY -20 and drawScale 50 gives y + 12.
				y2 = y + (((pos[i].y + offset[i].y + offsetY + 5) * drawScale) / 100);

				drawPos[i].x = x2;
				drawPos[i].y = y2;

				// 上からくるハートと、下からくるハートで描画が異なる
				if (i < POS_BOTTOM ) {
					Graph.DrawImageScale(img, x2, y2, 0, 1, 0, 
							(heartScaleUp * zoomRateX * drawScale) / 10000, 
							(heartScaleUp * zoomRateY * drawScale) / 10000, 
							1, 1, 0x00000000, 
							0, Applet.gPixelOp);
				} else {
					Graph.DrawImageRotateZoom(img, x2, y2, 
							0, 0, 0, 
							(heartScaleBottom * zoomRateX * drawScale) / 10000, 
							(heartScaleBottom * zoomRateY * drawScale) / 10000, 
							1, 1, heartRotate, 0x00000000, 
							0, Applet.gPixelOp);
				}
			}
		} else {
			// Heart values above 4 wrap down by 4, then divNum capped at 3 is added; for example
			// heart 6 and divNum 5 give 5, which shows only the bottom heart.
			int funcType2 = (heart > 4 ? heart - 4 : heart) + (divNum > 3 ? 3 : divNum);
			
			for (i = POS_MAXNUM - 1; i >= 0; i--) {
				if (!posAvail[i]) continue;
				if (funcType2 >= 0) {
					if (i == POS_LEFT && !(funcType2 == 2 || funcType2 == 3)) continue;
					else if (i == POS_RIGHT && !(funcType2 == 2 || funcType2 == 3 || funcType2 == 4)) continue;
					else if (i == POS_BOTTOM && funcType2 < 3) continue;
				}
				
				// 頂点の自由度が増えたので座標を別々にとるようにする
				x2 = x + (((pos[i].x + offset[i].x + offsetX) * drawScale) / 100);
				y2 = y + (((pos[i].y + offset[i].y + offsetY + 5) * drawScale) / 100);

				drawPos[i].x = x2;
				drawPos[i].y = y2;

				// 上からくるハートと、下からくるハートで描画が異なる
				if (i < POS_BOTTOM ) {
					Graph.DrawImageScale(img, x2, y2, 0, 1, 0, 
							(heartScaleUp * zoomRateX * drawScale) / 10000, 
							(heartScaleUp * zoomRateY * drawScale) / 10000, 
							1, 1, 0x00000000, 
							0, Applet.gPixelOp);
				} else {
					Graph.DrawImageRotateZoom(img, x2, y2, 
							0, 0, 0, 
							(heartScaleBottom * zoomRateX * drawScale) / 10000, 
							(heartScaleBottom * zoomRateY * drawScale) / 10000, 
							1, 1, heartRotate, 0x00000000, 
							0, Applet.gPixelOp);
				}
			}
		}
			
		for (i = 0; i < effCnt; i++) {
			// Particle positions are kept in fixed-point and converted back only for drawing.
			x2 = cons.UNFIX(eff[i].curPos.x);
			y2 = cons.UNFIX(eff[i].curPos.y);
			zoomRate = 100;

			Applet.gPixelOp.kind = 0;
			
			if (eff[i].state == EFF_STATE_READY) {
				// In READY the state tick runs 0 to 5, so the extra zoom falls from +100 to 0 and
				// the strength falls from 250 to 0.
				PixelOp.set(Applet.gPixelOp, 4, 50 * (5 - eff[i].state_tick), 0xffffffff);
				zoomRate += 20 * (5 - eff[i].state_tick);
			} else {
				if (eff[i].state == EFF_STATE_DISAPPEAR) {
					// DISAPPEAR is drawn at ticks 1 to 5, so the strength falls from 200 to 40
					// before the particle is removed.
					PixelOp.set(Applet.gPixelOp, 1, 40 * (6 - eff[i].state_tick), 0xff000000);
				}
			}

			// Particles always use the image chosen by this call's type, not the heartType stored
			// in each particle.
			Graph.DrawImageScale(img, x2, y2, 0, 2, 0, zoomRate, zoomRate, 1, 1, 0x00000000, 0, Applet.gPixelOp);
		}
	}

	//-------------------------------------
	//　subclass 
	//-------------------------------------
	public class HeartEff {
		public byte heartType;         // ハートの種類
		public byte effType;           // エフェクトの種類
		
		public byte state;
		public int state_tick;
		public stVector2 curPos;
		public stVector2 beforePos; // 前の位置
		
		public int tick;
		
		public int force;
		
		public HeartEff() {
			curPos = new stVector2();
			beforePos = new stVector2();
		}
		
		public void init(int _heartType, int _effType, int startX, int startY) {
			// heartType, effType, pos, force を設定
			
			heartType = (byte)_heartType;
			effType   = (byte)_effType;
		
			// Resolves to HeartEff.ChangeState, which resets only this particle's state and tick.
			ChangeState(EFF_STATE_READY);
			
			curPos.x = beforePos.x = cons.FIX(startX);
			curPos.y = beforePos.y = cons.FIX(startY);
			
			beforePos.x = startX;
			beforePos.y = startY;
			
			force = 0;

			if (_effType == EFF_TYPE_MOVE) {
				// Negative force moves the particle upward; its magnitude is 200000 plus a random
				// amount below 100000, in fixed-point units.
				force = -(200000 + ClbUtil.Rand(100000));
			}
		}
		
		public void Copy(HeartEff heartEff) {
			// Copies every field into this preallocated object, so the pool's entries are reused
			// in place during swap removal.
			heartType = heartEff.heartType;
			effType   = heartEff.effType;
			
			state = heartEff.state;
			state_tick = heartEff.state_tick;
			tick = heartEff.tick;
			force = heartEff.force;
			
			curPos.copy(heartEff.curPos);
			beforePos.copy(heartEff.beforePos);
		}
		
		public void ChangeState(int _state) {
			state = (byte)_state;
			state_tick = 0;
		}
	};
}
