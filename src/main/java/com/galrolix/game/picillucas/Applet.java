/*
 * Holds the whole game's shared state in static fields and drives it. Start builds every manager
 * object, loads the saved files in a fixed order and opens the first screen. After that, each
 * Frame call feeds queued input to the top canvas, updates it, carries out pending screen requests
 * and paints. Screen requests either act at once, wait in pushReq until the top canvas finishes
 * closing, or wait in postReq until the end of the frame. File maps numbered save ids to the
 * objects that read and write them through ClbRms. The drawing helpers share one Paint, one target
 * canvas (gCanvas) and the press-animation state in move_tick, moveValue and moveParam.
 */
package com.galrolix.game.picillucas;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.galrolix.game.picillucas.canvas.Canvas_Game;
import com.galrolix.game.picillucas.canvas.Canvas_Menu;
import com.galrolix.game.picillucas.canvas.Canvas_Popup;
import com.galrolix.game.picillucas.canvas.data.View_CompBox;
import com.galrolix.game.picillucas.canvas.data.View_EnterBonus;
import com.galrolix.game.picillucas.canvas.data.View_Gallery;
import com.galrolix.game.picillucas.canvas.data.View_MessageBox;
import com.galrolix.game.picillucas.canvas.data.View_Rank;
import com.galrolix.game.picillucas.canvas.data.View_RewardBox;
import com.galrolix.game.picillucas.canvas.data.View_Works;
import com.galrolix.game.picillucas.cdata.Sound;
import com.galrolix.game.picillucas.data.CharacterManager;
import com.galrolix.game.picillucas.data.GameChar;
import com.galrolix.game.picillucas.data.GameCharInfo_Hero;
import com.galrolix.game.picillucas.data.GameCharInfo_Woman;
import com.galrolix.game.picillucas.data.M_Compensation;
import com.galrolix.game.picillucas.data.PurchaseData;
import com.galrolix.game.picillucas.data.ThemaManager;
import com.galrolix.game.picillucas.data.UserData;
import com.galrolix.game.picillucas.data.WomanHideHeart;
import com.galrolix.game.picillucas.data.prefs;
import com.galrolix.game.picillucas.game.GameEvent;
import com.galrolix.game.picillucas.game.GameMain;
import com.galrolix.game.picillucas.game.GameNetConnect;
import com.galrolix.game.picillucas.game.GameScript;
import com.galrolix.game.picillucas.game.LanguageGlobal;
import com.galrolix.game.picillucas.game.NetManager;
import com.galrolix.game.picillucas.game.SkillBox;
import com.galrolix.game.picillucas.game.casino.GeoRect;
import com.galrolix.game.picillucas.game.casino.MoveApplyEffect;
import com.galrolix.game.picillucas.game.casino.SceneCoin;
import com.galrolix.game.picillucas.game.casino.SceneMoney;
import com.galrolix.game.picillucas.lib.AniContainer;
import com.galrolix.game.picillucas.lib.CanvasData;
import com.galrolix.game.picillucas.lib.ClbCanvas;
import com.galrolix.game.picillucas.lib.ClbLoader;
import com.galrolix.game.picillucas.lib.ClbRms;
import com.galrolix.game.picillucas.lib.ClbSound;
import com.galrolix.game.picillucas.lib.Graph;
import com.galrolix.game.picillucas.lib.PixelOp;
import com.galrolix.game.picillucas.lib.myImage;
import com.galrolix.game.picillucas.savegame.SavedGame;
import com.galrolix.game.picillucas.stub.GameServices;

import java.util.ArrayList;
import java.util.Locale;

/**
 * The game's global state, services and screen manager (all static). mainActivity calls Start()
 * once and Frame() 30 times a second; Frame() runs touch, input, update, queued screen changes and
 * paints every visible screen into frameBuffer (720 x 1280), then effects and notices above.
 * The screens are a stack of ClbCanvas: a full screen at the bottom, overlays above it.
 */
public class Applet {
	// fixed key of every packed value (ClbUtil), the same in every run
	public static byte[] testValue = { 0x5A, 0x13, (byte)0xC7, 0x2E, 0x71, (byte)0x9B, 0x04, (byte)0xE8 };
	/**
	 * Saved and loaded whole as file 1, all 32 bytes. Start zeroes it before loading, so it stays
	 * all zero when that file cannot be opened.
	 */
	public static byte[] gameData = new byte[32];
	/**
	 * Saved and loaded whole as file 2. Byte 20 chooses the first screen in Start, and
	 * SetCDataIndex writes single bytes here without saving them.
	 */
	public static byte[] chiper = new byte[32];

	public static mainActivity mainApp;
	/**
	 * Every manager below stays null until Start creates it, so code that runs before Start sees
	 * null.
	 */
	public static ThemaManager themaManager;
	public static View_Works works;
	public static View_Gallery gallery;
	public static PurchaseData purchaseData;
	public static WomanHideHeart womanHeart;
	public static M_Compensation tempCompensation;
	public static SavedGame savedGame;
	public static NetManager netManager;
	public static View_MessageBox messageBox;
	public static View_RewardBox rewardBox;
	public static SkillBox skillBox;
	public static GameNetConnect gameNet;
	public static View_CompBox compBox;
	public static View_EnterBonus enterBonus;
	public static View_Rank gameRank;
	public static GameEvent gameEvent;
	public static GameScript gameScript;
	public static SceneCoin sceneCoin;
	public static SceneMoney sceneMoney;
	public static GeoRect geoRect;
	public static MoveApplyEffect moveApplyEffect;
	public static UserData userData;

	/**
	 * tick and move_tick both rise by one each frame. ChangeMoveTick sets move_tick negative, and
	 * a press animation runs while it climbs back to zero. keyInput holds the key of the current
	 * frame only and is cleared at the frame's end.
	 */
	public static int tick, move_tick, moveValue, moveParam, keyInput;
	/**
	 * -1 means no screen. changeScreen_Id names the screen being moved to while a close transition
	 * runs, and curScreenId changes only once the new canvas has been set up.
	 */
	public static int curScreenId = -1, changeScreen_Id = -1;
	public static boolean bPlaying, bGamePlayStarted;
	/**
	 * playMode is set to 0 or 1 by SetCurThemaState. refreshIndex is stored in file 0.
	 */
	public static int playMode, refreshIndex, language;
	/**
	 * These defaults apply until file 0 loads. voiceVolume is not saved; Start copies it from
	 * soundVolume.
	 */
	public static int soundVolume = 4, bgmVolume = 1, voiceVolume = 4;
	public static int galleryCat, gamePlaceBack, bSpeechVsPrepare, storeValue, stateStep;
	public static int charViewState_tick, curMagnityZoom = 100, curStripStep;
	public static String infoString, tempString, largeString;
	public static float screen_ratio_y = 1.0f;

	/**
	 * Created by Start at Graph.lcd_w by Graph.lcd_h. Paint clears it to black every frame before
	 * the screens draw into it.
	 */
	public static Bitmap frameBuffer;
	/**
	 * gCanvas is the current drawing target. SetTarget always updates it together with Graph's
	 * target, so the Paint-based helpers and Graph draw to the same place.
	 */
	static Canvas frameCanvas, gCanvas;
	/**
	 * Shared by every text and shape helper. Each helper sets the style, colour or size it needs
	 * before drawing, because the previous caller's settings remain.
	 */
	static final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * One object reused for every canvas painted in a frame; only its id is changed per canvas.
	 */
	static final CanvasData canvasData = new CanvasData();

