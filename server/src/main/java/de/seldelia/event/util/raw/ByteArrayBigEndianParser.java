/*
 * Reads unsigned and signed numbers, bit fields, strings, BCD digits and byte ranges out of one
 * byte array that is held for the object's lifetime and never written by this class. Every numeric
 * reader treats the byte at the highest index as most significant, and every bit field starts at
 * bitIndex (0 = least significant bit) of byteIndex and runs into higher-indexed bytes. Each
 * public reader checks its range first and often hands narrow or byte-aligned requests to the
 * int-based readers, falling back to long-based loops for wider values. Signed readers read the
 * unsigned value and convert it through getNegativeInteger or getNegativeLong when the top bit is
 * set. getBCD and getByteArray both build on getSubArray, which repacks a bit range into whole
 * bytes.
 */
package de.seldelia.event.util.raw;

import java.nio.charset.Charset;

/**
 * Default <code>ByteArrayParser</code> Class.
 * All available analysis options of the <code>ByteArrayParser</code> interface are implemented.
 * The returned indices are designed in a big endian way.
 * 
*/
public class ByteArrayBigEndianParser implements ByteArrayParser 
{
    /** The parsed byte array */
    private final byte[] buffer;
    
    /** {@inheritDoc ByteArrayParser} */
    @Override
    public byte[] getBuffer() {
        // Returns the held array itself, so writes made by the caller change what later reads
        // return.
        return this.buffer;
    }
    
    /** Constructs the <code>ByteArrayBigEndianParser</code> from an existing <code>ByteArrayParser</code> */
    public ByteArrayBigEndianParser(ByteArrayParser byteArrayParser) {
        // Takes the array returned by the given parser's getBuffer; no copy is made here.
        this.buffer = byteArrayParser.getBuffer();
    }
    
    /** Constructs the <code>ByteArrayBigEndianParser</code> from a byte array */
    public ByteArrayBigEndianParser(byte[] buffer) {
        // The array is kept as given, not copied; a null array makes the first read fail when
        // buffer.length is accessed.
        this.buffer = buffer;
    }

    /** {@inheritDoc ByteArrayParser} */
    @Override
    public int getUnsignedByte(int byteIndex) throws IndexOutOfBoundsException {
        // The index is checked here rather than left to the array access, so the exception message
        // carries both the index and the buffer size.
        if(byteIndex < 0 || byteIndex >= this.buffer.length)
            throw new IndexOutOfBoundsException("Index out of bounds (byte[] index = " + byteIndex + " / byte[] size = " + this.buffer.length + ")");
        
        return ByteUtil.getInteger(this.buffer[byteIndex]);
    }

    /** {@inheritDoc ByteArrayParser} */
    @Override
    public int getUnsignedBytes(int byteIndex, int amountOfBytes)
            throws IndexOutOfBoundsException, IllegalArgumentException, UnsupportedOperationException {
        // length is the index of the last byte read; byteIndex 2 with 3 bytes gives 4, so indices
        // 2 to 4 must lie inside the buffer.
        int length = byteIndex + amountOfBytes - 1;
        if(byteIndex < 0 || length >= this.buffer.length)
            throw new IndexOutOfBoundsException("Index out of bounds (byte[] index = " + byteIndex + " / amountOfBytes = " + amountOfBytes + " / byte[] size = " + this.buffer.length + ")");
        if(amountOfBytes <= 0)
            throw new IllegalArgumentException("Amount of bytes cannot be zero or below: " + amountOfBytes);
        
        if(amountOfBytes > 4)
            throw new UnsupportedOperationException("Number too large for an Integer!");
        else if(amountOfBytes == 4) {
            // Four bytes fill all 32 bits, so the most significant byte, the one at the highest
            // index, must be 127 or less or the value would not fit a positive int.
            int b = getUnsignedByte(length);
            if(b > 127)
                throw new UnsupportedOperationException("Number too large for an Integer!");
        }
        
        // A single byte needs no assembling and skips the loop.
        if(amountOfBytes == 1)
            return getUnsignedByte(byteIndex);
        
        int ret = 0; 
        // Walks from the highest index down to byteIndex, OR-ing each byte in and shifting left by
        // 8 before the next, so the highest-indexed byte ends up most significant; buffer {0x01,
        // 0x02} read at 0 with 2 bytes gives 0x0201 = 513.
        for(int i = length, b; i >= byteIndex; --i) {
            b = getUnsignedByte(i);
            ret |= b;
            // The byte at byteIndex fills the lowest 8 bits, so no shift follows it.
            if(i > byteIndex)
                ret <<= 8;
        }
        return ret;
    }

