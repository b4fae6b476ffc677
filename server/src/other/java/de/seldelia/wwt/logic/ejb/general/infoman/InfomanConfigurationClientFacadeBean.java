package de.seldelia.wwt.logic.ejb.general.infoman;

import de.seldelia.ejb.annotations.tags.Business;
import de.seldelia.ejb.annotations.tags.JndiLocalBinding;
import de.seldelia.ejb.annotations.tags.JndiRemoteBinding;
import de.seldelia.wwt.datamodel.account.Account;
import de.seldelia.wwt.datamodel.infoman.setup.InfomanSetup;
import de.seldelia.wwt.datamodel.infoman.setup.update.InfomanUpdate;
import de.seldelia.wwt.datamodel.infoman.software.InfomanSoftware;
import de.seldelia.wwt.logic.ejb.dataOut.useradministration.facade.UserAdminFacadeLocal;
import de.seldelia.wwt.logic.ejb.general.infoman.setup.CurrentInfomanSetupValue;
import de.seldelia.wwt.logic.ejb.general.infoman.setup.update.ScheduledInfomanUpdateValue;
import de.seldelia.wwt.logic.ejb.general.infoman.software.InfomanSoftwareDescriptionValue;
import de.seldelia.wwt.logic.ejb.general.unit.facade.UnitFacadeLocal;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.annotation.PostConstruct;
import javax.annotation.Resource;
import javax.ejb.CreateException;
import javax.ejb.EJB;
import javax.ejb.Local;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.Remote;
import javax.ejb.SessionContext;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.dozer.DozerBeanMapperSingletonWrapper;
import org.dozer.Mapper;

/**
 * session EJB for conducting infoman setup configuration of remote client 
 * 
 */
@Stateless(name = "InfomanConfigurationClientFacade")
@Remote(InfomanConfigurationClientFacadeRemote.class)
@Local(InfomanConfigurationClientFacadeLocal.class)
@JndiLocalBinding(localJndiBinding = "rts/InfomanConfigurationClientFacade")
@JndiRemoteBinding(remoteJndiBinding = "rts/InfomanConfigurationClientFacade")
public class InfomanConfigurationClientFacadeBean implements InfomanConfigurationClientFacadeLocal, InfomanConfigurationClientFacadeRemote {

    private final static Log log = LogFactory.getLog(InfomanConfigurationClientFacadeBean.class);

    /* Injected EJB references				*/
    @EJB
    private InfomanSetupFacadeLocal infomanSetupFacade = null;
    @EJB
    private UnitFacadeLocal unitFacade = null;
    @SuppressWarnings("PMD.DefaultPackage")
    @PersistenceContext(unitName="rts")
	EntityManager entityManager = null;
    /* DAO references						*/
    private ScheduledInfomanUpdateDAO infomanUpdateDAO = null;
    private InfomanSoftwareDAO infomanSoftwareDAO = null;
    /* Dozer Mapper reference				*/
    private Mapper mapper;

    @Resource
    protected SessionContext sessionContext;
	@EJB
	private UserAdminFacadeLocal userAdminFacadeLocal;
    
    /** Empty constructor */
    public InfomanConfigurationClientFacadeBean() {
    }

    /**
     * Creates the specific dataAccessObject
     */
    @PostConstruct
    public void ejbCreate() {
    	
    	infomanUpdateDAO = ScheduledInfomanUpdateDAO.newInstance(entityManager);
    	infomanSoftwareDAO = InfomanSoftwareDAO.newInstance(entityManager);
    	mapper = DozerBeanMapperSingletonWrapper.getInstance();
	}
    
    /**
     * Retrieve an infoman setup of a local unit (currently running configuration). <br />
     * @param unitId the primary key of the unit
     * @return the infoman setup associated to the specified unit
     * @throws ObjectNotFoundException if there is no software configuration for this unit
     * @throws SecurityException if the current user has no permissions for this unit
     */
    @Override
    @Business(viewType = "both")
    public InfomanSetup getCurrentInfomanSetup(long unitId) throws ObjectNotFoundException, SecurityException {

    	if (!unitFacade.hasUserAccessForUnit(unitId)) {throw new SecurityException("Current user has no permissions for this unit: "+unitId);}
    	
    	InfomanSetup setupValue = null;
    	setupValue = infomanSetupFacade.getCurrentInfomanSetup(unitId);
    	
		return setupValue;
	}

