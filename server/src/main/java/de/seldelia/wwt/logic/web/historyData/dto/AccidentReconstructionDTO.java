/*
 * Bundles one notification with a state, a position and a runtime-hours count into a single
 * object. The constructor passes the notification's id, create and receive times, message id and
 * remark to the superclass constructor. It then takes over whatever attachables that notification
 * holds. The other three values are stored as given and can be replaced through setters.
 */
package de.seldelia.wwt.logic.web.historyData.dto;

public class AccidentReconstructionDTO extends NotificationDTO{
	private long totalRuntimeHours;
	private PositionDTO position;
	private StateDTO state;
	public AccidentReconstructionDTO (NotificationDTO n,StateDTO state, PositionDTO position, long totalRuntimeHours){
		super(n.getId(),n.getCreateTime(),n.getReceiveTime(),n.getMessageId(), n.getRemark());
		this.position = position;
		this.state = state;
		this.totalRuntimeHours = totalRuntimeHours;
		// Assigned after super(...) so the attachables from n override anything the superclass
		// constructor left in the field; whether the list is shared or copied depends on what
		// n.getAttachables() returns.
		attachables = n.getAttachables();
	}
	
	public long getTotalRuntimeHours() {
		return totalRuntimeHours;
	}
	public void setTotalRuntimeHours(long totalRuntimeHours) {
		this.totalRuntimeHours = totalRuntimeHours;
	}

	@Override
	public PositionDTO getPosition() {
		return position;
	}

	public void setPosition(PositionDTO position) {
		this.position = position;
	}

	public StateDTO getState() {
		return state;
	}

	public void setState(StateDTO state) {
		this.state = state;
	}


}
