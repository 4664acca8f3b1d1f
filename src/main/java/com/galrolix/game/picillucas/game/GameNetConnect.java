package com.galrolix.game.picillucas.game;

import com.galrolix.game.picillucas.Applet;
import com.galrolix.game.picillucas.cdata.Sound;
import com.galrolix.game.picillucas.lib.Graph;

/**
 * Game-server connection (network screens 80, 83, 84, Applet.gameNet). No game server exists in
 * this build: the connection shows its waiting notice, finds nothing waiting and closes.
 */
public class GameNetConnect {
	/** Name of the preferences file prefs.Init opens. */
	public static String AppID = "picillucas";
	/** Purchase message, the first line of the etc text (LanguageGlobal). */
	public static String ACTUAL_BUY_MENT;

	public static final int CONNECT_TICK = 30;
	public int tick;

	public void Run() {
		if ( ++tick > CONNECT_TICK )
			Close();
	}
	/** Any key cancels the connection. */
	public void InputProcess(int key) {
		if ( key == 0 )
			return;
		Sound.SetEf(0, 0);
		Close();
	}
	void Close() {
		tick = 0;
		Applet.postScreenBackDirect();
	}
	public void Draw() {
		Applet.DrawWoodCommonPopup(Graph.lcd_cw, Graph.lcd_ch, 300, 1, 1, 0);
		Applet.DrawOutlineString(Graph.lcd_cw, Graph.lcd_ch, 1, 1, -1L, -16777216L,
				LanguageGlobal.STR_SRC_NET[LanguageGlobal.STR_NET_CONNECTING], 2, 4);
	}
}