	/**
	 * Cache key for MakeBackImage. Start resets it to -1, so the next MakeBackImage call always
	 * redraws the back buffer.
	 */
	public static int m_BackImage_kind = -1;
	/**
	 * Twenty slots for images that screens load and free themselves. Start puts the age mark into
	 * slot 0.
	 */
	public static myImage[] imgTemp = new myImage[20];
	public static AniContainer[] aniObjTemp = new AniContainer[1];
	/**
	 * gPixelOp is used for effects and notices. gPixelOp_2 is used only by Panel, which resets its
	 * kind to 0 after each use.
	 */
	public static PixelOp gPixelOp = new PixelOp(), gPixelOp_2 = new PixelOp();
	public static long color_titleBand_txt = 0xFFFFF4C8L, color_titleBand_outline = 0xFF5A2E0AL;

	/**
	 * All of these are filled by LoadImages during Start.
	 */
	public static myImage imgBtnComm, imgTxtBtnComm, imgBtnFlower, imgIconMainmenu, imgIconRedBall, imgNumber_Micro;
	public static myImage imgBtnShopPlus, imgIconGoldChip, imgNumber_BetChip, imgTopPannel, imgTitleBand, imgCheckRect;
	public static myImage imgWoodCommonListBar, imgBtnHome, imgBtnReward, imgBtnBuyChip, imgBtnClr_2, imgLevelGage;
	public static myImage imgLevelRect, imgNumber_Aura, imgNumber_chip_middle, imgNumber_HasMoney, imgNumber_HasMoneySm;
	public static myImage imgNumber_itemPack, imgNumber_lv, imgNumber_Lv_Yellow, imgSpeechBalloon, img_display_line;
	public static myImage imgArrowHorz, imgFinishIcon, imgWomanHeart1, imgWomanHeart2, imgMoveArrow;

	// ---------------------------------------------------------------- start-up

	/** Runs the start-up: services, objects, saved files, shared images, the first screen. */
	public static void Start(mainActivity app) {
		mainApp = app;
		// Graph.lcd_w and Graph.lcd_h must already be set here, because the frame buffer takes its
		// size from them.
		frameBuffer = Bitmap.createBitmap(Graph.lcd_w, Graph.lcd_h, Bitmap.Config.ARGB_8888);
		frameCanvas = new Canvas(frameBuffer);
		// Points both Graph and gCanvas at the frame buffer before any drawing happens.
		SetTarget(frameCanvas);
		// Clears every list and pending request, so a second Start begins from an empty screen
		// stack with no leftover input or effects.
		canvasStack.clear();
		effects.clear();
		notices.clear();
		noticeStringCount = 0;
		touchQueue.clear();
		pushReq = postReq = null;
		curScreenId = changeScreen_Id = -1;
		m_BackImage_kind = -1;
		// Frees any temporary images left from a previous run before the slots are reused.
		TempImageFreeAll();
		tick = move_tick = keyInput = 0;

		// prefs is initialised with the activity first, before language settings and managers are
		// set up.
		prefs.Init(app);
		LanguageGlobal.InitSetting();

		// The managers must exist before the LoadFile calls below, because File reads straight
		// into them (enterBonus, userData, works and others).
		themaManager = new ThemaManager();
		works = new View_Works();
		gallery = new View_Gallery();
		purchaseData = new PurchaseData();
		womanHeart = new WomanHideHeart();
		tempCompensation = new M_Compensation();
		savedGame = new SavedGame();
		netManager = new NetManager();
		messageBox = new View_MessageBox();
		rewardBox = new View_RewardBox();
		skillBox = new SkillBox();
		gameNet = new GameNetConnect();
		compBox = new View_CompBox();
		enterBonus = new View_EnterBonus();
		gameRank = new View_Rank();
		gameEvent = new GameEvent();
		gameScript = new GameScript();
		sceneCoin = new SceneCoin();
		sceneMoney = new SceneMoney();
		geoRect = new GeoRect();
		moveApplyEffect = new MoveApplyEffect();
		userData = new UserData();

		// first-run values, replaced by whatever the saved files hold (new characters, as in a fresh process)
		CharacterManager.pChar_hero.charInfo = CharacterManager.defaultHeroData = new GameCharInfo_Hero();
		for (GameChar c : CharacterManager.enemyPhoto) c.charInfo = new GameCharInfo_Woman();
		for (GameChar[] t : CharacterManager.enemyIllust)
			for (GameChar c : t) c.charInfo = new GameCharInfo_Woman();
		CharacterManager.pChar_enemy = null;
		CharacterManager.enemyData = null;
		// A file that fails to open is never read, so whatever is set here remains: zero bytes for
		// files 1 and 2.
		java.util.Arrays.fill(gameData, (byte)0);
		java.util.Arrays.fill(chiper, (byte)0);
		// Defaults are set up before loading, so objects whose files are missing keep these
		// values.
		works.Initialize();
		purchaseData.initialize();
		userData.initialize();
		netManager.adControl.adGame.Initialize();
		netManager.adControl.adGame.Init();
		GameMain.InitStructure();

		// Files are loaded in this order: 0 settings, 1 gameData, 2 chiper, then one file per
		// photo theme, then eight per illust theme. Each LoadFile returns false quietly when its
		// file is missing, and the result is ignored.
		LoadFile(0, 0, 0);
		LoadFile(1, 0, 0);
		LoadFile(2, 0, 0);
		for (int i = 0; i < ThemaManager.PHOTO_THEMA_MAXNUM; i++) LoadFile(4, i, 0);
		for (int i = 0; i < ThemaManager.ILLUST_THEMA_MAXNUM; i++)
			for (int j = 0; j < 8; j++) LoadFile(5, i, j);
		// the hero file holds the current opponent's latest money: after hers
		LoadFile(3, 0, 0);
		// Theme data is loaded after the character files, once every opponent has its saved state.
		for (int i = 0; i < themaManager.photoThemas.length; i++) themaManager.photoThemas[i].LoadData();
		for (int i = 0; i < themaManager.illustThemes.length; i++) themaManager.illustThemes[i].LoadData();
		// The remaining files are read by File as follows: 6 enter bonus, 8 user data, 9 gifts, 11
		// works, 12 ad game and 26 purchases.
		for (int id : new int[] { 6, 8, 9, 11, 12, 26 }) LoadFile(id, 0, 0);
		// Voice volume always starts equal to the effect volume, because it has no saved value of
		// its own.
		voiceVolume = soundVolume;
		ClbSound.setVolume(soundVolume);
		ClbSound.setVolumeVoice(voiceVolume);
		ClbSound.setVolumeBgm(bgmVolume);

		// Images load after the files; the first screen opens only after both.
		LoadImages();
		// the age notice (1) shows its mark at the top right
		if (chiper[20] != 0) imgTemp[0] = Img(5000);
		// Opens screen 1 when chiper[20] is non-zero, otherwise screen 30, with no click sound.
		// The stack is empty, so this simply adds the first canvas.
		changeNextScreenDirect(chiper[20] != 0 ? 1 : 30, 0, 1, 0, false);
	}

	/**
	 * Every shared image goes through the same loader call with the same two trailing arguments.
	 */
	static myImage Img(int index) {
		return ClbLoader.CreateImage(index, 0xFFFF, 0);
	}

