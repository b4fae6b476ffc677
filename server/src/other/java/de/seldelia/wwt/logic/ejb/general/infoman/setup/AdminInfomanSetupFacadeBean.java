/*
 * Serves the infoman administration calls by combining lookups done once per bean instance with
 * three kinds of work. ejbCreate fills the four reference fields, and every business method
 * depends on that having run. Some methods simply delegate to the InfomanSetupFacade local object.
 * Others find a software or scheduled-update entity by primary key and read or write it. The list
 * methods walk the unit list from UnitListFactory and turn each unit's data into DTOs under a
 * header taken from the starting unit. Finder-based methods pass ObjectNotFoundException through
 * unchanged, while any other FinderException is logged and wrapped in an unchecked EJBException.
 */
package de.seldelia.wwt.logic.ejb.general.infoman.setup;

import de.seldelia.util.ejb.BaseSessionBean;
import de.seldelia.wwt.logic.ejb.dataOut.useradministration.user.AccountLocal;
import de.seldelia.wwt.logic.ejb.general.infoman.InfomanSetupFacadeLocal;
import de.seldelia.wwt.logic.ejb.general.infoman.InfomanSetupFacadeUtil;
import de.seldelia.wwt.logic.ejb.general.infoman.setup.update.ScheduledInfomanUpdateDescriptionValue;
import de.seldelia.wwt.logic.ejb.general.infoman.setup.update.ScheduledInfomanUpdateLocal;
import de.seldelia.wwt.logic.ejb.general.infoman.setup.update.ScheduledInfomanUpdateLocalHome;
import de.seldelia.wwt.logic.ejb.general.infoman.setup.update.ScheduledInfomanUpdatePK;
import de.seldelia.wwt.logic.ejb.general.infoman.setup.update.ScheduledInfomanUpdateUtil;
import de.seldelia.wwt.logic.ejb.general.infoman.software.InfomanSoftwareDescriptionDTO;
import de.seldelia.wwt.logic.ejb.general.infoman.software.InfomanSoftwareDescriptionDTOList;
import de.seldelia.wwt.logic.ejb.general.infoman.software.InfomanSoftwareDescriptionValue;
import de.seldelia.wwt.logic.ejb.general.infoman.software.InfomanSoftwareLocal;
import de.seldelia.wwt.logic.ejb.general.infoman.software.InfomanSoftwareLocalHome;
import de.seldelia.wwt.logic.ejb.general.infoman.software.InfomanSoftwarePK;
import de.seldelia.wwt.logic.ejb.general.infoman.software.InfomanSoftwareUtil;
import de.seldelia.wwt.logic.ejb.general.unit.entity.model.UnitModelLocal;
import de.seldelia.wwt.logic.ejb.general.unit.entity.model.UnitModelLocalHome;
import de.seldelia.wwt.logic.ejb.general.unit.entity.model.UnitModelPK;
import de.seldelia.wwt.logic.ejb.general.unit.entity.model.UnitModelUtil;
import de.seldelia.wwt.logic.web.common.dto.DTOListBase;
import de.seldelia.wwt.logic.web.common.helper.UnitListFactory;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.FinderException;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.RemoveException;
import javax.ejb.SessionBean;
import javax.naming.NamingException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Server side part of session facade for infoman administration stuff. Realises remote interface EJB <code>AdminInfomanSetupFacade</code>.
 * 
 */
public abstract class AdminInfomanSetupFacadeBean extends BaseSessionBean implements SessionBean {

    /**
     * Class local object for Logging
     */
    private static final Log log = LogFactory.getLog(AdminInfomanSetupFacadeBean.class);
    
	/**
     * Reference to <code>UnitModel</code> local home
     */
    private UnitModelLocalHome unitModelLocalHome;

    /**
     * Reference to <code>InfomanSetupFacade</code> local object
     */
    private InfomanSetupFacadeLocal infomanSetupFacade;
    
