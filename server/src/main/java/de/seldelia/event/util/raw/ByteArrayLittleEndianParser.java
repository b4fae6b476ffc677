/*
 * Reads unsigned and signed integers, bit fields, strings, BCD digit strings and byte sub-arrays
 * out of one byte array in little-endian order: the byte at the lowest index is least significant,
 * and bit 0 of a byte is its lowest bit. The readers check that the requested span lies inside the
 * buffer and that the bit index and width are legal. They then either hand short or byte-aligned
 * spans to a simpler reader or assemble the value themselves, walking from the highest byte down
 * to the start and shifting the result left between bytes. Signed readers first read the field
 * unsigned and, when its top bit is set, rebuild it as a negative number through
 * getNegativeInteger or getNegativeLong. When the unsigned read refuses a full-width field, they
 * catch that exception, read one bit less and negate that. The class only reads the array and
 * never writes to it, and the array is shared with whoever supplied it.
 */
package de.seldelia.event.util.raw;

/**
 * Little endian parser. Parts of this parser access the data from low bits to high bits,
 * other parts from right to left.
 *
 */
public class ByteArrayLittleEndianParser implements ByteArrayParser {

    /**
     * Stored as given, not copied, so changes made by the caller or through getBuffer show up in
     * every later read; a null array fails with NullPointerException at the first access to its
     * length.
     */
    private final byte[] buffer;

    /**
     * Hands out the held array itself, so a caller can change the bytes this parser reads.
     */
    @Override
    public byte[] getBuffer() {
        return this.buffer;
    }

    /**
     * Takes the other parser's array from getBuffer instead of copying it; for a
     * ByteArrayLittleEndianParser that is the very same array object, so both parsers see the same
     * bytes.
     */
    public ByteArrayLittleEndianParser(final ByteArrayParser byteArrayParser) {
        buffer = byteArrayParser.getBuffer();
    }

    public ByteArrayLittleEndianParser(final byte[] buffer) {
        super();
        this.buffer = buffer;
    }

    /**
     * Other readers fetch their bytes through this method, so a bad index reaches the caller as
     * this IndexOutOfBoundsException with the index and size in its message.
     */
    @Override
    public int getUnsignedByte(final int byteIndex) throws IndexOutOfBoundsException {
        if (byteIndex < 0 || byteIndex >= buffer.length) {
            throw new IndexOutOfBoundsException("Index out of bounds (byte[] index = " + byteIndex
                + " / byte[] size = " + buffer.length + ")");
        }

        return ByteUtil.getInteger(buffer[byteIndex]);
    }

    @Override
    public int getUnsignedBytes(final int byteIndex, final int amountOfBytes) throws IndexOutOfBoundsException,
    IllegalArgumentException, UnsupportedOperationException {

        // length is the index of the last, most significant byte of the span, so byteIndex 2 with
        // 3 bytes gives 4. A zero or negative amount makes length smaller than byteIndex, so the
        // bounds test passes and the IllegalArgumentException branch below refuses it.
        int length = byteIndex + amountOfBytes - 1;

        if (byteIndex < 0 || length >= buffer.length) {
            throw new IndexOutOfBoundsException("Index out of bounds (byte[] index = " + byteIndex + " / amountOfBytes = "
                + amountOfBytes + " / byte[] size = " + buffer.length + ")");
        } else if (amountOfBytes <= 0) {
            throw new IllegalArgumentException("Amount of bytes cannot be zero or below: " + amountOfBytes);
        } else if (amountOfBytes > 4) {
            throw new UnsupportedOperationException("Number too large for an Integer!");
        } else if (amountOfBytes == 4) {
            // With four bytes the top byte carries the int's sign bit, so a top byte above 0x7F,
            // such as 0x80 giving 0x80000000, would come out negative and is refused instead.
            final int b = this.getUnsignedByte(length);
            if (b > 0x7F) {
                throw new UnsupportedOperationException("Number too large for an Integer!");
            }
        }

        // just return byte
        if (amountOfBytes == 1) {
            return this.getUnsignedByte(byteIndex);
        }

        // get values from given index + amount of bytes
        int ret = 0;
        // Walks from the most significant byte down to byteIndex, ORing each byte into the low
        // eight bits and shifting left before every byte but the last; buffer {0x34, 0x12} read at
        // 0 with 2 bytes gives 0x12, then 0x1200, then 0x1234.
        for (int i = length; i >= byteIndex; i--) {
            int b = this.getUnsignedByte(i);
            ret |= b;

            if (i > byteIndex) {
                ret <<= Byte.SIZE;
            }
        }

        return ret;
    }

