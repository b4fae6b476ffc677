/*
 * Read-only accessors over a byte buffer exposed by getBuffer(), which read values by byte offset
 * or by bit position as unsigned, signed, string, BCD or byte-array forms. Each numeric reader has
 * an int variant and an AsLong variant, so callers choose the wider type for fields that may not
 * fit an int.
 */
package de.seldelia.event.util.raw;

public interface ByteArrayParser
{
	byte[] getBuffer();

	int getUnsignedByte(int offsetInBytes) throws IndexOutOfBoundsException;

	/**
	 * Out-of-range offsets are declared as IndexOutOfBoundsException, and bad lengths as
	 * IllegalArgumentException.
	 */
	int getUnsignedBytes(int offsetInBytes, int lengthInBytes) throws IndexOutOfBoundsException,
			IllegalArgumentException, UnsupportedOperationException;

	int getUnsignedBits(int bitnumberInBytes, int offsetInBits, int lengthInBits) throws IndexOutOfBoundsException,
			IllegalArgumentException, UnsupportedOperationException;

	long getUnsignedBytesAsLong(int offsetInBytes, int lengthInBytes) throws IndexOutOfBoundsException,
			IllegalArgumentException, UnsupportedOperationException;

	long getUnsignedBitsAsLong(int bitnumberInBytes, int offsetInBits, int lengthInBits)
			throws IndexOutOfBoundsException, IllegalArgumentException, UnsupportedOperationException;

	/**
	 * The single signed byte comes back as a byte, while multi-byte signed reads widen to int or
	 * long.
	 */
	byte getSignedByte(int offsetInBytes) throws IndexOutOfBoundsException;

	int getSignedBytes(int offsetInBytes, int lengthInBytes) throws IndexOutOfBoundsException,
			IllegalArgumentException, UnsupportedOperationException;

	int getSignedBits(int bitnumberInBytes, int offsetInBits, int lengthInBits) throws IndexOutOfBoundsException,
			IllegalArgumentException, UnsupportedOperationException;

	long getSignedBytesAsLong(int offsetInBytes, int lengthInBytes) throws IndexOutOfBoundsException,
			IllegalArgumentException;

	long getSignedBitsAsLong(int bitnumberInBytes, int offsetInBits, int lengthInBits) throws IndexOutOfBoundsException,
			IllegalArgumentException;

	/**
	 * Tests one bit, chosen by bitnumber, within the byte at offsetInBytes.
	 */
	boolean isSet(int offsetInBytes, int bitnumber) throws IndexOutOfBoundsException, IllegalArgumentException;

	String getString(int offset, int stringlength) throws IndexOutOfBoundsException, IllegalArgumentException;

	String getBCD(int offsetInBytes, int lengthInBytes, int positiveHex) throws IndexOutOfBoundsException,
			IllegalArgumentException;

	byte[] getByteArray(int fromByte, int bytePerNumber, int numPerLine) throws IndexOutOfBoundsException,
			IllegalArgumentException;
}
