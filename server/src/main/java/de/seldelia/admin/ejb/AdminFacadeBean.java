/*
 * Stateless EJB facade that serves admin operations to local and remote callers by delegating to
 * injected local facades and turning the entities they return into transfer beans. It covers three
 * areas: the installed unit tree and not-yet-installed zeroconf devices; infoman setup, software
 * packages and scheduled updates; and operators ("use users"), their groups and their licenses.
 * Unit lookups all pass through getUnitModel, which turns a missing unit into
 * UnitNotFoundException. The installed tree is built by recursing through buildUnitTree. Zeroconf
 * devices flow through createNodeList, createNode and filterAttributes. The bean keeps no per-call
 * state; it shares only the injected facades and the DataCache singleton.
 */
package de.seldelia.admin.ejb;

import de.seldelia.domain.values.admin.ObjectNodeBean;
import de.seldelia.domain.values.infoman.InfomanSetupValue;
import de.seldelia.domain.values.infoman.InfomanSoftwareValue;
import de.seldelia.domain.values.infoman.LegacyScheduledUpdateValue;
import de.seldelia.ejb.annotations.tags.Business;
import de.seldelia.ejb.annotations.tags.JndiLocalBinding;
import de.seldelia.ejb.annotations.tags.JndiRemoteBinding;
import de.seldelia.util.connection.LoginResponse;
import de.seldelia.util.date.DateUtil;
import de.seldelia.util.unit.tree.UnitTreeNodeBean;
import de.seldelia.util.useuser.LicenseBean;
import de.seldelia.util.useuser.LicenseTypeBean;
import de.seldelia.util.useuser.UseUserTreeNodeBean;
import de.seldelia.web.map.components.cache.DataCache;
import de.seldelia.wwt.datamodel.infoman.setup.InfomanSetup;
import de.seldelia.wwt.datamodel.unit.identity.UnitIdentity;
import de.seldelia.wwt.datamodel.unit.model.UnitModel;
import de.seldelia.wwt.datamodel.use.group.UseGroup;
import de.seldelia.wwt.datamodel.use.license.License;
import de.seldelia.wwt.datamodel.use.license.LicenseType;
import de.seldelia.wwt.datamodel.use.user.UseUser;
import de.seldelia.wwt.datamodel.zeroconf.Zeroconf;
import de.seldelia.wwt.logic.app.security.LoginContextUtil;
import de.seldelia.wwt.logic.app.unit.exception.UnitNotFoundException;
import de.seldelia.wwt.logic.ejb.dataOut.useradministration.useuser.LicenseFacadeLocal;
import de.seldelia.wwt.logic.ejb.dataOut.useradministration.useuser.UseUserAdminFacadeLocal;
import de.seldelia.wwt.logic.ejb.dataOut.useradministration.useuser.UseUserGroupAdminFacadeLocal;
import de.seldelia.wwt.logic.ejb.general.infoman.AdminInfomanSetupFacadeLocal;
import de.seldelia.wwt.logic.ejb.general.infoman.InfomanConfigurationClientFacadeLocal;
import de.seldelia.wwt.logic.ejb.general.infoman.InfomanSetupFacadeLocal;
import de.seldelia.wwt.logic.ejb.general.infoman.setup.update.ScheduledInfomanUpdateValue;
import de.seldelia.wwt.logic.ejb.general.infoman.software.InfomanSoftwareDescriptionDTO;
import de.seldelia.wwt.logic.ejb.general.infoman.software.InfomanSoftwareDescriptionValue;
import de.seldelia.wwt.logic.ejb.general.unit.facade.UnitFacadeLocal;
import de.seldelia.wwt.logic.ejb.general.version.WwtVersionLocal;
import de.seldelia.wwt.logic.ejb.general.zeroconf.ZeroconfFacadeLocal;
import de.seldelia.wwt.logic.web.common.dto.DTOListBase;
import de.seldelia.wwt.logic.web.common.dto.UnitDTO;
import de.seldelia.wwt.logic.web.hierarchicalData.unitTree.UnitTreeFacadeLocal;
import de.seldelia.wwt.logic.web.hierarchicalData.unitTree.dto.UnitTreeNode;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.ejb.EJB;
import javax.ejb.Local;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.Remote;
import javax.ejb.Stateless;
import javax.persistence.EntityNotFoundException;

