/*
 * Runs the menu-side screens as one canvas keyed by screenId. screenChange switches the screen,
 * resets its state and calls loadResource. TouchSetting lays out the buttons and drag areas,
 * inputProcess acts on the key codes those buttons raise, update advances timers and components
 * each frame, and paint draws a background, the screen and a fade. runState gates this cycle: 1
 * while fading in, 2 while fading out, 0 once input is accepted. Many screens hand their drawing
 * and input to components kept on Applet, and the script screen (60) turns a finished script into
 * saved thema progress.
 */
package com.galrolix.game.picillucas.canvas;

import com.galrolix.game.picillucas.Applet;
import com.galrolix.game.picillucas.R;
import com.galrolix.game.picillucas.TouchScreen;
import com.galrolix.game.picillucas.ads.AdGame;
import com.galrolix.game.picillucas.cdata.Sound;
import com.galrolix.game.picillucas.cons;
import com.galrolix.game.picillucas.data.CharacterManager;
import com.galrolix.game.picillucas.data.GameCharInfo_Hero;
import com.galrolix.game.picillucas.data.Moregames;
import com.galrolix.game.picillucas.data.ThemaManager;
import com.galrolix.game.picillucas.data.prefs;
import com.galrolix.game.picillucas.fbrconfig;
import com.galrolix.game.picillucas.game.GameMain;
import com.galrolix.game.picillucas.game.LanguageGlobal;
import com.galrolix.game.picillucas.lib.AniContainer;
import com.galrolix.game.picillucas.lib.CanvasData;
import com.galrolix.game.picillucas.lib.ClbCanvas;
import com.galrolix.game.picillucas.lib.ClbLoader;
import com.galrolix.game.picillucas.lib.ClbSound;
import com.galrolix.game.picillucas.lib.ClbTextData;
import com.galrolix.game.picillucas.lib.ClbUtil;
import com.galrolix.game.picillucas.lib.Graph;
import com.galrolix.game.picillucas.lib.KeyAniManager;
import com.galrolix.game.picillucas.lib.PixelOp;
import com.galrolix.game.picillucas.lib.myImage;

/**
 * One instance serves every screenId in the switches below; its fields hold the selection and
 * scroll state those screens share.
 */
public class Canvas_Menu extends ClbCanvas {
	/**
	 * Number of page slots on the explain screen (0 to 10); slot 9 is never shown, so the page
	 * counter in drawCanvas_Explain reads out of 10.
	 */
	public static final int EXPLAIN_PAGE_CNT = 11;
	
	/**
	 * Bottom-row main menu items, in the order their buttons are laid out from the left; the index
	 * is the last SetButton argument and comes back as TouchScreen.paramStore.
	 */
	public static final int ITEM_MAINMENU_GALLERY = 0;
	public static final int ITEM_MAINMENU_WORKS = 1;
	public static final int ITEM_MAINMENU_MESSAGE = 2;
	public static final int ITEM_MAINMENU_OPTION = 3;
	public static final int ITEM_MAINMENU_HELP = 4;
	public static final int ITEM_MAINMENU_FREE = 5;
	/**
	 * Equal to ITEM_MAINMENU_FREE, so the loops that run below MAXNUM build and draw five buttons
	 * (0 to 4) and FREE gets none.
	 */
	public static final int ITEM_MAINMENU_MAXNUM = 5;
	
	/**
	 * Game-menu items: RESUME to VIB are the key-16 buttons built in TouchSetting, while REWARD is
	 * served by the separate key-10 rewarded-video button.
	 */
	public static final int ITEM_GAMEMENU_RESUME = 0;
	public static final int ITEM_GAMEMENU_EXIT = 1;
	public static final int ITEM_GAMEMENU_SOUND = 2;
	public static final int ITEM_GAMEMENU_BGM = 3;
	public static final int ITEM_GAMEMENU_VIB = 4;
	public static final int ITEM_GAMEMENU_REWARD = 5;
	public static final int ITEM_GAMEMENU_MAXNUM = 6;

	/**
	 * Option rows, each drawn with an on and an off button; row index plus 5 is the key code of
	 * that row's buttons (5, 6, 7).
	 */
	public static final int ITEM_OPTION_SOUND_EFF = 0;
	public static final int ITEM_OPTION_SOUND_BGM = 1;
	public static final int ITEM_OPTION_VIB = 2;
	public static final int ITEM_OPTION_MAXNUM = 3;

	/**
	 * Chosen item on the main and game menus; screenChange sets it to -1 so no item counts as
	 * chosen on a fresh screen.
	 */
	public int menuSelect;
	/**
	 * On the mode-selection screen, the row tapped once (the first tap highlights it and a second
	 * tap on the same row opens it); on the explain screen, the current page index.
	 */
	public int menuTap;
	/**
	 * Previous values, kept by changeMenuTap and changeMenuItem when they overwrite menuTap and
	 * menuSelect.
	 */
	public int menuSelect_before;
	public int menuTap_before;
	public int menuSelect_2;
	/**
	 * Frames since the last item change; reset by changeMenuItem and screenChange, and counted up
	 * in update while no script runs.
	 */
	public int itemChangeTime;
	public int menu_step;
	public int stateStep;
	/**
	 * tempX and tempY are the two checkbox states (0 or 1) on the terms screen; on mode selection
	 * tempY instead keeps the list scroll offset while another screen is shown.
	 */
	public int tempX, tempY, tempZ;

	/**
	 * Prepares the opponent and the script for the script screen (60), but only while the mode
	 * step slot is 0 or 1; returns true when it set a script and false otherwise. playMode 0 uses
	 * slots 0, 4 and 8 and other modes use 12, 16 and 20, so each ternary below picks the same
	 * slot shifted by 12.
	 */
	boolean SetStoryModeScript()
	{
		int mode = (Applet.playMode == 0 ? 4 : 16);
		int modeStep = Applet.themaManager.GetData(mode);
		if ( modeStep == 0 || modeStep == 1 )
		{
			int thema_id = Applet.themaManager.GetCurThema();
			// Progress count of the current thema (slot 0 or 12), used as the index into
			// VsCharacter and passed to the script.
			int modeCnt = Applet.themaManager.GetData(thema_id, (Applet.playMode == 0 ? 0 : 12));
			int strip_step = Applet.themaManager.GetData(thema_id, (Applet.playMode == 0 ? 4 : 16));
			// playMode 0 looks the opponent up for the current progress step; other modes cycle
			// through eight ids, so a count of 11 gives enemy 3.
			int enemy_id = (Applet.playMode == 0 ? CharacterManager.VsCharacter[thema_id][modeCnt] : (modeCnt % 8));
			// At step 0 the illustration is prepared and the enemy set from scratch. At a later
			// step the loaded enemy is kept, filled from enemyIllust only when none is loaded, and
			// bSpeechVsPrepare is cleared.
			if ( strip_step == 0 ) {
				CharacterManager.Prepare_illust(2, thema_id, enemy_id, Applet.playMode, modeCnt, strip_step);
				CharacterManager.SetEnemy(1, thema_id, enemy_id);
			}
			else {
				if ( CharacterManager.pChar_enemy == null ) {
					CharacterManager.pChar_enemy = CharacterManager.enemyIllust[thema_id][enemy_id];
				}
				Applet.bSpeechVsPrepare = 0;
			}
			Applet.gamePlaceBack = enemy_id;

			// Script kind 0 is keyed by the progress count and kind 1 by the enemy id; both take
			// the strip step and the slot 8 or 20 counter.
			if (Applet.playMode == 0)
				Applet.gameScript.Set(0, modeCnt, strip_step, Applet.themaManager.GetData((Applet.playMode == 0 ? 8 : 20)));
			else
				Applet.gameScript.Set(1, enemy_id, strip_step, Applet.themaManager.GetData((Applet.playMode == 0 ? 8 : 20)));
			
			return true;
		}
		
		return false;
	}
	
	/**
	 * Steps the active script once per frame and, when Run returns a positive value, routes to the
	 * next screen. It returns true whenever a script is active, which makes update skip the rest
	 * of the frame, and false when none is.
	 */
	boolean UpdateScript()
	{
		if ( Applet.gameScript.scriptMode > 0 )
		{
			int nRet = Applet.gameScript.Run();
			
			if ( nRet > 0 ) {
				
				// On thema 0 the two one-off scripts (kinds 20 and 21, chosen in screenChange) set
				// flags 18 and 19 in gameData and save them, so screenChange does not start them
				// again.
				if ( Applet.themaManager.GetCurThema() == 0 ) {
					if ( Applet.gameScript.script_kind == 20 ) {
						Applet.gameData[18] = 1;
						Applet.SaveFile(1, 0, 0);
						Applet.changeNextScreenPush(60, 0, 1, 0);
						return true;
					}
					else if ( Applet.gameScript.script_kind == 21 ) {
						Applet.gameData[19] = 1;
						Applet.SaveFile(1, 0, 0);
						Applet.changeNextScreenDirect(41, 1, 0, 7);
						return true;
					}
				}
				
				// Only the script screen turns a finished script into progress; the mode step slot
				// read here decides whether the match is still to be played (0) or was just won
				// (1).
				if ( screenId == 60 )
				{
					int modeStep = Applet.themaManager.GetData((Applet.playMode == 0 ? 4 : 16));
					if ( modeStep == 0 ) // before script-update-mode
					{
						Applet.bSpeechVsPrepare = 0;
						
						// Counts one more pass in slot 8 or 20 and saves the thema before the
						// match starts on screen 50 with the selected game kind.
						Applet.themaManager.AddData((Applet.playMode == 0 ? 8 : 20), 1);
						Applet.SaveFile(13, Applet.themaManager.GetCurThema(), 0);
						Applet.changeNextScreenDirect(50, 0, 1, GameMain.gameKind);
						Applet.AddEffectList(0, 0, 0, 1, -16777216L, 0L);
					}
					else if ( modeStep == 1 ) {	// after script-update-mode
						if ( Applet.playMode == 0 ) {
							UpgradeStoryMode();
							// After an upgrade the player returns to the main menu while the thema
							// still has entries left; once the count reaches modeEntryMaxnum,
							// screen 41 with parameter 7 is shown instead.
							if (Applet.themaManager.GetData(0) < CharacterManager.modeEntryMaxnum[Applet.themaManager.GetCurThema()]) {
								Applet.changeNextScreenDirect(5, 0, 1, 0);
								Applet.AddEffectList(0, 0, 0, 1, -16777216L, 0L);
							}
							else {
								Applet.changeNextScreenDirect(41, 1, 0, 7);
							}
						}
						else if ( Applet.playMode == 1 ) {
							UpgradeInfinityMode();
							Applet.changeNextScreenDirect(5, 0, 1, 0);
							Applet.AddEffectList(0, 0, 0, 1, -16777216L, 0L);
						}
					}
					return true;
				}
			}
			
			// A script that has not finished, or that finished on another screen, still reports
			// true so the caller does nothing else this frame.
			return true;
		}
		return false;
	}
	
	/**
	 * Records a won playMode 0 match. The opponent for the current count gets its strip step set
	 * one past the table value, the count is raised, and the step and pass slots (4 and 8) return
	 * to 0. The hero gains a level, and the hero, opponent and thema are saved before works
	 * records the result.
	 */
	public boolean UpgradeStoryMode() {
		int themaId = Applet.themaManager.GetCurThema();
		int modeCnt = Applet.themaManager.GetData(0);
		// Clamps the index into the per-thema tables: with modeEntryMaxnum 10, a count of 12 reads
		// entry 9, while the stored count below still grows from its real value.
		if ( modeCnt > (CharacterManager.modeEntryMaxnum[themaId] - 1) )
			modeCnt = (CharacterManager.modeEntryMaxnum[themaId] - 1);
		byte enemyId = CharacterManager.VsCharacter[themaId][modeCnt];
		byte stripStep = CharacterManager.vsCharacterStep[themaId][modeCnt];
		CharacterManager.enemyIllust[themaId][enemyId].charInfo.SetStripStep((byte) (stripStep + 1));
		Applet.themaManager.SetData(0, Applet.themaManager.GetData(0) + 1);
		Applet.themaManager.SetData(4, 0);
		Applet.themaManager.SetData(8, 0);
		CharacterManager.defaultHeroData.m_Level = CharacterManager.defaultHeroData.m_Level + 1;
		Applet.SaveFile(5, themaId, enemyId);
		Applet.SaveFile(3, 0, 0);
		Applet.SaveFile(13, themaId, 0);
		
		Applet.works.UpdateResult(1);
		return true;
	}
	
	/**
	 * Records a won playMode 1 match. The opponent (count mod 8) is set to the thema's full strip
	 * step, the count advances, slots 16 and 20 reset and the hero gains a level. Slot 24 then
	 * stores count / 8, followed by the same saves as UpgradeStoryMode.
	 */
	public boolean UpgradeInfinityMode() {
		int themaId = Applet.themaManager.GetCurThema();
		int modeCnt = Applet.themaManager.GetData(12);
		int enemyId = modeCnt % 8;
		CharacterManager.enemyIllust[themaId][enemyId].charInfo.SetStripStep((byte) CharacterManager.STRIP_MAXNUM_NORMAL[themaId]);
		// The count stops at 23, so it spans 0 to 23 and slot 24 below takes only 0, 1 or 2 (a
		// count of 17 gives 2).
		if (modeCnt < 23)
			Applet.themaManager.SetData(12, modeCnt + 1);
		Applet.themaManager.SetData(16, 0);
		Applet.themaManager.SetData(20, 0);
		CharacterManager.defaultHeroData.m_Level = CharacterManager.defaultHeroData.m_Level + 1;
		Applet.themaManager.SetData(24, Applet.themaManager.GetData(12) / 8);
		Applet.SaveFile(5, themaId, enemyId);
		Applet.SaveFile(3, 0, 0);
		Applet.SaveFile(13, themaId, 0);
		
		Applet.works.UpdateResult(1);
		return true;
	}