    /** {@inheritDoc ByteArrayParser} */
    @Override
    public int getUnsignedBits(int byteIndex, int bitIndex, int amountOfBits)
            throws IndexOutOfBoundsException, IllegalArgumentException, UnsupportedOperationException {
        // length is the index of the last byte the field touches; when bitIndex + amountOfBits is
        // a multiple of 8 the field ends exactly at a byte boundary, so one is taken off. bitIndex
        // 4 with 4 bits gives 8 / 8 = 1, minus 1, so only byteIndex is read.
        int length = byteIndex + (bitIndex  + amountOfBits) / 8;
        if((bitIndex  + amountOfBits) % 8 == 0)
            length--;
        if(byteIndex < 0 || length >= this.buffer.length)
            throw new IndexOutOfBoundsException("Index out of bounds (byte index = " + byteIndex + " / amountOfBits = " + amountOfBits + " / byte[] size = " + this.buffer.length + ")");
        if(bitIndex < 0 || bitIndex > 7)
            throw new IllegalArgumentException("Bit index cannot be smaller than 0 or larger than 7, bit index has to be inside given byte index: " + bitIndex);
        if(amountOfBits <= 0)
            throw new IllegalArgumentException("Amount of bits cannot be zero or below: " + amountOfBits);
        
        if(amountOfBits > 32)
            throw new UnsupportedOperationException("Number too large for an Integer!");
        else if(amountOfBits / 8 == 4) {
            int b = getUnsignedByte(length);
            // The field's highest bit sits in the last byte at position (bitIndex + 31) % 8, which
            // equals (bitIndex + 7) % 8; if it is set the value would need the int sign bit. For
            // bitIndex 3 this tests bit 2 of the last byte.
            if(((b >>> ((bitIndex + 7) % 8)) & 1) == 1)
                throw new UnsupportedOperationException("Number too large for an Integer!");
        }
        
        // Because bitIndex is 0 to 7, this holds only for bitIndex 0 with a whole number of bytes,
        // and bitIndex / 8 is then 0.
        if(bitIndex % 8 == 0 && amountOfBits % 8 == 0)
            return getUnsignedBytes(byteIndex + (bitIndex / 8), (amountOfBits / 8));
        
        int ret = 0;
        // The last byte keeps only the field's low bits, middle bytes are taken whole, and the
        // first byte gives only its bits from bitIndex upward. Buffer {0xF0, 0x0A} with bitIndex 4
        // and 8 bits: the last byte gives 0xA, ret is shifted by 4 and the top nibble of 0xF0 is
        // added, yielding 0xAF = 175.
        for(int i = length, b; i >= byteIndex; --i) {
            b = getUnsignedByte(i);
            if(i == length) {
                int mask = 1;
                // maskLength becomes (amountOfBits + bitIndex) mod 8, the number of field bits in
                // the last byte; 0 means the field fills that byte to its top and no mask is
                // applied.
                int maskLength = amountOfBits % 8 + bitIndex;
                maskLength -= maskLength / 8 * 8;
                // When the whole field lies in one byte, the mask has ones from bitIndex to
                // bitIndex + amountOfBits - 1; bitIndex 2 with 3 bits gives 0b11100, and shifting
                // right by 2 leaves the 3-bit value.
                if(length == byteIndex) {
                    mask = 0;
                    for(int j = bitIndex + amountOfBits - 1; j >= 0; --j) {
                        mask <<= 1;
                        if(j >= bitIndex)
                            mask |=  1;
                    }
                    b &= mask;
                    b >>>= bitIndex;
                }
                else if(maskLength != 0) {
                    // Builds maskLength low ones; maskLength 4 gives 0xF.
                    for(int j = 0; j < maskLength - 1; j++) {
                        mask <<= 1;
                        mask |= 1;
                    }
                    b &= mask;
                }
                ret |= b;
                // No shift when the next byte is the first one, since that byte supplies only 8 -
                // bitIndex bits and shifts by that amount itself.
                if(i-1 > byteIndex)
                    ret <<= 8;
            } 
            else if(i == byteIndex) {
                // Starting from 128 and adding one bit below per step, the mask keeps the top 8 -
                // bitIndex bits: bitIndex 4 gives 0xF0, bitIndex 0 gives 0xFF.
                int mask = 128;
                for(int j = 0; j < 7 - bitIndex; j++) {
                    mask >>= 1;
                    mask |= 128;
                }
                b &= mask;
                b >>>= bitIndex;
                // Makes room for exactly the 8 - bitIndex bits this byte supplies, placing them
                // below everything read from higher indices.
                ret <<= 8 - bitIndex;
                ret |= b;
            } 
            else {
                ret |= b;
                if(i-1 > byteIndex)
                    ret <<= 8;
            }
        }
        return ret;
    }
    
