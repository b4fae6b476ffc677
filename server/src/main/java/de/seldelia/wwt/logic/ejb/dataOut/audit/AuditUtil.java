/*
 * Builds an AuditInfo that describes how an entity changed, by reflecting over the fields marked
 * AuditRelevant. generateAuditInfo sorts these fields into single values and collections.
 * compareFields then records value changes and recurses into deep entity fields, and
 * compareCollections records added and removed members. initialize loads the entity's
 * audit-relevant lazy relations through Hibernate, following deep entity fields the same way.
 * getPrimaryKey separately parses a numeric key out of a stored audit record's key string.
 */
package de.seldelia.wwt.logic.ejb.dataOut.audit;

import de.seldelia.util.jpa.entity.EntityBase;
import de.seldelia.util.observable.wrapper.AuditdataValue;
import de.seldelia.util.reflection.ReflectionUtil;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import javax.persistence.FetchType;
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.hibernate.Hibernate;
import org.hibernate.proxy.HibernateProxy;

public class AuditUtil {
	private static final Log log = LogFactory.getLog(AuditUtil.class);

	public static <T extends EntityBase> AuditInfo generateAuditInfo(T oldObject, T newObject) {
		List<Field> relevantFields = new ArrayList<Field>();
		List<Field> relevantCollections = new ArrayList<Field>();

		// use the oldObject if present
		T dataObject = oldObject != null ? oldObject : newObject;

		// Fields are taken from the old object when present, otherwise from the new one, so a
		// creation (old null) or a deletion (new null) still yields a field list.
		Field[] fields = ReflectionUtil.getAllDeclaredFields(dataObject.getClass());
		for (int i = 0; i != fields.length; i++) {
			Field field = fields[i];
			if (field.getAnnotation(AuditRelevant.class) != null) {
				// One excluding filter on any relevant field cancels the whole audit, and null is
				// returned instead of an empty AuditInfo.
				if (isAuditExcluded(field, oldObject, newObject)) {
					return null;
				}

				Object currentObject = ReflectionUtil.getFieldContent(field, dataObject);
				// Sorting uses the runtime content of dataObject, so a collection field that holds
				// null is handled as a plain field.
				if (currentObject instanceof Collection) {
					relevantCollections.add(field);
				} else {
					relevantFields.add(field);
				}
			}
		}

		AuditInfo auditInfo = new AuditInfo();
		compareFields(auditInfo, oldObject, newObject, relevantFields);
		compareCollections(auditInfo, oldObject, newObject, relevantCollections);

		return auditInfo;
	}

	private static <T> void compareFields(AuditInfo auditInfo, T oldObject, T newObject, List<Field> relevantFields) {
		Map<String, AuditUpdateInfo> updated = auditInfo.updated;
		Map<String, String> direct = auditInfo.direct;

		for (Field field : relevantFields) {
			Object oldValue = ReflectionUtil.getFieldContent(field, oldObject);
			Object newValue = ReflectionUtil.getFieldContent(field, newObject);

			// Unproxy the old and new value
			if (oldValue instanceof HibernateProxy) {
				// For lazy fetched objects
				oldValue = ((HibernateProxy) oldValue).getHibernateLazyInitializer().getImplementation();
			}
			if (newValue instanceof HibernateProxy) {
				// For lazy fetched objects
				newValue = ((HibernateProxy) newValue).getHibernateLazyInitializer().getImplementation();
			}

			// A change is recorded only when the values differ and are not both null. For example,
			// null→"x" or "a"→"b" is recorded, while "a"→"a" or null→null is skipped.
			if ((oldValue == null || newValue == null || !oldValue.equals(newValue)) && !(oldValue == null && newValue == null)) {
				// Fields are different

				AuditRelevant auditRelevant = field.getAnnotation(AuditRelevant.class);

				// Hide the values, if necessary
				if (auditRelevant.hideValue()) {
					// With hidden values the change is still recorded under its label, but both
					// sides are null. This also sends deep fields to the plain updated branch,
					// because null is not an EntityBase.
					oldValue = null;
					newValue = null;
				}

				String fieldName = generateFieldName(field);

				if (isDeep(field)) {
					if (oldValue instanceof EntityBase || newValue instanceof EntityBase) {
						// The nested comparison's rendered text goes into direct. If a filter
						// excludes the nested entity, info is null and the field is left out
						// entirely.
						AuditInfo info = generateAuditInfo((EntityBase) oldValue, (EntityBase) newValue);
						if (info != null) {
							direct.put(fieldName, info.toString());
						}
					} else {
						updated.put(fieldName, new AuditUpdateInfo(oldValue, newValue));
					}
				} else {
					if (oldValue instanceof EntityBase) {
						// Entity references in non-deep fields are recorded only by their audit
						// string.
						oldValue = ((EntityBase) oldValue).toAuditString();
					}
					if (newValue instanceof EntityBase) {
						newValue = ((EntityBase) newValue).toAuditString();
					}

					updated.put(fieldName, new AuditUpdateInfo(oldValue, newValue));
				}
			}
		}
	}

