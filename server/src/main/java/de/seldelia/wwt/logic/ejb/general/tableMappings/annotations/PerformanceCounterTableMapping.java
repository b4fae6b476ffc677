package de.seldelia.wwt.logic.ejb.general.tableMappings.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * This annotation must be set for the enums which are contained in an enumeration class linked with
 * an @PerformanceCounterClass annotation. It allows the statistics block in the portal to execute a 
 * counting statement on the given database table, optionally with a count column and where clause.
 * 
 *
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface PerformanceCounterTableMapping {
    /**
     * The database table which the select statement is executed on.
     * @return The database table name which the select statement is executed on.
     */
    String table();
    /**
     * The database table column which contains the item type. A select statement with this column on the 
     * "where X is equal to Y" clause will be executed.
     * @return The database table column which contains the item el type.
     */
    String column();
    /**
     * Column which has to be analyzed for the occurence of a time interval (i.e. for order data, this will be 
     * the "isDeleted" column). Must be a long value (done by the Java SQL parser).
     * @return The database table column which will be analyzed for each performance counter interval.
     */
    String counterColumn();
    /**
     * If the performance counter supports units, this column links the solved data hardware counter and a
     * unit.
     * @return The database table column which contains the unit IDs.
     */
    String unitIdColumn() default "";
    /**
     * Optional, a where clause in string form.
     * @return For example "mytable.deleted = 1". If not specified, no where clause is used.
     */
    String whereClause() default "";
    /**
     * Color which will be used for the pie chart segment byte the statistics page.
     * @return The hexadecimal RGB string (i.e. "FFFFFF" for white).
     */
    String color();
    /**
     * An optional SQL aggregation term. If not set, this defaults to 'COUNT(*)'.
     * @return A string containing a SQL aggregation column term, i.e. 'SUM(keyfigure)'
     */
    String aggregationSql() default "COUNT(*)";
}
