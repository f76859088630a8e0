package com.dordarex.commons.lang;

import org.springframework.beans.factory.FactoryBean;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.util.StringUtils;

/**
 * <p>Bean factory for ExceptionBuilder support. Initializes the ExceptionBuilder,
 * so it is avaiblable in a spring context.</p>
 * <p>Usage example:</p>
 * <pre>
 * 	&lt;bean id="exceptionBuilderInitializer" class="com.dordarex.commons.lang.ExceptionBuilderInitializerBean"&gt;
 *		&lt;property name="messageFactoryClass" value="com.dordarex.commons.lang.resources.DiscoverMessageResourcesFactory"/&gt;
 * 		&lt;property name="resourceFiles"&gt;
 * 			&lt;list&gt;
 *				&lt;value&gt;messages/admin&lt;/value&gt;
 *  		&lt;/list&gt;
 *		&lt;/property&gt;
 * 	&lt;/bean&gt;
 * 
 *	&lt;!-- use depends-on tag if you want to let spring ensure this bean
 *			is created before this one --&gt;
 * 	&lt;bean id="secondRef" class="com.dordarex.admin.web.SimpleBeanRef" init-method="init"
 * 		depends-on="exceptionBuilderInitializer"&gt;
 * 	 	&lt;property name="dataSource" ref="foo"/&gt;
 * 	&lt;/bean&gt;
 * 
 * </pre>
 * 
 * @see com.dordarex.commons.lang.ExceptionBuilder
 * @see org.springframework.context.ApplicationContext 
 *
 */
public class ExceptionBuilderInitializerBean implements InitializingBean, FactoryBean {
	
	/**
	 * Optional; read only by afterPropertiesSet.
	 */
	private String messageFactoryClass;
	private String[] resourceFiles;
	
	public ExceptionBuilderInitializerBean() {
		// Empty by default, so initializing without files registers no bundles.
		resourceFiles = new String[0];
	}
	
	/**
	 * This bean is really just created because of the initialization code needed
	 * to initialize the messages
	 */
	public void afterPropertiesSet() throws Exception {
		// A blank or unset factory class falls back to DiscoverMessageResourcesFactory.
		if (StringUtils.hasText(messageFactoryClass)) {
			ExceptionBuilder.getInstance().init(messageFactoryClass, resourceFiles);
		} else {
			ExceptionBuilder.getInstance().init(resourceFiles);
		}
	}
	
	/**
	 * Spring hands out the shared ExceptionBuilder singleton for this bean id, not this bean
	 * itself.
	 */
	public Object getObject() throws Exception {
		return ExceptionBuilder.getInstance();
	}

	public Class getObjectType() {
		return ExceptionBuilder.class;
	}

	public boolean isSingleton() {
		return true;
	}

	public void setMessageFactoryClass(String messageFactoryClass) {
		this.messageFactoryClass = messageFactoryClass;
	}
	
	/**
	 * Replaces any earlier list; the name is not split on commas here.
	 */
	public void setResourceFile(String resourceFile) {
		setResourceFiles(new String[] {resourceFile});
	}
	
	/**
	 * Each name becomes one bundle; a repeated name replaces the earlier bundle.
	 */
	public void setResourceFiles(String[] resourceFiles) {
		this.resourceFiles = resourceFiles;
	}

}
