package de.seldelia.util.jpa.entity;

import de.seldelia.util.reflection.ReflectionUtil;

import java.io.Serializable;
import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.Column;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;
import javax.persistence.MappedSuperclass;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.persistence.PrePersist;
import javax.persistence.PreUpdate;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Baseclass for all entities. Each class inherited from EntityBase must implement the getPrimaryKey() method, which must
 * return the current value of the primary key of the entity.
 * <p>
 * Here an example of such a class:
 * <p>
 * 
 * <pre>
 * &#064;MappedSuperclass
 * public class CustomBase extends EntityBase {
 * 
 *      &#064;Id
 *      protected int id;
 * 
 *      protected String name;
 * 
 *      &#064;Override
 *      public Object getPrimaryKey() {
 *          return id;
 *      }
 * 
 *      &#064;Override
 *      public String getName() {
 *          return name;
 *      }
 * }
 * </pre>
 * 
 **/
@MappedSuperclass
public abstract class EntityBase implements Serializable {

    private static final long serialVersionUID = -4941668943197370433L;

    // create an instance of log and use EntityBase.class as Argument
    private static final transient Log log = LogFactory.getLog(EntityBase.class);

    // local cache
    private transient RelationInfo relationInfo = null;
    private transient Field trimFields[] = null;

    public EntityBase() {
        super();
    }

    public abstract Object getPrimaryKey();

    public abstract String getName();

    public String toAuditString() {
        // Example: primary key 42 and name "Foo" give "[42] Foo".
        StringBuilder sb = new StringBuilder("[");
        sb.append(getPrimaryKey());
        sb.append("] ");
        sb.append(getName());
        return sb.toString();
    }

    /**
     * Trimming runs before both insert and update, so stored values never keep surrounding
     * whitespace.
     */
    @PrePersist
    private void prePersist() {
        trimFields();
    }

    @PreUpdate
    private void preUpdate() {
        trimFields();
    }

    /**
     * This implementation of trimFields() implements common field cleanup on insert/update of database records. This
     * method removes leading and trailing whitespace from all non-null String Entity fields annotated by @Trim
     * 
     */
    private void trimFields() {
        // get trimable fields, if not already cached
        if (trimFields == null) {
            // The annotated fields are cached per instance. The cache is transient, so they are
            // looked up again after deserialization.
            trimFields = ReflectionUtil.getAnnotatedFields(getClass(), Trim.class);
        }

        // trim only if it's a String, otherwise throw
        for (Field f : trimFields) {
            Object o = ReflectionUtil.getFieldContent(f, this);
            // Null values are skipped. Any non-null value that is not a String aborts the persist
            // or update with an exception.
            if (o != null) {
                if (o instanceof String) {
                    ReflectionUtil.setFieldContent(f, this, ((String) o).trim());
                } else {
                    throw new IllegalArgumentException("@Trim can only be applied to String fields: "
                            + getClass().getName() + "." + f.getName());
                }
            }
        }
    }

    /**
     * This method returns the RelationPair for relations from getClass() to the type type. It's possible to get
     * multiple relations to the same entity if there is for example a bidirectional relation and an additional
     * unidirectional relation from getClass() to the entity type
     * 
     * @param type
     *            type on the "other end" of the relation
     * @param targetName
     *            used for distiction between multiple relations to the "other end"
     * @return a RelationPair, or null if no relation field of the entity targets type
     **/
    public <T extends EntityBase> RelationPair getRelationPair(Class<? extends EntityBase> type, String targetName) {
        RelationInfo relationInfo = getRelationInfo();
        boolean duplicateType = relationInfo.duplicateTypes.contains(type);

        // A type targeted by several relation fields can only be resolved with a targetName.
        if (duplicateType && targetName == null) {
            throw new IllegalArgumentException("Ambigous class type for relations detected! Use of targetName argument for '"
                    + type.toString() + "' required.");
        }

        RelationPair r = null;

        if (duplicateType) {
            r = getDuplicateFieldInstance(type, targetName, relationInfo);
        } else {
            r = getFieldInstance(type, relationInfo);
        }

        if (r == null) {
            log.error("No related field information found for " + type.toString());
        }

        return r;
    }

