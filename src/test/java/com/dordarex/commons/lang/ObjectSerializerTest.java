/*
 * Round-trips a small list through Java serialization, first over in-memory streams, then through
 * a file in a folder whose name holds a space. The file is read back both by File and by a path
 * relative to the classes folder. A missing file and a non-serializable object each end in a
 * RuntimeException.
 */
package com.dordarex.commons.lang;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class ObjectSerializerTest {

	/**
	 * The list and its String and Integer elements are serializable, and list equals compares
	 * elements, so equality checks content.
	 */
	private final List value = Arrays.asList("uno", Integer.valueOf(2));

	@Test
	public void serializesToStreamsAndFiles() throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ObjectSerializer.serialize(value, out);
		assertEquals(value, ObjectSerializer.deserialize(new ByteArrayInputStream(out.toByteArray())));

		// The space checks that such a path survives both the write and the relative lookup.
		File folder = new File(new File(getClass().getResource("/").toURI()), "with space");
		folder.mkdir();
		File file = ObjectSerializer.serializeToFile(value, new File(folder, "serialized.ser").getPath());
		assertEquals(value, ObjectSerializer.deserializeFromFile(file));
		assertEquals(value, ObjectSerializer.deserializeFromFile("with space/serialized.ser"));
		// Deleted so the next run starts without the file.
		file.delete();
	}

	@Test(expected = RuntimeException.class)
	public void missingFileFails() {
		ObjectSerializer.deserializeFromFile("none.ser");
	}

	@Test(expected = RuntimeException.class)
	public void unserializableObjectFails() throws Exception {
		File classes = new File(getClass().getResource("/").toURI());
		// Object is not Serializable, so the write fails, surfacing as RuntimeException.
		ObjectSerializer.serializeToFile(new Object(), new File(classes, "object.ser").getPath());
	}
}
