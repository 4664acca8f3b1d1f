package com.galrolix.game.picillucas.game.casino;

import com.galrolix.game.picillucas.game.GameMain;

/**
 * Money won outside a round's own payment (the bonus game). It is credited to the hero at once,
 * with the counter animation, so nothing waits here.
 */
public class SceneMoney {
	public void AddMoney(long money) {
		GameMain.AddCoinHero(money, true);
	}

	public void Update() {
	}
}
