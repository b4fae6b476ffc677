/*
 * Serializable value object describing one unit: identity, name, kind, flags, position, network
 * and maintenance values, links to previous, next and parent units by id, and an optional
 * collection of sub-units. A chain of constructors each fills in one more default and forwards to
 * the next, ending in the fourteen-argument one that stores every constructor argument. An id of 0
 * means no link in the prev/next validity checks, and a null sub-unit collection means the
 * sub-units are not loaded. equals compares most scalar fields, while hashCode uses only unitId.
 */
package de.seldelia.wwt.logic.ejb.general.unit;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Iterator;

public class UnitData implements Serializable {
	private Long unitId;
	private String unitName;
	private String unitKind;
    private Boolean unitIsBasic;
    private int position;
    private String imageName;
    private String customerUnitID;
    private String ipAddress;
    private boolean unitUserRefresh;
    private boolean sendData;
    /**
     * Expected to hold UnitData elements, since toString casts each one; stays null, read as not
     * loaded, until setUnderlayingUnits is called.
     */
    private Collection underlayingUnits;
    /**
     * Previous and next unit ids; 0 means none, as isPrevUnitIdValid and isNextUnitIdValid test,
     * and no constructor sets them.
     */
    private long prevUnitId;
    private long nextUnitId;
    private int nextMaintenance;
    private long operativeTimeOffset;
    /**
     * Not set by any constructor, so null until their setters are called, and not part of equals
     * or toString.
     */
    private String registrationNumber, bodyNumber;
    
    /**
     * Not set by any constructor and left out of equals; 0 until setParentUnitId is called.
     */
    private long parentUnitId;

    private boolean airportMapVisible;
    private boolean callback;
    
    public UnitData() {
    	// Runs down the whole chain, so a default unit ends with unitId 0, empty name, customer
    	// id, kind, image name and ip address, unitIsBasic FALSE, position 0, callback false and
    	// airportMapVisible true.
    	this(new Long(0), "", "", "", Boolean.FALSE, false, 0);
    }

    public UnitData(final Long unitId, final String unitName, final String customerUnitID, final String unitKind, final Integer posX, final Boolean unitIsBasic, final boolean sendData) {
    	this(unitId, unitName, customerUnitID, unitKind, unitIsBasic, sendData, 0);
    }
            
    /**
     * From here each shorter constructor adds one default and forwards: imageName as an empty
     * string, then ip address empty with unitUserRefresh false, nextMaintenance 0,
     * operativeTimeOffset 0, airportMapVisible true and callback false.
     */
    public UnitData(final Long unitId, final String unitName, final String customerUnitID, final String unitKind, final Boolean unitIsBasic, final boolean sendData, final int position) {
        this(unitId, unitName, customerUnitID, unitKind, unitIsBasic, sendData, position, "");
    }

    public UnitData(final Long unitId, final String unitName, final String customerUnitID, final String unitKind, final Boolean unitIsBasic, final boolean sendData, final int position, final String imageName) {
        this(unitId, unitName, customerUnitID, unitKind, unitIsBasic, sendData, position, imageName, "", false);
    }    
            
    public UnitData(final Long unitId, final String unitName, final String customerUnitID, final String unitKind, final Boolean unitIsBasic, final boolean sendData, final int position, final String imageName, final String ipAddress, final boolean unitUserRefresh) {
    	this(unitId, unitName, customerUnitID, unitKind, unitIsBasic, sendData, position, imageName, ipAddress, unitUserRefresh, 0);
    }
    
    public UnitData(final Long unitId, final String unitName, final String customerUnitID, final String unitKind, final Boolean unitIsBasic, final boolean sendData, final int position, final String imageName, final String ipAddress, final boolean unitUserRefresh, final int nextMaintenance) {
    	this(unitId, unitName, customerUnitID, unitKind, unitIsBasic, sendData, position, imageName, ipAddress, unitUserRefresh, nextMaintenance, 0);
    }           
    