    /** {@inheritDoc ByteArrayParser} */
    @Override
    public long getUnsignedBytesAsLong(int byteIndex, int amountOfBytes)
            throws IndexOutOfBoundsException, IllegalArgumentException, UnsupportedOperationException
    {
        int length = byteIndex + amountOfBytes - 1;
        if(byteIndex < 0 || length >= this.buffer.length)
            throw new IndexOutOfBoundsException("Index out of bounds (byte[] index = " + byteIndex + " / amountOfBytes = " + amountOfBytes + " / byte[] size = " + this.buffer.length + ")");
        if(amountOfBytes <= 0)
            throw new IllegalArgumentException("Amount of bytes cannot be zero or below: " + amountOfBytes);
        
        // Up to eight bytes fit; for exactly eight the byte at the highest index must be 127 or
        // less so the long stays positive.
        if(amountOfBytes > 8)
            throw new UnsupportedOperationException("Number too large for a Long!");
        else if(amountOfBytes == 8) {
            int b = getUnsignedByte(length);
            if(b > 127)
                throw new UnsupportedOperationException("Number too large for a Long!");
        }
        else {
            // One to three bytes go to the int readers, which cannot fail on that width; four to
            // eight bytes use the long loop below, which also has room for a four-byte value with
            // its top bit set.
            if(amountOfBytes == 1)
                return getUnsignedByte(byteIndex);
            else if(amountOfBytes < 4) 
                return (long)getUnsignedBytes(byteIndex, amountOfBytes);
        }
            
        long ret = 0; int b;
        // Same order as getUnsignedBytes: the byte at byteIndex + amountOfBytes - 1 ends up most
        // significant, and since ret is a long, shifts past bit 31 keep their bits.
        for(int index = amountOfBytes - 1; index >= 0; index--) {
            b = getUnsignedByte(byteIndex + index);
            ret |= ((long)b);
            if(index > 0)
                ret <<= 8;
        }
        return ret;
    }
    
    /** {@inheritDoc ByteArrayParser} */
    @Override
    public long getUnsignedBitsAsLong(int byteIndex, int bitIndex, int amountOfBits)
            throws IndexOutOfBoundsException, IllegalArgumentException, UnsupportedOperationException
    {
        int length = byteIndex + (bitIndex  + amountOfBits) / 8;
        if((bitIndex  + amountOfBits) % 8 == 0)
            length--;
        if(byteIndex < 0 || length >= this.buffer.length)
            throw new IndexOutOfBoundsException("Index out of bounds (byte index = " + byteIndex + " / amountOfBits = " + amountOfBits + " / byte[] size = " + this.buffer.length + ")");
        if(bitIndex < 0 || bitIndex > 7)
            throw new IllegalArgumentException("Bit index cannot be smaller than 0 or larger than 7, bit index has to be inside given byte index: " + bitIndex);
        if(amountOfBits <= 0)
            throw new IllegalArgumentException("Amount of bits cannot be zero or below: " + amountOfBits);
        
        // amountOfBits / 8 above 8 means 72 bits or more.
        if(amountOfBits / 8 > 8)
            throw new UnsupportedOperationException("Number too large for a Long!");
        else if(amountOfBits / 8 == 8) {
            // From 64 bits on, the whole last byte touched must be 127 or less.
            int b = getUnsignedByte(length);
            if(b > 127)
                throw new UnsupportedOperationException("Number too large for a Long!");
        }
        else if(amountOfBits < 32) {
            if(bitIndex % 8 == 0 && amountOfBits % 8 == 0)
                return (long)getUnsignedBytes(byteIndex + (bitIndex / 8), (amountOfBits / 8));
            
            int b = getUnsignedByte(length);
            if(b <= 127)
                return (long)getUnsignedBits(byteIndex, bitIndex, amountOfBits);
        }
        else if(bitIndex % 8 == 0 && amountOfBits % 8 == 0)
            return getUnsignedBytesAsLong(byteIndex + (bitIndex / 8), (amountOfBits / 8));
    
        long ret = 0;
        // Same assembly as in getUnsignedBits, but collected in a long so fields wider than 32
        // bits keep all their bits.
        for(int i = length, b; i >= byteIndex; --i) {
            b = getUnsignedByte(i);
            if(i == length) {
                int mask = 1;
                int maskLength = amountOfBits % 8 + bitIndex;
                maskLength -= maskLength / 8 * 8;
                if(length == byteIndex) {
                    mask = 0;
                    for(int j = bitIndex + amountOfBits - 1; j >= 0; --j) {
                        mask <<= 1;
                        if(j >= bitIndex)
                            mask |=  1;
                    }
                    b &= mask;
                    b >>>= bitIndex;
                }
                else if(maskLength != 0) {
                    for(int j = 0; j < maskLength - 1; j++) {
                        mask <<= 1;
                        mask |= 1;
                    }
                    b &= mask;
                }
                ret |= (long)b;
                if(i-1 > byteIndex)
                    ret <<= 8;
            }
            else if(i == byteIndex) {
                int mask = 128;
                for(int j = 0; j < 7 - bitIndex; j++) {
                    mask >>= 1;
                    mask |= 128;
                }
                b &= mask;
                b >>>= bitIndex;
                ret <<= 8 - bitIndex;
                ret |= (long)b;
            }
            else {
                ret |= (long)b;
                if(i-1 > byteIndex)
                    ret <<= 8;
            }
        }
        return ret;
    }

