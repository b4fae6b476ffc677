/*
 * Local home for the InfomanSoftware entity. InfomanSoftwareUtil.getLocalHome looks it up under
 * COMP_NAME and caches it.
 */
package de.seldelia.wwt.logic.ejb.general.infoman.software;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

public interface InfomanSoftwareLocalHome extends EJBLocalHome
{
	public static final String COMP_NAME = "java:comp/env/ejb/InfomanSoftwareLocal";
	public static final String JNDI_NAME = "InfomanSoftwareLocal";
	
    public InfomanSoftwareLocal create(InfomanSoftwareValue pValue)
        throws CreateException;
    
    /**
     * Creating from a description value stores no image. Both create methods take the id from the
     * key sequence.
     */
    public InfomanSoftwareLocal create(InfomanSoftwareDescriptionValue pValue)
	   throws CreateException;

    public Collection findAll()
        throws FinderException;
        
    public InfomanSoftwareLocal findByPrimaryKey(InfomanSoftwarePK pPk)
        throws FinderException;
    
    /**
     * Sets the key sequence from the highest stored id, so new ids follow rows that already exist.
     */
    public void reorganizeSequence();
}
