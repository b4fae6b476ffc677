/*
 * Serializable primary key holding one long id, used to find a notification entity; equality
 * compares the id and the hash uses only it.
 */
package de.seldelia.wwt.logic.ejb.general.notification;

import java.io.Serializable;

public class NotificationPK implements Serializable {
    public long id;
    public NotificationPK() {
    }

    public NotificationPK(long id) {
        this.id = id;
    }

    public long getId() {
        return this.id;
    }

    public void setId(long id) {
        this.id = id;
    }

    @Override
    public int hashCode() {
        int _hashCode = 0;
        // The cast keeps the low 32 bits, so ids 5 and 4294967301 both hash to 5, which equals
        // still tells apart.
        _hashCode += (int) id;
        return _hashCode;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof NotificationPK)) {
            return false;
        }
        NotificationPK pk = (NotificationPK) obj;
        boolean eq = true;
        if (obj == null) {
            eq = false;
        } else {
            eq = eq && (this.id == pk.id);
        }
        return eq;
    }

    @Override
    public String toString() {
        // For id 5 this produces "[.5.]".
        StringBuffer toStringValue = new StringBuffer("[.");
        toStringValue.append(this.id)
                .append('.');
        toStringValue.append(']');
        return toStringValue.toString();
    }

}