import org.apache.commons.beanutils.BeanMap;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Bound under the same JNDI name for both the local and the remote view, and every business method
 * is tagged for both views.
 */
@Stateless(name = "AdminFacade")
@Remote(AdminFacadeRemote.class)
@Local(AdminFacadeLocal.class)
@JndiLocalBinding(localJndiBinding = "rts/AdminFacade")
@JndiRemoteBinding(remoteJndiBinding = "rts/AdminFacade")
public class AdminFacadeBean implements AdminFacadeLocal, AdminFacadeRemote {
	
	/**
	 * Logger for this class
	 */
	private static final Log log = LogFactory.getLog(AdminFacadeBean.class);

	/**
	 * Each of these fields is a container-injected local facade. Every method below only reads,
	 * converts and forwards through them, so changing which facade a method calls changes where
	 * its data comes from.
	 */
	@EJB
	private UnitTreeFacadeLocal unitTreeFacade;
	
	@EJB
	private ZeroconfFacadeLocal zeroConfFacade;
	
	@EJB
	private WwtVersionLocal wwtVersion;
	
	@EJB
	private UnitFacadeLocal unitFacade;
	
	@EJB
	private InfomanSetupFacadeLocal infomanSetupFacade;
	
	@EJB
	private AdminInfomanSetupFacadeLocal adminInfomanSetupFacade;

	@EJB
	private InfomanConfigurationClientFacadeLocal iccFacade;
	
	@EJB
	private UseUserAdminFacadeLocal useUserAdminFacade;
	
	@EJB
	private LicenseFacadeLocal licenseFacadeLocal;
	
	@EJB
	private UseUserGroupAdminFacadeLocal useUserGroupFacade;

	@Override
	@Business(viewType = "both")
	public UnitTreeNodeBean getInstalledUnitTree() {
		// The root node comes from the ICC tree model. A null root gives an empty bean instead of
		// null, so callers always get an object back.
		UnitTreeNode rootUnitNode = unitTreeFacade.getICCTreeModel();
		if (rootUnitNode != null){
			return buildUnitTree(rootUnitNode);
		}
		else {
			return new UnitTreeNodeBean();
		}
	}

	/**
	 * Provide a List of ZeroConf BasicUnits that are not installed into the WWT Server
	 * @return a List of nodes for the Zeroconfs
	 */
	@Override
	@Business(viewType = "both")
	public List<ObjectNodeBean> getNotInstalledDevices() {
		//get the List of ZeroConfBasicUnits from the ZeroConFacade
		List<Zeroconf> devices = zeroConfFacade.getZeroConfUnits();
		// Each zeroconf entry becomes one ObjectNodeBean, in the same order the zeroconf facade
		// returned them.
		return createNodeList(devices);
	}

	@Override
	@Business(viewType = "both")
	public ObjectNodeBean getNotInstalledUnitById(int id) {
		Zeroconf zero = zeroConfFacade.getById(id);
		return createNode(zero);
	}

	@Override
	@Business(viewType = "both")
	public String getApplicationVersion() {
		// The version is looked up under the key "implVersion". When that key gives null, the
		// empty string is returned instead.
		String version = wwtVersion.getVersionInfo("implVersion");
		return (version != null) ? version : "";
	}

	@Override
	@Business(viewType = "both")
	public Map<String, Object> getStamp(long unitId) {
		// Reads the stamp from the process-wide DataCache singleton rather than from a facade, so
		// the result is whatever that cache currently holds for the unit.
		return DataCache.getInstance().getCachedStamp(unitId, false, false, false);
	}

	@Override
	@Business(viewType = "both")
	public boolean isVisibleOnMap(long unitId) {
		boolean basic;
		boolean deleted;
		boolean airportMapVisible;
		
		// A unit counts as visible only if it is basic, not deleted and flagged visible on the
		// airport map. An unknown unit takes the catch branch, which sets values that make the
		// result false.
		try {
			UnitModel model = getUnitModel(unitId);
					
			basic = model.getBasic();
			deleted = model.getDeleted();
			airportMapVisible = model.getAirportmapVisible();
		}
		catch (UnitNotFoundException ex){
			basic =false;
			deleted =true;
			airportMapVisible = false;
		}
		return basic && !deleted && airportMapVisible;
	}

