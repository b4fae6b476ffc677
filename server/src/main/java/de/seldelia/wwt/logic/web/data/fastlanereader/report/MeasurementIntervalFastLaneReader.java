/*
 * Reads measurement interval history rows chosen by a report selection into a DTO list, optionally
 * limited to one interval definition. The public getHistory stores the filter and selection
 * through init, builds the SQL with generateSql and runs it with getData, whose rows are turned
 * into DTOs by the ResultSet variant of getHistory. The overridden hooks add the interval
 * definition id and value range columns and the optional filter condition to the shared
 * historyQuery. Definition, measurement, unit and type metadata for each row come from the lookup
 * maps of the helper baseReader.
 */
package de.seldelia.wwt.logic.web.data.fastlanereader.report;

import com.healthmarketscience.sqlbuilder.BinaryCondition;
import com.healthmarketscience.sqlbuilder.SelectQuery;
import com.healthmarketscience.sqlbuilder.dbspec.Column;

import de.seldelia.wwt.datamodel.measurement.MeasurementDefinition;
import de.seldelia.wwt.datamodel.measurement.MeasurementIntervalDefn;
import de.seldelia.wwt.datamodel.measurement.MeasurementType;
import de.seldelia.wwt.datamodel.measurement.MeasurementUnit;
import de.seldelia.wwt.logic.web.common.dataSelection.ReportSelectionDTO;
import de.seldelia.wwt.logic.web.common.dto.DTOFactory;
import de.seldelia.wwt.logic.web.common.dto.DTOListBase;
import de.seldelia.wwt.logic.web.common.dto.UnitDTO;
import de.seldelia.wwt.logic.web.data.enumerations.ExtendedDTOData;
import de.seldelia.wwt.logic.web.data.enumerations.FastLaneReaderOrder;
import de.seldelia.wwt.logic.web.data.query.definitions.MeasurementIntervalDefinitions;
import de.seldelia.wwt.logic.web.historyData.dto.MeasurementIntervalDTO;

import java.sql.ResultSet;
import java.sql.SQLException;

public class MeasurementIntervalFastLaneReader extends StateReportFastLaneReader<MeasurementIntervalDTO, MeasurementIntervalDefinitions> {

	/**
	 * Supplies the lookup maps that resolve an interval definition id to its measurement
	 * definition, unit and type for each row.
	 */
	protected MeasurementBaseFastlaneReader baseReader = new MeasurementBaseFastlaneReader();
	/**
	 * Null means rows of every interval definition are returned; set by init before the SQL is
	 * generated.
	 */
	protected Integer measurementFilterId;

	public MeasurementIntervalFastLaneReader() {
		super(new MeasurementIntervalDefinitions());
	}

	/**
	 * Results are ordered by unit, and nothing is read from the cache table, since generateSql
	 * always receives false.
	 */
	public void getHistory(DTOListBase<MeasurementIntervalDTO> list, Integer measurementFilterId, ReportSelectionDTO selectionDTO, ExtendedDTOData... extendedData) {
		init(measurementFilterId, list, selectionDTO, FastLaneReaderOrder.ByUnitId, extendedData);
		String sql = generateSql(false);
		getData(sql, false);
	}


	@Override
	protected void addCustomConditions() {
		// With a filter id of, say, 7, only history rows whose interval definition id equals 7 are
		// selected.
		if (measurementFilterId != null)
			historyQuery.addCondition(new BinaryCondition(BinaryCondition.Op.EQUAL_TO, getDefinitions().col_History_MeasurementIntervalDefinitionId, measurementFilterId));
	}

	@Override
	protected int getCache(ResultSet resultSet) throws SQLException {
		// No cache rows are read; the reported row count is always zero.
		return 0;
	}

