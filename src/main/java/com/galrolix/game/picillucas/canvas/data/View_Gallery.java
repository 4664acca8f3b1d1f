/*
 * Runs a gallery screen in two modes picked by themaManager.GetPhotoIllust(): a picture list when
 * it returns 0, otherwise a single-illustration viewer for one character out of 8. The caller runs
 * init, then calls Update and Paint each frame and feeds input through TouchSetting, TouchClick
 * and InputKey. Update calls Load on the first tick of STATE_START, and once STATE_END has run
 * past 15 ticks it calls Free and returns 1. In list mode, theme 0 is a month calendar and other
 * themes a character grid. In both, step 0 selects and step 1 shows three neighbouring pictures
 * held in imgPicture that slide by albumMoveTick; a negative step_tick schedules the flip between
 * steps. The illustration mode cycles Applet.galleryCat and remembers a strip step per theme and
 * character in curSelectStripStep.
 */
package com.galrolix.game.picillucas.canvas.data;

import com.galrolix.game.picillucas.Applet;
import com.galrolix.game.picillucas.TouchScreen;
import com.galrolix.game.picillucas.cdata.Sound;
import com.galrolix.game.picillucas.cons;
import com.galrolix.game.picillucas.data.CharacterManager;
import com.galrolix.game.picillucas.data.ThemaManager;
import com.galrolix.game.picillucas.game.GameMain;
import com.galrolix.game.picillucas.game.LanguageGlobal;
import com.galrolix.game.picillucas.lib.ClbLoader;
import com.galrolix.game.picillucas.lib.ClbUtil;
import com.galrolix.game.picillucas.lib.Graph;
import com.galrolix.game.picillucas.lib.PixelOp;
import com.galrolix.game.picillucas.lib.myImage;

public class View_Gallery {
	/**
	 * The only states Update's switch handles; ChangeState zeroes tick, so the 15-tick timings of
	 * START and END count from entry.
	 */
	public static final int STATE_START = 0;
	public static final int STATE_RUN = 1;
	public static final int STATE_END = 7;
	/**
	 * TouchClick and PaintNotWestern both lay the grid out in columns of this many cells, 130 px
	 * apart, so hit testing and drawing agree.
	 */
	public static final int ICON_PAGE_HORZ_CNT = 5;	//画像一覧画面で1行に並べるアイコンの数
	
	public int state = 0;
	/**
	 * Frames since the last ChangeState; Update also uses it for timing in START and END.
	 */
	public int tick = 0;
	/**
	 * 0 is the selection screen and 1 the picture viewer; it only changes in list mode.
	 */
	public int step = 0;
	/**
	 * Frames since ChangeStep. A negative value marks a pending flip: Update increments it, and at
	 * -1 it toggles step, so -15 flips after 14 updates. While it is negative, TouchClick and
	 * InputKey ignore input.
	 */
	public int step_tick = 0;
		
	public myImage imgNumDay;
	public myImage imgCalendar;
	public myImage imgWeek;
	public myImage imgCalendarCircle;
	/**
	 * Slot d+1 holds the picture at galleryIndex+d, so 0 is previous, 1 current and 2 next. On the
	 * month-select screen only slot 0 is used, for the month image.
	 */
	public myImage[] imgPicture = new myImage[3];
	/**
	 * Indexed [character][n], it holds the resource id of the n-th opened picture for that
	 * character. It is allocated once as 100x100 and refilled by init in character themes.
	 */
	public int[][] openPictureRid = null;
	/**
	 * Indexed [theme][character] and allocated only while null, so chosen strip steps survive
	 * later init calls.
	 */
	public byte[][] curSelectStripStep = null;
	/**
	 * Element 0 keeps the calendar scroll while the viewer is open. TouchSetting copies it back
	 * into the drag offset and zeroes it, and PaintWestern reads it only while it is non-zero.
	 */
	public int[] list_pos_x = new int[2];
	/**
	 * Indexed by the absolute value of albumMoveTick and doubled when drawn. As the tick counts
	 * from 9 toward 1, the offset grows from 180 to 720 px; at zero, galleryIndex changes and the
	 * pictures reload, so the offset drops back.
	 */
	public int[] AlbumMovePlus = {360, 360, 350, 340, 320, 290, 250, 200, 150, 90};
	/**
	 * Selected month, 0 to 11; init sets it from the theme's day count.
	 */
	public int curMonth;
	/**
	 * Latest reachable month. Months after it are drawn with gPixelOp_2 and refuse taps.
	 */
	public int maxMonth;
	public int curCharacter;
	/**
	 * In theme 0 this is the zero-based day within curMonth; in other themes it is the index into
	 * the current character's opened pictures.
	 */
	public int galleryIndex;
	public int nextGallery = -1;
	/**
	 * Positive values count a forward slide down to 0, negative values count a backward slide up
	 * to 0. Key input starts a new slide only while it is 0.
	 */
	public int albumMoveTick = 0;
	/**
	 * Horizontal spacing of the month images; TouchClick divides by it to find the tapped month.
	 */
	public int calendar_width;
	public int calendar_start_x;
	
	public myImage imgStage;
	public myImage imgIconV;
	public myImage imgBtnBack;
	/**
	 * Entries are filled only for characters with at least one opened picture, so locked
	 * characters keep null here.
	 */
	public myImage[] imgFace = new myImage[100];
	/**
	 * Number of opened pictures per character, rebuilt by init; it bounds galleryIndex and gates
	 * the grid taps.
	 */
	public byte[] openCharPictureCnt = new byte[100];
	
	/**
	 * The illustration-mode images below are loaded by Load and
	 * LoadGalleryCharacterResource_illust and released by Free.
	 */
	myImage imgFaceIcon;
	myImage imgStripStep;
	myImage imgNumStripStep;
	
	myImage imgBack;
	myImage imgSide;
	
	public void init() {
		// List mode builds the picture tables; the else branch prepares the illustration viewer.
		if (Applet.themaManager.GetPhotoIllust() == 0) {
			int modeId = Applet.themaManager.GetCurThema();
			
			//画像保存管理データを作成
			if (openPictureRid == null) {
				// Allocated once and reused; each character can record at most 100 opened
				// pictures.
				openPictureRid = new int[100][];
				for (int i = 0; i < 100; i++) {
					openPictureRid[i] = new int[100];
				}
			}
			
			//カレンダー表示サイズを設定
			calendar_width = 180;
			// The calendar starts 270 px left of the screen centre; if lcd_cw were 360 it would
			// start at 90.
			calendar_start_x = Graph.lcd_cw - (calendar_width + 90);
			list_pos_x[0] = list_pos_x[1] = 0;
			
			if (modeId == 0) {
				//カレンダー形式のテーマ
				curMonth = CharacterManager.GetMonthByDayCnt(Applet.themaManager.GetData(modeId, 0));
				// The month reached so far is both the initial selection and the upper limit for
				// taps.
				maxMonth = curMonth;
				if (curMonth > 2) {
					// Scrolls so the current month sits where month 2 sits unscrolled. For
					// curMonth 5 this gives -540, and month 5 then lands at calendar_start_x +
					// 360, the unscrolled place of month 2. TouchSetting copies the value into the
					// drag offset.
					list_pos_x[0] -= calendar_width * (curMonth - 2);
				}
			}
			
			else {
				//キャラクタ別のテーマ
				int today = Applet.themaManager.GetData(modeId, 0);
	
				//キャラクタごとのめくった数をクリア
				ClbUtil.memset(openCharPictureCnt, 0, 0, openCharPictureCnt.length);
				
				//開放済みの画像をキャラクタごとに登録する
				for (int d = 0; d < today; d++) {
					// Maps the character that owns day d to its grid index.
					int char_index = Applet.themaManager.GetPhotoCharacterIndexByResInt(ThemaManager.PhotoCharacterResInt[modeId][d]);
					// Each day d appends resource start + d to its character's list, so pictures
					// stay in day order per character.
					openPictureRid[char_index][openCharPictureCnt[char_index]] = ThemaManager.PhotoThemaResourceStartIndex[modeId] + d;
					openCharPictureCnt[char_index]++;
				}
			}
		}
		
		else {
			int modeId = Applet.themaManager.GetCurThema();
			
			//脱衣段階の選択状態を作成
			if (curSelectStripStep == null) {
				// 5 themes by 8 characters, all starting at step 0.
				curSelectStripStep = new byte[5][];
				for (int m = 0; m < 5; m++) {
					curSelectStripStep[m] = new byte[8];
				}
			}
			
			Applet.stateStep = 0;
			Applet.charViewState_tick = 0;
			// Resets zoom to 100 along with the view step and its tick, so the viewer opens
			// unzoomed each time.
			Applet.curMagnityZoom = 100;
			nextGallery = -1;
			
			// Sets up the character controller for the character in Applet.galleryCat before Load
			// loads its resources.
			CharacterManager.charControlEne.Init(2, modeId, Applet.galleryCat, CharacterManager.CHAR_SCALE[modeId]);
			
			Applet.ChangeMoveTick(-5, 15);
			GameMain.SetVoiceSound(CharacterManager.enemyIllust[modeId][Applet.galleryCat].m_style, 20, 0, 0L, 0);
		}
		
		// -1 means no grid cell is highlighted; the first tap on a character selects it and a
		// second tap opens it.
		curCharacter = -1;
		
		// ChangeStep(0) also loads the month image in theme 0, and in list mode it applies the
		// touch layout. In illustration mode it does nothing.
		ChangeStep(0);
		ChangeState(STATE_START);
	}
	