	public boolean delete_this() {
		return true;
	}

	/**
	 * Drags are refused while the screen fades in or out (runState 1 or 2).
	 */
	public boolean TouchDrag(int x, int y) {
		if ( runState == 2 || runState == 1 )
			return false;
		
		return true;
	}
	
	/**
	 * Handles taps that are not plain buttons: the scrolling thema list on mode selection, and the
	 * screens whose components take raw coordinates. Taps during a fade are refused.
	 */
	public boolean TouchClick(int x, int y)
	{
		if ( runState == 2 || runState == 1 )
			return false;
		
		switch ( screenId )
		{
		case 4:		// mode selection
			// Acts only while the first drag area, the thema list, is the one touched.
			if ( TouchScreen.touchArea_value == 0 )
			{
				int mode = Applet.themaManager.GetPhotoIllust();
				int gap_ver = (mode == 0 ? 290 : 240);
				int max_height = (mode == 0 ? 390 : 290);
				// Maps y to a row by removing the list top and the drag offset. In photo mode (top
				// 290, row 390) with no drag, y 700 gives (700 - 95) / 390 = row 1.
				int selectItemNum = (y - (gap_ver - (max_height >> 1) + TouchScreen.mTouchArea[0].curDrag.y)) / max_height;

				// Photo mode has rows 0 to 3 and illust mode rows 0 to 5, matching lastItem in
				// drawCanvas_Thema; x must lie within 290 of the centre.
				if ( ((mode == 0 && selectItemNum >= 0 && selectItemNum <= 3) || (mode == 1 && selectItemNum >= 0 && selectItemNum <= 5))
						&& x > Graph.lcd_cw - 290 && x < Graph.lcd_cw + 290 )
				{
					// Distance from the row centre: for y 700, 700 - 390 - 290 = 20 lies inside
					// the 140 band, while y 500 in row 1 gives -180 and is ignored. This also
					// drops taps above the first row that integer division rounds to row 0, such
					// as y 80 giving -210.
					int yPos = y - (max_height * selectItemNum) - (gap_ver + TouchScreen.mTouchArea[0].curDrag.y);
					if ( yPos > -140 && yPos < 140 )
					{
						// Starts the press animation for that row; drawCanvas_Thema reads
						// moveValue 16 and moveParam to slide it.
						Applet.ChangeMoveTick(-5, 16, selectItemNum, false);
						
						// The first tap on a row only highlights it with a sound. A second tap on
						// the same valid row opens it, or shows the lock popup when the previous
						// thema is not far enough.
						if ( Applet.themaManager.CheckValidThemaByIndex(selectItemNum) && menuTap == selectItemNum ) {
							if ( mode == 0 ) {
								if ( selectItemNum > 0 ) {
									// A photo thema opens only after the thema before it has
									// cleared PhotoThemaOpenLimit stages. While it is locked, the
									// row index goes to storeValue, the scroll offset goes to
									// tempY, and screen 41 with parameter 6 appears.
									if ( Applet.themaManager.GetData((selectItemNum - 1), 0) < ThemaManager.PhotoThemaOpenLimit[(selectItemNum - 1)] ) {
										Applet.storeValue = selectItemNum;
										tempY = TouchScreen.mTouchArea[0].touchDragMove.y;
										Applet.changeNextScreenDirect(41, 1, 0, 6);
									}
									else {
										Applet.themaManager.SetCurThema(selectItemNum);
										Applet.changeNextScreenPush(5, 0, 1, 0);
									}
								}
								else {
									Applet.themaManager.SetCurThema(selectItemNum);
									Applet.changeNextScreenPush(5, 0, 1, 0);
								}
							}
							else {
								if ( selectItemNum > 0 ) {
									// An illust thema opens once the previous thema's two progress
									// counters (slots 0 and 12) together reach that thema's
									// modeEntryMaxnum.
									if ( (Applet.themaManager.GetData((selectItemNum - 1), 0) + Applet.themaManager.GetData((selectItemNum - 1), 12)) < CharacterManager.modeEntryMaxnum[(selectItemNum - 1)] ) {
										Applet.storeValue = selectItemNum;
										tempY = TouchScreen.mTouchArea[0].touchDragMove.y;
										Applet.changeNextScreenDirect(41, 1, 0, 6);
									}
									else {
										Applet.themaManager.SetCurThema(selectItemNum);
										Applet.changeNextScreenPush(5, 0, 1, 0);
									}
								}
								else {
									Applet.themaManager.SetCurThema(selectItemNum);
									Applet.changeNextScreenPush(5, 0, 1, 0);
								}
							}
						}
						else {
							menuTap = selectItemNum;
							Sound.SetEf(0x01);
						}
						Applet.KeyPressReset();
					}
				}
			}
			break;
			
		case 7: { // item-shop
			// The item shop and the other component screens receive raw tap coordinates and handle
			// hits themselves.
			Applet.skillBox.TouchClick(x, y);
		}
			break;
			
		case 10:
			Applet.messageBox.TouchClick(x, y);
			break;

		case 11:
			Applet.gameRank.TouchClick(x, y);
			break;

		case 12:
			Applet.gallery.TouchClick(x, y);
			break;

		case 15:
			Applet.works.TouchClick(x, y);
			break;
		}
		return true;
	}
	
	/**
	 * Reports true during a fade; otherwise it passes on TouchScreen.bTouch.
	 */
	public boolean TouchRelease(int x, int y) {
		if ( runState == 2 || runState == 1 )
			return true;
		return TouchScreen.bTouch;
	}

	/**
	 * Lets the item shop change a button's state before it is used; every other screen keeps the
	 * state passed in.
	 */
	public int CheckButton(int btnId, int tempState) {
		switch ( screenId )
		{
		case 7:
			return Applet.skillBox.CheckButton(btnId, tempState);
		}
		
		return tempState;
	}
	
	/**
	 * Rebuilds the touch layout for the current screen after initTouch. The first SetButton
	 * argument lines up with the key code that inputProcess tests for the screen, and the last one
	 * with the TouchScreen.paramStore value it reads.
	 */
	public void TouchSetting(int x, int y) {
		TouchScreen.initTouch();
		
		switch ( screenId )
		{
		case 2: {	// company
			// The install button exists only when screenChange picked a more-games entry. The
			// full-screen key-16 button catches any other tap, which inputProcess uses to cut the
			// logo wait short.
			if ( Moregames.selectGame >= 0 )
				TouchScreen.mButton[TouchScreen.button_count++].SetButton(1, Graph.lcd_cw, Graph.lcd_h - 120, 280, 80, 1, 1, 0, 0);
			TouchScreen.mButton[TouchScreen.button_count++].SetButton(16, 0, 0, Graph.lcd_w, Graph.lcd_h, 0, 0, 0, 0);
		} break;
		
		case 30: {	// terms agreement
			// Builds two key-10 checkboxes (parameters 0 and 1 for tempX and tempY), the key-16
			// confirm button and the key-13 privacy link. The drag area for the terms text has a
			// lower bound of -32000, so long text can scroll.
			int btnY = Graph.lcd_h - 70;
			TouchScreen.mButton[TouchScreen.button_count++].SetButton(10, Graph.lcd_cw - 270, btnY - 25, 40, 40, 1, 1, 0, 0);
			TouchScreen.mButton[TouchScreen.button_count++].SetButton(10, Graph.lcd_cw - 270, btnY + 20, 40, 40, 1, 1, 0, 1);
			TouchScreen.mButton[TouchScreen.button_count++].SetButton(16, Graph.lcd_cw + 160, btnY, 280, 80, 1, 1, 0, 0);
			TouchScreen.mButton[TouchScreen.button_count++].SetButton(13, Graph.lcd_cw, btnY - 110, 480, 60, 1, 1, 0, 0);
			TouchScreen.mTouchArea[1].SetTouchDragArea(1, Graph.lcd_cw, Graph.lcd_h - 135, 630, 1026, 1, 2, 0, 0);
			TouchScreen.dragTime = 50;
			TouchScreen.touchArea_count = 2;
			TouchScreen.mTouchArea[1].minmax_height.x = -32000;
			TouchScreen.mTouchArea[1].minmax_height.y = 0;
		} break;
		
		case 4: {	// mode selection
			// Key 11 opens the shop and key 17 goes home; the drag area covers the list below the
			// 90-pixel top panel.
			TouchScreen.mButton[TouchScreen.button_count++].SetButton(11, Graph.lcd_cw + 295, 40, 80, 80, 1, 1, 0, 0);
			TouchScreen.mButton[TouchScreen.button_count++].SetButton(17, Graph.lcd_cw - 300, 40, 80, 80, 1, 1, 0, 0);
			TouchScreen.mTouchArea[0].SetTouchDragArea(0, Graph.lcd_cw, 90, Graph.lcd_w, Graph.lcd_h - 90, 1, 0, 0, 0);
			TouchScreen.dragTime = 50;
			TouchScreen.touchArea_count = 2;
			int lastItem = (Applet.themaManager.GetPhotoIllust() != 0 ? 5 : 3);
			if ( lastItem > 2 ) {
				int max_height = (Applet.themaManager.GetPhotoIllust() == 0 ? 390 : 290);
				// Scroll limit for the rows past the first two: photo mode (lastItem 3, row 390)
				// gives -(1 * 390) - 150 = -540, and illust mode (lastItem 5, row 290) gives -(3 *
				// 290) - 150 = -1020.
				TouchScreen.mTouchArea[0].minmax_height.x = -((lastItem - 2) * max_height) - 150;
				TouchScreen.mTouchArea[0].minmax_height.y = 0;
				// restore the scroll position kept when leaving this screen
				if ( tempY != 0 ) {
					TouchScreen.mTouchArea[0].touchDragMove.y = TouchScreen.mTouchArea[0].curDrag.y = tempY;
					tempY = 0;
				}
			}
		} break;
			
		case 13:
			Applet.compBox.TouchSetting(x, y);
			break;
			
		case 14:
			Applet.rewardBox.TouchSetting(x, y);
			break;
			
		case 15:
			Applet.works.TouchSetting(x, y);
			break;
			
		case 12:
			Applet.gallery.TouchSetting(x, y);
			break;
			
		case 10:
			Applet.messageBox.TouchSetting(x, y);
			break;
			
		case 11:
			Applet.gameRank.TouchSetting();
			break;
			
		case 17:
			Applet.enterBonus.TouchSetting(x, y);
			break;
			
		case 7:
			Applet.skillBox.TouchSetting(x, y);
			break;
			
		case 5: {	// main menu
			int gab = 125;
			// Game-kind buttons form a right column 125 apart, with key 16 and the kind as
			// parameter. The roulette kind gets no button and the kinds after it move up one slot,
			// so a later kind k sits at 120 + 125 * (k - 1).
			for (int loopItem = 0; loopItem < GameMain.GAME_KIND_MAXNUM; loopItem++) {
				if ( loopItem < GameMain.GAME_KIND_ROULETTE ) {
					TouchScreen.mButton[TouchScreen.button_count++].SetButton(16, Graph.lcd_w - 55, 120 + (gab * loopItem),
							110, 120, 1, 1, 0, loopItem);
				}
				else if ( loopItem == GameMain.GAME_KIND_ROULETTE ) {
					continue;
				}
				else {
					TouchScreen.mButton[TouchScreen.button_count++].SetButton(16, Graph.lcd_w - 55, 120 + (gab * (loopItem-1)),
							110, 120, 1, 1, 0, loopItem);
				}
			}
			
			TouchScreen.mButton[TouchScreen.button_count++].SetButton(11, Graph.lcd_cw + 185, 40, 80, 80, 1, 1, 0, 0);
			TouchScreen.mButton[TouchScreen.button_count++].SetButton(17, Graph.lcd_cw - 320, 40, 80, 80, 1, 1, 0, 0);
			
			int btnWidth = 110;
			// Five bottom buttons 110 apart, at x 65, 175, 285, 395 and 505, with the item index
			// as parameter; drawCanvas_MainMenu draws them at the same spots.
			for (int loopMainmenu = 0; loopMainmenu < ITEM_MAINMENU_MAXNUM; loopMainmenu++){
				TouchScreen.mButton[TouchScreen.button_count++].SetButton(13, (btnWidth * loopMainmenu) + 65, Graph.lcd_h - 60,
						btnWidth - 10, 100, 1, 1, 0, loopMainmenu);
			}
		} break;
		
		case 8: {	// option
			// Each row gets two buttons with key row + 5: the left one sends 1 (on) and the right
			// one 0 (off), matching the frames drawCanvas_Option draws at x + 40 and x + 190.
			for (int loop = 0; loop < ITEM_OPTION_MAXNUM; loop++) {
				int btnHeight = 100;
				TouchScreen.mButton[TouchScreen.button_count++].SetButton(loop + 5, (Graph.lcd_cw + 40), (Graph.lcd_ch - 320) + (btnHeight * loop),
						150, 80, 1, 1, 0, 1);
				TouchScreen.mButton[TouchScreen.button_count++].SetButton(loop + 5, (Graph.lcd_cw + 190), (Graph.lcd_ch - 320) + (btnHeight * loop),
						150, 80, 1, 1, 0, 0);
			}
			
			// Key 1 sends mail; the three key-4 buttons pass 0, 1 or 2 to pick among the save and
			// load actions in inputProcess.
			TouchScreen.mButton[TouchScreen.button_count++].SetButton(1, Graph.lcd_cw - 140, (Graph.lcd_ch + 330), 220, 90,
					1, 1, 0, 0);

			TouchScreen.mButton[TouchScreen.button_count++].SetButton(4, Graph.lcd_cw - 205, Graph.lcd_ch + 210, 200, 80, 1, 1, 0, 0);
			TouchScreen.mButton[TouchScreen.button_count++].SetButton(4, Graph.lcd_cw, Graph.lcd_ch + 210, 200, 80, 1, 1, 0, 1);
			TouchScreen.mButton[TouchScreen.button_count++].SetButton(4, Graph.lcd_cw + 205, Graph.lcd_ch + 210, 200, 80, 1, 1, 0, 2);
			
			TouchScreen.SetButton_Clr(Graph.lcd_cw + 260, Graph.lcd_ch + 570);
		} break;
		
		case 6: {	// game menu
			// Five key-16 buttons carry RESUME to VIB as parameters; the last button, with key 10,
			// is the rewarded-video button, which inputProcess serves only when an ad is
			// available.
			TouchScreen.mButton[TouchScreen.button_count++].SetButton(16, Graph.lcd_cw, Graph.lcd_ch - 130, 280, 80,
					1, 1, 0, ITEM_GAMEMENU_RESUME);
			TouchScreen.mButton[TouchScreen.button_count++].SetButton(16, Graph.lcd_cw, Graph.lcd_ch - 10, 280, 80,
					1, 1, 0, ITEM_GAMEMENU_EXIT);
			TouchScreen.mButton[TouchScreen.button_count++].SetButton(16, Graph.lcd_cw-110, Graph.lcd_ch + 130, 100, 80,
					1, 1, 0, ITEM_GAMEMENU_SOUND);
			TouchScreen.mButton[TouchScreen.button_count++].SetButton(16, Graph.lcd_cw, Graph.lcd_ch + 130, 100, 80,
					1, 1, 0, ITEM_GAMEMENU_BGM);
			TouchScreen.mButton[TouchScreen.button_count++].SetButton(16, Graph.lcd_cw+110, Graph.lcd_ch + 130, 100, 80,
					1, 1, 0, ITEM_GAMEMENU_VIB);
			TouchScreen.mButton[TouchScreen.button_count++].SetButton(10, Graph.lcd_cw, Graph.lcd_ch + 245, 180, 80,
					1, 1, 0, 0);
		} break;
		
		case 9: {	// explain pages
			int btnY = Graph.lcd_ch + 595;
			// Previous (14), next (15) and close (17) buttons, plus a drag area sized to the page
			// window that drawCanvas_Explain clips to.
			TouchScreen.mButton[TouchScreen.button_count++].SetButton(14, Graph.lcd_cw - 200, btnY, 80, 60, 1, 1, 0, 0);
			TouchScreen.mButton[TouchScreen.button_count++].SetButton(15, Graph.lcd_cw + 200, btnY, 80, 60, 1, 1, 0, 0);
			TouchScreen.mButton[TouchScreen.button_count++].SetButton(17, Graph.lcd_cw, btnY, 200, 60, 1, 1, 0, 0);
			TouchScreen.mTouchArea[TouchScreen.touchArea_count++].SetTouchDragArea(0, Graph.lcd_cw, Graph.lcd_ch - 558, 680, 1125, 1, 0, 0, 0);
			TouchScreen.dragTime = 50;
		} break;
		
		case 16: {	// photo / illust selection
			// Two large halves, parameter 0 for photo and 1 for illust, which inputProcess stores
			// with SetPhotoIllust.
			TouchScreen.mButton[TouchScreen.button_count++].SetButton(16, Graph.lcd_cw, Graph.lcd_ch - 250, Graph.lcd_w, 570, 1, 1, 0, 0);
			TouchScreen.mButton[TouchScreen.button_count++].SetButton(16, Graph.lcd_cw, Graph.lcd_ch + 330, Graph.lcd_w, 570, 1, 1, 0, 1);
		} break;
			
		default:
			// Any tap anywhere raises key 16, which is enough for screens such as the title that
			// react to any input.
			TouchScreen.mButton[TouchScreen.button_count++].SetButton(16, 0, 0, Graph.lcd_w, Graph.lcd_h, 0, 0, 0, 0);
			break;
		}
	}
	
