/*
 * Serializable envelope that carries an event, or a batch of values, to viewers through Java
 * serialization or through JAXB under the root name serializableEventWrapper. Each event kind has
 * a pair of typed slots, one cache value and one history value. Alongside these sit untyped Object
 * slots, a raw value list, a list of Long, a list of PermissionVO, and scalar metadata such as an
 * event type string and a system time. Producers fill only the slots their event needs, and every
 * unset reference stays null and every unset long stays 0, so readers must check for null before
 * use.
 */
package de.seldelia.util.observable.wrapper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * wrapper class um verschiedene events der anderen Module an die Viewer zu
 * verteilen
 *
 */

@XmlRootElement(
		name = "serializableEventWrapper"
		)
public class SerializableEventWrapper implements Serializable {

	private static final long serialVersionUID = 8780031598119622208L;

	/**
	 * Set by the deprecated constructors and set_cacheValue, read through get_cacheValue.
	 */
	@Deprecated
	private Object _cacheValue = null;
	/**
	 * Untyped partner of _cacheValue, filled by the two-argument constructor or by
	 * set_historyValue; the setter accepts only Serializable, though the field is declared as
	 * Object.
	 */
	private Object _historyValue = null;

	private KeepAliveCacheValue keepAliveCacheValue;
	private KeepAliveHistoryValue keepAliveHistoryValue;

	private GdataCacheValue gdataCacheValue;
	private GdataHistoryValue gdataHistoryValue;

	private StateCacheValue stateCacheValue;
	private StateHistoryValue stateHistoryValue;

	private NotifyCacheValue notifyCacheValue;
	private NotifyHistoryValue notifyHistoryValue;

	private UseCacheValue useCacheValue;
	private UseHistoryValue useHistoryValue;

	private ScanmanMsgCacheValue scanmanMsgCacheValue;
	private ScanmanMsgHistoryValue scanmanMsgHistoryValue;

	private MeasurementCacheValue measurementCacheValue;
	private MeasurementHistoryValue measurementHistoryValue;
	/**
	 * Object-typed, so whatever is stored here must itself be serializable for the wrapper to
	 * serialize; the same holds for unitTypeValue and the elements of valueList.
	 */
	private Object measurementIntervalValue = null;

	private StandStateCacheValue standStateCacheValue;
	private StandStateHistoryValue standStateHistoryValue;

	/**
	 * Raw element type: getValueList and setValueList use an unchecked List, so element types are
	 * not checked at compile time.
	 */
	private List<Object> valueList = null;

	private String _typeOfEvent = null;

	private long _systemTime = 0;

	/**
	 * Primitive, so it reads 0 until set_PkGdataHistoryPre is called.
	 */
	private long _pkGdataHistoryPre = 0;

	/**
	 * Primitive, so it reads 0 until set_notifyHistoryId is called.
	 */
	private long _notifyHistoryId = 0;

	/**
	 * Every constructor creates this list empty, so addPermissionVO works without a prior
	 * setPermissionVOList.
	 */
	private List<PermissionVO> permissionVOs;

	private Object unitTypeValue = null;

	/**
	 * Unlike permissionVOs, this starts as null; getLongList returns null until setLongList is
	 * called.
	 */
	private List<Long> longList;

	public SerializableEventWrapper() {
		permissionVOs = new ArrayList<PermissionVO>();
	}

	@Deprecated
	public SerializableEventWrapper(Serializable cacheValue) {
		// Deprecated path: the value goes into the untyped _cacheValue slot, not into any of the
		// typed slots.
		_cacheValue = cacheValue;
        permissionVOs = new ArrayList<PermissionVO>();
	}

	@Deprecated
	public SerializableEventWrapper(Serializable cacheValue,
			Serializable historyValue) {
		_cacheValue = cacheValue;
		_historyValue = historyValue;
		permissionVOs = new ArrayList<PermissionVO>();
	}

	public KeepAliveCacheValue getKeepAliveCacheValue() {
		return keepAliveCacheValue;
	}

	public void setKeepAliveCacheValue(KeepAliveCacheValue keepAliveCacheValue) {
		this.keepAliveCacheValue = keepAliveCacheValue;
	}

	public KeepAliveHistoryValue getKeepAliveHistoryValue() {
		return keepAliveHistoryValue;
	}

	public void setKeepAliveHistoryValue(KeepAliveHistoryValue keepAliveHistoryValue) {
		this.keepAliveHistoryValue = keepAliveHistoryValue;
	}

	public GdataCacheValue getGdataCacheValue() {
		return gdataCacheValue;
	}

	public void setGdataCacheValue(GdataCacheValue gdataCacheValue) {
		this.gdataCacheValue = gdataCacheValue;
	}

	public GdataHistoryValue getGdataHistoryValue() {
		return gdataHistoryValue;
	}

	public void setGdataHistoryValue(GdataHistoryValue gdataHistoryValue) {
		this.gdataHistoryValue = gdataHistoryValue;
	}

	public StateCacheValue getStateCacheValue() {
		return stateCacheValue;
	}

	public void setStateCacheValue(StateCacheValue stateCacheValue) {
		this.stateCacheValue = stateCacheValue;
	}

	public StateHistoryValue getStateHistoryValue() {
		return stateHistoryValue;
	}

	public void setStateHistoryValue(StateHistoryValue stateHistoryValue) {
		this.stateHistoryValue = stateHistoryValue;
	}

	public NotifyCacheValue getNotifyCacheValue() {
		return notifyCacheValue;
	}

	public void setNotifyCacheValue(NotifyCacheValue notifyCacheValue) {
		this.notifyCacheValue = notifyCacheValue;
	}

