package de.seldelia.wwt.logic.web.admin.dto.useUser;

import de.seldelia.wwt.datamodel.use.group.UseGroup;
import de.seldelia.wwt.datamodel.use.user.UseUser;
import de.seldelia.wwt.logic.web.common.dto.DTOBase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
* A useUser summarizes or provides view and change functionalities to the passed useUser.
* - aggregator for {@link UseUser}
* - GUI wrapper
* @see DTOBase
*/
public class UseUserDTO extends DTOBase {

    /**
     * The group list is never copied, so the DTO shares the caller's list.
     */
    private List<UseGroup> useGroups = new ArrayList<UseGroup>();
    private UseUser useUser = null;

    /**
    * Constructor
    * 
    * @param useUser
    * @param useGroups The list of useGroups of the useUser.
    */
    public UseUserDTO(UseUser useUser, List<UseGroup> useGroups) {
        // setUseGroups sorts the given list in place, so it must be non-null and modifiable.
        setUseGroups(useGroups);
        setUseUser(useUser);
    }

    
    /**
    * Returns the ID of the useUser.
    *
    * @return The ID of the useUser.
    */
    public long getId() {
        // Without a useUser the getters return defaults: 0L for the id, "" for strings and false
        // for flags.
        if (useUser != null) {
            return useUser.getId();
        } else {
            return 0L;
        }
    }

    /**
    * Returns the Name of the useUser.
    *
    * @return The Name of the useUser.
    */
    public String getName() {
        if (useUser != null) {
            return useUser.getName();
        } else {
            return "";
        }
    }

    /**
    * Returns the PersonalNumber of the useUser.
    *
    * @return The PersonalNumber of the useUser.
    */
    public String getPersonalNumber() {
        if (useUser != null) {
            return useUser.getPersonalNumber();
        } else {
            return "";
        }
    }
    
    /**
    * Returns the KeyId of the useUser.
    * @return The KeyId of the useUser.
    */
    public String getKeyId() {
    	if (useUser != null) {
    		return useUser.getKeyId();
    	} else {
    		return "";
    	}
    }
    
    /**
    * Returns the Description of the useUser.
    * @return The Description of the useUser.
    */
    public String getDescription() {
    	if (useUser != null) {
    		return useUser.getDescription();
    	} else {
    		return "";
    	}
    }
    
    /**
    * Returns the Deleted flag of the useUser.
    * @return The Deleted flag of the useUser.
    */
    public boolean getDeleted() {
    	if(useUser != null) {
    		return useUser.getDeleted();
    	} else {
    		return false;
    	}
    }
    
    /**
    * Returns the Mechanic flag of the useUser.
    * @return The Mechanic flag of the useUser.
    */
    public boolean getMechanic() {
    	if(useUser != null) {
    		return useUser.getMechanic();
    	} else {
    		return false;
    	}
    }

    
    /**
    * Returns the List of UseGroups of the useUser.
    *
    * @return The List of UseGroups.
    */
    public List<UseGroup> getUseGroups() {
        return useGroups;
    }

    /**
    * Sets the useGroups List.
    *
    * @param useGroups The useGroups of the user to be set.
    */
    public void setUseGroups(List<UseGroup> useGroups) {
        this.useGroups = useGroups;
        // The sort orders groups by name and changes the caller's list as well. A group with a
        // null name makes compareTo throw.
        Collections.sort(useGroups, new Comparator<UseGroup>() {
        	@Override
        	public int compare(UseGroup o1, UseGroup o2) {
        		return o1.getName().compareTo(o2.getName());
        	}
        });
    }

    /**
    * Returns the useUser.
    *
    * @return The useUser of the DTO.
    */
    public UseUser getUseUser() {
        return useUser;
    }

    /**
    * Sets the useUser.
    *
    * @param useUser The useUser to be set.
    */
    public void setUseUser(UseUser useUser) {
        this.useUser = useUser;
    }

    /**
    * Returns a String of the names of the UseGroups with respect to the UseUser.
    *
    * @return The String of the names of the UseGroups with respect to the UseUser.
    */
    public String getUseGroupName() {        
    	// Null or empty groups give "".
    	String result = "";    
    	if (useGroups != null && !useGroups.isEmpty()) {
	        for (UseGroup g : useGroups) {
	        	result += g.getName() + ", ";
	        }
	        // Drops the trailing ", " after the last name, e.g. groups A and B give "A, B".
	        return result.substring(0, result.length() - 2);
    	}
        return result;
    }
}
