/*
 * Draws a fully filled 2 x 2 grid at scaling factor 2, decodes the result, and checks that every
 * pixel has the colour the properties give the cell value.
 */
package de.seldelia.util.kml.processors;

import static org.junit.Assert.assertEquals;

import de.seldelia.util.kml.structs.GeoArea;
import de.seldelia.util.kml.structs.ImageProperties;
import de.seldelia.util.kml.structs.ValueGrid;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;

import javax.imageio.ImageIO;

import org.junit.Test;

/**
 * A 2 x 2 grid, every cell holding a value, drawn with scaling factor 2 gives a 4 x 4 image with
 * no transparent pixel.
 */
public class ValueGridImageProcessorTest {

	@Test
	public void scaledImageCoversEveryPixel() throws Exception {
		// The area 0 to 200 with 100 per cell gives 2 cells on each side, which matches the loop
		// bounds below.
		ValueGrid grid = new ValueGrid(new GeoArea(0, 200, 0, 200), 100);
		for (int lat = 0; lat != 2; lat++) {
			for (int lon = 0; lon != 2; lon++) {
				grid.setValue(10000, lat, lon);
			}
		}
		ImageProperties properties = new ImageProperties();
		properties.setScalingFactor(2);

		// writeImage returns encoded image bytes, and ImageIO decodes them so the pixels can be
		// compared.
		BufferedImage image = ImageIO.read(new ByteArrayInputStream(new ValueGridImageProcessor(properties).writeImage(grid)));

		assertEquals(4, image.getWidth());
		assertEquals(4, image.getHeight());
		// 2 cells times factor 2 gives 4 pixels per side; each of the 16 pixels must equal the
		// colour for 10000, so no scaled cell leaves a gap.
		for (int x = 0; x != 4; x++) {
			for (int y = 0; y != 4; y++) {
				assertEquals(properties.getColorValue(10000), image.getRGB(x, y));
			}
		}
	}
}
