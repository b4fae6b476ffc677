package de.seldelia.wwt.logic.ejb.general.infoman.software;

import de.seldelia.util.ejb.BaseEntityBean;
import de.seldelia.wwt.logic.ejb.general.pkgen.SequenceConstants;
import de.seldelia.wwt.logic.ejb.general.pkgen.SequenceProxy;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.FinderException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Abstract CMP base for the InfomanSoftware table. The container implements the persistent
 * accessors, and InfomanSoftwareCMP implements the value-object copy methods.
 */
public abstract class InfomanSoftwareBean extends BaseEntityBean implements EntityBean
{
	private static final Log log = LogFactory.getLog(InfomanSoftwareBean.class);
	
	/**
	 * Built on first use by a create or reorganize call, then reused by this bean instance.
	 */
	private SequenceProxy pkGenerator;
	
	/**
	 * @ejb.create-method
	 */
	public InfomanSoftwarePK ejbCreate(InfomanSoftwareValue pValue) throws CreateException
	{
		// The id has to be set before the value is copied in, because the value setters never copy
		// an id. The key therefore comes only from the generator.
		try
		{
			initSequenceProxy();
			this.setId(pkGenerator.getNext());
		}
		catch(Exception ex)
		{
			log.error("runs during key gen into", ex);
			// Any failure while building the proxy or drawing a key reaches the caller as a
			// CreateException carrying only the message. The stack trace goes to the log.
			throw new CreateException("runs during key gen into " + ex.getMessage());
		}
		setInfomanSoftwareValue(pValue);
		// A CMP ejbCreate returns null. The container builds the primary key from the id field set
		// above.
		return null;
	}

	/**
	 * @ejb.create-method
	 */
	public InfomanSoftwarePK ejbCreate(InfomanSoftwareDescriptionValue pValue) throws CreateException
	{
		try
		{
			initSequenceProxy();
			this.setId(pkGenerator.getNext());
		}
		catch(Exception ex)
		{
			log.error("runs during key gen into", ex);
			throw new CreateException("runs during key gen into " + ex.getMessage());
		}
		// This variant leaves the software image unset.
		setInfomanSoftwareDescriptionValue(pValue);
		return null;
	}
	
	/**
	 * The constructor arguments are passed as they stand. Later calls keep the existing proxy.
	 */
	private void initSequenceProxy() throws Exception
	{
		if(pkGenerator == null)
		{
			pkGenerator = new SequenceProxy(SequenceConstants.INFOMAN_SOFTWARE, 1);
		}
	}
	
	/**
	 * Nothing to do after create. The EJB rules require one ejbPostCreate for each ejbCreate
	 * overload.
	 */
	public void ejbPostCreate(InfomanSoftwareValue pValue)
	{
	}
	
	public void ejbPostCreate(InfomanSoftwareDescriptionValue pValue)
	{
	}
	
	
	public abstract InfomanSoftwareValue getInfomanSoftwareValue();

	public abstract void setInfomanSoftwareDescriptionValue(InfomanSoftwareDescriptionValue valueHolder);
	
	public abstract InfomanSoftwareDescriptionValue getInfomanSoftwareDescriptionValue();
	
	public abstract void setInfomanSoftwareValue(InfomanSoftwareValue pValue);

	/**
	 * Organisiert die Sequenz fuer Primary Keys neu<BR>
	 * 
	 * 
	 * @ejb.home-method
	 */
	public void ejbHomeReorganizeSequence()
	{
		// Hands the largest stored id to the generator through setNextId. Any failure is rethrown
		// as an EJBException, which the container treats as a system exception.
		log.debug("ejbHomeReorganizeSequence()");
		try
		{
			initSequenceProxy();
			long lastId = ejbSelectMaxHistoryId();
			pkGenerator.setNextId(lastId);
		}
		catch (Exception ex)
		{
			log.error("ejbHomeReorganizeSequence() runs into", ex);
			throw new EJBException(ex);
		}
		log.debug("ejbHomeReorganizeSequence() - end");
	}

	/**
	 * @ejb.select query="SELECT MAX(id) FROM WWT_Logic_InfomanSoftware"
	 *             transaction-type="Supports"
	 */
	public abstract long ejbSelectMaxHistoryId() throws FinderException;

	/**
	 * ManagedEntity identifier (Primary Key)
	 * 
	 * @ejb.interface-method
	 * @ejb.persistence column-name="id"
	 * @ejb.transaction type="Required"
	 */
	public abstract long getId();

	/**
	 * ManagedEntity identifier (Primary Key)
	 * 
	 * @ejb.interface-method
	 * @ejb.transaction type="Required"
	 */
	public abstract void setId(long id);
	
	/**
	 * Version name
	 * @ejb.interface-method
	 * @ejb.persistence column-name="versionname"
	 */
	public abstract String getVersionName();
	
	/**
	 * Version name
	 * @ejb.interface-method
	 * @ejb.transaction type="Required"
	 */
	public abstract void setVersionName(String versionName);
	
	
	/**
	 * Description of the Version
	 * @ejb.interface-method
	 * @ejb.persistence column-name="description"
	 */
	public abstract String getDescription();
	
	/**
	 * Description of the Version
	 * @ejb.interface-method
	 * @ejb.transaction type="Required"
	 */
	public abstract void setDescription(String description);
	
	/**
	 * Checksum type
	 * @ejb.interface-method
	 * @ejb.persistence column-name="checksumType"
	 */
	public abstract String getChecksumType();
	
	/**
	 * Checksum type
	 * @ejb.interface-method
	 * @ejb.transaction type="Required"
	 */
	public abstract void setChecksumType(String checksumType);	
	
	
	/**
	 * Checksum
	 * @ejb.interface-method
	 * @ejb.persistence column-name="checksum"
	 */
	public abstract String getChecksum();
	
	/**
	 * Checksum
	 * @ejb.interface-method
	 * @ejb.transaction type="Required"
	 */
	public abstract void setChecksum(String checksum);	
	
	
	/**
	 * Software-Image
	 * @ejb.interface-method
	 * @ejb.persistence column-name="software"
	 * @jboss.persistence sql-type="BLOB"        type="blob"
	 */
	public abstract byte[] getSoftware();
	
	/**
	 * Software-Image
	 * @ejb.interface-method
	 * @ejb.transaction type="Required"
	 */
	public abstract void setSoftware(byte[] software);
	
	
	/**
	 * Content Type
	 * @ejb.interface-method
	 * @ejb.persistence column-name="contenttype"
	 */
	public abstract String getContentType();
	
	/**
	 * Content Type
	 * @ejb.interface-method
	 * @ejb.transaction type="Required"
	 */
	public abstract void setContentType(String contentType);

	/**
	 * 
	 * @ejb.relation name="updateTime-software" role-name="softwareManagedEntity" cascade-delete="yes"
	 *				target-role-name="timeSoftware"
	 *				target-multiple="yes" 
	 */
	public abstract Collection getScheduledInfomanUpdates();
	
	/**
	 * Not tagged as an interface method, so neither the remote nor the local view can replace the
	 * relation.
	 */
	public abstract void setScheduledInfomanUpdates(Collection scheduledInfomanUpdates);	
	
	/**
	 * Filename of the software
	 * @ejb.interface-method
	 * @ejb.persistence column-name="filename"
	 */
	public abstract String getFilename();
	
	/**
	 * Filename of the software
	 * @ejb.interface-method
	 * @ejb.transaction type="Required"
	 */
	public abstract void setFilename(String filename);
}
