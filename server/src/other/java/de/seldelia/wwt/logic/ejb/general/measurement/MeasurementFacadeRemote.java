/*
 * Declares the remote counterpart of MeasurementFacadeLocal, with an identical set of operations,
 * and MeasurementFacadeBean serves both. Entity methods go to DAOs. Update methods first load the
 * stored row by id and skip the write when it compares equal. Each report method builds an empty
 * list from the selection, has a fast-lane reader fill it, then hands it to the permission checker
 * before returning it.
 */
package de.seldelia.wwt.logic.ejb.general.measurement;

import de.seldelia.wwt.datamodel.measurement.MeasurementCache;
import de.seldelia.wwt.datamodel.measurement.MeasurementDefinition;
import de.seldelia.wwt.datamodel.measurement.MeasurementInterval;
import de.seldelia.wwt.datamodel.measurement.MeasurementIntervalDefn;
import de.seldelia.wwt.datamodel.measurement.MeasurementType;
import de.seldelia.wwt.datamodel.measurement.MeasurementUnit;
import de.seldelia.wwt.logic.web.common.dataSelection.ReportSelectionDTO;
import de.seldelia.wwt.logic.web.common.dto.ReportDTOListBase;
import de.seldelia.wwt.logic.web.data.enumerations.ExtendedDTOData;
import de.seldelia.wwt.logic.web.historyData.dto.MeasurementDTO;
import de.seldelia.wwt.logic.web.historyData.dto.MeasurementDiffDTO;
import de.seldelia.wwt.logic.web.historyData.dto.MeasurementIntervalDTO;

import java.util.List;

import javax.ejb.CreateException;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.Remote;
import javax.ejb.RemoveException;

/**
 * 
 * MeasurementFacadeRemote defines both Remote interface
 * for Measurement Management.
 * 
 */
@Remote
public interface MeasurementFacadeRemote {
  
	/**
	 * Lookup constant for this view; it shares the rts/MeasurementFacade prefix with the local
	 * constant.
	 */
	public final static String JNDI_NAME = "rts/MeasurementFacade/remote";
	
	/**
	 * These two lines omit public, but interface methods are implicitly public, so they match the
	 * local declarations.
	 */
	List<MeasurementCache> getMeasurementCache();
	MeasurementCache getMeasurementCacheByUnitAndType(final long unitId, final int measurementDefnId);
	
	public List<MeasurementDefinition> getMeasurementDefinitions();
	public MeasurementDefinition getMeasurementDefinition(int id);
	public List<MeasurementDefinition> getMeasurementDefinitionByMeasurementType(final int measurementTypeId);
	public MeasurementInterval createMeasurementInterval(MeasurementInterval interval);
	public MeasurementDefinition createMeasurementDefinition(MeasurementDefinition measurementDefinition) throws CreateException;
	/**
	 * Same as createMeasurementDefinition followed by an entity manager flush, so the insert is
	 * issued before the call ends.
	 */
	public MeasurementDefinition createMeasurementDefinitionFlush(MeasurementDefinition measurementDefinition) throws CreateException;
	public void updateMeasurementDefinition(MeasurementDefinition measurementDefinition) throws ObjectNotFoundException;
	public void deleteMeasurementDefinition(int measurementDefinitionId) throws RemoveException, ObjectNotFoundException;

	public List<MeasurementType> getMeasurementTypes();
	public MeasurementType getMeasurementType(int id);
	public List<MeasurementType> getMeasurementTypesEnabled();
	public MeasurementType createMeasurementType(MeasurementType measurementType) throws CreateException;
	public MeasurementType createMeasurementTypeFlush(MeasurementType measurementType) throws CreateException;
	/**
	 * A type that equals its stored version causes no update call.
	 */
	public void updateMeasurementType(MeasurementType measurementType) throws ObjectNotFoundException;
	public void deleteMeasurementType(int id) throws RemoveException, ObjectNotFoundException;
	
	public List<MeasurementUnit> getMeasurementUnits();
	public MeasurementUnit getMeasurementUnit(int id);
	public MeasurementUnit createMeasurementUnit(MeasurementUnit measurementUnit) throws CreateException;
	public void updateMeasurementUnit(MeasurementUnit measurementUnit) throws ObjectNotFoundException;
	public void deleteMeasurementUnit(int id) throws RemoveException, ObjectNotFoundException;
		
	/**
	 * Cache and history reports share one reader class; the bean calls getCache or getHistory on
	 * it, with no id filter in either.
	 */
	public ReportDTOListBase<MeasurementDTO> getMeasurementCache(ReportSelectionDTO selectionDTO, 
			ExtendedDTOData[] extData);
	public ReportDTOListBase<MeasurementDTO> getMeasurementHistory(ReportSelectionDTO selectionDTO,
			ExtendedDTOData[] extData);
	
	/**
	 * Returns one diff per consecutive pair of a unit's events, ordered by unit id and begin time.
	 * A unit with a single event gets one diff whose end is null.
	 */
	public ReportDTOListBase<MeasurementDiffDTO> getMeasurementDiff(int measurementId, 
      ReportSelectionDTO selectionDTO, ExtendedDTOData[] extData);
	/**
	 * Named measurementId here, yet the bean uses it as the optional interval id filter for the
	 * interval reader.
	 */
	public ReportDTOListBase<MeasurementIntervalDTO> getMeasurementInterval(Integer measurementId, 
      ReportSelectionDTO selectionDTO, ExtendedDTOData[] extData);
	
	public List<MeasurementIntervalDefn> getAllMeasurementIntervalDefn();
	public List<MeasurementIntervalDefn> getMeasurementIntervalDefn(int measurementId);
	/**
	 * The bean looks this id up by primary key in the interval-definition DAO.
	 */
	public MeasurementIntervalDefn getMeasurementIntervalDefnById(int measurementId);
	public void createMeasurementIntervalDefn(MeasurementIntervalDefn measurementIntervalDefn);
	public void updateMeasurementIntervalDefn(MeasurementIntervalDefn measurementIntervalDefn);
	/**
	 * The argument is merged first, then detached from its definition's collection, then removed.
	 */
	public void removeMeasurementIntervalDefn(MeasurementIntervalDefn measurementIntervalDefn);

}
