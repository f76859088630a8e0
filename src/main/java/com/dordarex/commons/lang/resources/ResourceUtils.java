/*
 * Keeps one shared resource loader that callers reach through getInstance(); implementations
 * register an instance of themselves, and abstract methods define resource lookup, stream opening
 * and class loading.
 */
package com.dordarex.commons.lang.resources;

import java.io.InputStream;
import java.net.URL;

public abstract class ResourceUtils {

    private static ResourceUtils instance;


    public static final ResourceUtils getInstance() {
        // Returns null until register() has run at least once.
        return instance;
    }


    /** Registers the instance; only the first registration is kept. */
    public static final void register( ResourceUtils resourceUtils ) {
        if (instance == null) {
            instance = resourceUtils;
        }
    }


    public abstract URL getResource( String resourceName );


    public abstract InputStream getResourceAsStream( String resourceName )
        throws Exception;


    public abstract Class loadClass( String className )
        throws ClassNotFoundException;

}