    /** {@inheritDoc ByteArrayParser} */
    @Override
    public byte getSignedByte(int byteIndex)
            throws IndexOutOfBoundsException {
        if(byteIndex < 0 || byteIndex >= this.buffer.length)
            throw new IndexOutOfBoundsException("Index out of bounds (byte[] index = " + byteIndex + " / byte[] size = " + this.buffer.length + ")");
        
        // Returned as the Java byte, in the range -128 to 127, with no conversion.
        return this.buffer[byteIndex];
    }

    /** {@inheritDoc ByteArrayParser} */
    @Override
    public int getSignedBytes(int byteIndex, int amountOfBytes)
            throws IndexOutOfBoundsException, IllegalArgumentException, UnsupportedOperationException {
        int length = byteIndex + amountOfBytes - 1;
        if(byteIndex < 0 || length >= this.buffer.length)
            throw new IndexOutOfBoundsException("Index out of bounds (byte[] index = " + byteIndex + " / amountOfBytes = " + amountOfBytes + " / byte[] size = " + this.buffer.length + ")");
        if(amountOfBytes <= 0)
            throw new IllegalArgumentException("Amount of bytes cannot be zero or below: " + amountOfBytes);

        if(amountOfBytes > 4)
            throw new UnsupportedOperationException("Number too large for an Integer!");
        
        // A single byte is already signed as a Java byte.
        if(amountOfBytes == 1)
            return getSignedByte(byteIndex);
        
        int ret;
        try {
            ret = getUnsignedBytes(byteIndex, amountOfBytes);
            // signMask is the position of the value's top bit; for 2 bytes it is 15, so 0xFFFE has
            // sign bit 1 and is converted to -2.
            int signMask = amountOfBytes * 8 - 1;
            int signBit = ret >>> signMask;
            boolean negative = signBit == 1;
            if(negative)
                ret = getNegativeInteger(ret, amountOfBytes * 8);
        }
        catch(UnsupportedOperationException ex) {
            // Reached for four bytes when getUnsignedBytes rejects the value. It is then read as
            // 31 bits and converted with the full 32-bit width.
            ret = getUnsignedBits(byteIndex, 0, (amountOfBytes * 8 - 1));
            ret = getNegativeInteger(ret, amountOfBytes * 8);
        }
        return ret;
    }

    /** {@inheritDoc ByteArrayParser} */
    @Override
    public int getSignedBits(int byteIndex, int bitIndex, int amountOfBits)
            throws IndexOutOfBoundsException, IllegalArgumentException, UnsupportedOperationException {
        int length = byteIndex + (bitIndex  + amountOfBits) / 8;
        if((bitIndex  + amountOfBits) % 8 == 0)
            length--;
        if(byteIndex < 0 || length >= this.buffer.length)
            throw new IndexOutOfBoundsException("Index out of bounds (byte index = " + byteIndex + " / amountOfBits = " + amountOfBits + " / byte[] size = " + this.buffer.length + ")");
        if(bitIndex < 0 || bitIndex > 7)
            throw new IllegalArgumentException("Bit index cannot be smaller than 0 or larger than 7, bit index has to be inside given byte index: " + bitIndex);
        // A signed field needs a sign bit and at least one value bit, so one bit is rejected.
        if(amountOfBits <= 1)
            throw new IllegalArgumentException("Amount of bits cannot be one or below: " + amountOfBits);
        
        if(amountOfBits > 32)
            throw new UnsupportedOperationException("Number too large for an Integer!");
        
        // Byte-aligned fields are handled by getSignedBytes.
        if(bitIndex % 8 == 0 && amountOfBits % 8 == 0)
            return getSignedBytes(byteIndex + (bitIndex / 8), (amountOfBits / 8));
        
        int ret;
        try {
            // The bit at amountOfBits - 1 is the sign; 4 bits reading 0b1010 have sign 1 and are
            // converted to -6.
            ret = getUnsignedBits(byteIndex, bitIndex, amountOfBits);
            int signMask = amountOfBits - 1;
            int signBit = ret >>> signMask;
            boolean negative = signBit == 1;
            if(negative) 
                ret = getNegativeInteger(ret, amountOfBits);
        }
        catch(UnsupportedOperationException ex) {
            // Only an unaligned 32-bit field with its top bit set makes getUnsignedBits throw; the
            // remaining 31 bits are read and converted with width 32.
            ret = getUnsignedBits(byteIndex, bitIndex, (amountOfBits - 1));
            ret = getNegativeInteger(ret, amountOfBits);
        }
        return ret;
    }

