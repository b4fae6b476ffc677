package de.seldelia.util.constants;

/**
 * Definition of postgres table ids as global constants.
 * 
 * The number will be added as prefix to the constant string 
 * which usually is the table name but not always.
 * For example, SCANMAN_MSG_HISTORY is obsolete, and 101
 * is no longer used as prefix.
 * 
 */
public final class SequenceConstants {

  // 1xx000 = charge
  // 10100x = mobile prod
  // 10200x = mobile admin
  // 10300x = airport
  // 10400x = reporting
  // 10500x = storage
  // 10600x = monitoring     (?, probably)
  // 100000: dummy
   
  public static final long STATE_HISTORY          = 108001; // not used, obsolete
  public static final long COUNTER_HISTORY        = 108002;
  public static final long NOTIFY_HISTORY         = 108003; // not used, maybe obsolete
	public static final long LOGIN_LOGGER           = 108004; // not used, maybe obsolete
	public static final long UNIT                   = 108005;

	// obsolete, see class comment
  public static final long SCANMAN_MSG_HISTORY    = 101001;

  public static final long GDATA_HISTORY          = 110001; // not used, maybe obsolete
  public static final long GROUPIDENT             = 102006;
  public static final long USE_USER               = 102008; // entries will never be deleted
  public static final long USE_GROUP              = 102009; // entries will never be deleted
  public static final long USE_HISTORY            = 102010;
  public static final long USE_ERROR_HISTORY      = 102011;
  public static final long PERFORMANCE_HISTORY    = 102012;
  public static final long PERFORMANCE_ERROR_HISTORY = 102013;
  public static final long KEEPALIVE_HISTORY      = 102014;
  
  public static final long ACCOUNT                = 102015;
  public static final long ROLE                   = 102016;
  public static final long UNITPERMISSION         = 102017;
  public static final long GROUPHISTORY           = 102018;
  
  public static final long UNIT_TYPE_IDENTITY     = 102019; // unique
  
  public static final long INFOMAN_SOFTWARE       = 102020;
  public static final long INFOMAN_UPDATE         = 102021;

  public static final long FIS_FLIGHT_HISTORY     = 103001;
  public static final long FIS_STAFF_HISTORY      = 103002;
  public static final long FIS_GSE_HISTORY        = 103003;
  
  public static final long SCHEDULED_REPORT       = 104001;
  public static final long GENERATED_REPORT       = 105001; // storage table
  public static final long REPORT_AUDIT           = 106001; // storage table
  
  public static final long FILE_STORAGE           = 105051; // store uploaded file, file table
  
  public static final long INFOMAN_SETUP_HISTORY  = 102022;
  
  public static final long AUDITDATA              = 104002;
  
  public static final long INFOMAN_CONFIG_TEMPLATE= 102023;
  
  private SequenceConstants() {
  }
  
}
