/*
 * Maps between the UseCacheValue transfer object and the five CMP fields. On each call the getter
 * builds a new value object from all five fields. The setter copies four of them and leaves the
 * unit id, the primary key, untouched. Either method rethrows any failure as an EJBException.
 */
package de.seldelia.wwt.logic.ejb.dataIn.use.cache;

import javax.ejb.EJBException;
import javax.ejb.EntityBean;

/**
 * The stub class for the UseCache CMP EJB, that uses a CMP entity
 * bean for persistence.
 */
public abstract class UseCacheCMP extends UseCacheBean implements EntityBean {
	/**
	 * Replaced by a fresh object on every getUseCacheValue call, so later reads do not change a
	 * value a caller already holds.
	 */
	private UseCacheValue UseCacheValue = null;

	public UseCacheValue getUseCacheValue() {
		UseCacheValue = new UseCacheValue();
		try

		{
			UseCacheValue.setBeginReceiveTime(getBeginReceiveTime());

			UseCacheValue.setUserId(getUserId());

			UseCacheValue.setGroupId(getGroupId());

			UseCacheValue.setUnitId(getUnitId());

			UseCacheValue.setBeginTime(getBeginTime());

		} catch (Exception _ex) {
			throw new EJBException(_ex);
		}

		return UseCacheValue;
	}

	public void setUseCacheValue(UseCacheValue valueHolder) {
		// set other attributes; the unit id is the primary key
		try {

			setBeginReceiveTime(valueHolder.getBeginReceiveTime());

			setUserId(valueHolder.getUserId());

			setGroupId(valueHolder.getGroupId());

			setBeginTime(valueHolder.getBeginTime());

		} catch (Exception _ex) {
			throw new EJBException(_ex);
		}
	}

	public abstract long getBeginReceiveTime();

	public abstract void setBeginReceiveTime(long value);

	public abstract long getUserId();

	public abstract void setUserId(long value);

	public abstract long getGroupId();

	public abstract void setGroupId(long value);

	public abstract long getUnitId();

	public abstract void setUnitId(long value);

	public abstract long getBeginTime();

	public abstract void setBeginTime(long value);
}
