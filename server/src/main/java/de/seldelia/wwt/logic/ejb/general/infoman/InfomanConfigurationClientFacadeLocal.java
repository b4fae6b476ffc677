package de.seldelia.wwt.logic.ejb.general.infoman;

import de.seldelia.wwt.datamodel.infoman.setup.InfomanSetup;
import de.seldelia.wwt.datamodel.infoman.setup.update.InfomanUpdate;
import de.seldelia.wwt.datamodel.infoman.software.InfomanSoftware;
import de.seldelia.wwt.logic.ejb.general.infoman.setup.CurrentInfomanSetupValue;
import de.seldelia.wwt.logic.ejb.general.infoman.setup.update.ScheduledInfomanUpdateValue;
import de.seldelia.wwt.logic.ejb.general.infoman.software.InfomanSoftwareDescriptionValue;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.Local;
import javax.ejb.ObjectNotFoundException;

/**
 * session EJB for conducting infoman setup configuration of remote client<br />
 * 
 */
@Local
public interface InfomanConfigurationClientFacadeLocal {

	public final static String JNDI_NAME = "rts/InfomanConfigurationClientFacade/local";
	
    /**
     * Retrieving an infoman setup of a local unit (currently running configuration). <br />
     * @param unitId the primary key of the unit
     * @return the infoman setup associated to the specified unit
     * @throws ObjectNotFoundException if there is no software configuration for this unit
     * @throws SecurityException if the current user has no permissions for this unit
     */
    InfomanSetup getCurrentInfomanSetup(long unitId) throws ObjectNotFoundException, SecurityException;

    /**
     * Retrieving an infoman setup of a local unit DTO (currently running configuration). <br />
     * @param unitId the primary key of the unit
     * @return the infoman setup DTO associated to the specified unit
     * @throws ObjectNotFoundException if there is no software configuration for this unit
     * @throws SecurityException if the current user has no permissions for this unit
     */
    CurrentInfomanSetupValue getCurrentInfomanSetupValue(long unitId) 
    	throws ObjectNotFoundException, SecurityException;    
    
    /**
     * Storing the identifier of an infoman software to an infoman update. <br />
     * @param planedUpdateId the primary key of the planned update
     * @param infomanSoftwareId the primary key of the infoman software
     * @throws ObjectNotFoundException 
     */
    void setInfomanSoftwareForPlanedUpdate(long planedUpdateId, long infomanSoftwareId) throws ObjectNotFoundException;
    
    /**
     * Retrieving the infoman software for an infoman update. <br />
     * @param planedUpdateId the primary key of the planned update
     * @return Returns the InfomanSoftware.
     * @throws ObjectNotFoundException 
     */
    InfomanSoftware getInfomanSoftwareForPlanedUpdate(long planedUpdateId) throws ObjectNotFoundException;
    
    /**
     * Retrieving the infoman software (descriptions value) for an infoman update. <br />
     * @param planedUpdateId the primary key of the planned update
     * @return an infoman software description DTO
     * @throws ObjectNotFoundException 
     */
    InfomanSoftwareDescriptionValue getInfomanSoftwareForPlanedUpdateValue(long planedUpdateId) throws ObjectNotFoundException;
    
    /**
     * Removing the identifier of an infoman software from an infoman update. <br />
     * @param planedUpdateId the primary key of the planned update
     * @throws ObjectNotFoundException 
     */
    void removeInfomanSoftwareFromPlanedUpdate(long planedUpdateId) throws ObjectNotFoundException;

    /**
     * Creating infoman update for a remote system. <br />
     * @param unitId the primary key of the unit
     * @param updateValue the infoman update value
     * @return an infoman update value
     * @throws CreateException
     * @throws ObjectNotFoundException
     * @throws SecurityException 
     */
    InfomanUpdate createPlanedInfomanUpdate(long unitId, InfomanUpdate updateValue) 
    		throws CreateException, ObjectNotFoundException, SecurityException;
	
    /**
     * Creating a scheduled infoman update for a remote system. <br />
     * @param unitId the primary key of the unit
     * @param updateValue the scheduled infoman update value
     * @return the scheduled infoman update value with set identifier
     * @throws CreateException
     * @throws ObjectNotFoundException
     * @throws SecurityException 
     */
    public ScheduledInfomanUpdateValue createPlanedInfomanUpdateValue(long unitId, ScheduledInfomanUpdateValue updateValue) 
    	throws CreateException, ObjectNotFoundException, SecurityException;
	
    /**
	 * Retrieving all infoman updates planned for a specified remote system. <br />
	 * @param unitId the primary key of the unit
	 * @return all planned infoman updates for the specified unit as a collection
     * @throws ObjectNotFoundException 
     * @throws SecurityException if the current user has no permissions for this unit
	 */
	Collection<InfomanUpdate> getPlannedInfomanRemoteUpdates(long unitId) throws ObjectNotFoundException, SecurityException;
    
    /**
	 * Retrieving all infoman update DTOs planned for a specified remote system. <br />
	 * @param unitId the primary key of the unit
	 * @return all planned infoman update DTOs for the specified unit as a collection
     * @throws ObjectNotFoundException
     * @throws SecurityException if the current user has no permissions for this unit 
	 */
    Collection<ScheduledInfomanUpdateValue> getPlannedInfomanRemoteUpdateValues(long unitId) 
    	throws ObjectNotFoundException, SecurityException;
    
	void addConfigurationToInfomanRemoteUpdate(long updateId, long unitId, byte[] oldConfiguration, byte[] newConfiguration)
    	throws ObjectNotFoundException, SecurityException;
    
	long beginInfomanUpdate(long unitId, byte[] oldConfiguration, byte[] newConfiguration)
    	throws ObjectNotFoundException, SecurityException;
    
	void infomanUpdateDone(boolean successful, long updateId) throws ObjectNotFoundException;
	
    /**
     * Storing values of a modified scheduled infoman update.
     */
    public void updateScheduledInfomanUpdate(InfomanUpdate value) throws ObjectNotFoundException;
    
    /**
     * Creating an infoman software.
     */
    void createInfomanSoftware (InfomanSoftware infomanSoftware);
    
    /**
     * Removing an infoman software.
     */
    public void removeInfomanSoftware (InfomanSoftware software);
    
    /**
     * Retrieving an infoman software by primary key.
     */
    public InfomanSoftware getInfomanSoftwareById(long softwareId);
    
}
