/*
 * Collects the shared string keys under which an event's fields are stored in a Properties map, a
 * few fixed string values, and the int codes for event types. EventUtil.getUnitIds reads the unit
 * id keys. The other constants are plain shared literals with no behavior of their own, so
 * changing a string changes the key that every user reads or writes.
 */
package de.seldelia.eventbase;

public interface EventConstants{
	/**
	 * When this key is present, EventUtil.getUnitIds parses its value with Long.parseLong as the
	 * only unit id and ignores any numbered keys, so an event carrying both u and u1 yields one
	 * id.
	 */
	public static final String ATTRIBUTE_UNITID="u";
	
	/**
	 * Equals the single-id key plus the digit 1, which is the first numbered key
	 * EventUtil.getUnitIds probes. It counts u1, u2 and so on until one is missing, so u1, u2, u4
	 * yields two ids, and no u1 at all yields an empty array.
	 */
	public static final String ATTRIBUTE_UNITID_FIRST="u1";
	
	public static final String ATTRIBUTE_TIMESTAMP="t";
	
	public static final String ATTRIBUTE_ORIGINAL_EVENT_TIMESTAMP="oldTimestamp";
	
	public static final String ATTRIBUTE_STATEMODEL="m";
	
	public static final String ATTRIBUTE_STATEID="s";
	
	public static final String ATTRIBUTE_REMARK="c";
	
	public static final String ATTRIBUTE_GEO_RMC="r";
	
	public static final String ATTRIBUTE_GEO_GGA="g";
	
	public static final String ATTRIBUTE_GEO_TRUSTED="v";
	
	public static final String ATTRIBUTE_GEO_REASON="x";
	
	public static final String ATTRIBUTE_GEO_DISTANCE="d";
	
	public static final String ATTRIBUTE_GEO_LONG_MSEC="lm";
	
	public static final String ATTRIBUTE_GEO_LAT_MSEC="lam";

	public static final String ATTRIBUTE_SCANMANMESSAGE_TYPE="st";

	public static final String ATTRIBUTE_SCANMANMESSAGE_INFO="si";
	
	public static final String ATTRIBUTE_NOTIFY_MESSAGEID="nm";

	public static final String ATTRIBUTE_SNOW_CLEANER_MESSAGEID="snow_msg";

	public static final String ATTRIBUTE_NOTIFY_ENTRYFLAG="ne";
	
	public static final String ATTRIBUTE_USE_USER="uu";
	
	public static final String ATTRIBUTE_USE_USER_N="nuu";
	
	public static final String ATTRIBUTE_USE_LOGIN="ul";
	
	public static final String ATTRIBUTE_DATA_REQUEST="req";

	public static final String ATTRIBUTE_MEASUREMENT_TYPE="mt";

	public static final String ATTRIBUTE_MEASUREMENT_VALUE="mv";

	
	public static final String VALUE_ACL_REQUEST="acl";
	
	public static final String VALUE_SCL_REQUEST="scl";
	
	public static final String VALUE_GEOF_REQUEST="gf";
	
	public static final String VALUE_PERM_REQUEST="perm";
	
	public static final String NO_DEVICE_INFORMATION="noD";
	
	/**
	 * Unlike the one- or two-letter keys above, these use longer names; Properties lookups match
	 * them exactly, case included.
	 */
	public static final String ATTRIBUTE_VEHICLE_ID="vID";
	
	public static final String ATTRIBUTE_SOFTWARE_VERSION="swVersion";
	
	public static final String ATTRIBUTE_RFID_TAG="rf";

	public static final String ATTRIBUTE_TAG_EVENT="tag";

	public static final String ATTRIBUTE_TAG_LATITUDE="tagLat";

	public static final String ATTRIBUTE_TAG_LONGITUDE="tagLong";

	public static final String ATTRIBUTE_TAG_ALTITUDE="tagAlt";

	public static final String ATTRIBUTE_TAG_SPEED="tagSpeed";

	public static final String ATTRIBUTE_TAG_HEADING="tagHead";

	public static final String ATTRIBUTE_TAG_RSSI="tagRssi";

	public static final String ATTRIBUTE_TAG_MOVING="tagMov";

	public static final String ATTRIBUTE_TAG_BATTERYCONDITION="tagBatCon";

	public static final String ATTRIBUTE_TAG_ID="tagId";

	public static final String ATTRIBUTE_TAG_TYPE="tagType";
	
	public static final String ATTRIBUTE_TEST="test";
	
	/**
	 * Event type codes run from 0 to 10 without gaps, while the test code stands apart at 99.
	 */
	public static final int EVENTTYPE_GEO=0;
	
	public static final int EVENTTYPE_STATE=1;
	
	public static final int EVENTTYPE_SCANMANMESSAGE=2;
	
	public static final int EVENTTYPE_KEEPALIVE=3;
	
	public static final int EVENTTYPE_NOTIFY=4;
	
	public static final int EVENTTYPE_USE=5;
	
	public static final int EVENTTYPE_ACLREQUEST=6;
	
	public static final int EVENTTYPE_RFID=7;
	
	public static final int EVENTTYPE_GEOFREQUEST=8;

	public static final int EVENTTYPE_SCLREQUEST=9;
	
	public static final int EVENTTYPE_MEASUREMENT=10;
	
	public static final int EVENTTYPE_TEST=99;
	
	/**
	 * Negative, so it can never equal one of the non-negative type codes above.
	 */
	public static final int EVENTTYPE_UNKNOWN=-1;	
}