	/**
	 * Returns false when no key is pending. Otherwise a running script takes the key first, a fade
	 * swallows it, and only then does the current screen act on it. Keys are cleared before every
	 * true return.
	 */
	public boolean inputProcess() {
		if ( Applet.keyInput == 0 ) // if key inputProcess doesn't exist
			return false;
		else {
			if ( Applet.gameScript.scriptMode > 0 ) {
				Applet.gameScript.KeyProcess(Applet.keyInput);
				Applet.KeyPressReset();
				return true;
			}
			
			if ( runState == 2 || runState == 1 ) {
				Applet.KeyPressReset();
				return true;
			}
			
			switch ( screenId ) {
			case 30: {	// terms agreement
				// Key 10 flips one checkbox: parameter 0 toggles tempX and 1 toggles tempY, and (v
				// + 1) % 2 turns 0 into 1 and 1 into 0.
				if ( Applet.KeyPressCheck(10) ) {
					Applet.ChangeMoveTick(-5, 10, TouchScreen.paramStore);
					if ( TouchScreen.paramStore == 0 )
						tempX = (tempX+1) % 2;
					else
						tempY = (tempY+1) % 2;
				}
				else if ( Applet.KeyPressCheck(16) ) {
					// Confirm works only with both boxes checked: it then moves to the company
					// screen, sets CData index 20 to 1 and saves file 2. With a box unchecked it
					// ticks both with a sound, so a second press confirms.
					Applet.ChangeMoveTick(-5, 16, false);
					if ( tempX > 0 && tempY > 0 ) {
						Applet.changeNextScreenPush(2, 0, 1, 0);
						Applet.SetCDataIndex(20, 1);
						Applet.SaveFile(2, 0, 0);
					}
					else {
						tempY = tempX = 1;
						Sound.SetEf(0x03);
					}
				}
				else if ( Applet.KeyPressCheck(13) ) {
					Applet.ChangeMoveTick(-5, 13);
					Applet.mainApp.MoveUrlPage(Applet.mainApp.getString(R.string.privacy_policy_en));
				}
	 		} break;
			
			case 80:
			case 83:
			case 84:
				Applet.gameNet.InputProcess(Applet.keyInput);
				break;
			
			case 1: {
				// Any key skips ahead to the company screen after the first frame; update
				// otherwise does this after 100 ticks.
				if ( tick > 1 ) {
					Applet.postScreenChange(2, 0, 1, 0);
				}
	 		} break;
			
			case 2: {	// company
				if ( Applet.KeyPressCheck(1) ) {
					// The entry index is checked against the package list before the store page
					// opens.
					if ( Moregames.selectGame >= 0 && Moregames.selectGame < Moregames.MOREGAMES_PACKNAME.length ) {
						Applet.mainApp.MoveAppstorePage(Moregames.MOREGAMES_PACKNAME[Moregames.selectGame]);
						Applet.ChangeMoveTick(-5, 1);
					}
				}
				else {
					// Any other key during the logo jumps tick to 180, where drawCanvas_Company
					// starts its fade-out and update leaves at tick 200.
					if ( tick > 30 && tick < 180 )
						tick = 180;
				}
			} break;
				
			case 3: {	// title
				// Any key after 30 ticks moves from the title to photo/illust selection.
				if ( tick > 30 ) {
					Applet.postScreenPush(16, 0, 1, 0);
				}
	 		} break;
	 			
 			case 4: {	// mode selection
 				// Home returns to photo/illust selection. The shop route keeps the list's scroll
 				// offset in tempY, so TouchSetting can restore it when the list is shown again.
 				if ( Applet.KeyPressCheck(17) ) {
 					Applet.ChangeMoveTick(-5, 17);
 					Applet.changeNextScreenPush(16, 0, 1, 0, false);
 				}
 				else if ( Applet.KeyPressCheck(11) ) {
	 				Applet.ChangeMoveTick(-5, 11);
	 				tempY = TouchScreen.mTouchArea[0].touchDragMove.y;
	 				Applet.changeNextScreenDirect(7, 1, 0, 0, false);
				}
 			} break;
				
 			case 10: {
 				Applet.messageBox.InputKey(Applet.keyInput);
 			} break;
				
 			case 13: {
 				Applet.compBox.InputKey(Applet.keyInput);
 			} break;
				
 			case 11: {
 				Applet.gameRank.InputProcess(Applet.keyInput);
 			} break;
				
 			case 15: {
 				Applet.works.InputKey(Applet.keyInput);
 			} break;
				
 			case 14: {
 				Applet.rewardBox.InputKey(Applet.keyInput);
 			} break;
				
 			case 12: {
 				Applet.gallery.InputKey(Applet.keyInput);
 			} break;
				
 			case 17: {
 				Applet.enterBonus.InputKey(Applet.keyInput);
 			} break;
				
 			case 16: { // photo / illust selection
 				// Stores 0 (photo) or 1 (illust) from the tapped half, then opens the thema list.
 				if ( Applet.KeyPressCheck(16) ) {
 					Applet.ChangeMoveTick(-5, 16, TouchScreen.paramStore);
 					Applet.themaManager.SetPhotoIllust(TouchScreen.paramStore);
 					Applet.postScreenPush(4, 0, 1, 0);
 				}
 			} break;
				
 			case 5:	{ // Mainmenu
 	 			if ( Applet.KeyPressCheck(17) ) {
					Applet.ChangeMoveTick(-5, 17);
					Applet.changeNextScreenPush(4, 0, 1, 0, false);
				}
 	 			else if ( Applet.KeyPressCheck_Ctrl(16) ) {	// game kind / play
 	 				Applet.ChangeMoveTick(-5, 16, 0, false);
 	 				// A tap on a kind that is not selected only selects it. A tap on the selected
 	 				// kind starts play, unless the hero has no money, in which case screen 40 with
 	 				// parameter 2 is shown.
 	 				if ( Applet.gameData[15] != TouchScreen.paramStore ) {
 	 					Sound.SetEf(0, 0);
 	 					Applet.gameData[15] = (byte) TouchScreen.paramStore;
 	 				}
 	 				else if ( CharacterManager.defaultHeroData.GetMoney() <= 0L ) {
 	 					Applet.changeNextScreenDirect(40, 1, 0, 2);
 	 				}
 	 				else {
 	 					int mode = Applet.themaManager.GetPhotoIllust();
 	 					int thema_id = Applet.themaManager.GetCurThema();
 	 					int stage = Applet.themaManager.GetData(thema_id, 0);
 	 					// Photo mode fixes playMode 0, prepares the thema's current stage and
 	 					// starts the game directly; illust mode goes through the script screen,
 	 					// which chooses the opponent.
 	 					if ( mode == 0 ) {
 	 						Applet.playMode = 0;
 	 						CharacterManager.Prepare_photo(thema_id, stage);
 	 						CharacterManager.SetEnemy(mode, thema_id, stage);
 	 						GameMain.gameKind = Applet.gameData[15];
 	 						Applet.changeNextScreenPush(50, 0, 1, GameMain.gameKind);
 	 					}
 	 					else {
 	 						GameMain.gameKind = Applet.gameData[15];
 	 						Applet.changeNextScreenPush(60, 0, 1, 0);
 	 					}
 	 				}
 	 			}
				else if ( Applet.KeyPressCheck_Ctrl(13) ) {
					// The FREE index has no case here, matching that no button is built for it.
					menuSelect = TouchScreen.paramStore;
					Applet.ChangeMoveTick(-5, 13, TouchScreen.paramStore, false);
					
					switch ( menuSelect )
					{
					case ITEM_MAINMENU_GALLERY: // gallery
	 	 				Applet.changeNextScreenPush(12, 0, 1, 0);
						break;

					case ITEM_MAINMENU_WORKS: // your works
						Applet.changeNextScreenDirect(15, 1, 0, 0);
						break;
						
					case ITEM_MAINMENU_MESSAGE: // message
						Applet.changeNextScreenDirect(10, 1, 0, 0);
						break;

					case ITEM_MAINMENU_OPTION: // option
						Applet.changeNextScreenDirect(8, 1, 0, 0);
						break;
						
					case ITEM_MAINMENU_HELP: // explain page
						Applet.changeNextScreenDirect(9, 1, 0, 0);
						break;
		   			}
				}
 	 			else if ( Applet.KeyPressCheck(11) ) {
					Applet.ChangeMoveTick(-5, 11);
					Applet.changeNextScreenDirect(7, 1, 0, 0, false);
 	 			}
			} break;

 			case 8: {	// option
 				// Leaving options saves the settings (file 0) and pops the screen; the checks
 				// below run on their own, not as else branches of this one.
 				if ( Applet.KeyPressCheck(17) ) {
					TouchScreen.DeleteClrBtn();
					
					Applet.SaveFile(0, 0, 0);
					Applet.postScreenBack();
					Sound.SetEf(0, 0);
 				}

 				if ( Applet.KeyPressCheck(5) ) {
 					// The off button sends 0 and the on button 1, stored as volume 0 or 4; the
 					// voice volume follows the effect volume.
 					if ( Applet.soundVolume != TouchScreen.paramStore ) {
 						Applet.soundVolume = TouchScreen.paramStore*4;
 						ClbSound.setVolume(Applet.soundVolume);
 						Applet.voiceVolume = Applet.soundVolume;
 						ClbSound.setVolumeVoice(Applet.voiceVolume);
 						Sound.SetEf(1, 0);
 					}
 				}
				else if ( Applet.KeyPressCheck(6) ) {
 					// Music volume is stored as 0 or 1, and the last track on channel 16 is
 					// started again.
 					if ( Applet.bgmVolume != TouchScreen.paramStore ) {
 						Applet.bgmVolume = TouchScreen.paramStore;
 						ClbSound.setVolumeBgm(Applet.bgmVolume);
 						if ( ClbSound.getLastSoundIndex(16) >= 0 )
 							Sound.play(ClbSound.getLastSoundIndex(16), 0, true, 16);
 					}
 				}
				else if ( Applet.KeyPressCheck(7) ) {
 					// Vibration is stored as 0 or 1, and a short vibration is played as feedback.
 					if (ClbSound.getVibration() != TouchScreen.paramStore) {
 						ClbSound.setVibration((TouchScreen.paramStore != 0 ? 1 : 0));
 						ClbSound.VibrationSet(40, 600);
 					}
 				}
 				else if ( Applet.KeyPressCheck(1) ) {
 					Applet.ChangeMoveTick(-5, 1);
 					Applet.mainApp.SendMail();
				}
 				else if ( Applet.KeyPressCheck(2) ) {
 					Applet.ChangeMoveTick(-5, 2);
 					Applet.mainApp.MoveUrlPage(Applet.mainApp.getString(R.string.privacy_policy_en));
				}
 				else if ( Applet.KeyPressCheck(4) ) {
 					// Parameters 0 and 1 open screen 40 with 10 or 11. Parameter 2 (screen 40 with
 					// 12) works only when infoString holds more than one character, the same test
 					// drawCanvas_Option uses before showing that button.
 					if (TouchScreen.paramStore == 0) {
 						Applet.ChangeMoveTick(-5, 4, 0);
 						Applet.changeNextScreenDirect(40, 1, 0, 10);
 					}
 					else if (TouchScreen.paramStore == 1) {
 						Applet.ChangeMoveTick(-5, 4, 1);
 						Applet.changeNextScreenDirect(40, 1, 0, 11);
 					}
 					else if (TouchScreen.paramStore == 2) {
 						if ( Applet.infoString != null && Applet.infoString.length() > 1 ) {
 							Applet.ChangeMoveTick(-5, 4, 2);
 							Applet.changeNextScreenDirect(40, 1, 0, 12);
 						}
 					}
 				}
			} break;

 			case 6:	// game menu
 				// Closing the game menu resumes the game timer, saves the settings and pops back
 				// to the game.
 				if ( Applet.KeyPressCheck(17) ) {
 					TouchScreen.DeleteClrBtn();
 		   			GameMain.GameTimerResume();
					Applet.SaveFile(0, 0, 0);
					Applet.postScreenBack();
					Sound.SetEf(2, 0);
					Applet.CheckPlayBannerVisible();
 				}
 				else if ( Applet.KeyPressCheck_Ctrl(16) ) {
 					Applet.ChangeMoveTick(-5, 16, TouchScreen.paramStore, false);
 					changeMenuItem(TouchScreen.paramStore);
					// changeMenuItem has already copied paramStore into menuSelect and played a
					// click.
					switch ( menuSelect )
					{
					case ITEM_GAMEMENU_RESUME: {// Resume game
					   	GameMain.GameTimerResume();
					   	Applet.SaveFile(0, 0, 0);
					   	Applet.postScreenBack();
			   			Sound.SetEf(0, 0);
			   			Applet.CheckPlayBannerVisible();
					} break;
					
					case ITEM_GAMEMENU_EXIT: {
					   	Applet.changeNextScreenDirect(40, 1, 0, 1);
					} break;
							
					case ITEM_GAMEMENU_SOUND: {// Sound effect
						// Toggles effects between 0 and 4 based on the live volume rather than the
						// stored one.
						Applet.soundVolume = (ClbSound.getVolume() > 0.0f ? 0 : 4);
						ClbSound.setVolume(Applet.soundVolume);
						Sound.SetEf(1, 0);
					} break;
						
					case ITEM_GAMEMENU_BGM: {	// Background music
						// Music toggles between 0 and 1, then the last channel-16 track is started
						// again.
						Applet.bgmVolume = (ClbSound.getVolumeBgm() > 0.0f ? 0 : 1);
						ClbSound.setVolumeBgm(Applet.bgmVolume);
						if ( ClbSound.getLastSoundIndex(16) >= 0 )
							Sound.play(ClbSound.getLastSoundIndex(16), 0, true, 16);
					} break;

					case ITEM_GAMEMENU_VIB: {// Vibration
						ClbSound.setVibration((ClbSound.getVibration() == 0 ? 1 : 0));
						ClbSound.VibrationSet(40, 600);
					} break;
	  				}
				}
				else if ( Applet.KeyPressCheck(10) && Applet.netManager.adControl.CheckAvailRvBtn(AdGame.RV_SCREEN_REWARD_BOX, 0, 0) ) {
 					// The reward box opens only while a rewarded-video button is available, the
 					// same check drawCanvas_GameMenu uses to draw it.
 					Applet.ChangeMoveTick(-5, 10);
					Applet.changeNextScreenDirect(14, 1, 0, 0);
					Applet.KeyPressReset();
					return true;
				}
				break;
 	 			
 			case 9: {	// explain pages
 				if ( Applet.KeyPressCheck(17) ) {
 					Applet.postScreenBack();
 					Sound.SetEf(0x02, 0);
 				}
				else if ( Applet.KeyPressCheck_Ctrl(14) || Applet.KeyPressCheck_Ctrl(15) )// change page
				{
					if ( Applet.KeyPressCheck_Ctrl(14) )// left
					{
						// Adding EXPLAIN_PAGE_CNT before the modulo keeps the result non-negative,
						// so page 0 wraps back to 10 and, going right, page 10 wraps to 0.
						changeMenuTap((menuTap+EXPLAIN_PAGE_CNT-1)%EXPLAIN_PAGE_CNT);
						Applet.ChangeMoveTick(-10, 14);
						// index 9 is skipped
						if ( menuTap == 9 )
							menuTap--;

						Applet.TempImageFree(19);
						// Frees the old page image and loads the new page with mask 1 << menuTap,
						// for example 8 for page 3.
						Applet.imgTemp[19] = ClbLoader.CreateImage(1207, 1 << menuTap, 0);
						
					}
					else {// right
						changeMenuTap((menuTap+1)%EXPLAIN_PAGE_CNT);
						Applet.ChangeMoveTick(-10, 15);
						if ( menuTap == 9 )
							menuTap++;
						
						Applet.TempImageFree(19);
						Applet.imgTemp[19] = ClbLoader.CreateImage(1207, 1 << menuTap, 0);
					}
					// Scroll range comes from the page image height: a page 1600 pixels high gives
					// a limit of -500, and any page no taller than 1100 gives 0, so it does not
					// scroll. The drag state then resets to the page top.
					TouchScreen.mTouchArea[0].minmax_height.x = -((myImage.getHeight_Image(Applet.imgTemp[19], menuTap) < 1100 ? 1100 : myImage.getHeight_Image(Applet.imgTemp[19], menuTap)) - 1100);
					TouchScreen.mTouchArea[0].minmax_height.y = 0;
					TouchScreen.dragTime = 50;
					TouchScreen.mTouchArea[0].curDrag.init();
					TouchScreen.mTouchArea[0].touchDragMove.init();
					TouchScreen.initTouchMove();
				}
			} break;

 			case 7: {
				Applet.skillBox.inputProcess(Applet.keyInput);
			} break;
				
			}
		}
			
		Applet.KeyPressReset();
		return true;
	}
	
