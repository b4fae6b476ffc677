/*
 * Counts history events per unit for a report selection and merges the counts into a per-unit
 * container. getEventCountList stores the selection in a field. Then, for each requested event
 * type, it picks that type's table definitions and builds a grouped COUNT query with the SQL
 * builder. It adds time and unit filters read from the stored field, runs the query on a read-only
 * forward-only statement, and folds the resulting unit-id-to-count map into one EventCountDTO per
 * unit. The field must be set before any query is built, and all calls on one instance share it.
 */
package de.seldelia.wwt.logic.web.data.fastlanereader;

import com.healthmarketscience.sqlbuilder.BinaryCondition;
import com.healthmarketscience.sqlbuilder.ComboCondition;
import com.healthmarketscience.sqlbuilder.CustomCondition;
import com.healthmarketscience.sqlbuilder.FunctionCall;
import com.healthmarketscience.sqlbuilder.InCondition;
import com.healthmarketscience.sqlbuilder.SelectQuery;
import com.healthmarketscience.sqlbuilder.dbspec.basic.DbColumn;

import de.seldelia.wwt.logic.web.common.dataSelection.ReportSelectionDTO;
import de.seldelia.wwt.logic.web.common.dataSelection.UnitReportSelectionDTO;
import de.seldelia.wwt.logic.web.common.dto.UnitContainerListBase;
import de.seldelia.wwt.logic.web.common.dto.UnitDTO;
import de.seldelia.wwt.logic.web.common.dto.event.EventCountDTO;
import de.seldelia.wwt.logic.web.common.dto.event.EventType;
import de.seldelia.wwt.logic.web.data.fastlanereader.base.ReportFastLaneBase;
import de.seldelia.wwt.logic.web.data.query.definitions.GdataDefinitions;
import de.seldelia.wwt.logic.web.data.query.definitions.KeepaliveDefinitions;
import de.seldelia.wwt.logic.web.data.query.definitions.MeasurementDefinitions;
import de.seldelia.wwt.logic.web.data.query.definitions.NotifyDefinitions;
import de.seldelia.wwt.logic.web.data.query.definitions.ScanmanMsgDefinitions;
import de.seldelia.wwt.logic.web.data.query.definitions.StateDefinitions;
import de.seldelia.wwt.logic.web.data.query.definitions.UnitDefinitions;
import de.seldelia.wwt.logic.web.data.query.definitions.UseDefinitions;
import de.seldelia.wwt.logic.web.data.query.interfaces.IEventReportTableDefinitions;
import de.seldelia.wwt.logic.web.data.query.interfaces.IReportTableDefinitions;
import de.seldelia.wwt.logic.web.data.query.interfaces.IStateReportTableDefinitions;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map.Entry;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class EventFastLaneReader extends ReportFastLaneBase
{	
	//----------------------------------------------------------------------------------------------------------------------------------------------------
	// Constants
	//----------------------------------------------------------------------------------------------------------------------------------------------------

	private final static Log log = LogFactory.getLog(EventFastLaneReader.class);

	//----------------------------------------------------------------------------------------------------------------------------------------------------
	// Members
	//----------------------------------------------------------------------------------------------------------------------------------------------------

	private ReportSelectionDTO selectionDTO;
	
	//----------------------------------------------------------------------------------------------------------------------------------------------------
	// Reports methods
	//----------------------------------------------------------------------------------------------------------------------------------------------------
	
	public void getEventCountList(
		UnitContainerListBase<EventCountDTO> container,
		ReportSelectionDTO selectionDTO,
		EventType[] eventTypes)
	{
		// addTimeConditions and addUnitConditions take no selection parameter and read this field
		// instead; it stays set after the call returns.
		this.selectionDTO = selectionDTO;
		
		for(EventType eventType:eventTypes)
		{
			// Each event type costs its own database round trip; a failed query yields an empty
			// map, so that type just adds no counts.
			HashMap<Long, Long> count = getCount(eventType);
			
			for(Entry<Long, Long> entry:count.entrySet())
			{
				try
				{
					// Looking the DTO up by unit id lets counts of several event types land in one
					// object, e.g. unit 7 with 3 state and 5 use events becomes a single DTO
					// holding both values.
					EventCountDTO eventCountDTO = container.getFirst(entry.getKey());
					
					if(eventCountDTO == null)
					{
						// Any exception while creating or filling the DTO is printed and skips
						// only this unit's entry; the loop continues with the next unit.
						eventCountDTO = new EventCountDTO(getUnitDTOMap().get(entry.getKey()));
						container.add(eventCountDTO);
					}
					
					eventCountDTO.put(eventType, entry.getValue());
				}
				catch(Exception exception)
				{
					exception.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * Maps each event type to the definitions naming its history table and columns; a type not
	 * handled in the switch yields null.
	 */
	private IReportTableDefinitions getDefinitions(EventType eventType)
	{
		switch(eventType)
		{
			case GdataEvents:
				return new GdataDefinitions();
			case KeepaliveEvents:
				return new KeepaliveDefinitions();
			case MeasurementEvents:
				return new MeasurementDefinitions();
			case NotifyEvents:
				return new NotifyDefinitions();
			case ScanmanMsgEvents:
				return new ScanmanMsgDefinitions();
			case StateEvents:
				return new StateDefinitions();
			case UseEvents:
				return new UseDefinitions();
		}

		return null;
	}
	
	//----------------------------------------------------------------------------------------------------------------------------------------------------
	
	private static final String EVENT_COUNT = "event_count";
	
	/**
	 * Builds roughly SELECT unit_id, COUNT(history_id) AS event_count FROM history WHERE time and
	 * unit filters GROUP BY unit_id ORDER BY event_count, with names taken from the definitions;
	 * validate checks the built query before it is rendered to SQL text.
	 */
	private HashMap<Long, Long> getCount(EventType eventType)
	{
		IReportTableDefinitions definitions = getDefinitions(eventType);
		
		SelectQuery query = new SelectQuery();

		query.addColumns(definitions.getHistoryUnitIdColumn());
		query.addAliasedColumn(FunctionCall.count().addColumnParams(definitions.getHistoryIdColumn()), EVENT_COUNT);
		
		addTimeConditions(query, definitions);
		addUnitConditions(query, definitions);
		
		query.addCustomOrderings(EVENT_COUNT);
		query.addGroupings(definitions.getHistoryUnitIdColumn());
		
		return getCount(query.validate().toString(), definitions);
	}
	
	/**
	 * Reads each row's unit id by the unit-id column's name and its count by the event_count
	 * alias.
	 */
	private HashMap<Long, Long> getCount(String sql, IReportTableDefinitions definitions)
	{
		Connection connection = null;
		Statement statement = null;
		
		try
		{
			connection = getConnection();		
			statement = createReadOnlyForwardOnlyStatement(connection);
		
			log.debug("Excecuted SQL: " + sql);
			
			ResultSet resultSet = statement.executeQuery(sql);

			Long unitId, eventCount;
			HashMap<Long, Long> count = new HashMap<Long, Long>();
			
			while(resultSet.next())
			{
				unitId = resultSet.getLong(definitions.getHistoryUnitIdColumn().getName());
				eventCount = resultSet.getLong(EVENT_COUNT);

				// wasNull refers to the last column read, the count, so a row with a NULL count is
				// skipped rather than stored as the 0 that getLong returns.
				if(resultSet.wasNull()) continue;
				
				// Grouping by unit id makes each unit appear once, so no earlier entry is
				// overwritten.
				count.put(unitId, eventCount);
			}

			log.debug("Found " + count.keySet().size());
			
			return count;
		}
		catch (SQLException sqlexception)
		{
			log.error("runs into: ", sqlexception);
			
			// On SQL failure the error is logged and an empty map is returned, not null.
			return new HashMap<Long, Long>();
		}
		finally
		{
			// Separate try blocks let the connection close even if closing the statement fails;
			// closing the statement also closes its result set.
			try
			{
				if(statement != null)
				{
					statement.close();
				}
			}
			catch (SQLException e)
			{
				log.error("runs into: ", e);
			}
			
			try
			{
				if(connection != null)
				{
					connection.close();
				}
			}
			catch (SQLException e)
			{
				log.error("runs into: ", e);
			}
		}
	}
	
	/**
	 * Keeps only rows whose timestamp lies strictly inside the selected period. Event tables use
	 * their create time and state tables their begin time, with both bounds testing that same
	 * column. With a period of 10:00 to 11:00, a row at 10:30 counts, but rows at exactly 10:00 or
	 * 11:00 do not. The event interface is checked first, and definitions implementing neither
	 * interface get no time filter.
	 */
	private void addTimeConditions(SelectQuery query, IReportTableDefinitions definitions)
	{
		DbColumn beginTimeCol = null;
		DbColumn endTimeCol = null;
		
		if(definitions instanceof IEventReportTableDefinitions)
		{
			beginTimeCol = ((IEventReportTableDefinitions) definitions).getHistoryCreateTimeColumn();
			endTimeCol = ((IEventReportTableDefinitions) definitions).getHistoryCreateTimeColumn();
		}
		else if(definitions instanceof IStateReportTableDefinitions)
		{
			beginTimeCol = ((IStateReportTableDefinitions) definitions).getHistoryBeginTimeColumn();
			endTimeCol = ((IStateReportTableDefinitions) definitions).getHistoryBeginTimeColumn();
		}
		else
		{
			return;
		}  
		
		query.addCondition(new BinaryCondition(BinaryCondition.Op.LESS_THAN, beginTimeCol, selectionDTO.getEndTime()));
		query.addCondition(new BinaryCondition(BinaryCondition.Op.GREATER_THAN, endTimeCol, selectionDTO.getBeginTime()));
	}

	/**
	 * No unit filter is added, so every unit is counted, when the selection is not a
	 * UnitReportSelectionDTO, has all units selected, or has a count of zero or less.
	 */
	private void addUnitConditions(SelectQuery query, IReportTableDefinitions definitions)
	{
		if( ! (selectionDTO instanceof UnitReportSelectionDTO)) return;
		// The local shadows the field with its narrowed type for the rest of the method.
		UnitReportSelectionDTO selectionDTO = (UnitReportSelectionDTO) this.selectionDTO;
		
		if(selectionDTO.isAllSelected() || selectionDTO.getCount() <= 0) return;

		Set<Long> basicUnitIds = new HashSet<Long>();
		Set<Long> groupUnitIds = new HashSet<Long>();
		
		ComboCondition comboHistory = new ComboCondition(ComboCondition.Op.OR);  
		
		// Sets drop duplicates, e.g. a unit chosen both directly and through a group. Basic unit 5
		// plus group 9 with members 11 and 12 gives unit id IN (5, 11, 12) without group history.
		// With group history it gives unit id IN (5) OR group id IN (9).
		for(UnitDTO unitDTO:selectionDTO.getUnitDTOs())
		{
			if(unitDTO.isBasic())
			{
				basicUnitIds.add(unitDTO.getUnitId());
			}
			else
			{
				if(selectionDTO.isUseGroupHistory())
				{
					// Nur alle Ereignisse aus einem Group History interessieren uns,
					// wenn diese als Gruppenereignisse
					// verarbeitet werden sollen.
					groupUnitIds.add(unitDTO.getUnitId());
				}
				else
				{
					basicUnitIds.addAll(getUnitsInGroup(unitDTO.getUnitId()));
				}
			}
		}
		
		if( ! basicUnitIds.isEmpty())
		{
			// Alle Ereignisse der übergebenen einfachen Units ermitteln.
			comboHistory.addCondition(new InCondition(definitions.getHistoryUnitIdColumn(), basicUnitIds));
		}
		
		// Outer joins keep history rows with no group history link, so those rows can still
		// satisfy the basic-unit branch of the same OR.
		if( ! groupUnitIds.isEmpty())
		{					
			// Ereignisse aus Gruppenereignis-Tabelle, bei denen das Gruppenereignis über
			// ein anderes Gruppenereignis mit der im HistoryFilter angegebenen UnitGroup
			// verbunden ist. 
			InCondition groupHistoryCondition = new InCondition(UnitDefinitions.col_GroupHistoryXUnitModel_UnitGroupId, groupUnitIds);
			
			// Join GroupEvent auf History-Tabelle (Bsp.: SystemHistory)
			query.addJoin(
					SelectQuery.JoinType.LEFT_OUTER,
					definitions.getHistoryTable(),
					UnitDefinitions.tbl_GroupHistory,
					definitions.getHistoryGroupHistoryColumn(),
					UnitDefinitions.col_GroupHistory_Id);			
			
			// Join GroupEventXUnit auf GroupEvent
			query.addJoin(
					SelectQuery.JoinType.LEFT_OUTER,
					UnitDefinitions.tbl_GroupHistory,
					UnitDefinitions.tbl_GroupHistoryXUnitModel,
					UnitDefinitions.col_GroupHistory_Id,
					UnitDefinitions.col_GroupHistoryXUnitModel_Id);
			
			comboHistory.addCondition(groupHistoryCondition);
		}
		
		// Happens, e.g., when every selected group has no members and group history is off. An OR
		// with no members would add no restriction and count all units, so the always-false
		// condition makes the query return no rows instead.
		if(basicUnitIds.isEmpty() && groupUnitIds.isEmpty())
		{
			comboHistory.addCondition(new CustomCondition("1 = 0"));
		}
		
		// Anwenden der im Report ausgewählten Units.
		query.addCondition(comboHistory);
	}
}