	private static <T extends EntityBase> void compareCollections(AuditInfo auditInfo, T oldObject, T newObject, List<Field> relevantCollections) {
		Map<String, AuditAddOrRemoveInfo> addedOrRemoved = auditInfo.addedOrRemoved;

		for (Field field : relevantCollections) {
			List<EntityBase> added = new ArrayList<EntityBase>();
			List<EntityBase> removed = new ArrayList<EntityBase>();
			AuditRelevant auditRelevant = field.getAnnotation(AuditRelevant.class);

			// For hidden collections no comparison happens. The check below still lets an entry
			// with empty lists through, so only the label appears in the output.
			if (!auditRelevant.hideValue()) {
				// Only if the value should be shown, we actually compare them
				Collection<EntityBase> oldCollection = (Collection<EntityBase>) ReflectionUtil.getFieldContent(field, oldObject);
				Collection<EntityBase> newCollection = (Collection<EntityBase>) ReflectionUtil.getFieldContent(field, newObject);

				if (oldCollection == null) oldCollection = new ArrayList<EntityBase>();
				if (newCollection == null) newCollection = new ArrayList<EntityBase>();

				// Null collections have been replaced by empty lists, so a field that is empty on
				// both sides is skipped.
				if (oldCollection.size() == 0 && newCollection.size() == 0) {
					// Nothing changed
					continue;
				} else if (oldCollection.size() == 0 && newCollection.size() != 0) {
					added.addAll(newCollection);
				} else if (oldCollection.size() != 0 && newCollection.size() == 0) {
					removed.addAll(oldCollection);
				} else {
					// This is a set difference based on equals. Old [A,B] and new [B,C] give added
					// [C] and removed [A].
					added.addAll(newCollection);
					added.removeAll(oldCollection);
					removed.addAll(oldCollection);
					removed.removeAll(newCollection);
				}
			}

			if (added.size() == 0 && removed.size() == 0 && !auditRelevant.hideValue()) {
				continue;
			}

			addedOrRemoved.put(generateFieldName(field), new AuditAddOrRemoveInfo(added, removed));
		}
	}

	private static boolean isDeep(Field field) {
		AuditRelevant auditRelevant = field.getAnnotation(AuditRelevant.class);
		return auditRelevant.deep();
	}

	private static String generateFieldName(Field field) {
		// Labels take the form "${name}", e.g. field "email" becomes "${email}".
		StringBuilder sb = new StringBuilder("${");
		sb.append(field.getName());
		sb.append("}");

		return sb.toString();
	}

	private static FetchType getFetchType(Field field) {
		FetchType fetchType = null;
		try {
			// The field is looked up again on its declaring class. The first of ManyToMany,
			// OneToMany, ManyToOne and OneToOne found supplies the fetch type. The result is null
			// when none is present or the lookup fails.
			field = field.getDeclaringClass().getDeclaredField(field.getName());
			Annotation annotation = field.getAnnotation(ManyToMany.class);
			if (annotation != null) {
				fetchType = ((ManyToMany) annotation).fetch();
			} else {
				annotation = field.getAnnotation(OneToMany.class);
				if (annotation != null) {
					fetchType = ((OneToMany) annotation).fetch();
				} else {
					annotation = field.getAnnotation(ManyToOne.class);
					if (annotation != null) {
						fetchType = ((ManyToOne) annotation).fetch();
					} else {
						annotation = field.getAnnotation(OneToOne.class);
						if (annotation != null) {
							fetchType = ((OneToOne) annotation).fetch();
						}
					}
				}
			}
		} catch (Exception e) {
			log.error("Runs into", e);
		}
		return fetchType;
	}