	/**
	 * Called from Update on tick 1 of STATE_START. The null checks on imgBtnBack and imgFaceIcon
	 * make a repeated call load nothing.
	 */
	public void Load() {
		Applet.m_BackImage_kind = -1;
		Applet.MakeBackImage(3, 0, 0);
		
		if (Applet.themaManager.GetPhotoIllust() == 0) {
			if (imgBtnBack == null) {
				int thema = Applet.themaManager.GetCurThema();
				
				imgBtnBack = ClbLoader.CreateImage(5001);
				
				if (thema == 0) {
					imgCalendar = ClbLoader.CreateImage(5005, 1048575, 0);
					imgWeek = ClbLoader.CreateImage(5008);
					imgNumDay = ClbLoader.CreateImage(5012, 15, 0);
					imgCalendarCircle = ClbLoader.CreateImage(5006);
				}
				
				else {
					Applet.m_BackImage_kind = -1;
					Applet.MakeBackImage(3, 0, 0);
					imgStage = ClbLoader.CreateImage(5003, 255, 0);
					imgIconV = ClbLoader.CreateImage(5004, 255, 0);
					
					// Faces load only for unlocked characters, so init must have filled
					// openCharPictureCnt before this runs.
					for (int t = 0; t < ThemaManager.PhotoThemaCharacterCnt[thema]; t++) {
						if (openCharPictureCnt[t] > 0) {
							imgFace[t] = ClbLoader.CreateImage(ThemaManager.PhotoThemaFaceStartIndex[thema] + t);
						}
					}
				}
				
				// Collects garbage once after the batch of loads.
				ClbUtil.SystemGC();
			}
		}	else {
			if (imgFaceIcon == null) {
				// The face icon sheet is picked per theme, at 1445 plus the theme index.
				imgFaceIcon = ClbLoader.CreateImage(1445 + Applet.themaManager.GetCurThema(), 65535, 0);
				imgStripStep = ClbLoader.CreateImage(1210, 15, 0);
				imgNumStripStep = ClbLoader.CreateImage(1211, 0, 0);
				
				imgSide = ClbLoader.CreateImage(4822);
				
				// Loads the character in Applet.galleryCat; this also frees all other character
				// data.
				LoadGalleryCharacterResource_illust(Applet.galleryCat);
				
				ClbUtil.SystemGC();
			}
		}
	}
	
	/**
	 * Chooses what to release with the same mode and theme checks as Load. The mode and theme must
	 * still match those used at load time, or the images that were loaded are not the ones
	 * released.
	 */
	public void Free() {
		if (Applet.themaManager.GetPhotoIllust() == 0) {
			int thema = Applet.themaManager.GetCurThema();
			
			// Picture slots are released for both list themes, since both step-1 viewers fill
			// them.
			for (int j = 0; j < 3; j++) {
				cons.SAFE_DELETE_IMAGE(imgPicture[j]);
				imgPicture[j] = null;
			}
			
			cons.SAFE_DELETE_IMAGE(imgBtnBack);
			imgBtnBack = null;
			
			if (thema == 0) {
				cons.SAFE_DELETE_IMAGE(imgCalendar);
				imgCalendar = null;
				cons.SAFE_DELETE_IMAGE(imgWeek);
				imgWeek = null;
				cons.SAFE_DELETE_IMAGE(imgNumDay);
				imgNumDay = null;
				cons.SAFE_DELETE_IMAGE(imgCalendarCircle);
				imgCalendarCircle = null;
			}
			
			else {
				cons.SAFE_DELETE_IMAGE(imgStage);
				imgStage = null;
				cons.SAFE_DELETE_IMAGE(imgIconV);
				imgIconV = null;
				
				for (int i = 0; i < ThemaManager.PhotoThemaCharacterCnt[thema]; i++) {
					cons.SAFE_DELETE_IMAGE(imgFace[i]);
					imgFace[i] = null;
				}
			}
		}
		
		else {
			cons.SAFE_DELETE_IMAGE(imgFaceIcon);
			imgFaceIcon = null;
			cons.SAFE_DELETE_IMAGE(imgStripStep);
			imgStripStep = null;
			cons.SAFE_DELETE_IMAGE(imgNumStripStep);
			imgNumStripStep = null;
			
			cons.SAFE_DELETE_IMAGE(imgBack);
			imgBack = null;
			cons.SAFE_DELETE_IMAGE(imgSide);
			imgSide = null;
		
			// Releases the character data loaded by LoadGalleryCharacterResource_illust.
			CharacterManager.FreeDataAllCharacter();
		}
		
		ClbUtil.SystemGC();
	}
	
	/**
	 * Builds the touch areas and buttons for the current mode, theme and step. The buttons' ids
	 * come back to InputKey as key types: 17 is back, 16 a calendar day and 13 a strip step.
	 */
	public void TouchSetting(int oldValue, int newValue) {
		// Comes first because the code below adds buttons at TouchScreen.button_count and
		// configures areas from index 0.
		TouchScreen.initTouch();
		
		if (Applet.themaManager.GetPhotoIllust() == 0) {
			int thema = Applet.themaManager.GetCurThema();
			
			if (thema == 0) {
				if (step == 0) {
					//ドラッグつまみエリアを設置
					TouchScreen.mTouchArea[0].SetTouchDragArea(0, 0, Graph.lcd_h, Graph.lcd_w, 350, 0, 2, 0, 0);
					TouchScreen.touchArea_count = 1;
					
					//ドラッグの移動範囲を設定
					TouchScreen.mTouchArea[0].minmax_width.x = -1500; 
					TouchScreen.mTouchArea[0].minmax_width.y = 0; 
					
					//タッチボタンエリアを設置
					TouchScreen.mButton[TouchScreen.button_count++].SetButton(17, Graph.lcd_w - 30, 30, 60, 60, 1, 1, 0, 0);
					
					//xメモリの状態を復元する
					if (list_pos_x[0] != 0) {
						// Restores the scroll saved when a month was opened, then clears the saved
						// value so PaintWestern follows the live drag again.
						TouchScreen.mTouchArea[0].touchDragMove.x = TouchScreen.mTouchArea[0].curDrag.x = list_pos_x[0];
						list_pos_x[0] = 0;
					}
					
				}	else if (step == 1) {
					// Horizontal swipe area for the viewer. Update turns a drag beyond 60 px into
					// a page turn.
					TouchScreen.mTouchArea[1].SetTouchDragArea(1, 0, 0, Graph.lcd_w, Graph.lcd_h, 0, 0, 0, 0);
					TouchScreen.touchArea_count = 2;
					
					//ドラッグの移動範囲を設定
					TouchScreen.mTouchArea[1].minmax_width.x = - Graph.lcd_cw; 
					TouchScreen.mTouchArea[1].minmax_width.y = Graph.lcd_cw;
					
					TouchScreen.mButton[TouchScreen.button_count++].SetButton(17, Graph.lcd_w - 30, 30, 60, 60, 1, 1, 0, 0);
					
					CharacterManager.GetDayByDayCnt(Applet.themaManager.GetData(thema, 0));
					
					//月初の曜日からカレンダー上の位置を割り出す
					int weeks = CharacterManager.GetWeekByMonthDay(curMonth, 0);
					// The x of day 1 is 30 + 33 per weekday offset; a month starting at offset 3
					// begins at 129.
					int day_x = 37 - 7 + weeks * 33;
					int day_y = Graph.lcd_h - 55;
					
					for (int d = 0; d < CharacterManager.dayCntByMonth[curMonth]; d++) {
						// One button per day with the zero-based day as parameter; InputKey reads
						// it back through TouchScreen.paramStore.
						TouchScreen.mButton[TouchScreen.button_count++].SetButton(16, day_x, day_y, 34, 34, 1, 1, 0, d);
						
						day_x += 33;
						weeks++;
						// The grid is 21 columns, three weeks wide, and wraps once to a second row
						// at x 30. PaintWestern draws the numbers with the same arithmetic, so the
						// two must change together.
						if (weeks == 21) {
							day_y += 35;
							day_x = 30;
						}
					}
				}
				
			}	else {
				if (step == 0) {
					// This branch is reached only when thema is not 0, so the vertical scroll
					// range is -1200 to 0.
					int minusY = thema == 0 ? 0 : -1200;
					
					//ドラッグつまみエリアを設置
					TouchScreen.mTouchArea[0].SetTouchDragArea(0, Graph.lcd_cw, 100, Graph.lcd_w, Graph.lcd_h - 100, 1, 0, 0, 0);
					TouchScreen.touchArea_count = 1;
					
					//ドラッグの移動範囲を設定
					TouchScreen.mTouchArea[0].minmax_height.x = minusY;
					TouchScreen.mTouchArea[0].minmax_height.y = 0;
					
					//タッチボタンエリアを設置
					TouchScreen.mButton[TouchScreen.button_count++].SetButton(17, Graph.lcd_w - 60, 39, 80, 80, 1, 1, 0, 0);
					
				}	else if (step == 1) {
					// The viewer swipe area is the same as in the calendar theme; Update handles
					// both.
					TouchScreen.mTouchArea[1].SetTouchDragArea(1, 0, 0, Graph.lcd_w, Graph.lcd_h, 0, 0, 0, 0);
					TouchScreen.touchArea_count = 2;
					
					//ドラッグの移動範囲を設定
					TouchScreen.mTouchArea[1].minmax_width.x = - Graph.lcd_cw; 
					TouchScreen.mTouchArea[1].minmax_width.y = Graph.lcd_cw;
					
					TouchScreen.mButton[TouchScreen.button_count++].SetButton(17, Graph.lcd_w - 30, 30, 60, 60, 1, 1, 0, 0);
				}
			}
			
		}	else {
			//ドラッグつまみエリアを設置
			TouchScreen.mTouchArea[TouchScreen.touchArea_count++].SetTouchDragArea(0, 0, 0, Graph.lcd_w, Graph.lcd_h, 0, 0, 0, 0);
		
			// A drag is limited to ±150 px; Update switches character once it passes 80.
			TouchScreen.mTouchArea[0].minmax_width.x = -150;
			TouchScreen.mTouchArea[0].minmax_width.y = 150;
			
			int modeId = Applet.themaManager.GetCurThema();
			
			// Theme 4 gets ten strip-step buttons (0 to 9) and the other themes six (0 to 5),
			// matching the caps InputKey and Paint_illust apply. Buttons sit at lcd_cw - 295 +
			// 50·i, under the numbers Paint_illust draws at lcd_cw - 296 + 50·step.
			if (modeId == 4) {
				for (int i = 0; i <= 9; i++) {
					TouchScreen.mButton[TouchScreen.button_count++].SetButton(13, Graph.lcd_cw - 295 + i * 50, Graph.lcd_h - 50, 50, 80, 1, 1, 0, i);
				}
			}	else {
				for (int i = 0; i <= 5; i++) {
					TouchScreen.mButton[TouchScreen.button_count++].SetButton(13, Graph.lcd_cw - 295 + i * 50, Graph.lcd_h - 50, 50, 80, 1, 1, 0, i);
				}
			}
			
			TouchScreen.SetButton_Clr(Graph.lcd_w - 50, Graph.lcd_h - 45);
		}
	}
	
