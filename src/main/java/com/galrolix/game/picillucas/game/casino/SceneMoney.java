package com.galrolix.game.picillucas.game.casino;

import com.galrolix.game.picillucas.game.GameMain;

/**
 * Money won, as GameMain.ApplyAddChipCountDirect hands it on (rounds and the bonus game). It is
 * credited to the hero at once, with the counter animation, so nothing waits here.
 */
public class SceneMoney {
	public void AddMoney(long money) {
		GameMain.AddCoinHero(money, true);
	}

	public void Update() {
	}
}