    /** {@inheritDoc ByteArrayParser} */
    @Override
    public long getSignedBytesAsLong(int byteIndex, int amountOfBytes)
            throws IndexOutOfBoundsException, IllegalArgumentException {
        int length = byteIndex + amountOfBytes - 1;
        if(byteIndex < 0 || length >= this.buffer.length)
            throw new IndexOutOfBoundsException("Index out of bounds (byte[] index = " + byteIndex + " / amountOfBytes = " + amountOfBytes + " / byte[] size = " + this.buffer.length + ")");
        if(amountOfBytes <= 0)
            throw new IllegalArgumentException("Amount of bytes cannot be zero or below: " + amountOfBytes);
        
        // One to four bytes use the int readers, which already apply the sign.
        if(amountOfBytes == 1)
            return getSignedByte(byteIndex);
        else if(amountOfBytes <= 4)
            return getSignedBytes(byteIndex, amountOfBytes);
        
        long ret;
        try {
            // Five or more bytes: the unsigned value is read and the bit at amountOfBytes * 8 - 1
            // decides the sign.
            ret = getUnsignedBytesAsLong(byteIndex, amountOfBytes);
            int signMask = amountOfBytes * 8 - 1;
            long signBit = ret >>> signMask;
            boolean negative = signBit == 1;
            if(negative) 
                ret = getNegativeLong(ret, amountOfBytes * 8);
        }
        catch(UnsupportedOperationException ex) {
            // Reached when getUnsignedBytesAsLong rejects the value. It is then read as one bit
            // fewer and converted with the full width.
            ret = getUnsignedBitsAsLong(byteIndex, 0, (amountOfBytes * 8 - 1));
            ret = getNegativeLong(ret, amountOfBytes * 8);
        }
        return ret;
    }

    /** {@inheritDoc ByteArrayParser} */
    @Override
    public long getSignedBitsAsLong(int byteIndex, int bitIndex, int amountOfBits)
            throws IndexOutOfBoundsException, IllegalArgumentException {
        int length = byteIndex + (bitIndex  + amountOfBits) / 8;
        if((bitIndex  + amountOfBits) % 8 == 0)
            length--;
        if(byteIndex < 0 || length >= this.buffer.length)
            throw new IndexOutOfBoundsException("Index out of bounds (byte index = " + byteIndex + " / amountOfBits = " + amountOfBits + " / byte[] size = " + this.buffer.length + ")");
        if(bitIndex < 0 || bitIndex > 7)
            throw new IllegalArgumentException("Bit index cannot be smaller than 0 or larger than 7, bit index has to be inside given byte index: " + bitIndex);
        if(amountOfBits <= 1)
            throw new IllegalArgumentException("Amount of bits cannot be one or below: " + amountOfBits);
        
        // Up to 32 bits, aligned fields use getSignedBytes, and other fields go to getSignedBits
        // when the whole last byte touched is below 127.
        if(amountOfBits <= 32) {
            if(bitIndex % 8 == 0 && amountOfBits % 8 == 0)
                return getSignedBytes(byteIndex + (bitIndex / 8), (amountOfBits / 8));
            
            int b = getUnsignedByte(length);
            if(b < 127)
                return (long)getSignedBits(byteIndex, bitIndex, amountOfBits);
        }
        
        // Aligned fields reaching here are wider than 32 bits and use getSignedBytesAsLong.
        if(bitIndex % 8 == 0 && amountOfBits % 8 == 0)
            return getSignedBytesAsLong(byteIndex + (bitIndex / 8), (amountOfBits / 8));
        
        long ret;
        try {
            // The bit at amountOfBits - 1 of the long value decides the sign, as in getSignedBits.
            ret = getUnsignedBitsAsLong(byteIndex, bitIndex, amountOfBits);
            int signMask = amountOfBits - 1;
            long signBit = ret >>> signMask;
            boolean negative = signBit == 1;
            if(negative) 
                ret = getNegativeLong(ret, amountOfBits);
        }
        catch(UnsupportedOperationException ex) {
            ret = getUnsignedBitsAsLong(byteIndex, bitIndex, (amountOfBits - 1));
            ret = getNegativeLong(ret, amountOfBits - 1);
        }
        return ret;
    }

