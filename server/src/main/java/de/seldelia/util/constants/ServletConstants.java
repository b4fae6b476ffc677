package de.seldelia.util.constants;

/**
 * Die Konstanten schlugen durch, wohl auch in AIXM_Elemente.java.
 * Daher neue Klasse für https-Konstanten.
 * 
 * One big problem seems to be here that the static class
 * 'AIXM_Elemente.java' uses constants of 'ServletConstants.java' instead of 'common_vars.php.inc'.
 *
 */
public class ServletConstants {

  /**
   * Messages for 'scanMAN to server'
   */

  public static final String RES_URL_DISPAT_CORR = "'URL_dispatched_CORRECTLY'";
  public static final String RES_URL_PARS_CORR = "'URL_parsed_CORRECTLY_but_not_dispatched'";
  public static final String RES_URL_DIDNT_WORK = "'URL_DID_NOT_WORK'";
 
  public static final String UNIT_ID = "UnitId";
  public static final String TIMESTAMP = "Timestamp";
  public static final String RMC_RECORD = "RMCRecord";
  public static final String GGA_RECORD = "GGARecord";
  public static final String TRUSTED = "Trusted"; 
 
}
