package com.galrolix.game.picillucas.game;

/**
 * Messages and gifts the game server holds for the player. No game server exists, so nothing is
 * ever waiting: the message box keeps only the gifts the game itself adds.
 */
public class NetData {
	// On every entry to the main menu: asks the server for waiting messages; there are none.
	public void CheckMsgRequestTime()
	{
	}
}
