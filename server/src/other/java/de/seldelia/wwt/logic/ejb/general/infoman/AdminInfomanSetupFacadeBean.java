/*
 * Stateless admin bean for the infoman setup and updates of units, exposed through local and
 * remote views. The report methods turn a unit selection into UnitModels via UnitListFactory and
 * collect one DTO per unit or per record in a list built from the same selection. Software and
 * scheduled-update records are created, read, changed and removed through two DAOs built on the
 * injected "rts" EntityManager. History, up-to-date flag resets, software deletion and the list of
 * available software are delegated to the injected setup facade. Scheduling on a non-basic unit
 * fans out to one update record per unit found under it in the unit tree.
 */
package de.seldelia.wwt.logic.ejb.general.infoman;

import de.seldelia.ejb.annotations.tags.Business;
import de.seldelia.ejb.annotations.tags.JndiLocalBinding;
import de.seldelia.ejb.annotations.tags.JndiRemoteBinding;
import de.seldelia.wwt.datamodel.account.Account;
import de.seldelia.wwt.datamodel.infoman.setup.InfomanSetupHistory;
import de.seldelia.wwt.datamodel.infoman.setup.update.InfomanUpdate;
import de.seldelia.wwt.datamodel.infoman.software.InfomanSoftware;
import de.seldelia.wwt.datamodel.unit.model.UnitModel;
import de.seldelia.wwt.logic.ejb.dataOut.useradministration.facade.UserAdminFacadeLocal;
import de.seldelia.wwt.logic.ejb.general.infoman.setup.InfomanSetupDTO;
import de.seldelia.wwt.logic.ejb.general.infoman.setup.InfomanSetupHistoryDTO;
import de.seldelia.wwt.logic.ejb.general.infoman.setup.ScheduledInfomanUpdateDTO;
import de.seldelia.wwt.logic.ejb.general.infoman.software.InfomanSoftwareDTO;
import de.seldelia.wwt.logic.ejb.general.infoman.software.InfomanSoftwareDescriptionDTO;
import de.seldelia.wwt.logic.ejb.general.infoman.software.InfomanSoftwareDescriptionValue;
import de.seldelia.wwt.logic.ejb.general.unit.facade.UnitFacadeLocal;
import de.seldelia.wwt.logic.web.common.dataSelection.ReportSelectionDTO;
import de.seldelia.wwt.logic.web.common.dataSelection.UnitReportSelectionDTO;
import de.seldelia.wwt.logic.web.common.dto.DTOFactory;
import de.seldelia.wwt.logic.web.common.dto.DTOListBase;
import de.seldelia.wwt.logic.web.common.dto.DTOListFactory;
import de.seldelia.wwt.logic.web.common.dto.ReportDTOListBase;
import de.seldelia.wwt.logic.web.common.dto.UnitContainerListBase;
import de.seldelia.wwt.logic.web.common.helper.UnitListFactory;
import de.seldelia.wwt.logic.web.hierarchicalData.unitTree.UnitTreeFacadeLocal;
import de.seldelia.wwt.logic.web.hierarchicalData.unitTree.dto.UnitIdNodeMatcher;
import de.seldelia.wwt.logic.web.hierarchicalData.unitTree.dto.UnitNodeType;
import de.seldelia.wwt.logic.web.hierarchicalData.unitTree.dto.UnitTreeNode;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;

import javax.annotation.PostConstruct;
import javax.ejb.CreateException;
import javax.ejb.EJB;
import javax.ejb.FinderException;
import javax.ejb.Local;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.Remote;
import javax.ejb.RemoveException;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.hibernate.Hibernate;

/**
 * public infoman update and setup facade for application management
 *
 */

