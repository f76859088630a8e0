package com.dordarex.commons.lang;

/**
 * Interface to be implemented by objects which handle format requests
 * for objects.
 * 
 *
 */
public interface Formatter {

	/**
	 * Turns an object into text; implementations decide how null is handled.
	 */
	String format(Object object);	
}
