package de.seldelia.wwt.logic.ejb.general.measurement;

import de.seldelia.wwt.datamodel.measurement.MeasurementCache;
import de.seldelia.wwt.datamodel.measurement.MeasurementDefinition;
import de.seldelia.wwt.datamodel.measurement.MeasurementHistory;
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

import java.util.HashSet;
import java.util.List;

import javax.ejb.CreateException;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.Remote;
import javax.ejb.RemoveException;

/**
 * Remote interface of MeasurementFacade
 *
 */
@Remote
public interface MeasurementFacadeRemote {

	/**
	 * Must match the name the bean is bound under in the container, or lookups through this
	 * constant fail.
	 */
	public static final String JNDI_NAME = "rts/MeasurementFacade/remote";


	/**
	 * Calls through this remote view pass arguments and results by value. Changes made to a
	 * returned entity reach the server only when it is passed back to an update method.
	 */
	public List<MeasurementCache> getMeasurementCache();


	/**
	 * Takes the unit id as long and the measurement definition id as int, matching the id types used elsewhere in
	 * this interface.
	 */
	public MeasurementCache getMeasurementCacheByUnitAndType(long unitId, int measurementDefnId);


	public List<MeasurementDefinition> getMeasurementDefinitions();


	public List<MeasurementDefinition> getEnabledMeasurementDefinitions();

	public MeasurementDefinition getMeasurementDefinition(int measurementDefinitionId);


	/**
	 * Returns a list, so callers must handle zero or several matching definitions.
	 */
	public List<MeasurementDefinition> getMeasurementDefinitionByMeasurementType(
			int intValue);


	/**
	 * Unlike the other create methods here, this declares no CreateException, so callers get no
	 * checked failure.
	 */
	public MeasurementInterval createMeasurementInterval(
			MeasurementInterval measurementInterval);


	public MeasurementDefinition createMeasurementDefinition(
			MeasurementDefinition measurementDefinition) throws CreateException;

	public MeasurementDefinition createMeasurementDefinitionFlush(
			MeasurementDefinition measurementDefinition) throws CreateException;


	public void updateMeasurementDefinition(
			MeasurementDefinition measurementDefinition)
			throws ObjectNotFoundException;


	public void deleteMeasurementDefinition(
			int measurementDefinitionId) throws RemoveException, ObjectNotFoundException;


	public List<MeasurementType> getMeasurementTypes();


	public MeasurementType getMeasurementType(int measurementTypeId);


	public List<MeasurementType> getMeasurementTypesEnabled();


	public MeasurementType createMeasurementType(
			MeasurementType measurementType) throws CreateException;


	public MeasurementType createMeasurementTypeFlush(
			MeasurementType measurementType) throws CreateException;


	public void updateMeasurementType(MeasurementType measurementType)
			throws ObjectNotFoundException;


	public void deleteMeasurementType(
			int measurementTypeId) throws RemoveException, ObjectNotFoundException;


	public List<MeasurementUnit> getMeasurementUnits();


	public MeasurementUnit getMeasurementUnit(int measurementUnitId);


	public MeasurementUnit createMeasurementUnit(
			MeasurementUnit measurementUnit) throws CreateException;


	public void updateMeasurementUnit(MeasurementUnit measurementUnit)
			throws ObjectNotFoundException;


	public void deleteMeasurementUnit(
			int measurementUnitId) throws RemoveException, ObjectNotFoundException;

	/**
	 * Overloads getMeasurementCache(). This variant returns report DTOs for a selection instead of
	 * the cached entities.
	 */
	public ReportDTOListBase<MeasurementDTO> getMeasurementCache(ReportSelectionDTO rts, ExtendedDTOData[] extendedData);

	public ReportDTOListBase<MeasurementDTO> getMeasurementHistory(ReportSelectionDTO rts, ExtendedDTOData[] extendedData);

	public ReportDTOListBase<MeasurementDiffDTO> getMeasurementDiff(int measurementId, ReportSelectionDTO rts, ExtendedDTOData[] extendedData);

	/**
	 * The id is a boxed Integer, unlike the primitive ids elsewhere here, so null can reach the
	 * implementation.
	 */
	public ReportDTOListBase<MeasurementIntervalDTO> getMeasurementInterval(Integer measurementIntervalDefnId, ReportSelectionDTO rts, ExtendedDTOData[] extendedData);

	public List<MeasurementIntervalDefn> getAllMeasurementIntervalDefn();

	/**
	 * Returns a list, so one measurement definition may have any number of interval definitions,
	 * including none.
	 */
	public List<MeasurementIntervalDefn> getMeasurementIntervalDefn(
			final int passedMeasurementDefinitionId);

	public MeasurementIntervalDefn getMeasurementIntervalDefnById(
			final int measurementIntervalDefnId);

	public void createMeasurementIntervalDefn(
			final MeasurementIntervalDefn measurementIntervalDefn);

	public void updateMeasurementIntervalDefn(
			final MeasurementIntervalDefn measurementIntervalDefn);

	public void removeMeasurementIntervalDefn(
			final MeasurementIntervalDefn passedMeasurementIntervalDefn);

	/**
	 * Returns all Measurement History for a given list of unit-ids, measurement definition ids and timestamp interval
	 * @param unitIds
	 *            List of unit Ids for which history must be searched
	 * @param measurementDefinitionIds
	 *            List of measurement definition ids
	 * @param fromTimestampInMillis
	 * 			  The minimum timestamp for which measurement must be searched
	 * @param toTimestampInMillis
	 * 			  The maximum timestamp for which measurement must be searched
	 * @return A list of measurement history entities
	 */
	public List<MeasurementHistory> findAllFuelMeasurementHistoryForUnitId(
			HashSet<Long> unitIds,
			List<Integer> measurementDefinitionIds,
			long fromTimestampInMillis,
			long toTimestampInMillis);

	/**
	 * Returns a list of all Measurement History entities
	 * @return List of all measurement history
	 */
	public List<MeasurementHistory> findAllHistory();

}
