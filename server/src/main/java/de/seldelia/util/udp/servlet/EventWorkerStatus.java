/*
 * The two status values a UDP event worker reports through getStatus.
 */
package de.seldelia.util.udp.servlet;

public enum EventWorkerStatus
{
  WAITING_FOR_PACKETS, HANDLE_EVENT;
}
