package de.seldelia.wwt.logic.ejb.general.version;

/**
 * Remote interface for WwtVersion.
 */
public interface WwtVersion extends javax.ejb.EJBObject {
	
	/**
	 * 
	 * @return Version Informationen auf Webseite
	 */
	public abstract String getVersionInfo(String ProjectVersion) throws java.rmi.RemoteException;
	/**
	 * 
	 * @return Repository Informationen auf Webseite
	 */
	public abstract String getRepositoryInfo(String ProjectDir) throws java.rmi.RemoteException;

}