	/**
	 * Keeps the old tap in menuTap_before before storing the new one.
	 */
	public void changeMenuTap(int menutap) {
		menuTap_before = menuTap;
		menuTap = menutap;
	}

	/**
	 * Plays the click, keeps the old selection and restarts itemChangeTime.
	 */
	public void changeMenuItem(int menu) {
		Sound.SetEf(0, 0);
		menuSelect_before = menuSelect;
		menuSelect = menu;
		itemChangeTime = 0;
	}
	
	/**
	 * Restarts runState_tick, so each fade counts from zero.
	 */
	public void changeRunState(int state) {
		runState = state;
		runState_tick = 0;
	}
	
	/**
	 * Runs once per frame: counts tick and runState_tick, lets an active script take the whole
	 * frame, advances the current screen's timer or component, then ends a fade. A component whose
	 * Update reports a positive value closes its screen, but this is skipped while a fade-out is
	 * already running.
	 */
	@Override
	public void update() {
		tick++;
		runState_tick++;
		if ( UpdateScript() )
			return;
		
		itemChangeTime++;
		if ( Applet.gameScript.scriptMode > 0 ) {
			Applet.gameScript.Run();
			return;
		}
		
		switch ( screenId )
		{
		case 1:
			if ( tick > 100 )
				Applet.postScreenChange(2, 0, 1, 0);
			break;
			
		case 2:	// company
			// After 200 ticks the logo hands over. A saved game in progress that loads and is
			// still marked playing resumes on the game screen with its saved kind; every other
			// case goes to photo/illust selection.
			if ( tick > 200 ) {
				if ( !prefs.CheckLoadPlaying() )
					Applet.postScreenChange(16, 0, 1, 0);
				else if ( prefs.Load(0) ) {
					GameMain.gameKind = Applet.gameData[15];
					if ( prefs.getGAME_PLAYING() )
						Applet.postScreenChange(50, 0, 1, GameMain.gameKind);
					else
						Applet.postScreenChange(16, 0, 1, 0);
				}
				else
					Applet.postScreenChange(16, 0, 1, 0);
			}
			else if ( tick == 10 && fbrconfig.CheckLastDay() ) {
				// daily reset
				if ( Applet.gameData[21] >= 0 && Applet.gameData[21] <= 3 ) {
					// On each daily reset gameData[21] counts down by one toward 0 when it lies
					// between 0 and 3, and any out-of-range value becomes 0. screenChange sets it
					// to 2 when a more-games entry is chosen, so it goes 2, 1, then 0.
					if ( Applet.gameData[21] > 0 )
						Applet.gameData[21]--;
				}
				else
					Applet.gameData[21] = 0;
				// Slot 27 is cleared and saved, then the ad control's day and the day gift are
				// reset.
				Applet.gameData[27] = 0;
				Applet.SaveFile(1, 0, 0);
				Applet.netManager.adControl.ResetDay();
				fbrconfig.ResetDayGift();
			}
			break;
			
		case 5:	// main menu
			// In illust mode the main menu keeps the heart effect and the gallery character
			// animating.
			if ( Applet.themaManager.GetPhotoIllust() == 1 ) {
				Applet.womanHeart.Update();
				CharacterManager.charControlEne.CharControl(Applet.galleryCat);
			}
			break;
			
		case 7:
			// The shop closes itself only while it has focus and its update reports done.
			if ( Applet.skillBox.bFocus && Applet.skillBox.update() )
				Applet.postScreenBackDirect();
			break;
			
		case 17:
			if ( Applet.enterBonus.Update() > 0 && runState != 2 )
				Applet.postScreenBackDirect();
			break;
			
		case 80:
		case 83:
		case 84:
			Applet.gameNet.Run();
			break;
			
		case 10:
			if ( runState != 2 && Applet.messageBox.Update() > 0 )
				Applet.postScreenBackDirect();
			break;
			
		case 11:
			if ( Applet.gameRank.Update() > 0 && runState != 2 )
				Applet.postScreenBackDirect();
			break;
			
		case 12:
			if ( Applet.themaManager.GetPhotoIllust() == 1 )
				Applet.womanHeart.Update();
			// Leaving the gallery clears the whole canvas stack and opens the main menu directly,
			// rather than popping one screen.
			if ( runState != 2 && Applet.gallery.Update() > 0 ) {
				Applet.popCanvasStackAll();
				Applet.changeNextScreenDirect(5, 0, 1, 0);
			}
			break;
			
		case 13:
			if ( runState != 2 && Applet.compBox.Update() > 0 )
				Applet.postScreenBackDirect();
			break;
			
		case 14:
			if ( Applet.rewardBox.Update() > 0 && runState != 2 )
				Applet.postScreenBackDirect();
			break;
			
		case 15:
			if ( runState != 2 && Applet.works.Update() > 0 )
				Applet.postScreenBackDirect();
			break;
		}
		
		// During a fade-out, once the fade has run its ticks, the pending screen change is carried
		// out and nothing else runs this frame.
		if ( runState == 2 ) {
			if ( runState_tick > pageFadeTick ) {
				Applet.updateChangeScreen();
				return;
			}
		}
		else if ( runState == 1 && runState_tick > pageFadeTick ) {
			runState = 0;
			Applet.TouchSetting(0, 0);
			// On reaching the main menu, a pending notice popup is shown and the chips are
			// refilled if needed. The entry bonus screen then opens when CheckLastDay reports a
			// new day.
			if ( screenId == 5 ) {
				if ( Applet.netManager.adControl.CheckNoticePopup() )
					Applet.netManager.adControl.ShowNoticePopup();
				
				// refill the chips when the player can no longer bet
				if ( CharacterManager.defaultHeroData.GetMoney() < GameMain.tableBatHasMoney[0] ) {
					CharacterManager.defaultHeroData.SetMoney(GameCharInfo_Hero.START_MONEY);
					Applet.SaveFile(3, 0, 0);
					Applet.changeNextScreenDirect(41, 1, 0, 8);
					return;
				}
				
				// Day and time from ClbUtil feed the entry bonus date check.
				int day = ClbUtil.GetCurrentDayTime(1);
				int time = ClbUtil.GetCurrentDayTime(2);
				if ( Applet.enterBonus.CheckLastDay(day, time) )
					Applet.changeNextScreenDirect(17, 1, 0, 0);
			}
		}
	}
	
