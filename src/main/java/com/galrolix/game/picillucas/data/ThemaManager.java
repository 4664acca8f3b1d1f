package com.galrolix.game.picillucas.data;

/**
 * Theme tables, and the progress of every theme: one ThemaProc per photo theme (3) and illust
 * theme (5). The one-argument forms work on the current mode (GetPhotoIllust) and its current
 * theme, the two-argument forms on a theme of the current mode.
 */
public class ThemaManager {

	public static final int PHOTO_THEMA_MAXNUM = 3;
	public static final int ILLUST_THEMA_MAXNUM = 5;

	// Theme 0 is the calendar: one stage a day of the year (CharacterManager.dayCntByMonth).
	public static final int[] PhotoThemaStageMax = { 365, 170, 170 };
	public static final int[] PhotoThemaResourceStartIndex = { 20000, 21000, 22000 };
	public static final int[] PhotoThemaOpenLimit = { 30, 30, 30 };
	public static final String[] PhotoThemaTitleName = { "Calendar", "Resort", "Studio" };
	public static final String[] IllustThemaTitleName = { "Campus", "Office", "Fantasy", "Idol", "Summer" };
	public static final int[] PhotoThemaCharacterCnt = { 24, 10, 10 };
	public static final int[] PhotoThemaFaceStartIndex = { 23000, 23100, 23200 };
	/** Per stage: character * 1000 + the picture's number among that character's pictures. */
	public static final int[][] PhotoCharacterResInt = new int[PHOTO_THEMA_MAXNUM][];
	/** Pictures per character. */
	public static final int[][] PhotoCharacterMax = new int[PHOTO_THEMA_MAXNUM][];

	public static String[][] photoCharName;		//LanguageGlobalが設定
	public static String[] illustCharName;		//thema * 9 + index

	static {
		for (int t = 0; t < PHOTO_THEMA_MAXNUM; t++) {
			PhotoCharacterResInt[t] = new int[PhotoThemaStageMax[t]];
			PhotoCharacterMax[t] = new int[PhotoThemaCharacterCnt[t]];
			for (int d = 0; d < PhotoThemaStageMax[t]; d++) {
				// The calendar takes each month's two characters by turns, the others all in turn.
				int c = (t == 0 ? CharacterManager.char_month_idx[CharacterManager.GetMonthByDayCnt(d)][d % 2] : d % PhotoThemaCharacterCnt[t]);
				PhotoCharacterResInt[t][d] = c * 1000 + PhotoCharacterMax[t][c]++;
			}
		}
	}

	public ThemaProc[] photoThemas = new ThemaProc[PHOTO_THEMA_MAXNUM];
	public ThemaProc[] illustThemes = new ThemaProc[ILLUST_THEMA_MAXNUM];

	int photoIllust;
	int[] curThema = new int[2];

	public ThemaManager() {
		for (int i = 0; i < PHOTO_THEMA_MAXNUM; i++) photoThemas[i] = new ThemaProc(0, i);
		for (int i = 0; i < ILLUST_THEMA_MAXNUM; i++) illustThemes[i] = new ThemaProc(1, i);
	}

	ThemaProc Proc(int pi, int thema) { return pi == 0 ? photoThemas[thema] : illustThemes[thema]; }

	public int GetPhotoIllust() { return photoIllust; }
	public void SetPhotoIllust(int pi) { photoIllust = pi; }

	public int GetCurThema() { return curThema[photoIllust]; }
	public int GetCurThema(int pi) { return curThema[pi]; }
	public void SetCurThema(int thema) { curThema[photoIllust] = thema; }
	public void SetCurThema(int pi, int thema) { curThema[pi] = thema; }

	public int GetData(int index) { return GetData(photoIllust, GetCurThema(), index); }
	public int GetData(int thema, int index) { return GetData(photoIllust, thema, index); }
	public int GetData(int pi, int thema, int index) { return Proc(pi, thema).GetData(index); }

	public void SetData(int index, int value) { SetData(photoIllust, GetCurThema(), index, value); }
	public void SetData(int pi, int thema, int index, int value) { Proc(pi, thema).SetData(index, value); }

	public void AddData(int index, int add) { AddData(photoIllust, GetCurThema(), index, add); }
	public void AddData(int pi, int thema, int index, int add) { Proc(pi, thema).AddData(index, add); }

	/** False for the list's trailing row (3 photo, 5 illust) and anything outside the themes. */
	public boolean CheckValidThemaByIndex(int thema) { return CheckValidThemaByIndex(photoIllust, thema); }
	public boolean CheckValidThemaByIndex(int pi, int thema) {
		return thema >= 0 && thema < (pi == 0 ? PHOTO_THEMA_MAXNUM : ILLUST_THEMA_MAXNUM);
	}

	/** Photo: stages cleared (slot 0). Illust: story entries (slot 0) plus endless entries (slot 12). */
	public int GetStageClearCnt(int pi, int thema) {
		return pi == 0 ? GetData(0, thema, 0) : GetData(1, thema, 0) + GetData(1, thema, 12);
	}

	public int GetStageClearCntAll(int pi) {
		int cnt = 0;
		for (int t = 0; t < (pi == 0 ? PHOTO_THEMA_MAXNUM : ILLUST_THEMA_MAXNUM); t++)
			cnt += GetStageClearCnt(pi, t);
		return cnt;
	}

	public int GetPhotoCharacterIndexByResInt(int resInt) { return resInt / 1000; }

	/** File 13: one theme's record, kept by its ThemaProc. */
	public boolean SaveData(int pi, int thema) { return Proc(pi, thema).SaveData(); }
}