    /**
     * Retrieving an infoman setup of a local unit DTO (currently running configuration). <br />
     * @param unitId the primary key of the unit
     * @return the infoman setup DTO associated to the specified unit
     * @throws ObjectNotFoundException if there is no software configuration for this unit
     * @throws SecurityException if the current user has no permissions for this unit
     */
    @Override
    @Business(viewType = "both")
    public CurrentInfomanSetupValue getCurrentInfomanSetupValue(long unitId) 
    	throws ObjectNotFoundException, SecurityException {

    	if (!unitFacade.hasUserAccessForUnit(unitId)) {throw new SecurityException("Current user has no permissions for this unit: "+unitId);}
    	
    	InfomanSetup setup = null;
    	setup = infomanSetupFacade.getCurrentInfomanSetup(unitId);
    	if (setup == null) {throw new ObjectNotFoundException();}
    	
    	CurrentInfomanSetupValue setupValue = mapper.map(setup, CurrentInfomanSetupValue.class);

		return setupValue;
	}
    
    /**
     * Storing the identifier of an infoman software to an infoman update. <br />
     * @param planedUpdateId the primary key of the planned update
     * @param infomanSoftwareId the primary key of the infoman software
     * @throws ObjectNotFoundException 
     */
    @Override
    @Business(viewType = "both")
    public void setInfomanSoftwareForPlanedUpdate(long planedUpdateId, long infomanSoftwareId) throws ObjectNotFoundException {
    	
    	InfomanUpdate update = (InfomanUpdate)infomanUpdateDAO.findByPrimaryKey(planedUpdateId);
    	if (!unitFacade.hasUserAccessForUnit(update.getUnitId())) {throw new SecurityException("Current user has no permissions for this unit: "+update.getUnitId());}
    	
    	update.setInfomanSoftwareId(infomanSoftwareId);
    	
    	updateAccount(update);
    }
    
    /**
     * Retrieving the infoman software for an infoman update. <br />
     * @param planedUpdateId the primary key of the planned update
     * @return Returns the InfomanSoftware.
     * @throws ObjectNotFoundException 
     */
    @Override
    @Business(viewType = "both")
    public InfomanSoftware getInfomanSoftwareForPlanedUpdate(long planedUpdateId) throws ObjectNotFoundException {
    	
    	InfomanUpdate update = (InfomanUpdate)infomanUpdateDAO.findByPrimaryKey(planedUpdateId);
    	if (!unitFacade.hasUserAccessForUnit(update.getUnitId())) {throw new SecurityException("Current user has no permissions for this unit: "+update.getUnitId());}
    	
    	InfomanSoftware software = update.getInfomanSoftware();
    	if (software != null) {return software;}
    	
    	return null;
    }
    
    /**
     * Retrieving the infoman software (description value) for an infoman update. <br />
     * @param planedUpdateId the primary key of the planned update
     * @return an infoman software description DTO
     * @throws ObjectNotFoundException 
     */
    @Override
    @Business(viewType = "both")
    public InfomanSoftwareDescriptionValue getInfomanSoftwareForPlanedUpdateValue(long planedUpdateId) throws ObjectNotFoundException {

    	InfomanUpdate update = (InfomanUpdate)infomanUpdateDAO.findByPrimaryKey(planedUpdateId);
    	if (!unitFacade.hasUserAccessForUnit(update.getUnitId())) {throw new SecurityException("Current user has no permissions for this unit: "+update.getUnitId());}
    	
    	InfomanSoftware software = update.getInfomanSoftware();
    	InfomanSoftwareDescriptionValue softwareDescriptionValue = null;
    	
    	if (software != null) {
    		softwareDescriptionValue = mapper.map(software, InfomanSoftwareDescriptionValue.class);
    	}
    	
    	return softwareDescriptionValue;
    }
    
