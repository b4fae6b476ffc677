/*
 * Contract for a thread that exposes its UDPEventWorkerInt instance.
 */
package de.seldelia.util.udp.servlet;

public interface UDPWorkerThreadInt
{
  public UDPEventWorkerInt getWorker();
}
