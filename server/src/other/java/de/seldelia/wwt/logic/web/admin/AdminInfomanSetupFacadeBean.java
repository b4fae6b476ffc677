/*
 * Carries out the admin facade's operations. ejbCreate resolves the entity homes and creates a
 * setup facade instance once per bean instance, and the later methods rely on those fields. The
 * per-uiu queries take a unit list from UnitListFactory, copy its unit values into a new DTO list
 * and add DTOs built from the child units. Setup history, software listing, flag reset and
 * software deletion go to the setup facade. Software and scheduled-update records are read and
 * written directly through their entity homes. In most lookups by id, ObjectNotFoundException
 * reaches the caller as a checked error and any other FinderException becomes EJBException.
 */
package de.seldelia.wwt.logic.web.admin;

import de.seldelia.util.ejb.BaseSessionBean;
import de.seldelia.wwt.logic.ejb.dataOut.useradministration.user.AccountLocal;
import de.seldelia.wwt.logic.ejb.general.infoman.InfomanSetupFacadeLocal;
import de.seldelia.wwt.logic.ejb.general.infoman.InfomanSetupFacadeUtil;
import de.seldelia.wwt.logic.ejb.general.infoman.setup.InfomanSetupHistoryValue;
import de.seldelia.wwt.logic.ejb.general.infoman.setup.update.ScheduledInfomanUpdateDescriptionValue;
import de.seldelia.wwt.logic.ejb.general.infoman.setup.update.ScheduledInfomanUpdateLocal;
import de.seldelia.wwt.logic.ejb.general.infoman.setup.update.ScheduledInfomanUpdateLocalHome;
import de.seldelia.wwt.logic.ejb.general.infoman.setup.update.ScheduledInfomanUpdatePK;
import de.seldelia.wwt.logic.ejb.general.infoman.setup.update.ScheduledInfomanUpdateUtil;
import de.seldelia.wwt.logic.ejb.general.infoman.software.InfomanSoftwareDescriptionValue;
import de.seldelia.wwt.logic.ejb.general.infoman.software.InfomanSoftwareLocal;
import de.seldelia.wwt.logic.ejb.general.infoman.software.InfomanSoftwareLocalHome;
import de.seldelia.wwt.logic.ejb.general.infoman.software.InfomanSoftwarePK;
import de.seldelia.wwt.logic.ejb.general.infoman.software.InfomanSoftwareUtil;
import de.seldelia.wwt.logic.ejb.general.unit.entity.model.UnitModelLocal;
import de.seldelia.wwt.logic.ejb.general.unit.entity.model.UnitModelLocalHome;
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

public abstract class AdminInfomanSetupFacadeBean extends BaseSessionBean implements SessionBean
{
	/** logging facility */
	private static final Log log = LogFactory.getLog(AdminInfomanSetupFacadeBean.class);

	/**
	 * private references to our links
	 */
	private UnitModelLocalHome unitModelLocalHome;
	/**
	 * Session instance created in ejbCreate and reused by every delegating method of this bean
	 * instance.
	 */
	private InfomanSetupFacadeLocal infomanSetupFacade;
	private InfomanSoftwareLocalHome infomanSoftwareHome;
	private ScheduledInfomanUpdateLocalHome scheduledInfomanUpdateHome;

	/**
	 * Any NamingException is logged and rethrown as EJBException, so creation fails instead of
	 * leaving these fields null.
	 */
	public void ejbCreate() throws CreateException
	{
		try {
			unitModelLocalHome = UnitModelUtil.getLocalHome();
			infomanSetupFacade = InfomanSetupFacadeUtil.getLocalHome().create();
			infomanSoftwareHome = InfomanSoftwareUtil.getLocalHome();
			scheduledInfomanUpdateHome = ScheduledInfomanUpdateUtil.getLocalHome();
		}
		catch (NamingException ex) {
			log.error("runs during lookup ejb refs into", ex);
			throw new EJBException("runs during lookup ejb refs into", ex);
		}
	}


