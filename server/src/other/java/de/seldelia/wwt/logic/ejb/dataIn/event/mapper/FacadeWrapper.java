/*
 * Bundles the local facades that mapper scripts receive in createEFMevents, and exposes each one
 * only through a getter. The fields are protected with no setters, so in the shown code only
 * classes of the same package, such as the bean's initialize, fill them; a field left unset is
 * returned as null.
 */
package de.seldelia.wwt.logic.ejb.dataIn.event.mapper;

import de.seldelia.datasync.ejb.TaskExecutionFacadeLocal;
import de.seldelia.datasync.ejb.TaskManagementFacadeLocal;
import de.seldelia.wwt.logic.ejb.dataIn.notify.NotifyFacadeLocal;
import de.seldelia.wwt.logic.ejb.dataIn.use.UseFacadeLocal;
import de.seldelia.wwt.logic.ejb.general.measurement.MeasurementFacadeLocal;
import de.seldelia.wwt.logic.ejb.geo.GdataFacadeLocal;
import de.seldelia.wwt.logic.ejb.keepalive.KeepAliveOutFacadeLocal;
import de.seldelia.wwt.logic.ejb.state.CurrentStateFacadeLocal;

public class FacadeWrapper {
  /**
   * Eight facades are held; each getter returns its field as is, with no lookup or check, so a
   * script sees exactly what initialize copied in.
   */
  protected CurrentStateFacadeLocal currentStateFacade; 
  protected KeepAliveOutFacadeLocal keepAliveOutFacade;
  protected UseFacadeLocal useFacade;
  protected MeasurementFacadeLocal measurementFacade;
  protected GdataFacadeLocal gdataFacade;
  protected NotifyFacadeLocal notifyFacade;
  protected TaskManagementFacadeLocal taskManagementFacade;
  protected TaskExecutionFacadeLocal taskExecutionFacade;
  
  public TaskExecutionFacadeLocal getTaskExecutionFacade() {
    return taskExecutionFacade;
  }
  
  public TaskManagementFacadeLocal getTaskManagementFacade() {
    return taskManagementFacade;
  }
  
  public CurrentStateFacadeLocal getCurrentStateFacade() {
    return currentStateFacade;
  }
  
  public KeepAliveOutFacadeLocal getKeepAliveOutFacade() {
    return keepAliveOutFacade;
  }
  
  public UseFacadeLocal getUseFacade() {
    return useFacade;
  }
  
  public GdataFacadeLocal getGdataFacade() {
    return gdataFacade;
  }
  
  public MeasurementFacadeLocal getMeasurementFacade() {
    return measurementFacade;
  }
  
  public NotifyFacadeLocal getNotifyFacade() {
    return notifyFacade;
  }
}
