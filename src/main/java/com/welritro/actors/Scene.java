package com.welritro.actors;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.welritro.actors.specialactors.ActionButton;
import com.welritro.screens.ScreenLevel;

/**
 * Clase: <b>Scene</b>.<p>
 * One view of a level: its background at (25, 140) and the actors on it. The controls "&lt;" and
 * "&gt;" lead to the side scenes, and "BACK" to the scene whose AccessTo leads here.
 */
public class Scene extends Group {

	private static Label.LabelStyle styControl;
	
	protected ScreenLevel level;
	
	/**
	 * Constructor de la clase.<p>
	 *
	 * @param level
	 * @param background
	 */
	public Scene(ScreenLevel level, Texture background) {
		this.level = level;
		addActor(new RegionActor(background, 25, 140, true));
	}
	
	/** Builds the scene's actors; the level runs it once. */
	public void onCreateScene() {
	}
	
	/** Joins the scene to the others; the level's linkScenes runs it. */
	public void linkToScenes() {
	}
	
	public void onEnterScene() {
	}
	
	public void onExitScene() {
	}
	
	public void setLeftScene(Scene scene) {
		addControl("<", scene, 0, 140, 25, 440);
	}
	
	public void setRigthScene(Scene scene) {
		addControl(">", scene, 775, 140, 25, 440);
	}
	
	/**
	 * A touch on the control shows the scene.
	 */
	private void addControl(String text, final Scene scene, float x, float y, float width, float height) {
		
		if(styControl == null){
			styControl = new Label.LabelStyle(new BitmapFont(), Color.WHITE);
		}
		
		Label control = new Label(text, styControl);
		control.setBounds(x, y, width, height);
		control.setAlignment(Align.center);
		control.addListener(new ClickListener(){
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				level.setActualScene(scene);
				return super.touchDown(event, x, y, pointer, button);
			}
		});
		
		addActor(control);
	}
	
	/**
	 * Clase: <b>AccessTo</b>.<p>
	 * An invisible area of this scene that shows another one; there, "BACK" returns here.
	 */
	public class AccessTo extends ActionButton {
		
		private Scene target;
		
		public AccessTo(Scene target, float x, float y, float size, boolean debug) {
			this(target, x, y, size, size, debug);
		}
		
		public AccessTo(Scene target, float x, float y, float width, float height, boolean debug) {
			
			super(x, y, width, height);
			this.target = target;
			setDebug(debug);
			
			target.addControl("BACK", Scene.this, 350, 0, 100, 40);
		}
		
		@Override
		public void onTouchDown() {
			level.setActualScene(target);
		}
	}

}
