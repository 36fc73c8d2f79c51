package com.welritro.actors.specialactors;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;

/**
 * Clase: <b>Password</b>.<p>
 * A row of code wheels. Each touch on a wheel shows its next character and runs onChangeCode.
 */
public class Password extends Group {

	private Label.LabelStyle style;
	
	private float fontScale;
	
	private Array<Code> codes = new Array<Code>();
	
	public Password(Label.LabelStyle style) {
		this(style, 1);
	}
	
	/**
	 * Constructor de la clase.<p>
	 *
	 * @param style
	 * @param fontScale
	 */
	public Password(Label.LabelStyle style, float fontScale) {
		this.style = style;
		this.fontScale = fontScale;
		toCreatePassword();
	}
	
	/** Builds the wheels; the constructor runs it. */
	public void toCreatePassword() {
	}
	
	public void onChangeCode() {
	}
	
	public void addCodeToPass(Code code) {
		codes.add(code);
		addActor(code);
	}
	
	/**
	 * The characters the wheels show, in the order they were added.
	 */
	public String getPassword() {
		
		String password = "";
		for(Code code : codes){
			password += code.getText();
		}
		return password;
	}
	
	public boolean isPassword(String password) {
		return getPassword().equals(password);
	}
	
	/**
	 * Clase: <b>Code</b>.<p>
	 * One wheel: it shows the first of its characters, and the next one on each touch.
	 */
	public class Code extends Label {
		
		private String chars;
		
		private int index;
		
		public Code(float x, float y) {
			this(x, y, "0123456789");
		}
		
		public Code(float x, float y, String chars) {
			
			super(chars.substring(0, 1), style);
			this.chars = chars;
			setFontScale(fontScale);
			setBounds(x, y, getPrefWidth(), getPrefHeight());
			
			addListener(new ClickListener(){
				@Override
				public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
					index = (index + 1) % Code.this.chars.length();
					setText(Code.this.chars.substring(index, index + 1));
					onChangeCode();
					return super.touchDown(event, x, y, pointer, button);
				}
			});
		}
	}

}
