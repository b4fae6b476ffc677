/*
 * Compound primary key for the helper entity, made of a day stamp and a state history id. It is
 * serializable so it can pass between client and container. It defines equality and hashing over
 * both ids, so keys can be compared and used in hash-based collections. StateHistoryHelperValue
 * keeps one instance in step with its own key fields.
 */
package de.seldelia.wwt.logic.ejb.dataIn.statepersist;

      /**
       * DERIVED PRIMARY KEY FOR THE STATE_HISTORY_HELPER ENTITY BEAN
       * 
       */
      public class StateHistoryHelperPK
              implements java.io.Serializable {

            /**
             * These public fields share their names with the entity's key fields, as a CMP
             * compound key class requires. StateHistoryHelperValue reads them directly.
             */
            public long dayStamp;
            public long stateHistoryId;

            /**
             * The public no-argument constructor lets the container and serialization create empty
             * keys; both ids then start at 0.
             */
            public StateHistoryHelperPK() {}

            public StateHistoryHelperPK(long dayStamp, long stateHistoryId) {
                  this.dayStamp = dayStamp;
                  this.stateHistoryId = stateHistoryId;
            }

            public long getDayStamp() {
                  return this.dayStamp;
            }

            public long getStateHistoryId() {
                  return this.stateHistoryId;
            }

            public void setDayStamp(long dayStamp) {
                  this.dayStamp = dayStamp;
            }

            public void setStateHistoryId(long stateHistoryId) {
                  this.stateHistoryId = stateHistoryId;
            }

            /**
             * Adds the two ids after truncating each to int, so the key (5, 7) hashes to 12. The
             * swapped key (7, 5) gets the same hash code but is not equal.
             */
            public int hashCode() {
                  int _hashCode = 0;
                  _hashCode += (int) dayStamp;
                  _hashCode += (int) stateHistoryId;
                  return _hashCode;
            }

            /**
             * Two keys are equal only when both the day stamp and the state history id match.
             */
            public boolean equals(Object obj) {
                  if (!(obj instanceof de.seldelia.wwt.logic.ejb.dataIn.statepersist.StateHistoryHelperPK))
                        return false;
                  de.seldelia.wwt.logic.ejb.dataIn.statepersist.StateHistoryHelperPK pk = (de.seldelia.wwt.logic.ejb.dataIn.statepersist.StateHistoryHelperPK) obj;
                  boolean eq = true;
                  if (obj == null)
                        eq = false;
                  eq = eq && (dayStamp == pk.dayStamp);
                  eq = eq && (stateHistoryId == pk.stateHistoryId);
                  return eq;
            }

            /**
             * Writes the ids between dots inside brackets, so the key (5, 7) becomes "[.5.7.]".
             */
            public String toString() {
                  StringBuffer toStringValue = new StringBuffer("[.");
                  toStringValue.append(this.dayStamp).append('.');
                  toStringValue.append(this.stateHistoryId).append('.');
                  toStringValue.append(']');
                  return toStringValue.toString();
            }

      }
