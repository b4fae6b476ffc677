package de.seldelia.wwt.logic.ejb.dataIn.fisGse.history;

import java.io.Serializable;
import java.util.Collection;
import java.util.Collections;
import java.util.Set;

/**
 * Serializable transfer object for one history entry. Each field has a has-been-set flag, so an
 * unset value can be told from 0 or null.
 */
public class FisGseHistoryValue implements Serializable, Cloneable{

	/**
	 * The key starts at id 0 with its flag unset, so hasIdentity() is false until an id is set.
	 */
	public FisGseHistoryValue(){
		this.primaryKey = new FisGseHistoryPK();
	}

	public FisGseHistoryValue(
        long pGseHistoryId,
        String pCustomerGseCode,
        long pCustomerCreateTime,
        long pReceiveTime,
        String pGseDescription,
        String pUniqueFlightNumber
	)
	{
		// The key must exist before setGseHistoryId runs, because that setter writes the id
		// through to it. Here it is first built with id 0.
		this.primaryKey = new FisGseHistoryPK(getGseHistoryId());
		setGseHistoryId(pGseHistoryId);
		setCustomerGseCode(pCustomerGseCode);
		setCustomerCreateTime(pCustomerCreateTime);
		setReceiveTime(pReceiveTime);
		setGseDescription(pGseDescription);
		setUniqueFlightNumber(pUniqueFlightNumber);					}

	/**
	 * Marks every field as set, whatever the flags of otherValue. The key is a new object, not
	 * shared. A null otherValue throws NullPointerException.
	 */
	public FisGseHistoryValue(FisGseHistoryValue otherValue){
		this.gseHistoryId = otherValue.gseHistoryId;
		this.gseHistoryIdHasBeenSet = true;
		this.customerGseCode = otherValue.customerGseCode;
		this.customerGseCodeHasBeenSet = true;
		this.customerCreateTime = otherValue.customerCreateTime;
		this.customerCreateTimeHasBeenSet = true;
		this.receiveTime = otherValue.receiveTime;
		this.receiveTimeHasBeenSet = true;
		this.gseDescription = otherValue.gseDescription;
		this.gseDescriptionHasBeenSet = true;
		this.uniqueFlightNumber = otherValue.uniqueFlightNumber;
		this.uniqueFlightNumberHasBeenSet = true;
		this.primaryKey = new FisGseHistoryPK(getGseHistoryId());
	}

	/**
	 * Returns the live key object. Setting its id does not change gseHistoryId.
	 */
	public FisGseHistoryPK getPrimaryKey()
    { 
        return this.primaryKey;
    }

    /**
     * Keeps the given key object itself and copies its id. A null key throws NullPointerException.
     */
    public void setPrimaryKey(FisGseHistoryPK primaryKey)
    {
		this.primaryKey = primaryKey;
        setGseHistoryId(this.primaryKey.gseHistoryId);
    }
    
    /** Attribute getters and setters.*/	
	public long getGseHistoryId()
	{
		return gseHistoryId;
	}
	
	
	/** Set method for the primary key*/
	public void setGseHistoryId(long pGseHistoryId){
		// Also updates the key object, so getPrimaryKey() stays in step with the id.
		this.gseHistoryId = pGseHistoryId;
		this.gseHistoryIdHasBeenSet = true;
		if(primaryKey != null)
		{
			primaryKey.setGseHistoryId(pGseHistoryId);
		}
	}


	/** Check method for the primary key*/
	public boolean gseHistoryIdHasBeenSet(){
		return gseHistoryIdHasBeenSet;
	}

			
	public String getCustomerGseCode()
	{
		return customerGseCode;
	}
	
	
	/** Set method for the attribute*/
	public void setCustomerGseCode(String pCustomerGseCode){
		this.customerGseCode = pCustomerGseCode;
		this.customerGseCodeHasBeenSet = true;
	}


	/** Check method for the attribute*/
	public boolean customerGseCodeHasBeenSet(){
		return customerGseCodeHasBeenSet;
	}

			
	public long getCustomerCreateTime()
	{
		return customerCreateTime;
	}
	
	
	/** Set method for the attribute*/
	public void setCustomerCreateTime(long pCustomerCreateTime){
		this.customerCreateTime = pCustomerCreateTime;
		this.customerCreateTimeHasBeenSet = true;
	}


	/** Check method for the attribute*/
	public boolean customerCreateTimeHasBeenSet(){
		return customerCreateTimeHasBeenSet;
	}

			
	public long getReceiveTime()
	{
		return receiveTime;
	}
	
	
	/** Set method for the attribute*/
	public void setReceiveTime(long pReceiveTime){
		this.receiveTime = pReceiveTime;
		this.receiveTimeHasBeenSet = true;
	}


	/** Check method for the attribute*/
	public boolean receiveTimeHasBeenSet(){
		return receiveTimeHasBeenSet;
	}

			
	public String getGseDescription()
	{
		return gseDescription;
	}
	
	
	/** Set method for the attribute*/
	public void setGseDescription(String pGseDescription){
		this.gseDescription = pGseDescription;
		this.gseDescriptionHasBeenSet = true;
	}


