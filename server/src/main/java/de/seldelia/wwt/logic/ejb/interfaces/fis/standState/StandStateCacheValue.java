package de.seldelia.wwt.logic.ejb.interfaces.fis.standState;

import de.seldelia.wwt.logic.ejb.interfaces.fis.FISFlightValue;

import java.io.Serializable;

/**
 * Serializable copy of a StandStateCache row, filled by the Dozer mapper in StandStateFacadeBean.
 * Field names have to match the entity's properties for the mapping to carry them over.
 */
public class StandStateCacheValue implements Serializable {

	/** serialversionuid */
	private static final long serialVersionUID = -761990951438448154L;

	/** primary key */
	private PK pk = new PK();
	
	/** state id, e.g. occupied (1011) or free (1012) */
    private long stateId;
	
	/** timestamp when the state became valid */
	private long beginTime;
	
	/** inbound flight */
	private FISFlightValue inbFlight;
	
	/** outbound flight */
	private FISFlightValue outbFlight;

	/**
	 * Starts as an empty PK. It is null only after setPk(null).
	 */
	public PK getPk() {
		return pk;
	}

	public void setPk(PK pk) {
		this.pk = pk;
	}

	/**
	 * @return the stateId
	 */
	public long getStateId() {
		return stateId;
	}

	/**
	 * @param stateId the stateId to set
	 */
	public void setStateId(long stateId) {
		this.stateId = stateId;
	}

	/**
	 * @return the beginTime
	 */
	public long getBeginTime() {
		return beginTime;
	}

	/**
	 * @param beginTime the beginTime to set
	 */
	public void setBeginTime(long beginTime) {
		this.beginTime = beginTime;
	}

	/**
	 * @return the inbFlight
	 */
	public FISFlightValue getInbFlight() {
		return inbFlight;
	}

	/**
	 * @param inbFlight the inbFlight to set
	 */
	public void setInbFlight(FISFlightValue inbFlight) {
		this.inbFlight = inbFlight;
	}

	/**
	 * @return the outbFlight
	 */
	public FISFlightValue getOutbFlight() {
		return outbFlight;
	}

	/**
	 * @param outbFlight the outbFlight to set
	 */
	public void setOutbFlight(FISFlightValue outbFlight) {
		this.outbFlight = outbFlight;
	}

	/**
	 * The flights are left out of this text.
	 */
	@Override
	public String toString() {
		return "StandStateCacheValue [pk=" + pk + ",beginTime=" + beginTime + ", stateId=" + stateId + "]";
	}

	/**
	 * Key made of stand and state model. A null stand equals only another null stand.
	 */
	public static class PK implements Serializable {
		
		/** serialversionuid */
		private static final long serialVersionUID = -4444291585403585751L;
	
		/** stand */
		private String stand;
		
		/** model, i.e. planned occupation or occupation */
		private long stateModelId;
		
		/**
		 * Copy constructor; pk must not be null.
		 */
		public PK(PK pk) {
			super();
			this.stand = pk.stand;
			this.stateModelId = pk.stateModelId;
		}
	
		public PK(String stand, long stateModelId) {
			super();
			this.stand = stand;
			this.stateModelId = stateModelId;
		}
	
		public PK() {
			
		}
		
		public String getStand() {
			return stand;
		}
	
		public void setStand(String stand) {
			this.stand = stand;
		}
	
		public long getStateModelId() {
			return stateModelId;
		}
	
		public void setStateModelId(long stateModelId) {
			this.stateModelId = stateModelId;
		}
	
		@Override
		public int hashCode() {
			final int prime = 31;
			int result = 1;
			result = prime * result + ((stand == null) ? 0 : stand.hashCode());
			// Folds the 64-bit id into 32 bits by XOR of its two halves, as Long.hashCode does.
			result = prime * result + (int) (stateModelId ^ (stateModelId >>> 32));
			return result;
		}
	
		@Override
		public boolean equals(Object obj) {
			if (this == obj)
				return true;
			if (obj == null)
				return false;
			if (getClass() != obj.getClass())
				return false;
			PK other = (PK) obj;
			if (stand == null) {
				if (other.stand != null)
					return false;
			} else if (!stand.equals(other.stand))
				return false;
			if (stateModelId != other.stateModelId)
				return false;
			return true;
		}
		
		@Override
		public String toString() {
			return "PK [stand=" + stand + ", stateModelId=" + stateModelId + "]";
		}
	}
	
}
