/*
 * Checks Recta's distance on the segment (0,0)-(10,0): (4,3) stands above it, 3 away; (-3,4) and
 * (13,-4) lie past its ends, 5 from them.
 */
package com.welritro.actors.specialactors;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class RectaTest {

	@Test
	void measuresToTheSegmentOrItsNearerEnd() {
		Recta recta = new Recta(0, 0, 10, 0);
		assertEquals(3, recta.distancia_punto_segmento(4, 3), 1e-5);
		assertEquals(5, recta.distancia_punto_segmento(-3, 4), 1e-5);
		assertEquals(5, recta.distancia_punto_segmento(13, -4), 1e-5);
	}
}