@Stateless(name = "AdminInfomanSetupFacade")
@Remote(AdminInfomanSetupFacadeRemote.class)
@Local(AdminInfomanSetupFacadeLocal.class)
@JndiLocalBinding(localJndiBinding = "rts/AdminInfomanSetupFacade")
@JndiRemoteBinding(remoteJndiBinding = "rts/AdminInfomanSetupFacade")
public class AdminInfomanSetupFacadeBean implements AdminInfomanSetupFacadeLocal,
AdminInfomanSetupFacadeRemote {

    /**
     * The two DAOs are built on this persistence context in ejbCreate; the container sets it
     * before that hook runs.
     */
    @PersistenceContext(unitName = "rts")
    private EntityManager entityManager = null;

    /**
     * Used only to resolve the account of the user named in a scheduled update.
     */
    @EJB
    private UserAdminFacadeLocal userFacade = null;

    /**
     * Handles configuration history, up-to-date flag resets, software deletion and the list of
     * available software values.
     */
    @EJB
    private InfomanSetupFacadeLocal infomanSetupFacade;

    /**
     * Supplies the unit tree that is searched for the units below a group when an update is
     * scheduled.
     */
    @EJB
    private UnitTreeFacadeLocal unitTreeFacadeLocal;

    /**
     * Loads the UnitModel an update is scheduled for; its basic flag decides between one record
     * and a group fan-out.
     */
    @EJB
    private UnitFacadeLocal unitFacadeLocal;

    /**
     * Null until ejbCreate runs; persists, finds and removes InfomanUpdate records.
     */
    private ScheduledInfomanUpdateDAO infomanUpdateDAO = null;

    /**
     * Null until ejbCreate runs; persists, finds and updates InfomanSoftware records.
     */
    private InfomanSoftwareDAO infomanSoftwareDAO = null;

    /**
     * Both DAOs need the injected EntityManager, which is still null when fields are initialized.
     * They are built here, after injection and before any business method.
     */
    @PostConstruct
    public void ejbCreate() {
        infomanUpdateDAO = ScheduledInfomanUpdateDAO.newInstance(entityManager);
        infomanSoftwareDAO = InfomanSoftwareDAO.newInstance(entityManager);
    }

    /**
     * @see AdminInfomanSetupFacadeRemote#getCurrentInfomanSetups(ReportSelectionDTO)
     */
    @Business(viewType="both")
    @Override
    public UnitContainerListBase<InfomanSetupDTO> getCurrentInfomanSetups(ReportSelectionDTO selectionDTO) {
        // The cast requires the selection to be a UnitReportSelectionDTO; any other subtype fails
        // with a ClassCastException before any work is done.
        Collection<UnitModel> unitBasicModels = UnitListFactory.generateUnitModelList((UnitReportSelectionDTO) selectionDTO);
        UnitContainerListBase<InfomanSetupDTO> list = DTOListFactory.buildUnitContainerListBase(selectionDTO);
        for (UnitModel childUnitModel : unitBasicModels) {
            // Units without a setup and units flagged deleted are skipped, so the list can be
            // empty even when the selection names units.
            if ((childUnitModel.getInfomanSetup() != null) && !childUnitModel.getDeleted()) {
                InfomanSetupDTO dto = DTOFactory.buildInfomanSetupDTO(childUnitModel, childUnitModel.getInfomanSetup());
                list.add(dto);
            }
        }
        return list;
    }

    /**
     * @see AdminInfomanSetupFacadeRemote#getConfigurationHistory(ReportSelectionDTO)
     */
    @Business(viewType="both")
    @Override
    public ReportDTOListBase<InfomanSetupHistoryDTO> getConfigurationHistory(ReportSelectionDTO selectionDTO)
            throws FinderException {
        // This uses the same UnitReportSelectionDTO cast as getCurrentInfomanSetups, and it fails
        // the same way for other selection types.
        Collection<UnitModel> unitBasicModels = UnitListFactory.generateUnitModelList((UnitReportSelectionDTO) selectionDTO);
        ReportDTOListBase<InfomanSetupHistoryDTO> list = DTOListFactory.buildReportDTOListBase(selectionDTO);
        // A missing begin time means from 0 and a missing end time means the current time. For
        // example, begin null and end 5000 asks for history between 0 and 5000 ms.
        long beginTime = selectionDTO.getBeginTime() == null ? 0L : selectionDTO.getBeginTime();
        long endTime = selectionDTO.getEndTime() == null ? System.currentTimeMillis() : selectionDTO.getEndTime();
        for (UnitModel childUnitModel : unitBasicModels) {
            // There is one history query per unit, and each returned version becomes its own DTO
            // tagged with that unit. Entries are therefore grouped by unit in the order the unit
            // collection yields them, and deleted units are not filtered out here.
            java.util.List<InfomanSetupHistory> versions =
                    infomanSetupFacade.getConfigurationHistory(childUnitModel.getUnitId(), beginTime, endTime);
            Iterator<InfomanSetupHistory> iterator = versions.iterator();
            while (iterator.hasNext()) {
                InfomanSetupHistoryDTO dto = DTOFactory.buildInfomanSetupHistoryDTO(childUnitModel, iterator.next());
                list.add(dto);
            }
        }
        return list;
    }

    /**
     * @see AdminInfomanSetupFacadeRemote#resetUpToDateFlag(long)
     */
    @Business(viewType="both")
    @Override
    public void resetUpToDateFlag(long unitId) {
        // Delegates directly; no unit lookup or check happens in this bean.
        infomanSetupFacade.resetUpToDateFlag(unitId);
    }

    /**
     * @param softwareId
     * @throws RemoveException
     * @throws ObjectNotFoundException
     * @see AdminInfomanSetupFacadeRemote#deleteInfomanSoftware(long)
     */
    @Business(viewType="both")
    @Override
    public void deleteInfomanSoftware(long softwareId)
            throws ObjectNotFoundException, RemoveException {
        // Deletion goes through the setup facade rather than the local software DAO, so any
        // ObjectNotFoundException or RemoveException can only come from that call.
        infomanSetupFacade.deleteInfomanSoftware(softwareId);
    }

    /**
     * @see AdminInfomanSetupFacadeRemote#getAvailableInfomanSoftwareDTOs()
     */
    @Business(viewType="both")
    @Override
    public DTOListBase<InfomanSoftwareDescriptionDTO> getAvailableInfomanSoftwareDTOs() {
        // This listing does not depend on units, so null is passed where the other list builders
        // take the selection.
        DTOListBase<InfomanSoftwareDescriptionDTO> list = DTOListFactory.buildDTOListBase(null);
        List<InfomanSoftwareDescriptionValue> infomanSoftwareDescriptionValue =
                infomanSetupFacade.getAvailableInfomanSoftwareValues();
        Iterator<InfomanSoftwareDescriptionValue> iterator = infomanSoftwareDescriptionValue.iterator();
        while (iterator.hasNext()) {
            // Each available software value is wrapped one to one in a description DTO, keeping
            // the facade's order; an empty value list yields an empty DTO list.
            list.add(new InfomanSoftwareDescriptionDTO(iterator.next()));
        }
        return (list);
    }

    /**
     * @param dto
     * @throws CreateException
     * @see AdminInfomanSetupFacadeRemote#createInfomanSoftware(InfomanSoftwareDTO)
     */
    @Business(viewType="both")
    @Override
    public InfomanSoftwareDTO createInfomanSoftware(InfomanSoftwareDTO dto)
            throws CreateException {
        // The entity carried by the DTO is persisted as it is. The returned DTO wraps that same
        // object, so the caller sees whatever state createEntity left on it.
        InfomanSoftware infomanSoftware = dto.getInfomanSoftware();
        infomanSoftwareDAO.createEntity(infomanSoftware);
        return (new InfomanSoftwareDTO(infomanSoftware));
    }

    /**
     * @param softwareId entity identifier
     * @throws ObjectNotFoundException primary key not found in the persistent store
     * @see AdminInfomanSetupFacadeRemote#getInfomanSoftware(long)
     */
    @Business(viewType="both")
    @Override
    public InfomanSoftwareDTO getInfomanSoftware(long softwareId)
            throws ObjectNotFoundException {
        // The found entity is wrapped without initializing any related data. This differs from
        // getScheduledInfomanUpdates, which loads the software explicitly.
        InfomanSoftware infomanSoftware = infomanSoftwareDAO.findByPrimaryKey(softwareId);
        return (new InfomanSoftwareDTO(infomanSoftware));
    }

    /**
     * @param dto
     * @throws ObjectNotFoundException primary key not found in the persistent store
     * @see AdminInfomanSetupFacadeRemote#updateInfomanSoftware(InfomanSoftwareDTO)
     */
    @Business(viewType="both")
    @Override
    public void updateInfomanSoftware(InfomanSoftwareDTO dto) throws ObjectNotFoundException {
        // No lookup precedes the update, so the unknown-id case is left to updateEntity.
        infomanSoftwareDAO.updateEntity(dto.getInfomanSoftware());
    }

    /**
     * @param softwareId software-entity identifier
     * @param softwareArchive software-archive
     * @throws ObjectNotFoundException primary key not found in persistent store
     * @see AdminInfomanSetupFacadeRemote#setSoftwareArchive(long, byte[])
     */
    @Business(viewType="both")
    @Override
    public void setSoftwareArchive(long softwareId, byte[] softwareArchive)
            throws ObjectNotFoundException {
        InfomanSoftware infomanSoftware = infomanSoftwareDAO.findByPrimaryKey(softwareId);
        // Nothing is saved explicitly. The change relies on the found entity being managed by the
        // persistence context, so it is written when the container's transaction commits.
        infomanSoftware.setSoftware(softwareArchive);
    }

    /**
     * @param softwareId software-entity identifier
     * @return software-archive
     * @throws ObjectNotFoundException primary key not found in persistent store
     * @see AdminInfomanSetupFacadeRemote#getSoftwareArchive(long)
     */
    @Business(viewType="both")
    @Override
    public byte[] getSoftwareArchive(long softwareId) throws ObjectNotFoundException {
        InfomanSoftware infomanSoftware = infomanSoftwareDAO.findByPrimaryKey(softwareId);
        return (infomanSoftware.getSoftware());
    }

    /**
     * @see AdminInfomanSetupFacadeRemote#getScheduledInfomanUpdates(ReportSelectionDTO)
     */
    @Business(viewType="both")
    @Override
    public UnitContainerListBase<ScheduledInfomanUpdateDTO> getScheduledInfomanUpdates(ReportSelectionDTO selectionDTO) {
        // This uses the same UnitReportSelectionDTO cast as the other report methods.
        Collection<UnitModel> unitBasicModels = UnitListFactory.generateUnitModelList((UnitReportSelectionDTO) selectionDTO);
        UnitContainerListBase<ScheduledInfomanUpdateDTO> list = DTOListFactory.buildUnitContainerListBase(selectionDTO);
        for (UnitModel childUnitModel : unitBasicModels) {
            // Units with a null update collection or the deleted flag set contribute nothing;
            // every other unit adds one DTO per scheduled update.
            if ((childUnitModel.getInfomanUpdates() != null) && !childUnitModel.getDeleted()) {
                for (InfomanUpdate infomanUpdate : childUnitModel.getInfomanUpdates()) {
                    InfomanSoftware infomanSoftware = infomanUpdate.getInfomanSoftware();
                    // The software and, below, the account are loaded while the session is open,
                    // so the DTO can still reach them after it leaves the bean.
                    Hibernate.initialize(infomanSoftware);
                    ScheduledInfomanUpdateDTO dto = DTOFactory.buildScheduledInfomanUpdateDTO(childUnitModel, infomanUpdate, infomanSoftware);
                    Account account = infomanUpdate.getAccount();
                    // An update without an account still produces a DTO, just with no account set
                    // on it.
                    if (account != null) {
                        Hibernate.initialize(account);
                        dto.setAccount(account);
                    }
                    list.add(dto);
                }
            }
        }
        return list;
    }

    /**
     * @param dto job data
     * @param softwareId identifier of infoman-software
     * @throws CreateException
     * @throws FinderException
     * @see AdminInfomanSetupFacadeRemote#createScheduledInfomanUpdate(ScheduledInfomanUpdateDTO, long)
     */
    @Business(viewType="both")
    @Override
    public void createScheduledInfomanUpdate(ScheduledInfomanUpdateDTO dto, long softwareId)
            throws CreateException, FinderException {
        InfomanUpdate update = dto.getInfomanUpdate();
        UnitModel unitModel = unitFacadeLocal.getUnitModel(dto.getUnitId());
        Account account = userFacade.getAccountByUsername(dto.getUserName());
        // If the lookup returns no account, the account id stays null and the update is still
        // created without one.
        Long accountId = (account != null) ? Long.valueOf(account.getId()): null;
        // A basic unit gets exactly one record, built from the DTO's own update object. Any other
        // unit is treated as a group and gets one copy per member unit.
        if (unitModel.getBasic()) {
            update.setUnitId(unitModel.getUnitId());
            update.setInfomanSoftwareId(softwareId);
            update.setAccountId(accountId);
            infomanUpdateDAO.createEntity(update);
        } else {
            UnitIdNodeMatcher nodeMatcher = new UnitIdNodeMatcher(unitModel.getUnitId());
            // The whole unit tree is fetched, with all three flags false, and then searched for
            // the node carrying this unit's id.
            UnitTreeNode unitTreeRoot = unitTreeFacadeLocal.getTreeViewData(false, false, false);
            UnitTreeNode groupNode = unitTreeRoot.getNode(true, nodeMatcher);
            // Only subnodes of type Unit are collected. The TreeSet drops repeated ids and sorts
            // them ascending, so subnodes for units 7, 3 and 7 yield records for 3 and then 7.
            List<UnitTreeNode> nodes = groupNode.getSubnodes(UnitNodeType.Unit);
            TreeSet<Long> unitSet = new TreeSet<Long>();
            for (UnitTreeNode node : nodes) {
                unitSet.add(node.getData().getUnitId());
            }
            for (Long unitId : unitSet) {
                // Each unit gets a fresh copy built by the copying constructor, so the template
                // update object is never itself persisted. A group with no unit subnodes creates
                // no records.
                InfomanUpdate currentUpdate = new InfomanUpdate(update);
                currentUpdate.setUnitId(unitId);
                currentUpdate.setInfomanSoftwareId(softwareId);
                currentUpdate.setAccountId(accountId);
                infomanUpdateDAO.createEntity(currentUpdate);
            }
        }
    }

    /**
     * @see AdminInfomanSetupFacadeRemote#setConfiguration(long, byte[])
     */
    @Business(viewType="both")
    @Override
    public void setConfiguration(long updateId, byte[] configuration)
            throws ObjectNotFoundException {
        InfomanUpdate update = infomanUpdateDAO.findByPrimaryKey(updateId);
        // As in setSoftwareArchive, there is no explicit save; the new configuration bytes are
        // stored through the managed entity when the transaction commits.
        update.setConfiguration(configuration);
    }

    /**
     * @see AdminInfomanSetupFacadeRemote#getConfiguration(long)
     */
    @Business(viewType="both")
    @Override
    public byte[] getConfiguration(long updateId) throws ObjectNotFoundException {
        InfomanUpdate update = infomanUpdateDAO.findByPrimaryKey(updateId);
        return (update.getConfiguration());
    }

    /**
     * @see AdminInfomanSetupFacadeRemote#removeScheduledInfomanUpdate(long)
     */
    @Business(viewType="both")
    @Override
    public void removeScheduledInfomanUpdate(long updateId) throws RemoveException, ObjectNotFoundException {
        // The record is looked up first, so an unknown id fails with ObjectNotFoundException
        // before removal is attempted.
        InfomanUpdate update = infomanUpdateDAO.findByPrimaryKey(updateId);
        infomanUpdateDAO.removeEntity(update);
    }

}
