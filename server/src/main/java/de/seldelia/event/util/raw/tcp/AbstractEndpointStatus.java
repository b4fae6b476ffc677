/*
 * Builds a fixed summary of a worker pool when it is constructed. It walks every worker monitor
 * once and counts all workers plus those waiting, connected or disconnected. Each worker's status
 * record is kept in a list sorted with TimeComparator. The getters only read these values; nothing
 * changes after the constructor.
 */
package de.seldelia.event.util.raw.tcp;

import de.seldelia.event.util.raw.WorkerMonitoring;
import de.seldelia.event.util.raw.WorkerPool;
import de.seldelia.event.util.raw.WorkerStatusInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public abstract class AbstractEndpointStatus {

    private final List<WorkerStatusInfo> workerStatus = new ArrayList<>();

    private boolean statusAvailable;

    private int poolSize;

    private int stateWaiting;

    private int stateConnected;

    private int stateDisconnected;

    public AbstractEndpointStatus(WorkerPool workerPool) {
        // With a null pool, statusAvailable stays false, every counter stays zero and the list
        // stays empty.
        if(workerPool != null) {
            statusAvailable = true;
            for(WorkerMonitoring monitor : workerPool.getWorkerMonitoring()) {
                WorkerStatusInfo status = monitor.getWorkerStatusInfo();
                
                // Counts every monitor, including statuses that fall to the default branch, so
                // poolSize can be larger than the sum of the three state counters.
                poolSize++;
                
                switch(status.getStatus()) {
                    case WAITING: stateWaiting++;
                        break;
                        
                    case CONNECTED: stateConnected++;
                        break;
                        
                    case DISCONNECTED: stateDisconnected++;
                        break;
                    
                    default: break;
                }
                
                workerStatus.add(status);
            }
        
            // Sorts only after all records are added; the resulting order is whatever
            // TimeComparator defines.
            Collections.sort(workerStatus, new TimeComparator());
        }
    }
    
    public boolean isStatusAvailable() {
        return statusAvailable;
    }
    
    public int getPoolSize() {
        return poolSize;
    }

    public int getStateConnected() {
        return stateConnected;
    }

    public int getStateDisconnected() {
        return stateDisconnected;
    }

    public int getStateWaiting() {
        return stateWaiting;
    }
    
    
    public Collection<WorkerStatusInfo> getWorkerStatus() {
        return workerStatus;
    }
   
}
