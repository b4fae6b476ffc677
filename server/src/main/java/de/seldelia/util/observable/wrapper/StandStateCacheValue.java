/*
 * Serializable bean for the current state of a stand. It is keyed by the nested PK of stand name
 * and state model id, and also holds a state id, a begin time and optional inbound and outbound
 * flights. PK supplies value equality with a matching hashCode, so two keys built separately
 * compare equal. toString prints the key and only the ids of the flights.
 */
package de.seldelia.util.observable.wrapper;

import java.io.Serializable;

public class StandStateCacheValue implements Serializable {

	private static final long serialVersionUID = -761990951438448154L;

	/**
	 * Starts as an empty PK, so getPk is non-null unless setPk(null) is called.
	 */
	private PK pk = new PK(); //stand
    private long stateId;
    private long beginTime;
    private FISFlightValue inbFlight;
    private FISFlightValue outbFlight;

	public PK getPk() {
		return pk;
	}

	public void setPk(PK pk) {
		this.pk = pk;
	}

	public long getStateId() {
		return stateId;
	}

	public void setStateId(long stateId) {
		this.stateId = stateId;
	}

	public long getBeginTime() {
		return beginTime;
	}

	public void setBeginTime(long beginTime) {
		this.beginTime = beginTime;
	}

	public FISFlightValue getInbFlight() {
		return inbFlight;
	}

	public void setInbFlight(FISFlightValue inbFlight) {
		this.inbFlight = inbFlight;
	}

	public FISFlightValue getOutbFlight() {
		return outbFlight;
	}

	public void setOutbFlight(FISFlightValue outbFlight) {
		this.outbFlight = outbFlight;
	}

	@Override
	public String toString() {
		// Flights are optional; a null flight prints as null instead of throwing.
		Long inbFlightId = null;
		if (inbFlight != null) {
			inbFlightId = inbFlight.getId();
		}
		Long outbFlightId = null;
        if (outbFlight != null) {
            outbFlightId = outbFlight.getId();
        }
		return "StandStateCacheValue [pk=" + pk + ",beginTime=" + beginTime + ", stateId=" + stateId + ", inbound=" + inbFlightId + ", outbound=" + outbFlightId + "]";
	}

	public static class PK implements Serializable {

		private static final long serialVersionUID = -4444291585403585751L;

		/**
		 * Copy constructor: it copies both fields, so later setters on either PK do not affect the
		 * other; a null argument throws NullPointerException.
		 */
		public PK(PK pK) {
			stand = pK.stand;
			stateModelId = pK.stateModelId;
		}

		public PK(String stand, int stateModelId) {
			this.stand = stand;
			this.stateModelId = stateModelId;
		}

		public PK() {
		}

		private String stand;
        private int stateModelId;

		public String getStand() {
			return stand;
		}

		public void setStand(String stand) {
			this.stand = stand;
		}

		public int getStateModelId() {
			return stateModelId;
		}

		public void setStateModelId(int stateModelId) {
			this.stateModelId = stateModelId;
		}

		/**
		 * A null stand contributes 0, so hashing a default PK does not throw.
		 */
		@Override
		public int hashCode() {
			final int prime = 31;
			int result = 1;
			result = prime * result + ((stand == null) ? 0 : stand.hashCode());
			result = prime * result + (int) (stateModelId ^ (stateModelId >>> 32));
			return result;
		}

		@Override
		public boolean equals(Object obj) {
			if (this == obj) {
				return true;
			}
			if (obj == null) {
				return false;
			}
			if (getClass() != obj.getClass()) {
				return false;
			}
			PK other = (PK) obj;
			// Two null stands count as equal, matching the null handling in hashCode.
			if (stand == null) {
				if (other.stand != null) {
					return false;
				}
			} else if (!stand.equals(other.stand)) {
				return false;
			}
			if (stateModelId != other.stateModelId) {
				return false;
			}
			return true;
		}

		@Override
		public String toString() {
			return "PK [stand=" + stand + ", stateModelId=" + stateModelId + "]";
		}

	}
}
