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
 * base report containing event relevant data in an dto container
 */

public abstract class ReportDTOBase extends DTOBase implements IUnitContainer, IAreaContainer,
                                                               IOperatorContainer {

    protected long id;

    /**
     * Holds at most one attachable per kind listed in removeDTOAttachable, because
     * addDTOAttachable removes the existing one first. Each typed getter returns the first match
     * in list order.
     */
    protected List<IDTOAttachable> attachables = new ArrayList<IDTOAttachable>();

    public ReportDTOBase(long memberId) {
        super();
        this.id = memberId;
    }

    /**
     * @return id
     */
    public long getId() {
        return id;
    }

    /**
     * sets id
     * 
     * @param id
     */
    public void setId(long id) {
        this.id = id;
    }

    /**
     * tries to add attachable dto to report
     * 
     * @param attachable
     *            to add
     * @return true if added
     */
    public boolean addDTOAttachable(IDTOAttachable attachable) {
        if (attachable == null) {
            return false;
        }
        // Removing first keeps a single entry per handled kind. The lookup uses the exact runtime
        // class, so a subclass instance, or any class not listed there, removes nothing and is
        // simply appended.
        removeDTOAttachable(attachable.getClass());
        return attachables.add(attachable);
    }

    /**
     * tries to remove attachable dto from report
     * 
     * @param attachable
     *            dto class
     * @return true if removed
     */
    public boolean removeDTOAttachable(Class<? extends IDTOAttachable> attachable) {
        // Class objects are compared by identity, so only these exact classes match. The removal
        // goes through the typed getter, which removes the first attached instance of that kind.
        // The method returns false when nothing of that kind is attached.
        if (attachable == UnitDTO.class && getUnit() != null) {
            return attachables.remove(getUnit());
        }
        else if (attachable == Area.class && getArea() != null) {
            return attachables.remove(getArea());
        }
        else if (attachable == UseUser.class && getUseUser() != null) {
            return attachables.remove(getUseUser());
        }
        else if (attachable == PositionDTO.class && getPosition() != null) {
            return attachables.remove(getPosition());
        }
        else if (attachable == FISReportDTO.class && getFlights() != null) {
            return attachables.remove(getFlights());
        }
        return false;
    }

    /**
     * @param attachable
     *            class type to search for
     * @return IDTOAttachable if found, else null
     */
    public IDTOAttachable getAttachable(Class<? extends IDTOAttachable> attachable) {
        // Uses the same exact-class dispatch as removeDTOAttachable. Any other class, including
        // null, yields null.
        if (attachable == UnitDTO.class) {
            return getUnit();
        }
        else if (attachable == Area.class) {
            return getArea();
        }
        else if (attachable == UseUser.class) {
            return getUseUser();
        }
        else if (attachable == PositionDTO.class) {
            return getPosition();
        }
        else if (attachable == FISReportDTO.class) {
            return getFlights();
        }
        return null;
    }

    // DEFAULT IMPLEMENTATION BEGIN

    /**
     * @return begin delay value
     */
    public long getBeginDelay() {
        // Only EventReportDTO supplies a begin delay here. Other subclasses get 0 unless they
        // override this method.
        if (this instanceof EventReportDTO) {
            return ((EventReportDTO) this).getDelay();
        }
        return 0;
    }

    /**
     * @return begin time value
     */
    public long getBeginTime() {
        if (this instanceof EventReportDTO) {
            return ((EventReportDTO) this).getCreateTime();
        }
        return 0;
    }

    /**
     * @return end delay value
     */
    public long getEndDelay() {
        return 0;
    }

    /**
     * @return end time value
     */
    public long getEndTime() {
        // An event is a single point in time, so its begin and end both use the create time.
        if (this instanceof EventReportDTO) {
            return ((EventReportDTO) this).getCreateTime();
        }
        return 0;
    }

    /**
     * @return duration value
     */
    public long getDuration() {
        return 0;
    }

    /**
     * @return interval covering events interval-values
     */
    public Interval getInterval() {
        if (this instanceof EventReportDTO) {
            // Gives a zero-length interval at the create time, which Joda Interval accepts. For
            // other reports Interval throws IllegalArgumentException if the end is before the
            // begin.
            return new Interval(getBeginTime(), getBeginTime());
        }
        return new Interval(getBeginTime(), getEndTime());
    }

    // DEFAULT IMPLEMENTATION END

    // DTO RELATED METHODS BEGIN

    /**
     * @return the dto that contains the flight information
     */
    public FISReportDTO getFlights() {
        // Uses a linear scan in which the first match wins. The same pattern applies to all typed
        // getters below.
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
     * @return list of all attachable dtos
     */
    public List<IDTOAttachable> getAttachables() {
        // Returns the live list, so callers that add to it directly bypass the one-per-kind rule
        // of addDTOAttachable.
        return attachables;
    }

    // DTO RELATED METHODS END

    // SHORTCUTS DTO TO DM BEGIN

    /**
     * @return inbound
     */
    public FISFlight getInbound() {
        // Each shortcut returns null when the owning attachable is absent, rather than throwing.
        return getFlights() == null ? null : getFlights().getInbound();
    }

    /**
     * @return outbound
     */
    public FISFlight getOutbound() {
        return getFlights() == null ? null : getFlights().getOutbound();
    }

    /**
     * @return unit id
     */
    public Long getUnitId() {
        return getUnit() == null ? null : getUnit().getUnitId();
    }

    /**
     * @return unit model
     */
    public UnitModel getUnitModel() {
        return getUnit() == null ? null : getUnit().getUnitModel();
    }

    /**
     * @return unit name
     */
    public String getUnitName() {
        return getUnit() == null ? null : getUnit().getUnitName();
    }

    /**
     * @return use user name
     */
    public String getUseUserName() {
        return getUseUser() == null ? null : getUseUser().getName();
    }

    /**
     * @return use user key id
     */
    public String getUseUserKey() {
        return getUseUser() == null ? null : getUseUser().getKeyId();
    }

    /**
     * @return area name
     */
    public String getAreaName() {
        return getArea() == null ? null : getArea().getName();
    }

    /**
     * @return area description
     */
    public String getAreaDescription() {
        return getArea() == null ? null : getArea().getDescription();
    }

    // SHORTCUTS DTO TO DM END

}
