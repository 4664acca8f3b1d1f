package com.galrolix.game.picillucas;

import static com.galrolix.game.picillucas.game.common.PokerTable.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galrolix.game.picillucas.game.GameMain;
import com.galrolix.game.picillucas.game.common.PokerTable;
import com.galrolix.game.picillucas.game.LanguageGlobal;
import com.galrolix.game.picillucas.game.caribbean.Game_Caribbean;
import com.galrolix.game.picillucas.game.common.PokerHand;
import com.galrolix.game.picillucas.lib.ClbRms;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Caribbean poker: ante and side bet through the buttons, the table limit, the pays and the game file. */
@RunWith(RobolectricTestRunner.class)
public class CaribbeanTest extends GameDriver<PokerTable> {

	@Test
	public void anteSideBetCallAndTheLimit() {
		Enter(GameMain.GAME_KIND_CARIBBEAN);
		long h0 = hero.GetMoney(), e0 = enemy.GetMoney(), c = GameMain.TableBetMoneyByIndex(0);
		TapKey(KEY_CHIP, 0);
		TapKey(KEY_SPOT, 2);
		TapKey(KEY_CHIP, 0);
		TapKey(KEY_DEAL, 0);
		assertEquals(h0 - 2 * c, hero.GetMoney());
		Frames(65);
		assertEquals(1, game.openCnt[ROW_DEALER]);
		SetRow(ROW_PLAYER, "2h 7h 9h Jh Kh");
		SetRow(ROW_DEALER, "As Kd 9c 5h 3s");
		TapKey(KEY_ACT, 0);
		Frames(30);
		// a flush against a qualifying A-K: ante 1, call 5, side bet 50
		assertEquals("FLUSH", game.handText[ROW_PLAYER]);
		assertEquals("ACE HIGH", game.handText[ROW_DEALER]);
		long win = c + 2 * c * 5 + c * 50;
		assertEquals(win, game.resultMoney);
		Frames(30);
		assertEquals(h0 + win, hero.GetMoney());
		assertEquals(e0 - win, enemy.GetMoney());

		// with 20,000 the table takes at most 10,000, the later call counted: ante + 2 x ante + side
		hero.SetMoney(20000);
		GameMain.CheckBetMoney(0);
		TapKey(KEY_CLEAR, 0);
		for (int i = 0; i < 5; i++) TapKey(KEY_CHIP, 1);
		assertEquals(3000, game.bet[0]);
		assertEquals(GameMain.errorStr, LanguageGlobal.STR_SRC_ETC[LanguageGlobal.STR_ETC_TABLE_BAT_AT_MAX]);
		assertTrue(GameMain.tick_errorLineView > 0);
		TapKey(KEY_SPOT, 2);
		for (int i = 0; i < 3; i++) TapKey(KEY_CHIP, 0);
		assertEquals(300, game.bet[2]);
		assertEquals(9300, game.Exposure());

		// below the table minimum the hero is all in
		hero.SetMoney(GameMain.tableBatHasMoney[0] - 1);
		Frames(2);
		assertEquals(GameMain.GAME_STATE_ALLIN, GameMain.gameState);
	}

	static int Rank(String cards) {
		return PokerHand.Rank(Cards(cards), 5);
	}

	@Test
	public void dealerQualifiesFromAceKingAndTheFileKeepsItsRecord() {
		Game_Caribbean g = new Game_Caribbean();
		g.bet[0] = 100;
		g.bet[1] = 200;
		int p = Rank("2h 2d 9c Jh Ks");
		// ace-queen does not qualify: ante 1 to 1, call back; ace-king does: the call pays by hand
		assertEquals(400, g.Versus(p, Rank("As Qd 9c 5h 3s"), Game_Caribbean.QUALIFY, 1));
		assertEquals(600, g.Versus(p, Rank("As Kd 9c 5h 3s"), Game_Caribbean.QUALIFY, 1));
		int[] cat = { PokerHand.TWO_PAIR, PokerHand.FULL_HOUSE, PokerHand.FOUR_CARD, PokerHand.ROYAL_FLUSH };
		int[] pay = { 2, 7, 20, 100 };
		for (int i = 0; i < 4; i++) assertEquals(pay[i], Game_Caribbean.CALL_PAY[cat[i]]);
		assertEquals(0, Game_Caribbean.SIDE_PAY[PokerHand.STRAIGHT]);
		assertEquals(50, Game_Caribbean.SIDE_PAY[PokerHand.FLUSH]);

		// file 20 (14 + kind 6): int, long, long, int as SavedGameData reads it
		Enter(GameMain.GAME_KIND_CARIBBEAN);
		game.betIndex = 2;
		game.SetChipCount_Game(123456789012L);
		game.SetCurChip_Game(777);
		game.SetPowerGageCnt(42);
		Applet.SaveFile(14, 0, 0);
		assertTrue(ClbRms.open(cons.saveFileName[20], false, 30));
		assertEquals(2, ClbRms.readInt());
		assertEquals(123456789012L, ClbRms.readLong());
		assertEquals(777, ClbRms.readLong());
		assertEquals(42, ClbRms.readInt());
		ClbRms.close();
		game.SetPowerGageCnt(0);
		game.betIndex = 0;
		Applet.LoadFile(14, 0, 0);
		assertEquals(42, game.GetPowerGageCnt());
		assertEquals(2, game.betIndex);
	}
}
