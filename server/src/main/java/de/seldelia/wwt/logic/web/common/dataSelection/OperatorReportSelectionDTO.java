/*
 * A report selection over operators, held as a list of users and a list of user groups. Null lists
 * given to the constructor are replaced with empty ones, so the count, name and id methods never
 * see null. A single group whose id is 0 marks "all operators", which isAllSelected detects and
 * getOperatorGroupIds turns into an empty id array.
 */
package de.seldelia.wwt.logic.web.common.dataSelection;

import de.seldelia.wwt.datamodel.use.group.UseGroup;
import de.seldelia.wwt.datamodel.use.user.UseUser;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.Interval;

public class OperatorReportSelectionDTO extends ReportSelectionDTO{

	private List<UseUser> operators = new ArrayList<UseUser>();
	private List<UseGroup> operatorGroups = new ArrayList<UseGroup>();
	
	public OperatorReportSelectionDTO(Interval interval, List<UseUser> operators, List<UseGroup> operatorGroups) {
		super(interval);
		if(operatorGroups != null){
			this.operatorGroups = operatorGroups;
		}
		if(operators != null){
			this.operators = operators;
		}
	}

	@Override
	public boolean isBasic() {
		// Basic means exactly one user and no groups.
		return operators.size() == 1 && operatorGroups.isEmpty(); 
	}

	@Override
	public boolean isAllSelected() {
		// With a count of 1 and not basic, the one entry must be a group, because one user and no
		// groups would be basic; that group having id 0 means all operators.
		return !isBasic() && getCount() == 1 && operatorGroups.get(0).getId() == 0;
	}

	@Override
	public int getCount() {
		return operatorGroups.size() + operators.size();
	}

	public List<UseUser> getOperators() {
		return operators;
	}

	public List<UseGroup> getOperatorGroups() {
		return operatorGroups;
	}

	public Long[] getOperatorIds(){
		Long[] ids = new Long[operators.size()];
		for(int i = 0; i < operators.size(); i++){
			UseUser dto = operators.get(i);
			ids[i] = dto.getId();
		}
		return ids;
	}
	
	public Long[] getOperatorGroupIds(){
		// A lone group with id 0 stands for all operators, so no group ids are returned for it
		// rather than a 0.
		if(operatorGroups.size() == 1 && operatorGroups.get(0).getId() == 0){
			return new Long[]{};
		}else{
			Long[] ids = new Long[operatorGroups.size()];
			for(int i = 0; i < operatorGroups.size(); i++){
				UseGroup dto = operatorGroups.get(i);
				ids[i] = dto.getId();
			}
			return ids;
		}
	}

	@Override
	public ReportSelectionDTO copy() {
		// The new instance receives the same list references, so changes to either selection's
		// operator lists show in both.
		return new OperatorReportSelectionDTO(interval, operators, operatorGroups);
	}

	@Override
	public String getName() {
		StringBuilder result = new StringBuilder();
		// For one entry the name comes from that user when basic, otherwise from the single group.
		if(getCount() == 0){
			return "all";
		}
		if(getCount() > 1){
			return "multi";
		}
		if(this.isBasic()){
			result.append(operators.get(0).getName());
		}else{
			result.append(operatorGroups.get(0).getName());
		}
		return result.toString();
	}
}
