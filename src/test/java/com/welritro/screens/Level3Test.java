package com.welritro.screens;

import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.welritro.actors.specialactors.ActionButton;

class Level3Test {

	@Test
	void playsThroughToLevel4() {
		Play play = new Play();
		play.level().goToNextLevel();
		play.pass(0.1f);
		play.level().goToNextLevel();
		play.pass(0.1f);
		// scnPrincipal: yellow screwdriver; ">" to scnBroca: the bit; back
		play.touches(700, 280, 268, 266, 790, 350, 519, 377, 10, 350, 400, 20);
		// red screwdriver (scnDesarmadorRojo), torch (scnLinterna)
		play.touches(120, 170, 92, 328, 400, 20, 85, 420, 306, 349, 400, 20);
		// "<" to scnSecundaria: green screwdriver, drill (scnTaladro), glass (scnVaso)
		play.touches(10, 350, 265, 180, 243, 247, 400, 20, 715, 300, 310, 270, 400, 20, 620, 420, 333, 296, 400, 20);
		// scnUSB, ">" to scnDesarmadorAzul: blue screwdriver; "<"; into scnCodUSB
		play.touches(100, 300, 790, 350, 264, 248, 10, 350, 300, 300);
		// wheels to A524, back: the drawer is open, catch the USB
		int[] wheels = {208, 10, 323, 5, 438, 2, 553, 4};
		for (int w = 0; w < 8; w += 2) for (int i = 0; i < wheels[w + 1]; i++) play.touch(wheels[w], 350);
		play.touches(400, 20, 189, 305);
		assertTrue(play.item("itemUSB").isCaptured());
		// back, ">" to scnPrincipal, scnLlaveCar: glass on, catch the car key
		play.touches(400, 20, 790, 350, 85, 300).select("itemVaso").touches(450, 300, 420, 430);
		// drill and bit fused; ">" to scnHole: drill the hole, go into it
		play.select("itemTaladro").select("itemBroca").touch(790, 350).select("itemTaladroBroca").touches(410, 420, 410, 420);
		assertTrue(play.shows("scnCodTaladro"));
		// back to scnPrincipal, "<" to scnSecundaria, scnCar: car key on, ">" to scnProyector
		play.touches(400, 20, 10, 350, 400, 20, 10, 350, 240, 300).select("itemLlaveCar").touches(485, 370, 790, 350);
		// USB in, "<", back, scnInterruptor: switch off, back: dark, scnCodEnd shows
		play.select("itemUSB").touches(370, 400, 10, 350, 400, 20, 510, 380, 490, 345, 400, 20, 380, 420);
		assertTrue(play.shows("scnCodEnd"));
		// back, ">" to scnPrincipal, scnCajones: move the drawers, into scnFiguras
		play.touches(400, 20, 790, 350, 215, 380, 265, 190, 525, 200);
		// the square touched with the green screwdriver stays
		play.select("itemDesarmadorVerde").touch(525, 470);
		assertInstanceOf(ActionButton.class, play.level().stage.hit(525, 470, true));
		// square blue, circle green, pentagon yellow, triangle red: back in scnCajones
		play.select("itemDesarmadorAzul").touch(525, 470).select("itemDesarmadorVerde").touch(290, 470);
		play.select("itemDesarmadorAmarillo").touch(290, 240).select("itemDesarmadorRojo").touch(525, 240);
		// scnCodFinal: panel to 0 2 3 1, torch on the dark key, catch the key
		play.touches(525, 200, 350, 400, 350, 400, 420, 400, 420, 400, 420, 400, 500, 400);
		play.select("itemLinterna").touches(210, 180, 400, 350);
		// back twice, scnPuerta: key in the door, through it
		play.touches(400, 20, 400, 20, 400, 380).select("itemLlave").touches(420, 350, 330, 180);
		assertInstanceOf(Level_4.class, play.level());
	}
}
