/*
 * Parses beans.xml using class aliases read from a properties file, then looks beans up by name,
 * with null for an unknown name. An alias naming a class that cannot be loaded makes parsing throw
 * ClassNotFoundException.
 */
package com.dordarex.commons.lang.resources;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class BeanResourcesTest {

  /**
   * The fields have no setters, so parsing fills them directly.
   */
  public static class Person {
    String name;
    int age;
  }

  @Test
  public void readsBeansByAlias() throws Exception {
    BeanResources resources = new BeanResources("aliases.properties");
    resources.parseResources("beans.xml");

    assertEquals(2, resources.getBeanCount());
    Person ana = (Person) resources.getBean("ana");
    assertEquals("Ana", ana.name);
    assertEquals(30, ana.age);
    assertEquals("Luis", ((Person) resources.getBean("luis")).name);
    assertNull(resources.getBean("nobody"));
  }

  @Test(expected = ClassNotFoundException.class)
  public void aliasToMissingClassFails() throws Exception {
    new BeanResources("bad-aliases.properties").parseResources("beans.xml");
  }
}
