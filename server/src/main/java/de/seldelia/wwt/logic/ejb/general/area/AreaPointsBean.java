package de.seldelia.wwt.logic.ejb.general.area;

import de.seldelia.util.ejb.BaseEntityBean;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EntityBean;
import javax.ejb.FinderException;
import javax.naming.NamingException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Points within an area, representing outer limits of an area.
 */
public abstract class AreaPointsBean extends BaseEntityBean implements EntityBean{
    /**
     * Logging instance.
     */
    private static final Log log = LogFactory.getLog(AreaPointsBean.class);

    public abstract void setAreaPointsValue(AreaPointsValue areaPointsValue);

    public abstract AreaPointsValue getAreaPointsValue();


    ////////////////////////////////////////////////////////////////////////////
    // EJB methods
    public AreaPointsPK ejbCreate(AreaPointsValue areaPoints)
        throws CreateException
    {
        // Key fields are set here because setAreaPointsValue copies only latitude and longitude.
        setAreaId(areaPoints.getAreaId());
        setPoint(areaPoints.getPoint());

        setAreaPointsValue(areaPoints);

        // Returns null, as CMP beans do; the container builds the key from the CMP fields.
        return null;
    }

    /**
     * @see <code>ejbCreate</code>
     */
    public void ejbPostCreate(AreaPointsValue areaPoints)
        throws CreateException
    {
    }

    public abstract int getAreaId();

    public abstract void setAreaId(int xareaId);
    
    /**
     * Returns a AREAPOINTS latitude in milliseconds
     */
    public abstract int getLatMsec();
    /**
     * Set AREAPOINTS latitude in milliseconds
     */
    public abstract void setLatMsec(int latMsec);

    /**
     * Returns a AREAPOINTS longitude in milliseconds
     */
    public abstract int getLongMsec();
        
    /**
     * Set AREAPOINTS longitude in milliseconds 
     */
    public abstract void setLongMsec(int longMsec);
    
    /**
     * Returns a point within the area
     * @return an int
     */
    public abstract int getPoint();
    
    /**
     * Set point within the area
     */
    public abstract void setPoint(int point);

    /**
     * Every store pushes this point's coordinates into the owning area's bounding box.
     */
    @Override
    public void ejbStore() {
        updateAreaExtremalValues();
    }
    
    /**
     * Provides the EJBLocalObject of the according area to the local AreaPointsBean object.
     * @return AreaLocal local area EJB object.
     * @throws RemoteException
     */
    private AreaLocal getAreaLocalInterface() throws RemoteException {
    	// The area home is looked up once per bean instance and kept in areaHome.
    	try  {
	    	if( this.areaHome == null) {
	    		this.areaHome = AreaUtil.getLocalHome();
	    	}
			return this.areaHome.findByPrimaryKey(new AreaPK(getAreaId()));
		}  catch( NamingException ex ) {
			log.error("getAreaLocalInterface() runs into NamingException", ex);
			// Naming and finder failures are logged and rethrown as RemoteException, which
			// updateAreaExtremalValues catches.
			throw new RemoteException("break after previous error.");
		}  catch( FinderException ex ) {
			log.error("getAreaLocalInterface() runs into FinderException", ex);
			throw new RemoteException("break after previous error.");
		}
    }

    /**
     * Corrects extremal values of an area.
     */
    private void updateAreaExtremalValues() {
    	String sMethodName = "updateAreaExtremalValues()";
    	
    		boolean doUpdate = false;
    		// Adjust the extremal values.
			try {
				// Bounds only widen here; moving a point inward never shrinks them. Example:
				// longitude bounds 100..200 and a point at 250 raise maxLongMsec to 250, while
				// minLongMsec stays 100.
				AreaLocal remote = this.getAreaLocalInterface();
	    		AreaValue struct = remote.getAreaValue();
	    		int val = struct.getMinLongMsec();
	    		// a stored value of 0 counts as not yet set
				if (getLongMsec() < val || val == 0){
					  struct.setMinLongMsec(getLongMsec());
					  doUpdate=true;
				};
				val = struct.getMaxLongMsec();
				if (getLongMsec() > val || val == 0) {
					    struct.setMaxLongMsec(getLongMsec());
					    doUpdate=true;
				};
				val = struct.getMinLatMsec();
				// A bound that really lies at 0 is treated as unset and is replaced by the next
				// point stored.
				if (getLatMsec() < val || val == 0){
					  struct.setMinLatMsec(getLatMsec());
					  doUpdate=true;	
				};
				val = struct.getMaxLatMsec();
				if (getLatMsec() > val || val == 0){
					  struct.setMaxLatMsec(getLatMsec());
					  doUpdate=true;
				};
				// The area is written only when at least one bound moved, so a point inside the
				// box costs no area update.
				if(doUpdate) {
					  log.debug(sMethodName+ ": new extremal values for AREA found. Update AREA now. ");
					  remote.setAreaValue(struct);	
				}
			} catch (RemoteException re) {
				log.error(sMethodName+" runs into RemoteException");
			}
    } // end updateAreaExtremalValues

    /**
	* cache for area home object
	*/
	private AreaLocalHome areaHome;

}