	@Override
	@Business(viewType = "both")
	public InfomanSetupValue getInfomanSetup(long unitId) throws ObjectNotFoundException {
		// When there is no current setup for the unit, the method returns an empty value with
		// every field unset rather than null. Callers have to tell "no setup" apart by the unset
		// fields.
		InfomanSetup setup = infomanSetupFacade.getCurrentInfomanSetup(unitId);
		InfomanSetupValue value = new InfomanSetupValue();
		if (setup != null){
			// Copies each field across one by one. Several names differ between entity and value,
			// such as powerManagementVersion to PMVersion, hardwareSn to hardwareSerial, infomanSn
			// to infomanSerial and wifiMac to wifiMacAddress. Any field added to the setup must be
			// added here too, or it will not reach the client.
			value.setConfiguration(setup.getConfiguration());
			value.setConfigurationChecksum(setup.getConfigurationChecksum());
			value.setConfigurationChecksumType(setup.getConfigurationChecksumType());
			value.setConfigurationContentType(setup.getConfigurationContentType());
			value.setConfigurationName(setup.getConfigurationName());
			value.setConfigurationUpToDate(setup.getConfigurationUpToDate());
			value.setPMVersion(setup.getPowerManagementVersion());
			value.setHardware(setup.getHardware());
			value.setHardwareSerial(setup.getHardwareSn());
			value.setHistoryPK(setup.getHistoryPk());
			value.setInfomanSerial(setup.getInfomanSn());
			value.setJavaVMVersion(setup.getJavaVmVersion());
			value.setKernelVersion(setup.getKernelVersion());
			value.setRequestConfigTime(setup.getRequestConfigTime());
			value.setRootfsVersion(setup.getRootfsVersion());
			value.setSoftwareRevision(setup.getSoftwareRevision());
			value.setSoftwareVersion(setup.getSoftwareVersion());
			value.setModemFirmwareVersion(setup.getModemFirmwareVersion());
			value.setModemType(setup.getModemType());
				value.setBootloaderVersion(setup.getBootloaderVersion());
				value.setGpsFirmware(setup.getGpsFirmware());
				value.setImei(setup.getImei());
				value.setImsi(setup.getImsi());
				value.setSimcardNo(setup.getSimCardNo());
				value.setVehicleId(setup.getVehicleId());
				value.setWifiFirmware(setup.getWifiFirmware());
				value.setWifiMacAddress(setup.getWifiMac());
			value.setSyncTime(setup.getSyncTime());
			value.setUnitId(setup.getUnitId());
		}
		return value;
	}

	@Override
	@Business(viewType = "both")
	public Collection<InfomanSoftwareValue> getAvailableSoftware() {
		DTOListBase<InfomanSoftwareDescriptionDTO> software = adminInfomanSetupFacade.getAvailableInfomanSoftwareDTOs();
		Collection<InfomanSoftwareValue> softwarePackages = new ArrayList<>();
		// A null or empty DTO list yields an empty collection. Otherwise each DTO's wrapped
		// description is copied into one InfomanSoftwareValue, so the output has exactly one entry
		// per DTO.
		if (software != null && !software.isEmpty()){
			for(final InfomanSoftwareDescriptionDTO soft : software){
				final InfomanSoftwareDescriptionValue value = soft.getInfomanSoftwareDescription();
				InfomanSoftwareValue entry = new InfomanSoftwareValue();
				entry.setChecksum(value.getChecksum());
				entry.setChecksumType(value.getChecksumType());
				entry.setDescription(value.getDescription());
				entry.setSoftwareContentType(value.getContentType());
				// Entity names differ from value names here too: contentType maps to
				// softwareContentType, filename to softwareFileName and id to softwareId.
				entry.setSoftwareFileName(value.getFilename());
				entry.setSoftwareId(value.getId());
				entry.setVersionName(value.getVersionName());
				softwarePackages.add(entry);
			}
		}
		return softwarePackages;
	}
	
	@Override
	@Business(viewType = "both")
	public byte[] getSoftwareArchive(long softwareId) throws ObjectNotFoundException {
		byte[] archive = adminInfomanSetupFacade.getSoftwareArchive(softwareId);
		// A null archive becomes a zero-length array, so callers never receive null.
		return (archive != null) ? archive : new byte[0];
	}

