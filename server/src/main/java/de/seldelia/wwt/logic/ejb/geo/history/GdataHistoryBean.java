package de.seldelia.wwt.logic.ejb.geo.history;

import de.seldelia.util.ejb.BaseEntityBean;
import de.seldelia.wwt.logic.ejb.dataIn.grouphistory.GrouphistoryLocal;
import de.seldelia.wwt.logic.ejb.general.area.AreaLocal;
import de.seldelia.wwt.logic.ejb.general.pkgen.SequenceProxy;
import de.seldelia.wwt.logic.ejb.general.unit.entity.model.UnitModelLocal;
import de.seldelia.wwt.logic.ejb.geo.GeoStruct;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.FinderException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Class GdataHistoryBean
 * Enterprise Java Bean of GdataHistory
 *
 *
 */
public abstract class GdataHistoryBean extends BaseEntityBean
implements EntityBean {

    /**
     * Shared by all instances. Error paths log here before they return -1 or rethrow.
     */
    private static final Log log = LogFactory.getLog( GdataHistoryBean.class );

    /**
     * Not a persistent field. It is created lazily, once per pooled bean instance, and reused for
     * every later create on that instance.
     */
    private SequenceProxy pkGenerator;


	/**
	 * The key is taken from the sequence before setStruct runs, so the id field is never left
	 * unset. Any failure during key generation becomes a CreateException carrying only the message
	 * text. Returning null is the CMP rule: the container builds the primary key from the
	 * persistent fields.
	 */
	public GdataHistoryPK ejbCreate( GeoStruct struct )
		throws CreateException {
		try {
            initSequenceProxy();
			setGDataHistoryId( pkGenerator.getNext() );
		} catch(Exception ex) {
			throw new CreateException( "Exception during PrimaryKey generation "+ex.getMessage() );
		}

		// A null struct throws NullPointerException inside setStruct, not a CreateException.
		setStruct( struct );
		return null;
	}

    /**
     * Builds the proxy only when none exists yet, so a second call keeps the existing one.
     */
    private void initSequenceProxy() throws Exception
    {
        if (pkGenerator == null)
            pkGenerator = new SequenceProxy( 110001L, 1 );
    }

	/**
	 * Nothing is related during creation. Group history, unit model and area stay unset until
	 * someone sets them on the created entity.
	 */
	public void ejbPostCreate( GeoStruct struct )
		throws CreateException {
	}

	/*
	 * Re-set sequence to maximum of history ids
	 *
	 */
	public void ejbHomeReorganizeSequence()
	{
		// Passes the current maximum id to the sequence. Any failure becomes an EJBException,
		// which the container treats as a system exception.
		log.debug( "ejbHomeReorganizeSequence()" );
		try {
            initSequenceProxy();
			long maxHistoryId = ejbSelectMaxHistoryId();
			pkGenerator.setNextId( maxHistoryId );
		} catch (Exception ex) {
			log.error( "ejbHomeReorganizeSequence() runs into", ex );
			throw new EJBException( ex );
		}
		log.debug( "ejbHomeReorganizeSequence() - end" );
	}

	/**
	 * Finds the maximal individual history ids.
	 *
	 *
     * @ejb.interface-method tview-type = "home"
     * @ejb.finder signature="long ejbSelectMaxHistoryId()"
     * query="SELECT MAX(OBJECT(o).gDataHistoryId) from GdataHistory o"
     * transaction-type="Required"
	 */
	public abstract long ejbSelectMaxHistoryId()
		throws FinderException;

	/**
	 * Interface-method of ejbSelectMaxHistoryId()
     *
     * @ejb:home-method
	 */
	 public long ejbHomeGetMaxHistoryId()
     {
         try {
             // Returns -1 when the query fails and logs it at error level. Callers must not treat
             // -1 as a real id.
             return ejbSelectMaxHistoryId();
         } catch ( FinderException e ) {
             log.error("runs into", e );
             return -1;
         }
    }


	/**
	 * Finds the maximal individual history pkPrevious values.
	 *
	 *
     * @ejb.interface-method tview-type = "home"
     * @ejb.finder signature="long ejbSelectMaxPkPrevious()"
     * query="SELECT MAX(OBJECT(o).pkGdataPrevious) from GdataHistory o"
     * transaction-type="Required"
	 */
	public abstract long ejbSelectMaxPkPrevious()
		throws FinderException;

	/**
	 * Interface-method of ejbSelectMaxPkPrevious()
     *
     * @ejb:home-method
	 */
	 public long ejbHomeGetMaxPkPrevious()
     {
         // Same -1 convention as getMaxHistoryId, and the failure is logged at error level.
         try {
             return ejbSelectMaxPkPrevious();
         } catch ( FinderException e ) {
             log.error("runs into", e );
             return -1;
         }
    }

	/**
	 * Takes the columns from a familiar structure.
	 */
    public void setStruct(GeoStruct struct)
    {
        // Copies every column except the id and the relationships. The two day stamps are derived
        // from the times.
        setUnitId(struct.getUnitId());
        setBeginTime(struct.getBeginTime());
        setBeginReceiveTime(struct.getBeginReceiveTime());
        setEndTime(struct.getEndTime());
        setEndReceiveTime(struct.getEndReceiveTime());
        setPkGdataPrevious(struct.getHistoryId());
        setRmcRec(struct.getRmcRec());
        setGgaRec(struct.getGgaRec());
        setTrusted(struct.isTrusted());
        setReason( struct.getReason() );
        setLongMSEC( struct.getLongMSEC() );
        setLatMSEC( struct.getLatMSEC() );
        // Long division already truncates, so for non-negative times this gives the start of the
        // UTC day. Example: 90000000 / 86400000 = 1, so the stamp is 86400000.
        setBeginStamp(Math.round( Math.floor( struct.getBeginTime() / 86400000L ) * 86400000L ) );
        // Floating division plus ceil rounds up to the next day boundary. Example: 90000000 gives
        // 172800000, while exactly 86400000 stays 86400000.
        setEndStamp(Math.round( Math.ceil( struct.getEndTime() / 86400000.0 ) * 86400000L ) );
    }

	/**
	 * Returns a familiar structure.
	 */
    public GeoStruct getStruct()
    {
        // With no area related, area and description are empty strings. A null description is also
        // turned into an empty string.
        AreaLocal areaLocal;
        String areaDesc="";
        String area="";
        areaLocal = getAreaLocal();
        if (areaLocal!=null) {
            area = areaLocal.getArea();
            areaDesc = areaLocal.getDescription();
            if (areaDesc==null)
               areaDesc="";
        }
       GeoStruct struct = new GeoStruct(getUnitId(),
                getBeginTime(), getBeginReceiveTime(),
                getEndTime(), getEndReceiveTime(),
                getPkGdataPrevious(),
                getRmcRec(), getGgaRec(),
                area, areaDesc,
                getTrusted(), getReason(),
                getLongMSEC(), getLatMSEC(), null);
        // The area id is set only when an area exists. Otherwise it stays at GeoStruct's default.
        if (areaLocal!=null) {
            struct.setAreaId( areaLocal.getAreaId() );
        }
        return struct;
    }

	/**
	 * Get accessor for persistent attribute: gDataHistoryId
	 */
	public abstract long getGDataHistoryId();

    /** @ejb.interface-method view-type ="local" */
    /** Set accessor for persistent attribute: GDataHistoryId */
    public abstract void setGDataHistoryId(long gDataHistoryId);

	/**
	 * Get accessor for persistent attribute: unitId
	 */
	public abstract long getUnitId();

    /** Set accessor for persistent attribute: unitId */
    public abstract void setUnitId(long unitId);

	/**
	 * Get accessor for persistent attribute: beginTime
	 */
	public abstract long getBeginTime();

    /** Set accessor for persistent attribute: beginTime */
    public abstract void setBeginTime(long beginTime);

	/**
	 * Get accessor for persistent attribute: endTime
	 */
	public abstract long getEndTime();

    /** Set accessor for persistent attribute: endTime */
    public abstract void setEndTime(long endTime);

	/**
	 * Get accessor for persistent attribute: beginStamp
	 */
	public abstract long getBeginStamp();

    /** Set accessor for persistent attribute: beginStamp */
    public abstract void setBeginStamp(long beginStamp);

	/**
	 * Get accessor for persistent attribute: endStamp
	 */
	public abstract long getEndStamp();

    /** Set accessor for persistent attribute: endStamp */
    protected abstract void setEndStamp(long endStamp);

	/**
	 * Get accessor for persistent attribute: beginReceiveTime
	 */
	public abstract long getBeginReceiveTime();

    /** Set accessor for persistent attribute: beginReceiveTime */
    public abstract void setBeginReceiveTime(long beginReceiveTime);

	/**
	 * Get accessor for persistent attribute: endReceiveTime
	 */
	public abstract long getEndReceiveTime();

    /** Set accessor for persistent attribute: endReceiveTime */
    public abstract void setEndReceiveTime(long endReceiveTime);

	/**
	 * Get accessor for persistent attribute: pkGdataPrevious
	 */
	public abstract long getPkGdataPrevious();

    /** Set accessor for persistent attribute: pkGdataPrevious */
    public abstract void setPkGdataPrevious(long pkGdataPrevious);

	/**
	 * Get accessor for persistent attribute: areaId
	 */
	public abstract Integer getAreaId();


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



    /**
     * Returns a ModelValue-object with the actual EntityBean-object data.
     *
     *
     * @return GdataHistoryValue
     *
     * @ejb:interface-method view-type ="local"
     */
    public abstract GdataHistoryValue getGdataHistoryValue();

    ///////////////////////////////////////////////////
    // Relationship Externalized
    ///////////////////////////////////////////////////

	/**
	 * Get accessor for persistent attribute: groupHistoryId
	 * @ejb:interface-method view-type ="local"
	 * @jboss:relation related-pk-field="groupHistoryId" fk-column="groupHistoryId" fk-constraint="true"
	 */
	public abstract GrouphistoryLocal getGroupHistoryId();

    /**
     * Set accessor for persistent attribute: groupHistoryId
     * Relates the actual object with a record in the 'Grouphistory'-table.
     *
     * @param groupHistoryId
     * @jboss:relation related-pk-field="groupHistoryId" fk-column="groupHistoryId" fk-constraint="true"
     * @ejb:interface-method view-type ="local"
     */
	public abstract void setGroupHistoryId(GrouphistoryLocal groupHistoryId);

    /**
     * @ejb:interface-method view-type ="local"
     */
    public abstract UnitModelLocal getUnitModel();

    /**
     * @param unitModel
     *
     * @ejb:interface-method view-type ="local"
     */
    public abstract void setUnitModel(UnitModelLocal unitModel);

    /**
     * Area relationship. It is exposed only through the local interface.
     */
    public abstract AreaLocal getAreaLocal();

    public abstract void setAreaLocal(AreaLocal area);

    ///////////////////////////////////////////////////
    //  END Relationship Externalized
    ///////////////////////////////////////////////////

}
