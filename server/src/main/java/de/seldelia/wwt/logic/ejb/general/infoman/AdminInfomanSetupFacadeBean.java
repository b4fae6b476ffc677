/*
 * Serves infoman administration for remote and local clients: it lists current setups,
 * configuration history and scheduled updates for the units of a report selection, and it creates,
 * reads, updates and deletes software entries and their archives, scheduled updates and the
 * configuration bytes attached to them. The report methods share one pattern: UnitListFactory
 * expands the selection into unit models, and each model's data is wrapped into DTOs that
 * DTOFactory builds and collects in a list sized by the selection. History, flag reset and
 * software deletion are passed on to InfomanSetupFacadeLocal, while software and update entities
 * go through two DAOs that ejbCreate builds on the injected entity manager. Scheduling an update
 * for a group fans it out to every unit below that group in the unit tree.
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
import org.jboss.annotation.ejb.PoolClass;
import org.jboss.ejb3.StrictMaxPool;

/**
 * Für die Infomanagementdaten zuständig.
 */
@Stateless(name = "AdminInfomanSetupFacade")
@Remote(AdminInfomanSetupFacadeRemote.class)
@Local(AdminInfomanSetupFacadeLocal.class)
@JndiLocalBinding(localJndiBinding = "rts/AdminInfomanSetupFacade")
@JndiRemoteBinding(remoteJndiBinding = "rts/AdminInfomanSetupFacade")
@PoolClass(value = StrictMaxPool.class, maxSize = 30, timeout = 10000L)
public class AdminInfomanSetupFacadeBean implements
    AdminInfomanSetupFacadeLocal, AdminInfomanSetupFacadeRemote {

    @PersistenceContext(unitName = "rts")
    private EntityManager entityManager = null;
    @EJB
    private UserAdminFacadeLocal userFacade = null;
    @EJB
    private InfomanSetupFacadeLocal infomanSetupFacade;
    @EJB
    private UnitTreeFacadeLocal unitTreeFacadeLocal;
    @EJB
    private UnitFacadeLocal unitFacadeLocal;

    /**
     * Both DAOs stay null until ejbCreate; every business method that uses them depends on that
     * callback having run first.
     */
    private ScheduledInfomanUpdateDAO infomanUpdateDAO = null;
    private InfomanSoftwareDAO infomanSoftwareDAO = null;

    /**
     * Create-Methode
     */
    @PostConstruct
    public void ejbCreate() {
        // Built here and not in the field initializers, because the entity manager is not yet
        // injected while the constructor runs.
        infomanUpdateDAO = ScheduledInfomanUpdateDAO
            .newInstance(entityManager);
        infomanSoftwareDAO = InfomanSoftwareDAO.newInstance(entityManager);

    }

    @Override
    @Business(viewType = "both")
    public UnitContainerListBase<InfomanSetupDTO> getCurrentInfomanSetups(ReportSelectionDTO selectionDTO) {

        // The selection must really be a UnitReportSelectionDTO, or this cast throws
        // ClassCastException.
        Collection<UnitModel> unitBasicModels = UnitListFactory.generateUnitModelList((UnitReportSelectionDTO) selectionDTO);
        UnitContainerListBase<InfomanSetupDTO> list = DTOListFactory.buildUnitContainerListBase(selectionDTO);

        for (UnitModel childUnitModel : unitBasicModels) {
            // Units without a setup and units flagged as deleted are skipped, so the result may be
            // empty even for a non-empty selection.
            if (childUnitModel.getInfomanSetup() != null && !childUnitModel.getDeleted()) {
                InfomanSetupDTO dto = DTOFactory.buildInfomanSetupDTO(childUnitModel, childUnitModel.getInfomanSetup());
                list.add(dto);
            }
        }
        return list;
    }

    @Override
    @Business(viewType = "both")
    public ReportDTOListBase<InfomanSetupHistoryDTO> getConfigurationHistory(ReportSelectionDTO selectionDTO)
        throws FinderException {

        Collection<UnitModel> unitBasicModels = UnitListFactory.generateUnitModelList((UnitReportSelectionDTO) selectionDTO);
        ReportDTOListBase<InfomanSetupHistoryDTO> list = DTOListFactory.buildReportDTOListBase(selectionDTO);

        // A missing begin falls back to 0 and a missing end to the current time, so a selection
        // with both null asks for the whole history up to now.
        long beginTime = selectionDTO.getBeginTime() == null ? 0 : selectionDTO.getBeginTime();
        long endTime = selectionDTO.getEndTime() == null ? System.currentTimeMillis() : selectionDTO.getEndTime();

        InfomanSetupHistory history;
        for (UnitModel childUnitModel : unitBasicModels) {

            // Each unit gets its own history query over the same time window.
            List<InfomanSetupHistory> versions = infomanSetupFacade.getConfigurationHistory(childUnitModel.getUnitId(), beginTime, endTime);
            Iterator<InfomanSetupHistory> iterator = versions.iterator();
            InfomanSetupHistory lastHistory = null;
            while (iterator.hasNext()) {
                history = iterator.next();
                // Each version is compared with the one that follows it, in the order the facade
                // returns them; for versions A, B, C this calls A.markChanges(B) and
                // B.markChanges(C), and C is never marked. The mark on an entry is made after that
                // entry's DTO was built in the previous pass.
                if (lastHistory != null) {
                    lastHistory.markChanges(history);
                }
                InfomanSetupHistoryDTO dto = DTOFactory.buildInfomanSetupHistoryDTO(childUnitModel, history);
                list.add(dto);
                lastHistory = history;
            }

        }
        return list;
    }

    @Override
    @Business(viewType = "both")
    public void resetUpToDateFlag(long unitId) {
        // Delegates directly to the setup facade, without any extra checks.
        infomanSetupFacade.resetUpToDateFlag(unitId);
    }

    @Override
    @Business(viewType = "both")
    public void deleteInfomanSoftware(long softwareId) throws
        ObjectNotFoundException, RemoveException {
        infomanSetupFacade.deleteInfomanSoftware(softwareId);
    }

    @Override
    @Business(viewType = "both")
    public DTOListBase<InfomanSoftwareDescriptionDTO> getAvailableInfomanSoftwareDTOs() {
        // No selection applies here, so the list is built with null and holds every available
        // description.
        DTOListBase<InfomanSoftwareDescriptionDTO> list = DTOListFactory.buildDTOListBase(null);

        List<InfomanSoftwareDescriptionValue> infomanSoftwareDescriptionValue = infomanSetupFacade.getAvailableInfomanSoftwareValues();
        Iterator<InfomanSoftwareDescriptionValue> iterator = infomanSoftwareDescriptionValue.iterator();

        while (iterator.hasNext()) {
            list.add(new InfomanSoftwareDescriptionDTO(iterator.next()));
        }

        return list;
    }

    @Override
    @Business(viewType = "both")
    public InfomanSoftwareDTO createInfomanSoftware(InfomanSoftwareDTO dto) throws CreateException {
        InfomanSoftware infomanSoftware = dto.getInfomanSoftware();
        // The DTO's entity is persisted as is, and the returned DTO wraps that same instance.
        infomanSoftwareDAO.createEntity(infomanSoftware);
        return new InfomanSoftwareDTO(infomanSoftware);
    }

    @Override
    @Business(viewType = "both")
    public InfomanSoftwareDTO getInfomanSoftware(long softwareId) throws ObjectNotFoundException {
        InfomanSoftware infomanSoftware = infomanSoftwareDAO.findByPrimaryKey(softwareId);
        // An unknown id propagates as ObjectNotFoundException from the DAO.
        return new InfomanSoftwareDTO(infomanSoftware);
    }

    @Override
    @Business(viewType = "both")
    public void updateInfomanSoftware(InfomanSoftwareDTO dto) throws ObjectNotFoundException {
        infomanSoftwareDAO.updateEntity(dto.getInfomanSoftware());
    }

    @Override
    @Business(viewType = "both")
    public void setSoftwareArchive(long softwareId, byte[] softwareArchive) throws ObjectNotFoundException {
        // No explicit update call follows; the new archive is written only if the entity returned
        // by findByPrimaryKey is managed by the entity manager.
        InfomanSoftware infomanSoftware = infomanSoftwareDAO.findByPrimaryKey(softwareId);
        infomanSoftware.setSoftware(softwareArchive);
    }

    @Override
    @Business(viewType = "both")
    public byte[] getSoftwareArchive(long softwareId) throws ObjectNotFoundException {
        InfomanSoftware infomanSoftware = infomanSoftwareDAO.findByPrimaryKey(softwareId);
        return infomanSoftware.getSoftware();
    }

    @Override
    @Business(viewType = "both")
    public UnitContainerListBase<ScheduledInfomanUpdateDTO> getScheduledInfomanUpdates(ReportSelectionDTO selectionDTO) {

        Collection<UnitModel> unitBasicModels = UnitListFactory.generateUnitModelList((UnitReportSelectionDTO) selectionDTO);
        UnitContainerListBase<ScheduledInfomanUpdateDTO> list = DTOListFactory.buildUnitContainerListBase(selectionDTO);

        for (UnitModel childUnitModel : unitBasicModels) {
            // As in the setup report, units without updates or flagged as deleted contribute
            // nothing.
            if (childUnitModel.getInfomanUpdates() != null && !childUnitModel.getDeleted()) {
                for (InfomanUpdate infomanUpdate : childUnitModel.getInfomanUpdates()) {
                    InfomanSoftware infomanSoftware = infomanUpdate.getInfomanSoftware();
                    // Forces the lazily loaded software to be fetched now, while the session is
                    // open, so the DTO can still be read after the transaction ends, for instance
                    // by a remote client.
                    Hibernate.initialize(infomanSoftware);
                    ScheduledInfomanUpdateDTO dto = DTOFactory.buildScheduledInfomanUpdateDTO(childUnitModel, infomanUpdate, infomanSoftware);
                    Account account = infomanUpdate.getAccount();
                    // The account is optional; without one, the DTO keeps whatever account it had
                    // after construction.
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
     * Erzeugt einen neuen geplanten Infomanagement-Update
     *
     * @param dto ScheduledInfomanUpdateDTO
     * @throws CreateException CreateException
     */
    @Override
    @Business(viewType = "both")
    public void createScheduledInfomanUpdate(ScheduledInfomanUpdateDTO dto, long softwareId) throws CreateException, FinderException {
        InfomanUpdate update = dto.getInfomanUpdate();
        UnitModel unitModel = unitFacadeLocal.getUnitModel(dto.getUnitId());
        // If no account matches the user name, accountId stays null and the update is stored
        // without an account.
        Account account = userFacade.getAccountByUsername(dto.getUserName());
        Long accountId = account != null ? account.getId() : null;

        // A basic unit receives the DTO's own update entity; only the group branch makes copies.
        if (unitModel.getBasic()) {
            update.setUnitId(unitModel.getUnitId());
            update.setInfomanSoftwareId(softwareId);
            update.setAccountId(accountId);
            infomanUpdateDAO.createEntity(update);
        } else {
            // a group: schedule one copy of the update for every unit below it
            UnitIdNodeMatcher nodeMatcher = new UnitIdNodeMatcher(unitModel.getUnitId());
            // The whole tree is loaded so the group can be found by unit id, and only its subnodes
            // of type Unit are used.
            UnitTreeNode unitTreeRoot = unitTreeFacadeLocal.getTreeViewData(false, false, false);
            UnitTreeNode groupNode = unitTreeRoot.getNode(true, nodeMatcher);
            List<UnitTreeNode> nodes = groupNode.getSubnodes(UnitNodeType.Unit);

            // The TreeSet drops duplicate unit ids and orders them ascending; nodes with ids 7, 3,
            // 7 produce exactly two updates, first for 3 and then for 7.
            TreeSet<Long> unitSet = new TreeSet<Long>();
            for (UnitTreeNode node : nodes) {
                unitSet.add(node.getData().getUnitId());
            }

            Iterator iter = unitSet.iterator();

            while (iter.hasNext()) {
                Long unitId = (Long) iter.next();
                // Each unit gets a fresh copy of the update, so the persisted entities are
                // distinct; in this branch the DTO's original update is never persisted itself.
                InfomanUpdate currentUpdate = new InfomanUpdate(update);
                currentUpdate.setUnitId(unitId);
                currentUpdate.setInfomanSoftwareId(softwareId);
                currentUpdate.setAccountId(accountId);
                infomanUpdateDAO.createEntity(currentUpdate);
            }
        }
    }

    @Override
    @Business(viewType = "both")
    public void setConfiguration(long updateId, byte[] configuration) throws ObjectNotFoundException {
        // Like setSoftwareArchive, this relies on the found entity being managed, because no
        // update call follows.
        InfomanUpdate update = infomanUpdateDAO.findByPrimaryKey(updateId);
        update.setConfiguration(configuration);
    }

    @Override
    @Business(viewType = "both")
    public byte[] getConfiguration(long updateId) throws ObjectNotFoundException {
        InfomanUpdate update = infomanUpdateDAO.findByPrimaryKey(updateId);
        return update.getConfiguration();
    }

    @Override
    @Business(viewType = "both")
    public void removeScheduledInfomanUpdate(long updateId) throws RemoveException, ObjectNotFoundException {
        // Looking the update up first makes an unknown id fail with ObjectNotFoundException before
        // any removal is attempted.
        InfomanUpdate update = infomanUpdateDAO.findByPrimaryKey(updateId);
        infomanUpdateDAO.removeEntity(update);
    }
}
