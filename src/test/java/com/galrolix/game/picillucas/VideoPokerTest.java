/*
 * Plays a video poker hand through the PokerTable buttons and checks the jacks-or-better pay table
 * through Game_VPocker.Pay on PokerHand ranks. The first test stakes chips, deals, overwrites the
 * dealt cards with SetRow, holds and draws, then follows each result into the hero's and the
 * enemy's money; the second maps fixed five-card hands to their pay multiples and names.
 */
package com.galrolix.game.picillucas;

import static com.galrolix.game.picillucas.game.common.PokerTable.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.galrolix.game.picillucas.game.GameMain;
import com.galrolix.game.picillucas.game.common.PokerTable;
import com.galrolix.game.picillucas.game.common.PokerHand;
import com.galrolix.game.picillucas.game.vpoker.Game_VPocker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Video poker: a hand through the table's buttons, and the jacks-or-better pay table. */
@RunWith(RobolectricTestRunner.class)
public class VideoPokerTest extends GameDriver<PokerTable> {

	@Test
	public void handIsDealtHeldDrawnAndPaid() {
		Enter(GameMain.GAME_KIND_VPOCKER);
		long h0 = hero.GetMoney(), e0 = enemy.GetMoney();
		int g0 = game.GetPowerGageCnt();
		TapKey(KEY_CHIP, 0);
		TapKey(KEY_CHIP, 0);
		TapKey(KEY_CHIP, 1);
		// Two chips of index 0 and one of index 1, all gathered on bet[0].
		long stake = 2 * GameMain.TableBetMoneyByIndex(0) + GameMain.TableBetMoneyByIndex(1);
		assertEquals(stake, game.bet[0]);
		TapKey(KEY_DEAL, 0);
		assertEquals(h0 - stake, hero.GetMoney());
		Frames(40);
		assertEquals(STEP_DECIDE, game.GetStepState());

		// two pair held: no card is drawn, it pays 2 for 1
		SetRow(ROW_PLAYER, "Ks Kd 5c 5h 9s");
		// Every card held, so the draw replaces none and the set two pair stands.
		for (int i = 0; i < 5; i++) TapKey(KEY_CARD, i);
		TapKey(KEY_ACT, 0);
		Frames(30);
		assertEquals(STEP_BET, game.GetStepState());
		assertTrue(game.CheckResultState());
		assertEquals("TWO PAIR", game.resultText);
		// Two pair pays 2 for 1: the net gain equals the stake, so the hero ends at h0 + stake.
		assertEquals(stake, game.resultMoney);
		Frames(30);
		assertEquals(h0 + stake, hero.GetMoney());
		assertEquals(e0 - stake, enemy.GetMoney());
		assertEquals(g0 + 10, game.GetPowerGageCnt());

		// the bet stays for the next hand; a drawn card replaces one not held, a loss goes to her
		assertEquals(stake, game.bet[0]);
		TapKey(KEY_DEAL, 0);
		assertFalse(game.CheckResultState());
		Frames(40);
		SetRow(ROW_PLAYER, "2s 7d 9c Jh 4s");
		// Only the jack is held; the other four are overwritten before the frames run, so the
		// final hand is known.
		TapKey(KEY_CARD, 3);
		TapKey(KEY_ACT, 0);
		assertEquals(game.card[ROW_PLAYER][3], Cards("Jh")[0]);
		game.card[ROW_PLAYER][0] = Cards("3c")[0];
		game.card[ROW_PLAYER][1] = Cards("8d")[0];
		game.card[ROW_PLAYER][2] = Cards("Td")[0];
		game.card[ROW_PLAYER][4] = Cards("5h")[0];
		Frames(40);
		assertEquals("JACK HIGH", game.resultText);
		assertEquals(-stake, game.resultMoney);
		// The earlier gain and this lost stake cancel, leaving both totals where they began.
		assertEquals(h0, hero.GetMoney());
		assertEquals(e0, enemy.GetMoney());
	}

	/**
	 * Ranks five cards and returns the multiple paid per unit staked.
	 */
	static int Pay(String hand) {
		return Game_VPocker.Pay(PokerHand.Rank(Cards(hand), 5));
	}

	@Test
	public void payTableFromJacksOrBetter() {
		// A pair of tens pays nothing; jacks are the lowest paying pair.
		assertEquals(0, Pay("Ts Td 2c 5h 9s"));
		assertEquals(1, Pay("Js Jd 2c 5h 9s"));
		assertEquals(1, Pay("As Ad 2c 5h 9s"));
		assertEquals(2, Pay("2s 2d 3c 3h 9s"));
		assertEquals(3, Pay("4s 4d 4c 3h 9s"));
		// the ace plays low in a wheel, but K-A-2 does not wrap
		assertEquals(4, Pay("As 2d 3c 4h 5s"));
		assertEquals(4, Pay("Ts Jd Qc Kh As"));
		// K-A-2-3-4 is no straight and pays 0.
		assertEquals(0, Pay("Ks Ad 2c 3h 4s"));
		assertEquals(6, Pay("2h 7h 9h Jh Kh"));
		assertEquals(9, Pay("8s 8d 8c Kh Ks"));
		assertEquals(25, Pay("8s 8d 8c 8h Ks"));
		// A wheel in one suit pays 50, a royal flush 250.
		assertEquals(50, Pay("As 2s 3s 4s 5s"));
		assertEquals(250, Pay("Th Jh Qh Kh Ah"));
		assertEquals("PAIR OF JACKS", PokerHand.Name(PokerHand.Rank(Cards("Js Jd 2c 5h 9s"), 5), false));
		assertEquals("ROYAL FLUSH", PokerHand.Name(PokerHand.Rank(Cards("Th Jh Qh Kh Ah"), 5), false));
		assertEquals("FULL HOUSE", PokerHand.Name(PokerHand.Rank(Cards("8s 8d 8c Kh Ks"), 5), false));
	}
}
