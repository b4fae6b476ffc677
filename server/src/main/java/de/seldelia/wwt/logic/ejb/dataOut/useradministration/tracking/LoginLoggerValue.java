package de.seldelia.wwt.logic.ejb.dataOut.useradministration.tracking;

import java.io.Serializable;
import java.util.Collection;
import java.util.Collections;
import java.util.Set;

/**
 * This is a value bean for "data transit".	<BR>
 * <BR>
 * This class is a value bean to store LoginLogger instances.			<BR>
 * <BR>
 * @see LoginLoggerBean
 * <BR>
 * 
 */
public class LoginLoggerValue implements Serializable, Cloneable {
	/**
	 * Each field has a flag that records whether a setter or constructor has assigned it. After
	 * the no-argument constructor, all flags are false.
	 */
	private long datetime;
	private boolean datetimeHasBeenSet = false;
	
   private String errorMessage;
   private boolean errorMessageHasBeenSet = false;

   private long id;
   private boolean idHasBeenSet = false;

   private boolean successful;
   private boolean successfulHasBeenSet = false;

   private String username;
   private boolean usernameHasBeenSet = false;

   /**
    * Mirrors id, and setId updates it in place whenever it is non-null.
    */
   private LoginLoggerPK primaryKey;

	/**
	 * Value object constructor - value objects can be used by value reference
	 * context to ensure better performance.
	 */
	public LoginLoggerValue()
	{
      super();
      // The key starts at id 0 while idHasBeenSet stays false.
      primaryKey = new LoginLoggerPK();
    }

   /**
	 * Simple constructor to get values
	 * 
	 * @param datetime
	 * @param errorMessage
	 * @param id
	 * @param successful
	 * @param username
	 */
   
   public LoginLoggerValue(
      final long datetime,
      final String errorMessage,
      final long id,
      final boolean successful,
      final String username)
   {
      super();
      
      // getId() is still 0 here. The setId call below brings the key to the given id.
      this.primaryKey = new LoginLoggerPK(this.getId());
      
      this.setDatetime( datetime );
      this.setErrorMessage( errorMessage );
      this.setId( id );
      this.setSuccessful( successful );
      this.setUsername( username );
   }


   /**
	 * Copy constructor.
	 * 
	 */
   public LoginLoggerValue(final LoginLoggerValue otherValue)
   {
		super();
      
      this.datetime = otherValue.datetime;
      // Every flag becomes true, regardless of the flags in otherValue.
      this.datetimeHasBeenSet = true;
      this.errorMessage = otherValue.errorMessage;
      this.errorMessageHasBeenSet = true;
      this.id = otherValue.id;
      this.idHasBeenSet = true;
      this.successful = otherValue.successful;
      this.successfulHasBeenSet = true;
      this.username = otherValue.username;
      this.usernameHasBeenSet = true;
      
      // Built after id is copied, so the new key holds the source id but is a separate object.
      this.primaryKey = new LoginLoggerPK(this.getId());
   }

   public LoginLoggerPK getPrimaryKey() {
        return primaryKey;
   }
    
   /**
    * The passed object is kept, not copied, so later setId calls also change the caller's key. A
    * null key throws NullPointerException.
    */
   public void setPrimaryKey(LoginLoggerPK primaryKey) {
        this.primaryKey = primaryKey;
        this.setId(primaryKey.id);
   }

	public long getDatetime() {
		return this.datetime;
	}
	
	public void setDatetime(long datetime) {
		this.datetime = datetime;
		this.datetimeHasBeenSet = true;
	}
	
	public boolean datetimeHasBeenSet() {
		return this.datetimeHasBeenSet;
	}
	
   public String getErrorMessage() {
      return this.errorMessage;
   }

   public void setErrorMessage(final String errorMessage) {
      this.errorMessage = errorMessage;
		this.errorMessageHasBeenSet = true;
   }
	/**
    * @return true if field errorMessage has been set
    */
   public boolean errorMessageHasBeenSet() {
      return this.errorMessageHasBeenSet;
   }

   public long getId() {
      return this.id;
   }

   /**
	 * Sets the id and keeps the primary key in sync.
	 */
   public void setId(final long id) {
      this.id = id;
		this.idHasBeenSet = true;
    	// This guard keeps setId from failing when no key object is present.
    	if (this.primaryKey != null) {
        this.primaryKey.setId(id);
		}
   }
 	/**
    * @return true if field id has been set
    */
	public boolean idHasBeenSet() {
		return this.idHasBeenSet;
	}

		public boolean getSuccessful() {
			return this.successful;
   }

		public void setSuccessful(final boolean successful) {
			this.successful = successful;
		this.successfulHasBeenSet = true;
   }
	/**
    * @return true if field successful has been set
    */
   public boolean successfulHasBeenSet() {
      return this.successfulHasBeenSet;
   }

   public String getUsername() {
      return this.username;
   }

   public void setUsername(final String username) {
      this.username = username;
		this.usernameHasBeenSet = true;
   }
	/**
    * @return true if field username has been set
    */
   public boolean usernameHasBeenSet() {
      return this.usernameHasBeenSet;
   }

   public String toString() {
      StringBuffer str = new StringBuffer("{");
      str.append
         (
            "datetime="
            + this.getDatetime()
            + " " 
            + "errorMessage="
            + this.getErrorMessage()
            + " " 
            + "id="
            + this.getId()
            + " " 
            + "successful="
            + this.getSuccessful()
            + " " 
            + "username="
            + this.getUsername()
         );
      str.append('}');
      return(str.toString());
   }
   
