package de.seldelia.rules.domain;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A unit or unit group as fact for the rules: its name, the groups it belongs to and its current
 * state per state model.
 */
public class Unit {

	private long unitId;

	private String name;

	private boolean basic;

	private List<Unit> parents = new ArrayList<Unit>();

	private Map<Integer, Status> currentStatus = new HashMap<Integer, Status>();

	public long getUnitId() {
		return unitId;
	}

	public void setUnitId(long unitId) {
		this.unitId = unitId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public boolean isBasic() {
		return basic;
	}

	public void setBasic(boolean basic) {
		this.basic = basic;
	}

	/**
	 * @return the groups this unit belongs to (live list)
	 */
	public List<Unit> getParents() {
		return parents;
	}

	/**
	 * @return the current state of this unit in the given state model, null if none is known
	 */
	public Status getCurrentStatus(int stateModelId) {
		return currentStatus.get(stateModelId);
	}

	public void setCurrentStatus(int stateModelId, Status status) {
		currentStatus.put(stateModelId, status);
	}

	@Override
	public String toString() {
		// parents are shown by id only, so a group does not print its whole tree
		StringBuilder builder = new StringBuilder();
		builder.append("Unit [unitId=").append(unitId);
		builder.append(", name=").append(name);
		builder.append(", basic=").append(basic);
		builder.append(", parents=(");
		for (Unit parent : parents) {
			builder.append(parent.getUnitId()).append(", ");
		}
		builder.append("), currentStatus=").append(currentStatus.values());
		builder.append("]");
		return builder.toString();
	}
}
