package de.seldelia.util.fis.jaxb.flight;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * ObjectFactory 
 * JAXB object factory for the flight message classes
 * 
 */
@XmlRegistry
public class ObjectFactory {

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: de.seldelia.util.fis.jaxb.flight
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link MSG }
     * 
     */
    public MSG createMSG() {
        // JAXB calls the factory methods of this XmlRegistry class to create instances while
        // unmarshalling. Each call returns a new empty object, and each method name joins the
        // class's nesting path.
        return new MSG();
    }

    /**
     * Create an instance of {@link MSG.MSGSTREAMOUT.INFOBJGENERICFLIGHT }
     * 
     */
    public MSG.MSGSTREAMOUT.INFOBJGENERICFLIGHT createMSGMSGSTREAMOUTINFOBJGENERICFLIGHT() {
        return new MSG.MSGSTREAMOUT.INFOBJGENERICFLIGHT();
    }

    /**
     * Create an instance of {@link MSG.MSGSTREAMOUT }
     * 
     */
    public MSG.MSGSTREAMOUT createMSGMSGSTREAMOUT() {
        return new MSG.MSGSTREAMOUT();
    }

    /**
     * Create an instance of {@link MSG.MSGSTREAMOUT.MSGOBJECTS }
     * 
     */
    public MSG.MSGSTREAMOUT.MSGOBJECTS createMSGMSGSTREAMOUTMSGOBJECTS() {
        return new MSG.MSGSTREAMOUT.MSGOBJECTS();
    }

    /**
     * Create an instance of {@link MSG.MSGSTREAMOUT.MSGOBJECTS.INFOBJFLIGHT }
     * 
     */
    public MSG.MSGSTREAMOUT.MSGOBJECTS.INFOBJFLIGHT createMSGMSGSTREAMOUTMSGOBJECTSINFOBJFLIGHT() {
        // These nested classes belong to this package's MSG, which is a separate type from the MSG
        // in the gseAllocation package.
        return new MSG.MSGSTREAMOUT.MSGOBJECTS.INFOBJFLIGHT();
    }

}
