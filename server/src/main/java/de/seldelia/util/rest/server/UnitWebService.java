/*
 * Serves the unit REST calls by delegating to two facades found by JNDI in the constructor. The
 * admin facade covers the unit tree, devices, setups, software, addresses, positions and unit
 * attributes; the unit facade is used only for the ACL refresh flag. The facades' not-found
 * exceptions are turned into NOT_FOUND responses through RESTUtil.throwResponseError, and any
 * other exception propagates. Where a method must return a value, a return null follows the error
 * call.
 */
package de.seldelia.util.rest.server;

import de.seldelia.admin.ejb.AdminFacadeLocal;
import de.seldelia.domain.values.admin.ObjectNodeBean;
import de.seldelia.domain.values.infoman.InfomanSetupValue;
import de.seldelia.domain.values.infoman.InfomanSoftwareValue;
import de.seldelia.domain.values.infoman.LegacyScheduledUpdateValue;
import de.seldelia.util.geo.GPSPosition;
import de.seldelia.util.rest.RESTUtil;
import de.seldelia.util.rest.interfaces.UnitWebServiceClient;
import de.seldelia.util.unit.tree.UnitTreeNodeBean;
import de.seldelia.wwt.logic.app.unit.exception.UnitNotFoundException;
import de.seldelia.wwt.logic.ejb.general.unit.facade.UnitFacadeLocal;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import javax.ejb.ObjectNotFoundException;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.ws.rs.core.Response.Status;

/**
 * Server side of UnitWebServiceClient: hands the calls on to the AdminFacade (installed units,
 * zeroconf devices, Infoman setups and software) and the UnitFacade (ACL refresh).
 */
public class UnitWebService implements UnitWebServiceClient {

	private final AdminFacadeLocal adminFacade;

	private final UnitFacadeLocal unitFacade;

	public UnitWebService() throws NamingException {
		// One InitialContext serves both lookups; a failed lookup makes construction throw
		// NamingException.
		InitialContext context = new InitialContext();
		adminFacade = (AdminFacadeLocal) context.lookup(AdminFacadeLocal.JNDI_NAME);
		unitFacade = (UnitFacadeLocal) context.lookup(UnitFacadeLocal.JNDI_NAME);
	}

	@Override
	public UnitTreeNodeBean getInstalledUnits() throws Exception {
		return adminFacade.getInstalledUnitTree();
	}

	@Override
	public List<ObjectNodeBean> getNotInstalledDevices() {
		return adminFacade.getNotInstalledDevices();
	}

	@Override
	public InfomanSetupValue getConfiguration(long id) throws Exception {
		try {
			return adminFacade.getInfomanSetup(id);
		} catch (ObjectNotFoundException ex) {
			// Only ObjectNotFoundException becomes NOT_FOUND; the null below is reached only if
			// the error call returns normally.
			RESTUtil.throwResponseError(Status.NOT_FOUND, "no Infoman setup for unit " + id + ": ", ex, null);
			return null;
		}
	}

	@Override
	public Collection<InfomanSoftwareValue> getAvailableSoftware() {
		return adminFacade.getAvailableSoftware();
	}

	@Override
	public byte[] getSoftwareArchive(long id) throws Exception {
		try {
			return adminFacade.getSoftwareArchive(id);
		} catch (ObjectNotFoundException ex) {
			RESTUtil.throwResponseError(Status.NOT_FOUND, "no software " + id + ": ", ex, null);
			return null;
		}
	}

	@Override
	public String getUnitIpAddress(long id) {
		try {
			return adminFacade.getIPAddressForUnitId(id);
		} catch (UnitNotFoundException ex) {
			// Passes no message text, only the caught exception.
			RESTUtil.throwResponseError(Status.NOT_FOUND, null, ex, null);
			return null;
		}
	}

	/**
	 * The unit's last position from its airport-map stamp, as "longitude, latitude" (the client
	 * tells them apart by E/W); null when the unit has no position.
	 */
	@Override
	public String getUnitPosition(long id) {
		Map<String, Object> stamp = adminFacade.getStamp(id);
		// Both keys must hold Number values; a missing stamp, a missing key or a non-numeric value
		// such as a String each give null.
		if (stamp == null || !(stamp.get("GpsLatMsec") instanceof Number) || !(stamp.get("GpsLongMsec") instanceof Number)) {
			return null;
		}
		// Longitude is passed before latitude, and both are narrowed to int by intValue().
		GPSPosition position = new GPSPosition(((Number) stamp.get("GpsLongMsec")).intValue(), ((Number) stamp.get("GpsLatMsec")).intValue());
		return position.getPositionString();
	}

	@Override
	public String isUnitVisibleOnMap(long id) {
		// The boolean is returned as the text "true" or "false".
		return Boolean.toString(adminFacade.isVisibleOnMap(id));
	}

	@Override
	public void createLegacyInfomanUpdate(LegacyScheduledUpdateValue update) throws Exception {
		adminFacade.createLegacyInfomanUpdate(update);
	}

	/**
	 * Raises the unit's ACL refresh flag: the unit is sent an ACL update with its next event.
	 */
	@Override
	public void forceACLUpdate(long id) throws Exception {
		// Passes the flag value true first and the unit id second.
		unitFacade.setUnitUserRefresh(true, id);
	}

	@Override
	public void setCallbackFlag(long id) {
		try {
			adminFacade.setCallbackFlag(id);
		} catch (UnitNotFoundException ex) {
			// Not-found yields a NOT_FOUND response; as a void method it needs no dummy return.
			RESTUtil.throwResponseError(Status.NOT_FOUND, null, ex, null);
		}
	}

	@Override
	public void setIMEI(long id, String imei) {
		try {
			adminFacade.setIMEI(id, imei);
		} catch (UnitNotFoundException ex) {
			RESTUtil.throwResponseError(Status.NOT_FOUND, null, ex, null);
		}
	}

	@Override
	public void setSerialNumber(long id, String serialNumber) {
		try {
			adminFacade.setSerialNumber(id, serialNumber);
		} catch (UnitNotFoundException ex) {
			RESTUtil.throwResponseError(Status.NOT_FOUND, null, ex, null);
		}
	}

	@Override
	public void assignToUnit(String unitType, String serialNumber, long id) {
		try {
			// Unit type and serial number come before the id, in the facade's parameter order.
			adminFacade.assignToUnit(unitType, serialNumber, id);
		} catch (UnitNotFoundException ex) {
			RESTUtil.throwResponseError(Status.NOT_FOUND, null, ex, null);
		}
	}

	@Override
	public ObjectNodeBean getNotInstalledUnitById(int id) {
		// The id arrives as int here, while the other unit methods take long.
		return adminFacade.getNotInstalledUnitById(id);
	}
}