	//!
	//! タッチ情報解析
	//! 
	public boolean TouchClick(int x, int y) {
		//キー入力を受け付ける状態でない場合
		if (state != STATE_RUN) {
			// Input is ignored unless RUN. Every path of this method returns false, and its work
			// is done only through fields and Applet calls.
			return false;
		}
		
		//ステート変化中
		if (step_tick < 0) {
			return false;
		}
		
		//1枚絵ギャラリー
		if (Applet.themaManager.GetPhotoIllust() == 1) {
			return false;
		}
		
		//選択画面
		if (step == 0) {
			// Only touches that land in area 0 of the selection screen are handled here; a touch
			// on a registered button returns early.
			if (TouchScreen.touchArea_value == 0) {
				//タッチボタン
				if (TouchScreen.clk_value >= 0) {
					return false;
				}
				
				//カレンダー形式のテーマ
				if (Applet.themaManager.GetCurThema() == 0) {
					// Only the bottom 180 px band, where the months are drawn, selects a month.
					if (y > Graph.lcd_h - 180) {
						// Subtracts the left edge of month 0 (start - 90 + drag) and divides by
						// 180; with start 90 and no drag, x = 300 gives month 1. Integer division
						// truncates toward zero, so the 179 px left of month 0 also give 0.
						int month = (x - (calendar_start_x - (calendar_width >> 1) + TouchScreen.mTouchArea[0].curDrag.x)) / calendar_width;
						
						if (month >= 0 && month < 12) {
							if (month <= maxMonth) {
								// Tapping the selected month again opens it. step_tick -15 flips
								// to the viewer after 14 updates, and the scroll is saved so
								// TouchSetting can restore it on return.
								if (month == curMonth) {
									Applet.ChangeMoveTick(-5, 16, month);
									step_tick = -15;
									list_pos_x[0] = TouchScreen.mTouchArea[0].curDrag.x;
								}else{
									// A different reachable month is only selected, and its cover
									// image is loaded.
									curMonth = month;
									Applet.ChangeMoveTick(-5, 16, curMonth);
									LoadGalleryCharacterResourceByMonth(curMonth);
								}
								
							}else{
								// Months after maxMonth play the refusal sound and bounce without
								// selecting.
								Sound.SetEf(3);
								Applet.ChangeMoveTick(-5, 16, month, false);
							}
						}
					}
				}
				
				//キャラクタ別のテーマ
				else {
					int modeId = Applet.themaManager.GetCurThema();
					int kind_max = ThemaManager.PhotoThemaCharacterCnt[modeId];
					
					// Icons are drawn at lcd_ch - 430 + drag.y in rows 180 px apart. The extra -90
					// moves row boundaries half a row above the icon centres.
					int row = (y - (Graph.lcd_ch - 430 - 90 + TouchScreen.mTouchArea[0].curDrag.y)) / 180;
					// The bound is inclusive so the extra cell at index kind_max, which
					// PaintNotWestern draws after the last character, can still be hit.
					if (row >= 0 && row <= kind_max / ICON_PAGE_HORZ_CNT) {
						int offset_x = x - (Graph.lcd_cw - 260 - 65);
						int col = offset_x / 130;
						// offset_x must be non-negative because x from -1 to -129 would also
						// divide to column 0.
						if (offset_x >= 0 && col >= 0 && col < ICON_PAGE_HORZ_CNT) {
							// row becomes a linear cell index; row 1, column 2 gives 7.
							row = (row * ICON_PAGE_HORZ_CNT + col);
							if (row >=0 && row <= kind_max) {
								Applet.ChangeMoveTick(-5, 16, row, false);
								
								// The trailing extra cell and locked characters only play the
								// refusal sound.
								if (row == kind_max || openCharPictureCnt[row] == 0) {
									Sound.SetEf(3);
								}
								
								else {
									// The second tap on a highlighted character opens its first
									// picture and flips to the viewer after 9 updates.
									if (curCharacter == row) {
										galleryIndex = 0;
										step_tick = -10;
										LoadGalleryCharacterThree_photo();
										Sound.SetEf(1);
									}	else {
										curCharacter = row;
										Sound.SetEf(1);
									}
								}
							}
						}
					}
				}
			}
		}
		
		return false;
	}
	