	@Override
	@Business(viewType = "both")
	public UseUserTreeNodeBean getAllUseUsers() throws Exception {
		// Builds a two-level tree under a synthetic root with id -1. Group nodes hold their users,
		// and users with no group hang directly under the root. Example: user A in groups 1 and 2,
		// user B in no group, and empty group 3 give root children G1[A], G2[A], B, G3, in that
		// order.
		UseUserTreeNodeBean root = new UseUserTreeNodeBean(-1L, "Operators", null, null, null, false, false, null, new ArrayList<UseUserTreeNodeBean>());
		Map<Long, UseUserTreeNodeBean> useGroupsMap = new HashMap<>();
		List<UseUser> useUserList = useUserAdminFacade.getAllUseUsers();
		for(UseUser useUser : useUserList) {
			List<License> licenses = useUser.getLicenseList();
			List<LicenseBean> licenseBeans = new ArrayList<>();
			for(License license : licenses) {
				// Only licenses that are neither revoked nor expired are passed on, so every
				// LicenseBean built here carries revoked false.
				if(!license.isRevoked() && !license.isExpired()) {
					licenseBeans.add(new LicenseBean(license.getId(), license.getRemark(), license.getStartDate(), license.getLicenseType().getId(), license.isRevoked()));
				}
			}
			UseUserTreeNodeBean useUserBean = new UseUserTreeNodeBean(useUser.getId(), useUser.getName(), useUser.getPersonalNumber(), useUser.getKeyId(), useUser.getDescription(), useUser.getMechanic(), true, licenseBeans, null);
			List<UseGroup> useGroups = useUser.getUseGroups();
			if (useGroups != null && !useGroups.isEmpty()) {
				for (UseGroup useGroup : useGroups) {
					// useGroupsMap ensures there is one bean per group id. The same user bean is
					// added to every group the user belongs to, so that bean is shared between
					// several parents.
					UseUserTreeNodeBean useGroupBean = useGroupsMap.get(useGroup.getId());
					if (useGroupBean == null) {
						useGroupBean = new UseUserTreeNodeBean(useGroup.getId(), useGroup.getName(), null, null, useGroup.getDescription(), false, false, null, new ArrayList<UseUserTreeNodeBean>());
						root.getChildren().add(useGroupBean);
						useGroupsMap.put(useGroup.getId(), useGroupBean);
					}
					useGroupBean.getChildren().add(useUserBean);
				}
			} else {
				root.getChildren().add(useUserBean);
			}
		}
		// A second pass adds the groups that no user referenced, so empty groups still appear.
		// Groups already in the map are skipped, which prevents duplicates.
		List<UseGroup> useGroups = useUserGroupFacade.getAllUseGroups();
		for(UseGroup useGroup : useGroups) {
			UseUserTreeNodeBean useGroupBean = useGroupsMap.get(useGroup.getId());
			if (useGroupBean == null) {
				useGroupBean = new UseUserTreeNodeBean(useGroup.getId(), useGroup.getName(), null, null, useGroup.getDescription(), false, false, null, new ArrayList<UseUserTreeNodeBean>());
				root.getChildren().add(useGroupBean);
				useGroupsMap.put(useGroup.getId(), useGroupBean);
			}
		}
		return root;
	}
	
	@Override
	@Business(viewType = "both")
	public UseUserTreeNodeBean getUseUserById(long useUserId) throws Exception {
		UseUser useUser = useUserAdminFacade.getUseUserById(useUserId);
		// Applies the same filter as getAllUseUsers, dropping revoked and expired licenses before
		// building the single user bean.
		List<License> licenses = useUser.getLicenseList();
		List<LicenseBean> licenseBeans = new ArrayList<>();
		for(License license : licenses) {
			if(!license.isRevoked() && !license.isExpired()) {
				licenseBeans.add(new LicenseBean(license.getId(), license.getRemark(), license.getStartDate(), license.getLicenseType().getId(), license.isRevoked()));
			}
		}
		return new UseUserTreeNodeBean(useUser.getId(), useUser.getName(), useUser.getPersonalNumber(), useUser.getKeyId(), useUser.getDescription(), useUser.getMechanic(), true, licenseBeans, null);
	}

