/*
 * Starts the app through MenuDriver, puts the hero in the main menu with chips and a chosen photo
 * or illust mode, then drives the screens by key taps, taps and drags. Tests check the money, the
 * screen ids, the gallery state, and whether files reload what was saved. Billing.paidForTest and
 * the Applet and CharacterManager statics are shared by every test, so each test sets up its own
 * state first.
 */
package com.galrolix.game.picillucas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.galrolix.game.picillucas.canvas.data.View_MessageBox;
import com.galrolix.game.picillucas.data.CharacterManager;
import com.galrolix.game.picillucas.game.LanguageGlobal;
import com.galrolix.game.picillucas.stub.Billing;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The gallery, works rewards through the message box, and the chip shop. */
@RunWith(RobolectricTestRunner.class)
public class GalleryWorksShopTest extends MenuDriver {
	@After
	public void Unpaid() {
		// The paid flag is static, so it is cleared after each test; otherwise a paid purchase
		// could carry into the next test.
		Billing.paidForTest = false;
	}

	static long Money() {
		return CharacterManager.defaultHeroData.GetMoney();
	}

	/**
	 * Matches s against the first element of each notice and returns on the first match; with no
	 * notices it is false.
	 */
	static boolean Noticed(String s) {
		for (Object[] n : Applet.notices) if (s.equals(n[0])) return true;
		return false;
	}

	/**
	 * Marking today's bonus as taken keeps screen 17 from opening ahead of the main menu. The
	 * 100,000 chips stay above the refill threshold. This does not open screen 5; each test calls
	 * Go(5) afterwards.
	 */
	void MainMenu(int photoIllust) {
		Start();
		BonusTaken();
		CharacterManager.defaultHeroData.SetMoney(100000);
		Applet.themaManager.SetPhotoIllust(photoIllust);
		Applet.themaManager.SetCurThema(0);
	}