	/**
	 * The list carries the unit model, identity and type values of the factory result, and its
	 * entries come from iterating that result. Units without a current setup are skipped: with
	 * three child units where one has none, the list holds two DTOs.
	 */
	public CurrentInfomanSetupDTOList getCurrentInfomanSetups(final Long uiu) {
		final DTOListBase<UnitModelLocal> unitBasicModels = UnitListFactory.generateUnitModelList(uiu);
		final CurrentInfomanSetupDTOList list = new CurrentInfomanSetupDTOList(unitBasicModels.getUnitModel(),
					unitBasicModels.getUnitIdentityValue(), unitBasicModels.getUnitTypeIdentityValue());

		for (final UnitModelLocal childUnitModel : unitBasicModels) {
			if (childUnitModel.getCurrentInfomanSetup() == null) continue;
			final CurrentInfomanSetupDTO dto = new CurrentInfomanSetupDTO(childUnitModel.getUnitModelValue(),
								childUnitModel.getUnitIdentity().getUnitIdentityValue(), childUnitModel.getUnitTypeIdentity().getUnitTypeIdentityValue(), childUnitModel.getCurrentInfomanSetup().getCurrentInfomanSetupValue());
			list.add(dto);
		}
		return list;
	}

	public InfomanSetupHistoryDTOList getConfigurationHistory(final Long uiu) throws FinderException {
		final DTOListBase<UnitModelLocal> unitBasicModels = UnitListFactory.generateUnitModelList(uiu);
		final InfomanSetupHistoryDTOList list = new InfomanSetupHistoryDTOList(unitBasicModels.getUnitModel(),
					unitBasicModels.getUnitIdentityValue(), unitBasicModels.getUnitTypeIdentityValue());

		for (final UnitModelLocal childUnitModel : unitBasicModels) {
			// Requests versions from time 0 up to the current millisecond. Each returned version
			// becomes its own DTO, so a unit with four versions adds four entries.
			final List<InfomanSetupHistoryValue> versions = infomanSetupFacade.getConfigurationHistory(childUnitModel.getUnitId(), 0L, System.currentTimeMillis());

			for (final Iterator<InfomanSetupHistoryValue> it = versions.iterator(); it.hasNext(); ) {
				final InfomanSetupHistoryDTO dto = new InfomanSetupHistoryDTO(childUnitModel.getUnitModelValue(),
									childUnitModel.getUnitIdentity().getUnitIdentityValue(), childUnitModel.getUnitTypeIdentity().getUnitTypeIdentityValue(), it.next());
				list.add(dto);
			}
		}
		return list;
	}

	/**
	 * Passes uiu straight to the setup facade; no unit list is built here.
	 */
	public void resetUpToDateFlag(final long uiu) {
		infomanSetupFacade.resetUpToDateFlag(uiu);
	}

	public void deleteInfomanSoftware(final long softwareId) throws ObjectNotFoundException, RemoveException {
		infomanSetupFacade.deleteInfomanSoftware(softwareId);
	}

	public InfomanSoftwareDescriptionDTOList getAvailableInfomanSoftwareDTOs() {
		// Software descriptions are not tied to a unit, so the list's unit fields are null.
		final InfomanSoftwareDescriptionDTOList list = new InfomanSoftwareDescriptionDTOList(null, null, null);
		final List<InfomanSoftwareDescriptionValue> infomanSoftware = infomanSetupFacade.getAvailableInfomanSoftware();
        for (final Iterator<InfomanSoftwareDescriptionValue> it = infomanSoftware.iterator(); it.hasNext(); ) {
			final InfomanSoftwareDescriptionDTO dto = new InfomanSoftwareDescriptionDTO(it.next());
			list.add(dto);
        }
		return list;
	}

	/**
	 * Returns the setup facade's list as is, whereas getAvailableInfomanSoftwareDTOs wraps each
	 * entry in a DTO.
	 */
	public Collection<InfomanSoftwareDescriptionValue> getAvailableInfomanSoftware() {
		return infomanSetupFacade.getAvailableInfomanSoftware();
	}

