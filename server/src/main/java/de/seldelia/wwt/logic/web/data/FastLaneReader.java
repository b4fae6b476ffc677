/*
 * Adds shared helpers on top of FastLaneBase: a row counter for result sets, a row limit read from
 * configuration with a built-in default, and a builder that turns the unit columns of the current
 * row into a UnitDTO. Subclasses run their own queries on the inherited DataSource and call these
 * helpers.
 */
package de.seldelia.wwt.logic.web.data;

import de.seldelia.wwt.datamodel.unit.identity.UnitIdentity;
import de.seldelia.wwt.datamodel.unit.model.UnitModel;
import de.seldelia.wwt.datamodel.unit.typeIdentity.UnitTypeIdentity;
import de.seldelia.wwt.logic.ejb.general.config.ConfigurationClient;
import de.seldelia.wwt.logic.web.common.dto.UnitDTO;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class FastLaneReader extends FastLaneBase {
  private static final Log log = LogFactory.getLog(FastLaneReader.class);

  protected static final int DEFAULT_ROW_LIMIT = 50000 + 1;

  private ConfigurationClient configurationClient = new ConfigurationClient();

  /**
   * Moves to the last row, reads its number, then rewinds before the first row so the caller can
   * still iterate from the start. This needs a scrollable result set; a null set, or an
   * SQLException thrown before getRow returns, gives 0.
   */
  protected static int rowCount(ResultSet resultSet) {
    int size = 0;
    if (resultSet != null) {
      try {
        resultSet.last();
        size = resultSet.getRow();
        resultSet.beforeFirst();
      } catch (SQLException e) {
        log.error("Error counting rows of ResultSet. (" + e.getMessage() + ")");
      }
    }
    return size;
  }


  /**
   * Reads the parameter maxRowsFetchLimit from configuration. A non-numeric value such as "abc"
   * makes parseInt throw, and that or any failure of the client falls back to 50001.
   */
  protected int getRowLimit() {
    int maxRowsLimit = DEFAULT_ROW_LIMIT;
    try {
      maxRowsLimit =
          Integer.parseInt(configurationClient.getParameter("maxRowsFetchLimit", String.valueOf(DEFAULT_ROW_LIMIT)));
    } catch (Exception e) {
      log.error("Error retrieving row limit for FastLaneReader. Defaulting to " + String.valueOf(DEFAULT_ROW_LIMIT));
    }
    return maxRowsLimit;
  }

  /**
   * Reads from the row the cursor stands on, so the caller must already have called next() and
   * must select all these column labels. The model is marked basic and carries only the unit id,
   * not identity or type ids. On SQLException it logs and returns null.
   */
  protected UnitDTO buildUnitDTO(ResultSet rst) {
    UnitDTO unitDTO = null;
    try {
      long shUnitId = rst.getLong("UNIT_ID");
      String unitName = rst.getString("NAME");
      String unitImageName = rst.getString("IMAGE_NAME");
      String typeName = rst.getString("TYPE_NAME");
      String typeImageName = rst.getString("TYPE_IMAGE_NAME");

      String bodyNumber = rst.getString("BODY_NUMBER");
      String regNumber = rst.getString("REGISTRATION_NUMBER");
      String brand = rst.getString("BRAND");
      String modelType = rst.getString("MODEL_TYPE");
      boolean deleted = rst.getBoolean("DELETED");

      UnitModel unitModelValue = new UnitModel();
      unitModelValue.setUnitId(shUnitId);
      unitModelValue.setBasic(true);
      unitModelValue.setBodyNumber(bodyNumber);
      unitModelValue.setRegistrationNumber(regNumber);
      unitModelValue.setBrand(brand);
      unitModelValue.setModelType(modelType);
      unitModelValue.setDeleted(deleted);

      UnitIdentity unitIdentityValue = new UnitIdentity();
      unitIdentityValue.setName(unitName);
      unitIdentityValue.setImageName(unitImageName);

      UnitTypeIdentity unitTypeIdentity = new UnitTypeIdentity();
      unitTypeIdentity.setName(typeName);
      unitTypeIdentity.setImageName(typeImageName);

      unitDTO = new UnitDTO(unitModelValue, unitIdentityValue, unitTypeIdentity);

    } catch (SQLException e) {
      log.error("runs into", e);
    }
    return unitDTO;
  }


}