    /** {@inheritDoc ByteArrayParser} */
    @Override
    public boolean isSet(int byteIndex, int bitIndex)
            throws IndexOutOfBoundsException, IllegalArgumentException {
        int length = byteIndex + (bitIndex / 8) - 1;
        if(byteIndex < 0 || length >= this.buffer.length)
            throw new IndexOutOfBoundsException("Index out of bounds (byte index = " + byteIndex + " / bit index = " + bitIndex + " / byte[] size = " + this.buffer.length + ")");
        if(bitIndex < 0 || bitIndex > 7)
            throw new IllegalArgumentException("Bit index cannot be smaller than 0 or larger than 7, bit index has to be inside given byte index: " + bitIndex);
        
        // mask ends as 1 << bitIndex, so bit 0 is the least significant bit of the byte.
        int mask = 1;
        for(int j = 0; j < bitIndex; j++) {
            mask <<= 1;
        }
        // getSignedByte checks byteIndex against the buffer; the byte is sign-extended before the
        // AND, but only the masked bit survives, so for bitIndex 7 a byte 0x80 gives 128 > 0 and
        // true.
        return (getSignedByte(byteIndex) & mask) > 0;
    }

    /** {@inheritDoc ByteArrayParser} */
    @Override
    public String getString(int byteIndex, int amountOfBytes)
            throws IndexOutOfBoundsException, IllegalArgumentException {
        int length = byteIndex + amountOfBytes - 1;
        if(byteIndex < 0 || length >= this.buffer.length)
            throw new IndexOutOfBoundsException("Index out of bounds (byte[] index = " + byteIndex + " / amountOfBytes = " + amountOfBytes + " / byte[] size = " + this.buffer.length + ")");
        if(amountOfBytes <= 0)
            throw new IllegalArgumentException("Amount of bytes cannot be zero or below: " + amountOfBytes);
        
        int strLength;
        // Check for correct amount of bytes in String
        if(this.buffer[byteIndex + amountOfBytes - 1] == 0) {
            // Only trailing zero bytes are dropped: for {'a','b',0,0} with 4 bytes strLength goes
            // 3, then 2, and stops at 'b', giving "ab"; zero bytes before a non-zero byte stay in
            // the string.
            strLength = amountOfBytes;
            byte b;
            do {
                strLength--;
                // When strLength reaches 0 the whole range was zeros; b is forced to 0 so the loop
                // ends with an empty string instead of reading before byteIndex.
                b = strLength != 0 ? this.buffer[byteIndex + strLength - 1] : 0;
            }
            while(b == 0 && strLength != 0);
        }
        else
            strLength = amountOfBytes;
        
        // Create UTF-8 String
        return new String(this.buffer, byteIndex, strLength, Charset.forName("UTF-8"));
    }

