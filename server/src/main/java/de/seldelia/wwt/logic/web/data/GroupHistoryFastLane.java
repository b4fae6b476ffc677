package de.seldelia.wwt.logic.web.data;

import de.seldelia.wwt.datamodel.grouphistory.Grouphistory;
import de.seldelia.wwt.logic.app.util.Stopwatch;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.EntityManager;
import javax.persistence.JoinColumn;
import javax.persistence.OneToMany;
import javax.persistence.Query;
import javax.persistence.Table;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * The purpose of this FastLane object is to allow manipulations of the groupHistory stored in the Grouphistory table.
 *
 */
public class GroupHistoryFastLane extends FastLaneWriter {

	private static final Log log = LogFactory.getLog(GroupHistoryFastLane.class);
	private static final String STOPWATCH_ALL = "Grouphistory merge: ALL";
	private static final String STOPWATCH_SINGLE = "Grouphistory merge: SINGLE";
	private EntityManager entityManager;

	/**
	 * The entityManager is required to perform database queries on the grouphistory table.
	 * @param entityManager
	 */
	public GroupHistoryFastLane(EntityManager entityManager) {
		this.entityManager = entityManager;
	}

	/**
	 * Take two or more Grouphistory entries and merge them to one using the id of one. Afterwards replace all relations
	 * pointing to one of the replaced entries and redirect them to the new entry. Remove the replaced entries from the
	 * database.
	 * @TimeFrame: Must be connected by begin-end-time.
	 * @param targetId id of the entry to stay in the database.
	 * @param entryIds ids of the entries to merge into the target entry.
	 */
	public void mergeGroupHistoryEntries(long targetId, long[] entryIds) {
		// An id with no matching row yields null here.
		Grouphistory targetEntry = entityManager.find(Grouphistory.class, targetId);
		List<Grouphistory> entries = new ArrayList<Grouphistory>();
		// entryIds must contain targetId exactly once: replaceIds below has size-1 slots for the
		// other ids.
		int size = entryIds.length;
		for (int i = 0; i != size; i++) {
			entries.add(entityManager.find(Grouphistory.class, entryIds[i]));
		}
		// Replaced by a sorted copy, so the first entry has the earliest begin time and the last
		// entry the latest.
		entries = prepareEntries(targetEntry, entries);
		targetEntry.setBeginTime(entries.get(0).getBeginTime());
		// Example: entries [100,200] and [200,350] give the target begin 100 and end 350.
		targetEntry.setEndTime(entries.get(size-1).getEndTime());
		int idx = 0;
		long[] replaceIds = new long[size-1];
		for (int i = 0; i != size; i++) {
			if (entryIds[i] != targetId) {
				replaceIds[idx++] = entryIds[i];
			}
		}
		// References are rewritten before the replaced rows are removed, so no row still points at
		// a removed entry.
		String[] statements = generateUpdateSql(targetId, replaceIds);
		updateTables(statements);
		// Removal uses equals, so the target stays in the database.
		entries.remove(targetEntry);
		for (int i = entries.size()-1; i >= 0; i--) {
			entityManager.remove(entries.get(i));
		}
	}

	/**
	 * Execute passed SQL statements on the database.
	 * @param statements
	 */
	private void updateTables(String[] statements) {
		Stopwatch stopwatchAll = new Stopwatch(GroupHistoryFastLane.class, STOPWATCH_ALL);
		stopwatchAll.start(STOPWATCH_ALL);
		Stopwatch stopwatchSingle = new Stopwatch(GroupHistoryFastLane.class, STOPWATCH_SINGLE);
		for (String sql : statements) {
			stopwatchSingle.start(STOPWATCH_SINGLE);
			Query query = entityManager.createNativeQuery(sql);
			log.debug("Executing " + sql);
			int affectedRows = query.executeUpdate();
			log.debug(String.valueOf(affectedRows) + " rows updated");
			stopwatchSingle.stop(STOPWATCH_SINGLE, true);
		}
		stopwatchAll.stop(STOPWATCH_ALL, true);
	}

