/*
 * Contract for a worker that exposes its current EventWorkerStatus value.
 */
package de.seldelia.util.udp.servlet;

public interface UDPEventWorkerInt
{
  public EventWorkerStatus getStatus();
}
