/*
 * Base for per-client handlers that turn incoming events into maps and deliver them to one client
 * through its MapProxy. Subclasses supply the name, the selector that decides whether this client
 * wants data, the event types they accept, and the conversion in handleMessage. While the event
 * buffer is active, converted events are queued. sendEventBufferToClient drains the queue and
 * switches buffering off, after which events go straight to the client. scheduleNextBulkUpdate
 * runs a BulkUpdateTask for this handler on the proxy's scheduled executor, and cleanUp cancels it
 * and drops the handler's state.
 */
package de.seldelia.web.map.components.event;

import de.seldelia.util.observable.wrapper.SerializableEventWrapper;
import de.seldelia.web.map.timer.BulkUpdateTask;
import de.seldelia.web.map.util.MapUtil;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.Map;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public abstract class AbstractEventHandler implements Comparable<Object>
{

	private static final Log		log										= LogFactory.getLog(AbstractEventHandler.class);

	/**
	 * In milliseconds: the floor for the configured delay, and the short wait used when the last
	 * bulk update is older than the delay.
	 */
	private static final long		MINIMUM_WAIT_TIME_FOR_SCHEDULING_BULK_UPDATE	= 3000;

	protected HashSet<String>		processableEventTypes					= null;

	protected volatile String		clientName								= "UNKNOWN?!";

	/**
	 * Starts at construction time; scheduleNextBulkUpdate compares it with delay to choose the
	 * wait.
	 */
	protected volatile long			lastBulkUpdate							= System.currentTimeMillis();

	protected MapProxy				mapProxy								= null;

	private LinkedList<Map<String, Object>>	eventBufferLinkedList					= null;

	/**
	 * The pending or running bulk update, kept so stopTimers can cancel it before a new one is
	 * scheduled.
	 */
	private ScheduledFuture			bulkUpdateTask							= null;

	private volatile long			delay									= -1L;

	/**
	 * Starts true, so events that arrive before the first buffer drain are queued rather than
	 * sent.
	 */
	private volatile boolean		eventBufferActive						= true;

	/**
	 * Guards the buffer and the active flag together, so checking the flag and adding or draining
	 * happen as one step.
	 */
	private final Object			eventBufferLock							= new Object();

	private volatile boolean		sendData								= false;

	// ----------------------------------------------------------
	// 		CONSTRUCTOR
	// ----------------------------------------------------------

	public AbstractEventHandler(MapProxy mapProxy)
	{
		this.mapProxy = mapProxy;
		this.eventBufferLinkedList = new LinkedList<Map<String, Object>>();
		eventBufferActive = true;

		// The client gets data only if its interest contains this handler's selector name;
		// otherwise sendMessageToClient discards every event.
		sendData = this.mapProxy.getTypeOfClientInterest().indexOf(getSelectorName()) != -1;
		this.clientName = this.mapProxy.getClientName();
		// A value that parseLong cannot read makes the constructor throw NumberFormatException.
		this.delay = Long.parseLong(MapUtil.getInstance().getParameter("observable.clientbulkdatathread.delay", null));
		
		// Example: a configured 1000 ms is raised to 3000 ms, while 10000 ms is kept.
		if(delay < MINIMUM_WAIT_TIME_FOR_SCHEDULING_BULK_UPDATE) 
		{
			delay = MINIMUM_WAIT_TIME_FOR_SCHEDULING_BULK_UPDATE;
			log.debug("observable.clientbulkdatathread.delay too small set it to minimum: " + delay);
		}    
		
		// This runs inside the base constructor, so a subclass's own field initializers have not
		// run yet when its initProcessableEventTypes executes.
		initProcessableEventTypes();
	}

	// ----------------------------------------------------------
	// 		PUBLIC METHODS
	// ----------------------------------------------------------

	public boolean canHandleEventType(String type)
	{
		return this.processableEventTypes.contains(type);
	}

	protected boolean cleanUp()
	{
		// Interrupts a running bulk update; the result reports whether the task could be stopped.
		boolean success = stopTimers(true);

		if (processableEventTypes != null)
		{
			processableEventTypes.clear();
			processableEventTypes = null;
		}

		if (eventBufferLinkedList != null)
		{
			eventBufferLinkedList.clear();
			eventBufferLinkedList = null;
		}

		// custom part
		/** not implemented here, override in derived classes if necessary */

		mapProxy = null;

		return success;
	}

	/**
	 * Handles received event and puts the modified event to the event buffer if its activated.
	 * Could be overwritten by derived classes if some special handling is needed before putting the 
	 * event to the event buffer is possible
	 * 
	 * @param eventWrapper
	 */
	public void forwardSingleMessage(SerializableEventWrapper eventWrapper)
	{
		String method = "*[" + getName() + "]* ClientID='" + clientName + "' -> forwardSingleMessage(): ";
		// A null map means the subclass dropped the event.
		Map<String, Object> map = handleMessage(eventWrapper);
		if (map != null)
		{
			boolean buffered;
			// The check and the add share one lock, so the buffer cannot be drained and
			// deactivated between them. Without that, the event would be cleared as a leftover.
			synchronized (eventBufferLock)
			{
				buffered = isEventBufferActive();
				if (buffered) addEventToEventBuffer(map);
			}
			if (buffered)
			{
				if (log.isDebugEnabled()) log.debug(method + "Event put into event buffer!");
			}
			else
			{
				// Sent outside the lock, so a slow client does not block other threads that use
				// the buffer.
				sendMessageToClient(map);
			}
		}
	}

	public String getClientName()
	{
		return clientName;
	}

	public MapProxy getMapProxy()
	{
		return mapProxy;
	}

	public abstract String getName();

	public abstract String getSelectorName();

	public abstract Map<String, Object> handleMessage(SerializableEventWrapper eventWrapper);

	protected abstract void initProcessableEventTypes();

	public boolean isEventBufferActive()
	{
		synchronized (eventBufferLock)
		{
			return eventBufferActive;
		}
	}

	protected boolean isSendData()
	{
		return sendData;
	}

	protected boolean isShuttingDown()
	{
		boolean shuttingDown = true;
		// With no proxy, as after cleanUp, the handler counts as shutting down.
		if (mapProxy != null) shuttingDown = mapProxy.isShuttingDown();
		return shuttingDown;
	}

	/**
	 * Try to cancel timer for delayed bulk update, if present.
	 * 
	 * @param interrupt - Forces interruption of bulk update task. Use false if client has pending tasks, which should be finished
	 * @return true = Timer canceled / false = Timer could not be canceled
	 */
	private boolean stopTimers(boolean interrupt)
	{
		boolean ret = true;
		if (bulkUpdateTask != null)
		{
			String method = "*[" + getName() + "]* ClientID='" + clientName + "' -> stopTimers(): ";
			
			if (log.isDebugEnabled()) log.debug(method + "Stopping previous timestamp timer task ...");

			// Only a task that refuses cancellation and is not yet done counts as not stopped; a
			// task that has already finished counts as stopped.
			boolean canceled = bulkUpdateTask.cancel(interrupt);
			if (canceled == false && bulkUpdateTask.isDone() == false)
			{
				ret = false;
			}
			else
			{
				// purge removes cancelled tasks from the executor's queue, so they do not linger
				// until their scheduled time.
				if (mapProxy.getThreadPoolExecutor() != null) mapProxy.getThreadPoolExecutor().purge();
				bulkUpdateTask = null;
			}

			{
				if (ret)
				{
					if (log.isDebugEnabled()) log.debug(method + "Previous task for scheduled bulk has been canceled!");
				}
				else
				{
					log.warn(method + "Previous task for scheduled bulk could not be canceled!");
				}
			}
		}
		return ret;
	}

	/**
	 * Schedule next bulk update for this client to be executed after next timer interval
	 */
	public void scheduleNextBulkUpdate()
	{
		String method = "*[" + getName() + "]* ClientID='" + clientName+ "' -> scheduleNextBulkUpdate(): ";
		
		// ensure no multiple bulk updates are ever executed at the same time
		stopTimers(false);

		if (mapProxy != null)
		{
			String username 			= mapProxy.getUsername();
			Runnable runBulkUpdateTask	= new BulkUpdateTask(this);
			
			// Example with a delay of 10000: if the last bulk update was 12 s ago, the task runs
			// in 3 s; if it was 4 s ago, it runs in 10 s.
			if ((System.currentTimeMillis() - lastBulkUpdate) > delay) {				
				bulkUpdateTask = this.mapProxy.getThreadPoolExecutor().schedule(runBulkUpdateTask, MINIMUM_WAIT_TIME_FOR_SCHEDULING_BULK_UPDATE, TimeUnit.MILLISECONDS);
				if (log.isDebugEnabled()) log.debug(method + "*** Bulk update task (re-)scheduled! Next execution time for user " + username + " will be in the minimum wait time ("+(MINIMUM_WAIT_TIME_FOR_SCHEDULING_BULK_UPDATE/1000l)+" seconds)! ***");
			} else {				
				bulkUpdateTask = this.mapProxy.getThreadPoolExecutor().schedule(runBulkUpdateTask, this.delay, TimeUnit.MILLISECONDS);
				if (log.isDebugEnabled()) log.debug(method + "*** Bulk update task (re-)scheduled! Next execution time for user " + username + " will be in "+(this.delay/1000)+" seconds! ***");
			}
		}
		else
		{
			if (log.isDebugEnabled())
			{
				log.debug(method
						+ "Can not schedule bulk update for this client, because client is shutting down at the moment.");
			}
		}
	}

	public abstract void sendAllBulkDataToClient() throws Exception;

	public void sendEventBufferToClient()
	{
		String method = "*[" + getName() + "]* ClientID='" + clientName + "' -> sendEventBufferToClient(): ";

		if (log.isDebugEnabled())
		{
			log.debug(method + "started ...");
		}

		// This first emptiness check is outside the lock; the loop checks again under the lock
		// after each send.
		if (!eventBufferLinkedList.isEmpty())
		{
			// Events are polled under the lock and sent outside it. Shutdown stops the loop early.
			while (!isShuttingDown() && !eventBufferLinkedList.isEmpty())
			{
				Map<String, Object> event;
				synchronized (eventBufferLock)
				{
					event = eventBufferLinkedList.poll();
				}
				sendMessageToClient(event);
				// Testing for empty and deactivating under one lock means an event added by
				// forwardSingleMessage either arrives before this check and is sent, or arrives
				// after it and goes straight to the client. Example: with events A and B queued, A
				// is sent and B remains; then B is sent, the buffer is empty and buffering stops.
				synchronized (eventBufferLock)
				{
					if (eventBufferLinkedList.isEmpty())
					{
						setEventBufferActive(false);
						break;
					}
				}
			}
		}
		else
		{
			setEventBufferActive(false);
		}

		// Also reached after a shutdown break; deactivating then discards any unsent events and
		// logs an error.
		setEventBufferActive(false);

		if (isShuttingDown())
		{
			log.warn(method + "Client was marked for Shutdown while sending event buffer to the client. Sending aborded");
		}
		else
		{
			if (log.isDebugEnabled()) log.debug(method + "Event buffer sent to client");
		}
	}

	protected void sendMessageToClient(Map<String, Object> message)
	{
		String method = "*[" + getName() + "]* ClientID='" + clientName + "' -> sendMessageToClient(): ";

		// Events for a client with no interest in this selector are dropped here, buffered ones
		// included.
		if (!isSendData())
		{
			log.error(method + "Received event for disabled client. Discard event!");
			return;
		}
		mapProxy.sendResponse(message);
	}

	/**
	 * Adds the given event to the event buffer
	 */
	protected void addEventToEventBuffer(Map<String, Object> event)
	{		
		synchronized (eventBufferLock)
		{
			eventBufferLinkedList.add(event);
		}
	}

	public void setEventBufferActive(boolean active)
	{
		String method = "*[" + getName() + "]* ClientID='" + clientName + "' -> setEventBufferActive(): ";
		
		synchronized (eventBufferLock)
		{
			// Nothing changes and nothing is logged when the flag already has the requested value.
			if (eventBufferActive != active)
			{
				eventBufferActive = active;
				if (eventBufferActive)
				{
					log.debug(method + "Event buffer activated!");
				}
				else
				{
					// Deactivating while events are still queued discards them, so the buffer has
					// to be drained first.
					int bufferSize = eventBufferLinkedList.size();
					if (bufferSize > 0)
					{
						log.error(method + 
								"Event buffer was deactivated, but there were still " + bufferSize + " event(s) in it.");
						eventBufferLinkedList.clear();
					}
					log.debug(method + "Event buffer deactivated!");
				}
			}
		}
	}

	@Override
	public int compareTo(Object o)
	{
		// null or a non-handler sorts after this handler; handlers compare by name, so two
		// handlers with equal names compare as 0.
		if (o == null || (o != null && !(o instanceof AbstractEventHandler)))
		{
			return 1;
		}

		return getName().compareTo(((AbstractEventHandler) o).getName());
	}
}
