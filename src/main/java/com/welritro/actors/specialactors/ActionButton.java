package com.welritro.actors.specialactors;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.welritro.actors.RegionActor;

/**
 * Clase: <b>ActionButton</b>.<p>
 * A picture, or an invisible area, that runs onTouchDown on every touch.
 */
public class ActionButton extends RegionActor {

	/**
	 * An invisible square area.
	 */
	public ActionButton(float x, float y, float size) {
		this(x, y, size, size);
	}
	
	/**
	 * An invisible area.
	 */
	public ActionButton(float x, float y, float width, float height) {
		this(null, x, y, true);
		setSize(width, height);
	}
	
	public ActionButton(Texture texture, float x, float y) {
		this(texture, x, y, true);
	}
	
	public ActionButton(Texture texture, float x, float y, boolean visible) {
		
		super(texture, x, y, visible);
		
		addListener(new ClickListener(){
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				onTouchDown();
				return super.touchDown(event, x, y, pointer, button);
			}
		});
	}
	
	public void onTouchDown() {
	}

}
