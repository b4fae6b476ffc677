/*
 * Reads the performance-counter annotations by reflection and hands out their values one getter at
 * a time. Per-entry values come from the PerformanceCounterTableMapping on the enum constant's
 * field, and class-level values from the PerformanceCounterClass on the enum type. When the
 * annotation is absent, each getter returns a neutral value instead: null for strings and classes,
 * -1 for the interval, false for unit support, black for the color.
 */
package de.seldelia.wwt.logic.ejb.general.tableMappings.readers;

import de.seldelia.wwt.logic.ejb.general.tableMappings.annotations.PerformanceCounterClass;
import de.seldelia.wwt.logic.ejb.general.tableMappings.annotations.PerformanceCounterTableMapping;

import java.awt.Color;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Reader class to extract the PerformanceCounterTableMapping and PerformanceCounterClass annotations
 * from the types.
 * 
 */
public class PerformanceCounterAnnotationReader {
    private static final Log log = LogFactory.getLog(PerformanceCounterAnnotationReader.class);

    @SuppressWarnings("unchecked")
    private static PerformanceCounterTableMapping getMappingAnnotation(Enum<?> e) {
        PerformanceCounterTableMapping result = null;
        try {
            // Get the enumeration class, then use the given enum entry name to get the enum entred reflection data.
            // With this data, the annotation can now be read.
            Class enumClass = e.getDeclaringClass();
            // Enum constants are static fields named after the constant, so the field looked up by
            // e.name() carries the annotation. getDeclaringClass is used because a constant with
            // its own body is an anonymous subclass, and getClass would point at that subclass.
            result =
                    enumClass.getDeclaredField(e.name()).getAnnotation(
                            PerformanceCounterTableMapping.class);
        } catch (NoSuchFieldException ex) {
            // Should never happen.
            log.error("PerformanceCounterTableMapping annotation not found!");
        }
        return result;
    }

    public static <T extends Enum<T>> PerformanceCounterClass getClassAnnotation(Class<T> e) {
        PerformanceCounterClass result = null;
        try {
            // getAnnotation returns null for a type without the annotation rather than throwing,
            // so that case reaches callers as null and is not logged.
            result = e.getAnnotation(PerformanceCounterClass.class);
        } catch (Exception ex) {
            // Should never happen.
            log.error("PerformanceCounterClass annotation not found!");
        }
        return result;
    }

    public static String getTable(Enum<?> e) {
        PerformanceCounterTableMapping annotation = getMappingAnnotation(e);
        return annotation != null ? annotation.table() : null;
    }

    public static String getColumn(Enum<?> e) {
        PerformanceCounterTableMapping annotation = getMappingAnnotation(e);
        return annotation != null ? annotation.column() : null;
    }

    public static String getCounterColumn(Enum<?> e) {
        PerformanceCounterTableMapping annotation = getMappingAnnotation(e);
        return annotation != null ? annotation.counterColumn() : null;
    }

    public static String getUnitIdColumn(Enum<?> e) {
        PerformanceCounterTableMapping annotation = getMappingAnnotation(e);
        return annotation != null ? annotation.unitIdColumn() : null;
    }

    public static String getWhereClause(Enum<?> e) {
        PerformanceCounterTableMapping annotation = getMappingAnnotation(e);
        return annotation != null ? annotation.whereClause() : null;
    }
    
    public static String getAggregationSql(Enum<?> e) {
        PerformanceCounterTableMapping annotation = getMappingAnnotation(e);
        return annotation != null ? annotation.aggregationSql() : null;
    }

    /**
     * Returns black both when the constant has no mapping and when the color string is invalid;
     * only the invalid string is logged.
     */
    public static Color getColor(Enum<?> e) {
        PerformanceCounterTableMapping annotation = getMappingAnnotation(e);
        Color result = Color.BLACK;
        boolean errorOccurred = false;
        if (annotation != null) {
            String color = annotation.color();
            // The string must be exactly six hex digits, with no leading '#' or alpha pair.
            if (color == null || (color != null && color.length() != 6)) {
                errorOccurred = true;
            } else {
                try {
                    int colorValue = 0;
                    for (int i = 0; i != 3; i++) {
                        // Each two-digit pair is parsed and shifted into its byte: for "FF8000",
                        // i=0 gives 0xFF<<16, i=1 gives 0x80<<8, i=2 gives 0x00, so the value is
                        // 0xFF8000 (red 255, green 128, blue 0).
                        colorValue |= Integer.parseInt(color.substring(i * 2, i * 2 + 2), 16) << ((2 - i) * 8);
                    }
                    result = new Color(colorValue);
                } catch (NumberFormatException ex) {
                    errorOccurred = true;
                }
            }
        }
        if (errorOccurred) {
            log.error("Invalid color string passed to PerformanceCounterTableMapping Annotation. Must be a hexadecimal RGB string (i.e. 'FFFFFF' for white).");
        }
        return result;
    }

    public static <T extends Enum<T>> long getIntervalDuration(Class<T> e) {
        PerformanceCounterClass annotation = getClassAnnotation(e);
        // The fallback of -1 matches the annotation's own default, so a missing annotation and an
        // unset interval look the same here.
        return annotation != null ? annotation.intervalDuration() : -1;
    }

    public static <T extends Enum<T>> String getTableName(Class<T> e) {
        PerformanceCounterClass annotation = getClassAnnotation(e);
        return annotation != null ? annotation.tableName() : null;
    }

    public static boolean supportsUnits(Enum<?> e) {
        // Goes through the declaring class so that constants with bodies still resolve to the
        // annotated enum type.
        return supportsUnits(e.getDeclaringClass());
    }

    public static <T extends Enum<T>> boolean supportsUnits(Class<T> e) {
        PerformanceCounterClass annotation = getClassAnnotation(e);
        return annotation != null ? annotation.supportsUnits() : false;
    }

    public static <T extends Enum<T>> Class<?> getTypeClass(Class<T> e) {
        PerformanceCounterClass annotation = getClassAnnotation(e);
        return annotation != null ? annotation.typeClass() : null;
    }

}
