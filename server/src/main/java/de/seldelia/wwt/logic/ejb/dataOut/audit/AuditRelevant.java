package de.seldelia.wwt.logic.ejb.dataOut.audit;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * This is read by reflection, so retention must stay RUNTIME. It applies to fields only.
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface AuditRelevant {
	/**
	 * Deep means, the content of this field should also be found in the auditdata.
	 */
	boolean deep() default false;

	/**
	 * Hides the field value in the Auditdata. Only the fieldname is presented.
	 * This is e.g. helpful to skip password records and alike.
	 */
	boolean hideValue() default false;

	/**
	 * Filter class deciding if the object is excluded from auditing. In case of the exclusion of the object it means, that no
	 * audit info at all will be created.
	 */
	Class exclude() default EmptyAuditExcludeFilter.class;
}
