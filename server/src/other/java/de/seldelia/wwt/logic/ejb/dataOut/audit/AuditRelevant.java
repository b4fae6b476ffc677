package de.seldelia.wwt.logic.ejb.dataOut.audit;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Define via this Annotation which field of Entities should be audit relevant.
 * 
 * 
 */
@Target(value =
{ ElementType.FIELD })
@Retention(RetentionPolicy.RUNTIME)
public @interface AuditRelevant
{
    /**
     * Via this attribute you are able to decide if the values of the field should be listed in the audit entry or not
     * 
     * @return true if the values of the field should be hidden
     */
    boolean hideValue() default false;

    /**
     * The whole tree of fields is not always audited. If you want to dive deep into an Entity held by this field,
     * decide this via this attribute
     * 
     * @return true if you want to process the entities field too.
     */
    boolean deep() default false;
}
