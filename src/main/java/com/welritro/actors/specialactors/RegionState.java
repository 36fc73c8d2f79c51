package com.welritro.actors.specialactors;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.utils.Array;
import com.welritro.actors.RegionActor;

/**
 * Clase: <b>RegionState</b>.<p>
 * A picture with several looks, showing one of them. An empty look draws nothing but can still
 * be touched.
 */
public class RegionState extends RegionActor {

	Array<Texture> looks = new Array<Texture>();
	
	int look;
	
	/**
	 * Constructor de la clase.<p>
	 *
	 * @param texture the first look
	 * @param x
	 * @param y
	 */
	public RegionState(Texture texture, float x, float y) {
		super(texture, x, y, true);
		looks.add(texture);
	}
	
	public void addRegion(Texture texture) {
		looks.add(texture);
	}
	
	public void addRegion() {
		looks.add(null);
	}
	
	void setLook(int look) {
		this.look = look;
		texture = looks.get(look);
	}

}
