package de.seldelia.wwt.logic.ejb.general.infoman;

import de.seldelia.wwt.logic.ejb.general.infoman.setup.CurrentInfomanSetupValue;
import de.seldelia.wwt.logic.ejb.general.infoman.setup.update.ScheduledInfomanUpdateValue;
import de.seldelia.wwt.logic.ejb.general.infoman.software.InfomanSoftwareDescriptionValue;

import java.rmi.RemoteException;
import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBObject;
import javax.ejb.ObjectNotFoundException;

/**
 * Remote interface of the infoman configuration client facade.
 */
public interface InfomanConfigurationClientFacade extends EJBObject
{
   /**
    * Returns the current setup of an infoman instance.
    * 
    * @param infomanInstanceId the id of the infoman instance meant to be asked
    * @return current infoman setup
    * @throws ObjectNotFoundException
    * @throws SecurityException
    * @throws RemoteException is quite normal: EJB is RMI and EJB interfaces always have to throw remote exceptions
    */
   public abstract CurrentInfomanSetupValue getCurrentInfomanSetup(long infomanInstanceId)
      throws ObjectNotFoundException, SecurityException, RemoteException;


   /**
    * Sets the infoman software for the planned update of an infoman instance.
    * 
    * @param infomanInstanceId the id of the infoman instance meant to be changed
    * @param infomanSoftwareId the id of the infoman software meant to be set. 
    * @throws ObjectNotFoundException
    * @throws RemoteException is quite normal: EJB is RMI and EJB interfaces always have to throw remote exceptions
    */
   public abstract void setInfomanSoftwareForPlanedUpdate(long infomanInstanceId, long infomanSoftwareId) 
      throws ObjectNotFoundException, RemoteException;


   /**
    * Returns the infoman software set for the planned update of an infoman instance.
    * 
    * @param infomanInstanceId the id of the infoman instance meant to be asked
    * @return software description of the planned update
    * @throws ObjectNotFoundException
    * @throws RemoteException is quite normal: EJB is RMI and EJB interfaces always have to throw remote exceptions
    */
   public abstract InfomanSoftwareDescriptionValue getInfomanSoftwareForPlanedUpdate(long infomanInstanceId) 
      throws ObjectNotFoundException, RemoteException;


   /**
    * Removes the infoman software from the planned update of an infoman instance.
    * @param infomanInstanceId the id of the infoman instance meant to be cleared
    * @throws ObjectNotFoundException
    * @throws RemoteException is quite normal: EJB is RMI and EJB interfaces always have to throw remote exceptions
    */
   public abstract void removeInfomanSoftwareFromPlanedUpdate(long infomanInstanceId) 
      throws ObjectNotFoundException, RemoteException;


   /**
    * Creates a new planned infoman update.
    * @param infomanInstanceId the id of the infoman instance meant to be changed
    * @param newUpdatePlanned the new entity to create from it
    * @return the value of the created scheduled update
    * @throws CreateException
    * @throws ObjectNotFoundException
    * @throws SecurityException 
    * @throws RemoteException is quite normal: EJB is RMI and EJB interfaces always have to throw remote exceptions
    */
   public abstract ScheduledInfomanUpdateValue createPlanedInfomanUpdate (
         long infomanInstanceId, ScheduledInfomanUpdateValue newUpdatePlanned) 
         throws CreateException, ObjectNotFoundException, SecurityException, RemoteException;


   /**
    * Returns the planned remote updates of an infoman instance.
    * @param infomanInstanceId the id of the infoman instance meant to be asked
    * @return the planned updates
    * @throws ObjectNotFoundException
    * @throws SecurityException 
    * @throws RemoteException is quite normal: EJB is RMI and EJB interfaces always have to throw remote exceptions
    */
   public abstract Collection <ScheduledInfomanUpdateValue> getPlannedInfomanRemoteUpdates (long infomanInstanceId) 
         throws ObjectNotFoundException, SecurityException, RemoteException;


   /**
    * Adds a configuration piece to a remote update.
    * @param infomanInstanceId the id of the infoman instance meant to be changed
    * @param scheduledUpdateId PK of the relevant update
    * @param configurationCollectedValue configuration piece to be saved
    * @param keysToRemove configuration keys to be removed
    * @throws ObjectNotFoundException
    * @throws SecurityException 
    * @throws RemoteException is quite normal: EJB is RMI and EJB interfaces always have to throw remote exceptions
    */
   public abstract void addConfigurationToInfomanRemoteUpdate (long infomanInstanceId, 
         long scheduledUpdateId, byte [] configurationCollectedValue, byte [] keysToRemove) 
         throws ObjectNotFoundException, SecurityException, RemoteException;

   /**
    * Begins an infoman update.
    * @param infomanInstanceId the id of the infoman instance recognizing the update
    * @param perspectivesConfiguration the configuration for the perspectives
    * @param perspectivesKeysToRemove the keys to remove from the current configuration for the perspectives
    * @return update identifier
    * @throws ObjectNotFoundException
    * @throws SecurityException
    * @throws RemoteException
    */
   public abstract long beginInfomanUpdate(long infomanInstanceId, byte[] perspectivesConfiguration, byte[] perspectivesKeysToRemove)
      throws ObjectNotFoundException, SecurityException, RemoteException;


   /**
    * Reports that an infoman update task has been performed.
    * @param isUpdateDone true if it is the last task of the update
    * @param infomanInstanceId the id of the infoman instance recognizing the update
    * @throws ObjectNotFoundException
    * @throws RemoteException
    */
   public abstract void infomanUpdateDone(boolean isUpdateDone, long infomanInstanceId) 
      throws ObjectNotFoundException, RemoteException;

   /**
    * Updates a scheduled infoman update.
    * @param updateSchedule the scheduled update values to store
    * @throws ObjectNotFoundException
    * @throws RemoteException
    */
   public abstract void updateScheduledInfomanUpdate (ScheduledInfomanUpdateValue updateSchedule)
      throws ObjectNotFoundException, RemoteException;
   
}
