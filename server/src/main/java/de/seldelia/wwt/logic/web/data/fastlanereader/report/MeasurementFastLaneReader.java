/*
 * Reads measurement rows for a report from either the cache or the history tables and turns each
 * row into a MeasurementDTO with its definition, unit and type attached. A caller picks the source
 * with getCache or getHistory. Both first call init, which passes the list, unit filter and
 * extended-data options to the parent and stores the optional definition filter, and then build
 * SQL and run it through the parent's getData. The overrides add the definition id and value
 * columns and the filter condition to the parent's queries and turn each result row into a DTO in
 * dataList. Metadata lookups go through a MeasurementBaseFastlaneReader owned by this instance, so
 * its maps are cached per reader.
 */
package de.seldelia.wwt.logic.web.data.fastlanereader.report;

import com.healthmarketscience.sqlbuilder.BinaryCondition;
import com.healthmarketscience.sqlbuilder.SelectQuery;
import com.healthmarketscience.sqlbuilder.dbspec.Column;

import de.seldelia.wwt.datamodel.measurement.MeasurementDefinition;
import de.seldelia.wwt.datamodel.measurement.MeasurementType;
import de.seldelia.wwt.datamodel.measurement.MeasurementUnit;
import de.seldelia.wwt.logic.web.common.dataSelection.ReportSelectionDTO;
import de.seldelia.wwt.logic.web.common.dto.DTOFactory;
import de.seldelia.wwt.logic.web.common.dto.DTOListBase;
import de.seldelia.wwt.logic.web.common.dto.UnitDTO;
import de.seldelia.wwt.logic.web.data.enumerations.ExtendedDTOData;
import de.seldelia.wwt.logic.web.data.enumerations.FastLaneReaderOrder;
import de.seldelia.wwt.logic.web.data.query.definitions.MeasurementDefinitions;
import de.seldelia.wwt.logic.web.historyData.dto.MeasurementDTO;

import java.sql.ResultSet;
import java.sql.SQLException;

public class MeasurementFastLaneReader extends EventReportFastLaneReader<MeasurementDTO, MeasurementDefinitions> {
	/**
	 * Owned by this reader alone, so its lookup maps, once loaded, are reused for every row of
	 * every later call on this reader but not shared with other readers.
	 */
	protected MeasurementBaseFastlaneReader baseReader = new MeasurementBaseFastlaneReader();
	/**
	 * Optional measurement definition id; null leaves both queries unfiltered. Set by init on
	 * every getCache or getHistory call.
	 */
	protected Integer measurementFilterId;
	

	public MeasurementFastLaneReader() {
		super(new MeasurementDefinitions());
	}

	public void getCache(DTOListBase<MeasurementDTO> dataList, Integer measurementFilterId, ReportSelectionDTO unitFilter, ExtendedDTOData... extendedData) {
		// init must run before generateSql because the filter id and selection it stores feed the
		// query built there.
		init(measurementFilterId, dataList, unitFilter, FastLaneReaderOrder.ByUnitId, extendedData);
		// The same flag goes to generateSql and getData, so the built SQL and the row reading
		// agree on the source.
		String sql = generateSql(true);
		super.getData(sql, true);
	}
	
	public void getHistory(DTOListBase<MeasurementDTO> dataList, Integer measurementFilterId, ReportSelectionDTO unitFilter, ExtendedDTOData... extendedData) {
		init(measurementFilterId, dataList, unitFilter, FastLaneReaderOrder.ByUnitId, extendedData);
		String sql = generateSql(false);
		super.getData(sql, false);
	}


