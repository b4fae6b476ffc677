/*
 * Local, in-VM view of the InfomanSoftware entity, obtained through InfomanSoftwareLocalHome. It
 * reads and writes single fields or whole value objects without RemoteException.
 */
package de.seldelia.wwt.logic.ejb.general.infoman.software;

import java.util.Collection;

import javax.ejb.EJBLocalObject;

public interface InfomanSoftwareLocal extends EJBLocalObject
{
	public InfomanSoftwareValue getInfomanSoftwareValue();
	public void setInfomanSoftwareDescriptionValue(InfomanSoftwareDescriptionValue valueHolder);
	public InfomanSoftwareDescriptionValue getInfomanSoftwareDescriptionValue();
	/**
	 * setInfomanSoftwareValue replaces the image as well, while setInfomanSoftwareDescriptionValue
	 * leaves it unchanged. Neither one touches the id.
	 */
	public void setInfomanSoftwareValue(InfomanSoftwareValue valueHolder);

	public long getId();
	/**
	 * ejbCreate sets the id from the key sequence; the remote interface offers no setter for it.
	 */
	public void setId(long id);
	public String getVersionName();	
	public void setVersionName(String versionName);
	
	public String getDescription();	
	public void setDescription(String description);
	
	public String getChecksumType();	
	public void setChecksumType(String checksumType);
	
	public String getChecksum();	
	public void setChecksum(String checksum);
	
	public byte[] getSoftware();	
	public void setSoftware(byte[] software);
	
	public String getContentType();	
	public void setContentType(String contentType);
	
	/**
	 * Returns the entities on the other side of the updateTime-software relation.
	 */
	public Collection getScheduledInfomanUpdates();
	
	public String getFilename();	
	public void setFilename(String filename);
}
