/*
 * Turns a persisted history row into a detached GdataHistoryValue: getGdataHistoryValue reads each
 * persistent field through the abstract accessors and copies it into a new value object, which the
 * remote interface hands out. The abstract getters and setters restate those of GdataHistoryBean;
 * under CMP 2.x the container supplies their bodies and maps them to the table columns named in
 * the bean. The relations to group history, unit model and area are not copied, so the value
 * object carries plain field data only.
 */
package de.seldelia.wwt.logic.ejb.dataIn.geo.history;

import de.seldelia.wwt.logic.ejb.geo.history.GdataHistoryValue;

/**
 * Implementation of EJB {@link de.seldelia.wwt.logic.ejb.dataIn.geo.history.GdataHistoryBean}<br/>
 * <br/>
 * @ejb.bean name="GdataHistory"
 *	         type="CMP"
 *	         cmp-version="2.x"
 *	         home="de.seldelia.wwt.logic.ejb.dataIn.geo.history.GdataHistoryHome"
 *	         remote="de.seldelia.wwt.logic.ejb.dataIn.geo.history.GdataHistory"
 *	         local-home="de.seldelia.wwt.logic.ejb.dataIn.geo.history.GdataHistoryLocalHome"
 *	         local="de.seldelia.wwt.logic.ejb.dataIn.geo.history.GdataHistoryLocal"
 *	         primkey-field="GDataHistoryId"
 *	         view-type="both"
 *
 *@ejb.transaction type="Required" 
 *@jonas.jdbc-mapping jndi-name="jdbc/wwt/wwtDS" 
 * <br/>
 * @ejb.util generate="logical"
 */
public abstract class GdataHistoryCMP extends GdataHistoryBean implements javax.ejb.EntityBean
{
	  /**
	   * Holds the value object built by the latest call; every call replaces it before filling it,
	   * so an earlier snapshot is never handed out again.
	   */
	  private GdataHistoryValue gdataHistoryValue = null;

    /////////////////////////////////////////////////
	/*
	 * @see de.seldelia.wwt.logic.ejb.dataIn.geo.history.GdataHistoryBean#getGdataHistoryValue()
	 */
	public GdataHistoryValue getGdataHistoryValue()
	{
      // A fresh instance per call keeps the snapshots given to different callers apart, since only
      // primitives and strings are copied into it.
      gdataHistoryValue = new GdataHistoryValue();

      // Sixteen fields are copied: the key, the unit id, the four time values, the two day stamps,
      // the previous-entry key, the raw area, the RMC and GGA record strings, trusted, reason and
      // the two MSEC differences.
      try {
	      gdataHistoryValue.setGDataHistoryId(getGDataHistoryId());
	      gdataHistoryValue.setUnitId(getUnitId());
	      gdataHistoryValue.setBeginTime(getBeginTime());
	      gdataHistoryValue.setEndTime(getEndTime());
	      // Day stamps are read as stored, not recomputed; setStruct derived them by rounding the
	      // begin time down and the end time up to whole days, e.g. an end time of 90,000,000 ms
	      // gives an end stamp of 172,800,000 ms.
	      gdataHistoryValue.setBeginStamp(getBeginStamp());
	      gdataHistoryValue.setEndStamp(getEndStamp());
	      gdataHistoryValue.setBeginReceiveTime(getBeginReceiveTime());
	      gdataHistoryValue.setEndReceiveTime(getEndReceiveTime());
	      gdataHistoryValue.setPkGdataPrevious(getPkGdataPrevious());
	      // This is the raw AREA column, not the decoded description that getStruct resolves
	      // through the area relation.
	      gdataHistoryValue.setArea(getArea());
	      gdataHistoryValue.setRmcRec(getRmcRec());
	      gdataHistoryValue.setGgaRec(getGgaRec());
	      // Stored in a NUMBER(1,0) column but exposed here as a boolean.
	      gdataHistoryValue.setTrusted(getTrusted());
	      gdataHistoryValue.setReason(getReason());
	      gdataHistoryValue.setLongMSEC(getLongMSEC());
	      gdataHistoryValue.setLatMSEC(getLatMSEC());
      }
      catch (Exception e) 
	   	{
	   		// Any failure while reading is wrapped in an EJBException, an unchecked system
	   		// exception, so the method declares no checked exception and the container handles it
	   		// as a system error.
	   		throw new javax.ejb.EJBException(e);
	   	}
	      // The returned object is the same one now held in the field until the next call.
	      return gdataHistoryValue;
	}

	/*
	 * @see de.seldelia.wwt.logic.ejb.dataIn.geo.history.GdataHistoryBean#getGDataHistoryId()
	 */
	public abstract long getGDataHistoryId();

	/*
	 * @see de.seldelia.wwt.logic.ejb.dataIn.geo.history.GdataHistoryBean#setGDataHistoryId(long)
	 */
	public abstract void setGDataHistoryId(long pkId);

	/*
	 * @see de.seldelia.wwt.logic.ejb.dataIn.geo.history.GdataHistoryBean#getUnitId()
	 */
	public abstract long getUnitId();

	/*
	 * @see de.seldelia.wwt.logic.ejb.dataIn.geo.history.GdataHistoryBean#setUnitId(long)
	 */
	public abstract void setUnitId(long unitId);

	/*
	 * @see de.seldelia.wwt.logic.ejb.dataIn.geo.history.GdataHistoryBean#getBeginTime()
	 */
	public abstract long getBeginTime();

