package de.seldelia.wwt.logic.ejb.dataIn.rfid.persistence;

import de.seldelia.util.geo.GPSPosition;

import java.text.MessageFormat;
import java.text.ParseException;

/**
 * Base for a tag-to-position mapping. Subclasses supply the numeric tag id and the two
 * coordinates; this class only formats them for display.
 */
public abstract class AbstractTagPositionMappingValue {
	/**
	 * @return unique id of tag, using numeric generator functionality of the tag ids, 
	 * to be stored to reader / scanman databases
	 */
	public abstract long getTagId();
	
	/**
	 * @return String representation of tag id (filled up with leading zeros to a fixed minimum length)
	 */
	public String getTagIdAsString() {
		return formatTagId(getTagId()); 
	}

	/*
	 * Tag id format: at least ten digits, grouped by thousands.
	 */
	private static final MessageFormat rfidTagIdpattern = 
		new MessageFormat("{0,number,#0,000,000,000}");

	/**
	 * Pads to at least ten digits with the default locale's grouping separator, so in an English
	 * locale 42 becomes "0,000,000,042". Longer ids keep all their digits.
	 */
	public static String formatTagId(long rfidTagId) {
		synchronized (rfidTagIdpattern) {
			return rfidTagIdpattern.format(new Object[] { rfidTagId } );
		}
	}

	public static long parseTagId(String rfidTagId) throws ParseException {
		// Throws ParseException when the text does not start with a number. The parsed value comes
		// back boxed, and the cast expects it to be a whole number.
		synchronized (rfidTagIdpattern) {
			return (Long)rfidTagIdpattern.parse(rfidTagId)[0];
		}
	}

	/**
	 * @return longitude in milli seconds
	 */
	public abstract int getLongMSEC();

	/**
	 * @return latitude in milli seconds
	 */
	public abstract int getLatMSEC();

	/**
	 * @return latitude as separated string (for display)
	 */
	public String getLatitudeAsString() {
		return GPSPosition.formatLatitude(getLatMSEC());
	}

	/**
	 * @return longitude as separated string (for display)
	 */
	public String getLongitudeAsString() {
		return GPSPosition.formatLongitude(getLongMSEC());
	}
}
