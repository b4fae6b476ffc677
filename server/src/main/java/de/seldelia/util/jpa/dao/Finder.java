/*
 * Runtime method annotation naming the query a DAO method runs, plus its flush mode and kind.
 * DAOInterceptor reads it on every call.
 */
package de.seldelia.util.jpa.dao;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.persistence.FlushModeType;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Finder {

    public String value();
    public boolean tenant() default true;
    public FlushModeType flushMode() default FlushModeType.COMMIT;
    public QueryType queryType() default QueryType.Select;
}
