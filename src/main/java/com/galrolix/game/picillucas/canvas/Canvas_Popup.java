package com.galrolix.game.picillucas.canvas;

import com.galrolix.game.picillucas.Applet;
import com.galrolix.game.picillucas.TouchScreen;
import com.galrolix.game.picillucas.cons;
import com.galrolix.game.picillucas.game.Game_Popup;
import com.galrolix.game.picillucas.game.LanguageGlobal;
import com.galrolix.game.picillucas.lib.CanvasData;
import com.galrolix.game.picillucas.lib.ClbCanvas;
import com.galrolix.game.picillucas.lib.ClbTextData;
import com.galrolix.game.picillucas.lib.Graph;

/**
 * Popup screens 40 (yes/no) and 41 (notice). The logic lives in Game_Popup; this canvas keeps the
 * popup state, lays the text out in text slot 1 and registers the buttons Game_Popup reads.
 */
public class Canvas_Popup extends ClbCanvas {
	public static final int TEXT_WIDTH = 520;

	public int warnKind;
	public int menuSelect;
	public int title_kind = -1;
	public String popupString;

	@Override
	public boolean screenChange(int screen, int loadRes, int param) {
		super.screenChange(screen, 0, param);
		warnKind = param;
		Game_Popup.screenChange(this, screen, param);
		// Game_Popup.paint draws text slot 1, so the message is wrapped there on one page
		ClbTextData.SetTextIndex(1);
		ClbTextData.WordWrapingPage(popupString == null ? "" : popupString, TEXT_WIDTH, Graph.lcd_h, cons.TEXT_GAP_NORMAL, 1);
		ClbTextData.SetTextIndex(0);
		return true;
	}

	/** The button row sits just below the box Game_Popup draws around the text. */
	int GetButtonY() {
		ClbTextData.SetTextIndex(1);
		int textHeight = ClbTextData.GetParsingTextTotalLine() * cons.TEXT_GAP_NORMAL;
		ClbTextData.SetTextIndex(0);
		return Graph.lcd_ch + ((textHeight + 45) >> 1) + 70;
	}

	@Override
	public void TouchSetting(int x, int y) {
		TouchScreen.initTouch();
		if ( screenId == 40 ) {
			// yes: key 16 with param 0 (inputProcess turns it into menuSelect 0); no: key 2 closes
			int btnY = GetButtonY();
			TouchScreen.mButton[TouchScreen.button_count++].SetButton(16, Graph.lcd_cw - 140, btnY, 240, 90, 1, 1, 0, 0);
			TouchScreen.mButton[TouchScreen.button_count++].SetButton(2, Graph.lcd_cw + 140, btnY, 240, 90, 1, 1, 0, 0);
		}
		else
			TouchScreen.mButton[TouchScreen.button_count++].SetButton(16, 0, 0, Graph.lcd_w, Graph.lcd_h, 0, 0, 0, 0);
	}

	@Override
	public boolean inputProcess() {
		if ( Applet.keyInput == 0 )
			return false;
		if ( runState != 0 ) {
			Applet.KeyPressReset();
			return true;
		}
		// a tap on a button is a choice of that entry, whatever was selected before
		if ( screenId == 40 && Applet.KeyPressCheck(16) )
			menuSelect = TouchScreen.paramStore;
		return Game_Popup.inputProcess(this);
	}

	@Override
	public void paint(CanvasData data) {
		Game_Popup.paint(this);
		if ( screenId == 40 && runState != 1 ) {
			int btnY = GetButtonY();
			Applet.DrawBtnString(Graph.lcd_cw - 140, btnY, Applet.imgBtnComm, null, (menuSelect == 0 ? 0 : 3), 0,
					LanguageGlobal.STR_SRC_WORD[LanguageGlobal.STR_WORD_OK], 16, 0, 0, 0);
			Applet.DrawBtnString(Graph.lcd_cw + 140, btnY, Applet.imgBtnComm, null, (menuSelect == 1 ? 0 : 3), 0,
					LanguageGlobal.STR_SRC_WORD[LanguageGlobal.STR_WORD_CANCEL], 2, 0, 0, 0);
		}
	}
}