    @Override
    public int getUnsignedBits(final int byteIndex, final int bitIndex, final int amountOfBits) throws IndexOutOfBoundsException,
    IllegalArgumentException, UnsupportedOperationException {
        // The field starts at bit bitIndex of byte byteIndex and runs upward into higher indices,
        // and length is the byte holding its highest bit. For bitIndex 3 and 10 bits, (3 + 10) / 8
        // = 1, so length is byteIndex + 1; for bitIndex 0 and 8 bits the sum divides evenly, and
        // the decrement keeps length at byteIndex.
        int length = byteIndex + (bitIndex + amountOfBits) / Byte.SIZE;
        if (((bitIndex + amountOfBits) % Byte.SIZE) == 0) {
            length -= 1;
        }

        if (byteIndex < 0 || length >= buffer.length) {
            throw new IndexOutOfBoundsException("Index out of bounds (byte index = " + byteIndex + " / amountOfBits = "
                + amountOfBits + " / byte[] size = " + buffer.length + ")");
        } else if (bitIndex < 0 || bitIndex > 7) {
            throw new IllegalArgumentException("Bit index cannot be smaller than 0 or larger than "
                + "7, bit index has to be inside given byte index: " + bitIndex);
        } else if (amountOfBits <= 0) {
            throw new IllegalArgumentException("Amount of bits cannot be zero or below: " + amountOfBits);
        } else if (amountOfBits > Integer.SIZE) {
            throw new UnsupportedOperationException("Number too large for an Integer!");
        } else if (amountOfBits == Integer.SIZE) {
            // For 32 bits a set top bit of the field is refused, as the int result has no room
            // for it.
            final int b = this.getUnsignedByte(length);
            // The field's top bit sits at position (bitIndex + 31) % 8 of byte length, which is
            // the same as (bitIndex + 7) % 8.
            if (((b >>> ((bitIndex + 7) % Byte.SIZE)) & 1) == 1) {
                throw new UnsupportedOperationException("Number too large for an Integer!");
            }
        }

        // choose faster method
        if (bitIndex % Byte.SIZE == 0 && amountOfBits % Byte.SIZE == 0) {
            // bitIndex is 0..7 here, so this path runs only for bitIndex 0 and whole-byte widths,
            // where the plain byte reader yields the same value.
            return this.getUnsignedBytes(byteIndex + bitIndex / Byte.SIZE, amountOfBits / Byte.SIZE);
        }

        // get values from bit index + amount of bits
        int ret = 0;
        for (int i = length; i >= byteIndex; i--) {
            int b = this.getUnsignedByte(i);

            if (i == length) { // reading at length
                // shift mask value
                int mask = 1;
                // maskLength is how many field bits lie in the top byte: amountOfBits % 8 +
                // bitIndex, reduced modulo 8. For bitIndex 3 and 10 bits it is 5, and 0 means the
                // top byte belongs wholly to the field.
                int maskLength = (amountOfBits % Byte.SIZE) + bitIndex;
                maskLength -= (maskLength / Byte.SIZE) * Byte.SIZE;

                // When the whole field fits in one byte, the mask gets ones at bits bitIndex to
                // bitIndex + amountOfBits - 1; for bitIndex 2 and 3 bits the loop builds 0b11100,
                // and the following shift brings the field down to bit 0.
                if (length == byteIndex) { // read in one
                    mask = 0;
                    // read some bits from at the set bit index and at the defined amount of bits
                    for (int j = (bitIndex + amountOfBits) - 1; j >= 0; j--) {
                        mask <<= 1;
                        if (j >= bitIndex) {
                            mask |= 1;
                        }
                    }
                    b &= mask;
                    // shift to the right
                    b >>>= bitIndex;

                } else if (maskLength != 0) { // read the lower bits
                    // read some bits from index 0 and at the defined amount of bits
                    for (int j = 0; j < (maskLength - 1); j++) {
                        mask <<= 1;
                        mask |= 1; // add "1"
                    }
                    b &= mask;
                }

                // b now has only the top byte's field bits, because the loop above builds
                // maskLength low ones, 0x1F for 5.
                ret |= b;

                // No shift is made before the byteIndex byte, because that byte adds only 8 -
                // bitIndex bits and its branch shifts by that amount itself.
                if (i - 1 > byteIndex) {
                    ret <<= Byte.SIZE;
                }
            } else if (i == byteIndex) { // reading at byte index
                // shift mask value
                int mask = 0x80;
                // Builds a mask of bits bitIndex..7; for bitIndex 3 the four passes give 0xC0,
                // 0xE0, 0xF0 and 0xF8.
                for (int j = 0; j < (7 - bitIndex); j++) {
                    mask >>= 1;
                    mask |= 0x80; // add "1" at left
                }

                b &= mask;

                // shift to the right
                b >>>= bitIndex;

                // shift return value
                ret <<= (Byte.SIZE - bitIndex);

                // add to return value
                ret |= b;

            } else { // no byte start/end
                // Bytes strictly between the two ends belong wholly to the field and add eight
                // bits each.
                ret |= b;

                if (i - 1 > byteIndex) {
                    ret <<= Byte.SIZE;
                }
            }
        }

        // Example: bytes {0xA8, 0x1F}, bitIndex 3, 10 bits. The top byte gives 0x1F, the low byte
        // gives (0xA8 & 0xF8) >>> 3 = 0x15, and 0x1F << 5 | 0x15 = 0x3F5.
        return ret;
    }

