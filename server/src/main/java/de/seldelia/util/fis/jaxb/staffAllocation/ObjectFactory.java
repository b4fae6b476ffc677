/*
 * JAXB registry for the staff allocation message tree. Each no-argument factory method returns a
 * new, empty instance of MSG or one of its nested element classes, which JAXB can call when it
 * builds the object tree.
 */
package de.seldelia.util.fis.jaxb.staffAllocation;

import javax.xml.bind.annotation.XmlRegistry;

@XmlRegistry
public class ObjectFactory {

    
    public ObjectFactory() {
    }

    public MSG.MSGSTREAMOUT createMSGMSGSTREAMOUT() {
        return new MSG.MSGSTREAMOUT();
    }

    public MSG createMSG() {
        return new MSG();
    }

    public MSG.MSGSTREAMOUT.MSGOBJECTS.INFOBJSTAFF createMSGMSGSTREAMOUTMSGOBJECTSINFOBJSTAFF() {
        return new MSG.MSGSTREAMOUT.MSGOBJECTS.INFOBJSTAFF();
    }

    public MSG.MSGSTREAMOUT.MSGOBJECTS createMSGMSGSTREAMOUTMSGOBJECTS() {
        return new MSG.MSGSTREAMOUT.MSGOBJECTS();
    }

    public MSG.MSGSTREAMOUT.INFOBJGENERICSTAFF createMSGMSGSTREAMOUTINFOBJGENERICSTAFF() {
        return new MSG.MSGSTREAMOUT.INFOBJGENERICSTAFF();
    }

}
