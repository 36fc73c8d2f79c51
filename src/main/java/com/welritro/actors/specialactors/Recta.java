package com.welritro.actors.specialactors;

import com.badlogic.gdx.math.Intersector;

/**
 * Clase: <b>Recta</b>.<p>
 * A segment from (x1, y1) to (x2, y2).
 */
public class Recta {

	private float x1, y1, x2, y2;
	
	public Recta(float x1, float y1, float x2, float y2) {
		this.x1 = x1;
		this.y1 = y1;
		this.x2 = x2;
		this.y2 = y2;
	}
	
	/**
	 * The distance from the point to the segment: to its nearer end where the point is beyond it.
	 */
	public float distancia_punto_segmento(float x, float y) {
		return Intersector.distanceSegmentPoint(x1, y1, x2, y2, x, y);
	}

}
