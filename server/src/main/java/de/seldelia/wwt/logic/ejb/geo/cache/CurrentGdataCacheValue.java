/*
 * Carries one current-gdata cache record as plain fields, each paired with a HasBeenSet flag that
 * its setter raises, plus a CurrentGdataCachePK that setUnitId keeps in step with unitId. The
 * constructors fill fields through setters or, when copying, directly. equals and hashCode cover
 * all eleven flagged fields, while isIdentical leaves unitId out. A private inner class gives a
 * live read-only view over the same object, and clone hands the copy its own key.
 */
package de.seldelia.wwt.logic.ejb.geo.cache;

import java.io.Serializable;
import java.util.Collection;
import java.util.Collections;
import java.util.Set;

/**
 * A Value object is a simple container object which is used to transfer data
 * between a client and a remote enterprise bean. It should have no business
 * methods. It is just a data container.
 */
public class CurrentGdataCacheValue implements Serializable, Cloneable {
	
	/**
	 * Starts with a key whose unitId is 0 and every HasBeenSet flag false, so hasIdentity returns
	 * false until setUnitId or setPrimaryKey is called.
	 */
	public CurrentGdataCacheValue() {
		primaryKey = new CurrentGdataCachePK();
	}

	public CurrentGdataCacheValue(
		long unitId,
		long createTime,
		long beginReceiveTime,
		long pkGdataPrevious,
		String rmcRec,
		String ggaRec,
		boolean trusted,
		String reason,
		int longMSEC,
		int latMSEC,
		Integer areaId) {
		// getUnitId still returns 0 here; the key gets the real unit id two lines later, when
		// setUnitId updates this same key object in place.
		primaryKey = new de.seldelia.wwt.logic.ejb.geo.cache.CurrentGdataCachePK(getUnitId());

		this.setUnitId(unitId);
		this.setCreateTime(createTime);
		this.setBeginReceiveTime(beginReceiveTime);
		this.setPkGdataPrevious(pkGdataPrevious);
		this.setRmcRec(rmcRec);
		this.setGgaRec(ggaRec);
		this.setTrusted(trusted);
		this.setReason(reason);
		this.setLongMSEC(longMSEC);
		this.setLatMSEC(latMSEC);
		this.setAreaId(areaId);
	}

	/**
	 * Copies fields directly rather than through setters and marks every flag true, even flags
	 * that were false on otherValue. area is not among the copied fields, and the key is built
	 * last so it takes the copied unitId.
	 */
	public CurrentGdataCacheValue(de.seldelia.wwt.logic.ejb.geo.cache.CurrentGdataCacheValue otherValue) {
		this.unitId = otherValue.unitId;
		this.unitIdHasBeenSet = true;
		this.createTime = otherValue.createTime;
		this.createTimeHasBeenSet = true;
		this.beginReceiveTime = otherValue.beginReceiveTime;
		this.beginReceiveTimeHasBeenSet = true;
		this.pkGdataPrevious = otherValue.pkGdataPrevious;
		this.pkGdataPreviousHasBeenSet = true;
		this.rmcRec = otherValue.rmcRec;
		this.rmcRecHasBeenSet = true;
		this.ggaRec = otherValue.ggaRec;
		this.ggaRecHasBeenSet = true;
		this.trusted = otherValue.trusted;
		this.trustedHasBeenSet = true;
		this.reason = otherValue.reason;
		this.reasonHasBeenSet = true;
		this.longMSEC = otherValue.longMSEC;
		this.longMSECHasBeenSet = true;
		this.latMSEC = otherValue.latMSEC;
		this.latMSECHasBeenSet = true;
		this.areaId = otherValue.areaId;
		this.areaIdHasBeenSet = true;

		primaryKey = new de.seldelia.wwt.logic.ejb.geo.cache.CurrentGdataCachePK(getUnitId());
	}

	public de.seldelia.wwt.logic.ejb.geo.cache.CurrentGdataCachePK getPrimaryKey() {
		return primaryKey;
	}