	//!
	//! キー入力処理
	//! 
	public void InputKey(int keyType) {
		// The key itself is read through Applet.KeyPressCheck; keyType only filters out the empty
		// call.
		if (keyType == 0) {
			return;
		}
		
		//キー入力を受け付ける状態でない場合
		if (state != STATE_RUN) {
			return;
		}
		
		//ステート変化中
		if (step_tick < 0) {
			return;
		}
		
		//画像一覧
		if (Applet.themaManager.GetPhotoIllust() == 0) {
			//ギャラリー処理
			if (state == STATE_RUN) {
				if (step == 0) {
					if (Applet.KeyPressCheck(17)) {
						// Leaves the gallery; Update frees the resources and returns 1 after 15
						// ticks of STATE_END.
						Applet.ChangeMoveTick(-5, 17);
						ChangeState(STATE_END);
					}
				
				}	else if (step == 1) {
					int modeId = Applet.themaManager.GetCurThema();
					
					if (modeId == 0) {
						if (Applet.KeyPressCheck(17)) {
							Applet.ChangeMoveTick(-5, 17);
							// The calendar viewer returns to the month list at once, while the
							// character viewer below schedules a delayed flip through step_tick.
							ChangeStep(0);
								
						}	else if (Applet.KeyPressCheck(14)) {
							if (albumMoveTick == 0) {
								int today = Applet.themaManager.GetData(modeId, 0);
								// per_month_total counts the days before curMonth. A forward turn
								// needs a next day in this month and an opened current day: with
								// 31 earlier days, galleryIndex 4 and today 40, 35 < 40 allows it.
								int per_month_total = CharacterManager.GetStackDayByMonth(curMonth - 1);
								if (galleryIndex < CharacterManager.dayCntByMonth[curMonth] - 1) {
									if (per_month_total + galleryIndex < today) {
										albumMoveTick = 10;
										Applet.ChangeMoveTick(-5, 14, 0, false);
										Sound.SetEf(0, 1);
									}
								}
							}
							
						}	else if (Applet.KeyPressCheck(15)) {
							if (albumMoveTick == 0) {
								if (galleryIndex > 0) {
									albumMoveTick = -10;
									Applet.ChangeMoveTick(-5, 15, 0, false);
									Sound.SetEf(0, 1);
								}
							}
							
						}	else if (Applet.KeyPressCheck(16)) {
							// paramStore is the zero-based day from the day buttons.
							if (TouchScreen.paramStore >= 0 && TouchScreen.paramStore <= CharacterManager.dayCntByMonth[curMonth]) {
								int today = Applet.themaManager.GetData(modeId, 0);
								int max_day = CharacterManager.GetDayByDayCnt(today);
								int max_month = CharacterManager.GetMonthByDayCnt(today);

								//未出現ページをタッチした場合		
								if (curMonth == max_month && TouchScreen.paramStore > max_day) {
									Sound.SetEf(3);
									Applet.noticeStringCount = 0;
									Applet.AddNoticeString(LanguageGlobal.STR_SRC_ETC_2[12], 3, 60);
								
								}	else {
									Sound.SetEf(1);
									galleryIndex = TouchScreen.paramStore;
									// Passing false keeps the tapped galleryIndex rather than
									// jumping to today.
									LoadGalleryCharacterThree_western(false);
								}
							}
						}
						
					}	else {
						if (Applet.KeyPressCheck(17)) {
							Applet.ChangeMoveTick(-5, 17);
							// Flips back to the grid after 9 updates.
							step_tick = -10;
							
						}	else if (Applet.KeyPressCheck(14)) {
							if (albumMoveTick == 0) {
								// Forward turns stop at the character's last opened picture.
								if (galleryIndex < openCharPictureCnt[curCharacter] - 1) {
									albumMoveTick = 10;
									Applet.ChangeMoveTick(-5, 14, 0, false);
									Sound.SetEf(0, 1);
								}
							}
							
						}	else if (Applet.KeyPressCheck(15)) {
							if (albumMoveTick == 0) {
								if (galleryIndex > 0) {
									albumMoveTick = -10;
									Applet.ChangeMoveTick(-5, 15, 0, false);
									Sound.SetEf(0, 1);
								}
							}
						}
					}
				}
			}
			
		}	else {
			// Both checks run independently, so the back key and a step button can be handled in
			// the same call.
			if (Applet.KeyPressCheck(17)) {
				Applet.ChangeMoveTick(-5, 17, 0, false);
				ChangeState(STATE_END);
			}
			
			if (Applet.KeyPressCheck(13)) {
				int thema = Applet.themaManager.GetCurThema();
				int strip_step = CharacterManager.enemyIllust[thema][Applet.galleryCat].charInfo.GetStripStep();
				
				int data_step = Applet.themaManager.GetData(thema, 24);
				int endless_enemy_id =  Applet.themaManager.GetData(thema, 12) % 8;
					
				// Characters below GetData(12) % 8 get one extra step. Example: data_step 2 and an
				// endless_enemy_id of 3 give characters 0..2 +3 and the rest +2. Paint_illust
				// repeats this arithmetic for the step buttons it draws, so taps only match what
				// is shown while both agree.
				if (Applet.galleryCat < endless_enemy_id) {
					strip_step += data_step + 1;
				}	else {
					strip_step += data_step;
				}
					
				// Theme 4 skips one value once the sum reaches 3 and caps at 9. For example, base
				// 1 with data_step 2 gives 3, which becomes 4.
				if (thema == 4) {
					if (strip_step >= 3) {
						strip_step += 1;
					}
					
					if (strip_step > 9) {
						strip_step = 9;
					}
					
					if (TouchScreen.paramStore <= strip_step) {
						Applet.ChangeMoveTick(-5, 13, TouchScreen.paramStore, true);
						// Must run before the selection is stored, because LoadGalleryCharacterHip
						// compares the new step with the stored one to detect crossing 4.
						LoadGalleryCharacterHip(Applet.galleryCat, TouchScreen.paramStore);
						curSelectStripStep[thema][Applet.galleryCat] = (byte)TouchScreen.paramStore;
						
					}	else {
						Sound.SetEf(3);
					}

				}	else {
					// Other themes allow steps 0 to 5.
					if (strip_step > 5) {
						strip_step = 5;
					}
					
					if (TouchScreen.paramStore <= strip_step) {
						Applet.ChangeMoveTick(-5, 13, TouchScreen.paramStore, true);
						curSelectStripStep[thema][Applet.galleryCat] = (byte)TouchScreen.paramStore;
						
						// The cloth index passed on is the tapped step, clamped to
						// STRIP_MAXNUM_NORMAL for the theme.
						CharacterManager.charControlEne.ChangeCharMotionCloth(Applet.galleryCat, 0, 
										TouchScreen.paramStore < CharacterManager.STRIP_MAXNUM_NORMAL[thema] ? TouchScreen.paramStore : CharacterManager.STRIP_MAXNUM_NORMAL[thema], 
										false, 0);
						
					}	else {
						Sound.SetEf(3);
					}
				}
			}
		}
		
		// Clears key state after handling; the early returns above skip it.
		Applet.KeyPressReset();
	}
	
	//!
	//! 更新
	//! リターン値は終了コード
	//! 
	public int Update() {
		// Returns 1 only on the call that frees the gallery at the end of STATE_END, and 0
		// otherwise.
		tick++;
		step_tick++;
		
		if (step_tick == -1) {
			// Toggles between 0 and 1, turning a scheduled flip into the actual step change.
			ChangeStep((step + 1) % 2);
		}
		
		switch (state) {
			case STATE_START:
				// Load runs on tick 1, and RUN starts on tick 16. state is set directly here, so
				// this transition neither resets tick nor calls Applet.TouchSetting.
				if (tick > 15) {
					state = STATE_RUN;
				}	else if (tick == 1) {
					Load();
				}
				break;
				
			case STATE_RUN:
				//一枚絵以外
				if (Applet.themaManager.GetPhotoIllust() == 0) {
					//画像表示
					if (step == 1) {
						int modeId = Applet.themaManager.GetCurThema();
						
						if (TouchScreen.bTouch) {
							// A drag past 60 px counts as one swipe. Clearing the vector and
							// bTouch stops the same drag from firing again next frame.
							if (cons.ABS(TouchScreen.mTouchArea[1].curDrag.x) > 60) {
								TouchScreen.mTouchArea[1].initVector();
								TouchScreen.bTouch = false;
								
								// A rightward drag goes back a picture, a leftward one forward,
								// with the same limits InputKey uses.
								if (TouchScreen.mTouchArea[1].curDrag.x > 0) {
									if (galleryIndex > 0) {
										albumMoveTick = -10;
										Sound.SetEf(0, 0);
									}
									
								}	else {
									if (modeId == 0) {
										int today = Applet.themaManager.GetData(modeId, 0);
										int per_month_total = CharacterManager.GetStackDayByMonth(curMonth - 1);
										
										if (galleryIndex < CharacterManager.dayCntByMonth[curMonth] - 1) {
											if (per_month_total + galleryIndex < today) {
												albumMoveTick = 10;
												Sound.SetEf(0, 0);
											}
										}
										
									} else {
										if (galleryIndex < openCharPictureCnt[curCharacter] - 1) {
											albumMoveTick = 10;
											Sound.SetEf(0, 0);
										}
									}
								}
							}
							
						}	else {
							if (TouchScreen.mTouchArea[1].curDrag.x != 0) {
								// Once released, the offset halves each frame so the picture eases
								// back: 50, 25, 12, 6, 3, 1, 0.
								TouchScreen.mTouchArea[1].curDrag.x /= 2;
								TouchScreen.mTouchArea[1].touchDragMove.x = TouchScreen.mTouchArea[1].curDrag.x;
							}
						}
						
						// When the slide counter reaches 0, the index moves by one and the three
						// slots reload around the new index.
						if (albumMoveTick != 0) {
							if (albumMoveTick > 0) {
								albumMoveTick--;
								
								if (albumMoveTick == 0) {
									galleryIndex++;
									
									if (modeId == 0) {
										LoadGalleryCharacterThree_western(false);
											
									} else {
										LoadGalleryCharacterThree_photo();
									}
								}
								
							}	else {
								albumMoveTick++;
								
								if (albumMoveTick == 0) {
									galleryIndex--;
									
									if (modeId == 0) {
										LoadGalleryCharacterThree_western(false);
										
									}	else {
										LoadGalleryCharacterThree_photo();
									}
								}
							}
						}	
					}
					
				//一枚絵
				}	else {
					//ステップごとの処理
						
					if (Applet.stateStep == 0) {
						if (TouchScreen.bTouch) {
							// An 80 px drag switches character in illustration mode.
							if (cons.ABS(TouchScreen.mTouchArea[0].curDrag.x) > 80) {
								TouchScreen.mTouchArea[0].initVector();
								TouchScreen.bTouch = false;
									
								boolean isChange = false;
								int thema = Applet.themaManager.GetCurThema();
								int select_char = Applet.galleryCat;
								int query_per_char_total = Applet.themaManager.GetData(thema, 0);
								
								if (thema != 4) {
									if (TouchScreen.mTouchArea[0].curDrag.x > 0) {
										// Going back wraps through +7 mod 8; from 0 that reaches
										// 7, but only when the theme's count is at least 8.
										if (select_char > 0 || query_per_char_total >= 8) {
											select_char = (select_char + 8 - 1) % 8;
											Applet.ChangeMoveTick(-5, 15);
											isChange = true;
										}
										
									}	else {
										// Going forward is allowed while select_char is below the
										// theme's count. With a count of 3, the viewer reaches
										// character 3 and stops. Paint_illust draws the arrows
										// with the same comparisons on its own GetData value.
										if (select_char >= 8 || select_char < query_per_char_total) {
											select_char = (select_char + 1) % 8;
											Applet.ChangeMoveTick(-5, 14);
											isChange = true;
										}
									}
									
								}	else {
									// Theme 4 wraps freely in both directions.
									if (TouchScreen.mTouchArea[0].curDrag.x > 0) {
										select_char = (select_char + 8 - 1) % 8;
										Applet.ChangeMoveTick(-5, 15);
										
									}	else {
										select_char = (select_char + 1) % 8;
										Applet.ChangeMoveTick(-5, 14);
									}
									isChange = true;
								}
									
								if (isChange) {
									Applet.galleryCat = select_char;
									// The per-character choice in curSelectStripStep is kept; only
									// Applet.curStripStep resets.
									Applet.curStripStep = 0;
									Sound.SetEf(0, 0);
									LoadGalleryCharacterResource_illust(Applet.galleryCat);
								}
							}
							
						}	else {
							if (TouchScreen.mTouchArea[0].curDrag.x != 0) {
								TouchScreen.mTouchArea[0].curDrag.x /= 2;
								TouchScreen.mTouchArea[0].touchDragMove.x = TouchScreen.mTouchArea[0].curDrag.x;
							}
						}
					}
					
					// Character animation advances every RUN frame in illustration mode, drag or
					// not.
					CharacterManager.charControlEne.CharControl(Applet.galleryCat);
					Applet.charViewState_tick++;
				}
				
				break;
			
			case STATE_END:
				if (tick > 15) {
					// Frees the resources here so the caller can drop the view as soon as 1 is
					// returned.
					Free();
					return 1;
				}
				break;
		}
		
		return 0;
	}
	
