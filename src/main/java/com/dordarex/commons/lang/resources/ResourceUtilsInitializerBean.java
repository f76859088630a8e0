package com.dordarex.commons.lang.resources;

import org.springframework.beans.factory.FactoryBean;
import org.springframework.beans.factory.InitializingBean;

/**
 * Spring factory bean that initializes and exposes the registered
 * {@link ResourceUtils} instance.
 */
public class ResourceUtilsInitializerBean
    implements InitializingBean,
               FactoryBean {


    private String resourceUtilsClass;


    /**
     * Loads the configured ResourceUtils implementation class, whose static
     * initializer registers its instance with {@link ResourceUtils}.
     * Defaults to {@link DefaultResourceUtils}.
     *
     * @see org.springframework.beans.factory.InitializingBean#afterPropertiesSet()
     */
    public void afterPropertiesSet() throws Exception {
        // Without configuration, the DefaultResourceUtils class is loaded.
        if (this.resourceUtilsClass == null) {
            setResourceUtilsClass("com.dordarex.commons.lang.resources.DefaultResourceUtils");
        }
        // Initializing the class runs its static block, which registers the instance. If another
        // implementation registered first, that one stays in use.
        Class.forName(this.resourceUtilsClass);
    }


    /**
     * Returns the registered ResourceUtils instance.
     *
     * @return The instance held by the ResourceUtils class
     *
     * @see org.springframework.beans.factory.FactoryBean#getObject()
     */
    public Object getObject() throws Exception {
        // Null if the loaded class registered nothing.
        return ResourceUtils.getInstance();
    }


    /**
     * Will make the factory be seen as resource type.
     *
     * @see org.springframework.beans.factory.FactoryBean#getObjectType()
     */
    public Class getObjectType() {
        return ResourceUtils.class;
    }


    /**
     * Ensure a singleton behavior to the provided ResourceUtils instance.
     *
     * @see org.springframework.beans.factory.FactoryBean#isSingleton()
     */
    public boolean isSingleton() {
        return true;
    }


    /**
     * Sets the qualified reference class to the ResourceUtils implementation to be referred to.
     *
     * @param resourceUtilsClass  the qualified reference class to a ResourceUtils implementation
     */
    public void setResourceUtilsClass( String resourceUtilsClass ) {
        this.resourceUtilsClass = resourceUtilsClass;
    }

}