    /**
     * Reference to <code>InfomanSofware</code> home
     */
    private InfomanSoftwareLocalHome infomanSoftwareHome;
    
    /**
     * Local home for scheduled update entities, used to create, find and remove them by
     * ScheduledInfomanUpdatePK.
     */
    private ScheduledInfomanUpdateLocalHome scheduledInfomanUpdateHome;
    /**
     * Looks up EJB references at startup.
     * 
     * @throws CreateException if an error ccurs
     */
    public void ejbCreate() throws CreateException {
        // A naming failure in any of the four lookups is logged and rethrown as an unchecked
        // EJBException that keeps the cause. A CreateException from creating the
        // InfomanSetupFacade local object is not caught here and propagates as declared.
        try {
            unitModelLocalHome = UnitModelUtil.getLocalHome();
            // Creates one InfomanSetupFacade local object per bean instance, and every delegating
            // method below reuses it.
            infomanSetupFacade = InfomanSetupFacadeUtil.getLocalHome().create();
            infomanSoftwareHome = InfomanSoftwareUtil.getLocalHome();
            scheduledInfomanUpdateHome = ScheduledInfomanUpdateUtil.getLocalHome();
        } catch (NamingException ex) {
            log.error("runs during lookup ejb refs into", ex);
            throw new EJBException("runs during lookup ejb refs into", ex);            
        }
    }

    /* (non-Javadoc)
     * @see de.seldelia.wwt.logic.ejb.general.infoman.setup.AdminInfomanSetupFacade#getCurrentInfomanSetups(java.lang.Long)
     */
    public CurrentInfomanSetupDTOList getCurrentInfomanSetups(Long unitId) {
    	// The returned list both iterates the unit models and exposes the starting unit's model,
    	// identity and type identity values, which are used for the result header.
    	DTOListBase<UnitModelLocal> basicUnitList = UnitListFactory.generateUnitModelList(unitId);
        
    	// The header is copied from the unit list so that the result describes the same starting
    	// unit the caller asked for.
    	CurrentInfomanSetupDTOList list = new CurrentInfomanSetupDTOList(
    		basicUnitList.getUnitModel(),
    		basicUnitList.getUnitIdentityValue(),
    		basicUnitList.getUnitTypeIdentityValue());
    	
        for (UnitModelLocal childUnitModel : basicUnitList) {
        	// Units without a current setup are skipped, so the result can hold fewer DTOs than
        	// there are units, and none at all if no unit has a setup.
        	if (childUnitModel.getCurrentInfomanSetup() == null) continue;        	
        	// Each DTO bundles the unit's model, identity and type identity values with that
        	// unit's current setup value.
        	CurrentInfomanSetupDTO dto = new CurrentInfomanSetupDTO(
        		childUnitModel.getUnitModelValue(),
        		childUnitModel.getUnitIdentity().getUnitIdentityValue(),
        		childUnitModel.getUnitTypeIdentity().getUnitTypeIdentityValue(),
        		childUnitModel.getCurrentInfomanSetup().getCurrentInfomanSetupValue());
            
        	list.add(dto);
        }
        return list;
    }

