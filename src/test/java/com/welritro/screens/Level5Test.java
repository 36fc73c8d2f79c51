package com.welritro.screens;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;

import org.junit.jupiter.api.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessApplication;

class Level5Test {

	@Test
	void wayThroughEndsTheGame() throws ReflectiveOperationException {
		Play play = new Play();
		for (int i = 0; i < 4; i++) {
			play.level().goToNextLevel();
			play.pass(0.1f);
		}
		ScreenLevel level5 = play.level();
		assertInstanceOf(Level_5.class, level5);
		// scnGolf: catch the golf club; back
		play.touches(185, 255, 420, 398, 400, 20);
		// scnExtintor -> scnCodExtintor: buttons 1 and 4 twice, 3 and 6 once; back, catch the extinguisher; back
		play.touches(650, 230, 330, 300, 190, 400, 190, 400, 500, 400, 500, 400, 360, 375, 680, 375, 400, 20, 289, 190, 400, 20);
		// "<" scnSecundaria -> scnChimenea: put out the fire -> scnFireOff: knock down the key; back, back
		play.touches(10, 350, 400, 290).select("itemExtintor").touches(300, 240, 390, 380);
		play.select("itemPaloGolf").touches(410, 350, 400, 20, 400, 20);
		assertTrue(play.shows("scnSecundaria") && play.item("itemLlave").isCaptured());
		// scnArmario -> scnCodArmario: green 2, 3, blue 3, 4, red 1, 3, 4 off, panel to 2; back
		play.touches(100, 300, 330, 300, 530, 420, 530, 260, 490, 260, 300, 300, 350, 380, 430, 290, 350, 300, 420, 360, 420, 360, 400, 20);
		// catch the pencil -> scnCofre: open it with the key, catch the first screw; back, back
		play.touches(300, 280, 420, 400).select("itemLlave").touches(400, 200, 290, 320, 400, 20, 400, 20);
		assertTrue(play.item("itemLapiz").isCaptured() && play.item("itemTornillo1").isCaptured());
		// scnColors -> scnCodColors: the other panel to 2; back: the cabinet's panel does not stand in for the circles
		play.touches(660, 230, 390, 300, 380, 480, 380, 480, 400, 20, 390, 300);
		assertTrue(play.shows("scnCodColors"));
		// circle panel to 2 1 0; back, back
		play.touches(360, 330, 360, 330, 510, 330, 400, 20, 400, 20);
		// scnTuerca2 (in scnColors' place): open it, catch the second screw; back, ">" scnPrincipal
		play.touches(660, 230, 500, 400, 419, 259, 400, 20, 790, 350);
		assertTrue(play.shows("scnPrincipal") && play.item("itemTornillo2").isCaptured());
		// scnCuaderno: the pencil on the notebook shows its code; back
		play.touch(400, 200).select("itemLapiz").touch(400, 300);
		assertNotSame(play.level().actualScene.getChildren().first(), play.level().stage.hit(150, 330, true));
		play.touch(400, 20);
		// scnPuerta -> scnCodDoor: wheels to C (past Z and round again) P T V
		play.touches(415, 365, 570, 345);
		for (int[] wheel : new int[][] {{328, 28}, {369, 15}, {412, 19}, {456, 21}}) {
			for (int i = 0; i < wheel[1]; i++) play.touch(wheel[0], 366);
		}
		// the second screw in the first slot does nothing; then each screw in its own slot
		play.select("itemTornillo2").touch(300, 200);
		assertTrue(play.item("itemTornillo2").isSelected() && !(boolean) play.field("isTor1"));
		play.touch(470, 200).select("itemTornillo1").touch(300, 200);
		// back in scnPuerta the exit ends the game
		Field running = HeadlessApplication.class.getDeclaredField("running");
		running.setAccessible(true);
		play.touch(400, 20);
		assertTrue(play.shows("scnPuerta") && running.getBoolean(Gdx.app));
		play.touch(320, 190);
		assertFalse(running.getBoolean(Gdx.app));
		assertSame(level5, play.level());
	}
}
