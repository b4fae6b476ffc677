/*
 * Declares the local business view of the measurement facade, with the same set of operations the
 * bean implements for both views. Callers use it to read and change measurement definitions,
 * types, units and interval definitions, to read the measurement cache and history, and to get
 * report lists that a selection drives. The report methods return lists that have already passed
 * the bean's permission check. The create methods whose names end in Flush write to the database
 * before they return, while the plain ones leave the write to the transaction.
 */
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
import javax.ejb.Local;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.RemoveException;

@Local
public interface MeasurementFacadeLocal {
	
	/**
	 * Name of the local view: the bean's binding annotation uses "rts/MeasurementFacade" for both
	 * views, and this constant adds "/local" to it.
	 */
	static final String JNDI_NAME = "rts/MeasurementFacade/local";

	/**
	 * Returns every cache entity; the overload below with a selection returns report records
	 * instead.
	 */
	public List<MeasurementCache> getMeasurementCache();

	public MeasurementCache getMeasurementCacheByUnitAndType(long unitId, int measurementDefnId);

	public List<MeasurementDefinition> getMeasurementDefinitions();

	public List<MeasurementDefinition> getEnabledMeasurementDefinitions();

	public MeasurementDefinition getMeasurementDefinition(int id);

	public List<MeasurementDefinition> getMeasurementDefinitionByMeasurementType(int measurementTypeId);

	public MeasurementInterval createMeasurementInterval(MeasurementInterval interval);

	public MeasurementDefinition createMeasurementDefinition(MeasurementDefinition measurementDefinition)
			throws CreateException;

	public MeasurementDefinition createMeasurementDefinitionFlush(MeasurementDefinition measurementDefinition)
			throws CreateException;

	/**
	 * No write happens when the given definition equals the stored one.
	 */
	public void updateMeasurementDefinition(MeasurementDefinition measurementDefinition) throws ObjectNotFoundException;

	public void deleteMeasurementDefinition(int measurementDefinitionId) throws RemoveException,
			ObjectNotFoundException;

	public List<MeasurementType> getMeasurementTypes();

	public MeasurementType getMeasurementType(int id);

	public List<MeasurementType> getMeasurementTypesEnabled();

	public MeasurementType createMeasurementType(MeasurementType measurementType) throws CreateException;

	public MeasurementType createMeasurementTypeFlush(MeasurementType measurementType) throws CreateException;

	public void updateMeasurementType(MeasurementType measurementType) throws ObjectNotFoundException;

	public void deleteMeasurementType(int id) throws RemoveException, ObjectNotFoundException;

	public List<MeasurementUnit> getMeasurementUnits();

	public MeasurementUnit getMeasurementUnit(int id);

	public MeasurementUnit createMeasurementUnit(MeasurementUnit measurementUnit) throws CreateException;

	public void updateMeasurementUnit(MeasurementUnit measurementUnit) throws ObjectNotFoundException;

	public void deleteMeasurementUnit(int id) throws RemoveException, ObjectNotFoundException;

	public ReportDTOListBase<MeasurementDTO> getMeasurementCache(final ReportSelectionDTO selectionDTO, final ExtendedDTOData[] extData);

	public ReportDTOListBase<MeasurementDTO> getMeasurementHistory(final ReportSelectionDTO selectionDTO, final ExtendedDTOData[] extData);

	/**
	 * Each record pairs two consecutive events of one unit; a unit with a single event gets a
	 * record with a null end.
	 */
	public ReportDTOListBase<MeasurementDiffDTO> getMeasurementDiff(final int measurementId,
			final ReportSelectionDTO selectionDTO, final ExtendedDTOData[] extData);

	public ReportDTOListBase<MeasurementIntervalDTO> getMeasurementInterval(final Integer measurementIntervalId,
			final ReportSelectionDTO selectionDTO, final ExtendedDTOData[] extData);
	
	public List<MeasurementIntervalDefn> getAllMeasurementIntervalDefn();
	
	public List<MeasurementIntervalDefn> getMeasurementIntervalDefn(int measurementId);
	
	public MeasurementIntervalDefn getMeasurementIntervalDefnById(int measurementId);
	
	public void createMeasurementIntervalDefn(MeasurementIntervalDefn measurementIntervalDefn);

	public void updateMeasurementIntervalDefn(MeasurementIntervalDefn measurementIntervalDefn);

	/**
	 * The entity is also removed from its definition's list of interval definitions before it is
	 * deleted.
	 */
	public void removeMeasurementIntervalDefn(MeasurementIntervalDefn measurementIntervalDefn);
	
	/**
	 * Returns an empty list instead of throwing when the query fails or the unit set is null.
	 */
	public List<MeasurementHistory> findAllFuelMeasurementHistoryForUnitId(final HashSet<Long> basicUnitIds,
			final List<Integer> measurementDefnIdList, long beginTime, long endTime);

	/**
	 * Loads every history row with no limit.
	 */
	public List<MeasurementHistory> findAllHistory();
}