    /** {@inheritDoc ByteArrayParser} */
    @Override
    public String getBCD(int byteIndex, int bitIndex, int digits)
            throws IndexOutOfBoundsException, IllegalArgumentException {
        // Each digit takes 4 bits, so the range is checked as for a bit field of digits * 4 bits.
        int length = byteIndex + (bitIndex  + digits * 4) / 8;
        if((bitIndex  + digits * 4) % 8 == 0)
            length--;
        if(byteIndex < 0 || length >= this.buffer.length)
            throw new IndexOutOfBoundsException("Index out of bounds (byte index = " + byteIndex + " / digits = " + digits + " / byte[] size = " + this.buffer.length + ")");
        if(bitIndex < 0 || bitIndex > 7)
            throw new IllegalArgumentException("Bit index cannot be smaller than 0 or larger than 7, bit index has to be inside given byte index: " + bitIndex);
        if(digits <= 0)
            throw new IllegalArgumentException("Digits cannot be zero or below: " + digits);
        
        StringBuilder ret = new StringBuilder();
        // Buffer {0x21, 0x43} read at byteIndex 0, bitIndex 0 with 3 digits: getSubArray returns
        // {0x21, 0x03}, the loop appends 1, 2, 3 and the result is "123".
        byte[] tmp = getSubArray(byteIndex, bitIndex, digits * 4);
        for(int i = 0; i < tmp.length; i++) {
            // Lower 4 bits
            int b = ByteUtil.getInteger(tmp[i]);
            // The low nibble is each byte's first digit, and a value above 9 there throws
            // UnsupportedOperationException.
            int b1 = b & 15; 
            if(b1 > 9 || b1 < 0)
                throw new UnsupportedOperationException("Number out of range for BCD: " + b1);
            
            ret.append(b1);
            // Higher 4 bits
            if(!(i == tmp.length-1 && digits % 2 != 0)) {
                // With an odd digit count the last byte's high nibble is no digit and is skipped
                // by the condition above.
                int b2 = b & 240; // 240 = 11110000
                b2 >>>= 4;
                // A high nibble above 9 is not rejected but appended as a lowercase hex digit, so
                // 15 becomes "f".
                if(b2 <= 9 && b2 >= 0)
                    ret.append(b2);
                else
                    ret.append(Integer.toString(b2, 16));
            }
        }
        return ret.toString();
    }

    /** {@inheritDoc ByteArrayParser} */
    @Override
    public byte[] getByteArray(int byteIndex, int bitIndex, int amountOfBits)
            throws IndexOutOfBoundsException, IllegalArgumentException {
        int length = byteIndex + (bitIndex  + amountOfBits) / 8;
        if((bitIndex  + amountOfBits) % 8 == 0)
            length--;
        if(byteIndex < 0 || length >= this.buffer.length)
            throw new IndexOutOfBoundsException("Index out of bounds (byte index = " + byteIndex + " / amountOfBits = " + amountOfBits + " / byte[] size = " + this.buffer.length + ")");
        if(bitIndex < 0 || bitIndex > 7)
            throw new IllegalArgumentException("Bit index cannot be smaller than 0 or larger than 7, bit index has to be inside given byte index: " + bitIndex);
        if(amountOfBits <= 0)
            throw new IllegalArgumentException("Amount of bits cannot be zero or below: " + amountOfBits);

        // Create sub array
        byte[] b = getSubArray(byteIndex, bitIndex, amountOfBits);
        // The caller receives a copy of the array built by getSubArray.
        byte[] ret = new byte[b.length];
        System.arraycopy(b, 0, ret, 0, b.length);
        return ret;
    }
    
    /** Creates a sub array within the given sequence boundaries. */
    protected byte[] getSubArray(int byteIndex, int bitIndex, int amountOfBits)
            throws IndexOutOfBoundsException, IllegalArgumentException {
        int length = byteIndex + (bitIndex  + amountOfBits) / 8;
        if((bitIndex  + amountOfBits) % 8 == 0)
            length--;
        if(byteIndex < 0 || length >= this.buffer.length)
            throw new IndexOutOfBoundsException("Index out of bounds (byte index = " + byteIndex + " / amountOfBits = " + amountOfBits + " / byte[] size = " + this.buffer.length + ")");
        if(bitIndex < 0 || bitIndex > 7)
            throw new IllegalArgumentException("Bit index cannot be smaller than 0 or larger than 7, bit index has to be inside given byte index: " + bitIndex);
        if(amountOfBits <= 0)
            throw new IllegalArgumentException("Amount of bits cannot be zero or below: " + amountOfBits);
        
        // Create backing array
        int size = amountOfBits / 8;
        // size rounds up to whole bytes, so 12 bits need 2.
        if(amountOfBits % 8 != 0)
            size += 1;
        // The highest source byte is handled first and written to the last slot, so the output
        // keeps the buffer's byte order.
        int retIndex = size-1;
        byte[] ret = new byte[size];
        
        // bIndex starts as the number of field bits in the last byte, with 8 meaning that byte is
        // filled to its top.
        int bIndex = amountOfBits % 8 + bitIndex;
        bIndex -= (bIndex / 8) * 8;
        if(bIndex == 0)
            bIndex = 8;

        // The loop stops when either the source range or the output slots run out.
        for(int i = length; i >= byteIndex && retIndex >= 0; --i) {
            byte b = getSignedByte(i);
            int mask = 1;
            for(int j = 0; j < bIndex - 1; j++) {
                mask <<= 1;
                mask |= 1;
            }
            b &= mask;
            // Unaligned bytes borrow the top bits of the byte below (i - 1) to make one output
            // byte: with {0xF0, 0x0A}, bitIndex 4 and 8 bits, 0x0A keeps 0xA, is shifted to 0xA0
            // and takes 0xF from 0xF0, giving 0xAF.
            if(bIndex < 8 && i > 0) {
                // For an odd count of 4-bit groups starting in the low half of a byte, the last
                // partial byte is stored alone, shifted down by bitIndex, and i++ makes the loop
                // visit the same source index again with bIndex set to bitIndex; 12 bits from
                // {0x21, 0x43} at bitIndex 0 give {0x21, 0x03}.
                if(i == length && retIndex == size-1 && (amountOfBits / 4) % 2 != 0) {
                    bIndex = bitIndex;
                    if(bIndex >= 0 && bIndex < 4) {
                        b >>= bIndex;
                        ret[retIndex--] = b;
                        i++;
                        continue;
                    }
                }
                else if(i == byteIndex) {
                    // At the first byte only the bits from bitIndex upward belong to the field.
                    bIndex = bitIndex;
                }
                
                // This second read touches index i - 1, which the i > 0 condition keeps inside the
                // buffer.
                byte nb = getSignedByte(i - 1);
                mask = 128;
                for(int j = 0; j < 7 - bIndex; j++) {
                    mask >>= 1;
                    mask |= 128;
                }
                nb &= mask;
                // The & 0xFF stops sign extension before the unsigned shift, so 0xF0 >>> 4 gives
                // 0x0F rather than 0xFF after narrowing.
                nb = (byte)((nb & 0xFF) >>> bIndex);
                // b is a byte, so bits shifted past bit 7 are lost when the result is narrowed
                // back.
                b <<= 8 - bIndex;
                b |= nb;
            }
            ret[retIndex--] = b;
        }
        return ret;
    }

