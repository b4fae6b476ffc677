package de.seldelia.wwt.logic.ejb.general.infoman.software;

import java.rmi.RemoteException;
import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;
import javax.ejb.FinderException;

/**
 * Tabelle mit den Softwareversionen, die durch Infoman an die Units verteilt werden sollen.
 *  
 * @ejb.bean name="InfomanSoftware"
 * @ejb.transaction type="Required"
 * 
 * @ejb.pk class="de.seldelia.wwt.logic.ejb.general.infoman.software.InfomanSoftwarePK"
 *
 * @ejb.interface remote-class="de.seldelia.wwt.logic.ejb.general.infoman.software.InfomanSoftware"
 * @ejb.home   remote-class="de.seldelia.wwt.logic.ejb.general.infoman.software.InfomanSoftwareHome"
 *
 * @jboss:table-name table-name="WWT_Logic_InfomanSoftware"
 * @jboss.create-table create="true"
 * @jboss:remove-table remove="false"
 *
 */
public interface InfomanSoftwareHome extends EJBHome
{
	/**
	 * COMP_NAME is the environment name InfomanSoftwareUtil.getHome looks up. JNDI_NAME matches
	 * the bean's jndi-name.
	 */
	public static final String COMP_NAME = "java:comp/env/ejb/InfomanSoftware";
	public static final String JNDI_NAME = "InfomanSoftware";
	
    public InfomanSoftware create(InfomanSoftwareValue pValue)
        throws CreateException, RemoteException;
    
    /**
     * Creates a row without a software image.
     */
    public InfomanSoftware create(InfomanSoftwareDescriptionValue pValue)
	   throws CreateException, RemoteException;

    public Collection findAll()
        throws FinderException, RemoteException;
        
    public InfomanSoftware findByPrimaryKey(InfomanSoftwarePK pPk)
        throws FinderException, RemoteException;
    
    /**
     * Backed by ejbHomeReorganizeSequence, which passes the largest stored id to the key
     * generator.
     */
    public void reorganizeSequence() throws RemoteException;
}
