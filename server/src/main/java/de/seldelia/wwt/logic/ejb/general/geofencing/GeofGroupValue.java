/*
 * Serializable, cloneable data carrier for a group's id, name and description, passed between the
 * entity bean and its callers. Each setter records in a flag that its field was given, and setting
 * the id also writes it into the embedded GeofGroupPK, so key and id stay in step while both are
 * changed through these methods. equals and hashCode cover all three fields, isIdentical only name
 * and description; an inner view exposes the same fields without setters.
 */
package de.seldelia.wwt.logic.ejb.general.geofencing;

import java.util.Collection;
import java.util.Collections;
import java.util.Set;

/**
 * The Value Holder for the GeofGroup Entity Bean.
 */

public class GeofGroupValue implements java.io.Serializable, Cloneable {

	/* Values */
	private long geofGroupId;
	/**
	 * These flags tell an explicitly set value apart from a Java default such as 0 or null;
	 * hasIdentity relies on the id flag.
	 */
	private boolean geofGroupIdHasBeenSet = false;
	private String name;
	private boolean nameHasBeenSet = false;
	private String description;
	private boolean descriptionHasBeenSet = false;

	/** Primary Keys **/
	private GeofGroupPK primaryKey;

	/* Constructors */

	public GeofGroupValue() {
		primaryKey = new GeofGroupPK();
	}
	
	public GeofGroupValue(long geofGroupId, String name, String description){
		// The key must exist before setGeofGroupId runs, because that setter writes the id into
		// the key only when one is present; the 0 used here is overwritten by the next call.
		primaryKey = new GeofGroupPK(this.getGeofGroupId());
		this.setGeofGroupId(geofGroupId);
		this.setName(name);
		this.setDescription(description);
		
		
	}
	/**
	 * Copy constructor: it marks all three fields as set even if the source never set them, and
	 * gives the copy its own key built from the copied id.
	 */
	public GeofGroupValue(GeofGroupValue value) {
		this.geofGroupId = value.geofGroupId;
		this.geofGroupIdHasBeenSet = true;
		this.name = value.name;
		this.nameHasBeenSet = true;
		this.description = value.description;
		this.descriptionHasBeenSet = true;
		
		primaryKey = new GeofGroupPK(getGeofGroupId());
	}

	/* Getter / Setter */
	public GeofGroupPK getPrimaryKey() {
		return this.primaryKey;
	}
	/**
	 * Replacing the key also copies its id into geofGroupId, so the argument must not be null.
	 */
	public void setPrimaryKey(GeofGroupPK primaryKey) {
		this.primaryKey = primaryKey;
		setGeofGroupId(primaryKey.geofGroupId);
	}
	
	public long getGeofGroupId() {
		return geofGroupId;
	}
	public void setGeofGroupId(long geofGroupId) {
		this.geofGroupId = geofGroupId;
		this.geofGroupIdHasBeenSet = true;
		if (primaryKey != null) {
			primaryKey.setGeofGroupId(geofGroupId);
		}
	}
	
	public boolean geofGroupIdHasBeenSet(){
		return this.geofGroupIdHasBeenSet;
	}

	public String getName() {
		return name;
	}
	
