package com.galrolix.game.picillucas.game.casino;

import com.galrolix.game.picillucas.Applet;
import com.galrolix.game.picillucas.game.GameMain;
import com.galrolix.game.picillucas.lib.ClbLoader;
import com.galrolix.game.picillucas.lib.ClbUtil;
import com.galrolix.game.picillucas.lib.Graph;
import com.galrolix.game.picillucas.lib.myImage;

/**
 * Coin particles. Each coin carries its value: it bursts out, falls for BURST_TICK frames, then
 * flies to the hero's money counter and credits the hero as it lands. Positions are in world
 * coordinates, drawn shifted by worldY.
 */
public class SceneCoin {
	public static final int COIN_MAXNUM = 120;
	public static final int BURST_TICK = 15;

	public int particleCount;
	public int worldY;
	int[] coin_x = new int[COIN_MAXNUM];
	int[] coin_y = new int[COIN_MAXNUM];
	int[] coin_vx = new int[COIN_MAXNUM];
	int[] coin_vy = new int[COIN_MAXNUM];
	int[] coin_tick = new int[COIN_MAXNUM];
	long[] coin_unit = new long[COIN_MAXNUM];
	boolean bLanded;
	myImage imgCoin;

	/** how many of the wanted coins fit now */
	public int CheckMakeCoin(int wanted) {
		int free = COIN_MAXNUM - particleCount;
		return wanted < free ? wanted : free;
	}

	/** coins worth unit each, appearing over the band above the board */
	public void CoinGenerateRange(int count, long unit) {
		int top = GameMain.GetBottomBannerY() - GameMain.ui_draw_y - worldY;
		for(int i=0; i<count; i++)
			AddCoin(40 + ClbUtil.Rand(Graph.lcd_w-80), top - ClbUtil.Rand(300), ClbUtil.Rand(9)-4, -ClbUtil.Rand(12), unit);
	}

	public void CoinGenerateByAttack(int x, int y, int count, long unit) {
		CoinGenerateByAttack(x, y, count, unit, 0, 0);
	}

	/** coins bursting from (x, y), spread by up to sx, sy */
	public void CoinGenerateByAttack(int x, int y, int count, long unit, int sx, int sy) {
		for(int i=0; i<count; i++)
			AddCoin(x + ClbUtil.Rand(2*sx+1) - sx, y + ClbUtil.Rand(2*sy+1) - sy, ClbUtil.Rand(25)-12, -10-ClbUtil.Rand(20), unit);
		GameMain.MakeCoinSplatterSnd();
	}

	void AddCoin(int x, int y, int vx, int vy, long unit) {
		// No room: the coin's value is paid at once.
		if( particleCount >= COIN_MAXNUM ) {
			GameMain.AddCoinHero(unit, false);
			bLanded = true;
			return;
		}
		coin_x[particleCount] = x;
		coin_y[particleCount] = y;
		coin_vx[particleCount] = vx;
		coin_vy[particleCount] = vy;
		coin_tick[particleCount] = 0;
		coin_unit[particleCount++] = unit;
	}

	void Land(int i) {
		GameMain.AddCoinHero(coin_unit[i], false);
		bLanded = true;
		particleCount--;
		coin_x[i] = coin_x[particleCount];
		coin_y[i] = coin_y[particleCount];
		coin_vx[i] = coin_vx[particleCount];
		coin_vy[i] = coin_vy[particleCount];
		coin_tick[i] = coin_tick[particleCount];
		coin_unit[i] = coin_unit[particleCount];
	}

	public void Update() {
		int tx = GameMain.GetUserChipPosX(), ty = GameMain.GetUserChipPosY() - worldY;
		for(int i=particleCount-1; i>=0; i--) {
			int t = ++coin_tick[i];
			if( t < BURST_TICK ) {
				coin_x[i] += coin_vx[i];
				coin_y[i] += coin_vy[i];
				coin_vy[i] += 2;
				continue;
			}
			int dx = tx - coin_x[i], dy = ty - coin_y[i];
			int dist = (int)Math.sqrt((double)dx*dx + (double)dy*dy);
			int speed = 10 + (t-BURST_TICK)*4;
			if( dist <= speed ) Land(i);
			else {
				coin_x[i] += dx*speed/dist;
				coin_y[i] += dy*speed/dist;
			}
		}
		// The hero's file is saved once the last coin is in.
		if( bLanded && particleCount == 0 ) {
			bLanded = false;
			Applet.SaveFile(3, 0, 0);
		}
	}

	/** pays every coin still flying (leaving the table) */
	public void Clear() {
		while( particleCount > 0 ) Land(particleCount-1);
		Update();
	}

	public void Paint() {
		if( particleCount == 0 ) return;
		if( imgCoin == null ) imgCoin = ClbLoader.CreateImage(439, 0, 0);
		for(int i=0; i<particleCount; i++) {
			int s = 60 + 10*ClbUtil.NumberCount(coin_unit[i]);
			Graph.DrawImageScale(imgCoin, coin_x[i], coin_y[i]+worldY, 0,0,0, s, s, 1,1,0,0, null);
		}
	}
}
