package de.seldelia.wwt.logic.ejb.dataOut.useradministration.tracking;

import javax.ejb.EJBException;
import javax.ejb.EntityBean;

/**
 * CMP implementation that maps the persistent fields to and from     <BR>
 * the value object. It inherits all business functions from         <BR>
 * {@link LoginLoggerBean}.                                          <BR>
 * @see LoginLoggerBean
 * <BR>
 * 
 */
public abstract class LoginLoggerCMP extends LoginLoggerBean implements EntityBean
{
	/**
	 * Overwritten on every read, so it holds only the last copy handed out.
	 */
	private LoginLoggerValue LoginLoggerValue = null;
	
	/*
		 * Return a copy of the value object.
		 *
		 */
		public LoginLoggerValue getLoginLoggerValue()
		{
			// A fresh object is built on every call, so changes a caller makes never reach the
			// persistent fields.
			LoginLoggerValue = new LoginLoggerValue();
	
			try {
				
				LoginLoggerValue.setDatetime(getDatetime());
				LoginLoggerValue.setErrorMessage(getErrorMessage());
				LoginLoggerValue.setId(getId());
				LoginLoggerValue.setSuccessful(getSuccessful());
				LoginLoggerValue.setUsername(getUsername());
			}
			catch(Exception e)	{
				// Checked failures from the accessors surface as an unchecked EJBException.
				throw new EJBException(e);
			}
			
			return LoginLoggerValue;
		}
		/*
		 * Set the LoginLogger fields from the value object; the id is not taken over.
		 *
		 */
		public void setLoginLoggerValue(LoginLoggerValue valueHolder)
		{
			try 
			{
				// The has-been-set flags are not consulted, so unset fields are written as their
				// defaults (0, false or null). A null holder ends in an EJBException.
				setDatetime(valueHolder.getDatetime());
				setErrorMessage(valueHolder.getErrorMessage());
				setSuccessful(valueHolder.getSuccessful());
				setUsername(valueHolder.getUsername());
			}
			catch(Exception e)	{
				throw new EJBException(e);
			}
			
		}
    	
	public abstract long getDatetime();

	public abstract void setDatetime(long datetime);

	public abstract String getErrorMessage();

	public abstract void setErrorMessage(String errorMessage);

	public abstract long getId();

	public abstract void setId(long id);

	public abstract boolean getSuccessful();

	public abstract void setSuccessful(boolean successful);

	public abstract String getUsername();

	public abstract void setUsername(String username);

	
}
