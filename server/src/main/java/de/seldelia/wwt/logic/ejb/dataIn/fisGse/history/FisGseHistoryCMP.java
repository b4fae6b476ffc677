/*
 * Bridges the persistent fields and the value object: getFisGseHistoryValue reads every
 * container-managed getter into a fresh value, and setFisGseHistoryValue writes every field except
 * the id back. The id stays as ejbCreate assigned it, so passing a value with a different id
 * leaves the key unchanged. Any exception in either copy is wrapped in an EJBException.
 */
package de.seldelia.wwt.logic.ejb.dataIn.fisGse.history;

import javax.ejb.EJBException;
import javax.ejb.EntityBean;

public abstract class FisGseHistoryCMP extends FisGseHistoryBean implements
		EntityBean {
	

	/**
	 * Holds the value last built by getFisGseHistoryValue, and each call replaces it with a new
	 * instance.
	 */
	private FisGseHistoryValue FisGseHistoryValue = null;

	/**
	 * Builds a new value object from the current persistent fields.
	 */
	public FisGseHistoryValue getFisGseHistoryValue() {
		FisGseHistoryValue = new FisGseHistoryValue();

		try
		{			
			FisGseHistoryValue.setGseHistoryId( getGseHistoryId() );

			FisGseHistoryValue.setCustomerGseCode( getCustomerGseCode() );

			FisGseHistoryValue.setCustomerCreateTime( getCustomerCreateTime() );

			FisGseHistoryValue.setReceiveTime( getReceiveTime() );

			FisGseHistoryValue.setGseDescription( getGseDescription() );

			FisGseHistoryValue.setUniqueFlightNumber( getUniqueFlightNumber() );

		}
		catch (Exception e) 
		{ 
			throw new EJBException( e ); 
		}
		return FisGseHistoryValue;
	}

	/**
	 * Copies all non-key fields of the value object into the persistent fields.
	 */
	public void setFisGseHistoryValue(FisGseHistoryValue valueHolder) {
		try
		{
		
			// valueHolder must be non-null, because a null makes this first getter throw, and the
			// caller then sees an EJBException.
			setCustomerGseCode( valueHolder.getCustomerGseCode() );

			setCustomerCreateTime( valueHolder.getCustomerCreateTime() );

			setReceiveTime( valueHolder.getReceiveTime() );

			setGseDescription( valueHolder.getGseDescription() );

			setUniqueFlightNumber( valueHolder.getUniqueFlightNumber() );

		}
		catch (Exception e) 
		{ 
			throw new EJBException( e ); 
		}
	}

		/**
		 * These abstract accessors are redeclared here, and the container generates their bodies
		 * from the persistent field mapping.
		 */
		public abstract long getGseHistoryId( );
		public abstract void setGseHistoryId( long gseHistoryId_ );
		
		public abstract String getCustomerGseCode( );
		public abstract void setCustomerGseCode( String customerGseCode_ );
		
		public abstract long getCustomerCreateTime( );
		public abstract void setCustomerCreateTime( long customerCreateTime_ );
		
		public abstract long getReceiveTime( );
		public abstract void setReceiveTime( long receiveTime_ );
		
		public abstract String getGseDescription( );
		public abstract void setGseDescription( String gseDescription_ );
		
		public abstract String getUniqueFlightNumber( );
		public abstract void setUniqueFlightNumber( String uniqueFlightNumber_ );
				
}
