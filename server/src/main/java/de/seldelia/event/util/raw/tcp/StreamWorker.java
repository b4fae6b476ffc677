/*
 * Accepts TCP connections one at a time on a server socket, inside its own thread, and hands each
 * accepted socket to a connection handler, closing the socket afterwards. The run loop repeats
 * wait, process and close until stop sets the volatile flag. If an event interface MBean is set
 * and reports itself disabled, the loop first blocks until it is enabled again. The worker thread
 * writes the connection state (status, remote address, connect time) in waitForConnection and
 * closeConnection, and other threads read it through the monitoring object, which is why those
 * fields are volatile. A monitoring listener, if set, is told about each connection and about any
 * uncaught exception in the thread.
 */
package de.seldelia.event.util.raw.tcp;

import de.seldelia.event.util.raw.MonitoringListener;
import de.seldelia.event.util.raw.Worker;
import de.seldelia.event.util.raw.WorkerMonitoring;
import de.seldelia.event.util.raw.WorkerMonitoring.TransportLayerStatus;
import de.seldelia.event.util.raw.WorkerStatusInfo;
import de.seldelia.rts.configuration.interfaces.event.EventInterfaceMBean;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketAddress;
import java.util.Date;

import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * The worker is the bridge between the TCP/IP server and the application layer (connectionHandler). It waits for a
 * connection and uses the connection handler to process the data. 
 *
 */
public class StreamWorker implements Worker, Runnable, Thread.UncaughtExceptionHandler
{
    private static final Log log = LogFactory.getLog(StreamWorker.class);
    
    /**
     * Created in the constructor with this worker as both its Runnable and its uncaught exception
     * handler, but only started by start().
     */
    final Thread thread;
    /**
     * Accepts are synchronized on this socket, so workers given the same server socket accept one
     * at a time.
     */
    final ServerSocket serverSocket;
    StreamConnectionHandler connectionHandler;
    /**
     * Applied with setSoTimeout to each socket as it is accepted, so a change affects only later
     * connections; 0 means reads never time out.
     */
    private int socketTimeout;
    private EventInterfaceMBean eventInterfaceMBean;

    public int getSocketTimeout()
    {
        return socketTimeout;
    }
    
    public void setSocketTimeout(final int socketTimeout)
    {
        this.socketTimeout = socketTimeout;
    }
    
    
    /**
     * Null is rejected, so once set the handler cannot be cleared; until it is set, accepted
     * sockets are closed without being processed.
     */
    public void setConnectionHandler(StreamConnectionHandler connectionHandler)
    {
        if(connectionHandler == null)
            throw new IllegalArgumentException("connectionHandler cannot be null");       
        
        this.connectionHandler = connectionHandler;
    }
    
    public StreamWorker(final ThreadGroup group, final String name, final ServerSocket serverSocket)
    {
        if(group == null
                || name == null
                || serverSocket == null)
            throw new IllegalArgumentException("parameter cannot be null. group:" + group + " name:" + name + " serverSocket:" + serverSocket); 

        thread = new Thread(group, this, name);
        thread.setUncaughtExceptionHandler(this);
        
        this.serverSocket = serverSocket;
    }

    /**
     * stop this worker
     */
    public void stop()
    {
        // Only sets the flag; run checks it at the top of each pass, so the worker ends after the
        // current accept and connection handling have returned.
        stoped = true;        
    }

    /**
     * start this worker
     */
    public void start()
    {
        thread.start();
    }
    
    /**
     * thread implementation 
     */
    public void run()
    {
        //server socket loop
        while(!stoped)
        {
            Socket socket = null;
            
            // A null MBean skips this check entirely, so the worker accepts regardless of any
            // enabled state.
            if(eventInterfaceMBean != null 
                    && eventInterfaceMBean.isEventInterfaceDisabled())
            {
			eventInterfaceMBean.waitUntilEventInterfaceBecomesEnabled();
            }
            
            try
            {
                socket = waitForConnection();
            }
            catch (Exception ex)
            {
                if(log.isErrorEnabled())
                {
                    log.error(socket + " waitForConnection runs into",ex);
                }
                
                closeConnection(socket);
            }

            // Only a successfully accepted socket is processed; after an accept failure the loop
            // simply goes round again.
            if(socket != null)
            {
                try
                {
                    processConnection(socket);
                }
                catch (Exception ex)
                {
                    if(log.isErrorEnabled())
                    {
                        log.error(socket + " (" + getIdentification() + ") runs into",ex);
                    }
                }
                finally
                {
                    // Closing in finally resets the status to DISCONNECTED and clears the address
                    // and connect time whether processing returned or threw.
                    closeConnection(socket);
                }
            }   
        }
    }
    
    /**
     * @return identification of connection 
     */
    protected String getIdentification() 
    {
        // Stays null when no handler has been set.
        String id = null;
        
        if(connectionHandler != null)
        {
            id = connectionHandler.getIdentification();
        }
        
        return id;
    }

    /**
     * @see java.lang.Object#toString()
     */
    public String toString() 
    {
        final ToStringBuilder builder = new ToStringBuilder(this);
        builder.append("thread", this.thread);
        builder.append("serverSocket", this.serverSocket);
        return builder.toString();
    }           
    
    /**
     * closes the socket and resets the connection state
     * 
     * @param socket
     */
    protected void closeConnection(final Socket socket) 
    {
        // A null socket is ignored, and the connection state is then left unchanged.
        if(socket != null)
        {
            try
            {
                socket.close();
            }
            catch (Exception ex)
            {
                log.error("runs during close socket into",ex);
            }
            finally
            {
                // Runs even when close throws, so monitoring never keeps showing a closed
                // connection as connected.
                remoteSocketAddress = null;
                status = TransportLayerStatus.DISCONNECTED;
                connectedTime = 0;
            }
        }
    }

