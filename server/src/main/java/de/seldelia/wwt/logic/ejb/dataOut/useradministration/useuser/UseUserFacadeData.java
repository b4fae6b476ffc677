/*
 * Holds a use user's values and its group's name as a serializable bean; each getter returns what
 * its matching setter last stored, with no checks or conversion.
 */
package de.seldelia.wwt.logic.ejb.dataOut.useradministration.useuser;

import java.io.Serializable;

/**
 * Data of a use user as the UseUserFacade hands it out: the user's values plus the name of
 * its group.
 */
public class UseUserFacadeData implements Serializable
{
	/**
	 * Primitive, so it reads 0 until setId is called and can never be null.
	 */
	private long id;
	private String key;
	/**
	 * Set separately from groupName, and nothing here checks that both describe the same group.
	 */
	private long groupId;
	private String name;
	private String description;
	private String groupName;

	public long getId()
	{
		return id;
	}

	public void setId(long id)
	{
		this.id = id;
	}

	public String getKey()
	{
		return key;
	}

	public void setKey(String key)
	{
		this.key = key;
	}

	public long getGroupId()
	{
		return groupId;
	}

	public void setGroupId(long groupId)
	{
		this.groupId = groupId;
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public String getDescription()
	{
		return description;
	}

	public void setDescription(String description)
	{
		this.description = description;
	}

	public String getGroupName()
	{
		return groupName;
	}

	public void setGroupName(String groupName)
	{
		this.groupName = groupName;
	}
}
