/*
 * Tracks rewarded-video ad state for the game: which screen offered an ad button, what kind of
 * compensation it grants, and how many rewarded videos were watched overall and toward the daily
 * reward-box cycle. CheckAvailRvBtn records the current screen and kind, SetRvCompScreen snapshots
 * them into the apply fields, SetVideoCompData builds the compensation from that snapshot, and
 * ResetRvCompScreen clears it. Both counters are kept packed through ClbUtil with
 * Applet.testValue, so every read and write goes through the Get/Set/Add methods, and
 * SaveData/LoadData move the packed values as they are.
 */
package com.galrolix.game.picillucas.ads;

import com.galrolix.game.picillucas.Applet;
import com.galrolix.game.picillucas.canvas.data.View_RewardBox;
import com.galrolix.game.picillucas.canvas.data.View_Works;
import com.galrolix.game.picillucas.data.M_Compensation;
import com.galrolix.game.picillucas.lib.ClbRms;
import com.galrolix.game.picillucas.lib.ClbUtil;
import com.galrolix.game.picillucas.lib.Graph;
import com.galrolix.game.picillucas.lib.PixelOp;
import com.galrolix.game.picillucas.lib.myImage;

public class AdGame
{
	///////////////////// constants

				final static public int COMP_TYPE_REWARD_BOX  = 0;
				final static public int COMP_TYPE_CHIPS  	   	= 1;
				final static public int COMP_TYPE_TOUCH_ME   	= 2;
				/**
				 * Exclusive upper bound for compensation kinds; SetVideoCompData rejects any kind
				 * outside 0..2.
				 */
				static final public int COMP_TYPE_MAX 					= 3;
				
				final static public int RV_SCREEN_NONE  	   	= 0;
				final static public int RV_SCREEN_REWARD_BOX  = 1;
				final static public int RV_SCREEN_CHIPS  	   	= 2;
				final static public int RV_SCREEN_TOUCH_ME   	= 3;
				/**
				 * Exclusive upper bound for screen ids; screen 0 (none) passes the range check but
				 * CheckAvailRvBtn never assigns a kind for it.
				 */
				static final public int RV_SCREEN_MAX 				= 4;
	
				public final static int VIDEO_DAY_BONUS_CNT	= 20;
				
	/**
	 * Indexed by compensation kind: chips give 10000 and touch-me gives 100; the reward-box entry
	 * is not read in this class.
	 */
	public final static short[] compCnt =
	{
		1,
		10000,
		100
	};
				
	
	///////////////////// member fields
				
				public int curScreen;
				/**
				 * Both are -1 when no ad button is available; CheckAvailRvBtn overwrites them
				 * every time it is called.
				 */
				public int curCompKind;
					
				/**
				 * Snapshot taken by SetRvCompScreen so that later button checks cannot change
				 * which reward the shown video pays.
				 */
				public int applyCompKind;
				public int applyScreen;
				
				public M_Compensation compensation;

				public int limit_stagePlayCnt;	// 게임 중반 영상 체크
				
				///////////////////// 게임 전체 누적 횟수(n)
				private int videoRewardTotalCnt;
				
				///////////////////// 일별 업적 계산 횟수(n)
				private int videoDayRewardCnt;
	
	
	
	
	///////////////////// constructor
	
				public AdGame() 
				{
					compensation = new M_Compensation();
				}
	
	
	///////////////////// methods
	
				public void Initialize()
				{
					// Resets the persisted counters, unlike Init, which only clears the
					// per-session selection.
					SetVideoRewardTotalCnt(0);
					SetVideoDayRewardCnt(0);
						
				}
				
				public void Init()
				{
					curScreen = -1;
					curCompKind = -1;
					
					limit_stagePlayCnt = 0;
				}
				
				public void ResetDay()
				{
				}
				
				public void StageStart()
				{
				}
				
				public void StageClear()
				{
				}
				
				public void Update()
				{
				}
				
				public void IncreaseVideoRewardCnt(int addCnt)
				{
					AddVideoRewardTotalCnt(addCnt);
					// Only reward-box videos advance the daily cycle, as the applied snapshot says.
					if(applyCompKind == AdGame.COMP_TYPE_REWARD_BOX)
						AddVideoDayRewardCnt(addCnt);
					
					Applet.SaveFile(12, 0, 0);

					// 업적달성 체크
					Applet.works.UpdateResult(View_Works.WORKS_KIND_AD);
				}
				
				public void SaveData()
				{
					// Raw packed values are written total first, then daily; LoadData must read
					// them back in the same order.
					ClbRms.writeInt(videoRewardTotalCnt);
					ClbRms.writeInt(videoDayRewardCnt);
					
				}
				public void LoadData()
				{
					videoRewardTotalCnt = ClbRms.readInt();
					videoDayRewardCnt = ClbRms.readInt();
					
				}
				
				
				public boolean SetVideoCompData()
				{
					// Both parts of the snapshot must be valid, so after ResetRvCompScreen (both
					// -1) this returns false.
					if(applyCompKind < 0 || applyCompKind >= AdGame.COMP_TYPE_MAX ||
						applyScreen < 0 || applyScreen >= AdGame.RV_SCREEN_MAX)
					{
						return false;
					}
					
					return SetVideoCompData(applyCompKind);
				}
				