	/**
	 * Resource indices run from 4700 to 4732 in field order, one image per field.
	 */
	static void LoadImages() {
		imgBtnComm = Img(4700); imgTxtBtnComm = Img(4701); imgBtnFlower = Img(4702); imgIconMainmenu = Img(4703);
		imgIconRedBall = Img(4704); imgNumber_Micro = Img(4705); imgBtnShopPlus = Img(4706); imgIconGoldChip = Img(4707);
		imgNumber_BetChip = Img(4708); imgTopPannel = Img(4709); imgTitleBand = Img(4710); imgCheckRect = Img(4711);
		imgWoodCommonListBar = Img(4712); imgBtnHome = Img(4713); imgBtnReward = Img(4714); imgBtnBuyChip = Img(4715);
		imgBtnClr_2 = Img(4716); imgLevelGage = Img(4717); imgLevelRect = Img(4718); imgNumber_Aura = Img(4719);
		imgNumber_chip_middle = Img(4720); imgNumber_HasMoney = Img(4721); imgNumber_HasMoneySm = Img(4722);
		imgNumber_itemPack = Img(4723); imgNumber_lv = Img(4724); imgNumber_Lv_Yellow = Img(4725);
		imgSpeechBalloon = Img(4726); img_display_line = Img(4727); imgArrowHorz = Img(4728); imgFinishIcon = Img(4729);
		imgWomanHeart1 = Img(4730); imgWomanHeart2 = Img(4731); imgMoveArrow = Img(4732);
	}

	// ---------------------------------------------------------------- the loop

	static final ArrayList<ClbCanvas> canvasStack = new ArrayList<ClbCanvas>();
	/**
	 * Each entry is { action, x, y }. InputEvent fills the queue and Frame drains and clears it.
	 */
	static final ArrayList<int[]> touchQueue = new ArrayList<int[]>();
	// a screen change waiting for the top canvas's closing transition, and one posted for the frame's end:
	// { kind (0 change, 1 push, 2 back, 3 back at once), screen, overlay, loadRes, param }
	static int[] pushReq, postReq;

	/** Queues an input for the next frame: action 0 down, 1 move, 2 up (logical x, y), 3 key x. */
	public static void InputEvent(int action, int x, int y) {
		// Only queues the event; nothing reaches a canvas until the next Frame.
		touchQueue.add(new int[] { action, x, y });
	}

	public static void Frame() {
		// Each event goes to whatever canvas is on top at that moment. If the stack is empty, the
		// remaining events are dropped by the clear below.
		for (int[] e : touchQueue) {
			ClbCanvas top = TopCanvas();
			if (top == null) break;
			// A key event sets keyInput directly and clears any stored button parameter. If
			// several keys arrive in one frame, only the last one survives.
			if (e[0] == 3) {
				keyInput = e[1];
				TouchScreen.paramStore = 0;
			} else if (e[0] == 0) {
				TouchScreen.Down(e[1], e[2]);
			} else if (e[0] == 1) {
				TouchScreen.Move(e[1], e[2]);
				// Drag is passed on only after TouchScreen has decided that the finger actually
				// moved.
				if (TouchScreen.bMoved) top.TouchDrag(e[1], e[2]);
			} else {
				// Up returns true for a click. A button's key is taken only when the release still
				// hits the button chosen on press and the top canvas accepts that key with a
				// CheckButton result of at least 0.
				if (TouchScreen.Up(e[1], e[2])) {
					int b = TouchScreen.clk_value;
					if (b >= 0 && b < TouchScreen.button_count && TouchScreen.mButton[b].Hit(e[1], e[2])
							&& top.CheckButton(TouchScreen.mButton[b].key, 0) >= 0) {
						keyInput = TouchScreen.mButton[b].key;
						TouchScreen.paramStore = TouchScreen.mButton[b].param;
					}
					// TouchClick runs for every click, whether or not a button key was set.
					top.TouchClick(e[1], e[2]);
				}
				// TouchRelease runs for every release, including drags that were not clicks.
				top.TouchRelease(e[1], e[2]);
			}
		}
		touchQueue.clear();

		// inputProcess sees the keyInput gathered from this frame's queue.
		ClbCanvas top = TopCanvas();
		if (top != null) top.inputProcess();
		tick++;
		move_tick++;
		// The top canvas is read again, because inputProcess may have opened or closed a screen.
		top = TopCanvas();
		if (top != null) {
			top.update();
			// for a canvas whose update() does not hand over itself
			if (pushReq != null && top == TopCanvas() && top.runState == 2 && top.runState_tick > top.pageFadeTick)
				updateChangeScreen();
		}
		// Effects age after the update, so an effect added during this frame is first painted with
		// age 1.
		UpdateEffects();
		netManager.adControl.Update();
		// postReq is taken and cleared before Request runs. A request posted while the new screen
		// sets up is therefore kept for the next frame rather than lost.
		if (postReq != null) {
			int[] r = postReq;
			postReq = null;
			Request(r);
		}
		// Painting comes after all requests, so a change posted this frame already shows in this
		// frame's picture.
		Paint();
		// Cleared here, so a key acts for exactly one frame, including its paint.
		keyInput = 0;
	}

	static void Paint() {
		SetTarget(frameCanvas);
		// Drops any canvas save a screen left unbalanced, so each frame starts with no clip or
		// transform.
		frameCanvas.restoreToCount(1);
		frameCanvas.drawColor(0xFF000000);
		// Walks down from the top past overlays to the lowest canvas that must be drawn. For a
		// stack of [3, 50, 40] it stops at 50, because 40 is an overlay and 50 is not, so screen 3
		// is not painted. For [2, 7, 40] it reaches index 0.
		int first = canvasStack.size() - 1;
		while (first > 0 && IsOverlay(canvasStack.get(first).screenId)) first--;
		for (int i = Math.max(first, 0); i < canvasStack.size(); i++) {
			ClbCanvas c = canvasStack.get(i);
			canvasData.id = c.screenId;
			c.paint(canvasData);
		}
		Graph.ResetClip();
		// The clear button is drawn above every screen. It shrinks while value 17 is pressed,
		// because selA and selB are both 0.
		if (TouchScreen.HasClrBtn())
			DrawImageScaleByMoveTick(imgBtnClr_2, TouchScreen.clrX, TouchScreen.clrY, 0, 0, 0, 1, 1, 0, null, 17, 0, 0, 0);
		// Effects, the line message and notices go on top of everything.
		PaintEffects();
	}

	/** Overlays keep the screen below them painted. */
	static boolean IsOverlay(int id) {
		// For example, 7, 17 and 41 count as overlays, while 5, 16 and 50 do not.
		return (id >= 6 && id <= 15) || id == 17 || id == 40 || id == 41;
	}

	static void SetTarget(Canvas c) {
		gCanvas = c;
		Graph.SetTarget(c);
	}

	// ---------------------------------------------------------------- screens

	static ClbCanvas TopCanvas() {
		// The top canvas is the last element of the list, and the one that receives input and
		// updates.
		return canvasStack.isEmpty() ? null : canvasStack.get(canvasStack.size() - 1);
	}

	public static int getActiveCanvasId() {
		ClbCanvas c = TopCanvas();
		return c == null ? -1 : c.screenId;
	}

	/** Opens a screen at once: an overlay goes on top, otherwise it replaces the top canvas. */
	public static void changeNextScreenDirect(int screen, int overlay, int loadRes, int param) {
		// This overload always plays the screen-change sound.
		changeNextScreenDirect(screen, overlay, loadRes, param, true);
	}

	public static void changeNextScreenDirect(int screen, int overlay, int loadRes, int param, boolean sound) {
		// Sound effect 0 plays before the new canvas is created.
		if (sound) Sound.SetEf(0, 0);
		OpenScreen(screen, overlay, loadRes, param);
	}

	/** Closes the top canvas with its transition first, then opens the screen (updateChangeScreen). */
	public static void changeNextScreenPush(int screen, int overlay, int loadRes, int param) {
		changeNextScreenPush(screen, overlay, loadRes, param, true);
	}

	public static void changeNextScreenPush(int screen, int overlay, int loadRes, int param, boolean sound) {
		if (sound) Sound.SetEf(0, 0);
		// Kind 1 means that, once the top canvas has closed, updateChangeScreen opens the screen.
		StartClose(new int[] { 1, screen, overlay, loadRes, param });
	}

