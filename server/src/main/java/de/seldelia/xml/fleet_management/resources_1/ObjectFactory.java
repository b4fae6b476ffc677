package de.seldelia.xml.fleet_management.resources_1;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * This object contains factory methods for each 
 * Java content interface and Java element interface 
 * generated in the de.seldelia.xml.fleet_management.resources_1 package. 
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
     * Create a new ResourceList object.
     * <p>
     * For example, to create a resource list with <b>Resource</b> object with id value <code>1234</code>
     * <pre>
     * ObjectFactory objectFactory = new de.seldelia.xml.fleet_management.resources_1.ObjectFactory();
     * 
     * ResourceList resourceList = objectFactory.createResourceList();
     * 
     * Resource res = objectFactory.createResource();
     * res.setId(1234);
     * 
     * resourceList.getResource().add(res);
     * </pre>
     */
    public ResourceList createResourceList() {
        // Each call returns a new list. As the example shows, a Resource only becomes part of it
        // after getResource().add.
        return new ResourceList();
    }

    /**
     * Create a new Resource object.
     * <p>
     * For example, to create a <b>Resource</b> with id value <code>1234</code>
     * <pre>
     * ObjectFactory objectFactory = new de.seldelia.xml.fleet_management.resources_1.ObjectFactory();
     * 
     * Resource res = objectFactory.createResource();
     * res.setId(1234);
     * </pre>
     */
    public Resource createResource() {
        // Each call returns a new Resource. Nothing is cached or shared between calls, so two
        // resources with the same id are separate objects.
        return new Resource();
    }

}