    /** Converts positive signed 32-bit number to negative signed 32-bit number. */
    protected int getNegativeInteger(int signedInt, final int length) {
        // signedMask ends with length - 1 low ones, 0x7FFF for length 16, covering every bit below
        // the sign bit.
        int signedMask = 1;
        for(int j = 0; j < length - 2; j++) {
            signedMask <<= 1;
            signedMask |= 1;
        }
        // Invert
        signedInt &= signedMask;
        // Masking drops the sign bit and anything above it, XOR inverts the rest, and -(x + 1)
        // then equals the low bits minus 2^(length - 1): for length 16 and 0xFFFE, 0x7FFE inverts
        // to 1 and the result is -2.
        signedInt ^= signedMask;
        return (signedInt + 1) * -1;
    }
    
    /** Converts positive signed 64-bit number to negative signed 64-bit number. */
    protected long getNegativeLong(long signedLong, final int length) {
        // Same conversion as getNegativeInteger, done in a long for widths up to 64.
        long signedMask = 1;
        for(int j = 0; j < length - 2; j++) {
            signedMask <<= 1;
            signedMask |= 1;
        }
        // Invert
        signedLong &= signedMask;
        signedLong ^= signedMask;
        return (signedLong + 1) * -1;
    }
    
    /** {@inheritDoc} */
    @Override
    public String toString() {
        StringBuilder strBuilder = new StringBuilder();
        // super.toString() is the one from Object, giving the class name and hash code.
        strBuilder.append(super.toString()).append("\n");
        
        StringBuilder hexStrBuilder = new StringBuilder();
        StringBuilder binStrBuilder = new StringBuilder();
        StringBuilder decStrBuilder = new StringBuilder();
        hexStrBuilder.append("\tHex: ");
        binStrBuilder.append("\tBin: ");
        decStrBuilder.append("\tDec: ");
        
        for(int i = 0; i < this.buffer.length; i++) {
            int b = this.buffer[i];
            // Negative bytes get 256 added so all three lines show 0 to 255; hex and binary have
            // no leading zeros, so 5 prints as "5" and "101".
            if(b < 0)
                b += 256;
            hexStrBuilder.append(Integer.toHexString(b));
            binStrBuilder.append(Integer.toBinaryString(b));
            decStrBuilder.append(b);
            // Bytes are separated by spaces and each line ends after the last byte; with an empty
            // buffer no newline is added, so the three labels run together.
            if(i + 1 < this.buffer.length) {
                hexStrBuilder.append(" ");
                binStrBuilder.append(" ");
                decStrBuilder.append(" ");
            }
            else {
                hexStrBuilder.append("\n");
                binStrBuilder.append("\n");
                decStrBuilder.append("\n");
            }
        }
        strBuilder.append(hexStrBuilder).append(binStrBuilder).append(decStrBuilder);
        return strBuilder.toString();
    }
}
