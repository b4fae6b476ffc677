package de.seldelia.idm.remote.server.efm4_6.impl;

import de.seldelia.domain.values.datasync.DatasyncMetainfoValue;
import de.seldelia.domain.values.datasync.DatasyncResourceValue;
import de.seldelia.domain.values.infoman.InfomanSoftwareValue;
import de.seldelia.domain.values.infoman.MetaInfoKey;

import java.util.ArrayList;
import java.util.List;

/**
 * Presents an InfomanSoftwareValue as a datasync resource. Checksum and software bytes are read
 * from and written to the wrapped value. The metainfo list is a copy taken at construction.
 */
public class InfomanSoftwareValueAdapter extends DatasyncResourceValue {

	private final InfomanSoftwareValue value;
	private List<DatasyncMetainfoValue> metaInfo;

	/**
	 * Creates the adapter and fills it with all the information
	 * fetched from given value object.
	 * 
	 * @param value
	 */
	public InfomanSoftwareValueAdapter(InfomanSoftwareValue value) {
		this.value = value;
		// Built once. The CHECKSUM entry keeps the checksum from this moment, and a later
		// setChecksum does not change it.
		metaInfo = createMetaInfo(value);
	}

	@Override
	public String getChecksum() {
		return value.getChecksum();
	}

	@Override
	public List<DatasyncMetainfoValue> getMetainfos() {
		return metaInfo;
	}

	@Override
	public byte[] getResource() {
		return value.getSoftware();
	}

	@Override
	public String getResourceName() {
		return value.getVersionName();
	}

	public boolean isHasMetaInfo() {
		// The null check covers setMetainfos(null). The constructor's list always has seven
		// entries.
		return metaInfo != null && !metaInfo.isEmpty();
	}

	public void setChecksum(String checksum) {
		value.setChecksum(checksum);
	}

	public void setMetainfos(List<DatasyncMetainfoValue> metainfos) {
		this.metaInfo = metainfos;
	}

	@Override
	public void setResource(byte[] resource) {
		value.setSoftware(resource);
	}

	public void setResourceName(String resourceName) {
		value.setVersionName(resourceName);
	}

	/**
	 * Unwraps this {@linkplain InfomanSoftwareValue} for later
	 * use. The implementation has to be related to the concrete EFM
	 * version used.
	 * 
	 * @return unwrapped {@linkplain InfomanSoftwareValue}
	 */
	public InfomanSoftwareValue getInfomanSoftwareValue() {
		return value;
	}

	/**
	 * Creates all information present in a given {@linkplain InfomanSoftwareValue} 
	 * to a new metainfo array.
	 * 
	 * @param software {@linkplain InfomanSoftwareValue} to fetch data from 
	 * @return metainfo representation of given infoman software 
	 */
	private static ArrayList<DatasyncMetainfoValue> createMetaInfo(InfomanSoftwareValue software) {
		// Seven entries in a fixed order. Values are copied as returned and may be null.
		ArrayList<DatasyncMetainfoValue> infos = new ArrayList<>();

		DatasyncMetainfoValue info = new DatasyncMetainfoValue();
		info.setKey(MetaInfoKey.CHECKSUM_TYPE.toString());
		info.setValue(software.getChecksumType());
		infos.add(info);

		info = new DatasyncMetainfoValue();
		info.setKey(MetaInfoKey.CHECKSUM.toString());
		info.setValue(software.getChecksum());
		infos.add(info);

		info = new DatasyncMetainfoValue();
		info.setKey(MetaInfoKey.CONTENT_TYPE.toString());
		info.setValue(software.getSoftwareContentType());
		infos.add(info);

		info = new DatasyncMetainfoValue();
		info.setKey(MetaInfoKey.FILE_NAME.toString());
		info.setValue(software.getSoftwareFileName());
		infos.add(info);

		info = new DatasyncMetainfoValue();
		info.setKey(MetaInfoKey.DESCRIPTION.toString());
		info.setValue(software.getDescription());
		infos.add(info);

		info = new DatasyncMetainfoValue();
		info.setKey(MetaInfoKey.SOFTWARE_VERSION.toString());
		info.setValue(software.getVersionName());
		infos.add(info);

		info = new DatasyncMetainfoValue();
		info.setKey(MetaInfoKey.TYPE.toString());
		// A fixed text that does not depend on the wrapped value.
		info.setValue("INFOMAN_SOFTWARE");
		infos.add(info);

		return infos;
	}
}
