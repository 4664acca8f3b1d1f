package com.galrolix.game.picillucas.canvas;

import com.galrolix.game.picillucas.Applet;
import com.galrolix.game.picillucas.cons;
import com.galrolix.game.picillucas.data.CharacterManager;
import com.galrolix.game.picillucas.game.GameMain;
import com.galrolix.game.picillucas.lib.CanvasData;
import com.galrolix.game.picillucas.lib.ClbCanvas;
import com.galrolix.game.picillucas.lib.ClbTextData;
import com.galrolix.game.picillucas.lib.Graph;
import com.galrolix.game.picillucas.lib.PixelOp;

/**
 * Screen 50, a casino table: drives GameMain. The screen param is the game kind. The overlays
 * opened from play (6, 7, 10, 14) are other canvases above this one, which keeps painting.
 */
public class Canvas_Game extends ClbCanvas {

	@Override
	public boolean screenChange(int screen, int loadRes, int param) {
		GameMain.InitSetting(param);
		return super.screenChange(screen, loadRes, param);
	}

	@Override
	public boolean loadResource(int screen, int param) {
		return GameMain.LoadResource(0);
	}

	@Override
	public boolean freeResource(int screen, int screen_before) {
		// coins still flying are paid before the table goes
		Applet.sceneCoin.Clear();
		return GameMain.FreeResource(0);
	}

	@Override
	public void update() {
		super.update();
		if( runState == 2 ) return;

		int adsViewTick = CharacterManager.defaultHeroData.touchmeAdsViewTick;
		// 1: END is over, play ends and the main menu opens
		if( GameMain.Update() == 1 ) {
			Applet.GamePlayFinish();
			Applet.popCanvasStackAll();
			Applet.changeNextScreenPush(5, 0, 1, 0);
		}
		// the touch-me reward button has timed out: its button goes too
		else if( adsViewTick > 0 && CharacterManager.defaultHeroData.touchmeAdsViewTick == 0 )
			Applet.TouchSetting(0, 0);
	}

	@Override
	public boolean inputProcess() {
		if( Applet.keyInput == 0 )
			return false;
		if( runState != 0 ) {
			Applet.KeyPressReset();
			return true;
		}
		// Base buttons (shop, menu, payout, toggles, gift) in the play steps; step 20 uses 17 itself.
		if( GameMain.gameState == GameMain.GAME_STATE_NORMAL && GameMain.runState == 0 && GameMain.curGame.GetStepState() >= 0 && GameMain.curGame.GetStepState() < 20 && GameMain.InputBaseBtn() )
			return true;
		return GameMain.InputKey(Applet.keyInput);
	}

	@Override
	public boolean TouchClick(int x, int y) {
		return runState == 0 && GameMain.TouchClick(x, y);
	}

	@Override
	public boolean TouchDrag(int x, int y) {
		return runState == 0 && GameMain.TouchDrag(x, y);
	}

	@Override
	public boolean TouchRelease(int x, int y) {
		return runState != 0 || GameMain.TouchRelease(x, y);
	}

	@Override
	public void TouchSetting(int x, int y) {
		GameMain.SetTouch(0, 0);
	}

	@Override
	public int CheckButton(int btnId, int tempState) {
		return GameMain.CheckButton(btnId, tempState);
	}

	@Override
	public void paint(CanvasData data) {
		GameMain.Paint();
		if( GameMain.curGame.GetStepState() < 20 )
			GameMain.DrawPayoutAndClr();

		// all-in notice, prepared by GameMain.ChangeGameState in text index 1
		if( GameMain.gameState == GameMain.GAME_STATE_ALLIN ) {
			ClbTextData.SetTextIndex(1);
			int textHeight = ClbTextData.GetParsingTextTotalLine() * cons.TEXT_GAP_NORMAL;
			Applet.DrawPopupWarn(Graph.lcd_cw, Graph.lcd_ch, 600, textHeight + 45, 1, 1, 0, -1, 220, null);
			Graph.SetColor(-12770294);
			ClbTextData.DrawCurPageText(Graph.lcd_cw, Graph.lcd_ch - (textHeight >> 1) + 20, 1, 1, cons.TEXT_GAP_NORMAL, -1);
			ClbTextData.SetTextIndex(0);
		}

		// fade in on entry and out on leaving
		if( runState != 0 && runState_tick <= pageFadeTick ) {
			int step = Graph.ALPHA_MAX / pageFadeTick * runState_tick;
			PixelOp.set(Applet.gPixelOp, 1, runState == 1 ? Graph.ALPHA_MAX - step : step, -16777216L);
			Graph.FillRect_Ex(0, 0, Graph.lcd_w, Graph.lcd_h, 0, 0, 0, Applet.gPixelOp);
		}
	}
}
