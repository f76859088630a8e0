/*
 * Formats any object by listing its fields through Commons Lang reflectionToString in the default
 * style.
 */
package com.dordarex.commons.lang;

import org.apache.commons.lang.builder.ToStringBuilder;

public class ReflectionToStringFormatter implements Formatter {

	public String format(Object object) {
		return ToStringBuilder.reflectionToString(object);
	}	
}
