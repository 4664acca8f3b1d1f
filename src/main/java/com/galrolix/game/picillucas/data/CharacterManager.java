package com.galrolix.game.picillucas.data;

import java.util.Arrays;

import com.galrolix.game.picillucas.Applet;
import com.galrolix.game.picillucas.cons;
import com.galrolix.game.picillucas.lib.AniContainer;
import com.galrolix.game.picillucas.lib.ClbLoader;
import com.galrolix.game.picillucas.lib.ClbRms;
import com.galrolix.game.picillucas.lib.Graph;
import com.galrolix.game.picillucas.lib.PixelOp;
import com.galrolix.game.picillucas.lib.myImage;

/**
 * The hero, every opponent and their tables. charType 0 is the hero, 1 the photo opponent
 * enemyPhoto[thema], anything else the illust opponent enemyIllust[thema][idx]. Only illust
 * opponents are drawn from here: body image CHAR_RES_START + thema*100 + idx*10 + motion (a frame
 * per cloth, anchored at its bottom centre) and face sheet CHAR_RES_START + thema*100 + 90 (a frame
 * per face).
 */
public class CharacterManager {

	public static final int[] STRIP_MAXNUM_NORMAL = { 5, 5, 5, 5, 7 };	//最後の服の番号
	public static final int[] STRIP_HALF_NORMAL = { 0, 0, 0, 0, 4 };	//テーマ4のモーション切替
	public static final int[][] CHARACTER_OFFSET_X = Table(0), CHARACTER_OFFSET_Y = Table(0);
	public static final int[][] CHAR_GALLERY_OFFSET_Y = Table(-100);
	public static final int[][] CHAR_SLOT_OFFSET_X = Table(0), CHAR_SLOT_OFFSET_Y = Table(-250);
	public static final int[] CHAR_SCALE = { 100, 100, 100, 100, 100 };
	public static final int[] COIN_SCENE_CNT = { 1, 10, 100, 1000, 10000 };

	// Story: each theme's 8 girls three times each, stripping one step a round; endless adds 24.
	public static final int[] modeEntryMaxnum = { 24, 24, 24, 24, 24 };
	public static final int[] modeEntryHalf = { 8, 8, 8, 8, 8 };
	public static final int[] themaStageMax = { 48, 48, 48, 48, 48 };
	public static final byte[][] VsCharacter = new byte[ThemaManager.ILLUST_THEMA_MAXNUM][24];
	public static final byte[][] vsCharacterStep = new byte[ThemaManager.ILLUST_THEMA_MAXNUM][24];

	// Photo theme 0: a calendar year that starts on a Sunday (weekday 0), two girls a month.
	public static final int WEEK_MAXNUM = 7;
	public static final int[] dayCntByMonth = { 31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31 };
	public static final int[][] char_month_idx = new int[12][];

	static final int CHAR_RES_START = 24000;
	static final int FACE_Y = 110;		//体の上端から顔の中心まで

	public static GameCharInfo_Hero defaultHeroData = new GameCharInfo_Hero();
	public static GameChar pChar_hero = new GameChar(defaultHeroData, 0);
	public static GameChar[] enemyPhoto = new GameChar[ThemaManager.PHOTO_THEMA_MAXNUM];
	public static GameChar[][] enemyIllust = new GameChar[ThemaManager.ILLUST_THEMA_MAXNUM][8];
	public static GameChar pChar_enemy;
	public static GameCharInfo enemyData;	//現在の対戦相手
	public static int curEnemyIndex;
	static int enemyMode = -1, enemyThema;
	public static CharacterControl charControlEne = new CharacterControl();
	static PixelOp drawOp = new PixelOp();