	@Override
	protected void addCustomConditions() {
		// When set, the same definition id restricts both the history and the cache query,
		// whichever one is then run.
		if (measurementFilterId != null) {
			historyQuery.addCondition(new BinaryCondition(BinaryCondition.Op.EQUAL_TO, getDefinitions().col_History_MeasurementDefinitionId,measurementFilterId));
			cacheQuery.addCondition(new BinaryCondition(BinaryCondition.Op.EQUAL_TO,getDefinitions().col_Cache_MeasurementDefinitionId, measurementFilterId));
		}
	}
	@Override
	protected int getCache(ResultSet rs) throws SQLException {
		int read = 0;
		// Column positions are looked up once by name before the loop; findColumn throws
		// SQLException if a column is absent from the result, which is why prepareCacheColumns
		// adds the definition id and value columns.
		int iId = rs.findColumn(getDefinitions().getCacheHistoryIdColumn().getName());
		int iUnitId = rs.findColumn(getDefinitions().getCacheUnitIdColumn().getName());
		int iCreateTime = rs.findColumn(getDefinitions().getCacheCreateTimeColumn().getName());
		int iReceiveTime = rs.findColumn(getDefinitions().getCacheReceiveTimeColumn().getName());
		int iValue = rs.findColumn(getDefinitions().col_Cache_Value.getName());
		int iDefId = rs.findColumn(getDefinitions().col_Cache_MeasurementDefinitionId.getName());
		while (rs.next()) {
			long id = rs.getLong(iId);
			long unitId = rs.getLong(iUnitId);
			long create = rs.getLong(iCreateTime);
			long receive = rs.getLong(iReceiveTime);
			// getFloat returns 0 for an SQL NULL, so a missing value arrives as 0.0 rather than
			// null.
			Float value = rs.getFloat(iValue);
			int defId = rs.getInt(iDefId);
			UnitDTO unitDTO = getUnitDTOMap().get(unitId);
			// Rows of units marked deleted are skipped and not counted in read.
			if (unitDTO.isDeleted()) {
				continue;
			}
			// Metadata resolves in a chain: definition id to definition, its unit id to unit, the
			// unit's type id to type. A missing link leaves the rest null; an unknown defId gives
			// def, unit and type all null. The first lookup in each map queries the database.
			MeasurementDefinition def = baseReader.getMeasurementDefinitionsMap().get(defId);
			MeasurementUnit unit = def == null ? null : baseReader.getMeasurementUnitsMap().get(def.getMeasurementUnitId());
			MeasurementType type = unit == null ? null :  baseReader.getMeasurementTypesMap().get(unit.getMeasurementTypeId());
			MeasurementDTO dto = DTOFactory.buildMeasurementDTO(id,create,receive,value,def, type, unit, unitDTO);
			addExtendedData(true, rs, dto);
			dataList.add(dto);
			read++;
		}
		// Counts only the rows added to dataList.
		return read;
	}

	@Override
	protected int getHistory(ResultSet rs) throws SQLException {
		int read = 0;
		// Same steps as the cache variant, but id and unit id come from the helper columns and the
		// rest from the history columns.
		int iId = rs.findColumn(getDefinitions().getHelperHistoryIdColumn().getName());
		int iUnitId = rs.findColumn(getDefinitions().getHelperUnitIdColumn().getName());
		int iCreateTime = rs.findColumn(getDefinitions().getHistoryCreateTimeColumn().getName());
		int iReceiveTime = rs.findColumn(getDefinitions().getHistoryReceiveTimeColumn().getName());
		int iValue = rs.findColumn(getDefinitions().col_History_Value.getName());
		int iDefId = rs.findColumn(getDefinitions().col_History_MeasurementDefinitionId.getName());
		while (rs.next()) {
			long id = rs.getLong(iId);
			long unitId = rs.getLong(iUnitId);
			long create = rs.getLong(iCreateTime);
			long receive = rs.getLong(iReceiveTime);
			Float value = rs.getFloat(iValue);
			int defId = rs.getInt(iDefId);
			// No deleted-unit check on this path, so history rows are kept whatever the unit's
			// state.
			UnitDTO unitDTO = getUnitDTOMap().get(unitId);
			MeasurementDefinition def = baseReader.getMeasurementDefinitionsMap().get(defId);
			MeasurementUnit unit = def == null ? null : baseReader.getMeasurementUnitsMap().get(def.getMeasurementUnitId());
			MeasurementType type = unit == null ? null :  baseReader.getMeasurementTypesMap().get(unit.getMeasurementTypeId());
			MeasurementDTO dto = DTOFactory.buildMeasurementDTO(id,create,receive,value,def, type, unit, unitDTO);
			addExtendedData(false, rs, dto);
			dataList.add(dto);
			read++;
		}
		return read;
	}
	
	@Override
	protected void prepareHistoryColumns() {
		// The parent's columns are added first; the two added here are the ones getHistory looks
		// up by name.
		super.prepareHistoryColumns();
		historyQuery.addColumns(new Column[] {getDefinitions().col_History_MeasurementDefinitionId,getDefinitions().col_History_Value});
	}
	@Override
	protected void prepareCacheColumns() {
		super.prepareCacheColumns();
		// Adds the two columns that getCache looks up by name.
		cacheQuery.addColumns(new Column[] {getDefinitions().col_Cache_MeasurementDefinitionId,getDefinitions().col_Cache_Value});
	}
	
	protected void init(Integer measurementFilterId, DTOListBase<MeasurementDTO> dataList, ReportSelectionDTO unitFilter, FastLaneReaderOrder order,  ExtendedDTOData... extendedData){
		// Parent state is set first; the filter field is overwritten on every call, also with
		// null, so an earlier filter never carries over.
		super.init(dataList, unitFilter, order, extendedData);
		this.measurementFilterId = measurementFilterId;
	}
}
