/*
 * Writes separator-delimited rows whose width is fixed by the headline passed to the constructor,
 * which writes that headline immediately.
 */
package de.seldelia.util.csv;

import java.io.IOException;
import java.io.Writer;

public class CSVWriter {
	private Writer writer;
	private char separator;

	private int column = 0;
	private int lastColumn;

	public CSVWriter(Writer writer, String[] headline, char separator) throws IOException {
		this.writer = writer;
		this.separator = separator;

		lastColumn = headline.length - 1;

		for(int i = 0; i < headline.length; i++)
		{
			writeElement(headline[i]);
		}
	}

	public void close() throws IOException {

		writer.close();
	}

	public void writeEOL() throws IOException {

		writer.write('\n');
	}

	public void writeElement(String s) throws IOException {

		writer.write(s);
		// The column counter decides what follows an element: after the last column a newline ends
		// the row and the counter restarts at 0.
		if(column != lastColumn)
		{
			writer.write(separator);
			column++;
		}
		else
		{
			writeEOL();
			column = 0;
		}
	}
}
