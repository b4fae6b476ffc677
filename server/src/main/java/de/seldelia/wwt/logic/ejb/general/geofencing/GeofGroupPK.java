/*
 * Serializable primary key wrapping a single long group id; equality and hash depend only on that
 * id, so two keys with the same id are interchangeable in hash-based collections.
 */
package de.seldelia.wwt.logic.ejb.general.geofencing;

/** Primary key representation for GeofGroup Entity Bean */
public class GeofGroupPK implements java.io.Serializable {
    /* Unique Identifiers */
	public long geofGroupId;

	/* Constructors */
	public GeofGroupPK() {}
	public GeofGroupPK(long geofGroupId) {
		this.geofGroupId = geofGroupId;

    }


	/* Getter / Setter */
	public long getGeofGroupId() {
		return geofGroupId;
	}

	public void setGeofGroupId(long geofGroupId) {
		this.geofGroupId = geofGroupId;
	}

	/* Hash Code */
	public int hashCode() {
		int _hashCode = 0;
		// The cast keeps only the low 32 bits, so ids 1 and 4294967297 hash alike, while equals
		// still tells them apart.
		_hashCode += (int)geofGroupId;
		return _hashCode;
	}

	/* Term Comparison */ 
	public boolean equals(Object obj) {
		if (!(obj instanceof GeofGroupPK)) 
			return false;
		GeofGroupPK pk = (GeofGroupPK) obj;
		boolean eq = true;
		if (obj == null) {
			eq = false;
		} else {
			eq = eq && (this.geofGroupId == pk.geofGroupId);
		}
		return eq;
	}

	/* Output */
	public String toString() { 
		StringBuffer toStringValue = new StringBuffer("[");
        // An id of 42 renders as [.42.].
        toStringValue.append(".").append(this.geofGroupId).append(".");
		toStringValue.append(']');
		return toStringValue.toString();
	}

} // GeofGroupPK
