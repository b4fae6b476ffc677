/*
 * Turns a ValueGrid into a 3D bar chart in KML. addBars walks every grid cell, skips cells whose
 * count is -1 or 0, and adds one extruded polygon placemark per remaining cell to the given
 * folder. A bar's height grows linearly with the cell's count, and its fill colour comes from
 * ImageProperties. BarProperties holds the value and height ranges and recomputes the derived
 * height-per-unit step whenever one of them changes, so addBars always reads a current step.
 */
package de.seldelia.util.kml.processors;

import de.micromata.opengis.kml.v_2_2_0.AltitudeMode;
import de.micromata.opengis.kml.v_2_2_0.Boundary;
import de.micromata.opengis.kml.v_2_2_0.Folder;
import de.micromata.opengis.kml.v_2_2_0.LineStyle;
import de.micromata.opengis.kml.v_2_2_0.Placemark;
import de.micromata.opengis.kml.v_2_2_0.PolyStyle;
import de.micromata.opengis.kml.v_2_2_0.Polygon;
import de.micromata.opengis.kml.v_2_2_0.Style;
import de.micromata.opengis.kml.v_2_2_0.TimeSpan;
import de.seldelia.util.kml.KmlUtil;
import de.seldelia.util.kml.structs.GeoPoint;
import de.seldelia.util.kml.structs.ImageProperties;
import de.seldelia.util.kml.structs.ValueGrid;

import java.io.Serializable;
import java.text.SimpleDateFormat;

public class ValueGridBarProcessor {

	private BarProperties barProperties;
	private ImageProperties imageProperties;

	/**
	 * The pattern ends in an XML zone offset such as +01:00. format is called with epoch
	 * milliseconds.
	 */
	private static SimpleDateFormat xmlDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX");

	public ValueGridBarProcessor() {
		barProperties = new BarProperties();
		imageProperties = new ImageProperties();
	}

	public ValueGridBarProcessor(BarProperties barProperties, ImageProperties imageProperties) {
		this.barProperties = barProperties;
		this.imageProperties = imageProperties;
	}

	public void addBars(Folder folder, ValueGrid valueGrid) {
		addBars(folder, valueGrid, 0, 0);
	}

