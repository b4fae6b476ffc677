package de.seldelia.xml.fleet_management.meta_1;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * This object contains factory methods for each 
 * Java content interface and Java element interface 
 * generated in the de.seldelia.xml.fleet_management.meta_1 package. 
 * <p>An ObjectFactory allows you to programatically 
 * construct new instances of the Java representation 
 * for XML content. The Java representation of XML 
 * content can consist of schema derived interfaces 
 * and classes representing the binding of schema 
 * type definitions, element declarations and model 
 * groups.  Factory methods for each of these are 
 * provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory {


    /**
     * Public no-argument constructor, so JAXB can create this registry reflectively when it builds
     * a context for the package.
     */
    public ObjectFactory() {
    }

    /**
     * Create a new MetadataList object.
     */
    public MetadataList createMetadataList() {
        // Each call returns a new, independent instance.
        return new MetadataList();
    }

    /**
     * Create a new MetadataValue object.
     */
    public MetadataValue createMetadataValue() {
        return new MetadataValue();
    }

}
