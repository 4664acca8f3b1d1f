/*
 * A popup that slides in for 15 ticks, accepts input only while running, and slides out before
 * reporting it is done. init starts the slide in; Update advances tick and, past 15, switches to
 * RUN, which registers the OK button through Applet.TouchSetting. InputKey then starts the END
 * slide on key 16 or 17, and Update returns 1 once that slide has passed 15 ticks.
 */
package com.galrolix.game.picillucas.canvas.data;

import com.galrolix.game.picillucas.Applet;
import com.galrolix.game.picillucas.TouchScreen;
import com.galrolix.game.picillucas.cdata.Sound;
import com.galrolix.game.picillucas.game.LanguageGlobal;
import com.galrolix.game.picillucas.lib.Graph;

/**
 * Compensation box (screen 13, Applet.compBox): lists the compensations the game server holds
 * for the player. No game server exists in this build, so the list is always empty.
 */
public class View_CompBox {
	public int tick;
	public int state;
	public final static int STATE_START = 0;
	public final static int STATE_RUN = 1;
	public final static int STATE_END = 7;

	public void init() {
		ChangeState(STATE_START);
	}
	public void ChangeState(int _state) {
		state = _state;
		tick = 0;
		// Touch buttons are registered only on entering RUN, so taps during either slide hit
		// nothing.
		if ( state == STATE_RUN )
			Applet.TouchSetting(0, 0);
	}
	public void TouchSetting(int _modeVal, int _paramVal) {
		TouchScreen.initTouch();
		TouchScreen.mButton[TouchScreen.button_count++].SetButton(16, Graph.lcd_cw, Graph.lcd_ch + 180, 280, 90, 1, 1, 0, 0);
	}
	public void InputKey(int keyPress) {
		if ( keyPress == 0 || state != STATE_RUN )
			return;
		if ( Applet.KeyPressCheck(16) || Applet.KeyPressCheck(17) ) {
			ChangeState(STATE_END);
			Sound.SetEf(0, 0);
		}
		// The key is cleared even when it matched neither 16 nor 17, so stray keys do not linger.
		Applet.KeyPressReset();
	}
	/** Returns 1 once the closing slide has ended. */
	public int Update() {
		tick++;
		// With tick > 15, the change happens on the 16th Update after ChangeState resets tick to
		// 0.
		if ( state == STATE_START && tick > 15 )
			ChangeState(STATE_RUN);
		else if ( state == STATE_END && tick > 15 )
			return 1;
		return 0;
	}
	public void Paint() {
		int xx = Graph.lcd_cw;
		// While sliding, the box is shifted horizontally, with mode 1 for the entry and 2 for the
		// exit.
		if ( state != STATE_RUN )
			xx += Applet.PopupMoveTick(75, 15, tick, state == STATE_START ? 1 : 2);
		Applet.DrawWoodCommonPopup(xx, Graph.lcd_ch, 520, 1, 1, 0);
		Applet.DrawOutlineString(xx, Graph.lcd_ch - 180, 1, 1, Applet.color_titleBand_txt, Applet.color_titleBand_outline, "Compensation", 2, 5);
		Applet.DrawOutlineString(xx, Graph.lcd_ch, 1, 1, -1L, -16777216L, "Nothing to receive.", 2, 3);
		// Drawn at the same centre, lcd_ch + 180, where TouchSetting places the key 16 button.
		Applet.DrawBtnString(xx, Graph.lcd_ch + 180, Applet.imgBtnComm, null, 0, 0, LanguageGlobal.STR_SRC_WORD[LanguageGlobal.STR_WORD_OK], 16, 0, 0, 0);
	}
}