    /**
     * This method searches for the {@link EntityBase} {@link Field} in the relations of the given type whose field
     * name equals the passed targetName
     * 
     * @param type
     *            The Class expected to be found in the relations
     * @param targetName
     *            The name of the {@link Field} in relations that matches the type
     * @param relationInfo
     *            All {@link RelationPair}s this {@link EntityBase} has
     * @return {@link RelationPair} instance that have the duplicate type and the targetName.
     */
    private RelationPair getDuplicateFieldInstance(Class<? extends EntityBase> type, String targetName,
            RelationInfo relationInfo) {
        RelationPair[] cr = filterFields(relationInfo.relationFields, type);

        List<String> dn = new ArrayList<String>();

        // Every relation to a type that is targeted more than once must carry a non-empty
        // @Relation targetName. Otherwise the lookup is rejected, even if the caller's name would
        // match.
        for (int i = 0; i != cr.length; i++) {
            String name = relationInfo.targetNames.get(cr[i].relation);

            if (name == null || name.isEmpty()) {
                throw new IllegalArgumentException(
                        "Ambigous class type for relations detected! Please specify valid targetName in @Relation.");
            }

            dn.add(name);
        }

        RelationPair r = null;

        for (int i = 0; i != cr.length; i++) {
            // The caller's targetName is compared with the relation field's own name, not with its
            // @Relation targetName.
            if (cr[i].relation.getName().equals(targetName)) {
                r = cr[i];
                break;
            }
        }

        if (r == null) {
            throw new IllegalArgumentException("Wrong targetName passed to method. No match found for '" + targetName
                    + "' in @Relation.");
        }

        return r;
    }

    private RelationPair getFieldInstance(Class<? extends EntityBase> type, RelationInfo relationInfo) {
        RelationPair r = null;

        RelationPair rs[] = relationInfo.relationFields;
        int s = rs.length;

        for (int i = 0; i != s; i++) {
            if (getTargetEntity(rs[i].relation) == type) {
                r = rs[i];
                break;
            }
        }
        return r;
    }

    /**
     * determine the type of the entity on the other side of that relation
     * 
     * @param relation
     *            the relation
     * @return entity class type
     **/
    private Class<?> getTargetEntity(Field relation) {
        // The annotations are checked in the order many-to-many, one-to-many, many-to-one,
        // one-to-one, and the first one found decides. A field with none of them yields null.
        Class<?> type = null;
        Annotation annotation = relation.getAnnotation(ManyToMany.class);
        if (annotation != null) {
            type = ((ManyToMany) annotation).targetEntity();
        } else {
            annotation = relation.getAnnotation(OneToMany.class);
            if (annotation != null) {
                type = ((OneToMany) annotation).targetEntity();
            } else {
                annotation = relation.getAnnotation(ManyToOne.class);
                if (annotation != null) {
                    type = ((ManyToOne) annotation).targetEntity();
                } else {
                    annotation = relation.getAnnotation(OneToOne.class);
                    if (annotation != null) {
                        type = ((OneToOne) annotation).targetEntity();
                    }
                }
            }
        }
        // targetEntity defaults to void.class in these annotations, so every relation must name
        // its target type explicitly.
        if (type == void.class) {
            throw new IllegalArgumentException(
                    "targetEntity not set in relation annotation (@ManyToMany, @OneToMany, @ManyToOne, @OneToOne) of field "
                            + getClass().getName() + "." + relation.getName());
        }
        return type;
    }