	/** Check method for the attribute*/
	public boolean gseDescriptionHasBeenSet(){
		return gseDescriptionHasBeenSet;
	}

			
	public String getUniqueFlightNumber()
	{
		return uniqueFlightNumber;
	}
	
	
	/** Set method for the attribute*/
	public void setUniqueFlightNumber(String pUniqueFlightNumber){
		this.uniqueFlightNumber = pUniqueFlightNumber;
		this.uniqueFlightNumberHasBeenSet = true;
	}


	/** Check method for the attribute*/
	public boolean uniqueFlightNumberHasBeenSet(){
		return uniqueFlightNumberHasBeenSet;
	}

			
	
	/** Returns a string representation of this object.*/
	public String toString()
	{
		// Nulls print as "null", e.g. "{gseHistoryId=5 customerGseCode=null customerCreateTime=0
		// ...}".
		StringBuffer buffer = new StringBuffer( "{" );
        buffer.append( "gseHistoryId=" ).
			append( getGseHistoryId() ).append( " " );
        buffer.append( "customerGseCode=" ).
			append( getCustomerGseCode() ).append( " " );
        buffer.append( "customerCreateTime=" ).
			append( getCustomerCreateTime() ).append( " " );
        buffer.append( "receiveTime=" ).
			append( getReceiveTime() ).append( " " );
        buffer.append( "gseDescription=" ).
			append( getGseDescription() ).append( " " );
        buffer.append( "uniqueFlightNumber=" ).
			append( getUniqueFlightNumber() );
        		buffer.append( '}' );
		return buffer.toString();
	}



	/** The Primary Key of this class.*/
	private FisGseHistoryPK primaryKey;
	
	/** Boolean has-been-set fields for value. true indicates that
	 *  the field contains valid data.
	 */
	private boolean gseHistoryIdHasBeenSet = false;
	private boolean customerGseCodeHasBeenSet = false;
	private boolean customerCreateTimeHasBeenSet = false;
	private boolean receiveTimeHasBeenSet = false;
	private boolean gseDescriptionHasBeenSet = false;
	private boolean uniqueFlightNumberHasBeenSet = false;

	/** Value fields of this class */
	private long gseHistoryId;
	private String customerGseCode;
	/**
	 * Both times read 0 until set. Only the flags tell unset from zero.
	 */
	private long customerCreateTime;
	private long receiveTime;
	private String gseDescription;
	private String uniqueFlightNumber;
		

	// Returns true if the primary key has been set.
	protected boolean hasIdentity()
	{
		// Depends on the id flag alone. It is true after the full or copy constructor, or after
		// setGseHistoryId or setPrimaryKey.
		boolean ret = true;
		ret = ret && gseHistoryIdHasBeenSet;
		return ret;
	}

	// Compares the attribute values of both objects, ignoring the primary key.
	public boolean isIdentical(Object other){
		// Compares the data fields only: the id and the flags are ignored. A null or non-value
		// argument gives false.
		if (other instanceof FisGseHistoryValue){
			FisGseHistoryValue that = (FisGseHistoryValue) other;
			boolean lEquals = true;
			if (this.customerGseCode == null)
			{
				lEquals = lEquals && that.customerGseCode == null;
			}
			else
			{
				lEquals = lEquals && this.customerGseCode.equals(that.customerGseCode);
			}
			lEquals = lEquals && ( this.customerCreateTime == that.customerCreateTime  );
			lEquals = lEquals && ( this.receiveTime == that.receiveTime  );
			if (this.gseDescription == null)
			{
				lEquals = lEquals && that.gseDescription == null;
			}
			else
			{
				lEquals = lEquals && this.gseDescription.equals(that.gseDescription);
			}
			if (this.uniqueFlightNumber == null)
			{
				lEquals = lEquals && that.uniqueFlightNumber == null;
			}
			else
			{
				lEquals = lEquals && this.uniqueFlightNumber.equals(that.uniqueFlightNumber);
			}
			return lEquals;
		}
		else
		{
			return false;
		}
	}
	
	public boolean equals(Object other)
    {
		// Null fails instanceof and gives false.
		if (!(other instanceof FisGseHistoryValue)) return false;
		return this.equals((FisGseHistoryValue)other);
	}

