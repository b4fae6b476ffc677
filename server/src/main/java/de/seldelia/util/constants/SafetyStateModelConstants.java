package de.seldelia.util.constants;

/**
 * states are now coded in wwt.actual_state.wwt_state_model
 * and defined in wwt.master_state.wwt_state_model
 * 
 * use StateManager.getWwtStateModel() and
 * StateManager.getWwtStateModelDescription()
 * instead of explicit state constants.
 * Do not change codes, they are listed as constants also in wwt.master_state.sql
 *
 */
@Deprecated
public class SafetyStateModelConstants {
  
  /**
   * 3001 - 3009: SafetyChecklist states (see SafetyChecklistStateModelConstants.java)
   */
  public static final int CHECKLIST_STATE_MODEL           = 3000;
}
