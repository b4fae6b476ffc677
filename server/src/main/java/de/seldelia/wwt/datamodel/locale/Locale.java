/*
 * Stores a language/country pair as a JPA entity that resource strings point to. The setters
 * normalize case: language becomes lowercase and country becomes uppercase. The constructor and
 * setLocale both go through these setters, so stored values are always in that form. The two named
 * queries are marked cacheable, and the entity itself uses a READ_WRITE second-level cache.
 * getLocale and setLocale convert to and from java.util.Locale.
 */
package de.seldelia.wwt.datamodel.locale;

import com.google.common.base.Objects;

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

//@formatter:off
 

/***
 * Language/country code descriptor that is associated with all 
 * language dependent resources.
 * 
 *
 */
@Entity
@Table(name = "locale_defn")

@NamedQueries({
		// Both queries carry the Hibernate cacheable hint. findByLanguageAndCountry compares ?1
		// and ?2 exactly with the stored values, so callers must pass a lowercase language and an
		// uppercase country, for example "de" and "DE", or no row will match.
		@NamedQuery(
				name = "Locale.findAll", 
				query = "SELECT l FROM Locale l", 
				hints = @QueryHint(
						name = "org.hibernate.cacheable", 
						value = "true")),
		@NamedQuery(
				name = "Locale.findByLanguageAndCountry", 
				query = "SELECT l FROM Locale l WHERE l.language = ?1 AND l.country = ?2", 
				hints = @QueryHint(
						name = "org.hibernate.cacheable", 
						value = "true"))
	}
)
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE)


//@formatter:on
public class Locale extends EntityBase {
	private static final long serialVersionUID = -6366831038345054237L;

	// The Hibernate "increment" strategy works out the next id in memory from the table's highest
	// id. No database sequence is used.
	@Id
	@Column(name = "id")
	@GenericGenerator(name = "incrementer", strategy = "increment")
	@GeneratedValue(generator = "incrementer")
	private Integer id;

	// Holds at most two characters and may not be null. The setter lowercases it.
	@Column(name = "LANG", length = 2, nullable = false)
	private String language;

	@Column(name = "country", length = 2, nullable = false)
	private String country;

	// ResourceString.locale owns this relation. It is loaded lazily, and deleting a Locale
	// cascades the removal to its resource strings.
	@OneToMany(
			targetEntity = ResourceString.class, 
			fetch = FetchType.LAZY, 
			cascade = CascadeType.REMOVE, 
			mappedBy = "locale")
	private List<ResourceString> resourceStrings = new ArrayList<ResourceString>();

	public Locale() {
	}

	// Goes through the setters so the case normalization applies. A null argument throws a
	// NullPointerException from toLowerCase or toUpperCase.
	public Locale(final String language, final String country) {
		this.setLanguage(language);
		this.setCountry(country);
	}

	// Joins the two codes with a hyphen, for example language "de" and country "DE" give "de-DE".
	public String getName() {
		StringBuilder sb = new StringBuilder();
		sb.append(this.language).append("-").append(this.country);
		return sb.toString();
	}

	@Override
	public Object getPrimaryKey() {
		return id;
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getLanguage() {
		return language;
	}

	public void setLanguage(final String language) {
		// Uses toLowerCase() without an explicit locale, so the JVM default locale decides the
		// case mapping.
		this.language = language.toLowerCase();
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(final String country) {
		this.country = country.toUpperCase();
	}

	public List<ResourceString> getResourceStrings() {
		return resourceStrings;
	}

	// Copies both parts through the setters, so a mixed-case java.util.Locale is stored
	// normalized.
	public void setLocale(final java.util.Locale locale) {
		this.setLanguage(locale.getLanguage());
		this.setCountry(locale.getCountry());
	}

	// Builds a new java.util.Locale on every call. Nothing is cached.
	public java.util.Locale getLocale() {
		return new java.util.Locale(this.language, this.country);
	}

	// Includes id, so an unsaved instance (id null) never equals its persisted copy. The fields
	// are mutable, so changing one after the object is put in a hash-based collection makes it
	// unfindable there.
	@Override
	public int hashCode() {
		return Objects.hashCode(
				id, 
				language, 
				country);
	}

	@Override
	public boolean equals(final Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		Locale other = (Locale) obj;
		// field comparison
		return 
				Objects.equal(this.id, other.id)
				&& Objects.equal(this.language, other.language)
				&& Objects.equal(this.country, other.country);
	}

	@Override
	public String toString() {
		return Objects.toStringHelper(this)
				.addValue(this.id)
				.addValue(this.language)
				.addValue(this.country)
				.toString();
	}
}