	static {
		for (int t = 0; t < ThemaManager.PHOTO_THEMA_MAXNUM; t++) enemyPhoto[t] = new GameChar(new GameCharInfo_Woman(), t % 3);
		for (int t = 0; t < ThemaManager.ILLUST_THEMA_MAXNUM; t++) {
			for (int i = 0; i < 8; i++) enemyIllust[t][i] = new GameChar(new GameCharInfo_Woman(), i % 3);
			for (int e = 0; e < 24; e++) {
				VsCharacter[t][e] = (byte)(e % 8);
				// Theme 4 plays its first round in the first outfit's last cloth (step 3).
				vsCharacterStep[t][e] = (byte)(e / 8 + (t == 4 ? 3 : 0));
			}
		}
		for (int m = 0; m < 12; m++) char_month_idx[m] = new int[] { m * 2, m * 2 + 1 };
		charControlEne.Initialize();
	}

	static int[][] Table(int v) {
		int[][] t = new int[ThemaManager.ILLUST_THEMA_MAXNUM][8];
		for (int[] r : t) Arrays.fill(r, v);
		return t;
	}

	static boolean IsIllust(int charType) { return charType != 0 && charType != 1; }

	public static GameChar GetGameCharByIndex(int charType, int thema, int idx) {
		if (charType == 0) return pChar_hero;
		if (charType == 1) return enemyPhoto[thema];
		return enemyIllust[thema][idx];
	}

	static void Refill(GameCharInfo info, long money) {
		info.SetMoney(money);
		info.SetRefillMoney(money);
	}

	/** A photo opponent beaten (or new) gets its money for the stage. */
	public static void Prepare_photo(int thema, int stage) {
		GameCharInfo info = enemyPhoto[thema].charInfo;
		if (info.GetMoney() <= 0) Refill(info, 10000L * (thema + 1) + 500L * stage);
	}

	/**
	 * Before an entry's game (step 0): a story entry sets the girl to the strip step it plays at,
	 * and a beaten (or new) girl gets the entry's money. After the game it is left as it is.
	 */
	public static void Prepare_illust(int charType, int thema, int idx, int playMode, int entry, int step) {
		if (step != 0) return;
		GameCharInfo info = GetGameCharByIndex(charType, thema, idx).charInfo;
		if (playMode == 0 && entry < modeEntryMaxnum[thema]) info.SetStripStep(vsCharacterStep[thema][entry]);
		if (info.GetMoney() <= 0) Refill(info, (playMode == 0 ? 20000L : 100000L) * (thema + 1) * (1 + entry / 8));
	}

	/** mode 0: photo theme (index is the stage; the opponent is the theme's), 1: illust girl index. */
	public static void SetEnemy(int mode, int thema, int index) {
		if (mode == 0) {
			pChar_enemy = enemyPhoto[thema];
			curEnemyIndex = 0;
			charControlEne.Init(1, thema, 0);
		} else {
			pChar_enemy = enemyIllust[thema][index];
			curEnemyIndex = index;
		}
		enemyData = pChar_enemy.charInfo;
		enemyMode = mode;
		enemyThema = thema;
	}

	/** Coins one "touch me" tap takes from the opponent: a 500th of her starting money. */
	public static int GetCurTouchCoinCnt() {
		return enemyData == null ? 1 : (int)Math.max(1, enemyData.GetRefillMoney() / 500);
	}

	public static void ChangeFace(int charType, int thema, int idx, int face) {
		GetGameCharByIndex(charType, thema, idx).ChangeFace(face);
	}

	/** cloth -1: none chosen yet (drawn as the first). */
	public static void ChangeCloth(int charType, int thema, int idx, int cloth) {
		GetGameCharByIndex(charType, thema, idx).cloth = cloth;
	}

	/** Also loads an illust girl's images for the motion, with her hearts, when not loaded yet. */
	public static void ChangeMotion(int charType, int thema, int idx, int motion, int zero) {
		GameChar gc = GetGameCharByIndex(charType, thema, idx);
		gc.motion = motion;
		if (IsIllust(charType) && Load(gc, thema, idx, motion))
			SetWomanHeart(thema, idx, thema == 4 && motion == 1 ? 1 : 0);
	}

