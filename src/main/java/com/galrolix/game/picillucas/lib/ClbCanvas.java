package com.galrolix.game.picillucas.lib;

import com.galrolix.game.picillucas.Applet;

/**
 * Base of the screens. Applet keeps a stack of these, one per open screen, and each frame calls
 * the top one's touch hooks, inputProcess() and update(), then paint() of every one bottom to top.
 * runState: 0 shown, 1 opening (fade/slide in), 2 closing; each lasts pageFadeTick ticks.
 * The default update() counts the ticks and ends the transitions; a subclass that overrides it
 * does the same itself (as Canvas_Menu does) or calls super.update().
 */
public class ClbCanvas {
	public static final int PAGE_FADE_TICK = 10;

	public int screenId = -1;
	public int runState, runState_tick, tick;
	public int pageFadeTick = PAGE_FADE_TICK;

	public void update() {
		tick++;
		runState_tick++;
		if (runState == 2 && runState_tick > pageFadeTick)
			Applet.updateChangeScreen();
		else if (runState == 1 && runState_tick > pageFadeTick) {
			runState = 0;
			Applet.TouchSetting(0, 0);
		}
	}

	public boolean screenChange(int screen, int loadRes, int param) {
		screenId = screen;
		changeRunState(1);
		if (loadRes > 0)
			loadResource(screen, param);
		return true;
	}

	public void paint(CanvasData data) {
	}

	public boolean handleEvent(int event) {
		return true;
	}

	public boolean TouchDrag(int x, int y) {
		return runState == 0;
	}

	public boolean TouchClick(int x, int y) {
		return runState == 0;
	}

	public boolean TouchRelease(int x, int y) {
		return true;
	}

	public int CheckButton(int btnId, int tempState) {
		return tempState;
	}

	public void TouchSetting(int x, int y) {
	}

	public boolean inputProcess() {
		return false;
	}

	public void changeRunState(int state) {
		runState = state;
		runState_tick = 0;
	}

	public boolean freeResource(int screen, int screen_before) {
		return true;
	}

	public boolean loadResource(int screen, int screen_before) {
		return true;
	}

	/** Closes this overlay after its closing transition. */
	public void changeNextScreenBack() {
		Applet.postScreenBack();
	}

	/** Changes screen after this canvas's closing transition (see Applet.changeNextScreenPush). */
	public void changeNextScreenPush(int screen, int overlay, int loadRes, int param) {
		Applet.changeNextScreenPush(screen, overlay, loadRes, param);
	}
}
