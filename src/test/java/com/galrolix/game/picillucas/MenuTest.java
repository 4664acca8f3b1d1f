package com.galrolix.game.picillucas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galrolix.game.picillucas.canvas.Canvas_Menu;
import com.galrolix.game.picillucas.canvas.Canvas_Popup;
import com.galrolix.game.picillucas.canvas.data.View_EnterBonus;
import com.galrolix.game.picillucas.data.CharacterManager;
import com.galrolix.game.picillucas.data.ThemaManager;
import com.galrolix.game.picillucas.lib.ClbSound;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Popups 40/41, screen 5's checks, the daily entry bonus, options, help, the in-game menu. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest extends MenuDriver {
	static Canvas_Popup Popup() {
		return (Canvas_Popup) Applet.TopCanvas();
	}

	static long Money() {
		return CharacterManager.defaultHeroData.GetMoney();
	}

	@Test
	public void lockedThemeRefillAndNoChipsPopups() {
		Start();
		BonusTaken();
		Applet.themaManager.SetPhotoIllust(0);
		Go(4);
		Tap(360, 680);
		Tap(360, 680);	// the second tap opens the locked second theme
		Frames(20);
		assertEquals(41, Screen());
		assertEquals(6, Popup().warnKind);
		assertTrue(Popup().popupString.contains(ThemaManager.PhotoThemaTitleName[1]));
		assertTrue(Popup().popupString.contains(" " + ThemaManager.PhotoThemaOpenLimit[0] + " "));
		Tap(360, 640);
		Frames(20);
		assertEquals(4, Screen());

		// below the smallest table bet the main menu refills to 30,000 and says so
		CharacterManager.defaultHeroData.SetMoney(10);
		Go(5);
		assertEquals(41, Screen());
		assertEquals(8, Popup().warnKind);
		assertEquals(30000, Money());
		Tap(360, 640);
		Frames(20);
		assertEquals(5, Screen());

		// no chips: the game asks 40/2, and yes opens the shop
		CharacterManager.defaultHeroData.SetMoney(0);
		Tap(665, 245);
		Tap(665, 245);
		Frames(20);
		assertEquals(40, Screen());
		TapKey(16, 0);
		Frames(25);
		assertEquals(7, Screen());
	}

	@Test
	public void entryBonusOncePerDayAndSaved() {
		Start();
		long money = Money();
		Go(5);
		assertEquals(17, Screen());
		assertEquals(money + View_EnterBonus.BONUS_CHIP[0], Money());
		Frames(10);	// its slide-in
		TapKey(16, 0);
		Frames(25);
		assertEquals(5, Screen());
		Go(4);
		Go(5);
		assertEquals(5, Screen());	// not again the same day
		assertEquals(money + View_EnterBonus.BONUS_CHIP[0], Money());

		Applet.enterBonus.SetLastDay((byte)0);	// as if yesterday
		Go(5);
		assertEquals(17, Screen());
		assertEquals(money + View_EnterBonus.BONUS_CHIP[0] + View_EnterBonus.BONUS_CHIP[1], Money());
		Applet.enterBonus.SetTotalDays(0);
		Applet.LoadFile(6, 0, 0);
		assertEquals(2, Applet.enterBonus.GetTotalDays());
		assertEquals(2, Applet.enterBonus.GetDays());
	}

	@Test
	public void optionsStayAfterRestartAndHelpPages() {
		Start();
		BonusTaken();
		Go(5);
		Open(8);
		TapKey(5, 0);	// effect sound off
		TapKey(7, 0);	// vibration off
		assertEquals(0f, ClbSound.getVolume(), 0f);
		assertEquals(0, ClbSound.getVibration());
		Back();	// closing saves file 0
		Frames(25);
		assertEquals(5, Screen());
		Restart();
		assertEquals(0, Applet.soundVolume);
		assertEquals(0f, ClbSound.getVolume(), 0f);
		assertEquals(0, ClbSound.getVibration());

		Go(5);
		Open(9);
		Canvas_Menu help = (Canvas_Menu) Applet.TopCanvas();
		TapKey(15, 0);
		assertEquals(1, help.menuTap);
		TapKey(14, 0);
		TapKey(14, 0);
		assertEquals(10, help.menuTap);
		TapKey(14, 0);	// page slot 9 is skipped
		assertEquals(8, help.menuTap);
	}

	@Test
	public void gameMenuTogglesAndExit() {
		Start();
		BonusTaken();
		Go(5);
		Tap(665, 120);
		Tap(665, 120);
		Frames(90);
		assertEquals(50, Screen());
		Back();	// the table's key 17 opens the game menu
		Frames(25);
		assertEquals(6, Screen());
		TapKey(16, 3);	// music off
		assertEquals(0f, ClbSound.getVolumeBgm(), 0f);
		TapKey(16, 1);	// exit asks 40/1
		Frames(20);
		assertEquals(40, Screen());
		TapKey(16, 0);
		Frames(40);
		assertEquals(5, Screen());
		assertEquals(false, Applet.bGamePlayStarted);
	}
}
