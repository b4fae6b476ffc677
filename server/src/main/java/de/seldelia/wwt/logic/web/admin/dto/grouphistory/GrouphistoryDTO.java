package de.seldelia.wwt.logic.web.admin.dto.grouphistory;

import de.seldelia.wwt.datamodel.grouphistory.Grouphistory;
import de.seldelia.wwt.datamodel.unit.model.UnitModel;
import de.seldelia.wwt.logic.web.common.dto.DTOBase;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps one Grouphistory. groupNames is filled only through addGroupName.
 */
public class GrouphistoryDTO extends DTOBase {

    private Grouphistory grouphistory;
    private ArrayList<String> groupNames = new ArrayList<String>();
    private Long duration;
    

    public GrouphistoryDTO(Grouphistory grouphistory) {
        this.grouphistory = grouphistory;
    }
    
    public void addGroupName(String groupName){
    	groupNames.add(groupName);
    }
    
    public Grouphistory getGrouphistory() {
        return grouphistory;
    }
    
    /**
     * Joins the names of the grouphistory's unit groups with ", ". For example, units A and B give
     * "A, B", and no units give an empty string.
     */
    public String getGroupNamesString(){
    	StringBuffer buffer = new StringBuffer();
    	List<UnitModel> unitList = grouphistory.getUnitGroups();
    	for (int i = 0; i < unitList.size(); i++) {
    		UnitModel unit = unitList.get(i);
			if(i != 0) buffer.append(", ");
			buffer.append(unit.getUnitIdentity().getName());
		}
    	return buffer.toString();
    }
    
    /**
     * The entry's span in whole days (begin and end times are in milliseconds). Recomputed on
     * every call and also kept in the duration field.
     */
    public Long getDuration(){
    	// an open entry (no end time yet) is measured up to now
    	if(grouphistory.getEndTime() > 0){
    		duration = grouphistory.getEndTime() - grouphistory.getBeginTime();
    	}else{
    		duration = System.currentTimeMillis() - grouphistory.getBeginTime();
    	}
    	duration = duration/(24L * 60L * 60L * 1000L);
    	return duration;
    }
    
    
}
