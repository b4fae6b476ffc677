package de.seldelia.wwt.logic.ejb.dataIn.geo.history;

import de.seldelia.wwt.logic.ejb.geo.history.GdataHistoryValue;

import de.seldelia.util.ejb.BaseEntityBean;
import de.seldelia.wwt.logic.app.geo.GeoStruct;
import de.seldelia.wwt.logic.ejb.dataIn.grouphistory.GrouphistoryLocal;
import de.seldelia.wwt.logic.ejb.general.area.AreaLocal;
import de.seldelia.wwt.logic.ejb.general.pkgen.SequenceProxy;
import de.seldelia.wwt.logic.ejb.general.unit.entity.model.UnitModelLocal;

import javax.ejb.CreateException;
import javax.ejb.FinderException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Geo-data of a {@link de.seldelia.wwt.logic.ejb.general.unit.entity}<br/>
 * represents a history of start- and endpoint<br/>
 * of a {@link de.seldelia.wwt.logic.ejb.general.unit.entity} at a certain time<br/>
 * not line/segments start-end-points<br/>
 * <br/>
 * relation <b>GROUPHISTORY_GDATAHISTORY</b><br/> 
 *<b> GroupHistoryLocal</b>  getGroupHistoryId<br/> 
 *<b> setGroupHistoryLocal</b> setGroupHistoryId<br/> 
 * <br/>
 * relation GDataHistory <-> Area<br/>
 * for details see {@link de.seldelia.wwt.logic.ejb.general.area package}<br/>
 * relation<b> GdataHistory_Area</b><br/>
 * <b>AreaLocal</b> getAreaLocal<br/>
 * <b>setAreaLocal</b><br/>
 * <br/>
 * relation<b> GdataHistory_UnitModel</b><br/>
 * <b>UnitModelLocal</b><br/>
 * getUnitModel<br/>
 * <b>SetUnitModel</b>
 * <br/>
 */
public abstract class GdataHistoryBean extends BaseEntityBean implements javax.ejb.EntityBean
{
	  /**
	   * Shared by all instances of the bean class.
	   */
	  private static final Log log = LogFactory.getLog(GdataHistoryBean.class);
	  
	  /**
	   * Held per bean instance and built on first use, so each pooled instance has its own proxy.
	   */
	  private SequenceProxy pkGenerator;
	  
	/**
	 * Only home interface<br/>
	 * Create new entry for GdataHistotry<br/>
	 * including structure of time start-end<br/>
	 * including start- and endpoint<br/>
	 * including VAlues from NMEA sentence<br/>
	 * Automatically generates PK GDataHistoryId of database table<br/>
	 * <br/>
	 * @param geoStruct
	 * @return GdataHistoryPK
	 * @throws javax.ejb.CreateException
	 */
	public GdataHistoryPK ejbCreate(GeoStruct geoStruct)
	throws javax.ejb.CreateException 
	{
	    // generate primary key
	    try
	    {
	      // Must run before getNext, because the proxy stays null until the first create or
	      // reorganize on this instance.
	      initSequenceProxy();
	      // The container reads the primary key from this pk-field after ejbCreate returns, so it
	      // has to be set here.
	      setGDataHistoryId(this.pkGenerator.getNext());
	    }
	    catch (Exception ex)
	    {
	      // Any failure, including one while building the proxy, becomes a CreateException that
	      // carries only the message text, and no entry is created.
	      throw new CreateException("Exception during PrimaryKey generation " + ex.getMessage());
	    }
	    // Fills plain fields and day stamps only; relations cannot be set from ejbCreate under
	    // container-managed relations.
	    this.setStruct(geoStruct);
	    // Under CMP 2.x, ejbCreate returns null and the container builds the primary key from the
	    // pk-field.
	    return null;
	}
	  
	  /**
	   * Builds the sequence proxy once per instance; later calls reuse it.
	   */
	  private void initSequenceProxy() throws Exception
	  {
		 if (pkGenerator == null)
		 {
			 pkGenerator = new SequenceProxy(110001L, 1);
		 }
	  }

