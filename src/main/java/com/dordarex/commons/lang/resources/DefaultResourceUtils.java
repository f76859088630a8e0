package com.dordarex.commons.lang.resources;

import java.io.InputStream;
import java.net.URL;

import org.apache.commons.discovery.Resource;
import org.apache.commons.discovery.ResourceIterator;
import org.apache.commons.discovery.jdk.JDKHooks;
import org.apache.commons.discovery.resource.DiscoverResources;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Files, classes, etc. loader.
 */
public final class DefaultResourceUtils
    extends ResourceUtils {

    /** Log instance. */
    private static final Log log = LogFactory.getLog(DefaultResourceUtils.class);

  static {
    DefaultResourceUtils.log.debug("registering DefaultResourceUtils");
    // Runs when the class is loaded; ResourceUtils keeps only the first registered instance, so
    // this one is ignored if another came first.
    ResourceUtils.register(new DefaultResourceUtils());
  }

  /** Discoverer instance. */
  private DiscoverResources discoverer = new DiscoverResources();


  /**
   * Private constructor; the instance is registered by the static initializer.
   */
  private DefaultResourceUtils() {
      // The loaders are searched in the order added; both lookups return the first resource found.
      this.discoverer.addClassLoader(DefaultResourceUtils.class.getClassLoader());
      this.discoverer.addClassLoader(Thread.currentThread().getContextClassLoader());
      this.discoverer.addClassLoader(JDKHooks.getJDKHooks().getThreadContextClassLoader());
      this.discoverer.addClassLoader(JDKHooks.getJDKHooks().getSystemClassLoader());
  }

  /**
   * Retrieves the URL to the resource name provided.
   * Resource names should not be preceded by the path separator, this is:
   * <code>resourceUtils.getResource("path/to/my/resource");</code>
   *
   * @param resourceName The name of the wanted resource.
   * @return The URL of the found resource, null if none.
   */
  public URL getResource( String resourceName ) {
    URL url = null;
    ResourceIterator resources = this.discoverer.findResources(resourceName);
    Resource resource = null;
    while (resources.hasNext()) {
      resource = resources.nextResource();
      // Null entries are skipped, and the loop ends at the first usable resource.
      if (resource != null) {
        url = resource.getResource();
        break;
      }
    }
    return url;
  }

  /**
   * Converts the resource to an input stream.
   *
   * @param resourceName    Name of the resource to retrieve.
   * @return InputStream to the resource, null if none.
   */
  public InputStream getResourceAsStream( String resourceName )
      throws Exception {
    InputStream is = null;

    ResourceIterator resources = this.discoverer.findResources(resourceName);
    Resource resource = null;
    while (resources.hasNext()) {
        resource = resources.nextResource();
        if (resource != null) {
            is = resource.getResourceAsStream();
            break;
        }
    }
    return is;
  }

  /**
   * Loads the class from a fully qualified class name.
   *
   * @param className  Name of the class to be loaded.
   * @return The loaded class.
   */
  public Class loadClass( String className )
      throws ClassNotFoundException {
    ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
    // The context class loader can be null in some threads, in which case this class's own loader
    // is used.
    if (classLoader == null) {
        classLoader = DefaultResourceUtils.class.getClassLoader();
    }
    DefaultResourceUtils.log.debug("loading class " + className);
    return classLoader.loadClass(className);
  }
}