	public NotifyHistoryValue getNotifyHistoryValue() {
		return notifyHistoryValue;
	}

	public void setNotifyHistoryValue(NotifyHistoryValue notifyHistoryValue) {
		this.notifyHistoryValue = notifyHistoryValue;
	}

	public UseCacheValue getUseCacheValue() {
		return useCacheValue;
	}

	public void setUseCacheValue(UseCacheValue useCacheValue) {
		this.useCacheValue = useCacheValue;
	}

	public UseHistoryValue getUseHistoryValue() {
		return useHistoryValue;
	}

	public void setUseHistoryValue(UseHistoryValue useHistoryValue) {
		this.useHistoryValue = useHistoryValue;
	}

	public ScanmanMsgCacheValue getScanmanMsgCacheValue() {
		return scanmanMsgCacheValue;
	}

	public void setScanmanMsgCacheValue(ScanmanMsgCacheValue scanmanMsgCacheValue) {
		this.scanmanMsgCacheValue = scanmanMsgCacheValue;
	}

	public ScanmanMsgHistoryValue getScanmanMsgHistoryValue() {
		return scanmanMsgHistoryValue;
	}

	public void setScanmanMsgHistoryValue(ScanmanMsgHistoryValue scanmanMsgHistoryValue) {
		this.scanmanMsgHistoryValue = scanmanMsgHistoryValue;
	}

	public MeasurementCacheValue getMeasurementCacheValue() {
		return measurementCacheValue;
	}

	public void setMeasurementCacheValue(MeasurementCacheValue measurementCacheValue) {
		this.measurementCacheValue = measurementCacheValue;
	}

	public MeasurementHistoryValue getMeasurementHistoryValue() {
		return measurementHistoryValue;
	}

	public void setMeasurementHistoryValue(MeasurementHistoryValue measurementHistoryValue) {
		this.measurementHistoryValue = measurementHistoryValue;
	}

	public StandStateCacheValue getStandStateCacheValue() {
		return standStateCacheValue;
	}

	public void setStandStateCacheValue(StandStateCacheValue standStateCacheValue) {
		this.standStateCacheValue = standStateCacheValue;
	}

	public StandStateHistoryValue getStandStateHistoryValue() {
		return standStateHistoryValue;
	}

	public void setStandStateHistoryValue(StandStateHistoryValue standStateHistoryValue) {
		this.standStateHistoryValue = standStateHistoryValue;
	}

	public long getSystemTime() {
		return _systemTime;
	}

	/**
	 * The event type is a free string; nothing in this class checks it against which slots are
	 * filled.
	 */
	public String get_typeOfEvent() {
		return _typeOfEvent;
	}

	public void setSystemTime(long systemTime) {
		_systemTime = systemTime;
	}

	public void set_typeOfEvent(String typeOfEvent) {
		_typeOfEvent = typeOfEvent;
	}

	/**
	 * Returns the stored list itself, so changes the caller makes to it are visible in this
	 * wrapper.
	 */
	public List getValueList() {
		return valueList;
	}

	public void setValueList(List valueList) {
		this.valueList = valueList;
	}

	/**
	 * Fuegt eine einzelne Berechtigung zur Liste hinzu
	 *
	 * @param pVO
	 */
	public void addPermissionVO(PermissionVO pVO) {
		// Appends to the current list. After setPermissionVOList(null) this throws
		// NullPointerException, and after being given an unmodifiable list it throws
		// UnsupportedOperationException.
		permissionVOs.add(pVO);
	}

	/**
	 * setzt gesamte Permissionnliste
	 *
	 * @param pVoList
	 */
	public void setPermissionVOList(List<PermissionVO> pVoList) {
		// Replaces the list by reference rather than copying it, so later changes to pVoList show
		// up here and entries added earlier are dropped.
		this.permissionVOs = pVoList;
	}

	/**
	 * Liefert gesamte Permissionlist von PermissionVO's
	 *
	 * @return
	 */
	public List getPermissionVOList() {
		// Returns the live list with a raw type, so the caller must cast its elements to
		// PermissionVO.
		return this.permissionVOs;
	}

	public Object getUnitTypeValue() {
		return unitTypeValue;
	}

	public void setUnitTypeValue(Object unitTypeValue) {
		this.unitTypeValue = unitTypeValue;
	}

	public List<Long> getLongList(){
		return longList;
	}

	public void setLongList(List<Long> longList){
		this.longList=longList;
	}

	public Object getMeasurementIntervalValue() {
		return this.measurementIntervalValue;
	}

	public void setMeasurementIntervalValue(Object measurementIntervalValue) {
		this.measurementIntervalValue = measurementIntervalValue;
	}


	@Deprecated
	public Object get_cacheValue() {
		return _cacheValue;
	}

	/**
	 * Overwrites any value a deprecated constructor stored.
	 */
	public void set_cacheValue(Serializable value) {
		_cacheValue = value;
	}

	public Object get_historyValue() {
		return _historyValue;
	}

	public void set_historyValue(Serializable value) {
		_historyValue = value;
	}

	public long get_PkGdataHistoryPre() {
		return _pkGdataHistoryPre;
	}

	public void set_PkGdataHistoryPre(long pkGdataHistoryPre) {
		_pkGdataHistoryPre = pkGdataHistoryPre;
	}

	public long get_notifyHistoryId() {
		return _notifyHistoryId;
	}

	/**
	 * Stored separately from notifyHistoryValue; setting one does not update the other.
	 */
	public void set_notifyHistoryId(long historyId) {
		_notifyHistoryId = historyId;
	}

}