	/**
	 * Sets no relations, so a new entry has no group history, unit model or area until a caller
	 * sets them.
	 */
	public void ejbPostCreate(GeoStruct geoStruct)
		throws javax.ejb.CreateException {
	}

	/**
	  * Home Business Operation<br/>
	  * Reorganize PK Sequence to max value of table entries
	  * <br/>
	 **/
	public void ejbHomeReorganizeSequence()
	{
		log.debug("ejbHomeReorganizeSequence()");
		  
		try
		{
		   // Same lazy setup as in create, because a home method can run on an instance that has
		   // never created an entry.
		   initSequenceProxy();
		   long maxHistoryId;
		   // The highest key now stored is passed to the proxy, so later keys line up with the
		   // rows already in the table.
		   maxHistoryId = ejbSelectMaxHistoryId();
		   pkGenerator.setNextId(maxHistoryId);
		}
		catch(Exception ex) 
		{
		    log.error("ejbHomeReorganizeSequence() runs into", ex);
		    // The error is logged first and then rethrown as a system exception, so the caller's
		    // transaction is rolled back.
		    throw new javax.ejb.EJBException(ex);
		}
		  
		log.debug("ejbHomeReorganizeSequence() - end");		  
	}
	
	//
	// Home database methods
	//
	
	/**
	  * Select MAX(GDataHistoryId)<br/>
	  * Home Database Operation<br/>
	  * <br/>
	  * @ejb.home-method
	 **/
	public abstract long ejbSelectMaxHistoryId() 
		throws javax.ejb.FinderException;

	/**
	 * Returns -1 when the select fails, so callers must treat -1 as no result rather than as a
	 * key.
	 */
	public long ejbHomeGetMaxHistoryId()
	{
	    try
	    {
	        return ejbSelectMaxHistoryId();
	    }
	    catch (FinderException e)
	    {
	        log.error("runs into", e);
	    }
	    return -1;
	}
	
	/**
	  * Select max(PkGdataPrevious)<br/>
	  * Home Database Operation<br/>
	  * <br/>
	  * @ejb.home-method
	 **/
	public abstract long ejbSelectMaxPkPrevious() 
		throws javax.ejb.FinderException;

	/**
	 * Same -1 contract as getMaxHistoryId.
	 */
	public long ejbHomeGetMaxPkPrevious()
	{
	    try
	    {
	        return ejbSelectMaxPkPrevious();
	    }
	    catch (FinderException e)
	    {
	        log.error("runs into", e);
	    }
	    return -1;
	}

	
	//
	// Business methods
	//
	// De-/Structure a GeoStruct
	//

	/**
	* Set Struct containing the GEO data to be persisted<br/>
	* all values and members but no relations<br/>
	*<br/>
	* @param  geoStruct
	* @ejb.interface-method "Required" 
	**/	
	public void setStruct(GeoStruct geoStruct)
    {
		// A null geoStruct fails here with a NullPointerException before any field is written.
		this.setUnitId(geoStruct.getUnitId());
		this.setBeginTime(geoStruct.getBeginTime());
		this.setBeginReceiveTime(geoStruct.getBeginReceiveTime());
		this.setEndTime(geoStruct.getEndTime());
		this.setEndReceiveTime(geoStruct.getEndReceiveTime());
		this.setPkGdataPrevious(geoStruct.getPkGdataPrevious());
		this.setRmcRec(geoStruct.getRmcRec());
		this.setGgaRec(geoStruct.getGgaRec());
		// Stores the raw area string only; the AreaLocal relation that getStruct decodes is not
		// touched.
		this.setArea(geoStruct.getArea());
		this.setTrusted(geoStruct.isTrusted());
		this.setReason(geoStruct.getReason());
		this.setLongMSEC(geoStruct.getLongMSEC());
		this.setLatMSEC(geoStruct.getLatMSEC());
	      // calculate day stamps (division by day length)
		long day = 60 * 60 * 24 * 1000;	// 1 day in msec
		double fdiv;
		fdiv = geoStruct.getBeginTime() / day;
		// Rounds the begin time down to the start of its day, counted from the epoch in UTC rather
		// than local midnight. Example: 90,000,000 ms is 1 whole day, so the stamp is 86,400,000.
		setBeginStamp(Math.round(Math.floor(fdiv)*day));
		fdiv = (double) geoStruct.getEndTime() / day;
		setEndStamp(Math.round(Math.ceil(fdiv) *day));
    }


