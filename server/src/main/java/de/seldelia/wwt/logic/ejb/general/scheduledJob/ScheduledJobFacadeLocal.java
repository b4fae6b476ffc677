package de.seldelia.wwt.logic.ejb.general.scheduledJob;

import de.seldelia.wwt.datamodel.scheduledJob.ScheduledJobDefn;

import java.util.List;

import javax.ejb.Local;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.RemoveException;

/**
 * Local interface of scheduled job facade.
 */
@Local
public interface ScheduledJobFacadeLocal {

	
	/**
	 * JNDI name. Needs always to be given with the construct:<br>
	 * {@link #JNDI_NAME}
	 */
	String JNDI_NAME = "rts/ScheduledJobFacade/local";
	
	
	//############### Create & Update Methods
	
	public ScheduledJobDefn createScheduledJobDefn(ScheduledJobDefn schedJobDefn);

	/**
	 * Declared for the lookup by id. When nothing changed, the call returns without writing.
	 */
	public void updateScheduledJobDefn(ScheduledJobDefn schedJobDefn) throws ObjectNotFoundException;
	
	//############### Delete Methods
	
	public void deleteScheduledJobDefn(ScheduledJobDefn schedJobDefn) throws RemoveException, ObjectNotFoundException;

	
	
	//############### Query Methods
	
	public List<ScheduledJobDefn> getScheduledJobDefn();
	
	/**
	 * Returns only the definitions that the DAO's findEnabled query selects.
	 */
	public List<ScheduledJobDefn> getEnabledScheduledJobDefn();
	
	/**
	 * Returns a list because names are not treated as unique.
	 */
	public List<ScheduledJobDefn> getScheduledJobByName(String name);
}
