/*
 * Presents an InfomanSetupValue as a DatasyncResourceValue, so generic datasync code can handle a
 * device setup. The resource, name and checksum accessors read and write straight through to the
 * wrapped setup's configuration fields. The metainfo list is built once in the constructor from
 * the setup's device and version fields. That list is a snapshot: later changes through the
 * setters, or directly on the setup, do not appear in getMetainfos unless setMetainfos replaces
 * the list.
 */
package de.seldelia.idm.remote.server.efm4_6.impl;

import de.seldelia.domain.values.datasync.DatasyncMetainfoValue;
import de.seldelia.domain.values.datasync.DatasyncResourceValue;
import de.seldelia.domain.values.infoman.InfomanSetupValue;
import de.seldelia.domain.values.infoman.MetaInfoKey;

import java.util.ArrayList;
import java.util.List;

public class InfomanSetupValueAdapter extends DatasyncResourceValue {
	
	/**
	 * Wrapped setup that all resource, name and checksum accessors delegate to, so writes through
	 * this adapter change this same object, which getInfomanSetupValueInstance hands back.
	 */
	private final InfomanSetupValue setup; 
	/**
	 * Not final because setMetainfos may replace it, possibly with null or an empty list, which is
	 * why isHasMetaInfo checks both.
	 */
	private List<DatasyncMetainfoValue> metainfos; 

	/**
	 * Creates the adapter for the respective {@linkplain InfomanSetupValue}
	 * and fills all the metainfos from the setup.
	 *  
	 * @param setup
	 */
	public InfomanSetupValueAdapter(InfomanSetupValue setup) {
		this.setup = setup; 
		// createMetaInfos calls a getter on the setup for every entry, so a null setup fails here
		// with a NullPointerException rather than on first use.
		metainfos = createMetaInfos(setup);
	}

	@Override
	public String getChecksum() {
		// Read from the setup on each call; the metainfo list holds only CHECKSUM_TYPE, not the
		// checksum itself.
		return setup.getConfigurationChecksum();
	}

	@Override
	public List<DatasyncMetainfoValue> getMetainfos() {
		return metainfos;
	}

	@Override
	public byte[] getResource() {
		return setup.getConfiguration(); 
	}

	@Override
	public String getResourceName() {
		return setup.getConfigurationName();
	}

	public boolean isHasMetaInfo() {
		// With the list built by the constructor this is true, since it holds 24 entries; it turns
		// false only after setMetainfos passes null or an empty list.
		return metainfos != null && !metainfos.isEmpty();
	}

	public void setChecksum(String checksum) {
		// Changes the setup but leaves the metainfo snapshot as it was.
		setup.setConfigurationChecksum(checksum);
	}

	public void setMetainfos(List<DatasyncMetainfoValue> metainfos) {
		// Keeps the caller's list reference as it is, and getMetainfos then returns that same
		// list.
		this.metainfos = metainfos;
	}

	@Override
	public void setResource(byte[] resource) {
		// Replaces the configuration bytes on the wrapped setup itself.
		setup.setConfiguration(resource);
	}

	public void setResourceName(String resourceName) {
		setup.setConfigurationName(resourceName);
	}
	
	@Override
	public String toString() {
		return setup.toString();
	}
	
	/**
	 * Unwraps this {@linkplain InfomanSetupValue} for later
	 * use. The implementation has to be related to the concrete EFM
	 * version supported.
	 * 
	 * @return Unwrapped {@linkplain InfomanSetupValue}
	 */
	public InfomanSetupValue getInfomanSetupValueInstance() {
		return setup;
	}