    public UnitData(final Long unitId, final String unitName, final String customerUnitID, final String unitKind, final Boolean unitIsBasic, final boolean sendData, final int position, final String imageName, final String ipAddress, final boolean unitUserRefresh, final int nextMaintenance, final long operativeTimeOffset) {
    	// Here the chain sets airportMapVisible to true, and every constructor with fewer
    	// arguments inherits that default.
    	this(unitId, unitName, customerUnitID, unitKind, unitIsBasic, sendData, position, imageName, ipAddress, unitUserRefresh, nextMaintenance, operativeTimeOffset, true);
    }

    public UnitData(final Long unitId, final String unitName, final String customerUnitID, final String unitKind, final Boolean unitIsBasic, final boolean sendData, final int position, final String imageName, final String ipAddress, final boolean unitUserRefresh, final int nextMaintenance, final long operativeTimeOffset, final boolean airportMapVisible) {
    	this(unitId, unitName, customerUnitID, unitKind, unitIsBasic, sendData, position, imageName, ipAddress, unitUserRefresh, nextMaintenance, operativeTimeOffset, airportMapVisible, false);
    }
    
    /**
     * Stores each argument as given with no null checks; underlayingUnits, prevUnitId, nextUnitId,
     * parentUnitId, registrationNumber and bodyNumber keep their field defaults.
     */
    public UnitData(final Long unitId, final String unitName, final String customerUnitID, final String unitKind, final Boolean unitIsBasic, final boolean sendData, final int position, final String imageName, final String ipAddress, final boolean unitUserRefresh, final int nextMaintenance, final long operativeTimeOffset, final boolean airportMapVisible, final boolean callback ) {
    	this.unitId = unitId;
    	this.unitName = unitName;
    	this.customerUnitID = customerUnitID;
    	this.unitKind = unitKind;
    	this.unitIsBasic = unitIsBasic;
    	this.sendData = sendData;
    	this.position = position;
    	this.imageName = imageName;
    	this.ipAddress = ipAddress;
    	this.unitUserRefresh = unitUserRefresh;
    	this.nextMaintenance = nextMaintenance;
    	this.operativeTimeOffset = operativeTimeOffset;
    	this.airportMapVisible = airportMapVisible;
    	this.callback = callback;
	}

	public Long getUnitid() {
        return unitId;
    }

    public String getUnitname() {
        return unitName;
    }

    public Boolean getUnitisbasic() {
        return unitIsBasic;
    }

    /**
     * instanceof is false for null and for non-UnitData objects, so those give false, while
     * subclasses such as UnitGroupTree pass.
     */
    public boolean equals(Object obj) {
        if(obj instanceof UnitData){
            UnitData that = (UnitData) obj;
            // The static type UnitData selects the equals(UnitData) overload rather than this
            // method, so there is no recursion.
            return this.equals(that);
        }
        return false;
    }

    
    /**
     * Calls equals on this object's unitId, unitName, customerUnitID, unitKind, unitIsBasic and
     * ipAddress, so these must be non-null here. imageName, the prev, next and parent ids,
     * sub-units, and registration and body numbers are not compared. UnitGroupTree does not
     * override this method, so its child array is ignored as well.
     */
    public boolean equals(UnitData that) {
        return this.unitId.equals(that.unitId)
                && this.unitName.equals(that.unitName)
                && this.customerUnitID.equals(that.customerUnitID)
                && this.unitKind.equals(that.unitKind)
                && this.position == that.position
                && this.unitIsBasic.equals(that.unitIsBasic)
                && this.sendData == that.sendData
                && this.ipAddress.equals(that.ipAddress)
                && this.unitUserRefresh == that.unitUserRefresh
                && this.nextMaintenance == that.nextMaintenance
                && this.operativeTimeOffset == that.operativeTimeOffset
                && this.airportMapVisible == that.airportMapVisible
                && this.callback == that.callback;
    }

