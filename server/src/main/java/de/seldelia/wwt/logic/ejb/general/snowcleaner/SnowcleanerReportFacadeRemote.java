/*
 * Remote business view of the snowcleaner report facade, for callers outside the container, with
 * JNDI_NAME as its lookup name.
 */
package de.seldelia.wwt.logic.ejb.general.snowcleaner;

import de.seldelia.wwt.datamodel.snowcleaner.SnowcleanerReport;

import java.util.List;

import javax.ejb.DuplicateKeyException;
import javax.ejb.Remote;

@Remote
public interface SnowcleanerReportFacadeRemote {

	public static final String JNDI_NAME = "rts/SnowcleanerReportFacade/remote";

	List<SnowcleanerReport> getAllSnowcleanerReports();

	SnowcleanerReport getSnowcleanerReportById(long id);

	/**
	 * Throws DuplicateKeyException when a report with the same id is already stored.
	 */
	boolean saveSnowcleanerReport(SnowcleanerReport value)throws DuplicateKeyException;

	boolean updateSnowcleanerReport(SnowcleanerReport value);

	boolean deleteSnowcleanerReport(long snowcleanerReportId);

}
