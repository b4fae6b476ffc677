package de.seldelia.util.observable.wrapper;

import java.io.Serializable;

/**
 *
 *         kapselt notwendige eigenschaften fuer die Berechtigungserneuerung..
 *         es wird beachtet, ob Benutzer geloescht, geaendert,
 *         blockiert, Rollen geaendert oder Units auf den Flughafenplaenen verschoben wurden
 *
 */

public class PermissionVO implements Serializable {

	/**
	 * Keep unchanged while instances travel inside serialized event wrappers.
	 */
	private static final long serialVersionUID = 8837899849251831237L;

	// gibt an, ob Benutzer geloescht wurde, oder nicht
    boolean userDeleted = false;

    // gibt an, ob sein Passwort geaendert wurde, oder nicht
    boolean userPwChanged = false;

    // gibt an, ob die Rolle geaendert wurde, die mit dem Benutzer verbunden ist
    boolean roleChanged = false;

    // gibt an, ob der Benutzer blockiert wurde, oder nicht
    boolean blockOutUser = false;

    // gibt an, ob mindestens eine Unit auf einem Flughafenplan verschoben wurde,
    // die der angemeldete Benutzer selber ausgewaehlt hatte
    boolean unitsMoved = false;

	// Erlaubt Einschraenkung, welche der Flughafenplaene vom Benutzer verwendet werden dürfen
	boolean airportMapFlagSet = false;
	boolean airportMapVisible = false;

    // nur gültig, wenn airportMapFlagSet == true
    Long unitID = 0L;

	String userName;

    /**
     * All flags start false and unitID starts at 0. The fields are package-private, so classes in
     * this package can change them directly and skip the coupling that setAirportMapVisible keeps.
     */
    public PermissionVO() {
    }


    /**
     * Returns 0 until setAirportMapVisible is called, and null if that call passed null.
     */
    public Long getUnitID() {
        return unitID;
    }


    public boolean isAirportMapVisible() {
        return airportMapVisible;
    }


    /**
     * Sets the visibility, its unit and airportMapFlagSet together. This is the only place the
     * flag becomes true, and nothing resets it. Read unitID and airportMapVisible only after
     * checking isAirportMapFlagSet.
     */
    public void setAirportMapVisible(Long unitID, boolean airportMapVisible) {
        this.airportMapVisible = airportMapVisible;
        this.unitID = unitID;
        this.airportMapFlagSet = true;
    }


    public boolean isAirportMapFlagSet() {
        return airportMapFlagSet;
    }


    public boolean isRoleChanged() {
        return roleChanged;
    }

    public void setRoleChanged(boolean roleChanged) {
        this.roleChanged = roleChanged;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public boolean isUserDeleted() {
        return userDeleted;
    }

    public void setUserDeleted(boolean userDeleted) {
        this.userDeleted = userDeleted;
    }

    public boolean isUserPwChanged() {
        return userPwChanged;
    }

    public void setUserPwChanged(boolean userPwChanged) {
        this.userPwChanged = userPwChanged;
    }

    public boolean isBlockOutUser() {
        return blockOutUser;
    }

    public void setBlockOutUser(boolean blockOutUser) {
        this.blockOutUser = blockOutUser;
    }

    public boolean isUnitsMoved() {
        return unitsMoved;
    }

    public void setUnitsMoved(boolean unitsMoved) {
        this.unitsMoved = unitsMoved;
    }

}
