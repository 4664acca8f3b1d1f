package com.galrolix.game.picillucas;

import static org.junit.Assert.assertEquals;

import com.galrolix.game.picillucas.data.CharacterManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Save from the options, load back from the phone and from the cloud stand-in; resume a table. */
@RunWith(RobolectricTestRunner.class)
public class SaveLoadTest extends MenuDriver {
	static void Set(long money, int stage) {
		CharacterManager.defaultHeroData.SetMoney(money);
		Applet.themaManager.SetData(0, 0, 0, stage);
	}

	static void Check(long money, int stage) {
		assertEquals(money, CharacterManager.defaultHeroData.GetMoney());
		assertEquals(stage, Applet.themaManager.GetData(0, 0, 0));
	}

	/** Options key 4 with param p, then yes on the popup. */
	void Confirm(int p) {
		TapKey(4, p);
		Frames(20);
		assertEquals(40, Screen());
		TapKey(16, 0);
		Frames(25);
		assertEquals(8, Screen());
	}

	@Test
	public void saveThenLoadFromPhoneAndCloud() {
		Start();
		ctl.get().GoogleLogin();
		BonusTaken();
		Go(5);
		Open(8);
		TapKey(4, 2);	// no local save yet: the load button does nothing
		Frames(20);
		assertEquals(8, Screen());

		Set(12345, 7);
		Confirm(0);
		Set(1, 0);
		Confirm(2);
		Check(12345, 7);
		Restart();
		Check(12345, 7);

		ctl.get().GoogleLogin();
		BonusTaken();
		Go(5);
		Open(8);
		Set(2, 1);
		Confirm(1);
		Check(12345, 7);

		// a table left by closing the app comes back on the next start
		Applet.SetCDataIndex(20, 1);	// terms accepted
		Applet.SaveFile(2, 0, 0);
		Back();
		Frames(25);
		Tap(665, 120);
		Tap(665, 120);
		Frames(90);
		assertEquals(50, Screen());
		Restart();
		Frames(350);
		assertEquals(50, Screen());
	}

	@Test
	public void serverScreensShowNothingWaitingAndClose() {
		Start();
		BonusTaken();
		Go(5);
		Open(11);	// ranking: empty, closed with key 17
		Back();
		Frames(25);
		assertEquals(5, Screen());
		Open(13);	// compensation box: nothing to receive
		TapKey(16, 0);
		Frames(25);
		assertEquals(5, Screen());
		Open(80);	// server connection: nothing waiting, closes itself
		Frames(20);
		assertEquals(5, Screen());
	}
}
