/*
 * Wraps one long id as a serializable key; equality and hashing depend only on that id, and the
 * public field and setId let holders change it in place.
 */
package de.seldelia.wwt.logic.ejb.general.infoman.software;

import java.io.Serializable;

/**
 * Primary key for software entries
 */
public class InfomanSoftwarePK implements Serializable {

    public long id;

    public InfomanSoftwarePK() {}

	public InfomanSoftwarePK(long id) {
        this.id=id;
    }

	public long getId() {
		return id;
	}

	public void setId(long v) {
		this.id = v;
	}

	public int hashCode() {
        int _hashCode = 0;
        // The cast keeps only the low 32 bits, so ids 7 and 2^32+7 both hash to 7; equal ids still
        // hash equally.
        _hashCode += (int)this.id;
        return _hashCode;
    }

	public boolean equals(Object obj) {
        if (!(obj instanceof InfomanSoftwarePK))
            return false;

        InfomanSoftwarePK pk = (InfomanSoftwarePK) obj;

        boolean eq = true;

        if( obj == null ) {
            eq = false;
        }
        else {
            eq = eq &&  this.id  ==  pk.id ;
        }

        return eq;
    }

	public String toString() {
        // Id 42 prints as [.42.].
        StringBuffer toStringValue = new StringBuffer("[.");
        toStringValue.append( this.id ).append('.');
        toStringValue.append(']');
        return toStringValue.toString();
    }

}