	/**
	 * Switches this canvas to a screen and returns true, or returns false when that screen is
	 * already current both here and on Applet. Screen 10000 first frees the current screen's
	 * resources. Each screen then resets its own state, and resources load only when loadRes is
	 * positive.
	 */
	@Override
	public boolean screenChange(int screen, int loadRes, int param) {
		if ( Applet.curScreenId == screen && screenId == screen )
			return false;
		
		if ( screen == 10000 )
			freeResource(screenId, 0);
		
		screenId = screen;
		changeRunState(1);
		itemChangeTime = 0;
		menuSelect = -1;
		
		switch ( screenId )
		{
		case 2: {	// company
			// Starts the platform sign-in and picks a more-games entry. When one is picked,
			// gameData[21] is set to 2 and saved, and the daily reset in update then counts it
			// down.
			Applet.mainApp.GoogleLogin();
			Moregames.selectGame = Moregames.GetMoregame();
			if ( Moregames.selectGame >= 0 ) {
				Applet.gameData[21] = 2;
				Applet.SaveFile(1, 0, 0);
			}
		} break;
		
		case 17:
			Applet.enterBonus.init(param);
			break;
			
		case 30:
			tempY = 0;
			tempX = 0;
			break;
			
		case 60: {	// story mode script
			// On thema 0, script kind 20 plays while the count is 0, and kind 21 plays once the
			// count reaches modeEntryMaxnum, each only while its gameData flag is still 0.
			// Returning here skips SetStoryModeScript and loadResource.
			if ( Applet.themaManager.GetCurThema() == 0 ) {
				if ( Applet.themaManager.GetData(0) == 0 && Applet.gameData[18] == 0 ) {
					Applet.gameScript.Set(20, 0, 0, 0);
					return true;
				}
				if ( Applet.themaManager.GetData(0) >= CharacterManager.modeEntryMaxnum[Applet.themaManager.GetCurThema()] && Applet.gameData[19] == 0 ) {
					Applet.gameScript.Set(21, 0, 0, 0);
					return true;
				}
			}
			// A mode step above 1 is pulled back to 1 and saved, so SetStoryModeScript, which acts
			// only on 0 or 1, still sets a script.
			if ( Applet.themaManager.GetData((Applet.playMode == 0 ? 4 : 16)) > 1 ) {
				Applet.themaManager.SetData((Applet.playMode == 0 ? 4 : 16), 1);
				Applet.SaveFile(13, Applet.themaManager.GetCurThema(), 0);
			}
			SetStoryModeScript();
		} break;
		
		case 4:
			// Clears the row highlight and the kept scroll offset.
			menuTap = -1;
			tempY = 0;
			break;
			
		case 5: {	// main menu
			// Entering the main menu marks play as stopped and hides the banner; photo mode always
			// uses playMode 0, and illust mode calls SetCurThemaState instead.
			Applet.bPlaying = false;
			Applet.bGamePlayStarted = false;
			Applet.netManager.netData.CheckMsgRequestTime();

			Applet.netManager.adControl.HideBannerAd();
			
			if ( Applet.themaManager.GetPhotoIllust() == 0 )
				Applet.playMode = 0;
			else
				Applet.SetCurThemaState();
		} break;
		
		case 6:
			// The game-menu sheet goes into temp slot 14, which freeResource releases together
			// with slots 13 and 15.
			Applet.imgTemp[14] = ClbLoader.CreateImage(4806, 0, 0);
			break;
			
		case 7:
			Applet.skillBox.SetCanvas(param);
			break;
			
		case 8:
			// The shared-save time string decides whether the option screen shows its third save
			// button; the option sheet goes into slot 18.
			Applet.infoString = Applet.savedGame.GetSavedTimeByShared();
			Applet.imgTemp[18] = ClbLoader.CreateImage(4801, 0, 0);
			break;
			
		case 9: {	// explain pages
			// Opens on page 0 with the frame image in slot 17 and the pages in slot 19, and sets
			// the first page's scroll range the same way inputProcess does on a page change.
			menuTap = 0;
			Applet.imgTemp[17] = ClbLoader.CreateImage(1208, 0, 0);
			Applet.imgTemp[19] = ClbLoader.CreateImage(1207, 0, 0);
			TouchScreen.mTouchArea[0].minmax_height.x = -((myImage.getHeight_Image(Applet.imgTemp[19], 0) < 1100 ? 1100 : myImage.getHeight_Image(Applet.imgTemp[19], 0)) - 1100);
			TouchScreen.mTouchArea[0].minmax_height.y = 0;
			TouchScreen.mTouchArea[0].curDrag.init();
			TouchScreen.mTouchArea[0].touchDragMove.init();
			TouchScreen.initTouchMove();
		} break;
		
		case 10:
			Applet.messageBox.init(1);
			break;
			
		case 11:
			Applet.gameRank.Start();
			break;
			
		case 12:
			Applet.gallery.init();
			break;
			
		case 13:
			Applet.compBox.init();
			break;
			
		case 14:
			Applet.rewardBox.init(param);
			break;
			
		case 15:
			Applet.works.init();
			break;
		}
		
		// param is passed to loadResource in its screen_before position.
		if ( loadRes > 0 ) {
			itemChangeTime = 0;
			loadResource(screenId, param);
		}
		return true;
	}
	
	/**
	 * Releases the temp images of the screen being left. Overlay screens keep theirs, option and
	 * explain free slots 17 to 19, the game menu frees 13 to 15, and every other screen frees all.
	 * The main menu also drops all character data and the rank screen its own, then a garbage
	 * collection is requested.
	 */
	public boolean freeResource(int screen, int screen_before) {// free res
		switch ( screen )
		{
		case 17:
		case 80:
		case 83:
		case 84:
			break;
			
		case 9:
		case 8: {
			Applet.TempImageFree(17);
			Applet.TempImageFree(18);
			Applet.TempImageFree(19);
		} break;
			
		case 12:
		case 14:
		case 13:
		case 10:
		case 11:
		case 15:
			break;
			
		case 7:
			break;
			
		case 6: {
			Applet.TempImageFree(13);
			Applet.TempImageFree(14);
			Applet.TempImageFree(15);
		} break;
			
		default:
			Applet.TempImageFreeAll();
			break;
		}
		
		if ( screen == 5 )
			CharacterManager.FreeDataAllCharacter();
		else if ( screen == 11 )
			Applet.gameRank.Free();
		
		ClbUtil.SystemGC();
		return true;
	}

	/**
	 * Loads a gallery character without swapping a portrait image.
	 */
	public boolean LoadGalleryCharacterResource(int index) {
		return LoadGalleryCharacterResource(index, -1);
	}

	/**
	 * Loads character index 0 to 7 as the menu's gallery character and returns true, or returns
	 * false for any other index. All character data is freed first, so only this character stays
	 * loaded.
	 */
	public boolean LoadGalleryCharacterResource(int index, int tempIndex) {
		if ( index < 0 || index >= 8 )
			return false;
		
		CharacterManager.FreeDataAllCharacter();

		int theme_type = Applet.themaManager.GetCurThema();
		// Thema 4, while entries remain, prepares the illustration only for the current opponent,
		// and picks motion 1 in the first half of the entries (below modeEntryHalf) and 0 after.
		// Once all entries are done, it always prepares the illustration.
		if ( theme_type == 4 )
		{
			int stage_level = Applet.themaManager.GetData(theme_type, 0);
			if ( stage_level < CharacterManager.modeEntryMaxnum[theme_type] ) {
				if ( CharacterManager.VsCharacter[theme_type][stage_level] == index ) {
					CharacterManager.Prepare_illust(2, theme_type, index, Applet.playMode, Applet.themaManager.GetData(theme_type, (Applet.playMode == 0 ? 0 : 12)),
							Applet.themaManager.GetData(theme_type, (Applet.playMode == 0 ? 4 : 16)));
				}
				CharacterManager.ChangeMotion(2, theme_type, index, (stage_level < CharacterManager.modeEntryHalf[theme_type] ? 1 : 0), 0);
			}
			else {
				CharacterManager.Prepare_illust(2, theme_type, index, Applet.playMode, Applet.themaManager.GetData(theme_type, (Applet.playMode == 0 ? 0 : 12)),
						Applet.themaManager.GetData(theme_type, (Applet.playMode == 0 ? 4 : 16)));
				CharacterManager.ChangeMotion(2, theme_type, index, 0, 0);
			}
		}
		else {
			// Other themas prepare the illustration only when the index is the current opponent,
			// or for any index once all entries are done, and always use motion 0.
			if ( Applet.themaManager.GetData(theme_type, (Applet.playMode == 0 ? 0 : 12)) < CharacterManager.modeEntryMaxnum[theme_type] )
			{
				int modeCnt = Applet.themaManager.GetData(theme_type, (Applet.playMode == 0 ? 0 : 12));
				int char_id = CharacterManager.VsCharacter[theme_type][modeCnt];
				if ( char_id == index ) {
					CharacterManager.Prepare_illust(2, theme_type, index, Applet.playMode, Applet.themaManager.GetData(theme_type, (Applet.playMode == 0 ? 0 : 12)),
							Applet.themaManager.GetData(theme_type, (Applet.playMode == 0 ? 4 : 16)));
				}
			}
			else {
				CharacterManager.Prepare_illust(2, theme_type, index, Applet.playMode, Applet.themaManager.GetData(theme_type, (Applet.playMode == 0 ? 0 : 12)),
						Applet.themaManager.GetData(theme_type, (Applet.playMode == 0 ? 4 : 16)));
			}

			CharacterManager.ChangeMotion(2, theme_type, index, 0, 0);
		}
		CharacterManager.GetGameCharByIndex(2, theme_type, index).draw_state = 0;
		CharacterManager.charControlEne.ChangeCharFace(index, 0, 0, false);
		Applet.galleryCat = index;
		
		// When a slot is given, its image is replaced by the character's portrait, id 1400 + thema
		// * 9 + index; thema 2 and index 3 give 1421.
		if ( tempIndex >= 0  ) {
			Applet.TempImageFree(tempIndex);
			Applet.imgTemp[tempIndex] = ClbLoader.CreateImage(1400 + (theme_type*9) + index, 0, 0);
		}
		return true;
	}
	
	/**
	 * Loads the images and sounds a screen draws with, then requests a garbage collection; screens
	 * not listed load nothing here.
	 */
	public boolean loadResource(int screen, int screen_before) {// load res
		switch ( screen )
		{
		case 2: {	// company
			Applet.netManager.InitStart();
			Applet.netManager.InitStart_2();
			if ( Moregames.selectGame >= 0 && Moregames.selectGame < Moregames.MOREGAMES_PACKNAME.length ) {
				// The logo sheet mask keeps bit 0 plus the bit for the picked entry: selectGame 2
				// gives 1 | 8 = 9. drawCanvas_Company then draws that entry as frame selectGame +
				// 1.
				Applet.imgTemp[0] = ClbLoader.CreateImage(5600, 1 << (Moregames.selectGame+1) | 1 << 0, 0);
			}
			else {
				Applet.imgTemp[0] = ClbLoader.CreateImage(5600, 0, 0);
			}
		} break;
			
		case 3: {	// title
			Applet.aniObjTemp[0] = ClbLoader.CreateAniContainer(10001);
			// Starts the title track only if channel 16 is idle or playing another track, so the
			// music continues unbroken when it already plays.
			if ( ClbSound.getPlayState(16) == 0 || Sound.getCurPlayingIndex(16) != 68 )
				Sound.SetSound(68, 0, true, 16);
		} break;
			
		case 4: {	// mode selection
			Applet.MakeBackImage(5, 0, 0);
			Applet.imgTemp[0] = ClbLoader.CreateImage(4805, 0, 0);
			// Photo and illust modes use different row sheets in slot 5 and different last-row
			// images in slot 6.
			if ( Applet.themaManager.GetPhotoIllust() == 0 ) {
				Applet.imgTemp[5] = ClbLoader.CreateImage(5400, 0xFFFF, 0);
				Applet.imgTemp[6] = ClbLoader.CreateImage(5401, 0, 0);
			}
			else {
				Applet.imgTemp[5] = ClbLoader.CreateImage(5402, 0xFFFF, 0);
				Applet.imgTemp[6] = ClbLoader.CreateImage(5403, 0, 0);
			}
		} break;

		case 5: {	// main menu
			if ( Applet.netManager.adControl.CheckBannerVisible() )
				Applet.netManager.adControl.HideBannerAd();
			Applet.MakeBackImage(2, 0, 0);

	 		Applet.imgTemp[0] = ClbLoader.CreateImage(4805, 0, 0);
	 		Applet.imgTemp[1] = ClbLoader.CreateImage(19, 0xFFFF, 0);
	 		// In illust mode the gallery character is loaded along with its portrait in slot 15.
	 		if ( Applet.themaManager.GetPhotoIllust() == 1 ) {
	 			Applet.imgTemp[5] = ClbLoader.CreateImage(1209, 0, 0);
	 			Applet.imgTemp[6] = ClbLoader.CreateImage(5220, 0, 0);
	 			Applet.imgTemp[8] = ClbLoader.CreateImage(4609, 15, 0);
	 			LoadGalleryCharacterResource(Applet.galleryCat, 15);
	 		}
		} break;
			
		case 16: {	// photo / illust selection
			Applet.MakeBackImage(6, 0, 0);
			
			Applet.imgTemp[0] = ClbLoader.CreateImage(4805, 0, 0);
			Applet.imgTemp[5] = ClbLoader.CreateImage(5404, 15, 0);
		} break;
			
		case 30: {	// terms agreement
			Applet.largeString = ClbLoader.openStringFile(3003, -1, 0, '#');
		} break;
			
		default: {
		} break;
		}
		
 		ClbUtil.SystemGC();
		return true;
	}
	
	
	void drawCanvas_19Over() {
		Graph.SetColor(-1);
		Graph.FillRect(0, 0, Graph.lcd_w, Graph.lcd_h, 0, 0);
		
		Graph.DrawImage(Applet.imgTemp[0], Graph.lcd_w-5, 5, 0, 0, 0, 2, 0, 0, null);
		
		Graph.SetColor(-16777216);
		ClbTextData.SetFont(4);
		ClbTextData.DrawMultiLineString(LanguageGlobal.STR_SRC_NET[0], Graph.lcd_cw-250, Graph.lcd_ch, Graph.lcd_cw+250,
				10, 0, -1, 40, 0);
		ClbTextData.SetFont(3);
	}

