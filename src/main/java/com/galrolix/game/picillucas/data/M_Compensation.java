/*
 * Holds one reward as a kind, a parameter and an amount, and grants it to the default hero. Apply
 * first checks the amount with CheckAvailable. It then either adds money or resets the touch-me
 * coin count and spawns coins, and optionally saves. It plays a sound and can post a notice whose
 * text comes from ToString.
 */
package com.galrolix.game.picillucas.data;

import com.galrolix.game.picillucas.Applet;
import com.galrolix.game.picillucas.cdata.Sound;
import com.galrolix.game.picillucas.game.GameMain;
import com.galrolix.game.picillucas.game.LanguageGlobal;
import com.galrolix.game.picillucas.lib.ClbTextData;
import com.galrolix.game.picillucas.lib.Graph;

public class M_Compensation {
	public static final byte COMPENSATION_CHIP = 0;
	public static final byte COMPENSATION_TOUCH_ME = 1;
	

	
	public byte kind;
	public int param;
	public long value;
	
	public void Init() {
		kind = COMPENSATION_CHIP;
		param = 0;
		value = 0;
	}
	
	/**
	 * k is narrowed to a byte. Kinds other than 0 and 1 pass CheckAvailable, so Apply still plays
	 * the sound and posts the notice for them, but grants nothing.
	 */
	public void Set(int k, int p, long v) {
		kind = (byte) k;
		param = p;
		value = v;
	}
	public void Copy(M_Compensation src) {
		kind = src.kind;
		param = src.param;
		value = src.value;
	}
	
	public void Apply() { Apply(true, true); }
	public void Apply(boolean disp_notice) { Apply(disp_notice, true); }
	public void Apply(boolean disp_notice, boolean use_save) {
		// An out-of-range amount returns here, before any save, sound or notice.
		if (!CheckAvailable(kind, param, value)) return;
		
		if (kind == COMPENSATION_CHIP) {
			CharacterManager.defaultHeroData.AddMoney(value);
			if (use_save)	Applet.SaveFile(3, 0, 0);
		} else if (kind == COMPENSATION_TOUCH_ME) {
			// value is only range-checked for this kind; the count is always reset to
			// START_TOUCHME_COIN.
			CharacterManager.defaultHeroData.SetTouchmeCoinCnt(GameCharInfo_Hero.START_TOUCHME_COIN);
			GameMain.MakeCoinByTouch(Graph.lcd_cw, -150, 999);
			Applet.TouchSetting(0, 0);
			if (use_save)	Applet.SaveFile(3, 0, 0);
		}
		Sound.SetEf(39);
		if (disp_notice) Applet.AddNoticeString(ToString(1), 4);
	}
	
	public String ToString(int isUnit) {
		return ToString(kind, param, value, isUnit);
	}
	/**
	 * Chip rewards show the formatted amount, and every other kind shows one fixed word. isUnit 1
	 * appends a space and the gain word; Apply passes 1 and Draw passes 0.
	 */
	public static String ToString(int kind, int param, long value, int isUnit) {
		String str;
		if (kind == COMPENSATION_CHIP) {
			str = Applet.ConvertMoneyString(value, 0/*type*/);
		} else {
			str = "" + LanguageGlobal.STR_SRC_WORD[7];
		}
		if (isUnit == 1) {
			str += " " + LanguageGlobal.STR_SRC_WORD[LanguageGlobal.STR_WORD_GAIN];
		}
		return str;
	}
	
	public void Draw(int x, int y, int w, int h, int fontColor) {
		String str = ToString(0);
		Graph.SetColor(fontColor);
		ClbTextData.DrawString_Simple(str, x, y, w, h);
	}
	
	public static boolean CheckAvailable(int kind, int param, long value) {
		if (kind == COMPENSATION_CHIP) {
			// A chip amount must be between 1 and 1,000,000,000 inclusive, so 500 passes and 0
			// fails. A touch-me amount may be 0 to 200.
			if (value <= 0 || value > 1000000000) return false;
		} else if (kind == COMPENSATION_TOUCH_ME){
			if (value < 0 || value > 200) 	return false;
		}
		return true;
	}
}
