package de.seldelia.util.fis.jaxb.gseAllocation;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * ObjectFactory 
 * JAXB object factory for the GSE allocation message classes
 * 
 */
@XmlRegistry
public class ObjectFactory {

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: de.seldelia.util.fis.jaxb.gseAllocation
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link MSG.MSGSTREAMOUT }
     * 
     */
    public MSG.MSGSTREAMOUT createMSGMSGSTREAMOUT() {
        // JAXB calls the factory methods of this XmlRegistry class to create instances while
        // unmarshalling. Each call returns a new empty object, and each method name joins the
        // class's nesting path.
        return new MSG.MSGSTREAMOUT();
    }

    /**
     * Create an instance of {@link MSG }
     * 
     */
    public MSG createMSG() {
        return new MSG();
    }

    /**
     * Create an instance of {@link MSG.MSGSTREAMOUT.MSGOBJECTS.INFOBJGSE }
     * 
     */
    public MSG.MSGSTREAMOUT.MSGOBJECTS.INFOBJGSE createMSGMSGSTREAMOUTMSGOBJECTSINFOBJGSE() {
        return new MSG.MSGSTREAMOUT.MSGOBJECTS.INFOBJGSE();
    }

    /**
     * Create an instance of {@link MSG.MSGSTREAMOUT.MSGOBJECTS }
     * 
     */
    public MSG.MSGSTREAMOUT.MSGOBJECTS createMSGMSGSTREAMOUTMSGOBJECTS() {
        return new MSG.MSGSTREAMOUT.MSGOBJECTS();
    }

    /**
     * Create an instance of {@link MSG.MSGSTREAMOUT.INFOBJGENERICGSE }
     * 
     */
    public MSG.MSGSTREAMOUT.INFOBJGENERICGSE createMSGMSGSTREAMOUTINFOBJGENERICGSE() {
        // These nested classes belong to this package's MSG, which is a separate type from the MSG
        // in the flight package.
        return new MSG.MSGSTREAMOUT.INFOBJGENERICGSE();
    }

}
