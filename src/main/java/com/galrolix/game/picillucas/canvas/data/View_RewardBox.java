package com.galrolix.game.picillucas.canvas.data;

import com.galrolix.game.picillucas.Applet;
import com.galrolix.game.picillucas.TouchScreen;
import com.galrolix.game.picillucas.ads.AdGame;
import com.galrolix.game.picillucas.cdata.Sound;
import com.galrolix.game.picillucas.game.LanguageGlobal;
import com.galrolix.game.picillucas.lib.Graph;
import com.galrolix.game.picillucas.lib.PixelOp;

/**
 * Screen 14, the reward box: the day's cycle of video prizes. Each rewarded video watched here
 * pays the next prize (AdGame picks it from the daily video count) and moves the mark on; after
 * the 20th the cycle starts again, and a new day starts it over.
 */
public class View_RewardBox {
	// reward (kind, param, value) for each video of the day: kind 0 chips, 1 touch coins refill
	public static final int[] compensationVideo = {
		0, 0, 10000,	0, 0, 15000,	0, 0, 20000,	0, 0, 25000,	1, 0, 100,
		0, 0, 30000,	0, 0, 35000,	0, 0, 40000,	0, 0, 45000,	1, 0, 100,
		0, 0, 50000,	0, 0, 60000,	0, 0, 70000,	0, 0, 80000,	1, 0, 100,
		0, 0, 90000,	0, 0, 100000,	0, 0, 150000,	0, 0, 200000,	0, 0, 300000,
	};

	public int					tick;
	public int					state;
	public final static int		STATE_START			= 0;
	public final static int		STATE_RUN			= 1;
	public final static int		STATE_END			= 7;

	public void init(int param)
	{
		ChangeState(STATE_START);
	}

	public void ChangeState(int _state)
	{
		state = _state;
		tick = 0;
		if(state == STATE_RUN)
			Applet.TouchSetting(0, 0);
	}

	public void TouchSetting(int _modeVal, int _paramVal)
	{
		TouchScreen.initTouch();
		TouchScreen.SetButton_Clr(Graph.lcd_cw + 310, Graph.lcd_ch + 500);
		// the video button under the prizes
		TouchScreen.mButton[TouchScreen.button_count++].SetButton(16, Graph.lcd_cw, Graph.lcd_ch + 460, 280, 100, 1, 1, 0, 0);
	}

	public void InputKey(int keyPress)
	{
		if(keyPress == 0) return;
		// Input is ignored for the first 5 ticks after each ChangeState.
		if(tick < 5) return;
		if(state == STATE_RUN)
		{
			if(Applet.KeyPressCheck(17))
			{
				TouchScreen.DeleteClrBtn();
				ChangeState(STATE_END);
				Sound.SetEf(0, 0);
			}
			else if(Applet.KeyPressCheck(16) && Applet.netManager.adControl.CheckAvailRvBtn(AdGame.RV_SCREEN_REWARD_BOX, 0, 0))
			{
				Applet.ChangeMoveTick(-5, 16);
				Applet.netManager.adControl.ShowRewardVideo();
			}
		}
		Applet.KeyPressReset();
	}

	// 1 once the 15-tick closing slide has ended
	public int Update()
	{
		tick++;
		if(state == STATE_START && tick > 15)
			ChangeState(STATE_RUN);
		else if(state == STATE_END && tick > 15)
			return 1;
		return 0;
	}

	public void Paint()
	{
		int		xx = Graph.lcd_cw;
		int		yy = Graph.lcd_ch - 530;
		if(state == STATE_START)		xx += Applet.PopupMoveTick(75, 15, tick, 1);
		else if(state == STATE_END)	xx += Applet.PopupMoveTick(75, 15, tick, 2);
		Applet.DrawWoodCommonPopup(xx, yy, 1050, 1, 0, 0);

		Graph.DrawImage(Applet.imgTitleBand, xx, yy + 50, 0, 0, 0, 1, 1, 0, null);
		Applet.DrawOutlineString(xx, yy + 52, 1, 1, Applet.color_titleBand_txt, Applet.color_titleBand_outline,
								 LanguageGlobal.STR_SRC_ETC[LanguageGlobal.STR_VIDEO_REWARD], 2, 5);
		Applet.DrawShadowString(xx, yy + 140, 1, 1, -1L, -16777216L, LanguageGlobal.STR_SRC_ETC[LanguageGlobal.STR_VIDEO_AND_REWARD]);

		// Prizes already paid today are dimmed and ticked; the next one is on green.
		int		done = Applet.netManager.adControl.adGame.GetVideoDayRewardCnt();
		PixelOp.set(Applet.gPixelOp_2, 6, 200, -16777216L);
		for(int i = 0; i < AdGame.VIDEO_DAY_BONUS_CNT; ++i)
		{
			int x = xx - 225 + (i % 4) * 150;
			int y = yy + 270 + (i / 4) * 150;
			PixelOp.set(Applet.gPixelOp, 1, 220, (i == done ? -16744448L : -16308398L));
			Graph.FillRect_Ex(x, y, 140, 140, 1, 1, 0, Applet.gPixelOp);
			Graph.DrawNum(Applet.imgNumber_Aura, x, y - 45, 0, i + 1, 1, 1, 0, false);
			Applet.DrawCompensationIcon(x, y + 15, compensationVideo[i * 3], compensationVideo[i * 3 + 1], compensationVideo[i * 3 + 2],
										10, 20, 1, 1, -4, Applet.imgNumber_Lv_Yellow, (i < done ? Applet.gPixelOp_2 : null));
			if(i < done)
				Graph.DrawImage(Applet.imgFinishIcon, x, y, 0, 0, 0, 1, 1, 0, null);
		}

		if(Applet.netManager.adControl.CheckAvailRvBtn(AdGame.RV_SCREEN_REWARD_BOX, 0, 0))
			Applet.netManager.adControl.DrawRvBtn(xx, yy + 990, 16, 0, 0, AdGame.COMP_TYPE_REWARD_BOX, null);
	}
}
