/*
 * AuditUtil treats this default as an inactive filter and skips it without creating an instance.
 */
package de.seldelia.wwt.logic.ejb.dataOut.audit;

import java.lang.reflect.Field;

/**
 * Default filter that excludes nothing.
 */
public class EmptyAuditExcludeFilter implements AuditExcludeFilter {
	@Override
	public boolean isExcludedFromAuditing(Field field, Object oldValue, Object newValue) {
		return false;
	}
}
