/*
 * Wraps a use-user value and its use-group value for the admin view. Its getters read fields from
 * whichever value is currently set and fall back to 0, an empty string or false when that value is
 * null. Both values can be replaced later through setters, so each getter reads the current value.
 */
package de.seldelia.wwt.logic.web.admin.useUser.dto;

import de.seldelia.wwt.logic.ejb.general.use.group.UseGroupValue;
import de.seldelia.wwt.logic.ejb.general.use.user.UseUserValue;
import de.seldelia.wwt.logic.web.common.dto.DTOBase;

public class UseUserDTO extends DTOBase{

	
	private UseGroupValue useGroupValue = null;
	private UseUserValue  useUserValue  = null;
	
	public UseUserDTO(UseUserValue useUserValue, UseGroupValue useGroupValue) {
		super();
		this.useGroupValue = useGroupValue;
		this.useUserValue = useUserValue;
	}
     
	/**
	 * A null user value yields 0 here, while the string getters yield an empty string and
	 * getDeleted yields false.
	 */
	public long getId(){
		if (this.useUserValue != null)
			return this.useUserValue.getId();
		return 0;
	}
	
	public String getName(){
		if (this.useUserValue != null)
			return this.useUserValue.getName();
		return "";
	}
	
	public String getPersonalNumber(){
		if (this.useUserValue != null)
			return this.useUserValue.getPersonalNumber();
		return "";
	}
	
	public String getKey(){
		if (this.useUserValue != null)
			return this.useUserValue.getKey();
		return "";
	}

	public String getDescription(){
		if (this.useUserValue != null)
			return this.useUserValue.getDescription();
		return "";
	}
	
	public boolean getDeleted(){
		if (this.useUserValue != null)
			return this.useUserValue.getDeleted();
		return false;
	}
	
	public UseGroupValue getUseGroupValue() {
		return this.useGroupValue;
	}
	
	public void setUseGroupValue(UseGroupValue useGroupValue) {
		this.useGroupValue = useGroupValue;
	}

	public UseUserValue getUseUserValue() {
		return this.useUserValue;
	}
	
	public void setUseUserValue(UseUserValue useUserValue) {
		this.useUserValue = useUserValue;
	}

	/**
	 * Group fields are guarded apart from user fields, so a DTO with a user but no group still
	 * returns the user's fields and empty group name and description.
	 */
	public String getUseGroupName() {
		if (this.useGroupValue != null)
			return this.useGroupValue.getName();
		return "";
	}
	public String getUseGroupDescription() {
		if (this.useGroupValue != null)
			return this.useGroupValue.getDescription();
		return "";
	}
	
	
}