    /**
     * Removing the identifier of an infoman software from an infoman update. <br />
     * @param planedUpdateId the primary key of the planned update
     * @throws ObjectNotFoundException 
     */
    @Override
    @Business(viewType = "both")
    public void removeInfomanSoftwareFromPlanedUpdate(long planedUpdateId) throws ObjectNotFoundException {

    	InfomanUpdate update = (InfomanUpdate)infomanUpdateDAO.findByPrimaryKey(planedUpdateId);
    	if (!unitFacade.hasUserAccessForUnit(update.getUnitId())) {throw new SecurityException("Current user has no permissions for this unit: "+update.getUnitId());}
    	
    	update.setInfomanSoftwareId(null);
    	updateAccount(update);
    }

    /**
     * Creating infoman update for a remote system. <br />
     * @param unitId the primary key of the unit
     * @param updateValue the infoman update value
     * @return an infoman update value
     * @throws CreateException
     * @throws ObjectNotFoundException
     * @throws SecurityException if the current user has no permissions for this unit
     */
    @Override
    @Business(viewType = "both")
    public InfomanUpdate createPlanedInfomanUpdate(long unitId, InfomanUpdate updateValue) 
    	throws CreateException, ObjectNotFoundException, SecurityException {
    	
    	if (!unitFacade.hasUserAccessForUnit(unitId)) {throw new SecurityException("Current user has no permissions for this unit: "+unitId);}
    	
    	infomanUpdateDAO.createEntity(updateValue);
    	
    	updateValue.setUnitId(unitId);
		
		return updateValue;
	}

	protected void updateAccount(InfomanUpdate update) {
		String accountName=sessionContext.getCallerPrincipal().getName();
		Account account=userAdminFacadeLocal.getAccountByUsername(accountName);
    	update.setAccountId(account != null ? Long.valueOf(account.getId()) : null);
	}
	
    /**
     * Creating a scheduled infoman update for a remote system. <br />
     * @param unitId the primary key of the unit
     * @param updateValue the scheduled infoman update value
     * @return the scheduled infoman update value with set identifier
     * @throws CreateException
     * @throws ObjectNotFoundException
     * @throws SecurityException if the current user has no permissions for this unit
     */
    @Override
    @Business(viewType = "both")
    public ScheduledInfomanUpdateValue createPlanedInfomanUpdateValue(long unitId, ScheduledInfomanUpdateValue updateValue) 
    	throws CreateException, ObjectNotFoundException, SecurityException {
    	
    	if (!unitFacade.hasUserAccessForUnit(unitId)) {throw new SecurityException("Current user has no permissions for this unit: "+unitId);}
    
    	if (updateValue != null) {
        	InfomanUpdate update = mapper.map(updateValue, InfomanUpdate.class);
        	update.setUnitId(unitId);
        	this.updateAccount(update );
    		infomanUpdateDAO.createEntity(update);
    		if (update == null) {throw new ObjectNotFoundException();}
    		updateValue = mapper.map(update, ScheduledInfomanUpdateValue.class);
    	}
		
		return updateValue;
	}
	
    /**
	 * Retrieving all infoman updates planned for a specified remote system. <br />
	 * @param unitId the primary key of the unit
	 * @return all planned infoman updates for the specified unit as a collection
     * @throws ObjectNotFoundException 
     * @throws SecurityException if the current user has no permissions for this unit
	 */
	@Override
	@Business(viewType = "both")
	public Collection<InfomanUpdate> getPlannedInfomanRemoteUpdates(long unitId) 
		throws ObjectNotFoundException, SecurityException {
		
		unitFacade.getUnitDTO(unitId);
    	if (!unitFacade.hasUserAccessForUnit(unitId)) {throw new SecurityException("Current user has no permissions for this unit: "+unitId);}
		
		Collection<InfomanUpdate> coll = null;
		
		coll = infomanUpdateDAO.findPlanedUpdates(unitId);
		
		ArrayList<InfomanUpdate> ret = new ArrayList<InfomanUpdate>();

		Iterator<InfomanUpdate> ite = coll.iterator();
		while (ite.hasNext()) {
			InfomanUpdate siuv = ite.next();
			ret.add(siuv);
		}
		
		return ret;
	}
    
