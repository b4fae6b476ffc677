package de.seldelia.wwt.logic.ejb.general.pkgen;

import de.seldelia.util.ejb.BaseEntityBean;

import javax.ejb.CreateException;
import javax.ejb.EntityBean;

public abstract class SequenceBean extends BaseEntityBean implements EntityBean {
	/**
	 * Initial counter value at object creation time.
	 */
	private static final long SEQUENCE_COUNTER_INIT_VALUE = 100;

	/**
	 * The returned null is expected: the container builds the key from the id field. A new
	 * sequence starts at 100, so its first value is 101.
	 */
	public SequencePK ejbCreate(long id) throws CreateException {
		setId(id);
		setCounter(SEQUENCE_COUNTER_INIT_VALUE);
		return null;
	}

	public void ejbPostCreate(long id) throws CreateException {}

	/**
	 * Increments the counter and returns its new value.
	 */
	public long getNext() {
		incrementCounter();
		return getCounter();
	}

	protected void incrementCounter() {
		setCounter(getCounter() +1);
	}

	/**
	 * Increments the counter <code>size</code> times and returns each new value.
	 */
	public long[] getNext(int size) {
		long[] pks = new long[size];
		for (int i = 0; i < pks.length; i++) {
			incrementCounter();
			pks[i] = getCounter();
		}
		return pks;
	}


	/* *** abstract get/set methods  *** */

    public abstract long getId();

    public abstract void setId(long id);

	public abstract long getCounter();

	public abstract void setCounter(long c);

}