    /**
     * Same byte walk as getUnsignedBytes, but the result is built in a long, so up to eight bytes
     * fit. One byte and two or three bytes go to the int readers, while four bytes run the loop
     * here and so accept a top byte above 0x7F, turning 0xFFFFFFFF into 4294967295.
     */
    @Override
    public long getUnsignedBytesAsLong(final int byteIndex, final int amountOfBytes) throws IndexOutOfBoundsException,
    IllegalArgumentException, UnsupportedOperationException {
        final int length = byteIndex + amountOfBytes - 1;

        if (byteIndex < 0 || length >= buffer.length) {
            throw new IndexOutOfBoundsException("Index out of bounds (byte[] index = " + byteIndex + " / amountOfBytes = "
                + amountOfBytes + " / byte[] size = " + buffer.length + ")");
        } else if (amountOfBytes <= 0) {
            throw new IllegalArgumentException("Amount of bytes cannot be zero or below: " + amountOfBytes);
        } else if (amountOfBytes > 8) {
            throw new UnsupportedOperationException("Number too large for a Long!");
        } else if (amountOfBytes == 8) {
            // Eight bytes fill the long completely, so the top byte must leave the sign bit clear.
            final int b = this.getUnsignedByte(length);
            if (b > 0x7F) {
                throw new UnsupportedOperationException("Number too large for a Long!");
            }
        } else if (amountOfBytes == 1) {
            return this.getUnsignedByte(byteIndex);
        } else if (amountOfBytes < 4) {
            return this.getUnsignedBytes(byteIndex, amountOfBytes);
        }

        // get values from given index + amount of bytes
        long ret = 0;
        for (int i = length; i >= byteIndex; i--) {
            final int b = this.getUnsignedByte(i);
            ret |= b;

            if (i > byteIndex) {
                ret <<= Byte.SIZE;
            }
        }

        return ret;
    }

    /**
     * The width limits here are tested on whole bytes, amountOfBits / 8, rather than on the bit
     * count itself.
     */
    @Override
    public long getUnsignedBitsAsLong(final int byteIndex, final int bitIndex, final int amountOfBits)
        throws IndexOutOfBoundsException, IllegalArgumentException, UnsupportedOperationException {
        int length = byteIndex + (bitIndex + amountOfBits) / Byte.SIZE;

        if (((bitIndex + amountOfBits) % Byte.SIZE) == 0) {
            length -= 1;
        }

        if (byteIndex < 0 || length >= buffer.length) {
            throw new IndexOutOfBoundsException("Index out of bounds (byte index = " + byteIndex + " / amountOfBits = "+ amountOfBits + " / byte[] size = " + buffer.length + ")");
        } else if (bitIndex < 0 || bitIndex > 7) {
            throw new IllegalArgumentException("Bit index cannot be smaller than 0 or larger than 7, bit index has to be inside given byte index: " + bitIndex);
        } else if (amountOfBits <= 0) {
            throw new IllegalArgumentException("Amount of bits cannot be zero or below: " + amountOfBits);
        } else if ((amountOfBits / Byte.SIZE) > 8) {
            throw new UnsupportedOperationException("Number too large for a Long!");
        } else if ((amountOfBits / Byte.SIZE) == 8) {
            final int b = this.getUnsignedByte(length);
            if (b > 0x7F) {
                throw new UnsupportedOperationException("Number too large for a Long!");
            }
        } else if ((amountOfBits / Byte.SIZE) < 4) {
            // choose faster methods
            if (bitIndex % Byte.SIZE == 0 && amountOfBits % Byte.SIZE == 0) {
                // Under 32 bits and aligned on bytes, the int byte reader already holds the whole
                // value.
                return this.getUnsignedBytes(byteIndex + bitIndex / Byte.SIZE, amountOfBits / Byte.SIZE);
            } else {
                // Otherwise the top byte is fetched, and the int bit reader takes over only when
                // it is at most 0x7F; a larger top byte falls through to the long loop below.
                final int b = this.getUnsignedByte(length);
                if (b <= 0x7F) {
                    return this.getUnsignedBits(byteIndex, bitIndex, amountOfBits);
                }
            }
        } else if (bitIndex % Byte.SIZE == 0 && amountOfBits % Byte.SIZE == 0) {
            // choose faster method
            return this.getUnsignedBytesAsLong(byteIndex + bitIndex / Byte.SIZE, amountOfBits / Byte.SIZE);
        }

        // get values from bit index + amount of bits
        long ret = 0;
        // From here on the walk matches getUnsignedBits step for step, with the result kept in a
        // long; each branch still masks and shifts the current byte as an int before ORing it in.
        for (int i = length; i >= byteIndex; i--) {
            int b = this.getUnsignedByte(i);

            if (i == length) { // reading at length
                // shift mask value
                int mask = 1;
                int maskLength = (amountOfBits % Byte.SIZE) + bitIndex;
                maskLength -= (maskLength / Byte.SIZE) * Byte.SIZE;

                if (length == byteIndex) { // read in one
                    mask = 0;
                    // read some bits from at the set bit index and at the defined amount of bits
                    for (int j = (bitIndex + amountOfBits) - 1; j >= 0; j--) {
                        mask <<= 1;
                        if (j >= bitIndex) {
                            mask |= 1;
                        }
                    }
                    b &= mask;
                    // shift to the right
                    b >>>= bitIndex;

                } else if (maskLength != 0) { // read the lower bits
                    // read some bits from index 0 and at the defined amount of bits
                    for (int j = 0; j < (maskLength - 1); j++) {
                        mask <<= 1;
                        mask |= 1; // add "1"
                    }
                    b &= mask;
                }

                ret |= b;

                if (i - 1 > byteIndex) {
                    ret <<= Byte.SIZE;
                }
            } else if (i == byteIndex) { // reading at byte index
                // shift mask value
                int mask = 0x80;
                for (int j = 0; j < (7 - bitIndex); j++) {
                    mask >>= 1;
                    mask |= 0x80; // add "1" at left
                }

                b &= mask;

                // shift to the right
                b >>>= bitIndex;

                // shift return value
                ret <<= (Byte.SIZE - bitIndex);

                // add to return value
                ret |= b;
            } else { // no byte start/end
                ret |= b;

                if (i - 1 > byteIndex) {
                    ret <<= Byte.SIZE;
                }
            }
        }

        return ret;
    }

