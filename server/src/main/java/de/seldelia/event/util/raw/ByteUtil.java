package de.seldelia.event.util.raw;

/**
 * Encapsulation of byte manipulation methods
 * 
 */
public class ByteUtil
{

	/**
	 * Converts byte array chunk into int value
	 * 
	 * @param b
	 *            byte array
	 * @param off
	 *            start offset within byte array
	 * @param len
	 *            length to be processed
	 * @return integer value of first byte array chunk
	 */
	public static int getIntegerLSB(byte[] b, int off, int len)
	{
		// Little-endian: b[off] is the lowest byte, e.g. {0x34, 0x12} with len 2 gives 0x1234 =
		// 4660. With len 4 and a top byte of 0x80 or more, the result is negative. A len of 0
		// returns 0.
		int i = 0;
		if (len > 4)
			throw new IllegalArgumentException();

		for (int pos = off; pos < off + len; pos++)
			i += (getInteger(b[pos]) << ((pos - off) * 8));
		return i;
	}

	/**
	 * Converts byte array chunk into unsigned int value
	 * 
	 * @param b
	 *            byte array
	 * @param off
	 *            start offset within byte array
	 * @param len
	 *            length to be processed
	 * @return integer value of first byte array chunk
	 */
	public static long getUnsignedIntegerLSB(byte[] b, int off, int len)
	{
		long i = 0;
		if (len > 4)
			throw new IllegalArgumentException();

		for (int pos = off; pos < off + len; pos++)
		{
			// The byte is widened to long before the shift, so a fourth byte lands in bits 24..31
			// without turning the sum negative, e.g. FF FF FF FF gives 4294967295.
			long maskedInt = ((long) getInteger(b[pos]));
			final long move = maskedInt << (((pos - off) * 8));
			i += move;
		}

		return i;
	}

	/**
	 * Writes int value into byte array chunk, least significant byte first
	 * 
	 * @param value
	 *            integer
	 * @param b
	 *            byte array
	 * @param off
	 *            start offset within byte array
	 * @param len
	 *            length to be processed
	 * 
	 */
	public static void setIntegerLSB(int value, byte[] b, int off, int len)
	{
		if (len > 4)
			throw new IllegalArgumentException();

		for (int pos = off; pos < off + len; pos++)
		{
			final int shift = (pos - off) * 8;
			// At shift 24 the mask is negative and >> keeps the sign, but the byte cast keeps only
			// the low 8 bits. For example, 0x12345678 with len 4 writes 78 56 34 12.
			int movedValue = value & (0xff << shift);
			movedValue = movedValue >> shift;
			b[pos] = (byte) (movedValue);
		}
	}

	/**
	 * return byte array as string as hex numbers
	 * 
	 * @param b
	 *            byte array
	 * @param off
	 *            start offset within byte array
	 * @param len
	 *            length to be processed
	 * @return {@link String} containing whole byte array in string format
	 */
	public static String toHexString(byte[] b, int off, int len)
	{
		// The capacity is sized from the whole array, not len; it is only a hint. Output looks
		// like "0A FF": uppercase, single spaces, no trailing space. An empty range gives "".
		StringBuilder sb = new StringBuilder(b.length * 3);
		for (int i = off; i < off + len; i++)
		{
			int value = (int) b[i] & 0x000000ff;
			// Pads values below 16 so every byte gives two digits, e.g. 0x0A becomes "0A".
			if (value < 16)
				sb.append('0');
			sb.append(Integer.toHexString(value));
			sb.append(' ');
		}
		return sb.toString().trim().toUpperCase();
	}

	/**
	 * Converts byte array into hex string
	 * 
	 * @param b
	 *            byte array
	 * @return {@link String} containing whole byte array in string format or null if byte array is null
	 */
	public static String toHexString(byte[] b)
	{
		return b == null ? null : toHexString(b, 0, b.length);
	}

	/**
	 * checks equality of two byte arrays
	 * 
	 * @param buffer1
	 *            byte array 1
	 * @param off1
	 *            start offset within byte array 1
	 * @param buffer2
	 *            byte array 2
	 * @param off2
	 *            start offset within byte array 2
	 * @param len
	 *            length to be processed
	 * @return true if two byte arrays are equal with given offsets at given number of bytes, otherwise - false
	 */
	public static boolean equals(byte[] buffer1, int off1, byte[] buffer2, int off2, int len)
	{
		if (len < 1)
			throw new IllegalArgumentException("check length cannot be less then 1");

		// Ranges running past either array's end return false instead of throwing.
		if (buffer1.length < off1 + len)
			return false;

		if (buffer2.length < off2 + len)
			return false;

		for (int i = 0; i < len; i++)
		{
			if (buffer1[off1 + i] != buffer2[off2 + i])
				return false;
		}

		return true;
	}

	/**
	 * converts byte into unsigned integer (0..255)
	 * 
	 * @param b
	 *            byte to be converted
	 * @return unsigned integer value of the byte
	 */
	public static int getInteger(byte b)
	{
		// Example: (byte) 0xF0 is -16, which becomes 240.
		int i = b;
		if (i < 0)
			i += 256;
		return i;
	}

	/**
	 * Returns true if bit is set
	 * 
	 * @param word
	 *            value to be checked
	 * @param bitNumber
	 *            number of the bit to be checked (0..31)
	 * @return true if specified bit is set, otherwise false
	 */
	public static boolean isBitSet(long word, int bitNumber)
	{

		if (bitNumber < 0 || bitNumber > 31)
		{
			throw new IllegalArgumentException("bitNumber mus be between 0..31");
		}

		// The shift is done in long, so the mask holds only the chosen bit; bitNumber is limited to
		// 0..31.
		long mask = 0x01L << bitNumber;
		mask = word & mask;
		return mask > 0;
	}

	/**
	 * Returns true if bit is set
	 * 
	 * @param b
	 *            value to be checked
	 * @param bitNumber
	 *            number of the bit to be checked (0..7)
	 * @return true if specified bit is set, otherwise false
	 */
	public static boolean isBitSet(int b, int bitNumber)
	{

		if (bitNumber < 0 || bitNumber > 7)
		{
			throw new IllegalArgumentException("bitNumber mus be between 0..7");
		}

		// Masks for bits 0..7 are positive, so a set bit gives a result above zero even for a
		// negative b.
		int mask = 0x01 << bitNumber;
		mask = b & mask;
		return mask > 0;
	}

	/**
	 * Each int keeps only its low 8 bits, e.g. 0x1FF becomes (byte) 0xFF and 300 becomes 44.
	 */
	public static byte[] toByteArray(int[] intArr)
	{

		byte[] bArr = new byte[intArr.length];
		for (int i = 0; i < bArr.length; i++)
		{
			bArr[i] = (byte) intArr[i];
		}

		return bArr;
	}
}
