/*
 * Exercises three helpers: class-keyed formatter lookup and registration, getter-calling
 * transformers usable with Commons Collections, and an id store. After ReflectionToStringFormatter
 * is registered for Item, getFormatter returns that same instance. A value set in the store by one
 * thread is not seen by another.
 */
package com.dordarex.commons.lang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.junit.Test;

public class FormattersTest {

	/**
	 * Each getter prefixes the name differently, so a result shows which getter a transformer
	 * called.
	 */
	public static class Item {
		private final String name;

		public Item(String name) {
			this.name = name;
		}

		public String getName() { return name; }
		public String getId() { return "id-" + name; }
		public String getKey() { return "key-" + name; }
		public String getValue() { return "value-" + name; }
		public String getDescription() { return "description-" + name; }
	}

	@Test
	public void formatsByClass() {
		Formatter formatter = FormatterUtils.getFormatter(Integer.class);
		assertEquals("42", formatter.format(Integer.valueOf(42)));
		// A null input yields null, not the text "null".
		assertNull(formatter.format(null));

		Formatter reflection = new ReflectionToStringFormatter();
		FormatterUtils.registerFormatter(Item.class, reflection);
		assertSame(reflection, FormatterUtils.getFormatter(Item.class));
		// Reflection output ends with the field list in brackets, here the single name field.
		assertTrue(reflection.format(new Item("box")).endsWith("[name=box]"));
	}

	@Test
	public void transformersCallTheGetters() {
		Item item = new Item("a");
		assertEquals("a", Transformers.getName().transform(item));
		assertEquals("id-a", Transformers.getId().transform(item));
		assertEquals("key-a", Transformers.getKey().transform(item));
		assertEquals("value-a", Transformers.getValue().transform(item));
		assertEquals("description-a", Transformers.getDescription().transform(item));
		List names = Arrays.asList(new Object[] {item, new Item("b")});
		// transform replaces each element in place, which Arrays.asList allows through set, so the
		// list ends holding the names.
		CollectionUtils.transform(names, Transformers.getName());
		assertEquals(Arrays.asList("a", "b"), names);
	}

	@Test
	public void idIsKeptPerThread() throws Exception {
		IdStore.setId("main");
		final Object[] seen = new Object[1];
		Thread other = new Thread() {
			public void run() {
				// This thread never sets an id, so reading null shows the value set in main is
				// kept per thread.
				seen[0] = IdStore.getId();
			}
		};
		other.start();
		other.join();
		assertNull(seen[0]);
		assertEquals("main", IdStore.getId());
		// After reset the calling thread reads null again.
		IdStore.resetId();
		assertNull(IdStore.getId());
	}
}