	/**
	 * Draws the company logo and fades it in over 20 ticks and out after tick 180. When a
	 * more-games entry is valid, the logo moves to the top and the promoted game with its Install
	 * button appears below.
	 */
	void drawCanvas_Company() {
		Graph.SetColor(-1);
		Graph.FillRect(0, 0, Graph.lcd_w, Graph.lcd_h, 0, 0);
		
		int y = Graph.lcd_ch - 100;
		if ( Moregames.selectGame >= 0 && Moregames.selectGame < Moregames.MOREGAMES_PACKNAME.length )
			y = 30;
		
		Graph.DrawImage(Applet.imgTemp[0], Graph.lcd_cw, y, 0, 0, 0, 1, 0, 0, null);
		
		// y is below 100 only when the promoted entry was chosen above.
		if ( y < 100 ) {
			Graph.DrawImage(Applet.imgTemp[0], Graph.lcd_cw, Graph.lcd_h - 40, 0, Moregames.selectGame+1, 0, 1, 2, 0, null);
			
			Applet.DrawBtnString(Graph.lcd_cw, Graph.lcd_h - 120, Applet.imgBtnComm, null, 0, 0, "Install", 1, 0, 0, 0);
		}
		
		final int dstFadeMax = 20;
		// Fade strength falls 15 per tick, from 300 at tick 0 to 15 at tick 19. After tick 180 it
		// rises 15 per tick, reaching 300 at tick 200 when update leaves.
		if ( tick < dstFadeMax ) {
			PixelOp.set(Applet.gPixelOp, 4, (dstFadeMax - tick)*15, -1L);
			Graph.FillRect_Ex(0, 0, Graph.lcd_w, Graph.lcd_h, 0, 0, 0, Applet.gPixelOp);
		}
		else if ( tick > 180 ) {
			PixelOp.set(Applet.gPixelOp, 4, (tick-180)*15, -1L);
			Graph.FillRect_Ex(0, 0, Graph.lcd_w, Graph.lcd_h, 0, 0, 0, Applet.gPixelOp);
		}
	}
	
	/**
	 * Advances and paints the title animation only if it was loaded.
	 */
	void drawCanvas_Title() {
		if ( Applet.aniObjTemp[0] != null ) {
			AniContainer.Update(Applet.aniObjTemp[0]);
			KeyAniManager.Paint_OP_Container_Ani(Applet.aniObjTemp[0], Applet.aniObjTemp[0].tick, Graph.lcd_cw,
				Graph.lcd_ch, 0, 100, 100, 0, 0, 0, 0, -16777216L);
		}
	}
	
	/**
	 * Draws the scrolling thema list and its top panel. There is one row per thema plus a final
	 * image row, each lower by gap; unlocked rows show progress numbers and locked ones are greyed
	 * with a progress bar.
	 */
	void drawCanvas_Thema() {
		int mode = Applet.themaManager.GetPhotoIllust();
		int x = Graph.lcd_cw;
		int gap = (mode == 0 ? 390 : 290);
		int startY = (mode == 0 ? 290 : 240);
		int canvasId = Applet.getActiveCanvasId();
		int lastItem = (mode == 0 ? 3 : 5);
		
		PixelOp.set(Applet.gPixelOp_2, 6, Graph.ALPHA_MAX, -16777216L);
		// While tempY holds a kept offset, that offset positions the list instead of the live
		// drag, until TouchSetting restores it.
		int y = startY + (tempY == 0 ? TouchScreen.mTouchArea[0].touchDragMove.y : tempY);
		int opened = 1;
		int openLimit = 0;
		for (int loop = 0; loop <= lastItem; loop++)
		{
			int modX;
			// The highlighted row shifts 15 left and gets an arrow.
			if ( menuTap == loop ) {
				Applet.DrawMoveArrow(4, x + 345, y, 1);
				modX = -15;
			}
			else
				modX = 0;
			// While the row's press animation runs, move_tick is negative and the row slides by
			// four times it: -5 moves it 20 left.
			if ( (canvasId == 4 || canvasId == 41) && Applet.move_tick < 0 && Applet.moveValue == 16 && Applet.moveParam == loop )
				modX += Applet.move_tick << 2;
			
			if ( loop == lastItem ) {
				Graph.DrawImage(Applet.imgTemp[6], x + modX, y, 0, 0, 0, 1, 1, 0, null);
			}
			else {
				// once a thema is locked, every following thema stays locked
				if ( loop > 0 ) {
					if ( mode == 0 )
						openLimit = ThemaManager.PhotoThemaOpenLimit[loop - 1];
					else
						openLimit = CharacterManager.modeEntryMaxnum[loop - 1];
					if ( Applet.themaManager.GetData(loop - 1, 0) < openLimit )
						opened = 0;
				}
				
				if ( opened == 1 ) {
					// Shows the clear count + 1 over the thema's stage total.
					int numY = y - (mode == 0 ? 165 : 115);
					Graph.DrawImage(Applet.imgTemp[5], x + modX, y, 0, loop, 0, 1, 1, 0, null);
					Graph.DrawImage(Applet.imgNumber_BetChip, x + 200 + modX, numY, 13, 0, 0, 1, 1, 0, null);
					Graph.DrawNum(Applet.imgNumber_BetChip, x + 208 + modX, numY, 0,
							(mode == 0 ? ThemaManager.PhotoThemaStageMax[loop] : CharacterManager.themaStageMax[loop]), 0, 1, -2, false);
					Graph.DrawNum(Applet.imgNumber_BetChip, x + 192 + modX, numY, 0,
							Applet.themaManager.GetStageClearCnt(mode, loop) + 1, 2, 1, -2, false);
				}
				else {
					Graph.DrawImage(Applet.imgTemp[5], x + modX, y, 0, loop, 0, 1, 1, 0, Applet.gPixelOp_2);
					int cleared = Applet.themaManager.GetData(loop - 1, 0);
					// A bar fills cleared * 120 / openLimit of its 120 pixels (3 of 10 gives 36),
					// drawn only when the locked thema has partial progress behind it.
					if ( cleared > 0 && cleared < openLimit ) {
						int barX = x + 150;
						int barY = y - (mode == 0 ? 170 : 120);
						Graph.SetColor(-15390144);
						Graph.FillRect(barX - 3 + modX, barY, 126, 10, 0, 1);
						Graph.SetColor(-14686209);
						Graph.FillRect(barX + modX, barY, cleared * 120 / openLimit, 4, 0, 1);
					}
				}
				y += gap;
			}
		}
		
		// top pannel
		int popY = -Applet.PopupMoveTick(12, pageFadeTick, runState_tick, runState);
		// popY, the negated PopupMoveTick for the current fade state, offsets the whole top panel
		// vertically.
		int panelY = popY + 40;
		Graph.DrawImage(Applet.imgTopPannel, x, panelY, 0, 0, 0, 1, 1, 0, null);
		Applet.DrawRoundTextRectHorz(x + 320, panelY, 420, 2, 1, null);
		Applet.DrawNumberSplitUnit(x + 120, panelY, CharacterManager.defaultHeroData.GetMoney(), 1, 1, -1, Applet.imgNumber_BetChip, 14, 15, null);
		int iconY = 38 + popY;
		Graph.DrawImage(Applet.imgIconGoldChip, x - 76, iconY, 0, 0, 0, 1, 1, 0, null);
		Applet.DrawImageScaleByMoveTick(Applet.imgBtnShopPlus, x + 294, 35 + popY, 0, 0, 0, 1, 1, 0, null,
				(canvasId == 4 ? 11 : -1), 0, 0, 0);
		
		int stageX = x - 190;
		Applet.DrawOutlineString(stageX, 22 + popY, 1, 1, -4923649L, -15833705L, "STAGE", 2, 4);
		// The STAGE counter is the total clear count + 1 over the sum of all thema stage totals
		// for the mode.
		if ( mode == 0 ) {
			int stagesTotal = 0;
			for (int loop = 0; loop < ThemaManager.PHOTO_THEMA_MAXNUM; loop++)
				stagesTotal += ThemaManager.PhotoThemaStageMax[loop];
			Applet.tempString = (Applet.themaManager.GetStageClearCntAll(mode) + 1) + "/" + stagesTotal;
		}
		else {
			int stagesTotal = 0;
			for (int loop = 0; loop < ThemaManager.ILLUST_THEMA_MAXNUM; loop++)
				stagesTotal += CharacterManager.themaStageMax[loop];
			Applet.tempString = (Applet.themaManager.GetStageClearCntAll(mode) + 1) + "/" + stagesTotal;
		}
		Applet.DrawOutlineString(stageX, 52 + popY, 1, 1, -4923649L, -15833705L, Applet.tempString, 2, 4);
		Applet.DrawImageScaleByMoveTick(Applet.imgBtnHome, x - 300, iconY, 0, 0, 0, 1, 1, 0, null,
				(canvasId == 4 ? 17 : -1), 0, 0, 0);
	}

