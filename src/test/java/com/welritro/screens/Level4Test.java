package com.welritro.screens;

import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.welritro.actors.Scene;

class Level4Test {

	@Test
	void playsLevel4ThroughToLevel5() {
		Play play = new Play();
		for (int i = 0; i < 3; i++) {
			play.level().goToNextLevel();
			play.pass(0.1f);
		}
		assertInstanceOf(Level_4.class, play.level());
		// ">" to scnRigth, acsCuadro
		play.touches(790, 350, 425, 425);
		// scnCuadro: wheels (touched at x + 7, y + 22) to 7 1 4 8 3 9
		float[] wheels = {187, 420, 397, 420, 617, 420, 187, 236, 397, 236, 617, 236};
		int[] code = {7, 1, 4, 8, 3, 9};
		for (int w = 0; w < 6; w++) {
			for (int n = 0; n < code[w]; n++) {
				play.touch(wheels[2 * w], wheels[2 * w + 1]);
			}
		}
		// BACK, acsBala, catchBala
		play.touches(400, 20, 535, 285, 354, 359);
		// BACK, acsCuchillo, move the knife, catchCuchillo, BACK
		play.touches(400, 20, 165, 270, 300, 210, 422, 401, 400, 20);
		// acsBarril, acsTanque, knife on the tank, BACK: scnBarril shows its code
		play.touches(700, 295, 385, 315).select("itemCuchillo").touches(450, 300, 400, 20);
		Scene barril = play.field("scnBarril");
		assertTrue(play.shows("scnBarril") && barril.getChildren().get(1).isVisible());
		// BACK, "<" to scnPrincipal, acsPistola, open it, catchPistola, BACK; fuse pistol and bullet
		play.touches(400, 20, 10, 350, 190, 390, 300, 200, 386, 290, 400, 20);
		play.select("itemPistola").select("itemBala");
		// acsCaja, move the box; gun on btn1, then on the targets reg1..reg5; catchPalo, BACK
		play.touches(695, 245, 450, 300).select("itemArma").touch(600, 500);
		assertTrue(play.item("itemArma").getY() == 60 && play.item("itemArma").isSelected());
		play.touches(575, 428, 575, 428, 575, 428, 575, 428, 575, 428, 581, 430, 400, 20);
		// acsFuente, acsCod1: panel 0 2 1 0 2 (each look starts at 2, a touch adds 1), BACK
		play.touches(60, 300, 360, 385, 186, 348, 423, 348, 423, 348, 545, 348, 400, 20);
		// acsFuenteCodes, acsFCod1: stick on btnPonerAbajo, raise the three levers, BACK
		play.touches(360, 385, 410, 450).select("itemPalo").touches(370, 270, 240, 192, 382, 192, 523, 192, 400, 20);
		// acsFCod2: raise buttons 1, 4, 6, BACK, acsFCod3
		play.touches(410, 358, 140, 310, 464, 310, 680, 310, 400, 20, 410, 224);
		// a ring dragged off its track returns to its start
		Actor ring = play.<Scene>field("scnFCod3").getChildren().get(1);
		play.drag(76, 440, 150, 440, 150, 520);
		assertTrue(ring.getX() == 26 && ring.getY() == 380);
		// both rings to the ends of their tracks
		play.drag(76, 440, 680, 440).drag(76, 222, 114, 204, 200, 193, 244, 200, 300, 223, 399, 288, 431, 297,
				459, 291, 470, 271, 462, 216, 473, 194, 497, 187, 532, 192, 549, 202, 560, 228, 584, 252, 603, 261,
				648, 266, 697, 248);
		// BACK, catchLlave (its strip free of the accesses and marks), BACK, BACK, acsPuerta, key in, BACK, regExit
		play.touches(400, 20, 440, 295, 400, 20, 400, 20, 430, 330).select("itemLlave").touches(400, 350, 400, 20, 374, 262);
		assertInstanceOf(Level_5.class, play.level());
	}
}