    /**
	 * Retrieving all infoman update DTOs planned for a specified remote system. <br />
	 * @param unitId the primary key of the unit
	 * @return all planned infoman update DTOs for the specified unit as a collection
     * @throws ObjectNotFoundException
     * @throws SecurityException if the current user has no permissions for this unit 
	 */
	@Override
	@Business(viewType = "both")
	public Collection<ScheduledInfomanUpdateValue> getPlannedInfomanRemoteUpdateValues(long unitId) 
		throws ObjectNotFoundException, SecurityException {
		
		unitFacade.getUnitDTO(unitId);
    	if (!unitFacade.hasUserAccessForUnit(unitId)) {throw new SecurityException("Current user has no permissions for this unit: "+unitId);}
		
		Collection<InfomanUpdate> coll = null;
		
		coll = infomanUpdateDAO.findPlanedUpdates(unitId);
	
		ArrayList<ScheduledInfomanUpdateValue> ret = new ArrayList<>();
		
		Iterator<InfomanUpdate> ite = coll.iterator();
		while (ite.hasNext()) {
			InfomanUpdate siuv = ite.next();
			if (siuv != null) {
				ScheduledInfomanUpdateValue updateValue = mapper.map(siuv, ScheduledInfomanUpdateValue.class);
				ret.add(updateValue);
			}	
		}
		
		return ret;
	}
	
	@Override
	@Business(viewType = "both")
	public void addConfigurationToInfomanRemoteUpdate(long updateId, long unitId, byte[] oldConfiguration, byte[] newConfiguration)
		throws ObjectNotFoundException, SecurityException {

		unitFacade.getUnitDTO(unitId);
    	if (!unitFacade.hasUserAccessForUnit(unitId)) {throw new SecurityException("Current user has no permissions for this unit: "+unitId);}
    
    	log.debug("addConfigurationToInfomanRemoteUpdate("+updateId+","+unitId+","+oldConfiguration+","+newConfiguration+") called. Not yet implemented. Do nothing!");

	}
    
	@Override
	@Business(viewType = "both")
	public long beginInfomanUpdate(long unitId, byte[] oldConfiguration, byte[] newConfiguration)
		throws ObjectNotFoundException, SecurityException {

		unitFacade.getUnitDTO(unitId);
    	if (!unitFacade.hasUserAccessForUnit(unitId)) {throw new SecurityException("Current user has no permissions for this unit: "+unitId);}
    
    	log.debug("beginInfomanUpdate("+unitId+","+oldConfiguration+","+newConfiguration+") called. Not yet implemented. Returning 0!");

    	return 0;
	}
    
	@Override
	@Business(viewType = "both")
	public void infomanUpdateDone(boolean successful, long updateId) throws ObjectNotFoundException {

		log.debug("infomanUpdateDone("+successful+","+updateId+") called. Not yet implemented. Do nothing!");
	}

    /**
     * Storing values of a modified scheduled infoman update.
     */
    @Override
    @Business(viewType = "both")
    public void updateScheduledInfomanUpdate(InfomanUpdate value) throws ObjectNotFoundException {
    	
    	InfomanUpdate update = (InfomanUpdate)infomanUpdateDAO.findByPrimaryKey(value.getUpdateId());
    	
    	infomanUpdateDAO.updateEntity(value);
    }
    
    /**
     * Creating an infoman software.
     */
    @Override
    @Business(viewType = "both")
    public void createInfomanSoftware (InfomanSoftware infomanSoftware) {
    	
    	infomanSoftwareDAO.createEntity(infomanSoftware);
    }
    
    /**
     * Removing an infoman software.
     */
    @Override
    @Business(viewType = "both")
    public void removeInfomanSoftware (InfomanSoftware software) {
    	
    	infomanSoftwareDAO.removeEntity(software);
    }
    
    /**
     * Retrieving an infoman software by primary key.
     */
    @Override
    @Business(viewType = "both")
    public InfomanSoftware getInfomanSoftwareById(long softwareId) {
    	
    	return (InfomanSoftware)infomanSoftwareDAO.findByPrimaryKey(softwareId);
    }
    
}
