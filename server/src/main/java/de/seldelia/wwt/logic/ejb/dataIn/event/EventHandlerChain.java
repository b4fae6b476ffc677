package de.seldelia.wwt.logic.ejb.dataIn.event;

import de.seldelia.wwt.logic.ejb.dataIn.event.handlers.IEventHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Chain of event handlers for event handling. Whenever an event is handled,
 * each event handler is processed in order. A chain is used by one thread at a
 * time.
 * 
 */
public class EventHandlerChain {
	/**
	 * The chain of event handlers.
	 */
	private final List<IEventHandler> eventHandlers = new ArrayList<IEventHandler>();
	/**
	 * The time stamp when the chain expires.
	 */
	long expirationTime;

	/**
	 * Constructor. Instantiates and initializes a chain of event handlers.
	 * 
	 * @param eventHandlerTypes
	 *          Event handler classes. Each class creates one event handler.
	 * @param lifetimeMinutes
	 *          The lifetime of the chain in minutes.
	 * @throws InstantiationException
	 *           Failed to instantiate an event handler.
	 * @throws IllegalAccessException
	 *           Access violation during instantiation of an event handler.
	 */
	public EventHandlerChain(
			final List<Class<? extends IEventHandler>> eventHandlerTypes,
			final int lifetimeMinutes) throws InstantiationException,
			IllegalAccessException {
		// The long multiplication avoids int overflow. For 30 minutes the chain expires 1,800,000
		// ms after creation.
		this.expirationTime = System.currentTimeMillis() + lifetimeMinutes * 60000L;
		for (Class<? extends IEventHandler> eventHandlerClass : eventHandlerTypes) {
			// Each handler class needs an accessible no-argument constructor. A failure here
			// aborts the whole chain.
			IEventHandler eventHandler = eventHandlerClass.newInstance();
			eventHandler.initialize();
			this.eventHandlers.add(eventHandler);
		}
	}

	/**
	 * Determine whether the life time of the chain has expired. Expired chains must
	 * not be added back to the handler chain queue.
	 * 
	 * @return Return <code>true</code> if the chain has expired, returns
	 *         <code>false</code> if the chain did not expire yet.
	 */
	public boolean hasExpired() {
		// Only checked when a chain goes back to the queue, so a chain that expires during use
		// still finishes its event.
		return System.currentTimeMillis() > expirationTime;
	}

	/**
	 * Return the chain of event handlers.
	 * 
	 * @return List with event handlers contained in the chain.
	 */
	public List<IEventHandler> getEventHandlers() {
		return this.eventHandlers;
	}
}