    /**
     * wait for connection
     * 
     * @return socket 
     * @throws IOException
     */
    protected Socket waitForConnection() throws IOException 
    {
        // Set before blocking in accept, so monitoring reports the worker as waiting for the whole
        // time it is idle.
        status = TransportLayerStatus.WAITING;
        final Socket socket;
        
        synchronized (serverSocket) 
        {
            socket = serverSocket.accept();
        }
        
        // Time, address and CONNECTED are recorded before the listener is notified, so a listener
        // reading the monitoring info already sees the new connection.
        connectedTime = System.currentTimeMillis();
        remoteSocketAddress = socket.getRemoteSocketAddress();
        status = TransportLayerStatus.CONNECTED;
        // Reads on this socket that exceed the timeout throw SocketTimeoutException, which ends
        // processing through run's catch and close.
        socket.setSoTimeout(socketTimeout);
        fireWorkerConnected(remoteSocketAddress);
        return socket;
    }
      
    /**
     * 
     * inform listener about connected client
     * 
     * @param remoteSocketAddress 
     */
    void fireWorkerConnected(final SocketAddress remoteSocketAddress)
    {
        // Copying the volatile field once means a concurrent setMonitoringListener(null) between
        // the check and the call cannot cause a NullPointerException.
        final MonitoringListener localListener = listener;
        if(localListener != null)
            localListener.workerConnected(this, remoteSocketAddress);
    }

    /**
     * 
     * inform listener about uncaught exception in thread
     * 
     * @param e 
     */
    void fireWorkerUncaughtException(final Throwable e)
    {
        final MonitoringListener localListener = listener;
        if(localListener != null)
            localListener.workerUncaughtException(this, e);
    }

    /**
     * Written by the worker thread and read by callers of stop and by monitoring threads, so
     * volatile keeps the values visible across threads.
     */
    volatile boolean stoped;
    
    volatile TransportLayerStatus status = TransportLayerStatus.DISCONNECTED;
    volatile SocketAddress remoteSocketAddress;
    volatile long connectedTime;
    volatile MonitoringListener listener;
    
    /**
     * @param socket 
     * @throws IOException 
     */
    private void processConnection(final Socket socket) throws IOException 
    {
        if(connectionHandler != null)
        {
            connectionHandler.processConnection(socket);
        }
    }

    /**
     * 
     * @see java.lang.Thread.UncaughtExceptionHandler#uncaughtException(java.lang.Thread, java.lang.Throwable)
     */
    public void uncaughtException(final Thread t, final Throwable e)
    {
        // The loop catches Exception, so only throwables that escape its try blocks get here, such
        // as Errors or exceptions from the MBean calls, and by then the worker thread has ended.
        fireWorkerUncaughtException(e);
    }

    /**
     * 
     * @see de.seldelia.event.util.raw.Worker#setMonitoringListener(de.seldelia.event.util.raw.MonitoringListener)
     */
    public void setMonitoringListener(final MonitoringListener listener)
    {
        this.listener = listener;
    }

    /**
     * Builds a fresh snapshot on each call from the volatile fields and the handler's counters;
     * values may come from different moments.
     */
    private final WorkerMonitoring monitoringWrapper = new WorkerMonitoring()
    {
        /**
         * 
         * @see de.seldelia.event.util.raw.WorkerMonitoring#getWorkerStatusInfo()
         */
        public WorkerStatusInfo getWorkerStatusInfo()
        {
            final long currentTime = System.currentTimeMillis();
            // Connected at 1000 and now 6000 gives a connected duration of 5000.
            final long connectedDuration = currentTime - connectedTime;
            final long idleDuration;
            
            // A last-used time of 0 means no use yet, so idle equals the connected duration;
            // otherwise, with last use at 4000 and now 6000, idle is 2000.
            if(getLastUsedTime() == 0)
                idleDuration = connectedDuration; 
            else
                idleDuration = currentTime - getLastUsedTime();

            return new WorkerStatusInfo(status, 
                    new Date(connectedTime),
                    remoteSocketAddress,
                    connectionHandler != null ? connectionHandler.getBytesRX() : 0,
                    connectionHandler != null ? connectionHandler.getBytesTX() : 0,
                    connectionHandler != null ? connectionHandler.getIdentification() : null,
                    connectionHandler != null ? connectionHandler.getUnitIDs() : null,
                    connectedDuration,
                    idleDuration,
                    connectionHandler != null ? connectionHandler.getApplicationLayerStatus() : null,
                    thread.getName());
        }
    };
    
    
    /** 
     * 
     * @return last used time  
     */
    private long getLastUsedTime()
    {
        // Without a handler the connect time is returned, which makes the idle time equal to the
        // time since connecting.
        if(connectionHandler != null)
        {
            return connectionHandler.getLastUsedTimestamp();
        }
        
        return connectedTime;
    }
    /**
     * 
     * @return monitoring object
     */
    public WorkerMonitoring getMonitoring()
    {
        // Returns the same instance on every call, so callers can keep it and query it repeatedly.
        return this.monitoringWrapper;
    }

    public void setEventInterfaceMBean(EventInterfaceMBean eventInterfaceMBean)
    {
        // Passing null turns off the wait for the event interface to become enabled.
        this.eventInterfaceMBean = eventInterfaceMBean;
    }
}
