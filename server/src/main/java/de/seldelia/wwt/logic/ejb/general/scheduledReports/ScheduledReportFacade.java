/*
 * Remote business methods for listing, saving and deleting scheduled report definitions, and for
 * storing, listing and deleting the generated report contents kept for them. Clients obtain it
 * through ScheduledReportFacadeHome.create.
 */
package de.seldelia.wwt.logic.ejb.general.scheduledReports;

import de.seldelia.wwt.logic.ejb.general.scheduledReports.dto.GeneratedReportDTO;
import de.seldelia.wwt.logic.web.admin.scheduledReports.ReportBaseDTO;
import de.seldelia.wwt.logic.ejb.general.scheduledReports.dto.ReportDTOList;

import java.rmi.RemoteException;
import java.util.List;

import javax.ejb.EJBObject;

/**
 * Remote interface for Facade to access EJB's
 * 
 */
public interface ScheduledReportFacade extends EJBObject
{
    public ReportDTOList getAllScheduledReports() throws RemoteException;
    
    public ReportDTOList getScheduledReports( ) throws RemoteException;

    public Long saveReport(ReportBaseDTO reportData) throws RemoteException;
    
    /**
     * Two delete operations exist side by side. The entity keeps a deleted flag and a
     * findNotDeleted finder, so a record may be marked deleted without its row being removed.
     */
    public void deleteReport(ReportBaseDTO entryData) throws RemoteException;

    public void deleteReportPhysically(ReportBaseDTO entryData) throws RemoteException;
    
    public void saveGeneratedReport(ReportBaseDTO reportData, byte[] content, long contentSize, int pageCount, long createTime, Short accountId) throws RemoteException;

    public List<GeneratedReportDTO> getGeneratedReports(Long reportId) throws RemoteException;
    
    public void deleteGeneratedReport(GeneratedReportDTO entryData) throws RemoteException;

}