	public void ChangeState(int value) {
		// The change takes effect at once; tick restarts so the 15-tick START and END timings
		// count from here.
		state = value;
		tick = 0;
		
		if (value == STATE_RUN) {
			// Entering RUN through this method applies the touch layout for the current step.
			Applet.TouchSetting(0, 0);
		}
	}
	
	//!
	//! 画面ステップを変更
	//! 
	public void ChangeStep(int value) {
		if (Applet.themaManager.GetPhotoIllust() == 0) {
			// Only list mode has steps; in illustration mode step stays 0 and no layout is set.
			step = value;
			step_tick = 0;
			
			if (step == 0) {
				int modeid = Applet.themaManager.GetCurThema();
				
				if (modeid == 0) {
					LoadGalleryCharacterResourceByMonth(curMonth);
				}
			}	else if (step == 1) {
				int modeid = Applet.themaManager.GetCurThema();
				
				if (modeid == 0) {
					// true makes the viewer open on today's day when curMonth is the latest month,
					// and on day 0 otherwise.
					LoadGalleryCharacterThree_western(true);
					
				}	else {
					// Uses the galleryIndex that TouchClick set before scheduling the flip.
					LoadGalleryCharacterThree_photo();
				}
			}
			
			Applet.TouchSetting(0, 0);
		}
	}
	
	//!
	//! 画像リソースをロード
	//! 
	public boolean LoadGalleryCharacterResourceByMonth(int month) {
		// Clamps to 0 to 11 so the cover lookup stays within the year.
		if (month < 0) {
			month = 0;
		}	else if (month > 11) {
			month = 11;
		}
		
		int rid = CharacterManager.GetResIdByMonthDay(month, 0);
		
		for (int i = 0; i < 3; i++) {
			cons.SAFE_DELETE_IMAGE(imgPicture[i]);
			imgPicture[i] = null;
		}
		
		// Only slot 0 is loaded, with the picture for day 0 of the month.
		imgPicture[0] = ClbLoader.CreateImage(rid, 0, 0);
		
		return true;
	}

	//!
	//! 現在表示日の前後含めて３画像をロード
	//! 
	public boolean LoadGalleryCharacterThree_western(boolean book_top) {
		// Reads through the one-argument GetData overload, while the rest of the file passes a
		// theme.
		int today = Applet.themaManager.GetData(0);
		
		if (book_top) {
			if (maxMonth == curMonth) {
				galleryIndex = CharacterManager.GetDayByDayCnt(today);
			}	else {
				galleryIndex = 0;
			}
		}
		
		for (int d = -1; d < 2; d++) {
			cons.SAFE_DELETE_IMAGE(imgPicture[d + 1]);
			imgPicture[d + 1] = null;

			// Out-of-range neighbours stay null; at galleryIndex 0 slot 0 is empty, and on the
			// last day slot 2 is empty.
			if (galleryIndex + d < 0 || galleryIndex + d >= CharacterManager.dayCntByMonth[curMonth]) {
				continue;
			}

			//前月までの累積日数からリソースIDを求める
			int resId = CharacterManager.GetResIdByDayCnt(CharacterManager.GetStackDayByMonth(curMonth - 1) + galleryIndex + d);
			imgPicture[d + 1] = ClbLoader.CreateImage(resId, 0, 0);
		}
		
		return true;
	}
	
	//!
	//! 現在表示キャラの前後含めて３画像をロード
	//! 
	public boolean LoadGalleryCharacterThree_photo() {		
		for (int d = -1; d < 2; d++) {
			cons.SAFE_DELETE_IMAGE(imgPicture[d + 1]);
			imgPicture[d + 1] = null;
			
			// With one opened picture only slot 1 is loaded.
			if (galleryIndex + d < 0 || galleryIndex + d >= openCharPictureCnt[curCharacter]) {
				continue;
			}
			
			imgPicture[d + 1] = ClbLoader.CreateImage(openPictureRid[curCharacter][galleryIndex + d], 0, 0);
		}
		
		return true;
	}
	
	//!
	//! キャラクタデータをロード
	//! 
	public boolean LoadGalleryCharacterResource_illust(int query_char) {
		// Returns false without touching any state for indices outside the 8 characters.
		if (query_char < 0 || query_char >= 8) {
			return false;
		}
		
		// Only one character's data is kept, so switching character first frees everything.
		CharacterManager.FreeDataAllCharacter();
		
		int modeId = Applet.themaManager.GetCurThema();

		if (modeId == 4) {
			// In theme 4, stored steps below 4 use motion 1 and the rest motion 0;
			// LoadGalleryCharacterHip switches on the same boundary.
			if (curSelectStripStep[modeId][query_char] < 4) {
				CharacterManager.ChangeMotion(2, modeId, query_char, 1, 0);
			}	else {
				CharacterManager.ChangeMotion(2, modeId, query_char, 0, 0);
			}
			
		}	else {
			// While the theme's entries are unfinished, preparation happens only for the character
			// at the current entry index. After all entries, preparation uses data slots 12 and
			// 16.
			if (Applet.themaManager.GetData(modeId, 0) < CharacterManager.modeEntryMaxnum[modeId]) {
				if (CharacterManager.VsCharacter[modeId][Applet.themaManager.GetData(modeId, 0)] == query_char) {
					CharacterManager.Prepare_illust(2, modeId, query_char, Applet.playMode, Applet.themaManager.GetData(modeId, 0), Applet.themaManager.GetData(modeId, 4));
				}
			}	else {
				CharacterManager.Prepare_illust(2, modeId, query_char, Applet.playMode, Applet.themaManager.GetData(modeId, 12), Applet.themaManager.GetData(modeId, 16));
			}
			
			CharacterManager.ChangeMotion(2, modeId, query_char, 0, 0);
		}
		
		// Reapplies the stored step through Applet.galleryCat, which equals query_char in each
		// call shown here.
		if (curSelectStripStep[modeId][Applet.galleryCat] > 0) {
			if (modeId == 4) {
				if (curSelectStripStep[modeId][query_char] < 4) {
					CharacterManager.charControlEne.ChangeCharMotionCloth(query_char, 1, curSelectStripStep[modeId][Applet.galleryCat], false, 0);
				}	else {
					// Steps from 4 up map to cloth 0 to 3: stored 6 gives 2, and 8 is capped at 3.
					CharacterManager.charControlEne.ChangeCharMotionCloth(query_char, 0, 
										curSelectStripStep[modeId][Applet.galleryCat] - 4 < 3 ? curSelectStripStep[modeId][Applet.galleryCat] - 4 : 3, 
										false, 0);
				}
				
			}	else {
				CharacterManager.charControlEne.ChangeCharMotionCloth(query_char, 0, 
										curSelectStripStep[modeId][Applet.galleryCat] < CharacterManager.STRIP_MAXNUM_NORMAL[modeId] ? curSelectStripStep[modeId][Applet.galleryCat] : CharacterManager.STRIP_MAXNUM_NORMAL[modeId], 
										false, 0);
			}
		}
		
		CharacterManager.GetGameCharByIndex(2, modeId, query_char).draw_state = 0;
		CharacterManager.charControlEne.ChangeCharFace(query_char, 0, 0, false);
		CharacterManager.charControlEne.charIdx = query_char;
		// The view follows the loaded character, so later drawing and input use it.
		Applet.galleryCat = query_char;
		
		cons.SAFE_DELETE_IMAGE(imgBack);
		imgBack = null;
		// Background resources follow a stride of 9 per theme, the same stride used for
		// illustCharName.
		imgBack = ClbLoader.CreateImage(1400 + modeId * 9 + query_char, 0, 0);
		
		if (modeId == 4) {
			// Theme 4 passes 0 for stored steps above 3 and 1 otherwise.
			CharacterManager.SetWomanHeart(modeId, query_char, curSelectStripStep[modeId][Applet.galleryCat] > 3 ? 0 : 1);
			
		}	else {
			CharacterManager.SetWomanHeart(query_char);
		}
		
		return true;
	}
	
	//!
	//! ストリップのステップに合わせて、脱衣装備のチェンジ・股間隠し画像のチェンジを行う
	//! 
	public boolean LoadGalleryCharacterHip(int query_char, int step) {
		int modeId = Applet.themaManager.GetCurThema();
		
		if (query_char < 0 || query_char >= 8) {
			return false;
		}
		
		if (modeId != 4) {
			return false;
		}
		
		// Motion and heart change only when the step crosses 4 relative to the stored value, so
		// the stored value must still be the old one.
		if (step >= 4 && curSelectStripStep[modeId][query_char] < 4) {
			CharacterManager.ChangeMotion(2, modeId, query_char, 0, 0);
			CharacterManager.SetWomanHeart(modeId, query_char, 0);
		}	else if (step < 4 && curSelectStripStep[modeId][query_char] >= 4) {
			CharacterManager.ChangeMotion(2, modeId, query_char, 1, 0);
			CharacterManager.SetWomanHeart(modeId, query_char, 1);
		}
		
		if (step >= 4) {
			// Steps 4 and up use cloth set 0 with index step - 4 capped at 3, so step 5 gives 1;
			// lower steps use set 1 with the step itself.
			CharacterManager.charControlEne.ChangeCharMotionCloth(query_char, 0, step - 4 < 3 ? step - 4 : 3, false, 0);
			
		}	else {
			CharacterManager.charControlEne.ChangeCharMotionCloth(query_char, 1, step, false, 0);
		}
		
		CharacterManager.charControlEne.ChangeCharFace(query_char, 0, 0, false);
		
		return true;
	}
	
