/*
 * JAXB root element, bound by field, for a scheduled update of one unit. It carries a username, a
 * password, a schedule time, a description, a software id and an inline configuration file with
 * its name, checksum, checksum type and content type. The accessors only store and return fields.
 */
package de.seldelia.domain.values.infoman;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * A scheduled Infoman update as older servers take it: one configuration and/or one software
 * package for one unit, carrying the credentials of the user who plans it (password as SHA-1).
 */
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class LegacyScheduledUpdateValue
{
	private String username;

	/**
	 * Stored and marshalled as given; no hashing or checking happens in this class.
	 */
	private String password;

	/**
	 * Primitive long fields default to 0, which can't be told apart from an explicit 0 after
	 * unmarshalling.
	 */
	private long unitId;

	private long scheduledTime;

	private String description;

	/**
	 * Refers to a software package by id only; unlike the configuration, no package bytes are
	 * carried here.
	 */
	private long softwareId;

	/**
	 * Held by reference and written by JAXB as base64 text; a null value leaves the configuration
	 * element out.
	 */
	private byte[] configuration;

	private String configurationName;

	private String configurationChecksum;

	private String configurationChecksumType;

	private String configurationContentType;

	public String getUsername()
	{
		return username;
	}

	public void setUsername(String username)
	{
		this.username = username;
	}

	public String getPassword()
	{
		return password;
	}

	public void setPassword(String password)
	{
		this.password = password;
	}

	public long getUnitId()
	{
		return unitId;
	}

	public void setUnitId(long unitId)
	{
		this.unitId = unitId;
	}

	public long getScheduledTime()
	{
		return scheduledTime;
	}

	public void setScheduledTime(long scheduledTime)
	{
		this.scheduledTime = scheduledTime;
	}

	public String getDescription()
	{
		return description;
	}

	public void setDescription(String description)
	{
		this.description = description;
	}

	public long getSoftwareId()
	{
		return softwareId;
	}

	public void setSoftwareId(long softwareId)
	{
		this.softwareId = softwareId;
	}

	public byte[] getConfiguration()
	{
		return configuration;
	}

	/**
	 * Keeps the caller's array, so later changes to that array show up in this value.
	 */
	public void setConfiguration(byte[] configuration)
	{
		this.configuration = configuration;
	}

	public String getConfigurationName()
	{
		return configurationName;
	}

	public void setConfigurationName(String configurationName)
	{
		this.configurationName = configurationName;
	}

	public String getConfigurationChecksum()
	{
		return configurationChecksum;
	}

	public void setConfigurationChecksum(String configurationChecksum)
	{
		this.configurationChecksum = configurationChecksum;
	}

	public String getConfigurationChecksumType()
	{
		return configurationChecksumType;
	}

	public void setConfigurationChecksumType(String configurationChecksumType)
	{
		this.configurationChecksumType = configurationChecksumType;
	}

	public String getConfigurationContentType()
	{
		return configurationContentType;
	}

	public void setConfigurationContentType(String configurationContentType)
	{
		this.configurationContentType = configurationContentType;
	}
}
