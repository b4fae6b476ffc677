package de.seldelia.util.jpa.entity;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * As there can be more than one relation annotation (@OneToMany, @ManyToOne etc.) pointing to one
 * {@link EntityBase}, it must be distinguished in targetName between those annotations.
 * 
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Relation {

    /**
     * declare your relation partner's field name here
     * 
     * @return name of the related field
     */
    public String targetName() default "";

    /**
     * declares the relation as bidirectional so that informations are managed on both sides.
     * 
     * @return true if bidirectional relation
     */
    public boolean bidirectional() default true;
}
