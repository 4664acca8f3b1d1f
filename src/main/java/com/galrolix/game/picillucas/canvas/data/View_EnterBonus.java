package com.galrolix.game.picillucas.canvas.data;

import com.galrolix.game.picillucas.Applet;
import com.galrolix.game.picillucas.TouchScreen;
import com.galrolix.game.picillucas.cdata.Sound;
import com.galrolix.game.picillucas.data.M_Compensation;
import com.galrolix.game.picillucas.game.LanguageGlobal;
import com.galrolix.game.picillucas.lib.ClbRms;
import com.galrolix.game.picillucas.lib.ClbUtil;
import com.galrolix.game.picillucas.lib.Graph;

/**
 * Daily entry bonus (screen 17, Applet.enterBonus). The first main-menu visit of a day counts one
 * more entry day and pays the chips of that day in a 7-day cycle. Saved as file 6.
 */
public class View_EnterBonus {
	public static final int[] BONUS_CHIP = { 1000, 2000, 3000, 5000, 7000, 10000, 20000 };

	/**
	 * All four fields hold packed values and are read only through the getters.
	 */
	private byte last_month;
	private byte last_day;
	private int days;			// entry days in the current cycle, 1..7
	private int totalDays;

	public View_EnterBonus() {
		// 100 matches no month or day, so the first CheckLastDay counts as a new day
		SetLastMonth((byte)100);
		SetLastDay((byte)100);
		SetDays((short)0);
		SetTotalDays(0);
	}

	public int SaveData() {
		ClbRms.writeByte(last_month);
		ClbRms.writeByte(last_day);
		ClbRms.writeInt(days);
		ClbRms.writeInt(totalDays);
		return 1;
	}
	public int LoadData() {
		last_month = ClbRms.readByte();
		last_day = ClbRms.readByte();
		days = ClbRms.readInt();
		totalDays = ClbRms.readInt();
		return 1;
	}

	/**
	 * True once per new (month, day): counts the entry day and saves.
	 */
	public boolean CheckLastDay(int month, int day) {
		if ( GetLastMonth() == month && GetLastDay() == day )
			return false;
		SetLastMonth((byte)month);
		SetLastDay((byte)day);
		SetDays((short)(GetDays() % BONUS_CHIP.length + 1));
		SetTotalDays(GetTotalDays() + 1);
		Applet.SaveFile(6, 0, 0);
		return true;
	}
	public int GetBonusIndex() {
		return (GetDays() + BONUS_CHIP.length - 1) % BONUS_CHIP.length;
	}

	public int tick;
	public int state;
	public final static int STATE_START = 0;
	public final static int STATE_RUN = 1;
	public final static int STATE_END = 7;

	/** Opening the screen pays today's chips (the day was counted by CheckLastDay). */
	public void init(int param) {
		ChangeState(STATE_START);
		Applet.tempCompensation.Set(M_Compensation.COMPENSATION_CHIP, 0, BONUS_CHIP[GetBonusIndex()]);
		Applet.tempCompensation.Apply();
	}
	public void ChangeState(int _state) {
		state = _state;
		tick = 0;
		if ( state == STATE_RUN )
			Applet.TouchSetting(0, 0);
	}
	public void TouchSetting(int _modeVal, int _paramVal) {
		TouchScreen.initTouch();
		TouchScreen.mButton[TouchScreen.button_count++].SetButton(16, Graph.lcd_cw, Graph.lcd_ch + 280, 280, 90, 1, 1, 0, 0);
		TouchScreen.SetButton_Clr(Graph.lcd_cw + 300, Graph.lcd_ch - 330);
	}
	public void InputKey(int keyPress) {
		if ( keyPress == 0 || state != STATE_RUN )
			return;
		if ( Applet.KeyPressCheck(16) || Applet.KeyPressCheck(17) ) {
			Applet.ChangeMoveTick(-5, 16);
			TouchScreen.DeleteClrBtn();
			ChangeState(STATE_END);
			Sound.SetEf(0, 0);
		}
		Applet.KeyPressReset();
	}
	/** Returns 1 once the closing slide has ended. */
	public int Update() {
		tick++;
		if ( state == STATE_START && tick > 15 )
			ChangeState(STATE_RUN);
		else if ( state == STATE_END && tick > 15 )
			return 1;
		return 0;
	}
	public void Paint() {
		int xx = Graph.lcd_cw;
		int yy = Graph.lcd_ch;
		if ( state == STATE_START )
			xx += Applet.PopupMoveTick(75, 15, tick, 1);
		else if ( state == STATE_END )
			xx += Applet.PopupMoveTick(75, 15, tick, 2);
		Applet.DrawWoodCommonPopup(xx, yy, 760, 1, 1, 0);
		Graph.DrawImage(Applet.imgTitleBand, xx, yy - 320, 0, 0, 0, 1, 1, 0, null);
		Applet.DrawOutlineString(xx, yy - 318, 1, 1, Applet.color_titleBand_txt, Applet.color_titleBand_outline, "Daily Bonus", 2, 5);
		// days already taken in this cycle are dark, today is gold, the days to come are brown
		int today = GetBonusIndex();
		for (int i = 0; i < BONUS_CHIP.length; i++) {
			int x = xx - 240 + (i % 4) * 160;
			int y = yy - 160 + (i / 4) * 190;
			if ( i >= 4 )
				x += 80;
			Graph.SetColor(i == today ? 0xFFE8B020 : (i < today ? 0xFF3A2A1A : 0xFF7A5030));
			Graph.FillRect(x, y, 140, 170, 1, 1);
			Applet.DrawOutlineString(x, y - 45, 1, 1, -1L, -16777216L, "Day " + (i + 1), 2, 3);
			Applet.DrawOutlineString(x, y + 25, 1, 1, -256L, -16777216L, Applet.ConvertMoneyString(BONUS_CHIP[i], 1), 2, 3);
		}
		Applet.DrawOutlineString(xx, yy + 190, 1, 1, -1L, -16777216L, "Total " + GetTotalDays() + " days", 2, 3);
		Applet.DrawBtnString(xx, yy + 280, Applet.imgBtnComm, null, 0, 0, LanguageGlobal.STR_SRC_WORD[LanguageGlobal.STR_WORD_OK], 16, 0, 0, 0);
	}

	public byte GetLastMonth() {
		return ClbUtil.GetUnpackValueCipher(Applet.testValue, last_month);
	}
	public void SetLastMonth(byte month) {
		last_month = ClbUtil.PackValueCipher(Applet.testValue, month);
	}
	public byte GetLastDay() {
		return ClbUtil.GetUnpackValueCipher(Applet.testValue, last_day);
	}
	public void SetLastDay(byte day) {
		last_day = ClbUtil.PackValueCipher(Applet.testValue, day);
	}
	public short GetDays() {
		return (short) ClbUtil.GetUnpackValueCipher(Applet.testValue, days);
	}
	public void SetDays(short d) {
		days = ClbUtil.PackValueCipher(Applet.testValue, (int) d);
	}
	public int GetTotalDays() {
		return ClbUtil.GetUnpackValueCipher(Applet.testValue, totalDays);
	}
	public void SetTotalDays(int d) {
		totalDays = ClbUtil.PackValueCipher(Applet.testValue, d);
	}
}
