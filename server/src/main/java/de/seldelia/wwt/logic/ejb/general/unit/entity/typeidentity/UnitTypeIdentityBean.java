/*
 * Abstract container-managed entity bean for a unit type identity; its persistent fields are
 * abstract accessors that the container implements. Creation takes the next id from a sequence
 * proxy and then copies the caller's value object into the fields. The home method
 * reorganizeSequence resets that sequence from the highest stored id. Both paths share one lazily
 * built SequenceProxy per bean instance.
 */
package de.seldelia.wwt.logic.ejb.general.unit.entity.typeidentity;

import de.seldelia.util.ejb.BaseEntityBean;
import de.seldelia.wwt.logic.ejb.general.pkgen.SequenceConstants;
import de.seldelia.wwt.logic.ejb.general.pkgen.SequenceProxy;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.FinderException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * UnitTypeIdentity bean
 * 
 */
public abstract class UnitTypeIdentityBean extends BaseEntityBean implements EntityBean {

	private SequenceProxy pkGenerator;

	private static final Log								log	= LogFactory.getLog(UnitTypeIdentityBean.class);

	/**
	 * ctor
	 */
	public UnitTypeIdentityBean() {
        super();
	}

	/**
	 * The id comes from the sequence and not from the value object, because the subclass's
	 * setUnitTypeIdentityValue does not copy the id. Returning null follows the container-managed
	 * persistence convention, in which the container builds the primary key from the fields set
	 * here.
	 */
	public UnitTypeIdentityPK ejbCreate(UnitTypeIdentityValue valueHolder) throws CreateException {
        try
        {
			// get primary key from SequenceProxy and set as bean.id
			initSequenceProxy();
			setId(pkGenerator.getNext());
		}
		catch (Exception ex)
		{
            // Any failure, including one while building the proxy, becomes a CreateException that
            // carries only the original message.
            throw new CreateException("Exception during PrimaryKey generation " + ex.getMessage());
        }

		setUnitTypeIdentityValue(valueHolder);
        return null;
	}

	public void ejbPostCreate(UnitTypeIdentityValue valueHolder) throws CreateException {
	}
	
	/**
	 * Builds the proxy only on first use, bound to the unit type identity sequence with an
	 * increment of 1. It is kept for later creates and reorganizations on this instance.
	 */
	private void initSequenceProxy() throws Exception {
		if (pkGenerator == null) {
			// sequence id, increment
			pkGenerator = new SequenceProxy(SequenceConstants.UNIT_TYPE_IDENTITY, 1);
		}
	}

	public void ejbHomeReorganizeSequence() {
		log.debug("ejbHomeReorganizeSequence()");
		try {
			// reset sequence table with next usable id
			initSequenceProxy();
			// Takes the largest stored id from the container-implemented select and passes it to
			// the proxy as the reset point. Any failure is logged and rethrown as EJBException,
			// which the container treats as a system error.
			long maxId = ejbSelectMaxId();
			pkGenerator.setNextId(maxId);
		}
		catch (Exception ex) {
			log.error("ejbHomeReorganizeSequence() runs into", ex);
			throw new EJBException(ex);
		}
		log.debug("ejbHomeReorganizeSequence() - end");
	}
	
	/**
	 * Container-implemented select that the sequence reorganization depends on for the highest
	 * existing id.
	 */
	public abstract long ejbSelectMaxId() throws FinderException;
	public abstract Collection getUnitModels();
	public abstract void setUnitModels(Collection unitModels);
	public abstract UnitTypeIdentityValue getUnitTypeIdentityValue();
	public abstract void setUnitTypeIdentityValue(UnitTypeIdentityValue unitTypeIdentityValue);
	public abstract long getId();
	public abstract void setId(long id);
	public abstract String getName();
	public abstract void setName(String name);
	public abstract String getImageName();
	public abstract void setImageName(String imageName);
	public abstract String getAirportMapType();
	public abstract void setAirportMapType(String airportMapType);

}