	public static void postScreenChange(int screen, int overlay, int loadRes, int param) {
		// Applied at the end of Frame, after update and effects but before painting.
		postReq = new int[] { 0, screen, overlay, loadRes, param };
	}

	public static void postScreenPush(int screen, int overlay, int loadRes, int param) {
		// At the end of the frame, this starts the top canvas's close transition; the screen opens
		// only when that transition ends.
		postReq = new int[] { 1, screen, overlay, loadRes, param };
	}

	public static void postScreenBack() {
		// Starts the top canvas's close transition now. When it ends, CloseTop reveals the canvas
		// below.
		StartClose(new int[] { 2, 0, 0, 0, 0 });
	}

	public static void postScreenBackDirect() {
		// Removes the top canvas at the end of the frame, with no transition.
		postReq = new int[] { 3, 0, 0, 0, 0 };
	}

	static void Request(int[] r) {
		if (r[0] == 0) OpenScreen(r[1], r[2], r[3], r[4]);
		else if (r[0] == 1) StartClose(r);
		else if (r[0] == 3) CloseTop();
	}

	static void StartClose(int[] r) {
		ClbCanvas top = TopCanvas();
		// Replaces any request still waiting, so only the most recent close request is carried
		// out.
		pushReq = r;
		// For a back request, the target is the canvas below the top one, or -1 when only one
		// canvas exists.
		if (r[0] == 2)
			changeScreen_Id = canvasStack.size() > 1 ? canvasStack.get(canvasStack.size() - 2).screenId : -1;
		else
			changeScreen_Id = r[1];
		// With no canvas to close, the change happens at once. Otherwise changeRunState(2) begins
		// the close, and updateChangeScreen runs later, either from the canvas itself or from the
		// check in Frame once runState_tick passes pageFadeTick.
		if (top == null) updateChangeScreen();
		else top.changeRunState(2);
	}

	/** Carries out the change waiting for the top canvas's closing transition. */
	public static void updateChangeScreen() {
		int[] r = pushReq;
		// Cleared before acting, so a second call, or a call with nothing waiting, does nothing.
		pushReq = null;
		if (r == null) return;
		if (r[0] == 2) CloseTop();
		else OpenScreen(r[1], r[2], r[3], r[4]);
	}

	static void OpenScreen(int screen, int overlay, int loadRes, int param) {
		// Opening a screen directly cancels any change still waiting for a close transition.
		pushReq = null;
		ClbCanvas top = TopCanvas();
		// A full screen replaces the top canvas, which is told which screen comes next as it frees
		// its resources. An overlay leaves the top canvas in place underneath. With an empty
		// stack, the new canvas is simply added.
		if (overlay == 0 && top != null) {
			canvasStack.remove(canvasStack.size() - 1);
			top.freeResource(top.screenId, screen);
		}
		// Screens 40 and 41 use Canvas_Popup, screen 50 uses Canvas_Game, and every other id uses
		// Canvas_Menu.
		ClbCanvas c = (screen == 40 || screen == 41) ? new Canvas_Popup() : screen == 50 ? new Canvas_Game() : new Canvas_Menu();
		canvasStack.add(c);
		// The touch button list is cleared before the new canvas sets itself up.
		TouchScreen.initTouch();
		// changeScreen_Id is set before screenChange and curScreenId after it, so during
		// screenChange curScreenId still names the previous screen.
		changeScreen_Id = screen;
		c.screenChange(screen, loadRes, param);
		curScreenId = screen;
	}

	static void CloseTop() {
		// The bottom canvas is never removed this way; with a single canvas the call does nothing.
		if (canvasStack.size() <= 1) return;
		ClbCanvas top = canvasStack.remove(canvasStack.size() - 1);
		ClbCanvas below = TopCanvas();
		top.freeResource(top.screenId, below.screenId);
		curScreenId = changeScreen_Id = below.screenId;
		// The touch buttons belonged to the closed canvas, so the revealed canvas rebuilds its
		// own.
		below.TouchSetting(0, 0);
	}

	/** Removes every overlay, leaving the full screen at the bottom. */
	public static void popCanvasStackAll() {
		// Drops any waiting change, so it cannot reopen a screen after the stack has been emptied
		// down to the base.
		pushReq = null;
		while (canvasStack.size() > 1) {
			ClbCanvas top = canvasStack.remove(canvasStack.size() - 1);
			// Each removed canvas is told the id of the canvas now beneath it.
			top.freeResource(top.screenId, TopCanvas().screenId);
		}
		if (!canvasStack.isEmpty()) curScreenId = TopCanvas().screenId;
	}

	/** Rebuilds the touch buttons of the active screen. */
	public static void TouchSetting(int x, int y) {
		ClbCanvas c = TopCanvas();
		if (c != null) c.TouchSetting(x, y);
	}

	// ---------------------------------------------------------------- input

	public static boolean KeyPressCheck(int key) {
		// True only during the frame in which the key arrived, because Frame clears keyInput at
		// its end.
		return keyInput == key;
	}

	/** Selection and navigation keys; they come from the same touch buttons. */
	public static boolean KeyPressCheck_Ctrl(int key) {
		return keyInput == key;
	}

	public static void KeyPressReset() {
		keyInput = 0;
	}

	/** Starts a button's press animation (move_tick < 0), with the standard button sound. */
	public static void ChangeMoveTick(int tick, int value) {
		ChangeMoveTick(tick, value, 0, true);
	}

	public static void ChangeMoveTick(int tick, int value, int param) {
		ChangeMoveTick(tick, value, param, true);
	}

	public static void ChangeMoveTick(int tick, int value, boolean sound) {
		ChangeMoveTick(tick, value, 0, sound);
	}

	public static void ChangeMoveTick(int tick, int value, int param, boolean sound) {
		move_tick = tick;
		moveValue = value;
		moveParam = param;
		if (sound) Sound.SetEf(1, 0);
	}

	/**
	 * True while the press animation still runs for this exact value and param. After that, a
	 * canvas can act on the press.
	 */
	public static boolean CheckChangeMove(int value, int param, int n) {
		return move_tick < 0 && moveValue == value && moveParam == param;
	}

	// ---------------------------------------------------------------- files

	public static void SetCDataIndex(int index, int value) {
		// Keeps only the low 8 bits of value, and changes memory only; the change persists only
		// when file 2 is saved.
		chiper[index] = (byte)value;
	}

	public static boolean SaveFile(int fileId, int p1, int p2) {
		return File(fileId, p1, p2, true);
	}

	public static boolean LoadFile(int fileId, int p1, int p2) {
		return File(fileId, p1, p2, false);
	}

