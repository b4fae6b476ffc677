package de.seldelia.util.kml;

import de.micromata.opengis.kml.v_2_2_0.Document;
import de.micromata.opengis.kml.v_2_2_0.GroundOverlay;
import de.micromata.opengis.kml.v_2_2_0.Icon;
import de.micromata.opengis.kml.v_2_2_0.Kml;
import de.micromata.opengis.kml.v_2_2_0.LatLonBox;
import de.micromata.opengis.kml.v_2_2_0.LinearRing;
import de.micromata.opengis.kml.v_2_2_0.Placemark;
import de.micromata.opengis.kml.v_2_2_0.Point;
import de.seldelia.util.kml.structs.FileInfo;
import de.seldelia.util.kml.structs.GeoArea;
import de.seldelia.util.kml.structs.GeoPoint;
import de.seldelia.util.kml.structs.GroundOverlayInfo;

import java.awt.Color;
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Library with a collection of common used static utility methods to write KML/KMZ formats.
 *  
 */
public class KmlUtil {

	/**
	 * Failures in the write and serialize methods below are logged here and not rethrown, so
	 * callers see only a null result or no file.
	 */
	private static final Log log = LogFactory.getLog(KmlUtil.class);

	/**
	 * KML orders the channels alpha, blue, green, red, while java.awt.Color gives red, green,
	 * blue, alpha. For example, opaque red (255,0,0,255) becomes "FF0000FF". Each channel prints
	 * as two uppercase hex digits.
	 */
	public static String kmlColor(Color color) {
		// kml color format: aabbggrr with aa is [F,0]
		// color is given in rgba format
		return String.format("%02X%02X%02X%02X", color.getAlpha(), color.getBlue(), color.getGreen(), color.getRed());
	}

	// KMZ
	
	/**
	 * Writes a KMZ file containing the given data
	 * 
	 * @param filename
	 *            the filename of the KMZ file
	 * @param dataName
	 *            the name of the data
	 * @param data
	 *            the bytes of data
	 */
	public static void writeKmz(String filename, String dataName, byte[] data) {
		FileInfo fileInfo = new FileInfo(dataName, data);
		writeKmz(filename, fileInfo);
	}

	/**
	 * Writes a KMZ file containing the given file
	 * 
	 * @param filename
	 *            the filename of the KMZ file
	 * @param fileInfo
	 *            the single file containing the file name and its content
	 */
	public static void writeKmz(String filename, FileInfo fileInfo) {
		List<FileInfo> fileList = new ArrayList<FileInfo>(1);
		fileList.add(fileInfo);
		writeKmz(filename, fileList);
	}

	/**
	 * Writes a KMZ file with the contents found in the list of file info objects.
	 * 
	 * @param filename
	 *            the filename of the KMZ file
	 * @param fileInfo
	 *            a list of file information objects containing their name and the content
	 */
	public static void writeKmz(String filename, List<FileInfo> fileInfo) {
		byte[] data = writeKmz(fileInfo);
		if (data != null) {
			writeFile(filename, data);
		}
	}

	/**
	 * Creates a KMZ byte array containing the given data
	 * 
	 * @param filename
	 *            the name of the data inside the KMZ
	 * @param data
	 *            the bytes of data
	 */
 	public static byte[] writeKmz(String filename, byte[] data) {
		List<FileInfo> fileList = new ArrayList<FileInfo>(1);
		fileList.add(new FileInfo(filename, data));
		return writeKmz(fileList);
	}

	/**
	 * Creates a KMZ byte array containing the given file
	 * 
	 * @param fileInfo
	 *            the single file containing the file name and its content
	 */
	public static byte[] writeKmz(FileInfo fileInfo) {
		List<FileInfo> fileList = new ArrayList<FileInfo>(1);
		fileList.add(fileInfo);
		return writeKmz(fileList);
	}

