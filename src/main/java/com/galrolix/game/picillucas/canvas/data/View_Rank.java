/*
 * Runs an empty ranking popup as three states sharing tick: it slides in, waits in STATE_RUN for
 * key 17, then slides out. Update advances tick and the states, Paint draws the popup's offset
 * from state and tick, and Update returns 1 when the closing slide finishes.
 */
package com.galrolix.game.picillucas.canvas.data;

import com.galrolix.game.picillucas.Applet;
import com.galrolix.game.picillucas.TouchScreen;
import com.galrolix.game.picillucas.cdata.Sound;
import com.galrolix.game.picillucas.game.LanguageGlobal;
import com.galrolix.game.picillucas.lib.Graph;

/**
 * Ranking (screen 11, Applet.gameRank): the game server's ranking of the player's friends. No game
 * server exists in this build, so the ranking is empty.
 */
public class View_Rank {
	public int tick;
	public int state;
	public final static int STATE_START = 0;
	public final static int STATE_RUN = 1;
	public final static int STATE_END = 7;

	public void Start() {
		ChangeState(STATE_START);
	}
	/** Nothing is loaded for an empty ranking. */
	public void Free() {
	}
	public void ChangeState(int _state) {
		state = _state;
		// tick restarts at zero so each state's 15-tick timing in Update and Paint counts from the
		// change.
		tick = 0;
		if ( state == STATE_RUN )
			Applet.TouchSetting(0, 0);
	}
	public void TouchSetting() {
		TouchScreen.initTouch();
		TouchScreen.SetButton_Clr(Graph.lcd_cw + 300, Graph.lcd_ch - 500);
	}
	public boolean TouchClick(int x, int y) {
		return false;
	}
	public void InputProcess(int key) {
		// Keys are ignored while the popup slides.
		if ( key == 0 || state != STATE_RUN )
			return;
		if ( Applet.KeyPressCheck(17) ) {
			TouchScreen.DeleteClrBtn();
			ChangeState(STATE_END);
			Sound.SetEf(0, 0);
		}
		// Pressed keys are cleared whenever a non-zero key reaches STATE_RUN, whether or not it
		// closed the popup.
		Applet.KeyPressReset();
	}
	/** Returns 1 once the closing slide has ended. */
	public int Update() {
		tick++;
		// tick > 15 first holds on the 16th Update after ChangeState.
		if ( state == STATE_START && tick > 15 )
			ChangeState(STATE_RUN);
		else if ( state == STATE_END && tick > 15 )
			return 1;
		return 0;
	}
	public void Paint() {
		int xx = Graph.lcd_cw;
		int yy = Graph.lcd_ch - 530;
		if ( state != STATE_RUN )
			xx += Applet.PopupMoveTick(75, 15, tick, state == STATE_START ? 1 : 2);
		Applet.DrawWoodCommonPopup(xx, yy, 1050, 1, 0, 0);
		Graph.DrawImage(Applet.imgTitleBand, xx, yy + 50, 0, 0, 0, 1, 1, 0, null);
		Applet.DrawOutlineString(xx, yy + 52, 1, 1, Applet.color_titleBand_txt, Applet.color_titleBand_outline,
				LanguageGlobal.STR_SRC_WORD[LanguageGlobal.STR_TITLE_NAME_RANK], 2, 5);
		Applet.DrawOutlineString(xx, yy + 500, 1, 1, -1L, -16777216L, "No ranking yet.", 2, 3);
	}
}