	/**
	 * Generate SQL needed to switch all references from replaced ids to the new id. The entity annotations in the classes
	 * are scanned for @OneToMany annotations using Grouphistory. Those are used to determine relevant tables and columns
	 * which are updated.
	 * @param newId id of the entry to reference.
	 * @param replaceIds ids that must be overwritten by the new id.
	 */
	private String[] generateUpdateSql(long newId, long[] replaceIds) {
		// Example: newId 3 and replaceIds [5,7] give "UPDATE t SET c = 3 WHERE c = 5 OR c = 7",
		// with one statement per relation found.
		String newIdStr = String.valueOf(newId);
		String[] replaceIdsStr = new String[replaceIds.length];
		for (int i = 0; i != replaceIds.length; i++) {
			replaceIdsStr[i] = String.valueOf(replaceIds[i]);
		}
		List<UpdateInfo> updateInfoList = getTableUpdateInfo();
		List<String> statements = new ArrayList<String>();
		for (UpdateInfo updateInfo : updateInfoList) {
			StringBuilder sb = new StringBuilder("UPDATE ");
			sb.append(updateInfo.tableName);
			sb.append(" SET ");
			sb.append(updateInfo.columnName);
			sb.append(" = ");
			sb.append(newIdStr);
			sb.append(" WHERE ");
			for (int i = 0; i != replaceIdsStr.length; i++) {
				if (i != 0) {
					sb.append(" OR ");
				}
				sb.append(updateInfo.columnName);
				sb.append(" = ");
				sb.append(replaceIdsStr[i]);
			}
			statements.add(sb.toString());
		}
		return statements.toArray(new String[statements.size()]);
	}

	/**
	 * Collect all table and column names that have to be updated by the merge. JoinTables are currently not collected!
	 * Therefore relation tables would corrupt if you manually added relations with join tables.
	 * @return list of tables and columns to update.
	 */
	private List<UpdateInfo> getTableUpdateInfo() {
		Field[] fields = getDeclaredFields(Grouphistory.class);
		List<UpdateInfo> updateInfo = extractUpdateInfo(fields);
		return updateInfo;
	}

	/**
	 * Collect all table and column names from the given fields.
	 * @param fields to extract names from.
	 * @return list containing all tables and column on which the fields point.
	 */
	private List<UpdateInfo> extractUpdateInfo(Field[] fields) {
		List<UpdateInfo> updateInfo = new ArrayList<UpdateInfo>();
		for (Field field : fields) {
			UpdateInfo currentInfo = extractOneToManyUpdateInfo(field);
			if (currentInfo != null) {
				updateInfo.add(currentInfo);
			}
		}
		return updateInfo;
	}

	/**
	 * Get the relation information of a field of the type Grouphistory and return it as an UpdateInfo object.
	 * @param field containing a relation to Grouphistory.
	 * @return update info object of target table and column.
	 */
	private UpdateInfo extractOneToManyUpdateInfo(Field field) {
		UpdateInfo updateInfo = null;
		OneToMany oneToMany = field.getAnnotation(OneToMany.class);
		if (oneToMany != null) {
			// Only relations cascading ALL or REFRESH are rewritten.
			if (cascadeRelevant(oneToMany.cascade())) {
				Class<?> targetEntity = oneToMany.targetEntity();
				String mappedBy = oneToMany.mappedBy();
				String columnName = null;
				// mappedBy defaults to an empty string when not set
				if (mappedBy != null && !mappedBy.isEmpty()) {
					// With mappedBy set, the named field is used; otherwise the first field typed
					// Grouphistory is used.
					columnName = findColumnByName(targetEntity, mappedBy);
				} else {
					columnName = findColumnByClass(targetEntity, Grouphistory.class);
				}
				String tableName = getTableName(targetEntity);
				// If the column or the table cannot be resolved, the relation is skipped and gets
				// no update; the error is logged.
				if ((columnName != null) && (tableName != null)) {
					updateInfo = new UpdateInfo(tableName, columnName);
				}
			}
		}
		return updateInfo;
	}

	/**
	 * Searches the JoinColumn with the specific type.
	 * @param targetClass in which to search.
	 * @param fieldClass type of field pointed by the JoinColumn.
	 * @return column name or null if not found.
	 */
	private String findColumnByClass(Class<?> targetClass, Class<?> fieldClass) {
		String columnName = null;
		Field[] fields = getDeclaredFields(targetClass);
		for (Field field: fields) {
			// Requires an exact type match; the first matching field wins.
			if (field.getType() == fieldClass) {
				columnName = getColumnName(field);
				break;
			}
		}
		return columnName;
	}

	/**
	 * Searches the field and extracts the column name of its JoinColumn.
	 * @param targetClass in which to search.
	 * @param fieldName name of the field to search for.
	 * @return column name or null if not found.
	 */
	private String findColumnByName(Class<?> targetClass, String fieldName) {
		String columnName = null;
		Field[] fields = getDeclaredFields(targetClass);
		for (Field field: fields) {
			if (field.getName().equals(fieldName)) {
				columnName = getColumnName(field);
				break;
			}
		}
		return columnName;
	}

	/**
	 * Returns the name of the column the field points to, if it has a JoinColumn or logs an error.
	 * @param field pointing to a column.
	 * @return name of the targetColumn or null.
	 */
	private String getColumnName(Field field) {
		String columnName = null;
		JoinColumn joinColumn = field.getAnnotation(JoinColumn.class);
		if (joinColumn != null) {
			columnName = joinColumn.name();
		} else {
			log.error("Missing @JoinColumn at field " + field.getName() + " in class "
					+ field.getDeclaringClass().getName());
		}
		return columnName;
	}

