package com.dordarex.commons.lang;

/**
 * Thrown by {@link ExceptionBuilder} when an exception can't be built
 * for the given code.
 */
public class BuildException extends Exception {

	/**
	 * Declared explicitly so the serialized form doesn't depend on a hash computed from the class.
	 */
	private static final long serialVersionUID = 1L;

	public BuildException(String message) {
		super(message);
	}

	public BuildException(String message, Throwable cause) {
		super(message, cause);
	}
}
