package de.seldelia.wwt.logic.ejb.geo.cache;

import de.seldelia.util.geo.GPSPosition;
import de.seldelia.util.math.PointImpl;
import de.seldelia.util.math.Polygon;
import de.seldelia.wwt.logic.ejb.dataIn.grouphistory.GrouphistoryLocal;
import de.seldelia.wwt.logic.ejb.general.area.AreaLocal;
import de.seldelia.wwt.logic.ejb.general.area.AreaLocalHome;
import de.seldelia.wwt.logic.ejb.general.area.AreaUtil;
import de.seldelia.wwt.logic.ejb.general.unit.entity.model.UnitModelLocal;
import de.seldelia.wwt.logic.ejb.geo.GeoStruct;

import java.util.Collection;
import java.util.Iterator;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.FinderException;
import javax.naming.NamingException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Bean implementation class for Enterprise Bean: CurrentGdataCache
 * <p>
 * Abstrakte Basis-Bean für die konkreten Ausprägungen (z.B. CMP).
 * 
 */

abstract public class CurrentGdataCacheBean 
	extends de.seldelia.util.ejb.BaseEntityBean 
	implements javax.ejb.EntityBean 
{
   private final static Log log = LogFactory.getLog( CurrentGdataCacheBean.class );
	/**
	 * Returns null as CMP requires; the container builds the primary key from the persistent
	 * fields.
	 */
	public de.seldelia.wwt.logic.ejb.geo.cache.CurrentGdataCachePK ejbCreate(

	   GeoStruct struct,
		long 	   pkGdataHistoryPre				
	)
	throws CreateException 
	{
		setUnitId(struct.getUnitId());
		// The area is not computed here, because relationship fields like the area may only be set
		// after creation. ejbPostCreate does it.
		setStruct(struct, pkGdataHistoryPre, false);
		return null;
	}

	/**
	 * Computes the area from the position carried in the struct, or from the stored records if
	 * the struct has none.
	 */
	public void ejbPostCreate(
	   GeoStruct struct,
	   long pkGdataHistoryPre)  
	   throws CreateException 
    {
		// use the position of the struct if present, else compute it from the stored RMC/GGA records
		if( struct.getLatMSEC() != -1 && struct.getLongMSEC() != -1 )
		{
			computeArea( struct.getLongMSEC(), struct.getLatMSEC() );
		}
		else
		{
			computeArea ();
		}
    }

    public abstract void setCurrentGdataCacheValue( CurrentGdataCacheValue currentGdataCacheValue );
    public abstract CurrentGdataCacheValue getCurrentGdataCacheValue();
    
    /**
    * Setzt die daten dieses Value-Objekts.
    * 
    * @param struct GeoStruct struct
    * @param pkPrev long pkPrev
    */
  public void setStruct(GeoStruct struct, long pkPrev)
  {
     // Normal updates always recompute the area.
     setStruct( struct, pkPrev, true );
  }
      
  /**
   * Setzt die daten dieses Value-Objekts.
   * 
   * @param struct GeoStruct struct
   * @param pkPrev long pkPrev
   * @param updateArea boolean
   * <p>
   */
  public void setStruct(GeoStruct struct, long pkPrev, boolean updateArea)
  {
     this.setCreateTime( struct.getBeginTime() ); 
   	this.setBeginReceiveTime( struct.getBeginReceiveTime() );
   	// The records must be stored before computeArea() runs, because it reads them back from the
   	// bean.
   	this.setRmcRec( struct.getRmcRec() );
   	this.setGgaRec( struct.getGgaRec() );
   	this.setTrusted( struct.isTrusted() );
   	if( updateArea )
      {
         // use the position of the struct if present, else compute it from the records
         int latMSEC = struct.getLatMSEC();
         int longMSEC = struct.getLongMSEC();
         // -1 in either coordinate marks "no position given". Then the position is derived from
         // the RMC/GGA records.
         if( latMSEC != -1 && longMSEC != -1 )
         {
            computeArea( longMSEC, latMSEC );
         }
         else
         {
            computeArea ();
         }
      }
   	this.setReason( struct.getReason() );
   	this.setPkGdataPrevious( pkPrev );
  }   
   
  
   /**
    * getStruct
    * 
    * Diese Method hier liefert ein Value Struct!
    * 
    * @return GeoStruct Daten des CurrentGdataCache
    */
   public GeoStruct getStruct()
   {
      // With no area, area and description are "" rather than null, and no area id is set on the
      // struct.
      String areaDesc = "";
      String area = "";
      AreaLocal areaLocal = getAreaLocal();
   
      if( areaLocal != null )
      {
         area = areaLocal.getArea();
         areaDesc = areaLocal.getDescription();
         if( areaDesc == null )
         {
            areaDesc = "";
         }
      }
   
      GeoStruct struct = new GeoStruct
      ( 
            this.getUnitId(), 
            this.getCreateTime(),         
            this.getBeginReceiveTime(), 
            0,    // begin Inval
            0,    // endInval
            this.getPkGdataPrevious(),
            this.getRmcRec(), 
            this.getGgaRec(), 
            area, 
            areaDesc, 
            this.getTrusted(),
            this.getReason(),
            this.getLongMSEC(),
            this.getLatMSEC(),
            null
      );
       
      if( areaLocal != null )
      {
         struct.setAreaId( areaLocal.getAreaId() );
      }
      
      return struct;
   }


   /**
    * Ermittelt die Position aus den gespeicherten RMC/GGA Records
    * und berechnet daraus die area.
    */
   private void computeArea()
   {
      // The trusted flag is passed along with the records when deriving the position.
      GPSPosition gps = new GPSPosition(this.getRmcRec(), this.getGgaRec(), this.getTrusted());
      
      int positionLongMsec = gps.getLongitudeMSec();
      int positionLatMsec = gps.getLatitudeMSec();
      computeArea ( positionLongMsec, positionLatMsec );
   }

   /** 
    * Speichert die Position und setzt die erste area, deren Polygon
    * die Position enthaelt.
    */
   private void computeArea( int positionLongMsec, int positionLatMsec )
   {
      String sMethodName = "computeArea()";
      int i = 0;

      // Local constant; set it to true to log each step of the area search.
      boolean debug = false;
      // The position is stored first, so it persists even when no area is found or the finder
      // fails.
      this.setLongMSEC( positionLongMsec );
      this.setLatMSEC( positionLatMsec );

      AreaLocal areaLocal = null;

   try 
   {
      AreaLocalHome home = getAreaHomeInterface();
      
      if( debug )
      {
         log.debug(sMethodName + "   try to areas by extremal values for position " + 
         	positionLongMsec + "/" +  positionLatMsec + " (longitude/latitude).");
      }
      // A FinderException here leaves the previous area relationship untouched, because it is only
      // cleared below.
      Collection col = home.findByVicinity ( positionLongMsec, positionLatMsec );
      Iterator it = col.iterator();
 
      // Cleared before matching, so an entry that matched no area ends with no area instead of the
      // old one.
      setAreaLocal(null); 
      
      int sa = col.size();
      if (sa < 1) 	  
      {
   	   log.warn(sMethodName + "   found no suitable area for given position by extremal values!");	  
   	   return;
      } 
      else 
      if( debug )
      {
         log.debug(sMethodName + "   found " + sa + " suitable areas for given position.");
      }
      // The first area whose polygon contains the point wins; the order is the order the finder
      // returns.
      while(it.hasNext()) 
      {
         // i counts every examined area, including the skipped ones, and feeds the final log
         // message.
         i++;
         areaLocal = (AreaLocal)it.next();
         if( debug )
         {
            log.debug(sMethodName + "   found, that area '" + areaLocal.getAreaId() + "/" + areaLocal.getArea() +
               "' is suitable for final AREA algorithm ...");
         }
         Collection points = areaLocal.getPoints();

         // Fewer than 3 points cannot form a polygon, so the area is skipped.
         if (points.size() < 3) 
         {
            // find SQL errors !
            log.error(sMethodName + "   this area has " + points.size() +
               " points only ! (or JDBC bug) Check it !!");
            continue;
         }

         Polygon p = new Polygon(points);

         if (p.isPointInside(new PointImpl(positionLongMsec, positionLatMsec))) 
         {
            if( debug )
            {
               log.debug(sMethodName + "   area '" + areaLocal.getAreaId() + 
                  "' has the point inside. Priority is " + areaLocal.getPriority() + ". Break.");
            }
            setAreaLocal( areaLocal );
            break;
         } 
         else 
         {
            if( debug )
            {
               log.debug(sMethodName + "   area '" + areaLocal.getAreaId() + "' doesn't has the point inside.");
            }
         }
      }
   }
   catch( FinderException fe )
   {
         log.error(sMethodName + " runs into FinderException");
         return;
   }

   // Tested through the relationship, because the local areaLocal still holds the last examined
   // area when nothing matched.
   if( getAreaLocal() == null )
   {
      log.warn(sMethodName + 
         " END, " + i + " suitable areas found, but none of them has the point inside!" );
   }
   else 
   {
      if( debug )
      {
         log.debug(sMethodName + " END, " + i + 
            " suitable areas found, position lies inside area '" + areaLocal.getAreaId() + "'.");
      }
   }

 } // END computeArea (); 
	/**
	 * Cached local home of the Area bean
	 */
	private AreaLocalHome areaHome;
	
	private AreaLocalHome getAreaHomeInterface()
	{
		try
		{
		    // The home is cached per bean instance, so each instance looks it up only once.
		    if(areaHome==null)
		    	areaHome = AreaUtil.getLocalHome();
		    return areaHome;
		}
		catch (NamingException ex)
		{
			log.error("getAreaHomeInterface() runs into",ex);
			// A naming failure becomes an EJBException, which the container handles as a system
			// exception.
			throw new EJBException(ex);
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

   
   /**
    * Get accessor for relationship: GroupHistory
    */
   abstract public GrouphistoryLocal getGroupHistoryId();
      
   /**
    * Set accessor for relationship: GroupHistory
    *
    * @param groupHistoryId Grouphistory Local
    */
   abstract public void setGroupHistoryId(
		de.seldelia.wwt.logic.ejb.dataIn.grouphistory.GrouphistoryLocal groupHistoryId);

   
   /* 
    * Area, in der die Position liegt
    */
   abstract public AreaLocal getAreaLocal();
   abstract public void      setAreaLocal( AreaLocal areaLocal );
   
   
   /**
    * Area id as a nullable Integer; null when no area is assigned.
    */
   abstract public Integer  getAreaId();
   
   abstract public UnitModelLocal getUnitModel();
   
   /**
    * Set accessor for relationship: unitModel
    *
    * @param unitModelLocal UnitModelLocal
    */
   abstract public void setUnitModel( UnitModelLocal unitModelLocal );
   
}