	/**
	 * The folder gets a TimeSpan only when both times are nonzero, so the two-argument overload,
	 * which passes 0 and 0, yields bars with no time span.
	 */
	public void addBars(Folder folder, ValueGrid valueGrid, long beginTime, long endTime) {
		if (beginTime != 0 && endTime != 0) {
			TimeSpan timeSpan = folder.createAndSetTimeSpan();
			timeSpan.setBegin(xmlDateFormat.format(beginTime));
			timeSpan.setEnd(xmlDateFormat.format(endTime));
		}

		double height;

		int numLatRects = valueGrid.getNumLatRects();
		int numLonRects = valueGrid.getNumLonRects();

		for (int lonIdx = 0; lonIdx != numLonRects; lonIdx++) {
			for (int latIdx = 0; latIdx != numLatRects; latIdx++) {
				long count = valueGrid.getCount(latIdx, lonIdx);
				// -1 marks an empty rectangle
				if (count != -1 && count != 0) {
					// Height maps linearly from the value range onto the height range and is then
					// clamped into [minHeight, maxHeight]; with the defaults (step 6.0), a count
					// of 42 gives 0 + 6.0 * 42 = 252, while a count of 150 gives 900 and is
					// clamped to 600.
					height = barProperties.getMinHeight() + barProperties.heightStep * (count - barProperties.getMinValue());
					if (height > barProperties.getMaxHeight()) {
						height = barProperties.getMaxHeight();
					} else if (height < barProperties.getMinHeight()) {
						height = barProperties.getMinHeight();
					}

					// The four corners run through min/max latitude and longitude of the cell;
					// createLinearRing converts them to degrees, sets all of them to the bar
					// height and appends the first corner again when it differs from the last,
					// closing the ring.
					GeoPoint[] geoPoints = new GeoPoint[4];
					geoPoints[0] = new GeoPoint(valueGrid.getMinLatForRect(latIdx), valueGrid.getMinLonForRect(lonIdx));
					geoPoints[1] = new GeoPoint(valueGrid.getMinLatForRect(latIdx), valueGrid.getMaxLonForRect(lonIdx));
					geoPoints[2] = new GeoPoint(valueGrid.getMaxLatForRect(latIdx), valueGrid.getMaxLonForRect(lonIdx));
					geoPoints[3] = new GeoPoint(valueGrid.getMaxLatForRect(latIdx), valueGrid.getMinLonForRect(lonIdx));

					Boundary boundary = new Boundary();
					boundary.setLinearRing(KmlUtil.createLinearRing(geoPoints, height));

					Polygon polygon = new Polygon();
					// In KML, extrude with a ground-relative altitude draws walls from the ring
					// down to the ground, which is what turns the flat roof into a bar.
					polygon.setAltitudeMode(AltitudeMode.RELATIVE_TO_GROUND);
					polygon.setExtrude(true);
					polygon.setOuterBoundaryIs(boundary);

					PolyStyle polyStyle = new PolyStyle();
					// kmlColor reorders the colour's channels into the aabbggrr string that KML
					// expects.
					polyStyle.setColor(KmlUtil.kmlColor(imageProperties.getColor(count)));
					polyStyle.setFill(true);
					polyStyle.setOutline(true);

					// line opacity
					LineStyle lineStyle = new LineStyle();
					// In the same aabbggrr order, the leading byte is alpha, so bar outlines are
					// black and only partly opaque.
					lineStyle.setColor("99000000");
					lineStyle.setWidth(1);

					Style style = new Style();
					style.setPolyStyle(polyStyle);
					style.setLineStyle(lineStyle);

					Placemark placemark = new Placemark();
					placemark.setName(count + " event(s)");
					placemark.setDescription("");
					placemark.setGeometry(polygon);
					// Each placemark carries its own inline Style rather than a shared styleUrl,
					// because fill colour varies per cell.
					placemark.addToStyleSelector(style);

					folder.addToFeature(placemark);
				}
			}
		}
	}

	/**
	 * These parameters control the height of the bars.
	 * 
	 */
	public static class BarProperties implements Serializable {

		private static final long serialVersionUID = -7501939875587230994L;

		private long minValue = 0;
		private long maxValue = 100;
		private double minHeight = 0.0;
		private double maxHeight = 600.0;
		/**
		 * Derived from the four range fields; addBars reads it directly, so every setter calls
		 * updateHeightStep to keep it consistent.
		 */
		private double heightStep;

		public BarProperties() {
			updateHeightStep();
		}

		/**
		 * maxValue affects bars only through heightStep; counts beyond it still reach at most
		 * maxHeight because of the clamp in addBars.
		 */
		public BarProperties(long minValue, long maxValue, double minHeight, double maxHeight) {
			this.minValue = minValue;
			this.maxValue = maxValue;
			this.minHeight = minHeight;
			this.maxHeight = maxHeight;
			updateHeightStep();
		}

		private void updateHeightStep() {
			// This is the height per unit of value, for example (600.0 - 0.0) / (100 - 0) = 6.0. The
			// divisor is a long, so equal min and max give an infinite step.
			heightStep = (maxHeight - minHeight) / (maxValue - minValue);
		}

		public long getMinValue() {
			return minValue;
		}

		public void setMinValue(long minValue) {
			this.minValue = minValue;
			updateHeightStep();
		}

		public long getMaxValue() {
			return maxValue;
		}

		public void setMaxValue(long maxValue) {
			this.maxValue = maxValue;
			updateHeightStep();
		}

		public double getMinHeight() {
			return minHeight;
		}

		public void setMinHeight(double minHeight) {
			this.minHeight = minHeight;
			updateHeightStep();
		}

		public double getMaxHeight() {
			return maxHeight;
		}

		public void setMaxHeight(double maxHeight) {
			this.maxHeight = maxHeight;
			updateHeightStep();
		}

		public double getHeightStep() {
			return heightStep;
		}

	}
}
