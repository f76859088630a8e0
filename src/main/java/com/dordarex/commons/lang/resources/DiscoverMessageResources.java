package com.dordarex.commons.lang.resources;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

import org.apache.commons.discovery.Resource;
import org.apache.commons.discovery.ResourceIterator;
import org.apache.commons.discovery.jdk.JDKHooks;
import org.apache.commons.discovery.resource.DiscoverResources;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.util.MessageResourcesFactory;
import org.apache.struts.util.PropertyMessageResources;

/**
 * Java Properties-based implementation of MessageResources that locates
 * its property files through several class loaders.
 */
public class DiscoverMessageResources
    extends PropertyMessageResources {


    /** Commons Logging instance. */
    private static final Log logger =
        LogFactory.getLog(DiscoverMessageResources.class);

    private final static long serialVersionUID = 2184247019474792898L;

    /** Abstracted algorithm to discover resources. */
    private DiscoverResources discoverer = new DiscoverResources();

    /**
     * Construct a MessageResources from the specified arguments.
     *
     * @param factory The factory that created us.
     * @param config The configuration parameter for this MessageResources.
     */
    public DiscoverMessageResources(MessageResourcesFactory factory, String config) {
        this(factory, config, true);
    }

    /**
     * Construct a MessageResources from the specified arguments.
     *
     * @param factory The factory that created us.
     * @param config The configuration parameter for this MessageResources.
     * @param returnNull Return null if the key is unknown?
     */
    public DiscoverMessageResources(MessageResourcesFactory factory, String config, boolean returnNull) {
        super(factory, config, returnNull);

        // Message files are looked up through each of these loaders in turn; the first match wins.
        this.discoverer.addClassLoader(getClass().getClassLoader());
        this.discoverer.addClassLoader(Thread.currentThread().getContextClassLoader());
        this.discoverer.addClassLoader(JDKHooks.getJDKHooks().getThreadContextClassLoader());
        this.discoverer.addClassLoader(JDKHooks.getJDKHooks().getSystemClassLoader());
    }


    /**
     * Return the messages map, loading the default Locale if needed.
     */
    public Map getMessages() {
        return getMessages(Locale.getDefault());
    }


    /**
     * Return the messages map, loading the specified Locale if needed.
     *
     * @param locale The Locale for which to retrieve messages
     */
    public Map getMessages(Locale locale) {
        // A null locale loads nothing and yields an empty map.
        if (locale != null) {
            String localeKey = localeKey(locale);
            if (locales.get(localeKey) == null) loadLocale(localeKey);

            // Returns the shared map for every loaded locale, keyed by messageKey(localeKey, key),
            // not only the asked locale.
            return (super.messages);
        }
        return Collections.EMPTY_MAP;
    }


    /**
     * Load the messages from the specified property resource, for the
     * specified Locale.
     *
     * @param localeKey Locale identifier for messages to load
     * @param configFile Base name of the property resource
     */
    public synchronized void loadLocale(String localeKey, String configFile) {
        if (locales.get(localeKey) != null) {
            return;
        }
        // The locale is marked as loaded before reading, so a missing or empty file is not looked
        // up again.
        locales.put(localeKey, localeKey);
        // For example, "app.Messages" with "en_US" becomes "app/Messages_en_US.properties"; an
        // empty key gives "app/Messages.properties".
        String name = configFile.replace('.', '/');
        if (localeKey.length() > 0) {
            name += ("_" + localeKey);
        }
        name += (".properties");

        InputStream is = null;
        Properties props = new Properties();

        logger.debug("  Loading resource '" + name + "'");

        ResourceIterator resources = this.discoverer.findResources(name);
        Resource resource = null;
        while (resources.hasNext()) {
            resource = resources.nextResource();
            if (resource != null) {
                is = resource.getResourceAsStream();
                break;
            }
        }

        // If nothing is found, props stays empty and the method returns before touching messages.
        if (is != null) {
            try {
                props.load(is);
            } catch (IOException e) {
                logger.error("loadLocale()", e);
            } finally {
                try {
                    is.close();
                } catch (IOException e) {
                    logger.error("loadLocale()", e);
                }
            }
        }
        logger.debug("props.size() " + props.size());
        if (props.size() < 1) {
            return;
        }
        // Writes lock the messages map, like the superclass code that reads it.
        synchronized (messages) {
            Iterator names = props.keySet().iterator();
            while (names.hasNext()) {
                String key = (String) names.next();
                logger.debug("  Saving message key '" + messageKey(localeKey, key));
                messages.put(messageKey(localeKey, key), props.getProperty(key));
            }
        }
    }

    /**
     * Merge resources to the DiscoverMessageResources messages map,
     * using the default locale.
     *
     * @param resources Map of resources to merge.
     */
    public synchronized void mergeResources(Map resources) {
        mergeResources(resources, Locale.getDefault());
    }

    /**
     * Merge resources to the DiscoverMessageResources messages map.
     * Existing messages with the same keys are overwritten.
     *
     * @param locale    Locale for the resources.
     * @param resources Map of resources to merge.
     */
    public synchronized void mergeResources(Map resources, Locale locale) {
        if (locale == null) {
            return;
        }
        // Merging does not mark the locale as loaded, so a later load of its file overwrites
        // merged values under the same keys.
        String localeKey = localeKey(locale);
        logger.debug("resources.size() " + resources.size());
        if (resources.size() < 1) {
            return;
        }
        synchronized (messages) {
            Iterator names = resources.keySet().iterator();
            while (names.hasNext()) {
                // Keys must be Strings; values are stored as given.
                String key = (String) names.next();
                logger.debug("  Saving message key '" + messageKey(localeKey, key));
                messages.put(messageKey(localeKey, key), resources.get(key));
            }
        }
    }

    /**
     * Merge properties to the DiscoverMessageResources messages map,
     * using the default locale.
     *
     * @param props Properties to merge.
     */
    public synchronized void mergeResources(Properties props) {
        mergeResources(props, Locale.getDefault());
    }

    /**
     * Merge properties to the DiscoverMessageResources messages map.
     * Existing messages with the same keys are overwritten.
     *
     * @param locale    Locale for the resources.
     * @param props     Properties to merge.
     */
    public synchronized void mergeResources(Properties props, Locale locale) {
        if (locale == null) {
            return;
        }
        String localeKey = localeKey(locale);
        logger.debug("props.size() " + props.size());
        if (props.size() < 1) {
            return;
        }
        synchronized (messages) {
            Iterator names = props.keySet().iterator();
            while (names.hasNext()) {
                String key = (String) names.next();
                logger.debug("  Saving message key '" + messageKey(localeKey, key));
                messages.put(messageKey(localeKey, key), props.getProperty(key));
            }
        }
    }

    /**
     * Load the messages for the specified Locale from the configured resource.
     *
     * @param localeKey Locale identifier for messages to be loaded
     */
    protected synchronized void loadLocale(String localeKey) {
        // config is the base resource name given at construction.
        loadLocale(localeKey, this.config);
    }
}
