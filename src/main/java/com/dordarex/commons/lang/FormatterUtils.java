/*
 * Keeps a static registry from exact class to Formatter. getFormatter falls back to a default that
 * returns String.valueOf of the object, or null for null.
 */
package com.dordarex.commons.lang;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Helper utility for formatting objects.
 * 
 *
 */
public class FormatterUtils {

	private static final Map formatters = new HashMap();
	
	private static final Log log = LogFactory.getLog(FormatterUtils.class);
	
	/**
	 * A miss stores a new default formatter, so a later registerFormatter for that class replaces
	 * it.
	 */
	public static Formatter getFormatter(Class clazz) {
		Formatter formatter = (Formatter)formatters.get(clazz);
		if(formatter == null) {
			formatter = new DefaultFormatter();
			formatters.put(clazz, formatter);
		}
		return formatter;
	}

	public static void registerFormatter(Class clazz, Formatter formatter) {
		formatters.put(clazz, formatter);
	}

	private static class DefaultFormatter implements Formatter {

		public String format(Object object) {
			if(object != null) {
				return String.valueOf(object);
			} else {
				return null;
			}
		}
		
	}
}