	/**
	 * Draws the main menu: in illust mode the gallery character, then the top panel, the bottom
	 * buttons with a message badge, and the right column of game kinds.
	 */
	void drawCanvas_MainMenu() {
		
		int mode = Applet.themaManager.GetPhotoIllust();
		int theme_type = Applet.themaManager.GetCurThema();
		int canvasId = Applet.getActiveCanvasId();
		
		int x, y;

		if ( mode == 1 ) {
			int char_id = Applet.galleryCat;
			// On thema 4 the first half of the entries shows the current opponent; after that the
			// gallery character is shown.
			if ( theme_type == 4 ) {
				int modeCnt = Applet.themaManager.GetData(theme_type, 0);
				char_id = (modeCnt < CharacterManager.modeEntryHalf[theme_type] ? CharacterManager.VsCharacter[theme_type][modeCnt] : Applet.galleryCat);
			}
			
			int strip_step = CharacterManager.enemyIllust[theme_type][char_id].charInfo.GetStripStep();

			x = Graph.lcd_cw + CharacterManager.CHARACTER_OFFSET_X[theme_type][Applet.galleryCat] - 60;
			y = Graph.lcd_h + CharacterManager.CHARACTER_OFFSET_Y[theme_type][Applet.galleryCat] + CharacterManager.CHAR_GALLERY_OFFSET_Y[theme_type][Applet.galleryCat] - 50;

			if ( theme_type == 4 ) {
				// playMode 0 draws strip step 0 once the step reaches STRIP_MAXNUM_NORMAL; other
				// modes draw the maximum step instead.
				if (Applet.playMode == 0) {
					CharacterManager.DrawStrip(2, theme_type, char_id, x, y, CharacterManager.charControlEne.magnify,
							(strip_step < CharacterManager.STRIP_MAXNUM_NORMAL[theme_type] ? strip_step : 0), false, CharacterManager.STRIP_MAXNUM_NORMAL[theme_type], true, null);
				}
				else {
					CharacterManager.DrawStrip(2, theme_type, char_id, x, y, CharacterManager.charControlEne.magnify,
							(strip_step < CharacterManager.STRIP_MAXNUM_NORMAL[theme_type] ? strip_step : CharacterManager.STRIP_MAXNUM_NORMAL[theme_type]), false, CharacterManager.STRIP_MAXNUM_NORMAL[theme_type], true, null);
				}
			}
			else {
				if (Applet.playMode == 0) {
					CharacterManager.DrawStrip(2, theme_type, char_id, x, y, CharacterManager.charControlEne.magnify,
							(strip_step < CharacterManager.STRIP_MAXNUM_NORMAL[theme_type] ? strip_step : 0), false, CharacterManager.STRIP_MAXNUM_NORMAL[theme_type], true, null);
				}
				else {
					CharacterManager.DrawStrip(2, theme_type, char_id, x, y, CharacterManager.charControlEne.magnify,
							(strip_step < CharacterManager.STRIP_MAXNUM_NORMAL[theme_type] ? strip_step : CharacterManager.STRIP_MAXNUM_NORMAL[theme_type]), false, CharacterManager.STRIP_MAXNUM_NORMAL[theme_type], true, null);
				}
			}
		}

		// left-up screen display
		x = Graph.lcd_cw;
		int popY = -Applet.PopupMoveTick(14, pageFadeTick, runState_tick, runState);
		int panelY = popY + 40;
		Graph.DrawImage(Applet.imgTopPannel, x - 115, panelY, 0, 0, 0, 1, 1, 0, null);
		Applet.DrawRoundTextRectHorz(x + 210, panelY, 400, 2, 1, null);
		Applet.DrawNumberSplitUnit(x + 10, panelY, CharacterManager.defaultHeroData.GetMoney(), 1, 1, -1, Applet.imgNumber_BetChip, 14, 15, null);
		int iconY = 38 + popY;
		Graph.DrawImage(Applet.imgIconGoldChip, x - 166, iconY, 0, 0, 0, 1, 1, 0, null);
		
		Applet.DrawImageScaleByMoveTick(Applet.imgBtnShopPlus, x + 184, 35 + popY, 0, 0, 0, 1, 1, 0,
				null, (canvasId == 5 ? 11 : -1), 0, 0, 0);
		
		int stageX = x - 240;
		Applet.DrawOutlineString(stageX, 22 + popY, 1, 1, -4923649L, -15833705L, "STAGE", 2, 4);
		if ( mode == 0 )
			Applet.tempString = (Applet.themaManager.GetStageClearCnt(mode, theme_type) + 1) + "/" + ThemaManager.PhotoThemaStageMax[theme_type];
		else
			Applet.tempString = (Applet.themaManager.GetStageClearCnt(mode, theme_type) + 1) + "/" + CharacterManager.themaStageMax[theme_type];
		Applet.DrawOutlineString(stageX, 52 + popY, 1, 1, -4923649L, -15833705L, Applet.tempString, 2, 4);
		Applet.DrawImageScaleByMoveTick(Applet.imgBtnHome, x - 320, iconY, 0, 0, 0, 1, 1, 0,
				null, (canvasId == 5 ? 17 : -1), 0, 0, 0);

		// bottom buttons
		y = Graph.lcd_h - 60;
		int popBottom = Applet.PopupMoveTick(25, pageFadeTick, runState_tick, runState);
		Graph.DrawImage(Applet.imgTemp[0], Graph.lcd_cw - 140, y + 90 + popBottom, 0, 0, 0, 1, 2, 0, null);
		int xx;

		int gap = 110;
		for (int loop = 0; loop < ITEM_MAINMENU_MAXNUM; loop++)
		{
			xx = (loop * gap) + 65;
			int btnY = y;
			// A pressed bottom button sinks by twice the negative move_tick while its animation
			// runs.
			if ( (Applet.move_tick < 0) && (Applet.moveValue == 13) && Applet.moveParam == loop )
				btnY = (Applet.move_tick*2) + y;
			Graph.DrawImage(Applet.imgBtnFlower, xx, btnY + popBottom, 0, 0, 0, 1, 1, 0, null);
			Graph.DrawImage(Applet.imgIconMainmenu, xx+1, btnY + popBottom - 3, 0, loop, 0, 1, 1, 0, null);
			
			int count = 0;
			// The message button shows a red badge with the count of entries in both gift lists
			// plus friend gifts.
			if ( loop == ITEM_MAINMENU_MESSAGE )
				count = Applet.messageBox.gift.GetListCnt() + Applet.messageBox.gift.GetListServerCnt() + Applet.messageBox.friendGift.GetListCnt();
			if ( count > 0 ) {
				Graph.DrawImage(Applet.imgIconRedBall, xx + 30, btnY - 45 + popBottom, 0, 0, 0, 1, 1, 0, null);
				Graph.DrawNum(Applet.imgNumber_Micro, xx + 30, btnY - 49 + popBottom, 0, count, 1, 1, -1, false);
			}
		}

		// right side
		x = Graph.lcd_w + Applet.PopupMoveTick(26, pageFadeTick, runState_tick, runState);
		PixelOp.set(Applet.gPixelOp, 1, 120, -65536L);
		Graph.FillRect_Ex(x - 115, 0, 120, Graph.lcd_h, 0, 0, 0, Applet.gPixelOp);
		
		PixelOp.set(Applet.gPixelOp, 1, 120, 0x0FF00000L);
		Graph.FillRect_Ex(x - 115, 0, 3, Graph.lcd_h, 0, 0, 0, Applet.gPixelOp);
		
		int gab = 125;
		for (int loop = 0; loop < GameMain.GAME_KIND_MAXNUM; loop++)
		{
			// the selected game kind bounces
			int modX = (loop != Applet.gameData[15] ? 0 : cons.ABS(10 - Applet.move_tick % 20) + 15);
			if ( loop < GameMain.GAME_KIND_ROULETTE ) {
				Applet.DrawImageScaleByMoveTick(Applet.imgTemp[1], x - 55 - modX, 120 + (gab * loop), 0, loop, 0, 1, 1, 0, null, 16, Applet.gameData[15], loop, 6);
			}
			else if ( loop == GameMain.GAME_KIND_ROULETTE ) {
				continue;
			}
			else {
				Applet.DrawImageScaleByMoveTick(Applet.imgTemp[1], x - 55 - modX, 120 + (gab * (loop-1)), 0, loop, 0, 1, 1, 0, null, 16, Applet.gameData[15], loop, 6);
			}
		}
		// The arrow follows the selected kind and skips the roulette slot the same way the buttons
		// do.
		if ( Applet.gameData[15] < GameMain.GAME_KIND_ROULETTE ) {
			Applet.DrawMoveArrow(4, x - 10, (Applet.gameData[15] * gab) + 120, 1);
		}
		else {
			Applet.DrawMoveArrow(4, x - 10, ((Applet.gameData[15]-1) * gab) + 120, 1);
		}
	}
	
	/**
	 * Draws the game menu over the game: resume and exit, three toggles each overlaid with frame 4
	 * when off, and the rewarded-video button when available.
	 */
	void drawCanvas_GameMenu() {
		int x = Graph.lcd_cw + Applet.PopupMoveTick(75, pageFadeTick, runState_tick, runState);
		int y = Graph.lcd_ch;
		
		Graph.DrawImage(Applet.imgTemp[14], x, y, 0, 0, 0, 1, 1, 0, null);
		
		Applet.DrawImageScaleByMoveTick(Applet.imgBtnComm, x, y - 130, 0, 0, 0, 1, 1, 0, null, 16, 0, Applet.moveParam, 0);
		Applet.DrawImageScaleByMoveTick(Applet.imgTxtBtnComm, x, y - 130, 5, 0, 0, 1, 1, 0, null, 16, 0, Applet.moveParam, 0);
		
		Applet.DrawImageScaleByMoveTick(Applet.imgBtnComm, x, y - 10, 0, 0, 0, 1, 1, 0, null, 16, 1, Applet.moveParam, 0);
		Applet.DrawImageScaleByMoveTick(Applet.imgTxtBtnComm, x, y - 10, 6, 0, 0, 1, 1, 0, null, 16, 1, Applet.moveParam, 0);
		
		Applet.DrawImageScaleByMoveTick(Applet.imgBtnComm, x - 110, y + 130, 0, 2, 0, 1, 1, 0, null, 16, 2, Applet.moveParam, 0);
		Applet.DrawImageScaleByMoveTick(Applet.imgTemp[14], x - 110, y + 130, 2, 0, 0, 1, 1, 0, null, 16, 2, Applet.moveParam, 0);
		if ( ClbSound.getVolume() == 0.0f )
			Applet.DrawImageScaleByMoveTick(Applet.imgTemp[14], x - 110, y + 130, 4, 0, 0, 1, 1, 0, null, 16, 2, Applet.moveParam, 0);
		
		Applet.DrawImageScaleByMoveTick(Applet.imgBtnComm, x, y + 130, 0, 2, 0, 1, 1, 0, null, 16, 3, Applet.moveParam, 0);
		Applet.DrawImageScaleByMoveTick(Applet.imgTemp[14], x, y + 130, 1, 0, 0, 1, 1, 0, null, 16, 3, Applet.moveParam, 0);
		if ( ClbSound.getVolumeBgm() == 0.0f )
			Applet.DrawImageScaleByMoveTick(Applet.imgTemp[14], x, y + 130, 4, 0, 0, 1, 1, 0, null, 16, 3, Applet.moveParam, 0);

		Applet.DrawImageScaleByMoveTick(Applet.imgBtnComm, x + 110, y + 130, 0, 2, 0, 1, 1, 0, null, 16, 4, Applet.moveParam, 0);
		Applet.DrawImageScaleByMoveTick(Applet.imgTemp[14], x + 110, y + 130, 3, 0, 0, 1, 1, 0, null, 16, 4, Applet.moveParam, 0);
		if ( ClbSound.getVibration() == 0 )
			Applet.DrawImageScaleByMoveTick(Applet.imgTemp[14], x + 110, y + 130, 4, 0, 0, 1, 1, 0, null, 16, 4, Applet.moveParam, 0);
		if ( Applet.netManager.adControl.CheckAvailRvBtn(AdGame.RV_SCREEN_REWARD_BOX, 0, 0) ) {
			Applet.netManager.adControl.DrawRvBtn(x, y + 245, 10, 0, 0, 0, null);
		}
	}

	/**
	 * Draws the option popup: each row's label and two buttons, whose frames swap with the stored
	 * value so the active choice stands out, then the save and load buttons and the version.
	 */
	void drawCanvas_Option() {
		int x = Graph.lcd_cw + Applet.PopupMoveTick(75, pageFadeTick, runState_tick, runState);
		int y = Graph.lcd_ch - 60;
		int val;
		int spacing = 100;
		int draw_x = x - 170;
		
		// board popup
		Applet.DrawWoodCommonPopup(x, y+100, 1180, 1, 1, 1);
		Graph.DrawImage(Applet.imgTitleBand, x, y - 435, 0, 1, 0, 1, 1, 0, null);
		Applet.DrawOutlineString(x, y - 438, 1, 1, -3933185L, Applet.color_titleBand_outline, LanguageGlobal.STR_SRC_MAINMENU[3], 3, 5);

		for (int loop = 0; loop < ITEM_OPTION_MAXNUM; loop++)
		{
			int rowY = y - 260 + loop*spacing;
			switch ( loop )
			{
			case ITEM_OPTION_SOUND_EFF:
				val = Applet.soundVolume;
				break;
				
			case ITEM_OPTION_SOUND_BGM:
				val = Applet.bgmVolume;
				break;
				
			case ITEM_OPTION_VIB:
				val = Sound.getVibration();
				break;
				
			default:
				val = 0;
				break;
			}
			
			Applet.DrawOutlineString(draw_x, rowY + 5, 1, 1, -7874817L, -16757375L, LanguageGlobal.STR_SRC_OPTION[loop], 5, 6);
			Graph.DrawImage(Applet.imgTemp[18], x + 40, rowY, 5, 0, 0, 1, 1, 0, null);
			Graph.DrawImage(Applet.imgTemp[18], x + 190, rowY, 5, 0, 0, 1, 1, 0, null);
			// A value of 0 picks frames 2 and 1 and any other value frames 0 and 3, so the on
			// button at x + 40 and the off button at x + 190 trade looks.
			if ( val == 0 ) {
				Graph.DrawImage(Applet.imgTemp[18], x + 40, rowY, 2, 0, 0, 1, 1, 0, null);
				Graph.DrawImage(Applet.imgTemp[18], x + 190, rowY, 1, 0, 0, 1, 1, 0, null);
			}
			else {
				Graph.DrawImage(Applet.imgTemp[18], x + 40, rowY, 0, 0, 0, 1, 1, 0, null);
				Graph.DrawImage(Applet.imgTemp[18], x + 190, rowY, 3, 0, 0, 1, 1, 0, null);
			}
		}
		
		val = 0;
		// While button 0's press animation runs, its scale grows by twice the tick: move_tick -5
		// draws it at 100 instead of 90.
		if ( (Applet.move_tick < 0) && Applet.moveValue == 4 && Applet.moveParam == 0 ) {
			val = (-Applet.move_tick) * 2;
		}
		Graph.DrawImageScale(Applet.imgTemp[18], x - 205, y + 270, 4, 0, 0, 90+val, 90+val, 1, 1, 0, 0, null);
		Applet.DrawOutlineString(x - 200, y + 270, 1, 1, -16176796L, -6628097L, LanguageGlobal.STR_SRC_SAVE_GAME[LanguageGlobal.STR_SG_GAME_SAVE], 0, 4);

		val = 0;
		if ( (Applet.move_tick < 0) && Applet.moveValue == 4 && Applet.moveParam == 1 ) {
			val = (-Applet.move_tick) * 2;
		}
		Graph.DrawImageScale(Applet.imgTemp[18], x, y + 270, 4, 0, 0, 90+val, 90+val, 1, 1, 0, 0, null);
		Applet.DrawOutlineString(x, y + 270, 1, 1, -16176796L, -6628097L, LanguageGlobal.STR_SRC_SAVE_GAME[LanguageGlobal.STR_SG_LOAD_CLOUD], 0, 3);

		// The third button and the saved-time line appear only with a saved-time string, matching
		// the input check.
		if ( Applet.infoString != null && Applet.infoString.length() > 1 ) {
			Applet.DrawOutlineString(x + 290, y + 326, 2, 1, -13342054L, 0L, Applet.infoString + " " + LanguageGlobal.STR_SRC_SAVE_GAME[LanguageGlobal.STR_SG_SAVE], 0, 2);
			val = 0;
			if ( (Applet.move_tick < 0) && Applet.moveValue == 4 && Applet.moveParam == 2 ) {
				val = (-Applet.move_tick) * 2;
			}
			Graph.DrawImageScale(Applet.imgTemp[18], x + 205, y + 270, 4, 0, 0, 90+val, 90+val, 1, 1, 0, 0, null);
			Applet.DrawOutlineString(x + 204, y + 270, 1, 1, -16176796L, -6628097L, LanguageGlobal.STR_SRC_SAVE_GAME[LanguageGlobal.STR_SG_LOAD_SHARED], 0, 3);
		}
		
		Applet.DrawBtnString(x - 140, y + 390, Applet.imgTemp[18], null, 0, 4, LanguageGlobal.STR_SRC_ETC_2[0], 1, 0, 0, 0, -16176796L, -6628097L, 4, 2);

		Applet.DrawOutlineString(x - 270, y + 530, 0, 1, -13342054L, 0L, "Version : " + Applet.mainApp.verName, 0, 4);
	}
	
