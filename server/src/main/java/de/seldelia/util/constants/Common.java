package de.seldelia.util.constants;

public class Common {

  /**
   * login name given to a super-admin, a member
   * of the built-in role 'superadmin'
   */
  public static final String SUPERADMIN_USERNAME = "superadmin";
  public static final String SUPERADMIN_ROLE = "superadmin";
  
  /**
   * For use in table, if all state properties are unknown, eg.
   * if there was no nearby state or operating state, the name
   * of the unit is replaced.
   */
  public static final String NOBODY = "nobody";
  
  /**
   * For use in grouptype.description_short, especially with grouptype.identity=4005
   */
  public static final String RUNS_INTO = "Runs into";
}
