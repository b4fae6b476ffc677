package de.seldelia.wwt.logic.ejb.geo.cache;

import javax.ejb.EJBException;

/**
 * Bean implementation class for Enterprise Bean: CurrentGdataCache
 * <p>
 * CMP-Klasse mit Value-Objekt-Zugriff.
 *  
 */

abstract public class CurrentGdataCacheCMP 
	extends de.seldelia.wwt.logic.ejb.geo.cache.CurrentGdataCacheBean 
	implements javax.ejb.EntityBean 
{
/**
 * Holds the last value object handed out; every get replaces it.
 */
private 	CurrentGdataCacheValue CurrentGdataCacheValue = null;


	/**
	 * Get value object
	 */
	public CurrentGdataCacheValue getCurrentGdataCacheValue()
	{
		// A new value object on every call, so callers never share one instance. Area and
		// relationships are not included.
		CurrentGdataCacheValue = new CurrentGdataCacheValue();
		
		try 
		{
			// The unit id is copied out, but setCurrentGdataCacheValue never writes it back, so it
			// cannot reassign the entry to another unit.
			CurrentGdataCacheValue.setUnitId( 
				this.getUnitId() );
			CurrentGdataCacheValue.setCreateTime( 
				this.getCreateTime( ));
			CurrentGdataCacheValue.setBeginReceiveTime( 
				this.getBeginReceiveTime( ));
			CurrentGdataCacheValue.setPkGdataPrevious( 
				this.getPkGdataPrevious() );

			CurrentGdataCacheValue.setRmcRec( 
				this.getRmcRec());
			CurrentGdataCacheValue.setGgaRec( 
				this.getGgaRec());
			CurrentGdataCacheValue.setTrusted( 
				this.getTrusted());
			CurrentGdataCacheValue.setReason( 
				this.getReason());
			CurrentGdataCacheValue.setLongMSEC( 
				this.getLongMSEC());
			CurrentGdataCacheValue.setLatMSEC( 
					this.getLatMSEC());
         }
		catch (Exception e)
		{
			// Any failure while reading fields is rethrown as an EJBException.
			throw new EJBException(e);
		}	
		return CurrentGdataCacheValue;
	}
	
	/**
	 * Set value object
    * 
	 * @param valueHolder CurrentGdataCacheValue
	 * @exception javax.ejb.EJBException
	 */
	public void setCurrentGdataCacheValue(CurrentGdataCacheValue valueHolder)
	{
		try
		{
			// Only plain fields are written. The area is not recomputed, so changed coordinates
			// here leave the stored area as it was.
			this.setCreateTime( valueHolder.getCreateTime());
			
			this.setBeginReceiveTime( valueHolder.getBeginReceiveTime());
			this.setPkGdataPrevious( valueHolder.getPkGdataPrevious());
			this.setRmcRec( valueHolder.getRmcRec());
			this.setGgaRec( valueHolder.getGgaRec());
			this.setTrusted( valueHolder.getTrusted());
			this.setReason( valueHolder.getReason());
			this.setLongMSEC( valueHolder.getLongMSEC());
			this.setLatMSEC( valueHolder.getLatMSEC());
		}
		catch (Exception e)
		{
			// Any failure while writing is rethrown as an EJBException. Fields set before the
			// failure stay set unless the transaction rolls back.
			throw new EJBException(e);
		}	
	}

   /**
    * Get accessor for persistent attribute: wwtCCL_GROUPBUFFER.ID_UNIT
		 * Speichert die UnitId des Units, dem der Gdatacache angehängt ist.
    */
   abstract public long getUnitId();
   /**
    * Set accessor for persistent attribute: wwtCCL_GROUPBUFFER.ID_UNIT
    * @param unitId long
    */
   abstract public void setUnitId (long unitId);
	
   /**
    * Get accessor for persistent attribute: createTime 
    * (all times stored in long format).
    * @return long
    */
   abstract public long getCreateTime();
   /**
    * Set accessor for persistent attribute: createTime 
    * (all times stored in long format).
    * @param createTime long
    */
   abstract public void setCreateTime (long createTime);

   /**
    * Get accessor for persistent attribute: beginReceiveTime 
    * (all times stored in long format).
    * @return long
    */
   abstract public long getBeginReceiveTime();
   /**
    * Set accessor for persistent attribute: beginReceiveTime 
    * (all times stored in long format).
    * @param beginReceiveTime long
    */
   abstract public void setBeginReceiveTime (long beginReceiveTime);

	/**
	 * Get accessor for persistent attribute: pkGdataPrevious 
	 * Stores the key of the previous Gdatahistory entry.
	 */
   abstract public long getPkGdataPrevious();
   /**
    * Set accessor for persistent attribute: pkGdataPrevious 
    * @param pkGdataPrevious long
    */
   abstract public void setPkGdataPrevious (long pkGdataPrevious);
	
   /**
    * Get accessor for persistent attribute: wwtCCL_GROUPBUFFER.RMCREC 
    * @return java.lang.String
    */
   abstract public String getRmcRec();
   /**
    * Set accessor for persistent attribute: wwtCCL_GROUPBUFFER.RMCREC 
    * @param rmcRec java.lang.String
    */
   abstract public void setRmcRec (String rmcRec);

   /**
    * Get accessor for persistent attribute: wwtCCL_GROUPBUFFER.GGAREC 
    * @return java.lang.String
    */
   abstract public String getGgaRec();
   /**
    * Set accessor for persistent attribute: wwtCCL_GROUPBUFFER.GGAREC 
    * @param ggaRec java.lang.String
    */
   abstract public void setGgaRec (String ggaRec);

   /**
    * Get accessor for persistent attribute: wwtCCL_GROUPBUFFER.Trusted 
    * @return boolean
    */
   abstract public boolean getTrusted();
   /**
    * Set accessor for persistent attribute: wwtCCL_GROUPBUFFER.Trusted 
    * @param trusted boolean
    */
   abstract public void setTrusted (boolean trusted);

	
	/**
	 * Getter für Bean-Property: wwtCCL_GROUPBUFFER.REASON
	 * <p>
	 * Der Grund, warum in die Gdatahistory geschrieben wird.
	 * 
	 * @return java.lang.String reason
	 */
   abstract public java.lang.String getReason();
	/**
	 * Setter für Bean-Property: wwtCCL_GROUPBUFFER.REASON
	 * <p>
	 * Der Grund, warum in die Gdatahistory geschrieben wird.
	 * 
	 * @param reason java.lang.String
	 */
   abstract public void setReason(
			java.lang.String reason);

   
   /**
    * Getter für Bean-Property: longitude (in msec)
    * 
    * @return int 
    */
 	
	abstract public int getLongMSEC();

	/**
	 * Setter für Bean-Property: longitude (in msec)
	 * 
	 * @param  longitude : int 
	 */
	abstract public void setLongMSEC( int longitude );

	
	/**
	 * Getter für Bean-Property: latitude (in msec)
    * 
    * @return int 
    */
	abstract public int getLatMSEC();

	/**
	 * Setter für Bean-Property: latitude (in msec)
	 * 
	 * @param  latitude : int 
	 */
	abstract public void setLatMSEC( int latitude );
   
   /* 
    * Id der Area, in der die Position liegt
    */
   abstract public Integer getAreaId();
   /**
    * The setter for the area id column is declared here.
    */
   abstract public void    setAreaId( Integer areaId );
	
}
