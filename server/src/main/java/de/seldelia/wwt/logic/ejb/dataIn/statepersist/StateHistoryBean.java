/*
 * Container-managed entity bean for state history records. The container implements the abstract
 * persistent-field and relationship accessors. ejbCreate derives the duration and the enclosing
 * day-boundary stamps from the value's begin and end times, stores the value, and then takes its
 * id from a lazily created SequenceProxy. The home methods wrap container select queries for the
 * highest id, the earliest begin time and a summed duration, returning fallback values when a
 * query fails. The highest id also reseeds the sequence.
 */
package de.seldelia.wwt.logic.ejb.dataIn.statepersist;

import de.seldelia.util.ejb.BaseEntityBean;
import de.seldelia.wwt.logic.ejb.dataIn.grouphistory.GrouphistoryLocal;
import de.seldelia.wwt.logic.ejb.general.area.AreaLocal;
import de.seldelia.wwt.logic.ejb.general.pkgen.SequenceProxy;
import de.seldelia.wwt.logic.ejb.general.unit.entity.model.UnitModelLocal;
import de.seldelia.wwt.logic.ejb.general.use.user.UseUserLocal;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.FinderException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This is the unit state history bean.
 */
public abstract class StateHistoryBean extends BaseEntityBean implements EntityBean
{
	private final static Log log = LogFactory.getLog(StateHistoryBean.class);
	private transient SequenceProxy pkGenerator;

	public StateHistoryBean()
	{
		super();
	}

	public StateHistoryPK ejbCreate(StateHistoryValue value) throws CreateException
	{
		// Duration is end minus begin in the value's own units. A value with the end before the
		// begin gives a negative duration.
		value.setDuration(value.getEndTime() - value.getBeginTime());
		// stamps are the day boundaries (in ms) enclosing the interval
		value.setBeginStamp(Math.round(Math.floor(value.getBeginTime()/86400000L) * 8.64E07));
		// The begin stamp uses integer division, which truncates. The end stamp divides as a
		// double and rounds up. For example, begin 90,000,000 gives 90,000,000/86,400,000 = 1, so
		// the stamp is 86,400,000. End 90,000,000 gives 1.04, which ceils to 2, so the stamp is
		// 172,800,000. An end that falls exactly on 172,800,000 stays there.
		value.setEndStamp(Math.round(Math.ceil(value.getEndTime()/8.64E07) * 8.64E07));
		setStateHistoryValue(value);
		try {
			initSequenceProxy();
			// The id is set after the value is stored, so the sequence value is the final id. Any
			// failure here becomes a CreateException carrying only the message text.
			setStateHistoryId(pkGenerator.getNext());
		} catch (Exception ex) {
			throw new CreateException("Exception during PrimaryKey generation " + ex.getMessage());
		}
		// For container-managed persistence, ejbCreate returns null and the container builds the
		// key from the persistent fields.
		return null;
	}

	private void initSequenceProxy() throws Exception
	{
		// pkGenerator is transient, so it is recreated here whenever an instance has lost it, for
		// example after serialization. Otherwise one proxy is kept per bean instance.
		if (pkGenerator == null) {
			pkGenerator = new SequenceProxy(108001L, 1);
		}
	}

	/**
	 * The EJB contract requires an ejbPostCreate matching each ejbCreate signature. Nothing needs
	 * to happen after creation.
	 */
	public void ejbPostCreate(StateHistoryValue value) throws CreateException
	{
	}

	public void ejbHomeReorganizeSequence()
	{
		log.debug("ejbHomeReorganizeSequence()");
		try {
			initSequenceProxy();
			// The sequence is moved to the largest stored history id. Any failure is logged and
			// rethrown as an EJBException.
			long maxHistoryId = this.ejbSelectMaxHistoryId();
			pkGenerator.setNextId(maxHistoryId);
		} catch (Exception ex) {
			log.error("ejbHomeReorganizeSequence() runs into", ex);
			throw new EJBException(ex);
		}
		log.debug("ejbHomeReorganizeSequence() - end");
	}

	public abstract long ejbSelectMaxHistoryId() throws javax.ejb.FinderException;

	public long ejbHomeGetMaxHistoryId()
	{
		try {
			return ejbSelectMaxHistoryId();
		} catch (FinderException e) {
			log.error("runs into", e);
		}
		// -1 is returned only when the select throws a FinderException. Other runtime exceptions
		// propagate.
		return -1;
	}

	public abstract void setStateHistoryValue(StateHistoryValue obj);
	public abstract StateHistoryValue getStateHistoryValue();

	//
	// Field
	//
	public abstract long getStateHistoryId();
	public abstract void setStateHistoryId(long id);

	public abstract long getUnitId();
	public abstract void setUnitId(long id);

	public abstract long getStateModelId();
	public abstract void setStateModelId(long id);

	public abstract long getStateId();
	public abstract void setStateId(long id);

	public abstract long getBeginTime();
	public abstract void setBeginTime(long begin);

	public abstract long getEndTime();
	public abstract void setEndTime(long end);

	public abstract long getBeginStamp();
	public abstract void setBeginStamp(long stamp);

	public abstract long getEndStamp();
	public abstract void setEndStamp(long stamp);

	public abstract long getStateIdPrevious();
	public abstract void setStateIdPrevious(long state);

	public abstract long getStateIdAfter();
	public abstract void setStateIdAfter(long after);

	public abstract long getPkStatePrevious();
	public abstract void setPkStatePrevious(long id);

	public abstract long getBeginReceiveTime();
	public abstract void setBeginReceiveTime(long begin);

	public abstract long getEndReceiveTime();
	public abstract void setEndReceiveTime(long end);

	public abstract long getDuration();
	public abstract void setDuration(long duration);

	public abstract String getRemark();
	public abstract void setRemark(String s);

	public abstract long ejbSelectFirstEntryBeginTime() throws javax.ejb.FinderException;

	public long ejbHomeGetFirstEntryBeginTime()
	{
		try {
			return ejbSelectFirstEntryBeginTime();
		} catch (FinderException e) {
			log.error("runs into", e);
		}
		// On a FinderException the result is 0, the same as a begin time of 0.
		return 0;
	}

	public abstract long ejbSelectDuration(long unitId, long stateId, long beginTime, long endTime) throws javax.ejb.FinderException;
	public long ejbHomeGetDuration(long unitId, long stateId, long beginTime, long endTime)
	{
		long summarizedDuration = 0;
		try {
			summarizedDuration = ejbSelectDuration(unitId, stateId, beginTime, endTime);
		} catch (Exception e) {
			log.error("no max beginTime found for Unit: " + unitId + ", beginTime: " + beginTime + "endTime " + endTime);
		}

		return summarizedDuration;
	}

	//
	// CMR
	//
	public abstract UnitModelLocal getUnitModel();
	public abstract void setUnitModel(UnitModelLocal unitModel);

	public abstract GrouphistoryLocal getGroupHistoryId();
	public abstract void setGroupHistoryId(GrouphistoryLocal groupHistory);

	public abstract AreaLocal getArea();
	public abstract void setArea(AreaLocal area);

	public abstract UseUserLocal getUseUser();
	public abstract void setUseUser(UseUserLocal useUser);

	/**
	 * areaTrusted is a plain boolean persistent field, not a relationship, even though it is
	 * declared among the relationship accessors.
	 */
	public abstract boolean getAreaTrusted();
	public abstract void setAreaTrusted(boolean b);

}