	public static int GetCurMotion(int charType, int thema, int idx) {
		return GetGameCharByIndex(charType, thema, idx).motion;
	}

	/** Loads the body of the motion unless it is the one loaded; true when it loaded. */
	static boolean Load(GameChar gc, int thema, int idx, int motion) {
		if (gc.charData != null && gc.dataMotion == motion) return false;
		if (gc.charData != null) cons.SAFE_DELETE_IMAGE(gc.charData.img);
		gc.charData = new AniContainer();
		gc.charData.img = ClbLoader.CreateImage(CHAR_RES_START + thema * 100 + idx * 10 + motion, 0xff, 0);
		if (gc.imgFace == null) gc.imgFace = ClbLoader.CreateImage(CHAR_RES_START + thema * 100 + 90, 0x7f, 0);
		gc.dataMotion = motion;
		return true;
	}

	public static void FreeDataAllCharacter() {
		Free(pChar_hero);
		for (int t = 0; t < ThemaManager.PHOTO_THEMA_MAXNUM; t++) Free(enemyPhoto[t]);
		for (int t = 0; t < ThemaManager.ILLUST_THEMA_MAXNUM; t++)
			for (int i = 0; i < 8; i++) Free(enemyIllust[t][i]);
		Applet.womanHeart.End();
	}

	static void Free(GameChar gc) {
		if (gc.charData != null) cons.SAFE_DELETE_IMAGE(gc.charData.img);
		cons.SAFE_DELETE_IMAGE(gc.imgFace);
		gc.charData = null;
		gc.imgFace = null;
		gc.draw_state = -1;
	}

	/** The body in the cloth, then the face, scaled in percent around the bottom centre (x, y). */
	static void Draw(GameChar gc, int thema, int idx, int motion, int cloth, int x, int y, int sx, int sy, PixelOp op) {
		Load(gc, thema, idx, motion);
		myImage body = gc.charData.img;
		int f = cloth < 0 ? 0 : cloth;
		Graph.DrawImageScale(body, x, y, 0, f, 0, sx, sy, 1, 2, 0, 0, op);
		int top = y - myImage.getHeight_Image(body, f) * sy / 100;
		Graph.DrawImageScale(gc.imgFace, x, top + FACE_Y * sy / 100, 0, gc.face, 0, sx, sy, 1, 1, 0, 0, op);
	}

	/**
	 * stripStep -1 draws the current motion and cloth; another step is drawn as CharacterControl
	 * maps it (capped at stripMax). withHearts adds the hiding hearts for the step.
	 */
	public static void DrawStrip(int charType, int thema, int idx, int x, int y, int magnify, int stripStep, boolean bAni,
			int stripMax, boolean withHearts, PixelOp op) {
		if (!IsIllust(charType)) return;
		GameChar gc = GetGameCharByIndex(charType, thema, idx);
		int motion = gc.motion, cloth = gc.cloth, step = stripStep;
		if (stripStep < 0) {
			step = gc.charInfo.GetStripStep();
		} else {
			if (step > stripMax) step = stripMax;
			motion = (thema == 4 && step < STRIP_HALF_NORMAL[4] ? 1 : 0);
			cloth = (thema == 4 ? step % STRIP_HALF_NORMAL[4] : step);
		}
		Draw(gc, thema, idx, motion, cloth, x, y, magnify, magnify, op);
		if (withHearts) Applet.womanHeart.Paint(x, y, magnify, step, thema, thema == 4 && motion == 1 ? 1 : 0);
	}

	public static void Draw_direct_scale(int charType, int thema, int idx, int x, int y, int scaleX, int scaleY) {
		if (!IsIllust(charType)) return;
		GameChar gc = GetGameCharByIndex(charType, thema, idx);
		Draw(gc, thema, idx, gc.motion, gc.cloth, x, y, scaleX, scaleY, null);
	}

