/*
 * Tracks five achievement kinds, each with three target counts, and shows them as a scrollable
 * popup list with progress gauges and reward icons. Each kind's reached step and clear date sit in
 * arrays read and written only through ClbUtil's cipher helpers keyed by Applet.testValue, and
 * SaveData/LoadData move them to and from storage. UpdateResult(kind) checks a kind's next target
 * and, when it is met, raises the step by one, queues the reward gift, posts notices and saves.
 * The popup runs START, RUN, END by tick count: init loads data and enters START, Update advances
 * the states, and Paint draws from workCurCnt and workString, which UpdateResult() and
 * UpdateString() fill.
 */
package com.galrolix.game.picillucas.canvas.data;

import com.galrolix.game.picillucas.Applet;
import com.galrolix.game.picillucas.TouchScreen;
import com.galrolix.game.picillucas.cdata.Sound;
import com.galrolix.game.picillucas.cons;
import com.galrolix.game.picillucas.data.CharacterManager;
import com.galrolix.game.picillucas.game.LanguageGlobal;
import com.galrolix.game.picillucas.lib.ClbLoader;
import com.galrolix.game.picillucas.lib.ClbRms;
import com.galrolix.game.picillucas.lib.ClbUtil;
import com.galrolix.game.picillucas.lib.Graph;
import com.galrolix.game.picillucas.lib.PixelOp;
import com.galrolix.game.picillucas.lib.myImage;

public class View_Works {
	/**
	 * Holds steps 0 to CHK_STEP_MAXNUM per kind in packed form, so read it through GetWorksStep
	 * rather than indexing it directly.
	 */
	public byte[]				worksStep = new byte[WORKS_KIND_MAXNUM];
	public byte GetWorksStep(int index)
	{
		return ClbUtil.GetUnpackCipherByArrayIndex(Applet.testValue, worksStep, index);
	}
	public void SetWorksStep(int index, byte step)
	{
		ClbUtil.SetPackCipherByArrayIndex(Applet.testValue, worksStep, index, step);
	}
	/**
	 * Read, add, write back through the cipher helpers; the sum is kept as a byte, so it wraps
	 * past 127.
	 */
	public void AddWorksStep(int index, byte addCnt)
	{
		byte value = GetWorksStep(index);
		value += addCnt;
		SetWorksStep(index, value);
	}
	private long[]				clearDate = new long[WORKS_KIND_MAXNUM];
	public	long GetWorksClearDate(int index)
	{
		return ClbUtil.GetUnpackCipherByLongArrayIndex(Applet.testValue, clearDate, index);
	}
	public void SetWorksClearDate(int index, long date)
	{
		ClbUtil.SetPackCipherByLongArrayIndex(Applet.testValue, clearDate, index, date);
	}

	/**
	 * Current progress value per kind, refreshed by UpdateResult() and used for both the label
	 * text and the gauge width.
	 */
	public long[]				workCurCnt		= new long[WORKS_KIND_MAXNUM];
	public String[]				workString		= new String[WORKS_KIND_MAXNUM];
	public void			Initialize()
	{
		// Resets both packed arrays to zero through the cipher helpers, so every kind starts at
		// step 0.
		ClbUtil.PackCipherArrayMemset(Applet.testValue, worksStep, 0, 0, worksStep.length);
		ClbUtil.PackCipherLongArrayMemset(Applet.testValue, clearDate, 0, 0, clearDate.length);
	}
	public void			init()
	{
		Applet.LoadFile(11, 0, 0);
		// Entering START also loads the gauge image, which Paint needs for its width and height.
		ChangeState(STATE_START);
		// UpdateResult() must run before UpdateString(), because the labels are built from
		// workCurCnt.
		UpdateResult();
		UpdateString();

		// Clearing the saved scroll offset makes TouchSetting and Paint start the list at the drag
		// position.
		store_list_pos_y = 0;
		list_contents_height	= 270;
		list_start_y			= Graph.lcd_ch - 280;
	}

	public myImage				imgGage;

	public void	Load()
	{
		if(imgGage == null)
		{
			imgGage = ClbLoader.CreateImage(4812, 15, 0);
			ClbUtil.SystemGC();
		}
	}
	public void Free()
	{
		cons.SAFE_DELETE_IMAGE(imgGage);
		imgGage = null;
		ClbUtil.SystemGC();
	}

