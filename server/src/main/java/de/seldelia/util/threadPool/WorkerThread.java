package de.seldelia.util.threadPool;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Takes runnables from its pool and runs them, one at a time, until the pool is shut down.
 */
class WorkerThread extends Thread
{
  /** Logger for this class **/
  private static final Log log = LogFactory.getLog( WorkerThread.class );

  protected ThreadPool threadPool;

  public WorkerThread( ThreadPool threadPool )
  {
    this.threadPool = threadPool;
  }

  @Override
  public void run()
  {
    Runnable target = null;
    // Shutdown is checked only after each assignment, so a running job is always finished before
    // the thread stops.
    do
    {
      try
      {
        target = threadPool.getAssignment();
        if ( target != null )
        {
          target.run();
        }
      }
      catch ( Throwable ex )
      {
        /* If there are any uncaught exceptions from user code,
         * log them here and continue. */
        log.error( "Error while trying to execute runnable: " + target, ex );
      }
    } while ( !threadPool.isShutdown() );
    log.debug( "WorkerThread (" + this + ") stopped. (ThreadPool: " + threadPool + ")" );
  }
}