    private static Field[] removeNonRelations(Field[] fields) {
        int s = fields.length;
        List<Field> fs = new ArrayList<Field>();
        for (int i = 0; i != s; i++) {
            Field f = fields[i];
            if (f.isAnnotationPresent(ManyToMany.class) || f.isAnnotationPresent(OneToMany.class)
                    || f.isAnnotationPresent(ManyToOne.class) || f.isAnnotationPresent(OneToOne.class)) {
                fs.add(f);
            }
        }

        return fs.toArray(new Field[fs.size()]);
    }

    private RelationPair[] filterFields(RelationPair[] fields, Class<? extends EntityBase> type) {
        int s = fields.length;
        List<RelationPair> fs = new ArrayList<RelationPair>();

        for (int i = 0; i != s; i++) {
            RelationPair f = fields[i];
            if (getTargetEntity(f.relation) == type) {
                fs.add(f);
            }
        }

        return fs.toArray(new RelationPair[fs.size()]);
    }

    private static String getTargetName(RelationPair pair) {
        String name = null;
        Annotation annotation = pair.relation.getAnnotation(Relation.class);

        if (annotation != null) {
            name = ((Relation) annotation).targetName();
        }

        return name;
    }

    /**
     * This method return an instance of a RelationInfo object, that contains all the needed informations about the
     * classes fields of interest
     * 
     * @return RelationInfo
     */
    private RelationInfo getRelationInfo() {
        // Built once per instance. Because the cache is transient, it is rebuilt lazily after
        // deserialization.
        if (relationInfo == null) {
            relationInfo = generateRelationInfo();
        }
        return relationInfo;
    }

    /**
     * This method cares about the generation of the {@link RelationInfo} transient. It collects all declared relation
     * fields of this {@link EntityBase}, each re-read from its declaring class. Each many-to-one relation with a
     * {@link JoinColumn} is associated with the {@link Column} annotated {@link Field} of the same column name.
     * 
     * @return RelationInfo
     */
    private RelationInfo generateRelationInfo() {
        // Each entry is replaced by the Field that getDeclaredField returns on its declaring
        // class. If that lookup fails, the entry is kept and only an error is logged.
        Field[] rfs = ReflectionUtil.getFields(getClass());
        for (int i = 0; i != rfs.length; i++) {
            try {
                rfs[i] = rfs[i].getDeclaringClass().getDeclaredField(rfs[i].getName());
            } catch (NoSuchFieldException e) {
                log.error("This cannot happen, I'm looking for myself!", e);
            }
        }

        Field[] relations = removeNonRelations(rfs);
        List<RelationPair> pairs = new ArrayList<RelationPair>();

        for (int i = 0; i != relations.length; i++) {
            // Only many-to-one relations with a @JoinColumn get a key field. All other pairs carry
            // null, so no key is copied for them.
            Field id = getIdField(relations[i], rfs);
            pairs.add(new RelationPair(relations[i], id));
        }

        List<Class<?>> dt = getDuplicateTypes(relations);

        return new RelationInfo(pairs.toArray(new RelationPair[pairs.size()]), dt);
    }

    private Field getIdField(Field f, Field[] all) {
        if (f.getAnnotation(ManyToOne.class) == null) {
            return null;
        }

        JoinColumn jCol = f.getAnnotation(JoinColumn.class);

        if (jCol == null) {
            return null;
        }

        String jColName = jCol.name();

        for (int i = 0; i != all.length; i++) {
            Column col = all[i].getAnnotation(Column.class);

            if (col != null) {
                // Column names match ignoring case, so JoinColumn "CUSTOMER_ID" pairs with Column
                // "customer_id". The first match in field order wins.
                if (col.name().equalsIgnoreCase(jColName)) {
                    return all[i];
                }
            }
        }

        return null;
    }

    /**
     * Returns each target type that two or more relation fields point to, listed once. Example:
     * targets A, A, B, A give [A].
     */
    private List<Class<?>> getDuplicateTypes(Field[] fields) {
        List<Class<?>> classes = new ArrayList<Class<?>>();
        List<Class<?>> dupes = new ArrayList<Class<?>>();
        for (int i = 0; i != fields.length; i++) {
            Field field = fields[i];
            Class<?> type = getTargetEntity(field);

            if (classes.contains(type)) {
                if (!dupes.contains(type)) {
                    dupes.add(type);
                }
            } else {
                classes.add(type);
            }
        }

        return dupes;
    }