				public boolean SetVideoCompData(int compKind)
				{
					if(compKind < 0 || compKind >= AdGame.COMP_TYPE_MAX)
					{
						return false;
					}
					
						switch(compKind)
						{
						case AdGame.COMP_TYPE_REWARD_BOX:
							// Relies on the daily count being at least 1; for example, a count of
							// 1 gives index 0 (entries 0..2), 20 gives index 19 (entries 57..59),
							// and 21 wraps back to 0.
							int boxIdx = (GetVideoDayRewardCnt() - 1) % VIDEO_DAY_BONUS_CNT;
							compensation.Set(View_RewardBox.compensationVideo[boxIdx*3],
																View_RewardBox.compensationVideo[boxIdx*3+1], View_RewardBox.compensationVideo[boxIdx*3+2]);
							break;
						case AdGame.COMP_TYPE_CHIPS:
							compensation.Set(M_Compensation.COMPENSATION_CHIP, 0, compCnt[compKind]);
							break;
						case AdGame.COMP_TYPE_TOUCH_ME:
							compensation.Set(M_Compensation.COMPENSATION_TOUCH_ME, 0, compCnt[compKind]);
							break;
						}
											
					return true;
				}
				
				public void SetRvCompScreen()
				{
					applyCompKind = curCompKind;
					applyScreen = curScreen;				
				}

				public void ResetRvCompScreen()
				{
					// Once 20 daily reward-box videos are reached, the cycle restarts from 0 when
					// the snapshot is cleared.
					if(GetVideoDayRewardCnt() >= VIDEO_DAY_BONUS_CNT)
						SetVideoDayRewardCnt(0);
						
					applyScreen = applyCompKind = -1;				
				}
				
		public boolean CheckPlay_StagePlay()
		{
			// Reports true once the counter reaches 5 and zeroes it, so each run of five plays
			// triggers it only once.
			if(limit_stagePlayCnt >= 5)
			{
				limit_stagePlayCnt = 0;
				return true;
			}
			return false;
		}
			

		// 광고버튼 가능 여부 체크
		public boolean CheckAvailRvBtn(int screen, int status, int btnKind)
		{
			curCompKind = -1;
			
			curScreen = screen;
			switch(screen)
			{
			case AdGame.RV_SCREEN_REWARD_BOX:
				curCompKind = AdGame.COMP_TYPE_REWARD_BOX;
				return true;
			case AdGame.RV_SCREEN_CHIPS:
				curCompKind = AdGame.COMP_TYPE_CHIPS;
				return true;
			case AdGame.RV_SCREEN_TOUCH_ME:
				curCompKind = AdGame.COMP_TYPE_TOUCH_ME;
				return true;
			}
			
			return false;
		}
		

		public void DrawRvBtn(int x, int y, int moveValue, int index, int selValue, PixelOp PO)
		{
			DrawRvBtn(x, y, moveValue, index, selValue, curCompKind, PO);
		}
		
		public void DrawRvBtn(int x, int y, int moveValue, int index, int selValue, int compKind, PixelOp PO)
		{
			int kasan = 0;
			
			// The pressed button is shifted only while move_tick is negative and both the move
			// group and the index match; for example, move_tick -3 gives an offset of -6 pixels.
			if(Applet.move_tick < 0)
			{
				if(Applet.moveValue == moveValue && index == selValue)
					kasan = Applet.move_tick << 1;
			}
			
			switch(compKind)
			{
			case AdGame.COMP_TYPE_REWARD_BOX:
				Graph.DrawImage(Applet.imgBtnReward, x, y + kasan, 0, 1, 0, 1, 1, 
							0, PO);
				
				break;
				
			case AdGame.COMP_TYPE_CHIPS:
				Graph.DrawImage(Applet.imgBtnReward, x, y + kasan, 0, 0, 0, 1, 1, 
						0, PO);
				
				// Chips also get an icon 30 pixels to the right showing compCnt[1], which is
				// 10000.
				Applet.DrawCompensationIcon(x + 30, y + kasan, M_Compensation.COMPENSATION_CHIP, 0, compCnt[compKind]);
				
				break;
				
			case AdGame.COMP_TYPE_TOUCH_ME:
				Graph.DrawImage(Applet.imgBtnReward, x, y + kasan, 0, 1, 0, 1, 1, 
						0, PO);
				
				break;
			}
		}


		// 게임 전체 누적 횟수(n) : get, set, add
		public int GetVideoRewardTotalCnt()
		{
			return ClbUtil.GetUnpackValueCipher(Applet.testValue, videoRewardTotalCnt) ;
		}
		public void SetVideoRewardTotalCnt(int cnt)
		{
			videoRewardTotalCnt = ClbUtil.PackValueCipher(Applet.testValue, cnt);
		}
		public void AddVideoRewardTotalCnt(int cnt)
		{
			// Unpacks, adds, then repacks; the field itself must never be incremented directly.
			SetVideoRewardTotalCnt(GetVideoRewardTotalCnt() + cnt);
		}

		// 일별 업적 계산 횟수(n) : get, set, add 
		public int GetVideoDayRewardCnt()
		{
			return ClbUtil.GetUnpackValueCipher(Applet.testValue, videoDayRewardCnt) ;
		}
		public void SetVideoDayRewardCnt(int cnt)
		{
			videoDayRewardCnt = ClbUtil.PackValueCipher(Applet.testValue, cnt);
		}
		public void AddVideoDayRewardCnt(int cnt)
		{
			// Same unpack-add-repack pattern as the total; AddVideoDayRewardCnt is called only for
			// the reward-box kind.
			SetVideoDayRewardCnt(GetVideoDayRewardCnt() + cnt);
		}
}
