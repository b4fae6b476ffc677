package de.seldelia.util.constants;

/**
 * Die Konstanten schlugen durch, wohl auch in AIXM_Elemente.java.
 * Daher neue Klasse für https-Konstanten.
 * 
 * One big problem seems to be here that the static class
 * 'AIXM_Elemente.java' uses constants of 'ServletConstants.java' instead of 'common_vars.php.inc'.
 *
 */
public class EventAndServletConstants {

  public static final String RES_URL_DISPAT_CORR = "'URL_dispatched_CORRECTLY'";
  public static final String RES_URL_DIDNT_WORK = "'URL_DID_NOT_WORK'";
  
  public static final int     SCANMANMESSAGE_RESET = 99;
  public static final int     SCANMANMESSAGE_IP = 10;
  public static final String  SCANMANMESSAGE_IP_PREFIX = "current IP: "; // i.e. "current IP: 10.13.17.187"
  public static final int     SCANMANMESSAGE_BOOT = 25; // multiple data
  public static final int     EXTENDED_DEVICE_INFO = 26;  // update of 'reset'
  public static final int     SCANMANMESSAGE_REBOOT = 20;
  public static final String  SCANMANMESSAGE_REBOOT_MSG = "reboot";
  public static final int     SCANMANMESSAGE_DEBUG = 5;
  public static final int     SCANMANMESSAGE_EVENT_FAILED = 9;
  public static final String  SCANMANMESSAGE_EVENT_FAILED_MSG = "begin event failed: ";
  public static final int     SCANMANMESSAGE_EVENT_SEND_OK = 8;
  public static final String  SCANMANMESSAGE_EVENT_SEND_OK_MSG = "end event failed";
  public static final int     SCANMANMESSAGE_DISCONNECT_VPN = 11;
  public static final String  SCANMANMESSAGE_DISCONNECT_VPN_MSG = "disconnect VPN";
  public static final int     SCANMANMESSAGE_EVENT_TIMESTAMPFIXED = 70;
  /**
   * general message, i.e. contains IMSI
   */
  public static final int     SCANMANMESSAGE_EVENT_CONFIGURATION = 30;
  public static final int     SCANMANMESSAGE_EVENT_UPDATE = 31;
  public static final int     SCANMANMESSAGE_EVENT_ACL_UPDATE = 32;
  public static final int     SCANMANMESSAGE_EVENT_GEOF_AREAS_UPDATE = 33;
  public static final int     SCANMANMESSAGE_EVENT_DATASYNC_UPDATE = 35;
  
  public static final int     SCANMANMESSAGE_EVENT_SCL = 300;
  
  public static final int     SCANMANMESSAGE_AGPS = 80;
  
}