    /* (non-Javadoc)
     * @see de.seldelia.wwt.logic.ejb.general.infoman.setup.AdminInfomanSetupFacade#getConfigurationHistory(java.lang.Long)
     */
    public InfomanSetupHistoryDTOList getConfigurationHistory(Long unitId) throws FinderException {
    	DTOListBase<UnitModelLocal> basicUnitList = UnitListFactory.generateUnitModelList(unitId);

    	InfomanSetupHistoryDTOList list = new InfomanSetupHistoryDTOList(
        		basicUnitList.getUnitModel(),
        		basicUnitList.getUnitIdentityValue(),
        		basicUnitList.getUnitTypeIdentityValue());

        for (UnitModelLocal childUnitModel : basicUnitList) {
            // The range runs from 0 to the current time, so this returns all versions up to the
            // moment of the call. It is the same as calling the three-argument overload with
            // beginTime 0 and endTime System.currentTimeMillis().
            List<InfomanSetupHistoryValue> versions = 
                infomanSetupFacade.getConfigurationHistory(childUnitModel.getUnitId(), 0L, System.currentTimeMillis());
            Iterator<InfomanSetupHistoryValue> it = versions.iterator();
            while(it.hasNext()) {
            	// Adds one DTO per history version, each repeating its unit's values. A unit with
            	// three versions adds three entries, and a unit with none adds nothing.
            	InfomanSetupHistoryDTO dto = new InfomanSetupHistoryDTO(
                    childUnitModel.getUnitModelValue(),
            		childUnitModel.getUnitIdentity().getUnitIdentityValue(),
            		childUnitModel.getUnitTypeIdentity().getUnitTypeIdentityValue(), 
            		it.next());
                
            	list.add(dto);
            }
        }
        return list;
    }

    /* (non-Javadoc)
     * @see de.seldelia.wwt.logic.ejb.general.infoman.setup.AdminInfomanSetupFacade#resetUpToDateFlag(long)
     */
    public void resetUpToDateFlag(long unitId) {
    	// Delegates the flag reset for this unit to the infoman setup facade.
    	infomanSetupFacade.resetUpToDateFlag(unitId);
    }

    /* (non-Javadoc)
     * @see de.seldelia.wwt.logic.ejb.general.infoman.setup.AdminInfomanSetupFacade#deleteInfomanSoftware(long)
     */
    public void deleteInfomanSoftware(long softwareId) throws ObjectNotFoundException, RemoveException {
    	// Delegates the deletion, and the facade's ObjectNotFoundException and RemoveException
    	// propagate unchanged.
    	infomanSetupFacade.deleteInfomanSoftware(softwareId);
    }

    /* (non-Javadoc)
     * @see de.seldelia.wwt.logic.ejb.general.infoman.setup.AdminInfomanSetupFacade#getAvailableInfomanSoftwareDTOs()
     */
    public InfomanSoftwareDescriptionDTOList getAvailableInfomanSoftwareDTOs() {
    	// The header fields are null because the software list is not tied to any unit.
    	InfomanSoftwareDescriptionDTOList list = new InfomanSoftwareDescriptionDTOList(null, null, null);
    	List<InfomanSoftwareDescriptionValue> infomanSoftware = infomanSetupFacade.getAvailableInfomanSoftware();
    	Iterator<InfomanSoftwareDescriptionValue> it = infomanSoftware.iterator();
    	while(it.hasNext()) {
    		// Wraps each value in a DTO, keeping the order of the facade's list.
    		InfomanSoftwareDescriptionDTO dto = new InfomanSoftwareDescriptionDTO(it.next());
    		list.add(dto);
    	}
    	return list;
    }

    /* (non-Javadoc)
     * @see de.seldelia.wwt.logic.ejb.general.infoman.setup.AdminInfomanSetupFacade#getAvailableInfomanSoftware()
     */
    public Collection<InfomanSoftwareDescriptionValue> getAvailableInfomanSoftware() {
    	// Returns the facade's list as is, without wrapping it in DTOs.
    	return infomanSetupFacade.getAvailableInfomanSoftware();
    }

    /* (non-Javadoc)
     * @see de.seldelia.wwt.logic.ejb.general.infoman.setup.AdminInfomanSetupFacade#createInfomanSoftware(de.seldelia.wwt.logic.ejb.general.infoman.software.InfomanSoftwareDescriptionDTO)
     */
    public InfomanSoftwareDescriptionDTO createInfomanSoftware(InfomanSoftwareDescriptionDTO dto) 
		throws CreateException {    	
    	// Creates the entity from the value carried inside the DTO.
    	InfomanSoftwareDescriptionValue value = dto.getInfomanSoftwareDescription();
    	InfomanSoftwareLocal infomanSoftware = infomanSoftwareHome.create(value);
    	
    	// The returned DTO is built from the entity's value after creation, so it shows what the
    	// entity holds rather than echoing the input.
    	return new InfomanSoftwareDescriptionDTO(infomanSoftware.getInfomanSoftwareDescriptionValue());
    }