	/**
	 * Ids 10, 13, 14 and 27 never touch a named file here. Every other id opens
	 * cons.saveFileName[id] through ClbRms.
	 */
	static boolean File(int id, int p1, int p2, boolean write) {
		switch (id) {
		// These two ids report success without reading or writing anything.
		case 10:
		case 27:
			return true;
		// Id 13 goes to the current photo or illust theme set, with p1 as the theme index.
		case 13:
			if (write) themaManager.SaveData(themaManager.GetPhotoIllust(), p1);
			else (themaManager.GetPhotoIllust() == 0 ? themaManager.photoThemas : themaManager.illustThemes)[p1].LoadData();
			return true;
		case 14:
			return write ? GameMain.SaveFile(14, p1, p2) : GameMain.LoadFile(14, p1, p2);
		}
		// Ids 4 and 5 append "p1_p2" to the name. For example, id 5 with p1 2 and p2 7 gives name
		// + "2_7". Start always passes p2 0 for id 4, which gives "3_0" for theme 3.
		String name = cons.saveFileName[id] + (id == 4 || id == 5 ? p1 + "_" + p2 : "");
		// When open fails, nothing is read or written, and the target object keeps its current
		// values.
		boolean ok = ClbRms.open(name, write, 4096);
		if (ok) {
			switch (id) {
			case 0:
				// Write and read must keep the same order of values: here, four ints in the order
				// effect volume, bgm volume, vibration, refresh index.
				if (write) {
					ClbRms.writeInt(soundVolume);
					ClbRms.writeInt(bgmVolume);
					ClbRms.writeInt(ClbSound.getVibration());
					ClbRms.writeInt(refreshIndex);
				} else {
					soundVolume = ClbRms.readInt();
					bgmVolume = ClbRms.readInt();
					ClbSound.setVibration(ClbRms.readInt());
					refreshIndex = ClbRms.readInt();
				}
				break;
			case 1:
			case 2:
				// Writes or reads the full array length, so the stored size must match the 32-byte
				// buffers.
				byte[] a = id == 1 ? gameData : chiper;
				if (write) ClbRms.writeByteArray(a, 0, a.length);
				else ClbRms.readByteArray(a, 0, a.length);
				break;
			case 3:
				if (write) CharacterManager.SaveHero(); else CharacterManager.LoadHero();
				break;
			case 4:
				if (write) CharacterManager.enemyPhoto[p1].SaveData(); else CharacterManager.enemyPhoto[p1].LoadData();
				break;
			case 5:
				if (write) CharacterManager.enemyIllust[p1][p2].SaveData(); else CharacterManager.enemyIllust[p1][p2].LoadData();
				break;
			case 6:
				if (write) enterBonus.SaveData(); else enterBonus.LoadData();
				break;
			case 8:
				if (write) userData.SaveData(); else userData.LoadData();
				break;
			case 9:
				if (write) messageBox.gift.SaveData(); else messageBox.gift.LoadData();
				break;
			case 11:
				if (write) works.SaveData(); else works.LoadData();
				break;
			case 12:
				if (write) netManager.adControl.adGame.SaveData(); else netManager.adControl.adGame.LoadData();
				break;
			case 26:
				if (write) purchaseData.SaveData(); else purchaseData.LoadData();
				break;
			}
		}
		// close is called even when open failed.
		ClbRms.close();
		return ok;
	}

	// ---------------------------------------------------------------- play state

	/** Play has ended for good: the next start does not resume into a table. */
	public static void GamePlayFinish() {
		// Clears the flag in memory and also in prefs, so the next launch does not see play as
		// still under way.
		bGamePlayStarted = false;
		prefs.saveGAME_PLAYING(false);
	}

	/** Illust mode: story until every entry of the theme is done, then endless play. */
	public static void SetCurThemaState() {
		// For example, with a mode entry maximum of 8, a theme value of 5 gives story mode 0, and
		// a value of 8 or more gives endless mode 1.
		int t = themaManager.GetCurThema();
		playMode = themaManager.GetData(t, 0) < CharacterManager.modeEntryMaxnum[t] ? 0 : 1;
	}

	/** Shows the play banner again when a table is being played with banner type 0. */
	public static void CheckPlayBannerVisible() {
		// The banner is shown again only when all three conditions hold: a table is being played,
		// the banner type is 0, and the banner is currently hidden.
		if (bPlaying && fbrconfig.getBANNER_TYPE() == 0 && !netManager.adControl.CheckBannerVisible())
			netManager.adControl.ShowBannerAll();
	}

	public static void RequestWorks() {
		GameServices.ShowAchievements();
	}

	public static void RequestFriendRank() {
		GameServices.ShowLeaderboard();
	}

	/** Type 0: an amount of chips with its unit word; type 1: the number alone. */
	public static String ConvertMoneyString(long money, int type) {
		// For example, 1234567 with type 0 becomes "1,234,567" followed by a space and the chip
		// word.
		String s = ConvertNumberDotString(money);
		return type == 0 ? s + " " + LanguageGlobal.STR_SRC_WORD[LanguageGlobal.STR_WORD_CHIP] : s;
	}

	public static String ConvertNumberDotString(long n) {
		// Locale.US makes the separator a comma on every device, whatever the device's own locale.
		return String.format(Locale.US, "%,d", n);
	}

	// ---------------------------------------------------------------- transitions, effects, notices

	/** Slide offset of a panel: state 1 opening, 2 closing, 0 shown. */
	public static int PopupMoveTick(int step, int maxTick, int tick, int state) {
		// tick is clamped to 0..maxTick. With step 20 and maxTick 10, tick 3 gives 140 while
		// opening and 60 while closing. A tick of 15 is treated as 10, which gives 0 while
		// opening.
		int t = Math.min(Math.max(tick, 0), maxTick);
		return state == 1 ? step * (maxTick - t) : state == 2 ? step * t : 0;
	}

	/**
	 * Each entry is { kind, x, y, p1, p2, p3, age }; the age starts at 0 and UpdateEffects
	 * advances it.
	 */
	static final ArrayList<long[]> effects = new ArrayList<long[]>();
	/**
	 * A queue of { text, kind, ticks }. Only the first entry is shown, and it counts down alone.
	 */
	static final ArrayList<Object[]> notices = new ArrayList<Object[]>();
	/**
	 * If a caller lowers this, the entries past it are dropped at the next AddNoticeString or
	 * UpdateEffects call; setting it to 0 empties the queue.
	 */
	public static int noticeStringCount;
	static int noticeTick;
	static String lineString;
	static int lineX, lineY, lineCode, lineTick;

	/** kind 0 fade from colour p2; 10 tap spark; 11 large spark of radius p1; 12 board money burst of strength p2. */
	public static void AddEffectList(int kind, int x, int y, int p1, long p2, long p3) {
		effects.add(new long[] { kind, x, y, p1, p2, p3, 0 });
	}

	public static void AddNoticeString(String text, int kind) {
		// The default of 90 frames is three seconds at 30 frames a second.
		AddNoticeString(text, kind, 90);
	}

	public static void AddNoticeString(String text, int kind, int ticks) {
		if (noticeStringCount < notices.size()) notices.subList(noticeStringCount, notices.size()).clear();
		// The timer restarts only when the queue was empty, so a notice already on show keeps its
		// remaining time.
		if (noticeStringCount == 0) noticeTick = 0;
		notices.add(new Object[] { text, kind, ticks });
		noticeStringCount = notices.size();
	}

	public static void AddLineString(String text, int x, int y, int code) {
		lineString = text;
		lineX = x;
		lineY = y;
		lineCode = code;
		// The line message shows for 60 frames, and each new call replaces the previous one.
		lineTick = 60;
	}

	static int EffectLife(long kind) {
		// Kinds 0 and 10 last 12 frames; every other kind lasts 24.
		return kind == 0 ? 12 : kind == 10 ? 12 : 24;
	}

	static void UpdateEffects() {
		// Iterates backwards so that removing an entry does not skip the next one. With a life of
		// 12, an effect is painted at ages 1 through 12 and removed on the 13th update.
		for (int i = effects.size() - 1; i >= 0; i--)
			if (++effects.get(i)[6] > EffectLife(effects.get(i)[0])) effects.remove(i);
		if (noticeStringCount < notices.size()) notices.subList(noticeStringCount, notices.size()).clear();
		// Only the head notice counts down. Once its ticks have passed, it is removed and the next
		// one starts at zero.
		if (!notices.isEmpty() && ++noticeTick > (Integer)notices.get(0)[2]) {
			notices.remove(0);
			noticeTick = 0;
		}
		noticeStringCount = notices.size();
		if (lineTick > 0) lineTick--;
	}