	public boolean equals(FisGseHistoryValue that)
    {
		if (this == that)
		{
			return true;
		}
		if (null == that)
        {
            return false;
        }
		// Equality covers the id and all data fields. Flags and the key object are ignored.
		if ( this.gseHistoryId != that.gseHistoryId ){
			return false;
		}
		
        // The same reference, including both null, counts as equal. Otherwise both must be
        // non-null and equal by String.equals.
        if( this.customerGseCode != that.customerGseCode )
        {
            if( this.customerGseCode == null
                || that.customerGseCode == null )
            {
                return false;
            }
            if (!this.customerGseCode.equals(that.customerGseCode)){
                return false;
            }        }
        if( this.customerCreateTime != that.customerCreateTime )
        {
            return false;
        }
        if( this.receiveTime != that.receiveTime )
        {
            return false;
        }
        if( this.gseDescription != that.gseDescription )
        {
            if( this.gseDescription == null
                || that.gseDescription == null )
            {
                return false;
            }
            if (!this.gseDescription.equals(that.gseDescription)){
                return false;
            }        }
        if( this.uniqueFlightNumber != that.uniqueFlightNumber )
        {
            if( this.uniqueFlightNumber == null
                || that.uniqueFlightNumber == null )
            {
                return false;
            }
            if (!this.uniqueFlightNumber.equals(that.uniqueFlightNumber)){
                return false;
            }        }
        		return true;
	}
	
	
	public Object clone()
	throws CloneNotSupportedException
	{
		// Shallow copy, except that the clone gets its own key object. setGseHistoryId on either
		// leaves the key the other returns untouched.
		FisGseHistoryValue other = (FisGseHistoryValue) super.clone();
		other.primaryKey = new FisGseHistoryPK(getGseHistoryId());
		return other;
	}

	/** Returns a read only version of this class.*/
	public ReadOnlyFisGseHistoryValue getReadOnlyFisGseHistoryValue()
	{
		// The view reads through to this object, so later changes show up in it.
		return new ReadOnlyFisGseHistoryValue();
	}

	public int hashCode(){
		int result = 17;
		// Uses the same fields as equals. Each long is folded to 32 bits. For id 5 the first step
		// gives 37*17 + 5 = 634.
		result = 37*result + ((int)(this.gseHistoryId ^ (this.gseHistoryId >>> 32)));
		result = 37*result + (this.customerGseCode != null ? this.customerGseCode.hashCode() : 0);
		result = 37*result + ((int)(this.customerCreateTime ^ (this.customerCreateTime >>> 32)));
		result = 37*result + ((int)(this.receiveTime ^ (this.receiveTime >>> 32)));
		result = 37*result + (this.gseDescription != null ? this.gseDescription.hashCode() : 0);
		result = 37*result + (this.uniqueFlightNumber != null ? this.uniqueFlightNumber.hashCode() : 0);
		return result;
	}
		
	/** Utility wrap method.*/
	private static Collection wrapCollection(Collection input){
		// Synchronized wrapper backed by the input, not a copy.
		return Collections.synchronizedCollection(input);
	}

	/** Utility wrap method.*/
	private static Set wrapCollection(Set input){
		return Collections.synchronizedSet(input);
	}

	/** Utility wrap method.*/
	private static Collection wrapReadOnly(Collection input){
		// Unmodifiable view backed by the input. Changes made to the input itself stay visible.
		return Collections.unmodifiableCollection(input);
	}

	/** Utility wrap method.*/
	private static Set wrapReadOnly(Set input){
		return Collections.unmodifiableSet(input);
	}

	/** Class Implementing a read only version of this object.*/
	private final class ReadOnlyFisGseHistoryValue 
        implements Cloneable, Serializable
    {

		
		/** Private method to return the underlying value object for this class.*/
		private FisGseHistoryValue underlying()
		{
			return FisGseHistoryValue.this;
		}

		
					
		// Returns a read only version of {@link FisGseHistoryValue#gseHistoryId gseHistoryId}.
		public long getGseHistoryId()
		{
			return underlying().gseHistoryId;
		}
		
					
		// Returns a read only version of {@link FisGseHistoryValue#customerGseCode customerGseCode}.
		public String getCustomerGseCode()
		{
			return underlying().customerGseCode;
		}
		
					
		// Returns a read only version of {@link FisGseHistoryValue#customerCreateTime customerCreateTime}.
		public long getCustomerCreateTime()
		{
			return underlying().customerCreateTime;
		}
		
					
		// Returns a read only version of {@link FisGseHistoryValue#receiveTime receiveTime}.
		public long getReceiveTime()
		{
			return underlying().receiveTime;
		}
		
					
		// Returns a read only version of {@link FisGseHistoryValue#gseDescription gseDescription}.
		public String getGseDescription()
		{
			return underlying().gseDescription;
		}
		
					
		// Returns a read only version of {@link FisGseHistoryValue#uniqueFlightNumber uniqueFlightNumber}.
		public String getUniqueFlightNumber()
		{
			return underlying().uniqueFlightNumber;
		}
				
		public int hashCode(){
			// Views over equal values hash alike, matching equals below.
			return 101*underlying().hashCode();
		}

		public boolean equals(Object o){
			if (o instanceof ReadOnlyFisGseHistoryValue)
			{
				return this.equals((ReadOnlyFisGseHistoryValue)o);
			}
			return false;
		}

		public boolean equals(ReadOnlyFisGseHistoryValue that){
			if (null == that)
			{
				return false;
			}
			// Two views are equal when their underlying values are equal, even if they wrap
			// different objects.
			return underlying().equals(that.underlying());
		}
	
	}	
}