    /**
     * This is decided by the field's current runtime value, not by its declared type.
     */
    private boolean isCollection(Field relation) {
        return ReflectionUtil.getFieldContent(relation, this) instanceof Collection<?>;
    }

    private <T extends EntityBase> Collection<T> valueAsCollection(Field relation) {
        return (Collection<T>) ReflectionUtil.getFieldContent(relation, this);
    }

    // unified setter for *-to-* and *-to-one relationships
    private void setValue(Field relation, Object value) {
        ReflectionUtil.setFieldContent(relation, this, value);
    }

    private Object getValue(Field relation) {
        return ReflectionUtil.getFieldContent(relation, this);
    }

    private boolean bidirectional(RelationPair pair) {
        boolean redirectional = false;
        ManyToMany annotation = pair.relation.getAnnotation(ManyToMany.class);
        if (annotation == null || annotation.mappedBy().length() != 0) {
            Relation relation = pair.relation.getAnnotation(Relation.class);
            if (relation == null || relation.bidirectional()) {
                redirectional = true;
            }
        }
        return redirectional;
    }

    /**
     * This method adds a relation from the current object to the passed instance
     * 
     * @param other
     *            the related entity
     **/
    public <T extends EntityBase> void addRelation(T other, Class<? extends EntityBase> type) {
        this.addRelation(other, type, null);
    }

    /**
     * This method adds a relation from the current object to the passed instance
     * 
     * @param other
     *            the related entity
     * @param targetName
     *            used for distiction between multiple relations to the "other end"
     **/
    public <T extends EntityBase> void addRelation(T other, Class<? extends EntityBase> type, String targetName) {
        // A null entity or null type makes the call a no-op.
        if (other == null || type == null) {
            return;
        }

        // handle relations
        RelationPair relPathway = getRelationPair(type, targetName);
        if (relPathway.relation != null) {
            // The other side is updated before this one. Its relation is looked up by this field's
            // @Relation targetName, which is null when @Relation is absent.
            if (bidirectional(relPathway)) {
                // is bidirectional relationship
                RelationPair foreignPathway = other.getRelationPair(getClass(), getTargetName(relPathway));
                Field relation = foreignPathway.relation;
                if (relation != null) {
                    // list or single reference
                    if (((EntityBase) other).isCollection(relation)) {
                        Collection<T> oc = (Collection<T>) ((EntityBase) other).valueAsCollection(relation);
                        // The contains check keeps repeated calls from adding the same entity
                        // twice to list-backed collections.
                        if (!oc.contains(this)) {
                            oc.add((T) this);
                        }
                    } else {
                        ((EntityBase) other).setValue(relation, this);
                    }
                }
                // The other side's key field receives this entity's primary key as it is at call
                // time.
                Field id = foreignPathway.primaryKey;
                if (id != null) {
                    ((EntityBase) other).setValue(id, getPrimaryKey());
                }
            }
            // current relation
            Field relation = relPathway.relation;
            if (isCollection(relation)) {
                Collection<T> c = valueAsCollection(relation);
                if (!c.contains(other)) {
                    c.add(other);
                }
            } else {
                setValue(relation, other);
            }
            // The key field receives the partner's primary key as it is at call time.
            Field id = relPathway.primaryKey;
            if (id != null) {
                setValue(id, other.getPrimaryKey());
            }
        }
    }

    /**
     * This method adds a relation from the current object to a collection of passed objects
     * 
     * @param others
     *            A collection of objects to be added to existent relations
     **/
    public <T extends EntityBase> void addRelations(Collection<T> others, Class<? extends EntityBase> type) {
        this.addRelations(others, type, null);
    }