	static void PaintEffects() {
		for (long[] e : effects) {
			int life = EffectLife(e[0]), t = (int)e[6];
			if (e[0] == 0) {
				// The fade is drawn in colour p2 and thins linearly. With a life of 12 at age 6,
				// the alpha is half of ALPHA_MAX.
				PixelOp.set(gPixelOp, 1, Graph.ALPHA_MAX * (life - t) / life, e[4]);
				Graph.FillRect_Ex(0, 0, Graph.lcd_w, Graph.lcd_h, 0, 0, 0, gPixelOp);
			} else {
				// Radius: kind 10 grows as 10 + 3t, reaching 46 at age 12; kind 11 grows to p1 at
				// the end of its life; other kinds grow as 20 + t * (4 + p2).
				int r = e[0] == 10 ? 10 + t * 3 : e[0] == 11 ? (int)e[3] * t / life : 20 + t * (4 + (int)e[4]);
				paint.setStyle(Paint.Style.STROKE);
				paint.setStrokeWidth(6);
				paint.setColor(e[0] == 10 ? 0xFFFFFFFF : 0xFFFFD23C);
				// Opacity falls linearly from 255 to 0 over the effect's life.
				paint.setAlpha(255 * (life - t) / life);
				gCanvas.drawCircle(e[1], e[2], r, paint);
				// Leaves the shared paint in fill style for the next user.
				paint.setStyle(Paint.Style.FILL);
			}
		}
		if (lineTick > 0 && lineString != null) {
			Graph.DrawImage(img_display_line, lineX, lineY, 0, 0, 0, 1, 1, 0, null);
			DrawOutlineString(lineX, lineY, 1, 1, lineCode == 0 ? 0xFFFFFFFFL : 0xFFFF6060L, 0xFF000000L, lineString, 2, 3);
		}
		if (!notices.isEmpty()) {
			Object[] n = notices.get(0);
			PixelOp.set(gPixelOp, 1, 200, 0xFF000000L);
			// A band lcd_w - 40 wide and 90 tall, centred on the screen's middle x at y 240. Kind
			// 4 text is yellow and every other kind is white.
			Graph.FillRect_Ex(Graph.lcd_cw, 240, Graph.lcd_w - 40, 90, 1, 1, 0, gPixelOp);
			DrawOutlineString(Graph.lcd_cw, 240, 1, 1, (Integer)n[1] == 4 ? 0xFFFFD23CL : 0xFFFFFFFFL, 0xFF000000L, (String)n[0], 2, 3);
		}
	}

	// ---------------------------------------------------------------- background and temporary images

	static final int[] BACK_COLOR = { 0xFF101010, 0xFF0B5D2A, 0xFF3A1450, 0xFF0E1A3C, 0xFF101010, 0xFF0D4A50, 0xFF4A1020 };

	/** Builds the background Graph.CopyImageFrameBuffer draws: 1 play, 2 main menu, 3 gallery, 5 themes, 6 photo/illust. */
	public static void MakeBackImage(int kind, int p1, int p2) {
		// Cached by kind alone, so a repeat call with the same kind returns without redrawing,
		// whatever p1 and p2 are.
		if (m_BackImage_kind == kind) return;
		m_BackImage_kind = kind;
		// The previous target is restored at the end, so callers keep drawing to their own canvas.
		Canvas saved = gCanvas;
		SetTarget(new Canvas(Graph.backBuffer));
		// A kind outside the table falls back to the colour at index 0.
		int c = BACK_COLOR[kind >= 0 && kind < BACK_COLOR.length ? kind : 0];
		Graph.SetColor(c);
		Graph.FillRect(0, 0, Graph.lcd_w, Graph.lcd_h, 0, 0);
		// Adds 0x18 to each of red, green and blue; for example, 0xFF101010 becomes 0xFF282828. No
		// channel in BACK_COLOR is high enough for this to carry into the next one.
		Graph.SetColor(c + 0x00181818);
		// Kind 1 gets one large lighter oval. Every other kind gets 80 px bands every 160 px,
		// which is eight bands on a 1280 px screen.
		if (kind == 1)
			gCanvas.drawOval(-200, 300, Graph.lcd_w + 200, Graph.lcd_h + 500, Fill(c + 0x00202020));
		else
			for (int y = 0; y < Graph.lcd_h; y += 160) Graph.FillRect(0, y, Graph.lcd_w, 80, 0, 0);
		SetTarget(saved);
	}

	/**
	 * Sets only style and colour on the shared paint and returns it for immediate use.
	 */
	static Paint Fill(int color) {
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(color);
		return paint;
	}

	public static void TempImageFree(int slot) {
		// The slot is nulled after deletion, so a second free of the same slot passes null to
		// SAFE_DELETE_IMAGE.
		cons.SAFE_DELETE_IMAGE(imgTemp[slot]);
		imgTemp[slot] = null;
	}

	public static void TempImageFreeAll() {
		for (int i = 0; i < imgTemp.length; i++) TempImageFree(i);
		for (int i = 0; i < aniObjTemp.length; i++) {
			cons.SAFE_DELETE_ANICONTAINER(aniObjTemp[i]);
			aniObjTemp[i] = null;
		}
	}

	// ---------------------------------------------------------------- drawing helpers

	static boolean Pressed(int value, int selA, int selB) {
		// selA == selB lets a caller mark one entry of a list as the pressed one, in addition to
		// matching the button value.
		return move_tick < 0 && moveValue == value && selA == selB;
	}

	/** Draws an image, shrunk while its button is pressed (style: percent per tick, 0 = 2). */
	public static void DrawImageScaleByMoveTick(myImage img, int x, int y, int cell, int frame, int extra, int anchorH, int anchorV,
			int trans, PixelOp op, int value, int selA, int selB, int style) {
		// The scale is a percentage. With style 0 and move_tick -3, the image is drawn at 94%;
		// when not pressed, it is drawn at 100%.
		int s = Pressed(value, selA, selB) ? 100 + move_tick * (style > 0 ? style : 2) : 100;
		Graph.DrawImageScale(img, x, y, cell, frame, extra, s, s, anchorH, anchorV, trans, 0, op);
	}

	public static void DrawImageScaleByMoveTick(myImage img, int x, int y, int cell, int frame, int extra, int anchorH, int anchorV,
			int trans, PixelOp op, int value, int selA, int selB, int n, int style) {
		DrawImageScaleByMoveTick(img, x, y, cell, frame, extra, anchorH, anchorV, trans, op, value, selA, selB, style);
	}

	/** The common button (cell btn) with a label cell of imgTxtBtnComm. */
	public static void DrawBtnCommString(int x, int y, int btn, int label, int value, int selA, int selB) {
		// The button and its label use the same press test, so they shrink together.
		DrawImageScaleByMoveTick(imgBtnComm, x, y, btn, 0, 0, 1, 1, 0, null, value, selA, selB, 0);
		DrawImageScaleByMoveTick(imgTxtBtnComm, x, y, label, 0, 0, 1, 1, 0, null, value, selA, selB, 0);
	}

	public static void DrawBtnCommString(int x, int y, int btn, String label, int value, int selA, int selB) {
		// The label string is drawn white with a black outline in font 3, and it does not shrink
		// with the button.
		DrawBtnString(x, y, imgBtnComm, null, btn, 0, label, value, selA, selB, 0);
	}

	public static void DrawBtnString(int x, int y, myImage btn, PixelOp op, int cell, int frame, String label, int value, int selA,
			int selB, int style) {
		DrawBtnString(x, y, btn, op, cell, frame, label, value, selA, selB, style, 0xFFFFFFFFL, 0xFF000000L, 3, 3);
	}

