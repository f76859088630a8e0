/*
 * Builds exceptions from message-resource bundles. For a code, the class name is read from key
 * code + ".class" and the text from code + ".message", then the class is created through its
 * (String) or (String, Throwable) constructor. One eagerly created instance holds the loaded
 * bundles and a cache of resolved classes. An init method must load bundles before createException
 * is called; otherwise no class is found and BuildException is thrown.
 */
package com.dordarex.commons.lang;

import com.dordarex.commons.lang.resources.DiscoverMessageResourcesFactory;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.util.MessageResources;
import org.apache.struts.util.MessageResourcesFactory;

public final class ExceptionBuilder {
	private static ExceptionBuilder instance;
	private static final Log log;

	/**
	 * Caches each successfully loaded Class under its ".class" key; failed lookups are not stored.
	 */
	private Map exceptionClassCache;
	/**
	 * Maps each bundle name to its MessageResources; init adds or replaces entries and never
	 * clears them.
	 */
	private Map resources;

	static {
		log = LogFactory.getLog(ExceptionBuilder.class);
		instance = new ExceptionBuilder();
	}

	public static ExceptionBuilder getInstance() {
		return instance;
	}

	private ExceptionBuilder() {
		exceptionClassCache = new HashMap();
		resources = new HashMap();
	}

	public Exception createException(String exceptionCode) throws BuildException {
		return createException(exceptionCode, (Object[])null, (Exception)null);
	}

	public Exception createException(String exceptionCode, Map properties) throws BuildException {
		return createException(exceptionCode, (Object[])null, (Exception)null, properties);
	}

	public Exception createException(String exceptionCode, Object[] args) throws BuildException {
		return createException(exceptionCode, args, (Exception)null);
	}

	public Exception createException(String exceptionCode,Object[] args, Map properties) throws BuildException {
		return createException(exceptionCode, args, (Exception)null, properties);
	}

	/**
	 * Every overload ends here. With code "user.missing", args {"bob"} and message "No user {0}",
	 * the exception text becomes "user.missing:No user bob".
	 */
	public Exception createException(String exceptionCode, Object[] args, Throwable cause) throws BuildException {
		Exception exception = null;
		Constructor constructor = null;
		
		Class exceptionClass = findExceptionClass(exceptionCode + ".class");

		if (exceptionClass == null) {
			throw new BuildException("Can't find exception class for key " + exceptionCode);
		}
		try {
			
			String message = getMessage(exceptionCode + ".message", args);
			
			// This is thrown inside the try, so the catch below wraps it and callers only ever see
			// BuildException.
			if( message == null ) {
				log.warn("No message definition for key " + exceptionCode);
				throw new IllegalArgumentException("No message definition for key " + exceptionCode);
			}
			message = exceptionCode + ":" +  message; 

			Class[] argstypes = null;
			Object[] argsvalues = null;

			// The constructor is matched by exact parameter types. A missing or inaccessible
			// constructor, or a class that is not an Exception, is turned into a BuildException.
			if (cause == null) {
				argstypes = new Class[]{String.class};
				argsvalues = new Object[]{message};
			} else {
				argstypes = new Class[]{String.class, Throwable.class};
				argsvalues = new Object[]{message, cause};
			}
			constructor = exceptionClass.getDeclaredConstructor(argstypes);
			exception = (Exception)constructor.newInstance(argsvalues);
		} catch(Exception e) {
			throw new BuildException("Error while building exception [code=" + exceptionCode + "]", e);
		}
		return exception;
	}

	/**
	 * Each map entry sets the bean property of the same name on the built exception. Keys must be
	 * Strings. A property that cannot be set is logged at debug level and skipped.
	 */
	public Exception createException(String exceptionCode, Object[] args, Throwable cause, Map properties) throws BuildException {

		Exception exception = createException(exceptionCode, args, cause);

		if (properties == null) {
			log.debug("Exception properties was null");
			return exception;
		}
		Iterator props = properties.entrySet().iterator();
		String name = null;
		Object value = null;
		Map.Entry entry = null;
		while (props.hasNext()) {
			entry = (Map.Entry)props.next();
			name = (String)entry.getKey();
			value = entry.getValue();
			try {
				PropertyUtils.setSimpleProperty(exception, name, value);
			} catch (Exception e) {
				log.debug(e.getMessage());
			}
		}

		return exception;
	}

	


	public Exception createException(String exceptionCode, Throwable cause) throws BuildException {
		return createException(exceptionCode, (Object[])null, cause);
	}

	public Exception createException(String exceptionCode, Throwable cause, Map properties) throws BuildException {
		return createException(exceptionCode, (Object[])null, cause, properties);
	}

	/**
	 * Splits on commas without trimming, so "a, b" loads bundles "a" and " b".
	 */
	public void init(String resourceFile) throws Exception {
		init(resourceFile.split(","));
	}

	public void init(String messageFactoryClass, String resourceFile) throws Exception {
		init(messageFactoryClass, new String[] {resourceFile});
	}

	/**
	 * setReturnNull(true) makes a missing key yield null, which the lookups below rely on to
	 * detect absent entries.
	 */
	public void init(String messageFactoryClass, String[] resourceFiles) throws Exception {
		MessageResources r = null;
		MessageResourcesFactory factory = null;
		MessageResourcesFactory.setFactoryClass(messageFactoryClass);
		factory = MessageResourcesFactory.createFactory();

		for (int i = 0; i < resourceFiles.length; i++) {
			r = factory.createResources(resourceFiles[i]);
			r.setReturnNull(true);
			resources.put(resourceFiles[i], r);
		}
	}
	
	public void init(String[] resourceFiles) throws Exception {
		init(DiscoverMessageResourcesFactory.class.getName(), resourceFiles);
	}


	/**
	 * For an unknown key the class name is null, so Class.forName throws NullPointerException,
	 * which is caught and treated as not found.
	 */
	private Class findExceptionClass(String exceptionCode) {
		Class exceptionClass = null;
		log.debug("exceptionCode = " + exceptionCode);
		exceptionClass = (Class)exceptionClassCache.get(exceptionCode);
		log.debug("exceptionClass = " + exceptionClass);
		if (exceptionClass == null) {
			String exceptionClassName = getMessage(exceptionCode);
			log.debug("exceptionClassName = " + exceptionClassName);
			try {
				exceptionClass = Class.forName(exceptionClassName);
				exceptionClassCache.put(exceptionCode, exceptionClass);
			} catch (NullPointerException npe) {
				exceptionClass = null;
				log.debug("Exception key " + exceptionCode + " not found.");
			} catch (ClassNotFoundException cnfe) {
				exceptionClass = null;
				log.debug("Class " + exceptionClassName + " not found in classpath.");
			}
		}
		return exceptionClass;
	}

	private String getMessage(String messageKey) {
		return getMessage(messageKey, null);
	}

	/**
	 * Bundles are tried in HashMap iteration order, which is unspecified, and the first non-null
	 * result wins.
	 */
	private String getMessage(String messageKey, Object[] args) {
		String message = null;
		String key = null;
		MessageResources mr = null;
		Iterator keys = resources.keySet().iterator();
		while (keys.hasNext()) {
			key = (String)keys.next();
			mr = (MessageResources)resources.get(key);
			if (args == null) {
				message = mr.getMessage(messageKey);
			} else {
				message = mr.getMessage(messageKey, args);
			}
			if( message != null ) {
				break;
			}
		}

		return message;
	}

}
