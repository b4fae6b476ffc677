package de.seldelia.idm.licensing.api;

import java.beans.PropertyChangeListener;
import java.util.List;

/**
 *	Bietet Methoden zum Hinzufügen, Entfernen und Abfragen von Rechten.
 *	<p>
 *	Bei allen Methoden außer {@link #getPermissions()} und {@link #hasPermissionForRoles(java.lang.String...)}
 *	muss zum Ändern der Rechte ein unterschiedliches Identifier-Objekt verwendet werden.
 */
public interface PermissionHandler {

	/**
	 *	Name für Änderungen an Rechten.
	 */
	public static final String	PROP_PERMISSIONS_CHANGED = "PermissonHandler.permissionsChanged";

	/**
	 *	Setzt neue Rechte mit dem Identifier.
	 *	<p>
	 *	Ist der Identfier unbekannt, werden die Rechte neu hinzugefügt. Ist der Identifier bekannt,
	 *	werden die alten entfernt.
	 *	Wird für permission null übergeben, werden die Rechte unter diesem Identifier mit dieser {@link #removePermissions(java.lang.Object)}
	 *	entfernt.
	 *	<p>
	 *	Wird für identifier null übergeben, wird die Arbeit mit einer {@link IllegalArgumentException} quittiert.
	 *	<p>
	 *	Nach dem Setzen der Rechte, werden alle {@link PropertyChangeListener} sowie die unter dem übergeben Identifier über diese Änderung
	 *	informiert.
	 * @param identifier Unique Identifier der anzeigt, wie man zu den Rechten gelangt.
	 * @param permissions Liste aller neuer Rechte, die für identifier gesetzt werden sollen.
	 * @throws IllegalArgumentException Wird für identifier null übergeben, wird die Arbeit mit einer {@link IllegalArgumentException}
	 * quittiert.
	 * @see #PROP_PERMISSIONS_CHANGED
	 * @see PropertyChangeListener
	 */
	public void setPermissions(Object identifier, List<String> permissions) throws IllegalArgumentException;


	/**
	 *	Entfernt Rechte mit dem Schlüssel identifier.
	 *	<p>
	 *	Nach dem Entfernen der Rechte, werden alle {@link PropertyChangeListener} sowie die unter dem übergeben Identifier über diese Änderung
	 *	informiert.
	 * @param identifier Identifier unter dem die Rechte entfernt werden sollen.
	 * @throws IllegalArgumentException Wird ein null für identifier übergeben, wird die Arbeit mit einer
	 * {@link IllegalArgumentException} quittiert.
	 * @see #setPermissions(java.lang.Object, java.util.List)
	 * @see PropertyChangeListener
	 */
	public void removePermissions(Object identifier) throws IllegalArgumentException;

	
	/**
	 *	Liefert eine Liste aller Rechte, unabhängig vom Identifer.
	 * @return Liste aller Rechte, unabhängig vom Identifer.
	 */
	public List<String> getPermissions();

	/**
	 *	Liefert eine Liste der Rechte, die der Identifer übergeben wurde. Es muss derselbe Identifier sein,
	 *	das sonst wird keine Rechte finden und die Liste ist leer.
	 * @param identifier Schlüssel unter denn die Rechte hinterlegt sind.
	 * @return Liste die alle Rechte enthält, die unter dem Schlüssel identifier hinterlegt wurden.
	 * @throws IllegalArgumentException Wird für identifier null übergeben, wird die Arbeit mit einer {@link IllegalArgumentException}
	 * quittiert.
	 */
	public List<String> getPermissions(Object identifier) throws IllegalArgumentException;

	/**
	 *	Prüft, ob irgend ein Identifer das übergebene Recht besitzt.
	 * @param roles Array mit den zu prüfenden Rechten.
	 * @return true, wenn das Recht vorhanden ist, sonst false.
	 * @throws IllegalArgumentException Wird für roles null übergeben, wird die Arbeit mit einer {@link IllegalArgumentException}
	 * quittiert.
	 */
	public boolean hasPermissionForRoles(String... roles) throws IllegalArgumentException;

	/**
	 *	Prüft, ob der Identifier das übergebene Recht besitzt.
	 * @param identifier Identifier unter dem die Rechte geprüft werden sollen.
	 * @param roles Array mit den zu prüfenden Rechten.
	 * @return true, wenn das Recht vorhanden ist, sonst false.
	 * @throws IllegalArgumentException Für identifier oder roles wurde null übergeben.
	 */
	public boolean hasPermissionForRoles(Object identifier, String... roles) throws IllegalArgumentException;

	/**
	 *	Abfrage für einen Superadmin.
	 * @return true - es gibt einen Identifier mit dem Superadmin-Recht, sonst false.
	 */
	public boolean isSuperadmin();

	/**
	 *	Abfrage für einen Superadmin, der zum übergeben Identifier gehört.
	 * @param identifier Identifier, den die Abfrage betrifft.
	 * @return true, wenn der Identifier das Superadmin-Recht besitzt, sonst false.
	 * @throws IllegalArgumentException Für identifier wurde null übergeben.
	 */
	public boolean isSuperadmin(Object identifier) throws IllegalArgumentException;

	/**
	 *	Fügt einen neuen {@link PropertyChangeListener} hinzu.
	 * @param pcl Listener, der informiert will über Änderungen an den Rechten.
	 * @throws IllegalArgumentException Für pcl wurde null übergeben.
	 */
	public void addPropertyChangeListener(PropertyChangeListener pcl) throws IllegalArgumentException;

	/**
	 *	Fügt einen neuen {@link PropertyChangeListener} für den zugehörigen Identifier hinzu. 
	 * @param identifier Unique Identifier des Listeners.
	 * @param pcl Listener, der informiert will über Änderungen an den Rechten.
	 * @throws IllegalArgumentException Für einen der Parameter wurde null übergeben.
	 */
	public void addPropertyChangeListener(Object identifier, PropertyChangeListener pcl) throws IllegalArgumentException;

	/**
	 *	Entfern den übergebenen {@link PropertyChangeListener}.
	 * @param pcl der zu entfernende Listener.
	 * @throws IllegalArgumentException Für pcl wurde null übergeben.
	 */
	public void removePropertyChangeListener(PropertyChangeListener pcl) throws IllegalArgumentException;

	/**
	 *	Entfern den übergebenen {@link PropertyChangeListener} für den zugehörigen Identifier.
	 * @param identifier der Unique Identifier des Listeners.
	 * @param pcl der zu entfernende Listener.
	 * @throws IllegalArgumentException Für einen der Parameter wurde null übergeben.
	 */
	public void removePropertyChangeListener(Object identifier, PropertyChangeListener pcl) throws IllegalArgumentException;

}
