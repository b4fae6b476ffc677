package de.seldelia.wwt.datamodel.locale;

import de.seldelia.maven.plugins.extendedObject.annotations.Equals;
import de.seldelia.maven.plugins.extendedObject.annotations.ToString;
import de.seldelia.util.jpa.entity.EntityBase;
import de.seldelia.wwt.datamodel.resourceString.ResourceString;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.QueryHint;
import javax.persistence.Table;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.annotations.GenericGenerator;

/**
 * This entity class defines a locale which is a combination of single language and single country.<br>
 * Entity relations:
 * <ul>
 * <li>One locale can have n {@linkplain ResourceString resource strings}</li>
 * </ul>
 */
@Entity
@Table(name = "locale_defn")
@NamedQueries({
	// Both queries are flagged cacheable, so their results go to the query cache next to the
	// READ_WRITE entity cache below. findByLanguageAndCountry compares the stored values. The
	// setters store the language lowercase and the country uppercase, so callers must pass that
	// case to get a match.
	@NamedQuery(
			name = "Locale.findAll", 
			hints = @QueryHint(name = "org.hibernate.cacheable", value = "true"), 
			query = "SELECT l FROM Locale l"),
	@NamedQuery(
			name = "Locale.findByLanguageAndCountry", 
			hints = @QueryHint(name = "org.hibernate.cacheable", value = "true"), 
			query = "SELECT l FROM Locale l WHERE l.language = ?1 AND l.country = ?2")
})
@Cache(usage=CacheConcurrencyStrategy.READ_WRITE)
public class Locale extends EntityBase {

	private static final long serialVersionUID = -6366831038345054237L;
	
	// id takes part in equals and hashCode. The increment generator assigns it when the entity is
	// persisted, and it is 0 before that. So unsaved locales compare on language and country
	// alone.
	@Equals
	@Id
	@Column(name = "id")
	@GenericGenerator(name = "incrementer", strategy = "increment")
	@GeneratedValue(generator = "incrementer")
	@ToString
	private int id;
	
	@Equals
	@Column(name = "language", length = 2, nullable = false)
	@ToString
	private String language;

	@Equals
	@Column(name = "country", length = 2, nullable = false)
	@ToString
	private String country;
	
	// This is the inverse side (mappedBy), so adding to this list alone writes no foreign key.
	// Removing a locale also removes its resource strings.
	@OneToMany(targetEntity = ResourceString.class, fetch = FetchType.LAZY, cascade= {CascadeType.REMOVE}, mappedBy = "locale")
	private List<ResourceString> resourceStrings = new ArrayList<ResourceString>();
	
	public Locale() {	
	}
	
	/**
	 * Constructor of a new locale object which sets a valid value for {@link #language} and sets a valid value for {@link #country}.
	 */
	public Locale(final String language, final String country) {
		// Goes through the setters so the case normalization applies. A null argument throws
		// NullPointerException.
		setLanguage(language);
		setCountry(country);
	}
	
	/**
	 * Returns the name of this locale in the form language-country.
	 */
	public String getName() {
		// E.g. language "de" and country "AT" give "de-AT".
		final StringBuilder sb = new StringBuilder();
		sb.append(language).append("-").append(country);
		return sb.toString();
	}

	/* (non-Javadoc)
	 * @see de.seldelia.util.jpa.entity.EntityBase#getPrimaryKey()
	 */
	@Override
	public Object getPrimaryKey() {
		return id;
	}
 
	/**
	 * @return the id
	 */
	public int getId() {
		return id;
	}

	/**
	 * @param id
	 *            the id to set
	 */
	public void setId(int id) {
		this.id = id;
	}

	/**
	 * @return the language
	 */
	public String getLanguage() {
		return language;
	}

	/**
	 * @param language
	 *            the language to set
	 */
	public void setLanguage(String language) {
		// Stored lowercase. A null argument throws NullPointerException.
		this.language = language.toLowerCase();
	}

	/**
	 * @return the country
	 */
	public String getCountry() {
		return country;
	}

	/**
	 * @param country
	 *            the country to set
	 */
	public void setCountry(String country) {
		// Stored uppercase. A null argument throws NullPointerException.
		this.country = country.toUpperCase();
	}

	/**
	 * @return the resourceStrings
	 */
	public List<ResourceString> getResourceStrings() {
		return resourceStrings;
	}
	
	/** 
	 * Sets all properties of this object into correct values regarding to the given {@link java.util.Locale locale}.
	 * @param locale An object which defines the language and country.
	 */
	public void setLocale(final java.util.Locale locale) {
		// Uses the setters, so the stored values follow the same case rules as the constructor.
		setLanguage(locale.getLanguage());
		setCountry(locale.getCountry());
	}

	/**
	 * Returns a new {@link java.util.Locale locale} object with the matching values of {@link #language} and {@link #country}.
	 * @return A new object of the {@link java.util.Locale locale} class.
	 */
	public java.util.Locale getLocale() {
		final java.util.Locale result = new java.util.Locale(language, country);
		return result;
	}
	
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("Locale");
		builder.append(" (");
		builder.append("id = ").append(id);
		builder.append(", ");
		builder.append("language = ").append((language == null) ? "[null]" : language.toString());
		builder.append(", ");
		builder.append("country = ").append((country == null) ? "[null]" : country.toString());
		builder.append(")");

		return builder.toString();
	}

	@Override
	public boolean equals(Object obj) {

		if (this == obj) {
			return true;
		}
		if (obj == null || getClass() != obj.getClass()) {
			return false;
		}
		Locale other = (Locale) obj;

		if (id != other.id) {
			return false;
		}
		if (language == null) {
			if (other.language != null) {
				return false;
			}
		} else if (!language.equals(other.language)) {
			return false;
		}
		if (country == null) {
			if (other.country != null) {
				return false;
			}
		} else if (!country.equals(other.country)) {
			return false;
		}

		return true;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + id;
		result = prime * result + ((language == null) ? 0 : language.hashCode());
		result = prime * result + ((country == null) ? 0 : country.hashCode());
		return result;
	}

}
