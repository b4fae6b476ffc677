/*
 * JAXB root element for one software package, bound field by field (XmlAccessType.FIELD), so
 * annotations on fields rather than on getters decide the XML. The getters and setters only read
 * and write the fields.
 */
package de.seldelia.domain.values.infoman;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * A software package available for Infomans, as the server hands it out. The software bytes are
 * only present when fetched for a transfer.
 */
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class InfomanSoftwareValue
{
	/**
	 * Defaults to 0 when unset, since it is a primitive.
	 */
	private long softwareId;

	private String versionName;

	private String description;

	/**
	 * This class neither computes the checksum nor verifies it against the software bytes.
	 */
	private String checksum;

	private String checksumType;

	private String softwareContentType;

	private String softwareFileName;

	/**
	 * JAXB writes a byte array as base64 text, so a large package grows by about a third in XML.
	 * The array is kept by reference, not copied.
	 */
	private byte[] software;

	public long getSoftwareId()
	{
		return softwareId;
	}

	public void setSoftwareId(long softwareId)
	{
		this.softwareId = softwareId;
	}

	public String getVersionName()
	{
		return versionName;
	}

	public void setVersionName(String versionName)
	{
		this.versionName = versionName;
	}

	public String getDescription()
	{
		return description;
	}

	public void setDescription(String description)
	{
		this.description = description;
	}

	public String getChecksum()
	{
		return checksum;
	}

	public void setChecksum(String checksum)
	{
		this.checksum = checksum;
	}

	public String getChecksumType()
	{
		return checksumType;
	}

	public void setChecksumType(String checksumType)
	{
		this.checksumType = checksumType;
	}

	public String getSoftwareContentType()
	{
		return softwareContentType;
	}

	public void setSoftwareContentType(String softwareContentType)
	{
		this.softwareContentType = softwareContentType;
	}

	public String getSoftwareFileName()
	{
		return softwareFileName;
	}

	public void setSoftwareFileName(String softwareFileName)
	{
		this.softwareFileName = softwareFileName;
	}

	public byte[] getSoftware()
	{
		return software;
	}

	public void setSoftware(byte[] software)
	{
		this.software = software;
	}
}