	/**
	 * Keeps the caller's key object rather than a copy, then setUnitId writes its unitId back into
	 * it and raises unitIdHasBeenSet. A null key throws NullPointerException when its unitId is
	 * read.
	 */
	public void setPrimaryKey(de.seldelia.wwt.logic.ejb.geo.cache.CurrentGdataCachePK primaryKey) {
		this.primaryKey = primaryKey;
		setUnitId(primaryKey.unitId);
	}


	public long getUnitId() {
		return this.unitId;
	}

	/**
	 * The key is changed in place, so anyone else holding the same key object, such as one passed
	 * to setPrimaryKey, sees the new id too.
	 */
	public void setUnitId(long unitId) {
		this.unitId = unitId;
		this.unitIdHasBeenSet = true;
		if (primaryKey != null) {
			primaryKey.setUnitId(unitId);
		}
	}

	public boolean unitIdHasBeenSet() {
		return unitIdHasBeenSet;
	}


	public long getCreateTime() {
		return this.createTime;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
		this.createTimeHasBeenSet = true;
	}

	public boolean createTimeHasBeenSet() {
		return createTimeHasBeenSet;
	}


	public long getBeginReceiveTime() {
		return this.beginReceiveTime;
	}

	public void setBeginReceiveTime(long beginReceiveTime) {
		this.beginReceiveTime = beginReceiveTime;
		this.beginReceiveTimeHasBeenSet = true;
	}

	public boolean beginReceiveTimeHasBeenSet() {
		return beginReceiveTimeHasBeenSet;
	}


	public long getPkGdataPrevious() {
		return this.pkGdataPrevious;
	}

	public void setPkGdataPrevious(long pkGdataPrevious) {
		this.pkGdataPrevious = pkGdataPrevious;
		this.pkGdataPreviousHasBeenSet = true;
	}

	public boolean pkGdataPreviousHasBeenSet() {
		return pkGdataPreviousHasBeenSet;
	}

	public String getRmcRec() {
		return this.rmcRec;
	}

	public void setRmcRec(String rmcRec) {
		this.rmcRec = rmcRec;
		this.rmcRecHasBeenSet = true;
	}

	public boolean rmcRecHasBeenSet() {
		return rmcRecHasBeenSet;
	}


	public String getGgaRec() {
		return this.ggaRec;
	}

	public void setGgaRec(String ggaRec) {
		this.ggaRec = ggaRec;
		this.ggaRecHasBeenSet = true;
	}

	public boolean ggaRecHasBeenSet() {
		return ggaRecHasBeenSet;
	}

	public boolean getTrusted() {
		return this.trusted;
	}

	public void setTrusted(boolean trusted) {
		this.trusted = trusted;
		this.trustedHasBeenSet = true;
	}

	public boolean trustedHasBeenSet() {
		return trustedHasBeenSet;
	}

	public String getReason() {
		return this.reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
		this.reasonHasBeenSet = true;
	}

	public boolean reasonHasBeenSet() {
		return reasonHasBeenSet;
	}


	public int getLongMSEC() {
		return this.longMSEC;
	}

	public void setLongMSEC(int longMSEC) {
		this.longMSEC = longMSEC;
		this.longMSECHasBeenSet = true;
	}

	public boolean longMSECHasBeenSet() {
		return longMSECHasBeenSet;
	}

	public int getLatMSEC() {
		return this.latMSEC;
	}

	public void setLatMSEC(int latMSEC) {
		this.latMSEC = latMSEC;
		this.latMSECHasBeenSet = true;
	}

	public boolean latMSECHasBeenSet() {
		return latMSECHasBeenSet;
	}


	/**
	 * Integer rather than int, so it can be null; the eleven-argument constructor stores whatever
	 * it is given.
	 */
	public Integer getAreaId() {
		return this.areaId;
	}

	/**
	 * Private, so outside code can read areaId but set it only through the constructors.
	 */
	private void setAreaId(Integer areaId) {
		this.areaId = areaId;
		this.areaIdHasBeenSet = true;
	}

