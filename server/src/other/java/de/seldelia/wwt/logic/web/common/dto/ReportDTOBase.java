package de.seldelia.wwt.logic.web.common.dto;

import de.seldelia.wwt.datamodel.area.Area;
import de.seldelia.wwt.datamodel.fis.FISFlight;
import de.seldelia.wwt.datamodel.unit.model.UnitModel;
import de.seldelia.wwt.datamodel.use.user.UseUser;
import de.seldelia.wwt.logic.ejb.interfaces.fis.report.dto.FISReportDTO;
import de.seldelia.wwt.logic.web.common.dto.interfaces.IAreaContainer;
import de.seldelia.wwt.logic.web.common.dto.interfaces.IDTOAttachable;
import de.seldelia.wwt.logic.web.common.dto.interfaces.IOperatorContainer;
import de.seldelia.wwt.logic.web.common.dto.interfaces.IUnitContainer;
import de.seldelia.wwt.logic.web.historyData.dto.PositionDTO;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.Interval;

/**
 * Unit, area, user, position and flights are not stored as fields; each getter scans the
 * attachables list and returns the first element of that type.
 */
public abstract class ReportDTOBase extends DTOBase implements IUnitContainer, IAreaContainer, IOperatorContainer {

	protected long id;

	protected List<IDTOAttachable> attachables = new ArrayList<>();

	public ReportDTOBase(long id) {
		this.id = id;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	/**
	 * Attaches the provided IDTOAttachable to this report DTO, replacing an attachable of the same type
	 * 
	 * @param attachable - IDTOAttachable object to be attached
	 * @return true - if the attachable has been successfully added, false - otherwise
	 */
	public boolean addDTOAttachable(IDTOAttachable attachable) {

		// Null is rejected before anything is removed, so an existing attachable of any type stays
		// in place.
		if (attachable == null) {

			return false;
		}

		// Removing first keeps at most one attachable per handled type, so adding a second UnitDTO
		// replaces the first instead of appending. The lookup uses the runtime class, so a type
		// not matched in removeDTOAttachable is appended next to existing ones.
		removeDTOAttachable(attachable.getClass());

		return attachables.add(attachable);
	}

	/**
	 * Deletes a IDTOAttachable of provided type from this report DTO
	 * 
	 * @param attachable - Class of the IDTOAttachable which is to be removed
	 * @return true is successfully removed, false otherwise
	 */
	public boolean removeDTOAttachable (Class<? extends IDTOAttachable> attachable) {

		// Classes are matched by identity, so a subclass token matches no branch and the method
		// returns false.
		if (attachable == UnitDTO.class && getUnit() != null) {

			return attachables.remove(getUnit());
		}

		if (attachable == Area.class && getArea() != null) {

			return attachables.remove(getArea());
		}

		if (attachable == UseUser.class && getUseUser() != null) {

			return attachables.remove(getUseUser());
		}

		if (attachable == PositionDTO.class && getPosition() != null) {

			return attachables.remove(getPosition());
		}

		if (attachable == FISReportDTO.class && getFlights() != null) {

			return attachables.remove(getFlights());
		}

		// Reached for an unhandled class or when nothing of that type is attached.
		return false;
	}

	/**
	 * Gets the given IDTOAttachable
	 * 
	 * @param attachable - Class of the IDTOAttachable
	 * @return the IDTOAttachable of provided type if it has been attached to this report DTO, null otherwise
	 */
	public IDTOAttachable getAttachable (Class<? extends IDTOAttachable> attachable) {

		// Uses the same exact-class matching as removeDTOAttachable; any other class gives null.
		if (attachable == UnitDTO.class) {

			return getUnit();
		}

		if (attachable == Area.class) {

			return getArea();
		}

		if (attachable == UseUser.class) {

			return getUseUser();
		}

		if (attachable == PositionDTO.class) {

			return getPosition();
		}

		if (attachable == FISReportDTO.class) {

			return getFlights();
		}

		return null;
	}

	/**
	 * Only EventReportDTO supplies a begin delay here; other subclasses get 0 unless they override
	 * it, as StateReportDTO does.
	 */
	public long getBeginDelay() {

		if ( this instanceof EventReportDTO ) {
			return ((EventReportDTO) this).getDelay();
		}

		return 0;
	}

	public long getBeginTime() {

		if (this instanceof EventReportDTO) {
			return ((EventReportDTO) this).getCreateTime();
		}

		return 0;
	}
	
	public long getEndDelay() {

		return 0;
	}

	public long getEndTime() {

		return 0;
	}

	public long getDuration() {

		return 0;
	}
	
	/**
	 * Joda's Interval rejects an end before its start, so a subclass must keep getEndTime() at or
	 * after getBeginTime(). An EventReportDTO gets a zero-length interval at its create time.
	 */
	public Interval getInterval() {
		
		if (this instanceof EventReportDTO) {

			return new Interval(getBeginTime(), getBeginTime());

		} else {

			return new Interval(getBeginTime(), getEndTime());
		}
	}

	public FISReportDTO getFlights() {

		for (IDTOAttachable attachable : attachables) {

			if (attachable instanceof FISReportDTO) {

				return (FISReportDTO) attachable;
			}
		}

		return null;
	}

	@Override
	public UnitDTO getUnit() {

		for (IDTOAttachable attachable : attachables) {

			if (attachable instanceof UnitDTO) {

				return (UnitDTO) attachable;
			}
		}

		return null;
	}

	@Override
	public UseUser getUseUser() {

		for (IDTOAttachable attachable : attachables) {

			if (attachable instanceof UseUser) {

				return (UseUser) attachable;
			}
		}

		return null;
	}
	
	@Override
	public Area getArea() {

		for (IDTOAttachable attachable : attachables) {

			if (attachable instanceof Area) {

				return (Area) attachable;
			}
		}

		return null;
	}

	public PositionDTO getPosition() {

		for (IDTOAttachable attachable : attachables) {

			if (attachable instanceof PositionDTO) {

				return (PositionDTO) attachable;
			}
		}

		return null;
	}

	/**
	 * This is the live list, so changes made through it bypass the one-per-type replacement in
	 * addDTOAttachable.
	 */
	public List<IDTOAttachable> getAttachables() {

		return attachables;
	}

	/**
	 * gets the inbound flight from the attached flights or null if there is none
	 * @return inbound flight or null
	 */
	public FISFlight getInbound() {

		return getFlights() == null ? null : getFlights().getInbound();
	}

	/**
	 * gets the outbound flight from the attached flights or null if there is none
	 * @return outbound flight or null
	 */
	public FISFlight getOutbound() {

		return getFlights() == null ? null : getFlights().getOutbound();
	}
	
	/**
	 * Null when no unit is attached, as with the other delegating getters below.
	 */
	public Long getUnitId() {
		
		return getUnit() == null ? null : getUnit().getUnitId();
	}
	
	public UnitModel getUnitModel() {
		
		return getUnit() == null ? null : getUnit().getUnitModel();
	}
	
	public String getUnitName() {
		
		return getUnit() == null ? null : getUnit().getUnitName();
	}
	
	public String getUseUserName() {
		
		return getUseUser() == null ? null : getUseUser().getName();
	}
	
	public String getUseUserKey() {
		
		return getUseUser() == null ? null : getUseUser().getKeyId();
	}
	
	public String getAreaName() {
		
		return getArea() == null ? null : getArea().getName();
	}
	
	public String getAreaDescription() {
		
		return getArea() == null ? null : getArea().getDescription();
	}
}
