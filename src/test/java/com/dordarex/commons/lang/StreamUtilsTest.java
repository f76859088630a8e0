/*
 * Checks byte helpers: hex text to and from bytes, and an int to four big-endian bytes and back
 * from an offset. Also covered are a byte shown as eight bits, byte-order reversal of an int and
 * of an array, and a two-byte read in either order. A value above one byte is refused, and main
 * prints the bits of 254.
 */
package com.dordarex.commons.lang;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class StreamUtilsTest {

	@Test
	public void convertsBytes() {
		byte[] bytes = {0x0a, (byte)0xff, 0x7b};
		assertEquals("0aff7b", StreamUtils.codHexatoAsc(bytes));
		// Parsing accepts mixed case, while the output above is lowercase.
		assertArrayEquals(bytes, StreamUtils.hexAscToBytes("0AfF7b"));

		// 258 = 1 * 256 + 2, so the two low bytes are 1 and 2.
		assertArrayEquals(new byte[] {0, 0, 1, 2}, StreamUtils.getBytes(258));
		// Offset 1 skips the leading 9 and reads 0, 0, 1, 2 back into 258.
		assertEquals(258, StreamUtils.getInt(new byte[] {9, 0, 0, 1, 2}, 1));
		assertEquals("[00000101]", StreamUtils.getByteArrayContent(StreamUtils.getInBytes(5)));
		assertEquals(0x04030201, StreamUtils.invierteBytesInt(0x01020304));

		byte[] reversed = new byte[3];
		StreamUtils.invierteBytes(bytes, reversed);
		assertArrayEquals(new byte[] {0x7b, (byte)0xff, 0x0a}, reversed);

		byte[] frame = {9, 0x01, 0x02, 9};
		assertEquals(0x0102, StreamUtils.leeShort(frame, 1, false));
		// With true the bytes at 1 and 2 are read low byte first, giving 0x0201.
		assertEquals(0x0201, StreamUtils.leeShort(frame, 1, true));
	}

	@Test(expected = IllegalArgumentException.class)
	public void bitsOfMoreThanAByteAreRefused() {
		StreamUtils.getInBytes(256);
	}

	@Test
	public void mainPrintsTheBitsOf254() {
		PrintStream out = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buffer, true));
		try {
			StreamUtils.main(new String[0]);
		} finally {
			System.setOut(out);
		}
		// trim drops the line end that printing adds.
		assertEquals("[11111110]", buffer.toString().trim());
	}
}
