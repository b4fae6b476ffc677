/*
 * Holds report DTOs and works out delay and duration figures over them. Each figure is computed on
 * its first request by walking the list, then kept in its field. Elements added afterwards do not
 * change a figure that was already read.
 */
package de.seldelia.wwt.logic.web.common.dto;

import de.seldelia.wwt.logic.web.common.dataSelection.ReportSelectionDTO;

/**
 * Container for report DTOs
 * @param <T> {@link de.seldelia.wwt.logic.web.common.dto.ReportDTOBase ReportDTOBase} object
 */
public class ReportDTOListBase<T extends ReportDTOBase> extends UnitContainerListBase<T> {
	
	private Long beginDelayAvg;
	private Long endDelayAvg;
	private Long durationSum;
	private Long durationAvg;
	
	public ReportDTOListBase() {
		super();
	}
	

	public ReportDTOListBase(ReportSelectionDTO selectionDTO) {

		super(selectionDTO);
	}


	public Long getDelayAvg() {
	
		return getBeginDelayAvg();
	}

	public Long getBeginDelayAvg() {
		
		if (beginDelayAvg == null) {
			
			long count = 0;
			beginDelayAvg = 0L;
			
			for (ReportDTOBase dto : this) {
				
				// Negative delays are left out of both the sum and the count; delays 10, -5 and 20
				// give 30 / 2 = 15.
				if (dto.getBeginDelay() >= 0) {
					
					beginDelayAvg += dto.getBeginDelay();
					count++;
				}
			}

			// Integer division truncates, and when no delay was counted the result is 0 rather
			// than a division by zero.
			beginDelayAvg = beginDelayAvg / (count == 0 ? 1 : count);
		}

		return beginDelayAvg;
	}

	public Long getEndDelayAvg() {

		if (endDelayAvg == null) {

			long count = 0;
			endDelayAvg = 0L;
			
			for (ReportDTOBase dto : this) {
				
				if (dto.getEndDelay() >= 0) {
					
					endDelayAvg += dto.getEndDelay();
					count++;
				}
			}

			endDelayAvg = endDelayAvg / (count == 0 ? 1 : count);
		}

		return endDelayAvg;
	}


	public Long getDurationAvg() {

		if (durationAvg == null) {

			durationAvg = 0L;
			
			for (ReportDTOBase dto : this) {

				durationAvg += dto.getDuration();
			}

			// Averages over every element, zero durations included; an empty list gives 0.
			durationAvg = durationAvg / (size() == 0 ? 1 : size());
		}

		return durationAvg;
	}


	public Long getDurationSum() {

		if (durationSum == null) {

			durationSum = 0L;

			for (ReportDTOBase dto : this) {

				durationSum += dto.getDuration();
			}
		}

		return durationSum;
	}
}