    public String toString(){
        // Builds a multi-line dump that starts with the class name. Sub-units are listed one per
        // line as id and name, or as [not loaded] when the collection is null.
        StringBuffer dump = new StringBuffer(UnitData.class.getName());
        dump.append(" (\n");
        dump.append("unitId: " );dump.append(unitId);
        dump.append("\n unitName: \'");dump.append( unitName);
        dump.append("\n customerUnitID: \'");dump.append( customerUnitID);
        dump.append("\n unitKind: \'");dump.append( unitKind);
        dump.append("\n unitIsBasic: " );dump.append( unitIsBasic);
        dump.append("\n sendData: ");dump.append(sendData);
        dump.append("\n position: ");dump.append( position);
        dump.append("\n imageName: ");dump.append( imageName);
        dump.append("\n ipAddress: ");dump.append( ipAddress);
        dump.append("\n unitUserRefresh: ");dump.append( unitUserRefresh);
        dump.append("\n nextMaintenance: ");dump.append( nextMaintenance);
        dump.append("\n operativeTimeOffset: ");dump.append( operativeTimeOffset);
        dump.append("\n airportMapVisible: ");dump.append( airportMapVisible);
        dump.append("\n callback: ");dump.append( callback);
        dump.append("\n parentUnitId: ");dump.append( parentUnitId);
        dump.append("\n underlayingUnits: ");

        if(isUnderlayingUnitsValid()){
            dump.append("\n");
            for(Iterator it = getUnderlayingUnits().iterator(); it.hasNext();)
            {
                // Each element must be a UnitData, otherwise this cast throws ClassCastException.
                UnitData subUnit = (UnitData)it.next();
                // Only id and name are printed, so sub-units of sub-units are not walked; for
                // example, unit 7 named Foo gives the line "7, Foo".
                dump.append(subUnit.getUnitid());dump.append(", ");dump.append(subUnit.getUnitname());dump.append("\n");
            }
        }
        else
            dump.append("[not loaded]\n");

        return dump.toString();
    }

    /**
     * The hash is taken from unitId only, which equals always compares. It changes whenever
     * unitId changes.
     */
    public int hashCode() {
        // A null unitId hashes to 0, otherwise Long.hashCode is used, so unitId 5 gives 5.
        return unitId == null ? 0 : unitId.hashCode();
    }

	public String getUnitkind() {
		return unitKind;
	}

	public int getPosition() {
		return position;
	}
	
	public long criteriumValue() throws RemoteException {
		// Returns position widened to long, so position 3 gives 3.
		return getPosition();
	}

	public String getImageName() {
		return imageName;
	}

	public String getIpAddress() {
		return ipAddress;
	}

	public boolean getUnitUserRefresh() {
		return unitUserRefresh;
	}

	/**
	 * @return the underlayingUnits
	 */
	public Collection getUnderlayingUnits() {
		// Returns the stored collection itself, so changes made through it show up in this object
		// and in toString.
		return underlayingUnits;
	}

	/**
	 * @param subUnitHashSet the underlayingUnits to set
	 */
	public void setUnderlayingUnits(Collection subUnitHashSet) {
		// Stores the reference as given, and passing null marks the sub-units as not loaded again.
		this.underlayingUnits = subUnitHashSet;
	}
	
	public boolean isUnderlayingUnitsValid(){
		// True once any collection, even an empty one, has been set; toString relies on this to
		// tell not loaded apart from no sub-units.
		return underlayingUnits != null;
	}	

	/**
	 * @return the prevUnitId
	 */
	public long getPrevUnitId() {
		return prevUnitId;
	}

	/**
	 * @param prevUnitId the prevUnitId to set
	 */
	public void setPrevUnitId(long prevUnitId) {
		this.prevUnitId = prevUnitId;
	}

	/**
	 * @return the nextUnitId
	 */
	public long getNextUnitId() {
		return nextUnitId;
	}

	/**
	 * @param nextUnitId the nextUnitId to set
	 */
	public void setNextUnitId(long nextUnitId) {
		this.nextUnitId = nextUnitId;
	}
	
	public boolean isPrevUnitIdValid() {
		// 0 is both the no-link value and the field default, so this is false until setPrevUnitId
		// gets a non-zero id; negative ids count as valid.
		return this.prevUnitId != 0;
	}
	
	public boolean isNextUnitIdValid() {
		// Same rule as isPrevUnitIdValid, applied to nextUnitId.
		return this.nextUnitId != 0;
	}