	//--------------------------------------------------------------------------
	// 画面描画
	//
	//--------------------------------------------------------------------------
	public void Paint() {
		//画像一覧
		if (Applet.themaManager.GetPhotoIllust() == 0) {
			if (Applet.themaManager.GetCurThema() == 0) {
				// Theme 0 draws the calendar; any other theme draws the character grid.
				PaintWestern();
				
			}	else {
				PaintNotWestern();
			}
		
		//一枚絵画面
		}	else {
			Paint_illust();
		}
	}
	
	//-------------------------------------------------------------------
	// カレンダー形式の画像一覧描画
	//
	//-------------------------------------------------------------------
	public void PaintWestern() {
		int cx = Graph.lcd_cw;
		int cy = Graph.lcd_h;
		int mode_id = Applet.themaManager.GetCurThema();
		
		//月選択画面
		if (step == 0) {
			//月の画像を描画
			Applet.DrawPictureFull(imgPicture[0], cx, cy, 1, 2, null);
			
			//キャラクター名を表示
			if (curMonth < 12) {
				for (int j = 0; j < CharacterManager.char_month_idx[curMonth].length; j++) {
					Applet.DrawOutlineString(cx - 340, cy - 1255 + j * 30, 0, 1, -1L, -11184811L, ThemaManager.photoCharName[mode_id][CharacterManager.char_month_idx[curMonth][j]], 2, 4);
				}
			}
			
			// Moves the calendar baseline 90 px above the bottom edge.
			cy -= 90;
			
			//移動用のオフセットを計算
			int move_offset_y = 0;
			// The row slides in during START and after a step change (step_tick 1 to 14), and
			// slides out during END or a pending flip. 15 + step_tick turns -14..-1 into 1..14.
			if (state == STATE_START) {
				move_offset_y = Applet.PopupMoveTick(20, 15, tick, 1);
				
			}	else if (step_tick > 0 && step_tick < 15) {
				move_offset_y = Applet.PopupMoveTick(20, 15, step_tick, 1);
				
			}	else if (state == STATE_END) {
				move_offset_y = Applet.PopupMoveTick(25, 15, tick, 2);
				
			}	else if (step_tick < 0 && step_tick > -15) {
				move_offset_y = Applet.PopupMoveTick(25, 15, 15 + step_tick, 2);
			}
			
			cy += move_offset_y;
			
			int list_pos;
			
			//カレンダーの開始x座標を決定
			if (list_pos_x[0] == 0) {
				// Uses the live drag offset unless a saved scroll is still waiting for
				// TouchSetting to restore it.
				list_pos = calendar_start_x + TouchScreen.mTouchArea[0].touchDragMove.x;
			}	else {
				list_pos = calendar_start_x + list_pos_x[0];
			}
			
			//未開放の月の描画設定
			PixelOp.set(Applet.gPixelOp_2, 6, Graph.ALPHA_MAX, -16777216L);
			
			for (int m = 0; m < 12; m++) {
				int month_x = list_pos + m * calendar_width;
				// Skips months left of the screen and stops at the first past the right edge,
				// since x grows with m.
				if (month_x < - (calendar_width >> 1)) {
					continue;
				}
				
				if (month_x > Graph.lcd_w + (calendar_width >> 1)) {
					break;
				}

				// The selected month sits 15 px higher, and a tapped month also shifts by four
				// times the negative move_tick.
				int y_offset = m == curMonth ? -15 : 0;
				if (Applet.move_tick < 0 && Applet.moveValue == 16 && Applet.moveParam == m) {
					y_offset += Applet.move_tick << 2;
				}
				
				int month_y = cy + y_offset;
				Graph.DrawImage(imgCalendar, month_x, month_y, 0, m, 0, 1, 1, 0, (m <= maxMonth) ? null : Applet.gPixelOp_2);
				
				//最新の月に現在日の目印を出す
				if (m == maxMonth) {
					int today = CharacterManager.GetDayByDayCnt(Applet.themaManager.GetData(mode_id, 0));
		
					//月初の曜日をカレンダー内の位置へ変換
					int day_calendar_position = CharacterManager.GetWeekByMonthDay(m, 0);
					
					//表示xと表示yのオフセット
					month_x -= 56;
					month_y -= 4;
					
					//表示位置の決定
					int pic_x = month_x + ((day_calendar_position + today) % CharacterManager.WEEK_MAXNUM) * 18;
					// Today is placed by start weekday plus day, in 18 px columns and 13 px rows
					// of WEEK_MAXNUM. If WEEK_MAXNUM were 7, offset 2 with day 10 would give
					// column 5, row 1.
					int pic_y = month_y + ((day_calendar_position + today) / CharacterManager.WEEK_MAXNUM) * 13;
					
					// The alpha value pulses between 150 and 350 over 40 ticks.
					PixelOp.set(Applet.gPixelOp, 1, cons.ABS(20 - tick % 40) * 10 + 150, -16777216L);
					Graph.DrawImageScale(imgCalendarCircle, pic_x, pic_y, 0, 0, 0, 50, 50, 1, 1, 0, 0, Applet.gPixelOp);
				}
			}
			
			//ページをめくる矢印
			Applet.DrawMoveArrow(4, 15, Graph.lcd_h - 160, 1);
			Applet.DrawMoveArrow(3, Graph.lcd_w - 15, Graph.lcd_h - 160, 1);
			
			Applet.DrawImageScaleByMoveTick(Applet.imgBtnClr_2, Graph.lcd_w - 30, 30, 0, 0, 0, 1, 1, 0, null, 17, 0, 0, 0);
			
		//画像を表示
		}	else if (step == 1) {
			int move_x = cx;
			int move_y = cy;
			
			//ドラッグモーション
			move_x += TouchScreen.mTouchArea[1].touchDragMove.x;
			
			//本スライド
			if (albumMoveTick != 0) {
				if (albumMoveTick > 0) {
					move_x -= AlbumMovePlus[albumMoveTick] * 2;
					
				}	else {
					move_x += AlbumMovePlus[-albumMoveTick] * 2;
				}
			}
				
			//貼り合わせ的に、画面幅を超えて３枚の画像を表示
			for (int d = -1; d < 2; d++) {
				// The three slots are laid one screen width apart and move together with the drag
				// and slide offsets.
				Applet.DrawPictureFull(imgPicture[d + 1], move_x + Graph.lcd_w * d, move_y, 1, 2, null);
			}
				
			//仕切り
			PixelOp.set(Applet.gPixelOp, 1, 160, -16777216L);
				
			for (int side = 0; side < 2; side++) {
				// Thin dividers mark the borders between the current picture and its neighbours.
				Graph.FillRect_Ex(move_x - Graph.lcd_cw + (Graph.lcd_w * side), 0, 2, Graph.lcd_h, 1, 0, 0, Applet.gPixelOp);
			}
			
			//操作バーを表示
			PixelOp.set(Applet.gPixelOp, 1, 120, -16743169L);
			Graph.FillRect_Ex(0, Graph.lcd_h - 110, Graph.lcd_w, 35, 0, 0, 0, Applet.gPixelOp);
			
			PixelOp.set(Applet.gPixelOp, 1, 100, -16777216L);
			Graph.FillRect_Ex(0, Graph.lcd_h - 78, Graph.lcd_w, 78, 0, 0, 0, Applet.gPixelOp);
			
			//曜日を表示
			int fl_y = Graph.lcd_h - 92;
			int fl_x = 30;
			
			// Draws the weekday labels three times across, giving the same 21 columns as the day
			// buttons.
			for (int j = 0; j < 3; j++) {
				for (int t = 0; t < CharacterManager.WEEK_MAXNUM; t++) {
					Graph.DrawImage(imgWeek, fl_x, fl_y, t, 0, 0, 1, 1, 0, null);
					fl_x += 33;
				}
			}
			
			//ページの表示
			int today_dayposition_calendar = CharacterManager.GetDayByDayCnt(Applet.themaManager.GetData(mode_id, 0));
			
			//月初の曜日をカレンダー内の位置へ変換
			int cur_dayposition_calendar = CharacterManager.GetWeekByMonthDay(curMonth, 0);

			// Same origin as the day buttons in TouchSetting, so each number sits under its
			// button.
			fl_x = 37 - 7 + cur_dayposition_calendar * 33;
			fl_y = Graph.lcd_h - 55;

			for (int date = 0; date < CharacterManager.dayCntByMonth[curMonth]; date++) {
				int day_color = CharacterManager.GetColorDayByMonthDay(curMonth, date);
				
				Graph.DrawNum(imgNumDay, fl_x, fl_y, day_color, date + 1, 1, 1, 0, false);
				
				//最新の日に目印
				if (curMonth == maxMonth && date == today_dayposition_calendar) {
					Graph.DrawImage(imgCalendarCircle, fl_x - 1, fl_y, 0, 0, 0, 1, 1, 0, null);
					
				}	else {
					if (date == galleryIndex) {
						PixelOp.set(Applet.gPixelOp, 1, 120, -16777216L);
						Graph.DrawImage(imgCalendarCircle, fl_x - 1, fl_y, 0, 0, 0, 1, 1, 0, Applet.gPixelOp);
					}
				}

				fl_x += 33;
				
				//折り返しが必要な場合
				cur_dayposition_calendar++;
				// Wraps at the same column as TouchSetting.
				if (cur_dayposition_calendar == 21) {
					fl_y += 35;
					fl_x = 30;
				}
			}
			
			//ページをめくる矢印
			Applet.DrawMoveArrow(4, 15, Graph.lcd_ch + 20, 1);
			Applet.DrawMoveArrow(3, Graph.lcd_w - 15, Graph.lcd_ch + 20, 1);
			
			Applet.DrawImageScaleByMoveTick(Applet.imgBtnClr_2, Graph.lcd_w - 30, 30, 0, 0, 0, 1, 1, 0, null, 17, 0, 0, 0);
		}
	}
	
