/*
 * Declares a contract for objects that expose a stand and a begin time as a long.
 */
package de.seldelia.wwt.logic.web.common.dto.interfaces;

public interface IStandAndBeginTimeContainer {

	public String getStand();
	public long getBeginTime();
}
