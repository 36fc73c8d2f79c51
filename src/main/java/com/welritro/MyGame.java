package com.welritro;

import java.util.List;
import java.util.function.Function;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.welritro.screens.Level_1;
import com.welritro.screens.Level_2;
import com.welritro.screens.Level_3;
import com.welritro.screens.Level_4;
import com.welritro.screens.Level_5;

/**
 * Clase: <b>MyGame</b>.<p>
 * The game: it shows the levels one after another, and ends after the last one.
 */
public class MyGame extends Game {

	private final List<Function<MyGame, Screen>> levels = List.of(Level_1::new, Level_2::new, Level_3::new, Level_4::new, Level_5::new);
	
	private int level;
	
	@Override
	public void create() {
		setScreen(levels.get(0).apply(this));
	}
	
	/**
	 * Shows the level after the one shown and releases the old one. After the last level the
	 * game ends.
	 */
	public void nextLevel() {
		
		Screen old = getScreen();
		
		if(++level < levels.size()){
			setScreen(levels.get(level).apply(this));
			old.dispose();
		} else {
			Gdx.app.exit();
		}
	}

}
