/*
 * Builds audit change records for entities by reflection over the fields marked @AuditRelevant.
 * generateAuditInfo takes the field list from whichever entity is present and splits it into plain
 * fields and collections. It then fills one AuditInfo through compareFields and
 * compareCollections, and deep entity fields recurse back into generateAuditInfo. initialize walks
 * the same marked fields to force lazy Hibernate data to load, and can be called before comparing.
 */
package de.seldelia.wwt.logic.ejb.dataOut.audit;

import de.seldelia.util.jpa.entity.EntityBase;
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

public class AuditUtil
{

    private static final Log log = LogFactory.getLog(AuditUtil.class);

    /**
     * The class of oldObject, or of newObject when oldObject is null, supplies the field list, so
     * at least one of them must be non-null. For example, a field name changing from "A" to "B"
     * gives an updated entry "${name}", which AuditInfo renders as "${name}: -A, +B; ".
     */
    public static <T extends EntityBase> AuditInfo generateAuditInfo(T oldObject, T newObject)
    {
        List<Field> relevantFields = new ArrayList<Field>();
        List<Field> relevantCollections = new ArrayList<Field>();
        T dataObject = oldObject != null ? oldObject : newObject;
        Field[] fields = ReflectionUtil.getAllDeclaredFields(dataObject.getClass()); // Generate a list of audit
                                                                                     // relevant fields
        for (int i = 0; i != fields.length; i++)
        {
            Field field = fields[i];
            if (field.getAnnotation(AuditRelevant.class) != null)
            {
                Object currentObject = ReflectionUtil.getFieldContent(field, dataObject);
                // The split uses the current content of the chosen object, so a field holding null
                // is treated as a plain field even if its declared type is a collection.
                if (currentObject instanceof Collection)
                {
                    relevantCollections.add(field);
                }
                else
                {
                    relevantFields.add(field);
                }
            }
        }
        // Both comparisons write into this one AuditInfo, but into different maps: plain fields go
        // to updated or direct, collections go to addedOrRemoved.
        AuditInfo auditInfo = new AuditInfo();
        compareFields(auditInfo, oldObject, newObject, relevantFields); // Compare the normal fields
        compareCollections(auditInfo, oldObject, newObject, relevantCollections); // Compare the collections
        return auditInfo;
    }

    private static <T> void compareFields(AuditInfo auditInfo, T oldObject, T newObject, List<Field> relevantFields)
    {
        Map<String, AuditUpdateInfo> updated = auditInfo.updated;
        Map<String, String> direct = auditInfo.direct;
        for (Field field : relevantFields)
        {
            Object oldValue = ReflectionUtil.getFieldContent(field, oldObject); // Retrieve the old and new value
            Object newValue = ReflectionUtil.getFieldContent(field, newObject);
            // Unwrapping lets equals and the EntityBase checks below see the real entity instead
            // of its proxy class.
            if (oldValue instanceof HibernateProxy) // Unwrap Hibernate proxies
            {
                oldValue = ((HibernateProxy) oldValue).getHibernateLazyInitializer().getImplementation();
            }
            if (newValue instanceof HibernateProxy)
            {
                newValue = ((HibernateProxy) newValue).getHibernateLazyInitializer().getImplementation();
            }
            if (oldValue == null || newValue == null || !oldValue.equals(newValue)) // In case that something has
                                                                                    // changed
            {
                if (oldValue != null || newValue != null) // and not both values are null
                {
                    // With hideValue both values are cleared, so the entry only records that the
                    // field changed, and AuditInfo prints just "${field}; ". The cleared values
                    // are no longer entities, so a deep field takes the plain updated branch too.
                    AuditRelevant auditRelevant = field.getAnnotation(AuditRelevant.class);
                    if (auditRelevant.hideValue()) // Maybe we are not allowed to show the values
                    {
                        oldValue = null;
                        newValue = null;
                    }
                    String fieldName = generateFieldName(field);
                    if (isDeep(field)) // We are allowed to dive deep if at least one value is an entity
                    {
                        // The recursion compares the two referenced entities field by field and
                        // stores the nested result's string in direct under this field's name. A
                        // deep field whose values are not entities is recorded like a plain
                        // update.
                        if (oldValue instanceof EntityBase || newValue instanceof EntityBase)
                        {
                            AuditInfo info = generateAuditInfo((EntityBase) oldValue, (EntityBase) newValue);
                            direct.put(fieldName, info.toString());
                        }
                        else
                        {
                            updated.put(fieldName, new AuditUpdateInfo(oldValue, newValue));
                        }
                    }
                    else
                    {
                        // Without deep, entity values are reduced to their audit strings, so the
                        // update entry holds text instead of the entity.
                        if (oldValue instanceof EntityBase)
                        {
                            oldValue = ((EntityBase) oldValue).toAuditString();
                        }
                        if (newValue instanceof EntityBase)
                        {
                            newValue = ((EntityBase) newValue).toAuditString();
                        }
                        updated.put(fieldName, new AuditUpdateInfo(oldValue, newValue));
                    }
                }
            }
        }
    }