    @Override
    public byte getSignedByte(final int byteIndex) throws IndexOutOfBoundsException {
        if (byteIndex < 0 || byteIndex >= buffer.length) {
            throw new IndexOutOfBoundsException("Index out of bounds (byte[] index = " + byteIndex
                + " / byte[] size = " + buffer.length + ")");
        }

        // Returns the raw Java byte, so the values 0x80..0xFF come back as -128..-1.
        return buffer[byteIndex];
    }

    /**
     * Reads the bytes unsigned and, if bit amountOfBytes * 8 - 1 is set, rebuilds the value in
     * two's complement through getNegativeInteger; bytes {0xFE, 0xFF} give 0xFFFE, whose bit 15 is
     * set, and so -2.
     */
    @Override
    public int getSignedBytes(final int byteIndex, final int amountOfBytes) throws IndexOutOfBoundsException,
    IllegalArgumentException, UnsupportedOperationException {
        final int length = byteIndex + amountOfBytes - 1;

        if (byteIndex < 0 || length >= buffer.length) {
            throw new IndexOutOfBoundsException("Index out of bounds (byte[] index = " + byteIndex + " / amountOfBytes = "
                + amountOfBytes + " / byte[] size = " + buffer.length + ")");
        } else if (amountOfBytes <= 0) {
            throw new IllegalArgumentException("Amount of bytes cannot be zero or below: " + amountOfBytes);
        } else if (amountOfBytes > 4) {
            throw new UnsupportedOperationException("Number too large for an Integer!");
        } else if (amountOfBytes == 1) {
            return this.getSignedByte(byteIndex);
        }

        int ret;

        try {
            ret = this.getUnsignedBytes(byteIndex, amountOfBytes);

            final int signMask = (amountOfBytes * Byte.SIZE) - 1;
            final int signBit =  ret >>> signMask;

            final boolean negative = signBit == 1;
            if (negative) {
                ret = this.getNegativeInteger(ret, amountOfBytes * Byte.SIZE);
            }
        } catch (final UnsupportedOperationException ex) {
            // For four bytes with a top byte above 0x7F, the low 31 bits are read and then turned
            // negative, because the sign bit is known to be set; bytes {0, 0, 0, 0x80} give 0 and
            // then -2147483648.
            ret = this.getUnsignedBits(byteIndex, 0, (amountOfBytes * Byte.SIZE) - 1);
            ret = this.getNegativeInteger(ret, amountOfBytes * Byte.SIZE);
        }

        return ret;
    }