	/**
	 * Draws the explain page clipped to the scroll window and offset by the drag, then the scroll
	 * bar, frame, page arrows and counter.
	 */
	void drawCanvas_Explain() {
		int x = Graph.lcd_cw + Applet.PopupMoveTick(75, pageFadeTick, runState_tick, runState);
		int y = Graph.lcd_ch;

		Graph.SetColor(0xFF091113);
		Graph.FillRect(x, y, 680, 1140, 1, 1);
		
		Graph.SetClip(x, y - 558, 700, 1125, 1, 0);
		Graph.DrawImage(Applet.imgTemp[19], x, y - 555 + TouchScreen.mTouchArea[0].curDrag.y, 0, menuTap, 0, 1, 0, 0, null);
		TouchScreen.mTouchArea[0].DrawScrollBar(0, 0, 1, true, true);
		Graph.ResetClip();
		
		Applet.DrawTitleWindow(x, y, 690, 1260, 1, 1, 0, 0, -1, Applet.imgTemp[17], null);
		
		x -= 200;
		y += 595;
		Applet.DrawMoveArrow(4, x, y, 0);
		x += 400;
		Applet.DrawMoveArrow(3, x, y, 0);

		// Since page 9 is skipped, pages 0 to 8 show 1 to 9 and page 10 shows 10, so the counter
		// reads 1 to 10.
		if ( menuTap <= 8 )
			Applet.tempString = (menuTap+1) + " / 10";
		else
			Applet.tempString = (menuTap) + " / 10";

		Applet.DrawLargeShadowString(x, y - 1186, 1, 1, -1L, 0L, Applet.tempString);
	}
	
	void drawCanvas_ItemShop() {
		Applet.skillBox.paint(runState_tick, runState);
	}
	
	void drawCanvas_Rank() {
		Applet.gameRank.Paint();
	}
	
	void drawCanvas_MessageBox() {
		Applet.messageBox.Paint();
	}
	
	void drawCanvas_Gallery() {
		Applet.gallery.Paint();
	}
	
	void drawCanvas_CompBox() {
		Applet.compBox.Paint();
	}
	
	void drawCanvas_RewardBox() {
		Applet.rewardBox.Paint();
	}
	
	void drawCanvas_Works() {
		Applet.works.Paint();
	}
	
	void drawCanvas_EnterBonus() {
		Applet.enterBonus.Paint();
	}

	/**
	 * Draws the terms screen: the text scrolled by the second drag area, the privacy link, the two
	 * checkboxes with their ticks, and a confirm button whose label changes once both are ticked.
	 */
	void drawCanvas_Agree() {
		int x = Graph.lcd_cw + Applet.PopupMoveTick(75, pageFadeTick, runState_tick, runState);
		int y = Graph.lcd_h - 10;
		int bar_y = y - 170;
		// The text top follows the drag offset of the text area.
		int y2 = (Graph.lcd_h - 1050) + TouchScreen.mTouchArea[1].touchDragMove.y;

		Graph.SetColor(0xFFFFFFFF);
		Graph.FillRect(0, 0, Graph.lcd_w, Graph.lcd_h, 0, 0);

		// paper, footer label
		Applet.DrawWoodCommonPopup(x, y, 1260, 1, 2, 2);
		Applet.DrawOutlineString(x, y - 1200, 1, 1, -1, -16777216, "Private Policy and Terms of Service", 2, 4);
		
		// slide
		Graph.SetClip(x, y - 125, 630, 1026, 1, 2);
		Graph.SetColor(-1);
		ClbTextData.DrawMultiLineString(Applet.largeString, x - 300, y2, x + 260, 1200, 0, -1, 0, 0);

		Graph.ResetClip();
		TouchScreen.mTouchArea[1].DrawScrollBar(0, 0, 1, true, true);
		
		// Caption : PrivacyPolicy (View on web page)
		Applet.DrawWoodCommonListBar(x - 1, bar_y, 80, 1, 1, Applet.imgWoodCommonListBar);
		// The link text shifts left by twice the negative move_tick while pressed.
		int modX1 = (Applet.move_tick < 0 && Applet.moveValue == 13 ? Applet.move_tick*2 : 0);
		Applet.DrawOutlineString(x + modX1, bar_y, 1, 1, -6825473, 0, "Privacy Policy (View on web page)", 2, 3);
		Graph.SetColor(0xFF6BC9FF);
		Graph.DrawLine(x - 220 + modX1, y - 148, x + 220, y - 148);
		
		// 1st Checkbox
		Graph.DrawImageScale(Applet.imgCheckRect, x - 290, y - 85, 0, 1, 0, 150, 150, 1, 1, 0, 0, null);
		Applet.DrawOutlineString(x - 260, y - 83, 0, 1, -16777216, -1, "I agree to Terms of Service", 2, 2);

		// 2nd Checkbox
		Graph.DrawImageScale(Applet.imgCheckRect, x - 290, y - 40, 0, 1, 0, 150, 150, 1, 1, 0, 0, null);
		Applet.DrawOutlineString(x - 260, y - 38, 0, 1, -16777216, -1, "I agree to Private Policy", 2, 2);
		
		if ( tempX > 0 )
		{
			int size = 150;
			// The tick pulses while its own checkbox or the confirm button animates: move_tick -5
			// gives 150 + 20 = 170.
			if ( (Applet.move_tick < 0) && 
					((Applet.moveValue == 10 && Applet.moveParam == 0) || Applet.moveValue == 16) )
				size = 150 - (Applet.move_tick << 2);
			Graph.DrawImageScale(Applet.imgCheckRect, x - 290, y - 70, 0, 0, 0, size, size, 1, 2, 0, 0, null);
		}
		if ( tempY > 0 )
		{
			int size = 150;
			if ( (Applet.move_tick < 0) && 
					((Applet.moveValue == 10 && Applet.moveParam == 1) || Applet.moveValue == 16) )
				size = 150 - (Applet.move_tick << 2);
			Graph.DrawImageScale(Applet.imgCheckRect, x - 290, y - 25, 0, 0, 0, size, size, 1, 2, 0, 0, null);
		}
		
		if ( tempX != 0 && tempY != 0 ) {
			Applet.DrawBtnString(x + 170, y - 60, Applet.imgBtnComm, null, 0, 0, "Confirmation", 16, 0, 0, 0);
		}
		else {
			Applet.DrawBtnString(x + 170, y-60, Applet.imgBtnComm, null, 3, 0,
					" I agree to terms", 16, 0, 0, 0, -1, -16777216, 3, 2);
		}
	}
	
	/**
	 * Draws the header and the photo and illust halves, each scaled with the press animation of
	 * its parameter.
	 */
	void drawCanvas_PhotoIllust() {
		int x = Graph.lcd_cw;
		int y = -(Applet.PopupMoveTick(12, pageFadeTick, runState_tick, runState));

		// up pannel
		Graph.DrawImage(Applet.imgTopPannel, x, y + 40, 0, 0, 0, 1, 1, 0, null);
		Applet.DrawRoundTextRectHorz(x, y + 38, 640, 1, 1, null);

		Applet.tempString = LanguageGlobal.STR_SRC_ETC_2[16];
		Applet.DrawOutlineString(x, y + 38, 1, 1, -3936001, -16757636, Applet.tempString, 2, 4);
		for (int loop = 0; loop < 2; loop++)
		{
			Applet.DrawImageScaleByMoveTick(Applet.imgTemp[5], x, Graph.lcd_ch - 250, 0, 0, 0, 1, 1, 0, null, 16, Applet.moveParam, 0, 3);
			Applet.DrawImageScaleByMoveTick(Applet.imgTemp[5], x, Graph.lcd_ch + 330, 0, 1, 0, 1, 1, 0, null, 16, Applet.moveParam, 1, 3);
		}
	}

	/**
	 * Draws one canvas: overlay screens darken what lies below and full screens copy the frame
	 * buffer. The screen's own drawing follows, then any active script on top, then a fade for
	 * transitions between full screens.
	 */
	@Override
	public void paint(CanvasData data) {
		// background
		switch ( data.id )
		{
		case 6:
		case 7:
		case 8:
		case 9:
		case 10:
		case 11:
		case 12:
		case 13:
		case 14:
		case 15:
		case 17:
		case 30:
		case 80:
		case 83:
		case 84: {
			// Overlay screens dim the screen beneath with a translucent fill instead of clearing
			// it.
			PixelOp.set(Applet.gPixelOp, 1, 160, -16777216L);
			Graph.FillRect_Ex(0, 0, Graph.lcd_w, Graph.lcd_h, 0, 0, 0, Applet.gPixelOp);
		} break;
			
		// Full screens start from a copy of the frame buffer.
		default:
			Graph.CopyImageFrameBuffer(Graph.lcd_cw, Graph.lcd_ch, 1, 1, 0);
			break;
		}

		switch ( data.id )
		{
		case 2:
			drawCanvas_Company();
			break;
			
		case 1:
			drawCanvas_19Over();
			break;
			
		case 3:
			drawCanvas_Title();
			break;
			
		case 4:
			drawCanvas_Thema();
			break;
			
		case 16:
			drawCanvas_PhotoIllust();
			break;

		case 10:
			drawCanvas_MessageBox();
			break;
			
		case 13:
			drawCanvas_CompBox();
			break;

		case 11:
			drawCanvas_Rank();
			break;

		case 12:
			drawCanvas_Gallery();
			break;
			
		case 14:
			drawCanvas_RewardBox();
			break;
			
		case 15:
			drawCanvas_Works();
			break;
			
		case 17:
			drawCanvas_EnterBonus();
			break;
	 			
		case 60:
			drawCanvas_StoryModeScript();
			break;

		case 80:
		case 83:
		case 84:
			Applet.gameNet.Draw();
			break;

		case 5:
			drawCanvas_MainMenu();
			break;
	 		
		case 30:
			drawCanvas_Agree();
			break;

		case 8:
			drawCanvas_Option();
			break;
	 		
 		case 9:
			drawCanvas_Explain();
			break;
	 		
		case 7: {	// store item shop
			drawCanvas_ItemShop();
		} break;
	 		
		case 6: 
			drawCanvas_GameMenu();
			break;
		}

		if ( Applet.gameScript.scriptMode > 0 )
			Applet.gameScript.Draw();
		
		// screen fade, skipped when either the next or the current screen is a popup screen
		if ( pageFadeTick > 0 && runState_tick <= pageFadeTick ) {
			int nextId = Applet.changeScreen_Id;
			boolean nextPopup = (nextId >= 4 && nextId <= 17) || nextId == 80 || nextId == 81 || nextId == 83 || nextId == 84;
			boolean curPopup = (data.id >= 4 && data.id <= 17) || data.id == 80 || data.id == 81 || data.id == 83 || data.id == 84;
			if ( !nextPopup && !curPopup ) {
				if ( runState == 1 ) {
					// Fade-in opacity falls from ALPHA_MAX by ALPHA_MAX / pageFadeTick per tick,
					// with the division done before the multiply.
					PixelOp.set(Applet.gPixelOp, 1, Graph.ALPHA_MAX - Graph.ALPHA_MAX / pageFadeTick * runState_tick, -16777216L);
					Graph.FillRect_Ex(0, 0, Graph.lcd_w, Graph.lcd_h, 0, 0, 0, Applet.gPixelOp);
				}
				else if ( runState == 2 ) {
					// Fade-out opacity rises by the same step.
					PixelOp.set(Applet.gPixelOp, 1, Graph.ALPHA_MAX / pageFadeTick * runState_tick, -16777216L);
					Graph.FillRect_Ex(0, 0, Graph.lcd_w, Graph.lcd_h, 0, 0, 0, Applet.gPixelOp);
				}
			}
		}
	}
	
	void drawCanvas_StoryModeScript() {
	}

	/**
	 * Events are accepted without handling.
	 */
	@Override
	public boolean handleEvent(int event) {
		return true;
	}
}
