package de.seldelia.wwt.logic.web.historyData.dto;

/**
 * Change of a measurement between a start sample and an optional end sample. The inherited fields
 * describe the start.
 */
public class MeasurementDiffDTO extends MeasurementDTO {

	private MeasurementDTO end;
	
	
	public MeasurementDiffDTO(MeasurementDTO start, MeasurementDTO end) {
		super(start.getId(),
				start.getCreateTime(),
				start.getReceiveTime(),
				start.getValue(),
				start.getMeasurementDefinition(),
				start.getMeasurementType(),
				start.getMeasurementUnit());
		this.end = end;
		// Carries over the start sample's attachables.
		this.attachables = start.getAttachables();
	}

	public long getStartCreateTime(){
		return super.getCreateTime();
	}
	
	public long getStartReceiveTime(){
		return super.getReceiveTime();
	}
	
	public Float getStartValue(){
		return super.getValue();
	}
	
	public long getEndCreateTime(){
		
		if(end == null){
			// if we have no end-limiter, then we are 'still running'
			return System.currentTimeMillis();
		}
		
		return end.getCreateTime();
	}
	public long getEndReceiveTime(){
		
		if(end == null){
			// if we have no end-limiter, then we are 'still running'
			return getEndCreateTime();
		}
		
		return end.getReceiveTime();
	}
	public Float getEndValue(){
		
		if(end == null){
			return null;
		}
		
		return end.getValue();
	}
	@Override
	public long getDuration(){
		// Without an end sample the duration runs up to the current time, so it grows with each
		// call. Example: a start created 1000 ms ago gives 1000.
		return getEndCreateTime() - getStartCreateTime();
	}
	public Float getDiff(){
		// Without an end sample the difference is 0 rather than null, unlike getEndValue().
		if(end == null){
			return 0.0f;
		}
		
		return getEndValue() - getStartValue();
	}
	/**
	 * Access to the contained MeasurementDTO the deltas are based on for advanced use cases.
	 * @return
	 */
	public MeasurementDTO getEndMeasurementDTO(){
		return end;
	}
}
