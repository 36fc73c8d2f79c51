package com.welritro.screens;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class Level1Test {

	@Test
	void playsFromTheStartToLevel2() {
		Play play = new Play();
		// scnBasura: dump the bin, catch the second part, back
		play.touches(600, 230, 430, 370, 290, 340, 400, 20);
		// scnEscalera: lower the ladder, down to scnParte1, catch the first part, back twice
		play.touches(700, 450, 380, 450, 380, 300, 360, 190, 400, 20, 400, 20);
		assertTrue(play.shows("scnPrincipal"));

		// scnCarPata with the wrong item selected: the car stays down
		play.touch(100, 200).select("itemParte2").touch(400, 250);
		assertTrue(play.item("itemParte2").isVisible());
		// with itemParte2 still selected, a touch on itemParte1 leaves itemCompleto alone
		play.select("itemParte1");
		assertFalse(play.item("itemParte1").isVisible());
		assertFalse(play.item("itemParte2").isVisible());
		assertTrue(play.item("itemCompleto").isVisible());
		// lift the car with it: used up, the crowbar shows
		play.select("itemCompleto").touch(400, 250);
		assertFalse(play.item("itemCompleto").isVisible());
		// catch the crowbar, pull out the part, on to scnCarPuerta
		play.touches(600, 400, 400, 250, 450, 450);
		assertTrue(play.shows("scnCarPuerta"));
		// open the door with the crowbar and get in
		play.select("itemPataCabra").touches(400, 300, 400, 400);

		// scnDentroCarro: 6195; at 6194 the pliers are not there to catch
		for (int i = 0; i < 6; i++) play.touch(317, 289);
		play.touches(408, 289);
		for (int i = 0; i < 9; i++) play.touch(499, 289);
		for (int i = 0; i < 4; i++) play.touch(590, 289);
		play.touch(229, 250);
		assertFalse(play.item("itemAlicate").isCaptured());
		play.touch(590, 289);
		// catch the pliers, back to scnPrincipal
		play.touches(229, 250, 400, 20, 400, 20, 400, 20);

		// scnPuerta: the chains before the padlock, and the padlock with no item, change nothing
		play.touches(400, 300, 170, 190, 375, 260);
		play.select("itemAlicate").touches(375, 260, 170, 190, 400, 20);
		// the exit leads to Level_2
		play.touch(400, 250);
		assertInstanceOf(Level_2.class, play.level());
	}
}
