/*
 * Fixed codes for stand handling: single-letter string codes for four event types, and long
 * stand-state codes in two numbered blocks, each opened by a model code (1010, 1020) followed by
 * its states.
 */
package de.seldelia.util.constants;

public class StandStateConstants
{
   
   /** Event types */
   public final static String ARRIVAL = "A";
   public final static String DEPARTURE = "D";
   public final static String ONBLOCK = "N";
   public final static String OFFBLOCK = "F";
   
   
   /** States for Stand state */
   public final static long STAND_STATE_INITIAL = -1L;
   /**
    * Initial (-1) and unknown (9999) lie outside both blocks, so neither can be mistaken for a
    * model code or its states.
    */
   public final static long STAND_STATE_UNKNOWN = 9999L;
   public final static long STAND_OCCUPIED_MODEL = 1010L;
   public final static long STAND_STATE_OCCUPIED = 1011L;
   public final static long STAND_STATE_FREE = 1012L;
   
   /** States for Stand plan */
   public final static long STAND_PLANNED_MODEL = 1020L;
   public final static long STAND_STATE_PLANNED = 1021L;
   public final static long STAND_STATE_NOT_PLANNED = 1022L;
}
