package com.welritro.actors.specialactors;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Group;

/**
 * Clase: <b>CodeTouch</b>.<p>
 * A keypad. Each touch on a button adds its value to what was typed and runs onNewTouch.
 */
public class CodeTouch extends Group {

	private String code = "";
	
	/**
	 * Constructor de la clase.<p>
	 */
	public CodeTouch() {
		toCreatePassTouch();
	}
	
	/** Builds the buttons; the constructor runs it. */
	public void toCreatePassTouch() {
	}
	
	public void onNewTouch() {
	}
	
	public void addButtonToCodeTouch(CodeButton button) {
		addActor(button);
	}
	
	public String getCodeTouch() {
		return code;
	}
	
	public void reset() {
		code = "";
	}
	
	/**
	 * Clase: <b>CodeButton</b>.<p>
	 * A key of the pad.
	 */
	public class CodeButton extends ActionButton {
		
		private String value;
		
		public CodeButton(String value, Texture texture, float x, float y) {
			super(texture, x, y);
			this.value = value;
		}
		
		@Override
		public void onTouchDown() {
			code += value;
			onNewTouch();
		}
	}

}