    /**
      * Get Struct containing the GEO data persisted<br/>
      * all values and members but no relations<br/>
      * Work on GDataLocal only<br/>
      * Context Operation<br/>
      *<br/>
      * @ejb.interface-method "Required-Supports" 
      **/			
	public GeoStruct getStruct()
	{
		String area = "";
		// The relation is null when no area was assigned; the decoded area then stays empty.
		AreaLocal al = this.getAreaLocal();
		if (al != null)
		{	// get decoded area
			area = al.getDescription();
			// A missing description also becomes an empty string, so the struct never carries a
			// null decoded area.
			if (area == null)
			{
				area = "";
			}
		}
        // Argument order must match the GeoStruct constructor exactly; raw and decoded area are
        // both strings, so swapping them would still compile.
        return new GeoStruct(this.getUnitId(),
        		this.getBeginTime(),
        		this.getBeginReceiveTime(),
        		this.getEndTime(),
        		this.getEndReceiveTime(),
        		this.getPkGdataPrevious(),
        		this.getRmcRec(),
        		this.getGgaRec(),
// raw area        		
        		this.getArea(),
// decoded area        		
        		area,
        		this.getTrusted(),
        		this.getReason(),
        		this.getLongMSEC(),
        		this.getLatMSEC()
         		);
	}

    //
    // CMP methods
    //
    
    // high water mark for history entries
    // new entry will continue with +1
    /**
     * @ejb.interface-method "Required" 
     * @ejb.pk-field
     *@ejb.persistence column-name="GDATAHISTORYID"
     *@ejb.persistence jdbc-type="NUMERIC"
     *@ejb.persistence sql-type="NUMBER(20,0)"
     */
    public abstract long getGDataHistoryId();
	/**
	 * @ejb.interface-method "Required" 
	 */
    public abstract void setGDataHistoryId(long pkId);

    /**
     * @ejb.interface-method "Required" 
     *@ejb.persistence column-name="UNITID"
     */
    public abstract long getUnitId();
	/**
	 * @ejb.interface-method "Required" 
	 */
    public abstract void setUnitId(long unitId);
    
    /**
     * @ejb.interface-method "Required" 
     *@ejb.persistence column-name="BEGINTIME"
     *@ejb.persistence jdbc-type="NUMERIC"
     *@ejb.persistence sql-type="NUMBER(20,0)"
     */
    public abstract long getBeginTime();
	/**
	 * @ejb.interface-method "Required" 
	 */
    public abstract void setBeginTime(long begintime);
    
    /**
     * @ejb.interface-method "Required" 
     *@ejb.persistence column-name="ENDTIME"
     *@ejb.persistence jdbc-type="NUMERIC"
     *@ejb.persistence sql-type="NUMBER(20,0)"
     */
    public abstract long getEndTime();
	/**
	 * @ejb.interface-method "Required" 
	 */
    public abstract void setEndTime(long endTime);
    
    /**
     * @ejb.interface-method "Required" 
     *@ejb.persistence column-name="BEGINSTAMP"
     */
    public abstract long getBeginStamp();
	/**
	 * @ejb.interface-method "Required" 
	 */
    public abstract void setBeginStamp(long beginStamp);
    
