package de.seldelia.util.connection;

import java.io.Serializable;
import java.util.Collection;

/**
 * LoginResponse is the returning object of a login call and contains user data if access is permitted.
 * 
 */
public class LoginResponse implements Serializable
{

  /**
   * Keep this value as long as serialized instances must stay readable after changes to the
   * fields.
   */
  private static final long serialVersionUID = -2095700693964443263L;

  private Collection portalPermissions;
  private String firstName;
  private String lastName;
  private String username;

	private boolean accessPermitted;

	/**
	 * Defaults to access denied, and the user fields stay null until set.
	 */
	public LoginResponse()
	{
		this( false );
	}
		
	public LoginResponse( boolean accessPermitted )
	{
		super();
		this.accessPermitted = accessPermitted;		
	}

	public String getFirstName()
	{
		return firstName;
	}

	public String getLastName()
	{
		return lastName;
	}

  public Collection getPortalPermissions()
  {
    return portalPermissions;
  }

  public String getUsername()
  {
    return username;
  }

	public boolean isAccessPermitted()
	{
		return accessPermitted;
	}

  public void setAccessPermitted(boolean accessPermitted)
	{
		this.accessPermitted = accessPermitted;
	}

	/**
	 * @param firstName
	 *          The firstName to set.
	 */
	public void setFirstName( String firstName )
	{
		this.firstName = firstName;
	}

	/**
	 * @param lastName
	 *          The lastName to set.
	 */
	public void setLastName( String lastName )
	{
		this.lastName = lastName;
	}

  public void setPortalPermissions( Collection portalPermissions )
  {
    // The collection is stored as given, not copied, so later changes by the caller show through.
    this.portalPermissions = portalPermissions;
  }

  public void setUsername(String username)
  {
    this.username = username;
  }

}
