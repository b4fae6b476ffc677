package de.seldelia.wwt.logic.ejb.general.infoman.software;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

/**
 * Tabelle mit den Softwareversionen, die durch Infoman an die Units verteilt werden sollen.
 * 
 * @stereotype entity
 * @primary-key field="id"
 * 
 * @ejb.bean name="InfomanSoftware" type="CMP" jndi-name="InfomanSoftware"
 * @ejb.transaction type="Required"
 * @ejb.pk class="de.seldelia.wwt.logic.ejb.general.infoman.software.InfomanSoftwarePK"
 * 
 * @jboss.entity-command name="hsqldb-fetch-key"
 * 
 * @ejb.finder signature="java.util.Collection findAll()"  unchecked="true"
 * 
 */
public interface InfomanSoftware extends EJBObject
{
	

	/**
	 * @ejb.interface-method
	 */
	public InfomanSoftwareValue getInfomanSoftwareValue() throws RemoteException;

	/**
	 * @ejb.interface-method
	 */
	public void setInfomanSoftwareDescriptionValue(InfomanSoftwareDescriptionValue valueHolder) throws RemoteException;

	/**
	 * @ejb.interface-method
	 * @ejb.transaction type="Required"
	 */
	public InfomanSoftwareDescriptionValue getInfomanSoftwareDescriptionValue() throws RemoteException;

	/**
	 * @ejb.interface-method
	 */	
	public void setInfomanSoftwareValue(InfomanSoftwareValue valueHolder) throws RemoteException;

	/**
	 * ManagedEntity identifier (Primary Key)
	 * @ejb.interface-method
	 */
	public long getId() throws RemoteException;
	
	/**
	 * Software-Image
	 * @ejb.interface-method
	 */
	public byte[] getSoftware() throws RemoteException;
	
	/**
	 * Software-Image
	 * @ejb.interface-method
	 */
	public void setSoftware(byte[] software) throws RemoteException;
}
