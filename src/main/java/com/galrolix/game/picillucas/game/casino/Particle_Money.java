package com.galrolix.game.picillucas.game.casino;

/**
 * Money particle holder kept by GameMain. The coins that fly on the table are SceneCoin's.
 */
public class Particle_Money {
}
