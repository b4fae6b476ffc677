/*
 * Stoppable, startable unit that reports its status through WorkerMonitoring.
 */
package de.seldelia.event.util.raw;

public interface Worker {

    void stop();

    void start();

    void setMonitoringListener(MonitoringListener monitoringListener);

    WorkerMonitoring getMonitoring();

}