	@Override
	@Business(viewType = "both")
	public String validateUseUser(UseUser useUser, boolean update) throws Exception {
		// For an update, the user's own id is passed to the overload; for a new user, -1L is
		// passed. The second overload then forwards that value, still named unitId, to the admin
		// facade's validateUseUser.
		if(update) {
			return validateUseUser(useUser, useUser.getId());
		} else {
			return validateUseUser(useUser, -1L);
		}
	}
	
	@Override
	@Business(viewType = "both")
	public String validateUseUser(UseUser useUser, long unitId) throws Exception {
		return useUserAdminFacade.validateUseUser(useUser, unitId);
	}
	
	@Override
	@Business(viewType = "both")
	public UseUserTreeNodeBean createUseUser(String name, String personnelNo, String keyId, String desc, boolean mechanic, long useUserGroupId, int tenantID) throws Exception {
		UseUser useUser = new UseUser();
		useUser.setName(name);
		useUser.setKeyId(keyId);
		useUser.setPersonalNumber(personnelNo);
		useUser.setDescription(desc);
		useUser.setMechanic(mechanic);
		useUser.setTenantId(tenantID);
		// A null id from the insert is treated as failure and raised as
		// UnsupportedOperationException. Otherwise the stored user is read back by that id before
		// anything else is done with it.
		Long id = useUserAdminFacade.insertUseUser(useUser);
		if(id != null) {
			useUser = useUserAdminFacade.getUseUserById(id.longValue());
			// A group id of -1L means no group is assigned. The returned bean always has an empty
			// license list, since a freshly created user has no licenses here.
			if(useUserGroupId != -1L) {
				useUser.addUseGroup(useUserGroupFacade.getUseGroupById(useUserGroupId));
			}
			UseUserTreeNodeBean useUserTNB = new UseUserTreeNodeBean(useUser.getId(), useUser.getName(), useUser.getPersonalNumber(), useUser.getKeyId(), useUser.getDescription(), useUser.getMechanic(), true, new ArrayList<LicenseBean>(), null);
			return useUserTNB;
		} else {
			throw new UnsupportedOperationException("Could not create use user: " + name);
		}
	}
	
	@Override
	@Business(viewType = "both")
	public LicenseTypeBean createLicenseType(String name, String desc, int duration, DateUtil.DurationType durationType) throws Exception {
		LicenseType licenseType = new LicenseType();
		licenseType.setName(name);
		licenseType.setDescription(desc);
		licenseType.setDuration(duration);
		licenseType.setDurationType(durationType);
		licenseFacadeLocal.createLicenseType(licenseType);
		// The id in the returned bean is read from the entity after createLicenseType, so it holds
		// whatever value that call left on the entity.
		return new LicenseTypeBean(licenseType.getId(), name, desc, duration, durationType);
	}
	@Override
	@Business(viewType = "both")
	public void deleteUseUser(long useUserId) throws Exception {
		// The user's licenses are deleted first and the user afterwards. This order matters
		// because deleteLicenseForUser looks the user up again by id, which needs the user to
		// still exist.
		deleteLicenseForUser(useUserId);
		useUserAdminFacade.deleteUseUser(useUserId);
	}
	
	@Override
	@Business(viewType = "both")
	public UseUserTreeNodeBean updateUseUser(long id, String name, String personnelNo, String keyId, String desc, boolean mechanic) throws Exception {
		UseUser useUser = useUserAdminFacade.getUseUserById(id);
		useUser.setName(name);
		useUser.setKeyId(keyId);
		useUser.setDescription(desc);
		useUser.setMechanic(mechanic);
		useUser.setPersonalNumber(personnelNo);
		useUserAdminFacade.updateUseUser(useUser);
		// Unlike getUseUserById, this copies every license, including revoked and expired ones, so
		// the revoked flag in these beans can be true.
		List<License> licenses = useUser.getLicenseList();
		List<LicenseBean> licenseBeans = new ArrayList<>();
		for(License license : licenses) {
			licenseBeans.add(new LicenseBean(license.getId(), license.getRemark(), license.getStartDate(), license.getLicenseType().getId(), license.isRevoked()));
		}
		return new UseUserTreeNodeBean(useUser.getId(), useUser.getName(), useUser.getPersonalNumber(), useUser.getKeyId(), useUser.getDescription(), useUser.getMechanic(), true, licenseBeans, null);
	}

