/*
 * Declares one boolean test over a reflected field plus old and new objects.
 */
package de.seldelia.wwt.logic.ejb.dataOut.audit;

import java.lang.reflect.Field;

public interface AuditExcludeFilter {
	
	boolean isExcludedFromAuditing(Field field, Object oldObject, Object newObject);
	
}
