package de.seldelia.wwt.logic.ejb.general.pkgen;

/**
 * Constants for Sequence objects
 *
 */
public final class SequenceConstants {

	/* *** Data sequences. *** */

	/** Number range of change events for object state regularity checker module. */
	public static final long STATE_HISTORY = 108001;
	/** Number range of change events for object counter regularity checker module. */
	public static final long COUNTER_HISTORY = 108002;
	/** Number range of notification events. */
	public static final long NOTIFY_HISTORY = 108003;
	/** Number range of login tries. */
	public static final long LOGIN_LOGGER = 108004;
	/** Number range of <b>Unit</b>s. */
	public static final long UNIT = 108005;

	/** Number range of <b>ScanManMessage</b>s. */
	public static final long SCANMAN_MSG_HISTORY = 101001;

	/** Number range of GData elements. */
	public static final long GDATA_HISTORY = 110001;

	/* *** New Sysman objects. *** */

    /** number range for <b>GroupIdent</b> entities. */
    public static final long GROUPIDENT = 102006;
    /** Number range for <b>User</b>s. */
    public static final long USE_USER = 102008;
    /** Number range for <b>Group</b>s. */
    public static final long USE_GROUP = 102009;
    /** Number range of change events for registrated <b>Unit</b>s - Use Service History.*/
    public static final long USE_HISTORY = 102010;
    /** Number range for the Use Service - Error History. */
    public static final long USE_ERROR_HISTORY = 102011;
    /** Number range of Use Service - Performance History. */
    public static final long PERFORMANCE_HISTORY = 102012;
    /** Number range for Use Service - Performance Error History. */
    public static final long PERFORMANCE_ERROR_HISTORY = 102013;
    /** Number range of change events - KeepAlive History. */
    public static final long KEEPALIVE_HISTORY = 102014;
    /** Number range for an <b>Account</b> entity. */
    public static final long ACCOUNT = 102015;
    /** Number range for a <b>Role</b> entity. */
    public static final long ROLE = 102016;
    /** Number range for an <b>UnitPermission</b> entity. */
    public static final long UNITPERMISSION = 102017;
    /** Number range for a <b>GroupHistory</b> entity. */
    public static final long GROUPHISTORY = 102018;
	/** Number range for the <b>ValidUnitTypeIdentity</b> entities */
	public static final long UNIT_TYPE_IDENTITY = 102019;
    /** Number range for <b>Software</b> entities */
    public static final long INFOMAN_SOFTWARE = 102020;
    /** Number range for <b>Update</b> entities */
    public static final long INFOMAN_UPDATE = 102021;
    /** Number range for <b>SetupHistory</b> entities. */
	public static final long INFOMAN_SETUP_HISTORY = 102022;
    /** Number range for <b>InfomanConfigTemplate</b> entities. */
	public static final long INFOMAN_CONFIG_TEMPLATE = 102023;

    /* *** FIS objects. *** */

    /** Number range of change events for <b>Flight</b>s - FIS History. */
    public static final long FIS_FLIGHT_HISTORY = 103001;
    /** Number range of change events for <b>Staff</b>s - FIS History. */
    public static final long FIS_STAFF_HISTORY = 103002;
    /** Number range of change events for <b>GroundServiceEquipment</b>s - FIS History. */
    public static final long FIS_GSE_HISTORY = 103003;

    /* *** Reportserver objects. *** */

    /** Number range for <b>ScheduledReport</b>s. */
    public static final long SCHEDULED_REPORT = 104001;
	/** Number range for <b>ReportAudit</b>s. */
	public static final long REPORT_AUDIT = 106001;
	/** Number range for <b>AuditData</b>s. */
	public static final	long AUDITDATA = 104002;

    /* *** Report objects. *** */

	/** Number range for <b>GeneratedReport</b>s */
	public static final long GENERATED_REPORT = 105001;

    /* *** File storage. *** */

    /** Number range for file storage. */
    public static final long FILE_STORAGE = 105051;

    /**
     * Disable constructor.
     */
    private SequenceConstants() {}

}
