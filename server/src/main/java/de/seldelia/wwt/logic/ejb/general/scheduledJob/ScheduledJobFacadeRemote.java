package de.seldelia.wwt.logic.ejb.general.scheduledJob;

import de.seldelia.wwt.datamodel.scheduledJob.ScheduledJobDefn;

import java.util.List;

import javax.ejb.ObjectNotFoundException;
import javax.ejb.Remote;
import javax.ejb.RemoveException;

/**
 * Remote interface of scheduled job facade.
 */
@Remote
public interface ScheduledJobFacadeRemote {
	
	/**
	 * JNDI name. Needs always to be given with the construct:<br>
	 * {@link #JNDI_NAME}
	 */
	String JNDI_NAME = "rts/ScheduledJobFacade/remote";
	
	
	//############### Create & Update Methods
	
	public ScheduledJobDefn createScheduledJobDefn(ScheduledJobDefn schedJobDefn);

	/**
	 * Over the remote view the argument is a copy, so server-side changes to it are not visible to
	 * the caller.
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