	public static void DrawBtnString(int x, int y, myImage btn, PixelOp op, int cell, int frame, String label, int value, int selA,
			int selB, int style, long color, long outline, int font, int outlineWidth) {
		DrawImageScaleByMoveTick(btn, x, y, cell, frame, 0, 1, 1, 0, op, value, selA, selB, style);
		DrawOutlineString(x, y, 1, 1, color, outline, label, font, outlineWidth);
	}

	/** The default typeface, bold, at ClbTextData's size for the font: 16 + 4 * font px. */
	static Paint TextPaint(int font) {
		// For example, font 2 gives 24 px and font 5 gives 36 px.
		paint.setTextSize(16 + 4 * font);
		paint.setTypeface(android.graphics.Typeface.DEFAULT_BOLD);
		return paint;
	}

	/** Text with an outline, anchored as Graph (0 left/top, 1 centre, 2 right/bottom). */
	public static void DrawOutlineString(int x, int y, int anchorH, int anchorV, long color, long outline, String text, int font, int width) {
		// A null text draws nothing.
		if (text == null) return;
		Paint p = TextPaint(font);
		Paint.FontMetricsInt fm = p.getFontMetricsInt();
		// anchorH 0, 1 or 2 shifts the text left by none, half or all of its width.
		float tx = x - p.measureText(text) * anchorH / 2;
		// The text box top is moved up by half or all of its height depending on anchorV.
		// Subtracting ascent, which is negative, then turns that top into the baseline.
		float ty = y - (fm.descent - fm.ascent) * anchorV / 2 - fm.ascent;
		if (width > 0) {
			p.setStyle(Paint.Style.STROKE);
			p.setStrokeWidth(width);
			// The alpha byte is forced to opaque, so any alpha in the ARGB value passed in is
			// ignored.
			p.setColor((int)outline | 0xFF000000);
			gCanvas.drawText(text, tx, ty, p);
		}
		p.setStyle(Paint.Style.FILL);
		p.setColor((int)color | 0xFF000000);
		gCanvas.drawText(text, tx, ty, p);
	}

	public static void DrawOutlineString(int x, int y, int anchorH, int anchorV, long color, long outline, String text, int font) {
		// Uses a 2 px outline by default.
		DrawOutlineString(x, y, anchorH, anchorV, color, outline, text, font, 2);
	}

	public static void DrawShadowString(int x, int y, int anchorH, int anchorV, long color, long shadow, String text) {
		// The shadow is the same text in font 2, moved 2 px right and down, drawn first with no
		// outline.
		DrawOutlineString(x + 2, y + 2, anchorH, anchorV, shadow, 0, text, 2, 0);
		DrawOutlineString(x, y, anchorH, anchorV, color, 0, text, 2, 0);
	}

	public static void DrawLargeShadowString(int x, int y, int anchorH, int anchorV, long color, long shadow, String text) {
		// The same as DrawShadowString, but in font 5 with a 3 px offset.
		DrawOutlineString(x + 3, y + 3, anchorH, anchorV, shadow, 0, text, 5, 0);
		DrawOutlineString(x, y, anchorH, anchorV, color, 0, text, 5, 0);
	}

	/** Draws cells of a digit strip in a row, anchored as a whole. */
	static void DrawCells(myImage img, int[] cells, int n, int x, int y, int anchorH, int anchorV, int gap, int sx, int sy, PixelOp op) {
		// Every cell is assumed to have the width of cell 0. With cells 20 px wide at scale 100,
		// five cells and a gap of -4 give a total width of 100 - 16 = 84.
		int cw = myImage.getWidth_Image(img, 0) * sx / 100, w = n * cw + (n - 1) * gap;
		int h = myImage.getHeight_Image(img, 0) * sy / 100;
		int dx = x - w * anchorH / 2, dy = y - h * anchorV / 2;
		for (int i = 0; i < n; i++, dx += cw + gap)
			Graph.DrawImageScale(img, dx, dy, cells[i], 0, 0, sx, sy, 0, 0, 0, 0, op);
	}

	/** Cells of a number: [sign] digits with separator cell sep every three digits (sep < 0: none), [unit]. */
	static int NumberCells(int[] out, long v, int sign, int sep, int unit) {
		// Digits come from the magnitude; the sign is a separate cell. For -12345 with sign 13 and
		// sep 11, the cells are 13, 1, 2, 11, 3, 4, 5.
		String s = Long.toString(cons.ABS(v));
		int n = 0;
		if (sign >= 0) out[n++] = sign;
		for (int i = 0; i < s.length(); i++) {
			// A separator goes before each digit that has a multiple of three digits after it,
			// counting from the right.
			if (sep >= 0 && i > 0 && (s.length() - i) % 3 == 0) out[n++] = sep;
			out[n++] = s.charAt(i) - '0';
		}
		if (unit >= 0) out[n++] = unit;
		return n;
	}

	/**
	 * Shared output buffer for the number helpers. The longest possible number needs 27 cells: a
	 * sign, 19 digits, 6 separators and a unit.
	 */
	static final int[] cells = new int[40];

	public static void DrawNumberDotSplit(long value, int x, int y, int anchorH, int anchorV, int color, int gap, myImage digits,
			int sep, int sx, int sy, PixelOp op) {
		// Negative values get minus cell 13; no unit cell is added.
		DrawCells(digits, cells, NumberCells(cells, value, value < 0 ? 13 : -1, sep, -1), x, y, anchorH, anchorV, gap, sx, sy, op);
	}

	public static void DrawNumberSplitUnit(int x, int y, long value, int anchorH, int anchorV, int gap, myImage digits, int unit,
			int minus, PixelOp op) {
		// Always uses cell 11 as the separator, followed by the given unit cell.
		DrawCells(digits, cells, NumberCells(cells, value, value < 0 ? minus : -1, 11, unit), x, y, anchorH, anchorV, gap, 100, 100, op);
	}

	public static void DrawMoneyAndUnit(long value, int x, int y, int anchorH, int anchorV, int color, int gap, myImage digits, int unit,
			int minus, PixelOp op) {
		DrawMoneyAndUnit(value, x, y, anchorH, anchorV, color, gap, digits, unit, minus, 100, 100, op, false);
	}

	/** An amount with separators and the unit cell; plus: a '+' (cell 12) before a positive amount. */
	public static void DrawMoneyAndUnit(long value, int x, int y, int anchorH, int anchorV, int color, int gap, myImage digits, int unit,
			int minus, int sx, int sy, PixelOp op, boolean plus) {
		// A negative value takes the minus cell. A positive value takes cell 12 only when plus is
		// set. Zero never gets a sign.
		int sign = value < 0 ? minus : plus && value > 0 ? 12 : -1;
		DrawCells(digits, cells, NumberCells(cells, value, sign, 11, unit), x, y, anchorH, anchorV, gap, sx, sy, op);
	}

	/** The icon of a reward (chips, or the gift icon for the others) with its amount. */
	public static void DrawCompensationIcon(int x, int y, int kind, int level, long value) {
		DrawCompensationIcon(x, y, kind, level, value, 10, 20, 1, 1, -4, null, null);
	}

	public static void DrawCompensationIcon(int x, int y, int kind, int level, long value, int dx, int dy, int anchorH, int anchorV,
			int gap, myImage digits, PixelOp op) {
		if (kind == M_Compensation.COMPENSATION_CHIP) Graph.DrawImage(imgIconGoldChip, x, y, 0, 0, 0, 1, 1, 0, op);
		else Graph.DrawImage(imgIconMainmenu, x, y, 0, 5, 0, 1, 1, 0, op);
		// Without a digit strip, the amount is drawn as comma-separated text in font 1.
		if (digits != null)
			DrawMoneyAndUnit(value, x + dx, y + dy, anchorH, anchorV, 0, gap, digits, -1, 13, op);
		else
			DrawOutlineString(x + dx, y + dy, anchorH, anchorV, 0xFFFFFFFFL, 0xFF000000L, ConvertNumberDotString(value), 1, 2);
	}

