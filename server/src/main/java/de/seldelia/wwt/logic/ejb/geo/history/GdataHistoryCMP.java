package de.seldelia.wwt.logic.ejb.geo.history;

import javax.ejb.EJBException;
import javax.ejb.EntityBean;

/**
 * Redeclares the persistent accessors and supplies the value-object builder. The container
 * provides the accessor implementations.
 */
public abstract class GdataHistoryCMP
extends GdataHistoryBean
implements EntityBean {

    /**
     * The field has the same name as its type. In "new GdataHistoryValue()" the name still
     * resolves to the class. The field only holds the most recently built value.
     */
    private GdataHistoryValue GdataHistoryValue = null;

    /**
	 * @ejb:interface-method view-type ="remote"
	 */
  	public GdataHistoryValue getGdataHistoryValue() {
		// A fresh object on every call, so a value handed out earlier never changes afterwards.
		GdataHistoryValue = new GdataHistoryValue();
		// Any exception from an accessor is rethrown as EJBException.
		try {
			GdataHistoryValue.setGDataHistoryId(getGDataHistoryId());
			GdataHistoryValue.setUnitId( getUnitId() );
			GdataHistoryValue.setBeginTime( getBeginTime() );
			GdataHistoryValue.setEndTime( getEndTime() );
			// The day stamps are copied here, unlike getStruct. The area id and the relationships
			// are not copied.
			GdataHistoryValue.setBeginStamp( getBeginStamp() );
			GdataHistoryValue.setEndStamp( getEndStamp() );
			GdataHistoryValue.setBeginReceiveTime( getBeginReceiveTime() );
			GdataHistoryValue.setEndReceiveTime( getEndReceiveTime() );
			GdataHistoryValue.setPkGdataPrevious( getPkGdataPrevious() );
			GdataHistoryValue.setRmcRec( getRmcRec() );
			GdataHistoryValue.setGgaRec( getGgaRec() );
			GdataHistoryValue.setTrusted( getTrusted() );
			GdataHistoryValue.setReason( getReason() );
			GdataHistoryValue.setLongMSEC( getLongMSEC() );
			GdataHistoryValue.setLatMSEC( getLatMSEC() );
		} catch (Exception e) {
			throw new EJBException(e);
		}
		return GdataHistoryValue;
	}

	/**
	 * Get accessor for persistent attribute: gDataHistoryId
	 */
	public abstract long getGDataHistoryId();

	/** @ejb.interface-method view-type ="local"
	 * Set accessor for persistent attribute: gDataHistoryId
	 */
	public abstract void setGDataHistoryId(long gDataHistoryId);

	/**
	 * Get accessor for persistent attribute: unitId
	 */
	public abstract long getUnitId();

	/** @ejb.interface-method view-type ="local"
	 * Set accessor for persistent attribute: unitId
	 */
	public abstract void setUnitId(long unitId);

	/**
	 * Get accessor for persistent attribute: beginTime
	 */
	public abstract long getBeginTime();

	/** @ejb.interface-method view-type ="local"
	 * Set accessor for persistent attribute: beginTime
	 */
	public abstract void setBeginTime(long beginTime);

	/**
	 * Get accessor for persistent attribute: endTime
	 */
	public abstract long getEndTime();

	/** @ejb.interface-method view-type ="local"
	 * Set accessor for persistent attribute: endTime
	 */
	public abstract void setEndTime(long endTime);

	/**
	 * Get accessor for persistent attribute: beginStamp
	 */
	public abstract long getBeginStamp();

	/** @ejb.interface-method view-type ="local"
	 * Set accessor for persistent attribute: beginStamp
	 */
	public abstract void setBeginStamp(long beginStamp);

	/**
	 * Get accessor for persistent attribute: endStamp
	 */
	public abstract long getEndStamp();

	/** @ejb.interface-method view-type ="local"
	 * Set accessor for persistent attribute: endStamp
	 */
	public abstract void setEndStamp(long endStamp);

	/**
	 * Get accessor for persistent attribute: beginReceiveTime
	 */
	public abstract long getBeginReceiveTime();

	/** @ejb.interface-method view-type ="local"
	 * Set accessor for persistent attribute: beginReceiveTime
	 */
	public abstract void setBeginReceiveTime(long beginReceiveTime);

	/**
	 * Get accessor for persistent attribute: endReceiveTime
	 */
	public abstract long getEndReceiveTime();

	/** @ejb.interface-method view-type ="local"
	 * Set accessor for persistent attribute: endReceiveTime
	 */
	public abstract void setEndReceiveTime(long endReceiveTime);

	/**
	 * Get accessor for persistent attribute: pkGdataPrevious
	 */
	public abstract long getPkGdataPrevious();

	/** @ejb.interface-method view-type ="local"
	 * Set accessor for persistent attribute: pkGdataPrevious
	 */
	public abstract void setPkGdataPrevious(long pkGdataPrevious);

	/**
	 * Get accessor for persistent attribute: areaId
	 */
	public abstract Integer getAreaId();

	/** @ejb.interface-method view-type ="local"
	 * Set accessor for persistent attribute: areaId
	 */
	public abstract void setAreaId(Integer areaId);


   /**
    * Get accessor for persistent attribute: rmcRec
    */
   public abstract String getRmcRec();
 	
   /**
    * @ejb.interface-method tview-type = "local"
    */
   public abstract void setRmcRec( String rmcRec );

   
   /**
    * Get accessor for persistent attribute: ggaRec
    */
   public abstract String getGgaRec();
 	
   /**
    * @ejb.interface-method tview-type = "local"
    */
   public abstract void setGgaRec( String ggaRec );

   /** @ejb.interface-method view-type ="local" */
   public abstract boolean getTrusted();

   /** @ejb.interface-method view-type ="local" */
   public abstract void setTrusted( boolean trusted );

   /** @ejb.interface-method view-type ="local" */
   public abstract String getReason();

   /** @ejb.interface-method view-type ="local" */
   public abstract void setReason( String reason );

   /** @ejb.interface-method view-type ="local" */
   public abstract int getLongMSEC();

   /** @ejb.interface-method view-type ="local" */
   public abstract void setLongMSEC( int longMSEC );
 
   /** @ejb.interface-method view-type ="local" */
   public abstract int getLatMSEC();

   /** @ejb.interface-method view-type ="local" */
   public abstract void setLatMSEC( int latMSEC );

}
