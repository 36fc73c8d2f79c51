/*
 * Plays the game through Play and checks two things. Each goToNextLevel leads to the next level in
 * turn, and each level starts on scnPrincipal. Access areas, BACK and the side controls switch
 * scenes.
 */
package com.welritro.screens;

import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class GameTest {

	@Test
	void startsOnLevel1AndLoadsEachLevelInTurn() {
		Play play = new Play();
		assertInstanceOf(Level_1.class, play.level());
		assertTrue(play.shows("scnPrincipal"));
		Class<?>[] next = {Level_2.class, Level_3.class, Level_4.class, Level_5.class};
		for (Class<?> level : next) {
			play.level().goToNextLevel();
			// goToNextLevel posts the switch to a later frame, so time must pass before the new
			// level shows.
			play.pass(0.1f);
			assertInstanceOf(level, play.level());
			assertTrue(play.shows("scnPrincipal"));
		}
	}

	@Test
	void accessesAndControlsMoveBetweenScenes() {
		Play play = new Play();
		play.touch(600, 230);
		assertTrue(play.shows("scnBasura"));
		play.touch(400, 20);
		assertTrue(play.shows("scnPrincipal"));
		play.level().goToNextLevel();
		play.pass(0.1f).touch(790, 350);
		assertTrue(play.shows("scnRigth"));
		play.touch(10, 350);
		assertTrue(play.shows("scnPrincipal"));
	}
}