	/** dir 4 left, 3 right; animate moves it to and fro. */
	public static void DrawMoveArrow(int dir, int x, int y, int animate) {
		// d runs 8, 6, 4, 2, 0, 2, 4, 6, changing every two frames, so the arrow completes one
		// cycle every 16 frames.
		int d = animate != 0 ? cons.ABS(4 - (tick / 2) % 8) * 2 : 0;
		// Cell 0 is used for dir 4 and cell 1 for every other direction.
		Graph.DrawImage(imgMoveArrow, x + (dir == 4 ? -d : d), y, dir == 4 ? 0 : 1, 0, 0, 1, 1, 0, null);
	}

	/** A full-width picture, scaled to the screen width. */
	public static void DrawPictureFull(myImage img, int x, int y, int anchorH, int anchorV, PixelOp op) {
		DrawPictureFull(img, x, y, anchorH, anchorV, 0, 100, 100, 0, 0, op);
	}

	public static void DrawPictureFull(myImage img, int x, int y, int anchorH, int anchorV, int a, int sx, int sy, int rot, int b,
			PixelOp op) {
		int w = myImage.getWidth_Image(img, 0);
		// A zero width would make the scale divide by zero, so nothing is drawn.
		if (w <= 0) return;
		// The scale percentage fits the image to the screen width; a 360 px wide image on a 720 px
		// screen gives 200.
		int s = Graph.lcd_w * 100 / w;
		Graph.DrawImageRotateZoom(img, x, y, 0, 0, 0, s * sx / 100, s * sy / 100, anchorH, anchorV, rot, 0, 0, op);
	}

	/** A bordered box; alpha 0 leaves the inside unfilled. */
	static void Panel(int x, int y, int w, int h, int anchorH, int anchorV, int color, int alpha, int border) {
		// Moves x and y from the anchor point to the top-left corner, using the same 0/1/2 anchors
		// as the text helpers.
		x -= w * anchorH / 2;
		y -= h * anchorV / 2;
		PixelOp.set(gPixelOp_2, 1, alpha, color);
		if (alpha > 0) Graph.FillRect_Ex(x, y, w, h, 0, 0, 0, gPixelOp_2);
		// The four 4 px border strips are drawn inside the box, in Graph's current colour.
		Graph.SetColor(border);
		Graph.FillRect(x, y, w, 4, 0, 0);
		Graph.FillRect(x, y + h - 4, w, 4, 0, 0);
		Graph.FillRect(x, y, 4, h, 0, 0);
		Graph.FillRect(x + w - 4, y, 4, h, 0, 0);
		gPixelOp_2.kind = 0;
	}

	/** A paper popup box for dark text (its buttons are the caller's); kind 10 the yes/no style. */
	public static void DrawPopupWarn(int x, int y, int w, int h, int anchorH, int anchorV, int kind, int titleKind, int alpha, String title) {
		Panel(x, y, w, h, anchorH, anchorV, kind == 10 ? 0xFFF4ECD8 : 0xFFF0E4C8, alpha, kind == 10 ? 0xFF8A5A2A : 0xFFB07830);
		if (title != null)
			DrawOutlineString(x, y - h * anchorV / 2 - 10, 1, 2, 0xFFFFE8A0L, 0xFF000000L, title, 3, 3);
	}

	public static void DrawTitleWindow(int x, int y, int w, int h, int anchorH, int anchorV, int a, int b, int flags, myImage titleImg,
			String title) {
		// flags -1: the caller has drawn the page inside, only the frame goes on top: its title and
		// bottom bands, with the close button (key 17) the caller registers 35 px above the bottom;
		// flags 0x02: the continue button (key 16) the caller registers 40 px above the bottom
		Panel(x, y, w, h, anchorH, anchorV, 0xFF141C30, flags == -1 ? 0 : 235, 0xFFE8C070);
		// top is the window's top edge after the vertical anchor has been applied.
		int top = y - h * anchorV / 2;
		if (flags == -1) {
			// These are opaque bands of the same colour: 70 px at the top and 60 px at the bottom,
			// drawn over the caller's page.
			Panel(x, top, w, 70, anchorH, 0, 0xFF141C30, Graph.ALPHA_MAX, 0xFFE8C070);
			Panel(x, top + h - 60, w, 60, anchorH, 0, 0xFF141C30, Graph.ALPHA_MAX, 0xFFE8C070);
			// The button centre works out to the window's horizontal centre, whatever anchorH is.
			DrawBtnString(x - w * anchorH / 2 + w / 2, top + h - 35, imgBtnComm, null, 0, 2, LanguageGlobal.STR_SRC_WORD[LanguageGlobal.STR_WORD_OK], 17, 0, 0, 0);
		}
		else if (flags == 0x02)
			DrawBtnString(x - w * anchorH / 2 + w / 2, top + h - 40, imgBtnComm, null, 0, 0, LanguageGlobal.STR_SRC_WORD[LanguageGlobal.STR_WORD_OK], 16, 0, 0, 0);
		// A title image is top-anchored 10 px below the top edge. Otherwise the text title is
		// centred 40 px below it.
		if (titleImg != null) Graph.DrawImage(titleImg, x - w * anchorH / 2 + w / 2, top + 10, 0, 0, 0, 1, 0, 0, null);
		else if (title != null) DrawOutlineString(x - w * anchorH / 2 + w / 2, top + 40, 1, 1, 0xFFFFE8A0L, 0xFF000000L, title, 3, 3);
	}

	public static void DrawRoundTextRectHorz(int x, int y, int width, int anchorH, int anchorV, PixelOp op) {
		// The height is fixed at 56 and the corner radius is 28, so the ends are fully rounded.
		x -= width * anchorH / 2;
		y -= 56 * anchorV / 2;
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(0xB0000000);
		gCanvas.drawRoundRect(x, y, x + width, y + 56, 28, 28, paint);
	}

	/**
	 * The wooden frame of a board; style 1 is paper inside (the options' dark texts), style 2 has a paper
	 * footer for labels (the bottom 125 px, below the terms text).
	 */
	public static void DrawWoodCommonPopup(int x, int y, int height, int anchorH, int anchorV, int style) {
		// The width is fixed at 680, whatever the caller passes.
		int w = 680;
		Panel(x, y, w, height, anchorH, anchorV, style == 1 ? 0xFFF0E4C8 : 0xFF4A2A14, Graph.ALPHA_MAX, 0xFF8A5A2A);
		if (style == 2) {
			Graph.SetColor(0xFFF0E4C8);
			// The footer is inset 8 px on three sides and 117 px tall, ending 8 px above the box
			// bottom so the border stays visible.
			Graph.FillRect(x - w * anchorH / 2 + 8, y - height * anchorV / 2 + height - 125, w - 16, 117, 0, 0);
		}
	}

	public static void DrawWoodCommonListBar(int x, int y, int height, int anchorH, int anchorV) {
		// The bar is 640 wide, with the same border colour as the wooden popup.
		Panel(x, y, 640, height, anchorH, anchorV, 0xFF6A4020, Graph.ALPHA_MAX, 0xFF8A5A2A);
	}

	public static void DrawWoodCommonListBar(int x, int y, int height, int anchorH, int anchorV, myImage img) {
		// Draws the given image at the anchor point, without any Panel.
		Graph.DrawImage(img, x, y, 0, 0, 0, anchorH, anchorV, 0, null);
	}
}
