/*
 * Serializable pair of positions, pickup and target, with plain accessors and a toString that
 * nests each position's own text.
 */
package de.seldelia.domain.values.routing;

import java.io.Serializable;

/**
 * a request to be picked up at one position and taken to another
 */
public class PickMeUpRequestValue implements Serializable {

	private static final long serialVersionUID = 5116880319525536121L;

	/**
	 * Either position may be null; nothing here validates them.
	 */
	private PositionValue pickupPosition;

	private PositionValue targetPosition;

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

	@Override
	public String toString() {
		// Unset positions print as null, e.g. "PickMeUpRequestValue [pickupPosition=null,
		// targetPosition=null]".
		return "PickMeUpRequestValue [pickupPosition=" + pickupPosition + ", targetPosition=" + targetPosition + "]";
	}
}