    @Override
    public int getSignedBits(final int byteIndex, final int bitIndex, final int amountOfBits) throws IndexOutOfBoundsException,
    IllegalArgumentException, UnsupportedOperationException {
        int length = byteIndex + (bitIndex + amountOfBits) / Byte.SIZE;
        if (((bitIndex + amountOfBits) % Byte.SIZE) == 0) {
            length -= 1;
        }

        if (byteIndex < 0 || length >= buffer.length) {
            throw new IndexOutOfBoundsException("Index out of bounds (byte index = " + byteIndex + " / amountOfBits = "
                + amountOfBits + " / byte[] size = " + buffer.length + ")");
        } else if (bitIndex < 0 || bitIndex > 7) {
            throw new IllegalArgumentException("Bit index cannot be smaller than 0 or larger than "
                + "7, bit index has to be inside given byte index: " + bitIndex);
        } else if (amountOfBits <= 1) {
            // Widths of 0 and 1 are refused, so every accepted field has a sign bit plus at least
            // one more bit.
            throw new IllegalArgumentException("Amount of bits cannot be one or below: " + amountOfBits);
        } else if (amountOfBits > Integer.SIZE) {
            throw new UnsupportedOperationException("Number too large for an Integer!");
        }

        // choose faster method
        if (bitIndex % Byte.SIZE == 0 && amountOfBits % Byte.SIZE == 0) {
            // Aligned whole-byte fields go to getSignedBytes, which handles its own four-byte sign
            // case.
            return this.getSignedBytes(byteIndex + bitIndex / Byte.SIZE, amountOfBits / Byte.SIZE);
        }

        int ret;

        // getUnsignedBits throws here only for 32 bits with the top bit set; the
        // field is then read one bit shorter and made negative.
        try {
            ret = this.getUnsignedBits(byteIndex, bitIndex, amountOfBits);

            // Example: the 3-bit field 0b110 has bit 2 set, so getNegativeInteger keeps 0b10,
            // flips it to 0b01 and returns -(1 + 1) = -2.
            final int signMask = amountOfBits - 1;
            final int signBit = ret >>> signMask;

            final boolean negative = signBit == 1;
            if (negative) {
                ret = this.getNegativeInteger(ret, amountOfBits);
            }
        } catch (final UnsupportedOperationException ex) {
            ret = this.getUnsignedBits(byteIndex, bitIndex, amountOfBits - 1);
            ret = this.getNegativeInteger(ret, amountOfBits);
        }

        return ret;
    }

    /**
     * Reads the bytes unsigned as a long and applies the same top-bit test as getSignedBytes,
     * using getNegativeLong; a single byte returns the raw signed byte.
     */
    @Override
    public long getSignedBytesAsLong(final int byteIndex, final int amountOfBytes) throws IndexOutOfBoundsException,
    IllegalArgumentException {
        final int length = byteIndex + amountOfBytes - 1;

        if (byteIndex < 0 || length >= buffer.length) {
            throw new IndexOutOfBoundsException("Index out of bounds (byte[] index = " + byteIndex + " / amountOfBytes = "
                + amountOfBytes + " / byte[] size = " + buffer.length + ")");
        } else if (amountOfBytes <= 0) {
            throw new IllegalArgumentException("Amount of bytes cannot be zero or below: " + amountOfBytes);
        } else if (amountOfBytes == 1) {
            return this.getSignedByte(byteIndex);
        } else if (amountOfBytes <= 4) {
            this.getSignedBytes(byteIndex, amountOfBytes);
        }

        long ret;

        try {
            ret = this.getUnsignedBytesAsLong(byteIndex, amountOfBytes);

            // For four to eight bytes the sign bit is bit 31 to bit 63 of the unsigned long.
            final int signMask = (amountOfBytes * Byte.SIZE) - 1;
            final long signBit =  ret >>> signMask;

            final boolean negative = signBit == 1;
            if (negative) {
                ret = this.getNegativeLong(ret, amountOfBytes * Byte.SIZE);
            }
        } catch (final UnsupportedOperationException ex) {
            // For eight bytes with a top byte above 0x7F the unsigned read refuses, and here the
            // low 63 bits are read instead and made negative with a bit count of 64.
            ret = this.getUnsignedBitsAsLong(byteIndex, 0, (amountOfBytes * Byte.SIZE) - 1);
            ret = this.getNegativeLong(ret, amountOfBytes * Byte.SIZE);
        }

        return ret;
    }