	/**
	 * @return the nextMaintenance
	 */
	public int getNextMaintenance() {
		return nextMaintenance;
	}

	/**
	 * @return the operativeTimeOffset
	 */
	public long getOperativeTimeOffset() {
		return operativeTimeOffset;
	}

	/**
	 * @param imageName the imageName to set
	 */
	public void setImageName(String imageName) {
		this.imageName = imageName;
	}

	/**
	 * @param ipAddress the ipAddress to set
	 */
	public void setIpAddress(String ipAddress) {
		this.ipAddress = ipAddress;
	}

	/**
	 * @param nextMaintenance the nextMaintenance to set
	 */
	public void setNextMaintenance(int nextMaintenance) {
		this.nextMaintenance = nextMaintenance;
	}

	/**
	 * @param operativeTimeOffset the operativeTimeOffset to set
	 */
	public void setOperativeTimeOffset(long operativeTimeOffset) {
		this.operativeTimeOffset = operativeTimeOffset;
	}

	/**
	 * @param position the position to set
	 */
	public void setPosition(int position) {
		this.position = position;
	}

	/**
	 * @param unitUserRefresh the unitUserRefresh to set
	 */
	public void setUnitUserRefresh(boolean unitUserRefresh) {
		this.unitUserRefresh = unitUserRefresh;
	}

	/**
	 * @param unitId the unitId to set
	 */
	public void setUnitid(Long unitId) {
		// Because hashCode follows unitId, a unit must not be given a new id while it sits in a
		// hash-based set or map.
		this.unitId = unitId;
	}

	/**
	 * @param unitIsBasic the unitIsBasic to set
	 */
	public void setUnitisbasic(Boolean unitIsBasic) {
		this.unitIsBasic = unitIsBasic;
	}

	/**
	 * @param unitKind the unitKind to set
	 */
	public void setUnitkind(String unitKind) {
		this.unitKind = unitKind;
	}

	/**
	 * @param unitName the unitName to set
	 */
	public void setUnitname(String unitName) {
		this.unitName = unitName;
	}

	/**
	 * @return the parentUnitId
	 */
	public long getParentUnitId() {
		return parentUnitId;
	}

	/**
	 * @param parentUnitId the parentUnitId to set
	 */
	public void setParentUnitId(long parentUnitId) {
		this.parentUnitId = parentUnitId;
	}

	/**
	 * @return the airportMapVisible
	 */
	public boolean isAirportMapVisible() {
		return airportMapVisible;
	}

	/**
	 * @param airportMapVisible the airportMapVisible to set
	 */
	public void setAirportMapVisible(boolean airportMapVisible) {
		this.airportMapVisible = airportMapVisible;
	}

	/**
	 * @return the callback
	 */
	public boolean isCallback() {
		return callback;
	}

	/**
	 * @param callback the callback to set
	 */
	public void setCallback(boolean callback) {
		this.callback = callback;
	}

	/**
	 * @return the customerUnitID
	 */
	public String getCustomerUnitID() {
		return customerUnitID;
	}

	/**
	 * @param customerUnitID the customerUnitID to set
	 */
	public void setCustomerUnitID(String customerUnitID) {
		this.customerUnitID = customerUnitID;
	}

	/**
	 * @return the sendData
	 */
	public boolean getSendData() {
		return sendData;
	}

	/**
	 * @param sendData the sendData to set
	 */
	public void setSendData(boolean sendData) {
		this.sendData = sendData;
	}

	/**
	 * @return the registrationNumber
	 */
	public String getRegistrationNumber() {
		return registrationNumber;
	}

	/**
	 * @param registrationNumber the registrationNumber to set
	 */
	public void setRegistrationNumber(String registrationNumber) {
		this.registrationNumber = registrationNumber;
	}

	/**
	 * @return the bodyNumber
	 */
	public String getBodyNumber() {
		return bodyNumber;
	}

	/**
	 * @param bodyNumber the bodyNumber to set
	 */
	public void setBodyNumber(String bodyNumber) {
		this.bodyNumber = bodyNumber;
	}
}
