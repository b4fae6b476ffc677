package de.seldelia.util.kml.processors;

import static org.junit.Assert.assertEquals;

import de.micromata.opengis.kml.v_2_2_0.Folder;
import de.micromata.opengis.kml.v_2_2_0.Placemark;
import de.micromata.opengis.kml.v_2_2_0.Polygon;
import de.seldelia.util.kml.structs.GeoArea;
import de.seldelia.util.kml.structs.ImageProperties;
import de.seldelia.util.kml.structs.ValueGrid;

import org.junit.Test;

/**
 * With values 10 to 110 mapped onto heights 100 to 600, a cell counting 60 events, halfway up the
 * value range, gets a bar halfway up the height range: 350.
 */
public class ValueGridBarProcessorTest {

	@Test
	public void barHeightStartsAtMinValueAndMinHeight() {
		ValueGrid grid = new ValueGrid(new GeoArea(0, 100, 0, 100), 100);
		grid.setCount(60, 0, 0);
		ValueGridBarProcessor.BarProperties barProperties = new ValueGridBarProcessor.BarProperties(10, 110, 100.0, 600.0);
		Folder folder = new Folder();

		new ValueGridBarProcessor(barProperties, new ImageProperties()).addBars(folder, grid);

		Polygon polygon = (Polygon) ((Placemark) folder.getFeature().get(0)).getGeometry();
		assertEquals(350.0, polygon.getOuterBoundaryIs().getLinearRing().getCoordinates().get(0).getAltitude(), 1e-9);
	}
}
