package com.galrolix.game.picillucas;

import static com.galrolix.game.picillucas.game.common.PokerTable.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galrolix.game.picillucas.game.GameMain;
import com.galrolix.game.picillucas.game.common.PokerTable;
import com.galrolix.game.picillucas.game.common.PokerHand;
import com.galrolix.game.picillucas.game.holdem.Game_Holdem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Texas hold'em: a hand through the table's buttons, the seven-card ranking and the dealer's rules. */
@RunWith(RobolectricTestRunner.class)
public class HoldemTest extends GameDriver<PokerTable> {

	@Test
	public void anteCallAndShowdown() {
		Enter(GameMain.GAME_KIND_HOLDEM);
		long h0 = hero.GetMoney(), e0 = enemy.GetMoney(), a = GameMain.TableBetMoneyByIndex(1);
		TapKey(KEY_CHIP, 1);
		TapKey(KEY_DEAL, 0);
		assertEquals(h0 - a, hero.GetMoney());
		assertEquals(a, game.moneyManager.beforeBetMoney[0]);
		Frames(50);
		assertEquals(STEP_DECIDE, game.GetStepState());
		assertEquals(3, game.cardCnt[ROW_BOARD]);
		SetRow(ROW_PLAYER, "As Ad");
		SetRow(ROW_DEALER, "9d 9h");
		SetRow(ROW_BOARD, "Ah Kc 2s");

		// the call is twice the ante; turn and river follow
		TapKey(KEY_ACT, 0);
		assertEquals(2 * a, game.bet[1]);
		assertEquals(h0 - 3 * a, hero.GetMoney());
		assertEquals(5, game.cardCnt[ROW_BOARD]);
		SetRow(ROW_BOARD, "Ah Kc 2s 7d 4h");
		Frames(40);
		assertEquals("YOU WIN", game.resultText);
		assertEquals("3 OF A CARD", game.handText[ROW_PLAYER]);
		assertEquals("PAIR OF NINES", game.handText[ROW_DEALER]);
		assertEquals(3 * a, game.resultMoney);
		Frames(30);
		assertEquals(h0 + 3 * a, hero.GetMoney());
		assertEquals(e0 - 3 * a, enemy.GetMoney());

		// the same ante again, folded: the ante goes to her
		TapKey(KEY_DEAL, 0);
		Frames(50);
		TapKey(KEY_FOLD, 0);
		assertEquals(-a, game.resultMoney);
		assertEquals(h0 + 2 * a, hero.GetMoney());
		assertEquals(e0 - 2 * a, enemy.GetMoney());

		// leaving through the game menu keeps the ante (prefs) for the next visit
		TapKey(17, 0);
		Frames(20);
		TapKey(16, 1);
		Frames(20);
		TapKey(16, 0);
		Frames(30);
		assertEquals(5, Applet.canvasStack.get(0).screenId);
		game.moneyManager.beforeBetMoney[0] = 0;
		Applet.changeNextScreenDirect(50, 0, 1, GameMain.GAME_KIND_HOLDEM);
		Frames(80);
		assertEquals(a, game.bet[0]);
	}

	static int Rank(String cards) {
		return PokerHand.Rank(Cards(cards), 7);
	}

	@Test
	public void bestFiveOfSevenAndTheDealerQualifies() {
		// a flush beats a straight in the same seven; two trips make the higher full house
		assertEquals(PokerHand.FLUSH, Rank("2h 7h 3d 4c 5h 6h Kh") >> 20);
		assertEquals(Rank("Ks Kd Kc 5h 5s 5c 2d"), PokerHand.Rank(Cards("Ks Kd Kc 5h 5s"), 5));
		// the board plays: both hands tie
		assertEquals(Rank("2c 3d Th Jh Qh Kh Ah"), Rank("8c 9d Th Jh Qh Kh Ah"));
		// the wheel is the lowest straight, kickers break pairs
		assertTrue(Rank("As 2d 3c 4h 5s 9d Jc") < Rank("6s 2d 3c 4h 5s 9d Jc"));
		assertTrue(Rank("As Ad Kc 7h 5s 3d 2c") > Rank("As Ad Qc 7h 5s 3d 2c"));
		assertEquals("ACE HIGH", PokerHand.Name(Rank("As Qd 9c 7h 5s 3d 2c"), false));
		assertEquals("PAIR OF FOURS", PokerHand.Name(Rank("4s 4d 9c 7h 5s Kd 2c"), false));

		Game_Holdem g = new Game_Holdem();
		g.bet[0] = 100;
		g.bet[1] = 200;
		int p = Rank("As Ad Kc 7h 5s 3d 2c");
		// a pair of threes does not qualify: the ante pays, the call comes back
		assertEquals(400, g.Versus(p, Rank("3s 3d Qc 7h 5s Kd 2c"), Game_Holdem.QUALIFY, 1));
		assertEquals(600, g.Versus(p, Rank("4s 4d Qc 7h 5s Kd 2c"), Game_Holdem.QUALIFY, 1));
		assertEquals(300, g.Versus(p, p, Game_Holdem.QUALIFY, 1));
		assertEquals(0, g.Versus(Rank("4s 4d Qc 7h 5s Kd 2c"), p, Game_Holdem.QUALIFY, 1));
	}
}
