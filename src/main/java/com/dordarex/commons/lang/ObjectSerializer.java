/*
 * Reads and writes objects with Java serialization, over caller streams or files. The file
 * variants wrap any failure in RuntimeException.
 */
package com.dordarex.commons.lang;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.net.URI;
import java.net.URL;

/**
 * Object serialization utilities
 * 
 *
 */
public class ObjectSerializer {

	/**
	 * Reads exactly one object and leaves the stream open for the caller.
	 */
	public static Object deserialize(InputStream in) throws IOException, ClassNotFoundException {

		ObjectInputStream objIn = new ObjectInputStream(in);
		return objIn.readObject();

	}
	
	public static Object deserializeFromFile(String file) {
		File f = new File(getFileName(file));
		return deserializeFromFile(f);
	}

	public static Object deserializeFromFile(File f) {
		
		Object obj = null;
		try {
			FileInputStream fi = new FileInputStream(f);
			
			obj = ObjectSerializer.deserialize(fi);
			
			fi.close();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		return obj;
	}

	/**
	 * Resolves a classpath resource through the thread's context class loader. A file: URL becomes
	 * a decoded path, other URLs are returned whole, and a missing resource gives an empty string.
	 */
	public static String getFileName(String file) {
		URL urlFile = Thread.currentThread().getContextClassLoader().getResource(file);
	
		String url = "";
		
		if (urlFile != null) {
			url = urlFile.toString();
		}
		
		if (url.startsWith("file:")) {
			url = URI.create(url).getPath();
		}
		
		return url;
	}

	/**
	 * Flushes but does not close, so the caller owns the stream.
	 */
	public static void serialize(Object obj, OutputStream out) throws IOException {

		ObjectOutputStream objOut = new ObjectOutputStream(out);
		objOut.writeObject(obj);
		objOut.flush();

	}

	/**
	 * The name is a filesystem path, not a classpath resource, and an existing file is
	 * overwritten.
	 */
	public static File serializeToFile(Object object, String fileName) {

		FileOutputStream fo = null;
		File f = new File(fileName);

		try {
			fo = new FileOutputStream(f);
			serialize(object, fo);
			fo.close();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}

		return f;
	}

}
