/*
 * Serializable result tying a vehicle unit id and its position to a pickup position, a target
 * position and two PathObjectValue legs. The accessors only store references, and toString nests
 * each part's own text.
 */
package de.seldelia.domain.values.routing;

import java.io.Serializable;

/**
 * the answer to a pick-me-up request: the chosen vehicle, its position, the path it drives to the
 * pickup position and the path from there to the target
 */
public class PickMeUpTaskValue implements Serializable {

	private static final long serialVersionUID = -4040551367096359187L;

	/**
	 * Defaults to 0 when never set.
	 */
	private long vehicleUnitId;

	private PositionValue vehiclePosition;

	private PositionValue pickupPosition;

	private PositionValue targetPosition;

	/**
	 * Stored by reference, so changes to the passed PathObjectValue show in this task too.
	 */
	private PathObjectValue pickupPath;

	/**
	 * Independent of pickupPath; nothing checks that it starts where that leg ends.
	 */
	private PathObjectValue taskPath;

	public long getVehicleUnitId() {
		return vehicleUnitId;
	}

	public void setVehicleUnitId(long vehicleUnitId) {
		this.vehicleUnitId = vehicleUnitId;
	}

	public PositionValue getVehiclePosition() {
		return vehiclePosition;
	}

	public void setVehiclePosition(PositionValue vehiclePosition) {
		this.vehiclePosition = vehiclePosition;
	}

	public PositionValue getPickupPosition() {
		return pickupPosition;
	}

	public void setPickupPosition(PositionValue pickupPosition) {
		this.pickupPosition = pickupPosition;
	}

	public PositionValue getTargetPosition() {
		return targetPosition;
	}

	public void setTargetPosition(PositionValue targetPosition) {
		this.targetPosition = targetPosition;
	}

	public PathObjectValue getPickupPath() {
		return pickupPath;
	}

	public void setPickupPath(PathObjectValue pickupPath) {
		this.pickupPath = pickupPath;
	}

	public PathObjectValue getTaskPath() {
		return taskPath;
	}

	public void setTaskPath(PathObjectValue taskPath) {
		this.taskPath = taskPath;
	}

	@Override
	public String toString() {
		// Whole paths are printed, so a long path gives a long string, with one PositionValue text
		// per point.
		return "PickMeUpTaskValue [vehicleUnitId=" + vehicleUnitId + ", vehiclePosition=" + vehiclePosition
				+ ", pickupPosition=" + pickupPosition + ", targetPosition=" + targetPosition
				+ ", pickupPath=" + pickupPath + ", taskPath=" + taskPath + "]";
	}
}