	@Override
	@Business(viewType = "both")
	public UseUserTreeNodeBean createUseUserGroup(String name, String desc, int tenantID) throws Exception {
		UseGroup useGroup = new UseGroup();
		useGroup.setName(name);
		useGroup.setDescription(desc);
		useGroup.setTenantId(tenantID);
		Long id = useUserGroupFacade.insertUseGroup(useGroup);
		if(id != null) {
			// The group bean gets an empty child list, so a client can add users to it straight
			// away.
			return new UseUserTreeNodeBean(id.longValue(), name, null, null, desc, false, false, null, new ArrayList<UseUserTreeNodeBean>());
		} else {
			throw new UnsupportedOperationException("Could not create use user: " + name);
		}
	}
	
	@Override
	@Business(viewType = "both")
	public void deleteUseGroup(long useUserGroupId) throws Exception {
		useUserGroupFacade.deleteUseGroup(useUserGroupId);
	}

	@Override
	@Business(viewType = "both")
	public void deleteLicenseForUser(long useUserId) throws Exception {
		UseUser user = useUserAdminFacade.getUseUserById(useUserId);
		List<License> licenses = licenseFacadeLocal.getAllLicensesForUseUser(user);
		// Each license first has its relation to the user removed, then is deleted through the
		// license facade. A user with no licenses leaves the loop without doing anything.
		for(Iterator<License> it = licenses.iterator();it.hasNext();) {
			License lic = it.next();
			lic.removeRelation(user, UseUser.class);
			licenseFacadeLocal.deleteLicense(lic);
		}
	}

	@Override
	@Business(viewType = "both")
	public UseUserTreeNodeBean updateUseGroup(long id, String name, String desc) throws Exception {
		UseGroup useGroup = useUserGroupFacade.getUseGroupById(id);
		useGroup.setName(name);
		useGroup.setDescription(desc);
		useUserGroupFacade.updateUseGroup(useGroup);
		// The returned bean carries null children, unlike createUseUserGroup, which gives an empty
		// list.
		return new UseUserTreeNodeBean(id, name, null, null, desc, false, false, null, null);
	}

	@Override
	@Business(viewType = "both")
	public void setUseUserIntoGroup(long useUserId, long useGroupId) throws Exception {
		useUserAdminFacade.addGroupToUser(useUserId, useGroupId);
	}

	@Override
	@Business(viewType = "both")
	public void deleteUseUserFromGroup(long useUserId, long useGroupId) throws Exception {
		useUserAdminFacade.deleteGroupFromUser(useUserId, useGroupId);
	}

	@Override
	@Business(viewType = "both")
	public void createLicenseForUseUser(long useUserId, long startDate, int licenseTypeId, String remark) throws Exception {
		// Both the license type and the user are fetched by id before the new license is built.
		// The new license always starts as not revoked.
		License license = new License();
		license.setStartDate(startDate);
		license.setRemark(remark);
		license.setLicenseType(licenseFacadeLocal.getTypeById(licenseTypeId));
		license.setUseUser(useUserAdminFacade.getUseUserById(useUserId));
		license.setRevoked(false);
		licenseFacadeLocal.createLicense(license);
		
	}

	@Override
	@Business(viewType = "both")
	public void deleteLicense(int id) throws Exception {
		// A missing license id raises EntityNotFoundException, an unchecked exception, with the id
		// in the message.
		License license = licenseFacadeLocal.getLicenseById(id);
		if(license != null) {
			licenseFacadeLocal.deleteLicense(license);
		} else {
			throw new EntityNotFoundException("License with id '" + id + "' doesn't exist!");
		}
	}

	@Override
	@Business(viewType = "both")
	public void updateLicense(int id, long startDate, LicenseType licenseType, String desc, boolean revoked) throws Exception {
		// Overwrites type, remark, revoked flag and start date together. The lookup happens first,
		// so an unknown id raises EntityNotFoundException before anything is written.
		License license = licenseFacadeLocal.getLicenseById(id);
		if(license != null) {
			license.setLicenseType(licenseType);
			license.setRemark(desc);
			license.setRevoked(revoked);
			license.setStartDate(startDate);
			licenseFacadeLocal.updateLicense(license);
		} else {
			throw new EntityNotFoundException("License with id '" + id + "' doesn't exist!");
		}
	}

