package com.galrolix.game.picillucas.game.common;

/**
 * High/low double-up holder kept by GameMain. No game offers the double-up yet.
 */
public class HighLowBatting {
}
