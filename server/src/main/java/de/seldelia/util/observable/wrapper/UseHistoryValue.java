package de.seldelia.util.observable.wrapper;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * CacheElement für History Eintrag
 * 
 */
@XmlRootElement
public class UseHistoryValue implements Serializable {
	/**
	 * Kept fixed so serialized instances stay readable after compatible changes such as adding a
	 * field, which then reads as 0 or null.
	 */
	private static final long serialVersionUID = 5348949720543387713L;
	/** die Id des Eintrages aus der Datenbank */
	private long id;
	/** die UnitId aus der Datenbank */
	private long unitId;
	/** der Zeitpunkt des Beginns der Nutzung in ms bezogen auf Server */
	private long beginTime;
	/** der Zeitpunkt des Beginns der Nutzung in ms bezogen auf Decoder */
	private long beginReceiveTime;
	/** die AreaId in der das Beschreibermodul beim Beginn der Nutzung stand */
	private Integer beginAreaId;
	/** der Zeitpunkt des Endes der Nutzung in ms bezogen auf Server */
	private long endTime;
	/** der Zeitpunkt des Endes der Nutzung in ms bezogen auf Decoder */
	private long endReceiveTime;
	/** die AreaId in der das Beschreibermodul beim Ende der Nutzung stand */
	private Integer endAreaId;
	/** die Id des Nutzer bzw. null, wenn kein Nutzer eingetragen war */
	private Long useUserId;

	/**
	 * @return Die Id des Nutzungseintrages in der Datenbank
	 */
	public long getId() {
		// Until set, ids and times read 0 and the Integer and Long fields read null. JAXB maps
		// each public getter/setter pair to an element of the same name.
		return id;
	}

	/**
	 * Setzen der Id des Nutzungseintrages in der Datenbank
	 * 
	 * @param id
	 *            Id
	 */
	public void setId(final long id) {
		this.id = id;
	}

	/**
	 * @return die UnitId aus der Datenbank
	 */
	public long getUnitId() {
		return unitId;
	}

	/**
	 * @param unitId
	 *            die UnitId aus der Datenbank
	 */
	public void setUnitId(final long unitId) {
		this.unitId = unitId;
	}

	/**
	 * @return der Zeitpunkt des Starts der Nutzung in ms bezogen auf Server
	 */
	public long getBeginTime() {
		return this.beginTime;
	}

	/**
	 * @param beginTime
	 *            der Zeitpunkt des Starts der Nutzung in ms bezogen auf Server
	 */
	public void setBeginTime(final long beginTime) {
		this.beginTime = beginTime;
	}

	/**
	 * @return der Zeitpunkt des Starts der Nutzung in ms bezogen auf Decoder
	 */
	public long getBeginReceiveTime() {
		return this.beginReceiveTime;
	}

	/**
	 * @param beginReceiveTime
	 *            der Zeitpunkt des Starts der Nutzung in ms bezogen auf Decoder
	 */
	public void setBeginReceiveTime(final long beginReceiveTime) {
		this.beginReceiveTime = beginReceiveTime;
	}

	/**
	 * @return die AreaId in der das Beschreibermodul bei Beginn der Nutzung stand
	 */
	public Integer getBeginAreaId() {
		return this.beginAreaId;
	}

	/**
	 * @param beginAreaId
	 *            die AreaId in der das Beschreibermodul bei Beginn der Nutzung stand
	 */
	public void setBeginAreaId(final Integer beginAreaId) {
		this.beginAreaId = beginAreaId;
	}

	/**
	 * @return der Zeitpunkt des Endes der Nutzung in ms bezogen auf Server
	 */
	public long getEndTime() {
		return this.endTime;
	}

	/**
	 * @param endTime
	 *            der Zeitpunkt des Endes der Nutzung in ms bezogen auf Server
	 */
	public void setEndTime(final long endTime) {
		// Set independently of beginTime, and nothing here keeps endTime at or after it.
		// endReceiveTime is on the decoder clock and is not comparable to endTime.
		this.endTime = endTime;
	}

	/**
	 * @return der Zeitpunkt des Endes der Nutzung in ms bezogen auf Decoder
	 */
	public long getEndReceiveTime() {
		return this.endReceiveTime;
	}

	/**
	 * @param endReceiveTime
	 *            der Zeitpunkt des Endes der Nutzung in ms bezogen auf Decoder
	 */
	public void setEndReceiveTime(final long endReceiveTime) {
		this.endReceiveTime = endReceiveTime;
	}

	/**
	 * @return die AreaId in der das Beschreibermodul bei Ende der Nutzung stand
	 */
	public Integer getEndAreaId() {
		return this.endAreaId;
	}

	/**
	 * @param endAreaId
	 *            die AreaId in der das Beschreibermodul bei Ende der Nutzung stand
	 */
	public void setEndAreaId(final Integer endAreaId) {
		// May be null, as may beginAreaId, and the end area need not match the begin area.
		this.endAreaId = endAreaId;
	}

	/**
	 * @return die Id des Nutzers der Nutzung bzw. null, wenn kein Nutzer eingetragen war
	 */
	public Long getUseUserId() {
		return this.useUserId;
	}

	/**
	 * @param useUserId
	 *            die Id des Nutzers der Nutzung bzw. null, wenn kein Nutzer eingetragen war
	 */
	public void setUseUserId(final Long useUserId) {
		this.useUserId = useUserId;
	}

	@Override
	public String toString() {
		// Prints all fields; null area ids and a null user id appear as the text null.
		return "UseHistoryValue [id=" + id + ", unitId=" + unitId + ", beginTime=" + beginTime + ", beginReceiveTime="
				+ beginReceiveTime + ", beginAreaId=" + beginAreaId + ", endTime=" + endTime + ", endReceiveTime="
				+ endReceiveTime + ", endAreaId=" + endAreaId + ", useUserId=" + useUserId + "]";
	}
}