	//--------------------------------------------------------------------------------
	// キャラクタ別テーマの画像一覧画面描画
	//
	//--------------------------------------------------------------------------------
	public void PaintNotWestern() {
		int cx = Graph.lcd_cw;
		int cy = Graph.lcd_h;
		int mode_id = Applet.themaManager.GetCurThema();
		
		//画像が読み込まれていない場合
		if (imgStage == null) {
			// Nothing is drawn until Load has run on tick 1.
			return;
		}
		
		//キャラクタ選択画面
		if (step == 0) {
			Graph.CopyImageFrameBuffer(Graph.lcd_cw, Graph.lcd_ch, 1, 1, 0);
			
			//各キャラクタの描画
			int baseY = Graph.lcd_ch - 430;
			baseY += TouchScreen.mTouchArea[0].touchDragMove.y;
	
			int cx2 = cx - 260;
			int cy2 = baseY;
			
			Graph.SetClip(cx, 100, Graph.lcd_w, Graph.lcd_h - 130, 1, 0);
			
			// Runs one cell past the character count to draw the extra stage cell that TouchClick
			// also accepts.
			for (int cnt = 0; cnt <= ThemaManager.PhotoThemaCharacterCnt[mode_id]; cnt++) {
				// Cell 7 lands in column 2, row 1, at cx2 + 260, cy2 + 180.
				int x = cx2 + (cnt % ICON_PAGE_HORZ_CNT * 130);
				int y = cy2 + (cnt / ICON_PAGE_HORZ_CNT * 180);
				
				int scale = 100;
				int move_offset_y = 0;
				
				if (Applet.move_tick < 0 && Applet.moveValue == 16 && Applet.moveParam == cnt) {
					// A tapped cell rises by twice the negative move_tick and grows by four times
					// it; move_tick -5 gives -10 px and scale 120.
					move_offset_y += Applet.move_tick << 1;
					scale -= (Applet.move_tick << 2);
				}
				
				if (cnt == ThemaManager.PhotoThemaCharacterCnt[mode_id]) {
					Graph.DrawImage(imgStage, x, y + move_offset_y, 0, 3, 0, 1, 1, 0, null);
					
				}	else {
					//画像を開放済みのキャラクタ
					if(openCharPictureCnt[cnt] > 0) {
						//選択中のキャラクタ
						if (cnt == curCharacter) {
							// The highlighted character bobs between -5 and +5 px over 20 ticks.
							move_offset_y += cons.ABS(10 - Applet.tick % 20) - 5;
							Graph.DrawImage(imgStage, x, y + move_offset_y, 0, 1, 0, 1, 1, 0, null);
							
							Applet.DrawOutlineString(x, y + 63 + move_offset_y, 1, 1, -1L, -16777216L, ThemaManager.photoCharName[mode_id][cnt], 1, 2);
							
						}	else {
							Graph.DrawImage(imgStage, x, y + move_offset_y, 0, 0, 0, 1, 1, 0, null);
							
							Applet.DrawOutlineString(x, y + 65 + move_offset_y, 1, 1, -1L, -16777216L, ThemaManager.photoCharName[mode_id][cnt], 1, 1);
						}
						
						//めくった数の表示
						Graph.DrawImage(Applet.imgNumber_itemPack, x, y - 58 + move_offset_y, 13, 0, 0, 1, 1, 0, null);
						Graph.DrawNum(Applet.imgNumber_itemPack, x + 9, y - 58 + move_offset_y, 0, ThemaManager.PhotoCharacterMax[mode_id][cnt], 0, 1, -2, false);
						Graph.DrawNum(Applet.imgNumber_itemPack, x - 5, y - 58 + move_offset_y, 0, openCharPictureCnt[cnt], 2, 1, -2, false);
						
						//キャラクター画像の表示
						Graph.DrawImageScale(imgFace[cnt], x, y - 1 + move_offset_y, 0, 0, 0, scale, scale, 1, 1, 0, 0, null);
						
						//全画像開放済みの表示
						if (openCharPictureCnt[cnt] >= ThemaManager.PhotoCharacterMax[mode_id][cnt]) {
							Graph.DrawImage(imgIconV, x + 48, y - 60 + move_offset_y, 0, 2, 0, 1, 1, 0, null);
						}
						
					//ロックされたキャラ
					}	else {
						Graph.DrawImage(imgStage, x, y + move_offset_y, 0, 2, 0, 1, 1, 0, null);
						// Locked cells show only their 1-based position.
						Graph.DrawNum(Applet.imgNumber_itemPack, x, y - 48 + move_offset_y, 0, cnt + 1, 1, 1, -2, false);
					}
				}
			}
			Graph.ResetClip();
			
			//戻るボタンの表示
			Applet.DrawImageScaleByMoveTick(imgBtnBack, Graph.lcd_w - 60, 40, 0, 0, 0, 1, 1, 0, null, 17, 0, 0, 0);
			
		//画像を表示
		}	else if (step == 1) {
			int move_x = cx;
			int move_y = cy;
			
			//ドラッグモーション
			move_x += TouchScreen.mTouchArea[1].touchDragMove.x;
			
			//本スライド
			if (albumMoveTick != 0) {
				if (albumMoveTick > 0) {
					move_x -= AlbumMovePlus[albumMoveTick] * 2;
					
				}	else {
					move_x += AlbumMovePlus[-albumMoveTick] * 2;
				}
			}
				
			//貼り合わせ的に、画面幅を超えて３枚の画像を表示
			for (int d = -1; d < 2; d++) {
				Applet.DrawPictureFull(imgPicture[d + 1], move_x + Graph.lcd_w * d, move_y, 1, 2, null);
			}
				
			//仕切り
			PixelOp.set(Applet.gPixelOp, 1, 160, -16777216L);
			
			for (int side = 0; side < 2; side++) {
				Graph.FillRect_Ex(move_x - Graph.lcd_cw + (Graph.lcd_w * side), 0, 2, Graph.lcd_h, 1, 0, 0, Applet.gPixelOp);
			}
			
			//画像のカウント
			Applet.DrawOutlineString(cx - 345, cy - 1260, 0, 1, -1L, -11184811L, (galleryIndex + 1) + "/" + openCharPictureCnt[curCharacter], 2, 3);
			
			Applet.DrawMoveArrow(4, 15, Graph.lcd_ch + 20, 1);
			Applet.DrawMoveArrow(3, Graph.lcd_w - 15, Graph.lcd_ch + 20, 1);
				
			Applet.DrawImageScaleByMoveTick(Applet.imgBtnClr_2, Graph.lcd_w - 30, 30, 0, 0, 0, 1, 1, 0, null, 17, 0, 0, 0);
		}
	}
	
