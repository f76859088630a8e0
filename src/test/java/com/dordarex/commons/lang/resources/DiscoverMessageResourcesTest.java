/*
 * Builds message resources from a base name written with dots or slashes. A locale's file
 * overrides the base file key by key, and keys missing there fall back to the base. getMessages
 * gives a map with locale-prefixed keys. mergeResources overwrites loaded messages for a locale,
 * from a Map or from Properties.
 */
package com.dordarex.commons.lang.resources;

import static org.junit.Assert.assertEquals;

import java.util.Collections;
import java.util.Locale;
import java.util.Properties;

import org.junit.Test;

public class DiscoverMessageResourcesTest {

  private static final Locale SPANISH = new Locale("es");

  private DiscoverMessageResources create( String config ) {
    return (DiscoverMessageResources) new DiscoverMessageResourcesFactory().createResources(config);
  }

  @Test
  public void findsBaseAndLocaleFiles() {
    DiscoverMessageResources resources = create("i18n.labels");

    assertEquals("Hola", resources.getMessage(SPANISH, "greeting"));
    assertEquals("Bye", resources.getMessage(SPANISH, "farewell"));
    assertEquals("Hello", resources.getMessage(Locale.ROOT, "greeting"));
    // Map keys carry the language prefix, as in "es.greeting".
    assertEquals("Hola", resources.getMessages(SPANISH).get("es.greeting"));
    assertEquals("Hello", create("i18n/labels").getMessage(Locale.ROOT, "greeting"));
  }

  @Test
  public void mergedResourcesOverwriteMessages() {
    DiscoverMessageResources resources = create("i18n.labels");
    // Loads the Spanish messages first, so the merge is checked against keys already present.
    resources.getMessages(SPANISH);
    resources.mergeResources(Collections.singletonMap("greeting", "Buenas"), SPANISH);
    assertEquals("Buenas", resources.getMessage(SPANISH, "greeting"));

    // A Properties object merges the same way as a plain Map.
    Properties props = new Properties();
    props.setProperty("farewell", "Adios");
    resources.mergeResources(props, SPANISH);
    assertEquals("Adios", resources.getMessage(SPANISH, "farewell"));
  }
}
