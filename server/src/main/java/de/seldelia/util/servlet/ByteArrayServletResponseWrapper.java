/*
 * Collects everything written to the response body, through the stream or the writer, in one
 * in-memory buffer instead of sending it. Status and headers still go to the wrapped response.
 */
package de.seldelia.util.servlet;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;

import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpServletResponseWrapper;

public class ByteArrayServletResponseWrapper extends HttpServletResponseWrapper {

	private final ByteArrayResponseOutputStream content = new ByteArrayResponseOutputStream();
	private PrintWriter writer;
	
	public ByteArrayServletResponseWrapper(HttpServletResponse response) {
		super(response);
	}
	
	@Override
	public ServletOutputStream getOutputStream() throws IOException {
		return content;
	}

	@Override
	public PrintWriter getWriter() throws IOException {
		if (writer == null) {
			writer = new PrintWriter(new OutputStreamWriter(content, getCharacterEncoding()));
		}
		return writer;
	}
	
	/**
	 * Flushes the writer first so characters still held by the PrintWriter and its encoder reach
	 * the buffer; otherwise trailing text would be missing.
	 */
	public byte[] toByteArray() {
		if (writer != null) {
			writer.flush();
		}
		return content.toByteArray();
	}
	
}