	//!
	//! 一枚絵表示
	//! 
	public void Paint_illust() {
		int modeId = Applet.themaManager.GetCurThema();
		int strip_step = CharacterManager.enemyIllust[modeId][Applet.galleryCat].charInfo.GetStripStep();
		int select_char = Applet.galleryCat;
		int query_per_char_total = Applet.themaManager.GetData(1, modeId, 0);
		
		// Draws nothing until at least one of these images is loaded.
		if (imgBack == null && imgFaceIcon == null) {
			return;
		}
		
		//移動用のオフセットを計算
		int move_step;
		if (state == STATE_START) {
			// move_step runs 15 to 0 while starting and 0 to 15 while ending, sliding the panels
			// in and out.
			move_step = 15 - (tick > 15 ? 15 : tick);
		}	else if (state == STATE_END) {
			move_step = tick > 15 ? 15 : tick;
		}	else {
			move_step = 0;
		}
		
		//背景画像の描画
		int bx = Graph.lcd_cw + CharacterManager.CHARACTER_OFFSET_X[modeId][Applet.galleryCat] + (TouchScreen.mTouchArea[0].curDrag.x / 2);
		int by = Graph.lcd_ch;
		
		Graph.DrawImage(imgBack, bx, by, 0, 0, 0, 1, 1, 0, null);
		
		//Vsキャラ画像を表示
		int cx = Graph.lcd_cw;
		// The top panel rises 12 px per move step.
		int cy = -(move_step * 12);
		
		Graph.DrawImage(imgSide, cx - 4, cy - 150, 0, 0, 0, 1, 1, 3, null);
		
		cx += 20;
		cy += 75;
		
		// Draws neighbours outward at ±f, with scale 90 - 5f and spacing (90 - 4f)·f: f = 1 sits
		// 86 px out at 85%. Only one side is drawn at f = 4, since galleryCat ± 4 mod 8 is the
		// same character.
		for (int f = 4; f > 0; f--) {
			PixelOp.set(Applet.gPixelOp, 3, 60 + f * 20, -16777216L);
			Graph.DrawImageScale(imgFaceIcon, cx - (90 - (4 * f)) * f, cy, 0, CharacterManager.VsCharacter[modeId][(Applet.galleryCat - f + 8) % 8], 0, 90 - (f * 5), 90 - (f * 5), 1, 1, 0, 0, Applet.gPixelOp);
			
			if (f != 4)
				Graph.DrawImageScale(imgFaceIcon, cx + (90 - (4 * f)) * f, cy, 0, CharacterManager.VsCharacter[modeId][(Applet.galleryCat + f + 8) % 8], 0, 90 - (f * 5), 90 - (f * 5), 1, 1, 0, 0, Applet.gPixelOp);
		}
		Graph.DrawImage(imgFaceIcon, cx, cy, 0, Applet.galleryCat, 0, 1, 1, 0, null);
		
		//キャラクタを表示
		cx =  Graph.lcd_cw + CharacterManager.CHARACTER_OFFSET_X[modeId][select_char] + TouchScreen.mTouchArea[0].curDrag.x;
		cy =  Graph.lcd_h + CharacterManager.CHARACTER_OFFSET_Y[modeId][select_char] + CharacterManager.CHAR_GALLERY_OFFSET_Y[modeId][select_char];
		
		// During a switch animation the character shifts 15 px per tick, left for moveValue 15 and
		// right for 14; move_tick -4 moves it 60 px.
		if (Applet.move_tick < 0) {
			if (Applet.moveValue == 15) {
				cx += 15 * Applet.move_tick;
			}	else if (Applet.moveValue == 14) {
				cx += 15 * -Applet.move_tick;
			}
		}
		
		// Characters past the theme's progress count are drawn with the extra draw arguments.
		boolean isReached = Applet.galleryCat <= Applet.themaManager.GetData(modeId, 0);
		if (!isReached) {
			CharacterManager.Draw_direct_scale(2, modeId, Applet.galleryCat, cx, cy, 
									CharacterManager.charControlEne.magnify, CharacterManager.charControlEne.magnify, 
									3, Graph.ALPHA_MAX, -16777216L);
			
		}	else {
			CharacterManager.Draw_direct_scale(2, modeId, Applet.galleryCat, cx, cy,
				CharacterManager.charControlEne.magnify, CharacterManager.charControlEne.magnify);
		}
		
		if (CharacterManager.enemyIllust[modeId][Applet.galleryCat].draw_state >= 0) {
			int bodyHideStep = 0, coatStep = 0;
			
			if (modeId == 4) {
				// Splits the stored step into a body step up to STRIP_MAXNUM_NORMAL plus the
				// remainder; if that cap were 4, a stored 6 would give 4 and 2.
				if (curSelectStripStep[modeId][Applet.galleryCat] <= CharacterManager.STRIP_MAXNUM_NORMAL[modeId]) {
					bodyHideStep = curSelectStripStep[modeId][Applet.galleryCat];
					coatStep = 0;
				}	else {
					bodyHideStep = CharacterManager.STRIP_MAXNUM_NORMAL[modeId];
					coatStep = curSelectStripStep[modeId][Applet.galleryCat] - CharacterManager.STRIP_MAXNUM_NORMAL[modeId];
				}
				
				// The last argument is 1 for body steps up to 3, the same boundary of 4 used when
				// loading the motion.
				if (bodyHideStep <= 3) {
					CharacterManager.DrawWomanBodyHide(2, modeId, Applet.galleryCat, cx, cy, 
										CharacterManager.charControlEne.magnify, bodyHideStep, coatStep, 1);
				}	else {
					CharacterManager.DrawWomanBodyHide(2, modeId, Applet.galleryCat, cx, cy, 
											CharacterManager.charControlEne.magnify, bodyHideStep, coatStep, 0);
				}
				
			}	else {
				if (curSelectStripStep[modeId][Applet.galleryCat] <= CharacterManager.STRIP_MAXNUM_NORMAL[modeId]) {
					bodyHideStep = curSelectStripStep[modeId][Applet.galleryCat];
					coatStep = 0;
					
				}	else {
					bodyHideStep = CharacterManager.STRIP_MAXNUM_NORMAL[modeId];
					coatStep = curSelectStripStep[modeId][Applet.galleryCat] - CharacterManager.STRIP_MAXNUM_NORMAL[modeId];
				}
				
				CharacterManager.DrawWomanBodyHide(2, modeId, Applet.galleryCat, cx, cy, 
										CharacterManager.charControlEne.magnify, bodyHideStep, coatStep, 0);
			}
		}
		
		//フレーム・ストリップ回数の表示
		int left_x = Graph.lcd_cw;
		// The bottom panel drops 8 px per move step.
		cy = Graph.lcd_h + move_step * 8;
		Graph.DrawImage(imgSide, left_x + 2, cy + 210, 0, 0, 0, 1, 1, 5, null);
		
		int data_step = Applet.themaManager.GetData(1, modeId, 24);
		int endless_enemy_id =  Applet.themaManager.GetData(1, modeId, 12) % 8;
			
		if (Applet.galleryCat < endless_enemy_id) {
			strip_step += data_step + 1;
		}	else {
			strip_step += data_step;
		}
			
		if (modeId == 4) {
			if (strip_step >= 3) {
				strip_step += 1;
			}
		
			if (strip_step > 9) {
				strip_step = 9;
			}
			
			Graph.DrawImage(imgStripStep, left_x - 170 + 100, cy - 40, 0, 1, 0, 1, 1, 0, null);
			
			if (Applet.language == 0) {
				Applet.DrawOutlineString(left_x + 250, cy - 15, 2, 1, -1207723L, -11128784L, ThemaManager.illustCharName[modeId * 9 + Applet.galleryCat], 1, 3);
				
			}	else {
				Applet.DrawOutlineString(left_x + 260, cy - 15, 2, 1, -1207723L, -11128784L, ThemaManager.illustCharName[modeId * 9 + Applet.galleryCat], 1, 4);
			}
			
			// Numbers 0 to strip_step line up with the 50 px step buttons TouchSetting places.
			for (int step = 0; step <= strip_step; step++) {
				Graph.DrawImage(imgNumStripStep, left_x - 296 + step * 50, cy - 54, step, 0, 0, 1, 1, 0, null);
			}
			
			// Highlights up to the chosen step, or up to the available maximum when the stored
			// choice is beyond it, with connectors between highlighted numbers.
			if (curSelectStripStep[modeId][Applet.galleryCat] <= strip_step) {
				strip_step = curSelectStripStep[modeId][Applet.galleryCat];
			}
			
			for (int step = 0; step <= strip_step; step++) {
				if (step > 0) {
					Graph.DrawImage(imgNumStripStep, left_x - 270 + (step - 1) * 50, cy - 53, 11, 0, 0, 1, 1, 0, null);
				}
				
				Graph.DrawImage(imgNumStripStep, left_x - 295 + step * 50, cy - 53, 10, 0, 0, 1, 1, 0, null);
			}
			
			// Theme 4 always shows both arrows, since its swipes wrap freely.
			Applet.DrawMoveArrow(4, 20, Graph.lcd_ch + 20, 1);
			Applet.DrawMoveArrow(3, Graph.lcd_w - 20, Graph.lcd_ch + 20, 1);
			
		}	else {
			// Caps the strip step at 5, matching the six buttons TouchSetting places for these
			// themes.
			if (strip_step > 5) {
				strip_step = 5;
			}
			
			if (Applet.language == 0) {
				Applet.DrawOutlineString(left_x + 130, cy - 40, 1, 1, -1L, -16777216L, ThemaManager.illustCharName[modeId * 9 + Applet.galleryCat], 1);
				
			}	else {
				Applet.DrawOutlineString(left_x + 130, cy - 40, 1, 1, -1L, -16777216L, ThemaManager.illustCharName[modeId * 9 + Applet.galleryCat], 1, 4);
			}
			
			Graph.DrawImage(imgStripStep, left_x - 170, cy - 40, 0, 0, 0, 1, 1, 0, null);
			
			for (int step = 0; step <= strip_step; step++) {
				Graph.DrawImage(imgNumStripStep, left_x - 296 + step * 50, cy - 54, step, 0, 0, 1, 1, 0, null);
			}
			
			if (curSelectStripStep[modeId][Applet.galleryCat] <= strip_step) {
				strip_step = curSelectStripStep[modeId][Applet.galleryCat];
			}
			
			for (int step = 0; step <= strip_step; step++) {
				if (step > 0) {
					Graph.DrawImage(imgNumStripStep, left_x - 270 + (step - 1) * 50, cy - 53, 11, 0, 0, 1, 1, 0, null);
				}
				
				Graph.DrawImage(imgNumStripStep, left_x - 295 + step * 50, cy - 53, 10, 0, 0, 1, 1, 0, null);
			}
			
			// Shows each arrow only when Update would accept a swipe in that direction.
			if (select_char > 0 || query_per_char_total >= 8) {
				Applet.DrawMoveArrow(4, 20, Graph.lcd_ch + 20, 1);
			}
			
			if (select_char >= 8 || select_char < query_per_char_total) {
				Applet.DrawMoveArrow(3, Graph.lcd_w - 20, Graph.lcd_ch + 20, 1);
			}
		}
	}
}
