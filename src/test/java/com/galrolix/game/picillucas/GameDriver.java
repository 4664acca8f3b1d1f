package com.galrolix.game.picillucas;

import static org.junit.Assert.assertEquals;

import com.galrolix.game.picillucas.data.CharacterManager;
import com.galrolix.game.picillucas.data.GameCharInfo;
import com.galrolix.game.picillucas.data.GameCharInfo_Hero;
import com.galrolix.game.picillucas.game.GameMain;
import com.galrolix.game.picillucas.game.common.BetBoard;
import com.galrolix.game.picillucas.game.common.CasinoGameBase;
import com.galrolix.game.picillucas.game.common.PokerTable;

/** Opens a casino table as the main menu does (photo, first theme) and plays it by taps, for every game test. */
public abstract class GameDriver<G extends CasinoGameBase> extends MenuDriver {
	GameCharInfo_Hero hero;
	GameCharInfo enemy;
	G game;

	/** the opponent, then screen 50 with the game kind; the board is still below the screen */
	@SuppressWarnings("unchecked")
	void OpenTable(int kind) {
		// the remote config as a new process reads it (TableTest changes it)
		fbrconfig.bannerType = -1;
		Start();
		Applet.themaManager.SetPhotoIllust(0);
		Applet.themaManager.SetCurThema(0);
		CharacterManager.Prepare_photo(0, 0);
		CharacterManager.SetEnemy(0, 0, 0);
		Applet.changeNextScreenDirect(50, 0, 1, kind);
		hero = CharacterManager.defaultHeroData;
		enemy = CharacterManager.enemyData;
		game = (G)GameMain.curGame;
	}

	/** the table in play, the opponent holding 1,000,000 */
	void Enter(int kind) {
		OpenTable(kind);
		Frames(80);
		enemy.SetMoney(1000000);
	}

	/** "As Td 2c": rank then suit (s h d c) */
	static int[] Cards(String s) {
		String[] w = s.split(" ");
		int[] c = new int[w.length];
		for (int i = 0; i < w.length; i++)
			c[i] = "shdc".indexOf(w[i].charAt(1)) * 13 + "23456789TJQKA".indexOf(w[i].charAt(0));
		return c;
	}

	/** the first cards of a poker table's row */
	void SetRow(int row, String s) {
		int[] c = Cards(s);
		System.arraycopy(c, 0, ((PokerTable)game).card[row], 0, c.length);
	}

	/** a tap in the middle of a bet area of roulette or sic bo */
	void TapArea(int a) {
		BetBoard g = (BetBoard)game;
		Tap(g.ax[a] + g.aw[a] / 2, CasinoGameBase.BoardY(true) + g.ay[a] + g.ah[a] / 2);
	}

	/** every area loses but the listed ones: area, pay, area, pay ... */
	static void AssertPays(BetBoard g, int... areaPay) {
		for (int a = 0; a < g.areaCnt; a++) {
			int pay = -1;
			for (int i = 0; i < areaPay.length; i += 2)
				if (areaPay[i] == a) pay = areaPay[i + 1];
			assertEquals(g.aName[a], pay, g.Pay(a));
		}
	}
}