	/**
	 * Creates all informations and fills it into an array of metainformation objects.
	 * 
	 * @param value {@linkplain InfomanSetupValue} to be fetched metainformation from
	 * @return A list of metainformation objects representing the given {@linkplain InfomanSetupValue}. 
	 */
	private static ArrayList<DatasyncMetainfoValue> createMetaInfos(InfomanSetupValue value) {
		// The order of the adds below fixes the order getMetainfos returns; getEnv in
		// RemoteInfomanImpl copies them into a key-sorted map, where this order no longer matters.
		ArrayList<DatasyncMetainfoValue> infos = new ArrayList<>(); 
		
		// A new object is made for each entry; reusing one instance would leave every list element
		// pointing at the last key and value set.
		DatasyncMetainfoValue info = new DatasyncMetainfoValue();
		info.setKey(MetaInfoKey.CONTENT_TYPE.toString());
		// Values are stored exactly as the setup returns them, nulls included; no entry is skipped
		// for a missing value.
		info.setValue(value.getConfigurationContentType());

		infos.add(info);

		info = new DatasyncMetainfoValue();
		info.setKey(MetaInfoKey.CHECKSUM_TYPE.toString());
		info.setValue(value.getConfigurationChecksumType());
		infos.add(info);

		info = new DatasyncMetainfoValue();
		info.setKey(MetaInfoKey.HARDWARE.toString());
		info.setValue(value.getHardware());
		infos.add(info);

		info = new DatasyncMetainfoValue();
		info.setKey(MetaInfoKey.HARDWARE_SERIAL.toString());
		info.setValue(value.getHardwareSerial());
		infos.add(info);

		info = new DatasyncMetainfoValue();
		info.setKey(MetaInfoKey.INFOMAN_SERIAL.toString());
		info.setValue(value.getInfomanSerial());
		infos.add(info);

		info = new DatasyncMetainfoValue();
		info.setKey(MetaInfoKey.JAVA_VM_VERSION.toString());
		info.setValue(value.getJavaVMVersion());
		infos.add(info);

		info = new DatasyncMetainfoValue();
		info.setKey(MetaInfoKey.KERNEL_VERSION.toString());
		info.setValue(value.getKernelVersion());
		infos.add(info);

		info = new DatasyncMetainfoValue();
		info.setKey(MetaInfoKey.PM_VERSION.toString());
		info.setValue(value.getPMVersion());
		infos.add(info);

		info = new DatasyncMetainfoValue();
		info.setKey(MetaInfoKey.REQUEST_CONFIG_TIME.toString());
		// String.valueOf gives the decimal text of the time, e.g. 1500 becomes "1500"; if the
		// getter returns an object type and it is null, the stored value is the text "null", not
		// null.
		info.setValue(String.valueOf(value.getRequestConfigTime()));
		infos.add(info);

		info = new DatasyncMetainfoValue();
		info.setKey(MetaInfoKey.ROOTFS_VERSION.toString());
		info.setValue(value.getRootfsVersion());
		infos.add(info);

		info = new DatasyncMetainfoValue();
		info.setKey(MetaInfoKey.SOFTWARE_REVISION.toString());
		info.setValue(value.getSoftwareRevision());
		infos.add(info);

		info = new DatasyncMetainfoValue();
		info.setKey(MetaInfoKey.SOFTWARE_VERSION.toString());
		info.setValue(value.getSoftwareVersion());
		infos.add(info);

		info = new DatasyncMetainfoValue();
		info.setKey(MetaInfoKey.MODEM_FIRMWARE_VERSION.toString());
		info.setValue(value.getModemFirmwareVersion());
		infos.add(info);

		info = new DatasyncMetainfoValue();
		info.setKey(MetaInfoKey.MODEM_TYPE.toString());
		info.setValue(value.getModemType());
		infos.add(info);

		info = new DatasyncMetainfoValue();
		info.setKey(MetaInfoKey.BOOTLOADER_VERISON.toString());
		info.setValue(value.getBootloaderVersion());
		infos.add(info);

		info = new DatasyncMetainfoValue();
		info.setKey(MetaInfoKey.GPS_FIRMWARE.toString());
		info.setValue(value.getGpsFirmware());
		infos.add(info);

		info = new DatasyncMetainfoValue();
		info.setKey(MetaInfoKey.IMEI.toString());
		info.setValue(value.getImei());
		infos.add(info);

		info = new DatasyncMetainfoValue();
		info.setKey(MetaInfoKey.IMSI.toString());
		info.setValue(value.getImsi());
		infos.add(info);

		info = new DatasyncMetainfoValue();
		info.setKey(MetaInfoKey.SIMCARD_NO.toString());
		info.setValue(value.getSimcardNo());
		infos.add(info);

		info = new DatasyncMetainfoValue();
		info.setKey(MetaInfoKey.VEHICLE_ID.toString());
		info.setValue(value.getVehicleId());
		infos.add(info);

		info = new DatasyncMetainfoValue();
		info.setKey(MetaInfoKey.WIFI_FIRMWARE.toString());
		info.setValue(value.getWifiFirmware());
		infos.add(info);

		info = new DatasyncMetainfoValue();
		info.setKey(MetaInfoKey.WIFI_MAC_ADDRESS.toString());
		info.setValue(value.getWifiMacAddress());
		infos.add(info);

		info = new DatasyncMetainfoValue();
		info.setKey(MetaInfoKey.SYNC_TIME.toString());
		// Same conversion as the request time: the sync time is stored as its text form.
		info.setValue(String.valueOf(value.getSyncTime()));
		infos.add(info);

		info = new DatasyncMetainfoValue();
		info.setKey(MetaInfoKey.UP_TO_DATE.toString());
		// Stored as the text "true" or "false", so readers must compare strings, not booleans.
		info.setValue(String.valueOf(value.isConfigurationUpToDate()));
		infos.add(info);
		
		// Holds 24 entries, one per key in the order added.
		return infos; 
	}
}
