package de.seldelia.wwt.logic.ejb.dataIn.informant;

/**
 * Session Bean implementation class for Enterprise Bean: InformantFacade
 */
public class InformantFacadeSession extends InformantFacadeBean implements javax.ejb.SessionBean {
}
