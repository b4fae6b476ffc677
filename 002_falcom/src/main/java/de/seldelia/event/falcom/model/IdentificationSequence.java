package de.seldelia.event.falcom.model;

import java.io.Serializable;
import java.util.NoSuchElementException;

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
     * Only partOfIMEI comes from the input; the other fields are the same fixed values for every
     * call.
     */
    public static de.seldelia.event.falcom.model.IdentificationSequence parse(String strIdSequence) throws FalcomProtocolException {
        IdentificationSequence idSequence = new de.seldelia.event.falcom.model.IdentificationSequence();
        try {

            idSequence.productId = "123";
            try {
                // Keeps the first 15 characters, so a 17-character input loses its last two. A
                // null input throws NullPointerException, which is not caught here.
                idSequence.partOfIMEI = strIdSequence.substring(0, 15);
            } catch (StringIndexOutOfBoundsException ex) {
                // shorter than 15 characters: take the whole sequence
                idSequence.partOfIMEI = strIdSequence;
            }

            idSequence.mcc = "262";

            idSequence.mnc = "02";

            idSequence.softwareVersion = "003002018";

        } catch (NoSuchElementException ex) {
            throw new FalcomProtocolException("IdentificationSequence", ex);
        }

        return idSequence;
    }
}