    /* (non-Javadoc)
     * @see de.seldelia.wwt.logic.ejb.general.infoman.setup.AdminInfomanSetupFacade#updateInfomanSoftware(de.seldelia.wwt.logic.ejb.general.infoman.software.InfomanSoftwareDescriptionDTO)
     */
    public void updateInfomanSoftware(InfomanSoftwareDescriptionDTO dto) throws ObjectNotFoundException {
		try {
            // The primary key comes from the id inside the DTO's description, and then the whole
            // description value is written onto the found entity.
            InfomanSoftwareLocal infomanSoftware = infomanSoftwareHome.findByPrimaryKey(new InfomanSoftwarePK(dto.getInfomanSoftwareDescription().getId()));
            infomanSoftware.setInfomanSoftwareDescriptionValue(dto.getInfomanSoftwareDescription());
		} catch (ObjectNotFoundException ex) {
			// This catch must come before the FinderException one, because ObjectNotFoundException
			// extends FinderException. It passes the declared exception through unchanged, while
			// any other finder failure becomes an EJBException.
			throw ex;
		} catch (FinderException ex) {
			log.error("getSoftwareArchive() runs into", ex);
            throw new EJBException(ex);
		}
    }

    /* (non-Javadoc)
     * @see de.seldelia.wwt.logic.ejb.general.infoman.setup.AdminInfomanSetupFacade#setSoftwareArchive(long, byte[])
     */
    public void setSoftwareArchive(long softwareId, byte[] softwareArchive) 
		throws ObjectNotFoundException {
		try {
            InfomanSoftwareLocal infomanSoftware = infomanSoftwareHome.findByPrimaryKey(new InfomanSoftwarePK(softwareId));
			// Stores the given byte array as the software archive of the found entity.
			infomanSoftware.setSoftware(softwareArchive);
		} catch (ObjectNotFoundException ex) {
			throw ex;
		} catch (FinderException ex) {
			log.error("getSoftwareArchive() runs into", ex);
            throw new EJBException(ex);
		}
    }

    /* (non-Javadoc)
     * @see de.seldelia.wwt.logic.ejb.general.infoman.setup.AdminInfomanSetupFacade#getSoftwareArchive(long)
     */
    public byte[] getSoftwareArchive(long softwareId) throws ObjectNotFoundException {
		try {
            InfomanSoftwareLocal infomanSoftware = infomanSoftwareHome.findByPrimaryKey(new InfomanSoftwarePK(softwareId));
            // Returns the archive bytes held by the found software entity.
            return infomanSoftware.getSoftware();
		} catch (ObjectNotFoundException ex) {
			throw ex;
		} catch (FinderException ex) {
			log.error("getSoftwareArchive() runs into", ex);
            throw new EJBException(ex);
		}
    }
    