    /**
     * Picks the int signed bit reader, one of the signed byte readers or its own long walk by
     * width and alignment, then applies the top-bit sign test with getNegativeLong.
     */
    @Override
    public long getSignedBitsAsLong(final int byteIndex, final int bitIndex, final int amountOfBits)
            throws IndexOutOfBoundsException, IllegalArgumentException {
        int length = byteIndex + (bitIndex + amountOfBits) / Byte.SIZE;
        if (((bitIndex + amountOfBits) % Byte.SIZE) == 0) {
            length -= 1;
        }

        if (byteIndex < 0 || length >= buffer.length) {
            throw new IndexOutOfBoundsException("Index out of bounds (byte index = " + byteIndex + " / amountOfBits = "
                + amountOfBits + " / byte[] size = " + buffer.length + ")");
        } else if (bitIndex < 0 || bitIndex > 7) {
            throw new IllegalArgumentException("Bit index cannot be smaller than 0 or larger than "
                + "7, bit index has to be inside given byte index: " + bitIndex);
        } else if (amountOfBits <= 1) {
            throw new IllegalArgumentException("Amount of bits cannot be one or below: " + amountOfBits);
        } else if ((amountOfBits / Byte.SIZE) < 4) {
            // choose faster methods
            if (bitIndex % Byte.SIZE == 0 && amountOfBits % Byte.SIZE == 0) {
                return this.getSignedBytes(byteIndex + bitIndex / Byte.SIZE, amountOfBits / Byte.SIZE);
            } else {
                final int b = this.getUnsignedByte(length);
                // For unaligned fields under 32 bits, the int signed bit reader is used when the
                // top byte read here is below 0x7F; otherwise the long path below runs.
                if (b < 0x7F) {
                    return this.getSignedBits(byteIndex, bitIndex, amountOfBits);
                }
            }
        } else if (bitIndex % Byte.SIZE == 0 && amountOfBits % Byte.SIZE == 0) {
            // choose faster method
            return this.getSignedBytesAsLong(byteIndex + bitIndex / Byte.SIZE, amountOfBits / Byte.SIZE);
        }

        long ret;

        try {
            ret = this.getUnsignedBitsAsLong(byteIndex, bitIndex, amountOfBits);

            // The sign bit is bit amountOfBits - 1 of the unsigned result.
            final int signMask = amountOfBits - 1;
            final long signBit = ret >>> signMask;

            final boolean negative = signBit == 1;
            if (negative) {
                ret = this.getNegativeLong(ret, amountOfBits);
            }
        } catch (final UnsupportedOperationException ex) {
            ret = this.getUnsignedBitsAsLong(byteIndex, bitIndex, amountOfBits - 1);
            ret = this.getNegativeLong(ret, amountOfBits - 1);
        }

        return ret;
    }

    @Override
    public boolean isSet(final int byteIndex, final int bitIndex) throws IndexOutOfBoundsException, IllegalArgumentException {
        final int length = byteIndex + bitIndex / Byte.SIZE - 1;
        if (byteIndex < 0 || length >= buffer.length) {
            throw new IndexOutOfBoundsException("Index out of bounds (byte index = " + byteIndex + " / bit index = " + bitIndex + " / byte[] size = "
                + buffer.length + ")");
        } else if (bitIndex < 0 || bitIndex > 7) {
            throw new IllegalArgumentException("Bit index cannot be smaller than 0 or larger than "
                + "7, bit index has to be inside given byte index: " + bitIndex);
        } else {
            // The loop builds 1 << bitIndex, for example 0x08 for bit 3.
            int mask = 1;
            for (int j = 0; j < bitIndex; j++) {
                mask <<= 1;
            }

            // The byte is sign-extended to int before the AND, but the mask keeps a single bit of
            // at most 0x80, so a set bit 7 still yields 0x80 and counts as set.
            return (this.getSignedByte(byteIndex) & mask) > 0;
        }
    }

    @Override
    public String getString(final int byteIndex, final int amountOfBytes) throws IndexOutOfBoundsException, IllegalArgumentException {
        final int length = byteIndex + amountOfBytes - 1;
        if (byteIndex < 0 || length >= buffer.length) {
            throw new IndexOutOfBoundsException("Index out of bounds (byte[] index = " + byteIndex + " / amountOfBytes = "
                + amountOfBytes + " / byte[] size = " + buffer.length + ")");
        } else if (amountOfBytes <= 0) {
            throw new IllegalArgumentException("Amount of bytes cannot be zero or below: " + amountOfBytes);
        }

        // Bytes are copied from the highest index down, so the string's first character comes from
        // the last byte; buffer {'c', 'b', 'a'} read at 0 with 3 bytes gives "abc".
        final byte[] tmp = new byte[amountOfBytes];
        int b = 0;
        for (int i = length; i >= byteIndex; i--) {
            tmp[b] = this.getSignedByte(i);
            b++;
        }

        // new String(byte[]) decodes the bytes with the platform default charset.
        return new String(tmp);
    }

    @Override
    public String getBCD(final int byteIndex, final int bitIndex, final int digits) throws IndexOutOfBoundsException,
        IllegalArgumentException {
        // Each digit takes four bits, so digits * 4 is the field width, and length is once more
        // the byte holding the last bit.
        int length = byteIndex + (bitIndex + (digits * 4)) / Byte.SIZE;
        if (((bitIndex + digits * 4) % Byte.SIZE) == 0) {
            length -= 1;
        }

        if (byteIndex < 0 || length >= this.buffer.length) {
            throw new IndexOutOfBoundsException("Index out of bounds (byte index = " + byteIndex + " / digits = "
                + digits + " / byte[] size = " + this.buffer.length + ")");
        } else if (bitIndex < 0 || bitIndex > 7) {
            throw new IllegalArgumentException("Bit index cannot be smaller than 0 or larger than "
                + "7, bit index has to be inside given byte index: " + bitIndex);
        } else if (digits <= 0) {
            throw new IllegalArgumentException("Digits cannot be zero or below: " + digits);
        }

        final StringBuilder ret = new StringBuilder();

        // The sub-array keeps the least significant byte at index 0, so the loop below starts at
        // its last element to emit the most significant digits first.
        final byte[] tmp = this.getSubArray(byteIndex, bitIndex, digits * 4);

        for (int i = tmp.length - 1; i >= 0; i--) {
            final int b = ByteUtil.getInteger(tmp[i]);

            // The high nibble is skipped only for the top element when digits is odd, where that
            // element's single digit is read from its low nibble; for 3 digits and sub-array
            // {0x23, 0x01}, this gives "1" and then "23", so "123".
            if (i != tmp.length - 1 || digits % 2 == 0) {
                int b1 = (b & 0xF0);

                b1 >>>= 4;

                if (b1 <= 9 && b1 >= 0) {
                    ret.append(b1);
                } else {
                    ret.append(Integer.toString(b1, 16)); // show error position and value
                }
            }

            final int b2 = (b & 0x0F);
            if (b2 > 9 || b2 < 0) {
                // A low nibble above 9 stops the read with UnsupportedOperationException, while a
                // high nibble above 9 is written out as a hex letter instead.
                throw new UnsupportedOperationException("Number out of range for BCD: " + b2);
            }

            ret.append(b2);
        }

        return ret.toString();
    }

