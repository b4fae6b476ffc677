/*
 * Parses a Telic identification string: a four-character product id, then four '|'-separated
 * fields, with the closing character dropped. Short or malformed input surfaces as a
 * TelicProtocolException carrying the cause.
 */
package de.seldelia.event.telic.model;

import java.io.Serializable;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Identification fields parsed from one Telic identification string. All fields are set only by
 * parse().
 */
public class IdentificationSequence implements Serializable
{
	String productId;
	String partOfIMEI;
	String mcc;
	String mnc;
	String softwareVersion;
	
	public String getMcc()
	{
		return mcc;
	}

	public String getMnc()
	{
		return mnc;
	}

	public String getPartOfIMEI()
	{
		return partOfIMEI;
	}

	public String getProductId()
	{
		return productId;
	}

	public String getSoftwareVersion()
	{
		return softwareVersion;
	}
	
	/**
	 * ToStringBuilder's default style prints the class name, the identity hash code and each named
	 * field, e.g. productId=ABCD.
	 */
	public String toString()
	{
		ToStringBuilder builder = new ToStringBuilder(this);
		builder.append("productId", productId);
		builder.append("partOfIMEI", partOfIMEI);
		builder.append("mcc", mcc);
		builder.append("mnc", mnc);
		builder.append("softwareVersion", softwareVersion);
		return builder.toString();
	}

	public static IdentificationSequence parse(String strIdSequence) throws TelicProtocolException
	{
		IdentificationSequence idSequence = new IdentificationSequence();
		try
		{
			// Null input throws an uncaught NullPointerException. A string of length 4 passes this
			// line but fails on the next substring, because the end index 3 lies before the start
			// index 4.
			idSequence.productId = strIdSequence.substring(0, 4);
			
			// StringTokenizer skips empty fields, so "a||b" yields two tokens, and tokens past the
			// fourth are ignored.
			StringTokenizer tokenizer = new StringTokenizer(strIdSequence.substring(4, strIdSequence.length() - 1), "|");
			idSequence.partOfIMEI = tokenizer.nextToken();
			idSequence.mcc = tokenizer.nextToken();
			idSequence.mnc = tokenizer.nextToken();
			idSequence.softwareVersion = tokenizer.nextToken();
			
			// Returning inside the try means no partly filled instance escapes when a token is
			// missing.
			return idSequence;
		} catch (NoSuchElementException ex)
		{
			throw new TelicProtocolException("IdentificationSequence", ex);
		} catch (IndexOutOfBoundsException ex)
		{
			throw new TelicProtocolException("IdentificationSequence", ex);
		}
	}
}