	public InfomanSoftwareDescriptionDTO createInfomanSoftware(final InfomanSoftwareDescriptionDTO data) throws CreateException {
		final InfomanSoftwareDescriptionValue value = data.getInfomanSoftwareDescription();
		// The DTO is rebuilt from the created entity's value, so the caller gets what the entity
		// holds rather than the value it passed in.
		final InfomanSoftwareLocal infomanSoftware = infomanSoftwareHome.create(value);
		return new InfomanSoftwareDescriptionDTO(infomanSoftware.getInfomanSoftwareDescriptionValue());
	}

	public void updateInfomanSoftware(final InfomanSoftwareDescriptionDTO data) throws ObjectNotFoundException {
        try {
            // The primary key comes from the id inside the DTO's description, and the whole
            // description is then written to that entity.
            final InfomanSoftwareLocal infomanSoftware = infomanSoftwareHome.findByPrimaryKey(new InfomanSoftwarePK(data.getInfomanSoftwareDescription().getId()));
			infomanSoftware.setInfomanSoftwareDescriptionValue(data.getInfomanSoftwareDescription());
        }
        catch (ObjectNotFoundException ex) {
            throw ex;
        }
        catch (FinderException ex) {
            log.error("getSoftwareArchive() runs into", ex);
            throw new EJBException(ex);
        }
	}

	/**
	 * Replaces the archive bytes of the software record with this id; lookup failures are mapped
	 * as in updateInfomanSoftware.
	 */
	public void setSoftwareArchive(final long softwareId, final byte[] softwareArchive) throws ObjectNotFoundException {
        try {
            final InfomanSoftwareLocal infomanSoftware = infomanSoftwareHome.findByPrimaryKey(new InfomanSoftwarePK(softwareId));
			infomanSoftware.setSoftware(softwareArchive);
        }
        catch (ObjectNotFoundException ex) {
            throw ex;
        }
        catch (FinderException ex) {
            log.error("getSoftwareArchive() runs into", ex);
            throw new EJBException(ex);
        }
	}

	/**
	 * Same lookup and exception mapping as setSoftwareArchive, returning the entity's archive
	 * bytes.
	 */
	public byte[] getSoftwareArchive(final long softwareId) throws ObjectNotFoundException {
        try {
            final InfomanSoftwareLocal infomanSoftware = infomanSoftwareHome.findByPrimaryKey(new InfomanSoftwarePK(softwareId));
			return infomanSoftware.getSoftware();
        }
        catch (ObjectNotFoundException ex) {
            throw ex;
        }
        catch (FinderException ex) {
            log.error("getSoftwareArchive() runs into", ex);
            throw new EJBException(ex);
        }
	}

	public ScheduledInfomanUpdateDTOList getScheduledInfomanUpdates(final Long uiu) {
		final DTOListBase<UnitModelLocal> unitBasicModels = UnitListFactory.generateUnitModelList(uiu);
		final ScheduledInfomanUpdateDTOList list = new ScheduledInfomanUpdateDTOList(unitBasicModels.getUnitModel(),
					unitBasicModels.getUnitIdentityValue(), unitBasicModels.getUnitTypeIdentityValue());
		for (final Iterator<?> UnitModelLocal_it = unitBasicModels.iterator(); UnitModelLocal_it.hasNext(); ) {
            final UnitModelLocal childUnitModel = (UnitModelLocal)UnitModelLocal_it.next();
			// A null collection skips the unit, and an empty one adds nothing to the list.
			if (childUnitModel.getScheduledInfomanUpdates() == null) continue;
			for (final Iterator<?> ScheduledInfomanUpdate_it = childUnitModel.getScheduledInfomanUpdates().iterator(); ScheduledInfomanUpdate_it.hasNext(); ) {
                final ScheduledInfomanUpdateLocal infomanUpdate = (ScheduledInfomanUpdateLocal)ScheduledInfomanUpdate_it.next();
				// Software and account links are optional. A missing software gives a null
				// description in the DTO, and the account value is set only when an account is
				// linked.
				final InfomanSoftwareLocal isl = infomanUpdate.getInfomanSoftware();
				final AccountLocal account = infomanUpdate.getAccount();
				final ScheduledInfomanUpdateDTO dto = new ScheduledInfomanUpdateDTO(childUnitModel.getUnitModelValue(),
									childUnitModel.getUnitIdentity().getUnitIdentityValue(), childUnitModel.getUnitTypeIdentity().getUnitTypeIdentityValue(),
									infomanUpdate.getScheduledInfomanUpdateDescriptionValue(), isl == null ? null :isl.getInfomanSoftwareDescriptionValue());
				if (account != null) dto.setAccountValue(account.getAccountValue());
				list.add(dto);
			}
		}
		return list;
	}