    /**
     * Collections are diffed by element equality, and element order plays no part.
     */
    private static <T extends EntityBase> void compareCollections(AuditInfo auditInfo, T oldObject, T newObject,
            List<Field> relevantCollections)
    {
        Map<String, AuditAddOrRemoveInfo> addedOrRemoved = auditInfo.addedOrRemoved;
        for (Field field : relevantCollections)
        {
            List<EntityBase> added = new ArrayList<EntityBase>();
            List<EntityBase> removed = new ArrayList<EntityBase>();
            AuditRelevant auditRelevant = field.getAnnotation(AuditRelevant.class);
            if (!auditRelevant.hideValue())
            {
                @SuppressWarnings("unchecked")
                Collection<EntityBase> oldCollection = (Collection<EntityBase>) ReflectionUtil.getFieldContent(field, oldObject);
                @SuppressWarnings("unchecked")
                Collection<EntityBase> newCollection = (Collection<EntityBase>) ReflectionUtil.getFieldContent(field, newObject);
                // A missing collection counts as empty, so a null on one side lists every element
                // of the other side as added or removed.
                if (oldCollection == null)
                {
                    oldCollection = new ArrayList<EntityBase>();
                }
                if (newCollection == null)
                {
                    newCollection = new ArrayList<EntityBase>();
                }
                if (oldCollection.size() == 0 && newCollection.size() == 0)
                {
                    continue; // No changes
                }
                if (oldCollection.size() == 0 && newCollection.size() != 0)
                {
                    added.addAll(newCollection);
                }
                else if (oldCollection.size() != 0 && newCollection.size() == 0)
                {
                    removed.addAll(oldCollection);
                }
                else
                {
                    // This is a set difference through removeAll. For example, old [a, b] and new
                    // [b, c] give added [c] and removed [a]. An element present on both sides is
                    // dropped from both results, including all of its duplicates.
                    added.addAll(newCollection);
                    added.removeAll(oldCollection);
                    removed.addAll(oldCollection);
                    removed.removeAll(newCollection);
                }
            }
            // When hideValue is set, the collections are never read, and an entry with two empty
            // lists is stored on every call. AuditInfo renders that entry as just "${field}:; ".
            if (added.size() != 0 || removed.size() != 0 || auditRelevant.hideValue())
            {
                addedOrRemoved.put(generateFieldName(field), new AuditAddOrRemoveInfo(added, removed));
            }
        }
    }

    private static boolean isDeep(Field field)
    {
        AuditRelevant auditRelevant = field.getAnnotation(AuditRelevant.class);
        return auditRelevant.deep();
    }

    /**
     * Wraps the field name in a placeholder: a field named status gives "${status}", the same
     * ${...} style as AuditInfo's empty-value marker.
     */
    private static String generateFieldName(Field field)
    {
        StringBuilder sb = new StringBuilder("${");
        sb.append(field.getName());
        sb.append("}");
        return sb.toString();
    }

    /**
     * Returns the fetch setting of the first annotation found among ManyToMany, OneToMany,
     * ManyToOne and OneToOne, checked in that order. It returns null when none of them is present
     * or the lookup throws, and an exception is only logged.
     */
    private static FetchType getFetchType(Field field)
    {
        FetchType fetchType = null;
        try
        {
            // Looks the field up again by name on its declaring class before its annotations are
            // read.
            field = field.getDeclaringClass().getDeclaredField(field.getName());
            Annotation annotation = field.getAnnotation(ManyToMany.class);
            if (annotation != null)
            {
                fetchType = ((ManyToMany) annotation).fetch();
            }
            else
            {
                annotation = field.getAnnotation(OneToMany.class);
                if (annotation != null)
                {
                    fetchType = ((OneToMany) annotation).fetch();
                }
                else
                {
                    annotation = field.getAnnotation(ManyToOne.class);
                    if (annotation != null)
                    {
                        fetchType = ((ManyToOne) annotation).fetch();
                    }
                    else
                    {
                        annotation = field.getAnnotation(OneToOne.class);
                        if (annotation != null)
                        {
                            fetchType = ((OneToOne) annotation).fetch();
                        }
                    }
                }
            }
        }
        catch (Exception e)
        {
            log.error("Runs into", e);
        }
        return fetchType;
    }

    /**
     * Fields of the runtime class and of its superclasses are visited. Deep entity fields are
     * initialized recursively. Other fields are forced to load only when their association is
     * declared LAZY.
     */
    public static <T extends EntityBase> void initialize(T object)
    {
        // The entity itself is loaded first, so its fields hold real values before they are read
        // below.
        Hibernate.initialize(object);
        Field[] fields = ReflectionUtil.getAllDeclaredFields(object.getClass());
        for (int i = 0; i != fields.length; i++)
        {
            AuditRelevant auditRelevant = fields[i].getAnnotation(AuditRelevant.class);
            if (auditRelevant != null)
            {
                Object fieldContent = ReflectionUtil.getFieldContent(fields[i], object);
                if (auditRelevant.deep() && fieldContent instanceof EntityBase)
                {
                    // A proxy also passes the EntityBase check, so it is unwrapped before the
                    // recursion, which then reads the fields of the real entity.
                    if (fieldContent instanceof HibernateProxy) // Unwrap Hibernate proxies
                    {
                        fieldContent = ((HibernateProxy) fieldContent).getHibernateLazyInitializer().getImplementation();
                    }
                    initialize((EntityBase) fieldContent);
                }
                else
                {
                    // A field without one of the four association annotations gets null here and
                    // is left untouched.
                    FetchType fetchType = getFetchType(fields[i]);
                    if (fetchType != null && fetchType == FetchType.LAZY)
                    {
                        Hibernate.initialize(fieldContent);
                    }
                }
            }
        }
    }

}
