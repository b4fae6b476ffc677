package de.seldelia.util.threadPool;

import java.util.LinkedList;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ThreadPool
{
  /** Logger for this class **/
  private static final Log log = LogFactory.getLog( ThreadPool.class );

  protected Thread[] threads = null;
  protected int threadCount;
  protected volatile boolean shutdown;
  private final Object lock = new Object();
  private final Object shutdownLock = new Object();

  protected String identifier;

  /**
   * Guarded by lock; every access below happens inside synchronized ( lock ).
   */
  LinkedList<Runnable> assignments = new LinkedList<Runnable>();

  /**
   * Constructor. Creates the pool and starts its worker threads.
   *
   * @param size number of threads in the pool
   * @param identifier the name of the threadPool, used in log output
   */
  public ThreadPool( int size, String identifier )
  {
    this.threadCount = size;
    // Starts as true so that initialize() treats the pool as stopped and creates the workers; with
    // false it would return without starting any thread.
    this.shutdown = true;
    this.identifier = identifier;
    initialize();
  }

  /**
   * Assigns a Runnable object to the thread pool. The Runnable object should
   * implement the logic of executing one atomic iteration of work. This method
   * simply adds the job into the internal queue and returns. If a thread is
   * available (awaiting an assignment), then one of those threads will be
   * notified.
   * 
   * @param runnableObj a Runnable object which will be executed by a thread in
   *          the pool
   */

  public synchronized void assign( Runnable runnableObj )
  {
    synchronized ( lock )
    {
      assignments.add( runnableObj );
      // Wakes at most one waiting worker, matching the single job just queued.
      lock.notify();
      if(log.isDebugEnabled())
      {
        int size = assignments.size();
        int aliveThreads = 0;
        int nullThreads = 0;
        int notAliveThreads = 0;
        int interruptedThreads = 0;
        if ( threads != null )
        {
          for ( int i = 0; i < threads.length; i++ )
          {
            Thread t = threads[i];
            if ( t == null )
            {
              nullThreads++;
            }
            else if ( !t.isAlive() )
            {
              notAliveThreads++;
            }
            else if ( t.isInterrupted() )
            {
              interruptedThreads++;
            }
            else
            {
              aliveThreads++;
            }
          }
        }
        // This only logs. The alive count leaves out threads that are null, finished or
        // interrupted.
        if ( size > threadCount || aliveThreads < threadCount )
        {
          log.debug( identifier + " Thread pool size has been exceeded." + " Queue size is " + size
              + ". (Available WorkerThreads=" + aliveThreads + ": null=" + nullThreads + ", not alive="
              + notAliveThreads + ", interrupted=" + interruptedThreads + ")" );
        }
      }
    }
  }

  /**
   * Initialize the threadpool and start its worker threads. Called by the
   * constructor.
   * 
   * @return true if the pool has been started. Will return false if called on
   *         an already running pool
   */
  public synchronized boolean initialize()
  {
    synchronized ( shutdownLock )
    {
      boolean result = false;
      if ( shutdown )
      {
        shutdown = false;

        // Each successful call builds a fresh set of workers, so a restart after shutdown can
        // overlap with old workers still finishing their last job.
        threads = new WorkerThread[threadCount];
        for ( int i = 0; i < threads.length; i++ )
        {
          threads[i] = new WorkerThread( this );
          threads[i].start();
        }
        result = true;
        log.debug( "Thread pool with " + threadCount + " threads has been initialized!" );
      }
      return result;
    }
  }

  /**
   * Shuts down the thread pool. After the shutdown, all worker threads will
   * stop once they have finished their current assignment. Will return false if
   * called on a non-running pool
   */
  public boolean shutdown()
  {
    synchronized ( shutdownLock )
    {
      boolean result = false;
      if ( !shutdown )
      {
        shutdown = true;
        // notifyAll wakes every worker blocked in getAssignment so each can see shutdown and
        // return.
        synchronized ( lock )
        {
          lock.notifyAll();
        }
        // Workers are not joined; each stops on its own after its current assignment. The debug
        // count in assign then sees no threads.
        threads = null;
        result = true;
      }
      return result;
    }
  }

  /**
   * Returns the assignment object from the runnableQueue. This method will
   * block in case the WorkerThreads needs more work to be done but no
   * assignments are available at the moment.
   * 
   * @return a Runnable object that represents work to be done, or null if the
   *         pool has been shut down while waiting
   */
  public Runnable getAssignment()
  {
    Runnable runnableObj = null;
    synchronized ( lock )
    {
      try
      {
        do
        {
          // After shutdown this no longer waits: it returns the head of the queue, or null when
          // the queue is empty.
          if ( shutdown || !assignments.isEmpty() )
          {
            runnableObj = assignments.poll();
            return runnableObj;
          }
          // Releases lock while waiting so assign can add work. The loop rechecks the queue after
          // every wakeup.
          lock.wait();
        } while ( !shutdown );
        return null;
      }
      catch ( InterruptedException e )
      {
        // On interruption the method returns null, and the worker calls again unless the pool is
        // shut down.
        log.error( "getAssignment runs into InterruptedException: ", e );
      }
      return runnableObj;
    }
  }

  /**
   * Query whether this pool has been shut down.
   * 
   * @return true if the pool is shut down, false otherwise
   */
  public boolean isShutdown()
  {
    return shutdown;
  }

}
