package de.seldelia.event.infomanLite.model;

public class CRC8 {
	private static byte[] dscrc_table = new byte[256];
	static {

		for (int i = 0; i < 256; i++) {
			int crc = 0;
			int acc = i;
			for (int j = 0; j < 8; j++) {
				if (((acc ^ crc) & 0x01) == 1) {
					crc = crc ^ 0x18;
					crc = crc >> 1;
					crc = crc | 0x80;
				} else
					crc = crc >> 1;
				acc = acc >> 1;

			}
			dscrc_table[i] = (byte) crc;
		}

	}

	private CRC8() {
	}

	/**
	 * 
	 * @param dataToCRC
	 *            byte to compute crc for
	 * @param seed
	 *            crc to start from
	 * @return computed new crc
	 */
	public static int compute(final int dataToCRC, final int seed) {
		// Mask the index because seed and data may carry bits above 8 or a sign; mask the result
		// because the table holds signed bytes, so entries of 0x80 and up would come back
		// negative.
		return dscrc_table[(seed ^ dataToCRC) & 0xff] & 0xff;
	}

	/**
	 * 
	 * @param dataToCRC
	 *            byte to compute crc for
	 * @return computed new crc
	 */
	public static int compute(final int dataToCRC) {
		return dscrc_table[(dataToCRC) & 0xff] & 0xff;
	}

	public static int compute(final byte[] dataToCrc) {
		return compute(dataToCrc, 0, dataToCrc.length);
	}

	public static int compute(final byte[] dataToCrc, final int off,
			final int len) {
		return compute(dataToCrc, off, len, 0);
	}

	/**
	 * The bytes from off to off+len must lie inside the array or an ArrayIndexOutOfBoundsException
	 * is thrown. Only the low 8 bits of seed count, and len 0 returns seed & 0xff.
	 */
	public static int compute(final byte[] dataToCrc, final int off,
			final int len, final int seed) {
		int crc = seed;
		for (int i = 0; i < len; i++) {
			// The signed table byte widens to a negative int here; the & 0xff on the next index
			// and on the return keeps the value in 0..255.
			crc = (dscrc_table[(crc ^ dataToCrc[i + off]) & 0xff]);
		}
		return crc & 0xff;
	}

	public static int compute(final byte[] dataToCrc, final int seed) {
		return compute(dataToCrc, 0, dataToCrc.length, seed);
	}

	
}
