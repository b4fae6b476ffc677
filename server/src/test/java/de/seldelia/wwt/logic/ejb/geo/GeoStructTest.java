package de.seldelia.wwt.logic.ejb.geo;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * A struct built without an area value, as the geo cache and history beans build it, reports the
 * area id set on it.
 */
public class GeoStructTest {

	@Test
	public void areaIdSetWithoutAreaValueIsReported() {
		GeoStruct struct = new GeoStruct(7L, 1000L, 1000L, 0, 0, 0L, "", "", "Apron1", "apron one", true, "", 100, 200, null);

		struct.setAreaId(3);

		assertEquals(Integer.valueOf(3), struct.getAreaId());
	}
}
