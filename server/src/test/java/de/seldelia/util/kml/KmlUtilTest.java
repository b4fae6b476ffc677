package de.seldelia.util.kml;

import static org.junit.Assert.assertEquals;

import de.micromata.opengis.kml.v_2_2_0.Document;
import de.micromata.opengis.kml.v_2_2_0.LatLonBox;
import de.seldelia.util.kml.structs.GeoArea;
import de.seldelia.util.kml.structs.GroundOverlayInfo;

import org.junit.Test;

/**
 * A ground overlay over 1 to 2 degrees east and 50 to 51 degrees north has north 51, south 50,
 * east 2 and west 1.
 */
public class KmlUtilTest {

	@Test
	public void groundOverlayBoxMatchesArea() {
		GeoArea area = new GeoArea(3600000, 7200000, 180000000, 183600000);

		LatLonBox box = KmlUtil.createAndAddGroundOverlay(new Document(), new GroundOverlayInfo(), area).getLatLonBox();

		assertEquals(51.0, box.getNorth(), 1e-9);
		assertEquals(50.0, box.getSouth(), 1e-9);
		assertEquals(2.0, box.getEast(), 1e-9);
		assertEquals(1.0, box.getWest(), 1e-9);
	}
}
