/*
 * Holds one packet as its length, raw bytes, checksum and a separately set identification, with
 * equality and hashing over all four and a hex dump for logging. The three constructor values are
 * fixed, while identification stays 0 until setIdentification is called.
 */
package de.seldelia.event.omnicom.model;

import de.seldelia.event.util.raw.ByteUtil;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class OmnicomPacket {

  private final int length;
  
  /**
   * raw representation of the packet
   */
  private final byte[] container;
  
  private final int checksum;
  
  /**
   * Not set by the constructor, yet it still takes part in equals, hashCode and toString.
   */
  private long identification;
  
  public OmnicomPacket(final int aLength, final byte[] aRaw, final int aChecksum) {
    super();
    length = aLength;
    container = aRaw;
    checksum = aChecksum;
  }

  public int getLength() {
    return length;
  }

  public byte[] getContainer() {
    return container;
  }

  public int getChecksum() {
    return checksum;
  }
  
  public long getIdentification() {
    return identification;
  }

  public void setIdentification(long identification) {
    this.identification = identification;
  }

  @Override
  public int hashCode() {
    final HashCodeBuilder hashCodeBuilder = new HashCodeBuilder();
    hashCodeBuilder.append(length);
    // HashCodeBuilder hashes the array contents, so two distinct arrays with the same bytes give
    // the same hash, matching equals.
    hashCodeBuilder.append(container);
    hashCodeBuilder.append(checksum);
    hashCodeBuilder.append(identification);
    return hashCodeBuilder.toHashCode();
  }

  @Override
  public boolean equals(final Object obj) {
    if(obj == null) {
      return false;
    }
    if(obj == this) {
      return true;
    }
    // Requires an exact class match, so a subclass instance never equals an OmnicomPacket.
    if(obj.getClass() != getClass()) {
      return false;
    }
    final OmnicomPacket rhs = (OmnicomPacket) obj;
    final EqualsBuilder equalsBuilder = new EqualsBuilder();
    equalsBuilder.append(length, rhs.length);
    equalsBuilder.append(container, rhs.container);
    equalsBuilder.append(checksum, rhs.checksum);
    equalsBuilder.append(identification, rhs.identification);
    return equalsBuilder.isEquals();
  }

  @Override
  public String toString() {
    final ToStringBuilder toStringBuilder = new ToStringBuilder(this);
    toStringBuilder.append("identification", identification);
    toStringBuilder.append("length", length);
    // hex dump of the container, 16 bytes per line
    StringBuilder containerStr = new StringBuilder("\n");
    for (int pos=0;pos<container.length;pos+=16) {
      int range = 16;
      // Trims the last chunk: for a 20-byte container, pos 0 gives range 16 and pos 16 gives range
      // 20-16=4.
      if (pos + range > container.length) {
        range = container.length - pos;
      }
      containerStr.append(ByteUtil.toHexString(container, pos, range));
      containerStr.append("\n");
    }
    toStringBuilder.append("container", containerStr.toString());

    // Base 16 without padding, so checksum 255 prints as 0xff, and a negative checksum prints with
    // a minus sign after 0x.
    toStringBuilder.append("checksum", "0x" + Integer.toString(checksum, 16));
    return toStringBuilder.toString();
  }
}
