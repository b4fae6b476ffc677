package de.seldelia.wwt.logic.ejb.general.tableMappings.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * This annotation must be set for the enumerations which represent a class of hardware counters and can be attributed
 * to services. The purpose is to gather information about a service for later diagnostic purposes.
 * 
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface PerformanceCounterClass {
    /**
     * A link to the persistence class used by the service which created the hardware counter class.
     * 
     * @return The typeClass for the hardware counters. In the statistic analysis, this can be used for
     *         their identification.
     */
    Class<?> typeClass();
    /**
     * Defines if this type of hardware counter can be linked to different units. If false, counter must not be bound
     * to a unit (i.e. an uploaded SCL should be considered each).
     */
    boolean supportsUnits() default false;
    /**
     * The name of the enumeration in the database.
     * 
     * @return The name of the enumeration in the database.
     */
    String tableName() default "";
    /**
     * The interval in seconds in which the hardware counter is created for the unit. Only important for
     * counter classes which have supportUnits() == true. Represents the length of each timeframe.
     * 
     * @return The interval in seconds in which the hardware counter is created for the unit.
     */
    long intervalDuration() default -1;
    
}