    /**
     * Gathers all <code>ScheduledInfomanUpdateDTOs</code> in whole unit tree.
     * 
     * @param unitId  id of the starting unit
     * @return a <code>ScheduledInfomanUpdateDTOList</code> with all gathered setups.
     */
    public ScheduledInfomanUpdateDTOList getScheduledInfomanUpdates(Long unitId) {
    	DTOListBase<UnitModelLocal> basicUnitList = UnitListFactory.generateUnitModelList(unitId);
        
    	ScheduledInfomanUpdateDTOList list = new ScheduledInfomanUpdateDTOList(
    		basicUnitList.getUnitModel(),
    		basicUnitList.getUnitIdentityValue(),
    		basicUnitList.getUnitTypeIdentityValue());
    	
        for (Iterator it = basicUnitList.iterator(); it.hasNext();) {
            UnitModelLocal childUnitModel = (UnitModelLocal) it.next();
        	// Units whose scheduled-update collection is null are skipped.
        	if (childUnitModel.getScheduledInfomanUpdates() == null) continue;        	
            // The inner loop adds one DTO per scheduled update of the unit, so a unit with two
            // updates adds two entries.
            for (Iterator it2 = childUnitModel.getScheduledInfomanUpdates().iterator(); it2.hasNext(); ) {
            	ScheduledInfomanUpdateLocal infomanUpdate = (ScheduledInfomanUpdateLocal) it2.next();

            	// The linked software and account may be absent. A missing software becomes a null
            	// description in the DTO.
            	InfomanSoftwareLocal isl = infomanUpdate.getInfomanSoftware();
            	AccountLocal account = infomanUpdate.getAccount();
            	
            	ScheduledInfomanUpdateDTO dto = new ScheduledInfomanUpdateDTO(
	                    childUnitModel.getUnitModelValue(),
	            		childUnitModel.getUnitIdentity().getUnitIdentityValue(),
	            		childUnitModel.getUnitTypeIdentity().getUnitTypeIdentityValue(), 
	            		infomanUpdate.getScheduledInfomanUpdateDescriptionValue(),
	            		isl == null ? null : isl.getInfomanSoftwareDescriptionValue());

            	// The account value is set only when an account is linked. Otherwise the DTO keeps
            	// whatever the constructor left.
            	if (account != null ) {
            		dto.setAccountValue(account.getAccountValue());
            	}
            	list.add(dto);
            }
        }
        return list;
    }

    /* (non-Javadoc)
     * @see de.seldelia.wwt.logic.ejb.general.infoman.setup.AdminInfomanSetupFacade#createScheduledInfomanUpdate(de.seldelia.wwt.logic.ejb.general.infoman.setup.ScheduledInfomanUpdateDTO, long)
     */
    public void createScheduledInfomanUpdate(ScheduledInfomanUpdateDTO src, long softwareId) 
    	throws CreateException, FinderException {
    	ScheduledInfomanUpdateDescriptionValue value = src.getScheduledInfomanUpdateDescriptionValue();
    	// The update entity is created first. It is then linked to the unit whose id comes from
    	// the DTO's unit model value, and to the software given by softwareId.
    	ScheduledInfomanUpdateLocal update = scheduledInfomanUpdateHome.create(value);
        UnitModelLocal unitModel = unitModelLocalHome.findByPrimaryKey(new UnitModelPK(src.getUnitModelValue().getUnitId()));
        update.setUnitModel(unitModel);
        // A FinderException from this lookup or from the unit lookup above propagates to the
        // caller as declared.
        InfomanSoftwareLocal infomanSoftware = infomanSoftwareHome.findByPrimaryKey(new InfomanSoftwarePK(softwareId));
        update.setInfomanSoftware(infomanSoftware);
    }
    
    /* (non-Javadoc)
     * @see de.seldelia.wwt.logic.ejb.general.infoman.setup.AdminInfomanSetupFacade#setConfiguration(long, byte[])
     */
    public void setConfiguration(long updateId, byte[] configuration) 
		throws ObjectNotFoundException {
		try {
			ScheduledInfomanUpdateLocal update = 
				scheduledInfomanUpdateHome.findByPrimaryKey(new ScheduledInfomanUpdatePK(updateId));
			// Stores the given bytes as the configuration of the found scheduled update.
			update.setConfiguration(configuration);
		} catch (ObjectNotFoundException ex) {
			throw ex;
		} catch (FinderException ex) {
			log.error("getSoftwareArchive() runs into", ex);
            throw new EJBException(ex);
		}
    }