	void Drag(int x1, int x2, int y) {
		int[] a = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP };
		for (int i = 0; i < 4; i++) {
			// Math.min(i, 2) / 2 gives x1, the midpoint, x2, x2; for 500 to 300 the x values are
			// 500, 400, 300, 300.
			Touch(a[i], x1 + (x2 - x1) * Math.min(i, 2) / 2, y);
			Frames(1);
		}
		Frames(5);
	}

	@Test
	public void shopFailsUnpaidCreditsPaidAndCloses() {
		MainMenu(0);
		Go(5);
		TapKey(11, 0);
		Frames(20);
		assertEquals(7, Screen());
		long money = Money();
		// Unpaid, key 16 param 0 leaves the money and the purchase count unchanged and posts only
		// the fail notice.
		TapKey(16, 0);
		assertEquals(money, Money());
		assertEquals(0, Applet.purchaseData.GetPurchaseCnt());
		assertTrue(Noticed(LanguageGlobal.STR_SRC_NET[LanguageGlobal.STR_NET_PURCHASE_FAIL]));

		Billing.paidForTest = true;
		Frames(5);
		// Paid, param 2 credits 600,000 and records 5 as the purchase money.
		TapKey(16, 2);
		assertEquals(money + 600000, Money());
		assertEquals(1, Applet.purchaseData.GetPurchaseCnt());
		assertEquals(5, Applet.purchaseData.GetPurchaseMoney());
		// both are saved
		Applet.purchaseData.initialize();
		CharacterManager.defaultHeroData.SetMoney(0);
		// Both values were wiped just above, so matching them after these loads shows they came
		// from the files.
		Applet.LoadFile(26, 0, 0);
		Applet.LoadFile(3, 0, 0);
		assertEquals(1, Applet.purchaseData.GetPurchaseCnt());
		assertEquals(money + 600000, Money());

		Frames(5);
		TapKey(17, 0);
		Frames(20);
		assertEquals(5, Screen());
	}

	@Test
	public void worksStepsLandAsGiftsThatCreditChips() {
		MainMenu(0);
		// the level-up to 5 reaches the first level step
		CharacterManager.defaultHeroData.SetGameLevel(4);
		CharacterManager.defaultHeroData.UpdateGameLevel();
		Go(5);
		TapKey(13, 1);
		Frames(20);
		assertEquals(15, Screen());
		assertEquals(1, Applet.works.GetWorksStep(2));
		// the fifth rewarded video reaches the first video step
		Applet.netManager.adControl.adGame.SetVideoRewardTotalCnt(4);
		Applet.netManager.adControl.adGame.IncreaseVideoRewardCnt(1);
		assertEquals(1, Applet.works.GetWorksStep(4));
		View_MessageBox.GiftList gift = Applet.messageBox.gift;
		assertEquals(2, gift.GetListCnt());
		TapKey(17, 0);
		Frames(20);

		TapKey(13, 2);
		Frames(20);
		assertEquals(10, Screen());
		long money = Money();
		// Taking the first gift credits 30,000 and leaves one of the two entries.
		TapKey(16, 0);
		assertEquals(money + 30000, Money());
		assertEquals(1, gift.GetListCnt());
		// list and works steps are saved
		gift.list.clear();
		Applet.works.Initialize();
		Applet.LoadFile(9, 0, 0);
		Applet.LoadFile(11, 0, 0);
		assertEquals(1, gift.GetListCnt());
		assertEquals(1, Applet.works.GetWorksStep(4));
	}

	@Test
	public void galleryCalendarOpensReachedDaysOnly() {
		MainMenu(0);
		Applet.themaManager.SetData(0, 0, 0, 40);	// January and February 1..10
		Go(5);
		TapKey(13, 0);
		Frames(20);
		assertEquals(12, Screen());
		assertEquals(1, Applet.gallery.maxMonth);
		// The month tabs are 180 wide, so x 450 is March, beyond maxMonth 1, and curMonth stays 1.
		Tap(450, 1180);	// March: locked
		assertEquals(1, Applet.gallery.curMonth);
		Tap(270, 1180);	// February, already selected: opens at its latest day
		Frames(20);
		assertEquals(1, Applet.gallery.step);
		assertEquals(9, Applet.gallery.galleryIndex);
		// Day index 15 lies beyond the reached days, so the index stays 9 and a notice is posted.
		TapKey(16, 15);
		assertEquals(9, Applet.gallery.galleryIndex);
		assertTrue(Noticed(LanguageGlobal.STR_SRC_ETC_2[12]));
		TapKey(16, 3);
		assertEquals(3, Applet.gallery.galleryIndex);
		Drag(500, 300, 600);	// swipe to the next day
		Frames(15);
		assertEquals(4, Applet.gallery.galleryIndex);
		TapKey(17, 0);
		Frames(20);
		assertEquals(0, Applet.gallery.step);
		TapKey(17, 0);
		Frames(30);
		assertEquals(5, Screen());
	}

	@Test
	public void illustViewerPagesReachedGirlsAndAllowedSteps() {
		MainMenu(1);
		Applet.themaManager.SetData(1, 0, 0, 1);	// girls 0 and 1 reached
		// Strip step 2 is the highest allowed for girl 0, so param 3 is refused and param 2 is
		// accepted.
		CharacterManager.enemyIllust[0][0].charInfo.SetStripStep((byte) 2);
		Applet.galleryCat = 0;
		Go(5);
		TapKey(13, 0);
		Frames(20);
		TapKey(13, 3);
		assertEquals(0, Applet.gallery.curSelectStripStep[0][0]);
		TapKey(13, 2);
		assertEquals(2, Applet.gallery.curSelectStripStep[0][0]);
		Drag(500, 300, 600);
		assertEquals(1, Applet.galleryCat);
		// Only girls 0 and 1 are reached, so a second swipe left stays on 1.
		Drag(500, 300, 600);
		assertEquals(1, Applet.galleryCat);
		Drag(300, 500, 600);
		assertEquals(0, Applet.galleryCat);
	}
}