	/**
	 * Creates a KMZ byte array with the contents found in the list of file info objects.
	 * 
	 * @param fileInfo
	 *            a list of file information objects containing their name and the content
	 */
	public static byte[] writeKmz(List<FileInfo> fileInfo) {
		// Stays null if any entry fails. The error is logged and the caller gets null instead of
		// an exception.
		byte[] data = null;
		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			ZipOutputStream zip = new ZipOutputStream(baos);
			// Entries are written in list order. A repeated filename makes putNextEntry throw a
			// ZipException, which ends up in the catch below.
			for (FileInfo fi : fileInfo) {
				zip.putNextEntry(new ZipEntry(fi.filename));
				zip.write(fi.content);
				zip.closeEntry();
			}
			// Closing writes the zip central directory. Reading the buffer before this would give
			// an incomplete archive.
			zip.close();
			data = baos.toByteArray();
		} catch (Exception e) {
			log.error("Runs into", e);
		}
		return data;
	}

	// KML

	/**
	 * Serializes a KML structure to a byte array
	 * 
	 * @param kml
	 *            the KML structure
	 */
	public static byte[] serialize(final Kml kml) {
		// Stays null if marshalling fails. The error is logged and not rethrown.
		byte[] data = null;
		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			kml.marshal(baos);
			data = baos.toByteArray();
		} catch (Exception e) {
			log.error("Runs into", e);
		}
		return data;
	}

	/**
	 * Writes a KML structure to a KML file
	 * 
	 * @param filename
	 *            the filename of the KML file
	 * @param kml
	 *            the KML structure
	 */
	public static void writeKml(String filename, Kml kml) {
		writeFile(filename, serialize(kml));
	}

	// small simplifications

	/**
	 * Creates a LinearRing for the given Points parameter.
	 * 
	 * @param points
	 *            a list of points describing the boundary points
	 * @return a polygon consisting of those points
	 */
	public static LinearRing createLinearRing(GeoPoint[] points) {
		// The ring is placed at altitude 0.0.
		return createLinearRing(points, 0.0);
	}

	/**
	 * Creates a LinearRing for the given Points parameter with a constant altitude.
	 * 
	 * @param points
	 *            a list of points describing the boundary points
	 * @param altitude
	 *            the altitude of each point
	 * @return a linear ring consisting of those points
	 */
	public static LinearRing createLinearRing(GeoPoint[] points, double altitude) {
		// An empty array gives null rather than an empty ring, so callers must handle a null ring.
		if (points.length == 0) {
			return null;
		}
		LinearRing linearRing = new LinearRing();
		for (final GeoPoint point : points) {
			// KML coordinate order is longitude, latitude, altitude. GeoPoint values are in
			// milliseconds of arc and are converted here.
			linearRing.addToCoordinates(millisToDegrees(point.longitude), millisToDegrees(point.latitude), altitude);
		}
		// and close ring
		if (!points[0].equals(points[points.length - 1])) {
			linearRing.addToCoordinates(millisToDegrees(points[0].longitude), millisToDegrees(points[0].latitude), altitude);
		}
		return linearRing;
	}

	/**
	 * Creates a Point for the given geocoordinate parameter.
	 * 
	 * @param geoPoint
	 *            the point
	 * @return a Point
	 */
	public static Point createPoint(GeoPoint geoPoint) {
		// A null point gives a null Point.
		if (geoPoint == null) {
			return null;
		}
		Point point = new Point();
		// Only longitude and latitude are set, with no altitude.
		point.addToCoordinates(millisToDegrees(geoPoint.longitude), millisToDegrees(geoPoint.latitude));
		return point;
	}

	/**
	 * Creates a LatLonBox for the 4 boundaries or the 2 boundaries if zero deg rotation.
	 * 
	 * @param north
	 *            in milliseconds of arc the northern boundary
	 * @param south
	 *            in milliseconds of arc the southern boundary
	 * @param east
	 *            in milliseconds of arc the eastern boundary
	 * @param west
	 *            in milliseconds of arc the western boundary
	 * @return a LatLonBox object
	 */
	public static LatLonBox createLatLonBox(long north, long south, long east, long west) {
		// Rotation defaults to 0.0 degrees.
		return createLatLonBox(north, south, east, west, 0.0);
	}

	/**
	 * Creates a LatLonBox for the 4 boundaries or the 2 boundaries if zero deg rotation.
	 * 
	 * @param north
	 *            in milliseconds of arc the northern boundary
	 * @param south
	 *            in milliseconds of arc the southern boundary
	 * @param east
	 *            in milliseconds of arc the eastern boundary
	 * @param west
	 *            in milliseconds of arc the western boundary
	 * @param rotation
	 *            degrees of rotation relative to GE unit. north-south boundary (in degree)
	 * @return a LatLonBox object
	 */
	public static LatLonBox createLatLonBox(long north, long south, long east, long west, double rotation) {
		// Each bound is converted from milliseconds of arc to degrees before the box is built.
		return createLatLonBox(millisToDegrees(north), millisToDegrees(south), millisToDegrees(east), millisToDegrees(west), rotation);
	}

	/**
	 * Creates a LatLonBox for the 4 boundaries or the 2 boundaries if zero deg rotation.
	 * 
	 * @param north
	 *            in degrees the northern boundary
	 * @param south
	 *            in degrees the southern boundary
	 * @param east
	 *            in degrees the eastern boundary
	 * @param west
	 *            in degrees the western boundary
	 * @return a LatLonBox object
	 */
	public static LatLonBox createLatLonBox(double north, double south, double east, double west) {
		// Rotation defaults to 0.0 degrees.
		return createLatLonBox(north, south, east, west, 0.0);
	}

	/**
	 * Creates a LatLonBox for the 4 boundaries or the 2 boundaries if zero deg rotation.
	 * 
	 * @param north
	 *            in degrees the northern boundary
	 * @param south
	 *            in degrees the southern boundary
	 * @param east
	 *            in degrees the eastern boundary
	 * @param west
	 *            in degrees the western boundary
	 * @param rotation
	 *            degrees of rotation relative to GE unit. north-south boundary (in degree)
	 * @return a LatLonBox object
	 */
	public static LatLonBox createLatLonBox(double north, double south, double east, double west, double rotation) {
		// Bounds are stored as given, with no check that north lies above south or east lies
		// beyond west.
		LatLonBox latLonBox = new LatLonBox();
		latLonBox.setNorth(north);
		latLonBox.setSouth(south);
		latLonBox.setEast(east);
		latLonBox.setWest(west);
		latLonBox.setRotation(rotation);
		return latLonBox;
	}

	/**
	 * Converts a number in milliseconds of arc to a degree number
	 * 
	 * @param milliDegrees
	 *            a coordinate in milliseconds of arc
	 * @return a coordinate in degrees
	 */
	public static double millisToDegrees(long milliDegrees) {
		// There are 3,600,000 milliseconds of arc in a degree. For example, 180,000,000 becomes
		// 50.0.
		return milliDegrees / (60.0 * 60.0 * 1000.0);
	}

	/**
	 * Converts a degree number to a number in milliseconds of arc
	 * 
	 * @param degrees
	 *            a coordinate in degrees
	 * @return a coordinate in milliseconds of arc
	 */
	public static long degreesToMillis(double degrees) {
		// The cast truncates toward zero, so fractions of a millisecond are dropped. For example,
		// 0.0000005 degrees gives 1.8, which becomes 1.
		return (long) (degrees * (60.0 * 60.0 * 1000.0));
	}

	/**
	 * Adds a new Placemark with a Point to the KML container
	 * 
	 * @param container
	 *            the KML container
	 * @param name
	 *            name of the placemark
	 * @param description
	 *            description of the placemark
	 * @param longitude
	 *            longitude of the placemark in milliseconds of arc
	 * @param latitude
	 *            latitude of the placemark in milliseconds of arc
	 */
	public static <T extends Document, Folder> Placemark createAndAddPlacemark(T container, String name, String description, long longitude,
			long latitude) {
		// The placemark is attached to the container before its fields are set.
		Placemark placemark = container.createAndAddPlacemark();
		placemark.setName(name);
		placemark.setDescription(description);
		// point
		Point point = placemark.createAndSetPoint();
		// Longitude comes first, as KML requires, and no altitude is given.
		point.addToCoordinates(KmlUtil.millisToDegrees(longitude), KmlUtil.millisToDegrees(latitude));
		return placemark;
	}

	/**
	 * Adds a new GroundOverlay to the KML container.
	 * 
	 * @param container
	 *            the parent
	 * @param groundOverlayInfo
	 *            the ground overlay information
	 * @param geoArea
	 *            the bounding box of the overlay image
	 * @return a GroundOverlay
	 */
	public static <T extends Document, Folder> GroundOverlay createAndAddGroundOverlay(T container, GroundOverlayInfo groundOverlayInfo,
			GeoArea geoArea) {
		GroundOverlay groundOverlay = container.createAndAddGroundOverlay();
		groundOverlay.setName(groundOverlayInfo.groundOverlayName);
		groundOverlay.setDescription(groundOverlayInfo.groundOverlayDescription);
		groundOverlay.setVisibility(true);
		Icon icon = groundOverlay.createAndSetIcon();
		// The image URL is used as the icon href exactly as given.
		icon.setHref(groundOverlayInfo.imageUrl);

		LatLonBox latLonBox = createLatLonBox(geoArea.maxLat, geoArea.minLat, geoArea.maxLon, geoArea.minLon);
		groundOverlay.setLatLonBox(latLonBox);

		return groundOverlay;
	}

	// general

	/**
	 * Writes the given data to the given filename.
	 * 
	 * @param filename
	 *            the filename of the file
	 * @param data
	 *            the data to write
	 */
	public static void writeFile(String filename, byte[] data) {
		// An existing file at this name is overwritten, not appended to.
		try (FileOutputStream fos = new FileOutputStream(filename)) {
			fos.write(data);
		} catch (IOException e) {
			// Only IOException is caught here.
			log.error("Runs into", e);
		}
	}
}