    /* (non-Javadoc)
     * @see de.seldelia.wwt.logic.ejb.general.infoman.setup.AdminInfomanSetupFacade#getConfiguration(long)
     */
    public byte[] getConfiguration(long updateId) throws ObjectNotFoundException {
		try {
			ScheduledInfomanUpdateLocal update = 
				scheduledInfomanUpdateHome.findByPrimaryKey(new ScheduledInfomanUpdatePK(updateId));
			// Returns the configuration bytes held by the found scheduled update.
			return update.getConfiguration();
		} catch (ObjectNotFoundException ex) {
			throw ex;
		} catch (FinderException ex) {
			log.error("getSoftwareArchive() runs into", ex);
            throw new EJBException(ex);
		}
    }
	/*
	 * (non-Javadoc)
	 * @see de.seldelia.wwt.logic.ejb.general.infoman.setup.AdminInfomanSetupFacade#updateScheduledInfomanUpdate(de.seldelia.wwt.logic.ejb.general.infoman.setup.ScheduledInfomanUpdateDTO)
	 */
	public void updateScheduledInfomanUpdate(ScheduledInfomanUpdateDTO updateDescription) 
		throws ObjectNotFoundException {		
		try {
			ScheduledInfomanUpdateLocal update = 
				scheduledInfomanUpdateHome.
				findByPrimaryKey(new ScheduledInfomanUpdatePK(updateDescription.getScheduledInfomanUpdateDescriptionValue().getId()));
			update.setScheduledInfomanUpdateDescriptionValue(updateDescription.getScheduledInfomanUpdateDescriptionValue());
		} catch (ObjectNotFoundException ex) {
			throw ex;
		} catch (FinderException ex) {
			log.error("getSoftwareArchive() runs into", ex);
            throw new EJBException(ex);
		}
	}
	
	/* (non-Javadoc)
	 * @see de.seldelia.wwt.logic.ejb.general.infoman.setup.AdminInfomanSetupFacade#removeScheduledInfomanUpdate(long)
	 */
	public void removeScheduledInfomanUpdate(long id) throws RemoveException, ObjectNotFoundException {
		try {
			ScheduledInfomanUpdateLocal update = 
				scheduledInfomanUpdateHome.findByPrimaryKey(new ScheduledInfomanUpdatePK(id));
			// Removes the found entity, and a RemoveException from the removal propagates as
			// declared.
			update.remove();
		} catch (ObjectNotFoundException ex) {
			throw ex;
		} catch (FinderException ex) {
			log.error("getSoftwareArchive() runs into", ex);
            throw new EJBException(ex);
		}
	}

    /* (non-Javadoc)
     * @see de.seldelia.wwt.logic.ejb.general.infoman.setup.AdminInfomanSetupFacade#getConfigurationHistory(java.lang.Long, long, long)
     */
    public InfomanSetupHistoryDTOList getConfigurationHistory(Long unitId, long beginTime, long endTime) 
    	throws FinderException {
    	DTOListBase<UnitModelLocal> basicUnitList = UnitListFactory.generateUnitModelList(unitId);

    	InfomanSetupHistoryDTOList list = new InfomanSetupHistoryDTOList(
        		basicUnitList.getUnitModel(),
        		basicUnitList.getUnitIdentityValue(),
        		basicUnitList.getUnitTypeIdentityValue());

        for (UnitModelLocal childUnitModel : basicUnitList) {
            List<InfomanSetupHistoryValue> versions = 
                infomanSetupFacade.getConfigurationHistory(childUnitModel.getUnitId(), beginTime, endTime);
            Iterator<InfomanSetupHistoryValue> it = versions.iterator();
            while(it.hasNext()) {
            	InfomanSetupHistoryDTO dto = new InfomanSetupHistoryDTO(
                    childUnitModel.getUnitModelValue(),
            		childUnitModel.getUnitIdentity().getUnitIdentityValue(),
            		childUnitModel.getUnitTypeIdentity().getUnitTypeIdentityValue(), 
            		it.next());
                
            	list.add(dto);
            }
        }
        return list;
    }

}