    /**
     * This method adds a relation from the current object to a collection of passed objects
     * 
     * @param others
     *            A collection of objects to be added to existent relations
     * @param name
     *            used for distiction between multiple relations to the "other end"
     **/
    public <T extends EntityBase> void addRelations(Collection<T> others, Class<? extends EntityBase> type, String name) {
        // Each element goes through addRelation, so null elements are skipped silently.
        for (T other : others) {
            addRelation(other, type, name);
        }
    }

    /**
     * This method removes a target object out of this collection
     * 
     * @param other
     *            the object to remove
     * 
     **/
    public <T extends EntityBase> void removeRelation(T other, Class<? extends EntityBase> type) {
        removeRelation(other, type, null);
    }

    /**
     * This method removes a target object out of this collection
     * 
     * @param other
     *            the object to remove
     * @param name
     *            used for distiction between multiple relations to the "other end"
     * 
     **/
    public <T extends EntityBase> void removeRelation(T other, Class<? extends EntityBase> type, String name) {
        // A null entity or null type makes the call a no-op.
        if (other == null || type == null) {
            return;
        }

        // handle relations
        RelationPair relPathway = getRelationPair(type, name);
        if (relPathway.relation != null) {
            if (bidirectional(relPathway)) {
                // is bidirectional relationship
                RelationPair foreignPathway = other.getRelationPair(getClass(), getTargetName(relPathway));
                Field relation = foreignPathway.relation;
                if (relation != null) {
                    if (((EntityBase) other).isCollection(relation)) {
                        ((EntityBase) other).<T> valueAsCollection(relation).remove(this);
                    } else {
                        ((EntityBase) other).setValue(relation, null);
                    }
                }
                Field id = foreignPathway.primaryKey;
                if (id != null) {
                    ((EntityBase) other).setValue(id, null);
                }
            }
            // current relation
            Field relation = relPathway.relation;
            if (isCollection(relation)) {
                Collection<T> c = valueAsCollection(relation);
                c.remove(other);
            } else {
                setValue(relation, null);
            }
            Field id = relPathway.primaryKey;
            if (id != null) {
                setValue(id, null);
            }
        }
    }

    /**
     * This method removes a target Collection out of this Collection
     * 
     * @param others
     *            the Collection to remove
     * 
     **/
    public <T extends EntityBase> void removeRelations(Collection<T> others, Class<? extends EntityBase> type) {
        removeRelations(others, type, null);
    }

    /**
     * This method removes a target Collection out of this Collection
     * 
     * @param others
     *            the Collection to remove
     * @param name
     *            used for distiction between multiple relations to the "other end"
     * 
     **/
    public <T extends EntityBase> void removeRelations(Collection<T> others, Class<? extends EntityBase> type, String name) {
        for (T other : others) {
            removeRelation(other, type, name);
        }
    }

    /**
     * This method purges many-to-many relations of the current object
     * 
     **/
    public void clearManyToManyRelations() {
        RelationInfo ri = getRelationInfo();
        for (RelationPair rp : ri.relationFields) {
            ManyToMany annotation = rp.relation.getAnnotation(ManyToMany.class);
            // Only inverse many-to-many sides (mappedBy set) are cleared here. With @Relation
            // present, the field's own name is passed as targetName; without it, null is passed.
            if (annotation != null && annotation.mappedBy().length() != 0) {
                Relation a = rp.relation.getAnnotation(Relation.class);
                // if annotation != null: domain class relation has @Relation with given targetName attribute
                String targetName = null;
                if (a != null) {
                    // get field name
                    targetName = rp.relation.getName();
                    if (targetName.length() == 0) {
                        // field name omitted
                        targetName = null;
                    }
                }
                clearRelations(annotation.targetEntity(), targetName);
            }
        }
    }

    /**
     * This method purges all relations of the current object to the given type
     * 
     **/
    public void clearRelations(Class<? extends EntityBase> type) {
        clearRelations(type, null);
    }

