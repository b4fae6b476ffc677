/*
 * Typed list of ReportBaseDTO entries, with all behaviour inherited from DTOListBase.
 */
package de.seldelia.wwt.logic.web.admin.scheduledReports;

import de.seldelia.wwt.logic.web.common.dto.DTOListBase;

public class ReporDTOtList extends DTOListBase<ReportBaseDTO> {

}
