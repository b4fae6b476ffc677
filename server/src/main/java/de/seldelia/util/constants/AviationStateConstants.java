package de.seldelia.util.constants;

/*
 * aviation states codes are substituted by strings 
 * as they are stored in wwt.grouptype.description
 * So this class is obsolete.
 */
@Deprecated
public class AviationStateConstants {
  public static final int INITIAL = -1;
  
  public static final int FLAG_NOT_SET = 9000;
  public static final int FLAG_SET = 9001;
  public static final int UNKNOWN = 9999;
  
  public static final int[] POSSIBLE_STATES = {
    INITIAL,
    FLAG_NOT_SET,
    FLAG_SET,
    UNKNOWN,
  };
}
