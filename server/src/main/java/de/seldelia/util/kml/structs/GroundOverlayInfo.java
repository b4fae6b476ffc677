/*
 * Plain holder for the placemark and overlay names and descriptions, plus an image URL.
 */
package de.seldelia.util.kml.structs;

public class GroundOverlayInfo
{
	public String placemarkName;
	public String placemarkDescription;
	public String groundOverlayName;
	public String groundOverlayDescription;
	public String imageUrl;
}
