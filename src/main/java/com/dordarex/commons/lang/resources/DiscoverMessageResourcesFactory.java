package com.dordarex.commons.lang.resources;

import org.apache.struts.util.MessageResources;
import org.apache.struts.util.MessageResourcesFactory;

/**
 * MessageResourcesFactory that creates {@link DiscoverMessageResources}
 * instances.
 */

public class DiscoverMessageResourcesFactory
    extends MessageResourcesFactory {


    private final static long serialVersionUID = 5805145108343237968L;


    /**
     * Create and return a new {@link MessageResources} instance configured
     * with this factory's returnNull setting.
     */
    public MessageResources createResources( String config ) {
        // The new instance takes this factory's returnNull setting at the time of creation.
        return (new DiscoverMessageResources(this, config, returnNull));
    }
}
