/*
 * Adds to UnitInfo the numeric id of a message.
 */
package de.seldelia.util.kml.structs;

public class NotificationDataInfo extends UnitInfo
{
	public long messageId;
}
