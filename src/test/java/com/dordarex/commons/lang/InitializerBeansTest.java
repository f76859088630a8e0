/*
 * Loads initializers.xml into a bare Spring bean factory once and checks that its beans are the
 * library singletons, already set up. The exception builder answers a code from the messages
 * loaded through Spring. The resource utilities bean is the default implementation: it finds
 * classpath files, gives null for missing ones and loads classes by name.
 */
package com.dordarex.commons.lang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.InputStream;

import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.beans.factory.support.DefaultListableBeanFactory;
import org.springframework.beans.factory.xml.XmlBeanDefinitionReader;
import org.springframework.core.io.ClassPathResource;

import com.dordarex.commons.lang.resources.DefaultResourceUtils;
import com.dordarex.commons.lang.resources.ResourceUtils;

public class InitializerBeansTest {

	private static DefaultListableBeanFactory factory;

	@BeforeClass
	public static void loadContext() {
		factory = new DefaultListableBeanFactory();
		// Reading the definitions creates no beans yet; each is built on its first getBean call.
		new XmlBeanDefinitionReader(factory).loadBeanDefinitions(new ClassPathResource("initializers.xml"));
	}

	@Test
	public void exceptionBuilderBeanIsInitialized() throws Exception {
		ExceptionBuilder builder = (ExceptionBuilder)factory.getBean("exceptionBuilder");

		// Sameness shows the bean is the singleton itself, not a second instance.
		assertSame(ExceptionBuilder.getInstance(), builder);
		Exception e = builder.createException("spring.code", new Object[] {"Spring"});
		assertTrue(e instanceof IllegalArgumentException);
		assertEquals("spring.code:Loaded by Spring", e.getMessage());
	}

	@Test
	public void resourceUtilsBeanFindsResources() throws Exception {
		ResourceUtils utils = (ResourceUtils)factory.getBean("resourceUtils");

		assertTrue(utils instanceof DefaultResourceUtils);
		assertSame(ResourceUtils.getInstance(), utils);
		assertNotNull(utils.getResource("messages/spring.properties"));
		InputStream in = utils.getResourceAsStream("messages/spring.properties");
		assertNotNull(in);
		// Closed so the test does not leave the stream open.
		in.close();
		// A missing resource gives null from both lookups rather than an exception.
		assertNull(utils.getResource("messages/none.properties"));
		assertNull(utils.getResourceAsStream("messages/none.properties"));
		assertSame(String.class, utils.loadClass("java.lang.String"));
	}
}
