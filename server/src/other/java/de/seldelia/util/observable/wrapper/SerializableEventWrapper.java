/*
 * Mutable, serializable holder that carries event data as separate slots: cache, history,
 * keep-alive, measurement-interval and unit-type values, a generic value list, a list of longs,
 * permission objects, an event type string and three long counters. Every constructor creates an
 * empty permission list and leaves all other references null and all longs zero. Accessors read
 * and write fields directly, with no validation or copying.
 */
package de.seldelia.util.observable.wrapper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Wrapper to send objects over uis cluster.
 */
public class SerializableEventWrapper implements Serializable {

	/**
	 * Fixed at 1, so serialized instances stay readable only while this value is unchanged; a
	 * mismatch makes deserialization fail with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Held as Object, so whatever is stored here, including the map from the Map constructor, must
	 * itself be serializable when the wrapper is written, or Java serialization throws
	 * NotSerializableException.
	 */
	private Object _cacheValue = null;
	private Object _historyValue = null;
	private Object keepAliveValue = null;
	private Object measurementIntervalValue = null;
	private List<Object> valueList = null;
	private String _typeOfEvent = null;
	private long _pkGdataHistoryPre = 0;

	private long _notifyHistoryId = 0;

	//System time in ms
	private long _systemTime=0;

	/**
	 * Created empty by every constructor so addPermissionVO works on a fresh wrapper;
	 * setPermissionVOList replaces the list, and passing null makes a later addPermissionVO throw
	 * NullPointerException.
	 */
	private List<PermissionVO> permissionVOs;

	private Object unitTypeValue=null;

	private List<Long> longList;

	public SerializableEventWrapper() {
		permissionVOs=new ArrayList<PermissionVO>();
	}

	@Deprecated
	public SerializableEventWrapper(Serializable cacheValue) {
		_cacheValue = cacheValue;
		permissionVOs=new ArrayList<PermissionVO>();
	}

	@Deprecated
	public SerializableEventWrapper(Serializable cacheValue,
			Serializable historyValue) {
		_cacheValue = cacheValue;
		_historyValue = historyValue;
		permissionVOs=new ArrayList<PermissionVO>();
	}
	/**
	 * The parameter is not typed Serializable, unlike set_cacheValue, so the compiler does not
	 * check that the map can be serialized.
	 */
	public SerializableEventWrapper (Map cache){
		_cacheValue = cache;
		permissionVOs=new ArrayList<PermissionVO>();
	}

	public Object getKeepAliveValue() {
		return keepAliveValue;
	}

	public long getSystemTime(){
		return _systemTime;
	}

	public long get_PkGdataHistoryPre() {
		return _pkGdataHistoryPre;
	}

	public Object get_cacheValue() {
		return _cacheValue;
	}

	public Object get_historyValue() {
		return _historyValue;
	}

	public String get_typeOfEvent() {
		return _typeOfEvent;
	}

	public void setKeepAliveValue(Object keepAliveValue) {
		this.keepAliveValue = keepAliveValue;
	}

	public void setSystemTime(long time) {
		_systemTime = time;
	}

	public void set_PkGdataHistoryPre(long pkGdataHistoryPre) {
		_pkGdataHistoryPre = pkGdataHistoryPre;
	}

	public long get_notifyHistoryId() {
		return _notifyHistoryId;
	}

	public void set_notifyHistoryId(long historyId) {
		_notifyHistoryId = historyId;
	}

	public void set_cacheValue(Serializable value) {
		_cacheValue = value;
	}

	public void set_historyValue(Serializable value) {
		_historyValue = value;
	}

	public void set_typeOfEvent(String ofEvent) {
		_typeOfEvent = ofEvent;
	}

	public List getValueList() {
		return valueList;
	}

	public void setValueList(List valueList) {
		this.valueList = valueList;
	}
	
	/**
	 * Appends to the list currently held, which is the caller's own list if setPermissionVOList
	 * was called, so the caller sees the addition.
	 */
	public void addPermissionVO(PermissionVO permissionVO){
		permissionVOs.add(permissionVO);
	}
	
	public void setPermissionVOList(List<PermissionVO> permissionVOList){
		// Stores the reference as given; later changes through either reference show in both.
		permissionVOs=permissionVOList;
	}
	
	public List getPermissionVOList(){
		return permissionVOs;
	}

	public Object getUnitTypeValue() {
		return unitTypeValue;
	}

	public void setUnitTypeValue(Object unitTypeValue) {
		this.unitTypeValue = unitTypeValue;
	}

	public List<Long> getLongList() {
		return longList;
	}

	public void setLongList(List<Long> longList) {
		this.longList = longList;
	}

	public Object getMeasurementIntervalValue() {
		return measurementIntervalValue;
	}

	public void setMeasurementIntervalValue(Object measurementIntervalValue) {
		this.measurementIntervalValue = measurementIntervalValue;
	}

}
