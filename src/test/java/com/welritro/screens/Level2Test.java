package com.welritro.screens;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.welritro.actors.Scene;

class Level2Test {

	static Play level2() {
		Play play = new Play();
		play.level().goToNextLevel();
		play.pass(0.1f);
		assertInstanceOf(Level_2.class, play.level());
		return play;
	}

	/** Touches a code wheel n times. */
	static void turn(Play play, float x, float y, int n) {
		for (int i = 0; i < n; i++) play.touch(x, y);
	}

	/** Which of reg1..reg4 scnRigth shows, e.g. "0100". */
	static String shown(List<Actor> regs) {
		String shown = "";
		for (Actor reg : regs) shown += reg.hasParent() && reg.isVisible() ? "1" : "0";
		return shown;
	}

	@Test
	void playsTheMainWayToLevel3() {
		Play play = level2();
		// scnCajero, its keypad: a wrong 1, BACK; in again, 2 9 4 8: the game jumps to scnPrincipal
		play.touches(250, 350, 500, 400, 333, 266, 400, 20, 500, 400, 432, 266, 534, 466, 333, 366, 432, 469);
		assertTrue(play.shows("scnPrincipal"));
		// scnCajero is open: catch the coins, BACK; scnLlave: move the chair, open scnCodLlave
		play.touches(250, 350, 336, 351, 400, 20, 300, 200, 450, 450, 450, 300);
		assertTrue(play.item("itemMonedas").isCaptured());
		assertTrue(play.shows("scnCodLlave"));
		// 8 2 5 4, BACK to scnLlave, catch the key, BACK
		turn(play, 181, 345, 8);
		turn(play, 326, 345, 2);
		turn(play, 470, 345, 5);
		turn(play, 618, 345, 4);
		play.touches(400, 20, 436, 300, 400, 20);
		assertTrue(play.item("itemLlave").isCaptured());
		// scnRifle: the key on the chained rifle, touch it again, catch the rifle, BACK
		play.touch(100, 450).select("itemLlave").touches(75, 300, 75, 300, 75, 300, 400, 20);
		assertTrue(play.item("itemRifle").isCaptured());
		// scnZombie with the coins selected: nothing changes
		play.touch(440, 340).select("itemMonedas").touch(425, 350);
		assertTrue(play.item("itemMonedas").isSelected() && play.item("itemRifle").isVisible());
		assertFalse((boolean) play.field("isExit"));
		// the rifle on the zombie, BACK
		play.select("itemRifle").touch(425, 350);
		assertFalse(play.item("itemRifle").isVisible());
		play.touch(400, 20);
		// side: ">" scnRigth, scnPimball, the coins switch it on, scnScreen
		play.touches(790, 350, 210, 350).select("itemMonedas").touches(375, 215, 420, 400);
		assertTrue(play.shows("scnScreen"));
		// BACK, BACK, "<" scnPrincipal; the blood, then the opened exit
		play.touches(400, 20, 400, 20, 10, 350, 430, 250, 450, 400);
		assertInstanceOf(Level_3.class, play.level());
	}

	@Test
	void scnRigthShowsTheBilliardStages() {
		Play play = level2();
		// side: scnBox, scnCodBox set to 3849, BACK: the box stays open
		play.touches(700, 400, 385, 265);
		turn(play, 256, 324, 3);
		turn(play, 348, 324, 8);
		turn(play, 440, 324, 4);
		turn(play, 532, 324, 9);
		play.touches(400, 20, 385, 265);
		assertTrue(play.shows("scnBox"));
		// BACK; catch the triangle, BACK; catch the cue, BACK; ">" scnRigth
		play.touches(400, 20, 100, 200, 309, 200, 400, 20, 590, 330, 107, 211, 400, 20, 790, 350);
		List<Actor> regs = new ArrayList<>();
		for (Actor actor : ((Scene) play.field("scnRigth")).getChildren()) {
			if (actor.getX() == 330 && actor.getY() == 202) regs.add(actor);
		}
		assertEquals("1000", shown(regs));
		// scnBillar: the triangle on the balls, BACK
		play.touch(440, 180).select("itemTriangulo").touches(178, 216, 400, 20);
		assertEquals("0100", shown(regs));
		// a touch racks the balls, BACK
		play.touches(440, 180, 178, 216, 400, 20);
		assertEquals("0010", shown(regs));
		// the cue on them, BACK
		play.touch(440, 180).select("itemTaco").touches(178, 216, 400, 20);
		assertEquals("0001", shown(regs));
		// side: scnRocola, scnCodRocola set to 2013 (letters first), take the darts out, catch them
		play.touches(600, 350, 415, 305);
		turn(play, 223, 275, 28);
		turn(play, 353, 275, 26);
		turn(play, 450, 275, 27);
		turn(play, 580, 275, 29);
		play.touches(585, 190, 305, 190);
		assertTrue(play.item("itemDardos").isCaptured());
		// BACK, BACK, scnDardos: the darts on the board
		play.touches(400, 20, 400, 20, 90, 400).select("itemDardos").touch(425, 340);
		assertTrue(play.shows("scnDardos"));
		assertFalse(play.item("itemDardos").isVisible());
	}
}
