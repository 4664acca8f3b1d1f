/*
 * Counts finished rounds toward the bonus box and draws it. IncreaseProcess adds rounds and, once
 * the count reaches BOX_ROUND_CNT, opens the box. Update then counts openTick through the opening.
 * Paint plays the shared GameMain.aniBonusBox animation while the box is open, and shows the
 * rounds left while it is shut.
 */
package com.galrolix.game.picillucas.game;

import com.galrolix.game.picillucas.Applet;
import com.galrolix.game.picillucas.cdata.Sound;
import com.galrolix.game.picillucas.data.CharacterManager;
import com.galrolix.game.picillucas.lib.AniContainer;
import com.galrolix.game.picillucas.lib.Graph;
import com.galrolix.game.picillucas.lib.KeyAniManager;

/**
 * Round box beside the board. Every finished round fills it a step; after BOX_ROUND_CNT rounds it
 * opens (animation 11200) and gives the hero BOX_TOUCH_COIN touch coins. It shows the rounds left.
 */
public class GameBonusBox {
	public static final int BOX_ROUND_CNT = 10;
	public static final int BOX_TOUCH_COIN = 10;
	public static final int BOX_OPEN_TICK = 60;

	public int roundCnt;
	public int openTick;

	public void Init() {
		roundCnt = 0;
		openTick = 0;
	}

	public void IncreaseProcess(int step) {
		roundCnt += step;
		if( roundCnt < BOX_ROUND_CNT ) return;
		// Subtracting keeps the surplus: roundCnt 9 plus a step of 3 is 12, leaving 2 toward the
		// next box.
		roundCnt -= BOX_ROUND_CNT;
		// Update counts this up to 61 and then resets it to 0, so the box stays open for 60
		// frames.
		openTick = 1;
		if( GameMain.aniBonusBox != null ) GameMain.aniBonusBox.tick = 0;
		CharacterManager.defaultHeroData.AddTouchmeCoinCnt(BOX_TOUCH_COIN);
		Applet.SaveFile(3, 0, 0);
		Sound.SetEf(19);
	}

	public void Update() {
		if( openTick > 0 && ++openTick > BOX_OPEN_TICK ) openTick = 0;
	}

	public void Paint(int x, int y) {
		AniContainer ani = GameMain.aniBonusBox;
		int bx = Graph.lcd_w - 60 + x;
		int by = GameMain.GetBottomBannerY() - GameMain.ui_draw_y - 110 + y;
		// The animation advances only while the box is open; a shut box is painted at frame 0.
		if( openTick > 0 ) AniContainer.Update(ani);
		KeyAniManager.Paint_OP_Container_Ani(ani, openTick > 0 && ani != null ? ani.tick : 0, bx, by, 0, 100, 100, 0, 0, 0, 0, 0xff000000);
		// With roundCnt 3, this shows 7.
		if( openTick == 0 )
			Graph.DrawNum(Applet.imgNumber_Micro, bx, by+40, 0, BOX_ROUND_CNT-roundCnt, 1, 1, -1, false);
	}
}
