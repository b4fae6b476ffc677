/*
 * Collects everything written to a servlet output stream in an in-memory buffer, which toByteArray
 * copies out. Because writing to memory never blocks, it always reports itself ready and calls a
 * registered write listener at once.
 */
package de.seldelia.util.servlet;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.servlet.ServletOutputStream;
import javax.servlet.WriteListener;

/**
 * Servlet output stream that keeps the written bytes in memory.
 */
public class ByteArrayResponseOutputStream extends ServletOutputStream {

	private final ByteArrayOutputStream content = new ByteArrayOutputStream();

	@Override
	public void write(int b) throws IOException {
		content.write(b);
	}

	@Override
	public void write(byte[] b, int off, int len) throws IOException {
		content.write(b, off, len);
	}

	public byte[] toByteArray() {
		return content.toByteArray();
	}

	/**
	 * Writing into memory never blocks.
	 */
	@Override
	public boolean isReady() {
		return true;
	}

	@Override
	public void setWriteListener(WriteListener writeListener) {
		try {
			writeListener.onWritePossible();
		} catch (IOException ex) {
			// An IOException thrown by the listener's own writing is reported back to that same
			// listener through onError.
			writeListener.onError(ex);
		}
	}
}
