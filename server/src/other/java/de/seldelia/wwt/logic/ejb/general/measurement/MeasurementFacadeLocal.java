/*
 * Declares the in-process view of the measurement facade. It covers lookups of cache entries;
 * create, update and delete for measurement definitions, types, units and interval definitions;
 * and report queries that return DTO lists. MeasurementFacadeBean implements it alongside
 * MeasurementFacadeRemote, which declares the same methods. The bean sends entity work to
 * per-entity DAOs that share one EntityManager. It fills report lists with fast-lane readers and
 * passes each list to the permission checker before returning it.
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
import javax.ejb.Local;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.RemoveException;

@Local
public interface MeasurementFacadeLocal {
  
	/**
	 * Lookup name for this view; the remote view uses the same prefix with a /remote suffix.
	 */
	public final static String JNDI_NAME = "rts/MeasurementFacade/local";
	
	public List<MeasurementCache> getMeasurementCache();
	/**
	 * The unit id is a long while every other id here is an int; the bean passes both straight to
	 * the cache DAO lookup.
	 */
	public MeasurementCache getMeasurementCacheByUnitAndType(final long unitId, final int measurementDefnId);
	
	public List<MeasurementDefinition> getMeasurementDefinitions();
	public MeasurementDefinition getMeasurementDefinition(int id);
	public List<MeasurementDefinition> getMeasurementDefinitionByMeasurementType(final int measurementTypeId);
	/**
	 * Unlike the other create methods it declares no CreateException; the bean returns the same
	 * instance it handed to the DAO.
	 */
	public MeasurementInterval createMeasurementInterval(MeasurementInterval interval);
	public MeasurementDefinition createMeasurementDefinition(MeasurementDefinition measurementDefinition) throws CreateException;
	/**
	 * Runs createMeasurementDefinition and then flushes the entity manager, so the insert is sent
	 * to the database before the call returns.
	 */
	public MeasurementDefinition createMeasurementDefinitionFlush(MeasurementDefinition measurementDefinition) throws CreateException;
	/**
	 * The bean loads the stored definition by the argument's id and writes nothing when equals
	 * reports the two as equal.
	 */
	public void updateMeasurementDefinition(MeasurementDefinition measurementDefinition) throws ObjectNotFoundException;
	public void deleteMeasurementDefinition(int measurementDefinitionId) throws RemoveException, ObjectNotFoundException;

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
	
	public ReportDTOListBase<MeasurementDTO> getMeasurementCache(ReportSelectionDTO selectionDTO, 
			ExtendedDTOData[] extData);
	public ReportDTOListBase<MeasurementDTO> getMeasurementHistory(ReportSelectionDTO selectionDTO,
			ExtendedDTOData[] extData);
		
	/**
	 * Sorts the events by unit id and then begin time, and pairs each event with the previous one
	 * of the same unit. For example, unit 5 with events t1, t2, t3 gives diffs (t1,t2) and
	 * (t2,t3). Unit 7 with only t1 gives a single diff (t1,null).
	 */
	public ReportDTOListBase<MeasurementDiffDTO> getMeasurementDiff(int measurementId, 
	      ReportSelectionDTO selectionDTO, ExtendedDTOData[] extData);
	/**
	 * The Integer id may be null; it is passed unchanged to the interval reader as an optional
	 * filter.
	 */
	public ReportDTOListBase<MeasurementIntervalDTO> getMeasurementInterval(Integer measurementIntervalId, 
	      ReportSelectionDTO selectionDTO, ExtendedDTOData[] extData);
	
	public List<MeasurementIntervalDefn> getAllMeasurementIntervalDefn();
	public List<MeasurementIntervalDefn> getMeasurementIntervalDefn(int measurementId);
	public MeasurementIntervalDefn getMeasurementIntervalDefnById(int measurementId);
	public void createMeasurementIntervalDefn(MeasurementIntervalDefn measurementIntervalDefn);
	public void updateMeasurementIntervalDefn(MeasurementIntervalDefn measurementIntervalDefn);
	/**
	 * The bean merges the argument first and takes it out of its definition's interval-definition
	 * collection. Only then does it remove the entity.
	 */
	public void removeMeasurementIntervalDefn(MeasurementIntervalDefn measurementIntervalDefn);

}
