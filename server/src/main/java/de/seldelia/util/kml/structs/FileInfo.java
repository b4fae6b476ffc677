package de.seldelia.util.kml.structs;

/**
 * Pairs a file name with its raw bytes. The constructor stores the array reference without copying
 * it.
 */
public class FileInfo
{
	// Filename
	public String filename;
	// Byte array of current file
	public byte[] content;
	
	public FileInfo()
	{
	}
	
	public FileInfo(String filename, byte[] content){
		this.filename = filename;
		this.content = content;
	}
}