	/*
	 * @see de.seldelia.wwt.logic.ejb.dataIn.geo.history.GdataHistoryBean#setBeginTime(long)
	 */
	public abstract void setBeginTime(long beginTime);

    /*
     * @see de.seldelia.wwt.logic.ejb.dataIn.geo.history.GdataHistoryBean#getEndTime()
     */
	public abstract long getEndTime();

	/*
	 * @see de.seldelia.wwt.logic.ejb.dataIn.geo.history.GdataHistoryBean#setEndTime(long)
	 */
	public abstract void setEndTime(long endTime);

    /*
     * @see de.seldelia.wwt.logic.ejb.dataIn.geo.history.GdataHistoryBean#getBeginStamp()
     */
	public abstract long getBeginStamp();

	/*
	 * @see de.seldelia.wwt.logic.ejb.dataIn.geo.history.GdataHistoryBean#setBeginStamp(long)
	 */
	public abstract void setBeginStamp(long beginStamp);
	
    /*
     * @see de.seldelia.wwt.logic.ejb.dataIn.geo.history.GdataHistoryBean#getEndStamp()
     */
	public abstract long getEndStamp();

	/*
	 * @see de.seldelia.wwt.logic.ejb.dataIn.geo.history.GdataHistoryBean#setEndStamp(long)
	 */
	public abstract void setEndStamp(long endStamp);
	
    /*
     * @see de.seldelia.wwt.logic.ejb.dataIn.geo.history.GdataHistoryBean#getBeginReceiveTime()
     */
	public abstract long getBeginReceiveTime();
	
	/*
	 * @see de.seldelia.wwt.logic.ejb.dataIn.geo.history.GdataHistoryBean#setBeginReceiveTime(long)
	 */
	public abstract void setBeginReceiveTime(long beginReceiveTime);

    /*
     * @see de.seldelia.wwt.logic.ejb.dataIn.geo.history.GdataHistoryBean#getEndReceiveTime()
     */
	public abstract long getEndReceiveTime();

	/*
	 * @see de.seldelia.wwt.logic.ejb.dataIn.geo.history.GdataHistoryBean#setEndReceiveTime(long)
	 */
	public abstract void setEndReceiveTime(long endReceiveTime);
	
    /*
     * @see de.seldelia.wwt.logic.ejb.dataIn.geo.history.GdataHistoryBean#getPkGdataPrevious()
     */
	public abstract long getPkGdataPrevious();
	
	/*
	 * @see de.seldelia.wwt.logic.ejb.dataIn.geo.history.GdataHistoryBean#setPkGdataPrevious(long)
	 */
	public abstract void setPkGdataPrevious(long pkGdataPrevious);	

    /*
     * @see de.seldelia.wwt.logic.ejb.dataIn.geo.history.GdataHistoryBean#getArea()
     */
	public abstract String getArea();

	/*
	 * @see de.seldelia.wwt.logic.ejb.dataIn.geo.history.GdataHistoryBean#setArea(java.lang.String)
	 */
	public abstract void setArea(String area);

	/*
	 * @see de.seldelia.wwt.logic.ejb.dataIn.geo.history.GdataHistoryBean#getRmcRec()
	 */
	public abstract String getRmcRec();

	/*
	 * @see de.seldelia.wwt.logic.ejb.dataIn.geo.history.GdataHistoryBean#setRmcRec(java.lang.String)
	 */
	public abstract void setRmcRec(String rmcRec);

	/*
	 * @see de.seldelia.wwt.logic.ejb.dataIn.geo.history.GdataHistoryBean#getGgaRec()
	 */
	public abstract String getGgaRec();

	/*
	 * @see de.seldelia.wwt.logic.ejb.dataIn.geo.history.GdataHistoryBean#setGgaRec(java.lang.String)
	 */
	public abstract void setGgaRec(String ggaRec);

	/*
	 * @see de.seldelia.wwt.logic.ejb.dataIn.geo.history.GdataHistoryBean#getTrusted()
	 */
	public abstract boolean getTrusted();

	/*
	 * @see de.seldelia.wwt.logic.ejb.dataIn.geo.history.GdataHistoryBean#setTrusted(boolean)
	 */
	public abstract void setTrusted(boolean trusted);

	/*
	 * @see de.seldelia.wwt.logic.ejb.dataIn.geo.history.GdataHistoryBean#getReason()
	 */
	public abstract String getReason();

	/*
	 * @see de.seldelia.wwt.logic.ejb.dataIn.geo.history.GdataHistoryBean#setReason(java.lang.String)
	 */
	public abstract void setReason(String reason);

	/*
	 * @see de.seldelia.wwt.logic.ejb.dataIn.geo.history.GdataHistoryBean#getLongMSEC()
	 */
	public abstract int getLongMSEC();

	/*
	 * @see de.seldelia.wwt.logic.ejb.dataIn.geo.history.GdataHistoryBean#setLongMSEC(int)
	 */
	public abstract void setLongMSEC(int longMSEC);

	/*
	 * @see de.seldelia.wwt.logic.ejb.dataIn.geo.history.GdataHistoryBean#getLatMSEC()
	 */
	public abstract int getLatMSEC();

	/*
	 * @see de.seldelia.wwt.logic.ejb.dataIn.geo.history.GdataHistoryBean#setLatMSEC(int)
	 */
	public abstract void setLatMSEC(int latMSEC);
	  
}
