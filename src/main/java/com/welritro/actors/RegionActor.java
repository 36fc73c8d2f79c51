package com.welritro.actors;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Clase: <b>RegionActor</b>.<p>
 * A picture in a scene, at its own size. It turns around its centre and fades with its colour.
 */
public class RegionActor extends Actor {

	/** What is drawn; none for an invisible touch area. */
	protected Texture texture;
	
	/**
	 * Constructor de la clase.<p>
	 *
	 * @param texture
	 * @param x
	 * @param y
	 * @param visible
	 */
	public RegionActor(Texture texture, float x, float y, boolean visible) {
		
		this.texture = texture;
		setPosition(x, y);
		
		if(texture != null){
			setSize(texture.getWidth(), texture.getHeight());
			setOrigin(getWidth() / 2, getHeight() / 2);
		}
		
		setVisible(visible);
	}
	
	@Override
	public void draw(Batch batch, float parentAlpha) {
		
		if(texture == null){
			return;
		}
		
		Color color = getColor();
		batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
		batch.draw(texture, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(),
				getRotation(), 0, 0, texture.getWidth(), texture.getHeight(), false, false);
	}

}
