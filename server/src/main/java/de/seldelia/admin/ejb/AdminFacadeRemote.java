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

import javax.ejb.ObjectNotFoundException;
import javax.ejb.Remote;

/**
 * Remote view with the same operations as the local one. Arguments and results are serialized on
 * every call, so every parameter and return type must be Serializable, and caller and bean never
 * share an instance.
 */
@Remote
public interface AdminFacadeRemote {
	
    /**
     * Lookup name for this view. Only its last segment differs from the local name.
     */
    public static final String JNDI_NAME = "rts/AdminFacade/remote"; 

    /**
     * The whole tree is serialized into one response, so the response grows with the installation.
     */
    public  UnitTreeNodeBean getInstalledUnitTree();

	public List<ObjectNodeBean> getNotInstalledDevices();

	public ObjectNodeBean getNotInstalledUnitById(int id);

	public String getApplicationVersion();

	/**
	 * Every value put into this map travels by serialization, and a non-serializable value makes
	 * the call fail.
	 */
	public Map<java.lang.String,java.lang.Object> getStamp(long id);
	
    public boolean isVisibleOnMap(long unitId);

	public InfomanSetupValue getInfomanSetup(long useUserId) throws ObjectNotFoundException;

	public Collection<InfomanSoftwareValue> getAvailableSoftware();

	/**
	 * The complete archive is returned as one array and serialized into a single response.
	 */
	public byte[] getSoftwareArchive(long useSysId) throws ObjectNotFoundException;

	public UseUserTreeNodeBean getAllUseUsers() throws Exception;
	
	public UseUserTreeNodeBean getUseUserById(long useUserId) throws Exception;

	/**
	 * A boolean literal selects this overload, while an integral id selects the one below.
	 */
	public String validateUseUser(UseUser useUser, boolean isNew) throws Exception;

	public String validateUseUser(UseUser useUser, long parentId) throws Exception;

	public UseUserTreeNodeBean createUseUser(String name, String vorname, String login, String phone, boolean isActive,
			long parentId, int period) throws Exception;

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
	 * The parent comes first and the child second, the reverse order of deleteUseUserFromGroup.
	 */
	public void setUseUserIntoGroup(long parent, long child) throws Exception;

	/**
	 * The child comes first and the parent second, the reverse of setUseUserIntoGroup.
	 */
	public void deleteUseUserFromGroup(long child, long parent) throws Exception;

	/**
	 * Erzeugt Lizenz für User
	 * @param useUserId
	 * @param period
	 * @param license
	 * @throws Exception, wenn war geht schief
	 */
	public void createLicenseForUseUser(long useUserId, long licenseTypeId, int period,
			String license) throws Exception;

	/**
	 * Takes an int id. A long cast to int keeps only its low 32 bits, so 4294967297L arrives as 1.
	 */
	public void deleteLicense(int useUserId) throws Exception;

	public void updateLicense(int licenseId, long useUserId, LicenseType licenseType, String license, boolean isActive)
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
	 * Ordnet TopTec-IMEI und IMEI einer Unit zu
	 * 
	 * @param topTecImei
	 * @param imei
	 * @param unitId
	 * @throws UnitNotFoundException
	 */
	public void assignToUnit(String topTecImei, String imei, long unitId) throws UnitNotFoundException;
}