	/**
	 * Writes the arrays in the same order LoadData reads them; changing one order without the
	 * other misreads saved data. Both methods always return 1.
	 */
	public int SaveData()
	{
		ClbRms.writeByteArray(worksStep, 0, worksStep.length);
		ClbRms.writeLongArray(clearDate, 0, clearDate.length);
		return 1;
	}
	public int LoadData()
	{
		ClbRms.readByteArray(worksStep, 0, worksStep.length);
		ClbRms.readLongArray(clearDate, 0, clearDate.length);
		return 1;
	}

	public final static int WORKS_TOTAL_MAXNUM	= 15;
	public final static int WORKS_KIND_STAGE_PHOTO	= 0;
	public final static int WORKS_KIND_STAGE_ILLUST	= 1;
	public final static int WORKS_KIND_LEVELUP		= 2;
	public final static int WORKS_KIND_MAX_CHIP		= 3;
	public final static int WORKS_KIND_AD			= 4;
	public final static int WORKS_KIND_MAXNUM		= 5;
	public final static int CHK_STEP_MAXNUM		= 3;
	public static String[] worksQuestName;
	public static String[] worksQuestNumberName;
	// target count for each kind and step
	public final static int[] workSuccessCount = {
		50,		200,	700,
		8,		24,		72,
		5,		30,		100,
		100000,	50000000, 200000000,
		5,		50,		200,
	};
	// reward (kind, level, value) for each kind and step
	static final int[] compensationWorks = {
		0,			0,	30000,
		0,			0,	100000,
		0,			0,	300000,

		0,			0,	30000,
		0,			0,	100000,
		0,			0,	300000,

		0,			0,	30000,
		0,			0,	100000,
		0,			0,	300000,

		0,			0,	30000,
		0,			0,	100000,
		0,			0,	300000,

		0,			0,	30000,
		0,			0,	100000,
		0,			0,	300000,
	};
	/**
	 * Advances at most one step per call, even if the count already passes later targets. Steps
	 * outside 0..2 return false at once.
	 */
	public boolean UpdateResult(int kind)
	{
		byte		step = GetWorksStep(kind);
		if(step < 0 || step >= CHK_STEP_MAXNUM) return false;
		
		switch(kind)
		{
		case WORKS_KIND_STAGE_PHOTO:
			// For example, kind 0 at step 1 needs a count of at least workSuccessCount[1], which
			// is 200.
			if(Applet.themaManager.GetStageClearCntAll(0) < workSuccessCount[(kind * CHK_STEP_MAXNUM + step)])
				return false;
			break;
		case WORKS_KIND_STAGE_ILLUST:
			if(Applet.themaManager.GetStageClearCntAll(1) < workSuccessCount[(kind * CHK_STEP_MAXNUM + step)])
				return false;
			break;
		case WORKS_KIND_LEVELUP:
			if(CharacterManager.defaultHeroData.GetGameLevel() < workSuccessCount[(kind * CHK_STEP_MAXNUM + step)])
				return false;
			break;
		case WORKS_KIND_MAX_CHIP:
			if(CharacterManager.defaultHeroData.GetBigBest() < workSuccessCount[(kind * CHK_STEP_MAXNUM + step)])
				return false;
			break;
		case WORKS_KIND_AD:
			if(Applet.netManager.adControl.adGame.GetVideoRewardTotalCnt() < workSuccessCount[(kind * CHK_STEP_MAXNUM + step)])
				return false;
			break;

		case WORKS_KIND_MAXNUM:
		default:
			break;
		}

		// The reward row is picked from the new step minus one, which is the step just completed.
		step++;
		SetWorksStep(kind, step);

		// For kind 2 moving from step 1 to 2: compi = 2*9 + 1*3 = 21, giving the entries 0, 0,
		// 100000.
		int compi = kind * (CHK_STEP_MAXNUM * 3);
		compi += (step - 1) * 3;
		int c_kind	= compensationWorks[compi];
		int c_level	= compensationWorks[compi + 1];
		int c_val	= compensationWorks[compi + 2];
		// Appends the gift at the end of the list, then re-sorts it.
		Applet.messageBox.gift.AddGift(Applet.messageBox.gift.GetListCnt(), c_kind, c_level, c_val, 5, "");
		Applet.messageBox.gift.RefreshOrder();

		Applet.SaveFile(9, 0, 0);
		Applet.infoString = worksQuestName[kind];
		// The notice text is the quest name followed by the step number just reached.
		Applet.infoString += String.format(LanguageGlobal.STR_SRC_ETC_2[2], (int) step);
		Applet.tempCompensation.Set(c_kind, c_level, c_val);	//仮のStructに補償を代入
		Applet.tempString = String.format(LanguageGlobal.STR_SRC_ETC_2[4], Applet.tempCompensation.ToString(0));
		Applet.AddNoticeString(Applet.infoString, 4);
		Applet.AddNoticeString(Applet.tempString, 4);
		Applet.SaveFile(11, 0, 0);

		return true;
	}
	/**
	 * Refreshes workCurCnt for every kind, including kinds at the final step, whose values are
	 * stored before the continue. It always returns true.
	 */
	public boolean UpdateResult()
	{
		boolean[] _updateState = new boolean[WORKS_KIND_MAXNUM];
		for(int i = 0; i < WORKS_KIND_MAXNUM; ++i)
		{
			_updateState[i] = false;
			byte		step = GetWorksStep(i);
			switch(i)
			{
			case WORKS_KIND_STAGE_PHOTO:
				workCurCnt[i] = Applet.themaManager.GetStageClearCntAll(0);
				if(step >= CHK_STEP_MAXNUM) continue;
				if(workCurCnt[i] >= workSuccessCount[(i * CHK_STEP_MAXNUM + step)])
				{
					_updateState[i] = true;
					step++;
				}
				break;
			case WORKS_KIND_STAGE_ILLUST:
				workCurCnt[i] = Applet.themaManager.GetStageClearCntAll(1);
				if(step >= CHK_STEP_MAXNUM) continue;
				if(workCurCnt[i] >= workSuccessCount[(i * CHK_STEP_MAXNUM + step)])
				{
					_updateState[i] = true;
					step++;
				}
				break;
			case WORKS_KIND_LEVELUP:
				workCurCnt[i] = CharacterManager.defaultHeroData.GetGameLevel();
				if(step >= CHK_STEP_MAXNUM) continue;
				if(workCurCnt[i] >= workSuccessCount[(i * CHK_STEP_MAXNUM + step)])
				{
					_updateState[i] = true;
					step++;
				}
				break;
			case WORKS_KIND_MAX_CHIP:
				workCurCnt[i] = CharacterManager.defaultHeroData.GetBigBest();
				if(step >= CHK_STEP_MAXNUM) continue;
				if(workCurCnt[i] >= workSuccessCount[(i * CHK_STEP_MAXNUM + step)])
				{
					_updateState[i] = true;
					step++;
				}
				break;
			case WORKS_KIND_AD:
				workCurCnt[i] = Applet.netManager.adControl.adGame.GetVideoRewardTotalCnt();
				if(step >= CHK_STEP_MAXNUM) continue;
				if(workCurCnt[i] >= workSuccessCount[(i * CHK_STEP_MAXNUM + step)])
				{
					_updateState[i] = true;
					step++;
				}
				break;
			case WORKS_KIND_MAXNUM:
			default:
				break;
			}
		}
		return true;
	}
	public void UpdateString()
	{
		for(int i = 0; i < WORKS_KIND_MAXNUM; ++i)
		{
			byte		step = GetWorksStep(i);
			workString[i] = worksQuestName[i];
			// Values of 1000 or more are passed through Applet.ConvertNumberDotString before
			// formatting; smaller ones are formatted as raw numbers.
			if(workCurCnt[i] < 1000)
			{
				workString[i] += (" " + String.format(worksQuestNumberName[i], workCurCnt[i]));
			}
			else
			{
				workString[i]
						  += (" "
						  + String.format(worksQuestNumberName[i],
						  Applet.ConvertNumberDotString(workCurCnt[i])));
			}
			// A step suffix is added only once at least one target is reached.
			if(step > 0)
			{
				workString[i] += String.format(LanguageGlobal.STR_SRC_ETC_2[3], (int) step);
			}
		}
	}
	public int					tick;
	public int					runState;
	public int					state;
	public final static int		STATE_START			= 0;
	public final static int		STATE_RUN			= 1;
	public final static int		STATE_END			= 7;
	/**
	 * Ignores input with no key and during the first 5 ticks after a state change, because
	 * ChangeState resets tick.
	 */
	public void	InputKey(int keyPress)
	{
		if(keyPress == 0) return;
		if(tick < 5) return;
		switch(state)
		{
		case STATE_RUN:
			// Key 17 closes the popup: END starts its 15-tick slide-out, after which Update frees
			// the image.
			if(Applet.KeyPressCheck(17) == true)
			{
				TouchScreen.DeleteClrBtn();
				ChangeState(STATE_END);
				Sound.SetEf(0, 0);
			}
			else
			if(Applet.KeyPressCheck(16) == true)
			{
				// Both buttons in TouchSetting use key 16 and differ only in their last argument,
				// 0 or 1, which is the paramStore value tested here to choose the request.
				Applet.ChangeMoveTick(-5, 16, TouchScreen.paramStore);
				if(TouchScreen.paramStore == 0)
					Applet.RequestWorks();
				else
				if(TouchScreen.paramStore == 1)
					Applet.RequestFriendRank();
			}
			break;
		}
		// Input is reset after every non-zero key once tick reaches 5, whether or not a button
		// matched.
		Applet.KeyPressReset();
	}
	/**
	 * Returns 1 only once, when END has run past 15 ticks and the image is freed, so the caller
	 * can close the view.
	 */
	public int Update()
	{
		tick++;
		switch(state)
		{
		case STATE_START:
			if(tick > 15)					ChangeState(STATE_RUN);
			break;
		case STATE_END:
			if(tick > 15)
			{
				Free();
				return 1;
			}
			break;
		}
		return 0;
	}
	public void ChangeState(int _state)
	{
		state = _state;
		tick = 0;
		switch(state)
		{
		case STATE_START:
			Load();
			break;
		case STATE_RUN:
			Applet.TouchSetting(0, 0);
			break;
		case STATE_END:
			break;
		}
	}
	public int	list_contents_height;
	public int	list_start_y;
	public int store_list_pos_y;
	/**
	 * The drag area matches the clip rectangle Paint uses (634 by 810 at yy+112), so touches
	 * scroll exactly the visible list.
	 */
	public void	TouchSetting(int _modeVal, int _paramVal)
	{
		TouchScreen.initTouch();
		TouchScreen.SetButton_Clr(Graph.lcd_cw + 310, Graph.lcd_ch + 500);

		int btn_w = 280, btn_h = 80;
		int btn_x = Graph.lcd_cw;
		int btn_y = Graph.lcd_ch - 530;
		TouchScreen.mButton[TouchScreen.button_count++].SetButton(16, btn_x - 180, btn_y + 990, btn_w, btn_h, 1, 1, 0, 0);
		TouchScreen.mButton[TouchScreen.button_count++].SetButton(16, btn_x + 110, btn_y + 990, btn_w, btn_h, 1, 1, 0, 1);

		TouchScreen.mTouchArea[1].SetTouchDragArea(1, btn_x, btn_y + 112, 634, 810, 1, 0, 0, 0);
		TouchScreen.dragTime = 50;
		TouchScreen.touchArea_count = 2;
		// The drag offset is limited to -600..0, so the list scrolls up by at most 600 pixels.
		TouchScreen.mTouchArea[1].minmax_height.x = -600;
		TouchScreen.mTouchArea[1].minmax_height.y = 0;

		// A stored offset is applied to the drag state once and then cleared, so later redraws
		// follow the drag.
		if(store_list_pos_y != 0)
		{
			TouchScreen.mTouchArea[1].touchDragMove.y = TouchScreen.mTouchArea[1].curDrag.y = store_list_pos_y;
			store_list_pos_y = 0;
		}
	}
	public boolean TouchClick(int _clickPos, int _frameSelect)
	{
		return false;
	}
	public void Paint()
	{
		int		xx = Graph.lcd_cw;
		int		yy = Graph.lcd_ch - 530;
		switch(state)
		{
		case STATE_START:
			// Slides the popup sideways during the 15-tick opening and closing animations.
			xx += Applet.PopupMoveTick(75, 15, tick, 1);
			break;
		case STATE_END:
			xx += Applet.PopupMoveTick(75, 15, tick, 2);
			break;
		}
		Applet.DrawWoodCommonPopup(xx, yy, 1050, 1, 0, 0);

		//=== 1st Draw title ===
		Graph.DrawImage(Applet.imgTitleBand, xx, yy + 50, 0, 0, 0, 1, 1, 0, null);
		Applet.DrawOutlineString(xx, yy + 52, 1, 1,
								 Applet.color_titleBand_txt,
								 Applet.color_titleBand_outline,
								 LanguageGlobal.STR_SRC_ETC_2[5],
								 2, 5);
		Graph.SetClip(xx, yy + 112, 634, 810, 1, 0);
		//=== List ===
		int		draw_y;
		// Each row lies list_contents_height pixels below the last, starting at list_start_y plus
		// the current drag offset.
		if(store_list_pos_y == 0)
		{
			draw_y = list_start_y + TouchScreen.mTouchArea[1].touchDragMove.y;
		}
		else
		{
			draw_y = store_list_pos_y + list_start_y;
		}
		xx -= 260;
		int		gage_fullw = myImage.getWidth_Image(imgGage, 0);
		int		gage_fullh = myImage.getHeight_Image(imgGage, 0);
		PixelOp.set(Applet.gPixelOp_2, 6, 200, -16777216L);
		int		index = 0;
		while(index < WORKS_KIND_MAXNUM)
		{
			Applet.DrawWoodCommonListBar(xx + 260, draw_y, list_contents_height - 10, 1, 1);
			byte step = GetWorksStep(index);
			PixelOp.set(Applet.gPixelOp, 1, 220, -16308398L);
			Graph.FillRect_Ex(xx + 260, draw_y - 85, 618, 50, 1, 1, 0, Applet.gPixelOp);
			Graph.SetColor(-13798212);
			Graph.DrawLine(xx - 49, draw_y - 111,
						   xx + 569, draw_y - (111));
			Graph.DrawLine(xx - 49, draw_y - 61,
						   xx + 569, draw_y - (61));
			Graph.DrawNum(Applet.imgNumber_Aura, (xx - 30), draw_y - 85, 0, (index + 1), 1, 1, 0, false);

			// The gauge is scaled to the final target; with kind 1 at a count of 36 it fills
			// 36/72, half the image width, and any count above the target is clamped to full
			// width.
			int rect_w = (int)(workCurCnt[index] * gage_fullw / workSuccessCount[index * CHK_STEP_MAXNUM + 2]);
			int rect_h = gage_fullh;
			if(rect_w > gage_fullw)
				rect_w = gage_fullw;
			Graph.DrawImage(imgGage, xx - 7, draw_y + 70, 0, 1, 0, 0, 1, 0, null);
			Graph.DrawImagePart(
					imgGage,
					xx, draw_y + 70,
					rect_w, rect_h,
					0, 0, 0, 0, 0, 0,
					1, 0,
					null);

			for(int j = 0; j < CHK_STEP_MAXNUM; ++j)
			{
				// The cast to long keeps large targets from overflowing; 200000000 times the gauge
				// width would pass the int range. For kind 0 the first marker sits at 50/700 of
				// the width.
				rect_w = (int)((long)
						workSuccessCount[index * CHK_STEP_MAXNUM + j] *
						gage_fullw / workSuccessCount[(index * CHK_STEP_MAXNUM + (CHK_STEP_MAXNUM - 1))]);
				int c_kind = compensationWorks[(index * CHK_STEP_MAXNUM * 3) + j * 3];
				int c_level = compensationWorks[(index * CHK_STEP_MAXNUM * 3) + j * 3 + 1];
				int c_val = compensationWorks[(index * CHK_STEP_MAXNUM * 3) + j * 3 + 2];
				Applet.DrawCompensationIcon(
								xx + rect_w - 5, draw_y - 5,
								c_kind, c_level, c_val,
								10,
								20,
								1,
								1, -4,
								Applet.imgNumber_Lv_Yellow, ((j < step) ? null : Applet.gPixelOp_2));
				Graph.DrawImageScale(
										Applet.imgArrowHorz, xx + rect_w, draw_y + 70 - 32,
										0, 0, 0,
										50, 50,
										1, 1,
										5, 0, null);
				Graph.DrawNum(Applet.imgNumber_lv, xx + rect_w, draw_y + 70 + 35, 0,
							  workSuccessCount[index * CHK_STEP_MAXNUM + j], 1, 1, -1, false);
			}

			// A kind counts as finished once its current value reaches the third target, which
			// switches the label colour and adds the finish icon.
			if(workCurCnt[index] >= workSuccessCount[index * CHK_STEP_MAXNUM + 2])
			{
				Graph.DrawImage(Applet.imgFinishIcon, xx + 20, draw_y - 85, 0, 0, 0, 1, 1, 0, null);
				Applet.DrawShadowString(
										xx + 280, draw_y - 85,
										1, 1, -256L, -16777216L, workString[index]);
			}
			else
			{
				Applet.DrawShadowString(
						xx + 280, draw_y - 85,
						1, 1, -1L, -16777216L, workString[index]);
			}
			++index;
			draw_y += list_contents_height;
		}
		// The clip is reset before the scroll bar and buttons, which lie outside the list area.
		Graph.ResetClip();
		TouchScreen.mTouchArea[1].DrawScrollBar(0, 0, 1, true, true);
		// The button positions undo the earlier xx -= 260 offset, so they line up with the key-16
		// buttons set in TouchSetting.
		Applet.DrawBtnCommString(xx + 260 - 180, yy + 990, 0, LanguageGlobal.STR_SRC_ETC_2[13], 16, 0, Applet.moveParam);
		Applet.DrawBtnCommString(xx + 260 + 110, yy + 990, 0, LanguageGlobal.STR_SRC_ETC_2[14], 16, 1, Applet.moveParam);
	}
}