   /**
    * Returns whether this value has an identity, i.e. whether the id has been set.
    */
   protected boolean hasIdentity() {
      // True only once id has been assigned through setId, setPrimaryKey or a constructor that
      // takes an id.
      boolean ret = true;
      ret = ret && this.idHasBeenSet;
      return ret;
   }

   /**
    * Compares all fields except the id.
    */
   public boolean isIdentical(final Object other) {
      // Unlike equals, this leaves out the id, so two records with the same content but different
      // ids match.
      if (other instanceof LoginLoggerValue) {
			final LoginLoggerValue that =(LoginLoggerValue)other;
			boolean lEquals = true;

			lEquals = lEquals && this.datetime == that.datetime;
			if (this.errorMessage == null) {
				lEquals = lEquals && (that.errorMessage == null);
			} else {
				lEquals = lEquals && this.errorMessage.equals(that.errorMessage);
			}
			lEquals = lEquals && this.successful == that.successful;
			if (this.username == null) {
				lEquals = lEquals && (that.username == null);
			} else {
				lEquals = lEquals && this.username.equals(that.username);
			}

			return(lEquals);
   }
      return(false);
   }

   public boolean equals(final Object other) {
      if (!(other instanceof LoginLoggerValue)) {
			return(false);
   }
      // Dispatches to the typed overload below, which also compares the id.
      return(this.equals((LoginLoggerValue)other));
   }
   /**
	 * Compares all fields including the id.
	 */
	public boolean equals(final LoginLoggerValue that) {
      if (this == that) {
         return(true);
   }
      if (null ==that) {
         return(false);
   }
      
      if (this.datetime != that.datetime) {
         return(false);
      }
      
      // The reference check handles the both-null and same-instance cases. String equals is
      // reached only when both strings are non-null.
      if (this.errorMessage != that.errorMessage) {
         if (this.errorMessage == null ||
		             that.errorMessage == null) {
            return(false);
		          }
         if (!this.errorMessage.equals(that.errorMessage)) {
            return(false);
         }
      }
      
      if (this.id != that.id) {
         return(false);
   }
      
      if (this.successful != that.successful) {
         return(false);
      }
      
      if (this.username != that.username) {
         if (this.username == null ||
		             that.username == null) {
            return(false);
		          }
         if (!this.username.equals(that.username)) {
            return(false);
         }
      }
      
      return(true);
   }

	public Object clone() throws CloneNotSupportedException {
      // This is a shallow copy, except that the clone gets its own primaryKey object, so setId on
      // one does not change the other's key.
      final LoginLoggerValue other =(LoginLoggerValue)super.clone();
      other.primaryKey = new LoginLoggerPK(other.getId());
      return(other);
   }

   /**
    * This returns a class that wraps this <code>LoginLoggerValue</code> in a
    * unmodifiable wrapper for the presentation tier.
    */
   public ReadOnlyLoginLoggerValue
      getReadOnlyLoginLoggerValue()
   {
      // The wrapper reads this value's fields live, so later changes to this value show through
      // it.
      return(new ReadOnlyLoginLoggerValue());
   }

   /**
    * Hash code over all fields, consistent with equals(LoginLoggerValue).
    */
   public int hashCode() {
      int result = 17;

		// The high and low 32 bits are folded together. For example, datetime 4294967297 has both
		// halves equal to 1 and so contributes 0.
		result = 37 * result +((int)(this.datetime ^(this.datetime >>> 32)));
		result = 37 * result +
         (this.errorMessage != null ? this.errorMessage.hashCode() : 0);
		result = 37 * result +((int)(this.id ^(this.id >>> 32)));
		// true contributes 0 and false contributes 1. Values that are equal still hash alike,
		// because equals also compares successful.
		result = 37 * result +(this.successful ? 0 : 1);
		result = 37 * result +
         (this.username != null ? this.username.hashCode() : 0);

      return(result);
	}

   private static Collection wrapCollection(final Collection input) {
      return
         (Collections.synchronizedCollection(input));
   }
   private static Set wrapCollection(final Set input) {
      return
         (Collections.synchronizedSet(input));
   }
   private static Collection wrapReadOnly(final Collection input) {
      return
         (Collections.unmodifiableCollection(input));
   }
   private static Set wrapReadOnly(final Set input) {
      return
         (Collections.unmodifiableSet(input));
   }
   private final class ReadOnlyLoginLoggerValue
      implements Cloneable, Serializable
   {
      /**
	    * Answer the underlying object we are wrapping.
	    */
      private LoginLoggerValue underlying() {
         return(LoginLoggerValue.this);
   }

      public long getDatetime() {
         return underlying().datetime;
      }

      public String getErrorMessage() {
         return underlying().errorMessage;
      }

      public long getId() {
         return underlying().id;
      }

      public boolean getSuccessful() {
			return underlying().successful;
   }

      public String getUsername() {
         return underlying().username;
   }

   public int hashCode() {
         // Derived from the wrapped value's hash, so wrappers over equal values hash alike,
         // matching equals below.
         return(101 * underlying().hashCode());
	}

   public boolean equals(final Object o) {
      if (o instanceof ReadOnlyLoginLoggerValue){
         return(this.equals((ReadOnlyLoginLoggerValue)o));
      }
      return(false);
   }
   /**
	 * Returns true if both wrap equal values.
	 */
   public boolean equals(final ReadOnlyLoginLoggerValue that) {
      if (null == that) {
         return(false);
		} else {
         return(underlying().equals(that.underlying()));
   }
   }
}
}
