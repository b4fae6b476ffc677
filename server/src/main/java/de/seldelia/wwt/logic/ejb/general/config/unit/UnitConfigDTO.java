package de.seldelia.wwt.logic.ejb.general.config.unit;

import de.seldelia.wwt.datamodel.configuration.unit.UnitConfigurationParameter;
import de.seldelia.wwt.logic.web.common.dto.UnitDTO;

/**
 * DTO for the UnitConfiguration EJB
 * 
 */
public class UnitConfigDTO extends UnitDTO {

  /**
   * Must be non-null before the key, value or inheritance getters below are called, because they
   * dereference it directly.
   */
  private UnitConfigurationParameter unitConfigurationParameter;

  /**
   * constructor for the DTO
   * @param parameter
   *          the <code>UnitConfigurationParameter</code> with configuration information
   * @param unitDTO
   *          the <code>UnitDTO</code> containing the basic information about units
   */
  public UnitConfigDTO(UnitConfigurationParameter parameter, UnitDTO unitDTO) {
    // The basic unit information is taken from the given UnitDTO. Only the configuration parameter
    // is held separately.
    super(unitDTO);
    unitConfigurationParameter = parameter;
  }

  /**
   * @return unitConfigurationParameter
   */
  public UnitConfigurationParameter getUnitConfigurationParameter() {
    return unitConfigurationParameter;
  }

  /**
   * @param unitConfigurationParameter
   *          the unitConfigurationParameter to set
   */
  public void setUnitConfigurationParameter(UnitConfigurationParameter unitConfigurationParameter) {
    this.unitConfigurationParameter = unitConfigurationParameter;
  }

  /**
   * @return configuration key
   */
  public String getParameterKey() {
    return unitConfigurationParameter.getParameterKey();
  }

  /**
   * @return configuration value
   */
  public String getParameterValue() {
    return unitConfigurationParameter.getParameterValue();
  }

  /**
   * @return true, if the parameter is inherited to all child units
   */
  public boolean isInheritedForChildUnits() {
    return unitConfigurationParameter.isInheritedForChildUnits();
  }

  

}