    /**
     * This method purges all relations of the current object to the given type
     * 
     **/
    public void clearRelations(Class<? extends EntityBase> type, String name) {
        if (type == null) {
            return;
        }

        RelationPair relPathway = getRelationPair(type, name);
        if (relPathway.relation != null) {
            Field relation = relPathway.relation;
            boolean isCollection = isCollection(relation);
            Collection<EntityBase> others;
            if (isCollection) {
                others = valueAsCollection(relation);
            } else {
                // A single reference is wrapped in a temporary list so both shapes share the loop
                // below. A null reference gives an empty list, and no partner is unlinked.
                others = new ArrayList<EntityBase>();
                EntityBase value = (EntityBase) getValue(relation);
                if (value != null) {
                    others.add(value);
                }
            }
            // When this side is a collection, others is this entity's live collection. The loop
            // only changes the partner entities, and this collection is emptied afterwards by the
            // clear() below.
            for (EntityBase other : others) {
                // clear others
                RelationPair foreignPathway = other.getRelationPair(getClass(), getTargetName(relPathway));
                Field fRelation = foreignPathway.relation;
                if (other.isCollection(fRelation)) {
                    other.valueAsCollection(fRelation).remove(this);
                } else {
                    other.setValue(fRelation, null);
                }
                Field id = foreignPathway.primaryKey;
                if (id != null) {
                    other.setValue(id, null);
                }
            }
            // clear this
            if (isCollection) {
                // This entity's collection is cleared only after every partner has been unlinked
                // from it.
                others.clear();
            } else {
                setValue(relation, null);
            }
            // The key field is nulled together with the reference, so both stay consistent.
            Field id = relPathway.primaryKey;
            if (id != null) {
                setValue(id, null);
            }
        }
    }

    /**
     * This method overrides/replaces all relations with the parameter relations of the current object.
     * 
     * @param newRelations
     * @param type
     */
    public <T extends EntityBase> void replaceRelations(Collection<T> newRelations, Class<? extends EntityBase> type) {
        replaceRelations(newRelations, type, null);
    }

    public <T extends EntityBase> void replaceRelations(Collection<T> newRelations, Class<? extends EntityBase> type, String name) {
        RelationPair r = getRelationPair(type, name);
        // Only collection-valued relations fit here, because the current value is cast to
        // Collection.
        Collection<T> oldRelations = this.valueAsCollection(r.relation);

        // Both sides are copied before removeAll, so the diff is taken from the state before any
        // change and compares entities with equals. Example: old {a, b} and new {b, c} give remove
        // {a} and add {c}, and b stays linked untouched.
        List<T> removeRelations = new ArrayList<T>(oldRelations);
        List<T> addRelations = new ArrayList<T>(newRelations);

        removeRelations.removeAll(newRelations);
        addRelations.removeAll(oldRelations);

        removeRelations(removeRelations, type, name);
        addRelations(addRelations, type, name);
    }

    private class RelationInfo implements Serializable {
        private static final long serialVersionUID = -3173543334220977776L;

        public RelationPair[] relationFields;
        public Map<Field, String> targetNames;
        public List<Class<?>> duplicateTypes;

        public RelationInfo(RelationPair[] relationFields, List<Class<?>> dt) {
            this.relationFields = relationFields;
            duplicateTypes = dt;

            targetNames = new HashMap<Field, String>();
            for (int i = 0; i != relationFields.length; i++) {
                // Computed once here, so later lookups do not read the annotation again.
                targetNames.put(relationFields[i].relation, getTargetName(relationFields[i]));
            }
        }
    }

    private static class RelationPair implements Serializable {
        private static final long serialVersionUID = -6277624546741670999L;
        public Field relation;
        public Field primaryKey;

        public RelationPair() {
        }

        public RelationPair(Field relation) {
            this.relation = relation;
        }

        public RelationPair(Field relation, Field primaryKey) {
            this(relation);
            this.primaryKey = primaryKey;
        }
    }
}
