package de.seldelia.wwt.logic.ejb.dataIn.state.init;

/**
 * Bean implementation class for Enterprise Bean: InitStateModelSession
 */
public class InitStateModelSession extends InitStateModelBean implements javax.ejb.SessionBean
{
}
