package de.seldelia.wwt.logic.app.event;

/**
 * Contains constants for communication between event (post) and servlet
 *
 * TODO check if these constants are in use with all customers.
 *      it is cumbersome to sync across projects (could be changed some time in the future)
 *
 */
public class ConstantsForEventAndServlet {

    // Special messages to ScanManager for /MAP2 Lines
    public static final String RES_URL_DISPAT_CORR="'URL_dispatched_CORRECTLY'";
    /**
     * The single quotes belong to the value, as in RES_URL_DISPAT_CORR, so any comparison on the
     * other side must include them.
     */
    public static final String RES_URL_DIDNT_WORK="'URL_DID_NOT_WORK'";
    public static final int SCANMANMESSAGE_RESET = 99;
    // Wenn eine IP mitgeteilt wird, hat das Feld der Nachricht diese Form: "current IP: 192.168.194.230"
    public static final int SCANMANMESSAGE_IP = 10;
    /**
     * Prefix of the message field for SCANMANMESSAGE_IP; the address follows right after the
     * trailing space, so strip the whole prefix, space included.
     */
    public static final String SCANMANMESSAGE_IP_PREFIX = "current IP: ";
    public static final int SCANMANMESSAGE_BOOT = 25;
    public static final int SCANMANMESSAGE_REBOOT = 20;
    public static final String SCANMANMESSAGE_REBOOT_MSG = "reboot";
    public static final int SCANMANMESSAGE_DEBUG = 5;
    public static final int SCANMANMESSAGE_EVENT_FAILED = 9;
    public static final String SCANMANMESSAGE_EVENT_FAILED_MSG = "begin event failed: ";
    public static final int SCANMANMESSAGE_EVENT_SEND_OK = 8;
    public static final String SCANMANMESSAGE_EVENT_SEND_OK_MSG = "end event failed";
    public static final int SCANMANMESSAGE_DISCONNECT_VPN = 11;
    public static final String SCANMANMESSAGE_DISCONNECT_VPN_MSG = "disconnect VPN";

    // Special code for chronologic order on Maplogic side
    public static final int SCANMANMESSAGE_EVENT_TIMESTAMPFIXED = 70;

    /**
     * These codes are matched by value on the receiving side of the event/servlet exchange, so
     * renumbering one breaks that pairing.
     */
    public static final int SCANMANMESSAGE_EVENT_CONFIGURATION = 30;
    // this is the POST call on configddmin
    public static final int SCANMANMESSAGE_EVENT_UPDATE = 31;
    public static final int SCANMANMESSAGE_EVENT_ACL_UPDATE = 32;
    public static final int SCANMANMESSAGE_EVENT_GEOF_AREAS_UPDATE = 33;

}
