package de.seldelia.xml.fleet_management.measurement_1;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * This object contains factory methods for each Java content interface and Java
 * element interface generated in the
 * de.seldelia.xml.fleet_management.measurement_1 package.
 * <p>
 * An ObjectFactory allows you to programatically construct new instances of the
 * Java representation for XML content. The Java representation of XML content
 * can consist of schema derived interfaces and classes representing the binding
 * of schema type definitions, element declarations and model groups. Factory
 * methods for each of these are provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory {

    /**
     * Create a new ObjectFactory that can be used to create new instances of
     * schema derived classes for package: de.seldelia.xml.fleet_management.measurement_1
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link Measurements }
     * 
     */
    public Measurements createMeasurements() {
        // JAXB reads this registry when a context is created from the package name. Each method
        // returns a new, empty instance, and the lists inside are created on first access.
        return new Measurements();
    }

    /**
     * Create an instance of {@link MeasurementTypes }
     * 
     */
    public MeasurementTypes createMeasurementTypes() {
        return new MeasurementTypes();
    }

    /**
     * Create an instance of {@link MeasurementRangeDefn }
     * 
     */
    public MeasurementRangeDefn createMeasurementRangeDefn() {
        return new MeasurementRangeDefn();
    }

    /**
     * Create an instance of {@link MeasurementDefns }
     * 
     */
    public MeasurementDefns createMeasurementDefns() {
        return new MeasurementDefns();
    }

    /**
     * Create an instance of {@link MeasurementUnit }
     * 
     */
    public MeasurementUnit createMeasurementUnit() {
        return new MeasurementUnit();
    }

    /**
     * Create an instance of {@link MeasurementDefn }
     * 
     */
    public MeasurementDefn createMeasurementDefn() {
        return new MeasurementDefn();
    }

    /**
     * Create an instance of {@link MeasurementType }
     * 
     */
    public MeasurementType createMeasurementType() {
        return new MeasurementType();
    }

}
