package de.seldelia.wwt.logic.ejb.dataOut.useradministration.tracking;

import de.seldelia.util.ejb.BaseEntityBean;
import de.seldelia.wwt.logic.ejb.general.pkgen.SequenceProxy;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.FinderException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Bean implementation class for Enterprise Bean: LoginLogger
 */
public abstract class LoginLoggerBean extends BaseEntityBean implements EntityBean
{
    private final static Log log = LogFactory.getLog(LoginLoggerBean.class);

    public Boolean successful;

    public Long datetime;

    public Long id;

    public String errorMessage;

    public String username;

    private SequenceProxy pkGenerator;

    /*
     * Abstract get-/set-Methods for persistent fields.
     * These methods have to be public so that they can be called by the CMP-implementation too.
     */

    public abstract String getUsername();
    

    public abstract void setUsername(String username);
    

    public abstract boolean getSuccessful();
    

    public abstract void setSuccessful(boolean successful);
    

    public abstract long getId();
    

    public abstract void setId(long id);
    

    public abstract String getErrorMessage();
    

    public abstract void setErrorMessage(String errorMessage);
    

    public abstract long getDatetime();
    

    public abstract void setDatetime(long datetime);
    
    
    public abstract LoginLoggerValue getLoginLoggerValue();

    public abstract void setLoginLoggerValue( LoginLoggerValue value );

	/**
	 * Stores the given values and generates a new PK (long).
	 * 
	 * @param value
	 * @return null, the container builds the PK
	 * @throws CreateException
	 */
    public LoginLoggerPK ejbCreate(LoginLoggerValue value)
                     throws CreateException
    {
        // The id is not copied from the value, so after this call only the key remains to be
        // filled from the sequence.
        setLoginLoggerValue(value);
        try 
        {
            // generate a new primary key
            initSequenceProxy();
            // The id comes only from the sequence, so any id set in the passed value is ignored.
            setId( pkGenerator.getNext() );
            
            // return null as specified (only any container managed primary key needed to return)
            return null;
		} 
        catch (Exception ex) 
        {
            // Any failure, including creating the proxy, is logged with its cause and rethrown as
            // a CreateException that carries only the message text.
            log.error("generatePK() runs during Primary Key generation into",ex);
            throw new CreateException("generatePK() runs during Primary Key generation into "+ex.getMessage());
        }
        
        
    }
    private void initSequenceProxy() throws Exception
    {
        // The proxy is created once per bean instance and reused for later creates.
        if( pkGenerator == null )
        {
            pkGenerator = new SequenceProxy(108004L, 1 );
        }
    }
    /**
     * This home method reorganizes the PK generator 
     * of this <CODE>LoginLogger</CODE> Bean.
     */
    public void ejbHomeReorganizeSequence()
    {
    	try
    	{
    		initSequenceProxy();
            // The largest stored id is passed to the generator as its next-id setting.
            long maxHistoryId = ejbSelectMaxHistoryId();
            pkGenerator.setNextId(maxHistoryId);
    	}
    	catch( Exception ex )
    	{
    		// A FinderException from the select and a failure creating the proxy both leave as an
    		// unchecked EJBException.
    		throw new EJBException( ex );
    	}
    }
    /**
     * Ejb select max( id )
     * 
     * @return max( id )
     * @throws FinderException
     */
    public abstract long ejbSelectMaxHistoryId() throws FinderException;
    
    /**
     * Empty, but the container expects a matching ejbPostCreate for each ejbCreate signature.
     */
    public void ejbPostCreate(LoginLoggerValue value)
            throws CreateException
    {
    }
}
