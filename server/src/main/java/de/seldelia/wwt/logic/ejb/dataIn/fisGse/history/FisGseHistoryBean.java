/*
 * Entity bean logic for history records: ejbCreate lazily builds a sequence proxy, takes its next
 * number as the record id, and then copies the value object's fields into the abstract persistent
 * setters. The container-managed subclass and the container supply the bodies of the abstract
 * accessors. ejbCreate assigns the id before any other field, so a failed key draw aborts the
 * create with nothing written.
 */
package de.seldelia.wwt.logic.ejb.dataIn.fisGse.history;

import de.seldelia.util.ejb.BaseEntityBean;
import de.seldelia.wwt.logic.ejb.general.pkgen.SequenceProxy;

import javax.ejb.CreateException;
import javax.ejb.EntityBean;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public abstract class FisGseHistoryBean extends BaseEntityBean implements
		EntityBean {
	

    /**
     * this objects logger.
     */
    private static final Log log = LogFactory.getLog(FisGseHistoryBean.class);

	private SequenceProxy pkGenerator;
	
    /**
     * The proxy is built only on first use in each bean instance, and later creates on the same
     * instance reuse it.
     */
    public void initSequenceProxy() throws Exception
    {
        if (pkGenerator == null)
        {
            // init the database sequence via proxy
        	pkGenerator = new SequenceProxy(103002L, 1);
        }
    }

	public abstract void setFisGseHistoryValue(FisGseHistoryValue data);
	public abstract FisGseHistoryValue getFisGseHistoryValue();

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
	
	
	/**
	 * Called by the container.
	 */
	public FisGseHistoryPK ejbCreate( FisGseHistoryValue valueHolder )
			throws CreateException {
		
		try
		{
			// get a generated sequence as primary key
			initSequenceProxy();
			// The drawn number becomes the primary key field. Any exception from the init or the
			// draw is logged and rethrown as a CreateException carrying its message, so no other
			// field gets written.
			setGseHistoryId( pkGenerator.getNext( ));
		}		
		catch (Exception ex)
		{
			log.error("runs during key gen into", ex);
			throw new CreateException("runs during key gen into "+ ex.getMessage());				
		}
			
		setCustomerGseCode( valueHolder.getCustomerGseCode( ));
		setCustomerCreateTime( valueHolder.getCustomerCreateTime( ));
		setGseDescription(valueHolder.getGseDescription());
		setUniqueFlightNumber(valueHolder.getUniqueFlightNumber());
		// This copies the same four fields again and also the receive time, which is set only by
		// this call during a create.
		setFisGseHistoryValue( valueHolder );

		// PostCreate is called after this!
		return null;
	}

	public void ejbPostCreate( FisGseHistoryValue valueHolder )
			throws CreateException {
	}
}
