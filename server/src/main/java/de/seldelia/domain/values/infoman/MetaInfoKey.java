/*
 * Maps each constant to a lowercase, underscore-separated key string, which toString returns.
 * name() still returns the constant's own identifier, so code that stores or compares keys must
 * use toString consistently.
 */
package de.seldelia.domain.values.infoman;

public enum MetaInfoKey
{
	CHECKSUM("checksum"),
	CHECKSUM_TYPE("checksum_type"),
	CONTENT_TYPE("content_type"),
	
	
	UP_TO_DATE("up_to_date"),
	
	HARDWARE("hardware"),
	HARDWARE_SERIAL("hardware_sn"),
	
	HISTORY_PK("history_pk"),
	INFOMAN_SERIAL("infoman_sn"),
	
	JAVA_VM_VERSION("javavm_version"),
	
	KERNEL_VERSION("kernel_version"),
	PM_VERSION("pm_version"),
	
	REQUEST_CONFIG_TIME("request_config_time"),
	ROOTFS_VERSION("rootfs_version"),
	
	SOFTWARE_REVISION("software_revision"),
	SOFTWARE_VERSION("software_version"),
	
	SYNC_TIME("sync_time"),
	
	DESCRIPTION("description"),
	ID("id"),
	FILE_NAME("file_name"),
	RESOURCE_TYPE("resource_type"),
	TYPE("type"),
	
	MODEM_FIRMWARE_VERSION("modem_firmware_version"),
	MODEM_TYPE("modem_type"),
	BOOTLOADER_VERISON("bootloader_version"),
	GPS_FIRMWARE("gps_firmware"),
	IMEI("imei"),
	IMSI("imsi"),
	SIMCARD_NO("simcard_no"),
	VEHICLE_ID("vehicle_id"),
	WIFI_FIRMWARE("wifi_firmware"),
	WIFI_MAC_ADDRESS("wifi_mac_address");


	/**
	 * Set once in the constructor and never reassigned, so each constant always yields the same
	 * key from toString.
	 */
	private String key;
	
	private MetaInfoKey(String key)
	{
		this.key = key;
	}
	
	@Override
	public String toString()
	{
		return key;
	}
}