	public static void Draw_direct_scale(int charType, int thema, int idx, int x, int y, int scaleX, int scaleY, int opKind,
			int opValue, long opColor) {
		if (!IsIllust(charType)) return;
		GameChar gc = GetGameCharByIndex(charType, thema, idx);
		PixelOp.set(drawOp, opKind, opValue, opColor);
		Draw(gc, thema, idx, gc.motion, gc.cloth, x, y, scaleX, scaleY, drawOp);
	}

	/** The hearts over the girl drawn at (x, y): bodyHideStep and coatStep choose which show. */
	public static void DrawWomanBodyHide(int charType, int thema, int idx, int x, int y, int magnify, int bodyHideStep,
			int coatStep, int flag) {
		Applet.womanHeart.Paint(x, y, magnify, bodyHideStep, coatStep, thema, flag);
	}

	public static void SetWomanHeart(int idx) {
		SetWomanHeart(Applet.themaManager.GetCurThema(), idx, 0);
	}

	/**
	 * Places the hearts on the girl, relative to her bottom centre at 100 %: two on the chest and
	 * one below. Theme 4 uses balloon hearts; flag 1 is its first outfit's pose.
	 */
	public static void SetWomanHeart(int thema, int idx, int flag) {
		Applet.womanHeart.Initialize(true, thema == 4 ? WomanHideHeart.HEART_TYPE_BALLOON : WomanHideHeart.HEART_TYPE_STICKER,
				true, true, true, -60, -620, 60, -620, 0, flag != 0 ? -380 : -420, 100, 100, 0);
	}

	/** File 3: the hero, then which opponent is current and her money. */
	public static boolean SaveHero() {
		defaultHeroData.SaveData();
		ClbRms.writeByte(enemyData == null ? -1 : enemyMode);
		ClbRms.writeByte(enemyThema);
		ClbRms.writeByte(curEnemyIndex);
		ClbRms.writeLong(enemyData == null ? 0 : enemyData.GetMoney());
		return true;
	}

	public static boolean LoadHero() {
		defaultHeroData.LoadData();
		int mode = ClbRms.readByte(), thema = ClbRms.readByte(), idx = ClbRms.readByte();
		long money = ClbRms.readLong();
		if (mode >= 0) GetGameCharByIndex(mode + 1, thema, idx).charInfo.SetMoney(money);
		return true;
	}

	// ---- calendar of photo theme 0 (day counts from 0 = January 1st)

	/** Days of months 0..month (0 for -1). */
	public static int GetStackDayByMonth(int month) {
		int n = 0;
		for (int m = 0; m <= month && m < 12; m++) n += dayCntByMonth[m];
		return n;
	}

	public static int GetMonthByDayCnt(int dayCnt) {
		int m = 0;
		while (m < 11 && dayCnt >= GetStackDayByMonth(m)) m++;
		return m;
	}

	/** Day of the month (0-based); past the year's end, December's last. */
	public static int GetDayByDayCnt(int dayCnt) {
		int m = GetMonthByDayCnt(dayCnt);
		return Math.min(dayCnt - GetStackDayByMonth(m - 1), dayCntByMonth[m] - 1);
	}

	/** Weekday 0 (Sunday) .. 6. */
	public static int GetWeekByMonthDay(int month, int day) {
		return (GetStackDayByMonth(month - 1) + day) % WEEK_MAXNUM;
	}

	/** Number colour: 2 Sunday, 1 Saturday, 0 other days. */
	public static int GetColorDayByMonthDay(int month, int day) {
		int w = GetWeekByMonthDay(month, day);
		return w == 0 ? 2 : (w == 6 ? 1 : 0);
	}

	public static int GetResIdByDayCnt(int dayCnt) {
		return ThemaManager.PhotoThemaResourceStartIndex[0] + dayCnt;
	}

	/** A month's cover: the picture of its day. */
	public static int GetResIdByMonthDay(int month, int day) {
		return GetResIdByDayCnt(GetStackDayByMonth(month - 1) + day);
	}
}
