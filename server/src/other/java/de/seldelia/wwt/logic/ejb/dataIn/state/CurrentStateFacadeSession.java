package de.seldelia.wwt.logic.ejb.dataIn.state;

/**
 * Bean implementation class for Enterprise Bean: CurrentStateFacadeSession
 */
public class CurrentStateFacadeSession extends CurrentStateFacadeBean implements javax.ejb.SessionBean
{
}
