/*
 * Generic base for DAOs over EntityBase entities. The CRUD calls go straight to the EntityManager,
 * while subclasses declare Finder-annotated methods that run named queries. newInstance builds a
 * cglib subclass with DAOInterceptor as its callback, then injects the EntityManager and the
 * entity class. The interceptor routes each Finder call into query(Finder, Method, Object[]). That
 * method binds arguments by Parameter name or by position, then chooses list, single-row or update
 * execution from the return type and the QueryType.
 */
package de.seldelia.util.jpa.dao;

import de.seldelia.util.jpa.entity.EntityBase;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.persistence.EntityManager;
import javax.persistence.FlushModeType;
import javax.persistence.NoResultException;
import javax.persistence.Query;

import net.sf.cglib.proxy.Enhancer;

public abstract class BaseDAO<T extends EntityBase> {

    /**
     * Both fields are assigned by newInstance right after the proxy is created; nothing else in
     * this class sets them.
     */
    protected EntityManager entityManager;
    protected Class<?> entityClass;

    /**
     * Persists a new entity object to the database.
     * @param entity The Entity object to persist.
     */
    public void createEntity(T entity) {
        entityManager.persist(entity);
    }

    /** 
     * Updates a entity object in the database.
     * @param entity The Entity object to persist.
     * @return The Entity object to persist is a managed instance.
     */
    public T updateEntity(T entity) {
        return entityManager.merge(entity);
    }
    
    /**
     * Clears the many-to-many relations of the entity and then removes it.
     * 
     * @param entity the entity to remove
     */
    public void removeEntity(T entity) {
    	entity.clearManyToManyRelations();
    	// JPA remove needs a managed instance, so a detached entity has to go through updateEntity
    	// (merge) first.
    	entityManager.remove(entity);
    }

    public T findByPrimaryKey(Object primaryKey) {
        return findByPrimaryKey((Class<T>)entityClass, primaryKey);
    }

    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    private T findByPrimaryKey(Class<T> type, Object primaryKey) {
        // The flush mode is COMMIT during the lookup, so pending changes are not flushed first;
        // afterwards it is set to AUTO, whatever mode was in place before.
        entityManager.setFlushMode(FlushModeType.COMMIT);
        T result = entityManager.find(type, primaryKey);
        entityManager.setFlushMode(FlushModeType.AUTO);
        return result;
    }
    
    /**
     * Enhancer.create uses the no-argument constructor, so daoClass needs one that is accessible.
     * Every method of the returned proxy, the CRUD methods included, passes through
     * DAOInterceptor.
     */
    protected static <I extends BaseDAO<?>> I newInstance(Class<I> daoClass, Class<? extends EntityBase> entityClass, EntityManager entityManager) {

        Enhancer enhancer = new Enhancer();
        enhancer.setSuperclass(daoClass);
        enhancer.setCallback(new DAOInterceptor());

        I newInstance = (I) enhancer.create();
        newInstance.entityManager = entityManager;
        newInstance.entityClass = entityClass;

        return newInstance;
    }

    protected Object query(Finder finder, Method method, Object[] arguments) {

        List<Parameter> parameters = getParameterAnnotations(method);
        int size = parameters.size();

        // Either every argument carries a Parameter annotation or none does; for example, one
        // annotation on a two-argument method throws here.
        if(size != 0 && size < arguments.length) {
            throw new IllegalArgumentException("@Parameter needed either for ALL method arguments or for NONE in " + method.toString());
        }

        Query query = getNamedQuery(finder);

        // set method parameters
        if(arguments.length != 0) {
            if(size == 0) {
                setQueryArguments(query, arguments);
            } else {
                setQueryArguments(query, arguments, parameters);
            }
        }

        Object result;
        final Class<?> returnType = method.getReturnType();
        final QueryType queryType = finder.queryType();

        // A Select method returning List or Set gets getResultList. Any other return type gets
        // getSingleResult, with no row mapped to null. Update and Delete run executeUpdate and
        // return the affected row count as an Integer.
        if(queryType == QueryType.Select) {

            if(returnType == List.class || returnType == Set.class) {
                result = query.getResultList();
            } else {
                try {
                    result = query.getSingleResult();
                } catch(NoResultException e) {
                    result = null;
                }
            }
        } else {
            result = query.executeUpdate();
        }

        return result;
    }

    /**
     * Ad-hoc variant that runs the given JPQL text, or SQL when nativeQuery is set, without
     * parameters. It takes the result handling from the flags instead of from a method signature.
     */
    public Object query(String statement, QueryType queryType, boolean singleResult, boolean nativeQuery) {

        final Query query;

        if(nativeQuery) query = entityManager.createNativeQuery(statement);
        else query = entityManager.createQuery(statement);

        Object result;

        if(queryType == QueryType.Select) {

            if(!singleResult) {
                    result = query.getResultList();
            } else {
                try {
                    result = query.getSingleResult();
                } catch(NoResultException e) {
                    result = null;
                }
            }
        } else {
            result = query.executeUpdate();
        }

        return result;
    }

    /**
     * Collects at most one Parameter per argument, in argument order, and skips arguments without
     * one. List index and argument index therefore match only when every argument is annotated,
     * which query enforces.
     */
    private List<Parameter> getParameterAnnotations(Method method) {

        Annotation[][] annotations = method.getParameterAnnotations();
        List<Parameter> parameters = new ArrayList<>();

        for(int argIdx = 0; argIdx != annotations.length; argIdx++) {
            for(int paramIdx = 0; paramIdx != annotations[argIdx].length; paramIdx++) {
                if(annotations[argIdx][paramIdx] instanceof Parameter) {
                    parameters.add((Parameter)annotations[argIdx][paramIdx]);
                    break;
                }
            }
        }

        return parameters;
    }

    private void setQueryArguments(Query query, Object[] arguments, List<Parameter> parameters) {

        int size = parameters.size();

        if(size != arguments.length) {
            throw new IllegalArgumentException("Number of method arguments and number of @Parameter annotations is not equal.");
        }

        for(int i = 0; i != size; i++) {
            query.setParameter(parameters.get(i).value(), arguments[i]);
        }
    }

    /**
     * Positional binding starts at 1, so arguments[0] fills ?1.
     */
    private void setQueryArguments(Query query, Object[] arguments) {
        for(int i = 0; i != arguments.length; i++) {
            query.setParameter(i + 1, arguments[i]);
        }
    }

    protected Query getNamedQuery(Finder finder) {

        Query query = entityManager.createNamedQuery(finder.value());
        // The flush mode comes from the annotation and is COMMIT unless the Finder sets another.
        query.setFlushMode(finder.flushMode());

        return query;
    }
}