	public void setName(String name) {
		this.name = name;
		nameHasBeenSet = true;
	}
	public boolean nameHasBeenSet(){
		return nameHasBeenSet;
	}

	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
		descriptionHasBeenSet = true;
	}
	
	public boolean descriptionHasBeenSet() {
		return descriptionHasBeenSet;
	}
	

	public String toString() {
		StringBuffer str = new StringBuffer("{");
		str.append("geofGroupId=").append(this.getGeofGroupId()).append(" ")
		.append("name=").append(this.getName()).append(" ")
		.append("description=").append(this.getDescription());
		str.append('}');
		return str.toString();
	}
 
	/**
	 * True only once the id has gone through setGeofGroupId, setPrimaryKey or a non-default
	 * constructor; the default constructor leaves it false.
	 */
	protected boolean hasIdentity() {
	   boolean ret = true;
	  
	   ret = ret && this.geofGroupIdHasBeenSet;
	   return ret;
}
	/**
	 * Compares content only, ignoring the id, so two groups with different ids but equal name and
	 * description count as identical; a null field matches only null.
	 */
	public boolean isIdentical( Object other ) {
		boolean lEquals = true;
		if ( other instanceof GeofGroupValue ) {
			GeofGroupValue that = (GeofGroupValue) other;
			
			// Compare name
			if (this.name == null) { 
			  lEquals = lEquals && (that.name == null);
			} else {
			  lEquals = lEquals && (this.name.equals(that.name));
			}
			
			// Compare description
			if (this.description == null) { 
			  lEquals = lEquals && (that.description == null);
			} else {
			  lEquals = lEquals && (this.description.equals(that.description));
			}
			return lEquals;
		} else {
		  return false;
		}
	}
			
	public boolean equals( Object other ) {
		if ( ! ( other instanceof GeofGroupValue ) ) { return false; }
		return equals( (GeofGroupValue) other );
	}
	
	public boolean equals( GeofGroupValue that ) {
		if ( this == that ) return true;
		if ( null == that ) return false;
		if ( geofGroupId != that.geofGroupId) return false;
		if ( name != that.name ) {
			if ( name == null ) return false;
			if ( that.name == null ) return false;
			if ( ! name.equals( that.name ) ) return false;
		}
		if ( description != that.description ) {
			if ( description == null ) return false;
			if ( that.description == null ) return false;
			if ( ! description.equals( that.description ) ) return false;
		}
		return true;
	}

	/**
	 * Shallow copy, except that the clone gets its own primaryKey object, so setGeofGroupId on
	 * one never changes the other's key.
	 */
	public Object clone() 
	throws CloneNotSupportedException {
		GeofGroupValue other = 
			(GeofGroupValue) super.clone();
		other.primaryKey = new GeofGroupPK(other.getGeofGroupId());
		return other;
		}


	public ReadOnlyGeofGroupValue getReadOnlyGeofGroupValue() {
		return new ReadOnlyGeofGroupValue();
	}

	/**
	 * View bound to its enclosing value: it reads the outer fields live, so later setter calls on
	 * the outer object show through it, and two views are equal exactly when their underlying
	 * values are equal.
	 */
	private final class ReadOnlyGeofGroupValue implements Cloneable, java.io.Serializable {
		private GeofGroupValue underlying() {
			return GeofGroupValue.this;
		}	
		
		public long getGeofGroupId() {
			return underlying().geofGroupId;
		}
		public String getName() {
			return underlying().name;
		}
		public String getDescription() {
			return underlying().description;
		}
	
		public int hashCode() {
			return 101 * underlying().hashCode();
		}

		public boolean equals( Object o ) {
			if ( o instanceof ReadOnlyGeofGroupValue ) { 
				return equals( (ReadOnlyGeofGroupValue) o ); 
			} else { 
				return false; 
			}
		}
		public boolean equals(ReadOnlyGeofGroupValue that) {
			if ( null == that ) return false;
			return this.underlying().equals( that.underlying() );
		}
	}

	/* Hash Code */
	public int hashCode() {
		int result = 17;
		// Folds the 64-bit id into 32 bits by XOR-ing its high half into its low half before
		// mixing with the prime 37.
		result = 37*result + (int) ( geofGroupId ^ ( geofGroupId >>> 32 ));
		result = 37*result + ( ( this.name != null ) ? this.name.hashCode() : 0 );
		result = 37*result + ( ( this.description != null ) ? this.description.hashCode() : 0 );
		return result;
	}

	private static Collection wrapCollection(Collection input) {
		return Collections.synchronizedCollection(input);
	}
	private static Set wrapCollection(Set input) {
		return Collections.synchronizedSet(input);
	}
	private static Collection wrapReadOnly(Collection input) {
		return Collections.unmodifiableCollection(input);
	}
	private static Set wrapReadOnly(Set input) {
		return Collections.unmodifiableSet(input);
	}
}
