/*
 * Typed list container for ReportBaseDTO entries; all of its behaviour comes from DTOListBase.
 */
package de.seldelia.wwt.logic.ejb.general.scheduledReports.dto;

import de.seldelia.wwt.logic.web.admin.scheduledReports.ReportBaseDTO;
import de.seldelia.wwt.logic.web.common.dto.DTOListBase;

public class ReporDTOtList extends DTOListBase<ReportBaseDTO> {

}
