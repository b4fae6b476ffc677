/*
 * Data access for MeasurementIntervalDefn entities: a package-private factory builds the DAO from
 * an EntityManager through BaseDAO.newInstance, and two abstract finders, each tagged with a
 * Finder query name, return all definitions or those of one measurement definition.
 */
package de.seldelia.wwt.logic.ejb.general.measurement;

import de.seldelia.util.jpa.dao.BaseDAO;
import de.seldelia.util.jpa.dao.Finder;
import de.seldelia.wwt.datamodel.measurement.MeasurementIntervalDefn;

import java.util.List;

import javax.persistence.EntityManager;

public abstract class MeasurementIntervalDefnDAO extends BaseDAO<MeasurementIntervalDefn> {

	/**
	 * Package-private factory.
	 */
	static MeasurementIntervalDefnDAO newInstance(EntityManager em) {
		return BaseDAO.newInstance(MeasurementIntervalDefnDAO.class, MeasurementIntervalDefn.class, em);
	}
	/**
	 * These abstract methods are package-private, so only an implementation in this package can
	 * supply them.
	 */
	@Finder("MeasurementIntervalDefn.findAll")
	abstract List<MeasurementIntervalDefn> findAll();

	/**
	 * Returns a list, so one measurement definition may match several interval definitions or
	 * none.
	 */
	@Finder("MeasurementIntervalDefn.findByMeasurementDefnId")
	abstract List<MeasurementIntervalDefn> findByMeasurementDefnId(int measurementDefinitionId);


}
