/*
 * Opens the game window and runs MyGame in it through the LWJGL3 backend.
 */
package com.welritro;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

/**
 * Clase: <b>DesktopLauncher</b>.<p>
 * Starts the game in an 800 x 600 window.
 */
public class DesktopLauncher {

	public static void main(String[] args) {
		
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("Escape");
		// Same size as each level's FitViewport, so the stage fills the window.
		config.setWindowedMode(800, 600);
		
		new Lwjgl3Application(new MyGame(), config);
	}

}
