/*
 * Composite primary key made of day stamp and history id; unit id and group history id are not
 * part of the identity. Public fields and a no-arg constructor let the container fill and read it.
 * equals and hashCode use only these same two fields.
 */
package de.seldelia.wwt.logic.ejb.geo.helper;

import java.io.Serializable;

/**
 * <p>
 * Gdata Historie Helfer
 * <p>
 */
public class GdataHistoryHelperPK
implements Serializable {

	public long dayStamp;

	public long gDataHistoryId;

	public GdataHistoryHelperPK() {
	}

	public GdataHistoryHelperPK(long dayStamp, long gDataHistoryId) {
		this.dayStamp = dayStamp;
		this.gDataHistoryId = gDataHistoryId;
	}

	public long getDayStamp() {
		return this.dayStamp;
	}

	public long getGDataHistoryId() {
		return this.gDataHistoryId;
	}

	public void setDayStamp(long dayStamp) {
		this.dayStamp = dayStamp;
	}

	public void setGDataHistoryId(long gDataHistoryId) {
		this.gDataHistoryId = gDataHistoryId;
	}

	public int hashCode() {
		int _hashCode = 0;
		// The compound += narrows the long sum to int, keeping its low 32 bits; for dayStamp 3 and
		// gDataHistoryId 4 the hash is 7.
		_hashCode += dayStamp;
		_hashCode += gDataHistoryId;

		return _hashCode;
	}

	public boolean equals(Object obj) {
		if (!(obj instanceof GdataHistoryHelperPK)) {
			return false;
		}

		GdataHistoryHelperPK pk = (GdataHistoryHelperPK) obj;
		// Both key fields must match for the keys to count as equal.
		boolean eq = true;

		if (obj == null) {
			eq = false;
		} else {
			eq = eq && this.dayStamp == pk.dayStamp;

			eq = eq && this.gDataHistoryId == pk.gDataHistoryId;

		}

		return eq; 
	}

	public String toString() {
		StringBuffer toStringValue = new StringBuffer();
		toStringValue.append('[');

		toStringValue.append('.');

		// For dayStamp 5 and gDataHistoryId 7 the result is "[.5.7.]".
		toStringValue.append(dayStamp).append('.');

		toStringValue.append(gDataHistoryId).append('.');

		toStringValue.append(']');
		return toStringValue.toString(); 
	}

}
