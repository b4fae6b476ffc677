package de.seldelia.util.observable.wrapper;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * CacheElement für Info über eine aktuelle Benutzung
 * 
 */
@XmlRootElement
public class UseCacheValue implements Serializable {
	/** serialVersionUID */
	private static final long serialVersionUID = 5216897309701124216L;
	/** die History Id der Nutzung aus der Datenbank */
	private long historyId;
	/** die UnitId aus der Datenbank */
	private long unitId;
	/** der Zeitpunkt des Starts der Nutzung in ms bezogen auf Server */
	private long beginTime;
	/** der Zeitpunkt des Starts der Nutzung in ms bezogen auf Decoder */
	private long beginReceiveTime;
	/** die AreaId in der das Beschreibermodul steht */
	private Integer beginAreaId;
	/** die UserId des aktuellen Nutzers bzw. null, wenn kein Nutzer zur Zeit aktiv ist */
	private Long useUserId;
	/** der Key fuer den Nutzer */
	private String userKey;
	/** der Name des Nutzers bzw. null, wenn kein Name existiert */
	private String userName;
	/** die Personalnummer des Nutzers bzw. null, wenn keine Personalnummer existiert */
	private String personalNumber;
	/** ob der Nutzer schon ueber login im System eingelogged ist */
	private boolean login;

	/**
	 * Die Id des Nutzungseintrages in der Datenbank
	 * 
	 * @return Id
	 */
	public long getHistoryId() {
		// JAXB maps this class through its public getter/setter pairs, so renaming a pair renames
		// the XML element. Until set, ids and times read 0, while beginAreaId, useUserId and the
		// String fields read null.
		return historyId;
	}

	/**
	 * Setzen der Id des Nutzungseintrages in der Datenbank
	 * 
	 * @param historyId
	 *            Id
	 */
	public void setHistoryId(final long historyId) {
		this.historyId = historyId;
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
		// Measured on the server clock, whereas beginReceiveTime uses the decoder clock, so the
		// two are not interchangeable in time arithmetic.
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
	 * @return die AreaId in der das Beschreibermodul steht
	 */
	public Integer getBeginAreaId() {
		return this.beginAreaId;
	}

	/**
	 * @param beginAreaId
	 *            die AreaId in der das Beschreibermodul steht
	 */
	public void setBeginAreaId(final Integer beginAreaId) {
		this.beginAreaId = beginAreaId;
	}

	/**
	 * @return die Id des aktuellen Nutzers der Nutzung bzw. null, wenn kein Nutzer zur Zeit aktiv ist
	 */
	public Long getUseUserId() {
		return this.useUserId;
	}

	/**
	 * @param useUserId
	 *            Id des aktuellen Nutzers der Nutzung bzw. null, wenn kein Nutzer zur Zeit aktiv ist
	 */
	public void setUseUserId(final Long useUserId) {
		// null means no user is active; userKey, userName, personalNumber and login are not
		// cleared along with it.
		this.useUserId = useUserId;
	}

	/**
	 * @return der Key fuer den Nutzer
	 */
	public String getUserKey() {
		return userKey;
	}

	/**
	 * @param userKey
	 *            der Key fuer den Nutzer
	 */
	public void setUserKey(final String userKey) {
		this.userKey = userKey;
	}

	/**
	 * @return Name des aktuellen Nutzers der Nutzung bzw. null, wenn kein Nutzer zur Zeit aktiv ist
	 */
	public String getUserName() {
		return this.userName;
	}

	/**
	 * @param userName
	 *            Name des aktuellen Nutzers der Nutzung bzw. null, wenn kein Nutzer zur Zeit aktiv ist
	 */
	public void setUserName(final String userName) {
		this.userName = userName;
	}

	/**
	 * @return Personalnummer des aktuellen Nutzers der Nutzung bzw. null, wenn kein Nutzer zur Zeit aktiv ist
	 */
	public String getPersonalNumber() {
		return this.personalNumber;
	}

	/**
	 * @param personalNumber
	 *            Personalnummer des aktuellen Nutzers der Nutzung bzw. null, wenn kein Nutzer zur Zeit aktiv ist
	 */
	public void setPersonalNumber(final String personalNumber) {
		this.personalNumber = personalNumber;
	}

	/**
	 * @return ob der Nutzer schon ueber login im System angemeldet ist
	 */
	public boolean isLogin() {
		// The primitive boolean property is named login and read through isLogin, as JAXB and bean
		// introspection expect.
		return login;
	}

	/**
	 * @param login
	 *            ob der Nutzer schon ueber login im System angemeldet ist
	 */
	public void setLogin(final boolean login) {
		this.login = login;
	}

	@Override
	public String toString() {
		// Prints every field, including userKey, userName and personalNumber; null fields appear
		// as the text null.
		return "UseCacheValue [historyId=" + historyId + ", unitId=" + unitId + ", beginTime=" + beginTime
				+ ", beginReceiveTime=" + beginReceiveTime + ", beginAreaId=" + beginAreaId + ", useUserId=" + useUserId
				+ ", userKey=" + userKey + ", userName=" + userName + ", personalNumber=" + personalNumber + ", login="
				+ login + "]";
	}
}
