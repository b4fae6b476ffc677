package de.seldelia.util.servlet;

import java.io.IOException;

import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpServletResponseWrapper;

public class ByteArrayServletResponseWrapper extends HttpServletResponseWrapper {

	private final ByteArrayResponseOutputStream content = new ByteArrayResponseOutputStream();
	
	public ByteArrayServletResponseWrapper(HttpServletResponse response) {
		super(response);
	}
	
	@Override
	public ServletOutputStream getOutputStream() throws IOException {
		return content;
	}
	
	public byte[] toByteArray() {
		return content.toByteArray();
	}
	
}
