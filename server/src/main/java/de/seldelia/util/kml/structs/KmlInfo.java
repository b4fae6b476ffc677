package de.seldelia.util.kml.structs;

public class KmlInfo
{
	// File name of the KML file
	public String kmlFilename;
	// Name of the KML document
	public String documentName;
	// Description of the KML data
	public String documentDescription;
	
	// File name of the image file to be used for the KML data visualisation
	public String imageFilename;
	
	// Image files extension name without the dot e.g. gif instead of .gif
	public String imageFileExtension;
	
	// Geo coordinates borders of the KML document
	public GeoArea geoArea;
	
	// Grid size to be calculated for
	public long gridSize;
	
	// Begin time of the data
	public long beginTime;
	// End time of the data
	public long endTime;
	// Data interval
	public long interval;
}
