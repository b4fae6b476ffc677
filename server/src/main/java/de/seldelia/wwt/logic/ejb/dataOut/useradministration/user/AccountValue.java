package de.seldelia.wwt.logic.ejb.dataOut.useradministration.user;

import java.io.Serializable;
import java.util.Collection;
import java.util.Set;

/**
 * DataValue object for Account.

 * @generated
 */
public class AccountValue
    implements Serializable, Cloneable
{
        /**
         * @generated
         */
        private long id;
        private boolean idHasBeenSet= false;
        
        /**
         * @generated
         */
        private boolean deleted;
        private boolean deletedHasBeenSet= false;
        
        /**
         * @generated
         */
        private String email;
        private boolean emailHasBeenSet= false;
        
        /**
         * @generated
         */
        private String firstname;
        private boolean firstnameHasBeenSet= false;
        
        /**
         * @generated
         */
        private String lastname;
        private boolean lastnameHasBeenSet= false;
        
        /**
         * @generated
         */
        private String password;
        private boolean passwordHasBeenSet= false;
        
        /**
         * @generated
         */
        private String username;
        private boolean usernameHasBeenSet= false;
        
        /**
         * @generated
         */
        private String personalNumber;
        private boolean personalNumberHasBeenSet= false;
        
        /**
         * @generated
         */
        private boolean blockOut;
        private boolean blockOutHasBeenSet= false;
        
        /**
         * @generated
         */
        private Integer failedLogins;
        private boolean failedLoginsHasBeenSet= false;
        
        /**
         * @generated
         */
        private Integer logins;
        private boolean loginsHasBeenSet= false;
        
        /**
         * @generated
         */
        private Long lastFailedLogin;
        private boolean lastFailedLoginHasBeenSet= false;
        
        /**
         * @generated
         */
        private Long overallFailedLogins;
        private boolean overallFailedLoginsHasBeenSet= false;
        
        /**
         * @generated
         */
        private Long lastPasswordChange;
        private boolean lastPasswordChangeHasBeenSet= false;
        
        /**
         * @generated
         */
        private boolean passwordReset;
        private boolean passwordResetHasBeenSet= false;
        
        /**
         * @generated
         */
        private String lastPasswords;
        private boolean lastPasswordsHasBeenSet= false;
        
    /**
     * @generated
     */
    private AccountPK primaryKey;


    /**
     * Make a AccountValue object.
     *
     * @generated
     */
    public AccountValue()
    {
              primaryKey= new AccountPK ();
        }

    /**
     * Make a AccountValue object holding the given values.
     *
     *
     * @generated
     */
    public AccountValue(
                        long id
        ,
                        boolean deleted
        ,
                        String email
        ,
                        String firstname
        ,
                        String lastname
        ,
                        String password
        ,
                        String username
        ,
                        String personalNumber
        ,
                        boolean blockOut
        ,
                        Integer failedLogins
        ,
                        Integer logins
        ,
                        Long lastFailedLogin
        ,
                        Long overallFailedLogins
        ,
                        Long lastPasswordChange
        ,
                        boolean passwordReset
        ,
                        String lastPasswords
        )
    {
              primaryKey= new AccountPK (getId());
                  setId(        id
        );
                  setDeleted(        deleted
        );
                  setEmail(        email
        );
                  setFirstname(        firstname
        );
                  setLastname(        lastname
        );
                  setPassword(        password
        );
                  setUsername(        username
        );
                  setPersonalNumber(        personalNumber
        );
                  setBlockOut(        blockOut
        );
                  setFailedLogins(        failedLogins
        );
                  setLogins(        logins
        );
                  setLastFailedLogin(        lastFailedLogin
        );
                  setOverallFailedLogins(        overallFailedLogins
        );
                  setLastPasswordChange(        lastPasswordChange
        );
                  setPasswordReset(        passwordReset
        );
                  setLastPasswords(        lastPasswords
        );
        }

    /**
     * Make a AccountValue object, copying all values of another one.
     *
     * @generated
     */
    public AccountValue( AccountValue otherValue )
    {
                  this.id = otherValue.id;
          idHasBeenSet= true;    
              this.deleted = otherValue.deleted;
          deletedHasBeenSet= true;    
              this.email = otherValue.email;
          emailHasBeenSet= true;    
              this.firstname = otherValue.firstname;
          firstnameHasBeenSet= true;    
              this.lastname = otherValue.lastname;
          lastnameHasBeenSet= true;    
              this.password = otherValue.password;
          passwordHasBeenSet= true;    
              this.username = otherValue.username;
          usernameHasBeenSet= true;    
              this.personalNumber = otherValue.personalNumber;
          personalNumberHasBeenSet= true;    
              this.blockOut = otherValue.blockOut;
          blockOutHasBeenSet= true;    
              this.failedLogins = otherValue.failedLogins;
          failedLoginsHasBeenSet= true;    
              this.logins = otherValue.logins;
          loginsHasBeenSet= true;    
              this.lastFailedLogin = otherValue.lastFailedLogin;
          lastFailedLoginHasBeenSet= true;    
              this.overallFailedLogins = otherValue.overallFailedLogins;
          overallFailedLoginsHasBeenSet= true;    
              this.lastPasswordChange = otherValue.lastPasswordChange;
          lastPasswordChangeHasBeenSet= true;    
              this.passwordReset = otherValue.passwordReset;
          passwordResetHasBeenSet= true;    
              this.lastPasswords = otherValue.lastPasswords;
          lastPasswordsHasBeenSet= true;    
  
          primaryKey= new AccountPK (getId());
    }

    /**
     * Get the primary key.
     *
     * @generated
     */
    public AccountPK getPrimaryKey()
    {
      return primaryKey;
    }


    /**
     * Set the primary key.
     * NB: this also sets the values in the primary key fields.
     *
     * @generated
     */
    public void setPrimaryKey( AccountPK pk )
    {
      this.primaryKey= pk;
      setId(pk.id);
    }

    /**
     * Get id.
     * @return id
     * @generated
     */
    public long getId()
    {
      return this.id;
    }

    /**
     * Set id.
     *
     * @param id the value to set.
     * @generated
     */
    public void setId( long id)
    {
      this.id= id;
      this.idHasBeenSet= true;
      if(this.primaryKey != null )
        {
        this.primaryKey.setId( id );
        }
        
    }
    
    /**
      * Test for id attribute has been set.
      * @return true if attribute is set.
      * @generated
      */
      public boolean idHasBeenSet() {
        return this.idHasBeenSet;
      }
    
    /**
     * Get deleted.
     * @return deleted
     * @generated
     */
    public boolean getDeleted()
    {
      return this.deleted;
    }

    /**
     * Set deleted.
     *
     * @param deleted the value to set.
     * @generated
     */
    public void setDeleted( boolean deleted)
    {
      this.deleted= deleted;
      this.deletedHasBeenSet= true;
    }
    
    /**
      * Test for deleted attribute has been set.
      * @return true if attribute is set.
      * @generated
      */
      public boolean deletedHasBeenSet() {
        return this.deletedHasBeenSet;
      }
    
    /**
     * Get email.
     * @return email
     * @generated
     */
    public String getEmail()
    {
      return this.email;
    }

    /**
     * Set email.
     *
     * @param email the value to set.
     * @generated
     */
    public void setEmail( String email)
    {
      this.email= email;
      this.emailHasBeenSet= true;
    }
    
    /**
      * Test for email attribute has been set.
      * @return true if attribute is set.
      * @generated
      */
      public boolean emailHasBeenSet() {
        return this.emailHasBeenSet;
      }
    
    /**
     * Get firstname.
     * @return firstname
     * @generated
     */
    public String getFirstname()
    {
      return this.firstname;
    }

    /**
     * Set firstname.
     *
     * @param firstname the value to set.
     * @generated
     */
    public void setFirstname( String firstname)
    {
      this.firstname= firstname;
      this.firstnameHasBeenSet= true;
    }
    
    /**
      * Test for firstname attribute has been set.
      * @return true if attribute is set.
      * @generated
      */
      public boolean firstnameHasBeenSet() {
        return this.firstnameHasBeenSet;
      }
    
    /**
     * Get lastname.
     * @return lastname
     * @generated
     */
    public String getLastname()
    {
      return this.lastname;
    }

    /**
     * Set lastname.
     *
     * @param lastname the value to set.
     * @generated
     */
    public void setLastname( String lastname)
    {
      this.lastname= lastname;
      this.lastnameHasBeenSet= true;
    }
    
    /**
      * Test for lastname attribute has been set.
      * @return true if attribute is set.
      * @generated
      */
      public boolean lastnameHasBeenSet() {
        return this.lastnameHasBeenSet;
      }
    
    /**
     * Get password.
     * @return password
     * @generated
     */
    public String getPassword()
    {
      return this.password;
    }

    /**
     * Set password.
     *
     * @param password the value to set.
     * @generated
     */
    public void setPassword( String password)
    {
      this.password= password;
      this.passwordHasBeenSet= true;
    }
    
    /**
      * Test for password attribute has been set.
      * @return true if attribute is set.
      * @generated
      */
      public boolean passwordHasBeenSet() {
        return this.passwordHasBeenSet;
      }
    
    /**
     * Get username.
     * @return username
     * @generated
     */
    public String getUsername()
    {
      return this.username;
    }

    /**
     * Set username.
     *
     * @param username the value to set.
     * @generated
     */
    public void setUsername( String username)
    {
      this.username= username;
      this.usernameHasBeenSet= true;
    }
    
    /**
      * Test for username attribute has been set.
      * @return true if attribute is set.
      * @generated
      */
      public boolean usernameHasBeenSet() {
        return this.usernameHasBeenSet;
      }
    
    /**
     * Get personalNumber.
     * @return personalNumber
     * @generated
     */
    public String getPersonalNumber()
    {
      return this.personalNumber;
    }

    /**
     * Set personalNumber.
     *
     * @param personalNumber the value to set.
     * @generated
     */
    public void setPersonalNumber( String personalNumber)
    {
      this.personalNumber= personalNumber;
      this.personalNumberHasBeenSet= true;
    }
    
    /**
      * Test for personalNumber attribute has been set.
      * @return true if attribute is set.
      * @generated
      */
      public boolean personalNumberHasBeenSet() {
        return this.personalNumberHasBeenSet;
      }
    
    /**
     * Get blockOut.
     * @return blockOut
     * @generated
     */
    public boolean getBlockOut()
    {
      return this.blockOut;
    }

    /**
     * Set blockOut.
     *
     * @param blockOut the value to set.
     * @generated
     */
    public void setBlockOut( boolean blockOut)
    {
      this.blockOut= blockOut;
      this.blockOutHasBeenSet= true;
    }
    
    /**
      * Test for blockOut attribute has been set.
      * @return true if attribute is set.
      * @generated
      */
      public boolean blockOutHasBeenSet() {
        return this.blockOutHasBeenSet;
      }
    
    /**
     * Get failedLogins.
     * @return failedLogins
     * @generated
     */
    public Integer getFailedLogins()
    {
      return this.failedLogins;
    }

    /**
     * Set failedLogins.
     *
     * @param failedLogins the value to set.
     * @generated
     */
    public void setFailedLogins( Integer failedLogins)
    {
      this.failedLogins= failedLogins;
      this.failedLoginsHasBeenSet= true;
    }
    
    /**
      * Test for failedLogins attribute has been set.
      * @return true if attribute is set.
      * @generated
      */
      public boolean failedLoginsHasBeenSet() {
        return this.failedLoginsHasBeenSet;
      }
    
    /**
     * Get logins.
     * @return logins
     * @generated
     */
    public Integer getLogins()
    {
      return this.logins;
    }

    /**
     * Set logins.
     *
     * @param logins the value to set.
     * @generated
     */
    public void setLogins( Integer logins)
    {
      this.logins= logins;
      this.loginsHasBeenSet= true;
    }
    
    /**
      * Test for logins attribute has been set.
      * @return true if attribute is set.
      * @generated
      */
      public boolean loginsHasBeenSet() {
        return this.loginsHasBeenSet;
      }
    
    /**
     * Get lastFailedLogin.
     * @return lastFailedLogin
     * @generated
     */
    public Long getLastFailedLogin()
    {
      return this.lastFailedLogin;
    }

    /**
     * Set lastFailedLogin.
     *
     * @param lastFailedLogin the value to set.
     * @generated
     */
    public void setLastFailedLogin( Long lastFailedLogin)
    {
      this.lastFailedLogin= lastFailedLogin;
      this.lastFailedLoginHasBeenSet= true;
    }
    
    /**
      * Test for lastFailedLogin attribute has been set.
      * @return true if attribute is set.
      * @generated
      */
      public boolean lastFailedLoginHasBeenSet() {
        return this.lastFailedLoginHasBeenSet;
      }
    
    /**
     * Get overallFailedLogins.
     * @return overallFailedLogins
     * @generated
     */
    public Long getOverallFailedLogins()
    {
      return this.overallFailedLogins;
    }

    /**
     * Set overallFailedLogins.
     *
     * @param overallFailedLogins the value to set.
     * @generated
     */
    public void setOverallFailedLogins( Long overallFailedLogins)
    {
      this.overallFailedLogins= overallFailedLogins;
      this.overallFailedLoginsHasBeenSet= true;
    }
    
    /**
      * Test for overallFailedLogins attribute has been set.
      * @return true if attribute is set.
      * @generated
      */
      public boolean overallFailedLoginsHasBeenSet() {
        return this.overallFailedLoginsHasBeenSet;
      }
    
    /**
     * Get lastPasswordChange.
     * @return lastPasswordChange
     * @generated
     */
    public Long getLastPasswordChange()
    {
      return this.lastPasswordChange;
    }

    /**
     * Set lastPasswordChange.
     *
     * @param lastPasswordChange the value to set.
     * @generated
     */
    public void setLastPasswordChange( Long lastPasswordChange)
    {
      this.lastPasswordChange= lastPasswordChange;
      this.lastPasswordChangeHasBeenSet= true;
    }
    
    /**
      * Test for lastPasswordChange attribute has been set.
      * @return true if attribute is set.
      * @generated
      */
      public boolean lastPasswordChangeHasBeenSet() {
        return this.lastPasswordChangeHasBeenSet;
      }
    
    /**
     * Get passwordReset.
     * @return passwordReset
     * @generated
     */
    public boolean getPasswordReset()
    {
      return this.passwordReset;
    }

    /**
     * Set passwordReset.
     *
     * @param passwordReset the value to set.
     * @generated
     */
    public void setPasswordReset( boolean passwordReset)
    {
      this.passwordReset= passwordReset;
      this.passwordResetHasBeenSet= true;
    }
    
    /**
      * Test for passwordReset attribute has been set.
      * @return true if attribute is set.
      * @generated
      */
      public boolean passwordResetHasBeenSet() {
        return this.passwordResetHasBeenSet;
      }
    
    /**
     * Get lastPasswords.
     * @return lastPasswords
     * @generated
     */
    public String getLastPasswords()
    {
      return this.lastPasswords;
    }

    /**
     * Set lastPasswords.
     *
     * @param lastPasswords the value to set.
     * @generated
     */
    public void setLastPasswords( String lastPasswords)
    {
      this.lastPasswords= lastPasswords;
      this.lastPasswordsHasBeenSet= true;
    }
    
    /**
      * Test for lastPasswords attribute has been set.
      * @return true if attribute is set.
      * @generated
      */
      public boolean lastPasswordsHasBeenSet() {
        return this.lastPasswordsHasBeenSet;
      }
    
    /**
     * Make a String representation of this object.
     * NB: the representation is complete, this could be big!
     * @generated
     */
         public String toString()
         {
               StringBuffer str = new StringBuffer("{");
           
                  str
                        .append(new StringBuilder().append("id=").append(this.getId()).append(" ")
                          .append("deleted=").append(this.getDeleted()).append(" ")
                          .append("email=").append(this.getEmail()).append(" ")
                          .append("firstname=").append(this.getFirstname()).append(" ")
                          .append("lastname=").append(this.getLastname()).append(" ")
                          .append("password=").append(this.getPassword() == null ? null : "[hidden]").append(" ")
                          .append("username=").append(this.getUsername()).append(" ")
                          .append("personalNumber=").append(this.getPersonalNumber()).append(" ")
                          .append("blockOut=").append(this.getBlockOut()).append(" ")
                          .append("failedLogins=").append(this.getFailedLogins()).append(" ")
                          .append("logins=").append(this.getLogins()).append(" ")
                          .append("lastFailedLogin=").append(this.getLastFailedLogin()).append(" ")
                          .append("overallFailedLogins=").append(this.getOverallFailedLogins()).append(" ")
                          .append("lastPasswordChange=").append(this.getLastPasswordChange()).append(" ")
                          .append("passwordReset=").append(this.getPasswordReset()).append(" ")
                          .append("lastPasswords=").append(this.getLastPasswords() == null ? null : "[hidden]")
                        .toString()
                  );
           
                  str.append('}');
                
                return str.toString();
            }

  /**
   * @generated
   */
  protected boolean hasIdentity()
  {
    boolean ret= true;
    ret= ret && this.idHasBeenSet;
    return ret;
  }

    /**
     * Indicates whether some other object is "identical" to this one,
     * comparing all attributes except the id.
     * @generated
     */
     public boolean isIdentical( final Object other)
     {
        if(other instanceof AccountValue)
        {
          final AccountValue that= (AccountValue) other;
          boolean lEquals= true;
                  lEquals= lEquals && (this.deleted == that.deleted);
        if( this.email == null )
        {
          lEquals= lEquals && ( that.email == null );
        } 
        else
        {
          lEquals= lEquals && this.email.equals( that.email );
        }
        
        if( this.firstname == null )
        {
          lEquals= lEquals && ( that.firstname == null );
        } 
        else
        {
          lEquals= lEquals && this.firstname.equals( that.firstname );
        }
        
        if( this.lastname == null )
        {
          lEquals= lEquals && ( that.lastname == null );
        } 
        else
        {
          lEquals= lEquals && this.lastname.equals( that.lastname );
        }
        
        if( this.password == null )
        {
          lEquals= lEquals && ( that.password == null );
        } 
        else
        {
          lEquals= lEquals && this.password.equals( that.password );
        }
        
        if( this.username == null )
        {
          lEquals= lEquals && ( that.username == null );
        } 
        else
        {
          lEquals= lEquals && this.username.equals( that.username );
        }
        
        if( this.personalNumber == null )
        {
          lEquals= lEquals && ( that.personalNumber == null );
        } 
        else
        {
          lEquals= lEquals && this.personalNumber.equals( that.personalNumber );
        }
        
                  lEquals= lEquals && (this.blockOut == that.blockOut);
        if( this.failedLogins == null )
        {
          lEquals= lEquals && ( that.failedLogins == null );
        } 
        else
        {
          lEquals= lEquals && this.failedLogins.equals( that.failedLogins );
        }
        
        if( this.logins == null )
        {
          lEquals= lEquals && ( that.logins == null );
        } 
        else
        {
          lEquals= lEquals && this.logins.equals( that.logins );
        }
        
        if( this.lastFailedLogin == null )
        {
          lEquals= lEquals && ( that.lastFailedLogin == null );
        } 
        else
        {
          lEquals= lEquals && this.lastFailedLogin.equals( that.lastFailedLogin );
        }
        
        if( this.overallFailedLogins == null )
        {
          lEquals= lEquals && ( that.overallFailedLogins == null );
        } 
        else
        {
          lEquals= lEquals && this.overallFailedLogins.equals( that.overallFailedLogins );
        }
        
        if( this.lastPasswordChange == null )
        {
          lEquals= lEquals && ( that.lastPasswordChange == null );
        } 
        else
        {
          lEquals= lEquals && this.lastPasswordChange.equals( that.lastPasswordChange );
        }
        
                  lEquals= lEquals && (this.passwordReset == that.passwordReset);
        if( this.lastPasswords == null )
        {
          lEquals= lEquals && ( that.lastPasswords == null );
        } 
        else
        {
          lEquals= lEquals && this.lastPasswords.equals( that.lastPasswords );
        }
        
          return lEquals;
        }
        else
        {
          return false;
        }
      }

    /**
     * Indicates whether some other object is equal to this one.
     * If either is null, return false.
     * If this and that are the same type, call this.equals( (<type>) that ).
     * Otherwise return false.
     * @generated
     */
    public boolean equals( final Object other )
    {
      if( !(other instanceof AccountValue)) 
      {
        return false;
      }
      
      return this.equals((AccountValue) other);
    }

    /**
     * Primary keys and type-safe version of equals.
     *
     * @see #equals( Object)
     * @generated
     */
    public boolean equals( final AccountValue that)
    {
      if(this == that) return true;
      if(null == that) return false;
    
                  if(this.id != that.id ) // primitive type
            {
              return false;
            }
        
            if(this.deleted != that.deleted ) // primitive type
            {
              return false;
            }
        if(this.email != that.email )
        {
          if( this.email == null || that.email == null )
          {
            // (at least one of the objects is null, and they are not both null)
            return false;
          }
          if(!this.email.equals( that.email ) )
          {
            return false;
          }
        }
        
        if(this.firstname != that.firstname )
        {
          if( this.firstname == null || that.firstname == null )
          {
            // (at least one of the objects is null, and they are not both null)
            return false;
          }
          if(!this.firstname.equals( that.firstname ) )
          {
            return false;
          }
        }
        
        if(this.lastname != that.lastname )
        {
          if( this.lastname == null || that.lastname == null )
          {
            // (at least one of the objects is null, and they are not both null)
            return false;
          }
          if(!this.lastname.equals( that.lastname ) )
          {
            return false;
          }
        }
        
        if(this.password != that.password )
        {
          if( this.password == null || that.password == null )
          {
            // (at least one of the objects is null, and they are not both null)
            return false;
          }
          if(!this.password.equals( that.password ) )
          {
            return false;
          }
        }
        
        if(this.username != that.username )
        {
          if( this.username == null || that.username == null )
          {
            // (at least one of the objects is null, and they are not both null)
            return false;
          }
          if(!this.username.equals( that.username ) )
          {
            return false;
          }
        }
        
        if(this.personalNumber != that.personalNumber )
        {
          if( this.personalNumber == null || that.personalNumber == null )
          {
            // (at least one of the objects is null, and they are not both null)
            return false;
          }
          if(!this.personalNumber.equals( that.personalNumber ) )
          {
            return false;
          }
        }
        
            if(this.blockOut != that.blockOut ) // primitive type
            {
              return false;
            }
        if(this.failedLogins != that.failedLogins )
        {
          if( this.failedLogins == null || that.failedLogins == null )
          {
            // (at least one of the objects is null, and they are not both null)
            return false;
          }
          if(!this.failedLogins.equals( that.failedLogins ) )
          {
            return false;
          }
        }
        
        if(this.logins != that.logins )
        {
          if( this.logins == null || that.logins == null )
          {
            // (at least one of the objects is null, and they are not both null)
            return false;
          }
          if(!this.logins.equals( that.logins ) )
          {
            return false;
          }
        }
        
        if(this.lastFailedLogin != that.lastFailedLogin )
        {
          if( this.lastFailedLogin == null || that.lastFailedLogin == null )
          {
            // (at least one of the objects is null, and they are not both null)
            return false;
          }
          if(!this.lastFailedLogin.equals( that.lastFailedLogin ) )
          {
            return false;
          }
        }
        
        if(this.overallFailedLogins != that.overallFailedLogins )
        {
          if( this.overallFailedLogins == null || that.overallFailedLogins == null )
          {
            // (at least one of the objects is null, and they are not both null)
            return false;
          }
          if(!this.overallFailedLogins.equals( that.overallFailedLogins ) )
          {
            return false;
          }
        }
        
        if(this.lastPasswordChange != that.lastPasswordChange )
        {
          if( this.lastPasswordChange == null || that.lastPasswordChange == null )
          {
            // (at least one of the objects is null, and they are not both null)
            return false;
          }
          if(!this.lastPasswordChange.equals( that.lastPasswordChange ) )
          {
            return false;
          }
        }
        
            if(this.passwordReset != that.passwordReset ) // primitive type
            {
              return false;
            }
        if(this.lastPasswords != that.lastPasswords )
        {
          if( this.lastPasswords == null || that.lastPasswords == null )
          {
            // (at least one of the objects is null, and they are not both null)
            return false;
          }
          if(!this.lastPasswords.equals( that.lastPasswords ) )
          {
            return false;
          }
        }
        
      return true;
    }

    
    /**
     * Simply copies all values.
     * @generated
     */
    public Object clone()
      throws CloneNotSupportedException
    {
      final AccountValue other= (AccountValue) super.clone();
      other.primaryKey= new AccountPK (getId());

      return other;
    }


    /**
     * Make a read-only view on this object.
     * @generated
     */
            public ReadOnlyAccountValue getReadOnlyAccountValue()
    {
      return new ReadOnlyAccountValue();
    }


    /**
     * Hashcode over all attributes.
     *
     *
     * @generated
     */
    public int hashCode()
    {
      int result = 17;
          result = 37 * result + (int) (id ^ (id >>> 32));
            result = 37 * result + (deleted ? 0 : 1 );
      result= 37* result + (email != null ? email.hashCode() : 0); 
      result= 37* result + (firstname != null ? firstname.hashCode() : 0); 
      result= 37* result + (lastname != null ? lastname.hashCode() : 0); 
      result= 37* result + (password != null ? password.hashCode() : 0); 
      result= 37* result + (username != null ? username.hashCode() : 0); 
      result= 37* result + (personalNumber != null ? personalNumber.hashCode() : 0); 
            result = 37 * result + (blockOut ? 0 : 1 );
      result= 37* result + (failedLogins != null ? failedLogins.hashCode() : 0); 
      result= 37* result + (logins != null ? logins.hashCode() : 0); 
      result= 37* result + (lastFailedLogin != null ? lastFailedLogin.hashCode() : 0); 
      result= 37* result + (overallFailedLogins != null ? overallFailedLogins.hashCode() : 0); 
      result= 37* result + (lastPasswordChange != null ? lastPasswordChange.hashCode() : 0); 
            result = 37 * result + (passwordReset ? 0 : 1 );
      result= 37* result + (lastPasswords != null ? lastPasswords.hashCode() : 0); 
      return result;
    }

  /**
   * Wrap a collection, making it synchronized.
   * This function is not used for AccountValues.
   * @generated
   */
  private static Collection wrapCollection(Collection input)
  {
      return java.util.Collections.synchronizedCollection( input );
    }
    
    /**
     * Wrap a set, making it synchronized.
     * This function is not used for AccountValues.
     * @generated
     */
    private static Set wrapCollection(Set input)
    {
        return java.util.Collections.synchronizedSet( input );
    }
    
    /**
     * Wrap a collection, making it read-only.
     * @generated
     */
        private static Collection wrapReadOnly(Collection input)
      {
          return java.util.Collections.unmodifiableCollection( input );
      }

      /**
       * Wrap a set, making it read-only.
       * @generated
       */
      private static Set wrapReadOnly(Set input)
      {
          return java.util.Collections.unmodifiableSet( input );
      }



  /**
   * 	ReadOnly proxy for the AccountValue object.
   * @generated
   */
  private final class ReadOnlyAccountValue
      implements Cloneable, Serializable
  {
    /**
     * @generated
     */
    private AccountValue underlying()
    {
      return AccountValue.this;
    }

    /**
     * Get id.
     * @return id
     * @generated
     */
    public long getId()
    {
      return ReadOnlyAccountValue.this.underlying().id;
    }

    /**
     * Get deleted.
     * @return deleted
     * @generated
     */
    public boolean getDeleted()
    {
      return ReadOnlyAccountValue.this.underlying().deleted;
    }

    /**
     * Get email.
     * @return email
     * @generated
     */
    public String getEmail()
    {
      return ReadOnlyAccountValue.this.underlying().email;
    }

    /**
     * Get firstname.
     * @return firstname
     * @generated
     */
    public String getFirstname()
    {
      return ReadOnlyAccountValue.this.underlying().firstname;
    }

    /**
     * Get lastname.
     * @return lastname
     * @generated
     */
    public String getLastname()
    {
      return ReadOnlyAccountValue.this.underlying().lastname;
    }

    /**
     * Get password.
     * @return password
     * @generated
     */
    public String getPassword()
    {
      return ReadOnlyAccountValue.this.underlying().password;
    }

    /**
     * Get username.
     * @return username
     * @generated
     */
    public String getUsername()
    {
      return ReadOnlyAccountValue.this.underlying().username;
    }

    /**
     * Get personalNumber.
     * @return personalNumber
     * @generated
     */
    public String getPersonalNumber()
    {
      return ReadOnlyAccountValue.this.underlying().personalNumber;
    }

    /**
     * Get blockOut.
     * @return blockOut
     * @generated
     */
    public boolean getBlockOut()
    {
      return ReadOnlyAccountValue.this.underlying().blockOut;
    }

    /**
     * Get failedLogins.
     * @return failedLogins
     * @generated
     */
    public Integer getFailedLogins()
    {
      return ReadOnlyAccountValue.this.underlying().failedLogins;
    }

    /**
     * Get logins.
     * @return logins
     * @generated
     */
    public Integer getLogins()
    {
      return ReadOnlyAccountValue.this.underlying().logins;
    }

    /**
     * Get lastFailedLogin.
     * @return lastFailedLogin
     * @generated
     */
    public Long getLastFailedLogin()
    {
      return ReadOnlyAccountValue.this.underlying().lastFailedLogin;
    }

    /**
     * Get overallFailedLogins.
     * @return overallFailedLogins
     * @generated
     */
    public Long getOverallFailedLogins()
    {
      return ReadOnlyAccountValue.this.underlying().overallFailedLogins;
    }

    /**
     * Get lastPasswordChange.
     * @return lastPasswordChange
     * @generated
     */
    public Long getLastPasswordChange()
    {
      return ReadOnlyAccountValue.this.underlying().lastPasswordChange;
    }

    /**
     * Get passwordReset.
     * @return passwordReset
     * @generated
     */
    public boolean getPasswordReset()
    {
      return ReadOnlyAccountValue.this.underlying().passwordReset;
    }

    /**
     * Get lastPasswords.
     * @return lastPasswords
     * @generated
     */
    public String getLastPasswords()
    {
      return ReadOnlyAccountValue.this.underlying().lastPasswords;
    }


    /**
     * Derived from the hashCode of the underlying VO.
     * @see #hashCode()
     * @generated
     */    
    public int hashCode()
    {
       final int prime = 101;

       return prime * ReadOnlyAccountValue.this.underlying().hashCode();
    }

    /**
     * Standard type-specific routine.
     * @generated
     */
    public boolean equals(final Object other)
    {
      if (other instanceof ReadOnlyAccountValue)
      {	
        return this.equals((ReadOnlyAccountValue) other);
      }
      else
      {
        return false;
      }
    }

    /**
     * Type-specific routine.
     * @generated
     */
    public boolean equals(final ReadOnlyAccountValue that)
    {
      if(null == that) {return false;}
      return ReadOnlyAccountValue.this.underlying().equals(that.underlying());
    }
  }
}
