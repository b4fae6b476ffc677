/*
 * Parses a Falcom identification string into product id, IMEI part, MCC, MNC and software version.
 * In this class only parse() sets the fields and the getters just read them. A string that is too
 * short or has too few fields becomes a FalcomProtocolException.
 */
package de.seldelia.event.falcom.model;

import java.io.Serializable;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

import org.apache.commons.lang.builder.ToStringBuilder;

public class IdentificationSequence implements Serializable {

    String productId;

    String partOfIMEI;

    String mcc;

    String mnc;

    String softwareVersion;


    public String getMcc() {
        return mcc;
    }

    public String getMnc() {
        return mnc;
    }

    public String getPartOfIMEI() {
        return partOfIMEI;
    }

    public String getProductId() {
        return productId;
    }

    public String getSoftwareVersion() {
        return softwareVersion;
    }

    @Override
    public String toString() {
        ToStringBuilder builder = new ToStringBuilder(this);

        builder.append("productId", productId);
        builder.append("partOfIMEI", partOfIMEI);
        builder.append("mcc", mcc);
        builder.append("mnc", mnc);
        builder.append("softwareVersion", softwareVersion);

        return builder.toString();
    }

    /**
     * The first four characters are the product id and the last character is dropped, e.g.
     * "ABCD1234|262|01|V1#" gives ABCD, 1234, 262, 01 and V1.
     */
    public static de.seldelia.event.falcom.model.IdentificationSequence parse(String strIdSequence) throws FalcomProtocolException {
        IdentificationSequence idSequence = new de.seldelia.event.falcom.model.IdentificationSequence();
        try {
            // Null input throws an uncaught NullPointerException here. A string under four
            // characters throws IndexOutOfBoundsException, which becomes a
            // FalcomProtocolException.
            idSequence.productId = strIdSequence.substring(0, 4);

            // The fields after the product id are separated by '|'; the last character closes the
            // sequence.
            StringTokenizer tokenizer = new StringTokenizer(strIdSequence.substring(4, strIdSequence.length() - 1), "|");
            // Each nextToken throws NoSuchElementException when fewer than four fields remain; any
            // extra fields are ignored.
            idSequence.partOfIMEI = tokenizer.nextToken();
            idSequence.mcc = tokenizer.nextToken();
            idSequence.mnc = tokenizer.nextToken();
            idSequence.softwareVersion = tokenizer.nextToken();
        } catch (NoSuchElementException ex) {
            throw new FalcomProtocolException("IdentificationSequence", ex);
        } catch (IndexOutOfBoundsException ex) {
            throw new FalcomProtocolException("IdentificationSequence", ex);
        }

        return idSequence;
    }
}