	@Override
	protected int getHistory(ResultSet resultSet) throws SQLException {
		int dataSize = 0;

		// Column positions are looked up once before the loop; findColumn throws SQLException if a
		// name is missing from the result, so the query must contain every one of these columns,
		// including the bt and et aliases.
		final int idx_id = resultSet.findColumn(getDefinitions().getHelperHistoryIdColumn().getName());
		final int idx_unitId = resultSet.findColumn(getDefinitions().getHelperUnitIdColumn().getName());
		final int idx_beginTime = resultSet.findColumn("bt");
		final int idx_endTime = resultSet.findColumn("et");

		final int idx_beginReceiveTime = resultSet.findColumn(getDefinitions().getHistoryBeginReceiveTimeColumn().getName());
		final int idx_endReceiveTime = resultSet.findColumn(getDefinitions().getHistoryEndReceiveTimeColumn().getName());
		final int idx_actualBeginTime = resultSet.findColumn(getDefinitions().getHistoryBeginTimeColumn().getName());
		final int idx_actualEndTime = resultSet.findColumn(getDefinitions().getHistoryEndTimeColumn().getName());

		final int idx_mid = resultSet.findColumn(getDefinitions().col_History_MeasurementIntervalDefinitionId.getName());
		final int idx_mFrom = resultSet.findColumn(getDefinitions().col_History_ValueFrom.getName());
		final int idx_mTo = resultSet.findColumn(getDefinitions().col_History_ValueTo.getName());

		while (resultSet.next()) {
			long id = resultSet.getLong(idx_id);
			long unitId = resultSet.getLong(idx_unitId);
			int measurementIntervalDefnId = resultSet.getInt(idx_mid);
			// A SQL NULL value range comes back as 0.0 from getFloat, so a missing bound cannot be
			// told apart from a real zero.
			float measurementFrom = resultSet.getFloat(idx_mFrom);
			float measurementTo = resultSet.getFloat(idx_mTo);

			long beginReceiveTime = resultSet.getLong(idx_beginReceiveTime);
			long endReceiveTime = resultSet.getLong(idx_endReceiveTime);
			long beginTime = resultSet.getLong(idx_beginTime);
			long endTime = resultSet.getLong(idx_endTime);

			long actualBeginTime = resultSet.getLong(idx_actualBeginTime);
			long actualEndTime = resultSet.getLong(idx_actualEndTime);

			UnitDTO unitDTO = getUnitDTOMap().get(unitId);

			measurementIntervalDefnId = resultSet.getInt(idx_mid);
			// Each step of the chain interval definition, measurement definition, unit, type
			// yields null if the step before it is missing, so the DTO factory can receive nulls
			// for any of these.
			MeasurementIntervalDefn mid = baseReader.getMeasurementIntervalDefinitionsMap().get(measurementIntervalDefnId);
			MeasurementDefinition md = mid == null ? null : baseReader.getMeasurementDefinitionsMap().get(mid.getMeasurementDefnId());
			MeasurementUnit mu = md == null ? null : baseReader.getMeasurementUnitsMap().get(md.getMeasurementUnitId());
			MeasurementType mt = mu == null ? null : baseReader.getMeasurementTypesMap().get(mu.getMeasurementTypeId());
			MeasurementIntervalDTO dto = DTOFactory.buildMeasurementIntervalDTO(id, beginTime, endTime, measurementFrom, measurementTo, mid, md, mt, mu, unitDTO);
			addExtendedData(false, resultSet, dto);
			dataList.add(dto);
			// Counts only rows added to dataList; this is the method's return value.
			dataSize++;
		}

		return dataSize;
	}

	@Override
	protected void prepareHistoryColumns() {
		super.prepareHistoryColumns();
		// Appends the interval definition id and the from and to values to the base history
		// columns, so getHistory can find them by name.
		historyQuery.addColumns(getDefinitions().col_History_MeasurementIntervalDefinitionId, getDefinitions().col_History_ValueFrom, getDefinitions().col_History_ValueTo);
	}

	protected void init(Integer measurementFilterId, DTOListBase<MeasurementIntervalDTO> dataList, ReportSelectionDTO selectionDTO, FastLaneReaderOrder order, ExtendedDTOData... extendedData) {
		// The base init runs first, and the filter is stored afterwards so it is set before the
		// query is built.
		super.init(dataList, selectionDTO, order, extendedData);
		this.measurementFilterId = measurementFilterId;
	}

	@Override
	protected String generateSql(boolean cache) {
		initQuerys();

		// Rows are sorted by unit id and then by begin time; validate checks the assembled query
		// before it is turned into SQL text.
		historyQuery.addOrderings(getDefinitions().col_History_UnitId, getDefinitions().col_History_BeginTime);
		return historyQuery.validate().toString();
	}
}