    /**
     * @ejb.interface-method "Required" 
     *@ejb.persistence column-name="ENDSTAMP"
     */
    public abstract long getEndStamp();
	/**
	 * @ejb.interface-method "Required" 
	 */
    protected abstract void setEndStamp(long endStamp);
    
    /**
     * @ejb.interface-method "Required" 
     *@ejb.persistence column-name="BEGINRECEIVETIME"
     *@ejb.persistence jdbc-type="NUMERIC"
     *@ejb.persistence sql-type="NUMBER(20,0)"
     */
    public abstract long getBeginReceiveTime();
	/**
	 * @ejb.interface-method "Required" 
	 */
    public abstract void setBeginReceiveTime(long beginReceiveTime);
    
    /**
     * @ejb.interface-method "Required" 
     *@ejb.persistence column-name="ENDRECEIVETIME"
     *@ejb.persistence jdbc-type="NUMERIC"
     *@ejb.persistence sql-type="NUMBER(20,0)"
     */
    public abstract long getEndReceiveTime();
	/**
	 * @ejb.interface-method "Required" 
	 */
    public abstract void setEndReceiveTime(long endReceiveTime);
    
    /**
     * @ejb.interface-method "Required" 
     *@ejb.persistence column-name="PKGDATAPREVIOUS"
     *@ejb.persistence jdbc-type="NUMERIC"
     *@ejb.persistence sql-type="NUMBER(20,0)"
     */
    public abstract long getPkGdataPrevious();
	/**
	 * @ejb.interface-method "Required" 
	 */
    public abstract void setPkGdataPrevious(long pkGdataPrevious);
        
    /**
     * @ejb.interface-method "Required" 
     *@ejb.persistence column-name="AREA"
     */
    public abstract String getArea();
	/**
	 * @ejb.interface-method "Required" 
	 */
    public abstract void setArea(String area);
    
    /**
     * @ejb.interface-method "Required" 
     *@ejb.persistence column-name="RMC"
     */
    public abstract String getRmcRec();
	/**
	 * @ejb.interface-method "Required" 
	 */
    public abstract void setRmcRec(String rmcRec);
    
    /**
     * @ejb.interface-method "Required" 
     *@ejb.persistence column-name="GGA"
     */
    public abstract String getGgaRec();
	/**
	 * @ejb.interface-method "Required" 
	 */
    public abstract void setGgaRec(String ggaRec);
    
    /**
     * @ejb.interface-method "Required" 
     *@ejb.persistence column-name="TRUSTED"
     *@ejb.persistence jdbc-type="NUMERIC"
     *@ejb.persistence sql-type="NUMBER(1,0)"
     */
    public abstract boolean getTrusted();
	/**
	 * @ejb.interface-method "Required" 
	 */
    public abstract void setTrusted(boolean trusted);

    /**
     * @ejb.interface-method "Required" 
     *@ejb.persistence column-name="REASON"
     */
    public abstract String getReason();
	/**
	 * @ejb.interface-method "Required" 
	 */
    public abstract void setReason(String reason);
    
    /**
     * MSEC difference for longitude
     * @ejb.interface-method "Required" 
     *@ejb.persistence column-name="LONGMSEC"
     *@ejb.persistence jdbc-type="NUMERIC"
     *@ejb.persistence sql-type="NUMBER(4,0)"
     */
    public abstract int getLongMSEC();
	/**
	 * @ejb.interface-method "Required" 
	 */
    public abstract void setLongMSEC(int longMSEC);
    
    /**
     * MSEC difference for latitude
     * @ejb.interface-method "Required" 
     *@ejb.persistence column-name="LATMSEC"
     *@ejb.persistence jdbc-type="NUMERIC"
     *@ejb.persistence sql-type="NUMBER(4,0)"
     */
    public abstract int getLatMSEC();
	/**
	 * @ejb.interface-method "Required" 
	 */
    public abstract void setLatMSEC(int latMSEC);
    