	/**
	 * Returns true if the cascade types mark a relation that has to be updated by the merge.
	 * @param cascadeTypes cascade types to validate.
	 * @return true if CascadeType.ALL or CascadeType.REFRESH is set, else false.
	 */
	private boolean cascadeRelevant(CascadeType[] cascadeTypes) {
		for (CascadeType type : cascadeTypes) {
			if ( (type == CascadeType.ALL) || (type == CascadeType.REFRESH) ){
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns the name of the specific Table so the database request can be associated with it
	 * @param targetClass Status, History, etc ...
	 * @return name of table or null.
	 */
	private String getTableName(Class<?> targetClass) {
		String name = null;
		javax.persistence.Table annotation = targetClass.getAnnotation(Table.class);
		if (annotation != null) {
			name = annotation.name();
		} else {
			log.error("No table name found for " + targetClass.toString());
		}
		return name;
	}

	/**
	 * Returns all Fields of an object
	 * @param the Class of the object
	 * @return all fields
	 */
	private Field[] getDeclaredFields(Class<?> type) {
		// Only fields declared by this class itself are returned, not inherited ones. On an
		// exception the array is returned as it stands.
		Field[] fields = type.getDeclaredFields();
		try {
			for (int i = 0; i != fields.length; i++) {
				fields[i] = fields[i].getDeclaringClass().getDeclaredField(fields[i].getName());
			}
		} catch (NoSuchFieldException e) {
			log.error("Runs into", e);
		}
		return fields;
	}

	/**
	 * Copy the passed entries into a list sorted by begin time in ascending order and check if every entry can be
	 * merged with the current record and all records are connected to each other.
	 * @param targetEntry entry that will be stored during the merge.
	 * @param entries entries to merge.
	 * @memory O(N)
	 * @return the sorted entries; throws IllegalArgumentException if invalid.
	 */
    private List<Grouphistory> prepareEntries(Grouphistory targetEntry, List<Grouphistory> entries) {
        if (targetEntry == null) {
            throw new IllegalArgumentException("Target entity must not be null.");
        }
        if (entries == null) {
            throw new IllegalArgumentException("List of merge entities must not be null.");
        }
        // Works on a copy, so the caller's list is not reordered.
        List<Grouphistory> mergeEntries = new ArrayList<Grouphistory>(entries.size());
        mergeEntries.addAll(entries);
		int maxCount = mergeEntries.size()-1;
		// A size of 1 means one entry, which cannot be merged.
		if (maxCount == 0) {
			throw new IllegalArgumentException(
					"Cannot merge one single grouphistory entry with itself. Please pass more than one entry.");
		}
        Collections.sort(mergeEntries, new GrouphistoryComparator());
        for (int i = 0; i != maxCount; i++) {
        	Grouphistory current = mergeEntries.get(i);
        	Grouphistory next = mergeEntries.get(i+1);
        	// Every adjacent pair must belong to the same unit, and the end time must equal the
        	// next begin time exactly.
        	if (current.getUnitId() != next.getUnitId()) {
        		throw new IllegalArgumentException("Cannot merge grouphistory entries of different units.");
        	}
        	if (current.getEndTime() != next.getBeginTime()) {
        		throw new IllegalArgumentException(
        				"Passed grouphistory entries are not connected to each other (by begin/end time).");
        	}
        }
        Grouphistory lastEntry = mergeEntries.get(mergeEntries.size()-1);
        // A last entry with end time 0 may only be merged if it is the target entry itself.
        if ((lastEntry.getEndTime() == 0) && (!targetEntry.equals(lastEntry))) {
        	throw new IllegalArgumentException(
        			"If the current grouphistory entry shall be merged it must be the target entry.");
        }
        return mergeEntries;
    }

	/**
	 * Comparator allowing to sort a list of Grouphistory objects by their beginTime.
	 */
    class GrouphistoryComparator implements Comparator<Grouphistory> {
		@Override
		public int compare(Grouphistory o1, Grouphistory o2) {
			// Maps the difference to its sign. Example: begin times 100 and 250 give -1.
			long diff = o1.getBeginTime() - o2.getBeginTime();
			return  diff > 0 ? 1 : diff == 0 ? 0 : -1;
		}
    }

    /**
     * All-in-one class to keep update information.
     */
    class UpdateInfo {
		public String tableName;
		public String columnName;

		public UpdateInfo() {}

		public UpdateInfo(String tableName, String columnName) {
			this.tableName = tableName;
			this.columnName = columnName;
		}
    }
}
