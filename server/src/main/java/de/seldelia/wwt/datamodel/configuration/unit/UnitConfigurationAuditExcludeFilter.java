package de.seldelia.wwt.datamodel.configuration.unit;

import de.seldelia.wwt.logic.ejb.dataOut.audit.AuditExcludeFilter;

import java.lang.reflect.Field;

/**
 * Filter that excludes changes of the {@code gpsDistanceOffset} parameter key from auditing.
 */
public class UnitConfigurationAuditExcludeFilter implements AuditExcludeFilter {

	@Override
	public boolean isExcludedFromAuditing(Field field, Object oldValue, Object newValue) {
		// Only a change to the parameterKey field is examined. It is skipped when the new key
		// equals "gpsDistanceOffset", and every other change is audited.
		if (field.getName().equals("parameterKey")) {
			return "gpsDistanceOffset".equals(newValue);
		}

		return false;
	}
}
