package de.seldelia.wwt.logic.app.security;

import java.security.Principal;
import java.util.Enumeration;

/**
 * A principal that holds member principals, as the login module of the "rts" domain puts it
 * into the subject: the group's name is a permission, its members are the user's roles
 * (read by LoginContextUtil.fetchPermissions). Takes the place of java.security.acl.Group,
 * which Java 17 no longer has.
 */
public interface Group extends Principal {

	Enumeration<? extends Principal> members();
}