	/**
	 * many GdataHistory have one grouphistory
     * for reverse relation on GroupHistory see example at {@link de.seldelia.wwt.logic.ejb.general.area UML}
	 * @ejb.interface-method "Required" view-type="local" 
	 * @ejb.relation name="GROUPHISTORY_GDATAHISTORY"
	 *				 role-name="GHSbelongsToGDH"
	 *				 cascade-delete = "yes"
	 *				 cmr-field = "GroupHistoryId"
	 *               target-ejb="de.seldelia.wwt.logic.ejb.dataIn.grouphistory.GrouphistoryLocal"
	 *               target-role-name="gruseBelongsToHistoryList"
	 *               target-multiple="yes"
	 *@ejb.interface-method "Required" 
	 *@ejb.persistence column-name="pkgrouphistory"
	 *@ejb.persistence jdbc-type="NUMERIC"
	 *@ejb.persistence sql-type="NUMBER(20,0)"
	 * @jonas.relation fk-column="pkgrouphistory"
	 */
	  public abstract GrouphistoryLocal getGroupHistoryId();
	  /**
	   * Cascade-delete is set on this role, so removing the group history also removes its
	   * GdataHistory entries.
	   */
	  public abstract void setGroupHistoryId(GrouphistoryLocal groupHistory);
	  
	  /**
	  *  many GdataHistory have one Unitmodel
	  *
	  *
	  *@ejb.interface-method "Required" view-type="local"
	  *@ejb.relation name="GdataHistory_UnitModel"
	  *              role-name="hasUnitModel"
	  *              cascade-delete="yes"
	  *              cmr-field="unitModel"
	  *              target-ejb="de.seldelia.wwt.logic.ejb.general.unit.entity.model.UnitModelLocal"
	  *              target-role-name="belongsToginH"
	  *              target-multiple="yes"
	  *@ejb.interface-method "Required" 
	  *@ejb.persistence column-name="pkUnitModel"
	  *@ejb.persistence jdbc-type="BIGINT"
	  *@ejb.persistence sql-type="BIGINT"
	  * @jonas.relation fk-column="pkUnitModel"
	  */ 
	  public abstract UnitModelLocal getUnitModel();
	  /**
	   * Cascade-delete is set on this role, so removing the unit model also removes the history
	   * entries that refer to it.
	   */
	  public abstract void setUnitModel(UnitModelLocal unitModel);
	  
	  /**
	   *  relation <i>GDataHistory</i><br/> many to one<br/>
	   * The area a unit was assigned to when history was created<br/>
	   * for details see {@link de.seldelia.wwt.logic.ejb.general.area package}<br/>
	   *<br/>
	   *@ejb.interface-method "Required" view-type="local"
	   *@ejb.relation name="GdataHistory_Area"
	   *              role-name="hasArea"
	   *              cascade-delete="no"
	   *              cmr-field="areaId"
	   *              target-ejb="de.seldelia.wwt.logic.ejb.general.area.AreaLocal"
	   *              target-role-name="belongsToginH"
	   *              target-multiple="yes"
	   *@ejb.interface-method "Required" 
	   *@ejb.persistence column-name="PKAREA"
	   *@ejb.persistence jdbc-type="BIGINT"
	   *@ejb.persistence sql-type="BIGINT"
	   * @jonas.relation fk-column="PKAREA" 
	   */
	public abstract AreaLocal getAreaLocal();
	/**
	 * No cascade here: removing an area leaves the history entries in place, and getStruct then
	 * falls back to an empty decoded area.
	 */
	public abstract void setAreaLocal(AreaLocal al);
	  
	  //  
	  // context home methods
	  //
	  //////////////////////////////////////////////
	  /**
	  * get value class instance containing all<br/>
	  * field data and all attributes pk, collections relations<br/>
	  * attributes of relations are not available<br/>
	  * <br/>
	  * @ejb.pk-field
	  * @ejb.interface-method view-type="remote" 
	  * @ejb.transaction type="Supports"
	  */
	
	  public abstract GdataHistoryValue getGdataHistoryValue();
	  
	  
}
