package de.seldelia.wwt.logic.ejb.general.fileStorage;

/**
 * This class represents the Session EJB of the FileStorageFacade.
 *
 */
public class FileStorageFacadeSession extends FileStorageFacadeBean implements javax.ejb.SessionBean {
	/** The SessionBean callbacks; the bean class needs only the context, which its methods use. */
	public void ejbActivate() {}
	public void ejbPassivate() {}
	public void ejbRemove() {}
	public void setSessionContext(javax.ejb.SessionContext ctx) { sessionContext = ctx; }
}
