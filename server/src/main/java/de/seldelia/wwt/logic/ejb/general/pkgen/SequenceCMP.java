/*
 * Restates SequenceBean's abstract id and counter accessors for the container to implement as
 * persistent fields.
 */
package de.seldelia.wwt.logic.ejb.general.pkgen;

import javax.ejb.EntityBean;

public abstract class SequenceCMP extends SequenceBean implements EntityBean {
	
	abstract public long getId();

	abstract public void setId(long id);

	abstract public long getCounter();

	abstract public void setCounter(long c);

}
