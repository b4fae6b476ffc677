package de.seldelia.admin.ejb;

import de.seldelia.domain.values.admin.ObjectNodeBean;
import de.seldelia.domain.values.infoman.InfomanSetupValue;
import de.seldelia.domain.values.infoman.InfomanSoftwareValue;
import de.seldelia.domain.values.infoman.LegacyScheduledUpdateValue;
import de.seldelia.util.date.DateUtil;
import de.seldelia.util.unit.tree.UnitTreeNodeBean;
import de.seldelia.util.useuser.LicenseTypeBean;
import de.seldelia.util.useuser.UseUserTreeNodeBean;
import de.seldelia.wwt.datamodel.use.license.LicenseType;
import de.seldelia.wwt.datamodel.use.user.UseUser;
import de.seldelia.wwt.logic.app.unit.exception.UnitNotFoundException;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import javax.ejb.Local;
import javax.ejb.ObjectNotFoundException;

/**
 * Local view of the admin facade, for callers inside the same application. No serialization
 * happens across this view, so argument and result types need not be Serializable.
 */
@Local
public interface AdminFacadeLocal {

	/**
	 * Name clients use to look up this view. It differs from the remote lookup name only in its
	 * last segment.
	 */
	public static final String JNDI_NAME = "rts/AdminFacade/local";

	/**
	 * Liefert einen <em>UnitTreeNodeBean</em> für den Gesamtbaum der Installation
	 * 
	 * @return Gesamtbaum der Installation
	 */
	public UnitTreeNodeBean getInstalledUnitTree();

	public List<ObjectNodeBean> getNotInstalledDevices();

	public ObjectNodeBean getNotInstalledUnitById(int id);

	/**
	 * @return Application version number
	 */
	public String getApplicationVersion();



	public Map<String, Object> getStamp(long id);

	public boolean isVisibleOnMap(long unitId);

	/**
	 * ObjectNotFoundException is the checked javax.ejb type, so every caller must catch or declare
	 * it.
	 */
	public InfomanSetupValue getInfomanSetup(long unitId) throws ObjectNotFoundException;

	public Collection<InfomanSoftwareValue> getAvailableSoftware();

	public byte[] getSoftwareArchive(long useSysId) throws ObjectNotFoundException;

	public UseUserTreeNodeBean getAllUseUsers() throws Exception;
	
	public UseUserTreeNodeBean getUseUserById(long useUserId) throws Exception;

	/**
	 * Overloaded with the variant below: a boolean literal selects this one, while any integral id
	 * selects the long variant.
	 */
	public String validateUseUser(UseUser useUser, boolean isUseUser) throws Exception;

	public String validateUseUser(UseUser useUser, long parentId) throws Exception;

	public UseUserTreeNodeBean createUseUser(String name, String vorname, String login, String phone, boolean isActive,
			long parentId, int accessType)
			throws Exception;

	/**
	 * @param branchName
	 * @param branchMemo
	 * @param branchPeriod
	 * @param branchType
	 * @return LicenseTypeBean
	 * @throws Exception Validation
	 */
	public LicenseTypeBean createLicenseType(String branchName, String branchMemo, int branchPeriod, DateUtil.DurationType branchType)
			throws Exception;

	public void deleteUseUser(long useUserId) throws Exception;

	public UseUserTreeNodeBean updateUseUser(long useUserId, String vorname, String name, String email, String telefon,
			boolean isActive) throws Exception;

	public UseUserTreeNodeBean createUseUserGroup(String branchName, String branchMemo, int branchType) throws Exception;

	public void deleteUseGroup(long useUserId) throws Exception;

	public void deleteLicenseForUser(long licenseId) throws Exception;

	public UseUserTreeNodeBean updateUseGroup(long useUserId, String name, String name2) throws Exception;

	/**
	 * The parent comes first and the child second. deleteUseUserFromGroup takes them in the
	 * reverse order, so code moving between the two calls must swap the arguments.
	 */
	public void setUseUserIntoGroup(long parent, long child) throws Exception;

	/**
	 * The child comes first and the parent second, the reverse of setUseUserIntoGroup.
	 */
	public void deleteUseUserFromGroup(long child, long parent) throws Exception;

	/**
	 * Erzeugt Lizenz für User
	 * @param useUserId
	 * @param licenseTypeId
	 * @param period
	 * @param license
	 * @throws Exception, wenn war geht schief
	 */
	public void createLicenseForUseUser(long useUserId, long licenseTypeId, int period,
			String license) throws Exception;

	/**
	 * Takes an int id, while deleteLicenseForUser takes a long. Casting a long id to int keeps
	 * only its low 32 bits, so 4294967297L arrives as 1.
	 */
	public void deleteLicense(int useUserId) throws Exception;

	/**
	 * licenseId is an int here as well, so the same narrowing applies to callers holding long ids.
	 */
	public void updateLicense(int licenseId, long licenseTypeId, LicenseType licenseType, String license, boolean isActive)
			throws Exception;

	/**
	 * @return Liste der Lizenz-Typen
	 * @throws Exception
	 */
	public List<LicenseType> getLicenseTypes() throws Exception;

	public LicenseType getLicenseTypeById(int licTypeId) throws Exception;

	public void createLegacyInfomanUpdate(LegacyScheduledUpdateValue middlewareUpdate) throws Exception;

	/**
	 * Returns an IP address for the given unitId.
	 * 
	 * @param unitId
	 *            the Id of the Unit
	 * @return IP address as String
	 * @throws UnitNotFoundException
	 *             if the unitId cannot be resolved to an existing Node
	 */
	public String getIPAddressForUnitId(long unitId) throws UnitNotFoundException;

	/**
	 * Setzt für eine Unit das Flag, das ein Callback an infoman gesendet werden soll
	 * 
	 * @param unitId
	 * @throws UnitNotFoundException
	 */
	public void setCallbackFlag(long unitId) throws UnitNotFoundException;

	/**
	 * Speichert IMeI nummer in Unit
	 * 
	 * @param unitId
	 * @param imei
	 * @throws UnitNotFoundException
	 */
	public void setIMEI(long unitId, String imei) throws UnitNotFoundException;

	/**
	 * Speichert serial number nummer in Unit
	 * 
	 * @param unitId
	 * @param serialNumber
	 * @throws UnitNotFoundException
	 */
	public void setSerialNumber(long unitId, String serialNumber) throws UnitNotFoundException;

	/**
	 * Both IMEIs and the unit are set in one call. The unit id comes last, unlike the setters
	 * above, where it comes first.
	 */
	public void assignToUnit(String topTecImei, String imei, long unitId) throws UnitNotFoundException;

}
