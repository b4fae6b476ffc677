package de.seldelia.wwt.logic.ejb.dataOut.audit;

import de.seldelia.util.enumeration.EnumUtil;
import de.seldelia.util.enumeration.IEnumValue;

/**
 * type of event to be saved into auditdata
 */
public enum ActionType implements IEnumValue<Integer> {
	Insert(1), Update(2), Delete(3), Login(4), FailedLogin(5), Logout(6), Unknown(7)
	;//  add new entries before semicolon

	private int value;

	ActionType(int value) { this.value = value; }

	@Override
	public Integer getValue() { return value; }

	public static ActionType getEnum(int value) {
		return EnumUtil.getEnum(ActionType.class, value, ActionType.Unknown);
	}
}
