/*
 * JAXB-annotated, serializable carrier for one synchronized resource: identifiers, validity range,
 * checksum, an optional metainfo list and an optional raw payload. Instances are filled through
 * setters, as the converter does, and setMetainfos maintains the derived hasMetaInfo flag.
 */
package de.seldelia.domain.values.datasync.xml;

import java.io.Serializable;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name="datasyncResourceValue")
public class DatasyncXMLResourceValue implements Serializable {
	
	private static final long serialVersionUID = -1248879288742742351L;

	private long resourceId = 0;
	
	private String resourceName = null;
	private long validFrom = 0;
	private long validTill = 0;
	/**
	 * Derived flag that only setMetainfos switches on and nothing switches off, so replacing a
	 * non-empty list with null or an empty one leaves it true.
	 */
	private boolean hasMetaInfo = false;
	private byte[] resource = null;
	private String checksum = null;
	
	private List<DatasyncXMLMetainfoValue> metainfos = null;

	public DatasyncXMLResourceValue() {
		super();
	}

	@XmlElement
	public long getResourceId() {
		return resourceId;
	}

	public void setResourceId(long resourceId) {
		this.resourceId = resourceId;
	}

	@XmlElement
	public String getResourceName() {
		return resourceName;
	}

	public void setResourceName(String resourceName) {
		this.resourceName = resourceName;
	}
	
	/**
	 * Stays null unless setResource is called, which is the case after a payload-free conversion.
	 */
	@XmlElement
	public byte[] getResource() {
		return resource;
	}

	public void setResource(byte[] resource) {
		this.resource = resource;
	}
	
	@XmlElement
	public String getChecksum() {
		return checksum;
	}

	public void setChecksum(String checksum) {
		this.checksum = checksum;
	}

	@XmlElement
	public long getValidFrom() {
		return validFrom;
	}

	public void setValidFrom(long validFrom) {
		this.validFrom = validFrom;
	}

	@XmlElement
	public long getValidTill() {
		return validTill;
	}

	public void setValidTill(long validTill) {
		this.validTill = validTill;
	}

	@XmlElement
	public List<DatasyncXMLMetainfoValue> getMetainfos() {
		return metainfos;
	}

	public void setMetainfos(List<DatasyncXMLMetainfoValue> metainfos) {
		this.metainfos = metainfos;
		
		// Only a non-null, non-empty list sets the flag; for example, an empty list leaves it
		// false.
		if (metainfos != null && metainfos.size() > 0) {
			hasMetaInfo = true;
		}
	}

	public boolean isHasMetaInfo() {
		return hasMetaInfo;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("DatasyncResourceValue [checksum=");
		builder.append(checksum);
		builder.append(", ResourceId=");
		builder.append(resourceId);
		builder.append(", hasMetaInfo=");
		builder.append(hasMetaInfo);
		builder.append(", metainfos=");
		builder.append(metainfos);
		builder.append(", resource=");
		// Prints the payload size instead of its bytes, so a null payload and an empty array both
		// show as 0 byte length.
		if(resource != null) {
			builder.append(resource.length);
		} else {
			builder.append(0);
		}
		builder.append(" byte length");
		builder.append(", resourceName=");
		builder.append(resourceName);
		builder.append(", validFrom=");
		builder.append(validFrom);
		builder.append(", validTill=");
		builder.append(validTill);
		builder.append("]");
		return builder.toString();
	}
}
