/*
 * Represents one Infoman unit reached through an EFMServer4_6 connection, identified by its unit
 * id and serial number. Every query fetches a fresh setup from the server by unit id instead of
 * caching it, so each call to getEnv, getConfiguration or getSoftwareVersion makes a server
 * request. The fetched setup is wrapped in an InfomanSetupValueAdapter, either to expose it as a
 * datasync resource or to flatten its metainfo into a sorted key/value environment.
 */
package de.seldelia.idm.remote.server.efm4_6.impl;

import de.seldelia.domain.values.datasync.DatasyncMetainfoValue;
import de.seldelia.domain.values.datasync.DatasyncResourceValue;
import de.seldelia.domain.values.infoman.InfomanSetupValue;
import de.seldelia.idm.core.gui.navigation.api.Connectable;
import de.seldelia.idm.core.gui.navigation.api.Device;
import de.seldelia.idm.core.gui.navigation.api.exceptions.NotConnectedException;
import de.seldelia.idm.core.gui.navigation.api.exceptions.VersionNotPresentException;
import de.seldelia.idm.remote.server.api.AbstractRemoteInfoman;
import de.seldelia.idm.remote.server.api.EFMServer;
import de.seldelia.idm.remote.server.api.impl.RemoteDeviceIdImpl;

import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;

import org.apache.commons.lang3.StringUtils;

public class RemoteInfomanImpl extends AbstractRemoteInfoman implements Connectable {

	private EFMServer4_6 server;

	public RemoteInfomanImpl(EFMServer4_6 server, long unitId, final String name, String serialNo,
			final Device.DeviceType deviceType) {
		super(name);
		this.server = server;
		this.deviceType = deviceType;
		id = new RemoteDeviceIdImpl(unitId, serialNo);
	}

	@Override
	public AbstractRemoteInfoman clone() throws CloneNotSupportedException {
		// The clone shares the same server object; apart from the constructor arguments, only
		// actionPath, description and iconBase are copied.
		RemoteInfomanImpl clone = new RemoteInfomanImpl(server, getUnitId(), name, getSerialNumber(), getDeviceType());
		clone.actionPath = this.actionPath;
		clone.description = this.description;
		clone.iconBase = this.iconBase;
		return clone;
	}

	public synchronized SortedMap<String, Object> getEnv() throws Exception {
		// TreeMap keeps the keys sorted; if two metainfo entries had the same key, the later one
		// would overwrite the earlier.
		TreeMap<String, Object> map = new TreeMap<>();
		InfomanSetupValue value = getSetup();
		InfomanSetupValueAdapter adapter = new InfomanSetupValueAdapter(value);
		List<DatasyncMetainfoValue> metaInfos = adapter.getMetainfos();

		for (DatasyncMetainfoValue info : metaInfos) {
			map.put(info.getKey(), info.getValue());
		}

		return map;
	}

	public DatasyncResourceValue getConfiguration() throws Exception {
		return new InfomanSetupValueAdapter(getSetup());
	}

	public String getSoftwareVersion() throws NotConnectedException, VersionNotPresentException {
		try {
			String sv = getSetup().getSoftwareVersion();
			// Removes one leading V in either case, e.g. "V4.6.1" or "v4.6.1" becomes "4.6.1",
			// while "4.6.1" is returned unchanged.
			if (sv != null && StringUtils.startsWithIgnoreCase(sv, "V")) {
				sv = StringUtils.removeStartIgnoreCase(sv, "V");
			}
			return sv;
		} catch (Exception ex) {
			throw new VersionNotPresentException("Could not fetch version of Infoman", ex);
		}
	}

	public EFMServer getServer() {
		return server;
	}

	/**
	 * Locks this instance, so fetches for the same unit run one at a time; getEnv already holds
	 * the same reentrant lock when it calls this.
	 */
	private synchronized InfomanSetupValue getSetup() throws Exception {
		return server.getConfiguration(getUnitId());
	}

	public void forceACLUpdate() throws Exception {
		server.forceAclUpdate(getUnitId());
	}

	public String getIPAddress() {
		return server.getIpAddress(getUnitId());
	}
}
