package com.welritro.screens;

import static org.mockito.Mockito.RETURNS_DEFAULTS;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.spy;
import static org.mockito.Mockito.when;

import java.lang.reflect.Field;
import java.nio.IntBuffer;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.welritro.MyGame;
import com.welritro.actors.Item;
import com.welritro.actors.Scene;

/**
 * Plays the game as the start does, on the headless backend with a mocked GL: a player's touches
 * go through the shown level's stage, in stage coordinates (800 x 600, y up).
 */
class Play {

	private static HeadlessApplication app;

	final MyGame game = new MyGame();

	Play() {
		if (app == null) {
			HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
			config.updatesPerSecond = -1;
			app = new HeadlessApplication(new ApplicationAdapter() {}, config);
			Graphics screen = spy(Gdx.graphics);
			when(screen.getWidth()).thenReturn(800);
			when(screen.getHeight()).thenReturn(600);
			Gdx.graphics = screen;
			Gdx.gl = Gdx.gl20 = mock(GL20.class, invocation -> {
				switch (invocation.getMethod().getName()) {
				case "glCreateShader": case "glCreateProgram": case "glGenTexture": case "glGenBuffer":
					return 1;
				case "glGetShaderiv": case "glGetProgramiv":
					int name = invocation.getArgument(1);
					if (name == GL20.GL_COMPILE_STATUS || name == GL20.GL_LINK_STATUS) ((IntBuffer) invocation.getArgument(2)).put(0, 1);
					return null;
				}
				return RETURNS_DEFAULTS.answer(invocation);
			});
		}
		game.create();
	}

	ScreenLevel level() {
		return (ScreenLevel) game.getScreen();
	}

	/** A touch at (x, y), then a second for what it starts. */
	Play touch(float x, float y) {
		Stage stage = level().stage;
		stage.touchDown((int) x, (int) (600 - y), 0, 0);
		stage.touchUp((int) x, (int) (600 - y), 0, 0);
		return pass(1);
	}

	/** Touches each (x, y) pair in turn. */
	Play touches(float... xy) {
		for (int i = 0; i < xy.length; i += 2) touch(xy[i], xy[i + 1]);
		return this;
	}

	/** A drag through the points, in steps of at most 5 units. */
	Play drag(float... xy) {
		Stage stage = level().stage;
		stage.touchDown((int) xy[0], (int) (600 - xy[1]), 0, 0);
		float x = xy[0], y = xy[1];
		for (int i = 2; i < xy.length; i += 2) {
			int steps = (int) Math.ceil(Math.max(Math.abs(xy[i] - x), Math.abs(xy[i + 1] - y)) / 5);
			for (int s = 1; s <= steps; s++) {
				stage.touchDragged(Math.round(x + (xy[i] - x) * s / steps), Math.round(600 - (y + (xy[i + 1] - y) * s / steps)), 0);
			}
			x = xy[i];
			y = xy[i + 1];
		}
		stage.touchUp((int) x, (int) (600 - y), 0, 0);
		return pass(1);
	}

	/** Lets the game run for this many seconds. */
	Play pass(float seconds) {
		for (int i = 0; i < seconds * 60; i++) {
			app.executeRunnables();
			level().render(1 / 60f);
		}
		return this;
	}

	/** The level's field of that name. */
	@SuppressWarnings("unchecked")
	<T> T field(String name) {
		try {
			Field field = level().getClass().getDeclaredField(name);
			field.setAccessible(true);
			return (T) field.get(level());
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	boolean shows(String scene) {
		return level().actualScene == (Scene) field(scene);
	}

	Item item(String name) {
		return field(name);
	}

	/** Selects the item with a touch on its slot. */
	Play select(String name) {
		Item item = item(name);
		return touch(item.getX() + 5, item.getY() + 5);
	}
}