	/**
	 * Loads the entity and its audit-relevant lazily fetched relations, so their content is
	 * available when the fields are compared later.
	 */
	public static <T extends EntityBase> void initialize(final T object) {
		Hibernate.initialize(object);
		Field[] fields = ReflectionUtil.getAllDeclaredFields(object.getClass());
		for (int i = 0; i != fields.length; i++) {
			AuditRelevant auditRelevant = fields[i].getAnnotation(AuditRelevant.class);
			if (auditRelevant != null) {
				Object fieldContent = ReflectionUtil.getFieldContent(fields[i], object);
				// Deep entity fields are unwrapped and initialized recursively, including their
				// own relevant fields. Other fields are initialized only when their relation
				// annotation says LAZY.
				if (auditRelevant.deep() && (fieldContent instanceof EntityBase)) {
					if (fieldContent instanceof HibernateProxy) {
						fieldContent = ((HibernateProxy) fieldContent).getHibernateLazyInitializer().getImplementation();
					}
					initialize((EntityBase) fieldContent);
				} else {
					FetchType fetchType = getFetchType(fields[i]);
					if (fetchType != null) {
						if (fetchType == FetchType.LAZY) {
							Hibernate.initialize(fieldContent);
						}
					}
				}
			}
		}
	}

	/**
	 * Extracts the primary key from the String containing it, in case of errors NULL is returned.
	 *
	 * @param auditdata the audit data holding the primary key string
	 * @return the found primary key value or NULL in case of no or invalid data.
	 */
	public static Number getPrimaryKey(AuditdataValue auditdata) {
		try {
			// Drops the first character and keeps the text up to the first "]". For example,
			// "[42]" gives "42" and then Long 42.
			String value = auditdata.getPkModifiedRecord().substring(1);
			int index = value.indexOf("]");

			// A key string without "]" maps to 0 when it contains "superadmin", and to null
			// otherwise.
			if (index == -1 && auditdata.getPkModifiedRecord().contains("superadmin")) {
				return 0;
			} else if (index == -1) {
				return null;
			}

			value = value.substring(0, index);

			// purely alphabetic keys are not numeric primary keys
			if (value.matches("[a-zA-Z]+")) {
				return null;
			}

			if ("CustomScript".equals(auditdata.getModifiedEntity())) {
				// Custom scripts use an Integer primary key
				return Integer.parseInt(value);
			} else {
				return Long.parseLong(value);
			}
		} catch (Exception ex) {
			// Any failure, such as a missing key string or a non-numeric value like "12a", is
			// logged and yields null.
			if (log.isErrorEnabled()) {
				log.error("runs during parsing primary key for " + auditdata + " into", ex);
			}
			return null;
		}
	}

	private static boolean isAuditExcluded(Field field, EntityBase oldObject, EntityBase newObject) {
		AuditRelevant auditRelevant = field.getAnnotation(AuditRelevant.class);
		Class clazz = auditRelevant.exclude();

		// The default EmptyAuditExcludeFilter marks an inactive filter, so that class is never
		// instantiated.
		if (clazz == null || EmptyAuditExcludeFilter.class.equals(clazz)) {
			// it means inactive filter
			return false;
		}

		AuditExcludeFilter filter;

		try {
			// A new filter instance is created for every check through its no-argument
			// constructor. Any failure to create it propagates as a RuntimeException.
			filter = (AuditExcludeFilter) clazz.newInstance();
		} catch (Exception ex) {
			throw new RuntimeException(ex);
		}

		Object oldValue = ReflectionUtil.getFieldContent(field, oldObject);
		Object newValue = ReflectionUtil.getFieldContent(field, newObject);

		// The filter receives the field and its values in both objects.
		return filter.isExcludedFromAuditing(field, oldValue, newValue);
	}
}