	/**
	 * The update entity is created before the software is looked up, so an unknown software id
	 * throws FinderException after create has already run. No ObjectNotFoundException mapping
	 * applies here.
	 */
	public ScheduledInfomanUpdateDTO createScheduledInfomanUpdate(final ScheduledInfomanUpdateDTO data, final long id) throws CreateException, FinderException {
		final ScheduledInfomanUpdateDescriptionValue value = data.getScheduledInfomanUpdateDescriptionValue();
		final ScheduledInfomanUpdateLocal update = scheduledInfomanUpdateHome.create(value);
		final InfomanSoftwareLocal infomanSoftware = infomanSoftwareHome.findByPrimaryKey(new InfomanSoftwarePK(id));
		update.setInfomanSoftware(infomanSoftware);
		// No unit is linked to the update here, so the returned DTO's unit fields are null.
		return new ScheduledInfomanUpdateDTO(null, null, null, update.getScheduledInfomanUpdateDescriptionValue(),
					update.getInfomanSoftware().getInfomanSoftwareDescriptionValue());
	}

	/**
	 * The given bytes replace the configuration of the scheduled update with this primary key.
	 */
	public void setConfiguration(final long id, final byte[] configuration) throws ObjectNotFoundException {
        try {
            final ScheduledInfomanUpdateLocal update = scheduledInfomanUpdateHome.findByPrimaryKey(new ScheduledInfomanUpdatePK(id));
			update.setConfiguration(configuration);
        }
        catch (ObjectNotFoundException ex) {
            throw ex;
        }
        catch (FinderException ex) {
            log.error("getSoftwareArchive() runs into", ex);
            throw new EJBException(ex);
        }
	}

	public byte[] getConfiguration(final long id) throws ObjectNotFoundException {
        try {
            final ScheduledInfomanUpdateLocal update = scheduledInfomanUpdateHome.findByPrimaryKey(new ScheduledInfomanUpdatePK(id));
			return update.getConfiguration();
        }
        catch (ObjectNotFoundException ex) {
            throw ex;
        }
        catch (FinderException ex) {
            log.error("getSoftwareArchive() runs into", ex);
            throw new EJBException(ex);
        }
	}

	public void updateScheduledInfomanUpdate(final ScheduledInfomanUpdateDTO data) throws ObjectNotFoundException {
        try {
            // The key is taken from the description's id, and the full description value is then
            // written back to that entity.
            final ScheduledInfomanUpdateLocal update = scheduledInfomanUpdateHome.findByPrimaryKey(new ScheduledInfomanUpdatePK(data.getScheduledInfomanUpdateDescriptionValue().getId()));
			update.setScheduledInfomanUpdateDescriptionValue(data.getScheduledInfomanUpdateDescriptionValue());
        }
        catch (ObjectNotFoundException ex) {
            throw ex;
        }
        catch (FinderException ex) {
            log.error("getSoftwareArchive() runs into", ex);
            throw new EJBException(ex);
        }
	}

	public void removeScheduledInfomanUpdate(final long id) throws RemoveException, ObjectNotFoundException {
        try {
            final ScheduledInfomanUpdateLocal update = scheduledInfomanUpdateHome.findByPrimaryKey(new ScheduledInfomanUpdatePK(id));
			// RemoveException from the removal reaches the caller unwrapped, while lookup failures
			// follow the same mapping as the other find-by-id methods.
			update.remove();
        }
        catch (ObjectNotFoundException ex) {
            throw ex;
        }
        catch (FinderException ex) {
            log.error("getSoftwareArchive() runs into", ex);
            throw new EJBException(ex);
        }
	}
}