    @Override
    public byte[] getByteArray(final int byteIndex, final int bitIndex, final int amountOfBits) throws IndexOutOfBoundsException,
        IllegalArgumentException {
        int length = byteIndex + (bitIndex + amountOfBits) / Byte.SIZE;
        if (((bitIndex + amountOfBits) % Byte.SIZE) == 0) {
            length -= 1;
        }

        if (byteIndex < 0 || length >= buffer.length) {
            throw new IndexOutOfBoundsException("Index out of bounds (byte index = " + byteIndex + " / amountOfBits = "
                + amountOfBits + " / byte[] size = " + buffer.length + ")");
        } else if (bitIndex < 0 || bitIndex > 7) {
            throw new IllegalArgumentException("Bit index cannot be smaller than 0 or larger than "
                + "7, bit index has to be inside given byte index: " + bitIndex);
        } else if (amountOfBits <= 0) {
            throw new IllegalArgumentException("Amount of bits cannot be zero or below: " + amountOfBits);
        }

        final byte[] b = this.getSubArray(byteIndex, bitIndex, amountOfBits);
        final byte[] ret = new byte[b.length];

        // getSubArray keeps the lowest byte at index 0, and this reversal puts the most
        // significant byte first, so sub-array {0x34, 0x12} is returned as {0x12, 0x34}.
        int retIndex = b.length - 1;
        for (int i = 0; i < b.length; i++) {
            ret[retIndex--] = b[i];
        }

        return ret;
    }

    /**
     * Copies a bit field into a new array of ceil(amountOfBits / 8) bytes, walking from byte
     * length toward byteIndex and filling the result from its last index down.
     */
    protected byte[] getSubArray(int byteIndex, final int bitIndex, int amountOfBits)
    throws IndexOutOfBoundsException, IllegalArgumentException {
        // check for "illegal" arguments
        int length = byteIndex + (bitIndex + amountOfBits) / Byte.SIZE;
        if (((bitIndex + amountOfBits) % Byte.SIZE) == 0) {
            length -= 1;
        }

        if (byteIndex < 0 || length >= this.buffer.length) {
            throw new IndexOutOfBoundsException("Index out of bounds (byte index = " + byteIndex + " / amountOfBits = " +
                amountOfBits + " / byte[] size = " + this.buffer.length + ")");
        } else if (bitIndex < 0 || bitIndex > 7) {
            throw new IllegalArgumentException("Bit index cannot be smaller than 0 or larger than " +
                "7, bit index has to be inside given byte index: " + bitIndex);
        } else if (amountOfBits <= 0) {
            throw new IllegalArgumentException("Amount of bits cannot be zero or below: " + amountOfBits);
        }

        // length of return value
        int size = amountOfBits / Byte.SIZE;
        if ((amountOfBits % Byte.SIZE) != 0) {
            size += 1;
        }
        int retIndex = size - 1; // last array index

        // get subarray
        byte[] ret = new byte[size];

        // bIndex counts the field bits in the top byte: amountOfBits % 8 + bitIndex modulo 8, with
        // 0 turned into 8 for a fully used byte; 12 bits from bitIndex 0 give 4.
        int bIndex = amountOfBits % Byte.SIZE + bitIndex; // value to shift the mask
        bIndex -= (bIndex / Byte.SIZE) * Byte.SIZE;
        if (bIndex == 0) {
            bIndex = 8;
        }

        for (int i = length; i >= byteIndex && retIndex >= 0; i--) {
            // create value and mask to ensure that bits outside the subarray are set to "0"
            byte b = this.getSignedByte(i);

            // shift mask value
            int mask = 1;
            for (int j = 0; j < (bIndex - 1); j++) {
                mask <<= 1;
                mask |= 1; // add "1"
            }
            // The mask has bIndex low ones, 0x0F for 4 and 0xFF for 8, which clears the bits above
            // the field.
            b &= mask;

            // Only when bIndex is below 8 and a lower byte exists are bits pulled in from byte i -
            // 1.
            if (bIndex < 8 && i > 0) { // bIndex < 8 = only when the bits were cut from the left

                byte nb;

                // When amountOfBits / 4 is odd, the top element is a lone nibble. For bitIndex
                // below 4 it is stored after a shift down by bitIndex, and i++ makes the loop read
                // the same byte again for the next element, now with bIndex equal to bitIndex.
                if (i == length && retIndex == size - 1 && (((amountOfBits / 4) % 2) != 0)) {
                    // odd amount of digits (first digit, most left digit)

                    // use the bit index as shift width
                    bIndex = bitIndex;

                    if (bIndex >= 0 && bIndex < 4) {
                        // shift to the right
                        b >>= bIndex;

                        // save to the return value array
                        ret[retIndex--] = b;

                        i++;
                        continue; // no mask needed
                    }

                } else if (i == byteIndex) { // use the bit index as shift width
                    bIndex = bitIndex;
                }

                // The lower byte is masked to bits bIndex..7, as in getUnsignedBits, then shifted
                // down by bIndex and placed under b, which is shifted up by 8 - bIndex.
                nb = this.getSignedByte(i - 1);

                // shift mask value
                mask = 0x80;
                for (int j = 0; j < (7 - bIndex); j++) {
                    mask >>= 1;
                    mask |= 0x80; // add "1" at left
                }

                nb &= mask;

                // shift to the right
                nb >>>= bIndex;

                b <<= (Byte.SIZE - bIndex);
                b |= nb;
            }

            // save to the return value array
            ret[retIndex--] = b;
        }

        return ret;
    }

