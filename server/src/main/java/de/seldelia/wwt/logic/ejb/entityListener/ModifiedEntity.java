/*
 * Pairs an entity with the kind of change applied to it in two public mutable fields; the
 * no-argument constructor leaves both null.
 */
package de.seldelia.wwt.logic.ejb.entityListener;

import de.seldelia.util.jpa.entity.EntityBase;

import java.io.Serializable;

/**
 * container for {@link EntityBase} and modification type
 */
public class ModifiedEntity implements Serializable{

	public ModifiedEntity() {
	}

	/**
	 * Stores both references as given, without null checks.
	 */
	public ModifiedEntity(ModificationType modificationType, EntityBase entity) {
		this.modificationType = modificationType;
		this.entity = entity;
	}
	
	public ModificationType modificationType;
	
	public EntityBase entity;
	
}
