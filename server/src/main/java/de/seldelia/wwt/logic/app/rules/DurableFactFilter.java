/*
 * Fact filter that accepts exactly those objects implementing Durable.
 */
package de.seldelia.wwt.logic.app.rules;

import de.seldelia.rules.domain.Durable;

import org.drools.runtime.ObjectFilter;

/**
 * Accept all durable objects.
 */
public class DurableFactFilter implements ObjectFilter {

	/**
	 * @see org.drools.runtime.ObjectFilter#accept(java.lang.Object)
	 */
	public boolean accept(Object object) {
		return object instanceof Durable;
		
	}
}