	/**
	 * Area description, as kept by the older cache bean (dataIn.geo.cache).
	 */
	public String getArea() {
		return this.area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	private String area;

	/**
	 * Prints the eleven flagged fields in a fixed order; primaryKey and area are not included.
	 */
	public String toString() {
		StringBuffer buffer = new StringBuffer("{");
		buffer.append(
			"unitId="
				+ getUnitId()
				+ " "
				+ "createTime="
				+ getCreateTime()
				+ " "
				+ "beginReceiveTime="
				+ getBeginReceiveTime()
				+ " "
				+ "pkGdataPrevious="
				+ getPkGdataPrevious()
				+ " "
				+ "rmcRec="
				+ getRmcRec()
				+ " "
				+ "ggaRec="
				+ getGgaRec()
				+ " "
				+ "trusted="
				+ getTrusted()
				+ " "
				+ "reason="
				+ getReason()
				+ " "
				+ "longMSEC="
				+ getLongMSEC()
				+ " "
				+ "latMSEC="
				+ getLatMSEC()
				+ " "
				+ "areaId="
				+ getAreaId());
		buffer.append('}');

		return buffer.toString();
	}

	/**
	 * True only once unitIdHasBeenSet is, which happens after the eleven-argument or copy
	 * constructor, setUnitId or setPrimaryKey; the default constructor alone leaves it false.
	 */
	protected boolean hasIdentity() {
		boolean ret = true;
		ret = ret && unitIdHasBeenSet;
		return ret;
	}

	/**
	 * Compares every flagged field except unitId, so entries for different units with the same
	 * readings count as identical; area is not compared either. A null or other-typed argument
	 * fails instanceof and gives false.
	 */
	public boolean isIdentical(Object other) {
		if (other instanceof de.seldelia.wwt.logic.ejb.geo.cache.CurrentGdataCacheValue) {
			de.seldelia.wwt.logic.ejb.geo.cache.CurrentGdataCacheValue that =
				(de.seldelia.wwt.logic.ejb.geo.cache.CurrentGdataCacheValue) other;

			boolean lEquals = true;
			lEquals = lEquals && this.createTime == that.createTime;
			lEquals = lEquals && this.beginReceiveTime == that.beginReceiveTime;
			lEquals = lEquals && this.pkGdataPrevious == that.pkGdataPrevious;
			// The String and Integer fields compare null-safely: null matches only null, and
			// otherwise equals decides.
			if (this.rmcRec == null) {
				lEquals = lEquals && (that.rmcRec == null);
			} else {
				lEquals = lEquals && this.rmcRec.equals(that.rmcRec);
			}
			if (this.ggaRec == null) {
				lEquals = lEquals && (that.ggaRec == null);
			} else {
				lEquals = lEquals && this.ggaRec.equals(that.ggaRec);
			}
			lEquals = lEquals && this.trusted == that.trusted;
			if (this.reason == null) {
				lEquals = lEquals && (that.reason == null);
			} else {
				lEquals = lEquals && this.reason.equals(that.reason);
			}
			lEquals = lEquals && this.longMSEC == that.longMSEC;
			lEquals = lEquals && this.latMSEC == that.latMSEC;
			if (this.areaId == null) {
				lEquals = lEquals && (that.areaId == null);
			} else {
				lEquals = lEquals && this.areaId.equals(that.areaId);
			}

			return lEquals;
		} else {
			return false;
		}
	}

	/**
	 * Routes to the typed overload below; a null argument fails instanceof and returns false.
	 */
	public boolean equals(Object other) {
		if (other instanceof de.seldelia.wwt.logic.ejb.geo.cache.CurrentGdataCacheValue) {
			return this.equals((de.seldelia.wwt.logic.ejb.geo.cache.CurrentGdataCacheValue) other);
		} else {
			return false;
		}
	}

	/**
	 * Unlike isIdentical, this includes unitId. For the strings and areaId the reference test
	 * comes first, so two nulls or one shared object pass without calling equals, while a single
	 * null returns false.
	 */
	public boolean equals(de.seldelia.wwt.logic.ejb.geo.cache.CurrentGdataCacheValue that) {
		if (this == that)
			return true;
		if (null == that)
			return false;

		if (unitId != that.unitId)
			return false;
		if (createTime != that.createTime)
			return false;
		if (beginReceiveTime != that.beginReceiveTime)
			return false;
		if (pkGdataPrevious != that.pkGdataPrevious)
			return false;
		if (this.rmcRec != that.rmcRec) {
			if (this.rmcRec == null || that.rmcRec == null) {
				return false;
			}
			if (!this.rmcRec.equals(that.rmcRec))
				return false;
		}
		if (this.ggaRec != that.ggaRec) {
			if (this.ggaRec == null || that.ggaRec == null) {
				return false;
			}
			if (!this.ggaRec.equals(that.ggaRec))
				return false;
		}
		if (trusted != that.trusted)
			return false;
		if (this.reason != that.reason) {
			if (this.reason == null || that.reason == null) {
				return false;
			}
			if (!this.reason.equals(that.reason))
				return false;
		}
		if (longMSEC != that.longMSEC)
			return false;
		if (latMSEC != that.latMSEC)
			return false;
		if (this.areaId != that.areaId) {
			if (this.areaId == null || that.areaId == null) {
				return false;
			}
			if (!this.areaId.equals(that.areaId))
				return false;
		}

		return true;
	}

	/**
	 * Object.clone is shallow, except that the clone gets its own primaryKey object. Calling
	 * setUnitId on either one changes only that object's unitId field and key.
	 */
	public Object clone() throws CloneNotSupportedException {
		// super.clone copies every field, flags and area included, and shares the String and
		// Integer objects, which cannot be changed.
		de.seldelia.wwt.logic.ejb.geo.cache.CurrentGdataCacheValue other = (de.seldelia.wwt.logic.ejb.geo.cache.CurrentGdataCacheValue) super.clone();
		other.primaryKey = new de.seldelia.wwt.logic.ejb.geo.cache.CurrentGdataCachePK(getUnitId());

		return other;
	}

	/**
	 * The view reads this object's fields on each call, so setter calls made later show through
	 * it; it is not a snapshot.
	 */
	public de.seldelia.wwt.logic.ejb.geo.cache.CurrentGdataCacheValue.ReadOnlyCurrentGdataCacheValue getReadOnlyCurrentGdataCacheValue() {
		return this.new ReadOnlyCurrentGdataCacheValue();
	}

	/**
	 * Uses the 17/37 scheme over the same eleven fields as equals, so equal values hash alike.
	 * Each long is folded by XOR of its high and low halves: unitId 0x100000001 gives 0x100000001
	 * ^ 0x1 = 0x100000000, which casts to 0. trusted adds 0 when true and 1 when false.
	 */
	public int hashCode() {
		int result = 17;

		result = 37 * result + (int) (unitId ^ (unitId >>> 32));
		result = 37 * result + (int) (createTime ^ (createTime >>> 32));
		result = 37 * result + (int) (beginReceiveTime ^ (beginReceiveTime >>> 32));
		result = 37 * result + (int) (pkGdataPrevious ^ (pkGdataPrevious >>> 32));
		result = 37 * result + ((rmcRec != null) ? rmcRec.hashCode() : 0);
		result = 37 * result + ((ggaRec != null) ? ggaRec.hashCode() : 0);
		result = 37 * result + (trusted ? 0 : 1);
		result = 37 * result + ((reason != null) ? reason.hashCode() : 0);
		result = 37 * result + (int) longMSEC;
		result = 37 * result + (int) latMSEC;
		result = 37 * result + ((areaId != null) ? areaId.hashCode() : 0);
		return result;
	}

	/**
	 * For a Set-typed argument Java picks the Set overload below at compile time, so the result
	 * keeps the Set type. The synchronized wrappers lock each single call, not an iteration.
	 */
	private static Collection wrapCollection(final Collection input) {
		return Collections.synchronizedCollection(input);
	}

	private static Set wrapCollection(final Set input) {
		return Collections.synchronizedSet(input);
	}

	/**
	 * Unmodifiable wrappers block changes made through the wrapper but still show later changes
	 * made to input itself.
	 */
	private static Collection wrapReadOnly(final Collection input) {
		return Collections.unmodifiableCollection(input);
	}

	private static Set wrapReadOnly(final Set input) {
		return Collections.unmodifiableSet(input);
	}

	/**
	 * Exposes getters only, each reading the enclosing value through underlying(). Serializing a
	 * view also carries the enclosing object, because an inner-class instance holds a reference to
	 * it.
	 */
	private final class ReadOnlyCurrentGdataCacheValue implements Cloneable, java.io.Serializable {
		private de.seldelia.wwt.logic.ejb.geo.cache.CurrentGdataCacheValue underlying() {
			return de.seldelia.wwt.logic.ejb.geo.cache.CurrentGdataCacheValue.this;
		}
		public long getUnitId() {
			return underlying().unitId;
		}
		public long getCreateTime() {
			return underlying().createTime;
		}
		public long getBeginReceiveTime() {
			return underlying().beginReceiveTime;
		}
		public long getPkGdataPrevious() {
			return underlying().pkGdataPrevious;
		}
		public String getRmcRec() {
			return underlying().rmcRec;
		}
		public String getGgaRec() {
			return underlying().ggaRec;
		}
		public boolean getTrusted() {
			return underlying().trusted;
		}
		public String getReason() {
			return underlying().reason;
		}
		public int getLongMSEC() {
			return underlying().longMSEC;
		}
		public int getLatMSEC() {
			return underlying().latMSEC;
		}
		public Integer getAreaId() {
			return underlying().areaId;
		}
		/**
		 * Multiplying by 101 keeps a view from sharing its hash with the value it wraps, while
		 * equal underlying values still give equal view hashes.
		 */
		public int hashCode() {
			return 101 * underlying().hashCode();
		}
		public boolean equals(Object o) {
			if (o instanceof de.seldelia.wwt.logic.ejb.geo.cache.CurrentGdataCacheValue.ReadOnlyCurrentGdataCacheValue) {
				return equals((de.seldelia.wwt.logic.ejb.geo.cache.CurrentGdataCacheValue.ReadOnlyCurrentGdataCacheValue) o);
			} else {
				return false;
			}
		}

		/**
		 * Two views are equal when their underlying values are equal by the typed equals, even if
		 * they wrap different objects.
		 */
		public boolean equals(de.seldelia.wwt.logic.ejb.geo.cache.CurrentGdataCacheValue.ReadOnlyCurrentGdataCacheValue that) {
			if (null == that)
				return false;
			return underlying().equals(that.underlying());
		}
	}

	/**
	 * setUnitId keeps this key in step with unitId. A clone gets its own key object.
	 */
	private de.seldelia.wwt.logic.ejb.geo.cache.CurrentGdataCachePK primaryKey;

	/**
	 * Each data field has a flag that its setter sets to true. No code here sets a flag back to
	 * false, so a flag stays raised even if the setter stored a default such as 0 or null.
	 */
	private long unitId;
	private boolean unitIdHasBeenSet = false;
	private long createTime;
	private boolean createTimeHasBeenSet = false;
	private long beginReceiveTime;
	private boolean beginReceiveTimeHasBeenSet = false;
	private long pkGdataPrevious;
	private boolean pkGdataPreviousHasBeenSet = false;
	private String rmcRec;
	private boolean rmcRecHasBeenSet = false;
	private String ggaRec;
	private boolean ggaRecHasBeenSet = false;
	private boolean trusted;
	private boolean trustedHasBeenSet = false;
	private String reason;
	private boolean reasonHasBeenSet = false;
	private int longMSEC;
	private boolean longMSECHasBeenSet = false;
	private int latMSEC;
	private boolean latMSECHasBeenSet = false;
	private Integer areaId;
	private boolean areaIdHasBeenSet = false;
}