	@Override
	@Business(viewType = "both")
	public List<LicenseType> getLicenseTypes() throws Exception {
		return licenseFacadeLocal.getAllLicenseTypes();
	}
	
	@Override
	@Business(viewType = "both")
	public LicenseType getLicenseTypeById(int id) throws Exception {
		return licenseFacadeLocal.getTypeById(id);
	}

	@Override
	@Business(viewType = "both")
	public void createLegacyInfomanUpdate(final LegacyScheduledUpdateValue legacyUpdate) throws Exception {
		// Logs in with the credentials carried inside the update value. Permissions are fetched
		// before login(), and only a response that permits access lets the update be created.
		final LoginContextUtil loginUtil = new LoginContextUtil(legacyUpdate.getUsername(), legacyUpdate.getPassword().toCharArray());
		loginUtil.fetchPermissions();
		final LoginResponse response = loginUtil.login();
		if (response.isAccessPermitted()){
			ScheduledInfomanUpdateValue updateValue = new ScheduledInfomanUpdateValue();
			updateValue.setConfiguration(legacyUpdate.getConfiguration());
			updateValue.setConfigurationChecksum(legacyUpdate.getConfigurationChecksum());
			updateValue.setConfigurationChecksumType(legacyUpdate.getConfigurationChecksumType());
			updateValue.setConfigurationContentType(legacyUpdate.getConfigurationContentType());
			updateValue.setConfigurationName(legacyUpdate.getConfigurationName());
			updateValue.setDescription(legacyUpdate.getDescription());
			updateValue.setScheduledTime(legacyUpdate.getScheduledTime());
			// The stored update returned by the ICC facade replaces the local value, so its id is
			// available for attaching software.
			updateValue = iccFacade.createPlanedInfomanUpdateValue(legacyUpdate.getUnitId(), updateValue);
			long softwareId = legacyUpdate.getSoftwareId();
			// A software id of 0 means no software package is attached to the planned update.
			if (softwareId != 0){
				iccFacade.setInfomanSoftwareForPlanedUpdate(updateValue.getId(), softwareId);
			}
		} else {
			// A denied login raises a plain Exception, so nothing is scheduled.
			throw new Exception("Access denied!");
		}
	}
	
	@Override
	@Business(viewType = "both")
	public String getIPAddressForUnitId(final long unitId) throws UnitNotFoundException{
		// An unknown unit raises UnitNotFoundException through getUnitModel rather than returning
		// null.
		return getUnitModel(unitId).getIpAddress();
	}

	/**
	 * Build unit tree. <br>
	 * <font color="red">The Method is called recursively and loads in every step one child of the unit tree.
	 * If the unit (node) is a basic device, then no loading of know unit list is realized </font>
	 * @param unitNode object on the actual level, which will verified to Nodebean
	 * @return Converted Nodebean at the actual level
	 */
	protected UnitTreeNodeBean buildUnitTree(UnitTreeNode unitNode) {
		// Recursive: the node data is a UnitDTO. A non-basic unit becomes an inner node with
		// no image and one child bean per child node, and null children give an empty list. A
		// basic unit becomes a leaf with image, device type and serial but no child list.
		UnitDTO unitDTO = unitNode.getData();
		// Both the unit model and the unit identity are read from the node's DTO. The id comes
		// from the model and the display name from the identity.
		UnitModel unitModel = unitDTO.getUnitModel();
		UnitIdentity unitIdentity = unitDTO.getUnitIdentity();
		long unitId = unitModel.getUnitId();
		String name = unitIdentity.getName();
		UnitTreeNodeBean treeNodeBean;
		
		//check if unit is a compositum and build its children recursively
		if (!unitModel.getBasic()){

			List<UnitTreeNode> children = unitNode.getChildren();
			ArrayList<UnitTreeNodeBean> childsList = new ArrayList<UnitTreeNodeBean>();
			// A non-basic node with null children is still built, just with an empty child list.
			// Each recursion step goes one tree level deeper.
			if (children != null){
				for (UnitTreeNode childUnitNode : children) {
					UnitTreeNodeBean childTreeNode = this.buildUnitTree(childUnitNode);
					childsList.add(childTreeNode);
				}
			}
			treeNodeBean = new UnitTreeNodeBean(unitId, name,
					null,
					false,childsList);
		}
		//basic unit
		else {
			//filling the leaf
			treeNodeBean = new UnitTreeNodeBean(unitId, name,
					unitDTO.getImage(),
					true,
					null);
			
			// Only leaves receive device type and serial number; inner nodes leave both unset.
			treeNodeBean.setDeviceType(unitModel.getDeviceType());
			treeNodeBean.setSerial(unitModel.getSerialNumber());
		}
		return treeNodeBean;
	}

