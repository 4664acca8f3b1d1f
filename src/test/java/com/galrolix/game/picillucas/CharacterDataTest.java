package com.galrolix.game.picillucas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.galrolix.game.picillucas.data.CharacterManager;
import com.galrolix.game.picillucas.data.GameCharInfo_Hero;
import com.galrolix.game.picillucas.data.ThemaManager;

/** The hero's level-up rule, the theme unlock rule of the theme list, files 3 and 13. */
@RunWith(RobolectricTestRunner.class)
public class CharacterDataTest extends MenuDriver {
	@Before
	public void Launch() {
		Start();
	}

	@Test
	public void heroLevelUp() {
		GameCharInfo_Hero h = new GameCharInfo_Hero();
		h.AddExperience(9999);
		assertFalse(h.CheckUpdateGameLevel());
		h.AddExperience(25001);	// 35000: level 1 needs 10000, level 2 20000
		assertTrue(h.CheckUpdateGameLevel());
		h.UpdateGameLevel();
		assertEquals(2, h.GetGameLevel());
		assertEquals(25000, h.GetExperience());
		assertEquals(20000, h.GetExperMax());
		assertEquals(200, h.levelupViewTick);
		h.touchmeAdsViewTick = 120;
		assertTrue(h.CheckUpdateGameLevel());	// one level a frame; the shown ticks count down
		assertEquals(199, h.levelupViewTick);
		assertEquals(119, h.touchmeAdsViewTick);
		h.UpdateGameLevel();
		assertEquals(3, h.GetGameLevel());
		assertEquals(5000, h.GetExperience());
		assertFalse(h.CheckUpdateGameLevel());
		h.AddExperience(-4000);	// losses take no experience
		assertEquals(5000, h.GetExperience());
		assertEquals(35000, h.GetExperTotal());
	}

	/** Taps row 1 of the theme list twice (first tap picks it, second opens it). */
	void OpenSecondTheme(int pi, int rowY) {
		Applet.themaManager.SetPhotoIllust(pi);
		Applet.themaManager.SetCurThema(0);
		Applet.changeNextScreenDirect(4, 0, 1, 0);
		Frames(40);
		Tap(360, rowY);
		Tap(360, rowY);
		Frames(10);
	}

	@Test
	public void themeUnlock() {
		ThemaManager tm = Applet.themaManager;
		// photo: theme 1 opens once theme 0 has cleared PhotoThemaOpenLimit[0] (30) stages
		tm.SetData(0, 0, 0, 29);
		OpenSecondTheme(0, 680);
		assertEquals(41, Applet.getActiveCanvasId());
		assertEquals(0, tm.GetCurThema());
		tm.SetData(0, 0, 0, 30);
		OpenSecondTheme(0, 680);
		assertEquals(1, tm.GetCurThema(0));
		// illust: story (slot 0) plus endless (slot 12) entries must reach modeEntryMaxnum[0] (24)
		tm.SetData(1, 0, 0, 20);
		tm.SetData(1, 0, 12, 3);
		OpenSecondTheme(1, 530);
		assertEquals(41, Applet.getActiveCanvasId());
		assertEquals(0, tm.GetCurThema());
		tm.SetData(1, 0, 12, 4);
		OpenSecondTheme(1, 530);
		assertEquals(1, tm.GetCurThema(1));
		assertEquals(24, tm.GetStageClearCnt(1, 0));
	}

	@Test
	public void heroAndThemeFilesRoundTrip() {
		// the hero as she is is saved; changes after the save are undone by the load
		GameCharInfo_Hero h = CharacterManager.defaultHeroData;
		long money = h.GetMoney(), best = h.GetBigBest();
		int level = h.GetGameLevel(), exp = h.GetExperience(), touch = h.GetTouchmeCoinCnt(), snd = h.sceneSnd;
		CharacterManager.SetEnemy(1, 2, 5);
		CharacterManager.enemyData.SetMoney(8765);
		Applet.SaveFile(3, 0, 0);
		h.AddMoney(999);
		h.SetGameLevel(level + 3);
		h.AddExperience(77);
		h.AddTouchmeCoinCnt(-1);
		h.SetBigBest(best + 5);
		h.sceneSnd = (byte)(1 - snd);
		CharacterManager.enemyIllust[2][5].charInfo.SetMoney(0);
		Applet.LoadFile(3, 0, 0);
		assertEquals(money, h.GetMoney());
		assertEquals(level, h.GetGameLevel());
		assertEquals(exp, h.GetExperience());
		assertEquals(touch, h.GetTouchmeCoinCnt());
		assertEquals(best, h.GetBigBest());
		assertEquals(snd, h.sceneSnd);
		assertEquals(8765, CharacterManager.enemyIllust[2][5].charInfo.GetMoney());

		// file 13 is the current mode's theme record
		ThemaManager tm = Applet.themaManager;
		tm.SetPhotoIllust(0);
		tm.SetData(0, 2, 0, 17);
		Applet.SaveFile(13, 2, 0);
		tm.SetData(0, 2, 0, 3);
		Applet.LoadFile(13, 2, 0);
		assertEquals(17, tm.GetData(2, 0));
		assertEquals(17, tm.GetStageClearCnt(0, 2));
	}
}
