/*
 * Implements the value-object methods that InfomanSoftwareBean leaves abstract, copying between
 * the entity's persistent fields and two transfer types. InfomanSoftwareValue carries every field
 * including the software image, and InfomanSoftwareDescriptionValue carries the same fields
 * without it. Each ejbCreate assigns the id first and then calls the matching setter here, and
 * clients reach the getters through the remote and local interfaces. Any exception raised while
 * copying is rethrown as EJBException.
 */
package de.seldelia.wwt.logic.ejb.general.infoman.software;

import javax.ejb.EJBException;
import javax.ejb.EntityBean;

public abstract class InfomanSoftwareCMP extends InfomanSoftwareBean implements EntityBean
{
	private InfomanSoftwareValue m_InfomanSoftwareValue = null;
	/**
	 * Builds a new value object on every call from the current field values and also keeps it in
	 * m_InfomanSoftwareValue. The image array goes in exactly as getSoftware returns it.
	 */
	public InfomanSoftwareValue getInfomanSoftwareValue()
	{
		m_InfomanSoftwareValue = new InfomanSoftwareValue();
		try
		{
			m_InfomanSoftwareValue.setId(getId());			
			m_InfomanSoftwareValue.setVersionName(getVersionName());			
			m_InfomanSoftwareValue.setDescription(getDescription());			
			m_InfomanSoftwareValue.setChecksumType(getChecksumType());			
			m_InfomanSoftwareValue.setChecksum(getChecksum());			
			m_InfomanSoftwareValue.setSoftware(getSoftware());			
			m_InfomanSoftwareValue.setContentType(getContentType());			
			m_InfomanSoftwareValue.setFilename(getFilename());			
		}
		catch(Exception e)
		{
			throw new EJBException(e);
		}
		
		return m_InfomanSoftwareValue;
	}

	private InfomanSoftwareDescriptionValue m_InfomanSoftwareDescriptionValue = null;
	public InfomanSoftwareDescriptionValue getInfomanSoftwareDescriptionValue()
	{
		// Works like getInfomanSoftwareValue but never calls getSoftware, so the result holds no
		// image bytes.
		m_InfomanSoftwareDescriptionValue = new InfomanSoftwareDescriptionValue();
		
		try
		{
			m_InfomanSoftwareDescriptionValue.setId(getId());			
			m_InfomanSoftwareDescriptionValue.setVersionName(getVersionName());			
			m_InfomanSoftwareDescriptionValue.setDescription(getDescription());			
			m_InfomanSoftwareDescriptionValue.setChecksumType(getChecksumType());			
			m_InfomanSoftwareDescriptionValue.setChecksum(getChecksum());			
			m_InfomanSoftwareDescriptionValue.setContentType(getContentType());			
			m_InfomanSoftwareDescriptionValue.setFilename(getFilename());			
		}
		catch(Exception e)
		{
			throw new EJBException(e);
		}
		
		return m_InfomanSoftwareDescriptionValue;
	}
	
	/**
	 * Copies every field except the id, which keeps the value ejbCreate gave it. A null
	 * valueHolder throws NullPointerException, which is rethrown as EJBException.
	 */
	public void setInfomanSoftwareValue(InfomanSoftwareValue valueHolder)
	{
		try
		{
			setVersionName(valueHolder.getVersionName());			
			setDescription(valueHolder.getDescription());			
			setChecksumType(valueHolder.getChecksumType());			
			setChecksum(valueHolder.getChecksum());			
			setSoftware(valueHolder.getSoftware());			
			setContentType(valueHolder.getContentType());			
			setFilename(valueHolder.getFilename());			
		}
		catch(Exception e)
		{
			throw new EJBException(e);
		}
	}
	
	/**
	 * Leaves the stored image unchanged, because the description value holds none.
	 */
	public void setInfomanSoftwareDescriptionValue(InfomanSoftwareDescriptionValue valueHolder)
	{
		try
		{
			setVersionName(valueHolder.getVersionName());			
			setDescription(valueHolder.getDescription());			
			setChecksumType(valueHolder.getChecksumType());			
			setChecksum(valueHolder.getChecksum());			
			setContentType(valueHolder.getContentType());			
			setFilename(valueHolder.getFilename());			
		}
		catch(Exception e)
		{
			throw new EJBException(e);
		}
	}

	
	/**
	 * Redeclared abstract accessors for the persistent fields; the container supplies their
	 * bodies.
	 */
	public abstract long getId();

	public abstract void setId(long id);
	
	public abstract String getVersionName();

	public abstract void setVersionName(String versionName);
	
	public abstract String getDescription();
	
	public abstract void setDescription(String description);
	
	public abstract String getChecksumType();
	
	public abstract void setChecksumType(String checksumType);
	
	public abstract String getChecksum();
	
	public abstract void setChecksum(String checksum);
	
	public abstract byte[] getSoftware();
	
	public abstract void setSoftware(byte[] software);
	
	public abstract String getContentType();
	
	public abstract void setContentType(String contentType);
	
	public abstract String getFilename();
	
	public abstract void setFilename(String filename);
}
