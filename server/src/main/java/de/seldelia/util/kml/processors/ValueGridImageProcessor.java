/*
 * Renders a ValueGrid as a PNG image. writeImage paints each grid cell as a square block of pixels
 * whose side is the scaling factor, coloured through ImageProperties from the cell's value. It
 * returns the encoded bytes, or null if encoding fails.
 */
package de.seldelia.util.kml.processors;

import de.seldelia.util.kml.structs.ImageProperties;
import de.seldelia.util.kml.structs.ValueGrid;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This class is responsible for dissolving the coverage into its grid and colorize this grid.<br>
 * The resulting image scales the grid by the given scaling factor. The color is associated with different
 * values of the grid.
 * 
 */
public class ValueGridImageProcessor {

	private static final Log log = LogFactory.getLog(ValueGridImageProcessor.class);

	// transparent white
	public static final Color NO_DATA_COLOR = new Color(0xffffff, true);

	private ImageProperties imageProperties;

	public ValueGridImageProcessor() {
		imageProperties = new ImageProperties();
	}

	public ValueGridImageProcessor(ImageProperties imageProperties) {
		this.imageProperties = imageProperties;
	}

	public byte[] writeImage(ValueGrid coverageGrid) {

		// Each cell becomes scalingFactor × scalingFactor pixels, so a 3 × 5 grid at factor 4
		// gives a 20-wide, 12-high image; a zero dimension makes BufferedImage throw
		// IllegalArgumentException.
		int imageHeight = coverageGrid.getNumLatRects() * imageProperties.getScalingFactor();
		int imageWidth = coverageGrid.getNumLonRects() * imageProperties.getScalingFactor();
		BufferedImage bufferedImage = new BufferedImage(imageWidth, imageHeight, BufferedImage.TYPE_INT_ARGB);

		int numLatRects = coverageGrid.getNumLatRects();
		int numLonRects = coverageGrid.getNumLonRects();

		for (int lonIdx = 0; lonIdx != numLonRects; lonIdx++) {
			for (int latIdx = 0; latIdx != numLatRects; latIdx++) {
				int yPos = latIdx * imageProperties.getScalingFactor();
				int xPos = lonIdx * imageProperties.getScalingFactor();
				int color = imageProperties.getColorValue(coverageGrid.getValue(latIdx, lonIdx));

				// scaling pixels
				for (int x = 0; x != imageProperties.getScalingFactor(); x++) {
					for (int y = 0; y != imageProperties.getScalingFactor(); y++) {
						// rows are written bottom-up
						int xCoord = xPos + x;
						// The row offset is mirrored, so latIdx 0 fills the bottom block; with 3
						// lat rows and factor 4, latIdx 0 covers rows 8–11 and latIdx 2 covers
						// rows 0–3.
						int yCoord = imageProperties.getScalingFactor() * (numLatRects - 1) - yPos + y;
						bufferedImage.setRGB(xCoord, yCoord, color);
					}
				}
			}
		}

		byte[] data = null;
		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			ImageIO.write(bufferedImage, "png", baos);
			data = baos.toByteArray();
		} catch (IOException e) {
			// An encoding failure is only logged, and the method then returns null, so callers
			// must check the result.
			log.error("Runs into", e);
		}
		return data;
	}
}