    /**
     * @param signedInt
     *            an int which was too large to fit completely into an {@link Integer} using the first bit for sign save
     * @param bitCount
     *            the amount of bits which were used to read the signedInt.
     * @return Negative value of the signedInt
     */
    protected int getNegativeInteger(int signedInt, final int bitCount) {
        // get important bits
        int signedMask = 1;
        // signedMask gets bitCount - 1 low ones, 0x7FFF for 16, which drops the sign bit and
        // everything above it.
        for (int j = 0; j < bitCount - 2; j++) {
            signedMask <<= 1;
            signedMask |= 1; // add "1"
        }
        signedInt &= signedMask;

        // turns "1" to "0" and "0" to "1"
        signedInt ^= signedMask;

        // Flipping the kept bits and adding one negates the field in two's complement: 16-bit
        // 0x8000 keeps 0, flips to 0x7FFF and returns -32768. The sign bit itself is not examined,
        // so the result is only meaningful when that bit was set.
        return (signedInt + 1) * -1;
    }

    /**
     * Same negation as getNegativeInteger, done on a long for widths up to 64 bits; with bitCount
     * 64 the mask is 0x7FFFFFFFFFFFFFFF.
     */
    protected long getNegativeLong(long signedLong, final int bitCount) {
        // get important bits
        long signedMask = 1;
        for (int j = 0; j < bitCount - 2; j++) {
            signedMask <<= 1;
            signedMask |= 1; // add "1"
        }
        signedLong &= signedMask;

        // turns "1" to "0" and "0" to "1"
        signedLong ^= signedMask;

        return (signedLong + 1) * -1;
    }

    /**
     * Prints Object's default string, then the buffer as unsigned hex, binary and decimal lines
     * without zero padding, so 0x05 shows as 5 and 101. An empty buffer leaves the three labels on
     * one line with no values and no newline after them.
     */
    @Override
    public String toString() {
        final StringBuilder strBuilder = new StringBuilder();

        strBuilder.append(super.toString() + "\n");

        final StringBuilder hexStrBuilder = new StringBuilder();
        final StringBuilder binStrBuilder = new StringBuilder();
        final StringBuilder decStrBuilder = new StringBuilder();

        hexStrBuilder.append("\tHex: ");
        binStrBuilder.append("\tBin: ");
        decStrBuilder.append("\tDec: ");

        for (int i = 0; i < buffer.length; i++) {
            int b = buffer[i];
            // Adding 256 maps Java's negative bytes to 128..255, so every line shows the unsigned
            // value.
            if (b < 0) {
                b += 256;
            }

            hexStrBuilder.append(Integer.toHexString(b));
            binStrBuilder.append(Integer.toBinaryString(b));
            decStrBuilder.append(b);

            if (i + 1 < buffer.length) {
                hexStrBuilder.append(" ");
                binStrBuilder.append(" ");
                decStrBuilder.append(" ");
            } else {
                hexStrBuilder.append("\n");
                binStrBuilder.append("\n");
                decStrBuilder.append("\n");
            }
        }

        strBuilder.append(hexStrBuilder);
        strBuilder.append(binStrBuilder);
        strBuilder.append(decStrBuilder);

        return strBuilder.toString();
    }

    public int size() {
        return buffer.length;
    }
}