	@Override
	@Business(viewType = "both")
	public void setCallbackFlag(long unitId) throws UnitNotFoundException {
		// Sets the callback flag on the unit model found by the lookup. An unknown id raises
		// UnitNotFoundException before any flag is set.
		final UnitModel unitModel = getUnitModel(unitId);
		unitModel.setCallback(true);
	}
	
	/**
	 * Shared lookup helper that turns a null model from the unit facade into
	 * UnitNotFoundException. isVisibleOnMap, setCallbackFlag, setIMEI, setSerialNumber,
	 * getIPAddressForUnitId and assignToUnit all depend on it.
	 */
	private UnitModel getUnitModel(long unitId) throws UnitNotFoundException{
		final UnitModel unitModel = unitFacade.getUnitModel(unitId);
		if (unitModel != null){
			return unitModel;
		} else {
			throw new UnitNotFoundException(unitId);
		}
	}

	@Override
	@Business(viewType = "both")
	public void setIMEI(long unitId, String imei) throws UnitNotFoundException{
		getUnitModel(unitId).setIMEI(imei);
	}
	
	@Override
	@Business(viewType = "both")
	public void setSerialNumber(long unitId, String serialNumber) throws UnitNotFoundException{
		getUnitModel(unitId).setSerialNumber(serialNumber);
	}
	
	@Override
	@Business(viewType = "both")
	public void assignToUnit(final String unitType, final String serialNumber, final long unitId) throws UnitNotFoundException{
		// The result is discarded; the call only checks that the target unit exists before any
		// zeroconf assignment is attempted.
		getUnitModel(unitId);
		try {
			zeroConfFacade.assignZeroConfDeviceToUnit(unitType, serialNumber, unitId);
		} catch (ObjectNotFoundException e) {
			// ObjectNotFoundException from the zeroconf facade is rethrown as
			// UnitNotFoundException with the message "unitType:serialNumber", for example "X:123"
			// for type X and serial 123.
			throw new UnitNotFoundException(unitType + ":" + serialNumber);
		}
	}


	/**
	 * Create a list of Nodes out of zeroconf units
	 * 
	 * @param devices a List of zeroconf units
	 * @return a List of nodes based on the list of zeroconf units
	 */
	protected List<ObjectNodeBean> createNodeList(List<Zeroconf> devices) {
		List<ObjectNodeBean> nodeList = new ArrayList<ObjectNodeBean>();
		for (Zeroconf device : devices) {
			nodeList.add(createNode(device));
		}
		return nodeList;
	}

	/**
	 * Create a node out of a zeroconf-basic object
	 * 
	 * @param device the ZeroConf-Unit
	 * @return the Node for the zeroConf Basic.
	 */
	protected ObjectNodeBean createNode(Zeroconf device) {
		ObjectNodeBean node = new ObjectNodeBean();

		// The node identifier is the zeroconf id, which getNotInstalledUnitById uses to look the
		// device up.
		node.setIdentifier(device.getZeroconfId());
		Map<String, Object> attributes = new HashMap<String, Object>();
		// BeanMap exposes each readable property of the device as a name and value pair. Copying
		// the pairs into a new HashMap gives a map that filterAttributes can then change.
		attributes.putAll((Map) new BeanMap(device));
		filterAttributes(attributes);
		node.setAttributes(attributes);
		return node;
	}

	/**
	 * Filters some attributes especially from zeroConf basic units.
	 * 
	 * @param attributes the attributes to filter
	 */
	protected void filterAttributes(Map<String, Object> attributes) {
		/* Remove the class attribute */
		attributes.remove("class");
}
	

}
